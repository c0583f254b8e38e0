/*
 * Keeps the OMM's video device counters for SummaryHandler, which passes it GetVideoDevSummaryResp
 * and EventVideoDevSummary messages and link events. processSummary overwrites the stored counters
 * with those a message carries and reports whether any moved, and SummaryHandler then notifies the
 * listeners. initSummary zeroes the counters and always notifies. Listeners receive clones, never
 * the stored object.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.VideoDevSummaryType;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Handling all Messages for GetVideoDevSummary and EventVideoDevSummary
 */
public class VideoDevSummaryHandler extends SummaryHandler
{
	public interface VideoDevSummaryNotificationInterface
	{
		void processVideoDevSummaryNotification(VideoDevSummaryClass summary);

		/**
		 * Gets the response as received, carrying errCode; the counters stay as they were.
		 */
		void processVideoDevSummaryErrorNotification(OmiMessage omiMsg);
	}

	/**
	 * Counters of the video devices: all, enabled, and those in each state.
	 */
	public static class VideoDevSummaryClass
	{
		public int nRecords = 0;
		public int enabledNum = 0;
		public int stateUnpluggedNum = 0;
		public int stateInactiveNum = 0;
		public int stateActiveNum = 0;
		public int stateFailedNum = 0;

		@Override
		public VideoDevSummaryClass clone()
		{
			VideoDevSummaryClass c = new VideoDevSummaryClass();
			c.nRecords = nRecords;
			c.enabledNum = enabledNum;
			c.stateUnpluggedNum = stateUnpluggedNum;
			c.stateInactiveNum = stateInactiveNum;
			c.stateActiveNum = stateActiveNum;
			c.stateFailedNum = stateFailedNum;
			return c;
		}
	}

	// listener list
	private LinkedList<VideoDevSummaryNotificationInterface> listenerList = new LinkedList<VideoDevSummaryNotificationInterface>();

	/**
	 * Changed field by field by processSummary and replaced by initSummary.
	 */
	private VideoDevSummaryClass summary = new VideoDevSummaryClass();

	public VideoDevSummaryHandler(OmiManagement mgmt)
	{
		// The base constructor registers for the response, the event and management events. The
		// request id and event type are used on first activation and on each new link.
		super(mgmt, OmiMessage.elemIds.GetVideoDevSummary, OmiMessage.elemIds.GetVideoDevSummaryResp,
				OmiMessage.elemIds.EventVideoDevSummary, OmiMessage.EventType.VideoDevSummary);
	}

	public void registerVideoDevSummaryNotificationListener(VideoDevSummaryNotificationInterface l)
	{
		// No duplicate check; null entries are skipped when notifying.
		listenerList.add(l);
	}

	/**
	 * Every listener gets its own copy of the counters.
	 */
	@Override
	protected void GenerateSummaryNotification()
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating video device summary notification: No listener");
		for (VideoDevSummaryNotificationInterface l : listenerList)
		{
			// A clone per listener, so one listener changing its copy affects neither the others
			// nor the stored counters.
			if (l != null) l.processVideoDevSummaryNotification(summary.clone());
		}
	}

	@Override
	protected void GenerateSummaryErrorNotification(OmiMessage omiMsg)
	{
		// SummaryHandler has already logged the errCode; nothing is logged here when no listener
		// is registered.
		for (VideoDevSummaryNotificationInterface l : listenerList)
		{
			if (l != null) l.processVideoDevSummaryErrorNotification(omiMsg);
		}
	}

	@Override
	protected void initSummary()
	{
		summary = new VideoDevSummaryClass();
		// Notifies even when the counters were already zero; this runs on each LINK_READY and when
		// the first user activates.
		GenerateSummaryNotification();
	}

	/**
	 * An attribute missing from the message leaves its counter as it is; true if a counter
	 * changed.
	 */
	@Override
	protected boolean processSummary(OmiMessage omiMsg)
	{
		// The copy is the only record of the previous values, needed for the comparison below.
		// Example: the stored stateActiveNum is 2 and stateFailedNum is 0, and an event carries
		// stateActiveNum 1 and stateFailedNum 1. Both change and the result is true, while an
		// event repeating those values gives false and no notification.
		VideoDevSummaryClass old = summary.clone();
		summary.nRecords = counter(omiMsg, VideoDevSummaryType.nRecords.name(), summary.nRecords);
		summary.enabledNum = counter(omiMsg, VideoDevSummaryType.enabledNum.name(), summary.enabledNum);
		summary.stateUnpluggedNum = counter(omiMsg, VideoDevSummaryType.stateUnpluggedNum.name(), summary.stateUnpluggedNum);
		summary.stateInactiveNum = counter(omiMsg, VideoDevSummaryType.stateInactiveNum.name(), summary.stateInactiveNum);
		summary.stateActiveNum = counter(omiMsg, VideoDevSummaryType.stateActiveNum.name(), summary.stateActiveNum);
		summary.stateFailedNum = counter(omiMsg, VideoDevSummaryType.stateFailedNum.name(), summary.stateFailedNum);
		return old.nRecords != summary.nRecords || old.enabledNum != summary.enabledNum
				|| old.stateUnpluggedNum != summary.stateUnpluggedNum || old.stateInactiveNum != summary.stateInactiveNum
				|| old.stateActiveNum != summary.stateActiveNum || old.stateFailedNum != summary.stateFailedNum;
	}

	private static int counter(OmiMessage m, String attrib, int old)
	{
		Integer v = m.getAttribValIntNotMandatory(attrib);
		return (v == null) ? old : v;
	}
}
