/*
 * Drives the PP configuration screen: a table of combined PP user and device records, a detail
 * panel that opens below the table in a split pane, and a task panel of buttons to its right.
 * Table clicks and task buttons open the detail panel with cloned records. createPp, changePp,
 * deletePp and changeRelationType send requests through PpDataHandler. Two
 * NotificationHandlerClass listeners feed user and device notifications back, while the pendingUid
 * and pendingPpn maps, the detailPanelPending flag and cntNotificationsToReceive track which sent
 * records are still unanswered; the detail panel closes once none remain. Bulk change and delete
 * report progress, timeout and cancel through the DataHandlerSendBulkInterface and
 * GuiProgressDlgCancelInterface callbacks.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel.GuiProgressDlgCancelInterface;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableFilterValuesKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataHandler.DataHandlerSendBulkInterface;
import com.ralvinix.omilib.DataHandler.SendBulkActionType;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.DatabaseChangeEvent;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDataRecord;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUserByNumberHandler;
import com.ralvinix.omilib.PpUserByNumberHandler.PpUserByNumberNotificationInterface;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Acts as its own table listener (clicks, selection, multi-selection), as the bulk-send listener
 * handed to sendChangeDeletePPs, and as the cancel target of the progress dialog. So table events,
 * notification callbacks and bulk progress all converge on the same fields.
 */
public class PpConfigMainPanel extends GuiUtilMainPanel
                               implements ConfiguratorTableEventInterface,
                                          MultiSelectionNotificationInterface,
                                          DataHandlerSendBulkInterface,
                                          GuiProgressDlgCancelInterface {
    private static final long                    serialVersionUID          = 1L;

    protected static final int                   xSizeDetailPanelSurcharge = 300;
    protected static final int                   ySizeDetailPanelSurcharge = 180;
    /**
     * Height kept free for the detail panel. The divider sits at the split pane height minus this
     * value, clamped at 0. For example, a pane 900 high puts the divider at 510, and a pane 300
     * high gives max(0, -90) = 0.
     */
    protected static final int                   ySizeDetailPanel          = 390;

    private CommonDataHandler                    commonDataHandler         = null;
    private PpDataHandler                        ppDataHandler             = null;
    /**
     * Receives lookups sent by sendGetPpUserByNumber. Its replies go to
     * ppUserByNumberNotificationClass, which only prints them.
     */
    private PpUserByNumberHandler 				 ppUserByNumberHandler;
    /**
     * The two handlers are the same class and differ only in notificationType, which routes each
     * callback to the user or device processing path.
     */
    private NotificationHandlerClass             ppUserHandler             = null;
    private NotificationHandlerClass             ppDevHandler              = null;

    /**
     * An open detail panel is detected throughout by getBottomComponent() being non-null; null as
     * the bottom component means the panel is closed.
     */
    private GuiUtilDetailSplitPanel              ppDetailSplitPane         = null;
    private RalvinixScrollPane                     ppTablePane               = null;
    private PpConfigDetailPanel                  ppDetailPanel             = null;
    private PpConfigTaskPanel                    ppTaskPanel               = null;

    private GuiStatusBar                         guiStatusBar              = null;

    /**
     * Set after a create, change or delete request that affects the detail panel. Cleared,
     * together with both pending maps, only when removePpDetailPanel runs.
     */
    private boolean                              detailPanelPending        = false;
    /**
     * Maps each uid sent in the current request to whether an error has come back for it. Entries
     * start at false when sent and turn true in processError, and the entry is removed when a
     * DATA_CHANGED or DATA_DELETED notification arrives for that uid.
     */
    private HashMap<Integer, Boolean>            pendingUid                = new HashMap<Integer, Boolean>();
    /**
     * Same bookkeeping as pendingUid, but keyed by the device ppn. It is filled by changePp and
     * emptied by device DATA_CHANGED notifications.
     */
    private HashMap<Integer, Boolean>            pendingPpn                = new HashMap<Integer, Boolean>();
    /**
     * Remembers the divider position across closing and reopening the detail panel, so a
     * user-dragged size survives. 0 or less means no position has been stored yet.
     */
    private int                                  dividerLocation           = 0;
    /**
     * Outstanding replies for the last request. changePp adds one per changed user or device
     * record, and deletePp sets it to the row count. Own notifications and errors count it down,
     * never below 0. The status bar returns to OK after an error only when it reaches 0.
     */
    private int                                  cntNotificationsToReceive = 0;
    private OmiManagement                        omiManagement             = null;
    /**
     * Number of records in the last bulk list. It is the denominator of the progress percentage
     * and the total shown in cancel and timeout messages.
     */
    private int                                  cntPPSendBulkTotal;
    /**
     * Counts PPs whose user or device record changed, so a PP with both changed counts once. It is
     * only used in the log line.
     */
    private int                                  cntPPToChange;
    /**
     * Tells notifyProgress and timeout whether to word their message for a change or a delete.
     */
    private SendBulkActionType                   sendBulkAction            = null;
    /**
     * Created only when a bulk list has more than one record, and disposed on completion, cancel
     * or timeout.
     */
    private GuiProgressDlgCancel                 guiProgressDlg            = null;
    /**
     * Shared with the detail panel, which marks erroneous input components in it. It is cleared
     * each time the detail panel is refreshed or removed.
     */
    private UtilErrorComp                        utilErrorComp             = null;
    /**
     * Built once on first use and then reused, so feature flags read from omiManagement are
     * evaluated only at that first call.
     */
    private GuiUtilTableColSelect[]              tableColSel               = null;

    /**
     * Selects which processing path a NotificationHandlerClass instance uses.
     */
    private static enum NotificationTypeEnum {
        USER_NOTIFICATION, DEVICE_NOTIFICATION
    };

    /**
     * Adapter registered once for user data and once for device data. Each instance forwards to
     * the outer panel's processing methods according to its notificationType.
     */
    class NotificationHandlerClass implements PpDataNotificationInterface {
        public NotificationTypeEnum	notificationType = NotificationTypeEnum.USER_NOTIFICATION;
    	@Override
        public void processDataNotification(int uid, DataNotificationEnum dne) {
            // With no row selected, the buttons that act on a selection are switched off before
            // the notification is handled, since the notification may have removed the selected
            // row.
            if (table.getSelectedRow() == -1) {
                ppTaskPanel.setTaskButtonConfigure(false);
                ppTaskPanel.setTaskButtonChangeRelationType(false);
                ppTaskPanel.setTaskButtonDelete(false);
            }
            if (notificationType == NotificationTypeEnum.USER_NOTIFICATION) {
                processUserDataNotification(uid, dne);
            }
            else {
                processDevDataNotification(uid, dne);
            }
        }

        @Override
        public void processErrorNotification(int uid, DataNotificationEnum dne, OmiMessage omiMessage) {
        	// Error callbacks carry the notification type so processError knows whether the id is
        	// a uid or a ppn.
        	processError(notificationType, uid, dne, omiMessage);
        }

        /**
         * Status events are received but deliberately produce no reaction here.
         */
        @Override
        public void processStatusEvent(int id, int status, PpEventEnum ppEvent, Object[] params) {
        }
    }

    /**
     * Wires the data handlers and notification listeners, then builds the UI. The listeners are
     * registered before initialize() runs.
     */
    public PpConfigMainPanel(CommonDataHandler commonDataHandler, PpDataHandler ppDataHandler, PpUserByNumberHandler ppUserByNumberHandler) {
        this.guiStatusBar = GuiMain.getGuiStatusBarObject();
        this.commonDataHandler = commonDataHandler;
        this.ppDataHandler = ppDataHandler;
        // Hands the data handler's OMI handler to PpUtil before any UI component that might use it
        // is built.
        PpUtil.initOmiHandler(this.ppDataHandler.getOmiHandler());
        this.ppUserHandler = new NotificationHandlerClass();
        this.ppUserHandler.notificationType = NotificationTypeEnum.USER_NOTIFICATION;
        this.ppDataHandler.registerUserDataNotificationListener(ppUserHandler);
        this.ppDevHandler = new NotificationHandlerClass();
        this.ppDevHandler.notificationType = NotificationTypeEnum.DEVICE_NOTIFICATION;
        this.ppDataHandler.registerDevDataNotificationListener(ppDevHandler);
        // Must be assigned before initialize(). initialize builds the table, which calls
        // getTableColumnsSelection, and that method reads the feature flags from omiManagement.
        this.omiManagement = GuiMain.getOmiManagementObject();

        this.ppUserByNumberHandler = ppUserByNumberHandler;
        // The lookup listener is an instance of the inner class that only prints results to
        // standard output.
        this.ppUserByNumberHandler.registerDataNotificationListener(new ppUserByNumberNotificationClass());


        initialize();
    }

    // ...PpUserByNumber notification handlers *************************************
    private class ppUserByNumberNotificationClass implements PpUserByNumberNotificationInterface {
		@Override
		public void processPpUserByNumberNotification(PpUserDataRecord record) {
			// Prints the number, the uid as three hex digits (e.g. 26 becomes 0x01a) and the name
			// of the returned user record.
			System.out.printf("processPpUserByNumberNotification: number='%s' uid=0x%03x name='%s'\n\n",
					record.getField(PpUserDataRecord.IDX_NUM), record.getField(PpUserDataRecord.IDX_UID), record.getField(PpUserDataRecord.IDX_NAME));
		}

		@Override
		public void processPpUserByNumberErrorNotification(String number, OmiMessage omiMessage) {
			// Prints the message sequence number as two digits, the requested number and the raw
			// error code attribute.
			System.out.printf("processPpUserByNumberErrorNotification: seq=%02d number='%s' error='%s'\n\n",
					omiMessage.getAttribValInt(attribIds.seq.name()), number, omiMessage.getAttribVal(attribIds.errCode.name()));
			// Adds a second blank line after the error output.
			System.out.println();
		}
    }

    /**
     * The split pane is added first because building it creates the table that getPpTaskPanel then
     * reuses. utilErrorComp only has to exist before the first createPpDetailPanel call, which
     * builds the detail panel lazily and passes it in.
     */
    private void initialize() {
        setLayout(new BorderLayout());
        add(getPpDetailSplitPane(), BorderLayout.CENTER);
        add(getPpTaskPanel(), BorderLayout.EAST);
        utilErrorComp = new UtilErrorComp();
    }

    /**
     * Builds the list of selectable table columns in two passes. A fixed base of 30 columns (4
     * device, 26 user) is followed by optional columns that depend on feature flags from
     * omiManagement. The first pass counts the extra slots per flag and the array is grown once;
     * the second pass fills those slots in the same flag order. For example, with only
     * haveUnboundDevices and haveSIP set, cnt = 30 + 4 + 5 = 39 and idx fills slots 30 to 38.
     */
    protected GuiUtilTableColSelect[] getTableColumnsSelection() {

        if (tableColSel == null) {
            tableColSel = new GuiUtilTableColSelect[] {
                    // PP device attributes:
                    new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN),
                                              true),
                    new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_IPEI),
                                              true),
                    new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_AC),
                                              false),
                    new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ENCRYPT),
                                              false,
                                              GuiUtilIcon.getIconArrayErrorActive()),

                    // PP user attributes:
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_NAME, true),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_NUM, true),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY1, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY2, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_ADD_ID, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_SOS_NUM, false),
                    // PP user attributes - additional:
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_MAN_DOWN_NUM, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_TRACKING_ACTIVE,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOCATABLE,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOC_RIGHT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_MSG_RIGHT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_SEND_VCARD_RIGHT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_RECV_VCARD_RIGHT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_VIP,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_REGISTER_CHECK,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_FIXED_SIP_PORT, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_CALCULATED_SIP_PORT, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_NAME, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_AUTH, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_USER_NAME, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, false),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_ENABLE,
                                              false,
                                              GuiUtilIcon.getIconArrayInactiveActive()),
                    new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_TIME, false) };
            // idx is the first free slot after the base columns, and cnt grows to the final array
            // length.
            int idx = tableColSel.length;
            int cnt = tableColSel.length;

            // The unbound-devices flag chooses between four user columns (uid, relation type, GUI
            // attribute, keep local phone book) and the single DECT subscription-state column.
            // Exactly one of the two branches adds slots.
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
                cnt += 4;
            }
            else {
                // DECT subscription state
                ++cnt;
            }

            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
                cnt += 5;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
                ++cnt;
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
                ++cnt;
            }
            // Arrays.copyOf keeps the base entries and appends null slots. Every slot counted
            // above must be filled below, so each flag must add the same number of slots in both
            // passes.
            tableColSel = Arrays.copyOf(tableColSel, cnt);

            // The flags are checked again in the counting order, each branch writing exactly as
            // many entries as it counted.
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_UID, true);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_REL_TYPE, true);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_GUI_ATTRIB1,
                                                               true,
                                                               GuiUtilIcon.getIconArrayErrorActive());
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEEP_LOCAL_PB,
                                                               false,
                                                               GuiUtilIcon.getIconArrayInactiveActive());
            }
            else {
                // DECT subscription state
                tableColSel[idx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBED),
                                                               true,
                                                               GuiUtilIcon.getIconArrayErrorErrorActive());
            }

            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_VOICEBOX_NUM,
                                                               false);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_EXTERNAL,
                                                               false,
                                                               GuiUtilIcon.getIconArrayInactiveActive());
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_PERMANENT,
                                                               false,
                                                               GuiUtilIcon.getIconArrayInactiveActive());
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM,
                                                               false,
                                                               GuiUtilIcon.getIconArrayInactiveActive());
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_AUTH_ID,
                                                               false);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_ANSWER,
                                                               false);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MICROPHONE_MUTE,
                                                               false);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_WARNING_TONE,
                                                               false);
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_BARGE_IN,
                                                               false);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE,
                                                               false);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MONITORING,
                                                               false);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID,
                                                               false);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
                tableColSel[idx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY),
                                                               false,
                                                               GuiUtilIcon.getIconArrayInactiveActive());
            }
        }
        return tableColSel;
    }

    /**
     * Handles user-side notifications: DATA_DELETED_ALL locks the table, DATA_BULK_READY unlocks
     * it, NEW_DATA closes a pending detail panel, and DATA_CHANGED or DATA_DELETED count down the
     * request that is awaiting replies.
     */
    void processUserDataNotification(int uid, DataNotificationEnum dne) {
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "PP user notification: "+dne.toString() + ",uid=" + uid);
        switch (dne) {
            case DATA_DELETED_ALL:
                disableTableAccess();
                break;
            case DATA_BULK_READY:
                enableTableAccess();
                break;
            case NEW_DATA:
            	// After createPp the pending maps are empty, so the first NEW_DATA closes the
            	// detail panel that held the new PP.
            	if (detailPanelPending) {
                    removePpDetailPanel();
                }
                break;
            case DATA_CHANGED:
            case DATA_DELETED:
                // Suppose changePp sent user uid 5 and device ppn 7. This user notification
                // removes 5, but pendingPpn still holds 7, so the panel stays. The later device
                // notification for 7 empties both maps and closes it.
                if (detailPanelPending) {
                    boolean removeDetail = true;
                    // Check if notification information is our own PP User:
                    if (pendingUid.containsKey(uid)) {
                        if (cntNotificationsToReceive > 0) {
                            --cntNotificationsToReceive;
                        }
                    }
                    // Removing an absent key is harmless. A uid that was never sent therefore
                    // leaves the maps as they are, and the panel closes if both maps are already
                    // empty.
                    pendingUid.remove(uid);
                    if (pendingUid.isEmpty() == false || pendingPpn.isEmpty() == false) {
                        // Still PP User or Device Notifications to receive:
                        removeDetail = false;
                    }
                    if (removeDetail) {
                        removePpDetailPanel();
                        // The counter is forced to 0 once the panel closes, so stray replies from
                        // the finished request cannot keep it above zero.
                        cntNotificationsToReceive = 0;
                    }
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Device-side counterpart of processUserDataNotification. Only DATA_CHANGED for a pending
     * device counts, other notification types are ignored, and the panel closes when both pending
     * maps are empty.
     */
    void processDevDataNotification(int ppn, DataNotificationEnum dne) {
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "PP device notification: "+dne.toString() + ",ppn=" + ppn);
        if(detailPanelPending) {
        	if (dne == DataNotificationEnum.DATA_CHANGED) {
        		boolean removeDetail = true;
        		// Check if notification information is our own PP Device:
	            if (pendingPpn.containsKey(ppn)) {
	                // Own device notification
	                pendingPpn.remove(ppn);
                    if (cntNotificationsToReceive > 0) {
                        --cntNotificationsToReceive;
                    }
	            }
	            // Both maps are checked because a single changePp can wait on user and device
	            // replies at the same time.
	            if(pendingPpn.isEmpty() == false || pendingUid.isEmpty() == false) {
	            	// Still PP User or Device Notifications to receive:
	            	removeDetail = false;
	            }
	            if(removeDetail) {
		            removePpDetailPanel();
		            cntNotificationsToReceive = 0;
	            }
        	}
        }
    }

    /**
     * Turns an error reply into a message and, while the detail panel is pending, reloads the
     * panel with only the records that failed. For device notifications the uid parameter carries
     * a ppn. The errCode string is mapped to the errorCodes enum; a code that matches no constant
     * leaves error null, which later falls back to the unknown-error text.
     */
    private void processError(NotificationTypeEnum notificationType, int uid, DataNotificationEnum dne,
    		OmiMessage omiMessage) {
        errorCodes error = null;
        String errCode = omiMessage.getAttribVal(attribIds.errCode.name());
        String bad = omiMessage.getAttribVal(attribIds.bad.name());
        String maxLen = omiMessage.getAttribVal(attribIds.maxLen.name());
        PpUserDataRecord[] ppUser = null;
        PpDevDataRecord[] ppDev = null;
        String errText = null;

        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "PP error notification: " 
        		+ dne.toString() + ",type=" + notificationType.toString() + ",id=" + uid
        		+ ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);

        try {
            error = errorCodes.valueOf(errCode);
        }
        catch (IllegalArgumentException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "PP error notification: unknown errorCode="
                    + errCode);
            error = null;
        }

        // With a pending panel, the component named by the bad attribute is highlighted, and its
        // field label is used in the message instead of the raw attribute name.
        if (detailPanelPending) {
            // Clean up and get error text:
            if (bad != null) {
                ppDetailPanel.markErrorComponent(bad);
            }
            String errLabel = ppDetailPanel.getErrorLabelText(bad);
            if (error != null) {
                // An out-of-memory error on the permanent attribute gets its own text about the
                // permanent-user limit. All other known codes use the generic message built from
                // code, label and maxLen.
                if (error.equals(errorCodes.ENoMem) && bad != null
                        && bad.equals(PPUserType.permanent.name())) {
                    // Special error text when no more permanent users can be configured:
                    errText = UtilLocale.getString("TXT_MAX_NUMBER_OF_PERMANENT_USERS_ALREADY_CONFIGURED_!");
                }
                else {
                    // Default error text:
                    errText = UtilErrorHandling.getErrorMessage(error, errLabel, maxLen);
                }
            }
            // Only replies for ids that this panel sent count down the outstanding counter.
            if( (notificationType==NotificationTypeEnum.USER_NOTIFICATION && pendingUid.containsKey(uid))
              ||(notificationType==NotificationTypeEnum.DEVICE_NOTIFICATION && pendingPpn.containsKey(uid)) ) {
                if (cntNotificationsToReceive > 0) {
                    --cntNotificationsToReceive;
                }
            }

            if (dne == DataNotificationEnum.DATA_CHANGED) {
                int cnt = 0;
                // Marking the uid true records that this user failed. The panel is then refilled
                // with every failed user and its device, looked up fresh from ppDataHandler by the
                // user's IDX_PPN. Missing records leave null entries.
                if(notificationType==NotificationTypeEnum.USER_NOTIFICATION) {
                	// DATA_CHANGED notification received for user:
		            if (pendingUid.containsKey(uid)) {
		                // Own notification
		                pendingUid.put(uid, true);
		            }
		            else {
		                // Notification not for me, just in case...
		                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "uid=" + uid
		                        + " does not exist in send map anymore");
		                // An error for an id that this panel no longer tracks returns early, so no
		                // message is shown and the status bar stays unchanged.
		                return;
		            }
		            // Get number of PP users with a received error:
		            for (Integer myUid : pendingUid.keySet()) {
		                if (pendingUid.get(myUid) == true) {
		                    ++cnt;
		                }
		            }
		            // Both loops walk the same unmodified keySet, so they visit ids in the same
		            // order and array positions line up. For example, if uids 3 and 9 both failed,
		            // cnt is 2 and both arrays get two entries.
		            ppUser = new PpUserDataRecord[cnt];
		            ppDev = new PpDevDataRecord[cnt];
		            cnt = 0;
		            for (Integer myUid : pendingUid.keySet()) {
		                if (pendingUid.get(myUid) == true) {
		                    ppUser[cnt] = ppDataHandler.getPpUserData(myUid);
		                    if(ppUser[cnt] != null) {
		                        Integer myPpn = (Integer)ppUser[cnt].getField(PpUserDataRecord.IDX_PPN);
		                        if (myPpn!=null) {
		                            ppDev[cnt] = ppDataHandler.getPpDevData(myPpn);
		                        }
		                    }
		                    ++cnt;
		                }
		            }
                }
                // Device case mirrors the user case: the ppn is marked failed, and each failed
                // device is paired with its user through the device's IDX_UID field.
                if(notificationType==NotificationTypeEnum.DEVICE_NOTIFICATION) {
                	// DATA_CHANGED notification received for device:
		            if (pendingPpn.containsKey(uid)) {
		                // Own notification
		                pendingPpn.put(uid, true);
		            }
		            else {
		                // Notification not for me, just in case...
		                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "ppn=" + uid
		                        + " does not exist in send map anymore");
		                return;
		            }
		            // Get number of PP devices with a received error:
		            for (Integer myPpn : pendingPpn.keySet()) {
		                if (pendingPpn.get(myPpn) == true) {
		                    ++cnt;
		                }
		            }
		            ppUser = new PpUserDataRecord[cnt];
		            ppDev = new PpDevDataRecord[cnt];
		            cnt = 0;
		            for (Integer myPpn : pendingPpn.keySet()) {
		                if (pendingPpn.get(myPpn) == true) {
		                    ppDev[cnt] = ppDataHandler.getPpDevData(myPpn);
		                    if(ppDev[cnt] != null) {
		                        Integer myUid = (Integer)ppDev[cnt].getField(PpDevDataRecord.IDX_UID);
		                        if (myUid!=null) {
		                            ppUser[cnt] = ppDataHandler.getPpUserData(myUid);
		                        }
		                    }
		                    ++cnt;
		                }
		            }
		            
                }
	            // The detail panel is reloaded only for DATA_CHANGED errors, so the user can
	            // correct and resend just the failed PPs. Other error types keep the current panel
	            // content.
	            ppDetailPanel.setPpUserDetailData(ppUser);
	            ppDetailPanel.setPpDevDetailData(ppDev);
            }
            
        }
        else {
            // No detail panel pending.
            if (error != null) {
                // Default error text:
                errText = UtilErrorHandling.getErrorMessage(error, bad, maxLen);
            }
        }
        // Messages are shown only while this panel is the active component. The status bar leaves
        // the busy state only after the last outstanding reply, so one error in a bulk change
        // keeps it busy until the rest arrive.
        if (componentActivated) {
            // Show error message
            if (errText != null) {
                GuiInfoConsole.showError(errText);
            }
            else {
                // No error text, show default error notice to user:
                GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }
            if (cntNotificationsToReceive == 0) {
                guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
            }
        }
    }

    /**
     * Only sets the flag; callers fill pendingUid and pendingPpn themselves when they need to wait
     * for specific ids.
     */
    public void setDetailPanelPending() {
        detailPanelPending = true;
    }

    /**
     * Ends any wait on the last request, so later notifications no longer close or refill the
     * detail panel.
     */
    private void clearDetailPanelPending() {
        detailPanelPending = false;
        pendingUid.clear();
        pendingPpn.clear();
    }

    @Override
    public void processTableMouseClick(DataRecord activeRecord) {
        processTableEvent();
    }

    /**
     * Opens or refreshes the detail panel with clones of all selected rows. View row indexes are
     * converted to model indexes because sorting or filtering can change the view order.
     */
    @Override
    public void processTableMouseDoubleClick(DataRecord activeRecord) {
        int idx;
        int row[];
        DataRecord[] selectRecords;
        int noRows = table.getSelectedRowCount();

        // Nothing is opened when the double-click left no row selected.
        if (noRows < 1) {
            // Rows were unselected.
            return;
        }
        selectRecords = new DataRecord[noRows];
        row = table.getSelectedRows();
        for (int i = 0; i < noRows; i++) {
            idx = table.convertRowIndexToModel(row[i]);
            selectRecords[i] = (ppDataHandler.getDatabase().getRecordByIdx(idx)).clone();
        }
        createPpDetailPanel(selectRecords);
    }

    @Override
    public void processTableSelectionChanged(DataRecord activeRecord) {
        processTableEvent();
    }

    /**
     * Recomputes the task button states from the current selection and keeps an open detail panel
     * in step with it. Configure and delete need at least one selected row.
     */
    private void processTableEvent() {
        boolean taskConfigure = false;
        boolean taskChangeRelationType = false;
        boolean taskDelete = false;
        Object obj;
        int noRows = table.getSelectedRowCount();
        DataRecord[] selectRecords = null;

        if (noRows <= 0) {
            // No rows selected, do nothing
        }
        else {
            int idx;
            int[] row = table.getSelectedRows();
            taskConfigure = true;
            taskDelete = true;
            selectRecords = new DataRecord[noRows];

            for (int i = 0; i < noRows; i++) {
                idx = table.convertRowIndexToModel(row[i]);
                selectRecords[i] = (ppDataHandler.getDatabase().getRecordByIdx(idx)).clone();
            }

            // Enable/disable the change relation type button --> if only DECT subscribed "fixed" or
            // "dynamic" relationship PPs selected:
            obj = UtilMisc.getRecordsFieldObject(selectRecords, PpUserDataRecord.IDX_REL_TYPE,
                                                 OmiMessage.PPRelTypeType.Unbound);
            Object obj1 = UtilMisc.getRecordsFieldObject(selectRecords, PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBED), OmiMessage.DECTSubscriptionStateType.No);
            // Allow change relation type for any DECT subscribed portables:
            if (OmiMessage.PPRelTypeType.class == obj.getClass() && ((OmiMessage.PPRelTypeType) obj == PPRelTypeType.Fixed || (OmiMessage.PPRelTypeType) obj == PPRelTypeType.Dynamic)
                    && OmiMessage.DECTSubscriptionStateType.class == obj1.getClass() && (OmiMessage.DECTSubscriptionStateType) obj1 != OmiMessage.DECTSubscriptionStateType.No) {
                taskChangeRelationType = true;
            }
            else {
                taskChangeRelationType = false;
            }
        }

        // With the detail panel open, selecting rows refreshes it and clearing the selection
        // closes it. Either way, configure and change relation type end up off, overriding what
        // removePpDetailPanel set.
        if (ppDetailSplitPane.getBottomComponent() != null) {
            if (noRows > 0) {
                // PP selected - create PP detail panel with data:
                createPpDetailPanel(selectRecords);
            }
            else {
                // No PP selected - remove detail panel
                removePpDetailPanel();
            }
            taskConfigure = false;
            taskChangeRelationType = false;
        }
        ppTaskPanel.setTaskButtonConfigure(taskConfigure);
        ppTaskPanel.setTaskButtonChangeRelationType(taskChangeRelationType);
        ppTaskPanel.setTaskButtonDelete(taskDelete);

        updateTableInfo();
    }

    /**
     * Task-button path to the detail panel. Like a double-click it passes clones, and with no
     * selection it does nothing.
     */
    public void configurePp() {
        int noRows = table.getSelectedRowCount();
        int idx;
        int row[] = table.getSelectedRows();
        DataRecord[] selectRecords = new DataRecord[noRows];

        for (int i = 0; i < noRows; i++) {
            idx = table.convertRowIndexToModel(row[i]);
            selectRecords[i] = (ppDataHandler.getDatabase().getRecordByIdx(idx)).clone();
        }

        if (noRows > 0) {
            // Create detail panel with PP data:
            createPpDetailPanel(selectRecords);
        }
    }

    /**
     * Toggles the relation type of every selected PP, one request per row: Fixed becomes Dynamic
     * and any other type, Unbound included, becomes Fixed. The stored records are only read, and
     * no pending state is set, so the result shows only through normal data notifications.
     */
    public void changeRelationType() {
        int noRows = table.getSelectedRowCount();
        int idx = 0;
        int row[] = table.getSelectedRows();
        PpDataRecord ppRecord;
        Integer uid;
        PPRelTypeType oldType;
        PPRelTypeType newType;

        for (int i = 0; i < noRows; i++) {
            idx = table.convertRowIndexToModel(row[i]);
            ppRecord = ppDataHandler.getDatabase().getRecordByIdx(idx);
            uid = (Integer)ppRecord.getField(PpUserDataRecord.IDX_UID);
            oldType = (PPRelTypeType)ppRecord.getField(PpUserDataRecord.IDX_REL_TYPE);
            if(oldType == PPRelTypeType.Fixed) {
                newType = PPRelTypeType.Dynamic;
            }
            else {
                // Any other old type gets "fixed":
                newType = PPRelTypeType.Fixed;
            }
            ppDataHandler.sendSetPPUserDevRelation(uid, newType);
        }
    }

    /**
     * Sends one lookup per selected row using that row's number; with no selection it sends a
     * single lookup for a fixed number string. Replies are only printed by
     * ppUserByNumberNotificationClass.
     */
    protected void sendGetPpUserByNumber() {
        int noRows = table.getSelectedRowCount();
        int idx;
        int row[] = table.getSelectedRows();
        DataRecord ppRecord;
        String number;

        if (noRows == 0) {
            ppUserByNumberHandler.sendGetPPUserByNumber("999999999");
        }
        else {
	        for (int i = 0; i < noRows; i++) {
	            idx = table.convertRowIndexToModel(row[i]);
	            ppRecord = ppDataHandler.getDatabase().getRecordByIdx(idx);
	            number = (String) ppRecord.getField(PpUserDataRecord.IDX_NUM);
	            ppUserByNumberHandler.sendGetPPUserByNumber(number);
	        }
        }
    }


    private GuiUtilDetailSplitPanel getPpDetailSplitPane() {
        if (ppDetailSplitPane == null) {
            // The split pane is assigned before getPpTablePane runs, because that method reads the
            // pane's height.
            ppDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
            ppDetailSplitPane.setTopComponent(getPpTablePane());
            // Starting with a null bottom component means the detail panel starts closed.
            ppDetailSplitPane.setBottomComponent(null);
        }
        return ppDetailSplitPane;
    }

    /**
     * Builds the inherited table once. Its visible columns come from the stored preferences,
     * checked against getTableColumnsSelection, and its widths are persisted under the PP
     * configuration key.
     */
    private GuiUtilConfiguratorTable getPpTable() {

        if (table == null) {
            table = new GuiUtilConfiguratorTable(this, ppDataHandler.getDatabase(),
                                                 getTableColumnsSelection(),
                                                 getActiveTableColumns(TableColSelectKeyTypeEnum.TableColSelectPpConfig,
                                                                       getTableColumnsSelection(),
                                                                       true),
                                                 TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpConfig);
            table.setType(DatabaseChangeEvent.DatabaseChangeType.ALL);
            // PIN and SIP password columns are registered as password columns.
            table.setPasswordColum(PpUserDataRecord.IDX_PIN);
            table.setPasswordColum(PpUserDataRecord.IDX_SIP_PW);
            // Ids are shown as three-digit hex, e.g. uid 26 appears as 0x01A. Both the user-side
            // and device-side uid and ppn fields get this format.
            table.setColumnFormatString(PpUserDataRecord.IDX_UID, "0x%03X");
            table.setColumnFormatString(PpUserDataRecord.IDX_PPN, "0x%03X");
            table.setColumnFormatString(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN), "0x%03X");
            table.setColumnFormatString(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_UID), "0x%03X");
            // For the key lock time column, an integer 0 is treated as an invalid value.
            table.setZeroIntAsInvalid(PpUserDataRecord.IDX_KEY_LOCK_TIME);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_UID, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_REL_TYPE, 35);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_GUI_ATTRIB1, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_EXTERNAL, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, 20);
            table.setPreferredColumnWidth(PpUserDataRecord.IDX_PERMANENT, 20);
            table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN), 20);
            // Applied after all the preferred widths above are set, so they take effect together.
            table.applyPreferredColumnWidthSettings();
        }
        return table;
    }

    private RalvinixScrollPane getPpTablePane() {
        if (ppTablePane == null) {
            ppTablePane = new RalvinixScrollPane(getPpTable());
            // The table's minimum height is derived from the split pane height minus the detail
            // panel height, clamped at 0.
            dividerLocation = Math.max(0, ppDetailSplitPane.getHeight() - ySizeDetailPanel);
            ppTablePane.setMinimumSize(new Dimension(0, dividerLocation));
        }
        return ppTablePane;
    }

    /**
     * Only re-enables buttons that do not depend on a selection; configure, change relation type
     * and delete come back through later selection events.
     */
    private void enableTableAccess() {
        table.setActive(true);
        ppTaskPanel.setTaskButtonCreate(true);
        ppTaskPanel.setTaskButtonConfigureTable(true);
        ppTaskPanel.setTaskButtonFilter(true);
    }

    /**
     * Used while the whole PP data set is being reloaded, so every button that touches the table
     * is disabled along with the table itself.
     */
    private void disableTableAccess() {
        table.setActive(false);
        ppTaskPanel.setTaskButtonCreate(false);
        ppTaskPanel.setTaskButtonConfigure(false);
        ppTaskPanel.setTaskButtonChangeRelationType(false);
        ppTaskPanel.setTaskButtonDelete(false);
        ppTaskPanel.setTaskButtonConfigureTable(false);
        ppTaskPanel.setTaskButtonFilter(false);
    }

    protected void configureTableFilter() {
        // Reapplies the saved filter values to the table, and the filter button shows whether a
        // filter ended up active.
        boolean filterOn = UtilFilterTable.setFilterItems(table, UtilPreferences.getTableFilterValues(TableFilterValuesKeyTypeEnum.TableFilterValuesPpConfig));

        ppTaskPanel.setTaskButtonFilterState(filterOn, null);
    }

    private RalvinixPanel getPpDetailPanel() {
        if (ppDetailPanel == null) {
            // Created on first use; utilErrorComp must already exist, which initialize guarantees.
            ppDetailPanel = new PpConfigDetailPanel(this, utilErrorComp);
        }
        return ppDetailPanel;
    }

    private RalvinixPanel getPpTaskPanel() {
        if (ppTaskPanel == null) {
            // The task panel gets the same table instance that the split pane holds.
            ppTaskPanel = new PpConfigTaskPanel(this, commonDataHandler, getPpTable());
        }
        return ppTaskPanel;
    }

    /**
     * Clears the selection and opens an empty detail panel for entering a new PP.
     */
    public void StartPpCreation() {
        table.removeRowSelectionAll();
        createPpDetailPanel(null);
    }

    /**
     * Opens the detail panel or, if it is already open, refreshes it with the given records; null
     * records give an empty panel for a new PP. An open panel keeps its tab and the user's divider
     * position, while its error marks and status are reset. A newly opened panel starts on its
     * default tab and uses the stored or computed divider.
     */
    private void createPpDetailPanel(DataRecord[] selectRecords) {
        boolean resetTabFocus = false;

        if (ppDetailSplitPane.getBottomComponent() != null) {
            // Detail panel already created
            guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
            utilErrorComp.clearComponents();
            dividerLocation = ppDetailSplitPane.getDividerLocation();
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating PP config detail panel");
        }
        else {
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating PP config detail panel");
            ppDetailSplitPane.setBottomComponent(getPpDetailPanel());
            // Uses a stored divider position if one exists; otherwise it reserves ySizeDetailPanel
            // at the bottom.
            if (dividerLocation <= 0)
                dividerLocation = Math.max(0, ppDetailSplitPane.getHeight() - ySizeDetailPanel);
            resetTabFocus = true;
        }
        if (selectRecords != null) {
            // Update PP detail panel with PP data:
            PpUserDataRecord[] ppUserDetail = new PpUserDataRecord[selectRecords.length];
            PpDevDataRecord[] ppDevDetail = new PpDevDataRecord[selectRecords.length];

            if (resetTabFocus) {
                ppDetailPanel.setDefaultTab();
                resetTabFocus = false;
            }

            // Each combined record is split into its user and device parts at the same index, so
            // the two arrays stay parallel for the detail panel.
            for (int i = 0; i < selectRecords.length; i++) {
                PpDataRecord ppVal = (PpDataRecord)selectRecords[i];
                ppUserDetail[i] = ppVal.ppUser;
                ppDevDetail[i] = ppVal.ppDev;

                Integer uid = (Integer) ppUserDetail[i].getField(PpUserDataRecord.IDX_UID);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading PP user[" + uid + "]:");
                UtilPrint.printPpUserDataRecordString(ppUserDetail[i], this);
                Integer ppn = (Integer) ppDevDetail[i].getField(PpDevDataRecord.IDX_PPN);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading PP device[" + ppn + "]:");
                UtilPrint.printPpDevDataRecordString(ppDevDetail[i], this);
            }
            ppDetailPanel.setPpUserDetailData(ppUserDetail);
            ppDetailPanel.setPpDevDetailData(ppDevDetail);
        }
        else {
            // ...no data to display
            if (resetTabFocus) {
                ppDetailPanel.setDefaultTab();
                resetTabFocus = false;
            }

            // Create empty detail panel:
            ppDetailPanel.setPpUserDetailData(null);
            ppDetailPanel.setPpDevDetailData(null);
        }
        ppDetailPanel.requestDefaultFocusInWindow();

        // Restore detail panel size:
        ppDetailSplitPane.setDividerLocation(dividerLocation);
        ppDetailSplitPane.validate();
        // Disable not available tasks:
        ppTaskPanel.setTaskButtonConfigure(false);
        ppTaskPanel.setTaskButtonChangeRelationType(false);
    }
    /**
     * Closes the detail panel and ends any pending request tracking. It saves the divider for the
     * next opening and then sets the task buttons from the current selection.
     */
    public void removePpDetailPanel() {
        int noRows = table.getSelectedRowCount();
        int idx;
        int[] row = null;
        DataRecord[] selectRecords = null;

        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing PP config detail panel");

        clearDetailPanelPending();
        utilErrorComp.clearComponents();
        guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
        dividerLocation = ppDetailSplitPane.getDividerLocation();
        ppDetailSplitPane.setBottomComponent(null);
        if (noRows <= 0) {
            // No PP selected, nothing to delete
            ppTaskPanel.setTaskButtonDelete(false);
        }
        else {
            // At least one PP selected - enable 'configure' and 'delete' tasks:
            ppTaskPanel.setTaskButtonConfigure(true);
            ppTaskPanel.setTaskButtonDelete(true);
        }
        // Change relation type is enabled here when the combined relation type is Fixed or
        // Dynamic; unlike processTableEvent, the subscription state is not consulted.
        if (noRows > 0) {
            // PP selected - enable or disable change relation type button --> if only "fixed" or
            // "dynamic" relationship PPs selected:
            Object obj;
            row = table.getSelectedRows();
            selectRecords = new DataRecord[noRows];
            for (int i = 0; i < noRows; i++) {
                idx = table.convertRowIndexToModel(row[i]);
                selectRecords[i] = (ppDataHandler.getDatabase().getRecordByIdx(idx)).clone();
            }
            obj = UtilMisc.getRecordsFieldObject(selectRecords, PpUserDataRecord.IDX_REL_TYPE,
                                                 OmiMessage.PPRelTypeType.Unbound);
            if (OmiMessage.PPRelTypeType.class == obj.getClass() && (OmiMessage.PPRelTypeType) obj == PPRelTypeType.Fixed
                    || (OmiMessage.PPRelTypeType) obj == PPRelTypeType.Dynamic) {
                ppTaskPanel.setTaskButtonChangeRelationType(true);
            }
            else {
                ppTaskPanel.setTaskButtonChangeRelationType(false);
            }
        }
    }

    /**
     * Sends a create request for the first PP in the detail panel; it expects a device array with
     * at least one entry whenever the user array is present. Both halves are forced to the Fixed
     * relation type. The panel is marked pending with empty maps, so the following NEW_DATA
     * notification closes it.
     */
    public void createPp() {
        PpUserDataRecord[] ppUserRec = (PpUserDataRecord[]) ppDetailPanel.getPpUserDetailData();
        PpDevDataRecord[] ppDevRec = (PpDevDataRecord[]) ppDetailPanel.getPpDevDetailData();

        if (ppUserRec == null) {
            // No PP detail data available
        }
        else {
            // Detail data available, create one PP
            guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
            PpUserDataRecord ppUser = ppUserRec[0];
            PpDevDataRecord ppDevice = ppDevRec[0];
            ppUser.setField(PpUserDataRecord.IDX_REL_TYPE, OmiMessage.PPRelTypeType.Fixed);
            ppDevice.setField(PpDevDataRecord.IDX_REL_TYPE, OmiMessage.PPRelTypeType.Fixed);

            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating PP user:");
            
            
            
            UtilPrint.printPpUserDataRecordString(ppUser, this);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating PP device:");
            UtilPrint.printPpDevDataRecordString(ppDevice, this);
            // send a PpDataRecord object to the PpDataHandler
            PpDataRecord ppRec = new PpDataRecord(ppUser, ppDevice);
            ppDataHandler.sendCreatePp(ppRec);
            setDetailPanelPending();
        }
    }

    /**
     * Sends only the changed user and device records of the detail panel as one bulk change, then
     * waits for their notifications before closing the panel. For example, three PPs where PP0 has
     * only a user change, PP1 has both changes and PP2 none give cntPPSendBulkTotal 3,
     * cntPPToChange 2 and the list [user0, user1, device1].
     */
    public void changePp() {
        Integer uid;
        PpUserDataRecord[] ppUserRec = (PpUserDataRecord[]) ppDetailPanel.getPpUserDetailData();
        PpDevDataRecord[] ppDevRec = (PpDevDataRecord[]) ppDetailPanel.getPpDevDetailData();
        boolean changed;

        if (ppUserRec == null || ppDevRec == null) {
            // No PP detail data available
            return;
        }

        // Create list of PPs to change:
        cntPPSendBulkTotal = 0;
        cntPPToChange = 0;

        // Get all changed PP users and devices:
        for (int i = 0; i < ppUserRec.length; i++) {
            changed = false;
            // Each changed record has its transient fields updated, adds one expected reply and is
            // registered as pending under its uid or ppn with no error yet.
            if (ppUserRec[i].getRecordChanged()) {
                ppDataHandler.getUserDatabase().updateTransientFields(ppUserRec[i]);
                ++cntPPSendBulkTotal;
                ++cntNotificationsToReceive;
                changed = true;
                uid = (Integer) ppUserRec[i].getField(PpUserDataRecord.IDX_UID);
                pendingUid.put(uid, false);
            }
            if (ppDevRec[i].getRecordChanged()) {
                ppDataHandler.getDevDatabase().updateTransientFields(ppDevRec[i]);
                ++cntPPSendBulkTotal;
                ++cntNotificationsToReceive;
                changed = true;
                uid = (Integer) ppDevRec[i].getField(PpDevDataRecord.IDX_PPN);
                pendingPpn.put(uid, false);
            }
            if (changed) {
                ++cntPPToChange;
            }
        }

        if (cntPPSendBulkTotal > 0) {
            // List of PP users and devices generated and not empty - send bulk change ind:
            int j = 0;
            // The second pass re-tests getRecordChanged in the same user-then-device order as the
            // counting pass, so j ends exactly at cntPPSendBulkTotal.
            DataRecord[] changeList = new DataRecord[cntPPSendBulkTotal];
            for (int i = 0; i < ppUserRec.length; i++) {
                if (ppUserRec[i].getRecordChanged()) {
                    changeList[j++] = ppUserRec[i];
                }
                if (ppDevRec[i].getRecordChanged()) {
                    changeList[j++] = ppDevRec[i];
                }
            }
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, String.format("Changing %d PP(s)\n", cntPPToChange));
            sendBulkAction = SendBulkActionType.Change;
            ppDataHandler.sendChangeDeletePPs(sendBulkAction, changeList, this);
            guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
            setDetailPanelPending();

            // A single record is sent without a progress dialog; notifyProgress then uses
            // guiProgressDlg only when finishing.
            if (cntPPSendBulkTotal > 1) {
                // Show progress bar for multiple PPs to change:
                guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_CHANGING_PPS_IN_PROGRESS"),
                                                          false, true, this);
                guiProgressDlg.setValue(0);
                guiProgressDlg.setVisible(true);
            }
        }
        else {
            // PP list is empty, nothing to change (OMILIB detected no actual PP data changes):
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
                           "Change PP(s): OMILIB told us there is nothing to do (all PP user and device attributes are unchanged)");
            // When nothing changed, the panel closes at once, because no notifications will come
            // back to close it.
            removePpDetailPanel();
        }
    }

    /**
     * After a yes/no confirmation, deletes every selected PP in one bulk request. A PP with a
     * Dynamic relation has its device deleted too. For example, three selected rows with one
     * Dynamic give cntNotificationsToReceive 3 and a list of 4 records.
     */
    public void deletePp() {
        GuiUtilDialog guiUtilDialog = null;
        GuiUtilDialogActionEnum dialogAction;
        String dialogMessage = null;

        if (table.getSelectedRowCount() > 0) {
            // Confirm delete selected PP devices:
            dialogMessage = UtilLocale.getString("TXT_DELETE_SELECTED_PORTABLE_PARTS_?");
            guiUtilDialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
                                              GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                              dialogMessage, true);
            dialogAction = guiUtilDialog.getAction();
            if (dialogAction == GuiUtilDialogActionEnum.ActionYes) {
                // delete list of PPs, build list for each PP and send it to PpDataHandler
                int noRows = table.getSelectedRowCount();
                DataRecord[] deleteList;
                int row[] = table.getSelectedRows();
                PpDataRecord recItem;

                // Expected replies are counted per selected row, while the bulk total also counts
                // the extra device records.
                cntNotificationsToReceive = noRows;
                cntPPSendBulkTotal = noRows;
                int idx;
                Object recordField;
                for (int i = 0; i < noRows; i++) {
                    idx = table.convertRowIndexToModel(row[i]);
                    recItem = ppDataHandler.getDatabase().getRecordByIdx(idx);
                    recordField = recItem.getField(PpUserDataRecord.IDX_REL_TYPE);
                    if(recordField == PPRelTypeType.Dynamic) {
                        ++cntPPSendBulkTotal;
                    }
                }
                int cnt = 0;
                deleteList = new DataRecord[cntPPSendBulkTotal];
                for (int i = 0; i < noRows; i++) {
                    idx = table.convertRowIndexToModel(row[i]);
                    recItem = ppDataHandler.getDatabase().getRecordByIdx(idx);
                    PpUserDataRecord ppUser = recItem.ppUser;
                    int uid = (Integer) ppUser.getField(PpUserDataRecord.IDX_UID);
                    deleteList[cnt++] = ppUser;
                    // This test must match the counting loop above, or the list would be too short
                    // or leave null slots.
                    if(ppUser.getField(PpUserDataRecord.IDX_REL_TYPE) == PPRelTypeType.Dynamic) {
                        deleteList[cnt++] = recItem.ppDev;
                    }
                    // If the open detail panel shows a PP being deleted, its uid is tracked so
                    // that its DATA_DELETED notification closes the panel.
                    if (ppDetailSplitPane.getBottomComponent() != null) {
                        // check if deleted Pp also in detail data
                        if (ppDetailPanel.getSelectedPpUser() == uid) {
                            setDetailPanelPending();
                            pendingUid.put(uid, false);
                        }
                    }
                }
                sendBulkAction = SendBulkActionType.Delete;
                ppDataHandler.sendChangeDeletePPs(sendBulkAction, deleteList, this);
                if (cntPPSendBulkTotal > 1) {
                    // Show progress bar for multiple PPs to delete:
                    guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_PPS_IN_PROGRESS"),
                                                              false, true, this);
                    guiProgressDlg.setValue(0);
                    guiProgressDlg.setVisible(true);
                }
            }
        }
    }

    /**
     * Extending or reducing a multi-row selection refreshes the detail panel only while it is
     * open.
     */
    @Override
    public void processMultiSelectionChanged(DataRecord[] selectArray) {
        if (ppDetailSplitPane.getBottomComponent() != null) {
            // multiple select action if details panel is opened
            createPpDetailPanel(selectArray);
        }
    }

    @Override
    protected void componentActivateAction() {
        configureTableFilter();
        table.updateAllSelectedBox();
    }

    /**
     * Bulk progress callback, where progressCliced is the number of requests already handled.
     * Before the end it updates the percentage: 3 of 8 gives 300 / 8 = 37. Reaching the total with
     * progressFinished false closes the dialog quietly. progressFinished true also closes it and
     * reports a cancel after that many requests.
     */
    @Override
    public void notifyProgress(int progressCliced, boolean progressFinished) {
        if (progressFinished == false && progressCliced != cntPPSendBulkTotal) {
            guiProgressDlg.setValue((100 * progressCliced) / cntPPSendBulkTotal);
        }
        else {
            if (guiProgressDlg != null) {
                guiProgressDlg.dispose();
            }
            GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK,
                                                         null);
            if (progressFinished) {
                if (sendBulkAction == SendBulkActionType.Change) {
                    GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CHANGING_PPS_CANCELED_AFTER_*_OF_*_REQUESTS"),
                                                          progressCliced,
                                                          cntPPSendBulkTotal));
                }
                else {
                    GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_DELETING_PPS_CANCELED_AFTER_*_OF_*_REQUESTS"),
                                                          progressCliced,
                                                          cntPPSendBulkTotal));
                }
            }
        }
    }

    /**
     * The bulk send gave up after progressCliced requests. The dialog closes, the status bar
     * returns to OK, and the partial count is reported as an error.
     */
    @Override
    public void timeout(int progressCliced) {
        if (guiProgressDlg != null) {
            guiProgressDlg.dispose();
        }
        GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
        if (sendBulkAction == SendBulkActionType.Change) {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CHANGING_PPS_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_REQUESTS"),
                                                   progressCliced,
                                                   cntPPSendBulkTotal));
        }
        else {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_DELETING_PPS_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_REQUESTS"),
                                                   progressCliced,
                                                   cntPPSendBulkTotal));
        }
    }

    /**
     * The progress dialog's cancel button forwards to the data handler, which stops the running
     * bulk change or delete.
     */
    @Override
    public void canceled() {
        ppDataHandler.cancelChangeDeletePPs();
    }
}
