/*
 * Builds the tab that edits the IMA configuration URL, using one URL panel with a path field and
 * the fixed file name "/ima.cfg". The IMA item is read into that panel, and saving wraps the
 * panel's URL in an IMACnfClass whose enable field is left null. A password error reported by name
 * marks the confirm-password field.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.IMACnfClass;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.util.Vector;

import javax.swing.Box;

public class ProvisioningImaURLPanel extends ProvisioningBasePanel {

	private static final long serialVersionUID = 1L;

	private SystemUtilUrlBorderPanel	      panelIma = null;
	
	public ProvisioningImaURLPanel(GuiUtilTabbedPane tabbedPane, boolean isEditable) {
		super(tabbedPane, isEditable, CommonDataItemEnum.IMA);

		initialize();
	}
	
	private void initialize() {
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelIMA());
		if (isEditable) {
			add(panelButtonBar);
		}
	}

	private RalvinixPanel getPanelIMA() {
		if (panelIma == null) {
			// An empty path list is passed to the URL panel.
			Vector urlPaths = new Vector<>();
			// Unlike the general tab, the change handler is registered here whether or not the
			// panel is editable.
			GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);
			
			// 16639: option flags of the URL panel
			panelIma = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_IMA_URL"), panelButtonBar, 
					                                utilErrorComp, 
					                                isEditable, 
					                                16639, 
					                                null, 
					                                urlPaths, 
					                                true, 
					                                null);
			panelIma.setPathLabel(UtilLocale.getString("TXT_PATH"));
			panelIma.setFileName("/ima.cfg");
			RalvinixLabel  label = panelIma.getLabelActive();
			label.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
			// The label keeps its current width but is given a fixed height of 25.
			label.setSize(label.getWidth(), 25);
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelIma);
			}
		}
		return panelIma;
	}
	
	@Override
	protected void changeData() {
		boolean valide = true;
		IMACnfClass ima = new IMACnfClass();
		// Only the URL is carried; enable is explicitly left null.
		ima.enable = null;
		ima.url = panelIma.getUrl();
		// A null URL means the panel could not produce a URL, so nothing is sent and the change
		// handler's error state is activated instead.
		if (ima.url == null) {
			valide = false;
		}
		
		if (valide) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.IMA.name() + ":" + ima.url + "'");
			commonDataHandler.setData(CommonDataItemEnum.IMA, ima);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.IMA);
		} else {
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}

	@Override
	protected void sendGetReq() {
		commonDataHandler.sendGetReq(CommonDataItemEnum.IMA);
	}

	@Override
	protected void handleCommonDataNotification(CommonDataItemEnum item) {
		// The item argument is not examined, and the IMA item is read in every case. If it is
		// unavailable, the failure is logged and the method returns before touching the panel.
		IMACnfClass ima = null;	
		try {
			ima = (IMACnfClass)commonDataHandler.getData(CommonDataItemEnum.IMA);
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.IMA.toString() + "='" + ima.url + "'");
		}
		catch (DataNotAvaillableException e) {
			UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.IMA.toString() + " failed");
			return;
		}
		panelIma.setUrl(ima.url);
	}
	
	@Override
	protected void handleCommonDataErrorNotification(String name) {
		// Only an error named after URLType.password is handled. It marks the confirm-password
		// field rather than the password field itself.
		if (name.equals(URLType.password.name())) {
			utilErrorComp.markComponent(panelIma.getPasswordFieldUrlPasswordConfirm());
		}
	}
}
