/*
 * Builds, on demand, the tabbed editor for a handset user and device record. Each getTab method
 * creates its panel once, places labels and input controls at fixed pixel positions on a null
 * layout, and caches the panel in a field, so later calls return the same object. Which rows
 * appear depends on capability flags that the shared OmiManagement object reports when a tab is
 * first built. Every tab build increments tabCnt and registers its checkable inputs with
 * utilErrorComp under that index, so markErrorComponent can later switch to the right tab. A
 * profile combo box maps numeric profile ids to entries, with 0 meaning no profile and -1 the
 * tri-state value.
 */
package com.ralvinix.oamp.pp;

import static com.ralvinix.style.RalvinixCommon.RalvinixTriStateText;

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
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.ConferenceServerPPUserTypeType;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPUserKeyLockTimeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpProfilesHandler.PpProfileRec;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.util.Iterator;

import javax.swing.JComponent;

/**
 * Fields start null and are filled by the getters. utilChangeHandler and utilErrorComp are never
 * assigned in this class, so a getter that runs before they are assigned passes null to its new
 * controls and skips error registration.
 */
public class PpDetailPanel extends GuiUtilDetailPanel {
  private static final long serialVersionUID = 1L;
  /**
   * Text of the first profile-combo entry, meaning no profile. setPpProfile(String) maps exactly
   * this text to id 0, and getPpProfileId returns 0 whenever index 0 is selected, which is where
   * setPpProfile puts this entry.
   */
  private static final String PP_PROFILE_NONE = "0 - " + UtilLocale.getString("TXT_NONE");

  protected RalvinixLabel    labelUser         = null;
  protected RalvinixLabel    labelDevice       = null;
  protected RalvinixButton   buttonOK          = null;
  protected RalvinixButton   buttonCancel      = null;

  /**
   * Handed to each input control when its getter first creates it; the control keeps whatever
   * value this field held at that moment.
   */
  protected GuiUtilChangeHandler utilChangeHandler = null;
  /**
   * Registry that maps an attribute name to a label, an input and a tab index. While it is null,
   * no tab registers fields and markErrorComponent does nothing.
   */
  protected UtilErrorComp  utilErrorComp     = null;
  /**
   * Index the next tab getter records with its fields. It starts at 0 and rises by one each time a
   * tab panel is first built, so it equals the number of tabs built so far. It matches panelTabbed
   * positions only if tabs are added there in the same order their getters first run.
   */
  private int              tabCnt            = 0;

  protected boolean        externalRecords   = false;
  /**
   * Set once in the constructor and queried for capability flags when a tab is first built.
   * Because tabs are cached, a flag that changes afterwards does not alter an existing tab.
   */
  protected OmiManagement  omiManagement     = null;

  protected RalvinixPanel        tabGeneral                = null;
  protected RalvinixLabel        labelName                 = null;
  protected GuiUtilTextField   textFieldName             = null;
  protected RalvinixLabel        labelNumber               = null;
  protected GuiUtilTextField   textFieldNumber           = null;
  protected GuiUtilTextField   textFieldHierarchy1       = null;
  protected RalvinixLabel        labelHierarchy1           = null;
  protected GuiUtilTextField   textFieldHierarchy2       = null;
  protected RalvinixLabel        labelHierarchy2           = null;
  protected RalvinixLabel        labelAdditionalID         = null;
  protected GuiUtilTextField   textFieldAdditionalID     = null;
  protected RalvinixLabel              labelPIN              = null;
  protected GuiUtilPasswordFieldNew    passwordFieldPIN         = null;
  protected RalvinixLabel              labelPINConfirm        = null;
  protected GuiUtilPasswordFieldNew  passwordFieldPINConfirm  = null;

  protected RalvinixPanel        tabDECT                   = null;
  protected RalvinixLabel        labelIPEI                 = null;
  protected GuiUtilTextField   textFieldIPEI             = null;
  protected RalvinixLabel        labelDECTAuthCode         = null;
  protected GuiUtilTextField   textFieldDECTAuthCode     = null;
  protected RalvinixLabel                   labelDelSubscription       = null;
  protected GuiUtilTristateCheckBox       checkBoxDelSubscription    = null;

  protected RalvinixLabel                   labelEncryption            = null;
  protected GuiUtilTristateCheckBox       checkBoxEncryption         = null;

  protected RalvinixLabel                   labelSubscribeToPARIOnly   = null;
  protected GuiUtilTristateCheckBox       checkBoxSubscribeToPARIOnly= null;

  /* SIP */
  protected RalvinixPanel        tabSIP                              = null;
  protected RalvinixLabel        labelUserName                       = null;
  protected GuiUtilTextField    textFieldUserName                  = null;
  protected RalvinixLabel              labelPassword                 = null;
  protected GuiUtilPasswordFieldNew    passwordFieldPassword       = null;
  protected RalvinixLabel              labelPasswordConfirm          = null;
  protected GuiUtilPasswordFieldNew  passwordFieldPasswordConfirm = null;
  protected RalvinixLabel                   labelVIP                 = null;
  protected GuiUtilTristateCheckBox       checkBoxVIP              = null;
  /* SIP: visibility check and port fields */
  protected RalvinixLabel                   labelSIPRegisterCheck    = null;
  protected GuiUtilTristateCheckBox       checkBoxSIPRegisterCheck = null;
  protected RalvinixLabel                   labelFixedSIPPort        = null;
  protected GuiUtilTextField              textFieldFixedSIPPort    = null;
  protected RalvinixLabel                   labelCalculatedSIPPort   = null;
  protected GuiUtilTextField              textFieldCalculatedSIPPort = null;


  /* incoming call */
  protected RalvinixPanel                tabIncomingCall         = null;
  protected GuiUtilComboBox            comboBoxAutoAnswer      = null;
  protected GuiUtilComboBox            comboBoxMicrophoneMute  = null;
  protected GuiUtilComboBox            comboBoxWarningTone     = null;
  protected GuiUtilComboBox            comboBoxAllowBargeIn    = null;

  /* messaging */
  protected RalvinixPanel                tabMessaging            = null;
  protected RalvinixLabel                labelSendingMessagesPermission    = null;
  protected GuiUtilTristateCheckBox    checkBoxSendingMessagesPermission = null;
  protected RalvinixLabel                labelSendingVcardsPermission      = null;
  protected GuiUtilTristateCheckBox    checkBoxSendingVcardsPermission   = null;
  protected RalvinixLabel                labelReceivingVcardsPermission    = null;
  protected GuiUtilTristateCheckBox    checkBoxReceivingVcardsPermission = null;

  /* locating */
  protected RalvinixPanel                tabLocating                    = null;
  protected RalvinixLabel                labelLocatingPermission        = null;
  protected RalvinixLabel                labelTracking                  = null;
  protected RalvinixLabel                labelDECTLocatable             = null;
  protected RalvinixLabel                labelBTLocatable               = null;
  protected GuiUtilTristateCheckBox    checkBoxTracking               = null;
  protected GuiUtilTristateCheckBox    checkBoxDECTLocatable          = null;
  protected GuiUtilTristateCheckBox    checkBoxLocatingPermission     = null;
  protected RalvinixLabel                labelLocatingRequired          = null;
  protected RalvinixLabel                labelDECTLocatingLicenseRequired = null;

  /* additional services */
  protected RalvinixPanel                    tabAdditionalServices           = null;
  protected GuiUtilTextField               textFieldSOSNumber              = null;
  protected GuiUtilTextField               textFieldManDownNumber          = null;
  protected GuiUtilTextField               textFieldVoiceMailNumber        = null;
  protected GuiUtilTristateCheckBox        checkBoxKeepPersonalDirectory   = null;
  protected GuiUtilTristateCheckBox        checkBoxHotDeskingSupport       = null;
  protected GuiUtilTristateCheckBox        checkBoxAutoLogoutCharge        = null;
  protected GuiUtilTristateCheckBox        checkBoxExternal                = null;
  protected GuiUtilTristateCheckBox        checkBoxAllowVideoStream        = null;
  protected GuiUtilTristateCheckBox        checkBoxAuthenticateLogout      = null;
  protected GuiUtilTristateCheckBox        checkBoxPermanent               = null;

  /* user monitoring */
  protected RalvinixPanel                tabUserMonitoring       = null;
  protected RalvinixLabel                labelMonitoringMode     = null;
  protected GuiUtilComboBox            comboBoxMonitoringMode  = null;

  /* conference server */
  protected RalvinixPanel                tabConference = null;
  protected RalvinixLabel                labelConferenceServerType = null;
  protected GuiUtilComboBox            comboBoxConferenceServerType = null;
  protected RalvinixLabel                labelConferenceServerURI = null;
  protected GuiUtilTextField           textFieldConferenceServerURI = null;

  /* configuration data */
  protected RalvinixPanel                tabConfigurationData    = null;
  /**
   * Holds PpProfileRec items and, after setPpProfile, the no-profile text at index 0. It stays
   * null unless the configuration tab is built with existProfileId true, and the profile methods
   * test for that.
   */
  protected GuiUtilComboBox            comboBoxConfigDataProfileId = null;
  protected RalvinixLabel                labelConfigDataLoadedStatus = null;
  protected RalvinixLabel                labelDefaultProfileLoadedStatus = null;

  /* user service */
  protected RalvinixPanel                tabUserService = null;
  protected GuiUtilComboBox            comboBoxUseSipUserName = null;
  protected GuiUtilComboBox            comboBoxUseSipUserAuth = null;
  protected GuiUtilTextField           textFieldServiceUserName = null;
  protected GuiUtilTextField           textFieldServiceAuthName = null;
  protected GuiUtilPasswordFieldNew    passwordFieldUserServicePw = null;
  protected GuiUtilPasswordFieldNew    passwordFieldUserServicePwConfirm = null;

  /* key lock */
  protected RalvinixPanel                tabKeyLock = null;
  protected GuiUtilTristateCheckBox    checkBoxKeyLockEnable = null;
  protected GuiUtilComboBox            comboBoxKeyLockTime = null;
  protected GuiUtilPasswordFieldNew    passwordFieldKeyLockPin = null;
  protected GuiUtilPasswordFieldNew    passwordFieldKeyLockPinConfirm = null;
  
  /**
   * Fetches the management object up front, because the tab getters query its capability flags
   * while they build their rows.
   */
  public PpDetailPanel() {
    super(300, 180);
    omiManagement = GuiMain.getOmiManagementObject();
  }

  /**
   * Creates the device and user header labels with the header font and colour. It does not add
   * them to any panel itself.
   */
  protected void initialize() {
    labelDevice = new RalvinixLabel();
    labelDevice.setText(UtilLocale.getString("TXT_PP_DEVICE"));
    labelDevice.setFont(RalvinixCommon.RalvinixFontHeader);
    labelDevice.setForeground(RalvinixCommon.MitelStatusBarForeground);

    labelUser = new RalvinixLabel();
    labelUser.setText(UtilLocale.getString("TXT_PP_USER"));
    labelUser.setFont(RalvinixCommon.RalvinixFontHeader);
    labelUser.setForeground(RalvinixCommon.MitelStatusBarForeground);
  }

  /**
   * Not lazy like the field getters: each call builds a fresh button, disabled at first, and
   * stores it in buttonOK, replacing any earlier one.
   */
  protected RalvinixButton getButtonOK() {
    buttonOK = new RalvinixButton();
    buttonOK.setText(UtilLocale.getString("TXT_OK"));
    buttonOK.setEnabled(false);

    return buttonOK;
  }

  /**
   * Also builds a new button on every call and replaces buttonCancel; unlike OK, it starts
   * enabled.
   */
  protected RalvinixButton getButtonCancel() {
    buttonCancel = new RalvinixButton();
    buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));

    return buttonCancel;
  }

  /**
   * Lays the general fields out in two columns, with labels at x 30 and inputs at x 170, and rows
   * about 30 pixels apart from y 15. The PIN and PIN-confirmation rows exist only when unbound
   * devices are reported. In that case passwordFieldPIN is registered for error marking, and
   * markErrorComponent marks the confirmation field indirectly.
   */
  protected RalvinixPanel getTabGeneral() {
    if (tabGeneral == null) {
      labelName = new RalvinixLabel();
      labelName.setBounds(30, 15, 130, 18);
      labelName.setText(UtilLocale.getString("TXT_NAME"));

      labelNumber = new RalvinixLabel();
      // The html wrapper lets the long label wrap onto a second line, which is why its height is
      // 32 rather than the 16 used for one-line labels.
      labelNumber.setText("<html>" + UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME") + "</html>");
      labelNumber.setBounds(30, 45, 130, 32);
      
      labelHierarchy1 = new RalvinixLabel();
      labelHierarchy1.setText(UtilLocale.getString("TXT_DESCRIPTION") + " 1");
      labelHierarchy1.setBounds(30, 80, 130, 16);
      
      labelHierarchy2 = new RalvinixLabel();
      labelHierarchy2.setText(UtilLocale.getString("TXT_DESCRIPTION") + " 2");
      labelHierarchy2.setBounds(30, 110, 130, 16);
      
      labelAdditionalID = new RalvinixLabel();
      // Height 32 leaves room for the two-line html wording that may be chosen below.
      labelAdditionalID.setBounds(30, 140, 130, 32);

      // The login wording appears only when both unbound devices and SIP are reported. Every other
      // combination falls back to the plain additional-ID text, so both else branches give the
      // same result.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
          labelAdditionalID.setText("<html>" + UtilLocale.getString("TXT_LOGIN_ADDITIONAL_ID") + "</html>");
        } else {
          labelAdditionalID.setText(UtilLocale.getString("TXT_ADDITIONAL_ID"));
        }
      } else {
        labelAdditionalID.setText(UtilLocale.getString("TXT_ADDITIONAL_ID"));
      }

      // These labels stay null unless unbound devices are reported. The add and registration steps
      // below repeat the same flag check before using them.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
        labelPIN = new RalvinixLabel();
        labelPIN.setText(UtilLocale.getString("TXT_PIN"));
        labelPIN.setBounds(30, 175, 130, 16);

        labelPINConfirm = new RalvinixLabel();
        labelPINConfirm.setText(UtilLocale.getString("TXT_PIN_CONFIRMATION"));
        labelPINConfirm.setBounds(30, 205, 130, 16);
      }  

      tabGeneral = new RalvinixPanel();
 
      // With a null layout, the setBounds calls here and in the field getters alone decide
      // position and size.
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

      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
        tabGeneral.add(labelPIN, null);
        tabGeneral.add( getPasswordFieldPIN(), null);

        tabGeneral.add(labelPINConfirm, null);
        tabGeneral.add( getPasswordFieldPINConfirm(), null);
      }

      // Registers each field under its record attribute name with the current tab index.
      // markErrorComponent and getErrorLabelText use this to find the label, the input and the tab
      // to select. The whole step is skipped when no registry has been assigned.
      if (utilErrorComp != null) {
        utilErrorComp.putWithTab(PPUserType.name.toString(), labelName, textFieldName, tabCnt);
        utilErrorComp.putWithTab(PPUserType.num.toString(), labelNumber, textFieldNumber, tabCnt);
        utilErrorComp.putWithTab(PPUserType.hierarchy1.toString(), labelHierarchy1, textFieldHierarchy1, tabCnt);
        utilErrorComp.putWithTab(PPUserType.hierarchy2.toString(), labelHierarchy2, textFieldHierarchy2, tabCnt);
        utilErrorComp.putWithTab(PPUserType.addId.toString(), labelAdditionalID, textFieldAdditionalID, tabCnt);
        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
          utilErrorComp.putWithTab(PPUserType.pin.toString(), labelPIN, passwordFieldPIN, tabCnt);
      }

      // Counted once per panel, because this block runs only while tabGeneral is still null.
      tabCnt++;
    }
    return tabGeneral;
  }

  /**
   * Lazily creates the PIN field at y 175, beside labelPIN. The change handler is captured here,
   * so one assigned later is not passed to this field.
   */
  protected GuiUtilPasswordFieldNew getPasswordFieldPIN() {
    if (passwordFieldPIN == null) {
      passwordFieldPIN = new GuiUtilPasswordFieldNew(utilChangeHandler);
      passwordFieldPIN.setBounds(170, 175, 60, 18);
    }  

  

    return passwordFieldPIN;
  }

  /**
   * Confirmation counterpart at y 205. When the pin attribute is flagged, markErrorComponent marks
   * it and resets it together with the PIN field.
   */
  protected GuiUtilPasswordFieldNew getPasswordFieldPINConfirm() {
    if (passwordFieldPINConfirm == null) {
      passwordFieldPINConfirm = new GuiUtilPasswordFieldNew(utilChangeHandler);
      passwordFieldPINConfirm.setBounds(170, 205, 60, 18);
    }  

  

    return passwordFieldPINConfirm;
  }

  /**
   * Created once on the row of labelName (y 15). Later calls return the same instance, so the
   * panel and the error registry refer to one object.
   */
  protected GuiUtilTextField getTextFieldName() {
    if (textFieldName == null) {
      textFieldName = new GuiUtilTextField(utilChangeHandler);
      textFieldName.setBounds(170, 15, 150, 18);
    }  

  

    return textFieldName;
  }

  /**
   * Wider than the other general inputs (230 pixels) to hold a phone number or SIP user name.
   */
  protected GuiUtilTextField getTextFieldNumber() {
    if (textFieldNumber == null) {
      textFieldNumber = new GuiUtilTextField(utilChangeHandler);
      textFieldNumber.setBounds(170, 45, 230, 18);
    }  

 

    return textFieldNumber;
  }

  /**
   * First description input at y 80, aligned with labelHierarchy1.
   */
  protected GuiUtilTextField getTextFieldHierarchy1() {
    if (textFieldHierarchy1 == null) {
      textFieldHierarchy1 = new GuiUtilTextField(utilChangeHandler);
      textFieldHierarchy1.setBounds(170, 80, 150, 18);
    }  

 
    return textFieldHierarchy1;
  }

  /**
   * Second description input at y 110, aligned with labelHierarchy2.
   */
  protected GuiUtilTextField getTextFieldHierarchy2() {
    if (textFieldHierarchy2 == null) {
      textFieldHierarchy2 = new GuiUtilTextField(utilChangeHandler);
      textFieldHierarchy2.setBounds(170, 110, 150, 18);
    }  

 

    return textFieldHierarchy2;
  }

  /**
   * Narrow 60-pixel field at y 140, level with the first line of the possibly two-line
   * additional-ID label.
   */
  protected GuiUtilTextField getTextFieldAdditionalID() {
    if (textFieldAdditionalID == null) {
      textFieldAdditionalID = new GuiUtilTextField(utilChangeHandler);
      textFieldAdditionalID.setBounds(170, 140, 60, 18);
    }  

 

    return textFieldAdditionalID;
  }

  /**
   * Builds the DECT panel with labels at x 30 and controls at x 180 to 185. The
   * delete-subscription row moves down 40 pixels when the subscribe-to-PARI-only row is present,
   * and that row's label and checkbox both start hidden. Only the IPEI and authentication-code
   * fields are registered for error marking.
   */
  protected RalvinixPanel getTabDECT() {
    
    if (tabDECT == null) {
      /* DECT layout parameters */
      int delSubscriptionY = 130;
      
      labelIPEI = new RalvinixLabel();
      labelIPEI.setText("IPEI");
      labelIPEI.setBounds(30, 15, 91, 16);
      
      labelDECTAuthCode = new RalvinixLabel();
      labelDECTAuthCode.setBounds(30, 45, 140, 48);
      labelDECTAuthCode.setText("<html>" + UtilLocale.getString("TXT_DECT_AUTHENTICATION_CODE") + "</html>");

      /* parameter 'Encryption' */
      labelEncryption = new RalvinixLabel();
      labelEncryption.setBounds(30, 90, 140, 16);
      labelEncryption.setText(UtilLocale.getString("TXT_ENCRYPTION"));
      
      /* parameter 'Subscribe To PARI Only' */
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
        labelSubscribeToPARIOnly = new RalvinixLabel();
        labelSubscribeToPARIOnly.setTextHtml(UtilLocale.getString("TXT_SUBSCRIBE_TO_PARI_ONLY"));
        labelSubscribeToPARIOnly.setBounds(30, 130, 140, 32);
        // Example: with user-device sync reported, delSubscriptionY becomes 130 + 40 = 170, so the
        // delete row sits below the PARI-only row instead of on top of it.
        delSubscriptionY += 40;
      }
      
      labelDelSubscription = new RalvinixLabel();
      labelDelSubscription.setText("<html>" + UtilLocale.getString("TXT_DELETE_SUBSCRIPTION") + "</html>");
      labelDelSubscription.setBounds(30, delSubscriptionY, 140, 32);
      // Hidden when created. Nothing in this class makes it visible, so other code has to show it.
      labelDelSubscription.setVisible(false);
     

      /* DECT tab data layout */
      tabDECT = new RalvinixPanel();

      tabDECT.setLayout(null);

      /* tab IPEI */
      tabDECT.add(labelIPEI, null);
      tabDECT.add(getTextFieldIPEI(), null);

      /* tab DECT auth code */
      tabDECT.add(labelDECTAuthCode, null);
      tabDECT.add(getTextFieldDECTAuthCode(), null);
      
      /* tab encryption */
      tabDECT.add(labelEncryption, null);
      tabDECT.add(getCheckBoxEncryption(), null);
      
      /* tab Delete Subscription checkbox */
      tabDECT.add(labelDelSubscription, null);
      // Passes the computed row so the checkbox lines up with its label. The value is used only
      // when the checkbox is first built.
      tabDECT.add(getCheckBoxDelSubscription(delSubscriptionY), null);
      
      /* tab Subscribe To PARI Only checkbox */
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
        tabDECT.add(labelSubscribeToPARIOnly, null);
        tabDECT.add(getCheckBoxSubscribeToPARIOnly(), null);
      }
      
      if (utilErrorComp != null) {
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

  /**
   * Box at y 85, five pixels above its label row at 90. The other DECT checkboxes use the same
   * offset.
   */
  protected GuiUtilTristateCheckBox getCheckBoxEncryption() {
    if (checkBoxEncryption == null) {
      checkBoxEncryption = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxEncryption.setBounds(180, 85, 20, 20);
    }  

    return(checkBoxEncryption);
  }

  /**
   * Places the box 5 pixels above the label row, for example y 125 for a label at 130 or y 165 for
   * one at 170. The y argument is ignored once the box exists, and the box starts hidden like its
   * label.
   */
  protected GuiUtilTristateCheckBox getCheckBoxDelSubscription(int y) {
    if (checkBoxDelSubscription == null) {
      checkBoxDelSubscription = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxDelSubscription.setBounds(180, y-5, 20, 20);
      checkBoxDelSubscription.setVisible(false);
    }  

    return(checkBoxDelSubscription);
  }

  /**
   * Fixed at y 125, beside the PARI-only label at 130. It is added to the panel only when
   * user-device sync is reported.
   */
  protected GuiUtilTristateCheckBox getCheckBoxSubscribeToPARIOnly() {
    if (checkBoxSubscribeToPARIOnly == null) {
      checkBoxSubscribeToPARIOnly = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxSubscribeToPARIOnly.setBounds(180, 125, 20, 20);
    }  

    return(checkBoxSubscribeToPARIOnly);
  }

  /**
   * Builds the SIP panel. The authentication user name row is added and registered only when SIP
   * is reported; the password, VIP, visibility-check and port rows are added unconditionally. The
   * fixed port field is editable and registered, while the calculated port beside it at x 455 is
   * read-only.
   */
  protected RalvinixPanel getTabSIP() {
    if (tabSIP == null) {
      tabSIP = new RalvinixPanel();

      tabSIP.setLayout(null);

      labelUserName = new RalvinixLabel();
      labelUserName.setBounds(30, 15, 140, 32);
      labelUserName.setText("<html>" + UtilLocale.getString("TXT_AUTHENTICATION_USER_NAME") + "</html>");


      labelPassword = new RalvinixLabel();
      labelPassword.setBounds(30, 50, 140, 16);
      labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));


      labelPasswordConfirm = new RalvinixLabel();
      labelPasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
      labelPasswordConfirm.setBounds(30, 85, 140, 32);

      labelVIP = new RalvinixLabel();
      labelVIP.setText(UtilLocale.getString("TXT_VIP"));
      labelVIP.setBounds(30, 120, 140, 16);

      /* visibility check and port fields */
      labelSIPRegisterCheck = new RalvinixLabel();
      // Given 52 pixels of height so the long wrapped wording fits above the port row at y 200.
      labelSIPRegisterCheck.setText("<html>" + UtilLocale.getString("TXT_USED_FOR_VISIBILITY_CHECKS") + "</html>");
      labelSIPRegisterCheck.setBounds(30, 150, 140, 52);

      labelFixedSIPPort = new RalvinixLabel();
      labelFixedSIPPort.setText(UtilLocale.getString("TXT_FIXED_PORT"));
      labelFixedSIPPort.setBounds(30, 200, 140, 16);
      
      labelCalculatedSIPPort = new RalvinixLabel();
      labelCalculatedSIPPort.setText(UtilLocale.getString("TXT_CALCULATED_PORT"));
      labelCalculatedSIPPort.setBounds(300, 200, 140, 16);


      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
        tabSIP.add(labelUserName, null);
        tabSIP.add( getTextFieldUserName(), null);
      }

      tabSIP.add(labelPassword, null);
      tabSIP.add( getPasswordFieldPassword(), null);

      tabSIP.add(labelPasswordConfirm, null);
      tabSIP.add( getPasswordFieldPasswordConfirm(), null);

      tabSIP.add(labelVIP, null);
      tabSIP.add(getCheckBoxVIP(), null);

      tabSIP.add(labelSIPRegisterCheck, null);
      tabSIP.add(getCheckBoxSIPRegisterCheck(), null);

      // SIP port
      tabSIP.add(labelFixedSIPPort);
      tabSIP.add(getTextFieldSIPPort());
      tabSIP.add(labelCalculatedSIPPort);
      tabSIP.add(getTextFieldCalculatedSIPPort());

      if (utilErrorComp != null) {
        // Repeats the SIP flag check used when adding the row, so textFieldUserName is registered
        // only when it was created.
        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
          utilErrorComp.putWithTab(PPUserType.sipAuthId.toString(), labelUserName,
              textFieldUserName, tabCnt);
        }

        // Only the first password field is registered. When this attribute is flagged,
        // markErrorComponent also marks the confirmation field and resets both.
        utilErrorComp.putWithTab(PPUserType.sipPw.toString(), labelPassword,
            passwordFieldPassword, tabCnt);
        // These keys come from name(), while the other registrations use toString(); a lookup must
        // pass the string in the same form to find these fields.
        utilErrorComp.putWithTab(PPUserType.vip.name(), labelVIP,
            checkBoxVIP, tabCnt);
        utilErrorComp.putWithTab(PPUserType.fixedSipPort.name(), labelFixedSIPPort,
            textFieldFixedSIPPort, tabCnt);
      }
      tabCnt++;
    }

    return tabSIP;
  }

  /**
   * The widest input on the tab (400 pixels). It stays null if getTabSIP skipped the user-name
   * row.
   */
  protected GuiUtilTextField getTextFieldUserName() {
    if (textFieldUserName == null) {
      textFieldUserName = new GuiUtilTextField(utilChangeHandler);
      textFieldUserName.setBounds(185, 15, 400, 18);
    }  

    return textFieldUserName;
  }

  /**
   * Password at y 50 and confirmation at y 85 share one width, and each keeps the change handler
   * current when it was created.
   */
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

  /**
   * Tri-state box at y 120 beside labelVIP, registered under the VIP attribute.
   */
  protected GuiUtilTristateCheckBox getCheckBoxVIP() {
    if (checkBoxVIP == null) {
      checkBoxVIP = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxVIP.setBounds(180, 120, 20, 20);
    }  

    return(checkBoxVIP);
  }

  /**
   * The long explanation goes into the tooltip, while the label carries only the short wording.
   */
  protected GuiUtilTristateCheckBox getCheckBoxSIPRegisterCheck() {
    if (checkBoxSIPRegisterCheck == null) {
      checkBoxSIPRegisterCheck = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxSIPRegisterCheck.setBounds(180, 150, 20, 20);
      checkBoxSIPRegisterCheck.setToolTipText(UtilLocale.getString("TXT_USED_FOR_VISIBILITY_CHECKS_HELP"));
    }  

    return(checkBoxSIPRegisterCheck);
  }

  /**
   * Private: outside code reaches the fixed port only through getTabSIP and the protected field.
   */
  private GuiUtilTextField getTextFieldSIPPort() {
    if (textFieldFixedSIPPort == null) {
      textFieldFixedSIPPort = new GuiUtilTextField(utilChangeHandler);
      textFieldFixedSIPPort.setBounds(185, 200, 60, 18);
    }  

    return(textFieldFixedSIPPort);
  }
  
  /**
   * setEditable(false) stops typing, but the field still receives the change handler; its value
   * must be written by other code.
   */
  private GuiUtilTextField getTextFieldCalculatedSIPPort() {
    if (textFieldCalculatedSIPPort == null) {
      textFieldCalculatedSIPPort = new GuiUtilTextField(utilChangeHandler);
      textFieldCalculatedSIPPort.setBounds(455, 200, 60, 18);
      textFieldCalculatedSIPPort.setEditable(false);
    }  

    return(textFieldCalculatedSIPPort);
  }

  /**
   * Four on/off combo rows 35 pixels apart from y 15. The labels are locals and none of the combos
   * is registered for error marking, but tabCnt still advances so later tab indices stay in step.
   */
  protected RalvinixPanel getTabIncomingCall() {
    if(tabIncomingCall == null)
    {
      tabIncomingCall = new RalvinixPanel();
      tabIncomingCall.setLayout(null);

      RalvinixLabel labelAutoAnswer = new RalvinixLabel();
      labelAutoAnswer.setBounds(30, 15, 140, 18);
      labelAutoAnswer.setText(UtilLocale.getString("TXT_AUTO_ANSWER"));

      RalvinixLabel labelMicrophoneMute = new RalvinixLabel();
      labelMicrophoneMute.setText(UtilLocale.getString("TXT_MICROPHONE_MUTE") );
      labelMicrophoneMute.setBounds(30, 50, 140, 18);

      RalvinixLabel labelWarningTone = new RalvinixLabel();
      labelWarningTone.setBounds(30, 85, 140, 18);
      labelWarningTone.setText(UtilLocale.getString("TXT_WARNING_TONE"));

      RalvinixLabel labelAllowBargeIn = new RalvinixLabel();
      labelAllowBargeIn.setText(UtilLocale.getString("TXT_ALLOW_BARGE_IN"));
      labelAllowBargeIn.setBounds(30, 120, 140, 18);

      tabIncomingCall.add( labelAutoAnswer );
      tabIncomingCall.add( getComboBoxAutoAnswer() );
      tabIncomingCall.add( labelMicrophoneMute );
      tabIncomingCall.add( getComboBoxMicrophoneMute() );
      tabIncomingCall.add( labelWarningTone );
      tabIncomingCall.add( getComboBoxWarningTone() );
      tabIncomingCall.add( labelAllowBargeIn );
      tabIncomingCall.add( getComboBoxAllowBargeIn() );
      tabCnt++;
    }
    return tabIncomingCall;
  }

  /**
   * Items are the string forms of GlobalOnOffType in declaration order, so item index i
   * corresponds to values()[i].
   */
  protected GuiUtilComboBox getComboBoxAutoAnswer(){
    if(comboBoxAutoAnswer == null)
    {
      comboBoxAutoAnswer = new GuiUtilComboBox(utilChangeHandler);
      comboBoxAutoAnswer.setBounds(185, 15, 100, 20);

      /* set values for 'AutoAnswer'  */
      for (int i=0; i < GlobalOnOffType.values().length; i++){
        comboBoxAutoAnswer.addItem((GlobalOnOffType.values()[i]).toString());
      }
    }  
    return comboBoxAutoAnswer;
  }
  
  /**
   * Same on/off item list as the auto-answer combo, one row lower at y 50.
   */
  protected GuiUtilComboBox getComboBoxMicrophoneMute(){
    if(comboBoxMicrophoneMute== null)
    {
      comboBoxMicrophoneMute = new GuiUtilComboBox(utilChangeHandler);
      comboBoxMicrophoneMute.setBounds(185, 50, 100, 20);
      
      /* set values for 'MicrophoneMute' */
      for (int i=0; i < GlobalOnOffType.values().length; i++){
        comboBoxMicrophoneMute.addItem((GlobalOnOffType.values()[i]).toString());
      }
    }  
    return comboBoxMicrophoneMute;
  }

  /**
   * On/off items again, at y 85.
   */
  protected GuiUtilComboBox getComboBoxWarningTone(){
    if(comboBoxWarningTone == null)
    {
      comboBoxWarningTone = new GuiUtilComboBox(utilChangeHandler);
      comboBoxWarningTone.setBounds(185, 85, 100, 20);

      /* set values for 'WarningTone' */
      for (int i=0; i < GlobalOnOffType.values().length; i++){
        comboBoxWarningTone.addItem((GlobalOnOffType.values()[i]).toString()); 
      }
    }  
    return comboBoxWarningTone;
  }

  /**
   * On/off items again, at y 120.
   */
  protected GuiUtilComboBox getComboBoxAllowBargeIn(){
    if(comboBoxAllowBargeIn== null)
    {
      comboBoxAllowBargeIn = new GuiUtilComboBox(utilChangeHandler);
      comboBoxAllowBargeIn.setBounds(185, 120, 100, 20);

      /* set values for 'Allow BargeIn' **/
      for (int i=0; i < GlobalOnOffType.values().length; i++){
        comboBoxAllowBargeIn.addItem((GlobalOnOffType.values()[i]).toString());
      }
    }  
    return comboBoxAllowBargeIn;
  }

  /**
   * Server type combo at y 15 and URL field at y 45, both at x 150. Only the URL is registered for
   * error marking.
   */
  protected RalvinixPanel getTabConference() {
    
    if (tabConference == null) {
      labelConferenceServerType = new RalvinixLabel();
      labelConferenceServerType.setBounds(30, 15, 110, 16);
      labelConferenceServerType.setText(UtilLocale.getString("TXT_SERVER_TYPE"));
      
      labelConferenceServerURI = new RalvinixLabel();
      labelConferenceServerURI.setBounds(30, 45, 110, 16);
      labelConferenceServerURI.setText(UtilLocale.getString("TXT_URL"));

      tabConference = new RalvinixPanel();

      tabConference.setLayout(null);

      /* Server Type combo box */
      tabConference.add(labelConferenceServerType, null);
      tabConference.add(getComboBoxConferenceServerType(), null);

      /* URL text field */
      tabConference.add(labelConferenceServerURI, null);
      tabConference.add(getTextFieldConferenceServerURI(), null);

      
      if (utilErrorComp != null)
        utilErrorComp.putWithTab(PPUserType.conferenceServerURI.toString(), labelConferenceServerURI, textFieldConferenceServerURI, tabCnt);

      tabCnt++;
    }

    return tabConference;
  }

  /**
   * Created empty; no server-type items are added in this class.
   */
  protected GuiUtilComboBox getComboBoxConferenceServerType(){
    if(comboBoxConferenceServerType == null)
    {
      comboBoxConferenceServerType = new GuiUtilComboBox(utilChangeHandler);
      comboBoxConferenceServerType.setBounds(150, 15, 170, 20);
    }  
    return(comboBoxConferenceServerType);
  }
  
  /**
   * Private, and read through its field by enableTextFieldConferenceServerURI, so getTabConference
   * must have run before that method is called.
   */
  private GuiUtilTextField getTextFieldConferenceServerURI() {
    if(textFieldConferenceServerURI== null)
    {
      textFieldConferenceServerURI = new GuiUtilTextField(utilChangeHandler);
      textFieldConferenceServerURI.setBounds(150, 45, 400, 18);
    }  
    return(textFieldConferenceServerURI);
  }
  
  /**
   * Enables the URL field only for the External and ExternalBlindTransfer server types; the
   * tri-state text and every other type disable it. Example: the GUI text of External enables it,
   * while the tri-state text disables it without being converted to an enum. serverType must not
   * be null, and the field must already exist.
   */
  protected void enableTextFieldConferenceServerURI(String serverType) {
    boolean enable = false;
    
    // Tested first because the tri-state text is not a server type and is never passed to
    // guiValueToEnum.
    if (!serverType.equals(RalvinixTriStateText)) {
      ConferenceServerPPUserTypeType type = ConferenceServerPPUserTypeType.guiValueToEnum(serverType);
        
      if ((type.equals(ConferenceServerPPUserTypeType.External)) ||
          (type.equals(ConferenceServerPPUserTypeType.ExternalBlindTransfer)))
      {
           enable = true;
      }
    }
    
    textFieldConferenceServerURI.setEnabled(enable);
    
  }
  
  /**
   * Three permission rows 45 pixels apart. The labels are html so they wrap within 160 by 31
   * pixels. The sending-message and sending-vCard permissions are registered for error marking.
   */
  protected RalvinixPanel getTabMessaging() {
    if(tabMessaging == null)
    {
      labelSendingMessagesPermission = new RalvinixLabel();
      labelSendingMessagesPermission.setText("<html>" + UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION") + "</html>");
      labelSendingMessagesPermission.setBounds(30, 15, 160, 31);

      labelSendingVcardsPermission = new RalvinixLabel();
      labelSendingVcardsPermission.setText("<html>" + UtilLocale.getString("TXT_SENDING_VCARDS_PERMISSION") + "</html>");
      labelSendingVcardsPermission.setBounds(30, 60, 160, 31);

      labelReceivingVcardsPermission = new RalvinixLabel();
      labelReceivingVcardsPermission.setText("<html>" + UtilLocale.getString("TXT_RECEIVING_VCARDS_PERMISSION") + "</html>");
      labelReceivingVcardsPermission.setBounds(30, 105, 160, 31);

      tabMessaging = new RalvinixPanel();
      tabMessaging.setLayout(null);

      tabMessaging.add(labelSendingMessagesPermission, null);
      tabMessaging.add(getCheckBoxSendingMessagesPermission(), null);
      tabMessaging.add(labelSendingVcardsPermission, null);
      tabMessaging.add(getCheckBoxSendingVcardsPermission(), null);
      tabMessaging.add(labelReceivingVcardsPermission, null);
      tabMessaging.add(getCheckBoxReceivingVcardsPermission(), null);
      if (utilErrorComp != null) {
        utilErrorComp.putWithTab(PPUserType.msgRight.toString(), labelSendingMessagesPermission, checkBoxSendingMessagesPermission, tabCnt);
        utilErrorComp.putWithTab(PPUserType.sendVcardRight.toString(), labelSendingVcardsPermission, checkBoxSendingVcardsPermission, tabCnt);
      }  
      tabCnt++;
    }
    return tabMessaging;
  }

  /**
   * Box at y 10, five pixels above its label row at 15, in the x 205 column shared with the other
   * messaging boxes.
   */
  protected GuiUtilTristateCheckBox getCheckBoxSendingMessagesPermission(){
    if (checkBoxSendingMessagesPermission == null)
    {
      checkBoxSendingMessagesPermission = new GuiUtilTristateCheckBox();
      checkBoxSendingMessagesPermission.setBounds(205, 10, 20, 20);
    }  
    return checkBoxSendingMessagesPermission;
  }

  /**
   * The tooltip fills the localized requirement template with the name of the sending-messages
   * permission via String.format, so the user sees which setting this one depends on.
   */
  protected GuiUtilTristateCheckBox getCheckBoxSendingVcardsPermission(){
    if (checkBoxSendingVcardsPermission == null)
    {
      checkBoxSendingVcardsPermission = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxSendingVcardsPermission.setBounds(205, 55, 20, 20);
      checkBoxSendingVcardsPermission.setToolTipText(String.format(UtilLocale.getString("TXT_REQUIRES_*_TO_BE_SET"), 
          UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION")));
    }  
    return checkBoxSendingVcardsPermission;
  }

  /**
   * Box at y 100 for the label row at 105.
   */
  protected GuiUtilTristateCheckBox getCheckBoxReceivingVcardsPermission(){
    if (checkBoxReceivingVcardsPermission == null)
    {
      checkBoxReceivingVcardsPermission = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxReceivingVcardsPermission.setBounds(205, 100, 20, 20);
    }  
    return checkBoxReceivingVcardsPermission;
  }

  /**
   * Checkboxes sit in a column at x 220, with explanatory labels at x 245 to the right of the
   * locating-permission and DECT-locatable boxes; the tracking row has no such note. Locating
   * permission and DECT locatable are registered for error marking.
   */
  protected RalvinixPanel getTabLocating() {
    if(tabLocating == null)
    {
      labelLocatingPermission = new RalvinixLabel();
      labelLocatingPermission.setText("<html>" + UtilLocale.getString("TXT_LOCATING_PERMISSION") + "</html>");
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

      if (utilErrorComp != null) {
         utilErrorComp.putWithTab(PPUserType.locRight.toString(), labelLocatingPermission, checkBoxLocatingPermission, tabCnt);
         utilErrorComp.putWithTab(PPUserType.locatable.toString(), labelDECTLocatable, checkBoxDECTLocatable, tabCnt);
      }
      tabCnt++;
    }

    return tabLocating;
  }

  /**
   * Box at y 10 beside the two-line locating-permission label that starts at 15.
   */
  protected GuiUtilTristateCheckBox getCheckBoxLocatingPermission(){
    if (checkBoxLocatingPermission == null)
    {
      checkBoxLocatingPermission = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxLocatingPermission.setBounds(220, 10, 20, 20);
    }  

    return checkBoxLocatingPermission;
  }

  /**
   * Box at y 40 for the tracking label at 45; it is not registered for errors.
   */
  protected GuiUtilTristateCheckBox getCheckBoxTracking(){
    if (checkBoxTracking == null)
    {
      checkBoxTracking = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxTracking.setBounds(220, 40, 20, 20);
    }  

    return checkBoxTracking;
  }

  /**
   * Box at y 70 for the DECT-locatable label at 75, with the licence note to its right.
   */
  protected GuiUtilTristateCheckBox getCheckBoxDECTLocatable(){
    if (checkBoxDECTLocatable == null)
    {
      checkBoxDECTLocatable = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxDECTLocatable.setBounds(220, 70, 20, 20);
    }  


    return checkBoxDECTLocatable;
  }

  /**
   * Uses two columns: left labels at x 30 with inputs at 185 or 210, and right labels at x 320
   * with boxes at 500. The SOS, man-down, hot-desking, auto-logout and authenticate-logout rows
   * are added unconditionally. The voice-mail, keep-directory, external, video and permanent rows
   * each depend on a capability flag.
   */
  protected RalvinixPanel getTabAdditionalServices(){
    if(tabAdditionalServices== null)
    {
      // Declared before the conditional blocks so the registration step at the end can still refer
      // to them.
      RalvinixLabel    externalLabel = null;
      RalvinixLabel    permanentLabel = null;
    
      RalvinixLabel           voiceMailLabel   = null;

      tabAdditionalServices = new RalvinixPanel();
      tabAdditionalServices.setLayout(null);

      RalvinixLabel sosLabel = new RalvinixLabel();
      sosLabel.setBounds(30, 15, 140, 16);
      sosLabel.setText(UtilLocale.getString("TXT_SOS_NUMBER"));

      RalvinixLabel manDownLabel = new RalvinixLabel();
      manDownLabel.setBounds(30, 50, 140, 31);
      manDownLabel.setTextHtml(UtilLocale.getString("TXT_MAN_DOWN_NUMBER"));
      tabAdditionalServices.add( sosLabel, null );
      tabAdditionalServices.add( getTextFieldSOSNumber(), null);
      tabAdditionalServices.add( manDownLabel, null );
      tabAdditionalServices.add( getTextFieldManDownNumber(), null);


      // Voice-mail row at y 85, added only when a voicebox number is reported.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)) {
        voiceMailLabel = new RalvinixLabel();
        voiceMailLabel.setBounds(30, 85, 140, 31);
        voiceMailLabel.setTextHtml(UtilLocale.getString("TXT_VOICE_MAIL_NUMBER"));
        tabAdditionalServices.add( voiceMailLabel, null );
        tabAdditionalServices.add( getTextFieldVoiceMailNumber(), null);
      }

      // Keep-directory row at y 115 in the left column, present only when unbound devices are
      // reported.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {
        RalvinixLabel keepDirectoryLabel = new RalvinixLabel();
        keepDirectoryLabel.setBounds(30, 115, 170, 31);
        keepDirectoryLabel.setTextHtml(UtilLocale.getString("TXT_KEEP_PERSONAL_DIRECTORY"));
        tabAdditionalServices.add( keepDirectoryLabel, null );
        tabAdditionalServices.add( getCheckBoxKeepPersonalDirectory(), null);
      }

      RalvinixLabel hotDeskingLabel = new RalvinixLabel();
      hotDeskingLabel.setBounds(320, 115, 170, 16);
      hotDeskingLabel.setText(UtilLocale.getString("TXT_HOT_DESKING_SUPPORTED"));
      tabAdditionalServices.add( hotDeskingLabel );
      tabAdditionalServices.add( getCheckBoxHotDeskingSupport());

      RalvinixLabel autoLogoutLabel = new RalvinixLabel();
      autoLogoutLabel.setBounds(320, 145, 170, 16);
      autoLogoutLabel.setText(UtilLocale.getString("TXT_AUTO_LOGOUT_ON_CHARGE"));
      tabAdditionalServices.add( autoLogoutLabel );
      tabAdditionalServices.add( getCheckBoxAutoLogoutCharge());

      // External row at y 145 in the left column, level with auto-logout on the right.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
        externalLabel = new RalvinixLabel();
        externalLabel.setBounds(30, 145, 170, 16);
        externalLabel.setText(UtilLocale.getString("TXT_EXTERNAL_20"));
        tabAdditionalServices.add( externalLabel, null );
        tabAdditionalServices.add( getCheckBoxExternal(), null);
      }

      // Video row at y 175 in the left column, with a two-line label.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) {
        RalvinixLabel videoStreamLabel = new RalvinixLabel();
        videoStreamLabel.setBounds(30, 175, 170, 31);
        videoStreamLabel.setTextHtml(UtilLocale.getString("TXT_VIDEO_STREAM_PERMISSION"));
        tabAdditionalServices.add( videoStreamLabel, null );
        tabAdditionalServices.add( getCheckBoxAllowVideoStream(), null);
      }

      RalvinixLabel authenticateLogoutLabel = new RalvinixLabel();
      authenticateLogoutLabel.setBounds(320, 175, 170, 16);
      authenticateLogoutLabel.setText(UtilLocale.getString("TXT_AUTHENTICATE_LOGOUT"));
      tabAdditionalServices.add( authenticateLogoutLabel);
      tabAdditionalServices.add( getCheckBoxAuthenticateLogout());


      // Permanent row at y 205, added only with the MOM flag.
      if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM))
      {
        permanentLabel = new RalvinixLabel();
        permanentLabel.setBounds(30, 205, 170, 16);
        permanentLabel.setText(UtilLocale.getString("TXT_PERMANENT"));
        tabAdditionalServices.add( permanentLabel);
        tabAdditionalServices.add( getCheckBoxPermanent());
      }

      // The external and permanent registrations repeat the flag checks used when adding their
      // rows.
      if (utilErrorComp != null) {
        utilErrorComp.putWithTab(PPUserType.sosNum.toString(), sosLabel, textFieldSOSNumber, tabCnt);
        utilErrorComp.putWithTab(PPUserType.manDownNum.toString(), manDownLabel, textFieldManDownNumber, tabCnt);
        utilErrorComp.putWithTab(PPUserType.voiceboxNum.toString(), voiceMailLabel, textFieldVoiceMailNumber, tabCnt);
           
        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData))
          utilErrorComp.putWithTab(PPUserType.external.toString(), externalLabel, checkBoxExternal, tabCnt);

        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM))
          utilErrorComp.putWithTab(PPUserType.permanent.toString(), permanentLabel, checkBoxPermanent, tabCnt);
      }
      tabCnt++;
    }
    return tabAdditionalServices;
  }

  


  protected GuiUtilTextField getTextFieldSOSNumber(){
    if(textFieldSOSNumber== null)
    {
      textFieldSOSNumber = new GuiUtilTextField(utilChangeHandler);
      textFieldSOSNumber.setBounds(185, 15, 230, 18);
    }  
    return(textFieldSOSNumber);
  }

  protected GuiUtilTextField getTextFieldManDownNumber(){
    if(textFieldManDownNumber== null)
    {
      textFieldManDownNumber = new GuiUtilTextField(utilChangeHandler);
      textFieldManDownNumber.setBounds(185, 50, 230, 18);
    }  
    return(textFieldManDownNumber);
  }

  /**
   * Built only when getTabAdditionalServices finds the voicebox flag; otherwise
   * textFieldVoiceMailNumber stays null.
   */
  protected GuiUtilTextField getTextFieldVoiceMailNumber(){
    if(textFieldVoiceMailNumber== null)
    {
      textFieldVoiceMailNumber = new GuiUtilTextField(utilChangeHandler);
      textFieldVoiceMailNumber.setBounds(185, 85, 230, 18);
    }  
    return(textFieldVoiceMailNumber);
  }

  /**
   * Box at x 210, y 115, next to the keep-directory label.
   */
  protected GuiUtilTristateCheckBox getCheckBoxKeepPersonalDirectory(){
    if(checkBoxKeepPersonalDirectory == null)
    {
      checkBoxKeepPersonalDirectory = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxKeepPersonalDirectory.setBounds(210, 115, 20, 20);
    }  
    return(checkBoxKeepPersonalDirectory);
  }

  /**
   * Right column at x 500, y 115, next to the hot-desking label.
   */
  protected GuiUtilTristateCheckBox getCheckBoxHotDeskingSupport(){
    if(checkBoxHotDeskingSupport == null)
    {
      checkBoxHotDeskingSupport = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxHotDeskingSupport.setBounds(500, 115, 20, 20);
    }  
    return(checkBoxHotDeskingSupport);
  }

  /**
   * Right column at x 500, y 145, next to the auto-logout label.
   */
  protected GuiUtilTristateCheckBox getCheckBoxAutoLogoutCharge(){
    if(checkBoxAutoLogoutCharge == null)
    {
      checkBoxAutoLogoutCharge = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxAutoLogoutCharge.setBounds(500, 145, 20, 20);
    }  
    return(checkBoxAutoLogoutCharge);
  }

  /**
   * Left column at x 210, y 145, added only with external user data.
   */
  protected GuiUtilTristateCheckBox getCheckBoxExternal(){
    if(checkBoxExternal == null)
    {
      checkBoxExternal = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxExternal.setBounds(210, 145, 20, 20);
    }  
    return(checkBoxExternal);
  }
  
  /**
   * Left column at x 210, y 175, added only when video is reported.
   */
  protected GuiUtilTristateCheckBox getCheckBoxAllowVideoStream(){
    if(checkBoxAllowVideoStream == null)
    {
      checkBoxAllowVideoStream = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxAllowVideoStream.setBounds(210, 175, 20, 20);
    }  
    return(checkBoxAllowVideoStream);
  }

  /**
   * Starts disabled; nothing in this class enables it.
   */
  protected GuiUtilTristateCheckBox getCheckBoxAuthenticateLogout(){
    if(checkBoxAuthenticateLogout == null)
    {
      checkBoxAuthenticateLogout = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxAuthenticateLogout.setBounds(500, 175, 20, 20);
      checkBoxAuthenticateLogout.setEnabled(false);
    }  
    return(checkBoxAuthenticateLogout);
  }

  /**
   * Also starts disabled, and it is added to the panel only with the MOM flag.
   */
  protected GuiUtilTristateCheckBox getCheckBoxPermanent(){
    if(checkBoxPermanent == null)
    {
      checkBoxPermanent = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxPermanent.setBounds(210, 205, 20, 20);
    checkBoxPermanent.setEnabled(false);
    }  
    return(checkBoxPermanent);
  }
  
    /* user monitoring */

    protected RalvinixPanel getTabUserMonitoring() {
      // Single-row panel. The mode combo is not registered for error marking, but tabCnt still
      // advances.
      if(tabUserMonitoring == null)
      {
          labelMonitoringMode = new RalvinixLabel();

          /*Monitoring Mode */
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

    /**
     * Created empty at x 205, y 10; no monitoring modes are added in this class.
     */
    protected GuiUtilComboBox getComboBoxMonitoringMode(){
        if(comboBoxMonitoringMode == null)
        {
            comboBoxMonitoringMode = new GuiUtilComboBox(utilChangeHandler);
            comboBoxMonitoringMode.setBounds(205, 10, 100, 20);
        }
        return comboBoxMonitoringMode;
    }

  /**
   * Refills the profile combo with every record from the shared profile handler, in its stored
   * order. Unlike setPpProfile, it adds no no-profile entry, skips no id, does not switch off the
   * action listener and sets no selection. It returns at once when no profile combo exists, and it
   * leaves the list empty when no handler is available.
   */
  public void refreshPpProfileItems() {
    
    if (comboBoxConfigDataProfileId == null)
      return;
    
    // Cleared first so repeated calls do not duplicate entries.
    comboBoxConfigDataProfileId.removeAllItems();

    PpProfilesHandler ppProfilesObject = GuiMain.getPpProfilesHandlerObject();

    if (ppProfilesObject != null) {
      Iterator<PpProfilesHandler.PpProfileRec>
      it = ppProfilesObject.getPpProfilesVector().iterator();

      while (it.hasNext()) {
        comboBoxConfigDataProfileId.addItem(it.next());
      }
    }
    
  }
  
  /**
   * Rebuilds the list as the no-profile entry followed by every profile with a nonzero id, then
   * selects by profileId. A matching record is selected; 0 selects index 0; an id missing from the
   * list shows a "-" placeholder; -1 shows the tri-state text. Example: with profiles 1 and 4, id
   * 4 selects record 4, id 7 shows "-", and id 0 selects the no-profile entry.
   */
  public void setPpProfile(int profileId) {
    
    if (comboBoxConfigDataProfileId == null)
      return;
    
    PpProfileRec currentProfileRec = null;

    // Switched off for the rebuild and back on at the end; no return occurs between these two
    // calls.
    comboBoxConfigDataProfileId.deactivateActionListener();
    
    comboBoxConfigDataProfileId.removeAllItems();

    PpProfilesHandler ppProfilesObject = GuiMain.getPpProfilesHandlerObject();

    if (ppProfilesObject != null) {
      // Added only when a handler exists, so without one the list stays empty.
      comboBoxConfigDataProfileId.addItem(PP_PROFILE_NONE);  // no profile
      for (PpProfileRec ppProfileRec : ppProfilesObject.getPpProfilesVector())
      {
        // Id 0 is skipped because the no-profile entry above already stands for it.
        if (ppProfileRec.id != 0)
        {
          comboBoxConfigDataProfileId.addItem(ppProfileRec);
          // If ids repeat, the last matching record in the handler's order is the one selected.
          if (ppProfileRec.id == profileId)
            currentProfileRec = ppProfileRec;
        }
      }
    }
    
    if (currentProfileRec != null) {
      comboBoxConfigDataProfileId.setSelectedItem(currentProfileRec);
    }
    else if (profileId == 0)
    {
      // Without a handler the list is empty and index 0 would be out of range, so no selection is
      // made.
      if (ppProfilesObject != null)
        comboBoxConfigDataProfileId.setSelectedIndex(0);
    }
    else if (profileId != -1)
    {
      // A Swing combo box accepts a selected item that is not in its list only while it is
      // editable. Editing is switched on just long enough to show "-" for an unknown id, then
      // switched off again.
      comboBoxConfigDataProfileId.setEditable(true);
      comboBoxConfigDataProfileId.setSelectedItem("-");
      comboBoxConfigDataProfileId.setEditable(false);
    }
    else
    {
      // Same technique for -1, showing the tri-state text instead of a list entry.
      comboBoxConfigDataProfileId.setEditable(true);
      comboBoxConfigDataProfileId.setSelectedItem(RalvinixTriStateText);
      comboBoxConfigDataProfileId.setEditable(false);
    }
    comboBoxConfigDataProfileId.activateActionListener();
  }
  
  /**
   * Turns the text form of a profile into an id and passes it to setPpProfile(int). Examples: the
   * tri-state text gives -1, the no-profile text gives 0, "4" gives 4, and "abc" or an empty
   * string fails to parse and gives -1. val must not be null.
   */
  public void setPpProfile(String val) {
    
    if (comboBoxConfigDataProfileId == null)
      return;
    
    int profileId = -1;
    if (val.equals(RalvinixTriStateText)) {
      profileId = -1;
    }
    else if (val.equals(PP_PROFILE_NONE)) {
      profileId = 0;
    }
    else {
      try {
        // Integer.valueOf throws NumberFormatException for non-numeric text, including a number
        // followed by a suffix such as "4 - x". The catch turns any failure into -1, the tri-state
        // value.
        profileId = Integer.valueOf(val);
      }
      catch (Exception excep) {
        profileId = -1;
      }
    }
    
    setPpProfile(profileId);
  }
  
  /**
   * Reverses setPpProfile. Index 0 gives 0, a selected PpProfileRec gives its id, and anything
   * else gives -1, such as the "-" placeholder, the tri-state text or a missing combo. The class
   * test is exact, so only items that are PpProfileRec objects yield an id.
   */
  public int getPpProfileId() {

    if (comboBoxConfigDataProfileId == null)
      return -1;

    // Relies on setPpProfile having put the no-profile entry first.
    if (comboBoxConfigDataProfileId.getSelectedIndex() == 0) {
      return 0;  // 0 => none
    }
    else {
      Object obj = comboBoxConfigDataProfileId.getSelectedItem();
      if ((obj != null) && (obj.getClass() == PpProfileRec.class)) {
        return ((PpProfileRec)obj).id;
      }
    }
    
    return -1;  // tri-state
  }
  
  /**
   * Rows stack downward from y 30 in steps of 40. The profile combo appears only when
   * existProfileId is true, the profile-loaded status only when both flags are true, and the
   * default-profile status whenever mainRecord is true. Example: both true gives rows at 30, 70
   * and 110, while mainRecord alone puts the default-profile row at 30. The arguments matter only
   * on the first call, since the panel is cached.
   */
  protected RalvinixPanel getTabConfigurationData(boolean existProfileId, boolean mainRecord) {

    if (tabConfigurationData == null) {
      int pos = 30;

      tabConfigurationData = new RalvinixPanel();

      tabConfigurationData.setLayout(null);

      if (existProfileId) {

        RalvinixLabel labelConfigDataProfileId = new RalvinixLabel();
        labelConfigDataProfileId.setBounds(30, pos, 140, 31);
        labelConfigDataProfileId.setTextHtml(UtilLocale.getString("TXT_PROFILE_ID"));

        tabConfigurationData.add(labelConfigDataProfileId, null);
        // Passes pos so the combo sits on the same row as its label.
        tabConfigurationData.add(getComboBoxConfigDataProfileId(pos), null);

        pos += 40;

        if (utilErrorComp != null) {
          utilErrorComp.putWithTab(PPUserType.ppProfileId.name(), labelConfigDataProfileId, comboBoxConfigDataProfileId, tabCnt);
        }

        if (mainRecord) {
          RalvinixLabel labelConfigDataProfileLoaded = new RalvinixLabel();
          labelConfigDataProfileLoaded.setBounds(30, pos, 140, 31);
          labelConfigDataProfileLoaded.setTextHtml(UtilLocale.getString("TXT_PROFILE_DATA_LOADED"));

          labelConfigDataLoadedStatus = new RalvinixLabel();
          // Empty status label at x 185; its text must be set by other code.
          labelConfigDataLoadedStatus.setBounds(185, pos, 140, 16);

          tabConfigurationData.add(labelConfigDataProfileLoaded);
          tabConfigurationData.add(labelConfigDataLoadedStatus);

          pos += 40;
        }
      }

      if (mainRecord) {
        RalvinixLabel labelDefaultProfileLoaded = new RalvinixLabel();
        labelDefaultProfileLoaded.setTextHtml(UtilLocale.getString("TXT_DEFAULT_PROFILE_LOADED"));
        labelDefaultProfileLoaded.setBounds(30, pos, 140, 31);

        labelDefaultProfileLoadedStatus = new RalvinixLabel();
        // Second empty status label, filled by other code like the one above.
        labelDefaultProfileLoadedStatus.setBounds(185, pos, 140, 16);

        tabConfigurationData.add(labelDefaultProfileLoaded);
        tabConfigurationData.add(labelDefaultProfileLoadedStatus);
      }



      // Counted even when neither flag adds a row, so later tab indices stay consistent.
      tabCnt++;
    }
    return tabConfigurationData;
  }

  /**
   * pos is used only on first creation. If this combo is never created, the profile methods above
   * return early.
   */
  protected GuiUtilComboBox getComboBoxConfigDataProfileId(int pos) {
    if (comboBoxConfigDataProfileId == null) {
      comboBoxConfigDataProfileId = new GuiUtilComboBox(utilChangeHandler);
      comboBoxConfigDataProfileId.setBounds(185, pos, 150, 18);
    }  

    return(comboBoxConfigDataProfileId);
  }

  /**
   * Two on/off combos, then user-name, authentication-name and password rows, 35 pixels apart from
   * y 15. The user name, authentication name and first password field are registered for errors;
   * the combos and the confirmation field are not.
   */
  protected RalvinixPanel getTabUserService() {
    if(tabUserService == null) {
      tabUserService = new RalvinixPanel();
      tabUserService.setLayout(null);

      RalvinixLabel labelUseSipUserName = new RalvinixLabel();
      labelUseSipUserName.setBounds(30, 15, 140, 32);
      labelUseSipUserName.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_NAME"));

      RalvinixLabel labelUseSipUserAuth = new RalvinixLabel();
      labelUseSipUserAuth.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_AUTHENTICATION"));
      labelUseSipUserAuth.setBounds(30, 50, 140, 32);

      RalvinixLabel labelServiceUserName = new RalvinixLabel();
      labelServiceUserName.setTextHtml(UtilLocale.getString("TXT_USER_NAME"));
      labelServiceUserName.setBounds(30, 85, 140, 32);

      RalvinixLabel labelServiceAuthName = new RalvinixLabel();
      labelServiceAuthName.setTextHtml(UtilLocale.getString("TXT_AUTHENTICATION_NAME"));
      labelServiceAuthName.setBounds(30, 120, 140, 32);

      RalvinixLabel labelServicePassword = new RalvinixLabel();
      labelServicePassword.setBounds(30, 155, 140, 16);
      labelServicePassword.setText(UtilLocale.getString("TXT_PASSWORD"));


      RalvinixLabel labelServicePasswordConfirm = new RalvinixLabel();
      labelServicePasswordConfirm.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>");
      labelServicePasswordConfirm.setBounds(30, 190, 140, 32);

      tabUserService.add(labelUseSipUserName);
      tabUserService.add(getComboBoxUseSipUserName());
      
      tabUserService.add(labelUseSipUserAuth);
      tabUserService.add(getComboBoxUseSipUserAuth());

      tabUserService.add(labelServiceUserName);
      tabUserService.add(getTextFieldServiceUserName());

      tabUserService.add(labelServiceAuthName);
      tabUserService.add(getTextFieldServiceAuthName());

      tabUserService.add(labelServicePassword);
      tabUserService.add(getPasswordFieldUserServicePw());

      tabUserService.add(labelServicePasswordConfirm);
      tabUserService.add(getPasswordFieldUserServicePwConfirm());

      if (utilErrorComp != null) {
        utilErrorComp.putWithTab(PPUserType.serviceUserName.name(), labelServiceUserName,
            textFieldServiceUserName, tabCnt);
        utilErrorComp.putWithTab(PPUserType.serviceAuthName.name(), labelServiceAuthName,
            textFieldServiceAuthName, tabCnt);
        utilErrorComp.putWithTab(PPUserType.serviceAuthPassword.name(), labelServicePassword,
            passwordFieldUserServicePw, tabCnt);
      }
      tabCnt++;
    }

    return tabUserService;
  }
  
  /**
   * On/off items in GlobalOnOffType declaration order, as on the incoming-call panel.
   */
  protected GuiUtilComboBox getComboBoxUseSipUserName()
  {
    if(comboBoxUseSipUserName == null) {
      comboBoxUseSipUserName = new GuiUtilComboBox(utilChangeHandler);
      comboBoxUseSipUserName.setBounds(185, 15, 100, 20);

      /* set values for 'UseSipUserName'  */
      for (int i=0; i < GlobalOnOffType.values().length; i++) {
        comboBoxUseSipUserName.addItem((GlobalOnOffType.values()[i]).toString());
      }
    }  
    return comboBoxUseSipUserName;
  }
  
  /**
   * Same on/off items, one row lower at y 50.
   */
  protected GuiUtilComboBox getComboBoxUseSipUserAuth()
  {
    if(comboBoxUseSipUserAuth == null) {
      comboBoxUseSipUserAuth = new GuiUtilComboBox(utilChangeHandler);
      comboBoxUseSipUserAuth.setBounds(185, 50, 100, 20);

      /* set values for 'UseSipUserAuth'  */
      for (int i=0; i < GlobalOnOffType.values().length; i++) {
        comboBoxUseSipUserAuth.addItem((GlobalOnOffType.values()[i]).toString());
      }
    }  
    return comboBoxUseSipUserAuth;
  }

  /**
   * 400 pixels wide, like the SIP user-name field.
   */
  protected GuiUtilTextField getTextFieldServiceUserName() {
    if (textFieldServiceUserName == null) {
      textFieldServiceUserName = new GuiUtilTextField(utilChangeHandler);
      textFieldServiceUserName.setBounds(185, 85, 400, 18);
    }  

    return(textFieldServiceUserName);
  }

  /**
   * Authentication-name input at y 120, the same width as the user-name input.
   */
  protected GuiUtilTextField getTextFieldServiceAuthName() {
    if (textFieldServiceAuthName == null) {
      textFieldServiceAuthName = new GuiUtilTextField(utilChangeHandler);
      textFieldServiceAuthName.setBounds(185, 120, 400, 18);
    }  

    return(textFieldServiceAuthName);
  }

  /**
   * Service password at y 155; its confirmation follows at y 190.
   */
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

  /**
   * An active box, a lock-time combo, a PIN and a PIN confirmation, 35 pixels apart from y 15.
   * Only the PIN is registered; when it is flagged, markErrorComponent also marks and resets the
   * confirmation field.
   */
  protected RalvinixPanel getTabKeyLock() {
    if (tabKeyLock == null) {
      tabKeyLock = new RalvinixPanel();
      tabKeyLock.setLayout(null);

      RalvinixLabel labelActive = new RalvinixLabel();
      labelActive.setBounds(30, 15, 140, 16);
      labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));

      RalvinixLabel labelTime = new RalvinixLabel();
      labelTime.setText(UtilLocale.getString("TXT_TIME") );
      labelTime.setBounds(30, 50, 140, 16);

      RalvinixLabel labelPin = new RalvinixLabel();
      labelPin.setText(UtilLocale.getString("TXT_PIN"));
      labelPin.setBounds(30, 85, 130, 16);

      RalvinixLabel labelPinConfirm = new RalvinixLabel();
      labelPinConfirm.setText(UtilLocale.getString("TXT_PIN_CONFIRMATION"));
      labelPinConfirm.setBounds(30, 120, 130, 16);

      tabKeyLock.add( labelActive );
      tabKeyLock.add( getCheckBoxKeyLockEnable() );

      tabKeyLock.add( labelTime );
      tabKeyLock.add( getComboBoxKeyLockTime() );

      tabKeyLock.add( labelPin );
      tabKeyLock.add( getPasswordFieldKeyLockPin() );

      tabKeyLock.add( labelPinConfirm );
      tabKeyLock.add( getPasswordFieldKeyLockPinConfirm() );
      
      if (utilErrorComp != null)
        utilErrorComp.putWithTab(PPUserType.keyLockPin.toString(), labelPin, passwordFieldKeyLockPin, tabCnt);
        
      tabCnt++;
    }
    return tabKeyLock;
  }
  
  /**
   * Tri-state box at x 180, y 15, five pixels left of the combo column.
   */
  protected GuiUtilTristateCheckBox getCheckBoxKeyLockEnable(){
    if (checkBoxKeyLockEnable == null) {
      checkBoxKeyLockEnable = new GuiUtilTristateCheckBox(utilChangeHandler);
      checkBoxKeyLockEnable.setBounds(180, 15, 20, 20);
    }  
    return checkBoxKeyLockEnable;
  }

  /**
   * Items are the GUI values of PPUserKeyLockTimeType in declaration order, rather than toString
   * as the on/off combos use.
   */
  protected GuiUtilComboBox getComboBoxKeyLockTime(){
    if(comboBoxKeyLockTime == null) {
      comboBoxKeyLockTime = new GuiUtilComboBox(utilChangeHandler);
      comboBoxKeyLockTime.setBounds(185, 50, 80, 20);
      for (int i=0; i < PPUserKeyLockTimeType.values().length; i++){
        comboBoxKeyLockTime.addItem((PPUserKeyLockTimeType.values()[i]).getGuiVal());
      }
    }  
    return comboBoxKeyLockTime;
  }
    
  /**
   * Narrow 60-pixel PIN field, like the PIN on the general panel.
   */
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

  /**
   * Delegates to the inherited tabbed pane to select its first tab.
   */
  protected void setDefaultTab() {
    panelTabbed.setFirstTab();
  }

  /**
   * Looks up the registered input for an attribute name, switches panelTabbed to the tab index
   * recorded at registration, and marks the input. For the general PIN, the SIP password and the
   * key-lock PIN, it also marks the confirmation field and calls setInitial on both fields of the
   * pair. An unknown id or a missing registry does nothing.
   */
  protected void markErrorComponent(String fieldId) {
    if (utilErrorComp != null) {
      JComponent markedField = utilErrorComp.getField(fieldId);

      if (markedField != null) {
        // The tab index comes from tabCnt at registration, so it is correct only if tabs were
        // added to panelTabbed in the order their getters first ran.
        panelTabbed.setSelectedIndex(utilErrorComp.getTab(fieldId));
        utilErrorComp.markComponent(markedField);

        // Password pairs are handled together because only the first field of each pair is
        // registered.
        if (fieldId.equals(PPUserType.pin.toString())) {
          utilErrorComp.markComponent(passwordFieldPINConfirm);
          passwordFieldPIN.setInitial();
          passwordFieldPINConfirm.setInitial();
        }
        else if (fieldId.equals(PPUserType.sipPw.toString())) {
          utilErrorComp.markComponent(passwordFieldPasswordConfirm);
          passwordFieldPassword.setInitial();
          passwordFieldPasswordConfirm.setInitial();
        }
        else if (fieldId.equals(PPUserType.keyLockPin.toString())) {
          utilErrorComp.markComponent(passwordFieldKeyLockPinConfirm);
          passwordFieldKeyLockPin.setInitial();
          passwordFieldKeyLockPinConfirm.setInitial();
        }
      }
    }
  }

  /**
   * Returns the registered label text for the attribute, or null when fieldId is null or no
   * registry exists.
   */
  protected String getErrorLabelText(String fieldId) {
    if ((fieldId != null) && (utilErrorComp != null)) {
      return(utilErrorComp.getLabelText(fieldId));
    }
    
    return(null);
  }
}
