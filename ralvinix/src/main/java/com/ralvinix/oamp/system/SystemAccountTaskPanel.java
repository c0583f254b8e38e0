/*
 * Builds the column of task buttons next to the account table and forwards their clicks to
 * SystemAccountMainPanel. Create opens an empty detail form, Configure or Show details opens the
 * selected account, and Delete asks for confirmation and sends the deletions. Configuration mode
 * gets all three buttons, while monitor mode gets only the details button, with a different label.
 * Every button starts disabled, and the main panel switches them through the setTaskButton methods
 * as data arrives and the selection changes.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SystemAccountTaskPanel extends GuiUtilTaskPanel
{
    private static final long  serialVersionUID = 1L;
    
    private GuiNavPanelTypeEnum guiNavPanelType        = null;
    private SystemAccountMainPanel systemAccountMainPanel = null;
    
    private RalvinixLinkButton buttonCreateAccount       = null;
    private RalvinixLinkButton buttonConfigureShowAccount= null;
    private RalvinixLinkButton buttonDeleteAccount       = null;
    
    //-------------------------------------------------------------------------
    // Constructor
    public SystemAccountTaskPanel(SystemAccountMainPanel systemAccountMainPanel, GuiNavPanelTypeEnum guiNavPanelType)
    {
        this.systemAccountMainPanel = systemAccountMainPanel;
        this.guiNavPanelType = guiNavPanelType;
        
        initialize();
    }
    
    //-------------------------------------------------------------------------
    // Initialize
    private void initialize()
    {
        // The mode decides which buttons exist; in monitor mode buttonCreateAccount and
        // buttonDeleteAccount stay null.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
        {
            // Config mode
            add(getButtonCreateAccount());
            add(getButtonConfigureShowAccount(UtilLocale.getString("TXT_CONFIGURE_20")), null);
            add(getButtonDeleteAccount());
        }
        else
        {
            // Monitor mode
            add(getButtonConfigureShowAccount(UtilLocale.getString("TXT_SHOW_DETAILS_20")), null);
        }
    }
    
    //-------------------------------------------------------------------------
    // Get create button
    private RalvinixLinkButton getButtonCreateAccount()
    {
        if (buttonCreateAccount == null)
        {
            // Starts disabled; the main panel enables it once the bulk account data is ready.
            buttonCreateAccount = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
            
            buttonCreateAccount.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Passes no account and asks for deselection, so the detail pane opens as an
                    // empty form for a new account.
                    systemAccountMainPanel.createAccountDetailPanel(null, true);
                }
            });
        }
        
        return buttonCreateAccount;
    }
    
    //-------------------------------------------------------------------------
    // Get configure and show buttons
    private RalvinixLinkButton getButtonConfigureShowAccount(String strButtonName)
    {
        if (buttonConfigureShowAccount == null)
        {
            // The label comes from the caller, because the same button reads Configure in
            // configuration mode and Show details in monitor mode. Only the label from the first
            // call is used.
            buttonConfigureShowAccount = createTaskButtonDisabled(strButtonName);
            
            buttonConfigureShowAccount.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The main panel enables this button only for a single selected row while the
                    // detail pane is closed.
                    systemAccountMainPanel.configureShowAccount();
                }
            });
        }
        
        return buttonConfigureShowAccount;
    }
    
    //-------------------------------------------------------------------------
    // Get delete button
    private RalvinixLinkButton getButtonDeleteAccount()
    {
        if (buttonDeleteAccount == null)
        {
            buttonDeleteAccount = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"));
            
            buttonDeleteAccount.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The confirmation dialog and the delete request for each row are handled in
                    // the main panel.
                    systemAccountMainPanel.deleteAccount();
                }
            });
        }
        
        return buttonDeleteAccount;
    }
    
    //-------------------------------------------------------------------------
    // Enable/disable task button create
    public void setTaskButtonCreate(boolean bEnable)
    {
        // The main panel calls this only in configuration mode, the only mode in which this button
        // exists.
        buttonCreateAccount.setEnabled(bEnable);
    }
    
    //-------------------------------------------------------------------------
    // Enable/disable task button configure/show
    public void setTaskButtonConfigureShow(boolean bEnable)
    {
        // Called in both modes, since the details button always exists.
        buttonConfigureShowAccount.setEnabled(bEnable);
    }
    
    //-------------------------------------------------------------------------
    // Enable/disable task button delete
    public void setTaskButtonDelete(boolean bEnable)
    {
        // Like setTaskButtonCreate, this is called only in configuration mode, where the delete
        // button exists.
        buttonDeleteAccount.setEnabled(bEnable);
    }
}
