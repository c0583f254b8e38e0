/*
 * Shows RFP synchronization quality in a table fed from the handler's application database. A task
 * panel switches snapshot mode, updates the table on demand and opens the column dialog. Snapshot
 * mode lives in the handler: the mode button flips it, and setTaskPanelMode then sets the mode
 * icon and enables the update button only while snapshot mode is on. The update button asks the
 * handler to refresh the application database. Activation starts sync quality data in the handler
 * and deactivation stops it.
 */
package com.ralvinix.oamp.rfpquality;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpSyncQualityPanel extends GuiUtilMainPanel 
                                 implements GuiComponentActivationInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the snapshot flag, the application database, and the start, stop and update calls.
     */
    private RfpQualityHandler           rfpQualityHandler           = null;
    
    private GuiUtilConfiguratorTable     rfpQualityTable             = null;
    private RalvinixScrollPane             rfpQualityTablePane         = null;
    
    private RfpSyncQualityTaskPanel      rfpSyncQualityTaskPanel     = null;

    /**
     * Columns offered by this table and its dialog; 19 is listed before 18, so the entries are not
     * in index order.
     */
    private static final GuiUtilTableColSelect[] tableColSel = 
        new GuiUtilTableColSelect[] {
            new GuiUtilTableColSelect(0,  true),
            new GuiUtilTableColSelect(19, true),
            new GuiUtilTableColSelect(18, true),
            new GuiUtilTableColSelect(20, true),
            new GuiUtilTableColSelect(21, true),
            new GuiUtilTableColSelect(22, true),
            new GuiUtilTableColSelect(23, true)
        };

    public RfpSyncQualityPanel(RfpQualityHandler rfpQualityHandler) {
        super();
        this.rfpQualityHandler = rfpQualityHandler;
        initialize();
    }
    
    private void initialize() {
        setLayout(new BorderLayout());
        add(getRfpTablePane(),         BorderLayout.CENTER);
        add(getRfpSyncQualityTaskPanel(), BorderLayout.EAST);
    }
    
    /**
     * The extra column setup lives in this getter, so it runs once, when the pane is first built.
     */
    private RalvinixScrollPane getRfpTablePane() {
        if (rfpQualityTablePane == null) {
            // getRfpTable runs inside this constructor call, so the table field is set before the
            // lines below use it.
            rfpQualityTablePane= new RalvinixScrollPane(getRfpTable());
            // Attaches the icon array from GuiUtilIcon to column 18.
            rfpQualityTable.setIconArray(
                18,
                GuiUtilIcon.getIconArrayErrorSearchSearchActive()
            );
            // Registers columns 22 and 23 so the table treats an integer 0 in them as invalid.
            rfpQualityTable.setZeroIntAsInvalid(
                22
            );
            rfpQualityTable.setZeroIntAsInvalid(
                23
            );
        }
        return rfpQualityTablePane;
    }

    private GuiUtilConfiguratorTable getRfpTable() {
        if (rfpQualityTable == null) {
            // Unlike the other quality panels, this table reads the application database, which
            // the update button refreshes. The first argument is null, so no table event handler
            // is given.
            rfpQualityTable = new GuiUtilConfiguratorTable(
                null,
                rfpQualityHandler.getRfpQualityApplicationDb(),
                tableColSel,
                getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualitySync, tableColSel), 
                UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpQualitySync,
                true
            );
            // Ids show as three hex digits after 0x, so id 26 reads 0x01A.
            rfpQualityTable.setColumnFormatString(
                0,
                "0x%03X"
            );
        }
        return rfpQualityTable;
    }
    
    private RfpSyncQualityTaskPanel getRfpSyncQualityTaskPanel() {
        if (rfpSyncQualityTaskPanel == null) {
            rfpSyncQualityTaskPanel = new RfpSyncQualityTaskPanel();
        }
        return rfpSyncQualityTaskPanel;
    }
    
    public void componentActivated(Component component) {
        rfpQualityHandler.startRfpSyncQuality();
    }

    public void componentDeactivated() {
        rfpQualityHandler.stopRfpSyncQuality();
    }
    
    private final class RfpSyncQualityTaskPanel extends GuiUtilTaskPanel {
        private static final long serialVersionUID = 1L;
        
        private RalvinixLinkButton   buttonConfigureRfpTable   = null;
        private RalvinixLinkButton   buttonModeRfpTable        = null;
        private RalvinixLinkButton   buttonUpdateRfpTable      = null;
        
        private RfpSyncQualityTaskPanel() {
            super();
            initialize();
        }
        
        /**
         * All three buttons must exist before setTaskPanelMode runs, because it sets the icon, the
         * enabled state and the tooltip on them.
         */
        private void initialize() {
            // create buttons add them to task panel
            add(getButtonModeRfpTable());
            add(getButtonUpdateRfpTable());
            add(getButtonConfigureRfpTable());
            // apply mode to update button
            setTaskPanelMode();
        }
        
        private RalvinixLinkButton getButtonModeRfpTable() {
            if (buttonModeRfpTable == null) {
                buttonModeRfpTable = 
                    createTaskButtonEnabled(
                        UtilLocale.getString("TXT_SNAPSHOT_MODE_20"),
                        UtilLocale.getString("TXT_SNAPSHOT_MODE_HELP")
                    );
                // Reads the current flag from the handler, writes its inverse back, then refreshes
                // the buttons. With snapshot on, a click turns it off, disables the update button
                // and clears its tooltip.
                buttonModeRfpTable.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        boolean modeSnapshot = rfpQualityHandler.getSyncTableModeSnapshot();
                        rfpQualityHandler.changeSyncTableModeSnapshot(!modeSnapshot);
                        setTaskPanelMode();
                    }
                });
            }
            return buttonModeRfpTable;
        }
        
        private RalvinixLinkButton getButtonUpdateRfpTable() {
            if (buttonUpdateRfpTable == null) {
                // Its initial state comes from the snapshot flag; setTaskPanelMode sets it again
                // right after the buttons are added.
                buttonUpdateRfpTable = 
                    createTaskButton(
                        UtilLocale.getString("TXT_UPDATE_20"),
                        rfpQualityHandler.getSyncTableModeSnapshot()
                    );
                buttonUpdateRfpTable.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Enabled only in snapshot mode, where it refreshes the application
                        // database that feeds the table.
                        rfpQualityHandler.updateRfpQualityApplicationDb();
                    }
                });
            }
            return buttonUpdateRfpTable;
        }
        
        private RalvinixLinkButton getButtonConfigureRfpTable() {
            if (buttonConfigureRfpTable == null) {
                buttonConfigureRfpTable = 
                    createTaskButtonEnabled(
                        UtilLocale.getString("TXT_SELECT_COLUMNS_20")
                    );
                buttonConfigureRfpTable.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Stores the column choice under the sync preferences key that was used
                        // when the table was built.
                        GuiUtilTableConfigDlgDefault tableConfigDlg = 
                            new GuiUtilTableConfigDlgDefault(
                                rfpQualityTable,
                                tableColSel,
                                UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualitySync
                            );
                        tableConfigDlg.setVisible(true);
                    }
                });
            }
            return buttonConfigureRfpTable;
        }
        
        private void setTaskPanelMode() {
            // Snapshot on: the mode button gets the active icon, and the update button is enabled
            // with its help tooltip.
            if (rfpQualityHandler.getSyncTableModeSnapshot()) {
                buttonModeRfpTable.setIcon(
                    GuiUtilIcon.getIconActive(
                        GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall
                    ));
                buttonUpdateRfpTable.setEnabled(true);
                buttonUpdateRfpTable.setToolTipText(
                    UtilLocale.getString("TXT_UPDATE_RFP_SYNC_QUALITY_TABLE_HELP")
                );
            }
            else {
                // Snapshot off: the mode button gets the inactive icon, and the update button is
                // disabled with its tooltip removed by setting null.
                buttonModeRfpTable.setIcon(GuiUtilIcon.getIconInactive(
                    GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall
                ));
                buttonUpdateRfpTable.setEnabled(false);
                buttonUpdateRfpTable.setToolTipText(null);   
            }
        }
    }
}
