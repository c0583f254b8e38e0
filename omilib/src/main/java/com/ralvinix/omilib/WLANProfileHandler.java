package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.ACLEntryType;
import com.ralvinix.omilib.OmiMessage.GenericNoneInactiveActiveType;
import com.ralvinix.omilib.OmiMessage.SSIDProfileType;
import com.ralvinix.omilib.OmiMessage.WEPKeyLengthType;
import com.ralvinix.omilib.OmiMessage.WLANMaxRateType;
import com.ralvinix.omilib.OmiMessage.WLANModeType;
import com.ralvinix.omilib.OmiMessage.WLANProfileRFPType;
import com.ralvinix.omilib.OmiMessage.WLANProfileType;
import com.ralvinix.omilib.OmiMessage.WLANSecurityType;
import com.ralvinix.omilib.OmiMessage.WMEQoSType;
import com.ralvinix.omilib.OmiMessage.WPATypeType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The WLAN profiles of the OMM (up to 20, ids from 1) with their SSIDs, and the MAC access filter
 * (ACL) entries of each profile.
 * Profiles: GetWLANProfile, CreateWLANProfile, SetWLANProfile (seq = id, only the fields set),
 * DeleteWLANProfile (seq = id), EventWLANProfileCnf; a profile is a wlanProfile element with
 * one ssid sub-element per SSID in use (id 1 to 4; an empty ssid name removes that SSID);
 * answers count like change events, as RecordHandler describes.
 * ACL entries: GetACLEntry, CreateACLEntry, SetACLEntry, DeleteACLEntry (seq = profile id),
 * EventACLCnf; an entry is an aclEntry element with the OMM's id, profileId, ethAddr and name.
 */
public class WLANProfileHandler extends RecordHandler<WLANProfileHandler.WLANProfile>
{
	/** SSIDs of a profile. */
	public static final int MAX_SSID = 4;

	static final String PROFILE_ELEM = "wlanProfile";
	static final String ACL_ELEM = "aclEntry";

	public interface WLANProfileDataNotificationInterface
	{
		void processWLANProfileDataNotification(int id, DataNotificationEnum notificationType);

		void processWLANProfileErrorNotification(int msgId, DataNotificationEnum notificationType, OmiMessage omiMessage);
	}

	public interface WLANProfileACLDataNotificationInterface
	{
		void processWLANProfileACLDataNotification(int profileId, DataNotificationEnum notificationType, String aclAddress);

		void processWLANProfileACLErrorNotification(int msgId, DataNotificationEnum notificationType, OmiMessage omiMessage);
	}

	/**
	 * One SSID of a profile. A null field is not set: in a profile sent as a change it stays as
	 * it is.
	 */
	public static class SSIDProfile
	{
		public String ssid;
		public Boolean enable;
		public Integer vlanTag;
		public WLANSecurityType security;
		public Boolean bssIsolation;
		public Boolean useACL;
		public Boolean hiddenSSID;
		// WEP
		public Boolean privacy;
		public Boolean wepKeyHex;
		public WEPKeyLengthType keyLength;
		public Integer defaultWepKey;
		public String wepKey1;
		public String wepKey2;
		public String wepKey3;
		public String wepKey4;
		// WPA
		public WPATypeType wpaType;
		public Integer distributionIntval;
		public Boolean useRadius;
		public String radiusAddr;
		public Integer radiusPort;
		public String radiusSecret;
		public Boolean pskHex;
		public String psk;

		private SSIDProfile copy()
		{
			SSIDProfile s = new SSIDProfile();
			s.ssid = ssid;
			s.enable = enable;
			s.vlanTag = vlanTag;
			s.security = security;
			s.bssIsolation = bssIsolation;
			s.useACL = useACL;
			s.hiddenSSID = hiddenSSID;
			s.privacy = privacy;
			s.wepKeyHex = wepKeyHex;
			s.keyLength = keyLength;
			s.defaultWepKey = defaultWepKey;
			s.wepKey1 = wepKey1;
			s.wepKey2 = wepKey2;
			s.wepKey3 = wepKey3;
			s.wepKey4 = wepKey4;
			s.wpaType = wpaType;
			s.distributionIntval = distributionIntval;
			s.useRadius = useRadius;
			s.radiusAddr = radiusAddr;
			s.radiusPort = radiusPort;
			s.radiusSecret = radiusSecret;
			s.pskHex = pskHex;
			s.psk = psk;
			return s;
		}

		private void write(OmiMessage e)
		{
			add(e, SSIDProfileType.ssid, ssid);
			add(e, SSIDProfileType.enable, enable);
			add(e, SSIDProfileType.vlanTag, vlanTag);
			add(e, SSIDProfileType.security, security);
			add(e, SSIDProfileType.bssIsolation, bssIsolation);
			add(e, SSIDProfileType.useACL, useACL);
			add(e, SSIDProfileType.hiddenSSID, hiddenSSID);
			add(e, SSIDProfileType.privacy, privacy);
			add(e, SSIDProfileType.wepKeyHex, wepKeyHex);
			add(e, SSIDProfileType.keyLength, keyLength);
			add(e, SSIDProfileType.defaultWepKey, defaultWepKey);
			add(e, SSIDProfileType.wepKey1, wepKey1);
			add(e, SSIDProfileType.wepKey2, wepKey2);
			add(e, SSIDProfileType.wepKey3, wepKey3);
			add(e, SSIDProfileType.wepKey4, wepKey4);
			add(e, SSIDProfileType.wpaType, wpaType);
			add(e, SSIDProfileType.distributionIntval, distributionIntval);
			add(e, SSIDProfileType.useRadius, useRadius);
			add(e, SSIDProfileType.radiusAddr, radiusAddr);
			add(e, SSIDProfileType.radiusPort, radiusPort);
			add(e, SSIDProfileType.radiusSecret, radiusSecret);
			add(e, SSIDProfileType.pskHex, pskHex);
			add(e, SSIDProfileType.psk, psk);
		}

		// a received SSID; without a VLAN tag it has none (0)
		private static SSIDProfile read(OmiMessage e)
		{
			SSIDProfile s = new SSIDProfile();
			s.ssid = e.getAttribVal(SSIDProfileType.ssid.name());
			s.enable = e.getAttribValBoolNotMandatory(SSIDProfileType.enable.name());
			s.vlanTag = e.getAttribValIntNotMandatory(SSIDProfileType.vlanTag.name());
			if (s.vlanTag == null) s.vlanTag = 0;
			s.security = RecordMsg.toEnum(WLANSecurityType.class, e.getAttribVal(SSIDProfileType.security.name()));
			s.bssIsolation = e.getAttribValBoolNotMandatory(SSIDProfileType.bssIsolation.name());
			s.useACL = e.getAttribValBoolNotMandatory(SSIDProfileType.useACL.name());
			s.hiddenSSID = e.getAttribValBoolNotMandatory(SSIDProfileType.hiddenSSID.name());
			s.privacy = e.getAttribValBoolNotMandatory(SSIDProfileType.privacy.name());
			s.wepKeyHex = e.getAttribValBoolNotMandatory(SSIDProfileType.wepKeyHex.name());
			s.keyLength = RecordMsg.toEnum(WEPKeyLengthType.class, e.getAttribVal(SSIDProfileType.keyLength.name()));
			s.defaultWepKey = e.getAttribValIntNotMandatory(SSIDProfileType.defaultWepKey.name());
			s.wepKey1 = e.getAttribVal(SSIDProfileType.wepKey1.name());
			s.wepKey2 = e.getAttribVal(SSIDProfileType.wepKey2.name());
			s.wepKey3 = e.getAttribVal(SSIDProfileType.wepKey3.name());
			s.wepKey4 = e.getAttribVal(SSIDProfileType.wepKey4.name());
			s.wpaType = RecordMsg.toEnum(WPATypeType.class, e.getAttribVal(SSIDProfileType.wpaType.name()));
			s.distributionIntval = e.getAttribValIntNotMandatory(SSIDProfileType.distributionIntval.name());
			s.useRadius = e.getAttribValBoolNotMandatory(SSIDProfileType.useRadius.name());
			s.radiusAddr = e.getAttribVal(SSIDProfileType.radiusAddr.name());
			s.radiusPort = e.getAttribValIntNotMandatory(SSIDProfileType.radiusPort.name());
			s.radiusSecret = e.getAttribVal(SSIDProfileType.radiusSecret.name());
			s.pskHex = e.getAttribValBoolNotMandatory(SSIDProfileType.pskHex.name());
			s.psk = e.getAttribVal(SSIDProfileType.psk.name());
			return s;
		}
	}

	private static String[] profileFieldNames = new String[]
	{
		"id", "enable", "profileType", "beaconIntval", "dtimIntval", "rtsThreshold", "fragThreshold",
		"interferenceAvoidance", "maxRate", "mode", "qos", "ssid1", "ssid2", "ssid3", "ssid4", "", "numberRFPs"
	};

	/**
	 * One profile. Fields 0 to 16: id, enable, profileType, beaconInterval, dtimInterval,
	 * rtsThreshold, fragThreshold, interferenceAvoidance, maxRate, mode, qos, the names of SSID 1
	 * to 4, no field (15), numberRFPs. A null field is not set: in a profile sent as a change it
	 * stays as it is.
	 */
	public static class WLANProfile extends DataRecord
	{
		public int id;
		public Boolean enable;
		public WLANProfileRFPType profileType;
		public GenericNoneInactiveActiveType interferenceAvoidance;
		public WLANModeType mode;
		public WMEQoSType qos;
		public WLANMaxRateType maxRate;
		public Integer beaconInterval;
		public Integer dtimInterval;
		public Integer rtsThreshold;
		public Integer fragThreshold;
		// the RFPs using this profile, counted by the OMM
		public int numberRFPs = 0;
		// null: the SSID is not in use
		public SSIDProfile[] ssidProfiles = new SSIDProfile[MAX_SSID];

		/**
		 * A new profile; the OMM gives it its id.
		 */
		public WLANProfile()
		{
			this(0);
		}

		public WLANProfile(int id)
		{
			this.id = id;
		}

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return enable;
				case 2: return profileType;
				case 3: return beaconInterval;
				case 4: return dtimInterval;
				case 5: return rtsThreshold;
				case 6: return fragThreshold;
				case 7: return interferenceAvoidance;
				case 8: return maxRate;
				case 9: return mode;
				case 10: return qos;
				case 11: case 12: case 13: case 14: return (ssidProfiles[idx - 11] == null) ? null : ssidProfiles[idx - 11].ssid;
				case 16: return Integer.valueOf(numberRFPs);
			}
			return null;
		}

		public WLANProfile clone()
		{
			WLANProfile p = new WLANProfile(id);
			p.enable = enable;
			p.profileType = profileType;
			p.interferenceAvoidance = interferenceAvoidance;
			p.mode = mode;
			p.qos = qos;
			p.maxRate = maxRate;
			p.beaconInterval = beaconInterval;
			p.dtimInterval = dtimInterval;
			p.rtsThreshold = rtsThreshold;
			p.fragThreshold = fragThreshold;
			p.numberRFPs = numberRFPs;
			for (int i = 0; i < MAX_SSID; i++)
			{
				if (ssidProfiles[i] != null) p.ssidProfiles[i] = ssidProfiles[i].copy();
			}
			return p;
		}

		/**
		 * Writes to the static column names shared by every profile; other indexes are ignored.
		 */
		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < profileFieldNames.length) profileFieldNames[idx] = newName;
		}
	}

	public static class WLANProfileDatabase extends IdRecordDatabase<WLANProfile>
	{
		WLANProfileDatabase()
		{
			super(profileFieldNames);
		}
	}

	private static String[] aclFieldNames = new String[] { "ethAddr", "name" };

	/**
	 * One MAC access filter entry of a profile: field 0 the MAC address, field 1 its name.
	 */
	public static class ACLEntry extends DataRecord
	{
		public String ethAddr;
		public String name = "";
		// the OMM's id of the entry and its profile, 0 before the OMM has it
		int id = 0;
		int profileId = 0;

		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return ethAddr;
				case 1: return name;
			}
			return null;
		}

		public ACLEntry clone()
		{
			ACLEntry a = new ACLEntry();
			a.ethAddr = ethAddr;
			a.name = name;
			a.id = id;
			a.profileId = profileId;
			return a;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < aclFieldNames.length) aclFieldNames[idx] = newName;
		}

		private static ACLEntry read(OmiMessage e)
		{
			ACLEntry a = new ACLEntry();
			a.id = e.getAttribValInt(attribIds.id.name());
			a.profileId = e.getAttribValInt(ACLEntryType.profileId.name());
			a.ethAddr = e.getAttribVal(ACLEntryType.ethAddr.name());
			String name = e.getAttribVal(ACLEntryType.name.name());
			if (name != null) a.name = name;
			return a;
		}
	}

	// the ACL entries of each profile id, keyed by MAC address; kept for good, tables show them
	private HashMap<Integer, IdRecordDatabase<ACLEntry>> aclDbs = new HashMap<Integer, IdRecordDatabase<ACLEntry>>();

	private LinkedList<WLANProfileDataNotificationInterface> profileListenerList = new LinkedList<WLANProfileDataNotificationInterface>();
	private LinkedList<WLANProfileACLDataNotificationInterface> aclListenerList = new LinkedList<WLANProfileACLDataNotificationInterface>();

	public WLANProfileHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "WLANProfile", PROFILE_ELEM, new WLANProfileDatabase());
		for (elemIds e : new elemIds[] { elemIds.GetACLEntryResp, elemIds.CreateACLEntryResp, elemIds.SetACLEntryResp,
				elemIds.DeleteACLEntryResp, elemIds.EventACLCnf })
		{
			e.registerDataNotificationListener(this);
		}
	}

	// writes a set value under the attribute's name
	private static void add(OmiMessage e, Enum<?> attrib, Object val)
	{
		if (val != null) e.addAttrib(attrib.name(), RecordMsg.text(val));
	}

	//#######################
	//# profiles
	//#######################

	public void registerProfileDataNotificationListener(WLANProfileDataNotificationInterface l)
	{
		profileListenerList.add(l);
	}

	public WLANProfileDatabase getWLANProfileDatabase()
	{
		return (WLANProfileDatabase)db;
	}

	public WLANProfile getWlanProfileByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public WLANProfile getWlanProfileByProfileId(int id)
	{
		return db.getRecordById(id);
	}

	/**
	 * Sends the profile with every field set; returns its id (0 for a new one).
	 */
	public int sendCreateWLANProfile(WLANProfile p)
	{
		sendCreate(p);
		return p.id;
	}

	/**
	 * Sends the fields set in p as a change of profile p.id; returns the id.
	 */
	public int sendSetWLANProfile(WLANProfile p)
	{
		sendSet(p);
		return p.id;
	}

	public int sendDeleteProfile(WLANProfile p)
	{
		sendDelete(p.id);
		return p.id;
	}

	WLANProfile newRecord()
	{
		return new WLANProfile();
	}

	// every field but the RFP count, which stays as it was when the element has none
	void readRecord(WLANProfile p, OmiMessage e)
	{
		p.id = e.getAttribValInt(attribIds.id.name());
		p.enable = e.getAttribValBoolNotMandatory(WLANProfileType.enable.name());
		p.profileType = RecordMsg.toEnum(WLANProfileRFPType.class, e.getAttribVal(WLANProfileType.profileType.name()));
		p.interferenceAvoidance = RecordMsg.toEnum(GenericNoneInactiveActiveType.class, e.getAttribVal(WLANProfileType.interferenceAvoidance.name()));
		p.mode = RecordMsg.toEnum(WLANModeType.class, e.getAttribVal(WLANProfileType.mode.name()));
		p.qos = RecordMsg.toEnum(WMEQoSType.class, e.getAttribVal(WLANProfileType.qos.name()));
		p.maxRate = RecordMsg.toEnum(WLANMaxRateType.class, e.getAttribVal(WLANProfileType.maxRate.name()));
		p.beaconInterval = e.getAttribValIntNotMandatory(WLANProfileType.beaconIntval.name());
		p.dtimInterval = e.getAttribValIntNotMandatory(WLANProfileType.dtimIntval.name());
		p.rtsThreshold = e.getAttribValIntNotMandatory(WLANProfileType.rtsThreshold.name());
		p.fragThreshold = e.getAttribValIntNotMandatory(WLANProfileType.fragThreshold.name());
		Integer n = e.getAttribValIntNotMandatory(WLANProfileType.numberRFPs.name());
		if (n != null) p.numberRFPs = n;
		p.ssidProfiles = new SSIDProfile[MAX_SSID];
		for (OmiMessage s = e.getSubElement(); s != null; s = s.getNext())
		{
			Integer nr = s.getAttribValIntNotMandatory(attribIds.id.name());
			String ssid = s.getAttribVal(SSIDProfileType.ssid.name());
			if (nr != null && nr >= 1 && nr <= MAX_SSID && ssid != null && !ssid.isEmpty()) p.ssidProfiles[nr - 1] = SSIDProfile.read(s);
		}
	}

	// the fields set, and one ssid element per SSID set
	void writeRecord(WLANProfile p, OmiMessage e, boolean all)
	{
		add(e, WLANProfileType.enable, p.enable);
		add(e, WLANProfileType.profileType, p.profileType);
		add(e, WLANProfileType.interferenceAvoidance, p.interferenceAvoidance);
		add(e, WLANProfileType.mode, p.mode);
		add(e, WLANProfileType.qos, p.qos);
		add(e, WLANProfileType.maxRate, p.maxRate);
		add(e, WLANProfileType.beaconIntval, p.beaconInterval);
		add(e, WLANProfileType.dtimIntval, p.dtimInterval);
		add(e, WLANProfileType.rtsThreshold, p.rtsThreshold);
		add(e, WLANProfileType.fragThreshold, p.fragThreshold);
		for (int i = 0; i < MAX_SSID; i++)
		{
			if (p.ssidProfiles[i] == null) continue;
			OmiMessage s = e.addSubElement(elemIds.ssid);
			s.addAttrib(attribIds.id.name(), i + 1);
			p.ssidProfiles[i].write(s);
		}
	}

	boolean answersConfirm()
	{
		return false;
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (profileListenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "WLAN profile notification: no listener");
		for (WLANProfileDataNotificationInterface l : profileListenerList)
		{
			if (l != null) l.processWLANProfileDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (profileListenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "WLAN profile error notification: no listener");
		for (WLANProfileDataNotificationInterface l : profileListenerList)
		{
			if (l != null) l.processWLANProfileErrorNotification(id, dne, m);
		}
	}

	//#######################
	//# ACL entries
	//#######################

	public void registerProfileACLDataNotificationListener(WLANProfileACLDataNotificationInterface l)
	{
		aclListenerList.add(l);
	}

	/**
	 * The ACL entries of a profile; the same database for the profile id from now on.
	 */
	public Database getAclDb(int profileId)
	{
		return aclDb(profileId);
	}

	public ACLEntry getAclEntryByTableIdx(int profileId, int idx)
	{
		return aclDb(profileId).getRecordByIdx(idx);
	}

	private IdRecordDatabase<ACLEntry> aclDb(int profileId)
	{
		IdRecordDatabase<ACLEntry> d = aclDbs.get(profileId);
		if (d == null) aclDbs.put(profileId, d = new IdRecordDatabase<ACLEntry>(aclFieldNames));
		return d;
	}

	// the entry with the OMM's id, in any profile
	private ACLEntry findAcl(int id)
	{
		for (IdRecordDatabase<ACLEntry> d : aclDbs.values())
		{
			for (int i = 0; i < d.getRecordNumber(); i++)
			{
				if (d.getRecordByIdx(i).id == id) return d.getRecordByIdx(i);
			}
		}
		return null;
	}

	public void sendCreateACLEntry(ACLEntry a, int profileId)
	{
		OmiMessage m = new OmiMessage(elemIds.CreateACLEntry);
		m.addAttrib(attribIds.seq.name(), profileId);
		OmiMessage e = m.addSubElement(ACL_ELEM);
		e.addAttrib(ACLEntryType.profileId.name(), profileId);
		e.addAttrib(ACLEntryType.ethAddr.name(), a.ethAddr);
		e.addAttrib(ACLEntryType.name.name(), a.name);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Renames the entry of a.ethAddr in the profile. An entry the handler does not know goes out
	 * without id, and the OMM refuses it.
	 */
	public void sendChangeACLEntry(ACLEntry a, int profileId)
	{
		ACLEntry old = aclDb(profileId).find(a.ethAddr);
		OmiMessage m = new OmiMessage(elemIds.SetACLEntry);
		m.addAttrib(attribIds.seq.name(), profileId);
		OmiMessage e = m.addSubElement(ACL_ELEM);
		if (old != null) e.addAttrib(attribIds.id.name(), old.id);
		e.addAttrib(ACLEntryType.ethAddr.name(), a.ethAddr);
		e.addAttrib(ACLEntryType.name.name(), a.name);
		omiHandler.sendOmiMessage(m);
	}

	public void sendDeleteACLEntry(ACLEntry a, int profileId)
	{
		ACLEntry old = aclDb(profileId).find(a.ethAddr);
		if (old == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Delete ACL entry: " + a.ethAddr + " not in profile " + profileId);
			return;
		}
		sendDeleteACL(profileId, new ACLEntry[] { old });
	}

	/**
	 * Deletes every entry of the profile in one request; nothing is sent for a profile without
	 * entries.
	 */
	public void sendDeleteAllACLEntry(int profileId)
	{
		IdRecordDatabase<ACLEntry> d = aclDb(profileId);
		ACLEntry[] all = new ACLEntry[d.getRecordNumber()];
		for (int i = 0; i < all.length; i++) all[i] = d.getRecordByIdx(i);
		if (all.length > 0) sendDeleteACL(profileId, all);
	}

	private void sendDeleteACL(int profileId, ACLEntry[] entries)
	{
		OmiMessage m = new OmiMessage(elemIds.DeleteACLEntry);
		m.addAttrib(attribIds.seq.name(), profileId);
		for (ACLEntry a : entries) m.addSubElement(ACL_ELEM).addAttrib(attribIds.id.name(), a.id);
		omiHandler.sendOmiMessage(m);
	}

	private void generateACLNotification(int profileId, DataNotificationEnum dne, String ethAddr)
	{
		for (WLANProfileACLDataNotificationInterface l : aclListenerList)
		{
			if (l != null) l.processWLANProfileACLDataNotification(profileId, dne, ethAddr);
		}
	}

	private void generateACLErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (aclListenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "WLAN ACL error notification: no listener");
		for (WLANProfileACLDataNotificationInterface l : aclListenerList)
		{
			if (l != null) l.processWLANProfileACLErrorNotification(id, dne, m);
		}
	}

	// an answer or change event of ACL entries
	private void processACL(OmiMessage m)
	{
		DataNotificationEnum dne = RecordMsg.changeOf(m);
		if (RecordMsg.isError(m))
		{
			generateACLErrorNotification(RecordMsg.errorId(m), dne, m);
			return;
		}
		for (OmiMessage e = RecordMsg.firstRecord(m); e != null; e = e.getNext())
		{
			if (dne == DataNotificationEnum.DATA_DELETED)
			{
				ACLEntry old = findAcl(e.getAttribValInt(attribIds.id.name()));
				if (old == null) continue;
				aclDb(old.profileId).remove(old.ethAddr);
				generateACLNotification(old.profileId, dne, old.ethAddr);
			}
			else
			{
				ACLEntry a = ACLEntry.read(e);
				boolean isNew = aclDb(a.profileId).put(a);
				generateACLNotification(a.profileId, isNew ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED, a.ethAddr);
			}
		}
	}

	//#######################
	//# messages and link events
	//#######################

	public void processOmiMessage(OmiMessage m)
	{
		switch (m.id)
		{
			case GetACLEntryResp:
			case CreateACLEntryResp:
			case SetACLEntryResp:
			case DeleteACLEntryResp:
			case EventACLCnf:
				processACL(m);
				break;
			default:
				// the profiles
				super.processOmiMessage(m);
				break;
		}
	}

	/**
	 * On a new link the profiles and entries are dropped and read again, and their changes
	 * subscribed.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			for (IdRecordDatabase<ACLEntry> d : aclDbs.values()) d.clear();
		}
		super.processManagementEvent(event);
	}

	// the profiles, then the ACL entries
	void load()
	{
		super.load();
		OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.ACLCnf, null, null);
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetACLEntry));
	}
}
