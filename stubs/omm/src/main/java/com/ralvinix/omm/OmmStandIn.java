// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BuiltInAccountType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.VersionTypeEnum;
import com.ralvinix.util.UtilSpy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain stand-in for the OMM that lets OMP and the locating server run: it listens on
 * 127.0.0.1, speaks omilib's line protocol (see OmiMessage), checks logins against its accounts,
 * keeps records and settings in memory (OmmStore), files in a folder (OmmFiles), and pushes
 * events to the links that subscribed to them. It reports no licence installed and accepts no
 * licence file.
 *
 * Start: java -jar omm-standin.jar [-v] [port] [filesDir]; -v traces every message.
 * Seeds, read at every start and factory reset: accounts.txt (one account record per line) and
 * settings.txt (one settings item per line, named after the item) beside this class, and
 * records.txt (records of the feature kinds, one per line in the form of the configuration export).
 *
 * A later area adds its kinds, checks and request handlers in its own class, called from
 * registerAreas().
 */
public class OmmStandIn
{
	/**
	 * Serves one request; throws the error to answer.
	 */
	public interface RequestHandler
	{
		void handle(OmmLink link, OmiMessage req) throws OmmError;
	}

	/**
	 * Told of every request served (with its refusal or null, and the time it took) and of
	 * every event sent.
	 */
	public interface Observer
	{
		void served(OmmLink link, OmiMessage req, OmmError err, long nanos);

		void eventSent(OmiMessage event);
	}

	// longest user name and password Open accepts
	static final int MAX_USERNAME_LEN = 32;
	static final int MAX_PASSWORD_LEN = 64;

	private final ServerSocket server;
	private final OmmStore store = new OmmStore(this);
	private final OmmFiles files;
	// set by OmmMaintenance.register
	OmmMaintenance maintenance;
	private final Map<String, RequestHandler> handlers = new HashMap<String, RequestHandler>();
	// events the areas send apart from those of their kinds and items
	private final Set<String> otherEvents = new HashSet<String>();
	private final List<OmmLink> links = new CopyOnWriteArrayList<OmmLink>();
	private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
	private final long startTime = System.currentTimeMillis();
	// events of the request being served, sent after its answer
	private List<OmiMessage> pendingEvents = null;
	// set by restart(): the links are closed after the request
	private boolean restartPending = false;
	private Thread acceptThread;

	private OmmStandIn(int port, File filesDir) throws IOException
	{
		files = new OmmFiles(this, filesDir);
		addHandler(elemIds.Open.name(), this::open);
		addHandler(elemIds.Ping.name(), (link, req) -> link.send(answer(req)));
		addHandler(elemIds.GetVersions.name(), this::getVersions);
		addHandler(elemIds.Subscribe.name(), this::subscribe);
		addHandler(elemIds.GetFile.name(), files::getFile);
		addHandler(elemIds.PutFile.name(), files::putFile);
		addHandler(elemIds.SystemRestart.name(), this::systemRestart);
		registerAreas();
		seed();
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	// the areas that add kinds, checks and handlers
	private void registerAreas()
	{
		OmmCoreKinds.register(this);
		OmmPpKinds.register(this);
		OmmFeatureKinds.register(this);
		OmmCommonData.register(this);
		OmmRfpKinds.register(this);
		OmmDeviceFeatures.register(this);
		OmmActivityLog.register(this);
		OmmMaintenance.register(this);
	}

	/**
	 * Starts a stand-in on 127.0.0.1; port 0 takes a free port (see getPort).
	 */
	public static OmmStandIn start(int port, File filesDir) throws IOException
	{
		final OmmStandIn omm = new OmmStandIn(port, filesDir);
		omm.acceptThread = new Thread(omm::accept, "OmmStandIn-accept");
		omm.acceptThread.setDaemon(true);
		omm.acceptThread.start();
		return omm;
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public OmmStore getStore()
	{
		return store;
	}

	/**
	 * Stops listening and closes every link.
	 */
	public void stop()
	{
		try
		{
			server.close();
		}
		catch (IOException e)
		{
			// closed anyway
		}
		for (OmmLink l : links) l.close();
	}

	/**
	 * Serves a request name with a handler of its own instead of the generic store.
	 */
	public void addHandler(String elemName, RequestHandler h)
	{
		handlers.put(elemName, h);
	}

	/**
	 * Names events an area sends apart from those of its kinds and items (GetVersions lists them).
	 */
	public void sendsEvents(String... names)
	{
		for (String n : names) otherEvents.add(n);
	}

	public void addObserver(Observer o)
	{
		observers.add(o);
	}

	private void accept()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket s = server.accept();
				OmmLink l = new OmmLink(this, s);
				links.add(l);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Link from " + s.getRemoteSocketAddress());
				Thread t = new Thread(l, "OmmLink-" + s.getPort());
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				if (!server.isClosed()) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Accept failed: " + e.getMessage());
			}
		}
	}

	void removeLink(OmmLink l)
	{
		links.remove(l);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Link of " + l.getUserName() + " closed");
	}

	//#######################
	//# requests
	//#######################

	/**
	 * The answer XResp to a request, with its seq.
	 */
	public static OmiMessage answer(OmiMessage req)
	{
		OmiMessage a = new OmiMessage(req.getElemName() + "Resp");
		String seq = req.getAttribVal(attribIds.seq.name());
		if (seq != null) a.addAttrib(attribIds.seq.name(), seq);
		return a;
	}

	/**
	 * Serves one request of a link; requests are served one at a time.
	 */
	synchronized void process(OmmLink link, OmiMessage req)
	{
		String name = req.getElemName();
		pendingEvents = new ArrayList<OmiMessage>();
		long start = System.nanoTime();
		OmmError err = null;
		try
		{
			if (link.account == null && !name.equals(elemIds.Open.name())) throw new OmmError(errorCodes.EPerm, null, null, "not logged in");
			RequestHandler h = handlers.get(name);
			if (h != null) h.handle(link, req);
			else if (!store.handle(link, req)) throw new OmmError(errorCodes.EInval, null, null, name + " is not served by the OMM stand-in");
		}
		catch (OmmError e)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, name + " refused: " + e.getMessage());
			OmiMessage a = answer(req);
			e.addTo(a);
			link.send(a);
			err = e;
		}
		for (Observer o : observers) o.served(link, req, err, System.nanoTime() - start);
		List<OmiMessage> events = pendingEvents;
		pendingEvents = null;
		for (OmiMessage ev : events) sendEvent(ev);
		if (!restartPending) return;
		restartPending = false;
		for (OmmLink l : links) l.close();
	}

	/**
	 * Restarts as an OMM does: every link is closed once the request being served is answered.
	 */
	void restart()
	{
		restartPending = true;
	}

	/**
	 * Sends an event to every logged in link that subscribed to it; during a request, after its
	 * answer.
	 */
	public synchronized void sendEvent(OmiMessage event)
	{
		if (pendingEvents != null)
		{
			pendingEvents.add(event);
			return;
		}
		for (OmmLink l : links)
		{
			if (l.account != null && l.wants(event)) l.send(event);
		}
		for (Observer o : observers) o.eventSent(event);
	}

	/**
	 * Open username password protocolVersion: OpenResp with the system's attributes and the
	 * account's permissions, or with errCode (EVersion, ETooLong, EAuth).
	 */
	private void open(OmmLink link, OmiMessage req)
	{
		OmiMessage a = answer(req);
		a.addAttrib(OpenRespAttribType.protocolVersion.name(), OmiManagement.AXI_PROTOCOL_VERSION);
		try
		{
			String pv = req.getAttribVal(attribIds.protocolVersion.name());
			if (pv == null || !pv.matches("\\d+")) throw new OmmError(errorCodes.EVersion, attribIds.protocolVersion.name());
			OmmError.checkLen(req, attribIds.username.name(), MAX_USERNAME_LEN);
			OmmError.checkLen(req, attribIds.password.name(), MAX_PASSWORD_LEN);
			String user = req.getAttribVal(attribIds.username.name());
			String pw = req.getAttribVal(attribIds.password.name());
			OmiMessage acc = null;
			for (OmiMessage r : store.getRecords(OmmCoreKinds.ACCOUNT))
			{
				if (user != null && user.equals(r.getAttribVal(attribIds.username.name())) && pw != null && pw.equals(r.getAttribVal(attribIds.password.name()))) acc = r;
			}
			// an inactive account cannot log in
			if (acc == null || "false".equals(acc.getAttribVal("active"))) throw new OmmError(errorCodes.EAuth, null);
			link.account = acc;
		}
		catch (OmmError e)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Login refused: " + e.getMessage());
			e.addTo(a);
			link.send(a);
			return;
		}
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Login of " + link.getUserName());
		OmiMessage info = store.getItem(OmmCoreKinds.SYSTEM_INFO);
		if (info != null) OmmStore.copyAttribs(info, a, Collections.<String>emptySet());
		a.addAttrib(OpenRespAttribType.uptime.name(), (int) ((System.currentTimeMillis() - startTime) / 1000));
		a.addAttrib(OpenRespAttribType.ommStbState.name(), OmiMessage.OmmStbStateType.None.name());
		a.addAttrib(OpenRespAttribType.permissions.name(), String.join(",", OmmCoreKinds.permissions(link.account)));
		// EULA confirmed once the EULAConfirm item holds a true value
		OmiMessage eula = store.getItem("EULAConfirm");
		boolean confirmed = false;
		if (eula != null)
		{
			for (String n = eula.getFirstAttribName(); n != null; n = eula.getNextAttribName()) confirmed |= Boolean.parseBoolean(eula.getAttribVal(n));
		}
		a.addAttrib(OpenRespAttribType.EULAConfirm.name(), confirmed);
		OmiMessage gdpr = store.getItem("GDPRCompliance");
		a.addAttrib(OpenRespAttribType.GDPREnabled.name(), gdpr != null && Boolean.parseBoolean(gdpr.getAttribVal(attribIds.enable.name())));
		if (gdpr != null && gdpr.getAttribVal(attribIds.text.name()) != null) a.addAttrib(OpenRespAttribType.GDPRComplianceText.name(), gdpr.getAttribVal(attribIds.text.name()));
		addAccountStates(a);
		link.send(a);
	}

	/**
	 * While a built-in account still has a password that is not changed, OpenResp lists the
	 * built-in accounts (accountState with id, username, passwordState) in id order.
	 */
	private void addAccountStates(OmiMessage a)
	{
		List<OmiMessage> builtIn = new ArrayList<OmiMessage>();
		boolean ask = false;
		for (BuiltInAccountType t : BuiltInAccountType.values())
		{
			OmiMessage r = store.getRecord(OmmCoreKinds.ACCOUNT, t.ordinal());
			if (r == null) return;
			builtIn.add(r);
			ask |= !OmiMessage.AccountPasswordStateType.changed.name().equals(r.getAttribVal(attribIds.passwordState.name()));
		}
		if (!ask) return;
		for (OmiMessage r : builtIn)
		{
			OmiMessage s = a.addSubElement(elemIds.accountState);
			s.addAttrib(attribIds.id.name(), r.getAttribVal(attribIds.id.name()));
			s.addAttrib(attribIds.username.name(), r.getAttribVal(attribIds.username.name()));
			s.addAttrib(attribIds.passwordState.name(), r.getAttribVal(attribIds.passwordState.name()));
		}
	}

	/**
	 * GetVersionsResp: omilib's version of every message of VersionTypeEnum the stand-in serves
	 * (its request handlers, the requests and events of its kinds and settings items, the other
	 * events of its areas); the others it does not list.
	 */
	private void getVersions(OmmLink link, OmiMessage req)
	{
		Set<String> served = new HashSet<String>(handlers.keySet());
		served.addAll(store.servedMessages());
		served.addAll(otherEvents);
		OmiMessage a = answer(req);
		for (VersionTypeEnum v : VersionTypeEnum.values())
		{
			if (!served.contains(v.name())) continue;
			OmiMessage e = a.addSubElement(elemIds.version);
			e.addAttrib(attribIds.name.name(), v.name());
			e.addAttrib(attribIds.version.name(), v.getVersionOmilib().toString());
		}
		link.send(a);
	}

	/**
	 * Subscribe with e sub-elements (cmd On/Off, eventType, filters).
	 */
	private void subscribe(OmmLink link, OmiMessage req)
	{
		for (OmiMessage e = req.getSubElement(); e != null; e = e.getNext()) link.subscribe(e);
		link.send(answer(req));
	}

	/**
	 * SystemRestart: answers, resets the data to the seeds when resetDB or resetToFactoryDefaults
	 * is true, and closes every link as a restarting OMM does.
	 */
	private void systemRestart(OmmLink link, OmiMessage req) throws OmmError
	{
		link.needPermission(OmiMessage.PermissionType.AllCnfWrite);
		link.send(answer(req));
		if (Boolean.parseBoolean(req.getAttribVal(attribIds.resetDB.name())) || Boolean.parseBoolean(req.getAttribVal(attribIds.resetToFactoryDefaults.name())))
		{
			seed();
		}
		restart();
	}

	/**
	 * The current time as the messages carry it.
	 */
	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * The contents of :sysdump: a short state report and the store's export.
	 */
	byte[] systemDump()
	{
		List<String> lines = new ArrayList<String>();
		lines.add("# OMM stand-in system dump");
		lines.add("# uptime " + (System.currentTimeMillis() - startTime) / 1000 + " s, links " + links.size());
		lines.addAll(store.export());
		return OmmFiles.lines(lines);
	}

	//#######################
	//# seeds
	//#######################

	/**
	 * Empties the store and reads accounts.txt, settings.txt and records.txt into it.
	 */
	private void seed()
	{
		store.clear();
		for (OmiMessage r : readSeed("accounts.txt")) store.seedRecord(OmmCoreKinds.ACCOUNT, r);
		for (OmiMessage i : readSeed("settings.txt")) store.putItem(i);
		for (OmiMessage r : readSeed("records.txt")) store.seedRecord(r.getAttribVal("kind"), r.getSubElement());
	}

	// the elements of a seed file, one per line; blank lines and lines starting with # are skipped
	static List<OmiMessage> readSeed(String resource)
	{
		List<OmiMessage> out = new ArrayList<OmiMessage>();
		try (InputStream in = OmmStandIn.class.getResourceAsStream(resource))
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = r.readLine()) != null)
			{
				if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
				OmiMessage m = OmiMessage.convertXmlString(line);
				if (m == null) throw new IllegalStateException(resource + ": not an element: " + line);
				out.add(m);
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException(resource + " not readable", e);
		}
		return out;
	}

	//#######################
	//# main
	//#######################

	public static void main(String[] args) throws Exception
	{
		int port = OmiManagement.OMM_DEFAULT_PORT;
		File dir = new File(System.getProperty("java.io.tmpdir"), "omm-standin-files");
		boolean verbose = false;
		List<String> rest = new ArrayList<String>();
		for (String a : args)
		{
			if (a.equals("-v")) verbose = true;
			else rest.add(a);
		}
		if (rest.size() > 0) port = Integer.parseInt(rest.get(0));
		if (rest.size() > 1) dir = new File(rest.get(1));
		// trace on the console
		UtilSpy.SpyOutputInterface console = new UtilSpy.SpyOutputInterface()
		{
			public void spyInfo(String message)
			{
				System.out.println(message);
			}

			public void spyError(String message)
			{
				System.out.println(message);
			}
		};
		UtilSpy.setOutputInterfaces(null, console);
		UtilSpy.spySetOutputConfiguration(false, true);
		UtilSpy.activateAxiMessages(verbose);
		OmmStandIn omm = start(port, dir);
		System.out.println("OMM stand-in listening on 127.0.0.1:" + omm.getPort() + ", files in " + dir.getAbsolutePath());
		omm.acceptThread.join();
	}
}
