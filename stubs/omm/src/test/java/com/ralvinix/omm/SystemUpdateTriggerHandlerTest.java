package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DownloadModeType;
import com.ralvinix.omilib.OmiMessage.FilesSelectionType;
import com.ralvinix.omilib.OmiMessage.ProvTriggerType;
import com.ralvinix.omilib.SystemUpdateTriggerHandler;
import com.ralvinix.omilib.SystemUpdateTriggerHandler.SystemUpdateTriggerClass;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * SystemUpdateTriggerHandler against the stand-in, with the calls of the event trigger panel.
 */
class SystemUpdateTriggerHandlerTest extends StandInTestBase
{
	@Test
	void triggerSettingsSetAndReadBack() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link("omm", "omm", events);
		SystemUpdateTriggerHandler h = new SystemUpdateTriggerHandler(m);
		h.registerDataNotificationListener(new SystemUpdateTriggerHandler.SystemUpdateTriggerDataNotificationInterface()
		{
			public void processSystemUpdateTriggerDataNotification(DataNotificationEnum dne)
			{
				data.add(dne.name());
			}

			public void processSystemUpdateTriggerErrorNotification(DataNotificationEnum dne, OmiMessage msg)
			{
				data.add("error");
			}
		});
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, start(m, events));
		await(data, "DATA_CHANGED");

		SystemUpdateTriggerClass c = h.getData();
		c.trigger[ProvTriggerType.timer.ordinal()].swUpdate = true;
		c.trigger[ProvTriggerType.timer.ordinal()].retryCount = 3;
		c.trigger[ProvTriggerType.timer.ordinal()].files[FilesSelectionType.userCfg.ordinal()] = DownloadModeType.always;
		h.sendSetRequest(c);
		await(data, "DATA_CHANGED");
		SystemUpdateTriggerClass r = h.getData();
		assertEquals(true, r.trigger[ProvTriggerType.timer.ordinal()].swUpdate);
		assertEquals(3, r.trigger[ProvTriggerType.timer.ordinal()].retryCount);
		assertEquals(DownloadModeType.always, r.trigger[ProvTriggerType.timer.ordinal()].files[FilesSelectionType.userCfg.ordinal()]);
		assertEquals(false, r.trigger[ProvTriggerType.start.ordinal()].swUpdate);
	}
}
