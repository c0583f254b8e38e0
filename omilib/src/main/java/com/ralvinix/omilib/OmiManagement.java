package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;
import javax.xml.stream.XMLStreamException;

/**
 * The link to the OMM: a TCP connection (see OmiMessage for the line format), the login with
 * Open/OpenResp, Ping to keep the link, and delivery of received messages to the listeners of
 * their element ids and of link events to the management listeners.
 *
 * Login: Open carries username, password and protocolVersion. An OpenResp without errCode gives
 * RCV_OPEN_RESP and then LINK_READY (or, after useInternalEventLinkReady, LINK_READY when the
 * user calls generateInternalEventLinkReady). An OpenResp with errCode closes the link and gives
 * LOGIN_FAILED; getOpenErrorCode and getOpenRespMessage tell why.
 *
 * With deliverOnEventThread, events and messages are delivered on the Swing event thread, in the
 * order they arrived; otherwise on the link's reader thread.
 */
public class OmiManagement
{
	// port of the OMM when the login names none
	public static final int OMM_DEFAULT_PORT = 12700;
	// protocol version this library speaks, sent in Open
	public static final String AXI_PROTOCOL_VERSION = "45";
	// Ping period; the link counts as lost after three periods without any line from the OMM
	static final int PING_INTERVAL_MS = 20000;
	private static final int CONNECT_TIMEOUT_MS = 5000;

	public enum ExceptionTypeEnum
	{
		InvalidEnumConst,		// a received value is no constant of its enum
		XmlStreamException,		// a received line is no readable XML element
		UnhandledException		// a listener failed otherwise
	}

	/**
	 * What went wrong when EXCEPTION was reported.
	 */
	public static class ExceptionInfo
	{
		public ExceptionTypeEnum type;
		public String description;

		ExceptionInfo(ExceptionTypeEnum type, String description)
		{
			this.type = type;
			this.description = description;
		}
	}

	private String ommHost;
	private int ommPort;
	private String userName;
	private String password;
	private final boolean deliverOnEventThread;
	private final boolean usePing;

	private final OmiHandler omiHandler;
	private final LinkedList<OmiManagementEventInterface> listenerList = new LinkedList<OmiManagementEventInterface>();

	// Each connection attempt gets a new number; lines and events of older links are dropped.
	private int linkGeneration = 0;
	private Socket socket = null;
	private Writer writer = null;
	private Timer pingTimer = null;
	private volatile long lastReceived = 0;

	private boolean internalEventLinkReady = false;
	private volatile boolean linkUp = false;
	private volatile OmiMessage openRespMessage = null;
	private volatile OmiMessage.errorCodes openErrorCode = null;
	private volatile OmiMessage.OmmStbStateType ommStbState = null;
	private volatile String ommStbAddr = null;
	private volatile ExceptionInfo exceptionInfo = null;

	public OmiManagement(String ommHost, String userName, String password, boolean deliverOnEventThread, boolean usePing)
	{
		this(ommHost, userName, password, deliverOnEventThread, usePing, OMM_DEFAULT_PORT);
	}

	public OmiManagement(String ommHost, String userName, String password, boolean deliverOnEventThread, boolean usePing, Integer ommPort)
	{
		this.ommHost = ommHost;
		this.ommPort = (ommPort == null) ? OMM_DEFAULT_PORT : ommPort;
		this.userName = userName;
		this.password = password;
		this.deliverOnEventThread = deliverOnEventThread;
		this.usePing = usePing;
		this.omiHandler = new OmiHandler(this);
		OmiFileTransfer.setOmiManagement(this);
	}

	public OmiHandler getOmiHandler()
	{
		return omiHandler;
	}

	//#######################
	//# listeners
	//#######################

	public void registerManagementEventListener(OmiManagementEventInterface l)
	{
		synchronized (listenerList)
		{
			listenerList.add(l);
		}
	}

	public void deregisterManagementEventListener(OmiManagementEventInterface l)
	{
		synchronized (listenerList)
		{
			listenerList.remove(l);
		}
	}

	private void generateManagementEvent(OmiManagementEventEnum event)
	{
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Management event " + event.name());
		LinkedList<OmiManagementEventInterface> copy;
		synchronized (listenerList)
		{
			copy = new LinkedList<OmiManagementEventInterface>(listenerList);
		}
		if (copy.isEmpty()) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Management event: no listener");
		for (OmiManagementEventInterface l : copy)
		{
			if (l != null) l.processManagementEvent(event);
		}
	}

	/**
	 * LINK_READY then comes only from generateInternalEventLinkReady, not after RCV_OPEN_RESP.
	 */
	public void useInternalEventLinkReady()
	{
		internalEventLinkReady = true;
	}

	/**
	 * Queues LINK_READY behind the events being delivered now; dropped when the link is down by
	 * then.
	 */
	public void generateInternalEventLinkReady()
	{
		final int gen = currentGeneration();
		deliver(new Runnable()
		{
			public void run()
			{
				if (gen == currentGeneration() && linkUp) generateManagementEvent(OmiManagementEventEnum.LINK_READY);
			}
		}, true);
	}

	//#######################
	//# link
	//#######################

	/**
	 * Connects in the background and logs in with the current parameters.
	 */
	public void startOMI()
	{
		final int gen;
		final String host;
		final int port;
		synchronized (this)
		{
			gen = ++linkGeneration;
			host = ommHost;
			port = ommPort;
		}
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				runLink(gen, host, port);
			}
		}, "OmiLink-" + gen);
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Closes the link without a LINK_CLOSED event.
	 */
	public void release()
	{
		closeLink();
	}

	/**
	 * Closes the link and connects again to the given OMM; the listeners stay registered.
	 */
	public void changeOmmParams(String ommHost, String userName, String password)
	{
		changeOmmParams(ommHost, OMM_DEFAULT_PORT, userName, password);
	}

	public void changeOmmParams(String ommHost, Integer ommPort, String userName, String password)
	{
		closeLink();
		synchronized (this)
		{
			this.ommHost = ommHost;
			this.ommPort = (ommPort == null) ? OMM_DEFAULT_PORT : ommPort;
			this.userName = userName;
			this.password = password;
		}
		startOMI();
	}

	/**
	 * true from RCV_OPEN_RESP until the link is closed.
	 */
	public boolean getOmiLinkState()
	{
		return linkUp;
	}

	private synchronized int currentGeneration()
	{
		return linkGeneration;
	}

	private void closeLink()
	{
		Socket s;
		synchronized (this)
		{
			linkGeneration++;
			s = socket;
			socket = null;
			writer = null;
			if (pingTimer != null) pingTimer.cancel();
			pingTimer = null;
		}
		linkUp = false;
		closeQuietly(s);
	}

	private static void closeQuietly(Socket s)
	{
		if (s == null) return;
		try
		{
			s.close();
		}
		catch (IOException e)
		{
			// closing anyway
		}
	}

	/**
	 * Writes one line; false when there is no link or writing failed (the link is then closed
	 * and the reader reports it).
	 */
	boolean writeLine(String line)
	{
		Writer w;
		Socket s;
		synchronized (this)
		{
			w = writer;
			s = socket;
		}
		if (w == null) return false;
		try
		{
			synchronized (w)
			{
				w.write(line);
				w.write('\n');
				w.flush();
			}
			// the login's password stays out of the trace
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Sent: " + (line.startsWith("<Open ") ? "<Open .../>" : line));
			return true;
		}
		catch (IOException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Writing to OMM failed: " + e.getMessage());
			closeQuietly(s);
			return false;
		}
	}

	/**
	 * Connection thread: connect, send Open, then read lines until the link ends.
	 */
	private void runLink(final int gen, String host, int port)
	{
		Socket s = new Socket();
		try
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Connecting to " + host + ":" + port);
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
		}
		catch (IOException | IllegalArgumentException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Connecting to " + host + ":" + port + " failed: " + e.getMessage());
			closeQuietly(s);
			postLinkEnd(gen, OmiManagementEventEnum.LINK_ESTABLISH_FAILED);
			return;
		}
		String user;
		String pw;
		synchronized (this)
		{
			if (gen != linkGeneration)
			{
				closeQuietly(s);
				return;
			}
			try
			{
				socket = s;
				writer = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
			}
			catch (IOException e)
			{
				socket = null;
				closeQuietly(s);
				postLinkEnd(gen, OmiManagementEventEnum.LINK_ESTABLISH_FAILED);
				return;
			}
			user = userName;
			pw = password;
		}
		lastReceived = System.currentTimeMillis();
		sendOpen(user, pw);

		boolean opened = false;
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null)
			{
				lastReceived = System.currentTimeMillis();
				if (line.trim().isEmpty()) continue;
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Received: " + line);
				OmiMessage m;
				try
				{
					m = OmiMessage.parse(line);
				}
				catch (XMLStreamException e)
				{
					postException(gen, ExceptionTypeEnum.XmlStreamException, e.getMessage() + ": " + line);
					continue;
				}
				if (m.id == elemIds.OpenResp) opened = true;
				postMessage(gen, m);
			}
		}
		catch (IOException e)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Link ended: " + e.getMessage());
		}
		closeQuietly(s);
		// Before any OpenResp the OMM could not be reached for a login.
		postLinkEnd(gen, opened ? OmiManagementEventEnum.LINK_CLOSED : OmiManagementEventEnum.LINK_ESTABLISH_FAILED);
	}

	private void sendOpen(String user, String pw)
	{
		OmiMessage open = new OmiMessage(elemIds.Open);
		open.addAttrib(attribIds.username.name(), user);
		open.addAttrib(attribIds.password.name(), pw);
		open.addAttrib(attribIds.protocolVersion.name(), AXI_PROTOCOL_VERSION);
		omiHandler.sendOmiMessage(open);
	}

	private void startPing(final int gen)
	{
		if (!usePing) return;
		synchronized (this)
		{
			if (gen != linkGeneration) return;
			pingTimer = new Timer("OmiPing-" + gen, true);
			pingTimer.schedule(new TimerTask()
			{
				public void run()
				{
					if (System.currentTimeMillis() - lastReceived > 3L * PING_INTERVAL_MS)
					{
						UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, OmiManagement.this, "OMM does not answer, closing link");
						Socket s;
						synchronized (OmiManagement.this)
						{
							s = (gen == linkGeneration) ? socket : null;
						}
						closeQuietly(s);
						cancel();
						return;
					}
					omiHandler.sendOmiMessage(new OmiMessage(elemIds.Ping));
				}
			}, PING_INTERVAL_MS, PING_INTERVAL_MS);
		}
	}

	//#######################
	//# delivery
	//#######################

	private void deliver(Runnable r, boolean later)
	{
		if (deliverOnEventThread && (later || !SwingUtilities.isEventDispatchThread())) SwingUtilities.invokeLater(r);
		else r.run();
	}

	private void postLinkEnd(final int gen, final OmiManagementEventEnum event)
	{
		deliver(new Runnable()
		{
			public void run()
			{
				synchronized (OmiManagement.this)
				{
					if (gen != linkGeneration) return;
					socket = null;
					writer = null;
					if (pingTimer != null) pingTimer.cancel();
					pingTimer = null;
				}
				linkUp = false;
				generateManagementEvent(event);
			}
		}, false);
	}

	private void postException(final int gen, final ExceptionTypeEnum type, final String description)
	{
		UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_XML, this, type.name() + ": " + description);
		deliver(new Runnable()
		{
			public void run()
			{
				if (gen != currentGeneration()) return;
				exceptionInfo = new ExceptionInfo(type, description);
				generateManagementEvent(OmiManagementEventEnum.EXCEPTION);
			}
		}, false);
	}

	private void postMessage(final int gen, final OmiMessage m)
	{
		deliver(new Runnable()
		{
			public void run()
			{
				if (gen != currentGeneration()) return;
				processMessage(gen, m);
			}
		}, false);
	}

	/**
	 * Runs in delivery order: the open response and standby changes are handled here, every
	 * message then goes to the listeners of its element id.
	 */
	private void processMessage(int gen, OmiMessage m)
	{
		if (m.id == elemIds.OpenResp)
		{
			processOpenResp(gen, m);
			return;
		}
		if (m.id == elemIds.EventStbStateChange)
		{
			readStandby(m);
			generateManagementEvent(OmiManagementEventEnum.STANDBY_PARAMS_CHANGED);
		}
		if (m.id == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Unknown element " + m.getElemName() + " dropped");
			return;
		}
		LinkedList<OmiMessageInterface> listeners = m.id.getListeners();
		if (listeners.isEmpty()) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, m.id.name() + ": no listener");
		for (OmiMessageInterface l : listeners)
		{
			if (l == null) continue;
			try
			{
				l.processOmiMessage(m);
			}
			catch (RuntimeException e)
			{
				reportListenerException(e, m);
			}
		}
	}

	private void reportListenerException(RuntimeException e, OmiMessage m)
	{
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Processing " + m.getXmlString() + " failed: " + sw);
		// valueOf of an enum names the constant it did not find
		boolean invalidEnum = (e instanceof IllegalArgumentException) && e.getMessage() != null && e.getMessage().startsWith("No enum constant");
		exceptionInfo = new ExceptionInfo(invalidEnum ? ExceptionTypeEnum.InvalidEnumConst : ExceptionTypeEnum.UnhandledException,
				invalidEnum ? e.getMessage() : e.toString());
		generateManagementEvent(OmiManagementEventEnum.EXCEPTION);
	}

	private void processOpenResp(int gen, OmiMessage m)
	{
		openRespMessage = m;
		readStandby(m);
		String err = m.getAttribVal(attribIds.errCode.name());
		if (err != null)
		{
			closeLink();
			try
			{
				openErrorCode = OmiMessage.errorCodes.valueOf(err);
			}
			catch (IllegalArgumentException e)
			{
				openErrorCode = null;
				exceptionInfo = new ExceptionInfo(ExceptionTypeEnum.InvalidEnumConst, "errCode " + err);
				generateManagementEvent(OmiManagementEventEnum.EXCEPTION);
			}
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Login failed: " + err);
			generateManagementEvent(OmiManagementEventEnum.LOGIN_FAILED);
			return;
		}
		openErrorCode = null;
		linkUp = true;
		startPing(gen);
		generateManagementEvent(OmiManagementEventEnum.RCV_OPEN_RESP);
		if (!internalEventLinkReady && gen == currentGeneration() && linkUp) generateManagementEvent(OmiManagementEventEnum.LINK_READY);
	}

	private void readStandby(OmiMessage m)
	{
		String state = m.getAttribVal(OpenRespAttribType.ommStbState.name());
		OmiMessage.OmmStbStateType t = OmiMessage.OmmStbStateType.Unknown;
		if (state != null)
		{
			try
			{
				t = OmiMessage.OmmStbStateType.valueOf(state);
			}
			catch (IllegalArgumentException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Unknown standby state " + state);
			}
		}
		ommStbState = t;
		ommStbAddr = m.getAttribVal(OpenRespAttribType.ommStbAddr.name());
	}

	//#######################
	//# open response readers
	//#######################

	/**
	 * The last OpenResp, also one with errCode; null before the first.
	 */
	public OmiMessage getOpenRespMessage()
	{
		return openRespMessage;
	}

	/**
	 * errCode of the last refused login, null after an accepted one or for an errCode that is no
	 * errorCodes constant (EXCEPTION comes before its LOGIN_FAILED).
	 */
	public OmiMessage.errorCodes getOpenErrorCode()
	{
		return openErrorCode;
	}

	public ExceptionInfo getExceptionInfo()
	{
		return exceptionInfo;
	}

	/**
	 * false when the attribute is missing or there is no open response yet.
	 */
	public boolean getOmmAttribBool(OpenRespAttribType type)
	{
		OmiMessage m = openRespMessage;
		return m != null && Boolean.parseBoolean(m.getAttribVal(type.name()));
	}

	public String getOmmAttribString(OpenRespAttribType type)
	{
		OmiMessage m = openRespMessage;
		return (m == null) ? null : m.getAttribVal(type.name());
	}

	public String getOmmVersion()
	{
		return getOmmAttribString(OpenRespAttribType.ommVersion);
	}

	/**
	 * The OMM's protocol version, "" when it sent none.
	 */
	public String getOmmProtocolVersion()
	{
		String v = getOmmAttribString(OpenRespAttribType.protocolVersion);
		return (v == null) ? "" : v;
	}

	public String getOmmAxiSpecVersion()
	{
		return getOmmAttribString(OpenRespAttribType.specVersion);
	}

	public boolean isAxiProtocolVersionMismatch()
	{
		return openRespMessage != null && !AXI_PROTOCOL_VERSION.equals(getOmmProtocolVersion());
	}

	/**
	 * Seconds the OMM was up when it answered the login; null when it sent none.
	 */
	public Integer getOmmUptime()
	{
		OmiMessage m = openRespMessage;
		return (m == null) ? null : m.getAttribValIntNotMandatory(OpenRespAttribType.uptime.name());
	}

	/**
	 * Unknown when the OMM sent no known state, null before the first open response.
	 */
	public OmiMessage.OmmStbStateType getOmmStbState()
	{
		return ommStbState;
	}

	public String getOmmStbAddr()
	{
		return ommStbAddr;
	}

	/**
	 * The permissions of the logged in account; null before the login. Unknown names are traced
	 * and left out.
	 */
	public OmiMessage.PermissionType[] getOmmPermissions()
	{
		String s = getOmmAttribString(OpenRespAttribType.permissions);
		if (s == null) return null;
		ArrayList<OmiMessage.PermissionType> list = new ArrayList<OmiMessage.PermissionType>();
		for (String p : s.split(","))
		{
			p = p.trim();
			if (p.isEmpty()) continue;
			try
			{
				list.add(OmiMessage.PermissionType.valueOf(p));
			}
			catch (IllegalArgumentException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Unknown permission " + p);
			}
		}
		return list.toArray(new OmiMessage.PermissionType[0]);
	}

	/**
	 * The accountState sub-elements of the open response in their order; null when there are
	 * none.
	 */
	public OmiMessage.AccountState[] getOmmAccountState()
	{
		OmiMessage m = openRespMessage;
		if (m == null) return null;
		ArrayList<OmiMessage.AccountState> list = new ArrayList<OmiMessage.AccountState>();
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext())
		{
			if (e.id != elemIds.accountState) continue;
			OmiMessage.AccountState a = new OmiMessage.AccountState();
			a.id = e.getAttribValInt(attribIds.id.name());
			a.username = e.getAttribVal(attribIds.username.name());
			String ps = e.getAttribVal(attribIds.passwordState.name());
			try
			{
				a.passwordState = (ps == null) ? null : OmiMessage.AccountPasswordStateType.valueOf(ps);
			}
			catch (IllegalArgumentException ex)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_LINK, this, "Unknown password state " + ps);
			}
			list.add(a);
		}
		return list.isEmpty() ? null : list.toArray(new OmiMessage.AccountState[0]);
	}
}
