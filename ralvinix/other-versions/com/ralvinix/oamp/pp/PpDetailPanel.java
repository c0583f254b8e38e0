/*
 * Builds a tabbed detail editor for a user and device record. Each tab is a null-layout panel of
 * labels and input widgets placed by fixed pixel bounds. Each tab getter creates its panel and
 * widgets on first call, registers its error-capable fields with utilErrorComp under the current
 * tabCnt, and then advances tabCnt, so the index recorded for a tab is its build position.
 * markErrorComponent and getErrorLabelText read that registry to jump to the failing tab and
 * highlight a field. The profile methods rebuild the profile combo from the shared
 * PpProfilesHandler and convert between profile ids, display strings and the selection.
 * utilChangeHandler and utilErrorComp are read while widgets and tabs are built, so they need
 * their values before the first getter runs.
 */
package com.ralvinix.oamp.pp;

import static com.ralvinix.style.RalvinixCommon.RalvinixFontHeader;
import static com.ralvinix.style.RalvinixCommon.RalvinixTriStateText;
import static com.ralvinix.style.RalvinixCommon.MitelStatusBarForeground;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage.ConferenceServerPPUserTypeType;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPUserKeyLockTimeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import javax.swing.JComponent;

public class PpDetailPanel extends GuiUtilDetailPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Text of the first entry in the profile combo, standing for profile id 0. It is evaluated
	 * once at class initialization from the localized none text. setPpProfile(String) compares
	 * incoming text against this exact string to map it back to id 0.
	 */
	private static final String PP_PROFILE_NONE = "0 - " + UtilLocale.getString("TXT_NONE");	

	protected RalvinixLabel labelUser = null;
	protected RalvinixLabel labelDevice = null;
	
	protected RalvinixButton buttonOK = null;
	protected RalvinixButton buttonCancel = null;
	/**
	 * Change handler passed into each input widget's constructor as that widget is created. Its
	 * value is read at creation time, so it has to be assigned before the first tab getter runs if
	 * the widgets are to report edits to it.
	 */
	protected GuiUtilChangeHandler utilChangeHandler = null;
	/**
	 * Registry mapping a field id to its label, its input component and its tab index. The tab
	 * getters fill it, and markErrorComponent and getErrorLabelText read it. While it is null no
	 * tab registers anything, markErrorComponent does nothing and getErrorLabelText returns null.
	 */
	protected UtilErrorComp utilErrorComp = null;
	/**
	 * Index the next built tab will get. Each tab getter uses it when registering its fields and
	 * then increments it exactly once, even tabs that register nothing. The stored indices
	 * therefore match the tabbed pane only if tabs are built in the order they are added to it.
	 */
	private int tabCnt = 0;
	protected boolean externalRecords = false;
	protected OmiManagement omiManagement = null;
	
	// General tab
	protected RalvinixPanel tabGeneral = null;
	protected RalvinixLabel labelName = null;
	protected GuiUtilTextField textFieldName = null;
	protected RalvinixLabel labelNumber = null;
	protected GuiUtilTextField textFieldNumber = null;
	protected GuiUtilTextField textFieldHierarchy1 = null;
	protected RalvinixLabel labelHierarchy1 = null;
	protected GuiUtilTextField textFieldHierarchy2 = null;
	protected RalvinixLabel labelHierarchy2 = null;
	protected RalvinixLabel labelAdditionalID = null;
	protected GuiUtilTextField textFieldAdditionalID = null;
	protected RalvinixLabel labelPIN = null;
	protected GuiUtilPasswordFieldNew passwordFieldPIN = null;
	protected RalvinixLabel labelPINConfirm = null;
	protected GuiUtilPasswordFieldNew passwordFieldPINConfirm = null;

	// DECT tab
	protected RalvinixPanel tabDECT = null;
	protected RalvinixLabel labelIPEI = null;
	protected GuiUtilTextField textFieldIPEI = null;
	protected RalvinixLabel labelDECTAuthCode = null;
	protected GuiUtilTextField textFieldDECTAuthCode = null;
	protected RalvinixLabel labelDelSubscription = null;
	protected GuiUtilTristateCheckBox checkBoxDelSubscription = null;
	protected RalvinixLabel labelEncryption = null;
	protected GuiUtilTristateCheckBox checkBoxEncryption = null;
	protected RalvinixLabel labelSubscribeToPARIOnly = null;
	protected GuiUtilTristateCheckBox checkBoxSubscribeToPARIOnly = null;

	// SIP tab
	protected RalvinixPanel tabSIP = null;
	protected RalvinixLabel labelUserName = null;
	protected GuiUtilTextField textFieldUserName = null;
	protected RalvinixLabel labelPassword = null;
	protected GuiUtilPasswordFieldNew passwordFieldPassword = null;
	protected RalvinixLabel labelPasswordConfirm = null;
	protected GuiUtilPasswordFieldNew passwordFieldPasswordConfirm = null;
	protected RalvinixLabel labelVIP = null;
	protected GuiUtilTristateCheckBox checkBoxVIP = null;
	protected RalvinixLabel labelSIPRegisterCheck = null;
	protected GuiUtilTristateCheckBox checkBoxSIPRegisterCheck = null;
	protected RalvinixLabel labelFixedSIPPort = null;
	protected GuiUtilTextField textFieldFixedSIPPort = null;
	protected RalvinixLabel labelCalculatedSIPPort = null;
	protected GuiUtilTextField textFieldCalculatedSIPPort = null;

	// Incoming Call tab
	protected RalvinixPanel tabIncomingCall = null;
	protected GuiUtilComboBox comboBoxAutoAnswer = null;
	protected GuiUtilComboBox comboBoxMicrophoneMute = null;
	protected GuiUtilComboBox comboBoxWarningTone = null;
	protected GuiUtilComboBox comboBoxAllowBargeIn = null;

	// Messaging tab
	protected RalvinixPanel tabMessaging = null;
	protected RalvinixLabel labelSendingMessagesPermission = null;
	protected GuiUtilTristateCheckBox checkBoxSendingMessagesPermission = null;
	protected RalvinixLabel labelSendingVcardsPermission = null;
	protected GuiUtilTristateCheckBox checkBoxSendingVcardsPermission = null;
	protected RalvinixLabel labelReceivingVcardsPermission = null;
	protected GuiUtilTristateCheckBox checkBoxReceivingVcardsPermission = null;

	// Locating tab
	protected RalvinixPanel tabLocating = null;
	protected RalvinixLabel labelLocatingPermission = null;
	protected RalvinixLabel labelTracking = null;
	protected RalvinixLabel labelDECTLocatable = null;
	protected GuiUtilTristateCheckBox checkBoxTracking = null;
	protected GuiUtilTristateCheckBox checkBoxDECTLocatable = null;
	protected GuiUtilTristateCheckBox checkBoxLocatingPermission = null;
	protected RalvinixLabel labelLocatingRequired = null;
	protected RalvinixLabel labelDECTLocatingLicenseRequired = null;

	// Additional Services tab
	protected RalvinixPanel tabAdditionalServices = null;
	protected GuiUtilTextField textFieldSOSNumber = null;
	protected GuiUtilTextField textFieldManDownNumber = null;
	protected GuiUtilTextField textFieldVoiceMailNumber = null;
	protected GuiUtilTristateCheckBox checkBoxKeepPersonalDirectory = null;
	protected GuiUtilTristateCheckBox checkBoxHotDeskingSupport = null;
	protected GuiUtilTristateCheckBox checkBoxAutoLogoutCharge = null;
	protected GuiUtilTristateCheckBox checkBoxExternal = null;
	protected GuiUtilTristateCheckBox checkBoxAuthenticateLogout = null;
	protected GuiUtilTristateCheckBox checkBoxPermanent = null;

	// User Monitoring tab
	protected RalvinixPanel tabUserMonitoring = null;
	protected RalvinixLabel labelMonitoringMode = null;
	protected GuiUtilComboBox comboBoxMonitoringMode = null;

	// Conference tab
	protected RalvinixPanel tabConference = null;
	protected RalvinixLabel labelConferenceServerType = null;
	protected GuiUtilComboBox comboBoxConferenceServerType = null;
	protected RalvinixLabel labelConferenceServerURI = null;
	protected GuiUtilTextField textFieldConferenceServerURI = null;

	// Configuration Data tab
	protected RalvinixPanel tabConfigurationData = null;
	protected GuiUtilComboBox comboBoxConfigDataProfileId = null;
	protected RalvinixLabel labelConfigDataLoadedStatus = null;
	protected RalvinixLabel labelDefaultProfileLoadedStatus = null;

	// User Service tab
	protected RalvinixPanel tabUserService = null;
	protected GuiUtilComboBox comboBoxUseSipUserName = null;
	protected GuiUtilComboBox comboBoxUseSipUserAuth = null;
	protected GuiUtilTextField textFieldServiceUserName = null;
	protected GuiUtilTextField textFieldServiceAuthName = null;
	protected GuiUtilPasswordFieldNew passwordFieldUserServicePw = null;
	protected GuiUtilPasswordFieldNew passwordFieldUserServicePwConfirm = null;

	// Key Lock tab
	protected RalvinixPanel tabKeyLock = null;
	protected GuiUtilTristateCheckBox checkBoxKeyLockEnable = null;
	protected GuiUtilComboBox comboBoxKeyLockTime = null;
	protected GuiUtilPasswordFieldNew passwordFieldKeyLockPin = null;
	protected GuiUtilPasswordFieldNew passwordFieldKeyLockPinConfirm = null;

	/**
	 * Passes fixed size values to the base panel and fetches the shared management object from
	 * GuiMain. No widgets exist yet, because every tab and input is created on first request by
	 * its getter.
	 */
	public PpDetailPanel() {
		super(300, 180);
		omiManagement = GuiMain.getOmiManagementObject();
	}

	@Override
	protected void initialize() {
		// Creates the two header labels in the header font and status-bar color. This method only
		// configures them and does not add them to any container.
		labelDevice = new RalvinixLabel();
	    labelDevice.setText(UtilLocale.getString("TXT_PP_DEVICE"));
		labelDevice.setFont(RalvinixFontHeader);
		labelDevice.setForeground(MitelStatusBarForeground);
	    
		labelUser = new RalvinixLabel();
	    labelUser.setText(UtilLocale.getString("TXT_PP_USER"));
		labelUser.setFont(RalvinixFontHeader);
		labelUser.setForeground(MitelStatusBarForeground);
	}
	
	@Override
	protected RalvinixButton getButtonOK() {
		// Builds a new OK button on every call and stores it in buttonOK, replacing any earlier
		// instance. The button starts disabled, so nothing can be confirmed until some other code
		// enables it.
		buttonOK = new RalvinixButton();
		buttonOK.setText(UtilLocale.getString("TXT_OK"));
		buttonOK.setEnabled(false);
		return buttonOK;
	}

	@Override
	protected RalvinixButton getButtonCancel() {
		// Like getButtonOK, this returns a fresh button on every call, but the Cancel button is
		// enabled from the start.
		buttonCancel = new RalvinixButton();
		buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
		return buttonCancel;
	}

	protected RalvinixPanel getTabGeneral() {
		// Builds the General tab on first call and returns the cached panel afterwards. Labels sit
		// at x 30 and inputs at x 170, in rows from y 15 down to y 205. The two HTML labels get 32
		// px of height instead of 16 to leave room for wrapped text. The input getters are called
		// while the panel is filled, so each input is created here unless a caller built it
		// earlier.
		if (tabGeneral == null) {
			labelName = new RalvinixLabel();
			labelName.setBounds(30, 15, 130, 18);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			labelNumber = new RalvinixLabel();
			labelNumber.setTextHtml(UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME"));
			labelNumber.setBounds(30, 45, 130, 32);
			labelHierarchy1 = new RalvinixLabel();
			// Both description rows share one localized word and differ only by the appended " 1"
			// or " 2".
			labelHierarchy1.setText(UtilLocale.getString("TXT_DESCRIPTION") + " 1");
			labelHierarchy1.setBounds(30, 80, 130, 16);
			labelHierarchy2 = new RalvinixLabel();
			labelHierarchy2.setText(UtilLocale.getString("TXT_DESCRIPTION") + " 2");
			labelHierarchy2.setBounds(30, 110, 130, 16);
			labelAdditionalID = new RalvinixLabel();
			labelAdditionalID.setBounds(30, 140, 130, 32);
			labelAdditionalID.setTextHtml(UtilLocale.getString("TXT_LOGIN_ADDITIONAL_ID")); 
			labelPIN = new RalvinixLabel();
			labelPIN.setText(UtilLocale.getString("TXT_PIN"));
			labelPIN.setBounds(30, 175, 130, 16);
			labelPINConfirm = new RalvinixLabel();
			labelPINConfirm.setText(UtilLocale.getString("TXT_PIN_CONFIRMATION"));
			labelPINConfirm.setBounds(30, 205, 130, 16);

			tabGeneral = new RalvinixPanel();
			// With a null layout every child is placed purely by the bounds set on it. Moving a
			// row therefore means editing both the label bounds and the input bounds.
			tabGeneral.setLayout(null);
			tabGeneral.add(labelName, null);
			tabGeneral.add(getTextFieldName(), null);
			tabGeneral.add(labelNumber, null);
			tabGeneral.add(getTextFieldNumber(), null);
			tabGeneral.add(labelHierarchy1, null);
			tabGeneral.add(getTextFieldHierarchy1(), null);
			tabGeneral.add(labelHierarchy2, null);
			tabGeneral.add(getTextFieldHierarchy2(), null);
			tabGeneral.add(labelAdditionalID, null);
			tabGeneral.add(getTextFieldAdditionalID(), null);
			tabGeneral.add(labelPIN, null);
			tabGeneral.add(getPasswordFieldPIN(), null);
			tabGeneral.add(labelPINConfirm, null);
			tabGeneral.add(getPasswordFieldPINConfirm(), null);
			
			// Registers each field under the string of its PPUserType constant together with the
			// current tabCnt, which is this tab's index. The PIN confirmation field is not
			// registered; markErrorComponent marks it together with the PIN.
			if(utilErrorComp != null) {
				utilErrorComp.putWithTab(PPUserType.name.toString(), labelName, textFieldName, tabCnt);
				utilErrorComp.putWithTab(PPUserType.num.toString(), labelNumber, textFieldNumber, tabCnt);
				utilErrorComp.putWithTab(PPUserType.hierarchy1.toString(), labelHierarchy1, textFieldHierarchy1, tabCnt);
				utilErrorComp.putWithTab(PPUserType.hierarchy2.toString(), labelHierarchy2, textFieldHierarchy2, tabCnt);
				utilErrorComp.putWithTab(PPUserType.addId.toString(), labelAdditionalID, textFieldAdditionalID, tabCnt);
				utilErrorComp.putWithTab(PPUserType.pin.toString(), labelPIN, passwordFieldPIN, tabCnt);
			}
			// The increment sits inside the null check, so repeated calls to this getter do not
			// shift the indices of tabs built later.
			tabCnt++;
		}
		return tabGeneral;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldPIN() {
		// Lazy getter: creates the field on first call, using whatever change handler is set at
		// that moment, and positions it beside labelPIN. Every input getter below follows the same
		// create-once pattern.
		if (passwordFieldPIN == null) {
			passwordFieldPIN = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPIN.setBounds(170, 175, 60, 18);
		}
		return passwordFieldPIN;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldPINConfirm() {
		if (passwordFieldPINConfirm == null) {
			passwordFieldPINConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPINConfirm.setBounds(170, 205, 60, 18);
		}
		return passwordFieldPINConfirm;
	}

	protected GuiUtilTextField getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			// The name field is 150 px wide and the number field is wider at 230 px. The
			// additional id field shares the 60 px width of the PIN fields.
			textFieldName.setBounds(170, 15, 150, 18);
		}
		return textFieldName;
	}

	protected GuiUtilTextField getTextFieldNumber() {
		if (textFieldNumber == null) {
			textFieldNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldNumber.setBounds(170, 45, 230, 18);
		}
		return textFieldNumber;
	}
	
	protected GuiUtilTextField getTextFieldHierarchy1() {
		if (textFieldHierarchy1 == null) {
			textFieldHierarchy1 = new GuiUtilTextField(utilChangeHandler);
			textFieldHierarchy1.setBounds(170, 80, 150, 18);
		}
		return textFieldHierarchy1;
	}

	protected GuiUtilTextField getTextFieldHierarchy2() {
		if (textFieldHierarchy2 == null) {
			textFieldHierarchy2 = new GuiUtilTextField(utilChangeHandler);
			textFieldHierarchy2.setBounds(170, 110, 150, 18);
		}
		return textFieldHierarchy2;
	}
	
	protected GuiUtilTextField getTextFieldAdditionalID() {
		if (textFieldAdditionalID == null) {
			textFieldAdditionalID = new GuiUtilTextField(utilChangeHandler);
			textFieldAdditionalID.setBounds(170, 140, 60, 18);
		}
		return textFieldAdditionalID;
	}
	
	protected RalvinixPanel getTabDECT() {
		if (tabDECT == null) {
			// i holds the y position of the delete-subscription row. Starting at 130 and adding 40
			// gives y 170, one row below the subscribe row at y 130.
			int i = 130;
			labelIPEI = new RalvinixLabel();
			labelIPEI.setText("IPEI");
			labelIPEI.setBounds(30, 15, 91, 16);
			labelDECTAuthCode = new RalvinixLabel();
			// This HTML label is 48 px tall, room for three lines of text; the encryption row
			// therefore starts lower, at y 90.
			labelDECTAuthCode.setBounds(30, 45, 140, 48);
			labelDECTAuthCode.setTextHtml(UtilLocale.getString("TXT_DECT_AUTHENTICATION_CODE"));
			labelEncryption = new RalvinixLabel();
			labelEncryption.setBounds(30, 90, 140, 16);
			labelEncryption.setText(UtilLocale.getString("TXT_ENCRYPTION"));
			labelSubscribeToPARIOnly = new RalvinixLabel();
			labelSubscribeToPARIOnly.setTextHtml(UtilLocale.getString("TXT_SUBSCRIBE_TO_PARI_ONLY"));
			labelSubscribeToPARIOnly.setBounds(30, 130, 140, 32);
			i +=40;
			labelDelSubscription = new RalvinixLabel();
			labelDelSubscription.setTextHtml(UtilLocale.getString("TXT_DELETE_SUBSCRIPTION"));
			labelDelSubscription.setBounds(30, i, 140, 32);
			// The delete-subscription label is created hidden. Its checkbox is hidden the same
			// way, so the whole row stays out of view until both are made visible.
			labelDelSubscription.setVisible(false);
			
			tabDECT = new RalvinixPanel();
			tabDECT.setLayout(null);
			tabDECT.add(labelIPEI, null);
			tabDECT.add(getTextFieldIPEI(), null);
			tabDECT.add(labelDECTAuthCode, null);
			tabDECT.add(getTextFieldDECTAuthCode(), null);
			tabDECT.add(labelEncryption, null);
			tabDECT.add(getCheckBoxEncryption(), null);
			tabDECT.add(labelDelSubscription, null);
			// The same i is passed to the checkbox getter so the box lands on the label's row.
			tabDECT.add(getCheckBoxDelSubscription(i), null);
			tabDECT.add(labelSubscribeToPARIOnly, null);
			tabDECT.add(getCheckBoxSubscribeToPARIOnly(), null);
			
			if(utilErrorComp != null) {
				// Only the IPEI and the authentication code are registered for error marking; none
				// of the checkbox rows are.
				utilErrorComp.putWithTab(PPDevType.ipei.toString(), labelIPEI, textFieldIPEI, tabCnt);
				utilErrorComp.putWithTab(PPDevType.ac.toString(), labelDECTAuthCode, textFieldDECTAuthCode, tabCnt);
			}
			tabCnt++;
		}
		return tabDECT;
	}

	protected GuiUtilTextField getTextFieldIPEI() {
		if (textFieldIPEI == null) {
			textFieldIPEI = new GuiUtilTextField(utilChangeHandler);
			textFieldIPEI.setBounds(185, 15, 150, 18);
		}
		return textFieldIPEI;
	}

	protected GuiUtilTextField getTextFieldDECTAuthCode() {
		if (textFieldDECTAuthCode == null) {
			textFieldDECTAuthCode = new GuiUtilTextField(utilChangeHandler);
			textFieldDECTAuthCode.setBounds(185, 45, 60, 18);
		}
		return textFieldDECTAuthCode;
	}

	protected GuiUtilTristateCheckBox getCheckBoxEncryption() {
		if (checkBoxEncryption == null) {
			// Tri-state checkboxes take their position in the constructor. In this tab each box
			// sits 5 px above its label's y, here 85 against the label's 90, so it lines up with
			// the text.
			checkBoxEncryption = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 85);
		}
		return checkBoxEncryption;
	}

	protected GuiUtilTristateCheckBox getCheckBoxDelSubscription(int i) {
		if (checkBoxDelSubscription == null) {
			// Subtracts 5 from the row y passed in to line up with the label; for example, i = 170
			// places the box at y 165. Only the first call's i is used, since later calls return
			// the existing box.
			checkBoxDelSubscription = new GuiUtilTristateCheckBox(utilChangeHandler, 180, i - 5);
			checkBoxDelSubscription.setVisible(false);
		}
		return checkBoxDelSubscription;
	}

	protected GuiUtilTristateCheckBox getCheckBoxSubscribeToPARIOnly() {
		if (checkBoxSubscribeToPARIOnly == null) {
			checkBoxSubscribeToPARIOnly = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 125);
		}
		return checkBoxSubscribeToPARIOnly;
	}
	
	protected RalvinixPanel getTabSIP() {
		// Builds the SIP tab once, with labels at x 30 and inputs at x 185. The last row holds two
		// pairs side by side: the fixed port field at x 185, then from x 300 a label and the
		// calculated port field at x 455.
		if (tabSIP == null) {
			tabSIP = new RalvinixPanel();
			tabSIP.setLayout(null);
			
			labelUserName = new RalvinixLabel();
			labelUserName.setBounds(30, 15, 140, 32);
			labelUserName.setTextHtml(UtilLocale.getString("TXT_AUTHENTICATION_USER_NAME"));
			labelPassword = new RalvinixLabel();
			labelPassword.setBounds(30, 50, 140, 16);
			labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
			labelPasswordConfirm = new RalvinixLabel();
			labelPasswordConfirm.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
			labelPasswordConfirm.setBounds(30, 85, 140, 32);
			labelVIP = new RalvinixLabel();
			labelVIP.setText(UtilLocale.getString("TXT_VIP"));
			labelVIP.setBounds(30, 120, 140, 16);
			labelSIPRegisterCheck = new RalvinixLabel();
			labelSIPRegisterCheck.setTextHtml(UtilLocale.getString("TXT_USED_FOR_VISIBILITY_CHECKS"));
			// This label is 52 px tall to fit the longer visibility-check text, and the tooltip on
			// the matching checkbox carries the help text.
			labelSIPRegisterCheck.setBounds(30, 150, 140, 52);
			labelFixedSIPPort = new RalvinixLabel();
			labelFixedSIPPort.setText(UtilLocale.getString("TXT_FIXED_PORT"));
			labelFixedSIPPort.setBounds(30, 200, 140, 16);
			labelCalculatedSIPPort = new RalvinixLabel();
			labelCalculatedSIPPort.setText(UtilLocale.getString("TXT_CALCULATED_PORT"));
			labelCalculatedSIPPort.setBounds(300, 200, 140, 16);
			
			tabSIP.add(labelUserName, null);
			tabSIP.add(getTextFieldUserName(), null);
			tabSIP.add(labelPassword, null);
			tabSIP.add(getPasswordFieldPassword(), null);
			tabSIP.add(labelPasswordConfirm, null);
			tabSIP.add(getPasswordFieldPasswordConfirm(), null);
			tabSIP.add(labelVIP, null);
			tabSIP.add(getCheckBoxVIP(), null);
			tabSIP.add(labelSIPRegisterCheck, null);
			tabSIP.add(getCheckBoxSIPRegisterCheck(), null);
			tabSIP.add(labelFixedSIPPort, null);
			tabSIP.add(getTextFieldSIPPort(), null);
			tabSIP.add(labelCalculatedSIPPort, null);
			tabSIP.add(getTextFieldCalculatedSIPPort(), null);
			
			if(utilErrorComp != null) {
				// Registers the authentication name, the password, the VIP box and the fixed port.
				// The password confirmation is not registered; markErrorComponent marks it
				// alongside the password.
				utilErrorComp.putWithTab(PPUserType.sipAuthId.toString(), labelUserName, textFieldUserName, tabCnt);
				utilErrorComp.putWithTab(PPUserType.sipPw.toString(), labelPassword, passwordFieldPassword, tabCnt);
				utilErrorComp.putWithTab(PPUserType.vip.name(), labelVIP, checkBoxVIP, tabCnt);
				utilErrorComp.putWithTab(PPUserType.fixedSipPort.name(), labelFixedSIPPort, textFieldFixedSIPPort, tabCnt);
			}
			tabCnt++;
		}
		return tabSIP;
	}

	protected GuiUtilTextField getTextFieldUserName() {
		if (textFieldUserName == null) {
			textFieldUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldUserName.setBounds(185, 15, 400, 18);
		}
		return textFieldUserName;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldPassword() {
		if (passwordFieldPassword == null) {
			passwordFieldPassword = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPassword.setBounds(185, 50, 240, 18);
		}
		return passwordFieldPassword;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
		if (passwordFieldPasswordConfirm == null) {
			passwordFieldPasswordConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldPasswordConfirm.setBounds(185, 85, 240, 18);
		}
		return passwordFieldPasswordConfirm;
	}

	protected GuiUtilTristateCheckBox getCheckBoxVIP() {
		if (checkBoxVIP == null) {
			checkBoxVIP = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 120);
		}
		return checkBoxVIP;
	}
	
	protected GuiUtilTristateCheckBox getCheckBoxSIPRegisterCheck() {
		if (checkBoxSIPRegisterCheck == null) {
			checkBoxSIPRegisterCheck = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 150);
			checkBoxSIPRegisterCheck.setToolTipText(UtilLocale.getString("TXT_USED_FOR_VISIBILITY_CHECKS_HELP"));
		}
		return checkBoxSIPRegisterCheck;
	}
	
	private GuiUtilTextField getTextFieldSIPPort() {
		if (textFieldFixedSIPPort == null) {
			textFieldFixedSIPPort = new GuiUtilTextField(utilChangeHandler);
			textFieldFixedSIPPort.setBounds(185, 200, 60, 18);
		}
		return textFieldFixedSIPPort;
	}

	private GuiUtilTextField getTextFieldCalculatedSIPPort() {
		if (textFieldCalculatedSIPPort == null) {
			textFieldCalculatedSIPPort = new GuiUtilTextField(utilChangeHandler);
			textFieldCalculatedSIPPort.setBounds(455, 200, 60, 18);
			// Built non-editable, so the calculated port is shown but cannot be typed into, while
			// the fixed port field beside it stays editable.
			textFieldCalculatedSIPPort.setEditable(false);
		}
		return textFieldCalculatedSIPPort;
	}
	
	protected RalvinixPanel getTabIncomingCall() {
		// Builds the incoming-call tab as four label and combo rows, 35 px apart. No field here is
		// registered for error marking, yet tabCnt still advances so tabs built after this one
		// keep indices that match their positions.
		if (tabIncomingCall == null) {
			tabIncomingCall = new RalvinixPanel();
			tabIncomingCall.setLayout(null);
			
			RalvinixLabel label1 = new RalvinixLabel();
			label1.setBounds(30, 15, 140, 18);
			label1.setText(UtilLocale.getString("TXT_AUTO_ANSWER"));
			
			RalvinixLabel label3 = new RalvinixLabel();
			label3.setText(UtilLocale.getString("TXT_MICROPHONE_MUTE"));
			label3.setBounds(30, 50, 140, 18);
			
			RalvinixLabel label2 = new RalvinixLabel();
			label2.setBounds(30, 85, 140, 18);
			label2.setText(UtilLocale.getString("TXT_WARNING_TONE"));
			
			RalvinixLabel label4 = new RalvinixLabel();
			label4.setText(UtilLocale.getString("TXT_ALLOW_BARGE_IN"));
			label4.setBounds(30, 120, 140, 18);
			
			tabIncomingCall.add(label1, null);
			tabIncomingCall.add(getComboBoxAutoAnswer(), null);
			tabIncomingCall.add(label3, null);
			tabIncomingCall.add(getComboBoxMicrophoneMute(), null);
			tabIncomingCall.add(label2, null);
			tabIncomingCall.add(getComboBoxWarningTone(), null);
			tabIncomingCall.add(label4, null);
			tabIncomingCall.add(getComboBoxAllowBargeIn(), null);

			tabCnt++;
		}
		return tabIncomingCall;
	}

	protected GuiUtilComboBox getComboBoxAutoAnswer() {
		if (comboBoxAutoAnswer == null) {
			comboBoxAutoAnswer = new GuiUtilComboBox(utilChangeHandler);
			comboBoxAutoAnswer.setBounds(185, 15, 100, 20);
			// Fills the combo with the string form of each GlobalOnOffType constant in declaration
			// order, so the item order follows the enum. The next three getters and the two on/off
			// combos of the User Service tab use the same fill.
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxAutoAnswer.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxAutoAnswer;
	}
	
	protected GuiUtilComboBox getComboBoxMicrophoneMute() {
		if (comboBoxMicrophoneMute == null) {
			comboBoxMicrophoneMute = new GuiUtilComboBox(utilChangeHandler);
			comboBoxMicrophoneMute.setBounds(185, 50, 100, 20);
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxMicrophoneMute.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxMicrophoneMute;
	}
	
	protected GuiUtilComboBox getComboBoxWarningTone() {
		if (comboBoxWarningTone == null) {
			comboBoxWarningTone = new GuiUtilComboBox(utilChangeHandler);
			comboBoxWarningTone.setBounds(185, 85, 100, 20);
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxWarningTone.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxWarningTone;
	}
	
	protected GuiUtilComboBox getComboBoxAllowBargeIn() {
		if (comboBoxAllowBargeIn == null) {
			comboBoxAllowBargeIn = new GuiUtilComboBox(utilChangeHandler);
			comboBoxAllowBargeIn.setBounds(185, 120, 100, 20);
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxAllowBargeIn.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxAllowBargeIn;
	}
	
	protected RalvinixPanel getTabConference() {
		// Builds the conference tab with a server-type combo and a URI field. Only the URI field
		// is registered for error marking.
		if (tabConference == null) {
			labelConferenceServerType = new RalvinixLabel();
		    labelConferenceServerType.setBounds(30, 15, 110, 16);
		    labelConferenceServerType.setText(UtilLocale.getString("TXT_SERVER_TYPE"));
			labelConferenceServerURI = new RalvinixLabel();
			labelConferenceServerURI.setBounds(30, 45, 110, 16);
			labelConferenceServerURI.setText(UtilLocale.getString("TXT_URL"));
			
			tabConference = new RalvinixPanel();
			tabConference.setLayout(null);
			tabConference.add(labelConferenceServerType, null);
			tabConference.add(getComboBoxConferenceServerType(), null);
			tabConference.add(labelConferenceServerURI, null);
			tabConference.add(getTextFieldConferenceServerURI(), null);
			
			if(utilErrorComp != null) 
				utilErrorComp.putWithTab(PPUserType.conferenceServerURI.toString(), labelConferenceServerURI, textFieldConferenceServerURI, tabCnt);
			tabCnt++;
		}
		return tabConference;
	}

	protected GuiUtilComboBox getComboBoxConferenceServerType() {
		// The combo is created empty, and this class adds no items to it, so entries have to be
		// added elsewhere before a server type can be selected.
		if (comboBoxConferenceServerType == null) {
			comboBoxConferenceServerType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxConferenceServerType.setBounds(150, 15, 170, 20);
		}
		return comboBoxConferenceServerType;
	}
	
	private GuiUtilTextField getTextFieldConferenceServerURI() {
		if (textFieldConferenceServerURI == null) {
			textFieldConferenceServerURI = new GuiUtilTextField(utilChangeHandler);
			textFieldConferenceServerURI.setBounds(150, 45, 400, 18);
		}
		return textFieldConferenceServerURI;
	}

	protected void enableTextFieldConferenceServerURI(String val) {
		// Enables the URI field only when val maps to the External or ExternalBlindTransfer server
		// type; the tri-state text and every other type disable it. val must be non-null, and
		// getTabConference must already have created textFieldConferenceServerURI. The tri-state
		// text is tested first so it never reaches guiValueToEnum.
		if(!val.equals(RalvinixTriStateText)) {
			ConferenceServerPPUserTypeType type = ConferenceServerPPUserTypeType.guiValueToEnum(val);
			if(type.equals(ConferenceServerPPUserTypeType.External) ||
					type.equals(ConferenceServerPPUserTypeType.ExternalBlindTransfer)) {
				textFieldConferenceServerURI.setEnabled(true);
				// Returns early so that the disabling call after this block runs only for values
				// that did not match.
				return;
			}
		}
		textFieldConferenceServerURI.setEnabled(false);
	}

	protected RalvinixPanel getTabMessaging() {
		// Builds the messaging tab: three HTML permission labels, 45 px apart, each with a
		// checkbox at x 205. The two sending permissions are registered for error marking, but the
		// receiving permission is not.
		if (tabMessaging == null) {
			labelSendingMessagesPermission = new RalvinixLabel();
			labelSendingMessagesPermission.setTextHtml(UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION"));
			labelSendingMessagesPermission.setBounds(30, 15, 160, 31);
			
			labelSendingVcardsPermission = new RalvinixLabel();
			labelSendingVcardsPermission.setTextHtml(UtilLocale.getString("TXT_SENDING_VCARDS_PERMISSION"));
			labelSendingVcardsPermission.setBounds(30, 60, 160, 31);
			
			labelReceivingVcardsPermission = new RalvinixLabel();
			labelReceivingVcardsPermission.setTextHtml(UtilLocale.getString("TXT_RECEIVING_VCARDS_PERMISSION"));
			labelReceivingVcardsPermission.setBounds(30, 105, 160, 31);
			
			tabMessaging = new RalvinixPanel();
			tabMessaging.setLayout(null);
			tabMessaging.add(labelSendingMessagesPermission, null);
			tabMessaging.add(getCheckBoxSendingMessagesPermission(), null);
			tabMessaging.add(labelSendingVcardsPermission, null);
			tabMessaging.add(getCheckBoxSendingVcardsPermission(), null);
			tabMessaging.add(labelReceivingVcardsPermission, null);
			tabMessaging.add(getCheckBoxReceivingVcardsPermission(), null);
			
			if(utilErrorComp != null) {
				utilErrorComp.putWithTab(PPUserType.msgRight.toString(), labelSendingMessagesPermission, checkBoxSendingMessagesPermission, tabCnt);
				utilErrorComp.putWithTab(PPUserType.sendVcardRight.toString(), labelSendingVcardsPermission, checkBoxSendingVcardsPermission, tabCnt);
			}
			tabCnt++;
		}
		return tabMessaging;
	}

	protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission() {
		if (checkBoxSendingMessagesPermission == null) {
			checkBoxSendingMessagesPermission = new GuiUtilTristateCheckBox(205, 10);
		}
		return checkBoxSendingMessagesPermission;
	}
	
	protected GuiUtilTristateCheckBox getCheckBoxSendingVcardsPermission() {
		if (checkBoxSendingVcardsPermission == null) {
			checkBoxSendingVcardsPermission = new GuiUtilTristateCheckBox(utilChangeHandler, 205, 55);
			// Builds the tooltip by formatting the TXT_REQUIRES_*_TO_BE_SET pattern with the
			// localized sending messages permission text. This tells the user which setting this
			// one depends on.
			checkBoxSendingVcardsPermission.setToolTipText(String.format(UtilLocale.getString("TXT_REQUIRES_*_TO_BE_SET"), UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION")));
		}
		return checkBoxSendingVcardsPermission;
	}

	protected GuiUtilTristateCheckBox getCheckBoxReceivingVcardsPermission() {
		if (checkBoxReceivingVcardsPermission == null) {
			checkBoxReceivingVcardsPermission = new GuiUtilTristateCheckBox(utilChangeHandler, 205, 100);
		}
		return checkBoxReceivingVcardsPermission;
	}

	protected RalvinixPanel getTabLocating() {
		// Builds the locating tab. The two labels in the right-hand column at x 245 have no input
		// beside them; they only add text next to the locating permission and DECT-locatable rows.
		// Tracking is not registered for error marking.
		if (tabLocating == null) {
			labelLocatingPermission = new RalvinixLabel();
			labelLocatingPermission.setTextHtml(UtilLocale.getString("TXT_LOCATING_PERMISSION"));
			labelLocatingPermission.setBounds(30, 15, 180, 31);
			labelLocatingRequired = new RalvinixLabel();
			labelLocatingRequired.setText(UtilLocale.getString("TXT_OM_LOCATING_REQUIRED"));
			labelLocatingRequired.setBounds(245, 15, 180, 16);
			labelTracking = new RalvinixLabel();
			labelTracking.setText(UtilLocale.getString("TXT_TRACKING"));
			labelTracking.setBounds(30, 45, 180, 16);
			labelDECTLocatable = new RalvinixLabel();
			labelDECTLocatable.setText(UtilLocale.getString("TXT_DECT_LOCATABLE"));
			labelDECTLocatable.setBounds(30, 75, 180, 16);
			labelDECTLocatingLicenseRequired = new RalvinixLabel();
			labelDECTLocatingLicenseRequired.setText(UtilLocale.getString("TXT_LICENSE_REQUIRED"));
			labelDECTLocatingLicenseRequired.setBounds(245, 75, 160, 16);
			
			tabLocating = new RalvinixPanel();
			tabLocating.setLayout(null);
			tabLocating.add(labelLocatingPermission, null);
			tabLocating.add(getCheckBoxLocatingPermission(), null);
			tabLocating.add(labelLocatingRequired, null);
			tabLocating.add(labelTracking, null);
			tabLocating.add(getCheckBoxTracking(), null);
			tabLocating.add(labelDECTLocatable, null);
			tabLocating.add(getCheckBoxDECTLocatable(), null);
			tabLocating.add(labelDECTLocatingLicenseRequired, null);
			
			if(utilErrorComp != null) {
				utilErrorComp.putWithTab(PPUserType.locRight.toString(), labelLocatingPermission, checkBoxLocatingPermission, tabCnt);
				utilErrorComp.putWithTab(PPUserType.locatable.toString(), labelDECTLocatable, checkBoxDECTLocatable, tabCnt);
			}
			tabCnt++;
		}
		return tabLocating;
	}

	protected GuiUtilTristateCheckBox getCheckBoxLocatingPermission() {
		if (checkBoxLocatingPermission == null) {
			checkBoxLocatingPermission = new GuiUtilTristateCheckBox(utilChangeHandler, 220, 10);
		}
		return checkBoxLocatingPermission;
	}

	protected GuiUtilTristateCheckBox getCheckBoxTracking() {
		if (checkBoxTracking == null) {
			checkBoxTracking = new GuiUtilTristateCheckBox(utilChangeHandler, 220, 40);
		}
		return checkBoxTracking;
	}

	protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable() {
		if (checkBoxDECTLocatable == null) {
			checkBoxDECTLocatable = new GuiUtilTristateCheckBox(utilChangeHandler, 220, 70);
		}
		return checkBoxDECTLocatable;
	}
	
	protected RalvinixPanel getTabAdditionalServices() {
		// Builds the additional services tab in two columns. The left column holds the number
		// fields and the keep-directory, external and permanent boxes, with labels at x 30 and
		// inputs at x 185 or 210. The right column holds hot desking, auto-logout on charge and
		// authenticate-logout, with labels at x 320 and boxes at x 500. All labels are local
		// variables; the registered ones stay reachable through utilErrorComp.
		if (tabAdditionalServices == null) {
			tabAdditionalServices = new RalvinixPanel();
			tabAdditionalServices.setLayout(null);
			
			RalvinixLabel labelSOSNumber = new RalvinixLabel();
			labelSOSNumber.setBounds(30, 15, 140, 16);
			labelSOSNumber.setText(UtilLocale.getString("TXT_SOS_NUMBER"));
			RalvinixLabel labelManDownNumber = new RalvinixLabel();
			labelManDownNumber.setBounds(30, 50, 140, 31);
			labelManDownNumber.setTextHtml(UtilLocale.getString("TXT_MAN_DOWN_NUMBER"));
			
			tabAdditionalServices.add(labelSOSNumber, null);
			tabAdditionalServices.add(getTextFieldSOSNumber(), null);
			tabAdditionalServices.add(labelManDownNumber, null);
			tabAdditionalServices.add(getTextFieldManDownNumber(), null);

			RalvinixLabel labelVoiceMailNumber = new RalvinixLabel();
			labelVoiceMailNumber.setBounds(30, 85, 140, 31);
			labelVoiceMailNumber.setTextHtml(UtilLocale.getString("TXT_VOICE_MAIL_NUMBER"));
			tabAdditionalServices.add(labelVoiceMailNumber, null);
			tabAdditionalServices.add(getTextFieldVoiceMailNumber(), null);
			
			RalvinixLabel labelKeepPersonalDirectory = new RalvinixLabel();
			labelKeepPersonalDirectory.setBounds(30, 115, 170, 31);
			labelKeepPersonalDirectory.setTextHtml(UtilLocale.getString("TXT_KEEP_PERSONAL_DIRECTORY"));
			tabAdditionalServices.add(labelKeepPersonalDirectory, null);
			tabAdditionalServices.add(getCheckBoxKeepPersonalDirectory(), null);

			RalvinixLabel labelHotDeskingSupport = new RalvinixLabel();
			labelHotDeskingSupport.setBounds(320, 115, 170, 16);
			labelHotDeskingSupport.setText(UtilLocale.getString("TXT_HOT_DESKING_SUPPORTED"));
			// Calling add without a constraint argument behaves like add(component, null), so
			// under the null layout the component is still placed by its own bounds.
			tabAdditionalServices.add(labelHotDeskingSupport);
			tabAdditionalServices.add(getCheckBoxHotDeskingSupport());

			RalvinixLabel labelAutoLogoutOnCharge = new RalvinixLabel();
			labelAutoLogoutOnCharge.setBounds(320, 145, 170, 16);
			labelAutoLogoutOnCharge.setText(UtilLocale.getString("TXT_AUTO_LOGOUT_ON_CHARGE"));
			tabAdditionalServices.add(labelAutoLogoutOnCharge);
			tabAdditionalServices.add(getCheckBoxAutoLogoutCharge());

			RalvinixLabel labelExternal = new RalvinixLabel();
			labelExternal.setBounds(30, 145, 170, 16);
			labelExternal.setText(UtilLocale.getString("TXT_EXTERNAL_20"));
			tabAdditionalServices.add(labelExternal, null);
			tabAdditionalServices.add(getCheckBoxExternal(), null);

			RalvinixLabel labelAutoLogoutAuthenticate = new RalvinixLabel();
			labelAutoLogoutAuthenticate.setBounds(320, 175, 170, 16);
			labelAutoLogoutAuthenticate.setText(UtilLocale.getString("TXT_AUTHENTICATE_LOGOUT"));
			tabAdditionalServices.add(labelAutoLogoutAuthenticate);
			tabAdditionalServices.add(getCheckBoxAuthenticateLogout());

			RalvinixLabel labelPermanent = new RalvinixLabel();
			labelPermanent.setBounds(30, 175, 170, 16);
			labelPermanent.setText(UtilLocale.getString("TXT_PERMANENT"));
			tabAdditionalServices.add(labelPermanent);
			tabAdditionalServices.add(getCheckBoxPermanent());
			
			if(utilErrorComp != null) {
				// Registers the three number fields plus the external and permanent boxes.
				// Keep-directory and the right-hand column are not registered.
				utilErrorComp.putWithTab(PPUserType.sosNum.toString(), labelSOSNumber, textFieldSOSNumber, tabCnt);
				utilErrorComp.putWithTab(PPUserType.manDownNum.toString(), labelManDownNumber, textFieldManDownNumber, tabCnt);
				utilErrorComp.putWithTab(PPUserType.voiceboxNum.toString(), labelVoiceMailNumber, textFieldVoiceMailNumber, tabCnt);
				utilErrorComp.putWithTab(PPUserType.external.toString(), labelExternal, checkBoxExternal, tabCnt);
				utilErrorComp.putWithTab(PPUserType.permanent.toString(), labelPermanent, checkBoxPermanent, tabCnt);
			}
			tabCnt++;
		}
		return tabAdditionalServices;
	}

	protected GuiUtilTextField getTextFieldSOSNumber() {
		if (textFieldSOSNumber == null) {
			textFieldSOSNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldSOSNumber.setBounds(185, 15, 230, 18);
		}
		return textFieldSOSNumber;
	}

	protected GuiUtilTextField getTextFieldManDownNumber() {
		if (textFieldManDownNumber == null) {
			textFieldManDownNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldManDownNumber.setBounds(185, 50, 230, 18);
		}
		return textFieldManDownNumber;
	}

	protected GuiUtilTextField getTextFieldVoiceMailNumber() {
		if (textFieldVoiceMailNumber == null) {
			textFieldVoiceMailNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldVoiceMailNumber.setBounds(185, 85, 230, 18);
		}
		return textFieldVoiceMailNumber;
	}

	protected GuiUtilTristateCheckBox getCheckBoxKeepPersonalDirectory() {
		if (checkBoxKeepPersonalDirectory == null) {
			checkBoxKeepPersonalDirectory = new GuiUtilTristateCheckBox(utilChangeHandler, 210, 115);
		}
		return checkBoxKeepPersonalDirectory;
	}

	protected GuiUtilTristateCheckBox getCheckBoxHotDeskingSupport() {
		if (checkBoxHotDeskingSupport == null) {
			checkBoxHotDeskingSupport = new GuiUtilTristateCheckBox(utilChangeHandler, 500, 115);
		}
		return checkBoxHotDeskingSupport;
	}
	
	protected GuiUtilTristateCheckBox getCheckBoxAutoLogoutCharge() {
		if (checkBoxAutoLogoutCharge == null) {
			checkBoxAutoLogoutCharge = new GuiUtilTristateCheckBox(utilChangeHandler, 500, 145);
		}
		return checkBoxAutoLogoutCharge;
	}
	
	protected GuiUtilTristateCheckBox getCheckBoxExternal() {
		if (checkBoxExternal == null) {
			checkBoxExternal = new GuiUtilTristateCheckBox(utilChangeHandler, 210, 145);
		}
		return checkBoxExternal;
	}

	protected GuiUtilTristateCheckBox getCheckBoxAuthenticateLogout() {
		if (checkBoxAuthenticateLogout == null) {
			checkBoxAuthenticateLogout = new GuiUtilTristateCheckBox(utilChangeHandler, 500, 175);
			// Created disabled, like the permanent checkbox below, so neither can be toggled until
			// some other code enables it.
			checkBoxAuthenticateLogout.setEnabled(false);
		}
		return checkBoxAuthenticateLogout;
	}

	protected GuiUtilTristateCheckBox getCheckBoxPermanent() {
		if (checkBoxPermanent == null) {
			checkBoxPermanent = new GuiUtilTristateCheckBox(utilChangeHandler, 210, 175);
			checkBoxPermanent.setEnabled(false);
		}
		return checkBoxPermanent;
	}

	protected RalvinixPanel getTabUserMonitoring() {
		// Builds a single-row tab holding the monitoring mode combo. Nothing is registered, but
		// tabCnt still advances to keep the indices of later tabs aligned.
		if (tabUserMonitoring == null) {
		    labelMonitoringMode = new RalvinixLabel();
		    labelMonitoringMode.setText(UtilLocale.getString("TXT_MONITORING_MODE"));
		    labelMonitoringMode.setBounds(30, 15, 160, 16);
			
			tabUserMonitoring = new RalvinixPanel();
			tabUserMonitoring.setLayout(null);
			tabUserMonitoring.add(labelMonitoringMode, null);
			tabUserMonitoring.add(getComboBoxMonitoringMode(), null);

			tabCnt++;
		}
		return tabUserMonitoring;
	}
	
	protected GuiUtilComboBox getComboBoxMonitoringMode() {
		// The combo is created empty; this class adds no items to it.
		if (comboBoxMonitoringMode == null) {
			comboBoxMonitoringMode = new GuiUtilComboBox(utilChangeHandler);
			comboBoxMonitoringMode.setBounds(205, 10, 100, 20);
		}
		return comboBoxMonitoringMode;
	}

	
	/**
	 * given pp profiles have changed: refresh local copy if necessary
	 */
	public void refreshPpProfileItems() {
		// Does nothing until getComboBoxConfigDataProfileId has built the combo. Otherwise it
		// clears the list and adds every record from the handler in vector order, including any
		// record with id 0, and without the leading none entry that setPpProfile(int) inserts.
		// When the handler is absent the list stays empty.
		if(comboBoxConfigDataProfileId == null) return;
		comboBoxConfigDataProfileId.removeAllItems();
		
		PpProfilesHandler obj = GuiMain.getPpProfilesHandlerObject();
		if(obj != null) {
			for(Object o : obj.getPpProfilesVector()) 
				comboBoxConfigDataProfileId.addItem(o);
		}
	}

	/**
	 * Sets selected profile record in combo box based on profile id argument.
	 * An id of -1 selects the tristate text, an id not in the list shows "-".
	 */
	public void setPpProfile(int profileId) {
		if(comboBoxConfigDataProfileId == null) return;
		// The listener is switched off for the whole rebuild and switched back on at the end, so
		// the clearing, refilling and selecting all happen while it is inactive.
		comboBoxConfigDataProfileId.deactivateActionListener();
		comboBoxConfigDataProfileId.removeAllItems();

		PpProfilesHandler.PpProfileRec selected = null;

		PpProfilesHandler obj = GuiMain.getPpProfilesHandlerObject();
		if(obj != null) {
			// Whenever a handler exists, index 0 holds the none entry. getPpProfileId relies on
			// this and returns 0 whenever index 0 is selected.
			comboBoxConfigDataProfileId.addItem(PP_PROFILE_NONE); // first entry always described as "none"

			for(PpProfilesHandler.PpProfileRec o : obj.getPpProfilesVector()) {
				// Records with id 0 are skipped because the none entry already represents id 0.
				// For example, records 0, 3 and 7 with profileId 7 give the list none, 3, 7 with
				// record 7 selected.
				if(o.id != 0) {
					comboBoxConfigDataProfileId.addItem(o);
					if(o.id == profileId) selected = o;
				}
			}
		}
		if(selected != null) comboBoxConfigDataProfileId.setSelectedItem(selected);
		else {
			// profileId 0 selects the none entry, but only when the handler exists. Without a
			// handler the list is empty, and JComboBox.setSelectedIndex(0) on an empty list would
			// throw IllegalArgumentException.
			if(profileId == 0) { if(obj != null) comboBoxConfigDataProfileId.setSelectedIndex(0); }
			else {
				// A non-editable JComboBox ignores setSelectedItem for a value that is not in its
				// list. The combo is therefore made editable briefly to show either the tri-state
				// text (for -1) or "-" (for any other unknown id, such as 5 when only 3 and 7
				// exist), and then locked again.
				comboBoxConfigDataProfileId.setEditable(true);
				if(profileId == -1) comboBoxConfigDataProfileId.setSelectedItem(RalvinixTriStateText); 
				else comboBoxConfigDataProfileId.setSelectedItem("-");
				comboBoxConfigDataProfileId.setEditable(false);
			}
		}
		comboBoxConfigDataProfileId.activateActionListener();
	}

	/**
	 * Sets selected profile record in combo box based on string argument.
	 */
	public void setPpProfile(String profileStr) {
		if(comboBoxConfigDataProfileId == null) return;
		// Maps displayed text back to an id and delegates to setPpProfile(int). The tri-state text
		// gives -1, the none label gives 0, and plain digits such as "7" give 7. Any text that
		// does not parse as an integer falls back to -1 and so shows the tri-state text.
		// profileStr must be non-null.
		int profileId;

		if(profileStr.equals(RalvinixTriStateText)) profileId = -1;
		else if(profileStr.equals(PP_PROFILE_NONE)) profileId = 0;
		else {
			try {
				// Integer.valueOf accepts only an optional sign followed by decimal digits. Text
				// with spaces or letters, such as "3 - x", throws and is caught below.
				profileId = Integer.valueOf(profileStr);
			}
			catch (Exception e) {
				profileId = -1;
			}
		}
		setPpProfile(profileId);
	}

	/**
	 * Returns the profile record id of record currently selected in the combo box.
	 * 
	 * @return record id, 0 if record is "none" (default profile), -1 otherwise
	 */
	public int getPpProfileId() {
		if(comboBoxConfigDataProfileId == null) return -1;
		// Index 0 is read as the none entry and returns 0 without inspecting the item.
		if(comboBoxConfigDataProfileId.getSelectedIndex() == 0) return 0;

		Object obj = comboBoxConfigDataProfileId.getSelectedItem();
		// The selected item must be exactly of class PpProfileRec; the class comparison also
		// rejects subclasses. The tri-state text, "-", or no selection at all all return -1.
		if(obj == null || obj.getClass() != PpProfilesHandler.PpProfileRec.class) return -1;
		else return ((PpProfilesHandler.PpProfileRec)obj).id;
	}

	protected RalvinixPanel getTabConfigurationData(boolean withProfileId, boolean withLoadedStatus) {
		// Builds the configuration data tab once; the flags passed on the first call decide its
		// content, and later calls ignore them. Rows stack from y 30 in 40 px steps. With both
		// flags the profile combo is at 30, the profile-loaded status at 70 and the
		// default-profile status at 110. With only withLoadedStatus the default-profile row moves
		// up to 30. With neither flag the tab stays empty but still takes a tab index.
		if (tabConfigurationData == null) {
			int yPos = 30;
			
			tabConfigurationData = new RalvinixPanel();
			tabConfigurationData.setLayout(null);

			
			if(withProfileId) {
				RalvinixLabel labelProfileId = new RalvinixLabel();
				labelProfileId.setBounds(30, yPos, 140, 31);
				labelProfileId.setTextHtml(UtilLocale.getString("TXT_PROFILE_ID"));
				tabConfigurationData.add(labelProfileId, null);
				tabConfigurationData.add(getComboBoxConfigDataProfileId(yPos), null);
				yPos += 40;
				// The profile combo is registered under the ppProfileId name only here, so it is
				// reachable by markErrorComponent only when withProfileId was set.
				if(utilErrorComp != null) utilErrorComp.putWithTab(PPUserType.ppProfileId.name(), labelProfileId, comboBoxConfigDataProfileId, tabCnt);
			
				// The profile-loaded row is nested under withProfileId, so withLoadedStatus alone
				// produces only the default-profile row.
				if(withLoadedStatus) {
					RalvinixLabel label = new RalvinixLabel();
					label.setBounds(30, yPos, 140, 31);
					label.setTextHtml(UtilLocale.getString("TXT_PROFILE_DATA_LOADED"));

					// The status labels are created with no text. They are kept in fields so their
					// text can be set after the tab has been built.
					labelConfigDataLoadedStatus = new RalvinixLabel();
					labelConfigDataLoadedStatus.setBounds(185, yPos, 140, 16);
					
					tabConfigurationData.add(label);
					tabConfigurationData.add(labelConfigDataLoadedStatus);
					yPos += 40;
				}
			}
			if(withLoadedStatus) {
				RalvinixLabel label = new RalvinixLabel();
				label.setTextHtml(UtilLocale.getString("TXT_DEFAULT_PROFILE_LOADED"));
				label.setBounds(30, yPos, 140, 31);

				labelDefaultProfileLoadedStatus = new RalvinixLabel();
				labelDefaultProfileLoadedStatus.setBounds(185, yPos, 140, 16);
				
				tabConfigurationData.add(label);
				tabConfigurationData.add(labelDefaultProfileLoadedStatus);
			}

			tabCnt++;	
		}
		return tabConfigurationData;
	}

	protected GuiUtilComboBox getComboBoxConfigDataProfileId(int yPosProfileIdList) {
		// The y position is used only on the first call; once the combo exists, later calls return
		// it unchanged whatever y they pass. The profile methods above stay no-ops until this has
		// run.
		if (comboBoxConfigDataProfileId == null) {
			comboBoxConfigDataProfileId = new GuiUtilComboBox(utilChangeHandler);
			comboBoxConfigDataProfileId.setBounds(185, yPosProfileIdList, 150, 18);
		}
		return comboBoxConfigDataProfileId;
	}

	protected RalvinixPanel getTabUserService() {
		// Builds the user service tab: two on/off combos for reusing the SIP user name and SIP
		// authentication, then the service user name, the authentication name and a password pair,
		// with rows 35 px apart. The two name fields and the password are registered for error
		// marking; the confirmation field is not.
		if (tabUserService == null) {
			tabUserService = new RalvinixPanel();
			tabUserService.setLayout(null);
			
			RalvinixLabel label1 = new RalvinixLabel();
			label1.setBounds(30, 15, 140, 32);
			label1.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_NAME"));
			RalvinixLabel label2 = new RalvinixLabel();
			label2.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_AUTHENTICATION"));
			label2.setBounds(30, 50, 140, 32);
			RalvinixLabel label3 = new RalvinixLabel();
			label3.setTextHtml(UtilLocale.getString("TXT_USER_NAME"));
			label3.setBounds(30, 85, 140, 32);
			RalvinixLabel label4 = new RalvinixLabel();
			label4.setTextHtml(UtilLocale.getString("TXT_AUTHENTICATION_NAME"));
			label4.setBounds(30, 120, 140, 32);
			RalvinixLabel label5 = new RalvinixLabel();
			label5.setBounds(30, 155, 140, 16);
			label5.setText(UtilLocale.getString("TXT_PASSWORD"));
			RalvinixLabel label6 = new RalvinixLabel();
			label6.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
			label6.setBounds(30, 190, 140, 32);
			
			tabUserService.add(label1, null);
			tabUserService.add(getComboBoxUseSipUserName(), null);
			tabUserService.add(label2, null);
			tabUserService.add(getComboBoxUseSipUserAuth(), null);
			tabUserService.add(label3, null);
			tabUserService.add(getTextFieldServiceUserName(), null);
			tabUserService.add(label4, null);
			tabUserService.add(getTextFieldServiceAuthName(), null);
			tabUserService.add(label5, null);
			tabUserService.add(getPasswordFieldUserServicePw(), null);
			tabUserService.add(label6, null);
			tabUserService.add(getPasswordFieldUserServicePwConfirm(), null);

			if(utilErrorComp != null) {
				utilErrorComp.putWithTab(PPUserType.serviceUserName.name(), label3, textFieldServiceUserName, tabCnt);
				utilErrorComp.putWithTab(PPUserType.serviceAuthName.name(), label4, textFieldServiceAuthName, tabCnt);
				utilErrorComp.putWithTab(PPUserType.serviceAuthPassword.name(), label5, passwordFieldUserServicePw, tabCnt);
			}
			tabCnt++;
		}
		return tabUserService;
	}
	
	protected GuiUtilComboBox getComboBoxUseSipUserName() {
		if (comboBoxUseSipUserName == null) {
			comboBoxUseSipUserName = new GuiUtilComboBox(utilChangeHandler);
			comboBoxUseSipUserName.setBounds(185, 15, 100, 20);
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxUseSipUserName.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxUseSipUserName;
	}
	
	protected GuiUtilComboBox getComboBoxUseSipUserAuth() {
		if (comboBoxUseSipUserAuth == null) {
			comboBoxUseSipUserAuth = new GuiUtilComboBox(utilChangeHandler);
			comboBoxUseSipUserAuth.setBounds(185, 50, 100, 20);
			for(int i = 0; i < GlobalOnOffType.values().length; i++)
				comboBoxUseSipUserAuth.addItem(GlobalOnOffType.values()[i].toString());
		}
		return comboBoxUseSipUserAuth;
	}
	
	protected GuiUtilTextField getTextFieldServiceUserName() {
		if (textFieldServiceUserName == null) {
			textFieldServiceUserName = new GuiUtilTextField(utilChangeHandler);
			textFieldServiceUserName.setBounds(185, 85, 400, 18);
		}
		return textFieldServiceUserName;
	}

	protected GuiUtilTextField getTextFieldServiceAuthName() {
		if (textFieldServiceAuthName == null) {
			textFieldServiceAuthName = new GuiUtilTextField(utilChangeHandler);
			textFieldServiceAuthName.setBounds(185, 120, 400, 18);
		}
		return textFieldServiceAuthName;
	}
	
	protected GuiUtilPasswordFieldNew getPasswordFieldUserServicePw() {
		if (passwordFieldUserServicePw == null) {
			passwordFieldUserServicePw = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldUserServicePw.setBounds(185, 155, 240, 18);
		}
		return passwordFieldUserServicePw;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldUserServicePwConfirm() {
		if (passwordFieldUserServicePwConfirm == null) {
			passwordFieldUserServicePwConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldUserServicePwConfirm.setBounds(185, 190, 240, 18);
		}
		return passwordFieldUserServicePwConfirm;
	}

	protected RalvinixPanel getTabKeyLock() {
		// Builds the key lock tab with the enable checkbox, the time combo and a PIN pair. Only
		// the PIN is registered; markErrorComponent marks the confirmation field together with it.
		if (tabKeyLock == null) {
			tabKeyLock = new RalvinixPanel();
			tabKeyLock.setLayout(null);
			
			RalvinixLabel labelKeyLockEnable = new RalvinixLabel();
			labelKeyLockEnable.setBounds(30, 15, 140, 16);
			labelKeyLockEnable.setText(UtilLocale.getString("TXT_ACTIVE"));
			RalvinixLabel labelKeyLockTime = new RalvinixLabel();
			labelKeyLockTime.setText(UtilLocale.getString("TXT_TIME"));
			labelKeyLockTime.setBounds(30, 50, 140, 16);
			RalvinixLabel labelKeyLockPin = new RalvinixLabel();
			labelKeyLockPin.setText(UtilLocale.getString("TXT_PIN"));
			labelKeyLockPin.setBounds(30, 85, 130, 16);
			RalvinixLabel labelKeyLockPinConfirm = new RalvinixLabel();
			labelKeyLockPinConfirm.setText(UtilLocale.getString("TXT_PIN_CONFIRMATION"));
			labelKeyLockPinConfirm.setBounds(30, 120, 130, 16);

			tabKeyLock.add(labelKeyLockEnable, null);
			tabKeyLock.add(getCheckBoxKeyLockEnable(), null);
			tabKeyLock.add(labelKeyLockTime, null);
			tabKeyLock.add(getComboBoxKeyLockTime(), null);
			tabKeyLock.add(labelKeyLockPin, null);
			tabKeyLock.add(getPasswordFieldKeyLockPin(), null);
			tabKeyLock.add(labelKeyLockPinConfirm, null);
			tabKeyLock.add(getPasswordFieldKeyLockPinConfirm(), null);

			if(utilErrorComp != null) {
				utilErrorComp.putWithTab(PPUserType.keyLockPin.toString(), labelKeyLockPin, passwordFieldKeyLockPin, tabCnt);
			}
			tabCnt++;
		}
		return tabKeyLock;
	}

	protected GuiUtilTristateCheckBox getCheckBoxKeyLockEnable() {
		if (checkBoxKeyLockEnable == null) {
			checkBoxKeyLockEnable = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 15);
		}
		return checkBoxKeyLockEnable;
	}
	
	protected GuiUtilComboBox getComboBoxKeyLockTime() {
		if (comboBoxKeyLockTime == null) {
			comboBoxKeyLockTime = new GuiUtilComboBox(utilChangeHandler);
			comboBoxKeyLockTime.setBounds(185, 50, 80, 20);
			// The items are the getGuiVal strings of PPUserKeyLockTimeType in declaration order,
			// unlike the on/off combos, which use toString.
			for(int i = 0; i < PPUserKeyLockTimeType.values().length; i++)
				comboBoxKeyLockTime.addItem(PPUserKeyLockTimeType.values()[i].getGuiVal());
		}
		return comboBoxKeyLockTime;
	}

	protected GuiUtilPasswordFieldNew getPasswordFieldKeyLockPin() {
		if (passwordFieldKeyLockPin == null) {
			passwordFieldKeyLockPin = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldKeyLockPin.setBounds(185, 85, 60, 18);
		}
		return passwordFieldKeyLockPin;
	}
	
	protected GuiUtilPasswordFieldNew getPasswordFieldKeyLockPinConfirm() {
		if (passwordFieldKeyLockPinConfirm == null) {
			passwordFieldKeyLockPinConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
			passwordFieldKeyLockPinConfirm.setBounds(185, 120, 60, 18);
		}
		return passwordFieldKeyLockPinConfirm;
	}
	
	@Override
	protected void setDefaultTab() {
		// Shows the first tab through the tabbed pane inherited from the base panel.
		panelTabbed.setFirstTab();
	}
	
	@Override
	protected void markErrorComponent(String id) {
		// Looks up the component registered for id by the tab getters, switches the tabbed pane to
		// the tab index stored with it, and marks the component. If id is not registered or there
		// is no registry, the panel is left unchanged.
		if(utilErrorComp != null) {
			JComponent comp = utilErrorComp.getField(id);
			if(comp != null) {
				// The index comes from tabCnt at build time, so it selects the right tab only if
				// tabs were added to the pane in the order they were built.
				panelTabbed.setSelectedIndex(utilErrorComp.getTab(id));
				utilErrorComp.markComponent(comp);
				
				// A secret field registers only the first field of its pair, so the confirmation
				// field is marked here as well, and both fields are reset with setInitial. The
				// PIN, the SIP password and the key lock PIN each have their own branch.
				if(id.equals(PPUserType.pin.toString())) {
					utilErrorComp.markComponent(passwordFieldPINConfirm);
					// A registry hit for the PIN id means getTabGeneral has run, so both PIN
					// fields exist and are used without a null check. The same holds for the SIP
					// and key lock branches and their tabs.
					passwordFieldPIN.setInitial(); 
					passwordFieldPINConfirm.setInitial(); 
				}
				else if(id.equals(PPUserType.sipPw.toString())) {
					utilErrorComp.markComponent(passwordFieldPasswordConfirm);
					passwordFieldPassword.setInitial(); 
					passwordFieldPasswordConfirm.setInitial(); 
				}
				else if(id.equals(PPUserType.keyLockPin.toString())) {
					utilErrorComp.markComponent(passwordFieldKeyLockPinConfirm);
					passwordFieldKeyLockPin.setInitial(); 
					passwordFieldKeyLockPinConfirm.setInitial(); 
				}
			}
		}
	}

	@Override
	protected String getErrorLabelText(String id) {
		// Returns the label text registered for id, or null when id is null or no registry is set.
		if(id != null && utilErrorComp != null) return utilErrorComp.getLabelText(id);
		else return null;
	}
	
}
