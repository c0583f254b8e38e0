package com.ralvinix.om.locating.server;

import java.util.TimerTask;

/**
 * Escalates a distress event no operator took on in time.
 */
public class DistressTimeoutTimer extends TimerTask {
	private final LocDistressDB db;
	private final long distressId;

	public DistressTimeoutTimer(LocDistressDB db, long distressId) {
		this.db = db;
		this.distressId = distressId;
	}

	public int getDistressId() {
		return (int) distressId;
	}

	@Override
	public void run() {
		db.distressOperatorTimeout(distressId);
	}
}
