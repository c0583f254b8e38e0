package com.ralvinix.omilib;

/**
 * Receiver of the link events of an OmiManagement.
 */
public interface OmiManagementEventInterface
{
	void processManagementEvent(OmiManagementEventEnum event);
}
