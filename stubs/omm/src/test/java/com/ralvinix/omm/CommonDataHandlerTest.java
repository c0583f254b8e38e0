package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneDetailsClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * CommonDataHandler against the stand-in.
 */
class CommonDataHandlerTest extends StandInTestBase
{
	// a handler on a new link of omm; its notifications of the items go to q as "dne item",
	// its error notifications as "errCode bad maxLen"
	CommonDataHandler connect(boolean requestOnLinkReady, BlockingQueue<String> q, CommonDataItemEnum... items) throws Exception
	{
		CommonDataHandler.CommonDataNotificationInterface l = new CommonDataHandler.CommonDataNotificationInterface()
		{
			public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum item)
			{
				q.add(dne + " " + item);
			}

			public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum item, OmiMessage omiMsg)
			{
				q.add(omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()) + " " + omiMsg.getAttribVal(OmiMessage.attribIds.bad.name())
						+ " " + omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name()));
			}
		};
		return handler(link -> {
			CommonDataHandler h = new CommonDataHandler(link, requestOnLinkReady);
			for (CommonDataItemEnum i : items) h.registerDataNotificationListener(i, l);
			return h;
		}, q, null);
	}

	@Test
	void systemNameIsStoredAndReadBack() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.SystemName);
		h.setData(CommonDataItemEnum.SystemName, "Hall 3");
		h.commitChangesToOmm(CommonDataItemEnum.SystemName);
		await(q, "DATA_CHANGED_RESP SystemName");
		h.sendGetReq(CommonDataItemEnum.SystemName);
		await(q, "NEW_DATA SystemName");
		assertEquals("Hall 3", h.getData(CommonDataItemEnum.SystemName));
	}

	@Test
	void changeEventBringsBasicSipToOtherClients() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler other = connect(true, q, CommonDataItemEnum.BasicSIP);
		await(q, "NEW_DATA BasicSIP");
		CommonDataHandler h = connect(false, new LinkedBlockingQueue<String>());
		BasicSIPClass b = new BasicSIPClass();
		b.proxyServer = "sip.example";
		b.proxyPort = 5070;
		b.regPeriod = 3600;
		b.gruu = true;
		h.setData(CommonDataItemEnum.BasicSIP, b);
		h.commitChangesToOmm(CommonDataItemEnum.BasicSIP);
		await(q, "DATA_CHANGED_CNF BasicSIP");
		BasicSIPClass r = other.getData(CommonDataItemEnum.BasicSIP);
		assertEquals("sip.example", r.proxyServer);
		assertEquals(5070, r.proxyPort);
		assertEquals(3600, r.regPeriod);
		assertEquals(Boolean.TRUE, r.gruu);
	}

	@Test
	void tooLongSystemNameReachesTheErrorNotification() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.SystemName);
		h.setData(CommonDataItemEnum.SystemName, "x".repeat(OmmCommonData.MAX_SYSTEM_NAME_LEN + 1));
		h.commitChangesToOmm(CommonDataItemEnum.SystemName);
		assertEquals("ETooLong name " + OmmCommonData.MAX_SYSTEM_NAME_LEN, next(q));
	}

	@Test
	void listArrivesBeforeTheValueChosenFromIt() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		connect(true, q, CommonDataItemEnum.WLANRegDomain, CommonDataItemEnum.WLANRegDomainList);
		assertEquals("NEW_DATA WLANRegDomainList", next(q));
		assertEquals("NEW_DATA WLANRegDomain", next(q));
	}

	@Test
	void getDataThrowsUntilTheItemArrived() throws Exception
	{
		CommonDataHandler h = connect(false, new LinkedBlockingQueue<String>());
		assertThrows(CommonDataHandler.DataNotAvaillableException.class, () -> h.getData(CommonDataItemEnum.SystemName));
	}

	@Test
	void timeZoneDetailsAreRequestedChangedAndReset() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.TimeZoneDetails);
		h.requestTimeZoneDetails("Europe/Berlin");
		await(q, "NEW_DATA TimeZoneDetails");
		TimeZoneDetailsClass d = h.getData(CommonDataItemEnum.TimeZoneDetails);
		assertEquals(60, d.stdOffset);
		d.stdOffset = 30;
		h.setData(CommonDataItemEnum.TimeZoneDetails, d);
		h.commitChangesToOmm(CommonDataItemEnum.TimeZoneDetails);
		await(q, "DATA_CHANGED_RESP TimeZoneDetails");
		assertEquals(30, ((TimeZoneDetailsClass) h.getData(CommonDataItemEnum.TimeZoneDetails)).stdOffset);
		h.resetTimeZoneDetails();
		h.requestTimeZoneDetails("Europe/Berlin");
		await(q, "NEW_DATA TimeZoneDetails");
		assertEquals(60, ((TimeZoneDetailsClass) h.getData(CommonDataItemEnum.TimeZoneDetails)).stdOffset);
	}
}
