package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.RFPType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * The RFPs of the system. An RFP travels as an rfp element with the RFPType attributes.
 * - LINK_READY: the RFPs are dropped (DATA_DELETED_ALL) and EventRFPCnf is subscribed; once the
 *   sites are read (their DATA_BULK_READY), GetRFP reads the RFPs in pages of BULK_SIZE from id 0
 *   on (NEW_DATA each, then DATA_BULK_READY). So the answers to the requests the other listeners
 *   send on LINK_READY arrive before the RFPs.
 * - CreateRFP holds the configuration of the new RFP; CreateRFPResp the stored RFP (CREATE_RFP).
 * - SetRFP holds the id and the changed fields; SetRFPResp the whole RFP (DATA_RFP_CHANGED_RESP).
 * - DeleteRFP names the id (DATA_DELETED).
 * - EventRFPCnf brings a created or changed RFP (NEW_DATA, DATA_RFP_CHANGED_CNF) or deleted="true"
 *   with the id of a deleted one (DATA_DELETED).
 * A record that arrives for an RFP already held is changed in place; listeners see its changed
 * fields (getFieldChanged) in the notification, after which they are accepted (commitChanges).
 * Error answers reach processRfpErrorNotification with the RFP id (the seq for a create).
 * Sync relations (GetRFPSync, EventRFPSyncRel) and the RFP statistic answers go to the listeners
 * registered for them.
 */
public class RfpDataHandler extends DataHandler implements OmiMessageInterface, OmiManagementEventInterface, SiteDataHandler.SiteDataNotificationInterface
{
	/** RFPs read with one GetRFP while reading all of them. */
	public static final int BULK_SIZE = 100;

	// attribute of each field, null for a field that is not sent
	private static final RFPType[] attribs = new RFPType[RfpDataRecord.NUMBER_OF_FIELDS];
	// fields of the configuration, sent with every create
	private static final boolean[] config = new boolean[RfpDataRecord.NUMBER_OF_FIELDS];

	private static void attrib(int idx, RFPType a, boolean isConfig)
	{
		attribs[idx] = a;
		config[idx] = isConfig;
	}

	static
	{
		attrib(RfpDataRecord.IDX_ETH_ADDR, RFPType.ethAddr, true);
		attrib(RfpDataRecord.IDX_IP_ADDR, RFPType.ipAddr, false);
		attrib(RfpDataRecord.IDX_NAME, RFPType.name, true);
		attrib(RfpDataRecord.IDX_SITE, RFPType.site, true);
		attrib(RfpDataRecord.IDX_HIERARCHY1, RFPType.hierarchy1, true);
		attrib(RfpDataRecord.IDX_HIERARCHY2, RFPType.hierarchy2, true);
		attrib(RfpDataRecord.IDX_HIERARCHY3, RFPType.hierarchy3, true);
		attrib(RfpDataRecord.IDX_HIERARCHY4, RFPType.hierarchy4, true);
		attrib(RfpDataRecord.IDX_CLUSTER, RFPType.cluster, true);
		attrib(RfpDataRecord.IDX_PAGING_AREA, RFPType.pagingArea, true);
		attrib(RfpDataRecord.IDX_RPN, RFPType.rpn, false);
		attrib(RfpDataRecord.IDX_PREFERRED_SYNC, RFPType.preferredSync, true);
		attrib(RfpDataRecord.IDX_REFLECTIVE_ENV, RFPType.reflectiveEnv, true);
		attrib(RfpDataRecord.IDX_DECT_ON, RFPType.dectOn, true);
		attrib(RfpDataRecord.IDX_LICENSE_RFP, RFPType.licenseRfp, false);
		attrib(RfpDataRecord.IDX_HWTYPE, RFPType.hwType, true);
		attrib(RfpDataRecord.IDX_HWTYPE_LOCKED, RFPType.hwTypeLocked, false);
		attrib(RfpDataRecord.IDX_CONNECTED, RFPType.connected, false);
		attrib(RfpDataRecord.IDX_DECT_RUNNING, RFPType.dectRunning, false);
		attrib(RfpDataRecord.IDX_SYNC_STATE, RFPType.syncState, false);
		attrib(RfpDataRecord.IDX_OMM_RUNNING, RFPType.ommRunning, false);
		attrib(RfpDataRecord.IDX_OMM_STB_RUNNING, RFPType.ommStbRunning, false);
		attrib(RfpDataRecord.IDX_RADIO_TYPE, RFPType.radioType, false);
		attrib(RfpDataRecord.IDX_OUTDOOR_TYPE, RFPType.outdoorType, false);
		attrib(RfpDataRecord.IDX_ENCRYPTION_STATE, RFPType.encryptionState, false);
		attrib(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE, RFPType.advancedFeaturesState, false);
		attrib(RfpDataRecord.IDX_HAS_FREQ_SHIFT, RFPType.hasFreqShift, false);
		attrib(RfpDataRecord.IDX_HAS_WLAN, RFPType.hasWlan, false);
		attrib(RfpDataRecord.IDX_WLAN_ON, RFPType.wlanOn, true);
		attrib(RfpDataRecord.IDX_WLAN_RUNNING, RFPType.wlanRunning, false);
		attrib(RfpDataRecord.IDX_WLAN_LINK_NOK, RFPType.wlanLinkNok, false);
		attrib(RfpDataRecord.IDX_WLAN_PROFILE, RFPType.wlanProfile, true);
		attrib(RfpDataRecord.IDX_WLAN_CHANNEL, RFPType.wlanChannel, true);
		attrib(RfpDataRecord.IDX_WLAN_CHANNEL_USED, RFPType.wlanChannelUsed, false);
		attrib(RfpDataRecord.IDX_WLAN_POWER, RFPType.wlanPower, true);
		attrib(RfpDataRecord.IDX_WLAN_POWER_USED, RFPType.wlanPowerUsed, false);
		attrib(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, RFPType.wlanAntennaDiv, true);
		attrib(RfpDataRecord.IDX_WLAN_ANTENNA, RFPType.wlanAntenna, true);
		attrib(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, RFPType.wlanHighThroughput, true);
		attrib(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED, RFPType.wlanHighThroughputTypeUsed, false);
		attrib(RfpDataRecord.IDX_CONFERENCE_CHANNELS, RFPType.conferenceChannels, true);
		attrib(RfpDataRecord.IDX_BRANDING_MISMATCH, RFPType.brandingMismatch, false);
		attrib(RfpDataRecord.IDX_VERSION_MISMATCH, RFPType.versionMismatch, false);
		attrib(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH, RFPType.standbyOmmMismatch, false);
		attrib(RfpDataRecord.IDX_SW_VERSION, RFPType.swVersion, false);
		attrib(RfpDataRecord.IDX_NEW_SW_REQUEST, RFPType.newSwRequest, false);
		attrib(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH, RFPType.supplCertMismatch, false);
		attrib(RfpDataRecord.IDX_XPOS, RFPType.xPos, true);
		attrib(RfpDataRecord.IDX_YPOS, RFPType.yPos, true);
	}

	private final OmiManagement omiManagement;
	private final OmiHandler omiHandler;
	private final RfpDatabase db;

	// listener lists
	private LinkedList<RfpDataNotificationInterface> listenerList = new LinkedList<RfpDataNotificationInterface>();
	private LinkedList<OmiMessageInterface> syncListenerList = new LinkedList<OmiMessageInterface>();

	private int seqCounter = 0;
	// seq of the page of the reading of all RFPs, -1 when none runs
	private int bulkReadSeq = -1;
	// the RFPs are read when the sites are read after LINK_READY
	private boolean readAfterSites = false;
	// seq of a SetRFP or DeleteRFP -> its RFP id
	private final HashMap<Integer, Integer> pendingIds = new HashMap<Integer, Integer>();
	// seqs of the requests of the running bulk send
	private final HashSet<Integer> bulkSeqs = new HashSet<Integer>();
	// seqs of single GetRFP requests whose answer is notified
	private final HashSet<Integer> notifiedReqs = new HashSet<Integer>();
	// RFPs whose sync relation events are passed on
	private final HashSet<Integer> syncSubscribed = new HashSet<Integer>();

	public RfpDataHandler(OmiManagement omiManagement, SiteDataHandler siteDataHandler)
	{
		this.omiManagement = omiManagement;
		omiHandler = omiManagement.getOmiHandler();
		db = new RfpDatabase(siteDataHandler);
		omiManagement.registerManagementEventListener(this);
		siteDataHandler.registerDataNotificationListener(this);
		elemIds.GetRFPResp.registerDataNotificationListener(this);
		elemIds.CreateRFPResp.registerDataNotificationListener(this);
		elemIds.SetRFPResp.registerDataNotificationListener(this);
		elemIds.DeleteRFPResp.registerDataNotificationListener(this);
		elemIds.EventRFPCnf.registerDataNotificationListener(this);
		elemIds.GetRFPSyncResp.registerDataNotificationListener(this);
		elemIds.EventRFPSyncRel.registerDataNotificationListener(this);
	}

	//#######################
	//# listeners and data
	//#######################

	public void registerDataNotificationListener(RfpDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	/**
	 * l gets GetRFPSyncResp and the EventRFPSyncRel of the RFPs subscribed with
	 * subscribeForSyncRelation.
	 */
	public void registerSyncMsgListener(OmiMessageInterface l)
	{
		syncListenerList.add(l);
	}

	/**
	 * l gets the answers GetRFPStatisticConfigResp, GetRFPStatisticResp and ResetRFPStatisticResp.
	 */
	public void registerRfpStatisticListener(OmiMessageInterface l)
	{
		elemIds.GetRFPStatisticConfigResp.registerDataNotificationListener(l);
		elemIds.GetRFPStatisticResp.registerDataNotificationListener(l);
		elemIds.ResetRFPStatisticResp.registerDataNotificationListener(l);
	}

	private void generateDataNotification(int rfpId, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating RFP notification: No listener");
		for (RfpDataNotificationInterface l : new ArrayList<RfpDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processRfpDataNotification(rfpId, dne);
		}
	}

	private void generateErrorNotification(int rfpId, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating RFP error notification: No listener");
		for (RfpDataNotificationInterface l : new ArrayList<RfpDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processRfpErrorNotification(rfpId, dne, m);
		}
	}

	public RfpDatabase getDatabase()
	{
		return db;
	}

	public RfpDataRecord getRfpData(int rfpId)
	{
		return db.getRfpByRfpId(rfpId);
	}

	public RfpDataRecord getRfpDataByIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	/**
	 * Sets a field that only the screens use (e.g. IDX_GUI_ATTRIB1); it counts as no change.
	 */
	public void setInternalAttrib(int rfpId, int idx, Object value)
	{
		RfpDataRecord r = db.getRfpByRfpId(rfpId);
		if (r == null) return;
		r.putField(idx, value);
		recordChanged(r);
	}

	private void recordChanged(RfpDataRecord r)
	{
		int row = db.getIdxByRfpId((Integer)r.getField(RfpDataRecord.IDX_RFP_ID));
		db.updateIndex(new DatabaseChangeEvent(Database.DatabaseChangeEnum.RECORD_CHANGED, row, DatabaseChangeEvent.DatabaseChangeType.RFP));
	}

	//#######################
	//# requests
	//#######################

	private synchronized int nextSeq()
	{
		return ++seqCounter;
	}

	/**
	 * Sends the configuration and the changed fields of a new RFP; returns the request's seq,
	 * which a refusal reports.
	 */
	public int sendCreateRfp(RfpDataRecord r)
	{
		int seq = nextSeq();
		OmiMessage m = new OmiMessage(elemIds.CreateRFP);
		m.addAttrib(attribIds.seq.name(), seq);
		OmiMessage e = m.addSubElement(elemIds.rfp);
		int id = (Integer)r.getField(RfpDataRecord.IDX_RFP_ID);
		if (id >= 0) e.addAttrib(RFPType.id.name(), id);
		writeRecord(r, e, true);
		omiHandler.sendOmiMessage(m);
		return seq;
	}

	/**
	 * Sends the changed fields of an RFP; false without a link to the OMM.
	 */
	public boolean sendSetRfp(RfpDataRecord r)
	{
		sendSet(r);
		return omiManagement.getOmiLinkState();
	}

	private int sendSet(RfpDataRecord r)
	{
		int id = (Integer)r.getField(RfpDataRecord.IDX_RFP_ID);
		int seq = nextSeq();
		pendingIds.put(seq, id);
		OmiMessage m = new OmiMessage(elemIds.SetRFP);
		m.addAttrib(attribIds.seq.name(), seq);
		OmiMessage e = m.addSubElement(elemIds.rfp);
		e.addAttrib(RFPType.id.name(), id);
		writeRecord(r, e, false);
		omiHandler.sendOmiMessage(m);
		return seq;
	}

	private int sendDelete(int id)
	{
		int seq = nextSeq();
		pendingIds.put(seq, id);
		OmiMessage m = new OmiMessage(elemIds.DeleteRFP);
		m.addAttrib(attribIds.seq.name(), seq);
		m.addAttrib(RFPType.id.name(), id);
		omiHandler.sendOmiMessage(m);
		return seq;
	}

	/**
	 * Saves the position of an RFP in the sync view.
	 */
	public void setRfpPosition(int rfpId, int x, int y)
	{
		int seq = nextSeq();
		pendingIds.put(seq, rfpId);
		OmiMessage m = new OmiMessage(elemIds.SetRFP);
		m.addAttrib(attribIds.seq.name(), seq);
		OmiMessage e = m.addSubElement(elemIds.rfp);
		e.addAttrib(RFPType.id.name(), rfpId);
		e.addAttrib(RFPType.xPos.name(), x);
		e.addAttrib(RFPType.yPos.name(), y);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Reads one RFP again. exclusive: not while all RFPs are being read (false is returned);
	 * notify: the answer is notified (NEW_DATA or DATA_RFP_CHANGED_RESP), otherwise the record
	 * only takes it.
	 */
	public boolean sendRfpReq(int rfpId, boolean exclusive, boolean notify)
	{
		if (exclusive && bulkReadSeq >= 0) return false;
		int seq = nextSeq();
		if (notify) notifiedReqs.add(seq);
		OmiMessage m = new OmiMessage(elemIds.GetRFP);
		m.addAttrib(attribIds.seq.name(), seq);
		m.addAttrib(RFPType.id.name(), rfpId);
		omiHandler.sendOmiMessage(m);
		return omiManagement.getOmiLinkState();
	}

	/**
	 * Creates, changes or deletes the RFPs one after the other; the listener sees the progress.
	 */
	public void sendChangeDeleteRfps(SendBulkActionType action, RfpDataRecord[] records, DataHandlerSendBulkInterface listener)
	{
		bulkSeqs.clear();
		startSendBulk(action, records, listener);
	}

	public void cancelChangeDeleteRfps()
	{
		cancelSendBulk();
		bulkSeqs.clear();
	}

	@Override
	protected void sendBulkRequest(SendBulkActionType action, DataRecord rec)
	{
		RfpDataRecord r = (RfpDataRecord)rec;
		switch (action)
		{
			case Create: bulkSeqs.add(sendCreateRfp(r)); break;
			case Change: bulkSeqs.add(sendSet(r)); break;
			case Delete: bulkSeqs.add(sendDelete((Integer)r.getField(RfpDataRecord.IDX_RFP_ID))); break;
		}
	}

	private void sendGetBulk(int fromId)
	{
		bulkReadSeq = nextSeq();
		OmiMessage m = new OmiMessage(elemIds.GetRFP);
		m.addAttrib(attribIds.seq.name(), bulkReadSeq);
		m.addAttrib(RFPType.id.name(), fromId);
		m.addAttrib(attribIds.maxRecords.name(), BULK_SIZE);
		omiHandler.sendOmiMessage(m);
	}

	// sync relations

	public void SendGetRfpSync(int rfpId)
	{
		OmiMessage m = new OmiMessage(elemIds.GetRFPSync);
		m.addAttrib(attribIds.id.name(), rfpId);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Passes the sync relation events of the RFP on; the first RFP subscribes them.
	 */
	public void subscribeForSyncRelation(int rfpId)
	{
		if (syncSubscribed.add(rfpId) && syncSubscribed.size() == 1) subscribeSyncRel("On");
	}

	/**
	 * Stops passing the RFP's sync relation events on; after the last RFP they are unsubscribed.
	 */
	public void unsubscribeForSyncRelation(int rfpId)
	{
		if (syncSubscribed.remove(rfpId) && syncSubscribed.isEmpty()) subscribeSyncRel("Off");
	}

	private void subscribeSyncRel(String cmd)
	{
		OmiMessage m = new OmiMessage(elemIds.Subscribe);
		OmiMessage e = m.addSubElement(elemIds.e);
		e.addAttrib(attribIds.cmd.name(), cmd);
		e.addAttrib(attribIds.eventType.name(), OmiMessage.EventType.RFPSyncRel.name());
		omiHandler.sendOmiMessage(m);
	}

	// statistics

	public void sendGetRFPStatisticConfig()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetRFPStatisticConfig));
	}

	/**
	 * Reads statistic set recordSet (0 overall, 1 current week, 2 last week) of up to
	 * numRecords RFPs from rfpId on.
	 */
	public void sendGetRFPStatistic(int seq, int rfpId, int numRecords, int recordSet)
	{
		OmiMessage m = new OmiMessage(elemIds.GetRFPStatistic);
		m.addAttrib(attribIds.seq.name(), seq);
		m.addAttrib(attribIds.id.name(), rfpId);
		m.addAttrib(attribIds.maxRecords.name(), numRecords);
		m.addAttrib(attribIds.recordSet.name(), recordSet);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Clears a counter (-1: all counters) of an RFP (-1: all RFPs).
	 */
	public void sendResetRFPStatistic(int seq, int rfpId, int counterIdx)
	{
		OmiMessage m = new OmiMessage(elemIds.ResetRFPStatistic);
		m.addAttrib(attribIds.seq.name(), seq);
		m.addAttrib(attribIds.id.name(), rfpId);
		m.addAttrib(attribIds.counter.name(), counterIdx);
		omiHandler.sendOmiMessage(m);
	}

	//#######################
	//# records on the wire
	//#######################

	/**
	 * Writes the fields that have an attribute: with all the configuration and every changed
	 * field, otherwise the changed fields only.
	 */
	private static void writeRecord(RfpDataRecord r, OmiMessage e, boolean all)
	{
		for (int i = 0; i < RfpDataRecord.NUMBER_OF_FIELDS; i++)
		{
			Object v = r.getField(i);
			if (attribs[i] == null || v == null || !((all && config[i]) || r.getFieldChanged(i))) continue;
			e.addAttrib(attribs[i].name(), RecordMsg.text(v));
		}
	}

	/**
	 * The value of an attribute as the field's type.
	 */
	static Object toValue(Class<?> type, String v)
	{
		if (type == Integer.class) return Integer.valueOf(v.trim());
		if (type == Boolean.class) return Boolean.valueOf(v.trim());
		if (type.isEnum()) return enumValue(type, v);
		return v;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumValue(Class<?> type, String v)
	{
		return Enum.valueOf((Class<Enum>)type, v);
	}

	/**
	 * Takes the attributes present in e into r; changed fields are marked.
	 */
	private void readRecord(RfpDataRecord r, OmiMessage e)
	{
		r.setField(RfpDataRecord.IDX_RFP_ID, e.getAttribValInt(RFPType.id.name()));
		for (int i = 0; i < RfpDataRecord.NUMBER_OF_FIELDS; i++)
		{
			String v = (attribs[i] == null) ? null : e.getAttribVal(attribs[i].name());
			if (v != null) r.setField(i, toValue(RfpDataRecord.getFieldType(i), v));
		}
		db.updateTransientFields(r);
	}

	/**
	 * Stores the RFP of element e: a new one is added, a known one changed in place. Returns the
	 * record and whether it is new.
	 */
	private RfpDataRecord store(OmiMessage e, boolean[] isNew)
	{
		RfpDataRecord r = db.getRfpByRfpId(e.getAttribValInt(RFPType.id.name()));
		isNew[0] = (r == null);
		if (r == null)
		{
			r = new RfpDataRecord();
			readRecord(r, e);
			r.commitChanges();
			db.putRfp(r);
		}
		else readRecord(r, e);
		return r;
	}

	/**
	 * Stores the RFPs of a message and notifies each: new ones as NEW_DATA, known ones as
	 * changed (when changed is not null); returns the id of the last.
	 */
	private int storeAll(OmiMessage m, DataNotificationEnum changed)
	{
		ArrayList<RfpDataRecord> recs = new ArrayList<RfpDataRecord>();
		ArrayList<Boolean> fresh = new ArrayList<Boolean>();
		boolean[] isNew = new boolean[1];
		int last = -1;
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext())
		{
			RfpDataRecord r = store(e, isNew);
			recs.add(r);
			fresh.add(isNew[0]);
			last = (Integer)r.getField(RfpDataRecord.IDX_RFP_ID);
		}
		if (fresh.contains(Boolean.TRUE)) db.updateIndex();
		for (int i = 0; i < recs.size(); i++)
		{
			RfpDataRecord r = recs.get(i);
			int id = (Integer)r.getField(RfpDataRecord.IDX_RFP_ID);
			if (fresh.get(i)) generateDataNotification(id, DataNotificationEnum.NEW_DATA);
			else
			{
				recordChanged(r);
				if (changed != null) generateDataNotification(id, changed);
				r.commitChanges();
			}
		}
		return last;
	}

	private void remove(int rfpId)
	{
		if (db.getRfpByRfpId(rfpId) == null) return;
		db.deleteRfp(rfpId);
		generateDataNotification(rfpId, DataNotificationEnum.DATA_DELETED);
	}

	//#######################
	//# messages
	//#######################

	public void processOmiMessage(OmiMessage m)
	{
		String err = m.getAttribVal(attribIds.errCode.name());
		Integer seqAttr = m.getAttribValIntNotMandatory(attribIds.seq.name());
		int seq = (seqAttr == null) ? -1 : seqAttr;
		Integer pendingId = pendingIds.remove(seq);
		int id = (pendingId == null) ? -1 : pendingId;
		switch (m.id)
		{
			case GetRFPResp:
				if (err != null) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetRFP refused: " + err);
				if (seq == bulkReadSeq)
				{
					int n = 0;
					for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) n++;
					int last = storeAll(m, DataNotificationEnum.DATA_RFP_CHANGED_RESP);
					if (err == null && n == BULK_SIZE) sendGetBulk(last + 1);
					else
					{
						bulkReadSeq = -1;
						generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
					}
				}
				else storeAll(m, notifiedReqs.remove(seq) ? DataNotificationEnum.DATA_RFP_CHANGED_RESP : null);
				break;
			case CreateRFPResp:
				if (err != null) generateErrorNotification(seq, DataNotificationEnum.NEW_DATA, m);
				else if (m.getSubElement() != null)
				{
					// the change event may have brought the new RFP already
					int newId = storeAll(m, null);
					generateDataNotification(newId, DataNotificationEnum.CREATE_RFP);
				}
				break;
			case SetRFPResp:
				if (err != null) generateErrorNotification(id, DataNotificationEnum.DATA_CHANGED, m);
				else storeAll(m, DataNotificationEnum.DATA_RFP_CHANGED_RESP);
				break;
			case DeleteRFPResp:
				if (err != null) generateErrorNotification(id, DataNotificationEnum.DATA_DELETED, m);
				else remove(m.getSubElement() != null ? m.getSubElement().getAttribValInt(RFPType.id.name()) : m.getAttribValInt(RFPType.id.name()));
				break;
			case EventRFPCnf:
				if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(RecordMsg.DELETED))) remove(m.getAttribValInt(RFPType.id.name()));
				else storeAll(m, DataNotificationEnum.DATA_RFP_CHANGED_CNF);
				break;
			case GetRFPSyncResp:
			case EventRFPSyncRel:
				if (m.id == elemIds.EventRFPSyncRel && !syncSubscribed.contains(m.getAttribValInt(attribIds.id.name()))) break;
				for (OmiMessageInterface l : new ArrayList<OmiMessageInterface>(syncListenerList))
				{
					if (l != null) l.processOmiMessage(m);
				}
				break;
			default:
				break;
		}
		if (bulkSeqs.remove(seq)) bulkAnswerReceived();
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			cancelChangeDeleteRfps();
			pendingIds.clear();
			notifiedReqs.clear();
			syncSubscribed.clear();
			db.clearAll();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.RFPCnf, null, null);
			readAfterSites = true;
		}
	}

	/**
	 * A site that arrived or changed names its RFPs anew.
	 */
	public void processSiteDataNotification(int siteId, DataNotificationEnum notification)
	{
		if (notification == DataNotificationEnum.DATA_BULK_READY && readAfterSites)
		{
			readAfterSites = false;
			sendGetBulk(0);
		}
		if (notification == DataNotificationEnum.DATA_DELETED || notification == DataNotificationEnum.DATA_DELETED_ALL) return;
		boolean any = false;
		for (int i = 0; i < db.getRecordNumber(); i++)
		{
			RfpDataRecord r = db.getRecordByIdx(i);
			if (siteId >= 0 && ((Integer)r.getField(RfpDataRecord.IDX_SITE)) != siteId) continue;
			db.updateTransientFields(r);
			any = true;
		}
		if (any) db.updateIndex();
	}

	public void processSiteDataErrorNotification(int siteId, DataNotificationEnum notification, OmiMessage errorMsg)
	{
	}
}
