package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

/**
 * Base of the handlers of one kind of OMM record (accounts, alarm triggers, LDAP entries, conference
 * rooms, WLAN profiles, devices ...). The records of kind X travel as sub-elements named recElem:
 * - LINK_READY: the records are dropped (DATA_DELETED_ALL), EventXCnf is subscribed and GetX
 *   asks for all of them (load); GetXResp holds them (NEW_DATA each, the changed notification for
 *   one already held, then DATA_BULK_READY).
 * - CreateX holds the new record; CreateXResp the record with its id (NEW_DATA).
 * - SetX (seq = id) holds the changed fields; SetXResp the whole record (DATA_CHANGED).
 * - DeleteX (seq = id) names the id; DeleteXResp names it as sub-element (DATA_DELETED).
 * - EventXCnf from the OMM holds a created or changed record, or the id of a deleted one
 *   (attribute deleted="true").
 * Where answersConfirm() is true, an answer confirms its request whatever was held before:
 * CreateXResp gives NEW_DATA, DeleteXResp DATA_DELETED. Otherwise answers count like change
 * events: NEW_DATA for a record not held yet, the changed notification (changed()) for a held
 * one, DATA_DELETED only for a held one.
 * An answer with errCode goes to the error notification with the id (-1 for a create); a refused
 * GetX is only traced. Every answer to SetX or DeleteX moves a running bulk send on; a bulk send
 * changes (only the changed fields) or deletes records one after the other.
 * Field 0 of every record is its id as Integer.
 */
abstract class RecordHandler<R extends DataRecord> extends DataHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	protected final OmiHandler omiHandler;
	protected final IdRecordDatabase<R> db;
	final String kind;
	private final String recElem;

	/**
	 * kind is X of the element names (GetX, SetX, EventXCnf ...), recElem the name of the record
	 * element.
	 */
	RecordHandler(OmiManagement omiManagement, String kind, String recElem, String[] fieldNames)
	{
		this(omiManagement, kind, recElem, new IdRecordDatabase<R>(fieldNames));
	}

	RecordHandler(OmiManagement omiManagement, String kind, String recElem, IdRecordDatabase<R> db)
	{
		this.kind = kind;
		this.recElem = recElem;
		this.db = db;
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

	/**
	 * Whether an answer confirms its request whatever was held before (see the class comment).
	 */
	boolean answersConfirm()
	{
		return true;
	}

	/**
	 * The notification of a received record of message m that was held already.
	 */
	DataNotificationEnum changed(OmiMessage m)
	{
		return DataNotificationEnum.DATA_CHANGED;
	}

	/**
	 * Whether the GetXResp that arrived answers the GetX of load(): DATA_BULK_READY follows its
	 * records.
	 */
	boolean answersLoad()
	{
		return true;
	}

	/**
	 * The record of element e, read into a copy of old, the stored record of its id (a new record
	 * when old is null).
	 */
	@SuppressWarnings("unchecked")
	R toRecord(OmiMessage e, R old)
	{
		R r = (old == null) ? newRecord() : (R)old.clone();
		readRecord(r, e);
		r.commitChanges();
		return r;
	}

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

	/**
	 * One request of a bulk send: a delete, otherwise a change (the changed fields).
	 */
	@SuppressWarnings("unchecked")
	protected void sendBulkRequest(SendBulkActionType action, DataRecord record)
	{
		if (action == SendBulkActionType.Delete) sendDelete((Integer)record.getField(0));
		else sendSet((R)record);
	}

	/**
	 * Subscribes the change events of the records and asks for all of them.
	 */
	void load()
	{
		OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.valueOf(kind + "Cnf"), null, null);
		omiHandler.sendOmiMessage(new OmiMessage("Get" + kind));
	}

	public void processOmiMessage(OmiMessage m)
	{
		String name = m.getElemName();
		boolean isGet = name.startsWith("Get");
		boolean bulkReady = isGet && answersLoad();
		DataNotificationEnum dne = RecordMsg.changeOf(m);
		if (RecordMsg.isError(m))
		{
			if (isGet) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, name + " refused: " + m.getAttribVal(attribIds.errCode.name()));
			else generateErrorNotification(RecordMsg.errorId(m), dne, m);
		}
		else
		{
			OmiMessage first = RecordMsg.firstRecord(m);
			if (first == null && !isGet) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, name + " without " + recElem);
			for (OmiMessage e = first; e != null; e = e.getNext())
			{
				int id = e.getAttribValInt(attribIds.id.name());
				if (dne == DataNotificationEnum.DATA_DELETED)
				{
					if (db.remove(id) != null || (answersConfirm() && name.startsWith("Delete"))) generateDataNotification(id, dne);
				}
				else
				{
					boolean isNew = db.put(toRecord(e, db.getRecordById(id)));
					generateDataNotification(id, (isNew || (answersConfirm() && name.startsWith("Create"))) ? DataNotificationEnum.NEW_DATA : changed(m));
				}
			}
			if (bulkReady) generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
		}
		// every answer to a change or delete moves a running bulk send on
		if (name.endsWith("Resp") && (name.startsWith("Set") || name.startsWith("Delete"))) bulkAnswerReceived();
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			db.clear();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			load();
		}
	}
}
