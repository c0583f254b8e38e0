package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.AdvancedSIPClass;
import com.ralvinix.omilib.CommonDataHandler.BackupSIPClass;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.ConferenceServerSIPClass;
import com.ralvinix.omilib.CommonDataHandler.DTMFClass;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.IntercomCallHandlingSIPClass;
import com.ralvinix.omilib.CommonDataHandler.PortRangeSIP;
import com.ralvinix.omilib.CommonDataHandler.RTPClass;
import com.ralvinix.omilib.CommonDataHandler.RegTrafficShapeClass;
import com.ralvinix.omilib.CommonDataHandler.SecureSIPClass;
import com.ralvinix.omilib.CommonDataHandler.SuplServClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;

/**
 * Panel for the system SIP settings. It fills its controls from CommonDataHandler notifications
 * and takes focus and default button setup when activated.
 */
public class SystemSIPPanel extends RalvinixPanel implements 
	CommonDataNotificationInterface, GuiComponentActivationInterface {

	private CommonDataHandler commonDataHandler = null;

	private UtilErrorComp utilErrorComp = null;

	/**
	 * When false, the error marker clearing, password resets and certificate button handling in
	 * the notification handler are skipped.
	 */
	private boolean isEditable = true;

	/**
	 * Cleared while values are set programmatically, so that changes made that way are not treated
	 * as user edits.
	 */
	private boolean enableChangeHandler = false;

	private OmiManagement omiManagement = null;
	
	private SystemUtil.SpySystemSip spySystemSip = null;

	private GuiUtilTextField textFieldProxyServer = null;

	private GuiUtilTextField textFieldProxyPort = null;

	private GuiUtilTextField textFieldRegistrarServer = null;

	private GuiUtilTextField textFieldRegistrarPort = null;

	private GuiUtilTextField textFieldRegistrationPeriod = null;

	private GuiUtilTextField textFieldOutboundProxyServer = null;

	private GuiUtilTextField textFieldOutboundProxyPort = null;

	private GuiUtilButtonBar panelBasicButtonBar = null;

	private RalvinixPanel panelPortRange = null;
	
	private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;

	private GuiUtilTextField textFieldTransactionTimer = null;

	private GuiUtilTextField textFieldBlacklistTimeOut = null;
	
	private GuiUtilComboBox comboBoxDetermineRemoteParty = null;

	private GuiUtilComboBox comboBoxSemiAttendedTransferMode = null;

	private GuiUtilTextField textFieldCallRejectStateCodeUsr = null;

	private GuiUtilTextField textFieldCallRejectStateCodeDev = null;


	private GuiUtilTextField textFieldSessionTimer = null;


	private GuiUtilTextField textFieldIncomingCallTimeout = null;

	private GuiUtilComboBox comboBoxContactMatching = null;

	private GuiUtilTextField textFieldMWISubscriptionPeriod = null;

	private GuiUtilTextField textFieldRegTrafficShapingMaxReg = null;

	private GuiUtilTextField textFieldRegTrafficShapingWaitingTime = null;

	private GuiUtilTextField textFieldRegTrafficShapingRenewalTimer = null;

	private GuiUtilTextField textFieldSecondProxyServer = null;

	private GuiUtilTextField textFieldSecondProxyPort = null;

	private GuiUtilTextField textFieldSecondRegistrarServer = null;

	private GuiUtilTextField textFieldSecondRegistrarPort = null;

	private GuiUtilTextField textFieldSecondOutboundProxyServer = null;

	private GuiUtilTextField textFieldSecondOutboundProxyPort = null;

	private GuiUtilTextField textFieldThirdProxyServer = null;

	private GuiUtilTextField textFieldThirdProxyPort = null;

	private GuiUtilTextField textFieldThirdRegistrarServer = null;

	private GuiUtilTextField textFieldThirdRegistrarPort = null;

	private GuiUtilTextField textFieldThirdOutboundProxyServer = null;

	private GuiUtilTextField textFieldThirdOutboundProxyPort = null;

	private GuiUtilTextField textFieldFailoverTime = null;

	private GuiUtilTextField textFieldPortBase = null;

	/**
	 * One combo per codec preference position, with index 0 as the first preference.
	 */
	private GuiUtilComboBox[] comboBoxPreferredCodecs = new GuiUtilComboBox[4];

	private GuiUtilTextField textFieldDTMFPayloadType = null;

	private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;

	private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;

	private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;

	private SystemCertificateNumberPanel panelCertsKey = null;

	private GuiUtilCheckBox checkBoxTimeoutEnable = null;

	private GuiUtilTextField textFieldTimeout = null;

	private GuiUtilCheckBox checkBoxSendSips = null;

	private GuiUtilCheckBox checkBoxAuthenticationTLS = null;

	private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;

	private GuiUtilPasswordFieldNew privateKeyPassword;

	private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;


	// Private Nicht-GUI Variablen
	private boolean certsKeyChangeStarted = false;	

	/**
	 * Builds one row on panelPortRange: a title, start field, "..." and end field. panelPortRange
	 * and panelBasicButtonBar must exist before construction. With x as origin, the title spans x
	 * to x+170, the start field x+180 to x+240, the dots x+243 to x+257 and the end field x+260 to
	 * x+320.
	 */
	private class PortRangeFields {
		private GuiUtilTextField textFieldStart = null;

		private GuiUtilTextField textFieldEnd = null;

		private RalvinixLabel labelTitle = null;

		private int x;

		private int y;

		private PortRangeFields(String title, int x, int y) {
			this.x = x;
			this.y = y;

			labelTitle = new RalvinixLabel();
			labelTitle.setBounds(this.x, this.y, 170, 16);
			labelTitle.setText(title);
			panelPortRange.add(labelTitle);

			RalvinixLabel labelMiddle = new RalvinixLabel();
			labelMiddle.setBounds(this.x + 63 + 180, this.y, 14, 16);
			labelMiddle.setText("...");

			panelPortRange.add(getTextFieldStart());
			panelPortRange.add(labelMiddle);
			panelPortRange.add(getTextFieldEnd());
		}

		private GuiUtilTextField getTextFieldStart() {
			if (textFieldStart == null) {
				// The field is given the button bar's change handler, so edits here are tracked
				// together with the rest of the panel.
				textFieldStart = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
				textFieldStart.setBounds(x + 180, y, 60, 18);
			}
			return textFieldStart;
		}

		private GuiUtilTextField getTextFieldEnd() {
			if (textFieldEnd == null) {
				textFieldEnd = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
				textFieldEnd.setBounds(x + 80 + 180, y, 60, 18);
			}
			return textFieldEnd;
		}
	}

	/**
	 * Refreshes the controls for the one data item named by cdie from commonDataHandler. Items not
	 * handled here are ignored. With isEditable set, the error markers of the refreshed fields are
	 * also cleared, since the shown values now match stored data.
	 */
	public void processCommonDataNotification(DataNotificationEnum dne,
		CommonDataItemEnum cdie) {
	
		// Every notification is logged before dispatch, including items this panel ignores.
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
			"Common data notification: " + dne.toString() + "," + 
			cdie.toString());

		switch (cdie) {
		case BasicSIP:
			// ================= Empfangsseite Basic SIP =================
			{
				BasicSIPClass data = null;
				try {
					data = (BasicSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.BasicSIP);
					spySystemSip.spyBasicSipReading(data);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.BasicSIP.toString() + " failed");
					// Returning leaves every field of this group showing its previous values.
					// Because only one case runs per call, nothing else is skipped.
					return;
				}
	
				// Proxy
				getTextFieldProxyServer().setText(data.proxyServer);
				getTextFieldProxyPort().setText(String.valueOf(data.proxyPort));
				// OutboundProxy
				getTextFieldOutboundProxyServer().setText(data.outboundProxyServer);
				getTextFieldOutboundProxyPort().setText(
						String.valueOf(data.outboundProxyPort));
				// Registrar
				getTextFieldRegistrarServer().setText(data.regServer);
				getTextFieldRegistrarPort().setText(String.valueOf(data.regPort));
				// RegistrationPeriod
				getTextFieldRegistrationPeriod().setText(
						String.valueOf(data.regPeriod));
				// TransportProtocol 
				getComboBoxTransportProtocol().deactivateActionListener();
				// The index comes from the enum ordinal, so the combo items must stay in the same
				// order as the transport protocol enum. The listener is off so that this
				// programmatic selection is not handled like a user choice.
				getComboBoxTransportProtocol().setSelectedIndex(
						data.transportProt.ordinal());
				getComboBoxTransportProtocol().activateActionListener();
				// Gruu
				if (data.gruu != null) {
					// gruu may be null, and null is shown as unchecked.
					getCheckBoxGruu().setSelected(data.gruu);
				} else {
					getCheckBoxGruu().setSelected(false);
				}

				if (isEditable) {
					// Before the error markers are cleared, the button bar's change handler is
					// deactivated, so the values just loaded are not counted as user edits.
					panelBasicButtonBar.utilChangeHandler.deactivate();

					utilErrorComp.clearComponent(textFieldProxyServer);
					utilErrorComp.clearComponent(textFieldProxyPort);
					utilErrorComp.clearComponent(textFieldOutboundProxyServer);
					utilErrorComp.clearComponent(textFieldOutboundProxyPort);
					utilErrorComp.clearComponent(textFieldRegistrarServer);
					utilErrorComp.clearComponent(textFieldRegistrarPort);
					utilErrorComp.clearComponent(textFieldRegistrationPeriod);
				}
			}
			break;

		case AdvancedSIP:
			// ================= Empfangsseite Advanced SIP =================
			{
				AdvancedSIPClass data = null;
				try {
					data = (AdvancedSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.AdvancedSIP);
					spySystemSip.spyAdvancedSipReading(data);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.AdvancedSIP.toString()
						+ " failed");
					return;
				}

				getCheckBoxMWISubscription().setSelected(
						data.mwiSubscription);
				getCheckBoxUserAgentInfo().setSelected(
						data.userAgentInfo);
				getCheckBoxUserAgentCompatibility()
						.setSelected(data.userAgentCompatibility);
				getCheckBoxXRalvinixIdInfo().setSelected(
						data.xRalvinixId);
				getTextFieldDialTerminator().setText(
						data.dialTerminator);
				getTextFieldRegistrationTimeoutRetryTimer().setText(
						String.valueOf(data.regTimeoutRetryTimer));
				getTextFieldRegistrationFailedRetryTimer().setText(
						String.valueOf(data.regFailedRetryTimer));
				getTextFieldTransactionTimer().setText(
						String.valueOf(data.transactionTimer));
				getTextFieldBlacklistTimeOut().setText(
						String.valueOf(data.blacklistTimeout));
				getTextFieldCallRejectStateCodeUsr().setText(
						String.valueOf(data.callRejectStateCodeUsr));
				getTextFieldCallRejectStateCodeDev().setText(
						String.valueOf(data.callRejectStateCodeDev));
				getTextFieldSessionTimer().setText(
						String.valueOf(data.sessionTimer));
				getTextFieldIncomingCallTimeout().setText(
						String.valueOf(data.incomingCallTimeout));
				getCheckBoxRemoveRoute().setSelected(
						data.removeRoute);
				getTextFieldMWISubscriptionPeriod().setText(
						String.valueOf(data.mwiSubscriptionPeriod));

				if (isEditable) {

					utilErrorComp.clearComponent(textFieldRegistrationFailedRetryTimer);
					utilErrorComp.clearComponent(textFieldRegistrationFailedRetryTimer);
					utilErrorComp.clearComponent(textFieldTransactionTimer);
					utilErrorComp.clearComponent(textFieldBlacklistTimeOut);
					utilErrorComp.clearComponent(textFieldCallRejectStateCodeUsr);
					utilErrorComp.clearComponent(textFieldCallRejectStateCodeDev);
					utilErrorComp.clearComponent(textFieldSessionTimer);
					utilErrorComp.clearComponent(textFieldIncomingCallTimeout);
					utilErrorComp.clearComponent(textFieldMWISubscriptionPeriod);
				}
					// This uses the field, not its getter, so the combo must already have been
					// created before an AdvancedSIP notification arrives. The same holds for
					// comboBoxContactMatching and comboBoxSemiAttendedTransferMode below.
					comboBoxDetermineRemoteParty.deactivateActionListener();

					// Only fromTo maps to index 1; every other value, including ones added later
					// to the enum, falls back to index 0.
					switch (data.callerDetermination) {
					case fromTo:
						getComboBoxDetermineRemoteParty().setSelectedIndex(1);
						break;
					default:
						getComboBoxDetermineRemoteParty().setSelectedIndex(0);
					}
					
					comboBoxDetermineRemoteParty.activateActionListener();

					getCheckBoxMultiple180Ringing().setSelected(
							data.multipleRing);
				
					comboBoxContactMatching.deactivateActionListener();
					// A null contactMatching is shown as an empty selection. The combo is made
					// editable just long enough to select an item that is not in its list, then
					// locked again, with its listener off throughout.
					if (data.contactMatching != null) {
						comboBoxContactMatching.setSelectedIndex(data.contactMatching.ordinal());
					} else {
						comboBoxContactMatching.setEditable(true);
						comboBoxContactMatching.setSelectedItem("");
						comboBoxContactMatching.setEditable(false);
					}
					comboBoxContactMatching.activateActionListener();

					// The transfer mode combo and the refer-to-with-replaces box are only
					// refreshed when the system reports the semi-attended transfer feature.
					// Otherwise they keep whatever they held before.
					if (omiManagement
							.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
						comboBoxSemiAttendedTransferMode.deactivateActionListener();

						switch (data.sAttTransferMode) {
						case Attended:
							getComboBoxSemiAttendedTransferMode().setSelectedIndex(1);
							break;
						default:
							getComboBoxSemiAttendedTransferMode().setSelectedIndex(0);
						}
						
						comboBoxSemiAttendedTransferMode.activateActionListener();

						getCheckBoxReferToWithReplaces().setSelected(data.referToWithReplaces);
					}
				
			}
			break;

		case BackupSIP:
		// =============== Empfangsseite Backup SIP ===================
		{
			BackupSIPClass data = null;
			try {
				data = (BackupSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.BackupSIP);
				spySystemSip.spyBackupSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.BackupSIP.toString()
					+ " failed");
				return;
			}

			getTextFieldSecondProxyServer().setText(
					data.secondaryProxyServer);
			getTextFieldSecondProxyPort().setText(
					String.valueOf(data.secondaryProxyPort));
			getTextFieldSecondRegistrarServer().setText(
					data.secondaryRegServer);
			getTextFieldSecondRegistrarPort().setText(
					String.valueOf(data.secondaryRegPort));
			getTextFieldSecondOutboundProxyServer().setText(
					data.secondaryOutboundProxyServer);
			getTextFieldSecondOutboundProxyPort().setText(
					String.valueOf(data.secondaryOutboundProxyPort));
			getTextFieldThirdProxyServer().setText(
					data.tertiaryProxyServer);
			getTextFieldThirdProxyPort().setText(
					String.valueOf(data.tertiaryProxyPort));
			getTextFieldThirdRegistrarServer().setText(
					data.tertiaryRegServer);
			getTextFieldThirdRegistrarPort().setText(
					String.valueOf(data.tertiaryRegPort));
			getTextFieldThirdOutboundProxyServer()
					.setText(
							data.tertiaryOutboundProxyServer);
			getTextFieldThirdOutboundProxyPort().setText(
					String.valueOf(data.tertiaryOutboundProxyPort));
			getCheckBoxFailover().setSelected(data.failoverActive);
			getTextFieldFailoverTime().setText(
					String.valueOf(data.failoverTime));

			if (isEditable) {

				utilErrorComp.clearComponent(textFieldSecondProxyServer);
				utilErrorComp.clearComponent(textFieldSecondProxyPort);
				utilErrorComp.clearComponent(textFieldSecondRegistrarServer);
				utilErrorComp.clearComponent(textFieldSecondRegistrarPort);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyPort);
				utilErrorComp.clearComponent(textFieldThirdProxyServer);
				utilErrorComp.clearComponent(textFieldThirdProxyPort);
				utilErrorComp.clearComponent(textFieldThirdRegistrarServer);
				utilErrorComp.clearComponent(textFieldThirdRegistrarPort);
				utilErrorComp.clearComponent(textFieldThirdOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldThirdOutboundProxyPort);
				utilErrorComp.clearComponent(textFieldFailoverTime);
			}
		}
		break;
	
		case RTP:
		// ================= Empfangsseite RTP Settings ========================
		{
			RTPClass data = null;
			try {
				data = (RTPClass) commonDataHandler
						.getData(CommonDataItemEnum.RTP);
				spySystemSip.spyRTPSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.RTP.toString()
					+ " failed");
				return;
			}

			getTextFieldPortBase().setText(String.valueOf(data.portBase));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldPortBase);
			}

			// The flag is cleared around programmatic selections so that change handling keyed on
			// it treats these values as loaded, not edited. It is set back to true right after
			// each block.
			enableChangeHandler = false;
			// The packet time is matched by its decimal text, for example 20 becomes "20". The
			// combo items must be plain integer strings for a match.
			getComboBoxPacketTime().setSelectedItem(
					Integer.toString(data.packetTime));
			enableChangeHandler = true;

			getCheckBoxSilenceSuppression().setSelected(data.silenceSupp);
			getCheckBoxReceiverPrecedence().setSelected(data.receiverPrecedence);
			getCheckBoxComfNoisePktElim().setSelected(data.comfNoisePktElim);
			getCheckBoxSingleCodecReply().setSelected(data.singleCodecReplyInSDP);

			enableChangeHandler = false;
			// Fills exactly four preference slots in order. A shorter codec array pads the rest
			// with None: two codecs set slots 0 and 1, and slots 2 and 3 become None. Entries past
			// the fourth are ignored, and a null array leaves all four combos as they were.
			if (data.codecs != null) {
				for (int i = 0; i < 4; i++) {
					if (i < data.codecs.length) {
						comboBoxPreferredCodecs[i].setSelectedItem(data.codecs[i]);
					} else {
						comboBoxPreferredCodecs[i].setSelectedItem(OmiMessage.CodecType.None);
					}
				}
			}
			enableChangeHandler = true;
		}
		break;
	
		case DTMF:
		// =============== Empfangsseite DTMF ===========================
		{
			DTMFClass data = null;
			try {
				data = (DTMFClass) commonDataHandler
						.getData(CommonDataItemEnum.DTMF);
				spySystemSip.spyDTMFSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.DTMF.toString()
					+ " failed");
				return;
			}

			getCheckBoxOutOfBand().setSelected(data.outOfBand);
			getTextFieldDTMFPayloadType().setText(
					String.valueOf(data.payloadType));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldDTMFPayloadType);
			}

			getComboBoxMethod().deactivateActionListener();

			// INFO maps to index 1 and Both to index 2. Every other method maps to index 0, so the
			// combo must list its items in that order.
			switch (data.method) {
			case INFO:
				getComboBoxMethod().setSelectedIndex(1);
				break;
			case Both:
				getComboBoxMethod().setSelectedIndex(2);
				break;
			default:
				getComboBoxMethod().setSelectedIndex(0);
			}

			getComboBoxMethod().activateActionListener();
		}
		break;
	
		case RegTrafficShape:
		// =============== Empfangsseite Registration Traffic shaping ==========
		{
			RegTrafficShapeClass data = null;
			try {
				data = (RegTrafficShapeClass) commonDataHandler
						.getData(CommonDataItemEnum.RegTrafficShape);
				spySystemSip.spyRegTrafficShapeReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.RegTrafficShape.toString()
					+ " failed");
				return;
			}

			getTextFieldRegTrafficShapingMaxReg().setText(
					String.valueOf(data.maxRegistrations));
			getTextFieldRegTrafficShapingWaitingTime().setText(
					String.valueOf(data.timeout));
			getCheckBoxRegTrafficShapingSpreadRegRenewal().setSelected(
					data.spreadRegRenew);
			getTextFieldRegTrafficShapingRenewalTimer().setText(
					String.valueOf(data.renewalTimer));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldRegTrafficShapingMaxReg);
				utilErrorComp.clearComponent(textFieldRegTrafficShapingWaitingTime);
				utilErrorComp.clearComponent(textFieldRegTrafficShapingRenewalTimer);
			}
		}
		break;
	
		case PortRangeSIP:
		// ============== Empfangsseite PortRanges SIP ========================
		{
			PortRangeSIP data = null;
			try {
				data = (PortRangeSIP) commonDataHandler
						.getData(CommonDataItemEnum.PortRangeSIP);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.PortRangeSIP.toString()
					+ ":");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.PortRangeSIP.toString()
					+ " failed");
				return;
			}

			// textFieldStart and textFieldEnd are read directly. The PortRangeFields constructor
			// has already created both through their getters, so they are not null here.
			getPortRangeFieldsPpUserUdpTcp().textFieldStart.setText(String
					.valueOf(data.portRangeUserUdpTcp.startPort));
			getPortRangeFieldsPpUserUdpTcp().textFieldEnd.setText(String
					.valueOf(data.portRangeUserUdpTcp.endPort));
			getPortRangeFieldsPpUserTls().textFieldStart.setText(String
					.valueOf((data.portRangeUserTls.startPort)));
			getPortRangeFieldsPpUserTls().textFieldEnd.setText(String
					.valueOf(data.portRangeUserTls.endPort));
			getPortRangeFieldsConfRoomUdpTcp().textFieldStart.setText(String
					.valueOf(data.portRangeConfUdpTcp.startPort));
			getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.setText(String
					.valueOf(data.portRangeConfUdpTcp.endPort));
			getPortRangeFieldsConfRoomTls().textFieldStart.setText(String
					.valueOf(data.portRangeConfTls.startPort));
			getPortRangeFieldsConfRoomTls().textFieldEnd.setText(String
					.valueOf(data.portRangeConfTls.endPort));
		}
		break;
	
		case SuplServ:
		// ================== Empfangsseite Suppl. Serv ==========================
		{
			SuplServClass data = null;
			try {
				data = (SuplServClass) commonDataHandler
						.getData(CommonDataItemEnum.SuplServ);
				spySystemSip.spySupplServSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SuplServ.toString()
					+ " failed");
				return;
			}

			getCheckBoxCallForwardingDiversion().setSelected(data.callForwDiv);
			getCheckBoxLocalLineHandling().setSelected(data.locLineHndlg);
			getCheckBoxCallTransferByHook().setSelected(data.callTransferByHook);
			getCheckBoxUriSeparator().setSelected(data.uriSeparator);
			getCheckBoxReRegisterAfterFailOver().setSelected(data.reRegisterAfterFailOver);
			getCheckBoxRingingOnHold().setSelected(data.ringingOnHold);
			getCheckBoxTransferByHook6xxd().setSelected(data.transferByHook6xxd);
			getCheckBoxCallRejectOnSilentCharging().setSelected(data.callRejectOnSilentCharging);
			getTextFieldReleaseInfoTimerActiveCall().setText(String
					.valueOf(data.releaseInfoTimerActiveCall));
			getTextFieldReleaseInfoTimerHoldCall().setText(String
					.valueOf(data.releaseInfoTimerHoldCall));
			getTextFieldReleaseInfoTimerFailedCall().setText(String
					.valueOf(data.releaseInfoTimerFailedCall));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerActiveCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerHoldCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerFailedCall);
			}
		}
		break;
	
		case ConferenceServerSIP:
		// ================== Empfangsseite Conference Server SIP ================
			
			if (omiManagement
					.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				ConferenceServerSIPClass data = null;
				try {
					data = (ConferenceServerSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.ConferenceServerSIP);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"Reading " + CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"  " + data.type);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"  '" + data.uri + "'");
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.ConferenceServerSIP.toString()
						+ " failed");
					return;
				}

				getComboBoxConferenceServerType().deactivateActionListener();
				// Selection is by the type's toString, so the combo items must equal those strings
				// exactly.
				getComboBoxConferenceServerType().setSelectedItem(data.type.toString());
				getComboBoxConferenceServerType().activateActionListener();
				getTextFieldConferenceServerURI().setText(data.uri);
			}
			break;
	
		case SecureSIP:
		// ================== Empfangsseite Secure SIP ================
		{
			SecureSIPClass data = null;
			try {
				data = (SecureSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.SecureSIP);
				spySystemSip.spySecureSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SecureSIP.toString()
					+ " failed");
				return;
			}
	
			// The secure SIP controls are used through their fields and must have been created
			// before this notification arrives.
			checkBoxTimeoutEnable.setSelected(data.keepAliveTimeoutEnable);
			textFieldTimeout.setText(String.valueOf(data.timeout));
			checkBoxSendSips.setSelected(data.sendSipsOverTLS);
			checkBoxAuthenticationTLS.setSelected(data.authenticationTLS);
			checkBoxCommonNameValidationTLS.setSelected(data.commonNameValidationTLS);
			
		}
		break;

		case SecureSIPCertificate:
		// ================== Empfangsseite Secure SIP Certificate ================
		{
			CertificateClass data = null;
			try {
				data = (CertificateClass) commonDataHandler
						.getData(CommonDataItemEnum.SecureSIPCertificate);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Reading " + CommonDataItemEnum.SecureSIPCertificate.toString() + ":");
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"  '" + data.nTrustedCertificates);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"  '" + data.nLocalCertificates + "',"
					+ data.nPrivateKeys);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SecureSIPCertificate.toString()
					+ " failed");
				return;
			}

			// The certificate counts are only pushed if the panel already exists. The editable
			// branch below uses the getter and may therefore create it.
			if (panelCertsKey != null) {
				panelCertsKey.setCertValues(data.nTrustedCertificates,
					data.nLocalCertificates, data.nPrivateKeys);
			}

			if (isEditable) {
				// The private key password fields are reset to their initial state on every
				// certificate notification, discarding any typed input.
				privateKeyPassword.setInitial();
				privateKeyPasswordConfirm.setInitial();
				
				

				// Delete is enabled only if at least one trusted certificate, local certificate or
				// private key is present. Zero or negative counts all count as none.
				if (data.nTrustedCertificates <= 0 &&
					data.nLocalCertificates <= 0 &&
					data.nPrivateKeys <= 0) {
					getPanelCertsKey().buttonSecurityDelete.setEnabled(false);
				} else {
					getPanelCertsKey().buttonSecurityDelete.setEnabled(true);
				}

				// certsKeyChangeStarted is only cleared here. The success message therefore
				// appears once, on the first certificate notification after a change was started,
				// and only while the panel is editable.
				if (certsKeyChangeStarted) {
					GuiInfoConsole.showInfo(
						UtilLocale
							.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
					certsKeyChangeStarted = false;
				}
			}
		}
		break;

		case SecureSIPCertificateServer:
			if (isEditable) {
				try {
					CertificateServer data = (CertificateServer) commonDataHandler
							.getData(CommonDataItemEnum.SecureSIPCertificateServer);
					// Manual certificate handling is enabled only when loading from the
					// certificate server URL is switched off.
					enableManualCertificateHandling(!data.url.enable);
				} catch (DataNotAvaillableException e) {
					// Unlike the other cases, a read failure here is only logged, and the method
					// continues to the break instead of returning.
					UtilSpy
							.spyOut(
								SpyIdEnum.GUI_DB,
								this,
								"Reading "
									+ CommonDataItemEnum.SecureSIPCertificateServer
											.name() + " failed");
				}
			}
			break;

		case IntercomCallHandlingSIP:
			try {
				IntercomCallHandlingSIPClass data = (IntercomCallHandlingSIPClass) commonDataHandler
					.getData(CommonDataItemEnum.IntercomCallHandlingSIP);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Reading " + CommonDataItemEnum.IntercomCallHandlingSIP.name() + ":");
				getCheckBoxIntercomAutoAnswer().setSelected(data.autoAnswer);
				getCheckBoxIntercomMicrophoneMute().setSelected(data.microphoneMute);
				getCheckBoxIntercomWarningTone().setSelected(data.warningTone);
				getCheckBoxIntercomAllowBargeIn().setSelected(data.allowBargeIn);
				getTextFieldIntercomPrefixPushToTalk().setText(data.pushToTalkPrefix);
			} catch (DataNotAvaillableException e) {
				// The message text ends with a newline, unlike the other read-failure messages.
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
					String.format("Reading %s failed\n", 
						CommonDataItemEnum.IntercomCallHandlingSIP.name()));
				return;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * GuiComponentActivationInterface
	 */
	public void componentActivated(Component comp) {
		// Only an editable panel takes focus on the proxy server field and binds its change
		// handler to the root pane. Cancel becomes the default button, so Enter triggers Cancel.
		if (isEditable) {
			getTextFieldProxyServer().requestFocusInWindow();
			panelBasicButtonBar.utilChangeHandler.initRootPane(getRootPane());
			getRootPane().setDefaultButton(panelBasicButtonBar.buttonCancel);
		}
	}

	public void componentDeactivated() {
		// Nothing to do here
	}

}
