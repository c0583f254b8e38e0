// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionStateType;
import com.ralvinix.omilib.OmiMessage.PPDevSummaryType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateOverviewStateType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusStateType;
import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserSummaryType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.PpProfileDataSetType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.PpEventEnum;

import java.util.Collection;
import java.util.Collections;

/**
 * The PP kinds: users (user elements, id uid) and devices (pp elements, id ppn) with their
 * relation, the firmware download state of each device and its overview, the CoA profiles, and
 * the PP summaries.
 *
 * The relation is kept on both sides: the user's ppn and the device's uid, and relType on both;
 * an unbound record has relType Unbound and 0 as partner. CreateFixedPP creates a bound pair,
 * SetPPUserDevRelation changes the relation, deleting a user deletes a device bound Fixed and
 * frees a Dynamic one. No handsets are there: a device subscribes when it is created while the
 * DECT subscription (settings item DECTSubscriptionMode) is open, or when it is opened, and its
 * firmware download state is notReachable.
 */
class OmmPpKinds
{
	static final String USER = "PPUser";
	static final String DEV = "PPDev";
	static final String FIRMWARE = "PPFirmwareUpdateStatus";
	static final String PROFILE = "PpProfile";
	static final String SUBSCRIPTION = "DECTSubscriptionMode";

	private static final String UID = PPUserType.uid.name();
	private static final String PPN = PPDevType.ppn.name();
	private static final String REL = PPUserType.relType.name();
	// element of a user record (devices are pp elements)
	private static final String USER_ELEM = "user";

	static void register(final OmmStandIn omm)
	{
		final OmmStore store = omm.getStore();
		store.addKind(new OmmKind(USER).idAttrib(UID)
				.hidden(PPUserType.pin.name(), PPUserType.sipPw.name(), PPUserType.serviceAuthPassword.name(), PPUserType.keyLockPin.name())
				.check(OmmPpKinds::numberFree).summary("PPUserSummary", (recs, s) -> countUsers(store, recs, s)));
		store.addKind(new OmmKind(DEV).idAttrib(PPN).summary("PPDevSummary", (recs, s) -> {
			s.addAttrib(PPDevSummaryType.nRecords.name(), recs.size());
			s.addAttrib(PPDevSummaryType.nSubscribed.name(), OmmKind.count(recs, PPDevType.subscribed.name(), DECTSubscriptionStateType.Yes.name()));
		}));
		store.addKind(new OmmKind(FIRMWARE).idAttrib(PPN).cnfEvent("EventPPFirmwareUpdateStatus"));
		store.addKind(new OmmKind(PROFILE).firstId(0).maxCount(21));
		omm.addHandler("CreatePPDev", (link, req) -> {
			link.needPermission(PermissionType.AllCnfWrite);
			OmiMessage a = OmmStandIn.answer(req);
			OmmStore.copyInto(a, createDev(omm, OmmStore.record(req.getSubElement(), req)), Collections.<String>emptySet());
			link.send(a);
		});
		omm.addHandler("CreateFixedPP", (link, req) -> createFixed(omm, link, req));
		omm.addHandler("SetPPUserDevRelation", (link, req) -> setRelation(omm, link, req));
		omm.addHandler("DeletePPUser", (link, req) -> deleteBound(omm, link, req, USER));
		omm.addHandler("DeletePPDev", (link, req) -> deleteBound(omm, link, req, DEV));
		omm.addHandler("GetPPUserByNumber", (link, req) -> {
			OmiMessage a = OmmStandIn.answer(req);
			String num = req.getAttribVal(PPUserType.num.name());
			for (OmiMessage u : store.getRecords(USER))
			{
				if (num != null && num.equals(u.getAttribVal(PPUserType.num.name()))) OmmStore.copyInto(a, u, store.getKind(USER).hidden);
			}
			if (a.getSubElement() == null) throw new OmmError(errorCodes.ENoEnt, PPUserType.num.name());
			link.send(a);
		});
		omm.addHandler("GetLastPPDevAction", (link, req) -> devStates(store, link, req, PPDevType.lastActionTime, PPDevType.rfp));
		omm.addHandler("GetActivePPDev", (link, req) -> devStates(store, link, req, PPDevType.cc, PPDevType.mm, PPDevType.ss, PPDevType.coms));
		omm.addHandler("SetPpProfile", (link, req) -> setProfile(omm, link, req));
		omm.addHandler("GetPPFirmwareUpdateOverview", (link, req) -> link.send(firmwareOverview(store, OmmStandIn.answer(req))));
		omm.sendsEvents("EventPPState", "EventPPTransaction");
		// opening the subscription lets the devices waiting for it subscribe
		store.addItemCheck(SUBSCRIPTION, (st, item, old) -> {
			for (OmiMessage d : st.getRecords(DEV).toArray(new OmiMessage[0])) subscribeIfOpen(omm, d, item);
		});
	}

	// a number (num) may be given to one user only; users without number are many
	private static void numberFree(OmmStore store, OmiMessage rec, OmiMessage old) throws OmmError
	{
		String num = rec.getAttribVal(PPUserType.num.name());
		if (num == null || num.isEmpty()) return;
		for (OmiMessage u : store.getRecords(USER))
		{
			if (num.equals(u.getAttribVal(PPUserType.num.name())) && !u.getAttribVal(UID).equals(rec.getAttribVal(UID))) throw new OmmError(errorCodes.EExist, PPUserType.num.name());
		}
	}

	// the PPUserSummary counters
	private static void countUsers(OmmStore store, Collection<OmiMessage> recs, OmiMessage s)
	{
		int sip = 0, warning = 0, unavailable = 0, escalated = 0;
		for (OmiMessage u : recs)
		{
			OmiMessage d = partner(store, u);
			if (d != null && "true".equals(d.getAttribVal(PPDevType.registered.name()))) sip++;
			String mode = u.getAttribVal(PPUserType.monitoringMode.name());
			if (mode == null || mode.equals(PPMonitoringModeType.Off.name())) continue;
			String state = u.getAttribVal(PPUserType.cus.name());
			if ("2".equals(state)) warning++;
			else if ("3".equals(state)) escalated++;
			else if (state == null || "0".equals(state)) unavailable++;
		}
		s.addAttrib(PPUserSummaryType.nRecords.name(), recs.size());
		s.addAttrib(PPUserSummaryType.nSipRegistration.name(), sip);
		s.addAttrib(PPUserSummaryType.nMonitoringModeActive.name(), OmmKind.count(recs, PPUserType.monitoringMode.name(), PPMonitoringModeType.Active.name()));
		s.addAttrib(PPUserSummaryType.nMonitoringModePassive.name(), OmmKind.count(recs, PPUserType.monitoringMode.name(), PPMonitoringModeType.Passive.name()));
		s.addAttrib(PPUserSummaryType.nMsgSend.name(), OmmKind.count(recs, PPUserType.msgRight.name(), "true"));
		s.addAttrib(PPUserSummaryType.nLocatable.name(), OmmKind.count(recs, PPUserType.locatable.name(), "true"));
		s.addAttrib(PPUserSummaryType.nMonitoringStateWarning.name(), warning);
		s.addAttrib(PPUserSummaryType.nMonitoringStateUnavailable.name(), unavailable);
		s.addAttrib(PPUserSummaryType.nMonitoringStateEscalated.name(), escalated);
	}

	// the device of a user or the user of a device, null while unbound
	private static OmiMessage partner(OmmStore store, OmiMessage rec)
	{
		boolean user = USER_ELEM.equals(rec.getElemName());
		Integer id = rec.getAttribValIntNotMandatory(user ? PPN : UID);
		if (id == null || id == 0 || PPRelTypeType.Unbound.name().equals(rec.getAttribVal(REL))) return null;
		return store.getRecord(user ? DEV : USER, id);
	}

	// an element of the record's name holding only its id and the given attributes
	private static OmiMessage change(OmiMessage rec, String... attribValues)
	{
		OmiMessage c = new OmiMessage(rec.getElemName());
		String id = USER_ELEM.equals(rec.getElemName()) ? UID : PPN;
		c.addAttrib(id, rec.getAttribVal(id));
		for (int i = 0; i < attribValues.length; i += 2) c.addAttrib(attribValues[i], attribValues[i + 1]);
		return c;
	}

	/**
	 * Creates a device with its firmware state; it subscribes when the subscription is open.
	 */
	private static OmiMessage createDev(OmmStandIn omm, OmiMessage rec) throws OmmError
	{
		OmmStore store = omm.getStore();
		OmiMessage d = store.create(DEV, rec);
		OmiMessage fw = new OmiMessage("pp");
		fw.addAttrib(PPN, d.getAttribVal(PPN));
		fw.addAttrib(PPDevType.fwUpdateState.name(), PPFirmwareUpdateStatusStateType.notReachable.name());
		store.create(FIRMWARE, fw);
		subscribeIfOpen(omm, d, store.getItem(SUBSCRIPTION));
		return store.getRecord(DEV, d.getAttribValInt(PPN));
	}

	/**
	 * A device not subscribed yet subscribes while the subscription item is open: Wildcard for
	 * any device, Configured for one with an IPEI. It reports its new state and the location
	 * registration.
	 */
	private static void subscribeIfOpen(OmmStandIn omm, OmiMessage d, OmiMessage item) throws OmmError
	{
		String mode = (item == null) ? null : item.getAttribVal("mode");
		String ipei = d.getAttribVal(PPDevType.ipei.name());
		boolean open = DECTSubscriptionModeType.Wildcard.name().equals(mode)
				|| (DECTSubscriptionModeType.Configured.name().equals(mode) && ipei != null && !ipei.isEmpty());
		if (!open || DECTSubscriptionStateType.Yes.name().equals(d.getAttribVal(PPDevType.subscribed.name()))) return;
		String yes = DECTSubscriptionStateType.Yes.name();
		String now = OmmStandIn.now();
		omm.getStore().set(DEV, change(d, PPDevType.subscribed.name(), yes, PPDevType.lastActionTime.name(), now));
		OmiMessage state = new OmiMessage("EventPPState");
		state.addAttrib(PPN, d.getAttribVal(PPN));
		state.addAttrib(PPDevType.subscribed.name(), yes);
		omm.sendEvent(state);
		OmiMessage t = new OmiMessage("EventPPTransaction");
		t.addAttrib(PPN, d.getAttribVal(PPN));
		t.addAttrib(attribIds.type.name(), PpEventEnum.LOCATION_REGISTRATION.name());
		t.addAttrib(PPDevType.lastActionTime.name(), now);
		omm.sendEvent(t);
	}

	/**
	 * CreateFixedPP seq <user/> <pp/>: a user and a device bound Fixed; a refused device takes
	 * the user back.
	 */
	private static void createFixed(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmmStore store = omm.getStore();
		OmiMessage userRec = OmmStore.record(req.getSubElement(), req);
		OmiMessage devRec = OmmStore.record(userRec.getNext(), req);
		// the device gets the lowest free ppn, the user is created bound to it
		int ppn = 1;
		while (store.getRecord(DEV, ppn) != null) ppn++;
		OmiMessage u = store.create(USER, withRelation(userRec, PPN, Integer.toString(ppn), PPRelTypeType.Fixed));
		OmiMessage devBound = withRelation(devRec, UID, u.getAttribVal(UID), PPRelTypeType.Fixed);
		devBound.addAttrib(PPN, ppn);
		OmiMessage d;
		try
		{
			d = createDev(omm, devBound);
		}
		catch (OmmError e)
		{
			store.delete(USER, u.getAttribValInt(UID));
			throw e;
		}
		sendPair(store, link, req, u, d);
	}

	// the answer holding user (without its hidden attributes) and device
	private static void sendPair(OmmStore store, OmmLink link, OmiMessage req, OmiMessage u, OmiMessage d)
	{
		OmiMessage a = OmmStandIn.answer(req);
		OmmStore.copyInto(a, u, store.getKind(USER).hidden);
		OmmStore.copyInto(a, d, Collections.<String>emptySet());
		link.send(a);
	}

	// a copy of rec bound to partner id with the relation type
	private static OmiMessage withRelation(OmiMessage rec, String partnerAttrib, String partner, PPRelTypeType rel)
	{
		OmiMessage c = new OmiMessage(rec.getElemName());
		OmmStore.copyAttribs(rec, c, Collections.<String>emptySet());
		c.addAttrib(partnerAttrib, partner);
		c.addAttrib(REL, rel.name());
		return c;
	}

	/**
	 * SetPPUserDevRelation seq uid relType: Fixed or Dynamic for a user with device, Unbound
	 * frees both. The answer holds user and device.
	 */
	private static void setRelation(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmmStore store = omm.getStore();
		OmiMessage u = store.existing(USER, req);
		PPRelTypeType rel = OmmError.enumOf(PPRelTypeType.class, req, REL);
		OmiMessage d = partner(store, u);
		if (d == null) throw new OmmError(errorCodes.EInval, REL, null, "user " + u.getAttribVal(UID) + " has no device");
		if (rel == PPRelTypeType.Unbound)
		{
			u = store.set(USER, change(u, REL, rel.name(), PPN, "0"));
			d = store.set(DEV, change(d, REL, rel.name(), UID, "0"));
		}
		else
		{
			u = store.set(USER, change(u, REL, rel.name()));
			d = store.set(DEV, change(d, REL, rel.name()));
		}
		sendPair(store, link, req, u, d);
	}

	/**
	 * DeletePPUser seq uid, DeletePPDev seq ppn: a device bound Fixed goes with its user, any
	 * other partner is freed.
	 */
	private static void deleteBound(OmmStandIn omm, OmmLink link, OmiMessage req, String kind) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmmStore store = omm.getStore();
		boolean user = kind.equals(USER);
		String idAttrib = user ? UID : PPN;
		OmiMessage r = store.existing(kind, req);
		int id = r.getAttribValInt(idAttrib);
		OmiMessage p = partner(store, r);
		if (user) store.delete(USER, id);
		else removeDev(store, id);
		if (p != null && user && PPRelTypeType.Fixed.name().equals(p.getAttribVal(REL))) removeDev(store, p.getAttribValInt(PPN));
		else if (p != null) store.set(user ? DEV : USER, change(p, REL, PPRelTypeType.Unbound.name(), idAttrib, "0"));
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(idAttrib, id);
		a.addSubElement(r.getElemName()).addAttrib(idAttrib, id);
		link.send(a);
	}

	private static void removeDev(OmmStore store, int ppn) throws OmmError
	{
		store.delete(DEV, ppn);
		if (store.getRecord(FIRMWARE, ppn) != null) store.delete(FIRMWARE, ppn);
	}

	// pp elements with ppn and those of the state attributes a device has
	private static void devStates(OmmStore store, OmmLink link, OmiMessage req, PPDevType... states)
	{
		OmiMessage a = OmmStandIn.answer(req);
		for (OmiMessage d : store.getRecords(DEV))
		{
			OmiMessage e = null;
			for (PPDevType t : states)
			{
				String v = d.getAttribVal(t.name());
				if (v == null) continue;
				if (e == null) (e = a.addSubElement(d.getElemName())).addAttrib(PPN, d.getAttribVal(PPN));
				e.addAttrib(t.name(), v);
			}
		}
		link.send(a);
	}

	/**
	 * The firmware download overview: running while the PPFirmwareUpdate item is enabled, the
	 * devices counted by their download state.
	 */
	private static OmiMessage firmwareOverview(OmmStore store, OmiMessage a)
	{
		OmiMessage item = store.getItem("PPFirmwareUpdate");
		boolean on = item != null && Boolean.parseBoolean(item.getAttribVal(attribIds.enable.name()));
		a.addAttrib("state", (on ? PPFirmwareUpdateOverviewStateType.running : PPFirmwareUpdateOverviewStateType.disabled).name());
		Collection<OmiMessage> fw = store.getRecords(FIRMWARE);
		a.addAttrib("known", fw.size());
		for (PPFirmwareUpdateStatusStateType t : PPFirmwareUpdateStatusStateType.values())
		{
			// the overview names error errored and has no count of unknown
			if (t != PPFirmwareUpdateStatusStateType.unknown) a.addAttrib(t == PPFirmwareUpdateStatusStateType.error ? "errored" : t.name(), OmmKind.count(fw, PPDevType.fwUpdateState.name(), t.name()));
		}
		return a;
	}

	/**
	 * SetPpProfile seq <ppProfile id name ppData/>: creates the profile of a free id, changes an
	 * existing one, deletes it when ppData is empty. The stand-in stamps the time and accepts any
	 * data (status true).
	 */
	private static void setProfile(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmmStore store = omm.getStore();
		OmiMessage rec = OmmStore.record(req.getSubElement(), req);
		String idName = PpProfileDataSetType.id.name();
		Integer id = rec.getAttribValIntNotMandatory(idName);
		if (id == null || id < 0 || id > 20) throw new OmmError(errorCodes.EInval, idName);
		OmiMessage a = OmmStandIn.answer(req);
		String data = rec.getAttribVal(PpProfileDataSetType.ppData.name());
		if (data == null || data.isEmpty())
		{
			store.delete(PROFILE, id);
			a.addAttrib(idName, id);
			a.addAttrib(attribIds.deleted.name(), true);
			link.send(a);
			return;
		}
		OmiMessage p = new OmiMessage(rec.getElemName());
		OmmStore.copyAttribs(rec, p, Collections.<String>emptySet());
		p.addAttrib(PpProfileDataSetType.timeStamp.name(), OmmStandIn.now());
		p.addAttrib(PpProfileDataSetType.status.name(), true);
		OmiMessage r = (store.getRecord(PROFILE, id) == null) ? store.create(PROFILE, p) : store.set(PROFILE, p);
		OmmStore.copyInto(a, r, Collections.<String>emptySet());
		link.send(a);
	}
}
