package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDataRecord;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpDevSummaryHandler;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUserByNumberHandler;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilib.PpUserSummaryHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * PpDataHandler and the PP summary handlers against the stand-in, with the calls of the PP
 * screens.
 */
class PpDataHandlerTest extends StandInTestBase
{
	// notifications as text: "user|dev DNE id", "user error DNE id errCode bad"
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();

	PpDataNotificationInterface listener(final String kind)
	{
		return new PpDataNotificationInterface()
		{
			public void processDataNotification(int id, DataNotificationEnum dne)
			{
				data.add(kind + " " + dne + " " + id);
			}

			public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage r)
			{
				data.add(kind + " error " + dne + " " + id + " " + r.getAttribVal("errCode") + " " + r.getAttribVal("bad"));
			}

			public void processStatusEvent(int ppn, int rfpId, PpEventEnum event, Object[] params)
			{
			}
		};
	}

	// an admin link with a PP handler that has read all users and devices
	PpDataHandler handler() throws InterruptedException
	{
		return handler(link -> {
			PpDataHandler h = new PpDataHandler(link);
			h.registerUserDataNotificationListener(listener("user"));
			h.registerDevDataNotificationListener(listener("dev"));
			return h;
		}, data, "user DATA_BULK_READY -1");
	}

	// a PP as the PP screen creates it: user and device bound Fixed
	static PpDataRecord newPp(String num, String ipei)
	{
		PpUserDataRecord u = new PpUserDataRecord();
		u.setField(PpUserDataRecord.IDX_NAME, "Alice");
		u.setField(PpUserDataRecord.IDX_NUM, num);
		PpDevDataRecord d = new PpDevDataRecord();
		d.setField(PpDevDataRecord.IDX_IPEI, ipei);
		return new PpDataRecord(u, d);
	}

	@Test
	void createdPpIsReadBackAsUserAndDevice() throws Exception
	{
		PpDataHandler h = handler();
		h.sendCreatePp(newPp("100", "00077 1234567 8"));
		await(data, "dev NEW_DATA 1");
		h.sendSetPPUserDevRelation(1, PPRelTypeType.Dynamic);
		await(data, "dev DATA_CHANGED 1");
		PpDataRecord pp = h.getDatabase().getRecordByIdx(0);
		assertEquals("100", pp.getField(PpUserDataRecord.IDX_NUM));
		assertEquals("00077 1234567 8", pp.getField(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_IPEI)));
		assertEquals(1, pp.getField(PpUserDataRecord.IDX_PPN));
		assertEquals(1, pp.getField(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_UID)));
		assertEquals(PPRelTypeType.Dynamic, pp.getField(PpDataRecord.devDataIdx(PpDevDataRecord.IDX_REL_TYPE)));
	}

	@Test
	void deletingADynamicUserFreesItsDevice() throws Exception
	{
		PpDataHandler h = handler();
		h.sendCreatePp(newPp("100", "00077 1234567 8"));
		await(data, "dev NEW_DATA 1");
		h.sendSetPPUserDevRelation(1, PPRelTypeType.Dynamic);
		await(data, "dev DATA_CHANGED 1");
		final BlockingQueue<Integer> progress = new LinkedBlockingQueue<Integer>();
		h.sendChangeDeletePPs(DataHandler.SendBulkActionType.Delete, new DataRecord[] { h.getPpUserData(1) }, new DataHandler.DataHandlerSendBulkInterface()
		{
			public void notifyProgress(int cntDone, boolean canceled)
			{
				progress.add(cntDone);
			}

			public void timeout(int cntDone)
			{
			}
		});
		assertEquals(1, next(progress));
		await(data, "user DATA_DELETED 1");
		// the change event of the freed device follows the answer
		await(data, "dev DATA_CHANGED 1");
		assertEquals(0, h.getDatabase().getRecordNumber());
		assertEquals(PPRelTypeType.Unbound, h.getPpDevData(1).getField(PpDevDataRecord.IDX_REL_TYPE));
		assertNull(h.getPpDevData(1).getField(PpDevDataRecord.IDX_UID));
	}

	@Test
	void numberInUseIsRefused() throws Exception
	{
		PpDataHandler h = handler();
		h.sendCreatePp(newPp("100", ""));
		await(data, "user NEW_DATA 1");
		h.sendCreatePpUser(newPp("100", "").ppUser);
		await(data, "user error NEW_DATA -1 EExist num");
		assertEquals(1, h.getUserDatabase().getRecordNumber());
	}

	@Test
	void userIsFoundByNumber() throws Exception
	{
		PpDataHandler h = handler();
		h.sendCreatePp(newPp("100", ""));
		await(data, "user NEW_DATA 1");
		final BlockingQueue<String> found = new LinkedBlockingQueue<String>();
		PpUserByNumberHandler byNumber = new PpUserByNumberHandler(m);
		byNumber.registerDataNotificationListener(new PpUserByNumberHandler.PpUserByNumberNotificationInterface()
		{
			public void processPpUserByNumberNotification(PpUserDataRecord r)
			{
				found.add(r.getField(PpUserDataRecord.IDX_NUM) + " " + r.getField(PpUserDataRecord.IDX_UID));
			}

			public void processPpUserByNumberErrorNotification(String number, OmiMessage r)
			{
				found.add(number + " " + r.getAttribVal("errCode"));
			}
		});
		byNumber.sendGetPPUserByNumber("100");
		assertEquals("100 1", next(found));
		byNumber.sendGetPPUserByNumber("999");
		assertEquals("999 ENoEnt", next(found));
	}

	@Test
	void summariesCountUsersAndSubscribedDevices() throws Exception
	{
		PpDataHandler h = handler();
		final BlockingQueue<String> sums = new LinkedBlockingQueue<String>();
		PpUserSummaryHandler us = new PpUserSummaryHandler(m);
		us.registerPpUserSummaryNotificationListener(new PpUserSummaryHandler.PpUserSummaryNotificationInterface()
		{
			public void processPpUserSummaryNotification(PpUserSummaryHandler.PpUserSummaryClass s)
			{
				sums.add("users " + s.nRecords);
			}

			public void processPpUserSummaryErrorNotification(OmiMessage omiMsg)
			{
			}
		});
		PpDevSummaryHandler ds = new PpDevSummaryHandler(m);
		ds.registerPpDevSummaryNotificationListener(new PpDevSummaryHandler.PpDevSummaryNotificationInterface()
		{
			public void processPpDevSummaryNotification(PpDevSummaryHandler.PpDevSummaryClass s)
			{
				sums.add("devices " + s.nRecords + " subscribed " + s.nSubscribed);
			}

			public void processPpDevSummaryErrorNotification(OmiMessage omiMsg)
			{
			}
		});
		us.activateRequest();
		ds.activateRequest();
		// a wildcard subscription lets the new devices subscribe
		OmiMessage mode = new OmiMessage("SetDECTSubscriptionMode");
		mode.addAttrib("mode", OmiMessage.DECTSubscriptionModeType.Wildcard.name());
		m.getOmiHandler().sendOmiMessage(mode);
		h.sendCreatePp(newPp("100", "00077 1234567 8"));
		h.sendCreatePpDev(new PpDevDataRecord());
		await(data, "dev NEW_DATA 2");
		await(sums, "users 1");
		await(sums, "devices 2 subscribed 2");
	}
}
