/*
 * Shows, read-only, the provisioning URL in use, its certificate and TLS options, and the security
 * level in effect. The constructor hands itemList to the base class, then builds a URL sub-panel
 * and a security sub-panel through lazy getters; every control in the security panel is disabled
 * once it is built. Data item updates arrive in handleCommonDataNotification, which sends URL
 * updates to handleUsedConfigUrl and both security items to handleSecurity. handleSecurity keeps
 * the last provisioning and system levels in fields, so an update of either item recomputes the
 * level combo box from both.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.ProvisioningSecurityClass;
import com.ralvinix.omilib.CommonDataHandler.SystemSecurityClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage.SecurityLevelSystemType;
import com.ralvinix.omilib.OmiMessage.SecurityLevelType;
import com.ralvinix.omilib.OmiMessage.SslMethodType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.util.ArrayList;

import javax.swing.Box;

/**
 * This Panel is used to show the used (current) configuration URL and its base settings.
 */
public class ProvisioningUsedConfigPanel extends ProvisioningBasePanel
{
	private static final long serialVersionUID = 1L;


	/**
	 * Created lazily by its getter and stays null until initialize has run; the notification
	 * handlers check for null before using it.
	 */
	private SystemUtilUrlBorderPanel	panelUsedConfigUrl				= null;
	private GuiUtilBorderPanel			panelUsedConfigSSLSettings		= null;
	/**
	 * These controls are assigned only inside getPanelUsedConfigSSLSettings, so they are usable
	 * only once panelUsedConfigSSLSettings is non-null.
	 */
	private GuiUtilCheckBox				checkboxUsedConfigValidateCerts;
	private GuiUtilCheckBox 			checkboxUsedConfigValidateExpires;
	private GuiUtilCheckBox 			checkboxUsedConfigValidateHostName;
	private GuiUtilCheckBox 			checkboxUsedConfigAllowNonConfTrustCerts;
	private GuiUtilCheckBox 			checkboxUsedConfigImportCerts;
	private GuiUtilComboBox	  			comboBoxUsedConfigUrlSslType = null;
	private GuiUtilComboBox	  			comboBoxSecurityLevel = null;

	/**
	 * Both levels start as Legacy until their data items are read. Each is kept so that an update
	 * of one item can still resolve a provisioning level of Global from the other.
	 */
	private SecurityLevelType     provLevel = SecurityLevelType.Legacy;
	private SecurityLevelSystemType     sysLevel = SecurityLevelSystemType.Legacy;
	
	/** list of data items to read/observe */
	private final static ArrayList<CommonDataItemEnum> itemList = new ArrayList<CommonDataItemEnum>()
	{
		private static final long	serialVersionUID	= 1L;

		{
			// Instance initializer of the anonymous list: these three items are the ones passed to
			// the base constructor and then dispatched in handleCommonDataNotification.
			add(CommonDataItemEnum.UsedConfigUrl);
			add(CommonDataItemEnum.ProvisioningSecurity);
			add(CommonDataItemEnum.SystemSecurity);
		}
	};


	public ProvisioningUsedConfigPanel()
	{
		// Passes null and false in the places where the user data panel passes its tabbed pane and
		// editable flag, so no button bar is added here.
		super(null, false, itemList);
		initialize();
	}

	private void initialize()
	{
		// A rigid area before each sub-panel keeps a fixed vertical gap between them.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelUsedConfigUrl());
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelUsedConfigSSLSettings());
	}

	private SystemUtilUrlBorderPanel getPanelUsedConfigUrl()
	{
		if (panelUsedConfigUrl == null)
		{
			panelUsedConfigUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_CURRENT_PROVISIONING_URL"),
					110);
		}
		return panelUsedConfigUrl;
	}

	private GuiUtilBorderPanel getPanelUsedConfigSSLSettings()
	{
		if (panelUsedConfigSSLSettings == null)
		{
			panelUsedConfigSSLSettings = new GuiUtilBorderPanel(65, UtilLocale.getString("TXT_SECURITY"));

			// Two-column layout arithmetic: left labels start at DEF_XPOS with width 150 and their
			// controls at 230; right labels start at 230 + 100 = 330 with width 300, so right
			// checkboxes sit at 330 + 300 + 5 = 635 and the TLS combo box at 640.
			int yt = 45;
			int xpos1 = SystemUtilUrlBorderPanel.DEF_XPOS;
			int xsize1 = 150;
			int xpos2 = 230;
			int xpos3 = xpos2 + 100;
			int xsize2 = 300;

			GuiElement geValidateCert = new GuiElement(UtilLocale.getString("TXT_VALIDATE_CERTIFICATES"),
			        xpos1, xsize1, GuiUtilCheckBox.class, xpos2, yt);
			checkboxUsedConfigValidateCerts = geValidateCert.getCheckBox();

			GuiElement geValidateNonCertConf = new GuiElement(UtilLocale.getString("TXT_ALLOW_UNCONF_TRUSTED_CERTS"),
			        xpos3, xsize2, GuiUtilCheckBox.class, xpos3 + xsize2 + 5, yt);
			checkboxUsedConfigAllowNonConfTrustCerts = geValidateNonCertConf.getCheckBox();

			GuiElement geValidateExpires = new GuiElement(UtilLocale.getString("TXT_VALIDATE_EXPIRES"),
			        xpos1, xsize1, GuiUtilCheckBox.class, xpos2, yt);
			checkboxUsedConfigValidateExpires = geValidateExpires.getCheckBox();

			GuiElement geImportCerts = new GuiElement(UtilLocale.getString("TXT_IMPORT_CERTIFICATES"),
			        xpos3, xsize2, GuiUtilCheckBox.class, xpos3 + xsize2 + 5, yt);
			checkboxUsedConfigImportCerts = geImportCerts.getCheckBox();

			GuiElement geValidateHost = new GuiElement(UtilLocale.getString("TXT_VALIDATE_HOST_NAME"),
			        xpos1, xsize1, GuiUtilCheckBox.class, xpos2, yt);
			checkboxUsedConfigValidateHostName = geValidateHost.getCheckBox();

			GuiElement geSslSettings = new GuiElement(UtilLocale.getString("TXT_TLS_METHOD"), xpos3, xsize2,
			        GuiUtilComboBox.class, xpos3 + xsize2 + 10, 80);
			comboBoxUsedConfigUrlSslType = geSslSettings.getComboBox();
			// Every SslMethodType constant is added, so any url.sslMethod value received later can
			// be selected.
			for (SslMethodType s : SslMethodType.values())
			{
				comboBoxUsedConfigUrlSslType.addItem(s);
			}

			GuiElement geSecSetting = new GuiElement(UtilLocale.getString("TXT_SECURITY_LEVEL"), xpos1, xsize1,
			        GuiUtilComboBox.class, xpos2 + 5, 80);
			comboBoxSecurityLevel = geSecSetting.getComboBox();
			// The list holds SecurityLevelSystemType values, not SecurityLevelType; handleSecurity
			// maps the provisioning level onto these.
			for (SecurityLevelSystemType s : SecurityLevelSystemType.values())
			{
			    comboBoxSecurityLevel.addItem(s);
			}


			GuiUtilElementCollection geCollection = new GuiUtilElementCollection();

			geCollection.addElement(geValidateCert);
			geCollection.addElement(geValidateNonCertConf);
			geCollection.addElement(geValidateExpires);
			geCollection.addElement(geImportCerts);
			geCollection.addElement(geValidateHost);
			geCollection.addElement(geSslSettings);
			geCollection.addElement(geSecSetting);

			// Elements are handed over in left/right alternating order; the value returned by
			// addToPanel plus 30 becomes the panel's y size.
			int y = geCollection.addToPanel(panelUsedConfigSSLSettings);

			panelUsedConfigSSLSettings.setYSize(y + 30);

			// Disables the whole panel, so these controls only display values set by the
			// notification handlers.
			UtilSetPanelEditable.setDisabled(panelUsedConfigSSLSettings);
		}
		return panelUsedConfigSSLSettings;
	}

	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum cdie)
	{
		// Both security items share one handler because the displayed level depends on both; any
		// other item is ignored.
		switch (cdie)
		{
		case UsedConfigUrl:
			handleUsedConfigUrl();
			break;
		case ProvisioningSecurity:
        case SystemSecurity:
		    handleSecurity(cdie);
		    break;
		default:
			break;
		}
	}

	/**
	 * Handle the update of the UsedConfigUrl.
	 */
	private void handleUsedConfigUrl()
	{
		try
		{
			// A DataNotAvaillableException is only logged below, and a null URL leaves every
			// control unchanged.
			UrlClass url = (UrlClass) commonDataHandler.getData(CommonDataItemEnum.UsedConfigUrl);
			if (url != null)
			{
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.UsedConfigUrl.name());
				if (panelUsedConfigUrl != null)
				{
					panelUsedConfigUrl.setUrl(url);
				}
				// Only the security controls are updated here; the URL panel's content is set by
				// setUrl above.
				if (panelUsedConfigSSLSettings != null)
				{
					// Each setting may be null; a null setting leaves its control's previous
					// state, and the checks also prevent unboxing a null Boolean in setSelected.
					if (url.sslMethod != null)
					{
						comboBoxUsedConfigUrlSslType.setSelectedItem(url.sslMethod);
					}
					if (url.validateCert != null)
					{
						checkboxUsedConfigValidateCerts.setSelected(url.validateCert);
					}
					if (url.validateExpires != null)
					{
					    checkboxUsedConfigValidateExpires.setSelected(url.validateExpires);
					}
					if (url.validateHostName != null)
					{
					    checkboxUsedConfigValidateHostName.setSelected(url.validateHostName);
					}
					if (url.allowNonConfTrustCerts != null)
					{
					    checkboxUsedConfigAllowNonConfTrustCerts.setSelected(url.allowNonConfTrustCerts);
					}
					if (url.importCerts != null)
					{
					    checkboxUsedConfigImportCerts.setSelected(url.importCerts);
					}
				}
			}
		}
		catch (DataNotAvaillableException e)
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.UsedConfigUrl.name() + " failed");
		}
	}

	/**
	 * Handle security updates (system security and provisioning security)
	 */
	private void handleSecurity(CommonDataItemEnum cdie)
	{
	    // Only the item that changed is read and stored; the other level field keeps its last
	    // value, which still takes part in the selection below.
	    if(cdie == CommonDataItemEnum.ProvisioningSecurity)
	    {
	        try
	        {
	            ProvisioningSecurityClass provSecClass = (ProvisioningSecurityClass) commonDataHandler.getData(cdie);
	            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + cdie.name() + " " + provSecClass.securityLevel.name());
	            provLevel = provSecClass.securityLevel;
	        } catch (DataNotAvaillableException e)
	        {
	            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + cdie.name()
	                    + " failed");
	        }
	    }
	    else if (cdie ==  CommonDataItemEnum.SystemSecurity)
	    {
	        try
	        {
                SystemSecurityClass sysSecClass = (SystemSecurityClass) commonDataHandler.getData(cdie);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + cdie.name() + " " + sysSecClass.securityLevel.name());
                sysLevel = sysSecClass.securityLevel;
            } catch (DataNotAvaillableException e)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + cdie.name()
                        + " failed");
            }
	    }
	    // Provisioning levels High, Medium and Legacy select the system level of the same name;
	    // Global selects the stored system level. Example: provLevel Global and sysLevel High
	    // selects High. If reading fails, the previous provLevel (Legacy at first) still decides
	    // the selection, and any other value leaves it unchanged.
	    switch (provLevel)
	    {
	    case High:
	        comboBoxSecurityLevel.setSelectedItem(SecurityLevelSystemType.High);
	        break;
	    case Medium:
            comboBoxSecurityLevel.setSelectedItem(SecurityLevelSystemType.Medium);
            break;
	    case Legacy:
            comboBoxSecurityLevel.setSelectedItem(SecurityLevelSystemType.Legacy);
            break;
	    case Global:
	        comboBoxSecurityLevel.setSelectedItem(sysLevel);
	        break;
        default:
            break;
	    }
	}
}
