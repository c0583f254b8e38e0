package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * These classes test omilib through the OMM stand-in.
 * A fresh stand-in on a free loopback port for each test, and logins to it.
 */
abstract class StandInTestBase
{
	@TempDir
	File dir;
	OmmStandIn omm;
	// the link of the last handler() or loginAdmin()
	OmiManagement m;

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
	 * A handler that make builds on a new link of omm/omm (its listeners registered before the
	 * login), returned once the link is ready and, unless ready is null, q got the text ready.
	 */
	<H> H handler(Function<OmiManagement, H> make, BlockingQueue<String> q, String ready) throws InterruptedException
	{
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		m = link("omm", "omm", events);
		H h = make.apply(m);
		assertEquals(OmiManagementEventEnum.RCV_OPEN_RESP, start(m, events));
		while (next(events) != OmiManagementEventEnum.LINK_READY)
		{
			// another event
		}
		if (ready != null) await(q, ready);
		return h;
	}

	/**
	 * A started link of omm/omm, logged in and ready.
	 */
	OmiManagement loginAdmin() throws InterruptedException
	{
		return handler(link -> link, null, null);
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
