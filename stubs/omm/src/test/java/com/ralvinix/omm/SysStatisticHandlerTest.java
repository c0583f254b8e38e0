package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		h.sendGetSysStatisticOccurrence(OmmActivityLog.LOGINS);
		assertEquals(1, answer(OmiMessage.elemIds.GetSysStatisticOccurrenceResp).getAttribValInt("sum"));
		// seq carries the counter reset, -1 all of them
		h.sendResetSysStatistic(-1);
		assertEquals("-1", answer(OmiMessage.elemIds.ResetSysStatisticResp).getAttribVal("seq"));
		h.sendGetSysStatisticOccurrence(OmmActivityLog.LOGINS);
		assertEquals(0, answer(OmiMessage.elemIds.GetSysStatisticOccurrenceResp).getAttribValInt("sum"));
		m.release();
	}
}
