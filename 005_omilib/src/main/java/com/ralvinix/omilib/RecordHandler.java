package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

/**
 * Base of the handlers of one kind of OMM record (accounts, alarm triggers, LDAP entries ...).
 * The records of kind X travel as sub-elements named recElem:
 * - LINK_READY: the records are dropped (DATA_DELETED_ALL), EventXCnf is subscribed and GetX
 *   asks for all of them; GetXResp holds them (NEW_DATA each, DATA_CHANGED for one already
 *   held, then DATA_BULK_READY).
 * - CreateX holds the new record; CreateXResp the record with its id (NEW_DATA).
 * - SetX (seq = id) holds the changed fields; SetXResp the whole record (DATA_CHANGED).
 * - DeleteX (seq = id) names the id; DeleteXResp confirms it (DATA_DELETED).
 * - EventXCnf from the OMM holds a created or changed record, or the id of a deleted one
 *   (attribute deleted="true").
 * An answer with errCode goes to the error notification with the id (-1 for a create).
 * Field 0 of every record is its id as Integer.
 */
abstract class RecordHandler<R extends DataRecord> implements OmiMessageInterface, OmiManagementEventInterface
{
	protected final OmiHandler omiHandler;
	protected final IdRecordDatabase<R> db;
	private final String kind;
	private final String recElem;

	/**
	 * kind is X of the element names (GetX, SetX, EventXCnf ...), recElem the name of the record
	 * element.
	 */
	RecordHandler(OmiManagement omiManagement, String kind, String recElem, String[] fieldNames)
	{
		this.kind = kind;
		this.recElem = recElem;
		db = new IdRecordDatabase<R>(fieldNames);
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		for (String name : new String[] { "Get" + kind + "Resp", "Create" + kind + "Resp", "Set" + kind + "Resp", "Delete" + kind + "Resp", "Event" + kind + "Cnf" })
		{
			elemIds e = elemIds.fromName(name);
			if (e != null) e.registerDataNotificationListener(this);
		}
	}

	/** A record with no field set. */
	abstract R newRecord();

	/** Reads the attributes present in e into r. */
	abstract void readRecord(R r, OmiMessage e);

	/** Writes the fields of r into e: all of them, or only those changed since the last commit. */
	abstract void writeRecord(R r, OmiMessage e, boolean all);

	abstract void generateDataNotification(int id, DataNotificationEnum dne);

	abstract void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);

	R getRecordById(int id)
	{
		return db.getRecordById(id);
	}

	R getRecordByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	void sendCreate(R r)
	{
		OmiMessage m = new OmiMessage("Create" + kind);
		writeRecord(r, m.addSubElement(recElem), true);
		omiHandler.sendOmiMessage(m);
	}

	void sendSet(R r)
	{
		int id = (Integer)r.getField(0);
		OmiMessage m = new OmiMessage("Set" + kind);
		m.addAttrib(attribIds.seq.name(), id);
		OmiMessage e = m.addSubElement(recElem);
		e.addAttrib(attribIds.id.name(), id);
		writeRecord(r, e, false);
		omiHandler.sendOmiMessage(m);
	}

	void sendDelete(int id)
	{
		OmiMessage m = new OmiMessage("Delete" + kind);
		m.addAttrib(attribIds.seq.name(), id);
		m.addAttrib(attribIds.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	// the record of element e, built on a copy of the stored one of its id
	@SuppressWarnings("unchecked")
	private R toRecord(OmiMessage e)
	{
		R old = db.getRecordById(e.getAttribValInt(attribIds.id.name()));
		R r = (old == null) ? newRecord() : (R)old.clone();
		readRecord(r, e);
		r.commitChanges();
		return r;
	}

	// stores the records of e and its next elements: NEW_DATA or DATA_CHANGED for each
	private void putRecords(OmiMessage e)
	{
		for (; e != null; e = e.getNext())
		{
			R r = toRecord(e);
			boolean isNew = db.put(r);
			generateDataNotification((Integer)r.getField(0), isNew ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
		}
	}

	public void processOmiMessage(OmiMessage m)
	{
		String name = m.getElemName();
		boolean err = RecordMsg.isError(m);
		OmiMessage e = m.getSubElement();
		if (name.startsWith("Get"))
		{
			if (err)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, name + " refused: " + m.getAttribVal(attribIds.errCode.name()));
				return;
			}
			putRecords(e);
			generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
		}
		else if (name.startsWith("Create") || name.startsWith("Set"))
		{
			DataNotificationEnum dne = name.startsWith("Create") ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED;
			if (err)
			{
				generateErrorNotification(RecordMsg.errorId(m), dne, m);
			}
			else if (e == null)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, name + " without " + recElem);
			}
			else
			{
				R r = toRecord(e);
				boolean isNew = db.put(r);
				generateDataNotification((Integer)r.getField(0), isNew ? DataNotificationEnum.NEW_DATA : dne);
			}
		}
		else if (name.startsWith("Delete"))
		{
			if (err)
			{
				generateErrorNotification(RecordMsg.errorId(m), DataNotificationEnum.DATA_DELETED, m);
			}
			else
			{
				int id = m.getAttribValInt(attribIds.id.name());
				db.remove(id);
				generateDataNotification(id, DataNotificationEnum.DATA_DELETED);
			}
		}
		else if (RecordMsg.changeOf(m) == DataNotificationEnum.DATA_DELETED)
		{
			// EventXCnf of a deleted record
			int id = m.getAttribValInt(attribIds.id.name());
			if (db.remove(id) != null) generateDataNotification(id, DataNotificationEnum.DATA_DELETED);
		}
		else
		{
			// EventXCnf of a created or changed record
			putRecords(RecordMsg.firstRecord(m));
		}
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			db.clear();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.EventType cnf = OmiMessage.EventType.valueOf(kind + "Cnf");
			OmiMessage.sendSetEventSubscription(omiHandler, cnf, null, null);
			omiHandler.sendOmiMessage(new OmiMessage("Get" + kind));
		}
	}
}
