package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Task buttons for the pp profile panel. Config mode offers Create, Configure and Delete; monitor
 * mode offers only Show details. All start disabled.
 */
public class SysFeatPpProfilesTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;

	// panel types: config or monitor
	private GuiNavPanelTypeEnum         guiNavPanelType = null;
	private SysFeatPpProfilesMainPanel  mainPanel = null;
	
	// all tasks for both pp profile monitor and pp profile configuration
	private RalvinixLinkButton            buttonCreate = null;
	private RalvinixLinkButton            buttonConfigureShow = null;
	private RalvinixLinkButton            buttonDelete = null;

	/**
	 * This is the default constructor
	 */
	public SysFeatPpProfilesTaskPanel(SysFeatPpProfilesMainPanel mainPanel, GuiNavPanelTypeEnum guiNavPanelType) {
		this.guiNavPanelType = guiNavPanelType;
    	this.mainPanel = mainPanel;
		initialize();
	}

	//------------------------------------------------------------------------------
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // buttonCreate and buttonDelete are built only in config mode. Their setters must not be
        // called in monitor mode; the main panel checks isEditable first.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            add(getButtonCreateTrigger(), null);
            add(getButtonConfigureShow(UtilLocale.getString("TXT_CONFIGURE_20")), null);
            add(getButtonDeleteTrigger(), null);
        }
        else {
            add(getButtonConfigureShow(UtilLocale.getString("TXT_SHOW_DETAILS_20")), null);
		}
	}

	/**
	 * This method initializes buttonCreate - config mode: create a new pp profile
	 * action is handled by the main panel (create detail panel action)
	 * 
	 * @return RalvinixLinkButton prepared button
	 */
	private RalvinixLinkButton getButtonCreateTrigger() {
		if (buttonCreate == null) {
			buttonCreate = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Opens an empty detail panel with no table selection, which the main panel
					// handles as a new profile.
					mainPanel.createDetailPanel(null, true);
				}
			});
		}
		return buttonCreate;
	}

	/**
	 * This method initializes buttonConfigureShow - configure or show the selected pp profile
	 * action is handled by the main panel (configure action)
	 * 
	 * @return RalvinixLinkButton prepared button
	 */
	private RalvinixLinkButton getButtonConfigureShow(final String label) {
		// The label is used only on the first call, because later calls return the existing
		// button.
		if (buttonConfigureShow == null) {
			buttonConfigureShow = createTaskButtonDisabled(label);
			buttonConfigureShow.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainPanel.taskPanelActionConfigure();
				}
			});
		}
		return buttonConfigureShow;
	}

	/**
	 * This method initializes buttonDelete - config mode: delete selected pp profiles
	 * action is handled by the main panel (delete action)
	 * 
	 * @return RalvinixLinkButton prepared button
	 */
	private RalvinixLinkButton getButtonDeleteTrigger() {
		if (buttonDelete == null) {
			buttonDelete = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"));
	        buttonDelete.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent event) {
	                mainPanel.taskPanelActionDelete();
	            }
			});
		}
		return buttonDelete;
	}

	//------------------------------------------------------------------------------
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
