/*
 * Main Swing window of a management client: it logs in to a remote system over an OmiManagement
 * link, then builds configuration, monitoring and planning navigation trees whose entries open
 * data panels. Handlers and panels are built lazily by getters that cache them in fields, so the
 * first call wires each panel to the shared link and to the data handlers it depends on. Link
 * events arrive in processManagementEvent: an open response starts data downloads and builds the
 * navigation panels, while failed logins, a lost link or exceptions lead to login, reconnect or
 * error dialogs. Static fields hold the connection parameters, filled from the command line or the
 * login dialog, and let other classes reach the frame and a few shared objects.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.conferenceroom.ConferenceRoomMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilText;
import com.ralvinix.oamp.pp.PpConfigMainPanel;
import com.ralvinix.oamp.pp.PpDevConfigMainPanel;
import com.ralvinix.oamp.pp.PpDevMonitorMainPanel;
import com.ralvinix.oamp.pp.PpMonitorMainPanel;
import com.ralvinix.oamp.pp.PpUserConfigMainPanel;
import com.ralvinix.oamp.pp.PpUserMonitorMainPanel;
import com.ralvinix.oamp.rfp.RfpCapturePanel;
import com.ralvinix.oamp.rfp.RfpConfigMainPanel;
import com.ralvinix.oamp.rfp.RfpExportPanel;
import com.ralvinix.oamp.rfp.RfpImportPanel;
import com.ralvinix.oamp.rfp.RfpMonitorMainPanel;
import com.ralvinix.oamp.rfp.RfpPlacementImgMgmtPanel;
import com.ralvinix.oamp.rfp.RfpPlacementTablePanel;
import com.ralvinix.oamp.rfp.RfpPlacementViewPanel;
import com.ralvinix.oamp.rfp.RfpSyncView;
import com.ralvinix.oamp.rfp.RfpSyncViewPanel;
import com.ralvinix.oamp.rfp.RfpTreeView;
import com.ralvinix.oamp.rfpquality.RfpIpQualityPanel;
import com.ralvinix.oamp.rfpquality.RfpMediaStreamQualityPanel;
import com.ralvinix.oamp.rfpquality.RfpSyncQualityPanel;
import com.ralvinix.oamp.rfpstatistic.RfpStatisticPanel;
import com.ralvinix.oamp.site.SiteMainPanel;
import com.ralvinix.oamp.statistic.SysStatisticPanel;
import com.ralvinix.oamp.system.SystemAccountMainPanel;
import com.ralvinix.oamp.system.SystemAdvancedSettingsPanel;
import com.ralvinix.oamp.system.SystemDataMgmtPanel;
import com.ralvinix.oamp.system.SystemEventLogMainPanel;
import com.ralvinix.oamp.system.SystemLicensePanel;
import com.ralvinix.oamp.system.SystemMaintenancePanel;
import com.ralvinix.oamp.system.SystemProvisioningPanel;
import com.ralvinix.oamp.system.SystemSIPPanel;
import com.ralvinix.oamp.system.SystemSettingsPanel;
import com.ralvinix.oamp.system.SystemStatusPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatAlarmTriggerMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatCorpDirMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatDigitTreatmentMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatDirectoryMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatFACPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatGeneralPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatPpProfilesMainPanel;
import com.ralvinix.oamp.systemfeatures.SysFeatXMLApplicationMainPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilGeneralBooleanSettings;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.oamp.util.UtilWarnings;
import com.ralvinix.oamp.wlan.WlanClientMainPanel;
import com.ralvinix.oamp.wlan.WlanProfileMainPanel;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.CipherSuitesHandler;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataRecord;
import com.ralvinix.omilib.PpDevSummaryHandler;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpUserByNumberHandler;
import com.ralvinix.omilib.PpUserSummaryHandler;
import com.ralvinix.omilib.RfpCaptureHandler;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.SWManagementHandler;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.SiteSummaryHandler;
import com.ralvinix.omilib.SystemUpdateTriggerHandler;
import com.ralvinix.omilib.VersionHandler;
import com.ralvinix.omilib.WLANClientMonitoring;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.XMLApplicationHandler;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.style.RalvinixTree;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.BitSet;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class GuiMain extends JFrame implements OmiManagementEventInterface, CommonDataHandler.CommonDataNotificationInterface,
    ComponentListener {
    public static final boolean USE_LICENSE_SERVER = false;

    @SuppressWarnings(value = "SE_TRANSIENT_FIELD_NOT_RESTORED")
    private static final long serialVersionUID = 1L;
    /**
     * Static so other classes can reach the status bar through getGuiStatusBarObject; it is
     * created lazily by getGuiStatusBar, first from inside getOmiManagement.
     */
    private static GuiStatusBar guiStatusBar = null;
    /**
     * The link to the remote system, built by the first getOmiManagement call and released in
     * exitApplication; static so getOmiManagementObject can hand it out without a frame reference.
     */
    @SuppressWarnings({"StaticVariableMayNotBeInitialized", "StaticVariableUsedBeforeInitialization"})
    private static OmiManagement omiManagement = null;
    /**
     * The frame itself, assigned in the constructor before initialize runs, so getGuiMainObject
     * works while the window is still being built.
     */
    @SuppressWarnings({"StaticVariableMayNotBeInitialized", "StaticVariableUsedBeforeInitialization"})
    private static GuiMain guiMain = null;
    /**
     * Built once by getCommonDataHandler and shared by the status bar and most panels; the frame
     * registers on it for the system name and client info items.
     */
    private static CommonDataHandler commonDataHandler = null;
    private static GuiSpyConsole spyConsole = null;
    /**
     * Spy file output, created by getSpyFile from spyFileName, closed in exitApplication and asked
     * for its path by both exception dialogs.
     */
    private static GuiSpyFile spyFile = null;
    private RalvinixScrollPane guiMainScrollPane = null;
    private RalvinixPanel guiMainPanel = null;
    private RalvinixPanel guiTopPanel = null;
    private RalvinixPanel guiBottomPanel = null;
    private GuiMenuBar guiMenuBar = null;
    private GuiToolBar guiToolBar = null;
    private GuiInfoConsole guiInfoConsole = null;
    private RalvinixSplitPane guiMainSplitPane = null;
    /**
     * Panel fields start null and are filled on first use by their getters, then reused; paired
     * Config/Monitor fields hold separate instances for the two navigation trees.
     */
    private PpConfigMainPanel ppConfigMainPanel = null;
    private PpMonitorMainPanel ppMonitorMainPanel = null;
    private PpUserMonitorMainPanel ppUserMonitorMainPanel = null;
    private PpUserConfigMainPanel ppUserConfigMainPanel = null;
    private PpDevConfigMainPanel ppDevConfigMainPanel = null;
    private PpDevMonitorMainPanel ppDevMonitorMainPanel = null;
    private RfpConfigMainPanel rfpConfigMainPanel = null;
    private RfpMonitorMainPanel rfpMonitorMainPanel = null;
    private RfpPlacementTablePanel rfpPlacementMainPanel = null;
    private RfpPlacementImgMgmtPanel rfpPlacementImgMgmtPanel = null;
    private SystemStatusPanel systemStatusPanel = null;
    private SystemSettingsPanel systemConfigSettingsPanel = null;
    private SystemSettingsPanel systemMonitorSettingsPanel = null;
    private SystemAdvancedSettingsPanel systemConfigSettingsPanelAdvanced = null;
    private SystemAdvancedSettingsPanel systemMonitorSettingsPanelAdvanced = null;
    private SystemProvisioningPanel systemConfigProvisioningPanel = null;
    private SystemProvisioningPanel systemMonitorProvisioningPanel = null;
    private SystemSIPPanel systemConfigSIPPanel = null;
    private SystemSIPPanel systemMonitorSIPPanel = null;
    private SystemAccountMainPanel systemConfigAccountPanel = null;
    private SystemAccountMainPanel systemMonitorAccountPanel = null;
    private SystemDataMgmtPanel systemConfigDataMgmtPanel = null;
    private SystemDataMgmtPanel systemMonitorDataMgmtPanel = null;
    private SystemMaintenancePanel systemConfigMaintenancePanel = null;
    private SystemMaintenancePanel systemMonitorMaintenancePanel = null;
    private SystemEventLogMainPanel systemEventLogPanel = null;
    private SysStatisticPanel sysStatisticPanel = null;
    private SiteMainPanel siteConfigMainPanel = null;
    private SiteMainPanel siteMonitorMainPanel = null;
    private RfpStatisticPanel rfpStatisticPanel = null;
    private RfpSyncView rfpSyncView = null;
    private RfpPlacementViewPanel rfpPlacementView = null;
    private RfpIpQualityPanel rfpIpQualityPanel = null;
    private RfpMediaStreamQualityPanel rfpMediaStreamQualityPanel = null;
    private RfpSyncQualityPanel rfpSyncQualityPanel = null;
    private SysFeatGeneralPanel sysFeatConfigGeneralPanel = null;
    private SysFeatGeneralPanel sysFeatMonitorGeneralPanel = null;
    private SysFeatFACPanel sysFeatConfigFACPanel = null;
    private SysFeatFACPanel sysFeatMonitorFACPanel = null;
    private SysFeatAlarmTriggerMainPanel sysFeatConfigAlarmTriggerPanel = null;
    private SysFeatAlarmTriggerMainPanel sysFeatMonitorAlarmTriggerPanel = null;
    private SysFeatDigitTreatmentMainPanel sysFeatConfigDigitTreatmentPanel = null;
    private SysFeatDigitTreatmentMainPanel sysFeatMonitorDigitTreatmentPanel = null;
    private SysFeatCorpDirMainPanel sysFeatConfigCorpDirPanel = null;
    private SysFeatCorpDirMainPanel sysFeatMonitorCorpDirPanel = null;
    private SysFeatDirectoryMainPanel sysFeatConfigDirectoryPanel = null;
    private SysFeatDirectoryMainPanel sysFeatMonitorDirectoryPanel = null;
    private SysFeatXMLApplicationMainPanel sysFeatConfigXMLAppPanel = null;
    private SysFeatXMLApplicationMainPanel sysFeatMonitorXMLAppPanel = null;
    private SysFeatPpProfilesMainPanel sysFeatConfigPpProfilesPanel = null;
    private SysFeatPpProfilesMainPanel sysFeatMonitorPpProfilesPanel = null;
    private RfpCapturePanel rfpCapturePanel = null;
    private RfpImportPanel rfpImportPanel = null;
    private RfpExportPanel rfpExportPanel = null;
    private SystemLicensePanel systemConfigLicensePanel = null;
    private SystemLicensePanel systemMonitorLicensePanel = null;
    private GuiEulaDlg eulaDlg = null;
    private GuiChangePasswordDlg guiChangePasswordDlg = null;
    /**
     * One navigation panel per toolbar view; LinkClosedAction sets all three back to null on
     * reconnect, so the next open response builds fresh trees.
     */
    private GuiNavigationPanel guiNavPanelConfig = null;
    private GuiNavigationPanel guiNavPanelMonitoring = null;
    private GuiNavigationPanel guiNavPanelPlanning = null;
    /**
     * Connection parameters, set by the command line or read back from every login dialog; a null
     * ommPort selects the OmiManagement overloads that take no port.
     */
    private static String ommIpAddress = null;
    private static Integer ommPort = null;
    private static String ommUserName = null;
    private static String ommPassword = null;
    private PpDataHandler ppDataHandler = null;
    private PpUserByNumberHandler ppUserByNumberHandler = null;
    private RfpDataHandler rfpDataHandler = null;
    private RfpQualityHandler rfpQualityHandler = null;
    private RfpCaptureHandler rfpCaptureHandler = null;
    private EventLogMonitoringHandler eventLogMonitoringHandler = null;
    private VersionHandler versionHandler = null;
    private SWManagementHandler swManagementHandler = null;
    private SystemUpdateTriggerHandler systemUpdateTriggerHandler = null;
    private SiteDataHandler siteDataHandler = null;
    private WLANProfileHandler wlanProfileHandler = null;
    private WLANClientMonitoring wlanClientMonitoring = null;
    private AlarmTriggerHandler alarmTriggerHandler = null;
    private DigitTreatmentHandlerExpanded digitTreatmentHandler = null;
    private LDAPDataHandler ldapDataHandler = null;
    private XMLApplicationHandler xmlApplicationHandler = null;
    private CorpDirDataHandler corpDirDataHandler = null;
    private CorporateDirectoryHandler corporateDirectoryHandler = null;
    private AccountDataHandler accountDataHandler = null;
    /**
     * Static so getPpProfilesHandlerObject can expose it; it stays null until a feature profile
     * panel is first requested.
     */
    private static PpProfilesHandler ppProfilesHandler = null;
    private RfpTreeView rfpTreeView = null;
    /**
     * True while LinkClosedAction shows its reconnect question, so another queued run that
     * executes during the modal dialog skips opening a second one.
     */
    private boolean reconnectDialogOpen = false;
    private ConferenceRoomMainPanel conferenceRoomConfigMainPanel = null;
    private ConferenceRoomMainPanel conferenceRoomMonitorMainPanel = null;
    private ConferenceRoomHandler conferenceRoomHandler = null;
    /**
     * Set once an exception is shutting the application down; later calls to either exception
     * dialog method return at once.
     */
    private boolean uncaughtExceptionThrown = false;
    private RfpSummaryHandler rfpSummaryHandler = null;
    private PpUserSummaryHandler ppUserSummaryHandler = null;
    private PpDevSummaryHandler ppDevSummaryHandler = null;
    private SiteSummaryHandler siteSummaryHandler = null;
    private WlanProfileMainPanel wlanProfileConfigMainPanel = null;
    private WlanProfileMainPanel wlanProfileMonitorMainPanel = null;
    private WlanClientMainPanel wlanClientMainPanel = null;
    /**
     * Becomes true with the first open response and is then passed as the isReconnect flag of
     * every later login dialog, which prefills the password.
     */
    private boolean wasConnected = false;
    /**
     * Set on LINK_CLOSED and cleared by the next open response; the open-response handling checks
     * it after its modal dialogs to stop setting up a link that has gone.
     */
    private boolean link_closed_received = false;
    private CipherSuitesHandler cipherSuitesHandler = null;
    private static boolean cmdLineLogin = false; // true: login without dialog
    private static String spyFileName = null; // not null: add spy text output to file, parameter=filename
    /**
     * Set by -a/--axi; initSpy enables the protocol messages after all stored spy settings have
     * been applied, so the option wins over the preferences.
     */
    private static boolean axiSpyCmdLine = false;

    /**
     * Selects which tree a paired getter serves; those getters test only for GUI_NAV_PANEL_CONFIG,
     * so GUI_NAV_PANEL_MONITOR and GUI_NAV_PANEL_PLANNING both receive the monitor instance.
     */
    public static enum GuiNavPanelTypeEnum {
        GUI_NAV_PANEL_CONFIG, GUI_NAV_PANEL_MONITOR, GUI_NAV_PANEL_PLANNING
    }

	/**
	 * Returns the frame assigned in the constructor, or null before any GuiMain has been
	 * constructed.
	 */
	public static GuiMain getGuiMainObject() {
        return guiMain;
    }

    /**
     * Returns the link without creating it, so it is null until getOmiManagement has run once.
     */
    public static OmiManagement getOmiManagementObject() {
        return omiManagement;
    }


    public static PpProfilesHandler getPpProfilesHandlerObject() {
        return ppProfilesHandler;
    }

    public static GuiStatusBar getGuiStatusBarObject() {
        return guiStatusBar;
    }

	public static CommonDataHandler getMainCommonDataHandler() {
        return commonDataHandler;
    }

    /**
     * Shows the login dialog and copies its four values back into the static connection fields,
     * which connect and later events then use. On a reconnect the dialog gets the stored password
     * and the two bad-field flags are replaced by false; otherwise the password starts as null and
     * both flags are passed through.
     */
    private void showLoginDialog(String errorMessage, boolean isReconnect, boolean badUserName, boolean badPassword) {
        GuiLoginDlg loginDlg = null;
        if (isReconnect == true)
            loginDlg = new GuiLoginDlg(this, errorMessage, ommIpAddress, ommPort, ommUserName, ommPassword, isReconnect, false, false);
        else
            loginDlg = new GuiLoginDlg(this, errorMessage, ommIpAddress, ommPort, ommUserName, null, isReconnect, badUserName, badPassword);
        // The fields are read as soon as setVisible returns, so they take whatever values the
        // dialog holds at that moment.
        loginDlg.setVisible(true);
        ommIpAddress = loginDlg.GetOmmIpAddress();
        ommPort = loginDlg.GetOmmPort();
        ommUserName = loginDlg.GetOmmUserName();
        ommPassword = loginDlg.GetOmmPassword();
    }

	/**
	 * Builds the link on the first call and returns the cached one afterwards; unless --login
	 * supplied the credentials, the login dialog comes first. The field is assigned before
	 * getGuiStatusBar is called because the status bar needs the common data handler, whose getter
	 * calls getOmiManagement again; with the field already set, that nested call returns this link
	 * instead of building a second one.
	 */
	private OmiManagement getOmiManagement() {
        if (omiManagement == null) {
            if (cmdLineLogin == false) showLoginDialog(null, false, false, false);

            // A null port, as when neither the command line nor the dialog gave one, selects the
            // constructor without a port; the busy text then shows the address alone, otherwise
            // address and port joined by a colon.
            if (ommPort == null) {
                omiManagement = new OmiManagement(ommIpAddress, ommUserName, ommPassword, true, true);
                getGuiStatusBar().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress);
            } else {
                omiManagement = new OmiManagement(ommIpAddress, ommUserName, ommPassword, true, true, ommPort);
                getGuiStatusBar().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress+":"+ommPort.toString());
            }

            // Registering the frame routes link events to processManagementEvent; startOMI at the
            // end of initialize is what starts the link.
            omiManagement.registerManagementEventListener(this);
            // The link is shown as down until the open response arrives.
            getGuiStatusBar().showLinkState(false, null);
            // Paired with the generateInternalEventLinkReady call at the end of the RCV_OPEN_RESP
            // case.
            omiManagement.useInternalEventLinkReady();
        }
		return(omiManagement);
	}

	/**
	 * Creates the Pp data handler and, in the same step, ppUserByNumberHandler, which has no
	 * getter of its own; code that reads that field must call this method first.
	 */
	private PpDataHandler getPpDataHandler() {
		if (ppDataHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            ppDataHandler = new PpDataHandler(omiManagement);
            // Unlike the other GuiUtilText setup calls here, this one receives the link.
            GuiUtilText.setPpGuiValues(omiManagement);
            ppUserByNumberHandler = new PpUserByNumberHandler(omiManagement);
		}
		return(ppDataHandler);
	}

	/**
	 * The Rfp data handler is built on the site data handler, so getSiteDataHandler runs first and
	 * may create it.
	 */
	private RfpDataHandler getRfpDataHandler() {
		if (rfpDataHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            rfpDataHandler = new RfpDataHandler(omiManagement, getSiteDataHandler());
            GuiUtilText.setRfpGuiValues();
		}
		return(rfpDataHandler);
	}

	/**
	 * Built on the Rfp data handler, which is created first if it does not exist yet; the three
	 * quality panels share this one instance.
	 */
	private RfpQualityHandler getRfpQualityHandler() {
		if (rfpQualityHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            rfpQualityHandler = new RfpQualityHandler(omiManagement, getRfpDataHandler());
            GuiUtilText.setRfpQualityGuiValues();
		}
		return(rfpQualityHandler);
	}

    /**
     * Used only by the capture panel, together with the common and Rfp data handlers.
     */
    private RfpCaptureHandler getRfpCaptureHandler() {
        if (rfpCaptureHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            rfpCaptureHandler = new RfpCaptureHandler(omiManagement);
            GuiUtilText.setRfpCaptureGuiValues();
        }
        return(rfpCaptureHandler);
    }

    /**
     * One instance for the whole process; the false argument is fixed for it, and it backs the
     * status bar, most panels and the frame's own notifications.
     */
    private CommonDataHandler getCommonDataHandler() {
		if (commonDataHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

			commonDataHandler = new CommonDataHandler(omiManagement, false);
        }
		return(commonDataHandler);
	}

	/**
	 * Feeds the event log panel, which appears only in the monitoring tree.
	 */
	private EventLogMonitoringHandler getEventLogMonitoringHandler() {
		if (eventLogMonitoringHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            eventLogMonitoringHandler = new EventLogMonitoringHandler(omiManagement);
            GuiUtilText.setEventLogGuiValues();
        }
		return(eventLogMonitoringHandler);
	}

	/**
	 * The menu bar takes this handler, so it is built while the content pane is assembled;
	 * RCV_OPEN_RESP later asks it for the versions.
	 */
	private VersionHandler getVersionHandler() {
		if (versionHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            versionHandler = new VersionHandler(omiManagement);
        }
		return(versionHandler);
	}

	/**
	 * Used by both system settings panels.
	 */
	private SWManagementHandler getSWManagementHandler() {
		if (swManagementHandler == null) {
			final OmiManagement omiManagement = getOmiManagement();

            swManagementHandler = new SWManagementHandler(omiManagement);
        }
		return(swManagementHandler);
	}

    /**
     * Shared by the config and monitor provisioning panels.
     */
    private SystemUpdateTriggerHandler getSystemUpdateTriggerHandler() {
        if (systemUpdateTriggerHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            systemUpdateTriggerHandler = new SystemUpdateTriggerHandler(omiManagement);
        }
        return(systemUpdateTriggerHandler);
    }

    /**
     * Depends only on the link; the Rfp data handler, the site panels, the import panel, the tree
     * view and the config digit treatment panel all take it.
     */
    private SiteDataHandler getSiteDataHandler() {
        if (siteDataHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            siteDataHandler = new SiteDataHandler(omiManagement);
            GuiUtilText.setSiteGuiValues();
        }
        return(siteDataHandler);
    }

    /**
     * Shared by the Rfp config panel and both WLAN profile panels.
     */
    private WLANProfileHandler getWLANProfileHandler() {
        if (wlanProfileHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            wlanProfileHandler = new WLANProfileHandler(omiManagement);
            GuiUtilText.setWlanGuiValues();
        }
        return(wlanProfileHandler);
    }

    /**
     * Needs the Rfp data handler as well as the link; note that the handler comes before the link
     * in this constructor.
     */
    private WLANClientMonitoring getWLANClientMonitoring() {
        if (wlanClientMonitoring == null) {
            final OmiManagement omiManagement = getOmiManagement();

            wlanClientMonitoring = new WLANClientMonitoring(getRfpDataHandler(), omiManagement);
            GuiUtilText.setWlanClientMonitoringGuiValues();
        }
        return(wlanClientMonitoring);
    }

    /**
     * Shared by the config and monitor alarm trigger panels together with the common data handler.
     */
    private AlarmTriggerHandler getAlarmTriggerHandler() {
        if (alarmTriggerHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            alarmTriggerHandler = new AlarmTriggerHandler(omiManagement);
            GuiUtilText.setAlarmTriggerGuiValues();
        }
        return(alarmTriggerHandler);
    }

    /**
     * Shared by both digit treatment panels; only the config one also gets the site data handler.
     */
    private DigitTreatmentHandlerExpanded getDigitTreatmentHandler() {
        if (digitTreatmentHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            digitTreatmentHandler = new DigitTreatmentHandlerExpanded(omiManagement);
            GuiUtilText.setDigitTreatmentGuiValues();
        }
        return(digitTreatmentHandler);
    }

    /**
     * The service3rd flag matters only on the first call; later calls return the cached handler
     * whatever they pass, and the one call here passes false.
     */
    private LDAPDataHandler getLDAPDataHandler(boolean service3rd) {
        if (ldapDataHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            ldapDataHandler = new LDAPDataHandler(omiManagement, service3rd);
            GuiUtilText.setLDAPGuiValues();
        }
        return(ldapDataHandler);
    }

    /**
     * Shared by both XML application panels and by the corp dir data handler.
     */
    private XMLApplicationHandler getXMLApplicationHandler() {
        if (xmlApplicationHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            xmlApplicationHandler = new XMLApplicationHandler(omiManagement);
            GuiUtilText.setXMLApplicationGuiValues();
        }
        return(xmlApplicationHandler);
    }

    /**
     * Stored in a static field so getPpProfilesHandlerObject can expose it to other classes.
     */
    private PpProfilesHandler getPpProfilesHandler() {
        if (ppProfilesHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            ppProfilesHandler = new PpProfilesHandler(omiManagement);
            GuiUtilText.setPpProfilesGuiValues();
        }
        return(ppProfilesHandler);
    }

    /**
     * Creating this handler also creates the LDAP handler, with service3rd false, and the XML
     * application handler when they do not exist yet.
     */
    private CorpDirDataHandler getCorpDirDataHandler() {
        if (corpDirDataHandler == null) {
            corpDirDataHandler = new CorpDirDataHandler(getOmiManagement(), getLDAPDataHandler(false), getXMLApplicationHandler());
            GuiUtilText.setCorpDirGuiValues();
        }
        return(corpDirDataHandler);
    }

    /**
     * Feeds both directory panels; it needs nothing but the link.
     */
    private CorporateDirectoryHandler getCorporateDirectoryHandler() {
        if (corporateDirectoryHandler == null) {
            corporateDirectoryHandler = new CorporateDirectoryHandler(getOmiManagement());
            GuiUtilText.setDirectoryGuiValues();
        }
        return(corporateDirectoryHandler);
    }

    /**
     * Used by both account panels and by every new change-password dialog.
     */
    private AccountDataHandler getAccountDataHandler() {
        if (accountDataHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            accountDataHandler = new AccountDataHandler(omiManagement);
            GuiUtilText.setAccountGuiValues();
        }
        return(accountDataHandler);
    }

    /**
     * Creates the handler only when the open response reports the conference attribute; otherwise
     * it returns the field as it stands, which is null unless an earlier call created it.
     */
    private ConferenceRoomHandler getConferenceRoomHandler() {
        if (true == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
            if (conferenceRoomHandler == null) {
                final OmiManagement omiManagement = getOmiManagement();

                conferenceRoomHandler = new ConferenceRoomHandler(omiManagement);
                GuiUtilText.setConferenceRoomGuiValues();
            }
        }
        return(conferenceRoomHandler);
    }

    /**
     * The summary handlers are each built once; the Rfp and Pp user ones feed the status and
     * license panels, the Pp device one the status panel, and the site one the status and config
     * settings panels.
     */
    private RfpSummaryHandler getRfpSummaryHandler() {
        if (rfpSummaryHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            rfpSummaryHandler = new RfpSummaryHandler(omiManagement);
        }
        return(rfpSummaryHandler);
    }

    private PpUserSummaryHandler getPpUserSummaryHandler() {
        if (ppUserSummaryHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            ppUserSummaryHandler = new PpUserSummaryHandler(omiManagement);
        }
        return(ppUserSummaryHandler);
    }

    private PpDevSummaryHandler getPpDevSummaryHandler() {
        if (ppDevSummaryHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            ppDevSummaryHandler = new PpDevSummaryHandler(omiManagement);
        }
        return(ppDevSummaryHandler);
    }

    private SiteSummaryHandler getSiteSummaryHandler() {
        if (siteSummaryHandler == null) {
            final OmiManagement omiManagement = getOmiManagement();

            siteSummaryHandler = new SiteSummaryHandler(omiManagement);
        }
        return(siteSummaryHandler);
    }

    /**
     * Feeds both advanced settings panels.
     */
    private CipherSuitesHandler getCipherSuitesHandler() {
        if (cipherSuitesHandler == null) {
            cipherSuitesHandler = new CipherSuitesHandler(getOmiManagement());
        }
        return(cipherSuitesHandler);
    }

    /**
     * The toolbar receives the split pane at construction; the same pane later receives the
     * navigation panels.
     */
    private GuiToolBar getGuiToolBar() {
        if (guiToolBar == null) {
            guiToolBar = new GuiToolBar(getGuiMainSplitPane());
        }
        return(guiToolBar);
    }

    /**
     * Building the menu bar builds the version handler, which calls getOmiManagement, so during
     * initialize the first call here is where the link, and without --login the login dialog, is
     * set up.
     */
    private GuiMenuBar getGuiMenuBar() {
		if (guiMenuBar == null) {
			guiMenuBar = new GuiMenuBar(getVersionHandler());
		}
		return(guiMenuBar);
	}
	
	/**
	 * The status bar takes the common data handler; this getter is first reached from inside
	 * getOmiManagement, once the link field is set.
	 */
	private GuiStatusBar getGuiStatusBar() {
		if (guiStatusBar == null) {
			guiStatusBar = new GuiStatusBar(getCommonDataHandler());
		}
		return(guiStatusBar);
	}
	
	private GuiInfoConsole getGuiInfoConsole() {
		if (guiInfoConsole == null) {
			guiInfoConsole = new GuiInfoConsole();
		}
		return(guiInfoConsole);
	}
	
	/**
	 * Returns a new GuiDefaultPanel on every call, not a cached one; the split pane gets one for
	 * each side until a navigation panel replaces the left one.
	 */
	private RalvinixPanel getGuiDefaultPanel(boolean rightPanel) {
		RalvinixPanel result = new GuiDefaultPanel(rightPanel);
		return(result);
	}

    /**
     * Console spy window, created once and given the company icon; initialize attaches it as a spy
     * output only in private production builds.
     */
    public static GuiSpyConsole getSpyConsole() {
        if (spyConsole == null) {
            RalvinixCommon ralvinixCommon = new RalvinixCommon();
            spyConsole = new GuiSpyConsole();
            spyConsole.setIconImage(ralvinixCommon.getCompanyIcon().getImage());
        }
        return(spyConsole);
    }

    /**
     * spyFileName must be known before the first call; main processes the command line before the
     * frame, and so this file, is created. Without -f the name is null.
     */
    public static GuiSpyFile getSpyFile() {
        if (spyFile == null) {
            spyFile = new GuiSpyFile(spyFileName);
        }
        return(spyFile);
    }

    /**
     * Builds a new dialog on every call and stores it in guiChangePasswordDlg, where
     * LinkClosedAction looks for it to hide it.
     */
    private GuiChangePasswordDlg getGuiChangePasswordDlg() {
        guiChangePasswordDlg = new GuiChangePasswordDlg(getAccountDataHandler());
        return(guiChangePasswordDlg);
    }

    /**
     * Toolbar on the left, menu bar filling the rest of the top strip.
     */
    private RalvinixPanel getGuiTopPanel() {
		if (guiTopPanel == null) {
			guiTopPanel = new RalvinixPanel();
			guiTopPanel.setLayout(new BorderLayout());
			guiTopPanel.add(getGuiToolBar(), BorderLayout.WEST);
			guiTopPanel.add(getGuiMenuBar(), BorderLayout.CENTER);
		}
		return(guiTopPanel);
	}
	
	/**
	 * Preferred size of 1004 by 140 pixels for the bottom strip, with the info console above the
	 * status bar.
	 */
	private RalvinixPanel getGuiBottomPanel() {
		if (guiBottomPanel == null) {
			guiBottomPanel = new RalvinixPanel();
			guiBottomPanel.setPreferredSize(new Dimension(1004, 140));
			guiBottomPanel.setLayout(new BorderLayout());
			guiBottomPanel.add(getGuiInfoConsole(), BorderLayout.CENTER);
			guiBottomPanel.add(getGuiStatusBar(), BorderLayout.SOUTH);
		}
		return(guiBottomPanel);
	}

    /**
     * Shown only in the monitoring tree, and only with Monitoring permission.
     */
    private SysStatisticPanel getSysStatisticPanel() {
        if (sysStatisticPanel == null) {
            sysStatisticPanel = new SysStatisticPanel();
        }
        return(sysStatisticPanel);
    }

    /**
     * One sync view shared by the monitoring tree, the Rfp monitor panel through setSyncView, and
     * the open-response handling, which sets its background image.
     */
    private RfpSyncView getRfpSyncView() {
        if (rfpSyncView == null) {
            rfpSyncView = new RfpSyncView(getRfpDataHandler());
        }
        return(rfpSyncView);
    }
    
    /**
     * One placement view shared by the planning tree, the placement table and the image management
     * panel.
     */
    private RfpPlacementViewPanel getRfpPlacementView() {
    	if (rfpPlacementView == null) {
    		rfpPlacementView = new RfpPlacementViewPanel(getRfpDataHandler(), getCommonDataHandler());
    	}
    	return(rfpPlacementView);
    }

    /**
     * Its tree node is set by getGuiNavTree right after the statistics entry is created.
     */
    private RfpStatisticPanel getRfpStatisticPanel() {
        if (rfpStatisticPanel == null) {
            rfpStatisticPanel = new RfpStatisticPanel(getRfpDataHandler());
        }
        return(rfpStatisticPanel);
    }

    /**
     * The IP quality panel also gets the common data handler, unlike the media stream and sync
     * quality panels.
     */
    private RfpIpQualityPanel getRfpIpQualityPanel() {
        if (rfpIpQualityPanel == null) {
            rfpIpQualityPanel = new RfpIpQualityPanel(getRfpQualityHandler(), getCommonDataHandler());
        }
        return(rfpIpQualityPanel);
    }

    private RfpMediaStreamQualityPanel getRfpMediaStreamQualityPanel() {
        if (rfpMediaStreamQualityPanel == null) {
            rfpMediaStreamQualityPanel = new RfpMediaStreamQualityPanel(getRfpQualityHandler());
        }
        return(rfpMediaStreamQualityPanel);
    }

    private RfpSyncQualityPanel getRfpSyncQualityPanel() {
        if (rfpSyncQualityPanel == null) {
            rfpSyncQualityPanel = new RfpSyncQualityPanel(getRfpQualityHandler());
        }
        return(rfpSyncQualityPanel);
    }

    /**
     * Tree view shared by the Rfp config panel and the paging-area entry; RCV_OPEN_RESP calls
     * initializeRfpTrees on it after the navigation panels exist.
     */
    private RfpTreeView getRfpTreeView() {
        if (rfpTreeView == null) {
            rfpTreeView = new RfpTreeView(getRfpDataHandler(), getCommonDataHandler(), getSiteDataHandler());
        }
        return(rfpTreeView);
    }

    private RfpCapturePanel getRfpCapturePanel() {
        if (rfpCapturePanel == null) {
            rfpCapturePanel = new RfpCapturePanel(getCommonDataHandler(), getRfpDataHandler(), getRfpCaptureHandler());
        }
        return(rfpCapturePanel);
    }

    /**
     * The import panel needs the site data handler as well as the Rfp data handler.
     */
    private RfpImportPanel getRfpImportPanel() {
        if (rfpImportPanel == null) {
            rfpImportPanel = new RfpImportPanel(getRfpDataHandler(), getSiteDataHandler());
        }
        return (rfpImportPanel);
    }

    private RfpExportPanel getRfpExportPanel() {
        if (rfpExportPanel == null) {
            rfpExportPanel = new RfpExportPanel(getRfpDataHandler());
        }
        return(rfpExportPanel);
    }

    /**
     * Same pattern as the other paired getters: one cached instance per tree, with every
     * non-config type sharing the monitor instance; both get the same handlers and differ only in
     * navPanelType.
     */
    private SystemLicensePanel getSystemLicensingPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemLicensePanel systemLicensePanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigLicensePanel == null) {
                systemConfigLicensePanel = new SystemLicensePanel(navPanelType, getCommonDataHandler(), getRfpSummaryHandler(), getPpUserSummaryHandler());
            }
            systemLicensePanel = systemConfigLicensePanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorLicensePanel == null) {
                systemMonitorLicensePanel = new SystemLicensePanel(navPanelType, getCommonDataHandler(), getRfpSummaryHandler(), getPpUserSummaryHandler());
            }
            systemLicensePanel = systemMonitorLicensePanel;
        }
        return(systemLicensePanel);
    }

    /**
     * Builds the configuration tree once and opens the status panel in it. It is first called from
     * RCV_OPEN_RESP, and because the tree depends on open-response attributes LinkClosedAction
     * drops it so it can be rebuilt.
     */
    private GuiNavigationPanel getGuiNavPanelConfig() {
        if (guiNavPanelConfig == null) {
            // Runs before getGuiNavTree, and so before any system panel in this tree is created.
            GuiUtilText.setSystemGuiValues();

            DefaultMutableTreeNode root = getGuiNavTree(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG);
            RalvinixTree tree = new RalvinixTree(root);
            guiNavPanelConfig = new GuiNavigationPanel(tree, getGuiMainSplitPane());
            if (guiNavPanelConfig != null) {
                guiNavPanelConfig.setPreferredSize(new Dimension(200, 500));
                guiNavPanelConfig.setMinimumSize(new Dimension(200, 500));
                // The status panel is the same instance that getGuiNavTree placed under the Status
                // entry of both trees.
                guiNavPanelConfig.activateComponent(getSystemStatusPanel());
            }
        }
        return(guiNavPanelConfig);
    }

    /**
     * Builds the monitoring tree once and opens the same shared status panel; unlike the config
     * panel it sets no minimum size.
     */
    private GuiNavigationPanel getGuiNavPanelMonitoring() {
        if (guiNavPanelMonitoring == null) {
            DefaultMutableTreeNode root = getGuiNavTree(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR);
            RalvinixTree tree = new RalvinixTree(root);
            guiNavPanelMonitoring = new GuiNavigationPanel(tree, getGuiMainSplitPane());
            if (guiNavPanelMonitoring != null) {
                guiNavPanelMonitoring.setPreferredSize(new Dimension(200, 500));
                guiNavPanelMonitoring.activateComponent(getSystemStatusPanel());
                // The field is read directly: getGuiNavTree for the monitor type always calls
                // getRfpMonitorPanel, so it is set by the time this line runs.
                rfpMonitorMainPanel.setNaviBar(guiNavPanelMonitoring);
            }
        }
        return(guiNavPanelMonitoring);
    }

    /**
     * Builds a fixed tree of a root, one placement node and three entries; unlike the other trees
     * nothing in it depends on server attributes or permissions.
     */
    private GuiNavigationPanel getGuiNavPanelPlanning() {
        if (guiNavPanelPlanning == null) {
            DefaultMutableTreeNode root = GuiNavigationPanel.addEntry(null, UtilLocale.getString("TXT_PLANNING_20"), null);
            DefaultMutableTreeNode placement = GuiNavigationPanel.addEntry(root, UtilLocale.getString("TXT_DEVICE_PLACEMENT_20"), null);
            // create tree entries for device placement
            GuiNavigationPanel.addEntry(placement, UtilLocale.getString("TXT_PLACEMENT_VIEW_20"), getRfpPlacementView(), getRfpPlacementView());
            GuiNavigationPanel.addEntry(placement, UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"), getRfpPlacementPanel(), getRfpPlacementPanel());            
            GuiNavigationPanel.addEntry(placement, UtilLocale.getString("TXT_IMAGE_MANAGEMENT_20"), getRfpPlacementImgMgmtPanel(), getRfpPlacementImgMgmtPanel());
            RalvinixTree tree = new RalvinixTree(root);
            // Expands the second row, index 1, so the placement entries are visible when the panel
            // opens.
            tree.expandRow(1);
            guiNavPanelPlanning = new GuiNavigationPanel(tree, getGuiMainSplitPane());
            if (guiNavPanelPlanning != null) {
                guiNavPanelPlanning.setPreferredSize(new Dimension(200, 500));
                // Image management is the entry preset as active in this tree.
                guiNavPanelPlanning.presetActiveComponent(getRfpPlacementImgMgmtPanel());
                // The table and image panels receive this navigation panel; the planning tree is
                // where they are wired to it.
                getRfpPlacementPanel().setNaviBar(guiNavPanelPlanning);
                getRfpPlacementImgMgmtPanel().setNaviBar(guiNavPanelPlanning);
            }
        }
        return(guiNavPanelPlanning);
    }

    /**
     * Starts with placeholder panels on both sides and a zero divider size; the left side is
     * replaced by the configuration navigation panel when the open response arrives.
     */
    private RalvinixSplitPane getGuiMainSplitPane() {
		if (guiMainSplitPane == null) {
			guiMainSplitPane = new RalvinixSplitPane();
			guiMainSplitPane.setLeftComponent(getGuiDefaultPanel(false));
			guiMainSplitPane.setRightComponent(getGuiDefaultPanel(true));
			guiMainSplitPane.setDividerSize(0);
		}
		return(guiMainSplitPane);
	}

    /**
     * A single status panel shared by both trees; the conference handler passed in is null when
     * haveConference is false and no handler was created before.
     */
    private SystemStatusPanel getSystemStatusPanel() {
        if (systemStatusPanel == null) {
            GuiUtilText.setSystemStatusGuiValues();
            systemStatusPanel = new SystemStatusPanel(getCommonDataHandler(), getRfpSummaryHandler(), getPpUserSummaryHandler(), getPpDevSummaryHandler(), getSiteSummaryHandler(), getConferenceRoomHandler());
        }
        return(systemStatusPanel);
    }

    private PpConfigMainPanel getPpConfigMainPanel() {
        if (ppConfigMainPanel == null) {
            // ppUserByNumberHandler is read after getPpDataHandler() in the argument list; Java
            // evaluates arguments left to right, so the handler exists by then.
            ppConfigMainPanel = new PpConfigMainPanel(getCommonDataHandler(), getPpDataHandler(), ppUserByNumberHandler);
        }
        return ppConfigMainPanel;
    }

    private PpMonitorMainPanel getPpMonitorMainPanel() {
        if (ppMonitorMainPanel == null) {
            // Cached until LinkClosedAction deregisters it and clears the field on reconnect; the
            // rebuilt monitoring tree then gets a new instance.
            ppMonitorMainPanel = new PpMonitorMainPanel(getPpDataHandler());
        }
        return ppMonitorMainPanel;
    }

    private PpUserMonitorMainPanel getPpUserMonitorMainPanel() {
        if (ppUserMonitorMainPanel== null) {
            ppUserMonitorMainPanel= new PpUserMonitorMainPanel(getPpDataHandler());
        }
        return ppUserMonitorMainPanel;
    }

    private PpUserConfigMainPanel getPpUserConfigMainPanel() {
        if (ppUserConfigMainPanel == null) {
            ppUserConfigMainPanel = new PpUserConfigMainPanel(getPpDataHandler());
        }
        return ppUserConfigMainPanel;
    }

    private PpDevConfigMainPanel getPpDevConfigMainPanel() {
        if (ppDevConfigMainPanel == null) {
            ppDevConfigMainPanel = new PpDevConfigMainPanel(getCommonDataHandler(), getPpDataHandler());
        }
        return ppDevConfigMainPanel;
    }

    private PpDevMonitorMainPanel getPpDevMonitorMainPanel() {
        if (ppDevMonitorMainPanel == null) {
            // Like the Pp monitor panel, this one is deregistered and dropped by LinkClosedAction,
            // so every session's monitoring tree gets a fresh instance.
            ppDevMonitorMainPanel = new PpDevMonitorMainPanel(getPpDataHandler(), getCommonDataHandler());
        }
        return ppDevMonitorMainPanel;
    }

    /**
     * The tree view argument matters only on the first call; later calls return the cached panel
     * unchanged.
     */
    private RfpConfigMainPanel getRfpConfigPanel(RfpTreeView rfpTree) {
        if (rfpConfigMainPanel == null) {
            rfpConfigMainPanel = new RfpConfigMainPanel(getRfpDataHandler(), getSiteDataHandler(), getWLANProfileHandler(), getCommonDataHandler(), rfpTree);
        }
        return rfpConfigMainPanel;
    }

    /**
     * The sync view is linked right after creation, before the panel is placed in the monitoring
     * tree.
     */
    private RfpMonitorMainPanel getRfpMonitorPanel() {
        if (rfpMonitorMainPanel == null) {
            rfpMonitorMainPanel = new RfpMonitorMainPanel(getRfpDataHandler(), getSiteDataHandler());
            rfpMonitorMainPanel.setSyncView(getRfpSyncView());
        }
        return rfpMonitorMainPanel;
    }

    /**
     * The table panel is given the shared placement view right after it is created.
     */
    private RfpPlacementTablePanel getRfpPlacementPanel() {
    	if (rfpPlacementMainPanel == null) {
    		rfpPlacementMainPanel = new RfpPlacementTablePanel(getRfpDataHandler());
    		rfpPlacementMainPanel.setPlacementView(getRfpPlacementView());
    	}
    	return(rfpPlacementMainPanel);
    }
    
    private RfpPlacementImgMgmtPanel getRfpPlacementImgMgmtPanel() {
		if (rfpPlacementImgMgmtPanel == null) {
			rfpPlacementImgMgmtPanel = new RfpPlacementImgMgmtPanel(getRfpPlacementView());
	    }
		return(rfpPlacementImgMgmtPanel);
    }

    /**
     * The config instance receives the site summary handler; the monitor instance gets null in
     * that position.
     */
    private SystemSettingsPanel getSystemSettingsPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemSettingsPanel systemSettingsPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigSettingsPanel == null) {
                systemConfigSettingsPanel = new SystemSettingsPanel(navPanelType, getCommonDataHandler(), getSWManagementHandler(), getSiteSummaryHandler());
            }
            systemSettingsPanel = systemConfigSettingsPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorSettingsPanel == null) {
                systemMonitorSettingsPanel = new SystemSettingsPanel(navPanelType, getCommonDataHandler(), getSWManagementHandler(), null);
            }
            systemSettingsPanel = systemMonitorSettingsPanel;
        }
        return(systemSettingsPanel);
    }

    /**
     * The text setup runs before each instance is created; both instances share the system update
     * trigger handler.
     */
    private SystemProvisioningPanel getSystemProvisioningPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemProvisioningPanel systemProvisioningPanel = null;
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigProvisioningPanel == null) {
                GuiUtilText.setProvisioningGuiValues();
                systemConfigProvisioningPanel = new SystemProvisioningPanel(navPanelType, getCommonDataHandler(), getSystemUpdateTriggerHandler());
            }
            systemProvisioningPanel = systemConfigProvisioningPanel;
        } else {
            if (systemMonitorProvisioningPanel == null) {
                GuiUtilText.setProvisioningGuiValues();
                systemMonitorProvisioningPanel = new SystemProvisioningPanel(navPanelType, getCommonDataHandler(), getSystemUpdateTriggerHandler());
            }
            systemProvisioningPanel = systemMonitorProvisioningPanel;
        }
        return (systemProvisioningPanel);
    }

    /**
     * Both instances share the cipher suites handler and differ only in navPanelType.
     */
    private SystemAdvancedSettingsPanel getSystemSettingsPanelAdvanced(GuiNavPanelTypeEnum navPanelType) {
        SystemAdvancedSettingsPanel systemSettingsPanelAdvanced = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigSettingsPanelAdvanced == null) {
                systemConfigSettingsPanelAdvanced = new SystemAdvancedSettingsPanel(navPanelType, getCommonDataHandler(), getCipherSuitesHandler());
            }
            systemSettingsPanelAdvanced = systemConfigSettingsPanelAdvanced;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorSettingsPanelAdvanced == null) {
                systemMonitorSettingsPanelAdvanced = new SystemAdvancedSettingsPanel(navPanelType, getCommonDataHandler(), getCipherSuitesHandler());
            }
            systemSettingsPanelAdvanced = systemMonitorSettingsPanelAdvanced;
        }
        return(systemSettingsPanelAdvanced);
    }

    /**
     * Only the config instance receives the Rfp data handler; the monitor instance is built with
     * null in that position.
     */
    private SiteMainPanel getSiteMainPanel(GuiNavPanelTypeEnum navPanelType) {
        SiteMainPanel siteMainPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (siteConfigMainPanel == null) {
                siteConfigMainPanel = new SiteMainPanel(navPanelType, getSiteDataHandler(), getCommonDataHandler(), getRfpDataHandler());
            }
            siteMainPanel = siteConfigMainPanel;
        } else {
            if (siteMonitorMainPanel == null) {
                siteMonitorMainPanel = new SiteMainPanel(navPanelType, getSiteDataHandler(), getCommonDataHandler(), null);
            }
            siteMainPanel = siteMonitorMainPanel;
        }
        return(siteMainPanel);
    }

    private SystemSIPPanel getSystemSIPPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemSIPPanel systemSIPPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigSIPPanel == null) {
                systemConfigSIPPanel = new SystemSIPPanel(navPanelType, getCommonDataHandler());
            }
            systemSIPPanel = systemConfigSIPPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorSIPPanel == null) {
                systemMonitorSIPPanel = new SystemSIPPanel(navPanelType, getCommonDataHandler());
            }
            systemSIPPanel = systemMonitorSIPPanel;
        }
        return(systemSIPPanel);
    }

    /**
     * RCV_OPEN_RESP registers account data listeners on both instances and LinkClosedAction
     * deregisters them, so the instances stay cached across reconnects for the calls to pair up.
     */
    private SystemAccountMainPanel getSystemAccountPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemAccountMainPanel systemAccountMainPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigAccountPanel == null) {
                systemConfigAccountPanel = new SystemAccountMainPanel(navPanelType, getAccountDataHandler());
            }
            systemAccountMainPanel = systemConfigAccountPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorAccountPanel == null) {
                systemMonitorAccountPanel = new SystemAccountMainPanel(navPanelType, getAccountDataHandler());
            }
            systemAccountMainPanel = systemMonitorAccountPanel;
        }
        return(systemAccountMainPanel);
    }

    private SystemDataMgmtPanel getSystemDataMgmtPanel(GuiNavPanelTypeEnum navPanelType) {
        SystemDataMgmtPanel systemDataMgmtPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigDataMgmtPanel == null) {
                systemConfigDataMgmtPanel = new SystemDataMgmtPanel(navPanelType, getCommonDataHandler());
            }
            systemDataMgmtPanel = systemConfigDataMgmtPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorDataMgmtPanel == null) {
                systemMonitorDataMgmtPanel = new SystemDataMgmtPanel(navPanelType, getCommonDataHandler());
            }
            systemDataMgmtPanel = systemMonitorDataMgmtPanel;
        }
        return(systemDataMgmtPanel);
    }

    private SystemMaintenancePanel getSystemMaintenancePanel(GuiNavPanelTypeEnum navPanelType) {
        SystemMaintenancePanel systemMaintenancePanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (systemConfigMaintenancePanel == null) {
                systemConfigMaintenancePanel = new SystemMaintenancePanel(navPanelType, getCommonDataHandler());
            }
            systemMaintenancePanel = systemConfigMaintenancePanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (systemMonitorMaintenancePanel == null) {
                systemMonitorMaintenancePanel = new SystemMaintenancePanel(navPanelType, getCommonDataHandler());
            }
            systemMaintenancePanel = systemMonitorMaintenancePanel;
        }
        return(systemMaintenancePanel);
    }

    /**
     * Used only by the monitoring tree.
     */
    private SystemEventLogMainPanel getSystemEventLogPanel() {
        if (systemEventLogPanel == null) {
            systemEventLogPanel = new SystemEventLogMainPanel(getEventLogMonitoringHandler());
        }
        return (systemEventLogPanel);
    }

    /**
     * The config instance also receives the site data handler; the monitor instance uses the
     * two-argument constructor.
     */
    private SysFeatDigitTreatmentMainPanel getSysFeatDigitTreatmentPanel(GuiNavPanelTypeEnum navPanelType) {
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigDigitTreatmentPanel == null) {
                sysFeatConfigDigitTreatmentPanel = new SysFeatDigitTreatmentMainPanel(navPanelType, getDigitTreatmentHandler(), getSiteDataHandler());
            }
            return (sysFeatConfigDigitTreatmentPanel);
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorDigitTreatmentPanel == null) {
                sysFeatMonitorDigitTreatmentPanel = new SysFeatDigitTreatmentMainPanel(navPanelType, getDigitTreatmentHandler());
            }
            return (sysFeatMonitorDigitTreatmentPanel);
        }
    }

    /**
     * The first call also builds the LDAP and XML application handlers through
     * getCorpDirDataHandler.
     */
    private SysFeatCorpDirMainPanel getSysFeatCorpDirPanel(GuiNavPanelTypeEnum navPanelType) {
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigCorpDirPanel == null) {
                sysFeatConfigCorpDirPanel = new SysFeatCorpDirMainPanel(navPanelType, getCorpDirDataHandler());
            }
            return (sysFeatConfigCorpDirPanel);
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorCorpDirPanel == null) {
                sysFeatMonitorCorpDirPanel = new SysFeatCorpDirMainPanel(navPanelType, getCorpDirDataHandler());
            }
            return (sysFeatMonitorCorpDirPanel);
        }
    }

    private SysFeatDirectoryMainPanel getSysFeatDirectoryPanel(GuiNavPanelTypeEnum navPanelType) {
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigDirectoryPanel == null) {
                sysFeatConfigDirectoryPanel = new SysFeatDirectoryMainPanel(navPanelType, getCorporateDirectoryHandler());
            }
            return (sysFeatConfigDirectoryPanel);
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorDirectoryPanel == null) {
                sysFeatMonitorDirectoryPanel = new SysFeatDirectoryMainPanel(navPanelType, getCorporateDirectoryHandler());
            }
            return (sysFeatMonitorDirectoryPanel);
        }
    }

    /**
     * Note the argument order: handler first, then navPanelType, unlike most paired panels.
     */
    private WlanProfileMainPanel getWLANProfileMainPanel(GuiNavPanelTypeEnum navPanelType) {
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (wlanProfileConfigMainPanel == null) {
                wlanProfileConfigMainPanel = new WlanProfileMainPanel(getWLANProfileHandler(), navPanelType);
            }
            return (wlanProfileConfigMainPanel);
        } else { // GUI_NAV_PANEL_MONITOR
            if (wlanProfileMonitorMainPanel == null) {
                wlanProfileMonitorMainPanel = new WlanProfileMainPanel(getWLANProfileHandler(), navPanelType);
            }
            return (wlanProfileMonitorMainPanel);
        }
    }

    /**
     * Only the monitoring tree lists WLAN clients.
     */
    private WlanClientMainPanel getWLANClientMainPanel() {
        if (wlanClientMainPanel == null) {
            wlanClientMainPanel = new WlanClientMainPanel(getWLANClientMonitoring());
        }
        return(wlanClientMainPanel);
    }

    private SysFeatGeneralPanel getSysFeatGeneralPanel(GuiNavPanelTypeEnum navPanelType) {
        SysFeatGeneralPanel sysFeatGeneralPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigGeneralPanel == null) {
                sysFeatConfigGeneralPanel = new SysFeatGeneralPanel(navPanelType, getCommonDataHandler());
            }
            sysFeatGeneralPanel = sysFeatConfigGeneralPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorGeneralPanel == null) {
                sysFeatMonitorGeneralPanel = new SysFeatGeneralPanel(navPanelType, getCommonDataHandler());
            }
            sysFeatGeneralPanel = sysFeatMonitorGeneralPanel;
        }
        return(sysFeatGeneralPanel);
    }

    private SysFeatFACPanel getSysFeatFACPanel(GuiNavPanelTypeEnum navPanelType) {
        SysFeatFACPanel sysFeatFACPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigFACPanel == null) {
                sysFeatConfigFACPanel = new SysFeatFACPanel(navPanelType, getCommonDataHandler());
            }
            sysFeatFACPanel = sysFeatConfigFACPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorFACPanel == null) {
                sysFeatMonitorFACPanel = new SysFeatFACPanel(navPanelType, getCommonDataHandler());
            }
            sysFeatFACPanel = sysFeatMonitorFACPanel;
        }
        return(sysFeatFACPanel);
    }

    private SysFeatAlarmTriggerMainPanel getSysFeatAlarmTriggerMainPanel(GuiNavPanelTypeEnum navPanelType) {
        SysFeatAlarmTriggerMainPanel sysFeatAlarmTriggerPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigAlarmTriggerPanel == null) {
                sysFeatConfigAlarmTriggerPanel = new SysFeatAlarmTriggerMainPanel(navPanelType, getAlarmTriggerHandler(), getCommonDataHandler());
            }
            sysFeatAlarmTriggerPanel = sysFeatConfigAlarmTriggerPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorAlarmTriggerPanel == null) {
                sysFeatMonitorAlarmTriggerPanel = new SysFeatAlarmTriggerMainPanel(navPanelType, getAlarmTriggerHandler(), getCommonDataHandler());
            }
            sysFeatAlarmTriggerPanel = sysFeatMonitorAlarmTriggerPanel;
        }
        return(sysFeatAlarmTriggerPanel);
    }

    private SysFeatXMLApplicationMainPanel getSysFeatXMLAppStaticPanel(GuiNavPanelTypeEnum navPanelType) {
        SysFeatXMLApplicationMainPanel sysFeatXMLAppStaticPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigXMLAppPanel == null) {
                sysFeatConfigXMLAppPanel = new SysFeatXMLApplicationMainPanel(navPanelType, getXMLApplicationHandler());
            }
            sysFeatXMLAppStaticPanel = sysFeatConfigXMLAppPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorXMLAppPanel == null) {
                sysFeatMonitorXMLAppPanel = new SysFeatXMLApplicationMainPanel(navPanelType, getXMLApplicationHandler());
            }
            sysFeatXMLAppStaticPanel = sysFeatMonitorXMLAppPanel;
        }
        return(sysFeatXMLAppStaticPanel);
    }

    private SysFeatPpProfilesMainPanel getSysFeatPpProfilesStaticPanel(GuiNavPanelTypeEnum navPanelType) {
        SysFeatPpProfilesMainPanel sysFeatPpProfilesStaticPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (sysFeatConfigPpProfilesPanel == null) {
                sysFeatConfigPpProfilesPanel = new SysFeatPpProfilesMainPanel(navPanelType, getPpProfilesHandler());
            }
            sysFeatPpProfilesStaticPanel = sysFeatConfigPpProfilesPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (sysFeatMonitorPpProfilesPanel == null) {
                sysFeatMonitorPpProfilesPanel = new SysFeatPpProfilesMainPanel(navPanelType, getPpProfilesHandler());
            }
            sysFeatPpProfilesStaticPanel = sysFeatMonitorPpProfilesPanel;
        }
        return(sysFeatPpProfilesStaticPanel);
    }

    /**
     * getGuiNavTree calls this only when haveConference is true, and getConferenceRoomHandler then
     * creates its handler, so neither instance receives a null handler from there.
     */
    private ConferenceRoomMainPanel getConferenceRoomMainPanel(GuiNavPanelTypeEnum navPanelType) {
        ConferenceRoomMainPanel conferenceRoomMainPanel = null;

        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            if (conferenceRoomConfigMainPanel == null) {
                conferenceRoomConfigMainPanel = new ConferenceRoomMainPanel(navPanelType, getConferenceRoomHandler());
            }
            conferenceRoomMainPanel = conferenceRoomConfigMainPanel;
        } else { // GUI_NAV_PANEL_MONITOR
            if (conferenceRoomMonitorMainPanel == null) {
                conferenceRoomMonitorMainPanel = new ConferenceRoomMainPanel(navPanelType, getConferenceRoomHandler());
            }
            conferenceRoomMainPanel = conferenceRoomMonitorMainPanel;
        }
        return(conferenceRoomMainPanel);
    }

    // initial validations, that stop the gui when an error is found
    private static void initialCheck() {
        PpDataRecord.check();
    }

	/*
	* main(), creates the application
	*/
	public static void main(String args[]) {

        // basic validation tests
        initialCheck();

        // process command line arguments
        if (args != null) processCmdLineArgs(args);

		// The frame is built on the event dispatch thread; main itself only queues the task.
		SwingUtilities.invokeLater(
	    new Runnable() {
			public void run() {
				// Constructing the frame already connects: initialize shows the login dialog
				// unless --login was given and starts the link.
				GuiMain gui = new GuiMain();
                gui.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);      // window closing handled by windowAdapter
				gui.setVisible(true);
			}
	    }
	    );
	}
	
	/**
	 * The order matters: the listeners and the exception handler are installed first, and guiMain
	 * is set before initialize so code run during initialization can use getGuiMainObject.
	 */
	public GuiMain() {
		super();
		// Window closing goes through WindowAction, which saves preferences and ends the process.
		addWindowListener(new WindowAction());
        addComponentListener(this);
        // Installed for every thread that has no handler of its own, so an exception on any thread
        // leads to the error dialog and the exit.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());    // set global handler
        guiMain = this;
		initialize();
	}
	
    /**
     * Prepares files, preferences, spy output and locale, then builds the window, whose
     * construction opens the link, and finally starts the link. Locale and spy setup must come
     * before the content pane because building it already shows localized status text and login
     * dialogs.
     */
    private void initialize() {
        UtilFileHandling.createWorkingDirectory();
        // Standard builds write spy output to the file only; private production builds also send
        // it to the spy console.
        if (!UtilProdInfo.isPrivateProduction()) // standard build
            UtilSpy.setOutputInterfaces(getSpyFile(), null);
        else { // OEM
            UtilSpy.setOutputInterfaces(getSpyFile(), getSpyConsole());
        }

        // read preferences from file
        UtilPreferences.readPreferences();

        // ensure last application size is set
        Dimension dim = UtilPreferences.getAppSize();
        // A stored size is used when both sides are positive; otherwise, as on a first start with
        // no preference, the window opens at 1024 by 810.
        if (dim.width > 0 && dim.height > 0)
            setSize(dim.width, dim.height);
        else
            setSize(1024, 810);

        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
        
        // Must follow readPreferences, since it reads and writes the spy settings held there.
        initSpy();
                
        UtilGeneralBooleanSettings.init();

        UtilWarnings.init();

        // The locale must be ready before setContentPane, where the first localized status texts
        // and dialogs appear.
        UtilLocale.initLocale();

        // The console exists here only in private production builds; its title is set after the
        // locale so it can use localized text.
        if (spyConsole != null)
            spyConsole.setTitle();
        
        RalvinixCommon ralvinixCommon = new RalvinixCommon();
		setIconImage(ralvinixCommon.getCompanyIcon().getImage());
		ralvinixCommon.init();		// initialize the common look and feel stuff
		
		// Building the content pane creates the menu bar, whose version handler calls
		// getOmiManagement; that is where the login dialog appears and the link, status bar and
		// common data handler are created.
		this.setContentPane(getGuiMainScrollPane());
		this.setTitle("OMP");

        getRfpDataHandler();       // create rfp data handler before common data handler
		getCommonDataHandler();

        // additional notifications that are important for whole gui, not only a single tab
        commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SystemName, this);
        // Both items are handled in processCommonDataNotification: the system name updates the
        // window title and the client info goes to the info console.
        commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ClientInfo, this);

        // create application data subdirectory
        UtilFileHandling.createAppDataDirectory();

        // startOMI comes last, after every listener above is in place, so link events reach a
        // fully built frame.
        getOmiManagement().startOMI();       // establish ll link etc.
    }

    /**
     * Restores spy settings from the preferences and then enforces the build rules: standard
     * builds keep only errors and warnings and no class info, while private production builds keep
     * stored levels after validation. The command-line protocol trace is applied last so it
     * overrides the stored mask.
     */
    public void initSpy() {
        // set spy to normal values and deactivate it in "next" start if necessary
        int remainingStarts = UtilPreferences.getRemainingStarts();
        // Counts starts down: a stored 1 is read as 1 and saved as 0, so the protocol messages
        // stay on for this start; the next start reads 0 and turns them off.
        if (remainingStarts > 0)
            UtilPreferences.setRemainingStarts(remainingStarts-1);

        // restore spy component settings
        BitSet spyIds = UtilPreferences.getSpyIds();
        // A null bit set means no spy settings were stored yet, and the else branch saves the
        // current defaults.
        if (spyIds != null) {
            UtilSpy.setSpyIds(spyIds);

            if (!UtilProdInfo.isPrivateProduction()) { // standard build
                // reset spy mask to default values if 'remainingStarts' is exceeded
                // otherwise error and warnings messages must be set
                if (remainingStarts == 0) UtilSpy.activateAxiMessages(false);
                // Debug levels are switched off on every start of a standard build, whatever the
                // stored mask held.
                UtilSpy.activateDebugLevels(false);
                // The reduced mask is written back so the next start begins from the same state.
                UtilPreferences.setSpyIds(UtilSpy.getSpyIds()); // make sure spy file only contains error + warning messages
            } else { // OEM
                // Private production builds keep the stored debug levels after validating them.
                UtilSpy.validateDebugLevels(true);
            }
        } else UtilPreferences.setSpyIds(UtilSpy.getSpyIds()); // store spy component settings as initialized

        // restore spy class info
        if (!UtilProdInfo.isPrivateProduction()) { // standard build, reset spyClassInfo
            // Standard builds never print class info, and the preference is reset to match.
            UtilSpy.setSpyClassInfo(false);
            UtilPreferences.setSpyClassInfo(false); // set preference
        } else { // OEM-build, may print class information
            // Private production builds follow the stored preference, defaulting to false.
            boolean spyClassInfo = UtilPreferences.getSpyClassInfo();
            if (spyClassInfo)
                UtilSpy.setSpyClassInfo(true);
            else
                UtilSpy.setSpyClassInfo(false);     // also set default value in UtilSpy
        }

        // activate AXI when AXI trace was activated in command line
        if (axiSpyCmdLine == true) {
            // Runs after the stored mask and the remaining-starts rule, so -a always enables the
            // protocol trace for this start.
            UtilSpy.activateAxiMessages(true);
        }

        // init spyfile/-console - correct filename may only be set after 'processCmdLineArgs' has been called!
        UtilSpy.spySetOutputConfiguration(true, false);
    }

	/**
	 * Public getter that wraps the main panel in a scroll pane on first call; initialize installs
	 * the result as the content pane.
	 */
	public RalvinixScrollPane getGuiMainScrollPane() {
        if (guiMainScrollPane == null) {
            guiMainScrollPane = new RalvinixScrollPane(getGuiMainPanel());
		}
		return(guiMainScrollPane);
    }
	
	/**
	 * Top strip in the north, bottom strip in the south and the split pane filling the centre;
	 * getGuiTopPanel runs first and so creates the link.
	 */
	private RalvinixPanel getGuiMainPanel() {
		if (guiMainPanel == null) {
			guiMainPanel = new RalvinixPanel();
			guiMainPanel.setLayout(new BorderLayout());
			guiMainPanel.add(getGuiTopPanel(), BorderLayout.NORTH);
			guiMainPanel.add(getGuiBottomPanel(), BorderLayout.SOUTH);
			guiMainPanel.add(getGuiMainSplitPane(), BorderLayout.CENTER);
		}
		return(guiMainPanel);
	}
	
	/**
	 * Hands new parameters to the existing link rather than building a new one; every login and
	 * reconnect dialog is followed by a call here. As in getOmiManagement, a null port picks the
	 * overload without a port and shows only the address.
	 */
	private void connect(String ipAddress, Integer port, String userName, String password) {
        if (port == null) {
            getOmiManagement().changeOmmParams(ipAddress, userName, password);
            getGuiStatusBar().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ipAddress);
        } else {
            getOmiManagement().changeOmmParams(ipAddress, port, userName, password);
            getGuiStatusBar().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ipAddress+":"+port.toString());
        }
    }

    /*
        remove items from common data handler that are not used for current product / version
     */
    private void removeCommonDataItems() {
        // Drops common data items that the open-response attributes mark as unsupported;
        // RCV_OPEN_RESP calls this before getDataFromOMM fetches the data.
        if (false == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
        }
        if (false == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPOMM)) {
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZone);
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZoneList);
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZoneDetails);
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.NTPServer);
        }
        if (false == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.UserMonitoring);
        }
        if (false == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveDECTPpSettings)) {
            commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.DECTPpSettings);
        }
    }

    /**
     * Builds the configuration or monitoring tree from the cached panels; any type other than
     * GUI_NAV_PANEL_CONFIG builds the monitoring tree. Entries are chosen by open-response
     * attributes and, for monitoring, by the Monitoring permission, so the result depends on the
     * current session.
     */
    private DefaultMutableTreeNode getGuiNavTree(GuiNavPanelTypeEnum navPanelType) {
        DefaultMutableTreeNode rootNode = null;
        DefaultMutableTreeNode childNode1 = null;
        DefaultMutableTreeNode childNode2 = null;
        DefaultMutableTreeNode result = null;

        // check, if username has Monitoring permission
        boolean monitoringPermission = UtilMisc.getPermission(getOmiManagementObject().getOmmPermissions(), OmiMessage.PermissionType.Monitoring);

        // Config entries mostly pass the panel twice to addEntry; entries that pass it once or
        // pass null are group nodes or use the three-argument form.
        if (navPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			rootNode = GuiNavigationPanel.addEntry(null, UtilLocale.getString("TXT_CONFIGURATION_20"), null);

            // level 1 - status
            GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_STATUS"), getSystemStatusPanel(), getSystemStatusPanel());

            // level 1 - system
			childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SYSTEM_20"), null);

			// level 2 - system
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_BASIC_SETTINGS"), getSystemSettingsPanel(navPanelType), getSystemSettingsPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_ADVANCED_SETTINGS"), getSystemSettingsPanelAdvanced(navPanelType), getSystemSettingsPanelAdvanced(navPanelType));
			GuiNavigationPanel.addEntry(childNode1, "SIP", getSystemSIPPanel(navPanelType), getSystemSIPPanel(navPanelType));
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PROVISIONING"), getSystemProvisioningPanel(navPanelType), getSystemProvisioningPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_USER_ADMINISTRATION_20"), getSystemAccountPanel(navPanelType), getSystemAccountPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_DATA_MANAGEMENT_20"), getSystemDataMgmtPanel(navPanelType), getSystemDataMgmtPanel(navPanelType));

            // level 1 - sites
			GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SITES_20"), getSiteMainPanel(navPanelType), getSiteMainPanel(navPanelType));

            // create tree entry for rfps
            childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"), null);
            // The shared tree view goes to the config panel and, when paging areas are available,
            // also becomes an entry of its own.
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_RFP_DEVICE_LIST_20"), getRfpConfigPanel(getRfpTreeView()), getRfpConfigPanel(getRfpTreeView()));
            // Paging areas appear only when the open response reports them.
            if (true == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.havePagingAreas)) {
                GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PAGING_AREAS_20"), getRfpTreeView());
            }
            // Capturing and export are added with the three-argument form of addEntry.
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_CAPTURING_20"), getRfpCapturePanel());
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_ENROLMENT_20"), getRfpImportPanel(), getRfpImportPanel());
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_EXPORT_20"), getRfpExportPanel());

            // wlan profiles
            childNode2 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_WLAN_20"), null);
            GuiNavigationPanel.addEntry(childNode2, UtilLocale.getString("TXT_PROFILES_20"), getWLANProfileMainPanel(navPanelType), getWLANProfileMainPanel(navPanelType));

            // create tree entry for portable parts
            childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_PORTABLE_PARTS_20"), null);
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_OVERVIEW_20"), getPpConfigMainPanel(), getPpConfigMainPanel());
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PP_USERS_20"), getPpUserConfigMainPanel(), getPpUserConfigMainPanel());
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PP_DEVICES_20"), getPpDevConfigMainPanel(), getPpDevConfigMainPanel());

            // conferencerooms
            if (true == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                // Conference rooms appear only when the open response reports conference support;
                // getConferenceRoomMainPanel relies on this check.
                GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_CONFERENCE_ROOMS_20"), getConferenceRoomMainPanel(navPanelType), getConferenceRoomMainPanel(navPanelType));
            }

            // create tree entry for system features
            DefaultMutableTreeNode systemFeatures = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SYSTEM_FEATURES_20"), null);
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_GENERAL_SETTINGS_20"), getSysFeatGeneralPanel(navPanelType), getSysFeatGeneralPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_FEATURE_ACCESS_CODES_20"), getSysFeatFACPanel(navPanelType), getSysFeatFACPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_ALARM_TRIGGERS_20"), getSysFeatAlarmTriggerMainPanel(navPanelType), getSysFeatAlarmTriggerMainPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_DIGIT_TREATMENT_20"), getSysFeatDigitTreatmentPanel(navPanelType), getSysFeatDigitTreatmentPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_CORPORATE_DIRECTORY"), getSysFeatDirectoryPanel(navPanelType), getSysFeatDirectoryPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_CENTRAL_DIRECTORY_COMPATIBILITY_MODE"), getSysFeatCorpDirPanel(navPanelType), getSysFeatCorpDirPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_XML_APPLICATIONS_20"), getSysFeatXMLAppStaticPanel(navPanelType), getSysFeatXMLAppStaticPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_COA_PROFILES_20"), getSysFeatPpProfilesStaticPanel(navPanelType), getSysFeatPpProfilesStaticPanel(navPanelType));

            // licenses
            GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_LICENSES"), getSystemLicensingPanel(navPanelType), getSystemLicensingPanel(navPanelType));

            // support
			GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SUPPORT_20"), getSystemMaintenancePanel(navPanelType), getSystemMaintenancePanel(navPanelType));
        } else { // GUI_NAV_PANEL_MONITOR
		    // The monitoring tree adds statistics, event log and WLAN clients, and leaves out Pp
		    // users, capturing, enrolment and export.
		    rootNode = GuiNavigationPanel.addEntry(null, UtilLocale.getString("TXT_MONITORING_20"), null);

            GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_STATUS"), getSystemStatusPanel(), getSystemStatusPanel());

            // level 1 - system
			childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SYSTEM_20"), null);

			// level 2 - system
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_BASIC_SETTINGS"), getSystemSettingsPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_ADVANCED_SETTINGS"), getSystemSettingsPanelAdvanced(navPanelType));
            // System statistics appear only with Monitoring permission.
            if (monitoringPermission) GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_STATISTICS_20"), getSysStatisticPanel(), getSysStatisticPanel());
			GuiNavigationPanel.addEntry(childNode1, "SIP", getSystemSIPPanel(navPanelType));
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PROVISIONING"), getSystemProvisioningPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_USER_ADMINISTRATION_20"), getSystemAccountPanel(navPanelType), getSystemAccountPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_DATA_MANAGEMENT_20"), getSystemDataMgmtPanel(navPanelType), getSystemDataMgmtPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_EVENT_LOG_20"), getSystemEventLogPanel());

            // level 1 - sites
			GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SITES_20"), getSiteMainPanel(navPanelType), getSiteMainPanel(navPanelType));

            // create tree entry for rfps
			childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"), null);
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_RFP_DEVICE_LIST_20"), getRfpMonitorPanel(), getRfpMonitorPanel());
            // The sync view, Rfp statistics and the three quality views all need Monitoring
            // permission.
            if (monitoringPermission) {
                GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_SYNCHRONIZATION_VIEW_20"), getRfpSyncView(), getRfpSyncView());
                // pass the statistics tree node to the statistics panel
                DefaultMutableTreeNode treeNode = GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_STATISTICS_20"), getRfpStatisticPanel(), getRfpStatisticPanel());
                // The field is set because getRfpStatisticPanel ran in the line above; the panel
                // keeps its own tree node.
                rfpStatisticPanel.setMenuTreeNode(treeNode);
                childNode2 = GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_QUALITY_20"), null, null);
                GuiNavigationPanel.addEntry(childNode2, "IP", getRfpIpQualityPanel(), getRfpIpQualityPanel());
                GuiNavigationPanel.addEntry(childNode2, UtilLocale.getString("TXT_MEDIA_STREAM_20"), getRfpMediaStreamQualityPanel(), getRfpMediaStreamQualityPanel());
                GuiNavigationPanel.addEntry(childNode2, UtilLocale.getString("TXT_SYNCHRONIZATION_20"), getRfpSyncQualityPanel(), getRfpSyncQualityPanel());
            }

            // wlan profiles and clients
            childNode2 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_WLAN_20"), null);
            GuiNavigationPanel.addEntry(childNode2, UtilLocale.getString("TXT_PROFILES_20"), getWLANProfileMainPanel(navPanelType), getWLANProfileMainPanel(navPanelType));
            GuiNavigationPanel.addEntry(childNode2, UtilLocale.getString("TXT_CLIENTS_20"), getWLANClientMainPanel(), getWLANClientMainPanel());

            // create tree entry for portable parts
            childNode1 = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_PORTABLE_PARTS_20"), null);
            GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_OVERVIEW_20"), getPpMonitorMainPanel(), getPpMonitorMainPanel());
			GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_PP_DEVICES_20"), getPpDevMonitorMainPanel(), getPpDevMonitorMainPanel());
            // User monitoring appears only when the open response reports it;
            // removeCommonDataItems drops the matching common item otherwise.
            if (true == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
                GuiNavigationPanel.addEntry(childNode1, UtilLocale.getString("TXT_USER_MONITORING_20"), getPpUserMonitorMainPanel());
            }

            // create tree entry for cfroms if available
            if (true == getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                // The same conference condition as the config tree, and a separate monitor panel
                // instance.
                GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_CONFERENCE_ROOMS_20"), getConferenceRoomMainPanel(navPanelType), getConferenceRoomMainPanel(navPanelType));
            }
            // create tree entry for system features
            DefaultMutableTreeNode systemFeatures = GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SYSTEM_FEATURES_20"), null);
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_GENERAL_SETTINGS_20"), getSysFeatGeneralPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_FEATURE_ACCESS_CODES_20"), getSysFeatFACPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_ALARM_TRIGGERS_20"), getSysFeatAlarmTriggerMainPanel(navPanelType), getSysFeatAlarmTriggerMainPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_DIGIT_TREATMENT_20"), getSysFeatDigitTreatmentPanel(navPanelType), getSysFeatDigitTreatmentPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_CORPORATE_DIRECTORY"), getSysFeatDirectoryPanel(navPanelType), getSysFeatDirectoryPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_CENTRAL_DIRECTORY_COMPATIBILITY_MODE"), getSysFeatCorpDirPanel(navPanelType), getSysFeatCorpDirPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_XML_APPLICATIONS_20"), getSysFeatXMLAppStaticPanel(navPanelType), getSysFeatXMLAppStaticPanel(navPanelType));
            GuiNavigationPanel.addEntry(systemFeatures, UtilLocale.getString("TXT_COA_PROFILES_20"), getSysFeatPpProfilesStaticPanel(navPanelType), getSysFeatPpProfilesStaticPanel(navPanelType));

            // licenses
            GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_LICENSES"), getSystemLicensingPanel(navPanelType), getSystemLicensingPanel(navPanelType));

            GuiNavigationPanel.addEntry(rootNode, UtilLocale.getString("TXT_SUPPORT_20"), getSystemMaintenancePanel(navPanelType), getSystemMaintenancePanel(navPanelType));
		}
		
		// The result is the root node; the caller wraps it in a RalvinixTree.
		result = rootNode;
		return(result);
	}

    //
//-------------------------------------- exitApplication ------------------------------------------
    //
    /*
   application exiting
   executes omiManagement release
   and sets the new locale if requested
    */
    protected void exitApplication(boolean sizeAndPosition, Locale switchLocale) {
        // close spy file (if it is open)
        if (spyFile != null) spyFile.close();

       	// set new locale or not
		if (switchLocale != null)
			UtilLocale.setLocale(switchLocale);

        // save preferences to preference file
		if (sizeAndPosition == true) {
			// Preferences are saved only when sizeAndPosition is true; every caller in this class
			// passes true, and componentResized has kept the stored size current.
			UtilPreferences.collectPreferences();
			UtilPreferences.writePreferences();
		}

        // release omiManagement
        if (omiManagement != null) omiManagement.release();       // be sure omi is correctly closed

		// finally, end application
        System.exit(0);
    }

    //
//-------------------------------------- processManagementEvent ---------------------------------------
    //
    @SuppressWarnings(value = "NP_SWITCH_STATEMENT_WITHOUT_DEFAULT")
    public void processManagementEvent(OmiManagementEventEnum event) {
        // Handles every link event from the OmiManagement link. An open response sets up the
        // session, LINK_READY finishes toolbar and status bar state, a closed link queues the
        // reconnect question, and failed logins or link setup show the login dialog again and
        // reconnect with the values entered.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: " + event.toString());

        // Each event first resets the busy status set by getOmiManagement or connect;
        // RCV_OPEN_RESP sets a new busy override later on.
        getGuiStatusBar().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
        GuiUtilDialog.GuiUtilDialogActionEnum answer;
        GuiUtilDialog guiUtilDialogConfirm;

        switch (event) {
            // Runs the session setup in a fixed order: titles and preferences, optional modal
            // dialogs, listeners and downloads, navigation panels, and the internal link-ready
            // event last.
            case RCV_OPEN_RESP:
                // Cleared here so the checks after the modal dialogs below only react to a link
                // closed during this session.
                link_closed_received = false;
                wasConnected = true;
                // The title gets the system name appended later, when the SystemName notification
                // arrives.
                setTitle("OMP - " + getOmiManagement().getOmmVersion());
                // The status bar shows the address, and the port after a colon when one was given.
                if (ommPort == null) getGuiStatusBar().showLinkState(true, ommIpAddress);
                else getGuiStatusBar().showLinkState(true, ommIpAddress+":"+ommPort.toString());

                // set preference entries
                UtilPreferences.setOmmLoginData(ommIpAddress, ommPort, ommUserName);

                // check and correct attributes for older versions
                UtilPreferences.checkOpenRespAttribs();

                // Must run before getDataFromOMM below, so unsupported items are removed before
                // the fetch.
                removeCommonDataItems();

                // The fixed client protocol string is passed as the first format argument; the
                // EVersion branch of LOGIN_FAILED uses the same literal.
                if (true == getOmiManagement().isAxiProtocolVersionMismatch()) {
                    String message = "<html>" + String.format(UtilLocale.getString("TXT_AXI_PROTOCOL_VERSION_OF_OMP_*_AND_OMM_*_DOES_NOT_MATCH"), "53", getOmiManagement().getOmmProtocolVersion()) + "<br>"
                        + UtilLocale.getString("TXT_FOR_DETAILS_SEE_MENU")+" '"+UtilLocale.getString("TXT_HELP")+"/"+UtilLocale.getString("TXT_ABOUT")+" AXI'.<br>"
                        + String.format(UtilLocale.getString("TXT_CONTINUE_*_?"), "OM Management Portal")
                        +  "</html>";
					guiUtilDialogConfirm = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
						GuiUtilDialog.GuiUtilDialogModalityEnum.Modal, message, UtilLocale.getString("TXT_CONTINUE_20"), UtilLocale.getString("TXT_EXIT"), true);
					answer = guiUtilDialogConfirm.getAction();
					// Choosing the second button ends the process; any other answer continues the
					// setup.
					if (answer == GuiUtilDialog.GuiUtilDialogActionEnum.ActionNo)
						exitApplication(true, null);
				}

                // When the open response enables GDPR, a compliance dialog is built with the text
                // it supplies.
                if (getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.GDPREnabled)) {
                    final String gdprComplianceText = getOmiManagement().getOmmAttribString(OmiMessage.OpenRespAttribType.GDPRComplianceText);
                    GuiGDPRComplianceDialog dlg = new GuiGDPRComplianceDialog(this, gdprComplianceText);
                }

                // ask for EULA acceptance if needed
                if (getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.EULAConfirm) == false) {
                    // Shown when the open response reports the agreement as not confirmed; the
                    // status bar object is passed to the dialog.
                    eulaDlg = new GuiEulaDlg(this, false, guiStatusBar);
                    eulaDlg.setVisible(true);

                    // LinkClosedAction hides this dialog when the link drops, so setVisible
                    // returns; the flag then skips the rest of the setup, including writing the
                    // confirmation.
                    if (link_closed_received == true)
                        break;
                    // The confirmation is stored through the common data handler and committed so
                    // the remote side records it.
                    commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.EULAConfirm, true);       // use handler to send value to OMM
                    commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.EULAConfirm);     // save eula confirmation
                }

                // ask for password change if admin passwort needs to be changed
                if (getOmiManagement().getOmmAccountState() != null) {
                    // The account state array is indexed by the ordinal of the built-in account
                    // type; the dialog is prepared only when the admin entry's user name equals
                    // the name used to log in.
                    if (getOmiManagement().getOmmAccountState()[OmiMessage.BuiltInAccountType.admin.ordinal()].username.equals(ommUserName)) {                   // only current admin user is asked, no other!
                        getGuiChangePasswordDlg();
                        guiChangePasswordDlg.initialize();                              // dialog is opened depending on password state

                        // release account data here, too - registration was be handled inside getSystemAccountPanel call
                        guiChangePasswordDlg.deregisterAccountDataListener();

                    }

                    // Checked after the password dialog, which LinkClosedAction also hides when
                    // the link drops.
                    if (link_closed_received == true)
                        break;
                }

                // start (de)registration of account data listeners and fetch data on first visibility of registered tab
                getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG).registerAccountDataListener();
                // These registrations pair with the deregistrations in LinkClosedAction, so each
                // session registers both cached account panels once.
                getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR).registerAccountDataListener();

                // get Version messages
                getVersionHandler();
                // getVersionHandler above ensures the field is set before it is used directly.
                versionHandler.sendGetVersions();

                // fetch data
                commonDataHandler.getDataFromOMM();

                // set application status to data downloading while data is fetched
                getGuiStatusBar().showAppStateSetOverride(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, UtilLocale.getString("TXT_RECEIVING_OMM_CONFIGURATION"));

                // set background image of SyncViewPanel
                RfpSyncViewPanel panel = getRfpSyncView().getSyncViewPanel();
                // The sync view panel may be null, in which case no background image is set.
                if (panel != null) {
                    panel.setBackgroundImage(UtilPreferences.getSyncViewImagePath());
                }

                // set navigation panel to configuration
                getGuiMainSplitPane().setLeftComponent(getGuiNavPanelConfig());
                // Passing all three navigation panels builds the monitoring and planning trees
                // here as well, so every panel they list is created on the first open response.
                getGuiToolBar().initializePanelsAndButtons(getGuiNavPanelConfig(), getGuiNavPanelMonitoring(), getGuiNavPanelPlanning(), null);

                // create rfp tree data structure update handlers
                getRfpTreeView().initializeRfpTrees();

                omiManagement.generateInternalEventLinkReady();         // must be done after all other data is fetched from OMP!
                break;

            // guiToolBar and guiStatusBar are used directly; both were built while initialize
            // assembled the content pane.
            case LINK_READY:
                // enable planning button if locating is available in omm
                guiToolBar.setButton(GuiToolBar.GuiToolBarButtonEnum.GuiToolBarButtonPlanning, getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveLocating));

                // set mcnf info in statusbar
                guiStatusBar.setLabelSDC(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPMCnf));
            break;

            // The flag lets a running open-response setup stop after its modal dialogs.
            case LINK_CLOSED:
                link_closed_received = true;
                // The constructor queues the action with EventQueue.invokeLater, so the reconnect
                // question runs later on the event dispatch thread.
                new LinkClosedAction();     // invoked later
				break;
				
			// Every branch except a reachable standby system shows the login dialog with a reason
			// and then reconnects with the values entered.
			case LOGIN_FAILED:
                OmiMessage.errorCodes errCode = getOmiManagement().getOpenErrorCode();
                switch(errCode) {
                    // The login dialog is shown with a fixed English reason.
                    case EForbidden:
                        getGuiStatusBar().showLinkState(false, null);
                        showLoginDialog("OMM not ready - try again", wasConnected, false, false);
                        connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        break;
                    case EFailed:
                        OmiMessage.OmmStbStateType ommStbState = getOmiManagement().getOmmStbState();
                        // The address is switched to the standby address before the state check,
                        // so both the direct reconnect and the login dialog target the standby
                        // system.
                        ommIpAddress = getOmiManagement().getOmmStbAddr();
                        // With the standby reported OK the client reconnects at once, without any
                        // dialog.
                        if (ommStbState == OmiMessage.OmmStbStateType.OK) {
                            // standby OMM is ok, connect to it
                            connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        } else {
                            String loginfailed = UtilLocale.getString("TXT_LOGIN_FAILED")+": ";
                            String errorMsg = "";
                            // NotSynchronized gets its own reason text; every other standby state
                            // gets the unknown-state text.
                            switch (ommStbState) {
                                case NotSynchronized:
                                    errorMsg = loginfailed + UtilLocale.getString("TXT_STANDBY_OMM_UNREACHABLE");
                                    break;
                                default:
                                    errorMsg = loginfailed+UtilLocale.getString("TXT_STANDBY_UNKNOWN_STATE");
                                    break;
                            }
                            getGuiStatusBar().showLinkState(false, null);
                            showLoginDialog(errorMsg, wasConnected, false, false);
                            connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        }

                        break;
                    case EAuth:
                        String errorMsg = UtilErrorHandling.getErrorMessage(errCode, null, null);
                        errorMsg = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+errorMsg;
                        getGuiStatusBar().showLinkState(false, null);
                        // Both name and password are flagged, but showLoginDialog passes the flags
                        // on only while wasConnected is false.
                        showLoginDialog(errorMsg, wasConnected, true, true);
                        connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        break;
                    case EVersion:
                        OmiMessage openResp = getOmiManagement().getOpenRespMessage();
                        // The same client protocol literal as in the RCV_OPEN_RESP mismatch
                        // message; it and the server's version go into the error text.
                        String openaxiVersion = "53";
                        String srvaxiVersion = getOmiManagement().getOmmProtocolVersion();
                        errorMsg = UtilErrorHandling.getErrorMessage(errCode, openaxiVersion, srvaxiVersion);
                        errorMsg = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+errorMsg;
                        getGuiStatusBar().showLinkState(false, null);
                        showLoginDialog(errorMsg, wasConnected, false, false);
                        connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        break;
                    case ETooLong:
                        openResp = getOmiManagement().getOpenRespMessage();      // get user- or password attrib name from attrib 'bad' of Open
                        // The open response names the rejected attribute in bad and the limit in
                        // maxLen; both go into the message.
                        String str = openResp.getAttribVal(OmiMessage.attribIds.bad.name());
                        String maxLen = openResp.getAttribVal(OmiMessage.attribIds.maxLen.name());
                        errorMsg = UtilErrorHandling.getErrorMessage(errCode, str, maxLen);
                        errorMsg = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+errorMsg;
                        getGuiStatusBar().showLinkState(false, null);
                        // The rejected attribute decides which field is flagged: the user name,
                        // the password, or neither when it is some other attribute.
                        if (str.equals(OmiMessage.attribIds.username.name()))
                            showLoginDialog(errorMsg, wasConnected, true, false);
                        else if (str.equals(OmiMessage.attribIds.password.name()))
                            showLoginDialog(errorMsg, wasConnected, false, true);
                        else
                            showLoginDialog(errorMsg, wasConnected, false, false);
                        connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                        break;
                    // Other error codes get their generic text from UtilErrorHandling.
                    default:
                        errorMsg = UtilErrorHandling.getErrorMessage(errCode, null, null);
                        errorMsg = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+errorMsg;
                        getGuiStatusBar().showLinkState(false, null);
                        showLoginDialog(errorMsg, wasConnected, false, false);
                        connect(ommIpAddress, ommPort, ommUserName, ommPassword);
                } // end of switch (errorCode)
                break;

			// Same recovery as a failed login: the dialog is prefilled as a reconnect when a link
			// existed before, then connect uses what the user entered.
			case LINK_ESTABLISH_FAILED:
                getGuiStatusBar().showLinkState(false, null);
                showLoginDialog(UtilLocale.getString("TXT_OMM_NOT_AVAILABLE"), wasConnected, false, false);
                connect(ommIpAddress, ommPort, ommUserName, ommPassword);
				break;

			// Exceptions caught inside the link are shown by showCaughtExceptionDlg, which decides
			// whether the application ends.
			case EXCEPTION:
				showCaughtExceptionDlg(getOmiManagement().getExceptionInfo());
				break;
				
			}
    }

    //
//-------------------------------------- processCommonDataErrorNotification ---------------------------------------
    //
    public void processCommonDataErrorNotification(DataNotificationEnum notification, CommonDataHandler.CommonDataItemEnum item, OmiMessage ralvinixMessage) {

    }

    //
//-------------------------------------- processCommonDataNotification ---------------------------------------
    //
    public void processCommonDataNotification(DataNotificationEnum notification, CommonDataHandler.CommonDataItemEnum item) {
        // Only SystemName and ClientInfo are registered in initialize; any other item falls
        // through to the default branch.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data notification: "+notification.toString()+","+item.toString());

        switch (item) {
            case SystemName:
                String systemName = null;
                try {
                    // The value is cast to String; a missing value throws
                    // DataNotAvaillableException, handled below.
                    systemName = (String) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SystemName);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataHandler.CommonDataItemEnum.SystemName.toString()+"='"+systemName+"'");
                } catch (CommonDataHandler.DataNotAvaillableException e) {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataHandler.CommonDataItemEnum.SystemName.toString()+" failed");
                    // On failure the title stays as it was.
                    break;
                }
                // An empty name leaves only the version in the title; a name X gives the version
                // title followed by " - X".
                if (!systemName.isEmpty())
                    this.setTitle("OMP - " + getOmiManagement().getOmmVersion()+" - "+systemName);
                else {
                    this.setTitle("OMP - " + getOmiManagement().getOmmVersion());
                }
                break;
            case ClientInfo:
                try {
                    String clientInfo = (String) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.ClientInfo);
                    // The client info text is passed to the info console's static showInfo method.
                    GuiInfoConsole.showInfo(clientInfo);
                } catch (CommonDataHandler.DataNotAvaillableException e) {
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+CommonDataHandler.CommonDataItemEnum.ClientInfo.name()+" failed");
                    // A missing client info value is logged and nothing is shown.
                    break;
                }

                break;
            default:
                break;
        } // end switch
    }

    //
//-------------------------------------- component listener ---------------------------------------
    //
    public void componentResized(ComponentEvent componentEvent) {
        // store application size to preferences
        UtilPreferences.setAppSize(this.getSize());
    }

    /**
     * Moves, shows and hides are ignored; only componentResized stores anything.
     */
    public void componentMoved(ComponentEvent componentEvent) {
    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    // inner class windowAction catches window closing and window closed messages
	class WindowAction extends WindowAdapter {

		/**
		 * The frame uses DO_NOTHING_ON_CLOSE, so this handler alone decides what closing does:
		 * save preferences and end the process.
		 */
		public void windowClosing(WindowEvent windowEvent) {
            exitApplication(true, null);
		}

		/**
		 * Handles windowClosed the same way as windowClosing.
		 */
		public void windowClosed(WindowEvent windowEvent) {
            exitApplication(true, null);
        }
	}

    //
    // -------------------------------------- UncaughtExceptionHandler -----------------------------------------------
    //
    class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        public UncaughtExceptionHandler() {
            super();
        }

        /**
         * Prints the thread and stack trace to standard error first, so the details survive even
         * if the dialog fails, then shows the error dialog and exits.
         */
        public void uncaughtException(Thread activeThread, Throwable throwable) {
            System.err.println("Unhandled exception by "+activeThread+":");
            throwable.printStackTrace();

            showUncaughtExceptionDlg(activeThread, throwable);
        }
    }




    //
//-------------------------------------- showUncaughtExceptionDlg ---------------------------------------
    //
    /*
     * called by the uncaught exception handler
     */
    public void showUncaughtExceptionDlg(Thread activeThread, Throwable throwable) {
        // create error message
        String message = UtilLocale.getString("TXT_UNHANDLED_EXCEPTION_OCCURRED");
        // The spy file path goes into the message; a null path leaves that line out.
        String logpath = guiMain.spyFile.getFilePath();

        // Only the first uncaught exception shows the dialog and exits; later ones, including
        // those raised while the dialog is open, return here.
        if (uncaughtExceptionThrown)
            return;

        // The termination notice is always added; the application ends after the dialog.
        message = message + "<br>"+String.format(UtilLocale.getString("TXT_*_WILL_BE_TERMINATED"), "OM Management Portal");
        if (logpath != null)
            message = message + "<br>"+String.format(UtilLocale.getString("TXT_SEE_FILE_*_FOR_DETAILS"), logpath);

        // Set before the dialog is shown, so exceptions thrown while it is open are ignored.
        uncaughtExceptionThrown = true;
        new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageError, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK, message, false);

        // finally exit application 
        exitApplication(true, null);
    }

    //
//-------------------------------------- showCaughtExceptionDlg ---------------------------------------
    //
    /*
     * called when exception was caught in axilib
     */
    private void showCaughtExceptionDlg(OmiManagement.ExceptionInfo exceptionInfo) {
        // Shows the error dialog for an exception caught inside the link. An XML stream error
        // keeps the application running; every other type marks the application as ending, adds
        // the termination notice and exits after the dialog.
        GuiUtilDialog guiUtilDialog = null;

        // create error message
        String message = null;
        String logpath = guiMain.spyFile.getFilePath();
        boolean closeApp = true;


        if (uncaughtExceptionThrown)        // if already one exception is closing the app do not display and exit again
            return;

        // Each message has the form title, blank line, reason label and the quoted description,
        // e.g. "title<br><br>reason:<br>'desc'<br><br>".
        switch(exceptionInfo.type) {
            case XmlStreamException:
                message = String.format("%s<br><br>%s:<br>'%s'<br><br>",
                    UtilLocale.getString("TXT_PROCESSING_ERROR_IN_XML_STREAM"),
                    UtilLocale.getString("TXT_REASON"),
                    exceptionInfo.description);
                // The one recoverable case: the dialog is shown but the flag stays clear and the
                // application keeps running.
                closeApp = false;
                break;
            case InvalidEnumConst:
                message = String.format("%s<br><br>%s:<br>'%s'<br><br>",
                    UtilLocale.getString("TXT_INVALID_ENUM_CONSTANT_RECEIVED"),
                    UtilLocale.getString("TXT_REASON"),
                    exceptionInfo.description);
                break;
            // Other types get only the generic unhandled-exception text, without a description.
            default:
                message = UtilLocale.getString("TXT_UNHANDLED_EXCEPTION_OCCURRED")+"<br><br>";
                break;
        }

        // The flag is set only when closing, so a later exception still gets its own dialog after
        // a recoverable one.
        if (closeApp == true) {
            uncaughtExceptionThrown = true;
            message = message + String.format(UtilLocale.getString("TXT_*_WILL_BE_TERMINATED"), "OM Management Portal");
        }
        if (logpath != null)
            message = message + "<br>"+String.format(UtilLocale.getString("TXT_SEE_FILE_*_FOR_DETAILS"), logpath);
        guiUtilDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageError, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK, message, false);

        if (closeApp == true) {
            exitApplication(true, null);
        }
    }

    /**
     * Lets other classes check whether an exception is already ending the application.
     */
    public boolean getExceptionStatus() {
        return uncaughtExceptionThrown;
    }


    /**
     * Handles a lost link on the event dispatch thread: it hides open dialogs, asks whether to
     * reconnect, and either reconnects and resets session state or exits.
     */
    private class LinkClosedAction implements Runnable {

        public LinkClosedAction() {
			// Queues itself at construction, so `new LinkClosedAction()` alone is enough to
			// schedule the reconnect question.
			EventQueue.invokeLater(this);
		}

        public void run() {
            GuiUtilDialog guiUtilDialog = null;
            GuiUtilDialog.GuiUtilDialogActionEnum answer = null;
            // The link is shown as down and Pp device monitoring is stopped before any dialog
            // opens.
            getGuiStatusBar().showLinkState(false, null);

            // stop axi traffic
            PpMonitorMainPanel.setPPDevMonitoringState(false);

            // check if dialog hasn't opened already
            if (reconnectDialogOpen == false) {
                // Set before the modal question so another queued LinkClosedAction that runs while
                // it is open skips this block.
                reconnectDialogOpen = true;

                // first close all dialog, that are opened over main gui
                if (eulaDlg != null && eulaDlg.isVisible() == true)
                    eulaDlg.setVisible(false);
                // Hiding the agreement and password dialogs lets the open-response handling
                // resume, where link_closed_received stops it.
                if (guiChangePasswordDlg != null && guiChangePasswordDlg.isVisible() == true)
                    guiChangePasswordDlg.setVisible(false);

                // ask if reconnection is to be established
                guiUtilDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageError, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                    GuiUtilDialog.GuiUtilDialogModalityEnum.Modal, UtilLocale.getString("TXT_OMM_CONNECTION_LOST"), UtilLocale.getString("TXT_RECONNECT"),
                    UtilLocale.getString("TXT_EXIT"),
                    false);
                // The answer decides between reconnecting and ending the application.
                answer = guiUtilDialog.getAction();

                if (answer == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
                    // Asks for credentials in reconnect mode, with the stored password prefilled,
                    // then hands them to the existing link.
                    showLoginDialog(UtilLocale.getString("TXT_RECONNECT"), true, false, false);
                    connect(ommIpAddress, ommPort, ommUserName, ommPassword);

                    // Dropping the navigation panels makes the next RCV_OPEN_RESP rebuild all
                    // three trees with the attributes and permissions of the new session; most
                    // data panels stay cached and are reused.
                    guiNavPanelConfig = null;
                    guiNavPanelMonitoring = null;
                    guiNavPanelPlanning = null;

                    // must release registered notification listener here
                    if (ppMonitorMainPanel != null) {
                        // The two Pp monitor panels are deregistered and dropped, so the rebuilt
                        // monitoring tree creates new ones.
                        ppMonitorMainPanel.deregisterNotificationListener();
                        ppMonitorMainPanel = null;
                    }
                    if (ppDevMonitorMainPanel != null) {
                        ppDevMonitorMainPanel.deregisterNotificationListener();
                        ppDevMonitorMainPanel = null;
                    }

                    // release account data here, too - registration was be handled inside getSystemAccountPanel call
                    getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG).deregisterAccountDataListener();
                    // Pairs with the registration in RCV_OPEN_RESP, which registers both account
                    // panels again on the next open response.
                    getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR).deregisterAccountDataListener();
                } else    // no reconnect
                    exitApplication(true, null);
                // Reached only on the reconnect path, since the exit path ends the process.
                reconnectDialogOpen = false;
            }
        }
    }

    /**
     * Accepts either option syntax, when the first argument starts with '-', or a single address
     * argument; an empty array changes nothing and the login dialog asks for everything.
     */
    private static void processCmdLineArgs(String[] args) {
        if (args != null && args.length>0) {
            // A leading '-' on the first argument selects option parsing; anything else is treated
            // as the address form.
            if (args[0].length()>0 && args[0].startsWith("-")) {
                if (processNewCmdLineArgs(args) == true) {

                } else { // something was wrong in command line arguments
                    // A failed option, and also -h, ends the process here with status 0 before any
                    // window exists.
                    System.exit(0);
                }
            } else { // process old command lines like "OMP [x.x.x.x[:portnr]]"
                // Only exactly one non-empty argument is accepted; other counts leave the
                // connection fields unset.
                if (args.length==1 && args[0].length()>0) {
                    int ix = args[0].indexOf(':');
                    // Without a colon a valid address sets the address and the default user name;
                    // an invalid one leaves everything unset.
                    if (ix == -1) { // no ':'
                        if (UtilMisc.validateIPAddress(args[0]) == true) {
                            ommIpAddress = args[0];
                            ommUserName = "omm";
                        }
                    } else { // ':' found
                        // The address is the text before the first colon; the default user name is
                        // set only when it validates.
                        ommIpAddress = args[0].substring(0, ix);
                        if (UtilMisc.validateIPAddress(ommIpAddress) == true) {
                            ommUserName = "omm";
                            try {
                                // An argument like <ip>:12x fails parseInt, so the address and
                                // default user are kept with a null port; a trailing colon with
                                // nothing after it fails the same way.
                                ommPort = Integer.parseInt(args[0].substring(ix + 1));
                            } catch (NumberFormatException e) {
                                ommPort = null;
                            }
                        } else {
                            // An invalid address before the colon clears the address again and
                            // leaves the port unset.
                            ommIpAddress = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the arguments into one slice per option, each running to the next argument that
     * starts with '-', and processes the slices in order. For ["-l","a","b","c","-a"], options sit
     * at 0 and 4, giving ["-l","a","b","c"] and ["-a"]. Every argument starting with '-' begins a
     * new slice, parameters included.
     */
    private static boolean processNewCmdLineArgs(String[] args) {
        int optionCount=0, c=0;
        int[] cmdStart = null;
        String[] singleCmd = null;
        int singleCmdLen;

        // count options (all arguments starting with '-')
        for (int i=0; i<args.length; i++) {
            if (args[i].startsWith("-") == true)
                optionCount++;
        }
        // create number of options array
        cmdStart = new int[optionCount];

        // fill array with values
        for (int i=0; i<args.length; i++) if (args[i].startsWith("-") == true)
        {
            // cmdStart[0] is 0, because this method is reached only when the first argument starts
            // with '-', so no leading argument is left out of the slices.
            cmdStart[c] = i;
            c++;
        }

        // process single commands and write output to console, at least for help command
        for (c=0; c<optionCount; c++) {
            // The last option runs to the end of args; the others run up to the start of the next
            // option.
            if (c+1 == optionCount) singleCmdLen = args.length - cmdStart[c];
            else singleCmdLen = cmdStart[c+1] - cmdStart[c];
            singleCmd = new String[singleCmdLen];
            for (int i=0; i<singleCmdLen; i++)
                singleCmd[i] = args[cmdStart[c]+i];
            // Stops at the first option that fails; options already processed have set their
            // static fields by then.
            if (processSingleCmd(singleCmd) == false)
                return false;
        }
        return true;
    }

    /**
     * Applies one option slice to the static fields; argLen counts the option itself. It returns
     * false for bad parameter counts, -h and unknown options, which makes the caller exit.
     */
    private static boolean processSingleCmd(String[] arguments) {
        int argLen = arguments.length;

        switch (arguments[0]) {
            case "--login":
            case "-l":
                // argLen 1 means no parameters at all; --login needs exactly 4 entries: option,
                // address, user and password.
                if (argLen == 1) {
                    System.out.printf("Command '%s': missing parameters\n", arguments[0]);
                    return false;
                }
                if (argLen != 4) {
                    System.out.printf("Command '%s': wrong number of parameters\n", arguments[0]);
                    return false;
                }
                ommIpAddress = arguments[1];
                ommUserName = arguments[2];
                ommPassword = arguments[3];
                // Makes getOmiManagement skip the login dialog and use these values; ommPort is
                // not set, so the link is built without a port.
                cmdLineLogin = true;
                break;

            case "--file":
            case "-f":
                if (argLen == 1) {
                    System.out.printf("Command '%s': missing parameters\n", arguments[0]);
                    return false;
                }
                if (argLen != 2) {
                    System.out.printf("Command '%s': wrong number of parameters\n", arguments[0]);
                    return false;
                }
                // File names over 100 characters are refused.
                if (arguments[1].length() > 100) {
                    System.out.printf("Command '%s': filename too long\n", arguments[0]);
                    return false;
                }
                // Read by getSpyFile when the frame initializes.
                spyFileName = arguments[1];
                break;

            case "--axi":
            case "-a":
                // Takes no parameters; any that follow in its slice are not checked and are
                // ignored.
                axiSpyCmdLine = true;
                break;

            case "--help":
            case "-h":
                // Returning false makes processCmdLineArgs end the process with status 0 once the
                // help text is printed.
                printCmdLineHelp();         // print help text, and close application
                return false;

            default:
                // An unknown option prints a notice and the help text, then ends the process the
                // same way.
                System.out.printf("Unknown command line option!\n\n");
                printCmdLineHelp();         // print help text, and close application
                return false;
        }

        return true;
    }

    /**
     * Prints the option summary to standard output as fixed text; the short forms match the cases
     * of processSingleCmd.
     */
    private static void printCmdLineHelp() {
        System.out.println("  Available OMP command line options:");
        System.out.println("    command with <parameters>               (short command)   description");
        System.out.println("    ------------------------------------------------------------------------------------------------------------------------");
        System.out.println("    --login <ipAddress> <user> <password>   (-l)              OMP logs in automatically to selected omm");
        System.out.println("    --file  <name>                          (-f)              set spy trace filename ROOT part (ROOT_%4d_%02d_%02d_p000.log)");
        System.out.println("    --axi                                   (-a)              activate axi trace in spy file");
        System.out.println("    --help                                  (-h)              help");
    }
}
