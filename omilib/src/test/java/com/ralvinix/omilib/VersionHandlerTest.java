/*
 * Feeds a version answer to the handler and checks how each interface version reported by the OMM
 * compares with the library's own, including an interface the answer leaves out.
 */
package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VersionHandlerTest
{
	/**
	 * Linear search of the version database by name; returns null when no record has that name.
	 */
	private static VersionHandler.VersionElement find(VersionHandler.VersionDatabase db, String name)
	{
		for (int i = 0; i < db.getRecordNumber(); i++)
		{
			if (db.getRecord(i).getName().equals(name)) return db.getRecord(i);
		}
		return null;
	}

	@Test
	void minorDifferenceIsReported()
	{
		VersionHandler vh = new VersionHandler(new OmiManagement("127.0.0.1", "u", "p", false, false));
		OmiMessage resp = new OmiMessage(OmiMessage.elemIds.GetVersionsResp);
		// this library: Ping 1.0.2, Open 1.0.19
		OmiMessage v = resp.addSubElement(OmiMessage.elemIds.version);
		v.addAttrib(OmiMessage.attribIds.name.name(), "Ping");
		v.addAttrib(OmiMessage.attribIds.version.name(), "1.1.0");
		// addElement chains the second version as a sibling, so both entries reach the database.
		v = v.addElement(OmiMessage.elemIds.version);
		v.addAttrib(OmiMessage.attribIds.name.name(), "Open");
		v.addAttrib(OmiMessage.attribIds.version.name(), "1.0.9");
		vh.processOmiMessage(resp);

		assertEquals(VersionHandler.VersionCompareEnum.MinorDiffOmmNewer, find(vh.getDb(), "Ping").compare());
		// parts compare as numbers: 19 > 9
		assertEquals(VersionHandler.VersionCompareEnum.BugfixDiffOmilibNewer, find(vh.getDb(), "Open").compare());
		// CreateRFP is absent from the answer yet still has a record, marked as not supported by
		// the OMM.
		assertEquals(VersionHandler.VersionCompareEnum.NotSupportedOmm, find(vh.getDb(), "CreateRFP").compare());
	}
}
