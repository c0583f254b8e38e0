/*
 * Builds the OMM system status view as a tabbed Swing panel and keeps it current from listener
 * callbacks. The constructor registers with the management link, the common data handler and the
 * RFP, PP user, PP device, site, conference and video summary handlers, some only when the OMM
 * reports the matching attribute, and then builds the tabs once. Each health state snapshot goes
 * from processCommonDataNotification into processHealthState, which picks a per-component method
 * for every component. Most of these end in processDefaultState, which finds the value label
 * through mapLabel and sets its icon and tooltip. Summary callbacks write counts straight into
 * read-only text fields, a timer moves the uptime display forward minute by minute, and
 * componentActivated and componentDeactivated switch the summary requests on and off.
 */
package com.ralvinix.oamp.system;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium;
import static com.ralvinix.style.RalvinixCommon.RalvinixColorBorderTitled;
import static com.ralvinix.style.RalvinixCommon.RalvinixFontTitledBorder;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.DbTransferStateClass;
import com.ralvinix.omilib.CommonDataHandler.HealthStateClass;
import com.ralvinix.omilib.CommonDataHandler.PPFirmwareUpdateClass;
import com.ralvinix.omilib.CommonDataHandler.PPFirmwareUpdateOverviewClass;
import com.ralvinix.omilib.CommonDataHandler.UserDataServerClass;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.ConferenceRoomHandler.FreeConferenceChannels;
import com.ralvinix.omilib.ConferenceRoomHandler.FreeConferenceChannelsDataNotificationInterface;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DbTransferStateSelectType;
import com.ralvinix.omilib.OmiMessage.DbTransferStateType;
import com.ralvinix.omilib.OmiMessage.HealthComponentType;
import com.ralvinix.omilib.OmiMessage.HealthStateReasonType;
import com.ralvinix.omilib.OmiMessage.MOMControlStateType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateOverviewStateType;
import com.ralvinix.omilib.OmiMessage.SeverityType;
import com.ralvinix.omilib.PpDevSummaryHandler;
import com.ralvinix.omilib.PpDevSummaryHandler.PpDevSummaryClass;
import com.ralvinix.omilib.PpDevSummaryHandler.PpDevSummaryNotificationInterface;
import com.ralvinix.omilib.PpUserSummaryHandler;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryClass;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryNotificationInterface;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryClass;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryNotificationInterface;
import com.ralvinix.omilib.SiteSummaryHandler;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryClass;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryNotificationInterface;
import com.ralvinix.omilib.VideoDevSummaryHandler;
import com.ralvinix.omilib.VideoDevSummaryHandler.VideoDevSummaryClass;
import com.ralvinix.omilib.VideoDevSummaryHandler.VideoDevSummaryNotificationInterface;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Receives callbacks from nine listener interfaces and turns each one into changes to the widgets
 * it owns. Widgets are created by lazy getters, most of them during initialize. A getter returns
 * the existing instance on later calls, so a callback can use it without building a second copy.
 */
public class SystemStatusPanel extends RalvinixPanel
implements 	OmiManagementEventInterface, 
			CommonDataNotificationInterface,
			GuiComponentActivationInterface,
			FreeConferenceChannelsDataNotificationInterface,
			RfpSummaryNotificationInterface,
			PpDevSummaryNotificationInterface,
			PpUserSummaryNotificationInterface,
			SiteSummaryNotificationInterface,
			VideoDevSummaryNotificationInterface
{

	private static final long serialVersionUID = 1L;

	/**
	 * Outer panel size in pixels; initialize passes 800 by 540 to setSize.
	 */
	private static final int panelHeight 		= 540;
	private static final int panelWidth 		= 800;
	/**
	 * The tabbed pane uses the same 800 by 540 as both its preferred and its maximum size, so the
	 * vertical BoxLayout of the outer panel does not stretch it past the panel.
	 */
	private static final int tabbedPaneHeight 	= 540;
	private static final int tabbedPaneWidth	= 800;
	/**
	 * Size shared by every row of the overview: health state rows, the uptime row and the MOM row.
	 */
	private static final Dimension dimensionHealthStatePanel = new Dimension(365,45);
	
	/**
	 * Holds one value label per health component and is filled only by the HealthStatePanel
	 * constructor. A component without a panel has no entry, and processDefaultState then leaves
	 * it alone. Building a second panel of the same type would replace the entry.
	 */
	private Map<OmiMessage.HealthComponentType, RalvinixLabel> mapLabel = null;
	
	/**
	 * Data sources passed in by the caller. The constructor registers this panel with each of
	 * them, and componentActivated and componentDeactivated also switch the summary handlers on
	 * and off.
	 */
	private CommonDataHandler commonDataHandler = null;
	private RfpSummaryHandler rfpSummaryHandler = null;
	private PpUserSummaryHandler ppUserSummaryHandler = null;
	private PpDevSummaryHandler ppDevSummaryHandler = null;
	private SiteSummaryHandler siteSummaryHandler = null;
	private ConferenceRoomHandler conferenceRoomHandler = null;
	private VideoDevSummaryHandler videoDevSummaryHandler = null;
	/**
	 * Taken from GuiMain rather than from the constructor arguments. Its OMM attributes decide
	 * which listeners, tabs and rows exist, and it supplies the uptime and the standby address and
	 * state.
	 */
	private OmiManagement omiManagement = null;
	
	/**
	 * Standby state read on LINK_READY or STANDBY_PARAMS_CHANGED. It stays null until the first of
	 * these events, and processStandbyState returns early while it is null.
	 */
	private OmiMessage.OmmStbStateType ommStbStateType = null;
	/**
	 * Latest health state snapshot. Its severity, reasonCode and reason arrays are indexed by
	 * HealthComponentType ordinal. It is null until the first successful read, and a later failed
	 * read keeps the old snapshot.
	 */
	private HealthStateClass healthState = null;
	/**
	 * Stays false until the first PPFirmwareUpdate read succeeds; processDOAState waits for it.
	 */
	private boolean ppFirmwareUpdateInitialized = false;
	/**
	 * Last PPFirmwareUpdate data read. Its enable flag decides how processDOAState draws the
	 * download row, and its name fills the firmware source field.
	 */
	private PPFirmwareUpdateClass ppFirmwareUpdate = null;
	
	/**
	 * Created once by getTabbedPaneStatus and added to this panel by initialize.
	 */
	private RalvinixTabbedPane tabbedPaneStatus = null;
	
	/**
	 * Each tabX field is the wrapper placed in the tabbed pane. The matching panelX field, where
	 * there is one, is the vertical column inside it that holds the titled boxes.
	 */
	private RalvinixPanel tabOverview = null;
	private RalvinixPanel tabRFP = null;
	private RalvinixPanel tabPPUser = null;
	private RalvinixPanel panelPPUser = null;
	private RalvinixPanel tabPPDevice = null;
	private RalvinixPanel panelPPDevice = null ;
	private RalvinixPanel tabSite = null;
	private RalvinixPanel panelSite = null ;
	private RalvinixPanel tabConference = null;
	private RalvinixPanel panelConference = null;
	private RalvinixPanel tabVideoDev = null;
	private RalvinixPanel panelVideoDevSummary = null;	
	
	/**
	 * Created by startUpTimer when an uptime is known and cancelled by stopUpTimer. A
	 * java.util.Timer runs its tasks on its own background thread, so UptimeTask runs on that
	 * thread and not on the thread that built the panel.
	 */
	private Timer upTimer = null;
	/**
	 * Uptime in seconds, rounded down to full minutes while the timer runs. Null when the uptime
	 * is unknown or the link is closed.
	 */
	private Integer uptimeSeconds = null;
	
	/**
	 * Text of the last successful automatic and manual DB export, shown in the DB transfer
	 * tooltip. Both are cleared on LINK_READY.
	 */
	private String lastAutoDBExportMsg = null;
	private String lastManualDBExportMsg = null;
	
	// components tabOverview
	private RalvinixPanel panelOverviewMain = null;
	/**
	 * Left column of the overview tab, holding the uptime and system health rows.
	 * panelOverviewFeatures is the right column, holding feature and service rows, some of which
	 * callbacks add and remove at run time.
	 */
	private RalvinixPanel panelOverviewSystem = null;
	private RalvinixPanel panelOverviewFeatures = null;
	/**
	 * Uptime row widgets. showUptime writes the three text fields, or startUpTimer sets them to
	 * "-" when no uptime is known.
	 */
	private RalvinixLabel labelUptime = null;
	private RalvinixLabel labelUptimeDays = null;
	private RalvinixLabel labelUptimeHours = null;
	private RalvinixLabel labelUptimeMinutes = null;
	private RalvinixTextField textFieldUptimeDays = null;
	private RalvinixTextField textFieldUptimeHours = null;
	private RalvinixTextField textFieldUptimeMinutes = null;
	/**
	 * One HealthStatePanel for each health component that has a row. Their value labels can also
	 * be reached through mapLabel, and that is how processDefaultState updates them.
	 */
	private HealthStatePanel panelStandbyState = null;
	private HealthStatePanel panelLicenseServerState = null;
	private HealthStatePanel panelSystemLicenseState = null;
	private HealthStatePanel panelSyncState = null;
	private HealthStatePanel panelRFPState = null;
	private HealthStatePanel panelSipCertState = null;
	private HealthStatePanel panelDOAState = null;
	private HealthStatePanel panelDBTransferState = null;
	private HealthStatePanel panelIMAState = null;
	private HealthStatePanel panelUDSState = null;
	private HealthStatePanel panelUMOState = null;
	private HealthStatePanel panelOmmCertState = null;
	private HealthStatePanel panelProvCertState = null;
	private HealthStatePanel panelSupplicantCertState = null;
	private HealthStatePanel panelSupplicantState = null;
	private HealthStatePanel panelVideoState = null;
	/**
	 * True while the video health state panel is in panelOverviewFeatures.
	 */
	private boolean panelVideoDevHealthstateActive = false;
	/**
	 * True while the SIP certificate health state panel is in panelOverviewFeatures.
	 */
	private boolean panelSIPCertHealthstateActive= false;
	/**
	 * More overview rows. AXI provisioning and the provisioning server go into the system column,
	 * and user device synchronisation goes into the features column when haveUserDeviceSync is
	 * set.
	 */
	private HealthStatePanel panelAxiProvCmdProcessing = null;
	private HealthStatePanel panelProvisioningServer = null;
	private HealthStatePanel panelUserDeviceSyncState = null;
	/**
	 * Uptime row, the same size as a health state row so the system column stays evenly spaced.
	 */
	private RalvinixPanel panelUptime = null;
	/**
	 * MOM control row and its value label. Both exist only when haveMOM was set while the features
	 * column was built.
	 */
	private RalvinixPanel	panelMOMConnectionState = null;
	private RalvinixLabel labelMOMConnectionStateValue = null;

	// components tabRFP
	private RalvinixPanel panelRFPGeneral = null;
	private RalvinixPanel panelRFPRight = null;
	private RalvinixPanel panelRFPMain = null;
	private RalvinixTextField textFieldTotalRFPs = null;
	private RalvinixTextField textFieldConnected = null;
	private RalvinixTextField textFieldBrandingMismatch = null;
	private RalvinixTextField textFieldStandbyMisconfigured = null;
	private RalvinixTextField textFieldSWVersionMismatch = null;
	private RalvinixTextField textFieldNewSWAvailable = null;
	private RalvinixTextField textFieldNoAdvancedFeatures = null;
	private RalvinixTextField textFieldNoEncryption = null;
	private RalvinixTextField textFieldUsbOverload = null;
	private RalvinixTextField textFieldWrongSupplicantCfg = null;
	private RalvinixPanel panelRFPDECT = null;
	private RalvinixLabel labelDECTActivated = null;
	private RalvinixTextField textFieldDECTActivated = null;
	private RalvinixLabel labelDECTCurrentlyActive = null;
	private RalvinixTextField textFieldDECTCurrentlyActive = null;
	private RalvinixLabel labelClusters = null;
	private RalvinixTextField textFieldClusters = null;
	private RalvinixLabel labelPagingAreas = null;
	private RalvinixTextField textFieldPagingAreas = null;
	private RalvinixPanel panelRFPWLAN = null;
	private RalvinixLabel labelWLANActivated = null;
	private RalvinixTextField textFieldWLANActivated = null;
	private RalvinixLabel labelWLANCurrentlyActive = null;
	private RalvinixTextField textFieldWLANCurrentlyActive = null;
	private RalvinixLabel labelProfiles = null;
	private RalvinixTextField textFieldProfiles = null;

	// components tabPPUser
	private RalvinixPanel panelPPUserGeneral = null;
	private RalvinixLabel labelTotalPPUsers = null;
	private RalvinixTextField textFieldTotalPPUsers = null;
	private RalvinixLabel labelSIPRegistered = null;
	private RalvinixTextField textFieldSIPRegistered = null;
	private RalvinixLabel labelDECTLocatable = null;
	private RalvinixTextField textFieldDECTLocatable = null;
	private RalvinixLabel labelSendingMessagesPermission = null;
	private RalvinixTextField textFieldSendingMessagesPermission = null;
	private RalvinixLabel labelMonitoredActive = null;
	private RalvinixTextField textFieldMonitoredActive = null;
	private RalvinixLabel labelMonitoredPassive = null;
	private RalvinixTextField textFieldMonitoredPassive = null;
	private RalvinixPanel panelPPUserMonitoring = null;
	private RalvinixLabel labelMonitoringStateWarning = null;
	private RalvinixTextField textFieldMonitoringStateWarning = null;
	private RalvinixLabel labelMonitoringStateUnavailable = null;
	private RalvinixTextField textFieldMonitoringStateUnavailable = null;
	private RalvinixLabel labelMonitoringStateEscalated = null;
	private RalvinixTextField textFieldMonitoringStateEscalated = null;
	private RalvinixPanel panelPPUserVisibilityCheck = null;
	/**
	 * Holds the SIP registration check number, written from BasicSIP data.
	 */
	private RalvinixTextField textFieldVisibilityCheckNumber = null;
	
	// components tabPPDevice
	private RalvinixPanel panelPPDeviceGeneral = null;
	private RalvinixLabel labelTotalPPDevices = null;
	private RalvinixTextField textFieldTotalPPDevices = null;
	private RalvinixLabel labelSubscribed = null;
	private RalvinixTextField textFieldSubscribed = null;
	private RalvinixPanel panelPPDeviceFirmwareDownload = null;
	private RalvinixLabel labelFirmwareDownloadState = null;
	/**
	 * Shows the firmware download state as an icon plus text. It is set from
	 * PPFirmwareUpdateOverview notifications.
	 */
	private RalvinixLabel labelFirmwareDownloadStateValue = null;
	private RalvinixLabel labelFirmwareDownloadSource = null;
	private RalvinixTextField textFieldFirmwareDownloadSource = null;
	private RalvinixLabel labelFirmwareVersion = null;
	private RalvinixTextField textFieldFirmwareVersion = null;
	private RalvinixLabel labelKnownPPDevices = null;
	private RalvinixTextField textFieldKnownPPDevices = null;
	private RalvinixLabel labelUpdatedPPDevices = null;
	private RalvinixTextField textFieldUpdatedPPDevices = null;
	private RalvinixLabel labelWaitingPPDevices = null;
	private RalvinixTextField textFieldWaitingPPDevices = null;
	private RalvinixLabel labelDownloadingPPDevices = null;
	private RalvinixTextField textFieldDownloadingPPDevices = null;
	private RalvinixLabel labelBarredPPDevices = null;
	private RalvinixTextField textFieldBarredPPDevices = null;
	private RalvinixLabel labelUnreachablePPDevices = null;
	private RalvinixTextField textFieldUnreachablePPDevices = null;
	private RalvinixLabel labelErroredPPDevices = null;
	private RalvinixTextField textFieldErroredPPDevices = null;
	private RalvinixLabel labelDetachedPPDevices = null;
	private RalvinixTextField textFieldDetachedPPDevices = null;

	// components tabSite
	private RalvinixPanel panelSiteGeneral = null;
	private RalvinixTextField textFieldSitesTotal = null;
	private RalvinixTextField textFieldSitesWithRfp = null;
	private RalvinixTextField textFieldSitesHiQAudio = null;
	private RalvinixTextField textFieldSitesEnhDECTSecure = null;
	private RalvinixTextField textFieldSitesSRTP = null;
	private RalvinixTextField textFieldSitesTerminalVideo = null;
	
	// components tabConference
	private RalvinixPanel panelConferenceChannels = null;
	private RalvinixLabel labelTotalConfChannels = null;
	private RalvinixTextField textFieldTotalConfChannels = null;
	private RalvinixLabel labelAvailableConfChannels = null;
	private RalvinixTextField textFieldAvailableConfChannels = null;
	
	// components tabVideoDev
	private RalvinixPanel panelVideoDevSummaryGeneral = null;	
	private RalvinixTextField textFieldVideoDevSumTotal = null; 
	private RalvinixTextField textFieldVideoDevSumEnabled = null;
	private RalvinixPanel panelVideoDevSummaryState = null;	
	private RalvinixTextField textFieldVideoDevSumStateUnplugged = null;
	private RalvinixTextField textFieldVideoDevSumStateInactive = null;	
	private RalvinixTextField textFieldVideoDevSumStateStarted = null; 
	private RalvinixTextField textFieldVideoDevSumStateFailed = null; 

	/**
	 * Health state panel
	 */
	private class HealthStatePanel extends RalvinixPanel {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Fixed caption on the left of the row. Only the standby row's caption is rewritten later,
		 * by processManagementEvent, to add the standby OMM address.
		 */
		private RalvinixLabel labelState;
		/**
		 * Icon-only value label on the right, whose icon and tooltip carry the component's health.
		 * It is the same object that mapLabel holds for this row's component, so both ways of
		 * reaching it change the same widget.
		 */
		private RalvinixLabel labelStateValue;
		
		/**
		 * A fixed 365x45 row with a null layout: the text label sits at x 20 with width 270, and
		 * the value icon at x 305. The value label starts with the inactive icon and no tooltip
		 * until the first health state arrives.
		 */
		private HealthStatePanel(String text, HealthComponentType type) {

			this.setLayout(null);
			this.setPreferredSize(dimensionHealthStatePanel);
			this.setMinimumSize(dimensionHealthStatePanel);
			this.setMaximumSize(dimensionHealthStatePanel);
			
			labelState = getLabelHealthState(text);
			// Creating the value label also registers it in mapLabel under type.
			labelStateValue = getLabelHealthStateValue(type);

			this.add(labelState);
			this.add(labelStateValue);
		}
		
		private RalvinixLabel getLabelHealthState(String text) {

			RalvinixLabel label = new RalvinixLabel();
			// The caption spans x 20 to 290, which leaves a gap before the value icon at x 305.
			label.setBounds(20, 20, 270, 31);
			label.setTextHtml(text);
			return label;
		}

		private RalvinixLabel getLabelHealthStateValue(HealthComponentType type) {

			RalvinixLabel label = new RalvinixLabel();
			// Sized for one medium icon and no text. Every later update changes only the icon and
			// the tooltip of this label.
			label.setBounds(305, 20, 20, 16);
			label.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
			label.setToolTipText(null);
			// Storing the label here lets processDefaultState find it by component type, whether
			// or not its panel is currently shown.
			mapLabel.put(type, label);
			return label;
		}
	}	
	
	/**
	 * Constructor
	 */
	public SystemStatusPanel(	CommonDataHandler 		commonDataHandler,
								RfpSummaryHandler         rfpSummaryHandler,
								PpUserSummaryHandler   ppUserSummaryHandler,
								PpDevSummaryHandler   ppDevSummaryHandler,
								SiteSummaryHandler     siteSummaryHandler,
								VideoDevSummaryHandler videoDevSummaryHandler,
								ConferenceRoomHandler   conferenceRoomHandler) {

		// Several registrations depend on OMM attributes. The conference and video handlers write
		// to tabs that getTabbedPaneStatus builds under the same conditions, and the MOM handler
		// writes to a panel built only with haveMOM.
		this.commonDataHandler = commonDataHandler;
		// Must be set first, because every attribute check below goes through it.
		this.omiManagement = GuiMain.getOmiManagementObject();
		this.rfpSummaryHandler = rfpSummaryHandler;
		this.ppUserSummaryHandler = ppUserSummaryHandler;
		this.ppDevSummaryHandler = ppDevSummaryHandler;
		this.siteSummaryHandler = siteSummaryHandler;
		this.videoDevSummaryHandler = videoDevSummaryHandler;
		this.conferenceRoomHandler = conferenceRoomHandler;		
		// Link events drive the standby caption and state, and start and stop the uptime timer.
		this.omiManagement.registerManagementEventListener(this);
		// HealthState, PPFirmwareUpdate and PPFirmwareUpdateOverview are watched whatever
		// attributes the OMM reports.
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.HealthState, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PPFirmwareUpdate, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PPFirmwareUpdateOverview, this);
		// The attribute checks here run once, at construction. An attribute that changes later
		// neither adds nor drops these registrations.
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
			this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.UserDataServer, this);
		}
		// DbTransferState and BasicSIP share a fall-through path in processCommonDataNotification,
		// and both are registered unconditionally.
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DbTransferState, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.BasicSIP, this);
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
			this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificateServer, this);
		}
		// The four base summaries are always registered, but their data is requested only between
		// componentActivated and componentDeactivated.
		this.rfpSummaryHandler.registerRfpSummaryNotificationListener(this);
		this.ppUserSummaryHandler.registerPpUserSummaryNotificationListener(this);
		this.ppDevSummaryHandler.registerPpDevSummaryNotificationListener(this);
		this.siteSummaryHandler.registerSiteSummaryNotificationListener(this);
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {						
			this.conferenceRoomHandler.registerDataNotificationListener(this);			
		}
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {			
			this.videoDevSummaryHandler.registerVideoDevSummaryNotificationListener(this);
		}
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
			this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.UserDeviceSyncOMM, this);
		}
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) {
			this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.MOMControlState, this);
		}
		// The supplicant flag, its certificate and the three non-SIP certificate servers are
		// registered unconditionally, matching their rows, which are always in the features
		// column.
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Supplicant, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificate, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureOMMCertificateServer, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecurePROVCertificateServer, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificateServer, this);		

		// Builds the tabs, sets the reason texts and starts the uptime display, in that order.
		initialize();
	}
	
	/**
	 * Initialize panel
	 */
	private void initialize() {
		
		// Vertical box layout whose only child is the tabbed pane.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setSize(new Dimension(panelWidth,panelHeight));
		// The map must exist before getTabbedPaneStatus builds any HealthStatePanel, because that
		// constructor stores its value label here.
		mapLabel = new HashMap<HealthComponentType, RalvinixLabel>();
		this.add(getTabbedPaneStatus());
		setHealthStateReasonTypeTranslations();
		// startUpTimer writes the uptime text fields, which exist only after getTabbedPaneStatus
		// has built the overview tab.
		startUpTimer();		
	}
	
	/**
	 * Start uptime timer
	 */
	private void startUpTimer() {
		
		// The first tick is aligned to the next full minute of OMM uptime, and each later tick
		// adds exactly 60 to uptimeSeconds. For example, an uptime of 3725 s shows 0 days, 01 h,
		// 02 min and leaves sec_ofs = 5. The timer then waits 55000 ms and uptimeSeconds is stored
		// as 3720, so the first tick shows 01 h 03 min.
		int sec_ofs;
		int delay;
		int interval = (60 * 1000); // in milliseconds
		
		// getOmmUptime returns an Integer uptime in seconds, or null when none is known.
		uptimeSeconds = omiManagement.getOmmUptime();
		// Null when the OMM reports no uptime. The fields then show "-" and no timer is started.
		if (uptimeSeconds != null) {
			sec_ofs = showUptime(); 								// seconds past the last full minute
			// Named so that its thread can be identified. A cancelled Timer cannot be scheduled
			// again, so a start after stopUpTimer needs a new instance.
			upTimer = new Timer("Oamp_UpTimer");					// create new timer upTimer
			// sec_ofs is always 0 to 59, so the first delay is 1000 to 60000 ms. At an exact full
			// minute the first tick comes one whole minute later.
			delay = ((60 - sec_ofs) * 1000); 						// next full minute
			// schedule with a period uses fixed-delay execution: each run is timed from the actual
			// start of the previous run, one interval later.
			upTimer.schedule(new UptimeTask(), delay, interval);	// schedule task
			// This must run after showUptime, which needs the unrounded value to work out the
			// leftover seconds.
			uptimeSeconds -= sec_ofs;  								// store correct uptime (full minutes)
		} else {
			textFieldUptimeDays.setText("-");
			textFieldUptimeHours.setText("-");
			textFieldUptimeMinutes.setText("-");
		}
	}

	/**
	 * Stop uptime timer
	 */
	private void stopUpTimer() {

		// Cleared before the cancel so that a tick already running skips its update.
		uptimeSeconds = null;
		// Nothing more happens when no timer was started, for example when the uptime was unknown.
		if (upTimer != null) {

			// cancel discards every tick not yet started. It does not interrupt a tick already in
			// progress.
			upTimer.cancel();
			// Set to null so that the next startUpTimer builds a new Timer, because a cancelled
			// one rejects further schedules.
			upTimer = null;
		}
	}
	
	/*****************************************************************************************************************
	 *  	Extended Timer Task 
	 *****************************************************************************************************************/
	/**
	 * Class for UpTime Timer
	 */
	class UptimeTask extends TimerTask {
		
		/**
		 * Runs on the timer thread, first at the aligned full minute and then once per interval.
		 */
		@Override
		public void run() {

				// Null once stopUpTimer has run, and also when the OMM reported no uptime.
				if (uptimeSeconds != null) {
					// Adds exactly one minute per tick instead of asking the OMM again.
					uptimeSeconds += (60);
					// The returned leftover is ignored. uptimeSeconds is a multiple of 60 here, so
					// the leftover is 0. For example, 3720 plus 60 gives 3780, shown as 0 days, 01
					// h, 03 min.
					showUptime();
				}
		}
	}
	
	private int showUptime() {
		
			// Splits uptimeSeconds into days, hours and minutes and returns the leftover seconds.
			// Days are unpadded; hours and minutes are two digits. For example, 90061 s shows "1",
			// "01", "01" and returns 1. uptimeSeconds must not be null here, because it is
			// unboxed.
			int days;
			int hours;
			int minutes;
			int seconds;

			days = (uptimeSeconds / (60 * 60 * 24));
			seconds = (uptimeSeconds - (days * (60 * 60 * 24)));
			// Another example: 200000 s gives 2 days with 27200 s left, then 7 hours with 2000 s
			// left, then 33 minutes with 20 s left. The fields show "2", "07" and "33", and 20 is
			// returned.
			hours = (seconds / (60 * 60));
			seconds = (seconds - (hours * (60 * 60)));
			minutes = (seconds / 60);
			seconds = (seconds - (minutes * 60));
			textFieldUptimeDays.setText(Integer.toString(days));
			textFieldUptimeHours.setText(String.format("%02d", hours));
			textFieldUptimeMinutes.setText(String.format("%02d", minutes));
			// The leftover seconds, 0 to 59, let startUpTimer align the first tick to a full
			// minute.
			return seconds;
	}
	
	/**
	 * Create tabbed pane
	 */
	private RalvinixTabbedPane getTabbedPaneStatus() {

		// Built on the first call; later calls return the same pane. Tab order is fixed. The
		// conference and video tabs appear only if the OMM supports them at build time.
		if (tabbedPaneStatus == null) {

			tabbedPaneStatus = new RalvinixTabbedPane();
			tabbedPaneStatus.setPreferredSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
			tabbedPaneStatus.setMaximumSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
			tabbedPaneStatus.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Tab order is overview, RFPs, PP users, PP devices and sites. Building a tab builds
			// all its widgets, including every health state row and its mapLabel entry.
			tabbedPaneStatus.addTab(UtilLocale.getString("TXT_OVERVIEW_20"), getTabOverview());
			tabbedPaneStatus.addTab(UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"), getTabRFP());
			tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PP_USERS_20"), getTabPPUser());
			tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PP_DEVICES_20"), getTabPPDevice());
			tabbedPaneStatus.addTab(UtilLocale.getString("TXT_SITES_20"), getTabSite());
			// The conference tab uses the same haveConference check as the conference listener
			// registration, so its fields exist whenever that listener can fire.
			if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				tabbedPaneStatus.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			}			
			// Same pairing for video: both the tab and the video summary listener depend on
			// haveVideo.
			if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				tabbedPaneStatus.addTab(UtilLocale.getString("TXT_VIDEO_DEVICES_20"), getTabVideoDev());
			}
		}
		return tabbedPaneStatus;
	}

	/*****************************************************************************************************************
	 *  	Tab Overview 
	 *****************************************************************************************************************/

	/**
	 * Panel Overview (main)
	 */
	private RalvinixPanel getTabOverview() {

		if (tabOverview == null) {
			tabOverview = new RalvinixPanel();
			tabOverview.setLayout(new BoxLayout(tabOverview, BoxLayout.Y_AXIS));
			// 15-pixel gap above the content. Every tab starts its content with such a gap, either
			// here or in its inner column.
			tabOverview.add(Box.createRigidArea(new Dimension(0, 15)));
			tabOverview.add(getPanelOverviewMain());
		}
		return tabOverview;
	}

	/**
	 * Built once, with the two overview columns side by side.
	 */
	private RalvinixPanel getPanelOverviewMain() {

		if (panelOverviewMain == null) {
			
			// 780 pixels wide: a 15-pixel gap, the 375-pixel system column, another 15-pixel gap
			// and the 375-pixel features column.
			Dimension dimension = new Dimension(780, 485);

			panelOverviewMain = new RalvinixPanel();
			panelOverviewMain.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelOverviewMain.setPreferredSize(dimension);
			panelOverviewMain.setMinimumSize(dimension);
			panelOverviewMain.setMaximumSize(dimension);
			panelOverviewMain.setLayout(new BoxLayout(panelOverviewMain, BoxLayout.X_AXIS));
			panelOverviewMain.add(Box.createRigidArea(new Dimension(15, 0)));
			panelOverviewMain.add(getPanelOverviewSystem());
			panelOverviewMain.add(Box.createRigidArea(new Dimension(15, 0)));
			panelOverviewMain.add(getPanelOverviewFeatures());
		}
		return panelOverviewMain;
	}

	/**
	 * Panel Overview System
	 */
	private RalvinixPanel getPanelOverviewSystem() {

		if (panelOverviewSystem == null) {

			// A titled border panel of 375 by 485 pixels. Rows stack top to bottom in the order
			// they are added below.
			panelOverviewSystem = new GuiUtilBorderPanel(	375, 
															485, 
															UtilLocale.getString("TXT_SYSTEM_20"));
			panelOverviewSystem.setLayout(new BoxLayout(panelOverviewSystem,BoxLayout.Y_AXIS));		
			// Row order is uptime, licenses, standby, synchronisation and RFPs, then DB transfer,
			// the optional firmware download, the provisioning server and configuration file
			// processing.
			panelOverviewSystem.add(getPanelUptime());
			panelOverviewSystem.add(getPanelSystemLicenseState());
			panelOverviewSystem.add(getPanelStandbyState());
			panelOverviewSystem.add(getPanelSyncState());
			panelOverviewSystem.add(getPanelRFPState());
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
			}
			panelOverviewSystem.add(getPanelDBTransferState());
						
			// The firmware download row exists only with havePPFirmwareUpdate, the same condition
			// as the firmware panel on the PP devices tab.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
				panelOverviewSystem.add(getPanelDOAState());
			}			
            
			panelOverviewSystem.add(getPanelProvisioningServer());
			panelOverviewSystem.add(getPanelAxiProvCmdProcessing());
		}
		return panelOverviewSystem;
	}

	private RalvinixPanel getPanelUptime() {

		// Null layout: the days field is at x 170, hours at x 260 and minutes at x 310, each
		// followed by its unit label.
		if (panelUptime == null) {

			panelUptime = new RalvinixPanel();
			panelUptime.setLayout(null);
			panelUptime.setPreferredSize(dimensionHealthStatePanel);
			panelUptime.setMinimumSize(dimensionHealthStatePanel);
			panelUptime.setMaximumSize(dimensionHealthStatePanel);

			labelUptime = new RalvinixLabel();
			labelUptime.setText(UtilLocale.getString("TXT_UPTIME"));
			// The 140-pixel caption ends at x 160, just before the days field at x 170.
			labelUptime.setBounds(20, 20, 140, 16);

			textFieldUptimeDays = new RalvinixTextField();
			textFieldUptimeDays.setBounds(170, 20, 40, 18);
			textFieldUptimeDays.setEditable(false);
			// Right alignment keeps the numbers flush against their unit labels.
			textFieldUptimeDays.setHorizontalAlignment(SwingConstants.RIGHT);

			labelUptimeDays = new RalvinixLabel();
			labelUptimeDays.setBounds(215, 21, 40, 16);
			labelUptimeDays.setText(UtilLocale.getString("TXT_DAYS"));

			textFieldUptimeHours = new RalvinixTextField();
			// Hours and minutes get 25 pixels, enough for the two-digit values showUptime writes.
			// Days get 40 because they are neither padded nor capped.
			textFieldUptimeHours.setBounds(260, 20, 25, 18);
			textFieldUptimeHours.setEditable(false);
			textFieldUptimeHours.setHorizontalAlignment(SwingConstants.RIGHT);

			labelUptimeHours = new RalvinixLabel();
			labelUptimeHours.setBounds(290, 21, 10, 16);
			labelUptimeHours.setText(UtilLocale.getString("TXT_UNIT_HOUR"));

			textFieldUptimeMinutes = new RalvinixTextField();
			textFieldUptimeMinutes.setBounds(310, 20, 25, 18);
			textFieldUptimeMinutes.setEditable(false);
			textFieldUptimeMinutes.setHorizontalAlignment(SwingConstants.RIGHT);

			labelUptimeMinutes = new RalvinixLabel();
			labelUptimeMinutes.setBounds(340, 21, 20, 16);
			labelUptimeMinutes.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			panelUptime.add(labelUptime);
			panelUptime.add(textFieldUptimeDays);
			panelUptime.add(labelUptimeDays);
			panelUptime.add(textFieldUptimeHours);
			panelUptime.add(labelUptimeHours);
			panelUptime.add(textFieldUptimeMinutes);
			panelUptime.add(labelUptimeMinutes);
		}
		return panelUptime;
	}

	private HealthStatePanel getPanelLicenseServerState() {

		// Building the panel is what registers its label in mapLabel. A component's health can be
		// shown only after its getter has run once, and every getter below follows this pattern.
		if (panelLicenseServerState == null) {
			panelLicenseServerState = new HealthStatePanel(	UtilLocale.getString("TXT_LICENSE_SERVER"),
															HealthComponentType.licenseServer);
		}
		return panelLicenseServerState;
	}
	
	/**
	 * Get panel for System license
	 */
	private HealthStatePanel getPanelSystemLicenseState() {

		if (panelSystemLicenseState == null) {
			// The license row also shows license server warnings, through
			// processCombinedLicenseAndLicenseServerState.
			panelSystemLicenseState = new HealthStatePanel(	UtilLocale.getString("TXT_LICENSES"),
															HealthComponentType.license);
		}
		return panelSystemLicenseState;
	}	
	
	/**
	 * Get panel for System standby system state
	 */
	private HealthStatePanel getPanelStandbyState() {

		if (panelStandbyState == null) {
			// Its caption is rewritten on link events to include the standby OMM address. Its icon
			// depends on the standby link state as well as on the health severity.
			panelStandbyState = new HealthStatePanel(	UtilLocale.getString("TXT_STANDBY_OMM"),
														HealthComponentType.standby);
		}
		return panelStandbyState;
	}	
	
	/**
	 * Get panel for cluster synchronization state
	 */
	private HealthStatePanel getPanelSyncState() {

		if (panelSyncState == null) {
			// The sync row has no special rule and always takes the default display.
			panelSyncState = new HealthStatePanel(	UtilLocale.getString("TXT_SYNCHRONIZATION_STATE"),
													HealthComponentType.sync);
		}
		return panelSyncState;
	}

	/**
	 * Get panel for RFP state
	 */
	private HealthStatePanel getPanelRFPState() {

		if (panelRFPState == null) {
			// Drawn by processRFPState, which treats the warning about RFPs without advanced
			// features as a special case.
			panelRFPState = new HealthStatePanel(	UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"),
													HealthComponentType.rfp);
		}
		return panelRFPState;
	}

	/**
	 * Get panel for DB transfer state
	 */
	private HealthStatePanel getPanelDBTransferState() {
		
		if (panelDBTransferState == null) {
			// While the state is OK, the tooltip shows the last export messages instead of a
			// reason.
			panelDBTransferState = new HealthStatePanel(	UtilLocale.getString("TXT_DB_IMPORT_EXPORT"),
															HealthComponentType.dbTransfer);
		}
		return panelDBTransferState;
	}
		
	/**
	 * Get panel for PP firmware download state
	 */
	private HealthStatePanel getPanelDOAState() {
		
		if (panelDOAState == null) {
			// Built only with havePPFirmwareUpdate. processDOAState draws it and shows a wait icon
			// during the start-up delay.
			panelDOAState = new HealthStatePanel(	UtilLocale.getString("TXT_DOWNLOADING_NEW_FIRMWARE_TO_PORTABLE_PARTS"),
													HealthComponentType.download);
		}
		return panelDOAState;
	}
	
	/**
	 * Get panel for System AXI provisioning command processing state
	 */
	private HealthStatePanel getPanelAxiProvCmdProcessing() {

		if (panelAxiProvCmdProcessing == null) {
			// No special case exists for this component in processHealthState, so it takes the
			// default display.
			panelAxiProvCmdProcessing = new HealthStatePanel(	UtilLocale.getString("TXT_OMM_CONFIG_FILE_PROCESSING"),
																HealthComponentType.axiProvisioningCommands);
		}
		return panelAxiProvCmdProcessing;
	}
	
	/**
	 * Get panel for System provisioning server state
	 */
	private HealthStatePanel getPanelProvisioningServer() {

		if (panelProvisioningServer == null) {
			panelProvisioningServer = new HealthStatePanel(	UtilLocale.getString("TXT_PROVISIONING_SERVER"),
                                                            HealthComponentType.provisioningServer);
		}
		return panelProvisioningServer;
	}
    
	/**
	 * Get panel for System features and services state
	 */
	private RalvinixPanel getPanelOverviewFeatures() {

		if (panelOverviewFeatures == null) {

			// A 375 by 485 titled border panel, like the system column.
			panelOverviewFeatures = new GuiUtilBorderPanel(	375, 
															485, 
															UtilLocale.getString("TXT_FEATURES"));
			panelOverviewFeatures.setLayout(new BoxLayout(panelOverviewFeatures,BoxLayout.Y_AXIS));
            // IMA is always the first row. Rows that callbacks add later go to the end, below the
            // certificate server rows, because Container.add appends.
            panelOverviewFeatures.add(getPanelIMAState());			
			// The SIP certificate, user monitoring and video panels are built here but not added.
			// This registers their labels in mapLabel and keeps them current while hidden.
			// componentActivated, processPpUserSummaryNotification and
			// processVideoDevSummaryNotification add or remove them later.
			getPanelSipCertState();
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
				panelOverviewFeatures.add(getPanelUDSState());
			}
			// Shown only while at least one PP user is monitored, actively or passively.
			getPanelUMOState();
			// Shown only while at least one video device exists.
			getPanelVideoState();
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) {
				panelOverviewFeatures.add(getPanelUserDeviceSyncState());
			}
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveMOM)) {
				panelOverviewFeatures.add(getPanelMOMState());
			}
			// The supplicant and certificate server rows are always present. Their methods show
			// them as inactive when the feature is off.
			panelOverviewFeatures.add(getPanelSupplicantState());
			panelOverviewFeatures.add(getPanelOmmCertState());
			panelOverviewFeatures.add(getPanelProvCertState());
			panelOverviewFeatures.add(getPanelSupplicantCertState());
		}
		return panelOverviewFeatures;
	}

	private HealthStatePanel getPanelIMAState() {

		if (panelIMAState == null) {
			// The component type ima links this row to its health data; the caption is given as
			// literal text.
			panelIMAState = new HealthStatePanel(	"OM Integrated Messaging & Alerting service",
													HealthComponentType.ima);
		}
		return panelIMAState;
	}
	
	private HealthStatePanel getPanelUDSState() {

		if (panelUDSState == null) {
			// Built only with haveExternalUserData. Without that attribute processHealthState also
			// skips uds.
			panelUDSState = new HealthStatePanel(	UtilLocale.getString("TXT_USER_DATA_SERVER"),												 
													HealthComponentType.uds);
		}
		return panelUDSState;
	}
	
	/**
	 * Get panel for SIP certificate state
	 */
	private HealthStatePanel getPanelSipCertState() {

		if (panelSipCertState == null) {
			// Created even without SIP so that mapLabel holds its label. componentActivated puts
			// the row in the column only while haveSIP is set.
			panelSipCertState = new HealthStatePanel(	UtilLocale.getString("TXT_SIP_CERTIFICATE_SERVER"),
														HealthComponentType.sipCert);
		}
		return panelSipCertState;
	}
	
	/**
	 * Get panel for system User Monitoring state
	 */
	private HealthStatePanel getPanelUMOState() {
		
		if (panelUMOState == null) {
			// Created even without haveUMO. Whether the row is shown follows the monitored user
			// counts, not the attribute.
			panelUMOState = new HealthStatePanel(	UtilLocale.getString("TXT_USER_MONITORING"),
													HealthComponentType.umo);
		}
		return panelUMOState;
	}
	
	/**
	 * Get panel for System OMM certificate server state
	 */
	private HealthStatePanel getPanelOmmCertState() {
		
		if (panelOmmCertState == null) {
			// Shown as inactive with a not-activated tooltip while its certificate server URL is
			// disabled. The provisioning and 802.1X certificate server rows below follow the same
			// rule.
			panelOmmCertState = new HealthStatePanel(	UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"),
														HealthComponentType.ommCertServer);
		}
		return panelOmmCertState;
	}

	/**
	 * Get panel for System Prov certificate state
	 */
	private HealthStatePanel getPanelProvCertState() {
		
		if (panelProvCertState == null) {
			panelProvCertState = new HealthStatePanel(	UtilLocale.getString("TXT_PROVISIONING_CERTIFICATE_SERVER"),
														HealthComponentType.provCertServer);
		}
		return panelProvCertState;
	}

	/**
	 * Get panel for System 802.1X certificate server state
	 */
	private HealthStatePanel getPanelSupplicantCertState() {
		
		if (panelSupplicantCertState == null) {
			panelSupplicantCertState = new HealthStatePanel(	UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"),
																HealthComponentType.supplicantCertServer);
		}
		return panelSupplicantCertState;
	}
	
	/**
	 * Get panel for System Supplicant state
	 */
	private HealthStatePanel getPanelSupplicantState() {
		
		if (panelSupplicantState == null) {
			// processSuplicantCertificate decides how the supplicant row is drawn, from the 802.1X
			// flag and certificate data.
			panelSupplicantState = new HealthStatePanel(	UtilLocale.getString("TXT_802_1X_STATE"),
															HealthComponentType.supplicant);
		}
		return panelSupplicantState;
	}
	
	/**
	 * Get panel for system video state
	 */
	private HealthStatePanel getPanelVideoState() {
		if (panelVideoState == null) {
			// Built even without haveVideo. Only processVideoDevSummaryNotification adds it to the
			// features column, and that listener is registered only with haveVideo.
			panelVideoState = new HealthStatePanel(	UtilLocale.getString("TXT_VIDEO"),
													HealthComponentType.video);
		}
		return panelVideoState;
	}
	
	private HealthStatePanel getPanelUserDeviceSyncState() {
		// Built only with haveUserDeviceSync, which is why processUserDeviceSyncState checks this
		// field for null.
		if (panelUserDeviceSyncState == null) {
			panelUserDeviceSyncState = new HealthStatePanel(	UtilLocale.getString("TXT_DECT_PHONES_SYNCHRONIZATION"),
																HealthComponentType.userDeviceSync);
		}
		return panelUserDeviceSyncState;
	}

	/**
	 * Uses the same layout as HealthStatePanel, but the value label is not put in mapLabel, so
	 * health state processing never touches it. Only processMOMConnectionState updates it, and it
	 * starts as not controlled by MOM.
	 */
	private RalvinixPanel getPanelMOMState() {		
		if (panelMOMConnectionState == null) {
			panelMOMConnectionState = new RalvinixPanel();
			panelMOMConnectionState.setLayout(null);
			panelMOMConnectionState.setPreferredSize(dimensionHealthStatePanel);
			panelMOMConnectionState.setMinimumSize(dimensionHealthStatePanel);
			panelMOMConnectionState.setMaximumSize(dimensionHealthStatePanel);
			
			RalvinixLabel label = new RalvinixLabel();
			// The caption has the same position and size as a HealthStatePanel caption, so the MOM
			// row lines up with the health rows.
			label.setBounds(20, 20, 270, 31);
			label.setTextHtml(UtilLocale.getString("TXT_MOM_CONTROL"));
			
			panelMOMConnectionState.add(label);
			
			labelMOMConnectionStateValue = new RalvinixLabel();
			labelMOMConnectionStateValue.setBounds(305, 20, 20, 16);
			labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
			labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_NOT_CONTROLLED_BY_MOM"));
			
			panelMOMConnectionState.add(labelMOMConnectionStateValue);
						
		}
		return panelMOMConnectionState;
	}
	
	
	/**
	 * Proccess health state
	 */
	private void processHealthState() {

		// processCommonDataNotification calls this right after each successful HealthState read,
		// so every shown row is redrawn from the new snapshot.
		if (healthState != null) {
			
			// Index i equals the component's ordinal, which the process methods use to index
			// healthState.severity, reasonCode and reason. Components of features this OMM lacks
			// (uds, sip, bluetooth, video, sipCert, userDeviceSync) are skipped, so their labels
			// keep their current look.
			for (int i = 0; i < HealthComponentType.values().length; i ++) {	
				
				// User data server health state only if supported
				if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) ||
						(HealthComponentType.values()[i] != HealthComponentType.uds)) {
					
					// SIP health state only if supported
					if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) ||
							(HealthComponentType.values()[i] != HealthComponentType.sip)) {
						
						// Bluetooth health state only if supported
						if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveBluetooth)) ||
								(HealthComponentType.values()[i] != HealthComponentType.bluetooth)) {
							
							// Video health state only if supported
							if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) ||
									(HealthComponentType.values()[i] != HealthComponentType.video)) {
								
								// SIP certificate health state only if SIP supported
								if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) ||
										(HealthComponentType.values()[i] != HealthComponentType.sipCert)) {
									
									// DECT phone synchronization state only if supported
									if (	(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUserDeviceSync)) ||
											(HealthComponentType.values()[i] != HealthComponentType.userDeviceSync)) {
										
										// license and licenseServer both lead to the combined
										// method, so it runs twice per pass with the same result.
										// Components for which no HealthStatePanel is built pass
										// through processDefaultState without effect.
										switch (HealthComponentType.values()[i]) {
			
										// Standby looks up its own ordinal and also uses the link
										// state, so i is not passed.
										case standby:
											processStandbyState();
											break;
										case download:
											// The download, umo, rfp and dbTransfer methods
											// receive i and use it to index the snapshot arrays.
											processDOAState(i);											
											break;
										case umo:
											processUMOState(i);
											break;
										case rfp:
											processRFPState(i);
											break;
										case dbTransfer:
											processDBTransferState(i);
											break;
										case sipCert:
											// The certificate methods read their certificate
											// server data item and use the health severity only
											// when the server URL is enabled.
											processSipCertState();
											break;
										case ommCertServer:
											processOmmCertState();
											break;
										case provCertServer:
											processProvisioningCertState();
											break;
										case supplicantCertServer:
											processSupplicantCertState();
											break;
										case supplicant:
											// The supplicant display depends on the 802.1X flag
											// and certificate data as well as on the severity.
											processSuplicantCertificate();											
											break;
										case license:
										case licenseServer:
											processCombinedLicenseAndLicenseServerState();
											break;										
										case userDeviceSync:
											// Shown as inactive unless synchronisation is enabled
											// in the UserDeviceSyncOMM data.
											processUserDeviceSyncState();
											break;	
										default:
											// The default case covers, among others, sync, ima,
											// uds, video, axiProvisioningCommands and
											// provisioningServer, whose rows need no special rule.
											processDefaultState(i);
											break;
										} //... switch
									} //... User device synchronization state supported
								} //... SIP certificate health state supported
							} //... Video health state supported
						} //... Bluetooth health state supported										
					} //... SIP health state supported
				} //... User data server health state supported
			} //... for i		
		} //... (healthState != null)
	} //... processHealthState()
	
	/**
	 * Process combined license and license server health state
	 */	
	private void processCombinedLicenseAndLicenseServerState() {
		
		// The license label shows a license server warning when the license itself is Unknown or
		// OK; its tooltip then carries the license server's reason. In every other case the
		// license label shows its own state through processDefaultState.
		if (((healthState.severity[HealthComponentType.license.ordinal()] == SeverityType.Unknown) || 
			 (healthState.severity[HealthComponentType.license.ordinal()] == SeverityType.OK)) && 
				(healthState.severity[HealthComponentType.licenseServer.ordinal()] == SeverityType.Warning)) {
			
			// System license health state
			RalvinixLabel label = mapLabel.get(HealthComponentType.values()[HealthComponentType.license.ordinal()]);
			// The license row is built with the overview, so the label is normally found. If it is
			// missing, the code falls through to the default call at the end, which then also
			// finds no label and does nothing.
			if (label != null) {				
				// Warning icon for the license row even though the license itself is OK or
				// Unknown. Example: license OK and licenseServer Warning with a known reason code
				// give a warning icon whose tooltip is the license server's reason.
				label.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
				int ordinal = HealthComponentType.licenseServer.ordinal();				
				// Reason code 0 and any code beyond HealthStateReasonType count as no known
				// reason, so the tooltip is cleared.
				if ((healthState.reasonCode[ordinal] > 0) && 
						(healthState.reasonCode[ordinal] < HealthStateReasonType.values().length)) {
					String translatedText = HealthStateReasonType.values()[healthState.reasonCode[ordinal]].getTranslatedString();
					// A reason with an empty translated text falls back to the text sent by the
					// OMM.
					if (translatedText.isEmpty()) {
						translatedText = healthState.reason[ordinal];
					}
					label.setToolTipTextHtml(translatedText);
				} else {
					label.setToolTipText(null);
				}
				// Returning here stops processDefaultState from redrawing the row with the
				// license's own OK or Unknown look.
				return;
			}
		}
		// Example: license Error with licenseServer Warning fails the first test, so the row shows
		// the license error with the license's own reason.
		processDefaultState(HealthComponentType.license.ordinal());
	}
	
	/**
	 * Proccess System health state standby
	 */	
	private void processStandbyState() {
		
		// ommStbStateType comes from management events and healthState from data notifications, so
		// both must have arrived. The default branch also reads healthState.
		if ((ommStbStateType == null) || (healthState == null)) {
			return;
		}
		// These standby states come from the link rather than the health severity and take
		// precedence over it. Any other state shows the severity reported by the OMM.
		switch (ommStbStateType) {

			// Unknown and None use the inactive icon; NotSynchronized and the two mismatch states
			// use the warning icon. Each case sets a plain tooltip through setToolTipText rather
			// than setToolTipTextHtml.
			case Unknown: 			
				panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
				panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_UNKNOWN_STATE"));
				break;

			case NotSynchronized:
				panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
				panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_UNREACHABLE"));
				break;

			case DifferentOMMTypes:
				panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
				panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_ACTIVE_BUT_DIFFERENT_OMM_TYPES"));
				break;

			case DifferentOMMVersions:
				panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
				panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_ACTIVE_BUT_DIFFERENT_OMM_VERSIONS"));
				break;

			case None:
				panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
				panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_NOT_CONFIGURED"));
				break;							

			default:
				processDefaultState(HealthComponentType.standby.ordinal());	
				break;
		}
	}
	
	/**
	 * Proccess System health state of the PP firmware download
	 */
	private void processDOAState(int i) {
		
		// ppFirmwareUpdate.enable is read below, so nothing happens until the first
		// PPFirmwareUpdate data has arrived. That notification calls this method again.
		if ((healthState == null) || (!ppFirmwareUpdateInitialized)) {			
			return;
		}	
		
		// A disabled firmware download always shows as inactive, whatever its health severity.
		if (ppFirmwareUpdate.enable) {
			// The start-up delay shows the wait icon instead of a warning icon.
			if ((healthState.severity[i] == SeverityType.Warning) &&
				(healthState.reasonCode[i] == HealthStateReasonType.downloadWarningStartUp.ordinal())) {
				panelDOAState.labelStateValue.setIcon(GuiUtilIcon.getIconWait(IconSizeMedium));
				// The reason code equals a known ordinal here, so indexing values() stays in
				// range.
				String translatedText = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
				if (translatedText.isEmpty()) {
					translatedText = healthState.reason[i];
				}
				panelDOAState.labelStateValue.setToolTipTextHtml(translatedText);
			} else {
				// Every other severity or reason, including other warnings, takes the default
				// display.
				processDefaultState(i);	
			}			
		} else {
			panelDOAState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
			panelDOAState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_INACTIVE_20"));
		}
	}	
	
	/**
	 * healthState must not be null here. processHealthState, the only caller, checks that first.
	 * panelUMOState always exists because getPanelOverviewFeatures builds it even while it is
	 * hidden.
	 */
	private void processUMOState(int i) {
		
		// As with the firmware download, the start-up warning shows the wait icon.
		if	(	(healthState.severity[i] == SeverityType.Warning) &&
		 		(healthState.reasonCode[i] == HealthStateReasonType.umoWarningStartUp.ordinal())) {
		
			panelUMOState.labelStateValue.setIcon(GuiUtilIcon.getIconWait(IconSizeMedium));
			String translatedText = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
			if (translatedText.isEmpty()) {
				translatedText = healthState.reason[i];
			}
			panelUMOState.labelStateValue.setToolTipTextHtml(translatedText);
		}
		else {
			processDefaultState(i);	
		}
	}

	/**
	 * Like processUMOState, this expects the non-null healthState that processHealthState, its
	 * only caller, guarantees.
	 */
	private void processRFPState(int i) {
		
		// Only this RFP warning is handled here; all other RFP states take the default display.
		if	(	(healthState.severity[i] == SeverityType.Warning) &&
		 		(healthState.reasonCode[i] == HealthStateReasonType.rfpWarningNoAdvancedFeatures.ordinal())) {
			
			// Warning icon with the translated reason, set as HTML like the default path.
			panelRFPState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
			String translatedText = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
			if (translatedText.isEmpty()) {
				translatedText = healthState.reason[i];
			}
			panelRFPState.labelStateValue.setToolTipTextHtml(translatedText);
		}
		else {
			processDefaultState(i);	
		}
	}
	
	/**
	 * Called only from processHealthState, so a snapshot is always present here.
	 */
	private void processDBTransferState(int i) {
		
		// When OK, the tooltip lists the last successful exports instead of a reason. Other
		// severities show the reported reason.
		if	(healthState.severity[i] == SeverityType.OK) {
		
			panelDBTransferState.labelStateValue.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
			// The tooltip comes from lastAutoDBExportMsg and lastManualDBExportMsg, which
			// processCommonDataNotification records from DbTransferState data.
			setDbTransferToolTipText();
		}
		else {
			processDefaultState(i);	
		}
	}
	
	/**
	 * Called from processDBTransferState and directly from the DbTransferState notification. Both
	 * callers write the same label, panelDBTransferState.labelStateValue.
	 */
	private void setDbTransferToolTipText() {
		
		// Builds an HTML tooltip from the stored export messages, for example
		// "<html>auto<br>manual</html>" when both exist and "<html>auto</html>" when only one
		// does. With neither, the tooltip is cleared by passing null.
		String toolTipText = null;		
		if ((lastAutoDBExportMsg != null) || (lastManualDBExportMsg != null)) {			
			toolTipText = "<html>";
			if (lastAutoDBExportMsg != null) {
				toolTipText = toolTipText.concat(lastAutoDBExportMsg);
				if (lastManualDBExportMsg != null) {
					toolTipText = toolTipText.concat("<br>");
				}
			}
			if (lastManualDBExportMsg != null) {
				toolTipText = toolTipText.concat(lastManualDBExportMsg);
			}
			toolTipText = toolTipText.concat("</html>");
		}
		panelDBTransferState.labelStateValue.setToolTipText(toolTipText);
	}			
	
	/**
	 * Each of these four wrappers pairs a certificate server data item with its health component
	 * and row, and all of them share processCertificateServerState.
	 */
	private void processSipCertState() {
		processCertificateServerState(CommonDataItemEnum.SecureSIPCertificateServer, HealthComponentType.sipCert, this.panelSipCertState);
	}

	private void processOmmCertState() {
		processCertificateServerState(CommonDataItemEnum.SecureOMMCertificateServer, HealthComponentType.ommCertServer, this.panelOmmCertState);
	}
	
	private void processProvisioningCertState() {
		processCertificateServerState(CommonDataItemEnum.SecurePROVCertificateServer, HealthComponentType.provCertServer, this.panelProvCertState);
	}
	
	private void processSupplicantCertState() {
		processCertificateServerState(CommonDataItemEnum.SupplicantCertificateServer, HealthComponentType.supplicantCertServer, this.panelSupplicantCertState);
	}
	
	/**
	 * Called from processHealthState and from the data notification of the item itself, so the row
	 * is updated when either the health or the server settings change. Before the first snapshot,
	 * the enabled branch does nothing because processDefaultState needs healthState.
	 */
	private void processCertificateServerState(CommonDataItemEnum cdie, HealthComponentType type, HealthStatePanel panel) {
		CertificateServer certificateServer = null;
		
		// When the data is not available, the label keeps its current icon and tooltip.
		try {
			// getData returns an Object, and the cast requires that the handler stores a
			// CertificateServer for each of these four items.
			certificateServer = (CertificateServer) commonDataHandler.getData(cdie);
		} catch (DataNotAvaillableException e) {			
			return;
		}
		
		// A missing server entry or a disabled URL shows as not activated, whatever the health
		// severity. Only an enabled server shows the reported state.
		if ((certificateServer != null) && (certificateServer.url.enable)) {
			processDefaultState(type.ordinal());
		} else {
			panel.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
			panel.labelStateValue.setToolTipText(UtilLocale.getString("TXT_NOT_ACTIVATED"));
		}
	}
	
	/**
	 * Process DECT phone synchronization state
	 */	
	private void processUserDeviceSyncState() {
		// Reached from processHealthState only with haveUserDeviceSync, and from UserDeviceSyncOMM
		// notifications, which are registered only under that attribute too.
		CommonDataHandler.UserDeviceSyncOMMClass udsommc = null;
		
		try {
			// An unavailable item is treated like a disabled synchronisation.
			udsommc = (CommonDataHandler.UserDeviceSyncOMMClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM);
		} catch (DataNotAvaillableException e) {			
		}
		
		if ((udsommc != null) && (udsommc.enable)) {
			// When no userDeviceSync row was built, processDefaultState finds no label and
			// returns.
			processDefaultState(HealthComponentType.userDeviceSync.ordinal());
		} else {
			// Null when haveUserDeviceSync was false while the overview was built.
			if (panelUserDeviceSyncState != null) {
				panelUserDeviceSyncState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
				panelUserDeviceSyncState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_NOT_ACTIVATED"));
			}
		}
	}

	/**
	 * Process MOM connection state
	 */	
	private void processMOMConnectionState() {
		// Called only for MOMControlState notifications. These are registered only with haveMOM,
		// the same condition that builds labelMOMConnectionStateValue.
		try {
			// The state arrives as the name of a MOMControlStateType constant.
			String momconnectionstate = (String) commonDataHandler.getData(CommonDataItemEnum.MOMControlState);
			
			try {
				// A name that matches no constant is logged and the label is left unchanged. A
				// state without a case below also leaves it unchanged.
				switch (MOMControlStateType.valueOf(momconnectionstate)) {				
					case Connected:
						// Connected uses the active icon, Disconnected the error icon and
						// NoMOMControl the inactive icon. Each tooltip is localized HTML text.
						labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconActive(IconSizeMedium));
						labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_CONTROLLED_BY_MOM_CONNECTED"));
						break;

					case Disconnected:
						labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
						labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_CONTROLLED_BY_MOM_NOT_CONNECTED"));
						break;
						
					case NoMOMControl:
						labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
						labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_NOT_CONTROLLED_BY_MOM"));
						break;
					
				}
			} catch (IllegalArgumentException e) {
				// The bad value is logged between quotes so that empty or padded strings can be
				// seen in the log.
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Received invalid MOM connection state: '" +  momconnectionstate + "'");
				
			}
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "MOM connection state empty");
		} 
	}
	
	/**Process default System health state
	 * 
	 * @param i health state index
	 */
	private void processDefaultState(int i) {
		RalvinixLabel label;
		
		// i must be a valid HealthComponentType ordinal. Components without a registered label are
		// ignored, and so is every label before the first health state has been read:
		// processHealthState draws it when the health state arrives.
		label = mapLabel.get(HealthComponentType.values()[i]);
		if ((label == null) || (healthState == null)) {
			return;
		}
		// Example: severity Warning with reasonCode 0 gives the warning icon and no tooltip.
		switch(healthState.severity[i]) {
		
			case OK: 		
				label.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
				break;			
	
			case Warning:
				label.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
				break;
	
			case Error:
				label.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
				break;
				
			// Any other severity, such as Unknown, removes the icon instead of showing the
			// inactive one.
			default:
				label.setIcon(null);
				break;
		}
		
		// The same bounds rule as for the license applies: 0 and out-of-range codes clear the
		// tooltip.
		if((healthState.reasonCode[i] > 0) && (healthState.reasonCode[i] < HealthStateReasonType.values().length)) {

			// Example: a reason code in range whose translated string is empty shows the OMM's own
			// reason text for the same component instead.
			String translatedText = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
			if (translatedText.isEmpty()) {
				translatedText = healthState.reason[i];
			}
			label.setToolTipTextHtml(translatedText);
		}
		else {
			label.setToolTipText(null);
		}
	}
	
	/**
	 * Set translated text for all relevant HealthStateReasonType
	 */
	private void setHealthStateReasonTypeTranslations() {
		
		// HealthComponentType - license server errors
		
		HealthStateReasonType.licenseServerErrorNotStarted.setTranslatedString(UtilLocale.getString("TXT_LICENSE_SERVER_NOT_STARTED"));
		// The translated texts are stored on the shared enum constants, so they apply to every
		// user of HealthStateReasonType in this process. This runs in initialize, before the first
		// health state is normally shown.
		HealthStateReasonType.licenseServerErrorClientNotConnected.setTranslatedString(UtilLocale.getString("TXT_LICENSE_CLIENT_NOT_CONNECTED"));		
		HealthStateReasonType.licenseServerErrorParsingFile.setTranslatedString(UtilLocale.getString("TXT_LICENSE_FILE_INVALID"));
		HealthStateReasonType.licenseServerErrorNoLicenseReceived.setTranslatedString(UtilLocale.getString("TXT_LICENSE_FROM_SERVER_NOT_RECEIVED"));
		HealthStateReasonType.licenseServerWarningErrorStandbyMissing.setTranslatedString(UtilLocale.getString("TXT_STANDBY_LICENSE_SERVERS_MISSING"));
		HealthStateReasonType.licenseServerErrorInstallationIDInvalid.setTranslatedString(UtilLocale.getString("TXT_INSTALLATION_ID_INVALID"));
		
		// HealthComponentType - license  errors
		
		HealthStateReasonType.licenseWarningNoRedundancy.setTranslatedString(UtilLocale.getString("TXT_ONE_LICENSE_RFP_IS_NOT_CONNECTED"));
		HealthStateReasonType.licenseErrorBlocked.setTranslatedString(UtilLocale.getString("TXT_LICENSE_IS_VIOLATED_BY_CONFIGURATION"));
		HealthStateReasonType.licenseErrorInactive.setTranslatedString(UtilLocale.getString("TXT_INSUFFICIENT_NUMBER_OF_LICENSE_RFPS_CONNECTED"));
		HealthStateReasonType.licenseErrorMissing.setTranslatedString(UtilLocale.getString("TXT_LICENSE_IS_MISSING"));
		HealthStateReasonType.licenseErrorGracePeriodExpired.setTranslatedString(UtilLocale.getString("TXT_GRACE_PERIOD_EXPIRED"));
		
		// HealthComponentType - standby
		
		HealthStateReasonType.standbyWarningConnectionLost.setTranslatedString(UtilLocale.getString("TXT_STANDBY_OMM_CONNECTION_LOST"));	
		
		// HealthComponentType - rfp
		
		HealthStateReasonType.rfpWarningClusterSyncLost.setTranslatedString(UtilLocale.getString("TXT_SYNCHRONIZATION_OF_CLUSTER_LOST"));
		HealthStateReasonType.rfpWarningUsbOverloadDetected.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_USB_OVERLOAD_DETECTED"));		
		HealthStateReasonType.rfpWarningBrandingMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_WRONG_BRANDING_DETECTED"));
		// rfpWarningNoAdvancedFeatures is also the one reason that processRFPState tests for.
		HealthStateReasonType.rfpWarningNoAdvancedFeatures.setTranslatedString(UtilLocale.getString("TXT_RFPS_NOT_SUPPORTING_ADVANCED_FEATURES_DETECTED"));
		HealthStateReasonType.rfpWarningNoEncryption.setTranslatedString(UtilLocale.getString("TXT_RFPS_NOT_SUPPORTING_DECT_ENCRYPTION_DETECTED"));
		HealthStateReasonType.rfpWarningProtocolMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_UNSUPPORTED_SOFTWARE_VERSION_DETECTED"));			
		HealthStateReasonType.rfpWarningStandbyMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_WRONG_OMM_STANDBY_CONFIGURATION_DETECTED"));
		HealthStateReasonType.rfpWarningSupplicantConfigMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_WRONG_802_1X_CONFIGURATION_DETECTED"));
			
		// HealthComponentType - dbTransfer errors	
		
		HealthStateReasonType.dbTransferWarningManualDBImportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED"));	
		HealthStateReasonType.dbTransferWarningManualDBExportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED"));	
		HealthStateReasonType.dbTransferWarningAutoDBExportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_EXPORT_AUTO_FAILED"));		
		
		// HealthComponentType - PP firmware download errors
				
		HealthStateReasonType.downloadWarningStartUp.setTranslatedString(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));	
		HealthStateReasonType.downloadWarningFileNotAvailableOrCorrupted.setTranslatedString(UtilLocale.getString("TXT_FILE_NOT_AVAILABLE_OR_CORRUPTED"));	
		
		// HealthComponentType - IMA errors
		
		HealthStateReasonType.imaErrorConnectionLost.setTranslatedString(UtilLocale.getString("TXT_OMM_CONNECTION_CANNOT_BE_ESTABLISHED_OR_CONNECTION_LOST"));	
			
		HealthStateReasonType.imaErrorReadConfirm.setTranslatedString(UtilLocale.getString("TXT_RECEIVING_CONFIGURATION_FILE_FAILED"));
		
		HealthStateReasonType.imaWarningMessageQueueFull.setTranslatedString(UtilLocale.getString("TXT_HIGH_MESSAGE_QUEUE_LEVEL"));
		
		HealthStateReasonType.imaWarningErrorSendMessage.setTranslatedString(UtilLocale.getString("TXT_SENDING_MESSAGES_FAILED"));		
		HealthStateReasonType.imaWarningErrorDeleteMessage.setTranslatedString(UtilLocale.getString("TXT_DELETING_MESSAGES_FAILED"));
		
		HealthStateReasonType.imaWarningErrorSendMail.setTranslatedString(UtilLocale.getString("TXT_SENDING_EMAILS_FAILED"));		
		HealthStateReasonType.imaWarningErrorReceiveMail.setTranslatedString(UtilLocale.getString("TXT_RECEIVING_EMAILS_FAILED"));		
		HealthStateReasonType.imaWarningErrorDeleteMail.setTranslatedString(UtilLocale.getString("TXT_DELETING_EMAILS_FAILED"));
		
		HealthStateReasonType.imaWarningErrorGetRssFeed.setTranslatedString(UtilLocale.getString("TXT_RECEIVING_RSS_FEEDS_FAILED"));	
				
		HealthStateReasonType.imaErrorParseConfigFile.setTranslatedString(UtilLocale.getString("TXT_CANNOT_PARSE_IMA_CONFIGURATION_FILE"));		
		
		// HealthComponentType - UMO errors
		
		HealthStateReasonType.umoWarningStartUp.setTranslatedString(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));	
		
		HealthStateReasonType.umoWarningTooManyUsers.setTranslatedString(UtilLocale.getString("TXT_TOO_MANY_USERS_CONFIGURED"));	
		
		HealthStateReasonType.umoErrorConnectionLost.setTranslatedString(UtilLocale.getString("TXT_OMM_CONNECTION_CANNOT_BE_ESTABLISHED_OR_CONNECTION_LOST"));
			
		// HealthComponentType - UDS errors
		
		HealthStateReasonType.udsErrorCommonUserDataFileImportFailed.setTranslatedString(UtilLocale.getString("TXT_COMMON_USER_DATA_FILE_IMPORT_FAILED"));		
		HealthStateReasonType.udsErrorCommonUserDataFileInvalidConfig.setTranslatedString(UtilLocale.getString("TXT_COMMON_USER_DATA_FILE_INVALID"));	

		HealthStateReasonType.udsWarningUserDataFileImportFailed.setTranslatedString(UtilLocale.getString("TXT_USER_DATA_FILE_IMPORT_FAILED"));		
		HealthStateReasonType.udsWarningUserDataFileInvalidConfig.setTranslatedString(UtilLocale.getString("TXT_USER_DATA_FILE_INVALID"));			
   
        // HealthComponentType - Video errors
    	
		HealthStateReasonType.videoErrorDeviceFailed.setTranslatedString(UtilLocale.getString("TXT_FAILED_VIDEO_DEVICES_DETECTED"));
		HealthStateReasonType.videoErrorDeviceUnplugged.setTranslatedString(UtilLocale.getString("TXT_ENABLED_BUT_UNPLUGGED_VIDEO_DEVICES_DETECTED"));
	     
	     // HealthComponentType - Bluetooth 
			
		HealthStateReasonType.bluetoothErrorBeaconFailed.setTranslatedString(UtilLocale.getString("TXT_FAILED_BLUETOOTH_BEACONS_DETECTED"));
		HealthStateReasonType.bluetoothErrorBeaconUnplugged.setTranslatedString(UtilLocale.getString("TXT_UNPLUGGED_BLUETOOTH_BEACONS_DETECTED"));
				
        // HealthComponentType - SIP Certificate Server errors
        
		HealthStateReasonType.sipCertErrorHTTPTrustedCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"),   UtilLocale.getString("TXT_TRUSTED_CERTIFICATES")));					
		HealthStateReasonType.sipCertErrorNotInDatabaseTrustedCertificate.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_TRUSTED_CERTIFICATES_NOT_STORED_IN_DATABASE"));					
		HealthStateReasonType.sipCertErrorFileTransferTrustedCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"),   UtilLocale.getString("TXT_TRUSTED_CERTIFICATES")));
		
		// The "*" keys are format patterns; the second string names the certificate part that
		// failed.
		HealthStateReasonType.sipCertErrorHTTPLocalCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"),   UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN")));					
		HealthStateReasonType.sipCertErrorNotInDatabaseLocalCertificate.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_LOCAL_CERTIFICATE_CHAIN_NOT_STORED_IN_DATABASE"));					
		HealthStateReasonType.sipCertErrorFileTransferLocalCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"),   UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN")));
		
		HealthStateReasonType.sipCertErrorHTTPPrivateKey.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"),   UtilLocale.getString("TXT_PRIVATE_KEY")));					
		HealthStateReasonType.sipCertErrorNotInDatabasePrivateKey.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_PRIVATE_KEY_NOT_STORED_IN_DATABASE"));					
		HealthStateReasonType.sipCertErrorFileTransferPrivateKey.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"),   UtilLocale.getString("TXT_PRIVATE_KEY")));
		
		// HealthComponentType - AXI provisioning command processing errors
		
		HealthStateReasonType.axiCommandProcessingError.setTranslatedString(String.format(UtilLocale.getString("TXT_AXI_COMMAND_ERRORS_DURING_PROVISIONING_FILE_PROCESSING")));
		
        // HealthComponentType - Provisioning server errors
        
        HealthStateReasonType.provisioningServerError.setTranslatedString(String.format(UtilLocale.getString("TXT_ACCESS_TO_PROVISIONING_SERVER_FAILED")));
        HealthStateReasonType.ppProfileErrorDefaultProfileRejected.setTranslatedString(String.format(UtilLocale.getString("TXT_PP_DEFAULT_PROFILE_ERROR")));
        HealthStateReasonType.ppProfileErrorProfileRejected.setTranslatedString(String.format(UtilLocale.getString("TXT_COA_PROFILE_ERROR")));
        HealthStateReasonType.dhcpServerInvalidIpAddressRange.setTranslatedString(String.format(UtilLocale.getString("TXT_INVALID_IP_ADDRESS_RANGE")));
        
        // HealthComponentType - DECT phones synchronization
        
        HealthStateReasonType.userDeviceSyncErrorCannotConnectToAXI.setTranslatedString(String.format(UtilLocale.getString("TXT_CANNOT_CONNECT_TO_AXI")));
        HealthStateReasonType.userDeviceSyncErrorDifferentAXIVersions.setTranslatedString(String.format(UtilLocale.getString("TXT_DIFFERENT_AXI_VERSIONS")));
        HealthStateReasonType.userDeviceSyncErrorRfpPcOmmConnection.setTranslatedString(String.format(UtilLocale.getString("TXT_CONNECTION_BETWEEN_RFP_AND_PC_OMM")));
        HealthStateReasonType.userDeviceSyncWarningDifferentSystemTimes.setTranslatedString(String.format(UtilLocale.getString("TXT_DIFFERENT_SYSTEM_TIMES")));
        HealthStateReasonType.userDeviceSyncErrorSyncActiveCentralOmm.setTranslatedString(String.format(UtilLocale.getString("TXT_SYNCHRONIZATION_ACTIVE_ON_CENTRAL_OMM")));
        HealthStateReasonType.userDeviceSyncErrorSARINotConfiguredCentralOmm.setTranslatedString(String.format(UtilLocale.getString("TXT_SARI_NOT_CONFIGURED_ON_CENTRAL_OMM")));
                        
        // HealthComponentType - certificate server errors
        
        HealthStateReasonType.ommCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_OMM_CERTIFICATES_FROM_SERVER_FAILED"));
        HealthStateReasonType.provisioningCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_PROVISIONING_CERTIFICATES_FROM_SERVER_FAILED"));
        HealthStateReasonType.supplicantCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_802_1X_CERTIFICATES_FROM_SERVER_FAILED"));
        
        // HealthComponentType - supplicant 
        
        HealthStateReasonType.supplicantWarningEditModeActive.setTranslatedString(UtilLocale.getString("TXT_802_1X_EDIT_MODE_ACTIVE"));        
	}	
	   

	/*****************************************************************************************************************
	 *  	Tab RFPs 
	 *****************************************************************************************************************/

	/**
	 * Panel main
	 */
	private RalvinixPanel getTabRFP() {

		if (tabRFP == null) {
			tabRFP = new RalvinixPanel();
			tabRFP.setLayout(new BoxLayout(tabRFP, BoxLayout.Y_AXIS));
			tabRFP.add(Box.createRigidArea(new Dimension(0, 15)));
			tabRFP.add(getPanelRFPMain());
		}
		return tabRFP;
	}

	private RalvinixPanel getPanelRFPMain() {

		if (panelRFPMain == null) {
			
			// The children ask for 694 of the 700 pixels: gaps of 15, 15 and 10 plus two columns
			// of 327.
			Dimension dimension = new Dimension(700, 340);

			panelRFPMain = new RalvinixPanel();
			panelRFPMain.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRFPMain.setPreferredSize(dimension);
			panelRFPMain.setMinimumSize(dimension);
			panelRFPMain.setMaximumSize(dimension);
			panelRFPMain.setLayout(new BoxLayout(panelRFPMain, BoxLayout.X_AXIS));
			panelRFPMain.add(Box.createRigidArea(new Dimension(15, 0)));
			panelRFPMain.add(getPanelRFPGeneral());
			panelRFPMain.add(Box.createRigidArea(new Dimension(15, 0)));
			panelRFPMain.add(getPanelRFPRight());
			panelRFPMain.add(Box.createRigidArea(new Dimension(10, 0)));
		}
		return panelRFPMain;
	}

	private RalvinixPanel getPanelRFPGeneral() {

		if (panelRFPGeneral == null) {

			// Captions stack at 30-pixel steps from y 30 to y 300, and the count field from each
			// getter sits on the same y at x 270.
			RalvinixLabel labelTotalRFPs = new RalvinixLabel();
			labelTotalRFPs.setBounds(20, 30, 240, 16);
			labelTotalRFPs.setText(UtilLocale.getString("TXT_TOTAL"));

			RalvinixLabel labelConnected = new RalvinixLabel();
			labelConnected.setBounds(20, 60, 240, 16);
			labelConnected.setText(UtilLocale.getString("TXT_CONNECTED"));

			RalvinixLabel labelBrandingMismatch = new RalvinixLabel();
			labelBrandingMismatch.setBounds(20, 90, 240, 16);
			labelBrandingMismatch.setText(UtilLocale.getString("TXT_INVALID_BRANDING"));

			RalvinixLabel labelStandbyMisconfigured = new RalvinixLabel();
			labelStandbyMisconfigured.setBounds(20, 120, 240, 16);
			labelStandbyMisconfigured.setText(UtilLocale.getString("TXT_STANDBY_MISCONFIGURED"));

			RalvinixLabel labelSWVersionMismatch = new RalvinixLabel();
			labelSWVersionMismatch.setBounds(20, 150, 240, 16);
			labelSWVersionMismatch.setText(UtilLocale.getString("TXT_VERSION_MISMATCH"));

			RalvinixLabel labelNewSWAvailable = new RalvinixLabel();
			labelNewSWAvailable.setBounds(20, 180, 240, 16);
			labelNewSWAvailable.setText(UtilLocale.getString("TXT_SOFTWARE_UPDATE"));

			RalvinixLabel labelUsbOverload = new RalvinixLabel();
			labelUsbOverload.setBounds(20, 210, 240, 16);
			labelUsbOverload.setText(UtilLocale.getString("TXT_USB_OVERLOAD"));

			RalvinixLabel labelNoEncryption = new RalvinixLabel();
			labelNoEncryption.setBounds(20, 240, 240, 16);
			labelNoEncryption.setText(UtilLocale.getString("TXT_ENCRYPTION_NOT_SUPPORTED"));

			RalvinixLabel labelNoAdvancedFeatures = new RalvinixLabel();
			// The last two captions are HTML and 31 pixels high, like the health state captions.
			labelNoAdvancedFeatures.setBounds(20, 270, 240, 31);
			labelNoAdvancedFeatures.setTextHtml(UtilLocale.getString("TXT_ADVANCED_FEATURES_NOT_SUPPORTED"));
			
			RalvinixLabel labelWrongSupplicantCfg = new RalvinixLabel();
			labelWrongSupplicantCfg.setBounds(20, 300, 240, 31);
			labelWrongSupplicantCfg.setTextHtml(UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH"));

			panelRFPGeneral = new RalvinixPanel();
			panelRFPGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			// With a null layout every child is placed by its setBounds, so the order of the add
			// calls below does not change any position.
			panelRFPGeneral.setLayout(null);
			panelRFPGeneral.setPreferredSize(new Dimension(327, 290));
			panelRFPGeneral.setMinimumSize(new Dimension(327, 290));

			// Titled line border in the shared style colour and font. The DECT, WLAN, PP user, PP
			// device, site, conference and video boxes repeat this pattern.
			TitledBorder borderRFPGeneral = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
			borderRFPGeneral.setTitleFont(RalvinixFontTitledBorder);
			panelRFPGeneral.setBorder(borderRFPGeneral);

			panelRFPGeneral.add(labelTotalRFPs);
			panelRFPGeneral.add(getTextFieldTotalRFPs());

			panelRFPGeneral.add(labelConnected);
			panelRFPGeneral.add(getTextFieldConnected());

			panelRFPGeneral.add(labelBrandingMismatch);
			panelRFPGeneral.add(getTextFieldBrandingMismatch());

			panelRFPGeneral.add(labelStandbyMisconfigured);
			panelRFPGeneral.add(getTextFieldStandbyMisconfigured());

			panelRFPGeneral.add(labelSWVersionMismatch);
			panelRFPGeneral.add(getTextFieldSWVersionMismatch());

			panelRFPGeneral.add(labelNewSWAvailable);
			panelRFPGeneral.add(getTextFieldNewSWAvailable());

			panelRFPGeneral.add(labelNoAdvancedFeatures);
			panelRFPGeneral.add(getTextFieldNoAdvancedFeatures());
			
			panelRFPGeneral.add(labelNoEncryption);
			panelRFPGeneral.add(getTextFieldNoEncryption());

			panelRFPGeneral.add(labelUsbOverload);
			panelRFPGeneral.add(getTextFieldUsbOverload());
			
			panelRFPGeneral.add(labelWrongSupplicantCfg);
			panelRFPGeneral.add(getTextFieldWrongSupplicantCfg());			
		}
		return panelRFPGeneral;
	}

	private RalvinixTextField getTextFieldTotalRFPs() {
		
		// Each counter field is created once, read-only and 35 pixels wide at x 270. Only
		// processRfpSummaryNotification writes to it.
		if (textFieldTotalRFPs == null) {
			textFieldTotalRFPs = new RalvinixTextField();
			textFieldTotalRFPs.setBounds(270, 30, 35, 18);
			textFieldTotalRFPs.setEditable(false);
		}
		return textFieldTotalRFPs;
	}

	private RalvinixTextField getTextFieldConnected() {
		
		if (textFieldConnected == null) {
			textFieldConnected = new RalvinixTextField();
			textFieldConnected.setBounds(270, 60, 35, 18);
			textFieldConnected.setEditable(false);
		}
		return textFieldConnected;
	}	
	
	private RalvinixTextField getTextFieldBrandingMismatch() {
		
		if (textFieldBrandingMismatch == null) {
			textFieldBrandingMismatch = new RalvinixTextField();
			textFieldBrandingMismatch.setBounds(270, 90, 35, 18);
			textFieldBrandingMismatch.setEditable(false);
		}
		return textFieldBrandingMismatch;
	}

	private RalvinixTextField getTextFieldStandbyMisconfigured() {
		
		if (textFieldStandbyMisconfigured == null) {
			textFieldStandbyMisconfigured = new RalvinixTextField();
			textFieldStandbyMisconfigured.setBounds(270, 120, 35, 18);
			textFieldStandbyMisconfigured.setEditable(false);
		}
		return textFieldStandbyMisconfigured;
	}

	private RalvinixTextField getTextFieldSWVersionMismatch() {
		
		if (textFieldSWVersionMismatch == null) {
			textFieldSWVersionMismatch = new RalvinixTextField();
			textFieldSWVersionMismatch.setBounds(270, 150, 35, 18);
			textFieldSWVersionMismatch.setEditable(false);
		}
		return textFieldSWVersionMismatch;
	}

	private RalvinixTextField getTextFieldNewSWAvailable() {
		
		if (textFieldNewSWAvailable == null) {
			textFieldNewSWAvailable = new RalvinixTextField();
			textFieldNewSWAvailable.setBounds(270, 180, 35, 18);
			textFieldNewSWAvailable.setEditable(false);
		}
		return textFieldNewSWAvailable;
	}

	private RalvinixTextField getTextFieldUsbOverload() {
		
		if (textFieldUsbOverload == null) {
			textFieldUsbOverload = new RalvinixTextField();
			textFieldUsbOverload.setBounds(270, 210, 35, 18);
			textFieldUsbOverload.setEditable(false);
		}
		return textFieldUsbOverload;
	}
	
	private RalvinixTextField getTextFieldNoEncryption() {
		
		if (textFieldNoEncryption == null) {
			textFieldNoEncryption = new RalvinixTextField();
			textFieldNoEncryption.setBounds(270, 240, 35, 18);
			textFieldNoEncryption.setEditable(false);
		}
		return textFieldNoEncryption;
	}	

	private RalvinixTextField getTextFieldNoAdvancedFeatures() {
		
		if (textFieldNoAdvancedFeatures == null) {
			textFieldNoAdvancedFeatures = new RalvinixTextField();
			textFieldNoAdvancedFeatures.setBounds(270, 270, 35, 18);
			textFieldNoAdvancedFeatures.setEditable(false);
			// This is the one RFP counter with a help tooltip explaining its caption.
			textFieldNoAdvancedFeatures.setToolTipText(UtilLocale.getString("TXT_ADVANCED_FEATURES_NOT_SUPPORTED_HELP"));
		}
		return textFieldNoAdvancedFeatures;
	}
	
	private RalvinixTextField getTextFieldWrongSupplicantCfg() {
		
		if (textFieldWrongSupplicantCfg == null) {
			textFieldWrongSupplicantCfg = new RalvinixTextField();
			textFieldWrongSupplicantCfg.setBounds(270, 300, 35, 18);
			textFieldWrongSupplicantCfg.setEditable(false);
		}
		return textFieldWrongSupplicantCfg;
	}	

	private RalvinixPanel getPanelRFPRight() {

		if (panelRFPRight == null) {

			// Right column: the DECT box, a 15-pixel gap, then the WLAN box.
			panelRFPRight = new RalvinixPanel();
			panelRFPRight.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRFPRight.setPreferredSize(new Dimension(327, 290));
			panelRFPRight.setMinimumSize(new Dimension(327, 290));
			panelRFPRight.setLayout(new BoxLayout(panelRFPRight, BoxLayout.Y_AXIS));
			panelRFPRight.add(getPanelRFPDECT());
			panelRFPRight.add(Box.createRigidArea(new Dimension(0, 15)));
			panelRFPRight.add(getPanelRFPWLAN());
		}
		return panelRFPRight;
	}

	private RalvinixPanel getPanelRFPDECT() {

		if (panelRFPDECT == null) {

			// DECT
			labelDECTActivated = new RalvinixLabel();
			// DECT captions sit at y 30, 60, 90 and 120. The first two are 270 wide and the others
			// 240.
			labelDECTActivated.setBounds(20, 30, 270, 31);
			labelDECTActivated.setText(UtilLocale.getString("TXT_DECT_SWITCHED_ON"));

			labelDECTCurrentlyActive = new RalvinixLabel();
			labelDECTCurrentlyActive.setBounds(20, 60, 270, 31);
			labelDECTCurrentlyActive.setText(UtilLocale.getString("TXT_DECT_RUNNING"));

			labelClusters = new RalvinixLabel();
			labelClusters.setBounds(20, 90, 240, 31);
			labelClusters.setText(UtilLocale.getString("TXT_USED_CLUSTERS"));

			labelPagingAreas = new RalvinixLabel();
			labelPagingAreas.setBounds(20, 120, 240, 31);
			labelPagingAreas.setText(UtilLocale.getString("TXT_USED_PAGING_AREAS"));

			panelRFPDECT = new RalvinixPanel();
			panelRFPDECT.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRFPDECT.setLayout(null);

			TitledBorder borderRFPDECT = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled),"DECT");
			borderRFPDECT.setTitleFont(RalvinixFontTitledBorder);
			panelRFPDECT.setBorder(borderRFPDECT);
			panelRFPDECT.setPreferredSize(new Dimension(370, 140));
			panelRFPDECT.setMinimumSize(new Dimension(370, 130));

			panelRFPDECT.add(labelDECTActivated);
			panelRFPDECT.add(getTextFieldDECTActivated());

			panelRFPDECT.add(labelDECTCurrentlyActive);
			panelRFPDECT.add(getTextFieldDECTCurrentlyActive());

			panelRFPDECT.add(labelClusters);
			panelRFPDECT.add(getTextFieldClusters());

			panelRFPDECT.add(labelPagingAreas);
			panelRFPDECT.add(getTextFieldPagingAreas());
		}
		return panelRFPDECT;
	}
	
	private RalvinixTextField getTextFieldDECTActivated() {
		if (textFieldDECTActivated == null) {
			textFieldDECTActivated = new RalvinixTextField();
			textFieldDECTActivated.setBounds(270, 30, 35, 18);
			textFieldDECTActivated.setEditable(false);
		}
		return textFieldDECTActivated;
	}
	
	private RalvinixTextField getTextFieldDECTCurrentlyActive() {
		
		if (textFieldDECTCurrentlyActive == null) {
			textFieldDECTCurrentlyActive = new RalvinixTextField();
			textFieldDECTCurrentlyActive.setBounds(270, 60, 35, 18);
			textFieldDECTCurrentlyActive.setEditable(false);
		}
		return textFieldDECTCurrentlyActive;
	}
	
	private RalvinixTextField getTextFieldClusters() {		
		if (textFieldClusters == null) {
			textFieldClusters = new RalvinixTextField();
			textFieldClusters.setBounds(270, 90, 35, 18);
			textFieldClusters.setEditable(false);
		}
		return textFieldClusters;
	}
	
	private RalvinixTextField getTextFieldPagingAreas() {
		
		if (textFieldPagingAreas == null) {
			textFieldPagingAreas = new RalvinixTextField();
			textFieldPagingAreas.setBounds(270, 120, 35, 18);
			textFieldPagingAreas.setEditable(false);
		}
		return textFieldPagingAreas;
	}

	private RalvinixPanel getPanelRFPWLAN() {

		if (panelRFPWLAN == null) {

			// WLAN
			labelWLANActivated = new RalvinixLabel();
			// WLAN captions use the same grid as DECT: y 30, 60 and 90.
			labelWLANActivated.setBounds(20, 30, 270, 31);
			labelWLANActivated.setText(UtilLocale.getString("TXT_WLAN_SWITCHED_ON"));

			labelWLANCurrentlyActive = new RalvinixLabel();
			labelWLANCurrentlyActive.setBounds(20, 60, 270, 31);
			labelWLANCurrentlyActive.setText(UtilLocale.getString("TXT_WLAN_RUNNING"));

			labelProfiles = new RalvinixLabel();
			labelProfiles.setBounds(20, 90, 240, 31);
			labelProfiles.setText(UtilLocale.getString("TXT_PROFILES"));

			panelRFPWLAN = new RalvinixPanel();
			panelRFPWLAN.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRFPWLAN.setLayout(null);

			TitledBorder borderRFPWLAN = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled),"WLAN");
			borderRFPWLAN.setTitleFont(RalvinixFontTitledBorder);
			panelRFPWLAN.setBorder(borderRFPWLAN);
			panelRFPWLAN.setPreferredSize(new Dimension(370, 120));
			panelRFPWLAN.setMinimumSize(new Dimension(370, 120));

			panelRFPWLAN.add(labelWLANActivated);
			panelRFPWLAN.add(getTextFieldWLANActivated());

			panelRFPWLAN.add(labelWLANCurrentlyActive);
			panelRFPWLAN.add(getTextFieldWLANCurrentlyActive());

			panelRFPWLAN.add(labelProfiles);
			panelRFPWLAN.add(getTextFieldProfiles());
		}
		return panelRFPWLAN;
	}
	
	private RalvinixTextField getTextFieldWLANActivated() {
		if (textFieldWLANActivated == null) {
			textFieldWLANActivated = new RalvinixTextField();
			textFieldWLANActivated.setBounds(270, 30, 35, 18);
			textFieldWLANActivated.setEditable(false);
		}
		return textFieldWLANActivated;
	}

	private RalvinixTextField getTextFieldWLANCurrentlyActive() {
		if (textFieldWLANCurrentlyActive == null) {
			textFieldWLANCurrentlyActive = new RalvinixTextField();
			textFieldWLANCurrentlyActive.setBounds(270, 60, 35, 18);
			textFieldWLANCurrentlyActive.setEditable(false);
		}
		return textFieldWLANCurrentlyActive;
	}

	private RalvinixTextField getTextFieldProfiles() {
		if (textFieldProfiles == null) {
			textFieldProfiles = new RalvinixTextField();
			textFieldProfiles.setBounds(270, 90, 35, 18);
			textFieldProfiles.setEditable(false);
		}
		return textFieldProfiles;
	}	
	
	/*****************************************************************************************************************
	 *  	Tab PP User
	 *****************************************************************************************************************/

	/**
	 * Panel PP User (main)
	 */
	private RalvinixPanel getTabPPUser() {

		if (tabPPUser == null) {
			tabPPUser = new RalvinixPanel();
			// Horizontal wrapper with a 15-pixel left margin before the column.
			tabPPUser.setLayout(new BoxLayout(tabPPUser, BoxLayout.X_AXIS));
			tabPPUser.add(Box.createRigidArea(new Dimension(15, 0)));
			tabPPUser.add(getPanelPPUser());
		}
		return tabPPUser;
	}

	private RalvinixPanel getPanelPPUser() {

		if (panelPPUser == null) {

			panelPPUser = new RalvinixPanel();
			panelPPUser.setLayout(new BoxLayout(panelPPUser, BoxLayout.Y_AXIS));
			// Top alignment keeps the column at the top of the tab.
			panelPPUser.setAlignmentY(Component.TOP_ALIGNMENT);
			panelPPUser.add(Box.createRigidArea(new Dimension(0, 15)));
			panelPPUser.add(getPanelPPUserGeneral());
			
			// The monitoring state box is shown only when the OMM supports user monitoring.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) {
				panelPPUser.add(Box.createRigidArea(new Dimension(0, 15)));
				panelPPUser.add(getPanelPPUserMonitoring());
			}
			
			panelPPUser.add(Box.createRigidArea(new Dimension(0, 15)));
			// The visibility check box always comes last in the column.
			panelPPUser.add(getPanelSIPVisibilityCheck());
		}

		return panelPPUser;
	}

	private RalvinixPanel getPanelPPUserGeneral() {

		if (panelPPUserGeneral == null) {

			// Captions at y 30 to 180 in 30-pixel steps, with count fields at x 280 on the same
			// rows.
			labelTotalPPUsers = new RalvinixLabel();
			labelTotalPPUsers.setBounds(20, 30, 240, 31);
			labelTotalPPUsers.setText(UtilLocale.getString("TXT_TOTAL"));

			labelSIPRegistered = new RalvinixLabel();
			labelSIPRegistered.setBounds(20, 60, 240, 31);
			labelSIPRegistered.setText(UtilLocale.getString("TXT_SIP_REGISTERED"));

			labelMonitoredActive= new RalvinixLabel();
			labelMonitoredActive.setBounds(20, 90, 240, 31);
			labelMonitoredActive.setText(UtilLocale.getString("TXT_MONITORED_ACTIVE"));
			
			labelMonitoredPassive= new RalvinixLabel();
			labelMonitoredPassive.setBounds(20, 120, 240, 31);
			labelMonitoredPassive.setText(UtilLocale.getString("TXT_MONITORED_PASSIVE"));

			labelSendingMessagesPermission = new RalvinixLabel();
			labelSendingMessagesPermission.setBounds(20, 150, 240, 31);
			labelSendingMessagesPermission.setText(UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION"));

			labelDECTLocatable = new RalvinixLabel();
			labelDECTLocatable.setBounds(20, 180, 240, 31);
			labelDECTLocatable.setText(UtilLocale.getString("TXT_DECT_LOCATABLE"));

			panelPPUserGeneral = new RalvinixPanel();
			panelPPUserGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelPPUserGeneral.setLayout(null);

			TitledBorder borderPPUserGeneral = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
			borderPPUserGeneral.setTitleFont(RalvinixFontTitledBorder);
			panelPPUserGeneral.setBorder(borderPPUserGeneral);
			// 345 by 220 fits six rows, the last ending at y 211, inside the border.
			Dimension dimension = new Dimension(345, 220);
			panelPPUserGeneral.setPreferredSize(dimension);
			panelPPUserGeneral.setMaximumSize(dimension);

			panelPPUserGeneral.add(labelTotalPPUsers);
			panelPPUserGeneral.add(getTextFieldTotalPPUsers());

			panelPPUserGeneral.add(labelSIPRegistered);
			panelPPUserGeneral.add(getTextFieldSIPRegistered());

			panelPPUserGeneral.add(labelMonitoredActive);
			panelPPUserGeneral.add(getTextFieldMonitoredActive());
			
			panelPPUserGeneral.add(labelMonitoredPassive);
			panelPPUserGeneral.add(getTextFieldMonitoredPassive());

			panelPPUserGeneral.add(labelSendingMessagesPermission);
			panelPPUserGeneral.add(getTextFieldSendingMessagesPermission());

			panelPPUserGeneral.add(labelDECTLocatable);
			panelPPUserGeneral.add(getTextFieldDECTLocatable());
		}
		return panelPPUserGeneral;
	}

	private RalvinixTextField getTextFieldTotalPPUsers() {	
		// Count fields on this tab are 40 pixels wide, compared with 35 on the RFP tab.
		if (textFieldTotalPPUsers == null) {
			textFieldTotalPPUsers = new RalvinixTextField();
			textFieldTotalPPUsers.setBounds(280, 30, 40, 18);
			textFieldTotalPPUsers.setEditable(false);
		}
		return textFieldTotalPPUsers;
	}

	private RalvinixTextField getTextFieldSIPRegistered() {	
		if (textFieldSIPRegistered== null) {
			textFieldSIPRegistered= new RalvinixTextField();
			textFieldSIPRegistered.setBounds(280, 60, 40, 18);
			textFieldSIPRegistered.setEditable(false);
		}
		return textFieldSIPRegistered;
	}

	private RalvinixTextField getTextFieldMonitoredActive() {	
		if (textFieldMonitoredActive == null) {
			textFieldMonitoredActive = new RalvinixTextField();
			textFieldMonitoredActive.setBounds(280, 90, 40, 18);
			textFieldMonitoredActive.setEditable(false);
		}
		return textFieldMonitoredActive;
	}
	
	private RalvinixTextField getTextFieldMonitoredPassive() {	
		if (textFieldMonitoredPassive == null) {
			textFieldMonitoredPassive = new RalvinixTextField();
			textFieldMonitoredPassive.setBounds(280, 120, 40, 18);
			textFieldMonitoredPassive.setEditable(false);
		}
		return textFieldMonitoredPassive;
	}

	private RalvinixTextField getTextFieldSendingMessagesPermission() {	
		if (textFieldSendingMessagesPermission == null) {
			textFieldSendingMessagesPermission= new RalvinixTextField();
			textFieldSendingMessagesPermission.setBounds(280, 150, 40, 18);
			textFieldSendingMessagesPermission.setEditable(false);
		}
		return textFieldSendingMessagesPermission;
	}

	private RalvinixTextField getTextFieldDECTLocatable() {	
		if (textFieldDECTLocatable == null) {
			textFieldDECTLocatable= new RalvinixTextField();
			textFieldDECTLocatable.setBounds(280, 180, 40, 18);
			textFieldDECTLocatable.setEditable(false);
		}
		return textFieldDECTLocatable;
	}		
	
	private RalvinixPanel getPanelPPUserMonitoring() {

		if (panelPPUserMonitoring == null) {

			// Three monitoring state rows at y 30, 60 and 90.
			labelMonitoringStateWarning = new RalvinixLabel();
			labelMonitoringStateWarning.setBounds(20, 30, 240, 31);
			labelMonitoringStateWarning.setText(UtilLocale.getString("TXT_WARNING"));

			labelMonitoringStateUnavailable = new RalvinixLabel();
			labelMonitoringStateUnavailable.setBounds(20, 60, 240, 31);
			labelMonitoringStateUnavailable.setText(UtilLocale.getString("TXT_UNAVAILABLE"));

			labelMonitoringStateEscalated = new RalvinixLabel();
			labelMonitoringStateEscalated.setBounds(20, 90, 240, 31);
			labelMonitoringStateEscalated.setText(UtilLocale.getString("TXT_ESCALATED"));

			panelPPUserMonitoring = new RalvinixPanel();
			panelPPUserMonitoring.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelPPUserMonitoring.setLayout(null);

			TitledBorder borderPPUserMonitoring = BorderFactory.createTitledBorder(	BorderFactory.createLineBorder(RalvinixColorBorderTitled),
																					UtilLocale.getString("TXT_USER_MONITORING_STATES"));
			borderPPUserMonitoring.setTitleFont(RalvinixFontTitledBorder);
			panelPPUserMonitoring.setBorder(borderPPUserMonitoring);
			panelPPUserMonitoring.setPreferredSize(new Dimension(345, 130));
			panelPPUserMonitoring.setMaximumSize(new Dimension(345, 130));

			panelPPUserMonitoring.add(labelMonitoringStateWarning);
			panelPPUserMonitoring.add(getTextFieldMonitoringStateWarning());

			panelPPUserMonitoring.add(labelMonitoringStateUnavailable);
			panelPPUserMonitoring.add(getTextFieldMonitoringStateUnavailable());
			
			panelPPUserMonitoring.add(labelMonitoringStateEscalated);
			panelPPUserMonitoring.add(getTextFieldMonitoringStateEscalated());

		}
		return panelPPUserMonitoring;
	}

	private RalvinixTextField getTextFieldMonitoringStateWarning() {	
		if (textFieldMonitoringStateWarning == null) {
			textFieldMonitoringStateWarning= new RalvinixTextField();
			textFieldMonitoringStateWarning.setBounds(280, 30, 40, 18);
			textFieldMonitoringStateWarning.setEditable(false);
		}
		return textFieldMonitoringStateWarning;
	}
	
	private RalvinixTextField getTextFieldMonitoringStateUnavailable() {	
		if (textFieldMonitoringStateUnavailable == null) {
			textFieldMonitoringStateUnavailable= new RalvinixTextField();
			textFieldMonitoringStateUnavailable.setBounds(280, 60, 40, 18);
			textFieldMonitoringStateUnavailable.setEditable(false);
		}
		return textFieldMonitoringStateUnavailable;
	}

	private RalvinixTextField getTextFieldMonitoringStateEscalated() {	
		if (textFieldMonitoringStateEscalated == null) {
			textFieldMonitoringStateEscalated= new RalvinixTextField();
			textFieldMonitoringStateEscalated.setBounds(280, 90, 40, 18);
			textFieldMonitoringStateEscalated.setEditable(false);
		}
		return textFieldMonitoringStateEscalated;
	}
	
	private RalvinixPanel getPanelSIPVisibilityCheck() {

		if (panelPPUserVisibilityCheck == null) {

			panelPPUserVisibilityCheck = new RalvinixPanel();
			panelPPUserVisibilityCheck.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelPPUserVisibilityCheck.setLayout(null);

			TitledBorder borderSIPVisibilityCheck = BorderFactory.createTitledBorder(
																					BorderFactory.createLineBorder(RalvinixColorBorderTitled), 
																					UtilLocale.getString("TXT_NUMBER_USED_FOR_VISIBILITY_CHECK"));
			borderSIPVisibilityCheck.setTitleFont(RalvinixFontTitledBorder);
			panelPPUserVisibilityCheck.setBorder(borderSIPVisibilityCheck);

			Dimension dimension = new Dimension(345, 70);
			panelPPUserVisibilityCheck.setPreferredSize(dimension);
			panelPPUserVisibilityCheck.setMaximumSize(dimension);

			RalvinixLabel labelTextFieldVisibilityCheckNumber = new RalvinixLabel();
			labelTextFieldVisibilityCheckNumber.setBounds(20, 30, 100, 31);
			// A 100-pixel HTML caption beside a 195-pixel field that holds the check number.
			labelTextFieldVisibilityCheckNumber.setTextHtml(UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME"));
			panelPPUserVisibilityCheck.add(labelTextFieldVisibilityCheckNumber);
			
			panelPPUserVisibilityCheck.add(getTextFieldVisibilityCheckNumber());			
		}
		return panelPPUserVisibilityCheck;
	}
	
	private RalvinixTextField getTextFieldVisibilityCheckNumber() {
		if (textFieldVisibilityCheckNumber == null) {
			textFieldVisibilityCheckNumber= new RalvinixTextField();
			textFieldVisibilityCheckNumber.setBounds(125, 30, 195, 18);
			textFieldVisibilityCheckNumber.setEditable(false);
			// Read-only with a help tooltip. processCommonDataNotification writes it for BasicSIP
			// notifications and for DbTransferState notifications whose read succeeded.
			textFieldVisibilityCheckNumber.setToolTipText(UtilLocale.getString("TXT_VISIBILITY_CHECK_NUMBER_HELP"));
		}
		return textFieldVisibilityCheckNumber;
	}

	/*****************************************************************************************************************
	 *  	Tab PP Devices
	 *****************************************************************************************************************/

	/**
	 * Panel PP Devices (main)
	 */
	private RalvinixPanel getTabPPDevice() {

		if (tabPPDevice == null) {

			tabPPDevice = new RalvinixPanel();
			tabPPDevice.setLayout(new BoxLayout(tabPPDevice, BoxLayout.X_AXIS));
			tabPPDevice.add(Box.createRigidArea(new Dimension(15, 0)));
			tabPPDevice.add(getPanelPPDevice());
		}
		return tabPPDevice;
	}

	private RalvinixPanel getPanelPPDevice() {

		if (panelPPDevice== null) {

			panelPPDevice = new RalvinixPanel();
			panelPPDevice.setLayout(new BoxLayout(panelPPDevice, BoxLayout.Y_AXIS));
			panelPPDevice.setAlignmentY(Component.TOP_ALIGNMENT);
			panelPPDevice.add(Box.createRigidArea(new Dimension(0, 15)));
			panelPPDevice.add(getPanelPPDeviceGeneral());
			// The firmware download box is built only with havePPFirmwareUpdate, so its fields
			// stay unbuilt otherwise.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
				panelPPDevice.add(Box.createRigidArea(new Dimension(0, 15)));
				panelPPDevice.add(getPanelPPDeviceFirmwareDownload());
			}
		}
		return panelPPDevice;
	}

	private RalvinixPanel getPanelPPDeviceGeneral() {

		if (panelPPDeviceGeneral == null) {

			labelTotalPPDevices = new RalvinixLabel();
			// Two rows: total at y 30 and subscribed at y 60.
			labelTotalPPDevices.setBounds(20, 30, 240, 31);
			labelTotalPPDevices.setText(UtilLocale.getString("TXT_TOTAL"));

			labelSubscribed = new RalvinixLabel();
			labelSubscribed.setBounds(20, 60, 240, 31);
			labelSubscribed.setText(UtilLocale.getString("TXT_SUBSCRIBED"));

			panelPPDeviceGeneral = new RalvinixPanel();
			panelPPDeviceGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelPPDeviceGeneral.setLayout(null);

			TitledBorder borderPPDeviceGeneral = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
			borderPPDeviceGeneral.setTitleFont(RalvinixFontTitledBorder);
			panelPPDeviceGeneral.setBorder(borderPPDeviceGeneral);
			panelPPDeviceGeneral.setPreferredSize(new Dimension(345, 100));
			panelPPDeviceGeneral.setMaximumSize(new Dimension(345, 100));

			panelPPDeviceGeneral.add(labelTotalPPDevices);
			panelPPDeviceGeneral.add(getTextFieldTotalPPDevices());

			panelPPDeviceGeneral.add(labelSubscribed);
			panelPPDeviceGeneral.add(getTextFieldSubscribed());
		}
		return panelPPDeviceGeneral;
	}

	private RalvinixTextField getTextFieldTotalPPDevices() {	
		if (textFieldTotalPPDevices == null) {
			textFieldTotalPPDevices = new RalvinixTextField();
			textFieldTotalPPDevices.setBounds(280, 30, 40, 18);
			textFieldTotalPPDevices.setEditable(false);
		}
		return textFieldTotalPPDevices;
	}

	private RalvinixTextField getTextFieldSubscribed() {	
		if (textFieldSubscribed == null) {
			textFieldSubscribed = new RalvinixTextField();
			textFieldSubscribed.setBounds(280, 60, 40, 18);
			textFieldSubscribed.setEditable(false);
		}
		return textFieldSubscribed;
	}

	private RalvinixPanel getPanelPPDeviceFirmwareDownload() {

		if (panelPPDeviceFirmwareDownload == null) {

			labelFirmwareDownloadState = new RalvinixLabel();
			labelFirmwareDownloadState.setBounds(20, 30, 240, 31);
			labelFirmwareDownloadState.setText(UtilLocale.getString("TXT_STATUS"));

			labelFirmwareDownloadStateValue = new RalvinixLabel();
			// The status value sits at x 280 and is 250 wide so it can show an icon and a short
			// text. The 13-pixel gap separates the two.
			labelFirmwareDownloadStateValue.setBounds(280, 30, 250, 31);
			labelFirmwareDownloadStateValue.setIconTextGap(13);

			labelFirmwareDownloadSource = new RalvinixLabel();
			labelFirmwareDownloadSource.setBounds(20, 60, 240, 31);
			labelFirmwareDownloadSource.setText(UtilLocale.getString("TXT_LOADING_FIRMWARE_FROM"));

			labelFirmwareVersion = new RalvinixLabel();
			labelFirmwareVersion.setBounds(20, 90, 240, 31);
			labelFirmwareVersion.setText(UtilLocale.getString("TXT_FIRMWARE_VERSION"));

			// Counter captions run from y 120 to y 330, one for each counter in the firmware
			// overview data.
			labelKnownPPDevices = new RalvinixLabel();
			labelKnownPPDevices.setBounds(20, 120, 240, 31);
			labelKnownPPDevices.setText(UtilLocale.getString("TXT_KNOWN_DOWNLOADABLE"));

			labelUpdatedPPDevices = new RalvinixLabel();
			labelUpdatedPPDevices.setBounds(20, 150, 240, 31);
			labelUpdatedPPDevices.setText(UtilLocale.getString("TXT_ALREADY_UPDATED"));

			labelWaitingPPDevices = new RalvinixLabel();
			labelWaitingPPDevices.setBounds(20, 180, 240, 31);
			labelWaitingPPDevices.setText(UtilLocale.getString("TXT_WAITING_FOR_DOWNLOAD"));

			labelDownloadingPPDevices = new RalvinixLabel();
			labelDownloadingPPDevices.setBounds(20, 210, 240, 31);
			labelDownloadingPPDevices.setText(UtilLocale.getString("TXT_CURRENTLY_DOWNLOADING"));

			labelBarredPPDevices = new RalvinixLabel();
			labelBarredPPDevices.setBounds(20, 240, 240, 31);
			labelBarredPPDevices.setText(UtilLocale.getString("TXT_BARRED"));

			labelErroredPPDevices = new RalvinixLabel();
			labelErroredPPDevices.setBounds(20, 270, 240, 31);
			labelErroredPPDevices.setText(UtilLocale.getString("TXT_DOWNLOAD_ERROR"));

			labelUnreachablePPDevices = new RalvinixLabel();
			labelUnreachablePPDevices.setBounds(20, 300, 240, 31);
			labelUnreachablePPDevices.setText(UtilLocale.getString("TXT_UNREACHABLE"));

			labelDetachedPPDevices = new RalvinixLabel();
			labelDetachedPPDevices.setBounds(20, 330, 240, 31);
			labelDetachedPPDevices.setText(UtilLocale.getString("TXT_DETACHED"));

			panelPPDeviceFirmwareDownload = new RalvinixPanel();
			panelPPDeviceFirmwareDownload.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelPPDeviceFirmwareDownload.setLayout(null);

			TitledBorder borderPPDeviceFirmwareDownload = BorderFactory.createTitledBorder(	BorderFactory.createLineBorder(RalvinixColorBorderTitled), 
																							UtilLocale.getString("TXT_DOWNLOADING_NEW_FIRMWARE_TO_PORTABLE_PARTS"));
			borderPPDeviceFirmwareDownload.setTitleFont(RalvinixFontTitledBorder);
			panelPPDeviceFirmwareDownload.setBorder(borderPPDeviceFirmwareDownload);
			// 560 by 370 holds eleven rows, the last ending at y 361.
			panelPPDeviceFirmwareDownload.setPreferredSize(new Dimension(560, 370));
			panelPPDeviceFirmwareDownload.setMaximumSize(new Dimension(560, 370));

			panelPPDeviceFirmwareDownload.add(labelFirmwareDownloadState);
			panelPPDeviceFirmwareDownload.add(labelFirmwareDownloadStateValue);

			panelPPDeviceFirmwareDownload.add(labelFirmwareDownloadSource);
			panelPPDeviceFirmwareDownload.add(getTextFieldFirmwareDownloadSource());

			panelPPDeviceFirmwareDownload.add(labelFirmwareVersion);
			panelPPDeviceFirmwareDownload.add(getTextFieldFirmwareVersion());

			panelPPDeviceFirmwareDownload.add(labelKnownPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldKnownPPDevices());

			panelPPDeviceFirmwareDownload.add(labelUpdatedPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldUpdatedPPDevices());

			panelPPDeviceFirmwareDownload.add(labelWaitingPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldWaitingPPDevices());

			panelPPDeviceFirmwareDownload.add(labelDownloadingPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldDownloadingPPDevices());

			panelPPDeviceFirmwareDownload.add(labelBarredPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldBarredPPDevices());

			panelPPDeviceFirmwareDownload.add(labelErroredPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldErroredPPDevices());

			panelPPDeviceFirmwareDownload.add(labelUnreachablePPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldUnreachablePPDevices());

			panelPPDeviceFirmwareDownload.add(labelDetachedPPDevices);
			panelPPDeviceFirmwareDownload.add(getTextFieldDetachedPPDevices());
		}
		return panelPPDeviceFirmwareDownload;
	}

	private RalvinixTextField getTextFieldFirmwareDownloadSource() {	
		if (textFieldFirmwareDownloadSource == null) {
			textFieldFirmwareDownloadSource = new RalvinixTextField();
			// Source and version hold text, so these two fields are 250 wide; the counters below
			// are 40.
			textFieldFirmwareDownloadSource.setBounds(280, 60, 250, 18);
			textFieldFirmwareDownloadSource.setEditable(false);
		}
		return textFieldFirmwareDownloadSource;
	}

	private RalvinixTextField getTextFieldFirmwareVersion() {	
		if (textFieldFirmwareVersion == null) {
			textFieldFirmwareVersion = new RalvinixTextField();
			textFieldFirmwareVersion.setBounds(280, 90, 250, 18);
			textFieldFirmwareVersion.setEditable(false);
		}
		return textFieldFirmwareVersion;
	}

	private RalvinixTextField getTextFieldKnownPPDevices() {	
		if (textFieldKnownPPDevices == null) {
			textFieldKnownPPDevices = new RalvinixTextField();
			textFieldKnownPPDevices.setBounds(280, 120, 40, 18);
			textFieldKnownPPDevices.setEditable(false);
		}
		return textFieldKnownPPDevices;
	}

	private RalvinixTextField getTextFieldUpdatedPPDevices() {	
		if (textFieldUpdatedPPDevices== null) {
			textFieldUpdatedPPDevices = new RalvinixTextField();
			textFieldUpdatedPPDevices.setBounds(280, 150, 40, 18);
			textFieldUpdatedPPDevices.setEditable(false);
		}
		return textFieldUpdatedPPDevices;
	}

	private RalvinixTextField getTextFieldWaitingPPDevices() {	
		if (textFieldWaitingPPDevices== null) {
			textFieldWaitingPPDevices = new RalvinixTextField();
			textFieldWaitingPPDevices.setBounds(280, 180, 40, 18);
			textFieldWaitingPPDevices.setEditable(false);
		}
		return textFieldWaitingPPDevices;
	}

	private RalvinixTextField getTextFieldDownloadingPPDevices() {	
		if (textFieldDownloadingPPDevices == null) {
			textFieldDownloadingPPDevices = new RalvinixTextField();
			textFieldDownloadingPPDevices.setBounds(280, 210, 40, 18);
			textFieldDownloadingPPDevices.setEditable(false);
		}
		return textFieldDownloadingPPDevices;
	}		
	
	private RalvinixTextField getTextFieldBarredPPDevices() {	
		if (textFieldBarredPPDevices== null) {
			textFieldBarredPPDevices = new RalvinixTextField();
			textFieldBarredPPDevices.setBounds(280, 240, 40, 18);
			textFieldBarredPPDevices.setEditable(false);
		}
		return textFieldBarredPPDevices;
	}		
	
	private RalvinixTextField getTextFieldErroredPPDevices() {	
		if (textFieldErroredPPDevices== null) {
			textFieldErroredPPDevices = new RalvinixTextField();
			textFieldErroredPPDevices.setBounds(280, 270, 40, 18);
			textFieldErroredPPDevices.setEditable(false);
		}
		return textFieldErroredPPDevices;
	}		
	
	private RalvinixTextField getTextFieldUnreachablePPDevices() {	
		if (textFieldUnreachablePPDevices== null) {
			textFieldUnreachablePPDevices = new RalvinixTextField();
			textFieldUnreachablePPDevices.setBounds(280, 300, 40, 18);
			textFieldUnreachablePPDevices.setEditable(false);
		}
		return textFieldUnreachablePPDevices;
	}		
		
	private RalvinixTextField getTextFieldDetachedPPDevices() {	
		if (textFieldDetachedPPDevices== null) {
			textFieldDetachedPPDevices = new RalvinixTextField();
			textFieldDetachedPPDevices.setBounds(280, 330, 40, 18);
			textFieldDetachedPPDevices.setEditable(false);
		}
		return textFieldDetachedPPDevices;
	}					
		
	/*****************************************************************************************************************
	 *  	Tab Sites
	 *****************************************************************************************************************/

	/**
	 * Panel Site (main)
	 */
	private RalvinixPanel getTabSite() {

		if (tabSite == null) {

			tabSite = new RalvinixPanel();
			tabSite.setLayout(new BoxLayout(tabSite, BoxLayout.X_AXIS));
			tabSite .add(Box.createRigidArea(new Dimension(15, 0)));
			tabSite.add(getPanelSite());
		}
		return tabSite;
	}

	private RalvinixPanel getPanelSite() {

		if (panelSite == null) {

			panelSite= new RalvinixPanel();
			panelSite.setLayout(new BoxLayout(panelSite, BoxLayout.Y_AXIS));
			panelSite.setAlignmentY(Component.TOP_ALIGNMENT);
			panelSite.add(Box.createRigidArea(new Dimension(0, 15)));
			panelSite.add(getPanelSiteGeneral());
		}
		return panelSite;
	}

	private RalvinixPanel getPanelSiteGeneral() {

		if (panelSiteGeneral == null) {

			panelSiteGeneral = new RalvinixPanel();
			panelSiteGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelSiteGeneral.setLayout(null);
			// Six rows at y 30 to 180, the same grid as the PP user General box.
			Dimension dimension = new Dimension(345, 220);
			panelSiteGeneral.setPreferredSize(dimension);
			panelSiteGeneral.setMaximumSize(dimension);

			TitledBorder borderSiteGeneral = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
			borderSiteGeneral.setTitleFont(RalvinixFontTitledBorder);
			panelSiteGeneral.setBorder(borderSiteGeneral);

			RalvinixLabel labelTotal = new RalvinixLabel();
			labelTotal.setBounds(20, 30, 240, 31);
			labelTotal.setText(UtilLocale.getString("TXT_TOTAL"));
			panelSiteGeneral.add(labelTotal);
			// Each caption is added next to its field, and the field's getter fixes its place at x
			// 270.
			panelSiteGeneral.add(getTextFieldSitesTotal());

			RalvinixLabel labelRFP = new RalvinixLabel();
			labelRFP.setBounds(20, 60, 240, 31);
			labelRFP.setText(UtilLocale.getString("TXT_CONTAINS_RFPS"));
			panelSiteGeneral.add(labelRFP);
			panelSiteGeneral.add(getTextFieldSitesWithRfp());

			RalvinixLabel labelTextFieldSitesHiQAudio = new RalvinixLabel();
			labelTextFieldSitesHiQAudio.setBounds(20, 90, 240, 31);
			labelTextFieldSitesHiQAudio.setText(UtilLocale.getString("TXT_HI-Q_AUDIO_TECHNOLOGY"));
			panelSiteGeneral.add(labelTextFieldSitesHiQAudio);
			panelSiteGeneral.add(getTextFieldSitesHiQAudio());

			RalvinixLabel labelTextFieldSitesEnhDECTSecure = new RalvinixLabel();
			labelTextFieldSitesEnhDECTSecure.setBounds(20, 120, 240, 31);
			labelTextFieldSitesEnhDECTSecure.setText(UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY"));
			panelSiteGeneral.add(labelTextFieldSitesEnhDECTSecure);
			panelSiteGeneral.add(getTextFieldSitesEnhDECTSecure());

			RalvinixLabel labelTextFieldSitesSRTP = new RalvinixLabel();
			labelTextFieldSitesSRTP.setBounds(20, 150, 240, 31);
			labelTextFieldSitesSRTP.setText(UtilLocale.getString("TXT_SRTP"));
			panelSiteGeneral.add(labelTextFieldSitesSRTP);
			panelSiteGeneral.add(getTextFieldSitesSRTP());

			RalvinixLabel labelTextFieldSitesTerminalVideo = new RalvinixLabel();
			labelTextFieldSitesTerminalVideo.setBounds(20, 180, 240, 31);
			labelTextFieldSitesTerminalVideo.setText(UtilLocale.getString("TXT_TERMINAL_VIDEO"));
			panelSiteGeneral.add(labelTextFieldSitesTerminalVideo);
			panelSiteGeneral.add(getTextFieldSitesTerminalVideo());
		}
		return panelSiteGeneral;
	}

	private RalvinixTextField getTextFieldSitesTotal() {
		// Site counters are created once, read-only and 35 wide. processSiteSummaryNotification
		// fills them.
		if (textFieldSitesTotal == null) {
			textFieldSitesTotal= new RalvinixTextField();
			textFieldSitesTotal.setBounds(270, 30, 35, 18);
			textFieldSitesTotal.setEditable(false);
		}
		return textFieldSitesTotal;
	}

	private RalvinixTextField getTextFieldSitesWithRfp() {
		if (textFieldSitesWithRfp == null) {			
			textFieldSitesWithRfp= new RalvinixTextField();
			textFieldSitesWithRfp.setBounds(270, 60, 35, 18);
			textFieldSitesWithRfp.setEditable(false);
		}
		return textFieldSitesWithRfp;
	}
	
	private RalvinixTextField getTextFieldSitesHiQAudio() {
		if (textFieldSitesHiQAudio== null) {			
			textFieldSitesHiQAudio= new RalvinixTextField();
			textFieldSitesHiQAudio.setBounds(270, 90, 35, 18);
			textFieldSitesHiQAudio.setEditable(false);
		}
		return textFieldSitesHiQAudio;
	}
	
	private RalvinixTextField getTextFieldSitesEnhDECTSecure() {
		if (textFieldSitesEnhDECTSecure== null) {
			textFieldSitesEnhDECTSecure= new RalvinixTextField();
			textFieldSitesEnhDECTSecure.setBounds(270, 120, 35, 18);
			textFieldSitesEnhDECTSecure.setEditable(false);
		}
		return textFieldSitesEnhDECTSecure;
	}
	
	private RalvinixTextField getTextFieldSitesSRTP() {
		if (textFieldSitesSRTP== null) {
			textFieldSitesSRTP= new RalvinixTextField();
			textFieldSitesSRTP.setBounds(270, 150, 35, 18);
			textFieldSitesSRTP.setEditable(false);
		}
		return textFieldSitesSRTP;
	}

	private RalvinixTextField getTextFieldSitesTerminalVideo() {
		if (textFieldSitesTerminalVideo== null) {			
			textFieldSitesTerminalVideo= new RalvinixTextField();
			textFieldSitesTerminalVideo.setBounds(270, 180, 35, 18);
			textFieldSitesTerminalVideo.setEditable(false);
		}
		return textFieldSitesTerminalVideo;
	}		
	
	/*****************************************************************************************************************
	 *  	Tab Conference
	 *****************************************************************************************************************/
	
	/**
	 * Panel Conference (main)
	 */
	private RalvinixPanel getTabConference() {
		// Built only from getTabbedPaneStatus, under haveConference.
		if (tabConference == null) {			
			tabConference= new RalvinixPanel();
			tabConference.setLayout(new BoxLayout(tabConference, BoxLayout.X_AXIS));
			tabConference.add(Box.createRigidArea(new Dimension(15, 0)));
			tabConference.add(getPanelConference());
		}
		return tabConference;
	}

	private RalvinixPanel getPanelConference(){
		if (panelConference == null) {
			panelConference = new RalvinixPanel();
			panelConference.setLayout(new BoxLayout(panelConference, BoxLayout.Y_AXIS));
			panelConference.setAlignmentY(Component.TOP_ALIGNMENT);
			panelConference.add(Box.createRigidArea(new Dimension(0, 15)));
			panelConference.add(getPanelConferenceChannels());
		}
		return panelConference;
	}
	
	private RalvinixPanel getPanelConferenceChannels() {
		if (panelConferenceChannels == null) {
			// Total at y 30 and available at y 60.
			labelTotalConfChannels = new RalvinixLabel();
			labelTotalConfChannels.setBounds(20, 30, 240, 31);
			labelTotalConfChannels.setText(UtilLocale.getString("TXT_TOTAL"));
			
			labelAvailableConfChannels = new RalvinixLabel();
			labelAvailableConfChannels.setBounds(20, 60, 240, 31);
			labelAvailableConfChannels.setText(UtilLocale.getString("TXT_AVAILABLE"));
			
			panelConferenceChannels = new RalvinixPanel();
			panelConferenceChannels.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelConferenceChannels.setLayout(null);
			
			TitledBorder borderConferenceChannels = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_CONFERENCE_CHANNELS"));
			borderConferenceChannels.setTitleFont(RalvinixFontTitledBorder);
			panelConferenceChannels.setBorder(borderConferenceChannels);
			panelConferenceChannels.setPreferredSize(new Dimension(340, 100));
			panelConferenceChannels.setMaximumSize(new Dimension(340, 100));
			
			panelConferenceChannels.add(labelTotalConfChannels);
			panelConferenceChannels.add(getTextFieldTotalConfChannels());
			
			panelConferenceChannels.add(labelAvailableConfChannels);
			panelConferenceChannels.add(getTextFieldAvailableConfChannels());
		}
		return panelConferenceChannels;
	}
	
	private RalvinixTextField getTextFieldTotalConfChannels(){
		// Written by both the data callback and the error callback for free conference channels.
		if (textFieldTotalConfChannels == null) {			
			textFieldTotalConfChannels= new RalvinixTextField();
			textFieldTotalConfChannels.setBounds(270, 30, 35, 18);
			textFieldTotalConfChannels.setEditable(false);
		}
		return textFieldTotalConfChannels;
	}
	
	private RalvinixTextField getTextFieldAvailableConfChannels(){
		if (textFieldAvailableConfChannels == null) {			
			textFieldAvailableConfChannels= new RalvinixTextField();
			textFieldAvailableConfChannels.setBounds(270, 60, 35, 18);
			textFieldAvailableConfChannels.setEditable(false);
		}
		return textFieldAvailableConfChannels;
	}
	
	/*****************************************************************************************************************
	 *  	Tab Video Devices
	 *****************************************************************************************************************/

	/**
	 * Panel Video Devices (main)
	 */
	private RalvinixPanel getTabVideoDev() {

		if (tabVideoDev == null) {
			tabVideoDev = new RalvinixPanel();
			tabVideoDev.setLayout(new BoxLayout(tabVideoDev, BoxLayout.X_AXIS));
			tabVideoDev.add(Box.createRigidArea(new Dimension(15, 0)));
			tabVideoDev.add(getPanelVideoDevSummary());
		}
		return tabVideoDev;
	}

	private RalvinixPanel getPanelVideoDevSummary() {

		if (panelVideoDevSummary == null) {

			panelVideoDevSummary = new RalvinixPanel();
			panelVideoDevSummary.setLayout(new BoxLayout(panelVideoDevSummary, BoxLayout.Y_AXIS));
			panelVideoDevSummary.setAlignmentY(Component.TOP_ALIGNMENT);
			// General box, a 15-pixel gap, then the state box.
			panelVideoDevSummary.add(Box.createRigidArea(new Dimension(0, 15)));
			panelVideoDevSummary.add(getPanelVideoDevSummaryGeneral());
			panelVideoDevSummary.add(Box.createRigidArea(new Dimension(0, 15)));
			panelVideoDevSummary.add(getPanelVideoDevSummaryState());
		}
		return panelVideoDevSummary;
	}

	private RalvinixPanel getPanelVideoDevSummaryGeneral() {

		if (panelVideoDevSummaryGeneral == null) {

			RalvinixLabel labelVideoDevSumTotal = new RalvinixLabel();
			labelVideoDevSumTotal.setBounds(20, 30, 240, 31);
			labelVideoDevSumTotal.setText(UtilLocale.getString("TXT_TOTAL"));

			RalvinixLabel labelVideoDevSumEnabled = new RalvinixLabel();
			labelVideoDevSumEnabled.setBounds(20, 60, 240, 31);
			labelVideoDevSumEnabled.setText(UtilLocale.getString("TXT_ENABLED"));

			panelVideoDevSummaryGeneral = new RalvinixPanel();
			panelVideoDevSummaryGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelVideoDevSummaryGeneral.setLayout(null);

			TitledBorder borderVideoDevSummaryGeneral = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_GENERAL"));
			borderVideoDevSummaryGeneral.setTitleFont(RalvinixFontTitledBorder);
			panelVideoDevSummaryGeneral.setBorder(borderVideoDevSummaryGeneral);
			panelVideoDevSummaryGeneral.setPreferredSize(new Dimension(340, 100));
			panelVideoDevSummaryGeneral.setMaximumSize(new Dimension(340, 100));

			panelVideoDevSummaryGeneral.add(labelVideoDevSumTotal);
			panelVideoDevSummaryGeneral.add(getTextFieldVideoDevSumTotal());

			panelVideoDevSummaryGeneral.add(labelVideoDevSumEnabled);
			panelVideoDevSummaryGeneral.add(getTextFieldVideoDevSumEnabled());
		}
		return panelVideoDevSummaryGeneral;
	}

	private RalvinixTextField getTextFieldVideoDevSumTotal() {
		if (textFieldVideoDevSumTotal == null) {
			// Total and enabled counts. processVideoDevSummaryNotification writes them through the
			// fields directly.
			textFieldVideoDevSumTotal = new RalvinixTextField();
			textFieldVideoDevSumTotal.setBounds(270, 30, 35, 18);
			textFieldVideoDevSumTotal.setEditable(false);
		}
		return textFieldVideoDevSumTotal;		
	}

	private RalvinixTextField getTextFieldVideoDevSumEnabled() {
		if (textFieldVideoDevSumEnabled == null) {
			textFieldVideoDevSumEnabled = new RalvinixTextField();
			textFieldVideoDevSumEnabled.setBounds(270, 60, 35, 18);
			textFieldVideoDevSumEnabled.setEditable(false);
		}
		return textFieldVideoDevSumEnabled;		
	}

	private RalvinixPanel getPanelVideoDevSummaryState() {

		if (panelVideoDevSummaryState== null) {

			// Four state rows at y 30 to 120: unplugged, inactive, active and failure.
			RalvinixLabel labelVideoDevSumStateUnplugged = new RalvinixLabel();
			labelVideoDevSumStateUnplugged.setBounds(20, 30, 240, 31);
			labelVideoDevSumStateUnplugged.setText(UtilLocale.getString("TXT_UNPLUGGED"));

			RalvinixLabel labelVideoDevSumStateInactive = new RalvinixLabel();
			labelVideoDevSumStateInactive.setBounds(20, 60, 240, 31);
			labelVideoDevSumStateInactive.setText(UtilLocale.getString("TXT_INACTIVE"));

			RalvinixLabel labelVideoDevSumStateStarted = new RalvinixLabel();
			labelVideoDevSumStateStarted.setBounds(20, 90, 240, 31);
			labelVideoDevSumStateStarted.setText(UtilLocale.getString("TXT_ACTIVE"));

			RalvinixLabel labelTextFieldVideoDevSumStateFailed = new RalvinixLabel();
			labelTextFieldVideoDevSumStateFailed.setBounds(20, 120, 240, 31);
			labelTextFieldVideoDevSumStateFailed.setText(UtilLocale.getString("TXT_FAILURE"));

			panelVideoDevSummaryState = new RalvinixPanel();
			panelVideoDevSummaryState.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelVideoDevSummaryState.setLayout(null);

			TitledBorder borderVideoDevSummaryState = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixColorBorderTitled), UtilLocale.getString("TXT_STATE"));
			borderVideoDevSummaryState.setTitleFont(RalvinixFontTitledBorder);
			panelVideoDevSummaryState.setBorder(borderVideoDevSummaryState);
			Dimension dimension = new Dimension(340, 160);
			panelVideoDevSummaryState.setPreferredSize(dimension);
			panelVideoDevSummaryState.setMaximumSize(dimension);

			panelVideoDevSummaryState.add(labelVideoDevSumStateUnplugged);
			panelVideoDevSummaryState.add(getTextFieldVideoDevSumStateUnplugged());

			panelVideoDevSummaryState.add(labelVideoDevSumStateInactive);
			panelVideoDevSummaryState.add(getTextFieldVideoDevSumStateInactive());

			panelVideoDevSummaryState.add(labelVideoDevSumStateStarted);
			panelVideoDevSummaryState.add(getTextFieldVideoDevSumStateActive());

			panelVideoDevSummaryState.add(labelTextFieldVideoDevSumStateFailed);
			panelVideoDevSummaryState.add(getTextFieldVideoDevSumStateFailed());
		}
		return panelVideoDevSummaryState;
	}	
	
	private RalvinixTextField getTextFieldVideoDevSumStateUnplugged() {	
		if (textFieldVideoDevSumStateUnplugged == null) {
			textFieldVideoDevSumStateUnplugged= new RalvinixTextField();
			textFieldVideoDevSumStateUnplugged.setBounds(270, 30, 35, 18);
			textFieldVideoDevSumStateUnplugged.setEditable(false);
		}
		return textFieldVideoDevSumStateUnplugged;
	}	
	
	private RalvinixTextField getTextFieldVideoDevSumStateInactive() {	
		if (textFieldVideoDevSumStateInactive == null) {
			textFieldVideoDevSumStateInactive= new RalvinixTextField();
			textFieldVideoDevSumStateInactive.setBounds(270, 60, 35, 18);
			textFieldVideoDevSumStateInactive.setEditable(false);
		}
		return textFieldVideoDevSumStateInactive;
	}	
	
	private RalvinixTextField getTextFieldVideoDevSumStateActive() {	
		// The field behind the active row; it receives stateActiveNum.
		if (textFieldVideoDevSumStateStarted == null) {
			textFieldVideoDevSumStateStarted= new RalvinixTextField();
			textFieldVideoDevSumStateStarted.setBounds(270, 90, 35, 18);
			textFieldVideoDevSumStateStarted.setEditable(false);
		}
		return textFieldVideoDevSumStateStarted;
	}	
	
	private RalvinixTextField getTextFieldVideoDevSumStateFailed() {	
		if (textFieldVideoDevSumStateFailed == null) {
			textFieldVideoDevSumStateFailed= new RalvinixTextField();
			textFieldVideoDevSumStateFailed.setBounds(270, 120, 35, 18);
			textFieldVideoDevSumStateFailed.setEditable(false);
		}
		return textFieldVideoDevSumStateFailed;
	}	
	
	/*****************************************************************************************************************
	 * 	Event handlers 
	 *****************************************************************************************************************/
	
	/**
	 * Process management event
	 */
	@Override
	public void processManagementEvent(OmiManagementEventEnum omee) {
				
		// Every link event is logged before it is handled.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: " + omee.toString());		
		switch (omee) {			
		
			case LINK_READY:
				// A new link clears the export messages of the previous session, then falls
				// through to refresh the standby state as for STANDBY_PARAMS_CHANGED.
				lastAutoDBExportMsg = null;
				lastManualDBExportMsg = null;
				// fall through
			case STANDBY_PARAMS_CHANGED:
				if (omiManagement != null) {
					// Used only for the standby caption. Null means no standby OMM address is
					// known.
					String ommStbAddr = omiManagement.getOmmStbAddr();
					if (ommStbAddr != null) {
						// The standby label shows the standby OMM address in parentheses when one
						// is known.
						panelStandbyState.labelState.setTextHtml(UtilLocale.getString("TXT_STANDBY_OMM") + " (" + ommStbAddr + ")");
					} else {
						panelStandbyState.labelState.setTextHtml(UtilLocale.getString("TXT_STANDBY_OMM"));
					}
					// processStandbyState switches on this stored state. Health state updates
					// reuse it until the next of these events.
					ommStbStateType = omiManagement.getOmmStbState();
					// Runs processStandbyState once; the loop only confirms that standby is a
					// HealthComponentType value.
					for (int i = 0; i < HealthComponentType.values().length; i ++) {
						if	(HealthComponentType.values()[i] == HealthComponentType.standby) {							
							processStandbyState();
							break;
						}
					}
				}
				break;
	
			case RCV_OPEN_RESP:
				// The open response carries a fresh uptime, so the display and tick alignment are
				// recomputed from it.
				startUpTimer();
				break;
				
			case LINK_CLOSED:
				// Stops the ticks while disconnected and sets uptimeSeconds to null.
				stopUpTimer();
				break;
				
			// Other events are only logged.
			default:
				break;
		}
	}	

	/**
	 * Process the common data notification event<br>
	 * @param dne				DataNotificationEnum 
	 * @param cdie  			CommonDataItemEnum 
	 */
	@Override
	public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: " + dne.toString() + "," + cdie.toString());
		// Handling is chosen by the item alone; dne is logged but plays no part in the choice.
		switch(cdie) {
		
			case HealthState:
				try {
					// Replaces the stored snapshot. On a failed read the previous snapshot and
					// labels stay as they were.
					healthState = (HealthStateClass) commonDataHandler.getData(CommonDataItemEnum.HealthState);				
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.HealthState.toString());
				} catch (DataNotAvaillableException e) {					
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.HealthState.toString() + " failed");
					return;
				}
				// Redraws every row from the new snapshot.
				processHealthState();
				break;
				
			case PPFirmwareUpdate:
				try {
					ppFirmwareUpdate = (PPFirmwareUpdateClass) commonDataHandler.getData(CommonDataItemEnum.PPFirmwareUpdate);				
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.PPFirmwareUpdate.toString() + ": enable='" + ppFirmwareUpdate.enable + "', source='" + ppFirmwareUpdate.name + "'");
				} catch (DataNotAvaillableException e) {					
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.PPFirmwareUpdate.toString() + " failed");
					// After a failed read, the initialized flag, the download row and the source
					// field all stay as they were.
					return;
				}
				// Set once and never reset; it lets processDOAState run.
				if (!ppFirmwareUpdateInitialized) {					
					ppFirmwareUpdateInitialized = true;
				}
				// Finds the ordinal of download so that this label is refreshed with the new
				// enable flag.
				for (int i = 0; i < HealthComponentType.values().length; i ++) {
					if	(HealthComponentType.values()[i] == HealthComponentType.download) {
						processDOAState(i);
						break;
					}
				}
				// The getter creates the source field if the firmware box was never built, so this
				// line sets the text with or without havePPFirmwareUpdate.
				getTextFieldFirmwareDownloadSource().setText(ppFirmwareUpdate.name);
				break;	
				
			case PPFirmwareUpdateOverview:
				PPFirmwareUpdateOverviewClass ppfuoc = null;
				try {
					ppfuoc = (PPFirmwareUpdateOverviewClass) commonDataHandler.getData(CommonDataItemEnum.PPFirmwareUpdateOverview);				
				} catch (DataNotAvaillableException e) {					
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.PPFirmwareUpdateOverview.toString() + " failed");
					// A failed overview read leaves the status label and all nine fields
					// unchanged.
					return;
				}
				// labelFirmwareDownloadStateValue
				switch (ppfuoc.state) {
					case startup:
						labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconWait(IconSizeMedium));
						labelFirmwareDownloadStateValue.setText(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));
						labelFirmwareDownloadStateValue.setToolTipText(null);
						break; 
	
					case disabled:
						labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
						labelFirmwareDownloadStateValue.setText(UtilLocale.getString("TXT_INACTIVE"));
						break;
						
					case running:
						labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
						labelFirmwareDownloadStateValue.setText(null);
						labelFirmwareDownloadStateValue.setToolTipText(null);
						break;
						
					case error:
						labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
						labelFirmwareDownloadStateValue.setText(null);
						break;
						
					default:
						labelFirmwareDownloadStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
						labelFirmwareDownloadStateValue.setText(null);
						break;
				}
				
				// Version and counters are filled only while the download is running; every other
				// state shows "-".
				if (ppfuoc.state == PPFirmwareUpdateOverviewStateType.running) {
					getTextFieldFirmwareVersion().setText(ppfuoc.version);
					getTextFieldKnownPPDevices().setText(String.valueOf(ppfuoc.known));
					getTextFieldUpdatedPPDevices().setText(String.valueOf(ppfuoc.ready));
					getTextFieldWaitingPPDevices().setText(String.valueOf(ppfuoc.pending));
					getTextFieldDownloadingPPDevices().setText(String.valueOf(ppfuoc.active));
					getTextFieldBarredPPDevices().setText(String.valueOf(ppfuoc.barred));									
					getTextFieldErroredPPDevices().setText(String.valueOf(ppfuoc.errored));
					getTextFieldUnreachablePPDevices().setText(String.valueOf(ppfuoc.notReachable));
					getTextFieldDetachedPPDevices().setText(String.valueOf(ppfuoc.detached));					
				} else {
					getTextFieldFirmwareVersion().setText("-");
					getTextFieldKnownPPDevices().setText("-");
					getTextFieldUpdatedPPDevices().setText("-");
					getTextFieldWaitingPPDevices().setText("-");
					getTextFieldDownloadingPPDevices().setText("-");
					getTextFieldBarredPPDevices().setText("-");									
					getTextFieldErroredPPDevices().setText("-");
					getTextFieldUnreachablePPDevices().setText("-");
					getTextFieldDetachedPPDevices().setText("-");					
				}
				break;					
				
			case UserDataServer:
				// The user data server data is only read and logged here; no field shows it.
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveExternalUserData)) {
					UserDataServerClass udsc = null;
					try {
						udsc = (UserDataServerClass) commonDataHandler.getData(CommonDataItemEnum.UserDataServer);
						UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.UserDataServer.toString() + "=" + udsc);
					} catch (DataNotAvaillableException e) {
						UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.UserDataServer + " failed");
					}
				}
				break;
				
			case DbTransferState:
				DbTransferStateClass dtsc = null;
				try {
					dtsc = (DbTransferStateClass) commonDataHandler.getData(CommonDataItemEnum.DbTransferState);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.DbTransferState.toString() + "=" + dtsc);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.DbTransferState + " failed");
					// Returning also skips the BasicSIP read that a successful read falls through
					// to.
					return;
				}
				// Only a finished automatic or manual backup with a non-empty lastupd produces a
				// message. Each kind keeps its own latest message until the next LINK_READY.
				if ((		(dtsc.select == DbTransferStateSelectType.automaticBackup) ||
							(dtsc.select == DbTransferStateSelectType.manualBackup)) && 
						(dtsc.state == DbTransferStateType.finished) && 
						(dtsc.lastupd != null) && (!dtsc.lastupd.isEmpty())) {
					
					if (dtsc.select == DbTransferStateSelectType.automaticBackup) {
						// The pattern's placeholder takes lastupd as it is. A later automatic
						// backup overwrites the previous automatic message.
						lastAutoDBExportMsg = String.format(UtilLocale.getString("TXT_DB_EXPORT_AUTO_WRITTEN_SUCCESSFULLY_ON_*"), dtsc.lastupd);
					} else if (dtsc.select == DbTransferStateSelectType.manualBackup) {
						lastManualDBExportMsg = String.format(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_WRITTEN_SUCCESSFULLY_ON_*"), dtsc.lastupd);
					}
					
					// The tooltip is rewritten now only while the DB transfer health state is OK,
					// since otherwise it holds the reason. processDBTransferState shows the
					// messages once the state returns to OK.
					if ((healthState != null) && 
							(healthState.severity[HealthComponentType.dbTransfer.ordinal()] == SeverityType.OK)) {
						setDbTransferToolTipText();
					}
				}
				// fall through: the BasicSIP data is read as well
				
			case BasicSIP:
				// Reached for BasicSIP and, by falling through, for every DbTransferState
				// notification whose read succeeded.
				try {
					BasicSIPClass bsc = (BasicSIPClass)commonDataHandler.getData(CommonDataItemEnum.BasicSIP);
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,"Reading " + CommonDataItemEnum.BasicSIP.name() + ".sipRegisterCheckNum=" + bsc.sipRegisterCheckNum);
					// A null number leaves the previous text in place.
					if (bsc.sipRegisterCheckNum != null) {
						// textFieldVisibilityCheckNumber is used directly; it is built with the PP
						// user tab during initialize.
						this.textFieldVisibilityCheckNumber.setText(bsc.sipRegisterCheckNum.toString());
					}
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.BasicSIP.name() + " failed");
				}
				break;	
				
			case SecureSIPCertificateServer:
				// processHealthState also handles this row. Here a change to the server settings
				// alone redraws it.
				processSipCertState();
				break;
				
			case UserDeviceSyncOMM:
				processUserDeviceSyncState();
				break;
				
			case MOMControlState:
				processMOMConnectionState();
				break;
				
			case SecureOMMCertificateServer:
				processOmmCertState();
				break;
				
			case SecurePROVCertificateServer:
				processProvisioningCertState();
				break;
				
			case SupplicantCertificateServer:
				processSupplicantCertState();
				break;
				
			case Supplicant:	
			case SupplicantCertificate:	
				// Both the 802.1X flag and its certificate affect the supplicant display, so a
				// change in either re-evaluates it.
				processSuplicantCertificate();		
				break;
			// Any other item is ignored.
			default:
		}
	}
	
	private void processSuplicantCertificate() {
		// The supplicant health state is shown when 802.1X is in use. It is also shown when 802.1X
		// is off but a complete certificate set exists: at least one trusted certificate, one
		// local certificate and one private key, and a non-empty identity. Otherwise the label
		// shows not configured.
		Boolean useSupplicant = null;
		CertificateClass certificateClass = null;
		boolean showIcon = false;
		
		try {
			useSupplicant = (Boolean)commonDataHandler.getData(CommonDataItemEnum.Supplicant);
		} catch (DataNotAvaillableException e) {
			// An unavailable flag is treated as 802.1X being off.
			useSupplicant = false;
		}
		
		if (!useSupplicant) {
			try {
			certificateClass  = (CertificateClass)commonDataHandler.getData(CommonDataItemEnum.SupplicantCertificate);
			} catch (DataNotAvaillableException e) {
				certificateClass  = null;
			}
			// Example: 802.1X off with 2 trusted certificates, 1 local certificate and 0 private
			// keys gives showIcon false, so the row shows not configured.
			showIcon = ((certificateClass != null) && (certificateClass.nTrustedCertificates > 0) && (certificateClass.nLocalCertificates > 0) && (certificateClass.nPrivateKeys > 0) && (!certificateClass.identity.isEmpty()));
		}
		
		if (useSupplicant || showIcon) {
			// processDefaultState still does nothing before the first snapshot, so the row can
			// stay at its initial inactive icon until health data arrives.
			processDefaultState(HealthComponentType.supplicant.ordinal());
		} else {
			// panelSupplicantState is always in the features column, so it exists here.
			panelSupplicantState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
			panelSupplicantState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_NOT_CONFIGURED"));
		}
	}

	/**
	 * Process the common data error notification event<br>
	 * @param dne				DataNotificationEnum 
	 * @param cdie  	    	CommonDataItemEnum 
	 * @param msg				OmiMessage 
	 */
	@Override
	public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage msg) {
	}

	@Override
	public void processRfpSummaryNotification(RfpSummaryClass rsc) {
		
		// Every value goes through String.valueOf; for example, an nRFPs of 24 shows "24".
		getTextFieldTotalRFPs().setText(String.valueOf(rsc.nRFPs));
		getTextFieldConnected().setText(String.valueOf(rsc.nConnected));
		
		getTextFieldBrandingMismatch().setText(String.valueOf(rsc.nWrongBranded));
		getTextFieldStandbyMisconfigured().setText(String.valueOf(rsc.nWrongStandby));
		getTextFieldSWVersionMismatch().setText(String.valueOf(rsc.nWrongSWVersion));
		getTextFieldNewSWAvailable().setText(String.valueOf(rsc.nNewSWAvailable));
		getTextFieldNoAdvancedFeatures().setText(String.valueOf(rsc.nAdvancedFeatError));
		getTextFieldNoEncryption().setText(String.valueOf(rsc.nNoEncryption));
		getTextFieldUsbOverload().setText(String.valueOf(rsc.nUsbOverloads));
		
		// DECT and WLAN counts go to the right-column boxes. The supplicant mismatch count then
		// goes back to the bottom row of the General box.
		getTextFieldDECTActivated().setText(String.valueOf(rsc.nDECTActivated));
		getTextFieldDECTCurrentlyActive().setText(String.valueOf(rsc.nDECTRunning));
		getTextFieldClusters().setText(String.valueOf(rsc.nUsedDECTClusters));
		getTextFieldPagingAreas().setText(String.valueOf(rsc.nUsedPagingAreas));
		
		getTextFieldWLANActivated().setText(String.valueOf(rsc.nWLANActivated));
		getTextFieldWLANCurrentlyActive().setText(String.valueOf(rsc.nWLANRunning));
		getTextFieldProfiles().setText(String.valueOf(rsc.nUsedWLANProfiles));
		getTextFieldWrongSupplicantCfg().setText(String.valueOf(rsc.nWrongSupplicantCfg));
	}

	@Override
	public void processRfpSummaryErrorNotification(OmiMessage msg) {
		
	}
	
	@Override
	public void processPpUserSummaryNotification(PpUserSummaryClass pusc) {
	
		// nRecords fills the total row, and the two monitoring mode counts fill the monitored rows
		// that also decide the row below.
		getTextFieldTotalPPUsers().setText(String.valueOf(pusc.nRecords));
		getTextFieldSIPRegistered().setText(String.valueOf(pusc.nSipRegistration));
		getTextFieldMonitoredActive().setText(String.valueOf(pusc.nMonitoringModeActive));
		getTextFieldMonitoredPassive().setText(String.valueOf(pusc.nMonitoringModePassive));
		// show health state for terminal monitoring only if at least one monitored PP is available
		if ((pusc.nMonitoringModeActive + pusc.nMonitoringModePassive) > 0) {
			// add health state for terminal monitoring
			panelOverviewFeatures.add(getPanelUMOState());
			// Container.add moves an already present panel to the end instead of adding it twice,
			// and remove ignores a panel that is absent. Repeated summaries therefore leave at
			// most one copy. updateUI refreshes the layout.
			panelOverviewFeatures.updateUI();
		} else {
			// remove health state for terminal monitoring
			panelOverviewFeatures.remove(getPanelUMOState());
			// Example: 0 active and 2 passive monitored users sum to 2 and add the row. A later
			// summary with 0 and 0 removes it.
			panelOverviewFeatures.updateUI();
		}
		getTextFieldSendingMessagesPermission().setText(String.valueOf(pusc.nMsgSend));
		getTextFieldDECTLocatable().setText(String.valueOf(pusc.nLocatable));
		
		// Without haveUMO these getters create fields that no container holds, so the values are
		// stored but not shown.
		getTextFieldMonitoringStateWarning().setText(String.valueOf(pusc.nMonitoringStateWarning));
		getTextFieldMonitoringStateUnavailable().setText(String.valueOf(pusc.nMonitoringStateUnavailable));
		getTextFieldMonitoringStateEscalated().setText(String.valueOf(pusc.nMonitoringStateEscalated));
	}

	@Override
	public void processPpUserSummaryErrorNotification(OmiMessage msg) {
		
	}

	@Override
	public void processPpDevSummaryNotification(PpDevSummaryClass pdsc) {

		// nRecords fills the total row and nSubscribed the subscribed row.
		getTextFieldTotalPPDevices().setText(String.valueOf(pdsc.nRecords));
		getTextFieldSubscribed().setText(String.valueOf(pdsc.nSubscribed));
	}

	@Override
	public void processPpDevSummaryErrorNotification(OmiMessage msg) {
		
	}

	@Override
	public void processFreeConferenceChannelsDataNotification(DataNotificationEnum dne) {
				
		// dne is not consulted. The current counts are read from the handler on each notification.
		FreeConferenceChannels freeChannels = conferenceRoomHandler.getFreeConferenceChannels();
		getTextFieldTotalConfChannels().setText(String.valueOf(freeChannels.totalChannels));
		getTextFieldAvailableConfChannels().setText(String.valueOf(freeChannels.freeChannels));
	}	
	
	@Override
	public void processFreeConferenceChannelsDataErrorNotification(DataNotificationEnum dne, OmiMessage msg) {
	
		// On an error, both channel counters show "-".
		getTextFieldTotalConfChannels().setText("-");
		getTextFieldAvailableConfChannels().setText("-");
	}	
	
	@Override
	public void processVideoDevSummaryNotification(VideoDevSummaryClass vdsc) {
			
		// The flag limits add and remove to changes between zero and non-zero device counts, so
		// the panel keeps its place between updates.
		if (	(!this.panelVideoDevHealthstateActive) && (vdsc.nRecords > 0)) {
			
				// add health state for video devices
				this.panelVideoDevHealthstateActive = true;
				// Example: device counts of 0, 3, 5 and 0 add the row at 3, leave it in place at 5
				// and remove it at 0.
				this.panelOverviewFeatures.add(getPanelVideoState());
				this.panelOverviewFeatures.updateUI();
			
		} else if (	(this.panelVideoDevHealthstateActive) && (vdsc.nRecords == 0)) {
			
			// remove health state for video devices
			this.panelVideoDevHealthstateActive = false;
			this.panelOverviewFeatures.remove(getPanelVideoState());
			this.panelOverviewFeatures.updateUI();
		}
		
		// These fields exist because this listener is registered only with haveVideo, the same
		// condition that builds the video tab.
		this.textFieldVideoDevSumTotal.setText(String.valueOf(vdsc.nRecords));
		this.textFieldVideoDevSumEnabled.setText(String.valueOf(vdsc.enabledNum));

		// Per-state counts: unplugged, inactive, active and failed.
		this.textFieldVideoDevSumStateUnplugged.setText(String.valueOf(vdsc.stateUnpluggedNum));
		this.textFieldVideoDevSumStateInactive.setText(String.valueOf(vdsc.stateInactiveNum));
		this.textFieldVideoDevSumStateStarted.setText(String.valueOf(vdsc.stateActiveNum));
		this.textFieldVideoDevSumStateFailed.setText(String.valueOf(vdsc.stateFailedNum));
	}

	@Override
	public void processVideoDevSummaryErrorNotification(OmiMessage msg) {		
	}	
	
	@Override
	public void processSiteSummaryNotification(SiteSummaryClass ssc) {
		
		// g722SiteNum fills the Hi-Q audio row, dectSecuritySiteNum the enhanced DECT security
		// row, and videoStreamingSiteNum the terminal video row.
		getTextFieldSitesTotal().setText(String.valueOf(ssc.nRecords));
		getTextFieldSitesWithRfp().setText(String.valueOf(ssc.rfpSiteNum));
		getTextFieldSitesHiQAudio().setText(String.valueOf(ssc.g722SiteNum));
		getTextFieldSitesEnhDECTSecure().setText(String.valueOf(ssc.dectSecuritySiteNum));
		getTextFieldSitesSRTP().setText(String.valueOf(ssc.srtpSiteNum));
		getTextFieldSitesTerminalVideo().setText(String.valueOf(ssc.videoStreamingSiteNum));
	}
		
	@Override
	public void processSiteSummaryErrorNotification(OmiMessage msg) {
	}
		
	@Override
	public void componentActivated(Component component) {
		
		// Summaries are requested only while this panel is active. componentDeactivated withdraws
		// the same requests, under the same haveVideo condition.
		this.rfpSummaryHandler.activateRequest();
		this.ppUserSummaryHandler.activateRequest();
		this.ppDevSummaryHandler.activateRequest();
		this.siteSummaryHandler.activateRequest();
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
			this.videoDevSummaryHandler.activateRequest();
		}
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
			// The SIP attribute is checked on every activation. The flag limits add and remove to
			// actual changes in it.
			if (!this.panelSIPCertHealthstateActive) {
				// add health state for SIP certificate server
				this.panelSIPCertHealthstateActive = true;
				// Example: the first activation with haveSIP set adds the SIP certificate row at
				// the end of the features column, and later activations leave it in place.
				this.panelOverviewFeatures.add(getPanelSipCertState());
				this.panelOverviewFeatures.updateUI();
			}		
		} else if (this.panelSIPCertHealthstateActive) {
			// remove health state for SIP certificate server
			this.panelSIPCertHealthstateActive = false;
			// Removed only if an earlier activation had added it.
			this.panelOverviewFeatures.remove(getPanelSipCertState());
			this.panelOverviewFeatures.updateUI();
		}	
	}
	
	@Override
	public void componentDeactivated() {
		
		// The SIP certificate row is left as it is; only componentActivated changes it.
		this.rfpSummaryHandler.deactivateRequest();
		this.ppUserSummaryHandler.deactivateRequest();
		this.ppDevSummaryHandler.deactivateRequest();
		this.siteSummaryHandler.deactivateRequest();
		if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
			this.videoDevSummaryHandler.deactivateRequest();
		}
	}	
}
