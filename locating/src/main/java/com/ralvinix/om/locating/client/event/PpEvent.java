package com.ralvinix.om.locating.client.event;

import java.io.Serializable;

/**
 * A change of one handset for the handset list; pPId "-1" asks for the whole list to be read
 * again. trackingState is "tracking-on" or "tracking-off", updateDelta the age class of the
 * position (status-1 .. status-3, status-bt, status-unknown).
 */
public class PpEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static enum PpStatus
    {
        inOperation, unkown
    }

    public String pPId;
    public String userName;
    public String phoneNumber;
    public String description1;
    public String description2;
    public String lastKnownPosition;
    public String updateDate;
    public int capabilities;
    public String trackingState;
    public String updateDelta;
    public String rfpAddress;
    public PpStatus status;
}
