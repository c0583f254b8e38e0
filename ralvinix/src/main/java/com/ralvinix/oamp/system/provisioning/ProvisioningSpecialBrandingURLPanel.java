/*
 * Builds the tab that edits the URL of a branding image, using one URL panel with the fixed file
 * name "/customer_image.png". The SpecialBranding item is read into that panel, and saving wraps
 * the panel's URL in a SpecialBrandingClass. A password error reported by name marks the
 * confirm-password field.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SpecialBrandingClass;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import javax.swing.Box;

public class ProvisioningSpecialBrandingURLPanel extends ProvisioningBasePanel {
	
	private static final long serialVersionUID = 1L;

	private SystemUtilUrlBorderPanel panelBrandingImageUrl = null;
	
	public ProvisioningSpecialBrandingURLPanel(GuiUtilTabbedPane tabbedPane, boolean isEditable) {
		super(tabbedPane, isEditable, CommonDataItemEnum.SpecialBranding);
		
		initialize();
	}
	
	private void initialize() {
		// Uses the lower spacer height, not the standard one used by the other provisioning tabs.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
		add(getPanelBrandingImageUrl());
		// The button bar is only added when editable, so a read-only tab has no submit controls.
		if (isEditable) {
			add(panelButtonBar);
		}
	}
	
	private SystemUtilUrlBorderPanel getPanelBrandingImageUrl() {
		if (panelBrandingImageUrl == null) {
			// 16639: option flags of the URL panel
			panelBrandingImageUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_BRANDING_IMAGE_URL"), panelButtonBar, 
					                                utilErrorComp, 
					                                isEditable, 
					                                16639, 
					                                null, 
					                                null, 
					                                true, 
					                                null);
			panelBrandingImageUrl.setFileName("/customer_image.png");
			// The active label shows HTML text and gets a fixed height of 25 while keeping its
			// current width.
			RalvinixLabel label = panelBrandingImageUrl.getLabelActive();
			label.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
			label.setSize(label.getWidth(), 25);
		}
		return panelBrandingImageUrl;
	}

	@Override
	protected void changeData() {
		boolean valide = true;
		SpecialBrandingClass specialBranding = new SpecialBrandingClass();
		// The branding item carries only the URL taken from the panel.
		specialBranding.url = panelBrandingImageUrl.getUrl();
		// A null URL means the panel could not build one, so nothing is sent and the change
		// handler's error state is activated instead.
		if (specialBranding.url == null) {
			valide = false;
		}
		if (valide) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.SpecialBranding.name());
			commonDataHandler.setData(CommonDataItemEnum.SpecialBranding, specialBranding);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SpecialBranding);
		} else {
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}

	@Override
	protected void sendGetReq() {
		commonDataHandler.sendGetReq(CommonDataItemEnum.SpecialBranding);
	}
	
	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum commonDataItem) {
		SpecialBrandingClass specialBranding;
		try {
			specialBranding = (SpecialBrandingClass) commonDataHandler.getData(CommonDataItemEnum.SpecialBranding);
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SpecialBranding.name());
			if (panelBrandingImageUrl != null) {
				panelBrandingImageUrl.setUrl(specialBranding.url);
			}
		} catch (DataNotAvaillableException ex) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SpecialBranding.name() + " failed");
		}
	}
	
	@Override
	protected void handleCommonDataErrorNotification(String name) {
		// Only an error named after URLType.password is handled. It marks the confirm-password
		// field of the branding URL panel.
		if (name.equals(URLType.password.name())) {
			utilErrorComp.markComponent(panelBrandingImageUrl.getPasswordFieldUrlPasswordConfirm());
		}
	}
}
