/*
 * Hosts the Bluetooth beacon configuration view: a filterable table of beacon records on top, an
 * optional detail panel below it in a split pane, and a task panel of buttons on the right. Table
 * clicks and selection changes enable or disable the configure and delete buttons. While the
 * detail panel is open, the same events reload it with the selected records. Create, change and
 * delete requests go to the beacon handler, and the panel then waits in a pending state; a map of
 * beacon ids and a response counter, updated by the handler's response and error callbacks, decide
 * when the detail panel may close. Bulk change and delete of more than one beacon report progress
 * through a cancelable dialog, and a common data item drives the Bluetooth enable button.
 */
package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.gui.GuiStatusBar.AppStateEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableFilterValuesKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.BluetoothBeaconHandler.BtBeaconDatabase;
import com.ralvinix.omilib.BluetoothBeaconHandler.BtBeaconNotificationInterface;
import com.ralvinix.omilib.BluetoothBeaconHandler.BtBeaconRec;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataHandler.DataHandlerSendBulkInterface;
import com.ralvinix.omilib.DataHandler.SendBulkActionType;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BtBeaconStateType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as listener for the beacon handler, the common data handler, the configurator table, the
 * bulk sender and the progress dialog, so all their callbacks land on this one object and share
 * its pending state.
 */
public class BtBeaconConfigMainPanel extends RalvinixPanel implements
		CommonDataNotificationInterface, BtBeaconNotificationInterface,
		ConfiguratorTableEventInterface,
		MultiSelectionNotificationInterface,
		GuiComponentActivationInterface,
		DataHandlerSendBulkInterface,
		GuiProgressDlgCancel.GuiProgressDlgCancelInterface {

	private static final long serialVersionUID = 1L;

	public final static int SLIDER_RSSI_THRESHOLD_EMPTY_VALUE = -64;
	

	/**
	 * Types of bluetooth beacon tables.
	 */
	public enum BtBeaconTableConfigTypeEnum {
		BT_BEACON_TABLE_CONFIG,	BT_BEACON_TABLE_MONITOR
	}
	
	/**
	 * Array containing DB columns indices that are configurable
	 * for all possible bluetooth beacon configuration tables.
	 */
	public static int[] btBeaconTableConfigIdxArray = {0, 1, 2, 8, 11, 3, 4, 5, 6, 10};
	
	/**
	 * Array containing DB columns indices that are configurable in
	 * the default bluetooth beacon configuration table.
	 */
	public static int[] btBeaconTableConfigIdxArrayDefault = {0, 2, 3, 4, 5, 6, 10};
	
	protected static final int xSizeDetailPanelSurcharge = 285;
	protected static final int ySizeDetailPanelSurcharge = 100;
	/**
	 * Height reserved for the detail panel; it is passed to the split panel and subtracted from
	 * the split pane height when a divider position is computed.
	 */
	protected static final int ySizeDetailPanel = 310;

	private BluetoothBeaconHandler btBeaconHandler = null;
	private BluetoothBeaconHandler.BtBeaconDatabase btBeaconDatabase = null;
	private GuiStatusBar guiStatusBar = null;
	private GuiUtilDetailSplitPanel btBeaconDetailSplitPane = null;
	private RalvinixScrollPane btBeaconTablePane = null;
	private BtBeaconConfigDetailPanel btBeaconDetailPanel = null;
	private BtBeaconConfigTaskPanel btBeaconTaskPanel = null;
	private GuiUtilConfiguratorTable btBeaconTable = null;

	/**
	 * Set after a create, change or delete request whose answer should close or update the detail
	 * panel; response and error callbacks only touch the detail panel and the pending map while it
	 * is true.
	 */
	private boolean detailPanelPending = false;

	/** 
	 * Used to map BT beacon Id to boolean.
	 * If BeT beacon Id is in map and boolean is false, it is the Id sent,
	 * but no response notification received yet.
	 * If BT beacon Id is in map and boolean is true, it is the BT beacon Id
	 * received with a response notification.
	 */
	private HashMap<Integer, Boolean> btBeaconIdsPending = new HashMap<Integer, Boolean> ();
	/**
	 * Last divider position, saved whenever the detail panel is refreshed or removed so reopening
	 * it restores that position instead of recomputing it; zero or less means no position is known
	 * yet.
	 */
	private int dividerLocation = 0;
	private GuiProgressDlgCancel guiProgressDlg = null;
	/**
	 * Number of beacon responses still expected for the current change or delete; it is
	 * decremented only for ids present in the pending map and never below zero, and the error path
	 * resets the status bar to OK once it reaches zero.
	 */
	private int cntNotificationsToReceive = 0;
    /**
     * Records sent in the current bulk change or delete, sized to exactly the number of records
     * sent.
     */
    private BtBeaconRec[] btBeaconRecordsChange = null;
    
    private CommonDataHandler commonDataHandler = null;
	/**
	 * Number of records in the current bulk request, used as completion target and percentage base
	 * in notifyProgress and in the cancel and timeout messages.
	 */
	private int cntBtBeaconsSendBulkTotal;
	/**
	 * Action of the current bulk request; Change selects the change texts in notifyProgress and
	 * timeout, any other value the delete texts.
	 */
	private SendBulkActionType sendBulkAction = null;
	/**
	 * Error marker shared with the detail panel; it is cleared whenever the detail panel is
	 * refreshed or removed so earlier error highlights do not remain.
	 */
	private UtilErrorComp utilErrorComp = null;
    
	/**
	 * Creates the BT beacon main panel for configuration tab
	 * 
	 * @param btBeaconHandler BtBeaconHandler object
	 * @param commonDataHandler CommonDataHandler object
	 */
	public BtBeaconConfigMainPanel(BluetoothBeaconHandler btBeaconHandler, CommonDataHandler commonDataHandler){

		guiStatusBar = GuiMain.getGuiStatusBarObject();
		
		this.btBeaconHandler = btBeaconHandler;
		this.commonDataHandler = commonDataHandler;
		// The handler is registered and its database fetched before initialize, since the table
		// built there takes btBeaconDatabase.
		this.btBeaconHandler.registerDataNotificationListener(this);
		this.btBeaconDatabase = this.btBeaconHandler.getDb();
		this.commonDataHandler.registerDataNotificationListener(
			CommonDataItemEnum.BlueToothGlobal, this);
		
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		setLayout(new BorderLayout());
		// The split pane must be added first: its getter creates the table, and the task panel
		// getter below hands that table to the task panel, which would otherwise receive null.
		add(getBtBeaconDetailSplitPane(), BorderLayout.CENTER);
		add(getBtBeaconTaskPanel(), BorderLayout.EAST);
		utilErrorComp = new UtilErrorComp();
	}


	/**
	 * Marks that a sent request should close or refresh the detail panel when its answer arrives;
	 * the pending id map is left as it is.
	 */
	public void setDetailPanelPending(){
		detailPanelPending = true;
	}

	/**
	 * Leaves the pending state and forgets every pending beacon id, so later responses for those
	 * ids no longer affect the detail panel.
	 */
	public void clearDetailPanelPending(){
		detailPanelPending = false;
		btBeaconIdsPending.clear();
	}


	/**
	 * Checks the table row selection and updates
	 * the table buttons as well as the detail panel accordingly.
	 */
	private void processTableEvent(){

		boolean enableProvision = false;
		boolean enableDelete = false;		
		
		// Selected rows are view indices; each is converted to a model index before the database
		// lookup because sorting or filtering can reorder the view.
		int cntRowsSelected = btBeaconTable.getSelectedRowCount();
		int[] rowsSelected = btBeaconTable.getSelectedRows();
		
		if (cntRowsSelected > 0){
			
			enableDelete = true; 			
			DataRecord[] currentSelection = new DataRecord[cntRowsSelected];
			
			for (int i=0; i < cntRowsSelected; i++){
				
				int rowIdx = btBeaconTable.convertRowIndexToModel(rowsSelected[i]);
				currentSelection[i] = btBeaconDatabase.getRecordByIdx(rowIdx);
				
				// Field 10 is read as the beacon state; deletion stays enabled only if every
				// selected record has no state or is unplugged, so one plugged beacon in the
				// selection disables the delete button.
				BtBeaconStateType state = (BtBeaconStateType)((BtBeaconRec)currentSelection[i])
				                                       .getField(10);
				if ((state != null) && (state != BtBeaconStateType.unplugged)){
					enableDelete = false;
				}
			}
			
			// With the detail panel already open it is reloaded with the new selection and
			// configure stays off; with it closed only configure is enabled, and the panel opens
			// later through configureBtBeacon or a double click.
			if (btBeaconDetailSplitPane.getBottomComponent() != null){
				createBtBeaconDetailPanel(currentSelection);
				enableProvision = false;
			}
			else{
				enableProvision = true;
			}
		}
		else{
			
			enableProvision = false;
			enableDelete = false;
			
			// An empty selection closes an open detail panel, which also drops any pending request
			// state.
			if (btBeaconDetailSplitPane.getBottomComponent() != null){
				removeBtBeaconDetailPanel();
			}
		}
		
			
		btBeaconTaskPanel.setTaskButtonConfigure(enableProvision);
		btBeaconTaskPanel.setTaskButtonDelete(enableDelete);		
		
	}

	/**
	 * Creates a new detail panel with the records in current table selection
	 * and selects the default panel (for a single selection) or the common panel
	 * (for multi-selection)
	 * The table buttons will be updated to match the current selection.
	 * 
	 */
	public void configureBtBeacon(){

		// An empty selection produces an empty array, not null, so the detail panel is reloaded
		// for editing rather than put into creation mode.
		int cntRowsSelected = btBeaconTable.getSelectedRowCount();
		DataRecord[] currentSelection = new DataRecord[cntRowsSelected];

		int[] rowsSelected = btBeaconTable.getSelectedRows();
		for (int i=0; i < cntRowsSelected; i++){
			int rowIdx = btBeaconTable.convertRowIndexToModel(rowsSelected[i]);
			currentSelection[i] = btBeaconDatabase.getRecordByIdx(rowIdx);
		}

		createBtBeaconDetailPanel(currentSelection);

	}

	/**
	 * This method initializes btBeaconDetailSplitPane
	 * 
	 * @return com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel
	 */
	private GuiUtilDetailSplitPanel getBtBeaconDetailSplitPane() {

		if (btBeaconDetailSplitPane == null) {

			// ySizeDetailPanel is passed to the split panel as the height reserved for the detail
			// panel.
			btBeaconDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			btBeaconDetailSplitPane.setTopComponent(getBtBeaconTablePane());
			// Initialize with no bottom component such that the divider
			// is at the bottom
			btBeaconDetailSplitPane.setBottomComponent(null);
		}
		return btBeaconDetailSplitPane;
	}

	/**
	 * This method initializes the table for bluetooth beacons configuration
	 * @return com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable
	 */
	private GuiUtilConfiguratorTable getBtBeaconTable(){
		if (btBeaconTable == null){
			// The table receives both the full list of configurable columns and the visible subset
			// derived from stored preferences; column widths are persisted under the beacon config
			// key.
			btBeaconTable = new GuiUtilConfiguratorTable(
					this,
					btBeaconDatabase,
					btBeaconTableConfigIdxArray,
					getActiveBtBeaconConfigColumns(),
					TableColumnsWidthKeyTypeEnum.TableColumnsWidthBtBeaconConfig);

			// Format and icon settings are keyed by database column index, not displayed position:
			// columns 0 and 2 appear as hexadecimal with at least three digits, column 8 with a
			// dBm suffix, columns 10 and 11 as icons.
			btBeaconTable.setColumnFormatString(0, "0x%03X");
			btBeaconTable.setColumnFormatString(2, "0x%03X");
			btBeaconTable.setColumnFormatString(8, "%d dBm");
			btBeaconTable.setIconArray(11, GuiUtilIcon.getIconArrayInactiveActive());
			btBeaconTable.setIconArray(10,	GuiUtilIcon.getIconArray_Disconnect_OK_Error());
			
			
		}
		return btBeaconTable;
	}


	/**
	 * This method initializes btBeaconTablePane
	 * 
	 * @return com.ralvinix.style.RalvinixScrollPane
	 */
	private RalvinixScrollPane getBtBeaconTablePane() {
		if (btBeaconTablePane == null) {

			btBeaconTablePane = new RalvinixScrollPane(getBtBeaconTable());
			// Runs while the split pane is still being built, before layout, so its height is
			// normally 0 and the clamp yields 0; the minimum size set here uses that value.
			dividerLocation = Math.max(0, btBeaconDetailSplitPane.getHeight()-ySizeDetailPanel);
			btBeaconTablePane.setMinimumSize(new Dimension(0,dividerLocation));

		}
		return btBeaconTablePane;
	}

	/**
	 * Retrieves the currently active table columns and creates 
	 * an array where each array entry is the DB column index that corresponds
	 * to the displayed table column.		
	 * @return Array of displayed table columns
	 */
	private int[] getActiveBtBeaconConfigColumns(){

		int[] activeBtBeaconConfigCols = null;
		int[] allBtBeaconConfigCols = btBeaconTableConfigIdxArray;
		// Bit i of the stored selection refers to position i in btBeaconTableConfigIdxArray, not
		// to a database column index.
		BitSet activeBtBeaconConfigColsBitSet = UtilPreferences.getTableColumnsSelection(
			TableColSelectKeyTypeEnum.TableColSelectBtBeaconConfig);
		int idx=0;

		if (activeBtBeaconConfigColsBitSet != null){

			// The result has one slot per set bit. Example: bits 0, 2 and 3 pick positions 0, 2
			// and 3 of the full array, so the visible database columns are 0, 2 and 8.
			activeBtBeaconConfigCols = new int[activeBtBeaconConfigColsBitSet.cardinality()];
			for(int i=0; i<allBtBeaconConfigCols.length; i++){
				if ( activeBtBeaconConfigColsBitSet.get(i) ){
					activeBtBeaconConfigCols[idx++] = allBtBeaconConfigCols[i];
				}
			}
		}
		else{

			// Without a stored selection the default columns are used, translated back to bit
			// positions by searching the full array, and saved so the next call takes the first
			// branch. For the defaults 0, 2, 3, 4, 5, 6, 10 this sets bits 0, 2, 5, 6, 7, 8, 9.
			activeBtBeaconConfigCols = btBeaconTableConfigIdxArrayDefault;
			if (activeBtBeaconConfigColsBitSet == null){
				activeBtBeaconConfigColsBitSet = new BitSet();
			}

			for(int i=0; i<activeBtBeaconConfigCols.length; i++){
				for(int j=0; j<allBtBeaconConfigCols.length; j++){
					if (activeBtBeaconConfigCols[i] == allBtBeaconConfigCols[j]){
						activeBtBeaconConfigColsBitSet.set(j);
						break;
					}
				}
			}

			UtilPreferences.setTableColumnsSelection(
				TableColSelectKeyTypeEnum.TableColSelectBtBeaconConfig,
				activeBtBeaconConfigColsBitSet);
		}

		return activeBtBeaconConfigCols;
	}
	
	
	/**
	 * Enables access to the bluetooth beacon table and table buttons.
	 * Invoked when the bulk data is ready.
	 */
	private void enableTableAccess(){
		// Configure and delete are not enabled here; they depend on the row selection and are set
		// by the table event handlers.
		btBeaconTable.setActive(true);
		btBeaconTaskPanel.setTaskButtonCreate(true);
		btBeaconTaskPanel.setTaskButtonFilter(true);
		btBeaconTaskPanel.setTaskButtonConfigureTable(true);
	}

	
	/**
	 * Disables all access to the bluetooth beacon table and table buttons.
	 * Invoked when all data has been deleted.
	 */
	private void disableTableAccess(){
		
		// Unlike enableTableAccess this also turns off configure and delete, so no button stays
		// active for rows that no longer exist.
		btBeaconTable.setActive(false);
		btBeaconTaskPanel.setTaskButtonCreate(false);
		btBeaconTaskPanel.setTaskButtonConfigure(false);
		btBeaconTaskPanel.setTaskButtonDelete(false);
		btBeaconTaskPanel.setTaskButtonFilter(false);
		btBeaconTaskPanel.setTaskButtonConfigureTable(false);
	}

	
	/**
	 * Read the filter selection parameters from preferences and
	 * apply them to the bluetooth beacons configuration table.
	 */
	protected void configureTableFilter(){

		// setFilterItems applies the stored filter values to the table and reports whether any
		// filter is active, which the task panel shows as the filter button state.
		boolean isFilterActive = 
			UtilFilterTable.setFilterItems(
				btBeaconTable,
				UtilPreferences.getTableFilterValues(
					TableFilterValuesKeyTypeEnum.TableFilterValuesBtBeaconConfig));
		
		btBeaconTaskPanel.setTaskButtonFilterState(isFilterActive, null);
	}

	
	/**
	 * This method initializes btBeaconDetailPanel
	 * 
	 * @return BtBeaconConfigDetailPanel
	 */
	private RalvinixPanel getBtBeaconDetailPanel() {
		// Created once and reused; the same instance goes back into the split pane each time the
		// detail panel reopens, so its content is reset through setDefaultTab and
		// setBtBeaconDetailData rather than by recreation.
		if (btBeaconDetailPanel == null) {
			btBeaconDetailPanel = new BtBeaconConfigDetailPanel(
					this,commonDataHandler, utilErrorComp);
		}
		return btBeaconDetailPanel;
	}


	private RalvinixPanel getBtBeaconTaskPanel() {
		if (btBeaconTaskPanel == null) {
			btBeaconTaskPanel = new BtBeaconConfigTaskPanel(
					this,
					btBeaconTable);
		}
		return btBeaconTaskPanel;
	}

	/**
	 * Start creating a new bluetooth beacon. 
	 * The table row selection is removed and a new detail panel is created.
	 * The table buttons are configured for beacon creation.
	 */
	public void startBtBeaconCreation(){

		// The null record array selects creation mode in createBtBeaconDetailPanel and leaves the
		// detail data empty.
		btBeaconTable.removeRowSelectionAll();
		createBtBeaconDetailPanel(null);
	}
	

	/**
	 * Creates a new bluetooth beacon detail panel if it doesn't exist yet
	 * or changes an existing one to match the currently selected table row.
	 * The table buttons are configured depending on if one or multiple table rows
	 * are selected or if no row is selected.
	 */

	private void createBtBeaconDetailPanel(DataRecord[] currentRecords){

		// An open panel is reused: any pending request is abandoned, the status bar and error
		// marks are reset, and the divider position is saved for the later setDividerLocation.
		// Only creation mode resets the tab, so editing keeps the tab currently shown.
		if (btBeaconDetailSplitPane.getBottomComponent() != null){
			// if it is selected row while previous selection is still outstanding
			// update panel with data
			clearDetailPanelPending();			
			guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
			utilErrorComp.clearComponents();
			dividerLocation  = 	btBeaconDetailSplitPane.getDividerLocation();
			
			if (currentRecords == null){
				btBeaconDetailPanel.setDefaultTab();
			}
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating BT beacon config detail panel");			
		}
		else{
			btBeaconDetailSplitPane.setBottomComponent(getBtBeaconDetailPanel());
			// A closed panel is inserted and, if no divider position was saved, one is computed
			// that leaves ySizeDetailPanel for it. Example: a split pane 800 high gives 800 - 310
			// = 490; a pane shorter than 310 gives 0.
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, btBeaconDetailSplitPane.getHeight()-ySizeDetailPanel);
			btBeaconDetailPanel.setDefaultTab();
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating BT beacon config detail panel");
		}
		
		// Print bluetooth beacon(s)
		if (currentRecords != null){
			// Each record is logged with its field 0 as the beacon id before the whole selection
			// is handed to the detail panel.
			for (int i=0; i < currentRecords.length; i++){
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Reading BT beacon[" +
					((Integer)currentRecords[i].getField(0)) + "]:");
				UtilPrint.printBtBeaconRecordString((BtBeaconRec)currentRecords[i], this);
			}
			btBeaconDetailPanel.setBtBeaconDetailData(currentRecords);
		}
		else{
			btBeaconDetailPanel.setBtBeaconDetailData(null);
		}
		
		
		btBeaconDetailPanel.requestDefaultFocusInWindow();
		btBeaconDetailSplitPane.setDividerLocation(dividerLocation);
		btBeaconDetailSplitPane.validate();
		// The configure button is always off while the detail panel is shown, whichever branch was
		// taken.
		btBeaconTaskPanel.setTaskButtonConfigure(false);
	}

	/**
	 * Closes the detail panel and drops the pending state, saving the divider position first so
	 * the next opening restores it. Configure is re-enabled when a row is still selected, because
	 * that selection can be opened again.
	 */
	public void removeBtBeaconDetailPanel(){
		
		UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing BT beacon config detail panel");
		clearDetailPanelPending();
		dividerLocation  = 	btBeaconDetailSplitPane.getDividerLocation();
		btBeaconDetailSplitPane.setBottomComponent(null);
		utilErrorComp.clearComponents();
		guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
		
		if (btBeaconTable.getSelectedRow() >= 0){
			btBeaconTaskPanel.setTaskButtonConfigure(true);
		}
		else{
			btBeaconTaskPanel.setTaskButtonConfigure(false);
		}
	}

	/**
	 * Creates a new bluetooth beacon 
	 */
    public boolean createBtBeacon(){
    	
    	// Only the first record from the detail panel is sent; the status bar goes busy before the
    	// null check, and the missing-record branch resets it through removeBtBeaconDetailPanel.
    	DataRecord[] detailRecords = btBeaconDetailPanel.getBtBeaconDetailData();
    	guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,null);

		BtBeaconRec rec = (BtBeaconRec)detailRecords[0];
		if (rec != null){

			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating BT beacon:");
			UtilPrint.printBtBeaconRecordString(rec, this);
			btBeaconHandler.sendCreateBluetoothBeacon(rec);
			// Pending is set after sending; the NEW_DATA notification for the new beacon then
			// closes the panel and requests that beacon by id. The method returns true in both
			// branches.
			setDetailPanelPending();			
		}
		else{
			UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Creating BT beacon failed: No BT beacon data record");
			removeBtBeaconDetailPanel();
		}
        return true;
    }

    
	/**
	 * Changes bluetooth beacon configuration data
	 */
    public boolean changeBtBeacon(){

		DataRecord[] detailRecords = btBeaconDetailPanel.getBtBeaconDetailData();
		// The bulk total starts at zero on every call, while each changed record's id is added to
		// the pending map with false and adds one to the response counter.
		cntBtBeaconsSendBulkTotal = 0;
		
		// Count Ids first before sending the information in one notification to OMM
		for (int i=0; i < detailRecords.length; i++){
			if (((BtBeaconRec)detailRecords[i]).getRecordChanged()){
				cntBtBeaconsSendBulkTotal++;
				cntNotificationsToReceive++;
				btBeaconIdsPending.put((Integer)detailRecords[i].getField(0), false);
			}
		}

		if (cntBtBeaconsSendBulkTotal > 0){
			
			// A second pass copies the changed records into an array of exactly the counted size.
			// Example: three records with the second and third changed give an array of two and
			// two map entries set to false.
			int k = 0;
			btBeaconRecordsChange = new BtBeaconRec[cntBtBeaconsSendBulkTotal];
			for (int i=0; i < detailRecords.length; i++){
				if (((BtBeaconRec)detailRecords[i]).getRecordChanged()){
					btBeaconRecordsChange[k++] = (BtBeaconRec)detailRecords[i];
				}
			}
			
			if (cntBtBeaconsSendBulkTotal == 1){
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
					String.format("Changing bluetooth beacon[%d]\n",
									btBeaconRecordsChange[0].getField(0)));
			}
			else {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
					String.format("Changing %d bluetooth beacons\n",
									cntBtBeaconsSendBulkTotal));				
			}

			// sendBulkAction is stored before sending so notifyProgress and timeout pick the
			// change texts.
			sendBulkAction = SendBulkActionType.Change;				
			btBeaconHandler.sendChangeDeleteBtBeacon(sendBulkAction, btBeaconRecordsChange, this);
			guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,null);

			setDetailPanelPending();
			// Only a bulk of two or more records opens the cancelable progress dialog, starting at
			// 0 percent; a single change reports only through the status bar and the
			// notifications.
			if (cntBtBeaconsSendBulkTotal > 1){
				guiProgressDlg = new GuiProgressDlgCancel(
					UtilLocale.getString("TXT_CHANGING_BLUETOOTH_BEACONS_IN_PROGRESS"), false, true, this);
				guiProgressDlg.setValue(0);
				guiProgressDlg.setVisible(true);
			}			
		}
		else{
			// No record was marked changed, so nothing is sent and the detail panel is closed
			// directly.
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing bluetooth beacon(s): "+
					"OMILIB told us there is nothing to do (all attributes are unchanged)");
			removeBtBeaconDetailPanel();
		}
		
        return true;
    }

    
	/**
	 * Deletes beacons previously selected in table
	 */
	public void deleteBtBeacon(){
		
		// Short-circuit order matters: the confirmation dialog appears only when at least one row
		// is selected, and nothing happens unless the answer is yes.
		if ( (btBeaconTable.getSelectedRowCount() > 0) && 
			 ((new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, 
			                     GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, 
			                     UtilLocale.getString("TXT_DELETE_SELECTED_BLUETOOTH_BEACONS_?"),true)).getAction() ==
			  GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) ){

			
			int[] rowsSelected = btBeaconTable.getSelectedRows();
			// Both counters are set to the selection size, replacing any earlier values.
			cntBtBeaconsSendBulkTotal = rowsSelected.length;
			cntNotificationsToReceive = rowsSelected.length;
			btBeaconRecordsChange = new BtBeaconRec[cntBtBeaconsSendBulkTotal];
			

			for (int i=0; i < cntBtBeaconsSendBulkTotal; i++){

				int rowIdx = btBeaconTable.convertRowIndexToModel(rowsSelected[i]);
				btBeaconRecordsChange[i] = btBeaconDatabase.getRecordByIdx(rowIdx);
				// Only the beacon shown in an open detail panel enters the pending map, so its
				// DATA_DELETED notification closes the panel; deleting other beacons leaves the
				// panel untouched.
				if(btBeaconDetailSplitPane.getBottomComponent() != null)
				{
					int btBeaconId = ((Integer)btBeaconRecordsChange[i].getField(0)).intValue();
					
					if(btBeaconDetailPanel.getSelectedBtBeacon() == btBeaconId)
					{
						btBeaconIdsPending.put(btBeaconId, false);
						setDetailPanelPending();
					}
				}
			}

			// Unlike a change, a delete does not set the status bar busy here.
			sendBulkAction = SendBulkActionType.Delete;			
			btBeaconHandler.sendChangeDeleteBtBeacon(sendBulkAction, btBeaconRecordsChange, this);
			
			if (cntBtBeaconsSendBulkTotal > 1){
				guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_BLUETOOTH_BEACONS_IN_PROGRESS"), false, true, this);
				guiProgressDlg.setValue(0);
				guiProgressDlg.setVisible(true);
			}
		}
	}


	/**
	 * Multiple selection has changed.
	 */
	public void processMultiSelectionChanged(DataRecord[] records){

		// Only reloads an open detail panel; with the panel closed a selection change is handled
		// by processTableEvent.
		if (btBeaconDetailSplitPane.getBottomComponent() != null){
			createBtBeaconDetailPanel(records);
		}
	}

	/**
	 * Bluetooth beacons configurator panel is activated from 
	 * the main panel card layout.
	 */
	public void componentActivated(Component component){	
		// Each activation starts the handler and reapplies the stored filter, so filter values
		// saved in preferences take effect on return to this view.
		btBeaconHandler.start();
		configureTableFilter();
	}
	
	
	/**
	 * Bluetooth beacons configurator panel is de-activated from 
	 * the main panel card layout.
	 */
	public void componentDeactivated(){
	}


	/**
	 * This method is invoked by the BtBeaconHandler to report a notification.
	 */
	public void processBtdDataNotification(int btBeaconId, DataNotificationEnum dne){

		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "BT beacon notification: "+dne.toString()+",btBeaconId="+btBeaconId);
		
		// Any notification with no row selected turns off configure and delete before the specific
		// case runs.
		if (btBeaconTable.getSelectedRowCount() == 0){
			btBeaconTaskPanel.setTaskButtonConfigure(false);
			btBeaconTaskPanel.setTaskButtonDelete(false);
		}

		switch(dne){
		
		// DATA_DELETED_ALL and DATA_BULK_READY toggle the whole table; the bulk-ready case also
		// forces the status bar back to OK with an empty text.
		case DATA_DELETED_ALL:
			disableTableAccess();
			break;
		case DATA_BULK_READY:
			enableTableAccess();			
			guiStatusBar.showAppStateResetOverride(AppStateEnum.APP_STATE_OK,"");
			break;
		case NEW_DATA:
			// For a pending create the new id is removed from the map, the panel is closed and the
			// new record is requested by its id; without pending state only the delete button is
			// re-evaluated.
			if (detailPanelPending){
				btBeaconIdsPending.remove(btBeaconId);
				guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);				
				removeBtBeaconDetailPanel();				
				/* After BT beacon object creation, request the created BT beacon by its ID */
				btBeaconHandler.sendBluetoothBeaconReq(btBeaconId);				
			}
			configureTaskButtonDelete();			
			break;
		case DATA_CHANGED_CNF:
			configureTaskButtonDelete();
			break;
		case DATA_CHANGED_RESP:
			if (detailPanelPending){
				// The counter drops only for ids this panel waits for. Example: with ids 5 and 7
				// pending, a response for 5 leaves 7 and keeps the panel open; the response for 7
				// empties the map, closes the panel and resets the counter.
				if (btBeaconIdsPending.containsKey(btBeaconId) && (cntNotificationsToReceive > 0)){
					cntNotificationsToReceive--;
				}
				btBeaconIdsPending.remove(btBeaconId);
				
				if (btBeaconIdsPending.isEmpty()){
					guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);				
					removeBtBeaconDetailPanel();
					cntNotificationsToReceive = 0;
					
				}				
			}
			configureTaskButtonDelete();			
			break;
		case DATA_DELETED:
			if (detailPanelPending){
				// Works like the change response without setting the status bar itself; removing
				// the panel still sets it to OK.
				if (btBeaconIdsPending.containsKey(btBeaconId) && (cntNotificationsToReceive > 0)){
					cntNotificationsToReceive--;
				}
				btBeaconIdsPending.remove(btBeaconId);
				if (btBeaconIdsPending.isEmpty()){
					removeBtBeaconDetailPanel();
					cntNotificationsToReceive = 0;
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * This method is invoked by the BtBeaconHandler to report an error notification.
	 */
	public void processBtdDataErrorNotification(int btBeaconId, DataNotificationEnum dne, OmiMessage omiMessage){

		// Error code, offending attribute and maximum length arrive as strings; the code is mapped
		// to the errorCodes enum, and an unknown name leaves errorCode null so the generic text is
		// shown.
		String errCodeStr = omiMessage.getAttribVal(attribIds.errCode.name());
		String badAttrStr = omiMessage.getAttribVal(attribIds.bad.name());
		String maxLenStr = omiMessage.getAttribVal(attribIds.maxLen.name());
		String errTxtStr = null;
		errorCodes errorCode = null;

		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this,
			"BT beacon error notification: "+
			dne.toString()+",btBeaconId="+
			btBeaconId+
			",errCode="+errCodeStr+
			",bad="+badAttrStr+
			",maxLen="+maxLenStr);
		
		try {
			errorCode = errorCodes.valueOf(errCodeStr);
		}
		catch(IllegalArgumentException iae)	{
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
					"BT beacon error notification: "+	
					"Unknown errorCode="+errCodeStr);
			errorCode = null;
		}
		

		if (detailPanelPending){

			if (errorCode != null){
				// With the detail panel waiting, the offending attribute is highlighted and its
				// on-screen label replaces the raw attribute name in the message.
				btBeaconDetailPanel.markErrorComponent(badAttrStr);
				errTxtStr = UtilErrorHandling.getErrorMessage(errorCode, 
						                                        btBeaconDetailPanel.getErrorLabelText(badAttrStr), maxLenStr);
			}
			
			if (btBeaconIdsPending.containsKey(btBeaconId) && (cntNotificationsToReceive > 0)){
				cntNotificationsToReceive--;
			}

			// For a failed change the id stays in the map flagged true, and the panel is reloaded
			// with only flagged beacons. Example: ids 5 (still false) and 7 (flagged) give a
			// one-record array with beacon 7. An id no longer in the map returns early without
			// showing any error.
			if (dne == DataNotificationEnum.DATA_CHANGED) {
				if(!btBeaconIdsPending.containsKey(btBeaconId))
				{
					UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "btBeaconId=" + btBeaconId + " does not exist in send map anymore");
					return;
				}
				btBeaconIdsPending.put(btBeaconId, true);
				int cntErrorBtBeacons = 0;
				Iterator<Integer> iterKey = btBeaconIdsPending.keySet().iterator();
				while(iterKey.hasNext()){
					Integer nextKey = iterKey.next();
					if (btBeaconIdsPending.get(nextKey)){
						cntErrorBtBeacons++;
					}
				}

				// Two passes over the map are needed because the array size must be known before
				// filling it; records are looked up by id, not by table index.
				BtBeaconRec[] errorBtBeaconRecords = new BtBeaconRec[cntErrorBtBeacons];
				int k = 0;
				iterKey = btBeaconIdsPending.keySet().iterator();
				while(iterKey.hasNext()){
					Integer nextKey = iterKey.next();
					if (btBeaconIdsPending.get(nextKey)){
						errorBtBeaconRecords[k++] = btBeaconDatabase.getRecordById(nextKey);
					}
				}
				btBeaconDetailPanel.setBtBeaconDetailData((DataRecord[])errorBtBeaconRecords);	
			}
		}
		else{
			// Without a pending detail panel the raw attribute name is used in the message.
			if (errorCode != null){
				errTxtStr = UtilErrorHandling.getErrorMessage(errorCode, badAttrStr, maxLenStr);
			}			
		}
		
		// An error line is always shown in the console, the generic unknown-error text when no
		// message was built.
		if (errTxtStr != null){
			GuiInfoConsole.showError(errTxtStr);
		}
		else{
			GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
		}
		
		// The status bar returns to OK only once no responses remain expected.
		if (cntNotificationsToReceive == 0){
			guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK, null);
		}
	}


    /**
     * Configure the DELETE button in the task section
     */
    private void configureTaskButtonDelete(){
    	
		// Same rule as processTableEvent: delete is enabled only when rows are selected and none
		// has a state other than null or unplugged; the loop stops at the first blocking record.
		int cntRowsSelected = btBeaconTable.getSelectedRowCount();
		int[] rowsSelected = btBeaconTable.getSelectedRows();
		boolean isEnabled = false;
		
		if (cntRowsSelected > 0){
			isEnabled = true;			
			for (int i=0; i < cntRowsSelected; i++){
				
				int rowIdx = btBeaconTable.convertRowIndexToModel(rowsSelected[i]);
				BtBeaconStateType state = (BtBeaconStateType)(btBeaconDatabase.getRecordByIdx(rowIdx))
                .getField(10);
				if ((state != null)  && (state != BtBeaconStateType.unplugged)){
					isEnabled = false;
					break;
				}
			}
		}
		btBeaconTaskPanel.setTaskButtonDelete(isEnabled);		
    }

    /**
     * Single clicks and selection changes both go through processTableEvent, which updates the
     * buttons and an open detail panel.
     */
    public void processTableMouseClick(DataRecord record) {
		processTableEvent();
	}
    
	public void processTableMouseDoubleClick(DataRecord record) {

		int cntRowsSelected = btBeaconTable.getSelectedRowCount();
		DataRecord[] currentSelection = new DataRecord[cntRowsSelected];

		// A double click without selection does nothing; otherwise it opens or reloads the detail
		// panel with the selected records.
		if (cntRowsSelected < 1){
			return;
		}

		int[] rowsSelected = btBeaconTable.getSelectedRows();
		for (int i=0; i < cntRowsSelected; i++){
			int rowIdx = btBeaconTable.convertRowIndexToModel(rowsSelected[i]);
			currentSelection[i] = btBeaconDatabase.getRecordByIdx(rowIdx);
		}

		createBtBeaconDetailPanel(currentSelection);	
	}

	public void processTableSelectionChanged(DataRecord record) {
		processTableEvent();
	}

	
	

	public void notifyProgress(int cntRequestsDone, boolean isCanceled){
		
		// The bulk is finished when canceled or when the done count equals the total sent; the
		// dialog is disposed only if one exists.
		if (isCanceled || (cntRequestsDone  == cntBtBeaconsSendBulkTotal)){

			if (guiProgressDlg != null){
				guiProgressDlg.dispose();
			}
					    
		    // On finishing the status bar returns to OK; a cancel also reports how many of the
		    // total were processed, with the change or delete text chosen by sendBulkAction.
		    GuiMain.getGuiStatusBarObject().showAppState(AppStateEnum.APP_STATE_OK,null);
			if (isCanceled){
				if (sendBulkAction == SendBulkActionType.Change) {
					GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_AFTER_*_OF_*_BLUETOOTH_BEACONS"),
					                                      cntRequestsDone,cntBtBeaconsSendBulkTotal));
				}
				else{					
					GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_AFTER_*_OF_*_BLUETOOTH_BEACONS"),
					                                      cntRequestsDone,cntBtBeaconsSendBulkTotal));					
				}
			}
		}
		else{
			// Partial progress is an integer percentage: 3 of 8 done gives 300 / 8 = 37.
			guiProgressDlg.setValue((100*cntRequestsDone)/cntBtBeaconsSendBulkTotal);
		}
	}


	/**
	 * The bulk sender stopped waiting: the dialog closes, the status returns to OK, and an error
	 * states how many responses arrived out of the total sent.
	 */
	public void timeout(int cntResponsesReceived) {

		if (guiProgressDlg != null){
			guiProgressDlg.dispose();
		}
		GuiMain.getGuiStatusBarObject().showAppState(AppStateEnum.APP_STATE_OK,null);

	    if (sendBulkAction == SendBulkActionType.Change){
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_BLUETOOTH_BEACONS"),
			 	                                  cntResponsesReceived,cntBtBeaconsSendBulkTotal));
		}
		else{
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_BLUETOOTH_BEACONS"),
                                                  cntResponsesReceived,cntBtBeaconsSendBulkTotal));
		}
	}

	/**
	 * Forwards the progress dialog's cancel request to the beacon handler to stop the running bulk
	 * change or delete.
	 */
	public void canceled() {
		btBeaconHandler.cancelChangeDeleteBtBeacon();
	}	
	
	public void processCommonDataNotification(
			DataNotificationEnum dne, 
			CommonDataItemEnum commonDataItem) {
		
		// Only the BlueToothGlobal item is handled; a value that is not available shows the
		// Bluetooth button as inactive.
		if (commonDataItem == CommonDataItemEnum.BlueToothGlobal){

			Boolean isActive = null;
			try {
				isActive = (Boolean)commonDataHandler.getData(CommonDataItemEnum.BlueToothGlobal);
			} 
			catch (DataNotAvaillableException e) {
				isActive = false;
			}
			
			btBeaconTaskPanel.setTaskButtonEnableBluetoothIcon(isActive);
		}	
	}
	
	
	/**
	 * Error notifications for common data items are ignored by this panel.
	 */
	public void processCommonDataErrorNotification(
			DataNotificationEnum dne, 
			CommonDataItemEnum commonDataItem,
			OmiMessage omiMessage){
		
	}

	/**
	 * Toggles the global Bluetooth flag by writing its negation and committing that item; when the
	 * value is not available nothing is set or sent.
	 */
	protected void sendBluetoothEnable(){
		
		try {
			Boolean isActive = (Boolean)commonDataHandler.getData(CommonDataItemEnum.BlueToothGlobal);
			commonDataHandler.setData(CommonDataItemEnum.BlueToothGlobal, !isActive);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.BlueToothGlobal);
		} 
		catch (DataNotAvaillableException e) {
		}
	}

}
