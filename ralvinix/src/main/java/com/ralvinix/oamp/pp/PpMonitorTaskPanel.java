/*
 * Provides the task panel of link buttons placed next to the PP monitor table, mirroring the
 * device monitor panel but bound to PpMonitorMainPanel and its own preference keys. Construction
 * stores the main panel and table and creates the four buttons through lazy getters, fixing their
 * order in the panel. Show details, filter and column selection start disabled until the main
 * panel enables them; the event log button starts enabled and flips the shared PpActivityLogFile
 * flag. Public setters let the main panel change enabled state, icons and the filter tooltip
 * afterwards.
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

public class PpMonitorTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;

	private PpMonitorMainPanel ppMainPanel = null;
	/**
	 * Passed to the filter and column dialogs so they work on the same table the main panel owns.
	 */
	private ConfiguratorTable ppTable = null;

	private RalvinixLinkButton buttonShowDetails = null;
	private RalvinixLinkButton buttonConfigurePpTable = null;
	private RalvinixLinkButton buttonActivatePpEventLog = null;
	private RalvinixLinkButton buttonFilterPpTable = null;
	
	/**
	 * Created lazily and reused, so filter settings entered once stay in the dialog for the next
	 * click.
	 */
	private GuiUtilTableFilterDlg ppTableFilterDlg = null;
	
	
	public PpMonitorTaskPanel(PpMonitorMainPanel ppMainPanel, ConfiguratorTable ppTable) {
		this.ppMainPanel = ppMainPanel;
		this.ppTable = ppTable;
		
		// Initialize the GUI elements
		initialize();
	}

	
	private void initialize() {
		// Calling each getter here creates the button and adds it; the public setters assume this
		// already happened.
		add(getButtonShowDetails(), null);		
		add(getButtonFilterPpTable(), null);
		add(getButtonActivatePpEventLog(), null);
		add(getButtonConfigurePpTable(), null);
	}

	
	/**
	 * This method initializes the show details button
	 * @return the show details button
	 */
	private RalvinixLinkButton getButtonShowDetails() {
		if (buttonShowDetails == null) {
			// Disabled until the main panel calls setTaskButtonShowDetails(true).
			buttonShowDetails = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_DETAILS_20"));
			buttonShowDetails.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					ppMainPanel.showPpDetails();
				}
			});
		}
		return buttonShowDetails;
	}
	
	private RalvinixLinkButton getButtonFilterPpTable() {
		if (buttonFilterPpTable == null) {
			buttonFilterPpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterPpTable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The filter dialog is shown before the main panel is told to configure the
					// table filter.
					getPpTableFilterDlg().setVisible(true);
					
					ppMainPanel.configureTableFilter();
				}
			});		
		}
		return buttonFilterPpTable;
	}
	
	private GuiUtilTableFilterDlg getPpTableFilterDlg() {
		if (ppTableFilterDlg == null)
			ppTableFilterDlg = new GuiUtilTableFilterDlg(ppTable, TableFilterValuesKeyTypeEnum.TableFilterValuesPpMonitor);
		
		return ppTableFilterDlg;
	}
	
	private RalvinixLinkButton getButtonActivatePpEventLog() {
		if (buttonActivatePpEventLog == null) {
			// Unlike the other buttons this one is created enabled, with an icon matching whether
			// logging is already on.
			buttonActivatePpEventLog = createTaskButtonEnabled(UtilLocale.getString("TXT_LOG_EVENTS_20"), UtilLocale.getString("TXT_LOGGING_PP_DEVICE_ACTIVITY_EVENTS"), PpActivityLogFile.IsLogActive() ? GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall) : GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			buttonActivatePpEventLog.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Decides from PpActivityLogFile, not from the icon, so a flag changed
					// elsewhere is still toggled correctly on the next click.
					if (PpActivityLogFile.IsLogActive()) {
						buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
						
						PpActivityLogFile.SetLog(false);
					}
					else {
						buttonActivatePpEventLog.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));
						
						PpActivityLogFile.SetLog(true);
						
						// Only switching logging on prints where events go: the working directory
						// joined with "pp_event.log".
						GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_EVENTS_WILL_BE_WRITTEN_TO_*"), UtilFileHandling.getWorkingDirectory() + File.separator + "pp_event.log"));
					}
				}
			});
		}
		return buttonActivatePpEventLog;
	}
	
	/**
	 * This method initializes the configure PP table button
	 * @return the configure PP table button
	 */
	private RalvinixLinkButton getButtonConfigurePpTable() {
		if (buttonConfigurePpTable == null) {
			buttonConfigurePpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigurePpTable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Each click builds a new dialog from the main panel's current column
					// selection and this monitor's column preference key.
					new GuiUtilTableConfigDlgDefault(ppTable, ppMainPanel.getTableColumnsSelection(), TableColSelectKeyTypeEnum.TableColSelectPpMonitor).setVisible(true);
				}
			});
		}
		return buttonConfigurePpTable;
	}
	
	
	public void setTaskButtonShowDetails(boolean enabled) {
		buttonShowDetails.setEnabled(enabled);
	}

	public void setTaskButtonConfigureTable(boolean enabled) {
		buttonConfigurePpTable.setEnabled(enabled);
	}

	/**
	 * Null means no change: (true, null) enables the button and keeps its icon; (null, false) only
	 * shows the inactive icon.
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
		buttonFilterPpTable.setEnabled(enabled);
	}
	
	/**
	 * The icon changes only for a non-null active value, while the tooltip is overwritten on every
	 * call.
	 */
	public void setTaskButtonFilterState(Boolean active, String toolTip) {
		if (active != null) {
			if (active.booleanValue())
				buttonFilterPpTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));
			else
				buttonFilterPpTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
		}
		
		buttonFilterPpTable.setToolTipText(toolTip);
	}
}
