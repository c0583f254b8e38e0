/*
 * Provides the task panel of link buttons that sit beside the PP device monitor table and act on
 * it through the owning main panel. The constructor stores the main panel and table, then builds
 * all four buttons once through lazy getters; every button except the event log one is meant to be
 * switched on and off by the main panel through the public setters. Clicks either call back into
 * the main panel, open table dialogs bound to the same table, or flip the activity log held in
 * PpActivityLogFile.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableFilterValuesKeyTypeEnum;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.io.File;

public class PpDevMonitorTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Table shared with both dialogs opened here, so filter and column choices act on the rows the
	 * main panel shows.
	 */
	private ConfiguratorTable ppDevTable = null;
	private PpDevMonitorMainPanel ppDevMainPanel = null;

	private RalvinixLinkButton buttonShowDetails = null;
	private RalvinixLinkButton buttonActivatePpEventLog = null;
	private RalvinixLinkButton buttonFilterPpDevTable = null;
	private RalvinixLinkButton buttonConfigurePpDevTable = null;
	
	/**
	 * Built on the first filter click and kept afterwards, so each later click reopens the same
	 * dialog object rather than a fresh one.
	 */
	private GuiUtilTableFilterDlg ppTableFilterDlg = null;
	
	public PpDevMonitorTaskPanel(PpDevMonitorMainPanel ppDevMainPanel, ConfiguratorTable ppDevTable) {
		this.ppDevMainPanel = ppDevMainPanel;
		this.ppDevTable = ppDevTable;

		// Initialize the GUI elements
		initialize();
	}

	
	private void initialize() {
		// The order of these adds is the order the buttons appear in the panel; each getter also
		// creates its button, so after the constructor all four fields are non-null.
		add(getButtonShowDetails(), null);
		add(getButtonFilterPpTable(), null);
		add(getButtonActivatePpEventLog(), null);
		add(getButtonConfigurePpDevTable(), null);
	}
	
    /**
	 * This method initializes the show details button
	 * @return the show details button
	 */
	private RalvinixLinkButton getButtonShowDetails() {
		if (buttonShowDetails == null) {
			// Starts disabled; the main panel turns it on through setTaskButtonShowDetails.
			buttonShowDetails = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_DETAILS_20"));
			buttonShowDetails.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ppDevMainPanel.showPpDevDetails();
				}
			});
		}
		return buttonShowDetails;
	}
	
	private RalvinixLinkButton getButtonFilterPpTable() {
		if (buttonFilterPpDevTable == null) {
			buttonFilterPpDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterPpDevTable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Shows the filter dialog first and only then asks the main panel to apply the
					// table filter.
					getPpTableFilterDlg().setVisible(true);
					
					ppDevMainPanel.configureTableFilter();
				}
			});		
		}
		return buttonFilterPpDevTable;
	}
	
	private GuiUtilTableFilterDlg getPpTableFilterDlg() {
		if (ppTableFilterDlg == null)
			ppTableFilterDlg = new GuiUtilTableFilterDlg(ppDevTable, TableFilterValuesKeyTypeEnum.TableFilterValuesPpDevMonitor);
		
		return ppTableFilterDlg;
	}
	
	private RalvinixLinkButton getButtonActivatePpEventLog() {
		if (buttonActivatePpEventLog == null) {
			// The starting icon mirrors whether PpActivityLogFile is already logging when the
			// panel is built.
			buttonActivatePpEventLog = createTaskButtonDisabled(UtilLocale.getString("TXT_LOG_EVENTS_20"), UtilLocale.getString("TXT_LOGGING_PP_DEVICE_ACTIVITY_EVENTS"), PpActivityLogFile.IsLogActive() ? GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall) : GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			buttonActivatePpEventLog.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The log flag is read on each click rather than inferred from the icon, so
					// the button always toggles the log's real state and swaps the icon to match.
					if (PpActivityLogFile.IsLogActive()) {
						buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
						
						PpActivityLogFile.SetLog(false);
					}
					else {
						buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));
						
						PpActivityLogFile.SetLog(true);
						
						// The reported target is the working directory plus "pp_event.log", e.g. a
						// working directory of /opt/oamp gives /opt/oamp/pp_event.log on Unix.
						GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_EVENTS_WILL_BE_WRITTEN_TO_*"), UtilFileHandling.getWorkingDirectory() + File.separator + "pp_event.log"));
					}
				}
			});
		}
		return buttonActivatePpEventLog;
	}
	
	private RalvinixLinkButton getButtonConfigurePpDevTable() {
		if (buttonConfigurePpDevTable == null) {
			buttonConfigurePpDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigurePpDevTable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A new column-selection dialog is built on every click, seeded with the main
					// panel's current column selection.
					new GuiUtilTableConfigDlgDefault(ppDevTable, ppDevMainPanel.getTableColumnsSelection(), TableColSelectKeyTypeEnum.TableColSelectPpDevMonitor).setVisible(true);
				}
			});
		}
		return buttonConfigurePpDevTable;
	}
	
	
	/**
	 * Setters like this one rely on the constructor having built the buttons.
	 */
	public void setTaskButtonShowDetails(boolean enabled) {
		buttonShowDetails.setEnabled(enabled);
	}

	/**
	 * A null argument leaves that property unchanged: (null, true) only switches the icon to
	 * active, while (false, null) only disables the button.
	 */
	public void setTaskButtonActivateEventLog(Boolean enabled, Boolean active) {
		if (enabled != null)
			buttonActivatePpEventLog.setEnabled(enabled.booleanValue());
		
		if (active != null) {
			if (active)
				buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));
			else
				buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
		}
	}
	
	public void setTaskButtonFilter(boolean enabled) {
		buttonFilterPpDevTable.setEnabled(enabled);
	}
	
	/**
	 * A null active keeps the current icon, but the tooltip is always replaced by the given text.
	 */
	public void setTaskButtonFilterState(Boolean active, String toolTip) {
		if (active != null) {
			if (active.booleanValue())
				buttonFilterPpDevTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));
			else
				buttonFilterPpDevTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
		}
		
		buttonFilterPpDevTable.setToolTipText(toolTip);
	}
	
	public void setTaskButtonConfigureTable(boolean enabled) {
		buttonConfigurePpDevTable.setEnabled(enabled);
	}
}
