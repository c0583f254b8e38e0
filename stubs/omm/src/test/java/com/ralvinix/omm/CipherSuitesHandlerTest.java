package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.CipherSuitesHandler;
import com.ralvinix.omilib.CipherSuitesHandler.CipherSuitesClass;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.SecurityLevelSystemType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * CipherSuitesHandler against the stand-in: the error answer names the level it concerns.
 */
class CipherSuitesHandlerTest extends StandInTestBase
{
	@Test
	void missingCipherStringRefusedForItsLevel() throws Exception
	{
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		CipherSuitesHandler h = handler(link -> {
			CipherSuitesHandler cs = new CipherSuitesHandler(link);
			cs.registerDataNotificationListener(new CipherSuitesHandler.CipherSuitesNotificationInterface()
			{
				public void processDataNotification(SecurityLevelSystemType t)
				{
					got.add("data " + t);
				}

				public void processErrorNotification(SecurityLevelSystemType t, OmiMessage msg)
				{
					got.add("error " + t + " " + msg.getAttribVal("errCode") + " " + msg.getAttribVal("bad"));
				}
			});
			return cs;
		}, got, "data " + SecurityLevelSystemType.values()[SecurityLevelSystemType.values().length - 1]);

		CipherSuitesClass c = new CipherSuitesClass();
		c.useDefault = false;
		c.cipherString = "";
		h.setVal(SecurityLevelSystemType.Medium, c);
		assertEquals("error Medium EMissing cipherString", next(got));
	}
}
