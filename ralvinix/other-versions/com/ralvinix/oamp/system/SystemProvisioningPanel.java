/*
 * Builds the Provisioning tab as one tabbed pane of sub-panels. The constructor stores the
 * navigation type and two data handlers, then calls initialize. initialize works out isEditable
 * from the navigation type before the pane is built, because that flag decides which tabs exist
 * and is passed on to most of them. Each tab has a getter that creates its panel on first call,
 * stores it in a field and returns that same instance afterwards. Every sub-panel is handed the
 * shared tabbed pane.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.provisioning.ProvisioningCertificatePanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningEventTriggerPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningGeneralPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningImaURLPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningSpecialBrandingURLPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningSwImageURLPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningSystemCredentialPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningUpdatePanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningUsedConfigPanel;
import com.ralvinix.oamp.system.provisioning.ProvisioningUserDataURLPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.SystemUpdateTriggerHandler;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;

/**
 * Main panel for the tab "Provisioning" of the OMiApp
 * 
 * 
 */
public class SystemProvisioningPanel extends RalvinixPanel implements GuiComponentActivationInterface{
	private static final long serialVersionUID = 1L;
	/**
	 * The panel itself is 800x470; the tabbed pane gets its own preferred and maximum size of
	 * 800x535 in getTabbedPanelProvisioning.
	 */
	private static final int panelWidth = 800;
	private static final int panelHeight = 470;
	private static final int tabbedPaneWidth = 800;
	private static final int tabbedPaneHeight = 535;
	/**
	 * Only GUI_NAV_PANEL_CONFIG keeps the panel editable; any other value, including null, makes
	 * initialize clear isEditable.
	 */
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	
	private GuiUtilTabbedPane tabbedPanelProvisioning = null;
	private CommonDataHandler commonDataHandler = null;
	private SystemUpdateTriggerHandler systemUpdateTriggerHandler = null;
	/**
	 * Starts true and is cleared in initialize for read-only navigation types; it must be final
	 * before the tabs are created, since the tab constructors take it as they are built.
	 */
	private boolean isEditable = true;
	
	/**
	 * Each tab field stays null until its getter first runs; the getter then creates the panel
	 * once and returns it on every later call.
	 */
	private RalvinixPanel tabProvisioning = null;
	private RalvinixPanel tabUpdate = null;
	private RalvinixPanel tabUsedConfigSettings = null;
	private RalvinixPanel tabProvisioningStatus = null;
	private RalvinixPanel tabSystemCredentials = null;
	private RalvinixPanel tabProvisioningCertificates = null;
	/**
	 * Four tabs use SystemUtilCertificateServer; they differ in the CommonDataItemEnum they edit
	 * and in their localized title.
	 */
	private SystemUtilCertificateServer tabCertificateServer = null;
	private RalvinixPanel tabEventTrigger = null;
	private RalvinixPanel tabUserData = null;
	private RalvinixPanel tabSoftwareImageURL = null;
	private RalvinixPanel tabIMA = null;
	private RalvinixPanel tabSpecialBrandingUrl = null;
	private SystemUtilCertificateServer tabOmmCertificateServer = null;
	private SystemUtilCertificateServer tabSupplicantCertificateServer = null;
	private SystemUtilCertificateServer tabSipCertificateServer = null;
	
	
	
	/**
	 * Provisioning panel main object.
	 * @param guiNavPanelType the class can be operated as OMMPanel or as ConfigPanel (allowing edit operations on the settings).
	 */
	public SystemProvisioningPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler, SystemUpdateTriggerHandler systemUpdateTriggerHandler) {
		super();

		this.guiNavPanelType = guiNavPanelType;
		this.commonDataHandler = commonDataHandler;
		this.systemUpdateTriggerHandler = systemUpdateTriggerHandler;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setLayout(new BoxLayout (this, BoxLayout.Y_AXIS));
        setSize(new Dimension (panelWidth, panelHeight));
        // This check has to run before getTabbedPanelProvisioning, because building the pane reads
        // isEditable both to pick tabs and to configure each one.
        if (guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
        	isEditable = false;
        
        add (getTabbedPanelProvisioning());
	}
	
	private GuiUtilTabbedPane getTabbedPanelProvisioning() {
		// The first call builds every tab, and later calls return the same pane, so the tab layout
		// is fixed by isEditable at that first call.
		if (tabbedPanelProvisioning == null) {
			tabbedPanelProvisioning = new GuiUtilTabbedPane();
			tabbedPanelProvisioning.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
			tabbedPanelProvisioning.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
			tabbedPanelProvisioning.setAlignmentX(0.0f);
			// Both modes give 13 tabs. Editable mode adds System Credentials after the certificate
			// server tab, while read-only mode adds Current Provisioning Settings after System
			// Update and omits the credentials tab.
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_GENERAL"), getTabProvisioning());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_SYSTEM_UPDATE"), getTabUpdate());
			if (isEditable == false) {
				tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_CURRENT_PROVISIONING_SETTINGS"), getTabUsedConfigSettings());
			}
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_PROVISIONING_CERTIFICATES"), getTabProvisioningCertificates());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_PROVISIONING_CERTIFICATE_SERVER"), getTabCertificateServer());
			if (isEditable == true) {
				tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_SYSTEM_CREDENTIALS"), getTabSystemCredentials());
			}
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_EVENT_TRIGGER"), getTabEventTrigger());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_USER_DATA_IMPORT"), getTabUserData());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_SOFTWARE_UPDATE_URL"), getTabSoftwareImageURL());
			// This tab title is a fixed string and is not looked up through UtilLocale like the
			// others.
			tabbedPanelProvisioning.addTab("IMA", getTabIMA());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_BRANDING_IMAGE_URL"), getTabSpecialBrandingUrl());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"), getTabOmmCertificateServer());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"), getTabSupplicantCertificateServer());
			tabbedPanelProvisioning.addTab(UtilLocale.getString("TXT_SIP_CERTIFICATE_SERVER"), getTabSipCertificateServer());
		}

		return tabbedPanelProvisioning;
	}
	private RalvinixPanel getTabProvisioning() {
		if (tabProvisioning == null) {
			// tabbedPanelProvisioning is already assigned here, because the tab getters are only
			// called from inside the building block after the pane was created.
			tabProvisioning = new ProvisioningGeneralPanel(tabbedPanelProvisioning, isEditable);
		}
		return tabProvisioning;
	}
	
	private RalvinixPanel getTabUpdate() {
		if (tabUpdate == null) {
			// The update tab and the event trigger tab both receive the same
			// SystemUpdateTriggerHandler passed to the constructor.
			tabUpdate = new ProvisioningUpdatePanel(tabbedPanelProvisioning, isEditable, systemUpdateTriggerHandler);
		}
		return tabUpdate;
	}
	
	private RalvinixPanel getTabProvisioningCertificates() {
		if (tabProvisioningCertificates == null) {
			tabProvisioningCertificates = new ProvisioningCertificatePanel(tabbedPanelProvisioning, isEditable);
		}
		return tabProvisioningCertificates;
	}
	private RalvinixPanel getTabUsedConfigSettings() {
		if (tabUsedConfigSettings == null) {
			// This panel takes no arguments and is only added in read-only mode, so it receives
			// neither the pane nor the editable flag.
			tabUsedConfigSettings = new ProvisioningUsedConfigPanel();
		}
		return tabUsedConfigSettings;
	}

	private RalvinixPanel getTabSystemCredentials() {
		if (tabSystemCredentials == null) {
			// This tab is only added when the panel is editable, so it is not given an isEditable
			// argument.
			tabSystemCredentials = new ProvisioningSystemCredentialPanel(tabbedPanelProvisioning);
		}
		return tabSystemCredentials;
	}
	
	private SystemUtilCertificateServer getTabCertificateServer() {
		// SecurePROVCertificateServer selects which common data item this certificate server tab
		// shows and edits, through the shared commonDataHandler.
		if (tabCertificateServer == null)
			tabCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer, commonDataHandler, tabbedPanelProvisioning, isEditable, UtilLocale.getString("TXT_PROVISIONING_CERTIFICATE_SERVER"));
		return tabCertificateServer;
	}
	
	private RalvinixPanel getTabEventTrigger() {
		if (tabEventTrigger == null) {
			tabEventTrigger = new ProvisioningEventTriggerPanel(tabbedPanelProvisioning, isEditable, systemUpdateTriggerHandler);
		}
		return tabEventTrigger;
	}
	
	private RalvinixPanel getTabUserData() {
		if (tabUserData == null) {
			tabUserData = new ProvisioningUserDataURLPanel(tabbedPanelProvisioning, isEditable);
		}
		return tabUserData;
	}
	
	private RalvinixPanel getTabSoftwareImageURL() {
		if (tabSoftwareImageURL == null) {
			tabSoftwareImageURL = new ProvisioningSwImageURLPanel(tabbedPanelProvisioning, isEditable);
		}
		return tabSoftwareImageURL;
	}
	
	private RalvinixPanel getTabIMA() {
		if (tabIMA == null) {
			tabIMA = new ProvisioningImaURLPanel(tabbedPanelProvisioning, isEditable);
		}
		return tabIMA;
	}
	
	private RalvinixPanel getTabSpecialBrandingUrl() {
		if (tabSpecialBrandingUrl == null) {
			tabSpecialBrandingUrl = new ProvisioningSpecialBrandingURLPanel(tabbedPanelProvisioning, isEditable);
		}
		return tabSpecialBrandingUrl;
	}
	
	private SystemUtilCertificateServer getTabOmmCertificateServer() {
		if (tabOmmCertificateServer == null)
			tabOmmCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecureOMMCertificateServer, commonDataHandler, tabbedPanelProvisioning, isEditable, false, UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"));
		return tabOmmCertificateServer;
	}
	
	private SystemUtilCertificateServer getTabSupplicantCertificateServer() {
		if (tabSupplicantCertificateServer == null)
			tabSupplicantCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SupplicantCertificateServer, commonDataHandler, tabbedPanelProvisioning, isEditable, UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"));
		return tabSupplicantCertificateServer;
	}
	
	private SystemUtilCertificateServer getTabSipCertificateServer() {
		if (tabSipCertificateServer == null)
			tabSipCertificateServer = new SystemUtilCertificateServer(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificateServer, commonDataHandler, tabbedPanelProvisioning, isEditable, UtilLocale.getString("TXT_SIP_CERTIFICATE_SERVER"));
		return tabSipCertificateServer;
	}
	


	/**
	 * Both activation callbacks are empty, so activating or deactivating this component leaves its
	 * tabs unchanged; any per-tab behaviour has to come from the sub-panels.
	 */
	@Override
	public void componentActivated(Component component) {
	}

	@Override
	public void componentDeactivated() {
	}

}
