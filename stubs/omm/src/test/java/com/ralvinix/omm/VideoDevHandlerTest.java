package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.omilib.VideoDevHandler.VideoDevRec;
import com.ralvinix.omilib.VideoDevSummaryHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * VideoDevHandler and VideoDevSummaryHandler against the stand-in, with the calls of the video
 * device screens and the status screen.
 */
class VideoDevHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
	final BlockingQueue<OmiMessage> errors = new LinkedBlockingQueue<OmiMessage>();

	// the bulk send's progress, in the same queue
	final DataHandler.DataHandlerSendBulkInterface progress = new DataHandler.DataHandlerSendBulkInterface()
	{
		public void notifyProgress(int done, boolean canceled)
		{
			data.add("progress " + done);
		}

		public void timeout(int done)
		{
			data.add("timeout " + done);
		}
	};

	VideoDevHandler handler() throws InterruptedException
	{
		VideoDevHandler h = handler(link -> {
			VideoDevHandler v = new VideoDevHandler(link);
			v.registerDataNotificationListener(new VideoDevHandler.VideoDevNotificationInterface()
			{
				public void processVideoDevDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processVideoDevErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
					errors.add(msg);
				}
			});
			return v;
		}, data, "DATA_DELETED_ALL -1");
		h.start();
		await(data, "DATA_BULK_READY -1");
		return h;
	}

	// creates a device as the detail panel fills it and waits for its change event
	static void create(VideoDevHandler h, BlockingQueue<String> data, String name, boolean enable, int id) throws InterruptedException
	{
		VideoDevRec r = new VideoDevRec();
		r.setField(6, name);
		r.setField(4, enable);
		r.setField(13, OmiMessage.VideoDevResolutionType.SVGA);
		r.setField(14, OmiMessage.VideoDevFrameRateType.FR_10);
		h.sendCreateVideoDev(r);
		await(data, "NEW_DATA " + id);
		await(data, "DATA_CHANGED_CNF " + id);
	}

	@Test
	void devicesCreatedChangedAndDeletedInBulk() throws Exception
	{
		VideoDevHandler h = handler();
		create(h, data, "door", true, 1);
		create(h, data, "hall", false, 2);
		assertEquals(OmiMessage.VideoDevStateType.unplugged, h.getDb().getRecordById(1).getField(5));
		VideoDevRec c = h.getDb().getRecordById(2).clone();
		c.setField(9, "main building");
		h.sendChangeDeleteDevs(DataHandler.SendBulkActionType.Change, new VideoDevRec[] { c }, progress);
		await(data, "DATA_CHANGED_RESP 2");
		await(data, "progress 1");
		assertEquals("main building", h.getDb().getRecordById(2).getField(9));
		assertEquals("hall", h.getDb().getRecordById(2).getField(6));
		h.sendChangeDeleteDevs(DataHandler.SendBulkActionType.Delete, new VideoDevRec[] { h.getDb().getRecordById(1), h.getDb().getRecordById(2) }, progress);
		await(data, "DATA_DELETED 2");
		await(data, "progress 2");
		assertNull(h.getDb().getRecordByIdx(0));
		m.release();
	}

	@Test
	void nameTooLongIsRefusedAndTheBulkGoesOn() throws Exception
	{
		VideoDevHandler h = handler();
		create(h, data, "door", true, 1);
		create(h, data, "hall", true, 2);
		VideoDevRec a = h.getDb().getRecordById(1).clone();
		a.setField(6, "a name much longer than thirty-two characters");
		VideoDevRec b = h.getDb().getRecordById(2).clone();
		b.setField(6, "gate");
		h.sendChangeDeleteDevs(DataHandler.SendBulkActionType.Change, new VideoDevRec[] { a, b }, progress);
		await(data, "error DATA_CHANGED 1");
		OmiMessage e = next(errors);
		assertEquals("ETooLong", e.getAttribVal("errCode"));
		assertEquals("name", e.getAttribVal("bad"));
		await(data, "DATA_CHANGED_RESP 2");
		await(data, "progress 2");
		assertEquals("door", h.getDb().getRecordById(1).getField(6));
		m.release();
	}

	@Test
	void summaryCountsTheDevices() throws Exception
	{
		VideoDevHandler h = handler();
		final BlockingQueue<VideoDevSummaryHandler.VideoDevSummaryClass> sums = new LinkedBlockingQueue<VideoDevSummaryHandler.VideoDevSummaryClass>();
		VideoDevSummaryHandler s = new VideoDevSummaryHandler(m);
		s.registerVideoDevSummaryNotificationListener(new VideoDevSummaryHandler.VideoDevSummaryNotificationInterface()
		{
			public void processVideoDevSummaryNotification(VideoDevSummaryHandler.VideoDevSummaryClass summary)
			{
				sums.add(summary);
			}

			public void processVideoDevSummaryErrorNotification(OmiMessage omiMsg)
			{
			}
		});
		s.activateRequest();
		create(h, data, "door", true, 1);
		create(h, data, "hall", false, 2);
		VideoDevSummaryHandler.VideoDevSummaryClass sum;
		while ((sum = next(sums)).nRecords < 2)
		{
			// an earlier count
		}
		assertEquals(1, sum.enabledNum);
		assertEquals(2, sum.stateUnpluggedNum);
		assertEquals(0, sum.stateActiveNum);
		m.release();
	}
}
