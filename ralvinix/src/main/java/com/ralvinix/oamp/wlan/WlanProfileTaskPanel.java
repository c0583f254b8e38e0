/*
 * Builds the row of task link buttons for the WLAN profile view and sends each click to a task
 * method on the main panel. The main panel's navigation mode decides which buttons exist. In
 * config mode there are six: create, configure, delete, delete all, MAC access filter and column
 * selection. Otherwise there are three: show profile, show MAC access filter and column selection.
 * Every button starts disabled, and the main panel turns buttons on and off later through the
 * package-level setters.
 */
package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

///////////////////////////////////////////////////////////////////////////////////////////////////////
public class WlanProfileTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;
	private WlanProfileMainPanel wlanProfileMainPanel = null;
	private ConfiguratorTable wlanProfileTable = null;
	/**
	 * The create, delete and delete-all buttons are only built in config mode, so in the other
	 * mode they stay null for the life of the panel.
	 */
	private RalvinixLinkButton buttonCreateProfile = null;
	private RalvinixLinkButton buttonConfigureShowProfile = null;
	private RalvinixLinkButton buttonDeleteProfile = null;
	private RalvinixLinkButton buttonDeleteAllProfiles = null;
	private RalvinixLinkButton buttonConfigureShowACL = null;
	private RalvinixLinkButton buttonConfigureTable = null;

	/**
	 * Constructor.
	 * 
	 * @param wlanProfileMainPanel the main panel the task buttons act on
	 * @param wlanProfileTable the WLAN profile table used for column selection
	 */
	protected WlanProfileTaskPanel(WlanProfileMainPanel wlanProfileMainPanel, GuiUtilConfiguratorTable wlanProfileTable) {
		super();
		// Both references must be stored before initialize runs, because initialize and the
		// getters call isGuiNavPanelTypeConfig on the main panel; the table is only read later,
		// when the column button is clicked.
		this.wlanProfileMainPanel = wlanProfileMainPanel;
		this.wlanProfileTable = wlanProfileTable;
		initialize();
	}

	private void initialize() {
		// The mode is read once here, and each getter reads it again to pick labels, so buttons
		// never change set or text if the mode changes afterwards.
		if (this.wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
			this.add(getButtonCreateProfile());
			this.add(getButtonConfigureShowProfile());
			this.add(getButtonDeleteProfile());
			this.add(getButtonDeleteAllWlanProfiles());
			this.add(getButtonConfigureShowACL());
			this.add(getButtonConfigureTable());
		} else {
			this.add(getButtonConfigureShowProfile());
			this.add(getButtonConfigureShowACL());
			this.add(getButtonConfigureTable());
		}
	}

	/**
	 * Get field <code>buttonCreateProfile</code>.
	 */
	private RalvinixLinkButton getButtonCreateProfile() {
		if (this.buttonCreateProfile == null) {
			// Buttons come from createTaskButtonDisabled, so nothing is clickable until the main
			// panel calls the matching setter with true.
			this.buttonCreateProfile = createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_PROFILE_20"));
			this.buttonCreateProfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					wlanProfileMainPanel.taskCreateWlanProfile();
				}
			});
		}
		return this.buttonCreateProfile;
	}

	/**
	 * Get field <code>buttonConfigureShowProfile</code>.
	 */
	private RalvinixLinkButton getButtonConfigureShowProfile() {
		if (this.buttonConfigureShowProfile == null) {
			// Only the label depends on the mode; in both modes the click goes to
			// taskConfigureShowWlanProfile, and the main panel decides what that does.
			if (this.wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
				this.buttonConfigureShowProfile = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_PROFILE_20"));
			} else {
				this.buttonConfigureShowProfile = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_PROFILE_20"));
			}
			this.buttonConfigureShowProfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					wlanProfileMainPanel.taskConfigureShowWlanProfile();
				}
			});
		}
		return this.buttonConfigureShowProfile;
	}

	/**
	 * Get field <code>buttonDeleteProfile</code>.
	 */
	private RalvinixLinkButton getButtonDeleteProfile() {
		if (this.buttonDeleteProfile == null) {
			this.buttonDeleteProfile = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_PROFILE_20"), UtilLocale.getString("TXT_DELETE_PROFILE_HELP"));
			this.buttonDeleteProfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					wlanProfileMainPanel.taskDeleteWlanProfile();
				}
			});
		}
		return this.buttonDeleteProfile;
	}

	/**
	 * Get field <code>buttonDeleteAllProfiles</code>.
	 */
	private RalvinixLinkButton getButtonDeleteAllWlanProfiles() {
		if (this.buttonDeleteAllProfiles == null) {
			this.buttonDeleteAllProfiles = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_ALL_PROFILES_20"),
					UtilLocale.getString("TXT_DELETE_ALL_PROFILES_HELP"));
			this.buttonDeleteAllProfiles.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					wlanProfileMainPanel.taskDeleteAllWlanProfiles();
				}
			});
		}
		return this.buttonDeleteAllProfiles;
	}

	/**
	 * Get field <code>buttonConfigureShowACL</code>.
	 */
	private RalvinixLinkButton getButtonConfigureShowACL() {
		if (this.buttonConfigureShowACL == null) {
			if (this.wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
				// As with the profile button, the mode changes only the label and help text; both
				// variants call taskConfigureShowWlanACL.
				this.buttonConfigureShowACL = createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_MAC_ACCESS_FILTER_20"),
						UtilLocale.getString("TXT_CONFIGURE_MAC_ACCESS_FILTER_HELP"));
			} else {
				this.buttonConfigureShowACL = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_MAC_ACCESS_FILTER_20"),
						UtilLocale.getString("TXT_SHOW_MAC_ACCESS_FILTER_HELP"));
			}
			this.buttonConfigureShowACL.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					wlanProfileMainPanel.taskConfigureShowWlanACL();
				}
			});
		}
		return this.buttonConfigureShowACL;
	}

	/**
	 * Get field <code>buttonConfigureTable</code>.
	 */
	private RalvinixLinkButton getButtonConfigureTable() {
		if (this.buttonConfigureTable == null) {
			// The key is final so the anonymous listener can capture it, and it keeps separate
			// stored column choices for the config view and the monitor view.
			final UtilPreferences.TableColSelectKeyTypeEnum key;
			if (this.wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
				key = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectWlanProfileConfig;
			} else {
				key = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectWlanProfileMonitor;
			}
			this.buttonConfigureTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			this.buttonConfigureTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click builds a new dialog on the table given to the constructor, using
					// the shared column selection from WlanProfileMainPanel.tableColSel and the
					// key chosen above.
					new GuiUtilTableConfigDlgDefault(wlanProfileTable, WlanProfileMainPanel.tableColSel, key).setVisible(true);
				}
			});
		}
		return this.buttonConfigureTable;
	}

	/**
	 * Set task button create.
	 */
	void setTaskButtonCreate(boolean enabled) {
		// This null check is needed because the create button exists only in config mode; outside
		// it, the call does nothing.
		if (this.buttonCreateProfile != null) {
			this.buttonCreateProfile.setEnabled(enabled);
		}
	}

	/**
	 * Set task button configure / show.
	 */
	void setTaskButtonConfigureShow(boolean enabled) {
		// No null check is needed here, since initialize adds this button in both modes before the
		// constructor returns.
		this.buttonConfigureShowProfile.setEnabled(enabled);
	}

	/**
	 * Set task button delete.
	 */
	void setTaskButtonDelete(boolean enabled) {
		// The delete button exists only in config mode, so enabling or disabling it in the other
		// mode is a no-op.
		if (this.buttonDeleteProfile != null) {
			buttonDeleteProfile.setEnabled(enabled);
		}
	}

	/**
	 * Set task button delete all.
	 */
	void setTaskButtonDeleteAll(boolean enabled) {
		// The delete-all button is also config-only, and this call is a no-op when it was never
		// built.
		if (this.buttonDeleteAllProfiles != null) {
			buttonDeleteAllProfiles.setEnabled(enabled);
		}
	}

	/**
	 * Set task button configure / show Mac Access List.
	 */
	void setTaskButtonConfigureShowACL(boolean enabled) {
		// The ACL button is created in both modes, so it is always non-null once construction
		// finishes.
		this.buttonConfigureShowACL.setEnabled(enabled);
	}

	/**
	 * Set task button configure Table.
	 */
	public void setTaskButtonConfigureTable(boolean enabled) {
		this.buttonConfigureTable.setEnabled(enabled);
	}
}
