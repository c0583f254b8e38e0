/*
 * Fills a panel of SIP settings from common-data items and builds its port range rows. When the
 * data handler reports a change, processCommonDataNotification fetches the named item from the
 * shared CommonDataHandler, logs it and writes each value into the matching control, mostly
 * through lazy getters. While the panel is editable it then clears error marks on the refilled
 * text fields and resets related state. Combo box selections are wrapped in listener
 * deactivate/activate calls, or in the enableChangeHandler flag, while values are loaded.
 * PortRangeFields places a label, a start field, a separator and an end field on panelPortRange,
 * so that panel and panelBasicButtonBar must exist before a row is built.
 */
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
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;

/**
 * SIP system settings panel. It handles the common-data notifications that
 * fill the SIP, backup, RTP, DTMF, port range, supplementary service, ringing,
 * conference and TLS controls, and it contains the inner class that builds
 * each port range row.
 */
public class SystemSIPPanel extends RalvinixPanel implements
	                                               CommonDataNotificationInterface, GuiComponentActivationInterface {

	/**
	 * Source of every item read in processCommonDataNotification; each case that reads data
	 * dereferences it, so it must be set before the first notification arrives.
	 */
	private CommonDataHandler commonDataHandler = null;
	/**
	 * Removes error marks from text fields after they are refilled; it is only used while
	 * isEditable is true.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * When false, error clearing, password resets, the success message, certificate server
	 * handling and the focus and default-button setup are all skipped.
	 */
	private boolean isEditable = true;
	/**
	 * Set to false around programmatic packet time and codec selections and back to true
	 * afterwards, so after any RTP notification it is true whatever it held before.
	 */
	private boolean enableChangeHandler = false;
	/**
	 * Queried for the haveConference attribute; without it the conference server item is not read
	 * at all.
	 */
	private OmiManagement omiManagement = null;
	/**
	 * Logs the contents of each item as it is read.
	 */
	private SystemUtil.SpySystemSip spySystemSip = null;
	private GuiUtilTextField textFieldProxyServer = null;
	private GuiUtilTextField textFieldProxyPort = null;
	private GuiUtilTextField textFieldRegistrarServer = null;
	private GuiUtilTextField textFieldRegistrarPort = null;
	private GuiUtilTextField textFieldRegistrationPeriod = null;
	private GuiUtilTextField textFieldOutboundProxyServer = null;
	private GuiUtilTextField textFieldOutboundProxyPort = null;
	/**
	 * Its utilChangeHandler is given to every port range text field and deactivated after basic
	 * SIP values are loaded; its cancel button becomes the root pane's default button on
	 * activation.
	 */
	private GuiUtilButtonBar panelBasicButtonBar = null;
	/**
	 * Container that every PortRangeFields row adds its label and fields to; it must be non-null
	 * before any row is constructed.
	 */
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
	private GuiUtilTextField textFieldTrafficShapingMaxReg = null;
	private GuiUtilTextField textFieldTrafficShapingWaitingTime = null;
	private GuiUtilTextField textFieldTrafficShapingRenewalTimer = null;
	private GuiUtilTextField textFieldSecondProxyServer = null;
	private GuiUtilTextField textFieldSecondProxyPort = null;
	private GuiUtilTextField textFieldSecondRegistrarServer = null;
	private GuiUtilTextField textFieldSecondRegistrarPort = null;
	private GuiUtilTextField textFieldSecondOutboundProxyServer = null;
	private GuiUtilTextField textFieldSecondOutboundProxyPort = null;
	private GuiUtilTextField textFieldTertiaryProxyServer = null;
	private GuiUtilTextField textFieldTertiaryProxyPort = null;
	private GuiUtilTextField textFieldTertiaryRegistrarServer = null;
	private GuiUtilTextField textFieldTertiaryRegistrarPort = null;
	private GuiUtilTextField textFieldTertiaryOutboundProxyServer = null;
	private GuiUtilTextField textFieldTertiaryOutboundProxyPort = null;
	private GuiUtilTextField textFieldFailoverTime = null;
	private GuiUtilTextField textFieldPortBase = null;
	/**
	 * Four codec slots, all null until created; the RTP case writes into each slot, so all four
	 * must exist before an RTP notification arrives.
	 */
	private GuiUtilComboBox[] comboBoxPreferredCodecs = new GuiUtilComboBox[4];
	private GuiUtilComboBox comboBoxPacketTime = null;
	private GuiUtilCheckBox checkBoxSilenceSuppression = null;
	private GuiUtilCheckBox checkBoxReceiverPrecedence = null;
	private GuiUtilCheckBox checkBoxComfNoisePktElim = null;
	private GuiUtilCheckBox checkBoxSingleCodecReply = null;
	private GuiUtilCheckBox checkBoxSourcePortFilter = null;
	private GuiUtilTextField textFieldDTMFPayloadType = null;
	private GuiUtilComboBox comboBoxMaxDigitsIntCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;
	private GuiUtilTextField textFieldDistRingInternal = null;
	private GuiUtilTextField textFieldDistRingExternal = null;
	private GuiUtilTextField textFieldDistRingCallback = null;
	private GuiUtilTextField textFieldDistRingEmergency = null;
	private GuiUtilTextField textFieldDistRingVIP = null;
	/**
	 * May stay null; certificate counts are pushed into it only when it exists.
	 */
	private SystemCertificateNumberPanel panelCertsKey = null;
	private GuiUtilCheckBox checkBoxTimeoutEnable = null;
	private GuiUtilTextField textFieldTimeout = null;
	private GuiUtilCheckBox checkBoxSendSips = null;
	private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
	private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
	private GuiUtilCheckBox checkBoxReRegisterOnReconnect = null;
	private GuiUtilComboBox comboBoxUrlSslType = null;
	private GuiUtilComboBox comboBoxSecurityLevel = null;
	/**
	 * Reset with setInitial, together with the confirm field, each time the certificate item is
	 * reloaded in editable mode.
	 */
	private GuiUtilPasswordFieldNew privateKeyPassword;
	private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;

	/**
	 * Processed common data notification.
	 *
	 * @param dne
	 *        notification value
	 * @param commonDataItemEnum
	 *        data item the notification refers to
	 */
	@Override
	public void processCommonDataNotification(DataNotificationEnum dne,
			CommonDataItemEnum commonDataItemEnum
		) {

		// Loop index over the four codec slots in the RTP case.
		int i;

		// The notification kind is only logged here; the branch taken depends on the data item
		// alone.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: "
				+ dne.toString() + "," + commonDataItemEnum.toString());
		// Each case reads one item and copies it into controls; if the read throws
		// DataNotAvaillableException the error is logged and the method returns, leaving those
		// controls as they were. Items with no case pass through with no effect.
		switch (commonDataItemEnum) {
		case BasicSIP:
			Object o;
			CommonDataHandler.BasicSIPClass basicSIP;
			
			try {
				// The cast assumes the handler stores a BasicSIPClass under this key; any other
				// stored type would make the cast throw ClassCastException.
				basicSIP = (CommonDataHandler.BasicSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.BasicSIP);
				spySystemSip.spyBasicSipReading(basicSIP);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.BasicSIP.toString() + " failed");
				return;
			}
			getTextFieldProxyServer().setText(basicSIP.proxyServer);
			// Numeric values are shown as their decimal text, e.g. a port of 5060 becomes "5060".
			getTextFieldProxyPort().setText(
					String.valueOf(basicSIP.proxyPort));

			getTextFieldOutboundProxyServer().setText(
					basicSIP.outboundProxyServer);
			getTextFieldOutboundProxyPort().setText(
					String.valueOf(basicSIP.outboundProxyPort));

			getTextFieldRegistrarServer().setText(basicSIP.regServer);
			getTextFieldRegistrarPort().setText(
					String.valueOf(basicSIP.regPort));
			getTextFieldRegistrationPeriod().setText(
					String.valueOf(basicSIP.regPeriod));

			// The action listener is switched off only while the index is set, so loading a value
			// does not run the box's selection handling.
			getComboBoxTransportProtocol().deactivateActionListener();
			// The index is the enum ordinal, so the items in this box must be listed in the same
			// order as the transport protocol enum constants.
			getComboBoxTransportProtocol().setSelectedIndex
					(basicSIP.transportProt.ordinal());
			getComboBoxTransportProtocol().activateActionListener();

			// gruu is a boxed value; a null is shown as unchecked instead of being unboxed, which
			// would throw NullPointerException.
			if(basicSIP.gruu != null) {
				getCheckBoxGruu().setSelected(basicSIP.gruu);
			} else {
				getCheckBoxGruu().setSelected(false);
			}
			if (isEditable) {
				// Runs after all basic values are written, so the change handler is deactivated
				// only once the fields hold the loaded data.
				panelBasicButtonBar.utilChangeHandler.deactivate();
				utilErrorComp.clearComponent(textFieldProxyServer);
				utilErrorComp.clearComponent(textFieldProxyPort);
				utilErrorComp.clearComponent(textFieldOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldOutboundProxyPort);
				utilErrorComp.clearComponent(textFieldRegistrarServer);
				utilErrorComp.clearComponent(textFieldRegistrarPort);
				utilErrorComp.clearComponent(textFieldRegistrationPeriod);
			}
			break;

		// Fills the advanced SIP check boxes, timers and selection boxes; text fields are cleared
		// of errors only in editable mode.
		case AdvancedSIP:
			Object o2;
			CommonDataHandler.AdvancedSIPClass advancedSIP;

			try {
				advancedSIP = (CommonDataHandler.AdvancedSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.AdvancedSIP);
				spySystemSip.spyAdvancedSipReading(advancedSIP);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.AdvancedSIP.toString() + " failed");
				return;
			}
			getCheckBoxMWISubscription().setSelected(
					Boolean.valueOf(advancedSIP.mwiSubscription));
			
			getCheckBoxUserAgentInfo().setSelected(
					Boolean.valueOf(advancedSIP.userAgentInfo));
			
			getCheckBoxUserAgentCompatibility().setSelected(
					Boolean.valueOf(advancedSIP.userAgentCompatibility));
			
			getCheckBoxXRalvinixIdInfo().setSelected(
					Boolean.valueOf(advancedSIP.xRalvinixId));
			
			getTextFieldDialTerminator().setText(advancedSIP.dialTerminator);

			getTextFieldRegistrationTimeoutRetryTimer().setText(
					String.valueOf(advancedSIP.regTimeoutRetryTimer));
			getTextFieldRegistrationFailedRetryTimer().setText(
					String.valueOf(advancedSIP.regFailedRetryTimer));

			getTextFieldTransactionTimer().setText(
					String.valueOf(advancedSIP.transactionTimer));
			
			getTextFieldBlacklistTimeOut().setText(
					String.valueOf(advancedSIP.blacklistTimeout));

			getTextFieldCallRejectStateCodeUsr().setText(
					String.valueOf(advancedSIP.callRejectStateCodeUsr));
			
			getTextFieldCallRejectStateCodeDev().setText(
					String.valueOf(advancedSIP.callRejectStateCodeDev));
			
			getTextFieldSessionTimer().setText(String.valueOf(
					advancedSIP.sessionTimer));
			
			getTextFieldIncomingCallTimeout().setText(
					String.valueOf(advancedSIP.incomingCallTimeout));
			
			getCheckBoxRemoveRoute().setSelected(
					Boolean.valueOf(advancedSIP.removeRoute));
			
			getTextFieldMWISubscriptionPeriod().setText(String.valueOf(advancedSIP.mwiSubscriptionPeriod));
			
			if (isEditable) {
				// The getters called just above have created every field cleared here, so the
				// direct field references below are non-null at this point.
				utilErrorComp.clearComponent(getTextFieldRegistrationTimeoutRetryTimer());
				utilErrorComp.clearComponent(textFieldRegistrationFailedRetryTimer);
				utilErrorComp.clearComponent(textFieldTransactionTimer);
				utilErrorComp.clearComponent(textFieldBlacklistTimeOut);
				utilErrorComp.clearComponent(textFieldCallRejectStateCodeUsr);
				utilErrorComp.clearComponent(textFieldCallRejectStateCodeDev);
				utilErrorComp.clearComponent(textFieldSessionTimer);
				utilErrorComp.clearComponent(textFieldIncomingCallTimeout);
				utilErrorComp.clearComponent(textFieldMWISubscriptionPeriod);
			}

			// Only fromTo selects index 1; every other determination value selects index 0.
			comboBoxDetermineRemoteParty.deactivateActionListener();
			switch (advancedSIP.callerDetermination) {
			case fromTo:
				getComboBoxDetermineRemoteParty().setSelectedIndex(1);
				break;
			default:
				getComboBoxDetermineRemoteParty().setSelectedIndex(0);
				break;
			}
			comboBoxDetermineRemoteParty.activateActionListener();

			getCheckBoxMultiple180Ringing().setSelected(
					Boolean.valueOf(advancedSIP.multipleRing));

			comboBoxContactMatching.deactivateActionListener();
			// A known value selects the entry at its enum ordinal, so the box order must follow
			// the enum order. With no value, the box is made editable only long enough to select
			// an empty string, giving a blank selection, and is read-only again afterwards.
			if (advancedSIP.contactMatching != null) {
	 			comboBoxContactMatching.setSelectedIndex(advancedSIP.contactMatching.ordinal());
			} else {
				comboBoxContactMatching.setEditable(true);
				comboBoxContactMatching.setSelectedItem("");
				comboBoxContactMatching.setEditable(false);
			}
			comboBoxContactMatching.activateActionListener();

			comboBoxSemiAttendedTransferMode.deactivateActionListener();
			// Only Attended selects index 1; every other transfer mode selects index 0.
			switch (advancedSIP.sAttTransferMode) {
			case Attended:
				getComboBoxSemiAttendedTransferMode().setSelectedIndex(1);
				break;
			default:
				getComboBoxSemiAttendedTransferMode().setSelectedIndex(0);
				break;
			}
			comboBoxSemiAttendedTransferMode.activateActionListener();
			
			getCheckBoxReferToWithReplaces().setSelected(Boolean.valueOf(advancedSIP.referToWithReplaces));
			getCheckBoxDnsSrvFollowRegistration().setSelected(Boolean.valueOf(advancedSIP.dnsSrvFollowRegistration));
			
			break;

		// Fills the secondary and tertiary server and port fields plus the failover settings; all
		// thirteen text fields are cleared of errors in editable mode.
		case BackupSIP:
			Object o3;
			CommonDataHandler.BackupSIPClass backupSIP;

			try {
				backupSIP = (CommonDataHandler.BackupSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.BackupSIP);
				spySystemSip.spyBackupSipReading(backupSIP);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.BackupSIP.toString() + " failed");
				return;
			}
			//Secondary
			getTextFieldSecondProxyServer().setText(
					backupSIP.secondaryProxyServer);
			// Ports are shown as decimal text, matching the basic SIP ports.
			getTextFieldSecondProxyPort().setText(
					String.valueOf(backupSIP.secondaryProxyPort));

			getTextFieldSecondRegistrarServer().setText(
					backupSIP.secondaryRegServer);
			getTextFieldSecondRegistrarPort().setText(
					String.valueOf(backupSIP.secondaryRegPort));

			getTextFieldSecondOutboundProxyServer().setText(
					backupSIP.secondaryOutboundProxyServer);
			getTextFieldSecondOutboundProxyPort().setText(
						String.valueOf(backupSIP.secondaryOutboundProxyPort));

			//Tertiary
			getTextFieldTertiaryProxyServer().setText
					(backupSIP.tertiaryProxyServer);
			getTextFieldTertiaryProxyPort().setText(
					String.valueOf(backupSIP.tertiaryProxyPort));

			getTextFieldTertiaryRegistrarServer().setText(
					backupSIP.tertiaryRegServer);
			getTextFieldTertiaryRegistrarPort().setText(
					String.valueOf(backupSIP.tertiaryRegPort));

			getTextFieldTertiaryOutboundProxyServer().setText(
					backupSIP.tertiaryOutboundProxyServer);
			getTextFieldTertiaryOutboundProxyPort().setText(
					String.valueOf(backupSIP.tertiaryOutboundProxyPort));

			//Misc
			getCheckBoxFailover().setSelected(
					Boolean.valueOf(backupSIP.failoverActive));
			// The failover time is shown as decimal text and is cleared of errors below with the
			// backup fields.
			getTextFieldFailoverTime().setText(
					String.valueOf(backupSIP.failoverTime));
			getCheckBoxAutoSwitchBackToPrimary().setSelected(Boolean.valueOf(backupSIP.autoSwitchBackToPrimary));
			
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldSecondProxyServer);
				utilErrorComp.clearComponent(textFieldSecondProxyPort);
				utilErrorComp.clearComponent(textFieldSecondRegistrarServer);
				utilErrorComp.clearComponent(textFieldSecondRegistrarPort);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyPort);

				utilErrorComp.clearComponent(textFieldTertiaryProxyServer);
				utilErrorComp.clearComponent(textFieldTertiaryProxyPort);
				utilErrorComp.clearComponent(textFieldTertiaryRegistrarServer);
				utilErrorComp.clearComponent(textFieldTertiaryRegistrarPort);
				utilErrorComp.clearComponent(textFieldTertiaryOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldTertiaryOutboundProxyPort);
				
				utilErrorComp.clearComponent(textFieldFailoverTime);
			}
			break;

		case RTP:
			Object o4;
			CommonDataHandler.RTPClass rtpSIP;

			try {
				rtpSIP = (CommonDataHandler.RTPClass) commonDataHandler
						.getData(CommonDataItemEnum.RTP);
				spySystemSip.spyRTPSipReading(rtpSIP);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.RTP.toString() + " failed");
				return;
			}
			// makes sure the RTP controls exist
			getPanelRTP();
			// Only the port base is a text field here, so it is the only RTP control cleared of
			// errors.
			getTextFieldPortBase().setText(String.valueOf(rtpSIP.portBase));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldPortBase);
			}

			enableChangeHandler = false;
			// The packet time is selected by its decimal text, e.g. 20 selects the item "20", so
			// the box items must be strings.
			comboBoxPacketTime.setSelectedItem(Integer.toString(rtpSIP.packetTime));
			enableChangeHandler = true;
			
			// These check boxes are referenced through their fields, relying on the RTP panel call
			// above having created them.
			checkBoxSilenceSuppression.setSelected(rtpSIP.silenceSupp);
			checkBoxReceiverPrecedence.setSelected(rtpSIP.receiverPrecedence);
			checkBoxComfNoisePktElim.setSelected(rtpSIP.comfNoisePktElim);
			checkBoxSingleCodecReply.setSelected(rtpSIP.singleCodecReplyInSDP);
			checkBoxSourcePortFilter.setSelected(rtpSIP.sourcePortFilter);
			
			enableChangeHandler = false;
			// With no codec list the four slots keep their current selection. Otherwise slot i
			// takes codecs[i] while i is inside the list and None after it: a two-entry list fills
			// slots 0 and 1 and sets slots 2 and 3 to None; entries past the fourth are ignored.
			if (rtpSIP.codecs != null) {
				for (i = 0; i < 4; i++) {
					if (i < rtpSIP.codecs.length) {
						comboBoxPreferredCodecs[i].setSelectedItem(rtpSIP.codecs[i]);
					} else {
						comboBoxPreferredCodecs[i].setSelectedItem(OmiMessage.CodecType.None);
					}
				}
			}
			enableChangeHandler = true;
			break;

		case DTMF:
			Object o5;
			CommonDataHandler.DTMFClass dtmfSIP;

			try {
				dtmfSIP = (CommonDataHandler.DTMFClass) commonDataHandler
						.getData(CommonDataItemEnum.DTMF);
				spySystemSip.spyDTMFSipReading(dtmfSIP);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.DTMF.toString() + " failed");
				return;
			}
			// Out-of-band DTMF and the payload type are written first; only the payload type field
			// is cleared of errors.
			getCheckBoxOutOfBand().setSelected(
					Boolean.valueOf(dtmfSIP.outOfBand));
			getTextFieldDTMFPayloadType().setText(
					String.valueOf(dtmfSIP.payloadType));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldDTMFPayloadType);
			}

			getComboBoxMethod().deactivateActionListener();
			// INFO selects index 1 and Both selects index 2; any other method selects index 0, so
			// the first item must represent the remaining method.
			switch (dtmfSIP.method) {
			case INFO:
				getComboBoxMethod().setSelectedIndex(1);
				break;
			case Both:
				getComboBoxMethod().setSelectedIndex(2);
				break;

			default:
				getComboBoxMethod().setSelectedIndex(0);
				break;
			}
			getComboBoxMethod().activateActionListener();

			break;

		case RegTrafficShape:
			Object o6;
			CommonDataHandler.RegTrafficShapeClass regTrafficShape;

			try {
				regTrafficShape = (CommonDataHandler.RegTrafficShapeClass) commonDataHandler
						.getData(CommonDataItemEnum.RegTrafficShape);
				spySystemSip.spyRegTrafficShapeReading(regTrafficShape);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.RegTrafficShape.toString() + " failed");
				return;
			}
			// Traffic shaping limits are shown as decimal text; the spread-renewal check box takes
			// its boolean directly.
			getTextFieldRegTrafficShapingMaxReg().setText(
					String.valueOf(regTrafficShape.maxRegistrations));
			getTextFieldRegTrafficShapingWaitingTime().setText(
					String.valueOf(regTrafficShape.timeout));

			getCheckBoxRegTrafficShapingSpreadRegRenewal().setSelected
					(regTrafficShape.spreadRegRenew);
			getTextFieldRegTrafficShapingRenewalTimer().setText(
					String.valueOf(regTrafficShape.renewalTimer));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldTrafficShapingMaxReg);
				utilErrorComp.clearComponent(textFieldTrafficShapingWaitingTime);
				utilErrorComp.clearComponent(textFieldTrafficShapingRenewalTimer);
			}
			break;

		// Fills four port range rows, each with a start and an end port; unlike most other cases,
		// no error marks are cleared here and only a header line is logged.
		case PortRangeSIP:
			Object o7;
			CommonDataHandler.PortRangeSIP portRangeSIP;

			try {
				portRangeSIP = (CommonDataHandler.PortRangeSIP) commonDataHandler
						.getData(CommonDataItemEnum.PortRangeSIP);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.PortRangeSIP.toString() + ":");
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.PortRangeSIP.toString() + " failed");
				return;
			}

			// PpUser UDP/TCP
			getPortRangeFieldsPpUserUdpTcp().textFieldStart.setText(
					String.valueOf(portRangeSIP.portRangeUserUdpTcp.startPort));
			getPortRangeFieldsPpUserUdpTcp().textFieldEnd.setText(
					String.valueOf(portRangeSIP.portRangeUserUdpTcp.endPort));

			// PpUser TLS
			getPortRangeFieldsPpUserTls().textFieldStart.setText(
					String.valueOf(portRangeSIP.portRangeUserTls.startPort));
			getPortRangeFieldsPpUserTls().textFieldEnd.setText(
					String.valueOf(portRangeSIP.portRangeUserTls.endPort));

			// ConfRoom UDP/TCP
			getPortRangeFieldsConfRoomUdpTcp().textFieldStart.setText(
					String.valueOf(portRangeSIP.portRangeConfUdpTcp.startPort));
			getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.setText(
					String.valueOf(portRangeSIP.portRangeConfUdpTcp.endPort));

			// ConfRoom TLS
			getPortRangeFieldsConfRoomTls().textFieldStart.setText(
					String.valueOf(portRangeSIP.portRangeConfTls.startPort));
			getPortRangeFieldsConfRoomTls().textFieldEnd.setText(
					String.valueOf(portRangeSIP.portRangeConfTls.endPort));

			break;
			
		// Sets the supplementary service check boxes and the three release info timers; only the
		// timer fields are cleared of errors in editable mode.
		case SuplServ:
			CommonDataHandler.SuplServClass suplServ;

			try {
				suplServ = (CommonDataHandler.SuplServClass) commonDataHandler
						.getData(CommonDataItemEnum.SuplServ);
				spySystemSip.spySupplServSipReading(suplServ);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.SuplServ.toString() + " failed");
				return;
			}
			
			//Call forwarding diversion
			getCheckBoxCallForwardingDiversion().setSelected(suplServ.callForwDiv);
			//local line handling
			getCheckBoxLocalLineHandling().setSelected(suplServ.locLineHndlg);
			//call transfer by hook
			getCheckBoxCallTransferByHook().setSelected(suplServ.callTransferByHook);
			//uri separator
			getCheckBoxUriSeparator().setSelected(suplServ.uriSeparator);
			//reregister after failover
			getCheckBoxReRegisterAfterFailOver().setSelected(suplServ.reRegisterAfterFailOver);
			//ringing on hold feature
			getCheckBoxRingingOnHold().setSelected(suplServ.ringingOnHold);
			//transfer by hook for 6xxd
			getCheckBoxTransferByHook6xxd().setSelected(suplServ.transferByHook6xxd);
			//callRejectOnSilentCharging
			getCheckBoxCallRejectOnSilentCharging().setSelected(suplServ.callRejectOnSilentCharging);
			
			
			// releaseInfoTimerActiveCall
			getTextFieldReleaseInfoTimerActiveCall().setText(String.valueOf(suplServ.releaseInfoTimerActiveCall));
			// releaseInfoTimerHoldCall
			getTextFieldReleaseInfoTimerHoldCall().setText(String.valueOf(suplServ.releaseInfoTimerHoldCall));
			// releaseInfoTimerFailedCall
			getTextFieldReleaseInfoTimerFailedCall().setText(String.valueOf(suplServ.releaseInfoTimerFailedCall));
			
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerActiveCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerHoldCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerFailedCall);
			}
			break;

		case DistinctiveRinging:
			CommonDataHandler.DistinctiveRingingClass distRing;

			try {
				distRing = (CommonDataHandler.DistinctiveRingingClass) commonDataHandler
						.getData(CommonDataItemEnum.DistinctiveRinging);
				spySystemSip.spyDistinctiveRingingReading(distRing);
			} catch (CommonDataHandler.DataNotAvaillableException dnae) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.DistinctiveRinging.toString() + " failed");
				return;
			}
			// The maximum digit count is selected by its decimal text, with the listener off so
			// the selection handling does not run.
			comboBoxMaxDigitsIntCall.deactivateActionListener();
			comboBoxMaxDigitsIntCall.setSelectedItem(
					Integer.toString(distRing.maxDigitsIntCall));
			comboBoxMaxDigitsIntCall.activateActionListener();
			
			// The ringing fields are referenced directly, so they must already exist when this
			// item is reported; each takes the stored text unchanged.
			textFieldDistRingInternal.setText(distRing.ringingInternal);
			textFieldDistRingExternal.setText(distRing.ringingExternal);
			textFieldDistRingCallback.setText(distRing.ringingCallback);
			textFieldDistRingEmergency.setText(distRing.ringingEmergency);
			textFieldDistRingVIP.setText(distRing.ringingVIP);
			
			break;

			case ConferenceServerSIP:
				// Without the conference attribute the item is not read and the conference
				// controls keep their current state.
				if (!omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
					break;
				}
				Object o12;
				CommonDataHandler.ConferenceServerSIPClass confServer;

				try {
					confServer = (CommonDataHandler.ConferenceServerSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.ConferenceServerSIP);

					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + confServer.type);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + confServer.uri + "'");
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + confServer.intConfSuppressAudioOnHold);

				} catch (CommonDataHandler.DataNotAvaillableException dnae) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
							+ CommonDataItemEnum.ConferenceServerSIP.toString() + " failed");
					return;
				}
				getComboBoxConferenceServerType().deactivateActionListener();
				// The type is selected by its string form, so the box items must match the enum
				// constants' toString values.
				getComboBoxConferenceServerType().setSelectedItem(confServer.type.toString());
				getComboBoxConferenceServerType().activateActionListener();
				getTextFieldConferenceServerURI().setText(confServer.uri);
				getCheckBoxConferenceIntSuppressAudioOnHold().setSelected(confServer.intConfSuppressAudioOnHold);
				break;

			case SecureSIP:
				Object o13;
				CommonDataHandler.SecureSIPClass secSip;

				try {
					secSip = (CommonDataHandler.SecureSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.SecureSIP);
					spySystemSip.spySecureSipReading(secSip);
				} catch (CommonDataHandler.DataNotAvaillableException dnae) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
							+ CommonDataItemEnum.SecureSIP.toString() + " failed");
					return;
				}
				// The TLS options are copied straight into the check boxes and the timeout is
				// shown as decimal text.
				checkBoxTimeoutEnable.setSelected(secSip.keepAliveTimeoutEnable);
				textFieldTimeout.setText(String.valueOf(secSip.timeout));

				checkBoxSendSips.setSelected(secSip.sendSipsOverTLS);

				checkBoxAuthenticationTLS.setSelected(secSip.authenticationTLS);
				checkBoxReRegisterOnReconnect.setSelected(secSip.reRegisterOnReconnect);

				checkBoxCommonNameValidationTLS.setSelected(secSip.commonNameValidationTLS);
				
				comboBoxUrlSslType.deactivateActionListener();
				// The SSL method and security level are selected as the stored objects, with each
				// box's listener off during the change.
				comboBoxUrlSslType.setSelectedItem(secSip.sslMethod);
				comboBoxUrlSslType.activateActionListener();
				
				comboBoxSecurityLevel.deactivateActionListener();
				comboBoxSecurityLevel.setSelectedItem(secSip.securityLevel);
				comboBoxSecurityLevel.activateActionListener();
				
				break;

			case SecureSIPCertificate:
				Object o14;
				CommonDataHandler.CertificateClass certSIP;

				try {
					certSIP = (CommonDataHandler.CertificateClass) commonDataHandler
							.getData(CommonDataItemEnum.SecureSIPCertificate);
					
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SecureSIPCertificate.toString() + ":");
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + certSIP.nTrustedCertificates);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + certSIP.nLocalCertificates + "'," + certSIP.nPrivateKeys);
					
				} catch (CommonDataHandler.DataNotAvaillableException dnae) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
							+ CommonDataItemEnum.SecureSIPCertificate.toString() + " failed");
					return;
				}
				
				// Counts of trusted certificates, local certificates and private keys are passed
				// in that order.
				if(panelCertsKey != null){
					panelCertsKey.setCertValues(certSIP.nTrustedCertificates,
							certSIP.nLocalCertificates,
							certSIP.nPrivateKeys);
				}

				if (isEditable) {
					// Both password fields are reset to their initial state on every certificate
					// reload in editable mode.
					privateKeyPassword.setInitial();
					privateKeyPasswordConfirm.setInitial();
					
					// The success message is shown once per started change: the flag is cleared
					// right after, so a later reload of the same item shows nothing.
					if (certsKeyChangeStarted) {
						GuiInfoConsole.showInfo(UtilLocale
								.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
						certsKeyChangeStarted = false;
					}
				}
				break;
			case SecureSIPCertificateServer:
				// Only in editable mode; manual certificate handling is enabled exactly when the
				// server URL is not enabled. A failed read is logged and the switch is left, with
				// no further effect.
				if(isEditable){
					try {
						CommonDataHandler.CertificateServer certificateServer = (CommonDataHandler.CertificateServer) commonDataHandler.getData(CommonDataItemEnum.SecureSIPCertificateServer);			
						enableManualCertificateHandling(!certificateServer.url.enable);
					} catch (DataNotAvaillableException ex) {
						UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SecureSIPCertificateServer.name() + " failed");
					}					
				}
				break;
			case IntercomCallHandlingSIP:
				try{
					// All intercom controls are filled inside the try, so a failed read leaves
					// every one of them unchanged.
					CommonDataHandler.IntercomCallHandlingSIPClass intercomCallHandling = (CommonDataHandler.IntercomCallHandlingSIPClass) commonDataHandler.getData(CommonDataItemEnum.IntercomCallHandlingSIP);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.IntercomCallHandlingSIP.name() + ":");

					getCheckBoxIntercomAutoAnswer().setSelected(intercomCallHandling.autoAnswer);
					getCheckBoxIntercomMicrophoneMute().setSelected(intercomCallHandling.microphoneMute);
					getCheckBoxIntercomWarningTone().setSelected(intercomCallHandling.warningTone);
					getCheckBoxIntercomAllowBargeIn().setSelected(intercomCallHandling.allowBargeIn);
					getTextFieldIntercomPrefixPushToTalk().setText(intercomCallHandling.pushToTalkPrefix);
				} catch (DataNotAvaillableException dnae){
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, String.format("Reading %s failed\n", CommonDataItemEnum.IntercomCallHandlingSIP.name()));
					return;
				}
			break;
		}
	}

	/**
	 * Activates the component.
	 *
	 * @param component
	 *        component
	 */
	@Override
	public void componentActivated(Component component) {
		// A read-only panel does nothing on activation. Otherwise focus goes to the proxy server
		// field, the change handler is bound to the root pane, and the cancel button becomes the
		// default button so pressing Enter activates it.
		if (isEditable) {
			getTextFieldProxyServer().requestFocusInWindow();
			panelBasicButtonBar.utilChangeHandler
					.initRootPane(getRootPane());
			getRootPane().setDefaultButton(panelBasicButtonBar.buttonCancel);
		}
	}

	/**
	 * Deactivates the component.
	 */
	@Override
	public void componentDeactivated() {
	}

	// ==============================================================================
	// 
	// Private Class PortRangeFields
	// 
	// ==============================================================================

	/**
	 * Holds the start/end fields for one port range row in the panel.
	 */
	private class PortRangeFields {
		/**
		 * Fields are created lazily by their getters and placed relative to the row origin x, y.
		 */
		private GuiUtilTextField textFieldStart;
		private GuiUtilTextField textFieldEnd;
		private RalvinixLabel labelTitle;
		private int x;
		private int y;

		/**
		Private PortRangeFields constructor.
		*/

		private PortRangeFields(String title, int x, int y
			) {
			
			// Origin of the row inside panelPortRange; every child position is an offset from it.
			this.x = x;
			this.y = y;

			this.labelTitle = new RalvinixLabel();
			// The title spans 170 pixels from the origin. For x = 10 the layout is: title 10 to
			// 180, start field 190 to 250, "..." label 253 to 267, end field 270 to 330.
			this.labelTitle.setBounds(this.x, this.y, 170, 16);
			this.labelTitle.setText(title);
			SystemSIPPanel.this.panelPortRange.add(this.labelTitle);

			RalvinixLabel labelminus = new RalvinixLabel();
			// The separator sits at x + 243, just after the start field ends at x + 240 and before
			// the end field begins at x + 260.
			labelminus.setBounds(this.x + 63 + 180, this.y, 14, 16);
			labelminus.setText("...");

			// Added in visual order: start field, separator, end field; the getters create the
			// fields on first use.
			SystemSIPPanel.this.panelPortRange.add(getTextFieldStart());
			SystemSIPPanel.this.panelPortRange.add(labelminus);
			SystemSIPPanel.this.panelPortRange.add(getTextFieldEnd());
		}

		/**
		Return GuiUtilTextField.
		@return GuiUtilTextField.
		*/

		private GuiUtilTextField getTextFieldStart() {
			if (this.textFieldStart == null) {
				// Created on first call, sharing the button bar's change handler, so
				// panelBasicButtonBar must already exist.
				this.textFieldStart = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
				this.textFieldStart.setBounds(this.x + 180, this.y, 60, 18);
			}
			return this.textFieldStart;
		}

		/**
		Return GuiUtilTextField.
		@return GuiUtilTextField.
		*/

		private GuiUtilTextField getTextFieldEnd() {
			if (this.textFieldEnd == null) {
				this.textFieldEnd = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
				// The end field begins 80 pixels after the start field, leaving room for the
				// separator between them.
				this.textFieldEnd.setBounds(this.x + 80 + 180, this.y, 60, 18);
			}
			return this.textFieldEnd;
		}
	}
}
