package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.DigitTreatmentExpandedType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The digit treatment entries of the OMM (GetDigitTreatment, CreateDigitTreatment,
 * SetDigitTreatment, DeleteDigitTreatment, EventDigitTreatmentCnf), each assigned to all sites or
 * to a list of site ids.
 */
public class DigitTreatmentHandlerExpanded extends RecordHandler<DigitTreatmentHandlerExpanded.DigitTreatment>
{
	/** Value of sites on the wire for an entry that applies to all sites. */
	public static final String SITES_ALL = "all";

	/**
	 * Calls the entry applies to; the order is the one of the GUI's choice.
	 */
	public enum DirectionType
	{
		both, incoming, outgoing, directoryOnly
	}

	public interface DigitTreatmentDataNotificationInterface
	{
		public void processDataNotification(int id, DataNotificationEnum dne);

		public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage m);
	}

	private static String[] fieldNames = new String[] { "id", "extPattern", "intPattern", "direction", "directory", "sites" };

	// text shown for an entry that applies to all sites
	private static String strAllSites = SITES_ALL;

	/**
	 * One entry: an external number pattern and its internal form, the direction of the calls,
	 * whether the central directory uses it, and its sites (the all-sites text or site ids joined
	 * by commas).
	 */
	public static class DigitTreatment extends DataRecord
	{
		public int id = -1;
		public String extPattern = "";
		public String intPattern = "";
		public DirectionType direction = DirectionType.both;
		public boolean directory = false;
		public String sites = strAllSites;
		// all-sites text in use when this record was made or read
		private String allSites = strAllSites;

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return extPattern;
				case 2: return intPattern;
				case 3: return direction;
				case 4: return Boolean.valueOf(directory);
				case 5: return sites;
			}
			return null;
		}

		public DigitTreatment clone()
		{
			DigitTreatment d = new DigitTreatment();
			d.id = id;
			d.extPattern = extPattern;
			d.intPattern = intPattern;
			d.direction = direction;
			d.directory = directory;
			d.sites = sites;
			d.allSites = allSites;
			return d;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	// listener list
	private LinkedList<DigitTreatmentDataNotificationInterface> listenerList = new LinkedList<DigitTreatmentDataNotificationInterface>();

	public DigitTreatmentHandlerExpanded(OmiManagement omiManagement)
	{
		super(omiManagement, "DigitTreatment", "digitTreatment", fieldNames);
	}

	public static String getStrAllSites()
	{
		return strAllSites;
	}

	/**
	 * Sets the text for all sites; the records already read keep theirs until they are read again.
	 */
	public static void setStrAllSites(String s)
	{
		strAllSites = s;
	}

	public void registerDataNotificationListener(DigitTreatmentDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Digit treatment data notification - no listener");
		for (DigitTreatmentDataNotificationInterface l : new ArrayList<DigitTreatmentDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Digit treatment error notification - no listener");
		for (DigitTreatmentDataNotificationInterface l : new ArrayList<DigitTreatmentDataNotificationInterface>(listenerList))
		{
			if (l != null) l.processErrorNotification(id, dne, m);
		}
	}

	public Database getDb()
	{
		return db;
	}

	public DigitTreatment getDigitTreatmentByTableIdx(int idx)
	{
		return getRecordByTableIdx(idx);
	}

	public DigitTreatment getDigitTreatmentByDigitTreatmentId(int id)
	{
		return getRecordById(id);
	}

	public void sendCreateDigitTreatment(DigitTreatment d)
	{
		sendCreate(d);
	}

	public void sendSetDigitTreatment(DigitTreatment d)
	{
		sendSet(d);
	}

	public void sendDeleteDigitTreatment(int id)
	{
		sendDelete(id);
	}

	DigitTreatment newRecord()
	{
		return new DigitTreatment();
	}

	void readRecord(DigitTreatment d, OmiMessage e)
	{
		String s;
		d.id = e.getAttribValInt(attribIds.id.name());
		if ((s = e.getAttribVal(DigitTreatmentExpandedType.externalPattern.name())) != null) d.extPattern = s;
		if ((s = e.getAttribVal(DigitTreatmentExpandedType.internalPattern.name())) != null) d.intPattern = s;
		if ((s = e.getAttribVal(DigitTreatmentExpandedType.direction.name())) != null) d.direction = DirectionType.valueOf(s);
		if ((s = e.getAttribVal(DigitTreatmentExpandedType.directory.name())) != null) d.directory = Boolean.parseBoolean(s);
		if ((s = e.getAttribVal(DigitTreatmentExpandedType.sites.name())) != null) d.sites = SITES_ALL.equals(s) ? (d.allSites = strAllSites) : s;
	}

	// the fields are plain members, so a change sends all of them
	void writeRecord(DigitTreatment d, OmiMessage e, boolean all)
	{
		e.addAttrib(DigitTreatmentExpandedType.externalPattern.name(), d.extPattern);
		e.addAttrib(DigitTreatmentExpandedType.internalPattern.name(), d.intPattern);
		e.addAttrib(DigitTreatmentExpandedType.direction.name(), d.direction.name());
		e.addAttrib(DigitTreatmentExpandedType.directory.name(), d.directory);
		e.addAttrib(DigitTreatmentExpandedType.sites.name(), strAllSites.equals(d.sites) || d.allSites.equals(d.sites) ? SITES_ALL : d.sites);
	}
}
