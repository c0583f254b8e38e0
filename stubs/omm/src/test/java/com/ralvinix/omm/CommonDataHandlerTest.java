package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.BasicSIPClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.DbTransferStateClass;
import com.ralvinix.omilib.CommonDataHandler.HealthStateClass;
import com.ralvinix.omilib.CommonDataHandler.NTPServerCnfClass;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneDetailsClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiMessage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * CommonDataHandler against the stand-in.
 */
class CommonDataHandlerTest extends StandInTestBase
{
	// a handler on a new link of omm; its notifications of the items go to q as "dne item",
	// its error notifications as "errCode bad maxLen" and info, if any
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
						+ " " + omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name())
						+ (omiMsg.getAttribVal(OmiMessage.attribIds.info.name()) == null ? "" : " " + omiMsg.getAttribVal(OmiMessage.attribIds.info.name())));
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

	@Test
	void setKeepsWhatItLeavesOut() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.ConfigUrl);
		UrlClass u = new UrlClass();
		u.protocol = OmiMessage.ProtType.HTTP;
		u.host = "prov.example";
		u.password = "secret";
		h.setData(CommonDataItemEnum.ConfigUrl, u);
		h.commitChangesToOmm(CommonDataItemEnum.ConfigUrl);
		await(q, "DATA_CHANGED_RESP ConfigUrl");
		UrlClass certs = new UrlClass();
		certs.addCertificate(OmiMessage.PEMCertificateListType.trustedCertificates, "PEM");
		h.setData(CommonDataItemEnum.ConfigUrl, certs);
		h.commitChangesToOmm(CommonDataItemEnum.ConfigUrl);
		await(q, "DATA_CHANGED_RESP ConfigUrl");
		UrlClass r = h.getData(CommonDataItemEnum.ConfigUrl);
		assertEquals("prov.example", r.host);
		assertEquals("secret", r.password);
	}

	@Test
	void certificatesAreCountedAndDeleted() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.OmmCertificate);
		CertificateClass c = new CertificateClass();
		c.trustedCertificates.add("PEM 1");
		c.trustedCertificates.add("PEM 2");
		c.privateKey = "KEY";
		h.setData(CommonDataItemEnum.OmmCertificate, c);
		h.commitChangesToOmm(CommonDataItemEnum.OmmCertificate);
		await(q, "DATA_CHANGED_RESP OmmCertificate");
		CertificateClass r = h.getData(CommonDataItemEnum.OmmCertificate);
		assertEquals(List.of(2, 0, 1), List.of(r.nTrustedCertificates, r.nLocalCertificates, r.nPrivateKeys));
		h.deleteOmmCertificates();
		await(q, "DATA_CHANGED_RESP OmmCertificate");
		r = h.getData(CommonDataItemEnum.OmmCertificate);
		assertEquals(List.of(0, 0, 0), List.of(r.nTrustedCertificates, r.nLocalCertificates, r.nPrivateKeys));
	}

	@Test
	void ntpDefaultResetsTheServers() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.NTPServer);
		NTPServerCnfClass n = new NTPServerCnfClass();
		n.srv1 = "ntp.example";
		h.setData(CommonDataItemEnum.NTPServer, n);
		h.commitChangesToOmm(CommonDataItemEnum.NTPServer);
		await(q, "DATA_CHANGED_RESP NTPServer");
		OmiMessage d = new OmiMessage(OmiMessage.elemIds.SetNTPServer);
		d.addAttrib("default", true);
		m.getOmiHandler().sendOmiMessage(d);
		await(q, "DATA_CHANGED_RESP NTPServer");
		assertEquals("", ((NTPServerCnfClass) h.getData(CommonDataItemEnum.NTPServer)).srv1);
	}

	@Test
	void healthAndDbTransferStateAreFilled() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(true, q, CommonDataItemEnum.HealthState, CommonDataItemEnum.DbTransferState);
		await(q, "NEW_DATA DbTransferState");
		await(q, "NEW_DATA HealthState");
		HealthStateClass s = h.getData(CommonDataItemEnum.HealthState);
		assertEquals(OmiMessage.SeverityType.Error, s.severity[OmiMessage.HealthComponentType.license.ordinal()]);
		assertEquals(OmiMessage.SeverityType.OK, s.severity[OmiMessage.HealthComponentType.dbTransfer.ordinal()]);
		assertEquals(OmiMessage.DbTransferStateType.idle, ((DbTransferStateClass) h.getData(CommonDataItemEnum.DbTransferState)).state);
	}

	@Test
	void parkFileSetsThePark() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(true, q, CommonDataItemEnum.PARK);
		await(q, "NEW_DATA PARK");
		File f = new File(dir, "park.xml");
		Files.writeString(f.toPath(), "<park>1F10D3A4B0</park>");
		OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.PutFile, OmiFileTransfer.OmiFileTransferLogicalName.PARK.toString(), f.getPath(), (r, e, msg, p) -> { });
		await(q, "DATA_CHANGED_CNF PARK");
		assertEquals("1F10D3A4B0", h.getData(CommonDataItemEnum.InitialPARK));
		OmiMessage.elemIds.PARKFromServerResp.registerDataNotificationListener(a -> q.add(a.getAttribVal("errCode")));
		m.getOmiHandler().sendOmiMessage(new OmiMessage(OmiMessage.elemIds.PARKFromServer));
		assertEquals("EFailed", next(q));
	}

	@Test
	void dbExportAndImportByUrl() throws Exception
	{
		byte[][] file = new byte[1][];
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", x -> {
			if (x.getRequestMethod().equals("PUT")) file[0] = x.getRequestBody().readAllBytes();
			x.sendResponseHeaders(200, file[0].length);
			x.getResponseBody().write(file[0]);
			x.close();
		});
		http.start();
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		CommonDataHandler h = connect(false, q, CommonDataItemEnum.ManualDbBackup, CommonDataItemEnum.ManualDbRestore, CommonDataItemEnum.SystemName);
		UrlClass u = new UrlClass();
		u.protocol = OmiMessage.ProtType.HTTP;
		u.host = "127.0.0.1";
		u.port = http.getAddress().getPort();
		u.path = "omm_db.dat";
		h.sendManualDbBackup(u);
		await(q, "DATA_CHANGED_RESP ManualDbBackup");
		h.setData(CommonDataItemEnum.SystemName, "changed");
		h.commitChangesToOmm(CommonDataItemEnum.SystemName);
		await(q, "DATA_CHANGED_RESP SystemName");
		h.sendManualDbRestore(u);
		await(q, "DATA_CHANGED_RESP ManualDbRestore");
		// the stand-in restarts
		await(q, "DATA_DELETED_ALL SystemName");
		assertEquals("", omm.getStore().getItem("SystemName").getAttribVal("name"));
		http.stop(0);
		connect(false, q, CommonDataItemEnum.ManualDbBackup).sendManualDbBackup(u);
		assertEquals("EFailed host null", next(q).substring(0, 17));
	}

	@Test
	void errorWithoutBadCarriesNoInfo() throws Exception
	{
		BlockingQueue<String> q = new LinkedBlockingQueue<String>();
		connect(false, q, CommonDataItemEnum.RemoteSystemDump).sendActivateRemoteSystemDump();
		assertEquals("EMissing null null", next(q));
	}
}
