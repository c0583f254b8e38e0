package com.ralvinix.om.locating.client.beans;

/**
 * Details of a message: sender and recipient (name and address), date, text, priority, state and
 * state text.
 */
public class MsgDetailInfo extends DetailInfo
{
	public String fromName;
	public String fromAddr;
	public String recName;
	public String recAddr;
	public String date;
	public String msg;
	public int prio;
	public int status;
	public String statusText;
}
