package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.CorporateDirectoryHandler.CorporateDirectoryRecord;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * CorporateDirectoryHandler against the stand-in, with the calls of the directory screen.
 */
class CorporateDirectoryHandlerTest extends StandInTestBase
{
	@Test
	void entryChangedAndMovedUp() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		CorporateDirectoryHandler h = handler(link -> {
			CorporateDirectoryHandler c = new CorporateDirectoryHandler(link);
			c.registerDataNotificationListener(new CorporateDirectoryHandler.CorporateDirectoryDataNotificationInterface()
			{
				public void processCorporateDirectoryDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processCorporateDirectoryErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + id);
				}
			});
			return c;
		}, data, "DATA_BULK_READY -1");

		CorporateDirectoryRecord r = h.getDirectoryRecordById(0).clone();
		assertEquals(OmiMessage.CorporateDirectoryTypeType.LDAP.getText(), r.type);
		r.active = true;
		r.name = "staff";
		h.sendSetCorporateDirectory(r);
		await(data, "DATA_CHANGED 0");
		assertEquals("staff", h.getDirectoryRecordById(0).name);

		h.requestChangeOrder(0, true);
		// the entries read again after the move
		await(data, "DATA_BULK_READY -1");
		assertEquals(2, h.getDirectoryRecordById(0).order);
		assertEquals(1, h.getDirectoryRecordById(1).order);
	}
}
