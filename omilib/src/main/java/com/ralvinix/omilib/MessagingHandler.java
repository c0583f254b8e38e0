package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.ContentType;
import com.ralvinix.omilib.OmiMessage.FolderType;
import com.ralvinix.omilib.OmiMessage.MessageConfirmType;
import com.ralvinix.omilib.OmiMessage.PriorityType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Sends messages to handsets (SendMessage) and passes the answers, the confirmations and the
 * replies sent to this sender (SendMessageResp, EventMessageConfirmation, EventMessageSend) on to
 * its listeners.
 */
public class MessagingHandler implements OmiMessageInterface
{
	// name of the element holding the message inside SendMessage and EventMessageSend
	public static final String MESSAGE_ELEM = "message";

	/**
	 * One message. Fields left null are not sent; id goes out as seq, so the answer tells which
	 * message it concerns. confirm lists the confirmations the receiver may give.
	 */
	public static class Message
	{
		public int id;
		public boolean alwaysIndirect;
		public int sendTime;
		public Integer ppn;
		public String fromAddr;
		public String fromName;
		public String toAddr;
		public String toName;
		public String callbackAddr;
		public String callbackName;
		public PriorityType priority;
		public FolderType folder;
		public Boolean noReply;
		public Boolean autoDelete;
		public Boolean popUp;
		public String encoding;
		public ContentType contentType;
		public String content;
		public MessageConfirmType[] confirm;
	}

	private OmiHandler omiHandler = null;

	// listener list
	private LinkedList<OmiMessageInterface> listenerList = new LinkedList<OmiMessageInterface>();

	public MessagingHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		elemIds.SendMessageResp.registerDataNotificationListener(this);
		elemIds.EventMessageConfirmation.registerDataNotificationListener(this);
		elemIds.EventMessageSend.registerDataNotificationListener(this);
	}

	public void registerListener(OmiMessageInterface l)
	{
		listenerList.add(l);
	}

	public void SendMessage(Message msg)
	{
		OmiMessage m = new OmiMessage(elemIds.SendMessage);
		m.addAttrib(attribIds.seq.name(), msg.id);
		OmiMessage e = m.addSubElement(MESSAGE_ELEM);
		e.addAttrib("alwaysIndirect", msg.alwaysIndirect);
		e.addAttrib("sendTime", msg.sendTime);
		addAttrib(e, "ppn", msg.ppn);
		addAttrib(e, "fromAddr", msg.fromAddr);
		addAttrib(e, "fromName", msg.fromName);
		addAttrib(e, "toAddr", msg.toAddr);
		addAttrib(e, "toName", msg.toName);
		addAttrib(e, "callbackAddr", msg.callbackAddr);
		addAttrib(e, "callbackName", msg.callbackName);
		addAttrib(e, "priority", msg.priority);
		addAttrib(e, "folder", msg.folder);
		addAttrib(e, "noReply", msg.noReply);
		addAttrib(e, "autoDelete", msg.autoDelete);
		addAttrib(e, "popUp", msg.popUp);
		addAttrib(e, "encoding", msg.encoding);
		addAttrib(e, "contentType", msg.contentType);
		addAttrib(e, "content", msg.content);
		if (msg.confirm != null && msg.confirm.length > 0)
		{
			// the confirmation types as a comma separated list of names
			StringBuilder sb = new StringBuilder();
			for (MessageConfirmType c : msg.confirm)
			{
				if (sb.length() > 0) sb.append(',');
				sb.append(c.name());
			}
			e.addAttrib("confirm", sb.toString());
		}
		omiHandler.sendOmiMessage(m);
	}

	// adds the attribute only when a value is given; enums go by name
	private static void addAttrib(OmiMessage e, String name, Object val)
	{
		if (val == null) return;
		e.addAttrib(name, RecordMsg.text(val));
	}

	/**
	 * Subscribes to the messages that handsets send to an address starting with addrPrefix, the
	 * replies to this sender's messages (EventMessageSend, filtered on toAddr).
	 */
	public void subscribeForMessageReplys(String addrPrefix)
	{
		OmiMessage m = new OmiMessage(elemIds.Subscribe);
		OmiMessage e = m.addSubElement(elemIds.e);
		e.addAttrib(attribIds.cmd.name(), "On");
		e.addAttrib(attribIds.eventType.name(), OmiMessage.EventType.MessageSend.name());
		e.addAttrib("toAddr", addrPrefix);
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Messaging: no listener for " + m.getElemName());
		for (OmiMessageInterface l : new LinkedList<OmiMessageInterface>(listenerList))
		{
			if (l != null) l.processOmiMessage(m);
		}
	}
}
