package com.ralvinix.om.locating.server;

import java.util.ArrayList;

/**
 * Messages in the order of the query.
 */
public class LocMessageList extends ArrayList<LocMessageData> {
	private static final long serialVersionUID = 1L;
}
