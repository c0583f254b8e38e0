package com.ralvinix.om.locating.server;

import java.util.ArrayList;
import java.util.Date;

/**
 * A handset's location history rows, kept newest first.
 */
public class LocationHistoryData {
	private final ArrayList<String[]> rows = new ArrayList<String[]>();
	private final ArrayList<Date> dates = new ArrayList<Date>();

	/**
	 * Adds a row behind every row that is not older.
	 */
	public void add(String[] row, Date date) {
		int i = 0;
		while (i < dates.size() && !dates.get(i).before(date)) {
			i++;
		}
		rows.add(i, row);
		dates.add(i, date);
	}

	public ArrayList<String[]> getPpLocationData() {
		return rows;
	}
}
