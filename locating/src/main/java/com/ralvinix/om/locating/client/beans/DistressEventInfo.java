package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * The current state of one distress event: who raised it where and when, its type (1 SOS, 2 man
 * down, 4 other alarm with info), the operator it is assigned to, the recipient and its state
 * (1 open, 2 assigned, 4 forwarded, 8 closed, 16 escalated).
 */
public class DistressEventInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int id;
    public String assignee;
    public String position;
    public String startTime;
    public int type;
    public String info;
    public String sender;
    public String senderNumber;
    public String recipient;
    public int state;
    public String rfpAddress;
    public int btdId;

    public DistressEventInfo()
    {
    }

    public DistressEventInfo( int id, String assignee, String position, String startTime, int type, String info, String sender,
            String senderNumber, String recipient, int state, String rfpAddress, int btdId )
    {
        this.id = id;
        this.assignee = assignee;
        this.position = position;
        this.startTime = startTime;
        this.type = type;
        this.info = info;
        this.sender = sender;
        this.senderNumber = senderNumber;
        this.recipient = recipient;
        this.state = state;
        this.rfpAddress = rfpAddress;
        this.btdId = btdId;
    }
}
