/*
 * Provides the task link buttons beside the video device table for configure, delete, filter and
 * column selection. Each button is created disabled and is switched on or off by the owner through
 * the setTaskButton setters. Clicks call back into VideoDevConfigMainPanel or open a table dialog.
 * The filter dialog is built once and reused, while the column dialog is built anew on every
 * click.
 */
package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VideoDevConfigTaskPanel extends GuiUtilTaskPanel {
	private static final long			serialVersionUID	= 1L;

	private VideoDevConfigMainPanel		videoDevMainPanel	= null;
	private ConfiguratorTable			videoDevTable		= null;

	private RalvinixLinkButton			buttonConfigureVideoDev		= null;
	private RalvinixLinkButton			buttonCreateVideoDev = null;
	private RalvinixLinkButton			buttonDeleteVideoDev = null;
	private RalvinixLinkButton			buttonFilterVideoDevTable = null;
	private RalvinixLinkButton			buttonConfigureVideoDevTable = null;

	private GuiUtilTableFilterDlg		videoDevTableFilterDlg = null;

	public VideoDevConfigTaskPanel(VideoDevConfigMainPanel videoDevMainPanel, ConfiguratorTable videoDevTable) {
		this.videoDevMainPanel = videoDevMainPanel;
		this.videoDevTable = videoDevTable;
		initialize();
	}

	private void initialize() {
		// Buttons appear in this order; the setters below rely on these getters having created the
		// buttons during construction.
		add(getButtonConfigureVideoDev());

		add(getButtonDeleteVideoDev());

		add(getButtonFilterVideoDevTable());
		add(getButtonConfigureVideoDevTable());
	}

	private RalvinixLinkButton getButtonConfigureVideoDev() {
		if (buttonConfigureVideoDev == null) {
			// Created disabled; setTaskButtonConfigure turns it on when the owner allows it.
			buttonConfigureVideoDev = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_20"));
			buttonConfigureVideoDev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					videoDevMainPanel.configureVideoDev();
				}
			});
		}
		return buttonConfigureVideoDev;
	}

	private RalvinixLinkButton getButtonDeleteVideoDev() {
		if (buttonDeleteVideoDev == null) {
			buttonDeleteVideoDev = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"),
					UtilLocale.getString("TXT_DELETE_SELECTED_VIDEO_DEVICES"));
			buttonDeleteVideoDev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					videoDevMainPanel.deleteVideoDev();
				}
			});
		}
		return buttonDeleteVideoDev;
	}

	private RalvinixLinkButton getButtonFilterVideoDevTable() {
		if (buttonFilterVideoDevTable == null) {
			buttonFilterVideoDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"),
					GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			buttonFilterVideoDevTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The dialog is shown first, and configureTableFilter runs once setVisible
					// returns.
					getVideoDevTableFilterDlg().setVisible(true);
					videoDevMainPanel.configureTableFilter();
				}
			});
		}
		return buttonFilterVideoDevTable;
	}

	private GuiUtilTableFilterDlg getVideoDevTableFilterDlg() {
		// Built on first use and kept, so later clicks show the same dialog instance, bound to the
		// video-device filter preferences key.
		if (videoDevTableFilterDlg == null) {
			videoDevTableFilterDlg = new GuiUtilTableFilterDlg(videoDevTable, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesVideoDevConfig);
		}
		return videoDevTableFilterDlg;
	}

	private RalvinixLinkButton getButtonConfigureVideoDevTable() {
		if (buttonConfigureVideoDevTable == null) {
			buttonConfigureVideoDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigureVideoDevTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new dialog on every click, sharing VideoDevConfigMainPanel.tableColSel and
					// the video-device column preferences key.
					GuiUtilTableConfigDlgDefault dialog = new GuiUtilTableConfigDlgDefault(videoDevTable, VideoDevConfigMainPanel.tableColSel, UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectVideoDevConfig);
					dialog.setVisible(true);
				}
			});
		}
		return buttonConfigureVideoDevTable;
	}

	public void setTaskButtonCreate(boolean bCreate) {
		if (buttonCreateVideoDev != null) {
			buttonCreateVideoDev.setEnabled(bCreate);
		}
	}

	public void setTaskButtonConfigure(boolean bConfigure) {
		buttonConfigureVideoDev.setEnabled(bConfigure);
	}

	public void setTaskButtonDelete(boolean bDelete) {
		buttonDeleteVideoDev.setEnabled(bDelete);
	}

	public void setTaskButtonFilter(boolean bFilter) {
		buttonFilterVideoDevTable.setEnabled(bFilter);
	}	

	public void setTaskButtonFilterState(Boolean bActive, String tooltip) {
		// A null bActive keeps the current icon and only updates the tooltip; true shows the
		// active icon, false the inactive one.
		if (bActive != null) {
			if (bActive.booleanValue()) {
				buttonFilterVideoDevTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			} else {
				buttonFilterVideoDevTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
		}
		buttonFilterVideoDevTable.setToolTipText(tooltip);
	}

	public void setTaskButtonConfigureTable(boolean bConfigure) {
		buttonConfigureVideoDevTable.setEnabled(bConfigure);
	}
}
