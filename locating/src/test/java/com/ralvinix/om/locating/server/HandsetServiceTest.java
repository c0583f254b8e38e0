/*
 * Runs the web application from src/main/webapp in Jetty on a free loopback port. It reaches the
 * OmmStandIn through locating.* system properties. Two handset service pages are checked over
 * HTTP: the menu XML, and the alert that sends a message to the OMM. get asserts status 200 and
 * text/xml before returning the body.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.omm.OmmStandIn;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The web application in Jetty on 127.0.0.1 against the OMM stand-in.
 */
class HandsetServiceTest {
	@TempDir
	static File dir;
	static Server jetty;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		// Set before jetty.start, so the web app finds these values when it starts.
		TestServer.omm = OmmStandIn.start(0, new File(dir, "omm"));
		System.setProperty("locating.dataDir", new File(dir, "data").getPath());
		System.setProperty("locating.ommPort", Integer.toString(TestServer.omm.getPort()));
		System.setProperty("locating.ommUser", "omm");
		System.setProperty("locating.ommPassword", "omm");
		jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Lets the web app load classes from the test classpath first.
		app.setParentLoaderPriority(true);
		jetty.setHandler(app);
		jetty.start();
		// Port 0 picks a free port; the connector reports the one actually bound.
		port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception {
		jetty.stop();
		TestServer.stop();
	}

	static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		assertEquals(200, c.getResponseCode());
		// Drops any charset parameter, so text/xml;charset=UTF-8 compares as text/xml.
		assertEquals("text/xml", c.getContentType().split(";")[0]);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void menuOffersTheAlertOfThisServer() throws Exception {
		String menu = get("/PPService/menu");
		assertTrue(menu.startsWith("<RalvinixIPPhoneTextMenu "), menu);
		// The menu builds the alert link from this server's address and port.
		assertTrue(menu.contains("<URI>http://127.0.0.1:" + port + "/PPService/alert?key=1/selection=442-2</URI>"), menu);
		assertTrue(menu.contains("<Dial>4202</Dial>"), menu);
	}

	@Test
	void alertSendsTheMessageToTheOmm() throws Exception {
		AtomicBoolean answered = new AtomicBoolean(false);
		OmiMessageInterface l = m -> {
			// Only a response with seq 815 and no errCode counts as the OMM's answer to the alert.
			if ("815".equals(m.getAttribVal("seq")) && m.getAttribVal("errCode") == null) {
				answered.set(true);
			}
		};
		OmiMessage.elemIds.SendMessageResp.registerDataNotificationListener(l);
		// asked again until the server's link to the OMM is up
		TestServer.waitFor("the OMM's answer to the alert", () -> {
			try {
				// The alert page answers with an empty body.
				assertEquals("", get("/PPService/alert"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			return answered.get();
		});
		// Deregistered so the listener does not stay on the shared SendMessageResp element.
		OmiMessage.elemIds.SendMessageResp.deregisterDataNotificationListener(l);
	}
}
