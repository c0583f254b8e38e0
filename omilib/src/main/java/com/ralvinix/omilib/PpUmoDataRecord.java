package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;

/**
 * User monitoring of one monitored PP user: the user's identity and monitoring mode, and the
 * states the OMM reports for it (0 unknown, 1 ok, 2 warning, 3 error). The fields follow the
 * order of the monitoring table's column tooltips.
 */
public class PpUmoDataRecord extends PpFieldRecord
{
	public static final int IDX_UID = 0;
	public static final int IDX_NAME = 1;
	public static final int IDX_NUM = 2;
	public static final int IDX_PPN = 3;
	public static final int IDX_MONITORING = 4;
	public static final int IDX_MONITORING_HAS = 5;
	public static final int IDX_MONITORING_HSS = 6;
	public static final int IDX_MONITORING_HRS = 7;
	public static final int IDX_MONITORING_HCS = 8;
	public static final int IDX_MONITORING_SRS = 9;
	public static final int IDX_MONITORING_SCS = 10;
	public static final int IDX_MONITORING_CDS = 11;
	public static final int IDX_MONITORING_HBS = 12;
	public static final int IDX_MONITORING_BTS = 13;
	public static final int IDX_MONITORING_SWS = 14;
	public static final int IDX_MONITORING_CUS = 15;

	public static final int NUMBER_OF_FIELDS = 16;

	// { IDX_, header, attribute of the user element, type, new record's value, configured }
	// (see PpFieldRecord.Layout); the first five are taken from the user record
	static final Layout LAYOUT = new Layout(new Object[][] {
		{ IDX_UID, "UID", null, Integer.class, 0, false },
		{ IDX_NAME, "Name", null, String.class, "", false },
		{ IDX_NUM, "Number", null, String.class, "", false },
		{ IDX_PPN, "Device ID", null, Integer.class, -1, false },
		{ IDX_MONITORING, "Mode", null, PPMonitoringModeType.class, PPMonitoringModeType.Off, false },
		{ IDX_MONITORING_HAS, "HAS", PPUserType.has, Integer.class, 0, false },
		{ IDX_MONITORING_HSS, "HSS", PPUserType.hss, Integer.class, 0, false },
		{ IDX_MONITORING_HRS, "HRS", PPUserType.hrs, Integer.class, 0, false },
		{ IDX_MONITORING_HCS, "HCS", PPUserType.hcs, Integer.class, 0, false },
		{ IDX_MONITORING_SRS, "SRS", PPUserType.srs, Integer.class, 0, false },
		{ IDX_MONITORING_SCS, "SCS", PPUserType.scs, Integer.class, 0, false },
		{ IDX_MONITORING_CDS, "CDS", PPUserType.cds, Integer.class, 0, false },
		{ IDX_MONITORING_HBS, "HBS", PPUserType.hbs, Integer.class, 0, false },
		{ IDX_MONITORING_BTS, "BTS", PPUserType.bts, Integer.class, 0, false },
		{ IDX_MONITORING_SWS, "SWS", PPUserType.sws, Integer.class, 0, false },
		{ IDX_MONITORING_CUS, "CUS", PPUserType.cus, Integer.class, 0, false },
	});

	@Override
	Layout layout()
	{
		return LAYOUT;
	}

	/**
	 * Takes identity and mode from the user record; a user without device gets PPN -1.
	 */
	void takeUser(PpUserDataRecord u)
	{
		values[IDX_UID] = u.getField(PpUserDataRecord.IDX_UID);
		values[IDX_NAME] = u.getField(PpUserDataRecord.IDX_NAME);
		values[IDX_NUM] = u.getField(PpUserDataRecord.IDX_NUM);
		Object ppn = u.getField(PpUserDataRecord.IDX_PPN);
		values[IDX_PPN] = (ppn == null) ? -1 : ppn;
		values[IDX_MONITORING] = u.getField(PpUserDataRecord.IDX_MONITORING);
	}

	/**
	 * Copy with the same values; no field of the copy counts as changed.
	 */
	@Override
	public PpUmoDataRecord clone()
	{
		PpUmoDataRecord r = new PpUmoDataRecord();
		r.copyFrom(this);
		return r;
	}

	/**
	 * Header text of a field for every user monitoring table.
	 */
	public static void setTableHeaderText(int idx, String text)
	{
		LAYOUT.setHeader(idx, text);
	}
}
