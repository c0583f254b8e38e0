package com.ralvinix.om.locating.server;

/**
 * One message of the message list; status holds LocMessageStateEnum bits, ppcaps the receiver's
 * capability bits.
 */
public class LocMessageData {
	public int id;
	public String senderName;
	public String senderAddress;
	public String recieverName;
	public String recieverAddress;
	public String msg;
	public String replyContent;
	public int prio;
	public int status;
	public int ppcaps;
	public String date;
}
