/*
 * Builds the row of link buttons for the site view and sends each click to the owning
 * SiteMainPanel. The constructor stores its three collaborators before initialize runs, because
 * the mode checks and click handlers read them. With the config nav panel type it adds create,
 * configure, delete and column-selection buttons; with any other type it adds only show-details
 * and column-selection. Each button is built lazily by its getter, and the owner switches it on or
 * off through the protected setters.
 */
package com.ralvinix.oamp.site;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SiteTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;

	private GuiMain.GuiNavPanelTypeEnum	guiNavPanelType = null;
	private SiteMainPanel				siteMainPanel	= null;
	private ConfiguratorTable			siteTable		= null;

	private RalvinixLinkButton buttonConfigureShowSite		= null;
	private RalvinixLinkButton buttonCreateSite				= null;
	private RalvinixLinkButton buttonDeleteSite				= null;
	private RalvinixLinkButton buttonConfigureSiteTable		= null;

	
	public SiteTaskPanel(SiteMainPanel siteMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, ConfiguratorTable siteTable) {
		super();
		this.siteMainPanel	= siteMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.siteTable = siteTable;
	    initialize();
	}

	private void initialize() {
		// The configure and show-details buttons share one field, so the first call to its getter
		// fixes the label.
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			add(getButtonCreateSite());
			add(getButtonConfigureShowSite(UtilLocale.getString("TXT_CONFIGURE_20")));
			add(getButtonDeleteSite());
		}
		else {
			add(getButtonConfigureShowSite(UtilLocale.getString("TXT_SHOW_DETAILS_20")));
		}
		add(getButtonConfigureSiteTable());
	}



	/********************************************************
	 * Create All Buttons
	********************************************************/
	private RalvinixLinkButton getButtonCreateSite() {
		// Lazy creation means repeated calls return the same button with one listener attached.
		if (buttonCreateSite == null) {
			buttonCreateSite = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreateSite.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						siteMainPanel.createSiteDetailPanel(null, true);
					}
				}
			);
		}
		return buttonCreateSite;
	}

	private RalvinixLinkButton getButtonConfigureShowSite(String label) {
		if (buttonConfigureShowSite == null) {
			buttonConfigureShowSite = createTaskButtonDisabled(label);
			buttonConfigureShowSite.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						siteMainPanel.configureShowSite();
					}
				}
			);
		}
		return buttonConfigureShowSite;
	}

	private RalvinixLinkButton getButtonDeleteSite() {
		if (buttonDeleteSite == null) {
			buttonDeleteSite = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"), UtilLocale.getString("TXT_DELETE_SELECTED_SITES"));
			buttonDeleteSite.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						siteMainPanel.deleteSite();
					}
				}
			);
		}
		return buttonDeleteSite;
	}

	private RalvinixLinkButton getButtonConfigureSiteTable() {
		if (buttonConfigureSiteTable == null) {
			buttonConfigureSiteTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
	        UtilPreferences.TableColSelectKeyTypeEnum keyColSel;
			// The preference key depends on the mode, so the column dialog gets a different key
			// for the config and the monitor site table.
			if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
				keyColSel = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSiteConfig;
			}
			else {
				keyColSel = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSiteMonitor;
			}
			buttonConfigureSiteTable.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// A new dialog is built on each click, using the column selection the main
						// panel returns at that moment.
						new GuiUtilTableConfigDlgDefault(siteTable, siteMainPanel.getTableColumnsSelection(), keyColSel).setVisible(true);
					}
				}
			);
		}
		return buttonConfigureSiteTable;
	}
	
	
	/********************************************************
	 * Task Buttons Activation / Deactivation
	********************************************************/
	protected void setTaskButtonCreate(boolean b) {
		// buttonCreateSite is built only for the config nav panel, as is buttonDeleteSite, so
		// their setters may be called only in that mode; otherwise the field is null.
		buttonCreateSite.setEnabled(b);	
	}

	protected void setTaskButtonConfigureShow(boolean b) {
		buttonConfigureShowSite.setEnabled(b);	
		
	}

	protected void setTaskButtonDelete(boolean b) {
		buttonDeleteSite.setEnabled(b);	
		
	}

	protected void setTaskButtonConfigureTable(boolean b) {
		// The column-selection button is built in both modes, so this setter works with either.
		buttonConfigureSiteTable.setEnabled(b);
	}

}
