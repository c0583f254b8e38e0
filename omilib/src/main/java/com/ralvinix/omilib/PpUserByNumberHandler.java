/*
 * Looks up one PP user by number: sendGetPPUserByNumber tags each GetPPUserByNumber with a fresh
 * seq and files the number under it, and processOmiMessage, registered for GetPPUserByNumberResp,
 * takes that number back by the answer's seq. The answer then goes either to every listener's
 * error callback or, read into a new PpUserDataRecord, to every listener's record callback.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Looks a PP user up by its number: GetPPUserByNumber num; the answer holds the user or an
 * error (ENoEnt when no user has the number).
 */
public class PpUserByNumberHandler implements OmiMessageInterface
{
	public interface PpUserByNumberNotificationInterface
	{
		void processPpUserByNumberNotification(PpUserDataRecord record);

		void processPpUserByNumberErrorNotification(String number, OmiMessage omiMessage);
	}

	private final OmiHandler omiHandler;
	/**
	 * Pre-incremented before use, so the first seq sent is 1; it is read and changed only while
	 * holding the pending lock.
	 */
	private int seqCounter = 0;
	// seq of a request sent -> the number asked for
	private final HashMap<Integer, String> pending = new HashMap<Integer, String>();

	// listener list
	private LinkedList<PpUserByNumberNotificationInterface> listenerList = new LinkedList<PpUserByNumberNotificationInterface>();

	public PpUserByNumberHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		elemIds.GetPPUserByNumberResp.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(PpUserByNumberNotificationInterface l)
	{
		listenerList.add(l);
	}

	public void sendGetPPUserByNumber(String number)
	{
		OmiMessage m = new OmiMessage(elemIds.GetPPUserByNumber);
		synchronized (pending)
		{
			m.addAttrib(attribIds.seq.name(), ++seqCounter);
			pending.put(seqCounter, number);
		}
		m.addAttrib(PPUserType.num.name(), number);
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		String number;
		synchronized (pending)
		{
			// Removing the entry means a seq is matched once; number is null when no entry has the
			// answer's seq.
			number = pending.remove(m.getAttribValInt(attribIds.seq.name()));
		}
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating PP user by number notification: No listener");
		OmiMessage e = m.getSubElement();
		// An errCode and a missing user element both count as failure; listeners get the number
		// asked for together with the whole answer message.
		if (m.getAttribVal(attribIds.errCode.name()) != null || e == null)
		{
			for (PpUserByNumberNotificationInterface l : listenerList)
			{
				if (l != null) l.processPpUserByNumberErrorNotification(number, m);
			}
			return;
		}
		PpUserDataRecord r = new PpUserDataRecord();
		PpDataHandler.readUser(r, e);
		for (PpUserByNumberNotificationInterface l : listenerList)
		{
			if (l != null) l.processPpUserByNumberNotification(r);
		}
	}
}
