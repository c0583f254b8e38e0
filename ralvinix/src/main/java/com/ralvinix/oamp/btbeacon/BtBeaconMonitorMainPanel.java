/*
 * Monitor screen for Bluetooth beacons: a table of beacon records above an optional detail panel
 * in a split pane, with a task panel on the east side. It listens to the beacon handler for record
 * changes, to the common data handler for the global Bluetooth state, and to table clicks and
 * selection changes. Once details are open, each new selection refreshes the detail panel; the
 * detail panel's Cancel button calls back removeBtBeaconDetailPanel. currentBtBeaconDetailPanel
 * holds the id of the shown beacon so record updates refresh only that one, and dividerLocation
 * carries the split position across closing and reopening.
 */
package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilFilterTable;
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
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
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

public class BtBeaconMonitorMainPanel
	extends RalvinixPanel
	implements CommonDataNotificationInterface,
			   BtBeaconNotificationInterface,
			   ConfiguratorTableEventInterface,
			   MultiSelectionNotificationInterface,
			   GuiComponentActivationInterface 
{
	private static final long serialVersionUID = 1L;
	
	private BluetoothBeaconHandler btBeaconHandler = null;
	private BtBeaconDatabase btBeaconDatabase = null;
	private CommonDataHandler commonDataHandler = null;

	private GuiUtilDetailSplitPanel btBeaconDetailSplitPane = null;
	private RalvinixScrollPane btBeaconTablePane = null;
	private BtBeaconMonitorDetailPanel btBeaconDetailPanel = null;
	private BtBeaconMonitorTaskPanel btBeaconTaskPanel = null;
	private GuiUtilConfiguratorTable btBeaconTable = null;
	
	/**
	 * -1 means no detail panel is shown; otherwise a beacon id compared in
	 * processBtdDataNotification.
	 */
	private int currentBtBeaconDetailPanel = -1;
	/**
	 * Zero or less means no position is known yet; one is then derived from the split pane height.
	 */
	private int dividerLocation = 0;
	
	public BtBeaconMonitorMainPanel( BluetoothBeaconHandler btBeaconHandler, CommonDataHandler commonDataHandler )
	{
		super();
		
		// Implementation note:
	    //    This main panel acts as the
	    //    data notification listener.	
		this.btBeaconHandler = btBeaconHandler;
		this.commonDataHandler = commonDataHandler;
		this.btBeaconHandler.registerDataNotificationListener( this );
		// The database must be fetched before initialize, because building the table passes it in.
		this.btBeaconDatabase = this.btBeaconHandler.getDb();
		this.commonDataHandler.registerDataNotificationListener( CommonDataItemEnum.BlueToothGlobal, this );
		
		initialize();
	}

	private void initialize()
	{
		this.setLayout( new BorderLayout() );
		// The split pane goes first because it builds the table; the task panel constructor below
		// is handed the btBeaconTable field, which would otherwise still be null.
		this.add( getBtBeaconDetailSplitPane(), BorderLayout.CENTER );
		this.add( getBtBeaconMonitorTaskPanel(), BorderLayout.EAST );
	}

	private GuiUtilDetailSplitPanel getBtBeaconDetailSplitPane()
	{
		if ( btBeaconDetailSplitPane == null )
		{
			btBeaconDetailSplitPane = new GuiUtilDetailSplitPanel( 310 );
			btBeaconDetailSplitPane.setTopComponent( getBtBeaconTablePane() );
			// A null bottom component is the "details closed" state that the other handlers test
			// for.
			btBeaconDetailSplitPane.setBottomComponent( null );
		}	
		return ( btBeaconDetailSplitPane );
	}

	private GuiUtilConfiguratorTable getBtBeaconTable()
	{
		if ( btBeaconTable == null )
		{
			// The table gets the full column index array plus the active subset, and stores its
			// widths under the monitor key.
			btBeaconTable = new GuiUtilConfiguratorTable( this,
														  btBeaconDatabase,
														  BtBeaconConfigMainPanel.btBeaconTableConfigIdxArray,
														  getActiveBtBeaconConfigColumns(),
														  TableColumnsWidthKeyTypeEnum.TableColumnsWidthBtBeaconMonitor,
														  Integer.valueOf(0) );
			
			// Hex format for ID and RFP ID, dBm for the RSSI threshold, icons for checkpoint and state
			btBeaconTable.setColumnFormatString( 0,		"0x%03X" );
			btBeaconTable.setColumnFormatString( 2,		"0x%03X" );
			btBeaconTable.setColumnFormatString( 8,		"%d dBm");
			btBeaconTable.setIconArray( 11,		GuiUtilIcon.getIconArrayInactiveActive() );
			btBeaconTable.setIconArray( 10,		GuiUtilIcon.getIconArray_Disconnect_OK_Error() );
		}
		return ( btBeaconTable );
	}

	private RalvinixScrollPane getBtBeaconTablePane()
	{
		if ( btBeaconTablePane == null )
		{
			btBeaconTablePane = new RalvinixScrollPane( getBtBeaconTable() );
			// btBeaconDetailSplitPane is already assigned when this runs. For a pane 800 pixels
			// high this gives 490; any height under 310 clamps to 0.
			dividerLocation = Math.max( 0, btBeaconDetailSplitPane.getHeight() - 310 );
			btBeaconTablePane.setMinimumSize( new Dimension( 0, dividerLocation ) );
		}
		return ( btBeaconTablePane );
	}
	
	private int[] getActiveBtBeaconConfigColumns()
	{
		int[] columnIdxArray = null;
		int idx = 0, colIdx = 0;
		
		int[] idxArray = BtBeaconConfigMainPanel.btBeaconTableConfigIdxArray;
		
		// Bit i of the stored selection stands for position i of the full index array: bits {0,2}
		// select idxArray[0] and idxArray[2], in that order.
		BitSet selection = UtilPreferences.getTableColumnsSelection( TableColSelectKeyTypeEnum.TableColSelectBtBeaconMonitor );
		if ( selection != null )
		{
			columnIdxArray = new int[ selection.cardinality() ];
			for ( idx = 0; idx < idxArray.length; idx++ )
				if ( selection.get( idx ) == true )
					columnIdxArray[colIdx++] = idxArray[idx];
		} // if ( selection != null )
		else
		{
			// With nothing stored, the default columns are used and the bit for each one's
			// position in the full array is set and saved, so the next call takes the stored
			// branch. Default {0,3} against full {0,1,2,3} sets bits 0 and 3.
			columnIdxArray = BtBeaconConfigMainPanel.btBeaconTableConfigIdxArrayDefault;
			
			if ( selection == null )
				selection = new BitSet();
			
			for ( idx = 0; idx < columnIdxArray.length; idx++ )
				for ( colIdx = 0; colIdx < idxArray.length; colIdx++ )
					if ( columnIdxArray[idx] == idxArray[colIdx] )
					{
						selection.set( colIdx );
						break;
					}
			
			UtilPreferences.setTableColumnsSelection( TableColSelectKeyTypeEnum.TableColSelectBtBeaconMonitor, selection );
		} // else of if ( selection != null )
		
		return ( columnIdxArray );
	}

	private void enableTableAccess()
	{
		// The show-details button is not switched on here; selection events decide that.
		btBeaconTable.setActive( true );
		btBeaconTaskPanel.setTaskButtonFilter( true );
		btBeaconTaskPanel.setTaskButtonConfigureTable( true );
	}
	
	private void disableTableAccess()
    {
		btBeaconTable.setActive( false );
		btBeaconTaskPanel.setTaskButtonShowDetails( false );
		btBeaconTaskPanel.setTaskButtonFilter( false );
		btBeaconTaskPanel.setTaskButtonConfigureTable( false );
	}
	
	protected void configureTableFilter()
	{
		// The saved filter values are applied to the table, and the result, whether any filter is
		// active, drives the filter button state.
		boolean filterActive =
			UtilFilterTable.setFilterItems( btBeaconTable,
											UtilPreferences.getTableFilterValues( TableFilterValuesKeyTypeEnum.TableFilterValuesBtBeaconMonitor ) );
		btBeaconTaskPanel.setTaskButtonFilterState( filterActive, null );
	}
	
	private RalvinixPanel getBtBeaconMonitorDetailPanel()
	{
		if ( btBeaconDetailPanel == null )
			btBeaconDetailPanel = new BtBeaconMonitorDetailPanel( this, commonDataHandler );
		return ( btBeaconDetailPanel );
	}
	
	private RalvinixPanel getBtBeaconMonitorTaskPanel()
	{
		if ( btBeaconTaskPanel == null )
			btBeaconTaskPanel = new BtBeaconMonitorTaskPanel( this, btBeaconTable );
		return ( btBeaconTaskPanel );
	}
	
	public void createBtBeaconDetailPanel( DataRecord record )
	{
		// An open detail panel means this is an update, so the user's current divider position is
		// saved and kept.
		if ( btBeaconDetailSplitPane.getBottomComponent() != null )
		{
			dividerLocation = btBeaconDetailSplitPane.getDividerLocation();
			UtilSpy.spyOut( SpyIdEnum.GUI_GEN_INFO, this, "Updating BT beacon monitor detail panel" );
		}
		else
		{
			UtilSpy.spyOut( SpyIdEnum.GUI_GEN_INFO, this, "Creating BT beacon monitor detail panel" );
			btBeaconDetailSplitPane.setBottomComponent( getBtBeaconMonitorDetailPanel() );
			// On first opening with no saved position, the position is computed from the current
			// pane height.
			if ( dividerLocation <= 0 )
				dividerLocation = Math.max( 0, btBeaconDetailSplitPane.getHeight() - 310 );
			btBeaconDetailPanel.setDefaultTab();
		}

		if ( record != null )
		{
			UtilSpy.spyOut( SpyIdEnum.GUI_DB, this, "Reading BT beacon[" + (Integer)record.getField( 0 ) + "]:" );
			UtilPrint.printBtBeaconRecordString( (BtBeaconRec)record, this );
			
			// Remember which beacon is shown so later record notifications can refresh it.
			currentBtBeaconDetailPanel = (Integer)record.getField( 0 );
			btBeaconDetailPanel.setBtBeaconDetailData( (BtBeaconRec)record );
		}
		else
		{
			btBeaconDetailPanel.setBtBeaconDetailData( null );
		}
		
		// The saved or computed position is applied on every call, after the bottom component is
		// set.
		btBeaconDetailSplitPane.setDividerLocation( dividerLocation );
		btBeaconDetailSplitPane.validate();
		
		// The show-details button stays off while details are open.
		btBeaconTaskPanel.setTaskButtonShowDetails( false );
	}

	public void removeBtBeaconDetailPanel()
	{
		currentBtBeaconDetailPanel = -1;
		
		// The divider position is saved before removal so that reopening restores it.
		dividerLocation = btBeaconDetailSplitPane.getDividerLocation();
		btBeaconDetailSplitPane.setBottomComponent( null );
		UtilSpy.spyOut( SpyIdEnum.GUI_GEN_INFO, this, "Removing BT beacon monitor detail panel" );

		// The button comes back only if a row is still selected.
		if ( btBeaconTable.getSelectedRow() >= 0 )
			btBeaconTaskPanel.setTaskButtonShowDetails( true );
	}

	public void showBtBeaconDetails()
	{
		int viewRow = btBeaconTable.getSelectedRow();
		if ( viewRow >= 0 )
		{
			// The table may be sorted or filtered, so the view row is mapped to the model row that
			// getRecordByIdx expects.
			int modelRow = btBeaconTable.convertRowIndexToModel( viewRow );
			BtBeaconRec btBeaconRecord = btBeaconDatabase.getRecordByIdx( modelRow );
			if ( btBeaconRecord != null )
				createBtBeaconDetailPanel( (DataRecord)btBeaconRecord );
		}
	}
	
	@Override
	public void processBtdDataNotification( int btdId, DataNotificationEnum aNotification )
	{
		UtilSpy.spyOut( SpyIdEnum.GUI_MSG, this, "BT beacon notification: " + aNotification.toString() + ",btBeaconId=" + btdId );
		
		switch ( aNotification )
		{
			// Clearing the whole database locks the table and its buttons; a finished bulk load
			// unlocks them.
			case DATA_DELETED_ALL :
				disableTableAccess();
				break;
			case DATA_BULK_READY :
				enableTableAccess();
				break;
			
			default :
				// For any other notification, the button is turned off if the selection has gone,
				// and the detail panel is reloaded by id when the changed beacon is the one shown.
				// A record no longer found leaves the old data in place.
				if ( btBeaconTable.getSelectedRow() == -1 )
					btBeaconTaskPanel.setTaskButtonShowDetails( false );
				
				if ( currentBtBeaconDetailPanel == btdId )
				{
					BtBeaconRec btBeaconRecord = btBeaconDatabase.getRecordById( btdId );
					if ( btBeaconRecord != null )
						btBeaconDetailPanel.setBtBeaconDetailData( btBeaconRecord );
				}
				break;
		}
	}

	@Override
	public void processBtdDataErrorNotification( int btdId, DataNotificationEnum aNotification, OmiMessage message ) {}

	@Override
	public void processTableMouseClick( DataRecord record )
	{
		// A single click only moves the detail panel when it is already open; otherwise it just
		// offers the show-details button.
		if ( btBeaconDetailSplitPane.getBottomComponent() != null )
		{
			if ( record != null )
				createBtBeaconDetailPanel( record );
			else
				removeBtBeaconDetailPanel();
		}
		else
		{
			btBeaconTaskPanel.setTaskButtonShowDetails( true );
		}
	}

	@Override
	public void processTableMouseDoubleClick( DataRecord record )
	{
		// A double click always opens or updates details; a null record shows the cleared panel.
		createBtBeaconDetailPanel( record );
	}	
	
	@Override
	public void processTableSelectionChanged( DataRecord record )
	{
		if ( btBeaconDetailSplitPane.getBottomComponent() != null )
		{
			if ( record != null )
				createBtBeaconDetailPanel( record );
			else
				removeBtBeaconDetailPanel();
		}
		
		// Details can be offered only when exactly one row is selected.
		if ( btBeaconTable.getSelectedRowCount() == 1 )
			btBeaconTaskPanel.setTaskButtonShowDetails( true );
		else
			btBeaconTaskPanel.setTaskButtonShowDetails( false );
	}

	@Override
	public void processMultiSelectionChanged( DataRecord[] records )
	{
		int count = btBeaconTable.getSelectedRowCount();
		if ( count == 1 )
		{
			btBeaconTaskPanel.setTaskButtonShowDetails( true );
		}
		else
		{
			// Selecting several rows closes an open detail panel.
			if ((count > 1) && (btBeaconDetailSplitPane.getBottomComponent() != null))
				removeBtBeaconDetailPanel();

			btBeaconTaskPanel.setTaskButtonShowDetails( false );
		}
	}

	@Override
	public void componentActivated( Component table )
	{
		// Each activation starts the beacon handler and applies the saved filter again.
		btBeaconHandler.start();
		configureTableFilter();
	}

	@Override
	public void componentDeactivated() {}
	
    @Override
    public void processCommonDataNotification( DataNotificationEnum aNotification, CommonDataItemEnum aDataItem )
    {
    	if ( aDataItem == CommonDataItemEnum.BlueToothGlobal )
    	{
    		Boolean state = null;
    		try
			{
				state = (Boolean)commonDataHandler.getData( aDataItem );
			}
			catch ( DataNotAvaillableException e )
			{
				// An unavailable global state is treated as Bluetooth off.
				state = Boolean.FALSE;
			}
			
			btBeaconTaskPanel.setTaskButtonEnableBluetoothIcon( state );
    	}
    }

    @Override
    public void processCommonDataErrorNotification( DataNotificationEnum aNotification, CommonDataItemEnum aDataItem, OmiMessage aMessage ) {}
}
