package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.AlarmTriggerHandler.AlarmTrigger;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * AlarmTriggerHandler against the stand-in, with the calls of the alarm trigger screen.
 */
class AlarmTriggerHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
	final BlockingQueue<OmiMessage> errors = new LinkedBlockingQueue<OmiMessage>();

	AlarmTriggerHandler handler() throws InterruptedException
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link("omm", "omm", events);
		AlarmTriggerHandler h = new AlarmTriggerHandler(m);
		h.registerDataNotificationListener(new AlarmTriggerHandler.AlarmTriggerCnfDataNotificationInterface()
		{
			public void processDataNotification(int id, DataNotificationEnum dne)
			{
				data.add(dne + " " + id);
			}

			public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
			{
				data.add("error " + dne + " " + id);
				errors.add(msg);
			}
		});
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, start(m, events));
		await(data, "DATA_BULK_READY -1");
		return h;
	}

	@Test
	void triggerCreatedChangedAndDeleted() throws Exception
	{
		AlarmTriggerHandler h = handler();
		AlarmTrigger t = new AlarmTrigger();
		t.triggerId = "FIRE";
		t.fac = "*71";
		t.num = "110";
		h.sendCreateAlarmTrigger(t);
		await(data, "NEW_DATA 3");
		// the change event of the create
		await(data, "DATA_CHANGED 3");
		AlarmTrigger c = h.getTriggerById(3).clone();
		assertEquals("*71", c.fac);
		c.comment = "kitchen";
		h.sendSetAlarmTrigger(c);
		await(data, "DATA_CHANGED 3");
		assertEquals("kitchen", h.getTriggerById(3).comment);
		h.sendDeleteAlarmTrigger(3);
		await(data, "DATA_DELETED 3");
		assertNull(h.getTriggerById(3));
	}

	@Test
	void sosTriggerStays() throws Exception
	{
		AlarmTriggerHandler h = handler();
		assertEquals("SOS", h.getTriggerByTableIdx(0).triggerId);
		h.sendDeleteAlarmTrigger(h.getTriggerByTableIdx(0).id);
		await(data, "error DATA_DELETED 1");
		assertEquals("EPerm", next(errors).getAttribVal("errCode"));
	}
}
