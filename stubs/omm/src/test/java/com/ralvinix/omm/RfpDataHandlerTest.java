package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.WLANClientMonitoring;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * RfpDataHandler, SiteDataHandler and the RFP summary against the stand-in, with the calls of the
 * RFP and site screens.
 */
class RfpDataHandlerTest extends StandInTestBase
{
	// records.txt seeds RFPs 1 and 2: the RFPs created here are 3 and 4
	// notifications as text: "DNE id", "error DNE id errCode bad", "site DNE id", "progress n canceled"
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
	final BlockingQueue<RfpSummaryHandler.RfpSummaryClass> summaries = new LinkedBlockingQueue<RfpSummaryHandler.RfpSummaryClass>();
	SiteDataHandler sites;
	RfpSummaryHandler summary;

	// an admin link with RFP and site handlers that have read all RFPs
	RfpDataHandler handler() throws InterruptedException
	{
		return handler(link -> {
			sites = new SiteDataHandler(link);
			sites.registerDataNotificationListener(new SiteDataHandler.SiteDataNotificationInterface()
			{
				public void processSiteDataNotification(int id, DataNotificationEnum dne)
				{
					data.add("site " + dne + " " + id);
				}

				public void processSiteDataErrorNotification(int id, DataNotificationEnum dne, OmiMessage r)
				{
					data.add("site error " + dne + " " + id + " " + r.getAttribVal("errCode"));
				}
			});
			RfpDataHandler h = new RfpDataHandler(link, sites);
			h.registerDataNotificationListener(new RfpDataNotificationInterface()
			{
				public void processRfpDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processRfpErrorNotification(int id, DataNotificationEnum dne, OmiMessage r)
				{
					data.add("error " + dne + " " + id + " " + r.getAttribVal("errCode") + " " + r.getAttribVal("bad"));
				}
			});
			summary = new RfpSummaryHandler(link);
			summary.registerRfpSummaryNotificationListener(new RfpSummaryHandler.RfpSummaryNotificationInterface()
			{
				public void processRfpSummaryNotification(RfpSummaryHandler.RfpSummaryClass c)
				{
					summaries.add(c);
				}

				public void processRfpSummaryErrorNotification(OmiMessage omiMsg)
				{
				}
			});
			return h;
		}, data, "DATA_BULK_READY -1");
	}

	// an RFP as the RFP screen creates it
	static RfpDataRecord newRfp(String mac, String name)
	{
		RfpDataRecord r = new RfpDataRecord();
		r.setField(RfpDataRecord.IDX_ETH_ADDR, mac);
		r.setField(RfpDataRecord.IDX_NAME, name);
		r.setField(RfpDataRecord.IDX_DECT_ON, true);
		return r;
	}

	DataHandler.DataHandlerSendBulkInterface progress()
	{
		return new DataHandler.DataHandlerSendBulkInterface()
		{
			public void notifyProgress(int cntDone, boolean canceled)
			{
				data.add("progress " + cntDone + " " + canceled);
			}

			public void timeout(int cntDone)
			{
				data.add("timeout " + cntDone);
			}
		};
	}

	@Test
	void createdRfpsAreReadBackOnANewLink() throws Exception
	{
		RfpDataHandler h = handler();
		h.sendCreateRfp(newRfp("02:00:00:00:00:01", "hall"));
		h.sendCreateRfp(newRfp("02:00:00:00:00:02", "lab"));
		await(data, "CREATE_RFP 4");
		m.changeOmmParams("127.0.0.1", omm.getPort(), "omm", "omm");
		await(data, "DATA_DELETED_ALL -1");
		await(data, "DATA_BULK_READY -1");
		assertEquals(4, h.getDatabase().getRecordNumber());
		RfpDataRecord r = h.getRfpData(4);
		assertEquals("lab", r.getField(RfpDataRecord.IDX_NAME));
		assertEquals("02:00:00:00:00:02", r.getField(RfpDataRecord.IDX_ETH_ADDR));
		assertEquals(true, r.getField(RfpDataRecord.IDX_DECT_ON));
		assertEquals("Site 1", r.getField(RfpDataRecord.IDX_SITE_TEXT));
	}

	@Test
	void bulkChangeAndDeleteReportProgress() throws Exception
	{
		RfpDataHandler h = handler();
		h.sendCreateRfp(newRfp("02:00:00:00:00:01", "hall"));
		h.sendCreateRfp(newRfp("02:00:00:00:00:02", "lab"));
		await(data, "CREATE_RFP 4");
		RfpDataRecord changed = h.getRfpData(3).clone();
		changed.setField(RfpDataRecord.IDX_PAGING_AREA, 3);
		h.sendChangeDeleteRfps(DataHandler.SendBulkActionType.Change, new RfpDataRecord[] { changed }, progress());
		await(data, "DATA_RFP_CHANGED_RESP 3");
		await(data, "progress 1 false");
		assertEquals(3, h.getRfpData(3).getField(RfpDataRecord.IDX_PAGING_AREA));
		h.sendChangeDeleteRfps(DataHandler.SendBulkActionType.Delete, new RfpDataRecord[] { h.getRfpData(4) }, progress());
		await(data, "DATA_DELETED 4");
		await(data, "progress 1 false");
		assertNull(h.getRfpData(4));
		assertEquals(3, h.getDatabase().getRecordNumber());
	}

	@Test
	void refusedDuplicateReachesTheErrorNotification() throws Exception
	{
		RfpDataHandler h = handler();
		h.sendCreateRfp(newRfp("02:00:00:00:00:01", "hall"));
		await(data, "CREATE_RFP 3");
		int seq = h.sendCreateRfp(newRfp("02-00-00-00-00-01", "twin"));
		await(data, "error NEW_DATA " + seq + " EExist ethAddr");
		assertEquals(3, h.getDatabase().getRecordNumber());
	}

	@Test
	void summaryCountsTheRfps() throws Exception
	{
		RfpDataHandler h = handler();
		summary.activateRequest();
		h.sendCreateRfp(newRfp("02:00:00:00:00:01", "hall"));
		RfpDataRecord off = newRfp("02:00:00:00:00:02", "lab");
		off.setField(RfpDataRecord.IDX_DECT_ON, false);
		h.sendCreateRfp(off);
		RfpSummaryHandler.RfpSummaryClass c;
		do
		{
			c = next(summaries);
		}
		while (c.nRFPs != 4);
		assertEquals(3, c.nDECTActivated);
		assertEquals(1, c.idFirst);
	}

	@Test
	void siteIsCreatedChangedAndDeleted() throws Exception
	{
		handler();
		// the seeded site shows its seeded RFPs
		assertEquals(2, sites.getSiteBySiteId(1).nRFPs);
		SiteDataHandler.Site site = new SiteDataHandler.Site();
		site.name = "annex";
		sites.sendCreateSite(site);
		await(data, "site NEW_DATA 2");
		SiteDataHandler.Site changed = sites.getSiteBySiteId(2).clone();
		changed.name = "annex 2";
		// the site screen shows SRTP in the GUI's language and maps the choice back
		OmiMessage.SrtpStateType.Only.setGuiValue("Nur");
		changed.srtp = OmiMessage.SrtpStateType.guiValueToEnum("Nur");
		sites.sendSetSite(changed);
		await(data, "site DATA_SITE_CHANGED_NAME 2");
		await(data, "site DATA_CHANGED 2");
		// the OMM gets the name, the screen shows the text
		assertEquals("Only", omm.getStore().getRecord("Site", 2).getAttribVal("srtp"));
		assertEquals("Nur", sites.getSiteBySiteId(2).srtp.toString());
		OmiMessage.SrtpStateType.Only.setGuiValue("Only");
		sites.sendDeleteSite(2);
		await(data, "site DATA_DELETED 2");
		assertEquals(1, sites.getNumberOfSites());
	}

	@Test
	void syncRelationsOfASynchronisedRfp() throws Exception
	{
		RfpDataHandler h = handler();
		BlockingQueue<OmiMessage> sync = new LinkedBlockingQueue<OmiMessage>();
		h.registerSyncMsgListener(sync::add);
		assertEquals(OmiMessage.RFPSyncStateType.Synced, h.getRfpData(1).getField(RfpDataRecord.IDX_SYNC_STATE));
		h.SendGetRfpSync(1);
		OmiMessage f = next(sync).getSubElement();
		assertEquals("forward 2 62 backward 2 58", f.getElemName() + " " + f.getAttribVal("id") + " " + f.getAttribVal("rssi") + " "
				+ f.getNext().getElemName() + " " + f.getNext().getAttribVal("id") + " " + f.getNext().getAttribVal("rssi"));
	}

	@Test
	void wlanClientsAreListedAndLeaveWithTheWlan() throws Exception
	{
		RfpDataHandler h = handler();
		WLANClientMonitoring w = new WLANClientMonitoring(h, m);
		BlockingQueue<Integer> n = new LinkedBlockingQueue<Integer>();
		w.getDb().registerChangeListener(e -> n.add(w.getDb().getRecordNumber()));
		w.startMonitoring();
		while (next(n) != 2) { }
		RfpDataRecord off = h.getRfpData(1).clone();
		off.setField(RfpDataRecord.IDX_WLAN_ON, false);
		h.sendChangeDeleteRfps(DataHandler.SendBulkActionType.Change, new RfpDataRecord[] { off }, progress());
		while (next(n) != 0) { }
	}
}
