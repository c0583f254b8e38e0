// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DbTransferStateSelectType;
import com.ralvinix.omilib.OmiMessage.DbTransferStateType;
import com.ralvinix.omilib.OmiMessage.HealthComponentType;
import com.ralvinix.omilib.OmiMessage.HealthStateReasonType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.SeverityType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The upkeep of the system as the stand-in does it: the certificate counts of the certificate
 * items, the default of the NTP servers (their values in settings.txt), the PARK from a :park file
 * (no PARK server is reachable from here), the DB export and import by URL and the system dump
 * to the URL of RemoteSystemDump, through java.net.URL (http and https with PUT to write, ftp,
 * file), the DB transfer state of the last export or import, and the health state.
 *
 * Health: every component is OK but the licence (Error while License is not active) and the DB
 * transfer after a failed export or import (Warning with its reason).
 */
class OmmMaintenance
{
	static final String DB_TRANSFER_STATE = "DbTransferState";
	// a PARK in a file: ten hexadecimal digits standing alone
	private static final Pattern PARK = Pattern.compile("(?<![0-9A-Fa-f])[0-9A-Fa-f]{10}(?![0-9A-Fa-f])");
	private static final int TIMEOUT_MS = 5000;

	private final OmmStandIn omm;
	private final OmmStore store;

	private OmmMaintenance(OmmStandIn omm)
	{
		this.omm = omm;
		this.store = omm.getStore();
	}

	static void register(OmmStandIn omm)
	{
		final OmmMaintenance m = new OmmMaintenance(omm);
		omm.maintenance = m;
		for (String i : new String[] { "OMMCertificate", "SecureSIPCertificate", "SupplicantCertificate" })
		{
			m.store.addItemCheck(i, (s, item, old) -> countCertificates(item));
		}
		m.store.addItemCheck("ConfigURL", (s, item, old) -> {
			for (OmiMessage u = item.getSubElement(); u != null; u = u.getNext()) if (u.getElemName().equals("url")) countCertificates(u);
		});
		m.store.itemEvent(DB_TRANSFER_STATE, "EventDbTransferState");
		omm.sendsEvents("EventHealthState", "EventDbTransferState");
		omm.addHandler("GetHealthState", (link, req) -> link.send(m.health(OmmStandIn.answer(req))));
		omm.addHandler("SetNTPServer", (link, req) -> {
			if (!Boolean.parseBoolean(req.getAttribVal("default"))) m.store.handleItem(link, req, "Set", "NTPServer");
			else m.store.handleItem(link, m.seedItem("NTPServer", req), "Set", "NTPServer");
		});
		omm.addHandler("PARKFromServer", (link, req) -> {
			throw new OmmError(errorCodes.EFailed, null, null, "no PARK server reachable");
		});
		omm.addHandler("ManualDBBackup", m::backup);
		omm.addHandler("ManualDBRestore", m::restore);
		omm.addHandler("ActivateRemoteSystemDump", (link, req) -> {
			link.needPermission(PermissionType.AllCnfWrite);
			OmiMessage d = m.store.getItem("RemoteSystemDump");
			put(url(OmmStore.record(d == null ? null : urlOf(d), req)), omm.systemDump());
			link.send(OmmStandIn.answer(req));
		});
	}

	// nTrustedCertificates, nLocalCertificates and nPrivateKeys of e, counted from what it stores
	private static void countCertificates(OmiMessage e)
	{
		int trusted = 0;
		int local = 0;
		for (OmiMessage c = e.getSubElement(); c != null; c = c.getNext())
		{
			if (c.getAttribVal("value") == null || c.getAttribVal("value").isEmpty()) continue;
			if (c.getElemName().equals("trustedCertificates")) trusted++;
			if (c.getElemName().equals("localCertificates")) local++;
		}
		e.addAttrib("nTrustedCertificates", trusted);
		e.addAttrib("nLocalCertificates", local);
		String key = e.getAttribVal("privateKey");
		e.addAttrib("nPrivateKeys", (key == null || key.isEmpty()) ? 0 : 1);
	}

	// a request with the item's values of settings.txt and the seq of req
	private OmiMessage seedItem(String item, OmiMessage req)
	{
		OmiMessage r = new OmiMessage(req.getElemName());
		for (OmiMessage i : OmmStandIn.readSeed("settings.txt")) if (i.getElemName().equals(item)) OmmStore.copyAttribs(i, r, Collections.<String>emptySet());
		if (req.getAttribVal(attribIds.seq.name()) != null) r.addAttrib(attribIds.seq.name(), req.getAttribVal(attribIds.seq.name()));
		return r;
	}

	//#######################
	//# health and DB transfer state
	//#######################

	/**
	 * Adds severity, reasonCode (a HealthStateReasonType ordinal) and reason of every component
	 * to h, in HealthComponentType order.
	 */
	private OmiMessage health(OmiMessage h)
	{
		OmiMessage lic = store.getItem(OmmCoreKinds.LICENSE);
		OmiMessage db = store.getItem(DB_TRANSFER_STATE);
		String dbState = (db == null) ? null : db.getAttribVal("state");
		for (HealthComponentType c : HealthComponentType.values())
		{
			SeverityType sev = SeverityType.OK;
			HealthStateReasonType reason = HealthStateReasonType.none;
			if (c == HealthComponentType.license && (lic == null || !String.valueOf(lic.getAttribVal("state")).startsWith("active")))
			{
				sev = SeverityType.Error;
				reason = HealthStateReasonType.licenseErrorMissing;
			}
			if (c == HealthComponentType.dbTransfer && dbState != null && !dbState.equals(DbTransferStateType.finished.name()) && !dbState.equals(DbTransferStateType.idle.name()))
			{
				sev = SeverityType.Warning;
				String sel = db.getAttribVal("select");
				reason = DbTransferStateSelectType.manualRestore.name().equals(sel) ? HealthStateReasonType.dbTransferWarningManualDBImportFailed
						: DbTransferStateSelectType.manualBackup.name().equals(sel) ? HealthStateReasonType.dbTransferWarningManualDBExportFailed
						: HealthStateReasonType.dbTransferWarningAutoDBExportFailed;
			}
			h.addSubElement("severity").addAttrib("value", sev.name());
			h.addSubElement("reasonCode").addAttrib("value", reason.ordinal());
			h.addSubElement("reason").addAttrib("value", reason == HealthStateReasonType.none ? "" : reason.name());
		}
		return h;
	}

	/**
	 * Keeps the result of a DB export or import (err null: finished) as DbTransferState and sends
	 * it and the health state.
	 */
	void transferred(DbTransferStateSelectType select, String url, OmmError err)
	{
		DbTransferStateType state = (err == null) ? DbTransferStateType.finished : (err.code != errorCodes.EInval) ? DbTransferStateType.unknown
				: "protocol".equals(err.bad) ? DbTransferStateType.invalid_param : DbTransferStateType.invalid_file;
		OmiMessage s = new OmiMessage(DB_TRANSFER_STATE);
		s.addAttrib("select", select.name());
		s.addAttrib("state", state.name());
		s.addAttrib("url", url);
		s.addAttrib("lastupd", OmmStandIn.now());
		store.changeItem(s);
		omm.sendEvent(health(new OmiMessage("EventHealthState")));
	}

	//#######################
	//# PARK, DB export and import
	//#######################

	/**
	 * A :park file: the PARK in it becomes the item PARK (park and initialPark); a file without
	 * one is refused.
	 */
	void park(byte[] data) throws OmmError
	{
		Matcher m = PARK.matcher(new String(data, StandardCharsets.UTF_8));
		if (!m.find()) throw new OmmError(errorCodes.EInval, attribIds.data.name(), null, "no PARK in the file");
		OmiMessage p = new OmiMessage("PARK");
		p.addAttrib("park", m.group().toUpperCase());
		p.addAttrib("initialPark", m.group().toUpperCase());
		store.changeItem(p);
	}

	/**
	 * ManualDBBackup url: writes the configuration export to the URL.
	 */
	private void backup(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmiMessage u = OmmStore.record(urlOf(req), req);
		try
		{
			put(url(u), OmmFiles.lines(store.export()));
		}
		catch (OmmError e)
		{
			transferred(DbTransferStateSelectType.manualBackup, shown(u), e);
			throw e;
		}
		link.send(OmmStandIn.answer(req));
		transferred(DbTransferStateSelectType.manualBackup, shown(u), null);
	}

	/**
	 * ManualDBRestore url: imports the configuration read from the URL and restarts.
	 */
	private void restore(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(PermissionType.AllCnfWrite);
		OmiMessage u = OmmStore.record(urlOf(req), req);
		try
		{
			store.importLines(Arrays.asList(new String(get(url(u)), StandardCharsets.UTF_8).split("\n")));
		}
		catch (OmmError e)
		{
			transferred(DbTransferStateSelectType.manualRestore, shown(u), e);
			throw e.bad == null ? new OmmError(e.code, "path", null, e.info) : e;
		}
		link.send(OmmStandIn.answer(req));
		transferred(DbTransferStateSelectType.manualRestore, shown(u), null);
		omm.restart();
	}

	private static OmiMessage urlOf(OmiMessage m)
	{
		for (OmiMessage u = m.getSubElement(); u != null; u = u.getNext()) if (u.getElemName().equals("url")) return u;
		return null;
	}

	// the URL as DbTransferState shows it: protocol, host, port and path
	private static String shown(OmiMessage u)
	{
		String port = u.getAttribVal("port");
		String path = String.valueOf(u.getAttribVal("path"));
		return String.valueOf(u.getAttribVal("protocol")).toLowerCase() + "://" + String.valueOf(u.getAttribVal("host"))
				+ ((port == null || port.equals("0")) ? "" : ":" + port) + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * The java.net.URL of a url element (protocol, host, port, username, password, path); EInval
	 * bad protocol when java.net.URL has no handler for it.
	 */
	static URL url(OmiMessage u) throws OmmError
	{
		String user = u.getAttribVal("username");
		String pw = u.getAttribVal("password");
		String auth = (user == null || user.isEmpty()) ? ""
				: URLEncoder.encode(user, StandardCharsets.UTF_8) + ((pw == null || pw.isEmpty()) ? "" : ":" + URLEncoder.encode(pw, StandardCharsets.UTF_8)) + "@";
		String s = shown(u);
		try
		{
			return new URL(s.replaceFirst("://", "://" + auth));
		}
		catch (MalformedURLException e)
		{
			throw new OmmError(errorCodes.EInval, "protocol", null, e.getMessage());
		}
	}

	// EFailed when the URL cannot be reached: bad path when it names nothing there, host otherwise
	private static OmmError unreachable(URL url, Exception e)
	{
		boolean path = e instanceof FileNotFoundException || url.getHost().isEmpty();
		return new OmmError(errorCodes.EFailed, path ? "path" : "host", null, e.getMessage());
	}

	/**
	 * Writes data to the URL (http and https: PUT).
	 */
	static void put(URL url, byte[] data) throws OmmError
	{
		try
		{
			if (url.getProtocol().equals("file"))
			{
				Files.write(new File(url.toURI()).toPath(), data);
				return;
			}
			URLConnection c = url.openConnection();
			c.setConnectTimeout(TIMEOUT_MS);
			c.setReadTimeout(TIMEOUT_MS);
			c.setDoOutput(true);
			if (c instanceof HttpURLConnection) ((HttpURLConnection) c).setRequestMethod("PUT");
			try (OutputStream out = c.getOutputStream())
			{
				out.write(data);
			}
			if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() >= 300) throw new IOException("HTTP " + ((HttpURLConnection) c).getResponseCode());
		}
		catch (IOException | URISyntaxException | IllegalArgumentException e)
		{
			throw unreachable(url, e);
		}
	}

	/**
	 * Reads what the URL holds.
	 */
	static byte[] get(URL url) throws OmmError
	{
		try
		{
			URLConnection c = url.openConnection();
			c.setConnectTimeout(TIMEOUT_MS);
			c.setReadTimeout(TIMEOUT_MS);
			try (InputStream in = c.getInputStream())
			{
				return in.readAllBytes();
			}
		}
		catch (IOException e)
		{
			throw unreachable(url, e);
		}
	}
}
