/*
 * Copies the SIP configuration controls of a panel, grouped by tab (advanced, backup, RTP, DTMF,
 * conference, secure SIP), into fresh CommonDataHandler data objects and pushes each group to the
 * OMM. Each change method reads its widgets, parses numeric text fields through toolsSystem, and
 * treats a -1 return as invalid input, which clears a local commitToOmm flag. On success the
 * method logs the object through spySystemSip, stores it with setData and then calls
 * commitChangesToOmm for the same item enum. On failure nothing is stored and the tab's change
 * handler is switched to its error state. All widget and helper fields start as null and must be
 * assigned before any change method runs.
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
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

/**
 * SIP-Tab of Main System- (Common Configuration) Panel
 */

@SuppressWarnings("serial")
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

    /**
     * Store that receives each built data object through setData and sends it on with
     * commitChangesToOmm.
     */
    private CommonDataHandler commonDataHandler = null;
    /**
     * Used only by changeSecurity, to mark both password fields after a failed confirmation.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Logs every validated data object (except the conference one) just before it is stored and
     * committed.
     */
    private SystemUtil.SpySystemSip spySystemSip = null;
    /**
     * Parses numeric text fields; every caller here treats a -1 return as a rejected value.
     */
    private SystemUtil.ToolsSystem toolsSystem = null;

// components on tab "Advanced"
    private GuiUtilCheckBox checkBoxRemoveRoute = null;
    private GuiUtilCheckBox checkBoxUserAgentInfo = null;
    private GuiUtilCheckBox checkBoxUserAgentCompatibility = null;
    private GuiUtilCheckBox checkBoxXRalvinixIdInfo = null;
    private GuiUtilCheckBox checkBoxDnsSrvFollowRegistration = null;

    private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;
    private GuiUtilTextField textFieldRegistrationTimeoutRetryTimer = null;
    private GuiUtilTextField textFieldTransactionTimer = null;
    private GuiUtilTextField textFieldBlacklistTimeOut = null;
    private GuiUtilComboBox comboBoxDetermineRemoteParty = null;
    private GuiUtilTextField textFieldDialTerminator = null;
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

// components on tab "Backup"
    private GuiUtilButtonBar panelBackupButtonBar = null;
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

    private GuiUtilCheckBox checkBoxFailover = null;
    private GuiUtilTextField textFieldFailoverTime = null;
    private GuiUtilCheckBox checkBoxAutoSwitchBackToPrimary = null;

// components on tab "RTP"
    private GuiUtilTextField textFieldPortBase = null;
    /**
     * Holds exactly four codec choices, in preference order; changeRTP reads indexes 0 to 3 into
     * an array of the same size.
     */
    private GuiUtilComboBox comboBoxPreferredCodecs[] = new GuiUtilComboBox[4];
    private GuiUtilComboBox comboBoxPacketTime = null;
    private GuiUtilCheckBox checkBoxSilenceSuppression = null;
    private GuiUtilCheckBox checkBoxReceiverPrecedence = null;
    private GuiUtilCheckBox checkBoxComfNoisePktElim = null;
    private GuiUtilCheckBox checkBoxSingleCodecReply = null;
    private GuiUtilCheckBox checkBoxSourcePortFilter = null;
    private GuiUtilButtonBar panelRTPButtonBar = null;

// components on tab "DTMF"
    private GuiUtilCheckBox checkBoxOutOfBand = null;
    private GuiUtilComboBox comboBoxMethod = null;
    private GuiUtilTextField textFieldDTMFPayloadType = null;
    private GuiUtilButtonBar panelDTMFButtonBar = null;

// components on tab "Conference"
    private GuiUtilComboBox comboBoxConferenceServerType = null;
    private GuiUtilTextField textFieldConferenceServerURI = null;
    private GuiUtilCheckBox checkBoxConferenceSuppressAudioOnHold = null;

// components on tab "Persistent Tls"
    private GuiUtilCheckBox checkBoxTimeoutEnable = null;
    private GuiUtilTextField textFieldTimeout = null;
    private GuiUtilCheckBox checkBoxSendSips = null;
    private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
    private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
    private GuiUtilCheckBox checkBoxReRegisterOnReconnect = null;

	// components for "SIP Security"
	private GuiUtilComboBox comboBoxUrlSslType = null;
	private GuiUtilComboBox comboBoxSecurityLevel = null;
	private GuiUtilPasswordFieldNew privateKeyPassword;
	private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;

    /**
     * Builds an AdvancedSIPClass from the advanced-tab widgets and commits it only if every
     * numeric field parses. Check boxes and the dial terminator text are copied without checks.
     * The combo boxes are mapped by index or by item type, so an unexpected selection falls back
     * to a default enum value or null rather than blocking the commit.
     */
    public void changeAdvanced() {
        // Starts true and only ever flips to false, so a single bad field anywhere in the method
        // blocks the whole commit.
        boolean commitToOmm = true;
        CommonDataHandler.AdvancedSIPClass asipc = new CommonDataHandler.AdvancedSIPClass();

    	asipc.mwiSubscription = checkBoxMWISubscription.isSelected();
        asipc.userAgentInfo = checkBoxUserAgentInfo.isSelected();
        asipc.userAgentCompatibility = checkBoxUserAgentCompatibility.isSelected();
        asipc.xRalvinixId = checkBoxXRalvinixIdInfo.isSelected();
        // The dial terminator is taken as raw text; it is neither parsed nor checked here.
        asipc.dialTerminator = textFieldDialTerminator.getText();
        
        // checking User-Input
        if ((asipc.regFailedRetryTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationFailedRetryTimer, UtilLocale.getString("TXT_REGISTRATION_FAILED_RETRY_TIMER"))) == -1) {
            // The remaining checks still run after one fails, so each numeric field is passed to
            // the helper even when an earlier one was already rejected.
            commitToOmm = false;
        }
        if ((asipc.regTimeoutRetryTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationTimeoutRetryTimer, UtilLocale.getString("TXT_REGISTRATION_TIMEOUT_RETRY_TIMER"))) == -1) {
            commitToOmm = false;
        }
        if ((asipc.transactionTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTransactionTimer, UtilLocale.getString("TXT_TRANSACTION_TIMER"))) == -1) {
            commitToOmm = false;
        }
        if ((asipc.blacklistTimeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldBlacklistTimeOut, UtilLocale.getString("TXT_BLACKLIST_TIME_OUT"))) == -1) {
            commitToOmm = false;
        }
        // Index 1 selects fromTo; index 0 and every other index, including -1 when nothing is
        // selected, fall through to PAssertIdentity.
        switch (comboBoxDetermineRemoteParty.getSelectedIndex()) {
            case 1:
                asipc.callerDetermination = OmiMessage.CallerDeterminationType.fromTo;
                break;
            case 0:
            default:
                asipc.callerDetermination = OmiMessage.CallerDeterminationType.PAssertIdentity;
                break;
        }

        asipc.multipleRing = checkBoxMultiple180Ringing.isSelected();

        if ((asipc.callRejectStateCodeUsr = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeUsr, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR"))) == -1) {
            commitToOmm = false;
        }
        if ((asipc.callRejectStateCodeDev = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeDev, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_DEV"))) == -1) {
            commitToOmm = false;
        }
        if ((asipc.sessionTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSessionTimer, UtilLocale.getString("TXT_SESSION_TIMER"))) == -1) {
            commitToOmm = false;
        }
        if ((asipc.incomingCallTimeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldIncomingCallTimeout, UtilLocale.getString("TXT_INCOMING_CALL_TIMEOUT"))) == -1) {
            commitToOmm = false;
        }
        // Index 1 gives Attended; index 0 and any other index default to Blind, so a combo with no
        // selection still yields a value.
        switch (comboBoxSemiAttendedTransferMode.getSelectedIndex()) {
            case 1:
                asipc.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Attended;
                break;
            case 0:
            default:
                asipc.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Blind;
                break;
        }
        asipc.referToWithReplaces = checkBoxReferToWithReplaces.isSelected();

        // The selected item is compared by exact class, so only a real SIPContactMatchingType is
        // passed on; any other item type, including a subclass, sends null for contactMatching.
        Object contactMatching = comboBoxContactMatching.getSelectedItem();
        // A null selection would throw here, because getClass is called on the selected item
        // without a null check.
        if (contactMatching.getClass() == OmiMessage.SIPContactMatchingType.class) {
            asipc.contactMatching = (OmiMessage.SIPContactMatchingType) contactMatching;
        } else {
            asipc.contactMatching = null;
        }
        // The period uses the long variant of the helper; the int constant -1 is widened, so a -1L
        // return still counts as a rejection.
        if ((asipc.mwiSubscriptionPeriod = toolsSystem.getUnsignedDecimalLongFromTextField(textFieldMWISubscriptionPeriod, UtilLocale.getString("TXT_MWI_SUBSCRIPTION_PERIOD"))) == -1) {
            commitToOmm = false;
        }
        asipc.removeRoute = checkBoxRemoveRoute.isSelected();
        asipc.dnsSrvFollowRegistration = checkBoxDnsSrvFollowRegistration.isSelected();
        // setData must come before commitChangesToOmm, because the commit call receives only the
        // item enum and not the object itself.
        if (commitToOmm) {
            spySystemSip.spyAdvancedSipSetting(asipc);
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.AdvancedSIP, asipc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.AdvancedSIP);
        } else {
            // Nothing has been stored at this point, so the data handler keeps its previous
            // advanced settings.
            panelAdvancedButtonBar.utilChangeHandler.activateOnError();
        }
    }

    /**
     * Builds a BackupSIPClass for the secondary and tertiary proxy, registrar and outbound proxy
     * servers plus failover options. Server names are copied as typed, and only the six ports and
     * the failover time are validated.
     */
    public void changeBackup() {
        boolean commitToOmm = true;
        CommonDataHandler.BackupSIPClass bsipc = new CommonDataHandler.BackupSIPClass();
        // Server text is not checked, so an empty host name is committed as is; only its port must
        // parse.
        bsipc.secondaryProxyServer = textFieldSecondProxyServer.getText();
        if ((bsipc.secondaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondProxyPort, UtilLocale.getString("TXT_SECONDARY_PROXY_PORT"))) == -1) {
            commitToOmm = false;
        }
        bsipc.secondaryRegServer = textFieldSecondRegistrarServer.getText();
        if ((bsipc.secondaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondRegistrarPort, UtilLocale.getString("TXT_SECONDARY_REGISTRAR_PORT"))) == -1) {
            commitToOmm = false;
        }
        bsipc.secondaryOutboundProxyServer = textFieldSecondOutboundProxyServer.getText();
        if ((bsipc.secondaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondOutboundProxyPort, UtilLocale.getString("TXT_SECONDARY_OUTBOUND_PROXY_PORT"))) == -1) {
            commitToOmm = false;
        }

        bsipc.tertiaryProxyServer = textFieldTertiaryProxyServer.getText();
        if ((bsipc.tertiaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTertiaryProxyPort, UtilLocale.getString("TXT_TERTIARY_PROXY_PORT"))) == -1) {
            commitToOmm = false;
        }
        bsipc.tertiaryRegServer = textFieldTertiaryRegistrarServer.getText();
        if ((bsipc.tertiaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTertiaryRegistrarPort, UtilLocale.getString("TXT_TERTIARY_REGISTRAR_PORT"))) == -1) {
            commitToOmm = false;
        }
        bsipc.tertiaryOutboundProxyServer = textFieldTertiaryOutboundProxyServer.getText();
        if ((bsipc.tertiaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTertiaryOutboundProxyPort, UtilLocale.getString("TXT_TERTIARY_OUTBOUND_PROXY_PORT"))) == -1) {
            commitToOmm = false;
        }

        // The failover flag does not gate the check below: the failover time must parse even when
        // failover is switched off.
        bsipc.failoverActive = checkBoxFailover.isSelected();
        if ((bsipc.failoverTime = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldFailoverTime, UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE_TIME"))) == -1) {
            commitToOmm = false;
        }
        bsipc.autoSwitchBackToPrimary = checkBoxAutoSwitchBackToPrimary.isSelected();

        // Follows the same order as the other tabs: log, store, then commit the BackupSIP item.
        if (commitToOmm) {
            spySystemSip.spyBackupSipSetting(bsipc);
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.BackupSIP, bsipc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BackupSIP);
        } else {
            panelBackupButtonBar.utilChangeHandler.activateOnError();
        }
    }

    /**
     * Builds an RTPClass from the port base, packet time, the four codec combos and the RTP check
     * boxes. The port base is the only value checked through the helper.
     */
    public void changeRTP() {
        boolean commitToOmm = true;
        CommonDataHandler.RTPClass rtpc = new CommonDataHandler.RTPClass();

        if ((rtpc.portBase = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldPortBase, UtilLocale.getString("TXT_RTP_PORT_BASE"))) == -1) {
            commitToOmm = false;
        }
        // The selected packet time item is cast to String and parsed as a decimal int. A
        // non-String item throws ClassCastException and non-numeric text throws
        // NumberFormatException, before the commit flag is consulted.
        rtpc.packetTime = Integer.parseInt((String) comboBoxPacketTime.getSelectedItem());

        // The array is sized to match the four combos, and each selected item is cast straight to
        // CodecType, so every combo must hold CodecType items.
        rtpc.codecs = new OmiMessage.CodecType[4];
        for (int i = 0; i < 4; i++) {
            rtpc.codecs[i] = (OmiMessage.CodecType) comboBoxPreferredCodecs[i].getSelectedItem();
        }
        rtpc.silenceSupp = checkBoxSilenceSuppression.isSelected();
        rtpc.receiverPrecedence = checkBoxReceiverPrecedence.isSelected();
        rtpc.comfNoisePktElim = checkBoxComfNoisePktElim.isSelected();
        rtpc.singleCodecReplyInSDP = checkBoxSingleCodecReply.isSelected();
        rtpc.sourcePortFilter = checkBoxSourcePortFilter.isSelected();

        // Only a rejected port base can block the commit, because every other RTP value is either
        // a flag or already converted above.
        if (commitToOmm) {
            spySystemSip.spyRTPSipSetting(rtpc);
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RTP, rtpc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RTP);
        } else {
            panelRTPButtonBar.utilChangeHandler.activateOnError();
        }
    }

    /**
     * Builds a DTMFClass from the out-of-band flag, the payload type and the method combo, and
     * commits it when the payload type parses.
     */
    public void changeDTMF() {
        boolean commitToOmm = true;
        CommonDataHandler.DTMFClass dtmfc = new CommonDataHandler.DTMFClass();
        dtmfc.outOfBand = checkBoxOutOfBand.isSelected();

        if ((dtmfc.payloadType = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldDTMFPayloadType, UtilLocale.getString("TXT_PAYLOAD_TYPE"))) == -1) {
            commitToOmm = false;
        }
        // Index mapping: 1 gives INFO, 2 gives Both, and 0 or any other index, for example -1,
        // gives RFC2833.
        switch (comboBoxMethod.getSelectedIndex()) {
            case 1:
                dtmfc.method = OmiMessage.DTMFMethodType.INFO;
                break;
            case 2:
                dtmfc.method = OmiMessage.DTMFMethodType.Both;
                break;
            case 0:
            default:
                dtmfc.method = OmiMessage.DTMFMethodType.RFC2833;
                break;
        }

        if (commitToOmm) {
            spySystemSip.spyDTMFSipSetting(dtmfc);
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.DTMF, dtmfc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.DTMF);
        } else {
            panelDTMFButtonBar.utilChangeHandler.activateOnError();
        }
    }

    /**
     * Builds and commits the conference server settings with no validation, so this tab always
     * reaches commitChangesToOmm. It logs through UtilSpy directly instead of spySystemSip, and it
     * has no error path.
     */
    public void changeConference() {
        CommonDataHandler.ConferenceServerSIPClass cssipc = new CommonDataHandler.ConferenceServerSIPClass();
        // The selected combo item is cast to String and turned into the enum by its GUI text, so
        // the combo must hold String items.
        cssipc.type = OmiMessage.ConferenceServerSIPTypeType.guiValueToEnum((String)comboBoxConferenceServerType.getSelectedItem());
        cssipc.uri = textFieldConferenceServerURI.getText();
        cssipc.intConfSuppressAudioOnHold = checkBoxConferenceSuppressAudioOnHold.isSelected();
        // Writes two GUI_DB spy lines: the item name, then type, the quoted URI and the
        // suppress-audio-on-hold flag.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + cssipc.type + ",'" + cssipc.uri + "'," + cssipc.intConfSuppressAudioOnHold);
        commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP, cssipc);
        commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
    }

    /**
     * Commits the persistent TLS and secure SIP options. When either private key password field
     * was edited, it first requires a matching confirmation and then commits that password as a
     * separate certificate item ahead of the SecureSIP item.
     */
    public void changeSecurity() {
    	boolean commitToOmm = true;
        CommonDataHandler.SecureSIPClass ssipc = new CommonDataHandler.SecureSIPClass();
        // Stays null unless both password fields were changed and match; a null value skips the
        // certificate commit further down.
        CommonDataHandler.CertificateClass cc = null;
        
        ssipc.keepAliveTimeoutEnable = checkBoxTimeoutEnable.isSelected();
        if ((ssipc.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTimeout, UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT"))) == -1) {
            commitToOmm = false;
        }
        ssipc.sendSipsOverTLS = checkBoxSendSips.isSelected();
        ssipc.authenticationTLS = checkBoxAuthenticationTLS.isSelected();
        ssipc.commonNameValidationTLS = checkBoxCommonNameValidationTLS.isSelected();
        ssipc.reRegisterOnReconnect = checkBoxReRegisterOnReconnect.isSelected();

		// Both combos need a selection, because toString is called on the selected item before the
		// text is mapped to the enum.
		ssipc.sslMethod = OmiMessage.SslMethodType.guiValueToEnum(comboBoxUrlSslType.getSelectedItem().toString());
		ssipc.securityLevel = OmiMessage.SecurityLevelType.guiValueToEnum(comboBoxSecurityLevel.getSelectedItem().toString());

		// a new private key password is only taken if both fields were changed and match
		if (privateKeyPassword.isChanged() || privateKeyPasswordConfirm.isChanged()) {
		    // The password arrays are copied into Strings so that they can be compared with
		    // equals.
		    String key1 = new String(privateKeyPassword.getPassword());
		    String key2 = new String(privateKeyPasswordConfirm.getPassword());
		    // Reached only when at least one field changed, so this rejects three cases: only the
		    // first changed, only the confirmation changed, or both changed with different text.
		    // Example: typing "abc" in both passes, but "abc" and "abd" fail.
		    if (!privateKeyPassword.isChanged() || !privateKeyPasswordConfirm.isChanged() || !key1.equals(key2)) {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
                utilErrorComp.markComponent(privateKeyPassword);
                utilErrorComp.markComponent(privateKeyPasswordConfirm);
		        // Both fields are reset and the method returns at once, so no setting from this
		        // tab is stored, not even a valid timeout or new check box states.
		        privateKeyPassword.setInitial();
		        privateKeyPasswordConfirm.setInitial();
		        return;
		    }
			cc = new CommonDataHandler.CertificateClass();
		    cc.privateKeyPassword = key1;
		}
		
        if (commitToOmm) {
            // The certificate item is stored and committed before the SecureSIP item, so the new
            // private key password is sent first.
            if (cc != null) {
                commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, cc);
                commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
            }

            spySystemSip.spySecureSipSetting(ssipc);
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIP, ssipc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIP);
        }
        else {
            // A rejected keep-alive timeout lands here; neither the certificate nor the SecureSIP
            // data is stored.
            utilChangeHandlerTabSecurity.activateOnError();
        }
    }
}
