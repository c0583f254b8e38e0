/*
 * Shows and edits one or several PP user records in a tabbed form. setPpUserDetailData either
 * loads clones of the selected records (change mode) or fills defaults for a new user (create
 * mode). getPpUserDetailData writes the form back into those same record objects and returns them.
 * With several records, text fields the user did not touch keep each record's own value. OMM
 * attributes decide which tabs exist and which fields both methods touch. Listeners keep dependent
 * controls in step and are muted by boolean flags during loading. OK calls the main panel's change
 * or create method, depending on the mode; Cancel asks it to remove this panel.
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

//--------------------------------------------------------------------
/**
 * PpUserConfigDetailPanel.
 *
 * GUI panel for detail information of a pp user database entry or: if
 * many records where selected detail information for all these records.
 * Only the fields "changed" by user will be set in the case of many
 * records.
 */
public class PpUserConfigDetailPanel extends PpDetailPanel
{
    //-- Serial Version UID
    private static final long serialVersionUID = 1L;


    //-- Define modes for panel action performed
    private enum ActionModeEnum
    {
        /**
         * setPpUserDetailData picks CREATE when it gets null and CHANGE when it gets records. The
         * OK listener reads the mode to call createPpUser or changePpUser on the main panel. The
         * monitoring mode listener uses it to decide whether switching back to Off clears the VIP
         * flag or restores it from the records. Until setPpUserDetailData has run, actionMode is
         * null, and the OK listener treats that like CREATE because it only tests for CHANGE.
         */
        CREATE,
        CHANGE
    }


    //-- Attributes
    private ActionModeEnum       actionMode = null;
    /**
     * Main panel that owns this detail panel. It is only used inside the OK and Cancel listeners,
     * to change or create users or to remove this panel.
     */
    private PpUserConfigMainPanel ppUserMainPanel  = null;

    /**
     * Holds clones of the selected records in change mode, or null in create mode.
     * getPpUserDetailData writes the form into these objects and returns this same array. In
     * create mode it first stores one new record here, and that record is kept for later calls
     * until setPpUserDetailData replaces it.
     */
    private PpUserDataRecord[]   ppUserDataRecords = null;
    private int                  selectedPpUser    = -1;

    /**
     * Gates only the change-handler activation in the conference server type listener. While the
     * flag is false, a selection event still updates the URI field through
     * enableTextFieldConferenceServerURI. The flag is set false around every programmatic
     * selection in setPpUserDetailData and becomes true when the combo box is built.
     */
    private boolean              actionListenerConfServerType            = false;
    /**
     * Gates the whole sending messages listener. It becomes true once the listener is attached and
     * is set false only while the loaded state is set on the checkbox. If loading fires the
     * listener, it then neither activates the change handler nor changes the vCard checkbox;
     * setPpUserDetailData adjusts the vCard checkbox itself.
     */
    private boolean              actionListenerSendingMessagesPermission = false;
    /**
     * Gates the whole monitoring mode listener. It starts false and first becomes true inside
     * setPpUserDetailData. The listener therefore does nothing before the first load, and setting
     * the mode from records, or to Off for a new user, does not change the VIP checkbox.
     * setPpUserDetailData sets the VIP checkbox itself right after loading the mode.
     */
    private boolean              actionListenerMonitoringMode            = false;

    //--------------------------------------------------------------------
    /**
     * Creates the pp user detail panel.
     */
    public PpUserConfigDetailPanel(PpUserConfigMainPanel ppUserMainPanel, UtilErrorComp utilErrorComp)
    {
        super();

        this.ppUserMainPanel = ppUserMainPanel;
        this.utilErrorComp   = utilErrorComp;

        // Runs after both fields are assigned. The OK and Cancel listeners attached during
        // initialize read ppUserMainPanel and utilErrorComp only when a button is clicked, not
        // while they are being created.
        initialize();
    }

    //------------------------------------------------------------------------
    public void setPpUserDetailData(DataRecord[] records)
    {
        // preset external records to false
        externalRecords = false;

        // fill fields with data if records exists for selected pp users
        if(records != null) {
        	
            // One clone is made per incoming record, so the later setField calls act on objects
            // owned by this panel rather than on the caller's records. Every element must be a
            // PpUserDataRecord, or the cast throws ClassCastException. An empty array still counts
            // as change mode, because only null switches to create mode.
            ppUserDataRecords = new PpUserDataRecord[records.length];
            for(int i=0; i<ppUserDataRecords.length; i++) {
                ppUserDataRecords[i] = (PpUserDataRecord)records[i].clone();
            }
            // When the OMM reports external user data and the combined external flag of the
            // selection comes out true, every user-editable field is disabled and externalRecords
            // is set. Fields that exist only with an OMM feature are touched only when that
            // feature is reported, matching the tabs added in initialize. The else branch
            // re-enables the same set of fields, because an earlier selection on this panel may
            // have locked them.
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData) &&
               (Boolean)UtilMisc.getRecordsFieldObject(
            		ppUserDataRecords,
            		PpUserDataRecord.IDX_EXTERNAL, 
            		Boolean.valueOf(true))) {
                // Read later by the messaging and monitoring listeners and by the VIP handling
                // below, so that they do not re-enable the vCard or VIP checkbox for these
                // records.
                externalRecords = true;
                textFieldName.setEnabled(false);
                textFieldNumber.setEnabled(false);
                textFieldHierarchy1.setEnabled(false);
                textFieldHierarchy2.setEnabled(false);
                textFieldAdditionalID.setEnabled(false);
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
                {
                	passwordFieldPIN.setEnabled(false);
                	passwordFieldPINConfirm.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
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
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
                    textFieldVoiceMailNumber.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
                    checkBoxKeepPersonalDirectory.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
                    checkBoxAllowVideoStream.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
                    comboBoxMonitoringMode.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                    comboBoxConferenceServerType.setEnabled(false);
                    textFieldConferenceServerURI.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
                	comboBoxConfigDataProfileId.setEnabled(false);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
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
            } else {
                // Name and number are editable only when exactly one record is selected.
                // getPpUserDetailData writes them only when there is one record and the field is
                // enabled. With several records, the tristate text shown in these fields is
                // therefore never stored.
                if(records.length == 1) {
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
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
                {
                	passwordFieldPIN.setEnabled(true);
                	passwordFieldPINConfirm.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
                	textFieldUserName.setEnabled(true);
                }
                checkBoxVIP.setEnabled(true);
                // Handled the same way as name and number: getPpUserDetailData writes the register
                // check only for one record and only while this checkbox is enabled.
                if(records.length == 1) {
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
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
                    textFieldVoiceMailNumber.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
                    checkBoxKeepPersonalDirectory.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
                    checkBoxAllowVideoStream.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
                    comboBoxMonitoringMode.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                    comboBoxConferenceServerType.setEnabled(true);
                    // The URI field is not simply enabled here. enableTextFieldConferenceServerURI
                    // decides from the server type still selected from the previous load, because
                    // the new type is loaded only further down. The combo box listener calls the
                    // same method again on each selection event.
                    enableTextFieldConferenceServerURI((String)comboBoxConferenceServerType.getSelectedItem());
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
                	comboBoxConfigDataProfileId.setEnabled(true);
                }
                if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
                    comboBoxAutoAnswer.setEnabled(true);
                    comboBoxMicrophoneMute.setEnabled(true);
                    comboBoxWarningTone.setEnabled(true);
                    comboBoxAllowBargeIn.setEnabled(true);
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

            // many records
            if(records.length != 1) {
            	// for pp users assign only uid for help of pp user selection
            	String uidText = " ";
            	for(int i=0; i<ppUserDataRecords.length; i++) {
                    uidText += String.format("#0x%03X ", (Integer)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_UID));
                    // The test comes after the append, so indices 0 to 4 are listed before " ..."
                    // is added when more follow. With 5 records all five are shown; with 7 records
                    // the first five plus " ...". A UID of 10 prints as "#0x00A ".
                    if( i > 3 && i + 1 < ppUserDataRecords.length) {
                        uidText += " ..."; 
                        break;
                    }
                }

                // Example: with UIDs 1 and 2, uidText grows from " " to " #0x001 " and then to "
                // #0x001 #0x002 ". The label reads " <users text>  #0x001 #0x002 ", with two
                // spaces before the first UID, because the format adds one and uidText starts with
                // one.
                labelUser.setText(String.format(" %s %s", UtilLocale.getString("TXT_PP_USERS"), uidText));
                // With several records, name and number only show the tristate text and stay
                // disabled. They are not written back for more than one record.
                textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
                textFieldNumber.setText(RalvinixCommon.RalvinixTriStateText);
            }
            // one record
            else {
                // The width in %03X is a minimum. UID 255 shows as "#0x0FF", and UID 4096 shows as
                // "#0x1000". The cast requires IDX_UID to hold an Integer. Only this branch
                // explicitly enables the label.
                labelUser.setText(String.format(" %s #0x%03X", UtilLocale.getString("TXT_PP_USER"), (Integer)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_UID)));
                labelUser.setEnabled(true);

                textFieldName.setText((String)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NAME));
                textFieldNumber.setText((String)ppUserDataRecords[0].getField(PpUserDataRecord.IDX_NUM));              
            }

            // getRecordsFieldObject combines one field over all selected records. The String cast
            // means the combined value for these fields must be a String, or a ClassCastException
            // is thrown.
            textFieldHierarchy1.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY1));
            textFieldHierarchy2.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_HIERARCHY2));
            textFieldAdditionalID.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_ADD_ID));

            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
                textFieldUserName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SIP_AUTH_ID));
            }
            // The register check state is shown for any number of records, but getPpUserDetailData
            // reads it back only for a single record.
            checkBoxSIPRegisterCheck.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_SIP_REGISTER_CHECK));

            // toString is needed because the combined value is either the records' port or the
            // tristate text passed as the third argument. In getPpUserDetailData, isNotTristate
            // then decides whether the text is parsed at all.
            textFieldFixedSIPPort.setText(UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_FIXED_SIP_PORT, RalvinixCommon.RalvinixTriStateText).toString());
            // The calculated port is display-only. getPpUserDetailData never reads this field.
            textFieldCalculatedSIPPort.setText(UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CALCULATED_SIP_PORT, RalvinixCommon.RalvinixTriStateText).toString());

            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
                Object autoAnswerObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_AUTO_ANSWER);
                // Each of these combo boxes has its own listener switched off around the
                // programmatic selection and switched on again right after, so every load leaves
                // it active.
                comboBoxAutoAnswer.deactivateActionListener();
                // An enum result is selected by its toString text. Any other result is cast to
                // String and shown by briefly making the box editable, because a non-editable
                // Swing combo box ignores setSelectedItem for a value that is not in its list. The
                // same pattern repeats for the microphone, warning tone and barge-in boxes and for
                // the other tri-valued boxes below.
                if( autoAnswerObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                    comboBoxAutoAnswer.setSelectedItem(autoAnswerObject.toString());
                }
                else {
                    comboBoxAutoAnswer.setEditable(true);
                    comboBoxAutoAnswer.setSelectedItem((String)autoAnswerObject);
                    comboBoxAutoAnswer.setEditable(false);
                }
                comboBoxAutoAnswer.activateActionListener();

                Object microphoneMuteObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MICROPHONE_MUTE);
                comboBoxMicrophoneMute.deactivateActionListener();
                if( microphoneMuteObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                    comboBoxMicrophoneMute.setSelectedItem(microphoneMuteObject.toString());
                }
                else {
                    comboBoxMicrophoneMute.setEditable(true);
                    comboBoxMicrophoneMute.setSelectedItem((String)microphoneMuteObject);
                    comboBoxMicrophoneMute.setEditable(false);
                }
                comboBoxMicrophoneMute.activateActionListener();

                Object warningToneObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_WARNING_TONE);
                comboBoxWarningTone.deactivateActionListener();
                if( warningToneObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                    comboBoxWarningTone.setSelectedItem(warningToneObject.toString());
                }
                else {
                    comboBoxWarningTone.setEditable(true);
                    comboBoxWarningTone.setSelectedItem((String)warningToneObject);
                    comboBoxWarningTone.setEditable(false);
                }
                comboBoxWarningTone.activateActionListener();

                Object allowBargeInObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_ALLOW_BARGE_IN);
                comboBoxAllowBargeIn.deactivateActionListener();
                if( allowBargeInObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                    comboBoxAllowBargeIn.setSelectedItem(allowBargeInObject.toString());
                }
                else {
                    comboBoxAllowBargeIn.setEditable(true);
                    comboBoxAllowBargeIn.setSelectedItem((String)allowBargeInObject);
                    comboBoxAllowBargeIn.setEditable(false);
                }  
                comboBoxAllowBargeIn.activateActionListener();
            }

            actionListenerSendingMessagesPermission = false;
            // Muted so that this setState call does not run the listener's vCard logic. The vCard
            // enablement is worked out explicitly right after.
            checkBoxSendingMessagesPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_MSG_RIGHT));
            actionListenerSendingMessagesPermission = true;
            // The vCard checkbox is enabled only when the loaded messaging state is fully SELECTED
            // and the records are not external. A deselected or mixed state leaves it disabled.
            if(checkBoxSendingMessagesPermission.getState() == RalvinixTristateCheckbox.SELECTED) {
                if(externalRecords) {
                    checkBoxSendingVcardsPermission.setEnabled(false);
                }
                else {
                    checkBoxSendingVcardsPermission.setEnabled(true);
                }
            }
            else {
                checkBoxSendingVcardsPermission.setEnabled(false);
            }
            // Loaded even when disabled, so the stored value is still shown. getPpUserDetailData
            // writes false instead of this state for any record whose messaging right ends up
            // false.
            checkBoxSendingVcardsPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_SEND_VCARD_RIGHT));

            checkBoxReceivingVcardsPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_RECV_VCARD_RIGHT));
            checkBoxLocatingPermission.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOC_RIGHT));
            checkBoxTracking.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_TRACKING_ACTIVE));
            checkBoxDECTLocatable.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_LOCATABLE));

            textFieldSOSNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SOS_NUM));
            textFieldManDownNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MAN_DOWN_NUM));

            checkBoxHotDeskingSupport.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_HOT_DESKING_SUPPORT));
            checkBoxAutoLogoutCharge.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE));
            checkBoxAuthenticateLogout.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT)); 

            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
                textFieldVoiceMailNumber.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_VOICEBOX_NUM));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
                checkBoxKeepPersonalDirectory.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEEP_LOCAL_PB));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
                checkBoxExternal.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_EXTERNAL));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM)) {
                checkBoxPermanent.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_PERMANENT));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
                checkBoxAllowVideoStream.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
                // configure monitoring mode
                Object monitoringObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_MONITORING);
                // suppress the monitoring mode action listener while
                // setting the value
                actionListenerMonitoringMode = false;
                // Loaded with the listener gated off. Otherwise, with the flag true, an event from
                // this selection could reset the VIP checkbox before the code below sets it from
                // the records.
                if( monitoringObject.getClass() == OmiMessage.PPMonitoringModeType.class) {
                    comboBoxMonitoringMode.setSelectedItem(monitoringObject.toString());
                }
                else {
                    comboBoxMonitoringMode.setEditable(true);
                    comboBoxMonitoringMode.setSelectedItem((String)monitoringObject);
                    comboBoxMonitoringMode.setEditable(false);
                }
                // enable the monitoring mode action listener again
                actionListenerMonitoringMode = true;
                // configure VIP flag
                // if monitoring mode is off configure vip flag and do
                // not change it
                if(((String)comboBoxMonitoringMode.getSelectedItem()).equals(OmiMessage.PPMonitoringModeType.Off.toString())) {
                	if(!externalRecords) {
                		checkBoxVIP.setEnabled(true);
                	}
                    checkBoxVIP.setToolTipText(null);
                    checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
                }
                // any other monitoring mode activates the vip flag
                else {
                    checkBoxVIP.setEnabled(false);
                    checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
                    checkBoxVIP.setSelected(true);
                }
            }
            else {
                // Without user monitoring, VIP simply shows the records' state. Its enabled state
                // was already set in the lock or unlock branch above.
                checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                // configure conference server type
                Object conferenceServerTypeObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);
                // suppress change handling while setting the value
                actionListenerConfServerType = false;
                // Same enum-or-text loading as the other tri-valued boxes, with the conference
                // flag muting only the change-handler activation.
                if(conferenceServerTypeObject.getClass() == OmiMessage.ConferenceServerPPUserTypeType.class) {
                    comboBoxConferenceServerType.setSelectedItem(conferenceServerTypeObject.toString());
                }
                else {
                    comboBoxConferenceServerType.setEditable(true);
                    comboBoxConferenceServerType.setSelectedItem((String)conferenceServerTypeObject);
                    comboBoxConferenceServerType.setEditable(false);
                }
                // enable change handling again
                actionListenerConfServerType = true;

                textFieldConferenceServerURI.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFERENCE_SERVER_URI));
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
            	// PIN is not displayed
            	passwordFieldPIN.setInitial();
            	passwordFieldPINConfirm.setInitial();
            }

            // password is not displayed
            passwordFieldPassword.setInitial();
            passwordFieldPasswordConfirm.setInitial();

            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
                Object relTypeObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_REL_TYPE, OmiMessage.PPRelTypeType.Fixed);
                // enable the external flag for relationship types
                // "Unbound" or "Dynamic"
                if((OmiMessage.PPRelTypeType.class == relTypeObject.getClass()) && 
                   ((OmiMessage.PPRelTypeType)relTypeObject == OmiMessage.PPRelTypeType.Unbound) || 
                   ((OmiMessage.PPRelTypeType)relTypeObject == OmiMessage.PPRelTypeType.Dynamic)) { 
                    checkBoxExternal.setEnabled(true);
                }
                else {
                    checkBoxExternal.setEnabled(false);
                }
            }

            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
            {
            	// The profile id, or the tristate text when the helper falls back to it, is handed
            	// to setPpProfile as a String.
            	setPpProfile(UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, RalvinixCommon.RalvinixTriStateText).toString()); 
            }

            // SIP user name
            Object useSipUserNameObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_NAME);
            comboBoxUseSipUserName.deactivateActionListener();
            // Same enum-or-text loading as the SIP call options, but done whether or not the OMM
            // reports SIP, since these boxes sit on the user service tab that initialize always
            // adds.
            if( useSipUserNameObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                comboBoxUseSipUserName.setSelectedItem(useSipUserNameObject.toString());
            }
            else {
                comboBoxUseSipUserName.setEditable(true);
                comboBoxUseSipUserName.setSelectedItem((String)useSipUserNameObject);
                comboBoxUseSipUserName.setEditable(false);
            }
            comboBoxUseSipUserName.activateActionListener();

            // SIP user auth
            Object useSipUserAuthObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_USE_SIP_USER_AUTH);
            comboBoxUseSipUserAuth.deactivateActionListener();
            if( useSipUserAuthObject.getClass() == OmiMessage.GlobalOnOffType.class) {
                comboBoxUseSipUserAuth.setSelectedItem(useSipUserAuthObject.toString());
            }
            else {
                comboBoxUseSipUserAuth.setEditable(true);
                comboBoxUseSipUserAuth.setSelectedItem((String)useSipUserAuthObject);
                comboBoxUseSipUserAuth.setEditable(false);
            }
            comboBoxUseSipUserAuth.activateActionListener();

            // SIP user name and SIP user auth name
            textFieldServiceUserName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_USER_NAME));
            textFieldServiceAuthName.setText((String)UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_SERVICE_AUTH_NAME));

            // SIP user and SIP user auth password is not displayed
            passwordFieldUserServicePw.setInitial();
            passwordFieldUserServicePwConfirm.setInitial();

            // key lock
            checkBoxKeyLockEnable.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_KEY_LOCK_ENABLE));

            Object keyLockTimeObject = UtilMisc.getRecordsFieldObject(ppUserDataRecords, PpUserDataRecord.IDX_KEY_LOCK_TIME, RalvinixCommon.RalvinixTriStateText);
            comboBoxKeyLockTime.deactivateActionListener();
            if(keyLockTimeObject.getClass() == Integer.class)
            {
            	// A stored Integer is mapped to its enum with getEnumFromIntVal, and the enum's
            	// GUI text is selected. getPpUserDetailData does the reverse with
            	// getEnumFromGuiVal and getIntVal. Any other value, such as the tristate text
            	// passed as fallback, is shown as plain text.
            	comboBoxKeyLockTime.setSelectedItem(OmiMessage.PPUserKeyLockTimeType.getEnumFromIntVal((Integer) keyLockTimeObject).getGuiVal()); 
            }
            else
            {
            	comboBoxKeyLockTime.setEditable(true);
            	comboBoxKeyLockTime.setSelectedItem((String)keyLockTimeObject);
            	comboBoxKeyLockTime.setEditable(false);
            }
            comboBoxKeyLockTime.activateActionListener();

            // key lock pin is not displayed
            passwordFieldKeyLockPin.setInitial();
            passwordFieldKeyLockPinConfirm.setInitial();

            // Change mode is set only after all fields are filled. The OK listener will then call
            // changePpUser.
            actionMode = ActionModeEnum.CHANGE;
        }
        // create pp user (no records selected)
        else {
            // Dropping the old records makes getPpUserDetailData build exactly one fresh record
            // for the new user.
            ppUserDataRecords = null;

            // pp user name and number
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
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
	            passwordFieldPIN.setEnabled(true);
	            passwordFieldPIN.setText("");
	            passwordFieldPINConfirm.setEnabled(true);
	            passwordFieldPINConfirm.setText("");
            }

            // SIP user name, vip flag and sip register check
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
            	textFieldUserName.setEnabled(true);
            	textFieldUserName.setText("");
            }
            checkBoxVIP.setEnabled(true);
            checkBoxVIP.setSelected(false);
            checkBoxSIPRegisterCheck.setEnabled(true);
            checkBoxSIPRegisterCheck.setSelected(false);

            // password
            passwordFieldPassword.setEnabled(true);
            passwordFieldPassword.setText("");
            passwordFieldPasswordConfirm.setEnabled(true);
            passwordFieldPasswordConfirm.setText("");

            // SIP port
            textFieldFixedSIPPort.setEnabled(true);
            // The fixed SIP port starts as "0". getPpUserDetailData parses this to 0 and stores
            // it, because only a parse result of -1 is treated as an error.
            textFieldFixedSIPPort.setText("0");
            textFieldCalculatedSIPPort.setText("");

            // auto answer, mic mute, warning tone and barge in
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
                comboBoxAutoAnswer.setEnabled(true);
                comboBoxAutoAnswer.deactivateActionListener();
                // A new user starts with Global for every SIP call option. The listener is muted
                // around each selection, as in change mode.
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
            }

            // checkboxes
            // messages
            checkBoxSendingMessagesPermission.setEnabled(true);
            // Defaults for a new user: sending messages and sending vCards start selected,
            // receiving vCards, locating, tracking and DECT locatable start cleared, and
            // authenticate logout starts selected.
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
            // additional services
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
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
                textFieldVoiceMailNumber.setEnabled(true);
                textFieldVoiceMailNumber.setText("");
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
                checkBoxKeepPersonalDirectory.setEnabled(true); 
                checkBoxKeepPersonalDirectory.setSelected(false); 
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
                // The external flag is disabled and cleared for a new user. In change mode it can
                // be enabled, depending on the records' relationship type.
                checkBoxExternal.setEnabled(false); 
                checkBoxExternal.setSelected(false); 
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
                checkBoxAllowVideoStream.setEnabled(true);
                checkBoxAllowVideoStream.setSelected(false); 
            }
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
                // activate monitoring mode and set it to off and
                // deactivate actionlistener to switch off vip flag
                comboBoxMonitoringMode.setEnabled(true);
                // The mode is set to Off with the listener gated, so VIP stays as set above,
                // enabled and unselected, which matches the Off state.
                actionListenerMonitoringMode = false;
                comboBoxMonitoringMode.setSelectedItem(OmiMessage.PPMonitoringModeType.Off.toString());
                actionListenerMonitoringMode = true;
            }
            // conference
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                // activate conference server type and set it to
                // "Global" and set url field
                comboBoxConferenceServerType.setEnabled(true);
                // suppress change handling while setting the value
                actionListenerConfServerType = false;
                // The server type starts as Global, with the change handler kept inactive. The URI
                // field is then cleared and disabled.
                comboBoxConferenceServerType.setEditable(true);
                comboBoxConferenceServerType.setSelectedItem(OmiMessage.ConferenceServerPPUserTypeType.Global.toString());
                comboBoxConferenceServerType.setEditable(false);
                // enable change handling again
                actionListenerConfServerType = true;

                textFieldConferenceServerURI.setEnabled(false); 
                textFieldConferenceServerURI.setText("");
            }
            // HCM
            if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
                // initialize pp profile combo box with no profile
            	comboBoxConfigDataProfileId.setEnabled(true);
            	setPpProfile(0);
            }

            // SIP user name and SIP user auth
            // set Global for both fields
            comboBoxUseSipUserName.setEnabled(true);
            comboBoxUseSipUserName.deactivateActionListener();
            comboBoxUseSipUserName.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
            comboBoxUseSipUserName.activateActionListener();
            comboBoxUseSipUserAuth.setEnabled(true);
            comboBoxUseSipUserAuth.deactivateActionListener();
            comboBoxUseSipUserAuth.setSelectedItem(OmiMessage.GlobalOnOffType.Global.toString());
            comboBoxUseSipUserAuth.activateActionListener();

            // SIP user name and SIP user auth name
            textFieldServiceUserName.setEnabled(true);
            textFieldServiceUserName.setText("");
            textFieldServiceAuthName.setEnabled(true);
            textFieldServiceAuthName.setText("");

            // SIP user and SIP user auth password is not displayed
            passwordFieldUserServicePw.setInitial();
            passwordFieldUserServicePwConfirm.setInitial();
            // key lock
            checkBoxKeyLockEnable.setEnabled(true);
            // Key lock starts enabled with the lock time set to the GUI text of NONE. The key lock
            // PIN fields are reset like the other secret fields.
            checkBoxKeyLockEnable.setSelected(true);
            comboBoxKeyLockTime.setEnabled(true);

            comboBoxKeyLockTime.deactivateActionListener();
            comboBoxKeyLockTime.setSelectedItem(OmiMessage.PPUserKeyLockTimeType.NONE.getGuiVal());
            comboBoxKeyLockTime.activateActionListener();

            // key lock pin is not displayed
            passwordFieldKeyLockPin.setInitial();
            passwordFieldKeyLockPinConfirm.setInitial();

            // Create mode makes the OK listener call createPpUser.
            actionMode = ActionModeEnum.CREATE;
        }

        // In both modes the change handler is bound to the root pane and then deactivated, so a
        // freshly loaded form starts unchanged. User actions in the listeners below activate it
        // again.
        utilChangeHandler.initRootPane(getRootPane());
        utilChangeHandler.deactivate();
    }

	//------------------------------------------------------------------------
	/**
	 * Get all detail data on pp user detail panel.
	 * 
	 * 
	 * @return the pp user detail data
	 */
	public DataRecord[] getPpUserDetailData() {
		// generate record array with one empty pp user record when no
		// record is selected
		if (ppUserDataRecords == null) {
			// In create mode a single empty record is made and kept in the field. The returned
			// array is that record with the form values applied.
			ppUserDataRecords = new PpUserDataRecord[1];
			ppUserDataRecords[0] = new PpUserDataRecord();
		}

		//-------------------------------------------------
		// name, number and sip register check
		//-------------------------------------------------
		// only set for a single record
		if (ppUserDataRecords.length == 1) {
			if(textFieldName.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NAME, textFieldName.getText());
			}
			if(textFieldNumber.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_NUM, textFieldNumber.getText());
			}
			if(checkBoxSIPRegisterCheck.isEnabled()) {
				ppUserDataRecords[0].setField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK, checkBoxSIPRegisterCheck.isSelected());
			}
		}

		//---------------------------------------------------------------------
		// additional id, sos number, man down number, voicemail number,
		// sip user name, hierarchy1 and hierarchy2
		//---------------------------------------------------------------------
		// the additional id, sos number, man down number, voice mail
		// number, sip user name, hierarchy1 and hierarchy2 will be
		// only set if changed by user
		String additionalId = null;
		// These values are read once before the per-record loop, and null means the field was not
		// changed. Example: with three records, editing only hierarchy1 to "B" writes "B" into all
		// three, while every other text field keeps each record's own value.
		if (textFieldAdditionalID.isChange()) {
			additionalId = textFieldAdditionalID.getText();
		}
		String sosNumber = null;
		if (textFieldSOSNumber.isChange()) {
			sosNumber = textFieldSOSNumber.getText();
		}
		String manDownNumber = null;
		if (textFieldManDownNumber.isChange()) {
			manDownNumber = textFieldManDownNumber.getText();
		}
		String voiceMailNumber = null;
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
			if (textFieldVoiceMailNumber.isChange()) {
				voiceMailNumber = textFieldVoiceMailNumber.getText();
			}
		}
		String userName = null;
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
			if (textFieldUserName.isChange()) {
				userName = textFieldUserName.getText();
			}
		}
		String hierarchy1 = null;
		if (textFieldHierarchy1.isChange()) {
			hierarchy1 = textFieldHierarchy1.getText();
		}
		String hierarchy2 = null;
		if (textFieldHierarchy2.isChange()) {
			hierarchy2 = textFieldHierarchy2.getText();
		}

        //-------------------------------------------------
        // fixed sip port
        //-------------------------------------------------
        Integer fixedSipPort = null;
        // A field showing the tristate text is not parsed, so fixedSipPort stays null and no
        // record's port is written.
        if(textFieldFixedSIPPort.isNotTristate())
        {
        	fixedSipPort = UtilMisc.getIntFromTextField(textFieldFixedSIPPort, UtilLocale.getString("TXT_FIXED_SIP_PORT"), utilErrorComp, 10);
        	// -1 is the failure result checked here. The fixed port field is marked by its
        	// fixedSipPort name, and null is returned before the loop that writes the records.
        	// Name, number and register check may already have been written for a single record.
        	if(fixedSipPort == -1) {
        		markErrorComponent(OmiMessage.PPUserType.fixedSipPort.name());
        		return null;					
        	}
        }

        //-------------------------------------------------
        // conference server uri
        //-------------------------------------------------
        String conferenceServerUri = null;
        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
        	if(textFieldConferenceServerURI.isChange()) {
        		conferenceServerUri = textFieldConferenceServerURI.getText();
        	}
        }		

        // pp profile
        Integer configDataProfileId = null;
        if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
        {
        	int ppProfileId = getPpProfileId();
        	// A profile id of -1 leaves configDataProfileId null, so the records keep their stored
        	// profile.
        	if(ppProfileId != -1) {
        		configDataProfileId = (Integer)ppProfileId;
        	}
        }

		//-------------------------------------------------
		// name of sip user and sip user auth
		//-------------------------------------------------
		// only set sip user and sip user auth name when is changed by
		// user
		String serviceUserName = null;
		if(textFieldServiceUserName.isChange()) {
			serviceUserName = textFieldServiceUserName.getText();
		}
		String serviceAuthName = null;
		if(textFieldServiceAuthName.isChange()) {
			serviceAuthName = textFieldServiceAuthName.getText();
		}

		// assign data of all selected records to all records
		for (int i = 0; i < ppUserDataRecords.length; i++) {
			// set changed pp user detail data
			// -----------------------------------------------------------
			if(additionalId != null) {
				// Values gathered above are applied to every record alike, and each null skips its
				// field. Unlike these text fields, the combo boxes and checkboxes below are
				// written on every call.
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ADD_ID, additionalId);
			}
			if(sosNumber != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SOS_NUM, sosNumber);
			}
			if(manDownNumber != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MAN_DOWN_NUM, manDownNumber);
			}
			if(voiceMailNumber != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VOICEBOX_NUM, voiceMailNumber);
			}
			if(userName != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SIP_AUTH_ID, userName);
			}
			if(fixedSipPort != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_FIXED_SIP_PORT, fixedSipPort);
			}
			// sip
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				// Each SIP call option is converted back from the selected GUI text with
				// guiValueToEnum and written to every record, whether or not the user touched the
				// box.
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_AUTO_ANSWER, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxAutoAnswer.getSelectedItem()));
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MICROPHONE_MUTE, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxMicrophoneMute.getSelectedItem()));
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_WARNING_TONE, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxWarningTone.getSelectedItem()));
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_ALLOW_BARGE_IN, OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxAllowBargeIn.getSelectedItem()));
			}
			
			// assign hierarchy1 and hierarchy2
			if(hierarchy1 != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY1, hierarchy1);
			}
			if(hierarchy2 != null) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_HIERARCHY2, hierarchy2);
			}

			// locating
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxLocatingPermission,
					PpUserDataRecord.IDX_LOC_RIGHT);
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxTracking,
					PpUserDataRecord.IDX_TRACKING_ACTIVE);
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxDECTLocatable,
					PpUserDataRecord.IDX_LOCATABLE);
			// messages
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxSendingMessagesPermission,
					PpUserDataRecord.IDX_MSG_RIGHT);
			// This check reads the record's messaging right after it was updated from the
			// checkbox, so each record decides by its own resulting right. If that right is false,
			// sending vCards is forced to false instead of being taken from its checkbox.
			if(((Boolean)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MSG_RIGHT)).booleanValue() == true) {
				UtilMisc.setRecordFromTristateCheckbox(
						ppUserDataRecords[i],
						checkBoxSendingVcardsPermission,
						PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
			}
			else {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false);
			}
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxReceivingVcardsPermission,
					PpUserDataRecord.IDX_RECV_VCARD_RIGHT);
			// user monitoring
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
				// set monitoring mode
				String selectedItem = (String )comboBoxMonitoringMode.getSelectedItem();
				// only set if mode is not the tristate value
				if (!selectedItem.equals(RalvinixCommon.RalvinixTriStateText)) {
					// A mixed selection shown as the tristate text leaves each record's mode
					// unchanged. The VIP decision below then uses each record's own resulting
					// mode.
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_MONITORING, OmiMessage.PPMonitoringModeType.guiValueToEnum(selectedItem));
				}

				// set vip flag
				OmiMessage.PPMonitoringModeType monitoringMode = (OmiMessage.PPMonitoringModeType) ppUserDataRecords[i].getField(PpUserDataRecord.IDX_MONITORING);
				// Off lets the VIP checkbox decide. Any other mode writes VIP true, matching the
				// disabled and selected VIP checkbox shown for such modes.
				if(monitoringMode == OmiMessage.PPMonitoringModeType.Off) {
					// vip flag
					UtilMisc.setRecordFromTristateCheckbox(
							ppUserDataRecords[i],
							checkBoxVIP,
							PpUserDataRecord.IDX_VIP);
				}
				// any other monitoring mode always sets the vip flag
				else {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_VIP, true);
				}
			}
			// vip flag is shown and will be set everytime
			else {
				UtilMisc.setRecordFromTristateCheckbox(
						ppUserDataRecords[i],
						checkBoxVIP,
						PpUserDataRecord.IDX_VIP);
			}
			// unbound
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				UtilMisc.setRecordFromTristateCheckbox(
						ppUserDataRecords[i],
						checkBoxKeepPersonalDirectory,
						PpUserDataRecord.IDX_KEEP_LOCAL_PB);
			}
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
				UtilMisc.setRecordFromTristateCheckbox(ppUserDataRecords[i], checkBoxExternal, PpUserDataRecord.IDX_EXTERNAL);
			}
			// security/additional-services
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxHotDeskingSupport,
					PpUserDataRecord.IDX_HOT_DESKING_SUPPORT);
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxAutoLogoutCharge,
					PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE);
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxAuthenticateLogout,
					PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT);
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
				UtilMisc.setRecordFromTristateCheckbox(
						ppUserDataRecords[i],
						checkBoxAllowVideoStream,
						PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM);
			}
			// conference
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				// assign conference server and url address
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE,
						OmiMessage.ConferenceServerPPUserTypeType.guiValueToEnum((String) comboBoxConferenceServerType.getSelectedItem()));
				if(conferenceServerUri != null) {
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI, conferenceServerUri);
				}
			}
			// Unbound
			// if pin is changed by user assign value of field
			// passwordFieldPIN
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
				// A PIN is taken only when both fields changed and the texts are equal. Example:
				// typing "1234" in the PIN field alone, or "1234" and "1243" in the two fields,
				// shows the confirmation error, marks the PIN component and returns null. Fields
				// already written to this record or earlier records in the loop stay in the held
				// array.
				if (passwordFieldPIN.isChanged()
					|| passwordFieldPINConfirm.isChanged()) {
					String password = new String(passwordFieldPIN.getPassword());
					String passwordConfirm = new String(passwordFieldPINConfirm.getPassword());
					// pin and confirmation values are equal
					// insert it
					if (passwordFieldPIN.isChanged()
							&& passwordFieldPINConfirm.isChanged()
							&& password.equals(passwordConfirm)) {
						ppUserDataRecords[i].setField(
								PpUserDataRecord.IDX_PIN, password);
					}
					// pin and confirmation values not equal show
					// error message
					else {
						GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
						markErrorComponent(OmiMessage.PPUserType.pin.toString());
						return null;
					}
				}
				// if pin and confirmation values have not been
				// changed
				else {
					// With neither field changed, the record's PIN field is set to null.
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_PIN, null);
				}
			}
			// if password is changed by user assign value of field
			// passwordFieldPassword
			if (passwordFieldPassword.isChanged()
					|| passwordFieldPasswordConfirm.isChanged()) {
				// The SIP password follows the same rule as the PIN: both fields must change and
				// match, a mismatch or a one-sided change returns null with the error shown, and
				// no change sets the field to null.
				String password = new String(passwordFieldPassword.getPassword());
				String passwordConfirm = new String(
						passwordFieldPasswordConfirm.getPassword());
				// password and confirmation values are equal
				// insert it
				if (passwordFieldPassword.isChanged()
						&& passwordFieldPasswordConfirm.isChanged()
						&& password.equals(passwordConfirm)) {
					ppUserDataRecords[i].setField(
							PpUserDataRecord.IDX_SIP_PW, password);
				}
				// password and confirmation values not equal show
				// error message
				else {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
					markErrorComponent(OmiMessage.PPUserType.sipPw.toString());
					return null;
				}
			}
			// if password and confirmation values have not been
			// changed
			else {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_SIP_PW, null);
			}

			// pp profile
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
			{
				if(configDataProfileId != null) // only set if a profile is selected
				{
					ppUserDataRecords[i].setField(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, configDataProfileId);
				}
			}

			// SIP user and SIP user auth name
			ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_USE_SIP_USER_NAME,
					OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserName.getSelectedItem()));
			// Both SIP user name and auth choices are converted from the selected GUI text and
			// written to every record on each call.
			ppUserDataRecords[i].setField(
					PpUserDataRecord.IDX_USE_SIP_USER_AUTH,
					OmiMessage.GlobalOnOffType.guiValueToEnum((String) comboBoxUseSipUserAuth.getSelectedItem()));
			// assign SIP user and SIP user auth name
			if(serviceUserName != null) {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_SERVICE_USER_NAME,
						serviceUserName);
			}
			if(serviceAuthName != null) {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_SERVICE_AUTH_NAME,
						serviceAuthName);
			}
			// if SIP user and SIP user auth password is changed by
			// user assign value of field
			// userServicePwField/userServicePwConfirmField
			if (passwordFieldUserServicePw.isChanged()
					|| passwordFieldUserServicePwConfirm.isChanged()) {
				// The service password follows the same both-changed-and-equal rule. Here the
				// error message is the password one and the marked component is
				// serviceAuthPassword.
				String serviceAuthPassword = new String(passwordFieldUserServicePw.getPassword());
				String serviceAuthPwConfirm = new String(
						passwordFieldUserServicePwConfirm.getPassword());
				// sip user and sip user auth name password and
				// confirmation values equal insert it
				if (passwordFieldUserServicePw.isChanged()
						&& passwordFieldUserServicePwConfirm.isChanged()
						&& serviceAuthPassword.equals(serviceAuthPwConfirm)) {
					ppUserDataRecords[i].setField(
							PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD,
							serviceAuthPassword);
				}
				// sip user and sip user auth name password and
				// confirmation values not equal show error message
				// in both modes
				else {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
					markErrorComponent(OmiMessage.PPUserType.serviceAuthPassword.toString());
					return null;
				}
			}
			// if user and user auth password are not changed by user
			else {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_SERVICE_AUTH_PASSWORD, null);
			}
			// add pp user key lock fields
			// -----------------------------
			UtilMisc.setRecordFromTristateCheckbox(
					ppUserDataRecords[i],
					checkBoxKeyLockEnable,
					PpUserDataRecord.IDX_KEY_LOCK_ENABLE);
			// time of lock if not tristate value
			String selectedItem = (String )comboBoxKeyLockTime.getSelectedItem();
			// A mixed selection shown as the tristate text leaves each record's lock time.
			// Otherwise the GUI text is mapped to its enum, and the enum's integer value is
			// stored.
			if (!selectedItem.equals(RalvinixCommon.RalvinixTriStateText)) {
				ppUserDataRecords[i].setField(PpUserDataRecord.IDX_KEY_LOCK_TIME, OmiMessage.PPUserKeyLockTimeType.getEnumFromGuiVal(selectedItem).getIntVal());
			}
			// if key lock pin is changed by user assign value of field
			// keyLockPinField/keyLockPinConfirmField
			if (passwordFieldKeyLockPin.isChanged()
					|| passwordFieldKeyLockPinConfirm.isChanged()) {
				// The key lock PIN uses the same confirmation rule and reports a mismatch with the
				// PIN error text.
				String keyLockPin = new String(
						passwordFieldKeyLockPin.getPassword());
				String keyLockPinConfirm = new String(
						passwordFieldKeyLockPinConfirm.getPassword());
				// key lock pin and confirmation values equal insert it
				if (passwordFieldKeyLockPin.isChanged()
						&& passwordFieldKeyLockPinConfirm.isChanged()
						&& keyLockPin.equals(keyLockPinConfirm)) {
					ppUserDataRecords[i].setField(
							PpUserDataRecord.IDX_KEY_LOCK_PIN, keyLockPin);
				}
				// key lock pin and confirmation values not equal
				// display error
				else {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_PIN_CONFIRMATION_FAILED"));
					markErrorComponent(OmiMessage.PPUserType.keyLockPin.toString());
					return null;
				}
			}
			// if key lock pin and confirmation values have not been
			// changed
			else {
				ppUserDataRecords[i].setField(
						PpUserDataRecord.IDX_KEY_LOCK_PIN, null);
			}
		}

		// The returned array is the one the panel holds, so a later call starts from the values
		// written here.
		return ppUserDataRecords;
	}

    //------------------------------------------------------------------------
    /**
     * Get number of selected pp user.
     */
    public int getSelectedPpUser() {
        return selectedPpUser;
    }

	//------------------------------------------------------------------------
	/**
	 * Initializes the panel: creates the change handler, calls the parent's
	 * initialize, adds the header bar, the tabs depending on the OMM
	 * attributes and the buttons.
	 */
	@Override
	protected void initialize() {
		// The handler is created before super.initialize runs. Building it calls the overridden
		// getButtonOK and getButtonCancel, which create both buttons and attach their listeners at
		// that point.
		utilChangeHandler = new GuiUtilChangeHandler(
				this.getButtonOK(),
				this.getButtonCancel(),
				false);

		super.initialize();
		
		// Tabs for SIP, incoming calls, conference, user monitoring and configuration data are
		// added only when the matching OMM attribute is set. The same attributes guard the fields
		// of those tabs in setPpUserDetailData and getPpUserDetailData.
		headerBar.add(labelUser);
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
			panelTabbed.addTab("SIP", getTabSIP());
			panelTabbed.addTab(UtilLocale.getString("TXT_INCOMING_CALLS"), getTabIncomingCall());
		}
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
		{
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_MESSAGING"), getTabMessaging());
		panelTabbed.addTab(UtilLocale.getString("TXT_LOCATING"), getTabLocating());
		panelTabbed.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"), getTabAdditionalServices());
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_USER_MONITORING"), getTabUserMonitoring());
		}
		if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"), getTabConfigurationData(true, false));
		}
		panelTabbed.addTab(UtilLocale.getString("TXT_USER_SERVICE"), getTabUserService());
		panelTabbed.addTab(UtilLocale.getString("TXT_KEY_LOCK"), getTabKeyLock());
		// These getters were already called while the change handler was built. The null checks
		// make them return the same buttons, so each button carries exactly one listener.
		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
	}

	//------------------------------------------------------------------------
	/**
	 * OK button.
	 * 
	 * Changes or creates the pp user.
	 */
	@Override
	protected RalvinixButton getButtonOK() {
		// The button is created and its listener attached only on the first call. Every later call
		// returns the same instance.
		if(buttonOK == null) {		
			super.getButtonOK();

			// The OK button is placed 90 by 25 pixels at x 70, and Cancel at x 230, leaving a 70
			// pixel gap between them.
			buttonOK.setBounds(70, 25, 90, 25);
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The handler is deactivated and old error marks are cleared before the main
					// panel reads the data. Any error marked by getPpUserDetailData during this
					// call then stays visible.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					// Only CHANGE leads to changePpUser. CREATE, or a mode still null because no
					// data was set, leads to createPpUser.
					if(actionMode == ActionModeEnum.CHANGE)
					{
						ppUserMainPanel.changePpUser();
					}
					else
					{
						ppUserMainPanel.createPpUser();
					}
				}
			});
		}

		return buttonOK;
	}

	//------------------------------------------------------------------------
	/**
	 * Cancel button.
	 *
	 * Removes the pp user detail panel without saving data.
	 */
	@Override
	protected RalvinixButton getButtonCancel() {
		// Created once, as for OK. Its listener reads no form data.
		if(buttonCancel == null) {		
			super.getButtonCancel();

			buttonCancel.setBounds(230, 25, 90, 25);
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Deactivating the handler first leaves no pending change state when the main
					// panel removes this panel.
					utilChangeHandler.deactivate();
					
					ppUserMainPanel.removePpUserDetailPanel();
				}
			});
		}

		return buttonCancel;
	}

	//------------------------------------------------------------------------
	/**
	 * Checkbox sending messages permission.
	 * 
	 * If checkbox is deactivated the vcard sending checkbox is deselected
	 * and disabled.
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission() {
		if(checkBoxSendingMessagesPermission == null) {		
			super.getCheckBoxSendingMessagesPermission();

			// The checkbox starts disabled. setPpUserDetailData enables it when data is loaded,
			// unless the records are external.
			checkBoxSendingMessagesPermission.setEnabled(false);
			checkBoxSendingMessagesPermission.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With the flag set, a user click activates the change handler. Selecting the
					// checkbox enables the vCard checkbox unless the records are external.
					// Deselecting it clears and disables the vCard checkbox, which matches
					// getPpUserDetailData forcing the vCard right to false.
					if(actionListenerSendingMessagesPermission) {
						utilChangeHandler.activate();
						
						if(checkBoxSendingMessagesPermission.isSelected())
						{
							if(externalRecords)
							{
								checkBoxSendingVcardsPermission.setEnabled(false);
							}
							else
							{
								checkBoxSendingVcardsPermission.setEnabled(true);
							}
						}
						else
						{
							checkBoxSendingVcardsPermission.setSelected(false);
							checkBoxSendingVcardsPermission.setEnabled(false);
						}
					}
				}
			});
			// Set true only after the listener is attached, so from now on user clicks are
			// handled. setPpUserDetailData clears it only briefly.
			actionListenerSendingMessagesPermission = true;
		}
		return checkBoxSendingMessagesPermission;
	}

	//------------------------------------------------------------------------
	/**
	 * Checkbox DECT Locatable activate change handler on value changing.
	 * 
	 * @return the checkBoxDECTLocatable
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable() {
		if(checkBoxDECTLocatable == null) {		
			super.getCheckBoxDECTLocatable();

			// Starts disabled until data is loaded. Any action on it activates the change handler.
			checkBoxDECTLocatable.setEnabled(false);
			checkBoxDECTLocatable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					utilChangeHandler.activate();
				}
			});
		}
		return checkBoxDECTLocatable;
	}

	//------------------------------------------------------------------------
	/**
	 * Combo box monitoring mode fill in all monitoring modes.
	 * Activate the vip flag if monitoring mode is selected
	 */
	@Override
	protected GuiUtilComboBox getComboBoxMonitoringMode() {
		if (this.comboBoxMonitoringMode == null) {
			super.getComboBoxMonitoringMode();

			// The items are the toString texts of every monitoring mode enum value. These are the
			// same texts that setPpUserDetailData selects and that guiValueToEnum converts back in
			// getPpUserDetailData.
			for (int i = 0; i < OmiMessage.PPMonitoringModeType.values().length; i++) {
				comboBoxMonitoringMode.addItem(OmiMessage.PPMonitoringModeType.values()[i].toString());
			}
			comboBoxMonitoringMode.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actionListenerMonitoringMode) {
						// activate vip flag if any monitoring mode is
						// selected or 
						// deactivate vip flag if off
						if (comboBoxMonitoringMode.getSelectedItem() == OmiMessage.PPMonitoringModeType.Off.toString()) {
		                    if(!externalRecords) {
		                    	checkBoxVIP.setEnabled(true);
		                    }
							checkBoxVIP.setToolTipText(null);
							// Returning to Off clears VIP for a new user. In change mode it
							// restores VIP from the held records' combined state, which discards a
							// manual VIP change made before.
							if(actionMode == ActionModeEnum.CREATE) {
								checkBoxVIP.setSelected(false);
							}
							else {
								checkBoxVIP.setState(UtilMisc.getRecordsFieldState(ppUserDataRecords, PpUserDataRecord.IDX_VIP));
							}
						} else {
							// Any other mode forces VIP selected and disabled, with the help
							// tooltip, as when such a mode is loaded.
							checkBoxVIP.setEnabled(false);
							checkBoxVIP.setSelected(true);
							checkBoxVIP.setToolTipText(UtilLocale.getString("TXT_VIP_HELP"));
						}
					}
				}
			});
			// Called after the listener is added, so the listener is active from the start. It
			// still does nothing until actionListenerMonitoringMode first becomes true.
			comboBoxMonitoringMode.activateActionListener();
		}
		return this.comboBoxMonitoringMode;
	}

	//------------------------------------------------------------------------
	/**
	 * Combo box conference server type fill in all types.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxConferenceServerType() {
		if (this.comboBoxConferenceServerType == null) {
			super.getComboBoxConferenceServerType();

			for (int i = 0; i < OmiMessage.ConferenceServerPPUserTypeType.values().length; i++) {
				// The list holds the toString text of every server type enum value, which is what
				// setPpUserDetailData selects and what guiValueToEnum converts back.
				comboBoxConferenceServerType.addItem(OmiMessage.ConferenceServerPPUserTypeType.values()[i].toString());
			}
			comboBoxConferenceServerType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The URI field follows every selection event, even while
					// actionListenerConfServerType is false. Only the change-handler activation is
					// gated.
					enableTextFieldConferenceServerURI((String) ((GuiUtilComboBox) e.getSource()).getSelectedItem());
					if(actionListenerConfServerType) {
						utilChangeHandler.activate();
					}
				}
			});
			// The flag becomes true once the listener exists, so later user selections activate
			// the change handler.
			actionListenerConfServerType = true;
		}
		return this.comboBoxConferenceServerType;
	}

	//------------------------------------------------------------------------
	/**
	 * Default request focus for pp user detail panel.
	 */
	public void requestDefaultFocusInWindow() {
		// Focus goes to the name field through its getter. In change mode with several records or
		// external records, that field is disabled.
		getTextFieldName().requestFocusInWindow();
	}

}
