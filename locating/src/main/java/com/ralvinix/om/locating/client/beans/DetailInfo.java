package com.ralvinix.om.locating.client.beans;

/**
 * What the detail panel shows of a selected entry; the subclass tells which kind of entry.
 */
public abstract class DetailInfo
{
}
