/*
 * Keeps a local table of the WLAN clients in step with the OMM. The constructor hooks this object
 * into link events, RFP notifications and both client message ids. startMonitoring subscribes to
 * the client event and asks for the full list. Every answer or event is merged into a TreeMap
 * keyed by client id, and the table's row list is then rebuilt from it. A new link empties the
 * table and, once monitoring has started, repeats the subscription and the read.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.WLANClientType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The WLAN clients logged in at the RFPs. Once started, EventWLANClient is subscribed and
 * GetWLANClients reads them (an element per client with the WLANClientType attributes); the event
 * brings a new or changed client, or deleted="true" with the id of one that left. A deleted RFP
 * takes its clients along.
 */
public class WLANClientMonitoring implements OmiMessageInterface, OmiManagementEventInterface, RfpDataNotificationInterface
{
	/**
	 * The field order here matches getField indexes 0 to 3 and the names in fieldNames.
	 */
	public static class WLANClient extends DataRecord
	{
		public int id;
		public int rfpId;
		public String ethAddr = "";
		public int wlanProfile;

		public static final int NUMBER_OF_FIELDS = 4;

		/**
		 * These header names are static, so setTableHeaderText renames the column for every client
		 * table.
		 */
		private static String[] fieldNames = new String[] { "id", "rfpId", "ethAddr", "wlanProfile" };

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return id;
				case 1: return rfpId;
				case 2: return ethAddr;
				case 3: return wlanProfile;
			}
			return null;
		}

		public WLANClient clone()
		{
			WLANClient c = new WLANClient();
			c.id = id;
			c.rfpId = rfpId;
			c.ethAddr = ethAddr;
			c.wlanProfile = wlanProfile;
			return c;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < NUMBER_OF_FIELDS) fieldNames[idx] = newName;
		}
	}

	/**
	 * The clients by id, the rows in id order.
	 */
	private static class WLANClientDatabase extends Database
	{
		/**
		 * The TreeMap keeps ids sorted, so values() yields the rows in ascending id order; a put
		 * on a known id replaces that client.
		 */
		private final TreeMap<Integer, WLANClient> clients = new TreeMap<Integer, WLANClient>();
		/**
		 * This is a snapshot of clients that only updateIndex renews, so every change to clients
		 * must be followed by updateIndex before tables see it.
		 */
		private ArrayList<WLANClient> index = new ArrayList<WLANClient>();

		public int getRecordNumber()
		{
			return index.size();
		}

		public WLANClient getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
		}

		public void updateIndex()
		{
			index = new ArrayList<WLANClient>(clients.values());
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		public String[] getFieldNames()
		{
			return WLANClient.fieldNames;
		}
	}

	private final OmiManagement omiManagement;
	private final OmiHandler omiHandler;
	private final WLANClientDatabase db = new WLANClientDatabase();
	/**
	 * This is set only after a successful start, so a start refused while the link was down is not
	 * repeated on LINK_READY.
	 */
	private boolean started = false;

	public WLANClientMonitoring(RfpDataHandler rfpDataHandler, OmiManagement omiManagement)
	{
		this.omiManagement = omiManagement;
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		rfpDataHandler.registerDataNotificationListener(this);
		elemIds.GetWLANClientsResp.registerDataNotificationListener(this);
		elemIds.EventWLANClient.registerDataNotificationListener(this);
	}

	public Database getDb()
	{
		return db;
	}

	/**
	 * Subscribes and reads the clients; false while there is no link to the OMM.
	 */
	public boolean startMonitoring()
	{
		// It returns before started is set, so nothing is remembered for a later link.
		if (!omiManagement.getOmiLinkState()) return false;
		started = true;
		OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.WLANClient, null, null);
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetWLANClients));
		return true;
	}

	private void store(OmiMessage e)
	{
		WLANClient c = new WLANClient();
		c.id = e.getAttribValInt(WLANClientType.id.name());
		c.rfpId = e.getAttribValInt(WLANClientType.rfpId.name());
		String addr = e.getAttribVal(WLANClientType.ethAddr.name());
		// A client without ethAddr keeps the empty string, so the field is never null.
		if (addr != null) c.ethAddr = addr;
		c.wlanProfile = e.getAttribValInt(WLANClientType.wlanProfile.name());
		// Putting by id means a change event overwrites the stored client rather than adding a
		// second row.
		db.clients.put(c.id, c);
	}

	public void processOmiMessage(OmiMessage m)
	{
		// An answer carrying errCode leaves the table untouched.
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Refused: " + m.getXmlString());
			return;
		}
		// A full read replaces the whole table: clearing it first drops clients the OMM no longer
		// lists.
		if (m.id == elemIds.GetWLANClientsResp) db.clients.clear();
		// Boolean.TRUE.equals treats a missing deleted attribute (null) as not deleted.
		if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(RecordMsg.DELETED)))
		{
			db.clients.remove(m.getAttribValInt(WLANClientType.id.name()));
		}
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) store(e);
		// The index is rebuilt and listeners are told once per message, however many clients it
		// carried.
		db.updateIndex();
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			db.clients.clear();
			db.updateIndex();
			if (started) startMonitoring();
		}
	}

	public void processRfpDataNotification(int rfpId, DataNotificationEnum notification)
	{
		if (notification != DataNotificationEnum.DATA_DELETED) return;
		boolean removed = false;
		// Iterator.remove lets clients be dropped while walking the map without a
		// ConcurrentModificationException.
		for (Iterator<WLANClient> i = db.clients.values().iterator(); i.hasNext();)
		{
			if (i.next().rfpId == rfpId)
			{
				i.remove();
				removed = true;
			}
		}
		// The index is only rebuilt when a client of that RFP was found, so deleting an RFP with
		// no clients sends no table notification.
		if (removed) db.updateIndex();
	}

	public void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage omiMsg)
	{
	}
}
