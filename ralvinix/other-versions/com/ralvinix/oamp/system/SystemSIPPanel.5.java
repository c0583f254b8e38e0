/*
 * Builds the Swing controls for SIP settings: a backup-server failover box, an RTP tab and a DTMF
 * tab. Each is laid out with absolute bounds inside a bordered panel, and each control is created
 * lazily, once, then reused. Every input control is constructed with the utilChangeHandler of its
 * group's button bar, so edits are reported to that bar. The bar must therefore exist before the
 * group's controls are created, which getTabRTP and getTabDTMF ensure by fetching the bar first.
 * When isEditable is true, validated fields are registered in utilErrorComp with their label and
 * bar; otherwise each panel is disabled as a whole.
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
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingConstants;

public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

    /**
     * Its utilChangeHandler is handed to every backup and failover control, and
     * getPanelBackupFailover registers it with utilErrorComp. It must therefore be set before any
     * of those getters run, since they read it without a null check.
     */
    private GuiUtilButtonBar panelBackupButtonBar = null;

    private GuiUtilBorderPanel panelBackupFailover = null;

    /**
     * The second and tertiary server/port fields use identical bounds pairwise (x 270 or 700, rows
     * 30, 60, 90), so the two sets would overlap if placed in one container.
     */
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
     * Keep-alive interval, shown beside a minute unit label; its tooltip gives the range 1 to 60.
     */
    private GuiUtilTextField textFieldFailoverTime = null;

    private GuiUtilCheckBox checkBoxFailover = null;
    private GuiUtilCheckBox checkBoxAutoSwitchBackToPrimary = null;

    private RalvinixPanel panelRTP = null;
    private RalvinixPanel tabRTP = null;

    private GuiUtilTextField textFieldPortBase = null;

    private GuiUtilComboBox comboBoxPacketTime = null;
    /**
     * One slot per preferred-codec row, index 0 to 3, filled on first request by
     * getComboBoxPreferredCodec; an index outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private GuiUtilComboBox[] comboBoxPreferredCodecs = new GuiUtilComboBox[4];

    private GuiUtilButtonBar panelRTPButtonBar = null;

    private GuiUtilCheckBox checkBoxSilenceSuppression = null;
    private GuiUtilCheckBox checkBoxReceiverPrecedence = null;
    private GuiUtilCheckBox checkBoxComfNoisePktElim = null;
    private GuiUtilCheckBox checkBoxSingleCodecReply = null;
    private GuiUtilCheckBox checkBoxSourcePortFilter = null;

    private RalvinixPanel tabDTMF = null;
    private RalvinixPanel panelDTMF = null;

    private GuiUtilComboBox comboBoxMethod = null;
    private GuiUtilCheckBox checkBoxOutOfBand = null;

    private GuiUtilTextField textFieldDTMFPayloadType = null;

    private GuiUtilButtonBar panelDTMFButtonBar = null;

    /**
     * Links an attribute name string to its label, input field and button bar. It is dereferenced
     * only in editable mode, so it must be assigned before the panel getters run while isEditable
     * is true.
     */
    private UtilErrorComp utilErrorComp = null;

    /**
     * Read only when each panel or tab is first built: true adds button bars and error
     * registrations, false disables the panels instead. Changing it later does not affect panels
     * already created.
     */
    private boolean isEditable = true;

    /**
     * Starts false, so the listeners on the RTP combo boxes ignore action events until it is
     * switched on.
     */
    private boolean enableChangeHandler = false;

    /**
     * This method initializes panelBackupFailover
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilBorderPanel
     */
    private GuiUtilBorderPanel getPanelBackupFailover() {
        // Built on the first call; later calls return the same panel. The check box and time field
        // getters read panelBackupButtonBar's change handler, so that bar must already be set.
        if (panelBackupFailover == null) {

            panelBackupFailover = new GuiUtilBorderPanel(110, UtilLocale.getString("TXT_FAILOVER"));

            // Row y 30 holds the keep-alive check box on the left and the time field with its
            // minute unit on the right; row y 60 holds the auto-switch check box.
            RalvinixLabel labelKeepAlive = new RalvinixLabel();
            labelKeepAlive.setBounds(30, 30, 230, 16);
            labelKeepAlive.setText(UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE"));

            RalvinixLabel labelKeepAliveTime = new RalvinixLabel();
            labelKeepAliveTime.setBounds(450, 30, 230, 16);
            labelKeepAliveTime.setHorizontalAlignment(SwingConstants.RIGHT);
            labelKeepAliveTime.setText(UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE_TIME"));

            RalvinixLabel labelKeepAliveUnit = new RalvinixLabel();
            labelKeepAliveUnit.setBounds(730, 30, 31, 16);
            labelKeepAliveUnit.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

            RalvinixLabel labelAutoSwitch = new RalvinixLabel();
            labelAutoSwitch.setBounds(30, 60, 230, 31);
            // This label is 31 pixels high rather than 16 and is set through setTextHtml, which
            // leaves room for a caption on two lines.
            labelAutoSwitch.setTextHtml(UtilLocale.getString("TXT_AUTO_SWITCH_BACK_TO_PRIMARY"));

            panelBackupFailover.add(labelKeepAlive);
            panelBackupFailover.add(getCheckBoxFailover());
            panelBackupFailover.add(labelKeepAliveTime);
            panelBackupFailover.add(getTextFieldFailoverTime());
            panelBackupFailover.add(labelKeepAliveUnit);

            panelBackupFailover.add(labelAutoSwitch);
            panelBackupFailover.add(getCheckBoxAutoSwitchBackToPrimary());

            // In editable mode, errors keyed by BackupSIPType.failoverTime are tied to this label,
            // this field and the backup bar. In read-only mode the panel goes to setDisabled
            // instead and no error entry is made.
            if (isEditable) {
                utilErrorComp.put(OmiMessage.BackupSIPType.failoverTime.toString(), labelKeepAliveTime,
                        textFieldFailoverTime, panelBackupButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelBackupFailover);
            }
        }

        return panelBackupFailover;
    }

    /**
     * This method initializes textFieldSecondProxyServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondProxyServer() {
        if (textFieldSecondProxyServer == null) {
            // Uses the backup bar's change handler, so edits count as changes to the backup group;
            // this throws NullPointerException if panelBackupButtonBar is still null.
            textFieldSecondProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            // Server fields sit at x 270 and are 150 wide; the matching port fields sit on the
            // same row at x 700 and are 50 wide.
            textFieldSecondProxyServer.setBounds(270, 30, 150, 18);
        }
        return textFieldSecondProxyServer;
    }

    /**
     * This method initializes textFieldSecondProxyPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondProxyPort() {
        if (textFieldSecondProxyPort == null) {
            // Port fields on rows 30, 60 and 90 line up under each other at x 700.
            textFieldSecondProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldSecondProxyPort.setBounds(700, 30, 50, 18);
        }
        return textFieldSecondProxyPort;
    }

    /**
     * This method initializes textFieldSecondRegistrarServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondRegistrarServer() {
        if (textFieldSecondRegistrarServer == null) {
            textFieldSecondRegistrarServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldSecondRegistrarServer.setBounds(270, 60, 150, 18);
        }
        return textFieldSecondRegistrarServer;
    }

    /**
     * This method initializes textFieldSecondRegistrarPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondRegistrarPort() {
        if (textFieldSecondRegistrarPort == null) {
            textFieldSecondRegistrarPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldSecondRegistrarPort.setBounds(700, 60, 50, 18);
        }
        return textFieldSecondRegistrarPort;
    }

    /**
     * This method initializes textFieldSecondOutboundProxyServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondOutboundProxyServer() {
        if (textFieldSecondOutboundProxyServer == null) {
            textFieldSecondOutboundProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldSecondOutboundProxyServer.setBounds(270, 90, 150, 18);
        }
        return textFieldSecondOutboundProxyServer;
    }

    /**
     * This method initializes textFieldSecondOutboundProxyPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldSecondOutboundProxyPort() {
        if (textFieldSecondOutboundProxyPort == null) {
            textFieldSecondOutboundProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldSecondOutboundProxyPort.setBounds(700, 90, 50, 18);
        }
        return textFieldSecondOutboundProxyPort;
    }

    /**
     * This method initializes textFieldTertiaryProxyServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryProxyServer() {
        if (textFieldTertiaryProxyServer == null) {
            textFieldTertiaryProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            // Same bounds as the second proxy server field; the tertiary set repeats the second
            // set's coordinates row for row.
            textFieldTertiaryProxyServer.setBounds(270, 30, 150, 18);
        }
        return textFieldTertiaryProxyServer;
    }

    /**
     * This method initializes textFieldTertiaryProxyPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryProxyPort() {
        if (textFieldTertiaryProxyPort == null) {
            textFieldTertiaryProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldTertiaryProxyPort.setBounds(700, 30, 50, 18);
        }
        return textFieldTertiaryProxyPort;
    }

    /**
     * This method initializes textFieldTertiaryRegistrarServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryRegistrarServer() {
        if (textFieldTertiaryRegistrarServer == null) {
            textFieldTertiaryRegistrarServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldTertiaryRegistrarServer.setBounds(270, 60, 150, 18);
        }
        return textFieldTertiaryRegistrarServer;
    }

    /**
     * This method initializes textFieldTertiaryRegistrarPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryRegistrarPort() {
        if (textFieldTertiaryRegistrarPort == null) {
            textFieldTertiaryRegistrarPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldTertiaryRegistrarPort.setBounds(700, 60, 50, 18);
        }
        return textFieldTertiaryRegistrarPort;
    }

    /**
     * This method initializes textFieldTertiaryOutboundProxyServer
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryOutboundProxyServer() {
        if (textFieldTertiaryOutboundProxyServer == null) {
            textFieldTertiaryOutboundProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldTertiaryOutboundProxyServer.setBounds(270, 90, 150, 18);
        }
        return textFieldTertiaryOutboundProxyServer;
    }

    /**
     * This method initializes textFieldTertiaryOutboundProxyPort
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldTertiaryOutboundProxyPort() {
        if (textFieldTertiaryOutboundProxyPort == null) {
            textFieldTertiaryOutboundProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldTertiaryOutboundProxyPort.setBounds(700, 90, 50, 18);
        }
        return textFieldTertiaryOutboundProxyPort;
    }

    private GuiUtilCheckBox getCheckBoxFailover() {
        if (checkBoxFailover == null) {
            // The coordinates (265, 30) put the box on the same row as the keep-alive label.
            checkBoxFailover = new GuiUtilCheckBox(panelBackupButtonBar.utilChangeHandler, 265, 30);
        }
        return checkBoxFailover;
    }

    private GuiUtilTextField getTextFieldFailoverTime() {
        if (textFieldFailoverTime == null) {
            textFieldFailoverTime = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
            textFieldFailoverTime.setBounds(700, 30, 25, 18);
            // Tooltip only: it displays the range 1 to 60, which matches the minute unit label
            // beside the field.
            textFieldFailoverTime.setToolTipText("1 .. " + 60);
        }
        return textFieldFailoverTime;
    }

    private GuiUtilCheckBox getCheckBoxAutoSwitchBackToPrimary() {
        if (checkBoxAutoSwitchBackToPrimary == null) {
            // Placed at y 60, the row of the auto-switch label.
            checkBoxAutoSwitchBackToPrimary = new GuiUtilCheckBox(panelBackupButtonBar.utilChangeHandler, 265, 60);
        }
        return checkBoxAutoSwitchBackToPrimary;
    }

    /**
     * Stacks a spacer, the RTP panel and, when editable, the RTP button bar top to bottom; axis 1
     * is BoxLayout.Y_AXIS.
     */
    private RalvinixPanel getTabRTP() {
        if (tabRTP == null) {
            tabRTP = new RalvinixPanel();
            tabRTP.setLayout(new BoxLayout(tabRTP, 1));
            // Called ahead of getPanelRTP because the RTP controls read
            // panelRTPButtonBar.utilChangeHandler when they are created, and getPanelRTP passes
            // the bar to utilErrorComp.
            getPanelRTPButtonBar();
            tabRTP.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabRTP.add(getPanelRTP());
            // The bar is fetched in both modes but added to the tab only when editable.
            if (isEditable) {
                tabRTP.add(panelRTPButtonBar);
            }
        }
        return tabRTP;
    }

    /**
     * This method initializes panelRTP
     *
     * @return com.ralvinix.style.RalvinixPanel
     */
    private RalvinixPanel getPanelRTP() {
        // Layout by absolute y: port base at 30, four codec rows from 60 to 150, packet time at
        // 180, then one check box row every 40 pixels from 220 to 380.
        if (panelRTP == null) {

            // Created as a GuiUtilBorderPanel with no caption argument, unlike the failover panel.
            panelRTP = new GuiUtilBorderPanel(420);

            RalvinixLabel labelPortBase = new RalvinixLabel();
            labelPortBase.setBounds(30, 30, 195, 16);
            labelPortBase.setText(UtilLocale.getString("TXT_RTP_PORT_BASE"));

            RalvinixLabel labelPacketTime = new RalvinixLabel();
            labelPacketTime.setBounds(30, 180, 195, 31);
            labelPacketTime.setTextHtml(UtilLocale.getString("TXT_PREFERRED_PACKET_TIME"));

            RalvinixLabel labelPacketTimeUnit = new RalvinixLabel();
            labelPacketTimeUnit.setBounds(350, 180, 46, 16);
            labelPacketTimeUnit.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));

            RalvinixLabel labelSilenceSuppression = new RalvinixLabel();
            labelSilenceSuppression.setBounds(30, 220, 195, 31);
            labelSilenceSuppression.setText(UtilLocale.getString("TXT_SILENCE_SUPPRESSION"));

            RalvinixLabel labelReceiverPrecedence = new RalvinixLabel();
            labelReceiverPrecedence.setBounds(30, 260, 195, 31);
            labelReceiverPrecedence.setTextHtml(UtilLocale.getString("TXT_RECEIVER_PRECEDENCE_ON_CODEC_NEGOTIATION"));

            RalvinixLabel labelComfNoise = new RalvinixLabel();
            labelComfNoise.setBounds(30, 300, 195, 31);
            labelComfNoise.setTextHtml(UtilLocale.getString("TXT_ELIMINATE_COMFORT_NOISE_PACKETS"));

            RalvinixLabel labelSingleCodecReply = new RalvinixLabel();
            labelSingleCodecReply.setBounds(30, 340, 195, 31);
            labelSingleCodecReply.setTextHtml(UtilLocale.getString("TXT_SINGLE_CODEC_REPLY_IN_SDP"));

            RalvinixLabel labelSourcePortFilter = new RalvinixLabel();
            labelSourcePortFilter.setBounds(30, 380, 195, 31);
            labelSourcePortFilter.setTextHtml(UtilLocale.getString("TXT_SOURCE_PORT_FILTER"));

            panelRTP.add(labelPortBase);
            panelRTP.add(getTextFieldPortBase());

            // Four codec rows 30 pixels apart, with column used as the row index: index 0 at y 60,
            // 1 at 90, 2 at 120 and 3 at 150, which ends above the packet-time row at 180.
            int row, column;
            for (column = 0; column < 4; column++) {
                row = 60 + (column * 30);
                RalvinixLabel labelPreferredCodec = new RalvinixLabel();
                labelPreferredCodec.setBounds(30, row, 195, 16);
                // The caption is the localized text plus the zero-based index, so index 2 yields
                // the text followed by a space and 2.
                labelPreferredCodec.setText(String.format("%s %d", UtilLocale.getString("TXT_PREFERRED_CODEC"), column));

                panelRTP.add(labelPreferredCodec);
                // getComboBoxPreferredCodec computes the same y (60 + index * 30), which keeps
                // each combo box level with its label.
                panelRTP.add(getComboBoxPreferredCodec(column));
            }

            panelRTP.add(labelPacketTime);
            panelRTP.add(getComboBoxPacketTime());
            panelRTP.add(labelPacketTimeUnit);
            panelRTP.add(labelSilenceSuppression);
            panelRTP.add(getCheckBoxSilenceSuppression());
            panelRTP.add(labelReceiverPrecedence);
            panelRTP.add(getCheckBoxReceiverPrecedence());
            panelRTP.add(labelComfNoise);
            panelRTP.add(getCheckBoxComfNoisePktElim());
            panelRTP.add(labelSingleCodecReply);
            panelRTP.add(getCheckBoxSingleCodecReply());
            panelRTP.add(labelSourcePortFilter);
            panelRTP.add(getCheckBoxSourcePortFilter());


            // Only the port base field is registered for error display; in read-only mode the
            // whole panel is disabled instead.
            if (isEditable) {
                utilErrorComp.put(OmiMessage.attribIds.portBase.toString(), labelPortBase, textFieldPortBase,
                        panelRTPButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelRTP);
            }
        }

        return panelRTP;
    }

    /**
     * This method initializes textFieldPortBase
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldPortBase() {
        if (textFieldPortBase == null) {
            textFieldPortBase = new GuiUtilTextField(panelRTPButtonBar.utilChangeHandler);
            textFieldPortBase.setBounds(240, 30, 46, 18);
        }
        return textFieldPortBase;
    }

    /**
     * This method initializes comboBoxPreferredCodecs[row]
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox
     */
    private GuiUtilComboBox getComboBoxPreferredCodec(int row) {
        // Lazily fills one array slot. The row index picks both the slot and the y position; for
        // example, row 3 gives 60 + 3 * 30 = 150.
        if (comboBoxPreferredCodecs[row] == null) {
            comboBoxPreferredCodecs[row] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
            comboBoxPreferredCodecs[row].setBounds(240, 60 + (row * 30), 105, 20);
            // The items are every CodecType value in declaration order; None is then removed, so
            // it cannot be picked as a preferred codec.
            comboBoxPreferredCodecs[row].setModel(new DefaultComboBoxModel<>(OmiMessage.CodecType.values()));
            comboBoxPreferredCodecs[row].removeItem(OmiMessage.CodecType.None);

            // Extra listener that marks the RTP group as changed on selection, but only while
            // enableChangeHandler is true; selections made while it is false are not reported
            // here.
            comboBoxPreferredCodecs[row].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (enableChangeHandler) {
                        panelRTPButtonBar.utilChangeHandler.activate();
                    }
                }
            });

        }
        return comboBoxPreferredCodecs[row];
    }

    /**
     * This method initializes comboBoxPacketTime
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox
     */
    private GuiUtilComboBox getComboBoxPacketTime() {
        if (comboBoxPacketTime == null) {
            comboBoxPacketTime = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
            comboBoxPacketTime.setBounds(240, 180, 105, 20);
            // Items are added in RTPPacketTimeEnum order, so item i is the string of values()[i],
            // and a selected index can be mapped back to the enum value at the same position.
            for (int i = 0; i < OmiMessage.RTPPacketTimeEnum.values().length; i++) {
                comboBoxPacketTime.addItem(OmiMessage.RTPPacketTimeEnum.values()[i].getStrVal());
            }
            // Same gated listener as on the codec combos, attached after the items are added.
            comboBoxPacketTime.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (enableChangeHandler) {
                        panelRTPButtonBar.utilChangeHandler.activate();
                    }
                }
            });
        }
        return comboBoxPacketTime;
    }

    /**
     * This method initializes checkBoxSilenceSuppression
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxSilenceSuppression() {
        if (checkBoxSilenceSuppression == null) {
            // Check boxes in this panel sit at x 235, each on its label's row: 220 here, then 260,
            // 300, 340 and 380.
            checkBoxSilenceSuppression = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 220);
        }
        return checkBoxSilenceSuppression;
    }

    /**
     * This method initializes checkBoxReceiverPrecedence
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxReceiverPrecedence() {
        if (checkBoxReceiverPrecedence == null) {
            checkBoxReceiverPrecedence = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 260);
        }
        return checkBoxReceiverPrecedence;
    }

    /**
     * This method initializes checkBoxComfNoisePktElim
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxComfNoisePktElim() {
        if (checkBoxComfNoisePktElim == null) {
            checkBoxComfNoisePktElim = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 300);
        }
        return checkBoxComfNoisePktElim;
    }

    /**
     * This method initializes checkBoxSingleCodecReply
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxSingleCodecReply() {
        if (checkBoxSingleCodecReply == null) {
            checkBoxSingleCodecReply = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 340);
        }
        return checkBoxSingleCodecReply;
    }

    /**
     * This method initializes checkBoxSourcePortFilter
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxSourcePortFilter() {
        if (checkBoxSourcePortFilter == null) {
            checkBoxSourcePortFilter = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 380);
        }
        return checkBoxSourcePortFilter;
    }

    /**
     * This method initializes tabDTMF
     *
     * @return com.ralvinix.style.RalvinixPanel
     */
    private RalvinixPanel getTabDTMF() {
        // Same stacking as the RTP tab. getPanelDTMFButtonBar runs first because the DTMF controls
        // read that bar's change handler when created.
        if (tabDTMF == null) {
            tabDTMF = new RalvinixPanel();
            tabDTMF.setLayout(new BoxLayout(tabDTMF, 1));
            getPanelDTMFButtonBar();
            tabDTMF.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabDTMF.add(getPanelDTMF());
            if (isEditable) {
                // A fixed 270-pixel filler below the panel, which is 140 high, pushes the button
                // bar further down the tab; it is added only in editable mode, together with the
                // bar.
                tabDTMF.add(Box.createRigidArea(new Dimension(0, 270)));
                tabDTMF.add(panelDTMFButtonBar);
            }
        }
        return tabDTMF;
    }

    /**
     * This method initializes panelDTMF
     *
     * @return com.ralvinix.style.RalvinixPanel
     */
    private RalvinixPanel getPanelDTMF() {
        if (panelDTMF == null) {

            // Three rows at y 30, 60 and 90 hold the out-of-band check box, the method combo and
            // the payload type field.
            panelDTMF = new GuiUtilBorderPanel(140);

            RalvinixLabel labelOutOfBand = new RalvinixLabel();
            labelOutOfBand.setBounds(30, 30, 140, 16);
            labelOutOfBand.setText(UtilLocale.getString("TXT_OUT_OF_BAND"));

            RalvinixLabel labelMethod = new RalvinixLabel();
            labelMethod.setBounds(30, 60, 140, 16);
            labelMethod.setText(UtilLocale.getString("TXT_METHODE"));

            RalvinixLabel labelPayloadType = new RalvinixLabel();
            labelPayloadType.setBounds(30, 90, 140, 16);
            labelPayloadType.setText(UtilLocale.getString("TXT_PAYLOAD_TYPE"));

            panelDTMF.add(labelOutOfBand);
            panelDTMF.add(getCheckBoxOutOfBand());

            panelDTMF.add(labelMethod);
            panelDTMF.add(getComboBoxMethod());

            panelDTMF.add(labelPayloadType);
            panelDTMF.add(getTextFieldDTMFPayloadType());

            // Only the payload type field is tied to error display, under attribIds.payloadType,
            // together with its label and the DTMF bar.
            if (isEditable) {
                utilErrorComp.put(OmiMessage.attribIds.payloadType.toString(), labelPayloadType,
                        textFieldDTMFPayloadType, panelDTMFButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelDTMF);
            }
        }

        return panelDTMF;
    }

    /**
     * This method initializes checkBoxOutOfBand
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxOutOfBand() {
        if (checkBoxOutOfBand == null) {
            // x 175 sits just right of the 140-wide labels that start at 30 (30 + 140 = 170).
            checkBoxOutOfBand = new GuiUtilCheckBox(panelDTMFButtonBar.utilChangeHandler, 175, 30);
        }
        return checkBoxOutOfBand;
    }

    /**
     * This method initializes comboBoxMethod
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox
     */
    private GuiUtilComboBox getComboBoxMethod() {
        if (comboBoxMethod == null) {
            comboBoxMethod = new GuiUtilComboBox(panelDTMFButtonBar.utilChangeHandler);
            comboBoxMethod.setBounds(180, 60, 136, 20);
            // Fixed choices at indices 0, 1 and 2; only the third caption comes from UtilLocale.
            comboBoxMethod.addItem("RTP (RFC2833)");
            comboBoxMethod.addItem("Info");
            comboBoxMethod.addItem(UtilLocale.getString("TXT_BOTH"));
            // Unlike the RTP combo boxes, this one calls activateActionListener on itself instead
            // of receiving a listener gated by enableChangeHandler.
            comboBoxMethod.activateActionListener();
        }
        return comboBoxMethod;
    }

    /**
     * This method initializes textFieldDTMFPayloadType
     *
     * @return com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldDTMFPayloadType() {
        if (textFieldDTMFPayloadType == null) {
            // Edits are reported to the DTMF bar's change handler, and in editable mode
            // utilErrorComp links this field to that same bar.
            textFieldDTMFPayloadType = new GuiUtilTextField(panelDTMFButtonBar.utilChangeHandler);
            textFieldDTMFPayloadType.setBounds(180, 90, 61, 18);
        }
        return textFieldDTMFPayloadType;
    }
}
