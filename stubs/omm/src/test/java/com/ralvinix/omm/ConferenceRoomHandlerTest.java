package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.ConferenceRoomHandler.ConferenceRoom;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * ConferenceRoomHandler against the stand-in, with the calls of the conference room screen and
 * the status screen.
 */
class ConferenceRoomHandlerTest extends StandInTestBase
{
	static ConferenceRoom room(String name, String conferenceId)
	{
		ConferenceRoom r = new ConferenceRoom();
		r.name = name;
		r.conferenceId = conferenceId;
		r.sipAuthId = "conf" + conferenceId;
		r.sipPassword = "pw" + conferenceId;
		return r;
	}

	@Test
	void roomCreatedChangedAndDeleted() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		ConferenceRoomHandler h = handler(link -> {
			ConferenceRoomHandler r = new ConferenceRoomHandler(link);
			r.registerDataNotificationListener(new ConferenceRoomHandler.ConferenceRoomDataNotificationInterface()
			{
				public void processConferenceRoomDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processConferenceRoomDataErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
				}
			});
			r.registerDataNotificationListener(new ConferenceRoomHandler.FreeConferenceChannelsDataNotificationInterface()
			{
				public void processFreeConferenceChannelsDataNotification(DataNotificationEnum dne)
				{
					data.add("channels " + dne);
				}

				public void processFreeConferenceChannelsDataErrorNotification(DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("channels error " + dne);
				}
			});
			return r;
		}, data, "DATA_BULK_READY -1");
		await(data, "channels NEW_DATA");
		assertEquals(16, h.getFreeConferenceChannels().totalChannels);
		h.sendCreateConferenceRoom(room("board", "100"));
		await(data, "NEW_DATA 1");
		await(data, "DATA_CHANGED 1");
		ConferenceRoom c = h.getConferenceRoomByTableIdx(0).clone();
		c.fixedSipPort = 5099;
		h.sendSetConferenceRoom(c);
		await(data, "DATA_CHANGED 1");
		assertEquals(5099, h.getConferenceRoomById(1).calculatedSipPort);
		assertEquals("board", h.getConferenceRoomById(1).name);
		h.sendDeleteConferenceRoom(1);
		await(data, "DATA_DELETED 1");
		assertNull(h.getConferenceRoomById(1));
		m.release();
	}
}
