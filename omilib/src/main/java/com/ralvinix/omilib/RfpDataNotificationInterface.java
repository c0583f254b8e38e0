package com.ralvinix.omilib;

/**
 * Callbacks of the RfpDataHandler: a record arrived, changed or went (rfpId; for CREATE_RFP the
 * new RFP's id), or a request failed (the answer with errCode, bad, maxLen; for a refused create
 * the first argument is the request's seq).
 */
public interface RfpDataNotificationInterface
{
	void processRfpDataNotification(int rfpId, DataNotificationEnum notification);

	void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage omiMsg);
}
