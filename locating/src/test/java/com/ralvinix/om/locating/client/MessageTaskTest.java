/*
 * Exercises the client's message-task logic without a browser. A GWTBridge installed before all
 * tests answers GWT.create, and the proxy service it builds records every sendMessage call in the
 * shared sent list. One test builds a task from a form record and two recipient records and checks
 * what was sent. The other checks MsgsHelper's empty-text test and how each confirmation choice
 * maps to confirmation types.
 */
package com.ralvinix.om.locating.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.om.locating.client.beans.MessageTask;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.controls.MsgsHelper;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.core.shared.GWTBridge;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.StringFieldDef;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The client's message rules on the JVM: GWT.create gives the texts (their key), GWT's default
 * locale and a service that records the messages sent.
 */
class MessageTaskTest
{
	/**
	 * Shared by all tests and never cleared, so the size check in the send test holds only while
	 * that is the only test that sends.
	 */
	static final List<MsgSendParams> sent = new ArrayList<MsgSendParams>();

	@BeforeAll
	@SuppressWarnings( "unchecked" )
	static void bridge()
	{
		GWT.setBridge( new GWTBridge()
		{
			public <T> T create( Class<?> c )
			{
				// Concrete classes are built with their no-argument constructor; interfaces get a
				// proxy below.
				if ( !c.isInterface() )
				{
					// GWT's locale classes: their defaults
					try
					{
						return (T) c.getDeclaredConstructor().newInstance();
					}
					catch ( ReflectiveOperationException e )
					{
						throw new IllegalStateException( e );
					}
				}
				// LocatingService is answered with a proxy of its async interface, the type GWT
				// client code calls the service through; other interfaces are proxied as
				// themselves.
				Class<?> type = c == LocatingService.class ? LocatingServiceAsync.class : c;
				return (T) Proxy.newProxyInstance( type.getClassLoader(), new Class<?>[] { type }, ( proxy, method, args ) -> {
					if ( method.getName().equals( "sendMessage" ) )
					{
						MsgSendParams p = (MsgSendParams) args[0];
						// a copy: the task fills the same params for every recipient
						MsgSendParams copy = new MsgSendParams( p.getName(), p.getCallno(), p.getMsg(), p.getPrio() );
						copy.setConfTypes( p.getConfTypes() );
						sent.add( copy );
						return null;
					}
					// Any other method returning String gives back its own name, so message texts
					// come out as their key; other methods return null.
					return method.getReturnType() == String.class ? method.getName() : null;
				} );
			}

			public String getVersion()
			{
				return "test";
			}

			public boolean isClient()
			{
				return false;
			}

			public void log( String message, Throwable e )
			{
			}
		} );
	}

	@AfterAll
	static void unbridge()
	{
		// Removes the bridge so test classes run later don't get these proxies.
		GWT.setBridge( null );
	}

	static Record recipient( String name, String callno )
	{
		// Builds a one-row record of name and call number, in the shape createTask takes for each
		// recipient.
		return new RecordDef( new FieldDef[] { new StringFieldDef( "name_field" ), new StringFieldDef( "callno_field" ) } )
				.createRecord( new Object[] { name, callno } );
	}

	@Test
	void taskSendsOneMessageOfTheFormToEachRecipient()
	{
		Record form = MessageTask.getEmptyRecord();
		form.set( "task-name", "Fire drill" );
		form.set( "task-priority", "2" );
		form.set( "task-confirmation", Integer.toString( MsgsHelper.CONFIRM_ACCEPT ) );
		form.set( "message_text_field", "Meet at the lobby" );
		// The sends happen inside createTask: by the next line both messages have already passed
		// through the proxy.
		MessageTask task = MessageTask.createTask( null, form, new Record[] { recipient( "Olga", "2000" ), recipient( "Bob", "2002" ) } );

		assertEquals( 2, sent.size() );
		// The priority text "2" from the form arrives as the number 2.
		assertEquals( "name=\"Olga\"; callno=\"2000\"; msg=\"Meet at the lobby\"; prio=2", sent.get( 0 ).toString() );
		// CONFIRM_ACCEPT becomes confirmation types {2, 3}, checked here on the second recipient's
		// message.
		assertArrayEquals( new int[] { 2, 3 }, sent.get( 1 ).getConfTypes() );
		task.removeEventListener();
	}

	@Test
	void messageNeedsTextAndConfirmationsFollowTheChoice()
	{
		// Whitespace alone, such as a space and a tab, counts as empty text.
		assertTrue( MsgsHelper.isEmptyText( " \t" ) );
		assertFalse( MsgsHelper.isEmptyText( "x" ) );
		// CONFIRM_READ maps to types {0, 1}; CONFIRM_NONE maps to an empty array, so nothing is
		// asked of the handset.
		assertArrayEquals( new int[] { 0, 1 }, MsgsHelper.getMessageConfirmType( MsgsHelper.CONFIRM_READ ) );
		assertArrayEquals( new int[0], MsgsHelper.getMessageConfirmType( MsgsHelper.CONFIRM_NONE ) );
	}
}
