package com.ralvinix.omilib;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * RFP records by RFP id; the rows are the records in id order.
 */
public class RfpDatabase extends Database
{
	/** RFP ids run from 0 to maxRfp - 1 (three hex digits). */
	public static final int maxRfp = 4096;

	private final TreeMap<Integer, RfpDataRecord> records = new TreeMap<Integer, RfpDataRecord>();
	private ArrayList<RfpDataRecord> index = new ArrayList<RfpDataRecord>();

	// names the site of a record; null for a database of its own (e.g. an import file)
	private final SiteDataHandler siteDataHandler;

	public RfpDatabase()
	{
		this(null);
	}

	RfpDatabase(SiteDataHandler siteDataHandler)
	{
		this.siteDataHandler = siteDataHandler;
	}

	public RfpDataRecord getRfpByRfpId(int rfpId)
	{
		return records.get(rfpId);
	}

	/**
	 * Adds the record under its id (replacing one with the same id) and updates the rows.
	 */
	public void createRfp(RfpDataRecord rec)
	{
		putRfp(rec);
		updateIndex();
	}

	/**
	 * Adds or replaces a record without updating the rows; the caller updates them.
	 */
	void putRfp(RfpDataRecord rec)
	{
		records.put((Integer)rec.getField(RfpDataRecord.IDX_RFP_ID), rec);
	}

	public void deleteRfp(int rfpId)
	{
		if (records.remove(rfpId) != null) updateIndex();
	}

	public void clearAll()
	{
		records.clear();
		updateIndex();
	}

	/**
	 * Fills the fields that are derived, not sent: the hardware type's text and the site's name.
	 */
	public void updateTransientFields(RfpDataRecord rec)
	{
		OmiMessage.RFPHwTypeType hw = (OmiMessage.RFPHwTypeType)rec.getField(RfpDataRecord.IDX_HWTYPE);
		if (hw != null) rec.putField(RfpDataRecord.IDX_HWTYPE_TEXT, hw.strPreselect);
		if (siteDataHandler != null)
		{
			SiteDataHandler.Site site = siteDataHandler.getSiteBySiteId((Integer)rec.getField(RfpDataRecord.IDX_SITE));
			rec.putField(RfpDataRecord.IDX_SITE_TEXT, (site == null) ? "" : site.name);
		}
	}

	/**
	 * Number of RFPs of the site that do not support the advanced features.
	 */
	public int getRFPsNoAdvancedFeaturesInSite(int siteId)
	{
		int n = 0;
		for (RfpDataRecord rec : records.values())
		{
			Object state = rec.getField(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE);
			if (((Integer)rec.getField(RfpDataRecord.IDX_SITE)) == siteId
					&& state != OmiMessage.RfpCapabilityStateType.SupportedActive
					&& state != OmiMessage.RfpCapabilityStateType.SupportedInactive) n++;
		}
		return n;
	}

	/**
	 * Row of the record with the id, or -1.
	 */
	int getIdxByRfpId(int rfpId)
	{
		RfpDataRecord rec = records.get(rfpId);
		return (rec == null) ? -1 : index.indexOf(rec);
	}

	@Override
	public int getRecordNumber()
	{
		return index.size();
	}

	@Override
	public RfpDataRecord getRecordByIdx(int idx)
	{
		return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
	}

	@Override
	public void updateIndex()
	{
		index = new ArrayList<RfpDataRecord>(records.values());
		generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
	}

	@Override
	public String[] getFieldNames()
	{
		return RfpDataRecord.getFieldNames();
	}
}
