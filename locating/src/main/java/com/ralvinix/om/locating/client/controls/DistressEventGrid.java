/*
 * Lists the distress events of the five states in a grid whose store loads through its own proxy,
 * and lets the operator change their state. The proxy asks the server with the grid's sort field
 * and direction. It rewrites each row to the record layout, folding trailing camera pairs into a
 * count and the first camera. Selecting a row keeps its id and sends a DistressEventDetailInfo
 * built from the record to the detail listener. The toolbar buttons send a DistressEventSetParams
 * for that id. The store loads when the grid is built and reloads on activate and on every
 * distress notice from the dispatcher; each reload clears the kept id.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingEventDispatcher;
import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.DistressEventDetailInfo;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.google.gwt.core.client.JavaScriptObject;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.ToolbarButton;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtextux.client.data.GWTProxy;

/**
 * The distress events of all states, sorted by the server. The list is read again whenever a
 * distress event comes in or changes; selecting one shows its position, cameras and history in the
 * detail view. The toolbar assigns the selected event to the user, forwards it to a recipient or
 * closes it, with a comment, and links the distress log (CSV).
 */
public class DistressEventGrid extends LocatingGrid implements LocatingEventDispatcher.DistressEventListener
{
	// states: open, assigned, forwarded, closed, escalated
	private static final String[] STATES = { "1", "2", "4", "8", "16" };

	// columns of the server's rows before the cameras
	private static final int CAMERA_COLUMN = 14;

	// the server's columns, then the number of cameras and the first camera's id and name
	private final RecordDef recordDef = new RecordDef( new FieldDef[] {
			new StringFieldDef( "id_field" ),
			new StringFieldDef( "assignee_field" ),
			new StringFieldDef( "location_field" ),
			new StringFieldDef( "date_field" ),
			new StringFieldDef( "created_field" ),
			new StringFieldDef( "type_field" ),
			new StringFieldDef( "info_field" ),
			new StringFieldDef( "sender_field" ),
			new StringFieldDef( "callno_field" ),
			new StringFieldDef( "recipient_field" ),
			new StringFieldDef( "state_field" ),
			new StringFieldDef( "rfp_field" ),
			new StringFieldDef( "bt_field" ),
			new StringFieldDef( "caps_field" ),
			new StringFieldDef( "camera_count" ),
			new StringFieldDef( "camera_id" ),
			new StringFieldDef( "camera_name" ) } );

	/**
	 * The distress event list from the server (not paged); the camera pairs at the end of a row
	 * become their number and the first pair.
	 */
	private class DistressEventProxy extends GWTProxy
	{
		/**
		 * start and limit are not used: the server returns the whole list for the five states,
		 * ordered by sort and dir, and loadResponse hands the rows back to the store through o.
		 */
		public void load( int start, int limit, String sort, String dir, final JavaScriptObject o, UrlParam[] baseParams )
		{
			LocatingServiceHelper.getDistressEventList( STATES, sort, dir, new RpcCallbackAdapter<StringItemList>()
			{
				public void OnSuccess( StringItemList result )
				{
					// Each row is rebuilt to exactly CAMERA_COLUMN + 3 values, so the
					// ArrayReader's positions line up with the 17 fields of recordDef.
					String[][] rows = new String[result.itemList.length][];
					for ( int i = 0; i < rows.length; i++ )
					{
						rows[i] = withCameraCount( result.itemList[i] );
					}
					// The server's totalRecords is passed on as the total, not rows.length.
					loadResponse( o, true, result.totalRecords, rows );
				}

				public void OnFailure( Throwable caught )
				{
					super.OnFailure( caught );
					// After the adapter's own failure handling, the store is still answered, with
					// success false and no rows, so the pending load completes instead of waiting.
					loadResponse( o, false, 0, (JavaScriptObject) null );
				}
			} );
		}
	}

	/**
	 * Example: a row of 18 values has (18-14)/2 = 2 cameras, so the result is its first 14 values,
	 * then '2', row[14] and row[15]. A row of 10 values gets four empty strings, '0' and two empty
	 * camera fields.
	 */
	private static String[] withCameraCount( String[] row )
	{
		String[] r = new String[CAMERA_COLUMN + 3];
		for ( int i = 0; i < CAMERA_COLUMN; i++ )
		{
			// Missing leading columns become empty strings, not null.
			r[i] = i < row.length ? row[i] : "";
		}
		// Integer division drops an unpaired extra value: 15 values give 1/2 = 0 cameras. Math.max
		// keeps a short row from going negative; for 10 values, (10-14)/2 = -2 becomes 0.
		int cameras = Math.max( 0, ( row.length - CAMERA_COLUMN ) / 2 );
		r[CAMERA_COLUMN] = Integer.toString( cameras );
		r[CAMERA_COLUMN + 1] = cameras > 0 ? row[CAMERA_COLUMN] : "";
		r[CAMERA_COLUMN + 2] = cameras > 0 ? row[CAMERA_COLUMN + 1] : "";
		return r;
	}

	/**
	 * The true flag makes sorting remote. Clicking a sortable column reloads through
	 * DistressEventProxy with that field and direction, so the server orders the rows.
	 */
	private final Store store = new Store( new DistressEventProxy(), new ArrayReader( recordDef ), true );
	private final TextField recipient = new TextField();
	private final TextField comment = new TextField();
	// id of the selected event, null when none is selected
	private String selectedId = null;

	public DistressEventGrid()
	{
		ColumnConfig type = new ColumnConfig( Util.getConstants().distressGrid_ColType(), "type_field", 90, true, new Renderer()
		{
			public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
			{
				// The raw type also picks the cell's CSS class; type 2, for example, gets
				// distress-type-2 and the man down text.
				cellMetadata.setCssClass( "distress-type-" + value );
				return typeText( String.valueOf( value ) );
			}
		} );
		ColumnConfig state = new ColumnConfig( Util.getConstants().distressGrid_ColState(), "state_field", 80, true, new Renderer()
		{
			public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
			{
				// Same scheme for the state: state 8 gets distress-state-8 and the closed text.
				cellMetadata.setCssClass( "distress-state-" + value );
				return stateText( String.valueOf( value ) );
			}
		} );
		ColumnConfig[] columns = new ColumnConfig[] {
				new ColumnConfig( Util.getConstants().distressGrid_ColId(), "id_field", 40, true ),
				type,
				state,
				new ColumnConfig( Util.getConstants().distressGrid_ColSender(), "sender_field", 120, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColCallno(), "callno_field", 80, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColLocation(), "location_field", 160, true ),
				new ColumnConfig( Util.getConstants().distressGrid_ColCreated(), "created_field", 130, true ),
				new ColumnConfig( Util.getConstants().distressGrid_ColUpdated(), "date_field", 130, true ),
				new ColumnConfig( Util.getConstants().distressGrid_ColAssignee(), "assignee_field", 100, true ),
				new ColumnConfig( Util.getConstants().distressGrid_ColInfo(), "info_field", 120, true ) };

		GridPanel grid = new GridPanel( store, new ColumnModel( columns ) );
		grid.setId( "distress-grid" );
		grid.setTitle( Util.getConstants().distressGrid_title() );
		grid.setStripeRows( true );
		grid.setAutoExpandColumn( "location_field" );
		grid.getView().setForceFit( true );
		// Single-row selection, so selectedId names at most one event.
		grid.setSelectionModel( new RowSelectionModel( true ) );
		grid.getSelectionModel().addListener( new RowSelectionListenerAdapter()
		{
			public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
			{
				// Kept as the record's id string; the state buttons parse it back to an int.
				selectedId = record.getAsString( "id_field" );
				// The id is kept even when no detail listener is set; only the detail update is
				// skipped.
				if ( detailListener != null )
				{
					detailListener.updateDetailView( detailOf( record ) );
				}
			}

			public void onRowDeselect( RowSelectionModel sm, int rowIndex, Record record )
			{
				// Compares ids, so deselecting some other row leaves the current selection in
				// place.
				if ( selectedId != null && selectedId.equals( record.getAsString( "id_field" ) ) )
				{
					selectedId = null;
				}
			}
		} );

		Toolbar actions = new Toolbar();
		// The state codes match STATES: 2 assigns, 4 forwards, 8 closes.
		addStateButton( actions, "distress-assign", Util.getConstants().distressGrid_buttonAssign(), 2 );
		actions.addText( Util.getConstants().distressGrid_lblRecipient() );
		recipient.setId( "distress-recipient" );
		actions.addField( recipient );
		addStateButton( actions, "distress-forward", Util.getConstants().distressGrid_buttonForward(), 4 );
		addStateButton( actions, "distress-close", Util.getConstants().distressGrid_buttonClose(), 8 );
		actions.addText( Util.getConstants().distressGrid_lblComment() );
		comment.setId( "distress-comment" );
		actions.addField( comment );
		actions.addFill();
		ToolbarButton export = new ToolbarButton( Util.getConstants().distressGrid_buttonExport() );
		export.setId( "distress-export" );
		export.addListener( new ButtonListenerAdapter()
		{
			public void onClick( Button button, EventObject e )
			{
				// Points the current window (_self) at the relative URL distress-log.csv.
				com.google.gwt.user.client.Window.open( "distress-log.csv", "_self", "" );
			}
		} );
		actions.addButton( export );
		grid.setTopToolbar( actions );

		initWidget( grid );
		// The first load happens at construction. Registering afterwards makes each later distress
		// notice reload the list through updateDistressEvent.
		store.load();
		Portal.eventDispatcher.addDistressEventListener( this );
	}

	// a button that gives the selected event the state, assigned to the user; forwarded to the recipient
	private void addStateButton( Toolbar actions, String id, String text, final int state )
	{
		ToolbarButton b = new ToolbarButton( text );
		b.setId( id );
		b.addListener( new ButtonListenerAdapter()
		{
			public void onClick( Button button, EventObject e )
			{
				// Without a selected event, a click does nothing.
				if ( selectedId == null )
				{
					return;
				}
				DistressEventSetParams p = new DistressEventSetParams();
				p.setId( Integer.parseInt( selectedId ) );
				p.setState( state );
				// Every state change, forwarding and closing included, names the logged-in user as
				// assignee.
				p.setAsignee( Portal.loggedInUser.getUser() );
				// The recipient box is read only when forwarding (4); assigning and closing send
				// an empty recipient.
				p.setRecipient( state == 4 ? recipient.getValueAsString() : "" );
				p.setComment( comment.getValueAsString() );
				// The callback adds no handling of its own; the list changes only when the
				// dispatcher reports the change through updateDistressEvent.
				LocatingServiceHelper.setDistressEventState( p, new RpcCallbackAdapter<Boolean>() );
				// The comment box is emptied as soon as the request is sent, before the server
				// answers; the recipient box keeps its text.
				comment.setValue( "" );
			}
		} );
		actions.addButton( b );
	}

	private static DistressEventDetailInfo detailOf( Record record )
	{
		DistressEventDetailInfo info = new DistressEventDetailInfo();
		info.id = record.getAsString( "id_field" );
		info.location = record.getAsString( "location_field" );
		info.mac = record.getAsString( "rfp_field" );
		Integer bt = record.getAsInteger( "bt_field" );
		// A null value counts as 0, which the detail view reads as no beacon.
		info.btState = bt == null ? 0 : bt;
		Integer cameras = record.getAsInteger( "camera_count" );
		// A null count becomes 0 cameras, the same as a row with no camera pairs.
		info.cameraNumber = cameras == null ? 0 : cameras;
		info.cameraId = record.getAsString( "camera_id" );
		info.cameraName = record.getAsString( "camera_name" );
		return info;
	}

	// text of a distress event type: 1 SOS, 2 man down, 4 other alarm
	private static String typeText( String type )
	{
		if ( "1".equals( type ) )
			return Util.getConstants().distressType_SOS();
		if ( "2".equals( type ) )
			return Util.getConstants().distressType_ManDown();
		if ( "4".equals( type ) )
			return Util.getConstants().distressType_Alarm();
		// Unknown codes show their raw value.
		return type;
	}

	// text of a distress event state: 1 open, 2 assigned, 4 forwarded, 8 closed, 16 escalated
	public static String stateText( String state )
	{
		if ( "1".equals( state ) )
			return Util.getConstants().distressState_Open();
		if ( "2".equals( state ) )
			return Util.getConstants().distressState_Assigned();
		if ( "4".equals( state ) )
			return Util.getConstants().distressState_Forwarded();
		if ( "8".equals( state ) )
			return Util.getConstants().distressState_Closed();
		if ( "16".equals( state ) )
			return Util.getConstants().distressState_Escalated();
		// Unknown states show their raw value, so a new code still appears as its number.
		return state;
	}

	@Override
	public void activate()
	{
		// Each activation starts with an empty detail view and no selection, then reads the list
		// again.
		if ( detailListener != null )
		{
			detailListener.updateDetailView( null );
		}
		selectedId = null;
		store.reload();
	}

	/**
	 * A distress event came in or changed: the list is read again.
	 */
	public void updateDistressEvent()
	{
		// the reload drops the selection
		selectedId = null;
		store.reload();
	}
}
