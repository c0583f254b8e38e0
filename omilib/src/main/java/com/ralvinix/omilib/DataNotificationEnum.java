package com.ralvinix.omilib;

/**
 * What a data handler tells its listeners about its records.
 */
public enum DataNotificationEnum
{
	NEW_DATA,
	DATA_CHANGED,
	DATA_CHANGED_CNF,
	DATA_CHANGED_RESP,
	DATA_DELETED,
	DATA_DELETED_ALL,
	DATA_BULK_READY,
	DATA_RFP_CHANGED_CNF,
	DATA_RFP_CHANGED_RESP,
	DATA_SITE_CHANGED_NAME,
	DATA_SITE_CHANGED_OTHER,
	CREATE_RFP,
	SOFTWARE_UPDATE,
	SYSTEM_RESTART
}
