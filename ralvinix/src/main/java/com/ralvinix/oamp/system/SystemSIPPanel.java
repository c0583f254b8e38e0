/*
 * Edits the SIP system configuration in a row of tabs, one per group of CommonDataHandler items,
 * and keeps each tab's widgets in step with that handler. Data moves two ways. An OK button calls
 * the matching change method, which reads and checks the widgets, then passes one data object per
 * item to setData and commitChangesToOmm. Cancel asks for the item again, and the answer, like any
 * other update, arrives through processCommonDataNotification, which copies the item back into the
 * widgets. Rejections arrive through processCommonDataErrorNotification, which turns the reported
 * attribute into a utilErrorComp key to find the label, input and button bar to mark.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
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
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemUtil.SpySystemSip;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystem;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.AdvancedSIPClass;
import com.ralvinix.omilib.CommonDataHandler.BackupSIPClass;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.ConferenceServerSIPClass;
import com.ralvinix.omilib.CommonDataHandler.DTMFClass;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.IntercomCallHandlingSIPClass;
import com.ralvinix.omilib.CommonDataHandler.PortRangeSIP;
import com.ralvinix.omilib.CommonDataHandler.RTPClass;
import com.ralvinix.omilib.CommonDataHandler.RegTrafficShapeClass;
import com.ralvinix.omilib.CommonDataHandler.SecureSIPClass;
import com.ralvinix.omilib.CommonDataHandler.SuplServClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BackupSIPType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.RegistrationTrafficShapingType;
import com.ralvinix.omilib.OmiMessage.SecureSIPType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * SystemSIPPanel for the GUI
 * <p>
 * Tabbed editor for the SIP system settings. Every part is built lazily on first access, and
 * isEditable and omiManagement are read only at that moment. Both must therefore be set before
 * getTabbedPaneSIP runs, because later changes do not rebuild the tabs. isEditable decides the
 * mode: when true, each input is registered with utilErrorComp; when false, the finished panel is
 * disabled.
 * <p>
 * The widgets sit at fixed pixel positions. Each widget is built with the change handler of its
 * tab's button bar, so that bar must exist before any widget of the tab is created.
 * <p>
 * It fills its controls from CommonDataHandler notifications and takes focus and default button
 * setup when activated.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataNotificationInterface, GuiComponentActivationInterface {
    private static final long serialVersionUID = 1L;            // for java.io.Serializable

    // constants
    private static final int panelHeight = 560;

    /**
     * The panel is 800 wide and 560 high. That height is five pixels more than the 555 of the
     * tabbed pane, which is its only child.
     */
    private static final int panelWidth = 800;

    /**
     * getTabbedPaneSIP sizes the pane with the literals 800 and 555. These equal tabbedPaneWidth
     * and this value, so changing either constant alone does not resize the pane.
     */
    private static final int tabbedPaneHeight = 555;

    /**
     * The first five button bar getters pass this value as the bar width, and the later four pass
     * the literal 800, which is the same number.
     */
    private static final int tabbedPaneWidth = 800;

    private static final int xSizeLabelTabSupplServ = 220;

    /**
     * Evaluates to 220 + 50 = 270, the x at which the supplementary service text fields are placed
     * with literals. The check box value below is 270 - 5 = 265, the literal x of that tab's check
     * boxes.
     */
    private static final int xPosTextFieldTabSupplServ = xSizeLabelTabSupplServ + 50;

    private static final int xPosCheckBoxTabSupplServ = xPosTextFieldTabSupplServ - 5;

    private static final int xSizeLabelTabIntercom = 220;

    /**
     * Evaluates to 220 + 50 = 270, the x of the push to talk prefix field. The check box value
     * below is 265, the x of the four incoming intercom check boxes.
     */
    private static final int xPosTextFieldTabIntercom = xSizeLabelTabIntercom + 50;

    private static final int xPosCheckBoxTabIntercom = xPosTextFieldTabIntercom - 5;

    private static final int xPosTextFieldTabSecurity = 320;

    /**
     * Map key for the secure SIP timeout, built from two enum names: "SecureSIP" + "timeout" gives
     * "SecureSIPtimeout". Renaming either enum constant changes the key. It must match the key under
     * which timeout errors are reported, and tells the secure SIP timeout apart from other "timeout"
     * attributes in utilErrorComp lookups.
     */
    private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataItemEnum.SecureSIP.name() + SecureSIPType.timeout.name();

    /**
     * Same scheme for the traffic shaping timeout: "RegTrafficShape" + "timeout" gives
     * "RegTrafficShapetimeout". The different prefixes keep the two keys apart even though both
     * end in "timeout". It is the error-marking key for the waiting-time field: the registration in
     * getPanelRegTrafficShaping must use this same string, or errors for that field are never shown.
     */
    private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataItemEnum.RegTrafficShape.name() + RegistrationTrafficShapingType.timeout.name();

    // fields
    private CommonDataHandler commonDataHandler = null;                                 // CommonDataHandler reference
    /**
     * Kept from the constructor. initialize compares it with GUI_NAV_PANEL_CONFIG to choose
     * between editable and read-only mode, and nothing else in this class reads it.
     */
    private GuiNavPanelTypeEnum guiNavPanelType = null;
    /**
     * Created only in configuration mode and null otherwise. Every use sits behind isEditable,
     * inside the OK and Cancel actions, or in the change methods those actions call. Each put
     * links a key string to a label, an input and usually a button bar, and the error notification
     * handler looks the keys up again.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Assigned in getTabbedPaneSIP before any tab is built. The button bars, the security change
     * handler and the certificate server tab created during that build therefore receive this
     * instance and not null.
     */
    private SIPTabbedPane tabbedPaneSIP = null;
    /**
     * Stays true only for the configuration panel; initialize() sets it to false for every other
     * panel type.
     * <p>
     * This flag is read only while each part is being built for the first time. Changing it after
     * a part exists does not re-enable or disable that part. When false, tabs get no button bar and
     * no error-field registration, and their panels are disabled as a whole. Read-only parts omit
     * the OK/Cancel buttons, the password fields and the error mappings. The error marker clearing,
     * password resets and certificate button handling in the notification handler are skipped.
     */
    private boolean isEditable = true;
    /**
     * Gate for the combo box action listeners. While it is false, selection changes do not
     * activate the RTP change handler, whether the user or the code makes them. It starts out
     * false. It is cleared while values are set programmatically, so that changes made that way
     * are not treated as user edits.
     */
    private boolean enableChangeHandler = false;
    /**
     * Read from GuiMain in the constructor before initialize runs. Tab building, changeAdvanced
     * and the notification handler query its haveSIP, haveConference and haveSemiAttendedTransfer
     * flags.
     */
    private OmiManagement omiManagement = null;                                         // OMI management

    /**
     * Created first in the constructor with this panel. The change methods and the notification
     * handler pass it the data objects they send or receive so they can be traced.
     */
    private SpySystemSip spySystemSip = null;
    /**
     * Exists only in configuration mode and is built with utilErrorComp. The change methods parse
     * numeric fields through it and treat a return of -1 as a rejected field.
     */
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
     * Four preferred codec combo boxes: index 0 holds codec 1 and index 3 holds codec 4. changeRTP
     * reads all four in this order into RTPClass.codecs, and the RTP notification writes them back
     * by the same index.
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
    /**
     * The two password fields exist only in editable mode. changeSecurity compares them, and the
     * certificate notification resets both with setInitial.
     */
    private GuiUtilPasswordFieldNew privateKeyPassword;
    private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;
    private RalvinixButton buttonSecurityOK = null;
    private RalvinixButton buttonSecurityCancel = null;
    private SystemPemFileImportPanel panelCertImport = null;
    /**
     * Change handler of the security tab, built from that tab's own OK and Cancel buttons and not
     * from a GuiUtilButtonBar. It is null in read-only mode. Because no utilErrorComp key stores
     * it, the error handler activates it directly for the secure SIP timeout.
     */
    private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;
    /**
     * Set when certificates are imported or deleted. The next SecureSIPCertificate notification
     * shows a success message and clears it, and an error notification for that item clears it
     * without a message.
     */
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
         * Tabbed pane whose only change from GuiUtilTabbedPane is showChangeDialog, a modal
         * OK-only warning asking the user to save or cancel. The superclass decides when to call
         * it. The button bars and the security change handler are constructed with this pane.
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
        // The spy object is created before anything else. The listener registrations follow the
        // same feature flags that getTabbedPaneSIP uses to add the Conference, Security and
        // Certificate server tabs, so no item is registered for a tab that is never built.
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
        omiManagement = GuiMain.getOmiManagementObject();
        // The three secure SIP items are registered only when haveSIP is true. The SecureSIP
        // branch of the notification handler uses the security widgets through their fields,
        // without lazy getters, so it depends on that tab having been built under the same flag.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIP, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificate, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificateServer, this);
        }
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.ConferenceServerSIP, this);
        }
        // Intercom data is registered in every case, matching the Intercom tab, which is always
        // added.
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.IntercomCallHandlingSIP, this);

        // initialize must run after this assignment and after omiManagement is set. It chooses the
        // mode from guiNavPanelType and builds every tab, which queries the feature flags.
        this.guiNavPanelType = guiNavPanelType;
        initialize();
    }

    /**
     * initialization of this panel
     */
    private void initialize() {
        // The panel stacks its single child, the tabbed pane, on a vertical BoxLayout.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth, panelHeight));

        // Only the configuration navigation type gets an error component and the parsing tools.
        // Every other type turns read-only before the tabs are built, because isEditable is read
        // while they are built.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            utilErrorComp = new UtilErrorComp();

            // The tools share the error component created one line above.
            toolsSystem = new ToolsSystem(utilErrorComp);
        }
        else {
            isEditable = false;
        }
        // getTabbedPaneSIP is called only here, so all tabs enabled by the feature flags, and
        // their widgets, exist once the constructor returns.
        add(getTabbedPaneSIP());
    }

    //================================================================================
    //   button bars of the tabs
    //================================================================================

    //-------------------------- basic SIP ---------------------------------------------
    protected GuiUtilButtonBar getPanelBasicButtonBar() {
        // The bar is built even in read-only mode, because every input of the Basic tab takes its
        // change handler; it is added to the tab only when editable. It receives tabbedPaneSIP,
        // which getTabbedPaneSIP has already assigned at this point.
        if (panelBasicButtonBar == null) {
            panelBasicButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

            // The handler is deactivated before changeBasic runs. On invalid input changeBasic
            // calls activateOnError, so the handler ends in its error state only when validation
            // fails. clearComponents removes old markers before new ones are set.
            panelBasicButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelBasicButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeBasic();
                }
            });

            // Cancel discards edits by asking for both items the Basic tab shows. The replies
            // arrive as BasicSIP and PortRangeSIP notifications that overwrite the fields. Markers
            // are cleared here because the PortRangeSIP notification does not clear its own.
            panelBasicButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelBasicButtonBar.utilChangeHandler.deactivate();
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
        // Same pattern as the Basic bar. OK validates through changeTrafficShaping, and Cancel
        // asks for RegTrafficShape again so the notification refills the four inputs of the tab.
        if (panelTrafficShapingButtonBar == null) {
            panelTrafficShapingButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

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
                    commonDataHandler.sendGetReq(CommonDataItemEnum.RegTrafficShape);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelTrafficShapingButtonBar;
    }

    //-------------------------- advanced ----------------------------------------------
    protected GuiUtilButtonBar getPanelAdvancedButtonBar() {
        // Cancel asks only for AdvancedSIP. That item also carries the semi-attended transfer
        // settings, so they are refilled as well.
        if (panelAdvancedButtonBar == null) {
            panelAdvancedButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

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
                    commonDataHandler.sendGetReq(CommonDataItemEnum.AdvancedSIP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelAdvancedButtonBar;
    }

    //-------------------------- backup SIP --------------------------------------------
    protected GuiUtilButtonBar getPanelBackupButtonBar() {
        // Cancel asks for BackupSIP again, and the backup notification refills the thirteen fields
        // and the failover check box and clears their markers.
        if (panelBackupButtonBar == null) {
            panelBackupButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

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
                    commonDataHandler.sendGetReq(CommonDataItemEnum.BackupSIP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelBackupButtonBar;
    }

    //-------------------------- RTP ---------------------------------------------------
    protected GuiUtilButtonBar getPanelRTPButtonBar() {
        // Cancel's RTP reply refills the codec and packet time combos while enableChangeHandler is
        // false, so the reload itself does not activate this bar's handler.
        if (panelRTPButtonBar == null) {
            panelRTPButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneSIP);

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
                    commonDataHandler.sendGetReq(CommonDataItemEnum.RTP);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelRTPButtonBar;
    }
	

	/**
	 * The width 800 equals tabbedPaneWidth. OK runs changeDTMF, and Cancel asks for the DTMF item
	 * so its notification refills the three inputs.
	 */
	protected GuiUtilButtonBar getPanelDTMFButtonBar() {
		if(panelDTMFButtonBar == null) {
			panelDTMFButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelDTMFButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeDTMF();
				}
			});
			panelDTMFButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.DTMF);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelDTMFButtonBar;
	}
	
	
	/**
	 * OK runs changeSupplServices, and Cancel asks for SuplServ so the notification refills both
	 * sections of the tab.
	 */
	protected GuiUtilButtonBar getPanelSupplServicesButtonBar() {
		if(panelSupplServicesButtonBar == null) {
			panelSupplServicesButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelSupplServicesButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeSupplServices();
				}
			});
			panelSupplServicesButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SuplServ);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelSupplServicesButtonBar;
	}


	/**
	 * changeConference does no local validation. After OK the handler stays deactivated unless an
	 * error notification for conferenceServerURI reaches this bar through its utilErrorComp entry.
	 */
	protected GuiUtilButtonBar getPanelConferenceButtonBar() {
		if(panelConferenceButtonBar == null) {
			panelConferenceButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelConferenceButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeConference();
				}
			});
			panelConferenceButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelConferenceButtonBar;
	}

	
	/**
	 * changeIntercom never fails locally. The only way this bar returns to its error state is an
	 * error notification for pushToTalkPrefix, the one intercom key registered with it.
	 */
	protected GuiUtilButtonBar getPanelIntercomButtonBar() {
		if(panelIntercomButtonBar == null) {
			panelIntercomButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelIntercomButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeIntercom();
				}
			});
			panelIntercomButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelIntercomButtonBar;
	}


	private SIPTabbedPane getTabbedPaneSIP() {
		// The addTab calls fix the tab order: eight tabs always, then Conference when
		// haveConference is set, then Security and Certificate server when haveSIP is set. Indexes
		// after the eighth tab therefore depend on the feature flags.
		if(tabbedPaneSIP == null) {
			tabbedPaneSIP = new SIPTabbedPane();
			// Preferred and maximum size are both 800 by 555, which keeps the outer BoxLayout from
			// stretching the pane.
			tabbedPaneSIP.setPreferredSize(new Dimension(800, 555));
			tabbedPaneSIP.setMaximumSize(new Dimension(800, 555));
			tabbedPaneSIP.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BASIC_SETTINGS"), getTabBasic());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_ADVANCED_SETTINGS"), getTabAdvanced());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_REGISTRATION_TRAFFIC_SHAPING"), getTabTrafficShaping());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BACKUP_SETTINGS"), getTabBackup());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_RTP_SETTINGS"), getTabRTP());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_DTMF_SETTINGS"), getTabDTMF());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_INTERCOM_PUSH_TO_TALK"), getTabIntercom());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SUPPLEMENTARY_SERVICES"), getTabSupplServices());
			
			// The Conference tab follows the same haveConference flag that decides whether the
			// constructor registers ConferenceServerSIP.
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			}
			// Security and Certificate server are added together under haveSIP, the flag that also
			// gates the three secure SIP registrations.
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SECURITY"), getTabSecurity());
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_CERTIFICATE_SERVER"), getTabCertificateServer());
			}
		}
		
		return tabbedPaneSIP;
	}
		
	
	private RalvinixPanel getTabBasic() {
		if(tabBasic == null) {
			tabBasic = new RalvinixPanel();
			tabBasic.setLayout(new BoxLayout(tabBasic, BoxLayout.Y_AXIS));
			// The return value is ignored. The call only makes sure panelBasicButtonBar is set,
			// because getPanelGeneralBasic and the PortRangeFields constructors read its change
			// handler directly from the field.
			getPanelBasicButtonBar();
			
			// Rigid areas put 10 pixels above each section and 5 above the bar. Read-only mode
			// drops the bar and its spacer.
			tabBasic.add(Box.createRigidArea(new Dimension(0, 10)));
			tabBasic.add(getPanelGeneralBasic());
			tabBasic.add(Box.createRigidArea(new Dimension(0, 10)));
			tabBasic.add(getPanelPortRange());

			if(isEditable) {
				tabBasic.add(Box.createRigidArea(new Dimension(0, 5)));
				tabBasic.add(panelBasicButtonBar);
			}
		}
		
		return tabBasic;
	}


	private RalvinixPanel getTabTrafficShaping() {
		if(tabTrafficShaping == null) {
			tabTrafficShaping = new RalvinixPanel();
			tabTrafficShaping.setLayout(new BoxLayout(tabTrafficShaping, BoxLayout.Y_AXIS));
			// Called only so that panelTrafficShapingButtonBar exists before the traffic shaping
			// inputs read its change handler.
			getPanelTrafficShapingButtonBar();

			tabTrafficShaping.add(Box.createRigidArea(new Dimension(0, 10)));
			tabTrafficShaping.add(getPanelRegTrafficShaping());
			
			if(isEditable) {
				tabTrafficShaping.add(Box.createRigidArea(new Dimension(0, 5)));
				
				tabTrafficShaping.add(panelTrafficShapingButtonBar);
			}
		}
		
		return tabTrafficShaping;
	}


	private RalvinixPanel getPanelGeneralBasic() {
		if(panelGeneralBasic == null) {
			// Labels at x 30 with width 180 and inputs at x 220 share rows 30 pixels apart, from y
			// 30 to y 270. The Gruu label is 31 pixels high, about two text lines, and it uses
			// HTML text.
			panelGeneralBasic = new GuiUtilBorderPanel(310, UtilLocale.getString("TXT_GENERAL"));

			labelProxyServer = new RalvinixLabel();
			labelProxyServer.setText(UtilLocale.getString("TXT_PROXY_SERVER"));
			labelProxyPort = new RalvinixLabel();
			labelProxyPort.setText(UtilLocale.getString("TXT_PROXY_PORT"));
			labelRegistrarServer = new RalvinixLabel();
			labelRegistrarServer.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
			labelRegistrarPort = new RalvinixLabel();
			labelRegistrarPort.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
			labelRegistrationPeriod = new RalvinixLabel();
			labelRegistrationPeriod.setText(UtilLocale.getString("TXT_REGISTRATION_PERIOD"));
			labelUnitSec = new RalvinixLabel();
			labelUnitSec.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			RalvinixLabel labelSIPGruu = new RalvinixLabel();
			labelSIPGruu.setTextHtml(UtilLocale.getString("TXT_SIP_GRUU"));
			labelOutboundProxyServer = new RalvinixLabel();
			labelOutboundProxyServer.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_SERVER"));
			labelOutboundProxyPort = new RalvinixLabel();
			labelOutboundProxyPort.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
			labelTransportProtocol = new RalvinixLabel();
			labelTransportProtocol.setText(UtilLocale.getString("TXT_TRANSPORT_PROTOCOL"));

			labelProxyServer.setBounds(30, 30, 180, 16);
			labelProxyPort.setBounds(30, 60, 180, 16);
			labelRegistrarServer.setBounds(30, 90, 180, 16);
			labelRegistrarPort.setBounds(30, 120, 180, 16);
			labelRegistrationPeriod.setBounds(30, 150, 180, 16);
			// 305 = 220 + 80 + 5: the unit label starts five pixels after the right edge of the
			// 80-wide registration period field.
			labelUnitSec.setBounds(305, 150, 31, 16);
			labelSIPGruu.setBounds(30, 180, 180, 31);
			labelOutboundProxyServer.setBounds(30, 210, 180, 16);
			labelOutboundProxyPort.setBounds(30, 240, 180, 16);
			labelTransportProtocol.setBounds(30, 270, 180, 16);

			panelGeneralBasic.add(labelProxyServer);
			panelGeneralBasic.add(getTextFieldProxyServer());
			panelGeneralBasic.add(labelProxyPort);
			panelGeneralBasic.add(getTextFieldProxyPort());
			panelGeneralBasic.add(labelRegistrarServer);
			panelGeneralBasic.add(getTextFieldRegistrarServer());
			panelGeneralBasic.add(labelRegistrarPort);
			panelGeneralBasic.add(getTextFieldRegistrarPort());
			panelGeneralBasic.add(labelRegistrationPeriod);
			panelGeneralBasic.add(getTextFieldRegistrationPeriod());
			panelGeneralBasic.add(labelUnitSec);
			panelGeneralBasic.add(labelSIPGruu);
			panelGeneralBasic.add(getCheckBoxGruu());
			panelGeneralBasic.add(labelOutboundProxyServer);
			panelGeneralBasic.add(getTextFieldOutboundProxyServer());
			panelGeneralBasic.add(labelOutboundProxyPort);
			panelGeneralBasic.add(getTextFieldOutboundProxyPort());
			panelGeneralBasic.add(labelTransportProtocol);
			panelGeneralBasic.add(getComboBoxTransportProtocol());
			
			// Seven keys, the BasicSIPType names, link each label and field to the Basic bar, so a
			// server error naming such an attribute can mark the field and put this bar into its
			// error state. The Gruu check box and the transport combo have no key.
			if(isEditable) {
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyServer.toString(), labelProxyServer, textFieldProxyServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyPort.toString(), labelProxyPort, textFieldProxyPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regServer.toString(), labelRegistrarServer, textFieldRegistrarServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPort.toString(), labelRegistrarPort, textFieldRegistrarPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyServer.toString(), labelOutboundProxyServer, textFieldOutboundProxyServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyPort.toString(), labelOutboundProxyPort, textFieldOutboundProxyPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPeriod.toString(), labelRegistrationPeriod, textFieldRegistrationPeriod, panelBasicButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelGeneralBasic);
			}
		}
		
		return panelGeneralBasic;
	}


	private GuiUtilTextField getTextFieldProxyServer() {
		if(textFieldProxyServer == null) {
			// Host fields are 150 wide, port fields 50 and the period field 80. All sit at x 220
			// on the row of their label.
			textFieldProxyServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldProxyServer.setBounds(220, 30, 150, 18);
		}
		
		return textFieldProxyServer;
	}


	private GuiUtilTextField getTextFieldProxyPort() {
		if(textFieldProxyPort == null) {
			textFieldProxyPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldProxyPort.setBounds(220, 60, 50, 18);
		}
		
		return textFieldProxyPort;
	}


	private GuiUtilTextField getTextFieldRegistrarServer() {
		if(textFieldRegistrarServer == null) {
			textFieldRegistrarServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarServer.setBounds(220, 90, 150, 18);
		}
		
		return textFieldRegistrarServer;
	}


	private GuiUtilTextField getTextFieldRegistrarPort() {
		if(textFieldRegistrarPort == null) {
			textFieldRegistrarPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarPort.setBounds(220, 120, 50, 18);
		}
		
		return textFieldRegistrarPort;
	}


	private GuiUtilTextField getTextFieldRegistrationPeriod() {
		if(textFieldRegistrationPeriod == null) {
			textFieldRegistrationPeriod = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrationPeriod.setBounds(220, 150, 80, 18);
		}
		
		return textFieldRegistrationPeriod;
	}


	private GuiUtilCheckBox getCheckBoxGruu() {
		if(checkBoxGruu == null) {
			// The check box constructor takes the change handler and an x, y position. x 215 is
			// five pixels left of the text fields, the same offset the check box constants use.
			checkBoxGruu = new GuiUtilCheckBox(panelBasicButtonBar.utilChangeHandler, 215, 180);
		}
		
		return checkBoxGruu;
	}

	
	private RalvinixPanel getPanelRegTrafficShaping() {
		
		if(panelRegTrafficShaping == null) {
			// Null layout with preferred, minimum and maximum all 780 by 190. The tab's vertical
			// BoxLayout keeps the panel exactly that size, and the inputs sit at absolute
			// positions.
			panelRegTrafficShaping = new RalvinixPanel();
			panelRegTrafficShaping.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRegTrafficShaping.setLayout(null);
			Dimension size = new Dimension(780, 190);
			panelRegTrafficShaping.setPreferredSize(size);
			panelRegTrafficShaping.setMaximumSize(size);
			panelRegTrafficShaping.setMinimumSize(size);

			labelRegTrafficShapingMaxReg = new RalvinixLabel();
			labelRegTrafficShapingMaxReg.setText(UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"));
			labelRegTrafficShapingWaitingTime = new RalvinixLabel();
			labelRegTrafficShapingWaitingTime.setText(UtilLocale.getString("TXT_WAITING_TIME"));
			labelUnitMsec3 = new RalvinixLabel();
			labelUnitMsec3.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));
			RalvinixLabel labelRegTrafficShapingSpreadRegRenewal = new RalvinixLabel();
			labelRegTrafficShapingSpreadRegRenewal.setTextHtml(UtilLocale.getString("TXT_SPREAD_REGISTRATION_RENEWALS"));
			RalvinixLabel labelRegTrafficShapingRenewalTimer = new RalvinixLabel();
			labelRegTrafficShapingRenewalTimer.setText(UtilLocale.getString("TXT_RENEWAL_TIMER"));
			RalvinixLabel labelUnitSec5 = new RalvinixLabel();
			labelUnitSec5.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			
			// Labels are 230 wide at x 30, inputs are at 270 and the check box at 265. The
			// millisecond unit at 335 follows the 60-wide waiting time field (270 + 60 + 5), and
			// the seconds unit at 355 follows the 80-wide renewal timer (270 + 80 + 5).
			labelRegTrafficShapingMaxReg.setBounds(30, 30, 230, 16);
			labelRegTrafficShapingWaitingTime.setBounds(30, 60, 230, 16);
			labelUnitMsec3.setBounds(335, 60, 46, 16);
			labelRegTrafficShapingSpreadRegRenewal.setBounds(30, 90, 230, 31);
			labelRegTrafficShapingRenewalTimer.setBounds(30, 130, 230, 16);
			labelUnitSec5.setBounds(355, 130, 46, 16);

			panelRegTrafficShaping.add(labelRegTrafficShapingMaxReg);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingMaxReg());
			panelRegTrafficShaping.add(labelRegTrafficShapingWaitingTime);
			panelRegTrafficShaping.add(labelUnitMsec3);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingWaitingTime());
			panelRegTrafficShaping.add(labelRegTrafficShapingSpreadRegRenewal);
			panelRegTrafficShaping.add(getCheckBoxRegTrafficShapingSpreadRegRenewal());
			panelRegTrafficShaping.add(labelRegTrafficShapingRenewalTimer);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingRenewalTimer());
			panelRegTrafficShaping.add(labelUnitSec5);
			
			if(isEditable) {
				// toString and name are both used as keys here. The error handler compares them
				// with the raw bad attribute, so each must equal the attribute name the server
				// reports. The waiting time uses the prefixed key instead.
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.maxRegistrations.toString(), labelRegTrafficShapingMaxReg, textFieldRegTrafficShapingMaxReg, panelTrafficShapingButtonBar);
				utilErrorComp.put(KEY_REG_TRAFFIC_SHAPE_TIMEOUT, labelRegTrafficShapingWaitingTime, textFieldRegTrafficShapingWaitingTime, panelTrafficShapingButtonBar);
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.renewalTimer.name(), labelRegTrafficShapingRenewalTimer, textFieldRegTrafficShapingRenewalTimer, panelTrafficShapingButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelRegTrafficShaping);
			}
		}
		
		return panelRegTrafficShaping;
	}

    /**
     *  This method initializes textFieldRegTrafficShapingMaxReg
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldRegTrafficShapingMaxReg() {
        if (textFieldRegTrafficShapingMaxReg == null) {
            // Both the maximum registrations field and the waiting time field are 60 wide at x
            // 270, on rows 30 and 60.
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
            // The listener is added only in editable mode. It reacts to setSelected as well as to
            // clicks, so the RegTrafficShape notification also updates the renewal timer's enabled
            // state when it sets this box. changeTrafficShaping reads the timer only while the
            // timer is enabled.
            checkBoxRegTrafficShapingSpreadRegRenewal = new GuiUtilCheckBox(panelTrafficShapingButtonBar.utilChangeHandler, 265, 90);
            if (isEditable) {
                checkBoxRegTrafficShapingSpreadRegRenewal.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent event) {
                        if (checkBoxRegTrafficShapingSpreadRegRenewal.isSelected()) {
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
        // With lineSeperation 30 the border panel gets 3*30+5 = 95, enough for the field rows at y
        // 30 and 60. panelPortRange is assigned before the four getters run, because each
        // PortRangeFields constructor adds its widgets to it directly.
        if (panelPortRange == null) {
            int lineSeperation=30;
            panelPortRange = new GuiUtilBorderPanel(3*lineSeperation+5, UtilLocale.getString("TXT_LOCAL_PORT_RANGE"));
            // The order only fixes creation. Each position comes from the x, y passed to
            // PortRangeFields: two columns at x 30 and 400, with UDP/TCP on row 30 and TLS on row
            // 60.
            getPortRangeFieldsPpUserUdpTcp();
            getPortRangeFieldsConfRoomUdpTcp();
            getPortRangeFieldsPpUserTls();
            getPortRangeFieldsConfRoomTls();
            if (isEditable) {
                // The bare element name is tied to the start field and is used when a server error
                // names a whole range. The error handler then marks that range's end field as
                // well.
                utilErrorComp.put(OmiMessage.elemIds.userUdpTcp.name(), portRangeFieldsPpUserUdpTcp.labelTitle, portRangeFieldsPpUserUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.userTls.name(), portRangeFieldsPpUserTls.labelTitle, portRangeFieldsPpUserTls.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomUdpTcp.name(), portRangeFieldsConfRoomUdpTcp.labelTitle, portRangeFieldsConfRoomUdpTcp.textFieldStart, panelBasicButtonBar);
                utilErrorComp.put(OmiMessage.elemIds.confRoomTls.name(), portRangeFieldsConfRoomTls.labelTitle, portRangeFieldsConfRoomTls.textFieldStart, panelBasicButtonBar);

                // The combined keys join enum names without a separator; for example userUdpTcp +
                // startPort gives userUdpTcpstartPort. The error handler builds the same strings
                // from the bad attribute and the element name found in the info text, so both
                // sides must keep this exact concatenation.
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
            // Title, start field, separator and end field for the user UDP/TCP range go to column
            // x 30, row y 30.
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
            // The conference room UDP/TCP range takes the right column at x 400, on the same row
            // as the user UDP/TCP range.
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
    private RalvinixPanel getTabAdvanced() {
        if (tabAdvanced == null) {
            tabAdvanced = new RalvinixPanel();
            tabAdvanced.setLayout(new BoxLayout(tabAdvanced, BoxLayout.Y_AXIS));
            // The bar is created first, because the general inputs and the semi-attended transfer
            // combo and check box take its change handler.
            getPanelAdvancedButtonBar();
            tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
            tabAdvanced.add(getPanelAdvanced());
            tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
            // The semi-attended section is built only with this flag, and it gets 20 pixels of
            // space above it from the two 10-pixel areas in a row. changeAdvanced and the
            // AdvancedSIP notification check the same flag before using its combo and check box,
            // which stay null otherwise.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
                tabAdvanced.add(Box.createRigidArea(new Dimension(0,10)));
                tabAdvanced.add(getPanelSemiAttendedTransfer());
            }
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
    private GuiUtilBorderPanel getPanelAdvanced() {
        if (panelAdvanced == null) {
            int lineSeperation=30;
            // The height is 11*30+15 = 345, which covers rows up to y 310. Left labels sit at x 30
            // with inputs at 260 (check boxes 255). Right labels are right-aligned at x 410 over
            // 220 pixels so they end at 630, next to inputs at 650 (check boxes 645), with units
            // at 700.
            panelAdvanced = new GuiUtilBorderPanel(11*lineSeperation+15, UtilLocale.getString("TXT_GENERAL"));
            RalvinixLabel labelRemoveRoute = new RalvinixLabel();
            labelRemoveRoute.setBounds(30, lineSeperation, 220, 16);
            labelRemoveRoute.setText(UtilLocale.getString("TXT_REMOVE_ROUTE"));
            RalvinixLabel labelUserAgentInfo = new RalvinixLabel();
            labelUserAgentInfo.setBounds(410, lineSeperation, 220, 16);
            labelUserAgentInfo.setText(UtilLocale.getString("TXT_USER_AGENT_INFO"));
            labelUserAgentInfo.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelXRalvinixIdInfo = new RalvinixLabel();
            labelXRalvinixIdInfo.setBounds(30, 2*lineSeperation, 220, 16);
            labelXRalvinixIdInfo.setText(UtilLocale.getString("TXT_X_RALVINIX_ID_INFO"));
            // The user agent compatibility caption is split over two right-aligned labels at y 60
            // and 75, beside the single check box at y 60.
            RalvinixLabel labelUserAgentCompatibility_1 = new RalvinixLabel();
            labelUserAgentCompatibility_1.setBounds(410, 2*lineSeperation, 220, 16);
            labelUserAgentCompatibility_1.setText(UtilLocale.getString("TXT_USER_AGENT_COMPATIBILITY__LINE_1"));
            labelUserAgentCompatibility_1.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUserAgentCompatibility_2 = new RalvinixLabel();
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
            // The retry timer labels are 31 high with HTML text so they can wrap. The failed retry
            // row stays on the grid at 4*30 = 120.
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
            // The timeout retry row sits at 155 instead of 150, 35 pixels below the 31-high failed
            // retry label above it.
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
            // 6*30+5+30 gives 215.
            labelCallRejectStateCodeUsr.setBounds(30, 6*lineSeperation+5+lineSeperation, 220, 30);
            labelCallRejectStateCodeUsr.setText("<html>"+UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR")+"</html>");
            // The device call reject caption spans two 15-high labels at y 215 and 230. Only the
            // first is registered with utilErrorComp, so its text names the field in error
            // messages.
            RalvinixLabel labelCallRejectStateCode_1_Line_1 = new RalvinixLabel();
            labelCallRejectStateCode_1_Line_1.setBounds(410, 6*lineSeperation+5+lineSeperation, 220, 15);
            labelCallRejectStateCode_1_Line_1.setText(UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE"));
            labelCallRejectStateCode_1_Line_1.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelCallRejectStateCode_1_Line_2 = new RalvinixLabel();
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
            // This label starts at 380 and is 250 wide, so it also ends at 630 like the
            // right-aligned column. Its unit sits at 735 because the period field is 80 wide (650
            // + 80 + 5).
            labelExplicitMWISubscriptionPeriod.setBounds(380, 310, 250, 16);
            labelExplicitMWISubscriptionPeriod.setText(UtilLocale.getString("TXT_EXPLICIT_MWI_SUBSCRIPTION_PERIOD"));
            labelExplicitMWISubscriptionPeriod.setHorizontalAlignment(RalvinixLabel.RIGHT);
            RalvinixLabel labelUnitSecond_5 = new RalvinixLabel();
            labelUnitSecond_5.setBounds(735, 310, 31, 16);
            labelUnitSecond_5.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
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
                // Ten text fields get keys from AdvancedSIPType. The check boxes and combos are
                // not registered.
                utilErrorComp.put(OmiMessage.AdvancedSIPType.dialTerminator.toString(), labelDialTerminator, textFieldDialTerminator, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.regTimeoutRetryTimer.toString(), labelRegistrationTimeoutRetryTimer, textFieldRegistrationTimeoutRetryTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.regFailedRetryTimer.toString(), labelRegistrationFailedRetryTimer, textFieldRegistrationFailedRetryTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.transactionTimer.toString(), labelTransactionTimer, textFieldTransactionTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.blacklistTimeout.toString(), labelBlacklistTimeOut, textFieldBlacklistTimeOut, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeUsr.toString(), labelCallRejectStateCodeUsr, textFieldCallRejectStateCodeUsr, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.callRejectStateCodeDev.toString(), labelCallRejectStateCode_1_Line_1, textFieldCallRejectStateCodeDev, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.sessionTimer.toString(), labelSessionTimer, textFieldSessionTimer, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.incomingCallTimeout.toString(), labelIncomingCallTimeout, textFieldIncomingCallTimeout, panelAdvancedButtonBar);
                utilErrorComp.put(OmiMessage.AdvancedSIPType.mwiSubscriptionPeriod.toString(), labelExplicitMWISubscriptionPeriod, textFieldMWISubscriptionPeriod, panelAdvancedButtonBar);
            }
            else {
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
    private GuiUtilCheckBox getCheckBoxRemoveRoute() {
        if (checkBoxRemoveRoute == null) {
            // Left-column check boxes sit at x 255 and right-column ones at 645, five pixels left
            // of the text field columns at 260 and 650.
            checkBoxRemoveRoute = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 30);
        }
        return checkBoxRemoveRoute;
    }
    /**
     *  This method initializes checkBoxUserAgentInfo
     *
     * @return  com.ralvinix.oamp.guiutil.GuiUtilCheckBox
     */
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
    private GuiUtilCheckBox getCheckBoxXRalvinixIdInfo() {
        if (checkBoxXRalvinixIdInfo == null) {
            checkBoxXRalvinixIdInfo = new GuiUtilCheckBox(panelAdvancedButtonBar.utilChangeHandler, 255, 60);
        }
        return checkBoxXRalvinixIdInfo;
    }

	/**
	 * This method initializes checkBoxUserAgentCompatibility
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxUserAgentCompatibility() {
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
			// Left-column text fields are 46 wide at x 260, on the row of their label.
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
			// Right-column text fields are 46 wide at x 650, so the unit labels at 700 start four
			// pixels after them.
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
			// The item positions carry the meaning. changeAdvanced maps index 0 to PAssertIdentity
			// and index 1 to fromTo, and the AdvancedSIP notification selects by the same indexes,
			// so inserting an item shifts both mappings. The items are added before
			// activateActionListener is called.
			comboBoxDetermineRemoteParty = new GuiUtilComboBox(
					panelAdvancedButtonBar.utilChangeHandler);
			comboBoxDetermineRemoteParty.setBounds(260, 190, 135, 20);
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
			// The MWI subscription period field is 80 wide, wider than the other right-column
			// fields, and is read through the long parse helper.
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
		if (panelSemiAttendedTransfer == null) {
			// The section height of 65 holds one row at y 30: the transfer mode combo on the left
			// and the refer check box on the right.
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
			// Blind and Attended sit at indexes 0 and 1 and follow the same index mapping in
			// changeAdvanced and the notification as the remote party combo. Besides the
			// GuiUtilComboBox change tracking, a plain listener drives the refer check box.
			comboBoxSemiAttendedTransferMode = new GuiUtilComboBox(
					panelAdvancedButtonBar.utilChangeHandler);
			comboBoxSemiAttendedTransferMode.setBounds(260, 30, 135, 20);
			comboBoxSemiAttendedTransferMode.addItem("Blind");
			comboBoxSemiAttendedTransferMode.addItem("Attended");
			comboBoxSemiAttendedTransferMode.activateActionListener();
			comboBoxSemiAttendedTransferMode.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							// Compares the selection with
							// SemiAttendedTransferModeType.Blind.toString(). On a match the refer
							// check box is enabled, but only in editable mode, so a read-only
							// panel stays disabled; any other selection disables it in both modes.
							// The listener is added in both modes, which is why it checks
							// isEditable itself.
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
			// The bar is created first for the backup inputs. Unlike the other tabs, no spacer
			// separates the 430-high panel from the bar.
			getPanelBackupButtonBar();
			tabBackup.add(Box.createRigidArea(new Dimension(0,10)));
			tabBackup.add(getPanelBackup());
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
			// Null layout, fixed at 780 by 430: fourteen rows 30 pixels apart from y 10 to y 400.
			// Labels are 230 wide at x 30, inputs are at 270 and the check box is at 265.
			panelBackup.setLayout(null);
			panelBackup.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelBackup.setPreferredSize(new Dimension(780, 430));
			panelBackup.setMaximumSize(new Dimension(780, 430));
			panelBackup.setMinimumSize(new Dimension(780, 430));
			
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
			// 324 = 270 + 50 + 4, just past the 50-wide failover time field.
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
			
			if (isEditable) {
				// Thirteen keys from BackupSIPType cover every text field. Only the failover check
				// box has none.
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
				UtilSetPanelEditable.setDisabled(panelBackup);
			}

		}
		return panelBackup;
	}

	/**
	 * This method initializes textFieldSecondProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldSecondProxyServer() {
		if (textFieldSecondProxyServer == null) {
			textFieldSecondProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondProxyServer.setBounds(270, 10, 150, 18);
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
			textFieldSecondProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldSecondProxyPort.setBounds(270, 40, 50, 18);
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
			textFieldSecondRegistrarServer.setBounds(270, 70, 150, 18);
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
			textFieldSecondRegistrarPort.setBounds(270, 100, 50, 18);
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
			textFieldSecondOutboundProxyServer.setBounds(270, 130, 150, 18);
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
			textFieldSecondOutboundProxyPort.setBounds(270, 160, 50, 18);
		}
		return textFieldSecondOutboundProxyPort;
	}

	/**
	 * This method initializes textFieldThirdProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdProxyServer() {
		if (textFieldThirdProxyServer == null) {
			textFieldThirdProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdProxyServer.setBounds(270, 190, 150, 18);
		}
		return textFieldThirdProxyServer;
	}

	/**
	 * This method initializes textFieldThirdProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdProxyPort() {
		if (textFieldThirdProxyPort == null) {
			textFieldThirdProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdProxyPort.setBounds(270, 220, 50, 18);
		}
		return textFieldThirdProxyPort;
	}

	/**
	 * This method initializes textFieldThirdRegistrarServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdRegistrarServer() {
		if (textFieldThirdRegistrarServer == null) {
			textFieldThirdRegistrarServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdRegistrarServer.setBounds(270, 250, 150, 18);
		}
		return textFieldThirdRegistrarServer;
	}

	/**
	 * This method initializes textFieldThirdRegistrarPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdRegistrarPort() {
		if (textFieldThirdRegistrarPort == null) {
			textFieldThirdRegistrarPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdRegistrarPort.setBounds(270, 280, 50, 18);
		}
		return textFieldThirdRegistrarPort;
	}

	/**
	 * This method initializes textFieldThirdOutboundProxyServer	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdOutboundProxyServer() {
		if (textFieldThirdOutboundProxyServer == null) {
			textFieldThirdOutboundProxyServer = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdOutboundProxyServer.setBounds(270, 310, 150, 18);
		}
		return textFieldThirdOutboundProxyServer;
	}
	/**
	 * This method initializes textFieldThirdOutboundProxyPort	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldThirdOutboundProxyPort() {
		if (textFieldThirdOutboundProxyPort == null) {
			textFieldThirdOutboundProxyPort = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldThirdOutboundProxyPort.setBounds(270, 340, 50, 18);
		}
		return textFieldThirdOutboundProxyPort;
	}

	/**
	 * This method initializes checkBoxFailover	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilCheckBox	
	 */    
	private GuiUtilCheckBox getCheckBoxFailover() {
		if (checkBoxFailover == null) {
			checkBoxFailover = new GuiUtilCheckBox(panelBackupButtonBar.utilChangeHandler, 265, 370);
		}
		return checkBoxFailover;
	}

	/**
	 * This method initializes textFieldFailoverTime	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilTextField	
	 */    
	private GuiUtilTextField getTextFieldFailoverTime() {
		if (textFieldFailoverTime == null) {
			textFieldFailoverTime = new GuiUtilTextField(panelBackupButtonBar.utilChangeHandler);
			textFieldFailoverTime.setBounds(270, 400, 50, 18);
			// The tooltip shows the range 1 to 60. changeBackup applies no such bound of its own
			// and only runs the field through the toolsSystem parse helper.
			textFieldFailoverTime.setToolTipText("1 .. 60");
		}
		return textFieldFailoverTime;
	}

	/**
	 * This method initializes tabRTP	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getTabRTP() {
		if (null == tabRTP) {
			tabRTP = new RalvinixPanel();
			tabRTP.setLayout(new BoxLayout(tabRTP, BoxLayout.Y_AXIS));
			// With the bar present, a 50-pixel spacer separates it from the 370-high RTP panel.
			getPanelRTPButtonBar();
			tabRTP.add(Box.createRigidArea(new Dimension(0,10)));
			tabRTP.add(getPanelRTP());
			if (isEditable) {
				tabRTP.add(Box.createRigidArea(new Dimension(0,50)));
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
		if (null == panelRTP) {
			panelRTP = new RalvinixPanel();
			// Rows at y 30 to 180, 30 pixels apart, hold the port base, four codecs and the packet
			// time. The four check boxes below step by 40 from 220 to 340 because their labels are
			// 31 high. Labels are 195 wide at x 30, inputs are at 240 and check boxes at 235.
			panelRTP.setLayout(null);
			panelRTP.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRTP.setPreferredSize(new Dimension(780, 370));
			panelRTP.setMaximumSize(new Dimension(780, 370));
			panelRTP.setMinimumSize(new Dimension(780, 370));

			labelPortBase = new RalvinixLabel();
			labelPortBase.setBounds(30, 30, 195, 16);
			labelPortBase.setText(UtilLocale.getString("TXT_RTP_PORT_BASE"));
			labelPreferredCodec1 = new RalvinixLabel();
			labelPreferredCodec1.setBounds(30, 60, 195, 16);
			labelPreferredCodec1.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 1");
			labelPreferredCodec2 = new RalvinixLabel();
			labelPreferredCodec2.setBounds(30, 90, 195, 16);
			labelPreferredCodec2.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 2");
			labelPreferredCodec3 = new RalvinixLabel();
			labelPreferredCodec3.setBounds(30, 120, 195, 16);
			labelPreferredCodec3.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 3");
			labelPreferredCodec4 = new RalvinixLabel();
			labelPreferredCodec4.setBounds(30, 150, 195, 16);
			labelPreferredCodec4.setText(UtilLocale.getString("TXT_PREFERRED_CODEC") + " 4");

			labelPacketTime = new RalvinixLabel();
			labelPacketTime.setBounds(30, 180, 195, 16);
			labelPacketTime.setText(UtilLocale.getString("TXT_PREFERRED_PACKET_TIME"));
			labelUnitMsec2 = new RalvinixLabel();
			// 350 = 240 + 105 + 5, just after the 105-wide packet time combo.
			labelUnitMsec2.setBounds(350, 180, 46, 16);
			labelUnitMsec2.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));

			labelSilenceSuppression = new RalvinixLabel();
			labelSilenceSuppression.setBounds(30, 220, 195, 31);
			labelSilenceSuppression.setText(UtilLocale.getString("TXT_SILENCE_SUPPRESSION"));
			labelReceiverPrecedence = new RalvinixLabel();
			labelReceiverPrecedence.setBounds(30, 260, 195, 31);
			labelReceiverPrecedence.setText("<html>" + UtilLocale.getString("TXT_RECEIVER_PRECEDENCE_ON_CODEC_NEGOTIATION") + "</html>");
			labelComfNoisePktElim = new RalvinixLabel();
			labelComfNoisePktElim.setBounds(30, 300, 195, 31);
			labelComfNoisePktElim.setText("<html>" + UtilLocale.getString("TXT_ELIMINATE_COMFORT_NOISE_PACKETS") + "</html>");
			labelSingleCodecReply = new RalvinixLabel();
			labelSingleCodecReply.setBounds(30, 340, 195, 31);
			labelSingleCodecReply.setText("<html>" + UtilLocale.getString("TXT_SINGLE_CODEC_REPLY_IN_SDP") + "</html>");

			panelRTP.add(labelPortBase);
			panelRTP.add(getTextFieldPortBase());
			panelRTP.add(labelPreferredCodec1);
			panelRTP.add(getComboBoxPreferredCodec1());
			panelRTP.add(labelPreferredCodec2);
			panelRTP.add(getComboBoxPreferredCodec2());
			panelRTP.add(labelPreferredCodec3);
			panelRTP.add(getComboBoxPreferredCodec3());
			panelRTP.add(labelPreferredCodec4);
			panelRTP.add(getComboBoxPreferredCodec4());
			panelRTP.add(labelPacketTime);
			panelRTP.add(getComboBoxPacketTime());
			panelRTP.add(labelUnitMsec2);
			panelRTP.add(labelSilenceSuppression);
			panelRTP.add(getCheckBoxSilenceSuppression());
			panelRTP.add(labelReceiverPrecedence);
			panelRTP.add(getCheckBoxReceiverPrecedence());
			panelRTP.add(labelComfNoisePktElim);
			panelRTP.add(getCheckBoxComfNoisePktElim());
			panelRTP.add(labelSingleCodecReply);
			panelRTP.add(getCheckBoxSingleCodecReply());

			if (isEditable) {
				// Only the port base is registered. The codecs, the packet time and the check
				// boxes have no key.
				utilErrorComp.put(OmiMessage.attribIds.portBase.toString(), labelPortBase, textFieldPortBase, panelRTPButtonBar);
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
	 * This method initializes comboBoxPreferredCodec1	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec1() {
		if (null == comboBoxPreferredCodecs[0]) {
			comboBoxPreferredCodecs[0] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[0].setBounds(240, 60, 105, 20);
			// The model holds every CodecType value in declaration order, and codec 1 then loses
			// None, so the first preference can never be None. The RTP notification may still try
			// to select None here when no codecs arrive; JComboBox ignores a non-editable
			// selection that is not in the list.
			comboBoxPreferredCodecs[0].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[0].removeItem(OmiMessage.CodecType.None);
			// activateActionListener is never called for the RTP combos. Instead each plain
			// listener activates the RTP bar's handler, gated by enableChangeHandler.
			comboBoxPreferredCodecs[0].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[0];
	}

	/**
	 * This method initializes comboBoxPreferredCodec2	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec2() {
		if (null == comboBoxPreferredCodecs[1]) {
			comboBoxPreferredCodecs[1] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[1].setBounds(240, 90, 105, 20);
			// Codecs 2 to 4 keep None in their list, so a lower preference can be left empty.
			comboBoxPreferredCodecs[1].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[1].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[1];
	}

	/**
	 * This method initializes comboBoxPreferredCodec3	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec3() {
		if (null == comboBoxPreferredCodecs[2]) {
			comboBoxPreferredCodecs[2] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[2].setBounds(240, 120, 105, 20);
			comboBoxPreferredCodecs[2].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[2].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[2];
	}

	/**
	 * This method initializes comboBoxPreferredCodec4	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPreferredCodec4() {
		if (null == comboBoxPreferredCodecs[3]) {
			comboBoxPreferredCodecs[3] = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPreferredCodecs[3].setBounds(240, 150, 105, 20);
			comboBoxPreferredCodecs[3].setModel(new DefaultComboBoxModel<OmiMessage.CodecType>(OmiMessage.CodecType.values()));
			comboBoxPreferredCodecs[3].addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (enableChangeHandler) {
						panelRTPButtonBar.utilChangeHandler.activate();
					}
				}
			});
		}
		return comboBoxPreferredCodecs[3];
	}

	/**
	 * This method initializes comboBoxPacketTime	
	 * 	
	 * @return com.ralvinix.oamp.guiutil.GuiUtilComboBox	
	 */
	private GuiUtilComboBox getComboBoxPacketTime() {
		if (null == comboBoxPacketTime) {
			comboBoxPacketTime = new GuiUtilComboBox(panelRTPButtonBar.utilChangeHandler);
			comboBoxPacketTime.setBounds(240, 180, 105, 20);
			// The items are the string values of RTPPacketTimeEnum in declaration order. changeRTP
			// parses the selected item with Integer.parseInt, and the notification selects by
			// Integer.toString of the stored time. For a time of 20 to be selected, the item must
			// read exactly 20, so each getStrVal must be the plain decimal form.
			for (int i=0; i<OmiMessage.RTPPacketTimeEnum.values().length; i++) {
				comboBoxPacketTime.addItem(OmiMessage.RTPPacketTimeEnum.values()[i].getStrVal());
			}
			comboBoxPacketTime.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
		if (null == checkBoxSilenceSuppression) {
			// RTP check boxes sit at x 235, five pixels left of the RTP inputs at 240, on rows
			// 220, 260, 300 and 340.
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
		if (null == checkBoxReceiverPrecedence) {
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
		if (null == checkBoxComfNoisePktElim) {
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
		if (null == checkBoxSingleCodecReply) {
			checkBoxSingleCodecReply = new GuiUtilCheckBox(panelRTPButtonBar.utilChangeHandler, 235, 340);
		}
		return checkBoxSingleCodecReply;
	}

	/**
	 * This method initializes tabDTMF	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getTabDTMF() {
		if (null == tabDTMF) {
			tabDTMF = new RalvinixPanel();
			tabDTMF.setLayout(new BoxLayout(tabDTMF, BoxLayout.Y_AXIS));
			// The 270-pixel spacer moves the bar below the 140-high DTMF panel. It is added only
			// together with the bar.
			getPanelDTMFButtonBar();
			tabDTMF.add(Box.createRigidArea(new Dimension(0,10)));
			tabDTMF.add(getPanelDTMF());
			if (isEditable) {
				tabDTMF.add(Box.createRigidArea(new Dimension(0,270)));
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
		if (null == panelDTMF) {
			panelDTMF = new RalvinixPanel();
			// Fixed at 780 by 140. Labels are 140 wide at x 30, and inputs are at x 180 (check box
			// 175) on rows 30, 60 and 90.
			panelDTMF.setLayout(null);
			panelDTMF.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelDTMF.setPreferredSize(new Dimension(780, 140));
			panelDTMF.setMaximumSize(new Dimension(780, 140));
			panelDTMF.setMinimumSize(new Dimension(780, 140));

			labelOutOfBand = new RalvinixLabel();
			labelOutOfBand.setBounds(30, 30, 140, 16);
			labelOutOfBand.setText(UtilLocale.getString("TXT_OUT_OF_BAND"));
			labelMethod = new RalvinixLabel();
			labelMethod.setBounds(30, 60, 140, 16);
			labelMethod.setText(UtilLocale.getString("TXT_METHODE"));
			labelDTMFPayloadType = new RalvinixLabel();
			labelDTMFPayloadType.setBounds(30, 90, 140, 16);
			labelDTMFPayloadType.setText(UtilLocale.getString("TXT_PAYLOAD_TYPE"));

			panelDTMF.add(labelOutOfBand);
			panelDTMF.add(getCheckBoxOutOfBand());
			panelDTMF.add(labelMethod);
			panelDTMF.add(getComboBoxMethod());
			panelDTMF.add(labelDTMFPayloadType);
			panelDTMF.add(getTextFieldDTMFPayloadType());

			if (isEditable) {
				// The payload type is the only DTMF key. The out of band check box and the method
				// combo have none.
				utilErrorComp.put(OmiMessage.attribIds.payloadType.toString(), labelDTMFPayloadType, textFieldDTMFPayloadType, panelDTMFButtonBar);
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
		if (null == checkBoxOutOfBand) {
			checkBoxOutOfBand = new GuiUtilCheckBox(panelDTMFButtonBar.utilChangeHandler, 175, 30);
		}
		return checkBoxOutOfBand;
	}
	
	/**
	 * Getter of DTMF MethodList ComboBox
	 * 
	 * @return GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxMethod() {
		if (comboBoxMethod == null) {
			comboBoxMethod = new GuiUtilComboBox(panelDTMFButtonBar.utilChangeHandler);
			// Index 0 means RFC2833, 1 INFO and 2 Both. changeDTMF maps any other index, including
			// -1 for no selection, to RFC2833, and the DTMF notification selects index 0 for every
			// method other than INFO and Both.
			comboBoxMethod.setBounds(180, 60, 136, 20);
			comboBoxMethod.addItem("RTP (RFC2833)");
			comboBoxMethod.addItem("Info");
			comboBoxMethod.addItem(UtilLocale.getString("TXT_BOTH"));
			comboBoxMethod.activateActionListener();
		}
		return comboBoxMethod;
	}
	
	/**
	 * Getter of DTMF PayLoadType TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldDTMFPayloadType() {
		if (textFieldDTMFPayloadType == null) {
			textFieldDTMFPayloadType = new GuiUtilTextField(panelDTMFButtonBar.utilChangeHandler);
			textFieldDTMFPayloadType.setBounds(180, 90, 61, 18);
		}
		return textFieldDTMFPayloadType;
	}
	
	/**
	 * Getter of Tab-Panel for supplementary services
	 * 
	 * @return JPanel
	 */
	private RalvinixPanel getTabSupplServices() {
		if (tabSupplServices == null) {
			tabSupplServices = new RalvinixPanel();
			tabSupplServices.setLayout(new BoxLayout(tabSupplServices, BoxLayout.Y_AXIS));
			// Both sections take this bar's change handler, so the bar is created first. The bar
			// follows the misc section directly, without a spacer.
			getPanelSupplServicesButtonBar();
			tabSupplServices.add(Box.createRigidArea(new Dimension(0, 10)));
			tabSupplServices.add(getPanelSuppSrvCallBehaviour());
			tabSupplServices.add(Box.createRigidArea(new Dimension(0, 10)));
			tabSupplServices.add(getPanelSuppSrvMisc());
			if (isEditable) {
				tabSupplServices.add(panelSupplServicesButtonBar);
			}
		}
		return tabSupplServices;
	}
	
	/**
	 * Getter of border panel with supplementary service attributes regarding call behaviour
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSuppSrvCallBehaviour() {
		if (panelSuppSrvCallBehaviour == null) {
			// Rows are 35 pixels apart from y 20 to y 230 and use 31-high HTML labels. Text fields
			// at x 270 are 50 wide, and the unit labels sit at 330 = 270 + 50 + 10.
			panelSuppSrvCallBehaviour = new GuiUtilBorderPanel(265, UtilLocale.getString("TXT_CALL_BEHAVIOUR"));
			// labels and checkboxes
			// call transfer by hook (A142 compatibility mode)
			RalvinixLabel labelCallTransferByHook = new RalvinixLabel();
			labelCallTransferByHook.setBounds(30, 20, 220, 31);
			labelCallTransferByHook.setTextHtml(UtilLocale.getString("TXT_CALL_TRANSFER_BY_HOOK_A142D"));
			// call transfer by hook (6xxd compatibility mode)
			RalvinixLabel labelTransferByHook6xxd = new RalvinixLabel();
			labelTransferByHook6xxd.setBounds(30, 55, 220, 31);
			labelTransferByHook6xxd.setTextHtml(UtilLocale.getString("TXT_CALL_TRANSFER_BY_HOOK_6XXD"));
			// ringing on hold
			RalvinixLabel labelCheckBoxRingingOnHold = new RalvinixLabel();
			labelCheckBoxRingingOnHold.setBounds(30, 90, 220, 31);
			labelCheckBoxRingingOnHold.setTextHtml(UtilLocale.getString("TXT_RINGING_ON_HOLD"));
			// call reject on silent charging
			RalvinixLabel labelCJ = new RalvinixLabel();
			labelCJ.setBounds(30, 125, 220, 31);
			labelCJ.setTextHtml(UtilLocale.getString("TXT_CALL_REJECT_ON_SILENT_CHARGING"));
			// release info timer for active call
			RalvinixLabel labelReleaseInfoTimerActiveCall = new RalvinixLabel();
			labelReleaseInfoTimerActiveCall.setBounds(30, 160, 220, 31);
			labelReleaseInfoTimerActiveCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"));
			RalvinixLabel labelUnitATC = new RalvinixLabel();
			labelUnitATC.setBounds(330, 160, 31, 16);;
			labelUnitATC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// release info timer for hold call
			RalvinixLabel labelReleaseInfoTimerHoldCall = new RalvinixLabel();
			labelReleaseInfoTimerHoldCall.setBounds(30, 195, 220, 31);
			labelReleaseInfoTimerHoldCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"));
			RalvinixLabel labelUnitHTC = new RalvinixLabel();
			labelUnitHTC.setBounds(330, 195, 31, 16);;
			labelUnitHTC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// release info timer for failed call
			RalvinixLabel labelReleaseInfoTimerFailedCall = new RalvinixLabel();
			labelReleaseInfoTimerFailedCall.setBounds(30, 230, 220, 31);
			labelReleaseInfoTimerFailedCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"));
			RalvinixLabel labelUnitFTC = new RalvinixLabel();
			labelUnitFTC.setBounds(330, 230, 31, 16);;
			labelUnitFTC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// add all components to panel
			panelSuppSrvCallBehaviour.add(labelCallTransferByHook);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallTransferByHook());
			panelSuppSrvCallBehaviour.add(labelTransferByHook6xxd);
			panelSuppSrvCallBehaviour.add(getCheckBoxTransferByHook6xxd());
			panelSuppSrvCallBehaviour.add(labelCheckBoxRingingOnHold);
			panelSuppSrvCallBehaviour.add(getCheckBoxRingingOnHold());
			panelSuppSrvCallBehaviour.add(labelCJ);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallRejectOnSilentCharging());
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerActiveCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerActiveCall());
			panelSuppSrvCallBehaviour.add(labelUnitATC);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerHoldCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerHoldCall());
			panelSuppSrvCallBehaviour.add(labelUnitHTC);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerFailedCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerFailedCall());
			panelSuppSrvCallBehaviour.add(labelUnitFTC);
			if (isEditable) {
				// Only the three release info timers get keys, built with name(). The four check
				// boxes of this section have none.
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerActiveCall.name(), labelReleaseInfoTimerActiveCall, textFieldReleaseInfoTimerActiveCall, panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerHoldCall.name(), labelReleaseInfoTimerHoldCall, textFieldReleaseInfoTimerHoldCall, panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerFailedCall.name(), labelReleaseInfoTimerFailedCall, textFieldReleaseInfoTimerFailedCall, panelSupplServicesButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelSuppSrvCallBehaviour);
			}
		}
		return panelSuppSrvCallBehaviour;
	}
	
	/**
	 * Getter of CheckBoxCallTransferByHook for A142 compatibility 
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallTransferByHook() {
		if (checkBoxCallTransferByHook == null) {
			checkBoxCallTransferByHook = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallTransferByHook;
	}
	
	/**
	 * Getter of CheckBoxCallTransferByHook for 6xxd compatibility 
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxTransferByHook6xxd() {
		if (checkBoxTransferByHook6xxd == null) {
			checkBoxTransferByHook6xxd = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 55);
		}
		return checkBoxTransferByHook6xxd;
	}
	
	/**
	 * Getter of CheckBoxRingingOnHold
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxRingingOnHold() {
		if (checkBoxRingingOnHold == null) {
			checkBoxRingingOnHold = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 90);
		}
		return checkBoxRingingOnHold;
	}
	
	/**
	 * Getter of CheckBoxCallRejectOnSilentCharging
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallRejectOnSilentCharging() {
		if (checkBoxCallRejectOnSilentCharging == null) {
			checkBoxCallRejectOnSilentCharging = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 125);
		}
		return checkBoxCallRejectOnSilentCharging;
	}
	
	/**
	 * Getter of release info timer for actove call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerActiveCall() {
		if (textFieldReleaseInfoTimerActiveCall == null) {
			textFieldReleaseInfoTimerActiveCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerActiveCall.setBounds(270, 160, 50, 18);
		}
		return textFieldReleaseInfoTimerActiveCall;
	}
	
	/**
	 * Getter of release info timer for hold call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerHoldCall() {
		if (textFieldReleaseInfoTimerHoldCall == null) {
			textFieldReleaseInfoTimerHoldCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerHoldCall.setBounds(270, 195, 50, 18);
		}
		return textFieldReleaseInfoTimerHoldCall;
	}
	
	/**
	 * Getter of release info timer for failed call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerFailedCall() {
		if (textFieldReleaseInfoTimerFailedCall == null) {
			textFieldReleaseInfoTimerFailedCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerFailedCall.setBounds(270, 230, 50, 18);
		}
		return textFieldReleaseInfoTimerFailedCall;
	}
	
	/**
	 * Getter of panel for miscellaneous attributes (supplementary services)
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSuppSrvMisc() {
		if (panelSuppSrvMisc == null) {
			// Four check box rows 35 pixels apart from y 20. The info label with its icon at x 320
			// spans 400 by 47 beside the local line handling row. This section registers no error
			// keys, and its read-only branch only disables it.
			panelSuppSrvMisc = new GuiUtilBorderPanel(160, UtilLocale.getString("TXT_MISCELLANEOUS_20"));
			// labels and checkboxes
			// call forwarding / diversion
			RalvinixLabel labelCheckBoxCallForwardingDiversion = new RalvinixLabel();
			labelCheckBoxCallForwardingDiversion.setBounds(30, 20, 220, 31);
			labelCheckBoxCallForwardingDiversion.setTextHtml(UtilLocale.getString("TXT_CALL_FORWARDING_/_DIVERSION"));
			// local line handling
			RalvinixLabel labelCheckBoxLocalLineHandling = new RalvinixLabel();
			labelCheckBoxLocalLineHandling.setBounds(30, 55, 220, 31);
			labelCheckBoxLocalLineHandling.setTextHtml(UtilLocale.getString("TXT_LOCAL_LINE_HANDLING"));
			RalvinixLabel labelInfoLocalLineHandling = new RalvinixLabel();
			labelInfoLocalLineHandling.setBounds(320, 50, 400, 47);
			labelInfoLocalLineHandling.setTextHtml(UtilLocale.getString("TXT_INFO_SET_LOCAL_LINE_HANDLING"));
			labelInfoLocalLineHandling.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			// uri separator
			RalvinixLabel labelCheckBoxUriSeparator = new RalvinixLabel();
			labelCheckBoxUriSeparator.setBounds(30, 90, 220, 31);
			labelCheckBoxUriSeparator.setTextHtml(UtilLocale.getString("TXT_URI_SEPARATOR"));
			// re-register after fail over
			RalvinixLabel labelCheckBoxReRegisterAfterFailOver = new RalvinixLabel();
			labelCheckBoxReRegisterAfterFailOver.setBounds(30, 125, 220, 31);
			labelCheckBoxReRegisterAfterFailOver.setTextHtml(UtilLocale.getString("TXT_RE_REGISTER_AFTER_FAIL_OVER"));
			panelSuppSrvMisc.add(labelCheckBoxCallForwardingDiversion);
			panelSuppSrvMisc.add(getCheckBoxCallForwardingDiversion());
			panelSuppSrvMisc.add(labelCheckBoxLocalLineHandling);
			panelSuppSrvMisc.add(getCheckBoxLocalLineHandling());
			panelSuppSrvMisc.add(labelInfoLocalLineHandling);
			panelSuppSrvMisc.add(labelCheckBoxUriSeparator);
			panelSuppSrvMisc.add(getCheckBoxUriSeparator());
			panelSuppSrvMisc.add(labelCheckBoxReRegisterAfterFailOver);
			panelSuppSrvMisc.add(getCheckBoxReRegisterAfterFailOver());
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSuppSrvMisc);
			}
		}
		return panelSuppSrvMisc;
	}
	
	/**
	 * Getter of CheckBoxCallForwardingDiversion
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallForwardingDiversion() {
		if (checkBoxCallForwardingDiversion == null) {
			checkBoxCallForwardingDiversion = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallForwardingDiversion;
	}
	
	/**
	 * Getter of CheckBoxLocalLineHandling
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxLocalLineHandling() {
		if (checkBoxLocalLineHandling == null) {
			checkBoxLocalLineHandling = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 55);
		}
		return checkBoxLocalLineHandling;
	}
	
	/**
	 * Getter of CheckBoxUriSeparator
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxUriSeparator() {
		if (checkBoxUriSeparator == null) {
			checkBoxUriSeparator = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 90);
		}
		return checkBoxUriSeparator;
	}
	
	/**
	 * Getter of CheckBoxReRegisterAfterFailOver
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxReRegisterAfterFailOver() {
		if (checkBoxReRegisterAfterFailOver == null) {
			checkBoxReRegisterAfterFailOver = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 125);
		}
		return checkBoxReRegisterAfterFailOver;
	}
	
	/**
	 * Getter of Tab-Panel for conference servers
	 * 
	 * @return JPanel
	 */
	private RalvinixPanel getTabConference() {
		if (tabConference == null) {
			tabConference = new RalvinixPanel();
			tabConference.setLayout(new BoxLayout(tabConference, BoxLayout.Y_AXIS));
			// The bar sits below a 300-pixel spacer under the 110-high conference panel.
			getPanelConferenceButtonBar();
			tabConference.add(Box.createRigidArea(new Dimension(0, 10)));
			tabConference.add(getPanelConference());
			if (isEditable) {
				tabConference.add(Box.createRigidArea(new Dimension(0, 300)));
				tabConference.add(panelConferenceButtonBar);
			}
		}
		return tabConference;
	}
	
	/**
	 * Getter of panel for conference servers
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelConference() {
		if (panelConference == null) {
			// Null layout fixed at 780 by 110. Labels are 110 wide at x 30, and inputs are at x
			// 150: the 170-wide type combo and the 480-wide URI field.
			panelConference = new RalvinixPanel();
			panelConference.setLayout(null);
			panelConference.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelConference.setPreferredSize(new Dimension(780, 110));
			panelConference.setMaximumSize(new Dimension(780, 110));
			panelConference.setMinimumSize(new Dimension(780, 110));
			labelConferenceServerType = new RalvinixLabel();
			labelConferenceServerType.setBounds(30, 30, 110, 16);
			labelConferenceServerType.setText(UtilLocale.getString("TXT_SERVER_TYPE"));
			labelConferenceServerURI = new RalvinixLabel();
			labelConferenceServerURI.setBounds(30, 60, 110, 16);
			labelConferenceServerURI.setText(UtilLocale.getString("TXT_URL"));
			panelConference.add(labelConferenceServerType);
			panelConference.add(getComboBoxConferenceServerType());
			panelConference.add(labelConferenceServerURI);
			panelConference.add(getTextFieldConferenceServerURI());
			if (isEditable) {
				utilErrorComp.put(OmiMessage.ConferenceServerSIPType.conferenceServerURI.toString(), labelConferenceServerURI, textFieldConferenceServerURI, panelConferenceButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelConference);
			}
		}
		return panelConference;
	}
	
	/**
	 * Getter of ComboBox with server type for conference servers
	 * 
	 * @return GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxConferenceServerType() {
		if (comboBoxConferenceServerType == null) {
			comboBoxConferenceServerType = new GuiUtilComboBox(panelConferenceButtonBar.utilChangeHandler);
			comboBoxConferenceServerType.setBounds(150, 30, 170, 20);
			// set gui values
			OmiMessage.ConferenceServerSIPTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
			OmiMessage.ConferenceServerSIPTypeType.Integrated.setGuiValue(UtilLocale.getString("TXT_INTEGRATED"));
			OmiMessage.ConferenceServerSIPTypeType.External.setGuiValue(UtilLocale.getString("TXT_EXTERNAL"));
			OmiMessage.ConferenceServerSIPTypeType.ExternalBlindTransfer.setGuiValue(UtilLocale.getString("TXT_EXTERNAL_BLIND_TRANSFER"));
			for (int i = 0; i  < OmiMessage.ConferenceServerSIPTypeType.values().length; i++) {
				comboBoxConferenceServerType.addItem(OmiMessage.ConferenceServerSIPTypeType.values()[i].toString());
			}
			comboBoxConferenceServerType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String sel = (String) ((GuiUtilComboBox) e.getSource()).getSelectedItem();
					OmiMessage.ConferenceServerSIPTypeType confType = OmiMessage.ConferenceServerSIPTypeType.guiValueToEnum(sel);
					// The URI field is enabled only for External and ExternalBlindTransfer, and
					// None and Integrated disable it. The text remains while the field is
					// disabled, and changeConference sends it either way.
					if (confType.equals(OmiMessage.ConferenceServerSIPTypeType.External) || confType.equals(OmiMessage.ConferenceServerSIPTypeType.ExternalBlindTransfer)) {
						getTextFieldConferenceServerURI().setEnabled(true);
					} else {
						getTextFieldConferenceServerURI().setEnabled(false);
					}
				}
			});
		}
		return comboBoxConferenceServerType;
	}
	
	/**
	 * Getter of TextField with server URI for conference servers
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldConferenceServerURI() {
		if (textFieldConferenceServerURI == null) {
			textFieldConferenceServerURI = new GuiUtilTextField(panelConferenceButtonBar.utilChangeHandler);
			textFieldConferenceServerURI.setBounds(150, 60, 480, 18);
		}
		return textFieldConferenceServerURI;
	}
	
	/**
	 * Getter of Tab-Panel for security
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getTabSecurity() {
		if (tabSecurity == null) {
			// This tab has no GuiUtilButtonBar; its OK and Cancel buttons are elements inside the
			// general section. The PEM import panel is added only in editable mode.
			tabSecurity = new RalvinixPanel();
			tabSecurity.setLayout(new BoxLayout(tabSecurity, BoxLayout.Y_AXIS));
			tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
			tabSecurity.add(getPanelGeneralSecurity());
			tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
			tabSecurity.add(getPanelCertsKey());
			if (isEditable) {
				tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
				tabSecurity.add(getPanelCertImport());
			}
		}
		return tabSecurity;
	}
	
	/**
	 * Getter of panel for certifacte installation
	 * 
	 * @return SystemPemFileImportPanel
	 */
	private SystemPemFileImportPanel getPanelCertImport() {
		if (panelCertImport == null) {
			
			// Local class handed to the import panel, which calls it through
			// PemFileStringHandlerInterface. It collects everything in one CertificateClass that
			// lives across calls until certInit sets it back to null.
			class PemFileDataHandler implements SystemPemFileImportPanel.PemFileStringHandlerInterface {
				/**
				 * Container for the imported certificates and private key
				 */
				CommonDataHandler.CertificateClass certs = null;
				
				/**
				 * initialize certificate structure
				 */
				public void certInit() {
					certs = null;
				}
				
				/**
				 * add certificate to internal store
				 * 
				 * @param type
				 * @param cert
				 */
				public void addCertifcate(OmiMessage.PEMCertificateListType type, String cert) {
					// The container is created on the first addition, so sendCertificates can
					// detect that nothing was collected by a null. Trusted and local certificates
					// accumulate in lists, while a later private key replaces an earlier one.
					if (certs == null) {
						certs = new CommonDataHandler.CertificateClass();
					} 
					switch (type) {
						case trustedCertificates:
							certs.trustedCertificates.add(cert);
							break;
						case localCertificates:
							certs.localCertificates.add(cert);
							break;
						case privateKey:
							certs.privateKey = cert;
							break;
						default:
							break;
					}
				}
				
				/**
				 * send certificates to OMM
				 */
				public void sendCertificates() {
					// Nothing is sent when nothing was collected. certsKeyChangeStarted is set
					// before the commit so the next SecureSIPCertificate notification reports
					// success. certs is not cleared here, so a second send without certInit sends
					// the same set again.
					if (certs != null) {
						certsKeyChangeStarted = true;
						commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, certs);
						commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
					}
				}
			}
			PemFileDataHandler pemHandler = new PemFileDataHandler();
			
			panelCertImport = new SystemPemFileImportPanel(800, pemHandler, UtilLocale.getString("TXT_CERTIFICATE_SERVER"));
		}
		return panelCertImport;
	}

	private RalvinixPanel getPanelGeneralSecurity()
	{
		if(panelGeneralSecurity==null)
		{
			// The general security section is built with GuiUtilElementCollection and not with
			// absolute bounds. Elements are appended in order, and addToPanel adds them and
			// returns the value from which the section height is set.
			panelGeneralSecurity = new GuiUtilBorderPanel(UtilLocale.getString("TXT_GENERAL"));
		   	GuiUtilElementCollection panelCollectionSecurity=new GuiUtilElementCollection();

		   	GuiUtilElementCollection.GuiElement elementOk = null;
		   	GuiUtilElementCollection.GuiElement elementCancel = null;
			
			
			// In editable mode the OK and Cancel buttons are created first, disabled, because the
			// security change handler is built from them. In read-only mode both stay null, and so
			// does the handler.
			if(isEditable)
			{
			   	// Ok-Button
				elementOk = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_OK"), 0, 0, RalvinixButton.class, 230, 90);
				elementOk.newLine = true;
				elementOk.yDist = 35;
				buttonSecurityOK = elementOk.getButton();
				buttonSecurityOK.setEnabled(false);
				buttonSecurityOK.addActionListener(new ActionListener() 
				{
			        @Override
					public void actionPerformed(ActionEvent e) 
			        {
			        	// Here markers are cleared before the handler is deactivated, the reverse
			        	// of the button bars. changeSecurity then sends the data, calls
			        	// activateOnError, or returns early on a password mismatch without
			        	// reactivating the handler.
			        	utilErrorComp.clearComponents();
						
		             	utilChangeHandlerTabSecurity.deactivate();
		        		changeSecurity();
			        }
			    });
	
										
			   	// Cancel-Button
			   	elementCancel = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_CANCEL"), 0, 0, RalvinixButton.class, 400, 90);
				buttonSecurityCancel = elementCancel.getButton();
			  	buttonSecurityCancel.setEnabled(false);
				buttonSecurityCancel.addActionListener(new ActionListener() 
			    {
			        @Override
					public void actionPerformed(ActionEvent e) 
			        {
			        	// Reloads both SecureSIP and the certificate item. The certificate
			        	// notification resets the two password fields, which discards any typed
			        	// password.
			        	utilChangeHandlerTabSecurity.deactivate();
						commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SecureSIP);	
						commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
						utilErrorComp.clearComponents();
			        }
			    });
	
				// The handler is built from both buttons and tabbedPaneSIP, as the button bars are
				// built with the pane.
				utilChangeHandlerTabSecurity = new GuiUtilChangeHandler(buttonSecurityOK, buttonSecurityCancel, tabbedPaneSIP);
		   	}
		   	
		   	// Passes the security handler to GuiUtilElementCollection through a static method
		   	// before any input element is constructed. In read-only mode the value passed is null.
		   	GuiUtilElementCollection.setChangeHandler(utilChangeHandlerTabSecurity);
		   	
		   	GuiUtilElementCollection.GuiElement elementTimeoutEnable = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_ACTIVE") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			elementTimeoutEnable.yDist = 25;
			checkBoxTimeoutEnable = elementTimeoutEnable.getCheckBox();

			GuiUtilElementCollection.GuiElement elementTimeout = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT") + "</html>", 370, 270, GuiUtilTextField.class, 650, 35);
			textFieldTimeout = elementTimeout.getTextField();

			// A label-only element: null takes the place of an input class, and zeros take the
			// place of the input position.
			GuiUtilElementCollection.GuiElement elementUnitSecond = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_UNIT_SECOND"), 690, 31, null, 0, 0);

			GuiUtilElementCollection.GuiElement elementSendSips = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_SEND_SIPS_OVER_TLS_ACTIVE") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			checkBoxSendSips = elementSendSips.getCheckBox();

			GuiUtilElementCollection.GuiElement elementAuthenticationTls = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_TLS_AUTHENTICATION") + "</html>", 30, 270, GuiUtilCheckBox.class, 316, 35);
			checkBoxAuthenticationTLS = elementAuthenticationTls.getCheckBox();

			GuiUtilElementCollection.GuiElement elementCommonNameValidation = new GuiUtilElementCollection.GuiElement("<html>" + UtilLocale.getString("TXT_TLS_COMMON_NAME_VALIDATION") +	 "</html>", 370, 270, GuiUtilCheckBox.class, 645, 35);
			checkBoxCommonNameValidationTLS = elementCommonNameValidation.getCheckBox();
			
			// Elements are added in display order: keep-alive enable, timeout with its unit, TLS
			// authentication, common name validation and send SIPS. In editable mode the two
			// password fields and the two buttons follow.
			panelCollectionSecurity.addElement(elementTimeoutEnable);
			panelCollectionSecurity.addElement(elementTimeout);
			panelCollectionSecurity.addElement(elementUnitSecond);
			panelCollectionSecurity.addElement(elementAuthenticationTls);
			panelCollectionSecurity.addElement(elementCommonNameValidation);
			panelCollectionSecurity.addElement(elementSendSips);
			
			if(isEditable)
			{
				// Password for private key
			   	GuiUtilElementCollection.GuiElement elementPrivateKeyPassword = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"), 30, 270, GuiUtilPasswordFieldNew.class, 320, 240);
			   	privateKeyPassword = elementPrivateKeyPassword.getPasswordField();
				
				GuiUtilElementCollection.GuiElement elementPrivateKeyPasswordConfirm = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"), 30, 270, GuiUtilPasswordFieldNew.class, 320, 240);
			   	privateKeyPasswordConfirm = elementPrivateKeyPasswordConfirm.getPasswordField();
			
				// The password key and, below, the secure SIP timeout key are registered with the
				// three-argument put, which takes no button bar. For the timeout key the error
				// handler activates utilChangeHandlerTabSecurity itself.
				utilErrorComp.put(OmiMessage.URLType.password.name(), elementPrivateKeyPassword.label, elementPrivateKeyPassword.elem);
				
				panelCollectionSecurity.addElement(elementPrivateKeyPassword);
				panelCollectionSecurity.addElement(elementPrivateKeyPasswordConfirm);
				panelCollectionSecurity.addElement(elementOk);
				panelCollectionSecurity.addElement(elementCancel);
				
				utilErrorComp.put(KEY_SECURE_SIP_TIMEOUT, elementTimeout.label, textFieldTimeout);
			}
			
			// Add the elements to the panel and size it to fit them
		   	int ySize = panelCollectionSecurity.addToPanel(panelGeneralSecurity) + 32;
		   	
		   	((GuiUtilBorderPanel)panelGeneralSecurity).setYSize(ySize);
		   		
		   	if(!isEditable)
		   		UtilSetPanelEditable.setDisabled(panelGeneralSecurity);
		}
		
		return panelGeneralSecurity;
	}
	
	private GuiUtilComboBox getComboBoxTransportProtocol()
	{
		if(comboBoxTransportProtocol == null)
		{
			// Each item is the guiValue of a SIPSecureTransportProtocolType, listed in declaration
			// order. The BasicSIP notification selects by ordinal and changeBasic maps the text
			// back with guiValueToEnum, so the list must keep exactly the enum's order and the
			// guiValues must be distinct.
			comboBoxTransportProtocol = new GuiUtilComboBox(panelBasicButtonBar.utilChangeHandler);
			comboBoxTransportProtocol.setBounds(220, 270, 110, 20);
			
			for(int i = 0; i < OmiMessage.SIPSecureTransportProtocolType.values().length; i++)
			{
				comboBoxTransportProtocol.addItem(OmiMessage.SIPSecureTransportProtocolType.values()[i].guiValue);
			}
			
			comboBoxTransportProtocol.activateActionListener();
		}
		
		return comboBoxTransportProtocol;
	}

	private GuiUtilComboBox getComboBoxContactMatching()
	{
		if(comboBoxContactMatching == null)
		{
			comboBoxContactMatching = new GuiUtilComboBox(panelAdvancedButtonBar.utilChangeHandler);
			comboBoxContactMatching.setBounds(260, 280, 110, 20);
			
			// setGuiString changes the enum constants, and the constants themselves are the items.
			// The AdvancedSIP notification selects by ordinal, so the items must stay in the
			// enum's declaration order; changeAdvanced takes the selected constant directly.
			OmiMessage.SIPContactMatchingType.Uri.setGuiString(UtilLocale.getString("TXT_URL"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.Uri);
			
			OmiMessage.SIPContactMatchingType.IpOnly.setGuiString(UtilLocale.getString("TXT_IP_ONLY"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.IpOnly);
			
			OmiMessage.SIPContactMatchingType.UsernameOnly.setGuiString(UtilLocale.getString("TXT_USER_NAME_ONLY"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.UsernameOnly);
			
			OmiMessage.SIPContactMatchingType.IpAndUsername.setGuiString(UtilLocale.getString("TXT_IP_AND_USER_NAME"));
			comboBoxContactMatching.addItem(OmiMessage.SIPContactMatchingType.IpAndUsername);
			
			comboBoxContactMatching.activateActionListener();
		}
		
		return comboBoxContactMatching;
	}

	private SystemCertificateNumberPanel getPanelCertsKey()
	{
		if(panelCertsKey == null)
		{
			// isEditable is passed to the panel, and only in editable mode is the delete button
			// set up. The button starts disabled. The certificate notification enables it when any
			// count is above zero, and the certificate server notification can switch it as well.
			panelCertsKey = new SystemCertificateNumberPanel(800, isEditable);
	   		
			if(isEditable)
			{
			   	panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
			   	panelCertsKey.buttonSecurityDelete.setEnabled(false);
			   	
			   	// Delete the certificates
			   	panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener()
			   	{
			   		@Override
					public void actionPerformed(ActionEvent e)
			   		{
			   			// Deletion needs Yes in a modal warning dialog. certsKeyChangeStarted is
			   			// set before the request so that the following certificate notification
			   			// shows the success message.
			   			if ((new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), true)).getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
						{
			   				certsKeyChangeStarted = true;
			   				commonDataHandler.deleteSIPCertificates();
						}
			   		}
			   	});
		   	}
		}
		
		return panelCertsKey;
	}
	
	private void enableManualCertificateHandling(boolean enabled)
	{
		// Called from the certificate server notification with the negated URL enable flag. While
		// certificates come from a server, manual deletion and PEM import are both switched off.
		getPanelCertsKey().buttonSecurityDelete.setEnabled(enabled);
		getPanelCertImport().setActive(enabled);
	}
	
	private SystemUtilCertificateServer getTabCertificateServer()
	{
		if(tabCertificateServer == null)
		{
			// The certificate server tab is a separate component, built with the
			// SecureSIPCertificateServer item, the data handler, the tabbed pane and the mode
			// flag. This panel listens to the same item only to switch manual certificate
			// handling.
			tabCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer, commonDataHandler, tabbedPaneSIP, isEditable);
		}
		
		return tabCertificateServer;
	}
	
	private RalvinixPanel getTabIntercom()
	{
		if(tabIntercom == null)
		{
			tabIntercom = new RalvinixPanel();
			
			tabIntercom.setLayout(new BoxLayout(tabIntercom, BoxLayout.Y_AXIS));
			 
			// The bar must exist before the intercom check boxes and the prefix field read its
			// change handler.
			getPanelIntercomButtonBar();
			tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
			tabIntercom.add(getPanelIntercomIncoming());
			tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
			tabIntercom.add(getPanelIntercomOutgoing());
			if(isEditable)
			{
				tabIntercom.add(Box.createRigidArea(new Dimension(0, 10)));
				tabIntercom.add(panelIntercomButtonBar);
			}
		}
		
		return tabIntercom;
	}
			
	private GuiUtilBorderPanel getPanelIntercomIncoming()
	{
		if(panelIntercomIncoming == null)
		{
			// Four 31-high HTML labels on rows 30 to 120, with check boxes at x 265. None of them
			// has an error key.
			panelIntercomIncoming = new GuiUtilBorderPanel(160, UtilLocale.getString("TXT_INCOMING_CALLS"));
			RalvinixLabel labelAutoAnswer = new RalvinixLabel();
			labelAutoAnswer.setBounds(30, 30, 220, 31);
			labelAutoAnswer.setText("<html>" + UtilLocale.getString("TXT_AUTO_ANSWER") + "</html>");
			RalvinixLabel labelMicrophoneMute = new RalvinixLabel();
			labelMicrophoneMute.setBounds(30, 60, 220, 31);
			labelMicrophoneMute.setText("<html>" + UtilLocale.getString("TXT_MICROPHONE_MUTE") + "</html>");
			RalvinixLabel labelWarningTone = new RalvinixLabel();
			labelWarningTone.setBounds(30, 90, 220, 31);
			labelWarningTone.setText("<html>" + UtilLocale.getString("TXT_WARNING_TONE") + "</html>");
			RalvinixLabel labelAllowBargeIn = new RalvinixLabel();
			labelAllowBargeIn.setBounds(30, 120, 220, 31);
			labelAllowBargeIn.setText("<html>" + UtilLocale.getString("TXT_ALLOW_BARGE_IN") + "</html>");
			
			panelIntercomIncoming.add(labelAutoAnswer);
			panelIntercomIncoming.add(getCheckBoxIntercomAutoAnswer());
			panelIntercomIncoming.add(labelMicrophoneMute);
			panelIntercomIncoming.add(getCheckBoxIntercomMicrophoneMute());
			panelIntercomIncoming.add(labelWarningTone);
			panelIntercomIncoming.add(getCheckBoxIntercomWarningTone());
			panelIntercomIncoming.add(labelAllowBargeIn);
			panelIntercomIncoming.add(getCheckBoxIntercomAllowBargeIn());
			
			if(!isEditable)
				UtilSetPanelEditable.setDisabled(panelIntercomIncoming);			
		}
		
		return panelIntercomIncoming;
	}
		
	
	private GuiUtilCheckBox getCheckBoxIntercomAutoAnswer()
	{
		if(checkBoxIntercomAutoAnswer == null)
		{
			checkBoxIntercomAutoAnswer = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 30);
		}
		
		return checkBoxIntercomAutoAnswer;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomMicrophoneMute()
	{
		if(checkBoxIntercomMicrophoneMute == null)
		{
			checkBoxIntercomMicrophoneMute = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 60);
		}
		
		return checkBoxIntercomMicrophoneMute;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomWarningTone()
	{
		if(checkBoxIntercomWarningTone == null)
		{
			checkBoxIntercomWarningTone = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 90);
		}
		
		return checkBoxIntercomWarningTone;
	}
	
	private GuiUtilCheckBox getCheckBoxIntercomAllowBargeIn()
	{
		if(checkBoxIntercomAllowBargeIn == null)
		{
			checkBoxIntercomAllowBargeIn = new GuiUtilCheckBox(panelIntercomButtonBar.utilChangeHandler, 265, 120);
		}
		
		return checkBoxIntercomAllowBargeIn;
	}
		
	private GuiUtilBorderPanel getPanelIntercomOutgoing()
	{
		if(panelIntercomOutgoing == null)
		{
			// Height 70 holds one row: the prefix label and the 50-wide prefix field at x 270.
			panelIntercomOutgoing = new GuiUtilBorderPanel(70, UtilLocale.getString("TXT_OUTGOING_CALLS"));
			RalvinixLabel labelPrefixPushToTalk = new RalvinixLabel();
			labelPrefixPushToTalk.setBounds(30, 30, 220, 31);
			labelPrefixPushToTalk.setText("<html>" + UtilLocale.getString("TXT_INITIALIZATION_PREFIX_FOR_PUSH_TO_TALK") + "</html>");
			
			panelIntercomOutgoing.add(labelPrefixPushToTalk);
			panelIntercomOutgoing.add(getTextFieldIntercomPrefixPushToTalk());
			
			// pushToTalkPrefix is the only intercom key. An error for it marks the prefix field
			// and puts the Intercom bar into its error state.
			if(isEditable)
				utilErrorComp.put(OmiMessage.attribIds.pushToTalkPrefix.name(), labelPrefixPushToTalk, textFieldIntercomPrefixPushToTalk, panelIntercomButtonBar);
			else
				UtilSetPanelEditable.setDisabled(panelIntercomOutgoing);
		}
		
		return panelIntercomOutgoing;
	}
	
	private GuiUtilTextField getTextFieldIntercomPrefixPushToTalk()
	{
		if (textFieldIntercomPrefixPushToTalk == null)
		{
			textFieldIntercomPrefixPushToTalk = new GuiUtilTextField(panelIntercomButtonBar.utilChangeHandler);
			textFieldIntercomPrefixPushToTalk.setBounds(270, 30, 50, 18);
		}
		
		return textFieldIntercomPrefixPushToTalk;
	}

  /**
   * Parses a port number; a value outside 0 to 65535 counts as invalid format.
   */
  private static int parsePort(String s) throws NumberFormatException {
    // Integer.parseInt rejects empty or non-numeric text and values beyond int range. The range
    // check then maps any int outside 0 to 65535 to the same exception, so callers handle one
    // failure type: 5060 is returned, while 70000 and -1 both throw.
    int port = Integer.parseInt(s);
    if (port < 0 || port > 65535) throw new NumberFormatException(s);
    return port;
  }

  /**
   * Changes the basic SIP configuration data and the SIP port ranges.
   */
  public void changeBasic() {

    // Reads every field before deciding. The ok flag collects failures instead of returning early,
    // so all invalid fields are reported and marked in one pass. Nothing is stored unless every
    // field is valid; then BasicSIP and PortRangeSIP are set and committed together.
    CommonDataHandler.BasicSIPClass basicSip = null;
    CommonDataHandler.PortRangeSIP portRangeSip = null;

    boolean ok = true;

    // Proxy server
    basicSip = new CommonDataHandler.BasicSIPClass();
    basicSip.proxyServer = textFieldProxyServer.getText();
    // getUnsignedDecimalIntFromTextField returns -1 for a rejected field. The assignment inside
    // the condition stores the value and tests it in one step, and a stored -1 is never sent
    // because ok is then false.
    if ((basicSip.proxyPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldProxyPort, UtilLocale.getString("TXT_PROXY_PORT"))) == -1) {
      ok = false;
    }

    basicSip.regServer = textFieldRegistrarServer.getText();
    if ((basicSip.regPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrarPort, UtilLocale.getString("TXT_REGISTRAR_PORT"))) == -1) {
      ok = false;
    }

    // The registration period goes through the long variant of the helper, unlike the int ports.
    if ((basicSip.regPeriod =
           toolsSystem.getUnsignedDecimalLongFromTextField(textFieldRegistrationPeriod, UtilLocale.getString("TXT_REGISTRATION_PERIOD"))) == -1) {
      ok = false;
    }

    basicSip.outboundProxyServer = textFieldOutboundProxyServer.getText();
    if ((basicSip.outboundProxyPort =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldOutboundProxyPort, UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"))) ==
        -1) {
      ok = false;
    }

    // The protocol comes from the combo's text. guiValueToEnum maps it back, using the guiValues
    // with which the list was filled.
    basicSip.transportProt =
      OmiMessage.SIPSecureTransportProtocolType.guiValueToEnum((String)comboBoxTransportProtocol.getSelectedItem());

    basicSip.gruu = checkBoxGruu.isSelected();

    // Port range SIP
    portRangeSip = new CommonDataHandler.PortRangeSIP();

    String ppUserUdpTcpStartTxt = getPortRangeFieldsPpUserUdpTcp().textFieldStart.getText();
    // Each port range bound is parsed directly here and not through the tools helper. An empty
    // field raises the missing-parameter error; non-numeric text, a port outside 0 to 65535 or an
    // end below its start raises the format error. Both mark the offending start or end field.
    if (ppUserUdpTcpStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserUdpTcp.startPort = parsePort(ppUserUdpTcpStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldStart);
        ok = false;
      }
    }
    else {
      // The missing-parameter message names the range by its title label, which the start and end
      // fields share, so the marker shows which of the two fields is empty.
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldStart);
      ok = false;
    }
    String ppUserUdpTcpEndTxt = getPortRangeFieldsPpUserUdpTcp().textFieldEnd.getText();
    if (ppUserUdpTcpEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserUdpTcp.endPort = parsePort(ppUserUdpTcpEndTxt);
        // The end bound is compared with the start already stored. Equal bounds pass, so start
        // 5060 and end 5060 give a one-port range, while end 5059 is reported as a format error on
        // the end field. If the start failed, startPort still holds the value PortRangeSIP began
        // with.
        if (portRangeSip.portRangeUserUdpTcp.endPort < portRangeSip.portRangeUserUdpTcp.startPort) throw new NumberFormatException(ppUserUdpTcpEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserUdpTcp().textFieldEnd);
      ok = false;
    }

    // The same empty, format and order checks are repeated for the user TLS range and then for the
    // two conference room ranges.
    String ppUserTlsStartTxt = getPortRangeFieldsPpUserTls().textFieldStart.getText();
    if (ppUserTlsStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserTls.startPort = parsePort(ppUserTlsStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldStart);
      ok = false;
    }
    String ppUserTlsEndTxt = getPortRangeFieldsPpUserTls().textFieldEnd.getText();
    if (ppUserTlsEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeUserTls.endPort = parsePort(ppUserTlsEndTxt);
        if (portRangeSip.portRangeUserTls.endPort < portRangeSip.portRangeUserTls.startPort) throw new NumberFormatException(ppUserTlsEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsPpUserTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsPpUserTls().textFieldEnd);
      ok = false;
    }

    String confRoomUdpTcpStartTxt = getPortRangeFieldsConfRoomUdpTcp().textFieldStart.getText();
    if (confRoomUdpTcpStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfUdpTcp.startPort = parsePort(confRoomUdpTcpStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldStart);
      ok = false;
    }
    String confRoomUdpTcpEndTxt = getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.getText();
    if (confRoomUdpTcpEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfUdpTcp.endPort = parsePort(confRoomUdpTcpEndTxt);
        if (portRangeSip.portRangeConfUdpTcp.endPort < portRangeSip.portRangeConfUdpTcp.startPort) throw new NumberFormatException(confRoomUdpTcpEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomUdpTcp().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomUdpTcp().textFieldEnd);
      ok = false;
    }

    String confRoomTlsStartTxt = getPortRangeFieldsConfRoomTls().textFieldStart.getText();
    if (confRoomTlsStartTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfTls.startPort = parsePort(confRoomTlsStartTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldStart);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldStart);
      ok = false;
    }
    String confRoomTlsEndTxt = getPortRangeFieldsConfRoomTls().textFieldEnd.getText();
    if (confRoomTlsEndTxt.length() > 0) {
      try {
        portRangeSip.portRangeConfTls.endPort = parsePort(confRoomTlsEndTxt);
        if (portRangeSip.portRangeConfTls.endPort < portRangeSip.portRangeConfTls.startPort) throw new NumberFormatException(confRoomTlsEndTxt);
      }
      catch (NumberFormatException nfe) {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
        utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldEnd);
        ok = false;
      }
    }
    else {
      GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), getPortRangeFieldsConfRoomTls().labelTitle.getText()));
      utilErrorComp.markComponent(getPortRangeFieldsConfRoomTls().textFieldEnd);
      ok = false;
    }

    // Both items are stored with setData before either is committed, and the spy lines trace the
    // basic values first.
    if (ok) {

      // Set data.

      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " + CommonDataHandler.CommonDataItemEnum.BasicSIP.toString() + ":");
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.proxyServer + "'," + basicSip.proxyPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.regServer + "'," + basicSip.regPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + basicSip.outboundProxyServer + "'," + basicSip.outboundProxyPort);
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + basicSip.regPeriod);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.BasicSIP, basicSip);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.PortRangeSIP, portRangeSip);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BasicSIP);
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.PortRangeSIP);

    }
    else {
      // On any failure nothing is set or committed. activateOnError puts the Basic handler, which
      // the OK action deactivated, into its error state.
      panelBasicButtonBar.utilChangeHandler.activateOnError();
    }

  }

  /**
   * Changes the registration traffic shaping configuration data.
   */
  public void changeTrafficShaping() {

    // Follows the changeBasic pattern for up to three numeric fields. When the spread renewal
    // check box has disabled the renewal timer, the timer is not read or validated, and
    // renewalTimer keeps the value RegTrafficShapeClass starts with.
    CommonDataHandler.RegTrafficShapeClass regTrafficShape = null;

    boolean ok = true;

    // Traffic shaping.
    regTrafficShape = new CommonDataHandler.RegTrafficShapeClass();

    if ((regTrafficShape.maxRegistrations =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingMaxReg,
                                                          UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"))) == -1) {
      ok = false;
    }
    if ((regTrafficShape.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingWaitingTime,
                                                                                  UtilLocale.getString("TXT_WAITING_TIME"))) ==
        -1) {
      ok = false;
    }

    regTrafficShape.spreadRegRenew = checkBoxRegTrafficShapingSpreadRegRenewal.isSelected();
    // isEnabled stands in for the check box state here. The listener that toggles it exists only
    // in editable mode, and this method is called from the OK action, which only that mode has.
    if (textFieldRegTrafficShapingRenewalTimer.isEnabled()) {
      if ((regTrafficShape.renewalTimer =
             toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegTrafficShapingRenewalTimer, UtilLocale.getString("TXT_RENEWAL_TIMER"))) ==
          -1) {
        ok = false;
      }
    }

    if (ok) {

      // Set data.

      spySystemSip.spyRegTrafficShapeSetting(regTrafficShape);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RegTrafficShape, regTrafficShape);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RegTrafficShape);

    }
    else {
      panelTrafficShapingButtonBar.utilChangeHandler.activateOnError();
    }

  }

  /**
   * Changes the advanced SIP configuration data.
   */
  public void changeAdvanced() {

    // Collects the check boxes, text fields and combos into one AdvancedSIPClass. All ten numeric
    // fields are checked before ok decides whether to send.
    CommonDataHandler.AdvancedSIPClass advancedSip = null;

    boolean ok = true;

    // Advanced.
    advancedSip = new CommonDataHandler.AdvancedSIPClass();

    advancedSip.mwiSubscription = checkBoxMWISubscription.isSelected();

    advancedSip.userAgentInfo = checkBoxUserAgentInfo.isSelected();
    advancedSip.userAgentCompatibility = checkBoxUserAgentCompatibility.isSelected();
    advancedSip.xRalvinixId = checkBoxXRalvinixIdInfo.isSelected();

    advancedSip.dialTerminator = textFieldDialTerminator.getText();

    if ((advancedSip.regFailedRetryTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationFailedRetryTimer,
                                                          UtilLocale.getString("TXT_REGISTRATION_FAILED_RETRY_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.regTimeoutRetryTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldRegistrationTimeoutRetryTimer,
                                                          UtilLocale.getString("TXT_REGISTRATION_TIMEOUT_RETRY_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.transactionTimer =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTransactionTimer, UtilLocale.getString("TXT_TRANSACTION_TIMER"))) == -1) {
      ok = false;
    }
    if ((advancedSip.blacklistTimeout =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldBlacklistTimeOut, UtilLocale.getString("TXT_BLACKLIST_TIME_OUT"))) == -1) {
      ok = false;
    }

    // Index 0, and any unexpected index including -1 for no selection, map to PAssertIdentity
    // through the default case that falls into case 0; index 1 maps to fromTo.
    switch (comboBoxDetermineRemoteParty.getSelectedIndex()) {

      default:
        // falls through
      case 0:
        advancedSip.callerDetermination = OmiMessage.CallerDeterminationType.PAssertIdentity;
        break;

      case 1:
        advancedSip.callerDetermination = OmiMessage.CallerDeterminationType.fromTo;
        break;

    }

    advancedSip.multipleRing = checkBoxMultiple180Ringing.isSelected();

    if ((advancedSip.callRejectStateCodeUsr =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeUsr, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_USR"))) ==
        -1) {
      ok = false;
    }
    if ((advancedSip.callRejectStateCodeDev =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldCallRejectStateCodeDev, UtilLocale.getString("TXT_CALL_REJECT_STATE_CODE_DEV"))) ==
        -1) {
      ok = false;
    }

    if ((advancedSip.sessionTimer = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSessionTimer, UtilLocale.getString("TXT_SESSION_TIMER"))) ==
        -1) {
      ok = false;
    }
    if ((advancedSip.incomingCallTimeout =
           toolsSystem.getUnsignedDecimalIntFromTextField(textFieldIncomingCallTimeout, UtilLocale.getString("TXT_INCOMING_CALL_TIMEOUT"))) == -1) {
      ok = false;
    }

    // The semi-attended fields are included only with the feature flag. Without it the combo and
    // check box were never built, and sAttTransferMode and referToWithReplaces keep the defaults
    // of AdvancedSIPClass.
    if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
      switch (comboBoxSemiAttendedTransferMode.getSelectedIndex()) {

        default:
          // falls through
        case 0:
          advancedSip.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Blind;
          break;

        case 1:
          advancedSip.sAttTransferMode = OmiMessage.SemiAttendedTransferModeType.Attended;
          break;

      }
      advancedSip.referToWithReplaces = checkBoxReferToWithReplaces.isSelected();
    }

    // The notification shows an empty string when contact matching is unset. That selection is a
    // String, not the enum, so the else branch sends null and the unset state goes back unchanged.
    Object contactMatching = comboBoxContactMatching.getSelectedItem();
    if (contactMatching.getClass() == OmiMessage.SIPContactMatchingType.class) {
      advancedSip.contactMatching = (OmiMessage.SIPContactMatchingType)contactMatching;
    }
    else {
      advancedSip.contactMatching = null;
    }

    // The MWI period uses the long variant of the helper, like the registration period on the
    // Basic tab.
    if ((advancedSip.mwiSubscriptionPeriod =
           toolsSystem.getUnsignedDecimalLongFromTextField(textFieldMWISubscriptionPeriod,
                                                           UtilLocale.getString("TXT_MWI_SUBSCRIPTION_PERIOD"))) == -1) {
      ok = false;
    }
    advancedSip.removeRoute = checkBoxRemoveRoute.isSelected();

    if (ok) {

      // Set data.

      spySystemSip.spyAdvancedSipSetting(advancedSip);
      commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.AdvancedSIP, advancedSip);

      // Commit config data to OMM.
      commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.AdvancedSIP);

    }
    else {
      panelAdvancedButtonBar.utilChangeHandler.activateOnError();
    }

  }

	public void changeBackup()
	{
		// valid stays 1 until any of the seven numeric fields fails, then becomes 0, but every
		// field is still read. Server names are taken as typed, without local checks.
		int valid = 1;
		CommonDataHandler.BackupSIPClass bsipc = new CommonDataHandler.BackupSIPClass();

		bsipc.secondaryProxyServer = textFieldSecondProxyServer.getText();
		if ((bsipc.secondaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondProxyPort,
						      UtilLocale.getString("TXT_SECONDARY_PROXY_PORT"))) == -1) valid = 0;
		bsipc.secondaryRegServer = textFieldSecondRegistrarServer.getText();
		if ((bsipc.secondaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSecondRegistrarPort,
						      UtilLocale.getString("TXT_SECONDARY_REGISTRAR_PORT"))) == -1) valid = 0;
		bsipc.secondaryOutboundProxyServer = textFieldSecondOutboundProxyServer.getText();
		if ((bsipc.secondaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
				      textFieldSecondOutboundProxyPort, UtilLocale.getString("TXT_SECONDARY_OUTBOUND_PROXY_PORT"))) == -1) valid = 0;

		bsipc.tertiaryProxyServer = textFieldThirdProxyServer.getText();
		if ((bsipc.tertiaryProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldThirdProxyPort,
						      UtilLocale.getString("TXT_TERTIARY_PROXY_PORT"))) == -1) valid = 0;
		bsipc.tertiaryRegServer = textFieldThirdRegistrarServer.getText();
		if ((bsipc.tertiaryRegPort = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldThirdRegistrarPort,
						      UtilLocale.getString("TXT_TERTIARY_REGISTRAR_PORT"))) == -1) valid = 0;
		bsipc.tertiaryOutboundProxyServer = textFieldThirdOutboundProxyServer.getText();
		if ((bsipc.tertiaryOutboundProxyPort = toolsSystem.getUnsignedDecimalIntFromTextField(
				      textFieldThirdOutboundProxyPort,
				      UtilLocale.getString("TXT_TERTIARY_OUTBOUND_PROXY_PORT"))) == -1) valid = 0;

		bsipc.failoverActive = checkBoxFailover.isSelected();
		if ((bsipc.failoverTime = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldFailoverTime,
						      UtilLocale.getString("TXT_FAILOVER_KEEP_ALIVE_TIME"))) == -1) valid = 0;

		if (valid != 0x00)
		{
			spySystemSip.spyBackupSipSetting(bsipc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.BackupSIP, bsipc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.BackupSIP);
		}
		else
			panelBackupButtonBar.utilChangeHandler.activateOnError();
	}

	/**
	 * Only the port base is validated. The packet time text goes straight to Integer.parseInt, and
	 * each codec comes from getItemAt of its selected index, which yields null for index -1.
	 */
	public void changeRTP()
	{
		int valid = 1;
		CommonDataHandler.RTPClass rtpc = new CommonDataHandler.RTPClass();

		if ((rtpc.portBase = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldPortBase,UtilLocale.getString("TXT_RTP_PORT_BASE"))) == -1) valid = 0;
		rtpc.packetTime = Integer.parseInt((String)comboBoxPacketTime.getSelectedItem());
		rtpc.codecs = new OmiMessage.CodecType[4];
		for (int codecIndex = 0;codecIndex < 4;codecIndex++)
		{
			rtpc.codecs[codecIndex] = (OmiMessage.CodecType)comboBoxPreferredCodecs[codecIndex].getItemAt(comboBoxPreferredCodecs[codecIndex]
										       .getSelectedIndex());
		}
		rtpc.silenceSupp = checkBoxSilenceSuppression.isSelected();
		rtpc.receiverPrecedence = checkBoxReceiverPrecedence.isSelected();
		rtpc.comfNoisePktElim = checkBoxComfNoisePktElim.isSelected();
		rtpc.singleCodecReplyInSDP = checkBoxSingleCodecReply.isSelected();

		if (valid != 0x00)
		{
			spySystemSip.spyRTPSipSetting(rtpc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RTP, rtpc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RTP);
		}
		else
			panelRTPButtonBar.utilChangeHandler.activateOnError();
	}

	/**
	 * Only the payload type is validated. The method is derived from the combo index as set out at
	 * the combo.
	 */
	public void changeDTMF()
	{
		int valid = 1;
		CommonDataHandler.DTMFClass dtmfc = new CommonDataHandler.DTMFClass();

		dtmfc.outOfBand = checkBoxOutOfBand.isSelected();
		if ((dtmfc.payloadType = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldDTMFPayloadType,
						      UtilLocale.getString("TXT_PAYLOAD_TYPE"))) == -1) valid = 0;
		switch (comboBoxMethod.getSelectedIndex())
		{
		case 1:
			dtmfc.method = OmiMessage.DTMFMethodType.INFO;
			break;
		case 2:
			dtmfc.method = OmiMessage.DTMFMethodType.Both;
			break;
		default:
			dtmfc.method = OmiMessage.DTMFMethodType.RFC2833;
			break;
		}

		if (valid != 0x00)
		{
			spySystemSip.spyDTMFSipSetting(dtmfc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.DTMF, dtmfc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.DTMF);
		}
		else
			panelDTMFButtonBar.utilChangeHandler.activateOnError();
	}

	/**
	 * No local validation: the type and URI are always set and committed, so a rejection comes
	 * back only as an error notification. The URI is sent even while its field is disabled for
	 * None or Integrated.
	 */
	public void changeConference()
	{
		CommonDataHandler.ConferenceServerSIPClass cssipc = new CommonDataHandler.ConferenceServerSIPClass();

		cssipc.type =
  		  OmiMessage.ConferenceServerSIPTypeType.guiValueToEnum((String)comboBoxConferenceServerType.getSelectedItem());
		cssipc.uri = textFieldConferenceServerURI.getText();

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Setting " + CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"  " + cssipc.type + ",'" + cssipc.uri + "'");

		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP, cssipc);
		commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
	}

	/**
	 * Collects the keep-alive and TLS settings into SecureSIPClass. When a password field was
	 * edited, it also builds a CertificateClass that carries the new private key password.
	 */
	public void changeSecurity()
	{
		CommonDataHandler.SecureSIPClass ssipc = new CommonDataHandler.SecureSIPClass();
		CommonDataHandler.CertificateClass cc = null;
		int valid = 1;

		ssipc.keepAliveTimeoutEnable = checkBoxTimeoutEnable.isSelected();
		if ((ssipc.timeout = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldTimeout,
						      UtilLocale.getString("TXT_PERSISTENT_TLS_KEEP_ALIVE_TIMER_TIMEOUT"))) == -1) valid = 0;
		ssipc.sendSipsOverTLS = checkBoxSendSips.isSelected();
		ssipc.authenticationTLS = checkBoxAuthenticationTLS.isSelected();
		ssipc.commonNameValidationTLS = checkBoxCommonNameValidationTLS.isSelected();

		// Editing either field starts the password path, and both must have been edited and hold
		// equal text. Typing only in the first field, or typing abc and abd, shows the
		// confirmation error, marks and resets both fields and returns, so the SecureSIP settings
		// are not sent either.
		if (privateKeyPassword.isChanged() || privateKeyPasswordConfirm.isChanged())
		{
			String password = new String(privateKeyPassword.getPassword());
			String confirmPassword = new String(privateKeyPasswordConfirm.getPassword());
			if (!privateKeyPassword.isChanged() || !privateKeyPasswordConfirm.isChanged() || !password.equals(confirmPassword))
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				utilErrorComp.markComponent(privateKeyPassword);
				utilErrorComp.markComponent(privateKeyPasswordConfirm);
				privateKeyPassword.setInitial();
				privateKeyPasswordConfirm.setInitial();
				return;
			}
			cc = new CommonDataHandler.CertificateClass();
			cc.privateKeyPassword = password;
		}

		// When valid, the certificate password is committed before SecureSIP. An invalid timeout
		// stops both, even with a confirmed password.
		if (valid != 0x00)
		{
			if (cc != null)
			{
				commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, cc);
				commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
			}

			spySystemSip.spySecureSipSetting(ssipc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIP, ssipc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIP);
		}
		else
			utilChangeHandlerTabSecurity.activateOnError();
	}

	public void changeSupplServices()
	{
		// The eight check boxes are copied as they are. Only the three release info timers are
		// validated, and they alone decide valid.
		CommonDataHandler.SuplServClass ssc = new CommonDataHandler.SuplServClass();
		int valid = 1;

		ssc.callForwDiv = checkBoxCallForwardingDiversion.isSelected();
		ssc.locLineHndlg = checkBoxLocalLineHandling.isSelected();
		ssc.callTransferByHook = checkBoxCallTransferByHook.isSelected();
		ssc.uriSeparator = checkBoxUriSeparator.isSelected();
		ssc.reRegisterAfterFailOver = checkBoxReRegisterAfterFailOver.isSelected();
		ssc.ringingOnHold = checkBoxRingingOnHold.isSelected();
		ssc.transferByHook6xxd = checkBoxTransferByHook6xxd.isSelected();
        ssc.callRejectOnSilentCharging = checkBoxCallRejectOnSilentCharging.isSelected();

		if ((ssc.releaseInfoTimerActiveCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerActiveCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"))) == -1) valid = 0;

		if ((ssc.releaseInfoTimerHoldCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerHoldCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"))) == -1) valid = 0;

		if ((ssc.releaseInfoTimerFailedCall = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldReleaseInfoTimerFailedCall,
						      UtilLocale.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"))) == -1) valid = 0;

		if (valid != 0x00)
		{
			spySystemSip.spySupplServSipSetting(ssc);
			commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SuplServ, ssc);
			commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SuplServ);
		}
		else
			panelSupplServicesButtonBar.utilChangeHandler.activateOnError();
	}

	public void changeIntercom()
	{
		// Copies the four check boxes and the prefix text and always commits. The prefix is
		// checked only by the receiving side.
		CommonDataHandler.IntercomCallHandlingSIPClass ichsipc = new CommonDataHandler.IntercomCallHandlingSIPClass();

		ichsipc.autoAnswer = checkBoxIntercomAutoAnswer.isSelected();
		ichsipc.microphoneMute = checkBoxIntercomMicrophoneMute.isSelected();
		ichsipc.warningTone = checkBoxIntercomWarningTone.isSelected();
		ichsipc.allowBargeIn = checkBoxIntercomAllowBargeIn.isSelected();
		ichsipc.pushToTalkPrefix = textFieldIntercomPrefixPushToTalk.getText();

		commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP, ichsipc);
		commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
	}

        /**
         * Acts only on errors for an editable panel; read-only mode only clears
         * certsKeyChangeStarted for certificate errors. The bad attribute reported by the server
         * is rewritten into a utilErrorComp key, which is then used for the message, the marking
         * and the handler reset.
         */
        @Override
	public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataHandler.CommonDataItemEnum cdie,OmiMessage message)
	{
		// Any of these attributes may be absent. errCode and badAttrib are checked for null before
		// use, and maxLen goes straight to the message builder.
		String errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
		String badAttrib = message.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String infoText = message.getAttribVal(OmiMessage.attribIds.info.name());
		String errorText;
		String badGuiName;
		OmiMessage.errorCodes codes;
		JComponent field;
		GuiUtilButtonBar buttonBar;

		// A failed certificate change gets no success message from a later notification.
		if (cdie == CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate) certsKeyChangeStarted = false;

		if (isEditable && errCode != null)
		{
			// Errors for SecurePROVCertificateServer end here, with no message and no marking.
			if (cdie == CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer)
			{
				return;
			}

			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: " + dne.toString() + "," +
							 "item=" + cdie + ",errCode=" + errCode + ",bad=" + badAttrib + ",maxLen=" + maxLen);

			try
			{
				// An errCode that errorCodes does not know leaves codes null. The generic
				// unknown-error text is shown, and the marking below still runs with the raw
				// badAttrib.
				codes = OmiMessage.errorCodes.valueOf(errCode);
			}
			catch (IllegalArgumentException ex)
			{
				codes = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: Unknown errorCode=" + errCode);
			}

			if (codes != null)
			{
				badGuiName = null;
				if (badAttrib != null)
				{
					// startPort and endPort are the same for all four ranges, so the element name
					// in the info text picks the range: endPort with info containing confRoomTls
					// becomes confRoomTlsendPort, that range's end field key. The checks run in a
					// fixed order and the first match wins; without a match the bare name stays,
					// and no put in this class registers it.
					if (badAttrib.equals(OmiMessage.attribIds.startPort.name()) || badAttrib.equals(OmiMessage.attribIds.endPort.name()))
					{
						if (infoText.contains(OmiMessage.elemIds.userUdpTcp.name()))
						{
							badAttrib = OmiMessage.elemIds.userUdpTcp.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.userTls.name()))
						{
							badAttrib = OmiMessage.elemIds.userTls.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.confRoomUdpTcp.name()))
						{
							badAttrib = OmiMessage.elemIds.confRoomUdpTcp.name().concat(badAttrib);
						}
						else if (infoText.contains(OmiMessage.elemIds.confRoomTls.name()))
						{
							badAttrib = OmiMessage.elemIds.confRoomTls.name().concat(badAttrib);
						}
					}
					else if (badAttrib.equals(OmiMessage.SecureSIPType.timeout.name()))
					{
						if (cdie == CommonDataHandler.CommonDataItemEnum.RegTrafficShape)
						{
							badAttrib = KEY_REG_TRAFFIC_SHAPE_TIMEOUT;
						}
						if (cdie == CommonDataHandler.CommonDataItemEnum.SecureSIP)
						{
							badAttrib = KEY_SECURE_SIP_TIMEOUT;
						}
					}
					// The label text registered under the key names the field in the message.
					badGuiName = utilErrorComp.getLabelText(badAttrib);
				}

				// UtilErrorHandling forms the message from the code, the label text, which is null
				// when no attribute was reported, and maxLen.
				errorText = UtilErrorHandling.getErrorMessage(codes,badGuiName,maxLen);
				GuiInfoConsole.showError(errorText);
			}
			else
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			buttonBar = null;
			field = null;
			if (badAttrib != null)
			{
				// The field registered under the key is marked first. A bare element name is
				// registered with the start field only, so the end field of that range is marked
				// here too: for userTls both user TLS fields end up marked.
				if ((field = utilErrorComp.getField(badAttrib)) != null)
				{
					utilErrorComp.markComponent(field);
				}
				if (badAttrib.equals(OmiMessage.elemIds.userUdpTcp.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsPpUserUdpTcp.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.userTls.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsPpUserTls.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.confRoomUdpTcp.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsConfRoomUdpTcp.textFieldEnd);
				}
				else if (badAttrib.equals(OmiMessage.elemIds.confRoomTls.name()))
				{
					utilErrorComp.markComponent(portRangeFieldsConfRoomTls.textFieldEnd);
				}

				// Put the change handler of the affected panel into its error state
				if (badAttrib.equals(KEY_SECURE_SIP_TIMEOUT))
				{
					// The secure SIP timeout was registered without a button bar, so its handler
					// is reached directly. Every other key uses the bar that put stored with it.
					utilChangeHandlerTabSecurity.activateOnError();
				}
				else
				{
					if ((buttonBar = utilErrorComp.getButtonBar(badAttrib)) != null)
					{
						buttonBar.utilChangeHandler.activateOnError();
					}
				}
			}
		}
	}

	/**
	 * One port range row: a title label, a start field, a "..." separator and an end field. The
	 * constructor adds them straight to panelPortRange, so that panel and the Basic bar must exist
	 * before it runs.
	 */
	private class PortRangeFields {
		private GuiUtilTextField textFieldStart = null;

		private GuiUtilTextField textFieldEnd = null;

		private RalvinixLabel labelTitle = null;

		/**
		 * x and y are the row's top-left corner, and every widget of the row is placed relative to
		 * them.
		 */
		private int x;

		private int y;

		private PortRangeFields(String title, int x, int y) {
			this.x = x;
			this.y = y;

			labelTitle = new RalvinixLabel();
			labelTitle.setBounds(this.x, this.y, 170, 16);
			labelTitle.setText(title);
			panelPortRange.add(labelTitle);

			RalvinixLabel labelMiddle = new RalvinixLabel();
			// With x 30 the start field is at 210 (60 wide), the separator at 273 = 30 + 63 + 180
			// and the end field at 290 = 30 + 80 + 180. The 14-wide separator leaves three pixels
			// on each side between the fields.
			labelMiddle.setBounds(this.x + 63 + 180, this.y, 14, 16);
			labelMiddle.setText("...");

			panelPortRange.add(getTextFieldStart());
			panelPortRange.add(labelMiddle);
			panelPortRange.add(getTextFieldEnd());
		}

		private GuiUtilTextField getTextFieldStart() {
			if (textFieldStart == null) {
				// Start and end fields take the Basic bar's change handler, so port range edits
				// enable the Basic OK and Cancel buttons.
				textFieldStart = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
				textFieldStart.setBounds(x + 180, y, 60, 18);
			}
			return textFieldStart;
		}

		private GuiUtilTextField getTextFieldEnd() {
			if (textFieldEnd == null) {
				textFieldEnd = new GuiUtilTextField(
					panelBasicButtonBar.utilChangeHandler);
				textFieldEnd.setBounds(x + 80 + 180, y, 60, 18);
			}
			return textFieldEnd;
		}
	}

	/**
	 * Dispatches on the item. Each branch reads the item from commonDataHandler, logs it and
	 * copies it into the widgets through the lazy getters. A read that throws
	 * DataNotAvaillableException is logged and ends the call without touching the widgets. In
	 * editable mode several branches also clear their fields' markers.
	 */
	public void processCommonDataNotification(DataNotificationEnum dne,
		CommonDataItemEnum cdie) {
	
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
			"Common data notification: " + dne.toString() + "," + 
			cdie.toString());

		switch (cdie) {
		case BasicSIP:
			// ================= Empfangsseite Basic SIP =================
			{
				BasicSIPClass data = null;
				try {
					data = (BasicSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.BasicSIP);
					spySystemSip.spyBasicSipReading(data);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.BasicSIP.toString() + " failed");
					// Returning ends the whole notification. Nothing follows the switch, so this
					// has the same effect as leaving the branch.
					return;
				}
	
				// Proxy
				getTextFieldProxyServer().setText(data.proxyServer);
				getTextFieldProxyPort().setText(String.valueOf(data.proxyPort));
				// OutboundProxy
				getTextFieldOutboundProxyServer().setText(data.outboundProxyServer);
				getTextFieldOutboundProxyPort().setText(
						String.valueOf(data.outboundProxyPort));
				// Registrar
				getTextFieldRegistrarServer().setText(data.regServer);
				getTextFieldRegistrarPort().setText(String.valueOf(data.regPort));
				// RegistrationPeriod
				getTextFieldRegistrationPeriod().setText(
						String.valueOf(data.regPeriod));
				// TransportProtocol 
				getComboBoxTransportProtocol().deactivateActionListener();
				// Selects by the enum ordinal, which works because the combo lists the protocol
				// values in declaration order. The GuiUtil listener is switched off around the
				// selection.
				getComboBoxTransportProtocol().setSelectedIndex(
						data.transportProt.ordinal());
				getComboBoxTransportProtocol().activateActionListener();
				// Gruu
				if (data.gruu != null) {
					getCheckBoxGruu().setSelected(data.gruu);
				} else {
					getCheckBoxGruu().setSelected(false);
				}

				if (isEditable) {
					// This is the only branch that deactivates a change handler. The other tabs
					// rely on their OK and Cancel actions, which deactivate before sending.
					panelBasicButtonBar.utilChangeHandler.deactivate();

					utilErrorComp.clearComponent(textFieldProxyServer);
					utilErrorComp.clearComponent(textFieldProxyPort);
					utilErrorComp.clearComponent(textFieldOutboundProxyServer);
					utilErrorComp.clearComponent(textFieldOutboundProxyPort);
					utilErrorComp.clearComponent(textFieldRegistrarServer);
					utilErrorComp.clearComponent(textFieldRegistrarPort);
					utilErrorComp.clearComponent(textFieldRegistrationPeriod);
				}
			}
			break;

		case AdvancedSIP:
			// ================= Empfangsseite Advanced SIP =================
			{
				AdvancedSIPClass data = null;
				try {
					data = (AdvancedSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.AdvancedSIP);
					spySystemSip.spyAdvancedSipReading(data);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.AdvancedSIP.toString()
						+ " failed");
					return;
				}

				getCheckBoxMWISubscription().setSelected(
						data.mwiSubscription);
				getCheckBoxUserAgentInfo().setSelected(
						data.userAgentInfo);
				getCheckBoxUserAgentCompatibility()
						.setSelected(data.userAgentCompatibility);
				getCheckBoxXRalvinixIdInfo().setSelected(
						data.xRalvinixId);
				getTextFieldDialTerminator().setText(
						data.dialTerminator);
				getTextFieldRegistrationTimeoutRetryTimer().setText(
						String.valueOf(data.regTimeoutRetryTimer));
				getTextFieldRegistrationFailedRetryTimer().setText(
						String.valueOf(data.regFailedRetryTimer));
				getTextFieldTransactionTimer().setText(
						String.valueOf(data.transactionTimer));
				getTextFieldBlacklistTimeOut().setText(
						String.valueOf(data.blacklistTimeout));
				getTextFieldCallRejectStateCodeUsr().setText(
						String.valueOf(data.callRejectStateCodeUsr));
				getTextFieldCallRejectStateCodeDev().setText(
						String.valueOf(data.callRejectStateCodeDev));
				getTextFieldSessionTimer().setText(
						String.valueOf(data.sessionTimer));
				getTextFieldIncomingCallTimeout().setText(
						String.valueOf(data.incomingCallTimeout));
				getCheckBoxRemoveRoute().setSelected(
						data.removeRoute);
				getTextFieldMWISubscriptionPeriod().setText(
						String.valueOf(data.mwiSubscriptionPeriod));

				if (isEditable) {

					utilErrorComp.clearComponent(textFieldDialTerminator);
					utilErrorComp.clearComponent(textFieldRegistrationTimeoutRetryTimer);
					utilErrorComp.clearComponent(textFieldRegistrationFailedRetryTimer);
					utilErrorComp.clearComponent(textFieldTransactionTimer);
					utilErrorComp.clearComponent(textFieldBlacklistTimeOut);
					utilErrorComp.clearComponent(textFieldCallRejectStateCodeUsr);
					utilErrorComp.clearComponent(textFieldCallRejectStateCodeDev);
					utilErrorComp.clearComponent(textFieldSessionTimer);
					utilErrorComp.clearComponent(textFieldIncomingCallTimeout);
					utilErrorComp.clearComponent(textFieldMWISubscriptionPeriod);
				}
					// The combo is reached through its field, which works because getTabbedPaneSIP
					// always builds the Advanced tab before any notification is handled here.
					comboBoxDetermineRemoteParty.deactivateActionListener();

					// fromTo selects index 1 and every other determination selects index 0, the
					// inverse of the mapping in changeAdvanced.
					switch (data.callerDetermination) {
					case fromTo:
						getComboBoxDetermineRemoteParty().setSelectedIndex(1);
						break;
					default:
						getComboBoxDetermineRemoteParty().setSelectedIndex(0);
					}
					
					comboBoxDetermineRemoteParty.activateActionListener();

					getCheckBoxMultiple180Ringing().setSelected(
							data.multipleRing);
				
					// A null contactMatching cannot be shown as an item. The combo is briefly made
					// editable so setSelectedItem accepts the empty string, and it is then locked
					// again. changeAdvanced later sees a String selection and sends null back.
					comboBoxContactMatching.deactivateActionListener();
					if (data.contactMatching != null) {
						comboBoxContactMatching.setSelectedIndex(data.contactMatching.ordinal());
					} else {
						comboBoxContactMatching.setEditable(true);
						comboBoxContactMatching.setSelectedItem("");
						comboBoxContactMatching.setEditable(false);
					}
					comboBoxContactMatching.activateActionListener();

					if (omiManagement
							.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSemiAttendedTransfer)) {
						comboBoxSemiAttendedTransferMode.deactivateActionListener();

						// Attended selects index 1 and every other mode selects index 0, the
						// inverse of changeAdvanced. Setting the index also drives the refer check
						// box listener.
						switch (data.sAttTransferMode) {
						case Attended:
							getComboBoxSemiAttendedTransferMode().setSelectedIndex(1);
							break;
						default:
							getComboBoxSemiAttendedTransferMode().setSelectedIndex(0);
						}
						
						comboBoxSemiAttendedTransferMode.activateActionListener();

						getCheckBoxReferToWithReplaces().setSelected(data.referToWithReplaces);
					}
				
			}
			break;

		case BackupSIP:
		// =============== Empfangsseite Backup SIP ===================
		{
			BackupSIPClass data = null;
			try {
				data = (BackupSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.BackupSIP);
				spySystemSip.spyBackupSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.BackupSIP.toString()
					+ " failed");
				return;
			}

			getTextFieldSecondProxyServer().setText(
					data.secondaryProxyServer);
			getTextFieldSecondProxyPort().setText(
					String.valueOf(data.secondaryProxyPort));
			getTextFieldSecondRegistrarServer().setText(
					data.secondaryRegServer);
			getTextFieldSecondRegistrarPort().setText(
					String.valueOf(data.secondaryRegPort));
			getTextFieldSecondOutboundProxyServer().setText(
					data.secondaryOutboundProxyServer);
			getTextFieldSecondOutboundProxyPort().setText(
					String.valueOf(data.secondaryOutboundProxyPort));
			getTextFieldThirdProxyServer().setText(
					data.tertiaryProxyServer);
			getTextFieldThirdProxyPort().setText(
					String.valueOf(data.tertiaryProxyPort));
			getTextFieldThirdRegistrarServer().setText(
					data.tertiaryRegServer);
			getTextFieldThirdRegistrarPort().setText(
					String.valueOf(data.tertiaryRegPort));
			getTextFieldThirdOutboundProxyServer()
					.setText(
							data.tertiaryOutboundProxyServer);
			getTextFieldThirdOutboundProxyPort().setText(
					String.valueOf(data.tertiaryOutboundProxyPort));
			getCheckBoxFailover().setSelected(data.failoverActive);
			getTextFieldFailoverTime().setText(
					String.valueOf(data.failoverTime));

			if (isEditable) {

				utilErrorComp.clearComponent(textFieldSecondProxyServer);
				utilErrorComp.clearComponent(textFieldSecondProxyPort);
				utilErrorComp.clearComponent(textFieldSecondRegistrarServer);
				utilErrorComp.clearComponent(textFieldSecondRegistrarPort);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldSecondOutboundProxyPort);
				utilErrorComp.clearComponent(textFieldThirdProxyServer);
				utilErrorComp.clearComponent(textFieldThirdProxyPort);
				utilErrorComp.clearComponent(textFieldThirdRegistrarServer);
				utilErrorComp.clearComponent(textFieldThirdRegistrarPort);
				utilErrorComp.clearComponent(textFieldThirdOutboundProxyServer);
				utilErrorComp.clearComponent(textFieldThirdOutboundProxyPort);
				utilErrorComp.clearComponent(textFieldFailoverTime);
			}
		}
		break;
	
		case RTP:
		// ================= Empfangsseite RTP Settings ========================
		{
			RTPClass data = null;
			try {
				data = (RTPClass) commonDataHandler
						.getData(CommonDataItemEnum.RTP);
				spySystemSip.spyRTPSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.RTP.toString()
					+ " failed");
				return;
			}

			getTextFieldPortBase().setText(String.valueOf(data.portBase));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldPortBase);
			}

			// enableChangeHandler is false around each programmatic combo change and true again
			// afterwards, so reloading the packet time and codecs does not activate the RTP
			// handler. From the first RTP notification on, user changes do activate it.
			enableChangeHandler = false;
			getComboBoxPacketTime().setSelectedItem(
					Integer.toString(data.packetTime));
			enableChangeHandler = true;

			getCheckBoxSilenceSuppression().setSelected(data.silenceSupp);
			getCheckBoxReceiverPrecedence().setSelected(data.receiverPrecedence);
			getCheckBoxComfNoisePktElim().setSelected(data.comfNoisePktElim);
			getCheckBoxSingleCodecReply().setSelected(data.singleCodecReplyInSDP);

			enableChangeHandler = false;
			// Up to four codecs are shown, and slots beyond the received array get None. With two
			// codecs received, preferences 1 and 2 take them and 3 and 4 show None. A null array
			// leaves all four combos as they were.
			if (data.codecs != null) {
				for (int i = 0; i < 4; i++) {
					if (i < data.codecs.length) {
						comboBoxPreferredCodecs[i].setSelectedItem(data.codecs[i]);
					} else {
						comboBoxPreferredCodecs[i].setSelectedItem(OmiMessage.CodecType.None);
					}
				}
			}
			enableChangeHandler = true;
		}
		break;
	
		case DTMF:
		// =============== Empfangsseite DTMF ===========================
		{
			DTMFClass data = null;
			try {
				data = (DTMFClass) commonDataHandler
						.getData(CommonDataItemEnum.DTMF);
				spySystemSip.spyDTMFSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.DTMF.toString()
					+ " failed");
				return;
			}

			getCheckBoxOutOfBand().setSelected(data.outOfBand);
			getTextFieldDTMFPayloadType().setText(
					String.valueOf(data.payloadType));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldDTMFPayloadType);
			}

			getComboBoxMethod().deactivateActionListener();

			// INFO selects index 1, Both selects index 2, and anything else selects index 0, the
			// inverse of changeDTMF.
			switch (data.method) {
			case INFO:
				getComboBoxMethod().setSelectedIndex(1);
				break;
			case Both:
				getComboBoxMethod().setSelectedIndex(2);
				break;
			default:
				getComboBoxMethod().setSelectedIndex(0);
			}

			getComboBoxMethod().activateActionListener();
		}
		break;
	
		case RegTrafficShape:
		// =============== Empfangsseite Registration Traffic shaping ==========
		{
			RegTrafficShapeClass data = null;
			try {
				data = (RegTrafficShapeClass) commonDataHandler
						.getData(CommonDataItemEnum.RegTrafficShape);
				spySystemSip.spyRegTrafficShapeReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.RegTrafficShape.toString()
					+ " failed");
				return;
			}

			getTextFieldRegTrafficShapingMaxReg().setText(
					String.valueOf(data.maxRegistrations));
			getTextFieldRegTrafficShapingWaitingTime().setText(
					String.valueOf(data.timeout));
			// In editable mode setSelected fires the check box's change listener, which enables or
			// disables the renewal timer field to match the received flag.
			getCheckBoxRegTrafficShapingSpreadRegRenewal().setSelected(
					data.spreadRegRenew);
			getTextFieldRegTrafficShapingRenewalTimer().setText(
					String.valueOf(data.renewalTimer));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldRegTrafficShapingMaxReg);
				utilErrorComp.clearComponent(textFieldRegTrafficShapingWaitingTime);
				utilErrorComp.clearComponent(textFieldRegTrafficShapingRenewalTimer);
			}
		}
		break;
	
		case PortRangeSIP:
		// ============== Empfangsseite PortRanges SIP ========================
		{
			PortRangeSIP data = null;
			try {
				data = (PortRangeSIP) commonDataHandler
						.getData(CommonDataItemEnum.PortRangeSIP);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.PortRangeSIP.toString()
					+ ":");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.PortRangeSIP.toString()
					+ " failed");
				return;
			}

			// All eight bounds are written as decimal text. Markers on these fields are not
			// cleared here but by clearComponents in the Basic OK and Cancel actions.
			getPortRangeFieldsPpUserUdpTcp().textFieldStart.setText(String
					.valueOf(data.portRangeUserUdpTcp.startPort));
			getPortRangeFieldsPpUserUdpTcp().textFieldEnd.setText(String
					.valueOf(data.portRangeUserUdpTcp.endPort));
			getPortRangeFieldsPpUserTls().textFieldStart.setText(String
					.valueOf((data.portRangeUserTls.startPort)));
			getPortRangeFieldsPpUserTls().textFieldEnd.setText(String
					.valueOf(data.portRangeUserTls.endPort));
			getPortRangeFieldsConfRoomUdpTcp().textFieldStart.setText(String
					.valueOf(data.portRangeConfUdpTcp.startPort));
			getPortRangeFieldsConfRoomUdpTcp().textFieldEnd.setText(String
					.valueOf(data.portRangeConfUdpTcp.endPort));
			getPortRangeFieldsConfRoomTls().textFieldStart.setText(String
					.valueOf(data.portRangeConfTls.startPort));
			getPortRangeFieldsConfRoomTls().textFieldEnd.setText(String
					.valueOf(data.portRangeConfTls.endPort));
		}
		break;
	
		case SuplServ:
		// ================== Empfangsseite Suppl. Serv ==========================
		{
			SuplServClass data = null;
			try {
				data = (SuplServClass) commonDataHandler
						.getData(CommonDataItemEnum.SuplServ);
				spySystemSip.spySupplServSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SuplServ.toString()
					+ " failed");
				return;
			}

			getCheckBoxCallForwardingDiversion().setSelected(data.callForwDiv);
			getCheckBoxLocalLineHandling().setSelected(data.locLineHndlg);
			getCheckBoxCallTransferByHook().setSelected(data.callTransferByHook);
			getCheckBoxUriSeparator().setSelected(data.uriSeparator);
			getCheckBoxReRegisterAfterFailOver().setSelected(data.reRegisterAfterFailOver);
			getCheckBoxRingingOnHold().setSelected(data.ringingOnHold);
			getCheckBoxTransferByHook6xxd().setSelected(data.transferByHook6xxd);
			getCheckBoxCallRejectOnSilentCharging().setSelected(data.callRejectOnSilentCharging);
			getTextFieldReleaseInfoTimerActiveCall().setText(String
					.valueOf(data.releaseInfoTimerActiveCall));
			getTextFieldReleaseInfoTimerHoldCall().setText(String
					.valueOf(data.releaseInfoTimerHoldCall));
			getTextFieldReleaseInfoTimerFailedCall().setText(String
					.valueOf(data.releaseInfoTimerFailedCall));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerActiveCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerHoldCall);
				utilErrorComp.clearComponent(textFieldReleaseInfoTimerFailedCall);
			}
		}
		break;
	
		case ConferenceServerSIP:
		// ================== Empfangsseite Conference Server SIP ================
			
			if (omiManagement
					.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				ConferenceServerSIPClass data = null;
				try {
					data = (ConferenceServerSIPClass) commonDataHandler
							.getData(CommonDataItemEnum.ConferenceServerSIP);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"Reading " + CommonDataItemEnum.ConferenceServerSIP.toString() + ":");
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"  " + data.type);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
						"  '" + data.uri + "'");
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.ConferenceServerSIP.toString()
						+ " failed");
					return;
				}

				getComboBoxConferenceServerType().deactivateActionListener();
				getComboBoxConferenceServerType().setSelectedItem(data.type.toString());
				getComboBoxConferenceServerType().activateActionListener();
				getTextFieldConferenceServerURI().setText(data.uri);
			}
			break;
	
		case SecureSIP:
		// ================== Empfangsseite Secure SIP ================
		{
			SecureSIPClass data = null;
			try {
				data = (SecureSIPClass) commonDataHandler
						.getData(CommonDataItemEnum.SecureSIP);
				spySystemSip.spySecureSipReading(data);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SecureSIP.toString()
					+ " failed");
				return;
			}
	
			// Uses the fields directly. They exist because this item is registered only with
			// haveSIP, the flag under which the security tab is built. This item does not touch
			// the password fields.
			checkBoxTimeoutEnable.setSelected(data.keepAliveTimeoutEnable);
			textFieldTimeout.setText(String.valueOf(data.timeout));
			checkBoxSendSips.setSelected(data.sendSipsOverTLS);
			checkBoxAuthenticationTLS.setSelected(data.authenticationTLS);
			checkBoxCommonNameValidationTLS.setSelected(data.commonNameValidationTLS);
			
		}
		break;

		case SecureSIPCertificate:
		// ================== Empfangsseite Secure SIP Certificate ================
		{
			CertificateClass data = null;
			try {
				data = (CertificateClass) commonDataHandler
						.getData(CommonDataItemEnum.SecureSIPCertificate);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Reading " + CommonDataItemEnum.SecureSIPCertificate.toString() + ":");
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"  '" + data.nTrustedCertificates);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"  '" + data.nLocalCertificates + "',"
					+ data.nPrivateKeys);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.SecureSIPCertificate.toString()
					+ " failed");
				return;
			}

			if (panelCertsKey != null) {
				panelCertsKey.setCertValues(data.nTrustedCertificates,
					data.nLocalCertificates, data.nPrivateKeys);
			}

			// Editable only: both password fields go back to their initial state, and the delete
			// button follows the counts. With 0, 0 and 0 it is disabled, and with any count above
			// zero it is enabled; a negative count counts as none.
			if (isEditable) {
				privateKeyPassword.setInitial();
				privateKeyPasswordConfirm.setInitial();
				
				

				if (data.nTrustedCertificates <= 0 &&
					data.nLocalCertificates <= 0 &&
					data.nPrivateKeys <= 0) {
					getPanelCertsKey().buttonSecurityDelete.setEnabled(false);
				} else {
					getPanelCertsKey().buttonSecurityDelete.setEnabled(true);
				}

				// certsKeyChangeStarted is cleared here and by an error of this item. The success
				// message therefore appears once, on the first certificate notification after a
				// change was started, and only while the panel is editable.
				if (certsKeyChangeStarted) {
					GuiInfoConsole.showInfo(
						UtilLocale
							.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
					certsKeyChangeStarted = false;
				}
			}
		}
		break;

		case SecureSIPCertificateServer:
			if (isEditable) {
				try {
					CertificateServer data = (CertificateServer) commonDataHandler
							.getData(CommonDataItemEnum.SecureSIPCertificateServer);
					// A certificate server with its URL enabled switches manual handling off, and
					// a disabled URL switches it on. A failed read is only logged and leaves the
					// current state.
					enableManualCertificateHandling(!data.url.enable);
				} catch (DataNotAvaillableException e) {
					UtilSpy
							.spyOut(
								SpyIdEnum.GUI_DB,
								this,
								"Reading "
									+ CommonDataItemEnum.SecureSIPCertificateServer
											.name() + " failed");
				}
			}
			break;

		case IntercomCallHandlingSIP:
			// Unlike most other branches, this one clears no markers in editable mode.
			try {
				IntercomCallHandlingSIPClass data = (IntercomCallHandlingSIPClass) commonDataHandler
					.getData(CommonDataItemEnum.IntercomCallHandlingSIP);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Reading " + CommonDataItemEnum.IntercomCallHandlingSIP.name() + ":");
				getCheckBoxIntercomAutoAnswer().setSelected(data.autoAnswer);
				getCheckBoxIntercomMicrophoneMute().setSelected(data.microphoneMute);
				getCheckBoxIntercomWarningTone().setSelected(data.warningTone);
				getCheckBoxIntercomAllowBargeIn().setSelected(data.allowBargeIn);
				getTextFieldIntercomPrefixPushToTalk().setText(data.pushToTalkPrefix);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
					String.format("Reading %s failed\n", 
						CommonDataItemEnum.IntercomCallHandlingSIP.name()));
				return;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * GuiComponentActivationInterface
	 */
	public void componentActivated(Component comp) {
		// Runs only in editable mode. Focus goes to the proxy server field, and the Basic bar's
		// Cancel becomes the root pane's default button, so Enter reloads the Basic tab whichever
		// tab is visible.
		if (isEditable) {
			getTextFieldProxyServer().requestFocusInWindow();
			panelBasicButtonBar.utilChangeHandler.initRootPane(getRootPane());
			getRootPane().setDefaultButton(panelBasicButtonBar.buttonCancel);
		}
	}

	public void componentDeactivated() {
		// Nothing to do here
	}

}
