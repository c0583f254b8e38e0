package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.DisplayNewType;
import com.ralvinix.omilib.OmiMessage.LDAPNewType;
import com.ralvinix.omilib.OmiMessage.SearchNewType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The LDAP servers of the corporate directory (GetLDAP, CreateLDAP, SetLDAP, DeleteLDAP,
 * EventLDAPCnf). A handler made with useTLS creates and changes its entries with TLS on.
 */
public class LDAPDataHandler extends RecordHandler<LDAPDataHandler.LDAPRecord>
{
	public interface LDAPCnfDataNotificationInterface
	{
		public void processLDAPDataNotification(int id, DataNotificationEnum dne);

		public void processLDAPErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	private static String[] fieldNames = new String[] { "id", "name", "active", "order", "server", "port", "searchBase", "searchType", "displayType", "username", "timeout" };

	/**
	 * One LDAP server. password is null for an unchanged one; a record read from the OMM holds
	 * whatever the OMM shows for a stored password (empty: none), which a change does not send.
	 */
	public static class LDAPRecord extends DataRecord
	{
		public int id = -1;
		public String name = "";
		public boolean active = false;
		public int order = 1;
		public String server = "";
		public int port = 389;
		public String searchBase = "";
		public SearchNewType searchType = SearchNewType.SN;
		public DisplayNewType displayType = DisplayNewType.SN_GN;
		public String username = "";
		public String password = null;
		public int timeout = 0;

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return name;
				case 2: return Boolean.valueOf(active);
				case 3: return Integer.valueOf(order);
				case 4: return server;
				case 5: return Integer.valueOf(port);
				case 6: return searchBase;
				case 7: return searchType;
				case 8: return displayType;
				case 9: return username;
				case 10: return Integer.valueOf(timeout);
			}
			return null;
		}

		public LDAPRecord clone()
		{
			LDAPRecord r = new LDAPRecord();
			r.id = id;
			r.name = name;
			r.active = active;
			r.order = order;
			r.server = server;
			r.port = port;
			r.searchBase = searchBase;
			r.searchType = searchType;
			r.displayType = displayType;
			r.username = username;
			r.password = password;
			r.timeout = timeout;
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	private final boolean useTLS;

	// listener list
	private LinkedList<LDAPCnfDataNotificationInterface> listenerList = new LinkedList<LDAPCnfDataNotificationInterface>();

	public LDAPDataHandler(OmiManagement omiManagement, boolean useTLS)
	{
		super(omiManagement, "LDAP", "ldap", fieldNames);
		this.useTLS = useTLS;
	}

	public void registerDataNotificationListener(LDAPCnfDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "LDAP data notification - no listener");
		for (LDAPCnfDataNotificationInterface l : new ArrayList<LDAPCnfDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processLDAPDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "LDAP error notification - no listener");
		for (LDAPCnfDataNotificationInterface l : new ArrayList<LDAPCnfDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processLDAPErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public int getNumberOfLDAP()
	{
		return db.getRecordNumber();
	}

	public LDAPRecord getLDAPRecordByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public LDAPRecord getLDAPRecordById(int id)
	{
		return getRecordById(id);
	}

	public void sendCreateLDAP(LDAPRecord r)
	{
		sendCreate(r);
	}

	public void sendSetLDAP(LDAPRecord r)
	{
		sendSet(r);
	}

	public void sendDeleteLDAP(Integer id)
	{
		sendDelete(id);
	}

	LDAPRecord newRecord()
	{
		return new LDAPRecord();
	}

	void readRecord(LDAPRecord r, OmiMessage e)
	{
		String s;
		Integer i;
		r.id = e.getAttribValInt(attribIds.id.name());
		if ((s = e.getAttribVal(LDAPNewType.name.name())) != null) r.name = s;
		if ((s = e.getAttribVal(LDAPNewType.active.name())) != null) r.active = Boolean.parseBoolean(s);
		if ((i = e.getAttribValIntNotMandatory(LDAPNewType.order.name())) != null) r.order = i;
		if ((s = e.getAttribVal(LDAPNewType.server.name())) != null) r.server = s;
		if ((i = e.getAttribValIntNotMandatory(LDAPNewType.port.name())) != null) r.port = i;
		if ((s = e.getAttribVal(LDAPNewType.searchBase.name())) != null) r.searchBase = s;
		if ((s = e.getAttribVal(LDAPNewType.searchType.name())) != null) r.searchType = SearchNewType.valueOf(s);
		if ((s = e.getAttribVal(LDAPNewType.displayType.name())) != null) r.displayType = DisplayNewType.valueOf(s);
		if ((s = e.getAttribVal(LDAPNewType.username.name())) != null) r.username = s;
		if ((s = e.getAttribVal(LDAPNewType.password.name())) != null) r.password = s;
		if ((i = e.getAttribValIntNotMandatory(LDAPNewType.timeout.name())) != null) r.timeout = i;
	}

	// the fields are plain members, so a change sends all of them; a null password, or on a change
	// the one the OMM shows for the held record, stays as it is
	void writeRecord(LDAPRecord r, OmiMessage e, boolean all)
	{
		LDAPRecord held = all ? null : getRecordById(r.id);
		e.addAttrib(LDAPNewType.name.name(), r.name);
		e.addAttrib(LDAPNewType.active.name(), r.active);
		e.addAttrib(LDAPNewType.order.name(), r.order);
		e.addAttrib(LDAPNewType.server.name(), r.server);
		e.addAttrib(LDAPNewType.port.name(), r.port);
		e.addAttrib(LDAPNewType.searchBase.name(), r.searchBase);
		e.addAttrib(LDAPNewType.searchType.name(), r.searchType.name());
		e.addAttrib(LDAPNewType.displayType.name(), r.displayType.name());
		e.addAttrib(LDAPNewType.username.name(), r.username);
		if (r.password != null && (held == null || !r.password.equals(held.password))) e.addAttrib(LDAPNewType.password.name(), r.password);
		e.addAttrib(LDAPNewType.timeout.name(), r.timeout);
		e.addAttrib(LDAPNewType.tls.name(), useTLS);
	}
}
