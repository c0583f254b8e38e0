/*
 * Keeps the OMM's alarm triggers as AlarmTrigger records and converts them to and from OMI
 * elements for the record handler it extends. readRecord always takes the id and copies whichever
 * of the four text attributes are present, while writeRecord sends all four texts on every create
 * or change. Listeners get data and error notifications for a trigger id through the two generate
 * methods.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.AlarmTriggerType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The alarm triggers of the OMM (GetAlarmTrigger, CreateAlarmTrigger, SetAlarmTrigger,
 * DeleteAlarmTrigger, EventAlarmTriggerCnf).
 */
public class AlarmTriggerHandler extends RecordHandler<AlarmTriggerHandler.AlarmTrigger>
{
	/**
	 * Callbacks per trigger id; the error variant also gets the OMM's answer.
	 */
	public interface AlarmTriggerCnfDataNotificationInterface
	{
		public void processDataNotification(int id, DataNotificationEnum dne);

		public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	/**
	 * Column names in the order of getField's indexes 0 to 4; static, so setTableHeaderText
	 * renames a column for every handler.
	 */
	private static String[] fieldNames = new String[] { "id", "triggerId", "fac", "comment", "num" };

	/**
	 * One trigger: its trigger id (SOS and MANDOWN are the OMM's own), the feature access code
	 * that raises it, a comment and a number.
	 */
	public static class AlarmTrigger extends DataRecord
	{
		/**
		 * Stays -1 until readRecord sets it.
		 */
		public int id = -1;
		public String triggerId = "";
		public String fac = "";
		public String comment = "";
		public String num = "";

		/**
		 * Index 0 is the id, 1 to 4 the texts in fieldNames order; any other index gives null.
		 */
		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return triggerId;
				case 2: return fac;
				case 3: return comment;
				case 4: return num;
			}
			return null;
		}

		public AlarmTrigger clone()
		{
			// All fields are ints or immutable strings, so copying the fields gives an independent
			// record.
			AlarmTrigger t = new AlarmTrigger();
			t.id = id;
			t.triggerId = triggerId;
			t.fac = fac;
			t.comment = comment;
			t.num = num;
			return t;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			// An index out of range is ignored.
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	// listener list
	private LinkedList<AlarmTriggerCnfDataNotificationInterface> listenerList = new LinkedList<AlarmTriggerCnfDataNotificationInterface>();

	public AlarmTriggerHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "AlarmTrigger", "alarmTrigger", fieldNames);
	}

	public void registerDataNotificationListener(AlarmTriggerCnfDataNotificationInterface l)
	{
		// No duplicate check: a listener added twice is notified twice.
		listenerList.add(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		// Only logs when nobody listens; the loop walks a copy, so a listener list changed inside
		// a callback does not disturb it.
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Alarm trigger data notification - no listener");
		for (AlarmTriggerCnfDataNotificationInterface l : new ArrayList<AlarmTriggerCnfDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Alarm trigger error notification - no listener");
		for (AlarmTriggerCnfDataNotificationInterface l : new ArrayList<AlarmTriggerCnfDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public AlarmTrigger getTriggerByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public AlarmTrigger getTriggerById(int id)
	{
		return getRecordById(id);
	}

	public void sendCreateAlarmTrigger(AlarmTrigger t)
	{
		sendCreate(t);
	}

	public void sendSetAlarmTrigger(AlarmTrigger t)
	{
		sendSet(t);
	}

	public void sendDeleteAlarmTrigger(int id)
	{
		sendDelete(id);
	}

	AlarmTrigger newRecord()
	{
		return new AlarmTrigger();
	}

	void readRecord(AlarmTrigger t, OmiMessage e)
	{
		String s;
		// The id is always overwritten; a text whose attribute is missing keeps its current value,
		// "" for a new record.
		t.id = e.getAttribValInt(attribIds.id.name());
		if ((s = e.getAttribVal(AlarmTriggerType.triggerId.name())) != null) t.triggerId = s;
		if ((s = e.getAttribVal(AlarmTriggerType.fac.name())) != null) t.fac = s;
		if ((s = e.getAttribVal(AlarmTriggerType.comment.name())) != null) t.comment = s;
		if ((s = e.getAttribVal(AlarmTriggerType.num.name())) != null) t.num = s;
	}

	// the fields are plain members, so a change sends all of them
	void writeRecord(AlarmTrigger t, OmiMessage e, boolean all)
	{
		// The all flag is not consulted, and empty texts are sent as well.
		e.addAttrib(AlarmTriggerType.triggerId.name(), t.triggerId);
		e.addAttrib(AlarmTriggerType.fac.name(), t.fac);
		e.addAttrib(AlarmTriggerType.comment.name(), t.comment);
		e.addAttrib(AlarmTriggerType.num.name(), t.num);
	}
}
