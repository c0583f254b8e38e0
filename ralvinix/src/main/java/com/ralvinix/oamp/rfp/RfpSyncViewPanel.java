/*
 * Shows base stations as coloured circles on a position map and draws the synchronization
 * relations between them as coloured arrows. setSelectedRfpArray or componentActivated picks which
 * stations to monitor, and sendNextGetRfpSync subscribes and sends sync requests in batches of
 * ten. Each GetRFPSyncResp reaching processOmiMessage is stored by addRelations in the station
 * records; when the last expected station of a batch answers, the next batch is requested.
 * EventRFPSyncRel messages update single relations, and data notifications drop relations or
 * devices. The attribute bits SELECTION and REFERENCED on the position records, set here and read
 * by the paint methods, decide what is drawn.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.style.RalvinixMenuItem;
import com.ralvinix.style.RalvinixPopupMenu;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;

public class RfpSyncViewPanel extends DevicePositionPanel implements OmiMessageInterface, GuiComponentActivationInterface, RfpDataNotificationInterface {
	private static final long serialVersionUID = 1L;
    private static final int RFP_RADIUS = 15;

    /**
     * Bit set on a position record whose station was explicitly chosen for monitoring; paintDevice
     * gives it a blue outline.
     */
    private static final int RFP_ATTRIB_SYNC_VIEW_SELECTION = 1;
    /**
     * Bit set on a position record that is the partner of at least one stored relation, so
     * paintDevice still shows it while monitoring filters the map.
     */
    private static final int RFP_ATTRIB_SYNC_VIEW_REFERENCED = 2;

	private static final Color infoBgColor = new Color(255,255,200);
	private static final Color infoTextColor = new Color(0,100,0);
	private static final int SYNC_GRAPH_TINY_FONT_SIZE = 12;
	/**
	 * The same constant sets the line spacing in paintInfoBox, so changing the font size here
	 * without changing the constant would make the relation lines overlap or spread apart.
	 */
	private static final Font infoFontSmall = new Font("Monospaced", Font.PLAIN, SYNC_GRAPH_TINY_FONT_SIZE);

    // indexed by ordinal of the rfp sync state
    private static final Color[] rfpStateColors = new Color[]{
        Color.LIGHT_GRAY,
        Color.RED,
        Color.YELLOW,
        Color.GREEN
    };

    // assignment by RSSI value in steps of 10
    private static final Color[] syncRelationColors = new Color[]{
        Color.RED,
        Color.ORANGE,
        Color.ORANGE.brighter(),
        Color.GREEN,
        Color.GREEN,
        Color.GREEN
    };

 	/**
 	 * Station records looked up by id; the positions, sync state and relation arrays that drive
 	 * all drawing live here.
 	 */
 	private RfpDatabase rfpDb = null;
	private RfpDataHandler rfpDataHandler = null;
    private OmiManagement omiManagement = null;

    private boolean componentActive = false;

	private DevicePositionRecord mouseOverRecord = null;

	private RalvinixPopupMenu popupAdd = new RalvinixPopupMenu();
	private RalvinixMenuItem mItemAdd = new RalvinixMenuItem(UtilLocale.getString("TXT_ACTIVATE_MONITORING"));

    /**
     * When false and at least one station has answered, paintDevice hides stations that are
     * neither selected nor referenced.
     */
    private boolean showAllRfp = false;
    /**
     * Relations whose raw rssi is below this value are neither drawn nor listed in the info box; 0
     * lets every stored relation through.
     */
    private int rssiThreshold = 0;

    /**
     * Batch size: sendNextGetRfpSync requests at most this many list entries before waiting for
     * the batch to finish.
     */
    private static final int MAX_RFP_PER_SYNC_DATA_REQ = 10;
    /**
     * Index into requestedMonitoredRfpList where the next batch starts.
     */
    private int nextSyncDataReqIdx = 0;
    /**
     * Id of the last Synced station requested in the current batch; -1 means no batch is waiting
     * for an answer, which addRelations uses to decide when to repaint.
     */
    private int nextLastExpectedRfpId = -1;
    /**
     * Counts stations whose sync response has been stored by addToMonitoredList;
     * rebuildRfpPositionIndex and componentActivated reset it to 0.
     */
    private int anzMonitoredRfp = 0;
    /**
     * Station ids to monitor, or null; null makes rebuildRfpPositionIndex show every station and
     * stops any further batches.
     */
    private int[] requestedMonitoredRfpList = null;

    private static final int MAX_RELATIONS = 1000;
    /**
     * Running count of relations stored by addRelations; reaching more than MAX_RELATIONS stops
     * further batch requests.
     */
    private int anzRegisteredRelations = 0;

	public RfpSyncViewPanel(RfpDataHandler rfpDataHandler) 
	{
		super();

        rfpDb = rfpDataHandler.getDatabase();
        this.rfpDataHandler = rfpDataHandler;
        omiManagement = GuiMain.getOmiManagementObject();

        // Both listeners are registered before initialize, so messages may arrive while the popup
        // is still being set up.
        this.rfpDataHandler.registerSyncMsgListener(this);
        this.rfpDataHandler.registerDataNotificationListener(this);

		this.initialize();
	}

	private void initialize() 
	{
        setSize( 627,  336 );

        setLayout( new BorderLayout() );
        popupAdd.add(mItemAdd);
        // Monitoring one more station: sets its SELECTION bit, subscribes it and asks for its
        // current relations, as long as the relation count has not reached MAX_RELATIONS;
        // otherwise only an info message is shown.
        mItemAdd.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) 
			{
                // actDevice is the device the popup was opened on; when it is null the menu item
                // does nothing.
                if(actDevice != null) {
                    if(anzRegisteredRelations < MAX_RELATIONS) {
                        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(actDevice.id);
                        actDevice.attrib |= RFP_ATTRIB_SYNC_VIEW_SELECTION;
                        rfpDataHandler.subscribeForSyncRelation(actDevice.id);
                        sendGetRfpSync(rfpDbRec);
                    }
                    else {
                        String strErr   = UtilLocale.getString("TXT_SYNCHRONIZATION_VIEW_20") +
                                          ": " + UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_DRAWABLE_RELATIONS_REACHED") +
                                          " " + UtilLocale.getString("TXT_CANNOT_MONITOR_FURTHER_RFPS");
                        GuiInfoConsole.showInfo(strErr);
                    }
                }
            }
		});
	}

    @Override
    protected void handleRightClickOnDevice(DevicePositionRecord deviceRecord, Component c, int xp, int yp) {
        popupAdd.show( c, xp, yp );
    }

    @Override
    protected void deviceSelectedByLeftMouseButton(DevicePositionRecord deviceRecord) {
    }

    @Override
    protected void setNewDevicePosition(DevicePositionRecord deviceRecord) {
        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(deviceRecord.id);
        // The coordinates are handed to the record through string conversion and also passed to
        // rfpDataHandler.
        rfpDbRec.setField(RfpDataRecord.IDX_XPOS, "" + deviceRecord.xm);
        rfpDbRec.setField(RfpDataRecord.IDX_YPOS, "" + deviceRecord.ym);
        rfpDataHandler.setRfpPosition(deviceRecord.id, deviceRecord.xm, deviceRecord.ym);
    }

    @Override
    protected void mouseMovedToDevice(DevicePositionRecord deviceRecord) {
        mouseOverRecord = deviceRecord;
        repaint();
    }

    /**
     * Draws a rounded info box next to a station with its id, its name and, if showRelations is
     * set, one line per forward and backward relation at or above rssiThreshold.
     */
    private void paintInfoBox(Graphics2D g, int xm, int ym, RfpDataRecord rfpDbRec, boolean showRelations) {
        if(!isPointInDrawingArea(xm, ym)) return;
        int x = xm;
        int y = ym;
        // When saveAT is set, the box is drawn under that transform and its anchor point is first
        // mapped through aTransform.
        if(saveAT != null) {
            g.setTransform(saveAT);
            Point pt = new Point(x, y);
            aTransform.transform(pt,pt);
            x = pt.x;
            y = pt.y;
        }

        int attrValRssi = 0;
        int n = 0;
        // First pass only counts the lines to show, so the box height is known before anything is
        // drawn.
        if(showRelations && rfpDbRec.forwardRels != null) {
            for(int i=0; i < rfpDbRec.maxForwardRelNumber; i++) {
                if(rfpDbRec.forwardRels[i] != null) {
                    attrValRssi = rfpDbRec.forwardRels[i].rssi;
                    if(attrValRssi >= rssiThreshold) n++;
                }
            }
            for(int i=0; i < rfpDbRec.maxBackwardRelNumber; i++) {
                if(rfpDbRec.backwardRels[i] != null) {
                    attrValRssi = rfpDbRec.backwardRels[i].rssi;
                    if(attrValRssi >= rssiThreshold) n++;
                }
            }
        }

        String msg;

        Font fontOld = g.getFont();
        // Box height is currY + 2 + n*12 + 8; for example, with a 12 pt current font currY is 14,
        // and three listed relations give 14 + 2 + 36 + 8 = 60 pixels.
        int currY = fontOld.getSize() + 2;
        RoundRectangle2D.Double roundRect =
                new RoundRectangle2D.Double(x, y, 216, currY + 2 + n*SYNC_GRAPH_TINY_FONT_SIZE + 4 + 4, 10, 10 );
        g.setColor(infoBgColor);
        g.fill(roundRect);
        g.setColor(Color.black);
        g.draw(roundRect);

        // %03X prints the id as three hex digits, so the id field must hold an integer value.
        msg = String.format("RFP %03X (%s)",
                rfpDbRec.getField(RfpDataRecord.IDX_RFP_ID),
                rfpDbRec.getField(RfpDataRecord.IDX_NAME));
        g.drawString(msg, x + 10, y + currY );

        g.setFont(infoFontSmall);
        g.setColor(infoTextColor);
        if(showRelations) {
            n = 0;
            if(rfpDbRec.forwardRels != null) {
                for(int i=0; i < rfpDbRec.maxForwardRelNumber; i++) {
                    if((rfpDbRec.forwardRels[i] != null) && (rfpDbRec.forwardRels[i].rssi >= rssiThreshold)) {
                        // The stored rssi minus 100 is printed as dBm, so a stored 45 appears as
                        // -55 dBm.
                        msg = String.format(">> RFP %03X (rssi = %d dBm)", rfpDbRec.forwardRels[i].id, rfpDbRec.forwardRels[i].rssi - 100);
                        g.drawString(msg, x + 10, y + currY + 2 + (n+1)*SYNC_GRAPH_TINY_FONT_SIZE);
                        n++;
                    }
                }
            }
            if(rfpDbRec.backwardRels != null) {
                for(int i=0; i < rfpDbRec.maxBackwardRelNumber; i++) {
                    if((rfpDbRec.backwardRels[i] != null) && (rfpDbRec.backwardRels[i].rssi >= rssiThreshold)) {
                        msg = String.format("<< RFP %03X (rssi = %d dBm)", rfpDbRec.backwardRels[i].id, rfpDbRec.backwardRels[i].rssi - 100);
                        // Backward lines sit 4 pixels lower than forward lines (offset 6 instead
                        // of 2), leaving a gap between the two groups; n keeps counting on from
                        // the forward group.
                        g.drawString(msg, x + 10, y + currY + 6 + (n+1)*SYNC_GRAPH_TINY_FONT_SIZE);
                        n++;
                    }
                }
            }
        }

        g.setFont(fontOld);
    }

    @Override
	public void paintDevice(Graphics2D g, int mode, DevicePositionRecord deviceRecord) {
        if(deviceRecord == null) return;

        // The filter only applies once at least one response has been counted; before that, every
        // indexed station is drawn.
        if(!showAllRfp) {
            if(anzMonitoredRfp != 0) {
                if(((deviceRecord.attrib & RFP_ATTRIB_SYNC_VIEW_REFERENCED) == 0) &&
                        ((deviceRecord.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) == 0)) {
                    return;
                }
            }
        }
        if(!isPointInDrawingArea(deviceRecord.xm, deviceRecord.ym)) return;
        int rfpId = deviceRecord.id;
        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(deviceRecord.id);
        // A missing sync state counts as Inactive; rfpStateColors must hold one entry for each
        // ordinal of the enum.
        OmiMessage.RFPSyncStateType syncState = (OmiMessage.RFPSyncStateType)rfpDbRec.getField(RfpDataRecord.IDX_SYNC_STATE);
        if(syncState == null) syncState = OmiMessage.RFPSyncStateType.Inactive;
        Color iconColor = rfpStateColors[syncState.ordinal()];

        int x = deviceRecord.xm;
        int y = deviceRecord.ym;
        String strElem = String.format("%03X", rfpId);
        int w = 30;
        int h = 30;
        // mode 4: draw a small dot only
        if(mode == 4) {
            g.setColor(Color.GREEN);
            g.fillOval(x - w / 6, y - h / 6, w / 3, h / 3);
        }
        else {
            g.setColor(iconColor);
            g.fillOval(x - w / 2, y - h / 2, w, h);
            if((deviceRecord.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) != 0) {
                g.setColor(Color.blue);
                Stroke strokeOld = g.getStroke();
                g.setStroke(arrowStroke);
                g.drawOval(x - w / 2, y - h / 2, w, h);
                g.setStroke(strokeOld);
                g.setColor(Color.black);
            }
            else {
                // attribute bit 0x10000 set: draw rfp circle with bigger line width
                g.setColor(Color.black);
                if((deviceRecord.attrib & 0x10000) != 0) {
                    Stroke strokeOld = g.getStroke();
                    g.setStroke(arrowStroke);
                    g.drawOval(x - w / 2, y - h / 2, w, h);
                    g.setStroke(strokeOld);
                }
                else {
                    g.drawOval(x - w / 2, y - h / 2, w, h);
                }
            }
            g.setColor(Color.black);
            // The label starts at x - 15 + 5 = x - 10 and has its baseline at y - 15 + 20 = y + 5,
            // which centres the three hex digits roughly inside the 30 pixel circle.
            g.drawString(strElem, x - w / 2 + w / 6, y - h / 2 + 2 * h / 3);
        }
    }

    /**
     * Shared scratch object reused for every relation; paintRelation overwrites all its inputs
     * each time, and calcCoordinates may hand back a different object that replaces it.
     */
    private relGraphicData gd = new relGraphicData();

    private void paintRelation(Graphics2D g, boolean activeRel, int x1, int y1, int x2, int y2, RfpDataRecord.SyncRelType syncRel) {

        int relColIdx = 0;

        gd.x1 = x1;
        gd.y1 = y1;
        gd.x2 = x2;
        gd.y2 = y2;
        // Colour bucket is rssi / 10, capped at the last entry: rssi 37 gives index 3 (green), and
        // rssi 72 gives 7, capped to 5.
        relColIdx = syncRel.rssi / 10;
        if(relColIdx >= syncRelationColors.length) relColIdx = syncRelationColors.length - 1;
        gd.col = syncRelationColors[relColIdx];

        gd = calcCoordinates(gd, activeRel);
        paintRelationArrow(g, gd);
    }

    /**
     * Draws every forward relation of one station that passes rssiThreshold, provided both
     * endpoints lie inside the drawing area, and returns how many were drawn. Each destination
     * found in the database is also added to the index as referenced, even when off-screen.
     */
    private int paintForwardRelations(Graphics2D g, RfpDataRecord rfpDbRec) {
        int xRfp1;
        int yRfp1;
        int xRfp2;
        int yRfp2;
        int numberOfRelations = 0;

        for(int idx = 0; idx < rfpDbRec.maxForwardRelNumber; ++idx) {
            if((rfpDbRec.forwardRels[idx] != null) && (rfpDbRec.forwardRels[idx].rssi >= rssiThreshold)) {
                // NOTE: Show relations only if measured RSSI value is greater than
                // or equal the defined RSSI threshold
                RfpDataRecord.SyncRelType r = rfpDbRec.forwardRels[idx];
                RfpDataRecord rfpDbRecDest = rfpDb.getRfpByRfpId(r.id);
                if(rfpDbRecDest != null) {
                    addReferencedRfp(r.id);
                    // The casts require the position fields to hold Integer values; a missing
                    // position would throw here.
                    xRfp1 = (Integer) rfpDbRec.getField(RfpDataRecord.IDX_XPOS);
                    yRfp1 = (Integer) rfpDbRec.getField(RfpDataRecord.IDX_YPOS);
                    xRfp2 = (Integer) rfpDbRecDest.getField(RfpDataRecord.IDX_XPOS);
                    yRfp2 = (Integer) rfpDbRecDest.getField(RfpDataRecord.IDX_YPOS);
                    if(isPointInDrawingArea(xRfp1, yRfp1) && isPointInDrawingArea(xRfp2, yRfp2)) {
                        ++numberOfRelations;
                        paintRelation(g, true, xRfp1, yRfp1, xRfp2, yRfp2, r);
                    }
                }
            }
        }
        return numberOfRelations;
    }

    private void paintRelations(Graphics2D g) {
        // With a nonzero threshold the REFERENCED bits are cleared and rebuilt during this pass,
        // so stations whose relations are all below the threshold drop out of the filtered map.
        if(rssiThreshold != 0) {
            // Remove "referenced rfp" flag from all Rfps:
            positionIdx.removeDeviceAttributeBitFromAll(RFP_ATTRIB_SYNC_VIEW_REFERENCED);
        }

        DevicePositionRecord devRec;
        RfpDataRecord rfpDbRec;

        for(int idx = 0; idx < positionIdx.getNoOfDevices(); ++idx) {
            devRec = positionIdx.getDeviceByIndex(idx);
            if(devRec == null) continue;

            rfpDbRec = rfpDb.getRfpByRfpId(devRec.id);
            if(rfpDbRec == null) continue;

            // Selected stations keep their SELECTION bit either way; unselected ones become
            // referenced only if at least one of their forward relations was actually drawn.
            if((devRec.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) != 0) paintForwardRelations(g, rfpDbRec);
            else {
                if(paintForwardRelations(g, rfpDbRec) != 0) {
                    // If there are any relations, then reference RFP
                    devRec.attrib |= RFP_ATTRIB_SYNC_VIEW_REFERENCED;
                }
            }
        }
    }

    @Override
	protected void paintBackground(Graphics2D g) {
        super.paintBackground(g);
        // Relations are painted as part of the background, under the station circles, and are
        // skipped while positions are being edited.
        if(!positionEditModeActive) paintRelations(g);

    }

    @Override
    protected void paintAdditionalElements(Graphics2D gd) {
		if(mouseOverRecord != null) {
			// possible mouse over some RFP -> show info box if there is registered such a RFP in the DB
			RfpDataRecord rec = rfpDb.getRfpByRfpId(mouseOverRecord.id);
			if(rec != null) {
				// In edit mode the box shows only id and name, without the relation list.
				paintInfoBox(gd, mouseOverRecord.xm, mouseOverRecord.ym, rec, !positionEditModeActive);
			}
		}
    }


	/**
	 * Refills the position index from scratch: every station in the database when showAllRfp is
	 * set or no list is present, otherwise only listed ids that still exist in the database. The
	 * new entries start without attribute bits.
	 */
	private void rebuildRfpPositionIndex() {
	    positionIdx.clear();
	    anzMonitoredRfp = 0;

	    if(showAllRfp || (requestedMonitoredRfpList == null)) {
            for (int i = 0; i < rfpDb.getRecordNumber(); i++) {
                RfpDataRecord rec = rfpDb.getRecordByIdx(i);
                int rfpId = (Integer) rec.getField(RfpDataRecord.IDX_RFP_ID);
                int xpos = (Integer) rec.getField(RfpDataRecord.IDX_XPOS);
                int ypos = (Integer) rec.getField(RfpDataRecord.IDX_YPOS);
                positionIdx.addDevice(DeviceType.RFP, rfpId, xpos, ypos);
            }
        }
	    else {
            if(requestedMonitoredRfpList != null) {
                for (int i = 0; i < requestedMonitoredRfpList.length; i++) {
                    RfpDataRecord rec = rfpDb.getRfpByRfpId(requestedMonitoredRfpList[i]);
                    if(rec == null) continue;
                    int rfpId = (Integer) rec.getField(RfpDataRecord.IDX_RFP_ID);
                    int xpos = (Integer) rec.getField(RfpDataRecord.IDX_XPOS);
                    int ypos = (Integer) rec.getField(RfpDataRecord.IDX_YPOS);
                    positionIdx.addDevice(DeviceType.RFP, rfpId, xpos, ypos);
                }
            }
        }
    }

    /**
     * On activation, keeps only stations explicitly selected and still in the database, clears
     * every stored relation and restarts the requests. If no list exists, the surviving selected
     * stations become the new list.
     */
    @Override
    public void componentActivated(Component c) {
        DevicePositionRecord devRec;
        RfpDataRecord rfpDbRec;

        String strClassName = "";
        if(c != null) strClassName = "Previous component is " + c.getClass().toString();
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_SYNC_VIEW, this, "Sync view activated: " + strClassName);

        // Remove all RFPs which are not in monitoring list
        int idx = 0;
        anzMonitoredRfp = 0;
        // The index is not advanced after a removal, so the loop reads the same position again.
        while(idx < positionIdx.getNoOfDevices()) {
            boolean removed = false;
            devRec = positionIdx.getDeviceByIndex(idx);
            if(devRec != null) {
                rfpDbRec = rfpDb.getRfpByRfpId(devRec.id);
                if(rfpDbRec != null) {
                    // Only remove entry if not explicitly selected for monitoring
                    if((devRec.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) == 0) {
                        positionIdx.removeDevice(DeviceType.RFP, devRec.id);
                        removed = true;
                    }
                    // Relations are cleared even for stations that stay, because fresh responses
                    // will be requested below.
                    rfpDbRec.deleteSyncRels();
                }
                else {
                    positionIdx.removeDevice(DeviceType.RFP, devRec.id);
                    removed = true;
                }
            }
            if(!removed) ++idx;
        }

        anzRegisteredRelations = 0;

        // A list set while the view was inactive replaces the kept selection: the index is rebuilt
        // from the list before requesting.
        if(requestedMonitoredRfpList != null) {
            rebuildRfpPositionIndex();
            sendGetRfpsyncForAllMonitoredRfp();
        }
        else {
            if(positionIdx.getNoOfDevices() > 0) {
                requestedMonitoredRfpList = new int[positionIdx.getNoOfDevices()];
                // Use all remaining rfps as monitoring list:
                for(int i = 0; i < positionIdx.getNoOfDevices(); ++i) {
                    devRec = positionIdx.getDeviceByIndex(i);
                    if(devRec != null) {
                        requestedMonitoredRfpList[i] = devRec.id;
                    }
                }
                positionIdx.removeDeviceAttributeBitFromAll(RFP_ATTRIB_SYNC_VIEW_REFERENCED);
                sendGetRfpsyncForAllMonitoredRfp();
            }
            else {
                // Nothing selected and no list: show all stations without sending any request.
                rebuildRfpPositionIndex();
            }
        }
        componentActive = true;
    }

    @Override
    public void componentDeactivated() {
        componentActive = false;
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_SYNC_VIEW, this, "Sync view deactivated");
        // Only the subscriptions are dropped; positions, relations and the list stay for the next
        // activation.
        sendUnsubscribeForAllMonitoredRfp();
    }

    /**
     * Stores the new list; while inactive nothing else happens and componentActivated applies it
     * later. While active, it unsubscribes selected stations, clears all relations and the
     * relation count, rebuilds the index and starts new batches. Passing null shows every station
     * and sends no request.
     */
    public void setSelectedRfpArray(int[] rfpList) {
        requestedMonitoredRfpList = rfpList;
	    if(componentActive) {
            DevicePositionRecord devRec;
            RfpDataRecord rfpDbRec;

            for(int idx = 0; idx < positionIdx.getNoOfDevices(); ++idx) {
                devRec = positionIdx.getDeviceByIndex(idx);
                if(devRec == null) continue;

                rfpDbRec = rfpDb.getRfpByRfpId(devRec.id);
                if(rfpDbRec == null) continue;
                // Delete all previously existing sync relations:
                if((devRec.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) != 0) {
                    rfpDataHandler.unsubscribeForSyncRelation(devRec.id);
                }
                rfpDbRec.deleteSyncRels();
            }
            anzRegisteredRelations = 0;
            rebuildRfpPositionIndex();
            sendGetRfpsyncForAllMonitoredRfp();

            repaint();
        }
	}

    public void setPositionEditMode(boolean enable) {
        super.setPositionEditMode(enable);

        // Remove "referenced rfp" flag from all Rfps and reset monitoring:
        positionIdx.removeDeviceAttributeBitFromAll(RFP_ATTRIB_SYNC_VIEW_REFERENCED);
        // Leaving or entering edit mode always discards the current monitoring selection.
        setSelectedRfpArray(null);
        repaint();
    }

    /**
     * The station entries are added whatever bVal is; when bVal is false, paintDevice's filter
     * decides which of them are drawn.
     */
    public void setShowAllRfp(boolean bVal) {
	    showAllRfp = bVal;
        RfpDataRecord rec;

        for(int i = 0; i < rfpDb.getRecordNumber(); i++) {
            rec = rfpDb.getRecordByIdx(i);
            int rfpId = (Integer)rec.getField(RfpDataRecord.IDX_RFP_ID);
            int xpos = (Integer)rec.getField(RfpDataRecord.IDX_XPOS);
            int ypos = (Integer)rec.getField(RfpDataRecord.IDX_YPOS);
            positionIdx.addDevice(DeviceType.RFP, rfpId, xpos, ypos);
        }
        repaint();
    }

    public void resetMonitoring() {
        setSelectedRfpArray(null);
        repaint();
    }

    /**
     * Restarts batching at index 0; nextSyncDataReqIdx then holds where the following batch
     * begins.
     */
    private void sendGetRfpsyncForAllMonitoredRfp() {
        if(requestedMonitoredRfpList != null) {
            nextSyncDataReqIdx = 0;
            nextSyncDataReqIdx = sendNextGetRfpSync(nextSyncDataReqIdx);
        }
    }

    private void sendUnsubscribeForAllMonitoredRfp() {
        // Unsubscribes only while the management link is up, and only stations carrying the
        // SELECTION bit.
        if(omiManagement.getOmiLinkState()) {
            DevicePositionRecord devRec;

            for(int idx = 0; idx < positionIdx.getNoOfDevices(); ++idx) {
                devRec = positionIdx.getDeviceByIndex(idx);
                if(devRec == null) continue;

                if((devRec.attrib & RFP_ATTRIB_SYNC_VIEW_SELECTION) != 0) {
                    rfpDataHandler.unsubscribeForSyncRelation(devRec.id);
                }
            }
        }
    }

    /**
     * Marks the station as selected in the index, but only a Synced station gets a sync request;
     * the others rely on the subscription alone.
     */
    private void sendGetRfpSync(RfpDataRecord rfpDbRec) {
        int rfpId = (Integer)rfpDbRec.getField(RfpDataRecord.IDX_RFP_ID);
        positionIdx.setDeviceAttribute(DeviceType.RFP, rfpId, RFP_ATTRIB_SYNC_VIEW_SELECTION);

        OmiMessage.RFPSyncStateType syncState = (OmiMessage.RFPSyncStateType)rfpDbRec.getField(RfpDataRecord.IDX_SYNC_STATE);
        if(syncState == OmiMessage.RFPSyncStateType.Synced) rfpDataHandler.SendGetRfpSync(rfpId);
    }

    /**
     * Subscribes and requests list entries from startIdx up to ten ahead and returns the index for
     * the next batch. A list of 23 ids gives batches 0 to 10, 10 to 20 and 20 to 23; the next call
     * finds startIdx == endIdx, sets the list to null and returns 0.
     */
    private int sendNextGetRfpSync(int startIdx) {
        int endIdx;
        nextLastExpectedRfpId = -1;

        if (requestedMonitoredRfpList == null) return 0;

        endIdx = startIdx + MAX_RFP_PER_SYNC_DATA_REQ;
        if (endIdx > requestedMonitoredRfpList.length) endIdx = requestedMonitoredRfpList.length;

        // Past MAX_RELATIONS with entries still left, the user is told how many stations answered
        // out of the list length; in both cases the list is set to null, so no further batches
        // follow.
        if((anzRegisteredRelations > MAX_RELATIONS) || (startIdx == endIdx)) {
            // Limitation reached or end of list reached:
            if(startIdx != endIdx) {
                // Limit reached:
                String strErr = UtilLocale.getString("TXT_SYNCHRONIZATION_VIEW_20") +
                                ": " + UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_DRAWABLE_RELATIONS_REACHED") +
                                " " + String.format(UtilLocale.getString("TXT_*_OF_*_RFP_RELATIONS_RECEIVED"),
                                anzMonitoredRfp, requestedMonitoredRfpList.length);
                GuiInfoConsole.showInfo(strErr);
            }
            requestedMonitoredRfpList = null;
            return 0;
        }

        RfpDataRecord rfpDbRec;
        int rfpId;

        for(int i = startIdx; i < endIdx; ++i) {
            rfpId = requestedMonitoredRfpList[i];
            rfpDbRec = rfpDb.getRfpByRfpId(rfpId);
            if(rfpDbRec == null) continue;

            rfpDataHandler.subscribeForSyncRelation(rfpId);
            sendGetRfpSync(rfpDbRec);
            // The last id actually requested in the batch marks when the batch is complete.
            if(rfpDbRec.getField(RfpDataRecord.IDX_SYNC_STATE) == OmiMessage.RFPSyncStateType.Synced) nextLastExpectedRfpId = rfpId;
        }
        // If no station in this batch was Synced, no response will end it, so the next batch is
        // requested at once.
        if(nextLastExpectedRfpId == -1) return sendNextGetRfpSync(endIdx);
        return endIdx;
    }

	// refresh RSSI values of all RFPs in the list
	public void refreshRssi() {
        sendGetRfpsyncForAllMonitoredRfp();
	}

    public void setRSSIThreshold(int minRssi) {
        rssiThreshold = minRssi;
        repaint();
    }

    private DevicePositionRecord addRfp(int rfpId) {
        DevicePositionRecord rec = positionIdx.getDeviceById(DeviceType.RFP, rfpId);
        if(rec != null) return rec;

        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(rfpId);
        if(rfpDbRec != null) {
            int posdevId = (Integer)rfpDbRec.getField(RfpDataRecord.IDX_RFP_ID);
            int xpos = (Integer) rfpDbRec.getField(RfpDataRecord.IDX_XPOS);
            int ypos = (Integer) rfpDbRec.getField(RfpDataRecord.IDX_YPOS);
            return positionIdx.addDevice(DeviceType.RFP, posdevId, xpos, ypos);
        }
        return null;
    }

    private DevicePositionRecord addReferencedRfp(int rfpId) {
        DevicePositionRecord rec = addRfp(rfpId);
        if(rec != null) rec.attrib |= RFP_ATTRIB_SYNC_VIEW_REFERENCED;
        return rec;
    }

    private void addToMonitoredList(int rfpId) {
        DevicePositionRecord rec = addRfp(rfpId);
        if(rec != null) rec.attrib |= RFP_ATTRIB_SYNC_VIEW_SELECTION;
        ++anzMonitoredRfp;
    }

    private void removeSyncRelations(RfpDataRecord rfpDbRec) {
        RfpDataRecord rfpDbRecPartner;

        if(rfpDbRec.backwardRels != null) {
            for(int i = 0; i < rfpDbRec.maxBackwardRelNumber; ++i) {
                if(rfpDbRec.backwardRels[i] != null) {
                    rfpDbRecPartner = rfpDb.getRfpByRfpId(rfpDbRec.backwardRels[i].id);
                    if(rfpDbRecPartner != null) {
                        // Remove forward relation in partner rfp
                        rfpDbRecPartner.removeForwardRel((Integer) rfpDbRec.getField(RfpDataRecord.IDX_RFP_ID));
                    }
                }
            }
        }

        rfpDbRec.deleteSyncRels();
    }

    /**
     * Stores the relations from one GetRFPSyncResp and advances batching; returns false when the
     * relation limit was already exceeded, so processOmiMessage unsubscribes that station. With
     * bClear, old relations are removed first and their number is taken off the count only when
     * the count is larger.
     */
    private boolean addRelations(boolean bClear, OmiMessage getRfpSync) {
        int rfpId = getRfpSync.getAttribValInt(OmiMessage.attribIds.id.name());
        int n = 0;

        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(rfpId);
        if(bClear && rfpDbRec != null) {
            n = rfpDbRec.deleteSyncRels();
            if(anzRegisteredRelations > n) anzRegisteredRelations -= n;
        }

        if(anzRegisteredRelations > MAX_RELATIONS) {
            // Calling this while over the limit makes sendNextGetRfpSync show the limit message
            // and set the list to null.
            sendNextGetRfpSync(nextSyncDataReqIdx);
            return false;
        }

        if(rfpDbRec != null) {
            // Add all forward and backward relations to current Rfp:
            n = 0;
            for(OmiMessage getRfpSyncResp = getRfpSync.getSubElement();
                getRfpSyncResp != null; getRfpSyncResp = getRfpSyncResp.getNext()) {

                int rfpIdPartner = getRfpSyncResp.getAttribValInt(OmiMessage.SyncOffsetType.id.name());
                int rssi = getRfpSyncResp.getAttribValInt(OmiMessage.SyncOffsetType.rssi.name());
                int offset = getRfpSyncResp.getAttribValInt(OmiMessage.SyncOffsetType.offset.name());

                // Drop all relations with rssi = 0
                if(rssi == 0) continue;

                if(getRfpSyncResp.id == OmiMessage.elemIds.forward) {
                    rfpDbRec.addForwardRel(rfpIdPartner, rssi, offset);    // Register forward relation
                    addReferencedRfp(rfpIdPartner);
                    ++n;
                }
                else
                if(getRfpSyncResp.id == OmiMessage.elemIds.backward) {
                    rfpDbRec.addBackwardRel(rfpIdPartner, rssi, offset);    // Register backward relation

                    addReferencedRfp(rfpIdPartner);

                    // For consistency, also register "forward relations" at referenced RFPs
                    RfpDataRecord rfpDbRecPartner = rfpDb.getRfpByRfpId(rfpIdPartner);
                    if(rfpDbRecPartner != null) rfpDbRecPartner.addForwardRel(rfpId, rssi, offset);
                    ++n;
                }
            }
            // The station counts as monitored even when it reported no usable relations.
            addToMonitoredList(rfpId);
            // While a batch is still pending, repainting is deferred until its last expected
            // station answers.
            if((n > 0) && (nextLastExpectedRfpId == -1)) repaint();
            anzRegisteredRelations += n;
        }
        // The answer from the last expected station of the batch triggers the next batch; a
        // repaint follows once no further batch is pending.
        if(nextLastExpectedRfpId == rfpId) {
            // Current request batch complete - request the next batch
            nextSyncDataReqIdx = sendNextGetRfpSync(nextSyncDataReqIdx);
            if(nextLastExpectedRfpId == -1) repaint();
        }
        else {
            if(anzRegisteredRelations > MAX_RELATIONS) {
                nextLastExpectedRfpId = -1;
                repaint();
            }
        }
        return true;
    }

    /**
     * Applies one EventRFPSyncRel: each forward entry either removes the relation in both
     * directions, when flagged lost or with rssi 0, or adds it as forward on this station and
     * backward on the partner. Entries of any other kind are ignored.
     */
    private void updateRelations(OmiMessage eventRfpSyncRel) {
        int rfpId = eventRfpSyncRel.getAttribValInt(OmiMessage.attribIds.id.name());
        int n = 0;
        RfpDataRecord rfpDbRec = rfpDb.getRfpByRfpId(rfpId);
        if(rfpDbRec != null) {
            for(OmiMessage eventForwardRel = eventRfpSyncRel.getSubElement();
                eventForwardRel != null;
                eventForwardRel = eventForwardRel.getNext()) {
                if(eventForwardRel.id == OmiMessage.elemIds.forward) {
                    int rfpIdPartner = eventForwardRel.getAttribValInt(OmiMessage.SyncOffsetType.id.name());
                    int rssi = eventForwardRel.getAttribValInt(OmiMessage.SyncOffsetType.rssi.name());
                    int offset = eventForwardRel.getAttribValInt(OmiMessage.SyncOffsetType.offset.name());
                    boolean lost = eventForwardRel.getAttribValBool(OmiMessage.SyncOffsetType.lost.name());

                    RfpDataRecord rfpDbRecPartner = rfpDb.getRfpByRfpId(rfpIdPartner);
                    if(lost || (rssi==0)) {
                        // relation lost
                        rfpDbRec.removeForwardRel(rfpIdPartner);
                        if (rfpDbRecPartner != null) rfpDbRecPartner.removeBackwardRel(rfpId);
                    }
                    else {
                        rfpDbRec.addForwardRel(rfpIdPartner, rssi, offset);    // Register new forward relation
                        if (rfpDbRecPartner != null) rfpDbRecPartner.addBackwardRel(rfpId, rssi, offset);
                        addReferencedRfp(rfpId);
                        addReferencedRfp(rfpIdPartner);
                    }
                    // Removals are counted too, so losing a relation also triggers a repaint.
                    ++n;
                }
            }
            if(n > 0) repaint();
        }
    }

    @Override
    public void processOmiMessage(OmiMessage msg) {
		switch(msg.id) {
		case GetRFPSyncResp:
			if(!addRelations(true, msg)) {
                int rfpId = msg.getAttribValInt(OmiMessage.attribIds.id.name());
                rfpDataHandler.unsubscribeForSyncRelation(rfpId);
			}
			break;
        case EventRFPSyncRel:
            updateRelations(msg);
            break;
		default:
			break;
		}

	}

    @Override
    public void processRfpDataNotification(int rfpId, DataNotificationEnum notification) {
        RfpDataRecord rfpDbRec;
        if(componentActive) {
            switch (notification) {
                case DATA_RFP_CHANGED_CNF:
                case DATA_RFP_CHANGED_RESP:
                    rfpDbRec = rfpDb.getRfpByRfpId(rfpId);
                    if (rfpDbRec != null) {
                        OmiMessage.RFPSyncStateType syncState = (OmiMessage.RFPSyncStateType)rfpDbRec.getField(RfpDataRecord.IDX_SYNC_STATE);
                        // Any sync state other than Synced or Searching drops the station's
                        // relations, including the mirrored forward relations stored at its
                        // partners.
                        if((syncState != OmiMessage.RFPSyncStateType.Synced) && (syncState != OmiMessage.RFPSyncStateType.Searching)) removeSyncRelations(rfpDbRec);
                        repaint();
                    }
                    break;
                case DATA_DELETED:
                    // A deleted station disappears from the map only if it was indexed.
                    if (this.positionIdx.getDeviceById(DeviceType.RFP, rfpId) != null) {
                        this.positionIdx.removeDevice(DeviceType.RFP, rfpId);
                        repaint();
                    }
                    break;
                default:
                    break;
            }
        }
	}

    @Override
    public void processRfpErrorNotification(int intParam, DataNotificationEnum notification, OmiMessage omiMsg) {
	}

}
