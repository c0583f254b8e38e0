package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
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
import com.ralvinix.omilib.OmiMessage.BackupSIPType;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * Panel for SIP settings, split into basic, advanced and backup parts. Fields in each part pass
 * the change handler of that part's button bar, and all components are built lazily on the first
 * call to their getter.
 */
public class SystemSIPPanel extends RalvinixPanel implements
		CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

	/**
	 * Maps each backup setting key to its label, field and button bar. It is used only when the
	 * backup panel is built in editable mode.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * This flag is read only while each part is being built for the first time. Changing it after
	 * a part exists does not re-enable or disable that part.
	 */
	private boolean isEditable = true;
	private GuiUtilTextField textFieldOutboundProxyServer = null;
	private GuiUtilTextField textFieldOutboundProxyPort = null;
	private GuiUtilButtonBar panelBasicButtonBar = null;
	private GuiUtilBorderPanel panelSemiAttendedTransfer = null;
	private GuiUtilCheckBox checkBoxUserAgentCompatibility = null;
	private GuiUtilTextField textFieldDialTerminator = null;
	private GuiUtilTextField textFieldRegistrationFailedRetryTimer = null;
	private GuiUtilTextField textFieldRegistrationTimeoutRetryTimer = null;
	private GuiUtilTextField textFieldTransactionTimer = null;
	private GuiUtilTextField textFieldBlacklistTimeOut = null;
	private GuiUtilComboBox comboBoxDetermineRemoteParty = null;
	private GuiUtilCheckBox checkBoxMultiple180Ringing = null;
	private RalvinixLabel labelSemiAttendedTransferMode = null;
	private GuiUtilComboBox comboBoxSemiAttendedTransferMode = null;
	private RalvinixLabel labelReferToWithReplaces = null;
	private GuiUtilCheckBox checkBoxReferToWithReplaces = null;
	private GuiUtilTextField textFieldCallRejectStateCodeUsr = null;
	private GuiUtilTextField textFieldCallRejectStateCodeDev = null;
	private GuiUtilTextField textFieldSessionTimer = null;
	private GuiUtilTextField textFieldIncomingCallTimeout = null;
	private GuiUtilCheckBox checkBoxMWISubscription = null;
	private GuiUtilTextField textFieldMWISubscriptionPeriod = null;
	private GuiUtilButtonBar panelAdvancedButtonBar = null;
	private RalvinixPanel tabBackup = null;
	private RalvinixPanel panelBackup = null;
	private RalvinixLabel labelSecondProxyServer = null;
	private GuiUtilTextField textFieldSecondProxyServer = null;
	private RalvinixLabel labelSecondProxyPort = null;
	private GuiUtilTextField textFieldSecondProxyPort = null;
	private RalvinixLabel labelSecondRegistrarServer = null;
	private GuiUtilTextField textFieldSecondRegistrarServer = null;
	private RalvinixLabel labelSecondRegistrarPort = null;
	private GuiUtilTextField textFieldSecondRegistrarPort = null;
	private RalvinixLabel labelSecondOutboundProxyServer = null;
	private GuiUtilTextField textFieldSecondOutboundProxyServer = null;
	private RalvinixLabel labelSecondOutboundProxyPort = null;
	private GuiUtilTextField textFieldSecondOutboundProxyPort = null;
	private RalvinixLabel labelThirdProxyServer = null;
	private GuiUtilTextField textFieldThirdProxyServer = null;
	private RalvinixLabel labelThirdProxyPort = null;
	private GuiUtilTextField textFieldThirdProxyPort = null;
	private RalvinixLabel labelThirdRegistrarServer = null;
	private GuiUtilTextField textFieldThirdRegistrarServer = null;
	private RalvinixLabel labelThirdRegistrarPort = null;
	private GuiUtilTextField textFieldThirdRegistrarPort = null;
	private RalvinixLabel labelThirdOutboundProxyServer = null;
	private GuiUtilTextField textFieldThirdOutboundProxyServer = null;
	private RalvinixLabel labelThirdOutboundProxyPort = null;
	private GuiUtilTextField textFieldThirdOutboundProxyPort = null;
	private RalvinixLabel labelFailover = null;
	private RalvinixLabel labelFailoverTime = null;
	private GuiUtilTextField textFieldFailoverTime = null;
	private RalvinixLabel labelUnitMin2 = null;
	private GuiUtilButtonBar panelBackupButtonBar = null;

	/**
	 * This method initializes checkBoxUserAgentCompatibility
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxUserAgentCompatibility() {
		// Like every advanced-tab getter, this dereferences panelAdvancedButtonBar. That bar must
		// be created before any of these getters is first called, or a NullPointerException
		// follows.
		if (checkBoxUserAgentCompatibility == null) {
			checkBoxUserAgentCompatibility = new GuiUtilCheckBox(
					panelAdvancedButtonBar.utilChangeHandler, 645, 60);
		}
		return checkBoxUserAgentCompatibility;
	}

	/**
	 * This method initializes checkBoxMultiple180Ringing
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxMultiple180Ringing() {
		if (checkBoxMultiple180Ringing == null) {
			checkBoxMultiple180Ringing = new GuiUtilCheckBox(
					panelAdvancedButtonBar.utilChangeHandler, 645, 90);
		}
		return checkBoxMultiple180Ringing;
	}

	/**
	 * This method initializes textFieldDialTerminator
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldDialTerminator() {
		if (textFieldDialTerminator == null) {
			textFieldDialTerminator = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			// Advanced-tab fields sit in two columns, at x 260 and x 650, with rows spaced roughly
			// 30 pixels apart.
			textFieldDialTerminator.setBounds(260, 90, 46, 18);
		}
		return textFieldDialTerminator;
	}

	/**
	 * This method initializes textFieldRegistrationFailedRetryTimer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldRegistrationFailedRetryTimer() {
		if (textFieldRegistrationFailedRetryTimer == null) {
			textFieldRegistrationFailedRetryTimer = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldRegistrationFailedRetryTimer.setBounds(260, 120, 46, 18);
		}
		return textFieldRegistrationFailedRetryTimer;
	}

	/**
	 * This method initializes textFieldTransactionTimer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldTransactionTimer() {
		if (textFieldTransactionTimer == null) {
			textFieldTransactionTimer = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldTransactionTimer.setBounds(650, 120, 46, 18);
		}
		return textFieldTransactionTimer;
	}

	/**
	 * This method initializes textFieldRegistrationTimeoutRetryTimer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldRegistrationTimeoutRetryTimer() {
		if (textFieldRegistrationTimeoutRetryTimer == null) {
			textFieldRegistrationTimeoutRetryTimer = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldRegistrationTimeoutRetryTimer.setBounds(260, 155, 46, 18);
		}
		return textFieldRegistrationTimeoutRetryTimer;
	}

	/**
	 * This method initializes textFieldBlacklistTimeOut
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldBlacklistTimeOut() {
		if (textFieldBlacklistTimeOut == null) {
			textFieldBlacklistTimeOut = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldBlacklistTimeOut.setBounds(650, 155, 46, 18);
		}
		return textFieldBlacklistTimeOut;
	}

	/**
	 * This method initializes comboBoxDetermineRemoteParty
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxDetermineRemoteParty() {
		if (comboBoxDetermineRemoteParty == null) {
			comboBoxDetermineRemoteParty = new GuiUtilComboBox(
					panelAdvancedButtonBar.utilChangeHandler);
			comboBoxDetermineRemoteParty.setBounds(260, 190, 135, 20);
			// Item order fixes each choice's index: P-Asserted-Identity is 0 and From / to is 1.
			comboBoxDetermineRemoteParty.addItem("P-Asserted-Identity");
			comboBoxDetermineRemoteParty.addItem("From / to");

			comboBoxDetermineRemoteParty.activateActionListener();
		}
		return comboBoxDetermineRemoteParty;
	}

	/**
	 * This method initializes textFieldCallRejectStateCodeUsr
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldCallRejectStateCodeUsr() {
		if (textFieldCallRejectStateCodeUsr == null) {
			textFieldCallRejectStateCodeUsr = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldCallRejectStateCodeUsr.setBounds(260, 220, 46, 18);
		}
		return textFieldCallRejectStateCodeUsr;
	}

	/**
	 * This method initializes textFieldCallRejectStateCodeDev
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldCallRejectStateCodeDev() {
		if (textFieldCallRejectStateCodeDev == null) {
			textFieldCallRejectStateCodeDev = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldCallRejectStateCodeDev.setBounds(650, 220, 46, 18);
		}
		return textFieldCallRejectStateCodeDev;
	}

	/**
	 * This method initializes textFieldSessionTimer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldSessionTimer() {
		if (textFieldSessionTimer == null) {
			textFieldSessionTimer = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldSessionTimer.setBounds(260, 250, 46, 18);
		}
		return textFieldSessionTimer;
	}

	/**
	 * This method initializes textFieldIncomingCallTimeout
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldIncomingCallTimeout() {
		if (textFieldIncomingCallTimeout == null) {
			textFieldIncomingCallTimeout = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldIncomingCallTimeout.setBounds(650, 250, 46, 18);
		}
		return textFieldIncomingCallTimeout;
	}

	/**
	 * This method initializes textFieldOutboundProxyServer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldOutboundProxyServer() {
		// Basic-tab fields report changes to panelBasicButtonBar's handler, not the advanced one.
		// That bar must exist before the first call.
		if (textFieldOutboundProxyServer == null) {
			textFieldOutboundProxyServer = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
			textFieldOutboundProxyServer.setBounds(220, 210, 150, 18);
		}
		return textFieldOutboundProxyServer;
	}

	/**
	 * This method initializes textFieldOutboundProxyPort
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldOutboundProxyPort() {
		if (textFieldOutboundProxyPort == null) {
			textFieldOutboundProxyPort = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
			textFieldOutboundProxyPort.setBounds(220, 240, 50, 18);
		}
		return textFieldOutboundProxyPort;
	}

	/**
	 * This method initializes checkBoxMWISubscription
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxMWISubscription() {
		if (checkBoxMWISubscription == null) {
			checkBoxMWISubscription = new GuiUtilCheckBox(
					panelAdvancedButtonBar.utilChangeHandler, 255, 310);
		}
		return checkBoxMWISubscription;
	}

	/**
	 * This method initializes textFieldMWISubscriptionPeriod
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldMWISubscriptionPeriod() {
		if (textFieldMWISubscriptionPeriod == null) {
			textFieldMWISubscriptionPeriod = new GuiUtilTextField(
					panelAdvancedButtonBar.utilChangeHandler);
			textFieldMWISubscriptionPeriod.setBounds(650, 310, 80, 18);
		}
		return textFieldMWISubscriptionPeriod;
	}

	/**
	 * This method initializes panelSemiAttendedTransfer
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilBorderPanel
	 */
	private GuiUtilBorderPanel getPanelSemiAttendedTransfer() {
		// The two labels are created here rather than in their own getters. They stay null until
		// this panel is first requested.
		if (panelSemiAttendedTransfer == null) {
			panelSemiAttendedTransfer = new GuiUtilBorderPanel(65,
					UtilLocale.getString("TXT_SEMI_ATTENDED_TRANSFER"));
			labelSemiAttendedTransferMode = new RalvinixLabel();
			labelSemiAttendedTransferMode.setBounds(30, 30, 220, 16);
			labelSemiAttendedTransferMode.setText(UtilLocale
					.getString("TXT_TRANSFER_MODE"));
			labelReferToWithReplaces = new RalvinixLabel();
			labelReferToWithReplaces.setBounds(410, 30, 220, 16);
			labelReferToWithReplaces.setText(UtilLocale
					.getString("TXT_REFER_TO_WITH_REPLACES"));
			// Right alignment makes the text end at the right edge of its 410 to 630 span.
			labelReferToWithReplaces.setHorizontalAlignment(SwingConstants.RIGHT);
			panelSemiAttendedTransfer.add(labelSemiAttendedTransferMode);
			panelSemiAttendedTransfer.add(getComboBoxSemiAttendedTransferMode());
			panelSemiAttendedTransfer.add(labelReferToWithReplaces);
			panelSemiAttendedTransfer.add(getCheckBoxReferToWithReplaces());

			// Read-only mode: disable the combo box and check box.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSemiAttendedTransfer);
			}
		}
		return panelSemiAttendedTransfer;
	}

	/**
	 * This method initializes comboBoxSemiAttendedTransferMode
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxSemiAttendedTransferMode() {
		if (comboBoxSemiAttendedTransferMode == null) {
			comboBoxSemiAttendedTransferMode = new GuiUtilComboBox(
					panelAdvancedButtonBar.utilChangeHandler);
			comboBoxSemiAttendedTransferMode.setBounds(260, 30, 135, 20);
			// Blind is added first and Attended second. The listener below enables the refer-to
			// check box only for the Blind selection.
			comboBoxSemiAttendedTransferMode.addItem("Blind");
			comboBoxSemiAttendedTransferMode.addItem("Attended");
			comboBoxSemiAttendedTransferMode.activateActionListener();
			// This listener is added after activateActionListener and after the items. Adding the
			// items therefore does not run it, so the check box keeps its state until the user or
			// code changes the selection.
			comboBoxSemiAttendedTransferMode.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							// The refer-to-with-replaces check box is usable only while Blind is
							// selected and the panel is editable. Any other choice disables it. In
							// read-only mode, picking Blind leaves the box as it was, so it stays
							// disabled.
							if (comboBoxSemiAttendedTransferMode.getSelectedItem() == OmiMessage.SemiAttendedTransferModeType.Blind.toString()) {
								if (isEditable) {
									getCheckBoxReferToWithReplaces().setEnabled(
													true);
								}
							} else {
								getCheckBoxReferToWithReplaces().setEnabled(false);
							}
						}
					});
		}
		return comboBoxSemiAttendedTransferMode;
	}

	/**
	 * This method initializes checkBoxReferToWithReplaces
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxReferToWithReplaces() {
		if (checkBoxReferToWithReplaces == null) {
			checkBoxReferToWithReplaces = new GuiUtilCheckBox(
					panelAdvancedButtonBar.utilChangeHandler, 645, 30);
		}
		return checkBoxReferToWithReplaces;
	}
	
	/**
	 * This method initializes tabBackup
	 * @return com.ralvinix.style.RalvinixPanel
	 */
	private RalvinixPanel getTabBackup() {
		if (tabBackup == null) {
			tabBackup = new RalvinixPanel();
			tabBackup.setLayout(new BoxLayout(tabBackup, BoxLayout.Y_AXIS));
			// The backup button bar must exist before getPanelBackup runs. That method registers
			// every backup field in utilErrorComp against panelBackupButtonBar, so building the
			// bar later would register a null bar.
			getPanelBackupButtonBar();
			// Leaves a fixed 10-pixel gap above the backup panel in the vertical box.
			tabBackup.add(Box.createRigidArea(new Dimension(0,10)));
			tabBackup.add(getPanelBackup());
			// In read-only mode the button bar is left off the tab, although it was still built
			// above.
			if (isEditable) {
				tabBackup.add(panelBackupButtonBar);
			}
		}
		return tabBackup;
	}
	
	/**
	 * This method initializes panelBackup
	 * @return com.ralvinix.style.RalvinixPanel
	 */
	private RalvinixPanel getPanelBackup() {
		if (panelBackup == null) {
			panelBackup = new RalvinixPanel();
			// With a null layout every child sits at its fixed bounds. Preferred, minimum and
			// maximum size are all pinned to 780 by 430 so the vertical BoxLayout neither
			// stretches nor squeezes the panel. The lowest row ends at 400 + 16 = 416, which fits
			// inside the 430 height.
			panelBackup.setLayout(null);
			panelBackup.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelBackup.setPreferredSize(new Dimension(780, 430));
			panelBackup.setMaximumSize(new Dimension(780, 430));
			panelBackup.setMinimumSize(new Dimension(780, 430));
			
			// All backup labels are created only inside this block, so they are null until the
			// backup panel is first built. They share one column at x 30, spaced 30 pixels apart
			// from y 10 to y 400.
			labelSecondProxyServer = new RalvinixLabel();
			labelSecondProxyServer.setBounds(30, 10, 230, 16);
			labelSecondProxyServer.setText(UtilLocale.getString("TXT_SECONDARY_PROXY_SERVER"));
			
			labelSecondProxyPort = new RalvinixLabel();
			labelSecondProxyPort.setBounds(30, 40, 230, 16);
			labelSecondProxyPort.setText(UtilLocale.getString("TXT_SECONDARY_PROXY_PORT"));
			
			labelSecondRegistrarServer = new RalvinixLabel();
			labelSecondRegistrarServer.setBounds(30, 70, 230, 16);
			labelSecondRegistrarServer.setText(UtilLocale.getString("TXT_SECONDARY_REGISTRAR_SERVER"));
			
			labelSecondRegistrarPort = new RalvinixLabel();
			labelSecondRegistrarPort.setBounds(30, 100, 230, 16);
			labelSecondRegistrarPort.setText(UtilLocale.getString("TXT_SECONDARY_REGISTRAR_PORT"));
			
			labelSecondOutboundProxyServer = new RalvinixLabel();
			labelSecondOutboundProxyServer.setBounds(30, 130, 230, 16);
			labelSecondOutboundProxyServer.setText(UtilLocale.getString("TXT_SECONDARY_OUTBOUND_PROXY_SERVER"));
			
			labelSecondOutboundProxyPort = new RalvinixLabel();
			labelSecondOutboundProxyPort.setBounds(30, 160, 230, 16);
			labelSecondOutboundProxyPort.setText(UtilLocale.getString("TXT_SECONDARY_OUTBOUND_PROXY_PORT"));
			
			labelThirdProxyServer = new RalvinixLabel();
			labelThirdProxyServer.setBounds(30, 190, 230, 16);
			labelThirdProxyServer.setText(UtilLocale.getString("TXT_TERTIARY_PROXY_SERVER"));
			
			labelThirdProxyPort = new RalvinixLabel();
			labelThirdProxyPort.setBounds(30, 220, 230, 16);
			labelThirdProxyPort.setText(UtilLocale.getString("TXT_TERTIARY_PROXY_PORT"));
			
			labelThirdRegistrarServer = new RalvinixLabel();
			labelThirdRegistrarServer.setBounds(30, 250, 230, 16);
			labelThirdRegistrarServer.setText(UtilLocale.getString("TXT_TERTIARY_REGISTRAR_SERVER"));
			
			labelThirdRegistrarPort = new RalvinixLabel();
			labelThirdRegistrarPort.setBounds(30, 280, 230, 16);
			labelThirdRegistrarPort.setText(UtilLocale.getString("TXT_TERTIARY_REGISTRAR_PORT"));
			
			labelThirdOutboundProxyServer = new RalvinixLabel();
			labelThirdOutboundProxyServer.setBounds(30, 310, 230, 16);
			labelThirdOutboundProxyServer.setText(UtilLocale.getString("TXT_TERTIARY_OUTBOUND_PROXY_SERVER"));
			
			labelThirdOutboundProxyPort = new RalvinixLabel();
			labelThirdOutboundProxyPort.setBounds(30, 340, 230, 16);
			labelThirdOutboundProxyPort.setText(UtilLocale.getString("TXT_TERTIARY_OUTBOUND_PROXY_PORT"));
			
			labelFailover = new RalvinixLabel();
			labelFailover.setBounds(30, 370, 230, 16);
			labelFailover.setText(UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE"));
			
			labelFailoverTime = new RalvinixLabel();
			labelFailoverTime.setBounds(30, 400, 230, 16);
			labelFailoverTime.setText(UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE_TIME"));
			
			labelUnitMin2 = new RalvinixLabel();
			// The minute unit is placed at x 324 on the same row as the failover keep-alive time
			// label, at y 400.
			labelUnitMin2.setBounds(324, 400, 31, 16);
			labelUnitMin2.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
			
			panelBackup.add(labelSecondProxyServer);
			panelBackup.add(getTextFieldSecondProxyServer());
			panelBackup.add(labelSecondProxyPort);
			panelBackup.add(getTextFieldSecondProxyPort());
			panelBackup.add(labelSecondRegistrarServer);
			panelBackup.add(getTextFieldSecondRegistrarServer());
			panelBackup.add(labelSecondRegistrarPort);
			panelBackup.add(getTextFieldSecondRegistrarPort());
			panelBackup.add(labelSecondOutboundProxyServer);
			panelBackup.add(getTextFieldSecondOutboundProxyServer());
			panelBackup.add(labelSecondOutboundProxyPort);
			panelBackup.add(getTextFieldSecondOutboundProxyPort());
			panelBackup.add(labelThirdProxyServer);
			panelBackup.add(getTextFieldThirdProxyServer());
			panelBackup.add(labelThirdProxyPort);
			panelBackup.add(getTextFieldThirdProxyPort());
			panelBackup.add(labelThirdRegistrarServer);
			panelBackup.add(getTextFieldThirdRegistrarServer());
			panelBackup.add(labelThirdRegistrarPort);
			panelBackup.add(getTextFieldThirdRegistrarPort());
			panelBackup.add(labelThirdOutboundProxyServer);
			panelBackup.add(getTextFieldThirdOutboundProxyServer());
			panelBackup.add(labelThirdOutboundProxyPort);
			panelBackup.add(getTextFieldThirdOutboundProxyPort());
			panelBackup.add(labelFailover);
			panelBackup.add(getCheckBoxFailover());
			panelBackup.add(labelFailoverTime);
			panelBackup.add(getTextFieldFailoverTime());
			panelBackup.add(labelUnitMin2);
			
			// These registrations read the text field members directly. They must stay after the
			// add calls above, because those calls are what create the fields. utilErrorComp has
			// to be set before this panel is first built in editable mode, or the first put throws
			// a NullPointerException.
			if (isEditable) {
				utilErrorComp.put(BackupSIPType.secondaryProxyServer.toString(), labelSecondProxyServer, textFieldSecondProxyServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.secondaryProxyPort.toString(), labelSecondProxyPort, textFieldSecondProxyPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.secondaryRegServer.toString(), labelSecondRegistrarServer, textFieldSecondRegistrarServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.secondaryRegPort.toString(), labelSecondRegistrarPort, textFieldSecondRegistrarPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.secondaryOutboundProxyServer.toString(), labelSecondOutboundProxyServer, textFieldSecondOutboundProxyServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.secondaryOutboundProxyPort.toString(), labelSecondOutboundProxyPort, textFieldSecondOutboundProxyPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryProxyServer.toString(), labelThirdProxyServer, textFieldThirdProxyServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryProxyPort.toString(), labelThirdProxyPort, textFieldThirdProxyPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryRegServer.toString(), labelThirdRegistrarServer, textFieldThirdRegistrarServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryRegPort.toString(), labelThirdRegistrarPort, textFieldThirdRegistrarPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryOutboundProxyServer.toString(), labelThirdOutboundProxyServer, textFieldThirdOutboundProxyServer, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.tertiaryOutboundProxyPort.toString(), labelThirdOutboundProxyPort, textFieldThirdOutboundProxyPort, panelBackupButtonBar);
				utilErrorComp.put(BackupSIPType.failoverTime.toString(), labelFailoverTime, textFieldFailoverTime, panelBackupButtonBar);
			} else {
				// Disabling runs only after every label and field has been added, so it reaches
				// all of the panel's children.
				UtilSetPanelEditable.setDisabled(panelBackup);
			}

		}
		return panelBackup;
	}
}
