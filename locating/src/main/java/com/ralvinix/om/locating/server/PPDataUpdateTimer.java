package com.ralvinix.om.locating.server;

import java.util.TimerTask;

/**
 * Runs every minute: handsets whose last position has just become 20 minutes or 2 hours old get
 * their views updated.
 */
public class PPDataUpdateTimer extends TimerTask {
	private final LocHSQLDB db;

	public PPDataUpdateTimer(LocHSQLDB db) {
		this.db = db;
	}

	@Override
	public void run() {
		db.updatePPViewCallback();
	}
}
