package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Settings panel for SIP. Every child component is built lazily by its getter and cached in a
 * field. isEditable decides the mode: when true, each input is registered with utilErrorComp; when
 * false, the finished panel is disabled.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {
    private UtilErrorComp utilErrorComp = null;
    private boolean isEditable = true;
    private OmiManagement omiManagement = null;
    private GuiUtilButtonBar panelBasicButtonBar = null;
    private RalvinixPanel panelPortRange = null;
    private PortRangeFields portRangeFieldsPpUserUdpTcp = null;
    private PortRangeFields portRangeFieldsPpUserTls = null;
    private PortRangeFields portRangeFieldsConfRoomUdpTcp = null;
    private PortRangeFields portRangeFieldsConfRoomTls = null;
    private GuiUtilButtonBar panelAdvancedButtonBar = null;
    private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
    private GuiUtilTextField textFieldRegTrafficShapingMaxReg = null;
    private GuiUtilTextField textFieldRegTrafficShapingWaitingTime = null;
    private GuiUtilCheckBox checkBoxRegTrafficShapingSpreadRegRenewal = null;
    private GuiUtilTextField textFieldRegTrafficShapingRenewalTimer = null;

    /**
     *  This method initializes textFieldRegTrafficShapingMaxReg
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldRegTrafficShapingMaxReg() {
        if (textFieldRegTrafficShapingMaxReg == null) {
            // The change handler comes from panelTrafficShapingButtonBar, so that bar must exist
            // before this getter runs or this line throws a NullPointerException. The same rule
            // applies to the other traffic-shaping getters.
            textFieldRegTrafficShapingMaxReg = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
            textFieldRegTrafficShapingMaxReg.setBounds(270, 30, 60, 18);
        }
        return textFieldRegTrafficShapingMaxReg;
    }

    /**
     *  This method initializes textFieldRegTrafficShapingWaitingTime
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldRegTrafficShapingWaitingTime() {
        if (textFieldRegTrafficShapingWaitingTime == null) {
            textFieldRegTrafficShapingWaitingTime = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
            textFieldRegTrafficShapingWaitingTime.setBounds(270, 60, 60, 18);
        }
        return textFieldRegTrafficShapingWaitingTime;
    }

    /**
     *  This method initializes checkBoxRegTrafficShapingSpreadRegRenewal.
     *  While it is selected, the renewal timer field is disabled.
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxRegTrafficShapingSpreadRegRenewal() {
        if (checkBoxRegTrafficShapingSpreadRegRenewal == null) {
            // The two numbers are the box's x and y position; 265 sits a little left of the text
            // fields at x 270.
            checkBoxRegTrafficShapingSpreadRegRenewal = new GuiUtilCheckBox(panelTrafficShapingButtonBar.utilChangeHandler, 265, 90);
            if (isEditable) {
                // The listener is added only in editable mode. In read-only mode, toggling the box
                // never changes the renewal timer field.
                checkBoxRegTrafficShapingSpreadRegRenewal.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent event) {
                        if (checkBoxRegTrafficShapingSpreadRegRenewal.isSelected()) {
                            // This reads the field directly, not through its getter, so
                            // getTextFieldRegTrafficShapingRenewalTimer must have run before the
                            // box's state first changes.
                            textFieldRegTrafficShapingRenewalTimer.setEnabled(false);
                        } else {
                            textFieldRegTrafficShapingRenewalTimer.setEnabled(true);
                        }
                    }
                });
            }
        }
        return checkBoxRegTrafficShapingSpreadRegRenewal;
    }

    /**
     *  This method initializes textFieldRegTrafficShapingRenewalTimer
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldRegTrafficShapingRenewalTimer() {
        if (textFieldRegTrafficShapingRenewalTimer == null) {
            textFieldRegTrafficShapingRenewalTimer = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
            // This field is 80 wide, not 60, and sits at y 130 instead of 120, leaving room below
            // the check box at y 90.
            textFieldRegTrafficShapingRenewalTimer.setBounds(270, 130, 80, 18);
        }
        return textFieldRegTrafficShapingRenewalTimer;
    }

    /**
     *  This method initializes panelPortRange
     *
     * @return  com.ralvinix.style.RalvinixPanel
     */
    private RalvinixPanel getPanelPortRange() {
        if (panelPortRange == null) {
            int lineSeperation=30;
            // The height fits three 30 px lines plus 5, giving 95.
            panelPortRange = new GuiUtilBorderPanel(3*lineSeperation+5, UtilLocale.getString("TXT_LOCAL_PORT_RANGE"));
            // These getters are called for their side effect: the put calls below dereference the
            // four field objects, which would still be null otherwise. The PortRangeFields
            // instances go in two columns (x 30 and 400) and two rows (y 30 and 60).
            getPortRangeFieldsPpUserUdpTcp();
            getPortRangeFieldsConfRoomUdpTcp();
            getPortRangeFieldsPpUserTls();
            getPortRangeFieldsConfRoomTls();
            if (isEditable) {
                // Element-level errors for a whole range are reported against the start field. All
                // port-range errors belong to panelBasicButtonBar, not the advanced bar.
                utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.userTls.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldStart, panelBasicButtonBar);

                // The key is the element name with the attribute name appended, e.g. userUdpTcp
                // followed by startPort. Start-port errors point at the start field and end-port
                // errors at the end field.
                utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name()+OmiMessage.attribIds.startPort.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name()+OmiMessage.attribIds.endPort.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldEnd, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.userTls.name()+OmiMessage.attribIds.startPort.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.userTls.name()+OmiMessage.attribIds.endPort.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldEnd, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name()+OmiMessage.attribIds.startPort.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name()+OmiMessage.attribIds.endPort.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldEnd, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name()+OmiMessage.attribIds.startPort.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name()+OmiMessage.attribIds.endPort.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldEnd, panelBasicButtonBar);
            }
            else {
                // In read-only mode, nothing is registered with utilErrorComp and the whole group
                // is disabled.
                UtilSetPanelEditable.setDisabled(panelPortRange);
            }
        }
        return panelPortRange;
    }

    /**
     *  This method initializes portRangeFieldsPpUserUdpTcp
     *
     * @return  PortRangeFields
     */
    private PortRangeFields getPortRangeFieldsPpUserUdpTcp() {
        if (portRangeFieldsPpUserUdpTcp == null) {
            portRangeFieldsPpUserUdpTcp = new PortRangeFields(UtilLocale.getString("TXT_PP_USER_UDP_TCP"), 30, 30);
        }
        return portRangeFieldsPpUserUdpTcp;
    }

    /**
     *  This method initializes portRangeFieldsConfRoomUdpTcp
     *
     * @return  PortRangeFields
     */
    private PortRangeFields getPortRangeFieldsConfRoomUdpTcp() {
        if (portRangeFieldsConfRoomUdpTcp == null) {
            portRangeFieldsConfRoomUdpTcp = new PortRangeFields(UtilLocale.getString("TXT_CONFERENCE_ROOM_UDP_TCP"), 400, 30);
        }
        return portRangeFieldsConfRoomUdpTcp;
    }

    /**
     *  This method initializes portRangeFieldsPpUserTls
     *
     * @return  PortRangeFields
     */
    private PortRangeFields getPortRangeFieldsPpUserTls() {
        if (portRangeFieldsPpUserTls == null) {
            portRangeFieldsPpUserTls = new PortRangeFields(UtilLocale.getString("TXT_PP_USER_TLS"), 30, 60);
        }
        return portRangeFieldsPpUserTls;
    }

    /**
     *  This method initializes portRangeFieldsConfRoomTls
     *
     * @return  PortRangeFields
     */
    private PortRangeFields getPortRangeFieldsConfRoomTls() {
        if (portRangeFieldsConfRoomTls == null) {
            portRangeFieldsConfRoomTls = new PortRangeFields(UtilLocale.getString("TXT_CONFERENCE_ROOM_TLS"), 400, 60);
        }
        return portRangeFieldsConfRoomTls;
    }

    /**
     *  This method initializes tabAdvanced
     *
     * @return  com.ralvinix.style.RalvinixPanel
     */
    private RalvinixPanel tabAdvanced = null;
    private RalvinixPanel getTabAdvanced() {
        if (tabAdvanced == null) {
            tabAdvanced = new RalvinixPanel();
            tabAdvanced.setLayout(new BoxLayout(tabAdvanced, BoxLayout.Y_AXIS));
            // This is called first because getPanelAdvanced, its field getters and the add below
            // read panelAdvancedButtonBar directly.
            getPanelAdvancedButtonBar();
            tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
            tabAdvanced.add(getPanelAdvanced());
            tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
            // The semi-attended transfer group appears only when the OMM reports that attribute as
            // true. That adds a second 10 px gap, so this group is 20 px below the general panel.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
                tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
                tabAdvanced.add(getPanelSemiAttendedTransfer());
            }
            // The button bar is shown only in editable mode. The fields still take its change
            // handler either way.
            if (isEditable) {
                tabAdvanced.add(panelAdvancedButtonBar);
            }
            
        }
        return tabAdvanced;
    }
    /**
     *  This method initializes panelAdvanced
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilBorderPanel
     */
    private GuiUtilBorderPanel panelAdvanced = null;
    private GuiUtilBorderPanel getPanelAdvanced() {
        if (panelAdvanced == null) {
            int lineSeperation=30;
            // The height fits eleven 30 px lines plus 15, giving 345.
            panelAdvanced = new GuiUtilBorderPanel(11*lineSeperation+15, UtilLocale.getString("TXT_GENERAL"));
            RalvinixLabel labelRemoveRoute = new RalvinixLabel();
            // Layout uses absolute bounds. Left-column labels start at x 30. Right-column labels
            // run from x 410 to 630 and are right-aligned so they end next to the inputs at 645
            // and beyond.
            labelRemoveRoute.setBounds(30, lineSeperation, 220, 16);
            labelRemoveRoute.setText(UtilLocale.getString("TXT_REMOVE_ROUTE"));
            RalvinixLabel labelUserAgentInfo = new RalvinixLabel();
            labelUserAgentInfo.setBounds(410, lineSeperation, 220, 16);
            labelUserAgentInfo.setText(UtilLocale.getString("TXT_USER_AGENT_INFO"));
            labelUserAgentInfo.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelXRalvinixIdInfo = new RalvinixLabel();
            labelXRalvinixIdInfo.setBounds(30, 2*lineSeperation, 220, 16);
            labelXRalvinixIdInfo.setText(UtilLocale.getString("TXT_X_RALVINIX_ID_INFO"));
            RalvinixLabel labelUserAgentCompatibility_1 = new RalvinixLabel();
            labelUserAgentCompatibility_1.setBounds(410, 2*lineSeperation, 220, 16);
            labelUserAgentCompatibility_1.setText(UtilLocale.getString("TXT_USER_AGENT_COMPATIBILITY__LINE_1"));
            labelUserAgentCompatibility_1.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUserAgentCompatibility_2 = new RalvinixLabel();
            // The second line of this label is offset 15 px below the first, at 75.
            labelUserAgentCompatibility_2.setBounds(410, 2*lineSeperation+15, 220, 16);
            labelUserAgentCompatibility_2.setText(UtilLocale.getString("TXT_USER_AGENT_COMPATIBILITY__LINE_2"));
            labelUserAgentCompatibility_2.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelMultiple180Ringing = new RalvinixLabel();
            labelMultiple180Ringing.setBounds(410, 3*lineSeperation, 220, 16);
            labelMultiple180Ringing.setText(UtilLocale.getString("TXT_MULTIPLE_180_RINGING"));
            labelMultiple180Ringing.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelDialTerminator = new RalvinixLabel();
            labelDialTerminator.setBounds(30, 3*lineSeperation, 220, 16);
            labelDialTerminator.setText(UtilLocale.getString("TXT_DIAL_TERMINATOR"));
            RalvinixLabel labelRegistrationFailedRetryTimer = new RalvinixLabel();
            // The height of 31 leaves room for two lines of HTML text; the unit label beside it
            // keeps the single-line height of 16.
            labelRegistrationFailedRetryTimer.setBounds(30, 4*lineSeperation, 220, 31);
            labelRegistrationFailedRetryTimer.setTextHtml(UtilLocale.getString("TXT_REGISTRATION_FAILED_RETRY_TIMER"));
            RalvinixLabel labelUnitSecond_1 = new RalvinixLabel();
            labelUnitSecond_1.setBounds(310, 4*lineSeperation, 31, 16);
            labelUnitSecond_1.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
            RalvinixLabel labelTransactionTimer = new RalvinixLabel();
            labelTransactionTimer.setBounds(410, 4*lineSeperation, 220, 16);
            labelTransactionTimer.setText(UtilLocale.getString("TXT_TRANSACTION_TIMER"));
            labelTransactionTimer.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUnitMillisecond = new RalvinixLabel();
            labelUnitMillisecond.setBounds(700, 4*lineSeperation, 46, 16);
            labelUnitMillisecond.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));
            RalvinixLabel labelRegistrationTimeoutRetryTimer = new RalvinixLabel();
            // From this row on, most positions are fixed pixels, not multiples of lineSeperation.
            // Changing lineSeperation moves only the earlier rows and the call-reject row.
            labelRegistrationTimeoutRetryTimer.setBounds(30, 155, 220, 31);
            labelRegistrationTimeoutRetryTimer.setTextHtml(UtilLocale.getString("TXT_REGISTRATION_TIMEOUT_RETRY_TIMER"));
            RalvinixLabel labelUnitSecond_2 = new RalvinixLabel();
            labelUnitSecond_2.setBounds(310, 155, 31, 16);
            labelUnitSecond_2.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
            RalvinixLabel labelBlacklistTimeOut = new RalvinixLabel();
            labelBlacklistTimeOut.setBounds(410, 160, 220, 16);
            labelBlacklistTimeOut.setText(UtilLocale.getString("TXT_BLACKLIST_TIME_OUT"));
            labelBlacklistTimeOut.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUnitMinute = new RalvinixLabel();
            labelUnitMinute.setBounds(700, 160, 46, 16);
            labelUnitMinute.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
            RalvinixLabel labelDetermineRemoteParty = new RalvinixLabel();
            labelDetermineRemoteParty.setBounds(30, 190, 220, 16);
            labelDetermineRemoteParty.setText(UtilLocale.getString("TXT_DETERMINE_REMOTE_PARTY_BY"));
            RalvinixLabel labelCallRejectStateCodeUsr = new RalvinixLabel();
            // 6*30+5+30 gives 215. The cast to int changes nothing, since the arithmetic is
            // already integer.
            labelCallRejectStateCodeUsr.setBounds(30, (int)(6*lineSeperation+5+lineSeperation), 220, 30);
            // The text is wrapped in html tags by hand so it can break inside the 220 x 30 bounds.
            labelCallRejectStateCodeUsr.setText("<html>"+UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR")+"</html>");
            RalvinixLabel labelCallRejectStateCode_1_Line_1 = new RalvinixLabel();
            labelCallRejectStateCode_1_Line_1.setBounds(410, (int)(6*lineSeperation+5+lineSeperation), 220, 15);
            labelCallRejectStateCode_1_Line_1.setText(UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE"));
            labelCallRejectStateCode_1_Line_1.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelCallRejectStateCode_1_Line_2 = new RalvinixLabel();
            // At 230, this is 15 below the first line at 215, which matches the 15 px label
            // height.
            labelCallRejectStateCode_1_Line_2.setBounds(410, 230, 220, 15);
            labelCallRejectStateCode_1_Line_2.setText(UtilLocale.getString("TXT_DEVICE_UNREACHABLE"));
            labelCallRejectStateCode_1_Line_2.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelSessionTimer = new RalvinixLabel();
            labelSessionTimer.setBounds(30, 250, 220, 16);
            labelSessionTimer.setText(UtilLocale.getString("TXT_SESSION_TIMER"));
            RalvinixLabel labelUnitSecond_3 = new RalvinixLabel();
            labelUnitSecond_3.setBounds(310, 250, 31, 16);
            labelUnitSecond_3.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
            RalvinixLabel labelIncomingCallTimeout = new RalvinixLabel();
            labelIncomingCallTimeout.setBounds(410, 250, 220, 16);
            labelIncomingCallTimeout.setText(UtilLocale.getString("TXT_INCOMING_CALL_TIMEOUT"));
            labelIncomingCallTimeout.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUnitSecond_4 = new RalvinixLabel();
            labelUnitSecond_4.setBounds(700, 250, 31, 16);
            labelUnitSecond_4.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
            RalvinixLabel labelContactMatching = new RalvinixLabel();
            labelContactMatching.setBounds(30, 280, 220, 16);
            labelContactMatching.setText(UtilLocale.getString("TXT_CONTACT_MATCHING"));
            RalvinixLabel labelExplicitMWISubscription = new RalvinixLabel();
            labelExplicitMWISubscription.setBounds(30, 310, 220, 16);
            labelExplicitMWISubscription.setText(UtilLocale.getString("TXT_EXPLICIT_MWI_SUBSCRIPTION"));
            RalvinixLabel labelExplicitMWISubscriptionPeriod = new RalvinixLabel();
            // This label starts at x 380 and is 250 wide, so its right edge stays at 630 like the
            // other right-column labels.
            labelExplicitMWISubscriptionPeriod.setBounds(380, 310, 250, 16);
            labelExplicitMWISubscriptionPeriod.setText(UtilLocale.getString("TXT_EXPLICIT_MWI_SUBSCRIPTION_PERIOD"));
            labelExplicitMWISubscriptionPeriod.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUnitSecond_5 = new RalvinixLabel();
            labelUnitSecond_5.setBounds(735, 310, 31, 16);
            labelUnitSecond_5.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
            // The getters called here create the input fields. The put calls below read those
            // fields directly, so these adds must come first or null components would be
            // registered.
            panelAdvanced.add(labelRemoveRoute);
            panelAdvanced.add(getCheckBoxRemoveRoute());
            panelAdvanced.add(labelUserAgentInfo);
            panelAdvanced.add(getCheckBoxUserAgentInfo());
            panelAdvanced.add(labelXRalvinixIdInfo);
            panelAdvanced.add(getCheckBoxXRalvinixIdInfo());
            panelAdvanced.add(labelUserAgentCompatibility_1);
            panelAdvanced.add(labelUserAgentCompatibility_2);
            panelAdvanced.add(getCheckBoxUserAgentCompatibility());
            panelAdvanced.add(labelMultiple180Ringing);
            panelAdvanced.add(getCheckBoxMultiple180Ringing());
            panelAdvanced.add(labelDialTerminator);
            panelAdvanced.add(getTextFieldDialTerminator());
            panelAdvanced.add(labelRegistrationFailedRetryTimer);
            panelAdvanced.add(getTextFieldRegistrationFailedRetryTimer());
            panelAdvanced.add(labelUnitSecond_1);
            panelAdvanced.add(labelRegistrationTimeoutRetryTimer);
            panelAdvanced.add(getTextFieldRegistrationTimeoutRetryTimer());
            panelAdvanced.add(labelUnitSecond_2);
            panelAdvanced.add(labelTransactionTimer);
            panelAdvanced.add(getTextFieldTransactionTimer());
            panelAdvanced.add(labelUnitMillisecond);
            panelAdvanced.add(labelBlacklistTimeOut);
            panelAdvanced.add(getTextFieldBlacklistTimeOut());
            panelAdvanced.add(labelUnitMinute);
            panelAdvanced.add(labelDetermineRemoteParty);
            panelAdvanced.add(getComboBoxDetermineRemoteParty());
            panelAdvanced.add(labelCallRejectStateCodeUsr);
            panelAdvanced.add(getTextFieldCallRejectStateCodeUsr());
            panelAdvanced.add(labelCallRejectStateCode_1_Line_1);
            panelAdvanced.add(labelCallRejectStateCode_1_Line_2);
            panelAdvanced.add(getTextFieldCallRejectStateCodeDev());
            panelAdvanced.add(labelSessionTimer);
            panelAdvanced.add(getTextFieldSessionTimer());
            panelAdvanced.add(labelUnitSecond_3);            
            panelAdvanced.add(labelIncomingCallTimeout);
            panelAdvanced.add(getTextFieldIncomingCallTimeout());
            panelAdvanced.add(labelUnitSecond_4);            
            panelAdvanced.add(labelContactMatching);
            panelAdvanced.add(getComboBoxContactMatching());
            panelAdvanced.add(labelExplicitMWISubscription);
            panelAdvanced.add(getCheckBoxMWISubscription());
            panelAdvanced.add(labelExplicitMWISubscriptionPeriod);
            panelAdvanced.add(getTextFieldMWISubscriptionPeriod());
            panelAdvanced.add(labelUnitSecond_5);            
            if (isEditable) {
                // Error keys are the AdvancedSIPType names. Each one links a label and its input
                // to the advanced bar.
                utilErrorComp.put(OmiMessage.AdvancedSIPType.dialTerminator.toString(), labelDialTerminator, textFieldDialTerminator, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.regTimeoutRetryTimer.toString(), labelRegistrationTimeoutRetryTimer, textFieldRegistrationTimeoutRetryTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.regFailedRetryTimer.toString(), labelRegistrationFailedRetryTimer, textFieldRegistrationFailedRetryTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.transactionTimer.toString(), labelTransactionTimer, textFieldTransactionTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.blacklistTimeout.toString(), labelBlacklistTimeOut, textFieldBlacklistTimeOut, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeUsr.toString(), labelCallRejectStateCodeUsr, textFieldCallRejectStateCodeUsr, panelAdvancedButtonBar);
                // Errors for the device reject code mark only the first of the two label lines.
                utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeDev.toString(), labelCallRejectStateCode_1_Line_1, textFieldCallRejectStateCodeDev, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.sessionTimer.toString(), labelSessionTimer, textFieldSessionTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.incomingCallTimeout.toString(), labelIncomingCallTimeout, textFieldIncomingCallTimeout, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.mwiSubscriptionPeriod.toString(), labelExplicitMWISubscriptionPeriod, textFieldMWISubscriptionPeriod, panelAdvancedButtonBar);
            }
            else {
                // In read-only mode, no inputs are registered and every component in the panel is
                // disabled.
                UtilSetPanelEditable.setDisabled(panelAdvanced);
            }
        }
        return panelAdvanced;
    }
    /**
     *  This method initializes checkBoxRemoveRoute
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox checkBoxRemoveRoute = null;	
    private GuiUtilCheckBox getCheckBoxRemoveRoute() {
        if (checkBoxRemoveRoute == null) {
            // The numbers are x and y. The change handler is read from panelAdvancedButtonBar,
            // which must already exist.
            checkBoxRemoveRoute = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 30);
        }
        return checkBoxRemoveRoute;
    }
    /**
     *  This method initializes checkBoxUserAgentInfo
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox checkBoxUserAgentInfo = null;	
    private GuiUtilCheckBox getCheckBoxUserAgentInfo() {
        if (checkBoxUserAgentInfo == null) {
            checkBoxUserAgentInfo = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 645, 30);
        }
        return checkBoxUserAgentInfo;
    }
    /**
     *  This method initializes checkBoxXRalvinixIdInfo
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox checkBoxXRalvinixIdInfo = null;	
    private GuiUtilCheckBox getCheckBoxXRalvinixIdInfo() {
        if (checkBoxXRalvinixIdInfo == null) {
            checkBoxXRalvinixIdInfo = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 60);
        }
        return checkBoxXRalvinixIdInfo;
    }
    /**
     * These stay null until their getters run during getPanelAdvanced; the error registration
     * reads them afterwards.
     */
    private GuiUtilTextField textFieldDialTerminator = null;	
    private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;	
    private GuiUtilTextField textFieldRegistrationTimeoutRetryTimer = null;	
    private GuiUtilTextField textFieldTransactionTimer = null; 
    private GuiUtilTextField textFieldBlacklistTimeOut = null; 
    private GuiUtilTextField textFieldCallRejectStateCodeUsr = null; 
    private GuiUtilTextField textFieldCallRejectStateCodeDev = null; 
    private GuiUtilTextField textFieldSessionTimer = null; 
    private GuiUtilTextField textFieldIncomingCallTimeout = null; 
    private GuiUtilTextField textFieldMWISubscriptionPeriod = null;
}
