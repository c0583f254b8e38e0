package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * A message as sent: its id, sender, receiver, text and send time in seconds since the epoch.
 */
public class MessageInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int id;
    public String fromName;
    public String fromAddr;
    public String toName;
    public String toCallNo;
    public String content;
    public int sendTime;

    public MessageInfo()
    {
    }

    public MessageInfo( int id, String fromName, String fromAddr, String toName, String toCallNo, String content, int sendTime )
    {
        this.id = id;
        this.fromName = fromName;
        this.fromAddr = fromAddr;
        this.toName = toName;
        this.toCallNo = toCallNo;
        this.content = content;
        this.sendTime = sendTime;
    }
}
