/*
 * Task bar with three link buttons ("select columns", "filter" and "assign to active image") whose
 * clicks are forwarded to an RfpPlacementTablePanel. Each button is built lazily through the
 * inherited createTaskButtonDisabled helper when the constructor adds it, so the enable setters
 * can rely on the fields being set. The main panel and the table are injected afterwards through
 * initializeRfpMonitorMainPanelObject. That call must come before any click, because every handler
 * uses mainPanel and the filter dialog is built from table. Enabling the show-image button also
 * depends on the Monitoring permission in the array given to the constructor.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpPlacementTaskPanel extends GuiUtilTaskPanel
{
    
    private static final long serialVersionUID = 1L;
    private RfpPlacementTablePanel mainPanel = null;
    private ConfiguratorTable table = null;
    
    private RalvinixLinkButton buttonShowImage      = null;
    private RalvinixLinkButton buttonConfigureTable = null;
    private RalvinixLinkButton buttonFilterTable    = null;
    
    /**
     * Read only by setTaskButtonShowImage, where it decides whether the show-image button's
     * enabled state may be changed at all.
     */
    private OmiMessage.PermissionType[] permissionArray = null;
    
    /**
     * Filter dialog for the RFP placement table
     */
    private GuiUtilTableFilterDlg rfpTableFilterDlg = null;
    

    public RfpPlacementTaskPanel(OmiMessage.PermissionType[] permissionArray)
    {
        this.permissionArray = permissionArray;
        
        // Runs the lazy getters, so all three button fields are non-null once construction
        // returns.
        initialize();
        
    }
    
    
    private void initialize()
    {
        
        //Add Configure Table button
        add(getButtonConfigureTable());
        
        //Add Filter button
        add(getButtonFilterTable());
        
        //Add Show Image button
        add(getButtonShowImage());
        
    }
    
    /**
     * Each field is assigned only while it is still null, so the first non-null value wins and
     * later calls with other objects are ignored. The handlers use mainPanel without a null check,
     * so this must run before the user can click a button.
     */
    public void initializeRfpMonitorMainPanelObject(RfpPlacementTablePanel mainPanel,
                                                    ConfiguratorTable table)
    {
        if (this.mainPanel == null)
        {
            this.mainPanel = mainPanel;
        }
        
        if (this.table == null)
        {
            this.table = table;
        }
    }
    
    /**
     * Public lazy getter for the filter button. It starts with the inactive icon, which
     * setTaskButtonFilter(boolean, String) later swaps to mark whether a filter is in effect.
     */
    public RalvinixLinkButton getButtonFilterTable()
    {
        if (buttonFilterTable == null)
        {
            buttonFilterTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"),
                                                         GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
            
            buttonFilterTable.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    getRfpTableFilterDlg().setVisible(true);
                    // Runs only after setVisible(true) has returned, so the main panel applies the
                    // filter after the dialog has been shown.
                    mainPanel.configureTableFilter();
                }
            });
            
        }
        return buttonFilterTable;
    }
    
    
    private RalvinixLinkButton getButtonConfigureTable()
    {
        if (buttonConfigureTable == null)
        {
            buttonConfigureTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
            
            buttonConfigureTable.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // ask the main panel to show the selected column dialog
                    mainPanel.taskBarActionConfigureTable();
                    
                }
            });
            
        }
        return buttonConfigureTable;
    }
    
    
    private RalvinixLinkButton getButtonShowImage()
    {
        if (buttonShowImage == null)
        {
            buttonShowImage = createTaskButtonDisabled(UtilLocale.getString("TXT_ASSIGN_TO_ACTIVE_IMAGE_20"));
            
            buttonShowImage.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    //Ask the main panel for the action.
                    mainPanel.taskBarActionShowPlacement();
                }
            });
            
        }
        return buttonShowImage;
    }
    
    /**
     * Without the Monitoring permission the call is ignored and the button keeps the state it was
     * created with. With the permission, status is applied directly.
     */
    public void setTaskButtonShowImage(boolean status)
    {
        // change the button state only with monitoring permission
        if (UtilMisc.getPermission(permissionArray, OmiMessage.PermissionType.Monitoring))
        {
            buttonShowImage.setEnabled(status);
        }
    }
    
    /**
     * Changes only the enabled state. Icon and tooltip are left untouched.
     */
    public void setTaskButtonConfigureTable(boolean status)
    {
        buttonConfigureTable.setEnabled(status);
    }
    
    public void setTaskButtonFilter(boolean status)
    {
        buttonFilterTable.setEnabled(status);
    }
    
    /**
     * Leaves the enabled state alone: status chooses the icon (true gives the active icon, false
     * the inactive one) and the tooltip is replaced in both cases.
     */
    public void setTaskButtonFilter(boolean status,
                                    String tooltip)
    {
        if (status)
        {
            buttonFilterTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
        }
        else
        {
            buttonFilterTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
        }
        
        buttonFilterTable.setToolTipText(tooltip);
    }
    
    
    /**
     * Built on first use and then reused, so the dialog keeps the table reference it captured on
     * the first filter click. Its filter values are stored under the RFP-placement preference key.
     */
    private GuiUtilTableFilterDlg getRfpTableFilterDlg()
    {
        if (rfpTableFilterDlg == null)
        {
            Object dialog = null;
            rfpTableFilterDlg = new GuiUtilTableFilterDlg(table, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpPlacement);
        }
        
        return rfpTableFilterDlg;
    }
}
