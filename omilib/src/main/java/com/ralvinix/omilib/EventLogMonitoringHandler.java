/*
 * Mirrors the OMM's event log into an IdRecordDatabase keyed by entry id and reports each change
 * to registered listeners. On LINK_READY the held entries are dropped, the two log events are
 * subscribed and the whole buffer is requested. processOmiMessage takes every answer and event
 * registered in the constructor: entry lists are put into the database one by one, and a clear
 * answer or clear event empties it. Listeners get the entry id, or -1 with DATA_DELETED_ALL when
 * everything went.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.EventLogEntryLevelType;
import com.ralvinix.omilib.OmiMessage.EventLogEntryType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * The OMM's event log: GetEventLogBuffer reads its entries (eventLogEntry elements),
 * EventEventLogEntry brings a new entry or one whose count went up, DeleteEventLogBuffer clears it
 * and EventEventLogBufferDelete tells that it was cleared.
 */
public class EventLogMonitoringHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	public interface EventLogNotificationInterface
	{
		void processEventLogDataNotification(int id, DataNotificationEnum notification);
	}

	/**
	 * The indexes match the cases of EventLogEntry.getField, and setTableHeaderText renames them
	 * in place.
	 */
	private static String[] fieldNames = new String[] { "id", "time", "level", "subsystem", "count", "text" };

	/**
	 * One entry. Fields 0 to 5: id, time (as the OMM writes it), level, subsystem, count (how
	 * often the same event came in a row), text.
	 */
	public static class EventLogEntry extends DataRecord
	{
		public int id;
		public String time = "";
		public EventLogEntryLevelType level = null;
		public String subsystem = "";
		/**
		 * An entry whose element has no count attribute counts as one occurrence.
		 */
		public int count = 1;
		public String text = "";

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return time;
				case 2: return level;
				case 3: return subsystem;
				case 4: return Integer.valueOf(count);
				case 5: return text;
			}
			return null;
		}

		public EventLogEntry clone()
		{
			EventLogEntry e = new EventLogEntry();
			e.id = id;
			e.time = time;
			e.level = level;
			e.subsystem = subsystem;
			e.count = count;
			e.text = text;
			return e;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}

		/**
		 * Only the id is read with getAttribValInt; any other attribute the element lacks leaves
		 * the field at its default.
		 */
		private static EventLogEntry read(OmiMessage m)
		{
			EventLogEntry e = new EventLogEntry();
			e.id = m.getAttribValInt(attribIds.id.name());
			String s;
			Integer i;
			if ((s = m.getAttribVal(EventLogEntryType.time.name())) != null) e.time = s;
			e.level = RecordMsg.toEnum(EventLogEntryLevelType.class, m.getAttribVal(EventLogEntryType.level.name()));
			if ((s = m.getAttribVal(EventLogEntryType.subsystem.name())) != null) e.subsystem = s;
			if ((i = m.getAttribValIntNotMandatory(EventLogEntryType.count.name())) != null) e.count = i;
			if ((s = m.getAttribVal(EventLogEntryType.text.name())) != null) e.text = s;
			return e;
		}
	}

	private OmiHandler omiHandler = null;
	private IdRecordDatabase<EventLogEntry> db = new IdRecordDatabase<EventLogEntry>(fieldNames);
	private LinkedList<EventLogNotificationInterface> listenerList = new LinkedList<EventLogNotificationInterface>();

	public EventLogMonitoringHandler(OmiManagement omiManagement)
	{
		this.omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		// Every message these four ids bring arrives in processOmiMessage, which tells them apart
		// by m.id.
		elemIds.GetEventLogBufferResp.registerDataNotificationListener(this);
		elemIds.DeleteEventLogBufferResp.registerDataNotificationListener(this);
		elemIds.EventEventLogEntry.registerDataNotificationListener(this);
		elemIds.EventEventLogBufferDelete.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(EventLogNotificationInterface l)
	{
		listenerList.add(l);
	}

	public Database getDb()
	{
		return db;
	}

	public EventLogEntry getEventLogEntryByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public EventLogEntry getEventLogEntryById(int id)
	{
		return db.getRecordById(id);
	}

	/**
	 * Asks the OMM to clear its log; the entries go when it answers or tells that it did.
	 */
	public void sendDeleteEventLogBuffer()
	{
		// Nothing is removed here; the db is emptied only when DeleteEventLogBufferResp or
		// EventEventLogBufferDelete arrives.
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.DeleteEventLogBuffer));
	}

	private void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Event log notification: no listener");
		for (EventLogNotificationInterface l : listenerList)
		{
			if (l != null) l.processEventLogDataNotification(id, dne);
		}
	}

	/**
	 * The -1 tells listeners the change concerns no single entry.
	 */
	private void clearEntries()
	{
		db.clear();
		generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
	}

	public void processOmiMessage(OmiMessage m)
	{
		// A refused request is only logged, so listeners hear nothing of it and the held entries
		// stay.
		if (RecordMsg.isError(m))
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, m.getElemName() + " refused: " + m.getAttribVal(attribIds.errCode.name()));
			return;
		}
		switch (m.id)
		{
			case GetEventLogBufferResp:
			case EventEventLogEntry:
				// Each sibling sub-element is one entry, so a buffer answer with many entries
				// gives one notification per entry.
				for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext())
				{
					EventLogEntry entry = EventLogEntry.read(e);
					// put's result chooses the notification: an id not held gives NEW_DATA, while
					// an id already held, such as an entry whose count rose from 1 to 3, is
					// replaced and gives DATA_CHANGED.
					boolean isNew = db.put(entry);
					generateDataNotification(entry.id, isNew ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
				}
				break;
			case DeleteEventLogBufferResp:
			case EventEventLogBufferDelete:
				clearEntries();
				break;
			default:
				break;
		}
	}

	/**
	 * On a new link the entries are dropped and read again, and new ones subscribed.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Clearing first means entries of the old link are gone before the buffer is read
			// again, so each entry read afterwards arrives as NEW_DATA.
			clearEntries();
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.EventLogEntry, null, null);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.EventLogBufferDelete, null, null);
			// The subscriptions go out before the read on the same link.
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetEventLogBuffer));
		}
	}
}
