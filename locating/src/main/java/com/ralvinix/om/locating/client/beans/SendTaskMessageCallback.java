package com.ralvinix.om.locating.client.beans;

import com.ralvinix.om.locating.client.RpcCallbackAdapter;
import com.allen_sauer.gwt.log.client.Log;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

/**
 * Answer to the sending of one message of a task: writes the message's id into the task's row of
 * that recipient, so the row follows the message's state events.
 */
public class SendTaskMessageCallback extends RpcCallbackAdapter<MessageInfo>
{
	private final Store store;

	public SendTaskMessageCallback( Store store )
	{
		this.store = store;
	}

	@Override
	public void OnSuccess( MessageInfo info )
	{
		if ( info == null )
		{
			Log.warn( "The server did not send a message of the task." );
			return;
		}
		for ( Record record : store.query( "callno_field", info.toCallNo ) )
		{
			// the first row of this recipient still without a message
			if ( record.getAsString( "id_field" ).isEmpty() )
			{
				record.set( "id_field", String.valueOf( info.id ) );
				return;
			}
		}
	}
}
