/*
 * Feeds RFP summary answers and events to a handler and checks what its listener receives:
 * counters from a successful answer, nothing for an event that changes no value, and the answer
 * itself on the error path.
 */
package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RfpSummaryHandlerTest
{
	private final ArrayList<RfpSummaryHandler.RfpSummaryClass> summaries = new ArrayList<>();
	private OmiMessage error = null;

	private RfpSummaryHandler handler()
	{
		// Each call builds a fresh handler with the listener attached and the link reported ready,
		// after which one zeroed summary has already been notified.
		RfpSummaryHandler h = new RfpSummaryHandler(new OmiManagement("127.0.0.1", "u", "p", false, false));
		h.registerRfpSummaryNotificationListener(new RfpSummaryHandler.RfpSummaryNotificationInterface()
		{
			public void processRfpSummaryNotification(RfpSummaryHandler.RfpSummaryClass summary)
			{
				summaries.add(summary);
			}

			public void processRfpSummaryErrorNotification(OmiMessage omiMsg)
			{
				error = omiMsg;
			}
		});
		h.processManagementEvent(OmiManagementEventEnum.LINK_READY);
		return h;
	}

	@Test
	void summaryMessageToCounters()
	{
		RfpSummaryHandler h = handler();
		// The DECTactiveRFPs attribute is expected to land in the nDECTRunning counter.
		h.processOmiMessage(OmiMessage.convertXmlString("<GetRFPSummaryResp seq=\"1\" nRFPs=\"5\" nConnected=\"3\" DECTactiveRFPs=\"2\"/>"));
		assertEquals(2, summaries.size(), "zeroed summary on the link, then the answer");
		RfpSummaryHandler.RfpSummaryClass s = summaries.get(1);
		assertEquals(5, s.nRFPs);
		assertEquals(3, s.nConnected);
		assertEquals(2, s.nDECTRunning);
		// an event that changes nothing notifies nobody
		h.processOmiMessage(OmiMessage.convertXmlString("<EventRFPSummary nRFPs=\"5\"/>"));
		assertEquals(2, summaries.size());
		assertNull(error);
	}

	@Test
	void errorAnswerToErrorNotification()
	{
		RfpSummaryHandler h = handler();
		// An errCode attribute routes the answer to the error listener and leaves the stored
		// counters at zero, although the answer carries nRFPs 5.
		OmiMessage answer = OmiMessage.convertXmlString("<GetRFPSummaryResp seq=\"1\" errCode=\"EPerm\" nRFPs=\"5\"/>");
		h.processOmiMessage(answer);
		assertSame(answer, error);
		assertEquals(0, h.getRfpSummary().nRFPs);
	}
}
