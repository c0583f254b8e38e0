package com.ralvinix.omilib;

/**
 * Link events of OmiManagement, delivered to the registered listeners.
 */
public enum OmiManagementEventEnum
{
	RCV_OPEN_RESP,			// login accepted, the open response is readable
	LINK_READY,				// link usable: handlers send their requests now
	LINK_CLOSED,			// an established link was lost
	LINK_ESTABLISH_FAILED,	// no TCP connection to the OMM
	LOGIN_FAILED,			// the OMM refused the login (getOpenErrorCode)
	EXCEPTION,				// processing a message failed (getExceptionInfo)
	STANDBY_PARAMS_CHANGED	// standby state or address changed
}
