/*
 * Keeps a local copy of up to 20 SIP profiles, each with primary, secondary and tertiary server
 * settings, and keeps it in step with a remote peer through OMI messages. When the management link
 * reports LINK_READY a GetSIPProfile request is sent, and GetSIPProfileResp, SetSIPProfileResp and
 * EventSIPProfileCnf messages come back through processOmiMessage. Each sipProfile element there
 * is parsed into a clone of the stored record, written back into the database and announced to
 * registered listeners. sendSetSipProfile turns a record into a SetSIPProfile request whose seq
 * attribute carries the profile id. The static fieldNames array is shared by every record and
 * database as column header text.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.SipProfileServerType;
import com.ralvinix.omilib.OmiMessage.SipProfileType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

public class SIPProfileHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * Fixed table size: the database fills every slot up front, so valid profile ids are exactly 0
	 * to 19.
	 */
	public static final int MAX_SIP_PROFILES = 20;
	
	public static final int SIP_SERVER_PORT_DEF = 5060;
	public static final String SIP_SERVER_DEF = "127.0.0.1";

	/**
	 * Endpoint settings for one server tier; every port starts at 5060 and every host starts
	 * empty.
	 */
	public static class SIPProfileServer
	{
		public String proxyServer;
		public int proxyPort;
		public String regServer;
		public int regPort;
		public String outbProxyServer;
		public int outbProxyPort;

		public SIPProfileServer()
		{
			initialize();
		}

		private void initialize()
		{
			proxyServer = "";
			proxyPort = SIP_SERVER_PORT_DEF;
			regServer = "";
			regPort = SIP_SERVER_PORT_DEF;
			outbProxyServer = "";
			outbProxyPort = SIP_SERVER_PORT_DEF;
		}

		public SIPProfileServer(String proxyServer, String regServer)
		{
			initialize();
			this.proxyServer = proxyServer;
			this.regServer = regServer;
		}
		
		/**
		 * Strings are immutable, so copying the references is enough to make the copy independent
		 * of the source.
		 */
		public SIPProfileServer clone()
		{
			SIPProfileServer m = new SIPProfileServer();
			m.proxyServer = proxyServer;
			m.proxyPort = proxyPort;
			m.regServer = regServer;
			m.regPort = regPort;
			m.outbProxyServer = outbProxyServer;
			m.outbProxyPort = outbProxyPort;
			return m;
		}
	}

	public static class SIPProfileRecord extends DataRecord
	{
		public int id;
		public SIPProfileServer pri = new SIPProfileServer(SIP_SERVER_DEF, SIP_SERVER_DEF);
		public SIPProfileServer sec = new SIPProfileServer();
		public SIPProfileServer ter = new SIPProfileServer();

		/**
		 * Index constants follow the order of fieldNames, so getField(i) returns the value for
		 * column header fieldNames[i].
		 */
		public static final int IDX_ID = 0; // returning int
		public static final int IDX_PRI_PROXY_SERVER = 1; // returning String
		public static final int IDX_PRI_PROXY_PORT = 2; // returning int
		public static final int IDX_PRI_REG_SERVER = 3; // returning String
		public static final int IDX_PRI_REG_PORT = 4; // returning int
		public static final int IDX_PRI_OUTB_PROXY_SERVER = 5; // returning String
		public static final int IDX_PRI_OUTB_PROXY_PORT = 6; // returning int
		public static final int IDX_SEC_PROXY_SERVER = 7; // returning String
		public static final int IDX_SEC_PROXY_PORT = 8; // returning int
		public static final int IDX_SEC_REG_SERVER = 9; // returning String
		public static final int IDX_SEC_REG_PORT = 10; // returning int
		public static final int IDX_SEC_OUTB_PROXY_SERVER = 11; // returning String
		public static final int IDX_SEC_OUTB_PROXY_PORT = 12; // returning int
		public static final int IDX_TER_PROXY_SERVER = 13; // returning String
		public static final int IDX_TER_PROXY_PORT = 14; // returning int
		public static final int IDX_TER_REG_SERVER = 15; // returning String
		public static final int IDX_TER_REG_PORT = 16; // returning int
		public static final int IDX_TER_OUTB_PROXY_SERVER = 17; // returning String
		public static final int IDX_TER_OUTB_PROXY_PORT = 18; // returning int

		/**
		 * Must equal both the length of fieldNames and the count of IDX constants (0 to 18), or
		 * header text and field values fall out of line.
		 */
		public static final int NUMBER_OF_FIELDS = 19;

		public SIPProfileRecord()
		{
			id = 0;
		}

		public SIPProfileRecord(int id)
		{
			this.id = id;
		}

		/**
		 * Port fields come back boxed as Integer and host fields as String. An index outside 0 to
		 * 18 matches no case and returns null.
		 */
		public Object getField(int idx)
		{
			Object obj = null;
			switch (idx)
			{
				case IDX_ID:
					obj = Integer.valueOf(id);
					break;
				case IDX_PRI_PROXY_SERVER:
					obj = pri.proxyServer;
					break;
				case IDX_PRI_PROXY_PORT:
					obj = Integer.valueOf(pri.proxyPort);
					break;
				case IDX_PRI_REG_SERVER:
					obj = pri.regServer;
					break;
				case IDX_PRI_REG_PORT:
					obj = Integer.valueOf(pri.regPort);
					break;
				case IDX_PRI_OUTB_PROXY_SERVER:
					obj = pri.outbProxyServer;
					break;
				case IDX_PRI_OUTB_PROXY_PORT:
					obj = Integer.valueOf(pri.outbProxyPort);
					break;
				case IDX_SEC_PROXY_SERVER:
					obj = sec.proxyServer;
					break;
				case IDX_SEC_PROXY_PORT:
					obj = Integer.valueOf(sec.proxyPort);
					break;
				case IDX_SEC_REG_SERVER:
					obj = sec.regServer;
					break;
				case IDX_SEC_REG_PORT:
					obj = Integer.valueOf(sec.regPort);
					break;
				case IDX_SEC_OUTB_PROXY_SERVER:
					obj = sec.outbProxyServer;
					break;
				case IDX_SEC_OUTB_PROXY_PORT:
					obj = Integer.valueOf(sec.outbProxyPort);
					break;
				case IDX_TER_PROXY_SERVER:
					obj = ter.proxyServer;
					break;
				case IDX_TER_PROXY_PORT:
					obj = Integer.valueOf(ter.proxyPort);
					break;
				case IDX_TER_REG_SERVER:
					obj = ter.regServer;
					break;
				case IDX_TER_REG_PORT:
					obj = Integer.valueOf(ter.regPort);
					break;
				case IDX_TER_OUTB_PROXY_SERVER:
					obj = ter.outbProxyServer;
					break;
				case IDX_TER_OUTB_PROXY_PORT:
					obj = Integer.valueOf(ter.outbProxyPort);
					break;
			}
			return obj;
		}

		/**
		 * Deep copy of the three server objects, so editing the clone leaves the stored record
		 * untouched; processSipProfileElem relies on this.
		 */
		public SIPProfileRecord clone()
		{
			SIPProfileRecord r = new SIPProfileRecord();
			r.id = id;
			r.pri = pri.clone();
			r.sec = sec.clone();
			r.ter = ter.clone();
			return r;
		}

		/**
		 * Changes the static array shared by all instances, so a rename affects every table at
		 * once; an out-of-range index is silently ignored.
		 */
		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < NUMBER_OF_FIELDS)
			{
				fieldNames[idx] = newName;
			}
		}
		
		/**
		 * Maps 0, 1 and 2 to primary, secondary and tertiary; any other index gives null.
		 */
		public SIPProfileServer getSrvByIdx(int idx)
		{
			switch(idx)
			{
				case 0: return pri;
				case 1: return sec;
				case 2: return ter;
			}
			return null;
		}
	}

	public static interface SIPProfileDataNotificationInterface
	{
		public void processSipProfileDataNotification(int id, DataNotificationEnum event);

		public void processSipProfileErrorNotification(int id, DataNotificationEnum event, OmiMessage m);
	}

	public static class SIPProfileDatabase extends Database
	{
		SIPProfileRecord[] recs = new SIPProfileRecord[MAX_SIP_PROFILES];

		/**
		 * Slot i holds a record with id i, so the rule that a record's id equals its array
		 * position holds from the start, and lookups inside the range never return null.
		 */
		public SIPProfileDatabase()
		{
			for (int i=0; i<MAX_SIP_PROFILES; i++)
			{
				recs[i] = new SIPProfileRecord(i);
			}
			updateIndex();
		}

		private SIPProfileRecord getRecordById(int id)
		{
			if (id >= 0 && id < MAX_SIP_PROFILES)
			{
				return recs[id];
			}
			return null;
		}

		/**
		 * Replaces the whole slot chosen by record.id rather than copying fields, then sends an
		 * INDEX_UPDATE change notification. The record must be non-null; an id outside 0 to 19
		 * leaves the table unchanged and returns false.
		 */
		private boolean setRecord(SIPProfileRecord record)
		{
			if (record.id >= 0 && record.id < MAX_SIP_PROFILES)
			{
				recs[record.id] = record;
				updateIndex();
				return true;
			}
			return false;
		}

		public void updateIndex() 
		{
			generateChangeNotification(DatabaseChangeEnum.INDEX_UPDATE);
		}

		/**
		 * Constant, because every slot is filled from construction onward.
		 */
		public int getRecordNumber() 
		{ 
			return MAX_SIP_PROFILES; 
		}

		/**
		 * No range check here: callers must pass 0 to 19, or the array access throws.
		 */
		public SIPProfileRecord getRecordByIdx(int idx)
		{
			return recs[idx];
		}

		public String[] getFieldNames()
		{
			return fieldNames;
		}
	}

	private static String[] fieldNames = new String[] 
	{
		"id",
		"priProxyServer", "priProxyPort", "priRegServer", "priRegPort", "priOutbProxyServer","priOutbProxyPort",
		"secProxyServer", "secProxyPort", "secRegServer", "secRegPort", "secOutbProxyServer","secOutbProxyPort",
		"terProxyServer", "terProxyPort", "terRegServer", "terRegPort", "terOutbProxyServer","terOutbProxyPort"
	};

	private OmiManagement omiManagement = null;
	private OmiHandler omiHandler = null;

	private SIPProfileDatabase db = new SIPProfileDatabase();

	private LinkedList<SIPProfileDataNotificationInterface> listenerList = new LinkedList<SIPProfileDataNotificationInterface>();

	/**
	 * Registers for management events, which starts the initial fetch, and for the three response
	 * element ids whose messages arrive in processOmiMessage.
	 */
	public SIPProfileHandler(OmiManagement omiManagement)
	{
		this.omiManagement = omiManagement;
		this.omiHandler = omiManagement.getOmiHandler();
		this.omiManagement.registerManagementEventListener(this);
		OmiMessage.elemIds.GetSIPProfileResp.registerDataNotificationListener(this);
		OmiMessage.elemIds.SetSIPProfileResp.registerDataNotificationListener(this);
		OmiMessage.elemIds.EventSIPProfileCnf.registerDataNotificationListener(this);
	}

	public SIPProfileRecord getRecordById(int id)
	{
		return db.getRecordById(id);
	}

	public SIPProfileRecord getSipProfileRecordByTableIdx(int tableIdx)
	{
		return db.getRecordByIdx(tableIdx);
	}

	public boolean setSipProfileRecord(SIPProfileRecord r)
	{
		return db.setRecord(r);
	}

	public void registerDataNotificationListener(SIPProfileDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	public void deregisterDataNotificationListener(SIPProfileDataNotificationInterface l)
	{
		listenerList.remove(l);
	}
	
	private void GenerateDataNotification(int id, DataNotificationEnum event)
	{
		// An empty listener list is only logged; the loop below then does nothing.
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generate SIP profile DataNotification - no Device Listener");
		for (SIPProfileDataNotificationInterface l : listenerList)
		{
			// Null entries in the list are skipped.
			if (l!=null) l.processSipProfileDataNotification(id, event);
		}
	}
	
	/**
	 * Same delivery pattern as the data notification, and the failing message is passed along so
	 * listeners can inspect it.
	 */
	private void GenerateErrorNotification(int id, DataNotificationEnum event, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generate SIP profile ErrorNotification - no Device Listener");
		for (SIPProfileDataNotificationInterface l : listenerList)
		{
			if (l!=null) l.processSipProfileErrorNotification(id, event, m);
		}
	}
	
	public SIPProfileDatabase getDb() 
	{ 
		return db; 
	}

	private boolean sendGetSipProfile()
	{
		OmiMessage m = new OmiMessage(elemIds.GetSIPProfile);
		omiHandler.sendOmiMessage(m);
		// Returns true regardless of what the send does.
		return true;
	}

	/**
	 * The profile id is written both as the request's seq and as the sipProfile id attribute.
	 */
	public void sendSetSipProfile(SIPProfileRecord r)
	{
		OmiMessage m = new OmiMessage(elemIds.SetSIPProfile);
		m.addAttrib(attribIds.seq.name(), r.id);
		OmiMessage profile = m.addSubElement(elemIds.sipProfile);
		profile.addAttrib(attribIds.id.name(), r.id);

		OmiMessage pri = profile.addSubElement(elemIds.Primary);
		buildSipProfileServer(pri, r.pri);

		// Secondary is added through pri and Tertiary through sec, not under profile. The parser
		// reads the tiers by following next links from the first sub-element of sipProfile.
		OmiMessage sec = pri.addElement(elemIds.Secondary);
		buildSipProfileServer(sec, r.sec);

		OmiMessage ter = sec.addElement(elemIds.Tertiary);
		buildSipProfileServer(ter, r.ter);

		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Always writes all six attributes, including empty host strings and default ports.
	 */
	private void buildSipProfileServer(OmiMessage m, SIPProfileServer s)
	{
		m.addAttrib(SipProfileServerType.proxyServer.name(), s.proxyServer);
		m.addAttrib(SipProfileServerType.proxyPort.name(), s.proxyPort);
		m.addAttrib(SipProfileServerType.regServer.name(), s.regServer);
		m.addAttrib(SipProfileServerType.regPort.name(), s.regPort);
		m.addAttrib(SipProfileServerType.outboundProxyServer.name(), s.outbProxyServer);
		m.addAttrib(SipProfileServerType.outboundProxyPort.name(), s.outbProxyPort);
	}

	/**
	 * The id must be in 0 to 19: getRecordById returns null otherwise, and the clone call would
	 * then throw.
	 */
	private boolean processSipProfileElem(OmiMessage m)
	{
		int id = m.getAttribValInt(SipProfileType.id.name());
		// Working on a clone means attributes missing from the message keep their stored values.
		// The stored record is swapped in whole only after every tier has been parsed.
		SIPProfileRecord r = getRecordById(id).clone();
		OmiMessage e = m.getSubElement();
		while (e!=null)
		{
			switch(e.id)
			{
				case Primary: processSipProfileServer(e, r.pri); break;
				case Secondary: processSipProfileServer(e, r.sec); break;
				// Sub-elements with any other id are skipped.
				case Tertiary: processSipProfileServer(e, r.ter); break;
			}
			e = e.getNext();
		}
		setSipProfileRecord(r);
		// DATA_CHANGED is sent even when no attribute differed, because the boolean from
		// processSipProfileServer is not used here.
		GenerateDataNotification(id, DataNotificationEnum.DATA_CHANGED);
		return true;
	}

	/**
	 * Each attribute is optional: an absent one leaves its field as it was. For example, a stored
	 * proxyPort of 5060 and an incoming proxyPort of 5070 sets the field to 5070 and makes the
	 * result true, while an incoming 5060 changes nothing.
	 */
	private boolean processSipProfileServer(OmiMessage e, SIPProfileServer srv)
	{
		String s;
		Integer i;
		boolean changed = false;
		
		if (null != (s=e.getAttribVal(SipProfileServerType.proxyServer.name())) && !s.equals(srv.proxyServer)) 
		{	
			srv.proxyServer = s;
			changed = true;
		}
		// srv.proxyPort != i unboxes i, and the null check just before it prevents a
		// NullPointerException.
		if (null != (i=e.getAttribValIntNotMandatory(SipProfileServerType.proxyPort.name())) && srv.proxyPort != i) 
		{	
			srv.proxyPort = i; 
			changed = true;
		}
		if (null != (s=e.getAttribVal(SipProfileServerType.regServer.name())) && !s.equals(srv.regServer))
		{	
			srv.regServer = s;
			changed = true;
		}
		if (null != (i=e.getAttribValIntNotMandatory(SipProfileServerType.regPort.name())) && srv.regPort != i) 
		{	
			srv.regPort = i;
			changed = true;
		}
		if (null != (s=e.getAttribVal(SipProfileServerType.outboundProxyServer.name())) && !s.equals(srv.outbProxyServer))
		{	
			srv.outbProxyServer = s;
			changed = true;
		}
		if (null != (i=e.getAttribValIntNotMandatory(SipProfileServerType.outboundProxyPort.name())) && srv.outbProxyPort != i) 
		{	
			srv.outbProxyPort = i;
			changed = true;
		}
		return changed;
	}

	public void processOmiMessage(OmiMessage m)
	{
		OmiMessage e = null;
		switch(m.id)
		{
			// A get response may hold several sipProfile elements as siblings; each one is parsed
			// in turn.
			case GetSIPProfileResp:
					if (null != (e = m.getSubElement())) 
					{
						processSipProfileElem(e);
						while ((e = e.getNext()) != null)
						{
							processSipProfileElem(e);
						}
					} 
					else 
						UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetSIPProfileResp no sipProfile elem");
					break;
			case SetSIPProfileResp:
					// When errCode is present the reply carries no profile data to apply. Its seq
					// attribute is read back as the profile id for the error notification.
					if (null != m.getAttribVal(attribIds.errCode.name()))
					{
						GenerateErrorNotification(m.getAttribValInt(attribIds.seq.name()), DataNotificationEnum.DATA_CHANGED, m);
					}
					else
					{				
						if (null != (e = m.getSubElement())) 
						{
							processSipProfileElem(e);
						} 
						else 
							UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "SetSIPProfileResp no sipProfile elem");
					}
					break;
			case EventSIPProfileCnf:
					if (null != (e = m.getSubElement())) 
					{
						processSipProfileElem(e);
					} 
					else 
						UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "EventSIPProfileCnf no sipProfile elem");
					break;
		}
	}

	public void processManagementEvent(OmiManagementEventEnum event) 
	{
		// Only LINK_READY triggers the full profile fetch; all other management events are
		// ignored.
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			sendGetSipProfile();
		}
	}
	
	
}
