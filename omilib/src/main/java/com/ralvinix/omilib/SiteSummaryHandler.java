/*
 * Keeps the OMM's site counters for SummaryHandler, which passes it GetSiteSummaryResp and
 * EventSiteSummary messages and link events. processSummary merges the counters a message carries
 * into a new object, and that object replaces the stored one. SummaryHandler notifies the
 * listeners only when processSummary reports a change, while initSummary zeroes the counters and
 * always notifies. Listeners and getSummary receive clones, so nothing outside can change the
 * stored counters.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.SiteSummaryType;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Handling all Messages for GetSiteSummary and EventSiteSummary
 */
public class SiteSummaryHandler extends SummaryHandler
{
	public interface SiteSummaryNotificationInterface
	{
		void processSiteSummaryNotification(SiteSummaryClass summary);
		/**
		 * Gets the GetSiteSummaryResp as received, carrying errCode; the stored counters are left
		 * unchanged.
		 */
		void processSiteSummaryErrorNotification(OmiMessage omiMsg);
	}

	/**
	 * Counters of the sites (all, with RFPs, with each feature), all zero until a summary message
	 * sets them.
	 */
	public static class SiteSummaryClass
	{
		public int nRecords = 0;
		public int rfpSiteNum = 0;
		public int g722SiteNum = 0;
		public int dectSecuritySiteNum = 0;
		public int srtpSiteNum = 0;
		public int videoStreamingSiteNum = 0;

		@Override
		public SiteSummaryClass clone()
		{
			SiteSummaryClass c = new SiteSummaryClass();
			c.nRecords = nRecords;
			c.rfpSiteNum = rfpSiteNum;
			c.g722SiteNum = g722SiteNum;
			c.dectSecuritySiteNum = dectSecuritySiteNum;
			c.srtpSiteNum = srtpSiteNum;
			c.videoStreamingSiteNum = videoStreamingSiteNum;
			return c;
		}
	}

	// listener list
	private LinkedList<SiteSummaryNotificationInterface> listenerList = new LinkedList<SiteSummaryNotificationInterface>();

	/**
	 * Replaced as a whole by processSummary and initSummary, never changed in place; only clones
	 * leave this class.
	 */
	private SiteSummaryClass summary = new SiteSummaryClass();

	public SiteSummaryHandler(OmiManagement mgmt)
	{
		// The base constructor registers this handler for the response, the event and management
		// events. The request id and event type are used when the first user activates or a link
		// comes up.
		super(mgmt, OmiMessage.elemIds.GetSiteSummary,
				OmiMessage.elemIds.GetSiteSummaryResp,
				OmiMessage.elemIds.EventSiteSummary,
				OmiMessage.EventType.SiteSummary);
	}

	public void registerSiteSummaryNotificationListener(SiteSummaryNotificationInterface e)
	{
		// No duplicate check: a listener added twice is notified twice; null entries are skipped
		// when notifying.
		listenerList.add(e);
	}

	/**
	 * A copy, all zero before any summary arrived.
	 */
	public SiteSummaryClass getSummary()
	{
		return summary.clone();
	}

	@Override
	protected void GenerateSummaryNotification()
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating site summary notification: No listener");
		// One copy is shared by all listeners, so a listener that changes it changes what later
		// listeners see, though never the stored summary.
		SiteSummaryClass s = summary.clone();
		for (SiteSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processSiteSummaryNotification(s);
		}
	}

	@Override
	protected void GenerateSummaryErrorNotification(OmiMessage omiMsg)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating site summary error notification: No listener");
		for (SiteSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processSiteSummaryErrorNotification(omiMsg);
		}
	}

	@Override
	protected void initSummary()
	{
		summary = new SiteSummaryClass();
		// Notifies even when the counters were already zero; this runs on each LINK_READY and when
		// the first user activates.
		GenerateSummaryNotification();
	}

	/**
	 * Takes the counters present in the message; true when one of them changed.
	 */
	@Override
	protected boolean processSummary(OmiMessage omiMsg)
	{
		// Built on a copy so the old values stay available for the comparison. Example: the stored
		// rfpSiteNum is 3 and a message carries only rfpSiteNum 5. s keeps every other counter,
		// rfpSiteNum becomes 5 and the result is true. The same message again gives false, so no
		// notification follows.
		SiteSummaryClass s = summary.clone();
		s.nRecords = take(omiMsg, SiteSummaryType.nRecords, s.nRecords);
		s.rfpSiteNum = take(omiMsg, SiteSummaryType.rfpSiteNum, s.rfpSiteNum);
		s.g722SiteNum = take(omiMsg, SiteSummaryType.g722SiteNum, s.g722SiteNum);
		s.dectSecuritySiteNum = take(omiMsg, SiteSummaryType.dectSecuritySiteNum, s.dectSecuritySiteNum);
		s.srtpSiteNum = take(omiMsg, SiteSummaryType.srtpSiteNum, s.srtpSiteNum);
		s.videoStreamingSiteNum = take(omiMsg, SiteSummaryType.videoStreamingSiteNum, s.videoStreamingSiteNum);
		boolean changed = s.nRecords != summary.nRecords || s.rfpSiteNum != summary.rfpSiteNum || s.g722SiteNum != summary.g722SiteNum
				|| s.dectSecuritySiteNum != summary.dectSecuritySiteNum || s.srtpSiteNum != summary.srtpSiteNum
				|| s.videoStreamingSiteNum != summary.videoStreamingSiteNum;
		summary = s;
		return changed;
	}

	// the counter's value in the message, or old when it is missing
	private static int take(OmiMessage m, SiteSummaryType t, int old)
	{
		Integer v = m.getAttribValIntNotMandatory(t.name());
		return (v == null) ? old : v;
	}
}
