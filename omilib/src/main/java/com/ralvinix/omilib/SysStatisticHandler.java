package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.StatisticType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * The OMM's system statistic counters: requests for the counter configuration, a counter's
 * occurrence vector, min/max vectors and summary, and a reset. A counter is named by its elemId;
 * the answers go as they are to the registered listeners, which read them.
 */
public class SysStatisticHandler implements OmiMessageInterface
{
	private OmiHandler omiHandler = null;
	private LinkedList<OmiMessageInterface> listenerList = new LinkedList<OmiMessageInterface>();

	public SysStatisticHandler(OmiManagement omiManagement)
	{
		this.omiHandler = omiManagement.getOmiHandler();
		elemIds.GetSysStatisticConfigResp.registerDataNotificationListener(this);
		elemIds.GetSysStatisticOccurrenceResp.registerDataNotificationListener(this);
		elemIds.GetSysStatisticMinMaxResp.registerDataNotificationListener(this);
		elemIds.GetSysStatisticMinMaxSummaryResp.registerDataNotificationListener(this);
		elemIds.ResetSysStatisticResp.registerDataNotificationListener(this);
	}

	public void registerListener(OmiMessageInterface l)
	{
		listenerList.add(l);
	}

	/**
	 * Asks for every counter: GetSysStatisticConfigResp holds one sysStatName each.
	 */
	public void sendGetSysStatisticConfig()
	{
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetSysStatisticConfig));
	}

	public void sendGetSysStatisticOccurrence(int id)
	{
		send(elemIds.GetSysStatisticOccurrence, id);
	}

	/**
	 * Asks for one vector (min, max, sum or occurrence per period) of a min/max counter.
	 */
	public void sendGetSysStatisticMinMax(int id, StatisticType type)
	{
		OmiMessage m = new OmiMessage(elemIds.GetSysStatisticMinMax);
		m.addAttrib(attribIds.elemId.name(), id);
		m.addAttrib(attribIds.type.name(), type.name());
		omiHandler.sendOmiMessage(m);
	}

	public void sendGetSysStatisticMinMaxSummary(int id)
	{
		send(elemIds.GetSysStatisticMinMaxSummary, id);
	}

	/**
	 * Clears a counter, -1 all of them. seq carries the id, so that the answer tells which.
	 */
	public void sendResetSysStatistic(int id)
	{
		OmiMessage m = new OmiMessage(elemIds.ResetSysStatistic);
		m.addAttrib(attribIds.seq.name(), id);
		m.addAttrib(attribIds.elemId.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	private void send(elemIds request, int id)
	{
		OmiMessage m = new OmiMessage(request);
		m.addAttrib(attribIds.elemId.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m)
	{
		if (RecordMsg.isError(m))
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, m.getElemName() + " refused: " + m.getAttribVal(attribIds.errCode.name()));
			return;
		}
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "System statistic message: no listener");
		for (OmiMessageInterface l : listenerList)
		{
			if (l != null) l.processOmiMessage(m);
		}
	}
}
