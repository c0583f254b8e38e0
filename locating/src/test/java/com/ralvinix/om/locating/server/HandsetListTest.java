/*
 * Checks the handset list and location history kept by LocHSQLDB. It covers a handset built from
 * the OmmStandIn's user and device records, handsets added directly, sorting and paging in
 * getPPList, and locations from calls, handovers and position history. Setup waits for RFP 1 and
 * handset 1 to be read from the OMM before adding handsets 3, 5, 7 and 9.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.OmiMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HandsetListTest {
	@TempDir
	static File dir;
	static LocHSQLDB db;

	@BeforeAll
	static void start() throws Exception {
		TestServer.start(dir);
		// RFP 1 of the stand-in's records
		TestServer.waitFor("the RFP read from the OMM", () -> LocRfpDataHandler.getPosition(1) != null);
		db = new LocHSQLDB();
		// a user with a device in the OMM becomes handset 1
		OmiMessage user = new OmiMessage("user");
		user.addAttrib("num", "2000");
		user.addAttrib("name", "Olga");
		user.addAttrib("locatable", true);
		user.addAttrib("ppn", 1);
		user.addAttrib("relType", "Fixed");
		int uid = TestServer.omm.getStore().create("PPUser", user).getAttribValInt("uid");
		OmiMessage pp = new OmiMessage("pp");
		pp.addAttrib("ppn", 1);
		pp.addAttrib("uid", uid);
		pp.addAttrib("relType", "Fixed");
		TestServer.omm.getStore().create("PPDev", pp);
		// Handset 1 exists only after the service has read the PPUser and PPDev records, so the
		// test polls getPpInfo.
		TestServer.waitFor("the handset of the OMM", () -> db.getPpInfo(1) != null && "Olga".equals(db.getPpInfo(1).userName));
		addHandset(3, "Alice", "2001", 1);
		addHandset(5, "Carl", "2003", 1);
		addHandset(7, "Bob", "2002", 1);
		addHandset(9, "Dan", "2004", 0);
	}

	@AfterAll
	static void stop() throws Exception {
		TestServer.stop();
	}

	/**
	 * The last argument of the second setPPData call makes the handset locatable (1) or not (0),
	 * as Dan shows in the list test.
	 */
	static void addHandset(int ppn, String name, String number, int locatable) {
		db.setPPData(ppn, ppn, -1, 1);
		db.setPPData(ppn, ppn, number, name, "", "", false, locatable);
	}

	/**
	 * Collects field col of every row; col 1 gives the names, and col 0 gives the ppns as strings.
	 */
	static String[] column(ArrayList<String[]> rows, int col) {
		String[] c = new String[rows.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = rows.get(i)[col];
		}
		return c;
	}

	/**
	 * The second page, from ppn 3, holds only 5 and 7. Olga (1) comes before it, and Dan (9) is
	 * not locatable.
	 */
	@Test
	void locatableHandsetsListedSortedAndPaged() {
		// Dan is not locatable and the list shows only locatable handsets
		assertArrayEquals(new String[] { "Olga", "Carl", "Bob", "Alice" }, column(db.getPPList(-1, "name_field", "DESC"), 1));
		// the next page starts after the last ppn shown
		assertArrayEquals(new String[] { "5", "7" }, column(db.getPPList(3, null, null), 0));
	}

	@Test
	void locationStoredButPositionNotShownWithoutLicence() {
		// Stores a call at RFP 1 for handset 7 with no position history. Fields 0 and 3 of the
		// history row are the RFP name and the event text.
		db.setPPLocData(7, "Call at RFP 1", 1, null, null);
		ArrayList<String[]> history = db.getPPLocationHistoryList("7");
		assertEquals(1, history.size());
		assertArrayEquals(new String[] { "RFP 1", "0030421B0001" }, new String[] { history.get(0)[0], history.get(0)[1] });
		assertEquals("Call at RFP 1", history.get(0)[3]);
		// the stand-in reports no licence: the list shows no position and no date
		String[] bob = db.getPPList(5, null, null).get(0);
		assertEquals("n/a", bob[6]);
		assertEquals("-", bob[4]);
	}

	@Test
	void handoverReportedByTheOmmIsStored() throws Exception {
		OmiMessage handover = new OmiMessage(OmiMessage.elemIds.EventPPTransaction);
		handover.addAttrib("ppn", 1);
		handover.addAttrib("rfp", 1);
		handover.addAttrib("type", "HANDOVER");
		TestServer.omm.sendEvent(handover);
		// The OMM event is handled asynchronously, so the test polls until handset 1 has a history
		// entry.
		TestServer.waitFor("the handover", () -> !db.getPPLocationHistoryList("1").isEmpty());
		String[] entry = db.getPPLocationHistoryList("1").get(0);
		assertEquals("RFP 1", entry[0]);
		assertEquals("Handover to RFP 1", entry[3]);
	}

	@Test
	void positionHistoryFromTheOmmIsStored() {
		ArrayList<LocHistory> history = new ArrayList<LocHistory>();
		history.add(new LocHistory(1, 4711, new Date(System.currentTimeMillis() - 60000)));
		// One call plus one history record: the call comes first, then the history entry, which is
		// a minute older.
		db.setPPLocData(3, "Call at RFP 1", 1, history, null);
		ArrayList<String[]> list = db.getPPLocationHistoryList("3");
		assertEquals(2, list.size());
		assertEquals("Call at RFP 1", list.get(0)[3]);
		assertEquals("PPHistoryEvent", list.get(1)[3]);
	}
}
