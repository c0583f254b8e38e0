/*
 * Maps the OMM's XML application records onto XMLApplRec objects for the generic RecordHandler
 * machinery. That machinery supplies the sending, the storing and the answer handling, and calls
 * newRecord, readRecord and writeRecord for this record type. Results reach registered listeners
 * through the two generate methods. readRecord overwrites only the attributes that are present,
 * and it reads the url sub-element through readUrl. readUrl and copyUrl are static package methods
 * so other handlers can reuse them.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage.BuiltInApplicationType;
import com.ralvinix.omilib.OmiMessage.ProtType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.omilib.OmiMessage.XMLApplicationType;
import com.ralvinix.omilib.OmiMessage.XMLApplicationTypeType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The XML applications of the OMM (GetXMLApplication, CreateXMLApplication, SetXMLApplication,
 * DeleteXMLApplication, EventXMLApplicationCnf). The URL of an application travels as a url
 * sub-element of its record (as CommonDataHandler writes it); its password is sent only when
 * changed and never read back.
 */
public class XMLApplicationHandler extends RecordHandler<XMLApplicationHandler.XMLApplRec>
{
	public interface XMLApplDataNotificationInterface
	{
		public void processXMLApplDataNotification(int id, DataNotificationEnum dne);

		public void processXMLApplErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	/**
	 * Column names whose positions match getField indexes 0 to 6; they are static, so a renamed
	 * header applies to every table.
	 */
	private static String[] fieldNames = new String[] { "id", "name", "enable", "type", "corpDirOrder", "protocol", "server" };

	/**
	 * One application: built-in ones carry their BuiltInApplicationType name, CorpDir ones belong
	 * to the corporate directory at position corpDirOrder.
	 */
	public static class XMLApplRec extends DataRecord
	{
		/**
		 * These are the defaults of a record not yet read from the OMM; readRecord sets id from
		 * the mandatory id attribute.
		 */
		public int id = -1;
		public String name = "";
		public boolean enable = false;
		public XMLApplicationTypeType type = XMLApplicationTypeType.Dynamic;
		public int corpDirOrder = 0;
		public UrlClass url = new UrlClass();

		/**
		 * The name of a built-in application in its GUI text.
		 */
		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1:
					// A BuiltIn name that equals a BuiltInApplicationType constant's name shows
					// that constant's getTxt(); a name with no match is shown unchanged.
					if (type == XMLApplicationTypeType.BuiltIn)
					{
						for (BuiltInApplicationType t : BuiltInApplicationType.values())
						{
							if (t.name().equals(name)) return t.getTxt();
						}
					}
					return name;
				case 2: return Boolean.valueOf(enable);
				case 3: return type;
				case 4: return Integer.valueOf(corpDirOrder);
				case 5: return url.protocol;
				case 6: return url.host;
			}
			// Indexes outside 0 to 6 give null.
			return null;
		}

		public XMLApplRec clone()
		{
			XMLApplRec r = new XMLApplRec();
			r.id = id;
			r.name = name;
			r.enable = enable;
			r.type = type;
			r.corpDirOrder = corpDirOrder;
			// The clone gets its own UrlClass, so editing its URL leaves the original record's URL
			// as it was.
			r.url = copyUrl(url);
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	// listener list
	private LinkedList<XMLApplDataNotificationInterface> listenerList = new LinkedList<XMLApplDataNotificationInterface>();

	public XMLApplicationHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "XMLApplication", "xmlApplication", fieldNames);
	}

	public void registerDataNotificationListener(XMLApplDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "XML application data notification - no listener");
		// Iterating over a copy lets a listener register another listener during the call without
		// a ConcurrentModificationException.
		for (XMLApplDataNotificationInterface l : new ArrayList<XMLApplDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processXMLApplDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "XML application error notification - no listener");
		// Same copy as above, so error listeners may change the list while being called.
		for (XMLApplDataNotificationInterface l : new ArrayList<XMLApplDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processXMLApplErrorNotification(id, dne, m);
		}
	}

	public Database getXMLApplDb()
	{
		return db;
	}

	public XMLApplRec getXMLApplRecordByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public XMLApplRec getXMLApplRecordById(int id)
	{
		return getRecordById(id);
	}

	public void sendCreateXMLAppl(XMLApplRec r)
	{
		sendCreate(r);
	}

	public void sendSetXMLAppl(XMLApplRec r)
	{
		sendSet(r);
	}

	public void sendDeleteXMLAppl(Integer id)
	{
		sendDelete(id);
	}

	XMLApplRec newRecord()
	{
		return new XMLApplRec();
	}

	void readRecord(XMLApplRec r, OmiMessage e)
	{
		String s;
		Integer i;
		r.id = e.getAttribValInt(attribIds.id.name());
		// Each optional attribute overwrites r only when present, so an element that omits one
		// keeps the value r already had.
		if ((s = e.getAttribVal(XMLApplicationType.name.name())) != null) r.name = s;
		if ((s = e.getAttribVal(XMLApplicationType.enable.name())) != null) r.enable = Boolean.parseBoolean(s);
		// Enum valueOf throws IllegalArgumentException for a type text with no matching constant.
		if ((s = e.getAttribVal(XMLApplicationType.type.name())) != null) r.type = XMLApplicationTypeType.valueOf(s);
		if ((i = e.getAttribValIntNotMandatory(XMLApplicationType.corpDirOrder.name())) != null) r.corpDirOrder = i;
		for (OmiMessage u = e.getSubElement(); u != null; u = u.getNext())
		{
			// Only url sub-elements are read; any other sub-element is skipped.
			if (u.id == elemIds.url) readUrl(r.url, u);
		}
	}

	// the fields are plain members, so a change sends all of them
	void writeRecord(XMLApplRec r, OmiMessage e, boolean all)
	{
		e.addAttrib(XMLApplicationType.name.name(), r.name);
		e.addAttrib(XMLApplicationType.enable.name(), r.enable);
		e.addAttrib(XMLApplicationType.type.name(), r.type.name());
		e.addAttrib(XMLApplicationType.corpDirOrder.name(), r.corpDirOrder);
		// The URL goes out as a sub-element built by UrlClass itself.
		r.url.addUrlToMsg(e);
	}

	//#######################
	//# reading the url sub-element, shared with CorporateDirectoryHandler
	//#######################

	static UrlClass copyUrl(UrlClass u)
	{
		UrlClass c = new UrlClass();
		c.protocol = u.protocol;
		c.host = u.host;
		c.port = u.port;
		c.username = u.username;
		c.password = u.password;
		// The password and its changed flag are copied too, so a pending password change survives
		// the clone.
		c.passwordChanged = u.passwordChanged;
		c.path = u.path;
		c.useCommonCerts = u.useCommonCerts;
		return c;
	}

	static void readUrl(UrlClass url, OmiMessage u)
	{
		String s;
		if ((s = u.getAttribVal(URLType.protocol.name())) != null) url.protocol = ProtType.valueOf(s);
		if ((s = u.getAttribVal(URLType.host.name())) != null) url.host = s;
		// Presence is checked on the raw text before parsing, so a missing port keeps the old
		// value.
		if (u.getAttribVal(URLType.port.name()) != null) url.port = u.getAttribValIntNotMandatory(URLType.port.name());
		if ((s = u.getAttribVal(URLType.username.name())) != null) url.username = s;
		if ((s = u.getAttribVal(URLType.path.name())) != null) url.path = s;
		if ((s = u.getAttribVal(URLType.useCommonCerts.name())) != null) url.useCommonCerts = Boolean.valueOf(s);
		// The password is cleared and marked unchanged after every read, so a later set does not
		// resend a password unless the caller changes it.
		url.password = null;
		url.passwordChanged = false;
	}
}
