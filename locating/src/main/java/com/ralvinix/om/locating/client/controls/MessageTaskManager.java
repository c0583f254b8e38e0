/*
 * Builds the pocket paging screen once, on the first getViewPanel: a form column and a column of
 * task tiles. The recipient grid is filled from the server's handset list through RecipientProxy,
 * and each activate reloads it. After the screen is built, the user's stored messages are read and
 * become one task appended to tasks. Each valid send inserts a new task at the front. showTasks
 * rebuilds the tile column from tasks in list order. deleteTask drops each task whose tile has
 * been hidden.
 */
package com.ralvinix.om.locating.client.controls;

import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.MainPanel;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.MessageTask;
import com.ralvinix.om.locating.client.beans.MsgDetailInfo;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.UrlParam;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.CheckboxColumnConfig;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.layout.FitLayout;
import com.gwtextux.client.data.GWTProxy;

import java.util.ArrayList;

/**
 * The pocket paging screen: a form (task name, tile colour, priority, confirmation, text) and the
 * handsets to choose recipients from; sending makes a message task, shown as a tile above the
 * earlier ones, that follows the states of its messages.
 */
public class MessageTaskManager extends MainPanel
{
	// style classes of a task tile's title, offered in the form
	private static final String[] TILE_COLORS = { "task-color-blue", "task-color-green", "task-color-orange", "task-color-red" };

	/**
	 * Tasks in tile order, so index 0 is the top tile: send inserts at 0, and the stored-message
	 * task is appended.
	 */
	private final ArrayList<MessageTask> tasks = new ArrayList<MessageTask>();

	/**
	 * ArrayReader maps row columns by position, so the first three columns of a server row become
	 * ppn, name and callno in this order.
	 */
	private final RecordDef recipientDef = new RecordDef( new FieldDef[] {
			new StringFieldDef( "ppn_field" ),
			new StringFieldDef( "name_field" ),
			new StringFieldDef( "callno_field" ) } );

	/**
	 * All handsets of the server's list, by name.
	 */
	private class RecipientProxy extends GWTProxy
	{
		/**
		 * The store's start, limit, sort and dir are ignored: the request is always 0, 0,
		 * name_field, ASC, so paging or sorting the grid has no effect on what is fetched.
		 */
		public void load( int start, int limit, String sort, String dir, final JavaScriptObject o, UrlParam[] baseParams )
		{
			LocatingServiceHelper.getPPList( 0, 0, "name_field", "ASC", new RpcCallbackAdapter<StringItemList>()
			{
				public void OnSuccess( StringItemList result )
				{
					// Hands the rows to the store's reader through the callback object o that the
					// store passed in.
					loadResponse( o, true, result.totalRecords, result.itemList );
				}
			} );
		}
	}

	/**
	 * No load is started here: the grid stays empty until activate calls reload.
	 */
	private final Store recipientStore = new Store( new RecipientProxy(), new ArrayReader( recipientDef ), true );
	/**
	 * These widgets are null until getViewPanel builds the form; send reads them, and showTasks
	 * needs tasksPanel.
	 */
	private GridPanel recipientGrid = null;
	private Panel tasksPanel = null;
	private TextBox taskName = null;
	private ListBox color = null;
	private ListBox priority = null;
	private ListBox confirmation = null;
	private TextArea text = null;

	@Override
	public Panel getViewPanel()
	{
		// built once; later calls return the same panel
		if ( panel == null )
		{
			panel = new Panel( Util.getConstants().msgTaskManager_title() );
			panel.setLayout( new FitLayout() );
			FlowPanel columns = new FlowPanel();
			columns.setStyleName( "msg-manager" );
			columns.add( createForm() );
			tasksPanel = new Panel();
			tasksPanel.setId( "msg-tasks" );
			tasksPanel.setBorder( false );
			tasksPanel.setAutoScroll( true );
			tasksPanel.addStyleName( "msg-manager-tasks" );
			columns.add( tasksPanel );
			panel.add( columns );
			// Runs only on the first build, so the stored task is added once; tasksPanel already
			// exists when the callback calls showTasks.
			loadStoredMessages();
		}
		return panel;
	}

	// the stored messages of the user (of earlier visits) as one task
	private void loadStoredMessages()
	{
		// Row columns used here: 0 is the message id, 3 and 4 the recipient's name and address, 7
		// the state and 8 the date (the same mapping showMessage uses).
		LocatingServiceHelper.getMessageList( new RpcCallbackAdapter<StringItemList>()
		{
			public void OnSuccess( StringItemList result )
			{
				String[][] rows = result.itemList;
				// An empty list makes no stored task and leaves tasks unchanged.
				if ( rows.length == 0 )
				{
					return;
				}
				Record[] recipients = new Record[rows.length];
				String[][] msgs = new String[rows.length][];
				for ( int i = 0; i < rows.length; i++ )
				{
					// A recipient record in recipientDef order, with an empty ppn because the
					// stored row gives only the recipient's name and address.
					recipients[i] = recipientDef.createRecord( new Object[] { "", rows[i][3], rows[i][4] } );
					// the tile shows the time, the date's last part, without AM/PM
					msgs[i] = new String[] { rows[i][0], rows[i][7], rows[i][8].replaceFirst( "\\s*[AP]M$", "" ) };
				}
				// Only the name and the first (blue) colour are set; every other form value stays
				// as getEmptyRecord leaves it.
				Record form = MessageTask.getEmptyRecord();
				form.set( "task-name", Util.getConstants().msgTaskManager_storedTask() );
				form.set( "task-tile-title-color", TILE_COLORS[0] );
				// Appended at the end, so a task sent before this answer arrives stays above the
				// stored one.
				tasks.add( MessageTask.createStoredTask( MessageTaskManager.this, form, recipients, msgs ) );
				showTasks();
			}
		} );
	}

	/**
	 * Shows the stored message of that id in the detail view.
	 */
	public void showMessage( final String id )
	{
		// Reads the whole list again and scans it for the id. Columns 6 and 7 must hold integer
		// text, otherwise parseInt throws inside the callback.
		LocatingServiceHelper.getMessageList( new RpcCallbackAdapter<StringItemList>()
		{
			public void OnSuccess( StringItemList result )
			{
				for ( String[] r : result.itemList )
				{
					// With no detail listener set, nothing is shown. If several rows had the same
					// id, the view would be updated once per row, and the last one would stay.
					if ( r[0].equals( id ) && detailListener != null )
					{
						MsgDetailInfo info = new MsgDetailInfo();
						info.fromName = r[1];
						info.fromAddr = r[2];
						info.recName = r[3];
						info.recAddr = r[4];
						info.msg = r[5];
						info.prio = Integer.parseInt( r[6] );
						info.status = Integer.parseInt( r[7] );
						info.date = r[8];
						detailListener.updateDetailView( info );
					}
				}
			}
		} );
	}

	@Override
	public void activate()
	{
		super.activate();
		// Reloads the recipients on every opening so that handsets changed in the meantime appear.
		recipientStore.reload();
	}

	private Widget createForm()
	{
		FlowPanel form = new FlowPanel();
		form.setStyleName( "msg-manager-form" );

		taskName = new TextBox();
		addRow( form, Util.getConstants().msgTaskManager_lblTaskName(), taskName );

		color = new ListBox();
		String[] colorNames = { Util.getConstants().msgTaskManager_colorBlue(), Util.getConstants().msgTaskManager_colorGreen(),
				Util.getConstants().msgTaskManager_colorOrange(), Util.getConstants().msgTaskManager_colorRed() };
		// colorNames runs parallel to TILE_COLORS (four each): the label is localized, and the
		// item value is the style class that send stores as the tile colour.
		for ( int i = 0; i < TILE_COLORS.length; i++ )
		{
			color.addItem( colorNames[i], TILE_COLORS[i] );
		}
		addRow( form, Util.getConstants().msgTaskManager_lblColor(), color );

		priority = new ListBox();
		// Priorities 0 to 3, with the number as text for the value; index 1 preselects priority 1.
		for ( int p = 0; p <= 3; p++ )
		{
			priority.addItem( Util.getMsgPrioString( p ), Integer.toString( p ) );
		}
		priority.setSelectedIndex( 1 );
		addRow( form, Util.getConstants().msgDetailPanel_Priority(), priority );

		confirmation = new ListBox();
		confirmation.getElement().setId( "msg-confirmation" );
		// The values are the MsgsHelper constants as text ("0", "1", "2"); with no other
		// selection, the first item, no confirmation, is the choice.
		confirmation.addItem( Util.getConstants().msgTaskManager_confirmNone(), Integer.toString( MsgsHelper.CONFIRM_NONE ) );
		confirmation.addItem( Util.getConstants().msgTaskManager_confirmRead(), Integer.toString( MsgsHelper.CONFIRM_READ ) );
		confirmation.addItem( Util.getConstants().msgTaskManager_confirmAccept(), Integer.toString( MsgsHelper.CONFIRM_ACCEPT ) );
		addRow( form, Util.getConstants().msgTaskManager_lblConfirmation(), confirmation );

		text = new TextArea();
		text.getElement().setId( "msg-text" );
		text.setVisibleLines( 4 );
		addRow( form, Util.getConstants().msgDetailPanel_Msg(), text );

		com.google.gwt.user.client.ui.Button send = new com.google.gwt.user.client.ui.Button( Util.getConstants().msgTaskManager_buttonSend(),
				new ClickHandler()
				{
					public void onClick( ClickEvent event )
					{
						send();
					}
				} );
		send.getElement().setId( "msg-send" );
		form.add( send );

		// The checkbox column and the grid share this selection model, so ticking a box selects
		// its row, and send reads these selections.
		RowSelectionModel selection = new RowSelectionModel();
		BaseColumnConfig[] columns = new BaseColumnConfig[] {
				new CheckboxColumnConfig( selection ),
				new ColumnConfig( Util.getConstants().msgsgrid_RecipientNameCol(), "name_field", 140, true ),
				new ColumnConfig( Util.getConstants().ppGrid_ColCallno(), "callno_field", 80, true ) };
		recipientGrid = new GridPanel( recipientStore, new ColumnModel( columns ) );
		recipientGrid.setId( "msg-recipients" );
		recipientGrid.setTitle( Util.getConstants().msgTask_gridRecipients() );
		recipientGrid.setSelectionModel( selection );
		recipientGrid.setAutoExpandColumn( "name_field" );
		recipientGrid.getView().setForceFit( true );
		recipientGrid.addStyleName( "msg-manager-recipients" );
		form.add( recipientGrid );
		return form;
	}

	/**
	 * Adds the label and then the field to the form, in that order, each with its style class.
	 */
	private static void addRow( FlowPanel form, String label, Widget field )
	{
		Label l = new Label( label );
		l.setStyleName( "msg-manager-label" );
		form.add( l );
		field.addStyleName( "msg-manager-field" );
		form.add( field );
	}

	// makes a task of the form's values for the chosen recipients; a text and a recipient are needed
	private void send()
	{
		Record[] recipients = recipientGrid.getSelectionModel().getSelections();
		// Text is checked before recipients: with neither given, only the no-text alert shows. A
		// text of blanks only, such as "   ", counts as empty.
		if ( MsgsHelper.isEmptyText( text.getText() ) )
		{
			CustomWidgets.alertWidget( Util.getConstants().msgTaskManager_title(), Util.getConstants().msgTaskManager_errNoText() ).center();
			return;
		}
		if ( recipients.length == 0 )
		{
			CustomWidgets.alertWidget( Util.getConstants().msgTaskManager_title(), Util.getConstants().msgTaskManager_errNoRecipient() ).center();
			return;
		}
		// The task name is not checked and may be empty; priority and confirmation go in as their
		// list values, such as "1".
		Record form = MessageTask.getEmptyRecord();
		form.set( "task-name", taskName.getText() );
		form.set( "task-tile-title-color", color.getSelectedValue() );
		form.set( "task-priority", priority.getSelectedValue() );
		form.set( "task-confirmation", confirmation.getSelectedValue() );
		form.set( "message_text_field", text.getText() );

		// Inserted at index 0, so the new tile appears above all earlier ones.
		tasks.add( 0, MessageTask.createTask( this, form, recipients ) );
		showTasks();
	}

	// the newest tile first
	private void showTasks()
	{
		// Clears and re-adds every tile; a task that already has a portlet reuses it, and only new
		// tasks are rendered. doLayout then lays out the re-added panels.
		tasksPanel.removeAll();
		for ( MessageTask t : tasks )
		{
			tasksPanel.add( t.getPortlet() == null ? t.render() : t.getPortlet() );
		}
		tasksPanel.doLayout();
	}

	/**
	 * A task's tile was closed: the task is dropped.
	 */
	public void deleteTask()
	{
		// Iterates over a copy because removing from tasks while looping over it would throw
		// ConcurrentModificationException. A task with no portlet yet is kept.
		for ( MessageTask t : new ArrayList<MessageTask>( tasks ) )
		{
			if ( t.getPortlet() != null && !t.getPortlet().isVisible() )
			{
				tasks.remove( t );
				tasksPanel.remove( t.getPortlet() );
			}
		}
	}
}
