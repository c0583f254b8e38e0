package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

/**
 * Keeps a summary of the OMM (counters of RFPs, users, ...) up to date: while at least one user
 * has called activateRequest, the summary event is subscribed and the summary requested on every
 * new link. A subclass holds the counters and notifies its own listeners.
 */
public abstract class SummaryHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	protected OmiManagement omiManagement = null;
	protected OmiHandler omiHandler = null;

	private OmiMessage.elemIds requestId;
	private OmiMessage.elemIds responseId;
	private OmiMessage.elemIds eventId;
	private OmiMessage.EventType eventType;

	// number of activateRequest calls not yet matched by deactivateRequest
	private int activeCount = 0;

	public SummaryHandler(OmiManagement mgmt, OmiMessage.elemIds requestId, OmiMessage.elemIds responseId,
			OmiMessage.elemIds eventId, OmiMessage.EventType eventType)
	{
		this.omiManagement = mgmt;
		this.omiHandler = mgmt.getOmiHandler();
		this.requestId = requestId;
		this.responseId = responseId;
		this.eventId = eventId;
		this.eventType = eventType;
		mgmt.registerManagementEventListener(this);
		responseId.registerDataNotificationListener(this);
		eventId.registerDataNotificationListener(this);
	}

	/**
	 * Sets every counter to zero and notifies the listeners.
	 */
	protected abstract void initSummary();

	/**
	 * Takes the counters of a summary message; true if any of them changed.
	 */
	protected abstract boolean processSummary(OmiMessage omiMsg);

	protected abstract void GenerateSummaryNotification();

	protected abstract void GenerateSummaryErrorNotification(OmiMessage omiMsg);

	/**
	 * A user of the summary starts; the first one subscribes the event and requests the summary.
	 */
	public void activateRequest()
	{
		activeCount++;
		if (activeCount == 1 && omiManagement.getOmiLinkState()) subscribeAndRequest();
	}

	/**
	 * A user of the summary stops; after the last one the event is unsubscribed.
	 */
	public void deactivateRequest()
	{
		if (activeCount == 0) return;
		activeCount--;
		if (activeCount == 0 && omiManagement.getOmiLinkState())
		{
			OmiMessage m = new OmiMessage(OmiMessage.elemIds.Subscribe);
			OmiMessage e = m.addSubElement(OmiMessage.elemIds.e);
			e.addAttrib(OmiMessage.attribIds.cmd.name(), "Off");
			e.addAttrib(OmiMessage.attribIds.eventType.name(), eventType.name());
			omiHandler.sendOmiMessage(m);
		}
	}

	private void subscribeAndRequest()
	{
		// a handler made after LINK_READY starts its counters here
		initSummary();
		OmiMessage.sendSetEventSubscription(omiHandler, eventType, null, null);
		omiHandler.sendOmiMessage(new OmiMessage(requestId));
	}

	/**
	 * The response and the event carry the counters as attributes; an error response goes to the
	 * error notification.
	 */
	public void processOmiMessage(OmiMessage omiMsg)
	{
		if (omiMsg.id == responseId && omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()) != null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, responseId.name() + " error " + omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()));
			GenerateSummaryErrorNotification(omiMsg);
		}
		else if (omiMsg.id == responseId || omiMsg.id == eventId)
		{
			if (processSummary(omiMsg)) GenerateSummaryNotification();
		}
	}

	/**
	 * A new link starts from zero counters and, while the summary is in use, subscribes and
	 * requests it again.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			initSummary();
			if (activeCount > 0) subscribeAndRequest();
		}
	}
}
