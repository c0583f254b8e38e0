package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * omilib's link rules against the stand-in: delivery thread, loss of the link, failing
 * listeners.
 */
class OmiManagementLinkTest
{
	@TempDir
	File dir;

	// takes the events up to LINK_READY (the login itself is OmmLoginTest's)
	static <T> void awaitLinkReady(BlockingQueue<T> events) throws InterruptedException
	{
		T e;
		while (!String.valueOf(e = events.poll(10, TimeUnit.SECONDS)).startsWith(OmiManagementEventEnum.LINK_READY.name()))
		{
			assertNotNull(e, "no LINK_READY");
		}
	}

	@Test
	void aLostLinkIsReportedOnTheSwingThread() throws Exception
	{
		OmmStandIn omm = OmmStandIn.start(0, dir);
		BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		OmiManagement m = new OmiManagement("127.0.0.1", "omm", "omm", true, false, omm.getPort());
		m.registerManagementEventListener(e -> events.add(e + " " + SwingUtilities.isEventDispatchThread()));
		m.startOMI();
		awaitLinkReady(events);

		omm.stop();
		assertEquals("LINK_CLOSED true", events.poll(10, TimeUnit.SECONDS));
		assertFalse(m.getOmiLinkState());
	}

	@Test
	void aListenerMeetingAnUnknownValueIsReported() throws Exception
	{
		OmmStandIn omm = OmmStandIn.start(0, dir);
		BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
		OmiManagement m = new OmiManagement("127.0.0.1", "omm", "omm", false, false, omm.getPort());
		m.registerManagementEventListener(events::add);
		OmiMessageInterface failing = msg -> OmiMessage.errorCodes.valueOf("ENoSuchCode");
		OmiMessage.elemIds.PingResp.registerDataNotificationListener(failing);
		try
		{
			m.startOMI();
			awaitLinkReady(events);
			m.getOmiHandler().sendOmiMessage(new OmiMessage(OmiMessage.elemIds.Ping));
			assertEquals(OmiManagementEventEnum.EXCEPTION, events.poll(10, TimeUnit.SECONDS));
			assertEquals(OmiManagement.ExceptionTypeEnum.InvalidEnumConst, m.getExceptionInfo().type);
		}
		finally
		{
			OmiMessage.elemIds.PingResp.deregisterDataNotificationListener(failing);
			m.release();
			omm.stop();
		}
	}

	@Test
	void aLoginRefusedWithAnUnknownCodeIsReportedAsFailed() throws Exception
	{
		// an OMM that answers the Open with an error code omilib does not know
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			BlockingQueue<OmiManagementEventEnum> events = new LinkedBlockingQueue<OmiManagementEventEnum>();
			OmiManagement m = new OmiManagement("127.0.0.1", "omm", "omm", false, false, server.getLocalPort());
			m.registerManagementEventListener(events::add);
			m.startOMI();
			try (Socket s = server.accept())
			{
				new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
				s.getOutputStream().write("<OpenResp seq=\"1\" errCode=\"ENewReason\"/>\n".getBytes(StandardCharsets.UTF_8));
				assertEquals(OmiManagementEventEnum.EXCEPTION, events.poll(10, TimeUnit.SECONDS));
				assertEquals(OmiManagementEventEnum.LOGIN_FAILED, events.poll(10, TimeUnit.SECONDS));
				assertNull(m.getOpenErrorCode());
			}
		}
	}
}
