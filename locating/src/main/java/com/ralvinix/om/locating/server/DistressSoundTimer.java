package com.ralvinix.om.locating.server;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Reminds the clients of the distress events still open or escalated: every few seconds each
 * such event is published again (the client sounds its alarm); an event in another state is
 * dropped from the list.
 */
public class DistressSoundTimer {
	private static final long PERIOD_MS = 10000;

	private final Logger logger = Logger.getLogger(DistressSoundTimer.class.getName());
	private final LocDistressDB db;
	private final ArrayList<Integer> ids = new ArrayList<Integer>();
	private Timer timer = null;

	public DistressSoundTimer(LocDistressDB db) {
		this.db = db;
	}

	/**
	 * Adds a distress event; the timer starts with the first one.
	 */
	public synchronized void add(int distressId) {
		ids.add(distressId);
		if (timer == null) {
			timer = new Timer("DistressSoundTimer", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					remind();
				}
			}, PERIOD_MS, PERIOD_MS);
		}
	}

	private void remind() {
		ArrayList<Integer> copy;
		synchronized (this) {
			copy = new ArrayList<Integer>(ids);
		}
		for (Integer id : copy) {
			if (!db.newDistressSoundTimeout(id)) {
				logger.debug("distress event " + id + " no longer open");
				synchronized (this) {
					ids.remove(id);
				}
			}
		}
	}
}
