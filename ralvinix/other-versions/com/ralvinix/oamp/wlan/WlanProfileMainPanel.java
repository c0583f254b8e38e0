/*
 * Presents the WLAN profiles held by a WLANProfileHandler as a table, with a switchable detail
 * area below it and a task button panel on the right, and passes user actions and server
 * notifications between them. The constructor registers this panel for profile and ACL
 * notifications before building the layout. Row clicks, selection changes and panel removals all
 * go through processTableEvent, which swaps or refreshes the split pane's single bottom component
 * (profile detail or ACL detail) and recomputes which task buttons are enabled. Requests sent to
 * the handler store the returned id in idPending, and the matching data or error notification
 * later closes the detail panel or shows an error. In config navigation the panel is editable and
 * tracks input errors; otherwise it is a read-only monitor view that follows the displayed profile
 * by its id.
 */
package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

/**
 * Implements the profile, ACL and table event interfaces itself, so one instance receives the
 * handler's data and error callbacks as well as the table's mouse and selection events.
 */
public class WlanProfileMainPanel extends GuiUtilMainPanel implements
		WLANProfileHandler.WLANProfileDataNotificationInterface,
		WLANProfileHandler.WLANProfileACLDataNotificationInterface, ConfiguratorTableEventInterface {

	/********************************************************************************************************************
	 * Constants
	 *******************************************************************************************************************/
	private static final long serialVersionUID = 1L;

	/**
	 * Column selection handed to the configurator table and to getActiveTableColumns; the entries
	 * are not in numeric index order (11 and 12 come before 9), and 10 and 17 are not listed.
	 */
	public final static GuiUtilTableColSelect[] tableColSel = {
			new GuiUtilTableColSelect(0, true),
			new GuiUtilTableColSelect(1, true, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(2, true),
			new GuiUtilTableColSelect(3, false),
			new GuiUtilTableColSelect(4, false),
			new GuiUtilTableColSelect(5, false),
			new GuiUtilTableColSelect(6, false),
			new GuiUtilTableColSelect(7, false, GuiUtilIcon.getIconArraySpacerInactiveActive()),
			new GuiUtilTableColSelect(8, false),
			new GuiUtilTableColSelect(11, false, GuiUtilIcon.getIconArraySpacerInactiveActive()),
			new GuiUtilTableColSelect(12, false, GuiUtilIcon.getIconArraySpacerInactiveActive()),
			new GuiUtilTableColSelect(9, true),
			new GuiUtilTableColSelect(13, true),
			new GuiUtilTableColSelect(14, false),
			new GuiUtilTableColSelect(15, false),
			new GuiUtilTableColSelect(16, false),
			new GuiUtilTableColSelect(18, true) };

	protected final static int xSizeDetailPanelSurcharge = 400;
	protected final static int ySizeDetailPanelSurcharge = 220;
	/**
	 * Height reserved for the detail panel; the divider is placed at the split pane height minus
	 * this value, e.g. a 700 pixel pane gives a divider at 270.
	 */
	private final static int ySizeDetailPanel = 430;

	/********************************************************************************************************************
	 * Member
	 *******************************************************************************************************************/
	private WLANProfileHandler wlanProfileHandler = null;
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private WlanProfileTaskPanel wlanProfileTaskPanel = null;
	private GuiUtilDetailSplitPanel wlanProfileDetailSplitPane = null;
	private RalvinixScrollPane wlanProfileTablePane = null;
	private WlanProfileDetailPanel wlanProfileDetailPanel = null;
	private WlanProfileACLDetailPanel wlanProfileACLDetailPanel = null;
	/**
	 * Id returned by the last create, change or delete request, or the selected profile's id for
	 * delete-all; null when nothing is awaited. Notification handlers compare it with incoming ids
	 * to decide whether to close the detail panel.
	 */
	private Integer idPending = null;
	/**
	 * Used only in monitor mode: id of the profile shown in the detail panel, so DATA_CHANGED and
	 * DATA_DELETED for that id can refresh or close it.
	 */
	private int idDetailPanel = 0;
	private boolean isEditable = true;
	/**
	 * Created only in config mode and null otherwise, so every use of it is guarded by isEditable
	 * or reaches it only through the editable path.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Remembered divider position, kept while switching between detail panels so the user's split
	 * is restored.
	 */
	private int dividerLocation = 0;

	/********************************************************************************************************************
	 * Constructor
	 *******************************************************************************************************************/
	public WlanProfileMainPanel(WLANProfileHandler wlanProfileHandler, GuiMain.GuiNavPanelTypeEnum guiNavPanelType) {
		this.wlanProfileHandler = wlanProfileHandler;
		this.guiNavPanelType = guiNavPanelType;

		// Registration happens before the components exist; the ACL data handler checks for a null
		// split pane, which covers a callback arriving before initialize completes.
		wlanProfileHandler.registerProfileDataNotificationListener(this);
		wlanProfileHandler.registerProfileACLDataNotificationListener(this);
		initialize();
	}// WlanProfileMainPanel

	private void initialize() {
		// Only config navigation is editable and gets an error component tracker; every other
		// navigation type becomes a read-only monitor view.
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
		} else {
			isEditable = false;
		}

		setLayout(new BorderLayout());
		// The split pane must be added first: building it creates the table, and
		// getWlanProfileTaskPanel passes that table to the task panel, which would otherwise
		// receive null.
		add(getWlanProfileDetailSplitPane(), BorderLayout.CENTER);
		add(getWlanProfileTaskPanel(), BorderLayout.EAST);
	}// initialize()

	/**
	 * Returns isEditable, which is true only when the panel was created for config navigation.
	 */
	protected boolean isGuiNavPanelTypeConfig() {
		return isEditable;
	}

	private GuiUtilDetailSplitPanel getWlanProfileDetailSplitPane() {
		if (wlanProfileDetailSplitPane == null) {
			// The table goes on top; the bottom stays empty until a detail panel is opened.
			wlanProfileDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			wlanProfileDetailSplitPane.setTopComponent(getWlanProfileTablePane());
			wlanProfileDetailSplitPane.setBottomComponent(null);
		}
		return wlanProfileDetailSplitPane;
	}

	private RalvinixScrollPane getWlanProfileTablePane() {
		if (wlanProfileTablePane == null) {
			wlanProfileTablePane = new RalvinixScrollPane(getWlanProfileTable());
			// Before the pane has been laid out its height is below 430, so max clamps the result
			// to 0 and the table's minimum height becomes 0.
			dividerLocation = Math.max(0, wlanProfileDetailSplitPane.getHeight() - ySizeDetailPanel);
			wlanProfileTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return wlanProfileTablePane;
	}

	/**
	 * The table field is inherited; it is built once and reused by the task panel and every event
	 * handler.
	 */
	private GuiUtilConfiguratorTable getWlanProfileTable() {
		if (table == null) {
			UtilPreferences.TableColumnsWidthKeyTypeEnum tableColumnsWidthKeyType = null;
			UtilPreferences.TableColSelectKeyTypeEnum tableColSelectKeyType = null;

			// Config and monitor use different preference keys, so column widths and visible
			// columns are stored separately for each mode.
			if (isEditable == true) {
				tableColumnsWidthKeyType = UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthWlanConfig;
				tableColSelectKeyType = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectWlanProfileConfig;
			} else {
				tableColumnsWidthKeyType = UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthWlanMonitor;
				tableColSelectKeyType = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectWlanProfileMonitor;
			}

			table = new GuiUtilConfiguratorTable(this, wlanProfileHandler.getWLANProfileDatabase(), tableColSel,
					getActiveTableColumns(tableColSelectKeyType, tableColSel), tableColumnsWidthKeyType, Integer.valueOf(0));
			table.setNegativeIntAsInvalid(6);
		}
		return table;
	}// getWlanProfileTable()

	/**
	 * A null profile opens an empty form for a new profile; otherwise the form is filled from the
	 * given profile. The ACL panel, if shown, is replaced because both share the single bottom
	 * slot.
	 */
	private void createWlanProfileDetailPanel(WLANProfileHandler.WLANProfile wlanProfile) {
		/* save divider location */
		if (wlanProfileDetailSplitPane.getBottomComponent() != null) {
			// The divider is saved before the ACL panel is removed, so the new panel opens at the
			// same split.
			dividerLocation = wlanProfileDetailSplitPane.getDividerLocation();
		}

		/* remove WlanProfileACL detail panel */
		if (wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileACLDetailPanel) {
			removeWlanProfileACLDetailPanel();
		}

		// If the profile panel is already shown it is reused; only a new-profile request resets it
		// to the default tab, so switching rows keeps the current tab.
		if (wlanProfileDetailSplitPane.getBottomComponent() != null) {
			if (wlanProfile == null) {
				wlanProfileDetailPanel.setDefaultTab();
			}
			/* WlanProfile detail panel already exists. No additional setup needed. */
		} else {
			wlanProfileDetailSplitPane.setBottomComponent(getWlanProfileDetailPanel());
			wlanProfileDetailPanel.setDefaultTab();
			// A stored location of 0 or less falls back to the pane height minus the reserved
			// detail height, e.g. height 900 gives 470.
			if (dividerLocation <= 0) {
				dividerLocation = Math.max(0, wlanProfileDetailSplitPane.getHeight() - ySizeDetailPanel);
			}
			wlanProfileDetailSplitPane.setDividerLocation(dividerLocation);
			wlanProfileDetailSplitPane.validate();

			// While the profile panel is open its own configure button is disabled and the ACL
			// button is offered instead.
			wlanProfileTaskPanel.setTaskButtonConfigureShow(false);
			wlanProfileTaskPanel.setTaskButtonConfigureShowACL(true);
		}

		// In monitor mode the profile must be non-null here, since its id is stored for later
		// change and delete notifications.
		if (isEditable == false) {
			idDetailPanel = wlanProfile.id;
		}

		wlanProfileDetailPanel.setWlanProfileData(wlanProfile);
	}

	/**
	 * Mirrors createWlanProfileDetailPanel for the ACL view: any profile detail panel is removed
	 * first, and the button states are swapped the other way.
	 */
	private void createWlanACLDetailPanel(WLANProfileHandler.WLANProfile wlanProfile) {
		/* remove till now shown detail panel */
		if (wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileDetailPanel) {
			removeWlanProfileDetailPanel();
		}

		if (wlanProfileDetailSplitPane.getBottomComponent() == null) {
			wlanProfileDetailSplitPane.setBottomComponent(getWlanACLDetailPanel());
			wlanProfileACLDetailPanel.setDefaultTab();

			wlanProfileTaskPanel.setTaskButtonConfigureShow(true);
			wlanProfileTaskPanel.setTaskButtonConfigureShowACL(false);
		}

		// Runs on every call, so with the ACL panel open each selection change reloads it for the
		// newly selected profile.
		wlanProfileACLDetailPanel.setProfile(wlanProfile.id);
	}

	/**
	 * Clears the pending id and any error marks, then runs processTableEvent, which now takes the
	 * no-detail branch and recomputes the create, configure and ACL buttons.
	 */
	public void removeWlanProfileDetailPanel() {
		if (wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileDetailPanel) {
			idPending = null;
			if (isEditable) {
				utilErrorComp.clearComponents();
			}
			wlanProfileDetailSplitPane.setBottomComponent(null);
			processTableEvent();
		}
	}// removeWlanProfileDetailPanel()

	public void removeWlanProfileACLDetailPanel() {
		if (wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileACLDetailPanel) {
			wlanProfileDetailSplitPane.setBottomComponent(null);
			processTableEvent();
		}
	}// removeWlanProfileACLDetailPanel()

	private WlanProfileDetailPanel getWlanProfileDetailPanel() {
		if (wlanProfileDetailPanel == null) {
			// Receives the shared error tracker, which is null in monitor mode.
			wlanProfileDetailPanel = new WlanProfileDetailPanel(this, utilErrorComp);
		}
		return wlanProfileDetailPanel;
	}

	private WlanProfileACLDetailPanel getWlanACLDetailPanel() {
		if (wlanProfileACLDetailPanel == null) {
			wlanProfileACLDetailPanel = new WlanProfileACLDetailPanel(this, wlanProfileHandler);
		}
		return wlanProfileACLDetailPanel;
	}

	protected void taskCreateWlanProfile() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		// Passing null selects the new-profile path in createWlanProfileDetailPanel.
		createWlanProfileDetailPanel(wlanProfile);
	}// taskCreateWlanProfile()

	protected void taskConfigureShowWlanProfile() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		wlanProfile = getSelectedWlanProfile();

		if (wlanProfile != null) {
			// RFP42 profiles open only in monitor mode; in config mode the request is ignored.
			if ((wlanProfile.profileType != OmiMessage.WLANProfileRFPType.RFP42) || (isEditable == false)) {
				createWlanProfileDetailPanel(wlanProfile);
			}
		}
	}// taskConfigureShowWlanProfile()

	protected void taskDeleteWlanProfile() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		GuiUtilDialog guiDialog = null;

		guiDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
				GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
				UtilLocale.getString("TXT_DELETE_SELECTED_WLAN_PROFILE_?"), true);
		if (guiDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
			wlanProfile = getSelectedWlanProfile();

			if (wlanProfile != null) {
				// The returned id becomes pending, so the DATA_DELETED notification for it closes
				// any open detail panel.
				idPending = wlanProfileHandler.sendDeleteProfile(wlanProfile);
			}
		}
	}// taskDeleteWlanProfile()

	protected void taskDeleteAllWlanProfiles() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		int row = 0, numberRows = 0;

		GuiUtilDialog guiDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
				GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
				UtilLocale.getString("TXT_DELETE_ALL_WLAN_PROFILES_?"), true);

		if (guiDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
			// The row count is taken once, before any delete is sent, so the loop covers every row
			// visible at confirmation time.
			numberRows = table.getRowCount();
			wlanProfile = getSelectedWlanProfile();

			if (wlanProfile != null) {
				// Marks the selected profile as pending so its deletion notification closes the
				// open detail panel; the ids of the other deletions are not kept.
				idPending = wlanProfile.id;
			}

			for (row = 0; row < numberRows; row++) {
				// Each view row is converted to its model index before lookup because the table
				// view may be sorted.
				int modelRow = table.convertRowIndexToModel(row);
				wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx(modelRow);

				if (wlanProfile != null) {
					wlanProfileHandler.sendDeleteProfile(wlanProfile);
				}
			}
		}
	}// taskDeleteAllWlanProfiles()

	protected void taskConfigureShowWlanACL() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		wlanProfile = getSelectedWlanProfile();

		if (wlanProfile != null) {
			createWlanACLDetailPanel(wlanProfile);
		}
	}// taskConfigureShowWlanACL()

	private WLANProfileHandler.WLANProfile getSelectedWlanProfile() {
		int tableIdx = 0;
		WLANProfileHandler.WLANProfile wlanProfile = null;

		// getSelectedRow returns -1 when nothing is selected, which leaves the result null.
		tableIdx = table.getSelectedRow();

		if (tableIdx >= 0) {
			tableIdx = table.convertRowIndexToModel(tableIdx);
			wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx(tableIdx);
		}
		return wlanProfile;
	}// getSelectedWlanProfile()

	public void createWlanProfile() {
		WLANProfileHandler.WLANProfile wlanProfile = null;

		// Nothing is sent when the detail panel returns no profile data.
		wlanProfile = wlanProfileDetailPanel.getWlanProfileData();
		if (wlanProfile != null) {
			idPending = wlanProfileHandler.sendCreateWLANProfile(wlanProfile);
		}
	}// createWlanProfile()

	public void changeWlanProfile() {
		WLANProfileHandler.WLANProfile wlanProfile = null;

		wlanProfile = wlanProfileDetailPanel.getWlanProfileData();
		if (wlanProfile != null) {
			idPending = wlanProfileHandler.sendSetWLANProfile(wlanProfile);
		}
	}// changeWlanProfile()

	private WlanProfileTaskPanel getWlanProfileTaskPanel() {
		if (wlanProfileTaskPanel == null) {
			wlanProfileTaskPanel = new WlanProfileTaskPanel(this, table);
		}
		return wlanProfileTaskPanel;
	}// getWlanProfileTaskPanel()

	/********************************************************************************************************************
	 * WLANProfileACL interface
	 *******************************************************************************************************************/
	protected void createACLEntry(WLANProfileHandler.ACLEntry aclEntry, int profileId) {
		wlanProfileHandler.sendCreateACLEntry(aclEntry, profileId);
	}

	protected void changeACLEntry(WLANProfileHandler.ACLEntry aclEntry, int profileId) {
		wlanProfileHandler.sendChangeACLEntry(aclEntry, profileId);
	}

	/**
	 * Sends one delete request per entry; an empty array sends nothing.
	 */
	protected void deleteACLEntries(WLANProfileHandler.ACLEntry[] aclEntries, int profileId) {
		for (int i = 0; i < aclEntries.length; i++) {
			wlanProfileHandler.sendDeleteACLEntry(aclEntries[i], profileId);
		}
	}

	protected void deleteAllACLEntries(int profileId) {
		wlanProfileHandler.sendDeleteAllACLEntry(profileId);
	}

	/********************************************************************************************************************
	 * DB interface
	 *******************************************************************************************************************/
	private void enableTableAccess() {
		// After re-enabling the table, processTableEvent sets the create, configure and delete
		// buttons from the current selection.
		table.setActive(true);
		wlanProfileTaskPanel.setTaskButtonConfigureTable(true);
		processTableEvent();
	}

	private void disableTableAccess() {
		// Every task button is turned off until DATA_BULK_READY re-enables the table.
		table.setActive(false);

		wlanProfileTaskPanel.setTaskButtonCreate(false);
		wlanProfileTaskPanel.setTaskButtonConfigureShow(false);
		wlanProfileTaskPanel.setTaskButtonDelete(false);
		wlanProfileTaskPanel.setTaskButtonDeleteAll(false);
		wlanProfileTaskPanel.setTaskButtonConfigureShowACL(false);
		wlanProfileTaskPanel.setTaskButtonConfigureTable(false);
	}

	/********************************************************************************************************************
	 * events
	 *******************************************************************************************************************/
	@Override
	public void processTableMouseClick(DataRecord row) {
		processTableEvent();
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord row) {
		// A double-click behaves like the configure button, including the RFP42 restriction.
		taskConfigureShowWlanProfile();
	}

	@Override
	public void processTableSelectionChanged(DataRecord row) {
		processTableEvent();
	}

	/**
	 * Central update after any selection change or panel removal: keeps an open detail panel in
	 * step with the selection and, when none is open, recomputes the create, configure and ACL
	 * buttons; the delete button and table info are updated in both cases.
	 */
	private void processTableEvent() {
		WLANProfileHandler.WLANProfile wlanProfile = null;
		Component detailComp = wlanProfileDetailSplitPane.getBottomComponent();
		wlanProfile = getSelectedWlanProfile();

		if (detailComp != null) { // if any detail panel active
			if (wlanProfile != null) { // if any row marked
				/* close detail panel if disallowed for selected entry */
				if ((wlanProfile.profileType == OmiMessage.WLANProfileRFPType.RFP42) && (isEditable == true)) {
					if (detailComp == wlanProfileDetailPanel) {
						removeWlanProfileDetailPanel();
					} else {
						removeWlanProfileACLDetailPanel();
					}
				} else {
					/* update detail panel to different entry */
					if (detailComp == wlanProfileDetailPanel) {
						// Re-targets the open panel to the newly selected profile; with no row
						// selected the open panel is left unchanged.
						createWlanProfileDetailPanel(wlanProfile);
					} else {
						createWlanACLDetailPanel(wlanProfile);
					}
				}
			}
		} else { // no detail panel active
			// Creating is allowed only while the table has fewer than 20 rows: 19 rows enables the
			// button, 20 disables it.
			if (table.getRowCount() < 20) {
				wlanProfileTaskPanel.setTaskButtonCreate(true);
			} else {
				wlanProfileTaskPanel.setTaskButtonCreate(false);
			}

			boolean allowConfig = false;

			// Configure and ACL are offered when a row is selected and, in config mode, it is not
			// an RFP42 profile; in monitor mode any selection qualifies.
			if (table.getSelectedRowCount() > 0) {
				/* allow if not RFP42 in editable environment */
				if (((wlanProfile != null) && (wlanProfile.profileType != OmiMessage.WLANProfileRFPType.RFP42))
						|| (isEditable == false)) {
					allowConfig = true;
				}
			}
			wlanProfileTaskPanel.setTaskButtonConfigureShow(allowConfig);
			wlanProfileTaskPanel.setTaskButtonConfigureShowACL(allowConfig);
		}

		/* at least one row must be marked to delete a profile */
		boolean allowDelete = false;

		// Deleting is allowed only for a selected profile with no RFPs assigned, e.g. numberRFPs 2
		// keeps the button disabled.
		if (table.getSelectedRowCount() > 0) {
			if (wlanProfile != null) {
				if (wlanProfile.numberRFPs == 0) {
					allowDelete = true;
				}
			}
		}
		wlanProfileTaskPanel.setTaskButtonDelete(allowDelete);

		updateTableInfo();
	}// processTableEvent()

	@Override
	public void processWLANProfileDataNotification(int Id, DataNotificationEnum request) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile notification: " + request.toString() + "," + "id=" + Id);

		// In config mode notifications also settle pending requests; the monitor branch below only
		// follows the displayed profile.
		if (isEditable) {
			switch (request) {
			case DATA_DELETED_ALL:
				disableTableAccess();
				break;
			case DATA_BULK_READY:
				enableTableAccess();
				break;
			case NEW_DATA:
				// NEW_DATA closes the profile panel only while the pending id equals 0; the
				// notified Id is not compared here.
				if ((idPending != null) && (idPending == 0)) {
					removeWlanProfileDetailPanel();
				}
				break;
			case DATA_CHANGED:
			case DATA_DELETED:
				// The Integer is unboxed for comparison with the notified id; a match closes
				// whichever detail panel is open.
				if ((idPending != null) && (idPending == Id)) {
					Component detailComp = wlanProfileDetailSplitPane.getBottomComponent();
					if (detailComp == wlanProfileDetailPanel) {
						removeWlanProfileDetailPanel();
					} else if (detailComp == wlanProfileACLDetailPanel) {
						removeWlanProfileACLDetailPanel();
					}
				}
				break;
			default:
				break;
			}

			// Recomputed after every notification in config mode: delete-all is enabled only when
			// the table is enabled, has rows, and no profile has RFPs assigned.
			boolean enableDeleteAll = false;

			/* check whether delete all tasks shall be allowed */
			if (table.isEnabled()) {
				int row = 0, numberRows = table.getRowCount();

				if (numberRows > 0) {
					WLANProfileHandler.WLANProfile wlanProfile = null;
					// The loop breaks at the first profile with RFPs, so row reaches numberRows
					// only if none has any; e.g. three rows where the second has RFPs stop at row
					// 1 and keep delete-all disabled.
					for (row = 0; row < numberRows; row++) {
						wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx(row);
						if (wlanProfile != null) {
							if (wlanProfile.numberRFPs > 0) {
								break;
							}
						}
					}

					/* ... only if no RFP still linked to profile */
					if (row == numberRows) {
						enableDeleteAll = true;
					}
				}
			} else {
				enableDeleteAll = false;
			}

			wlanProfileTaskPanel.setTaskButtonDeleteAll(enableDeleteAll);
		} else {
			switch (request) {
			case DATA_DELETED_ALL:
				disableTableAccess();
				break;
			case DATA_BULK_READY:
				enableTableAccess();
				break;
			case DATA_CHANGED:
				// Only the profile recorded in idDetailPanel is tracked; notifications for other
				// ids are ignored.
				if (idDetailPanel == Id) {
					if (wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileDetailPanel) {
						// Fresh data is fetched by profile id; if the profile is no longer found
						// the panel is closed instead of refreshed.
						WLANProfileHandler.WLANProfile wlanProfile = wlanProfileHandler.getWlanProfileByProfileId(Id);
						if (wlanProfile != null) {
							wlanProfileDetailPanel.setWlanProfileData(wlanProfile);
						} else {
							removeWlanProfileDetailPanel();
						}
					}
				}
				break;
			case DATA_DELETED:
				if (idDetailPanel == Id) {
					Component detailComp = wlanProfileDetailSplitPane.getBottomComponent();
					if (detailComp == wlanProfileDetailPanel) {
						removeWlanProfileDetailPanel();
					} else if (detailComp == wlanProfileACLDetailPanel) {
						removeWlanProfileACLDetailPanel();
					}
				}
				break;
			default:
				break;
			}
		}
	}// processWLANProfileDataNotification()

	@Override
	public void processWLANProfileErrorNotification(int Id, DataNotificationEnum request, OmiMessage message) {
		// Errors are shown only in config mode, where the user can act on them.
		if (isEditable) {
			String errCode = null, bad = null, maxLen = null;

			errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
			bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
			maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());

			/* is it related to SSID config of RFP? */
			OmiMessage.SSIDProfileType ssidType = null;

			try {
				if (bad != null) {
					// valueOf throws IllegalArgumentException when bad is not an SSIDProfileType
					// name; the catch below then leaves ssidType null and bad unchanged.
					ssidType = OmiMessage.SSIDProfileType.valueOf(bad);
				}
				if (ssidType != null) {
					String info = message.getAttribVal(OmiMessage.attribIds.info.name());
					if (info != null) {
						int pos = info.indexOf(OmiMessage.elemIds.ssid.name());
						if (pos != -1) {
							// Appends the single character that follows the ssid element name in
							// info, which is four characters long; e.g. a bad value X with info
							// containing ssid1 becomes X1 before markErrorComponent uses it.
							bad = bad.concat(info.substring(pos + 4, pos + 5));
						}
					}
				}
			} catch (IllegalArgumentException e) {
				ssidType = null;
			}

			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile error notification: " + request.toString()
					+ ",Id=" + Id + ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);

			OmiMessage.errorCodes errorCode = null;
			try {
				// A code that names no errorCodes constant leaves errorCode null and leads to the
				// generic unknown-error text below.
				errorCode = OmiMessage.errorCodes.valueOf(errCode);
			} catch (IllegalArgumentException e) {
				errorCode = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile error notification: Unknown errorCode="
						+ errCode);
			}

			String errMessage = null;

			switch (request) {
			case NEW_DATA:
			case DATA_CHANGED:
				if (errorCode != null) {
					// The detail panel translates the bad attribute into its field label so the
					// message names the faulty input.
					errMessage = UtilErrorHandling.getErrorMessage(errorCode, wlanProfileDetailPanel.getErrorLabelText(bad), maxLen);
				} else {
					errMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
				}
				GuiInfoConsole.showError(errMessage);

				/* mark related GUI component as error source */
				if (bad != null) {
					wlanProfileDetailPanel.markErrorComponent(bad);
				}
				// Clearing the pending id keeps the form open for correction, since no later
				// notification will match and close it.
				idPending = null;
				break;
			case DATA_DELETED:
				if (errorCode != null) {
					// EExist on deletion gets its own message text instead of the generic mapping.
					if (errorCode == OmiMessage.errorCodes.EExist) {
						errMessage = UtilLocale.getString("TXT_DELETING_SITES_FAILED");
					} else {
						errMessage = UtilErrorHandling.getErrorMessage(errorCode, null, null);
					}
				} else {
					errMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
				}
				GuiInfoConsole.showError(errMessage);
				break;
			default:
				break;
			}
		}
	}// processWLANProfileErrorNotification()

	/* WLANProfileACLDataNotificationInterface */
	@Override
	public void processWLANProfileACLDataNotification(int Id, DataNotificationEnum request, String xmlString) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN ACL notification: " + request.toString() + ","
				+ "profileId=" + Id);

		// ACL data is forwarded only while the ACL panel is the visible bottom component;
		// otherwise it is dropped.
		if (wlanProfileDetailSplitPane != null) {
			Component detailComp = wlanProfileDetailSplitPane.getBottomComponent();
			if (wlanProfileACLDetailPanel != null && detailComp == wlanProfileACLDetailPanel) {
				wlanProfileACLDetailPanel.processACLDataNotification(Id, request, xmlString);
			}
		}
	}// processWLANProfileACLDataNotification()

	@Override
	public void processWLANProfileACLErrorNotification(int Id, DataNotificationEnum request, OmiMessage message) {
		if (isEditable) {
			String errCode = null, bad = null, maxLen = null;

			errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
			bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
			maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());

			OmiMessage.errorCodes errorCode = null;
			try {
				errorCode = OmiMessage.errorCodes.valueOf(errCode);
			} catch (IllegalArgumentException e) {
				errorCode = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile ACL error notification: Unknown errorCode="
						+ errCode);
				// Unlike the profile error handler, an unknown ACL error code is only logged and
				// no message is shown.
				return;
			}

			// ENoEnt means the profile has no ACL entry, so it is only logged rather than reported
			// as an error.
			if (errorCode == OmiMessage.errorCodes.ENoEnt) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile ACL (error) notification: " + ",Id="
						+ Id + " no ACL entry");
			} else {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile ACL error notification: "
						+ request.toString() + ",Id=" + Id + ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen);

				String errMessage = UtilErrorHandling.getErrorMessage(errorCode, wlanProfileACLDetailPanel.getErrorLabelText(bad), maxLen);
				GuiInfoConsole.showError(errMessage);

				/* mark related GUI component as error source */
				if (bad != null) {
					wlanProfileACLDetailPanel.markErrorComponent(bad);
				}
			}
		}
	}// processWLANProfileACLErrorNotification()

}
