/*
 * Builds the Swing panels for the SIP settings: a local port range box with four start/end field
 * groups, a "General" box of advanced SIP options laid out in two columns, and a traffic shaping
 * field group. Each component is created on the first call to its getter, kept in a field, and
 * returned as the same instance on later calls. When the panel is editable, input fields are
 * registered with utilErrorComp under message element or attribute keys, together with their label
 * and a button bar; otherwise the whole box is disabled instead. Controls are built with a button
 * bar's utilChangeHandler, so that bar must exist before the control getters run, which
 * getTabAdvanced ensures by creating its bar first.
 */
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
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing panel for SIP configuration that also declares the common data notification and component
 * activation interfaces; its sub-panels are assembled lazily through the private getters below.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {
		
	/**
	 * Stays null until assigned elsewhere; getPanelPortRange and getPanelAdvanced call put on it
	 * whenever isEditable is true, so it must be set before either getter first runs in editable
	 * mode.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Checked when components are first built: true adds the renewal timer listener, the error
	 * registrations and the advanced button bar, false disables the bordered boxes instead.
	 * Changing it after a component exists does not rebuild that component.
	 */
	private boolean isEditable = true;
    /**
     * Passed as the button bar for every port range error registration in getPanelPortRange, so it
     * must be assigned before that method runs.
     */
    private GuiUtilButtonBar panelBasicButtonBar = null;
	private RalvinixPanel panelPortRange = null;
	/**
	 * The four port range groups are null until their getters run; their labelTitle,
	 * textFieldStart and textFieldEnd members are registered with utilErrorComp.
	 */
	private PortRangeFields portRangeFieldsPpUserUdpTcp = null;
	private PortRangeFields portRangeFieldsPpUserTls = null;
	private PortRangeFields portRangeFieldsConfRoomUdpTcp = null;
	private PortRangeFields portRangeFieldsConfRoomTls = null;
	
	private RalvinixPanel tabAdvanced = null;
	private GuiUtilBorderPanel panelAdvanced = null;
	private GuiUtilCheckBox checkBoxRemoveRoute = null;
	private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;
	private GuiUtilTextField textFieldRegistrationTimeoutRetryTimer = null;
	private GuiUtilTextField textFieldTransactionTimer = null;
	private GuiUtilTextField textFieldBlacklistTimeOut = null;
	private GuiUtilTextField textFieldDialTerminator = null;
	private GuiUtilTextField textFieldCallRejectStateCodeUsr = null;
	private GuiUtilTextField textFieldCallRejectStateCodeDev = null;
	private GuiUtilTextField textFieldSessionTimer = null;
	private GuiUtilTextField textFieldIncomingCallTimeout = null;
	private GuiUtilTextField textFieldMWISubscriptionPeriod = null;
	private GuiUtilButtonBar panelAdvancedButtonBar = null;
	
	/**
	 * Source of the utilChangeHandler for all four traffic shaping controls; it must be non-null
	 * before any of their getters is called.
	 */
	private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
	private GuiUtilTextField textFieldTrafficShapingMaxReg = null;
	private GuiUtilTextField textFieldTrafficShapingWaitingTime = null;
	private GuiUtilCheckBox checkBoxTrafficShapingSpreadRegRenewal = null;
	private GuiUtilTextField textFieldTrafficShapingRenewalTimer = null;
	
	/**
	 * Returns the cached max registrations field, creating it at x 270, y 30 on the first call.
	 * The new field is given the traffic shaping bar's change handler.
	 */
	private GuiUtilTextField getTextFieldRegTrafficShapingMaxReg() {
		if (textFieldTrafficShapingMaxReg == null) {
			// Reads panelTrafficShapingButtonBar directly, so a null bar here throws a
			// NullPointerException instead of building the field.
			textFieldTrafficShapingMaxReg = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
			textFieldTrafficShapingMaxReg.setBounds(270, 30, 60, 18);
		}
		return textFieldTrafficShapingMaxReg;
	}
	
	/**
	 * Same pattern as the max registrations field, one row lower at y 60; the traffic shaping rows
	 * are spaced 30 px apart.
	 */
	private GuiUtilTextField getTextFieldRegTrafficShapingWaitingTime() {
		if (textFieldTrafficShapingWaitingTime == null) {
			textFieldTrafficShapingWaitingTime = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
			textFieldTrafficShapingWaitingTime.setBounds(270, 60, 60, 18);
		}
		return textFieldTrafficShapingWaitingTime;
	}
	
	/**
	 * Builds the spread renewal check box at x 265, y 90, five pixels left of the text fields in
	 * the same group. When editable, it links the box's selection to whether the renewal timer
	 * field is enabled.
	 */
	private GuiUtilCheckBox getCheckBoxRegTrafficShapingSpreadRegRenewal() {
		if (checkBoxTrafficShapingSpreadRegRenewal == null) 
		{
			checkBoxTrafficShapingSpreadRegRenewal = new GuiUtilCheckBox(panelTrafficShapingButtonBar.utilChangeHandler, 265, 90);
			// In read-only mode no listener is attached, so the renewal timer field's enabled
			// state no longer follows the box.
			if(isEditable)
			{
				// Each state change re-applies the rule: selected disables the renewal timer
				// field, cleared enables it.
				checkBoxTrafficShapingSpreadRegRenewal.addChangeListener( new ChangeListener() { 
				 public void stateChanged(ChangeEvent e) 
				 {
					 // The listener uses the field, not getTextFieldRegTrafficShapingRenewalTimer,
					 // so the renewal timer field must already be created before the box's state
					 // can change.
					 if(checkBoxTrafficShapingSpreadRegRenewal.isSelected())
					 {
						 textFieldTrafficShapingRenewalTimer.setEnabled(false);
					 }
					 else
					 {
						 textFieldTrafficShapingRenewalTimer.setEnabled(true);
					 }
				 }
				 });
			}			
		}				
		return checkBoxTrafficShapingSpreadRegRenewal;
	}
	
	/**
	 * Creates the renewal timer field at x 270, y 130, below the check box row. It is 80 px wide
	 * where the other fields in the group are 60.
	 */
	private GuiUtilTextField getTextFieldRegTrafficShapingRenewalTimer() {
		if (textFieldTrafficShapingRenewalTimer == null) {
			textFieldTrafficShapingRenewalTimer = new GuiUtilTextField(panelTrafficShapingButtonBar.utilChangeHandler);
			textFieldTrafficShapingRenewalTimer.setBounds(270, 130, 80, 18);
		}
		return textFieldTrafficShapingRenewalTimer;
	}
	
	/**
	 * Creates the bordered port range box, makes sure all four port range groups exist, and then
	 * wires their fields for error reporting or disables the box.
	 */
	private RalvinixPanel getPanelPortRange() {
		if (panelPortRange == null) {
			panelPortRange = new GuiUtilBorderPanel(95, UtilLocale.getString("TXT_LOCAL_PORT_RANGE"));
			// The four return values are discarded; these calls only make sure every port range
			// field is non-null before the puts below dereference them.
			getPortRangeFieldsPpUserUdpTcp();
			getPortRangeFieldsConfRoomUdpTcp();
			getPortRangeFieldsPpUserTls();
			getPortRangeFieldsConfRoomTls();
			if (isEditable) {
				// Element-level keys such as userUdpTcp point to the start field of their group,
				// so an error reported for the whole element highlights the start port.
				utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.userTls.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldStart, panelBasicButtonBar);
				// Attribute-level keys join the element and attribute enum names with no
				// separator, e.g. userUdpTcp plus startPort gives "userUdpTcpstartPort"; start
				// keys map to textFieldStart and end keys to textFieldEnd.
				utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name() + OmiMessage.attribIds.startPort.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name() + OmiMessage.attribIds.endPort.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldEnd, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.userTls.name() + OmiMessage.attribIds.startPort.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.userTls.name() + OmiMessage.attribIds.endPort.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldEnd, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name() + OmiMessage.attribIds.startPort.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name() + OmiMessage.attribIds.endPort.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldEnd, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name() + OmiMessage.attribIds.startPort.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldStart, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name() + OmiMessage.attribIds.endPort.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldEnd, panelBasicButtonBar);
				
			}
			else {
				// Read-only mode: nothing is registered and the whole box is disabled.
				UtilSetPanelEditable.setDisabled(panelPortRange);
			}
		}
		return panelPortRange;
	}
	
	/**
	 * The four group getters place their groups on a two-by-two grid: PP user groups at x 30 and
	 * conference room groups at x 400. UDP/TCP is on row y 30 and TLS on row y 60.
	 */
	private PortRangeFields getPortRangeFieldsPpUserUdpTcp() {
		if (portRangeFieldsPpUserUdpTcp == null) {
			portRangeFieldsPpUserUdpTcp = new PortRangeFields(UtilLocale.getString("TXT_PP_USER_UDP_TCP"), 30, 30);
		}
		return portRangeFieldsPpUserUdpTcp;
	}
	private PortRangeFields getPortRangeFieldsConfRoomUdpTcp() {
		if (portRangeFieldsConfRoomUdpTcp == null) {
			portRangeFieldsConfRoomUdpTcp = new PortRangeFields(UtilLocale.getString("TXT_CONFERENCE_ROOM_UDP_TCP"), 400, 30);
		}
		return portRangeFieldsConfRoomUdpTcp;
	}
	private PortRangeFields getPortRangeFieldsPpUserTls() {
		if (portRangeFieldsPpUserTls == null) {
			portRangeFieldsPpUserTls = new PortRangeFields(UtilLocale.getString("TXT_PP_USER_TLS"), 30, 60);
		}
		return portRangeFieldsPpUserTls;
	}
	private PortRangeFields getPortRangeFieldsConfRoomTls() {
		if (portRangeFieldsConfRoomTls == null) {
			portRangeFieldsConfRoomTls = new PortRangeFields(UtilLocale.getString("TXT_CONFERENCE_ROOM_TLS"), 400, 60);
		}
		return portRangeFieldsConfRoomTls;
	}
	/**
	 * @return the tabAdvanced
	 */
	private RalvinixPanel getTabAdvanced() {
		// Stacks the General box, the semi-attended transfer box and, when editable, the advanced
		// button bar vertically, with a rigid spacer above each box.
		if (tabAdvanced == null) {
			tabAdvanced = new RalvinixPanel();
			tabAdvanced.setLayout(new BoxLayout(tabAdvanced,BoxLayout.Y_AXIS));
			// Must run before getPanelAdvanced: the advanced check boxes and the error
			// registrations read panelAdvancedButtonBar, which would otherwise still be null.
			getPanelAdvancedButtonBar();
			tabAdvanced.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabAdvanced.add(getPanelAdvanced());
			tabAdvanced.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabAdvanced.add(getPanelSemiAttendedTransfer());
			if(isEditable)
			{
				// The bar is only added to the layout in editable mode; in read-only mode it is
				// still created above but never shown.
				tabAdvanced.add(panelAdvancedButtonBar);
			}
		}
		return tabAdvanced;
	}
	/**
	 * @return the panelAdvanced
	 */
	private GuiUtilBorderPanel getPanelAdvanced() {
		if (panelAdvanced == null) {
			panelAdvanced = new GuiUtilBorderPanel(370, UtilLocale.getString("TXT_GENERAL"));
			// remove route
			RalvinixLabel labelRemoveRoute = new RalvinixLabel();
			// Labels given 30 or 31 px of height use setTextHtml and take two 16 px text lines'
			// worth of space within a 35 px row.
			labelRemoveRoute.setBounds(30, 20, 220, 30);
			labelRemoveRoute.setTextHtml(UtilLocale.getString("TXT_REMOVE_ROUTE"));
			// user agent info
			RalvinixLabel labelUserAgentInfo = new RalvinixLabel();
			// Right-column labels are 220 px wide and right-aligned, so their text ends at x 630
			// next to the controls.
			labelUserAgentInfo.setBounds(410, 20, 220, 16);
			labelUserAgentInfo.setText(UtilLocale.getString("TXT_USER_AGENT_INFO"));
			labelUserAgentInfo.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// X-Ralvinix-Id info
			RalvinixLabel labelXRalvinixIdInfo = new RalvinixLabel();
			labelXRalvinixIdInfo.setBounds(30, 55, 220, 16);
			labelXRalvinixIdInfo.setText(UtilLocale.getString("TXT_X_RALVINIX_ID_INFO"));
			// user agent compatibility
			RalvinixLabel labelUserAgentCompatibility1 = new RalvinixLabel();
			labelUserAgentCompatibility1.setBounds(410, 55, 220, 16);
			labelUserAgentCompatibility1.setText(UtilLocale.getString("TXT_USER_AGENT_COMPATIBILITY__LINE_1"));
			labelUserAgentCompatibility1.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// user agent compatibility
			RalvinixLabel labelUserAgentCompatibility2 = new RalvinixLabel();
			// The compatibility caption is split into two 16 px labels at y 55 and y 70, filling
			// the same row height as a two-line left-column label.
			labelUserAgentCompatibility2.setBounds(410, 70, 220, 16);
			labelUserAgentCompatibility2.setText(UtilLocale.getString("TXT_USER_AGENT_COMPATIBILITY__LINE_2"));
			labelUserAgentCompatibility2.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// DNS SRV follow registration
			RalvinixLabel labelDnsSrvFollowRegistration = new RalvinixLabel();
			labelDnsSrvFollowRegistration.setBounds(30, 90, 220, 30);
			labelDnsSrvFollowRegistration.setTextHtml(UtilLocale.getString("TXT_SIP_DNS_SRV_FOLLOW_REGISTRATION"));
			// multiple 180 ringing
			RalvinixLabel labelMultiple180Ringing = new RalvinixLabel();
			labelMultiple180Ringing.setBounds(410, 90, 220, 16);
			labelMultiple180Ringing.setText(UtilLocale.getString("TXT_MULTIPLE_180_RINGING"));
			labelMultiple180Ringing.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// registration faild retry timer
			RalvinixLabel labelRegistrationFailedRetryTimer1 = new RalvinixLabel();
			labelRegistrationFailedRetryTimer1.setBounds(30, 125, 220, 31);
			labelRegistrationFailedRetryTimer1.setTextHtml(UtilLocale.getString("TXT_REGISTRATION_FAILED_RETRY_TIMER"));
			RalvinixLabel labelRegistrationFailedRetryTimer2 = new RalvinixLabel();
			labelRegistrationFailedRetryTimer2.setBounds(310, 125, 31, 16);
			// Unit labels sit to the right of the fields: x 310 for the left column and x 700 for
			// the right column, with the wider millisecond and minute units given 46 px.
			labelRegistrationFailedRetryTimer2.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			// transaction timer
			RalvinixLabel labelTransactionTimer1 = new RalvinixLabel();
			labelTransactionTimer1.setBounds(410, 125, 220, 16);
			labelTransactionTimer1.setText(UtilLocale.getString("TXT_TRANSACTION_TIMER"));
			labelTransactionTimer1.setHorizontalAlignment(RalvinixLabel.RIGHT);
			RalvinixLabel labelTransactionTimer2 = new RalvinixLabel();
			labelTransactionTimer2.setBounds(700, 125, 46, 16);
			labelTransactionTimer2.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));
			// registration timeout retry timer
			RalvinixLabel labelRegistrationTimeoutRetryTimer1 = new RalvinixLabel();
			labelRegistrationTimeoutRetryTimer1.setBounds(30, 160, 220, 31);
			labelRegistrationTimeoutRetryTimer1.setTextHtml(UtilLocale.getString("TXT_REGISTRATION_TIMEOUT_RETRY_TIMER"));
			RalvinixLabel labelRegistrationTimeoutRetryTimer2 = new RalvinixLabel();
			labelRegistrationTimeoutRetryTimer2.setBounds(310, 160, 31, 16);
			labelRegistrationTimeoutRetryTimer2.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			// blacklist timeout
			RalvinixLabel labelBlacklistTimeOut1 = new RalvinixLabel();
			labelBlacklistTimeOut1.setBounds(410, 160, 220, 16);
			labelBlacklistTimeOut1.setText(UtilLocale.getString("TXT_BLACKLIST_TIME_OUT"));
			labelBlacklistTimeOut1.setHorizontalAlignment(RalvinixLabel.RIGHT);
			RalvinixLabel labelBlacklistTimeOut2 = new RalvinixLabel();
			labelBlacklistTimeOut2.setBounds(700, 160, 46, 16);
			labelBlacklistTimeOut2.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
			// determine remote party
			RalvinixLabel labelDetermineRemoteParty = new RalvinixLabel();
			labelDetermineRemoteParty.setBounds(30, 195, 220, 16);
			labelDetermineRemoteParty.setText(UtilLocale.getString("TXT_DETERMINE_REMOTE_PARTY_BY"));
			// dial terminator
			RalvinixLabel labelDialTerminator = new RalvinixLabel();
			labelDialTerminator.setBounds(410, 195, 220, 16);
			labelDialTerminator.setText(UtilLocale.getString("TXT_DIAL_TERMINATOR"));
			labelDialTerminator.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// call reject state code usr
			RalvinixLabel labelCallRejectStateCodeUsr = new RalvinixLabel();
			labelCallRejectStateCodeUsr.setBounds(30, 230, 220, 30);
			labelCallRejectStateCodeUsr.setTextHtml(UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR"));
			// call reject state code
			RalvinixLabel labelCallRejectStateCodeDev = new RalvinixLabel();
			// The device-unreachable reject caption is built from two 15 px labels at y 230 and y
			// 245, matching the 30 px HTML label on the left of the same row.
			labelCallRejectStateCodeDev.setBounds(410, 230, 220, 15);
			labelCallRejectStateCodeDev.setText(UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE"));
			labelCallRejectStateCodeDev.setHorizontalAlignment(RalvinixLabel.RIGHT);
			RalvinixLabel labelCallRejectStateCodeDev2 = new RalvinixLabel();
			labelCallRejectStateCodeDev2.setBounds(410, 245, 220, 15);
			labelCallRejectStateCodeDev2.setText(UtilLocale.getString("TXT_DEVICE_UNREACHABLE"));
			labelCallRejectStateCodeDev2.setHorizontalAlignment(RalvinixLabel.RIGHT);
			// session timer
			RalvinixLabel labelSessionTimer1 = new RalvinixLabel();
			labelSessionTimer1.setBounds(30, 265, 220, 16);
			labelSessionTimer1.setText(UtilLocale.getString("TXT_SESSION_TIMER"));
			RalvinixLabel labelSessionTimer2 = new RalvinixLabel();
			labelSessionTimer2.setBounds(310, 265, 31, 16);
			labelSessionTimer2.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			// incoming call timeout
			RalvinixLabel labelIncomingCallTimeout1 = new RalvinixLabel();
			labelIncomingCallTimeout1.setBounds(410, 265, 220, 16);
			labelIncomingCallTimeout1.setText(UtilLocale.getString("TXT_INCOMING_CALL_TIMEOUT"));
			labelIncomingCallTimeout1.setHorizontalAlignment(RalvinixLabel.RIGHT);
			RalvinixLabel labelIncomingCallTimeout2 = new RalvinixLabel();
			labelIncomingCallTimeout2.setBounds(700, 265, 31, 16);
			labelIncomingCallTimeout2.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			// contact matching
			RalvinixLabel labelContactMatching = new RalvinixLabel();
			labelContactMatching.setBounds(30, 300, 220, 16);
			labelContactMatching.setText(UtilLocale.getString("TXT_CONTACT_MATCHING"));
			// explicit MWI subscription
			RalvinixLabel labelMWISubscription1 = new RalvinixLabel();
			labelMWISubscription1.setBounds(30, 335, 220, 16);
			labelMWISubscription1.setText(UtilLocale.getString("TXT_EXPLICIT_MWI_SUBSCRIPTION"));
			RalvinixLabel labelMWISubscription2 = new RalvinixLabel();
			// Starts at x 380 with 250 px width so its right edge, at 630, lines up with the 410 +
			// 220 right-column labels; its unit is pushed out to x 735.
			labelMWISubscription2.setBounds(380, 335, 250, 16);
			labelMWISubscription2.setText(UtilLocale.getString("TXT_EXPLICIT_MWI_SUBSCRIPTION_PERIOD"));
			labelMWISubscription2.setHorizontalAlignment(RalvinixLabel.RIGHT);
			RalvinixLabel labelMWISubscription3 = new RalvinixLabel();
			labelMWISubscription3.setBounds(735, 335, 31, 16);
			labelMWISubscription3.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			
			// Components are added label by label. The get* calls here are what first create the
			// fields that the error registrations below read through the fields directly.
			panelAdvanced.add(labelRemoveRoute);
			panelAdvanced.add(getCheckBoxRemoveRoute());
			panelAdvanced.add(labelUserAgentInfo);
			panelAdvanced.add(getCheckBoxUserAgentInfo());
			panelAdvanced.add(labelXRalvinixIdInfo);
			panelAdvanced.add(getCheckBoxXRalvinixIdInfo());
			panelAdvanced.add(labelDnsSrvFollowRegistration);
			panelAdvanced.add(getCheckBoxDnsSrvFollowRegistration());
			panelAdvanced.add(labelUserAgentCompatibility1);
			panelAdvanced.add(labelUserAgentCompatibility2);
			panelAdvanced.add(getCheckBoxUserAgentCompatibility());
			panelAdvanced.add(labelMultiple180Ringing);
			panelAdvanced.add(getCheckBoxMultiple180Ringing());			
			panelAdvanced.add(labelRegistrationFailedRetryTimer1);
			panelAdvanced.add(getTextFieldRegistrationFailedRetryTimer());
			panelAdvanced.add(labelRegistrationFailedRetryTimer2);
			panelAdvanced.add(labelRegistrationTimeoutRetryTimer1);
			panelAdvanced.add(getTextFieldRegistrationTimeoutRetryTimer());
			panelAdvanced.add(labelRegistrationTimeoutRetryTimer2);
			panelAdvanced.add(labelTransactionTimer1);
			panelAdvanced.add(getTextFieldTransactionTimer());
			panelAdvanced.add(labelTransactionTimer2);
			panelAdvanced.add(labelBlacklistTimeOut1);
			panelAdvanced.add(getTextFieldBlacklistTimeOut());
			panelAdvanced.add(labelBlacklistTimeOut2);
			panelAdvanced.add(labelDetermineRemoteParty);
			panelAdvanced.add(getComboBoxDetermineRemoteParty());
			panelAdvanced.add(labelDialTerminator);
			panelAdvanced.add(getTextFieldDialTerminator());
			panelAdvanced.add(labelCallRejectStateCodeUsr);
			panelAdvanced.add(getTextFieldCallRejectStateCodeUsr());
			panelAdvanced.add(labelCallRejectStateCodeDev);
			panelAdvanced.add(labelCallRejectStateCodeDev2);
			panelAdvanced.add(getTextFieldCallRejectStateCodeDev());
			panelAdvanced.add(labelSessionTimer1);
			panelAdvanced.add(getTextFieldSessionTimer());
			panelAdvanced.add(labelSessionTimer2);
			panelAdvanced.add(labelIncomingCallTimeout1);
			panelAdvanced.add(getTextFieldIncomingCallTimeout());
			panelAdvanced.add(labelIncomingCallTimeout2);
			panelAdvanced.add(labelContactMatching);
			panelAdvanced.add(getComboBoxContactMatching());
			panelAdvanced.add(labelMWISubscription1);
			panelAdvanced.add(getCheckBoxMWISubscription());
			panelAdvanced.add(labelMWISubscription2);
			panelAdvanced.add(getTextFieldMWISubscriptionPeriod());
			panelAdvanced.add(labelMWISubscription3);
			
			if (isEditable) {
				// Must stay after the add block: the puts read textFieldDialTerminator and the
				// other fields directly, and before their getters ran those fields would still be
				// null.
				utilErrorComp.put(OmiMessage.AdvancedSIPType.dialTerminator.toString(), labelDialTerminator, textFieldDialTerminator, panelAdvancedButtonBar);
				// Where a setting has several labels, the first caption label is registered, not
				// the unit label, so errors mark the setting's name.
				utilErrorComp.put(OmiMessage.AdvancedSIPType.regTimeoutRetryTimer.toString(), labelRegistrationTimeoutRetryTimer1, textFieldRegistrationTimeoutRetryTimer, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.regFailedRetryTimer.toString(), labelRegistrationFailedRetryTimer1, textFieldRegistrationFailedRetryTimer, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.transactionTimer.toString(), labelTransactionTimer1, textFieldTransactionTimer, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.blacklistTimeout.toString(), labelBlacklistTimeOut1, textFieldBlacklistTimeOut, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeUsr.toString(), labelCallRejectStateCodeUsr, textFieldCallRejectStateCodeUsr, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeDev.toString(), labelCallRejectStateCodeDev, textFieldCallRejectStateCodeDev, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.sessionTimer.toString(), labelSessionTimer1, textFieldSessionTimer, panelAdvancedButtonBar);
				utilErrorComp.put(OmiMessage.AdvancedSIPType.incomingCallTimeout.toString(), labelIncomingCallTimeout1, textFieldIncomingCallTimeout, panelAdvancedButtonBar);
				// The MWI entry is tied to the subscription period label and field rather than to
				// the explicit MWI check box's caption.
				utilErrorComp.put(OmiMessage.AdvancedSIPType.mwiSubscriptionPeriod.toString(), labelMWISubscription2, textFieldMWISubscriptionPeriod, panelAdvancedButtonBar);
				
			}
			else {
				// Read-only mode: no error keys are registered and every control in the General
				// box is disabled.
				UtilSetPanelEditable.setDisabled(panelAdvanced);
			}
		}
		return panelAdvanced;
	}
	/**
	 * Creates the remove route check box at x 255, y 20 in the left column of the first row, wired
	 * to the advanced bar's change handler.
	 */
	private GuiUtilCheckBox getCheckBoxRemoveRoute() {
		if (checkBoxRemoveRoute == null) {
			// Dereferences panelAdvancedButtonBar, which getTabAdvanced creates before building
			// this box; calling this getter before that bar exists throws a NullPointerException.
			checkBoxRemoveRoute = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 20);
		}
		return checkBoxRemoveRoute;
	}
	

}
