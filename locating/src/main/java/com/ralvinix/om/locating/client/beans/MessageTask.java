/*
 * Manages one batch of messages sent to several recipients, shown as a grid inside a closable
 * portlet. The constructor turns each recipient record into a row (id, name, call number, status,
 * time) in an in-memory gwt-ext Store, then registers the task with Portal.eventDispatcher.
 * createTask sends one message per recipient, each with a callback that receives this store, while
 * createStoredTask fills ids, states and dates from saved data. updateMsgInfo rewrites rows whose
 * id matches an incoming MsgEvent and marks the task finished once every row's status is 16 or 32.
 * Closing the portlet deregisters the task and deletes its messages on the server.
 */
package com.ralvinix.om.locating.client.beans;

import com.ralvinix.om.locating.client.I18n;
import com.ralvinix.om.locating.client.LocatingEventDispatcher;
import com.ralvinix.om.locating.client.LocatingServiceHelper;
import com.ralvinix.om.locating.client.Portal;
import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.controls.MessageTaskManager;
import com.ralvinix.om.locating.client.controls.MsgsHelper;
import com.ralvinix.om.locating.client.event.MsgEvent;
import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.gwtext.client.core.Function;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.MemoryProxy;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.MessageBox;
import com.gwtext.client.widgets.Tool;
import com.gwtext.client.widgets.grid.CellMetadata;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.Renderer;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtext.client.widgets.layout.FitLayout;
import com.gwtext.client.widgets.portal.Portlet;

import java.util.ArrayList;
import java.util.Date;

/**
 * A task to implement Pocket Paging where the result is seen with a GridPanel
 * 
 * @see LocatingEventDispatcher.MsgEventListener
 */
public class MessageTask implements LocatingEventDispatcher.MsgEventListener
{

    /**
     * Shared by all tasks and used only by getEmptyRecord, which fills its three string fields
     * with blanks.
     */
    private final static RecordDef formRecordDef = new RecordDef(
    new FieldDef[] 
        { 
            new StringFieldDef( "priority_field" ), 
            new StringFieldDef( "confirmation_field" ),
            new StringFieldDef( "message_text_field" ) 
        }
    );

    FieldDef[] fieldDefs = { 
            new StringFieldDef( "name_field" ),
            new StringFieldDef( "callno_field" ) 
            };

    RecordDef recordDef = new RecordDef( fieldDefs );

    /**
     * ArrayReader maps array entries to these fields by position, so the Object[] rows built in
     * the constructor must keep this order: id, name, callno, status, date.
     */
    FieldDef[] msgFieldDefs = { 
            new StringFieldDef( "id_field" ), 
            new StringFieldDef( "name_field" ),
            new StringFieldDef( "callno_field" ), 
            new StringFieldDef( "status_field" ),
            new StringFieldDef( "date_field" ) };

    RecordDef msgRecordDef = new RecordDef( msgFieldDefs );

    private static final I18n constants = Util.getConstants();

    private final String taskName;

    private final String taskCssCls;

    private final Record[] messageRecords = null;

    private ArrayList< Object[] > messagesList = null;

    private Object[][] messagesObjectList = null;

    private Store store = null;

    private GridPanel grid = null;

    private Portlet portlet = null;

    /**
     * Set only by markFinished; render reads it to choose between the completed and the new CSS
     * class.
     */
    private boolean bFinished = false;

    /**
     * Filled on the first render and kept afterwards, so a re-rendered portlet keeps the original
     * start time in its title.
     */
    private Date taskStartDate;

    private Date taskEndDate;

    private MessageTaskManager taskManager;

    /**
     * Class creating a task from user input.
     * 
     * @param taskManager Parent of task object
     * @param ppRecords Pq-Records of recipients
     * @param formProperties Pocket paging properties set by user within form
     */
    private MessageTask( MessageTaskManager taskManager, Record[] ppRecords, Record formProperties )
    {
        // Both values come from the form record; the name is used in every title, and the color
        // string is added as a CSS class in render.
        taskName = formProperties.getAsString( "task-name" );
        taskCssCls = formProperties.getAsString( "task-tile-title-color" );

        messagesList = new ArrayList< Object[] >();
        Date currentDate = new Date();
        this.taskManager = taskManager;

        for ( Record record : ppRecords )
        {
            // Each row starts with an empty id, status "1" and the creation time formatted as
            // HH:mm:ss (for example 14:05:09). All rows share that time because currentDate is
            // taken once before the loop.
            messagesList.add( new Object[]
            { 
                    "", record.getAsString( "name_field" ),
                    record.getAsString( "callno_field" ), String.valueOf( 1 ),
                    DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.HOUR24_MINUTE_SECOND ).format( currentDate ) } );
        }

        messagesObjectList = messagesList.toArray( new Object[][] {} );

        MemoryProxy memProxy = new MemoryProxy( messagesObjectList );
        ArrayReader reader = new ArrayReader( msgRecordDef );
        store = new Store( memProxy, reader );

        // Loading synchronously from the memory proxy makes the records available at once.
        // createStoredTask relies on this, pairing record i with recipient i.
        store.load();

        // The task listens from construction on, before render has created the portlet that
        // markFinished later changes.
        setEventListener();
    }

    /**
     * Creates a new MessageTask object according given parameters
     * 
     * @param taskManager Parent of task object
     * @param formProperties Pocket paging properties set by user within form
     * @param ppRecords Pq-Records of recipients
     * @return newTask MessageTask object
     */
    public static MessageTask createTask( MessageTaskManager taskManager, Record formProperties, Record[] ppRecords )
    {
        Integer priorityField = formProperties.getAsInteger( "task-priority" );
        Integer confirmationField = formProperties.getAsInteger( "task-confirmation" );
        String message = formProperties.getAsString( "message_text_field" );

        MessageTask newTask = new MessageTask( taskManager, ppRecords, formProperties );

        // A single params object is reused, and its fields are overwritten for each recipient
        // before each send.
        MsgSendParams params = new MsgSendParams();

        for ( Record record : ppRecords )
        {
            String recipientName = record.getAsString( "name_field" );
            params.setName( recipientName );

            String recipientCallNo = record.getAsString( "callno_field" );
            params.setCallno( recipientCallNo );

            params.setPrio( priorityField );
            params.setMsg( message );
            params.setConfTypes( MsgsHelper.getMessageConfirmType( confirmationField ) );

            // A separate callback per recipient, all holding the same store this task displays.
            SendTaskMessageCallback listener = new SendTaskMessageCallback( newTask.getStore() );

            LocatingServiceHelper.sendMessage( params, listener );
        }

        return newTask;
    }

    /**
     * Makes a task of stored messages: one row per recipient record, with the message's id,
     * state and date from msgs ({id, state, date} per row).
     */
    public static MessageTask createStoredTask( MessageTaskManager taskManager, Record formProperties, Record[] ppRecords, String[][] msgs )
    {
        MessageTask task = new MessageTask( taskManager, ppRecords, formProperties );
        // Row i of msgs pairs with record i, so msgs needs at least as many rows as there are
        // recipients, each with three entries. For example, {"12","16","x 14:05:09"} fills the
        // first recipient's id, status and date.
        Record[] records = task.getStore().getRecords();
        for ( int i = 0; i < records.length; i++ )
        {
            records[i].set( "id_field", msgs[i][0] );
            records[i].set( "status_field", msgs[i][1] );
            records[i].set( "date_field", msgs[i][2] );
        }
        // Commits the batch of field changes made in the loop above.
        task.getStore().commitChanges();
        return task;
    }

    /**
     * Deletes the task's messages on the server.
     */
    private void deleteMessages()
    {
        // Rows whose id is still empty are skipped, and the rest are parsed as integers. For
        // example, ids "12", "" and "15" produce [12, 15].
        ArrayList< Integer > ids = new ArrayList< Integer >();
        for ( Record record : store.getRecords() )
        {
            if ( !record.getAsString( "id_field" ).isEmpty() )
            {
                ids.add( Integer.valueOf( record.getAsString( "id_field" ) ) );
            }
        }
        // Copies the boxed list into the primitive array that deleteMessages takes.
        int[] idList = new int[ids.size()];
        for ( int i = 0; i < idList.length; i++ )
        {
            idList[i] = ids.get( i );
        }
        LocatingServiceHelper.deleteMessages( idList, new RpcCallbackAdapter< Void >() );
    }

    /**
     * Returns the internal gwtext store
     * 
     * @return store
     */
    private Store getStore()
    {
        return store;
    }

    /**
     * Returns the recipient records
     * 
     * @return the recipients
     */
    public Record[] getPpRecords()
    {
        return messageRecords;
    }

    /**
     * @return an empty Record instance
     */
    public static Record getEmptyRecord()
    {
        return formRecordDef.createRecord( new String[] { "", "", "" } );
    }

    /**
     * Method for building of gui portlet with its grid
     * 
     * @return portlet
     */
    public Portlet render()
    {
        // Each call creates a new portlet and grid and overwrites both fields, so getPortlet
        // returns the most recently rendered one.
        portlet = new Portlet();
        portlet.setLayout( new FitLayout() );
        portlet.setCollapsible( false );

        if ( bFinished )
        {
            portlet.addClass( "message-task-completed" );
        }
        else
        {
            portlet.addClass( "message-task-new" );
        }

        grid = createMsgGrid();
        portlet.add( grid );

        // On confirmation the steps run in this order: hide the portlet, tell the manager to
        // delete the task, stop listening for events, then ask the server to delete the messages.
        Tool close = new Tool( Tool.CLOSE, new Function()
        {

            @Override
            public void execute()
            {
                MessageBox.confirm( Util.getConstants().msgTask_titleCloseWindow(), Util.getConstants().msgTask_textCloseQuestion(),

                new MessageBox.ConfirmCallback()
                {
                    @Override
                    public void execute( String btnID )
                    {
                        // The confirm dialog reports its button id as a string, compared here
                        // without regard to case.
                        if ( btnID.equalsIgnoreCase( "yes" ) )
                        {
                            portlet.hide();
                            taskManager.deleteTask();
                            removeEventListener();
                            deleteMessages();
                        }
                    }
                } );

            }
        } );

        // Finishing from the gear tool only changes the styling and title; the listener stays
        // registered, so later events still update the rows.
        Tool toggle = new Tool( Tool.GEAR, new Function()
        {

            @Override
            public void execute()
            {
                MessageBox.confirm( Util.getConstants().msgTask_titleFinishWindow(), Util.getConstants().msgTask_textFinishQuestion(),

                new MessageBox.ConfirmCallback()
                {
                    @Override
                    public void execute( String btnID )
                    {
                        if ( btnID.equalsIgnoreCase( "yes" ) )
                        {
                            markFinished();
                        }
                    }
                } );

            }
        } );

        Tool[] tools =
        { toggle, close };
        portlet.setTools( tools );

        // Set only on the first render; later renders reuse it.
        if ( taskStartDate == null )
        {
            taskStartDate = new Date();
        }

        portlet.setTitle( taskName + " " + constants.msgTask_thisName() + " "
                + DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM ).format( taskStartDate ) );

        // taskEndDate is set only by markFinished, so a finished task re-renders with a "start /
        // end" title.
        if ( taskEndDate != null )
        {
            portlet.setTitle( portlet.getTitle() + " / "
                    + DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM ).format( taskEndDate ) );
        }

        // Applied last, on top of the new or completed state class.
        portlet.addClass( taskCssCls );

        return portlet;
    }

    /**
     * Getter for the date ColumnConfig; only the last space-separated part of the value is shown
     * @return column configuration
     */
    ColumnConfig getDateColumnConfig()
    {
        // The renderer shows only the last space-separated token of the value. For example, "x
        // 14:05:09" becomes "14:05:09", and a value without spaces is shown unchanged.
        ColumnConfig dateColumnConfig = new ColumnConfig( Util.getConstants().msgTask_colDate(), "date_field", 40, true, new Renderer()
        {
            public String render( Object value, CellMetadata cellMetadata, Record record, int rowIndex, int colNum, Store store )
            {
                String date[] = ((String) value).split( " " );
                return date[date.length - 1];
            }
        }, "date_field" );

        return dateColumnConfig;
    }

    /**
     * Create the message grid
     * 
     * @return the grid panel
     */
    private GridPanel createMsgGrid()
    {
        grid = new GridPanel();

        grid.setStore( store );

        // The grid shows four of the five record fields; id_field stays in the record and is read
        // by the selection listener and deleteMessages.
        ColumnConfig[] columns = new ColumnConfig[] 
            { 
                new ColumnConfig( constants.msgsgrid_RecipientNameCol(), "name_field", 100, true, null, "name_field" ), 
                new ColumnConfig( constants.ppGrid_ColCallno(), "callno_field", 70 ), 
                Util.getStatusColumnConfig( "status_field", 45 ),
                getDateColumnConfig() 
            };

        ColumnModel columnModel = new ColumnModel( columns );

        grid.setColumnModel( columnModel );

        grid.setHeader( false );
        grid.setStripeRows( true );

        // The date column takes up the remaining width, and force-fit scales the other columns to
        // fit the view.
        grid.setAutoExpandColumn( "date_field" );
        grid.setTitle( constants.msgTask_gridRecipients() );

        grid.getView().setAutoFill( true );
        grid.getView().setForceFit( true );

        // a selected message shows in the detail view
        grid.getSelectionModel().addListener( new RowSelectionListenerAdapter()
        {
            public void onRowSelect( RowSelectionModel sm, int rowIndex, Record record )
            {
                // Passes the row's id string to the manager, which is empty for rows that never
                // received an id.
                taskManager.showMessage( record.getAsString( "id_field" ) );
            }
        } );

        return grid;
    }

    /**
     * Adds this task's MsgEventListener to the EventDispatcher
     */
    public void setEventListener()
    {
        Portal.eventDispatcher.addMsgEventListener( this );
    }

    /**
     * removes this task's MsgEventListener from the EventDispatcher
     */
    public void removeEventListener()
    {
        Portal.eventDispatcher.removeMsgEventListener( this );
    }

    /**
     * MsgEventHandler interface
     * 
     * @param me the event containing the received msg info
     */
    @Override
    public void updateMsgInfo( MsgEvent me )
    {
        // Events without a message id are ignored.
        if ( me == null || me.msgId == null )
            return;
        Log.debug( "MessageTask.updateMsgInfo(): me.msgId=" + me.msgId );
        ArrayList< Record > matches = new ArrayList< Record >();
        // A linear scan over all rows that compares id strings exactly; several rows with the same
        // id are all updated.
        for ( Record candidate : store.getRecords() )
        {
            if ( me.msgId.equals( candidate.getAsString( "id_field" ) ) )
            {
                matches.add( candidate );
            }
        }
        Record[] records = matches.toArray( new Record[matches.size()] );
        Log.debug( "MessageTask.updateMsgInfo(): found " + records.length + " matching record" + ( records.length > 1 ? "s" : "" ) );
        if ( records.length > 0 )
        {
            for ( Record record : records )
            {
                // The update time is taken separately for each matching record.
                String d = DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.HOUR24_MINUTE_SECOND ).format( new Date() );
                // Integer.parseInt requires me.status to be numeric; if it is not,
                // NumberFormatException is thrown before any record changes.
                Log.debug( "MessageTask.updateMsgInfo(): updating record for call_no=" + record.getAsString( "callno_field" ) + ", status="
                        + Util.getMsgStatusString( Integer.parseInt( me.status ) ) + ", date=" + d );
                record.beginEdit();

                // for the moment we just use the string field
                record.set( "status_field", me.status );
                record.set( "date_field", d );
                record.endEdit();
            }
            // Commits all edits to the matching rows before the completion check reads the
            // statuses back.
            store.commitChanges();
            // mark as finished once all entries have reached status 16 or 32
            records = store.getRecords();
            // The check covers every row, not only the updated ones. For example, statuses 16, 32
            // and 1 leave the task open, while 16, 32 and 32 complete it.
            boolean completed = true;
            Integer status = null;
            for ( Record record : records )
            {
                status = record.getAsInteger( "status_field" );
                switch ( status )
                {
                    case 16:
                    case 32:
                        break;
                    default:
                        completed = false;
                        break;
                }
            }
            if ( completed )
            {
                // Every later event that still finds all rows complete calls this again, moving
                // taskEndDate to that event's time.
                markFinished();
            }
        }
    }

    /**
     * Mark this task as finished
     */
    private void markFinished()
    {
        // Requires render to have run first, because it changes the portlet's classes and title.
        bFinished = true;
        taskEndDate = new Date();
        portlet.removeClass( "message-task-new" );
        portlet.addClass( "message-task-completed" );
        // The title is rebuilt from scratch rather than appended to, so repeated calls show just
        // one end date.
        portlet.setTitle( taskName + " " + constants.msgTask_thisName() + " "
                + DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM ).format( taskStartDate ) + " / "
                + DateTimeFormat.getFormat( DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM ).format( taskEndDate ) );
    }

    /**
     * Getter for this task's start date
     * @return the date
     */
    public Date getTaskStartDate()
    {
        // Null until the task is first rendered.
        return taskStartDate;
    }

    /**
     * Getter for this task's portlet
     * 
     * @return portlet
     */
    public Portlet getPortlet()
    {
        // Null until render has been called.
        return portlet;
    }

    /**
     * Getter for this task's name
     * @return name
     */
    public String getTaskName()
    {
        return taskName;
    }

}
