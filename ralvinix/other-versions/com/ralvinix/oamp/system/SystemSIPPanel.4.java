/*
 * Builds the controls of a SIP settings panel on demand. It covers advanced options such as
 * registration retry timers, remote-party detection, call reject codes, session and
 * message-waiting subscription settings, a semi-attended transfer group, outbound proxy fields,
 * and a backup tab with secondary and tertiary server groups. Each control is created by its
 * getter on first call and cached in a field, so later calls return the same instance. At creation
 * every input is bound to the change handler of a button bar, so that bar must already exist. The
 * isEditable flag decides at build time whether groups are disabled and whether backup fields are
 * registered with utilErrorComp under keys from OmiMessage.BackupSIPType.
 */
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
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * The fields below hold the panel's child controls. Each stays null until its getter first builds
 * it, and the null check in every getter keeps each control a single instance.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {
    /**
     * Maps error keys to a label, an input and a button bar. It is null here, so it must be
     * assigned before getPanelBackupSecondary or getPanelBackupTertiary runs with isEditable true,
     * since both call put on it.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Read only when a control or group is first built. Because the getters cache their result,
     * changing this flag later leaves already built groups as they were. When false, the transfer
     * and backup groups are disabled, error registration is skipped and the backup button bar is
     * left out of the tab.
     */
    private boolean isEditable = true;
    private GuiUtilTextField textFieldOutboundProxyServer = null;
    private GuiUtilTextField textFieldOutboundProxyPort = null;
    /**
     * Its utilChangeHandler goes to the outbound proxy fields. It must be non-null before
     * getTextFieldOutboundProxyServer or getTextFieldOutboundProxyPort is first called, or the
     * dereference throws NullPointerException.
     */
    private GuiUtilButtonBar panelBasicButtonBar = null;
    private GuiUtilBorderPanel panelSemiAttendedTransfer = null;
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
    /**
     * Supplies the change handler for every advanced control, including the transfer combo and
     * checkbox, so it has to be set before any of those getters first runs.
     */
    private GuiUtilButtonBar panelAdvancedButtonBar = null;
    private RalvinixPanel tabBackup = null;
    /**
     * Passed with each backup field to utilErrorComp.put, and appended at the bottom of the backup
     * tab when the panel is editable.
     */
    private GuiUtilButtonBar panelBackupButtonBar = null;
    private GuiUtilBorderPanel panelBackupSecondary = null;
    private GuiUtilBorderPanel panelBackupTertiary = null;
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

    /**
     * The advanced controls sit on a two-column grid. The left column is x 255 for checkboxes and
     * x 260 for fields; the right column is 645 and 650. Rows are 35 pixels apart starting at y
     * 20, so the third row is 20 + 2 × 35 = 90, where the DNS SRV and 180 Ringing checkboxes sit.
     */
    private GuiUtilCheckBox getCheckBoxUserAgentInfo() {
        if (checkBoxUserAgentInfo == null) {
            checkBoxUserAgentInfo = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 645, 20);
        }
        return checkBoxUserAgentInfo;
    }

    private GuiUtilCheckBox getCheckBoxXRalvinixIdInfo() {
        if (checkBoxXRalvinixIdInfo == null) {
            checkBoxXRalvinixIdInfo = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 55);
        }
        return checkBoxXRalvinixIdInfo;
    }

    private GuiUtilCheckBox getCheckBoxUserAgentCompatibility() {
        if (checkBoxUserAgentCompatibility == null) {
            checkBoxUserAgentCompatibility = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 645, 55);
        }
        return checkBoxUserAgentCompatibility;
    }

    private GuiUtilCheckBox getCheckBoxDnsSrvFollowRegistration() {
        if (checkBoxDnsSrvFollowRegistration == null) {
            checkBoxDnsSrvFollowRegistration = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 90);
        }
        return checkBoxDnsSrvFollowRegistration;
    }

    private GuiUtilCheckBox getCheckBoxMultiple180Ringing() {
        if (checkBoxMultiple180Ringing == null) {
            checkBoxMultiple180Ringing = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 645, 90);
        }
        return checkBoxMultiple180Ringing;
    }

    /**
     * Timer and code fields share a 46 by 18 size. The field x of 260 sits next to the checkbox x
     * of 255, keeping both kinds of input in one left column.
     */
    private GuiUtilTextField getTextFieldRegistrationFailedRetryTimer() {
        if (textFieldRegistrationFailedRetryTimer == null) {
            textFieldRegistrationFailedRetryTimer = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldRegistrationFailedRetryTimer.setBounds(260, 125, 46, 18);
        }
        return textFieldRegistrationFailedRetryTimer;
    }

    private GuiUtilTextField getTextFieldTransactionTimer() {
        if (textFieldTransactionTimer == null) {
            textFieldTransactionTimer = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldTransactionTimer.setBounds(650, 125, 46, 18);
        }
        return textFieldTransactionTimer;
    }

    private GuiUtilTextField getTextFieldRegistrationTimeoutRetryTimer() {
        if (textFieldRegistrationTimeoutRetryTimer == null) {
            textFieldRegistrationTimeoutRetryTimer = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldRegistrationTimeoutRetryTimer.setBounds(260, 160, 46, 18);
        }
        return textFieldRegistrationTimeoutRetryTimer;
    }

    private GuiUtilTextField getTextFieldBlacklistTimeOut() {
        if (textFieldBlacklistTimeOut == null) {
            textFieldBlacklistTimeOut = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldBlacklistTimeOut.setBounds(650, 160, 46, 18);
        }
        return textFieldBlacklistTimeOut;
    }

    /**
     * Items are listed in the order added, P-Asserted-Identity then From / to. Both are added
     * before activateActionListener is called.
     */
    private GuiUtilComboBox getComboBoxDetermineRemoteParty() {
        if (comboBoxDetermineRemoteParty == null) {
            comboBoxDetermineRemoteParty = new GuiUtilComboBox(panelAdvancedButtonBar.utilChangeHandler);
            comboBoxDetermineRemoteParty.setBounds(260, 195, 135, 20);
            comboBoxDetermineRemoteParty.addItem("P-Asserted-Identity");
            comboBoxDetermineRemoteParty.addItem("From / to");
            comboBoxDetermineRemoteParty.activateActionListener();
        }
        return comboBoxDetermineRemoteParty;
    }

    private GuiUtilTextField getTextFieldDialTerminator() {
        if (textFieldDialTerminator == null) {
            textFieldDialTerminator = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldDialTerminator.setBounds(650, 195, 46, 18);
        }
        return textFieldDialTerminator;
    }

    private GuiUtilTextField getTextFieldCallRejectStateCodeUsr() {
        if (textFieldCallRejectStateCodeUsr == null) {
            textFieldCallRejectStateCodeUsr = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldCallRejectStateCodeUsr.setBounds(260, 230, 46, 18);
        }
        return textFieldCallRejectStateCodeUsr;
    }

    private GuiUtilTextField getTextFieldCallRejectStateCodeDev() {
        if (textFieldCallRejectStateCodeDev == null) {
            textFieldCallRejectStateCodeDev = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldCallRejectStateCodeDev.setBounds(650, 230, 46, 18);
        }
        return textFieldCallRejectStateCodeDev;
    }

    private GuiUtilTextField getTextFieldSessionTimer() {
        if (textFieldSessionTimer == null) {
            textFieldSessionTimer = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldSessionTimer.setBounds(260, 265, 46, 18);
        }
        return textFieldSessionTimer;
    }

    private GuiUtilTextField getTextFieldIncomingCallTimeout() {
        if (textFieldIncomingCallTimeout == null) {
            textFieldIncomingCallTimeout = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldIncomingCallTimeout.setBounds(650, 265, 46, 18);
        }
        return textFieldIncomingCallTimeout;
    }

    /**
     * The message-waiting row at y 335 is nine 35-pixel steps below 20, skipping the 300 slot
     * after the 265 session timer row. Its period field is wider, at 80 pixels.
     */
    private GuiUtilCheckBox getCheckBoxMWISubscription() {
        if (checkBoxMWISubscription == null) {
            checkBoxMWISubscription = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 335);
        }
        return checkBoxMWISubscription;
    }

    private GuiUtilTextField getTextFieldMWISubscriptionPeriod() {
        if (textFieldMWISubscriptionPeriod == null) {
            textFieldMWISubscriptionPeriod = new GuiUtilTextField(panelAdvancedButtonBar.utilChangeHandler);
            textFieldMWISubscriptionPeriod.setBounds(650, 335, 80, 18);
        }
        return textFieldMWISubscriptionPeriod;
    }

    /**
     * Bound to the basic bar's handler rather than the advanced one, so edits to the outbound
     * proxy are tracked by panelBasicButtonBar. The server field is 150 wide at y 210, and the
     * port field is 50 wide, 30 pixels lower.
     */
    private GuiUtilTextField getTextFieldOutboundProxyServer() {
        if (textFieldOutboundProxyServer == null) {
            textFieldOutboundProxyServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
            textFieldOutboundProxyServer.setBounds(220, 210, 150, 18);
        }
        return textFieldOutboundProxyServer;
    }

    private GuiUtilTextField getTextFieldOutboundProxyPort() {
        if (textFieldOutboundProxyPort == null) {
            textFieldOutboundProxyPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
            textFieldOutboundProxyPort.setBounds(220, 240, 50, 18);
        }
        return textFieldOutboundProxyPort;
    }

    /**
     * On first call, builds one row at y 20: a label and combo on the left, and a right-aligned
     * label with checkbox on the right. Because the combo and checkbox getters are called here,
     * panelAdvancedButtonBar must already be set.
     */
    private GuiUtilBorderPanel getPanelSemiAttendedTransfer() {
        if (panelSemiAttendedTransfer == null) {
            panelSemiAttendedTransfer = new GuiUtilBorderPanel(55, UtilLocale.getString("TXT_SEMI_ATTENDED_TRANSFER"));
            labelSemiAttendedTransferMode = new RalvinixLabel();
            labelSemiAttendedTransferMode.setBounds(30, 20, 220, 16);
            labelSemiAttendedTransferMode.setText(UtilLocale.getString("TXT_TRANSFER_MODE"));
            labelReferToWithReplaces = new RalvinixLabel();
            labelReferToWithReplaces.setBounds(410, 20, 220, 16);
            labelReferToWithReplaces.setText(UtilLocale.getString("TXT_REFER_TO_WITH_REPLACES"));
            // 4 equals SwingConstants.RIGHT, so the label text ends at x 630 (410 + 220), just
            // left of the checkbox at 645.
            labelReferToWithReplaces.setHorizontalAlignment(4);
            panelSemiAttendedTransfer.add(labelSemiAttendedTransferMode);
            panelSemiAttendedTransfer.add(getComboBoxSemiAttendedTransferMode());
            panelSemiAttendedTransfer.add(labelReferToWithReplaces);
            panelSemiAttendedTransfer.add(getCheckBoxReferToWithReplaces());
            // When not editable, the whole group, combo and checkbox included, is disabled once at
            // build time.
            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panelSemiAttendedTransfer);
            }
        }
        return panelSemiAttendedTransfer;
    }

    private GuiUtilComboBox getComboBoxSemiAttendedTransferMode() {
        if (comboBoxSemiAttendedTransferMode == null) {
            // Uses the advanced bar's handler even though it sits in the transfer group, so its
            // edits are tracked with the advanced settings.
            comboBoxSemiAttendedTransferMode = new GuiUtilComboBox(panelAdvancedButtonBar.utilChangeHandler);
            comboBoxSemiAttendedTransferMode.setBounds(260, 20, 135, 20);
            comboBoxSemiAttendedTransferMode.addItem("Blind");
            comboBoxSemiAttendedTransferMode.addItem("Attended");
            comboBoxSemiAttendedTransferMode.activateActionListener();
            // Keeps the Refer-To checkbox usable only in Blind mode. Choosing Blind enables it
            // again only if the panel is editable; any other choice disables it. The isEditable
            // check stops a read-only panel from being re-enabled by a selection change.
            comboBoxSemiAttendedTransferMode.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    if (comboBoxSemiAttendedTransferMode.getSelectedItem() == OmiMessage.SemiAttendedTransferModeType.Blind.toString()) {
                        if (isEditable) {
                            getCheckBoxReferToWithReplaces().setEnabled(true);
                        }
                    } else {
                        getCheckBoxReferToWithReplaces().setEnabled(false);
                    }
                }
            });
        }
        return comboBoxSemiAttendedTransferMode;
    }

    private GuiUtilCheckBox getCheckBoxReferToWithReplaces() {
        if (checkBoxReferToWithReplaces == null) {
            // Its position 645, 20 is within panelSemiAttendedTransfer, which adds it in
            // getPanelSemiAttendedTransfer, so its numbers match the user agent checkbox's.
            checkBoxReferToWithReplaces = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 645, 20);
        }
        return checkBoxReferToWithReplaces;
    }

    /**
     * Stacks the secondary, tertiary and failover groups vertically, with rigid spacers between
     * them. Axis 1 is BoxLayout.Y_AXIS.
     */
    private RalvinixPanel getTabBackup() {
        if (tabBackup == null) {
            tabBackup = new RalvinixPanel();
            tabBackup.setLayout(new BoxLayout(tabBackup, 1));
            // Runs before the groups are built, because their error registrations read
            // panelBackupButtonBar at build time.
            getPanelBackupButtonBar();
            tabBackup.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabBackup.add(getPanelBackupSecondary());
            tabBackup.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabBackup.add(getPanelBackupTertiary());
            tabBackup.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabBackup.add(getPanelBackupFailover());
            // The button bar is appended only for editable panels, so a read-only tab shows the
            // groups alone.
            if (this.isEditable) {
                tabBackup.add(this.panelBackupButtonBar);
            }
        }
        return tabBackup;
    }

    /**
     * Lays out three rows 30 pixels apart, at y 30, 60 and 90. Server labels sit on the left at x
     * 30, and port labels are right-aligned in a 230-wide box from x 450 to 680.
     */
    private GuiUtilBorderPanel getPanelBackupSecondary() {
        if (panelBackupSecondary == null) {
            // The heading and every label text come from UtilLocale by key, so changes to the
            // wording go through the locale strings.
            panelBackupSecondary = new GuiUtilBorderPanel(130, UtilLocale.getString("TXT_SECONDARY"));
            RalvinixLabel label = new RalvinixLabel();
            label.setBounds(30, 30, 230, 16);
            label.setText(UtilLocale.getString("TXT_PROXY_SERVER"));
            RalvinixLabel label1 = new RalvinixLabel();
            label1.setBounds(450, 30, 230, 16);
            label1.setHorizontalAlignment(4);
            label1.setText(UtilLocale.getString("TXT_PROXY_PORT"));
            RalvinixLabel label2 = new RalvinixLabel();
            label2.setBounds(30, 60, 230, 16);
            label2.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
            RalvinixLabel label3 = new RalvinixLabel();
            label3.setBounds(450, 60, 230, 16);
            label3.setHorizontalAlignment(4);
            label3.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
            RalvinixLabel label4 = new RalvinixLabel();
            label4.setBounds(30, 90, 230, 16);
            label4.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_SERVER"));
            RalvinixLabel label5 = new RalvinixLabel();
            label5.setBounds(450, 90, 230, 16);
            label5.setHorizontalAlignment(4);
            label5.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
            // The getters in these add calls create the six text fields, and the put calls below
            // read those fields directly. Moving the registrations above the adds would pass null
            // inputs.
            panelBackupSecondary.add(label);
            panelBackupSecondary.add(getTextFieldSecondProxyServer());
            panelBackupSecondary.add(label1);
            panelBackupSecondary.add(getTextFieldSecondProxyPort());
            panelBackupSecondary.add(label2);
            panelBackupSecondary.add(getTextFieldSecondRegistrarServer());
            panelBackupSecondary.add(label3);
            panelBackupSecondary.add(getTextFieldSecondRegistrarPort());
            panelBackupSecondary.add(label4);
            panelBackupSecondary.add(getTextFieldSecondOutboundProxyServer());
            panelBackupSecondary.add(label5);
            panelBackupSecondary.add(getTextFieldSecondOutboundProxyPort());
            // Editable panels register each label and field under its BackupSIPType key together
            // with panelBackupButtonBar, so an error for a key is tied to its label, input and
            // bar. Read-only panels skip registration and disable the whole group.
            if (this.isEditable) {
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryProxyServer.toString(), label, textFieldSecondProxyServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryProxyPort.toString(), label1, textFieldSecondProxyPort, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryRegServer.toString(), label2, textFieldSecondRegistrarServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryRegPort.toString(), label3, textFieldSecondRegistrarPort, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryOutboundProxyServer.toString(), label4, textFieldSecondOutboundProxyServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.secondaryOutboundProxyPort.toString(), label5, textFieldSecondOutboundProxyPort, panelBackupButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelBackupSecondary);
            }
        }
        return panelBackupSecondary;
    }

    /**
     * Uses the same layout and registration scheme as the secondary group, with tertiary fields
     * and keys. The two methods are separate copies, so a layout or key change in one does not
     * affect the other.
     */
    private GuiUtilBorderPanel getPanelBackupTertiary() {
        if (panelBackupTertiary == null) {
            panelBackupTertiary = new GuiUtilBorderPanel(130, UtilLocale.getString("TXT_TERTIARY"));
            RalvinixLabel label = new RalvinixLabel();
            label.setBounds(30, 30, 230, 16);
            label.setText(UtilLocale.getString("TXT_PROXY_SERVER"));
            RalvinixLabel label1 = new RalvinixLabel();
            label1.setBounds(450, 30, 230, 16);
            label1.setHorizontalAlignment(4);
            label1.setText(UtilLocale.getString("TXT_PROXY_PORT"));
            RalvinixLabel label2 = new RalvinixLabel();
            label2.setBounds(30, 60, 230, 16);
            label2.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
            RalvinixLabel label3 = new RalvinixLabel();
            label3.setBounds(450, 60, 230, 16);
            label3.setHorizontalAlignment(4);
            label3.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
            RalvinixLabel label4 = new RalvinixLabel();
            label4.setBounds(30, 90, 230, 16);
            label4.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_SERVER"));
            RalvinixLabel label5 = new RalvinixLabel();
            label5.setBounds(450, 90, 230, 16);
            label5.setHorizontalAlignment(4);
            label5.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
            panelBackupTertiary.add(label);
            panelBackupTertiary.add(getTextFieldTertiaryProxyServer());
            panelBackupTertiary.add(label1);
            panelBackupTertiary.add(getTextFieldTertiaryProxyPort());
            panelBackupTertiary.add(label2);
            panelBackupTertiary.add(getTextFieldTertiaryRegistrarServer());
            panelBackupTertiary.add(label3);
            panelBackupTertiary.add(getTextFieldTertiaryRegistrarPort());
            panelBackupTertiary.add(label4);
            panelBackupTertiary.add(getTextFieldTertiaryOutboundProxyServer());
            panelBackupTertiary.add(label5);
            panelBackupTertiary.add(getTextFieldTertiaryOutboundProxyPort());
            // Makes the same build-time choice as the secondary group: register six keys when
            // editable, otherwise disable the group.
            if (this.isEditable) {
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryProxyServer.toString(), label, textFieldTertiaryProxyServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryProxyPort.toString(), label1, textFieldTertiaryProxyPort, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryRegServer.toString(), label2, textFieldTertiaryRegistrarServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryRegPort.toString(), label3, textFieldTertiaryRegistrarPort, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryOutboundProxyServer.toString(), label4, textFieldTertiaryOutboundProxyServer, panelBackupButtonBar);
                this.utilErrorComp.put(OmiMessage.BackupSIPType.tertiaryOutboundProxyPort.toString(), label5, textFieldTertiaryOutboundProxyPort, panelBackupButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelBackupTertiary);
            }
        }
        return panelBackupTertiary;
    }
}
