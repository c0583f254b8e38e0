package com.ralvinix.omilib;

/**
 * Receiver of the messages of the element ids it registered on
 * (elemIds.X.registerDataNotificationListener).
 */
public interface OmiMessageInterface
{
	void processOmiMessage(OmiMessage omiMsg);
}
