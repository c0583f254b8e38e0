package com.ralvinix.om.locating.server;

/**
 * One row of the handset list; rows order by their position text (column 6), ignoring case.
 */
public class PPTableData implements Comparable<PPTableData> {
	private static final int IDX_POSITION = 6;

	public String[] data;

	public PPTableData(String[] data) {
		this.data = data;
	}

	public int compareTo(PPTableData o) {
		String a = data[IDX_POSITION] == null ? "" : data[IDX_POSITION];
		String b = o.data[IDX_POSITION] == null ? "" : o.data[IDX_POSITION];
		return a.compareToIgnoreCase(b);
	}
}
