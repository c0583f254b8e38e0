package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.AlarmTriggerHandler.AlarmTrigger;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * AlarmTriggerHandler against the stand-in, with the calls of the alarm trigger screen.
 */
class AlarmTriggerHandlerTest extends StandInTestBase
{
	@Test
	void triggerCreatedChangedAndDeleted() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		AlarmTriggerHandler h = handler(link -> {
			AlarmTriggerHandler a = new AlarmTriggerHandler(link);
			a.registerDataNotificationListener(new AlarmTriggerHandler.AlarmTriggerCnfDataNotificationInterface()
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
			return a;
		}, data, "DATA_BULK_READY -1");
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
}
