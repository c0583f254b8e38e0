package com.ralvinix.om.locating.server;

import java.util.ArrayList;

/**
 * Distress events in the order of the query.
 */
public class LocDistressEventList extends ArrayList<LocDistressEventData> {
	private static final long serialVersionUID = 1L;
}
