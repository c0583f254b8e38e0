package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.DataNotificationEnum;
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
		SystemUpdateTriggerHandler h = handler(link -> {
			SystemUpdateTriggerHandler t = new SystemUpdateTriggerHandler(link);
			t.registerDataNotificationListener(new SystemUpdateTriggerHandler.SystemUpdateTriggerDataNotificationInterface()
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
			return t;
		}, data, "DATA_CHANGED");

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
