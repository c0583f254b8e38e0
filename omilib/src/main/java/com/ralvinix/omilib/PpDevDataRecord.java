/*
 * Describes a PP device record as a fixed table of 35 indexed fields. The IDX_ constants name the
 * slots, and LAYOUT gives each slot its header, OMM attribute, value type, initial value and
 * whether it is configured. PpFieldRecord uses that layout to fill a new record, read OMM messages
 * into it and write it back. Only five fields are configured and sent on create or change: IPEI,
 * authentication code, encryption, subscription state and subscribe to PARI only; all others are
 * state the OMM reports. PpDataRecord.check must pass at start, because it verifies these
 * constants against the layout rows.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.DECTSubscriptionStateType;
import com.ralvinix.omilib.OmiMessage.PPDevRoamingStateType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusCauseType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusStateType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.RegServerTypeType;

/**
 * A PP device (handset): its DECT identity and subscription, the user it is related to (IDX_UID,
 * null while unbound) and the state the OMM reports: SIP registration, last activity, firmware
 * download.
 */
public class PpDevDataRecord extends PpFieldRecord
{
	/**
	 * Each constant is the field's position in values and must equal the first column of its
	 * LAYOUT row; Layout.check rejects a duplicate, a gap or a value outside
	 * 0..NUMBER_OF_FIELDS-1. Inside a PpDataRecord a device field sits after the user fields, at
	 * PpDataRecord.devDataIdx(IDX_...).
	 */
	public static final int IDX_PPN = 0;
	public static final int IDX_TIME_STAMP = 1;
	public static final int IDX_IPEI = 2;
	public static final int IDX_AC = 3;
	public static final int IDX_ENCRYPT = 4;
	public static final int IDX_SUBSCRIBED = 5;
	public static final int IDX_HW_TYPE = 6;
	public static final int IDX_AUTO_CREATE = 7;
	public static final int IDX_REL_TYPE = 8;
	public static final int IDX_UID = 9;
	public static final int IDX_SUBSCRIBE_TO_PARI_ONLY = 10;
	public static final int IDX_OMM_ID = 11;
	public static final int IDX_OMM_ID_ACK = 12;
	public static final int IDX_ROAMING_STATE = 13;
	public static final int IDX_MODIC_TYPE = 14;
	public static final int IDX_LOCATION_DATA = 15;
	public static final int IDX_DECT_IE_FIXED_ID = 16;
	public static final int IDX_SUBSCRIPTION_ID = 17;
	public static final int IDX_DEF_PROFILE_LOADED = 18;
	public static final int IDX_ST_SW_VERSION = 19;
	public static final int IDX_ST_REGISTERED = 20;
	public static final int IDX_ST_REG_SERVER_TYPE = 21;
	public static final int IDX_ST_REG_SERVER_ADDR = 22;
	public static final int IDX_ST_REG_SERVER_PORT = 23;
	public static final int IDX_LAST_ACTION_TIME = 24;
	public static final int IDX_RFP = 25;
	public static final int IDX_CC_ACTIVE = 26;
	public static final int IDX_SS_ACTIVE = 27;
	public static final int IDX_MM_ACTIVE = 28;
	public static final int IDX_COMS_ACTIVE = 29;
	public static final int IDX_ACTIVITIES = 30;
	public static final int IDX_FW_VERSION = 31;
	public static final int IDX_FW_UPDATE_STATE = 32;
	public static final int IDX_FW_UPDATE_CAUSE = 33;
	public static final int IDX_FW_UPDATE_BYTES = 34;

	/**
	 * Must equal both the number of IDX_ constants and the number of LAYOUT rows. A new field
	 * needs an IDX_ constant, a row at that position and a higher count, or the start-up check
	 * stops the program.
	 */
	public static final int NUMBER_OF_FIELDS = 35;

	// { IDX_, header, attribute, type, new record's value, configured } (see PpFieldRecord.Layout)
	static final Layout LAYOUT = new Layout(new Object[][] {
		{ IDX_PPN, "PPN", PPDevType.ppn, Integer.class, 0, false },
		{ IDX_TIME_STAMP, "Time stamp", PPDevType.timeStamp, String.class, "", false },
		{ IDX_IPEI, "IPEI", PPDevType.ipei, String.class, "", true },
		{ IDX_AC, "Authentication code", PPDevType.ac, String.class, "", true },
		{ IDX_ENCRYPT, "Encryption", PPDevType.encrypt, Boolean.class, true, true },
		{ IDX_SUBSCRIBED, "Subscribed", PPDevType.subscribed, DECTSubscriptionStateType.class, DECTSubscriptionStateType.No, true },
		{ IDX_HW_TYPE, "Hardware type", PPDevType.hwType, String.class, "", false },
		{ IDX_AUTO_CREATE, "Auto create", PPDevType.autoCreate, Boolean.class, false, false },
		{ IDX_REL_TYPE, "Relation type", PPDevType.relType, PPRelTypeType.class, PPRelTypeType.Unbound, false },
		{ IDX_UID, "User ID", PPDevType.uid, Integer.class, null, false },
		{ IDX_SUBSCRIBE_TO_PARI_ONLY, "Subscribe to PARI only", PPDevType.subscribeToPARIOnly, Boolean.class, false, true },
		{ IDX_OMM_ID, "OMM ID", PPDevType.ommId, String.class, "", false },
		{ IDX_OMM_ID_ACK, "OMM ID ack", PPDevType.ommIdAck, String.class, "", false },
		{ IDX_ROAMING_STATE, "Roaming state", PPDevType.roamingState, PPDevRoamingStateType.class, PPDevRoamingStateType.RoamingIdle, false },
		{ IDX_MODIC_TYPE, "MODIC", PPDevType.modicType, String.class, "", false },
		{ IDX_LOCATION_DATA, "Location data", PPDevType.locationData, String.class, "", false },
		{ IDX_DECT_IE_FIXED_ID, "Fixed identity", PPDevType.dectIeFixedId, String.class, "", false },
		{ IDX_SUBSCRIPTION_ID, "Subscription ID", PPDevType.subscriptionId, String.class, "", false },
		{ IDX_DEF_PROFILE_LOADED, "Default profile loaded", PPDevType.ppDefaultProfileLoaded, Boolean.class, false, false },
		{ IDX_ST_SW_VERSION, "Software version", PPDevType.swVersion, String.class, "", false },
		{ IDX_ST_REGISTERED, "Registered", PPDevType.registered, Boolean.class, false, false },
		{ IDX_ST_REG_SERVER_TYPE, "Registrar type", PPDevType.regServerType, RegServerTypeType.class, RegServerTypeType.None, false },
		{ IDX_ST_REG_SERVER_ADDR, "Registrar", PPDevType.regServerAddr, String.class, "", false },
		{ IDX_ST_REG_SERVER_PORT, "Registrar port", PPDevType.regServerPort, Integer.class, -1, false },
		{ IDX_LAST_ACTION_TIME, "Last action", PPDevType.lastActionTime, String.class, "", false },
		{ IDX_RFP, "RFP", PPDevType.rfp, Integer.class, -1, false },
		{ IDX_CC_ACTIVE, "CC", PPDevType.cc, Boolean.class, false, false },
		{ IDX_SS_ACTIVE, "SS", PPDevType.ss, Boolean.class, false, false },
		{ IDX_MM_ACTIVE, "MM", PPDevType.mm, Boolean.class, false, false },
		{ IDX_COMS_ACTIVE, "COMS", PPDevType.coms, Boolean.class, false, false },
		{ IDX_ACTIVITIES, "Info", PPDevType.activities, String.class, "", false },
		{ IDX_FW_VERSION, "Firmware version", PPDevType.fwVersion, String.class, "", false },
		{ IDX_FW_UPDATE_STATE, "Firmware download", PPDevType.fwUpdateState, PPFirmwareUpdateStatusStateType.class, PPFirmwareUpdateStatusStateType.unknown, false },
		{ IDX_FW_UPDATE_CAUSE, "Firmware download cause", PPDevType.fwUpdateCause, PPFirmwareUpdateStatusCauseType.class, null, false },
		{ IDX_FW_UPDATE_BYTES, "Bytes to load", PPDevType.fwUpdateBytes, Integer.class, 0, false },
	});

	/**
	 * The PpFieldRecord constructor calls this to size values and copy each row's initial value. A
	 * new device therefore has PPN 0, RFP and registrar port -1, and a null user id and firmware
	 * download cause.
	 */
	@Override
	Layout layout()
	{
		return LAYOUT;
	}

	/**
	 * Copy with the same values; no field of the copy counts as changed.
	 */
	@Override
	public PpDevDataRecord clone()
	{
		// The new record starts from the layout defaults, which copyFrom overwrites in full and
		// then commits, so the copy holds no pending changes to send.
		PpDevDataRecord r = new PpDevDataRecord();
		r.copyFrom(this);
		return r;
	}

	/**
	 * Header text of a field for every device table.
	 */
	public static void setTableHeaderText(int idx, String text)
	{
		// The header array is shared, so the new text shows in every device table and in the
		// combined names from PpDataRecord.getFieldNames; an index outside 0..34 is ignored.
		LAYOUT.setHeader(idx, text);
	}
}
