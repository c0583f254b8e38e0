/*
 * Keeps a local copy of the RFP summary counters and passes snapshots of it, or error messages, to
 * registered listeners. The hooks overridden from SummaryHandler do the work. initSummary creates
 * or zeroes the single RfpSummaryClass held in summary and announces it. processSummary copies the
 * integer attributes of an incoming message into it and reports whether any value moved, and the
 * two Generate methods fan a snapshot or an error message out to each listener. Outside code only
 * receives copies made by clone, so the stored object is changed only inside this handler.
 */
package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * Handling all Messages for GetRFPSummary and EventRFPSummary
 */
public class RfpSummaryHandler extends SummaryHandler {
    /**
     * Callback pair for listeners: one receives a summary copy from GenerateSummaryNotification,
     * the other the OmiMessage passed to GenerateSummaryErrorNotification.
     */
    public interface RfpSummaryNotificationInterface {
        void processRfpSummaryNotification(RfpSummaryClass summary);
        void processRfpSummaryErrorNotification(OmiMessage omiMsg);
    }

    /**
     * Plain holder of the counters, each starting at 0. clear, clone and processSummary each
     * handle all twenty fields, so a new field must be added to all three or it will stay at 0 or
     * be lost in copies.
     */
    public static class RfpSummaryClass {
        public int nRFPs = 0;
        public int idFirst = 0;
        public int nConnected = 0;
        public int nWrongBranded = 0;
        public int nWrongStandby = 0;
        public int nWrongSWVersion = 0;
        public int nNewSWAvailable = 0;
        public int nAdvancedFeatError = 0;
        public int nNoEncryption = 0;
        public int nDECTActivated = 0;
        public int nDECTRunning = 0;
        public int nWLANActivated = 0;
        public int nWLANRunning = 0;
        public int nUsedDECTClusters = 0;
        public int nUsedPagingAreas = 0;
        public int nUsedWLANProfiles = 0;
        public int nUsbOverloads = 0;
        public int nWrongSupplicantCfg =0;
        public int nSWDownloaded = 0;
        public int nSWActivated = 0;

        /**
         * Resets the counters in place instead of allocating, so the object held in summary keeps
         * its identity across resets.
         */
        public void clear() {
            nRFPs = 0;
            idFirst = 0;
            nConnected = 0;
            nWrongBranded = 0;
            nWrongStandby = 0;
            nWrongSWVersion = 0;
            nNewSWAvailable = 0;
            nAdvancedFeatError = 0;
            nNoEncryption = 0;
            nDECTActivated = 0;
            nDECTRunning = 0;
            nWLANActivated = 0;
            nWLANRunning = 0;
            nUsedDECTClusters = 0;
            nUsedPagingAreas = 0;
            nUsedWLANProfiles = 0;
            nUsbOverloads = 0;
            nWrongSupplicantCfg = 0;
            nSWDownloaded = 0;
            nSWActivated = 0;
        }

        /**
         * Field-by-field copy built with new rather than super.clone, so the class needs no
         * Cloneable. Since every field is an int, the copy shares nothing with its source.
         */
        @Override
        public RfpSummaryClass clone() {
            RfpSummaryClass clone = new RfpSummaryClass();
            clone.nRFPs = this.nRFPs;
            clone.idFirst = this.idFirst;
            clone.nConnected = this.nConnected;
            clone.nWrongBranded = this.nWrongBranded;
            clone.nWrongStandby = this.nWrongStandby;
            clone.nWrongSWVersion = this.nWrongSWVersion;
            clone.nNewSWAvailable = this.nNewSWAvailable;
            clone.nAdvancedFeatError = this.nAdvancedFeatError;
            clone.nNoEncryption = this.nNoEncryption;
            clone.nDECTActivated = this.nDECTActivated;
            clone.nDECTRunning = this.nDECTRunning;
            clone.nWLANActivated = this.nWLANActivated;
            clone.nWLANRunning = this.nWLANRunning;
            clone.nUsedDECTClusters = this.nUsedDECTClusters;
            clone.nUsedPagingAreas = this.nUsedPagingAreas;
            clone.nUsedWLANProfiles = this.nUsedWLANProfiles;
            clone.nUsbOverloads = this.nUsbOverloads;
            clone.nWrongSupplicantCfg = this.nWrongSupplicantCfg;
            clone.nSWDownloaded = this.nSWDownloaded;
            clone.nSWActivated = this.nSWActivated;
            return clone;
        }
    }

    // listener list
    private LinkedList<RfpSummaryNotificationInterface> listenerList = new LinkedList<RfpSummaryNotificationInterface>();

    /**
     * There is no duplicate check, so a listener registered twice receives each notification
     * twice. LinkedList.remove in deregister drops only the first occurrence.
     */
    public void registerRfpSummaryNotificationListener( RfpSummaryNotificationInterface e ) {
        listenerList.add( e );
    }

    public void deregisterRfpSummaryNotificationListener( RfpSummaryNotificationInterface e ) {
        listenerList.remove( e );
    }

    /**
     * Takes one clone of summary and hands that same copy to every non-null listener. Listeners
     * therefore cannot alter the handler's state, but they do see each other's edits to the shared
     * copy. An empty list only produces a trace line.
     */
    @Override
    protected void GenerateSummaryNotification() {
        if( listenerList.size() == 0 ) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating Rfp summary notification: No listener" );
        RfpSummaryClass rsc = summary.clone();
        for( RfpSummaryNotificationInterface rsni : listenerList ) {
            if( rsni != null ) rsni.processRfpSummaryNotification( rsc );
        }
    }

    /**
     * Passes the failing message unchanged to each non-null listener; the stored summary is not
     * touched on this path.
     */
    @Override
    protected void GenerateSummaryErrorNotification(OmiMessage omiMsg) {
        if( listenerList.size() == 0 ) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating Rfp summary error notification: No listener" );
        for( RfpSummaryNotificationInterface rsni : listenerList ) {
            if( rsni != null ) rsni.processRfpSummaryErrorNotification(omiMsg);
        }
    }

    /**
     * Created lazily by getRfpSummary or initSummary and reused afterwards; clear zeroes it rather
     * than replacing it.
     */
    private RfpSummaryClass summary = null;

    /**
     * Hands the base class the request and response element ids for GetRFPSummary, the
     * EventRFPSummary event element and the RFPSummary event type.
     */
    public RfpSummaryHandler(OmiManagement mgmt) {
        super(mgmt, OmiMessage.elemIds.GetRFPSummary,
                OmiMessage.elemIds.GetRFPSummaryResp,
                OmiMessage.elemIds.EventRFPSummary,
                OmiMessage.EventType.RFPSummary);
    }

    /**
     * Creates the summary on first use so a caller always gets a result, and returns a copy. For
     * example, a caller setting nRFPs on the result leaves the stored value unchanged.
     */
    public RfpSummaryClass getRfpSummary() {
        if( summary == null ) summary = new RfpSummaryClass();
        return summary.clone();
    }

    /**
     * Zeroes the summary, creating it if needed, and only then notifies, so listeners receive an
     * all-zero snapshot each time this runs.
     */
    @Override
    protected void initSummary() {
        if( summary == null ) summary = new RfpSummaryClass();
        else summary.clear();
        GenerateSummaryNotification();
    }

    /**
     * Copies each attribute present in omiMsg into the summary object that initSummary or
     * getRfpSummary creates, and returns true if at least one value differs from what was stored.
     * Attributes are looked up by RFPSummaryType constant name, which does not always match the
     * field; for example, DecryptedDECTRFPs feeds nNoEncryption. Trace: stored nConnected is 3 and
     * the message carries only nConnected 5, so nConnected becomes 5, the other fields keep their
     * values because their lookups give null, and the result is true. The same message again
     * returns false.
     */
    @Override
    protected boolean processSummary( OmiMessage omiMsg ) {
        // set attribs
        boolean changed = false;
        // Integer rather than int, so a lookup that yields null can be told apart from a zero
        // value and skipped.
        Integer val;

        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.nRFPs.name())) != null ) {
            // Comparing an int with an Integer unboxes val, so this is a value comparison, not a
            // reference comparison.
            if( summary.nRFPs != val ) {
                summary.nRFPs = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.idFirst.name())) != null ) {
            if( summary.idFirst != val ) {
                summary.idFirst = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.nConnected.name())) != null ) {
            if( summary.nConnected != val ) {
                summary.nConnected = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.wrongBrandedRFPs.name())) != null ) {
            if( summary.nWrongBranded != val ) {
                summary.nWrongBranded = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.wrongStandbyRFPs.name())) != null ) {
            if( summary.nWrongStandby != val ) {
                summary.nWrongStandby = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.wrongVersionedRFPs.name())) != null ) {
            if( summary.nWrongSWVersion != val ) {
                summary.nWrongSWVersion = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.newAvailSWRFPs.name())) != null ) {
            if( summary.nNewSWAvailable != val ) {
                summary.nNewSWAvailable = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.advancedFeaturesErrorRFPs.name())) != null ) {
            if( summary.nAdvancedFeatError != val ) {
                summary.nAdvancedFeatError = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.DecryptedDECTRFPs.name())) != null ) {
            if( summary.nNoEncryption != val ) {
                summary.nNoEncryption = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.DECTactivatedRFPs.name())) != null ) {
            if( summary.nDECTActivated != val ) {
                summary.nDECTActivated = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.DECTactiveRFPs.name())) != null ) {
            if( summary.nDECTRunning != val ) {
                summary.nDECTRunning = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.WLANactivatedRFPs.name())) != null ) {
            if( summary.nWLANActivated != val ) {
                summary.nWLANActivated = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.WLANrunningRFPs.name())) != null ) {
            if( summary.nWLANRunning != val ) {
                summary.nWLANRunning = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.usedDECTclusters.name())) != null ) {
            if( summary.nUsedDECTClusters != val ) {
                summary.nUsedDECTClusters = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.usedPagingAreas.name())) != null ) {
            if( summary.nUsedPagingAreas != val ) {
                summary.nUsedPagingAreas = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.usedWLANprofiles.name())) != null ) {
            if( summary.nUsedWLANProfiles != val ) {
                summary.nUsedWLANProfiles = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.usbOverloads.name())) != null ) {
            if( summary.nUsbOverloads != val ) {
                summary.nUsbOverloads = val;
                changed = true;
            }
        }
        // Another name mapping: the supplicantConfigMismatch attribute is stored as
        // nWrongSupplicantCfg.
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.supplicantConfigMismatch.name())) != null ) {
            if( summary.nWrongSupplicantCfg != val ) {
                summary.nWrongSupplicantCfg = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.SWdownloadedRFPs.name())) != null ) {
            if( summary.nSWDownloaded != val ) {
                summary.nSWDownloaded = val;
                changed = true;
            }
        }
        if( (val = omiMsg.getAttribValIntNotMandatory(OmiMessage.RFPSummaryType.SWactivatedRFPs.name())) != null ) {
            if( summary.nSWActivated != val ) {
                summary.nSWActivated = val;
                changed = true;
            }
        }

        // A single changed field out of twenty is enough for true; the caller learns nothing about
        // which fields moved.
        return changed;
    }
}
