/*
 * Turns text typed into RalvinixTextField widgets into numbers, and writes debug traces of the SIP
 * configuration records. ToolsSystem and its subclass ToolsSystemSettings pass each field to
 * UtilMisc along with a radix and the UtilErrorComp given at construction. The DiffServ reader
 * instead parses the field itself and reports errors through GuiInfoConsole. SpySystemSip writes
 * to UtilSpy's GUI_DB channel under the panel object it was built with. For each record, a
 * "Setting" and a "Reading" method print a header naming the CommonDataItemEnum constant, then
 * share one private method that prints the field values.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

@SuppressWarnings("unused")
public final class SystemUtil {

	/**
	 * Base reader that holds only the error component; each getter differs from the others in the
	 * radix it passes (10 or 16) and in whether it reads an int or a long.
	 */
	public static class ToolsSystem {
		/**
		 * Package-private so ToolsSystemSettings can hand it to UtilMisc too; it is the component
		 * that marks a field whose input is rejected, and it is not checked for null here.
		 */
		UtilErrorComp utilErrorComp = null;

		public ToolsSystem(UtilErrorComp utilErrorComp) {
			this.utilErrorComp = utilErrorComp;
		}

		public int getUnsignedDecimalIntFromTextField(final RalvinixTextField field, final String paramName) {
			return UtilMisc.getIntFromTextField(field, paramName, utilErrorComp, 10);
		}

		/**
		 * Radix 16 makes UtilMisc read the text as hexadecimal digits rather than decimal.
		 */
		int getUnsignedHexIntFromTextField(final RalvinixTextField field, final String paramName) {
			return UtilMisc.getIntFromTextField(field, paramName, utilErrorComp, 16);
		}

		/**
		 * Same decimal parsing as the int getter, but through the long variant, for values that do
		 * not fit in an int.
		 */
		long getUnsignedDecimalLongFromTextField(final RalvinixTextField field, final String paramName) {
			return UtilMisc.getLongFromTextField(field, paramName, utilErrorComp, 10);
		}
	}


	/**
	 * Adds readers that bound the parsed value or convert its unit, all using the inherited error
	 * component.
	 */
	public static class ToolsSystemSettings extends ToolsSystem {
		public ToolsSystemSettings(UtilErrorComp utilErrorComp) {
			super(utilErrorComp);
		}

		public int getHourFromTextField(RalvinixTextField field, final String paramName) {
			// The bounds 0 and 23 are passed as inclusive limits of a 24-hour clock hour.
			return UtilMisc.getIntFromTextFieldRange(field, paramName, utilErrorComp, 10, 0, 23);
		}

		public int getMinuteFromTextField(RalvinixTextField field, final String paramName) {
			// Inclusive bounds 0..59 for a minute of the hour.
			return UtilMisc.getIntFromTextFieldRange(field, paramName, utilErrorComp, 10, 0, 59);
		}

		/**
		 * Reads a whole number of minutes and returns it as seconds, for example 5 minutes gives
		 * 300; a -1 from UtilMisc is treated as failure and passed through unchanged.
		 */
		int getSecondsFromMinuteTextField(RalvinixTextField field, final String paramName) {
			int minutes = UtilMisc.getIntFromTextField(field, paramName, utilErrorComp, 10);
			// Stays -1 unless parsing succeeded, so the caller sees the same failure value as from
			// the other readers.
			int seconds = -1;
			if (minutes != -1) {
				// Int multiplication: for minutes above 35791394 the product exceeds
				// Integer.MAX_VALUE and wraps to a negative number.
				seconds = minutes * 60;
			}
			return seconds;
		}

		/**
		 * Reads a decimal DiffServ code point 0..63 and returns it shifted into bits 7..2 of a
		 * byte, for example 46 becomes 46 << 2 = 184. Empty text, unparsable text and out-of-range
		 * numbers each show an error, mark the field and return -1; a valid 0 returns 0, so -1
		 * stays distinct from any valid result.
		 */
		int getDiffServFromTextField(RalvinixTextField field, final String paramName) {
			int value = -1;
			// Checking for empty text first gives the "missing" message instead of a format error
			// for a blank field.
			if (field.getText().length() > 0) {
				try {
					// Integer.parseInt does not trim, so surrounding spaces throw
					// NumberFormatException; a leading sign is accepted, and a negative number
					// then fails the range test.
					final int num = Integer.parseInt(field.getText(), 10);
					// 0..63
					if ((num >= 0) && (num <= 63)) {
						// bit 7..2
						value = (num << 2);
					} else {
						// Out-of-range numbers, for example 64 or -1, reuse the same message as
						// unparsable text.
						GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), paramName));
						utilErrorComp.markComponent(field);
					}
				} catch (NumberFormatException nfe) {
					// Reached for non-digit text such as "3a" and for digit strings too large for
					// an int.
					GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), paramName));
					utilErrorComp.markComponent(field);
				}
			} else {
				// Only the empty-field case uses the "missing" message.
				GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), paramName));
				utilErrorComp.markComponent(field);
			}
			// Assigned only in the success branch, so every error path returns the initial -1.
			return value;
		}
	}



	//*******************************************************
	//
	// - debug spy output -
	//
	//*******************************************************

	final static class SpySystemSip {

		/**
		 * Passed as the source object on every spyOut call; typed as Object, so any panel instance
		 * can be given.
		 */
		private Object sipPanel = null;

		SpySystemSip(final Object sipPanel) {
			this.sipPanel = sipPanel;
		}

		/********* BasicSIP ******************/
		void spyBasicSipSetting(final CommonDataHandler.BasicSIPClass bsipc) {
			// The Setting and Reading variants differ only in the header word, so the field lines
			// below it come out identical for both directions.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.BasicSIP.toString() + ":");
			spyBasicSip(bsipc);
		}

		void spyBasicSipReading(final CommonDataHandler.BasicSIPClass bsipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.BasicSIP.toString() + ":");
			spyBasicSip(bsipc);
		}

		private void spyBasicSip(final CommonDataHandler.BasicSIPClass bsipc) {
			// Each server name is wrapped in single quotes before its port, so leading or trailing
			// spaces in a name show up in the trace.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.proxyServer + "'," + bsipc.proxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.outboundProxyServer + "'," + bsipc.outboundProxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.regServer + "'," + bsipc.regPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + bsipc.regPeriod + ",");
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.transportProt + "',");
		}

		/******* RegTrafficShape *************/
		void spyRegTrafficShapeSetting(CommonDataHandler.RegTrafficShapeClass rtsc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.RegTrafficShape.toString() + ":");
			spyRegTrafficShape(rtsc);
		}

		void spyRegTrafficShapeReading(CommonDataHandler.RegTrafficShapeClass rtsc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.RegTrafficShape.toString() + ":");
			spyRegTrafficShape(rtsc);
		}

		private void spyRegTrafficShape(CommonDataHandler.RegTrafficShapeClass rtsc) {
			// All four traffic-shaping values go on one comma-separated line in a fixed order.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + rtsc.maxRegistrations + "," + rtsc.timeout + "," + rtsc.spreadRegRenew + "," + rtsc.renewalTimer);
		}

		/********* AdvancedSIP ***************/
		void spyAdvancedSipSetting(CommonDataHandler.AdvancedSIPClass asipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.AdvancedSIP.toString() + ":");
			spyAdvancedSip(asipc);
		}

		void spyAdvancedSipReading(CommonDataHandler.AdvancedSIPClass asipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.AdvancedSIP.toString() + ":");
			spyAdvancedSip(asipc);
		}

		/**
		 * Prints the fields in groups of two to four per line; the last group is added only when
		 * the feature check below passes.
		 */
		private void spyAdvancedSip(CommonDataHandler.AdvancedSIPClass asipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.mwiSubscription + "," + asipc.userAgentInfo + "," + asipc.userAgentCompatibility + "," + asipc.xRalvinixId);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.dialTerminator + "," + asipc.regTimeoutRetryTimer + "," + asipc.regFailedRetryTimer + "," + asipc.transactionTimer);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.blacklistTimeout + "," + asipc.callerDetermination);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.multipleRing + "," + asipc.callRejectStateCodeUsr);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.sessionTimer + "," + asipc.incomingCallTimeout);
			// The management object is queried again on every call, so the transfer-mode line
			// follows the current haveSemiAttendedTransfer attribute, not a cached value.
			if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + asipc.sAttTransferMode + "," + asipc.referToWithReplaces);
			}
		}

		/********* BackupSIP *****************/
		void spyBackupSipSetting(CommonDataHandler.BackupSIPClass bsipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.BackupSIP.toString() + ":");
			spyBackupSip(bsipc);
		}

		void spyBackupSipReading(CommonDataHandler.BackupSIPClass bsipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.BackupSIP.toString() + ":");
			spyBackupSip(bsipc);
		}

		/**
		 * Prints server/port pairs in the order proxy, registrar and outbound proxy, first the
		 * secondary set and then the tertiary set, followed by the failover flag and time.
		 */
		private void spyBackupSip(CommonDataHandler.BackupSIPClass bsipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.secondaryProxyServer + "'," + bsipc.secondaryProxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.secondaryRegServer + "'," + bsipc.secondaryRegPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.secondaryOutboundProxyServer + "'," + bsipc.secondaryOutboundProxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.tertiaryProxyServer + "'," + bsipc.tertiaryProxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.tertiaryRegServer + "'," + bsipc.tertiaryRegPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  '" + bsipc.tertiaryOutboundProxyServer + "'," + bsipc.tertiaryOutboundProxyPort);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + bsipc.failoverActive + "," + bsipc.failoverTime);
		}

		/********* RTP ***********************/
		void spyRTPSipSetting(CommonDataHandler.RTPClass rtpc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.RTP.toString() + ":");
			spyRTPSip(rtpc);
		}

		void spyRTPSipReading(CommonDataHandler.RTPClass rtpc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.RTP.toString() + ":");
			spyRTPSip(rtpc);
		}

		private void spyRTPSip(CommonDataHandler.RTPClass rtpc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + rtpc.portBase + "," + rtpc.packetTime + "," + rtpc.silenceSupp + "," + rtpc.receiverPrecedence + "," + rtpc.comfNoisePktElim + "," + rtpc.singleCodecReplyInSDP);
			// Codec slots are printed only when the array exists.
			if (rtpc.codecs != null) {
				// Reads indexes 0 to 3 directly, so an array with fewer than four entries throws
				// ArrayIndexOutOfBoundsException.
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + rtpc.codecs[0] + "," + rtpc.codecs[1] + "," + rtpc.codecs[2] + "," + rtpc.codecs[3]);
			}
		}

		/********* DTMF **********************/
		void spyDTMFSipSetting(CommonDataHandler.DTMFClass dtmfc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.DTMF.toString() + ":");
			spyDTMFSip(dtmfc);
		}

		void spyDTMFSipReading(CommonDataHandler.DTMFClass dtmfc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.DTMF.toString() + ":");
			spyDTMFSip(dtmfc);
		}

		private void spyDTMFSip(CommonDataHandler.DTMFClass dtmfc) {
			// One line with the out-of-band flag, payload type and method.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + dtmfc.outOfBand + "," + dtmfc.payloadType + "," + dtmfc.method);
		}

		/********* SuplServ ******************/
		void spySupplServSipSetting(CommonDataHandler.SuplServClass ssc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.SuplServ.toString() + ":");
			spySupplServSip(ssc);
		}

		void spySupplServSipReading(CommonDataHandler.SuplServClass ssc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.SuplServ.toString() + ":");
			spySupplServSip(ssc);
		}

		/**
		 * Each line is labelled with the name() of the matching SuplServType constant, so renaming
		 * a constant changes the trace label.
		 */
		private void spySupplServSip(CommonDataHandler.SuplServClass ssc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.callForwDiv.name(), ssc.callForwDiv));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.locLineHndlg.name(), ssc.locLineHndlg));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.callTransferByHook.name(), ssc.callTransferByHook));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.uriSeparator.name(), ssc.uriSeparator));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.reRegisterAfterFailOver.name(), ssc.reRegisterAfterFailOver));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.ringingOnHold.name(), ssc.ringingOnHold));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.transferByHook6xxd.name(), ssc.transferByHook6xxd));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s", OmiMessage.SuplServType.callRejectOnSilentCharging.name(), ssc.callRejectOnSilentCharging));
			// The three release-info timers get a "sec" suffix; the other entries are printed
			// without a unit.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s sec", OmiMessage.SuplServType.releaseInfoTimerActiveCall.name(), ssc.releaseInfoTimerActiveCall));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s sec", OmiMessage.SuplServType.releaseInfoTimerHoldCall.name(), ssc.releaseInfoTimerHoldCall));
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("  %s = %s sec", OmiMessage.SuplServType.releaseInfoTimerFailedCall.name(), ssc.releaseInfoTimerFailedCall));
		}

		/********* SecureSIP *****************/
		void spySecureSipSetting(final CommonDataHandler.SecureSIPClass ssipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.SecureSIP.toString() + ":");
			spySecureSip(ssipc);
		}

		void spySecureSipReading(final CommonDataHandler.SecureSIPClass ssipc) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.SecureSIP.toString() + ":");
			spySecureSip(ssipc);
		}

		private void spySecureSip(final CommonDataHandler.SecureSIPClass ssipc) {
			// The timeout is quoted, unlike the flags around it.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + ssipc.keepAliveTimeoutEnable + ", '" + ssipc.timeout + "',");
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "  " + ssipc.sendSipsOverTLS + ", " + ssipc.authenticationTLS + ", " + ssipc.commonNameValidationTLS);
		}

		/********* CertificateServer ***********************/
		void spyCertsServerSipSetting(CommonDataHandler.CertificateServer server) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Setting " + CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer.toString() + ":");
			spyCertsServerSip(server);
		}

		void spyCertsServerSipReading(CommonDataHandler.CertificateServer server) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, "Reading " + CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer.toString() + ":");
			spyCertsServerSip(server);
		}

		private void spyCertsServerSip(CommonDataHandler.CertificateServer server) {
			// One spyOut call whose embedded newlines put the three quoted file names, labelled
			// with attribIds constant names, on one line and the URL parameters on the next;
			// server.url is dereferenced without a null check.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, sipPanel, String.format("   %s='%s', %s='%s', %s='%s'\n   %s \n",
												OmiMessage.attribIds.trustedCertificates.name(),	server.trustedCertsFileName,
												OmiMessage.attribIds.localCertificates.name(),		server.localCertsFileName,
												OmiMessage.attribIds.privateKeys.name(),			server.privateKeyFileName,
												server.url.getUrlParamsAsString()));
		}


	}
}
