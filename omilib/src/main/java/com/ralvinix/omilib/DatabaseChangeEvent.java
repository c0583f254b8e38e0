package com.ralvinix.omilib;

/**
 * What changed in a Database: the kind of change, the row it concerns (-1: no single row) and the
 * kind of data, so that a table can ignore the changes of data it does not show.
 */
public class DatabaseChangeEvent
{
	public enum DatabaseChangeType
	{
		ALL, RFP, PP_USER, PP_DEV
	}

	private Database.DatabaseChangeEnum change;
	private int idx;
	private DatabaseChangeType type;

	public DatabaseChangeEvent(Database.DatabaseChangeEnum change, int idx, DatabaseChangeType type)
	{
		this.change = change;
		this.idx = idx;
		this.type = type;
	}

	public Database.DatabaseChangeEnum getChange()
	{
		return change;
	}

	public int getIdx()
	{
		return idx;
	}

	public DatabaseChangeType getType()
	{
		return type;
	}
}
