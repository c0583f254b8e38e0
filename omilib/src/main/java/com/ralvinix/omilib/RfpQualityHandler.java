/*
 * Keeps one quality record per RFP for three kinds of measurement: IP link, media stream and sync.
 * Each kind owns a fixed range of record fields. start and stop set a per-kind flag and, while the
 * link is up, send the subscription and the read request. Responses and events are matched to
 * their kind by element name, and their fields are written into the live database. After each
 * store, the rows are rebuilt and, unless snapshot mode is on, copied into the application
 * database. Media stream updates also go to the registered listeners, and LINK_READY drops all
 * records and starts each flagged kind again.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.RFPQualityType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Quality of the RFPs' IP link, media streams and synchronisation, one record per RFP. Each kind
 * is monitored while its screen is shown: start subscribes its event and reads it (GetRFPxQuality,
 * rfp elements with the RFPQualityType attributes of that kind), stop ends the subscription.
 * The sync table can be frozen (snapshot mode): its database then changes only on
 * updateRfpQualityApplicationDb.
 */
public class RfpQualityHandler implements OmiMessageInterface, OmiManagementEventInterface, RfpDataNotificationInterface
{
	/**
	 * values[0] is never used, because getField(0) answers with id.
	 */
	public static class RfpQualityRecord extends DataRecord
	{
		public int id;
		// fields by RFPQualityType ordinal; field 0 is the id
		private final Object[] values = new Object[NUMBER_OF_FIELDS];

		/**
		 * The three kinds cover fields 1 to 8 (media stream), 9 to 17 (IP) and 18 to 23 (sync),
		 * and the id at 0 makes 24. The static block below needs RFPQualityType to have no more
		 * than 24 values.
		 */
		public static final int NUMBER_OF_FIELDS = 24;

		private static String[] fieldNames = new String[NUMBER_OF_FIELDS];

		static
		{
			for (RFPQualityType t : RFPQualityType.values()) fieldNames[t.ordinal()] = t.name();
		}

		public RfpQualityRecord(int id)
		{
			this.id = id;
			// Every field starts as Integer 0, so a row whose kind was never read shows zeros.
			// syncState is then set to an RFPSyncStateType, since store parses that one field as
			// that enum.
			for (int i = 1; i < NUMBER_OF_FIELDS; i++) values[i] = 0;
			values[RFPQualityType.syncState.ordinal()] = OmiMessage.RFPSyncStateType.Inactive;
		}

		public Object getField(int idx)
		{
			if (idx == 0) return id;
			return (idx > 0 && idx < NUMBER_OF_FIELDS) ? values[idx] : null;
		}

		public RfpQualityRecord clone()
		{
			RfpQualityRecord r = new RfpQualityRecord(id);
			// The id comes from the constructor, so the copy starts at index 1. The elements are
			// Integers and enum constants, so sharing them leaves the two records independent.
			System.arraycopy(values, 1, r.values, 1, NUMBER_OF_FIELDS - 1);
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			// fieldNames is static and is returned by getFieldNames of both databases, so a new
			// header shows in the live table and the sync table alike.
			if (idx >= 0 && idx < NUMBER_OF_FIELDS) fieldNames[idx] = newName;
		}
	}

	public interface MediaStreamQualityNotificationInterface
	{
		void processMediaStreamQualityDataNotification(int id, DataNotificationEnum notification);
	}

	/**
	 * Quality records by RFP id, the rows in id order.
	 */
	private static class RfpQualityDatabase extends Database
	{
		private final TreeMap<Integer, RfpQualityRecord> recs = new TreeMap<Integer, RfpQualityRecord>();
		private ArrayList<RfpQualityRecord> index = new ArrayList<RfpQualityRecord>();

		public int getRecordNumber()
		{
			return index.size();
		}

		public RfpQualityRecord getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
		}

		public void updateIndex()
		{
			// The TreeMap's values come out in ascending id order, so row n is the nth smallest
			// RFP id.
			index = new ArrayList<RfpQualityRecord>(recs.values());
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		public String[] getFieldNames()
		{
			return RfpQualityRecord.fieldNames;
		}

		// replaces the records by copies of those of db
		void copyFrom(RfpQualityDatabase db)
		{
			recs.clear();
			// store changes record values in place, so the records are cloned here. Without the
			// copy, later events would change a frozen snapshot.
			for (RfpQualityRecord r : db.recs.values()) recs.put(r.id, r.clone());
			updateIndex();
		}
	}

	// the three kinds: their request, event and the fields they carry
	private enum Kind
	{
		/**
		 * firstField and lastField are inclusive RFPQualityType ordinals read by store; e.g. IP
		 * reads ordinals 9 through 17.
		 */
		IP(elemIds.GetRFPIpQuality, EventType.RFPIpQuality, 9, 17),
		MEDIA_STREAM(elemIds.GetRFPMediaStreamQuality, EventType.RFPMediaStreamQuality, 1, 8),
		SYNC(elemIds.GetRFPSyncQuality, EventType.RFPSyncQuality, 18, 23);

		final elemIds request;
		final EventType event;
		final int firstField;
		final int lastField;

		Kind(elemIds request, EventType event, int firstField, int lastField)
		{
			this.request = request;
			this.event = event;
			this.firstField = firstField;
			this.lastField = lastField;
		}
	}

	private final OmiManagement omiManagement;
	private final OmiHandler omiHandler;
	private final RfpQualityDatabase db = new RfpQualityDatabase();
	private final RfpQualityDatabase applicationDb = new RfpQualityDatabase();
	/**
	 * When true, updated() leaves applicationDb alone, so only updateRfpQualityApplicationDb
	 * refreshes it.
	 */
	private boolean syncSnapshot = false;
	// kinds being monitored
	private final boolean[] active = new boolean[Kind.values().length];

	// listener list
	private LinkedList<MediaStreamQualityNotificationInterface> listenerList = new LinkedList<MediaStreamQualityNotificationInterface>();

	/**
	 * The three Get responses, the three events and the reset response all arrive at
	 * processOmiMessage. RFP notifications come in through processRfpDataNotification.
	 */
	public RfpQualityHandler(OmiManagement omiManagement, RfpDataHandler rfpDataHandler)
	{
		this.omiManagement = omiManagement;
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		rfpDataHandler.registerDataNotificationListener(this);
		elemIds.GetRFPIpQualityResp.registerDataNotificationListener(this);
		elemIds.GetRFPMediaStreamQualityResp.registerDataNotificationListener(this);
		elemIds.GetRFPSyncQualityResp.registerDataNotificationListener(this);
		elemIds.EventRFPIpQuality.registerDataNotificationListener(this);
		elemIds.EventRFPMediaStreamQuality.registerDataNotificationListener(this);
		elemIds.EventRFPSyncQuality.registerDataNotificationListener(this);
		elemIds.ResetRFPMediaStreamQualityResp.registerDataNotificationListener(this);
	}

	public void registerMediaStreamQualityNotificationListener(MediaStreamQualityNotificationInterface l)
	{
		listenerList.add(l);
	}

	private void generateMediaStreamNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating media stream quality notification: No listener");
		// The loop runs over a copy, so a listener may register another during the callback
		// without breaking the iteration.
		for (MediaStreamQualityNotificationInterface l : new ArrayList<MediaStreamQualityNotificationInterface>(listenerList))
		{
			if (l != null) l.processMediaStreamQualityDataNotification(id, dne);
		}
	}

	public Database getRfpQualityDb()
	{
		return db;
	}

	/**
	 * The database of the sync table: in snapshot mode a frozen copy, otherwise kept in step.
	 */
	public Database getRfpQualityApplicationDb()
	{
		return applicationDb;
	}

	public RfpQualityRecord getRecordByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public boolean getSyncTableModeSnapshot()
	{
		return syncSnapshot;
	}

	public void changeSyncTableModeSnapshot(boolean snapshot)
	{
		syncSnapshot = snapshot;
		// Leaving snapshot mode copies the live data at once. Entering it keeps whatever copy was
		// last made.
		if (!snapshot) updateRfpQualityApplicationDb();
	}

	public void updateRfpQualityApplicationDb()
	{
		applicationDb.copyFrom(db);
	}

	public void startRfpIpQuality()
	{
		start(Kind.IP);
	}

	public void stopRfpIpQuality()
	{
		stop(Kind.IP);
	}

	public void startRfpMediaStreamQuality()
	{
		start(Kind.MEDIA_STREAM);
	}

	public void stopRfpMediaStreamQuality()
	{
		stop(Kind.MEDIA_STREAM);
	}

	public void startRfpSyncQuality()
	{
		start(Kind.SYNC);
	}

	public void stopRfpSyncQuality()
	{
		stop(Kind.SYNC);
	}

	/**
	 * Clears the media stream counters of one RFP.
	 */
	public void sendResetRFPMediaStreamQuality(int id)
	{
		OmiMessage m = new OmiMessage(elemIds.ResetRFPMediaStreamQuality);
		m.addAttrib(attribIds.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Clears the media stream counters of all RFPs.
	 */
	public void sendResetRFPMediaStreamQuality()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.ResetRFPMediaStreamQuality));
	}

	private void start(Kind k)
	{
		// The flag is set before the link check, so a kind started while the link is down is sent
		// on the next LINK_READY.
		active[k.ordinal()] = true;
		if (!omiManagement.getOmiLinkState()) return;
		// The subscription is sent before the read, and both go out only while the link is up.
		OmiMessage.sendSetEventSubscription(omiHandler, k.event, null, null);
		omiHandler.sendOmiMessage(new OmiMessage(k.request));
	}

	private void stop(Kind k)
	{
		active[k.ordinal()] = false;
		if (!omiManagement.getOmiLinkState()) return;
		// Unsubscribing sends a Subscribe with cmd Off for the kind's event type. The stored
		// records stay as they were.
		OmiMessage m = new OmiMessage(elemIds.Subscribe);
		OmiMessage e = m.addSubElement(elemIds.e);
		e.addAttrib(attribIds.cmd.name(), "Off");
		e.addAttrib(attribIds.eventType.name(), k.event.name());
		omiHandler.sendOmiMessage(m);
	}

	// stores the fields of kind k that element e carries; returns the RFP id
	private int store(Kind k, OmiMessage e)
	{
		// A record is created the first time an RFP is seen; the fields of the other kinds keep
		// their zero or Inactive start values.
		int id = e.getAttribValInt(RFPQualityType.id.name());
		RfpQualityRecord r = db.recs.get(id);
		if (r == null) db.recs.put(id, r = new RfpQualityRecord(id));
		for (int i = k.firstField; i <= k.lastField; i++)
		{
			String v = e.getAttribVal(RFPQualityType.values()[i].name());
			// A missing attribute leaves the old value, so an event carrying only some fields
			// updates only those.
			if (v == null) continue;
			// A non-numeric value makes Integer.valueOf throw, and an unknown state name makes
			// valueOf throw.
			r.values[i] = (i == RFPQualityType.syncState.ordinal()) ? OmiMessage.RFPSyncStateType.valueOf(v) : Integer.valueOf(v);
		}
		return id;
	}

	private void updated()
	{
		db.updateIndex();
		if (!syncSnapshot) updateRfpQualityApplicationDb();
	}

	public void processOmiMessage(OmiMessage m)
	{
		// Any message with errCode is logged and dropped. This includes a refused reset, which
		// then triggers no re-read.
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Refused: " + m.getXmlString());
			return;
		}
		for (Kind k : Kind.values())
		{
			// For example, Kind.IP matches "GetRFPIpQualityResp" as a response and
			// "EventRFPIpQuality" as an event.
			boolean resp = m.getElemName().equals(k.request.name() + "Resp");
			if (!resp && !m.getElemName().equals("Event" + k.event.name())) continue;
			int id = -1;
			// id ends as the id of the last element, or -1 when the message has none, and that
			// value is what listeners receive.
			for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) id = store(k, e);
			updated();
			// A response is reported as a bulk read (DATA_BULK_READY) and an event as a change
			// (DATA_CHANGED).
			if (k == Kind.MEDIA_STREAM) generateMediaStreamNotification(id, resp ? DataNotificationEnum.DATA_BULK_READY : DataNotificationEnum.DATA_CHANGED);
			return;
		}
		// The re-read is sent only while media stream monitoring is active, so a reset done after
		// stop is not fetched.
		if (m.id == elemIds.ResetRFPMediaStreamQualityResp && active[Kind.MEDIA_STREAM.ordinal()])
		{
			// read the cleared counters
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetRFPMediaStreamQuality));
		}
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Records from before the link came up are dropped and the empty table is published
			// before any re-read.
			db.recs.clear();
			updated();
			for (Kind k : Kind.values())
			{
				// Each kind still flagged active sends its subscription and full read again.
				if (active[k.ordinal()]) start(k);
			}
		}
	}

	/**
	 * A deleted RFP leaves the quality tables.
	 */
	public void processRfpDataNotification(int rfpId, DataNotificationEnum notification)
	{
		// Only DATA_DELETED for a stored RFP changes the tables; all other notifications are
		// ignored.
		if (notification == DataNotificationEnum.DATA_DELETED && db.recs.remove(rfpId) != null) updated();
	}

	public void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage omiMsg)
	{
	}
}
