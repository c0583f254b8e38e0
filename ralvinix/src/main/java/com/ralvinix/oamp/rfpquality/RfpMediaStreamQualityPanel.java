/*
 * Shows RFP media stream quality counters in a table, with a task panel for clearing the counters
 * of selected RFPs, clearing all of them and choosing columns. The panel registers with the
 * quality handler for media stream notifications and passes itself to the table as event handler.
 * Selection changes and bulk data notifications therefore decide which clear buttons are enabled.
 * Both clear buttons start disabled: the clear-selected button follows the table selection, and
 * the clear-all button is set when a bulk data notification arrives. Activation starts media
 * stream quality data in the handler and deactivation stops it.
 */
package com.ralvinix.oamp.rfpquality;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpMediaStreamQualityPanel extends GuiUtilMainPanel 
                                       implements GuiComponentActivationInterface,
                                                  RfpQualityHandler.MediaStreamQualityNotificationInterface,
                                                  ConfiguratorTableEventInterface,
                                                  ConfiguratorTable.MultiSelectionNotificationInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Provides the table database, the record lookup by model row, the reset requests and the
     * start and stop calls.
     */
    private RfpQualityHandler                rfpQualityHandler          = null;
    
    private RfpMediaStreamQualityTaskPanel   rfpQualityTaskPanel        = null;
    
    private GuiUtilConfiguratorTable         rfpQualityTable          = null;
    private RalvinixScrollPane                 rfpQualityTablePanel     = null;

    /**
     * Columns offered by this table and its dialog; the list runs 5 before 3, so the entries are
     * not in index order.
     */
    private static final GuiUtilTableColSelect[] tableColSel =
        new GuiUtilTableColSelect[] {
            new GuiUtilTableColSelect(0, true),
            new GuiUtilTableColSelect(1, true),
            new GuiUtilTableColSelect(2, true),
            new GuiUtilTableColSelect(5, true),
            new GuiUtilTableColSelect(3, true),
            new GuiUtilTableColSelect(7, true),
            new GuiUtilTableColSelect(8, true)
        };

    public RfpMediaStreamQualityPanel(RfpQualityHandler rfpQualityHandler) {
        super();
        this.rfpQualityHandler = rfpQualityHandler;
        // Registered before initialize builds the table and the task panel, both of which
        // processMediaStreamQualityDataNotification uses.
        this.rfpQualityHandler.registerMediaStreamQualityNotificationListener(this);
        initialize();
    }
    
    private void initialize() {
        setLayout(new BorderLayout());
        add(getRfpQualityTablePanel(),  BorderLayout.CENTER);
        add(getRfpQualityTaskPanel(), BorderLayout.EAST);
    }
    
    private RfpMediaStreamQualityTaskPanel getRfpQualityTaskPanel() {
        if (rfpQualityTaskPanel == null) {
            rfpQualityTaskPanel = new RfpMediaStreamQualityTaskPanel();
        }
        return rfpQualityTaskPanel;
    }

    private GuiUtilConfiguratorTable getRfpQualityTable() {
        if (rfpQualityTable == null) {
            // Passing this as first argument makes the panel the table's event handler, which is
            // what reaches processTableMouseClick and processTableSelectionChanged below.
            rfpQualityTable = new GuiUtilConfiguratorTable(
                this,
                rfpQualityHandler.getRfpQualityDb(),
                tableColSel,
                getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualityMediaStream, tableColSel),
                UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpQualityMediaStream, 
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
    
    private RalvinixScrollPane getRfpQualityTablePanel() {
        if (rfpQualityTablePanel == null) {
            rfpQualityTablePanel = new RalvinixScrollPane(getRfpQualityTable());
        }
        return rfpQualityTablePanel;
    }

    protected void clearSelectedRfp() {
        // Selected rows are view indexes. Each one is converted to a model index before the record
        // lookup, because a sorted table can show model row 4 at view row 0. With no selection the
        // loop sends nothing.
        int selectedRows[] = rfpQualityTable.getSelectedRows();
        for (int i=0;i < selectedRows.length;i++) {
            int rfpIdx = rfpQualityTable.convertRowIndexToModel(selectedRows[i]);
            RfpQualityHandler.RfpQualityRecord rfpQuality = 
                rfpQualityHandler.getRecordByTableIdx(rfpIdx);
            // The log prints the id in decimal, so id 26 logs as [026] while the table shows
            // 0x01A.
            UtilSpy.spyOut(
                UtilSpy.SpyIdEnum.GUI_DB,
                this,
                String.format(
                    "Clearing rfp media stream quality [%03d]",
                    rfpQuality.id
                )
            );
            // One reset request is sent per selected RFP, addressed by record id rather than by
            // row.
            rfpQualityHandler.sendResetRFPMediaStreamQuality(rfpQuality.id);
        }
    }
    
    protected void clearAllRfp() {
        GuiUtilDialog dlg = new GuiUtilDialog(
            GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
            GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
            UtilLocale.getString("TXT_CLEAR_COUNTERS_OF_ALL_RFPS_?"),
            true
        );
        // Only a Yes answer sends the reset; any other action leaves the counters as they are.
        if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
            UtilSpy.spyOut(
                UtilSpy.SpyIdEnum.GUI_DB,
                this,
                "Clearing rfp media stream quality for all rfps"
            );            
            // The call without an id is the all-RFP reset that the log line above announces.
            rfpQualityHandler.sendResetRFPMediaStreamQuality();
        }
    }
    
    public void componentActivated(Component component) {
        rfpQualityHandler.startRfpMediaStreamQuality();
    }

    public void componentDeactivated() {
        rfpQualityHandler.stopRfpMediaStreamQuality();
    }

    /**
     * A click and a selection change both refresh the clear-selected button through the same
     * private helper.
     */
    public void processTableMouseClick(DataRecord selectedRow) {
        processTableSelectionChanged();
    }

    /**
     * Double clicks and multi-selection notices take no action; the selection state is read from
     * the table when it is needed.
     */
    public void processTableMouseDoubleClick(DataRecord selectedRow) {
    }

    public void processTableSelectionChanged(DataRecord selectedRow) {
        processTableSelectionChanged();
    }
    
    public void processMultiSelectionChanged(DataRecord[] selectedRows) {
    }

    private void processTableSelectionChanged() {
        // Enabled exactly when at least one row is selected, so the button only starts
        // clearSelectedRfp while there is a selection.
        rfpQualityTaskPanel.setTaskButtonClearSelectedRfp(
            rfpQualityTable.getSelectedRowCount() >0
        );
    }

    // MediaStreamQualityNotificationInterface implementation
    public void processMediaStreamQualityDataNotification(
        int                idMediaStreamQuality, 
        DataNotificationEnum dataNotification) {
        UtilSpy.spyOut(
            UtilSpy.SpyIdEnum.GUI_MSG,
            this,
            "RFP media stream quality notification: "+dataNotification.toString()+
            ",id="+String.valueOf(idMediaStreamQuality)
        );
        // Only a bulk ready notification updates the clear-all button, which is enabled when the
        // table holds at least one row; other notifications are only logged.
        if (dataNotification == DataNotificationEnum.DATA_BULK_READY) {
            rfpQualityTaskPanel.setTaskButtonClearAllRfp(
                rfpQualityTable.getRowCount() >0
            );
        }
    }
    
    /**
     * Holds the two clear buttons and the column button, and calls back into the outer panel for
     * the clear actions.
     */
    private final class RfpMediaStreamQualityTaskPanel extends GuiUtilTaskPanel {
        private static final long serialVersionUID = 1L;
        
        private RalvinixLinkButton   buttonClearSelectedRfp = null;
        private RalvinixLinkButton   buttonClearAllRfp      = null;
        private RalvinixLinkButton   buttonConfigureRfpTable   = null;
        
        public RfpMediaStreamQualityTaskPanel() {
            super();
            initialize();
        }
        
        private void initialize() {
            add(getButtonClearSelectedRfp());
            add(getButtonClearAllRfp());
            add(getButtonConfigureRfpTable());
        }
        
        private RalvinixLinkButton getButtonClearSelectedRfp() {
            if (buttonClearSelectedRfp == null) {
                // Created disabled; processTableSelectionChanged enables it once a row is
                // selected.
                buttonClearSelectedRfp = 
                    createTaskButtonDisabled(
                        UtilLocale.getString("TXT_CLEAR_RFP_20"),
                        UtilLocale.getString("TXT_CLEAR_COUNTERS_OF_SELECTED_RFPS")
                    );
                buttonClearSelectedRfp.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        clearSelectedRfp();
                    }
                });
            }
            return buttonClearSelectedRfp;
        }
        
        private RalvinixLinkButton getButtonClearAllRfp() {
            if (buttonClearAllRfp == null) {
                // Created disabled, and stays so until a bulk ready notification finds rows in the
                // table.
                buttonClearAllRfp = 
                    createTaskButtonDisabled(
                        UtilLocale.getString("TXT_CLEAR_ALL_20"),
                        UtilLocale.getString("TXT_CLEAR_COUNTERS_OF_ALL_RFPS")
                   );
                buttonClearAllRfp.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        clearAllRfp();
                    }
                });
            }
            return buttonClearAllRfp;
        }
        
        private RalvinixLinkButton getButtonConfigureRfpTable() {
            if (buttonConfigureRfpTable == null) {
                buttonConfigureRfpTable = 
                    createTaskButtonEnabled(
                        UtilLocale.getString("TXT_SELECT_COLUMNS_20")
                   );
                buttonConfigureRfpTable.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Stores the column choice under the media stream preferences key that was
                        // used when the table was built.
                        GuiUtilTableConfigDlgDefault tableConfigDlg = 
                            new GuiUtilTableConfigDlgDefault(
                                rfpQualityTable,
                                tableColSel,
                                UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualityMediaStream
                            );
                        tableConfigDlg.setVisible(true);
                    }
                });
            }
            return buttonConfigureRfpTable;
        }

        /**
         * Both setters expect initialize to have created the buttons already.
         */
        protected void setTaskButtonClearSelectedRfp(boolean enabled) {
            buttonClearSelectedRfp.setEnabled(enabled);
        }

        protected void setTaskButtonClearAllRfp(boolean enabled) {
            buttonClearAllRfp.setEnabled(enabled);
        }
    }
}
