/*
 * Shows PP users and devices in one table, with a detail panel that opens under the table in a
 * split pane and a task panel on the right. The constructor registers two notification handlers
 * with the shared PpDataHandler. Those handlers refresh the detail panel when the record it shows
 * changes, and they enable or disable the table as bulk data arrives or is deleted. The table's
 * column set is built once from a fixed list plus optional columns chosen by OMM attributes and
 * the Monitoring permission. currentUid and currentPpn hold the record now shown in the details. A
 * static flag shared by every instance makes sure the PP transaction subscription starts only
 * once.
 */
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
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDataRecord;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;

public class PpMonitorMainPanel extends GuiUtilMainPanel implements ConfiguratorTableEventInterface
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every instance: once true, checkPpTransactionStart no longer subscribes to PP
	 * transactions or requests the last-action and active-device updates.
	 */
	private static boolean ppDevMonitoringState = false;

	private PermissionType[] permissionArray = null;

	private GuiUtilDetailSplitPanel	ppDetailSplitPane = null;
	private RalvinixScrollPane ppTablePane = null;
	private PpMonitorDetailPanel ppDetailPanel = null;
	private PpMonitorTaskPanel ppTaskPanel = null;	

	/**
	 * -1 means no record is shown in the detail panel, so DATA_CHANGED notifications for any PPN
	 * are ignored.
	 */
	private int currentPpn = -1;
	/**
	 * Same meaning as currentPpn, but for user notifications keyed by UID.
	 */
	private int currentUid = -1;
	private PpDataHandler ppDataHandler = null;

	private NotificationHandlerClass ppUserHandler = null;
	private NotificationHandlerClass ppDevHandler = null;

	private enum NotificationTypeEnum
	{
		USER_NOTIFICATION,
		DEVICE_NOTIFICATION
	};
	
    // Forwards PP data notifications to the user or device handler of this panel
    class NotificationHandlerClass implements PpDataNotificationInterface
    {
    	/**
    	 * Set right after construction to pick the route in processDataNotification; a handler
    	 * left at the default routes as a user handler.
    	 */
    	public NotificationTypeEnum notificationType = NotificationTypeEnum.USER_NOTIFICATION;
    	
    	public void processDataNotification(int ppn, DataNotificationEnum notification)
    	{
    		if (notificationType == NotificationTypeEnum.USER_NOTIFICATION)
    			processUserDataNotification(ppn, notification);
    		else
    			processDevDataNotification(ppn, notification);
    	}
    	
    	/**
    	 * Error notifications are accepted and dropped, so nothing in this panel reacts to them.
    	 */
    	public void processErrorNotification(int i, DataNotificationEnum d, OmiMessage omi)
    	{
    	}
    	
    	/**
    	 * Status events always go to the device status handler, whichever notificationType this
    	 * handler has.
    	 */
    	public void processStatusEvent(int ppn, int rfpId, PpEventEnum eventType, Object[] dataObject)
    	{
    		processDevStatusEvent(ppn, rfpId, eventType, dataObject);
    	}
    }
    
    /**
     * Height of the table part of the split pane; 0 means no position is known yet, so
     * createPpDetailPanel computes one from the pane height.
     */
    private int dividerLocation = 0;

    /**
     * Becomes true only after a DATA_BULK_READY notification; checkPpTransactionStart needs it, so
     * PP transactions are never subscribed before the table holds data.
     */
    private boolean tableActive = false;

    private OmiManagement omiManagement = null;

    public PpMonitorMainPanel(PpDataHandler ppDataHandler)
	{
    	// Initialise the Pp data handler
		this.ppDataHandler = ppDataHandler;

		// Initialize and register the notification handler
		ppUserHandler = new NotificationHandlerClass();
        // The same class serves both routes, so the type must be set before registration;
        // otherwise device notifications would be handled as user ones.
        ppUserHandler.notificationType = NotificationTypeEnum.USER_NOTIFICATION;
        this.ppDataHandler.registerUserDataNotificationListener(ppUserHandler);

		ppDevHandler = new NotificationHandlerClass();
        ppDevHandler.notificationType = NotificationTypeEnum.DEVICE_NOTIFICATION;
		this.ppDataHandler.registerDevDataNotificationListener(ppDevHandler);

		// Get the OMM management object and its permissions
		omiManagement = GuiMain.getOmiManagementObject();
		// Stored because the column set, the number formats and the transaction start are all
		// chosen later from these permissions.
		permissionArray = omiManagement.getOmmPermissions();

	    // Device-state events are requested only with the Monitoring permission, and SIP-state
	    // events only when SIP is available as well.
	    if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring))
		{
			// Enable event subscription
			this.ppDataHandler.subscribeEventPPDevState();

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP))
				this.ppDataHandler.subscribeEventPPSipState();
		}

	    // Initialize GUI
		initialize();
	}

    /**
     * Counterpart of the two registrations in the constructor; without this call the data handler
     * keeps calling into a discarded panel.
     */
    public void deregisterNotificationListener()
    {
    	ppDataHandler.deregisterUserDataNotificationListener(ppUserHandler);
    	ppDataHandler.deregisterDevDataNotificationListener(ppDevHandler);
    }
    
	// Initialize the content of the panel
	private void initialize()
	{
	    // The split pane must be built before the task panel: building the split pane creates the
	    // table, and the task panel receives that table when it is constructed, so reversing the
	    // order would hand it null.
	    setLayout(new BorderLayout());
	    this.add(getPpDetailSplitPane(), BorderLayout.CENTER);
	    this.add(getPpTaskPanel(), BorderLayout.EAST);
	}

	/**
	 * Built on the first call and cached, so every later caller, including the two calls in
	 * getPpTable, gets the same array.
	 */
	private GuiUtilTableColSelect[] tableColSel = null;

	protected GuiUtilTableColSelect[] getTableColumnsSelection()
	{
		if (tableColSel == null)
		{
			GuiUtilTableColSelect columnsSelPred[] =
			{
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN), true),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_TIME_STAMP), false),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_IPEI), true),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_AC), false),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ENCRYPT), false,
										  GuiUtilIcon.getIconArrayErrorActive()),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBED), true,
										  GuiUtilIcon.getIconArrayErrorErrorActive()),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_HW_TYPE), false),
				new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_AUTO_CREATE), false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_NAME, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_NUM, true),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY1, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY2, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_ADD_ID, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_SOS_NUM, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_MAN_DOWN_NUM, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_MSG_RIGHT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_RECV_VCARD_RIGHT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_TRACKING_ACTIVE, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOCATABLE, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOC_RIGHT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_VIP, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
											  
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_REGISTER_CHECK, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_FIXED_SIP_PORT, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_CALCULATED_SIP_PORT, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_NAME, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_AUTH, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_USER_NAME, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, false),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_ENABLE,false,
										  GuiUtilIcon.getIconArrayInactiveActive()),
				new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_TIME, false)
			};
			
			// Create the actual table columns
			// (depending on the supported features and permissions)
			int columnsSelPredLength = columnsSelPred.length;
			// First pass: arrayIdx counts the optional columns enabled by the attributes and the
			// permission. Each increment must equal the number of entries the matching block below
			// writes; a mismatch leaves trailing null slots or writes past the array end.
			int arrayIdx = 0;

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) ++arrayIdx; 
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) arrayIdx += 3;
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) ++arrayIdx; 
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) ++arrayIdx;
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) ++arrayIdx;
			// Matches the eleven SIP session columns written further down.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) arrayIdx += 11;
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) ++arrayIdx;
			// Matches the eight device-sync columns written further down.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) arrayIdx += 8;	
			
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring))
			{
				// Monitoring adds eight device columns, plus four SIP registration columns when
				// SIP is available (8 + 4 = 12).
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP))
					arrayIdx += 12;
				else
					arrayIdx += 8;
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) ++arrayIdx;
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) arrayIdx += 3;
			
			// The fixed list holds 34 entries. For example, with only SIP and Monitoring present
			// the count is 11 + 12 = 23, so the array gets 57 slots, and the first 34 are copied
			// from the fixed list.
			tableColSel = Arrays.copyOf(columnsSelPred, columnsSelPredLength + arrayIdx);
			// Second pass: arrayIdx becomes the write cursor, starting just after the fixed
			// columns. The attribute checks must give the same answers as in the first pass for
			// the cursor to end exactly at the array length.
			arrayIdx = columnsSelPredLength;
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_VOICEBOX_NUM, false);
			
			// Addition columns for unbound devices
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices))
			{
				// Three columns here, matching the += 3 in the counting pass.
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_UID,false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_REL_TYPE, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEEP_LOCAL_PB,
									  false, GuiUtilIcon.getIconArrayInactiveActive());
			}

			// External ...
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_EXTERNAL,
									  false, GuiUtilIcon.getIconArrayInactiveActive());
		
			// Permanent ...
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_PERMANENT,
									  false, GuiUtilIcon.getIconArrayInactiveActive());

			// Allow video stream indicator    
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM, 
						  false, GuiUtilIcon.getIconArrayInactiveActive());

			// SIP session data
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP))
			{
				// Eleven SIP columns, matching the += 11 in the counting pass.
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_AUTH_ID,
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_FORWARD_STATE, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_FORWARD_TIME, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_FORWARD_DEST, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_LANG, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_HOLD_RING_BACK_TIME, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CALL_WAITING_DISABLED,
						  false, GuiUtilIcon.getIconArrayInactiveActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_ANSWER, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MICROPHONE_MUTE, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_WARNING_TONE, false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_BARGE_IN, false);
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE,
						  false);

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync))
			{
				// Eight device-sync columns, matching the += 8 in the counting pass.
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY),
						  					false, GuiUtilIcon.getIconArrayInactiveActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_OMM_ID),
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_OMM_ID_ACK),
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ROAMING_STATE),
						  false);		
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_MODIC_TYPE),
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_LOCATION_DATA),
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_DECT_IE_FIXED_ID),
						  false);							  
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIPTION_ID),
						  false);
			}

			// Check to see if we have the monitoring permission
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring))
			{
				// Eight device activity columns; LAST_ACTION_TIME, RFP, CC, MM and ACTIVITIES are
				// visible by default.
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_SW_VERSION),
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_LAST_ACTION_TIME),
						  true);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_RFP), true);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_CC_ACTIVE),
						  true, GuiUtilIcon.getIconArraySpacerActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SS_ACTIVE),
						  false, GuiUtilIcon.getIconArraySpacerActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_MM_ACTIVE),
						  true, GuiUtilIcon.getIconArraySpacerActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_COMS_ACTIVE),
						  false, GuiUtilIcon.getIconArraySpacerActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ACTIVITIES), true);
				
				// Four more columns that are counted only when both Monitoring and SIP apply.
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP))
				{
					// Register state and registered SIP server
					tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REGISTERED),
							  false, GuiUtilIcon.getIconArrayInactiveActive());
					tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE), false);
					tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR), false);
					tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REG_SERVER_PORT), false);
				}
			}

			// User monitoring
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO))
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MONITORING,
						  false);
			
			// HCM profils
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM))
			{
				// Three HCM columns, matching the += 3 in the counting pass.
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID,
						  false);
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFIG_DATA_LOADED,
						  false, GuiUtilIcon.getIconArrayInactiveActive());
				tableColSel[arrayIdx++] = new GuiUtilTableColSelect(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_DEF_PROFILE_LOADED),
						  false, GuiUtilIcon.getIconArrayInactiveActive());
			}			
		}

		return tableColSel;
	}

	public void processDevStatusEvent(int ppn, int rfpId, PpEventEnum eventType, Object[] dataObject)
	{
		// Only traces the event; the panel's table and details are not touched here.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG,
					   this, "PP device status event: "+eventType.toString()+",ppn="+ppn+",rfpId="+rfpId);

		// Check if logging is active and add event to activity log
		if (PpActivityLogFile.IsLogActive() == true) 
			PpActivityLogFile.writeLog(eventType, ppn, rfpId);
	}

	//
	//
	//  ----- Handle user data notifications
	//
	//
	void processUserDataNotification(int uid, DataNotificationEnum notification)
	{
		// DATA_BULK_READY both enables the table and may start PP transactions, because
		// tableActive is one of the conditions checkPpTransactionStart tests.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG,
			   this, "PP user notification: "+notification.toString()+",uid="+uid);

		switch(notification)
		{
		case DATA_BULK_READY:
			enableTableAccess();
			checkPpTransactionStart();
			break;

		case DATA_CHANGED:
		{
			// Only the record shown in the detail panel is refreshed. The user record is read
			// again and its PPN is used to fetch the matching device record, so the details show a
			// consistent pair.
			if (currentUid == uid)
			{
				// Refresh details
				// 1. Update the user record
				PpUserDataRecord ppUserData = ppDataHandler.getPpUserData(uid);

				// 2. Now update the corresponding dev record
				PpDevDataRecord ppDevRecord = null;

				// If the user no longer exists, both halves stay null and the details are rebuilt
				// from a PpDataRecord with no user and no device record.
				if (ppUserData != null)
				{
					Integer ppn = (Integer)ppUserData.getField(PpUserDataRecord.IDX_PPN);
					if (ppn != null)
						ppDevRecord = ppDataHandler.getPpDevData(ppn);
				}

				createPpDetailPanel(new PpDataRecord(ppUserData, ppDevRecord));
			}

			break;
		}
		
		// With all user data gone, the table and its task buttons are disabled until the next
		// DATA_BULK_READY.
		case DATA_DELETED_ALL:
			disableTableAccess();
			break;

		default:
			break;
		}
	}

	//
	//
	//  ----- Handle device data notifications
	//
	//
	void processDevDataNotification(int ppn, DataNotificationEnum notification)
	{
		// Only DATA_CHANGED is handled; every other device notification is traced and ignored.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG,
			   this, "PP device notification: "+notification.toString()+",ppn="+ppn);

		switch(notification)
		{
		case DATA_CHANGED:
		{
			// Mirrors the user case from the device side: the device record is read again and its
			// UID is used to fetch the matching user.
			if (currentPpn == ppn)
			{
				// Refresh details
				// 1. Update the PP device record
				PpDevDataRecord ppDevRecord = ppDataHandler.getPpDevData(ppn);

				// 2. Now update the corresponding pp user record (if available)
				PpUserDataRecord ppUserRecord = null;

				if (ppDevRecord != null)
				{
					Integer uid = (Integer)ppDevRecord.getField(PpDevDataRecord.IDX_UID);

					// Examine the relation type
					final PPRelTypeType relType =
						(PPRelTypeType)ppDevRecord.getField(PpDevDataRecord.IDX_REL_TYPE);

					// A device that is now Unbound has no user pairing to show, so the details are
					// closed. This break leaves the whole switch and skips the rebuild below.
					if (relType == PPRelTypeType.Unbound)
					{
						// Remove all details
						removePpDetailPanel();
						break;
					}

					if (uid != null)
						ppUserRecord = ppDataHandler.getPpUserData(uid);
				}

				createPpDetailPanel(new PpDataRecord(ppUserRecord, ppDevRecord));
			}

			break;
		}
		
		default:
			break;
		}
	}

	/**
	 * When details are open, a click or selection change moves them to the new record, or closes
	 * them when no record is given. When details are closed, the show-details button is enabled
	 * only while exactly one row is selected.
	 */
	private void processTableEvent(DataRecord dbObject)
	{
		if (ppDetailSplitPane.getBottomComponent() != null)
		{
			if (dbObject == null)
				removePpDetailPanel();
			else
				createPpDetailPanel(dbObject);
		}
		else
		{
			if (table.getSelectedRowCount() == 1)
				ppTaskPanel.setTaskButtonShowDetails(true);
			else
				ppTaskPanel.setTaskButtonShowDetails(false);
		}
		
		updateTableInfo();
	}
	
	/**
	 * The view row is turned into a model row first, because sorting or filtering in the table can
	 * make view and model indexes differ. The model index is then used directly as the database
	 * record index.
	 */
	public void showPpDetails()
	{
		int row = table.getSelectedRow();
		if (row >= 0)
		{
			row = table.convertRowIndexToModel(row);
			PpDataRecord pp = ppDataHandler.getDatabase().getRecordByIdx(row);
			if (pp!=null)
				createPpDetailPanel(pp);
		}
	}	

	private GuiUtilDetailSplitPanel getPpDetailSplitPane()
	{
		if (ppDetailSplitPane == null)
		{
			// 390 is the detail-panel height that getPpTablePane and createPpDetailPanel also
			// subtract from the pane height.
			ppDetailSplitPane = new GuiUtilDetailSplitPanel(390);
			// getPpTablePane reads ppDetailSplitPane, so the field must already be assigned, as it
			// is on the line above.
			ppDetailSplitPane.setTopComponent(getPpTablePane());
			ppDetailSplitPane.setBottomComponent(null);
		}
		
		return ppDetailSplitPane;
	}

	private GuiUtilConfiguratorTable getPpTable()
	{
		if (table == null)
		{		
			// Creates the inherited table field over the handler's database. The cached column
			// selection supplies all possible columns, and stored preferences pick the active
			// ones; getTableColumnsSelection is called twice but returns the same array. The hex
			// format prints UID, PPN and RFP values as, for example, 26 → "0x01A".
			table = new GuiUtilConfiguratorTable(this,
												 ppDataHandler.getDatabase(),
											     getTableColumnsSelection(),
												 getActiveTableColumns(TableColSelectKeyTypeEnum.TableColSelectPpMonitor,
														 			   getTableColumnsSelection(), true),
														 			   TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpMonitor,
											     Integer.valueOf(0));

			// Configure the table
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP))
				table.setNegativeIntAsInvalid(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REG_SERVER_PORT));
			
			// Set the UID display format
			table.setColumnFormatString(PpUserDataRecord.IDX_UID, "0x%03X");

			// Set the PPN display format
			table.setColumnFormatString(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN), "0x%03X");

			// Check to see if we have the monitoring permission
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring))
			{
				// Set the RFP display format
				table.setColumnFormatString(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_RFP), "0x%03X");
				// Negative RFP values are shown as invalid rather than as numbers.
				table.setNegativeIntAsInvalid(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_RFP));
			}

		    // A key lock time of 0 is shown as invalid rather than as 0.
		    table.setZeroIntAsInvalid(PpUserDataRecord.IDX_KEY_LOCK_TIME);
			
			// Configure the column width
			// --- Detailed settings ---
			table.setPreferredColumnWidth(PpUserDataRecord.IDX_UID, 20);
 		    // These widths are only stored here; applyPreferredColumnWidthSettings below applies
 		    // them once all are set.
 		    table.setPreferredColumnWidth(PpUserDataRecord.IDX_REL_TYPE, 35);
			table.setPreferredColumnWidth(PpUserDataRecord.IDX_EXTERNAL, 20);
		    table.setPreferredColumnWidth(PpUserDataRecord.IDX_PERMANENT, 20);
		
		    table.setPreferredColumnWidth(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, 20);
		    table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, 20);
		    table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, 20);
		    
			table.setPreferredColumnWidth(PpUserDataRecord.IDX_NUM, 40);
			
			table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_PPN), 20);
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_IPEI), 55);
		    
		    // Stack activity information columns
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_CC_ACTIVE), 10);
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SS_ACTIVE), 10);
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_MM_ACTIVE), 10);
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_COMS_ACTIVE), 10);
		    
		    // SIP registration state
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_ST_REGISTERED), 20);		    

		    // Set special width
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_SUBSCRIBED), 23);
		    table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_RFP), 27);
			table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_LAST_ACTION_TIME), 40);
			table.setPreferredColumnWidth(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_FW_VERSION), 25);

		    // Set specific column widths proposed in the Configurator table
			table.applyPreferredColumnWidthSettings();
		}
		
		return table;
	}	
	
	private RalvinixScrollPane getPpTablePane()
	{
		if (ppTablePane == null)
		{
			ppTablePane = new RalvinixScrollPane(getPpTable());
			// Before the pane has been laid out its height is usually 0, which gives 0 here. With
			// a height of 900 the result would be 510.
			dividerLocation = Math.max(0, ppDetailSplitPane.getHeight()-390);
			ppTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		
		return ppTablePane;
	}
	
	private void enableTableAccess()
	{
		// The show-details button is not enabled here, because it depends on the row selection and
		// processTableEvent decides it.
		table.setActive(true);
		ppTaskPanel.setTaskButtonConfigureTable(true);
		ppTaskPanel.setTaskButtonFilter(true);
		ppTaskPanel.setTaskButtonActivateEventLog(true,null);
		tableActive = true;
	}
	
	private void disableTableAccess()
	{
		// Reverses enableTableAccess and also disables show-details, so no detail request can be
		// made while the table has no data.
		tableActive = false;
		table.setActive(false);
		ppTaskPanel.setTaskButtonShowDetails(false);
		ppTaskPanel.setTaskButtonConfigureTable(false);
		ppTaskPanel.setTaskButtonFilter(false);
		ppTaskPanel.setTaskButtonActivateEventLog(false,null);
	}

	protected void configureTableFilter()
	{
		// Applies the saved PP monitor filter values, and the task panel's filter button shows
		// whether that succeeded.
		boolean success = UtilFilterTable.setFilterItems(table, UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpMonitor));
		ppTaskPanel.setTaskButtonFilterState(success, null);
	}

	private RalvinixPanel getPpDetailPanel()
	{
		// Created on first use and then reused, so tab and layout state survive closing and
		// reopening the details.
		if (ppDetailPanel == null)
			ppDetailPanel = new PpMonitorDetailPanel(this, permissionArray);
		
		return ppDetailPanel;
	}

	private RalvinixPanel getPpTaskPanel()
	{
		// Needs the table to exist already; initialize ensures this by building the split pane
		// first.
		if (ppTaskPanel == null)
			ppTaskPanel = new PpMonitorTaskPanel(this, table);
		
		return ppTaskPanel;
	}	

	public void createPpDetailPanel(DataRecord dbObject)
	{
		// If details are already open, the user's current divider position is kept. Otherwise the
		// detail panel is inserted, the divider is restored from the last remembered position or
		// computed from the pane height, and the default tab is selected.
		if (ppDetailSplitPane.getBottomComponent() != null)
		{
			// Panel already existing
			dividerLocation = ppDetailSplitPane.getDividerLocation();
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO,
					   this, "Updating PP monitor detail panel");
		}
		else
		{
			// New panel needs to be created
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO,
					   this, "Creating PP monitor detail panel");
			ppDetailSplitPane.setBottomComponent(getPpDetailPanel());
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, ppDetailSplitPane.getHeight()-390);
			ppDetailPanel.setDefaultTab();
		}
		
		// Set details
		if (dbObject != null)
		{
			// The record is cast to PpDataRecord, and both its user and device parts are read,
			// including their UID and PPN fields.
			PpDataRecord ppRecord = (PpDataRecord)dbObject;

			PpUserDataRecord ppUser = ppRecord.ppUser;
			PpDevDataRecord ppDev = ppRecord.ppDev;
			
			Integer uid = (Integer)ppUser.getField(PpUserDataRecord.IDX_UID);
			
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,
					   this, "Reading PP user[" + uid + "]:");
			
			UtilPrint.printPpUserDataRecordString(ppUser, this);

			Integer ppn = (Integer)ppDev.getField(PpDevDataRecord.IDX_PPN);
			
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,
					   this, "Reading PP device[" + ppn + "]:");

			UtilPrint.printPpDevDataRecordString(ppDev, this);
						
			ppDetailPanel.setPpUserDetailData(ppUser);
			ppDetailPanel.setPpDevDetailData(ppDev);
			
			// Remembering the IDs here lets later DATA_CHANGED notifications for this UID or PPN
			// refresh the panel. A null record clears the fields but leaves the IDs unchanged.
			currentUid = uid;
			currentPpn = ppn;
		}
		else
		{
			// Empty details
			ppDetailPanel.setPpUserDetailData(null);
			ppDetailPanel.setPpDevDetailData(null);
		}
	
		// The divider is applied on every call, so an update does not jump back to a default
		// position. Show-details is then disabled because the details are already visible.
		ppDetailSplitPane.setDividerLocation(dividerLocation);
		ppDetailSplitPane.validate();
		ppTaskPanel.setTaskButtonShowDetails(false);
	}
	
	public void removePpDetailPanel()
	{
		// Remove the details panel
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO,
				   this, "Removing PP monitor detail panel");

		// Saving the divider lets the next createPpDetailPanel reopen the details at the same
		// height.
		dividerLocation = ppDetailSplitPane.getDividerLocation();
		ppDetailSplitPane.setBottomComponent(null);
		
		// Reset to -1 so change notifications no longer rebuild details that are closed.
		currentUid = -1;
		currentPpn = -1;
		
		// With details closed, a single selected row can be shown again through the task panel
		// button.
		if (table.getSelectedRowCount() == 1)
			ppTaskPanel.setTaskButtonShowDetails(true);
	}

	// Returns the ppDevMonitoringState flag (true if device subscription activated)
	public static boolean getPPDevMonitoringState() { return ppDevMonitoringState; }
	/**
	 * Writes the shared flag seen by every instance, not just this one.
	 */
	public static void setPPDevMonitoringState(boolean ppMonitoringState) { PpMonitorMainPanel.ppDevMonitoringState = ppMonitoringState; }

	private void checkPpTransactionStart()
	{
		// Starts only with the Monitoring or Locating permission, after bulk data is loaded, while
		// the panel is activated, and when no instance has started yet. It is called both on
		// DATA_BULK_READY and on activation because either can happen first.
		if ((UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) ||
			 UtilMisc.getPermission(permissionArray, PermissionType.Locating)) &&
			tableActive == true && componentActivated == true &&
			(getPPDevMonitoringState() == false))
		{
			// The shared flag is set before subscribing, so a repeated call does not subscribe
			// twice.
			setPPDevMonitoringState(true);
			ppDataHandler.subscribeEventPPTransaction();
			ppDataHandler.updateLastPpDevAction();
			ppDataHandler.updateActivePpDev();				
		}
	}
	
	@Override
	protected void componentActivateAction()
	{
		// Activation may be the last missing condition for the transaction start. The event-log
		// button is synced to the log's current state, and the saved filter is applied again.
		checkPpTransactionStart();
		ppTaskPanel.setTaskButtonActivateEventLog(null, PpActivityLogFile.IsLogActive());	
		configureTableFilter();
	}

	@Override
	public void processTableMouseClick(DataRecord dbObject) { processTableEvent(dbObject); }	

	@Override
	public void processTableMouseDoubleClick(DataRecord dbObject)
	{
		// A double click always opens or updates the details, even when they are closed, unlike a
		// single click.
		createPpDetailPanel(dbObject);
	}	

	@Override
	public void processTableSelectionChanged(DataRecord dbObject) { processTableEvent(dbObject); }
}
