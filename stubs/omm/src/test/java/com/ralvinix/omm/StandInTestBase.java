package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fresh stand-in on a free loopback port for each test, and logins to it.
 */
abstract class StandInTestBase
{
	@TempDir
	File dir;
	OmmStandIn omm;

	@BeforeEach
	void startStandIn() throws Exception
	{
		omm = OmmStandIn.start(0, dir);
	}

	@AfterEach
	void stopStandIn()
	{
		omm.stop();
	}

	/**
	 * A link that is not started yet; its management events go to events.
	 */
	OmiManagement link(String user, String password, BlockingQueue<OmiManagementEventEnum> events)
	{
		OmiManagement m = new OmiManagement("127.0.0.1", user, password, false, false, omm.getPort());
		m.registerManagementEventListener(events::add);
		return m;
	}

	/**
	 * Starts the link and waits for the event that ends the login.
	 */
	static OmiManagementEventEnum start(OmiManagement m, BlockingQueue<OmiManagementEventEnum> events) throws InterruptedException
	{
		m.startOMI();
		return events.poll(10, TimeUnit.SECONDS);
	}

	/**
	 * A started link of omm/omm, logged in.
	 */
	OmiManagement loginAdmin() throws InterruptedException
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = link("omm", "omm", events);
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, start(m, events));
		return m;
	}

	static <T> T next(BlockingQueue<T> q) throws InterruptedException
	{
		T t = q.poll(10, TimeUnit.SECONDS);
		assertNotNull(t, "nothing arrived");
		return t;
	}

	/**
	 * Takes the notifications (text "DNE id") up to the one expected.
	 */
	static void await(BlockingQueue<String> q, String expected) throws InterruptedException
	{
		while (!next(q).equals(expected))
		{
			// an earlier notification
		}
	}
}
