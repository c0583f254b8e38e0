/*
 * Shows the PP profile records held by a PpProfilesHandler database in a table, with a detail
 * panel that is added below the table in a split pane on demand and a task panel of link buttons
 * on the east side. The panel registers with the handler for data and error notifications and
 * passes itself to the table as the receiver of click and selection events. In config mode,
 * create, change and delete requests go out through sendSetPpProfile, and the open detail panel is
 * closed only later, when the handler reports a matching notification; idPending and
 * detailPanelPending carry that state between the request and the notification. In monitor mode
 * nothing is editable, and the record shown in the detail panel (idCurrentMonitorPanel) is
 * refreshed or removed as notifications for its id arrive. Task button enablement follows the
 * table selection count and the number of stored records.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpProfilesHandler.PpProfileRec;
import com.ralvinix.omilib.PpProfilesHandler.PpProfilesDataNotificationInterface;
import com.ralvinix.omilib.PpProfilesHandler.PpProfilesDatabase;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.table.TableColumn;

public class SysFeatPpProfilesMainPanel extends GuiUtilMainPanel
	implements PpProfilesDataNotificationInterface, ConfiguratorTableEventInterface, MultiSelectionNotificationInterface {

	protected static final int xSizeDetailPanelSurcharge = 240;
	protected static final int ySizeDetailPanelSurcharge = 120;
	/**
	 * Height in pixels kept free for the detail panel; the divider goes at split pane height minus
	 * this value, e.g. a 600 px split pane puts it at 270.
	 */
	private static final int ySizeDetailPanel = 330;

	private static final long serialVersionUID = 1L;

	private SysFeatPpProfilesTaskPanel		taskPanel = null;
	private SysFeatPpProfilesDetailPanel    detailPanel = null;
	private PpProfilesHandler               ppProfilesHandler;
    private GuiUtilDetailSplitPanel			detailSplitPane = null;
    private RalvinixScrollPane				tablePane = null;
	private GuiNavPanelTypeEnum				guiNavPanelType;
	/**
	 * Remembered divider position, saved whenever a detail panel is removed or updated so that the
	 * next createDetailPanel restores it; 0 or less means it must be computed again.
	 */
	private int                             dividerLocation = 0;
    /**
     * Id of the record shown in the monitor detail panel, -1 when none is shown; monitor-mode
     * notifications for any other id are ignored.
     */
    private int			                    idCurrentMonitorPanel = -1;

	/**
	 * Config-mode state that spans a request: after a save or delete, idPending holds the record
	 * id and detailPanelPending is true until a matching notification or an error notification
	 * clears them.
	 */
	private int     idPending = -1;
	private boolean detailPanelPending = false;
	/**
	 * Created only in config mode and stays null in monitor mode, so each use of it in this class
	 * sits behind an isEditable check.
	 */
	private UtilErrorComp   utilErrorComp = null;

	private boolean isEditable = true;

	/**
	 * This is the default constructor
	 * @param guiNavPanelType config or monitor panel
	 * @param ppProfilesHandler handler providing the pp profile data
	 */
	public SysFeatPpProfilesMainPanel(GuiNavPanelTypeEnum guiNavPanelType, PpProfilesHandler ppProfilesHandler) {
		this.guiNavPanelType = guiNavPanelType;
		this.ppProfilesHandler = ppProfilesHandler;
		// From here on the handler calls processDataNotification and processErrorNotification on
		// this panel.
		ppProfilesHandler.registerDataNotificationListener(this);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
		}
		else {
			// Any navigation type other than config gives the read-only monitor behaviour.
			isEditable = false;
		}

		this.setLayout(new BorderLayout());
		// getDetailSplitPane also builds the table pane and the table, so the table exists once
		// this line has run.
		this.add(getDetailSplitPane(), BorderLayout.CENTER);
		this.add(getTaskPanel(), BorderLayout.EAST);

		// The task panel is created on the line above, and its create button starts disabled, so
		// config mode enables it only at this point.
		if (isEditable) {
            taskPanel.setTaskButtonCreate(true);
		}
    }

    //=================================================================
    // init methods
    //=================================================================

    /**
     * This method initializes TaskPanel
     * 
     * @return TaskPanel
     */
    private RalvinixPanel getTaskPanel() {
        if (taskPanel == null) {
        	taskPanel = new SysFeatPpProfilesTaskPanel(this, guiNavPanelType);
        }
        return taskPanel;
    }

    /**
     * This method initializes DetailSplitPanel
     * 
     * @return GuiUtilDetailSplitPanel
     */
	private GuiUtilDetailSplitPanel getDetailSplitPane() {
		if (detailSplitPane == null) {
			// The bottom component starts as null; across this class a null bottom component means
			// no detail panel is shown.
			detailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			detailSplitPane.setTopComponent(getTablePane());
			detailSplitPane.setBottomComponent(null);
			detailSplitPane.setPreferredSize(new Dimension(0, 500));
		}
		return detailSplitPane;
	}

    /**
     * This method initializes the table pane
     * 
     * @return RalvinixScrollPane
     */
	private RalvinixScrollPane getTablePane() {
		if (tablePane == null) {
			tablePane = new RalvinixScrollPane(getTable());
			// detailSplitPane was assigned just before getDetailSplitPane called this method; it
			// has not been laid out yet, so its height is 0 and Math.max keeps the result at 0
			// rather than -330.
			dividerLocation = Math.max(0, detailSplitPane.getHeight()-ySizeDetailPanel); 
			tablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return tablePane;
	}

    /**
     * This method initializes the pp profile detail panel
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getDetailPanel() {
		if (detailPanel == null) {
			// Created on first use only; in monitor mode it receives a null utilErrorComp.
			detailPanel = new SysFeatPpProfilesDetailPanel(this, guiNavPanelType, utilErrorComp);
		}
		return detailPanel;
	}

	/**
	 * This method initializes the pp profile table
	 * 		
	 * @return GuiUtilConfiguratorTable
	 */
	private GuiUtilConfiguratorTable getTable() {
		TableColumn col;

		if (table == null) {
			// visible model columns
			int[] visibleColIdx = {0, 1, 2, 4};

			if (isEditable) {
				// Config and monitor tables store their column widths under separate preference
				// keys.
				table = new GuiUtilConfiguratorTable(this, ppProfilesHandler.getDb(), visibleColIdx, TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpProfilesConfig, true);

				// Column indices here are view indices; this caps the width of that column to
				// 30..45 px.
				col = table.getColumnModel().getColumn(1);
			}
			else {
				table = new GuiUtilConfiguratorTable(this, ppProfilesHandler.getDb(), visibleColIdx, TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpProfilesMonitor, 0, true);

				col = table.getColumnModel().getColumn(0);
			}

			// Model column 4 is drawn with the inactive/active icon pair.
			table.setIconArray(4, GuiUtilIcon.getIconArrayInactiveActive());

			col.setMinWidth(30);
			col.setMaxWidth(45);
        }
		return table;
	}

    //=================================================================
    //
    // Control Methods called by gui elements
    //
    //=================================================================
	public void removeDetailPanel() {
		if (detailSplitPane.getBottomComponent() != null) {
			if (isEditable) {
				// Leaving config edit mode drops any pending removal and clears the field error
				// markings left by a failed save.
				detailPanelPending = false;
				idPending = -1;
				utilErrorComp.clearComponents();
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing pp profile config detail panel");
			}
			else {
				idCurrentMonitorPanel = -1;
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing pp profile monitor detail panel");
			}

			// Saved so that the divider returns to the same place when the next detail panel
			// opens.
			dividerLocation = detailSplitPane.getDividerLocation();
			detailSplitPane.setBottomComponent(null);

			// With the panel gone, configure/show becomes available again, but only for a single
			// selected row.
			if (table.getSelectedRowCount() == 1) {
				taskPanel.setTaskButtonConfigureShow(true);
			}
		}
		else {
			UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove pp profile detail panel, but there is none");
		}
	}

    //------------------------------------------------------
    // editing methods - called by other methods within this class 
    //      or by the detail panel in case of save/delete 
    //------------------------------------------------------
	public void createPpProfile() {
		// collect the data from the Details Panel
		PpProfileRec ppProfileFromDetailPnl = detailPanel.getPpProfileDetailData();

		// The panel is not closed yet; processDataNotification closes it on the next NEW_DATA, or
		// on DATA_CHANGED for this id, and an error notification clears the pending state so the
		// panel stays open for correction.
		pendingRemoveDetailPanel(ppProfileFromDetailPnl.id);

		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating PpProfile:");
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" +
				ppProfileFromDetailPnl.id + "','" + 
				ppProfileFromDetailPnl.name + "'");
		ppProfilesHandler.sendSetPpProfile(ppProfileFromDetailPnl);
	}

	public void changePpProfile() {
		// collect the data from the Details Panel
		PpProfileRec userDetailCfg = detailPanel.getPpProfileDetailData();
		pendingRemoveDetailPanel(userDetailCfg.id);

		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing PpProfile [" + userDetailCfg.id + "]:");
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + userDetailCfg.name + "'");
		ppProfilesHandler.sendSetPpProfile(userDetailCfg);
	}

	/**
	 * Asks for confirmation, then sends a delete for each selected row; if the open detail panel
	 * shows one of those records, its id is marked pending so that the DATA_DELETED notification
	 * for it closes the panel.
	 */
	public void deletePpProfile() {
		if (table.getSelectedRowCount() > 0) {
			GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialogOptionTypeEnum.OptionYesNo,
					"Delete selected PP Profiles?", true);

			if (dialog.getAction() == GuiUtilDialogActionEnum.ActionYes) {
				int selRows[] =  table.getSelectedRows();
				for (int i=0; i<selRows.length; i++) { 
					// View row indices differ from model indices once the table is sorted, so each
					// is converted before the database lookup.
					int currentSelRow = table.convertRowIndexToModel(selRows[i]);
					PpProfileRec rec = (PpProfileRec) ppProfilesHandler.getDb().getRecordByIdx(currentSelRow);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting pp profile[" + rec.id + "]");

					// empty data deletes the profile
					rec.data = "";
					// The handler receives the same record with empty data, which is how a delete
					// request is expressed.
					ppProfilesHandler.sendSetPpProfile(rec);

					if (detailSplitPane.getBottomComponent() != null &&
							detailPanel.getSelectedPpProfile() == rec.id) {
						detailPanelPending = true;
						idPending = rec.id;
					}
				}
			}
		}
	}

    //=================================================================
    // check functions
    //=================================================================

	/**
	 * 
	 * @param ppProfile
	 * @return true if PpProfile exists
	 */
	boolean isProfileSet(int ppProfile) {
		// Lookup by profile id rather than by table row index; null means no such profile is
		// stored.
		PpProfileRec currentPPProfile = ((PpProfilesDatabase)ppProfilesHandler.getDb()).getRecordById(ppProfile);
		if(currentPPProfile != null){
			return true;
		}
		return false;
	}


    //=================================================================
    //
    // pp profile model data events - triggered by our model handler
    //
    //=================================================================
    /**
     * register for detail panel pending - will be executed later
     */
	public void pendingRemoveDetailPanel(int idToBeRemoved) {
		// Only records the intent; nothing on screen changes until the matching notification
		// arrives.
		detailPanelPending = true;
		idPending = idToBeRemoved;
	}

    /**
     * called to create or update the details in the detail-panel
     * @param rec - record to be shown in detail panel, if null - an empty detail panel is shown
     * @param clearTableSelection - true, if detail panel shall be created having no record selected
     */
	public void createDetailPanel(PpProfileRec rec, boolean clearTableSelection) {
		// The create button calls this with true, so an empty detail panel is not tied to any
		// selected row.
		if (clearTableSelection) {
			table.removeRowSelectionAll();
		}

		// An existing detail panel is reused and refilled; only its divider position is saved.
		if (detailSplitPane.getBottomComponent() != null) {
			if (isEditable) {
				// removed pending flag so we don't try this again for another messages
				detailPanelPending = false;
		
				// delete the error components now after save/create
				// they are not used in Monitor mode, so we clear them only for edit mode
				utilErrorComp.clearComponents();
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating PP profile config detail panel");
			}

			dividerLocation = detailSplitPane.getDividerLocation();
		}
		else {  // no detail panel available, creating a new one
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating PP profile config detail panel");
			detailSplitPane.setBottomComponent(getDetailPanel());
			// With no remembered position, the divider is placed 330 px above the bottom, e.g. at
			// 170 for a 500 px pane.
			if (dividerLocation <= 0) {
				dividerLocation = Math.max(0, detailSplitPane.getHeight()-ySizeDetailPanel);
			}
        }

		if (rec != null) {
			// In monitor mode, remembering the id lets later notifications for this record refresh
			// or close the panel.
			if (!isEditable) {
   		        idCurrentMonitorPanel = rec.id;
			}

			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading PP Profile[" + rec.id + "]:");
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + rec.id + "','" + rec.name + "'");
			detailPanel.setppProfileDetailData(rec);
		}
		else {
			// A null record is passed on so the detail panel shows an empty form for a new
			// profile.
			detailPanel.setppProfileDetailData(null);
		}

        // set the divider location as determined from previous table/detail panel summary
		detailSplitPane.setDividerLocation(dividerLocation);
		// invalidates and repaints Detail Panel 
		// but does not resize/resetDivider since we have used setDividerLocation
		detailSplitPane.validate();

		// while a detail panel is shown the configure/show button is not active
		taskPanel.setTaskButtonConfigureShow(false);
	}

    //=================================================================
    //
    // task button actions
    //
    //=================================================================
	public void taskPanelActionConfigure() {
		// getSelectedRow gives -1 when nothing is selected, and the first selected row when
		// several are selected.
		int selectedRowIdx = table.getSelectedRow(); // current table selection
		if (selectedRowIdx >= 0) {
			int selectedRowIdxModel = table.convertRowIndexToModel(selectedRowIdx);
			PpProfileRec rec = ((PpProfilesDatabase)ppProfilesHandler.getDb()).getRecordByIdx(selectedRowIdxModel);
			if (rec != null) {
				createDetailPanel(rec, false);
			}
		}
	}

	/**
	 * Same flow as deletePpProfile, except that the open panel is matched through the id in its
	 * current form data.
	 */
	public void taskPanelActionDelete() {
        if (table.getSelectedRowCount() > 0) {
            GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
                                                GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                                "Delete selected PP Profiles?", true);

            if (dialog.getAction() == GuiUtilDialogActionEnum.ActionYes) {
                int selRows[] =  table.getSelectedRows();
                for (int i=0; i<selRows.length; i++) { 
                    int currentSelRow = table.convertRowIndexToModel(selRows[i]);
                    PpProfileRec rec = ((PpProfilesDatabase)ppProfilesHandler.getDb()).getRecordByIdx(currentSelRow);
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting PP profile[" + rec.id + "]");

                    // empty data deletes the profile
                    rec.data = "";
                    ppProfilesHandler.sendSetPpProfile(rec);

                    if (detailSplitPane.getBottomComponent() != null &&
                    		detailPanel.getPpProfileDetailData().id == rec.id) {
                		detailPanelPending = true;
                		idPending = rec.id;
                    }
                }
            }
        }
    }

	// enable/disable features
    private void enableTableAccess() {
		table.setActive(true);

		if (isEditable) {
			// Equality is tested, so at any count other than 21 the create button is enabled
			// again.
			if (ppProfilesHandler.getDb().getRecordNumber()==21) { 
				// all 21 possible Profiles already exist
				// disable tasks button
				taskPanel.setTaskButtonCreate(false);
			}
			else {
				taskPanel.setTaskButtonCreate(true);
			}
		}
    }

    /**
     * enableTableAccess does not restore configure/show or delete; those follow the next selection
     * event through processTableEvent.
     */
    private void disableTableAccess() {
		table.setActive(false);
		taskPanel.setTaskButtonConfigureShow(false);
        
		if (isEditable) {
			taskPanel.setTaskButtonCreate(false);
			taskPanel.setTaskButtonDelete(false);
		}
    }

	// change events from the pp profiles handler
	@Override
	public void processDataNotification(int id, DataNotificationEnum notification) {
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "PP profile data notification: " + notification.toString()
				+ "," + id);

		// Clearing all data and bulk readiness are handled the same way in both modes; every other
		// notification depends on isEditable.
		switch (notification) {
			case DATA_DELETED_ALL: {
		        disableTableAccess();
		        break;
		    }

		    case DATA_BULK_READY: {
		        enableTableAccess();
		        break;
		    }

		    default:
		        if (isEditable) {
					switch (notification) {
						case NEW_DATA:
						case DATA_CHANGED: {
						    // NEW_DATA for any id closes a pending panel, while DATA_CHANGED must
						    // carry the pending id; e.g. after a change to profile 5, DATA_CHANGED
						    // for 3 is ignored and for 5 closes the panel.
						    if (detailPanelPending && 
						    	(notification == DataNotificationEnum.NEW_DATA ||
						         (notification == DataNotificationEnum.DATA_CHANGED && idPending == id))) {
	                           removeDetailPanel();
						    }
						    break;
						}

			            case DATA_DELETED: {
			                if (detailPanelPending && idPending == id) {
			                    removeDetailPanel();
			                }
			                break;
			            }

			            default: {
						}
			        }

					// The record count is checked again after every other config-mode
					// notification, because a create or delete may have moved it to or from 21.
					if (ppProfilesHandler.getDb().getRecordNumber() == 21) { 
						// all 21 possible Profiles already exist - deactivate
						// disable create button
						taskPanel.setTaskButtonCreate(false);
					}
					else {
						taskPanel.setTaskButtonCreate(true);
					}
		        }
		        else {
			        // In monitor mode only the record shown in the detail panel is followed; with
			        // no panel shown, idCurrentMonitorPanel is -1.
			        if (id == idCurrentMonitorPanel) {
			            switch (notification) {
	                        case NEW_DATA:
	                        case DATA_CHANGED: {
	                            // The record is read again from the database so the panel shows
	                            // the values just reported.
	                            PpProfileRec changedRecord = ((PpProfilesDatabase)ppProfilesHandler.getDb()).getRecordById(id); // get data from model
	                            if (changedRecord != null) {
	                                createDetailPanel(changedRecord, false);
	                            }
	                            else {
	                                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading pp Profile[" + id + "] failed");
	                            }
	                            break;
	                        }
	    
	                        case DATA_DELETED: {
	                            removeDetailPanel();
	                            break;
	                        }
	    
	                        default: {
							}
						}
					}
				}
		}
	}

	@Override	
	public void processErrorNotification(int id, DataNotificationEnum notification, OmiMessage msg) {
		// Each attribute value is null when the message lacks it, and each branch below checks for
		// this.
		OmiMessage.errorCodes errorCode = null;
		String errorCodeStr = msg.getAttribVal(attribIds.errCode.name());
		String badStr = msg.getAttribVal(attribIds.bad.name());
		String maxLenStr = msg.getAttribVal(attribIds.maxLen.name());
		String errorMessage = null;

        // Errors are reported only outside monitor mode.
        if (guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) {
	        if (errorCodeStr != null) {
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "PP profile error notification: " 
		        		+ notification.toString() + ",id=" + id
		        		+ ",errCode=" + errorCodeStr
		        		+ ",bad=" + badStr
		        		+ ",maxLen=" + maxLenStr);

	        	try {
	        		// valueOf throws IllegalArgumentException for a name that is not a known
	        		// constant; errorCode is then left null and the generic unknown-error text is
	        		// shown instead.
	        		errorCode = OmiMessage.errorCodes.valueOf(errorCodeStr);
	        	} catch (IllegalArgumentException e) {
	        		errorCode = null;
					UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "PP profile error notification: Unknown errorCode=" + errorCodeStr);
	        	}
	
	    		switch (notification) {
	        		case NEW_DATA:
	        		case DATA_CHANGED: {
	    	        	// With a known code but no bad attribute, the message is shown without a
	    	        	// field label. With a bad attribute, the field label from the detail panel
	    	        	// is added to the message.
	    	        	if (errorCode != null) {
	            			if (badStr != null) {
	            				// The field label for the message comes from the detail panel, so
	            				// a message naming a field depends on that panel existing.
	            				if (detailPanel != null) {
	    	        				errorMessage = UtilErrorHandling.getErrorMessage(errorCode, detailPanel.getErrorLabelText(badStr), maxLenStr);
	    	        				GuiInfoConsole.showError(errorMessage);
	    	        			}
	            			}
	            			else {
	            				errorMessage = UtilErrorHandling.getErrorMessage(errorCode, null, maxLenStr);
	            				GuiInfoConsole.showError(errorMessage);
	            			}
	            		}
	    	        	else {
	    					errorMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
	    	        		GuiInfoConsole.showError(errorMessage);
	    	        	}
	
	    	            // The field named by the bad attribute is marked in the detail panel so
	    	            // the user can see what to correct.
	    	            if (badStr != null) {
							if (detailPanel != null) {
		    	                detailPanel.markErrorComponent(badStr);
							}
	            		}
	    	            // Clearing the pending state keeps the detail panel open with its marked
	    	            // fields, since a later NEW_DATA or DATA_CHANGED no longer matches.
	    	            detailPanelPending = false;
	    	            idPending = -1;
	    	            break;
	    			}

	        		case DATA_DELETED: {
	    	        	if (errorCode != null) {
	            			// Delete errors carry no field label or length, so both are passed as
	            			// null.
	            			errorMessage = UtilErrorHandling.getErrorMessage(errorCode, null, null);
	        				GuiInfoConsole.showError(errorMessage);
	        			}
	    	        	else {
	    					errorMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
	    	        		GuiInfoConsole.showError(errorMessage);
	    	        	}
	                    break;
	    			}

	        		default: {
	    			}
				}
	        }
        }
	}

    /**
     * handle table events from table
     * @param selectedData - currently selected pp profile record
     */
    private void processTableEvent(DataRecord selectedData) {
        // The selection count is read once and drives the configure/show and delete buttons below.
        int selectionCount = table.getSelectedRowCount();

        if (detailSplitPane.getBottomComponent() != null) {
            // With a panel open, a new single record is shown in it; a null record closes it.
            if (selectedData != null) {
                createDetailPanel((PpProfileRec)selectedData, false);
            }
            else {
                removeDetailPanel();
            }
		}
        else { // there is no detail panel
        	// Configure/show is offered only for exactly one selected row.
        	if (selectionCount == 1) {
                taskPanel.setTaskButtonConfigureShow(true);
        	}
        	else { // none or several records selected
        		taskPanel.setTaskButtonConfigureShow(false);
        	}
        }

        // Delete stays enabled for any selection of one or more rows.
        if (isEditable) {
            if (selectionCount >=1) {
                taskPanel.setTaskButtonDelete(true);
            }
            else {
                taskPanel.setTaskButtonDelete(false);
            }
        }

        updateTableInfo();
    }

	@Override
	public void processMultiSelectionChanged(DataRecord[] selectedRecords) {
        // Opening an existing panel is left to processTableEvent; here the panel is closed only
        // when more than one row is selected.
        if (detailSplitPane.getBottomComponent() != null) {
            if (table.getSelectedRowCount() > 1) {  // this will be only the case if we switch from isSelected to selectionVector
                                                    // otherwise processTableEvent is on the way
                removeDetailPanel();
            }
        }

		// Configure/show is always disabled after a multi-selection change, whatever the count.
		taskPanel.setTaskButtonConfigureShow(false);
	}

	@Override
	public void processTableMouseClick(DataRecord selectedData) {
		processTableEvent(selectedData);
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord selectedData) {
		// A double click opens or refreshes the detail panel directly, without the
		// single-selection check that processTableEvent makes.
		createDetailPanel((PpProfileRec)selectedData, false);
	}

	@Override
	public void processTableSelectionChanged(DataRecord selectedData) {
		processTableEvent(selectedData);
	}
}
