package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded.DigitTreatment;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * DigitTreatmentHandlerExpanded against the stand-in, with the calls of the digit treatment
 * screen.
 */
class DigitTreatmentHandlerExpandedTest extends StandInTestBase
{
	@Test
	void entryForAllSitesCreatedAndRead() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link("omm", "omm", events);
		DigitTreatmentHandlerExpanded h = new DigitTreatmentHandlerExpanded(m);
		DigitTreatmentHandlerExpanded.setStrAllSites("All");
		h.registerDataNotificationListener(new DigitTreatmentHandlerExpanded.DigitTreatmentDataNotificationInterface()
		{
			public void processDataNotification(int id, DataNotificationEnum dne)
			{
				data.add(dne + " " + id);
			}

			public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
			{
				data.add("error " + msg.getAttribVal("errCode"));
			}
		});
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, start(m, events));
		await(data, "DATA_BULK_READY -1");

		DigitTreatment d = new DigitTreatment();
		d.extPattern = "0049";
		d.intPattern = "0";
		d.direction = DigitTreatmentHandlerExpanded.DirectionType.incoming;
		d.sites = DigitTreatmentHandlerExpanded.getStrAllSites();
		h.sendCreateDigitTreatment(d);
		await(data, "NEW_DATA 1");
		assertEquals("all", omm.getStore().getRecord("DigitTreatment", 1).getAttribVal("sites"));
		DigitTreatment r = h.getDigitTreatmentByDigitTreatmentId(1);
		assertEquals("All", r.sites);
		assertEquals(DigitTreatmentHandlerExpanded.DirectionType.incoming, r.direction);
	}
}
