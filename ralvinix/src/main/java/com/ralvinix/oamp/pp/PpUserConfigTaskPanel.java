/*
 * Builds the side panel of link buttons for the PP user configuration table. Create, configure,
 * delete and filter clicks are forwarded to the PpUserConfigMainPanel, and the column button opens
 * a column-selection dialog on the table. The constructor calls initialize, which creates every
 * button through its lazy getter, all disabled at first. The main panel then switches them on and
 * off through the setTaskButton methods. The main panel and table may come later through
 * initPpUserConfigPanelObject, because the listeners read those fields only when a click fires,
 * not when they are created.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

/**
 * Description :<br>
 * 
 * A Task Panel suitable for a table with processing Buttons.
 * 
 */
public class PpUserConfigTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Read by every button listener at click time, so a value filled in later by
	 * initPpUserConfigPanelObject is the one that is used.
	 */
	private PpUserConfigMainPanel ppUserMainPanel = null;
	private ConfiguratorTable ppUserTable = null;

	private RalvinixLinkButton buttonCreatePpUser = null;
	private RalvinixLinkButton buttonConfigurePpUser = null;
	private RalvinixLinkButton buttonDeletePpUser = null;

	private RalvinixLinkButton buttonConfigurePpUserTable = null;
	private RalvinixLinkButton buttonFilterPpUserTable = null;

	/**
	 * Built on the first filter click and cached, so later clicks show the same dialog instance
	 * rather than a new one.
	 */
	GuiUtilTableFilterDlg ppTableFilterDlg = null;

	// ============================================================================
	// Main Panel
	// ============================================================================

	/**
	 * This is the default constructor
	 * 
	 * @param ppUserMainPanel
	 * @param ppUserTable
	 */
	public PpUserConfigTaskPanel(
			final PpUserConfigMainPanel ppUserMainPanel,
			final ConfiguratorTable ppUserTable) {
		super();
		this.ppUserMainPanel = ppUserMainPanel;
		this.ppUserTable = ppUserTable;
		initialize();
	}

	/**
	 * This method initializes this TaskPanel
	 */
	private void initialize() {
		// The add order fixes the on-screen order: create, configure, delete, filter, then select
		// columns.
		add(getButtonCreatePpUser(), null);
		add(getButtonConfigurePpUser(), null);
		add(getButtonDeletePpUser(), null);
		add(getButtonFilterPpUserTable(), null);
		add(getButtonConfigurePpUserTable(), null);
	}

	/**
	 * Sets the main panel and the table, if not set yet
	 * 
	 * @param ppUserMainPanel the ppUserMainPanel to set
	 * @param ppUserTable
	 */
	public void initPpUserConfigPanelObject(
			final PpUserConfigMainPanel ppUserMainPanel,
			final ConfiguratorTable ppUserTable) {
		// Only null fields are filled, so a panel or table given to the constructor is never
		// replaced, and once set, later calls have no effect.
		if (this.ppUserMainPanel == null) {
			this.ppUserMainPanel = ppUserMainPanel;
		}
		if (this.ppUserTable == null) {
			this.ppUserTable = ppUserTable;
		}
	}

	/**
	 * This method initializes buttonCreatePpUser
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonCreatePpUser() {
		if (buttonCreatePpUser == null) {
			// Starts disabled and stays so until the main panel calls setTaskButtonCreate(true);
			// the other buttons follow the same rule through their own setters.
			buttonCreatePpUser = createTaskButtonDisabled(UtilLocale
					.getString("TXT_CREATE_20"));
			buttonCreatePpUser.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					ppUserMainPanel.startCreatePpUser();
				}
			});
		}
		return buttonCreatePpUser;
	}

	/**
	 * This method initializes buttonConfigurePpUser
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonConfigurePpUser() {
		if (buttonConfigurePpUser == null) {
			buttonConfigurePpUser = createTaskButtonDisabled(UtilLocale
					.getString("TXT_CONFIGURE_20"));
			buttonConfigurePpUser.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					ppUserMainPanel.configurePpUser();
				}
			});
		}
		return buttonConfigurePpUser;
	}

	/**
	 * This method initializes buttonDeletePpUser
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonDeletePpUser() {
		if (buttonDeletePpUser == null) {
			buttonDeletePpUser = createTaskButtonDisabled(UtilLocale
					.getString("TXT_DELETE_20"));
			buttonDeletePpUser.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt) {
					ppUserMainPanel.deletePpUser();
				}
			});
		}
		return buttonDeletePpUser;
	}

	/**
	 * This method initializes buttonFilterPpUserTable
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonFilterPpUserTable() {
		if (buttonFilterPpUserTable == null) {
			// Starts with the inactive icon, the same look setTaskButtonFilterState(false, ...)
			// restores.
			buttonFilterPpUserTable = createTaskButtonDisabled(UtilLocale
					.getString("TXT_FILTER_20"),
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterPpUserTable
					.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(final java.awt.event.ActionEvent evt) {
							// The filter dialog is shown first, being created on the first click,
							// and the main panel's configureTableFilter is called after setVisible
							// returns.
							getPpTableFilterDlg().setVisible(true);
							ppUserMainPanel.configureTableFilter();
						}
					});
		}
		return buttonFilterPpUserTable;
	}

	/**
	 * This method initializes ppTableFilterDlg
	 * 
	 * @return ppTableFilterDlg
	 */
	private GuiUtilTableFilterDlg getPpTableFilterDlg() {
		if (ppTableFilterDlg == null) {
			// The table passed here is the one the cached dialog keeps, because later calls return
			// the existing dialog without looking at ppUserTable again.
			ppTableFilterDlg = new GuiUtilTableFilterDlg(ppUserTable,
					UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpUserConfig);
		}
		return ppTableFilterDlg;
	}

	/**
	 * This method initializes buttonConfigurePpUserTable
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonConfigurePpUserTable() {
		if (buttonConfigurePpUserTable == null) {
			buttonConfigurePpUserTable = createTaskButtonDisabled(UtilLocale
					.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigurePpUserTable
					.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(final java.awt.event.ActionEvent evt) {
							// Unlike the filter dialog, a fresh dialog is built on each click, so
							// it picks up the main panel's current column selection each time.
							new GuiUtilTableConfigDlgDefault(ppUserTable,
									ppUserMainPanel.getTableColumnsSelection(),
									UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpUserConfig)
									.setVisible(true);
						}
					});
		}
		return buttonConfigurePpUserTable;
	}

	/**
	 * @param state
	 */
	public void setTaskButtonCreate(boolean state) {
		// Dereferences the button directly; the field is non-null after construction because
		// initialize has already run every getter.
		buttonCreatePpUser.setEnabled(state);
	}

	/**
	 * @param state
	 */
	public void setTaskButtonConfigure(boolean state) {
		buttonConfigurePpUser.setEnabled(state);
	}

	/**
	 * @param state
	 */
	public void setTaskButtonDelete(boolean state) {
		buttonDeletePpUser.setEnabled(state);
	}

	/**
	 * @param state
	 */
	public void setTaskButtonConfigureTable(boolean state) {
		buttonConfigurePpUserTable.setEnabled(state);
	}

	/**
	 * @param state
	 */
	public void setTaskButtonFilter(boolean state) {
		buttonFilterPpUserTable.setEnabled(state);
	}

	/**
	 * @param active
	 * @param tooltipText
	 */
	public void setTaskButtonFilterState(boolean active, String tooltipText) {
		// Only the icon depends on the flag; the tooltip is replaced in both cases with whatever
		// text is passed.
		if (active) {
			buttonFilterPpUserTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		} else {
			buttonFilterPpUserTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		}
		buttonFilterPpUserTable.setToolTipText(tooltipText);
	}
}
