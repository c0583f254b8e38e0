/*
 * Task link panel for the digit treatment view that forwards each click to the main panel. In
 * configuration mode it adds create, configure and delete buttons. In any other mode it adds only
 * one button, labeled show details, which triggers the same configure/show action. Buttons are
 * built through createTaskButtonDisabled and switched on and off through the public setters.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

public class SysFeatDigitTreatmentTaskPanel extends GuiUtilTaskPanel {
	
	private static final long serialVersionUID = 1L;
	
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private SysFeatDigitTreatmentMainPanel mainPanel = null;

	/**
	 * Only the configure/show button exists in every mode; create and delete stay null outside
	 * configuration mode.
	 */
	private RalvinixLinkButton buttonCreate = null;
	private RalvinixLinkButton buttonConfigureShow = null;
	private RalvinixLinkButton buttonDelete = null;
		
	public SysFeatDigitTreatmentTaskPanel(SysFeatDigitTreatmentMainPanel mainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType) {
		
		this.mainPanel = mainPanel;
		this.guiNavPanelType = guiNavPanelType;
		
		initialize();
	}

	private void initialize() {
		
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			add(getButtonCreateTrigger());
			add(getButtonConfigureShow(UtilLocale.getString("TXT_CONFIGURE_20")));
			add(getButtonDeleteTrigger());
		}
		else {
			add(getButtonConfigureShow(UtilLocale.getString("TXT_SHOW_DETAILS_20")));
		}
	}

	private RalvinixLinkButton getButtonCreateTrigger() {
		
		if (buttonCreate == null) {
			buttonCreate = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreate.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					mainPanel.createDetailPanel(null, true);
				}
			});
		}
		return buttonCreate;
	}

	/**
	 * The label is used only when the button is first built; later calls return the same button
	 * with its original label.
	 */
	private RalvinixLinkButton getButtonConfigureShow(String configure) {
		
		if (buttonConfigureShow == null) {
			buttonConfigureShow = createTaskButtonDisabled(configure);
			buttonConfigureShow.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					mainPanel.configureShowDigitTreatment();
				}
			});
		}
		return buttonConfigureShow;
	}
	
	private RalvinixLinkButton getButtonDeleteTrigger() {
		
		if (buttonDelete == null) {
			buttonDelete = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"));
			buttonDelete.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					mainPanel.deleteDigitTreatment();
				}
			});
		}
		return buttonDelete;
	}
	
	/**
	 * This setter and setTaskButtonDelete require a panel built in configuration mode. Otherwise
	 * their button field is null and the call throws NullPointerException.
	 */
	public void setTaskButtonCreate(boolean enabled) {
		buttonCreate.setEnabled(enabled);
	}
	public void setTaskButtonConfigureShow(boolean enabled) {
		buttonConfigureShow.setEnabled(enabled);
	}
	public void setTaskButtonDelete(boolean enabled) {
		buttonDelete.setEnabled(enabled);
	}
}
