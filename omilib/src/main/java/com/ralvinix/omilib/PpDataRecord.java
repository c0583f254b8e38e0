package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * One PP as the PP overview shows it: a user and its related device. Fields 0 to
 * PpUserDataRecord.NUMBER_OF_FIELDS-1 are the user's, the device's follow (devDataIdx).
 */
public class PpDataRecord extends DataRecord
{
	public PpUserDataRecord ppUser;
	public PpDevDataRecord ppDev;

	/**
	 * A missing half (a user without device, a device without user) is an empty record.
	 */
	public PpDataRecord(PpUserDataRecord ppUser, PpDevDataRecord ppDev)
	{
		this.ppUser = (ppUser != null) ? ppUser : new PpUserDataRecord();
		this.ppDev = (ppDev != null) ? ppDev : new PpDevDataRecord();
	}

	/**
	 * Index in this record of the device field devIdx (a PpDevDataRecord.IDX_ constant).
	 */
	public static int devDataIdx(int devIdx)
	{
		return PpUserDataRecord.NUMBER_OF_FIELDS + devIdx;
	}

	@Override
	public Object getField(int idx)
	{
		return (idx < PpUserDataRecord.NUMBER_OF_FIELDS) ? ppUser.getField(idx) : ppDev.getField(idx - PpUserDataRecord.NUMBER_OF_FIELDS);
	}

	/**
	 * Copy of both halves.
	 */
	@Override
	public PpDataRecord clone()
	{
		return new PpDataRecord(ppUser.clone(), ppDev.clone());
	}

	/**
	 * Header texts of the user fields followed by those of the device fields.
	 */
	static String[] getFieldNames()
	{
		String[] u = PpUserDataRecord.LAYOUT.headers;
		String[] d = PpDevDataRecord.LAYOUT.headers;
		String[] names = new String[u.length + d.length];
		System.arraycopy(u, 0, names, 0, u.length);
		System.arraycopy(d, 0, names, u.length, d.length);
		return names;
	}

	/**
	 * Initial validation: the field layouts of the PP records must agree with their IDX_
	 * constants, or every table would show and send the wrong fields. On an inconsistency the
	 * program stops with a message.
	 */
	public static void check()
	{
		String error = layoutError();
		if (error == null) return;
		String text = "Inconsistent PP record layout, the program stops: " + error;
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GEN_INFO, PpDataRecord.class, text);
		System.err.println(text);
		if (!GraphicsEnvironment.isHeadless()) JOptionPane.showMessageDialog(null, text, "OMP", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}

	/**
	 * The first inconsistency of the PP record layouts, or null.
	 */
	static String layoutError()
	{
		String error = PpUserDataRecord.LAYOUT.check(PpUserDataRecord.class, PpUserDataRecord.NUMBER_OF_FIELDS);
		if (error == null) error = PpDevDataRecord.LAYOUT.check(PpDevDataRecord.class, PpDevDataRecord.NUMBER_OF_FIELDS);
		if (error == null) error = PpUmoDataRecord.LAYOUT.check(PpUmoDataRecord.class, PpUmoDataRecord.NUMBER_OF_FIELDS);
		if (error == null && getFieldNames().length != devDataIdx(PpDevDataRecord.NUMBER_OF_FIELDS))
		{
			error = "PpDataRecord: " + getFieldNames().length + " field names for " + devDataIdx(PpDevDataRecord.NUMBER_OF_FIELDS) + " fields";
		}
		return error;
	}
}
