/*
 * Shows one portable part's device record and its user record in a tabbed panel, and the
 * constructor locks each tab read-only right after adding it. The status tab always has a hardware
 * type row. It gets software version and registrar rows only when the Monitoring permission is
 * held, and the device setter checks the same permission before touching those widgets. The
 * conference, user monitoring and configuration data tabs exist only when the matching OMM
 * attribute is true, and both setters test that attribute again before using their widgets. Most
 * value fields come from lazy getters, so refreshes reuse the same widgets.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPDevRoamingStateType;
import com.ralvinix.omilib.OmiMessage.PPUserKeyLockTimeType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.RegServerTypeType;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall;

/**
 * Monitoring variant of the detail panel: its constructor adds a cancel button to the button bar
 * and no other button, and every tab it adds is disabled.
 */
public class PpMonitorDetailPanel extends PpDetailPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Owner told about a cancel click; when it is null the cancel listener does nothing.
	 */
	private PpMonitorMainPanel ppMainPanel = null;

	
	// TAB STATUS inputs
	private RalvinixPanel tabStatus = null;
	
	// Status
	private RalvinixLabel labelHWType = null;
	/**
	 * The hardware type row is built in every case; every other status widget below stays null
	 * unless the Monitoring permission is held, so each use of them sits behind the same
	 * permission check.
	 */
	private RalvinixTextField textFieldHWType = null;
	
	private RalvinixLabel labelSWVersion = null;
	private RalvinixTextField textFieldSWVersion = null;
	
	private RalvinixLabel labelRegistered = null;
	/**
	 * Shows the registration state as an OK or inactive icon and has no text of its own; it sits
	 * in the value column of the registered row.
	 */
	private RalvinixLabel labelRegisteredStatus = null;

	private RalvinixLabel labelRegistrarServerType = null;
	private RalvinixTextField textFieldRegistrarServerType = null;

	private RalvinixLabel labelRegistrarServer = null;
	private RalvinixTextField textFieldRegistrarServer = null;

	private RalvinixLabel labelRegistrarPort = null;
	private RalvinixTextField textFieldRegistrarPort = null;
	
	// additional OMM info
	// TAB USER DEVICE SYNCHRONIZATION
	private RalvinixPanel tabUserDeviceSync = null;
	

	/**
	 * Synchronization values taken from the device record's OMM id, acknowledged OMM id and
	 * roaming state fields.
	 */
	private RalvinixTextField textFieldOmmId = null;
	private RalvinixTextField textFieldOmmIdAck = null;
	private RalvinixTextField textFieldRoamingState = null;





	// PERMISSIONS
	private OmiMessage.PermissionType[] permissionArray = null;

	
	
	/**
	 * Builds every tab in a fixed order and disables each one straight after adding it, so no
	 * field in this view can be edited. The conditional tabs depend on OMM attributes read only
	 * here, so a later change of those attributes neither adds nor removes tabs.
	 */
	public PpMonitorDetailPanel(PpMonitorMainPanel ppMainPanel, PermissionType[] permissionArray) {
		this.ppMainPanel = ppMainPanel;
		// Stored before any tab is built because getTabStatus reads it through
		// UtilMisc.getPermission to decide which status rows exist.
		this.permissionArray = permissionArray;
		
		initialize();
		
		// add labels to header
		headerBar.add(labelDevice);
		headerBar.add(labelUser);

		
		// TAB: Status
		panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());
		// getTabStatus assigns the tabStatus field itself, and this call depends on that to
		// disable the panel it just returned.
		UtilSetPanelEditable.setDisabled(tabStatus);
		
		// TAB: General
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		UtilSetPanelEditable.setDisabled(tabGeneral);
		
		// TAB: SIP
		panelTabbed.addTab("SIP", getTabSIP());
		UtilSetPanelEditable.setDisabled(tabSIP);

		// TAB: Incoming Calls
		panelTabbed.addTab(UtilLocale.getString("TXT_INCOMING_CALLS"), getTabIncomingCall());
		UtilSetPanelEditable.setDisabled(tabIncomingCall);

		// TAB: Conference 
		if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)){
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			UtilSetPanelEditable.setDisabled(tabConference);
		}

		// TAB: DECT
		panelTabbed.addTab("DECT", getTabDECT());
		UtilSetPanelEditable.setDisabled(tabDECT);

		// TAB: Messaging
		panelTabbed.addTab(UtilLocale.getString("TXT_MESSAGING"), getTabMessaging());
		UtilSetPanelEditable.setDisabled(tabMessaging);

		// TAB: Locating
		panelTabbed.addTab(UtilLocale.getString("TXT_LOCATING"), getTabLocating());
		UtilSetPanelEditable.setDisabled(tabLocating);

		// TAB: Additional Services
		panelTabbed.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"), getTabAdditionalServices());
		UtilSetPanelEditable.setDisabled(tabAdditionalServices);

		// TAB: User Monitoring
		if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)){
			panelTabbed.addTab(UtilLocale.getString("TXT_USER_MONITORING"), getTabUserMonitoring());
			UtilSetPanelEditable.setDisabled(tabUserMonitoring);
		}

		// TAB: Configuration Data
		if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)){
			// Added only with haveHCM; both setters test haveHCM before setting the profile and
			// the loaded-status icons.
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"), getTabConfigurationData(true, true));
			UtilSetPanelEditable.setDisabled(tabConfigurationData);
		}

		// TAB: User Device Synchronization
		panelTabbed.addTab(UtilLocale.getString("TXT_DECT_PHONES_SYNCHRONIZATION"), getTabUserDeviceSync());
		UtilSetPanelEditable.setDisabled(tabUserDeviceSync);
		
		// TAB: User Service
		panelTabbed.addTab(UtilLocale.getString("TXT_USER_SERVICE"), getTabUserService());
		UtilSetPanelEditable.setDisabled(tabUserService);

		// TAB: Key Lock
		panelTabbed.addTab(UtilLocale.getString("TXT_KEY_LOCK"), getTabKeyLock());
		UtilSetPanelEditable.setDisabled(tabKeyLock);

		
		// buttons..
		panelButtonBar.add(getButtonCancel());

	}
	
	
	
	/**
	 * Builds a new status panel on every call and reassigns tabStatus, using absolute positions:
	 * labels at x=30, values at x=180, rows 30 pixels apart from y=15. Labels are placed in a
	 * first pass, then y is reset and the value widgets are placed in a second pass.
	 */
	private RalvinixPanel getTabStatus(){
		int y = 15;
		// hardware type
		labelHWType = new RalvinixLabel();
		labelHWType.setBounds(30, y, 140, 16);
		labelHWType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));

		// Without Monitoring only the hardware type row exists; with it the labels below land at
		// y=45, 75, 105, 135 and 165.
		if(UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) == true){
			y+=30;
			labelSWVersion = new RalvinixLabel();
			labelSWVersion.setText(UtilLocale.getString("TXT_SOFTWARE_VERSION"));
			labelSWVersion.setBounds(30, y, 140, 16);

			y+=30;
			labelRegistered = new RalvinixLabel();
			labelRegistered.setText(UtilLocale.getString("TXT_REGISTERED"));
			labelRegistered.setBounds(30, y, 140, 16);
			labelRegisteredStatus = new RalvinixLabel();
			// The registered row holds this icon label in the value column instead of a text
			// field; setPpDevDetailData sets its icon.
			labelRegisteredStatus.setBounds(180, y, 140, 16);

			y+=30;
			labelRegistrarServerType = new RalvinixLabel();
			labelRegistrarServerType.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER_TYPE"));
			labelRegistrarServerType.setBounds(30, y, 140, 16);

			y+=30;
			labelRegistrarServer = new RalvinixLabel();
			labelRegistrarServer.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
			labelRegistrarServer.setBounds(30, y, 140, 16);

			y+=30;
			labelRegistrarPort = new RalvinixLabel();
			labelRegistrarPort.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
			labelRegistrarPort.setBounds(30, y, 140, 16);
		}

		
		// The second pass starts again at the first row so each text field lines up with its
		// label: hardware type 15, software version 45.
		y = 15;
		tabStatus = new RalvinixPanel();
		tabStatus.setLayout(null);
		tabStatus.add(labelHWType, null);
		tabStatus.add(getTextFieldHWType(y), null);

		if(UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) == true){
			tabStatus.add(labelSWVersion, null);
			y+=30;
			tabStatus.add(getTextFieldSWVersion(y), null);

			tabStatus.add(labelRegistered, null);
			tabStatus.add(labelRegisteredStatus, null);

			tabStatus.add(labelRegistrarServerType, null);
			// Jumps 60 to skip the registered row at y=75, which has no text field: 45 + 60 = 105
			// for the server type, then 135 for the server and 165 for the port.
			y+=60;
			tabStatus.add(getTextFieldRegistrarServerType(y), null);

			tabStatus.add(labelRegistrarServer, null);
			
			y+=30;
			tabStatus.add(getTextFieldRegistrarServer(y), null);

			tabStatus.add(labelRegistrarPort, null);
			
			y+=30;
			tabStatus.add(getTextFieldRegistrarPort(y), null);
		}
		
		return tabStatus;
	}
	

	/**
	 * Lazy getter: y sets the bounds only when the field is first created; later calls return the
	 * existing field unchanged, so a rebuilt status panel keeps the first positions.
	 */
	private RalvinixTextField getTextFieldHWType(int y){
		if(textFieldHWType == null){
			textFieldHWType = new RalvinixTextField();
			textFieldHWType.setBounds(180, y, 75, 18);
		}
		return textFieldHWType;
	}

	private RalvinixTextField getTextFieldSWVersion(int y){
		if(textFieldSWVersion == null){
			textFieldSWVersion = new RalvinixTextField();
			textFieldSWVersion.setBounds(180, y, 75, 18);
		}
		return textFieldSWVersion;
	}
	

	private RalvinixTextField getTextFieldRegistrarServerType(int y){
		if(textFieldRegistrarServerType == null){
			textFieldRegistrarServerType = new RalvinixTextField();
			textFieldRegistrarServerType.setBounds(180, y, 75, 18);
		}
		return textFieldRegistrarServerType;
	}

	/**
	 * Twice as wide as most value fields (150 against 75 pixels) to fit a server address; the port
	 * field below is 50 wide.
	 */
	private RalvinixTextField getTextFieldRegistrarServer(int y){
		if(textFieldRegistrarServer == null){
			textFieldRegistrarServer = new RalvinixTextField();
			textFieldRegistrarServer.setBounds(180, y, 150, 18);
		}
		return textFieldRegistrarServer;
	}

	private RalvinixTextField getTextFieldRegistrarPort(int y){
		if(textFieldRegistrarPort == null){
			textFieldRegistrarPort = new RalvinixTextField();
			textFieldRegistrarPort.setBounds(180, y, 50, 18);
		}
		return textFieldRegistrarPort;
	}
	

	/**
	 * Built only once and cached. Rows are 35 pixels apart at y=15, 50 and 85, and the labels are
	 * kept only in locals because nothing changes them after creation.
	 */
	protected RalvinixPanel getTabUserDeviceSync(){
		
		if(tabUserDeviceSync == null){

			// init tabUserDeviceSync panel
			tabUserDeviceSync = new RalvinixPanel();
			tabUserDeviceSync.setLayout(null);
			
			
			RalvinixLabel labelOmmId = new RalvinixLabel();
			labelOmmId.setBounds(30, 15, 140, 16);
			labelOmmId.setText(UtilLocale.getString("TXT_OMM_ID"));
			
			RalvinixLabel labelOmmIdAck = new RalvinixLabel();
			labelOmmIdAck.setBounds(30, 50, 140, 16);
			labelOmmIdAck.setText(UtilLocale.getString("TXT_OMM_ID_ACK"));

			RalvinixLabel labelRoamingState = new RalvinixLabel();
			labelRoamingState.setBounds(30, 85, 140, 16);
			labelRoamingState.setText(UtilLocale.getString("TXT_ROAMING_STATE"));

			tabUserDeviceSync.add(labelOmmId);
			tabUserDeviceSync.add(getTextFieldOmmId());
			
			tabUserDeviceSync.add(labelOmmIdAck);
			tabUserDeviceSync.add(getTextFieldOmmIdAck());

			tabUserDeviceSync.add(labelRoamingState);
			tabUserDeviceSync.add(getTextFieldRoamingState());

		}
		return tabUserDeviceSync;
	}

	/**
	 * These fixed bounds must match the label rows in getTabUserDeviceSync, since this getter
	 * takes no position argument.
	 */
	private RalvinixTextField getTextFieldOmmId(){
		if(textFieldOmmId == null){
			textFieldOmmId = new RalvinixTextField();
			textFieldOmmId.setBounds(180, 15, 75, 18);
		}
		return textFieldOmmId;
	}

	private RalvinixTextField getTextFieldOmmIdAck(){
		if(textFieldOmmIdAck == null){
			textFieldOmmIdAck = new RalvinixTextField();
			textFieldOmmIdAck.setBounds(180, 50, 75, 18);
		}
		return textFieldOmmIdAck;
	}

	private RalvinixTextField getTextFieldRoamingState(){
		if(textFieldRoamingState == null){
			textFieldRoamingState = new RalvinixTextField();
			textFieldRoamingState.setBounds(180, 85, 75, 18);
		}
		return textFieldRoamingState;
	}	

	/**
	 * Fills the device fields of all tabs from the record, or resets them when it is null. Widgets
	 * that exist only under a permission or an OMM attribute are touched only behind the same
	 * check that created them. It ends by making cancel the default button whenever the panel is
	 * in a root pane.
	 */
	public void setPpDevDetailData(PpDevDataRecord ppDevDataRecord) {
		
		// With a record, the header shows the PPN as three hex digits after the localized device
		// text; for example, PPN 26 gives "#0x01A".
		if (ppDevDataRecord != null) {
			// set label for pp-device
			labelDevice.setText(String.format("%s #0x%03X", UtilLocale.getString("TXT_PP_DEVICE"), (Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_PPN)));

			// textfield HW type
			textFieldHWType.setText(ppDevDataRecord.getField(PpDevDataRecord.IDX_HW_TYPE).toString());
			
			// software version
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				// An absent or empty software version is shown as a dash rather than left blank.
				String swversion = (String) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_SW_VERSION);
				if(swversion != null && swversion.length() > 0){
					textFieldSWVersion.setText(swversion);
				}
				else{
					textFieldSWVersion.setText("-");
				}
			}

			// the registration widgets exist with the Monitoring permission
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				// registered status
				if ((Boolean) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REGISTERED)) {
					// A true registered flag shows the OK icon; false shows the inactive icon.
					labelRegisteredStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelRegisteredStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
				// Only a primary, secondary or tertiary registrar shows its address and port. Any
				// other type value takes the default case, which shows the localized none text and
				// a dash in both fields. Example: Secondary with port 5060 shows the secondary
				// text and "5060".
				switch ((RegServerTypeType) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE)) {
					case Primary:
						textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_PRIMARY"));
						textFieldRegistrarServer.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
						textFieldRegistrarPort.setText(String.valueOf((Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));
						break;
					case Secondary:
						textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_SECONDARY"));
						textFieldRegistrarServer.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
						textFieldRegistrarPort.setText(String.valueOf((Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));
						break;
					case Tertiary:
						textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_TERTIARY"));
						textFieldRegistrarServer.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
						textFieldRegistrarPort.setText(String.valueOf((Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));						
						break;
					default:
						textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_NONE"));
						textFieldRegistrarServer.setText("-");
						textFieldRegistrarPort.setText("-");						
						break;
				}
			}
			
			
			// profile loaded
			if ((omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM))) {
				// The surrounding haveHCM test is the same one that decides whether the
				// configuration data tab was added.
				if ((Boolean) ppDevDataRecord.getField(PpDevDataRecord.IDX_DEF_PROFILE_LOADED)) {
					labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
			}
			
			// TAB GENERAL
			textFieldIPEI.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_IPEI));
			textFieldDECTAuthCode.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_AC));

			// TAB SIP
			checkBoxEncryption.setSelected((Boolean) ppDevDataRecord.getField(PpDevDataRecord.IDX_ENCRYPT));
			checkBoxSubscribeToPARIOnly.setSelected((Boolean) ppDevDataRecord.getField(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY));
			
			// TAB USER DEVICE SYNCH
			textFieldOmmId.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_OMM_ID));
			// Synchronization values are copied straight from the device record, and the roaming
			// state enum is shown by its toString text.
			textFieldOmmIdAck.setText((String) ppDevDataRecord.getField(PpDevDataRecord.IDX_OMM_ID_ACK));
			textFieldRoamingState.setText(((PPDevRoamingStateType) ppDevDataRecord.getField(PpDevDataRecord.IDX_ROAMING_STATE)).toString());

		}
		else{
			// invalid record
			labelDevice.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			
			// Invalid record: the header shows the localized invalid text and the device fields
			// fall back to a dash or empty text; the Monitoring-only widgets are reset only when
			// the permission says they exist.
			textFieldHWType.setText("-");
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)){
				textFieldSWVersion.setText("-");
				labelRegisteredStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_NONE"));
				textFieldRegistrarServer.setText("-");
				textFieldRegistrarPort.setText("-");
			}
			
			// TAB GENERAL
			textFieldIPEI.setText("");
			textFieldDECTAuthCode.setText("");

			// profile loaded
			if ((omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM))) {
				// With no record the profile icon is removed entirely instead of showing the
				// inactive icon.
				labelDefaultProfileLoadedStatus.setIcon(null);
			}

			// TAB SIP
			checkBoxEncryption.setSelected(false);
			checkBoxSubscribeToPARIOnly.setSelected(false);
			
			// TAB USER DEVICE SYNC
			textFieldOmmId.setText(null);
			textFieldOmmIdAck.setText(null);
			textFieldRoamingState.setText(null);
			
		}
		
		// button cancel is default focus button
		if (this.getRootPane() != null) {
			// Runs only once the panel is in a root pane: cancel becomes that pane's default
			// button, so Enter triggers it, and it also asks for keyboard focus.
			this.getRootPane().setDefaultButton(getButtonCancel());
			getButtonCancel().requestFocusInWindow();
		}
		
	}

	/**
	 * This method can be used to set the pp-user detail data
	 * 
	 * @param ppUserDataRecord the user record to show, or null to clear the fields
	 */
	public void setPpUserDetailData(PpUserDataRecord ppUserDataRecord) {
		
		// A record fills the user fields of every tab and sets the header user text, for example
		// UID 5 gives " - " plus the localized user text and "#0x005", shown after the device
		// label. The PIN and password fields are never filled from the record; each is reset with
		// setInitial instead.
		if (ppUserDataRecord != null) {
			// set label for pp-user
			labelUser.setText(String.format(" - %s #0x%03X", UtilLocale.getString("TXT_PP_USER"), (Integer) ppUserDataRecord.getField(PpUserDataRecord.IDX_UID)));

			// TAB GENERAL
			textFieldName.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_NAME));
			textFieldNumber.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_NUM));
			textFieldAdditionalID.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_ADD_ID));
			textFieldHierarchy1.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_HIERARCHY1));
			textFieldHierarchy2.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_HIERARCHY2));

			// TAB SIP
			textFieldUserName.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_SIP_AUTH_ID));
			checkBoxVIP.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_VIP));
			checkBoxSIPRegisterCheck.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK));
			// Both SIP ports pass the raw field through String.valueOf, so an Integer appears as
			// its decimal text.
			textFieldFixedSIPPort.setText(String.valueOf(ppUserDataRecord.getField(PpUserDataRecord.IDX_FIXED_SIP_PORT)));
			textFieldCalculatedSIPPort.setText(String.valueOf(ppUserDataRecord.getField(PpUserDataRecord.IDX_CALCULATED_SIP_PORT)));
			
			// TAB INCOMING CALLS
			comboBoxAutoAnswer.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_AUTO_ANSWER).toString());
			// These combos are selected by the string form of the record value, so a selection
			// matches only an item equal to that text.
			comboBoxMicrophoneMute.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_MICROPHONE_MUTE).toString());
			comboBoxWarningTone.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_WARNING_TONE).toString());
			comboBoxAllowBargeIn.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_ALLOW_BARGE_IN).toString());

			// TAB MESSAGING
			checkBoxSendingMessagesPermission.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_MSG_RIGHT));
			checkBoxSendingVcardsPermission.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
			checkBoxReceivingVcardsPermission.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_RECV_VCARD_RIGHT));

			// TAB LOCATING
			checkBoxLocatingPermission.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_LOC_RIGHT));
			checkBoxTracking.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_TRACKING_ACTIVE));
			checkBoxDECTLocatable.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_LOCATABLE));
			textFieldSOSNumber.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_SOS_NUM));
			textFieldManDownNumber.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_MAN_DOWN_NUM));

			// TAB ADDITIONAL SERVICES
			checkBoxHotDeskingSupport.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT));
			checkBoxAutoLogoutCharge.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE));
			checkBoxAuthenticateLogout.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT));
			textFieldVoiceMailNumber.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_VOICEBOX_NUM));
			checkBoxKeepPersonalDirectory.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_KEEP_LOCAL_PB));
			checkBoxExternal.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_EXTERNAL));
			checkBoxPermanent.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_PERMANENT));
			
			// TAB USER MONITORING
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				// Editable is switched on only around setSelectedItem and off straight after, so
				// the combo ends read-only again; here the record value is passed as it is, not as
				// its text.
				comboBoxMonitoringMode.setEditable(true);
				comboBoxMonitoringMode.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_MONITORING));
				comboBoxMonitoringMode.setEditable(false);
			}

			// TAB CONFERENCE
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setEditable(true);
				// Same editable toggle as the monitoring mode combo, around the conference server
				// type selection.
				comboBoxConferenceServerType.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE));
				comboBoxConferenceServerType.setEditable(false);
				
				textFieldConferenceServerURI.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI));
			}

			// TAB DECT
			passwordFieldPIN.setInitial();
			passwordFieldPINConfirm.setInitial();
			passwordFieldPassword.setInitial();
			passwordFieldPasswordConfirm.setInitial();			
			
			// TAB CONFIGURATION DATA
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				// The profile id is unboxed to an int for setPpProfile; the no-user branch passes
				// 0 instead.
				setPpProfile(((Integer) ppUserDataRecord.getField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID)).intValue());
				if ((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_CONFIG_DATA_LOADED)) {
					labelConfigDataLoadedStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelConfigDataLoadedStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
			}
			
			// TAB USER SERVICES
			comboBoxUseSipUserName.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_USE_SIP_USER_NAME).toString());
			comboBoxUseSipUserAuth.setSelectedItem(ppUserDataRecord.getField(PpUserDataRecord.IDX_USE_SIP_USER_AUTH).toString());
			textFieldServiceUserName.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_SERVICE_USER_NAME));
			textFieldServiceAuthName.setText((String) ppUserDataRecord.getField(PpUserDataRecord.IDX_SERVICE_AUTH_NAME));
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();

			// TAB KEY LOCK
			checkBoxKeyLockEnable.setSelected((Boolean) ppUserDataRecord.getField(PpUserDataRecord.IDX_KEY_LOCK_ENABLE));
			// The stored key lock time is an int code; PPUserKeyLockTimeType.getEnumFromIntVal
			// maps it to its enum, and that enum's getGuiVal text is what the combo selects. The
			// no-user branch selects the NONE value's text.
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.getEnumFromIntVal((Integer)ppUserDataRecord.getField(PpUserDataRecord.IDX_KEY_LOCK_TIME)).getGuiVal());
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();

		
		} else {
			// no user at this record.. clean fields
			labelUser.setText("");
		
			// TAB GENERAL
			textFieldName.setText("");
			textFieldNumber.setText("");
			textFieldAdditionalID.setText("");
			textFieldHierarchy1.setText("");
			textFieldHierarchy2.setText("");
			// Here the PIN and SIP password fields get empty text through setText, while the
			// filled branch resets them with setInitial.
			passwordFieldPIN.setText("");
			
			// TAB SIP
			textFieldUserName.setText("");
			passwordFieldPassword.setText("");
			checkBoxVIP.setSelected(false);
			checkBoxSIPRegisterCheck.setSelected(false);
			// The fixed SIP port goes back to "0" rather than empty text, while the calculated
			// port is emptied.
			textFieldFixedSIPPort.setText("0");
			textFieldCalculatedSIPPort.setText("");

			// TAB MESSAGING
			checkBoxSendingMessagesPermission.setSelected(false);
			checkBoxSendingVcardsPermission.setSelected(false);
			checkBoxReceivingVcardsPermission.setSelected(false);
			
			// TAB LOCATING
			checkBoxLocatingPermission.setSelected(false);
			checkBoxTracking.setSelected(false);
			checkBoxDECTLocatable.setSelected(false);
			textFieldSOSNumber.setText("");
			textFieldManDownNumber.setText("");

			// TAB ADDITIONAL SERVICES
			checkBoxHotDeskingSupport.setSelected(false);
			checkBoxAutoLogoutCharge.setSelected(false);
			checkBoxAuthenticateLogout.setSelected(false);
			textFieldVoiceMailNumber.setText("");
			checkBoxKeepPersonalDirectory.setSelected(false);
			checkBoxExternal.setSelected(false);
			checkBoxPermanent.setSelected(false);
			
			// TAB USER MONITORING
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				// Index 0 selects the first item; the guard is the same attribute that decides
				// whether the tab was added.
				comboBoxMonitoringMode.setSelectedIndex(0);
			}
			
			// TAB CONFERENCE
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setSelectedIndex(0);
			}
			
			// TAB CONFIGURATION DATA
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				labelConfigDataLoadedStatus.setIcon(null);
				setPpProfile(0);
			}
			
			// TAB USER SERVICE
			comboBoxUseSipUserName.setSelectedItem(GlobalOnOffType.Global.toString());
			// Both SIP user service combos fall back to the text of the Global setting.
			comboBoxUseSipUserAuth.setSelectedItem(GlobalOnOffType.Global.toString());
			textFieldServiceUserName.setText("");
			textFieldServiceAuthName.setText("");
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();

			// TAB KEY LOCK
			checkBoxKeyLockEnable.setSelected(false);
			// Key lock falls back to disabled with the NONE time text, and its PIN fields are
			// reset with setInitial.
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.NONE.getGuiVal());
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();
		}
		
	}

	/**
	 * Creation, positioning and listener registration happen only on the first call, while
	 * buttonCancel is still null. Later calls, such as the one at the end of setPpDevDetailData,
	 * return the same button and add no second listener. The code then uses buttonCancel directly,
	 * so it depends on super.getButtonCancel assigning that field.
	 */
	@Override
	protected RalvinixButton getButtonCancel(){
		if(this.buttonCancel == null){
			super.getButtonCancel();
			
			// position cancel button
			this.buttonCancel.setBounds(120, 25, 90, 25);
			this.buttonCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Without an owner the click has no effect; otherwise it calls the owner's
					// removePpDetailPanel.
					if(PpMonitorDetailPanel.this.ppMainPanel != null){
						PpMonitorDetailPanel.this.ppMainPanel.removePpDetailPanel();
					}					
				}
			});
		}
		return this.buttonCancel;
	}


}
