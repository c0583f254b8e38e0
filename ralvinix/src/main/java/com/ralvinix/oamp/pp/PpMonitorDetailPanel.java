/*
 * Shows a read-only detail view of one portable part: its device record and the user record bound
 * to it. The view is spread over tabs inherited from PpDetailPanel, plus a status tab and a
 * device-sync tab built here. The constructor picks the tabs to add from the OMM attribute flags
 * and the Monitoring permission, and disables each tab right after adding it. A caller then pushes
 * data in through setPpDevDetailData and setPpUserDetailData, and either one takes null to reset
 * its fields. The Cancel button hands control back to the owning main panel, which removes this
 * panel.
 */
package com.ralvinix.oamp.pp;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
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

/**
 * Most widgets filled here are fields of PpDetailPanel, set up by its initialize() and tab
 * getters. The only button added is Cancel, and no code in this class writes a record back.
 */
public class PpMonitorDetailPanel extends PpDetailPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning main panel. Only the Cancel listener uses it, to remove this panel. It may be null,
	 * in which case Cancel does nothing.
	 */
	private PpMonitorMainPanel ppMainPanel = null;

	// status tab
	private RalvinixPanel tabStatus = null;
	/**
	 * Status-tab widgets. Only the hardware-type label and field always exist. The rest are
	 * created only with the Monitoring permission, and the registration ones only when haveSIP
	 * also holds. Otherwise they stay null, so every later access must sit behind the same checks.
	 */
	private RalvinixLabel labelHWType = null;
	private RalvinixTextField textFieldHWType = null;
	private RalvinixLabel labelSWVersion = null;
	private RalvinixTextField textFieldSWVersion = null;
	private RalvinixLabel labelRegistered = null;
	/**
	 * Carries no text, only the OK or inactive icon that setPpDevDetailData sets.
	 */
	private RalvinixLabel labelRegisteredStatus = null;
	private RalvinixLabel labelRegistrarServerType = null;
	private RalvinixTextField textFieldRegistrarServerType = null;
	private RalvinixLabel labelRegistrarServer = null;
	private RalvinixTextField textFieldRegistrarServer = null;
	private RalvinixLabel labelRegistrarPort = null;
	private RalvinixTextField textFieldRegistrarPort = null;
	
	/**
	 * Built lazily by getTabUserDeviceSync and added only when the OMM reports haveUserDeviceSync.
	 * Otherwise this panel and its three fields stay null.
	 */
	private RalvinixPanel tabUserDeviceSync = null;
	private RalvinixTextField textFieldOmmId = null;
	private RalvinixTextField textFieldOmmIdAck = null;
	private RalvinixTextField textFieldRoamingState = null;
	
	/**
	 * Permissions passed in by the creator. Monitoring is checked both when the status tab is
	 * built and when it is filled, so both checks must read this same array.
	 */
	private PermissionType[] permissionArray = null;
	
	/**
	 * The owner and permissions are stored before any tab getter runs, because getTabStatus reads
	 * permissionArray. Each addTab is followed at once by setDisabled on that tab, so no tab here
	 * accepts edits.
	 */
	public PpMonitorDetailPanel(PpMonitorMainPanel ppMonitorMainPanel, PermissionType[] permissionArray) {
		super();
		ppMainPanel = ppMonitorMainPanel;
		this.permissionArray = permissionArray;
		initialize();
		// The device label goes in first and the user label after it. The user text starts with "
		// - ", so it reads as a suffix of the device text.
		headerBar.add(labelDevice);
		headerBar.add(labelUser);
		panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());
		UtilSetPanelEditable.setDisabled(tabStatus);
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		UtilSetPanelEditable.setDisabled(tabGeneral);
		// haveSIP also decides, in getTabStatus and in both setters, whether SIP-related widgets
		// exist and are touched, so this flag gates more than these two tabs.
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
			panelTabbed.addTab("SIP", getTabSIP());
			UtilSetPanelEditable.setDisabled(tabSIP);
			panelTabbed.addTab(UtilLocale.getString("TXT_INCOMING_CALLS"), getTabIncomingCall());
			UtilSetPanelEditable.setDisabled(tabIncomingCall);
		}
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			UtilSetPanelEditable.setDisabled(tabConference);
		}
		panelTabbed.addTab("DECT", getTabDECT());
		UtilSetPanelEditable.setDisabled(tabDECT);
		panelTabbed.addTab(UtilLocale.getString("TXT_MESSAGING"), getTabMessaging());
		UtilSetPanelEditable.setDisabled(tabMessaging);
		panelTabbed.addTab(UtilLocale.getString("TXT_LOCATING"), getTabLocating());
		UtilSetPanelEditable.setDisabled(tabLocating);
		panelTabbed.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"), getTabAdditionalServices());
		UtilSetPanelEditable.setDisabled(tabAdditionalServices);
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)){
			panelTabbed.addTab(UtilLocale.getString("TXT_USER_MONITORING"), getTabUserMonitoring());
			UtilSetPanelEditable.setDisabled(tabUserMonitoring);
		}
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)){
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"), getTabConfigurationData(true, true));
			UtilSetPanelEditable.setDisabled(tabConfigurationData);
		}
		if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_DECT_PHONES_SYNCHRONIZATION"), getTabUserDeviceSync());
			UtilSetPanelEditable.setDisabled(tabUserDeviceSync);
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_USER_SERVICE"), getTabUserService());
		UtilSetPanelEditable.setDisabled(tabUserService);
		panelTabbed.addTab(UtilLocale.getString("TXT_KEY_LOCK"), getTabKeyLock());
		UtilSetPanelEditable.setDisabled(tabKeyLock);
		// Cancel is the only button in the bar. The override at the end of the class wires it to
		// the main panel.
		panelButtonBar.add(getButtonCancel());
	}
	
	/**
	 * Places labels at x=30 and fields at x=180 in 30-pixel rows, using two separate counters.
	 * Label rows are HW 15, SW 45, Registered 75, server type 105, server 135 and port 165. Unlike
	 * the lazy field getters, this method builds new labels and a new panel on every call.
	 */
	private RalvinixPanel getTabStatus(){
		int y = 15;
		labelHWType = new RalvinixLabel();
		labelHWType.setBounds(30, y, 140, 16);
		labelHWType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));
		// Without Monitoring the tab holds only the hardware-type row, and y stays at 15.
		if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)){
			y += 30;
			labelSWVersion = new RalvinixLabel();
			labelSWVersion.setText(UtilLocale.getString("TXT_SOFTWARE_VERSION"));
			labelSWVersion.setBounds(30, y, 140, 16);
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
				y += 30;
				labelRegistered = new RalvinixLabel();
				labelRegistered.setText(UtilLocale.getString("TXT_REGISTERED"));
				labelRegistered.setBounds(30, y, 140, 16);
				labelRegisteredStatus = new RalvinixLabel();
				labelRegisteredStatus.setBounds(180, y, 140, 16);
				y += 30;
				labelRegistrarServerType = new RalvinixLabel();
				labelRegistrarServerType.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER_TYPE"));
				labelRegistrarServerType.setBounds(30, y, 140, 16);
				y += 30;
				labelRegistrarServer = new RalvinixLabel();
				labelRegistrarServer.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
				labelRegistrarServer.setBounds(30, y, 140, 16);
				y += 30;
				labelRegistrarPort = new RalvinixLabel();
				labelRegistrarPort.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
				labelRegistrarPort.setBounds(30, y, 140, 16);
			}
		}

		// yt tracks the text-field rows and must stay in step with y above. Moving a label row
		// means moving the matching yt step too.
		int yt = 15;
		tabStatus = new RalvinixPanel();
		tabStatus.setLayout(null);
		tabStatus.add(labelHWType, null);
		tabStatus.add(getTextFieldHWType(yt), null);
		if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
			tabStatus.add(labelSWVersion, null);
			yt += 30;
			tabStatus.add(getTextFieldSWVersion(yt), null);
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				tabStatus.add(labelRegistered, null);
				tabStatus.add(labelRegisteredStatus, null);
				tabStatus.add(labelRegistrarServerType, null);
				// Jumps from 45 to 105, past the Registered row at 75. That row shows an icon
				// label instead of a text field, so the next field lines up with the server-type
				// label.
				yt += 60;
				tabStatus.add(getTextFieldRegistrarServerType(yt), null);
				tabStatus.add(labelRegistrarServer, null);
				yt += 30;
				tabStatus.add(getTextFieldRegistrarServer(yt), null);
				tabStatus.add(labelRegistrarPort, null);
				yt += 30;
				tabStatus.add(getTextFieldRegistrarPort(yt), null);
			}
		}
		return tabStatus;
	}
	
	/**
	 * Created on the first call only, so y takes effect just once. Later calls return the existing
	 * field at its first position. The other field getters below work the same way.
	 */
	private RalvinixTextField getTextFieldHWType(int y){
		if (textFieldHWType == null){
			textFieldHWType = new RalvinixTextField();
			textFieldHWType.setBounds(180, y, 75, 18);
		}
		return textFieldHWType;
	}
	
    private RalvinixTextField getTextFieldSWVersion(int y){
		if (textFieldSWVersion == null){
			textFieldSWVersion = new RalvinixTextField();
			textFieldSWVersion.setBounds(180, y, 75, 18);
		}
      return textFieldSWVersion;
    }
	
	private RalvinixTextField getTextFieldRegistrarServerType(int y){
		if (textFieldRegistrarServerType == null){
			textFieldRegistrarServerType = new RalvinixTextField();
			textFieldRegistrarServerType.setBounds(180, y, 75, 18);
		}
		return textFieldRegistrarServerType;
	}
	
    private RalvinixTextField getTextFieldRegistrarServer(int y){
		if (textFieldRegistrarServer == null){
			textFieldRegistrarServer = new RalvinixTextField();
			// This field is 150 wide, against 75 for the type fields and 50 for the port field
			// below.
			textFieldRegistrarServer.setBounds(180, y, 150, 18);
		}
      return textFieldRegistrarServer;
    }

	private RalvinixTextField getTextFieldRegistrarPort(int y){
		if (textFieldRegistrarPort == null){
			textFieldRegistrarPort = new RalvinixTextField();
			textFieldRegistrarPort.setBounds(180, y, 50, 18);
		}
		return textFieldRegistrarPort;
	}
	
	/**
	 * Built once, with fixed rows at 15, 50 and 85 (35-pixel spacing), labels at x=30 and fields
	 * at x=180. The labels stay local because only the three fields are updated later, from
	 * setPpDevDetailData.
	 */
	protected RalvinixPanel getTabUserDeviceSync() {
		if (tabUserDeviceSync == null) {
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

	private RalvinixTextField getTextFieldOmmId() {
		if (textFieldOmmId == null) {
			textFieldOmmId = new RalvinixTextField();
			textFieldOmmId.setBounds(180, 15, 75, 18);
		}
		return textFieldOmmId;
	}

	private RalvinixTextField getTextFieldOmmIdAck() {
		if (textFieldOmmIdAck == null) {
			textFieldOmmIdAck = new RalvinixTextField();
			textFieldOmmIdAck.setBounds(180, 50, 75, 18);
		}
		return textFieldOmmIdAck;
	}

	private RalvinixTextField getTextFieldRoamingState() {
		if (textFieldRoamingState == null) {
			textFieldRoamingState = new RalvinixTextField();
			textFieldRoamingState.setBounds(180, 85, 75, 18);
		}
		return textFieldRoamingState;
	}
	
	/**
	 * Fills the device-side widgets from record, or resets them when record is null. IPEI, auth
	 * code and encryption are always written. Status, configuration and sync widgets are written
	 * only under the flags that created them. It finishes by making Cancel the default button once
	 * the panel sits in a window.
	 */
	public void setPpDevDetailData(PpDevDataRecord record) {

		if (record != null) {
			// Shows the PPN as upper-case hex padded to three digits. For example, PPN 26 gives
			// "#0x01A", and PPN 4096 gives "#0x1000", since %03X pads but never truncates.
			labelDevice.setText(String.format("%s #0x%03X", UtilLocale.getString("TXT_PP_DEVICE"), 
					(Integer) record.getField(PpDevDataRecord.IDX_PPN)));
			// toString() is called on the hardware-type field with no null check, so the record
			// must carry a value there.
			textFieldHWType.setText(record.getField(PpDevDataRecord.IDX_HW_TYPE).toString());
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				String swVersion = (String)record.getField(PpDevDataRecord.IDX_ST_SW_VERSION);
				  // A missing or empty version shows "-", the same text the null-record branch
				  // writes.
				  if ((swVersion != null) && (swVersion.length() > 0))
					  textFieldSWVersion.setText(swVersion);	  
				else
					textFieldSWVersion.setText("-");
			}
			// This block runs when Monitoring and haveSIP both hold, the same conditions under
			// which the status tab built the registration widgets.
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) && 
					omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {	
				// The field is unboxed directly, so it must hold a Boolean. True shows the OK icon
				// and false the inactive icon.
				if ((Boolean) record.getField(PpDevDataRecord.IDX_ST_REGISTERED)) {
					labelRegisteredStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelRegisteredStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
				
				// The three known server types show their localized name plus the record's address
				// and port. Any other constant falls to default, which shows None and "-" for
				// both, matching the null-record reset.
				switch ((RegServerTypeType)record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE)) {
				case Primary:
					textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_PRIMARY"));
					textFieldRegistrarServer.setText((String) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
					textFieldRegistrarPort.setText(String.valueOf((Integer) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));
					break;
				case Secondary:
					textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_SECONDARY"));
					textFieldRegistrarServer.setText((String) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
					textFieldRegistrarPort.setText(String.valueOf((Integer) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));
					break;
				case Tertiary:
					textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_TERTIARY"));
					textFieldRegistrarServer.setText((String) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR));
					textFieldRegistrarPort.setText(String.valueOf((Integer) record.getField(PpDevDataRecord.IDX_ST_REG_SERVER_PORT)));
					break;
				default:
					textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_NONE"));
					textFieldRegistrarServer.setText("-");
					textFieldRegistrarPort.setText("-");
					break;
				}
			}
			// Uses the same haveHCM check under which the constructor adds the configuration-data
			// tab.
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
				if ((Boolean)record.getField(PpDevDataRecord.IDX_DEF_PROFILE_LOADED)) {
					labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
			}
			textFieldIPEI.setText((String) record.getField(PpDevDataRecord.IDX_IPEI));
			textFieldDECTAuthCode.setText((String) record.getField(PpDevDataRecord.IDX_AC));
			checkBoxEncryption.setSelected((Boolean) record.getField(PpDevDataRecord.IDX_ENCRYPT));
			
			// These widgets exist only under haveUserDeviceSync. The roaming state is an enum and
			// is shown through its toString().
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
				checkBoxSubscribeToPARIOnly.setSelected((Boolean) record.getField(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY));
				textFieldOmmId.setText((String) record.getField(PpDevDataRecord.IDX_OMM_ID));
				textFieldOmmIdAck.setText((String) record.getField(PpDevDataRecord.IDX_OMM_ID_ACK));
				textFieldRoamingState.setText(((PPDevRoamingStateType) record.getField(PpDevDataRecord.IDX_ROAMING_STATE)).toString());
			}
		} else {
			// Reset path. Status fields show "-" and the registration icon turns inactive, IPEI
			// and auth code are emptied, and the sync fields are set to null text.
			labelDevice.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			textFieldHWType.setText("-");
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				textFieldSWVersion.setText("-");
				if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
					labelRegisteredStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
					textFieldRegistrarServerType.setText(UtilLocale.getString("TXT_NONE"));
					textFieldRegistrarServer.setText("-");
					textFieldRegistrarPort.setText("-");
				}
			}
			textFieldIPEI.setText("");
			textFieldDECTAuthCode.setText("");
			checkBoxEncryption.setSelected(false);
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)){
				// Cleared to no icon at all, unlike the registration label, which gets the
				// inactive icon on reset.
				labelDefaultProfileLoadedStatus.setIcon(null);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
				checkBoxSubscribeToPARIOnly.setSelected(false);
				textFieldOmmId.setText(null);
				textFieldOmmIdAck.setText(null);
				textFieldRoamingState.setText(null);
			}
		}
		// getRootPane() is null while the panel is not in a window, and then this step is skipped.
		// Once it is in one, Enter triggers Cancel and Cancel takes the focus, after every device
		// fill.
		if (getRootPane() != null) {
			getRootPane().setDefaultButton(getButtonCancel());
			getButtonCancel().requestFocusInWindow();
		}
	}
	
	/**
	 * Fills the user-side widgets in the inherited tabs from record, or resets them on null.
	 * Optional features are checked against the OMM flags on each call. Password, PIN,
	 * service-password and key-lock PIN fields are never filled from the record. The fill path
	 * calls setInitial on them, while the reset path clears PIN and password with setText("") and
	 * calls setInitial on the rest.
	 */
	public void setPpUserDetailData(PpUserDataRecord record) {

		if (record != null) {
			// Same hex format as the device label, so UID 300 becomes "#0x12C". The leading " - "
			// joins it to the device text in the header.
			labelUser.setText(String.format(" - %s #0x%03X", UtilLocale.getString("TXT_PP_USER"),
					(Integer) record.getField(PpUserDataRecord.IDX_UID)));
			textFieldName.setText((String) record.getField(PpUserDataRecord.IDX_NAME));
			textFieldNumber.setText((String) record.getField(PpUserDataRecord.IDX_NUM));
			textFieldAdditionalID.setText((String) record.getField(PpUserDataRecord.IDX_ADD_ID));
			textFieldHierarchy1.setText((String) record.getField(PpUserDataRecord.IDX_HIERARCHY1));
			textFieldHierarchy2.setText((String) record.getField(PpUserDataRecord.IDX_HIERARCHY2));
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				textFieldUserName.setText((String) record.getField(PpUserDataRecord.IDX_SIP_AUTH_ID));
			}
			checkBoxVIP.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_VIP));
			checkBoxSIPRegisterCheck.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK));
			// Both ports are turned into text with String.valueOf. On reset the fixed port shows
			// "0" and the calculated port is left empty.
			textFieldFixedSIPPort.setText(String.valueOf(record.getField(PpUserDataRecord.IDX_FIXED_SIP_PORT)));
			textFieldCalculatedSIPPort.setText(String.valueOf(record.getField(PpUserDataRecord.IDX_CALCULATED_SIP_PORT)));
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				// The SIP option combos are matched by the record values' toString() text, not by
				// the values themselves.
				comboBoxAutoAnswer.setSelectedItem(record.getField(PpUserDataRecord.IDX_AUTO_ANSWER).toString());
				comboBoxMicrophoneMute.setSelectedItem(record.getField(PpUserDataRecord.IDX_MICROPHONE_MUTE).toString());
				comboBoxWarningTone.setSelectedItem(record.getField(PpUserDataRecord.IDX_WARNING_TONE).toString());
				comboBoxAllowBargeIn.setSelectedItem(record.getField(PpUserDataRecord.IDX_ALLOW_BARGE_IN).toString());
			}
			checkBoxSendingMessagesPermission.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_MSG_RIGHT));
			checkBoxSendingVcardsPermission.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
			checkBoxReceivingVcardsPermission.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_RECV_VCARD_RIGHT));
			checkBoxLocatingPermission.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_LOC_RIGHT));
			checkBoxTracking.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_TRACKING_ACTIVE));
			checkBoxDECTLocatable.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_LOCATABLE));
			textFieldSOSNumber.setText((String) record.getField(PpUserDataRecord.IDX_SOS_NUM));
			textFieldManDownNumber.setText((String) record.getField(PpUserDataRecord.IDX_MAN_DOWN_NUM));
			checkBoxHotDeskingSupport.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT));
			checkBoxAutoLogoutCharge.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE));
			checkBoxAuthenticateLogout.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT));
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
				textFieldVoiceMailNumber.setText((String) record.getField(PpUserDataRecord.IDX_VOICEBOX_NUM));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				checkBoxKeepPersonalDirectory.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_KEEP_LOCAL_PB));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
				checkBoxExternal.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_EXTERNAL));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM)) {
				checkBoxPermanent.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_PERMANENT));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
				checkBoxAllowVideoStream.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
				comboBoxMonitoringMode.setEditable(true); // temporarily editable while setting the item
				// Monitoring mode is passed as the raw field object, unlike the SIP combos above,
				// which take strings. Setting editable back to false right after keeps the combo
				// read-only for the user.
				comboBoxMonitoringMode.setSelectedItem(record.getField(PpUserDataRecord.IDX_MONITORING));
				comboBoxMonitoringMode.setEditable(false);
				
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setEditable(true); // temporarily editable while setting the item
				comboBoxConferenceServerType.setSelectedItem(record.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE));
				comboBoxConferenceServerType.setEditable(false);
				textFieldConferenceServerURI.setText((String) record.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI));
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				passwordFieldPIN.setInitial();
				passwordFieldPINConfirm.setInitial();
			}
			passwordFieldPassword.setInitial();
			passwordFieldPasswordConfirm.setInitial();
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
				// The profile id goes through the inherited setPpProfile, which the reset path
				// calls with 0.
				setPpProfile((Integer) record.getField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID));
				if ((Boolean)record.getField(PpUserDataRecord.IDX_CONFIG_DATA_LOADED)) {
					labelConfigDataLoadedStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
				} else {
					labelConfigDataLoadedStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
				}
			}
			comboBoxUseSipUserName.setSelectedItem(record.getField(PpUserDataRecord.IDX_USE_SIP_USER_NAME).toString());
			comboBoxUseSipUserAuth.setSelectedItem(record.getField(PpUserDataRecord.IDX_USE_SIP_USER_AUTH).toString());
			textFieldServiceUserName.setText((String) record.getField(PpUserDataRecord.IDX_SERVICE_USER_NAME));
			textFieldServiceAuthName.setText((String) record.getField(PpUserDataRecord.IDX_SERVICE_AUTH_NAME));
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			checkBoxKeyLockEnable.setSelected((Boolean) record.getField(PpUserDataRecord.IDX_KEY_LOCK_ENABLE));
			// The stored key-lock time is an integer code. getEnumFromIntVal maps it to a
			// PPUserKeyLockTimeType, and getGuiVal gives the item the combo shows. The reset path
			// selects NONE's display value instead.
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.getEnumFromIntVal(
					(Integer)record.getField(PpUserDataRecord.IDX_KEY_LOCK_TIME)).getGuiVal());
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();
		} else {
			// Clearing the user label leaves only the device text in the header.
			labelUser.setText("");
			textFieldName.setText("");
			textFieldNumber.setText("");
			textFieldAdditionalID.setText("");
			textFieldHierarchy1.setText("");
			textFieldHierarchy2.setText("");
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				passwordFieldPIN.setText("");
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				textFieldUserName.setText("");
			}
			passwordFieldPassword.setText("");
			checkBoxVIP.setSelected(false);
			checkBoxSIPRegisterCheck.setSelected(false);
			// The fixed SIP port resets to "0", while the calculated port resets to empty text.
			textFieldFixedSIPPort.setText("0");
			textFieldCalculatedSIPPort.setText("");
			checkBoxSendingMessagesPermission.setSelected(false);
			checkBoxSendingVcardsPermission.setSelected(false);
			checkBoxReceivingVcardsPermission.setSelected(false);
			checkBoxLocatingPermission.setSelected(false);
			checkBoxTracking.setSelected(false);
			checkBoxDECTLocatable.setSelected(false);
			textFieldSOSNumber.setText("");
			textFieldManDownNumber.setText("");
			checkBoxHotDeskingSupport.setSelected(false);
			checkBoxAutoLogoutCharge.setSelected(false);
			checkBoxAuthenticateLogout.setSelected(false);
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
				textFieldVoiceMailNumber.setText("");
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				checkBoxKeepPersonalDirectory.setSelected(false);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
				checkBoxExternal.setSelected(false);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM)) {
				checkBoxPermanent.setSelected(false);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
				// Index 0, the first entry, is the reset choice for both the monitoring-mode and
				// conference server-type combos.
				comboBoxMonitoringMode.setSelectedIndex(0);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setSelectedIndex(0);
			}
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
				labelConfigDataLoadedStatus.setIcon(null);
				setPpProfile(0);
			}
			// Both SIP user-name options fall back to the Global entry.
			comboBoxUseSipUserName.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxUseSipUserAuth.setSelectedItem(GlobalOnOffType.Global.toString());
			textFieldServiceUserName.setText("");
			textFieldServiceAuthName.setText("");
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			checkBoxKeyLockEnable.setSelected(false);
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.NONE.getGuiVal());
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();
		}

	}
	
	/**
	 * Sets Cancel up lazily, only while buttonCancel is null. The parent call is relied on to
	 * assign buttonCancel, then bounds and the listener are added. Because of the null check, the
	 * repeated calls from the constructor and from setPpDevDetailData return the same button
	 * without stacking listeners.
	 */
	@Override
	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			super.getButtonCancel();
			buttonCancel.setBounds(120, 25, 90, 25);
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With a null owner the click does nothing. Otherwise the main panel removes
					// this detail panel.
					if (ppMainPanel != null)
						ppMainPanel.removePpDetailPanel();
				}
			});
		}
		return buttonCancel;
	}
}
