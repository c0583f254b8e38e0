package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.DatabaseChangeEvent;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents the main PP device configuration panel
 * Shows splitted entries (table and detail panel)
 */
public class PpDevConfigMainPanel extends GuiUtilMainPanel
	implements 	PpDataNotificationInterface,
				ConfiguratorTableEventInterface,
				ConfiguratorTable.MultiSelectionNotificationInterface,
				DataHandler.DataHandlerSendBulkInterface,
				GuiProgressDlgCancel.GuiProgressDlgCancelInterface
{

	private static final long serialVersionUID = 1L;

	private PpDataHandler ppDataHandler = null;
	private OmiManagement omiManagement = null;
	private GuiStatusBar guiStatusBar = null;
	private CommonDataHandler commonDataHandler = null;
	
	private GuiUtilDetailSplitPanel ppDevDetailSplitPane = null;
	private RalvinixScrollPane ppDevTablePane = null;
	private PpDevConfigDetailPanel ppDevDetailPanel = null;
	private PpDevConfigTaskPanel ppDevTaskPanel = null;
	private boolean detailPanelPending = false;				// detail panel has changed data that pending OMIGW reply
	/**
	 * Key is the PPN, and the value is true once an error notification reported that PP's change
	 * as failed. An empty map while detailPanelPending is set means every tracked reply has
	 * arrived.
	 */
	private HashMap<Integer, Boolean> pendingPpn = new HashMap<Integer, Boolean>(); // map for all pending PP devices
	private int dividerLocation = 0;
	private int cntNotificationsToReceive = 0;
	private int cntPPSendBulkTotal;
	private DataHandler.SendBulkActionType sendBulkAction = null;
	private GuiProgressDlgCancel guiProgressDlg = null;
	private UtilErrorComp utilErrorComp = null;

	/** Supported table columns */
	private GuiUtilTableColSelect[] tableColSel = null;

	/**
	 * Constructor
	 * 
	 * @param commonDataHandler
	 * @param ppDataHandler
 	*/
	public PpDevConfigMainPanel(CommonDataHandler commonDataHandler, PpDataHandler ppDataHandler)
	{		
		this.commonDataHandler = commonDataHandler;
		this.ppDataHandler = ppDataHandler;
		omiManagement = GuiMain.getOmiManagementObject();
		guiStatusBar = GuiMain.getGuiStatusBarObject();
		
		// register notification listener
		this.ppDataHandler.registerDevDataNotificationListener(this);
									
		initialize();		
	}
	
	/**
	 * This method initializes this main panel 
	 */
	private void initialize()
	{		
		this.setLayout(new BorderLayout());
		this.add(getPpDevDetailSplitPane(), BorderLayout.CENTER);
		// The split pane must be added first: building it creates the table, and the task panel
		// constructor below receives that table.
		this.add(getPpDevTaskPanel(), BorderLayout.EAST);
				
		// initialize variables in classes with callback functions 
		ppDevTaskPanel.initPpDevConfigPanelObject(this, getPpDevTable());
		
		// create object that handles error messages
		utilErrorComp = new UtilErrorComp();		
	}

	/** Method to get visible table columns (and also the maximum set of necessary table headers)
	 * @return table column selection
	 */
	protected GuiUtilTableColSelect[] getTableColumnsSelection()
	{
		// The column set is built once, and the OMM attribute is read only on this first call.
		if (tableColSel == null)
		{
			GuiUtilTableColSelect[] tcs =
			{
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_PPN, true),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_TIME_STAMP, false),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_IPEI, true),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_AC, true),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_ENCRYPT, true,
							GuiUtilIcon.getIconArrayErrorActive()),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_REL_TYPE, true),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_UID, true),
					new GuiUtilTableColSelect(PpDevDataRecord.IDX_SUBSCRIBED, true,
							GuiUtilIcon.getIconArrayErrorErrorActive())
			};

			// dynamic support of new component
			// BEWARE: only append the adm attribute to the end of the array (don't insert!)
			int add=0;
			// The appended column goes at index tcs.length, the first slot past the fixed columns.
			// Any new optional column must be appended after it so that earlier indices keep their
			// meaning.
			int i=tcs.length;
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync))
			{
				add++;
			}			

			// Arrays.copyOf pads the extra slot with null, and the block below fills it. The
			// condition here must match the one that sized the array, or a null entry is left in
			// the selection.
			tableColSel = Arrays.copyOf(tcs, tcs.length+add);
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync))
			{
				tableColSel[i++] = new GuiUtilTableColSelect(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY, false,
						GuiUtilIcon.getIconArrayInactiveActive());
			}
		}
		
		return tableColSel;
	}
	
	/**************************************************************************
	 * set GUI_ATTRIB1 internal attrib.
	 */
	private void updateAttrib1(int ppn)
	{
		// determine new attrib1 (signals a internal change of the user database)
		int uid = 0;
		OmiMessage.PPRelTypeType relType;
		
		OmiMessage.DECTSubscriptionStateType subscribed = OmiMessage.DECTSubscriptionStateType.No;
		
		PpDevDataRecord ppDevData = ppDataHandler.getPpDevData(ppn);
		if (ppDevData != null)
		{
			relType = (OmiMessage.PPRelTypeType)ppDevData.getField(PpDevDataRecord.IDX_REL_TYPE);
			if (relType != OmiMessage.PPRelTypeType.Unbound)
			{
				// Unboxing requires the UID field to hold a value whenever the device is not
				// Unbound.
				uid = (Integer)ppDevData.getField(PpDevDataRecord.IDX_UID);								
				subscribed = (OmiMessage.DECTSubscriptionStateType)ppDevData.getField(PpDevDataRecord.IDX_SUBSCRIBED);
			}
			// For an Unbound device, uid stays 0 and subscribed stays No, so the inactive branch
			// runs with uid 0.
			if (relType != OmiMessage.PPRelTypeType.Unbound && subscribed == OmiMessage.DECTSubscriptionStateType.Yes)
			{	
				// bound and subscribed: user is active
				ppDataHandler.setPpUserInternalAttrib(uid, 
						PpUserDataRecord.IDX_GUI_ATTRIB1, PpUserDataRecord.PpUserActiveTypeEnum.PP_USER_ACTIVE);
			}
			else
			{
				// unbound or not subscribed: user is inactive
				ppDataHandler.setPpUserInternalAttrib(uid, 
						PpUserDataRecord.IDX_GUI_ATTRIB1, PpUserDataRecord.PpUserActiveTypeEnum.PP_USER_INACTIVE);								
			}
		}		
	}

	/**
	 * Helper method that is called whenever a table event occurs 
	 */
	private void processTableEvent()
	{
		int selectedRow;
		boolean enableConfigure = false;		
		boolean enableDelete = false;
		
		selectedRow = table.getSelectedRowCount();		
		if (selectedRow > 0)
		{
			enableConfigure = true;		
			enableDelete = true;
		}

		// detail panel is visible, update detail panel immediately
		if (null != ppDevDetailSplitPane.getBottomComponent() )
		{	
			if (selectedRow > 0)
			{
				DataRecord[] records = new DataRecord[selectedRow];
				int[] viewRows = table.getSelectedRows();	
				for (int i=0; i<selectedRow; i++)
				{						
					// get the corresponding model row of the selected view row (respecting e.g. possible row sorting changes)
					int modelRow = table.convertRowIndexToModel(viewRows[i]);					
					records[i] = ppDataHandler.getDevDatabase().getRecordByIdx(modelRow);
				}

				createPpDevDetailPanel(records);				
			}
			else
			{
				removePpDevDetailPanel();
			}	
			// While the detail panel is open it already shows the selection, so CONFIGURE stays
			// disabled; DELETE still follows the selection.
			enableConfigure = false;
		}

		ppDevTaskPanel.setTaskButtonConfigure(enableConfigure);
		ppDevTaskPanel.setTaskButtonDelete(enableDelete);

		updateTableInfo();
	}

	/**
	 * Open detail panel for the selected data records
	 */ 
	public void configurePpDev()
	{
		int selectedRow = table.getSelectedRowCount();
		// With no selection, an empty array is built and nothing else happens.
		DataRecord[] records = new DataRecord[selectedRow];
		int[] viewRows = table.getSelectedRows();
		for (int i=0; i<selectedRow; i++)
		{			
			int modelRow = table.convertRowIndexToModel(viewRows[i]);			
			records[i] = ppDataHandler.getDevDatabase().getRecordByIdx(modelRow);
		}
		
		if (selectedRow > 0)
		{
			createPpDevDetailPanel(records);
		}
	}

	/**
	 * This method initializes ppDevDetailSplitPane	
	 */
	private GuiUtilDetailSplitPanel getPpDevDetailSplitPane()
	{
		if (ppDevDetailSplitPane == null)
		{
			// 390 is also subtracted from the split pane height when sizing the table pane.
			ppDevDetailSplitPane = new GuiUtilDetailSplitPanel(390);
			
			ppDevDetailSplitPane.setTopComponent(getPpDevTablePane());
			ppDevDetailSplitPane.setBottomComponent(null); 
		}
		return ppDevDetailSplitPane;
	}
	
	/**
	 * get table
	 */
	private GuiUtilConfiguratorTable getPpDevTable()
	{
		if (table == null)
		{
			table = new GuiUtilConfiguratorTable(this,					
					ppDataHandler.getDevDatabase(),
					getTableColumnsSelection(),
					// get valid preferences value (=table.colSelect)
					getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpDevConfig,
					getTableColumnsSelection(), true),
					UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpDevConfig);	
			
			//set type (important for persistent handling of user settings regarding table column width)
			table.setType(DatabaseChangeEvent.DatabaseChangeType.PP_DEV);
								
			// set specific PP device table features
			table.setColumnFormatString(PpDevDataRecord.IDX_PPN, "0x%03X");
			// UID uses the same hex format as PPN.
			table.setColumnFormatString(PpDevDataRecord.IDX_UID, "0x%03X");
			// A negative UID is displayed as invalid rather than as a number.
			table.setNegativeIntAsInvalid(PpDevDataRecord.IDX_UID);
				
			// set table column widths
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_PPN, 20);
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_AC, 35);
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_ENCRYPT, 20);
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_REL_TYPE, 35);
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_UID, 30);
			table.setPreferredColumnWidth(PpDevDataRecord.IDX_SUBSCRIBED, 20);
			
			// Applied after all preferred widths are set so that they take effect together.
			table.applyPreferredColumnWidthSettings();
		}
		return table;
	}
	
	/**
	 * Enable PP device table access
	 */
	private void enableTableAccess()
	{
		table.setActive(true);
		
		ppDevTaskPanel.setTaskButtonConfigureTable(true);
		ppDevTaskPanel.setTaskButtonFilter(true);		
	}	
	
	/**
	 * Disable PP device table access
	 */
	private void disableTableAccess()
	{
		table.setActive(false);

		ppDevTaskPanel.setTaskButtonConfigure(false);
		ppDevTaskPanel.setTaskButtonDelete(false);
		
		ppDevTaskPanel.setTaskButtonConfigureTable(false);
		ppDevTaskPanel.setTaskButtonFilter(false);		
	}


	/**
	 * configure table filter based on GUI settings
	 */
	protected void configureTableFilter()
	{
		boolean activate = UtilFilterTable.setFilterItems(table,
				UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpDevConfig));		
		
		ppDevTaskPanel.setTaskButtonFilterState(activate, null);
	}

	/**
	 * This method initializes ppDevTablePane	
	 */
	private RalvinixScrollPane getPpDevTablePane()
	{
		if (ppDevTablePane == null)
		{
			ppDevTablePane = new RalvinixScrollPane(getPpDevTable());
			// This getter is reached from getPpDevDetailSplitPane after the split pane field is
			// assigned. The 390 matches the value given to the split pane constructor.
			dividerLocation = Math.max(0, ppDevDetailSplitPane.getHeight() - 390);
			ppDevTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return ppDevTablePane;
	}

	/**
	 * This method initializes ppDevDetailPanel	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getPpDevDetailPanel()
	{
		if (ppDevDetailPanel == null)
		{
			ppDevDetailPanel = new PpDevConfigDetailPanel(this, utilErrorComp);
		}
		return ppDevDetailPanel;
	}

	/**
	 * This method initializes ppDevTaskPanel	
	 * 	
	 * @return com.ralvinix.style.RalvinixPanel	
	 */
	private RalvinixPanel getPpDevTaskPanel()
	{
		if (ppDevTaskPanel == null)
		{
			ppDevTaskPanel = new PpDevConfigTaskPanel(this, table, commonDataHandler);	
		}
		return ppDevTaskPanel;
	}

	/**
	 * Create detail panel for selected entry (new or update) including default tab
	 */
	public void createPpDevDetailPanel(DataRecord[] records)
	{
		// 2nd time call (update existing component)
		if (null != ppDevDetailSplitPane.getBottomComponent() )
		{
			// reset app state
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			
			// clear reference to previously defined invalid component
			utilErrorComp.clearComponents();
			
			// save current divider position
			dividerLocation = ppDevDetailSplitPane.getDividerLocation();
			
			// no records: reset to default tab
			if (records == null)
			{
				ppDevDetailPanel.setDefaultTab();
			}
			
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating PP device config detail panel");			
		}
		// 1st time call (create new component)
		else
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating PP device config detail panel");			

			// The panel must be in the split pane before the default tab is set on it.
			ppDevDetailSplitPane.setBottomComponent(getPpDevDetailPanel());
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, ppDevDetailSplitPane.getHeight() - 390);
			
			// always set default tab to create new panel			
			ppDevDetailPanel.setDefaultTab();
		}
				
		if (records != null)
		{
			// enter new valid detail data
			for (int i=0; i<records.length; i++)
			{	
				Integer ppn = (Integer)records[i].getField(PpDevDataRecord.IDX_PPN);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading PP device[" + ppn + "]:");
				// print complete read struct
				UtilPrint.printPpDevDataRecordString((PpDevDataRecord)records[i], this);
			}
			
			// set new valid detail data
			ppDevDetailPanel.setPpDevDetailData(records);
		}
		else
		{
			// reset detail data
			ppDevDetailPanel.setPpDevDetailData(null);
		}
		
		// set default focus
		ppDevDetailPanel.requestDefaultFocusInWindow();
		
		// set saved divider position
		ppDevDetailSplitPane.setDividerLocation(dividerLocation);
		
		// re-validate detail split pane
		ppDevDetailSplitPane.validate();
		
		// disable CONFIGURE button
		ppDevTaskPanel.setTaskButtonConfigure(false);
	}

	/**
	 * Remove detail panel 
	 */
	public void removePpDevDetailPanel()
	{
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing PP device config detail panel");
		
		// This also empties pendingPpn, so any late replies for the closed panel no longer match a
		// tracked PP.
		clearDetailPanelPending();
		
		// clear reference to previously defined invalid component
		utilErrorComp.clearComponents();
		
		// reset appstate in detail panel mode to default
		guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
		
		// save current divider position
		dividerLocation = ppDevDetailSplitPane.getDividerLocation();
		
		// remove detail panel
		ppDevDetailSplitPane.setBottomComponent(null);
		
		// set CONFIGURE and DELETE buttons according to table selection
		if (table.getSelectedRow() >= 0)
		{
			ppDevTaskPanel.setTaskButtonConfigure(true);
			ppDevTaskPanel.setTaskButtonDelete(true);
		}
		else
		{
			ppDevTaskPanel.setTaskButtonDelete(false);
		}
	}
	
	/**
	 * Remember that the detail panel is still pending until receiving OMIGW reply
	 */	
	public void setDetailPanelPending()
	{
		detailPanelPending = true;
	}

	/**
	 * Clear pending state
	 */	
	private void clearDetailPanelPending()
	{
		detailPanelPending = false;
		pendingPpn.clear();		
	}
	
	/**
	 * Write detail data to database
	 */
	public void changePpDev()
	{
		PpDevDataRecord[] records = (PpDevDataRecord[])ppDevDetailPanel.getPpDevDetailData();
		if (records == null)
		{
			return;
		}
		
		// count changed records
		cntPPSendBulkTotal = 0;
		for (int i=0; i<records.length; i++)
		{
			if (records[i].getRecordChanged())
			{	
				// Transient fields are refreshed in the database before the changed records are
				// sent.
				ppDataHandler.getDevDatabase().updateTransientFields(records[i]);
				cntPPSendBulkTotal++;
				cntNotificationsToReceive++;
				// A changed PP starts as pending and not failed; error notifications flip it to
				// true.
				pendingPpn.put((Integer)records[i].getField(PpDevDataRecord.IDX_PPN), false);
			}
		}
		
		// convert to DataRecord array (only changed records)
		if (cntPPSendBulkTotal > 0)
		{
			int changeCnt = 0;
			DataRecord[] dataRecords = new DataRecord[cntPPSendBulkTotal];
			// This second pass must select the same records as the counting pass above, because
			// the array is sized exactly to that count.
			for (int i=0; i<records.length; i++)
			{	
				if (records[i].getRecordChanged())
				{
					dataRecords[changeCnt++] = records[i];
				}				
			}
			
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, String.format(
					"Changing %d PP device(s)\n", cntPPSendBulkTotal));
			
			// change requested number of PP devices
			// only start progress dialog if more than one record is selected for change
			sendBulkAction = DataHandler.SendBulkActionType.Change;
			ppDataHandler.sendChangeDeletePPs(sendBulkAction, dataRecords, this);
			
			// show busy state
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
			
			setDetailPanelPending();
			
			// create progress dialog (sets focus!)
			if (cntPPSendBulkTotal > 1)
			{
				guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_CHANGING_PP_DEVICES_IN_PROGRESS"), false, true, this);
				guiProgressDlg.setValue(0);
				guiProgressDlg.setVisible(true);
			}
		}
		else
		{
			// no changes, re-show main content panel
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Change PP devices(s): OMILIB told us there is nothing to do (all PP device attributes are unchanged)");
			removePpDevDetailPanel();
		}		
	}

	public void deletePpDev()
	{
		if (table.getSelectedRowCount() > 0)
		{
			GuiUtilDialog guiDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
					UtilLocale.getString("TXT_DELETE_SELECTED_PP_DEVICES_?"), true);
			if (guiDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
			{
				int[] viewRows = table.getSelectedRows();
				int changeCnt = 0;
				// The counter is set to the number of selected rows for a delete, while a change
				// adds to it instead.
				cntNotificationsToReceive = viewRows.length;
				cntPPSendBulkTotal = viewRows.length;
				DataRecord[] dataRecords = new DataRecord[cntPPSendBulkTotal];
				
				for (int i=0; i<cntPPSendBulkTotal; i++)
				{
					// get the corresponding model row of the selected view row (respecting e.g. possible row sorting changes)
					int modelRow = table.convertRowIndexToModel(viewRows[i]);
					PpDevDataRecord ppDevData = ppDataHandler.getPpDevDataByIdx(modelRow);
					int ppn = (Integer)ppDevData.getField(PpDevDataRecord.IDX_PPN);
					dataRecords[changeCnt++] = ppDevData;
					
					// detail panel shows the PP device being deleted
					if (ppDevDetailSplitPane.getBottomComponent() != null)
					{
						// Only the PP currently shown in the detail panel is tracked as pending.
						// Deleting other selected rows does not affect the panel's pending state.
						if (ppDevDetailPanel.getSelectedPpDev() == ppn)
						{
							pendingPpn.put(ppn, false);
							setDetailPanelPending();
						}
					}
				}

				sendBulkAction = DataHandler.SendBulkActionType.Delete;
				ppDataHandler.sendChangeDeletePPs(sendBulkAction, dataRecords, this);
				// create progress dialog (sets focus!)
				if (cntPPSendBulkTotal > 1)
				{
					guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_PP_DEVICES_IN_PROGRESS"), false, true, this);
					guiProgressDlg.setValue(0);
					guiProgressDlg.setVisible(true);
				}
			}
		}
	}

	/**
	 * Called on PP device data notifications
	 * 
	 * @param dne: Notification
	 */
	public void processDataNotification(int ppn, DataNotificationEnum dne)
	{
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP device notification: " + dne.toString() + ",ppn=" + ppn); 

		// restore CONFIGURE and DELETE button state if nothing is selected
		if (table.getSelectedRow() == -1)
		{
			ppDevTaskPanel.setTaskButtonConfigure(false);
			ppDevTaskPanel.setTaskButtonDelete(false);
		}		
		
		switch (dne)
		{
			case DATA_DELETED_ALL:
				disableTableAccess();
				break;
			case DATA_BULK_READY:
				enableTableAccess();
				break;
			case NEW_DATA:
				// pending detail panel -> remove it
				if (detailPanelPending)
				{	
					removePpDevDetailPanel();
				}
				// determine new attrib1 (signals a internal change of the user database)
				updateAttrib1(ppn);
				break;
			case DATA_CHANGED:
				if (detailPanelPending)
				{
					// Only PPs tracked in pendingPpn decrement the counter, and it never goes
					// below 0.
					if (pendingPpn.containsKey(ppn))
					{
						if (cntNotificationsToReceive > 0)
						{
							cntNotificationsToReceive--;
						}
					}
					
					// remove pending PP device from map
					pendingPpn.remove(ppn);
					
					// The panel closes only when the last tracked PP has replied. The counter is
					// forced to 0 here, so untracked replies cannot leave it above zero.
					if (pendingPpn.isEmpty())
					{
						// remove PP device detail panel
						removePpDevDetailPanel();
						
						// all notifications received
						cntNotificationsToReceive = 0;
					}
				}
				// determine new attrib1 (signals a internal change of the user database)
				updateAttrib1(ppn);
				break;
			case DATA_DELETED:
				if (detailPanelPending)
				{
					if (pendingPpn.containsKey(ppn))
					{
						if (cntNotificationsToReceive > 0)
						{
							cntNotificationsToReceive--;
						}
					}
					
					// remove pending PP device from map
					pendingPpn.remove(ppn);
					
					if (pendingPpn.isEmpty())
					{
						// remove PP device detail panel
						removePpDevDetailPanel();
						
						// all notifications received
						cntNotificationsToReceive = 0;
					}
				}
				break;
			default:
				break;
		}					
	}
	
	/**
	 * Called on PP device error notifications
	 * 
	 * @param dne: Notification
	 */
	public void processErrorNotification(int ppn, DataNotificationEnum dne, OmiMessage message)
	{
		String errorCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
		// name of the invalid field
		String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
		// max character length of invalid field
		String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		
		OmiMessage.errorCodes code = null;
		
		//Create an error message that can be sent to the gui console later on
		String guiErrorMessage = null;
		
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP device error notification: " + dne.toString() + ",ppn=" + ppn + 
				",errCode=" + errorCode + ",bad=" + bad + ",maxLen=" + maxLen);
		
		try
		{
			// An unknown code leaves code null, so the console later falls back to
			// TXT_UNKNOWN_ERROR.
			code = OmiMessage.errorCodes.valueOf(errorCode);				
		}
		catch (IllegalArgumentException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP device error notification: Unknown errorCode=" + errorCode);
		}
		
		if (detailPanelPending)
		{	
			if (bad != null)
			{
				// find component that has a bad string argument
				ppDevDetailPanel.markErrorComponent(bad);
			}
			// With the detail panel open, the message names the field by its label text rather
			// than the raw attribute name.
			String logicalName = ppDevDetailPanel.getErrorLabelText(bad);
			if (code != null)
			{
				guiErrorMessage = UtilErrorHandling.getErrorMessage(
						code, logicalName, maxLen);
			}
			
			// one notification less to wait for
			if (pendingPpn.containsKey(ppn))
			{
				if (cntNotificationsToReceive > 0)
				{
					cntNotificationsToReceive--;
				}
			}
			
			// change failed: show the failed PP devices in the detail panel again
			if (dne == DataNotificationEnum.DATA_CHANGED)
			{
				// only allowed if map still contains ppn
				if (!pendingPpn.containsKey(ppn))
				{
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "ppn=" + ppn + " does not exist in send map anymore");
					// Returning here also skips the console message and the status reset below, so
					// this error is only logged.
					return;
				}
				
				// mark PP device as failed
				pendingPpn.put(ppn, true);
				
				// count failed PP devices
				int filteredCntRecord = 0;
				Set<Integer> keySet = pendingPpn.keySet();
				Iterator<Integer> iterator = keySet.iterator();				
				while (iterator.hasNext())
				{
					Integer key = iterator.next();
					Boolean value = pendingPpn.get(key);
					if (value)
					{
						filteredCntRecord++;
					}
				}
				
				// Two passes over the same key set: the first sizes the array, the second fills
				// it. For example, pendingPpn {1:false, 2:true, 3:true} gives an array of 2
				// holding the records of PPN 2 and 3, in HashMap iteration order.
				PpDevDataRecord[] ppDevRecords = new PpDevDataRecord[filteredCntRecord];
				iterator = keySet.iterator();				
				int idx = 0;
				while (iterator.hasNext())
				{
					Integer key = iterator.next();
					Boolean value = pendingPpn.get(key);					
					if (value)
					{
						ppDevRecords[idx++] = ppDataHandler.getPpDevData(key);		
					}
				}								
				
				// update detail data with the failed PP devices
				ppDevDetailPanel.setPpDevDetailData(ppDevRecords);
			}
		}
		else // no detail panel visible, construct error string only
		{
			if (code != null)
			{
				// Without a detail panel, the raw attribute name from the reply goes into the
				// message.
				guiErrorMessage = UtilErrorHandling.getErrorMessage(code, bad, maxLen);
			}
		}
		
		// show error only if this panel is active
		if (this.componentActivated)
		{	
			if (guiErrorMessage != null)
			{
				GuiInfoConsole.showError(guiErrorMessage);
			} else
			{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			// Set the App Status back to OK.
			if(cntNotificationsToReceive == 0)
			{	
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);					
			}
		}
	}	
	
	/**
	 * Status events are ignored by this panel.
	 */
	@Override
	public void processStatusEvent(int ppn, int index, PpEventEnum event, Object data[])
	{
	}

	/**
	 * Called whenever the user has selected a single row in the table
	 */
	public void processTableMouseClick(DataRecord record)
	{
		processTableEvent();
	}

	/**
	 * Open detail panel for the selected table rows
	 */	
	public void processTableMouseDoubleClick(DataRecord record)
	{
		int selectedRow = table.getSelectedRowCount();
		if (selectedRow < 1)
		{
			return;
		}
		
		DataRecord[] records = new DataRecord[selectedRow];
		int[] viewRows = table.getSelectedRows();
		for (int i=0; i<selectedRow; i++)
		{			
			// get the corresponding model row of the selected view row (respecting e.g. possible row sorting changes)
			int modelRow = table.convertRowIndexToModel(viewRows[i]);			
			records[i] = ppDataHandler.getDevDatabase().getRecordByIdx(modelRow);
		}

		createPpDevDetailPanel(records);		
	}
	
	/**
	 * Table selection has changed
	 */
	public void processTableSelectionChanged(DataRecord record)
	{	
		processTableEvent();		
	}

	/**
	 * Process changed multi selection of the table
	 */	
	public void processMultiSelectionChanged(DataRecord[] records)
	{
		// new selection needs to be handled while the detail panel is visible
		if (null != ppDevDetailSplitPane.getBottomComponent() )
		{
			int[] viewRows = table.getSelectedRows();			
			if (viewRows.length > 0)
			{
				DataRecord[] dataRecords = new DataRecord[viewRows.length];
				for (int i=0; i<viewRows.length; i++)
				{
					// get the corresponding model row of the selected view row (respecting e.g. possible row sorting changes)
					int modelRow = table.convertRowIndexToModel(viewRows[i]);
					dataRecords[i] = ppDataHandler.getDevDatabase().getRecordByIdx(modelRow);
				}
				createPpDevDetailPanel(dataRecords);
			}
		}
	}
	
	/**
	 * Method is executed whenever the the panel is activated (selected Tab of this panel).
	 */
	@Override
	protected void componentActivateAction()
	{
		// configure table filter
		configureTableFilter();
	}
	
	/** Progress of the bulk change or delete operation.
	 *  @param progressCounter: number of processed PP devices
	 */
	@Override
	public void notifyProgress(int progressCounter, boolean canceled)
	{
		//Verify that the progress was cancled, or finsished completely.
		if(canceled == true || (progressCounter == cntPPSendBulkTotal))
		{	
			//Clean up the progress manager.
			if(guiProgressDlg != null)
			{
				guiProgressDlg.dispose();						
			}
			
			// reset app state
			GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			
			//Check if the progress was cancled 
			if(canceled == true)
			{	
				//Generate the informational dialog.
				if (sendBulkAction == DataHandler.SendBulkActionType.Change)
				{	
					GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_AFTER_*_OF_*_PP_DEVICES"), progressCounter, cntPPSendBulkTotal));
				}
				else
				{	
					GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_AFTER_*_OF_*_PP_DEVICES"), progressCounter, cntPPSendBulkTotal));
				}
			}	
		}
		else
		{
			//Show the progress being made.
			guiProgressDlg.setValue(100 * progressCounter / cntPPSendBulkTotal);
		}
	}
	
	/**
	 * process is the number of PPs handled before the timeout; it goes into the message alongside
	 * the total.
	 */
	public void timeout(int process)
	{
		//Clean up the progress manager.
		if(guiProgressDlg != null)
		{
			guiProgressDlg.dispose();
		}
									
		// reset app state
		GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);		
		
		if (sendBulkAction == DataHandler.SendBulkActionType.Change)
		{	
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_PP_DEVICES"), process, cntPPSendBulkTotal));
		}
		else
		{	
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_PP_DEVICES"), process, cntPPSendBulkTotal));
		}
	}

	@Override
	public void canceled()
	{
		// forward cancel request
		ppDataHandler.cancelChangeDeletePPs();	
	}
}
