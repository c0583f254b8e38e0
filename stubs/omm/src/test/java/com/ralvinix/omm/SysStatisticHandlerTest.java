package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SysStatisticHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * SysStatisticHandler against the stand-in, which counts logins, requests and their processing
 * time.
 */
class SysStatisticHandlerTest extends StandInTestBase
{
	final BlockingQueue<OmiMessage> answers = new LinkedBlockingQueue<OmiMessage>();

	// the next answer of that element
	OmiMessage answer(OmiMessage.elemIds id) throws InterruptedException
	{
		OmiMessage a;
		while ((a = next(answers)).id != id)
		{
			// another answer
		}
		return a;
	}

	@Test
	void countersReadAndReset() throws Exception
	{
		OmiManagement m = loginAdmin();
		SysStatisticHandler h = new SysStatisticHandler(m);
		h.registerListener(answers::add);
		h.sendGetSysStatisticConfig();
		OmiMessage config = answer(OmiMessage.elemIds.GetSysStatisticConfigResp);
		assertEquals("Logins", config.getSubElement().getAttribVal("name"));
		assertEquals(OmiMessage.StatisticType.occurrence.name(), config.getSubElement().getAttribVal("type"));
		h.sendGetSysStatisticOccurrence(OmmActivityLog.LOGINS);
		OmiMessage occ = answer(OmiMessage.elemIds.GetSysStatisticOccurrenceResp);
		assertEquals(1, occ.getAttribValInt("sum"));
		assertEquals("1", occ.getAttribVal("counter"));
		h.sendGetSysStatisticMinMaxSummary(OmmActivityLog.PROCESSING_TIME);
		OmiMessage sum = answer(OmiMessage.elemIds.GetSysStatisticMinMaxSummaryResp);
		assertTrue(sum.getAttribValInt("occurrence") >= 3);
		assertTrue(sum.getAttribValInt("min") <= sum.getAttribValInt("max"));
		h.sendGetSysStatisticMinMax(OmmActivityLog.PROCESSING_TIME, OmiMessage.StatisticType.max);
		assertEquals("max", answer(OmiMessage.elemIds.GetSysStatisticMinMaxResp).getAttribVal("type"));
		// seq carries the counter reset, -1 all of them
		h.sendResetSysStatistic(-1);
		assertEquals("-1", answer(OmiMessage.elemIds.ResetSysStatisticResp).getAttribVal("seq"));
		h.sendGetSysStatisticOccurrence(OmmActivityLog.LOGINS);
		assertEquals(0, answer(OmiMessage.elemIds.GetSysStatisticOccurrenceResp).getAttribValInt("sum"));
		m.release();
	}
}
