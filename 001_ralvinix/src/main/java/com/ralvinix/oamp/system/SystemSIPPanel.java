package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemUtil.SpySystemSip;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystem;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.RegistrationTrafficShapingType;
import com.ralvinix.omilib.OmiMessage.SecureSIPType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;

/**
 * SystemSIPPanel for the GUI
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataNotificationInterface, GuiComponentActivationInterface {
    private static final long serialVersionUID = 1L;            // for java.io.Serializable

    // constants
    private static final int panelHeight = 560;

    private static final int panelWidth = 800;

    /**
     * Five pixels less than the panel height of 560. The width equals the panel width, and every
     * button bar is sized with it.
     */
    private static final int tabbedPaneHeight = 555;

    private static final int tabbedPaneWidth = 800;

    private static final int xSizeLabelTabSupplServ = 220;

    /**
     * Text fields start 50 pixels right of the label width: 220 + 50 = 270.
     */
    private static final int xPosTextFieldTabSupplServ = xSizeLabelTabSupplServ + 50;

    /**
     * Check boxes sit 5 pixels left of the text fields: 270 - 5 = 265.
     */
    private static final int xPosCheckBoxTabSupplServ = xPosTextFieldTabSupplServ - 5;

    private static final int xSizeLabelTabIntercom = 220;

    /**
     * Same layout rule as the supplementary services tab: 220 + 50 = 270.
     */
    private static final int xPosTextFieldTabIntercom = xSizeLabelTabIntercom + 50;

    /**
     * Check boxes at 270 - 5 = 265, matching the supplementary services tab.
     */
    private static final int xPosCheckBoxTabIntercom = xPosTextFieldTabIntercom - 5;

    /**
     * Fixed position, not derived from a label width like the other tabs.
     */
    private static final int xPosTextFieldTabSecurity = 320;

    /**
     * Map key for the secure SIP timeout, built from two enum names: "SecureSIP" + "timeout" gives
     * "SecureSIPtimeout". Renaming either enum constant changes the key.
     */
    private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataItemEnum.SecureSIP.name() + SecureSIPType.timeout.name();

    /**
     * Same scheme for the traffic shaping timeout: "RegTrafficShape" + "timeout" gives
     * "RegTrafficShapetimeout". The different prefixes keep the two keys apart even though both
     * end in "timeout".
     */
    private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataItemEnum.RegTrafficShape.name() + RegistrationTrafficShapingType.timeout.name();

    // fields
    private CommonDataHandler commonDataHandler = null;                                 // CommonDataHandler reference
    private GuiNavPanelTypeEnum guiNavPanelType = null;
    private UtilErrorComp utilErrorComp = null;
    private SIPTabbedPane tabbedPaneSIP = null;
    /**
     * Stays true only for the configuration panel; initialize() sets it to false for every other
     * panel type.
     */
    private boolean isEditable = true;
    private boolean enableChangeHandler = false;
    private OmiManagement omiManagement = null;                                         // OMI management

    private SpySystemSip spySystemSip = null;
    private ToolsSystem toolsSystem = null;

    private RalvinixLabel labelUnitSec = null;

    // tab "Basic"
    private RalvinixPanel tabBasic = null;
    private RalvinixPanel panelGeneralBasic = null;
    private RalvinixLabel labelProxyServer = null;
    private GuiUtilTextField textFieldProxyServer = null;
    private RalvinixLabel labelProxyPort = null;
    private GuiUtilTextField textFieldProxyPort = null;
    private RalvinixLabel labelRegistrarServer = null;
    private GuiUtilTextField textFieldRegistrarServer = null;
    private RalvinixLabel labelRegistrarPort = null;
    private GuiUtilTextField textFieldRegistrarPort = null;
    private RalvinixLabel labelRegistrationPeriod = null;
    private GuiUtilTextField textFieldRegistrationPeriod = null;
    private GuiUtilCheckBox checkBoxGruu = null;
    private RalvinixLabel labelOutboundProxyServer = null;
    private GuiUtilTextField textFieldOutboundProxyServer = null;
    private RalvinixLabel labelOutboundProxyPort = null;
    private GuiUtilTextField textFieldOutboundProxyPort = null;
    private RalvinixLabel labelUnitMsec3 = null;
    private RalvinixLabel labelTransportProtocol = null;
    private GuiUtilComboBox comboBoxTransportProtocol = null;
    private GuiUtilButtonBar panelBasicButtonBar = null;
    private RalvinixPanel panelPortRange = null;
    private PortRangeFields portRangeFieldsPpUserUdpTcp = null;
    private PortRangeFields portRangeFieldsPpUserTls = null;
    private PortRangeFields portRangeFieldsConfRoomUdpTcp = null;
    private PortRangeFields portRangeFieldsConfRoomTls = null;

    // tab "Advanced"
    private RalvinixPanel tabAdvanced = null;
    private GuiUtilBorderPanel panelSemiAttendedTransfer = null;
    private GuiUtilBorderPanel panelAdvanced = null;
    private GuiUtilCheckBox checkBoxRemoveRoute = null;
    private GuiUtilCheckBox checkBoxUserAgentInfo = null;
    private GuiUtilCheckBox checkBoxUserAgentCompatibility = null;
    private GuiUtilCheckBox checkBoxXRalvinixIdInfo = null;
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
    private GuiUtilComboBox comboBoxContactMatching = null;
    private GuiUtilCheckBox checkBoxMWISubscription = null;
    private GuiUtilTextField textFieldMWISubscriptionPeriod = null;
    private GuiUtilButtonBar panelAdvancedButtonBar = null;

    // tab "Traffic shaping"
    private RalvinixPanel tabTrafficShaping = null;
    private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
    private RalvinixPanel panelRegTrafficShaping = null;
    private RalvinixLabel labelRegTrafficShapingMaxReg = null;
    private GuiUtilTextField textFieldRegTrafficShapingMaxReg = null;
    private RalvinixLabel labelRegTrafficShapingWaitingTime = null;
    private GuiUtilTextField textFieldRegTrafficShapingWaitingTime = null;
    private GuiUtilCheckBox checkBoxRegTrafficShapingSpreadRegRenewal = null;
    private GuiUtilTextField textFieldRegTrafficShapingRenewalTimer = null;

    // tab "Backup"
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
    private GuiUtilCheckBox checkBoxFailover = null;
    private RalvinixLabel labelFailoverTime = null;
    private GuiUtilTextField textFieldFailoverTime = null;
    private RalvinixLabel labelUnitMin2 = null;
    private GuiUtilButtonBar panelBackupButtonBar = null;

    // tab "RTP"
    private RalvinixPanel tabRTP = null;
    private RalvinixPanel panelRTP = null;
    private RalvinixLabel labelPortBase = null;
    private GuiUtilTextField textFieldPortBase = null;
    /**
     * One combo box per preferred codec position. Index 0 to 3 pairs with labelPreferredCodec1 to
     * labelPreferredCodec4, so the array length must stay 4 while there are four labels.
     */
    private GuiUtilComboBox[] comboBoxPreferredCodecs = new GuiUtilComboBox[4];
    private RalvinixLabel labelPreferredCodec1 = null;
    private RalvinixLabel labelPreferredCodec2 = null;
    private RalvinixLabel labelPreferredCodec3 = null;
    private RalvinixLabel labelPreferredCodec4 = null;
    private RalvinixLabel labelPacketTime = null;
    private GuiUtilComboBox comboBoxPacketTime = null;
    private RalvinixLabel labelUnitMsec2 = null;
    private RalvinixLabel labelSilenceSuppression = null;
    private GuiUtilCheckBox checkBoxSilenceSuppression = null;
    private RalvinixLabel labelReceiverPrecedence = null;
    private GuiUtilCheckBox checkBoxReceiverPrecedence = null;
    private RalvinixLabel labelComfNoisePktElim = null;
    private GuiUtilCheckBox checkBoxComfNoisePktElim = null;
    private RalvinixLabel labelSingleCodecReply = null;
    private GuiUtilCheckBox checkBoxSingleCodecReply = null;
    private GuiUtilButtonBar panelRTPButtonBar = null;

    // tab "DTMF"
    private RalvinixPanel tabDTMF = null;
    private RalvinixPanel panelDTMF = null;
    private RalvinixLabel labelOutOfBand = null;
    private GuiUtilCheckBox checkBoxOutOfBand = null;
    private RalvinixLabel labelMethod = null;
    private GuiUtilComboBox comboBoxMethod = null;
    private RalvinixLabel labelDTMFPayloadType = null;
    private GuiUtilTextField textFieldDTMFPayloadType = null;
    private GuiUtilButtonBar panelDTMFButtonBar = null;

    // tab "Supplementary services"
    private RalvinixPanel tabSupplServices = null;
    private GuiUtilBorderPanel panelSuppSrvCallBehaviour = null;
    private GuiUtilBorderPanel panelSuppSrvMisc = null;
    private GuiUtilCheckBox checkBoxCallForwardingDiversion = null;
    private GuiUtilCheckBox checkBoxLocalLineHandling = null;
    private GuiUtilCheckBox checkBoxCallTransferByHook = null;
    private GuiUtilCheckBox checkBoxUriSeparator = null;
    private GuiUtilCheckBox checkBoxReRegisterAfterFailOver = null;
    private GuiUtilCheckBox checkBoxRingingOnHold = null;
    private GuiUtilCheckBox checkBoxTransferByHook6xxd = null;
    private GuiUtilCheckBox checkBoxCallRejectOnSilentCharging = null;
    private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
    private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
    private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;
    private GuiUtilButtonBar panelSupplServicesButtonBar = null;

    // tab "Conference"
    private RalvinixPanel tabConference = null;
    private RalvinixPanel panelConference = null;
    private RalvinixLabel labelConferenceServerType = null;
    private GuiUtilComboBox comboBoxConferenceServerType = null;
    private RalvinixLabel labelConferenceServerURI = null;
    private GuiUtilTextField textFieldConferenceServerURI = null;
    private GuiUtilButtonBar panelConferenceButtonBar = null;

    // tab "Security"
    private RalvinixPanel tabSecurity = null;
    private RalvinixPanel panelGeneralSecurity = null;
    private SystemCertificateNumberPanel panelCertsKey = null;
    private GuiUtilCheckBox checkBoxTimeoutEnable = null;
    private GuiUtilTextField textFieldTimeout = null;
    private GuiUtilCheckBox checkBoxSendSips = null;
    private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
    private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
    private GuiUtilPasswordFieldNew privateKeyPassword;
    private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;
    private RalvinixButton buttonSecurityOK = null;
    private RalvinixButton buttonSecurityCancel = null;
    private SystemPemFileImportPanel panelCertImport = null;
    private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;
    private boolean certsKeyChangeStarted = false;
    private SystemUtilCertificateServer tabCertificateServer = null;

    // tab "Intercom"
    private RalvinixPanel tabIntercom = null;
    private GuiUtilButtonBar panelIntercomButtonBar = null;
    private GuiUtilBorderPanel panelIntercomIncoming = null;
    private GuiUtilCheckBox checkBoxIntercomAutoAnswer = null;
    private GuiUtilCheckBox checkBoxIntercomMicrophoneMute = null;
    private GuiUtilCheckBox checkBoxIntercomWarningTone = null;
    private GuiUtilCheckBox checkBoxIntercomAllowBargeIn = null;
    private GuiUtilBorderPanel panelIntercomOutgoing = null;
    private GuiUtilTextField textFieldIntercomPrefixPushToTalk = null;

    //---------------------------- nested classes ---------------------
    private final class SIPTabbedPane extends GuiUtilTabbedPane {
        /**
         * Tabbed pane whose change dialog offers only OK. It tells the user to save or cancel the
         * changes; the dialog itself neither saves nor discards anything.
         */
        private static final long serialVersionUID = 1L;        // for java.io.Serializable

        public SIPTabbedPane() {
            super();
        }

        /**
         * overrides superclass method
         *
         * @see com.ralvinix.oamp.guiutil.GuiUtilTabbedPane#showChangeDialog()
         */
        @Override
        public void showChangeDialog() {
            // user should save or cancel his/her changes
            new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialogOptionTypeEnum.OptionOK,
                    UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"), true);
        }

    } // end of private class

    //================================================================================
    //   General
    //================================================================================
    /**
     * create SystemSIPPanel
     */
    public SystemSIPPanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler) {
        // Created first in the constructor, with a reference to this panel, before any listener
        // registration or widget creation.
        spySystemSip = new SpySystemSip(this);

        // save CommonDataHandler reference
        this.commonDataHandler = commonDataHandler;

        // register all SIP information
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.BasicSIP, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.RegTrafficShape, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PortRangeSIP, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.AdvancedSIP, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.BackupSIP, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.RTP, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DTMF, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SuplServ, this);
        // This must be fetched before the feature checks below, which query it.
        omiManagement = GuiMain.getOmiManagementObject();
        // The secure SIP item and its certificate items are subscribed only when the system
        // reports SIP support. Without that support, this panel gets no notifications for them.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIP, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificate, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificateServer, this);
        }
        // Conference server data is subscribed only when the system reports conference support.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.ConferenceServerSIP, this);
        }
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.IntercomCallHandlingSIP, this);

        // This must be stored before initialize(), which reads it to choose between editable and
        // read-only mode.
        this.guiNavPanelType = guiNavPanelType;
        initialize();
    }

    /**
     * initialization of this panel
     */
    private void initialize() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth, panelHeight));

        // Only the configuration panel gets an error collector and a tools helper. Any other panel
        // type leaves both null and turns editing off. The OK and Cancel handlers below call
        // utilErrorComp, so they rely on this panel having been built in configuration mode.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            utilErrorComp = new UtilErrorComp();

            toolsSystem = new ToolsSystem(utilErrorComp);
        }
        else {
            isEditable = false;
        }
        // The tabbed pane is the only child added to this panel. Everything else lives inside its
        // tabs.
        add(getTabbedPaneSIP());
    }

    //================================================================================
    //   button bars of the tabs
    //================================================================================

    //-------------------------- basic SIP ---------------------------------------------
    protected GuiUtilButtonBar getPanelBasicButtonBar() {
        // The bar is built lazily, once. Later calls return the same bar, so the listeners below
        // are attached only once.
        if (panelBasicButtonBar == null) {
            // The bar is bound to whatever tabbedPaneSIP holds at this moment. If the pane has not
            // been created yet, the bar receives null.
            panelBasicButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            panelBasicButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Order on OK is: stop change tracking for this tab, clear the error marks,
                    // then send the change. Clearing before sending keeps marks from an earlier
                    // attempt from lingering.
                    panelBasicButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeBasic();
                }
            });

            // Cancel discards edits by requesting the stored values from the system again, not by
            // restoring them locally.
            panelBasicButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelBasicButtonBar.utilChangeHandler.deactivate();
                    // The Basic tab also holds the port range fields, so Cancel requests both
                    // BasicSIP and PortRangeSIP. Requesting only BasicSIP would leave edited port
                    // ranges on screen.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.BasicSIP);
                    commonDataHandler.sendGetReq(CommonDataItemEnum.PortRangeSIP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelBasicButtonBar;
    }

    //-------------------------- traffic shaping ---------------------------------------
    protected GuiUtilButtonBar getPanelTrafficShapingButtonBar() {
        // Same lazy, build-once pattern as the Basic button bar.
        if (panelTrafficShapingButtonBar == null) {
            panelTrafficShapingButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            // Same order as the Basic tab: stop change tracking, clear error marks, then send the
            // change.
            panelTrafficShapingButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelTrafficShapingButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeTrafficShaping();
                }
            });

            panelTrafficShapingButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelTrafficShapingButtonBar.utilChangeHandler.deactivate();
                    // Only the traffic shaping data is requested again. The other tabs keep their
                    // current field contents.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.RegTrafficShape);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelTrafficShapingButtonBar;
    }

    //-------------------------- advanced ----------------------------------------------
    protected GuiUtilButtonBar getPanelAdvancedButtonBar() {
        if (panelAdvancedButtonBar == null) {
            panelAdvancedButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            // Same OK order as the other tabs: stop change tracking, clear error marks, then send.
            panelAdvancedButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelAdvancedButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeAdvanced();
                }
            });
            panelAdvancedButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelAdvancedButtonBar.utilChangeHandler.deactivate();
                    // Cancel re-reads only the advanced SIP data.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.AdvancedSIP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelAdvancedButtonBar;
    }

    //-------------------------- backup SIP --------------------------------------------
    protected GuiUtilButtonBar getPanelBackupButtonBar() {
        if (panelBackupButtonBar == null) {
            panelBackupButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            // Same OK order as the other tabs: stop change tracking, clear error marks, then send.
            panelBackupButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelBackupButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeBackup();
                }
            });

            panelBackupButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelBackupButtonBar.utilChangeHandler.deactivate();
                    // Cancel re-reads only the backup SIP data.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.BackupSIP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelBackupButtonBar;
    }

    //-------------------------- RTP ---------------------------------------------------
    protected GuiUtilButtonBar getPanelRTPButtonBar() {
        if (panelRTPButtonBar == null) {
            panelRTPButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            // Same OK order as the other tabs: stop change tracking, clear error marks, then send.
            panelRTPButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelRTPButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeRTP();
                }
            });

            panelRTPButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelRTPButtonBar.utilChangeHandler.deactivate();
                    // Cancel re-reads only the RTP data.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.RTP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelRTPButtonBar;
    }

}
