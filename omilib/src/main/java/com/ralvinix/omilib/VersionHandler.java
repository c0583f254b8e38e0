package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;

/**
 * The version table: for every message the version this library speaks (VersionTypeEnum) beside
 * the version the OMM reports in GetVersionsResp (one sub-element version with name and version
 * per message).
 */
public class VersionHandler implements OmiMessageInterface
{
	/**
	 * Result of comparing the two versions of a message; "Newer" names the side with the higher
	 * number in the first part that differs.
	 */
	public enum VersionCompareEnum
	{
		Equal,
		MajorDiffOmilibNewer, MajorDiffOmmNewer,
		MinorDiffOmilibNewer, MinorDiffOmmNewer,
		BugfixDiffOmilibNewer, BugfixDiffOmmNewer,
		NotSupportedOmm,				// the OMM reports no version of the message
		NotSupportedOmilibUnknown,		// this library does not know the message
		NotSupportedOmilibDontCare		// this library does not use the message (0.0.0)
	}

	/**
	 * A version "major.minor.bugfix"; each part is compared as a number. A missing or malformed
	 * text gives -1.-1.-1 (unknown).
	 */
	public static class VersionClass
	{
		public int major = -1;
		public int minor = -1;
		public int bugfix = -1;

		public VersionClass(String version)
		{
			if (version == null) return;
			String[] p = version.trim().split("\\.");
			if (p.length != 3) return;
			try
			{
				int ma = Integer.parseInt(p[0]);
				int mi = Integer.parseInt(p[1]);
				int bf = Integer.parseInt(p[2]);
				major = ma;
				minor = mi;
				bugfix = bf;
			}
			catch (NumberFormatException e)
			{
				// stays unknown
			}
		}

		boolean isUnknown()
		{
			return major < 0;
		}

		@Override
		public String toString()
		{
			return major + "." + minor + "." + bugfix;
		}
	}

	/**
	 * One row of the table.
	 */
	public static class VersionElement
	{
		private final String name;
		private VersionClass versionOmilib;
		private VersionClass versionOmm = new VersionClass(null);

		VersionElement(String name, VersionClass versionOmilib)
		{
			this.name = name;
			this.versionOmilib = versionOmilib;
		}

		public String getName()
		{
			return name;
		}

		public String getVersionOmilibString()
		{
			return versionOmilib.toString();
		}

		public String getVersionOmmString()
		{
			return versionOmm.toString();
		}

		public VersionCompareEnum compare()
		{
			VersionClass lib = versionOmilib;
			VersionClass omm = versionOmm;
			if (lib.isUnknown()) return VersionCompareEnum.NotSupportedOmilibUnknown;
			if (lib.major == 0 && lib.minor == 0 && lib.bugfix == 0) return VersionCompareEnum.NotSupportedOmilibDontCare;
			if (omm.isUnknown()) return VersionCompareEnum.NotSupportedOmm;
			if (lib.major != omm.major) return (lib.major > omm.major) ? VersionCompareEnum.MajorDiffOmilibNewer : VersionCompareEnum.MajorDiffOmmNewer;
			if (lib.minor != omm.minor) return (lib.minor > omm.minor) ? VersionCompareEnum.MinorDiffOmilibNewer : VersionCompareEnum.MinorDiffOmmNewer;
			if (lib.bugfix != omm.bugfix) return (lib.bugfix > omm.bugfix) ? VersionCompareEnum.BugfixDiffOmilibNewer : VersionCompareEnum.BugfixDiffOmmNewer;
			return VersionCompareEnum.Equal;
		}
	}

	/**
	 * The rows: every VersionTypeEnum message in its order, then messages only the OMM reported.
	 */
	public static class VersionDatabase
	{
		private final ArrayList<VersionElement> records = new ArrayList<VersionElement>();

		public int getRecordNumber()
		{
			return records.size();
		}

		public VersionElement getRecord(int idx)
		{
			return records.get(idx);
		}

		private VersionElement getRecordByName(String name)
		{
			for (VersionElement e : records)
			{
				if (e.name.equals(name)) return e;
			}
			return null;
		}
	}

	private final OmiHandler omiHandler;
	private final VersionDatabase db = new VersionDatabase();

	public VersionHandler(OmiManagement mgmt)
	{
		omiHandler = mgmt.getOmiHandler();
		for (VersionTypeEnum v : VersionTypeEnum.values())
		{
			db.records.add(new VersionElement(v.name(), v.getVersionOmilib()));
		}
		elemIds.GetVersionsResp.registerDataNotificationListener(this);
	}

	public VersionDatabase getDb()
	{
		return db;
	}

	public void sendGetVersions()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetVersions));
	}

	/**
	 * A new answer replaces all OMM versions; messages it does not name become unknown.
	 */
	public void processOmiMessage(OmiMessage m)
	{
		if (m.id != elemIds.GetVersionsResp) return;
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetVersions failed: " + m.getAttribVal(attribIds.errCode.name()));
			return;
		}
		for (VersionElement e : db.records)
		{
			e.versionOmm = new VersionClass(null);
		}
		for (OmiMessage v = m.getSubElement(); v != null; v = v.getNext())
		{
			String name = v.getAttribVal(attribIds.name.name());
			if (v.id != elemIds.version || name == null) continue;
			VersionElement e = db.getRecordByName(name);
			if (e == null)
			{
				e = new VersionElement(name, new VersionClass(null));
				db.records.add(e);
			}
			e.versionOmm = new VersionClass(v.getAttribVal(attribIds.version.name()));
		}
	}
}
