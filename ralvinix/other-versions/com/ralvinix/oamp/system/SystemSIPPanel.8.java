/*
 * Lays out the SIP section of a system settings panel and turns its inputs into configuration
 * data. The intercom sub-panels and their controls are built lazily: each getter creates its
 * component on the first call and returns the cached one after that. Every intercom control is
 * wired to the change handler of panelIntercomButtonBar, so that bar must exist before any of
 * these getters runs. changeBasic and changeTrafficShaping read the fields and check the numbers
 * through toolsSystem or parsePort. Only when every check passes do they hand the data objects to
 * commonDataHandler and commit them; otherwise they re-enable the matching button bar so the user
 * can correct the input and retry.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

/**
 *
 * SIP settings for the system panel.<br>
 *
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

    // ui-components
    private GuiUtilTextField textFieldProxyServer = null; /** proxy server */
    private GuiUtilTextField textFieldProxyPort = null; /** proxy port */
    private GuiUtilTextField textFieldRegistrarServer = null; /** registrar server */
    private GuiUtilTextField textFieldRegistrarPort = null; /** registrar port */
    private GuiUtilTextField textFieldRegistrationPeriod = null; /** registration period */
    private GuiUtilCheckBox checkBoxGruu = null; /** GRUU */
    private GuiUtilTextField textFieldOutboundProxyServer = null; /** outbound proxy server */
    private GuiUtilTextField textFieldOutboundProxyPort = null; /** outbound proxy port */
    private GuiUtilComboBox comboBoxTransportProtocol = null; /** transport protocol */
    private GuiUtilButtonBar panelBasicButtonBar = null; /** button bar basic */
    private GuiUtilButtonBar panelTrafficShapingButtonBar = null; /** button bar traffic shaping */
    private GuiUtilTextField textFieldTrafficShapingMaxReg = null; /** maximum registrations */
    private GuiUtilTextField textFieldTrafficShapingWaitingTime = null; /** waiting time */
    private GuiUtilCheckBox checkBoxTrafficShapingSpreadRegRenewal = null; /** spread registration renewal*/
    private GuiUtilTextField textFieldTrafficShapingRenewalTimer = null; /** renewal timer */
    private GuiUtilButtonBar panelIntercomButtonBar = null; /** button bar intercom */
    private GuiUtilBorderPanel panelIntercomIncoming = null; /** panel incoming calls */
    private GuiUtilCheckBox checkBoxIntercomAutoAnswer = null; /** check box auto answer */
    private GuiUtilCheckBox checkBoxIntercomMicrophoneMute = null; /** check box microphone mute */
    private GuiUtilCheckBox checkBoxIntercomWarningTone = null; /** check box warning tone */
    private GuiUtilCheckBox checkBoxIntercomAllowBargeIn = null; /** check box allow barge in */
    private GuiUtilBorderPanel panelIntercomOutgoing = null; /** panel outgoing calls */
    private GuiUtilTextField textFieldIntercomPrefixPushToTalk = null; /** prefix for push to talk */
    // links
    private CommonDataHandler commonDataHandler = null; /** for configuration data */
    /**
     * Must be set before getPanelIntercomOutgoing first runs while isEditable is true, because
     * that getter registers a field with it. changeBasic also uses it to mark each port range
     * field that fails its check.
     */
    private UtilErrorComp utilErrorComp = null; /** for error display */
    /**
     * Read only when a sub-panel is first built, where it picks between disabling the panel and
     * registering it for error display. Changing this flag later has no effect on panels that
     * already exist.
     */
    private boolean isEditable = true; /** whether the elements are editable */

    // other
    private SystemUtil.SpySystemSip spySystemSip = null; /** for traffic shaping spy */
    /**
     * Its field readers return -1 (or -1L) for input they reject, and both change methods treat
     * that value as a failed field.
     */
    private SystemUtil.ToolsSystem toolsSystem = null; /** for basic SIP input checking*/


    /**
    * Panel for incoming call settings.
    * ohne Listener
    *@return the panel for incoming calls
    */
    private GuiUtilBorderPanel getPanelIntercomIncoming(){
        // Built once and cached. Each label is stacked 30 px below the previous one (y = 30, 60,
        // 90, 120), and the check box added after it is created at the same y, so the two sit on
        // one row.
        if ( panelIntercomIncoming == null ) {
            // The title text comes from the locale bundle, so the border caption follows the
            // active UI language.
            panelIntercomIncoming = new GuiUtilBorderPanel(160, UtilLocale.getString("TXT_INCOMING_CALLS"));
            //  label - auto answer
            RalvinixLabel labelAutoAnswer = new RalvinixLabel();
            labelAutoAnswer.setBounds(30, 30, 220, 31);
            labelAutoAnswer.setTextHtml(UtilLocale.getString("TXT_AUTO_ANSWER"));
            //  label - microphone mute
            RalvinixLabel labelMicrophoneMute = new RalvinixLabel();
            labelMicrophoneMute.setBounds(30, 60, 220, 31);
            labelMicrophoneMute.setTextHtml(UtilLocale.getString("TXT_MICROPHONE_MUTE"));
            //  label - warning
            RalvinixLabel labelWarningTone = new RalvinixLabel();
            labelWarningTone.setBounds(30, 90, 220, 31);
            labelWarningTone.setTextHtml(UtilLocale.getString("TXT_WARNING_TONE"));
            //  label - allow barge in
            RalvinixLabel labelAllowBargeIn = new RalvinixLabel();
            labelAllowBargeIn.setBounds(30, 120, 220, 31);
            labelAllowBargeIn.setTextHtml(UtilLocale.getString("TXT_ALLOW_BARGE_IN"));

            //  add all components
            panelIntercomIncoming.add(labelAutoAnswer);
            panelIntercomIncoming.add(getCheckBoxIntercomAutoAnswer());
            panelIntercomIncoming.add(labelMicrophoneMute);
            panelIntercomIncoming.add(getCheckBoxIntercomMicrophoneMute());
            panelIntercomIncoming.add(labelWarningTone);
            panelIntercomIncoming.add(getCheckBoxIntercomWarningTone());
            panelIntercomIncoming.add(labelAllowBargeIn);
            panelIntercomIncoming.add(getCheckBoxIntercomAllowBargeIn());
            // Disabling runs after all children are added, so the labels and check boxes inside
            // are covered as well. Because it sits inside the null check, it happens only on the
            // first build.
            if ( !this.isEditable )
                UtilSetPanelEditable.setDisabled(panelIntercomIncoming);
        }
        return panelIntercomIncoming;
    }
    /**
    * Checkbox for auto answer.
    *@return the check box
    */
    private GuiUtilCheckBox getCheckBoxIntercomAutoAnswer() {
        if ( checkBoxIntercomAutoAnswer == null ) {
            // Changes to this box are reported to the intercom button bar's change handler. If
            // panelIntercomButtonBar is still null here, this line throws a NullPointerException,
            // so the bar must be created first. y = 30 matches the auto-answer label.
            checkBoxIntercomAutoAnswer = new GuiUtilCheckBox( panelIntercomButtonBar.utilChangeHandler, 265, 30 );
        }
        return checkBoxIntercomAutoAnswer;
    }
    /**
    * Checkbox for microphone mute.
    *@return the check box
    */
    private GuiUtilCheckBox getCheckBoxIntercomMicrophoneMute() {
        if ( checkBoxIntercomMicrophoneMute == null ) {
            // Same handler wiring as the auto-answer box; y = 60 lines it up with the
            // microphone-mute label.
            checkBoxIntercomMicrophoneMute = new GuiUtilCheckBox( panelIntercomButtonBar.utilChangeHandler, 265, 60 );
        }
        return checkBoxIntercomMicrophoneMute;
    }
    /**
    * Checkbox for warning tone.
    *@return the check box
    */
    private GuiUtilCheckBox getCheckBoxIntercomWarningTone() {
        if ( checkBoxIntercomWarningTone == null ) {
            // Same handler wiring; y = 90 lines it up with the warning-tone label.
            checkBoxIntercomWarningTone = new GuiUtilCheckBox( panelIntercomButtonBar.utilChangeHandler, 265, 90 );
        }
        return checkBoxIntercomWarningTone;
    }
    /**
    * Checkbox for allow barge in.
    *@return the check box
    */
    private GuiUtilCheckBox getCheckBoxIntercomAllowBargeIn() {
        if ( checkBoxIntercomAllowBargeIn == null ) {
            // Same handler wiring; y = 120 lines it up with the barge-in label.
            checkBoxIntercomAllowBargeIn = new GuiUtilCheckBox( panelIntercomButtonBar.utilChangeHandler, 265, 120 );
        }
        return checkBoxIntercomAllowBargeIn;
    }
    /**
    * Panel for outgoing call settings.
    * ohne Listener
    *@return the panel for outgoing calls
    */
    private GuiUtilBorderPanel getPanelIntercomOutgoing() {
        // Built once and cached, like the incoming panel, but it holds a single label and text
        // field.
        if ( panelIntercomOutgoing == null ) {
            panelIntercomOutgoing = new GuiUtilBorderPanel(70, UtilLocale.getString("TXT_OUTGOING_CALLS"));
            // push to talk label
            RalvinixLabel label = new RalvinixLabel();
            label.setBounds(30, 30, 220, 31);
            label.setTextHtml(UtilLocale.getString("TXT_INITIALIZATION_PREFIX_FOR_PUSH_TO_TALK"));

            // prefix for push to talk
            panelIntercomOutgoing.add(label);
            // The getter is called here, so the field exists before the error registration below
            // refers to textFieldIntercomPrefixPushToTalk directly.
            panelIntercomOutgoing.add( getTextFieldIntercomPrefixPushToTalk() );
            // init error component
            if ( this.isEditable ) {
                // Binds the pushToTalkPrefix attribute name to this label, text field and the
                // intercom button bar. In read-only mode this registration is skipped and the
                // panel is disabled instead.
                utilErrorComp.put( OmiMessage.attribIds.pushToTalkPrefix.name(), label, textFieldIntercomPrefixPushToTalk, panelIntercomButtonBar );
            } else {
                UtilSetPanelEditable.setDisabled(panelIntercomOutgoing);
            }
        }
        return panelIntercomOutgoing;
    }
    /**
    * Textfield push to talk prefix.
    *@return the text field
    */
    private GuiUtilTextField getTextFieldIntercomPrefixPushToTalk() {
        if ( textFieldIntercomPrefixPushToTalk == null ) {
            // Typing in the prefix field goes to the same intercom change handler as the check
            // boxes.
            textFieldIntercomPrefixPushToTalk = new GuiUtilTextField( panelIntercomButtonBar.utilChangeHandler );
            // x = 270, y = 30 places the field on the same row as its label, which spans x 30 to
            // 250.
            textFieldIntercomPrefixPushToTalk.setBounds( 270, 30, 50, 18 );
        }
        return textFieldIntercomPrefixPushToTalk;
    }

    //--------------------------------------------------------
    // DATA HANDLING METHODS
    //--------------------------------------------------------



    /**
     * Parse a port number, rejecting values outside 0 to 65535.
     */
    private static int parsePort( String s ) throws NumberFormatException {
        // Integer.parseInt throws NumberFormatException for empty, non-numeric or int-overflowing
        // text. The range check turns out-of-range values into the same exception, so callers
        // handle a single case. For example, "5060" returns 5060, while "70000" and "-1" both
        // throw.
        int p = Integer.parseInt( s );
        if ( p < 0 || p > 65535 ) throw new NumberFormatException( s );
        return p;
    }

    /**
     * Read all basic SIP fields into a data object and commit them.
     */
    public void changeBasic() {
        // Stays true only while every check passes. A failed field does not stop the method, so
        // all bad fields are reported and marked in a single pass before the decision at the end.
        boolean valid = true;
        CommonDataHandler.BasicSIPClass bsipc = new CommonDataHandler.BasicSIPClass();
        bsipc.proxyServer = textFieldProxyServer.getText();
        // The assignment inside the condition stores the parsed port and tests it against the -1
        // failure value in one step. The -1 stays in bsipc, but the whole object is discarded when
        // any field fails.
        if ( (bsipc.proxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldProxyPort, UtilLocale.getString("TXT_PROXY_PORT"))) == -1) valid = false;
        bsipc.regServer = textFieldRegistrarServer.getText();
        if ((bsipc.regPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrarPort, UtilLocale.getString("TXT_REGISTRAR_PORT"))) == -1) valid = false;
        // The registration period is read as a long, so its failure value is compared as -1L
        // rather than -1.
        if ((bsipc.regPeriod = toolsSystem.getUnsignedDecimalLongFromTextField(textFieldRegistrationPeriod, UtilLocale.getString("TXT_REGISTRATION_PERIOD")))  == -1L) valid = false;
        bsipc.outboundProxyServer = textFieldOutboundProxyServer.getText();
        if ((bsipc.outboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldOutboundProxyPort, UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT")))  == -1) valid = false;
        // transport protocol type
        bsipc.transportProt = OmiMessage.SIPSecureTransportProtocolType.guiValueToEnum((String) this.comboBoxTransportProtocol.getSelectedItem());

        // The GRUU flag needs no check and is copied as is.
        bsipc.gruu = this.checkBoxGruu.isSelected();

        // Filled in four start/end pairs below: user UDP/TCP, user TLS, conference UDP/TCP and
        // conference TLS. Each pair follows the same rules.
        CommonDataHandler.PortRangeSIP sip = new CommonDataHandler.PortRangeSIP();
        // PP User UDP/TCP
        String s = getPortRangeFieldsPpUserUdpTcp().textFieldStart.getText();
        // An empty start or end field is reported as missing, a non-numeric one as invalid format;
        // either way that exact field is marked and nothing is committed. A value outside 0 to
        // 65535, or an end below its start, is reported as invalid format.
        if ( s.length() > 0 ) {
            try {
                // When the start is rejected, startPort keeps the value the new PortRangeSIP gave
                // it. The end check below still compares against that value, but nothing is
                // committed because valid is already false.
                sip.portRangeUserUdpTcp.startPort = parsePort( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsPpUserUdpTcp().textFieldStart );
                valid = false;
            }
        } else {
            // Start and end both format the range's title label into the missing-parameter text,
            // so the marked field shows the user which of the pair is empty.
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsPpUserUdpTcp().textFieldStart );
            valid = false;
        }
        s = getPortRangeFieldsPpUserUdpTcp().textFieldEnd.getText();
        if ( s.length() > 0 ) {
            try {
                sip.portRangeUserUdpTcp.endPort = parsePort( s );
                // An end below its start is thrown as a format error, so it takes the same catch
                // path as bad text. For example, start 5060 and end 5000 marks the end field.
                // Equal values such as 5060 to 5060 pass as a one-port range.
                if ( sip.portRangeUserUdpTcp.endPort < sip.portRangeUserUdpTcp.startPort ) throw new NumberFormatException( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsPpUserUdpTcp().textFieldEnd );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsPpUserUdpTcp().textFieldEnd );
            valid = false;
        }

        // PP User TLS
        s = getPortRangeFieldsPpUserTls().textFieldStart.getText();
        // User TLS range: same empty, format, 0 to 65535 and order checks as the UDP/TCP pair
        // above.
        if ( s.length() > 0 ) {
            try {
                sip.portRangeUserTls.startPort = parsePort( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsPpUserTls().textFieldStart );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsPpUserTls().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsPpUserTls().textFieldStart );
            valid = false;
        }
        s = getPortRangeFieldsPpUserTls().textFieldEnd.getText();
        if ( s.length() > 0 ) {
            try {
                sip.portRangeUserTls.endPort = parsePort( s );
                // The order check compares only against the TLS start, not against any other
                // range, so the ranges are allowed to overlap.
                if ( sip.portRangeUserTls.endPort < sip.portRangeUserTls.startPort ) throw new NumberFormatException( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsPpUserTls().textFieldEnd );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsPpUserTls().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsPpUserTls().textFieldEnd );
            valid = false;
        }

        // Conference UDP/TCP
        s = getPortRangeFieldsConfRoomUdpTcp().textFieldStart.getText();
        // Conference UDP/TCP range, checked the same way.
        if ( s.length() > 0 ) {
            try {
                sip.portRangeConfUdpTcp.startPort = parsePort( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsConfRoomUdpTcp().textFieldStart );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsConfRoomUdpTcp().textFieldStart );
            valid = false;
        }
        s = getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.getText();
        if ( s.length() > 0 ) {
            try {
                sip.portRangeConfUdpTcp.endPort = parsePort( s );
                // The end must not be below this range's own start.
                if ( sip.portRangeConfUdpTcp.endPort < sip.portRangeConfUdpTcp.startPort ) throw new NumberFormatException( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsConfRoomUdpTcp().textFieldEnd );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsConfRoomUdpTcp().textFieldEnd );
            valid = false;
        }

        // Conference TLS
        s = getPortRangeFieldsConfRoomTls().textFieldStart.getText();
        // Conference TLS range, the last of the four pairs.
        if ( s.length() > 0 ) {
            try {
                sip.portRangeConfTls.startPort = parsePort( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsConfRoomTls().textFieldStart );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsConfRoomTls().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsConfRoomTls().textFieldStart );
            valid = false;
        }
        s = getPortRangeFieldsConfRoomTls().textFieldEnd.getText();
        if ( s.length() > 0 ) {
            try {
                sip.portRangeConfTls.endPort = parsePort( s );
                // The same order rule applies to the final range.
                if ( sip.portRangeConfTls.endPort < sip.portRangeConfTls.startPort ) throw new NumberFormatException( s );
            } catch ( NumberFormatException e ) {
                GuiInfoConsole.showError( UtilLocale.getString( "TXT_INPUT_FORMAT_INVALID" ) );
                utilErrorComp.markComponent( getPortRangeFieldsConfRoomTls().textFieldEnd );
                valid = false;
            }
        } else {
            GuiInfoConsole.showError( String.format( UtilLocale.getString( "TXT_PARAMETER_*_MISSING" ), getPortRangeFieldsConfRoomTls().labelTitle.getText() ) );
            utilErrorComp.markComponent( getPortRangeFieldsConfRoomTls().textFieldEnd );
            valid = false;
        }

        // Nothing reaches commonDataHandler unless every basic field and all eight port fields
        // passed.
        if ( valid ) {
            // Logs the basic values to the GUI_DB spy channel before they are stored. The port
            // ranges are not logged.
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.BasicSIP.toString() + ":" );
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + bsipc.proxyServer + "'," + bsipc.proxyPort );
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + bsipc.regServer + "',"   + bsipc.regPort );
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + bsipc.outboundProxyServer + "',"   + bsipc.outboundProxyPort );
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + bsipc.regPeriod );
            // Both items are stored before either is committed, and each is then committed by its
            // own enum key in the same order.
            commonDataHandler.setData( CommonDataHandler.CommonDataItemEnum.BasicSIP, bsipc );
            commonDataHandler.setData( CommonDataHandler.CommonDataItemEnum.PortRangeSIP, sip );
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BasicSIP );
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.PortRangeSIP );
        } else {
            // miss a value - no change
            // allow re-activation of activate button
            panelBasicButtonBar.utilChangeHandler.activateOnError();
        }
    } // changeBasic


    /**
     * This method collects all the data from input fields and changes the parameters into database.<br>
     */
    public void changeTrafficShaping() {
        // Same accumulate-then-decide pattern as changeBasic: every field is checked before the
        // commit decision.
        boolean valid = true;
        CommonDataHandler.RegTrafficShapeClass rtsc = new CommonDataHandler.RegTrafficShapeClass();

        // Regulation Traffic Shaping
        if ( (rtsc.maxRegistrations = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTrafficShapingMaxReg, UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"))) == -1) valid = false;
        // The waiting time uses the same unsigned reader and -1 failure value as the maximum
        // registrations.
        if ((rtsc.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTrafficShapingWaitingTime, UtilLocale.getString("TXT_WAITING_TIME")))  == -1) valid = false;
        // The spread flag is copied without any check.
        rtsc.spreadRegRenew =  this.checkBoxTrafficShapingSpreadRegRenewal.isSelected();
        // A disabled renewal timer is neither read nor checked. In that case rtsc.renewalTimer
        // keeps the value a freshly built RegTrafficShapeClass gives it.
        if (textFieldTrafficShapingRenewalTimer.isEnabled() ) { // check the renewal timer only when it is enabled
            if ((rtsc.renewalTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTrafficShapingRenewalTimer, UtilLocale.getString("TXT_RENEWAL_TIMER")))  == -1) valid = false;
        }

        // On success the settings are logged through spySystemSip, stored and then committed under
        // the RegTrafficShape key. On failure only the traffic shaping button bar is re-enabled.
        if ( valid ) {
            // spy the settings
            spySystemSip.spyRegTrafficShapeSetting(rtsc);
            
            // search and set data for transporting
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RegTrafficShape, rtsc);

            // commit data to transport
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RegTrafficShape);
        } else {
            // miss a value - no change
            // allow re-activation of activate button
            panelTrafficShapingButtonBar.utilChangeHandler.activateOnError();
        }
    }

}
