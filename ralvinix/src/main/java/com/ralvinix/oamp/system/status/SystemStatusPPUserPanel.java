/*
 * Shows PP-user counts and a visibility check number in three bordered groups, filled by two
 * listeners that react to notifications. The constructor stores the given summary handler and
 * registers an inner listener on it. It then registers a second inner listener with the main
 * common data handler for the BasicSIP item. The three overridden panel getters create the text
 * fields those listeners write into, so the getters must have run before the first notification
 * arrives; until then the field references are still null.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpUserSummaryHandler;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryClass;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryNotificationInterface;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

/**
 * Keeps no copy of the shown values: each text field holds them, and every notification overwrites
 * the text of the fields it covers instead of merging with it.
 */
public class SystemStatusPPUserPanel extends SystemStatusBasePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * The constructor calls a method on this handler straight away, so the handler passed in must
	 * not be null.
	 */
	private PpUserSummaryHandler ppUserSummaryHandler = null;
	private RalvinixTextField textFieldTotalPPUsers;
	private RalvinixTextField textFieldSIPRegistered;
	private RalvinixTextField textFieldDECTLocatable;
	private RalvinixTextField textFieldSendingMessagesPermission;
	private RalvinixTextField textFieldMonitoredActive;
	private RalvinixTextField textFieldMonitoredPassive;
	private RalvinixTextField textFieldMonitoringStateWarning;
	private RalvinixTextField textFieldMonitoringStateUnavailable;
	private RalvinixTextField textFieldMonitoringStateEscalated;
	/**
	 * Written only by the BasicSIP common data listener, while the other nine fields are written
	 * only by the PP-user summary listener.
	 */
	private RalvinixTextField textFieldVisibilityCheckNumber;

	public SystemStatusPPUserPanel(PpUserSummaryHandler ppUserSummaryHandler) {
		super(3);
		this.ppUserSummaryHandler = ppUserSummaryHandler;
		// Each listener object is created inline and not kept in a field, so nothing in this class
		// can later unregister it.
		this.ppUserSummaryHandler.registerPpUserSummaryNotificationListener(new PpUserSummaryNotificationListener());
		GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.BasicSIP,
							new CommonDataNotificationListener());
	}

	@Override
	protected RalvinixPanel getStatusBorderPanel() {
		// Each row puts a 240-wide label at x=20 and its value field at x=280, with rows 30 pixels
		// apart starting at y=30; the sixth row starts at y=180 and, at a height of 31, ends at
		// 211, inside the 220-high border.
		statusBorderPanel = new GuiUtilBorderPanel(345, 220, UtilLocale.getString("TXT_GENERAL"));

		// Total PP-users
		RalvinixLabel labelTotalPPUsers = new RalvinixLabel();
		labelTotalPPUsers.setBounds(20, 30, 240, 31);
		labelTotalPPUsers.setText(UtilLocale.getString("TXT_TOTAL"));
		textFieldTotalPPUsers = new TextFieldStatusPanel(280, 30);

		// SIP registered
		RalvinixLabel labelSIPRegistered = new RalvinixLabel();
		labelSIPRegistered.setBounds(20, 60, 240, 31);
		labelSIPRegistered.setText(UtilLocale.getString("TXT_SIP_REGISTERED"));
		textFieldSIPRegistered = new TextFieldStatusPanel(280, 60);

		// Monitored(active)
		RalvinixLabel labelMonitoredActive = new RalvinixLabel();
		labelMonitoredActive.setBounds(20, 90, 240, 31);
		labelMonitoredActive.setText(UtilLocale.getString("TXT_MONITORED_ACTIVE"));
		textFieldMonitoredActive = new TextFieldStatusPanel(280, 90);

		// Monitored(passive)
		RalvinixLabel labelMonitoredPassive = new RalvinixLabel();
		labelMonitoredPassive.setBounds(20, 120, 240, 31);
		labelMonitoredPassive.setText(UtilLocale.getString("TXT_MONITORED_PASSIVE"));
		textFieldMonitoredPassive = new TextFieldStatusPanel(280, 120);

		// Permission for sending messages
		RalvinixLabel labelSendingMessagesPermission = new RalvinixLabel();
		labelSendingMessagesPermission.setBounds(20, 150, 240, 31);
		labelSendingMessagesPermission.setText(UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION"));
		textFieldSendingMessagesPermission = new TextFieldStatusPanel(280, 150);

		// DECT Locatable
		RalvinixLabel labelDECTLocatable = new RalvinixLabel();
		labelDECTLocatable.setBounds(20, 180, 240, 31);
		labelDECTLocatable.setText(UtilLocale.getString("TXT_DECT_LOCATABLE"));
		textFieldDECTLocatable = new TextFieldStatusPanel(280, 180);

		// The fields are assigned above whether or not they are added here; one that was created
		// but not added would still receive text from the listener without being shown.
		statusBorderPanel.add(labelTotalPPUsers);
		statusBorderPanel.add(textFieldTotalPPUsers);
		statusBorderPanel.add(labelSIPRegistered);
		statusBorderPanel.add(textFieldSIPRegistered);
		statusBorderPanel.add(labelMonitoredActive);
		statusBorderPanel.add(textFieldMonitoredActive);
		statusBorderPanel.add(labelMonitoredPassive);
		statusBorderPanel.add(textFieldMonitoredPassive);
		statusBorderPanel.add(labelSendingMessagesPermission);
		statusBorderPanel.add(textFieldSendingMessagesPermission);
		statusBorderPanel.add(labelDECTLocatable);
		statusBorderPanel.add(textFieldDECTLocatable);


		return statusBorderPanel;
	}

	@Override
	protected RalvinixPanel getStatusBorderPanelSecond() {
		// Uses the same row layout as the first group: three rows at y=30, 60 and 90, the last
		// ending at 121 inside the 130-high border.
		statusBorderPanelSecond = new GuiUtilBorderPanel(345, 130, UtilLocale.getString("TXT_USER_MONITORING_STATES"));

		// Warning
		RalvinixLabel labelMonitoringStateWarning = new RalvinixLabel();
		labelMonitoringStateWarning.setBounds(20, 30, 240, 31);
		labelMonitoringStateWarning.setText(UtilLocale.getString("TXT_WARNING"));
		textFieldMonitoringStateWarning = new TextFieldStatusPanel(280, 30);

		// Unavailable
		RalvinixLabel labelMonitoringStateUnavailable = new RalvinixLabel();
		labelMonitoringStateUnavailable.setBounds(20, 60, 240, 31);
		labelMonitoringStateUnavailable.setText(UtilLocale.getString("TXT_UNAVAILABLE"));
		textFieldMonitoringStateUnavailable = new TextFieldStatusPanel(280, 60);

		// Escalated
		RalvinixLabel labelMonitoringStateEscalated = new RalvinixLabel();
		labelMonitoringStateEscalated.setBounds(20, 90, 240, 31);
		labelMonitoringStateEscalated.setText(UtilLocale.getString("TXT_ESCALATED"));
		textFieldMonitoringStateEscalated = new TextFieldStatusPanel(280, 90);

		statusBorderPanelSecond.add(labelMonitoringStateWarning);
		statusBorderPanelSecond.add(textFieldMonitoringStateWarning);
		statusBorderPanelSecond.add(labelMonitoringStateUnavailable);
		statusBorderPanelSecond.add(textFieldMonitoringStateUnavailable);
		statusBorderPanelSecond.add(labelMonitoringStateEscalated);
		statusBorderPanelSecond.add(textFieldMonitoringStateEscalated);

		return statusBorderPanelSecond;
	}

	@Override
	protected RalvinixPanel getStatusBorderPanelThird() {
		// A single row; the label is narrowed to 100 so the value field can start at x=125 instead
		// of the x=280 used in the other two groups.
		statusBorderPanelThird = new GuiUtilBorderPanel(345, 70, UtilLocale.getString("TXT_NUMBER_USED_FOR_VISIBILITY_CHECK"));

		// Visibility Check Number
		RalvinixLabel labelVisibilityCheckNumber = new RalvinixLabel();
		labelVisibilityCheckNumber.setBounds(20, 30, 100, 31);
		labelVisibilityCheckNumber.setTextHtml(UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME"));
		textFieldVisibilityCheckNumber = new TextFieldStatusPanel(125, 30, 195);
		textFieldVisibilityCheckNumber.setToolTipText(UtilLocale.getString("TXT_VISIBILITY_CHECK_NUMBER_HELP"));

		statusBorderPanelThird.add(labelVisibilityCheckNumber);
		statusBorderPanelThird.add(textFieldVisibilityCheckNumber);

		return statusBorderPanelThird;
	}

	/**
	 * Copies each summary's nine counters straight into their fields, turning each value into text
	 * with String.valueOf; the visibility check field is not touched here.
	 */
	private class PpUserSummaryNotificationListener implements PpUserSummaryNotificationInterface {

		public void processPpUserSummaryNotification(PpUserSummaryClass ppUserSummaryClass) {
			textFieldTotalPPUsers						.setText(String.valueOf(ppUserSummaryClass.nRecords));
			textFieldSIPRegistered						.setText(String.valueOf(ppUserSummaryClass.nSipRegistration));
			textFieldMonitoredActive					.setText(String.valueOf(ppUserSummaryClass.nMonitoringModeActive));
			textFieldMonitoredPassive					.setText(String.valueOf(ppUserSummaryClass.nMonitoringModePassive));
			textFieldSendingMessagesPermission			.setText(String.valueOf(ppUserSummaryClass.nMsgSend));
			textFieldDECTLocatable						.setText(String.valueOf(ppUserSummaryClass.nLocatable));
			textFieldMonitoringStateWarning				.setText(String.valueOf(ppUserSummaryClass.nMonitoringStateWarning));
			textFieldMonitoringStateUnavailable			.setText(String.valueOf(ppUserSummaryClass.nMonitoringStateUnavailable));
			textFieldMonitoringStateEscalated			.setText(String.valueOf(ppUserSummaryClass.nMonitoringStateEscalated));
		}

		/**
		 * Errors are ignored, so after a failed summary the fields keep the values the last
		 * successful summary wrote.
		 */
		public void processPpUserSummaryErrorNotification(OmiMessage omiMessage) {
		}
	}

	private class CommonDataNotificationListener implements CommonDataNotificationInterface {

		/**
		 * The listener is only registered for BasicSIP, and this check repeats that filter so any
		 * other item passed in is ignored.
		 */
		public void processCommonDataNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum) {
			if (commonDataItemEnum == CommonDataItemEnum.BasicSIP) {
				try {
					// The notification carries only the item and its type, so the current BasicSIP
					// data is read back from the main common data handler.
					BasicSIPClass basicSIPClass = (BasicSIPClass)GuiMain.getMainCommonDataHandler().getData(CommonDataItemEnum.BasicSIP);
					// The log line is built before the null check; string concatenation prints a
					// null value as "null", so logging cannot fail here.
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.BasicSIP.name() + ".sipRegisterCheckNum=" + basicSIPClass.sipRegisterCheckNum);
					// A null check number leaves the field showing its previous text rather than
					// clearing it.
					if (basicSIPClass.sipRegisterCheckNum != null) {
						textFieldVisibilityCheckNumber.setText(basicSIPClass.sipRegisterCheckNum.toString());
					}
				} catch (DataNotAvaillableException e) {
					// When the data is not available, only the failure is logged and the field
					// stays unchanged until a later BasicSIP notification succeeds.
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.BasicSIP.name() + " failed");
					return;
				}
			}
		}

		/**
		 * Error notifications are ignored, leaving the visibility check number as last shown.
		 */
		public void processCommonDataErrorNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum, OmiMessage omiMessage) {
		}

	}

}
