package com.ralvinix.om.locating.client.beans;

import java.io.Serializable;

/**
 * One page of a list: its rows of strings and the number of rows of the whole list.
 */
public class StringItemList implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String[][] itemList = new String[0][];
    public int totalRecords = 0;

    public StringItemList()
    {
    }

    public StringItemList( String[][] itemList, int totalRecords )
    {
        this.itemList = itemList;
        this.totalRecords = totalRecords;
    }
}
