package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Records shown as rows: a subclass keeps the records and an index of them (row number to
 * record), and tells its listeners, e.g. the tables showing it, when the index or a record
 * changed.
 */
public abstract class Database
{
	public enum DatabaseChangeEnum
	{
		INDEX_UPDATE, RECORD_CHANGED
	}

	/**
	 * Callback for changes of the database.
	 */
	public interface DatabaseChangeNotificationInterface
	{
		void processDatabaseChange(DatabaseChangeEvent event);
	}

	// listener list
	private LinkedList<DatabaseChangeNotificationInterface> listenerList = new LinkedList<DatabaseChangeNotificationInterface>();

	public abstract int getRecordNumber();

	public abstract DataRecord getRecordByIdx(int idx);

	/**
	 * Rebuilds the index from the records and notifies the listeners.
	 */
	public abstract void updateIndex();

	public abstract String[] getFieldNames();

	/**
	 * An INDEX_UPDATE rebuilds the index through updateIndex(), which notifies; any other change
	 * (a record changed in place) is passed on to the listeners as it is.
	 */
	public void updateIndex(DatabaseChangeEvent event)
	{
		if (event.getChange() == DatabaseChangeEnum.INDEX_UPDATE) updateIndex();
		else generateChangeNotification(event);
	}

	public void registerChangeListener(DatabaseChangeNotificationInterface l)
	{
		listenerList.add(l);
	}

	/**
	 * Notifies a change that concerns no single row and all kinds of data.
	 */
	protected void generateChangeNotification(DatabaseChangeEnum change)
	{
		generateChangeNotification(new DatabaseChangeEvent(change, -1, DatabaseChangeEvent.DatabaseChangeType.ALL));
	}

	protected void generateChangeNotification(DatabaseChangeEvent event)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating database change notification: No listener");
		for (DatabaseChangeNotificationInterface l : listenerList)
		{
			if (l != null) l.processDatabaseChange(event);
		}
	}
}
