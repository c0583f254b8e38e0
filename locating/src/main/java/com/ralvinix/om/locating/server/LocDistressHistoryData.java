package com.ralvinix.om.locating.server;

import java.util.Date;

/**
 * One state of a distress event's history.
 */
public class LocDistressHistoryData {
	public String sender;
	public Date time;
	public Integer type;
	public String assignee;
	public Integer state;
	public String comment;
}
