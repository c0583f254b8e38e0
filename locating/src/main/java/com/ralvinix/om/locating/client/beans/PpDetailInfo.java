package com.ralvinix.om.locating.client.beans;

/**
 * Details of a handset: its location history, newest first, one row per entry {position,
 * address, date, activity, camera id, camera name, resolution x, resolution y, ...}.
 */
public class PpDetailInfo extends DetailInfo
{
	public String[][] locationHistory;

	public PpDetailInfo( String[][] locationHistory )
	{
		this.locationHistory = locationHistory;
	}
}
