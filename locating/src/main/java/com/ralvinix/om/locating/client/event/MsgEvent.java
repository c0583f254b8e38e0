package com.ralvinix.om.locating.client.event;

import java.io.Serializable;

/**
 * A new state of a sent message: its id, state number and text, and the message's own data.
 */
public class MsgEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String msgId;
    public String status;
    public String statusText;
    public String message;
    public String fromName;
    public String fromAddr;
    public int prio;
    public String date;
    public String name;
    public String callNo;
}
