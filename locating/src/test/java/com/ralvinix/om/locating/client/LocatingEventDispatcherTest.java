/*
 * Checks on the JVM how LocatingEventDispatcher turns polled LocatingEvents into listener calls:
 * the link state goes out only when status or server name changes, and new distress events reload
 * the list once per poll. Each test builds its own dispatcher and records the calls in a local
 * list or counter.
 */
package com.ralvinix.om.locating.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.om.locating.client.beans.DistressEventInfo;
import com.ralvinix.om.locating.client.beans.LocatingEvents;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocatingEventDispatcherTest
{
	/**
	 * Builds a poll result with only status and server name set; the other fields stay as the
	 * constructor leaves them.
	 */
	static LocatingEvents events( int status, String serverName )
	{
		LocatingEvents e = new LocatingEvents();
		e.status = status;
		e.serverName = serverName;
		return e;
	}

	@Test
	void linkStateGoesToTheListenersOnlyWhenItChanges()
	{
		LocatingEventDispatcher dispatcher = new LocatingEventDispatcher();
		List<String> told = new ArrayList<String>();
		dispatcher.addStatusEventListener( ( status, serverName ) -> told.add( status + " " + serverName ) );
		dispatcher.dispatch( events( 0, "omm" ) );
		dispatcher.dispatch( events( 0, "omm" ) );
		dispatcher.dispatch( events( 1, "omm" ) );
		// Same status but another server name still counts as a change, so this fourth call is
		// reported.
		dispatcher.dispatch( events( 1, "other" ) );
		assertEquals( List.of( "0 omm", "1 omm", "1 other" ), told );
	}

	@Test
	void distressEventsOfOnePollReloadTheListOnce()
	{
		LocatingEventDispatcher dispatcher = new LocatingEventDispatcher();
		int[] reloads = { 0 };
		dispatcher.addDistressEventListener( () -> reloads[0]++ );
		LocatingEvents e = events( 1, "omm" );
		e.distressEvents = new DistressEventInfo[] { new DistressEventInfo(), new DistressEventInfo() };
		e.newDistressEvent = true;
		dispatcher.dispatch( e );
		// A later poll without new events must not reload again, so the count stays 1 even though
		// the first poll carried two events.
		dispatcher.dispatch( events( 1, "omm" ) );
		assertEquals( 1, reloads[0] );
	}
}
