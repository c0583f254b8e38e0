package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * A change of a distress event's state: the event id, the new state, the operator it is assigned
 * to, the recipient it is forwarded to and a comment.
 */
public class DistressEventSetParams implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int id;
    private int state;
    private String asignee = "";
    private String recipient = "";
    private String comment = "";

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public int getState()
    {
        return state;
    }

    public void setState( int state )
    {
        this.state = state;
    }

    public String getAsignee()
    {
        return asignee;
    }

    public void setAsignee( String asignee )
    {
        this.asignee = asignee;
    }

    public String getRecipient()
    {
        return recipient;
    }

    public void setRecipient( String recipient )
    {
        this.recipient = recipient;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment( String comment )
    {
        this.comment = comment;
    }
}
