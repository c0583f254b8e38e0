/*
 * Manages software update settings and system restart requests over OMI. Outgoing requests go
 * through the OmiHandler taken from OmiManagement. The constructor registers this object for
 * management events and for four response or event elements, so replies arrive in
 * processOmiMessage, which refreshes the cached SoftwareUpdate in swUpdate and then notifies the
 * listeners. On LINK_READY the handler asks for the current settings, so the cache is refreshed
 * once that reply comes back.
 */
package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

public class SWManagementHandler implements OmiMessageInterface, OmiManagementEventInterface {
    /**
     * Taken from OmiManagement in the constructor and used for every outgoing message.
     */
    private OmiHandler omiHandler = null;

    /**
     * Both callbacks carry a DataNotificationEnum telling whether the result concerns
     * SOFTWARE_UPDATE or SYSTEM_RESTART; the error callback also gets the reply that held errCode.
     */
    public interface SWManagementDataNotificationInterface {
        void processSWManagementDataNotification(DataNotificationEnum dne);

        void processSWManagementErrorNotification(DataNotificationEnum bne,
                                                OmiMessage omiMsg);
    }

    /**
     * Settings held by value. hourCalculated and minuteCalculated are only read from replies and
     * are never sent by sendSoftwareUpdate.
     */
    public static class SoftwareUpdate {
        public boolean timedUpdate = false;
        public boolean allAtOnce = false;
        public int hour = 0;
        public int minute = 0;
        public int maxDelay = 0;
        public int hourCalculated = 0;
        public int minuteCalculated = 0;
    }

    private LinkedList<SWManagementDataNotificationInterface> listenerList = new LinkedList<SWManagementDataNotificationInterface>();
    /**
     * Cached settings as last read from a reply; changed only in processSwUpdateElem.
     */
    private SoftwareUpdate swUpdate = new SoftwareUpdate();

    /**
     * Returns a fresh copy made by clone below, so edits by the caller do not reach the cache.
     */
    public SoftwareUpdate getSwUpdate() {
        return this.clone();
    }

    // returns a copy of the current software update settings
    @Override
    public SoftwareUpdate clone() {
        // Overrides Object.clone with a covariant return type and copies swUpdate, not the
        // handler. All seven fields are primitives, so the copy is independent of the cache.
        SoftwareUpdate clone = new SoftwareUpdate();
        clone.allAtOnce = swUpdate.allAtOnce;
        clone.timedUpdate = swUpdate.timedUpdate;
        clone.hour = swUpdate.hour;
        clone.minute = swUpdate.minute;
        clone.maxDelay = swUpdate.maxDelay;
        clone.hourCalculated = swUpdate.hourCalculated;
        clone.minuteCalculated = swUpdate.minuteCalculated;
        return clone;
    }

    /**
     * Registration happens here, so an instance receives replies and management events from the
     * moment it is built.
     */
    public SWManagementHandler(OmiManagement mgmt) {
        omiHandler = mgmt.getOmiHandler();

        // register for mgmt events
        mgmt.registerManagementEventListener(this);

        // register for the response and event elements
        OmiMessage.elemIds.GetSoftwareUpdateResp.registerDataNotificationListener(this);
        OmiMessage.elemIds.SoftwareUpdateResp.registerDataNotificationListener(this);
        OmiMessage.elemIds.EventSoftwareUpdateCnf.registerDataNotificationListener(this);
        OmiMessage.elemIds.SystemRestartResp.registerDataNotificationListener(this);
    }

    /**
     * Sends a SoftwareUpdate element with no attributes, whatever the cached settings are.
     */
    public void sendSoftwareUpdate() {
        OmiMessage omiMsg = new OmiMessage(OmiMessage.elemIds.SoftwareUpdate);
        omiHandler.sendOmiMessage(omiMsg);
    }
    
    /**
     * Sends only those of allAtOnce, timedUpdate, hour, minute and maxDelay that differ from the
     * cache, and nothing at all if none differ. Example: with the cache at hour 2, minute 0 and
     * new values hour 3, minute 0, the message carries just hour=3. The cache is not updated here,
     * so calling twice before any reply sends the same message twice.
     */
    public void sendSoftwareUpdate(SoftwareUpdate newSwUpdate) {
        if (( newSwUpdate.allAtOnce == swUpdate.allAtOnce )
            && ( newSwUpdate.timedUpdate == swUpdate.timedUpdate )
            && ( newSwUpdate.hour == swUpdate.hour )
            && ( newSwUpdate.minute == swUpdate.minute )
            && ( newSwUpdate.maxDelay == swUpdate.maxDelay )) {
                return; // nothing has changed
            }
        final OmiMessage omiMsg = new OmiMessage(OmiMessage.elemIds.SoftwareUpdate);
        if( newSwUpdate.allAtOnce != swUpdate.allAtOnce )
            omiMsg.addAttrib(OmiMessage.SoftwareUpdateType.allAtOnce.name(), newSwUpdate.allAtOnce);
        if( newSwUpdate.timedUpdate != swUpdate.timedUpdate )
            omiMsg.addAttrib(OmiMessage.SoftwareUpdateType.timedUpdate.name(), newSwUpdate.timedUpdate);
        if( newSwUpdate.hour != swUpdate.hour)
            omiMsg.addAttrib(OmiMessage.SoftwareUpdateType.hour.name(), newSwUpdate.hour);
        if( newSwUpdate.minute != swUpdate.minute )
            omiMsg.addAttrib(OmiMessage.SoftwareUpdateType.minute.name(), newSwUpdate.minute);
        if( newSwUpdate.maxDelay != swUpdate.maxDelay )
            omiMsg.addAttrib(OmiMessage.SoftwareUpdateType.maxDelay.name(), newSwUpdate.maxDelay);
        omiHandler.sendOmiMessage(omiMsg);
    }

    /**
     * Asks for the current settings; the reply is handled in processOmiMessage under
     * GetSoftwareUpdateResp.
     */
    public void sendGetSoftwareUpdate() {
        OmiMessage omiMsg = new OmiMessage(OmiMessage.elemIds.GetSoftwareUpdate);
        omiHandler.sendOmiMessage(omiMsg);
    }

    /**
     * Both flags are always sent, including when false.
     */
    public void sendSystemRestart( boolean resetDB, boolean resetConfig ) {
        OmiMessage omiRequest = new OmiMessage(OmiMessage.elemIds.SystemRestart);
        omiRequest.addAttrib(OmiMessage.attribIds.resetDB.name(), resetDB);
        omiRequest.addAttrib(OmiMessage.attribIds.resetToFactoryDefaults.name(), resetConfig);
        omiHandler.sendOmiMessage(omiRequest);
    }

    @Override
    public void processOmiMessage(OmiMessage omiMsg) {
        // Any errCode attribute, whatever its value, marks a reply as failed. The three
        // software-update ids share one path and report SOFTWARE_UPDATE.
        switch (omiMsg.id) {

        case GetSoftwareUpdateResp:
        case SoftwareUpdateResp:
        case EventSoftwareUpdateCnf:
        {
            if ( omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()) != null ) {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Handler Received SoftwareUpdateResp error");
                GenerateSWManagementErrorNotification(DataNotificationEnum.SOFTWARE_UPDATE, omiMsg );
            } else {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, String.format("Handler Received %s success", omiMsg.id.name()));
                // The cache is refreshed before notifying, so a listener calling getSwUpdate sees
                // the new values. The returned changed flag is ignored, so listeners are notified
                // even when nothing changed.
                processSwUpdateElem(omiMsg);
                GenerateSWManagementDataNotification(DataNotificationEnum.SOFTWARE_UPDATE);
            }
        }
        break;
        case SystemRestartResp:
        {
            if ( omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()) != null ) {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Handler Received SystemRestartResp error");
                GenerateSWManagementErrorNotification(DataNotificationEnum.SYSTEM_RESTART, omiMsg );
            } else {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Handler Received SystemRestartResp success");
                // A successful restart reply carries nothing to cache, so only the notification
                // goes out.
                GenerateSWManagementDataNotification(DataNotificationEnum.SYSTEM_RESTART);
            }
        }
        break;
        // Other element ids are ignored.
        default: break;
        }
    }

    /**
     * Applies each of the seven attributes present in the message to swUpdate and leaves absent
     * ones as they were. It returns true if any stored value changed. The Boolean and Integer
     * results are unboxed for the comparisons.
     */
    private boolean processSwUpdateElem( OmiMessage omiMsg ) {
        Boolean val;
        Integer val2;
        boolean updated = false;
        if( (val = omiMsg.getAttribValBoolNotMandatory(OmiMessage.SoftwareUpdateType.timedUpdate.name())) != null ) {
            if( swUpdate.timedUpdate != val ) { swUpdate.timedUpdate = val; updated = true; }
        }
        if( (val = omiMsg.getAttribValBoolNotMandatory(OmiMessage.SoftwareUpdateType.allAtOnce.name())) != null ) {
            if( swUpdate.allAtOnce != val ) { swUpdate.allAtOnce = val; updated = true; }
        }
        if( (val2 = omiMsg.getAttribValIntNotMandatory(OmiMessage.SoftwareUpdateType.hour.name())) != null ) {
            if( swUpdate.hour != val2 ) { swUpdate.hour = val2; updated = true; }
        }
        if( (val2 = omiMsg.getAttribValIntNotMandatory(OmiMessage.SoftwareUpdateType.minute.name())) != null ) {
            if( swUpdate.minute != val2 ) { swUpdate.minute = val2; updated = true; }
        }
        if( (val2 = omiMsg.getAttribValIntNotMandatory(OmiMessage.SoftwareUpdateType.maxDelay.name())) != null ) {
            if( swUpdate.maxDelay != val2 ) { swUpdate.maxDelay = val2; updated = true; }
        }
        if( (val2 = omiMsg.getAttribValIntNotMandatory(OmiMessage.SoftwareUpdateType.hourCalculated.name())) != null ) {
            if( swUpdate.hourCalculated != val2 ) { swUpdate.hourCalculated = val2; updated = true; }
        }
        if( (val2 = omiMsg.getAttribValIntNotMandatory(OmiMessage.SoftwareUpdateType.minuteCalculated.name())) != null ) {
            if( swUpdate.minuteCalculated != val2 ) { swUpdate.minuteCalculated = val2; updated = true; }
        }
        return updated;
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice per notification.
     */
    public void registerDataNotificationListener(SWManagementDataNotificationInterface e) {
        listenerList.add(e);
    }

    public void deregisterDataNotificationListener(SWManagementDataNotificationInterface e) {
        listenerList.remove(e);
    }

    /**
     * Null entries are skipped; with no listeners the notification is only traced.
     */
    private void GenerateSWManagementDataNotification(DataNotificationEnum dne) {
        if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating SWManagement data notification: No listener");
        for (SWManagementDataNotificationInterface l : listenerList) {
            if (l != null) l.processSWManagementDataNotification(dne);
        }
    }

    private void GenerateSWManagementErrorNotification(DataNotificationEnum dne,
                                                     OmiMessage omiMsg) {
        if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating SWManagement error notification: No listener");
        for (SWManagementDataNotificationInterface l : listenerList) {
            if (l != null) l.processSWManagementErrorNotification(dne, omiMsg);
        }
    }

    @Override
    public void processManagementEvent(OmiManagementEventEnum eventID) {
        switch (eventID) {
        // Once the link is ready, the current settings are requested so the cache is filled from
        // the reply; all other management events are ignored.
        case LINK_READY:
            sendGetSoftwareUpdate();
            break;
        default: break;
        }
    }
}
