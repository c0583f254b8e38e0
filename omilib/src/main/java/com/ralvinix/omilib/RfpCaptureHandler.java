/*
 * Mirrors the OMM's list of captured RFPs in a local table keyed by MAC address and tells
 * registered listeners about each change. A LINK_READY event empties the table, subscribes to
 * capture events and requests the full list. processOmiMessage then fills the table from the list
 * answer and keeps it current from capture events and delete answers. Each change is applied to
 * recs or one of its records first, then updateIndex is called, and only then are listeners
 * notified, so a listener that reads rows sees the new state.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.RFPType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The capture list: RFPs that reported to the OMM without being configured, keyed by MAC address.
 * On LINK_READY the list is dropped (DATA_DELETED_ALL), EventRFPCapture is subscribed and
 * GetRFPCaptureList reads it (rfp elements with the RFPType attributes; DATA_BULK_READY).
 * EventRFPCapture brings a new or changed entry, or deleted="true" with the ethAddr of one that
 * left the list. DeleteRFPCaptureListElem (ethAddr) and DeleteRFPCaptureList remove entries.
 */
public class RfpCaptureHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * One captured RFP as eight values read by field index; store replaces an entry with a new
	 * record, so configFailed is the only value carried over.
	 */
	public static class RfpCaptureRecord extends DataRecord
	{
		// ethAddr, ipAddr, hwType, hasWlan, radioType, outdoorType, hasFreqShift as sent by the
		// OMM, then whether configuring the RFP failed for good
		private final Object[] values = new Object[NUMBER_OF_FIELDS];

		public static final int NUMBER_OF_FIELDS = 8;

		/**
		 * Static and shared: setTableHeaderText renames a column for every record and table, and
		 * getFieldNames hands out this array itself.
		 */
		private static String[] fieldNames = new String[] { "ethAddr", "ipAddr", "hwType", "hasWlan", "radioType", "outdoorType", "hasFreqShift", "configFailed" };

		public RfpCaptureRecord()
		{
			// configFailed starts as false; the seven OMM fields stay null until store sets those
			// whose attribute was present.
			values[7] = false;
		}

		public Object getField(int idx)
		{
			return (idx >= 0 && idx < NUMBER_OF_FIELDS) ? values[idx] : null;
		}

		protected void putField(int idx, Object val)
		{
			values[idx] = val;
		}

		public RfpCaptureRecord clone()
		{
			RfpCaptureRecord r = new RfpCaptureRecord();
			System.arraycopy(values, 0, r.values, 0, NUMBER_OF_FIELDS);
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < NUMBER_OF_FIELDS) fieldNames[idx] = newName;
		}
	}

	public interface RfpCaptureDataNotificationInterface
	{
		void processRfpCaptureDataNotification(String addr, DataNotificationEnum notification);

		void processRfpCaptureDataErrorNotification(String addr, DataNotificationEnum notification, OmiMessage omiMsg);
	}

	/**
	 * The captured RFPs in the order they arrived.
	 */
	private static class RfpCaptureDatabase extends Database
	{
		/**
		 * Keeps first-arrival order; putting a known address again keeps its old position, so a
		 * changed RFP stays in its row.
		 */
		private final LinkedHashMap<String, RfpCaptureRecord> recs = new LinkedHashMap<String, RfpCaptureRecord>();
		/**
		 * Snapshot of recs in the same order, rebuilt after each put, remove or clear, so row
		 * numbers follow recs.
		 */
		private ArrayList<RfpCaptureRecord> index = new ArrayList<RfpCaptureRecord>();

		public int getRecordNumber()
		{
			return index.size();
		}

		public RfpCaptureRecord getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
		}

		public void updateIndex()
		{
			index = new ArrayList<RfpCaptureRecord>(recs.values());
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		public String[] getFieldNames()
		{
			return RfpCaptureRecord.fieldNames;
		}
	}

	// the attributes of fields 0 to 6
	private static final RFPType[] attribs = { RFPType.ethAddr, RFPType.ipAddr, RFPType.hwType, RFPType.hasWlan, RFPType.radioType, RFPType.outdoorType, RFPType.hasFreqShift };
	// the RfpDataRecord fields of fields 0 to 6, which give their types
	private static final int[] RFP_FIELDS = { RfpDataRecord.IDX_ETH_ADDR, RfpDataRecord.IDX_IP_ADDR, RfpDataRecord.IDX_HWTYPE, RfpDataRecord.IDX_HAS_WLAN,
			RfpDataRecord.IDX_RADIO_TYPE, RfpDataRecord.IDX_OUTDOOR_TYPE, RfpDataRecord.IDX_HAS_FREQ_SHIFT };

	private final OmiHandler omiHandler;
	private final RfpCaptureDatabase db = new RfpCaptureDatabase();

	// listener list
	private LinkedList<RfpCaptureDataNotificationInterface> listenerList = new LinkedList<RfpCaptureDataNotificationInterface>();

	public RfpCaptureHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		elemIds.GetRFPCaptureListResp.registerDataNotificationListener(this);
		elemIds.EventRFPCapture.registerDataNotificationListener(this);
		elemIds.DeleteRFPCaptureListResp.registerDataNotificationListener(this);
		elemIds.DeleteRFPCaptureListElemResp.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(RfpCaptureDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	private void generateDataNotification(String addr, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating capture notification: No listener");
		// Iterates a copy, so a listener that registers another during the callback does not
		// disturb the loop; null entries are skipped.
		for (RfpCaptureDataNotificationInterface l : new ArrayList<RfpCaptureDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processRfpCaptureDataNotification(addr, dne);
		}
	}

	private void generateErrorNotification(String addr, DataNotificationEnum dne, OmiMessage m)
	{
		for (RfpCaptureDataNotificationInterface l : new ArrayList<RfpCaptureDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processRfpCaptureDataErrorNotification(addr, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public RfpCaptureRecord getCapturedRfpByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	/**
	 * Marks whether configuring the captured RFP failed for good.
	 */
	public void setConfigState(String addr, boolean failed)
	{
		RfpCaptureRecord r = db.recs.get(addr);
		// An address not in the table is ignored without any notification.
		if (r == null) return;
		r.putField(7, failed);
		// The row sent with RECORD_CHANGED comes from index, which already holds r because index
		// is rebuilt after every change to recs.
		db.updateIndex(new DatabaseChangeEvent(Database.DatabaseChangeEnum.RECORD_CHANGED, db.index.indexOf(r), DatabaseChangeEvent.DatabaseChangeType.RFP));
		generateDataNotification(addr, DataNotificationEnum.DATA_CHANGED);
	}

	public void sendDeleteRfpCaptureList()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.DeleteRFPCaptureList));
	}

	public void sendDeleteRfpCaptureListElem(String addr)
	{
		OmiMessage m = new OmiMessage(elemIds.DeleteRFPCaptureListElem);
		// The entry is named by its MAC address; it leaves the table only when the answer arrives
		// without errCode.
		m.addAttrib(RFPType.ethAddr.name(), addr);
		omiHandler.sendOmiMessage(m);
	}

	// stores the entry of element e; a known address keeps its config state
	private void store(OmiMessage e)
	{
		String addr = e.getAttribVal(RFPType.ethAddr.name());
		// An element without ethAddr has no key and is dropped silently.
		if (addr == null) return;
		RfpCaptureRecord r = new RfpCaptureRecord();
		RfpCaptureRecord old = db.recs.get(addr);
		// Only configFailed survives; a field whose attribute this element lacks stays null
		// instead of keeping its old value.
		if (old != null) r.putField(7, old.getField(7));
		for (int i = 0; i < attribs.length; i++)
		{
			String v = e.getAttribVal(attribs[i].name());
			if (v == null) continue;
			// Index i of attribs and RFP_FIELDS names the same field, so the RfpDataRecord type
			// decides the conversion: for example hasWlan="true" becomes Boolean.TRUE, while an
			// unknown enum name for hwType or radioType makes Enum.valueOf throw.
			Class<?> type = RfpDataRecord.getFieldType(RFP_FIELDS[i]);
			r.putField(i, RfpDataHandler.toValue(type, v));
		}
		db.recs.put(addr, r);
		db.updateIndex();
		generateDataNotification(addr, (old == null) ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
	}

	private void remove(String addr)
	{
		// A missing or unknown address produces no notification.
		if (addr == null || db.recs.remove(addr) == null) return;
		db.updateIndex();
		generateDataNotification(addr, DataNotificationEnum.DATA_DELETED);
	}

	public void processOmiMessage(OmiMessage m)
	{
		String err = m.getAttribVal(attribIds.errCode.name());
		// Top-level ethAddr, used by the delete event and the single-delete answer; list elements
		// carry their own.
		String addr = m.getAttribVal(RFPType.ethAddr.name());
		switch (m.id)
		{
			case GetRFPCaptureListResp:
				// A refusal is only logged: any elements present are still stored, and
				// DATA_BULK_READY still follows, also for an empty list.
				if (err != null) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetRFPCaptureList refused: " + err);
				for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) store(e);
				generateDataNotification(null, DataNotificationEnum.DATA_BULK_READY);
				break;
			case EventRFPCapture:
				// Removal runs before the elements are stored, so an event that both deletes and
				// brings an element leaves that element in the table.
				if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(RecordMsg.DELETED))) remove(addr);
				for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) store(e);
				break;
			case DeleteRFPCaptureListResp:
				if (err != null) generateErrorNotification(null, DataNotificationEnum.DATA_DELETED_ALL, m);
				else
				{
					// On success the whole table is emptied here, without waiting for capture
					// events.
					db.recs.clear();
					db.updateIndex();
					generateDataNotification(null, DataNotificationEnum.DATA_DELETED_ALL);
				}
				break;
			case DeleteRFPCaptureListElemResp:
				// A refused single delete keeps the entry and passes the address with the answer.
				if (err != null) generateErrorNotification(addr, DataNotificationEnum.DATA_DELETED, m);
				else remove(addr);
				break;
			default:
				break;
		}
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Listeners first see the empty table; the subscription is sent before
			// GetRFPCaptureList, whose answer refills it.
			db.recs.clear();
			db.updateIndex();
			generateDataNotification(null, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.RFPCapture, null, null);
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetRFPCaptureList));
		}
	}
}
