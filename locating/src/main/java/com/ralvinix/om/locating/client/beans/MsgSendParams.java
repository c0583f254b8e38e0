package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * A simple bean for a delta storing parameters necessary to send a 
 * pocket paging message:
 * <ul>
 * <li>name and callno of the recipient</li>
 * <li>the message text to send</li>
 * <li>the priority</li>
 * <li>the directory for the predefined messages</li>
 * </ul>
 */
public class MsgSendParams implements Serializable
{

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5614202686834702948L;

    /**
     * Fields default to empty strings, priority 1, folder 0 and no confirmation types, so getters
     * return non-null values unless a setter passed null.
     */
    private String name = "";

    private String callno = "";

    private String msg = "";

    private int prio = 1;

    private int folder = 0;

    private int[] confTypes = new int[0];

    /**
     * constructor of the class 
     */
    public MsgSendParams()
    {
        // default constructor
    }

    /**
     * constructor of the class 
     * 
     * @param name
     * @param callno
     * @param msg
     * @param prio
     */
    public MsgSendParams( String name, String callno, String msg, int prio )
    {
        // Leaves folder at 0 and confTypes empty.
        this.name = name;
        this.callno = callno;
        this.msg = msg;
        this.prio = prio;
    }

    /**
     * getter for the name field
     * 
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * setter for the name field
     * 
     * @param name
     */
    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * getter for the callno field
     * 
     * @return callno
     */
    public String getCallno()
    {
        return callno;
    }

    /**
     * setter for the callno field
     * 
     * @param callno
     */
    public void setCallno( String callno )
    {
        this.callno = callno;
    }

    /**
     * getter for the message text
     * 
     * @return msg
     */
    public String getMsg()
    {
        return msg;
    }

    /**
     * setter for the message text
     * 
     * @param msg
     */
    public void setMsg( String msg )
    {
        this.msg = msg;
    }

    /**
     * getter for the priority
     * 
     * @return prio
     */
    public int getPrio()
    {
        return prio;
    }

    /**
     * setter for the priority
     * 
     * @param prio
     */
    public void setPrio( int prio )
    {
        this.prio = prio;
    }

    /**
     * getter for the predefined messages folder
     * 
     * @return folder
     */
    public int getFolder()
    {
        return folder;
    }

    /**
     * setter for the predefined messages folder
     * 
     * @param folder
     */
    public void setFolder( int folder )
    {
        this.folder = folder;
    }

    /**
     * getter for the message confirmations types
     * @return The confirmation types list
     */
    public int[] getConfTypes()
    {
        return confTypes;
    }

    /**
     * setter for the message confirmations types
     * 
     * @param confTypes The confirmation types list
     */
    public void setConfTypes( int[] confTypes )
    {
        // Stores the array as given; later changes by the caller show through getConfTypes.
        this.confTypes = confTypes;
    }

    @Override
    public String toString()
    {
        // Quotes non-null values so a null field prints as null and can be told apart from the
        // text "null". Folder and confirmation types are not printed.
        String name_ = name == null ? "null" : "\"" + name + "\"";
        String callno_ = callno == null ? "null" : "\"" + callno + "\"";
        String msg_ = msg == null ? "null" : "\"" + msg + "\"";
        return "name=" + name_ + "; callno=" + callno_ + "; msg=" + msg_ + "; " + "prio=" + Integer.toString( prio );
    }

}
