/*
 * Builds the task bar of link buttons for XML applications and passes each click to the main panel
 * it was given. In the configuration navigation panel it shows create, configure and delete
 * buttons. In any other panel type it shows a single show-details button, which reuses the
 * configure field and handler under a different label. Every button is made through
 * createTaskButtonDisabled, and the main panel later switches the buttons on or off with the three
 * setters.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SysFeatXMLApplicationTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Decides in initialize which buttons are added; it is read only during construction.
	 */
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	/**
	 * Receives every click; each button calls exactly one method on it.
	 */
	private SysFeatXMLApplicationMainPanel xmlApplicationMainPanel = null;
	
	private RalvinixLinkButton buttonCreateXMLApplication = null;
	private RalvinixLinkButton buttonConfigureShowXMLApplication = null;
	private RalvinixLinkButton buttonDeleteXMLApplication = null;
	
	public SysFeatXMLApplicationTaskPanel (
			final SysFeatXMLApplicationMainPanel xmlApplicationMainPanel,
			final GuiMain.GuiNavPanelTypeEnum guiNavPanelType) {
		this.xmlApplicationMainPanel = xmlApplicationMainPanel;
		this.guiNavPanelType = guiNavPanelType;
        initialize();
	}
	
    private void initialize() {
    	if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            add(getButtonCreateXMLApplication());
            // The configure and show-details buttons share one field and handler, so only the
            // label passed here differs between the two layouts.
            add(getButtonConfigureShowXMLApplication(UtilLocale.getString("TXT_CONFIGURE_20")));
            add(getButtonDeleteXMLApplication());
    	} else {
            add(getButtonConfigureShowXMLApplication(UtilLocale.getString("TXT_SHOW_DETAILS_20")));
    	}
    }
	
	private RalvinixLinkButton getButtonCreateXMLApplication() {
		if (buttonCreateXMLApplication == null) {
			buttonCreateXMLApplication = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreateXMLApplication.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					xmlApplicationMainPanel.createXMLApplicationDetailPanel(null, true);
				}
			});
		}
		return buttonCreateXMLApplication;
	}
	
	/**
	 * The label is used only when the button is first built; later calls return the existing
	 * button with its first label.
	 */
	private RalvinixLinkButton getButtonConfigureShowXMLApplication(final String text) {
		if (buttonConfigureShowXMLApplication == null) {
			buttonConfigureShowXMLApplication = createTaskButtonDisabled(text);
			buttonConfigureShowXMLApplication.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					xmlApplicationMainPanel.configureShowXMLApplication();
				}
			});
		}
		return buttonConfigureShowXMLApplication;
	}
	
	private RalvinixLinkButton getButtonDeleteXMLApplication() {
		if (buttonDeleteXMLApplication == null) {
			buttonDeleteXMLApplication = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"));
			buttonDeleteXMLApplication.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					xmlApplicationMainPanel.deleteXMLApplication();
				}
			});
		}
		return buttonDeleteXMLApplication;
	}
	
	/**
	 * The argument enables or disables the button rather than selecting it.
	 */
	public void setTaskButtonCreate(boolean selected) {
		buttonCreateXMLApplication.setEnabled(selected);
	}
	
	public void setTaskButtonConfigureShow(boolean selected) {
		buttonConfigureShowXMLApplication.setEnabled(selected);
	}
	
	public void setTaskButtonDelete(boolean selected) {
		buttonDeleteXMLApplication.setEnabled(selected);
	}
	
}
