package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.EventFilterItems;
import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusStateType;
import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * The PP users and devices of the OMM, their relations, user monitoring, device states and
 * firmware download states.
 *
 * Users travel as user elements (PPUserType attributes, id uid), devices as pp elements
 * (PPDevType attributes, id ppn):
 * - LINK_READY: the records are dropped (DATA_DELETED_ALL), EventPPUserCnf and EventPPDevCnf
 *   are subscribed, GetPPUser and GetPPDev read all records BULK_SIZE at a time (NEW_DATA each,
 *   DATA_BULK_READY at the end).
 * - CreatePPUser, CreatePPDev and CreateFixedPP (user and device bound to each other) hold the new
 *   records; the answer holds them with their ids (NEW_DATA).
 * - SetPPUser/SetPPDev (seq = id) hold the changed fields, DeletePPUser/DeletePPDev (seq = id)
 *   the id (DATA_CHANGED, DATA_DELETED); they are sent through the bulk send.
 * - SetPPUserDevRelation (seq = uid) sets the relation type; its answer holds user and device.
 * - The EventXCnf of a record holds it whole, or its id with deleted="true".
 * - State events (EventPPState, EventPPSIPDeregistered), transaction events (EventPPTransaction)
 *   and firmware events and answers hold pp elements or attributes with the device fields they
 *   report.
 * Errors go to the error notification with the record's id (-1 for a create).
 */
public class PpDataHandler extends DataHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	// records asked for per GetPPUser/GetPPDev/GetPPFirmwareUpdateStatus
	static final int BULK_SIZE = 20;

	/**
	 * Records of one kind shown as rows, in id order; the handler sets them.
	 */
	public static class PpDatabase<R extends DataRecord> extends Database
	{
		private final DatabaseChangeEvent.DatabaseChangeType type;
		private final Supplier<String[]> fieldNames;
		private ArrayList<R> index = new ArrayList<R>();

		PpDatabase(DatabaseChangeEvent.DatabaseChangeType type, Supplier<String[]> fieldNames)
		{
			this.type = type;
			this.fieldNames = fieldNames;
		}

		@Override
		public int getRecordNumber()
		{
			return index.size();
		}

		@Override
		public R getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
		}

		/**
		 * The records are set by the handler (setRecords), so this only notifies the listeners.
		 */
		@Override
		public void updateIndex()
		{
			generateChangeNotification(new DatabaseChangeEvent(DatabaseChangeEnum.INDEX_UPDATE, -1, type));
		}

		@Override
		public String[] getFieldNames()
		{
			return fieldNames.get();
		}

		/**
		 * Gives rec the state fields (those the user does not configure) of the stored record
		 * of its id, so that a record edited for a while carries the current state.
		 */
		public void updateTransientFields(R rec)
		{
			for (R r : index)
			{
				if (r instanceof PpFieldRecord && r.getField(0).equals(rec.getField(0))) ((PpFieldRecord) rec).copyStateFrom((PpFieldRecord) r);
			}
		}

		void setRecords(ArrayList<R> recs)
		{
			index = recs;
			updateIndex();
		}

		// tells the tables that the row of rec changed in place
		void recordChanged(R rec)
		{
			int idx = index.indexOf(rec);
			if (idx >= 0) generateChangeNotification(new DatabaseChangeEvent(DatabaseChangeEnum.RECORD_CHANGED, idx, type));
		}
	}

	private final OmiHandler omiHandler;

	// the records by id
	private final TreeMap<Integer, PpUserDataRecord> users = new TreeMap<Integer, PpUserDataRecord>();
	private final TreeMap<Integer, PpDevDataRecord> devs = new TreeMap<Integer, PpDevDataRecord>();
	private final TreeMap<Integer, PpUmoDataRecord> umos = new TreeMap<Integer, PpUmoDataRecord>();

	private final PpDatabase<PpUserDataRecord> userDb = new PpDatabase<PpUserDataRecord>(DatabaseChangeEvent.DatabaseChangeType.PP_USER, () -> PpUserDataRecord.LAYOUT.headers);
	private final PpDatabase<PpDevDataRecord> devDb = new PpDatabase<PpDevDataRecord>(DatabaseChangeEvent.DatabaseChangeType.PP_DEV, () -> PpDevDataRecord.LAYOUT.headers);
	private final PpDatabase<PpDataRecord> ppDb = new PpDatabase<PpDataRecord>(DatabaseChangeEvent.DatabaseChangeType.ALL, PpDataRecord::getFieldNames);
	private final PpDatabase<PpUmoDataRecord> umoDb = new PpDatabase<PpUmoDataRecord>(DatabaseChangeEvent.DatabaseChangeType.ALL, () -> PpUmoDataRecord.LAYOUT.headers);

	// notifications of the records just stored, sent once the databases show them
	private final ArrayList<Object[]> notes = new ArrayList<Object[]>();

	// listener lists
	private LinkedList<PpDataNotificationInterface> userListenerList = new LinkedList<PpDataNotificationInterface>();
	private LinkedList<PpDataNotificationInterface> devListenerList = new LinkedList<PpDataNotificationInterface>();
	private LinkedList<PpDataNotificationInterface> umoListenerList = new LinkedList<PpDataNotificationInterface>();

	public PpDataHandler(OmiManagement omiManagement)
	{
		this.omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		for (elemIds e : new elemIds[] { elemIds.GetPPUserResp, elemIds.GetPPDevResp, elemIds.CreatePPUserResp, elemIds.CreatePPDevResp,
				elemIds.CreateFixedPPResp, elemIds.SetPPUserResp, elemIds.SetPPDevResp, elemIds.DeletePPUserResp, elemIds.DeletePPDevResp,
				elemIds.SetPPUserDevRelationResp, elemIds.EventPPUserCnf, elemIds.EventPPDevCnf, elemIds.EventPPState,
				elemIds.EventPPSIPDeregistered, elemIds.EventPPTransaction, elemIds.GetLastPPDevActionResp, elemIds.GetActivePPDevResp,
				elemIds.GetPPFirmwareUpdateStatusResp, elemIds.EventPPFirmwareUpdateStatus })
		{
			e.registerDataNotificationListener(this);
		}
	}

	//#######################
	//# access
	//#######################

	public OmiHandler getOmiHandler()
	{
		return omiHandler;
	}

	/**
	 * The PPs: one row per user with its related device.
	 */
	public PpDatabase<PpDataRecord> getDatabase()
	{
		return ppDb;
	}

	public PpDatabase<PpUserDataRecord> getUserDatabase()
	{
		return userDb;
	}

	public PpDatabase<PpDevDataRecord> getDevDatabase()
	{
		return devDb;
	}

	/**
	 * The monitored users (monitoring mode not Off).
	 */
	public PpDatabase<PpUmoDataRecord> getPpUmoDatabase()
	{
		return umoDb;
	}

	public PpUserDataRecord getPpUserData(int uid)
	{
		return users.get(uid);
	}

	public PpDevDataRecord getPpDevData(int ppn)
	{
		return devs.get(ppn);
	}

	public PpUserDataRecord getPpUserDataByIdx(int idx)
	{
		return userDb.getRecordByIdx(idx);
	}

	public PpDevDataRecord getPpDevDataByIdx(int idx)
	{
		return devDb.getRecordByIdx(idx);
	}

	/**
	 * Sets a field the GUI keeps for a user (e.g. IDX_GUI_ATTRIB1); it is not sent. Unknown uids
	 * are ignored.
	 */
	public void setPpUserInternalAttrib(int uid, int idx, Object val)
	{
		PpUserDataRecord r = users.get(uid);
		if (r == null || val.equals(r.getField(idx))) return;
		r.putField(idx, val);
		userDb.recordChanged(r);
		for (int i = 0; i < ppDb.getRecordNumber(); i++)
		{
			if (ppDb.getRecordByIdx(i).ppUser == r) ppDb.recordChanged(ppDb.getRecordByIdx(i));
		}
	}

	/**
	 * Marks the firmware download state of every device unknown (e.g. when downloads were
	 * switched off).
	 */
	public void setPPFirmwareUpdateStatusToUnknown()
	{
		for (PpDevDataRecord d : devs.values()) d.putField(PpDevDataRecord.IDX_FW_UPDATE_STATE, PPFirmwareUpdateStatusStateType.unknown);
		devDb.updateIndex();
		ppDb.updateIndex();
	}

	//#######################
	//# listeners
	//#######################

	public void registerUserDataNotificationListener(PpDataNotificationInterface l)
	{
		userListenerList.add(l);
	}

	public void deregisterUserDataNotificationListener(PpDataNotificationInterface l)
	{
		userListenerList.remove(l);
	}

	public void registerDevDataNotificationListener(PpDataNotificationInterface l)
	{
		devListenerList.add(l);
	}

	public void deregisterDevDataNotificationListener(PpDataNotificationInterface l)
	{
		devListenerList.remove(l);
	}

	public void registerUmoDataNotificationListener(PpDataNotificationInterface l)
	{
		umoListenerList.add(l);
	}

	private void generateDataNotification(LinkedList<PpDataNotificationInterface> list, int id, DataNotificationEnum event)
	{
		if (list.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP notification " + event + ": No listener");
		for (PpDataNotificationInterface l : new ArrayList<PpDataNotificationInterface>(list))
		{
			if (l != null) l.processDataNotification(id, event);
		}
	}

	private void generateErrorNotification(LinkedList<PpDataNotificationInterface> list, int id, DataNotificationEnum event, OmiMessage m)
	{
		if (list.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP error notification " + event + ": No listener");
		for (PpDataNotificationInterface l : new ArrayList<PpDataNotificationInterface>(list))
		{
			if (l != null) l.processErrorNotification(id, event, m);
		}
	}

	//#######################
	//# requests
	//#######################

	public void sendCreatePpUser(PpUserDataRecord r)
	{
		OmiMessage m = new OmiMessage(elemIds.CreatePPUser);
		r.writeTo(m.addSubElement(elemIds.user), false);
		omiHandler.sendOmiMessage(m);
	}

	public void sendCreatePpDev(PpDevDataRecord r)
	{
		OmiMessage m = new OmiMessage(elemIds.CreatePPDev);
		r.writeTo(m.addSubElement(elemIds.pp), false);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Creates a user and a device bound to each other (relation Fixed).
	 */
	public void sendCreatePp(PpDataRecord rec)
	{
		OmiMessage m = new OmiMessage(elemIds.CreateFixedPP);
		rec.ppUser.writeTo(m.addSubElement(elemIds.user), false);
		rec.ppDev.writeTo(m.addSubElement(elemIds.pp), false);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Changes or deletes users (PpUserDataRecord) and devices (PpDevDataRecord) one after the
	 * other through the bulk send; a change sends only the changed fields.
	 */
	public void sendChangeDeletePPs(SendBulkActionType action, DataRecord[] records, DataHandlerSendBulkInterface listener)
	{
		startSendBulk(action, records, listener);
	}

	public void cancelChangeDeletePPs()
	{
		cancelSendBulk();
	}

	@Override
	protected void sendBulkRequest(SendBulkActionType action, DataRecord rec)
	{
		boolean user = rec instanceof PpUserDataRecord;
		String idAttrib = user ? PPUserType.uid.name() : PPDevType.ppn.name();
		int id = (Integer) rec.getField(0);
		OmiMessage m;
		if (action == SendBulkActionType.Delete)
		{
			m = new OmiMessage(user ? elemIds.DeletePPUser : elemIds.DeletePPDev);
			m.addAttrib(attribIds.seq.name(), id);
			m.addAttrib(idAttrib, id);
		}
		else
		{
			m = new OmiMessage(user ? elemIds.SetPPUser : elemIds.SetPPDev);
			m.addAttrib(attribIds.seq.name(), id);
			OmiMessage e = m.addSubElement(user ? elemIds.user : elemIds.pp);
			e.addAttrib(idAttrib, id);
			((PpFieldRecord) rec).writeTo(e, true);
		}
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Sets the relation of the user uid to its device: Fixed, Dynamic or Unbound.
	 */
	public void sendSetPPUserDevRelation(int uid, PPRelTypeType relType)
	{
		OmiMessage m = new OmiMessage(elemIds.SetPPUserDevRelation);
		m.addAttrib(attribIds.seq.name(), uid);
		m.addAttrib(PPUserType.uid.name(), uid);
		m.addAttrib(PPUserType.relType.name(), relType.name());
		omiHandler.sendOmiMessage(m);
	}

	// GetX of up to BULK_SIZE records from id on
	private void sendGetBulk(elemIds req, String idAttrib, int fromId)
	{
		OmiMessage m = new OmiMessage(req);
		m.addAttrib(idAttrib, fromId);
		m.addAttrib(attribIds.maxRecords.name(), BULK_SIZE);
		omiHandler.sendOmiMessage(m);
	}

	private void subscribe(EventType type, boolean allPps)
	{
		OmiMessage.sendSetEventSubscription(omiHandler, type, allPps ? EventFilterItems.ppn : null, allPps ? "-1" : null);
	}

	/**
	 * Subscribes the state events of all devices (subscription, registration, software).
	 */
	public void subscribeEventPPDevState()
	{
		subscribe(EventType.PPState, true);
	}

	/**
	 * Subscribes the SIP deregistration events of all devices.
	 */
	public void subscribeEventPPSipState()
	{
		subscribe(EventType.PPSIPDeregistered, true);
	}

	/**
	 * Subscribes the transaction events of all devices (status events to the device listeners).
	 */
	public void subscribeEventPPTransaction()
	{
		subscribe(EventType.PPTransaction, true);
	}

	/**
	 * Asks for the last action (time, RFP) of every device.
	 */
	public void updateLastPpDevAction()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetLastPPDevAction));
	}

	/**
	 * Asks for the protocol entities active at every device.
	 */
	public void updateActivePpDev()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetActivePPDev));
	}

	/**
	 * Subscribes the firmware download state changes of all devices, which come with the other
	 * state events of the devices.
	 */
	public void sendFirmwareStateEventSubscription()
	{
		subscribe(EventType.PPState, true);
	}

	/**
	 * Subscribes the detailed firmware download state (with the bytes to load) of device ppn.
	 */
	public void sendFirmwareUpdateStateEventSubscription(int ppn)
	{
		OmiMessage.sendSetEventSubscription(omiHandler, EventType.PPFirmwareUpdateStatus, EventFilterItems.ppn, Integer.toString(ppn));
	}

	/**
	 * Reads the firmware download state of every device, BULK_SIZE at a time.
	 */
	public void startGetPPFirmwareUpdateStatusBulk()
	{
		sendGetBulk(elemIds.GetPPFirmwareUpdateStatus, PPDevType.ppn.name(), 0);
	}

	public void sendGetPPFirmwareUpdateStatus(int ppn)
	{
		OmiMessage m = new OmiMessage(elemIds.GetPPFirmwareUpdateStatus);
		m.addAttrib(PPDevType.ppn.name(), ppn);
		omiHandler.sendOmiMessage(m);
	}

	//#######################
	//# records
	//#######################

	/**
	 * Reads a user element into r: without a relation the user has no device (PPN null).
	 * Returns true when a field changed.
	 */
	static boolean readUser(PpUserDataRecord r, OmiMessage e)
	{
		boolean changed = r.readFrom(e);
		if (r.getField(PpUserDataRecord.IDX_REL_TYPE) == PPRelTypeType.Unbound && r.getField(PpUserDataRecord.IDX_PPN) != null)
		{
			r.putField(PpUserDataRecord.IDX_PPN, null);
			changed = true;
		}
		r.commitChanges();
		return changed;
	}

	// as readUser, for a device: without a relation the device has no user (UID null)
	private static boolean readDev(PpDevDataRecord r, OmiMessage e)
	{
		boolean changed = r.readFrom(e);
		if (r.getField(PpDevDataRecord.IDX_REL_TYPE) == PPRelTypeType.Unbound && r.getField(PpDevDataRecord.IDX_UID) != null)
		{
			r.putField(PpDevDataRecord.IDX_UID, null);
			changed = true;
		}
		r.commitChanges();
		return changed;
	}

	/**
	 * Stores the user of element e (a copy of the stored one, updated) and its monitoring record;
	 * returns NEW_DATA, DATA_CHANGED, or null when nothing changed.
	 */
	private DataNotificationEnum putUser(OmiMessage e)
	{
		int uid = e.getAttribValInt(PPUserType.uid.name());
		PpUserDataRecord old = users.get(uid);
		PpUserDataRecord r = (old == null) ? new PpUserDataRecord() : old.clone();
		boolean changed = readUser(r, e);
		users.put(uid, r);
		// user monitoring: the users whose monitoring is on
		PpUmoDataRecord umo = umos.get(uid);
		if (r.getField(PpUserDataRecord.IDX_MONITORING) != PPMonitoringModeType.Off)
		{
			PpUmoDataRecord u = (umo == null) ? new PpUmoDataRecord() : umo.clone();
			u.takeUser(r);
			u.readFrom(e);
			umos.put(uid, u);
			if (umo == null || !Arrays.equals(u.values, umo.values)) note(umoListenerList, uid, (umo == null) ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
		}
		else if (umos.remove(uid) != null)
		{
			note(umoListenerList, uid, DataNotificationEnum.DATA_DELETED);
		}
		if (old == null) return DataNotificationEnum.NEW_DATA;
		return changed ? DataNotificationEnum.DATA_CHANGED : null;
	}

	/**
	 * Stores the device of element e (a copy of the stored one, updated); returns NEW_DATA,
	 * DATA_CHANGED, or null when nothing changed.
	 */
	private DataNotificationEnum putDev(OmiMessage e)
	{
		int ppn = e.getAttribValInt(PPDevType.ppn.name());
		PpDevDataRecord old = devs.get(ppn);
		PpDevDataRecord r = (old == null) ? new PpDevDataRecord() : old.clone();
		boolean changed = readDev(r, e);
		devs.put(ppn, r);
		if (old == null) return DataNotificationEnum.NEW_DATA;
		return changed ? DataNotificationEnum.DATA_CHANGED : null;
	}

	/**
	 * Gives the tables the records as they are now: users, devices, PPs (each user with its
	 * device) and monitored users, all in id order.
	 */
	private void updateDatabases()
	{
		userDb.setRecords(new ArrayList<PpUserDataRecord>(users.values()));
		devDb.setRecords(new ArrayList<PpDevDataRecord>(devs.values()));
		ArrayList<PpDataRecord> pps = new ArrayList<PpDataRecord>();
		for (PpUserDataRecord u : users.values())
		{
			Integer ppn = (Integer) u.getField(PpUserDataRecord.IDX_PPN);
			pps.add(new PpDataRecord(u, (ppn == null) ? null : devs.get(ppn)));
		}
		ppDb.setRecords(pps);
		umoDb.setRecords(new ArrayList<PpUmoDataRecord>(umos.values()));
	}

	private void note(LinkedList<PpDataNotificationInterface> list, int id, DataNotificationEnum event)
	{
		notes.add(new Object[] { list, id, event });
	}

	// shows the stored records in the databases, then sends the notifications noted
	@SuppressWarnings("unchecked")
	private void updateAndNotify()
	{
		updateDatabases();
		ArrayList<Object[]> n = new ArrayList<Object[]>(notes);
		notes.clear();
		for (Object[] o : n) generateDataNotification((LinkedList<PpDataNotificationInterface>) o[0], (Integer) o[1], (DataNotificationEnum) o[2]);
	}

	// stores the user and pp elements of m; notifies each as changed, or as always unless new
	private void putAll(OmiMessage m, DataNotificationEnum always)
	{
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext())
		{
			boolean user = elemIds.user.name().equals(e.getElemName());
			DataNotificationEnum dne = user ? putUser(e) : putDev(e);
			if (always != null && dne != DataNotificationEnum.NEW_DATA) dne = always;
			if (dne != null) note(user ? userListenerList : devListenerList, e.getAttribValInt(user ? PPUserType.uid.name() : PPDevType.ppn.name()), dne);
		}
		updateAndNotify();
	}

	// drops a user or device; notifies when it was there, or always
	private void remove(boolean user, int id, boolean always)
	{
		boolean was = (user ? users.remove(id) : devs.remove(id)) != null;
		if (user && umos.remove(id) != null) note(umoListenerList, id, DataNotificationEnum.DATA_DELETED);
		if (was || always) note(user ? userListenerList : devListenerList, id, DataNotificationEnum.DATA_DELETED);
		updateAndNotify();
	}

	// applies the device fields an event or answer reports, in its pp elements or in itself
	private void applyDevState(OmiMessage m)
	{
		OmiMessage e = (m.getSubElement() != null) ? m.getSubElement() : m;
		for (; e != null; e = e.getNext())
		{
			Integer ppn = e.getAttribValIntNotMandatory(PPDevType.ppn.name());
			PpDevDataRecord d = (ppn == null) ? null : devs.get(ppn);
			if (d == null || !d.readFrom(e)) continue;
			d.commitChanges();
			devDb.recordChanged(d);
			for (int i = 0; i < ppDb.getRecordNumber(); i++)
			{
				if (ppDb.getRecordByIdx(i).ppDev == d) ppDb.recordChanged(ppDb.getRecordByIdx(i));
			}
			generateDataNotification(devListenerList, ppn, DataNotificationEnum.DATA_CHANGED);
		}
	}

	//#######################
	//# messages
	//#######################

	public void processOmiMessage(OmiMessage m)
	{
		String err = m.getAttribVal(attribIds.errCode.name());
		Integer seq = m.getAttribValIntNotMandatory(attribIds.seq.name());
		int id = (seq == null) ? -1 : seq;
		switch (m.id)
		{
			case GetPPUserResp:
			case GetPPDevResp:
			{
				boolean user = (m.id == elemIds.GetPPUserResp);
				if (err != null) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, m.getElemName() + " refused: " + err);
				int n = 0;
				int last = -1;
				for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext(), n++)
				{
					last = e.getAttribValInt(user ? PPUserType.uid.name() : PPDevType.ppn.name());
				}
				putAll(m, DataNotificationEnum.NEW_DATA);
				if (err == null && n == BULK_SIZE)
				{
					sendGetBulk(user ? elemIds.GetPPUser : elemIds.GetPPDev, user ? PPUserType.uid.name() : PPDevType.ppn.name(), last + 1);
				}
				else
				{
					generateDataNotification(user ? userListenerList : devListenerList, -1, DataNotificationEnum.DATA_BULK_READY);
					if (user) generateDataNotification(umoListenerList, -1, DataNotificationEnum.DATA_BULK_READY);
				}
				break;
			}
			case CreatePPUserResp:
			case CreatePPDevResp:
			case CreateFixedPPResp:
				if (err != null) generateErrorNotification((m.id == elemIds.CreatePPDevResp || (m.id == elemIds.CreateFixedPPResp && isDevAttrib(m))) ? devListenerList : userListenerList, -1, DataNotificationEnum.NEW_DATA, m);
				else putAll(m, DataNotificationEnum.NEW_DATA);
				break;
			case SetPPUserResp:
			case SetPPDevResp:
			case SetPPUserDevRelationResp:
				if (err != null) generateErrorNotification((m.id == elemIds.SetPPDevResp) ? devListenerList : userListenerList, id, DataNotificationEnum.DATA_CHANGED, m);
				else putAll(m, DataNotificationEnum.DATA_CHANGED);
				if (m.id != elemIds.SetPPUserDevRelationResp) bulkAnswerReceived();
				break;
			case DeletePPUserResp:
			case DeletePPDevResp:
				if (err != null) generateErrorNotification((m.id == elemIds.DeletePPDevResp) ? devListenerList : userListenerList, id, DataNotificationEnum.DATA_DELETED, m);
				else remove(m.id == elemIds.DeletePPUserResp, id, true);
				bulkAnswerReceived();
				break;
			case EventPPUserCnf:
			case EventPPDevCnf:
				if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(attribIds.deleted.name())))
				{
					boolean user = (m.id == elemIds.EventPPUserCnf);
					remove(user, m.getAttribValInt(user ? PPUserType.uid.name() : PPDevType.ppn.name()), false);
				}
				else putAll(m, null);
				break;
			case EventPPTransaction:
				applyDevState(m);
				statusEvent(m);
				break;
			default:
				// state events and answers, firmware states
				applyDevState(m);
				if (m.id == elemIds.GetPPFirmwareUpdateStatusResp) nextFirmwareBulk(m);
				break;
		}
	}

	// true when the refused attribute (bad) is a device's, not a user's
	private static boolean isDevAttrib(OmiMessage m)
	{
		String bad = m.getAttribVal(attribIds.bad.name());
		return bad != null && PpDevDataRecord.LAYOUT.indexOf(bad) >= 0 && PpUserDataRecord.LAYOUT.indexOf(bad) < 0;
	}

	// a transaction of a device goes to the device listeners as status event
	private void statusEvent(OmiMessage m)
	{
		Integer ppn = m.getAttribValIntNotMandatory(PPDevType.ppn.name());
		Integer rfp = m.getAttribValIntNotMandatory(PPDevType.rfp.name());
		PpEventEnum event;
		try
		{
			event = PpEventEnum.valueOf(m.getAttribVal(attribIds.type.name()));
		}
		catch (RuntimeException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "EventPPTransaction without known type: " + m.getXmlString());
			return;
		}
		if (ppn == null) return;
		for (PpDataNotificationInterface l : new ArrayList<PpDataNotificationInterface>(devListenerList))
		{
			if (l != null) l.processStatusEvent(ppn, (rfp == null) ? -1 : rfp, event, new Object[] { devs.get(ppn) });
		}
	}

	// the next firmware states after a full answer of the bulk read (a single state is no full
	// answer)
	private void nextFirmwareBulk(OmiMessage m)
	{
		int n = 0;
		int last = -1;
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext(), n++) last = e.getAttribValInt(PPDevType.ppn.name());
		if (n == BULK_SIZE) sendGetBulk(elemIds.GetPPFirmwareUpdateStatus, PPDevType.ppn.name(), last + 1);
	}

	/**
	 * On a new link the records are read again and their changes subscribed.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			users.clear();
			devs.clear();
			umos.clear();
			updateDatabases();
			generateDataNotification(userListenerList, -1, DataNotificationEnum.DATA_DELETED_ALL);
			generateDataNotification(devListenerList, -1, DataNotificationEnum.DATA_DELETED_ALL);
			generateDataNotification(umoListenerList, -1, DataNotificationEnum.DATA_DELETED_ALL);
			subscribe(EventType.PPUserCnf, false);
			subscribe(EventType.PPDevCnf, false);
			sendGetBulk(elemIds.GetPPUser, PPUserType.uid.name(), 0);
			sendGetBulk(elemIds.GetPPDev, PPDevType.ppn.name(), 0);
		}
	}
}
