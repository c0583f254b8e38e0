// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionStateType;
import com.ralvinix.omilib.OmiMessage.PPDevSummaryType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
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

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * The PP kinds: users (user elements, id uid) and devices (pp elements, id ppn) with their
 * relation, the firmware download state of each device, the CoA profiles, and the PP summaries.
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
			s.addAttrib(PPDevSummaryType.nSubscribed.name(), count(recs, PPDevType.subscribed.name(), DECTSubscriptionStateType.Yes.name()));
		}));
		store.addKind(new OmmKind(FIRMWARE).idAttrib(PPN).cnfEvent("EventPPFirmwareUpdateStatus"));
		store.addKind(new OmmKind(PROFILE).firstId(0).maxCount(21));
		omm.addHandler("CreatePPDev", (link, req) -> {
			needWrite(link);
			OmiMessage a = OmmStandIn.answer(req);
			OmmStore.copyInto(a, createDev(omm, need(req.getSubElement(), req)), Collections.<String>emptySet());
			link.send(a);
		});
		omm.addHandler("CreateFixedPP", (link, req) -> createFixed(omm, link, req));
		omm.addHandler("SetPPUserDevRelation", (link, req) -> setRelation(omm, link, req));
		omm.addHandler("DeletePPUser", (link, req) -> deleteUser(omm, link, req));
		omm.addHandler("DeletePPDev", (link, req) -> deleteDev(omm, link, req));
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
		s.addAttrib(PPUserSummaryType.nMonitoringModeActive.name(), count(recs, PPUserType.monitoringMode.name(), PPMonitoringModeType.Active.name()));
		s.addAttrib(PPUserSummaryType.nMonitoringModePassive.name(), count(recs, PPUserType.monitoringMode.name(), PPMonitoringModeType.Passive.name()));
		s.addAttrib(PPUserSummaryType.nMsgSend.name(), count(recs, PPUserType.msgRight.name(), "true"));
		s.addAttrib(PPUserSummaryType.nLocatable.name(), count(recs, PPUserType.locatable.name(), "true"));
		s.addAttrib(PPUserSummaryType.nMonitoringStateWarning.name(), warning);
		s.addAttrib(PPUserSummaryType.nMonitoringStateUnavailable.name(), unavailable);
		s.addAttrib(PPUserSummaryType.nMonitoringStateEscalated.name(), escalated);
	}

	private static int count(Collection<OmiMessage> recs, String attrib, String value)
	{
		int n = 0;
		for (OmiMessage r : recs) if (value.equals(r.getAttribVal(attrib))) n++;
		return n;
	}

	// the device of a user or the user of a device, null while unbound
	private static OmiMessage partner(OmmStore store, OmiMessage rec)
	{
		boolean user = USER_ELEM.equals(rec.getElemName());
		Integer id = rec.getAttribValIntNotMandatory(user ? PPN : UID);
		if (id == null || id == 0 || PPRelTypeType.Unbound.name().equals(rec.getAttribVal(REL))) return null;
		return store.getRecord(user ? DEV : USER, id);
	}

	private static void needWrite(OmmLink link) throws OmmError
	{
		if (!link.hasPermission(PermissionType.AllCnfWrite)) throw new OmmError(errorCodes.EPerm, null, null, "no write permission");
	}

	private static OmiMessage need(OmiMessage rec, OmiMessage req) throws OmmError
	{
		if (rec == null) throw new OmmError(errorCodes.EMissing, null, null, "no record in " + req.getElemName());
		return rec;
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
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
		needWrite(link);
		OmmStore store = omm.getStore();
		OmiMessage userRec = need(req.getSubElement(), req);
		OmiMessage devRec = need(userRec.getNext(), req);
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
		needWrite(link);
		OmmStore store = omm.getStore();
		Integer uid = req.getAttribValIntNotMandatory(UID);
		OmiMessage u = (uid == null) ? null : store.getRecord(USER, uid);
		if (u == null) throw new OmmError(errorCodes.ENoEnt, UID);
		PPRelTypeType rel;
		try
		{
			rel = PPRelTypeType.valueOf(req.getAttribVal(REL));
		}
		catch (RuntimeException e)
		{
			throw new OmmError(errorCodes.EInval, REL);
		}
		OmiMessage d = partner(store, u);
		if (d == null) throw new OmmError(errorCodes.EInval, REL, null, "user " + uid + " has no device");
		OmiMessage a = OmmStandIn.answer(req);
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
		OmmStore.copyInto(a, u, store.getKind(USER).hidden);
		OmmStore.copyInto(a, d, Collections.<String>emptySet());
		link.send(a);
	}

	/**
	 * DeletePPUser seq uid: a device bound Fixed goes with the user, a Dynamic one is freed.
	 */
	private static void deleteUser(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		needWrite(link);
		OmmStore store = omm.getStore();
		Integer uid = req.getAttribValIntNotMandatory(UID);
		OmiMessage u = (uid == null) ? null : store.getRecord(USER, uid);
		if (u == null) throw new OmmError(errorCodes.ENoEnt, UID);
		OmiMessage d = partner(store, u);
		store.delete(USER, uid);
		if (d != null && PPRelTypeType.Fixed.name().equals(d.getAttribVal(REL))) removeDev(store, d.getAttribValInt(PPN));
		else if (d != null) store.set(DEV, change(d, REL, PPRelTypeType.Unbound.name(), UID, "0"));
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(UID, uid);
		a.addSubElement(u.getElemName()).addAttrib(UID, uid);
		link.send(a);
	}

	/**
	 * DeletePPDev seq ppn: its user, if any, is freed.
	 */
	private static void deleteDev(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		needWrite(link);
		OmmStore store = omm.getStore();
		Integer ppn = req.getAttribValIntNotMandatory(PPN);
		OmiMessage d = (ppn == null) ? null : store.getRecord(DEV, ppn);
		if (d == null) throw new OmmError(errorCodes.ENoEnt, PPN);
		OmiMessage u = partner(store, d);
		removeDev(store, ppn);
		if (u != null) store.set(USER, change(u, REL, PPRelTypeType.Unbound.name(), PPN, "0"));
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(PPN, ppn);
		a.addSubElement(d.getElemName()).addAttrib(PPN, ppn);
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
	 * SetPpProfile seq <ppProfile id name ppData/>: creates the profile of a free id, changes an
	 * existing one, deletes it when ppData is empty. The stand-in stamps the time and accepts any
	 * data (status true).
	 */
	private static void setProfile(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		needWrite(link);
		OmmStore store = omm.getStore();
		OmiMessage rec = need(req.getSubElement(), req);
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
		p.addAttrib(PpProfileDataSetType.timeStamp.name(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		p.addAttrib(PpProfileDataSetType.status.name(), true);
		OmiMessage r = (store.getRecord(PROFILE, id) == null) ? store.create(PROFILE, p) : store.set(PROFILE, p);
		OmmStore.copyInto(a, r, Collections.<String>emptySet());
		link.send(a);
	}
}
