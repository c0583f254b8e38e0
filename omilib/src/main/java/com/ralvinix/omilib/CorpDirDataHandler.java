package com.ralvinix.omilib;

import com.ralvinix.omilib.LDAPDataHandler.LDAPRecord;
import com.ralvinix.omilib.OmiMessage.XMLApplicationTypeType;
import com.ralvinix.omilib.XMLApplicationHandler.XMLApplRec;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The corporate directory as one list: the LDAP servers of an LDAPDataHandler and the CorpDir
 * applications of an XMLApplicationHandler. Each gets a corp dir id of its own when it first
 * appears; requests go to the handler of its type, and that handler's notifications come back
 * with the corp dir id.
 */
public class CorpDirDataHandler implements LDAPDataHandler.LDAPCnfDataNotificationInterface, XMLApplicationHandler.XMLApplDataNotificationInterface
{
	public enum CorpDirTypeType
	{
		LDAP, XML
	}

	public interface CorpDirDataNotificationInterface
	{
		public void processCorpDirDataNotification(int id, DataNotificationEnum dne);

		public void processCorpDirErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	private static String[] fieldNames = new String[] { "id", "type", "active", "order", "name", "server" };

	/**
	 * One entry as the table shows it; relatedId is the id of the LDAP record or XML
	 * application.
	 */
	public static class CorpDirRecord extends DataRecord
	{
		public int id;
		public CorpDirTypeType type;
		public boolean active;
		public int order;
		public String name;
		public String server;
		public int relatedId;

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return type;
				case 2: return Boolean.valueOf(active);
				case 3: return Integer.valueOf(order);
				case 4: return name;
				case 5: return server;
			}
			return null;
		}

		public CorpDirRecord clone()
		{
			CorpDirRecord r = new CorpDirRecord();
			r.id = id;
			r.type = type;
			r.active = active;
			r.order = order;
			r.name = name;
			r.server = server;
			r.relatedId = relatedId;
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	private final LDAPDataHandler ldapDataHandler;
	private final XMLApplicationHandler xmlApplicationHandler;
	private final IdRecordDatabase<CorpDirRecord> db = new IdRecordDatabase<CorpDirRecord>(fieldNames);

	// corp dir ids by "LDAP:<id>" or "XML:<id>"
	private final HashMap<String, Integer> corpDirIds = new HashMap<String, Integer>();
	private int nextId = 0;

	// listener list
	private LinkedList<CorpDirDataNotificationInterface> listenerList = new LinkedList<CorpDirDataNotificationInterface>();

	/**
	 * The OmiManagement is the one of both handlers; they send the requests.
	 */
	public CorpDirDataHandler(OmiManagement omiManagement, LDAPDataHandler ldapDataHandler, XMLApplicationHandler xmlApplicationHandler)
	{
		this.ldapDataHandler = ldapDataHandler;
		this.xmlApplicationHandler = xmlApplicationHandler;
		ldapDataHandler.registerDataNotificationListener(this);
		xmlApplicationHandler.registerDataNotificationListener(this);
		for (int i = 0; i < ldapDataHandler.getNumberOfLDAP(); i++) update(CorpDirTypeType.LDAP, ldapDataHandler.getLDAPRecordByTableIdx(i).id);
		for (int i = 0; i < xmlApplicationHandler.getXMLApplDb().getRecordNumber(); i++) update(CorpDirTypeType.XML, xmlApplicationHandler.getXMLApplRecordByTableIdx(i).id);
	}

	public void registerDataNotificationListener(CorpDirDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	private void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Corp dir data notification - no listener");
		for (CorpDirDataNotificationInterface l : new ArrayList<CorpDirDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processCorpDirDataNotification(id, dne);
		}
	}

	private void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		for (CorpDirDataNotificationInterface l : new ArrayList<CorpDirDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processCorpDirErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public int getNumberOfCorpDirEntries()
	{
		return db.getRecordNumber();
	}

	public CorpDirRecord getCorpDirRecordByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public CorpDirRecord getCorpDirRecordById(int id)
	{
		return db.getRecordById(id);
	}

	public LDAPRecord getLDAPRecordByLDAPId(int id)
	{
		return ldapDataHandler.getLDAPRecordById(id);
	}

	public XMLApplRec getXMLRecordByXMLId(int id)
	{
		return xmlApplicationHandler.getXMLApplRecordById(id);
	}

	/**
	 * The corp dir id of an LDAP record or XML application; -1 for one never seen.
	 */
	public int getCorpDirIdByLDAPId(int id)
	{
		Integer i = corpDirIds.get(CorpDirTypeType.LDAP + ":" + id);
		return (i == null) ? -1 : i;
	}

	public int getCorpDirIdByXMLId(int id)
	{
		Integer i = corpDirIds.get(CorpDirTypeType.XML + ":" + id);
		return (i == null) ? -1 : i;
	}

	public void sendCreateLDAP(LDAPRecord r)
	{
		ldapDataHandler.sendCreateLDAP(r);
	}

	public void sendSetLDAP(LDAPRecord r)
	{
		ldapDataHandler.sendSetLDAP(r);
	}

	public void sendDeleteLDAP(int id)
	{
		ldapDataHandler.sendDeleteLDAP(id);
	}

	public void sendCreateXMLAppl(XMLApplRec r)
	{
		xmlApplicationHandler.sendCreateXMLAppl(r);
	}

	public void sendSetXMLAppl(XMLApplRec r)
	{
		xmlApplicationHandler.sendSetXMLAppl(r);
	}

	public void sendDeleteXMLAppl(int id)
	{
		xmlApplicationHandler.sendDeleteXMLAppl(id);
	}

	/**
	 * Makes the entry of an LDAP record or XML application match it: added, changed, or removed
	 * when it is gone (or is no CorpDir application). Returns the corp dir id, -1 when there is
	 * none.
	 */
	private int update(CorpDirTypeType type, int relatedId)
	{
		String key = type + ":" + relatedId;
		CorpDirRecord r = new CorpDirRecord();
		r.type = type;
		r.relatedId = relatedId;
		if (type == CorpDirTypeType.LDAP)
		{
			LDAPRecord l = ldapDataHandler.getLDAPRecordById(relatedId);
			if (l == null) return remove(key);
			r.active = l.active;
			r.order = l.order;
			r.name = l.name;
			r.server = l.server;
		}
		else
		{
			XMLApplRec x = xmlApplicationHandler.getXMLApplRecordById(relatedId);
			if (x == null || x.type != XMLApplicationTypeType.CorpDir) return remove(key);
			r.active = x.enable;
			r.order = x.corpDirOrder;
			r.name = x.name;
			r.server = x.url.host;
		}
		Integer id = corpDirIds.get(key);
		if (id == null) corpDirIds.put(key, id = nextId++);
		r.id = id;
		db.put(r);
		return id;
	}

	private int remove(String key)
	{
		Integer id = corpDirIds.get(key);
		if (id == null || db.remove(id) == null) return -1;
		return id;
	}

	// passes a notification of one of the two handlers on with the corp dir id
	private void forward(CorpDirTypeType type, int relatedId, DataNotificationEnum dne)
	{
		switch (dne)
		{
			case DATA_DELETED_ALL:
				// the other handler's entries stay
				for (int i = db.getRecordNumber() - 1; i >= 0; i--)
				{
					if (db.getRecordByIdx(i).type == type) db.remove(db.getRecordByIdx(i).id);
				}
				generateDataNotification(-1, dne);
				break;
			case NEW_DATA:
			case DATA_CHANGED:
			case DATA_DELETED:
				int before = db.getRecordNumber();
				int id = update(type, relatedId);
				if (id < 0) break;
				if (db.getRecordById(id) == null) generateDataNotification(id, DataNotificationEnum.DATA_DELETED);
				else generateDataNotification(id, (db.getRecordNumber() > before) ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
				break;
			default:
				generateDataNotification(-1, dne);
				break;
		}
	}

	public void processLDAPDataNotification(int id, DataNotificationEnum dne)
	{
		forward(CorpDirTypeType.LDAP, id, dne);
	}

	public void processLDAPErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		generateErrorNotification((id < 0) ? -1 : getCorpDirIdByLDAPId(id), dne, m);
	}

	public void processXMLApplDataNotification(int id, DataNotificationEnum dne)
	{
		forward(CorpDirTypeType.XML, id, dne);
	}

	public void processXMLApplErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		generateErrorNotification((id < 0) ? -1 : getCorpDirIdByXMLId(id), dne, m);
	}
}
