/*
 * Lets a user edit one or more portable-part device records and their user records in a tabbed
 * form, either changing existing entries or creating a new one. setPpDevDetailData and
 * setPpUserDetailData call clone() on each passed record and keep the results. They fill the
 * widgets from those records, choose CREATE or CHANGE mode by whether records were passed, and
 * switch change tracking off. getPpDevDetailData and getPpUserDetailData later write the widget
 * values back into the same kept records and return them, so with several records one edit reaches
 * all of them. The OK button hands control to the main panel's changePp or createPp according to
 * the mode, and Cancel asks it to remove this panel. Conference, user-monitoring and
 * configuration-data widgets are used only when the management object reports the matching
 * capability, and the fill and read paths check the same flags.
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
import com.ralvinix.omilib.OmiMessage;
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
 * The detail panel class for portable parts.
 */
public class PpConfigDetailPanel extends PpDetailPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning main panel. The OK listener calls back into it to create or change entries, and the
	 * Cancel listener asks it to remove this panel.
	 */
	private PpConfigMainPanel ppMainPanel = null;

	// Eine PP-Gruppe kann aus mehreren drahtlosen Telefonen bestehen. Bei einer Änderung müssen
	// diese in der gleichen Weise modifiziert werden. 
	private PpUserDataRecord ppUserDataRecords[] = null;
	/**
	 * The arrays hold the results of clone() on the records passed to the setters, and the getters
	 * edit and return these same arrays. Null means create mode, and the getter then builds a
	 * single fresh record.
	 */
	private PpDevDataRecord ppDevDataRecords[] = null;
	
	/**
	 * User UID read in setPpUserDetailData and returned by getSelectedPpUser. It stays -1 until
	 * user records are set, and the create-mode fill leaves the previous value in place.
	 */
	private int selectedPpUser = -1;
	
	/**
	 * Listener gates. While a flag is false, the matching listener skips its work, so values set
	 * from code are not taken as user edits. This flag only gates change tracking; the conference
	 * URI field is still enabled or disabled.
	 */
	private boolean actionListenerConfServerType = false;
	/**
	 * Cleared while the messaging checkbox is filled from the records, so its listener neither
	 * starts tracking nor changes the vCard checkbox during the fill.
	 */
	private boolean actionListenerSendingMessagesPermission = false;
	/**
	 * While false, the monitoring listener leaves the VIP checkbox alone. The fill code applies
	 * the same VIP rule itself right after setting the combo.
	 */
	private boolean actionListenerMonitoringMode = false;
	
	/**
	 * Set only by the two setters: CHANGE when records were passed, CREATE when null. Before any
	 * setter runs it is null, and the OK listener then takes the createPp path because only CHANGE
	 * selects changePp.
	 */
	private ActionModeEnum actionMode;

	private enum ActionModeEnum {
		
		CREATE,		// Erstellen eines neuen Datensatzes
		CHANGE		// Änderung eines bestehenden Datensatzes
		
	}	 
	

	/**
	 * Constructor
	 * 
	 * @param ppMainPanel	Hauptpanel für Mobilfunkeinheiten
	 * @param utilErrorComp	Utility Klasse für die Fehlerkomponente
	 */
	public PpConfigDetailPanel(PpConfigMainPanel ppMainPanel, UtilErrorComp utilErrorComp) {

		super();
		
		// Both references are stored before initialize runs, so the components and listeners built
		// there already have them.
		this.ppMainPanel = ppMainPanel;
		this.utilErrorComp = utilErrorComp;
		
		initialize();
		
	}

	/**
	 * Befüllt das Detail-Panel aus den übergebenen PP-Datensätzen.
	 * 
	 * @param records	PP-Datensätze
	 */
	public void setPpDevDetailData(DataRecord[] records) {

		// Null records mean a new portable part: the else branch resets the device fields to their
		// defaults and selects CREATE mode.
		if (records != null) {

			// The panel keeps only the clone() results, not the caller's array, and
			// getPpDevDetailData later returns this array.
			ppDevDataRecords = new PpDevDataRecord[records.length];

			for (int i=0; i<ppDevDataRecords.length; i++) {
				ppDevDataRecords[i] = (PpDevDataRecord) records[i].clone();
			}
			
			// Setze das zugehörige PP-Gerät
			if (records.length == 1) {
				// %03X prints the PPN as at least three upper-case hex digits. For example, PPN 26
				// shows as #0x01A and PPN 4096 as #0x1000.
				labelDevice.setText(String.format(" %s #0x%03X", UtilLocale.getString("TXT_PP_DEVICE"), ppDevDataRecords[0].getField(PpDevDataRecord.IDX_PPN)));
				labelDevice.setEnabled(true);
			} else if (records.length > 1) {
				// The list starts with a space so the first ID is separated from the localized
				// prefix. Each ID also carries its own trailing space.
				String listPP = " ";
				for (int i=0; i<ppDevDataRecords.length; i++) {
					listPP += String.format("#0x%03X ", ppDevDataRecords[i].getField(PpDevDataRecord.IDX_PPN));
					// At most five IDs are listed. After the fifth one (i == 4), " ..." is added
					// when more follow, and the loop stops. Example: PPNs 1, 2, 3, 4, 5, 6 give
					// " #0x001 #0x002 #0x003 #0x004 #0x005  ...".
					if (i > 3 && i + 1 < ppDevDataRecords.length) {
						listPP += " ...";
						break;
					}
				}
				labelDevice.setText(UtilLocale.getString("TXT_PP_DEVICES")+listPP);
			}

			// IPEI und Anmeldecode sind nur bei fester oder gemischter Bindung editierbar
			Object objectRelType = UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_REL_TYPE, PPRelTypeType.Unbound);
			// If the helper returns something other than a PPRelTypeType, this test counts it the
			// same as Fixed, so the IPEI and auth-code fields stay editable. Only an enum value
			// other than Fixed disables both fields.
			if((PPRelTypeType.class != objectRelType.getClass()) || ((PPRelTypeType)objectRelType == PPRelTypeType.Fixed)) {
				
				// IPEI is editable only for a single device. This matches getPpDevDetailData,
				// which writes IPEI only when exactly one record is held.
				if (records.length == 1) {
					textFieldIPEI.setEnabled(true);
				} else {
					textFieldIPEI.setEnabled(false);
				}
				textFieldDECTAuthCode.setEnabled(true);

			} else {

				textFieldIPEI.setEnabled(false);
				textFieldDECTAuthCode.setEnabled(false);
				
			}
			
			textFieldIPEI.setText( (String) UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_IPEI) );
			textFieldDECTAuthCode.setText( (String) UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_AC) );
			// The tristate state is taken from all records together, so the checkbox can show a
			// third state. getPpDevDetailData writes it back through
			// setRecordFromTristateCheckbox.
			checkBoxEncryption.setState( UtilMisc.getRecordsFieldState(ppDevDataRecords, PpDevDataRecord.IDX_ENCRYPT) );
			checkBoxSubscribeToPARIOnly.setState( UtilMisc.getRecordsFieldState(ppDevDataRecords, PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY) );

			// Delete-subscription appears only in change mode and always starts unselected, so
			// getPpDevDetailData marks records unsubscribed only after an explicit tick.
			labelDelSubscription.setVisible(true);
			checkBoxDelSubscription.setVisible(true);
			checkBoxDelSubscription.setState(RalvinixTristateCheckbox.NOT_SELECTED);
			
			// Abmelden nur bei angemeldeten PPs mit fester Bindung
			Object objectSubscribed = UtilMisc.getRecordsFieldObject(ppDevDataRecords, PpDevDataRecord.IDX_SUBSCRIBED);
			// The checkbox is enabled only when the subscription state is the enum value Yes and
			// the binding type is the enum value Fixed. Any other value, including a non-enum
			// result, disables it.
			if ((DECTSubscriptionStateType.class != objectSubscribed.getClass()) || ((DECTSubscriptionStateType)objectSubscribed != DECTSubscriptionStateType.Yes)) {
				checkBoxDelSubscription.setEnabled(false);
			} else {
				if((PPRelTypeType.class != objectRelType.getClass()) || ((PPRelTypeType)objectRelType != PPRelTypeType.Fixed)) {
					checkBoxDelSubscription.setEnabled(false);
				} else {
					checkBoxDelSubscription.setEnabled(true);
				}
			}

			// CHANGE makes the OK listener call changePp on the main panel.
			actionMode = ActionModeEnum.CHANGE;
			
		} else {
			
			labelUser.setText("");
			
			textFieldIPEI.setText("");
			textFieldIPEI.setEnabled(true);
			textFieldDECTAuthCode.setText("");
			textFieldDECTAuthCode.setEnabled(true);
			// New devices default to encryption on and PARI-only subscription off. The
			// delete-subscription controls are hidden because there is nothing to unsubscribe yet.
			checkBoxEncryption.setSelected(true);
			checkBoxSubscribeToPARIOnly.setSelected(false);
			
			labelDelSubscription.setVisible(false);
			checkBoxDelSubscription.setVisible(false);
			checkBoxDelSubscription.setSelected(false);
			
			// Null tells getPpDevDetailData to build a fresh record instead of editing clones.
			ppDevDataRecords = null;

			actionMode = ActionModeEnum.CREATE;

		}
		
		// The root pane is registered after every widget is filled, and tracking is then switched
		// off, so the filling above does not count as an edit. Listeners turn tracking back on
		// with activate when the user changes a widget.
		utilChangeHandler.initRootPane(this.getRootPane());
		utilChangeHandler.deactivate();
		
	}

	/**
	 * Befüllt das Detail-Panel aus den übergebenen PP-Benutzerdatensätzen.
	 * 
	 * @param records	PP-Benutzerdatensätze
	 */
	public void setPpUserDetailData(DataRecord[] records) {

		// Reset on every call because the messaging and monitoring listeners read this flag to
		// decide whether dependent checkboxes may be enabled.
		externalRecords = false;
		
		if (records != null) {

			ppUserDataRecords = new PpUserDataRecord[records.length];

			for (int i=0; i<ppUserDataRecords.length; i++) {
				ppUserDataRecords[i] = (PpUserDataRecord) records[i].clone(); 
			}
			
			// With true as the third argument, the helper's result is cast to Boolean. When it is
			// true, the records are treated as external and nearly every editable user field is
			// disabled below.
			if ((Boolean) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_EXTERNAL, true)) {

				externalRecords = true;
				
				// Bei einem externen Benutzer dürfen nicht alle Felder geändert werden
				
				textFieldName.setEnabled(false);
				textFieldNumber.setEnabled(false);
				textFieldHierarchy1.setEnabled(false);
				textFieldHierarchy2.setEnabled(false);
				textFieldAdditionalID.setEnabled(false);
				
				passwordFieldPIN.setEnabled(false);
				passwordFieldPINConfirm.setEnabled(false);
				
				// sip
				textFieldUserName.setEnabled(false);
				checkBoxVIP.setEnabled(false);
				checkBoxSIPRegisterCheck.setEnabled(false);
				passwordFieldPassword.setEnabled(false);
				passwordFieldPasswordConfirm.setEnabled(false);
				textFieldFixedSIPPort.setEnabled(false);
				
				// messaging
				checkBoxSendingMessagesPermission.setEnabled(false);
				checkBoxReceivingVcardsPermission.setEnabled(false);

				// locating
				checkBoxLocatingPermission.setEnabled(false);
				checkBoxTracking.setEnabled(false);
				checkBoxDECTLocatable.setEnabled(false);
				
				textFieldSOSNumber.setEnabled(false);
				textFieldManDownNumber.setEnabled(false);
				
				checkBoxHotDeskingSupport.setEnabled(false);
				checkBoxAutoLogoutCharge.setEnabled(false);
				checkBoxAuthenticateLogout.setEnabled(false);
				
				// additional services
				textFieldVoiceMailNumber.setEnabled(false);
				checkBoxKeepPersonalDirectory.setEnabled(false);
				
				// user monitoring
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
					// The monitoring, conference and profile combos are touched only under the
					// same capability flags that initialize uses when adding their tabs.
					comboBoxMonitoringMode.setEnabled(false);
				}
				
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
					// conference
					comboBoxConferenceServerType.setEnabled(false);
					textFieldConferenceServerURI.setEnabled(false);
				}
				
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
					// config data profile id
					comboBoxConfigDataProfileId.setEnabled(false);
				}
				
				// Incoming call
				comboBoxAutoAnswer.setEnabled(false);
				comboBoxMicrophoneMute.setEnabled(false);
				comboBoxWarningTone.setEnabled(false);
				comboBoxAllowBargeIn.setEnabled(false);
				
				comboBoxUseSipUserName.setEnabled(false);
				comboBoxUseSipUserAuth.setEnabled(false);
				textFieldServiceUserName.setEnabled(false);
				textFieldServiceAuthName.setEnabled(false);
				passwordFieldUserServicePw.setEnabled(false);
				passwordFieldUserServicePwConfirm.setEnabled(false);
				
				// Key Lock
				checkBoxKeyLockEnable.setEnabled(false);
				comboBoxKeyLockTime.setEnabled(false);
				passwordFieldKeyLockPin.setEnabled(false);
				passwordFieldKeyLockPinConfirm.setEnabled(false);

			} else {
				
				// Name and number are editable only for a single user, because getPpUserDetailData
				// writes them only when exactly one record is held and the field is enabled.
				if (records.length == 1) {
					textFieldName.setEnabled(true);
					textFieldNumber.setEnabled(true);
				} else {
					textFieldName.setEnabled(false);
					textFieldNumber.setEnabled(false);
				}
				textFieldHierarchy1.setEnabled(true);
				textFieldHierarchy2.setEnabled(true);
				textFieldAdditionalID.setEnabled(true);
				
				passwordFieldPIN.setEnabled(true);
				passwordFieldPINConfirm.setEnabled(true);
				
				// sip
				textFieldUserName.setEnabled(true);
				checkBoxVIP.setEnabled(true);
				
				// SIP register check follows the same single-record rule. getPpUserDetailData
				// writes it only for one record and only while the checkbox is enabled, which also
				// leaves external users unchanged.
				if (records.length == 1) {
					checkBoxSIPRegisterCheck.setEnabled(true);
				} else {
					checkBoxSIPRegisterCheck.setEnabled(false);
				}
				passwordFieldPassword.setEnabled(true);
				passwordFieldPasswordConfirm.setEnabled(true);
				textFieldFixedSIPPort.setEnabled(true);
				
				// messaging
				checkBoxSendingMessagesPermission.setEnabled(true);
				checkBoxReceivingVcardsPermission.setEnabled(true);
				
				// locating
				checkBoxLocatingPermission.setEnabled(true);
				checkBoxTracking.setEnabled(true);
				checkBoxDECTLocatable.setEnabled(true);
				
				textFieldSOSNumber.setEnabled(true);
				textFieldManDownNumber.setEnabled(true);
				
				checkBoxHotDeskingSupport.setEnabled(true);
				checkBoxAutoLogoutCharge.setEnabled(true);
				checkBoxAuthenticateLogout.setEnabled(true);
				
				// additional services
				textFieldVoiceMailNumber.setEnabled(true);
				checkBoxKeepPersonalDirectory.setEnabled(true);
				
				// user monitoring
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
					comboBoxMonitoringMode.setEnabled(true);
				}
				
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
					// conference
					comboBoxConferenceServerType.setEnabled(true);
					// The URI field's enabled state is derived from the conference type currently
					// shown, through the same method the combo's listener calls.
					enableTextFieldConferenceServerURI((String) comboBoxConferenceServerType.getSelectedItem());
				}
				
				// Incoming call
				comboBoxAutoAnswer.setEnabled(true);
				comboBoxMicrophoneMute.setEnabled(true);
				comboBoxWarningTone.setEnabled(true);
				comboBoxAllowBargeIn.setEnabled(true);
				
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
					// config data profile id
					comboBoxConfigDataProfileId.setEnabled(true);
				}
				
				comboBoxUseSipUserName.setEnabled(true);
				comboBoxUseSipUserAuth.setEnabled(true);
				textFieldServiceUserName.setEnabled(true);
				textFieldServiceAuthName.setEnabled(true);
				passwordFieldUserServicePw.setEnabled(true);
				passwordFieldUserServicePwConfirm.setEnabled(true);
				
				// Key Lock
				checkBoxKeyLockEnable.setEnabled(true);
				comboBoxKeyLockTime.setEnabled(true);
				passwordFieldKeyLockPin.setEnabled(true);
				passwordFieldKeyLockPinConfirm.setEnabled(true);

			}
			
			// Setze den Beschriftungstext
			if (records.length != 1) {
				// Same five-ID cap as the device label. For example, seven users with UIDs 16 to
				// 22 give " #0x010 #0x011 #0x012 #0x013 #0x014  ..."; exactly five users produce
				// no ellipsis, because at i == 4 the test i + 1 < length fails.
				String listPP = " ";
				for (int i=0; i<ppUserDataRecords.length; i++) {
					listPP += String.format("#0x%03X ", ppUserDataRecords[i].getField(PpUserDataRecord.IDX_UID));
					if (i > 3 && i + 1 < ppUserDataRecords.length) {
						listPP += " ...";
						break;
					}
				}
				labelUser.setText(String.format(" - %s %s", UtilLocale.getString("TXT_PP_USERS"), listPP));
				// Name and number cannot be shown for several users, so both fields show the
				// tristate text and stay disabled.
				textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
				textFieldNumber.setText(RalvinixCommon.RalvinixTriStateText);
			} else {
				labelUser.setText(String.format(" - %s #0x%03X", UtilLocale.getString("TXT_PP_USER"), ppUserDataRecords[0].getField(PpUserDataRecord.IDX_UID)));
				labelUser.setEnabled(true);
				textFieldName.setText( (String) ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NAME) );
				textFieldNumber.setText( (String) ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NUM) );
			}
			
			// The helper's result is cast to Integer and kept for getSelectedPpUser.
			selectedPpUser = (Integer) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_UID); 

			textFieldAdditionalID.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_ADD_ID) );
			textFieldHierarchy1.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY1) );
			textFieldHierarchy2.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY2) );

			// sip
			textFieldUserName.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SIP_AUTH_ID) );
			checkBoxSIPRegisterCheck.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_SIP_REGISTER_CHECK));
			// The tristate text is passed as the third argument, and toString() then turns the
			// value into the text shown in the field.
			textFieldFixedSIPPort.setText((String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_FIXED_SIP_PORT, RalvinixCommon.RalvinixTriStateText).toString());
			textFieldCalculatedSIPPort.setText((String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CALCULATED_SIP_PORT, RalvinixCommon.RalvinixTriStateText).toString());

			// incoming call
			Object objectAutoAnswer = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_AUTO_ANSWER);
			// The combo's own listener switch is turned off around the programmatic selection and
			// turned back on afterwards.
			comboBoxAutoAnswer.deactivateActionListener();
			// An enum value is selected by its text. Any other result is cast to String, and the
			// combo is made editable for the moment of selection, so text that is not one of its
			// items can still be shown; then it is locked again.
			if( objectAutoAnswer.getClass() == GlobalOnOffType.class) {
				comboBoxAutoAnswer.setSelectedItem(objectAutoAnswer.toString());
			} else {
				comboBoxAutoAnswer.setEditable(true);
				comboBoxAutoAnswer.setSelectedItem((String) objectAutoAnswer);
				comboBoxAutoAnswer.setEditable(false);
			}
			comboBoxAutoAnswer.activateActionListener();
			
			Object objectMicrophoneMute = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MICROPHONE_MUTE);
			comboBoxMicrophoneMute.deactivateActionListener();
			if( objectMicrophoneMute.getClass() == GlobalOnOffType.class) {
				comboBoxMicrophoneMute.setSelectedItem(objectMicrophoneMute.toString());
			} else {
				comboBoxMicrophoneMute.setEditable(true);
				comboBoxMicrophoneMute.setSelectedItem((String) objectMicrophoneMute);
				comboBoxMicrophoneMute.setEditable(false);
			}
			comboBoxMicrophoneMute.activateActionListener();
			
			Object objectWarningTone = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_WARNING_TONE);
			comboBoxWarningTone.deactivateActionListener();
			if( objectWarningTone.getClass() == GlobalOnOffType.class) {
				comboBoxWarningTone.setSelectedItem(objectWarningTone.toString());
			} else {
				comboBoxWarningTone.setEditable(true);
				comboBoxWarningTone.setSelectedItem((String) objectWarningTone);
				comboBoxWarningTone.setEditable(false);
			}
			comboBoxWarningTone.activateActionListener();
			
			Object objectAllowBargeIn = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_ALLOW_BARGE_IN);
			comboBoxAllowBargeIn.deactivateActionListener();
			if( objectAllowBargeIn.getClass() == GlobalOnOffType.class) {
				comboBoxAllowBargeIn.setSelectedItem(objectAllowBargeIn.toString());
			} else {
				comboBoxAllowBargeIn.setEditable(true);
				comboBoxAllowBargeIn.setSelectedItem((String) objectAllowBargeIn);
				comboBoxAllowBargeIn.setEditable(false);
			}
			comboBoxAllowBargeIn.activateActionListener();
			
			// messaging
			actionListenerSendingMessagesPermission = false;
			// The gate flag is cleared for the fill and set again right after, so the listener
			// does not start tracking or alter the vCard checkbox here.
			checkBoxSendingMessagesPermission.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_MSG_RIGHT) );
			actionListenerSendingMessagesPermission = true;
			
			// The vCard-sending checkbox is enabled only when messaging is fully SELECTED for all
			// records and the users are not external. Its state is loaded either way.
			if (checkBoxSendingMessagesPermission.getState() == RalvinixTristateCheckbox.SELECTED && !externalRecords) {
				checkBoxSendingVcardsPermission.setEnabled(true);
			} else {
				checkBoxSendingVcardsPermission.setEnabled(false);
			}
			checkBoxSendingVcardsPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
			checkBoxReceivingVcardsPermission.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_RECV_VCARD_RIGHT) );
			// locating
			checkBoxLocatingPermission.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOC_RIGHT) );
			checkBoxTracking.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_TRACKING_ACTIVE) );
			checkBoxDECTLocatable.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOCATABLE) );
			
			textFieldSOSNumber.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SOS_NUM) );
			textFieldManDownNumber.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MAN_DOWN_NUM) );

			checkBoxHotDeskingSupport.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_HOT_DESKING_SUPPORT) );
			checkBoxAutoLogoutCharge.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE) );
			checkBoxAuthenticateLogout.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT) );
			
			// additional services
			textFieldVoiceMailNumber.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_VOICEBOX_NUM) );

			checkBoxKeepPersonalDirectory.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEEP_LOCAL_PB) );
			checkBoxExternal.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_EXTERNAL) );
			checkBoxPermanent.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_PERMANENT) );

			// Setzen des VIP-Wertes
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				// Monitoring-Wert
				Object objectMonitoring = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MONITORING);
				// The VIP listener is suppressed while the stored monitoring mode is selected; the
				// rule that follows sets the VIP checkbox directly instead.
				actionListenerMonitoringMode = false;
				if( objectMonitoring.getClass() == PPMonitoringModeType.class) {
					comboBoxMonitoringMode.setSelectedItem(objectMonitoring.toString());
				} else {
					comboBoxMonitoringMode.setEditable(true);
					comboBoxMonitoringMode.setSelectedItem((String) objectMonitoring);
					comboBoxMonitoringMode.setEditable(false);
				}
				actionListenerMonitoringMode = true;
				
				// With monitoring Off, VIP comes from the records and is editable unless the users
				// are external. Any other mode forces VIP selected and disabled, with a help
				// tooltip. getPpUserDetailData applies the same rule when writing VIP back.
				if (((String)comboBoxMonitoringMode.getSelectedItem()).equals(PPMonitoringModeType.Off.toString())) {
					if (!externalRecords)
						checkBoxVIP.setEnabled(true);
					checkBoxVIP.setToolTipText(null);
					checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
				} else {
					checkBoxVIP.setEnabled(false);
					checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
					checkBoxVIP.setSelected(true);
				}
			} else {
				checkBoxVIP.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP) );
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				Object objectConferenceServerType = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);
				// Only change tracking is suppressed here. The combo listener still enables or
				// disables the URI field for the selected type.
				actionListenerConfServerType = false;
				if( objectConferenceServerType.getClass() == ConferenceServerPPUserTypeType.class) {
						comboBoxConferenceServerType.setSelectedItem(objectConferenceServerType.toString());
				} else {
					comboBoxConferenceServerType.setEditable(true);
					comboBoxConferenceServerType.setSelectedItem((String) objectConferenceServerType);
					comboBoxConferenceServerType.setEditable(false);
				}
				actionListenerConfServerType = true;
				textFieldConferenceServerURI.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_URI) );
			}
			
			// Each password pair gets setInitial. getPpUserDetailData later asks isChanged on
			// these fields to decide whether to send a value or clear it.
			passwordFieldPIN.setInitial();
			passwordFieldPINConfirm.setInitial();
			passwordFieldPassword.setInitial();			 
			passwordFieldPasswordConfirm.setInitial();
			
			// Die External-Checkbox ist nur bei dynamischer Bindung aktiv
			Object objectRelType = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_REL_TYPE, PPRelTypeType.Unbound);
			// External can be set only for dynamically bound users. A non-enum result or any other
			// binding type disables the checkbox.
			if( (PPRelTypeType.class == objectRelType.getClass()) && ((PPRelTypeType)objectRelType == PPRelTypeType.Dynamic) ) {
				checkBoxExternal.setEnabled(true);
			} else {
				checkBoxExternal.setEnabled(false);
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				// Fill config data profile id
				setPpProfile(UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, RalvinixCommon.RalvinixTriStateText).toString());
			}

			Object objectUseSipUserName = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_NAME);
			comboBoxUseSipUserName.deactivateActionListener();
			if( objectUseSipUserName.getClass() == GlobalOnOffType.class) {
				comboBoxUseSipUserName.setSelectedItem(objectUseSipUserName.toString());
			} else {
				comboBoxUseSipUserName.setEditable(true);
				comboBoxUseSipUserName.setSelectedItem((String) objectUseSipUserName);
				comboBoxUseSipUserName.setEditable(false);
			}
			comboBoxUseSipUserName.activateActionListener();
			
			Object objectUseSipUserAuth = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_AUTH);
			comboBoxUseSipUserAuth.deactivateActionListener();
			if( objectUseSipUserAuth.getClass() == GlobalOnOffType.class) {
				comboBoxUseSipUserAuth.setSelectedItem(objectUseSipUserAuth.toString());
			} else {
				comboBoxUseSipUserAuth.setEditable(true);
				comboBoxUseSipUserAuth.setSelectedItem((String) objectUseSipUserAuth);
				comboBoxUseSipUserAuth.setEditable(false);
			}
			comboBoxUseSipUserAuth.activateActionListener();
			
			textFieldServiceUserName.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_USER_NAME) );
			textFieldServiceAuthName.setText( (String) UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_AUTH_NAME) );
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			
			checkBoxKeyLockEnable.setState( UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEY_LOCK_ENABLE) );
			
			// The key-lock time is stored as an integer. An Integer is mapped through the key-lock
			// enum to its display value; any other result is shown as text through the editable
			// switch.
			Object objectKeyLockTime = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_KEY_LOCK_TIME, RalvinixCommon.RalvinixTriStateText);
			comboBoxKeyLockTime.deactivateActionListener();
			if(objectKeyLockTime.getClass() == Integer.class ) {
				comboBoxKeyLockTime.setSelectedItem(OmiMessage.PPUserKeyLockTimeType.getEnumFromIntVal( (Integer) objectKeyLockTime).getGuiVal());
			} else {
				comboBoxKeyLockTime.setEditable(true);
				comboBoxKeyLockTime.setSelectedItem( (String) objectKeyLockTime);
				comboBoxKeyLockTime.setEditable(false);
			}
			
			comboBoxKeyLockTime.activateActionListener();
			
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();
			
			// CHANGE makes the OK listener call changePp.
			actionMode = ActionModeEnum.CHANGE;
			
		} else {

			// Neues Portable-Part anlegen
			labelDevice.setText( UtilLocale.getString("TXT_NEW_PORTABLE_PART") );
			
			textFieldName.setEnabled(true);
			textFieldName.setText( "" );
			textFieldNumber.setEnabled(true);
			textFieldNumber.setText( "" );
			textFieldAdditionalID.setEnabled(true);
			textFieldAdditionalID.setText( "" );
			passwordFieldPIN.setEnabled(true);
			passwordFieldPIN.setText( "" );
			passwordFieldPINConfirm.setEnabled(true);
			passwordFieldPINConfirm.setText( "" );
			textFieldHierarchy1.setEnabled(true);
			textFieldHierarchy1.setText( "" );
			textFieldHierarchy2.setEnabled(true);
			textFieldHierarchy2.setText( "" );
			
			// sip
			textFieldUserName.setEnabled(true);
			textFieldUserName.setText( "" );
			checkBoxVIP.setEnabled(true);
			checkBoxVIP.setSelected(false);
			checkBoxSIPRegisterCheck.setEnabled(true);
			checkBoxSIPRegisterCheck.setSelected(false);
			passwordFieldPassword.setEnabled(true);
			passwordFieldPassword.setText( "" );
			passwordFieldPasswordConfirm.setEnabled(true);
			passwordFieldPasswordConfirm.setText( "" );
			textFieldFixedSIPPort.setEnabled(true);
			// A new user starts with fixed SIP port "0". getPpUserDetailData parses this text as
			// an integer when it is not tristate.
			textFieldFixedSIPPort.setText("0");

			textFieldCalculatedSIPPort.setText("");
			
			// incoming call
			comboBoxAutoAnswer.setEnabled(true);
			comboBoxAutoAnswer.deactivateActionListener();
			// The incoming-call combos default to the Global setting, and each selection is
			// bracketed by the combo's listener switch.
			comboBoxAutoAnswer.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxAutoAnswer.activateActionListener();
			
			comboBoxMicrophoneMute.setEnabled(true);
			comboBoxMicrophoneMute.deactivateActionListener();
			comboBoxMicrophoneMute.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxMicrophoneMute.activateActionListener();
			
			comboBoxWarningTone.setEnabled(true);
			comboBoxWarningTone.deactivateActionListener();
			comboBoxWarningTone.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxWarningTone.activateActionListener();
			
			comboBoxAllowBargeIn.setEnabled(true);
			comboBoxAllowBargeIn.deactivateActionListener();
			comboBoxAllowBargeIn.setSelectedItem(GlobalOnOffType.Global.toString());
			comboBoxAllowBargeIn.activateActionListener();

			// messaging
			checkBoxSendingMessagesPermission.setEnabled(true);
			// Messaging and vCard sending start allowed, so the dependent vCard checkbox is
			// enabled as well.
			checkBoxSendingMessagesPermission.setSelected(true);

			checkBoxSendingVcardsPermission.setEnabled(true);
			checkBoxSendingVcardsPermission.setSelected(true);

			checkBoxReceivingVcardsPermission.setEnabled(true);
			checkBoxReceivingVcardsPermission.setSelected(false);
			// locating
			checkBoxLocatingPermission.setEnabled(true);
			checkBoxLocatingPermission.setSelected(false);
			checkBoxTracking.setEnabled(true);
			checkBoxTracking.setSelected(false);
			checkBoxDECTLocatable.setEnabled(true);
			checkBoxDECTLocatable.setSelected(false);
			
			textFieldSOSNumber.setEnabled(true);
			textFieldSOSNumber.setText( "" );
			textFieldManDownNumber.setEnabled(true);
			textFieldManDownNumber.setText( "" );
			
			checkBoxHotDeskingSupport.setEnabled(true);
			checkBoxHotDeskingSupport.setSelected(false);
			checkBoxAutoLogoutCharge.setEnabled(true);
			checkBoxAutoLogoutCharge.setSelected(false);
			checkBoxAuthenticateLogout.setEnabled(true);
			checkBoxAuthenticateLogout.setSelected(true);
			
			// additional services
			textFieldVoiceMailNumber.setEnabled(true);
			textFieldVoiceMailNumber.setText( "" );
			
			checkBoxKeepPersonalDirectory.setEnabled(true);
			checkBoxKeepPersonalDirectory.setSelected(false);

			// External is disabled for a new user, because setPpUserDetailData enables it only for
			// dynamic binding, which is read from existing records.
			checkBoxExternal.setEnabled(false);
			checkBoxExternal.setSelected(false);
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				comboBoxMonitoringMode.setEnabled(true);
				actionListenerMonitoringMode = false;
				// A new user starts in monitoring Off, which leaves the VIP checkbox as set above:
				// enabled and unselected.
				comboBoxMonitoringMode.setSelectedItem(PPMonitoringModeType.Off.toString());
				actionListenerMonitoringMode = true;
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setEnabled(true);
				actionListenerConfServerType = false;
				comboBoxConferenceServerType.setEditable(true);
				// Global is selected through the editable switch with tracking gated. The URI
				// field is then explicitly disabled and cleared.
				comboBoxConferenceServerType.setSelectedItem(ConferenceServerPPUserTypeType.Global.toString());
				comboBoxConferenceServerType.setEditable(false);
				actionListenerConfServerType = true;
				textFieldConferenceServerURI.setEnabled(false);
				textFieldConferenceServerURI.setText("");
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				// config data profile id
				comboBoxConfigDataProfileId.setEnabled(true);
				// The configuration profile starts at 0. getPpUserDetailData reads it back through
				// getPpProfileId.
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
			textFieldServiceUserName.setText( "" );
			textFieldServiceAuthName.setEnabled(true);
			textFieldServiceAuthName.setText( "" );
			passwordFieldUserServicePw.setInitial();
			passwordFieldUserServicePwConfirm.setInitial();
			
			checkBoxKeyLockEnable.setEnabled(true);
			checkBoxKeyLockEnable.setSelected(true);
			comboBoxKeyLockTime.setEnabled(true);
			comboBoxKeyLockTime.deactivateActionListener();
			// Key lock starts enabled with the NONE time, selected by that value's display text.
			comboBoxKeyLockTime.setSelectedItem(PPUserKeyLockTimeType.NONE.getGuiVal());
			comboBoxKeyLockTime.activateActionListener();
			passwordFieldKeyLockPin.setInitial();
			passwordFieldKeyLockPinConfirm.setInitial();
			
			// Null tells getPpUserDetailData to build a fresh record.
			ppUserDataRecords = null;

			actionMode = ActionModeEnum.CREATE;
			
		}
		
		// As with the device data, tracking starts switched off after the fill, so an untouched
		// panel shows no pending change.
		utilChangeHandler.initRootPane(this.getRootPane());
		utilChangeHandler.deactivate();
		
	}


	/**
	 * Gibt die befüllten PP-Datensätze zurück.
	 * 
	 * @return	PP-Datensätze
	 */
	public DataRecord[] getPpDevDetailData() {

		// In create mode no records are held, so a single new record is built and filled from the
		// widgets.
		if (ppDevDataRecords == null) {
			ppDevDataRecords = new PpDevDataRecord[1];
			ppDevDataRecords[0] = new PpDevDataRecord();
		}
		
		// IPEI is written only for a single device and only if the field reports a change.
		if (ppDevDataRecords.length == 1 && textFieldIPEI.isChange())
			ppDevDataRecords[0].setField(PpDevDataRecord.IDX_IPEI, textFieldIPEI.getText());

		// The auth code is read once and applied to every record. Null means unchanged, and each
		// record then keeps its own code.
		String dectAuthCode = null;
		if (textFieldDECTAuthCode.isChange()) 	{ dectAuthCode = textFieldDECTAuthCode.getText(); }
		
		for (int i=0; i<ppDevDataRecords.length; i++) {

			if (dectAuthCode != null)
				ppDevDataRecords[i].setField(PpDevDataRecord.IDX_AC, dectAuthCode);
			
			UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i], checkBoxEncryption, PpDevDataRecord.IDX_ENCRYPT);
			UtilMisc.setRecordFromTristateCheckbox(ppDevDataRecords[i], checkBoxSubscribeToPARIOnly, PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY);
	
			// A ticked delete-subscription box sets every record to subscription state No. An
			// unticked box leaves the stored state as it was.
			if(checkBoxDelSubscription.isSelected()){
				ppDevDataRecords[i].setField(PpDevDataRecord.IDX_SUBSCRIBED, DECTSubscriptionStateType.No);
			}

		}
		
		// Returns the panel's own array. A later call edits the same records again.
		return ppDevDataRecords;
		
	}

	/**
	 * Gibt die befüllten PP-Benutzerdatensätze zurück.
	 * 
	 * @return	PP-Benutzerdatensätze oder null bei einem Eingabefehler
	 */
	public DataRecord[] getPpUserDetailData() {

		// Create mode: one fresh record receives every value below.
		if (ppUserDataRecords == null) {
			ppUserDataRecords = new PpUserDataRecord[1];
			ppUserDataRecords[0] = new PpUserDataRecord();
		}

		// Name, number and register check are written only for a single record and only while
		// their widgets are enabled. That leaves external users and multi-record edits untouched.
		if (ppUserDataRecords.length == 1) { 
			if (textFieldName.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NAME, textFieldName.getText());
			if (textFieldNumber.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NUM, textFieldNumber.getText());
			// when external don't try to change SIPRegisterCheck
			if (checkBoxSIPRegisterCheck.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK, checkBoxSIPRegisterCheck.isSelected());
		}

		// Each text value is captured once before the loop and stays null when isChange reports no
		// edit. Null values are skipped in the loop, so each record keeps its own value for
		// untouched fields.
		String addID = null;
		if (textFieldAdditionalID.isChange()) { addID = textFieldAdditionalID.getText(); }

		String sosNr = null;
		if (textFieldSOSNumber.isChange()) { sosNr = textFieldSOSNumber.getText(); }

		String manDownNr = null;		
		if (textFieldManDownNumber.isChange()) { manDownNr = textFieldManDownNumber.getText(); }

		String boxNr = null;		
		if (textFieldVoiceMailNumber.isChange()) { boxNr = textFieldVoiceMailNumber.getText(); }
		
		String sipUserName = null;
		if (textFieldUserName.isChange()) { sipUserName = textFieldUserName.getText(); }
		
		String hierarchy1 = null;
		if (textFieldHierarchy1.isChange()) { hierarchy1 = textFieldHierarchy1.getText(); }
		
		String hierarchy2 = null;
		if (textFieldHierarchy2.isChange()) { hierarchy2 = textFieldHierarchy2.getText(); }
	
		Integer fixedSipPort = null;
		// A field showing the tristate text is skipped. Otherwise a parse result of -1 counts as
		// invalid: the field is marked and null is returned before any record is modified.
		if(textFieldFixedSIPPort.isNotTristate()) {
			if ((fixedSipPort = UtilMisc.getIntFromTextField(textFieldFixedSIPPort, UtilLocale.getString("TXT_FIXED_SIP_PORT"), utilErrorComp, 10)) == -1) {
				markErrorComponent( PPUserType.fixedSipPort.name() );
				return null;
			}   	
		}
		
		String conferenceServerUri = null;
		// The URI is read only when conference support exists and the field changed. A null value
		// leaves each record's URI as stored.
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference) &&
			textFieldConferenceServerURI.isChange()) {
			conferenceServerUri = textFieldConferenceServerURI.getText();
		}
		
		Integer dataProfileId = null;
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
			// A profile id of -1 means nothing to apply, so dataProfileId stays null and the
			// records keep their ids.
			int ppProfileId = getPpProfileId();
			if (ppProfileId != -1) dataProfileId = ppProfileId;
		}
		
		// Service parameter
		String userName = null;
		if (textFieldServiceUserName.isChange()) { userName = textFieldServiceUserName.getText(); }
		
		String authName = null;
		if (textFieldServiceAuthName.isChange()) { authName = textFieldServiceAuthName.getText(); }
		
		// Every record receives the same values. An error inside the loop returns null after
		// earlier records in the array have already been updated in place.
		for (int i=0; i<ppUserDataRecords.length; i++) {
			
			// additional ID
			if (addID != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ADD_ID, addID);
			
			if (sosNr != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SOS_NUM, sosNr);
			
			if (manDownNr != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MAN_DOWN_NUM, manDownNr);
			
			if (boxNr != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VOICEBOX_NUM, boxNr);
			
			if (sipUserName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_AUTH_ID, sipUserName);
			
			if (fixedSipPort != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_FIXED_SIP_PORT, fixedSipPort);
			
			// Incoming Call
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_AUTO_ANSWER, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxAutoAnswer.getSelectedItem()));
			// These combos are written for every record on each call, converted from display text
			// to the enum by guiValueToEnum.
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MICROPHONE_MUTE, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxMicrophoneMute.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_WARNING_TONE, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxWarningTone.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ALLOW_BARGE_IN, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxAllowBargeIn.getSelectedItem()));
			
			if (hierarchy1 != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY1, hierarchy1);
			if (hierarchy2 != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY2, hierarchy2);
			
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxLocatingPermission, PpUserDataRecord.IDX_LOC_RIGHT);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxTracking, PpUserDataRecord.IDX_TRACKING_ACTIVE);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxDECTLocatable, PpUserDataRecord.IDX_LOCATABLE);

			// Das Senden von vCards wird nur übernommen, wenn das Senden von Nachrichten erlaubt ist
			if ((Boolean)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT))
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxSendingVcardsPermission, PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
			else
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);

			// The messaging right is written from its checkbox first. The vCard right is then
			// written only if the resulting messaging right is true, and is forced to false
			// otherwise.
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxSendingMessagesPermission, PpUserDataRecord.IDX_MSG_RIGHT);

			if ((Boolean)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT))
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxSendingVcardsPermission, PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
			else
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);

			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxReceivingVcardsPermission, PpUserDataRecord.IDX_RECV_VCARD_RIGHT);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxKeepPersonalDirectory, PpUserDataRecord.IDX_KEEP_LOCAL_PB);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxExternal, PpUserDataRecord.IDX_EXTERNAL);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxHotDeskingSupport, PpUserDataRecord.IDX_HOT_DESKING_SUPPORT);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxAutoLogoutCharge, PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxAuthenticateLogout, PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT);
			
			// Setzen des VIP-Wertes
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				String monitoringMode = (String)comboBoxMonitoringMode.getSelectedItem();
				// The tristate text means the combo was left at mixed, so each record keeps its
				// stored monitoring mode.
				if (!monitoringMode.equals(RalvinixCommon.RalvinixTriStateText))
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MONITORING, OmiMessage.PPMonitoringModeType.guiValueToEnum(monitoringMode));
				
				// The VIP rule checks the record's monitoring mode after the update above. Off
				// writes VIP from the checkbox, and any other mode forces VIP true, matching the
				// display rule in the fill code.
				if ((PPMonitoringModeType)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MONITORING) == PPMonitoringModeType.Off) {
					UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxVIP, PpUserDataRecord.IDX_VIP);
				} else {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VIP, true);
				}
			} else {	
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxVIP, PpUserDataRecord.IDX_VIP);
			}
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				// The conference type is written for every record whenever the capability exists;
				// the URI only when it was edited.
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE, ConferenceServerPPUserTypeType.guiValueToEnum((String)comboBoxConferenceServerType.getSelectedItem()));
				if (conferenceServerUri != null)
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI, conferenceServerUri);
			}
			
			// A value is sent only if at least one field of the pair changed. Both must then have
			// changed and match, otherwise an error is shown, the field is marked and null is
			// returned.
			if (passwordFieldPIN.isChanged() || passwordFieldPINConfirm.isChanged() ) {
			
				// PIN und Bestätigung müssen beide eingegeben und identisch sein
				String pin = new String(passwordFieldPIN.getPassword());
				String pinConfirm = new String(passwordFieldPINConfirm.getPassword());
			
				// For example, entering 1234 in both fields stores "1234". Entering 1234 in only
				// the first field fails, because the confirmation field reports no change.
				if(passwordFieldPIN.isChanged() && passwordFieldPINConfirm.isChanged() && pin.equals(pinConfirm)) {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN, pin);					
				} else {

					GuiInfoConsole.showError( UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED") );
					markErrorComponent( PPUserType.pin.toString() );
					
					return null;
					
				}
			} else {
				
				// Setze das Passwort auf null, damit es nicht zurückübertragen wird.
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN, null);
				
			}
			
			// SIP password: same rule as the PIN, using its own error text and marked component.
			if (passwordFieldPassword.isChanged() || passwordFieldPasswordConfirm.isChanged() ) {
				
				String password = new String(passwordFieldPassword.getPassword());
				String passwordConfirm = new String(passwordFieldPasswordConfirm.getPassword());
				
				if(passwordFieldPassword.isChanged() && passwordFieldPasswordConfirm.isChanged() && password.equals(passwordConfirm)) {
				
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW, password);
					
				} else {	
					
					GuiInfoConsole.showError( UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED") );
					markErrorComponent( PPUserType.sipPw.toString() );
					
					return null;
					
				}
				
			} else {
				
				// Setze das Passwort auf null, damit es nicht zurückübertragen wird.
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW, null);
				
			}
			
			// config data profile id
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM) && dataProfileId != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, dataProfileId);
			}
			
			// use SIP name
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_USE_SIP_USER_NAME, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserName.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_USE_SIP_USER_AUTH, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserAuth.getSelectedItem()));
	
			// Service parameter
			if (userName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_USER_NAME, userName);
			if (authName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, authName);
			
			// Service password: same both-changed-and-equal rule, marking the serviceAuthPassword
			// component on failure.
			if (passwordFieldUserServicePw.isChanged() || passwordFieldUserServicePwConfirm.isChanged() ) {
			
				String pw = new String(passwordFieldUserServicePw.getPassword());
				String confirmPw = new String(passwordFieldUserServicePwConfirm.getPassword());
			
				if(passwordFieldUserServicePw.isChanged() && passwordFieldUserServicePwConfirm.isChanged() && pw.equals(confirmPw)) {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD, pw);	
				} else {

					GuiInfoConsole.showError( UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED") );
					markErrorComponent( PPUserType.serviceAuthPassword.toString() );
					
					return null;
					
				}
			} else {
					
					// Setze das Passwort auf null, damit es nicht zurückübertragen wird.
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD, null );
				
			}
			
			// Key Lock
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxKeyLockEnable, PpUserDataRecord.IDX_KEY_LOCK_ENABLE);
			String keyLockTime = (String)comboBoxKeyLockTime.getSelectedItem();
			String tristateText = RalvinixCommon.RalvinixTriStateText;

			// The display value is mapped through the key-lock enum to its integer. Tristate text
			// leaves each record's stored time in place.
			if (!keyLockTime.equals(tristateText))
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_TIME, OmiMessage.PPUserKeyLockTimeType.getEnumFromGuiVal(keyLockTime).getIntVal());
			
			// Key-lock PIN: same pair rule as the other secrets, marking keyLockPin on failure.
			if (passwordFieldKeyLockPin.isChanged() || passwordFieldKeyLockPinConfirm.isChanged() ) {
			
				String pin = new String(passwordFieldKeyLockPin.getPassword());
				String confirmPin = new String(passwordFieldKeyLockPinConfirm.getPassword());
			
				if(passwordFieldKeyLockPin.isChanged() && passwordFieldKeyLockPinConfirm.isChanged() && pin.equals(confirmPin)) {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN, pin );	
				} else {

					GuiInfoConsole.showError( UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED") );
					markErrorComponent( PPUserType.keyLockPin.toString() );
					
					return null;
					
				}
			} else {
					
					// Setze das Passwort auf null, damit es nicht zurückübertragen wird.
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN, null );
				
			}
		}
					
		// Reached only when every record passed validation.
		return ppUserDataRecords;
		
	}

	/**
	 * Gibt die ausgewählte PP Usernummer zurück.
	 * 
	 * @return	Die ausgewählte PP Usernummer
	 */
	public int getSelectedPpUser() {
		return this.selectedPpUser;
	}
	
	/**
	 * Creates the change handler and fetches the management object before super.initialize(), so
	 * both exist when the inherited setup and the tab getters build components and listeners. It
	 * then adds the header labels, the tabs, with three of them depending on capability flags, and
	 * the OK and Cancel buttons.
	 */
	@Override
	protected void initialize(){

		// The change handler is built from the OK and Cancel buttons; this calls the overriding
		// getters below and creates both buttons on first use.
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			
		omiManagement = GuiMain.getOmiManagementObject();
		
		super.initialize();

		headerBar.add(labelDevice);
		headerBar.add(labelUser);
		
		panelTabbed.addTab( UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab( "SIP", getTabSIP());
		panelTabbed.addTab( UtilLocale.getString("TXT_INCOMING_CALLS"), getTabIncomingCall());
		// The conference, monitoring and configuration-data tabs are added only for matching
		// capabilities, and the setters and getters check the same flags before using their
		// widgets.
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
		}
		panelTabbed.addTab( "DECT", getTabDECT());
		panelTabbed.addTab( UtilLocale.getString("TXT_MESSAGING"), getTabMessaging());
		panelTabbed.addTab( UtilLocale.getString("TXT_LOCATING"), getTabLocating());
		panelTabbed.addTab( UtilLocale.getString("TXT_ADDITIONAL_SERVICES"), getTabAdditionalServices());
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
			panelTabbed.addTab( UtilLocale.getString("TXT_USER_MONITORING"), getTabUserMonitoring());
		}
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
			panelTabbed.addTab( UtilLocale.getString("TXT_CONFIGURATION_DATA"), getTabConfigurationData(true, false));
		}
		panelTabbed.addTab( UtilLocale.getString("TXT_USER_SERVICE"), getTabUserService());
		panelTabbed.addTab( UtilLocale.getString("TXT_KEY_LOCK"), getTabKeyLock());
		
		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
		
	}
	
	/**
	 * Gibt die erzeugte Schaltfläche 'OK' zurück.
	 *  
	 * @return Schaltfläche
	 */
	@Override
	protected RalvinixButton getButtonOK() {
		
		// Lazily created: the base class builds the button, and this override positions it and
		// adds its listener only once.
		if (this.buttonOK == null) {

			super.getButtonOK();
			this.buttonOK.setBounds(70, 25, 90, 25);

			this.buttonOK.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// stop tracking events
					utilChangeHandler.deactivate();
					
					// Tracking is stopped and earlier error markers are cleared before the main
					// panel reads the data. getPpUserDetailData may then mark a new error
					// component and return null.
					utilErrorComp.clearComponents();

					// The mode from the last setter call chooses between updating existing records
					// and creating a new one.
					if (actionMode == ActionModeEnum.CHANGE) {
						ppMainPanel.changePp(); 
					} else {
						ppMainPanel.createPp();
					}
					
				}
				
			});

		}
		
		return this.buttonOK;
	
	}	

	/**
	 * Gibt die erzeugte Schaltfläche 'Abbrechen' zurück.
	 * 
	 * @return Schaltfläche 'Abbrechen'
	 */
	@Override
	protected RalvinixButton getButtonCancel() {
		
		// Lazily created like the OK button. Cancel stops tracking and asks the main panel to
		// remove this detail panel without reading any data.
		if (this.buttonCancel == null) {

			super.getButtonCancel();
			this.buttonCancel.setBounds(230, 25, 90, 25);

			this.buttonCancel.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// stop tracking events
					utilChangeHandler.deactivate();
					
					ppMainPanel.removePpDetailPanel();
					
				}
				
			});
			
		}

		return this.buttonCancel;
	
	}
	
	/**
	 * Liefert die Checkbox, um das Senden von Meldungen zu aktivieren oder deaktivieren.
	 * Erzeugt die Komponente im Bedarfsfall.
	 * 
	 * @return Checkbox, um das Senden von Meldungen zu aktivieren oder deaktivieren
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission() {
		
		if (this.checkBoxSendingMessagesPermission == null) {

			// The checkbox starts disabled until a setter enables it. Its listener runs only while
			// the gate flag is true.
			super.getCheckBoxSendingMessagesPermission();
			this.checkBoxSendingMessagesPermission.setEnabled(false);
			this.checkBoxSendingMessagesPermission.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {

					if (actionListenerSendingMessagesPermission) {
						
						// tracking
						utilChangeHandler.activate();
	
						// Ticking messaging enables vCard sending, except for external users.
						// Unticking clears and disables it, so vCard sending is never left
						// selected without messaging.
						if (checkBoxSendingMessagesPermission.isSelected()) {
							if (externalRecords)
								checkBoxSendingVcardsPermission.setEnabled(false);
							else
								checkBoxSendingVcardsPermission.setEnabled(true);
						} else {
							checkBoxSendingVcardsPermission.setSelected(false);
							checkBoxSendingVcardsPermission.setEnabled(false);
						}
					
					}
					
				}
				
			});

			// The gate is opened once the listener is installed, so user clicks are handled from
			// the start.
			actionListenerSendingMessagesPermission = true;
			
		}

		return this.checkBoxSendingMessagesPermission;
	
	}

	/**
	 * Liefert die Checkbox, um die DECT-Ortbarkeit zu aktivieren oder deaktivieren.
	 * Erzeugt die Komponente im Bedarfsfall.
	 * 
	 * @return Checkbox, um die DECT-Ortbarkeit zu aktivieren oder deaktivieren
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable() {
		
		if (this.checkBoxDECTLocatable == null) {

			super.getCheckBoxDECTLocatable();
			
			// Disabled until a setter enables it. Its listener only switches change tracking on.
			this.checkBoxDECTLocatable.setEnabled(false);

			this.checkBoxDECTLocatable.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// tracking
					utilChangeHandler.activate();
				
				}
					
			});

		}
		return this.checkBoxDECTLocatable;
	
	}

	/**
	 * Liefert die Combobox, um den Monitoring Mode einzustellen.
	 * Erzeugt die Komponente im Bedarfsfall.
	 * 
	 * @return Combobox, um den Monitoring Mode einzustellen.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxMonitoringMode() {
		
		if (this.comboBoxMonitoringMode == null) {

			super.getComboBoxMonitoringMode();

			// The combo lists the display text of every monitoring-mode constant, which is the
			// text the fill code selects and getPpUserDetailData converts back with
			// guiValueToEnum.
			for(int i = 0; i < PPMonitoringModeType.values().length; ++i ) {
				comboBoxMonitoringMode.addItem(PPMonitoringModeType.values()[i].toString());
			}
			
			comboBoxMonitoringMode.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {

					if (actionListenerMonitoringMode) {

						// VIP-Checkbox abhängig vom Monitoring Mode einstellen und Tooltip setzen
						if (comboBoxMonitoringMode.getSelectedItem() == PPMonitoringModeType.Off.toString()) {
							if (!externalRecords)
								checkBoxVIP.setEnabled(true);
							checkBoxVIP.setToolTipText(null);
							// With monitoring Off, a new user gets VIP unselected, while an
							// existing one gets the state stored in the records. Any other mode
							// forces VIP selected and disabled, as in the fill code.
							if (actionMode == ActionModeEnum.CREATE) {
								checkBoxVIP.setSelected(false);
							} else {
								checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
							}
						} else {
							checkBoxVIP.setEnabled(false);
							checkBoxVIP.setSelected(true);
							checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
						}
						
					}
					
				}
					
			});

			// The combo's own listener switch is turned on here; actionListenerMonitoringMode
			// separately gates the VIP logic.
			this.comboBoxMonitoringMode.activateActionListener();

		}
		return this.comboBoxMonitoringMode;
	
	}

	/**
	 * Liefert die Combobox, um den Conference server type einzustellen.
	 * Erzeugt die Komponente im Bedarfsfall.
	 * 
	 * @return Combobox, um den Conference server type einzustellen.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxConferenceServerType() {
		
		if (this.comboBoxConferenceServerType == null) {

			super.getComboBoxConferenceServerType();
			
			// The items are the display texts of the conference-type constants, matching what the
			// setters select and guiValueToEnum reads back.
			for(int i = 0; i < ConferenceServerPPUserTypeType.values().length; ++i ) {
				comboBoxConferenceServerType.addItem(ConferenceServerPPUserTypeType.values()[i].toString());
			}
			
			comboBoxConferenceServerType.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// URI-Feld abhängig vom gewählten Typ freigeben
					GuiUtilComboBox combo = (GuiUtilComboBox)e.getSource();
					// The URI field is updated on every selection, even while the gate is closed
					// during a fill. Only change tracking depends on the flag.
					enableTextFieldConferenceServerURI((String)combo.getSelectedItem());
					
					if (actionListenerConfServerType) {
						// tracking
						utilChangeHandler.activate();

					}
					
				}
					
			});
			
			this.actionListenerConfServerType = true;

		}

		return this.comboBoxConferenceServerType;
	
	}
	
	/**
	 * Initialisiert den Fokus, d.h. weist den Fokus der eingebenen Komponente zu.
	 */
	public void requestDefaultFocusInWindow() {
		// Puts the cursor in the name field. In multi-record or external mode that field is
		// disabled.
		getTextFieldName().requestFocusInWindow();
	}
	
}
