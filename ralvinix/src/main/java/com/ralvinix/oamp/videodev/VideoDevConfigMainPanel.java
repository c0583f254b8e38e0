/*
 * Provides the panel for viewing, creating, changing and deleting video devices. The constructor
 * registers the panel with the VideoDevHandler and builds a split pane, with the device table
 * above and a detail panel below that is added on demand, plus a task button panel to the east.
 * Table clicks, selection changes and multi-selection refresh the detail panel and the task
 * buttons. Create, change and delete requests go out through the handler and mark the detail panel
 * pending. The handler's data, error, bulk progress and timeout callbacks then clear the pending
 * set, reshow failed devices, close the detail panel and reset the status bar.
 */
package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;

/**************************************************************************************
 * Main panel for configuring video devices.
 * The main panel hosts a table for displaying a list of all video devices, a detail panel
 * for displaying details of the selected video device(s) and a task panel for starting various
 * tasks like "configure", "delete" and "create" for example.<p>
 * One or more selected video devices can be changed or deleted at a time.
 */

public class VideoDevConfigMainPanel extends GuiUtilMainPanel
        implements VideoDevHandler.VideoDevNotificationInterface, ConfiguratorTableEventInterface,
        ConfiguratorTable.MultiSelectionNotificationInterface, DataHandler.DataHandlerSendBulkInterface,
        GuiProgressDlgCancel.GuiProgressDlgCancelInterface {

    private static final long serialVersionUID = 1L;
    /**
     * The two surcharge constants are not read anywhere in this class; ySizeDetailPanel (360) is
     * the height reserved for the detail panel when the divider position is computed.
     */
    protected static final int xSizeDetailPanelSurcharge = 300;
    protected static final int ySizeDetailPanelSurcharge = 150;
    protected static final int ySizeDetailPanel = 360;

    private VideoDevHandler videoDevHandler = null;
    private VideoDevHandler.VideoDevDatabase videoDevDatabase = null;
    private GuiStatusBar guiStatusBar = null;
    private GuiUtilDetailSplitPanel videoDevDetailSplitPane = null;
    private RalvinixScrollPane videoDevTablePane = null;
    private VideoDevConfigDetailPanel videoDevDetailPanel = null;
    private VideoDevConfigTaskPanel videoDevTaskPanel = null;

    /**
     * True while a create, change or delete request sent from the detail panel awaits backend
     * notifications; the notification handlers close or refill the detail panel only while this is
     * set.
     */
    private boolean detailPanelPending = false;
    /**
     * Video device IDs awaiting a backend answer. The value false means the answer is still
     * outstanding, and true means the change failed and the device is shown again in the detail
     * panel. When the map becomes empty during a change or delete, the detail panel is removed.
     */
    private HashMap<Integer, Boolean> videoDevIdsPending = new HashMap<Integer, Boolean>();
    /**
     * Last divider position of the split pane, saved whenever the detail panel is replaced or
     * removed so that reopening it restores the user's split; 0 or less means it must be computed
     * from the pane height.
     */
    private int dividerLocation = 0;
    private GuiProgressDlgCancel guiProgressDlg = null;
    /**
     * Number of per-device answers still expected for the current bulk request. The status bar
     * returns to OK after an error only when it reaches zero, and it is reset to zero when the
     * pending map empties.
     */
    private int cntNotificationsToReceive = 0;
    /**
     * Records handed to the handler for the current bulk change or delete, sized exactly to
     * cntVideoDevsSendBulkTotal.
     */
    private VideoDevHandler.VideoDevRec[] videoDevRecordsChange = null;
    /**
     * Number of devices in the current bulk request; notifyProgress treats a position equal to
     * this value as completion and computes the percentage from it.
     */
    private int cntVideoDevsSendBulkTotal;
    /**
     * Whether the running bulk request is a Change or a Delete; it selects the wording of the
     * cancel and timeout messages.
     */
    private DataHandler.SendBulkActionType sendBulkAction = null;
    /**
     * Collects components marked as erroneous in the detail panel; it is cleared whenever the
     * detail panel is refreshed or removed.
     */
    private UtilErrorComp utilErrorComp = null;

    public enum VideoDevTableConfigTypeEnum {
        VIDEO_DEV_TABLE_CONFIG,
        VIDEO_DEV_TABLE_MONITOR
    }

    /**
     * Column selection shared by getActiveTableColumns and the table constructor. The entries are
     * given in their own order, not by ascending index: 6, 8, 9, 10 and 11 come before 4 and 5,
     * and the last entry is 15.
     */
    public static final GuiUtilTableColSelect[] tableColSel = {
            new GuiUtilTableColSelect(0, true),
            new GuiUtilTableColSelect(1, false),
            new GuiUtilTableColSelect(2, true),
            new GuiUtilTableColSelect(3, false),
            new GuiUtilTableColSelect(6, true),
            new GuiUtilTableColSelect(8, false),
            new GuiUtilTableColSelect(9, true),
            new GuiUtilTableColSelect(10, true),
            new GuiUtilTableColSelect(11, true),
            new GuiUtilTableColSelect(4, true),
            new GuiUtilTableColSelect(5, true),
            new GuiUtilTableColSelect(15, false)
    };

    /*******************************************************************
     * Constructor for creating and initializing the video device main panel.
     *
     * @param videoDevHandler the handler for video device configuration.
     ******************************************************************/

    public VideoDevConfigMainPanel(VideoDevHandler videoDevHandler) {
        super();

        // The handler must be stored before initialize runs, because building the table reads
        // videoDevDatabase and the task panel needs the table.
        this.videoDevHandler = videoDevHandler;
        this.guiStatusBar = GuiMain.getGuiStatusBarObject();
        // Registration makes the handler call processVideoDevDataNotification and
        // processVideoDevErrorNotification on this panel.
        this.videoDevHandler.registerDataNotificationListener(this);

        this.videoDevDatabase = this.videoDevHandler.getDb();

        initialize();
    }

    /**
     * Order matters here. getVideoDevDetailSplitPane creates the table (through the table pane)
     * before getVideoDevTaskPanel asks for it, so both share one table. utilErrorComp is created
     * last, but the detail panel that needs it is only built lazily when first shown.
     */
    private void initialize() {
        setLayout(new BorderLayout());

        this.add(getVideoDevDetailSplitPane(), BorderLayout.CENTER);
        this.add(getVideoDevTaskPanel(), BorderLayout.EAST);

        this.utilErrorComp = new UtilErrorComp();
    }

    /**************************************************************************
     * Marks the detail panel as pending while waiting for a change returned by the
     * backend.
     *************************************************************************/
    public void setDetailPanelPending() {
        this.detailPanelPending = true;
    }

    /**************************************************************************
     * Clears the pending status of the detail panel and the pending video device IDs.
     *************************************************************************/
    public void clearDetailPanelPending() {
        this.detailPanelPending = false;
        this.videoDevIdsPending.clear();
    }

    /********************************************************************
     * Processes table events and updates the detail panel and task buttons
     * according to the selected rows.
     *************************************************************************/
    private void processTableEvent() {
        // Recomputes the task buttons from the current selection. Delete stays enabled only when
        // every selected record's field 5 state is null or unplugged. For example, selecting two
        // devices where one is unplugged and the other is in any other state disables Delete.
        int selectedRowCount = this.table.getSelectedRowCount();
        boolean enableButtonConfigure = false;
        boolean enableButtonDelete = false;
        int[] selectedRows = this.table.getSelectedRows();

        if (selectedRowCount > 0) {
            enableButtonDelete = true;
            DataRecord[] selectedRecords = new DataRecord[selectedRowCount];
            int selectedIndex;

            for (int i = 0; i < selectedRowCount; i++) {
                selectedIndex = this.table.convertRowIndexToModel(selectedRows[i]);
                selectedRecords[i] = this.videoDevDatabase.getRecordByIdx(selectedIndex);
                OmiMessage.VideoDevStateType videoDevState =
                        (OmiMessage.VideoDevStateType)((VideoDevHandler.VideoDevRec)selectedRecords[i]).getField(5);
                if (videoDevState != null && videoDevState != OmiMessage.VideoDevStateType.unplugged) {
                    enableButtonDelete = false;
                }
            }

            // With a detail panel already open, a new selection refreshes it directly and
            // Configure stays disabled. Without one, Configure is offered so the user can open it.
            if (videoDevDetailSplitPane.getBottomComponent() != null) {
                // Update existing detail panel if present
                createVideoDevDetailPanel(selectedRecords);
            } else {
                enableButtonConfigure = true;
            }
        } else {  // selectedRowCount == 0
            enableButtonConfigure = false;
            enableButtonDelete = false;
            // An empty selection closes any open detail panel, which also clears the pending
            // state.
            if (videoDevDetailSplitPane.getBottomComponent() != null) {
                removeVideoDevDetailPanel();
            }
        }

        videoDevTaskPanel.setTaskButtonConfigure(enableButtonConfigure);
        videoDevTaskPanel.setTaskButtonDelete(enableButtonDelete);
        updateTableInfo();
    }

    /********************************************************************
     * Invokes the configuration of the selected video devices.
     *********************************************************************/
    public void configureVideoDev() {
        int selectedRowCount = this.table.getSelectedRowCount();
        DataRecord[] videoDevRecords = new DataRecord[selectedRowCount];
        int[] selectedRows = this.table.getSelectedRows();
        int selectedIndex;

        for (int i = 0; i < selectedRowCount; i++) {
            selectedIndex = this.table.convertRowIndexToModel(selectedRows[i]);
            videoDevRecords[i] = this.videoDevDatabase.getRecordByIdx(selectedIndex);
        }

        createVideoDevDetailPanel(videoDevRecords);   // create a new detail panel
    }

    /**
     * Lazily builds the split pane. The table pane goes on top and the bottom is left empty until
     * createVideoDevDetailPanel inserts the detail panel.
     */
    private GuiUtilDetailSplitPanel getVideoDevDetailSplitPane() {
        if (this.videoDevDetailSplitPane == null) {
            this.videoDevDetailSplitPane = new GuiUtilDetailSplitPanel(VideoDevConfigMainPanel.ySizeDetailPanel);
            this.videoDevDetailSplitPane.setTopComponent(getVideoDevTablePane());
            this.videoDevDetailSplitPane.setBottomComponent(null);
        }

        return this.videoDevDetailSplitPane;
    }

    /**
     * Lazily builds the configurator table over videoDevDatabase. The active columns come from
     * stored preferences, and column widths are persisted under the video device config key.
     */
    private GuiUtilConfiguratorTable getVideoDevTable() {
        if (this.table == null) {
            int[] activeColumns = this.getActiveTableColumns (
                    UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectVideoDevConfig,
                    VideoDevConfigMainPanel.tableColSel);
            this.table = new GuiUtilConfiguratorTable(
                    this,
                    this.videoDevDatabase,
                    VideoDevConfigMainPanel.tableColSel,
                    activeColumns,
                    UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthVideoDevConfig);

            // Columns 0 and 2 are shown as three-digit hexadecimal, for example 26 becomes
            // "0x01A".
            this.table.setColumnFormatString(0, "0x%03X");
            this.table.setColumnFormatString(2, "0x%03X");

            // Columns 4 and 5 render their values as icons instead of text, using two- and
            // four-image icon arrays.
            this.table.setIconArray(4,
                    GuiUtilIcon.getIconArrayInactiveActive());
            this.table.setIconArray(5,
                    GuiUtilIcon.getIconArray_Disconnect_OK_Eye_Error());

            this.table.setPreferredColumnWidth(2, 30);
            this.table.setPreferredColumnWidth(4, 35);
            this.table.setPreferredColumnWidth(5, 25);
            // The preferred widths set above only take effect after this call, so new width
            // settings must come before it.
            this.table.applyPreferredColumnWidthSettings();

        }

        return this.table;
    }

    /**
     * Lazily wraps the table in a scroll pane. The split pane already exists at this point because
     * getVideoDevDetailSplitPane assigns it before calling here.
     */
    private RalvinixScrollPane getVideoDevTablePane() {
        if (this.videoDevTablePane == null) {
            this.videoDevTablePane = new RalvinixScrollPane(getVideoDevTable());

            // During construction the split pane usually has height 0, so this gives max(0, 0 -
            // 360) = 0, a zero minimum height for the table. The divider is then computed again
            // when the detail panel is first shown.
            this.dividerLocation = Math.max(0, this.videoDevDetailSplitPane.getHeight()-
                    VideoDevConfigMainPanel.ySizeDetailPanel);
            this.videoDevTablePane.setMinimumSize(new Dimension(0, this.dividerLocation));

        }

        return this.videoDevTablePane;
    }

    /**
     * Called when the handler reports DATA_BULK_READY. Configure and Delete are not enabled here
     * because they depend on the selection and are set by processTableEvent and
     * configureTaskButtonDelete.
     */
    private void enableTableAccess() {
        this.table.setActive(true);
        this.videoDevTaskPanel.setTaskButtonCreate(true);
        this.videoDevTaskPanel.setTaskButtonFilter(true);
        this.videoDevTaskPanel.setTaskButtonConfigureTable(true);
    }

    /**
     * Called on DATA_DELETED_ALL: the table is deactivated and every task button is disabled until
     * the data is loaded again.
     */
    private void disableTableAccess() {
        this.table.setActive(false);
        this.videoDevTaskPanel.setTaskButtonCreate(false);
        this.videoDevTaskPanel.setTaskButtonConfigure(false);
        this.videoDevTaskPanel.setTaskButtonDelete(false);
        this.videoDevTaskPanel.setTaskButtonFilter(false);
        this.videoDevTaskPanel.setTaskButtonConfigureTable(false);
    }

    /**
     * Applies the stored filter values to the table and shows on the Filter button whether a
     * filter is active.
     */
    protected void configureTableFilter() {
        boolean isActive = UtilFilterTable.setFilterItems(this.table,
                UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesVideoDevConfig));
        this.videoDevTaskPanel.setTaskButtonFilterState(isActive, null);
    }

    /**
     * Lazily creates the single detail panel instance, which is reused each time the panel is
     * shown again.
     */
    private RalvinixPanel getVideoDevDetailPanel() {
        if (this.videoDevDetailPanel == null) {
            this.videoDevDetailPanel = new VideoDevConfigDetailPanel(this, this.utilErrorComp);
        }

        return this.videoDevDetailPanel;
    }

    private RalvinixPanel getVideoDevTaskPanel() {
        if (this.videoDevTaskPanel == null) {
            this.videoDevTaskPanel = new VideoDevConfigTaskPanel(this, this.getVideoDevTable());
        }

        return this.videoDevTaskPanel;
    }

    /*******************************************************************
     * Creates a detail panel without any data. The user can now fill in the data
     * for the new video device to be created.
     ******************************************************************/
    public void startVideoDevCreation() {
        // Clearing the selection first keeps a selection event from loading an existing device
        // into the empty creation form.
        this.table.removeRowSelectionAll();     // deselect any selected rows
        createVideoDevDetailPanel(null);
    }

    /**
     * Shows the detail panel, reusing it if already attached, and loads the given records, or an
     * empty set for creation when null. Reusing it drops any pending state and error marks and
     * saves the current divider. Attaching a new one computes the divider when none was saved: a
     * pane 800 pixels high gives 800 - 360 = 440. The divider is then applied, and Configure is
     * disabled because the panel is open.
     */
    private void createVideoDevDetailPanel(DataRecord[] videoDevData) {
        if (this.videoDevDetailSplitPane.getBottomComponent() != null) { // Already available
            clearDetailPanelPending();
            this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
            this.utilErrorComp.clearComponents();
            this.dividerLocation = this.videoDevDetailSplitPane.getDividerLocation();
            if (videoDevData == null) {            // Create new set
                this.videoDevDetailPanel.setDefaultTab();
            }
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating " +
                    "video device config detail panel");
        } else {
            this.videoDevDetailSplitPane.setBottomComponent(getVideoDevDetailPanel());
            if (this.dividerLocation <= 0) {
                this.dividerLocation = Math.max(0, this.videoDevDetailSplitPane.getHeight()-
                        VideoDevConfigMainPanel.ySizeDetailPanel);
            }
            this.videoDevDetailPanel.setDefaultTab();
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating video device " +
                    "config detail panel");
        }

        // Each record is logged before the detail panel receives the whole array, so
        // multi-selection edits all selected devices at once.
        if (videoDevData != null) {
            VideoDevHandler.VideoDevRec videoDevRecord;
            for (int i = 0; i < videoDevData.length; i++) {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading video device[" +
                        (Integer)videoDevData[i].getField(0) + "]:");
                videoDevRecord = (VideoDevHandler.VideoDevRec)videoDevData[i];
                UtilPrint.printVideoDevRecordString(videoDevRecord, this);
            }
            this.videoDevDetailPanel.setVideoDevDetailData(videoDevData);
        } else {
            this.videoDevDetailPanel.setVideoDevDetailData(null);
        }

        this.videoDevDetailPanel.requestDefaultFocusInWindow();
        this.videoDevDetailSplitPane.setDividerLocation(this.dividerLocation);
        this.videoDevDetailSplitPane.validate();
        this.videoDevTaskPanel.setTaskButtonConfigure(false);
    }

    /***************************************************************
     * Removes the detail panel and enables the task button "Configure"
     * if a table row is still selected.
     **************************************************************/

    public void removeVideoDevDetailPanel() {
        // Closes the detail panel and resets pending state, error marks and the status bar.
        // Configure is then offered again only if a row is still selected.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing " +
                "video device config detail panel");
        clearDetailPanelPending();

        // The divider is read before the bottom component is removed, so reopening the panel
        // returns to the same split.
        this.dividerLocation = this.videoDevDetailSplitPane.getDividerLocation();
        this.videoDevDetailSplitPane.setBottomComponent(null);
        this.utilErrorComp.clearComponents();
        this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);

        if (this.table.getSelectedRow() >= 0) {
            this.videoDevTaskPanel.setTaskButtonConfigure(true);
        } else {
            this.videoDevTaskPanel.setTaskButtonConfigure(false);
        }

    }

    /**************************************************************************
     * Takes the data from the detail panel for creating a new video device.
     * If a data record is available a request to create a new video device is sent through
     * the VideoDevHandler class and the detail panel is marked as pending. Otherwise the
     * detail panel is removed.
     *
     * @return always true.
     *************************************************************************/

    public boolean createVideoDev() {
        // Takes the first record of the detail panel's data as the new device. After sending, the
        // panel stays pending until a NEW_DATA notification arrives; that notification removes the
        // panel and requests the created device. A null record just closes the panel.
        VideoDevHandler.VideoDevRec videoDevRecord = null;
        DataRecord[] videoDevData = this.videoDevDetailPanel.getVideoDevDetailData();

        this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);

        videoDevRecord = (VideoDevHandler.VideoDevRec)videoDevData[0];
        if (videoDevRecord != null) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating video device:");
            UtilPrint.printVideoDevRecordString(videoDevRecord, this);

            this.videoDevHandler.sendCreateVideoDev(videoDevRecord);
            setDetailPanelPending();
        } else {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating video device failed: " +
                    "No video device data record");
            removeVideoDevDetailPanel();
        }

        return true;
    }

    /**************************************************************************
     * Takes the data from the detail panel for changing one or more video devices.
     * Only video device records where at least one field/attribute is changed are sent.
     * If there are any, a request for changing the video device(s) is sent through the
     * VideoDevHandler class and the detail panel is marked as pending. Otherwise the
     * detail panel is removed.
     *
     * @return always true.
     *************************************************************************/

    public boolean changeVideoDev() {
        // Sends only records whose getRecordChanged flag is set. For example, with three records
        // of which two changed, two IDs are added to the pending map with false, the counters grow
        // by two, and a two-element array is sent as one bulk Change. When nothing changed, the
        // panel is closed without a request.
        DataRecord[] videoDevData = this.videoDevDetailPanel.getVideoDevDetailData();
        this.cntVideoDevsSendBulkTotal = 0;

        for (int i = 0; i < videoDevData.length; i++) {
            if ((((VideoDevHandler.VideoDevRec)videoDevData[i]).getRecordChanged())) {
                cntVideoDevsSendBulkTotal++;
                // This counter is added to, not reset, unlike cntVideoDevsSendBulkTotal; it
                // returns to zero when the pending map empties.
                cntNotificationsToReceive++;
                this.videoDevIdsPending.put((Integer)videoDevData[i].getField(0), false);
            }
        }

        if (cntVideoDevsSendBulkTotal > 0) {
            // A second pass copies the changed records into an array whose size equals the count
            // from the first pass.
            int j = 0;
            this.videoDevRecordsChange = new VideoDevHandler.VideoDevRec[cntVideoDevsSendBulkTotal];

            for (int i = 0; i < videoDevData.length; i++) {
                if ((((VideoDevHandler.VideoDevRec)videoDevData[i]).getRecordChanged())) {
                    this.videoDevRecordsChange[j++] = (VideoDevHandler.VideoDevRec)videoDevData[i];
                }
            }

            if (cntVideoDevsSendBulkTotal == 1) {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, String.format(
                        "Changing videodev[%d]\n", this.videoDevRecordsChange[0].getField(0)));
            } else {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, String.format(
                        "Changing %d video devices\n", cntVideoDevsSendBulkTotal));
            }

            this.sendBulkAction = DataHandler.SendBulkActionType.Change;
            this.videoDevHandler.sendChangeDeleteDevs(this.sendBulkAction, this.videoDevRecordsChange, this);
            this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
            setDetailPanelPending();

            // The cancellable progress dialog is shown only for bulk requests of more than one
            // device. Its progress comes through notifyProgress, and a cancel press leads to
            // canceled.
            if (this.cntVideoDevsSendBulkTotal > 1) {
                this.guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_CHANGING_VIDEO_DEVICES_IN_PROGRESS"),
                        false, true, this);
                this.guiProgressDlg.setValue(0);
                this.guiProgressDlg.setVisible(true);
            }
        } else { // No change registered
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                    "Changing video device(s): OMILIB told us there is nothing to do (all attributes are unchanged)");
            removeVideoDevDetailPanel();
        }

        return true;
    }

    /************************************************************************************
     * Asks for confirmation and sends a request to OMILIB for deleting the
     * selected video devices, if any are selected.
     ***********************************************************************************/

    public void deleteVideoDev() {
        // After a Yes in the warning dialog, all selected records are sent as one bulk Delete.
        // Only the device shown in an open detail panel becomes pending, so that panel closes once
        // its deletion is reported. Other deletions do not touch the panel.
        if (table.getSelectedRowCount() > 0) {
            GuiUtilDialog guiUtilDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                    GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                    UtilLocale.getString("TXT_DELETE_SELECTED_VIDEO_DEVICES_?"), true);
            if (guiUtilDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {

                int selIdx;
                int[] selectedRows = this.table.getSelectedRows();
                this.cntVideoDevsSendBulkTotal = selectedRows.length;
                this.cntNotificationsToReceive = selectedRows.length;
                this.videoDevRecordsChange = new VideoDevHandler.VideoDevRec[this.cntVideoDevsSendBulkTotal];
                int videoDevId;

                for (int i=0; i < this.cntVideoDevsSendBulkTotal; ++i) {
                    selIdx = this.table.convertRowIndexToModel(selectedRows[i]);
                    this.videoDevRecordsChange[i] = this.videoDevDatabase.getRecordByIdx(selIdx);

                    if (this.videoDevDetailSplitPane.getBottomComponent() != null) {
                        videoDevId = (Integer)this.videoDevRecordsChange[i].getField(0);
                        // The record's ID is compared with the detail panel's getSelectedVideoDev
                        // value; only on a match is the detail panel tied to this delete.
                        if (this.videoDevDetailPanel.getSelectedVideoDev() == videoDevId) {
                            this.videoDevIdsPending.put(videoDevId, false);
                            setDetailPanelPending();
                        }
                    }
                }

                this.sendBulkAction = DataHandler.SendBulkActionType.Delete;
                this.videoDevHandler.sendChangeDeleteDevs(this.sendBulkAction, this.videoDevRecordsChange, this);

                if (this.cntVideoDevsSendBulkTotal > 1) {
                    this.guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_VIDEO_DEVICES_IN_PROGRESS"),
                            false, true, this);
                    this.guiProgressDlg.setValue(0);
                    this.guiProgressDlg.setVisible(true);
                }
            }
        }
    }

    /**
     * Starts the handler and re-applies the stored table filter whenever this panel is activated.
     */
    protected void componentActivateAction() {
        this.videoDevHandler.start();
        configureTableFilter();
    }

    /*************************************************************************************
     * Invoked when having selected several rows and updates the detail panel
     * after the selection of multiple video devices is done.
     * Multiple selections can be created e.g. by pressing the ctrl key while selecting
     * further rows.
     *
     * @param dataRecords the data records associated with the selected rows within
     *                    the data base model from where they are fetched.
     ************************************************************************************/
    public void processMultiSelectionChanged(DataRecord[] dataRecords) {
        // Multi-selection refreshes the detail panel only when it is already open; otherwise the
        // selection only affects the task buttons.
        if (this.videoDevDetailSplitPane.getBottomComponent() != null) { // Update existing detail panel if present
            createVideoDevDetailPanel(dataRecords);
        }
    }

    /*************************************************************************************
     * This method acts as interface method for incoming video device related notifications.
     * It is invoked from the {@link com.ralvinix.omilib.VideoDevHandler} class.
     *
     * @param videoDevId the video device ID.
     * @param notification the notification from the {@link com.ralvinix.omilib.VideoDevHandler}.
     ************************************************************************************/
    public void processVideoDevDataNotification(int videoDevId,
                                                DataNotificationEnum notification) {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
                "Video device notification: " + notification.toString() +
                        ",videoDevId=" + videoDevId);

        // With nothing selected, Configure and Delete are disabled before the notification is
        // handled, since a changed data set may no longer match the earlier selection.
        if (this.table.getSelectedRowCount() == 0) {
            this.videoDevTaskPanel.setTaskButtonConfigure(false);
            this.videoDevTaskPanel.setTaskButtonDelete(false);
        }

        switch (notification) {
            case DATA_DELETED_ALL:
                disableTableAccess();
                break;
            case DATA_BULK_READY:
                enableTableAccess();
                this.guiStatusBar.showAppStateResetOverride(GuiStatusBar.AppStateEnum.APP_STATE_OK, "");
                break;
            case NEW_DATA:
                // A pending create ends on the first NEW_DATA notification: the panel is closed
                // and the device with the reported ID is requested from the backend.
                if (this.detailPanelPending) {
                    this.videoDevIdsPending.remove((Integer) videoDevId);
                    this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
                    removeVideoDevDetailPanel();
                    // Request the newly created video device
                    this.videoDevHandler.sendGetVideoDev(videoDevId);
                }
                // A device's state may have changed, so whether Delete is allowed for the
                // selection is checked again.
                configureTaskButtonDelete();
                break;
            case DATA_CHANGED_CNF:
                configureTaskButtonDelete();
                break;
            case DATA_CHANGED_RESP:
                // Each change response removes its ID from the pending map and lowers the counter
                // only for IDs that were pending. For example, with IDs 5, 6 and 7 pending, a
                // response for 5 leaves the counter at 2. The panel closes only when no IDs
                // remain, including those reshown after an error.
                if (this.detailPanelPending) {
                    if (this.videoDevIdsPending.containsKey((Integer) videoDevId)) {
                        if (this.cntNotificationsToReceive > 0) {
                            this.cntNotificationsToReceive--;
                        }
                    }

                    this.videoDevIdsPending.remove((Integer) videoDevId);

                    if (this.videoDevIdsPending.isEmpty()) {
                        this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);

                        removeVideoDevDetailPanel();
                        this.cntNotificationsToReceive = 0;
                    }

                }
                configureTaskButtonDelete();
                break;
            case DATA_DELETED:
                // Handled like a change response, but without resetting the status bar or
                // rechecking Delete. Only the device tied to the open detail panel is in the map,
                // so its deletion closes the panel.
                if (this.detailPanelPending) {
                    if (this.videoDevIdsPending.containsKey((Integer) videoDevId)) {
                        if (this.cntNotificationsToReceive > 0) {
                            this.cntNotificationsToReceive--;
                        }
                    }

                    this.videoDevIdsPending.remove((Integer) videoDevId);

                    if (this.videoDevIdsPending.isEmpty()) {
                        removeVideoDevDetailPanel();
                        this.cntNotificationsToReceive = 0;
                    }
                }

                break;
            default:
                break;
        }

    }

    /*****************************************************************************************
     * This method acts as interface method for incoming video device related error
     * notifications. It is invoked from the {@link com.ralvinix.omilib.VideoDevHandler} class.
     *
     * @param videoDevId the video device ID.
     * @param notification the notification from the {@link com.ralvinix.omilib.VideoDevHandler}.
     * @param   omiMsg the omi message from OMILIB including error attributes.
     ******************************************************************************************/

    public void processVideoDevErrorNotification(int videoDevId,
                                                 DataNotificationEnum notification,
                                                 OmiMessage omiMsg) {

        // The errCode, bad and maxLen attributes of the backend message drive the error text. bad
        // names the rejected field, and maxLen is passed on to the message builder.
        String errCodeStr = omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
        String badStr = omiMsg.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLenStr = omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());

        String errorStr = null;
        OmiMessage.errorCodes errorCode = null;

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Video device error notification: " +
                notification.toString() + ",videoDevId=" + videoDevId +
                ",errCode=" + errCodeStr + ",bad=" + badStr + ",maxLen=" + maxLenStr);

        // An errCode that is not a known enum constant leaves errorCode null, which later produces
        // the generic unknown-error text.
        try {
            errorCode = OmiMessage.errorCodes.valueOf(errCodeStr);
        } catch (IllegalArgumentException e) {
            errorCode = null;
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                    "Video device error notification: Unknown errorCode=" + errCodeStr);
        }

        // While the detail panel is pending, the offending field is marked in the panel and the
        // message uses that field's label text. Otherwise the raw bad attribute goes into the
        // message.
        if (this.detailPanelPending) {
            if (errorCode != null) {
                this.videoDevDetailPanel.markErrorComponent(badStr);
                errorStr = UtilErrorHandling.getErrorMessage(errorCode,
                        this.videoDevDetailPanel.getErrorLabelText(badStr), maxLenStr);
            }

            if (this.videoDevIdsPending.containsKey((Integer) videoDevId)) {
                if (this.cntNotificationsToReceive > 0) {
                    this.cntNotificationsToReceive--;
                }
            }

            // Only change errors reshow devices. For example, with IDs 6 and 7 pending, an error
            // for 6 sets its flag to true and reloads the panel with record 6 alone. A later
            // response for 7 leaves 6 in the map, so the panel stays open for correction.
            if (notification == DataNotificationEnum.DATA_CHANGED) { // Only handle changed ones for detail panel
                if (!this.videoDevIdsPending.containsKey((Integer) videoDevId)) {
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "videoDevId=" + videoDevId + " does " +
                            "not exist in send map anymore");
                    return;
                } else {
                    // Mark the failed video device to be shown again in the detail panel
                    this.videoDevIdsPending.put((Integer) videoDevId, true);
                    int cntViddevs = 0;
                    DataRecord[] videoDevRecords;

                    // Two passes over the map: the first sizes the array by counting failed IDs,
                    // and the second fetches those records by ID from the database.
                    for (Integer id : this.videoDevIdsPending.keySet()) {
                        if (this.videoDevIdsPending.get(id)) {
                            cntViddevs++;
                        }
                    }

                    videoDevRecords = new VideoDevHandler.VideoDevRec[cntViddevs];
                    int idx = 0;

                    for (Integer id : this.videoDevIdsPending.keySet()) {
                        if (this.videoDevIdsPending.get(id)) {
                            videoDevRecords[idx] = this.videoDevDatabase.getRecordById(id);
                            idx++;
                        }
                    }

                    this.videoDevDetailPanel.setVideoDevDetailData(videoDevRecords);
                }
            }
        } else {
            if (errorCode != null) {
                errorStr = UtilErrorHandling.getErrorMessage(errorCode, badStr, maxLenStr);
            }
        }

        // An error message is always printed, falling back to the generic unknown-error text when
        // no specific message was built.
        if (errorStr != null) {
            GuiInfoConsole.showError(errorStr);
        } else {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
        }

        // The status bar returns to OK only when no answers for the current request are still
        // expected.
        if (this.cntNotificationsToReceive == 0) {
            this.guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
        }
    }


    /***********************************************************************************
     * Enables the task button "Delete" only if all selected video devices are
     * unplugged; disables it otherwise or when no table row is selected.
     *******************************************************************************/
    private void configureTaskButtonDelete() {
        // Unlike processTableEvent, this compares field 5 directly with unplugged, so a null state
        // also disables Delete here. A single selected device that is not unplugged stops the loop
        // and disables the button.
        int selectedRowCount = this.table.getSelectedRowCount();
        boolean deletable = false;
        int[] selectedRows = this.table.getSelectedRows();
        int selectedIndex;

        if (selectedRowCount > 0) {
            deletable = true;
            for (int i = 0; i < selectedRowCount; i++) {
                selectedIndex = this.table.convertRowIndexToModel(selectedRows[i]);
                if (this.videoDevDatabase.getRecordByIdx(selectedIndex).
                        getField(5) !=  OmiMessage.VideoDevStateType.unplugged) {
                    deletable = false;
                    break;
                }
            }
        }

        this.videoDevTaskPanel.setTaskButtonDelete(deletable);
    }

    /**
     * Both mouse clicks and selection changes go through processTableEvent, so buttons and an open
     * detail panel follow the current selection.
     */
    public void processTableMouseClick(DataRecord record) {
        processTableEvent();
    }

    /**
     * A double click opens the detail panel, or refreshes an open one, with every selected record,
     * not only the clicked one; it does nothing when no row is selected.
     */
    public void processTableMouseDoubleClick(DataRecord dataRecord) {
        int selectedRowCount = this.table.getSelectedRowCount();
        DataRecord[] videoDevRecords = new DataRecord[selectedRowCount];
        int[] selectedRows = this.table.getSelectedRows();
        int selectedIndex;

        if (selectedRowCount < 1) {
            return;
        }

        for (int i = 0; i < selectedRowCount; i++) {
            selectedIndex = this.table.convertRowIndexToModel(selectedRows[i]);
            videoDevRecords[i] = this.videoDevDatabase.getRecordByIdx(selectedIndex);
        }

        createVideoDevDetailPanel(videoDevRecords);   // create a new detail panel
    }

    public void processTableSelectionChanged(DataRecord dataRecord) {
        processTableEvent();
    }

    /**
     * Bulk progress from the handler. Cancellation or pos reaching the total closes the dialog and
     * resets the status bar; a cancel also reports how far it got, for example 3 of 8. Otherwise
     * the bar moves to 100 * pos / total, so 3 of 8 gives 37 through integer division.
     */
    public void notifyProgress(int pos, boolean canceled) {
        if (canceled || (pos == this.cntVideoDevsSendBulkTotal)) {
            if (this.guiProgressDlg != null) {
                this.guiProgressDlg.dispose();
            }
            GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);

            if (canceled) {
                if (sendBulkAction == DataHandler.SendBulkActionType.Change) {
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_CHANGING_CANCELED_AFTER_*_OF_*_VIDEO_DEVICES"), pos,
                            this.cntVideoDevsSendBulkTotal));
                } else {
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_DELETING_CANCELED_AFTER_*_OF_*_VIDEO_DEVICES"), pos,
                            this.cntVideoDevsSendBulkTotal));
                }
            }
        } 
        else {
            this.guiProgressDlg.setValue(100 * pos / this.cntVideoDevsSendBulkTotal);
        }
    }

    /**
     * The handler reports a bulk timeout. The dialog is closed and an error names the position
     * reached, with wording chosen by sendBulkAction.
     */
    public void timeout (int pos) {
        if (this.guiProgressDlg != null) {
            this.guiProgressDlg.dispose();
        }

        GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);

        if (sendBulkAction == DataHandler.SendBulkActionType.Change) {
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_CHANGING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_VIDEO_DEVICES"), pos,
                    this.cntVideoDevsSendBulkTotal));
        } else {
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_DELETING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_VIDEO_DEVICES"), pos,
                    this.cntVideoDevsSendBulkTotal));
        }

    }

    /**
     * Called when the progress dialog's cancel is pressed; the handler stops the bulk request and
     * reports back through notifyProgress with canceled set.
     */
    public void canceled() {
        this.videoDevHandler.cancelChangeDeleteDevs();
    }
}
