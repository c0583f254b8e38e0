package com.ralvinix.om.locating.client.event;

/**
 * The base stations and beacons a handset sees: one row per entry {position, address, rssi,
 * "BT" or "DECT"}.
 */
public class PpVisibilityEvent extends PpEvent
{
    private static final long serialVersionUID = 1L;

    public String[][] rfpVisibility;
}
