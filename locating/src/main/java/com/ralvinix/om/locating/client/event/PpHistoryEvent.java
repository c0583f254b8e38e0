package com.ralvinix.om.locating.client.event;

/**
 * A handset's reported position history: one row per entry {position, address, time}.
 */
public class PpHistoryEvent extends PpEvent
{
    private static final long serialVersionUID = 1L;

    public String[][] locationHistory;
}
