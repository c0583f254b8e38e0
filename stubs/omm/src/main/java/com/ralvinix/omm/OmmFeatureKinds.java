// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BuiltInAccountType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.util.Collections;
import java.util.Objects;

/**
 * Accounts' rules, alarm triggers, digit treatments, the corporate directory (LDAP servers, XML
 * applications, the fixed directory entries and their order), cipher suites, the provisioning
 * update actions and messages to handsets. The seeds of these kinds are in records.txt.
 */
class OmmFeatureKinds
{
	// shortest new password
	static final int MIN_PASSWORD_LEN = 8;
	// most LDAP servers and CorpDir XML applications together
	static final int MAX_CORP_DIR = 5;
	static final int CORPORATE_DIRECTORY_ENTRIES = 5;

	static void register(final OmmStandIn omm)
	{
		final OmmStore store = omm.getStore();
		final OmmKind account = store.getKind(OmmCoreKinds.ACCOUNT);
		// a new account needs a password that keeps the rule
		account.check((s, rec, old) -> {
			if (old == null) checkNewPassword(rec.getAttribVal(attribIds.password.name()), rec, null);
		});
		omm.addHandler("SetAccount", (link, req) -> setAccount(omm, link, req));
		omm.addHandler("DeleteAccount", (link, req) -> {
			Integer id = req.getAttribValIntNotMandatory(attribIds.id.name());
			if (id != null && id < BuiltInAccountType.values().length) throw new OmmError(errorCodes.EPerm, null, null, "built-in account");
			store.handle(link, req);
		});

		store.addKind(new OmmKind("AlarmTrigger").unique("triggerId").maxLen("comment", 32).check((s, rec, old) -> {
			// the OMM's own triggers keep their trigger id and code
			if (old != null && isSpecial(old) && !(Objects.equals(old.getAttribVal("triggerId"), rec.getAttribVal("triggerId")) && Objects.equals(old.getAttribVal("fac"), rec.getAttribVal("fac"))))
			{
				throw new OmmError(errorCodes.EPerm, "triggerId");
			}
		}));
		omm.addHandler("DeleteAlarmTrigger", (link, req) -> {
			OmiMessage t = store.getRecord("AlarmTrigger", req.getAttribValInt(attribIds.id.name()));
			if (t != null && isSpecial(t)) throw new OmmError(errorCodes.EPerm, null, null, "SOS and MANDOWN stay");
			store.handle(link, req);
		});

		store.addKind(new OmmKind("DigitTreatment").check((s, rec, old) -> {
			String ext = rec.getAttribVal("externalPattern");
			if (ext == null || !ext.matches("[0-9*#+]+")) throw new OmmError(errorCodes.EInval, "externalPattern");
			// the sites: all, or ids of existing sites
			String sites = rec.getAttribVal("sites");
			if (sites == null || sites.equals("all") || sites.isEmpty()) return;
			for (String id : sites.split(","))
			{
				if (!id.trim().matches("\\d+") || s.getRecord("Site", Integer.parseInt(id.trim())) == null) throw new OmmError(errorCodes.ENoEnt, "sites");
			}
		}));

		// the corporate directory: LDAP servers and CorpDir applications, five at most together
		OmmKind.Check corpDirFull = (s, rec, old) -> {
			if (old != null) return;
			int n = s.getRecords("LDAP").size();
			for (OmiMessage x : s.getRecords("XMLApplication")) if ("CorpDir".equals(x.getAttribVal("type"))) n++;
			if ((rec.getElemName().equals("ldap") || "CorpDir".equals(rec.getAttribVal("type"))) && n >= MAX_CORP_DIR) throw new OmmError(errorCodes.EAreaFull, null);
		};
		store.addKind(new OmmKind("LDAP").hidden("password").maxLen("name", 32).check(corpDirFull).check((s, rec, old) -> {
			Integer port = rec.getAttribValIntNotMandatory("port");
			if (port == null || port < 1 || port > 65535) throw new OmmError(errorCodes.EInval, "port");
		}));
		store.addKind(new OmmKind("XMLApplication").hidden("password").unique("name").maxLen("name", 32).check(corpDirFull).check((s, rec, old) -> {
			// built-in applications keep their name
			if (old != null && "BuiltIn".equals(old.getAttribVal("type")) && !old.getAttribVal("name").equals(rec.getAttribVal("name"))) throw new OmmError(errorCodes.EPerm, "name");
		}));
		store.addKind(new OmmKind("CorporateDirectory").fixed("corporateDirectory", CORPORATE_DIRECTORY_ENTRIES).check((s, rec, old) -> {
			Integer t = rec.getAttribValIntNotMandatory("timeout");
			if (t != null && (t < 1 || t > 60)) throw new OmmError(errorCodes.EInval, "timeout");
		}));
		omm.addHandler("SetCorporateDirectoryOrder", (link, req) -> setCorporateDirectoryOrder(omm, link, req));

		// cipher suites: one item per security level
		omm.addHandler("GetCipherSuites", (link, req) -> cipherSuites(omm, link, req, false));
		omm.addHandler("SetCipherSuites", (link, req) -> cipherSuites(omm, link, req, true));
		// the action triggered last is the software status UpdateStatus reports
		omm.addHandler("TriggerSystemUpdate", (link, req) -> {
			link.needPermission(PermissionType.AllCnfWrite);
			OmiMessage status = new OmiMessage("UpdateStatus");
			status.addAttrib("swStatus", OmmError.enumOf(OmiMessage.TriggersystemUpdateActionType.class, req, "action").name());
			store.putItem(status);
			link.send(OmmStandIn.answer(req));
		});
		omm.addHandler("SendMessage", (link, req) -> sendMessage(omm, link, req));
		omm.sendsEvents("EventCipherSuitesCnf", "EventMessageConfirmation");
	}

	private static boolean isSpecial(OmiMessage trigger)
	{
		String id = trigger.getAttribVal("triggerId");
		return OmiMessage.SpecialAlarmTriggerType.SOS.name().equals(id) || OmiMessage.SpecialAlarmTriggerType.MANDOWN.name().equals(id);
	}

	/**
	 * The rule of a new password: at least MIN_PASSWORD_LEN characters, not containing the user
	 * name, not the old one.
	 */
	static void checkNewPassword(String pw, OmiMessage rec, OmiMessage old) throws OmmError
	{
		String pwAttrib = attribIds.password.name();
		if (pw == null || pw.isEmpty()) throw new OmmError(errorCodes.EPwEmpty, pwAttrib);
		if (pw.length() < MIN_PASSWORD_LEN) throw new OmmError(errorCodes.EPwTooShort, pwAttrib);
		String user = rec.getAttribVal(attribIds.username.name());
		if (user != null && !user.isEmpty() && pw.toLowerCase().contains(user.toLowerCase())) throw new OmmError(errorCodes.EPwSimilarToName, pwAttrib);
		if (old != null && pw.equals(old.getAttribVal(pwAttrib))) throw new OmmError(errorCodes.EPwUnchanged, pwAttrib);
	}

	/**
	 * SetAccount seq <account id .../>: a new password keeps the rule and, with oldPassword,
	 * needs the stored one; it counts as changed for the next login. An account may change its
	 * own password without write permission. oldPassword is not stored.
	 */
	private static void setAccount(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		OmmStore store = omm.getStore();
		OmiMessage rec = OmmStore.record(req.getSubElement(), req);
		OmiMessage old = store.existing(OmmCoreKinds.ACCOUNT, rec);
		String pw = rec.getAttribVal(attribIds.password.name());
		OmiMessage upd = new OmiMessage(rec.getElemName());
		boolean onlyPassword = true;
		for (String a = rec.getFirstAttribName(); a != null; a = rec.getNextAttribName())
		{
			if (a.equals("oldPassword")) continue;
			upd.addAttrib(a, rec.getAttribVal(a));
			onlyPassword &= a.equals(attribIds.id.name()) || a.equals(attribIds.password.name());
		}
		boolean own = old.getAttribVal(attribIds.id.name()).equals(link.account.getAttribVal(attribIds.id.name()));
		if (!(own && onlyPassword)) link.needPermission(PermissionType.AllCnfWrite);
		if (pw != null)
		{
			String oldPw = rec.getAttribVal("oldPassword");
			if (oldPw != null && !oldPw.equals(old.getAttribVal(attribIds.password.name()))) throw new OmmError(errorCodes.EAuth, "oldPassword");
			OmiMessage merged = OmmStore.merge(old, upd, old.getElemName(), Collections.<String>emptySet());
			checkNewPassword(pw, merged, old);
			upd.addAttrib(attribIds.passwordState.name(), OmiMessage.AccountPasswordStateType.changed.name());
		}
		OmiMessage r = store.set(OmmCoreKinds.ACCOUNT, upd);
		OmiMessage a = OmmStandIn.answer(req);
		OmmStore.copyInto(a, r, store.getKind(OmmCoreKinds.ACCOUNT).hidden);
		link.send(a);
	}

	/**
	 * SetCorporateDirectoryOrder seq id order: the entry takes the place order (1 to 5), the
	 * entry that had it takes the old one.
	 */
	private static void setCorporateDirectoryOrder(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmmStore store = omm.getStore();
		OmiMessage e = store.existing("CorporateDirectory", req);
		Integer order = req.getAttribValIntNotMandatory("order");
		if (order == null || order < 1 || order > CORPORATE_DIRECTORY_ENTRIES) throw new OmmError(errorCodes.EInval, "order");
		String was = e.getAttribVal("order");
		for (OmiMessage o : store.getRecords("CorporateDirectory"))
		{
			if (String.valueOf(order).equals(o.getAttribVal("order")) && o != e)
			{
				OmiMessage swap = new OmiMessage(o.getElemName());
				swap.addAttrib(attribIds.id.name(), o.getAttribVal(attribIds.id.name()));
				swap.addAttrib("order", was);
				store.set("CorporateDirectory", swap);
				break;
			}
		}
		OmiMessage upd = new OmiMessage(e.getElemName());
		upd.addAttrib(attribIds.id.name(), e.getAttribVal(attribIds.id.name()));
		upd.addAttrib("order", order);
		store.set("CorporateDirectory", upd);
		link.send(OmmStandIn.answer(req));
	}

	/**
	 * GetCipherSuites/SetCipherSuites securityLevel: the item CipherSuites<level>. Without the
	 * default a cipher string is needed.
	 */
	private static void cipherSuites(OmmStandIn omm, OmmLink link, OmiMessage req, boolean set) throws OmmError
	{
		OmmStore store = omm.getStore();
		String level = OmmError.enumOf(OmiMessage.SecurityLevelSystemType.class, req, attribIds.securityLevel.name()).name();
		String item = "CipherSuites" + level;
		if (set)
		{
			link.needPermission(PermissionType.AllCnfWrite);
			String cs = req.getAttribVal(attribIds.cipherString.name());
			if (!Boolean.parseBoolean(req.getAttribVal(attribIds.useDefault.name())) && (cs == null || cs.trim().isEmpty())) throw new OmmError(errorCodes.EMissing, attribIds.cipherString.name());
			OmiMessage n = new OmiMessage(item);
			OmmStore.copyAttribs(req, n, Collections.singleton(attribIds.seq.name()));
			store.putItem(n);
		}
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(attribIds.securityLevel.name(), level);
		a.addAttrib(attribIds.useDefault.name(), true);
		OmiMessage n = store.getItem(item);
		if (n != null) OmmStore.copyAttribs(n, a, Collections.singleton(attribIds.seq.name()));
		link.send(a);
		if (set)
		{
			OmiMessage ev = new OmiMessage("EventCipherSuitesCnf");
			OmmStore.copyAttribs(n, ev, Collections.<String>emptySet());
			omm.sendEvent(ev);
		}
	}

	/**
	 * SendMessage seq <message .../>: needs the Messaging permission and a receiver. The handset
	 * takes the message at once: when the message asks for confirmations, it answers with the
	 * first of them (EventMessageConfirmation to the sender's address).
	 */
	private static void sendMessage(OmmStandIn omm, OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.Messaging);
		OmiMessage m = req.getSubElement();
		if (m == null || m.getAttribVal("toAddr") == null || m.getAttribVal("toAddr").isEmpty()) throw new OmmError(errorCodes.EMissing, "toAddr");
		link.send(OmmStandIn.answer(req));
		String confirm = m.getAttribVal("confirm");
		if (confirm == null || confirm.isEmpty()) return;
		OmiMessage ev = new OmiMessage("EventMessageConfirmation");
		ev.addAttrib("toAddr", m.getAttribVal("fromAddr"));
		ev.addAttrib("fromAddr", m.getAttribVal("toAddr"));
		ev.addAttrib("confirmation", confirm.split(",")[0]);
		omm.sendEvent(ev);
	}
}
