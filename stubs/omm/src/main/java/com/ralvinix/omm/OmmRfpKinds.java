// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.RFPQualityType;
import com.ralvinix.omilib.OmiMessage.RFPSummaryType;
import com.ralvinix.omilib.OmiMessage.RFPType;
import com.ralvinix.omilib.OmiMessage.SiteSummaryType;
import com.ralvinix.omilib.OmiMessage.SiteType;
import com.ralvinix.omilib.OmiMessage.WLANClientType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The RFP area: RFPs (rfp elements, unique MAC address, an existing site), sites (site elements;
 * a site with RFPs cannot be deleted, nRFPs is counted), their summaries, the capture list, sync
 * relations, statistics, quality and WLAN clients.
 *
 * No base station reaches the stand-in: an RFP has the state the base station would report
 * (connected, syncState …) only as seeded in records.txt, a created one stays unconnected; the
 * counters and quality values stay zero, and an RFP has the sync relations its record holds as
 * forward sub-elements (id, rssi, offset). The WLAN clients are the records of kind WLANClient
 * (seeded); a client leaves when its RFP is deleted or its WLAN switched off. The capture list
 * starts with the RFPs of capture.txt, which wait to be configured; one leaves the list when an
 * RFP with its MAC address is created.
 */
class OmmRfpKinds
{
	static final String RFP = "RFP";
	static final String SITE = "Site";
	static final String WLAN_CLIENT = "WLANClient";

	private static final String ETH = RFPType.ethAddr.name();
	private static final String ID = attribIds.id.name();
	private static final String SITE_ATTR = RFPType.site.name();
	// the state the OMM itself keeps of an RFP; no client sets it
	private static final RFPType[] OMM_STATE = { RFPType.connected, RFPType.dectRunning, RFPType.syncState, RFPType.ommRunning,
			RFPType.ommStbRunning, RFPType.licenseRfp, RFPType.encryptionState, RFPType.advancedFeaturesState, RFPType.wlanRunning,
			RFPType.wlanLinkNok, RFPType.wlanChannelUsed, RFPType.wlanPowerUsed, RFPType.wlanHighThroughputTypeUsed,
			RFPType.brandingMismatch, RFPType.versionMismatch, RFPType.standbyOmmMismatch, RFPType.swVersion, RFPType.newSwRequest,
			RFPType.supplCertMismatch };

	// counters of the RFP statistic: group and name; every RFP has three sets of them
	private static final String[][] STATISTIC = { { "connection", "connects" }, { "connection", "disconnects" },
			{ "calls", "calls" }, { "calls", "handovers" } };
	private static final int STATISTIC_SETS = 3;

	// the capture list: MAC address -> rfp element
	private final Map<String, OmiMessage> capture = new LinkedHashMap<String, OmiMessage>();
	private final OmmStandIn omm;
	private final OmmStore store;

	private OmmRfpKinds(OmmStandIn omm)
	{
		this.omm = omm;
		this.store = omm.getStore();
	}

	static void register(final OmmStandIn omm)
	{
		new OmmRfpKinds(omm).registerAll();
	}

	private void registerAll()
	{
		store.addKind(new OmmKind(SITE).summary("SiteSummary", this::countSites));
		// the RFP kind of the core gets its checks and summary
		store.getKind(RFP).check(this::checkRfp).summary("RFPSummary", OmmRfpKinds::countRfps);
		// a change of the RFPs counts the sites' RFPs again; a created RFP leaves the capture list
		for (String op : new String[] { "Create", "Set", "Delete" })
		{
			omm.addHandler(op + RFP, (link, req) -> {
				store.handle(link, req);
				if (op.equals("Create")) leaveCapture(req.getSubElement().getAttribVal(ETH));
				countRfpsPerSite();
				dropWlanClients();
			});
		}
		// the sites are read with the RFPs they have, seeded and imported ones too
		omm.addHandler("GetSite", (link, req) -> {
			countRfpsPerSite();
			store.handle(link, req);
		});
		omm.addHandler("DeleteSite", (link, req) -> {
			String id = req.getAttribVal(ID);
			for (OmiMessage r : store.getRecords(RFP))
			{
				if (id != null && id.equals(r.getAttribVal(SITE_ATTR))) throw new OmmError(errorCodes.EExist, ID, null, "site has RFPs");
			}
			store.handle(link, req);
		});
		omm.addHandler("GetRFPCaptureList", (link, req) -> {
			OmiMessage a = OmmStandIn.answer(req);
			for (OmiMessage e : capture.values()) OmmStore.copyInto(a, e, Collections.<String>emptySet());
			link.send(a);
		});
		omm.addHandler("DeleteRFPCaptureListElem", (link, req) -> {
			String addr = req.getAttribVal(ETH);
			if (addr == null || !capture.containsKey(addr)) throw new OmmError(errorCodes.ENoEnt, ETH);
			leaveCapture(addr);
			OmiMessage a = OmmStandIn.answer(req);
			a.addAttrib(ETH, addr);
			link.send(a);
		});
		omm.addHandler("DeleteRFPCaptureList", (link, req) -> {
			for (String addr : new HashSet<String>(capture.keySet())) leaveCapture(addr);
			link.send(OmmStandIn.answer(req));
		});
		omm.addHandler("GetRFPSync", this::getSync);
		omm.addHandler("GetRFPStatisticConfig", this::getStatisticConfig);
		omm.addHandler("GetRFPStatistic", this::getStatistic);
		// the counters stay zero: a reset only needs its RFP and counter (-1: all)
		omm.addHandler("ResetRFPStatistic", (link, req) -> {
			if (!"-1".equals(req.getAttribVal(ID))) store.existing(RFP, req);
			Integer c = req.getAttribValIntNotMandatory(attribIds.counter.name());
			if (c != null && (c < -1 || c >= STATISTIC.length)) throw new OmmError(errorCodes.EInval, attribIds.counter.name());
			link.send(OmmStandIn.answer(req));
		});
		omm.addHandler("GetRFPIpQuality", (link, req) -> getQuality(link, req, 9, 17));
		omm.addHandler("GetRFPMediaStreamQuality", (link, req) -> getQuality(link, req, 1, 8));
		omm.addHandler("GetRFPSyncQuality", (link, req) -> getQuality(link, req, 18, 23));
		// the quality values stay zero: a reset only needs its RFP (none: all)
		omm.addHandler("ResetRFPMediaStreamQuality", (link, req) -> {
			if (req.getAttribVal(ID) != null) store.existing(RFP, req);
			link.send(OmmStandIn.answer(req));
		});
		// the WLAN clients of the records (client elements); EventWLANClient tells of their changes
		store.addKind(new OmmKind(WLAN_CLIENT).cnfEvent("EventWLANClient"));
		omm.addHandler("GetWLANClients", (link, req) -> {
			OmiMessage a = OmmStandIn.answer(req);
			for (OmiMessage c : store.getRecords(WLAN_CLIENT)) OmmStore.copyInto(a, c, Collections.<String>emptySet());
			link.send(a);
		});
		omm.sendsEvents(elemIds.EventRFPCapture.name());
		for (OmiMessage e : OmmStandIn.readSeed("capture.txt")) capture.put(e.getAttribVal(ETH), e);
	}

	//#######################
	//# RFPs and sites
	//#######################

	// MAC addresses compare without case and without the ':' or '-' between their pairs
	private static String mac(String addr)
	{
		return (addr == null) ? null : addr.toUpperCase().replace("-", "").replace(":", "");
	}

	/**
	 * An RFP needs a MAC address no other RFP has and, when it names one, an existing site; a
	 * client cannot set the state the OMM keeps (EPerm).
	 */
	private void checkRfp(OmmStore s, OmiMessage rec, OmiMessage old) throws OmmError
	{
		for (RFPType t : OMM_STATE)
		{
			String v = rec.getAttribVal(t.name());
			if (v != null && (old == null || !v.equals(old.getAttribVal(t.name())))) throw new OmmError(errorCodes.EPerm, t.name(), null, "set by the OMM");
		}
		String addr = mac(rec.getAttribVal(ETH));
		if (addr == null || addr.isEmpty()) throw new OmmError(errorCodes.EMissing, ETH);
		for (OmiMessage r : s.getRecords(RFP))
		{
			if (addr.equals(mac(r.getAttribVal(ETH))) && !r.getAttribVal(ID).equals(rec.getAttribVal(ID))) throw new OmmError(errorCodes.EExist, ETH);
		}
		String site = rec.getAttribVal(SITE_ATTR);
		if (site != null && (!site.matches("\\d+") || s.getRecord(SITE, Integer.parseInt(site)) == null)) throw new OmmError(errorCodes.ENoEnt, SITE_ATTR);
	}

	/**
	 * Sets nRFPs of every site whose number of RFPs changed (EventSiteCnf, EventSiteSummary).
	 */
	private void countRfpsPerSite() throws OmmError
	{
		Map<String, Integer> n = new HashMap<String, Integer>();
		for (OmiMessage r : store.getRecords(RFP)) n.merge(String.valueOf(r.getAttribVal(SITE_ATTR)), 1, Integer::sum);
		for (OmiMessage site : store.getRecords(SITE).toArray(new OmiMessage[0]))
		{
			int count = n.getOrDefault(site.getAttribVal(ID), 0);
			Integer stored = site.getAttribValIntNotMandatory(SiteType.nRFPs.name());
			if (stored != null && stored == count) continue;
			OmiMessage upd = new OmiMessage(site.getElemName());
			upd.addAttrib(ID, site.getAttribVal(ID));
			upd.addAttrib(SiteType.nRFPs.name(), count);
			store.set(SITE, upd);
		}
	}

	private void countSites(Collection<OmiMessage> sites, OmiMessage s)
	{
		Set<String> withRfps = new HashSet<String>();
		for (OmiMessage r : store.getRecords(RFP)) withRfps.add(r.getAttribVal(SITE_ATTR));
		int rfp = 0;
		for (OmiMessage site : sites)
		{
			if (withRfps.contains(site.getAttribVal(ID))) rfp++;
		}
		s.addAttrib(SiteSummaryType.nRecords.name(), sites.size());
		s.addAttrib(SiteSummaryType.rfpSiteNum.name(), rfp);
		s.addAttrib(SiteSummaryType.g722SiteNum.name(), OmmKind.count(sites, SiteType.wideband.name(), "true"));
		s.addAttrib(SiteSummaryType.dectSecuritySiteNum.name(), OmmKind.count(sites, SiteType.dectSecurity.name(), "true"));
		s.addAttrib(SiteSummaryType.srtpSiteNum.name(), sites.size() - OmmKind.count(sites, SiteType.srtp.name(), OmiMessage.SrtpStateType.Disabled.name())
				- OmmKind.count(sites, SiteType.srtp.name(), null));
		s.addAttrib(SiteSummaryType.videoStreamingSiteNum.name(), OmmKind.count(sites, SiteType.videoStreaming.name(), "true"));
	}

	private static void countRfps(Collection<OmiMessage> rfps, OmiMessage s)
	{
		s.addAttrib(RFPSummaryType.nRFPs.name(), rfps.size());
		s.addAttrib(RFPSummaryType.idFirst.name(), rfps.isEmpty() ? 0 : rfps.iterator().next().getAttribValInt(ID));
		s.addAttrib(RFPSummaryType.nConnected.name(), OmmKind.count(rfps, RFPType.connected.name(), "true"));
		s.addAttrib(RFPSummaryType.DECTactivatedRFPs.name(), OmmKind.count(rfps, RFPType.dectOn.name(), "true"));
		s.addAttrib(RFPSummaryType.DECTactiveRFPs.name(), OmmKind.count(rfps, RFPType.dectRunning.name(), "true"));
		s.addAttrib(RFPSummaryType.WLANactivatedRFPs.name(), OmmKind.count(rfps, RFPType.wlanOn.name(), "true"));
		s.addAttrib(RFPSummaryType.WLANrunningRFPs.name(), OmmKind.count(rfps, RFPType.wlanRunning.name(), "true"));
		s.addAttrib(RFPSummaryType.wrongBrandedRFPs.name(), OmmKind.count(rfps, RFPType.brandingMismatch.name(), "true"));
		s.addAttrib(RFPSummaryType.wrongStandbyRFPs.name(), OmmKind.count(rfps, RFPType.standbyOmmMismatch.name(), "true"));
		s.addAttrib(RFPSummaryType.wrongVersionedRFPs.name(), OmmKind.count(rfps, RFPType.versionMismatch.name(), "true"));
		s.addAttrib(RFPSummaryType.newAvailSWRFPs.name(), OmmKind.count(rfps, RFPType.newSwRequest.name(), "true"));
		s.addAttrib(RFPSummaryType.supplicantConfigMismatch.name(), OmmKind.count(rfps, RFPType.supplCertMismatch.name(), "true"));
		s.addAttrib(RFPSummaryType.usedDECTclusters.name(), distinct(rfps, RFPType.cluster.name(), RFPType.dectOn.name()));
		s.addAttrib(RFPSummaryType.usedPagingAreas.name(), distinct(rfps, RFPType.pagingArea.name(), RFPType.dectOn.name()));
		s.addAttrib(RFPSummaryType.usedWLANprofiles.name(), distinct(rfps, RFPType.wlanProfile.name(), RFPType.wlanOn.name()));
	}

	// different values of attribute a among the records whose attribute on is true
	private static int distinct(Collection<OmiMessage> recs, String a, String on)
	{
		Set<String> values = new HashSet<String>();
		for (OmiMessage r : recs)
		{
			if ("true".equals(r.getAttribVal(on)) && r.getAttribVal(a) != null && !r.getAttribVal(a).startsWith("-")) values.add(r.getAttribVal(a));
		}
		return values.size();
	}

	/**
	 * The WLAN clients whose RFP is gone or has its WLAN off leave.
	 */
	private void dropWlanClients() throws OmmError
	{
		for (OmiMessage c : store.getRecords(WLAN_CLIENT).toArray(new OmiMessage[0]))
		{
			OmiMessage r = store.getRecord(RFP, c.getAttribValInt(WLANClientType.rfpId.name()));
			if (r == null || !"true".equals(r.getAttribVal(RFPType.wlanOn.name()))) store.delete(WLAN_CLIENT, c.getAttribValInt(ID));
		}
	}

	//#######################
	//# capture list
	//#######################

	// removes an RFP from the capture list and tells the subscribed links
	private void leaveCapture(String addr)
	{
		for (String a : new HashSet<String>(capture.keySet()))
		{
			if (!a.equals(addr) && (addr == null || !mac(a).equals(mac(addr)))) continue;
			capture.remove(a);
			OmiMessage ev = new OmiMessage(elemIds.EventRFPCapture);
			ev.addAttrib(OmmStore.DELETED, true);
			ev.addAttrib(ETH, a);
			omm.sendEvent(ev);
		}
	}

	//#######################
	//# sync, statistics, quality
	//#######################

	/**
	 * GetRFPSync id: the RFP's forward relations, and as backward relations those of the other
	 * RFPs that point at it.
	 */
	private void getSync(OmmLink link, OmiMessage req) throws OmmError
	{
		OmiMessage r = store.existing(RFP, req);
		OmiMessage a = OmmStandIn.answer(req);
		a.addAttrib(ID, r.getAttribVal(ID));
		for (OmiMessage f = r.getSubElement(); f != null; f = f.getNext())
		{
			if (f.id == elemIds.forward) OmmStore.copyInto(a, f, Collections.<String>emptySet());
		}
		for (OmiMessage o : store.getRecords(RFP))
		{
			for (OmiMessage f = o.getSubElement(); f != null; f = f.getNext())
			{
				if (f.id != elemIds.forward || !r.getAttribVal(ID).equals(f.getAttribVal(ID))) continue;
				OmiMessage b = a.addSubElement(elemIds.backward);
				OmmStore.copyAttribs(f, b, Collections.<String>emptySet());
				b.addAttrib(ID, o.getAttribVal(ID));
			}
		}
		link.send(a);
	}

	/**
	 * rfpStatHead (counters per set, sets, resolution) and an rfpStatName (element id, group,
	 * name) per counter; the GUI reads their attributes in this order.
	 */
	private void getStatisticConfig(OmmLink link, OmiMessage req)
	{
		OmiMessage a = OmmStandIn.answer(req);
		OmiMessage head = a.addSubElement(elemIds.rfpStatHead);
		head.addAttrib("numElemPerRec", STATISTIC.length);
		head.addAttrib("recordSets", STATISTIC_SETS);
		head.addAttrib("resolution", "week");
		for (int i = 0; i < STATISTIC.length; i++)
		{
			OmiMessage n = a.addSubElement(elemIds.rfpStatName);
			n.addAttrib(attribIds.elemId.name(), i);
			n.addAttrib("group", STATISTIC[i][0]);
			n.addAttrib(attribIds.name.name(), STATISTIC[i][1]);
		}
		link.send(a);
	}

	/**
	 * GetRFPStatistic id maxRecords recordSet: an rfpStatData (id, counters) for up to maxRecords
	 * RFPs from id on.
	 */
	private void getStatistic(OmmLink link, OmiMessage req) throws OmmError
	{
		Integer set = req.getAttribValIntNotMandatory(attribIds.recordSet.name());
		if (set == null || set < 0 || set >= STATISTIC_SETS) throw new OmmError(errorCodes.EInval, attribIds.recordSet.name());
		Integer from = req.getAttribValIntNotMandatory(ID);
		Integer max = req.getAttribValIntNotMandatory(attribIds.maxRecords.name());
		OmiMessage a = OmmStandIn.answer(req);
		StringBuilder zeros = new StringBuilder("0");
		for (int i = 1; i < STATISTIC.length; i++) zeros.append(",0");
		int n = 0;
		for (OmiMessage r : store.getRecords(RFP))
		{
			if ((from != null && r.getAttribValInt(ID) < from) || (max != null && n >= max)) continue;
			OmiMessage d = a.addSubElement(elemIds.rfpStatData);
			d.addAttrib(ID, r.getAttribVal(ID));
			d.addAttrib(attribIds.data.name(), zeros.toString());
			n++;
		}
		link.send(a);
	}

	/**
	 * An rfp element per RFP with the quality fields first to last (RFPQualityType order): zero,
	 * the sync state Inactive and the RFP's cluster.
	 */
	private void getQuality(OmmLink link, OmiMessage req, int first, int last)
	{
		OmiMessage a = OmmStandIn.answer(req);
		for (OmiMessage r : store.getRecords(RFP))
		{
			OmiMessage q = a.addSubElement(elemIds.rfp);
			q.addAttrib(RFPQualityType.id.name(), r.getAttribVal(ID));
			for (int i = first; i <= last; i++)
			{
				RFPQualityType t = RFPQualityType.values()[i];
				String v = "0";
				if (t == RFPQualityType.syncState) v = OmiMessage.RFPSyncStateType.Inactive.name();
				else if (t == RFPQualityType.cluster && r.getAttribVal(RFPType.cluster.name()) != null) v = r.getAttribVal(RFPType.cluster.name());
				q.addAttrib(t.name(), v);
			}
		}
		link.send(a);
	}
}
