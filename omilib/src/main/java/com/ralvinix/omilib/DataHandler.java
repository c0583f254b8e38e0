package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Bulk sending shared by the handlers of RFPs, PPs and video devices: one request per record,
 * each sent when the answer to the previous one arrived, with progress, cancel and timeout
 * reported to the caller.
 */
public abstract class DataHandler
{
	/** What a bulk send does with its records. */
	public enum SendBulkActionType
	{
		Create, Change, Delete
	}

	/**
	 * Callbacks of a bulk send. notifyProgress gets the number of answered requests after every
	 * answer (all done when it reaches the number of records), and with canceled set once after
	 * a cancel; timeout ends a bulk send whose answer did not come.
	 */
	public interface DataHandlerSendBulkInterface
	{
		void notifyProgress(int cntDone, boolean canceled);

		void timeout(int cntDone);
	}

	/** Time in ms to wait for the answer to one request of a bulk send. */
	public static final int SEND_BULK_TIMEOUT_MS = 30000;

	private SendBulkActionType bulkAction = null;
	private DataRecord[] bulkRecords = null;
	private DataHandlerSendBulkInterface bulkListener = null;
	// records sent so far, answers received so far
	private int bulkSent = 0;
	private int bulkDone = 0;

	private Timer bulkTimer = new Timer(SEND_BULK_TIMEOUT_MS, new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			bulkTimeout();
		}
	});

	protected DataHandler()
	{
		bulkTimer.setRepeats(false);
	}

	/**
	 * Sends the request of one record of a bulk send.
	 */
	protected abstract void sendBulkRequest(SendBulkActionType action, DataRecord record);

	/**
	 * Starts a bulk send of records; a bulk send still running is dropped without notification.
	 */
	protected synchronized void startSendBulk(SendBulkActionType action, DataRecord[] records, DataHandlerSendBulkInterface listener)
	{
		bulkAction = action;
		bulkRecords = records;
		bulkListener = listener;
		bulkSent = 0;
		bulkDone = 0;
		if (records.length == 0)
		{
			endBulk();
			if (listener != null) listener.notifyProgress(0, false);
			return;
		}
		sendNext();
	}

	/**
	 * The subclass calls this for every answer (success or error) to a request of the running
	 * bulk send: the listener gets the progress and the next record is sent.
	 */
	protected synchronized void bulkAnswerReceived()
	{
		if (bulkRecords == null) return;
		bulkTimer.stop();
		bulkDone++;
		DataHandlerSendBulkInterface l = bulkListener;
		if (bulkDone >= bulkRecords.length) endBulk();
		else sendNext();
		if (l != null) l.notifyProgress(bulkDone, false);
	}

	/**
	 * Stops the running bulk send: no further request is sent, answers still arriving are not
	 * counted, and the listener gets notifyProgress with canceled set.
	 */
	protected synchronized void cancelSendBulk()
	{
		if (bulkRecords == null) return;
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Bulk " + bulkAction + " canceled after " + bulkDone + " of " + bulkRecords.length);
		DataHandlerSendBulkInterface l = bulkListener;
		int done = bulkDone;
		endBulk();
		if (l != null) l.notifyProgress(done, true);
	}

	private synchronized void bulkTimeout()
	{
		if (bulkRecords == null) return;
		UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Bulk " + bulkAction + " timeout after " + bulkDone + " of " + bulkRecords.length);
		DataHandlerSendBulkInterface l = bulkListener;
		int done = bulkDone;
		endBulk();
		if (l != null) l.timeout(done);
	}

	private void sendNext()
	{
		DataRecord rec = bulkRecords[bulkSent++];
		bulkTimer.restart();
		sendBulkRequest(bulkAction, rec);
	}

	private void endBulk()
	{
		bulkTimer.stop();
		bulkRecords = null;
		bulkListener = null;
	}
}
