/*
 * Builds a row of five link buttons for a table of RFP entries and sends each click either to the
 * main panel or to a table dialog. The constructor stores the main panel and table, then
 * initialize builds each button through its lazy getter and adds it, so the order of the add calls
 * is the on-screen order. The main panel then switches buttons on or off through the setTaskButton
 * methods and updates the filter button's icon and tooltip. The filter dialog is built on the
 * first filter click and reused after that, while a new column dialog is built on every click.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Specifies which task-links are applicable for the selected table entry.
 * <p>The buttons are displayed in the order in which they are added.</p>
 */
public class RfpConfigTaskPanel extends GuiUtilTaskPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Receives every button action (create, configure, delete, filter) and supplies the current
     * column selection for the column dialog.
     */
    private RfpConfigMainPanel rfpMainPanel = null;

    /**
     * Shared by the filter dialog and the column selection dialog, so both act on the same table.
     */
    private ConfiguratorTable rfpTable = null;

    // buttons
    private RalvinixLinkButton buttonConfigureRfpTable = null;
    private RalvinixLinkButton buttonConfigureRfp = null;
    private RalvinixLinkButton buttonCreateRfp = null;
    private RalvinixLinkButton buttonDeleteRfp = null;
    private RalvinixLinkButton buttonFilterRfpTable = null;

    // pop-up dialog for filter setting
    private GuiUtilTableFilterDlg rfpTableFilterDlg = null;

    public RfpConfigTaskPanel (RfpConfigMainPanel mainPanel, ConfiguratorTable table) {

        this.rfpMainPanel = mainPanel;
        this.rfpTable = table;

        // Must run in the constructor, because the setter methods below read the button fields
        // directly and those fields are only assigned by the getters called here.
        initialize();
    }

    private void initialize () {
        // Each getter both builds its button and stores it in its field. The order here (create,
        // configure, delete, filter, select columns) is the display order.
        add(getButtonCreateRfp(), null);
        add(getButtonConfigureRfp(), null);
        add(getButtonDeleteRfp(), null);
        add(getButtonFilterRfpTable(), null);
        add(getButtonConfigureRfpTable(), null);
    }
    
    /**
     * "Create"
     */
    private RalvinixLinkButton getButtonCreateRfp() {
        // A repeated call returns the stored button, so the action listener is attached only once.
        if (buttonCreateRfp == null) {
            buttonCreateRfp = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
            buttonCreateRfp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    rfpMainPanel.startRfpCreation();
                }
            });
        }
        return buttonCreateRfp;
    }

    /**
     * "Configure..."
     */
    private RalvinixLinkButton getButtonConfigureRfp() {
        if (buttonConfigureRfp == null) {
            buttonConfigureRfp = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_20"));
            buttonConfigureRfp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    rfpMainPanel.configureRfp();
                }
            });
        }
        return buttonConfigureRfp;
    }

    /**
     * "Delete"
     */
    private RalvinixLinkButton getButtonDeleteRfp() {
        if (buttonDeleteRfp == null) {
            // The second string is passed as an extra text for the button alongside the label.
            buttonDeleteRfp = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"), 
                                                       UtilLocale.getString("TXT_DELETE_SELECTED_RFPS"));
            buttonDeleteRfp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    rfpMainPanel.deleteRfp();
                }
            });
        }
        return buttonDeleteRfp;
    }
    
    
    /**
     * "Filter..."
     */
    private RalvinixLinkButton getButtonFilterRfpTable() {
        if (buttonFilterRfpTable == null) {
            // The filter button starts with the inactive icon; setTaskButtonFilterState swaps it
            // later.
            buttonFilterRfpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), 
                                                            GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
            buttonFilterRfpTable.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The cached dialog is shown first, and the main panel is told to apply the
                    // filter only after setVisible returns.
                    getRfpTableFilterDlg().setVisible(true);  // open dialog for filter settings
                    rfpMainPanel.configureTableFilter();
                }
            });
        }
        return buttonFilterRfpTable;
    }
    
    /**
     * "Select Columns..."
     */
    private RalvinixLinkButton getButtonConfigureRfpTable() {
        if (buttonConfigureRfpTable == null) {
            buttonConfigureRfpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
            buttonConfigureRfpTable.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A new dialog is built on each click. It gets the table, the main panel's
                    // current column selection and the preference key for this table.
                    new GuiUtilTableConfigDlgDefault(rfpTable, rfpMainPanel.getTableColumnsSelection(),
                                                     UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpConfig).setVisible(true);
                }
            });
        }
        return buttonConfigureRfpTable;
    }
    
    /**
     * Method used to enable/disable the corresponding task button
     */
    public void setTaskButtonCreate (boolean enable) {
        // The field is always set once the constructor has finished, so this can be called on any
        // constructed panel.
        buttonCreateRfp.setEnabled(enable);
    }

    /**
     * Method used to enable/disable the corresponding task button
     */
    public void setTaskButtonConfigure (boolean enable) {
        buttonConfigureRfp.setEnabled(enable);
    }

    /**
     * Method used to enable/disable the corresponding task button
     */
    public void setTaskButtonDelete (boolean enable) {
        buttonDeleteRfp.setEnabled(enable);
    }

    /**
     * Method used to enable/disable the corresponding task button
     */
    public void setTaskButtonConfigureTable (boolean enable) {
        buttonConfigureRfpTable.setEnabled(enable);
    }

    /**
     * Method used to enable/disable the corresponding task button
     */
    public void setTaskButtonFilter (boolean enable) {
        buttonFilterRfpTable.setEnabled(enable);
    }

    /**
     * changes the button icon and tooltip of the filter button to indicate if a specific filter is active  
     * @param active          null: only tooltip is set
     *                        true: filter active 
     *                        false: filter inactive
     * @param tooltip         the tooltip
     */ 
    public void setTaskButtonFilterState (Boolean active, String tooltip) {
        // A null state leaves the current icon as it is. For example, (null, "x") keeps the icon
        // and only changes the tooltip to "x".
        if (active != null) {
            if (active) {
                buttonFilterRfpTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
            } else {
                buttonFilterRfpTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
            }
        }
        // The tooltip is replaced on every call, also when active is null or the tooltip itself is
        // null.
        buttonFilterRfpTable.setToolTipText(tooltip);
    }

    /**
     * lazy creation
     */
    private GuiUtilTableFilterDlg getRfpTableFilterDlg () {
        // Built on the first filter click, so a panel whose filter button is never used never
        // builds the dialog.
        if (rfpTableFilterDlg == null) {
            rfpTableFilterDlg = new GuiUtilTableFilterDlg(rfpTable,
                                                          UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpConfig);
        }
        return rfpTableFilterDlg;
    }
}
