package com.ralvinix.om.locating.server;

import java.util.Timer;

/**
 * The operator timeout of one distress event: its task and the timer running it.
 */
public class DistressTimer {
	public DistressTimeoutTimer task;
	public Timer timer;
}
