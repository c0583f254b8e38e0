package com.ralvinix.omilib;

/**
 * Listener of PpDataHandler: id is the user's uid for user listeners and the device's ppn for
 * device listeners.
 */
public interface PpDataNotificationInterface
{
	void processDataNotification(int id, DataNotificationEnum event);

	/**
	 * A request on record id was refused; response is the OMM's answer (errCode, bad, maxLen).
	 */
	void processErrorNotification(int id, DataNotificationEnum event, OmiMessage response);

	/**
	 * A transaction of device ppn at RFP rfpId (-1: none); params carries the event's values.
	 */
	void processStatusEvent(int ppn, int rfpId, PpEventEnum event, Object[] params);
}
