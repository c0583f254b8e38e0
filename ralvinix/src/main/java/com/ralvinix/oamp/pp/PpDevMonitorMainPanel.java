package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;

/**
 * This class realizes the PP device monitor panel.
 * 
 */
public class PpDevMonitorMainPanel extends GuiUtilMainPanel
implements PpDataNotificationInterface, ConfiguratorTableEventInterface,
        CommonDataHandler.CommonDataNotificationInterface {

    private static final long serialVersionUID = 1L;
    /**
     * The PP device table scroll pane.
     */
    private RalvinixScrollPane ppDevTablePane = null;
    /**
     * The task panel.
     */
    private PpDevMonitorTaskPanel ppDevTaskPanel = null;
    /**
     * The PP data handler.
     */
    private PpDataHandler ppDataHandler = null;
    /**
     * Indicates if the table is accessible.
     */
    private boolean tableActive = false;
    /**
     * The current permission set.
     */
    private OmiMessage.PermissionType[] permissionArray = null;
    /**
     * The PP device monitor detail split panel.
     */
    private GuiUtilDetailSplitPanel ppDevDetailSplitPane = null;
    /**
     * The latest divider position.
     */
    private int dividerLocation = 0;
    /**
     * The PP device monitor detail panel.
     */
    private PpDevMonitorDetailPanel ppDevDetailPanel = null;
    /**
     * Presence indicator number of the currently shown PP device detail
     * informations (-1: no detail panel present).
     */
    private int ppnCurrentMonitorPanel = -1;
    /**
     * The common data handler.
     */
    private CommonDataHandler commonDataHandler = null;
    /**
     * The PP firmware state subscription state.
     */
    private boolean firmwareStateSubscribed = false;
    /**
     * The OMI management object.
     */
    private OmiManagement omiManagement = null;
    /**
     * The table column selections.
     */
    private GuiUtilTableColSelect[] tableColSel = null;

    /**
     * The constructor registers the event listener and creates the layout
     * panels.
     * 
     * @param ppDataHandler
     *            The PP data handler object.
     * @param commonDataHandler
     *            The common data handler object.
     */
    public PpDevMonitorMainPanel(PpDataHandler ppDataHandler,
            CommonDataHandler commonDataHandler) {
        // initialize data members
        this.ppDataHandler = ppDataHandler;
        this.ppDataHandler.registerDevDataNotificationListener(this);
        this.omiManagement = GuiMain.getOmiManagementObject();
        // get the permission set
        permissionArray = this.omiManagement.getOmmPermissions();
        if (UtilMisc.getPermission(permissionArray,
                OmiMessage.PermissionType.Monitoring)) {
            this.ppDataHandler.subscribeEventPPDevState();
        }
        if(this.omiManagement.getOmmAttribBool(
                OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)){
            // commonDataHandler is set only when this attribute is present. Every use below is
            // therefore behind the same attribute check.
            this.commonDataHandler = commonDataHandler;
            this.commonDataHandler.registerDataNotificationListener(
                    CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate, this);
        }

        // create the layout
        initialize();
    }

    /**
     * Deregister all notification listeners that this panel has registered.
     */
    public void deregisterNotificationListener() {
        // deregister registered listeners
        ppDataHandler.deregisterDevDataNotificationListener(this);
    }

    /**
     * Create the layout.
     */
    private void initialize() {
        // getPpDevDetailSplitPane() creates the table through getPpDevTablePane(). This must
        // happen before the task panel is built, because the task panel takes that same table.
        this.setLayout(new BorderLayout());
        this.add(getPpDevDetailSplitPane(), BorderLayout.CENTER);
        this.add(getPpDevTaskPanel(), BorderLayout.EAST);
    }

    /**
     * This method creates the table model and the table.
     */
    private GuiUtilConfiguratorTable getPpDevTable() {
        if (table == null) {
            // The table is built once. getTableColumnsSelection() is cached, so both arguments
            // refer to the same column array.
            table = new GuiUtilConfiguratorTable(this,
                    ppDataHandler.getDevDatabase(),
                    getTableColumnsSelection(),
                    getActiveTableColumns(
                            UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpDevMonitor,
                            getTableColumnsSelection(), true),
                    UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpDevMonitor,
                    Integer.valueOf(0));

            // PPN and UID are shown in hex with at least three digits. For example, 26 is shown as
            // "0x01A".
            table.setColumnFormatString(PpDevDataRecord.IDX_PPN, "0x%03X");
            table.setColumnFormatString(PpDevDataRecord.IDX_UID, "0x%03X");
            // A negative UID is shown as invalid rather than as a number.
            table.setNegativeIntAsInvalid(PpDevDataRecord.IDX_UID);
            // RFP formatting is applied only under the same permission that adds the RFP column.
            if (UtilMisc.getPermission(permissionArray,
                    OmiMessage.PermissionType.Monitoring)) {
                table.setColumnFormatString(PpDevDataRecord.IDX_RFP, "0x%03X");
                table.setNegativeIntAsInvalid(PpDevDataRecord.IDX_RFP);
            }
        }
        return table;
    }

    /**
     * Get a table columns object.
     * 
     * @return The available fields in table header pop up menu.
     */
    protected GuiUtilTableColSelect[] getTableColumnsSelection() {
        if (tableColSel == null) {
            GuiUtilTableColSelect[] baseColSel = {
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_PPN, true),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_TIME_STAMP,
                            false),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_IPEI, true),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_REL_TYPE,
                            false),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_UID, false),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_HW_TYPE, true),
                    new GuiUtilTableColSelect(PpDevDataRecord.IDX_SUBSCRIBED,
                            true, GuiUtilIcon.getIconArrayErrorErrorActive()) };
            // Both the count and the fill below must check the same conditions in the same way.
            // With all features present the array holds 7 base columns plus 8 plus 1 plus 1, which
            // is 17 entries.
            int idxCol = 0;
            int idxFix = baseColSel.length;

            // determine number possible further columns
            if (UtilMisc.getPermission(permissionArray,
                    OmiMessage.PermissionType.Monitoring)) {
                // These 8 are the Monitoring columns filled in below: software version, last
                // action time, RFP, CC, SS, MM, COMS and activities.
                idxCol = idxCol + 8;
                if (omiManagement.getOmmAttribBool(
                        OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                    idxCol = idxCol + 1;
                }
            }
            if (omiManagement
                    .getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
                idxCol = idxCol + 1;
            }
            // Arrays.copyOf keeps the 7 base entries and pads the array with nulls up to the
            // counted size. If the count is higher than the number of entries filled in below,
            // null entries remain. If it is lower, an ArrayIndexOutOfBoundsException is thrown.
            tableColSel = Arrays.copyOf(baseColSel, idxFix + idxCol);

            // set further columns according permissions
            if (UtilMisc.getPermission(permissionArray,
                    OmiMessage.PermissionType.Monitoring)) {
                // idxFix starts at 7, after the base columns. The order of assignment here sets
                // the column order offered in the header menu.
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_ST_SW_VERSION, true);
                if (omiManagement.getOmmAttribBool(
                        OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                    tableColSel[idxFix++] = new GuiUtilTableColSelect(
                            PpDevDataRecord.IDX_FW_UPDATE_STATE,
                            true,
                            GuiUtilIcon
                                    .getIconArrayFirmwareDownloadStatus());
                }
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_LAST_ACTION_TIME, false);
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_RFP, false);
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_CC_ACTIVE, false,
                        GuiUtilIcon.getIconArraySpacerActive());
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_SS_ACTIVE, false,
                        GuiUtilIcon.getIconArraySpacerActive());
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_MM_ACTIVE, false,
                        GuiUtilIcon.getIconArraySpacerActive());
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_COMS_ACTIVE, false,
                        GuiUtilIcon.getIconArraySpacerActive());
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_ACTIVITIES, false);
            }
            if (omiManagement
                    .getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
                tableColSel[idxFix++] = new GuiUtilTableColSelect(
                        PpDevDataRecord.IDX_DEF_PROFILE_LOADED, false,
                        GuiUtilIcon.getIconArrayInactiveActive());
            }
        }
        return tableColSel;
    }

    /**
     * Get the PP device monitor detail split panel.
     */
    private GuiUtilDetailSplitPanel getPpDevDetailSplitPane() {
        // The split pane must be assigned before getPpDevTablePane() runs, because that method
        // reads the split pane's height.
        if (ppDevDetailSplitPane == null) {
            // use standard detail divider position
            ppDevDetailSplitPane = new GuiUtilDetailSplitPanel(390);

            // define table area
            ppDevDetailSplitPane.setTopComponent(getPpDevTablePane());

            // do not use detail panel yet
            ppDevDetailSplitPane.setBottomComponent(null);
        }
        return ppDevDetailSplitPane;
    }

    /**
     * This method creates the table PP device table.
     */
    private RalvinixScrollPane getPpDevTablePane() {
        if (ppDevTablePane == null) {
            ppDevTablePane = new RalvinixScrollPane(getPpDevTable());
            // prevent that the table is completely hidden by the detail panel
            dividerLocation = Math.max(0, ppDevDetailSplitPane.getHeight() - 390);
            ppDevTablePane.setMinimumSize(new Dimension(0, dividerLocation));
        }
        return ppDevTablePane;
    }

    /**
     * Open the PP device details panel for the selected table line(data of the
     * selected PP device).
     */
    public void showPpDevDetails() {
        // get the selected PP device
        int row = table.getSelectedRow();

        // proceed only if a row was selected
        if (row >= 0) {
            // determine table row
            int rowIdx = table.convertRowIndexToModel(row);

            // get the PP device data
            PpDevDataRecord ppDevData = ppDataHandler
                    .getDevDatabase().getRecordByIdx(rowIdx);

            // open the detail panel if the PP device data record exists
            if (ppDevData != null) {
                createPpDevDetailPanel(ppDevData);
            }
        }
    }

    /**
     * Create the PP monitor detail window for the selected PP device.
     * 
     * @param ppDevDetail
     *            The PP device data used for the filling or a new instance if
     *            null is passed.
     */
    public void createPpDevDetailPanel(PpDevDataRecord ppDevDetail) {
        // If a detail panel is already shown, the divider position the user may have dragged is
        // kept. Otherwise the position stored at the last removal is reused.
        if (ppDevDetailSplitPane.getBottomComponent() != null) {
            // preserve the divider position before changing the detail panel
            dividerLocation = ppDevDetailSplitPane.getDividerLocation();

            // debug
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
                    "Updating PP device monitor detail panel");
        } else {
            // debug
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
                    "Creating PP device monitor detail panel");
            ppDevDetailSplitPane.setBottomComponent(getPpDevDetailPanel());
            if (dividerLocation <= 0)
                dividerLocation = Math.max(0, ppDevDetailSplitPane.getHeight() - 390);
        }

        // create new content of the current panel
        if (ppDevDetail != null) {
            // Remembers which PPN the detail panel shows, so that a DATA_CHANGED notification for
            // that PPN refreshes it.
            ppnCurrentMonitorPanel = (int) ppDevDetail
                    .getField(PpDevDataRecord.IDX_PPN);

            // debug
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                    "Reading PP device[" + ppnCurrentMonitorPanel + "]:");
            UtilPrint.printPpDevDataRecordString(ppDevDetail, this);

            // update panel content
            ppDevDetailPanel.setPpDevDetailData(ppDevDetail);
        } else {
            // update panel content
            ppDevDetailPanel.setPpDevDetailData(null);
        }

        // The divider is restored every time, so switching records or reopening the panel does not
        // move it.
        ppDevDetailSplitPane.setDividerLocation(dividerLocation);

        ppDevDetailSplitPane.validate();

        // With the firmware update feature, the show-details button is disabled while the detail
        // panel is open. removePpDevDetailPanel() enables it again.
        if (omiManagement.getOmmAttribBool(
                OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
            ppDevTaskPanel.setTaskButtonShowDetails(false);
        }
    }

    /**
     * Close the detail panel.
     */
    public void removePpDevDetailPanel() {
        // -1 marks that no detail panel is shown, so DATA_CHANGED notifications no longer refresh
        // anything.
        ppnCurrentMonitorPanel = -1;

        // debug
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
                "Removing PP device monitor detail panel");

        // preserve the divider position before removing the detail panel
        dividerLocation = ppDevDetailSplitPane.getDividerLocation();
        // remove detail panel
        ppDevDetailSplitPane.setBottomComponent(null);

        // The show-details button is enabled again only when exactly one row is selected.
        if (table.getSelectedRowCount() == 1) {
            if (omiManagement.getOmmAttribBool(
                    OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                ppDevTaskPanel.setTaskButtonShowDetails(true);
            }
        }
    }

    /**
     * Make the PP device table accessible.
     */
    private void enableTableAccess() {
        // tableActive gates the transaction and firmware subscription starts. It becomes true only
        // here, on DATA_BULK_READY.
        table.setActive(true);
        ppDevTaskPanel.setTaskButtonFilter(true);
        ppDevTaskPanel.setTaskButtonActivateEventLog(true, null);
        ppDevTaskPanel.setTaskButtonConfigureTable(true);

        // store that the table is accessible
        tableActive = true;
    }

    /**
     * Make the table inaccessible.
     */
    private void disableTableAccess() {
        // store that the table is not accessible
        tableActive = false;

        // disable access to the table
        table.setActive(false);
        // The show-details button is handled only when the firmware update attribute is present.
        // This class treats it the same way everywhere.
        if (omiManagement.getOmmAttribBool(
                OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
            ppDevTaskPanel.setTaskButtonShowDetails(false);
        }
        ppDevTaskPanel.setTaskButtonFilter(false);
        ppDevTaskPanel.setTaskButtonActivateEventLog(false, null);
        ppDevTaskPanel.setTaskButtonConfigureTable(false);
    }

    /**
     * Configure filter items.
     */
    protected void configureTableFilter() {
        // get the new filter items
        boolean filterState = UtilFilterTable
                .setFilterItems(
                        table,
                        UtilPreferences
                                .getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpDevMonitor));

        // inform the user about active filters
        ppDevTaskPanel.setTaskButtonFilterState(filterState, null);
    }

    /**
     * Start transactions if the following conditions are satisfied:
     * <ul>
     * <li>A permission allows a transaction.
     * <li>the table is active
     * <li>the component is active
     * <li>the transactions are currently not started
     * </ul>
     */
    private void checkPpTransactionStart() {
        // Either the Monitoring or the Locating permission is enough to start transactions.
        if (UtilMisc.getPermission(permissionArray,
                OmiMessage.PermissionType.Monitoring)
                || UtilMisc.getPermission(permissionArray,
                        OmiMessage.PermissionType.Locating)) {
            if (tableActive) {
                if (componentActivated) {
                    // The state is kept by PpMonitorMainPanel. Once it is true, later activations
                    // and bulk-ready notifications skip the subscription and the initial updates.
                    if (PpMonitorMainPanel.getPPDevMonitoringState() == false) {
                        PpMonitorMainPanel.setPPDevMonitoringState(true);
                        // subscribe also PP transaction events
                        ppDataHandler.subscribeEventPPTransaction();

                        // update PP group monitoring
                        ppDataHandler.updateLastPpDevAction();
                        ppDataHandler.updateActivePpDev();
                    }
                }
            }
        }
    }

    /**
     * Activates when the following conditions satisfied:
     * <ul>
     * <li>the table is active.
     * <li>the component is active.
     * <li>the subscription state is false.
     * </ul>
     */
    private void checkPpFirmwareStateStart() {
        if (tableActive) {
            if (componentActivated) {
                if (!firmwareStateSubscribed) {
                    ppDataHandler.sendFirmwareStateEventSubscription();
                    ppDataHandler.startGetPPFirmwareUpdateStatusBulk();
                    // No code in this class resets this flag. The firmware state is therefore
                    // subscribed and bulk-read at most once per panel instance.
                    firmwareStateSubscribed = true;
                }
            }
        }
    }

    /**
     * Get the PP device monitor detail panel.
     */
    private RalvinixPanel getPpDevDetailPanel() {
        if (ppDevDetailPanel == null) {
            ppDevDetailPanel = new PpDevMonitorDetailPanel(this,
                    permissionArray);
        }
        return ppDevDetailPanel;
    }

    /**
     * Get the PP device monitorig task panel.
     */
    private RalvinixPanel getPpDevTaskPanel() {
        if (ppDevTaskPanel == null) {
            ppDevTaskPanel = new PpDevMonitorTaskPanel(this, getPpDevTable());
        }
        return ppDevTaskPanel;
    }

    /**
     * Process table events.
     */
    private void processTableEvent(DataRecord record) {
        // The record is null when the selection has been cleared.
        PpDevDataRecord ppRecord = (PpDevDataRecord) record;

        // check if a row is selected,
        // because the function is called on every selection change
        // (even if all rows are deselected)
        if (ppRecord != null) {
            Integer ppn = (Integer) ppRecord.getField(PpDevDataRecord.IDX_PPN);

            // The status request and the firmware event subscription are sent for the selected PP
            // on every click or selection change, including a repeat selection of the same row.
            ppDataHandler.sendGetPPFirmwareUpdateStatus(ppn);
            ppDataHandler.sendFirmwareUpdateStateEventSubscription(ppn);
        }

        // update PP device monitor detail panel
        if (ppDevDetailSplitPane.getBottomComponent() != null) {
            if (ppRecord != null) {
                // update detail info for selected row
                createPpDevDetailPanel(ppRecord);
            } else {
                // no row selected
                removePpDevDetailPanel();
            }
        } else {
            // While the detail panel is closed, the show-details button is enabled only for
            // exactly one selected row.
            if (omiManagement.getOmmAttribBool(
                    OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                if (table.getSelectedRowCount() == 1) {
                    ppDevTaskPanel.setTaskButtonShowDetails(true);
                } else {
                    ppDevTaskPanel.setTaskButtonShowDetails(false);
                }
            }
        }
        // update info about number of table entries
        updateTableInfo();
    }

    /**
     * Start the updating when the following conditions are satisfied:
     * <ul>
     * <li>the table is active
     * <li>the component is activated
     * </ul>
     */
    @Override
    protected void componentActivateAction() {
        // Activation and DATA_BULK_READY both run the start checks. Transactions start whichever
        // comes last, and the guards inside the checks prevent a second start.
        checkPpTransactionStart();
        if (omiManagement.getOmmAttribBool(
                OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
            checkPpFirmwareStateStart();
        }
        ppDevTaskPanel.setTaskButtonActivateEventLog(null,
                PpActivityLogFile.IsLogActive());
        // The filter is reapplied from the stored preferences on every activation.
        configureTableFilter();
    }

    // ---------------------------------------------------------------------
    // GUI input callbacks
    // ---------------------------------------------------------------------

    /**
     * Callback for data change notifications.
     * 
     * @param ppn
     *            PP device number.
     * @param operation
     *            The data handler operation that causes the notification.
     */
    @Override
    public void processDataNotification(int ppn, DataNotificationEnum operation) {
        PpDevDataRecord ppRecord;

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
                "PP device notification: " + operation.toString() + ",ppn="
                        + ppn);
        switch (operation) {
        // The table stays locked until the next DATA_BULK_READY.
        case DATA_DELETED_ALL:
            // disable access to the table and dependent components
            disableTableAccess();
            break;
        case DATA_BULK_READY:
            // enable access to the table and dependent components
            enableTableAccess();
            checkPpTransactionStart();
            if (omiManagement.getOmmAttribBool(
                    OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                checkPpFirmwareStateStart();
            }
            break;
        case DATA_CHANGED:
            // update the detail window if this PP device is shown there
            if (ppn == ppnCurrentMonitorPanel) {
                // The record is read again from the handler. If it is gone, the panel keeps its
                // previous content.
                ppRecord = ppDataHandler.getPpDevData(ppn);
                if (ppRecord != null) {
                    createPpDevDetailPanel(ppRecord);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void processErrorNotification(int ppn,
            DataNotificationEnum operation, OmiMessage rsp) {
        // for PP device monitoring function not needed

    }

    @Override
    public void processStatusEvent(int ppn, int status_code,
            PpEventEnum eventName, Object[] params) {
        // for PP device monitoring function not needed
    }

    @Override
    /**
     * Callback when the table is clicked.
     * @param ppRecord The selected PP device record.
     */
    public void processTableMouseClick(DataRecord ppRecord) {
        // open PP device monitor detail row
        processTableEvent(ppRecord);
    }

    /**
     * Unlike a single click, a double click sends no firmware requests. A null record opens the
     * panel with empty content.
     */
    @Override
    /**
     * Callback when the table is double clicked.
     * @param ppRecord The selected PP device record.
     */
    public void processTableMouseDoubleClick(DataRecord ppRecord) {
        // open PP device monitor detail row
        createPpDevDetailPanel((PpDevDataRecord) ppRecord);
    }

    @Override
    /**
     * Callback when the table selection changes.
     * @param ppRecord The selected PP device record.
     */
    public void processTableSelectionChanged(DataRecord ppRecord) {
        // open PP device monitor detail row
        processTableEvent(ppRecord);
    }

    /**
     * Process the notification.
     * 
     * @param notificationEvent
     *            The reason of the notification.
     * @param itemId
     *            The data item id.
     */
    @Override
    public void processCommonDataNotification(
            DataNotificationEnum notificationEvent,
            CommonDataHandler.CommonDataItemEnum itemId) {
        switch (itemId) {
        case PPFirmwareUpdate:
            // The listener is registered only when this attribute is present. The check is
            // repeated here before commonDataHandler is used.
            if (omiManagement.getOmmAttribBool(
                    OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)) {
                CommonDataHandler.PPFirmwareUpdateClass data = null;

                try {
                    data = (CommonDataHandler.PPFirmwareUpdateClass) commonDataHandler
                            .getData(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
                    // debug
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate
                                    .toString()
                            + ": enable='"
                            + data.enable
                            + "', source='"
                            + data.name
                            + "'");
                } catch (CommonDataHandler.DataNotAvaillableException e) {
                    UtilSpy.spyError(
                            UtilSpy.SpyIdEnum.GUI_DB,
                            this,
                            "Reading "
                                    + CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate
                                            .toString() + " failed");
                    // Leaves the switch so that the null data is never read below.
                    break;
                }
                // When firmware update is disabled, all PP firmware states are reset to unknown.
                if (!data.enable) {
                    ppDataHandler.setPPFirmwareUpdateStatusToUnknown();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    /**
     * Process error notifications.
     */
    public void processCommonDataErrorNotification(
            DataNotificationEnum reason, CommonDataHandler.CommonDataItemEnum itemId,
            OmiMessage rsp) {
        // no error handling needed

    }
}
