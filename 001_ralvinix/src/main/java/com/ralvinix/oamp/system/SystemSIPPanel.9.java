package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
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

public class SystemSIPPanel extends RalvinixPanel
				implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface
{
        /**
         * Key built from the item name and the attribute name, e.g. "SecureSIP" + "timeout" gives
         * "SecureSIPtimeout". It tells the secure SIP timeout apart from other "timeout"
         * attributes in utilErrorComp lookups.
         */
        private static final String               KEY_SECURE_SIP_TIMEOUT = CommonDataHandler.CommonDataItemEnum.SecureSIP.name() +
                                                                                                        OmiMessage.SecureSIPType.timeout.name();
        /**
         * Key for the registration traffic shaping timeout, e.g. "RegTrafficShape" + "timeout"
         * gives "RegTrafficShapetimeout".
         */
        private static final String               KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataHandler.CommonDataItemEnum.RegTrafficShape.name() +
                                                                                                        OmiMessage.RegistrationTrafficShapingType.timeout.name();
                
	private CommonDataHandler                 commonDataHandler = null;
	private UtilErrorComp                     utilErrorComp = null;
	private boolean                           isEditable = true;
	
	private SystemUtil.SpySystemSip           spySystemSip = null;
	private SystemUtil.ToolsSystem            toolsSystem = null;

	private PortRangeFields                   portRangeFieldsPpUserUdpTcp = null;
	private PortRangeFields                   portRangeFieldsPpUserTls = null;
	private PortRangeFields                   portRangeFieldsConfRoomUdpTcp = null;

	private GuiUtilTextField                  textFieldSecondProxyServer = null;
	private GuiUtilTextField                  textFieldSecondProxyPort = null;
	private GuiUtilTextField                  textFieldSecondRegistrarServer = null;
	private GuiUtilTextField                  textFieldSecondRegistrarPort = null;
	private GuiUtilTextField                  textFieldSecondOutboundProxyServer = null;
	private GuiUtilTextField                  textFieldSecondOutboundProxyPort = null;
	private GuiUtilTextField                  textFieldThirdProxyServer = null;
	private GuiUtilTextField                  textFieldThirdProxyPort = null;
	private GuiUtilTextField                  textFieldThirdRegistrarServer = null;
	private GuiUtilTextField                  textFieldThirdRegistrarPort = null;
	private GuiUtilTextField                  textFieldThirdOutboundProxyServer = null;
	private GuiUtilTextField                  textFieldThirdOutboundProxyPort = null;

	private GuiUtilCheckBox                   checkBoxFailover = null;
	private GuiUtilTextField                  textFieldFailoverTime = null;

	private GuiUtilButtonBar                  panelBackupButtonBar = null;

	private GuiUtilTextField                  textFieldPortBase = null;
	private GuiUtilComboBox[]                 comboBoxPreferredCodecs = new GuiUtilComboBox[4];
	private GuiUtilComboBox                   comboBoxPacketTime = null;
	private GuiUtilCheckBox                   checkBoxSilenceSuppression = null;
	private GuiUtilCheckBox                   checkBoxReceiverPrecedence = null;
	private GuiUtilCheckBox                   checkBoxComfNoisePktElim = null;
	private GuiUtilCheckBox                   checkBoxSingleCodecReply = null;

	private GuiUtilButtonBar                  panelRTPButtonBar = null;

	private GuiUtilCheckBox                   checkBoxOutOfBand = null;
	private GuiUtilComboBox                   comboBoxMethod = null;
	private GuiUtilTextField                  textFieldDTMFPayloadType = null;

	private GuiUtilButtonBar                  panelDTMFButtonBar = null;

	private GuiUtilCheckBox                   checkBoxCallForwardingDiversion = null;
	private GuiUtilCheckBox                   checkBoxLocalLineHandling = null;
	private GuiUtilCheckBox                   checkBoxCallTransferByHook = null;
	private GuiUtilCheckBox                   checkBoxUriSeparator = null;
	private GuiUtilCheckBox                   checkBoxReRegisterAfterFailOver = null;
	private GuiUtilCheckBox                   checkBoxRingingOnHold = null;
	private GuiUtilCheckBox                   checkBoxTransferByHook6xxd = null;
	private GuiUtilCheckBox                   checkBoxCallRejectOnSilentCharging = null;

	private GuiUtilTextField                  textFieldReleaseInfoTimerActiveCall = null;
	private GuiUtilTextField                  textFieldReleaseInfoTimerHoldCall = null;
	private GuiUtilTextField                  textFieldReleaseInfoTimerFailedCall = null;

	private GuiUtilButtonBar                  panelSupplServicesButtonBar = null;

	private GuiUtilComboBox                   comboBoxConferenceServerType = null;
	private GuiUtilTextField                  textFieldConferenceServerURI = null;

	private GuiUtilCheckBox                   checkBoxTimeoutEnable = null;
	private GuiUtilTextField                  textFieldTimeout = null;
	private GuiUtilCheckBox                   checkBoxSendSips = null;
	private GuiUtilCheckBox                   checkBoxAuthenticationTLS = null;
	private GuiUtilCheckBox                   checkBoxCommonNameValidationTLS = null;

	private GuiUtilPasswordFieldNew           privateKeyPassword = null;
	private GuiUtilPasswordFieldNew           privateKeyPasswordConfirm = null;
	private GuiUtilChangeHandler              utilChangeHandlerTabSecurity = null;

	private GuiUtilCheckBox                   checkBoxIntercomAutoAnswer = null;
	private GuiUtilCheckBox                   checkBoxIntercomMicrophoneMute = null;
	private GuiUtilCheckBox                   checkBoxIntercomWarningTone = null;
	private GuiUtilCheckBox                   checkBoxIntercomAllowBargeIn = null;
	private GuiUtilTextField                  textFieldIntercomPrefixPushToTalk = null;

	/**
	 * Every field is read even after an earlier port fails to parse. A single -1 from the parser
	 * blocks the whole backup commit.
	 */
	public void changeBackup()
	{
		int valid = 1;
		CommonDataHandler.BackupSIPClass bsipc = new CommonDataHandler.BackupSIPClass();

		bsipc.secondaryProxyServer = textFieldSecondProxyServer.getText();
		if ((bsipc.secondaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondProxyPort,
						      UtilLocale.getString("TXT_SECONDARY_PROXY_PORT"))) == -1) valid = 0;
		bsipc.secondaryRegServer = textFieldSecondRegistrarServer.getText();
		if ((bsipc.secondaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondRegistrarPort,
						      UtilLocale.getString("TXT_SECONDARY_REGISTRAR_PORT"))) == -1) valid = 0;
		bsipc.secondaryOutboundProxyServer = textFieldSecondOutboundProxyServer.getText();
		if ((bsipc.secondaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
				      textFieldSecondOutboundProxyPort, UtilLocale.getString("TXT_SECONDARY_OUTBOUND_PROXY_PORT"))) == -1) valid = 0;

		bsipc.tertiaryProxyServer = textFieldThirdProxyServer.getText();
		if ((bsipc.tertiaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldThirdProxyPort,
						      UtilLocale.getString("TXT_TERTIARY_PROXY_PORT"))) == -1) valid = 0;
		bsipc.tertiaryRegServer = textFieldThirdRegistrarServer.getText();
		if ((bsipc.tertiaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldThirdRegistrarPort,
						      UtilLocale.getString("TXT_TERTIARY_REGISTRAR_PORT"))) == -1) valid = 0;
		bsipc.tertiaryOutboundProxyServer = textFieldThirdOutboundProxyServer.getText();
		if ((bsipc.tertiaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
				      textFieldThirdOutboundProxyPort,
				      UtilLocale.getString("TXT_TERTIARY_OUTBOUND_PROXY_PORT"))) == -1) valid = 0;

		bsipc.failoverActive = checkBoxFailover.isSelected();
		if ((bsipc.failoverTime = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldFailoverTime,
						      UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE_TIME"))) == -1) valid = 0;

		// setData stores the values locally and commitChangesToOmm then sends them. The same order
		// is used by every change method.
		if (valid != 0x00)
		{
			spySystemSip.spyBackupSipSetting(bsipc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.BackupSIP, bsipc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BackupSIP);
		}
		else
			panelBackupButtonBar.utilChangeHandler.activateOnError();
	}

	public void changeRTP()
	{
		int valid = 1;
		CommonDataHandler.RTPClass rtpc = new CommonDataHandler.RTPClass();

		if ((rtpc.portBase = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldPortBase,UtilLocale.getString("TXT_RTP_PORT_BASE"))) == -1) valid = 0;
		// The packet time combo items must be numeric strings, otherwise parseInt throws.
		rtpc.packetTime = Integer.parseInt((String)comboBoxPacketTime.getSelectedItem());
		rtpc.codecs = new OmiMessage.CodecType[4];
		// Exactly four preferred codecs are sent, matching the four codec combo boxes.
		for (int codecIndex = 0;codecIndex < 4;codecIndex++)
		{
			rtpc.codecs[codecIndex] = (OmiMessage.CodecType)comboBoxPreferredCodecs[codecIndex].getItemAt(comboBoxPreferredCodecs[codecIndex]
										       .getSelectedIndex());
		}
		rtpc.silenceSupp = checkBoxSilenceSuppression.isSelected();
		rtpc.receiverPrecedence = checkBoxReceiverPrecedence.isSelected();
		rtpc.comfNoisePktElim = checkBoxComfNoisePktElim.isSelected();
		rtpc.singleCodecReplyInSDP = checkBoxSingleCodecReply.isSelected();

		if (valid != 0x00)
		{
			spySystemSip.spyRTPSipSetting(rtpc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RTP, rtpc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RTP);
		}
		else
			panelRTPButtonBar.utilChangeHandler.activateOnError();
	}

	public void changeDTMF()
	{
		int valid = 1;
		CommonDataHandler.DTMFClass dtmfc = new CommonDataHandler.DTMFClass();

		dtmfc.outOfBand = checkBoxOutOfBand.isSelected();
		if ((dtmfc.payloadType = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldDTMFPayloadType,
						      UtilLocale.getString("TXT_PAYLOAD_TYPE"))) == -1) valid = 0;
		// Index 1 maps to INFO and index 2 to Both. Every other index, including 0 and -1 for no
		// selection, falls back to RFC2833.
		switch (comboBoxMethod.getSelectedIndex())
		{
		case 1:
			dtmfc.method = OmiMessage.DTMFMethodType.INFO;
			break;
		case 2:
			dtmfc.method = OmiMessage.DTMFMethodType.Both;
			break;
		default:
			dtmfc.method = OmiMessage.DTMFMethodType.RFC2833;
			break;
		}

		if (valid != 0x00)
		{
			spySystemSip.spyDTMFSipSetting(dtmfc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.DTMF, dtmfc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.DTMF);
		}
		else
			panelDTMFButtonBar.utilChangeHandler.activateOnError();
	}

	/**
	 * Conference settings have no parsed fields, so they are always committed.
	 */
	public void changeConference()
	{
		CommonDataHandler.ConferenceServerSIPClass cssipc = new CommonDataHandler.ConferenceServerSIPClass();

		// The enum value is derived from the displayed combo text, so the combo items must match
		// the texts guiValueToEnum accepts.
		cssipc.type =
  		  OmiMessage.ConferenceServerSIPTypeType.guiValueToEnum((String)comboBoxConferenceServerType.getSelectedItem());
		cssipc.uri = textFieldConferenceServerURI.getText();

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Setting " + CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"  " + cssipc.type + ",'" + cssipc.uri + "'");

		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP, cssipc);
		commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
	}

	public void changeSecurity()
	{
		CommonDataHandler.SecureSIPClass ssipc = new CommonDataHandler.SecureSIPClass();
		CommonDataHandler.CertificateClass cc = null;
		int valid = 1;

		ssipc.keepAliveTimeoutEnable = checkBoxTimeoutEnable.isSelected();
		if ((ssipc.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTimeout,
						      UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT"))) == -1) valid = 0;
		ssipc.sendSipsOverTLS = checkBoxSendSips.isSelected();
		ssipc.authenticationTLS = checkBoxAuthenticationTLS.isSelected();
		ssipc.commonNameValidationTLS = checkBoxCommonNameValidationTLS.isSelected();

		// The certificate password is only touched when at least one of the two fields was edited.
		// Both must be edited and equal.
		if (privateKeyPassword.isChanged() || privateKeyPasswordConfirm.isChanged())
		{
			String password = new String(privateKeyPassword.getPassword());
			String confirmPassword = new String(privateKeyPasswordConfirm.getPassword());
			// On mismatch both fields are marked and reset, and the method returns. No part of the
			// security tab is committed, not even the valid keep alive settings.
			if (!privateKeyPassword.isChanged() || !privateKeyPasswordConfirm.isChanged() || !password.equals(confirmPassword))
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				utilErrorComp.markComponent(privateKeyPassword);
				utilErrorComp.markComponent(privateKeyPasswordConfirm);
				privateKeyPassword.setInitial();
				privateKeyPasswordConfirm.setInitial();
				return;
			}
			cc = new CommonDataHandler.CertificateClass();
			cc.privateKeyPassword = password;
		}

		if (valid != 0x00)
		{
			// The certificate is committed before the secure SIP settings, and only when the
			// timeout field parsed. A bad timeout therefore also drops a correctly confirmed
			// password.
			if (cc != null)
			{
				commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, cc);
				commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
			}

			spySystemSip.spySecureSipSetting(ssipc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIP, ssipc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIP);
		}
		else
			utilChangeHandlerTabSecurity.activateOnError();
	}

	public void changeSupplServices()
	{
		CommonDataHandler.SuplServClass ssc = new CommonDataHandler.SuplServClass();
		int valid = 1;

		ssc.callForwDiv = checkBoxCallForwardingDiversion.isSelected();
		ssc.locLineHndlg = checkBoxLocalLineHandling.isSelected();
		ssc.callTransferByHook = checkBoxCallTransferByHook.isSelected();
		ssc.uriSeparator = checkBoxUriSeparator.isSelected();
		ssc.reRegisterAfterFailOver = checkBoxReRegisterAfterFailOver.isSelected();
		ssc.ringingOnHold = checkBoxRingingOnHold.isSelected();
		ssc.transferByHook6xxd = checkBoxTransferByHook6xxd.isSelected();
        ssc.callRejectOnSilentCharging = checkBoxCallRejectOnSilentCharging.isSelected();

		// Each release info timer is parsed even if an earlier one failed. Any -1 blocks the
		// commit.
		if ((ssc.releaseInfoTimerActiveCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerActiveCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"))) == -1) valid = 0;

		if ((ssc.releaseInfoTimerHoldCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerHoldCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"))) == -1) valid = 0;

		if ((ssc.releaseInfoTimerFailedCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerFailedCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"))) == -1) valid = 0;

		if (valid != 0x00)
		{
			spySystemSip.spySupplServSipSetting(ssc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SuplServ, ssc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SuplServ);
		}
		else
			panelSupplServicesButtonBar.utilChangeHandler.activateOnError();
	}

	/**
	 * Intercom settings have no parsed fields, so they are always committed.
	 */
	public void changeIntercom()
	{
		CommonDataHandler.IntercomCallHandlingSIPClass ichsipc = new CommonDataHandler.IntercomCallHandlingSIPClass();

		ichsipc.autoAnswer = checkBoxIntercomAutoAnswer.isSelected();
		ichsipc.microphoneMute = checkBoxIntercomMicrophoneMute.isSelected();
		ichsipc.warningTone = checkBoxIntercomWarningTone.isSelected();
		ichsipc.allowBargeIn = checkBoxIntercomAllowBargeIn.isSelected();
		ichsipc.pushToTalkPrefix = textFieldIntercomPrefixPushToTalk.getText();

		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP, ichsipc);
		commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
	}

        @Override
	public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie,OmiMessage message)
	{
		String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
		String badAttrib = message.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String infoText = message.getAttribVal(OmiMessage.attribIds.info.name());
		String errorText;
		String badGuiName;
		OmiMessage.errorCodes codes;
		JComponent field;
		GuiUtilButtonBar buttonBar;

		// Errors are ignored while the panel is not editable or when the reply carries no error
		// code.
		if (isEditable && errCode != null)
		{
			// Errors for this item are ignored on this panel.
			if (cdie == CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer)
			{
				return;
			}

			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: " + dne.toString() + "," +
							 "item=" + cdie + ",errCode=" + errCode + ",bad=" + badAttrib + ",maxLen=" + maxLen);

			// An error code not in the enum falls back to a generic message instead of throwing.
			try
			{
				codes = OmiMessage.errorCodes.valueOf(errCode);
			}
			catch (IllegalArgumentException ex)
			{
				codes = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: Unknown errorCode=" + errCode);
			}

			if (codes != null)
			{
				badGuiName = null;
				if (badAttrib != null)
				{
					// The server reports port range errors only as startPort or endPort, which is
					// ambiguous across the port ranges. The element name found in the info text is
					// prefixed so the lookup hits the right range, e.g. "userUdpTcp" + "startPort"
					// gives "userUdpTcpstartPort". If no element name matches, the bare attribute
					// name is kept.
					if (badAttrib.equals(OmiMessage.attribIds.startPort.name()) || badAttrib.equals(OmiMessage.attribIds.endPort.name()))
					{
						if (infoText.contains(OmiMessage.elemIds.userUdpTcp.name()))
						{
							badAttrib = OmiMessage.elemIds.userUdpTcp.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.userTls.name()))
						{
							badAttrib = OmiMessage.elemIds.userTls.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.confRoomUdpTcp.name()))
						{
							badAttrib = OmiMessage.elemIds.confRoomUdpTcp.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.confRoomTls.name()))
						{
							badAttrib = OmiMessage.elemIds.confRoomTls.name().concat(badAttrib);
						}
					}
					else if (badAttrib.equals(OmiMessage.SecureSIPType.timeout.name()))
					{
						if (cdie == CommonDataHandler.CommonDataItemEnum.RegTrafficShape)
						{
							badAttrib = KEY_REG_TRAFFIC_SHAPE_TIMEOUT;
						}
						if (cdie == CommonDataHandler.CommonDataItemEnum.SecureSIP)
						{
							badAttrib = KEY_SECURE_SIP_TIMEOUT;
						}
					}
					// The label is looked up after remapping, so the message names the field the
					// user actually sees.
					badGuiName = utilErrorComp.getLabelText(badAttrib);
				}

				errorText = UtilErrorHandling.getErrorMessage(codes,badGuiName,maxLen);
				GuiInfoConsole.showError(errorText);
			}
			else
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			buttonBar = null;
			field = null;
			// Fields are marked whether or not the error code was known, so the user still sees
			// which control the server rejected.
			if (badAttrib != null)
			{
				if ((field = utilErrorComp.getField(badAttrib)) != null)
				{
					utilErrorComp.markComponent(field);
				}
				// When the server names the whole range element rather than one of its ports, the
				// end port field of that range is marked.
				if (badAttrib.equals(OmiMessage.elemIds.userUdpTcp.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsPpUserUdpTcp.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.userTls.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsPpUserTls.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.confRoomUdpTcp.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsConfRoomUdpTcp.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.confRoomTls.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsConfRoomTls.textFieldEnd);
				}

				// Put the change handler of the affected panel into its error state
				if (badAttrib.equals(KEY_SECURE_SIP_TIMEOUT))
				{
					// The secure SIP timeout is routed to the security tab's own change handler
					// instead of a button bar looked up through utilErrorComp.
					utilChangeHandlerTabSecurity.activateOnError();
				}
				else
				{
					// The button bar owning the rejected field gets its change handler put into
					// the error state, if one is registered for the attribute.
					if ((buttonBar = utilErrorComp.getButtonBar(badAttrib)) != null)
					{
						buttonBar.utilChangeHandler.activateOnError();
					}
				}
			}
		}
	}

}
