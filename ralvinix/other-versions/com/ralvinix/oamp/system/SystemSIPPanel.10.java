/*
 * Turns the SIP settings form into data objects, hands them to a shared CommonDataHandler and
 * commits each to the OMM, then handles error replies for those items. changeSupplServices and
 * changeIntercom read the checkboxes and text fields into a value object and call setData before
 * commitChangesToOmm for each item. When an error notification arrives,
 * processCommonDataErrorNotification turns the reply's bad attribute into a key that utilErrorComp
 * knows. It shows a localized error, marks the offending field and reactivates the matching change
 * handler so the user can correct the input and submit again.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import javax.swing.JComponent;

public class SystemSIPPanel
  extends RalvinixPanel
  implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface
{
  /**
   * The reply names the bad attribute only as "timeout" for both SecureSIP and RegTrafficShape, so
   * the item name is prefixed to tell them apart: name() gives the constant identifiers, so the
   * key is "SecureSIPtimeout", and the next line gives "RegTrafficShapetimeout".
   */
  private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataHandler.CommonDataItemEnum.SecureSIP.name() + OmiMessage.SecureSIPType.timeout.name();
  private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataHandler.CommonDataItemEnum.RegTrafficShape.name() + OmiMessage.RegistrationTrafficShapingType.timeout.name();

  private CommonDataHandler commonDataHandler = null;
  private UtilErrorComp utilErrorComp = null;
  /**
   * While false, error notifications are ignored entirely: no message is shown and nothing is
   * marked.
   */
  private boolean isEditable = true;
  private SystemUtil.SpySystemSip spySystemSip = null;
  private SystemUtil.ToolsSystem toolsSystem = null;

  /**
   * In error handling, the textFieldEnd of one of these four groups is marked when the reply's bad
   * value is that group's bare element name.
   */
  private PortRangeFields portRangeFieldsPpUserUdpTcp = null;
  private PortRangeFields portRangeFieldsPpUserTls = null;
  private PortRangeFields portRangeFieldsConfRoomUdpTcp = null;
  private PortRangeFields portRangeFieldsConfRoomTls = null;

  private GuiUtilCheckBox checkBoxCallForwardingDiversion = null;
  private GuiUtilCheckBox checkBoxLocalLineHandling = null;
  private GuiUtilCheckBox checkBoxCallTransferByHook = null;
  private GuiUtilCheckBox checkBoxUriSeparator = null;
  private GuiUtilCheckBox checkBoxReRegisterAfterFailOver = null;
  private GuiUtilCheckBox checkBoxRingingOnHold = null;

  private GuiUtilCheckBox checkBoxTransferByHook6xxd = null;
  private GuiUtilCheckBox checkBoxCallRejectOnSilentCharging = null;
  private GuiUtilComboBox comboBoxMaxDigitsIntCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;

  private GuiUtilButtonBar panelSupplServicesButtonBar = null;

  private GuiUtilTextField textFieldDistRingInternal = null;
  private GuiUtilTextField textFieldDistRingExternal = null;
  private GuiUtilTextField textFieldDistRingCallback = null;
  private GuiUtilTextField textFieldDistRingEmergency = null;
  private GuiUtilTextField textFieldDistRingVIP = null;


  /**
   * Reactivated for a SecureSIP timeout error, instead of the change handler of a button bar
   * looked up by key.
   */
  private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;

  private GuiUtilCheckBox checkBoxIntercomAutoAnswer = null;
  private GuiUtilCheckBox checkBoxIntercomMicrophoneMute = null;
  private GuiUtilCheckBox checkBoxIntercomWarningTone = null;
  private GuiUtilCheckBox checkBoxIntercomAllowBargeIn = null;
  private GuiUtilTextField textFieldIntercomPrefixPushToTalk = null;

  /**
   * Commits the supplementary services and distinctive ringing items together, but only after all
   * three release info timers parse as unsigned decimals.
   */
  public void changeSupplServices()
  {
    CommonDataHandler.SuplServClass ssc = new CommonDataHandler.SuplServClass();

    boolean isValid = true;

    ssc.callForwDiv = this.checkBoxCallForwardingDiversion.isSelected();
    ssc.locLineHndlg = this.checkBoxLocalLineHandling.isSelected();
    ssc.callTransferByHook = this.checkBoxCallTransferByHook.isSelected();
    ssc.uriSeparator = this.checkBoxUriSeparator.isSelected();
    ssc.reRegisterAfterFailOver = this.checkBoxReRegisterAfterFailOver.isSelected();
    ssc.ringingOnHold = this.checkBoxRingingOnHold.isSelected();
    ssc.transferByHook6xxd = this.checkBoxTransferByHook6xxd.isSelected();
    ssc.callRejectOnSilentCharging = this.checkBoxCallRejectOnSilentCharging.isSelected();
    // Each timer is parsed even after an earlier one failed, so every field is checked in one
    // pass. The localized label is passed along with the field.
    ssc.releaseInfoTimerActiveCall = this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldReleaseInfoTimerActiveCall, UtilLocale.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"));

    // A result of -1 marks the field as invalid.
    if (ssc.releaseInfoTimerActiveCall == -1) {
      isValid = false;
    }
    ssc.releaseInfoTimerHoldCall = this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldReleaseInfoTimerHoldCall, UtilLocale.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"));

    if (ssc.releaseInfoTimerHoldCall == -1) {
      isValid = false;
    }
    ssc.releaseInfoTimerFailedCall = this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldReleaseInfoTimerFailedCall, UtilLocale.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"));

    if (ssc.releaseInfoTimerFailedCall == -1) {
      isValid = false;
    }
    // On any invalid timer, neither item is sent. Otherwise supplementary services is set and
    // committed before distinctive ringing.
    if (isValid)
    {
      this.spySystemSip.spySupplServSipSetting(ssc);
      this.commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SuplServ, ssc);
      this.commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SuplServ);

      CommonDataHandler.DistinctiveRingingClass drc = new CommonDataHandler.DistinctiveRingingClass();

      // Combo items are Strings and are parsed here, so a non-numeric item would throw
      // NumberFormatException. The ringing text fields that follow are sent unchecked.
      drc.maxDigitsIntCall = Integer.parseInt((String)this.comboBoxMaxDigitsIntCall.getSelectedItem());
      drc.ringingInternal = this.textFieldDistRingInternal.getText();
      drc.ringingExternal = this.textFieldDistRingExternal.getText();
      drc.ringingCallback = this.textFieldDistRingCallback.getText();
      drc.ringingEmergency = this.textFieldDistRingEmergency.getText();
      drc.ringingVIP = this.textFieldDistRingVIP.getText();

      this.spySystemSip.spyDistinctiveRingingSetting(drc);
      this.commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.DistinctiveRinging, drc);
      this.commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.DistinctiveRinging);
    } else {
      // Keeps the change pending on the button bar so the user can correct the fields and submit
      // again.
      this.panelSupplServicesButtonBar.utilChangeHandler.activateOnError();
    }
  }

  /**
   * Unlike changeSupplServices, nothing is validated here: the checkbox states and the prefix text
   * are set and committed at once.
   */
  public void changeIntercom() {
    CommonDataHandler.IntercomCallHandlingSIPClass ichsipc = new CommonDataHandler.IntercomCallHandlingSIPClass();

    ichsipc.autoAnswer = this.checkBoxIntercomAutoAnswer.isSelected();
    ichsipc.microphoneMute = this.checkBoxIntercomMicrophoneMute.isSelected();
    ichsipc.warningTone = this.checkBoxIntercomWarningTone.isSelected();
    ichsipc.allowBargeIn = this.checkBoxIntercomAllowBargeIn.isSelected();
    ichsipc.pushToTalkPrefix = this.textFieldIntercomPrefixPushToTalk.getText();

    this.commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP, ichsipc);
    this.commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
  }

  @Override
  public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie, OmiMessage message)
  {
    // Without errCode the whole handler does nothing. Without bad, no label text is looked up and
    // no field is marked.
    String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
    String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
    String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
    String info = message.getAttribVal(OmiMessage.attribIds.info.name());

    OmiMessage.errorCodes errCodeEnum = null;

    // A failed certificate change gets no success message from a later notification.
    if (cdie == CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate) this.certsKeyChangeStarted = false;

    if ((this.isEditable) && (errCode != null))
    {
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: " + dne.toString() + ",item=" + cdie + ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);

      try
      {
        // valueOf throws for a code the enum lacks. It is caught so a generic error is shown
        // instead, and field marking below still runs.
        errCodeEnum = OmiMessage.errorCodes.valueOf(errCode);
      } catch (IllegalArgumentException iae) {
        errCodeEnum = null;
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
      }

      if (errCodeEnum != null)
      {
        String text = null;

        if (bad != null)
        {
          // Port attributes are made unique with the range element found in info, so "startPort"
          // for the user UDP/TCP range becomes "userUdpTcpstartPort". If info contains none of the
          // four names, bad stays unchanged.
          if ((bad.equals(OmiMessage.attribIds.startPort.name())) || (bad.equals(OmiMessage.attribIds.endPort.name())))
          {
            // port attributes are prefixed with the port range element named in info
            if (info.contains(OmiMessage.elemIds.userUdpTcp.name()))
              bad = OmiMessage.elemIds.userUdpTcp.name() + bad;
            else if (info.contains(OmiMessage.elemIds.userTls.name()))
              bad = OmiMessage.elemIds.userTls.name() + bad;
            else if (info.contains(OmiMessage.elemIds.confRoomUdpTcp.name()))
              bad = OmiMessage.elemIds.confRoomUdpTcp.name() + bad;
            else if (info.contains(OmiMessage.elemIds.confRoomTls.name())) {
              bad = OmiMessage.elemIds.confRoomTls.name() + bad;
            }

          }
          else if (bad.equals(OmiMessage.SecureSIPType.timeout.name())) {
            // For any other item, bad stays the plain "timeout" key.
            if (cdie == CommonDataHandler.CommonDataItemEnum.RegTrafficShape)
              bad = KEY_REG_TRAFFIC_SHAPE_TIMEOUT;
            if (cdie == CommonDataHandler.CommonDataItemEnum.SecureSIP) {
              bad = KEY_SECURE_SIP_TIMEOUT;
            }
          }
          // The label for the key is shown inside the error message, as is maxLen.
          text = this.utilErrorComp.getLabelText(bad);
        }
        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCodeEnum, text, maxLen));
      } else {
        // An unknown code still goes on to field marking below.
        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
      }

      JComponent errComp = null;
      GuiUtilButtonBar errButtonBar = null;

      if (bad != null)
      {
        // A key with no registered field is skipped here, but the checks that follow still run.
        errComp = this.utilErrorComp.getField(bad);

        if (errComp != null)
        {
          this.utilErrorComp.markComponent(errComp);
        }

        // These branches match only when bad is the bare element name. A prefixed port key built
        // above does not match them. In that case the range's end field is marked, in addition to
        // any field found by key.
        if (bad.equals(OmiMessage.elemIds.userUdpTcp.name()))
          this.utilErrorComp.markComponent(this.portRangeFieldsPpUserUdpTcp.textFieldEnd);
        else if (bad.equals(OmiMessage.elemIds.userTls.name()))
          this.utilErrorComp.markComponent(this.portRangeFieldsPpUserTls.textFieldEnd);
        else if (bad.equals(OmiMessage.elemIds.confRoomUdpTcp.name()))
          this.utilErrorComp.markComponent(this.portRangeFieldsConfRoomUdpTcp.textFieldEnd);
        else if (bad.equals(OmiMessage.elemIds.confRoomTls.name())) {
          this.utilErrorComp.markComponent(this.portRangeFieldsConfRoomTls.textFieldEnd);
        }

        // The SecureSIP timeout is tied to the security tab's handler. Every other key looks up
        // its button bar, and nothing is reactivated if none is registered.
        if (bad.equals(KEY_SECURE_SIP_TIMEOUT)) {
          this.utilChangeHandlerTabSecurity.activateOnError();
        }
        else {
          errButtonBar = this.utilErrorComp.getButtonBar(bad);

          if (errButtonBar != null)
            errButtonBar.utilChangeHandler.activateOnError();
        }
      }
    }
  }
}
