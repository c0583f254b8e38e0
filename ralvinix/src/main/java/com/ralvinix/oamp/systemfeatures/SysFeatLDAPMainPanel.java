/*
 * Shows the LDAP entries in a table, with a detail panel that can open below it and a task panel
 * of action buttons on its right, in either an editable config mode or a read-only monitor mode.
 * Table events, task buttons and data-handler notifications all end up in createLDAPDetailPanel or
 * removeLDAPDetailPanel, which open, refill or close the detail panel. In config mode, create,
 * change and delete requests are sent to the LDAPDataHandler and the detail panel stays open. It
 * is closed only when the matching data notification comes back, using the detailPanelPending and
 * idPending pair. In monitor mode the panel instead follows changes to the one record it shows.
 */
package com.ralvinix.oamp.systemfeatures;

import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo;
import static com.ralvinix.util.UtilSpy.spyError;
import static com.ralvinix.util.UtilSpy.spyOut;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.LDAPDataHandler.LDAPCnfDataNotificationInterface;
import com.ralvinix.omilib.LDAPDataHandler.LDAPRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTable;

public class SysFeatLDAPMainPanel extends RalvinixPanel implements LDAPCnfDataNotificationInterface, ConfiguratorTableEventInterface, MultiSelectionNotificationInterface {
	private static final long serialVersionUID = 1L;
	protected static final int xSizeDetailPanelSurcharge = 100;
	protected static final int ySizeDetailPanelSurcharge = 160;
	/**
	 * Height in pixels kept for the detail panel; the divider is placed this far above the bottom
	 * of the split pane.
	 */
	private static final int ySizeDetailPanel = 370;
	
	private LDAPDataHandler ldapDataHandler = null;
	private ConfiguratorTable ldapTable = null;
	private GuiUtilDetailSplitPanel ldapDetailSplitPane = null;
	private RalvinixScrollPane ldapTablePane = null;
	private SysFeatLDAPDetailPanel ldapDetailPanel = null;
	private SysFeatLDAPTaskPanel ldapTaskPanel = null;
	
	private GuiNavPanelTypeEnum guiNavPanelType = null;
	/**
	 * Set when a sent create, change or delete should close the detail panel once the handler
	 * confirms it; idPending names the record to wait for, with -1 for a create, whose id is not
	 * yet known.
	 */
	private boolean detailPanelPending = false;
	private int idPending = -1;
	/**
	 * Id of the record shown in monitor mode, or -1 when no detail panel is open; only
	 * notifications for this id refresh or close it.
	 */
	private int idCurrentMonitorPanel = -1;
	
	/**
	 * Last divider position, saved when the panel is refilled or closed so that reopening it keeps
	 * the size the user chose.
	 */
	private int dividerLocation = 0;

	private UtilErrorComp utilErrorComp = null;
	private boolean isEditable = true;
	
	
	public SysFeatLDAPMainPanel(GuiNavPanelTypeEnum guiNavPanelType, LDAPDataHandler ldapDataHandler) {
		super();
		this.guiNavPanelType = guiNavPanelType;
		this.ldapDataHandler = ldapDataHandler;
		// Registers this panel for the processLDAPDataNotification and
		// processLDAPErrorNotification callbacks.
		this.ldapDataHandler.registerDataNotificationListener(this);
		initialize();
	}
	
	private void initialize() {
		// This must run before the components are built, because getLDAPTable picks its table
		// variant from isEditable. utilErrorComp exists only in config mode, so every use of it is
		// guarded by isEditable.
		if(guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
		} else {
			isEditable = false;
		}
		
		this.setLayout(new BorderLayout());
		this.add(getLDAPDetailSplitPane(), BorderLayout.CENTER);
		this.add(getLDAPTaskPanel(), BorderLayout.EAST);
	}
	
	
	/**
	 * Shared by click and selection-change events. An open detail panel follows the selection, and
	 * a null record closes it. When the panel is closed, the configure/show button is enabled only
	 * for exactly one selected row.
	 */
	private void processTableEvent(DataRecord ldapRecord) {
		final int ID_COLUMN_SELECTED = 0;
		int selCount = ldapTable.getSelectedRowCount();
		
		//Update detail panel
		if(ldapDetailSplitPane.getBottomComponent() != null) {
			//Detail panel is displayed
			if(ldapRecord != null) {
				//Select new ldap entry
				createLDAPDetailPanel((LDAPRecord)ldapRecord, false);
			} else {
				//Remove ldap detail panel
				removeLDAPDetailPanel();
			}
		} else {
			if(selCount == 1) {
				//ldap detail panel can be invoked
				ldapTaskPanel.setTaskButtonConfigureShow(true);
			} else {
				ldapTaskPanel.setTaskButtonConfigureShow(false);
			}
		}
		
		//Update task panel
		if(isEditable) {
			if((selCount >= 1) && (ID_COLUMN_SELECTED == 0)) {
				ldapTaskPanel.setTaskButtonDelete(true);
			} else {
				ldapTaskPanel.setTaskButtonDelete(false);
			}
		}
	}


	/**
	 * Maps the first selected view row to its model row before the lookup, so the right record is
	 * opened even when the table is sorted or filtered.
	 */
	public void configureShowLDAPRecord() {
		int viewRow = ldapTable.getSelectedRow();
		if(viewRow >= 0) {
			int modelRow = ldapTable.convertRowIndexToModel(viewRow);
			LDAPRecord ldapRecord = ldapDataHandler.getLDAPRecordByTableIdx(modelRow);
			if(ldapRecord != null) {
				//Select ldap entry
				createLDAPDetailPanel(ldapRecord, false);
			}
		}
	}
	
	
	private GuiUtilDetailSplitPanel getLDAPDetailSplitPane() {
		if(ldapDetailSplitPane == null) {
			// The field is assigned before setTopComponent runs, because getLDAPTablePane reads
			// ldapDetailSplitPane.getHeight().
			ldapDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			//Set list pane as top component
			ldapDetailSplitPane.setTopComponent(getLDAPTablePane());
			//Set no detail panel as default bottom component
			ldapDetailSplitPane.setBottomComponent(null);
		}
		return ldapDetailSplitPane;
	}
	
	private JTable getLDAPTable() {
		if (ldapTable == null) {
			final int[] TABLE_COLUMNS = { 3, 1, 4, 6, 2 };
			
			if(isEditable) {
				// Both variants show the same column set; they differ in the stored column-width
				// key and in the extra argument passed in monitor mode.
				ldapTable = new GuiUtilConfiguratorTable(this, ldapDataHandler.getDb(), TABLE_COLUMNS,
						TableColumnsWidthKeyTypeEnum.TableColumnsWidthLdapConfig, true);
			} else {
				ldapTable = new GuiUtilConfiguratorTable(this, ldapDataHandler.getDb(), TABLE_COLUMNS,
						TableColumnsWidthKeyTypeEnum.TableColumnsWidthLdapMonitor, Integer.valueOf(0), true);
			}
			// The column at index 2 is drawn using the inactive/active icon pair.
			ldapTable.setIconArray(2, GuiUtilIcon.getIconArrayInactiveActive());
		}
		return ldapTable;
	}
	
	private RalvinixScrollPane getLDAPTablePane() {
		if(ldapTablePane == null) {
			ldapTablePane = new RalvinixScrollPane(getLDAPTable());
			// Clamped at 0 so that a split pane shorter than ySizeDetailPanel, such as one not yet
			// laid out, never yields a negative minimum height.
			dividerLocation = Math.max(0, ldapDetailSplitPane.getHeight() - ySizeDetailPanel);
			ldapTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return ldapTablePane;
	}
	
	private RalvinixPanel getLDAPDetailPanel() {
		if (ldapDetailPanel == null) {
			ldapDetailPanel = new SysFeatLDAPDetailPanel(this, guiNavPanelType, ldapDataHandler, utilErrorComp);
		}
		return ldapDetailPanel;
	}
	
	private RalvinixPanel getLDAPTaskPanel() {
		if (ldapTaskPanel == null) {
			ldapTaskPanel = new SysFeatLDAPTaskPanel(this, guiNavPanelType);
		}
		return ldapTaskPanel;
	}
	
	
	/**
	 * Opens the detail panel, or refills it if it is already open, with ldapRecord; a null record
	 * gives an empty form for a new entry. The Create button passes removeCurrentSelection=true so
	 * that no table row stays selected while the new entry is edited.
	 */
	public void createLDAPDetailPanel(LDAPRecord ldapRecord, boolean removeCurrentSelection) {
		if(removeCurrentSelection) {
			ldapTable.removeRowSelectionAll();
		}

		if(ldapDetailSplitPane.getBottomComponent() != null) {
			//Detail panel is already created, so reset detail data panel
			if(isEditable) {
				// Refilling an open config panel cancels any wait for a notification and clears
				// the error marks left from the previous record.
				detailPanelPending = false;
				utilErrorComp.clearComponents();
				spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating LDAP config detail panel");
			}
			
			dividerLocation = ldapDetailSplitPane.getDividerLocation();
			if(ldapRecord == null) {
				ldapDetailPanel.setDefaultTab();
			}
		} else {
			spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating LDAP config detail panel");
			ldapDetailSplitPane.setBottomComponent(getLDAPDetailPanel());
			ldapDetailPanel.setDefaultTab();
			// Only when no position was saved: with a 900-pixel split pane the divider goes to 900
			// - 370 = 530.
			if(dividerLocation <= 0) {
				dividerLocation = Math.max(0, ldapDetailSplitPane.getHeight() - ySizeDetailPanel);
			}
		}
		if(ldapRecord != null) {
			// In monitor mode the id is remembered so processLDAPDataNotification can update this
			// record.
			if(!isEditable)
				idCurrentMonitorPanel = ldapRecord.id;
			
			spyOut(SpyIdEnum.GUI_DB, this, "Reading LDAP entry[" + ldapRecord.id + "]:");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapRecord.order + "','" + ldapRecord.name + "','" + ldapRecord.server + "'','" + ldapRecord.port + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapRecord.username + "','" + ldapRecord.searchBase + "','" + ldapRecord.searchType + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapRecord.displayType + "','" + ldapRecord.timeout + "','" + ldapRecord.active + "'");
			ldapDetailPanel.setLDAPRecordDetailData(ldapRecord);
		} else {
			ldapDetailPanel.setLDAPRecordDetailData(null);
		}
		ldapDetailSplitPane.setDividerLocation(dividerLocation);
		ldapDetailSplitPane.validate();
		// The panel is now open, so the button that opens it is disabled.
		ldapTaskPanel.setTaskButtonConfigureShow(false);
	}
	
	public void removeLDAPDetailPanel() {
		if(ldapDetailSplitPane.getBottomComponent() != null) {
			if(isEditable) {
				detailPanelPending = false;
				idPending = -1;
				utilErrorComp.clearComponents();
				spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing LDAP config detail panel");
			}
			else {
				idCurrentMonitorPanel = -1;
				spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing LDAP monitor detail panel");
			}

			// The divider position is saved before the bottom component is removed, while it still
			// reflects the panel.
			dividerLocation = ldapDetailSplitPane.getDividerLocation();
			ldapDetailSplitPane.setBottomComponent(null);
			
			// With exactly one row still selected, the panel can be reopened from the task button.
			if(ldapTable.getSelectedRowCount() == 1) {
				//ldap detail panel can be invoked (so set task button accordingly)
				ldapTaskPanel.setTaskButtonConfigureShow(true);
			}
		} else {
			spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove LDAP detail panel, but there is none");
		}
	}

	public void createLDAPRecord() {
		// When the detail panel returns null, nothing is sent. Otherwise a pending close with id
		// -1 is set, which the next NEW_DATA notification completes.
		LDAPRecord ldapr = ldapDetailPanel.getLDAPRecordDetailData();
		if(ldapr != null) {
			pendingRemoveDetailPanel(-1);
			
			spyOut(SpyIdEnum.GUI_DB, this, "Creating LDAP record:");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.order + "','" + ldapr.name + "','" + ldapr.server + "'','" + ldapr.port + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.username + "','" + ldapr.searchBase + "','" + ldapr.searchType + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.displayType + "','" + ldapr.timeout + "','" + ldapr.active + "'");
			//Send create ldap msg
			ldapDataHandler.sendCreateLDAP(ldapr);
		}
	}
	
	public void changeLDAPRecord() {
		LDAPRecord ldapr = ldapDetailPanel.getLDAPRecordDetailData();
		if(ldapr != null) {
			// The pending id is the record's own id, so only the DATA_CHANGED notification for
			// that id closes the panel.
			pendingRemoveDetailPanel(ldapr.id);
			
			spyOut(SpyIdEnum.GUI_DB, this, "Changing LDAP record[" + ldapr.id + "]:");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.order + "','" + ldapr.name + "','" + ldapr.server + "'','" + ldapr.port + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.username + "','" + ldapr.searchBase + "','" + ldapr.searchType + "'");
			spyOut(SpyIdEnum.GUI_DB, this, "  '" + ldapr.displayType + "','" + ldapr.timeout + "','" + ldapr.active + "'");
			//Send set ldap msg
			ldapDataHandler.sendSetLDAP(ldapr);
		}
	}
	
	public void deleteLDAPRecords() {
		if(ldapTable.getSelectedRowCount() > 0) {
			if(new GuiUtilDialog(MessageWarning, OptionYesNo, UtilLocale.getString("TXT_DELETE_SELECTED_LDAP_ENTRIES_?"), true).getAction() == ActionYes) {
				LDAPRecord ldapr;
				// Each selected view row is converted to a model index and a delete is sent per
				// record. If the open detail panel shows one of them, the close is deferred until
				// that record's DATA_DELETED notification arrives.
				int viewRows[] = ldapTable.getSelectedRows();
				for (int row = 0; row < viewRows.length; row++) {
					int modelIdx = ldapTable.convertRowIndexToModel(viewRows[row]);
					ldapr = ldapDataHandler.getLDAPRecordByTableIdx(modelIdx);
					spyOut(SpyIdEnum.GUI_DB, this, "Deleting LDAP record[" + ldapr.id + "]");
					ldapDataHandler.sendDeleteLDAP(Integer.valueOf(ldapr.id));
					if(ldapDetailSplitPane.getBottomComponent() != null) {
						if(ldapDetailPanel.getSelectedLDAPRecord() == ldapr.id) {
							detailPanelPending = true;
							idPending = ldapr.id;
						}
					}
				}
			}
		}
	}

	/**
	 * Marks the detail panel to be closed when a matching notification for id arrives.
	 */
	public void pendingRemoveDetailPanel(int id) {
		detailPanelPending = true;
		idPending = id;
	}

	
	//---------------- ConfiguratorTableEventInterface ----------------
	
	public void processTableMouseClick(DataRecord ldapRecord) {
		processTableEvent(ldapRecord);
	}
	public void processTableMouseDoubleClick(DataRecord ldapRecord) {
		createLDAPDetailPanel((LDAPRecord)ldapRecord, false);
	}
	public void processTableSelectionChanged(DataRecord ldapRecord) {
		processTableEvent(ldapRecord);
	}

	//------------- MultiSelectionNotificationInterface ---------------

	public void processMultiSelectionChanged(DataRecord[] ldapRecords) {
		// A detail panel shows a single record, so selecting more than one row closes it.
		if(ldapDetailSplitPane.getBottomComponent() != null) {
			if(ldapTable.getSelectedRowCount() > 1) {
				removeLDAPDetailPanel();
			}
		}
		ldapTaskPanel.setTaskButtonConfigureShow(false);
	}

	
	//--------------- LDAPCnfDataNotificationInterface ----------------

	public void processLDAPDataNotification(int id, DataNotificationEnum notificationType) {
		spyOut(SpyIdEnum.GUI_MSG, this, "LDAP notification: " + notificationType.toString() + "," + id);
		// In config mode, NEW_DATA and DATA_DELETED re-evaluate the Create button, and a pending
		// close is completed by the matching notification. In monitor mode, only the record
		// currently shown is refreshed or closed.
		if(isEditable) {
			switch (notificationType) {
			case NEW_DATA:
				//At most 5 LDAP entries can be created
				if(ldapTable.getRowCount() < 5) {
					ldapTaskPanel.setTaskButtonCreate(true);
				} else {
					ldapTaskPanel.setTaskButtonCreate(false);
				}
				// A NEW_DATA notification completes any pending close, whatever its id, because a
				// create is waited for with idPending -1.
				if((detailPanelPending) && ((notificationType == DataNotificationEnum.NEW_DATA) || ((notificationType == DataNotificationEnum.DATA_CHANGED) && (idPending == id)))) {
					removeLDAPDetailPanel();
				}
				break;
			case DATA_CHANGED:
				if((detailPanelPending) && ((notificationType == DataNotificationEnum.NEW_DATA) || ((notificationType == DataNotificationEnum.DATA_CHANGED) && (idPending == id)))) {
					removeLDAPDetailPanel();
				}
				break;
			case DATA_DELETED:
				if(ldapTable.getRowCount() < 5) {
					ldapTaskPanel.setTaskButtonCreate(true);
				} else {
					ldapTaskPanel.setTaskButtonCreate(false);
				}
				// Only the deletion of the record the panel was showing closes it.
				if((detailPanelPending) && (idPending == id)) {
					removeLDAPDetailPanel();
				}
				break;
			default:
				break;
			}
		}
		else {
			//Monitor panel
			if(id == idCurrentMonitorPanel) {
				switch (notificationType) {
				case NEW_DATA:
				case DATA_CHANGED:
					// The record is looked up by id, and the panel is refilled only if the handler
					// still has it.
					LDAPRecord ldapRecord = ldapDataHandler.getLDAPRecordById(id);
					if(ldapRecord != null) {
						createLDAPDetailPanel(ldapRecord, false);
					}
					break;
				case DATA_DELETED:
					removeLDAPDetailPanel();
					break;
				default:
					break;
				}
			}
		}
	}
	
	public void processLDAPErrorNotification(int id, DataNotificationEnum notificationType, OmiMessage omiMsg) {
		String errCodeS = omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
		String badS = omiMsg.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLenS = omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());
		errorCodes errCode = null;
		
		// Errors are reported only outside monitor mode and only when the message carries an error
		// code. An unrecognised code string is logged and shown as the generic unknown-error text.
		if((guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) && (errCodeS != null)) {
			spyError(SpyIdEnum.GUI_MSG, this, "LDAP error notification: " + notificationType.toString() + ",id=" + id + ",errCode=" + errCodeS + ",bad=" + badS + ",maxLen=" + maxLenS);
			try {
				errCode = errorCodes.valueOf(errCodeS);
			} catch(IllegalArgumentException e) {
				errCode = null;
				spyError(SpyIdEnum.GUI_MSG, this, "LDAP error notification: Unknown errorCode=" + errCodeS);
			}
	
			switch(notificationType) {
			case DATA_CHANGED:
			case NEW_DATA:
				if(errCode != null) {
					String ss = null;
					// badS names the offending field; the detail panel turns it into a label for
					// the message and later highlights that component.
					if(badS != null)
						ss = ldapDetailPanel.getErrorLabelText(badS);
					GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, ss, maxLenS));
				} else
					GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
					
				if(badS != null) {
					ldapDetailPanel.markErrorComponent(badS);
				}
				// A failed create or change cancels the pending close, so the panel stays open
				// with the user's input for correction.
				detailPanelPending = false;
				idPending = -1;
				break;
			case DATA_DELETED:
				if(errCode != null)
					GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, null, null));
				else 
					GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
				break;
			default:
				break;
			}
		}
	}
}
