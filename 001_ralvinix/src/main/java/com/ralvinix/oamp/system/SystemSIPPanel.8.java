package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

/**
 * Displays the SIP configuration panel.
 */
public class SystemSIPPanel
  extends RalvinixPanel
  implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

  // Common data handler for accessing OMM data
  private CommonDataHandler commonDataHandler = null;
  // The error component utility
  private UtilErrorComp utilErrorComp = null;
  // OMI management utility class object
  private OmiManagement omiManagement = null;

  // System spy utility
  private SystemUtil.SpySystemSip spySystemSip = null;
  // System tools
  private SystemUtil.ToolsSystem toolsSystem = null;

  /**
   * These input fields are read by changeBasic. Port and period fields go through the tools
   * helper, while the server names are taken as typed.
   */
  private GuiUtilTextField textFieldProxyServer = null;
  private GuiUtilTextField textFieldProxyPort = null;
  private GuiUtilTextField textFieldRegistrarServer = null;
  private GuiUtilTextField textFieldRegistrarPort = null;
  private GuiUtilTextField textFieldRegistrationPeriod = null;
  private GuiUtilCheckBox checkBoxGruu = null;
  private GuiUtilTextField textFieldOutboundProxyServer = null;
  private GuiUtilTextField textFieldOutboundProxyPort = null;

  private GuiUtilComboBox comboBoxTransportProtocol = null;

  /**
   * Each section has its own button bar, and its change handler is notified only when that section
   * fails validation.
   */
  private GuiUtilButtonBar panelBasicButtonBar = null;

  /**
   * These advanced-section inputs are read only by changeAdvanced.
   */
  private GuiUtilCheckBox checkBoxRemoveRoute = null;
  private GuiUtilCheckBox checkBoxUserAgentInfo = null;
  private GuiUtilCheckBox checkBoxUserAgentCompatibility = null;
  private GuiUtilCheckBox checkBoxXRalvinixIdInfo = null;
  private GuiUtilTextField textFieldDialTerminator = null;
  private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;
  private GuiUtilTextField textFieldRegistrationTimeoutRetryTimer = null;
  private GuiUtilTextField textFieldTransactionTimer = null;
  private GuiUtilTextField textFieldBlacklistTimeOut = null;
  private GuiUtilComboBox comboBoxDetermineRemoteParty = null;
  private GuiUtilCheckBox checkBoxMultiple180Ringing = null;
  private GuiUtilComboBox comboBoxSemiAttendedTransferMode = null;
  private GuiUtilCheckBox checkBoxReferToWithReplaces = null;
  private GuiUtilTextField textFieldCallRejectStateCodeUsr = null;
  private GuiUtilTextField textFieldCallRejectStateCodeDev = null;
  private GuiUtilTextField textFieldSessionTimer = null;
  private GuiUtilTextField textFieldIncomingCallTimeout = null;
  private GuiUtilComboBox comboBoxContactMatching = null;
  private GuiUtilCheckBox checkBoxMWISubscription = null;
  private GuiUtilTextField textFieldMWISubscriptionPeriod = null;

  private GuiUtilButtonBar panelAdvancedButtonBar = null;

  /**
   * These traffic shaping inputs and their button bar are used only by changeTrafficShaping.
   */
  private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
  private GuiUtilTextField textFieldRegTrafficShapingMaxReg = null;
  private GuiUtilTextField textFieldRegTrafficShapingWaitingTime = null;
  private GuiUtilCheckBox checkBoxRegTrafficShapingSpreadRegRenewal = null;
  private GuiUtilTextField textFieldRegTrafficShapingRenewalTimer = null;

  /**
   * Changes the basic SIP configuration data and the SIP port ranges.
   */
  public void changeBasic() {

    CommonDataHandler.BasicSIPClass basicSip = null;
    CommonDataHandler.PortRangeSIP portRangeSip = null;

    // This flag only accumulates failures and nothing returns early. Every field is checked even
    // after the first error, so all bad inputs are reported and marked in one pass.
    boolean ok = true;

    // Proxy server
    basicSip = new CommonDataHandler.BasicSIPClass();
    basicSip.proxyServer = textFieldProxyServer.getText();
    // The tools helper returns -1 to signal a failed or missing value. The -1 is stored in the
    // object before the test, but the object is discarded unless every field passes.
    if ((basicSip.proxyPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldProxyPort, UtilLocale.getString("TXT_PROXY_PORT"))) == -1) {
      ok = false;
    }

    basicSip.regServer = textFieldRegistrarServer.getText();
    if ((basicSip.regPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrarPort, UtilLocale.getString("TXT_REGISTRAR_PORT"))) == -1) {
      ok = false;
    }

    // The registration period is read as a long, unlike the int ports, so the -1 test compares a
    // long result.
    if ((basicSip.regPeriod =
           toolsSystem.getUnsignedDecimalLongFromTextField(textFieldRegistrationPeriod, UtilLocale.getString("TXT_REGISTRATION_PERIOD"))) == -1) {
      ok = false;
    }

    basicSip.outboundProxyServer = textFieldOutboundProxyServer.getText();
    if ((basicSip.outboundProxyPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldOutboundProxyPort, UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"))) ==
        -1) {
      ok = false;
    }

    // The enum is looked up from the displayed combo box text, so the shown strings must match
    // what guiValueToEnum expects.
    basicSip.transportProt =
      OmiMessage.SIPSecureTransportProtocolType.guiValueToEnum((String)comboBoxTransportProtocol.getSelectedItem());

    basicSip.gruu = checkBoxGruu.isSelected();

    // Port range SIP
    portRangeSip = new CommonDataHandler.PortRangeSIP();

    String ppUserUdpTcpStartTxt = getPortRangeFieldsPpUserUdpTcp().textFieldStart.getText();
    // Each port range bound is parsed directly here and not through the tools helper. An empty
    // field raises the missing-parameter error, and non-numeric text raises the format error. Both
    // mark the offending start or end field.
    if (ppUserUdpTcpStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserUdpTcp.startPort = Integer.parseInt(ppUserUdpTcpStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldStart);
        ok = false;
      }
    }
    else {
      // The message names the row title, which the start and end fields share. The marked
      // component is the only thing telling the user which bound is missing.
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldStart);
      ok = false;
    }
    String ppUserUdpTcpEndTxt = getPortRangeFieldsPpUserUdpTcp().textFieldEnd.getText();
    if (ppUserUdpTcpEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserUdpTcp.endPort = Integer.parseInt(ppUserUdpTcpEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldEnd);
      ok = false;
    }

    String ppUserTlsStartTxt = getPortRangeFieldsPpUserTls().textFieldStart.getText();
    if (ppUserTlsStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserTls.startPort = Integer.parseInt(ppUserTlsStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldStart);
      ok = false;
    }
    String ppUserTlsEndTxt = getPortRangeFieldsPpUserTls().textFieldEnd.getText();
    if (ppUserTlsEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserTls.endPort = Integer.parseInt(ppUserTlsEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldEnd);
      ok = false;
    }

    String confRoomUdpTcpStartTxt = getPortRangeFieldsConfRoomUdpTcp().textFieldStart.getText();
    if (confRoomUdpTcpStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfUdpTcp.startPort = Integer.parseInt(confRoomUdpTcpStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldStart);
      ok = false;
    }
    String confRoomUdpTcpEndTxt = getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.getText();
    if (confRoomUdpTcpEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfUdpTcp.endPort = Integer.parseInt(confRoomUdpTcpEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldEnd);
      ok = false;
    }

    String confRoomTlsStartTxt = getPortRangeFieldsConfRoomTls().textFieldStart.getText();
    if (confRoomTlsStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfTls.startPort = Integer.parseInt(confRoomTlsStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldStart);
      ok = false;
    }
    String confRoomTlsEndTxt = getPortRangeFieldsConfRoomTls().textFieldEnd.getText();
    if (confRoomTlsEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfTls.endPort = Integer.parseInt(confRoomTlsEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldEnd);
      ok = false;
    }

    // Nothing is stored or committed unless every field of both objects parsed. Partial basic data
    // and port ranges are never sent separately.
    if (ok) {

      // Set data.

      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.BasicSIP.toString() + ":");
      // These log lines run only on the success path. They print each server in quotes so that an
      // empty server string is visible in the trace.
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.proxyServer + "'," + basicSip.proxyPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.regServer + "'," + basicSip.regPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.outboundProxyServer + "'," + basicSip.outboundProxyPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + basicSip.regPeriod);
      // Both items are stored before either is committed. BasicSIP is then committed before
      // PortRangeSIP.
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.BasicSIP, basicSip);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.PortRangeSIP, portRangeSip);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BasicSIP);
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.PortRangeSIP);

    }
    else {
      // On any failure the data handler is untouched. Only this section's button bar change
      // handler is told about the error.
      panelBasicButtonBar.utilChangeHandler.activateOnError();
    }

  }

  /**
   * Changes the registration traffic shaping configuration data.
   */
  public void changeTrafficShaping() {

    CommonDataHandler.RegTrafficShapeClass regTrafficShape = null;

    boolean ok = true;

    // Traffic shaping.
    regTrafficShape = new CommonDataHandler.RegTrafficShapeClass();

    if ((regTrafficShape.maxRegistrations =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingMaxReg,
                                                          UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"))) == -1) {
      ok = false;
    }
    if ((regTrafficShape.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingWaitingTime,
                                                                                  UtilLocale.getString("TXT_WAITING_TIME"))) ==
        -1) {
      ok = false;
    }

    regTrafficShape.spreadRegRenew = checkBoxRegTrafficShapingSpreadRegRenewal.isSelected();
    // The renewal timer is read only while its field is enabled. When it is disabled, renewalTimer
    // keeps the value of the newly constructed object, and the field cannot cause a failure.
    if (textFieldRegTrafficShapingRenewalTimer.isEnabled()) {
      if ((regTrafficShape.renewalTimer =
             toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingRenewalTimer, UtilLocale.getString("TXT_RENEWAL_TIMER"))) ==
          -1) {
        ok = false;
      }
    }

    if (ok) {

      // Set data.

      spySystemSip.spyRegTrafficShapeSetting(regTrafficShape);
      // The stored object replaces the handler's traffic shaping item, which is then committed on
      // its own.
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RegTrafficShape, regTrafficShape);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RegTrafficShape);

    }
    else {
      // Only the traffic shaping button bar is notified. The other sections' bars are unaffected
      // by errors here.
      panelTrafficShapingButtonBar.utilChangeHandler.activateOnError();
    }

  }

  /**
   * Changes the advanced SIP configuration data.
   */
  public void changeAdvanced() {

    CommonDataHandler.AdvancedSIPClass advancedSip = null;

    boolean ok = true;

    // Advanced.
    advancedSip = new CommonDataHandler.AdvancedSIPClass();

    // Checkbox states are copied unconditionally. They cannot fail, so they never affect ok.
    advancedSip.mwiSubscription = checkBoxMWISubscription.isSelected();

    advancedSip.userAgentInfo = checkBoxUserAgentInfo.isSelected();
    advancedSip.userAgentCompatibility = checkBoxUserAgentCompatibility.isSelected();
    advancedSip.xRalvinixId = checkBoxXRalvinixIdInfo.isSelected();

    // The dial terminator is stored as raw text with no parsing or emptiness check.
    advancedSip.dialTerminator = textFieldDialTerminator.getText();

    if ((advancedSip.regFailedRetryTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationFailedRetryTimer,
                                                          UtilLocale.getString("TXT_REGISTRATION_FAILED_RETRY_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.regTimeoutRetryTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationTimeoutRetryTimer,
                                                          UtilLocale.getString("TXT_REGISTRATION_TIMEOUT_RETRY_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.transactionTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTransactionTimer, UtilLocale.getString("TXT_TRANSACTION_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.blacklistTimeout =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldBlacklistTimeOut, UtilLocale.getString("TXT_BLACKLIST_TIME_OUT"))) == -1) {
      ok = false;
    }

    // The remote party mode is chosen by position in the list, so reordering the combo box entries
    // changes the stored value.
    switch (comboBoxDetermineRemoteParty.getSelectedIndex()) {

      // Any index other than 1 falls through to case 0, so an unexpected selection stores
      // PAssertIdentity instead of leaving callerDetermination unset.
      default:
        // falls through
      case 0:
        advancedSip.callerDetermination = OmiMessage.CallerDeterminationType.PAssertIdentity;
        break;

      case 1:
        advancedSip.callerDetermination = OmiMessage.CallerDeterminationType.fromTo;
        break;

    }

    advancedSip.multipleRing = checkBoxMultiple180Ringing.isSelected();

    if ((advancedSip.callRejectStateCodeUsr =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeUsr, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR"))) ==
        -1) {
      ok = false;
    }
    if ((advancedSip.callRejectStateCodeDev =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeDev, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_DEV"))) ==
        -1) {
      ok = false;
    }

    if ((advancedSip.sessionTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSessionTimer, UtilLocale.getString("TXT_SESSION_TIMER"))) ==
        -1) {
      ok = false;
    }
    if ((advancedSip.incomingCallTimeout =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldIncomingCallTimeout, UtilLocale.getString("TXT_INCOMING_CALL_TIMEOUT"))) == -1) {
      ok = false;
    }

    // The transfer mode and the Refer-To flag are read only when the OMM reports semi-attended
    // transfer support. Otherwise both keep the values of the freshly built AdvancedSIPClass.
    if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
      // The transfer mode is chosen by position in the list, so reordering the combo box entries
      // changes the stored value.
      switch (comboBoxSemiAttendedTransferMode.getSelectedIndex()) {

        // Any index other than 1 falls through to Blind, so a selection outside the two listed
        // entries never leaves the mode unset.
        default:
          // falls through
        case 0:
          advancedSip.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Blind;
          break;

        case 1:
          advancedSip.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Attended;
          break;

      }
      advancedSip.referToWithReplaces = checkBoxReferToWithReplaces.isSelected();
    }

    Object contactMatching = comboBoxContactMatching.getSelectedItem();
    // The runtime class must equal the enum type exactly. Any other entry in the combo box stores
    // null for contactMatching, so a null here is a valid outcome.
    if (contactMatching.getClass() == OmiMessage.SIPContactMatchingType.class) {
      advancedSip.contactMatching = (OmiMessage.SIPContactMatchingType)contactMatching;
    }
    else {
      advancedSip.contactMatching = null;
    }

    // The subscription period also uses the long reader, matching the registration period in
    // changeBasic.
    if ((advancedSip.mwiSubscriptionPeriod =
           toolsSystem.getUnsignedDecimalLongFromTextField(textFieldMWISubscriptionPeriod,
                                                           UtilLocale.getString("TXT_MWI_SUBSCRIPTION_PERIOD"))) == -1) {
      ok = false;
    }
    advancedSip.removeRoute = checkBoxRemoveRoute.isSelected();

    if (ok) {

      // Set data.

      spySystemSip.spyAdvancedSipSetting(advancedSip);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.AdvancedSIP, advancedSip);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.AdvancedSIP);

    }
    else {
      // Only the advanced section's button bar is notified. The earlier assignments stay in the
      // discarded local object.
      panelAdvancedButtonBar.utilChangeHandler.activateOnError();
    }

  }

}
