/*
 * Mirrors the cipher suite setting of each security level in the map vals. On LINK_READY it
 * subscribes to CipherSuitesCnf events and requests every level; answers and events that name a
 * securityLevel replace that level's entry and notify listeners. setVal only sends the request, so
 * vals changes when the OMM's answer or event arrives. Error answers go to the listeners with
 * their level, taken from seq for a SetCipherSuites answer.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.SecurityLevelSystemType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.EnumMap;
import java.util.LinkedList;

/**
 * The cipher suites the OMM offers at each security level (GetCipherSuites, SetCipherSuites,
 * EventCipherSuitesCnf, each with the level in securityLevel).
 */
public class CipherSuitesHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * The level passed to processErrorNotification is null when the answer gives none that can be
	 * mapped.
	 */
	public interface CipherSuitesNotificationInterface
	{
		public void processDataNotification(SecurityLevelSystemType t);

		public void processErrorNotification(SecurityLevelSystemType t, OmiMessage m);
	}

	/**
	 * The suites of one level: the OMM's default, or the OpenSSL cipher string.
	 */
	public static class CipherSuitesClass
	{
		/**
		 * The values getVal reports for a level not yet received.
		 */
		public boolean useDefault = true;
		public String cipherString = "";
	}

	private OmiHandler omiHandler = null;
	/**
	 * One entry per level once the OMM has sent it; a missing entry reads as the defaults in
	 * getVal.
	 */
	private final EnumMap<SecurityLevelSystemType, CipherSuitesClass> vals = new EnumMap<SecurityLevelSystemType, CipherSuitesClass>(SecurityLevelSystemType.class);

	// listener list
	private LinkedList<CipherSuitesNotificationInterface> listenerList = new LinkedList<CipherSuitesNotificationInterface>();

	public CipherSuitesHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		elemIds.GetCipherSuitesResp.registerDataNotificationListener(this);
		elemIds.SetCipherSuitesResp.registerDataNotificationListener(this);
		elemIds.EventCipherSuitesCnf.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(CipherSuitesNotificationInterface l)
	{
		listenerList.add(l);
	}

	/**
	 * A copy of the suites of a level; the OMM's default until its answer arrived.
	 */
	public CipherSuitesClass getVal(SecurityLevelSystemType t)
	{
		// A fresh object, so callers can edit the result without touching vals.
		CipherSuitesClass c = new CipherSuitesClass();
		CipherSuitesClass v = vals.get(t);
		if (v != null)
		{
			c.useDefault = v.useDefault;
			c.cipherString = v.cipherString;
		}
		return c;
	}

	public void setVal(SecurityLevelSystemType t, CipherSuitesClass c)
	{
		// c is not stored; getVal keeps the old value until the answer or event carries the new
		// one.
		OmiMessage m = new OmiMessage(elemIds.SetCipherSuites);
		// seq carries the level, so that an error answer can be tied to it
		m.addAttrib(attribIds.seq.name(), t.ordinal());
		m.addAttrib(attribIds.securityLevel.name(), t.name());
		m.addAttrib(attribIds.useDefault.name(), c.useDefault);
		m.addAttrib(attribIds.cipherString.name(), c.cipherString);
		omiHandler.sendOmiMessage(m);
	}

	public void sendGetRequest(SecurityLevelSystemType t)
	{
		OmiMessage m = new OmiMessage(elemIds.GetCipherSuites);
		m.addAttrib(attribIds.securityLevel.name(), t.name());
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		String level = m.getAttribVal(attribIds.securityLevel.name());
		// valueOf throws IllegalArgumentException for a level name the enum lacks.
		SecurityLevelSystemType t = (level == null) ? null : SecurityLevelSystemType.valueOf(level);
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			// only SetCipherSuites carries the level in seq; other answers carry the link's counter
			if (m.id == elemIds.SetCipherSuitesResp)
			{
				int seq = m.getAttribValInt(attribIds.seq.name());
				// The seq sent by setVal is the level's ordinal, so seq 1 maps back to
				// values()[1]; a seq outside the range gives a null level.
				t = (seq >= 0 && seq < SecurityLevelSystemType.values().length) ? SecurityLevelSystemType.values()[seq] : null;
			}
			// Listeners are called in order, without a null check.
			for (CipherSuitesNotificationInterface l : listenerList) l.processErrorNotification(t, m);
			return;
		}
		if (t == null)
		{
			// Without a level the value cannot be stored, so it is logged and dropped.
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, m.getElemName() + " without securityLevel");
			return;
		}
		CipherSuitesClass c = new CipherSuitesClass();
		c.useDefault = m.getAttribValBool(attribIds.useDefault.name());
		String s = m.getAttribVal(attribIds.cipherString.name());
		// A missing cipher string is kept as "".
		c.cipherString = (s == null) ? "" : s;
		vals.put(t, c);
		for (CipherSuitesNotificationInterface l : listenerList) l.processDataNotification(t);
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Subscribes first, then sends one GetCipherSuites per level.
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.CipherSuitesCnf, null, null);
			for (SecurityLevelSystemType t : SecurityLevelSystemType.values()) sendGetRequest(t);
		}
	}
}
