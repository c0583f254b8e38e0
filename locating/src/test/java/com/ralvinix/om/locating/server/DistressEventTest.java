/*
 * Exercises LocDistressDB: events opened by setNewDistressEvent or by alarm events the OmmStandIn
 * sends, state changes with their history, escalation after the operator timeout, and the
 * whitelist of handsets allowed to raise alarms. Setup writes the timeout and whitelist files into
 * the data folder before TestServer.start. It then gives handsets 4 and 5 rows through LocHSQLDB.
 * changeState and states wrap the state change and the history for the tests.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.server.config.MessageDefaultTextConfig;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omm.OmmError;
import com.ralvinix.omm.OmmLink;
import com.ralvinix.omm.OmmStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DistressEventTest {
	@TempDir
	static File dir;
	static LocHSQLDB db;
	static LocDistressDB distress;

	@BeforeAll
	static void start() throws Exception {
		File data = new File(dir, "data");
		data.mkdirs();
		// operator timeout of one second; only handset 2004 may raise alarms
		Files.writeString(new File(data, MessageDefaultTextConfig.FILE_NAME).toPath(), "deOperatorTimeout=1\n");
		Files.writeString(new File(data, "distress-events-whitelist.txt").toPath(), "# allowed\n2004\n");
		TestServer.start(dir);
		db = new LocHSQLDB();
		db.setPPData(4, 4, -1, 1);
		db.setPPData(4, 4, "2004", "Dora", "", "", false, 1);
		// handset 2, located by a beacon in the test of the operator timeout
		db.setPPData(5, 5, -1, 1);
		db.setPPData(5, 5, "2005", "Emil", "", "", false, 1);
		distress = db.getDistressDB();
	}

	@AfterAll
	static void stop() throws Exception {
		TestServer.stop();
	}

	static boolean changeState(long id, int state) throws InterruptedException {
		// the history orders the states by their time (milliseconds)
		Thread.sleep(10);
		DistressEventSetParams p = new DistressEventSetParams();
		p.setId((int) id);
		p.setState(state);
		return distress.eventStateChange(p);
	}

	/**
	 * Lists the history's states in the order getEmergencyHistory returns them, newest first. For
	 * example, open, escalate, assign and close give [8, 2, 16, 1].
	 */
	static ArrayList<Integer> states(long id) {
		ArrayList<Integer> s = new ArrayList<Integer>();
		for (LocDistressHistoryData h : distress.getEmergencyHistory((int) id)) {
			s.add(h.state);
		}
		return s;
	}

	@Test
	void openedEscalatedAssignedClosedWithHistory() throws Exception {
		// Handset 4 is whitelisted, and with a one-second operator timeout an untouched event
		// escalates. waitFor polls up to 100 times, every 100 ms, for state 16 at the head of the
		// history.
		long id = distress.setNewDistressEvent(4, "SOS", null, 77);
		assertEquals(Arrays.asList(1), states(id));
		TestServer.waitFor("escalation", () -> states(id).get(0) == 16);
		assertTrue(changeState(id, 2));
		assertTrue(changeState(id, 8));
		assertEquals(Arrays.asList(8, 2, 16, 1), states(id));
		LocDistressEventHistory history = distress.getEmergencyHistory((int) id);
		// Index 2 is the escalation entry; index 3 is the opening entry, whose sender is the
		// handset user's name.
		assertEquals("distressOperatorTimeout", history.get(2).comment);
		assertEquals("Dora", history.get(3).sender);
	}

	@Test
	void eventTakenOnInTimeIsNotEscalated() throws Exception {
		long id = distress.setNewDistressEvent(4, "MANDOWN", null, 78);
		assertTrue(changeState(id, 2));
		// Waits past the one-second timeout; the event taken on with state 2 keeps only two
		// history entries.
		Thread.sleep(1500);
		assertEquals(Arrays.asList(2, 1), states(id));
	}

	/**
	 * Counts events in states 1, 2, 8 or 16, across all handsets, whose info equals the given
	 * trigger.
	 */
	static int countInfo(String info) {
		int n = 0;
		for (LocDistressEventData e : distress.getStateList("all", new ArrayList<String>(Arrays.asList("1", "2", "8", "16")), null, null)) {
			if (info.equals(e.info)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Both alarms use ppn 4, so only the number decides whether the whitelist lets the event open.
	 */
	static OmiMessage alarm(String num, String trigger) {
		OmiMessage m = new OmiMessage(OmiMessage.elemIds.EventAlarmTrigger);
		m.addAttrib("ppn", 4);
		m.addAttrib("num", num);
		m.addAttrib("triggerId", trigger);
		m.addAttrib("id", 90);
		return m;
	}

	@Test
	void alarmOfTheOmmOpensDistressEventOnlyForAllowedHandsets() throws Exception {
		// the alarms arrive once the service's link is up; the refused one always comes first
		TestServer.waitFor("alarm from the OMM", () -> {
			TestServer.omm.sendEvent(alarm("9999", "FLOOD"));
			TestServer.omm.sendEvent(alarm("2004", "FIRE"));
			return countInfo("FIRE") > 0;
		});
		// Each poll resends both events, so several FIRE events may exist; only the absence of
		// FLOOD is checked exactly.
		assertEquals(0, countInfo("FLOOD"));
	}

	@Test
	void alarmOfHandsetWithoutRowOpensDistressEvent() throws Exception {
		// the event refers to handset id 2, the method's default for a handset without row
		long id = distress.setNewDistressEvent(99, "SOS", null, 80);
		assertNotEquals(-1, id);
		assertEquals(Arrays.asList(1), states(id));
	}

	@Test
	void operatorTimeoutReportsTheBeaconOfTheHandset() throws Exception {
		// the texts the stand-in receives, by sender address
		ConcurrentHashMap<String, String> sent = new ConcurrentHashMap<String, String>();
		// Records the content of every SendMessage request the OmmStandIn serves, keyed by
		// fromAddr; a later send from the same address overwrites the earlier one.
		TestServer.omm.addObserver(new OmmStandIn.Observer() {
			public void served(OmmLink link, OmiMessage req, OmmError err, long nanos) {
				OmiMessage m = req.getSubElement();
				if (req.getElemName().equals("SendMessage") && m != null && m.getAttribVal("content") != null) {
					sent.put(m.getAttribVal("fromAddr"), m.getAttribVal("content"));
				}
			}

			public void eventSent(OmiMessage event) {
			}
		});
		OmiMessage beacon = new OmiMessage("bluetoothBeacon");
		beacon.addAttrib("name", "Lobby");
		beacon.addAttrib("ethAddr", "00:11:22:33:44:55");
		// The OmmStandIn store assigns the beacon id. The service reads the beacon asynchronously,
		// hence the wait on LocBTDataHandler.
		int btId = TestServer.omm.getStore().create("BluetoothBeacon", beacon).getAttribValInt("id");
		TestServer.waitFor("the beacon read from the OMM", () -> "Lobby".equals(LocBTDataHandler.getPosition(btId)));
		// Places handset 5 at this beacon, whose position the timeout message then reports.
		db.setBTLocData(5, btId, "001122334455", -60);
		long id = distress.setNewDistressEvent(5, "SOS", null, 81);
		// The timeout message comes from "Loc:" plus the event id, which tells it apart from other
		// events' messages.
		TestServer.waitFor("the timeout message", () -> sent.containsKey("Loc:" + id));
		assertTrue(sent.get("Loc:" + id).startsWith("sos call Location: Lobby "), sent.get("Loc:" + id));
	}
}
