/*
 * A Swing panel that shows the SIP configuration as tabs and reacts to data notifications from the
 * shared common data handler. The constructor registers the panel as a listener for each
 * SIP-related data item, then builds the layout. The layout step decides the mode. In the
 * configuration navigation panel, fields are editable and errors are reported through an error
 * component. In any other navigation panel, everything is shown read-only. Each tab has a lazily
 * built button bar: OK switches off that bar's change handler, clears errors and starts the tab's
 * change method, while Cancel asks the handler to send the tab's data again, so the fields are
 * refilled through the notification path.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BoxLayout;

/**
 * Special SIP Configuration parameters Panel
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface,
    GuiComponentActivationInterface {
  // serialVersionUID
  private static final long serialVersionUID = 1L;

  // Height and width of the panel
  private final static int panelHeight = 560;
  /**
   * Same width as the tabbed pane and the button bars, which are all 800, so the tabs fill the
   * panel horizontally.
   */
  private final static int panelWidth = 800;

  // Height and width of the tabbed pane
  private final static int tabbedPaneHeight = 555;
  /**
   * Five pixels less than the panel height of 560, leaving a small margin below the tabs.
   */
  private final static int tabbedPaneWidth = 800;

  // Common variables for all panels -> Keys, LabelSizes etc. ...
  // ... for the "Supplementary Service" panel
  private static final int xSizeLabelTabSupplServ = 220;
  /**
   * Text fields in the first column start 50 px after the 220 px label width, and check boxes
   * start 5 px earlier, at 265, so their box lines up with the field edge.
   */
  private static final int xPosTextFieldTabSupplServ = 270;
  private static final int xPosCheckBoxTabSupplServ = 265;
  /**
   * With the second-column label at 305 and 365 wide, the label ends at 670. The text field at 685
   * then sits 15 px past it, and the check box at 680 again sits 5 px left of the field.
   */
  private static final int xSizeLabelTabSupplServSecondCol = 365;
  private static final int xPosLabelTabSupplServSecondCol = 305;
  private static final int xPosTextFieldTabSupplServSecondCol = 685;
  private static final int xPosCheckBoxTabSupplServSecondCol = 680;
  /**
   * In the distinctive ringing rows, the first text field at 190 and 190 wide ends at 380. The
   * second label at 420 and 140 wide ends at 560, and its text field follows at 570.
   */
  private static final int xSizeLabelDistinctiveRinging = 140;
  private static final int xSizeTextDistinctiveRinging = 190;
  private static final int xPosLabelDistinctiveRingingSecondCol = 420;
  private static final int xPosTextDistinctiveRinging = 190;
  private static final int xPosTextDistinctiveRingingSecondCol = 570;

  // ... for the "Intercom" panel
  private static final int xSizeLabelTabIntercom = 220;
  /**
   * Same geometry as the first supplementary service column: field at label width plus 50, check
   * box 5 px before the field.
   */
  private static final int xPosTextFieldTabIntercom = 270;
  private static final int xPosCheckBoxTabIntercom = 265;

  // ... for the "Security" panel
  private static final int xSizeLabelTabSecurity = 250;
  private static final int xPosLabelSecondColTabSecurity = 390;
  private static final int xPosTextFieldTabSecurity = 290;

  /**
   * `name()` returns the bare enum identifiers, so this key is "SecureSIP" directly followed by
   * "timeout", giving "SecureSIPtimeout" with no separator.
   */
  private static final String KEY_SECURE_SIP_TIMEOUT = CommonDataHandler.CommonDataItemEnum.SecureSIP.name()
      + OmiMessage.SecureSIPType.timeout.name();
  /**
   * Built the same way, giving "RegTrafficShapetimeout". Both keys only match other keys assembled
   * with the same concatenation.
   */
  private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataHandler.CommonDataItemEnum.RegTrafficShape.name()
      + OmiMessage.RegistrationTrafficShapingType.timeout.name();

  /**
   * Set once in the constructor before any listener registration. It is the source that Cancel
   * handlers ask to resend data.
   */
  private CommonDataHandler commonDataHandler = null;
  /**
   * Decides editability in the layout step: only the configuration navigation panel keeps
   * `isEditable` true.
   */
  private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
  /** Error component of the SIP panel */
  private UtilErrorComp utilErrorComp = null;
  /** Main panel with the main tabs of the SIP panel */
  private GuiUtilTabbedPane tabbedPaneSIP = null;
  /** if isEditable == false, show all fields as readonly */
  private boolean isEditable = true;
  /** control if changes should be saved or not */
  private boolean enableChangeHandler = false;
  /** OM Manage object */
  private OmiManagement omiManagement = null;

  /**
   * Created first in the constructor, with this panel passed to it, before any other field is
   * assigned.
   */
  private SystemUtil.SpySystemSip spySystemSip = null;

  /**
   * Only created in configuration mode, because it is built around the error component, which
   * exists only there.
   */
  private SystemUtil.ToolsSystem toolsSystem = null;

  /**
   * Labels and fields of the basic tab. Server, port and timer values are held in text fields,
   * while the transport protocol is a combo box.
   */
  private RalvinixLabel labelUnitSec = null;
  /** Basic panel for the SIP tab */
  private RalvinixPanel tabBasic = null;
  /** Panel in the SIP basic tab */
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

  /** Button bar to control interaction with the basic SIP panel */
  private GuiUtilButtonBar panelBasicButtonBar = null;

  // fields for PortRangeSIP Panel
  private RalvinixPanel panelPortRange = null;
  /**
   * Four separate port range groups: user UDP/TCP, user TLS, conference room UDP/TCP and
   * conference room TLS. They are refreshed together with the basic data when the basic tab is
   * cancelled.
   */
  private PortRangeFields portRangeFieldsPpUserUdpTcp = null;
  private PortRangeFields portRangeFieldsPpUserTls = null;
  private PortRangeFields portRangeFieldsConfRoomUdpTcp = null;
  private PortRangeFields portRangeFieldsConfRoomTls = null;

  /** advanced panel for the SIP tab */
  private RalvinixPanel tabAdvanced = null;
  /**
   * Border panels and controls for the advanced tab. Cancelling that tab re-requests the
   * AdvancedSIP data item.
   */
  private GuiUtilBorderPanel panelSemiAttendedTransfer = null;
  private GuiUtilBorderPanel panelAdvanced = null;
  private GuiUtilCheckBox checkBoxRemoveRoute = null;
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
  private GuiUtilComboBox comboBoxContactMatching = null;
  private GuiUtilCheckBox checkBoxMWISubscription = null;
  private GuiUtilTextField textFieldMWISubscriptionPeriod = null;
  /** Button bar to control interaction with the advanced panel */
  private GuiUtilButtonBar panelAdvancedButtonBar = null;

  /** Traffic Shaping panel for the SIP tab */
  private RalvinixPanel tabTrafficShaping = null;
  /** Button bar to control interaction with the Traffic Shaping panel */
  private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
  /**
   * Controls for registration traffic shaping: maximum registrations, waiting time, and whether
   * registration renewal is spread, with its timer.
   */
  private RalvinixPanel panelTrafficShaping = null;
  private GuiUtilTextField textFieldTrafficShapingMaxReg = null;
  private GuiUtilTextField textFieldTrafficShapingWaitingTime = null;
  private GuiUtilCheckBox checkBoxTrafficShapingSpreadRegRenewal = null;
  private GuiUtilTextField textFieldTrafficShapingRenewalTimer = null;

  /** Panel for backup settings */
  private RalvinixPanel tabBackup = null;
  /** Button bar to control interaction with the Backup panel */
  private GuiUtilButtonBar panelBackupButtonBar = null;
  /** Border panel for settings of the secondary server */
  private GuiUtilBorderPanel panelBackupSecondary = null;
  /** Border panel for settings of the tertiary server */
  private GuiUtilBorderPanel panelBackupTertiary = null;
  /** Border panel for settings of the failback feature */
  private GuiUtilBorderPanel panelBackupFailover = null;

  /**
   * Backup server settings come in two parallel sets of six fields: proxy, registrar and outbound
   * proxy, each as server and port. One set is for the secondary server and one for the tertiary
   * server.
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
   * Failover settings shown in the failover border panel: an enable check box, a time field and
   * automatic switch-back to the primary server.
   */
  private GuiUtilCheckBox checkBoxFailover = null;
  private GuiUtilTextField textFieldFailoverTime = null;
  private GuiUtilCheckBox checkBoxAutoSwitchBackToPrimary = null;

  /** RTP panel for the SIP tab */
  private RalvinixPanel tabRTP = null;
  /**
   * RTP tab controls. The port base is text, and packet time and codecs are chosen from combo
   * boxes.
   */
  private RalvinixPanel panelRTP = null;
  private GuiUtilTextField textFieldPortBase = null;
  /**
   * Exactly four preferred codec slots, indices 0 to 3. The array exists from construction, but
   * its slots stay null until filled.
   */
  private GuiUtilComboBox comboBoxPreferredCodecs[] = new GuiUtilComboBox[4];
  private GuiUtilComboBox comboBoxPacketTime = null;
  private GuiUtilCheckBox checkBoxSilenceSuppression = null;
  private GuiUtilCheckBox checkBoxReceiverPrecedence = null;
  private GuiUtilCheckBox checkBoxComfNoisePktElim = null;
  private GuiUtilCheckBox checkBoxSingleCodecReply = null;
  private GuiUtilCheckBox checkBoxSourcePortFilter = null;

  /** Button bar to control interaction with the RTP panel */
  private GuiUtilButtonBar panelRTPButtonBar = null;

  /** DTMF panel for the SIP tab */
  private RalvinixPanel tabDTMF = null;
  /**
   * DTMF controls: out-of-band switch, transport method and the payload type number.
   */
  private RalvinixPanel panelDTMF = null;
  private GuiUtilCheckBox checkBoxOutOfBand = null;
  private GuiUtilComboBox comboBoxMethod = null;
  private GuiUtilTextField textFieldDTMFPayloadType = null;
  /** Button bar to control interaction with the DTMF panel */
  private GuiUtilButtonBar panelDTMFButtonBar = null;

  /** Supplementary Services panel for the SIP tab */
  private RalvinixPanel tabSupplServices = null;
  /**
   * Three border panels group the supplementary services tab into call behaviour, miscellaneous
   * settings and distinctive ringing.
   */
  private GuiUtilBorderPanel panelSuppSrvCallBehaviour = null;
  private GuiUtilBorderPanel panelSuppSrvMisc = null;
  private GuiUtilBorderPanel panelSuppSrvDistinctiveRinging = null;
  private GuiUtilCheckBox checkBoxCallForwardingDiversion = null;
  private GuiUtilCheckBox checkBoxLocalLineHandling = null;
  private GuiUtilCheckBox checkBoxCallTransferByHook = null;
  private GuiUtilCheckBox checkBoxUriSeparator = null;
  private GuiUtilCheckBox checkBoxReRegisterAfterFailOver = null;
  private GuiUtilCheckBox checkBoxRingingOnHold = null;
  private GuiUtilCheckBox checkBoxTransferByHook6xxd = null;
  private GuiUtilCheckBox checkBoxCallRejectOnSilentCharging = null;
  /**
   * The maximum number of digits for internal calls is picked from a combo box, while the three
   * release info timers are entered as text for the active, held and failed call cases.
   */
  private GuiUtilComboBox comboBoxMaxDigitsIntCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
  private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;
  /** Button bar to control interaction with the SupplServices panel */
  private GuiUtilButtonBar panelSupplServicesButtonBar = null;

  /**
   * One distinctive ringing entry per call category: internal, external, callback, emergency and
   * VIP. These fields belong to the DistinctiveRinging data item, not SuplServ.
   */
  private GuiUtilTextField textFieldDistRingInternal = null;
  private GuiUtilTextField textFieldDistRingExternal = null;
  private GuiUtilTextField textFieldDistRingCallback = null;
  private GuiUtilTextField textFieldDistRingEmergency = null;
  private GuiUtilTextField textFieldDistRingVIP = null;

  /** Panel for the SIP Conference Settings tab */
  private RalvinixPanel tabConference = null;
  /**
   * Conference tab controls. The constructor registers for conference data only when the
   * management object reports that a conference is available.
   */
  private RalvinixPanel panelConferenceServer = null;
  private RalvinixLabel labelConferenceServerType = null;
  private GuiUtilComboBox comboBoxConferenceServerType = null;
  private RalvinixLabel labelConferenceServerURI = null;
  private GuiUtilTextField textFieldConferenceServerURI = null;
  private RalvinixPanel panelConferenceInternal = null;
  private GuiUtilCheckBox checkBoxConferenceSuppressAudioOnHold = null;
  /** Button bar to control interaction with the conference panel */
  private GuiUtilButtonBar panelConferenceButtonBar = null;

  /** Panel for the SIP security settings tab */
  private RalvinixPanel tabSecurity = null;
  /**
   * Security tab controls. Unlike the other tabs, this one uses its own OK and Cancel buttons and
   * its own change handler rather than a button bar.
   */
  private RalvinixPanel panelGeneralSecurity = null;

  /**
   * Sub-panel for certificate and key numbers, fed by the SecureSIPCertificate and
   * SecureSIPCertificateServer notifications.
   */
  private SystemCertificateNumberPanel panelCertsKey = null;

  /**
   * The timeout check box and text field relate to the SecureSIP timeout, which is addressed by
   * `KEY_SECURE_SIP_TIMEOUT`.
   */
  private GuiUtilCheckBox checkBoxTimeoutEnable = null;
  private GuiUtilTextField textFieldTimeout = null;
  private GuiUtilCheckBox checkBoxSendSips = null;
  private GuiUtilCheckBox checkBoxAuthenticationTLS = null;
  private GuiUtilCheckBox checkBoxCommonNameValidationTLS = null;
  private GuiUtilCheckBox checkBoxReRegisterOnReconnect = null;
  private GuiUtilComboBox comboBoxUrlSslType = null;
  private GuiUtilComboBox comboBoxSecurityLevel = null;
  /**
   * The password and its confirmation have no initializer, so as fields they start out null like
   * the others.
   */
  private GuiUtilPasswordFieldNew privateKeyPassword;
  private GuiUtilPasswordFieldNew privateKeyPasswordConfirm;
  /**
   * Dedicated confirm and discard buttons for the security tab, taking the place of a shared
   * button bar.
   */
  private RalvinixButton buttonSecurityOK = null;
  private RalvinixButton buttonSecurityCancel = null;

  /**
   * Panel for importing PEM certificate files into the security settings.
   */
  private SystemPemFileImportPanel panelCertImport = null;
  /**
   * Change tracking for the security tab alone, separate from the change handlers inside the
   * button bars.
   */
  private GuiUtilChangeHandler utilChangeHandlerTabSecurity = null;
  /**
   * Starts false. It records whether a certificate or key change sequence is in progress.
   */
  private boolean certsKeyChangeStarted = false;

  /** Panel for the SIP Intercom Settings tab */
  private RalvinixPanel tabIntercom = null;
  /** Button bar to control interaction with the Intercom panel */
  private GuiUtilButtonBar panelIntercomButtonBar = null;
  /**
   * Intercom handling is split into incoming options (auto answer, microphone mute, warning tone,
   * barge-in) and an outgoing push-to-talk prefix.
   */
  private GuiUtilBorderPanel panelIntercomIncoming = null;
  private GuiUtilCheckBox checkBoxIntercomAutoAnswer = null;
  private GuiUtilCheckBox checkBoxIntercomMicrophoneMute = null;
  private GuiUtilCheckBox checkBoxIntercomWarningTone = null;
  private GuiUtilCheckBox checkBoxIntercomAllowBargeIn = null;
  private GuiUtilBorderPanel panelIntercomOutgoing = null;
  private GuiUtilTextField textFieldIntercomPrefixPushToTalk = null;

  /**
   * Constructor of the SystemSIPPanel
   * 
   * @param guinavPaneltype GUI navigation panel where the Basic panel resides in (depending on config or maintenance
   *          mode)
   * @param commondatahandler Reference to the common data handler
   */
  public SystemSIPPanel(GuiMain.GuiNavPanelTypeEnum guinavPaneltype, CommonDataHandler commondatahandler) {

    // Built first, with the still-unfinished panel passed to it.
    spySystemSip = new SystemUtil.SpySystemSip(this);

    // Stored before the registrations below, which all go through this handler.
    commonDataHandler = commondatahandler;
    // Each registration makes the handler notify this panel for that data item. The order of
    // registration does not decide which tab is built, because building happens later in
    // `initialize`.
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.BasicSIP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.RegTrafficShape, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.PortRangeSIP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.AdvancedSIP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.BackupSIP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.RTP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.DTMF, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SuplServ, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.DistinctiveRinging, this);

    // The security tab needs three items: the general secure SIP data, the certificate data and
    // the server certificate data.
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SecureSIP, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, this);
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer,
        this);

    // Fetched here because the conference check on the next statement reads an attribute from it.
    omiManagement = GuiMain.getOmiManagementObject();

    // Conference data is only subscribed to when the `haveConference` attribute is true. Without
    // it, this panel receives no ConferenceServerSIP notifications.
    if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
      commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP, this);
    }

    // Intercom call handling is registered whether or not a conference is available.
    commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP,
        this);

    // Must be assigned before `initialize`, which reads it to choose between editable and
    // read-only mode.
    guiNavPanelType = guinavPaneltype;

    // Layout is built last, after every listener is registered and the navigation type is known.
    initialize();
  }

  /**
   * Initialize the panel
   */
  private void initialize() {

    // set layout and size
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // 800 by 560, from the panel constants.
    this.setSize(new Dimension(panelWidth, panelHeight));

    // Only the configuration navigation panel gets an error component and tools; every other
    // navigation type turns the panel read-only.
    if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {

      // create the error component
      utilErrorComp = new UtilErrorComp();

      // Created after the error component because it is given that component.
      toolsSystem = new SystemUtil.ToolsSystem(utilErrorComp);
    } else {
      // No error component or tools are created in this branch, so `utilErrorComp` and
      // `toolsSystem` stay null.
      isEditable = false;
    }

    // add the panel with the main tabbed pane to the basic panel
    this.add(getTabbedPaneSIP());
  }

  /**
   * Button bar for basic tab
   */
  protected GuiUtilButtonBar getPanelBasicButtonBar() {
    // Lazily created, so repeated calls return the same bar with one set of listeners attached.
    if (panelBasicButtonBar == null) {
      // Width 800 matches the tabbed pane, which is passed so the bar is tied to the SIP tabs.
      panelBasicButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);

      // Switching off the change handler first keeps the edit in progress from being tracked as a
      // pending change. Stale error marks are cleared before `changeBasic` runs, so only errors
      // from this attempt remain visible.
      panelBasicButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelBasicButtonBar.utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();

          changeBasic();
        }
      });
      // Cancel discards edits by asking for fresh data rather than restoring fields locally.
      panelBasicButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelBasicButtonBar.utilChangeHandler.deactivate();

          // Both items are needed because the basic tab also holds the port range fields. The new
          // values come back through the notification path registered in the constructor.
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.BasicSIP);
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.PortRangeSIP);

          utilErrorComp.clearComponents();
        }
      });
    }
    // Same bar on every call, once built.
    return panelBasicButtonBar;
  }

  /**
   * Button bar for traffic shaping tab
   */
  protected GuiUtilButtonBar getPanelTrafficShapingButtonBar() {
    // Lazily built, like the basic bar, so only one set of OK and Cancel listeners exists.
    if (panelTrafficShapingButtonBar == null) {
      panelTrafficShapingButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);

      // Same order as the basic tab: stop change tracking, clear errors, then apply the traffic
      // shaping change.
      panelTrafficShapingButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelTrafficShapingButtonBar.utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();

          changeTrafficShaping();
        }
      });
      // Discards edits by requesting the RegTrafficShape item again, then clears any error marks.
      panelTrafficShapingButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelTrafficShapingButtonBar.utilChangeHandler.deactivate();
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.RegTrafficShape);
          utilErrorComp.clearComponents();
        }
      });
    }
    return panelTrafficShapingButtonBar;
  }

  /**
   * Button bar for advanced tab
   */
  protected GuiUtilButtonBar getPanelAdvancedButtonBar() {
    // Lazily built. OK and Cancel follow the same pattern as the other tabs.
    if (panelAdvancedButtonBar == null) {
      panelAdvancedButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);

      // Stops change tracking and clears error marks before `changeAdvanced`, so errors it reports
      // are not wiped straight away.
      panelAdvancedButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelAdvancedButtonBar.utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();

          changeAdvanced();
        }
      });
      // Only AdvancedSIP is re-requested; the fields are refilled when the handler's notification
      // arrives.
      panelAdvancedButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelAdvancedButtonBar.utilChangeHandler.deactivate();
          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.AdvancedSIP);
          utilErrorComp.clearComponents();
        }
      });
    }
    return panelAdvancedButtonBar;
  }

  /**
   * Button bar for backup tab
   */
  protected GuiUtilButtonBar getPanelBackupButtonBar() {
    // Lazily built button bar for the backup tab.
    if (panelBackupButtonBar == null) {
      panelBackupButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);

      // Error marks are cleared immediately before `changeBackup`, after change tracking is
      // switched off.
      panelBackupButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelBackupButtonBar.utilChangeHandler.deactivate();

          utilErrorComp.clearComponents();
          changeBackup();
        }
      });
      // Cancel re-requests BackupSIP so the secondary, tertiary and failover fields get the
      // current values again.
      panelBackupButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelBackupButtonBar.utilChangeHandler.deactivate();

          commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.BackupSIP);

          utilErrorComp.clearComponents();
        }
      });
    }
    // Later calls return this same instance.
    return panelBackupButtonBar;
  }
}
