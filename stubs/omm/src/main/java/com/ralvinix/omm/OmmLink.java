// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.util.UtilSpy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One client connection: reads one message per line and hands it to the stand-in, writes
 * answers and events as lines, and keeps the client's login and event subscriptions.
 */
public class OmmLink implements Runnable
{
	private final OmmStandIn omm;
	private final Socket socket;
	private final Writer writer;

	// the account record of the login, null before it
	OmiMessage account = null;
	// event type (name without "Event") -> the subscription element with its filters
	private final Map<String, OmiMessage> subscriptions = new HashMap<String, OmiMessage>();
	// PutFile in progress: remote name and the bytes received so far
	String putName = null;
	ByteArrayOutputStream putData = null;

	OmmLink(OmmStandIn omm, Socket socket) throws IOException
	{
		this.omm = omm;
		this.socket = socket;
		this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
	}

	public void run()
	{
		try
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = r.readLine()) != null)
			{
				if (line.trim().isEmpty()) continue;
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Received: " + line);
				OmiMessage m = OmiMessage.convertXmlString(line);
				// an unreadable line names no request to answer
				if (m == null) continue;
				omm.process(this, m);
			}
		}
		catch (IOException e)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_LINK, this, "Link ended: " + e.getMessage());
		}
		close();
		omm.removeLink(this);
	}

	/**
	 * Writes one message as one line; a link that cannot be written is closed.
	 */
	public void send(OmiMessage m)
	{
		String line = m.getXmlString();
		try
		{
			synchronized (writer)
			{
				writer.write(line);
				writer.write('\n');
				writer.flush();
			}
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Sent: " + line);
		}
		catch (IOException e)
		{
			close();
		}
	}

	void close()
	{
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
			// closed anyway
		}
	}

	/**
	 * The user name of the login, null before it.
	 */
	public String getUserName()
	{
		return account == null ? null : account.getAttribVal(attribIds.username.name());
	}

	public boolean hasPermission(PermissionType p)
	{
		return account != null && OmmCoreKinds.permissions(account).contains(p.name());
	}

	/**
	 * EPerm unless the login has the permission.
	 */
	void needPermission(PermissionType p) throws OmmError
	{
		if (!hasPermission(p)) throw new OmmError(errorCodes.EPerm, null, null, "no permission " + p);
	}

	/**
	 * Subscribe's e element: cmd On adds, Off removes the subscription to its eventType.
	 */
	synchronized void subscribe(OmiMessage e)
	{
		String type = e.getAttribVal(attribIds.eventType.name());
		if (type == null) return;
		if ("Off".equalsIgnoreCase(e.getAttribVal(attribIds.cmd.name()))) subscriptions.remove(type);
		else subscriptions.put(type, e);
	}

	/**
	 * true when this link subscribed to the event's type and the event passes the filters: each
	 * filter attribute of the subscription must be "-1" (any) or begin the value of that
	 * attribute in the event or in its first sub-element.
	 */
	synchronized boolean wants(OmiMessage event)
	{
		String name = event.getElemName();
		OmiMessage sub = subscriptions.get(name.startsWith("Event") ? name.substring(5) : name);
		if (sub == null) return false;
		for (String a = sub.getFirstAttribName(); a != null; a = sub.getNextAttribName())
		{
			if (a.equals(attribIds.cmd.name()) || a.equals(attribIds.eventType.name())) continue;
			String f = sub.getAttribVal(a);
			if (f.equals("-1")) continue;
			String v = event.getAttribVal(a);
			if (v == null && event.getSubElement() != null) v = event.getSubElement().getAttribVal(a);
			if (v == null || !v.startsWith(f)) return false;
		}
		return true;
	}
}
