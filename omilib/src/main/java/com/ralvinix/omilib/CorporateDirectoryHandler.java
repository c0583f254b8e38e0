/*
 * Keeps the OMM's fixed corporate directory entries in a RecordHandler database and lets a caller
 * change an entry or move it in the order. newRecord, readRecord and writeRecord convert between
 * records and message elements, and the two generate methods pass changes and errors to the
 * listeners. Order changes take their own path. requestChangeOrder sends the new order with seq
 * set to the id. processOmiMessage turns an error answer into an error notification for that id,
 * while a good answer or an order event triggers a fresh GetCorporateDirectory rather than a local
 * change. No entries are created or deleted here.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage.CorporateDirectoryOrderType;
import com.ralvinix.omilib.OmiMessage.CorporateDirectoryType;
import com.ralvinix.omilib.OmiMessage.CorporateDirectoryTypeType;
import com.ralvinix.omilib.OmiMessage.DisplayNewType;
import com.ralvinix.omilib.OmiMessage.SearchNewType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The fixed entries of the corporate directory (GetCorporateDirectory, SetCorporateDirectory,
 * EventCorporateDirectoryCnf) and their order (SetCorporateDirectoryOrder: one entry moves one
 * place, the OMM moves the neighbour; all entries are read again afterwards).
 */
public class CorporateDirectoryHandler extends RecordHandler<CorporateDirectoryHandler.CorporateDirectoryRecord>
{
	/**
	 * For a failed order change the id comes from seq, and is -1 when the answer has no seq.
	 */
	public interface CorporateDirectoryDataNotificationInterface
	{
		public void processCorporateDirectoryDataNotification(int id, DataNotificationEnum dne);

		public void processCorporateDirectoryErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	/**
	 * Static and shared by every table, since setTableHeaderText writes into it; column 8 shows
	 * only the host of the url.
	 */
	private static String[] fieldNames = new String[] { "id", "type", "active", "name", "searchBase", "searchType", "displayType", "timeout", "server", "order" };

	/**
	 * One entry; type is the GUI text of its CorporateDirectoryTypeType.
	 */
	public static class CorporateDirectoryRecord extends DataRecord
	{
		public int id = -1;
		/**
		 * writeRecord maps this text back to the enum name; a text that matches no type sends no
		 * type attribute.
		 */
		public String type = "";
		public boolean active = false;
		public String name = "";
		public String searchBase = "";
		public SearchNewType searchType = SearchNewType.SN;
		public DisplayNewType displayType = DisplayNewType.SN_GN;
		public int timeout = 0;
		public UrlClass url = new UrlClass();
		public int order = 0;

		/**
		 * The url appears only as its host; an index outside 0 to 9 yields null.
		 */
		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return type;
				case 2: return Boolean.valueOf(active);
				case 3: return name;
				case 4: return searchBase;
				case 5: return searchType;
				case 6: return displayType;
				case 7: return Integer.valueOf(timeout);
				case 8: return url.host;
				case 9: return Integer.valueOf(order);
			}
			return null;
		}

		public CorporateDirectoryRecord clone()
		{
			CorporateDirectoryRecord r = new CorporateDirectoryRecord();
			r.id = id;
			r.type = type;
			r.active = active;
			r.name = name;
			r.searchBase = searchBase;
			r.searchType = searchType;
			r.displayType = displayType;
			r.timeout = timeout;
			// The url goes through XMLApplicationHandler.copyUrl, while every other field is
			// assigned directly.
			r.url = XMLApplicationHandler.copyUrl(url);
			r.order = order;
			return r;
		}

		/**
		 * An index outside the array is ignored.
		 */
		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	// listener list
	private LinkedList<CorporateDirectoryDataNotificationInterface> listenerList = new LinkedList<CorporateDirectoryDataNotificationInterface>();

	/**
	 * The superclass gets the element name corporateDirectory; the two registrations route the
	 * order answer and the order event to processOmiMessage here.
	 */
	public CorporateDirectoryHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "CorporateDirectory", "corporateDirectory", fieldNames);
		elemIds.SetCorporateDirectoryOrderResp.registerDataNotificationListener(this);
		elemIds.EventCorporateDirectoryOrderCnf.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(CorporateDirectoryDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Corporate directory data notification - no listener");
		// Iterates over a copy, so a listener that registers another from inside the callback does
		// not disturb this loop.
		for (CorporateDirectoryDataNotificationInterface l : new ArrayList<CorporateDirectoryDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processCorporateDirectoryDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Corporate directory error notification - no listener");
		for (CorporateDirectoryDataNotificationInterface l : new ArrayList<CorporateDirectoryDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processCorporateDirectoryErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public CorporateDirectoryRecord getDirectoryRecordByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public CorporateDirectoryRecord getDirectoryRecordById(int id)
	{
		return getRecordById(id);
	}

	public void sendSetCorporateDirectory(CorporateDirectoryRecord r)
	{
		sendSet(r);
	}

	/**
	 * Moves the entry one place up (order + 1) or down (order - 1).
	 */
	public void requestChangeOrder(int id, boolean up)
	{
		// Nothing is sent for an unknown id. Example: an entry with order 3 asks for 4 when up is
		// true and for 2 when it is false; seq carries the id so an error answer can be matched to
		// the entry.
		CorporateDirectoryRecord r = getRecordById(id);
		if (r == null) return;
		OmiMessage m = new OmiMessage(elemIds.SetCorporateDirectoryOrder);
		m.addAttrib(attribIds.seq.name(), id);
		m.addAttrib(attribIds.id.name(), id);
		m.addAttrib(CorporateDirectoryOrderType.order.name(), r.order + (up ? 1 : -1));
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		// An order answer with an errCode is an error; seq gives back the id that
		// requestChangeOrder sent.
		if (m.id == elemIds.SetCorporateDirectoryOrderResp && m.getAttribVal(attribIds.errCode.name()) != null)
		{
			Integer seq = m.getAttribValIntNotMandatory(attribIds.seq.name());
			generateErrorNotification((seq == null) ? -1 : seq, DataNotificationEnum.DATA_CHANGED, m);
		}
		else if (m.id == elemIds.SetCorporateDirectoryOrderResp || m.id == elemIds.EventCorporateDirectoryOrderCnf)
		{
			// the orders of two entries changed: read all again
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetCorporateDirectory));
		}
		else
		{
			super.processOmiMessage(m);
		}
	}

	CorporateDirectoryRecord newRecord()
	{
		return new CorporateDirectoryRecord();
	}

	void readRecord(CorporateDirectoryRecord r, OmiMessage e)
	{
		String s;
		Integer i;
		// Only the attributes present overwrite the record, so a missing one keeps the current
		// value, which on a new record is the default. An unknown type, searchType or displayType
		// name makes valueOf throw IllegalArgumentException.
		r.id = e.getAttribValInt(attribIds.id.name());
		if ((s = e.getAttribVal(CorporateDirectoryType.type.name())) != null) r.type = CorporateDirectoryTypeType.valueOf(s).getText();
		if ((s = e.getAttribVal(CorporateDirectoryType.active.name())) != null) r.active = Boolean.parseBoolean(s);
		if ((s = e.getAttribVal(CorporateDirectoryType.name.name())) != null) r.name = s;
		if ((s = e.getAttribVal(CorporateDirectoryType.searchBase.name())) != null) r.searchBase = s;
		if ((s = e.getAttribVal(CorporateDirectoryType.searchType.name())) != null) r.searchType = SearchNewType.valueOf(s);
		if ((s = e.getAttribVal(CorporateDirectoryType.displayType.name())) != null) r.displayType = DisplayNewType.valueOf(s);
		if ((i = e.getAttribValIntNotMandatory(CorporateDirectoryType.timeout.name())) != null) r.timeout = i;
		if ((i = e.getAttribValIntNotMandatory(CorporateDirectoryOrderType.order.name())) != null) r.order = i;
		// Walks every sub-element; only url elements are read, into the record's own url object.
		for (OmiMessage u = e.getSubElement(); u != null; u = u.getNext())
		{
			if (u.id == elemIds.url) XMLApplicationHandler.readUrl(r.url, u);
		}
	}

	// the fields are plain members, so a change sends all of them; the order has its own request
	void writeRecord(CorporateDirectoryRecord r, OmiMessage e, boolean all)
	{
		// The reverse of readRecord: finds the enum whose text equals r.type and sends its name.
		// The id and the all flag are not used here.
		for (CorporateDirectoryTypeType t : CorporateDirectoryTypeType.values())
		{
			if (t.getText().equals(r.type)) e.addAttrib(CorporateDirectoryType.type.name(), t.name());
		}
		e.addAttrib(CorporateDirectoryType.active.name(), r.active);
		e.addAttrib(CorporateDirectoryType.name.name(), r.name);
		e.addAttrib(CorporateDirectoryType.searchBase.name(), r.searchBase);
		// Sent by enum name, the form readRecord reads back with valueOf.
		e.addAttrib(CorporateDirectoryType.searchType.name(), r.searchType.name());
		e.addAttrib(CorporateDirectoryType.displayType.name(), r.displayType.name());
		e.addAttrib(CorporateDirectoryType.timeout.name(), r.timeout);
		// The url goes in through UrlClass itself, after the attributes.
		r.url.addUrlToMsg(e);
	}
}
