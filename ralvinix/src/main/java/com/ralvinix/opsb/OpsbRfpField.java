package com.ralvinix.opsb;

//the RFPs record
public enum OpsbRfpField
{
		/**
		 * The declaration order fixes each field's index in OpsbRecordRfp.data, so reordering
		 * moves the data. The count of 19 sizes that array.
		 */
		MAC,    		//  0  -  c
		LOCATION,   	//  1  -  c
		ACTIVE,     	//  2  -  c (y/n)
		CLUSTER,    	// 	3  - 	c
		PAGING_AREA,    //  4  -    c
		SYNC_SOURCE,    //  5  -    c
		REFL_ENV,   	//  6  -    Reflections Env (indoor/outdoor)
		SITE,			//  7  -	c
		BUILDING,		//  8  -	c
		FLOOR,			//  9  -	c
		ROOM,			//  10 -	c
		PROFILE,		//  11 -    global
		ANTENNA,		//  12 -    global
		CHANNEL_BG,		//  13 -    global
		POWER,			//  14 -    global
		WLAN_ACTIVE,	//  15 -    global
		HW_TYPE,		//  16 -    global
		WLAN_HT40,		//  17 -	global
		CONFERENCE_CHANNELS;	//18
};
