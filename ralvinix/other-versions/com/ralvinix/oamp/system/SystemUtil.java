/*
 * Turns text typed into settings fields into numeric values, and writes trace lines describing SIP
 * configuration groups. ToolsSystem holds a UtilErrorComp that its subclass ToolsSystemSettings
 * shares. Most parse helpers pass that component, a radix and sometimes bounds to UtilMisc;
 * getDiffServFromTextField parses by itself, reporting problems through GuiInfoConsole and marking
 * the field. SpySystemSip keeps one panel object. For each configuration group it offers a Setting
 * and a Reading entry point that print a header line and then call one shared formatter, so both
 * directions log the same field layout. All trace output goes to UtilSpy.spyOut under
 * SpyIdEnum.GUI_DB.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DistinctiveRingingClass;
import com.ralvinix.omilib.CommonDataHandler.SuplServClass;
import com.ralvinix.omilib.OmiMessage.DistinctiveRingingType;
import com.ralvinix.omilib.OmiMessage.SuplServType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

/**
 *
 * Different utility classes that just belong to the system package as such.
 */

public final class SystemUtil {

    /**
     * Package-private base for the parse helpers. It only binds the error component to UtilMisc
     * calls, so each helper differs by radix, or by bounds in the subclass.
     */
    static class ToolsSystem {
        /**
         * Left package-private rather than private so ToolsSystemSettings can pass it straight to
         * UtilMisc. It stays null until the constructor runs, and every helper hands it on as is.
         */
        UtilErrorComp utilErrorComp = null;

        /**
         * The component given here is the one that every later helper call on this instance
         * reports into. Construct one instance per error-marking context.
         */
        ToolsSystem(UtilErrorComp utilErrorComp) {
            this.utilErrorComp = utilErrorComp;
        }

        /**
         * Radix 10 is passed so the text is read as a decimal number. Error reporting and the
         * value returned for bad input are left to UtilMisc.getIntFromTextField.
         */
        public int getUnsignedDecimalIntFromTextField(RalvinixTextField textField, String fieldName) {
            return UtilMisc.getIntFromTextField(textField, fieldName, utilErrorComp, 10);
        }

        /**
         * Same path as the decimal helper, but radix 16, so text such as "1F" is read as 31.
         */
        int getUnsignedHexIntFromTextField(RalvinixTextField textField, String fieldName) {
            return UtilMisc.getIntFromTextField(textField, fieldName, utilErrorComp, 16);
        }

        /**
         * Uses the long variant of the UtilMisc parser with radix 10, for values that may not fit
         * in an int.
         */
        long getUnsignedDecimalLongFromTextField(RalvinixTextField textField, String fieldName) {
            return UtilMisc.getLongFromTextField(textField, fieldName, utilErrorComp, 10);
        }
    }

    // Extract the values from text fields where the user can type in 
    // "free text values" (like numbers, text, ...).
    public static class ToolsSystemSettings extends SystemUtil.ToolsSystem {

        /**
         * Passes the error component up to ToolsSystem, so the inherited helpers and the ones
         * declared here report into the same component.
         */
        public ToolsSystemSettings(UtilErrorComp utilErrorComp) {
            super(utilErrorComp);
        }

        //----------------------------------------
        // Setting system specific values...
        //----------------------------------------
        public int getHourFromTextField(RalvinixTextField textField, String fieldName) {
            // Radix 10 with the bounds 0 and 23 is handed to UtilMisc, which checks the range.
            return UtilMisc.getIntFromTextFieldRange(
                    textField, fieldName, utilErrorComp, 10, 0, 23);
        }

        public int getMinuteFromTextField(RalvinixTextField textField, String fieldName) {
            // Same call as the hour helper, but the bounds passed are 0 and 59.
            return UtilMisc.getIntFromTextFieldRange(
                    textField, fieldName, utilErrorComp, 10, 0, 59);
        }

        /**
         * Reads a minute count and returns it in seconds, for example "5" gives 300.
         */
        int getSecondsFromMinuteTextField(RalvinixTextField textField, String fieldNameMinutes) {
            int minutes = UtilMisc.getIntFromTextField(textField, fieldNameMinutes, utilErrorComp, 10);

            // Value could be -1 due to Exception processing
            if (minutes != -1) {
                // Multiplying only when the value is not -1 keeps the failure marker intact;
                // without the check, a failed parse would come back as -60 and look like a real
                // value.
                minutes *= 60;
            }

            return minutes;
        }

        // The Diff. Serv. value is entered in the range 0-63 and converted
        // to the exact value used (0-63 accepted, result 0-252).
        int getDiffServFromTextField(RalvinixTextField textField, String textFieldName) {
            // Starts at -1 and stays there on every failure path, so callers can test for -1. Only
            // a valid entry overwrites it.
            int result = -1;

            // Empty text is handled apart from bad text so the user gets the "missing" message
            // rather than the "invalid format" one.
            if (textField.getText().length() > 0) {
                try {
                    // Integer.parseInt does not trim, so surrounding spaces, letters, or digits
                    // beyond the int range all land in the NumberFormatException branch below.
                    int textFieldIntValue = Integer.parseInt(textField.getText(), 10);
                    // Negative numbers parse fine but are rejected here. For example "-1" or "64"
                    // reaches the else branch with the invalid-format message.
                    if ((textFieldIntValue >= 0) && (textFieldIntValue <= 63)) {
                        // A shift left by 2 multiplies by 4, placing the six-bit value above the
                        // two low bits. For example 46 becomes 184 and 63 becomes 252.
                        result = textFieldIntValue << 2;
                    } else {
                        // The out-of-range case uses the same message key as a parse failure, so
                        // the user sees one wording for any unusable number.
                        GuiInfoConsole.showError(
                                String.format(
                                UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), textFieldName));
                        // Marks the field through the shared error component so the bad input can
                        // be flagged on screen.
                        utilErrorComp.markComponent(textField);
                    }

                } catch (NumberFormatException e) {
                    // Reached for non-numeric or overflowing text, for example "4a". The message
                    // and marking match the out-of-range branch.
                    GuiInfoConsole.showError(
                            String.format(
                            UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), textFieldName));
                    utilErrorComp.markComponent(textField);
                }

            } else {
                // Empty field: reports the parameter as missing, using the field name given by the
                // caller.
                GuiInfoConsole.showError(
                        String.format(
                        UtilLocale.getString("TXT_PARAMETER_*_MISSING"), textFieldName));
                utilErrorComp.markComponent(textField);
            }

            // Either the shifted value in 0 to 252, or -1 after an error has already been shown
            // and the field marked.
            return result;
        }
    }// ToolsSystemSettings

//----------------------------------------------------------------
// <editor-fold defaultstate="collapsed" desc="SpySystemSip">
    static final class SpySystemSip {

        /**
         * Typed as Object because it is only handed to UtilSpy.spyOut as the trace source; no
         * method is ever called on it here.
         */
        private Object sipPanel = null;

        SpySystemSip(Object sipPanel) {
            this.sipPanel = sipPanel;
        }

        /**
         * Prints a "Setting" header naming the BasicSIP item, then the shared field dump.
         */
        void spyBasicSipSetting(CommonDataHandler.BasicSIPClass basicSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.BasicSIP.toString() + ":");
            this.spyBasicSip(basicSipClass);
        }

        /**
         * Mirror of the setting variant with a "Reading" header, so logs tell apart values sent
         * and values received.
         */
        void spyBasicSipReading(CommonDataHandler.BasicSIPClass basicSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.BasicSIP.toString() + ":");
            this.spyBasicSip(basicSipClass);
        }

        /**
         * Each server name is wrapped in single quotes so an empty or blank name still shows up in
         * the log; the port follows after a comma.
         */
        private void spyBasicSip(CommonDataHandler.BasicSIPClass basicSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + basicSipClass.proxyServer + "',"
                    + basicSipClass.proxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + basicSipClass.outboundProxyServer + "',"
                    + basicSipClass.outboundProxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + basicSipClass.regServer + "',"
                    + basicSipClass.regPort);

            // The registration period and transport protocol are printed on their own lines after
            // the three server/port pairs.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + basicSipClass.regPeriod + ",");

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + basicSipClass.transportProt + "',");
        }

        /**
         * Header for the RegTrafficShape item, then the one-line field dump.
         */
        void spyRegTrafficShapeSetting(CommonDataHandler.RegTrafficShapeClass regTrafficShapeClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.RegTrafficShape.toString() + ":");
            this.spyRegTrafficShape(regTrafficShapeClass);
        }

        /**
         * Reading counterpart of the RegTrafficShape header.
         */
        void spyRegTrafficShapeReading(CommonDataHandler.RegTrafficShapeClass regTrafficShapeClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.RegTrafficShape.toString() + ":");
            this.spyRegTrafficShape(regTrafficShapeClass);
        }

        private void spyRegTrafficShape(CommonDataHandler.RegTrafficShapeClass regTrafficShapeClass) {
            // All four traffic-shaping values go on one comma-separated line, in the order the
            // class fields are read here.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel, "  "
                    + regTrafficShapeClass.maxRegistrations + ","
                    + regTrafficShapeClass.timeout + ","
                    + regTrafficShapeClass.spreadRegRenew + ","
                    + regTrafficShapeClass.renewalTimer);

        }

        /**
         * Header for the AdvancedSIP item, then the six-line dump.
         */
        void spyAdvancedSipSetting(CommonDataHandler.AdvancedSIPClass advSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.AdvancedSIP.toString() + ":");
            this.spyAdvancedSip(advSipClass);
        }

        /**
         * Reading counterpart of the AdvancedSIP header.
         */
        void spyAdvancedSipReading(CommonDataHandler.AdvancedSIPClass advSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.AdvancedSIP.toString() + ":");
            this.spyAdvancedSip(advSipClass);
        }

        private void spyAdvancedSip(CommonDataHandler.AdvancedSIPClass advSipClass) {
            // The advanced fields are split across six trace lines of two to four comma-separated
            // values each; readers of the log depend on this order to match values to names.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.mwiSubscription + ","
                    + advSipClass.userAgentInfo + ","
                    + advSipClass.userAgentCompatibility + ","
                    + advSipClass.xRalvinixId);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.dialTerminator + ","
                    + advSipClass.regTimeoutRetryTimer + ","
                    + advSipClass.regFailedRetryTimer + ","
                    + advSipClass.transactionTimer);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.blacklistTimeout + ","
                    + advSipClass.callerDetermination);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.multipleRing + ","
                    + advSipClass.callRejectStateCodeUsr);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.sessionTimer + ","
                    + advSipClass.incomingCallTimeout);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + advSipClass.sAttTransferMode + ","
                    + advSipClass.referToWithReplaces);

        }

        /**
         * Header for the BackupSIP item, then the server and failover dump.
         */
        void spyBackupSipSetting(CommonDataHandler.BackupSIPClass backupSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.BackupSIP.toString() + ":");
            this.spyBackupSip(backupSipClass);
        }

        /**
         * Reading counterpart of the BackupSIP header.
         */
        void spyBackupSipReading(CommonDataHandler.BackupSIPClass backupSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.BackupSIP.toString() + ":");
            this.spyBackupSip(backupSipClass);
        }

        /**
         * Prints secondary then tertiary entries, each as a quoted server with its port, for
         * proxy, registrar and outbound proxy, followed by the failover flags and time.
         */
        private void spyBackupSip(CommonDataHandler.BackupSIPClass backupSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.secondaryProxyServer + "',"
                    + backupSipClass.secondaryProxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.secondaryRegServer + "',"
                    + backupSipClass.secondaryRegPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.secondaryOutboundProxyServer + "',"
                    + backupSipClass.secondaryOutboundProxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.tertiaryProxyServer + "',"
                    + backupSipClass.tertiaryProxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.tertiaryRegServer + "',"
                    + backupSipClass.tertiaryRegPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  '" + backupSipClass.tertiaryOutboundProxyServer + "',"
                    + backupSipClass.tertiaryOutboundProxyPort);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + backupSipClass.failoverActive + ","
                    + backupSipClass.failoverTime);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + backupSipClass.autoSwitchBackToPrimary);

        }

        /**
         * Header for the RTP item, then the RTP and codec dump.
         */
        void spyRTPSipSetting(CommonDataHandler.RTPClass rtpClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.RTP.toString() + ":");
            this.spyRTPSip(rtpClass);
        }

        /**
         * Reading counterpart of the RTP header.
         */
        void spyRTPSipReading(CommonDataHandler.RTPClass rtpClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.RTP.toString() + ":");
            this.spyRTPSip(rtpClass);
        }

        private void spyRTPSip(CommonDataHandler.RTPClass rtpClass) {
            // The seven scalar RTP values share one line, in a fixed order.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + rtpClass.portBase + ","
                    + rtpClass.packetTime + ","
                    + rtpClass.silenceSupp + ","
                    + rtpClass.receiverPrecedence + ","
                    + rtpClass.comfNoisePktElim + ","
                    + rtpClass.singleCodecReplyInSDP + ","
                    + rtpClass.sourcePortFilter);

            // The codec line is written only when the array exists, so a group without codec data
            // logs just the scalar line. When present, the first four entries are printed by
            // index.
            if (rtpClass.codecs != null) {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                        "  " + rtpClass.codecs[0] + ","
                        + rtpClass.codecs[1] + ","
                        + rtpClass.codecs[2] + ","
                        + rtpClass.codecs[3]);
            }
        }

        /**
         * Header for the DTMF item, then the one-line dump.
         */
        void spyDTMFSipSetting(CommonDataHandler.DTMFClass dTMFClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.DTMF.toString() + ":");
            this.spyDTMFSip(dTMFClass);
        }

        /**
         * Reading counterpart of the DTMF header.
         */
        void spyDTMFSipReading(CommonDataHandler.DTMFClass dTMFClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.DTMF.toString() + ":");
            this.spyDTMFSip(dTMFClass);
        }

        private void spyDTMFSip(CommonDataHandler.DTMFClass dTMFClass) {
            // Out-of-band flag, payload type and method are printed on one line, in that order.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + dTMFClass.outOfBand + ","
                    + dTMFClass.payloadType + ","
                    + dTMFClass.method);
        }

        /**
         * Header for the SuplServ item, then one name/value line per service.
         */
        void spySupplServSipSetting(SuplServClass supplServClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.SuplServ.toString() + ":");
            this.spySupplServSip(supplServClass);
        }

        /**
         * Reading counterpart of the SuplServ header.
         */
        void spySupplServSipReading(SuplServClass supplServClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.SuplServ.toString() + ":");
            this.spySupplServSip(supplServClass);
        }

        private void spySupplServSip(SuplServClass supplServClass) {
            // Unlike the positional dumps above, each line is labelled with the SuplServType
            // constant name, so the log shows "name = value" pairs.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.callForwDiv.name(),
                        supplServClass.callForwDiv));

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.locLineHndlg.name(),
                    supplServClass.locLineHndlg));

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.callTransferByHook.name(),
                    supplServClass.callTransferByHook));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.uriSeparator.name(),
                    supplServClass.uriSeparator));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.reRegisterAfterFailOver.name(),
                    supplServClass.reRegisterAfterFailOver));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.ringingOnHold.name(),
                    supplServClass.ringingOnHold));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.transferByHook6xxd.name(),
                    supplServClass.transferByHook6xxd));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", SuplServType.callRejectOnSilentCharging.name(),
                    supplServClass.callRejectOnSilentCharging));
            
            // The three release-info timers get a "sec" suffix in the trace; the other services
            // are printed without a unit.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s sec", SuplServType.releaseInfoTimerActiveCall.name(),
                    supplServClass.releaseInfoTimerActiveCall));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s sec", SuplServType.releaseInfoTimerHoldCall.name(),
                    supplServClass.releaseInfoTimerHoldCall));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s sec", SuplServType.releaseInfoTimerFailedCall.name(),
                    supplServClass.releaseInfoTimerFailedCall));
        }

        /**
         * Header for the DistinctiveRinging item, then the labelled dump.
         */
        void spyDistinctiveRingingSetting(DistinctiveRingingClass distinctiveRingingClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.DistinctiveRinging.toString() + ":");
            this.spyDistinctiveRinging(distinctiveRingingClass);
        }

        /**
         * Reading counterpart of the DistinctiveRinging header.
         */
        void spyDistinctiveRingingReading(DistinctiveRingingClass distinctiveRingingClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.DistinctiveRinging.toString() + ":");
            this.spyDistinctiveRinging(distinctiveRingingClass);
        }

        /**
         * Package-private rather than private, so code in this package can also call it without
         * the header line. Each value is labelled with its DistinctiveRingingType constant name.
         */
        void spyDistinctiveRinging(DistinctiveRingingClass distinctiveRingingClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.maxDigitsInternalCall.name(),
                    distinctiveRingingClass.maxDigitsIntCall));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.distinctiveRingingInternal.name(),
                    distinctiveRingingClass.ringingInternal));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.distinctiveRingingExternal.name(),
                    distinctiveRingingClass.ringingExternal));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.distinctiveRingingCallback.name(),
                    distinctiveRingingClass.ringingCallback));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.distinctiveRingingEmergency.name(),
                    distinctiveRingingClass.ringingEmergency));
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format("  %s = %s", DistinctiveRingingType.distinctiveRingingVIP.name(),
                    distinctiveRingingClass.ringingVIP));
            
        }

        /**
         * Header for the SecureSIP item, then the two-line dump.
         */
        void spySecureSipSetting(CommonDataHandler.SecureSIPClass secureSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.SecureSIP.toString() + ":");
            this.spySecureSip(secureSipClass);
        }

        /**
         * Reading counterpart of the SecureSIP header.
         */
        void spySecureSipReading(CommonDataHandler.SecureSIPClass secureSipClass) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.SecureSIP.toString() + ":");
            this.spySecureSip(secureSipClass);
        }

        private void spySecureSip(CommonDataHandler.SecureSIPClass secureSipClass) {
            // The timeout is quoted so an empty value stays visible next to its enable flag.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + secureSipClass.keepAliveTimeoutEnable + ","
                    + " '" + secureSipClass.timeout + "',");

            // The SSL method is printed through its guiValue field instead of the object itself,
            // so the trace shows the form used in the GUI.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "  " + secureSipClass.sendSipsOverTLS + ", "
                    + secureSipClass.authenticationTLS + ", "
                    + secureSipClass.commonNameValidationTLS + ","
                    + secureSipClass.reRegisterOnReconnect + ","
                    + secureSipClass.sslMethod.guiValue + ","
                    + secureSipClass.securityLevel);
        }

        /**
         * Header for the SecureSIPCertificateServer item, then the file-name and URL dump.
         */
        void spyCertsServerSipSetting(CertificateServer certificateServer) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Setting " + CommonDataItemEnum.SecureSIPCertificateServer.toString() + ":");
            this.spyCertsServerSip(certificateServer);
        }

        /**
         * Reading counterpart of the certificate server header.
         */
        void spyCertsServerSipReading(CertificateServer certificateServer) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    "Reading " + CommonDataItemEnum.SecureSIPCertificateServer.toString() + ":");
            this.spyCertsServerSip(certificateServer);
        }

        private void spyCertsServerSip(CertificateServer certificateServer) {
            // One spyOut call carries two lines, since the format string has embedded newlines.
            // The first line gives the three file names, each labelled with its attribIds name and
            // quoted. The second gives the URL parameters as returned by getUrlParamsAsString.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, sipPanel,
                    String.format( "   %s='%s', %s='%s', %s='%s'\n"
                                    + "   %s \n",
                                   attribIds.trustedCertificates.name(), certificateServer.trustedCertsFileName,
                                   attribIds.localCertificates.name(), certificateServer.localCertsFileName,
                                   attribIds.privateKeys.name(), certificateServer.privateKeyFileName,
                                   certificateServer.url.getUrlParamsAsString()));
        }
    }// SpySystemSip
// </editor-fold>

}
