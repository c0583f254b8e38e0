/*
 * Manages application users through a form beside a grid. getViewPanel builds both once and asks
 * the server once for the group names that fill the group list. activate replaces the grid rows
 * with the server's user list. Selecting a row copies its name, phone and group into the form. The
 * add, change and delete buttons send the form's values and then call activate again, whatever the
 * outcome, so the grid shows the server's current list.
 */
package com.ralvinix.om.locating.client.content;

import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.MainPanel;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.controls.CustomWidgets;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.MemoryProxy;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtext.client.widgets.layout.FitLayout;

/**
 * The users of the application (administrators only): their list with group and phone, and a form
 * that adds a user, changes the selected one (password, phone, group) or deletes it.
 */
public class UserPanel extends MainPanel
{
	/**
	 * Three string fields in the order of each row of getUserList: name, group, phone.
	 * createRecord maps a row's values to them by position.
	 */
	private final RecordDef recordDef = new RecordDef( new FieldDef[] {
			new StringFieldDef( "name_field" ),
			new StringFieldDef( "group_field" ),
			new StringFieldDef( "callno_field" ) } );
	/**
	 * Starts empty, and the memory proxy is never loaded; rows come only from store.add in
	 * activate.
	 */
	private final Store store = new Store( new MemoryProxy( new Object[0][] ), new ArrayReader( recordDef ) );
	private final TextBox name = new TextBox();
	private final PasswordTextBox password = new PasswordTextBox();
	private final TextBox telno = new TextBox();
	private final ListBox group = new ListBox();

	@Override
	public Panel getViewPanel()
	{
		// built once; later calls return the same panel
		if ( panel == null )
		{
			panel = new Panel( Util.getConstants().screenManager_Users() );
			panel.setLayout( new FitLayout() );
			FlowPanel columns = new FlowPanel();
			columns.setStyleName( "msg-manager" );
			FlowPanel form = new FlowPanel();
			form.setStyleName( "msg-manager-form" );
			OmmConfigPanel.addRow( form, Util.getConstants().login_user(), name, "user-name" );
			OmmConfigPanel.addRow( form, Util.getConstants().login_password(), password, "user-password" );
			OmmConfigPanel.addRow( form, Util.getConstants().ppGrid_ColCallno(), telno, "user-telno" );
			OmmConfigPanel.addRow( form, Util.getConstants().users_ColGroup(), group, "user-group" );
			addButton( form, Util.getConstants().users_buttonAdd(), "user-add", 0 );
			addButton( form, Util.getConstants().users_buttonChange(), "user-change", 1 );
			addButton( form, Util.getConstants().users_buttonDelete(), "user-delete", 2 );
			columns.add( form );

			ColumnConfig[] cols = new ColumnConfig[] {
					new ColumnConfig( Util.getConstants().login_user(), "name_field", 140, true ),
					new ColumnConfig( Util.getConstants().users_ColGroup(), "group_field", 120, true ),
					new ColumnConfig( Util.getConstants().ppGrid_ColCallno(), "callno_field", 100, true ) };
			GridPanel grid = new GridPanel( store, new ColumnModel( cols ) );
			grid.setId( "user-grid" );
			grid.setStripeRows( true );
			grid.setSelectionModel( new RowSelectionModel( true ) );
			grid.getSelectionModel().addListener( new RowSelectionListenerAdapter()
			{
				public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
				{
					// Only name, phone and group are copied; the password box keeps its current
					// text.
					name.setText( record.getAsString( "name_field" ) );
					telno.setText( record.getAsString( "callno_field" ) );
					// Selects the entry whose value equals the row's group, without stopping at
					// the first match. If no entry matches, the previous selection stays; if names
					// repeat, the last match wins.
					for ( int i = 0; i < group.getItemCount(); i++ )
					{
						if ( group.getValue( i ).equals( record.getAsString( "group_field" ) ) )
						{
							group.setSelectedIndex( i );
						}
					}
				}
			} );
			grid.addStyleName( "msg-manager-tasks" );
			columns.add( grid );
			panel.add( columns );
			// Asked once per built panel, and the list is never cleared, so it holds the groups of
			// that single answer.
			LocatingServiceHelper.getUserGroups( new RpcCallbackAdapter<String[]>()
			{
				public void OnSuccess( String[] groups )
				{
					for ( String g : groups )
					{
						group.addItem( g );
					}
				}
			} );
		}
		return panel;
	}

	// a button of the form: 0 adds, 1 changes, 2 deletes the user of the name field
	private void addButton( FlowPanel form, String text, String id, final int action )
	{
		Button b = new Button( text, new ClickHandler()
		{
			public void onClick( ClickEvent event )
			{
				// One callback shared by all three buttons: false shows the failure box, then
				// activate reloads the list in both cases so the grid matches the server.
				RpcCallbackAdapter<Boolean> done = new RpcCallbackAdapter<Boolean>()
				{
					public void OnSuccess( Boolean ok )
					{
						if ( !ok )
						{
							CustomWidgets.alertWidget( Util.getConstants().screenManager_Users(), Util.getConstants().global_msgFailed() ).center();
						}
						activate();
					}
				};
				// Delete (2) sends only the name as typed. Add (0) and change (1) share saveUser
				// and differ only by its boolean; name and phone are trimmed and the password is
				// sent as typed.
				if ( action == 2 )
				{
					LocatingServiceHelper.deleteUser( name.getText(), done );
				}
				else
				{
					LocatingServiceHelper.saveUser( name.getText().trim(), password.getText(), telno.getText().trim(), group.getSelectedValue(),
							action == 0, done );
				}
			}
		} );
		b.getElement().setId( id );
		form.add( b );
	}

	@Override
	public void activate()
	{
		super.activate();
		LocatingServiceHelper.getUserList( new RpcCallbackAdapter<String[][]>()
		{
			public void OnSuccess( String[][] users )
			{
				// Clears the store before adding, so each activate replaces the rows instead of
				// appending; an empty answer leaves the grid empty.
				store.removeAll();
				for ( String[] u : users )
				{
					store.add( recordDef.createRecord( u ) );
				}
			}
		} );
	}
}
