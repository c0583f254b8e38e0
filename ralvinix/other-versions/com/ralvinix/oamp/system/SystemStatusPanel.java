/*
 * Builds a tabbed system status view and keeps it current. The overview tab shows health rows in
 * two columns; the other tabs each wrap a separate status panel fed by its own summary handler.
 * The constructor registers this object with the management link, the PP user summary handler and
 * the common data handler (twelve data items), then builds the whole component tree once through
 * lazy getters. Each notification reads the current item from the common data handler and routes
 * it to a process method. That method sets an icon and tooltip on a value label, found by health
 * component in a shared map. A java.util.Timer advances a minute-resolution uptime display between
 * link open and link close.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.system.status.SystemStatusConferencePanel;
import com.ralvinix.oamp.system.status.SystemStatusPPDevicePanel;
import com.ralvinix.oamp.system.status.SystemStatusPPUserPanel;
import com.ralvinix.oamp.system.status.SystemStatusProvisioningHealthReportPanel;
import com.ralvinix.oamp.system.status.SystemStatusProvisioningPanel;
import com.ralvinix.oamp.system.status.SystemStatusRFPPanel;
import com.ralvinix.oamp.system.status.SystemStatusSitePanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.DbTransferStateClass;
import com.ralvinix.omilib.CommonDataHandler.ElinClass;
import com.ralvinix.omilib.CommonDataHandler.HealthStateClass;
import com.ralvinix.omilib.CommonDataHandler.PPFirmwareUpdateClass;
import com.ralvinix.omilib.CommonDataHandler.UserDataServerClass;
import com.ralvinix.omilib.ConferenceRoomHandler;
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
import com.ralvinix.omilib.OmiMessage.OmmStbStateType;
import com.ralvinix.omilib.OmiMessage.SeverityType;
import com.ralvinix.omilib.PpDevSummaryHandler;
import com.ralvinix.omilib.PpUserSummaryHandler;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryClass;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.SiteSummaryHandler;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * Listens on four interfaces at once. Management link events drive the standby row text and the
 * uptime timer. Common data notifications drive the health rows. PP user summaries show or hide
 * the UMO row. Activation callbacks start and stop the summary handlers' requests. Every health
 * row shares one fixed size and puts its icon at the same x position, so the value icons line up
 * vertically in each column.
 */
public class SystemStatusPanel

    extends RalvinixPanel
    implements OmiManagementEventInterface, CommonDataHandler.CommonDataNotificationInterface,
               GuiComponentActivationInterface, PpUserSummaryHandler.PpUserSummaryNotificationInterface
{
    private static final long                               serialVersionUID      = 1L;
    /**
     * The outer panel and the tabbed pane both use 800 by 540, so the single tabbed pane fills the
     * vertical BoxLayout of this panel.
     */
    private static final int                                panelHeight           = 540;
    private static final int                                panelWidth            = 800;
    private static final int                                tabbedPaneHeight      = 540;
    private static final int                                tabbedPaneWidth       = 800;
    /**
     * Fixed size for every health row, the uptime row and the MOM row. Preferred, minimum and
     * maximum are all set to it, so the vertical BoxLayout columns cannot stretch or shrink a row
     * and each one takes exactly 45 pixels of height.
     */
    private static final Dimension dimensionHealthStatePanel = new Dimension(365,45);

    //  object references
    private Map<HealthComponentType, RalvinixLabel>           mapLabel = null;
    private CommonDataHandler                               commonDataHandler = null;
    private RfpSummaryHandler                               rfpSummaryHandler = null;
    private PpUserSummaryHandler                            ppUserSummaryHandler = null;
    private PpDevSummaryHandler                             ppDevSummaryHandler = null;
    private SiteSummaryHandler                              siteSummaryHandler = null;
    private ConferenceRoomHandler                           conferenceRoomHandler = null;
    private OmiManagement                                   omiManagement = null;
    /**
     * Standby state reported by the management link, refreshed on LINK_READY and
     * STANDBY_PARAMS_CHANGED. While it is null, processStandbyState leaves the standby row
     * untouched.
     */
    private OmmStbStateType                                 ommStbStateType = null;
    /**
     * Latest health state read from the common data handler. Its severity, reasonCode and reason
     * arrays are indexed by HealthComponentType ordinal. It stays null until the first successful
     * HealthState read, and a failed later read keeps the previous value.
     */
    private HealthStateClass                                healthState = null;
    /**
     * Becomes true on the first successful PPFirmwareUpdate read and is never reset. Until then
     * processDOAState leaves the DOA row as it is, because ppFirmwareUpdate would still be null.
     */
    private boolean                                         ppFirmwareUpdateInitialized = false;
    private PPFirmwareUpdateClass                           ppFirmwareUpdate = null;
    //
    private RalvinixTabbedPane                                tabbedPaneStatus = null;
    private RalvinixPanel                                     tabOverview = null;
    private RalvinixPanel                                     tabRFP = null;
    private RalvinixPanel                                     tabPPUser = null;
    private RalvinixPanel                                     tabPPDevice = null;
    private RalvinixPanel                                     tabSite = null;
    private RalvinixPanel                                     tabConference = null;
    /**
     * Uptime timer. It is non-null only between a startUpTimer call that found a known uptime and
     * the next stopUpTimer.
     */
    private Timer                                           upTimer = null;
    /**
     * Uptime in seconds, kept on a whole minute after startUpTimer so that each timer tick can add
     * exactly 60. It is null when the uptime is unknown or the link has closed, which makes any
     * pending tick do nothing.
     */
    private Integer                                         uptimeSeconds = null;
    /**
     * Success texts for the last automatic and the last manual DB export. They are shown together
     * in the DB transfer tooltip while that row is OK, and both are cleared on LINK_READY.
     */
    private String                                          lastAutoDBExportMsg = null;
    private String                                          lastManualDBExportMsg = null;
    //
    private RalvinixPanel                                     tabProvisioning = null;
    private RalvinixPanel                                     tabProvisioningHealthReport = null;
    //
    private RalvinixPanel                                     panelOverviewMain = null;
    private RalvinixPanel                                     panelOverviewSystem = null;
    private RalvinixPanel                                     panelOverviewFeatures = null;
    private RalvinixPanel                                     panelUptime = null;
    private RalvinixLabel                                     labelUptime = null;
    private RalvinixLabel                                     labelUptimeDays = null;
    private RalvinixLabel                                     labelUptimeHours = null;
    private RalvinixLabel                                     labelUptimeMinutes = null;
    private RalvinixTextField                                 textFieldUptimeDays = null;
    private RalvinixTextField                                 textFieldUptimeHours = null;
    private RalvinixTextField                                 textFieldUptimeMinutes = null;

    /**
     * Health rows, each built once by its lazy getter. Constructing a HealthStatePanel also
     * registers the row's value label in mapLabel under its component type; that registration is
     * how the process methods find the row.
     */
    private HealthStatePanel                                panelStandbyState = null;
    private HealthStatePanel                                panelLicenseServerState = null;
    private HealthStatePanel                                panelSystemLicenseState = null;
    private HealthStatePanel                                panelSyncState = null;
    private HealthStatePanel                                panelRFPState = null;
    private HealthStatePanel                                panelSipCertState = null;
    private HealthStatePanel                                panelDOAState = null;
    private HealthStatePanel                                panelDBTransferState = null;
    private HealthStatePanel                                panelIMAState = null;
    private HealthStatePanel                                panelUDSState = null;
    private HealthStatePanel                                panelUMOState = null;
    private HealthStatePanel                                panelOmmCertState = null;
    private HealthStatePanel                                panelProvCertState = null;
    private HealthStatePanel                                panelSupplicantCertState = null;
    private HealthStatePanel                                panelSupplicantState = null;
    private HealthStatePanel                                panelElinState = null;
    /**
     * Set on the first componentActivated call, so that the SIP certificate row is added to the
     * features column only once.
     */
    private boolean                                         panelSIPCertHealthstateActive = false;
    private HealthStatePanel                                panelAxiProvCmdProcessing = null;
    private HealthStatePanel                                panelProvisioningServer = null;
    /**
     * The MOM row is a plain panel rather than a HealthStatePanel. Its value label is therefore
     * not in mapLabel, and only processMOMConnectionState changes it.
     */
    private RalvinixPanel                                     panelMOMConnectionState = null;
    private RalvinixLabel                                     labelMOMConnectionStateValue = null;



    /******************************************************************************************************
     *
     *  Name	            : HealthStatePanel
     *
     *  Description         : health state panel (several labels and icon)
     *
     *****************************************************************************************************/
    private class HealthStatePanel

        extends RalvinixPanel

    {
        private static final long  serialVersionUID = 1L;

        private RalvinixLabel        labelState; //  health state
        private RalvinixLabel        labelStateValue; //  health state value (as icon)



        /*************************************************************************************************
         *
         *  Method          : constructor
         *
         *  Arguments       : text = label to show for the health state
         *                    type = health state type
         *
         *  Description     : create panel
         *
         ************************************************************************************************/
        private HealthStatePanel(String text, HealthComponentType type)

        {
            // Absolute layout. The text label and the value icon are placed by fixed bounds inside
            // the 365 by 45 row, not by a layout manager.
            setLayout(null);
            setPreferredSize(dimensionHealthStatePanel);
            setMinimumSize(dimensionHealthStatePanel);
            setMaximumSize(dimensionHealthStatePanel);

            labelState = getLabelHealthState(text);
            labelStateValue = getLabelHealthStateValue(type);

            add(labelState);
            add(labelStateValue);
        }



        //------------------------------------------------------------------------------------------------
        private RalvinixLabel getLabelHealthState(String text)

        {
            RalvinixLabel label = new RalvinixLabel();
            // The text spans x 20 to 290, which leaves the column from x 305 free for the value
            // icon set by getLabelHealthStateValue.
            label.setBounds(20, 20, 270, 31);
            label.setTextHtml(text);

            return label;
        }



        //------------------------------------------------------------------------------------------------
        private RalvinixLabel getLabelHealthStateValue(HealthComponentType type)

        {
            RalvinixLabel label = new RalvinixLabel();
            // The value label starts with the inactive icon and no tooltip. A row looks like this
            // until a notification draws its real state.
            label.setBounds(305, 20, 20, 16);
            label.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            label.setToolTipText(null);

            // Registering the label here lets processDefaultState and the other process methods
            // find the row by HealthComponentType. mapLabel must already exist, which initialize
            // ensures by creating it before it builds the tabbed pane. A second panel for the same
            // type would replace the earlier map entry.
            mapLabel.put(type, label);

            return label;
        }
    }



    /*****************************************************************************************************
     *
     *  Method		    : constructor
     *
     *  Arguments       : commonDataHandler             = handler for common OMM data
     *                    rfpSummaryHandler             = handler for RFPSummary data
     *                    ppUserSummaryHandler          = handler for PPUserSummary data
     *                    ppDevSummaryHandler           = handler for PPDevSummary data
     *                    siteSummaryHandler            = handler for SiteSummary data
     *                    conferenceRoomHandler         = handler for conference room data
     *
     *  Description		: create status panel
     *
     ****************************************************************************************************/
    public SystemStatusPanel(CommonDataHandler commonDataHandler, RfpSummaryHandler rfpSummaryHandler,
                             PpUserSummaryHandler ppUserSummaryHandler, PpDevSummaryHandler ppDevSummaryHandler,
                             SiteSummaryHandler siteSummaryHandler, ConferenceRoomHandler conferenceRoomHandler)

    {
        this.commonDataHandler = commonDataHandler;
        // The management object comes from GuiMain, not from a parameter. It must already exist,
        // because the registration below and initialize both call it.
        this.omiManagement = GuiMain.getOmiManagementObject();
        this.rfpSummaryHandler = rfpSummaryHandler;
        this.ppUserSummaryHandler = ppUserSummaryHandler;
        this.ppDevSummaryHandler = ppDevSummaryHandler;
        this.siteSummaryHandler = siteSummaryHandler;
        this.conferenceRoomHandler = conferenceRoomHandler;

        // Registration happens before initialize has built the rows. The process methods
        // dereference the row panels and uptime fields, which exist only once initialize has
        // returned.
        this.omiManagement.registerManagementEventListener(this);
        this.ppUserSummaryHandler.registerPpUserSummaryNotificationListener(this);

        // One registration per common data item handled in processCommonDataNotification. An item
        // not registered here never reaches that switch, so a new case there also needs a
        // registration here.
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.HealthState,                 this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PPFirmwareUpdate,            this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.UserDataServer,              this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DbTransferState,             this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureSIPCertificateServer,  this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.MOMControlState,             this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Supplicant,                  this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificate,       this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecureOMMCertificateServer,  this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SecurePROVCertificateServer, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificateServer, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Elin,                         this);

        initialize();
    }



    /*****************************************************************************************************
     *
     *  Method		: initialize
     *
     *  Descriptions	: initialize the panel
     *
     ****************************************************************************************************/
    private void initialize()

    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setSize(new Dimension(panelWidth, panelHeight));
        // mapLabel must exist before getTabbedPaneStatus runs, because every HealthStatePanel
        // constructor puts its value label into it.
        mapLabel = new HashMap<HealthComponentType, RalvinixLabel>();
        // Building the tabbed pane creates all tabs, health rows and uptime fields eagerly through
        // the lazy getters, including the SIP certificate and UMO rows that are not yet shown.
        add(getTabbedPaneStatus());
        // The translations are stored on the HealthStateReasonType enum constants. Enum constants
        // are single shared instances, so every reader of those constants sees these texts, not
        // just this panel. They are set before any health state is processed here.
        setHealthStateReasonTypeTranslations();
        // Runs last because both branches of startUpTimer write to the uptime text fields created
        // by getPanelUptime.
        startUpTimer();
    }



    /*****************************************************************************************************
     *
     *  Method          : startUpTimer
     *
     *  Description     : start of uptime timer
     *
     ****************************************************************************************************/
    private void startUpTimer()

    {
        // getOmmUptime gives the uptime in seconds as an Integer, or null when the link reports
        // none.
        uptimeSeconds = omiManagement.getOmmUptime();

        if (uptimeSeconds != null)
        {
            // showUptime draws days, hours and minutes at once and returns the leftover seconds
            // within the current minute, which time the first tick.
            int showUptime = showUptime();
            upTimer = new Timer("Oamp_UpTimer");
            // Example: an uptime of 90061 s shows 1 day, 01 h, 01 min and returns 1. The first
            // tick then comes after 59 s, when the real uptime reaches 90120, and every 60 s after
            // that. Timer.schedule with a period runs fixed-delay on the timer's own non-daemon
            // thread named Oamp_UpTimer, not on the Swing event thread.
            upTimer.schedule(new UptimeTask(), (60 - showUptime) * 1000, 60 * 1000); // first at the next full minute, then every minute
            // Dropping the leftover seconds puts uptimeSeconds on a whole minute. In the example
            // 90061 becomes 90060, and the first tick's +60 gives 90120, matching the real uptime
            // at that moment.
            uptimeSeconds -= showUptime;
        }
        else
        {
            // With no known uptime, all three fields show a dash and no timer is started.
            textFieldUptimeDays.setText("-");
            textFieldUptimeHours.setText("-");
            textFieldUptimeMinutes.setText("-");
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : stopUpTimer
     *
     *  Description     : stop uptime timer
     *
     ****************************************************************************************************/
    private void stopUpTimer()

    {
        // uptimeSeconds is cleared first, so a tick that is already running or queued finds null
        // and skips its update.
        uptimeSeconds = null;

        if (upTimer != null)
        {
            // cancel drops all scheduled ticks and lets the timer thread end. Nulling the field
            // marks that no timer is active, so a second stopUpTimer call does nothing more.
            upTimer.cancel();
            upTimer = null;
        }
    }



    /*****************************************************************************************************
     *
     *  Name            : UptimeTask
     *
     *  Description     : task for uptime timer
     *
     ****************************************************************************************************/
    class UptimeTask
    
        extends TimerTask
        
    {
        @Override
        public void run()
        
        {
            // Guards against a tick that fires after stopUpTimer has cleared the uptime.
            if (uptimeSeconds != null)
            {
                // Each tick adds one minute to the minute-aligned count and redraws. The return
                // value of showUptime is ignored here, because the count is already a whole number
                // of minutes.
                uptimeSeconds += 60;
                showUptime();
            }            
        }

    }



    /*****************************************************************************************************
     *
     *  Method          : showUptime
     *
     *  Description     : show uptime into GUI
     *
     *  Return          : remaining seconds
     *
     ****************************************************************************************************/
    private int showUptime()

    {
        int remSeconds;

        // Splits the seconds by integer division, using 86400 seconds per day, 3600 per hour and
        // 60 per minute. Example: 200000 s gives 2 days (172800) with 27200 left, then 7 hours
        // (25200) with 2000 left, then 33 minutes (1980) with 20 s left.
        int days = uptimeSeconds / (60 * 60 * 24);
        remSeconds = uptimeSeconds - days * (60 * 60 * 24);
        int hours = remSeconds / (60 * 60);
        remSeconds -= hours * (60 * 60);
        int minutes = remSeconds / 60;
        remSeconds -= minutes * (60);
        textFieldUptimeDays.setText(Integer.toString(days));
        // Days are shown unpadded, while hours and minutes get two digits, so the example reads 2,
        // 07, 33.
        textFieldUptimeHours.setText(String.format("%02d", hours));
        textFieldUptimeMinutes.setText(String.format("%02d", minutes));

        // The leftover is 0 to 59 seconds. startUpTimer uses it to delay the first tick to the
        // next full minute of uptime.
        return remSeconds;
    }




    /*****************************************************************************************************
     *
     *  Method		: getTabbedPaneStatus
     *
     *  Description	: return tabbed pane with overview
     *
     ****************************************************************************************************/
    private RalvinixTabbedPane getTabbedPaneStatus()

    {
        // Built once. Later calls return the same pane, so the set and order of tabs are fixed
        // when the panel is constructed.
        if (tabbedPaneStatus == null)
        {
            tabbedPaneStatus = new RalvinixTabbedPane();
            tabbedPaneStatus.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneStatus.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneStatus.setAlignmentX(Component.LEFT_ALIGNMENT);

            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_OVERVIEW_20"),             getTabOverview());
            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"),    getTabRFP());
            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PP_USERS_20"),             getTabPPUser());
            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PP_DEVICES_20"),           getTabPPDevice());
            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_SITES_20"),                getTabSite());

            // The conference tab exists only if the management link reports the haveConference
            // attribute at build time. Without it, the two provisioning tabs move up one index.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
                tabbedPaneStatus.addTab(UtilLocale.getString("TXT_CONFERENCE"),                 getTabConference());

            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PROVISIONING"), getTabProvisioning());
            tabbedPaneStatus.addTab(UtilLocale.getString("TXT_PROVISIONING_HEALTH_REPORT"), getTabProvisioningHealthReport());
        }

        return tabbedPaneStatus;
    }



    /*****************************************************************************************************
     *
     *  Method          : getTabOverview
     *
     *  Description     : return main panel for overview
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabOverview()

    {
        if (tabOverview == null)
        {
            tabOverview = new RalvinixPanel();
            tabOverview.setLayout(new BoxLayout(tabOverview, BoxLayout.Y_AXIS));

            // Leaves a 15-pixel gap above the two overview columns.
            tabOverview.add(Box.createRigidArea(new Dimension(0, 15)));
            tabOverview.add(getPanelOverviewMain());
        }

        return tabOverview;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelOverviewMain
     *
     *  Description     : return main panel for overview
     *
     ****************************************************************************************************/
    private RalvinixPanel getPanelOverviewMain()

    {
        if (panelOverviewMain == null)
        {
            // 780 wide holds two 375-wide bordered columns plus their two 15-pixel gaps: 15 + 375
            // + 15 + 375 = 780. The height of 485 matches the columns.
            Dimension dimension = new Dimension(780, 485);
            panelOverviewMain = new RalvinixPanel();
            panelOverviewMain.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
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



    /*****************************************************************************************************
     *
     *  Method          : getPanelOverviewSystem
     *
     *  Description     : return panel for overview (left side)
     *
     ****************************************************************************************************/
    private RalvinixPanel getPanelOverviewSystem()

    {
        if (panelOverviewSystem == null)
        {
            // Left column: the uptime row first, then the health rows in this order, each 45
            // pixels high. Adding a row through its getter also registers its value label in
            // mapLabel.
            panelOverviewSystem = new GuiUtilBorderPanel(375, 485, UtilLocale.getString("TXT_SYSTEM_20"));
            panelOverviewSystem.setLayout(new BoxLayout(panelOverviewSystem, BoxLayout.Y_AXIS));
            panelOverviewSystem.add(getPanelUptime());
            panelOverviewSystem.add(getPanelSystemLicenseState());
            panelOverviewSystem.add(getPanelStandbyState());
            panelOverviewSystem.add(getPanelSyncState());
            panelOverviewSystem.add(getPanelRFPState());
            panelOverviewSystem.add(getPanelDBTransferState());
            panelOverviewSystem.add(getPanelDOAState());
            panelOverviewSystem.add(getPanelProvisioningServer());
            panelOverviewSystem.add(getPanelAxiProvCmdProcessing());
            panelOverviewSystem.add(getPanelElinState());
        }

        return panelOverviewSystem;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelUptime
     *
     *  Description     : return panel for uptime
     *
     ****************************************************************************************************/
    private RalvinixPanel getPanelUptime()

    {
        if (panelUptime == null)
        {
            panelUptime = new RalvinixPanel();
            panelUptime.setLayout(null);
            panelUptime.setPreferredSize(dimensionHealthStatePanel);
            panelUptime.setMinimumSize(dimensionHealthStatePanel);
            panelUptime.setMaximumSize(dimensionHealthStatePanel);

            // The uptime row uses absolute placement on one 45-pixel line: the caption at x 20,
            // then the day, hour and minute fields, each followed by its unit label.
            labelUptime = new RalvinixLabel();
            labelUptime.setText(UtilLocale.getString("TXT_UPTIME"));
            labelUptime.setBounds(20, 20, 140, 16);

            // The fields are read-only and right-aligned, so values such as 2, 07 and 33 end at
            // the same edge. Only showUptime and startUpTimer write them.
            textFieldUptimeDays = new RalvinixTextField();
            textFieldUptimeDays.setBounds(170, 20, 40, 18);
            textFieldUptimeDays.setEditable(false);
            textFieldUptimeDays.setHorizontalAlignment(SwingConstants.RIGHT);

            labelUptimeDays = new RalvinixLabel();
            labelUptimeDays.setBounds(215, 21, 40, 16);
            labelUptimeDays.setText(UtilLocale.getString("TXT_DAYS"));

            textFieldUptimeHours = new RalvinixTextField();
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



    /*****************************************************************************************************
     *
     *  Method          : getPanelLicenseServerState
     *
     *  Description     : return panel for license server state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelLicenseServerState()

    {
        if (panelLicenseServerState == null)
        {
            panelLicenseServerState = new HealthStatePanel(UtilLocale.getString("TXT_LICENSE_SERVER"), HealthComponentType.licenseServer);
        }

        return panelLicenseServerState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelSystemLicenseState
     *
     *  Description     : return panel for system license state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelSystemLicenseState()

    {
        if (panelSystemLicenseState == null)
        {
            // Besides its own severity, the license row can show a license server warning, drawn
            // by processCombinedLicenseAndLicenseServerState.
            panelSystemLicenseState = new HealthStatePanel(UtilLocale.getString("TXT_LICENSES"), HealthComponentType.license);
        }

        return panelSystemLicenseState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelStandbyState
     *
     *  Description     : return panel for standby state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelStandbyState()

    {
        if (panelStandbyState == null)
        {
            panelStandbyState = new HealthStatePanel(UtilLocale.getString("TXT_STANDBY_OMM"), HealthComponentType.standby);
        }

        return panelStandbyState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelSyncState
     *
     *  Description     : return panel for synchronization state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelSyncState()

    {
        if (panelSyncState == null)
        {
            // The sync row has no special case in processHealthState, so its icon and tooltip come
            // straight from processDefaultState.
            panelSyncState = new HealthStatePanel(UtilLocale.getString("TXT_SYNCHRONIZATION_STATE"), HealthComponentType.sync);
        }

        return panelSyncState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelRFPState
     *
     *  Description     : return panel for RFP state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelRFPState()

    {
        if (panelRFPState == null)
        {
            panelRFPState = new HealthStatePanel(UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"), HealthComponentType.rfp);
        }

        return panelRFPState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelDBTransferState
     *
     *  Description     : return panel for DB transfer state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelDBTransferState()

    {
        if (panelDBTransferState == null)
        {
            panelDBTransferState = new HealthStatePanel(UtilLocale.getString("TXT_DB_IMPORT_EXPORT"), HealthComponentType.dbTransfer);
        }

        return panelDBTransferState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelDOAState
     *
     *  Description     : return panel for DOA state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelDOAState()

    {
        // The DOA row also depends on the PP firmware update setting. processDOAState shows it
        // inactive when download is disabled, whatever its severity.
        if (panelDOAState == null)
        {
            panelDOAState = new HealthStatePanel(UtilLocale.getString("TXT_DOWNLOADING_NEW_FIRMWARE_TO_PORTABLE_PARTS"),
                                                 HealthComponentType.download);
        }

        return panelDOAState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelAxiProvCmdProcessing
     *
     *  Description     : return panel for AXI configuration file processing state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelAxiProvCmdProcessing()

    {
        if (panelAxiProvCmdProcessing == null)
        {
            // axiProvisioningCommands has no special case in processHealthState, so this row gets
            // the plain severity icon and reason tooltip.
            panelAxiProvCmdProcessing = new HealthStatePanel(UtilLocale.getString("TXT_OMM_CONFIG_FILE_PROCESSING"),
                                                                 HealthComponentType.axiProvisioningCommands);
        }

        return panelAxiProvCmdProcessing;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelElinState
     *
     *  Description     : return panel for ELIN state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelElinState()

    {
        if (panelElinState == null)
        {
            // Drawn by processElinConfig, which shows the row inactive unless the Elin data item
            // is available and enabled.
            panelElinState = new HealthStatePanel(UtilLocale.getString("TXT_EMERGENCY_LOCATION_CONFIGURATION"), HealthComponentType.elinConfig);
        }

        return panelElinState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelProvisioningServer
     *
     *  Description     : return panel for provisioning server
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelProvisioningServer()

    {
        if (panelProvisioningServer == null)
        {
            // processProvisioningState draws a start-up delay warning on this row as a wait icon
            // instead of a warning icon.
            panelProvisioningServer = new HealthStatePanel(UtilLocale.getString("TXT_PROVISIONING"),
                                                               HealthComponentType.provisioningServer);
        }

        return panelProvisioningServer;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelOverviewFeatures
     *
     *  Description     : return panel for overview (right side)
     *
     ****************************************************************************************************/
    private RalvinixPanel getPanelOverviewFeatures()

    {
        if (panelOverviewFeatures == null)
        {
            // Right column. The SIP certificate and UMO rows are created here so their labels join
            // mapLabel and stay current. Adding them to the column is left to componentActivated
            // and processPpUserSummaryNotification.
            panelOverviewFeatures = new GuiUtilBorderPanel(375, 485, UtilLocale.getString("TXT_FEATURES"));
            panelOverviewFeatures.setLayout(new BoxLayout(panelOverviewFeatures, BoxLayout.Y_AXIS));
            panelOverviewFeatures.add(getPanelIMAState());
            getPanelSipCertState(); //  add it later
            panelOverviewFeatures.add(getPanelUDSState());
            getPanelUMOState(); //  add it later
            panelOverviewFeatures.add(getPanelMOMState());
            panelOverviewFeatures.add(getPanelSupplicantState());
            panelOverviewFeatures.add(getPanelOmmCertState());
            panelOverviewFeatures.add(getPanelProvCertState());
            panelOverviewFeatures.add(getPanelSupplicantCertState());
        }

        return panelOverviewFeatures;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelIMAState
     *
     *  Description     : return panel for IMA state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelIMAState()

    {
        if (panelIMAState == null)
        {
            // The caption is a fixed literal rather than a UtilLocale lookup. The row goes through
            // the default branch of processHealthState.
            panelIMAState = new HealthStatePanel("OM Integrated Messaging & Alerting service", HealthComponentType.ima);
        }

        return panelIMAState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelUDSState
     *
     *  Description     : return panel for UDS state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelUDSState()

    {
        if (panelUDSState == null)
        {
            // UDS goes through the default branch of processHealthState. The UserDataServer
            // notification only logs the item and does not redraw this row.
            panelUDSState = new HealthStatePanel(UtilLocale.getString("TXT_USER_DATA_SERVER"), HealthComponentType.uds);
        }

        return panelUDSState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelSipCertState
     *
     *  Description     : return panel for SIP certificate state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelSipCertState()

    {
        if (panelSipCertState == null)
        {
            // Created with the other rows but shown only after the first componentActivated. Its
            // label is registered at once, so its icon and tooltip are already current when it
            // appears.
            panelSipCertState = new HealthStatePanel(UtilLocale.getString("TXT_SIP_CERTIFICATE_SERVER"), HealthComponentType.sipCert);
        }

        return panelSipCertState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelUMOState
     *
     *  Description     : return panel for UMO state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelUMOState()

    {
        if (panelUMOState == null)
        {
            // Shown or hidden by processPpUserSummaryNotification. It is registered at creation,
            // so processUMOState keeps it up to date even while it is hidden.
            panelUMOState = new HealthStatePanel(UtilLocale.getString("TXT_USER_MONITORING"), HealthComponentType.umo);
        }

        return panelUMOState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelOmmCertState
     *
     *  Description     : return panel for OMM certificate state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelOmmCertState()

    {
        if (panelOmmCertState == null)
        {
            panelOmmCertState = new HealthStatePanel(UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"), HealthComponentType.ommCertServer);
        }

        return panelOmmCertState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelProvCertState
     *
     *  Description     : return panel for provisioning certificate state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelProvCertState()

    {
        if (panelProvCertState == null)
        {
            panelProvCertState = new HealthStatePanel(UtilLocale.getString("TXT_PROVISIONING_CERTIFICATE_SERVER"), HealthComponentType.provCertServer);
        }

        return panelProvCertState;
    }




    /*****************************************************************************************************
     *
     *  Method          : getPanelSupplicantCertState
     *
     *  Description     : return panel for 802.1x certificate state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelSupplicantCertState()

    {
        if (panelSupplicantCertState == null)
        {
            panelSupplicantCertState = new HealthStatePanel(UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"), HealthComponentType.supplicantCertServer);
        }

        return panelSupplicantCertState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelSupplicantState
     *
     *  Description     : return panel for 802.1x state
     *
     ****************************************************************************************************/
    private HealthStatePanel getPanelSupplicantState()

    {
        if (panelSupplicantState == null)
        {
            panelSupplicantState = new HealthStatePanel(UtilLocale.getString("TXT_802_1X_STATE"), HealthComponentType.supplicant);
        }

        return panelSupplicantState;
    }



    /*****************************************************************************************************
     *
     *  Method          : getPanelMOMState
     *
     *  Description     : return panel for MOM state
     *
     ****************************************************************************************************/
    private RalvinixPanel getPanelMOMState()

    {
        if (panelMOMConnectionState == null)
        {
            // Built by hand with the same geometry as a HealthStatePanel (text at x 20, icon at x
            // 305), so it lines up with the other rows in the features column.
            panelMOMConnectionState = new RalvinixPanel();
            panelMOMConnectionState.setLayout(null);
            panelMOMConnectionState.setPreferredSize(dimensionHealthStatePanel);
            panelMOMConnectionState.setMinimumSize(dimensionHealthStatePanel);
            panelMOMConnectionState.setMaximumSize(dimensionHealthStatePanel);

            RalvinixLabel label = new RalvinixLabel();
            label.setBounds(20, 20, 270, 31);
            label.setTextHtml(UtilLocale.getString("TXT_MOM_CONTROL"));
            panelMOMConnectionState.add(label);

            // Starts with the inactive icon and the no-MOM-control tooltip, the same look as the
            // NoMOMControl case, until the first MOMControlState notification.
            labelMOMConnectionStateValue = new RalvinixLabel();
            labelMOMConnectionStateValue.setBounds(305, 20, 20, 16);
            labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_NOT_CONTROLLED_BY_MOM")); //  text for no MOM control
            panelMOMConnectionState.add(labelMOMConnectionStateValue);
        }

        return panelMOMConnectionState;
    }



    /*****************************************************************************************************
     *
     *  Method          : processHealthState
     *
     *  Description     : process health state and show result
     *
     ****************************************************************************************************/
    private void processHealthState()

    {
        // Nothing happens until a HealthState read has succeeded. The index i equals each enum
        // value's ordinal, which is also how the severity, reasonCode and reason arrays are
        // indexed, so i can be passed on as the array index.
        if (healthState != null)
        {
            //  check all health component
            for (int i = 0; i < HealthComponentType.values().length; i++)
            {
                //  some health state entries need special handling ...
                switch (HealthComponentType.values()[i])
                {
                    // Standby first uses the standby state reported by the link and falls back to
                    // the health severity; processStandbyState takes no index.
                    case standby:
                    {
                        processStandbyState();
                        break;
                    }

                    case download:
                    {
                        processDOAState(i);
                        break;
                    }

                    case umo:
                    {
                        processUMOState(i);
                        break;
                    }

                    case rfp:
                    {
                        processRFPState(i);
                        break;
                    }

                    case dbTransfer:
                    {
                        processDBTransferState(i);
                        break;
                    }

                    case sipCert:
                    {
                        processSipCertState();
                        break;
                    }
                    
                    case ommCertServer:
                    {
                        processOmmCertState();
                        break;
                    }

                    case provCertServer:
                    {
                        processProvisioningCertState();
                        break;
                    }

                    case supplicantCertServer:
                    {
                        processSupplicantCertState();
                        break;
                    }

                    case supplicant:
                    {
                        processSuplicantCertificate();
                        break;
                    }

                    // Both enum values reach the same method, so it runs twice per pass. It draws
                    // only the license row; the licenseServer severity only affects how that row
                    // looks.
                    case license:
                    case licenseServer:
                    {
                        processCombinedLicenseAndLicenseServerState();
                        break;
                    }

                    case provisioningServer:
                    {
                        processProvisioningState(i);
                        break;
                    }

                    case elinConfig:
                    {
                        processElinConfig();
                        break;
                    }

                    // Components without a case here, such as sync, ima, uds and
                    // axiProvisioningCommands, get the plain severity icon and reason tooltip.
                    default:
                    {
                        processDefaultState(i);
                        break;
                    }
                }
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processCombinedLicenseAndLicenseServerState
     *
     *  Description     : process combined license and license server state
     *
     ****************************************************************************************************/
    private void processCombinedLicenseAndLicenseServerState()

    {
        //  special case: if the license is ok/unknown and the license server has a warning need to show the warning in the license
        if (((healthState.severity[HealthComponentType.license.ordinal()] == SeverityType.Unknown) ||
             (healthState.severity[HealthComponentType.license.ordinal()] == SeverityType.OK)) &&
             (healthState.severity[HealthComponentType.licenseServer.ordinal()] == SeverityType.Warning))
        {
            //  ok, show license but with warning icon
            RalvinixLabel label = mapLabel.get(HealthComponentType.values()[HealthComponentType.license.ordinal()]);
            // The lookup by values()[license.ordinal()] returns the license constant itself, so
            // this is the license row's value label.
            if (label != null)
            {
                label.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                // The tooltip comes from the license server's reason, where the warning comes
                // from. Example: license OK and license server Warning with reasonCode equal to
                // licenseServerWarningErrorStandbyMissing.ordinal() puts the warning icon on the
                // license row, with that reason's translated text.
                int i = HealthComponentType.licenseServer.ordinal();
                // Same range check as processDefaultState. A code of 0, or one not below the enum
                // size, clears the tooltip instead of indexing the enum. An empty translation
                // falls back to the raw reason text.
                if ((healthState.reasonCode[i] > 0) && (healthState.reasonCode[i] < HealthStateReasonType.values().length))
                {
                    String translatedString = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
                    if (translatedString.isEmpty())
                        translatedString = healthState.reason[i];
                    label.setToolTipTextHtml(translatedString);
                }
                else
                    label.setToolTipText(null);
            }
            else
            {
                // With no label registered for license, this call finds no label either and
                // returns without change.
                processDefaultState(HealthComponentType.license.ordinal());
            }
        }
        else
        {
            //  normal case ...
            processDefaultState(HealthComponentType.license.ordinal());
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processStandbyState
     *
     *  Description     : process standby state
     *
     ****************************************************************************************************/
    private void processStandbyState()

    {
        // Needs both the link's standby state and a health state. Both processHealthState and
        // management events call it, so whichever of the two arrives second draws the row.
        if ((ommStbStateType != null) && (healthState != null))
        {
            // The link's standby state decides the row for Unknown, NotSynchronized,
            // DifferentOMMTypes, DifferentOMMVersions and None. Any other value defers to the
            // standby health severity and reason.
            switch (ommStbStateType)
            {
                 //  OMM standby state

                case Unknown:
                {
                    // Unknown and None both show the inactive icon; only the tooltip text tells
                    // them apart.
                    panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_UNKNOWN_STATE"));
                    break;
                }

                case NotSynchronized:
                {
                    panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_UNREACHABLE"));
                    break;
                }

                case DifferentOMMTypes:
                {
                    panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_ACTIVE_BUT_DIFFERENT_OMM_TYPES"));
                    break;
                }

                case DifferentOMMVersions:
                {
                    panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_OMM_ACTIVE_BUT_DIFFERENT_OMM_VERSIONS"));
                    break;
                }

                case None:
                {
                    panelStandbyState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    panelStandbyState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_STANDBY_NOT_CONFIGURED"));
                    break;
                }

                //  Standby health state

                default:
                {
                    // For any other standby state, the row shows the standby component's health
                    // severity and reason instead.
                    processDefaultState(HealthComponentType.standby.ordinal());
                    break;
                }
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processDOAState
     *
     *  Description     : process DOA state
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processDOAState(int i)

    {
        // Does nothing until both a health state and the PP firmware update setting have been
        // read. Both notifications call this method, so the second of the two draws the row.
        if ((healthState != null) && ppFirmwareUpdateInitialized)
        {
            // With firmware download disabled, the row shows inactive regardless of the health
            // severity or reason.
            if (ppFirmwareUpdate.enable)
            {
                // A start-up delay warning is shown as waiting rather than as a warning. Other
                // severities and reason codes use the default mapping.
                if ((healthState.severity[i] == SeverityType.Warning) &&
                    (healthState.reasonCode[i] == HealthStateReasonType.downloadWarningStartUp.ordinal()))
                {
                    //  download delayed during start up
                    panelDOAState.labelStateValue.setIcon(GuiUtilIcon.getIconWait(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    String translatedString = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
                    if (translatedString.isEmpty())
                        translatedString = healthState.reason[i];
                    panelDOAState.labelStateValue.setToolTipTextHtml(translatedString);
                }
                else
                {
                    //  normal processing
                    processDefaultState(i);
                }
            }
            else
            {
                //  DOA not active
                panelDOAState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                panelDOAState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_INACTIVE_20"));
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processProvisioningState
     *
     *  Description     : process provisioning state
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processProvisioningState(int i)

    {
        if (healthState != null)
        {
            // Same pattern as the DOA row, but without a firmware setting: the provisioning
            // start-up delay warning shows a wait icon with its reason tooltip, and anything else
            // uses the default mapping.
            if ((healthState.severity[i] == SeverityType.Warning) &&
                (healthState.reasonCode[i] == HealthStateReasonType.CNF_REASON_PROV_WARN_START_UP_DELAY.ordinal()))
            {
                //  provisioning delayed during start up
                panelProvisioningServer.labelStateValue.setIcon(GuiUtilIcon.getIconWait(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                setHealthStateToolTipTextReason(i, panelProvisioningServer);
            }
            else
            {
                //  normal processing
                processDefaultState(i);
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processElinConfig
     *
     *  Description     : process ELIN configuration state
     *
     ****************************************************************************************************/
    private void processElinConfig()

    {
        if (healthState != null)
        {
            // enable stays false if the Elin item is not yet available, so the row shows inactive
            // until the data arrives. The Elin notification then calls this again and redraws the
            // row.
            boolean enable = false;
            try
            {
                ElinClass elinClass = (ElinClass)commonDataHandler.getData(CommonDataItemEnum.Elin);
                enable = elinClass.enable;
            }
            catch (DataNotAvaillableException e)
            { //  no value availlable
            }

            if (enable)
            {
                //  process state
                processDefaultState(HealthComponentType.elinConfig.ordinal());
            }
            else
            {
                //  ELIN inactive
                panelElinState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                panelElinState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_INACTIVE_20"));
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : setHealthStateToolTipTextReason
     *
     *  Description     : set tooltip text reason for health state
     *
     *  Arguments       : i = array index
     *                    healthStatePanel = health state panel
     *
     ****************************************************************************************************/
    private void setHealthStateToolTipTextReason(int i, HealthStatePanel healthStatePanel)

    {
        // There is no range check here. Callers use it only when reasonCode equals one specific
        // enum ordinal, so the index is in range. An empty translation falls back to the reason
        // text sent with the health state.
        String translatedString = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
        if (translatedString.isEmpty())
            translatedString = healthState.reason[i];
        healthStatePanel.labelStateValue.setToolTipTextHtml(translatedString);
    }



    /*****************************************************************************************************
     *
     *  Method          : processUMOState
     *
     *  Description     : process UMO state
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processUMOState(int i)

    {
        // Only the UMO start-up warning gets the wait icon. Every other severity and reason code
        // takes the default mapping through one of the two else branches.
        if (healthState.severity[i] == SeverityType.Warning)
        {
            if (healthState.reasonCode[i] == HealthStateReasonType.umoWarningStartUp.ordinal())
            {
                //  user monitoring delayed during start up
                panelUMOState.labelStateValue.setIcon(GuiUtilIcon.getIconWait(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                setHealthStateToolTipTextReason(i, panelUMOState);
            }
            else
            {
                //  normal processing
                processDefaultState(i);
            }
        }
        else
        {
            //  normal processing
            processDefaultState(i);
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processRFPState
     *
     *  Description     : process RFP state
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processRFPState(int i)

    {
        // A Warning with the no-advanced-features reason shows the warning icon and that reason's
        // translated text, with the raw reason as fallback. Other cases use the default mapping.
        if (healthState.severity[i] == SeverityType.Warning)
        {
            if (healthState.reasonCode[i] == HealthStateReasonType.rfpWarningNoAdvancedFeatures.ordinal())
            {
                //  advanced DECT features not supported
                panelRFPState.labelStateValue.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                String translatedString = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
                if (translatedString.isEmpty())
                    translatedString = healthState.reason[i];
                panelRFPState.labelStateValue.setToolTipTextHtml(translatedString);
            }
            else
            {
                //  normal processing
                processDefaultState(i);
            }
        }
        else
        {
            //  normal processing
            processDefaultState(i);
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processDBTransferState
     *
     *  Description     : process DB export/import state
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processDBTransferState(int i)

    {
        // When the row is OK, its tooltip lists the last export success messages instead of a
        // reason. Warning and Error go through the default mapping and so show the failure reason,
        // for example a failed manual import.
        if (healthState.severity[i] == SeverityType.OK)
        {
            panelDBTransferState.labelStateValue.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            setDbTransferToolTipText();
        }
        else
        {
            processDefaultState(i);
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : setDbTransferToolTipText
     *
     *  Description     : set db transfer tooltip text
     *
     ****************************************************************************************************/
    private void setDbTransferToolTipText()

    {
        // Example: with both messages set, the result is <html>auto text<br>manual text</html>.
        // With only the manual one, it is <html>manual text</html>. With neither, it stays null,
        // which removes the tooltip.
        String tooltipText = null;

        // The line break is added only when both messages exist, so a single message never has a
        // trailing or leading <br>.
        if ((lastAutoDBExportMsg != null) || (lastManualDBExportMsg != null))
        {
            tooltipText = "<html>";

            if (lastAutoDBExportMsg != null)
            {
                tooltipText = tooltipText.concat(lastAutoDBExportMsg);
                if (lastManualDBExportMsg != null)
                    tooltipText = tooltipText.concat("<br>");
            }

            if (lastManualDBExportMsg != null)
                tooltipText = tooltipText.concat(lastManualDBExportMsg);

            tooltipText = tooltipText.concat("</html>");
        }

        panelDBTransferState.labelStateValue.setToolTipText(tooltipText);
    }



    /*****************************************************************************************************
     *
     *  Method          : processSipCertState
     *
     *  Description     : process SIP certificate server configuration and state
     *
     ****************************************************************************************************/
    private void processSipCertState()

    {
        // The SIP certificate row uses the shared certificate server logic, with its own data
        // item, component and panel.
        processCertificateServerState(CommonDataItemEnum.SecureSIPCertificateServer, HealthComponentType.sipCert, panelSipCertState);
    }



    /*****************************************************************************************************
     *
     *  Method          : processOmmCertState
     *
     *  Description     : process OMM certificate server configuration and state
     *
     ****************************************************************************************************/
    private void processOmmCertState()

    {
        processCertificateServerState(CommonDataItemEnum.SecureOMMCertificateServer, HealthComponentType.ommCertServer, panelOmmCertState);
    }



    /*****************************************************************************************************
     *
     *  Method          : processProvisioningCertState
     *
     *  Description     : process provisioning certificate server configuration and state
     *
     ****************************************************************************************************/
    private void processProvisioningCertState()

    {
        processCertificateServerState(CommonDataItemEnum.SecurePROVCertificateServer, HealthComponentType.provCertServer, panelProvCertState);
    }



    /*****************************************************************************************************
     *
     *  Method          : processSupplicantCertState
     *
     *  Description     : process supplicant certificate server configuration and state
     *
     ****************************************************************************************************/
    private void processSupplicantCertState()

    {
        processCertificateServerState(CommonDataItemEnum.SupplicantCertificateServer, HealthComponentType.supplicantCertServer, panelSupplicantCertState);
    }

    

    /*****************************************************************************************************
     *
     *  Method          : processCertificateServerState
     *
     *  Description     : process certificate server configuration and state
     *
     *  Arguments	    : cdie    = common data item element for corresponding certificate
     *                    ce      = component element for corresponding certificate
     *                    panel   = corresponding health state panel
     *
     ****************************************************************************************************/
    private void processCertificateServerState(CommonDataItemEnum cdie, HealthComponentType ce, HealthStatePanel panel)

    {
        CertificateServer certificateServer = null;

        try
        {
            // Reads the configuration item of this certificate server. A null item or a disabled
            // URL shows the row as not activated; otherwise the health severity and reason of
            // component ce are drawn.
            certificateServer = (CertificateServer)commonDataHandler.getData(cdie);

            if ((certificateServer != null) && certificateServer.url.enable)
            {
                processDefaultState(ce.ordinal());
            }
            else
            {
                // The inactive icon and not-activated text replace whatever severity the health
                // state reports for this component.
                panel.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                panel.labelStateValue.setToolTipText(UtilLocale.getString("TXT_NOT_ACTIVATED"));
            }
        }
        catch (DataNotAvaillableException e)
        { //  no value availlable, keep current state
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processMOMConnectionState
     *
     *  Description     : process MOM connection state
     *
     ****************************************************************************************************/
    private void processMOMConnectionState()

    {
        try
        {
            // The MOM state arrives as a string and is mapped to MOMControlStateType by exact
            // constant name. A name that matches no constant throws IllegalArgumentException,
            // which is logged and leaves the row as it was.
            String momControlStateString = (String)commonDataHandler.getData(CommonDataItemEnum.MOMControlState);
            try
            {
                switch (MOMControlStateType.valueOf(momControlStateString))
                {
                    case Connected:
                    {
                        // Connected shows the active icon. Disconnected shows an error icon,
                        // because the OMM is under MOM control but the connection is down.
                        labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                        labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_CONTROLLED_BY_MOM_CONNECTED"));
                        break;
                    }

                    case Disconnected:
                    {
                        labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                        labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_CONTROLLED_BY_MOM_NOT_CONNECTED"));
                        break;
                    }

                    case NoMOMControl:
                    {
                        labelMOMConnectionStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                        labelMOMConnectionStateValue.setToolTipTextHtml(UtilLocale.getString("TXT_OMM_NOT_CONTROLLED_BY_MOM")); //  text for no MOM control
                        break;
                    }
                }
            }
            catch (IllegalArgumentException iae)
            { //  invalid MOM control state string
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Received invalid MOM connection state: '"+momControlStateString+"'");
            }
        }
        catch (DataNotAvaillableException e)
        { //  no value availlable
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "MOM connection state empty");
        }
    }




    /*****************************************************************************************************
     *
     *  Method          : processDefaultState
     *
     *  Description     : set icon by severity and tooltip by reason for a health component
     *
     *  Arguments       : i = array index
     *
     ****************************************************************************************************/
    private void processDefaultState(int i)

    {
        // Default mapping for one component. OK, Warning and Error pick the matching icon. Any
        // other severity removes the icon entirely: it becomes null, not the inactive icon.
        // Before the first health state has been read the row is left as it is; processHealthState
        // draws it when the health state arrives.
        RalvinixLabel label = mapLabel.get(HealthComponentType.values()[i]);
        if ((label == null) || (healthState == null))
            return;
        
        //  set icon
        switch (healthState.severity[i])
        {
            case OK:
            {
                label.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                break;
            }

            case Warning:
            {
                label.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                break;
            }

            case Error:
            {
                label.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                break;
            }

            default:
            {
                label.setIcon(null);
                break;
            }
        }

        //  set tooltip
        if ((healthState.reasonCode[i] > 0) && (healthState.reasonCode[i] < HealthStateReasonType.values().length))
        {
            // Reason codes index HealthStateReasonType by ordinal. Example: reasonCode equal to
            // umoWarningTooManyUsers.ordinal() shows the too-many-users text, or the raw reason
            // string sent with the health state if that translation is empty.
            String translatedString = HealthStateReasonType.values()[healthState.reasonCode[i]].getTranslatedString();
            if (translatedString.isEmpty())
                translatedString = healthState.reason[i];
            label.setToolTipTextHtml(translatedString);
        }
        else
        {
            label.setToolTipText(null);
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : setHealthStateReasonTypeTranslations
     *
     *  Description     : set all translated strings for the health state reasons
     *
     ****************************************************************************************************/
    private void setHealthStateReasonTypeTranslations()

    {
        //  license and license server
        HealthStateReasonType.licenseServerErrorNotStarted.setTranslatedString(UtilLocale.getString("TXT_LICENSE_SERVER_NOT_STARTED"));
        // Each call stores localized text on one enum constant. For reasons not set here, the
        // process methods use getTranslatedString as the enum provides it, and fall back to the
        // raw reason text whenever it is empty.
        HealthStateReasonType.licenseServerErrorClientNotConnected.setTranslatedString(UtilLocale.getString("TXT_LICENSE_CLIENT_NOT_CONNECTED"));
        HealthStateReasonType.licenseServerErrorParsingFile.setTranslatedString(UtilLocale.getString("TXT_LICENSE_FILE_INVALID"));
        HealthStateReasonType.licenseServerErrorNoLicenseReceived.setTranslatedString(UtilLocale.getString("TXT_LICENSE_FROM_SERVER_NOT_RECEIVED"));
        HealthStateReasonType.licenseServerWarningErrorStandbyMissing.setTranslatedString(UtilLocale.getString("TXT_STANDBY_LICENSE_SERVERS_MISSING"));
        HealthStateReasonType.licenseServerErrorInstallationIDInvalid.setTranslatedString(UtilLocale.getString("TXT_INSTALLATION_ID_INVALID"));
        //
        HealthStateReasonType.licenseWarningNoRedundancy.setTranslatedString(UtilLocale.getString("TXT_ONE_LICENSE_RFP_IS_NOT_CONNECTED"));
        HealthStateReasonType.licenseErrorBlocked.setTranslatedString(UtilLocale.getString("TXT_LICENSE_IS_VIOLATED_BY_CONFIGURATION"));
        HealthStateReasonType.licenseErrorInactive.setTranslatedString(UtilLocale.getString("TXT_INSUFFICIENT_NUMBER_OF_LICENSE_RFPS_CONNECTED"));
        HealthStateReasonType.licenseErrorMissing.setTranslatedString(UtilLocale.getString("TXT_LICENSE_IS_MISSING"));
        HealthStateReasonType.licenseErrorGracePeriodExpired.setTranslatedString(UtilLocale.getString("TXT_GRACE_PERIOD_EXPIRED"));

        //  Local OMM state
        HealthStateReasonType.standbyWarningConnectionLost.setTranslatedString(UtilLocale.getString("TXT_STANDBY_OMM_CONNECTION_LOST"));

        //  RFP state
        HealthStateReasonType.rfpWarningClusterSyncLost.setTranslatedString(UtilLocale.getString("TXT_SYNCHRONIZATION_OF_CLUSTER_LOST"));
        HealthStateReasonType.rfpWarningUsbOverloadDetected.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_USB_OVERLOAD_DETECTED"));
        HealthStateReasonType.rfpWarningNoAdvancedFeatures.setTranslatedString(UtilLocale.getString("TXT_RFPS_NOT_SUPPORTING_ADVANCED_FEATURES_DETECTED"));
        HealthStateReasonType.rfpWarningNoEncryption.setTranslatedString(UtilLocale.getString("TXT_RFPS_NOT_SUPPORTING_DECT_ENCRYPTION_DETECTED"));
        HealthStateReasonType.rfpWarningProtocolMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_UNSUPPORTED_SOFTWARE_VERSION_DETECTED"));
        HealthStateReasonType.rfpWarningStandbyMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_WRONG_OMM_STANDBY_CONFIGURATION_DETECTED"));
        HealthStateReasonType.rfpWarningSupplicantConfigMismatch.setTranslatedString(UtilLocale.getString("TXT_RFPS_WITH_WRONG_802_1X_CONFIGURATION_DETECTED"));

        //  DB import and export
        HealthStateReasonType.dbTransferWarningManualDBImportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED"));
        HealthStateReasonType.dbTransferWarningManualDBExportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED"));
        HealthStateReasonType.dbTransferWarningAutoDBExportFailed.setTranslatedString(UtilLocale.getString("TXT_DB_EXPORT_AUTO_FAILED"));

        //  PP firmware update
        HealthStateReasonType.downloadWarningStartUp.setTranslatedString(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));
        HealthStateReasonType.downloadWarningFileNotAvailableOrCorrupted.setTranslatedString(UtilLocale.getString("TXT_FILE_NOT_AVAILABLE_OR_CORRUPTED"));

        //  IMA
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

        //  UMO
        HealthStateReasonType.umoWarningStartUp.setTranslatedString(UtilLocale.getString("TXT_DELAYED_DURING_STARTUP_PHASE"));
        HealthStateReasonType.umoWarningTooManyUsers.setTranslatedString(UtilLocale.getString("TXT_TOO_MANY_USERS_CONFIGURED"));
        HealthStateReasonType.umoErrorConnectionLost.setTranslatedString(UtilLocale.getString("TXT_OMM_CONNECTION_CANNOT_BE_ESTABLISHED_OR_CONNECTION_LOST"));

        //  UDS
        HealthStateReasonType.udsErrorCommonUserDataFileImportFailed.setTranslatedString(UtilLocale.getString("TXT_COMMON_USER_DATA_FILE_IMPORT_FAILED"));
        HealthStateReasonType.udsErrorCommonUserDataFileInvalidConfig.setTranslatedString(UtilLocale.getString("TXT_COMMON_USER_DATA_FILE_INVALID"));
        HealthStateReasonType.udsWarningUserDataFileImportFailed.setTranslatedString(UtilLocale.getString("TXT_USER_DATA_FILE_IMPORT_FAILED"));
        HealthStateReasonType.udsWarningUserDataFileInvalidConfig.setTranslatedString(UtilLocale.getString("TXT_USER_DATA_FILE_INVALID"));

        //  SIP certificate server
        HealthStateReasonType.sipCertErrorHTTPTrustedCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"), UtilLocale.getString("TXT_TRUSTED_CERTIFICATES")));
        // The HTTP and file-transfer texts for trusted certificates, the local chain and the
        // private key come from two shared patterns. String.format fills the certificate part into
        // each; the not-in-database texts are separate keys.
        HealthStateReasonType.sipCertErrorNotInDatabaseTrustedCertificate.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_TRUSTED_CERTIFICATES_NOT_STORED_IN_DATABASE"));
        HealthStateReasonType.sipCertErrorFileTransferTrustedCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"), UtilLocale.getString("TXT_TRUSTED_CERTIFICATES")));
        HealthStateReasonType.sipCertErrorHTTPLocalCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"), UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN")));
        HealthStateReasonType.sipCertErrorNotInDatabaseLocalCertificate.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_LOCAL_CERTIFICATE_CHAIN_NOT_STORED_IN_DATABASE"));
        HealthStateReasonType.sipCertErrorFileTransferLocalCertificate.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"), UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN")));
        HealthStateReasonType.sipCertErrorHTTPPrivateKey.setTranslatedString(String.format(UtilLocale.getString("TXT_HTTP_ERROR_*"), UtilLocale.getString("TXT_PRIVATE_KEY")));
        HealthStateReasonType.sipCertErrorNotInDatabasePrivateKey.setTranslatedString(UtilLocale.getString("TXT_IMPORTED_PRIVATE_KEY_NOT_STORED_IN_DATABASE"));
        HealthStateReasonType.sipCertErrorFileTransferPrivateKey.setTranslatedString(String.format(UtilLocale.getString("TXT_FILE_TRANSFER_ERROR_*"), UtilLocale.getString("TXT_PRIVATE_KEY")));

        HealthStateReasonType.axiCommandProcessingError.setTranslatedString(String.format(UtilLocale.getString("TXT_AXI_COMMAND_ERRORS_DURING_PROVISIONING_FILE_PROCESSING")));
        HealthStateReasonType.CNF_REASON_PROV_WARN_START_UP_DELAY.setTranslatedString(UtilLocale.getString("TXT_PROVISIONG_STARTUP_PHASE"));
        HealthStateReasonType.CNF_REASON_PROV_WARN_WAITING_FOR_OMM_UPDATE.setTranslatedString(UtilLocale.getString("TXT_WAITING_FOR_OMM_UPDATE"));
        HealthStateReasonType.CNF_REASON_PROV_WARN_WAITING_FOR_SOFTWARE_ACTIVATION.setTranslatedString(UtilLocale.getString("TXT_WAITING_FOR_SOFTWARE_ACTIVATION"));
        HealthStateReasonType.CNF_REASON_PROV_WARN_ONE_BY_ONE_SOFTWARE_ACTIVATION_IN_PROGRESS.setTranslatedString(UtilLocale.getString("TXT_ONE_BY_ONE_ACTIVATION_IN_PROGRESS"));
        // Reasons for provisioning resources, configuration files and software distribution append
        // a pointer to the event log, joined with a comma.
        HealthStateReasonType.CNF_REASON_PROV_RESOURCE_NOT_PROPERLY_CONFIGURED.setTranslatedString(UtilLocale.getString("TXT_RESOURCE_NOT_PROPERLY_CONFIGURED") + ", "+UtilLocale.getString("TXT_SEE_EVENT_LOG_FOR_DETAILS"));
        HealthStateReasonType.CNF_REASON_PROV_RESOURCE_NOT_AVAILABLE.setTranslatedString(UtilLocale.getString("TXT_RESOURCE_NOT_AVAILABLE") + ", "+UtilLocale.getString("TXT_SEE_EVENT_LOG_FOR_DETAILS"));
        HealthStateReasonType.CNF_REASON_PROV_WARN_PROV_CONFIG_FILE_APPLICATION.setTranslatedString(UtilLocale.getString("TXT_CONFIG_FILE_NOT_APPLIED") + ", "+UtilLocale.getString("TXT_SEE_EVENT_LOG_FOR_DETAILS"));
        HealthStateReasonType.CNF_REASON_PROV_ERR_SOFTWARE_DISTRIBUTION.setTranslatedString(UtilLocale.getString("TXT_ERROR_SOFTWARE_DISTRIBUTION") + ", "+UtilLocale.getString("TXT_SEE_EVENT_LOG_FOR_DETAILS"));
        HealthStateReasonType.ppProfileErrorDefaultProfileRejected.setTranslatedString(String.format(UtilLocale.getString("TXT_PP_DEFAULT_PROFILE_ERROR")));
        HealthStateReasonType.ppProfileErrorProfileRejected.setTranslatedString(String.format(UtilLocale.getString("TXT_COA_PROFILE_ERROR")));
        HealthStateReasonType.dhcpServerInvalidIpAddressRange.setTranslatedString(String.format(UtilLocale.getString("TXT_INVALID_IP_ADDRESS_RANGE")));
        HealthStateReasonType.userDeviceSyncErrorCannotConnectToAXI.setTranslatedString(String.format(UtilLocale.getString("TXT_CANNOT_CONNECT_TO_AXI")));
        HealthStateReasonType.userDeviceSyncErrorDifferentAXIVersions.setTranslatedString(String.format(UtilLocale.getString("TXT_DIFFERENT_AXI_VERSIONS")));
        HealthStateReasonType.userDeviceSyncErrorRfpPcOmmConnection.setTranslatedString(String.format(UtilLocale.getString("TXT_CONNECTION_BETWEEN_RFP_AND_PC_OMM")));
        HealthStateReasonType.userDeviceSyncWarningDifferentSystemTimes.setTranslatedString(String.format(UtilLocale.getString("TXT_DIFFERENT_SYSTEM_TIMES")));
        HealthStateReasonType.userDeviceSyncErrorSyncActiveCentralOmm.setTranslatedString(String.format(UtilLocale.getString("TXT_SYNCHRONIZATION_ACTIVE_ON_CENTRAL_OMM")));
        HealthStateReasonType.userDeviceSyncErrorSARINotConfiguredCentralOmm.setTranslatedString(String.format(UtilLocale.getString("TXT_SARI_NOT_CONFIGURED_ON_CENTRAL_OMM")));

        //  certificate server
        HealthStateReasonType.ommCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_OMM_CERTIFICATES_FROM_SERVER_FAILED"));
        HealthStateReasonType.provisioningCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_PROVISIONING_CERTIFICATES_FROM_SERVER_FAILED"));
        HealthStateReasonType.supplicantCertServerErrorImport.setTranslatedString(UtilLocale.getString("TXT_IMPORT_OF_802_1X_CERTIFICATES_FROM_SERVER_FAILED"));
        HealthStateReasonType.supplicantWarningEditModeActive.setTranslatedString(UtilLocale.getString("TXT_802_1X_EDIT_MODE_ACTIVE"));

        //  ELIN
        HealthStateReasonType.CNF_REASON_WARN_ELIN_CONFIG.setTranslatedString(UtilLocale.getString("TXT_ELIN_NOT_PROVIDED_FOR_ALL_RFPS"));
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabRFP
     *
     *  Description	: return tab for overview of RFP
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabRFP()

    {
        // Each tab is a separate status panel constructed once with its summary handler. The RFP
        // summary handler is also given to the provisioning tab.
        if (tabRFP == null)
            tabRFP = new SystemStatusRFPPanel(rfpSummaryHandler);

        return tabRFP;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabPPUser
     *
     *  Description	: return tab for overview of PP user
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabPPUser()

    {
        if (tabPPUser == null)
            tabPPUser = new SystemStatusPPUserPanel(ppUserSummaryHandler);

        return tabPPUser;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabPPDevice
     *
     *  Description	: return tab for overview of PP devices
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabPPDevice()

    {
        if (tabPPDevice == null)
            tabPPDevice = new SystemStatusPPDevicePanel(ppDevSummaryHandler);

        return tabPPDevice;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabProvisioning
     *
     *  Description	: return tab for overview of provisioning configuration
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabProvisioning()

    {
        // The provisioning tab gets the same RFP summary handler as the RFP tab.
        if (tabProvisioning == null)
            tabProvisioning = new SystemStatusProvisioningPanel(rfpSummaryHandler);

        return tabProvisioning;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabProvisioningHealthReport
     *
     *  Description	: return tab for overview of provisioning health report
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabProvisioningHealthReport()

    {
        // The provisioning health report panel is constructed without any handler from this class.
        if (tabProvisioningHealthReport == null)
            tabProvisioningHealthReport = new SystemStatusProvisioningHealthReportPanel();

        return tabProvisioningHealthReport;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabSite
     *
     *  Description	: return tab for overview of sites
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabSite()

    {
        if (tabSite == null)
            tabSite = new SystemStatusSitePanel(siteSummaryHandler);

        return tabSite;
    }



    /*****************************************************************************************************
     *
     *  Method		: getTabConference
     *
     *  Description	: return tab for overview of conference
     *
     ****************************************************************************************************/
    private RalvinixPanel getTabConference()

    {
        if (tabConference == null)
            tabConference = new SystemStatusConferencePanel(conferenceRoomHandler);

        return tabConference;
    }



    /*****************************************************************************************************
     *
     *  Method          : processManagementEvent
     *
     *  Descriptions    : interface method for OmiManagement events
     *
     *  Arguments       : omee = management event
     *
     ****************************************************************************************************/
    @Override
    public void processManagementEvent(OmiManagementEventEnum omee)

    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: "+omee.toString());

        // Events not listed here are only logged.
        switch (omee)
        {
            // LINK_READY drops the export messages remembered from the previous connection, then
            // falls through to refresh the standby text and state.
            case LINK_READY:
            {
                lastAutoDBExportMsg = null;
                lastManualDBExportMsg = null;
                //  no break because of implicit update of parameters
            }

            case STANDBY_PARAMS_CHANGED:
            {
                if (omiManagement != null)
                {
                    // The standby row caption includes the standby address in parentheses when the
                    // link reports one, and plain caption text otherwise.
                    String ommStbAddr = omiManagement.getOmmStbAddr();
                    if (ommStbAddr != null)
                        panelStandbyState.labelState.setTextHtml(UtilLocale.getString("TXT_STANDBY_OMM")+" ("+ommStbAddr+")");
                    else
                        panelStandbyState.labelState.setTextHtml(UtilLocale.getString("TXT_STANDBY_OMM"));
                    
                    // A fresh standby state is read before redrawing. processStandbyState still
                    // needs a health state before it changes the row.
                    ommStbStateType = omiManagement.getOmmStbState();
                    // The loop calls processStandbyState at most once, when it reaches the standby
                    // value; processStandbyState does not use the index.
                    for (int i = 0; i < HealthComponentType.values().length; i++)
                    {
                        if (HealthComponentType.values()[i] == HealthComponentType.standby)
                        {
                            processStandbyState();
                            break;
                        }
                    }
                }
                break;
            }

            // Each open response restarts the uptime display from the uptime the link reports at
            // that moment.
            case RCV_OPEN_RESP:
            {
                //  start uptime timer
                startUpTimer();
                break;
            }

            // After LINK_CLOSED the fields keep their last values until the next RCV_OPEN_RESP
            // restarts the timer.
            case LINK_CLOSED:
            {
                //  stop uptime timer
                stopUpTimer();
                break;
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processCommonDataErrorNotification
     *
     *  Descriptions    : interface method for common data error notifications
     *
     *  Arguments       : dne                       = data notification reason
     *                    commonDataItemEnum        = common data item which has changed
     *                    omiMessage                = error OMI message
     *
     ****************************************************************************************************/
    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum commonDataItemEnum, OmiMessage omiMessage)

    {
    }



    /*****************************************************************************************************
     *
     *  Method          : processCommonDataNotification
     *
     *  Descriptions    : interface method for common data notifications
     *
     *  Arguments       : dne                       = data notification reason
     *                    commonDataItemEnum        = common data item which has changed
     *
     ****************************************************************************************************/
    @Override
    public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum commonDataItemEnum)

    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: "+dne.toString()+","+commonDataItemEnum.toString());

        // Each registered item has its own case. Reads go through commonDataHandler.getData, which
        // throws DataNotAvaillableException when the item has no value.
        switch (commonDataItemEnum)
        {
            case HealthState:
            {
                //  get health state
                try
                {
                    // Replaces the shared health state, then redraws every health row from it
                    // through processHealthState.
                    healthState = (HealthStateClass)commonDataHandler.getData(CommonDataItemEnum.HealthState);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.HealthState.toString());
                }
                catch (DataNotAvaillableException e)
                {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.HealthState.toString()+" failed");
                    // On failure, the previous health state stays in place and no row is redrawn.
                    return;
                }

                processHealthState();
                break;
            }

            case Elin:
            {
                processElinConfig();
                break;
            }

            case SecureSIPCertificateServer:
            {
                processSipCertState();
                break;
            }

            case SecureOMMCertificateServer:
            {
                processOmmCertState();
                break;
            }

            case SecurePROVCertificateServer:
            {
                processProvisioningCertState();
                break;
            }

            case PPFirmwareUpdate:
            {
                //  get PP firmware update settings
                try
                {
                    // The log line reads enable and name, so a successful read must return a
                    // non-null object here.
                    ppFirmwareUpdate = (PPFirmwareUpdateClass)commonDataHandler.getData(CommonDataItemEnum.PPFirmwareUpdate);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.PPFirmwareUpdate.toString()+": enable='"+ppFirmwareUpdate.enable+"', source='"+ppFirmwareUpdate.name+"'");
                }
                catch (DataNotAvaillableException e)
                {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.PPFirmwareUpdate.toString()+" failed");
                    return;
                }

                //  check with health state
                if (!ppFirmwareUpdateInitialized)
                {
                    // From now on processDOAState can use ppFirmwareUpdate. A failed read returns
                    // before this point, so the flag stays false until a read succeeds.
                    ppFirmwareUpdateInitialized = true;
                }

                // Redraws only the download row, which depends on both this setting and the health
                // state.
                for (int i = 0; i < HealthComponentType.values().length; i++)
                {
                    if (HealthComponentType.values()[i] == HealthComponentType.download)
                    {
                        processDOAState(i);
                        break;
                    }
                }

                break;
            }

            case UserDataServer:
            {
                try
                {
                    // Read only for logging; no row changes here.
                    UserDataServerClass userDataServer = (UserDataServerClass)commonDataHandler.getData(CommonDataItemEnum.UserDataServer);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.UserDataServer.toString()+"="+userDataServer);
                }
                catch (DataNotAvaillableException e)
                {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.UserDataServer+" failed");
                }
                break;
            }

            case DbTransferState:
            {
                //  process DB transfer state
                DbTransferStateClass dbTransferStateClass = null;
                try
                {
                    dbTransferStateClass = (DbTransferStateClass)commonDataHandler.getData(CommonDataItemEnum.DbTransferState);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DbTransferState.toString()+"="+dbTransferStateClass);
                }
                catch (DataNotAvaillableException e)
                {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DbTransferState+" failed");
                    return;
                }

                // Only a finished automatic or manual backup with a non-empty lastupd stores a
                // success message. Other selections, unfinished states or a missing timestamp
                // leave both messages as they were.
                if ((((dbTransferStateClass.select == DbTransferStateSelectType.automaticBackup) ||
                      (dbTransferStateClass.select == DbTransferStateSelectType.manualBackup)) &&
                      (dbTransferStateClass.state == DbTransferStateType.finished)) &&
                    ((dbTransferStateClass.lastupd != null) && !dbTransferStateClass.lastupd.isEmpty()))
                {
                    //  set successfull text for DB export
                    if (dbTransferStateClass.select == DbTransferStateSelectType.automaticBackup)
                    {
                        // lastupd fills the pattern's placeholder. A later success of the same
                        // kind overwrites the earlier message, so only the latest automatic and
                        // latest manual export are kept.
                        lastAutoDBExportMsg = String.format(UtilLocale.getString("TXT_DB_EXPORT_AUTO_WRITTEN_SUCCESSFULLY_ON_*"), dbTransferStateClass.lastupd);
                    }
                    else
                    if (dbTransferStateClass.select == DbTransferStateSelectType.manualBackup)
                    {
                        lastManualDBExportMsg = String.format(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_WRITTEN_SUCCESSFULLY_ON_*"), dbTransferStateClass.lastupd);
                    }

                    // The tooltip is refreshed only while the DB transfer row is OK, because at
                    // other severities that tooltip shows the failure reason.
                    if ((healthState != null) &&
                        (healthState.severity[HealthComponentType.dbTransfer.ordinal()] == SeverityType.OK))
                    {
                        //  set new tooltip text
                        setDbTransferToolTipText();
                    }
                }

                //  also refresh SIP certificate server state
                processSipCertState();
                break;
            }

            case MOMControlState:
            {
                processMOMConnectionState();
                break;
            }

            // Supplicant falls through to SupplicantCertificate, since both the enable flag and
            // the certificate data feed the same decision.
            case Supplicant:
            {
            }
            case SupplicantCertificate:
            {
                processSuplicantCertificate();
                break;
            }

            case SupplicantCertificateServer:
            {
                processSupplicantCertState();
                break;
            }
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processSuplicantCertificate
     *
     *  Description     : process 802.1x certificate server configuration and state
     *
     ****************************************************************************************************/
    private void processSuplicantCertificate()

    {
        CertificateClass cc = null;
        boolean existConfig = false;
        
        // The 802.1x row is active when the Supplicant item is true, or when it is false but a
        // complete certificate configuration exists. A missing Supplicant item counts as false.
        Boolean enable = false;
        try
        {
            enable = (Boolean)commonDataHandler.getData(CommonDataItemEnum.Supplicant);
        }
        catch (DataNotAvaillableException e)
        {
            enable = false;
        }

        if ( !enable )
        {
            try
            {
                // The certificate configuration is checked only when the supplicant is not
                // enabled. A missing item leaves cc null, which counts as not configured.
                cc = (CertificateClass)commonDataHandler.getData(CommonDataItemEnum.SupplicantCertificate);
            }
            catch (DataNotAvaillableException e)
            {
            }

            // Complete means at least one trusted certificate, one local certificate, one private
            // key and a non-empty identity. For example, 2 trusted, 1 local and 0 keys counts as
            // not configured.
            if ((cc != null) && (cc.nTrustedCertificates > 0) && (cc.nLocalCertificates > 0) &&
                (cc.nPrivateKeys > 0) && !cc.identity.isEmpty())
            {
                existConfig = true;
            }
        }

        // An active row gets the supplicant health severity and reason. Otherwise the row shows
        // inactive with a not-configured tooltip.
        if ( enable || existConfig )
        {
            //  process state
            processDefaultState(HealthComponentType.supplicant.ordinal());
        }
        else
        {
            //  Supplicant inactive
            panelSupplicantState.labelStateValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            panelSupplicantState.labelStateValue.setToolTipText(UtilLocale.getString("TXT_NOT_CONFIGURED"));
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processPpUserSummaryNotification
     *
     *  Description     : notification for PPUserSummary
     *
     *  Arguments       : ppUserSummaryClass = PpUserSummaryClass
     *
     ****************************************************************************************************/
    @Override
    public void processPpUserSummaryNotification(PpUserSummaryClass ppUserSummaryClass)

    {
        //  if there is at least one user configured with a monitoring profile -> show UMO label
        if ((ppUserSummaryClass.nMonitoringModeActive + ppUserSummaryClass.nMonitoringModePassive) > 0)
        {
            // With monitoring users, for example 1 active and 0 passive, the UMO row is appended
            // to the features column. Container.add first removes a component from its current
            // parent, so repeated notifications move the row to the end rather than adding it
            // twice.
            panelOverviewFeatures.add(getPanelUMOState());
            panelOverviewFeatures.updateUI();
        }
        else
        {
            // With no monitoring users the row is removed; removing a row that is not in the
            // column leaves the column unchanged. updateUI is called after either change.
            panelOverviewFeatures.remove(getPanelUMOState());
            panelOverviewFeatures.updateUI();
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : processPpUserSummaryErrorNotification
     *
     *  Description     : error notification for PPUserSummary
     *
     *  Arguments       : omiMessage = OMI message with error
     *
     ****************************************************************************************************/
    @Override
    public void processPpUserSummaryErrorNotification(OmiMessage omiMessage)

    {

    }



    /*****************************************************************************************************
     *
     *  Method		    : componentActivated
     *
     *  Descriptions	: interface method if all components registered can be activated
     *
     *  Arguments	    : component = object with registered activation notification
     *
     ****************************************************************************************************/
    @Override
    public void componentActivated(Component component)

    {
        // Starts requests on the four summary handlers. The conference handler is not activated
        // here.
        rfpSummaryHandler.activateRequest();
        ppUserSummaryHandler.activateRequest();
        ppDevSummaryHandler.activateRequest();
        siteSummaryHandler.activateRequest();

        // The SIP certificate row is added on the first activation only and stays afterwards;
        // componentDeactivated does not remove it.
        if ( !panelSIPCertHealthstateActive )
        {
            panelSIPCertHealthstateActive = true;
            panelOverviewFeatures.add(getPanelSipCertState());
            panelOverviewFeatures.updateUI();
        }
    }



    /*****************************************************************************************************
     *
     *  Method          : componentDeactivated
     *
     *  Descriptions    : interface method if all components registered must be deactivated
     *
     ****************************************************************************************************/
    @Override
    public void componentDeactivated()

    {
        // Stops requests on the same four handlers that componentActivated started. The rows and
        // the uptime timer are left as they are.
        rfpSummaryHandler.deactivateRequest();
        ppUserSummaryHandler.deactivateRequest();
        ppDevSummaryHandler.deactivateRequest();
        siteSummaryHandler.deactivateRequest();
    }
}
