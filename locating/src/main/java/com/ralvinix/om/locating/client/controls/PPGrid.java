/*
 * Shows the handset list as paged rows that the server sorts and pages. The constructor builds the
 * grid over a store fed by PPListProxy, loads the first page of 25 and registers for handset
 * events, so events can arrive from construction on. Selecting a row fetches that handset's
 * location history and passes it to the shared static detailListener. activate clears the detail
 * view and reloads the current page, and processPpNotification patches the loaded rows in place.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingEventDispatcher;
import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.PpDetailInfo;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.ralvinix.om.locating.client.event.PpEvent;
import com.google.gwt.core.client.JavaScriptObject;
import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.PagingToolbar;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtextux.client.data.GWTProxy;

/**
 * The handset list: pages of the server's handset list, sorted by the server. Handset events
 * change their rows (id "-1": the list is read again); selecting a handset shows its location
 * history in the detail view.
 */
public class PPGrid extends LocatingGrid implements LocatingEventDispatcher.PpEventListener
{
	/**
	 * The page size for both the paging toolbar and the first load.
	 */
	static final int PAGE_SIZE = 25;

	// the fields in the order of the server's rows
	private final RecordDef recordDef = new RecordDef( new FieldDef[] {
			new StringFieldDef( "ppn_field" ),
			new StringFieldDef( "name_field" ),
			new StringFieldDef( "callno_field" ),
			new StringFieldDef( "tracking_field" ),
			new StringFieldDef( "date_field" ),
			new StringFieldDef( "status_field" ),
			new StringFieldDef( "location_field" ),
			new StringFieldDef( "rfp_field" ),
			new StringFieldDef( "description1_field" ),
			new StringFieldDef( "description2_field" ),
			new StringFieldDef( "caps_field" ) } );

	/**
	 * Pages of the handset list from the server.
	 */
	private class PPListProxy extends GWTProxy
	{
		/**
		 * start, limit, sort and dir come from the store; because the store sorts remotely,
		 * clicking a column header asks the server for a newly sorted page.
		 */
		public void load( int start, int limit, String sort, String dir, final JavaScriptObject o, UrlParam[] baseParams )
		{
			LocatingServiceHelper.getPPList( start, limit, sort, dir, new RpcCallbackAdapter<StringItemList>()
			{
				public void OnSuccess( StringItemList result )
				{
					loadResponse( o, true, result.totalRecords, result.itemList );
				}

				public void OnFailure( Throwable caught )
				{
					super.OnFailure( caught );
					// After the adapter's own failure handling, the load is reported as
					// unsuccessful with zero records.
					loadResponse( o, false, 0, (JavaScriptObject) null );
				}
			} );
		}
	}

	/**
	 * The true argument makes sorting remote: sort changes reach PPListProxy as sort and dir.
	 */
	private final Store store = new Store( new PPListProxy(), new ArrayReader( recordDef ), true );

	public PPGrid()
	{
		// The cell's style class is the value itself, and its text is only a non-breaking space,
		// so the class alone draws the icon; a null value gets status-unknown.
		ColumnConfig status = new ColumnConfig( Util.getConstants().ppGrid_ColStatus(), "status_field", 40, true, new Renderer()
		{
			public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
			{
				// the age class of the position (status-1 .. status-3, status-bt) is the icon
				cellMetadata.setCssClass( value == null ? "status-unknown" : value.toString() );
				return "&nbsp;";
			}
		} );
		// The value is also the style class; the text shows On only for exactly "tracking-on", and
		// any other value, including null, shows Off.
		ColumnConfig tracking = new ColumnConfig( Util.getConstants().ppGrid_ColTracking(), "tracking_field", 60, true, new Renderer()
		{
			public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
			{
				cellMetadata.setCssClass( value == null ? "" : value.toString() );
				return "tracking-on".equals( value ) ? Util.getConstants().ppGrid_TrackingOn() : Util.getConstants().ppGrid_TrackingOff();
			}
		} );
		// ppn, rfp and caps are kept in the records but get no column.
		ColumnConfig[] columns = new ColumnConfig[] {
				status,
				new ColumnConfig( Util.getConstants().ppGrid_ColName(), "name_field", 140, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColCallno(), "callno_field", 80, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColLocation(), "location_field", 160, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColDate(), "date_field", 130, true ),
				tracking,
				new ColumnConfig( Util.getConstants().ppGrid_ColDescription1(), "description1_field", 100, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColDescription2(), "description2_field", 100, true ) };

		GridPanel grid = new GridPanel( store, new ColumnModel( columns ) );
		grid.setId( "pp-grid" );
		grid.setTitle( Util.getConstants().ppGrid_title() );
		grid.setStripeRows( true );
		grid.setAutoExpandColumn( "location_field" );
		grid.getView().setForceFit( true );
		// true sets single selection, so one row at a time triggers showHistory.
		grid.setSelectionModel( new RowSelectionModel( true ) );
		grid.getSelectionModel().addListener( new RowSelectionListenerAdapter()
		{
			// Each selection starts its own history request; the detail view ends up showing
			// whichever answer arrives last.
			public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
			{
				showHistory( record.getAsString( "ppn_field" ) );
			}
		} );

		PagingToolbar pagingToolbar = new PagingToolbar( store );
		pagingToolbar.setPageSize( PAGE_SIZE );
		pagingToolbar.setDisplayInfo( true );
		pagingToolbar.setEmptyMsg( Util.getConstants().ppGrid_emptyMessage() );
		grid.setBottomToolbar( pagingToolbar );

		initWidget( grid );
		// Loads the first page (start 0, 25 rows) right away, before activate is ever called.
		store.load( 0, PAGE_SIZE );
		// Registered from construction on; an event that comes before the first page has loaded
		// finds no rows and changes nothing.
		Portal.eventDispatcher.addPpEventListener( this );
	}

	// the location history of the handset goes to the detail view
	private void showHistory( String ppId )
	{
		LocatingServiceHelper.getPPLocationHistory( ppId, new RpcCallbackAdapter<String[][]>()
		{
			public void OnSuccess( String[][] history )
			{
				if ( detailListener != null )
				{
					detailListener.updateDetailView( new PpDetailInfo( history ) );
				}
			}
		} );
	}

	@Override
	public void activate()
	{
		if ( detailListener != null )
		{
			// Clears the detail view of any earlier selection when the screen opens.
			detailListener.updateDetailView( null );
		}
		store.reload();
	}

	/**
	 * Writes the handset's new data into its rows; values the event leaves out stay.
	 */
	public void processPpNotification( PpEvent pE )
	{
		// An event without a handset id cannot be matched to a row and is ignored.
		if ( pE == null || pE.pPId == null )
		{
			return;
		}
		if ( pE.pPId.equals( "-1" ) )
		{
			// "-1" reloads the current page with its paging and sort settings instead of patching
			// rows.
			store.reload();
			return;
		}
		// Only rows of the loaded page whose ppn_field matches the id are touched; a handset that
		// is not on the page gets its new data at the next load.
		for ( Record r : store.query( "ppn_field", pE.pPId ) )
		{
			// beginEdit and endEdit group the field changes, so each row is updated once, at
			// endEdit, rather than once per field.
			r.beginEdit();
			setIfGiven( r, "name_field", pE.userName );
			setIfGiven( r, "callno_field", pE.phoneNumber );
			setIfGiven( r, "tracking_field", pE.trackingState );
			setIfGiven( r, "date_field", pE.updateDate );
			setIfGiven( r, "status_field", pE.updateDelta );
			setIfGiven( r, "location_field", pE.lastKnownPosition );
			setIfGiven( r, "rfp_field", pE.rfpAddress );
			setIfGiven( r, "description1_field", pE.description1 );
			setIfGiven( r, "description2_field", pE.description2 );
			r.endEdit();
		}
	}

	private static void setIfGiven( Record r, String field, String value )
	{
		// Null means the event left the field out; an empty string is still written and clears the
		// cell.
		if ( value != null )
		{
			r.set( field, value );
		}
	}
}
