package com.ralvinix.omilib;

import java.util.ArrayList;

/**
 * Database of GenericDataRecords kept in the order they were created; field 0 of a record is its
 * id. Column names are set by the subclass per field.
 */
public class GenericDatabase extends Database
{
	private ArrayList<GenericDataRecord> records = new ArrayList<GenericDataRecord>();

	private String[] fieldNames = new String[GenericDataRecord.MAX_FIELDS];

	public GenericDatabase()
	{
	}

	public void setFieldName(int idx, String name)
	{
		fieldNames[idx] = name;
	}

	@Override
	public String[] getFieldNames()
	{
		return fieldNames;
	}

	/**
	 * Stores the record in place of the one with the same id (field 0), else appends it; the
	 * tables see it after the next updateIndex.
	 */
	public void createRecord(GenericDataRecord rec)
	{
		Object id = rec.getField(0);
		for (int i = 0; i < records.size(); i++)
		{
			if (id != null && id.equals(records.get(i).getField(0)))
			{
				records.set(i, rec);
				return;
			}
		}
		records.add(rec);
	}

	/**
	 * First record whose field 0 equals id, or null.
	 */
	public GenericDataRecord getRecordById(int id)
	{
		for (GenericDataRecord rec : records)
		{
			if (Integer.valueOf(id).equals(rec.getField(0))) return rec;
		}
		return null;
	}

	@Override
	public int getRecordNumber()
	{
		return records.size();
	}

	/**
	 * The record at position idx in creation order, or null outside the range.
	 */
	@Override
	public GenericDataRecord getRecordByIdx(int idx)
	{
		if (idx < 0 || idx >= records.size()) return null;
		return records.get(idx);
	}

	/**
	 * The records are their own index, so this only notifies the listeners.
	 */
	@Override
	public void updateIndex()
	{
		generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
	}

	/**
	 * Drops every record and notifies the listeners.
	 */
	public void clearAll()
	{
		records.clear();
		updateIndex();
	}
}
