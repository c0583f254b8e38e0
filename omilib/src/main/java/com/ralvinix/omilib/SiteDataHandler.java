/*
 * Mirrors the OMM's sites in a SiteDatabase keyed by id and tells registered listeners of each
 * change. Outgoing requests put a site element built by writeSite into the message. Incoming site
 * elements are read by readSite on top of a copy of the stored site. storeSite then replaces the
 * record, rebuilds the rows and reports the kind of change. processOmiMessage turns that result
 * into listener notifications according to the message type. Errors of create, set and delete go
 * to the listeners as error notifications, keyed by the seq attribute.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.SiteType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * The sites of the system. On LINK_READY the sites are dropped (DATA_DELETED_ALL), EventSiteCnf
 * is subscribed and GetSite reads them all (NEW_DATA each, then DATA_BULK_READY). A site travels
 * as a site element with the SiteType attributes. CreateSite, SetSite (seq = id) and DeleteSite
 * (seq = id) are answered with the site; EventSiteCnf tells of every change: the site, or
 * deleted="true" with the id of a deleted one. A changed name is DATA_SITE_CHANGED_NAME.
 */
public class SiteDataHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * The fields are public and getField boxes them by the IDX constants, so a table can read any
	 * column by number.
	 */
	public static class Site extends DataRecord
	{
		public int id = 0;
		public String name = "";
		public int nRFPs = 0;
		public boolean wideband = false;
		public OmiMessage.SrtpStateType srtp = OmiMessage.SrtpStateType.Disabled;
		public boolean dectSecurity = false;
		public boolean videoStreaming = false;

		public static final int IDX_ID = 0; // Integer
		public static final int IDX_NAME = 1; // String
		public static final int IDX_NUMBER_OF_RFPS = 2; // Integer
		public static final int IDX_WIDEBAND = 3; // Boolean
		public static final int IDX_SRTP = 4; // SrtpStateType
		public static final int IDX_DECT_SECURITY = 5; // Boolean
		public static final int IDX_VIDEO_STREAMING = 6; // Boolean

		public static final int NUMBER_OF_FIELDS = 7;

		/**
		 * The names follow the IDX order. The array is static, so setTableHeaderText changes the
		 * headers of every SiteDatabase.
		 */
		private static String[] fieldNames = new String[] { "id", "name", "nRFPs", "wideband", "srtp", "dectSecurity", "videoStreaming" };

		public Object getField(int idx)
		{
			switch (idx)
			{
				case IDX_ID: return id;
				case IDX_NAME: return name;
				case IDX_NUMBER_OF_RFPS: return nRFPs;
				case IDX_WIDEBAND: return wideband;
				case IDX_SRTP: return srtp;
				case IDX_DECT_SECURITY: return dectSecurity;
				case IDX_VIDEO_STREAMING: return videoStreaming;
			}
			// Any index outside 0 to 6 yields null.
			return null;
		}

		/**
		 * The copy is field by field. String and enum values are immutable, so changing the copy
		 * never touches the stored site.
		 */
		public Site clone()
		{
			Site s = new Site();
			s.id = id;
			s.name = name;
			s.nRFPs = nRFPs;
			s.wideband = wideband;
			s.srtp = srtp;
			s.dectSecurity = dectSecurity;
			s.videoStreaming = videoStreaming;
			return s;
		}

		/**
		 * The name, as shown where a site is chosen.
		 */
		public String toString()
		{
			return name;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < NUMBER_OF_FIELDS) fieldNames[idx] = newName;
		}
	}

	public interface SiteDataNotificationInterface
	{
		void processSiteDataNotification(int siteId, DataNotificationEnum notification);

		void processSiteDataErrorNotification(int siteId, DataNotificationEnum notification, OmiMessage errorMsg);
	}

	/**
	 * The sites in id order.
	 */
	public static class SiteDatabase extends Database
	{
		private final TreeMap<Integer, Site> sites = new TreeMap<Integer, Site>();
		private ArrayList<Site> index = new ArrayList<Site>();

		public Site getRecordById(int id)
		{
			return sites.get(id);
		}

		public int getRecordNumber()
		{
			return index.size();
		}

		public Site getRecordByIdx(int idx)
		{
			return (idx >= 0 && idx < index.size()) ? index.get(idx) : null;
		}

		public void updateIndex()
		{
			// The rows are rebuilt from the TreeMap, so row n is the site with the nth smallest
			// id.
			index = new ArrayList<Site>(sites.values());
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		public String[] getFieldNames()
		{
			return Site.fieldNames;
		}
	}

	private final OmiHandler omiHandler;
	private final SiteDatabase db = new SiteDatabase();

	// listener list
	private LinkedList<SiteDataNotificationInterface> listenerList = new LinkedList<SiteDataNotificationInterface>();

	public SiteDataHandler(OmiManagement omiManagement)
	{
		// All five site message types are routed to processOmiMessage; LINK_READY comes in through
		// processManagementEvent.
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		elemIds.GetSiteResp.registerDataNotificationListener(this);
		elemIds.CreateSiteResp.registerDataNotificationListener(this);
		elemIds.SetSiteResp.registerDataNotificationListener(this);
		elemIds.DeleteSiteResp.registerDataNotificationListener(this);
		elemIds.EventSiteCnf.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(SiteDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	private void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating site notification: No listener");
		// The loop runs over a copy, so a listener may register another during the callback.
		for (SiteDataNotificationInterface l : new ArrayList<SiteDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processSiteDataNotification(id, dne);
		}
	}

	private void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating site error notification: No listener");
		for (SiteDataNotificationInterface l : new ArrayList<SiteDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processSiteDataErrorNotification(id, dne, m);
		}
	}

	public SiteDatabase getDb()
	{
		return db;
	}

	public int getNumberOfSites()
	{
		return db.getRecordNumber();
	}

	public Site getSiteByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public Site getSiteBySiteId(int id)
	{
		return db.getRecordById(id);
	}

	//#######################
	//# requests
	//#######################

	/**
	 * Id 0 lets the OMM choose the id.
	 */
	public void sendCreateSite(Site s)
	{
		OmiMessage m = new OmiMessage(elemIds.CreateSite);
		// seq is what processOmiMessage uses as the id of an error notification; a create with id
		// 0 therefore reports errors under 0.
		m.addAttrib(attribIds.seq.name(), s.id);
		// With id 0 the site element carries no id attribute.
		writeSite(m, s, s.id != 0);
		omiHandler.sendOmiMessage(m);
	}

	public void sendSetSite(Site s)
	{
		OmiMessage m = new OmiMessage(elemIds.SetSite);
		m.addAttrib(attribIds.seq.name(), s.id);
		writeSite(m, s, true);
		omiHandler.sendOmiMessage(m);
	}

	public void sendDeleteSite(int id)
	{
		OmiMessage m = new OmiMessage(elemIds.DeleteSite);
		m.addAttrib(attribIds.seq.name(), id);
		// The id goes on the request itself, not on a site element. DeleteSiteResp is read from
		// either place.
		m.addAttrib(SiteType.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	// the site element with the settable fields (nRFPs is counted by the OMM)
	private static void writeSite(OmiMessage m, Site s, boolean withId)
	{
		// nRFPs is never written, so sendSetSite cannot change it.
		OmiMessage e = m.addSubElement(elemIds.site);
		if (withId) e.addAttrib(SiteType.id.name(), s.id);
		e.addAttrib(SiteType.name.name(), s.name);
		e.addAttrib(SiteType.wideband.name(), s.wideband);
		e.addAttrib(SiteType.srtp.name(), s.srtp.name());
		e.addAttrib(SiteType.dectSecurity.name(), s.dectSecurity);
		e.addAttrib(SiteType.videoStreaming.name(), s.videoStreaming);
	}

	/**
	 * The site of element e on a copy of the stored one; attributes missing keep their value.
	 */
	private Site readSite(OmiMessage e)
	{
		// The id attribute is required here, unlike the others. Starting from the stored copy
		// means an event carrying only a name keeps the stored wideband, srtp and other flags.
		int id = e.getAttribValInt(SiteType.id.name());
		Site old = db.getRecordById(id);
		Site s = (old == null) ? new Site() : old.clone();
		s.id = id;
		String v;
		Integer i;
		Boolean b;
		if ((v = e.getAttribVal(SiteType.name.name())) != null) s.name = v;
		if ((i = e.getAttribValIntNotMandatory(SiteType.nRFPs.name())) != null) s.nRFPs = i;
		if ((b = e.getAttribValBoolNotMandatory(SiteType.wideband.name())) != null) s.wideband = b;
		// An srtp value that is not a SrtpStateType name makes valueOf throw.
		if ((v = e.getAttribVal(SiteType.srtp.name())) != null) s.srtp = OmiMessage.SrtpStateType.valueOf(v);
		if ((b = e.getAttribValBoolNotMandatory(SiteType.dectSecurity.name())) != null) s.dectSecurity = b;
		if ((b = e.getAttribValBoolNotMandatory(SiteType.videoStreaming.name())) != null) s.videoStreaming = b;
		return s;
	}

	// stores the site; the notification tells what changed, or null when nothing did
	private DataNotificationEnum storeSite(Site s)
	{
		// The record is replaced and the rows rebuilt even when nothing changed.
		Site old = db.getRecordById(s.id);
		db.sites.put(s.id, s);
		db.updateIndex();
		if (old == null) return DataNotificationEnum.NEW_DATA;
		// The name is checked first, so a site with both a new name and new wideband reports only
		// DATA_SITE_CHANGED_NAME.
		if (!old.name.equals(s.name)) return DataNotificationEnum.DATA_SITE_CHANGED_NAME;
		for (int i = 0; i < Site.NUMBER_OF_FIELDS; i++)
		{
			// Sites here come only from readSite, whose fields start non-null and are never set to
			// null, so equals is never called on null.
			if (!old.getField(i).equals(s.getField(i))) return DataNotificationEnum.DATA_SITE_CHANGED_OTHER;
		}
		return null;
	}

	private void removeSite(int id)
	{
		// An unknown id changes nothing and sends no notification.
		if (db.sites.remove(id) == null) return;
		db.updateIndex();
		generateDataNotification(id, DataNotificationEnum.DATA_DELETED);
	}

	public void processOmiMessage(OmiMessage m)
	{
		OmiMessage e = m.getSubElement();
		Integer seq = m.getAttribValIntNotMandatory(attribIds.seq.name());
		// Without seq, an error notification carries id -1.
		int id = (seq == null) ? -1 : seq;
		boolean error = m.getAttribVal(attribIds.errCode.name()) != null;
		switch (m.id)
		{
			case GetSiteResp:
				// A refused GetSite is only logged and still ends with DATA_BULK_READY.
				if (error) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetSite refused: " + m.getXmlString());
				for (; e != null; e = e.getNext())
				{
					Site s = readSite(e);
					// During a bulk read only new sites are announced; changed ones are stored
					// without notice.
					if (storeSite(s) == DataNotificationEnum.NEW_DATA) generateDataNotification(s.id, DataNotificationEnum.NEW_DATA);
				}
				generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
				break;
			case CreateSiteResp:
			case SetSiteResp:
				DataNotificationEnum dne = (m.id == elemIds.CreateSiteResp) ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED;
				if (error) generateErrorNotification(id, dne, m);
				else if (e != null)
				{
					Site s = readSite(e);
					// a changed name or feature is told as by the change event, which may come later
					DataNotificationEnum change = storeSite(s);
					// For example, a SetSiteResp with a new name sends DATA_SITE_CHANGED_NAME and
					// then DATA_CHANGED. A CreateSiteResp for an unknown id gives NEW_DATA, equal
					// to dne, so it is sent once. An unchanged site sends only dne.
					if (change != null && change != dne) generateDataNotification(s.id, change);
					generateDataNotification(s.id, dne);
				}
				break;
			case DeleteSiteResp:
				if (error) generateErrorNotification(id, DataNotificationEnum.DATA_DELETED, m);
				else removeSite(e != null ? e.getAttribValInt(SiteType.id.name()) : m.getAttribValInt(SiteType.id.name()));
				break;
			case EventSiteCnf:
				// The deletion is handled before any site elements in the same message are stored.
				if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(RecordMsg.DELETED))) removeSite(m.getAttribValInt(SiteType.id.name()));
				for (; e != null; e = e.getNext())
				{
					Site s = readSite(e);
					DataNotificationEnum change = storeSite(s);
					if (change != null) generateDataNotification(s.id, change);
				}
				break;
			default:
				break;
		}
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Listeners learn of the empty table through DATA_DELETED_ALL before the subscription
			// and the full read go out.
			db.sites.clear();
			db.updateIndex();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.SiteCnf, null, null);
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetSite));
		}
	}
}
