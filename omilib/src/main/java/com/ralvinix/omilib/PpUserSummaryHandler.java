/*
 * Keeps the latest PP user counters for the base SummaryHandler, which is given the
 * GetPPUserSummary request, its answer, the EventPPUserSummary element and the PPUserSummary event
 * type. processSummary merges a message into a fresh copy of the counters and reports whether any
 * changed, and initSummary resets them all to zero. The two Generate methods pass either a copy of
 * the counters or the failing message to every registered listener.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.PPUserSummaryType;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Handling all Messages for GetPPUserSummary and EventPPUserSummary
 */
public class PpUserSummaryHandler extends SummaryHandler
{
	public interface PpUserSummaryNotificationInterface
	{
		void processPpUserSummaryNotification(PpUserSummaryClass summary);
		void processPpUserSummaryErrorNotification(OmiMessage omiMsg);
	}

	/**
	 * Counters of the PP users, all zero until a summary message sets them.
	 */
	public static class PpUserSummaryClass
	{
		public int nRecords = 0;
		public int nSipRegistration = 0;
		public int nMonitoringModeActive = 0;
		public int nMonitoringModePassive = 0;
		public int nMsgSend = 0;
		public int nLocatable = 0;
		public int nMonitoringStateWarning = 0;
		public int nMonitoringStateUnavailable = 0;
		public int nMonitoringStateEscalated = 0;

		/**
		 * Copies field by field, so a counter added to the class must also be added here, to
		 * processSummary's take calls and to its change test.
		 */
		@Override
		public PpUserSummaryClass clone()
		{
			PpUserSummaryClass c = new PpUserSummaryClass();
			c.nRecords = nRecords;
			c.nSipRegistration = nSipRegistration;
			c.nMonitoringModeActive = nMonitoringModeActive;
			c.nMonitoringModePassive = nMonitoringModePassive;
			c.nMsgSend = nMsgSend;
			c.nLocatable = nLocatable;
			c.nMonitoringStateWarning = nMonitoringStateWarning;
			c.nMonitoringStateUnavailable = nMonitoringStateUnavailable;
			c.nMonitoringStateEscalated = nMonitoringStateEscalated;
			return c;
		}
	}

	// listener list
	private LinkedList<PpUserSummaryNotificationInterface> listenerList = new LinkedList<PpUserSummaryNotificationInterface>();

	/**
	 * Never changed in place: initSummary and processSummary each assign a new object, so a clone
	 * handed out earlier keeps its values.
	 */
	private PpUserSummaryClass summary = new PpUserSummaryClass();

	public PpUserSummaryHandler(OmiManagement mgmt)
	{
		super(mgmt, OmiMessage.elemIds.GetPPUserSummary,
				OmiMessage.elemIds.GetPPUserSummaryResp,
				OmiMessage.elemIds.EventPPUserSummary,
				OmiMessage.EventType.PPUserSummary);
	}

	public void registerPpUserSummaryNotificationListener(PpUserSummaryNotificationInterface e)
	{
		listenerList.add(e);
	}

	@Override
	protected void GenerateSummaryNotification()
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP user summary notification: No listener");
		// One clone is shared by all listeners in this round but is kept apart from the live
		// summary.
		PpUserSummaryClass s = summary.clone();
		for (PpUserSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processPpUserSummaryNotification(s);
		}
	}

	@Override
	protected void GenerateSummaryErrorNotification(OmiMessage omiMsg)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP user summary error notification: No listener");
		for (PpUserSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processPpUserSummaryErrorNotification(omiMsg);
		}
	}

	/**
	 * Starts every counter at zero and notifies the listeners.
	 */
	@Override
	protected void initSummary()
	{
		// Listeners hear of the reset at once, with every counter at 0.
		summary = new PpUserSummaryClass();
		GenerateSummaryNotification();
	}

	/**
	 * Takes the counters present in the message; true when one of them changed.
	 */
	@Override
	protected boolean processSummary(OmiMessage omiMsg)
	{
		// For example, with nRecords 5 held, a message carrying only nRecords=7 sets 7 there,
		// leaves the other eight counters as they were and returns true; a message carrying only
		// nRecords=5 returns false.
		PpUserSummaryClass s = summary.clone();
		s.nRecords = take(omiMsg, PPUserSummaryType.nRecords, s.nRecords);
		s.nSipRegistration = take(omiMsg, PPUserSummaryType.nSipRegistration, s.nSipRegistration);
		s.nMonitoringModeActive = take(omiMsg, PPUserSummaryType.nMonitoringModeActive, s.nMonitoringModeActive);
		s.nMonitoringModePassive = take(omiMsg, PPUserSummaryType.nMonitoringModePassive, s.nMonitoringModePassive);
		s.nMsgSend = take(omiMsg, PPUserSummaryType.nMsgSend, s.nMsgSend);
		s.nLocatable = take(omiMsg, PPUserSummaryType.nLocatable, s.nLocatable);
		s.nMonitoringStateWarning = take(omiMsg, PPUserSummaryType.nMonitoringStateWarning, s.nMonitoringStateWarning);
		s.nMonitoringStateUnavailable = take(omiMsg, PPUserSummaryType.nMonitoringStateUnavailable, s.nMonitoringStateUnavailable);
		s.nMonitoringStateEscalated = take(omiMsg, PPUserSummaryType.nMonitoringStateEscalated, s.nMonitoringStateEscalated);
		boolean changed = s.nRecords != summary.nRecords || s.nSipRegistration != summary.nSipRegistration
				|| s.nMonitoringModeActive != summary.nMonitoringModeActive || s.nMonitoringModePassive != summary.nMonitoringModePassive
				|| s.nMsgSend != summary.nMsgSend || s.nLocatable != summary.nLocatable
				|| s.nMonitoringStateWarning != summary.nMonitoringStateWarning || s.nMonitoringStateUnavailable != summary.nMonitoringStateUnavailable
				|| s.nMonitoringStateEscalated != summary.nMonitoringStateEscalated;
		// Assigned even when nothing changed, which leaves equal values in place.
		summary = s;
		return changed;
	}

	// the counter's value in the message, or old when it is missing
	private static int take(OmiMessage m, PPUserSummaryType t, int old)
	{
		// Null when the message lacks the attribute, in which case old is kept.
		Integer v = m.getAttribValIntNotMandatory(t.name());
		return (v == null) ? old : v;
	}
}
