/*
 * Tests LocMessageDB sending a text to handset 9 over its own OmiManagement link to the
 * OmmStandIn. It covers the read confirmation coming back, and deletion followed by CSV export of
 * the deleted messages. It also checks that a late confirmation does not bring a deleted message
 * back.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MessageTest {
	@TempDir
	static File dir;
	static LocMessageDB messages;
	static OmiManagement omi;

	@BeforeAll
	static void start() throws Exception {
		TestServer.start(dir);
		LocHSQLDB db = new LocHSQLDB();
		db.setPPData(9, 9, -1, 1);
		db.setPPData(9, 9, "2009", "Eve", "", "", false, 1);
		messages = db.getMessageDB();
		// A separate OMI client used for sending. Setup waits up to ten seconds for LINK_READY and
		// fails otherwise.
		omi = new OmiManagement("127.0.0.1", "omm", "omm", false, true, TestServer.omm.getPort());
		CountDownLatch ready = new CountDownLatch(1);
		omi.registerManagementEventListener(e -> {
			if (e == OmiManagementEventEnum.LINK_READY) {
				ready.countDown();
			}
		});
		omi.startOMI();
		assertTrue(ready.await(10, TimeUnit.SECONDS));
	}

	@AfterAll
	static void stop() throws Exception {
		omi.release();
		TestServer.stop();
	}

	/**
	 * Scans the unfiltered list and returns null when the id is absent, which is how the tests
	 * detect deletion.
	 */
	static LocMessageData find(int id) {
		for (LocMessageData m : messages.getMessageList(null, null, null)) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	@Test
	void messageSentConfirmedExportedWhenDeleted() throws Exception {
		User admin = new User();
		admin.setUser("admin");
		// The last argument, 2, appears as High in the export.
		MsgSendParams p = new MsgSendParams("Eve", "2009", "Come to the lobby", 2);
		p.setConfTypes(new int[] { 0 });
		MessageInfo sent = messages.newMessage(p, admin, omi);
		assertNotNull(sent);
		assertEquals("2009", sent.toCallNo);
		// the stand-in confirms the message as read by the handset (ReadYes)
		TestServer.waitFor("the confirmation", () -> find(sent.id).status == LocMessageStateEnum.READ.getValue());
		assertEquals("Eve", find(sent.id).recieverName);

		messages.delMessage(sent.id);
		// The deleted message leaves the list but is still kept for exportPurgeDeletedMessages,
		// which writes it into a messages-export- file in the data folder.
		assertNull(find(sent.id));
		messages.exportPurgeDeletedMessages();
		File[] exports = new File(LocatingServiceImpl.getDataDir()).listFiles((d, n) -> n.startsWith("messages-export-"));
		assertEquals(1, exports.length);
		String csv = Files.readString(exports[0].toPath());
		// The line holds sender, receiver name, number, text, priority and state, separated by
		// semicolons.
		assertTrue(csv.contains(";admin;;Eve;2009;Come to the lobby;High;Read;"), csv);
	}

	@Test
	void lateConfirmationLeavesDeletedMessageDeleted() throws Exception {
		User admin = new User();
		admin.setUser("admin");
		MsgSendParams p = new MsgSendParams("Eve", "2009", "Call the desk", 1);
		p.setConfTypes(new int[] { 0 });
		MessageInfo sent = messages.newMessage(p, admin, omi);
		TestServer.waitFor("the confirmation", () -> find(sent.id).status == LocMessageStateEnum.READ.getValue());
		messages.delMessage(sent.id);
		// the handset confirms the message once more after the user deleted it
		OmiMessage late = new OmiMessage(OmiMessage.elemIds.EventMessageConfirmation);
		// Addressed as loc: plus the message id, the form by which this confirmation is matched to
		// the message.
		late.addAttrib("toAddr", "loc:" + sent.id);
		late.addAttrib("confirmation", "ReadYes");
		// Fed straight to processOmiMessage, without the OMI link.
		messages.processOmiMessage(late);
		assertNull(find(sent.id));
	}
}
