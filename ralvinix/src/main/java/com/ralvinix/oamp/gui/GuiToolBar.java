/*
 * Shows three mode buttons, each 36 by 36 and kept apart by fixed spacers, that switch the left
 * side of the shared split pane between the configuration, monitoring and planning navigation
 * panels. A click goes to selectButton. It marks one button as selected, puts that mode's panel
 * into the split pane and passes control over from the panel that was active before. The buttons
 * start disabled, so no click reaches selectButton before initializePanelsAndButtons has stored
 * the panels and enabled the buttons that the write permission allows. setButton only changes
 * visibility.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixContentButton;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.style.RalvinixToolBar;
import com.ralvinix.util.UtilResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;

/************************************************************************************
 * class GuiToolBar
 * This class provides a tool bar that is used to switch between the different
 * configuration modes.
 * 
 ************************************************************************************/
public class GuiToolBar extends RalvinixToolBar {

	private static final long serialVersionUID = 1L;

	// Components
	private RalvinixSplitPane splitPane = null;
	/**
	 * Created lazily by the getters during initialize(), so these are non-null once the
	 * constructor returns; selectButton and setButton rely on that.
	 */
	private RalvinixContentButton buttonConfig = null;
	private RalvinixContentButton buttonMonitor = null;
	private RalvinixContentButton buttonPlanning = null;

	// Navigation panels
	private GuiNavigationPanel panelConfig = null;
	private GuiNavigationPanel panelMonitor = null;
	private GuiNavigationPanel panelPlanning = null;
	/**
	 * The panel now shown in the split pane's left side; null until the first selectButton call,
	 * which is why the first selection skips the deactivate/activate handover.
	 */
	private GuiNavigationPanel panelActive = null;

	/**
	 * Tool bar - possible buttons
	 */
	public enum GuiToolBarButtonEnum {
		GuiToolBarButtonConfig, GuiToolBarButtonMonitor, GuiToolBarButtonPlanning
	}

	/**
	 * Constructor
	 * 
	 * @param splitPane Navigation splitPane component
	 */
	public GuiToolBar(RalvinixSplitPane splitPane) {
		this.splitPane = splitPane;
		initialize();
	}

	/**
	 * This method defines toolbar content
	 */
	private void initialize() {
		// The 84-pixel-high rigid areas set the toolbar's height and space the buttons: 30 pixels
		// before the first button, 28 between the others.
		add(Box.createRigidArea(new Dimension(30, 84)));
		add(getButtonConfiguration());
		add(Box.createRigidArea(new Dimension(28, 84)));
		add(getButtonMonitoring());
		add(Box.createRigidArea(new Dimension(28, 84)));
		add(getButtonPlanning());
	}

	/**
	 * Set up configuration navigation panels and select toolbar initial state
	 * 
	 * @param panelConfig Navigation panel for configuration
	 * @param panelMonitor Navigation panel for monitoring
	 * @param panelPlanning Navigation panel for planning
	 * @param panelInitial Navigation panel (not used)
	 */
	public void initializePanelsAndButtons(GuiNavigationPanel panelConfig, GuiNavigationPanel panelMonitor,
			GuiNavigationPanel panelPlanning, GuiNavigationPanel panelInitial) {

		// True only if the OMM permissions include AllCnfWrite; this decides which mode is
		// selected first and which buttons are enabled.
		boolean writePermission = UtilMisc.getPermission(GuiMain.getOmiManagementObject().getOmmPermissions(),
				OmiMessage.PermissionType.AllCnfWrite);

		// Set navigation panels
		this.panelConfig = panelConfig;
		this.panelMonitor = panelMonitor;
		this.panelPlanning = panelPlanning;

		// Initialize toolbar depending on access permissions
		if (writePermission == true) {
			// Select configuration panel
			selectButton(GuiToolBarButtonEnum.GuiToolBarButtonConfig);
			// With write permission all three modes can be chosen, starting in configuration.
			buttonConfig.setEnabled(true);
			buttonMonitor.setEnabled(true);
			buttonPlanning.setEnabled(true);

		} else {
			// Without write permission monitoring is shown first and configuration is disabled;
			// planning is not touched here, so it stays disabled as set in getButtonPlanning.
			selectButton(GuiToolBarButtonEnum.GuiToolBarButtonMonitor);
			buttonConfig.setEnabled(false);
			buttonMonitor.setEnabled(true);
		}
	}

	/**
	 * Button definition for configuration mode
	 */
	private RalvinixContentButton getButtonConfiguration() {

		// Built on the first call only; later calls return the same button.
		if (buttonConfig == null) {
			buttonConfig = new RalvinixContentButton();
			buttonConfig.setPreferredSize(new Dimension(36, 36));
			buttonConfig.setMaximumSize(new Dimension(36, 36));

			ImageIcon icon = null;

			// Three 36x36 resource icons are loaded for the unselected, selected and disabled
			// looks.
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Settings-36_white.png", 36, 36);
			buttonConfig.setIconUnselected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Settings-36_blue.png", 36, 36);
			buttonConfig.setIconSelected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Settings-36_disabled.png", 36, 36);
			buttonConfig.setIconDisabled(icon);
			buttonConfig.setRolloverEnabled(true);
			buttonConfig.setBgNormal(RalvinixCommon.MitelColorDarkBackground);
			buttonConfig.setBgHover(RalvinixCommon.MitelToolbarButtonHover);
			// Stays disabled until initializePanelsAndButtons enables it according to the
			// permission.
			buttonConfig.setEnabled(false);
			buttonConfig.setToolTipText(UtilLocale.getString("TXT_CONFIGURATION_20"));
			// Clicking the already active mode still runs the handover, with the same panel both
			// deactivated and then activated with itself as the previous panel.
			buttonConfig.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					selectButton(GuiToolBarButtonEnum.GuiToolBarButtonConfig);
				}
			});
		}
		return buttonConfig;
	}

	/**
	 * Button definition for monitoring mode
	 */
	private RalvinixContentButton getButtonMonitoring() {

		// Same construction as the configuration button, with the search icons and the monitoring
		// tooltip.
		if (buttonMonitor == null) {
			buttonMonitor = new RalvinixContentButton();
			buttonMonitor.setPreferredSize(new Dimension(36, 36));
			buttonMonitor.setMaximumSize(new Dimension(36, 36));

			ImageIcon icon = null;

			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Search-36-white.png", 36, 36);
			buttonMonitor.setIconUnselected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Search-36-blue.png", 36, 36);
			buttonMonitor.setIconSelected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Search-36-disabled.png", 36, 36);
			buttonMonitor.setIconDisabled(icon);
			buttonMonitor.setRolloverEnabled(true);
			buttonMonitor.setBgNormal(RalvinixCommon.MitelColorDarkBackground);
			buttonMonitor.setBgHover(RalvinixCommon.MitelToolbarButtonHover);
			buttonMonitor.setEnabled(false);
			buttonMonitor.setToolTipText(UtilLocale.getString("TXT_MONITORING_20"));
			buttonMonitor.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					selectButton(GuiToolBarButtonEnum.GuiToolBarButtonMonitor);
				}
			});
		}
		return buttonMonitor;
	}

	/**
	 * Button definition for planning mode
	 */
	private RalvinixContentButton getButtonPlanning() {

		// Same construction as the configuration button, with the edit icons and the planning
		// tooltip.
		if (buttonPlanning == null) {
			buttonPlanning = new RalvinixContentButton();
			buttonPlanning.setPreferredSize(new Dimension(36, 36));
			buttonPlanning.setMaximumSize(new Dimension(36, 36));

			ImageIcon icon = null;

			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Edit-36_white.png", 36, 36);
			buttonPlanning.setIconUnselected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Edit-36_blue.png", 36, 36);
			buttonPlanning.setIconSelected(icon);
			icon = UtilResource.createImageIcon(GuiUtilIcon.class, "Edit-36_disabled.png", 36, 36);
			buttonPlanning.setIconDisabled(icon);
			buttonPlanning.setRolloverEnabled(true);
			buttonPlanning.setBgNormal(RalvinixCommon.MitelColorDarkBackground);
			buttonPlanning.setBgHover(RalvinixCommon.MitelToolbarButtonHover);
			buttonPlanning.setEnabled(false);
			buttonPlanning.setToolTipText(UtilLocale.getString("TXT_PLANNING_20"));
			buttonPlanning.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					selectButton(GuiToolBarButtonEnum.GuiToolBarButtonPlanning);
				}
			});
		}
		return buttonPlanning;
	}

	/**
	 * Change navigation mode by pushing button
	 * 
	 * @param button Pushed button
	 */
	private void selectButton(GuiToolBarButtonEnum button) {

		// Each case deselects the other two buttons, selects its own, swaps the split pane's left
		// component and then updates panelActive.
		switch (button) {

		// Mode configuration
		case GuiToolBarButtonConfig:
			buttonMonitor.select(false);
			buttonPlanning.select(false);
			buttonConfig.select(true);

			// Set and activate navigation panel
			splitPane.setLeftComponent(panelConfig);
			// Order matters: the old panel is deactivated before the new one is activated, and the
			// new one receives the old panel as an argument; panelActive is reassigned only
			// afterwards so that it still refers to the previous panel here.
			if (panelActive != null) {
				panelActive.componentDeactivated();
				panelConfig.componentActivated(panelActive);
			}
			panelActive = panelConfig;
			break;

			// Mode monitoring
		case GuiToolBarButtonMonitor:
			buttonConfig.select(false);
			buttonMonitor.select(true);
			buttonPlanning.select(false);

			// Set and activate navigation panel
			splitPane.setLeftComponent(panelMonitor);
			if (panelActive != null) {
				panelActive.componentDeactivated();
				panelMonitor.componentActivated(panelActive);
			}
			panelActive = panelMonitor;
			break;

			// Mode planning
		case GuiToolBarButtonPlanning:
			buttonConfig.select(false);
			buttonMonitor.select(false);
			buttonPlanning.select(true);

			// Set and activate navigation panel
			splitPane.setLeftComponent(panelPlanning);
			if (panelActive != null) {
				panelActive.componentDeactivated();
				panelPlanning.componentActivated(panelActive);
			}
			panelActive = panelPlanning;
			break;

		default:
			break;
		}
	}

	/**
	 * Function to show/hide the specified button.
	 * 
	 * @param button Which button to set
	 * @param value (True/False) identifies if button visible or not
	 */
	public void setButton(GuiToolBarButtonEnum button, boolean value) {

		// Only visibility changes; a hidden button keeps its enabled and selected state, so hiding
		// the selected mode's button leaves its panel displayed.
		switch (button) {
		case GuiToolBarButtonConfig:
			buttonConfig.setVisible(value);
			break;

		case GuiToolBarButtonMonitor:
			buttonMonitor.setVisible(value);
			break;

		case GuiToolBarButtonPlanning:
			buttonPlanning.setVisible(value);
			break;

		default:
			break;
		}
	}
}
