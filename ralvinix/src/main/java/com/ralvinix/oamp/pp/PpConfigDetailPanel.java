/*
 * Shows and edits portable-part device records and their user records in one tabbed panel, for one
 * record, several at once, or a new entry. setPpDevDetailData and setPpUserDetailData clone the
 * given records, fill the widgets from UtilMisc helpers that combine a field across all selected
 * records, and enable widgets by server feature flags, record count and external user data.
 * getPpDevDetailData and getPpUserDetailData write the widgets back into those same arrays and
 * return them, or null when a check fails. The setter run last picks CREATE or CHANGE for the OK
 * button. Guard flags mute listeners during programmatic updates.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage.ConferenceServerPPUserTypeType;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionStateType;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserKeyLockTimeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The widgets, omiManagement, utilChangeHandler, utilErrorComp and externalRecords used here are
 * inherited, not declared in this class. This subclass adds the cloned record arrays, the
 * create/change mode and the listener guard flags.
 */
public class PpConfigDetailPanel extends PpDetailPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * CREATE when a setter received null, CHANGE when it received records. It is read by the OK
	 * listener and by the monitoring-mode listener.
	 */
	private enum ActionModeEnum {
		CREATE, CHANGE
	}

	/**
	 * Receives changePp, createPp and removePpDetailPanel calls from the OK and Cancel listeners.
	 */
	private PpConfigMainPanel ppMainPanel = null;

	/**
	 * Cloned records being edited, or null in create mode until a getter builds a single new
	 * record. Both getters write into and return these arrays, so the caller gets the panel's own
	 * array and not a copy.
	 */
	private PpUserDataRecord[] ppUserDataRecords = null;
	private PpDevDataRecord[] ppDevDataRecords = null;

	/**
	 * UID taken from the user records by setPpUserDetailData. It stays -1 until that method
	 * receives records, and it keeps its last value when the method later gets null.
	 */
	private int selectedPpUser = -1;

	/**
	 * Guard flags read by the conference type, send-messages and monitoring-mode listeners. The
	 * setters clear a flag before selecting a value in code and set it again afterwards, so the
	 * listener skips its user-edit handling for that change.
	 */
	private boolean actionListenerConfServerType = false;
	private boolean actionListenerSendingMessagesPermission = false;
	private boolean actionListenerMonitoringMode = false;

	/**
	 * Set by whichever detail setter ran last. While it is still null, the OK listener takes the
	 * createPp branch, because only CHANGE leads to changePp.
	 */
	private ActionModeEnum actionMode;

	/**
	 * Stores the main panel and the error component, then builds the header, tabs and buttons
	 * through initialize().
	 */
	public PpConfigDetailPanel(PpConfigMainPanel ppMainPanel,
			UtilErrorComp utilErrorComp) {
		this.ppMainPanel = ppMainPanel;
		this.utilErrorComp = utilErrorComp;

		initialize();
	}

	/**
	 * Loads device records into the device widgets, or resets them for a new device when
	 * dataRecords is null. With a zero-length array neither label branch runs, so labelDevice
	 * keeps its previous text.
	 */
	public void setPpDevDetailData(DataRecord[] dataRecords) {

		if (dataRecords != null) {
			// Builds a new array of clone() results; getPpDevDetailData later edits this array
			// rather than the caller's one.
			ppDevDataRecords = new PpDevDataRecord[dataRecords.length];

			for (int i = 0; i < ppDevDataRecords.length; i++) {
				ppDevDataRecords[i] = (PpDevDataRecord) dataRecords[i].clone();
			}

			// With one device the label shows the PPN as uppercase hex padded to at least three
			// digits. For example, PPN 26 becomes "#0x01A".
			if (dataRecords.length == 1) {
				labelDevice.setText(String.format(" %s #0x%03X", UtilLocale
						.getString("TXT_PP_DEVICE"), (Integer) ppDevDataRecords[0]
						.getField(PpDevDataRecord.IDX_PPN)));
				labelDevice.setEnabled(true);
			} else if (dataRecords.length > 1) {
				// With several devices at most five PPNs are listed. The loop breaks after index 4
				// only if more records follow, and then appends " ...". With 5 records all five
				// appear; with 7 records the first five appear, followed by " ...".
				String ppnList = " ";
				for (int i = 0; i < ppDevDataRecords.length; i++) {
					ppnList += String.format("#0x%03X ", (Integer) ppDevDataRecords[i].getField(PpDevDataRecord.IDX_PPN));
					if (i > 3 && i + 1 < ppDevDataRecords.length) {
						ppnList += " ...";
						break;
					}
				}
				labelDevice.setText(UtilLocale.getString("TXT_PP_DEVICES")
						+ ppnList);
			}

			// Relation type combined over all records, with PPRelTypeType.Unbound passed as the
			// default. The class check below handles a result that is not a PPRelTypeType at all.
			Object recordsRelTypeFieldObject = UtilMisc
					.getRecordsFieldObject(ppDevDataRecords,
							PpDevDataRecord.IDX_REL_TYPE,
							PPRelTypeType.Unbound);

			// The IPEI and the authentication code are editable when the combined type is Fixed or
			// is not a PPRelTypeType. The IPEI is editable only for a single device, which matches
			// getPpDevDetailData: it writes the IPEI only when there is exactly one record.
			if (PPRelTypeType.class != recordsRelTypeFieldObject.getClass()
					|| (PPRelTypeType) recordsRelTypeFieldObject == PPRelTypeType.Fixed) {
				if (dataRecords.length == 1) {
					textFieldIPEI.setEnabled(true);
				}
				else {
					textFieldIPEI.setEnabled(false);
				}
				textFieldDECTAuthCode.setEnabled(true);
			} else {
				textFieldIPEI.setEnabled(false);
				textFieldDECTAuthCode.setEnabled(false);
			}

			textFieldIPEI
					.setText((String) UtilMisc.getRecordsFieldObject(
							ppDevDataRecords, PpDevDataRecord.IDX_IPEI));

			textFieldDECTAuthCode
					.setText((String) UtilMisc.getRecordsFieldObject(
							ppDevDataRecords, PpDevDataRecord.IDX_AC));
			checkBoxEncryption.setState(UtilMisc.getRecordsFieldState(
					ppDevDataRecords, PpDevDataRecord.IDX_ENCRYPT));
			// The subscribe-to-PARI-only box is read and written only when the server reports
			// haveUserDeviceSync, both here and in the getter.
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
				checkBoxSubscribeToPARIOnly
						.setState(UtilMisc.getRecordsFieldState(
								ppDevDataRecords,
								PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY));
			}

			// The delete-subscription box always starts unselected. If the user selects it,
			// getPpDevDetailData sets every record's subscription state to No.
			labelDelSubscription.setVisible(true);
			checkBoxDelSubscription.setVisible(true);
			checkBoxDelSubscription.setState(RalvinixTristateCheckbox.NOT_SELECTED);

			Object recordsSubscriptionStateFieldObject = UtilMisc.getRecordsFieldObject(
							ppDevDataRecords,
							PpDevDataRecord.IDX_SUBSCRIBED);

			// Deleting the subscription is offered only when the combined subscription state is
			// Yes and the combined relation type is Fixed. Any other combined value, including one
			// that is not of the enum type, disables the box.
			if (DECTSubscriptionStateType.class == recordsSubscriptionStateFieldObject.getClass() &&
				(DECTSubscriptionStateType) recordsSubscriptionStateFieldObject == DECTSubscriptionStateType.Yes &&
				PPRelTypeType.class == recordsRelTypeFieldObject.getClass() &&
				(PPRelTypeType) recordsRelTypeFieldObject == PPRelTypeType.Fixed) {
				checkBoxDelSubscription.setEnabled(true);
			} else {
				checkBoxDelSubscription.setEnabled(false);
			}

			actionMode = ActionModeEnum.CHANGE;
		} else {
			// Create mode. It clears and enables the device inputs, clears the user label, turns
			// encryption on by default, and hides and unselects the delete-subscription option.
			labelUser.setText("");

			textFieldIPEI.setText("");
			textFieldIPEI.setEnabled(true);

			textFieldDECTAuthCode.setText("");
			textFieldDECTAuthCode.setEnabled(true);

			checkBoxEncryption.setSelected(true);
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
				checkBoxSubscribeToPARIOnly.setSelected(false);
			}

			labelDelSubscription.setVisible(false);
			checkBoxDelSubscription.setVisible(false);
			checkBoxDelSubscription.setSelected(false);

			// Null records make getPpDevDetailData build one fresh PpDevDataRecord.
			ppDevDataRecords = null;

			actionMode = ActionModeEnum.CREATE;
		}

		// Runs after every widget update in both branches. The change handler is bound to the
		// current root pane and deactivated, so it stays inactive until a listener calls
		// activate() on a user edit.
		utilChangeHandler.initRootPane(getRootPane());
		utilChangeHandler.deactivate();
	}

	/**
	 * Loads user records into the user widgets, or fills them with defaults for a new user when
	 * dataRecords is null. externalRecords is recomputed on every call; the send-messages and
	 * monitoring-mode listeners read it later.
	 */
	public void setPpUserDetailData(DataRecord[] dataRecords) {
		externalRecords = false;

		if (dataRecords != null) {
			// Same clone-into-new-array step as for devices; getPpUserDetailData edits this array.
			ppUserDataRecords = new PpUserDataRecord[dataRecords.length];

			for (int i = 0; i < ppUserDataRecords.length; i++) {
				ppUserDataRecords[i] = (PpUserDataRecord) dataRecords[i].clone();
			}

			// Records count as external when the server supports external user data and the
			// combined external flag, with true passed as the default, is true. Nearly every
			// editor is then disabled; widgets tied to a feature flag are touched only when that
			// flag is set.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData) &&
					(Boolean) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_EXTERNAL, true)) {

				externalRecords = true;

				textFieldName.setEnabled(false);
				textFieldNumber.setEnabled(false);
				textFieldHierarchy1.setEnabled(false);
				textFieldHierarchy2.setEnabled(false);

				textFieldAdditionalID.setEnabled(false);

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
					passwordFieldPIN.setEnabled(false);
					passwordFieldPINConfirm.setEnabled(false);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					textFieldUserName.setEnabled(false);
				}

				checkBoxVIP.setEnabled(false);
				checkBoxSIPRegisterCheck.setEnabled(false);

				passwordFieldPassword.setEnabled(false);
				passwordFieldPasswordConfirm.setEnabled(false);

				textFieldFixedSIPPort.setEnabled(false);

				checkBoxSendingMessagesPermission.setEnabled(false);
				checkBoxReceivingVcardsPermission.setEnabled(false);
				checkBoxLocatingPermission.setEnabled(false);
				checkBoxTracking.setEnabled(false);
				checkBoxDECTLocatable.setEnabled(false);

				textFieldSOSNumber.setEnabled(false);
				textFieldManDownNumber.setEnabled(false);

				checkBoxHotDeskingSupport.setEnabled(false);

				checkBoxAutoLogoutCharge.setEnabled(false);

				checkBoxAuthenticateLogout.setEnabled(false);

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
					textFieldVoiceMailNumber.setEnabled(false);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
					checkBoxKeepPersonalDirectory.setEnabled(false);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
					checkBoxAllowVideoStream.setEnabled(false);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
					comboBoxMonitoringMode.setEnabled(false);
				}
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
					comboBoxConferenceServerType
							.setEnabled(false);
					textFieldConferenceServerURI.setEnabled(false);
				}
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
					comboBoxConfigDataProfileId
					.setEnabled(false);
				}
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					comboBoxAutoAnswer.setEnabled(false);
					comboBoxMicrophoneMute.setEnabled(false);
					comboBoxWarningTone.setEnabled(false);
					comboBoxAllowBargeIn.setEnabled(false);
				}
				comboBoxUseSipUserName.setEnabled(false);
				comboBoxUseSipUserAuth.setEnabled(false);
				textFieldServiceUserName.setEnabled(false);
				textFieldServiceAuthName.setEnabled(false);
				passwordFieldUserServicePw.setEnabled(false);
				passwordFieldUserServicePwConfirm.setEnabled(false);
				checkBoxKeyLockEnable.setEnabled(false);
				comboBoxKeyLockTime.setEnabled(false);
				passwordFieldKeyLockPin.setEnabled(false);
				passwordFieldKeyLockPinConfirm.setEnabled(false);
			}
			else {
				// Name, number and the SIP register check are editable only for a single record.
				// getPpUserDetailData writes them only when there is one record and the widget is
				// enabled.
				if (dataRecords.length == 1) {
					textFieldName.setEnabled(true);
					textFieldNumber.setEnabled(true);
				}
				else {
					textFieldName.setEnabled(false);
					textFieldNumber.setEnabled(false);
				}

				textFieldHierarchy1.setEnabled(true);
				textFieldHierarchy2.setEnabled(true);

				textFieldAdditionalID.setEnabled(true);

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
					passwordFieldPIN.setEnabled(true);
					passwordFieldPINConfirm.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					textFieldUserName.setEnabled(true);
				}

				checkBoxVIP.setEnabled(true);

				if (dataRecords.length == 1) {
					checkBoxSIPRegisterCheck.setEnabled(true);
				}
				else {
					checkBoxSIPRegisterCheck.setEnabled(false);
				}

				passwordFieldPassword.setEnabled(true);
				passwordFieldPasswordConfirm.setEnabled(true);

				textFieldFixedSIPPort.setEnabled(true);

				checkBoxSendingMessagesPermission.setEnabled(true);
				checkBoxReceivingVcardsPermission.setEnabled(true);
				checkBoxLocatingPermission.setEnabled(true);
				checkBoxTracking.setEnabled(true);
				checkBoxDECTLocatable.setEnabled(true);

				textFieldSOSNumber.setEnabled(true);
				textFieldManDownNumber.setEnabled(true);

				checkBoxHotDeskingSupport.setEnabled(true);

				checkBoxAutoLogoutCharge.setEnabled(true);
				checkBoxAuthenticateLogout.setEnabled(true);

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
					textFieldVoiceMailNumber.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
					checkBoxKeepPersonalDirectory.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
					checkBoxAllowVideoStream.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
					comboBoxMonitoringMode.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
					comboBoxConferenceServerType
							.setEnabled(true);
					// Whether the URI field is enabled is left to
					// enableTextFieldConferenceServerURI, using the type the combo box currently
					// shows.
					enableTextFieldConferenceServerURI(
							(String) comboBoxConferenceServerType.getSelectedItem());
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					comboBoxAutoAnswer.setEnabled(true);
					comboBoxMicrophoneMute.setEnabled(true);
					comboBoxWarningTone.setEnabled(true);
					comboBoxAllowBargeIn.setEnabled(true);
				}

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
					comboBoxConfigDataProfileId
					.setEnabled(true);
				}

				comboBoxUseSipUserName.setEnabled(true);
				comboBoxUseSipUserAuth.setEnabled(true);
				textFieldServiceUserName.setEnabled(true);
				textFieldServiceAuthName.setEnabled(true);
				passwordFieldUserServicePw.setEnabled(true);
				passwordFieldUserServicePwConfirm.setEnabled(true);
				checkBoxKeyLockEnable.setEnabled(true);
				comboBoxKeyLockTime.setEnabled(true);
				passwordFieldKeyLockPin.setEnabled(true);
				passwordFieldKeyLockPinConfirm.setEnabled(true);
			}

			// With several users the header lists at most five UIDs, using the same break rule as
			// the device label. Name and number show the tristate text; since they were disabled
			// above, they are not written back.
			if (dataRecords.length != 1) {
				String recordsUIDList = " ";
				for (int i = 0; i < ppUserDataRecords.length; i++) {
					recordsUIDList += String.format("#0x%03X ", (Integer) ppUserDataRecords[i].getField(PpUserDataRecord.IDX_UID));
					if (i > 3 && i + 1 < ppUserDataRecords.length) {
						recordsUIDList += " ...";
						break;
					}
				}
				labelUser.setText(String.format(" - %s %s", UtilLocale.getString("TXT_PP_USERS"), recordsUIDList));
				textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
				textFieldNumber.setText(RalvinixCommon.RalvinixTriStateText);
			}
			else {
				labelUser.setText(String.format(" - %s #0x%03X", UtilLocale
						.getString("TXT_PP_USER"), (Integer) ppUserDataRecords[0]
						.getField(PpUserDataRecord.IDX_UID)));
				labelUser.setEnabled(true);
				textFieldName.setText((String) ppUserDataRecords[0]
						.getField(PpUserDataRecord.IDX_NAME));
				textFieldNumber.setText((String) ppUserDataRecords[0]
						.getField(PpUserDataRecord.IDX_NUM));
			}

			// Stored for getSelectedPpUser.
			selectedPpUser =
				(Integer) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_UID);

			textFieldAdditionalID.setText(
				(String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_ADD_ID));

			textFieldHierarchy1.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY1));

			textFieldHierarchy2.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY2));

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				textFieldUserName.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_SIP_AUTH_ID));
			}
			checkBoxSIPRegisterCheck.setState(
				UtilMisc.getRecordsFieldState(
						ppUserDataRecords,
						PpUserDataRecord.IDX_SIP_REGISTER_CHECK));

			// The port is an Integer in the record. The tristate text is passed as the default,
			// and toString() turns either result into the text for the field.
			textFieldFixedSIPPort.setText(
					UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_FIXED_SIP_PORT,
							RalvinixCommon.RalvinixTriStateText).toString());

			textFieldCalculatedSIPPort.setText(
					UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_CALCULATED_SIP_PORT,
							RalvinixCommon.RalvinixTriStateText).toString());

			// The four SIP combo boxes are filled the same way. The box's own listener is switched
			// off, and an enum result is selected by its toString(). Any other result is cast to
			// String and selected while the box is briefly editable, because a non-editable Swing
			// combo box ignores a selection that is not in its item list.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				Object recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_AUTO_ANSWER);

				comboBoxAutoAnswer.deactivateActionListener();

				if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
					comboBoxAutoAnswer.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxAutoAnswer.setEditable(true);
					comboBoxAutoAnswer.setSelectedItem((String) recordsFieldObject);
					comboBoxAutoAnswer.setEditable(false);
				}
				comboBoxAutoAnswer.activateActionListener();

				recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_MICROPHONE_MUTE);

				comboBoxMicrophoneMute.deactivateActionListener();

				if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
					comboBoxMicrophoneMute.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxMicrophoneMute.setEditable(true);
					comboBoxMicrophoneMute.setSelectedItem((String) recordsFieldObject);
					comboBoxMicrophoneMute.setEditable(false);
				}
				comboBoxMicrophoneMute.activateActionListener();

				recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_WARNING_TONE);

				comboBoxWarningTone.deactivateActionListener();

				if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
					comboBoxWarningTone.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxWarningTone.setEditable(true);
					comboBoxWarningTone.setSelectedItem((String) recordsFieldObject);
					comboBoxWarningTone.setEditable(false);
				}
				comboBoxWarningTone.activateActionListener();

				recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_ALLOW_BARGE_IN);

				comboBoxAllowBargeIn.deactivateActionListener();

				if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
					comboBoxAllowBargeIn.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxAllowBargeIn.setEditable(true);
					comboBoxAllowBargeIn.setSelectedItem((String) recordsFieldObject);
					comboBoxAllowBargeIn.setEditable(false);
				}
				comboBoxAllowBargeIn.activateActionListener();
			}

			// The guard is cleared so that setting the state skips the listener's vCard logic. The
			// sending-vCards box is then enabled only if messaging ends up fully selected and the
			// records are not external; its state is loaded afterwards.
			actionListenerSendingMessagesPermission = false;
			checkBoxSendingMessagesPermission.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_MSG_RIGHT));
			actionListenerSendingMessagesPermission = true;
			if (checkBoxSendingMessagesPermission.getState() == RalvinixTristateCheckbox.SELECTED && ! externalRecords) {
				checkBoxSendingVcardsPermission.setEnabled(true);
			}
			else {
				checkBoxSendingVcardsPermission.setEnabled(false);
			}
			checkBoxSendingVcardsPermission.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
			checkBoxReceivingVcardsPermission.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_RECV_VCARD_RIGHT));
			checkBoxLocatingPermission.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOC_RIGHT));
			checkBoxTracking.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_TRACKING_ACTIVE));
			checkBoxDECTLocatable.setState(
				UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOCATABLE));

			textFieldSOSNumber.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_SOS_NUM));

			textFieldManDownNumber.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_MAN_DOWN_NUM));

			checkBoxHotDeskingSupport.setState(
					UtilMisc.getRecordsFieldState(
							ppUserDataRecords,
							PpUserDataRecord.IDX_HOT_DESKING_SUPPORT));

			checkBoxAutoLogoutCharge.setState(
					UtilMisc.getRecordsFieldState(
							ppUserDataRecords,
							PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE));

			checkBoxAuthenticateLogout.setState(
					UtilMisc.getRecordsFieldState(
							ppUserDataRecords,
							PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT));

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
				textFieldVoiceMailNumber.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords,
							PpUserDataRecord.IDX_VOICEBOX_NUM));
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				checkBoxKeepPersonalDirectory.setState(
					UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEEP_LOCAL_PB));
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
				checkBoxExternal.setState(
						UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_EXTERNAL));
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				checkBoxAllowVideoStream.setState(
						UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM));
			}

			// The permanent flag is only displayed; getPpUserDetailData never writes it back.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) {
				checkBoxPermanent.setState(
						UtilMisc.getRecordsFieldState(
							ppUserDataRecords, PpUserDataRecord.IDX_PERMANENT));
			}

			// Monitoring mode is muted with a guard flag rather than the combo box's own listener
			// switch. Any shown mode other than Off forces VIP on and locks it with a help
			// tooltip. This matches the getter, which stores VIP true whenever a record's
			// monitoring mode is not Off. With Off, VIP is loaded from the records and enabled
			// unless the records are external.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				Object recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_MONITORING);

				actionListenerMonitoringMode = false;
				if (recordsFieldObject.getClass() == PPMonitoringModeType.class) {
					comboBoxMonitoringMode.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxMonitoringMode.setEditable(true);
					comboBoxMonitoringMode.setSelectedItem((String) recordsFieldObject);
					comboBoxMonitoringMode.setEditable(false);
				}
				actionListenerMonitoringMode = true;

				if (((String) comboBoxMonitoringMode.getSelectedItem()).equals(PPMonitoringModeType.Off.toString())) {
					if (! externalRecords) {
						checkBoxVIP.setEnabled(true);
					}
					checkBoxVIP.setToolTipText(null);
					checkBoxVIP.setState(
						UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
				} else {
					checkBoxVIP.setEnabled(false);
					checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
					checkBoxVIP.setSelected(true);
				}
			} else {
				checkBoxVIP.setState(
						UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
			}

			// Uses the same editable fallback for the conference server type, guarded by
			// actionListenerConfServerType. The URI text is loaded as combined.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				Object recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);

				actionListenerConfServerType = false;
				if ( recordsFieldObject.getClass()
						== ConferenceServerPPUserTypeType.class) {
					comboBoxConferenceServerType.setSelectedItem(recordsFieldObject.toString());
				} else {
					comboBoxConferenceServerType.setEditable(true);
					comboBoxConferenceServerType.setSelectedItem((String) recordsFieldObject);
					comboBoxConferenceServerType.setEditable(false);
				}
				actionListenerConfServerType = true;

				textFieldConferenceServerURI.setText(
					(String) UtilMisc.getRecordsFieldObject(
							ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_URI));
			}

			// setInitial is applied to each password and PIN pair. The getter sends a value only
			// when isChanged() reports an edit on the pair, and null otherwise.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				passwordFieldPIN.setInitial();
				passwordFieldPINConfirm.setInitial();
			}
			passwordFieldPassword.setInitial();
			passwordFieldPasswordConfirm.setInitial();

			// The external flag can be changed only when the combined relation type is Dynamic;
			// Unbound is passed as the default.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
				Object recordsRelTypeFieldObject =
					UtilMisc.getRecordsFieldObject(ppUserDataRecords,
							PpUserDataRecord.IDX_REL_TYPE, PPRelTypeType.Unbound);

				if (PPRelTypeType.class == recordsRelTypeFieldObject.getClass() &&
					(PPRelTypeType) recordsRelTypeFieldObject == PPRelTypeType.Dynamic) {
					checkBoxExternal.setEnabled(true);
				}
				else {
					checkBoxExternal.setEnabled(false);
				}
			}

			// The profile id is passed to setPpProfile as text, with the tristate text as the
			// default.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				setPpProfile(UtilMisc.getRecordsFieldObject(ppUserDataRecords,
						PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, RalvinixCommon.RalvinixTriStateText).toString());
			}

			// The use-SIP-user-name and use-SIP-user-auth combos follow the same listener-off,
			// editable-fallback pattern as the SIP combos, but no feature flag gates them.
			Object recordsFieldObject =
				UtilMisc.getRecordsFieldObject(
						ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_NAME);

			comboBoxUseSipUserName.deactivateActionListener();

			if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
				comboBoxUseSipUserName.setSelectedItem(recordsFieldObject.toString());
			} else {
				comboBoxUseSipUserName.setEditable(true);
				comboBoxUseSipUserName.setSelectedItem((String) recordsFieldObject);
				comboBoxUseSipUserName.setEditable(false);
			}
			comboBoxUseSipUserName.activateActionListener();

			recordsFieldObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_AUTH);

			comboBoxUseSipUserAuth.deactivateActionListener();

			if (recordsFieldObject.getClass() == GlobalOnOffType.class) {
				comboBoxUseSipUserAuth.setSelectedItem(recordsFieldObject.toString());
			} else {
				comboBoxUseSipUserAuth.setEditable(true);
				comboBoxUseSipUserAuth.setSelectedItem((String) recordsFieldObject);
				comboBoxUseSipUserAuth.setEditable(false);
			}
			comboBoxUseSipUserAuth.activateActionListener();

			textFieldServiceUserName.setText(
					(String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_USER_NAME));
			textFieldServiceAuthName.setText(
					(String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_AUTH_NAME));
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			checkBoxKeyLockEnable.setState(
					UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEY_LOCK_ENABLE));

			// The key-lock time is stored as an int and shown as the GUI value of the matching
			// PPUserKeyLockTimeType. A non-Integer result, such as the tristate text default, is
			// selected with the editable fallback.
			recordsFieldObject = UtilMisc.getRecordsFieldObject(
					ppUserDataRecords,
					PpUserDataRecord.IDX_KEY_LOCK_TIME,
					RalvinixCommon.RalvinixTriStateText);

			comboBoxKeyLockTime.deactivateActionListener();

			if (recordsFieldObject.getClass() == Integer.class) {
				comboBoxKeyLockTime.setSelectedItem(
					PPUserKeyLockTimeType.getEnumFromIntVal((Integer) recordsFieldObject).getGuiVal());
			} else {
				comboBoxKeyLockTime.setEditable(true);
				comboBoxKeyLockTime.setSelectedItem((String) recordsFieldObject);
				comboBoxKeyLockTime.setEditable(false);
			}
			comboBoxKeyLockTime.activateActionListener();

			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();

			// CHANGE makes the OK button call changePp.
			actionMode = ActionModeEnum.CHANGE;
		} else {
			// Create mode. The header shows the new-portable-part text, and the editors are
			// enabled and filled with defaults: fixed SIP port "0", the SIP combos on Global,
			// messaging and sending vCards on, authenticate-logout on, key lock enabled with time
			// NONE, monitoring Off, and conference type Global with its URI disabled.
			labelDevice.setText(UtilLocale.getString("TXT_NEW_PORTABLE_PART"));

			textFieldName.setEnabled(true);
			textFieldName.setText("");
			textFieldNumber.setEnabled(true);
			textFieldNumber.setText("");

			textFieldAdditionalID.setEnabled(true);
			textFieldAdditionalID.setText("");

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				passwordFieldPIN.setEnabled(true);
				passwordFieldPIN.setText("");
				passwordFieldPINConfirm.setEnabled(true);
				passwordFieldPINConfirm.setText("");
			}

			textFieldHierarchy1.setEnabled(true);
			textFieldHierarchy1.setText("");
			textFieldHierarchy2.setEnabled(true);
			textFieldHierarchy2.setText("");

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				textFieldUserName.setEnabled(true);
				textFieldUserName.setText("");
			}

			checkBoxVIP.setEnabled(true);
			checkBoxVIP.setSelected(false);

			checkBoxSIPRegisterCheck.setEnabled(true);
			checkBoxSIPRegisterCheck.setSelected(false);

			passwordFieldPassword.setEnabled(true);
			passwordFieldPassword.setText("");
			passwordFieldPasswordConfirm.setEnabled(true);
			passwordFieldPasswordConfirm.setText("");

			textFieldFixedSIPPort.setEnabled(true);
			textFieldFixedSIPPort.setText("0");

			textFieldCalculatedSIPPort.setText("");

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				comboBoxAutoAnswer.setEnabled(true);
				comboBoxAutoAnswer.deactivateActionListener();
				comboBoxAutoAnswer.setSelectedItem(
						GlobalOnOffType.Global.toString());
				comboBoxAutoAnswer.activateActionListener();
				comboBoxMicrophoneMute.setEnabled(true);
				comboBoxMicrophoneMute.deactivateActionListener();
				comboBoxMicrophoneMute.setSelectedItem(
						GlobalOnOffType.Global.toString());
				comboBoxMicrophoneMute.activateActionListener();
				comboBoxWarningTone.setEnabled(true);
				comboBoxWarningTone.deactivateActionListener();
				comboBoxWarningTone.setSelectedItem(
						GlobalOnOffType.Global.toString());
				comboBoxWarningTone.activateActionListener();
				comboBoxAllowBargeIn.setEnabled(true);
				comboBoxAllowBargeIn.deactivateActionListener();
				comboBoxAllowBargeIn.setSelectedItem(
						GlobalOnOffType.Global.toString());
				comboBoxAllowBargeIn.activateActionListener();
			}

			checkBoxSendingMessagesPermission.setEnabled(true);
			checkBoxSendingMessagesPermission.setSelected(true);

			checkBoxSendingVcardsPermission.setEnabled(true);
			checkBoxSendingVcardsPermission.setSelected(true);

			checkBoxReceivingVcardsPermission.setEnabled(true);
			checkBoxReceivingVcardsPermission.setSelected(false);

			checkBoxLocatingPermission.setEnabled(true);
			checkBoxLocatingPermission.setSelected(false);

			checkBoxTracking.setEnabled(true);
			checkBoxTracking.setSelected(false);

			checkBoxDECTLocatable.setEnabled(true);
			checkBoxDECTLocatable.setSelected(false);

			textFieldSOSNumber.setEnabled(true);
			textFieldSOSNumber.setText("");
			textFieldManDownNumber.setEnabled(true);
			textFieldManDownNumber.setText("");

			checkBoxHotDeskingSupport.setEnabled(true);
			checkBoxHotDeskingSupport.setSelected(false);

			checkBoxAutoLogoutCharge.setEnabled(true);
			checkBoxAutoLogoutCharge.setSelected(false);

			checkBoxAuthenticateLogout.setEnabled(true);
			checkBoxAuthenticateLogout.setSelected(true);

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
				textFieldVoiceMailNumber.setEnabled(true);
				textFieldVoiceMailNumber.setText("");
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				checkBoxKeepPersonalDirectory.setEnabled(true);
				checkBoxKeepPersonalDirectory.setSelected(false);
			}

			// For a new user the external flag stays off and disabled; in the records branch it is
			// enabled only for a Dynamic relation type.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
				checkBoxExternal.setEnabled(false);
				checkBoxExternal.setSelected(false);
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				checkBoxAllowVideoStream.setEnabled(true);
				checkBoxAllowVideoStream.setSelected(false);
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				comboBoxMonitoringMode.setEnabled(true);
				actionListenerMonitoringMode = false;
				comboBoxMonitoringMode.setSelectedItem(
					PPMonitoringModeType.Off.toString());
				actionListenerMonitoringMode = true;
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setEnabled(true);
				actionListenerConfServerType = false;
				// The editable fallback is also used here to select Global.
				comboBoxConferenceServerType.setEditable(true);
				comboBoxConferenceServerType.setSelectedItem(
					ConferenceServerPPUserTypeType.Global.toString());
				comboBoxConferenceServerType.setEditable(false);
				actionListenerConfServerType = true;
				textFieldConferenceServerURI.setEnabled(false);
				textFieldConferenceServerURI.setText("");
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				comboBoxConfigDataProfileId
				.setEnabled(true);
				// Uses the integer overload to select profile 0 for a new user.
				setPpProfile(0);
			}

			comboBoxUseSipUserName.setEnabled(true);
			comboBoxUseSipUserName.deactivateActionListener();
			comboBoxUseSipUserName.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxUseSipUserName.activateActionListener();

			comboBoxUseSipUserAuth.setEnabled(true);
			comboBoxUseSipUserAuth.deactivateActionListener();
			comboBoxUseSipUserAuth.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxUseSipUserAuth.activateActionListener();
			textFieldServiceUserName.setEnabled(true);
			textFieldServiceUserName.setText("");
			textFieldServiceAuthName.setEnabled(true);
			textFieldServiceAuthName.setText("");
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			checkBoxKeyLockEnable.setEnabled(true);
			checkBoxKeyLockEnable.setSelected(true);
			comboBoxKeyLockTime.setEnabled(true);
			comboBoxKeyLockTime.deactivateActionListener();
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.NONE.getGuiVal());
			comboBoxKeyLockTime.activateActionListener();
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();

			// Null records make getPpUserDetailData start from one fresh PpUserDataRecord, and
			// CREATE makes OK call createPp.
			ppUserDataRecords = null;

			actionMode = ActionModeEnum.CREATE;
		}

		utilChangeHandler.initRootPane(getRootPane());
		utilChangeHandler.deactivate();
	}

	/**
	 * Writes the device widgets into the stored records and returns them, first building one fresh
	 * record in create mode. Text fields are written only when isChange() reports an edit, so an
	 * untouched field keeps each record's own value.
	 */
	public DataRecord[] getPpDevDetailData() {

		if (ppDevDataRecords == null){
			ppDevDataRecords = new PpDevDataRecord[1];
			ppDevDataRecords[0] = new PpDevDataRecord();
		}

		// The IPEI is written only for a single record, matching the setter, which enables the
		// field only in that case.
		if (ppDevDataRecords.length == 1 && textFieldIPEI.isChange()) {
			ppDevDataRecords[0].setField(PpDevDataRecord.IDX_IPEI, textFieldIPEI.getText());
		}

		String dect_auth_code = null;

		// The authentication code is read once and, if it was edited, copied to every record in
		// the loop below.
		if (textFieldDECTAuthCode.isChange()) {
			dect_auth_code = textFieldDECTAuthCode.getText();
		}

		for (int i = 0; i < ppDevDataRecords.length; i++) {

			if (dect_auth_code != null) {
				ppDevDataRecords[i].setField(
					PpDevDataRecord.IDX_AC, dect_auth_code);
			}

			// Encryption and, with haveUserDeviceSync, subscribe-to-PARI-only are applied to each
			// record through setRecordFromTristateCheckbox.
			UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i],
					checkBoxEncryption, PpDevDataRecord.IDX_ENCRYPT);
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
				UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i],
						checkBoxSubscribeToPARIOnly,
						PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY);
			}

			// A selected delete-subscription box marks every record as not subscribed.
			if (checkBoxDelSubscription.isSelected()) {
				ppDevDataRecords[i].setField(PpDevDataRecord.IDX_SUBSCRIBED, DECTSubscriptionStateType.No);
			}
		}

		return ppDevDataRecords;
	}

	/**
	 * Writes the user widgets into the stored records and returns them. It returns null when the
	 * fixed SIP port or a PIN or password pair fails, after marking the offending component. On a
	 * null return, values already written to earlier records, and to earlier fields of the current
	 * one, stay in the stored array.
	 */
	public DataRecord[] getPpUserDetailData()  {
		if (ppUserDataRecords == null) {
			ppUserDataRecords = new PpUserDataRecord[1];
			ppUserDataRecords[0] = new PpUserDataRecord();
		}

		// Single-record-only fields are written only while their widget is enabled; for several
		// records the setter has disabled them.
		if (ppUserDataRecords.length == 1) {
			if (textFieldName.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NAME, textFieldName.getText());
			}

			if (textFieldNumber.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NUM, textFieldNumber.getText());
			}

			if (checkBoxSIPRegisterCheck.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK,
						checkBoxSIPRegisterCheck.isSelected());
			}
		}

		// Each text value is read once before the loop. Null means "not edited" and leaves that
		// field unchanged in every record; a non-null value is copied to all records.
		String additionalID = null;
		if (textFieldAdditionalID.isChange()) {
			additionalID = textFieldAdditionalID.getText();
		}

		String sosNum = null;
		if (textFieldSOSNumber.isChange()) {
			sosNum = textFieldSOSNumber.getText();
		}

		String manDownNum = null;
		if (textFieldManDownNumber.isChange()) {
			manDownNum = textFieldManDownNumber.getText();
		}

		String voiceboxNum = null;
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber) && textFieldVoiceMailNumber.isChange()) {
			voiceboxNum = textFieldVoiceMailNumber.getText();
		}

		String sipAuthId = null;
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP) && textFieldUserName.isChange()) {
			sipAuthId = textFieldUserName.getText();
		}

		String hierarchy1 = null;
		if (textFieldHierarchy1.isChange()) {
			hierarchy1 = textFieldHierarchy1.getText();
		}

		String hierarchy2 = null;
		if (textFieldHierarchy2.isChange()) {
			hierarchy2 = textFieldHierarchy2.getText();
		}

		// The port is parsed only when the field does not show the tristate text. A result of -1
		// from getIntFromTextField counts as failure: the fixedSipPort component is marked and the
		// method returns null before any record loop runs.
		Integer sipPort = null;
		if (textFieldFixedSIPPort.isNotTristate()) {
			if ((sipPort = UtilMisc.getIntFromTextField(textFieldFixedSIPPort,
					UtilLocale.getString("TXT_FIXED_SIP_PORT"), utilErrorComp, 10)) == -1) {
				markErrorComponent(PPUserType.fixedSipPort.name());
				return null;
			}
		}

		String conferenceServerURI = null;
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference) &&
				textFieldConferenceServerURI.isChange()) {
			conferenceServerURI = textFieldConferenceServerURI.getText();
		}

		// A profile id of -1 from getPpProfileId leaves the records' profile untouched.
		Integer configDataProfileId = null;
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
			int pp_profile_id = getPpProfileId();
			if (pp_profile_id != -1) {
				configDataProfileId = pp_profile_id;
			}
		}

		String serviceUserName = null;
		if (textFieldServiceUserName.isChange()) {
			serviceUserName = textFieldServiceUserName.getText();
		}
		String serviceAuthName = null;
		if (textFieldServiceAuthName.isChange()) {
			serviceAuthName = textFieldServiceAuthName.getText();
		}

		for (int i = 0; i < ppUserDataRecords.length; i++) {

			if (additionalID != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ADD_ID, additionalID);
			}

			if (sosNum != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SOS_NUM, sosNum);
			}

			if (manDownNum != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MAN_DOWN_NUM, manDownNum);
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber) && voiceboxNum != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VOICEBOX_NUM, voiceboxNum);
			}

			if (sipAuthId != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_AUTH_ID, sipAuthId);
			}

			if (sipPort != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_FIXED_SIP_PORT, sipPort);
			}

			// With SIP support, the four SIP combo values are written to every record on each
			// call, whether or not they were edited.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_AUTO_ANSWER,
					GlobalOnOffType.guiValueToEnum((String) comboBoxAutoAnswer.getSelectedItem()));
				ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_MICROPHONE_MUTE,
					GlobalOnOffType.guiValueToEnum((String) comboBoxMicrophoneMute.getSelectedItem()));
				ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_WARNING_TONE,
					GlobalOnOffType.guiValueToEnum((String) comboBoxWarningTone.getSelectedItem()));
				ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_ALLOW_BARGE_IN,
					GlobalOnOffType.guiValueToEnum((String) comboBoxAllowBargeIn.getSelectedItem()));
			}

			if (hierarchy1 != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY1, hierarchy1);
			}

			if (hierarchy2 != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY2, hierarchy2);
			}

			// Checkbox-backed flags are applied per record through setRecordFromTristateCheckbox,
			// the same helper the device getter uses.
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxLocatingPermission,
					PpUserDataRecord.IDX_LOC_RIGHT);

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxTracking,
					PpUserDataRecord.IDX_TRACKING_ACTIVE);

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxDECTLocatable,
					PpUserDataRecord.IDX_LOCATABLE);

			// The send-vCard right depends on the messaging right. It is set once from the
			// record's previous messaging right, and again after the messaging checkbox has been
			// applied. The second block decides the stored value: false whenever messaging ends up
			// off, even if the send-vCard box was selected.
			if ((Boolean) ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT)) {
				UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxSendingVcardsPermission,
					PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
			} else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);
			}

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxSendingMessagesPermission,
					PpUserDataRecord.IDX_MSG_RIGHT);

			if ((Boolean) ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT)) {
				UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxSendingVcardsPermission,
					PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
			} else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);
			}

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxReceivingVcardsPermission,
					PpUserDataRecord.IDX_RECV_VCARD_RIGHT);

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxKeepPersonalDirectory,
						PpUserDataRecord.IDX_KEEP_LOCAL_PB);
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxExternal,
						PpUserDataRecord.IDX_EXTERNAL);
			}

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxAllowVideoStream,
						PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM);
			}

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxHotDeskingSupport,
					PpUserDataRecord.IDX_HOT_DESKING_SUPPORT);

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxAutoLogoutCharge,
					PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE);

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxAuthenticateLogout,
					PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT);

			// A monitoring selection equal to the tristate text leaves each record's own mode. VIP
			// is then taken from the box only when the record's mode is Off and is forced true
			// otherwise, mirroring the lock the setter and the listener put on the VIP box.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				String selectedMMItem = (String) comboBoxMonitoringMode.getSelectedItem();
				if (! selectedMMItem.equals(RalvinixCommon.RalvinixTriStateText)) {
					ppUserDataRecords[i].setField(
							PpUserDataRecord.IDX_MONITORING, PPMonitoringModeType.guiValueToEnum(selectedMMItem));
				}

				if ((PPMonitoringModeType) ppUserDataRecords[i]
						.getField(PpUserDataRecord.IDX_MONITORING) == PPMonitoringModeType.Off) {
					UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxVIP,
							PpUserDataRecord.IDX_VIP);
				} else {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VIP, true);
				}
			} else {
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxVIP,
						PpUserDataRecord.IDX_VIP);
			}

			// The conference type is always written from the combo box; the URI is written only if
			// it was edited.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE,
					ConferenceServerPPUserTypeType.guiValueToEnum((String) comboBoxConferenceServerType.getSelectedItem()));

				if (conferenceServerURI != null) {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI, conferenceServerURI);
				}
			}

			// PIN pair rule: if either field was edited, both must be edited and equal. For
			// example, typing a PIN but leaving the confirmation untouched fails. A failure shows
			// an error, marks the pin component and returns null. If neither field was edited, the
			// record's PIN is set to null.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				String pin;
				if (passwordFieldPIN.isChanged() || passwordFieldPINConfirm.isChanged()) {
					pin = new String(passwordFieldPIN.getPassword());
					String pinconfirm = new String(passwordFieldPINConfirm.getPassword());

					if (! passwordFieldPIN.isChanged() || ! passwordFieldPINConfirm.isChanged() || ! pin.equals(pinconfirm)) {
						GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
						markErrorComponent(PPUserType.pin.toString());
						return null;
					}
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN, pin);
				}
				else {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN, null);
				}
			}

			// Same pair rule for the SIP password, marked under sipPw on failure.
			String pw;
			if (passwordFieldPassword.isChanged() || passwordFieldPasswordConfirm.isChanged()) {
				pw = new String(passwordFieldPassword.getPassword());
				String pwconfirm = new String(passwordFieldPasswordConfirm.getPassword());

				if (! passwordFieldPassword.isChanged() || ! passwordFieldPasswordConfirm.isChanged() || ! pw.equals(pwconfirm)) {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
					markErrorComponent(PPUserType.sipPw.toString());
					return null;
				}
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW, pw);
			}
			else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW, null);
			}

			// The profile id is copied only when one was selected, that is, when getPpProfileId
			// did not return -1.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM) &&
					configDataProfileId != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, configDataProfileId);
			}

			// The use-SIP-user-name and use-SIP-user-auth values are written for every record from
			// the combo boxes on each call.
			ppUserDataRecords[i].setField(
				PpUserDataRecord.IDX_USE_SIP_USER_NAME,
				GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserName.getSelectedItem()));

			ppUserDataRecords[i].setField(
				PpUserDataRecord.IDX_USE_SIP_USER_AUTH,
				GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserAuth.getSelectedItem()));

			if (serviceUserName != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_USER_NAME, serviceUserName);
			}

			if (serviceAuthName != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, serviceAuthName);
			}

			// Same pair rule for the service password, marked under serviceAuthPassword on
			// failure.
			String servicePw;
			if (passwordFieldUserServicePw.isChanged() || passwordFieldUserServicePwConfirm.isChanged()) {
				servicePw = new String(passwordFieldUserServicePw.getPassword());
				String servicePWConfirm = new String(passwordFieldUserServicePwConfirm.getPassword());

				if (! passwordFieldUserServicePw.isChanged() || ! passwordFieldUserServicePwConfirm.isChanged() || ! servicePw.equals(servicePWConfirm)) {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
					markErrorComponent(PPUserType.serviceAuthPassword.toString());
					return null;
				}
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD, servicePw);
			}
			else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD, null);
			}

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxKeyLockEnable,
					PpUserDataRecord.IDX_KEY_LOCK_ENABLE);

			// A key-lock time equal to the tristate text leaves each record's value. Otherwise the
			// GUI value is mapped back to its int through PPUserKeyLockTimeType.
			String selectedKLItem = (String) comboBoxKeyLockTime.getSelectedItem();
			if (! selectedKLItem.equals(RalvinixCommon.RalvinixTriStateText)) {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_KEY_LOCK_TIME,
						PPUserKeyLockTimeType.getEnumFromGuiVal(selectedKLItem).getIntVal());
			}

			// Same pair rule for the key-lock PIN, marked under keyLockPin on failure.
			String keyLockPin;
			if (passwordFieldKeyLockPin.isChanged() || passwordFieldKeyLockPinConfirm.isChanged()) {
				keyLockPin = new String(passwordFieldKeyLockPin.getPassword());
				String keyLockPinConfirm = new String(passwordFieldKeyLockPinConfirm.getPassword());

				if (! passwordFieldKeyLockPin.isChanged() || ! passwordFieldKeyLockPinConfirm.isChanged() || ! keyLockPin.equals(keyLockPinConfirm)) {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
					markErrorComponent(PPUserType.keyLockPin.toString());
					return null;
				}
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN, keyLockPin);
			}
			else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN, null);
			}

		}

		return ppUserDataRecords;
	}

	/**
	 * Returns the UID stored by setPpUserDetailData, or -1 if that method has never received
	 * records.
	 */
	public int getSelectedPpUser() {
		return selectedPpUser;
	}

	/**
	 * Builds the panel in this order: the change handler, given the OK and Cancel buttons (their
	 * getters create them and attach listeners on first call), then the OMI management object,
	 * then super.initialize(), then the header labels, tabs and buttons. The SIP, incoming-call,
	 * conference, user-monitoring and configuration-data tabs are added only when the server
	 * reports the matching feature.
	 */
	protected void initialize() {
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);

		omiManagement = GuiMain.getOmiManagementObject();

		super.initialize();

		headerBar.add(labelDevice);
		headerBar.add(labelUser);

		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());

		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
			panelTabbed.addTab("SIP", getTabSIP());
		}

		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_INCOMING_CALLS"),
					getTabIncomingCall());
		}

		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"),
					getTabConference());
		}

		panelTabbed.addTab("DECT", getTabDECT());

		panelTabbed.addTab(UtilLocale.getString("TXT_MESSAGING"),
				getTabMessaging());
		panelTabbed.addTab(UtilLocale.getString("TXT_LOCATING"),
				getTabLocating());
		panelTabbed.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"),
				getTabAdditionalServices());
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_USER_MONITORING"),
					getTabUserMonitoring());
		}

		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"),
					getTabConfigurationData(true, false));
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_USER_SERVICE"),
				getTabUserService());
		panelTabbed.addTab(UtilLocale.getString("TXT_KEY_LOCK"),
				getTabKeyLock());

		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
	}

	/**
	 * The null check makes the bounds and the listener apply only on the first call. initialize()
	 * calls this getter twice, once for the change handler and once for the button bar.
	 */
	protected RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			super.getButtonOK();
			buttonOK.setBounds(70, 25, 90, 25);
			buttonOK.addActionListener(new ActionListener() {
				// Deactivates change tracking and clears marked error components, then asks the
				// main panel to change or create depending on actionMode.
				public void actionPerformed(ActionEvent event) {
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();

					if (actionMode == ActionModeEnum.CHANGE) {
						ppMainPanel.changePp();
					} else {
						ppMainPanel.createPp();
					}
				}
			});
		}
		return buttonOK;
	}

	/**
	 * Same create-once pattern as the OK button. Cancel deactivates change tracking and asks the
	 * main panel to remove this detail panel.
	 */
	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			super.getButtonCancel();
			buttonCancel.setBounds(230, 25, 90, 25);
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					utilChangeHandler.deactivate();
					ppMainPanel.removePpDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	/**
	 * Created disabled; the user setter enables it for non-external records and for new users. The
	 * listener does nothing while the guard is false. Otherwise it activates change tracking and
	 * ties the sending-vCards box to this one: enabled only when messaging is selected and the
	 * records are not external, and unselected and disabled when messaging is off. The guard is
	 * set true only after the listener is attached.
	 */
	protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission() {
		if (checkBoxSendingMessagesPermission == null) {
			super.getCheckBoxSendingMessagesPermission();
			checkBoxSendingMessagesPermission.setEnabled(false);

			checkBoxSendingMessagesPermission
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							if (actionListenerSendingMessagesPermission) {
								utilChangeHandler.activate();

								if (checkBoxSendingMessagesPermission
										.isSelected()) {
									if (externalRecords) {
										checkBoxSendingVcardsPermission
												.setEnabled(false);
									}
									else {
										checkBoxSendingVcardsPermission
												.setEnabled(true);
									}
								} else {
									checkBoxSendingVcardsPermission
											.setSelected(false);
									checkBoxSendingVcardsPermission
											.setEnabled(false);
								}
							}
						}
					});
			actionListenerSendingMessagesPermission = true;
		}
		return checkBoxSendingMessagesPermission;
	}

	/**
	 * Created disabled. Any action on it only activates change tracking.
	 */
	protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable() {
		if (checkBoxDECTLocatable == null) {
			super.getCheckBoxDECTLocatable();
			checkBoxDECTLocatable.setEnabled(false);
			checkBoxDECTLocatable
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							utilChangeHandler.activate();
						}
					});
		}
		return checkBoxDECTLocatable;
	}

	/**
	 * The items are the toString() of each PPMonitoringModeType, in declaration order. The
	 * listener repeats the setter's VIP rules. With Off, VIP is enabled unless the records are
	 * external, then cleared in CREATE or reloaded from the records in CHANGE. Any other mode
	 * forces VIP on and locks it. This listener does not activate change tracking itself.
	 */
	protected GuiUtilComboBox getComboBoxMonitoringMode() {
		if (comboBoxMonitoringMode == null) {
			super.getComboBoxMonitoringMode();

			for (int i = 0; i < PPMonitoringModeType.values().length; i++) {
				comboBoxMonitoringMode.addItem(PPMonitoringModeType.values()[i]
						.toString());
			}
			comboBoxMonitoringMode
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent event) {
							if (actionListenerMonitoringMode) {
								if (comboBoxMonitoringMode.getSelectedItem() == PPMonitoringModeType.Off
										.toString()) {
									if (! externalRecords) {
										checkBoxVIP.setEnabled(true);
									}
									checkBoxVIP.setToolTipText(null);
									if (actionMode == ActionModeEnum.CREATE) {
										checkBoxVIP.setSelected(false);
									} else {
										checkBoxVIP
												.setState(UtilMisc
														.getRecordsFieldState(
																ppUserDataRecords,
																PpUserDataRecord.IDX_VIP));
									}
								} else {
									checkBoxVIP.setEnabled(false);
									checkBoxVIP.setSelected(true);
									checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
								}
							}
						}
					});
			// Switches on the combo box's own listener handling, separate from the
			// actionListenerMonitoringMode guard.
			comboBoxMonitoringMode.activateActionListener();
		}
		return comboBoxMonitoringMode;
	}

	/**
	 * The items are the toString() of each ConferenceServerPPUserTypeType, in declaration order.
	 * The listener always updates the URI field's enabled state, even for selections made in code.
	 * It activates change tracking only while actionListenerConfServerType is true, so the
	 * setters' fills do not count as edits.
	 */
	protected GuiUtilComboBox getComboBoxConferenceServerType() {
		if (comboBoxConferenceServerType == null) {
			super.getComboBoxConferenceServerType();

			for (int i = 0; i < ConferenceServerPPUserTypeType.values().length; i++) {
				comboBoxConferenceServerType
						.addItem(ConferenceServerPPUserTypeType.values()[i]
								.toString());
			}
			comboBoxConferenceServerType
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							enableTextFieldConferenceServerURI(
								(String) ((GuiUtilComboBox)e.getSource()).getSelectedItem());
							if (actionListenerConfServerType) {
								utilChangeHandler.activate();
							}
						}
					});
			actionListenerConfServerType = true;
		}
		return comboBoxConferenceServerType;
	}

	/**
	 * Puts keyboard focus on the name field.
	 */
	public void requestDefaultFocusInWindow() {

		getTextFieldName().requestFocusInWindow();
	}
}
