package com.ralvinix.om.locating.server;

import java.util.ArrayList;
import java.util.Date;

/**
 * One distress event of a list, in its latest state. btState is 1 when the handset was located
 * by a beacon; video_cams alternates camera id and name.
 */
public class LocDistressEventData {
	public Integer distressId;
	public String assignee;
	public String position;
	public int btState;
	public String rfpAddress;
	public Date lastUpdate;
	public Date creationDate;
	public Integer type;
	public String info;
	public String sender;
	public String senderNumber;
	public String recipient;
	public ArrayList<String> video_cams;
	public Integer state;
	public String senderPPCap;
}
