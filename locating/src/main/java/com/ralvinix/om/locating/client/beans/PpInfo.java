package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * What the server knows of one handset: user, number, descriptions, last position and its age,
 * capability bits (0x1 locatable, 0x2 messaging, 0x4 enhanced locating, 0x8 locatable user,
 * 0x100 detached) and tracking state (0 off, 1 on).
 */
public class PpInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public Integer pPId;
    public String userName;
    public String phoneNumber;
    public String description1;
    public String description2;
    public String lastKnownPosition;
    public String rfpAdress;
    public String updateDate;
    public String updateDelta;
    public int capabilities = 0;
    public Integer trackingState = 0;
}
