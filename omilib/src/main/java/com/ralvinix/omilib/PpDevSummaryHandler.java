/*
 * Keeps the PP device counters (records, subscribed) from GetPPDevSummary answers and
 * EventPPDevSummary events and passes copies of them to registered listeners. The constructor
 * hands the four message and event kinds to SummaryHandler, and this class supplies the reset, the
 * parsing and the notification steps.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.PPDevSummaryType;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Handling all Messages for GetPPDevSummary and EventPPDevSummary
 */
public class PpDevSummaryHandler extends SummaryHandler
{
	public interface PpDevSummaryNotificationInterface
	{
		void processPpDevSummaryNotification(PpDevSummaryClass summary);
		void processPpDevSummaryErrorNotification(OmiMessage omiMsg);
	}

	/**
	 * Counters of the PP devices, all zero until a summary message sets them.
	 */
	public static class PpDevSummaryClass
	{
		public int nRecords = 0;
		public int nSubscribed = 0;

		@Override
		public PpDevSummaryClass clone()
		{
			PpDevSummaryClass c = new PpDevSummaryClass();
			c.nRecords = nRecords;
			c.nSubscribed = nSubscribed;
			return c;
		}
	}

	// listener list
	private LinkedList<PpDevSummaryNotificationInterface> listenerList = new LinkedList<PpDevSummaryNotificationInterface>();

	private PpDevSummaryClass summary = new PpDevSummaryClass();

	public PpDevSummaryHandler(OmiManagement mgmt)
	{
		super(mgmt, OmiMessage.elemIds.GetPPDevSummary,
				OmiMessage.elemIds.GetPPDevSummaryResp,
				OmiMessage.elemIds.EventPPDevSummary,
				OmiMessage.EventType.PPDevSummary);
	}

	public void registerPpDevSummaryNotificationListener(PpDevSummaryNotificationInterface e)
	{
		listenerList.add(e);
	}

	@Override
	protected void GenerateSummaryNotification()
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP device summary notification: No listener");
		// Every listener gets the same copy, so no listener can alter the counters that the next
		// message is compared with.
		PpDevSummaryClass s = summary.clone();
		for (PpDevSummaryNotificationInterface l : listenerList)
		{
			// Null entries are skipped. Registering adds without a duplicate check, so a listener
			// registered twice is called twice.
			if (l != null) l.processPpDevSummaryNotification(s);
		}
	}

	@Override
	protected void GenerateSummaryErrorNotification(OmiMessage omiMsg)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP device summary error notification: No listener");
		for (PpDevSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processPpDevSummaryErrorNotification(omiMsg);
		}
	}

	/**
	 * Starts every counter at zero and notifies the listeners.
	 */
	@Override
	protected void initSummary()
	{
		summary = new PpDevSummaryClass();
		GenerateSummaryNotification();
	}

	/**
	 * Takes the counters present in the message; true when one of them changed.
	 */
	@Override
	protected boolean processSummary(OmiMessage omiMsg)
	{
		Integer n = omiMsg.getAttribValIntNotMandatory(PPDevSummaryType.nRecords.name());
		Integer s = omiMsg.getAttribValIntNotMandatory(PPDevSummaryType.nSubscribed.name());
		// Computed before the assignments, so the comparison uses the old counters. A missing
		// attribute leaves its counter unchanged and never counts as a change; for example, old
		// counts 5 and 2 with a message of nRecords=5 and nSubscribed=3 give true.
		boolean changed = (n != null && n != summary.nRecords) || (s != null && s != summary.nSubscribed);
		if (n != null) summary.nRecords = n;
		if (s != null) summary.nSubscribed = s;
		return changed;
	}
}
