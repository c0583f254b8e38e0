package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.PpProfileDataSetType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The CoA profiles of the handsets (ids 0 to 20, 0 is the default profile). One
 * request does all: SetPpProfile creates a profile of a free id, changes an existing one, and
 * deletes it when its data is empty. EventPpProfileCnf tells of changes made elsewhere.
 */
public class PpProfilesHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * One profile; fields: 0 id, 1 time stamp, 2 name, 3 data, 4 status (the OMM accepted the
	 * data).
	 */
	public static class PpProfileRec extends DataRecord
	{
		public int id;
		public String timeStamp = "";
		public String name = "";
		public String data = "";
		public boolean status = false;

		private static final String[] fieldNames = new String[] { "ID", "Time stamp", "Name", "Data", "Status" };

		@Override
		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return id;
				case 1: return timeStamp;
				case 2: return name;
				case 3: return data;
				case 4: return status;
			}
			return null;
		}

		@Override
		public PpProfileRec clone()
		{
			PpProfileRec r = new PpProfileRec();
			r.id = id;
			r.timeStamp = timeStamp;
			r.name = name;
			r.data = data;
			r.status = status;
			return r;
		}

		/**
		 * How the profile is listed in a selection box.
		 */
		@Override
		public String toString()
		{
			return id + " - " + name;
		}

		/**
		 * Header text of a field for every profile table; out-of-range indexes are ignored.
		 */
		public static void setTableHeaderText(int idx, String text)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = text;
		}

		// takes the attributes present in e
		void read(OmiMessage e)
		{
			id = e.getAttribValInt(PpProfileDataSetType.id.name());
			String s;
			if ((s = e.getAttribVal(PpProfileDataSetType.timeStamp.name())) != null) timeStamp = s;
			if ((s = e.getAttribVal(PpProfileDataSetType.name.name())) != null) name = s;
			if ((s = e.getAttribVal(PpProfileDataSetType.ppData.name())) != null) data = s;
			Boolean b = e.getAttribValBoolNotMandatory(PpProfileDataSetType.status.name());
			if (b != null) status = b;
		}
	}

	/**
	 * The profiles in id order.
	 */
	public static class PpProfilesDatabase extends Database
	{
		private final TreeMap<Integer, PpProfileRec> recs = new TreeMap<Integer, PpProfileRec>();
		private PpProfileRec[] index = new PpProfileRec[0];

		@Override
		public int getRecordNumber()
		{
			return index.length;
		}

		@Override
		public PpProfileRec getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.length) ? index[idx] : null;
		}

		public PpProfileRec getRecordById(int id)
		{
			return recs.get(id);
		}

		@Override
		public void updateIndex()
		{
			index = recs.values().toArray(new PpProfileRec[0]);
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		@Override
		public String[] getFieldNames()
		{
			return PpProfileRec.fieldNames;
		}
	}

	public interface PpProfilesDataNotificationInterface
	{
		void processDataNotification(int id, DataNotificationEnum event);

		void processErrorNotification(int id, DataNotificationEnum event, OmiMessage msg);
	}

	private final OmiHandler omiHandler;
	private final PpProfilesDatabase db = new PpProfilesDatabase();
	// seq of a SetPpProfile sent -> the notification it answers (NEW_DATA, DATA_CHANGED, DATA_DELETED)
	private final HashMap<Integer, DataNotificationEnum> pending = new HashMap<Integer, DataNotificationEnum>();

	// listener list
	private LinkedList<PpProfilesDataNotificationInterface> listenerList = new LinkedList<PpProfilesDataNotificationInterface>();

	public PpProfilesHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		elemIds.GetPpProfileResp.registerDataNotificationListener(this);
		elemIds.SetPpProfileResp.registerDataNotificationListener(this);
		elemIds.EventPpProfileCnf.registerDataNotificationListener(this);
	}

	public Database getDb()
	{
		return db;
	}

	public Vector<PpProfileRec> getPpProfilesVector()
	{
		return new Vector<PpProfileRec>(db.recs.values());
	}

	public void registerDataNotificationListener(PpProfilesDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	private void generateDataNotification(int id, DataNotificationEnum event)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP profile notification: No listener");
		for (PpProfilesDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processDataNotification(id, event);
		}
	}

	private void generateErrorNotification(int id, DataNotificationEnum event, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP profile error notification: No listener");
		for (PpProfilesDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processErrorNotification(id, event, m);
		}
	}

	/**
	 * Creates, changes or, with empty data, deletes the profile of rec.id; seq carries the id.
	 */
	public void sendSetPpProfile(PpProfileRec rec)
	{
		boolean delete = (rec.data == null || rec.data.isEmpty());
		pending.put(rec.id, delete ? DataNotificationEnum.DATA_DELETED
				: (db.getRecordById(rec.id) == null ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED));
		OmiMessage m = new OmiMessage(elemIds.SetPpProfile);
		m.addAttrib(attribIds.seq.name(), rec.id);
		OmiMessage e = m.addSubElement(elemIds.ppProfile);
		e.addAttrib(PpProfileDataSetType.id.name(), rec.id);
		e.addAttrib(PpProfileDataSetType.name.name(), rec.name);
		e.addAttrib(PpProfileDataSetType.ppData.name(), delete ? "" : rec.data);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Stores a profile element and notifies when it is new or changed; always when notify is set.
	 */
	private void apply(OmiMessage e, boolean notify)
	{
		int id = e.getAttribValInt(PpProfileDataSetType.id.name());
		PpProfileRec old = db.getRecordById(id);
		PpProfileRec r = (old == null) ? new PpProfileRec() : old.clone();
		r.read(e);
		boolean changed = old == null || !r.timeStamp.equals(old.timeStamp) || !r.name.equals(old.name) || !r.data.equals(old.data) || r.status != old.status;
		db.recs.put(id, r);
		db.updateIndex();
		if (changed || notify) generateDataNotification(id, (old == null) ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
	}

	/**
	 * Drops a profile and notifies when it was there; always when notify is set.
	 */
	private void remove(int id, boolean notify)
	{
		if (db.recs.remove(id) == null && !notify) return;
		db.updateIndex();
		generateDataNotification(id, DataNotificationEnum.DATA_DELETED);
	}

	public void processOmiMessage(OmiMessage m)
	{
		OmiMessage e = m.getSubElement();
		switch (m.id)
		{
			case GetPpProfileResp:
				if (m.getAttribVal(attribIds.errCode.name()) != null)
				{
					UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetPpProfile refused: " + m.getAttribVal(attribIds.errCode.name()));
				}
				for (; e != null; e = e.getNext()) apply(e, true);
				generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
				break;
			case SetPpProfileResp:
			{
				int id = m.getAttribValInt(attribIds.seq.name());
				DataNotificationEnum sent = pending.remove(id);
				if (sent == null) sent = DataNotificationEnum.DATA_CHANGED;
				if (m.getAttribVal(attribIds.errCode.name()) != null) generateErrorNotification(id, sent, m);
				else if (sent == DataNotificationEnum.DATA_DELETED) remove(id, true);
				else if (e != null) apply(e, true);
				else UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "SetPpProfileResp without ppProfile");
				break;
			}
			case EventPpProfileCnf:
				if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(attribIds.deleted.name()))) remove(m.getAttribValInt(PpProfileDataSetType.id.name()), false);
				else if (e != null) apply(e, false);
				break;
			default:
				break;
		}
	}

	/**
	 * On a new link the profiles are read again and their changes subscribed.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			db.recs.clear();
			db.updateIndex();
			pending.clear();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.PpProfileCnf, null, null);
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetPpProfile));
		}
	}
}
