package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Logins through omilib's OmiManagement against the stand-in on a free loopback port, with the
 * management events delivered on the Swing thread.
 */
class OmmLoginTest
{
	@TempDir
	static File dir;
	static OmmStandIn omm;

	@BeforeAll
	static void start() throws Exception
	{
		omm = OmmStandIn.start(0, dir);
	}

	@AfterAll
	static void stop()
	{
		omm.stop();
	}

	// logs in as omm and collects the management events, with "true" when they came on the Swing thread
	static OmiManagement login(String password, BlockingQueue<String> events)
	{
		OmiManagement m = new OmiManagement("127.0.0.1", "omm", password, true, false, omm.getPort());
		m.registerManagementEventListener(e -> events.add(e + " " + SwingUtilities.isEventDispatchThread()));
		m.startOMI();
		return m;
	}

	@Test
	void goodPasswordOpensTheLink() throws Exception
	{
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		OmiManagement m = login("omm", events);
		assertEquals("RCV_OPEN_RESP true", events.poll(10, TimeUnit.SECONDS));
		assertEquals("LINK_READY true", events.poll(10, TimeUnit.SECONDS));
		assertEquals("stand-in 1.0", m.getOmmVersion());
		assertTrue(m.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP));
		assertFalse(m.getOmmAttribBool(OmiMessage.OpenRespAttribType.EULAConfirm));
		assertFalse(m.isAxiProtocolVersionMismatch());
		assertTrue(Arrays.asList(m.getOmmPermissions()).contains(OmiMessage.PermissionType.AllCnfWrite));
		m.release();
	}
}
