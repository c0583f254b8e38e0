/*
 * Builds the table of input elements for the RFP record fields, with one OpsbInstrElem per
 * OpsbRfpField stored at that constant's ordinal, so a field constant or column number leads
 * straight to its element. The constructor creates each element, marks the MAC element mandatory
 * and the others common, and gives some of them default values. getInstrIdentifier then reads an
 * element's identifier by position.
 */
package com.ralvinix.opsb;

public class OpsbRfpInstrFields {
	
	/**
	 * Indexed by OpsbRfpField ordinal; a slot whose ordinal no statement below fills stays null.
	 */
	public OpsbInstrElem[] elem;		
	
	/**
	 * size must exceed the largest ordinal assigned below, or the first out-of-range assignment
	 * throws ArrayIndexOutOfBoundsException; OpsbRfpStorageBase passes the number of OpsbRfpField
	 * constants.
	 */
	public OpsbRfpInstrFields (int size) {
		
		elem = new OpsbInstrElem[size];
		
		// The MAC element is built with the constructor that takes no name string, unlike the
		// others, and it is the only element later marked mandatory.
		elem[OpsbRfpField.MAC.ordinal()] = new OpsbInstrElem(OpsbInstrElem.STR_MAC_ADDR_LEN, 1000);
		elem[OpsbRfpField.LOCATION.ordinal()] = new OpsbInstrElem("location", OpsbInstrElem.STR_LOCATION_LEN);

		elem[OpsbRfpField.ACTIVE.ordinal()] = new OpsbInstrElem("active", OpsbInstrElem.STR_BOOL_LEN, 104); 
			
		elem[OpsbRfpField.CLUSTER.ordinal()] = new OpsbInstrElem("cluster", OpsbInstrElem.STR_2BYTE_LEN, 114);
	
		// Each setter call must come after its element is stored in the array, or it dereferences
		// a null slot.
		elem[OpsbRfpField.MAC.ordinal()].setToMandatoryField(true);
		elem[OpsbRfpField.LOCATION.ordinal()].setToCommonField();			
		elem[OpsbRfpField.ACTIVE.ordinal()].setToCommonField();	
		elem[OpsbRfpField.CLUSTER.ordinal()].setToCommonField();	
		// Five elements get defaults: CLUSTER and PROFILE get "1", and PAGING_AREA, WLAN_ACTIVE
		// and HW_TYPE get "0"; the rest get none here.
		elem[OpsbRfpField.CLUSTER.ordinal()].setDefaultValue("1");
		
		elem[OpsbRfpField.PAGING_AREA.ordinal()] = new OpsbInstrElem("paging_area", OpsbInstrElem.STR_PAGING_AREA_LEN, 109);
		
		elem[OpsbRfpField.PAGING_AREA.ordinal()].setToCommonField();	
		elem[OpsbRfpField.PAGING_AREA.ordinal()].setDefaultValue("0");
		
		elem[OpsbRfpField.SYNC_SOURCE.ordinal()] = new OpsbInstrElem("sync_source", OpsbInstrElem.STR_BOOL_LEN, 104); 
		elem[OpsbRfpField.REFL_ENV.ordinal()] = new OpsbInstrElem("refl_env", OpsbInstrElem.STR_BOOL_LEN, 104); 
		elem[OpsbRfpField.SYNC_SOURCE.ordinal()].setToCommonField();
		elem[OpsbRfpField.REFL_ENV.ordinal()].setToCommonField();
		
		elem[OpsbRfpField.SITE.ordinal()] = new OpsbInstrElem("site", 106, 115);
		elem[OpsbRfpField.SITE.ordinal()].setToCommonField();
			
		elem[OpsbRfpField.BUILDING.ordinal()] = new OpsbInstrElem("building", OpsbInstrElem.STR_HIERARCHY_LEN, 101);
		elem[OpsbRfpField.FLOOR.ordinal()] = new OpsbInstrElem("floor", OpsbInstrElem.STR_HIERARCHY_LEN, 101);
		elem[OpsbRfpField.ROOM.ordinal()] = new OpsbInstrElem("room", OpsbInstrElem.STR_HIERARCHY_LEN, 101);
		
		elem[OpsbRfpField.BUILDING.ordinal()].setToCommonField();
		elem[OpsbRfpField.FLOOR.ordinal()].setToCommonField();
		elem[OpsbRfpField.ROOM.ordinal()].setToCommonField();
				
		elem[OpsbRfpField.PROFILE.ordinal()] = new OpsbInstrElem("wlan_profile", OpsbInstrElem.STR_2BYTE_LEN, 110);
		elem[OpsbRfpField.ANTENNA.ordinal()] = new OpsbInstrElem("wlan_antenna", OpsbInstrElem.STR_1BYTE_LEN, 111);
		elem[OpsbRfpField.CHANNEL_BG.ordinal()] = new OpsbInstrElem("wlan_channel_bg", OpsbInstrElem.STR_1BYTE_LEN, 112);
		elem[OpsbRfpField.POWER.ordinal()] = new OpsbInstrElem("wlan_power", OpsbInstrElem.STR_1BYTE_LEN, 113);
		elem[OpsbRfpField.WLAN_ACTIVE.ordinal()] = new OpsbInstrElem("wlan_act", OpsbInstrElem.STR_BOOL_LEN, 104);
		
		elem[OpsbRfpField.PROFILE.ordinal()].setToCommonField();
		elem[OpsbRfpField.PROFILE.ordinal()].setDefaultValue("1");
		elem[OpsbRfpField.ANTENNA.ordinal()].setToCommonField();	
		elem[OpsbRfpField.CHANNEL_BG.ordinal()].setToCommonField();
		elem[OpsbRfpField.POWER.ordinal()].setToCommonField();	
		elem[OpsbRfpField.WLAN_ACTIVE.ordinal()].setToCommonField();
		elem[OpsbRfpField.WLAN_ACTIVE.ordinal()].setDefaultValue("0"); // not active

		elem[OpsbRfpField.HW_TYPE.ordinal()] = new OpsbInstrElem("hw_type", OpsbInstrElem.STR_1BYTE_LEN, 116);
		elem[OpsbRfpField.HW_TYPE.ordinal()].setToCommonField();
		elem[OpsbRfpField.HW_TYPE.ordinal()].setDefaultValue("0");
		
		elem[OpsbRfpField.WLAN_HT40.ordinal()] = new OpsbInstrElem("wlan_ht40", OpsbInstrElem.STR_BOOL_LEN, 104); 		
		elem[OpsbRfpField.WLAN_HT40.ordinal()].setToCommonField();
		
		elem[OpsbRfpField.CONFERENCE_CHANNELS.ordinal()] = new OpsbInstrElem("conference_channels", OpsbInstrElem.STR_BOOL_LEN, 104); 		
		elem[OpsbRfpField.CONFERENCE_CHANNELS.ordinal()].setToCommonField();
	}
	
	/**
	 * pos is an OpsbRfpField ordinal; an empty or out-of-range slot throws instead of returning a
	 * fallback.
	 */
	public String getInstrIdentifier(int pos) {
		return elem[pos].instrGetIdentifier();
	}
}
