package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

/**
 * Base of the handlers of devices that the OMM keeps as records of kind X (video devices,
 * Bluetooth beacons), read once start() was called:
 * - GetX reads all records (NEW_DATA each, then DATA_BULK_READY), GetX with id one record;
 * - CreateX carries a new record (NEW_DATA on the answer);
 * - SetX (seq = id, only the changed fields) and DeleteX (seq = id) go out through the bulk send,
 *   one record after the other; their answers give DATA_CHANGED_RESP and DATA_DELETED;
 * - EventXCnf gives NEW_DATA for a record not known yet, DATA_CHANGED_CNF for a known one and
 *   DATA_DELETED for a deleted one (deleted="true").
 * An answer with errCode goes to the error notification with the id (NEW_DATA, DATA_CHANGED or
 * DATA_DELETED). Field idx of a record travels as attribute attribs[idx] (none where it is null)
 * of a recElem element, typed as types[idx]: Integer, Boolean, String or an enum type.
 */
abstract class DeviceRecordHandler<R extends GenericDataRecord> extends DataHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	protected final OmiManagement omiManagement;
	protected final OmiHandler omiHandler;
	protected final IdRecordDatabase<R> db;
	private final String kind;
	private final String recElem;
	private final String[] attribs;
	private final Class<?>[] types;
	// start() was called; the records were requested on this link; the answer to that is due
	private boolean started = false;
	private boolean loaded = false;
	private boolean loadPending = false;

	DeviceRecordHandler(OmiManagement omiManagement, String kind, String recElem, String[] attribs, Class<?>[] types, IdRecordDatabase<R> db)
	{
		this.omiManagement = omiManagement;
		this.omiHandler = omiManagement.getOmiHandler();
		this.kind = kind;
		this.recElem = recElem;
		this.attribs = attribs;
		this.types = types;
		this.db = db;
		omiManagement.registerManagementEventListener(this);
		for (String op : new String[] { "Get", "Create", "Set", "Delete" }) OmiMessage.elemIds.valueOf(op + kind + "Resp").registerDataNotificationListener(this);
		OmiMessage.elemIds.valueOf("Event" + kind + "Cnf").registerDataNotificationListener(this);
	}

	abstract R newRecord();

	abstract void generateDataNotification(int id, DataNotificationEnum dne);

	abstract void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);

	/**
	 * Hook for what a received record takes beyond its fields: from its element e, or from its
	 * older copy (null for a new one); nothing here.
	 */
	void complete(R received, OmiMessage e, R old)
	{
	}

	/**
	 * Reads the records (once per link) when it was not done yet; called whenever a screen
	 * showing them is activated.
	 */
	public void start()
	{
		started = true;
		if (!loaded && omiManagement.getOmiLinkState()) load();
	}

	private void load()
	{
		loaded = true;
		loadPending = true;
		OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.valueOf(kind + "Cnf"), null, null);
		omiHandler.sendOmiMessage(new OmiMessage("Get" + kind));
	}

	void sendGet(int id)
	{
		OmiMessage m = new OmiMessage("Get" + kind);
		m.addAttrib(attribIds.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	void sendCreate(R r)
	{
		OmiMessage m = new OmiMessage("Create" + kind);
		write(r, m.addSubElement(recElem), true);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * One request of a bulk change (the changed fields) or delete.
	 */
	protected void sendBulkRequest(SendBulkActionType action, DataRecord record)
	{
		int id = (Integer)record.getField(0);
		OmiMessage m = new OmiMessage(((action == SendBulkActionType.Delete) ? "Delete" : "Set") + kind);
		m.addAttrib(attribIds.seq.name(), id);
		if (action == SendBulkActionType.Delete)
		{
			m.addAttrib(attribIds.id.name(), id);
		}
		else
		{
			OmiMessage e = m.addSubElement(recElem);
			e.addAttrib(attribIds.id.name(), id);
			write(record, e, false);
		}
		omiHandler.sendOmiMessage(m);
	}

	// the fields of r with an attribute: all that are set, or only the changed ones
	private void write(DataRecord r, OmiMessage e, boolean all)
	{
		for (int i = 1; i < attribs.length; i++)
		{
			Object v = r.getField(i);
			if (attribs[i] == null || v == null || !(all || r.getFieldChanged(i))) continue;
			e.addAttrib(attribs[i], (v instanceof Enum) ? ((Enum<?>)v).name() : v.toString());
		}
	}

	// a received record; a field without attribute gets 0, false or ""
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private R read(OmiMessage e)
	{
		R r = newRecord();
		for (int i = 0; i < attribs.length; i++)
		{
			if (attribs[i] == null) continue;
			String s = e.getAttribVal(attribs[i]);
			Object v;
			if (types[i] == Integer.class) v = (s == null) ? Integer.valueOf(0) : e.getAttribValIntNotMandatory(attribs[i]);
			else if (types[i] == Boolean.class) v = Boolean.valueOf(s);
			else if (types[i] == String.class) v = (s == null) ? "" : s;
			else v = RecordMsg.toEnum((Class<Enum>)types[i], s);
			r.setField(i, v);
		}
		r.commitChanges();
		return r;
	}

	public void processOmiMessage(OmiMessage m)
	{
		DataNotificationEnum dne = RecordMsg.changeOf(m);
		boolean isGet = m.getElemName().startsWith("Get");
		boolean isAnswer = m.getElemName().endsWith("Resp");
		boolean bulk = isGet && loadPending;
		if (bulk) loadPending = false;
		if (RecordMsg.isError(m))
		{
			if (isGet) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, m.getElemName() + " refused: " + m.getAttribVal(attribIds.errCode.name()));
			else generateErrorNotification(RecordMsg.errorId(m), dne, m);
		}
		else
		{
			for (OmiMessage e = RecordMsg.firstRecord(m); e != null; e = e.getNext())
			{
				int id = e.getAttribValInt(attribIds.id.name());
				if (dne == DataNotificationEnum.DATA_DELETED)
				{
					if (db.remove(id) != null) generateDataNotification(id, dne);
					continue;
				}
				R r = read(e);
				R old = db.getRecordById(id);
				complete(r, e, old);
				db.put(r);
				if (old == null) generateDataNotification(id, DataNotificationEnum.NEW_DATA);
				else generateDataNotification(id, (dne == DataNotificationEnum.DATA_CHANGED && isAnswer) ? DataNotificationEnum.DATA_CHANGED_RESP : DataNotificationEnum.DATA_CHANGED_CNF);
			}
			if (bulk) generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
		}
		// every answer to a change or delete moves a running bulk send on
		if (isAnswer && !isGet && !m.getElemName().startsWith("Create")) bulkAnswerReceived();
	}

	/**
	 * On a new link the records are dropped, and read again when the handler was started.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			cancelSendBulk();
			db.clear();
			loaded = false;
			loadPending = false;
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			if (started) load();
		}
	}
}
