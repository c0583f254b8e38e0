package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;

/**
 * Base of the handlers of devices that the OMM keeps as records of kind X (video devices,
 * Bluetooth beacons), read once start() was called. Beyond RecordHandler:
 * - GetX with id reads one record (no DATA_BULK_READY after it);
 * - SetX and DeleteX go out through the bulk send, one record after the other;
 * - answers count like change events: a held record gives DATA_CHANGED_RESP on the answer to a
 *   change and DATA_CHANGED_CNF otherwise; DATA_DELETED comes only for a held record.
 * Field idx of a record travels as attribute attribs[idx] (none where it is null) of a recElem
 * element, typed as types[idx]: Integer, Boolean, String or an enum type.
 */
abstract class DeviceRecordHandler<R extends GenericDataRecord> extends RecordHandler<R>
{
	protected final OmiManagement omiManagement;
	private final String[] attribs;
	private final Class<?>[] types;
	// start() was called; the records were requested on this link; the answer to that is due
	private boolean started = false;
	private boolean loaded = false;
	private boolean loadPending = false;

	DeviceRecordHandler(OmiManagement omiManagement, String kind, String recElem, String[] attribs, Class<?>[] types, IdRecordDatabase<R> db)
	{
		super(omiManagement, kind, recElem, db);
		this.omiManagement = omiManagement;
		this.attribs = attribs;
		this.types = types;
	}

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

	// the records are read only once the handler was started
	void load()
	{
		if (!started) return;
		loaded = true;
		loadPending = true;
		super.load();
	}

	boolean answersLoad()
	{
		boolean pending = loadPending;
		loadPending = false;
		return pending;
	}

	boolean answersConfirm()
	{
		return false;
	}

	DataNotificationEnum changed(OmiMessage m)
	{
		return m.getElemName().startsWith("Set") ? DataNotificationEnum.DATA_CHANGED_RESP : DataNotificationEnum.DATA_CHANGED_CNF;
	}

	void sendGet(int id)
	{
		OmiMessage m = new OmiMessage("Get" + kind);
		m.addAttrib(attribIds.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	// the fields of r with an attribute: all that are set, or only the changed ones
	void writeRecord(R r, OmiMessage e, boolean all)
	{
		for (int i = 1; i < attribs.length; i++)
		{
			Object v = r.getField(i);
			if (attribs[i] == null || v == null || !(all || r.getFieldChanged(i))) continue;
			e.addAttrib(attribs[i], RecordMsg.text(v));
		}
	}

	// the fields with an attribute; one the element lacks gets 0, false or ""
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void readRecord(R r, OmiMessage e)
	{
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
	}

	// a received device is read into a new record (a field without attribute starts empty), then
	// completed from its element and its older copy
	R toRecord(OmiMessage e, R old)
	{
		R r = super.toRecord(e, null);
		complete(r, e, old);
		return r;
	}

	/**
	 * On a new link a running bulk send ends, the records are dropped, and read again when the
	 * handler was started.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			cancelSendBulk();
			loaded = false;
			loadPending = false;
		}
		super.processManagementEvent(event);
	}
}
