// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * The settings items of omilib's CommonDataHandler (the System screens) beyond what the generic
 * item store serves as it is: the read-only items, requests and events named apart from their
 * item, the checks on values, Limits, and the time zones, taken from the Java runtime's zone
 * rules. The items' starting values are in settings.txt.
 *
 * Time zone details: offsets in minutes, months 1-12, day of week 1 (Monday) to 7, week of month
 * 1-4 or 5 for the last; a day of 0 means a rule by week and day of week, a standard time month
 * of 0 a zone without daylight saving time. SetTimeZoneDetails changes a zone's details until
 * ResetTimeZoneDetails.
 */
class OmmCommonData
{
	// longest system name
	static final int MAX_SYSTEM_NAME_LEN = 32;

	private final OmmStandIn omm;
	// details changed by clients, by zone id
	private final Map<String, OmiMessage> changedDetails = new HashMap<String, OmiMessage>();

	private OmmCommonData(OmmStandIn omm)
	{
		this.omm = omm;
	}

	static void register(OmmStandIn omm)
	{
		final OmmStore store = omm.getStore();
		final OmmCommonData cd = new OmmCommonData(omm);
		for (String i : new String[] { "AutoDBBackupFileName", "CloudlinkState", "DbTransferState", "HealthState", "Limits",
				"ProvisioningHealthReport", "ProvisioningStatus", "SupportedCipherSuites", "UpdateStatus",
				"UsedConfigURL", "WLANRegDomainList" })
		{
			store.readOnlyItem(i);
		}
		store.itemEvent("DECTSubscriptionMode", "EventDECTSubscriptionMode");
		store.itemEvent("MOMControlState", "EventMOMControlState");
		// GetFACList reads, SetFAC writes the feature access codes
		store.itemEvent("FACList", "EventFACCnf");
		omm.addHandler("SetFAC", (link, req) -> store.handleItem(link, req, "Set", "FACList"));
		omm.addHandler("Limits", (link, req) -> store.handleItem(link, req, "Get", "Limits"));
		store.addItemCheck("SystemName", (s, item, old) -> OmmError.checkLen(item, attribIds.name.name(), MAX_SYSTEM_NAME_LEN));
		store.addItemCheck("TimeZone", (s, item, old) -> rules(item));
		omm.addHandler("GetTimeZoneList", cd::getTimeZoneList);
		omm.addHandler("GetTimeZoneDetails", cd::getTimeZoneDetails);
		omm.addHandler("SetTimeZoneDetails", cd::setTimeZoneDetails);
		omm.addHandler("ResetTimeZoneDetails", cd::resetTimeZoneDetails);
		omm.sendsEvents("EventTimeZoneDetailsCnf");
	}

	// the rules of the zone named by attribute id; an unknown zone gets ENoEnt
	private static ZoneRules rules(OmiMessage m) throws OmmError
	{
		String id = m.getAttribVal(attribIds.id.name());
		if (id == null || !ZoneId.getAvailableZoneIds().contains(id)) throw new OmmError(errorCodes.ENoEnt, attribIds.id.name());
		return ZoneId.of(id).getRules();
	}

	/**
	 * Every zone of the runtime, in id order: list id name, the name with its standard offset.
	 */
	private void getTimeZoneList(OmmLink link, OmiMessage req)
	{
		OmiMessage a = OmmStandIn.answer(req);
		for (String id : new TreeSet<String>(ZoneId.getAvailableZoneIds()))
		{
			OmiMessage e = a.addSubElement("list");
			e.addAttrib(attribIds.id.name(), id);
			ZoneOffset std = ZoneId.of(id).getRules().getStandardOffset(Instant.now());
			e.addAttrib(attribIds.name.name(), "(UTC" + (std.getTotalSeconds() == 0 ? "" : std.getId()) + ") " + id);
		}
		link.send(a);
	}

	private void getTimeZoneDetails(OmmLink link, OmiMessage req) throws OmmError
	{
		OmiMessage a = OmmStandIn.answer(req);
		OmmStore.copyAttribs(details(req), a, Collections.<String>emptySet());
		link.send(a);
	}

	/**
	 * Changes a zone's details; the answer and EventTimeZoneDetailsCnf carry them.
	 */
	private void setTimeZoneDetails(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmiMessage d = details(req);
		OmmStore.copyAttribs(req, d, Collections.singleton(attribIds.seq.name()));
		changedDetails.put(req.getAttribVal(attribIds.id.name()), d);
		OmiMessage a = OmmStandIn.answer(req);
		OmmStore.copyAttribs(d, a, Collections.<String>emptySet());
		link.send(a);
		OmiMessage ev = new OmiMessage("EventTimeZoneDetailsCnf");
		OmmStore.copyAttribs(d, ev, Collections.<String>emptySet());
		omm.sendEvent(ev);
	}

	/**
	 * Drops every change: all zones have the runtime's details again.
	 */
	private void resetTimeZoneDetails(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		changedDetails.clear();
		link.send(OmmStandIn.answer(req));
	}

	// the changed details of the zone named by id, or those of its rules
	private OmiMessage details(OmiMessage req) throws OmmError
	{
		ZoneRules r = rules(req);
		String id = req.getAttribVal(attribIds.id.name());
		OmiMessage d = new OmiMessage("details");
		if (changedDetails.containsKey(id))
		{
			OmmStore.copyAttribs(changedDetails.get(id), d, Collections.<String>emptySet());
			return d;
		}
		int std = r.getStandardOffset(Instant.now()).getTotalSeconds() / 60;
		d.addAttrib(attribIds.id.name(), id);
		d.addAttrib(attribIds.name.name(), id);
		d.addAttrib("stdOffset", std);
		ZoneOffsetTransitionRule toStd = null;
		ZoneOffsetTransitionRule toDst = null;
		for (ZoneOffsetTransitionRule t : r.getTransitionRules())
		{
			if (t.getOffsetAfter().getTotalSeconds() / 60 == std) toStd = t;
			else toDst = t;
		}
		// without both rules: no daylight saving time, every date field 0
		addRule(d, "std", toDst == null ? null : toStd);
		addRule(d, "dst", toStd == null ? null : toDst);
		d.addAttrib("dstOffset", (toStd == null || toDst == null) ? 0 : toDst.getOffsetAfter().getTotalSeconds() / 60 - std);
		return d;
	}

	// prefix Month, Day, DoW, WoM, Hour, Min of a transition rule (all 0 for none)
	private static void addRule(OmiMessage d, String prefix, ZoneOffsetTransitionRule t)
	{
		int month = 0, day = 0, dow = 0, wom = 0, hour = 0, min = 0;
		if (t != null)
		{
			month = t.getMonth().getValue();
			// wall clock time before the change
			LocalTime at = t.createTransition(LocalDate.now().getYear()).getDateTimeBefore().toLocalTime();
			hour = at.getHour();
			min = at.getMinute();
			int ind = t.getDayOfMonthIndicator();
			if (t.getDayOfWeek() == null) day = ind;
			else
			{
				dow = t.getDayOfWeek().getValue();
				// "on or after day ind": its week; a week that can reach the month's end is the last
				int len = t.getMonth().length(LocalDate.now().isLeapYear());
				wom = (ind < 0 || ind + 6 >= len) ? 5 : (ind - 1) / 7 + 1;
			}
		}
		d.addAttrib(prefix + "Month", month);
		d.addAttrib(prefix + "Day", day);
		d.addAttrib(prefix + "DoW", dow);
		d.addAttrib(prefix + "WoM", wom);
		d.addAttrib(prefix + "Hour", hour);
		d.addAttrib(prefix + "Min", min);
	}
}
