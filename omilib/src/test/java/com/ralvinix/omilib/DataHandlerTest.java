/*
 * Drives the bulk sending of a handler whose sendBulkRequest is overridden to collect records, and
 * turns each progress or timeout callback into text so a whole callback sequence is compared in
 * one assertion.
 */
package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class DataHandlerTest
{
	// records sent, and the callbacks as text
	private final ArrayList<DataRecord> sent = new ArrayList<>();
	private final ArrayList<String> calls = new ArrayList<>();

	/**
	 * Each record passed here is kept, so sent.size() counts the requests the handler issued.
	 */
	private final DataHandler handler = new DataHandler()
	{
		protected void sendBulkRequest(SendBulkActionType action, DataRecord record)
		{
			sent.add(record);
		}
	};

	private final DataHandler.DataHandlerSendBulkInterface listener = new DataHandler.DataHandlerSendBulkInterface()
	{
		public void notifyProgress(int cntDone, boolean canceled)
		{
			calls.add(cntDone + (canceled ? " canceled" : ""));
		}

		public void timeout(int cntDone)
		{
			calls.add("timeout " + cntDone);
		}
	};

	@Test
	void cancelStopsSending()
	{
		DataRecord[] recs = { new GenericDataRecord(1), new GenericDataRecord(2), new GenericDataRecord(3) };
		handler.startSendBulk(DataHandler.SendBulkActionType.Change, recs, listener);
		// One answer lets the next record go out; after the cancel, the next answer is expected to
		// report progress 1 with the canceled flag and send no third record.
		handler.bulkAnswerReceived();
		handler.cancelSendBulk();
		handler.bulkAnswerReceived();
		assertEquals(2, sent.size());
		assertEquals("[1, 1 canceled]", calls.toString());
	}

	@Test
	void emptyBulkEndsAtOnce()
	{
		// An empty array is expected to give a single progress call with 0 and no request at all.
		handler.startSendBulk(DataHandler.SendBulkActionType.Delete, new DataRecord[0], listener);
		assertEquals(0, sent.size());
		assertEquals("[0]", calls.toString());
	}
}
