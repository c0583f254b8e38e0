/*
 * Builds the general provisioning tab, which edits two data items: the configuration URL and the
 * provisioning security level. It shows them in a URL panel and in a security panel of checkboxes
 * and combo boxes. initialize creates both panels through lazy getters while the object is being
 * built, so every widget exists before any setter runs. handleCommonDataNotification copies the
 * item it is told about into the widgets, and setConfigUrl and setProvisioningSecurity switch
 * combo listeners off while they do so. changeData reads the widgets back and sets and commits the
 * security item first, then the URL item.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.ProvisioningSecurityClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage.SecurityLevelType;
import com.ralvinix.omilib.OmiMessage.SslMethodType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;

public class ProvisioningGeneralPanel extends ProvisioningBasePanel {

	private static final long serialVersionUID = 1L;

	private SystemUtilUrlBorderPanel		panelConfigUrl = null;
	
	private GuiUtilCheckBox					checkboxValidateCerts = null;
	private GuiUtilCheckBox					checkboxValidateExpires = null;
	private GuiUtilCheckBox					checkboxValidateHostName = null;
	private GuiUtilCheckBox					checkboxAllowNonConfTrustCerts = null;
	private GuiUtilCheckBox					checkboxImportCerts = null;
	private GuiUtilBorderPanel 				panelSSLSettings = null;
	private GuiUtilComboBox					comboBoxUrlSslType = null;
	private GuiUtilComboBox					comboBoxSecurityLevel = null;
	
	/**
	 * Names the two items this panel works with and is handed to the base constructor. The
	 * anonymous subclass fills the list once, in its instance initializer, when the class is
	 * loaded; it declares its own serialVersionUID because ArrayList is Serializable.
	 */
	private static final ArrayList<CommonDataItemEnum> itemList = new ArrayList<CommonDataItemEnum>() {
		private static final long serialVersionUID = 1L;
	    {
	    	add(CommonDataItemEnum.ConfigUrl);
	    	add(CommonDataItemEnum.ProvisioningSecurity);
	    }
	};
	
	public ProvisioningGeneralPanel(GuiUtilTabbedPane tabbedPane, boolean isEditable) {
		super(tabbedPane, isEditable, itemList);
		initialize();
	}
	
	private void initialize() {
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelConfigUrl());
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelSSLSettings());
		// The button bar is added only in editable mode, so a read-only tab shows the values with
		// no way to submit them.
		if (isEditable) {
			add(panelButtonBar);
		}
	}

	private SystemUtilUrlBorderPanel getPanelConfigUrl() {
		if (panelConfigUrl == null) {
			// option flags of the URL panel
			int options = 16487;
			// Editable and read-only panels are given the same option value except that editable
			// ones also have bit 0x200 OR'd in.
			if (isEditable) {
				options |= 0x200;
			}
			panelConfigUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_PROVISIONING_URL"),
					panelButtonBar, utilErrorComp, isEditable, options, null, null, true, null,
                    235);
			panelConfigUrl.setFileName("/ipdect.cfg, /<MAC>.cfg, /<PARK>.cfg ...");
			panelConfigUrl.setFileNameWidth(300);
				
			panelConfigUrl.setActiveHintText("<html>" + UtilLocale.getString("TXT_HINT_USER_LOGOUT") + "</html>");
		}
		return panelConfigUrl;
	}
	
	private GuiUtilBorderPanel getPanelSSLSettings() {
		if (panelSSLSettings == null) {
			panelSSLSettings = new GuiUtilBorderPanel(65, UtilLocale.getString("TXT_SECURITY"));
			
			// The change handler is set statically on GuiUtilElementCollection before any
			// GuiElement below is built, and only when editable.
			if (isEditable) {
				GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);				
			}
			// Despite its name, yPos is also the base for the right-hand column. Left elements get
			// DEF_XPOS and yPos, while right elements get yPos + 100 = 330 as their second
			// argument and 330 + 300 + 5 = 635 (or 640 for the TLS combo) as their fifth.
			int yPos = 230;
			// The Y distance of 25 applies only to the first two elements; resetDefaultYDistance
			// restores the default before the rest are created.
			GuiElement.setDefaultYDistance(25);
			GuiElement elementValidateCerts = new GuiElement(UtilLocale.getString("TXT_VALIDATE_CERTIFICATES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, yPos, 45);
			checkboxValidateCerts = elementValidateCerts.getCheckBox();
			GuiElement elementAllowNonConfTrustCerts = new GuiElement(UtilLocale.getString("TXT_ALLOW_UNCONF_TRUSTED_CERTS"), yPos + 100, 300, GuiUtilCheckBox.class, yPos + 100 + 300 + 5, 45);
			checkboxAllowNonConfTrustCerts = elementAllowNonConfTrustCerts.getCheckBox();
			elementAllowNonConfTrustCerts.labelYSize = 31;
			GuiElement.resetDefaultYDistance();
			if (isEditable) {
				// The import checkbox can only be enabled while non-configured trusted
				// certificates are allowed. Unticking the allow box also clears the import box, so
				// it can never stay selected while disabled.
				checkboxAllowNonConfTrustCerts.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						if (checkboxAllowNonConfTrustCerts.isSelected()) {
							checkboxImportCerts.setEnabled(true);
						} else {
							checkboxImportCerts.setEnabled(false);
							checkboxImportCerts.setSelected(false);
						}						
					}
				});
			}
			
			GuiElement elementValidateExpires = new GuiElement(UtilLocale.getString("TXT_VALIDATE_EXPIRES"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, yPos, 45);
			checkboxValidateExpires = elementValidateExpires.getCheckBox();
			GuiElement elementImportCerts = new GuiElement(UtilLocale.getString("TXT_IMPORT_CERTIFICATES"), yPos + 100, 300, GuiUtilCheckBox.class, yPos + 100 + 300 + 5, 45);
			checkboxImportCerts = elementImportCerts.getCheckBox();
			elementImportCerts.labelYSize = 31;
			
			GuiElement elementValidateHostName = new GuiElement(UtilLocale.getString("TXT_VALIDATE_HOST_NAME"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilCheckBox.class, yPos, 45);
			checkboxValidateHostName = elementValidateHostName.getCheckBox();
			GuiElement elementTlsMethod = new GuiElement(UtilLocale.getString("TXT_TLS_METHOD"), yPos + 100, 300, GuiUtilComboBox.class, yPos + 100 + 300 + 10, 80);
			comboBoxUrlSslType = elementTlsMethod.getComboBox();
			// The combo is filled with every SslMethodType constant, and its listener is activated
			// only afterwards, so the list is filled while the listener is inactive.
			for (SslMethodType sslType : SslMethodType.values()) {
				comboBoxUrlSslType.addItem(sslType);
			}
			comboBoxUrlSslType.activateActionListener();
			GuiElement elementSecurityLevel = new GuiElement(UtilLocale.getString("TXT_SECURITY_LEVEL"), SystemUtilUrlBorderPanel.DEF_XPOS, 150, GuiUtilComboBox.class, yPos + 5, 80);
			comboBoxSecurityLevel = elementSecurityLevel.getComboBox();
			for (SecurityLevelType securityType : SecurityLevelType.values()) {
				comboBoxSecurityLevel.addItem(securityType);			
			}
			comboBoxSecurityLevel.activateActionListener();
			
			
			// Elements are added in alternating left, right order, pairing each left-column item
			// with the right-column item on its row.
			GuiUtilElementCollection ec = new GuiUtilElementCollection();
			ec.addElement(elementValidateCerts);
			ec.addElement(elementAllowNonConfTrustCerts);
			ec.addElement(elementValidateExpires);
			ec.addElement(elementImportCerts);
			ec.addElement(elementValidateHostName);
			ec.addElement(elementTlsMethod);
			ec.addElement(elementSecurityLevel);
			// addToPanel returns the height the elements take up, and the border panel is made 30
			// taller than that.
			int height = ec.addToPanel(panelSSLSettings);
			
			panelSSLSettings.setYSize(height + 30);
			
			// In read-only mode the whole security panel is disabled after it has been built.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSSLSettings);
			}
		}
		return panelSSLSettings;
	}

	/**
	 * The null check on panelConfigUrl also covers the SSL widgets, because initialize creates
	 * both panels. A null Boolean in the URL leaves the matching checkbox in its previous state.
	 */
	private void setConfigUrl(UrlClass url) {
		if (panelConfigUrl != null) {
			panelConfigUrl.setUrl(url);
			// The listener is switched off so that the programmatic selection does not pass
			// through it; it is switched back on straight afterwards.
			comboBoxUrlSslType.deactivateActionListener();
			comboBoxUrlSslType.setSelectedItem(url.sslMethod);
			comboBoxUrlSslType.activateActionListener();
			if (url.validateCert != null) {
				checkboxValidateCerts.setSelected(url.validateCert);
			}
			if (url.validateExpires != null) {
				checkboxValidateExpires.setSelected(url.validateExpires);
			}
			if (url.validateHostName != null) {
				checkboxValidateHostName.setSelected(url.validateHostName);
			}
			if (url.allowNonConfTrustCerts != null) {
				checkboxAllowNonConfTrustCerts.setSelected(url.allowNonConfTrustCerts);
			}
			// importCerts is taken only when allowNonConfTrustCerts is true, the same rule as the
			// checkbox listener; the checkbox is enabled only when editable. If importCerts is null,
			// the import checkbox is left untouched even when allowNonConfTrustCerts changed.
			if (url.importCerts != null) {
				// For example, allow=true and import=false gives an enabled (if editable) but
				// unticked box. allow=null with import=true counts as not allowed, so the box is
				// disabled and cleared.
				if (url.allowNonConfTrustCerts != null && url.allowNonConfTrustCerts) {
					checkboxImportCerts.setEnabled(isEditable);
					checkboxImportCerts.setSelected(url.importCerts);
				} else {
					checkboxImportCerts.setEnabled(false);					
					checkboxImportCerts.setSelected(false);
				}
			}
		}
	}
	
	private void setProvisioningSecurity(ProvisioningSecurityClass provisioningSecurity) {
		// As with the TLS combo, the selection is made with the listener switched off. The value
		// is not null-checked here.
		comboBoxSecurityLevel.deactivateActionListener();
		comboBoxSecurityLevel.setSelectedItem(provisioningSecurity.securityLevel);
		comboBoxSecurityLevel.activateActionListener();
	}
	
	@Override
	protected void changeData() {
		// The security level is converted from the combo's displayed text with guiValueToEnum. It
		// is set and committed before the URL is read, so it is already sent even when the URL
		// turns out to be null.
		ProvisioningSecurityClass provisioningSecurity = new ProvisioningSecurityClass();
		provisioningSecurity.securityLevel = SecurityLevelType.guiValueToEnum(comboBoxSecurityLevel.getSelectedItem().toString());	
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.ProvisioningSecurity);
		commonDataHandler.setData(CommonDataItemEnum.ProvisioningSecurity, provisioningSecurity);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.ProvisioningSecurity);
		UrlClass url = panelConfigUrl.getUrl();
		if (url != null) {
			// The cast holds because the combo was filled only with SslMethodType constants. Every
			// SSL field is overwritten from the widgets, so nulls read in earlier become explicit
			// values here.
			url.sslMethod = (SslMethodType)comboBoxUrlSslType.getSelectedItem();
			url.validateCert = checkboxValidateCerts.isSelected();			
			url.validateExpires = checkboxValidateExpires.isSelected();
			url.validateHostName = checkboxValidateHostName.isSelected();
			url.allowNonConfTrustCerts = checkboxAllowNonConfTrustCerts.isSelected();
			url.importCerts= checkboxImportCerts.isSelected();
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.ConfigUrl);
			commonDataHandler.setData(CommonDataItemEnum.ConfigUrl, url);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.ConfigUrl);
		} else {
			// A null URL from the panel means its input could not be turned into a URL, so only
			// the error state of the change handler is activated.
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}

	@Override
	protected void sendGetReq() {
		// Requests both items listed in itemList, URL first.
		commonDataHandler.sendGetReq(CommonDataItemEnum.ConfigUrl);
		commonDataHandler.sendGetReq(CommonDataItemEnum.ProvisioningSecurity);

	}

	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum item) {	
		// Only the two known items are handled; any other item is ignored. If the data is
		// unavailable, the failure is logged and the widgets keep their current values.
		if (item == CommonDataItemEnum.ConfigUrl) {
			UrlClass url;
			try {
				url = (UrlClass)commonDataHandler.getData(CommonDataItemEnum.ConfigUrl);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ConfigUrl.name());	
				if (url != null) {
					setConfigUrl(url);			
				}
			} catch (DataNotAvaillableException ex) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ConfigUrl.name() + " failed");
			}		
		} else if (item == CommonDataItemEnum.ProvisioningSecurity) {
			ProvisioningSecurityClass provisioningSecurity;
			try {
				provisioningSecurity = (ProvisioningSecurityClass)commonDataHandler.getData(CommonDataItemEnum.ProvisioningSecurity);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ProvisioningSecurity.name());	
				setProvisioningSecurity(provisioningSecurity);
			} catch (DataNotAvaillableException ex) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ProvisioningSecurity.name() + " failed");
			}			
		}
	}
}
