package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.EventLogMonitoringHandler.EventLogEntry;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * EventLogMonitoringHandler against the stand-in, which logs refused logins and record changes.
 */
class EventLogMonitoringHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();

	// a login with a wrong password
	void refusedLogin() throws InterruptedException
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement bad = link("omm", "wrong", events);
		assertEquals(OmiManagementEventEnum.LOGIN_FAILED, start(bad, events));
		bad.release();
	}

	@Test
	void entriesLoggedAndCleared() throws Exception
	{
		EventLogMonitoringHandler h = handler(link -> {
			EventLogMonitoringHandler l = new EventLogMonitoringHandler(link);
			l.registerDataNotificationListener((id, dne) -> data.add(dne + " " + id));
			return l;
		}, data, "DATA_DELETED_ALL -1");
		refusedLogin();
		await(data, "NEW_DATA 1");
		EventLogEntry e = h.getEventLogEntryById(1);
		assertEquals(OmiMessage.EventLogEntryLevelType.MinorErr, e.getField(2));
		assertTrue(((String)e.getField(5)).contains("'omm'"));
		// a record created
		ConferenceRoomHandler rooms = new ConferenceRoomHandler(m);
		rooms.sendCreateConferenceRoom(new ConferenceRoomHandler.ConferenceRoom());
		await(data, "NEW_DATA 2");
		assertEquals("ConferenceRoom", h.getEventLogEntryById(2).getField(3));
		h.sendDeleteEventLogBuffer();
		await(data, "DATA_DELETED_ALL -1");
		assertEquals(0, h.getDb().getRecordNumber());
		m.release();
	}

	@Test
	void ppEntriesNameTheRecord() throws Exception
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link("omm", "omm", events);
		EventLogMonitoringHandler h = new EventLogMonitoringHandler(m);
		h.registerDataNotificationListener((id, dne) -> data.add(dne + " " + id));
		start(m, events);
		await(data, "DATA_DELETED_ALL -1");
		new PpDataHandler(m).sendCreatePp(PpDataHandlerTest.newPp("100", ""));
		await(data, "NEW_DATA 1");
		assertEquals("PPUser 1 created", h.getEventLogEntryById(1).getField(5));
	}
}
