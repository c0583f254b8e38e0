package com.ralvinix.omilib;

import java.util.Arrays;

/**
 * One RFP (base station): its configuration and state fields by IDX_ index, the RFP's place on a
 * placement image and, for the synchronisation view, its sync relations to other RFPs.
 */
public class RfpDataRecord extends DataRecord
{
	/**
	 * State shown in the "active" column (IDX_GUI_ATTRIB1); the ordinal selects the column's icon.
	 */
	public enum RfpActiveTypeEnum
	{
		RFP_DECT_NOT_ACTIVATED, RFP_DECT_INACTIVE, RFP_SEARCHING, RFP_NOT_SYNCED, RFP_SYNCED
	}

	/**
	 * One sync relation to a partner RFP; rssi as sent by the OMM (dBm + 100).
	 */
	public static class SyncRelType
	{
		public int id;
		public int rssi;
		public int offset;

		public SyncRelType(int id, int rssi, int offset)
		{
			this.id = id;
			this.rssi = rssi;
			this.offset = offset;
		}
	}

	public static final int IDX_RFP_ID = 0; // Integer, -1 before the OMM gave one
	public static final int IDX_ETH_ADDR = 1; // String
	public static final int IDX_IP_ADDR = 2; // String
	public static final int IDX_NAME = 3; // String
	public static final int IDX_SITE = 4; // Integer
	public static final int IDX_SITE_TEXT = 5; // String, name of the site (not sent)
	public static final int IDX_HIERARCHY1 = 6; // String, building
	public static final int IDX_HIERARCHY2 = 7; // String, floor
	public static final int IDX_HIERARCHY3 = 8; // String, room
	public static final int IDX_HIERARCHY4 = 9; // String
	public static final int IDX_CLUSTER = 10; // Integer
	public static final int IDX_PAGING_AREA = 11; // Integer, -1 unassigned
	public static final int IDX_RPN = 12; // Integer, -1 none
	public static final int IDX_PREFERRED_SYNC = 13; // Boolean
	public static final int IDX_REFLECTIVE_ENV = 14; // Boolean
	public static final int IDX_DECT_ON = 15; // Boolean
	public static final int IDX_LICENSE_RFP = 16; // Boolean
	public static final int IDX_HWTYPE = 17; // RFPHwTypeType
	public static final int IDX_HWTYPE_TEXT = 18; // String, preselect text of the hardware type (not sent)
	public static final int IDX_HWTYPE_LOCKED = 19; // Boolean
	public static final int IDX_CONNECTED = 20; // Boolean
	public static final int IDX_DECT_RUNNING = 21; // Boolean
	public static final int IDX_SYNC_STATE = 22; // RFPSyncStateType
	public static final int IDX_OMM_RUNNING = 23; // Boolean
	public static final int IDX_OMM_STB_RUNNING = 24; // Boolean
	public static final int IDX_RADIO_TYPE = 25; // RFPRadioTypeType, null when unknown
	public static final int IDX_OUTDOOR_TYPE = 26; // Boolean
	public static final int IDX_ENCRYPTION_STATE = 27; // RfpCapabilityStateType
	public static final int IDX_ADVANCED_FEATURES_STATE = 28; // RfpCapabilityStateType
	public static final int IDX_HAS_FREQ_SHIFT = 29; // Boolean
	public static final int IDX_HAS_WLAN = 30; // Boolean
	public static final int IDX_WLAN_ON = 31; // Boolean
	public static final int IDX_WLAN_RUNNING = 32; // Boolean
	public static final int IDX_WLAN_LINK_NOK = 33; // Boolean
	public static final int IDX_WLAN_PROFILE = 34; // Integer
	public static final int IDX_WLAN_CHANNEL = 35; // Integer, 0 none
	public static final int IDX_WLAN_CHANNEL_USED = 36; // Integer
	public static final int IDX_WLAN_POWER = 37; // Integer, percent
	public static final int IDX_WLAN_POWER_USED = 38; // Integer
	public static final int IDX_WLAN_ANTENNA_DIV = 39; // Boolean
	public static final int IDX_WLAN_ANTENNA = 40; // Integer, from 1
	public static final int IDX_WLAN_HIGH_THROUGHPUT = 41; // Boolean
	public static final int IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED = 42; // RFPWlanHTUsedType
	public static final int IDX_CONFERENCE_CHANNELS = 43; // Boolean
	public static final int IDX_BRANDING_MISMATCH = 44; // Boolean
	public static final int IDX_VERSION_MISMATCH = 45; // Boolean
	public static final int IDX_STANDBY_OMM_MISMATCH = 46; // Boolean
	public static final int IDX_SW_VERSION = 47; // String
	public static final int IDX_NEW_SW_REQUEST = 48; // Boolean
	public static final int IDX_SUPPL_CERT_MISMATCH = 49; // Boolean
	public static final int IDX_XPOS = 50; // Integer, position in the sync view
	public static final int IDX_YPOS = 51; // Integer
	public static final int IDX_POSITIONED = 52; // Boolean, placed on a placement image (not sent)
	public static final int IDX_GUI_ATTRIB1 = 53; // RfpActiveTypeEnum (not sent)
	public static final int IDX_GUI_ATTRIB2 = 54; // any value a screen keeps here (not sent)
	public static final int IDX_ERROR_MSG = 55; // String (not sent)

	public static final int NUMBER_OF_FIELDS = 56;

	// type of each field; a String written to an Integer field is converted
	private static final Class<?>[] fieldTypes = new Class<?>[NUMBER_OF_FIELDS];

	// value of each field in a new record
	private static final Object[] defaults = new Object[NUMBER_OF_FIELDS];

	private static String[] fieldNames = new String[NUMBER_OF_FIELDS];

	private static void def(int idx, String name, Class<?> type, Object value)
	{
		fieldNames[idx] = name;
		fieldTypes[idx] = type;
		defaults[idx] = value;
	}

	static
	{
		def(IDX_RFP_ID, "rfpId", Integer.class, -1);
		def(IDX_ETH_ADDR, "ethAddr", String.class, "");
		def(IDX_IP_ADDR, "ipAddr", String.class, "");
		def(IDX_NAME, "name", String.class, "");
		def(IDX_SITE, "site", Integer.class, 1);
		def(IDX_SITE_TEXT, "siteText", String.class, "");
		def(IDX_HIERARCHY1, "hierarchy1", String.class, "");
		def(IDX_HIERARCHY2, "hierarchy2", String.class, "");
		def(IDX_HIERARCHY3, "hierarchy3", String.class, "");
		def(IDX_HIERARCHY4, "hierarchy4", String.class, "");
		def(IDX_CLUSTER, "cluster", Integer.class, 1);
		def(IDX_PAGING_AREA, "pagingArea", Integer.class, -1);
		def(IDX_RPN, "rpn", Integer.class, -1);
		def(IDX_PREFERRED_SYNC, "preferredSync", Boolean.class, false);
		def(IDX_REFLECTIVE_ENV, "reflectiveEnv", Boolean.class, false);
		def(IDX_DECT_ON, "dectOn", Boolean.class, false);
		def(IDX_LICENSE_RFP, "licenseRfp", Boolean.class, false);
		def(IDX_HWTYPE, "hwType", OmiMessage.RFPHwTypeType.class, OmiMessage.RFPHwTypeType.UNKNOWN);
		def(IDX_HWTYPE_TEXT, "hwTypeText", String.class, OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect);
		def(IDX_HWTYPE_LOCKED, "hwTypeLocked", Boolean.class, false);
		def(IDX_CONNECTED, "connected", Boolean.class, false);
		def(IDX_DECT_RUNNING, "dectRunning", Boolean.class, false);
		def(IDX_SYNC_STATE, "syncState", OmiMessage.RFPSyncStateType.class, OmiMessage.RFPSyncStateType.Inactive);
		def(IDX_OMM_RUNNING, "ommRunning", Boolean.class, false);
		def(IDX_OMM_STB_RUNNING, "ommStbRunning", Boolean.class, false);
		def(IDX_RADIO_TYPE, "radioType", OmiMessage.RFPRadioTypeType.class, null);
		def(IDX_OUTDOOR_TYPE, "outdoorType", Boolean.class, false);
		def(IDX_ENCRYPTION_STATE, "encryptionState", OmiMessage.RfpCapabilityStateType.class, OmiMessage.RfpCapabilityStateType.SupportedInactive);
		def(IDX_ADVANCED_FEATURES_STATE, "advancedFeaturesState", OmiMessage.RfpCapabilityStateType.class, OmiMessage.RfpCapabilityStateType.SupportedInactive);
		def(IDX_HAS_FREQ_SHIFT, "hasFreqShift", Boolean.class, false);
		def(IDX_HAS_WLAN, "hasWlan", Boolean.class, false);
		def(IDX_WLAN_ON, "wlanOn", Boolean.class, false);
		def(IDX_WLAN_RUNNING, "wlanRunning", Boolean.class, false);
		def(IDX_WLAN_LINK_NOK, "wlanLinkNok", Boolean.class, false);
		def(IDX_WLAN_PROFILE, "wlanProfile", Integer.class, 0);
		def(IDX_WLAN_CHANNEL, "wlanChannel", Integer.class, 0);
		def(IDX_WLAN_CHANNEL_USED, "wlanChannelUsed", Integer.class, 0);
		def(IDX_WLAN_POWER, "wlanPower", Integer.class, 100);
		def(IDX_WLAN_POWER_USED, "wlanPowerUsed", Integer.class, 0);
		def(IDX_WLAN_ANTENNA_DIV, "wlanAntennaDiv", Boolean.class, false);
		def(IDX_WLAN_ANTENNA, "wlanAntenna", Integer.class, 1);
		def(IDX_WLAN_HIGH_THROUGHPUT, "wlanHighThroughput", Boolean.class, false);
		def(IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED, "wlanHighThroughputTypeUsed", OmiMessage.RFPWlanHTUsedType.class, OmiMessage.RFPWlanHTUsedType.None);
		def(IDX_CONFERENCE_CHANNELS, "conferenceChannels", Boolean.class, false);
		def(IDX_BRANDING_MISMATCH, "brandingMismatch", Boolean.class, false);
		def(IDX_VERSION_MISMATCH, "versionMismatch", Boolean.class, false);
		def(IDX_STANDBY_OMM_MISMATCH, "standbyOmmMismatch", Boolean.class, false);
		def(IDX_SW_VERSION, "swVersion", String.class, "");
		def(IDX_NEW_SW_REQUEST, "newSwRequest", Boolean.class, false);
		def(IDX_SUPPL_CERT_MISMATCH, "supplCertMismatch", Boolean.class, false);
		def(IDX_XPOS, "xPos", Integer.class, 0);
		def(IDX_YPOS, "yPos", Integer.class, 0);
		def(IDX_POSITIONED, "positioned", Boolean.class, false);
		def(IDX_GUI_ATTRIB1, "active", Object.class, RfpActiveTypeEnum.RFP_DECT_NOT_ACTIVATED);
		def(IDX_GUI_ATTRIB2, "status", Object.class, null);
		def(IDX_ERROR_MSG, "errorMsg", String.class, "");
	}

	private Object[] values = Arrays.copyOf(defaults, NUMBER_OF_FIELDS);

	// place on a placement image; -1: on no image
	public int locatingImageId = -1;
	public int locatingXPos = 0;
	public int locatingYPos = 0;

	// sync relations; a slot below the max number may be null
	public SyncRelType[] forwardRels = null;
	public SyncRelType[] backwardRels = null;
	public int maxForwardRelNumber = 0;
	public int maxBackwardRelNumber = 0;

	public RfpDataRecord()
	{
	}

	static Class<?> getFieldType(int idx)
	{
		return fieldTypes[idx];
	}

	@Override
	public Object getField(int idx)
	{
		return (idx >= 0 && idx < NUMBER_OF_FIELDS) ? values[idx] : null;
	}

	/**
	 * Stores val converted to the field's type first (a text such as "12" in an Integer field), so
	 * that only a real change marks the field changed. A text that is no number (e.g. the text a
	 * screen shows for differing values) leaves an Integer field as it is.
	 */
	@Override
	public void setField(int idx, Object val)
	{
		if (isNoNumber(idx, val)) return;
		super.setField(idx, convert(idx, val));
	}

	@Override
	protected void putField(int idx, Object val)
	{
		if (!isNoNumber(idx, val)) values[idx] = convert(idx, val);
	}

	private static boolean isNoNumber(int idx, Object val)
	{
		return val instanceof String && fieldTypes[idx] == Integer.class && !((String)val).trim().matches("-?\\d+");
	}

	private static Object convert(int idx, Object val)
	{
		if (val instanceof String && fieldTypes[idx] == Integer.class) return Integer.valueOf(((String)val).trim());
		return val;
	}

	/**
	 * Copy of the fields, placement and sync relations; no field of the copy counts as changed.
	 */
	@Override
	public RfpDataRecord clone()
	{
		RfpDataRecord r = new RfpDataRecord();
		r.values = values.clone();
		r.locatingImageId = locatingImageId;
		r.locatingXPos = locatingXPos;
		r.locatingYPos = locatingYPos;
		r.forwardRels = (forwardRels == null) ? null : forwardRels.clone();
		r.backwardRels = (backwardRels == null) ? null : backwardRels.clone();
		r.maxForwardRelNumber = maxForwardRelNumber;
		r.maxBackwardRelNumber = maxBackwardRelNumber;
		return r;
	}

	/**
	 * Writes to the static names, so the header applies to every RFP table and export.
	 */
	public static void setTableHeaderText(int idx, String newName)
	{
		if (idx >= 0 && idx < NUMBER_OF_FIELDS) fieldNames[idx] = newName;
	}

	public static String[] getFieldNames()
	{
		return fieldNames;
	}

	//#######################
	//# sync relations
	//#######################

	public void addForwardRel(int id, int rssi, int offset)
	{
		forwardRels = addRel(forwardRels, id, rssi, offset);
		maxForwardRelNumber = forwardRels.length;
	}

	public void addBackwardRel(int id, int rssi, int offset)
	{
		backwardRels = addRel(backwardRels, id, rssi, offset);
		maxBackwardRelNumber = backwardRels.length;
	}

	public void removeForwardRel(int id)
	{
		removeRel(forwardRels, id);
	}

	public void removeBackwardRel(int id)
	{
		removeRel(backwardRels, id);
	}

	/**
	 * Drops all relations in both directions and returns how many there were.
	 */
	public int deleteSyncRels()
	{
		int n = countRels(forwardRels) + countRels(backwardRels);
		forwardRels = null;
		backwardRels = null;
		maxForwardRelNumber = 0;
		maxBackwardRelNumber = 0;
		return n;
	}

	/**
	 * A relation to a partner already held is replaced; a new one takes the first free slot, the
	 * array grows when none is free.
	 */
	private static SyncRelType[] addRel(SyncRelType[] rels, int id, int rssi, int offset)
	{
		if (rels == null) rels = new SyncRelType[8];
		int free = -1;
		for (int i = 0; i < rels.length; i++)
		{
			if (rels[i] != null && rels[i].id == id)
			{
				rels[i] = new SyncRelType(id, rssi, offset);
				return rels;
			}
			if (rels[i] == null && free < 0) free = i;
		}
		if (free < 0)
		{
			free = rels.length;
			rels = Arrays.copyOf(rels, rels.length * 2);
		}
		rels[free] = new SyncRelType(id, rssi, offset);
		return rels;
	}

	private static void removeRel(SyncRelType[] rels, int id)
	{
		if (rels == null) return;
		for (int i = 0; i < rels.length; i++)
		{
			if (rels[i] != null && rels[i].id == id) rels[i] = null;
		}
	}

	private static int countRels(SyncRelType[] rels)
	{
		int n = 0;
		if (rels != null)
		{
			for (SyncRelType r : rels)
			{
				if (r != null) n++;
			}
		}
		return n;
	}
}
