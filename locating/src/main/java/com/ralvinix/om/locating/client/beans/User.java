/*
 * Serializable bean for one user of the application, filled through setters. Only name, group
 * rights and phone number can be read back here. DistressEventGrid sends getUser() of the
 * logged-in user as the assignee of every state change.
 */
package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * A user of the locating application: login name, id, group with its rights and phone number.
 */
public class User implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String user;
    private Integer userId;
    /**
     * Boxed Integer, so it stays null until set, and a caller that unboxes it must allow for that.
     */
    private Integer groupRights;
    private String telno;
    private String group;

    public String getUser()
    {
        return user;
    }

    public void setUser( String user )
    {
        this.user = user;
    }

    public void setUserId( Integer userId )
    {
        this.userId = userId;
    }

    public Integer getGroupRights()
    {
        return groupRights;
    }

    public void setGroupRights( Integer groupRights )
    {
        this.groupRights = groupRights;
    }

    public String getTelno()
    {
        return telno;
    }

    public void setTelno( String telno )
    {
        this.telno = telno;
    }

    public void setGroup( String group )
    {
        this.group = group;
    }
}
