/*
 * Shows one or more PP-User records for editing, or a blank form for creating a new one, and turns
 * the edited widgets back into records. setPpUserDetailData clones the given records, fills the
 * widgets and enables or disables them, and sets actionMode to CHANGE or CREATE. A null argument
 * clears the form and sets CREATE. All editable widgets are locked when the records are flagged
 * external. getPpUserDetailData writes widget values into the cloned records, or into one new
 * record, and returns null after marking the offending widget when a port or a confirmation pair
 * fails. The OK button calls the main panel's changePpUser or createPpUser according to
 * actionMode. Several boolean flags mute widget listeners while the code sets values itself, and
 * the tabs and widgets for monitoring, conference and configuration data exist only when the OMM
 * reports those features.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel for displaying and configuring of PP-User data
 */
public class PpUserConfigDetailPanel extends PpDetailPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owner panel. OK dispatches to its change or create method, and Cancel asks it to remove this
	 * panel.
	 */
	private PpUserConfigMainPanel ppUserMainPanel = null;
	/**
	 * Working copies built by setPpUserDetailData. This is null after a create-mode fill, until
	 * getPpUserDetailData creates a single fresh record. getPpUserDetailData writes into this
	 * array and returns it.
	 */
	private PpUserDataRecord[] ppUserDataRecords = null;
	private int selectedPpUser = -1;

	/**
	 * Set false while the code selects a conference server type itself. This only stops the change
	 * handler from activating; the URI field is still enabled or disabled by the listener.
	 */
	private boolean actionListenerConfServerType = false;
	/**
	 * Gates the whole sending-messages listener, so programmatic state changes neither activate
	 * the change handler nor touch the vCard checkbox.
	 */
	private boolean actionListenerSendingMessagesPermission = false;
	/**
	 * Gates the whole monitoring-mode listener, so programmatic selections do not rewrite the VIP
	 * checkbox.
	 */
	private boolean actionListenerMonitoringMode = false;

	// Aktionsmodus des Dialoges
	private ActionModeEnum actionMode;
	/**
	 * CREATE is set when setPpUserDetailData gets null, CHANGE otherwise. The OK listener reads it
	 * to pick the main panel's create or change call.
	 */
	private enum ActionModeEnum {CREATE,CHANGE};

	/**
	 * Constructor, opens the PP-User detail panel
	 * @param ppUserMainPanel reference to the PP-User main panel
	 * @param utilErrorComp reference to error component
	 */
	public PpUserConfigDetailPanel(PpUserConfigMainPanel ppUserMainPanel, UtilErrorComp utilErrorComp) {
		// Both fields are assigned before initialize(), because the listeners it installs use the
		// main panel and the error component when they fire.
		this.ppUserMainPanel = ppUserMainPanel;
		this.utilErrorComp = utilErrorComp;
		initialize();
	}

	/**
	 * Method for initialising the PP-User detail panel
	 * @param ppUserDetailData PP-User data
	 */
	public void setPpUserDetailData(DataRecord[] ppUserDetailData) {
		// Reset on every call so an earlier external selection cannot leave the widgets' listeners
		// treating a new selection as external. The create path keeps it false.
		externalRecords = false;
		if(ppUserDetailData != null) {
			// Snapshot of PP-USer data
			ppUserDataRecords = new PpUserDataRecord[ppUserDetailData.length];
			for(int i=0;i<ppUserDataRecords.length;i++)
				ppUserDataRecords[i] = (PpUserDataRecord)ppUserDetailData[i].clone();

			// Externe Ressource?
			if((Boolean)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_EXTERNAL,true)) {
				
				externalRecords = true;
				
				// Alle Felder sperren
				textFieldName.setEnabled(false);
				textFieldNumber.setEnabled(false);
				
				textFieldHierarchy1.setEnabled(false);
				textFieldHierarchy2.setEnabled(false);
				textFieldAdditionalID.setEnabled(false);
				passwordFieldPIN.setEnabled(false);
				passwordFieldPINConfirm.setEnabled(false);
				textFieldUserName.setEnabled(false);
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
				textFieldVoiceMailNumber.setEnabled(false);
				checkBoxKeepPersonalDirectory.setEnabled(false);
				// Feature widgets are touched only when the OMM reports the feature, matching the
				// tabs that initialize() adds under the same checks.
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) comboBoxMonitoringMode.setEnabled(false);
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
					comboBoxConferenceServerType.setEnabled(false);
					textFieldConferenceServerURI.setEnabled(false);
				}
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) comboBoxConfigDataProfileId.setEnabled(false);
				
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
				
				checkBoxKeyLockEnable.setEnabled(false);
				comboBoxKeyLockTime.setEnabled(false);
				passwordFieldKeyLockPin.setEnabled(false);
				passwordFieldKeyLockPinConfirm.setEnabled(false);

			}
			else {
				// Name and number belong to one user, so they are editable only for a single
				// record. getPpUserDetailData also writes them only when exactly one record is
				// present.
				if(ppUserDetailData.length==1) {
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
				passwordFieldPIN.setEnabled(true);
				passwordFieldPINConfirm.setEnabled(true);
				textFieldUserName.setEnabled(true);
				checkBoxVIP.setEnabled(true);
				// The SIP register check follows the same single-record rule as name and number.
				if(ppUserDetailData.length==1) {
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
				textFieldVoiceMailNumber.setEnabled(true);
				checkBoxKeepPersonalDirectory.setEnabled(true);
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) comboBoxMonitoringMode.setEnabled(true);
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
					comboBoxConferenceServerType.setEnabled(true);
					// The URI field follows the selected server type instead of being enabled
					// unconditionally.
					enableTextFieldConferenceServerURI((String)comboBoxConferenceServerType.getSelectedItem());
				}
				if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) comboBoxConfigDataProfileId.setEnabled(true);
				
				comboBoxAutoAnswer.setEnabled(true);			
				comboBoxMicrophoneMute.setEnabled(true);		
				comboBoxWarningTone.setEnabled(true);			
				comboBoxAllowBargeIn.setEnabled(true);			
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
			// Multi-selection header. Each UID is printed as three zero-padded hex digits, so UID
			// 10 becomes "#0x00A". With seven records, i=0..4 are appended, then at i=4 the test
			// 4>3 && 5<7 holds, " ..." is added and the loop ends.
			if(ppUserDetailData.length != 1) {
				String uidList = " ";
				for(int i=0;i<ppUserDataRecords.length;i++) {
					uidList += String.format("#0x%03X ",(Integer)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_UID));
					// At most five UIDs are listed. After the fifth one, " ..." is appended when
					// more follow and the loop stops. Five records give just the five UIDs.
					if(i>3 && i+1 < ppUserDataRecords.length) {
						uidList += " ..."; break;
					}
				}
				labelUser.setText(String.format(" %s %s",UtilLocale.getString("TXT_PP_USERS"),uidList));
		        // Per-user fields cannot show one value for several users, so they show the
		        // tristate text. They are disabled here, so getPpUserDetailData never writes that
		        // text back.
		        textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
		        textFieldNumber.setText(RalvinixCommon.RalvinixTriStateText);
			}
			else {
				// Single record: header shows its UID, and name and number show the record's own
				// values.
				labelUser.setText(String.format(" %s #0x%03X",UtilLocale.getString("TXT_PP_USER"),(Integer)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_UID)));
		        labelUser.setEnabled(true);
		        textFieldName.setText((String)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NAME));
		        textFieldNumber.setText((String)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NUM));
			}
	        textFieldHierarchy1.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_HIERARCHY1));
	        textFieldHierarchy2.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_HIERARCHY2));
	        textFieldAdditionalID.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_ADD_ID));
	        textFieldUserName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_SIP_AUTH_ID));
			checkBoxSIPRegisterCheck.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_SIP_REGISTER_CHECK));
	        // The third argument gives the text shown when no single value applies. toString()
	        // then turns either the port number or that text into field text.
	        textFieldFixedSIPPort.setText(UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_FIXED_SIP_PORT,RalvinixCommon.RalvinixTriStateText).toString());
	        textFieldCalculatedSIPPort.setText(UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_CALCULATED_SIP_PORT,RalvinixCommon.RalvinixTriStateText).toString());
			
			// The helper yields either the enum value, shown through toString(), or a String. For
			// the String, the combo is briefly made editable so it accepts a value that is not
			// among its items, then locked again.
			Object o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_AUTO_ANSWER);
			// The listener is muted so filling the combo is not taken as a user edit.
			comboBoxAutoAnswer.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxAutoAnswer.setSelectedItem(o.toString());
			}
			else {
				comboBoxAutoAnswer.setEditable(true);
				comboBoxAutoAnswer.setSelectedItem((String)o);
				comboBoxAutoAnswer.setEditable(false);
			}
			comboBoxAutoAnswer.activateActionListener();

	        o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_MICROPHONE_MUTE);
			comboBoxMicrophoneMute.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxMicrophoneMute.setSelectedItem(o.toString());
			}
			else {
				comboBoxMicrophoneMute.setEditable(true);
				comboBoxMicrophoneMute.setSelectedItem((String)o);
				comboBoxMicrophoneMute.setEditable(false);
			}
			comboBoxMicrophoneMute.activateActionListener();

			o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_WARNING_TONE);
			comboBoxWarningTone.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxWarningTone.setSelectedItem(o.toString());
			}
			else {
				comboBoxWarningTone.setEditable(true);
				comboBoxWarningTone.setSelectedItem((String)o);
				comboBoxWarningTone.setEditable(false);
			}
			comboBoxWarningTone.activateActionListener();

	        o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_ALLOW_BARGE_IN);
			comboBoxAllowBargeIn.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxAllowBargeIn.setSelectedItem(o.toString());
			}
			else {
				comboBoxAllowBargeIn.setEditable(true);
				comboBoxAllowBargeIn.setSelectedItem((String)o);
				comboBoxAllowBargeIn.setEditable(false);
			}
			comboBoxAllowBargeIn.activateActionListener();
			
			// The flag is cleared so setting the state does not run the listener's vCard logic or
			// activate the change handler. vCard sending is then enabled only for a fully selected
			// messaging right on non-external records.
			actionListenerSendingMessagesPermission = false;
			checkBoxSendingMessagesPermission.setState(UtilMisc.getRecordsFieldState
					(ppUserDataRecords,PpUserDataRecord.IDX_MSG_RIGHT));
			actionListenerSendingMessagesPermission = true;
			if(checkBoxSendingMessagesPermission.getState() == RalvinixTristateCheckbox.SELECTED 
					&& !externalRecords) checkBoxSendingVcardsPermission.setEnabled(true);
			else checkBoxSendingVcardsPermission.setEnabled(false);
			checkBoxSendingVcardsPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
			checkBoxReceivingVcardsPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_RECV_VCARD_RIGHT));
			checkBoxLocatingPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_LOC_RIGHT));
			checkBoxTracking.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_TRACKING_ACTIVE));
			checkBoxDECTLocatable.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_LOCATABLE));
	        textFieldSOSNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_SOS_NUM));
	        textFieldManDownNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_MAN_DOWN_NUM));
			checkBoxHotDeskingSupport.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_HOT_DESKING_SUPPORT));
			checkBoxAutoLogoutCharge.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE));			
			checkBoxAuthenticateLogout.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT));		
	        textFieldVoiceMailNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_VOICEBOX_NUM));
			checkBoxKeepPersonalDirectory.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_KEEP_LOCAL_PB));
			checkBoxExternal.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_EXTERNAL));
			checkBoxPermanent.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_PERMANENT));
	        // With user monitoring, VIP is editable only in mode Off. Any other mode shows VIP
	        // checked and disabled with a help tooltip, matching the monitoring listener and
	        // getPpUserDetailData.
	        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
	            o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_MONITORING);
				actionListenerMonitoringMode = false;
	            if(o.getClass() == OmiMessage.PPMonitoringModeType.class) {
	            	comboBoxMonitoringMode.setSelectedItem(o.toString());
	            }
	            else {
	            	comboBoxMonitoringMode.setEditable(true);
	            	comboBoxMonitoringMode.setSelectedItem((String)o);
	            	comboBoxMonitoringMode.setEditable(false);
	            }
	            actionListenerMonitoringMode = true;				
				// The selected item is read back as a String. That is either an enum's toString()
				// or the String placed while the combo was editable.
				if(((String)comboBoxMonitoringMode.getSelectedItem()).equals(OmiMessage.PPMonitoringModeType.Off.toString())) {
					if(!externalRecords) checkBoxVIP.setEnabled(true);
					checkBoxVIP.setToolTipText(null);
			        checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_VIP));
				}
				else {
					checkBoxVIP.setEnabled(false);
					checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
			        checkBoxVIP.setSelected(true);
				}
			}
			else {
		        checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_VIP));
			}
	        // Conference type uses the same enum-or-String pattern as the on/off combos, but mutes
	        // its listener through actionListenerConfServerType.
	        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
	            o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);
				actionListenerConfServerType = false;
	            if(o.getClass() == OmiMessage.ConferenceServerPPUserTypeType.class) {
	            	comboBoxConferenceServerType.setSelectedItem(o.toString());
	            }
	            else {
	            	comboBoxConferenceServerType.setEditable(true);
	            	comboBoxConferenceServerType.setSelectedItem((String)o);
	            	comboBoxConferenceServerType.setEditable(false);
	            }
	            actionListenerConfServerType = true;
	            textFieldConferenceServerURI.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_CONFERENCE_SERVER_URI));
			}
	        
	        // Password fields are reset. getPpUserDetailData writes a PIN or password only when
	        // isChanged reports an edit, and sends null for untouched pairs.
	        passwordFieldPIN.setInitial();
	        passwordFieldPINConfirm.setInitial();
	        passwordFieldPassword.setInitial();
	        passwordFieldPasswordConfirm.setInitial();

	        // The relation type defaults to Fixed when the helper has no single value. The
	        // external checkbox is enabled only for Unbound or Dynamic, so a Fixed selection
	        // leaves it disabled.
	        Object relTypeObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_REL_TYPE,OmiMessage.PPRelTypeType.Fixed);
	    	if((OmiMessage.PPRelTypeType.class==relTypeObject.getClass()&&(OmiMessage.PPRelTypeType)relTypeObject==OmiMessage.PPRelTypeType.Unbound) 
	    			|| (OmiMessage.PPRelTypeType)relTypeObject==OmiMessage.PPRelTypeType.Dynamic) checkBoxExternal.setEnabled(true);
	    	else checkBoxExternal.setEnabled(false);
	        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
	            // The profile id is passed as text, so a mixed selection can hand the tristate
	            // text to setPpProfile.
	            setPpProfile(UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID,RalvinixCommon.RalvinixTriStateText).toString());
			}
	        
	        o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_USE_SIP_USER_NAME);
	        comboBoxUseSipUserName.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxUseSipUserName.setSelectedItem(o.toString());
			}
			else {
				comboBoxUseSipUserName.setEditable(true);
				comboBoxUseSipUserName.setSelectedItem((String)o);
				comboBoxUseSipUserName.setEditable(false);
			}
			comboBoxUseSipUserName.activateActionListener();

			o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_USE_SIP_USER_AUTH);
	        comboBoxUseSipUserAuth.deactivateActionListener();
			if(o.getClass() == OmiMessage.GlobalOnOffType.class) {
				comboBoxUseSipUserAuth.setSelectedItem(o.toString());
			}
			else {
				comboBoxUseSipUserAuth.setEditable(true);
				comboBoxUseSipUserAuth.setSelectedItem((String)o);
				comboBoxUseSipUserAuth.setEditable(false);
			}
			comboBoxUseSipUserAuth.activateActionListener();

			textFieldServiceUserName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_SERVICE_USER_NAME));				
			textFieldServiceAuthName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_SERVICE_AUTH_NAME));				
			passwordFieldUserServicePw.setInitial();				
			passwordFieldUserServicePwConfirm.setInitial();	
			
			checkBoxKeyLockEnable.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_KEY_LOCK_ENABLE));

			// The stored key lock time is an Integer that is mapped through the enum to its GUI
			// text. Otherwise the String fallback is placed with the editable trick.
			o = UtilMisc.getRecordsFieldObject(ppUserDataRecords,PpUserDataRecord.IDX_KEY_LOCK_TIME,RalvinixCommon.RalvinixTriStateText);
			comboBoxKeyLockTime.deactivateActionListener();
			if(o.getClass() == Integer.class) {
				comboBoxKeyLockTime.setSelectedItem(OmiMessage.PPUserKeyLockTimeType.getEnumFromIntVal((Integer)o).getGuiVal());
			}
			else {
				comboBoxKeyLockTime.setEditable(true);
				comboBoxKeyLockTime.setSelectedItem((String)o);
				comboBoxKeyLockTime.setEditable(false);
			}
			comboBoxKeyLockTime.activateActionListener();

			passwordFieldKeyLockPin.setInitial();
	        passwordFieldKeyLockPinConfirm.setInitial();

	        // CHANGE makes the OK button call changePpUser.
	        actionMode = ActionModeEnum.CHANGE;
		}
		else {
	        // Neuanlage
			ppUserDataRecords = null;
			labelUser.setText(UtilLocale.getString("TXT_NEW_PP_USER"));
	        textFieldName.setEnabled(true);
	        textFieldName.setText("");
	        textFieldNumber.setEnabled(true);
	        textFieldNumber.setText("");
	        textFieldHierarchy1.setEnabled(true);
	        textFieldHierarchy1.setText("");
	        textFieldHierarchy2.setEnabled(true);
	        textFieldHierarchy2.setText("");
	        textFieldAdditionalID.setEnabled(true);
	        textFieldAdditionalID.setText("");
	        passwordFieldPIN.setEnabled(true);
	        passwordFieldPIN.setText("");
	        passwordFieldPINConfirm.setEnabled(true);
	        passwordFieldPINConfirm.setText("");
	        textFieldUserName.setEnabled(true);
	        textFieldUserName.setText("");
	        checkBoxVIP.setEnabled(true);
	        checkBoxVIP.setSelected(false);
	        checkBoxSIPRegisterCheck.setEnabled(true);
	        checkBoxSIPRegisterCheck.setSelected(false);
	        passwordFieldPassword.setEnabled(true);
	        passwordFieldPassword.setText("");
	        passwordFieldPasswordConfirm.setEnabled(true);
	        passwordFieldPasswordConfirm.setText("");
	        textFieldFixedSIPPort.setEnabled(true);
	        // A fixed SIP port of "0" is the default for a new user. The calculated port stays
	        // empty.
	        textFieldFixedSIPPort.setText("0");
	        textFieldCalculatedSIPPort.setText("");
			
	        comboBoxAutoAnswer.setEnabled(true);	
			comboBoxAutoAnswer.deactivateActionListener();
			// The on/off combos default to Global.
			comboBoxAutoAnswer.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxAutoAnswer.activateActionListener();

	        comboBoxMicrophoneMute.setEnabled(true);		
			comboBoxMicrophoneMute.deactivateActionListener();
			comboBoxMicrophoneMute.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxMicrophoneMute.activateActionListener();
	        
	        comboBoxWarningTone.setEnabled(true);			
			comboBoxWarningTone.deactivateActionListener();
			comboBoxWarningTone.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxWarningTone.activateActionListener();
	        
	        comboBoxAllowBargeIn.setEnabled(true);			
			comboBoxAllowBargeIn.deactivateActionListener();
			comboBoxAllowBargeIn.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxAllowBargeIn.activateActionListener();
			
			checkBoxSendingMessagesPermission.setEnabled(true);
			// New users get the sending-messages and sending-vCard rights checked. Receiving
			// vCards, locating, tracking and DECT locatability start unchecked.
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
			// Authenticate logout is checked by default for new users.
			checkBoxAuthenticateLogout.setSelected(true);
			textFieldVoiceMailNumber.setEnabled(true);
			textFieldVoiceMailNumber.setText("");
			checkBoxKeepPersonalDirectory.setEnabled(true);
			checkBoxKeepPersonalDirectory.setSelected(false);
			checkBoxExternal.setEnabled(false);
			checkBoxExternal.setSelected(false);
			
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
				comboBoxMonitoringMode.setEnabled(true);				
				actionListenerMonitoringMode = false;
				// Monitoring starts at Off with the listener muted, so the VIP checkbox set above
				// stays editable and unchecked.
				comboBoxMonitoringMode.setSelectedItem(OmiMessage.PPMonitoringModeType.Off.toString());
				actionListenerMonitoringMode = true;								
			}
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				comboBoxConferenceServerType.setEnabled(true);				
				actionListenerConfServerType = false;
				comboBoxConferenceServerType.setEditable(true);
				// Global is selected while the combo is editable. The URI field is then disabled
				// and cleared directly, since the listener's change-handler call is muted.
				comboBoxConferenceServerType.setSelectedItem(OmiMessage.ConferenceServerPPUserTypeType.Global.toString());
				comboBoxConferenceServerType.setEditable(false);
				actionListenerConfServerType = true;				
				textFieldConferenceServerURI.setEnabled(false);
				textFieldConferenceServerURI.setText("");
			}
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
				comboBoxConfigDataProfileId.setEnabled(true);
				// Profile id 0 is selected for a new user.
				setPpProfile(0);
			}
			comboBoxUseSipUserName.setEnabled(true);		
			comboBoxUseSipUserName.deactivateActionListener();
			comboBoxUseSipUserName.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxUseSipUserName.activateActionListener();
			
			comboBoxUseSipUserAuth.setEnabled(true);	
			comboBoxUseSipUserAuth.deactivateActionListener();
			comboBoxUseSipUserAuth.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
			comboBoxUseSipUserAuth.activateActionListener();
			
			textFieldServiceUserName.setEnabled(true);				
			textFieldServiceUserName.setText("");
			textFieldServiceAuthName.setEnabled(true);				
			textFieldServiceAuthName.setText("");
			passwordFieldUserServicePw.setInitial();				
			passwordFieldUserServicePwConfirm.setInitial();
			
			checkBoxKeyLockEnable.setEnabled(true);
			// Key lock is enabled by default with the NONE lock time.
			checkBoxKeyLockEnable.setSelected(true);
			comboBoxKeyLockTime.setEnabled(true);
			comboBoxKeyLockTime.deactivateActionListener();
			comboBoxKeyLockTime.setSelectedItem(OmiMessage.PPUserKeyLockTimeType.NONE.getGuiVal());
			comboBoxKeyLockTime.activateActionListener();
			passwordFieldKeyLockPin.setInitial();
	        passwordFieldKeyLockPinConfirm.setInitial();
	        
	        // CREATE makes the OK button call createPpUser.
	        actionMode = ActionModeEnum.CREATE;
		}		
		// The change handler is bound to the root pane and then deactivated, so filling the
		// widgets counts as unchanged. Listeners call activate() on real edits.
		utilChangeHandler.initRootPane(this.getRootPane());
		utilChangeHandler.deactivate();
	}

	/**
	 * Turns the widgets back into records and returns them, or returns null after showing or
	 * marking an error. Free-text fields are written only when isChange reports an edit, so a
	 * multi-selection keeps each user's own value for untouched fields. Combos and tristate
	 * checkboxes are written on every call.
	 */
	public DataRecord[] getPpUserDetailData() {
		
		// Create mode: a single fresh record receives the values, and it is kept in the field, so
		// later calls reuse it.
		if(ppUserDataRecords==null) {
			ppUserDataRecords = new PpUserDataRecord[1];
			ppUserDataRecords[0] = new PpUserDataRecord();
		}
		
		String additionalId=null,sosNumber=null,manDownNumber=null,voiceMailNumber=null,userName=null,
			hierarchy1=null,hierarchy2=null,conferenceServerUri=null,serviceUserName=null,serviceAuthName=null;
		Integer fixedSipPort=null,ppProfile=null;

		// Name, number and SIP register check are written only for one record and only when
		// enabled. For external records they stay as loaded.
		if(ppUserDataRecords.length==1) {
			// Neuanlage oder Einzelauswahl
			if(textFieldName.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NAME,textFieldName.getText());
			if(textFieldNumber.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NUM,textFieldNumber.getText());
			if(checkBoxSIPRegisterCheck.isEnabled()) ppUserDataRecords[0].setField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK,checkBoxSIPRegisterCheck.isSelected());
		}
		
		if(textFieldAdditionalID.isChange()) additionalId = textFieldAdditionalID.getText();
		if(textFieldSOSNumber.isChange()) sosNumber = textFieldSOSNumber.getText();
		if(textFieldManDownNumber.isChange()) manDownNumber = textFieldManDownNumber.getText();
		if(textFieldVoiceMailNumber.isChange()) voiceMailNumber = textFieldVoiceMailNumber.getText();
		if(textFieldUserName.isChange()) userName = textFieldUserName.getText();
		if(textFieldHierarchy1.isChange()) hierarchy1 = textFieldHierarchy1.getText();
		if(textFieldHierarchy2.isChange()) hierarchy2 = textFieldHierarchy2.getText();
		// The port is parsed only when the field does not hold the tristate text. A -1 result is
		// treated as invalid input, the port widget is marked, and nothing is returned.
		if(textFieldFixedSIPPort.isNotTristate()) {
			// Not AASTRATRISTATETEXT
			fixedSipPort = UtilMisc.getIntFromTextField(textFieldFixedSIPPort,UtilLocale.getString("TXT_FIXED_SIP_PORT"),utilErrorComp,10);
			if(fixedSipPort==-1) {
	        	markErrorComponent(OmiMessage.PPUserType.fixedSipPort.name());
	    		return null;
	    	}
		}
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
			if(textFieldConferenceServerURI.isChange()) conferenceServerUri = textFieldConferenceServerURI.getText();
		}
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
			// A profile id of -1 leaves ppProfile null, so no record's profile is overwritten.
			int ppProfileId = getPpProfileId();
			if (ppProfileId != -1 ) {
				ppProfile = ppProfileId;
			}
		}
		if (textFieldServiceUserName.isChange()) serviceUserName = textFieldServiceUserName.getText();
		if (textFieldServiceAuthName.isChange()) serviceAuthName = textFieldServiceAuthName.getText();
		
		// Values gathered above are applied to every record, so one edit on a multi-selection
		// updates all selected users.
		for(int i=0;i<ppUserDataRecords.length;i++) {
			if(additionalId != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ADD_ID,additionalId);
			if(sosNumber != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SOS_NUM,sosNumber);
			if(manDownNumber != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MAN_DOWN_NUM,manDownNumber);
			if(voiceMailNumber != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VOICEBOX_NUM,voiceMailNumber);
			if(userName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_AUTH_ID,userName);
			if(fixedSipPort != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_FIXED_SIP_PORT,fixedSipPort);
			
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_AUTO_ANSWER,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxAutoAnswer.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MICROPHONE_MUTE,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxMicrophoneMute.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_WARNING_TONE,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxWarningTone.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ALLOW_BARGE_IN,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxAllowBargeIn.getSelectedItem()));

			if(hierarchy1 != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY1,hierarchy1);
			if(hierarchy2 != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY2,hierarchy2);

	        UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxLocatingPermission,PpUserDataRecord.IDX_LOC_RIGHT);
	        UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxTracking,PpUserDataRecord.IDX_TRACKING_ACTIVE);
	        UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxDECTLocatable,PpUserDataRecord.IDX_LOCATABLE);

	        UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxSendingMessagesPermission,PpUserDataRecord.IDX_MSG_RIGHT);
	        // The sending-vCard right is taken from its checkbox only when the messaging right
	        // just written is true. Otherwise it is forced false, matching the listener that
	        // clears and disables that checkbox.
	        if((Boolean)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT)) UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxSendingVcardsPermission,PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
	        else ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);
            UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxReceivingVcardsPermission,PpUserDataRecord.IDX_RECV_VCARD_RIGHT);

            // Monitoring-Modus nur bei User Monitoring; VIP ist ausserhalb von "Off" immer gesetzt
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
	    		String mm = (String)comboBoxMonitoringMode.getSelectedItem();
    			if(!mm.equals(RalvinixCommon.RalvinixTriStateText)) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MONITORING,OmiMessage.PPMonitoringModeType.guiValueToEnum(mm));
	    		// When the combo shows the tristate text, the record's existing monitoring mode
	    		// decides the outcome. Only mode Off lets the VIP checkbox through, and any other
	    		// mode stores VIP as true.
	    		if((OmiMessage.PPMonitoringModeType)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MONITORING)==OmiMessage.PPMonitoringModeType.Off) UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxVIP,PpUserDataRecord.IDX_VIP);
	    		else ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VIP,true);
	        }
	        else UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxVIP,PpUserDataRecord.IDX_VIP);	            
    		UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxKeepPersonalDirectory,PpUserDataRecord.IDX_KEEP_LOCAL_PB);
    		UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxExternal,PpUserDataRecord.IDX_EXTERNAL);
    		UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxHotDeskingSupport,PpUserDataRecord.IDX_HOT_DESKING_SUPPORT);
    		UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxAutoLogoutCharge,PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE);
			UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxAuthenticateLogout,PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT);

    	    if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
    	    	ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE,OmiMessage.ConferenceServerPPUserTypeType.
    	    			guiValueToEnum((String)comboBoxConferenceServerType.getSelectedItem()));
        		// The URI is written only if edited, while the server type is written on every
        		// pass.
        		if(conferenceServerUri != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI,conferenceServerUri);
    		}
    	    // Startup PIN
            if(!passwordFieldPIN.isChanged()&&!passwordFieldPINConfirm.isChanged())  {
            	ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN,null);
            }
            else {
        		String startupPin = new String(passwordFieldPIN.getPassword());
        		String confirmPin = new String(passwordFieldPINConfirm.getPassword());
    			if(!passwordFieldPIN.isChanged()||!passwordFieldPINConfirm.isChanged()||!startupPin.equals(confirmPin)) {
    				GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
    		        markErrorComponent(OmiMessage.PPUserType.pin.toString());    		        
    	    		return null;
    			}
    			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN,startupPin);
    		}
    	    // SIP Passwort
            if(!passwordFieldPassword.isChanged()&&!passwordFieldPasswordConfirm.isChanged())  {
            	ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW, null);
            }
            else {
        		String sipPassword = new String(passwordFieldPassword.getPassword());
        		String confirmSipPassword = new String(passwordFieldPasswordConfirm.getPassword());
    			// Same two-field rule for the SIP password, reported with the password error text.
    			if(!passwordFieldPassword.isChanged()||!passwordFieldPasswordConfirm.isChanged()||!sipPassword.equals(confirmSipPassword)) {
    				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
    		        markErrorComponent(OmiMessage.PPUserType.sipPw.toString());    		        
    	    		return null;
    			}
    			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_PW,sipPassword);
    		}
    	    if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
    	    	// The profile is written only when getPpProfileId gave a value other than -1.
    	    	if(ppProfile != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID,ppProfile);
    		}

			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_USE_SIP_USER_NAME,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxUseSipUserName.getSelectedItem()));
			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_USE_SIP_USER_AUTH,OmiMessage.GlobalOnOffType.guiValueToEnum((String)comboBoxUseSipUserAuth.getSelectedItem()));
			
			if (serviceUserName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_USER_NAME,serviceUserName);
			if (serviceAuthName != null) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_NAME,serviceAuthName);
			
			// Service Portal password
            if(!passwordFieldUserServicePw.isChanged()&&!passwordFieldUserServicePwConfirm.isChanged())  {
            	ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD,null);
            }
            else {
        		String servicePassword = new String(passwordFieldUserServicePw.getPassword());
        		String confirmServicePassword = new String(passwordFieldUserServicePwConfirm.getPassword());
    			// Same two-field rule for the user service password.
    			if(!passwordFieldUserServicePw.isChanged()||!passwordFieldUserServicePwConfirm.isChanged()||!servicePassword.equals(confirmServicePassword)) {
    				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
    		        markErrorComponent(OmiMessage.PPUserType.serviceAuthPassword.toString());    		        
    	    		return null;
    			}
    			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD,servicePassword);
    		}
            
            UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i],checkBoxKeyLockEnable,PpUserDataRecord.IDX_KEY_LOCK_ENABLE);
    		String kltime = (String)comboBoxKeyLockTime.getSelectedItem();
			// The key lock time is stored as the enum's integer, looked up from the GUI text, and
			// is skipped when the combo shows the tristate text.
			if(!kltime.equals(RalvinixCommon.RalvinixTriStateText)) ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_TIME,OmiMessage.PPUserKeyLockTimeType.getEnumFromGuiVal(kltime).getIntVal());

	    	// Key lock PIN
            if(!passwordFieldKeyLockPin.isChanged()&&!passwordFieldKeyLockPinConfirm.isChanged())  {
            	ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN,null);
            }
            else {
        		String pin = new String(passwordFieldKeyLockPin.getPassword());
        		String confirmPin = new String(passwordFieldKeyLockPinConfirm.getPassword());
    			// Same two-field rule for the key lock PIN, reported with the PIN error text.
    			if(!passwordFieldKeyLockPin.isChanged()||!passwordFieldKeyLockPinConfirm.isChanged()||!pin.equals(confirmPin)) {
    				GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
    		        markErrorComponent(OmiMessage.PPUserType.keyLockPin.toString());    		        
    	    		return null;
    			}
    			ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_PIN,pin);
    		}			
		}
		// The returned array is the panel's own working copy, not a new array.
		return ppUserDataRecords;
	}

	/**
	 * Method for getting the selected PP-User index
	 * @return selected PP-User index
	 */
	public int getSelectedPpUser() {
		// Returns the stored index. -1 is its initial value.
		return selectedPpUser;
	}

	/**
	 * Method for initialising dialog
	 */
	@Override
	protected void initialize() {
		// The change handler is built first with the OK and Cancel buttons, before
		// super.initialize() and the tab builders run.
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(),getButtonCancel(),false);
		super.initialize();
		headerBar.add(labelUser);
        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"),getTabGeneral());
        panelTabbed.addTab("SIP",getTabSIP());
        panelTabbed.addTab(UtilLocale.getString("TXT_INCOMING_CALLS"),getTabIncomingCall());
        // Optional tabs follow the same OMM feature checks that guard their widgets in
        // setPpUserDetailData and getPpUserDetailData.
        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"),getTabConference());
        panelTabbed.addTab(UtilLocale.getString("TXT_MESSAGING"),getTabMessaging());
        panelTabbed.addTab(UtilLocale.getString("TXT_LOCATING"),getTabLocating());
        panelTabbed.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"),getTabAdditionalServices());
        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) panelTabbed.addTab(UtilLocale.getString("TXT_USER_MONITORING"),getTabUserMonitoring());
        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
	        panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"),getTabConfigurationData(true,false));
        }
        panelTabbed.addTab(UtilLocale.getString("TXT_USER_SERVICE"),getTabUserService());
        panelTabbed.addTab(UtilLocale.getString("TXT_KEY_LOCK"),getTabKeyLock());
        panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
	}

	// OK-Button
	@Override
	protected RalvinixButton getButtonOK() {
		// The button is built once. Its listener first deactivates the change handler and clears
		// error marks, then dispatches on actionMode.
		if (buttonOK == null) {
			super.getButtonOK();
			buttonOK.setBounds(70, 25, 90, 25);
			buttonOK.addActionListener(new ActionListener() {    
	            public void actionPerformed(ActionEvent e) {  
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					if(actionMode == ActionModeEnum.CHANGE) ppUserMainPanel.changePpUser();
					else ppUserMainPanel.createPpUser();
	            }
	        });
		}
		return buttonOK;
	}
	// Cancel-Button
	@Override
	protected RalvinixButton getButtonCancel() {
		// Cancel deactivates the change handler and asks the main panel to remove this panel. The
		// cloned records are simply left unused.
		if (buttonCancel == null) {
			super.getButtonCancel();
			buttonCancel.setBounds(230, 25, 90, 25);
			buttonCancel.addActionListener(new ActionListener() {    
	            public void actionPerformed(ActionEvent e) {  
					utilChangeHandler.deactivate();
	            	ppUserMainPanel.removePpUserDetailPanel();
	            }
	        });
		}
		return buttonCancel;
	}

	// Sendendes Nachrichtenrecht
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission() {
		// The listener runs only while actionListenerSendingMessagesPermission is true. Selecting
		// messaging enables vCard sending unless the records are external. Deselecting it unchecks
		// and disables vCard sending.
		if (checkBoxSendingMessagesPermission == null) {
			super.getCheckBoxSendingMessagesPermission();
			checkBoxSendingMessagesPermission.setEnabled(false);
			checkBoxSendingMessagesPermission.addActionListener(new ActionListener() {    
	            public void actionPerformed(ActionEvent e) {  
	    			if(actionListenerSendingMessagesPermission) {
	    				utilChangeHandler.activate();
		    			if(checkBoxSendingMessagesPermission.isSelected()) {
							if(externalRecords) checkBoxSendingVcardsPermission.setEnabled(false);
							else checkBoxSendingVcardsPermission.setEnabled(true);
		    			}
						else {
    	    				checkBoxSendingVcardsPermission.setSelected(false);
    	    				checkBoxSendingVcardsPermission.setEnabled(false);
		    			}
	    			}
	            }
			});
            // The flag is raised only after the listener is attached, so user clicks are handled
            // from the start.
            actionListenerSendingMessagesPermission = true;
		}
		return checkBoxSendingMessagesPermission;
	}	
	
	// DECT-Ortbarkeit
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable() {
		// The checkbox starts disabled until setPpUserDetailData enables it. Any click marks the
		// form as changed.
		if (checkBoxDECTLocatable == null) {
			super.getCheckBoxDECTLocatable();
			checkBoxDECTLocatable.setEnabled(false);
			checkBoxDECTLocatable.addActionListener(new ActionListener() {    
	            public void actionPerformed(ActionEvent e) { 
					utilChangeHandler.activate();
	            }
			});
		}
		return checkBoxDECTLocatable;
	}	
		
	@Override
	@SuppressWarnings("unchecked")
	protected GuiUtilComboBox getComboBoxMonitoringMode() {
		// Items are the monitoring enum's toString() values, so getSelectedItem returns those
		// strings. In Off, VIP is editable unless external, and it is unchecked in create mode or
		// restored from the records in change mode. Other modes check and lock VIP with a help
		// tooltip.
		if(comboBoxMonitoringMode == null) {
			super.getComboBoxMonitoringMode();
    	    for(int i=0;i < OmiMessage.PPMonitoringModeType.values().length;i++) {
    			comboBoxMonitoringMode.addItem(OmiMessage.PPMonitoringModeType.values()[i].toString());
    		}				    
    	    comboBoxMonitoringMode.addActionListener(new ActionListener() {    
    	        public void actionPerformed(ActionEvent e) { 
	    			if(actionListenerMonitoringMode) {    				
						if (comboBoxMonitoringMode.getSelectedItem() == OmiMessage.PPMonitoringModeType.Off.toString()) { 
							if(!externalRecords) checkBoxVIP.setEnabled(true); 
							checkBoxVIP.setToolTipText(null);
							if(actionMode == ActionModeEnum.CREATE) checkBoxVIP.setSelected(false);
					        else checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords,PpUserDataRecord.IDX_VIP));

						}
						else { 
							checkBoxVIP.setEnabled(false); 
							checkBoxVIP.setSelected(true);
							checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
						}
	    			}
				}
			});
    	    comboBoxMonitoringMode.activateActionListener();
		}	   
		return comboBoxMonitoringMode;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected GuiUtilComboBox getComboBoxConferenceServerType() {
		// Items are the conference enum's toString() values. Each selection enables or disables
		// the URI field, and the change handler is activated only when the flag is true.
		if(comboBoxConferenceServerType == null) {
			super.getComboBoxConferenceServerType();
    	    for(int i=0;i < OmiMessage.ConferenceServerPPUserTypeType.values().length;i++) {
    	    	comboBoxConferenceServerType.addItem(OmiMessage.ConferenceServerPPUserTypeType.values()[i].toString());
    		}				    
    	    comboBoxConferenceServerType.addActionListener(new ActionListener() {    
    	        public void actionPerformed(ActionEvent e) {
    	        	enableTextFieldConferenceServerURI((String)((GuiUtilComboBox)e.getSource()).getSelectedItem());
	    			if(actionListenerConfServerType) utilChangeHandler.activate();
    	        }
			});
            actionListenerConfServerType = true;
		}	   
		return comboBoxConferenceServerType;
	}

	/**
	 * Puts the caret in the name field.
	 */
	public void requestDefaultFocusInWindow() {
		getTextFieldName().requestFocusInWindow();
	}
	
}
