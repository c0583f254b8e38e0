// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WLAN profiles with their SSIDs and MAC access filter (ACL) entries, video devices with their
 * summary, conference rooms with the free conference channels, and Bluetooth beacons.
 */
class OmmDeviceFeatures
{
	static final String WLAN_PROFILE = "WLANProfile";
	static final String ACL_ENTRY = "ACLEntry";
	static final int MAX_WLAN_PROFILES = 20;
	static final int MAX_ACL_ENTRIES = 512;
	static final int MAX_SSID_LEN = 32;
	static final int MAX_NAME_LEN = 32;
	// a room without fixed SIP port gets this port plus its id
	static final int CONF_SIP_PORT_BASE = 5070;

	static void register(final OmmStandIn omm)
	{
		final OmmStore store = omm.getStore();

		// WLAN profiles: 20 at most; each SSID name is checked, the error tells which SSID
		store.addKind(new OmmKind(WLAN_PROFILE).maxCount(MAX_WLAN_PROFILES).check((s, rec, old) -> {
			for (OmiMessage ssid = rec.getSubElement(); ssid != null; ssid = ssid.getNext())
			{
				String name = ssid.getAttribVal("ssid");
				if (name != null && name.length() > MAX_SSID_LEN) throw new OmmError(errorCodes.ETooLong, "ssid", MAX_SSID_LEN, "ssid" + ssid.getAttribVal(attribIds.id.name()));
			}
		}));
		omm.addHandler("GetWLANProfile", (link, req) -> {
			OmiMessage a = OmmStandIn.answer(req);
			for (OmiMessage p : store.getRecords(WLAN_PROFILE)) OmmStore.copyInto(a, p, Collections.<String>emptySet()).addAttrib("numberRFPs", rfpsUsing(store, p));
			link.send(a);
		});
		omm.addHandler("SetWLANProfile", (link, req) -> store.handle(link, mergeSsids(store, req)));
		omm.addHandler("DeleteWLANProfile", (link, req) -> {
			Integer id = req.getAttribValIntNotMandatory(attribIds.id.name());
			OmiMessage p = (id == null) ? null : store.getRecord(WLAN_PROFILE, id);
			// a profile in use stays; with the others go their ACL entries
			if (p != null && rfpsUsing(store, p) > 0) throw new OmmError(errorCodes.EExist, attribIds.id.name());
			if (p != null && link.hasPermission(OmiMessage.PermissionType.AllCnfWrite))
			{
				for (OmiMessage acl : new ArrayList<OmiMessage>(store.getRecords(ACL_ENTRY)))
				{
					if (id.toString().equals(acl.getAttribVal("profileId"))) store.delete(ACL_ENTRY, acl.getAttribValInt(attribIds.id.name()));
				}
			}
			store.handle(link, req);
		});

		// ACL entries: of an existing profile, a MAC address once per profile, 512 per profile
		store.addKind(new OmmKind(ACL_ENTRY).cnfEvent("EventACLCnf").check((s, rec, old) -> {
			String profile = rec.getAttribVal("profileId");
			if (profile == null || !profile.matches("\\d+") || s.getRecord(WLAN_PROFILE, Integer.parseInt(profile)) == null) throw new OmmError(errorCodes.ENoEnt, "profileId");
			String mac = rec.getAttribVal("ethAddr");
			if (mac == null || mac.isEmpty()) throw new OmmError(errorCodes.EMissing, "ethAddr");
			int n = 0;
			for (OmiMessage o : s.getRecords(ACL_ENTRY))
			{
				if (!profile.equals(o.getAttribVal("profileId")) || o.getAttribVal(attribIds.id.name()).equals(rec.getAttribVal(attribIds.id.name()))) continue;
				if (mac.equalsIgnoreCase(o.getAttribVal("ethAddr"))) throw new OmmError(errorCodes.EExist, "ethAddr");
				n++;
			}
			if (old == null && n >= MAX_ACL_ENTRIES) throw new OmmError(errorCodes.EAreaFull, null);
		}));

		// video devices: a new one is unplugged; the summary counts them by state
		store.addKind(new OmmKind("VideoDev").maxLen("name", MAX_NAME_LEN).check(defaults("state", "unplugged")).summary("VideoDevSummary", (recs, s) -> {
			s.addAttrib("nRecords", recs.size());
			s.addAttrib("enabledNum", OmmKind.count(recs, "enable", "true"));
			s.addAttrib("stateUnpluggedNum", OmmKind.count(recs, "state", OmiMessage.VideoDevStateType.unplugged.name()));
			s.addAttrib("stateInactiveNum", OmmKind.count(recs, "state", OmiMessage.VideoDevStateType.inactive.name()));
			s.addAttrib("stateActiveNum", OmmKind.count(recs, "state", OmiMessage.VideoDevStateType.active.name()));
			s.addAttrib("stateFailedNum", OmmKind.count(recs, "state", OmiMessage.VideoDevStateType.failed.name()));
		}));

		// the link to an image of a video device (type thumb or stream), sent to the asking link as
		// EventVideoDevLink; only an enabled device gives one
		omm.sendsEvents("EventVideoDevLink");
		omm.addHandler("GetVideoDevLink", (link, req) -> {
			Integer id = req.getAttribValIntNotMandatory(attribIds.id.name());
			OmiMessage dev = (id == null) ? null : store.getRecord("VideoDev", id);
			if (dev == null) throw new OmmError(errorCodes.ENoEnt, attribIds.id.name());
			String type = req.getAttribVal(attribIds.type.name());
			link.send(OmmStandIn.answer(req));
			OmiMessage ev = new OmiMessage("EventVideoDevLink");
			ev.addAttrib(attribIds.id.name(), id);
			ev.addAttrib(attribIds.type.name(), type);
			if ("true".equals(dev.getAttribVal("enable"))) ev.addAttrib("url", "video/" + id + "?type=" + type);
			link.send(ev);
		});

		// conference rooms: the conference id once, the password never sent, the SIP port filled in
		store.addKind(new OmmKind("ConferenceRoom").unique("conferenceId").maxLen("name", MAX_NAME_LEN).hidden("sipPw").check((s, rec, old) -> {
			Integer fixed = rec.getAttribValIntNotMandatory("fixedSipPort");
			int calculated = (fixed != null && fixed > 0) ? fixed : CONF_SIP_PORT_BASE + rec.getAttribValInt(attribIds.id.name());
			rec.addAttrib("calculatedSipPort", calculated);
		}));
		// the channels: as settings.txt gives them, no conference runs on the stand-in
		store.readOnlyItem("FreeConferenceChannels");

		// Bluetooth beacons: a new one is unplugged, a MAC address once
		store.addKind(new OmmKind("BluetoothBeacon").unique("ethAddr").maxLen("name", MAX_NAME_LEN).check(defaults("state", "unplugged")));
	}

	/**
	 * Fills in what the OMM sets itself: each attribute the record lacks gets its value.
	 */
	private static OmmKind.Check defaults(final String... attribValues)
	{
		return (s, rec, old) -> {
			for (int i = 0; i < attribValues.length; i += 2)
			{
				if (rec.getAttribVal(attribValues[i]) == null) rec.addAttrib(attribValues[i], attribValues[i + 1]);
			}
		};
	}

	// the RFPs whose wlanProfile is the profile's id
	private static int rfpsUsing(OmmStore store, OmiMessage profile)
	{
		int n = 0;
		for (OmiMessage r : store.getRecords("RFP")) if (profile.getAttribVal(attribIds.id.name()).equals(r.getAttribVal("wlanProfile"))) n++;
		return n;
	}

	/**
	 * SetWLANProfile carries only the changed SSIDs with their changed attributes: each is merged
	 * into the stored SSID of its id, and an empty ssid name removes that SSID. The request given
	 * on to the store holds the profile with all its SSIDs.
	 */
	private static OmiMessage mergeSsids(OmmStore store, OmiMessage req)
	{
		OmiMessage upd = req.getSubElement();
		Integer id = (upd == null) ? null : upd.getAttribValIntNotMandatory(attribIds.id.name());
		OmiMessage old = (id == null) ? null : store.getRecord(WLAN_PROFILE, id);
		if (old == null || upd.getSubElement() == null) return req;
		List<OmiMessage> ssids = new ArrayList<OmiMessage>();
		for (int nr = 1; nr <= 4; nr++)
		{
			OmiMessage was = ssidOf(old, nr);
			OmiMessage now = ssidOf(upd, nr);
			OmiMessage m = (now == null) ? was : OmmStore.merge(was, now, now.getElemName(), Collections.<String>emptySet());
			if (m != null && !"".equals(m.getAttribVal("ssid"))) ssids.add(m);
		}
		OmiMessage r = new OmiMessage(req.getElemName());
		OmmStore.copyAttribs(req, r, Collections.<String>emptySet());
		OmiMessage p = r.addSubElement(upd.getElemName());
		OmmStore.copyAttribs(upd, p, Collections.<String>emptySet());
		// SSID 1 is always in use, so the list is never empty
		for (OmiMessage m : ssids) OmmStore.copyInto(p, m, Collections.<String>emptySet());
		return r;
	}

	private static OmiMessage ssidOf(OmiMessage profile, int nr)
	{
		for (OmiMessage s = profile.getSubElement(); s != null; s = s.getNext())
		{
			if (String.valueOf(nr).equals(s.getAttribVal(attribIds.id.name()))) return s;
		}
		return null;
	}
}
