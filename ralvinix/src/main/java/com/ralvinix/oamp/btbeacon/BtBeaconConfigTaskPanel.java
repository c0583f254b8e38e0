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

/**
 * Taskpanel for BtBeacon configuration.
 */
public class BtBeaconConfigTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;
	
	/** Main panel reference. */
	private BtBeaconConfigMainPanel btBeaconMainPanel = null;
	
	/** The BtBeacon table associated with the task panel. */
	private ConfiguratorTable btBeaconTable = null;
	
	/** Taskbutton EnableBluetooth. */
	private RalvinixLinkButton buttonEnableBluetooth = null;
	
	/** Taskbutton Configure. */
	private RalvinixLinkButton buttonConfigureBtBeacon = null;
	
	/** Taskbutton Create. */
	private RalvinixLinkButton buttonCreateBtBeacon = null;
	
	/** Taskbutton Delete. */
	private RalvinixLinkButton buttonDeleteBtBeacon = null;
	
	/** Taskbutton Filter. */
	private RalvinixLinkButton buttonFilterBtBeaconTable = null;
	
	/** Taskbutton Column configure. */
	private RalvinixLinkButton buttonConfigureBtBeaconTable = null;
	
	/** The BtBeacon table filter dialog. */
	private GuiUtilTableFilterDlg btBeaconTableFilterDlg = null;
	
	/**
	 * Create the task panel.
	 * @param btBeaconMainPanel The BtBeacon main panel.
	 * @param btBeaconTable The BtBeacon table associated with the task panel.
	 */
	public BtBeaconConfigTaskPanel(BtBeaconConfigMainPanel btBeaconMainPanel, ConfiguratorTable btBeaconTable) {
		this.btBeaconMainPanel = btBeaconMainPanel;
		this.btBeaconTable = btBeaconTable;
		// initialize() builds every task button, so the setters below, which do not check for
		// null, can be called once the constructor returns.
		initialize();
	}
	
	/** Initialize the task panel. */
	private void initialize() {
		// Buttons appear in the order they are added. Only Enable Bluetooth is created enabled.
		// The others start disabled until the main panel turns them on through the setters.
		add(getButtonEnableBluetooth(), null);
		add(getButtonConfigureBtBeacon(), null);
		add(getButtonDeleteBtBeacon(), null);
		add(getButtonFilterBtBeaconTable(), null);
		add(getButtonConfigureBtBeaconTable());		
	}
	
	/**
	 * Get the EnableBluetooth button.
	 * @return The button.
	 */
	private RalvinixLinkButton getButtonEnableBluetooth() {
		if (buttonEnableBluetooth == null) {
			// Starts with the inactive icon. setTaskButtonEnableBluetoothIcon switches it to show
			// the current Bluetooth state.
			buttonEnableBluetooth = createTaskButtonEnabled(UtilLocale.getString("TXT_BLUETOOTH_ENABLED_20"), 
					UtilLocale.getString("TXT_BLUETOOTH_ENABLE_HELP"), 
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			buttonEnableBluetooth.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent event) {
					btBeaconMainPanel.sendBluetoothEnable();
				}
			});
		}
		return buttonEnableBluetooth;
	}
	
	/**
	 * Get the Configure BtBeacon button.
	 * @return The button.
	 */
	private RalvinixLinkButton getButtonConfigureBtBeacon() {
		if (buttonConfigureBtBeacon == null) {
			buttonConfigureBtBeacon = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_20"));
			buttonConfigureBtBeacon.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent event) {
					btBeaconMainPanel.configureBtBeacon();
				}
			});
		}
		return buttonConfigureBtBeacon;
	}
	
	/**
	 * Get the Delete BtBeacon button.
	 * @return The button.
	 */
	private RalvinixLinkButton getButtonDeleteBtBeacon() {
		if (buttonDeleteBtBeacon == null) {
			buttonDeleteBtBeacon = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"), 
					UtilLocale.getString("TXT_DELETE_SELECTED_BLUETOOTH_BEACONS"));
			buttonDeleteBtBeacon.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent event) {
					btBeaconMainPanel.deleteBtBeacon();
				}
			});
		}
		return buttonDeleteBtBeacon;
	}
	
	/**
	 * Get the Filter button.
	 * @return The button.
	 */
	private RalvinixLinkButton getButtonFilterBtBeaconTable() {
		if (buttonFilterBtBeaconTable == null) {
			buttonFilterBtBeaconTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), 
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterBtBeaconTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {					
					// The main panel is told only after setVisible(true) returns, so the dialog
					// has already been shown when configureTableFilter runs. Keep this order.
					getBtBeaconTableFilterDlg().setVisible(true);
					btBeaconMainPanel.configureTableFilter();					
				}
			});
		}
		return buttonFilterBtBeaconTable;
	}
	
	/**
	 * Get the Column Configure button.
	 * @return The button.
	 */
	private RalvinixLinkButton getButtonConfigureBtBeaconTable() {
		if (buttonConfigureBtBeaconTable == null) {
			buttonConfigureBtBeaconTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigureBtBeaconTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// A new column dialog is made on every click, unlike the filter dialog, which
					// is built once and reused.
					GuiUtilTableConfigDlg btBeaconTableConfigDlg = new GuiUtilTableConfigDlg(
							btBeaconTable, 
							BtBeaconConfigMainPanel.btBeaconTableConfigIdxArray, 
							UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectBtBeaconConfig);
					btBeaconTableConfigDlg.setVisible(true);
				}
			});
		}
		return buttonConfigureBtBeaconTable;
	}

	/**
	 * Set the Create button enabled or disabled.
	 * @param enabled True = enabled, false = disabled.
	 */
	public void setTaskButtonCreate(boolean enabled) {
		if (buttonCreateBtBeacon != null) {
			buttonCreateBtBeacon.setEnabled(enabled);
		}
	}
	
	/**
	 * Set the Enable Bluetooth task button icon active or inactive.
	 * @param active True = icon active, false = icon inactive.
	 */
	public void setTaskButtonEnableBluetoothIcon(boolean active) {
		if (active) {
			buttonEnableBluetooth.setIcon(GuiUtilIcon.getIconActive(
					GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		} else {
			buttonEnableBluetooth.setIcon(GuiUtilIcon.getIconInactive(
					GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		}
	}
	
	/**
	 * Set the Configure button.
	 * @param enabled True = enabled, false = disabled.
	 */
	public void setTaskButtonConfigure(boolean enabled) {
		// Relies on initialize() having created the button. There is no null check here, and the
		// same holds for the other button setters below.
		buttonConfigureBtBeacon.setEnabled(enabled);
	}
	
	/**
	 * Set the Delete button.
	 * @param enabled True = enabled, false = disabled.
	 */
	public void setTaskButtonDelete(boolean enabled) {
		buttonDeleteBtBeacon.setEnabled(enabled);
	}
	
	/**
	 * Set the Filter button.
	 * @param enabled True = enabled, false = disabled.
	 */
	public void setTaskButtonFilter(boolean enabled) {
		buttonFilterBtBeaconTable.setEnabled(enabled);
	}
	
	/**
	 * Set the Filter icon active or inactive.
	 * @param active Null leaves the icon unchanged, true = icon active, false = icon inactive.
	 * @param toolTip The filters as string to set as tool tip.
	 */
	public void setTaskButtonFilterState(Boolean active, String toolTip) {
		// Null keeps the current icon, but the tool tip is always replaced, even with null.
		if (active != null) {
			if (active) {
				buttonFilterBtBeaconTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				
			} else {
				buttonFilterBtBeaconTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
		}
		buttonFilterBtBeaconTable.setToolTipText(toolTip);
	}
	
	/**
	 * Set the Table Configure button.
	 * @param enabled True = enabled, false = disabled.
	 */
	public void setTaskButtonConfigureTable(boolean enabled) {
		buttonConfigureBtBeaconTable.setEnabled(enabled);
	}
	
	/**
	 * Get the BtBeacon table filter dialog.
	 * @return The table filter dialog.
	 */
	private GuiUtilTableFilterDlg getBtBeaconTableFilterDlg() {
		// Built on first use and kept, so every Filter click shows the same dialog instance.
		if (btBeaconTableFilterDlg == null) {
			btBeaconTableFilterDlg = new GuiUtilTableFilterDlg(
					btBeaconTable, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesBtBeaconConfig);
		}
		return btBeaconTableFilterDlg;
	}

}
