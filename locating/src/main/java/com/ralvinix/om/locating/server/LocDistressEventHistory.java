package com.ralvinix.om.locating.server;

import java.util.ArrayList;

/**
 * The states of a distress event, newest first.
 */
public class LocDistressEventHistory extends ArrayList<LocDistressHistoryData> {
	private static final long serialVersionUID = 1L;
}
