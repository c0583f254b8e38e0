/*
 * Builds the task side panel of the Bluetooth beacon monitor, with four link buttons for Bluetooth
 * state, beacon details, table filtering and column selection. The constructor stores the main
 * panel and the table and then creates every button once through its lazy getter. Because of that,
 * the public setters can use the button fields directly afterwards. Clicks either call back into
 * the main panel (details, filter update) or open dialogs on the shared table. The main panel in
 * turn drives the buttons' enabled state, icons and tooltips through the setters.
 */
package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

public class BtBeaconMonitorTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The main panel receives the details and filter callbacks; the table is the one that both the
	 * filter dialog and the column dialog work on.
	 */
	private BtBeaconMonitorMainPanel btBeaconMainPanel = null;
	private ConfiguratorTable btBeaconTable = null;

	private RalvinixLinkButton buttonEnableBluetooth = null;
	private RalvinixLinkButton buttonShowBtBeaconDetails = null;
	private RalvinixLinkButton buttonFilterBtBeaconTable = null;
	private RalvinixLinkButton buttonConfigureBtBeaconTable = null;
	
	private GuiUtilTableFilterDlg btBeaconTableFilterDlg = null;
	
	public BtBeaconMonitorTaskPanel(BtBeaconMonitorMainPanel btBeaconMainPanel, ConfiguratorTable btBeaconTable) {
		super();
		this.btBeaconMainPanel = btBeaconMainPanel;
		this.btBeaconTable = btBeaconTable;
		// Runs only after both fields are set, since the button listeners read them when clicked.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Calling every getter here makes all four button fields non-null before any public setter
		// can run.
		this.add(getButtonEnableBluetooth(), null);
		this.add(getButtonShowBtBeaconDetails(), null);
		this.add(getButtonFilterBtBeaconTable(), null);
		this.add(getButtonConfigureBtBeaconTable());
	}

	/**
	 * This method initializes buttonEnableBluetooth
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonEnableBluetooth() {
		if (buttonEnableBluetooth == null) {
			String title = UtilLocale.getString("TXT_BLUETOOTH_ENABLED_20"); //$NON-NLS-1$
			// Starts enabled with the inactive icon; setTaskButtonEnableBluetoothIcon later
			// switches the icon to match the Bluetooth state.
			buttonEnableBluetooth = super.createTaskButtonEnabled(title,
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		}
		return buttonEnableBluetooth;
	}

	/**
	 * This method initializes buttonShowBtBeaconDetails
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonShowBtBeaconDetails() {
		if (buttonShowBtBeaconDetails == null) {
			String title = UtilLocale.getString("TXT_SHOW_DETAILS_20"); //$NON-NLS-1$
			// Starts disabled until the main panel enables it through setTaskButtonShowDetails.
			buttonShowBtBeaconDetails = super.createTaskButtonDisabled(title);
			buttonShowBtBeaconDetails.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btBeaconMainPanel.showBtBeaconDetails();
				}
			});
		}
		return buttonShowBtBeaconDetails;
	}

	/**
	 * This method initializes buttonFilterBtBeaconTable
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonFilterBtBeaconTable() {
		if (buttonFilterBtBeaconTable == null) {
			String title = UtilLocale.getString("TXT_FILTER_20"); //$NON-NLS-1$
			buttonFilterBtBeaconTable = super.createTaskButtonDisabled(title,
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterBtBeaconTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The filter dialog is built once and reused, so values set in it persist
					// across clicks; configureTableFilter is called once setVisible returns.
					getBtBeaconTableFilterDlg().setVisible(true);
					btBeaconMainPanel.configureTableFilter();
				}
			});
		}
		return buttonFilterBtBeaconTable;
	}

	/**
	 * This method initializes buttonConfigureBtBeaconTable
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonConfigureBtBeaconTable() {
		if (buttonConfigureBtBeaconTable == null) {
			String title = UtilLocale.getString("TXT_SELECT_COLUMNS_20"); //$NON-NLS-1$
			buttonConfigureBtBeaconTable = super.createTaskButtonDisabled(title);
			buttonConfigureBtBeaconTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Unlike the filter dialog, a new column dialog is built on every click, from
					// the table, the beacon config panel's column index array and the monitor's
					// column-selection preferences key.
					GuiUtilTableConfigDlg tablecfg = new GuiUtilTableConfigDlg(btBeaconTable,
							BtBeaconConfigMainPanel.btBeaconTableConfigIdxArray,
							UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectBtBeaconMonitor);					
					tablecfg.setVisible(true);
				}
			});
		}
		return buttonConfigureBtBeaconTable;
	}

	/**
	 * Setzt das Icon des Bluetooth-Buttons.
	 * 
	 * @param flag Bluetooth wurde aktiviert = true
	 */
	public void setTaskButtonEnableBluetoothIcon(boolean flag) {
		// True shows the active icon and false the inactive one, the same pair that the filter
		// button uses.
		if (flag) {
			Icon icon = GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall);
			buttonEnableBluetooth.setIcon(icon);
		} else {
			Icon icon = GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall);
			buttonEnableBluetooth.setIcon(icon);
		}
	}

	/**
	 * Setzt den %Enabled%-Status fuer den Detail-Button
	 * 
	 * @param enabled Enabled-Status für den Detail-Button
	 */
	public void setTaskButtonShowDetails(boolean enabled) {
		buttonShowBtBeaconDetails.setEnabled(enabled);
	}

	/**
	 * Setzt den %Enabled%-Status fuer den Filter-Button
	 * 
	 * @param enabled Enabled-Status für den Filter-Button
	 */
	public void setTaskButtonFilter(boolean enabled) {
		buttonFilterBtBeaconTable.setEnabled(enabled);
	}

	/**
	 * Setzt den Icon-Status und den Tooltip für den Filter-Button
	 * 
	 * @param active true → Icon aktiv, false → Icon inaktiv, null → Icon unverändert
	 * @param tooltip Tooltip des Filter-Buttons
	 */
	public void setTaskButtonFilterState(Boolean active, String tooltip) {
		if (active != null) {
			if (active) {
				Icon icon = GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall);
				buttonFilterBtBeaconTable.setIcon(icon);
			} else {
				Icon icon = GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall);
				buttonFilterBtBeaconTable.setIcon(icon);
			}
		}
		// The tooltip is set even when the icon is left alone, so passing null removes any
		// existing tooltip.
		buttonFilterBtBeaconTable.setToolTipText(tooltip);
	}

    /**
     * Setzt den %Enabled%-Status fuer den Konfigurations-Button
     *
     * @param enabled Enabled-Status der Konfigurations-Buttons
     */
 	public void setTaskButtonConfigureTable(boolean enabled) {
 		buttonConfigureBtBeaconTable.setEnabled(enabled);
	}

	/**
	 * @return the btBeaconTableFilterDlg
	 */
	private GuiUtilTableFilterDlg getBtBeaconTableFilterDlg() {
		// Created on the first filter click and tied to the monitor's filter-values preferences
		// key.
		if (btBeaconTableFilterDlg == null) {
			btBeaconTableFilterDlg = new GuiUtilTableFilterDlg(btBeaconTable, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesBtBeaconMonitor);
		}
		return btBeaconTableFilterDlg;
	}
}
