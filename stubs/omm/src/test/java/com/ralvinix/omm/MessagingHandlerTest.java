package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.MessagingHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.EventFilterItems;
import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.MessageConfirmType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * MessagingHandler against the stand-in, as the locating server sends a message.
 */
class MessagingHandlerTest extends StandInTestBase
{
	@Test
	void messageSentAndConfirmed() throws Exception
	{
		OmiManagement m = loginAdmin();
		BlockingQueue<OmiMessage> got = new LinkedBlockingQueue<OmiMessage>();
		MessagingHandler h = new MessagingHandler(m);
		h.registerListener(got::add);
		h.subscribeForMessageReplys("loc:");
		OmiMessage.sendSetEventSubscription(m.getOmiHandler(), EventType.MessageConfirmation, EventFilterItems.ppn, "-1");

		MessagingHandler.Message msg = new MessagingHandler.Message();
		msg.alwaysIndirect = true;
		msg.id = 17;
		msg.fromAddr = "loc:17";
		msg.toAddr = "tel:4202";
		msg.priority = OmiMessage.PriorityType.Normal;
		msg.folder = OmiMessage.FolderType.Inbox;
		msg.contentType = OmiMessage.ContentType.text_plain;
		msg.content = "Meeting at 3";
		msg.confirm = new MessageConfirmType[] { MessageConfirmType.ReadYes, MessageConfirmType.ReadNo };
		msg.noReply = true;
		h.SendMessage(msg);

		OmiMessage resp = next(got);
		assertEquals(OmiMessage.elemIds.SendMessageResp, resp.id);
		assertEquals("17", resp.getAttribVal("seq"));
		assertNull(resp.getAttribVal("errCode"));
		OmiMessage cnf = next(got);
		assertEquals(OmiMessage.elemIds.EventMessageConfirmation, cnf.id);
		assertEquals("loc:17", cnf.getAttribVal("toAddr"));
		assertEquals("ReadYes", cnf.getAttribVal("confirmation"));
	}
}
