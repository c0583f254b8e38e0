/*
 * Builds and runs the main window of a Swing management client that talks to a remote OMM through
 * one OmiManagement link, and reacts to that link's events. Startup runs main, then command-line
 * parsing, then the constructor on the Swing event thread, then initialize, which builds the
 * window, lazily creates the link (showing the login dialog unless the command line supplied a
 * login) and starts communication. Lazy getters create each data handler once from the shared link
 * and each panel once from its handlers, often as separate configuration and monitoring instances.
 * When the open response arrives, its capability flags prune the common data items and choose the
 * entries of the configuration, monitoring and planning navigation trees. Link loss, failed logins
 * and reported exceptions lead to reconnect or login dialogs or to program exit.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.conferenceroom.ConferenceRoomMainPanel;
import com.ralvinix.oamp.gui.GuiStatusBar.AppStateEnum;
import com.ralvinix.oamp.gui.GuiToolBar.GuiToolBarButtonEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogModalityEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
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
import com.ralvinix.oamp.videodev.VideoDevConfigMainPanel;
import com.ralvinix.oamp.videodev.VideoDevMonitorMainPanel;
import com.ralvinix.oamp.wlan.WlanClientMainPanel;
import com.ralvinix.oamp.wlan.WlanProfileMainPanel;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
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
import com.ralvinix.omilib.VersionHandler;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.omilib.VideoDevSummaryHandler;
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

/**
 * Main frame and hub of the client: it owns every lazily built handler and panel, receives link
 * events through processManagementEvent and common data changes through
 * processCommonDataNotification, and saves its own size on resize. Only one instance is expected,
 * since the constructor stores itself in the static guiMain field that the static getters read.
 */
public class GuiMain extends JFrame implements
OmiManagementEventInterface,CommonDataNotificationInterface,
ComponentListener
{
	//####################
	//# constants
	//####################
	static public final boolean USE_LICENSE_SERVER = false;

	//####################
	//# serial version UID
	//####################
	private static final long serialVersionUID = 1L;

	//####################
	//# enums
	//####################
	public enum GuiNavPanelTypeEnum
	{
		/**
		 * Picks which of a pair of panel instances a getter returns. The getters only test for
		 * GUI_NAV_PANEL_CONFIG, so GUI_NAV_PANEL_MONITOR and GUI_NAV_PANEL_PLANNING both map to
		 * the monitoring instance.
		 */
		GUI_NAV_PANEL_CONFIG,
		GUI_NAV_PANEL_MONITOR,
		GUI_NAV_PANEL_PLANNING
	}

	//####################
	//# statics
	//####################

	//## objects
	private static GuiStatusBar guiStatusBar = null;
	/**
	 * Single link to the OMM, created on the first getOmiManagement call and kept for the life of
	 * the program; reconnects change its parameters through connect instead of replacing it.
	 */
	private static OmiManagement  omiManagement  = null;
	/**
	 * Set in the constructor before initialize runs, so static getters such as
	 * getMainCommonDataHandler work during and after startup.
	 */
	private static GuiMain         guiMain         = null;
	/**
	 * Created only through getSpyConsole, which initialize calls only on the private-production
	 * path, so this stays null in other builds.
	 */
	private static GuiSpyConsole spyConsole      = null;
	private static GuiSpyFile    spyFile         = null;

	//####################
	//# members
	//####################

	//## panels
	private RalvinixScrollPane guiMainScrollPane = null;
	/**
	 * Root panel inside the scroll pane: toolbar and menu bar at the top, info console and status
	 * bar at the bottom, and the split pane in the centre.
	 */
	private RalvinixPanel guiMainPanel = null;
	private RalvinixPanel guiTopPanel = null;
	private RalvinixPanel guiBottomPanel = null;
	private GuiMenuBar guiMenuBar = null;
	private GuiToolBar guiToolBar = null;
	private GuiInfoConsole guiInfoConsole = null;
	/**
	 * Left side holds the active navigation panel and right side the selected content; both sides
	 * start as default panels until the open response arrives.
	 */
	private RalvinixSplitPane guiMainSplitPane = null;

	/**
	 * Content panels below are created on first use by their getters and then reused, so a panel
	 * shared by several tree entries is one object.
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
	private VideoDevConfigMainPanel videoDevConfigMainPanel = null;
	private VideoDevMonitorMainPanel videoDevMonitorMainPanel = null;
	private SystemStatusPanel systemStatusPanel = null;

	/**
	 * Config and Monitor pairs are independent instances of the same panel class, built with the
	 * matching GuiNavPanelTypeEnum value and sometimes with fewer handlers for monitoring.
	 */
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
	 * The three navigation panels are reset to null after a reconnect so they are rebuilt from the
	 * new open response; the content panels they show stay cached, except the PP monitoring
	 * panels.
	 */
	private GuiNavigationPanel guiNavPanelConfig = null;

	private GuiNavigationPanel guiNavPanelMonitoring = null;
	private GuiNavigationPanel guiNavPanelPlanning = null;

	//## login data
	private static String  ommIpAddress = null;
	/**
	 * Static login data shared by the command-line parser, the login dialog and connect; null here
	 * means no port was given, and the link then uses its constructor or parameter call without a
	 * port.
	 */
	private static Integer ommPort = null;
	private static String  ommUserName = null;
	private static String  ommPassword = null;

	//## data handling
	private PpDataHandler       ppDataHandler       = null;
	/**
	 * Created together with ppDataHandler inside getPpDataHandler and has no getter of its own, so
	 * it is only valid after that getter has run.
	 */
	private PpUserByNumberHandler ppUserByNumberHandler = null;
	private RfpDataHandler      rfpDataHandler      = null;
	private RfpQualityHandler   rfpQualityHandler      = null;
	private RfpCaptureHandler rfpCaptureHandler = null;
	private VideoDevHandler     videoDevHandler   = null;
	private CommonDataHandler commonDataHandler = null;
	private EventLogMonitoringHandler eventLogMonitoringHandler = null;
	private VersionHandler versionHandler = null;
	private SWManagementHandler swManagementHandler = null;
	private SiteDataHandler     siteDataHandler      = null;
	private WLANProfileHandler wlanProfileHandler = null;
	private WLANClientMonitoring wlanClientMonitoring = null;
	private AlarmTriggerHandler alarmTriggerHandler = null;
	private DigitTreatmentHandlerExpanded digitTreatmentHandler     = null;
	private LDAPDataHandler     ldapDataHandler     = null;
	private XMLApplicationHandler     xmlApplicationHandler     = null;
	private CorpDirDataHandler  corpDirDataHandler  = null;
	private CorporateDirectoryHandler  corporateDirectoryHandler  = null;
	private AccountDataHandler  accountDataHandler  = null;
	/**
	 * Static so that getPpProfilesHandlerObject can hand it out; it stays null until the
	 * navigation tree first builds the profiles panels.
	 */
	private static PpProfilesHandler   ppProfilesHandler  = null;
	private RfpTreeView         rfpTreeView         = null;

	/**
	 * Guards LinkClosedAction so that several link-closed events queued close together show only
	 * one reconnect dialog.
	 */
	private boolean reconnectDialogOpen = false;
	private ConferenceRoomMainPanel conferenceRoomConfigMainPanel = null;
	private ConferenceRoomMainPanel conferenceRoomMonitorMainPanel = null;
	private ConferenceRoomHandler conferenceRoomHandler = null;
	/**
	 * Set once a terminating error dialog has been shown; both exception dialog methods return
	 * early when it is set, so later errors cannot open further dialogs while the program exits.
	 */
	private boolean uncaughtExceptionThrown = false;
	private RfpSummaryHandler rfpSummaryHandler = null;
	private PpUserSummaryHandler ppUserSummaryHandler = null;
	private PpDevSummaryHandler ppDevSummaryHandler = null;
	private SiteSummaryHandler siteSummaryHandler = null;
	private VideoDevSummaryHandler videoDevSummaryHandler = null;

	private WlanProfileMainPanel wlanProfileConfigMainPanel = null;
	private WlanProfileMainPanel wlanProfileMonitorMainPanel = null;
	private WlanClientMainPanel wlanClientMainPanel = null;

	/**
	 * Becomes true on the first open response and stays true; the login dialog then reuses the
	 * stored password after link failures instead of asking for everything again.
	 */
	private boolean          wasConnected  = false;
	//Flag that the OMM link has been closed
	private boolean          link_closed_received  = false;

	//######################
	//# command line parameters
	//######################
	private static boolean cmdLineLogin = false; //this parameter is only used to distinguisch no parameter by undefined ip/user/password
	/**
	 * Name root for the spy trace file, set only by the -f option and read when getSpyFile first
	 * creates the file; null leaves the choice to GuiSpyFile.
	 */
	private static String spyFileName = null;
	/**
	 * Set by the -a option; initSpy applies it last, so it switches AXI messages on even when the
	 * preference logic has just switched them off.
	 */
	private static boolean axiSpyCmdLine = false;

	//###################
	//# getter functions
	//###################
	public static GuiMain getGuiMainObject(){
		// Null until the constructor has run.
		return guiMain;
	}
	public static OmiManagement getOmiManagementObject(){
		return omiManagement;
	}
	/**
	 * Throws a NullPointerException if called before a GuiMain exists, because it goes through the
	 * static guiMain instance.
	 */
	public static CommonDataHandler getMainCommonDataHandler(){
		return guiMain.getCommonDataHandler();
	}
	/**
	 * Returns null until the navigation tree has asked for the profiles panel.
	 */
	public static PpProfilesHandler getPpProfilesHandlerObject(){
		return ppProfilesHandler;
	}
	public static GuiStatusBar getGuiStatusBarObject(){
		return guiStatusBar;
	}

	//####################
	//# helper functions
	//####################
	private void showLoginDialog(String info,boolean takeOverOmmData,boolean usernameError,boolean newPasswordError){
		// The stored password is prefilled only when takeOverOmmData is true; in that case both
		// error flags are passed as false whatever the caller gave, so callers with wasConnected
		// true never see fields flagged.
		GuiLoginDlg loginDlg = null;

		if(takeOverOmmData){
			loginDlg = new GuiLoginDlg(GuiMain.this,info,ommIpAddress,ommPort,ommUserName,ommPassword,takeOverOmmData,false,false);
		}
		else{
			loginDlg = new GuiLoginDlg(GuiMain.this,info,ommIpAddress,ommPort,ommUserName,null,takeOverOmmData,usernameError,newPasswordError);
		}
		// The dialog's values are read back as soon as setVisible returns and overwrite all four
		// static login fields, including the port, so the next connect call uses whatever the user
		// left in the dialog.
		loginDlg.setVisible(true);
		ommIpAddress = loginDlg.GetOmmIpAddress();
		ommPort = loginDlg.GetOmmPort();
		ommUserName  = loginDlg.GetOmmUserName();
		ommPassword  = loginDlg.GetOmmPassword();
	}
	/**
	 * Creates the link on first call and returns the same object afterwards; nearly every handler
	 * getter goes through here, so the first handler requested is what triggers the login dialog.
	 */
	private OmiManagement getOmiManagement(){
		if(omiManagement == null){
			// With a command-line login the dialog is skipped and the values parsed in
			// processSingleCmd are used as they are.
			if(!cmdLineLogin) showLoginDialog((String)null,false,false,false);
			// Chooses the constructor without a port when none is known, for example after an
			// old-style argument without ':' or a port that failed to parse.
			if(ommPort == null){
				omiManagement = new OmiManagement(ommIpAddress,ommUserName,ommPassword,true,true);
				// omiManagement is already assigned here, so the GuiStatusBar created by this call
				// can ask getCommonDataHandler for the link without re-entering this creation
				// block.
				getGuiStatusBar().showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress);
			}
			else{
				omiManagement = new OmiManagement(ommIpAddress,ommUserName,ommPassword,true,true,ommPort);
				getGuiStatusBar().showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress+":"+ommPort.toString());
			}
			// The frame registers for link events before communication starts in initialize, so
			// the first open response or failure reaches processManagementEvent.
			omiManagement.registerManagementEventListener(this);
			getGuiStatusBar().showLinkState(false,null);
			// Paired with generateInternalEventLinkReady at the end of the open-response handling.
			omiManagement.useInternalEventLinkReady();
		}
		return omiManagement;
	}
	/**
	 * The first call also fills the PP text values and creates ppUserByNumberHandler; later calls
	 * only return the cached handler.
	 */
	private PpDataHandler getPpDataHandler(){
		if(ppDataHandler == null){
			ppDataHandler = new PpDataHandler(getOmiManagement());
			GuiUtilText.setPpGuiValues(getOmiManagement());
			ppUserByNumberHandler = new PpUserByNumberHandler(getOmiManagement());
		}
		return ppDataHandler;
	}
	private RfpDataHandler getRfpDataHandler(){
		if(rfpDataHandler == null){
			// getSiteDataHandler is evaluated first, so the site handler always exists before the
			// RFP handler that depends on it.
			rfpDataHandler = new RfpDataHandler(getOmiManagement(),getSiteDataHandler());
			GuiUtilText.setRfpGuiValues();
		}
		return rfpDataHandler;
	}

	private RfpQualityHandler getRfpQualityHandler(){
		if(rfpQualityHandler == null){
			rfpQualityHandler = new RfpQualityHandler(getOmiManagement(),getRfpDataHandler());
			GuiUtilText.setRfpQualityGuiValues();
		}
		return rfpQualityHandler;
	}

	private RfpCaptureHandler getRfpCaptureHandler(){
		if(rfpCaptureHandler == null){
			rfpCaptureHandler = new RfpCaptureHandler(getOmiManagement());
			GuiUtilText.setRfpCaptureGuiValues();
		}
		return rfpCaptureHandler;
	}
	
	private VideoDevHandler getVideoDevHandler(){
		if(videoDevHandler == null){
			videoDevHandler = new VideoDevHandler(getOmiManagement());
			GuiUtilText.setVideoDevGuiValues();
		}
		return videoDevHandler;
	}
	private CommonDataHandler getCommonDataHandler(){
		if(commonDataHandler == null){
			commonDataHandler = new CommonDataHandler(getOmiManagement(),false);
		}
		return commonDataHandler;
	}
	private EventLogMonitoringHandler getEventLogMonitoringHandler(){
		if(eventLogMonitoringHandler == null){
			eventLogMonitoringHandler = new EventLogMonitoringHandler(getOmiManagement());
			GuiUtilText.setEventLogGuiValues();
		}
		return eventLogMonitoringHandler;
	}
	private VersionHandler getVersionHandler(){
		if(versionHandler == null){
			versionHandler = new VersionHandler(getOmiManagement());
		}
		return versionHandler;
	}
	private SWManagementHandler getSWManagementHandler(){
		if(swManagementHandler == null){
			swManagementHandler = new SWManagementHandler(getOmiManagement());
		}
		return swManagementHandler;
	}
	private SiteDataHandler getSiteDataHandler(){
		if(siteDataHandler == null){
			siteDataHandler = new SiteDataHandler(getOmiManagement());
			GuiUtilText.setSiteGuiValues();
		}
		return siteDataHandler;
	}
	private WLANProfileHandler getWLANProfileHandler(){
		if(wlanProfileHandler == null){
			wlanProfileHandler = new WLANProfileHandler(getOmiManagement());
			GuiUtilText.setWlanGuiValues();
		}
		return wlanProfileHandler;
	}
	private WLANClientMonitoring getWLANClientMonitoring(){
		if(wlanClientMonitoring == null){
			wlanClientMonitoring = new WLANClientMonitoring(getRfpDataHandler(),getOmiManagement());
			GuiUtilText.setWlanClientMonitoringGuiValues();
		}
		return wlanClientMonitoring;
	}
	private AlarmTriggerHandler getAlarmTriggerHandler(){
		if(alarmTriggerHandler == null){
			alarmTriggerHandler = new AlarmTriggerHandler(getOmiManagement());
			GuiUtilText.setAlarmTriggerGuiValues();
		}
		return alarmTriggerHandler;
	}
	private DigitTreatmentHandlerExpanded getDigitTreatmentHandler(){
		if(digitTreatmentHandler == null){
			digitTreatmentHandler = new DigitTreatmentHandlerExpanded(getOmiManagement());
			GuiUtilText.setDigitTreatmentGuiValues();
		}
		return digitTreatmentHandler;
	}
	/**
	 * useTLS only matters on the first call; later calls return the cached handler whatever flag
	 * they pass, and the only call shown passes false.
	 */
	private LDAPDataHandler getLDAPDataHandler(boolean useTLS){
		if(ldapDataHandler == null){
			ldapDataHandler = new LDAPDataHandler(getOmiManagement(),useTLS);
			GuiUtilText.setLDAPGuiValues();
		}
		return ldapDataHandler;
	}
	private XMLApplicationHandler getXMLApplicationHandler(){
		if(xmlApplicationHandler == null){
			xmlApplicationHandler = new XMLApplicationHandler(getOmiManagement());
			GuiUtilText.setXMLApplicationGuiValues();
		}
		return xmlApplicationHandler;
	}
	private PpProfilesHandler getPpProfilesHandler(){
		if(ppProfilesHandler == null){
			ppProfilesHandler = new PpProfilesHandler(getOmiManagement());
			GuiUtilText.setPpProfilesGuiValues();
		}
		return ppProfilesHandler;
	}
	private CorpDirDataHandler getCorpDirDataHandler(){
		if(corpDirDataHandler == null){
			corpDirDataHandler = new CorpDirDataHandler(getOmiManagement(), getLDAPDataHandler(false), getXMLApplicationHandler());
			GuiUtilText.setCorpDirGuiValues();
		}
		return corpDirDataHandler;
	}
	private CorporateDirectoryHandler getCorporateDirectoryHandler(){
		if(corporateDirectoryHandler == null){
			corporateDirectoryHandler = new CorporateDirectoryHandler(getOmiManagement());
			GuiUtilText.setDirectoryGuiValues();
		}
		return corporateDirectoryHandler;
	}
	private AccountDataHandler getAccountDataHandler(){
		if(accountDataHandler == null){
			accountDataHandler = new AccountDataHandler(getOmiManagement());
			GuiUtilText.setAccountGuiValues();
		}
		return accountDataHandler;
	}
	/**
	 * Returns null when the open response lacks the conference capability; callers such as
	 * SystemStatusPanel and ConferenceRoomMainPanel then receive null.
	 */
	private ConferenceRoomHandler getConferenceRoomHandler(){
		// The capability check comes first, so the flag is read on every call even once the
		// handler exists.
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) && (conferenceRoomHandler == null)){
			conferenceRoomHandler = new ConferenceRoomHandler(getOmiManagement());
			GuiUtilText.setConferenceRoomGuiValues();
		}
		return conferenceRoomHandler;
	}
	private RfpSummaryHandler getRfpSummaryHandler(){
		if(rfpSummaryHandler == null) {
			rfpSummaryHandler = new RfpSummaryHandler(getOmiManagement());
		}
		return rfpSummaryHandler;
	}
	private PpUserSummaryHandler getPpUserSummaryHandler(){
		if(ppUserSummaryHandler == null) {
			ppUserSummaryHandler = new PpUserSummaryHandler(getOmiManagement());
		}
		return ppUserSummaryHandler;
	}
	private PpDevSummaryHandler getPpDevSummaryHandler(){
		if(ppDevSummaryHandler == null) {
			ppDevSummaryHandler = new PpDevSummaryHandler(getOmiManagement());
		}
		return ppDevSummaryHandler;
	}
	private SiteSummaryHandler getSiteSummaryHandler(){
		if(siteSummaryHandler == null) {
			siteSummaryHandler = new SiteSummaryHandler(getOmiManagement());
		}
		return siteSummaryHandler;
	}
	/**
	 * Like the conference handler, this returns null without the video capability, and
	 * SystemStatusPanel gets that null.
	 */
	private VideoDevSummaryHandler getVideoDevSummaryHandler(){
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)) && (videoDevSummaryHandler == null)){
			videoDevSummaryHandler = new VideoDevSummaryHandler(getOmiManagement());
		}
		return videoDevSummaryHandler;
	}

	private GuiToolBar getGuiToolBar(){
		if(guiToolBar == null){
			guiToolBar = new GuiToolBar(getGuiMainSplitPane());
		}
		return guiToolBar;
	}

	private GuiMenuBar getGuiMenuBar(){
		if(guiMenuBar == null){
			guiMenuBar = new GuiMenuBar(getVersionHandler());
		}
		return guiMenuBar;
	}

	/**
	 * Also reachable statically via getGuiStatusBarObject; the status bar shows link state and
	 * busy messages for the whole program.
	 */
	private GuiStatusBar getGuiStatusBar(){
		if(guiStatusBar == null){
			guiStatusBar = new GuiStatusBar(getCommonDataHandler());
		}
		return guiStatusBar;
	}

	private GuiInfoConsole getGuiInfoConsole(){
		if(guiInfoConsole == null){
			guiInfoConsole = new GuiInfoConsole();
		}
		return guiInfoConsole;
	}

	private RalvinixPanel getGuiDefaultPanel(boolean displayLogo){
		return new GuiDefaultPanel(displayLogo);
	}

	/**
	 * Static because the spy output is wired up before the frame content exists; the console gets
	 * the same company icon as the frame.
	 */
	public static GuiSpyConsole getSpyConsole(){
		if(spyConsole == null){
			RalvinixCommon ralvinixCommon = new RalvinixCommon();
			spyConsole = new GuiSpyConsole();
			spyConsole.setIconImage(ralvinixCommon.getCompanyIcon().getImage());
		}
		return spyConsole;
	}
	/**
	 * The file name is fixed at first creation, so spyFileName must be set by command-line parsing
	 * before initialize runs.
	 */
	public static GuiSpyFile getSpyFile(){
		if(spyFile == null){
			spyFile = new GuiSpyFile(spyFileName);
		}
		return spyFile;
	}
	/**
	 * Unlike the other getters this builds a new dialog on every call and replaces the field,
	 * which LinkClosedAction reads to hide a dialog that is still open.
	 */
	private GuiChangePasswordDlg getGuiChangePasswordDlg(){
		guiChangePasswordDlg = new GuiChangePasswordDlg(getAccountDataHandler());
		return guiChangePasswordDlg;
	}

	private RalvinixPanel getGuiTopPanel(){
		if(guiTopPanel == null){
			guiTopPanel = new RalvinixPanel();
			guiTopPanel.setLayout(new BorderLayout());
			guiTopPanel.add(getGuiToolBar(),BorderLayout.WEST);
			guiTopPanel.add(getGuiMenuBar() ,BorderLayout.CENTER);
		}
		return guiTopPanel;
	}
	private RalvinixPanel getGuiBottomPanel(){
		if(guiBottomPanel == null){
			guiBottomPanel = new RalvinixPanel();

			// Fixed preferred height for the console and status bar area; the frame size itself
			// comes from preferences in initialize.
			guiBottomPanel.setPreferredSize(new Dimension(1004,140));
			guiBottomPanel.setLayout(new BorderLayout());
			guiBottomPanel.add(getGuiInfoConsole(),BorderLayout.CENTER);
			guiBottomPanel.add(getGuiStatusBar()  ,BorderLayout.SOUTH);
		}
		return guiBottomPanel;
	}
	private SysStatisticPanel getSysStatisticPanel(){
		if(sysStatisticPanel == null){
			sysStatisticPanel = new SysStatisticPanel();
		}
		return sysStatisticPanel;
	}
	private RfpSyncView getRfpSyncView(){
		if(rfpSyncView == null){
			rfpSyncView = new RfpSyncView(getRfpDataHandler());
		}
		return rfpSyncView;
	}
	private RfpPlacementViewPanel getRfpPlacementView(){
		if(rfpPlacementView == null){
			rfpPlacementView = new RfpPlacementViewPanel(getRfpDataHandler(),null,getCommonDataHandler());
		}
		return rfpPlacementView;
	}
	private RfpStatisticPanel getRfpStatisticPanel(){
		if(rfpStatisticPanel == null) {
			rfpStatisticPanel = new RfpStatisticPanel(getRfpDataHandler());
		}
		return rfpStatisticPanel;
	}
	private RfpIpQualityPanel getRfpIpQualityPanel(){
		if(rfpIpQualityPanel == null) {
			rfpIpQualityPanel = new RfpIpQualityPanel(getRfpQualityHandler(),getCommonDataHandler());
		}
		return rfpIpQualityPanel;
	}
	private RfpMediaStreamQualityPanel getRfpMediaStreamQualityPanel(){
		if(rfpMediaStreamQualityPanel == null) {
			rfpMediaStreamQualityPanel = new RfpMediaStreamQualityPanel(getRfpQualityHandler());
		}
		return rfpMediaStreamQualityPanel;
	}
	private RfpSyncQualityPanel getRfpSyncQualityPanel(){
		if(rfpSyncQualityPanel == null) {
			rfpSyncQualityPanel = new RfpSyncQualityPanel(getRfpQualityHandler());
		}
		return rfpSyncQualityPanel;
	}
	private RfpTreeView getRfpTreeView(){
		if(rfpTreeView == null){
			rfpTreeView = new RfpTreeView(getRfpDataHandler(),getCommonDataHandler(),getSiteDataHandler());
		}
		return rfpTreeView;
	}
	private RfpCapturePanel getRfpCapturePanel(){
        if(rfpCapturePanel == null) {
            rfpCapturePanel = new RfpCapturePanel(getCommonDataHandler(), getRfpDataHandler(), getRfpCaptureHandler());
        }
        return rfpCapturePanel;
	}
	private RfpImportPanel getRfpImportPanel(){
		if(rfpImportPanel == null){
			rfpImportPanel = new RfpImportPanel(getRfpDataHandler(),getSiteDataHandler());
		}
		return rfpImportPanel;
	}
	private RfpExportPanel getRfpExportPanel(){
		if(rfpExportPanel == null){
			rfpExportPanel = new RfpExportPanel(getRfpDataHandler());
		}
		return rfpExportPanel;
	}


	/**
	 * Same pair pattern as the other mode getters; both instances get the same handlers and differ
	 * only in gnpte.
	 */
	private SystemLicensePanel getSystemLicensingPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigLicensePanel == null){
				systemConfigLicensePanel = new SystemLicensePanel(gnpte,getCommonDataHandler(),getRfpSummaryHandler(),getPpUserSummaryHandler());
			}
			return systemConfigLicensePanel;
		}
		else{
			if(systemMonitorLicensePanel == null){
				systemMonitorLicensePanel = new SystemLicensePanel(gnpte,getCommonDataHandler(),getRfpSummaryHandler(),getPpUserSummaryHandler());
			}
			return systemMonitorLicensePanel;
		}
	}

	/**
	 * Building the tree creates every configuration panel it lists; the status panel is shown
	 * first when the navigation panel is made active.
	 */
	private GuiNavigationPanel getGuiNavPanelConfig(){
		if(guiNavPanelConfig == null){
			DefaultMutableTreeNode rootNode = getGuiNavTree(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG);
			guiNavPanelConfig = new GuiNavigationPanel(new RalvinixTree(rootNode),getGuiMainSplitPane());
			guiNavPanelConfig.setPreferredSize(new Dimension(200,500));
			guiNavPanelConfig.setMinimumSize  (new Dimension(200,500));
			// getSystemStatusPanel returns the cached panel already added to the tree, so the tree
			// entry and the shown component are one object.
			guiNavPanelConfig.activateComponent(getSystemStatusPanel());
		}
		return guiNavPanelConfig;
	}

	/**
	 * Unlike the configuration panel, no minimum size is set here.
	 */
	private GuiNavigationPanel getGuiNavPanelMonitoring(){
		if(guiNavPanelMonitoring == null){
			DefaultMutableTreeNode rootNode = getGuiNavTree(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR);
			guiNavPanelMonitoring = new GuiNavigationPanel(new RalvinixTree(rootNode),getGuiMainSplitPane());
			guiNavPanelMonitoring.setPreferredSize(new Dimension(200,500));
			guiNavPanelMonitoring.activateComponent(getSystemStatusPanel());
			// rfpMonitorMainPanel is read as a field; it is non-null only because building the
			// monitoring tree above always calls getRfpMonitorPanel.
			rfpMonitorMainPanel.setNaviBar(guiNavPanelMonitoring);
		}
		return guiNavPanelMonitoring;
	}

	/**
	 * The planning tree is built inline: a planning root, one device placement folder and three
	 * leaves sharing RfpPlacementViewPanel.
	 */
	private GuiNavigationPanel getGuiNavPanelPlanning(){
		if(guiNavPanelPlanning == null){
			// A null parent makes the returned node the root, as in getGuiNavTree.
			DefaultMutableTreeNode deviceImportTree = GuiNavigationPanel.addEntry(null,UtilLocale.getString("TXT_PLANNING_20"),null);
			DefaultMutableTreeNode importExportNode = GuiNavigationPanel.addEntry(deviceImportTree,UtilLocale.getString("TXT_DEVICE_PLACEMENT_20"),null);
			GuiNavigationPanel.addEntry(importExportNode,UtilLocale.getString("TXT_PLACEMENT_VIEW_20"),getRfpPlacementView(),getRfpPlacementView());
			GuiNavigationPanel.addEntry(importExportNode,UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"),getRfpPlacementPanel(),getRfpPlacementPanel());
			GuiNavigationPanel.addEntry(importExportNode,UtilLocale.getString("TXT_IMAGE_MANAGEMENT_20"),getRfpPlacementImgMgmtPanel(),getRfpPlacementImgMgmtPanel());

			RalvinixTree deviceImportTreeRoot = new RalvinixTree(deviceImportTree);
			// Row 0 is the planning root and row 1 the device placement folder, so this opens that
			// folder and shows its three leaves.
			deviceImportTreeRoot.expandRow(1);
			guiNavPanelPlanning = new GuiNavigationPanel(deviceImportTreeRoot,getGuiMainSplitPane());
			guiNavPanelPlanning.setPreferredSize(new Dimension(200,500));
			// Presets the image management panel instead of activating it, in contrast to the
			// other two navigation panels.
			guiNavPanelPlanning.presetActiveComponent(getRfpPlacementImgMgmtPanel());
			// Both planning panels get a reference back to the navigation panel they live in, as
			// the RFP monitoring panel does.
			getRfpPlacementPanel().setNaviBar(guiNavPanelPlanning);
			getRfpPlacementImgMgmtPanel().setNaviBar(guiNavPanelPlanning);
		}
		return guiNavPanelPlanning;
	}

	/**
	 * Built with default panels on both sides and before any link exists; the toolbar and the
	 * navigation panels all receive this same split pane.
	 */
	private RalvinixSplitPane getGuiMainSplitPane(){
		if(guiMainSplitPane == null){
			guiMainSplitPane = new RalvinixSplitPane();
			guiMainSplitPane.setLeftComponent(getGuiDefaultPanel(false));
			guiMainSplitPane.setRightComponent(getGuiDefaultPanel(true));
			// A zero-width divider keeps the user from moving the border between navigation and
			// content.
			guiMainSplitPane.setDividerSize(0);
		}
		return guiMainSplitPane;
	}

	/**
	 * The summary handlers for video and conference may be null, depending on the open-response
	 * capabilities at the time this is first called.
	 */
	private SystemStatusPanel getSystemStatusPanel(){
		if(systemStatusPanel == null){
			systemStatusPanel = new SystemStatusPanel(getCommonDataHandler(),getRfpSummaryHandler(),getPpUserSummaryHandler(),getPpDevSummaryHandler(),getSiteSummaryHandler(),getVideoDevSummaryHandler(),getConferenceRoomHandler());
		}
		return systemStatusPanel;
	}

	/**
	 * Java evaluates the arguments left to right, so getPpDataHandler runs before the
	 * ppUserByNumberHandler field is read and the field is never null here.
	 */
	private PpConfigMainPanel getPpConfigMainPanel(){
		if(ppConfigMainPanel == null){
			ppConfigMainPanel = new PpConfigMainPanel(getCommonDataHandler(),getPpDataHandler(),ppUserByNumberHandler);
		}
		return ppConfigMainPanel;
	}

	private PpMonitorMainPanel getPpMonitorMainPanel(){
		if(ppMonitorMainPanel == null){
			ppMonitorMainPanel = new PpMonitorMainPanel(getPpDataHandler());
		}
		return ppMonitorMainPanel;
	}

	private PpUserMonitorMainPanel getPpUserMonitorMainPanel() {
		if (ppUserMonitorMainPanel == null) {
			ppUserMonitorMainPanel = new PpUserMonitorMainPanel(getPpDataHandler());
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
			ppDevMonitorMainPanel = new PpDevMonitorMainPanel(getPpDataHandler(),getCommonDataHandler());
		}
		return ppDevMonitorMainPanel;
	}

	private RfpConfigMainPanel getRfpConfigPanel(RfpTreeView rfpTreeView){
		if(rfpConfigMainPanel == null){
			rfpConfigMainPanel = new RfpConfigMainPanel(getRfpDataHandler(),getSiteDataHandler(),getWLANProfileHandler(),getCommonDataHandler(),rfpTreeView);
		}
		return rfpConfigMainPanel;
	}

	/**
	 * The monitoring panel is linked to the shared sync view, which also has its own entry in the
	 * monitoring tree.
	 */
	private RfpMonitorMainPanel getRfpMonitorPanel(){
		if(rfpMonitorMainPanel == null){
			rfpMonitorMainPanel = new RfpMonitorMainPanel(getRfpDataHandler(),getSiteDataHandler());
			rfpMonitorMainPanel.setSyncView(getRfpSyncView());
		}
		return rfpMonitorMainPanel;
	}

	/**
	 * Gives the table panel the shared placement view, so the table and the view entries of the
	 * planning tree work on one RfpPlacementViewPanel.
	 */
	private RfpPlacementTablePanel getRfpPlacementPanel(){
		if(rfpPlacementMainPanel == null){
			rfpPlacementMainPanel = new RfpPlacementTablePanel(getRfpDataHandler());
			rfpPlacementMainPanel.setPlacementView(getRfpPlacementView());
		}
		return rfpPlacementMainPanel;
	}
	private RfpPlacementImgMgmtPanel getRfpPlacementImgMgmtPanel(){
		if(rfpPlacementImgMgmtPanel == null){
			rfpPlacementImgMgmtPanel = new RfpPlacementImgMgmtPanel(getRfpPlacementView());
		}
		return rfpPlacementImgMgmtPanel;
	}

	private VideoDevConfigMainPanel getVideoDevConfigMainPanel(){
		if(videoDevConfigMainPanel == null){
			videoDevConfigMainPanel = new VideoDevConfigMainPanel(getVideoDevHandler());
		}
		return videoDevConfigMainPanel;
	}

	private VideoDevMonitorMainPanel getVideoDevMonitorPanel(){
		if(videoDevMonitorMainPanel == null){
			videoDevMonitorMainPanel = new VideoDevMonitorMainPanel(getVideoDevHandler());
		}
		return videoDevMonitorMainPanel;
	}

	/**
	 * Only the configuration instance gets the site summary handler; the monitoring instance
	 * receives null.
	 */
	private SystemSettingsPanel getSystemSettingsPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigSettingsPanel == null){
				systemConfigSettingsPanel = new SystemSettingsPanel(gnpte,getCommonDataHandler(),getSWManagementHandler(),getSiteSummaryHandler());
			}
			return systemConfigSettingsPanel;
		}
		else{
			if(systemMonitorSettingsPanel == null){
				systemMonitorSettingsPanel = new SystemSettingsPanel(gnpte,getCommonDataHandler(),getSWManagementHandler(),null);
			}
			return systemMonitorSettingsPanel;
		}
	}

	private SystemProvisioningPanel getSystemProvisioningPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigProvisioningPanel == null){
				systemConfigProvisioningPanel = new SystemProvisioningPanel(gnpte,getCommonDataHandler());
			}
			return systemConfigProvisioningPanel;
		}
		else{
			if(systemMonitorProvisioningPanel == null){
				systemMonitorProvisioningPanel = new SystemProvisioningPanel(gnpte,getCommonDataHandler());
			}
			return systemMonitorProvisioningPanel;
		}
	}

	private SystemAdvancedSettingsPanel getSystemSettingsPanelAdvanced(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigSettingsPanelAdvanced == null){
				systemConfigSettingsPanelAdvanced = new SystemAdvancedSettingsPanel(gnpte,getCommonDataHandler());
			}
			return systemConfigSettingsPanelAdvanced;
		}
		else{
			if(systemMonitorSettingsPanelAdvanced == null){
				systemMonitorSettingsPanelAdvanced = new SystemAdvancedSettingsPanel(gnpte,getCommonDataHandler());
			}
			return systemMonitorSettingsPanelAdvanced;
		}
	}

	/**
	 * The monitoring instance is built without an RFP data handler, the configuration one with it.
	 */
	private SiteMainPanel getSiteMainPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(siteConfigMainPanel == null){
				siteConfigMainPanel = new SiteMainPanel(gnpte,getSiteDataHandler(),getCommonDataHandler(),getRfpDataHandler());
			}
			return siteConfigMainPanel;
		}
		else{
			if(siteMonitorMainPanel == null){
				siteMonitorMainPanel = new SiteMainPanel(gnpte,getSiteDataHandler(),getCommonDataHandler(),null);
			}
			return siteMonitorMainPanel;
		}
	}

	private SystemSIPPanel getSystemSIPPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigSIPPanel == null){
				systemConfigSIPPanel = new SystemSIPPanel(gnpte,getCommonDataHandler());
			}
			return systemConfigSIPPanel;
		}
		else{
			if(systemMonitorSIPPanel == null){
				systemMonitorSIPPanel = new SystemSIPPanel(gnpte,getCommonDataHandler());
			}
			return systemMonitorSIPPanel;
		}
	}

	private SystemAccountMainPanel getSystemAccountPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigAccountPanel == null){
				systemConfigAccountPanel = new SystemAccountMainPanel(gnpte,getAccountDataHandler());
			}
			return systemConfigAccountPanel;
		}
		else{
			if(systemMonitorAccountPanel == null){
				systemMonitorAccountPanel = new SystemAccountMainPanel(gnpte,getAccountDataHandler());
			}
			return systemMonitorAccountPanel;
		}
	}

	private SystemDataMgmtPanel getSystemDataMgmtPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(systemConfigDataMgmtPanel == null){
				systemConfigDataMgmtPanel = new SystemDataMgmtPanel(gnpte,getCommonDataHandler());
			}
			return systemConfigDataMgmtPanel;
		}
		else{
			if(systemMonitorDataMgmtPanel == null){
				systemMonitorDataMgmtPanel = new SystemDataMgmtPanel(gnpte,getCommonDataHandler());
			}
			return systemMonitorDataMgmtPanel;
		}
	}
	private SystemEventLogMainPanel getSystemEventLogPanel(){
		if(systemEventLogPanel == null){
			systemEventLogPanel = new SystemEventLogMainPanel(getEventLogMonitoringHandler());
		}
		return systemEventLogPanel;
	}

	/**
	 * The two instances use different constructors: only the configuration panel gets the site
	 * data handler.
	 */
	private SysFeatDigitTreatmentMainPanel getSysFeatDigitTreatmentPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigDigitTreatmentPanel == null){
				sysFeatConfigDigitTreatmentPanel = new SysFeatDigitTreatmentMainPanel(gnpte,getDigitTreatmentHandler(),getSiteDataHandler());
			}
			return sysFeatConfigDigitTreatmentPanel;
		}
		else{
			if(sysFeatMonitorDigitTreatmentPanel == null){
				sysFeatMonitorDigitTreatmentPanel = new SysFeatDigitTreatmentMainPanel(gnpte,getDigitTreatmentHandler());
			}
			return sysFeatMonitorDigitTreatmentPanel;
		}
	}

	private SysFeatCorpDirMainPanel getSysFeatCorpDirPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigCorpDirPanel == null){
				sysFeatConfigCorpDirPanel = new SysFeatCorpDirMainPanel(gnpte,getCorpDirDataHandler());
			}
			return sysFeatConfigCorpDirPanel;
		}
		else{
			if(sysFeatMonitorCorpDirPanel == null){
				sysFeatMonitorCorpDirPanel = new SysFeatCorpDirMainPanel(gnpte,getCorpDirDataHandler());
			}
			return sysFeatMonitorCorpDirPanel;
		}
	}

	private SysFeatDirectoryMainPanel getSysFeatDirectoryPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigDirectoryPanel == null){
				sysFeatConfigDirectoryPanel = new SysFeatDirectoryMainPanel(gnpte,getCorporateDirectoryHandler());
			}
			return sysFeatConfigDirectoryPanel;
		}
		else{
			if(sysFeatMonitorDirectoryPanel == null){
				sysFeatMonitorDirectoryPanel = new SysFeatDirectoryMainPanel(gnpte,getCorporateDirectoryHandler());
			}
			return sysFeatMonitorDirectoryPanel;
		}
	}
	private WlanProfileMainPanel getWLANProfileMainPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(wlanProfileConfigMainPanel == null){
				wlanProfileConfigMainPanel = new WlanProfileMainPanel(getWLANProfileHandler(), gnpte);
			}
			return wlanProfileConfigMainPanel;
		}
		else{
			if(wlanProfileMonitorMainPanel == null){
				wlanProfileMonitorMainPanel =  new WlanProfileMainPanel(getWLANProfileHandler(), gnpte);
			}
			return wlanProfileMonitorMainPanel;
		}
	}
	private WlanClientMainPanel getWLANClientMainPanel(){
		if(wlanClientMainPanel == null){
			wlanClientMainPanel = new WlanClientMainPanel(getWLANClientMonitoring());
		}
		return wlanClientMainPanel;
	}

	private SysFeatGeneralPanel getSysFeatGeneralPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigGeneralPanel == null){
				sysFeatConfigGeneralPanel = new SysFeatGeneralPanel(gnpte,getCommonDataHandler());
			}
			return sysFeatConfigGeneralPanel;
		}
		else{
			if(sysFeatMonitorGeneralPanel == null){
				sysFeatMonitorGeneralPanel = new SysFeatGeneralPanel(gnpte,getCommonDataHandler());
			}
			return sysFeatMonitorGeneralPanel;
		}
	}

	private SysFeatFACPanel getSysFeatFACPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigFACPanel == null){
				sysFeatConfigFACPanel = new SysFeatFACPanel(gnpte,getCommonDataHandler());
			}
			return sysFeatConfigFACPanel;
		}
		else{
			if(sysFeatMonitorFACPanel == null){
				sysFeatMonitorFACPanel = new SysFeatFACPanel(gnpte,getCommonDataHandler());
			}
			return sysFeatMonitorFACPanel;
		}
	}

	private SysFeatAlarmTriggerMainPanel getSysFeatAlarmTriggerMainPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigAlarmTriggerPanel == null){
				sysFeatConfigAlarmTriggerPanel = new SysFeatAlarmTriggerMainPanel(gnpte,getAlarmTriggerHandler(),getCommonDataHandler());
			}
			return sysFeatConfigAlarmTriggerPanel;
		}
		else{
			if(sysFeatMonitorAlarmTriggerPanel == null){
				sysFeatMonitorAlarmTriggerPanel = new SysFeatAlarmTriggerMainPanel(gnpte,getAlarmTriggerHandler(),getCommonDataHandler());
			}
			return sysFeatMonitorAlarmTriggerPanel;
		}
	}

	private SysFeatXMLApplicationMainPanel getSysFeatXMLAppStaticPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigXMLAppPanel == null){
				sysFeatConfigXMLAppPanel = new SysFeatXMLApplicationMainPanel(gnpte,getXMLApplicationHandler());
			}
			return sysFeatConfigXMLAppPanel;
		}
		else{
			if(sysFeatMonitorXMLAppPanel == null){
				sysFeatMonitorXMLAppPanel = new SysFeatXMLApplicationMainPanel(gnpte,getXMLApplicationHandler());
			}
			return sysFeatMonitorXMLAppPanel;
		}
	}
	private SysFeatPpProfilesMainPanel getSysFeatPpProfilesStaticPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(sysFeatConfigPpProfilesPanel == null){
				sysFeatConfigPpProfilesPanel = new SysFeatPpProfilesMainPanel(gnpte, getPpProfilesHandler());
			}
			return sysFeatConfigPpProfilesPanel;
		}
		else{
			if(sysFeatMonitorPpProfilesPanel == null){
				sysFeatMonitorPpProfilesPanel = new SysFeatPpProfilesMainPanel(gnpte, getPpProfilesHandler());
			}
			return sysFeatMonitorPpProfilesPanel;
		}
	}

	private ConferenceRoomMainPanel getConferenceRoomMainPanel(GuiNavPanelTypeEnum gnpte){
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			if(conferenceRoomConfigMainPanel == null){
				conferenceRoomConfigMainPanel = new ConferenceRoomMainPanel(gnpte,getConferenceRoomHandler());
			}
			return conferenceRoomConfigMainPanel;
		}
		else{
			if(conferenceRoomMonitorMainPanel == null){
				conferenceRoomMonitorMainPanel = new ConferenceRoomMainPanel(gnpte,getConferenceRoomHandler());
			}
			return conferenceRoomMonitorMainPanel;
		}
	}

	/**
	 * Program entry: static checks and argument parsing happen on the calling thread, then the
	 * frame is built on the Swing event thread.
	 */
	public static void main(final String[] args)
	{
		// PpDataRecord.check runs before anything else, even before arguments are read.
		initialCheck();
		if(args != null){
			processCmdLineArgs(args);
		}

		// Frame creation is deferred to the event thread, so the login dialog opened during
		// construction also runs there.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				GuiMain guiMain = new GuiMain();
				// Closing is handled by WindowAction, which writes preferences and exits, instead
				// of by the default JFrame close behaviour.
				guiMain.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				guiMain.setVisible(true);
			}
		});
	}
	/**
	 * Kept separate from main so that static checks run before any argument or GUI work.
	 */
	private static void initialCheck(){
		PpDataRecord.check();
	}

	/**
	 * Listeners and the uncaught-exception handler go in before initialize, so failures and
	 * resizes during startup are already covered.
	 */
	public GuiMain()
	{
		addWindowListener(new WindowAction());
		addComponentListener(this);
		// Replaces the default handler for every thread in the JVM, not only the event thread.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
		// Assigned before initialize because code run during initialization can reach this object
		// through the static getters.
		guiMain = this;
		initialize();
	}

	private void initialize()
	{
		// The working directory is created first, so the spy file opened next has a place to go.
		UtilFileHandling.createWorkingDirectory();  //preparing directory structure

		// Every build writes the spy file; only private-production builds also send output to the
		// spy console.
		if(!UtilProdInfo.isPrivateProduction()){
			UtilSpy.setOutputInterfaces(getSpyFile(),null);
		}
		else{
			UtilSpy.setOutputInterfaces(getSpyFile(),getSpyConsole());
		}
		
		// Preferences must be read before the window size and the spy settings below are taken
		// from them.
		UtilPreferences.readPreferences();

		//adapt size of main window to preference settings
		Dimension preferredSize = UtilPreferences.getAppSize();
		// A stored size is used only when both sides are positive; otherwise, as on a first start,
		// the window opens at 1024 by 810.
		if((preferredSize.width > 0) && (preferredSize.height > 0)){
			this.setSize(preferredSize.width,preferredSize.height);
		}
		else{
			this.setSize(1024,810);
		}

		// center the jframe on screen
		setLocationRelativeTo(null);

		// Runs after preferences are read, since it reads and updates the remaining-starts counter
		// and the spy ids stored there.
		initSpy();

		UtilGeneralBooleanSettings.init();
		UtilWarnings.init();

		// Locale is set before any localized text is built; the spy console title is set
		// afterwards for the same reason.
		UtilLocale.initLocale();

		if(spyConsole != null){
			spyConsole.setTitle();
		}

		RalvinixCommon ralvinixCommon = new RalvinixCommon();
		setIconImage(ralvinixCommon.getCompanyIcon().getImage());
		ralvinixCommon.init();

		// Building the content pane already creates the link: the menu bar needs the version
		// handler, which calls getOmiManagement, which opens the login dialog unless the command
		// line gave a login.
		setContentPane(getGuiMainScrollPane());
		setTitle("OMP");

		// The RFP data handler, and with it the site data handler, are created here instead of
		// waiting for a panel to ask.
		getRfpDataHandler();       //explicit initialization

		getCommonDataHandler();
		// The frame listens for the system name, which drives the window title, and for client
		// info, which goes to the info console.
		commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SystemName,this);
		commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ClientInfo,this);

		// Must come after commonDataHandler exists, as the original comment notes.
		UtilFileHandling.createAppDataDirectory(); //needs commonDataHandler
		// Communication starts last, once the listeners for link events and common data are in
		// place.
		getOmiManagement().startOMI();    //Open communication with OMM
	}
	/**
	 * Sets up spy tracing from preferences and build type, and updates the stored counter and ids
	 * it reads.
	 */
	public void initSpy(){
		// The counter is read before being reduced, so a stored 2 becomes 1 and tracing stays as
		// configured, while a stored 0 stays 0 and the check below switches AXI messages off.
		int remStarts = UtilPreferences.getRemainingStarts();
		if(remStarts>0){
			UtilPreferences.setRemainingStarts(remStarts-1);
		}
		BitSet spyIds = UtilPreferences.getSpyIds();
		if (spyIds != null){
			UtilSpy.setSpyIds(spyIds);
			if(!UtilProdInfo.isPrivateProduction()){
				// Only in non-private builds is AXI output switched off when the counter has run
				// out; debug levels are always switched off there and the result is written back.
				if(remStarts == 0){
					UtilSpy.activateAxiMessages(false);
				}
				UtilSpy.activateDebugLevels(false);
				UtilPreferences.setSpyIds(UtilSpy.getSpyIds());
			}
			else{
				UtilSpy.validateDebugLevels(true);
			}
		}
		else{
			// Without stored spy ids, the defaults from UtilSpy are saved so the next start finds
			// ids.
			UtilPreferences.setSpyIds(UtilSpy.getSpyIds());
		}
		// Class info in spy output is forced off in non-private builds, in the preferences too;
		// private builds follow the stored preference.
		if(!UtilProdInfo.isPrivateProduction()){
			UtilSpy.setSpyClassInfo(false);
			UtilPreferences.setSpyClassInfo(false);
		}
		else{
			if(UtilPreferences.getSpyClassInfo()){
				UtilSpy.setSpyClassInfo(true);
			}
			else{
				UtilSpy.setSpyClassInfo(false);
			}
		}
		// Applied after all preference-based choices, so the -a option wins.
		if(axiSpyCmdLine){
			UtilSpy.activateAxiMessages(true);
		}
		UtilSpy.spySetOutputConfiguration(true, false);
	}
	/**
	 * Public because it is the content pane set in initialize; created once together with the
	 * whole panel layout.
	 */
	public RalvinixScrollPane getGuiMainScrollPane(){
		if(guiMainScrollPane == null){
			guiMainScrollPane = new RalvinixScrollPane(getGuiMainPanel());
		}
		return guiMainScrollPane;
	}

	/**
	 * Each part is created through its own lazy getter, so calling this again returns the same
	 * layout.
	 */
	private RalvinixPanel getGuiMainPanel(){
		if(guiMainPanel == null){
			guiMainPanel = new RalvinixPanel();
			guiMainPanel.setLayout(new BorderLayout());
			guiMainPanel.add(getGuiTopPanel()    ,BorderLayout.NORTH);
			guiMainPanel.add(getGuiBottomPanel() ,BorderLayout.SOUTH);
			guiMainPanel.add(getGuiMainSplitPane(),BorderLayout.CENTER);
		}
		return guiMainPanel;
	}

	//################
	//# handlings
	//################
	private void connect(String ommIpAddress,Integer ommPort,String ommUserName,String ommPassword){
		// Reuses the existing link and only changes its target and credentials; the port-less call
		// is used when no port is known.
		if(ommPort == null){
			getOmiManagement().changeOmmParams(ommIpAddress,ommUserName,ommPassword);
			getGuiStatusBar().showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress);
		}
		else{
			getOmiManagement().changeOmmParams(ommIpAddress,ommPort,ommUserName,ommPassword);
			getGuiStatusBar().showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_CONNECTING_WITH")+" "+ommIpAddress+":"+ommPort.toString());
		}
	}

	/**
	 * Drops from the common data list every item the connected OMM has no capability for, based on
	 * the open-response flags; it is called on each open response.
	 */
	private void removeCommonDataItems(){
		//delete items from commonDataHandler which are not available in current configuration
		if(!getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
		{
			// Uses the commonDataHandler field directly, which relies on initialize having created
			// it.
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.PPDevAutoCreate);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.PreserveUserDeviceRelation);
		}
		// PPLoginVariant survives only when both unbound devices and SIP are supported; lacking
		// either removes it.
		if(!getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices) || !getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.PPLoginVariant);
		}
		// RTP is removed only when both the RTP port base and SIP are missing; having one of them
		// keeps it.
		if(!getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRTPPortBaseCnf) && !getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.RTP);
		}
		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.BasicSIP);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.AdvancedSIP);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.DTMF);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SuplServ);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.BackupSIP);
		}
		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
		}
		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.UserDataServer);
		}
		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveTZones) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZone);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZoneList);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.TimeZoneDetails);
		}
		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.UserMonitoring);
		}

		if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.havePPFirmwareUpdate) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.PPFirmwareUpdate);
		}
		// BlueToothSensitivity is removed on every open response whatever the capabilities.
		commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.BlueToothSensitivity);
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSNMP)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SNMP);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SecureSIP);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveOMP)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.OMP);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveDECTPpSettings)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.DECTPpSettings);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSpecialBranding)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SpecialBranding);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveNTP)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.NTPServer);
		}
		if((getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSoftwareImageURL)) == false)
		{
			commonDataHandler.removeItemFromList(CommonDataHandler.CommonDataItemEnum.SoftwareImageUrl);
		}
	}

	//*******************************************************************************
	//*** create navigation panel tree *************************************************
	//*******************************************************************************
	private DefaultMutableTreeNode getGuiNavTree(GuiNavPanelTypeEnum gnpte){
		// Builds the configuration or the monitoring tree from the cached panels, adding feature
		// entries only when the open response reports the capability; any value other than CONFIG
		// builds the monitoring tree.
		DefaultMutableTreeNode rootNode = null;
		DefaultMutableTreeNode systemNode = null,
				xmlNode = null,
				coaNode = null,
				node = null, subNode=null;

		// Permission read once; it gates the statistics, synchronization and quality entries of
		// the monitoring tree.
		boolean bHaveMonitoring = UtilMisc.getPermission(getOmiManagementObject().getOmmPermissions(),OmiMessage.PermissionType.Monitoring);

		// Several entries in this branch pass the panel twice where the monitoring branch passes
		// it once, so the two trees do not treat those entries the same way.
		if(gnpte == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG){
			rootNode    = GuiNavigationPanel.addEntry(null,UtilLocale.getString("TXT_CONFIGURATION_20"),null);
			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_STATUS"),getSystemStatusPanel(),getSystemStatusPanel());
			systemNode  = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SYSTEM_20"),null);
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_BASIC_SETTINGS"),getSystemSettingsPanel(gnpte),getSystemSettingsPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_ADVANCED_SETTINGS"),getSystemSettingsPanelAdvanced(gnpte),getSystemSettingsPanelAdvanced(gnpte));
			// The SIP entry uses a fixed label instead of a localized text.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
				node    = GuiNavigationPanel.addEntry(systemNode,"SIP",getSystemSIPPanel(gnpte),getSystemSIPPanel(gnpte));
			}
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_PROVISIONING"),getSystemProvisioningPanel(gnpte),getSystemProvisioningPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_USER_ADMINISTRATION_20"),getSystemAccountPanel(gnpte),getSystemAccountPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_DATA_MANAGEMENT_20"),getSystemDataMgmtPanel(gnpte),getSystemDataMgmtPanel(gnpte));

			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SITES_20"),getSiteMainPanel(gnpte),getSiteMainPanel(gnpte));

			// Folder node without a panel; the RFP entries below hang from it through node.
			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"),null);
			GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_RFP_DEVICE_LIST_20"),getRfpConfigPanel(getRfpTreeView()),getRfpConfigPanel(getRfpTreeView()));
			// The paging areas entry shows the shared RFP tree view, the same one handed to the
			// RFP config panel.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.havePagingAreas)){
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_PAGING_AREAS_20"),getRfpTreeView());
			}
			// Capturing, enrolment and export exist only in the configuration tree.
			GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_CAPTURING_20"),getRfpCapturePanel());
			GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_ENROLMENT_20"),getRfpImportPanel(),getRfpImportPanel());
			GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_EXPORT_20"),getRfpExportPanel());

			subNode        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_WLAN_20"),null);
			node        = GuiNavigationPanel.addEntry(subNode,UtilLocale.getString("TXT_PROFILES_20"),getWLANProfileMainPanel(gnpte)
					,getWLANProfileMainPanel(gnpte));

			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_VIDEO_DEVICES_20"),getVideoDevConfigMainPanel(),getVideoDevConfigMainPanel());
			}

			// With unbound devices the portable parts become a folder with overview, users and
			// devices; without them a single entry shows only the overview panel.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_PORTABLE_PARTS_20"),null);
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_OVERVIEW_20"),getPpConfigMainPanel(),getPpConfigMainPanel());
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_PP_USERS_20") ,getPpUserConfigMainPanel(),getPpUserConfigMainPanel());
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_PP_DEVICES_20"),getPpDevConfigMainPanel(),getPpDevConfigMainPanel());
			}
			else{
				// Entries in this branch reach their panels through getters that create them on
				// first call, so building the tree also creates all their handlers.
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_PORTABLE_PARTS_20"),getPpConfigMainPanel());
			}
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_CONFERENCE_ROOMS_20"),getConferenceRoomMainPanel(gnpte),getConferenceRoomMainPanel(gnpte));
			}
			systemNode  = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SYSTEM_FEATURES_20"),null);
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_GENERAL_SETTINGS_20"),getSysFeatGeneralPanel(gnpte),getSysFeatGeneralPanel(gnpte));
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveFACs)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_FEATURE_ACCESS_CODES_20"),getSysFeatFACPanel(gnpte),getSysFeatFACPanel(gnpte));
			}
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_ALARM_TRIGGERS_20"),getSysFeatAlarmTriggerMainPanel(gnpte),getSysFeatAlarmTriggerMainPanel(gnpte));
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveDigitTreatment)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_DIGIT_TREATMENT_20"),getSysFeatDigitTreatmentPanel(gnpte),getSysFeatDigitTreatmentPanel(gnpte));
			}
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveXMLCorpDir)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_CORPORATE_DIRECTORY"),getSysFeatDirectoryPanel(gnpte),getSysFeatDirectoryPanel(gnpte));
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_CENTRAL_DIRECTORY_COMPATIBILITY_MODE"),getSysFeatCorpDirPanel(gnpte),getSysFeatCorpDirPanel(gnpte));
			}
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveXML)){
				xmlNode = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_XML_APPLICATIONS_20"),getSysFeatXMLAppStaticPanel(gnpte),getSysFeatXMLAppStaticPanel(gnpte));
			}
			coaNode        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_COA_PROFILES_20"),getSysFeatPpProfilesStaticPanel(gnpte),getSysFeatPpProfilesStaticPanel(gnpte));
			// The licence entry is the last child of the root in both trees.
			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_LICENSES"),getSystemLicensingPanel(gnpte),getSystemLicensingPanel(gnpte));
		}
		else{
			// Monitoring tree: same top-level order as the configuration tree, with the event log,
			// statistics, sync view, quality and WLAN clients added and the RFP capture, enrolment
			// and export entries left out.
			rootNode    = GuiNavigationPanel.addEntry(null,UtilLocale.getString("TXT_MONITORING_20"),null);
			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_STATUS"),getSystemStatusPanel(),getSystemStatusPanel());
			systemNode  = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SYSTEM_20"),null);
			// Several system entries here pass the panel once, while the configuration tree passes
			// it twice.
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_BASIC_SETTINGS"),getSystemSettingsPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_ADVANCED_SETTINGS"),getSystemSettingsPanelAdvanced(gnpte));
			// Statistics appear only with the monitoring permission.
			if(bHaveMonitoring == true)
				node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_STATISTICS_20"),getSysStatisticPanel(),getSysStatisticPanel());
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)){
				node    = GuiNavigationPanel.addEntry(systemNode,"SIP",getSystemSIPPanel(gnpte));
			}
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_PROVISIONING"),getSystemProvisioningPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_USER_ADMINISTRATION_20"),getSystemAccountPanel(gnpte),getSystemAccountPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_DATA_MANAGEMENT_20"),getSystemDataMgmtPanel(gnpte),getSystemDataMgmtPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_EVENT_LOG_20"),getSystemEventLogPanel());

			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SITES_20"),getSiteMainPanel(gnpte),getSiteMainPanel(gnpte));

			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"),null);
			GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_RFP_DEVICE_LIST_20"),getRfpMonitorPanel(),getRfpMonitorPanel());
			// Without the monitoring permission the RFP folder holds only the device list.
			if(bHaveMonitoring == true){
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_SYNCHRONIZATION_VIEW_20"),getRfpSyncView(),getRfpSyncView());
				subNode = GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_STATISTICS_20"),getRfpStatisticPanel(),getRfpStatisticPanel());
				// The statistic panel is handed its own tree node, the one addEntry just returned.
				rfpStatisticPanel.setMenuTreeNode(subNode);
				// A folder node for the three quality panels, added with explicit null panels.
				subNode = GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_QUALITY_20"),null,null);
				GuiNavigationPanel.addEntry(subNode,"IP",getRfpIpQualityPanel(),getRfpIpQualityPanel());
				GuiNavigationPanel.addEntry(subNode,UtilLocale.getString("TXT_MEDIA_STREAM_20"),getRfpMediaStreamQualityPanel(),getRfpMediaStreamQualityPanel());
				GuiNavigationPanel.addEntry(subNode,UtilLocale.getString("TXT_SYNCHRONIZATION_20"),getRfpSyncQualityPanel(),getRfpSyncQualityPanel());
			}
			subNode = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_WLAN_20"),null);
			node        = GuiNavigationPanel.addEntry(subNode,UtilLocale.getString("TXT_PROFILES_20"), getWLANProfileMainPanel(gnpte),
					getWLANProfileMainPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(subNode,UtilLocale.getString("TXT_CLIENTS_20"), getWLANClientMainPanel(),
					getWLANClientMainPanel());

			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_VIDEO_DEVICES_20"),getVideoDevMonitorPanel(),getVideoDevMonitorPanel());
			}

			// Both layouts end with node pointing at the portable parts entry: the folder when
			// devices can be unbound, the single overview entry otherwise.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_PORTABLE_PARTS_20"),null);
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_OVERVIEW_20"),getPpMonitorMainPanel(),getPpMonitorMainPanel());
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_PP_DEVICES_20"),getPpDevMonitorMainPanel(),getPpDevMonitorMainPanel());
			}
			else{
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_PORTABLE_PARTS_20"),getPpMonitorMainPanel(),getPpMonitorMainPanel());
			}

			// User monitoring is added under node, so it lands in the portable parts folder or
			// under the single portable parts entry, depending on the branch above.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)){
				GuiNavigationPanel.addEntry(node,UtilLocale.getString("TXT_USER_MONITORING_20"),getPpUserMonitorMainPanel());
			}

			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)){
				node    = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_CONFERENCE_ROOMS_20"),getConferenceRoomMainPanel(gnpte),getConferenceRoomMainPanel(gnpte));
			}

			systemNode  = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_SYSTEM_FEATURES_20"),null);
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_GENERAL_SETTINGS_20"),getSysFeatGeneralPanel(gnpte));
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveFACs)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_FEATURE_ACCESS_CODES_20"),getSysFeatFACPanel(gnpte));
			}
			node        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_ALARM_TRIGGERS_20"),getSysFeatAlarmTriggerMainPanel(gnpte),getSysFeatAlarmTriggerMainPanel(gnpte));
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveDigitTreatment)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_DIGIT_TREATMENT_20"),getSysFeatDigitTreatmentPanel(gnpte),getSysFeatDigitTreatmentPanel(gnpte));
			}
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveXMLCorpDir)){
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_CORPORATE_DIRECTORY"),getSysFeatDirectoryPanel(gnpte),getSysFeatDirectoryPanel(gnpte));
				node    = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_CENTRAL_DIRECTORY_COMPATIBILITY_MODE"),getSysFeatCorpDirPanel(gnpte),getSysFeatCorpDirPanel(gnpte));
			}
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveXML)){
				xmlNode = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_XML_APPLICATIONS_20"),getSysFeatXMLAppStaticPanel(gnpte),getSysFeatXMLAppStaticPanel(gnpte));
			}
			coaNode        = GuiNavigationPanel.addEntry(systemNode,UtilLocale.getString("TXT_COA_PROFILES_20"),getSysFeatPpProfilesStaticPanel(gnpte),getSysFeatPpProfilesStaticPanel(gnpte));
			node        = GuiNavigationPanel.addEntry(rootNode,UtilLocale.getString("TXT_LICENSES"),getSystemLicensingPanel(gnpte),getSystemLicensingPanel(gnpte));
		}
		// Only the root is returned; callers wrap it in a RalvinixTree.
		return rootNode;
	}
	//#######################################################
	//# Terminate Application
	//#######################################################
	protected void exitApplication(boolean writePreferences,Locale locale)
	{
		// The spy file is closed before preferences are written and the link is released.
		if(spyFile != null)
			spyFile.close();
		// A non-null locale is applied before the preferences are collected; every call shown
		// passes null.
		if(locale != null)
			UtilLocale.setLocale(locale);
		// All calls shown pass true, so preferences, including the window size saved by
		// componentResized, are always written on exit.
		if(writePreferences)
		{
			UtilPreferences.collectPreferences();
			UtilPreferences.writePreferences();
		}
		// Release is skipped when the link was never created.
		if(omiManagement != null)
			omiManagement.release();
		// Exits with status 0 on every path, including error-driven termination.
		System.exit(0);
	}

	//#######################################################
	//# Implementations from interface OmiManagementEventInterface
	//#######################################################
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		// Every event is logged and first clears the busy state; the open-response case sets a
		// busy override again later.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG,this,"Link management event: "+event.toString());
		getGuiStatusBar().showAppState(AppStateEnum.APP_STATE_OK,null);
		switch(event){
		// Uses the toolbar and status bar fields directly, which relies on both having been
		// created earlier.
		case LINK_READY:
			// The planning button follows the locating capability, the auto-create button the
			// unbound-devices capability, and the SDC label the RFPM configuration capability.
			guiToolBar.setButton(GuiToolBarButtonEnum.GuiToolBarButtonPlanning,getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveLocating));
			guiStatusBar.setButtonPpDevAutoCreate(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices));
			guiStatusBar.setLabelSDC(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveRFPMCnf));
			break;
		// The flag is set right away so dialogs running inside the open-response case can see the
		// link drop; the reconnect work itself is posted to the event queue.
		case LINK_CLOSED:
			link_closed_received  = true;
			// The constructor queues the object on the event queue, so creating it is enough and
			// no reference is kept.
			new LinkClosedAction();
			break;
		// Successful login: updates title, link display and stored login data, prunes data items,
		// runs the compliance, licence and password dialogs, then requests data and builds the
		// navigation panels.
		case RCV_OPEN_RESP:
			link_closed_received  = false;
			wasConnected = true;
			// Title without system name; processCommonDataNotification adds the name once it
			// arrives.
			setTitle("OMP - " + getOmiManagement().getOmmVersion());

			if (ommPort == null) {
			    getGuiStatusBar().showLinkState(true, ommIpAddress);
			} else {
			    getGuiStatusBar().showLinkState(true, ommIpAddress + ":" + ommPort.toString());
			}

			// Login data is stored only after a successful open, without the password.
			UtilPreferences.setOmmLoginData(ommIpAddress,ommPort,ommUserName);

			// Preferences are checked against the open-response attributes before
			// removeCommonDataItems prunes the common data list.
			UtilPreferences.checkOpenRespAttribs();
			removeCommonDataItems();
			// On a protocol mismatch the user chooses between continuing and exiting; exiting here
			// writes preferences first.
			if(getOmiManagement().isAxiProtocolVersionMismatch()){
				String mismatchMsg = "<html>"+String.format(UtilLocale.getString("TXT_AXI_PROTOCOL_VERSION_OF_OMP_*_AND_OMM_*_DOES_NOT_MATCH"),"45", getOmiManagement().getOmmProtocolVersion())+"<br>"+UtilLocale.getString("TXT_FOR_DETAILS_SEE_MENU")+" '"+UtilLocale.getString("TXT_HELP")+"/"+UtilLocale.getString("TXT_ABOUT")+" AXI'."+"<br>"+String.format(UtilLocale.getString("TXT_CONTINUE_*_?"),"OM Management Portal")+"</html>";
				GuiUtilDialog guiUtilDialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,GuiUtilDialogOptionTypeEnum.OptionYesNo,GuiUtilDialogModalityEnum.Modal,mismatchMsg,UtilLocale.getString("TXT_CONTINUE_20"),UtilLocale.getString("TXT_EXIT"),true);
				if(guiUtilDialog.getAction() == GuiUtilDialogActionEnum.ActionNo){
					exitApplication(true,null);
				}
			}

			// The compliance dialog receives its text from the open-response string attribute.
			if(getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.GDPREnabled)){
				new GuiGDPRComplianceDialog(this, getOmiManagement().getOmmAttribString(OmiMessage.OpenRespAttribType.GDPRComplianceText));
			}

			// If the licence has not been confirmed yet, the dialog is shown and, unless the link
			// dropped meanwhile, the confirmation is sent back to the OMM.
			if(!getOmiManagement().getOmmAttribBool(OmiMessage.OpenRespAttribType.EULAConfirm)){
				eulaDlg = new GuiEulaDlg(this,false,guiStatusBar);
				eulaDlg.setVisible(true);
				// Breaking out skips all remaining setup; LinkClosedAction then handles the
				// reconnect or exit.
				if(link_closed_received){ //in error case within eula dialog log out and exit directly after ok or cancel
					break;
				}
				// Sets the local value, then commits that single item to the OMM.
				commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.EULAConfirm,true);
				commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.EULAConfirm);
			}

			// When the login name equals the built-in admin account's name, the change-password
			// dialog is built and run; its listener is deregistered once initialize returns.
			if(getOmiManagement().getOmmAccountState() != null){
				// Looks up the admin entry in the account state array by the enum ordinal.
				if(getOmiManagement().getOmmAccountState()[OmiMessage.BuiltInAccountType.admin.ordinal()].username.equals(ommUserName)){
					getGuiChangePasswordDlg();
					guiChangePasswordDlg.initialize();
					guiChangePasswordDlg.deregisterAccountDataListener();
				}
				// Checked after the password dialog as well, so a link lost during it also skips
				// the rest of setup.
				if(link_closed_received){
					break;
				}
			}

			// Both account panels listen again; LinkClosedAction deregisters them before each
			// reconnect, so a new login always re-registers them.
			getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG).registerAccountDataListener();
			getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR).registerAccountDataListener();

			// The getter is called only to make sure versionHandler exists before the field is
			// used.
			getVersionHandler(); //initialize version handling
			versionHandler.sendGetVersions();

			//Start data reception
			commonDataHandler.getDataFromOMM();
			// The override keeps the busy message up while the configuration is received, instead
			// of being cleared like the message at the top of this method.
			getGuiStatusBar().showAppStateSetOverride(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_RECEIVING_OMM_CONFIGURATION"));
			// The sync view panel may not exist yet; the stored background image is applied only
			// when it does.
			RfpSyncViewPanel syncViewPanel = getRfpSyncView().getSyncViewPanel();
			if(syncViewPanel != null)
			{
				syncViewPanel.setBackgroundImage(UtilPreferences.getSyncViewImagePath());
			}
			// The configuration tree becomes the visible navigation panel after login.
			getGuiMainSplitPane().setLeftComponent(getGuiNavPanelConfig());
			// Building the monitoring navigation panel here depends on rfpMonitorMainPanel, which
			// the monitoring tree creates while it is built inside the same getter.
			getGuiToolBar().initializePanelsAndButtons(getGuiNavPanelConfig(),getGuiNavPanelMonitoring(),getGuiNavPanelPlanning(),null);

			// The RFP trees are prepared after the navigation trees that show the tree view.
			getRfpTreeView().initializeRfpTrees(); // "System->Site->RFP" tree preparation

			// Comes last, so every handler and panel above exists before the internal link-ready
			// event is generated.
			omiManagement.generateInternalEventLinkReady();
			break;
		// With wasConnected true the old password is reused in the dialog; a new connection
		// attempt then starts with whatever the dialog returned.
		case LINK_ESTABLISH_FAILED:
			getGuiStatusBar().showLinkState(false,null);
			showLoginDialog(UtilLocale.getString("TXT_OMM_NOT_AVAILABLE"),wasConnected,false,false);
			connect(ommIpAddress,ommPort,ommUserName,ommPassword);
			break;
		case LOGIN_FAILED:
			// Show final error code
			OmiMessage.errorCodes openErrorCode = getOmiManagement().getOpenErrorCode();
			// Each login error leads to the login dialog with its own message and field flags,
			// then a new connect; only a successful standby check reconnects without a dialog.
			switch(openErrorCode){
			// Uses a fixed English message instead of a localized text.
			case EForbidden:
				getGuiStatusBar().showLinkState(false,null);
				showLoginDialog("OMM not ready - try again",wasConnected,false,false); //similar handling as 'was connected' case
				connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				break;
			// Flags both the user name and the password field, unless wasConnected makes
			// showLoginDialog ignore the flags.
			case EAuth:
				//Special handling of authorization failed error
				//in general: reenter username/password
				String errAuth = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+UtilErrorHandling.getErrorMessage(openErrorCode, null, null);
				getGuiStatusBar().showLinkState(false,null);
				showLoginDialog(errAuth,wasConnected,true,true);
				connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				break;
			// The OMM reports a standby state and address; the address replaces the stored one
			// before any reconnect.
			case EFailed:
				//Check actual OMM standby state and address
				OmiMessage.OmmStbStateType ommStbState = getOmiManagement().getOmmStbState();
				// Overwritten for every standby state, so the login dialog in the else branch also
				// starts with this address.
				ommIpAddress = getOmiManagement().getOmmStbAddr();
				// Only the OK state reconnects straight to the new address without asking the
				// user.
				if(ommStbState == OmiMessage.OmmStbStateType.OK)
				{
					//New IpAddress stored - just login as before
					connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				}
				else{
					// NotSynchronized gets its own message and every other state a generic
					// unknown-state message.
					String errStbStateFailed = UtilLocale.getString("TXT_LOGIN_FAILED")+": ";
					switch(ommStbState){
					case NotSynchronized:
						errStbStateFailed += UtilLocale.getString("TXT_STANDBY_OMM_UNREACHABLE");
						break;
					default:
						errStbStateFailed += UtilLocale.getString("TXT_STANDBY_UNKNOWN_STATE");
					}
					getGuiStatusBar().showLinkState(false,null);
					showLoginDialog(errStbStateFailed,wasConnected,false,false); //similar handling as 'was connected' case
					connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				}
				break;
			// The fixed local version text and the OMM's protocol version are both passed into the
			// error message.
			case EVersion:
				OmiMessage ommOpenRespMessage = getOmiManagement().getOpenRespMessage();
				String axiVersion = "45";
				String ommAxiVersion = getOmiManagement().getOmmProtocolVersion();
				String errVersion = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+UtilErrorHandling.getErrorMessage(openErrorCode, axiVersion, ommAxiVersion);
				getGuiStatusBar().showLinkState(false,null);
				showLoginDialog(errVersion,wasConnected,false,false); //similar handling as 'was connected' case
				connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				break;
			// The response names the attribute that was too long and its maximum length; both go
			// into the message.
			case ETooLong:
				OmiMessage ommOpenRespMsg = getOmiManagement().getOpenRespMessage();
				String bad = ommOpenRespMsg.getAttribVal(OmiMessage.attribIds.bad.name());
				String maxLen = ommOpenRespMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());
				String errTooLong = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+UtilErrorHandling.getErrorMessage(openErrorCode,bad,maxLen);
				getGuiStatusBar().showLinkState(false,null);
				// The named attribute decides the flag: user name flags the name field, password
				// the password field, anything else no field.
				if(bad.equals(OmiMessage.attribIds.username.name())){
					showLoginDialog(errTooLong,wasConnected,true,false);
				}
				else if(bad.equals(OmiMessage.attribIds.password.name())){
					showLoginDialog(errTooLong,wasConnected,false,true);
				}
				else{
					showLoginDialog(errTooLong,wasConnected,false,false);
				}
				connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				break;
			// Any other error code uses the generic message with no extra values.
			default :
				String errMsgFailed = UtilLocale.getString("TXT_LOGIN_FAILED")+": "+UtilErrorHandling.getErrorMessage(openErrorCode,null,null);
				getGuiStatusBar().showLinkState(false,null);
				showLoginDialog(errMsgFailed,wasConnected,false,false);
				connect(ommIpAddress,ommPort,ommUserName,ommPassword);
				break;
			}
			break;
		// Shows the exception the link reports; the dialog method decides whether the program
		// ends.
		case EXCEPTION:
			showCaughtExceptionDlg(getOmiManagement().getExceptionInfo());
			break;
		default :
			break;
		}
	}
	//#######################################################
	//# Implementations from interface CommonDataNotificationInterface
	//#######################################################
	public void processCommonDataNotification(DataNotificationEnum dataNotification,final CommonDataHandler.CommonDataItemEnum commonDataItem)
	{
		// Only the system name and client info are registered in initialize, so other items end in
		// the default case.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data notification: "+dataNotification.toString()+","+commonDataItem.toString());
		switch(commonDataItem)
		{
		// Example: with a system name of "Lab" the title becomes "OMP - " plus the OMM version
		// plus " - Lab"; an empty name leaves only "OMP - " plus the version.
		case SystemName:
			String title = null;
			try{
				String systemName = (String)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SystemName);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+CommonDataHandler.CommonDataItemEnum.SystemName.toString()+"='"+systemName+"'");
				// A non-String value makes the cast throw ClassCastException, which is not caught
				// here; missing data is caught below and only logged.
				if(systemName.isEmpty()){
					title= "OMP - "+getOmiManagement().getOmmVersion();
				}
				else{
					title = "OMP - "+getOmiManagement().getOmmVersion()+" - "+systemName;
				}
				setTitle(title);
			}
			catch (CommonDataHandler.DataNotAvaillableException e) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+CommonDataHandler.CommonDataItemEnum.SystemName.toString()+" failed");
			}
			break;
		case ClientInfo:
			try{
				// The info text is shown through a static method, so it reaches the console
				// without going through the guiInfoConsole field.
				GuiInfoConsole.showInfo((String)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.ClientInfo));
			}
			catch (CommonDataHandler.DataNotAvaillableException e) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+CommonDataHandler.CommonDataItemEnum.ClientInfo.name()+" failed");
			}
			break;
		default :
			break;
		}
	}
	//#######################################################
	//# Implementation from interface CommonDataErrorNotificationInterface
	//#######################################################
	public void processCommonDataErrorNotification(DataNotificationEnum dataNotification,
			CommonDataItemEnum commonDataItem, OmiMessage omiMessage) {
		//nothing handled here
	}

	//#######################################################
	//# Save Windowpreferences
	//#######################################################
	@Override
	public void componentResized(ComponentEvent e)
	{
		// Every resize stores the new size, which initialize reads back as the window size at the
		// next start.
		UtilPreferences.setAppSize(getSize());
	}
	@Override
	public void componentMoved(ComponentEvent e)
	{
	}
	@Override
	public void componentShown(ComponentEvent e)
	{
	}
	@Override
	public void componentHidden(ComponentEvent e)
	{
	}

	//#######################################################
	//# WindowAdapter for Action on WindowList
	//#######################################################
	class WindowAction extends WindowAdapter
	{
		/**
		 * Because the frame does nothing on close by itself, this is the path by which the
		 * window's close button ends the program.
		 */
		public void windowClosing(WindowEvent e)
		{
			exitApplication(true,null);
		}
		/**
		 * Also ends the program if the window is closed without a closing request.
		 */
		public void windowClosed(WindowEvent e)
		{
			exitApplication(true,null);
		}
	}

	//################
	//# helper class for handling unexpected link close"
	//################
	private class LinkClosedAction implements Runnable{
		/**
		 * Posting itself in the constructor means the link-closed handling always runs on the
		 * event thread, after the event that created it.
		 */
		public LinkClosedAction()
		{
			// invokeLater returns at once, so processManagementEvent can continue while the
			// reconnect work waits in the queue.
			EventQueue.invokeLater(this);
		}

		@Override
		public void run(){
			// The link display and the PP device monitoring state are reset on every link-closed
			// event, even when a reconnect dialog is already open.
			getGuiStatusBar().showLinkState(false,null);
			//The PP device monitoring state should also be reset
			PpMonitorMainPanel.setPPDevMonitoringState(false);

			//Only one reconnect dialog should be shown
			if(reconnectDialogOpen == false){
				// The flag stays set while the modal dialogs below run and is cleared at the end,
				// so repeated events during that time do nothing more.
				reconnectDialogOpen = true;

				// An open licence or password dialog is hidden first so the connection-lost dialog
				// is not blocked behind it.
				if(eulaDlg != null && eulaDlg.isVisible()){
					eulaDlg.setVisible(false);//Ensure EulaDlg in needed modality
				}
				if(guiChangePasswordDlg != null && guiChangePasswordDlg.isVisible()){
					guiChangePasswordDlg.setVisible(false);//Ensure change password dialog in needed modality
				}
				// Yes reconnects and No exits; the trailing false is passed through to
				// GuiUtilDialog as given.
				GuiUtilDialog guiUtilDialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageError,GuiUtilDialogOptionTypeEnum.OptionYesNo,GuiUtilDialogModalityEnum.Modal,UtilLocale.getString("TXT_OMM_CONNECTION_LOST"),UtilLocale.getString("TXT_RECONNECT"),UtilLocale.getString("TXT_EXIT"),false);
				if(guiUtilDialog.getAction() == GuiUtilDialogActionEnum.ActionYes){
					// Reconnect always prefills the stored password and flags no fields.
					showLoginDialog(UtilLocale.getString("TXT_RECONNECT"),true,false,false);
					connect(ommIpAddress,ommPort,ommUserName,ommPassword);
					// The navigation panels are cleared so the next open response rebuilds them
					// from its capabilities; the content panels they pointed to stay cached.
					guiNavPanelConfig       = null;
					guiNavPanelMonitoring   = null;
					guiNavPanelPlanning     = null;
					// The PP monitoring panels are deregistered and dropped so the rebuilt
					// monitoring tree gets fresh instances.
					if(ppMonitorMainPanel != null){
						ppMonitorMainPanel.deregisterNotificationListener();
						ppMonitorMainPanel = null;
					}
					if(ppDevMonitorMainPanel != null){
						ppDevMonitorMainPanel.deregisterNotificationListener();
						ppDevMonitorMainPanel = null;
					}
					// Deregistered here because the open-response handling registers both account
					// panels again after each login.
					getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG).deregisterAccountDataListener();
					getSystemAccountPanel(GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR).deregisterAccountDataListener();
				}
				else{
					exitApplication(true,null);
				}
				// Also reached after the reconnect path, so the next loss of the link can show the
				// dialog again; the exit path never returns here.
				reconnectDialogOpen = false;
			}
		}
	}

	//***********************************************************
	//* Catch uncaught exceptions *************************************
	//***********************************************************
	class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		/**
		 * Prints the thread and stack trace to standard error before the dialog, so the trace
		 * exists even when the dialog is skipped.
		 */
		public void uncaughtException(Thread thread, Throwable e)
		{
			System.err.println("Unhandled exception by " + thread + ":");
			e.printStackTrace();
			showUncaughtExceptionDlg(thread,e);
		}
	}

	/**
	 * Public so the exception handler can call it; shows one error dialog naming the spy file and
	 * then exits.
	 */
	public void showUncaughtExceptionDlg(Thread thread,Throwable e)
	{
		String errorMsg,filePath;

		errorMsg = UtilLocale.getString("TXT_UNHANDLED_EXCEPTION_OCCURRED");
		// The file path is read before the guard, so spyFile must already exist; initialize always
		// creates it.
		filePath =spyFile.getFilePath();

		// After the first terminating error further calls return at once, so only one dialog is
		// shown.
		if(uncaughtExceptionThrown)
			return;

		errorMsg += "<br>"+String.format(UtilLocale.getString("TXT_*_WILL_BE_TERMINATED"),"OM Management Portal");
		if(filePath != null)
			errorMsg += "<br>"+String.format(UtilLocale.getString("TXT_SEE_FILE_*_FOR_DETAILS"),filePath);

		// The flag is set before the dialog opens, so errors raised while it is open find it set.
		uncaughtExceptionThrown = true;
		new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageError,GuiUtilDialogOptionTypeEnum.OptionOK,errorMsg,false);
		// Exits with preferences written, like a normal close.
		exitApplication(true,null);
	}

	/**
	 * Builds the message for an exception reported by the link; most types end the program, XML
	 * stream errors only show a dialog.
	 */
	private void showCaughtExceptionDlg(OmiManagement.ExceptionInfo exceptionInfo)
	{
		String errorMsg,filePath;

		// Termination is the default; only the XML stream case turns it off.
		boolean terminate = true;

		errorMsg = "";
		filePath =spyFile.getFilePath();

		// Also returns when an uncaught exception has already started termination.
		if(uncaughtExceptionThrown)
			return;

		// The invalid-enum and XML cases include the reported description; every other type gets
		// the generic text.
		switch(exceptionInfo.type){
		case InvalidEnumConst:
			errorMsg = String.format("%s<br><br>%s:<br>'%s'<br><br>",UtilLocale.getString("TXT_INVALID_ENUM_CONSTANT_RECEIVED"),UtilLocale.getString("TXT_REASON"),exceptionInfo.description);
			break;
		// As the flag is not set in this case, every further XML error shows its own dialog.
		case XmlStreamException:
			errorMsg = String.format("%s<br><br>%s:<br>'%s'<br><br>",UtilLocale.getString("TXT_PROCESSING_ERROR_IN_XML_STREAM"),UtilLocale.getString("TXT_REASON"),exceptionInfo.description);
			terminate = false; //we do not terminate in case of incorrect XML
			break;
		default:
			errorMsg = UtilLocale.getString("TXT_UNHANDLED_EXCEPTION_OCCURRED")+"<br><br>";
			break;
		}

		// Only terminating errors set the flag that blocks later dialogs.
		if(terminate){
			errorMsg += String.format(UtilLocale.getString("TXT_*_WILL_BE_TERMINATED"),"OM Management Portal");
			uncaughtExceptionThrown = true;
		}
		if(filePath != null)
			errorMsg += "<br>"+String.format(UtilLocale.getString("TXT_SEE_FILE_*_FOR_DETAILS"),filePath);

		// The dialog is shown before the exit check, so the user sees the message in both cases.
		new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageError,GuiUtilDialogOptionTypeEnum.OptionOK,errorMsg,false);

		// Exits with preferences written, like the other error paths.
		if(terminate)
			exitApplication(true,null);
	}


	/**
	 * True once a terminating error dialog has been triggered by either exception method.
	 */
	public boolean getExceptionStatus(){
		return uncaughtExceptionThrown;
	}

	/**
	 * Decides between new-style options, when the first argument starts with '-', and the old form
	 * of one address argument with an optional port.
	 */
	private static void processCmdLineArgs(final String[] cmdLineArgs) {
		// No arguments leaves all login data null, so the login dialog opens empty.
		if ( (cmdLineArgs != null) &&
				(cmdLineArgs.length > 0) ) {
			//Check if new style command line options
			if ( (cmdLineArgs[0].length() > 0) && (cmdLineArgs[0].startsWith("-")) ) {
				// A false result, from an error or from -h, ends the program before any window is
				// built.
				if (!processNewCmdLineArgs(cmdLineArgs)) {
					System.exit(0);     // == exit
				}
			} else {
				//old style: one argument only, checked for IP address
				if(cmdLineArgs.length == 1  &&
						cmdLineArgs[0].length() > 0){

					// The old form splits at the first ':' into address and port.
					int pos = cmdLineArgs[0].indexOf(':');

					// Without ':' the whole argument must pass address validation; if it does, the
					// user name defaults to "omm", otherwise nothing is set.
					if(pos == -1){    //no port number separator found ':'
						if (UtilMisc.validateIPAddress(cmdLineArgs[0])) {
							ommIpAddress = cmdLineArgs[0];
							ommUserName  = "omm";
						}
					}
					//ipaddr:port format used
					else{
						// The address part is stored before validation and set back to null when
						// validation fails.
						ommIpAddress = cmdLineArgs[0].substring(0,pos);
						if (UtilMisc.validateIPAddress(ommIpAddress)) {
							ommUserName = "omm";
							try {
								// Port text that does not parse, for example "80x", leaves ommPort
								// null, and the port-less connection is used. cmdLineLogin stays
								// false in the old form, so the login dialog still opens
								// prefilled.
								ommPort = Integer.parseInt(cmdLineArgs[0].substring(pos+1));
							} catch (NumberFormatException e) {
								ommPort = null;
							}
						}
						else {
							ommIpAddress = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Splits the arguments into groups, each starting at an argument beginning with '-', and runs
	 * each group through processSingleCmd in order, stopping at the first failure.
	 */
	private static boolean processNewCmdLineArgs(final String[] cmdLineArgs) {
		int paraCnt = 0;
		int[] parStartIdx = null;
		int parCnt = 0;
		String[] newArgs = null;

		//find command line options (first parameters after each minus sign)
		for (int i = 0; i < cmdLineArgs.length; i++) {
			// First pass counts option starts to size the index array; the second pass fills it.
			if (cmdLineArgs[i].startsWith("-")) {
				paraCnt++;
			}
		}
		// The caller only reaches this when the first argument starts with '-', so index 0 is
		// always a group start and no argument is left out.
		parStartIdx = new int[paraCnt];
		for (int i = 0; i < cmdLineArgs.length; i++) {
			if (cmdLineArgs[i].startsWith("-")) {
				parStartIdx[parCnt] = i;
				parCnt++;
			}
		}

		//process each single command
		for (int nextCmdIdx = 0; nextCmdIdx < parCnt; nextCmdIdx++) {
			// Group length runs to the next option start, or to the end for the last group.
			// Example: "-l" "h" "u" "p" "-a" gives starts 0 and 4, so groups of 4 and 5 minus 4,
			// which is 1.
			int argCnt = 0;

			// The last group has no following start, so its length comes from the array length.
			if (nextCmdIdx + 1 == parCnt) {
				argCnt = cmdLineArgs.length - parStartIdx[nextCmdIdx];
			} else {
				argCnt = parStartIdx[nextCmdIdx + 1] - parStartIdx[nextCmdIdx];
			}
			newArgs = new String[argCnt];

			//fill single command string array
			for (int i = 0; i < argCnt; i++) {
				newArgs[i] = cmdLineArgs[parStartIdx[nextCmdIdx]+i];
			}
			//process single command
			if (!processSingleCmd(newArgs)) {
				// Later groups are not processed once one fails.
				return false;
			}
		}
		return true;
	}

	/**
	 * Handles one option with its parameters, setting the matching static fields; false means the
	 * program should exit.
	 */
	private static boolean processSingleCmd(final String[] cmdAndParameters) {
		int paramCnt = cmdAndParameters.length;

		// The switch uses the string value, so both the short and the long spelling of each option
		// reach the same case.
		switch(cmdAndParameters[0]) {
		case "-l":
		case "--login":
			// Login takes exactly three parameters, address, user and password, giving four
			// entries with the option itself.
			if (paramCnt == 1) {
				System.out.printf("Command '%s': missing parameters\n",cmdAndParameters[0]);
				return false;
			}
			if (paramCnt != 4) {
				System.out.printf("Command '%s': wrong number of parameters\n",cmdAndParameters[0]);
				return false;
			}
			ommIpAddress = cmdAndParameters[1];
			ommUserName  = cmdAndParameters[2];
			ommPassword  = cmdAndParameters[3];
			// Marks that the login came from the command line, so getOmiManagement skips the login
			// dialog.
			cmdLineLogin = true;
			break;
		case "-f":
		case "--file":
			if (paramCnt == 1) {
				System.out.printf("Command '%s': missing parameters\n",cmdAndParameters[0]);
				return false;
			}
			if (paramCnt != 2) {
				System.out.printf("Command '%s': wrong number of parameters\n",cmdAndParameters[0]);
				return false;
			}
			// File names longer than 100 characters (80 plus 20) are rejected.
			if (cmdAndParameters[1].length() > (80 + 20)) {
				System.out.printf("Command '%s': filename too long\n",cmdAndParameters[0]);
				return false;
			}
			spyFileName = cmdAndParameters[1];
			break;
		case "-a":
		case "--axi":
			// Extra words after -a are accepted and ignored, since the parameter count is not
			// checked.
			axiSpyCmdLine = true;
			break;
		case "-h":
		case "--help":
			// Help prints the option list and returns false, so the program exits without
			// starting.
			printCmdLineHelp();
			return false;

		// An unknown option also prints the help and stops startup.
		default: 
			System.out.printf("Unknown command line option!\n\n");
			printCmdLineHelp();
			return false;
		}
		return true;
	}

	/**
	 * Prints the supported options with their short forms to standard output; it is used by -h and
	 * for unknown options.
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
