/*
 * Carries the OMM connection settings and the handset-list option between client and server as a
 * serializable bean with plain get/set pairs and no checks. OmmConfigPanel reads one from the
 * server, overwrites host, port, user and password, and sends that same object back.
 */
package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * The OMM the locating server connects to (address, port, account) and whether the handset list
 * shows all handsets or only the locatable ones.
 */
public class ConfigData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String ommHost = "";
    /**
     * Zero until set. This class checks no range; OmmConfigPanel only sets it after the text
     * passed its one-to-five-digit check.
     */
    private int ommPort;
    private String ommUser = "";
    private String ommPassword = "";
    /**
     * OmmConfigPanel never touches this flag, so a saved config keeps whatever value the server
     * sent.
     */
    private boolean showAllPPs = false;

    public String getOmmHost()
    {
        return ommHost;
    }

    public void setOmmHost( String ommHost )
    {
        this.ommHost = ommHost;
    }

    public int getOmmPort()
    {
        return ommPort;
    }

    public void setOmmPort( int ommPort )
    {
        this.ommPort = ommPort;
    }

    public String getOmmUser()
    {
        return ommUser;
    }

    public void setOmmUser( String ommUser )
    {
        this.ommUser = ommUser;
    }

    public String getOmmPassword()
    {
        return ommPassword;
    }

    public void setOmmPassword( String ommPassword )
    {
        this.ommPassword = ommPassword;
    }

    public boolean isShowAllPPs()
    {
        return showAllPPs;
    }

    public void setShowAllPPs( boolean showAllPPs )
    {
        this.showAllPPs = showAllPPs;
    }
}
