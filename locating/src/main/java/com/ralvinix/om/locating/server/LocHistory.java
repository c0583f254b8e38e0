package com.ralvinix.om.locating.server;

import java.util.Date;

/**
 * One entry of a handset's position history: the RFP it was at, the DECT multiframe number that
 * identifies the entry, and the time.
 */
public class LocHistory {
	public int rfpId;
	public int MultiFrameNumber;
	public Date time;

	public LocHistory(int rfpId, int multiFrameNumber, Date time) {
		this.rfpId = rfpId;
		this.MultiFrameNumber = multiFrameNumber;
		this.time = time;
	}
}
