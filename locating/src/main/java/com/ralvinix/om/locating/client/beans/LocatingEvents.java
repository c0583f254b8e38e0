package com.ralvinix.om.locating.client.beans;

import com.ralvinix.om.locating.client.event.CameraEvent;
import com.ralvinix.om.locating.client.event.MsgEvent;
import com.ralvinix.om.locating.client.event.PpEvent;

import java.io.Serializable;

/**
 * What happened since the client last asked (LocatingService.getEvents): handset, message,
 * camera and distress event changes, whether a new distress event came in, and the state of the
 * server's link to the OMM (status) with the OMM's address (serverName).
 */
public class LocatingEvents implements Serializable
{
    private static final long serialVersionUID = 1L;

    public PpEvent[] ppEvents = new PpEvent[0];
    public MsgEvent[] msgEvents = new MsgEvent[0];
    public CameraEvent[] cameraEvents = new CameraEvent[0];
    public DistressEventInfo[] distressEvents = new DistressEventInfo[0];
    public boolean newDistressEvent = false;
    public int status;
    public String serverName;
}
