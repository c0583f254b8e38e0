package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded.DigitTreatment;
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
		DigitTreatmentHandlerExpanded h = handler(link -> {
			DigitTreatmentHandlerExpanded t = new DigitTreatmentHandlerExpanded(link);
			DigitTreatmentHandlerExpanded.setStrAllSites("All");
			t.registerDataNotificationListener(new DigitTreatmentHandlerExpanded.DigitTreatmentDataNotificationInterface()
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
			return t;
		}, data, "DATA_BULK_READY -1");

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

	@Test
	void entryForAllSitesStaysAllAfterTheTextChanged() throws Exception
	{
		final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
		DigitTreatmentHandlerExpanded h = handler(link -> {
			DigitTreatmentHandlerExpanded t = new DigitTreatmentHandlerExpanded(link);
			DigitTreatmentHandlerExpanded.setStrAllSites("All");
			t.registerDataNotificationListener(new DigitTreatmentHandlerExpanded.DigitTreatmentDataNotificationInterface()
			{
				public void processDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + msg.getAttribVal("errCode") + " " + msg.getAttribVal("bad"));
				}
			});
			return t;
		}, data, "DATA_BULK_READY -1");

		DigitTreatment d = new DigitTreatment();
		d.extPattern = "0049";
		d.intPattern = "0";
		h.sendCreateDigitTreatment(d);
		await(data, "NEW_DATA 1");
		// its change event
		await(data, "DATA_CHANGED 1");
		// another language: the entry read before still shows the former text
		DigitTreatmentHandlerExpanded.setStrAllSites("Alle");
		DigitTreatment r = h.getDigitTreatmentByDigitTreatmentId(1).clone();
		r.intPattern = "00";
		h.sendSetDigitTreatment(r);
		assertEquals("DATA_CHANGED 1", next(data));
		assertEquals("all", omm.getStore().getRecord("DigitTreatment", 1).getAttribVal("sites"));
		assertEquals("00", omm.getStore().getRecord("DigitTreatment", 1).getAttribVal("internalPattern"));
	}
}
