/*
 * Mirrors the OMM's provisioning update triggers. On every LINK_READY it subscribes the
 * configuration event and reads the whole table. Get responses, Set responses and events then
 * overwrite the stored settings in place, attribute by attribute, and after each such message the
 * listeners get DATA_CHANGED and read a copy through getData. sendSetRequest writes a complete
 * table built from such a copy. A manual update action reaches listeners only when its response
 * carries errCode, tagged SOFTWARE_UPDATE.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.DownloadModeType;
import com.ralvinix.omilib.OmiMessage.FilesSelectionType;
import com.ralvinix.omilib.OmiMessage.ProvTriggerType;
import com.ralvinix.omilib.OmiMessage.TriggersystemUpdateActionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * What each provisioning event triggers (GetSystemProvUpdTrig, SetSystemProvUpdTrig,
 * EventSystemProvUpdTrigCnf: one trigger sub-element per ProvTriggerType), and the update
 * actions started by hand (TriggerSystemUpdate).
 */
public class SystemUpdateTriggerHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * Used by sendSetRequest; processOmiMessage reads every sub-element without checking its name.
	 */
	public static final String TRIGGER_ELEM = "trigger";

	public interface SystemUpdateTriggerDataNotificationInterface
	{
		public void processSystemUpdateTriggerDataNotification(DataNotificationEnum dne);

		/**
		 * m is the response carrying errCode; the stored settings are not changed by it.
		 */
		public void processSystemUpdateTriggerErrorNotification(DataNotificationEnum dne, OmiMessage m);
	}

	/**
	 * What one event triggers: software and configuration update, the waits and retries after an
	 * error, and the download mode of each file (indexed by FilesSelectionType ordinal).
	 */
	public static class SystemUpdateTriggerSubClass
	{
		public boolean swUpdate = false;
		public boolean cfgUpdate = false;
		public int errWaitTime = 0;
		public int retryDelay = 0;
		public int retryCount = 0;
		public DownloadModeType[] files = new DownloadModeType[FilesSelectionType.values().length];

		public SystemUpdateTriggerSubClass()
		{
			// Without this every entry is null, and sendSetRequest would throw
			// NullPointerException when it writes the file modes.
			Arrays.fill(files, DownloadModeType.values()[0]);
		}
	}

	/**
	 * The settings of every event, indexed by ProvTriggerType ordinal.
	 */
	public static class SystemUpdateTriggerClass
	{
		public SystemUpdateTriggerSubClass[] trigger = new SystemUpdateTriggerSubClass[ProvTriggerType.values().length];

		public SystemUpdateTriggerClass()
		{
			// Every slot is filled, so processOmiMessage and sendSetRequest index any
			// ProvTriggerType without a null check.
			for (int i = 0; i < trigger.length; i++) trigger[i] = new SystemUpdateTriggerSubClass();
		}
	}

	private OmiHandler omiHandler = null;
	/**
	 * Changed in place by processOmiMessage. Callers see it only through the copies getData makes,
	 * and a new link does not reset it.
	 */
	private SystemUpdateTriggerClass data = new SystemUpdateTriggerClass();

	// listener list
	private LinkedList<SystemUpdateTriggerDataNotificationInterface> listenerList = new LinkedList<SystemUpdateTriggerDataNotificationInterface>();

	public SystemUpdateTriggerHandler(OmiManagement omiManagement)
	{
		omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		elemIds.GetSystemProvUpdTrigResp.registerDataNotificationListener(this);
		elemIds.SetSystemProvUpdTrigResp.registerDataNotificationListener(this);
		elemIds.EventSystemProvUpdTrigCnf.registerDataNotificationListener(this);
		elemIds.TriggerSystemUpdateResp.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(SystemUpdateTriggerDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	/**
	 * A copy of the settings last read; the defaults until they arrived.
	 */
	public SystemUpdateTriggerClass getData()
	{
		SystemUpdateTriggerClass c = new SystemUpdateTriggerClass();
		for (int i = 0; i < c.trigger.length; i++)
		{
			SystemUpdateTriggerSubClass s = data.trigger[i], d = c.trigger[i];
			d.swUpdate = s.swUpdate;
			d.cfgUpdate = s.cfgUpdate;
			d.errWaitTime = s.errWaitTime;
			d.retryDelay = s.retryDelay;
			d.retryCount = s.retryCount;
			// A new array per trigger; the enum constants inside need no copying, so editing the
			// result never touches the stored settings.
			d.files = s.files.clone();
		}
		return c;
	}

	public void sendGetRequest()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetSystemProvUpdTrig));
	}

	/**
	 * Every ProvTriggerType is written, so a partial change starts from getData. Each slot of c
	 * and each files entry must be non-null, else NullPointerException is thrown before anything
	 * is sent.
	 */
	public void sendSetRequest(SystemUpdateTriggerClass c)
	{
		OmiMessage m = new OmiMessage(elemIds.SetSystemProvUpdTrig);
		for (ProvTriggerType t : ProvTriggerType.values())
		{
			SystemUpdateTriggerSubClass s = c.trigger[t.ordinal()];
			OmiMessage e = m.addSubElement(TRIGGER_ELEM);
			e.addAttrib(attribIds.type.name(), t.name());
			e.addAttrib("swUpdate", s.swUpdate);
			e.addAttrib("cfgUpdate", s.cfgUpdate);
			e.addAttrib("errWaitTime", s.errWaitTime);
			e.addAttrib("retryDelay", s.retryDelay);
			e.addAttrib("retryCount", s.retryCount);
			// Each file gets an attribute named after its FilesSelectionType, holding the
			// DownloadModeType name, the same form processOmiMessage reads back.
			for (FilesSelectionType f : FilesSelectionType.values()) e.addAttrib(f.name(), s.files[f.ordinal()].name());
		}
		omiHandler.sendOmiMessage(m);
	}

	public void sendTriggerSystemUpdateAction(TriggersystemUpdateActionType action)
	{
		OmiMessage m = new OmiMessage(elemIds.TriggerSystemUpdate);
		m.addAttrib("action", action.name());
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		// Chosen before the error check, so a refused manual action is reported as SOFTWARE_UPDATE
		// and a refused Get or Set as DATA_CHANGED.
		DataNotificationEnum dne = (m.id == elemIds.TriggerSystemUpdateResp) ? DataNotificationEnum.SOFTWARE_UPDATE : DataNotificationEnum.DATA_CHANGED;
		if (m.getAttribVal(attribIds.errCode.name()) != null)
		{
			for (SystemUpdateTriggerDataNotificationInterface l : listenerList) l.processSystemUpdateTriggerErrorNotification(dne, m);
			return;
		}
		// A successful action response carries no trigger data and produces no notification.
		if (m.id == elemIds.TriggerSystemUpdateResp) return;
		// attributes missing from a trigger keep their value
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext())
		{
			// The type attribute must name a ProvTriggerType. A missing or unknown one makes
			// valueOf throw, leaving earlier sub-elements applied and sending no notification.
			SystemUpdateTriggerSubClass s = data.trigger[ProvTriggerType.valueOf(e.getAttribVal(attribIds.type.name())).ordinal()];
			Boolean b;
			Integer i;
			// Example: an event whose trigger holds only retryCount 3 changes retryCount of that
			// type and keeps everything else.
			if ((b = e.getAttribValBoolNotMandatory("swUpdate")) != null) s.swUpdate = b;
			if ((b = e.getAttribValBoolNotMandatory("cfgUpdate")) != null) s.cfgUpdate = b;
			if ((i = e.getAttribValIntNotMandatory("errWaitTime")) != null) s.errWaitTime = i;
			if ((i = e.getAttribValIntNotMandatory("retryDelay")) != null) s.retryDelay = i;
			if ((i = e.getAttribValIntNotMandatory("retryCount")) != null) s.retryCount = i;
			for (FilesSelectionType f : FilesSelectionType.values())
			{
				String v = e.getAttribVal(f.name());
				// A value that is not a DownloadModeType name makes valueOf throw
				// IllegalArgumentException.
				if (v != null) s.files[f.ordinal()] = DownloadModeType.valueOf(v);
			}
		}
		// Sent once per message, even when no value actually changed.
		for (SystemUpdateTriggerDataNotificationInterface l : listenerList) l.processSystemUpdateTriggerDataNotification(dne);
	}

	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			// Repeated on every new link; until the answer arrives the stored settings keep the
			// values from the previous link.
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.SystemProvUpdTrigCnf, null, null);
			sendGetRequest();
		}
	}
}
