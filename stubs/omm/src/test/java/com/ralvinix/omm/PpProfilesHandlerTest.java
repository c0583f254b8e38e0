package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpProfilesHandler.PpProfileRec;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * PpProfilesHandler against the stand-in, with the calls of the CoA profile screen.
 */
class PpProfilesHandlerTest extends StandInTestBase
{
	@Test
	void profileIsCreatedAndDeletedByEmptyData() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		PpProfilesHandler h = handler(link -> {
			PpProfilesHandler p = new PpProfilesHandler(link);
			p.registerDataNotificationListener(new PpProfilesHandler.PpProfilesDataNotificationInterface()
			{
				public void processDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
				}
			});
			return p;
		}, data, "DATA_BULK_READY -1");
		PpProfileRec p = new PpProfileRec();
		p.id = 3;
		p.name = "Office";
		p.data = "<config/>";
		h.sendSetPpProfile(p);
		await(data, "NEW_DATA 3");
		assertEquals("Office", h.getPpProfilesVector().get(0).name);
		p.data = "";
		h.sendSetPpProfile(p);
		await(data, "DATA_DELETED 3");
		assertEquals(0, h.getDb().getRecordNumber());
	}
}
