/*
 * Drives LocatingServiceImpl through its RPC methods as the client would, using a session from
 * TestServer.login. The OmmStandIn is seeded with one handset user and two cameras. Tests cover
 * distress events raised by alarms (their states, history and CSV log), reading and changing the
 * OMM link settings, user administration and its rights, and camera image links. Most tests log in
 * as admin first, because another test may have left a different session current.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.ralvinix.omilib.OmiMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The RPC calls of the client against the service and the OMM stand-in, which knows the handset
 * Olga (2000, may raise alarms) and the cameras Door (enabled, active) and Yard (disabled).
 */
class LocatingServiceTest {
	@TempDir
	static File dir;
	static LocatingServiceImpl service;

	@BeforeAll
	static void start() throws Exception {
		new File(dir, "data").mkdirs();
		// Only number 2000 may raise alarms; the file is written before start so the service loads
		// it.
		Files.writeString(new File(dir, "data/distress-events-whitelist.txt").toPath(), "2000\n");
		TestServer.start(dir);
		service = TestServer.service;
		OmiMessage user = new OmiMessage("user");
		user.addAttrib("num", "2000");
		user.addAttrib("name", "Olga");
		user.addAttrib("locatable", true);
		user.addAttrib("ppn", 1);
		user.addAttrib("relType", "Fixed");
		OmiMessage pp = new OmiMessage("pp");
		pp.addAttrib("ppn", 1);
		pp.addAttrib("uid", TestServer.omm.getStore().create("PPUser", user).getAttribValInt("uid"));
		pp.addAttrib("relType", "Fixed");
		TestServer.omm.getStore().create("PPDev", pp);
		for (String[] c : new String[][] { { "Door", "true" }, { "Yard", "false" } }) {
			OmiMessage v = new OmiMessage("videoDev");
			v.addAttrib("name", c[0]);
			v.addAttrib("enable", c[1]);
			v.addAttrib("state", "active");
			TestServer.omm.getStore().create("VideoDev", v);
		}
		TestServer.login("admin", "OpenMob");
		// Polls until the service lists the handset it read from the OMM.
		TestServer.waitFor("the handset", () -> service.getPPList(0, 0, null, null).itemList.length == 1);
	}

	@AfterAll
	static void stop() throws Exception {
		TestServer.stop();
	}

	// the row of the distress event an alarm of Olga with that trigger raised
	static String[] alarm(String trigger) throws InterruptedException {
		OmiMessage a = new OmiMessage(OmiMessage.elemIds.EventAlarmTrigger);
		a.addAttrib("ppn", 1);
		a.addAttrib("num", "2000");
		a.addAttrib("triggerId", trigger);
		a.addAttrib("id", 7);
		TestServer.omm.sendEvent(a);
		String[][] row = new String[1][];
		// Alarms arrive asynchronously, so the list is polled for a row whose field 6 is the
		// trigger. row is a one-element array because the lambda cannot assign a local variable.
		TestServer.waitFor("the distress event", () -> {
			for (String[] r : service.getDistressEventList(new String[] { "1", "2", "4", "8", "16" }, null, null).itemList) {
				if (r[6].equals(trigger)) {
					row[0] = r;
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	/**
	 * Sets the state with admin as assignee, plus the recipient and comment that the history and
	 * log then show.
	 */
	static boolean setState(String id, int state, String recipient, String comment) throws InterruptedException {
		// the history orders the states by their time (milliseconds)
		Thread.sleep(10);
		DistressEventSetParams p = new DistressEventSetParams();
		p.setId(Integer.parseInt(id));
		p.setState(state);
		p.setAsignee("admin");
		p.setRecipient(recipient);
		p.setComment(comment);
		return service.setDistressEventState(p);
	}

	@Test
	void distressEventAssignedForwardedClosedWithHistoryAndLog() throws Exception {
		TestServer.login("admin", "OpenMob");
		String id = alarm("FIRE")[0];
		assertTrue(setState(id, 2, "", ""));
		assertTrue(setState(id, 4, "bob", "please check"));
		assertTrue(setState(id, 8, "", "done"));
		String[][] h = service.getDistressEventHistory(id);
		// History comes newest first, and field 1 of each row is the state.
		assertEquals(Arrays.asList("8", "4", "2", "1"), Arrays.stream(h).map(r -> r[1]).toList());
		// The forward entry (state 4), second newest, keeps the assignee and the comment.
		assertEquals(Arrays.asList("admin", "please check"), Arrays.asList(h[1][2], h[1][3]));

		// the log, as the servlet sends it to the logged in session
		ByteArrayOutputStream csv = new ByteArrayOutputStream();
		// Collects the servlet's bytes; writes are synchronous, so isReady is always true and the
		// listener is ignored.
		ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				csv.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener l) {
			}
		};
		// The response proxy returns the buffer for getOutputStream and null for every other call.
		// The request is that of the last login, the admin session.
		new DistressLogServlet().doGet(TestServer.request, (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> m.getName().equals("getOutputStream") ? out : null));
		assertTrue(csv.toString().contains(";Olga;"), csv.toString());
		// The forward line shows state 4, then assignee, comment and recipient, and ends with
		// CRLF.
		assertTrue(csv.toString().contains(";FIRE;4;unknown;admin;please check;bob\r\n"), csv.toString());
	}

	@Test
	void distressEventAtAnRfpTheOmmDoesNotKnowIsListed() throws Exception {
		TestServer.login("admin", "OpenMob");
		OmiMessage t = new OmiMessage(OmiMessage.elemIds.EventPPTransaction);
		t.addAttrib("ppn", 1);
		// RFP 99 is in no record of the OmmStandIn.
		t.addAttrib("rfp", 99);
		t.addAttrib("type", "LOCATION_REGISTRATION");
		TestServer.omm.sendEvent(t);
		TestServer.waitFor("the location", () -> service.getPPLocationHistory("1").length > 0);
		// Field 2 of the event row reads unknown instead of an RFP name.
		assertEquals("unknown", alarm("SMOKE")[2]);
	}

	@Test
	void ommSettingsAreShownStoredAndConnectedWith() throws Exception {
		TestServer.login("admin", "OpenMob");
		ConfigData c = service.getOMMConfig();
		// These are the settings TestServer.ommConfig passed to start.
		assertEquals(Arrays.asList("127.0.0.1", TestServer.omm.getPort(), "omm", "omm"),
				Arrays.asList(c.getOmmHost(), c.getOmmPort(), c.getOmmUser(), c.getOmmPassword()));
		c.setOmmPassword("wrong");
		// Storing the settings makes the service reconnect with them, so the wrong password leads
		// to a refused login reported through getEvents.
		assertTrue(service.setOMMConfig(c));
		// login failed (2), then with the right password connected (no licence: 5)
		TestServer.waitFor("the refused login", () -> service.getEvents().status == 2);
		c.setOmmPassword("omm");
		assertTrue(service.setOMMConfig(c));
		TestServer.waitFor("the new link", () -> service.getEvents().status == 5);
		// A fresh LocHSQLDB reads the stored settings, showing they reached the database.
		assertEquals("omm", new LocHSQLDB().getSystemDB().getOMMData().getOmmPassword());
		TestServer.login("admin", "OpenMob");
	}

	@Test
	void administratorAddsAUserWhoLogsInAndIsDeleted() {
		TestServer.login("admin", "OpenMob");
		assertEquals(Arrays.asList("administrators", "users"), Arrays.asList(service.getUserGroups()));
		assertTrue(service.saveUser("dave", "pw", "2003", "users", true));
		// Each user row is name, group, number.
		assertTrue(Arrays.stream(service.getUserList()).anyMatch(r -> Arrays.asList(r).equals(Arrays.asList("dave", "users", "2003"))));
		assertNotNull(TestServer.login("dave", "pw"));
		// a user of the users group administers no users
		assertEquals(0, service.getUserList().length);
		assertFalse(service.deleteUser("dave"));
		TestServer.login("admin", "OpenMob");
		assertTrue(service.deleteUser("dave"));
		// Login returns null once the account is gone.
		assertNull(TestServer.login("dave", "pw"));
	}

	@Test
	void emptyPasswordIsRefusedOnAddAndChange() {
		TestServer.login("admin", "OpenMob");
		// A last argument of true adds a user and false changes an existing one. An empty password
		// is refused both ways, and after the refused change the old password still logs in.
		assertFalse(service.saveUser("erin", "", "2004", "users", true));
		assertTrue(service.saveUser("erin", "pw", "2004", "users", true));
		assertFalse(service.saveUser("erin", "", "2005", "users", false));
		assertNotNull(TestServer.login("erin", "pw"));
	}

	@Test
	void cameraImagesAreTheLinksOfTheOmm() throws Exception {
		TestServer.login("admin", "OpenMob");
		// the list shows the thumb link of the enabled camera, none of the disabled one
		TestServer.waitFor("the thumb links", () -> {
			String[][] rows = service.getCameraDisplayList(0, 10, null, null, null).itemList;
			// Fields 0 and 1 are the camera id and the image link. The enabled camera gets a
			// relative video link; the disabled one gets IMAGE_UNAVAILABLE.
			return rows.length == 2 && rows[0][1].equals("video/" + rows[0][0] + "?type=thumb") && rows[1][1].equals(LocVideoDataHandler.IMAGE_UNAVAILABLE);
		});
		String[][] rows = service.getCameraDisplayList(0, 10, null, null, null).itemList;
		// Drains pending events, so only the camera events for the two requests below are
		// collected.
		service.getEvents();
		service.requestCameraImageUrl(rows[0][0], CameraInfo.ImageType.stream);
		service.requestCameraImageUrl(rows[1][0], CameraInfo.ImageType.stream);
		ArrayList<CameraEvent> events = new ArrayList<CameraEvent>();
		// addAll returns false on an empty batch, which skips the size check. Events still
		// accumulate across polls until two have arrived.
		TestServer.waitFor("the links", () -> events.addAll(Arrays.asList(service.getEvents().cameraEvents)) && events.size() >= 2);
		// The first answer is for the enabled camera: a connected stream link.
		assertEquals(Arrays.asList(rows[0][0], "stream", "video/" + rows[0][0] + "?type=stream", "connected"), Arrays.asList(events.get(0).cameraId,
				events.get(0).imageType.name(), events.get(0).imageUrl, events.get(0).status.name()));
		// The disabled camera's request is answered with image type unavailable and the
		// unavailable image.
		assertEquals(Arrays.asList(rows[1][0], "unavailable", LocVideoDataHandler.IMAGE_UNAVAILABLE), Arrays.asList(events.get(1).cameraId,
				events.get(1).imageType.name(), events.get(1).imageUrl));
	}
}
