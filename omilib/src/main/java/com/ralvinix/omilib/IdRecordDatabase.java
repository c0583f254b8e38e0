package com.ralvinix.omilib;

import java.util.ArrayList;

/**
 * Records of one kind in the order they arrived, found by row or by their key: field 0, the
 * record id as Integer (or another value that tells the records apart, e.g. a MAC address). The
 * column names are the record class's own array, so header texts set on the record class show up
 * here.
 */
class IdRecordDatabase<R extends DataRecord> extends Database
{
	private final ArrayList<R> recs = new ArrayList<R>();
	private final String[] fieldNames;

	IdRecordDatabase(String[] fieldNames)
	{
		this.fieldNames = fieldNames;
	}

	public int getRecordNumber()
	{
		return recs.size();
	}

	/**
	 * The record at row idx, or null outside the rows.
	 */
	public R getRecordByIdx(int idx)
	{
		return (idx >= 0 && idx < recs.size()) ? recs.get(idx) : null;
	}

	/**
	 * The record whose field 0 is id, or null.
	 */
	public R getRecordById(int id)
	{
		return find(Integer.valueOf(id));
	}

	/**
	 * The record whose field 0 equals key, or null.
	 */
	R find(Object key)
	{
		int idx = indexOf(key);
		return (idx < 0) ? null : recs.get(idx);
	}

	public void updateIndex()
	{
		generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
	}

	public String[] getFieldNames()
	{
		return fieldNames;
	}

	private int indexOf(Object key)
	{
		for (int i = 0; i < recs.size(); i++)
		{
			if (key.equals(recs.get(i).getField(0))) return i;
		}
		return -1;
	}

	/**
	 * Replaces the record of the same key in its row or appends it; true when it is new.
	 */
	boolean put(R r)
	{
		int idx = indexOf(r.getField(0));
		if (idx >= 0) recs.set(idx, r);
		else recs.add(r);
		updateIndex();
		return idx < 0;
	}

	/**
	 * Removes the record of key; the removed record, or null when there was none.
	 */
	R remove(Object key)
	{
		int idx = indexOf(key);
		if (idx < 0) return null;
		R r = recs.remove(idx);
		updateIndex();
		return r;
	}

	void clear()
	{
		recs.clear();
		updateIndex();
	}
}
