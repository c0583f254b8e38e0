/*
 * Holds one PP user as 56 field values in the values array inherited from PpFieldRecord, with each
 * field's header, OMI attribute, type, default and configured flag taken from the static LAYOUT.
 * Code addresses fields only through the IDX_ constants, which run from 0 to 55 without gaps, in
 * step with LAYOUT's rows and NUMBER_OF_FIELDS. PpUmoDataRecord.takeUser copies the uid, name,
 * number, PPN and monitoring mode from a record of this class into a monitoring record.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.ConferenceServerPPUserTypeType;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserLanguageType;
import com.ralvinix.omilib.OmiMessage.PPUserType;

/**
 * A PP user: the person's number, name, rights and SIP settings, and the device it is related to
 * (IDX_PPN, null while unbound). Passwords and PINs are never reported by the OMM: they stay null
 * unless set to be sent.
 */
public class PpUserDataRecord extends PpFieldRecord
{
	/**
	 * Value of IDX_GUI_ATTRIB1, set by the GUI: active while the user is bound to a subscribed
	 * device. The order gives the table's icon (inactive first).
	 */
	public enum PpUserActiveTypeEnum
	{
		/**
		 * New records start as PP_USER_INACTIVE, the default in LAYOUT's row for IDX_GUI_ATTRIB1.
		 */
		PP_USER_INACTIVE, PP_USER_ACTIVE
	}

	/**
	 * Field 0 holds the uid as an Integer, defaulting to 0 in a new record;
	 * PpUmoDataRecord.takeUser reads it together with IDX_NAME, IDX_NUM, IDX_PPN and
	 * IDX_MONITORING, so these five indexes are also read by another class.
	 */
	public static final int IDX_UID = 0;
	/**
	 * The time stamp is kept as text with an empty default and, like the uid, is marked not
	 * configured in LAYOUT.
	 */
	public static final int IDX_TIME_STAMP = 1;
	public static final int IDX_NAME = 2;
	public static final int IDX_NUM = 3;
	public static final int IDX_HIERARCHY1 = 4;
	public static final int IDX_HIERARCHY2 = 5;
	public static final int IDX_ADD_ID = 6;
	public static final int IDX_SOS_NUM = 7;
	public static final int IDX_MAN_DOWN_NUM = 8;
	public static final int IDX_VOICEBOX_NUM = 9;
	/**
	 * Of the text fields, only IDX_PIN, IDX_SIP_PW, IDX_SERVICE_AUTH_PASSWORD and IDX_KEY_LOCK_PIN
	 * default to null; every other text field starts as an empty string, so code that tests for
	 * null sees it only in these four.
	 */
	public static final int IDX_PIN = 10;
	public static final int IDX_SIP_AUTH_ID = 11;
	public static final int IDX_SIP_PW = 12;
	public static final int IDX_SIP_REGISTER_CHECK = 13;
	public static final int IDX_VIP = 14;
	/**
	 * The relation type starts as Unbound and is not configured, matching the null PPN of a new
	 * record.
	 */
	public static final int IDX_REL_TYPE = 15;
	/**
	 * The only Integer field that defaults to null; PpUmoDataRecord.takeUser turns that null into
	 * -1.
	 */
	public static final int IDX_PPN = 16;
	/**
	 * LAYOUT gives this field no attribute, the header Active and the type PpUserActiveTypeEnum,
	 * the only field type declared in this class.
	 */
	public static final int IDX_GUI_ATTRIB1 = 17;
	public static final int IDX_EXTERNAL = 18;
	public static final int IDX_MSG_RIGHT = 19;
	public static final int IDX_SEND_VCARD_RIGHT = 20;
	public static final int IDX_RECV_VCARD_RIGHT = 21;
	public static final int IDX_ALLOW_VIDEO_STREAM = 22;
	public static final int IDX_LOC_RIGHT = 23;
	public static final int IDX_TRACKING_ACTIVE = 24;
	public static final int IDX_LOCATABLE = 25;
	public static final int IDX_KEEP_LOCAL_PB = 26;
	public static final int IDX_PERMANENT = 27;
	/**
	 * The monitoring mode starts Off and is configured here, while PpUmoDataRecord copies it into
	 * its own IDX_MONITORING, which is not configured.
	 */
	public static final int IDX_MONITORING = 28;
	public static final int IDX_CONFERENCE_SERVER_TYPE = 29;
	public static final int IDX_CONFERENCE_SERVER_URI = 30;
	/**
	 * The three forward fields, from IDX_FORWARD_STATE to IDX_FORWARD_DEST, are marked not
	 * configured in LAYOUT; the forward time is an Integer that starts at 0.
	 */
	public static final int IDX_FORWARD_STATE = 31;
	public static final int IDX_FORWARD_TIME = 32;
	public static final int IDX_FORWARD_DEST = 33;
	public static final int IDX_LANG = 34;
	public static final int IDX_HOLD_RING_BACK_TIME = 35;
	public static final int IDX_CALL_WAITING_DISABLED = 36;
	public static final int IDX_CONFIG_DATA_PROFILE_ID = 37;
	public static final int IDX_CONFIG_DATA_LOADED = 38;
	/**
	 * IDX_FIXED_SIP_PORT is configured, while IDX_CALCULATED_SIP_PORT, the next field, is not;
	 * both start at 0.
	 */
	public static final int IDX_FIXED_SIP_PORT = 39;
	public static final int IDX_CALCULATED_SIP_PORT = 40;
	public static final int IDX_AUTO_ANSWER = 41;
	public static final int IDX_MICROPHONE_MUTE = 42;
	/**
	 * This field, the next three, IDX_USE_SIP_USER_NAME and IDX_USE_SIP_USER_AUTH take
	 * GlobalOnOffType values and start as Global.
	 */
	public static final int IDX_WARNING_TONE = 43;
	public static final int IDX_ALLOW_BARGE_IN = 44;
	public static final int IDX_AUTO_LOGOUT_ON_CHARGE = 45;
	public static final int IDX_HOT_DESKING_SUPPORT = 46;
	public static final int IDX_AUTHENTICATE_LOGOUT = 47;
	public static final int IDX_USE_SIP_USER_NAME = 48;
	public static final int IDX_USE_SIP_USER_AUTH = 49;
	public static final int IDX_SERVICE_USER_NAME = 50;
	public static final int IDX_SERVICE_AUTH_NAME = 51;
	public static final int IDX_SERVICE_AUTH_PASSWORD = 52;
	public static final int IDX_KEY_LOCK_ENABLE = 53;
	public static final int IDX_KEY_LOCK_TIME = 54;
	/**
	 * The last index is 55, one below NUMBER_OF_FIELDS.
	 */
	public static final int IDX_KEY_LOCK_PIN = 55;

	/**
	 * Equals the 56 rows of LAYOUT and the highest IDX_ value plus one; adding a field means
	 * adding a constant and a row and raising this count together.
	 */
	public static final int NUMBER_OF_FIELDS = 56;

	// { IDX_, header, attribute, type, new record's value, configured } (see PpFieldRecord.Layout)
	static final Layout LAYOUT = new Layout(new Object[][] {
		{ IDX_UID, "UID", PPUserType.uid, Integer.class, 0, false },
		{ IDX_TIME_STAMP, "Time stamp", PPUserType.timeStamp, String.class, "", false },
		{ IDX_NAME, "Name", PPUserType.name, String.class, "", true },
		{ IDX_NUM, "Number", PPUserType.num, String.class, "", true },
		{ IDX_HIERARCHY1, "Description 1", PPUserType.hierarchy1, String.class, "", true },
		{ IDX_HIERARCHY2, "Description 2", PPUserType.hierarchy2, String.class, "", true },
		{ IDX_ADD_ID, "Additional ID", PPUserType.addId, String.class, "", true },
		{ IDX_SOS_NUM, "SOS number", PPUserType.sosNum, String.class, "", true },
		{ IDX_MAN_DOWN_NUM, "Man down number", PPUserType.manDownNum, String.class, "", true },
		{ IDX_VOICEBOX_NUM, "Voice mail number", PPUserType.voiceboxNum, String.class, "", true },
		{ IDX_PIN, "PIN", PPUserType.pin, String.class, null, true },
		{ IDX_SIP_AUTH_ID, "SIP user name", PPUserType.sipAuthId, String.class, "", true },
		{ IDX_SIP_PW, "SIP password", PPUserType.sipPw, String.class, null, true },
		{ IDX_SIP_REGISTER_CHECK, "Visibility check", PPUserType.sipRegisterCheck, Boolean.class, false, true },
		{ IDX_VIP, "VIP", PPUserType.vip, Boolean.class, false, true },
		{ IDX_REL_TYPE, "Relation type", PPUserType.relType, PPRelTypeType.class, PPRelTypeType.Unbound, false },
		{ IDX_PPN, "Device ID", PPUserType.ppn, Integer.class, null, false },
		{ IDX_GUI_ATTRIB1, "Active", null, PpUserActiveTypeEnum.class, PpUserActiveTypeEnum.PP_USER_INACTIVE, false },
		{ IDX_EXTERNAL, "External", PPUserType.external, Boolean.class, false, true },
		{ IDX_MSG_RIGHT, "Sending messages", PPUserType.msgRight, Boolean.class, false, true },
		{ IDX_SEND_VCARD_RIGHT, "Sending vCards", PPUserType.sendVcardRight, Boolean.class, false, true },
		{ IDX_RECV_VCARD_RIGHT, "Receiving vCards", PPUserType.recvVcardRight, Boolean.class, false, true },
		{ IDX_ALLOW_VIDEO_STREAM, "Video stream", PPUserType.allowVideoStream, Boolean.class, false, true },
		{ IDX_LOC_RIGHT, "Locating", PPUserType.locRight, Boolean.class, false, true },
		{ IDX_TRACKING_ACTIVE, "Tracking", PPUserType.trackingActive, Boolean.class, false, true },
		{ IDX_LOCATABLE, "DECT locatable", PPUserType.locatable, Boolean.class, false, true },
		{ IDX_KEEP_LOCAL_PB, "Keep personal directory", PPUserType.keepLocalPb, Boolean.class, false, true },
		{ IDX_PERMANENT, "Permanent", PPUserType.permanent, Boolean.class, false, true },
		{ IDX_MONITORING, "Monitoring mode", PPUserType.monitoringMode, PPMonitoringModeType.class, PPMonitoringModeType.Off, true },
		{ IDX_CONFERENCE_SERVER_TYPE, "Conference server type", PPUserType.conferenceServerType, ConferenceServerPPUserTypeType.class, ConferenceServerPPUserTypeType.Global, true },
		{ IDX_CONFERENCE_SERVER_URI, "Conference server URI", PPUserType.conferenceServerURI, String.class, "", true },
		{ IDX_FORWARD_STATE, "Forward state", PPUserType.forwardState, String.class, "", false },
		{ IDX_FORWARD_TIME, "Forward time", PPUserType.forwardTime, Integer.class, 0, false },
		{ IDX_FORWARD_DEST, "Forward destination", PPUserType.forwardDest, String.class, "", false },
		{ IDX_LANG, "Language", PPUserType.lang, PPUserLanguageType.class, PPUserLanguageType.English, false },
		{ IDX_HOLD_RING_BACK_TIME, "Hold ring back time", PPUserType.holdRingBackTime, Integer.class, 0, false },
		{ IDX_CALL_WAITING_DISABLED, "Call waiting disabled", PPUserType.callWaitingDisabled, Boolean.class, false, false },
		{ IDX_CONFIG_DATA_PROFILE_ID, "CoA profile", PPUserType.ppProfileId, Integer.class, 0, true },
		{ IDX_CONFIG_DATA_LOADED, "CoA profile loaded", PPUserType.ppProfileLoaded, Boolean.class, false, false },
		{ IDX_FIXED_SIP_PORT, "Fixed SIP port", PPUserType.fixedSipPort, Integer.class, 0, true },
		{ IDX_CALCULATED_SIP_PORT, "Calculated SIP port", PPUserType.calculatedSipPort, Integer.class, 0, false },
		{ IDX_AUTO_ANSWER, "Auto answer", PPUserType.autoAnswer, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_MICROPHONE_MUTE, "Microphone mute", PPUserType.microphoneMute, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_WARNING_TONE, "Warning tone", PPUserType.warningTone, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_ALLOW_BARGE_IN, "Allow barge in", PPUserType.allowBargeIn, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_AUTO_LOGOUT_ON_CHARGE, "Auto logout on charge", PPUserType.autoLogoutOnCharge, Boolean.class, false, true },
		{ IDX_HOT_DESKING_SUPPORT, "Hot desking", PPUserType.hotDeskingSupport, Boolean.class, false, true },
		{ IDX_AUTHENTICATE_LOGOUT, "Authenticate logout", PPUserType.authenticateLogout, Boolean.class, false, true },
		{ IDX_USE_SIP_USER_NAME, "Use SIP user name", PPUserType.useSIPUserName, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_USE_SIP_USER_AUTH, "Use SIP user authentication", PPUserType.useSIPUserAuthentication, GlobalOnOffType.class, GlobalOnOffType.Global, true },
		{ IDX_SERVICE_USER_NAME, "Service user name", PPUserType.serviceUserName, String.class, "", true },
		{ IDX_SERVICE_AUTH_NAME, "Service authentication name", PPUserType.serviceAuthName, String.class, "", true },
		{ IDX_SERVICE_AUTH_PASSWORD, "Service password", PPUserType.serviceAuthPassword, String.class, null, true },
		{ IDX_KEY_LOCK_ENABLE, "Key lock", PPUserType.keyLockEnable, Boolean.class, false, true },
		{ IDX_KEY_LOCK_TIME, "Key lock time", PPUserType.keyLockTime, Integer.class, 0, true },
		{ IDX_KEY_LOCK_PIN, "Key lock PIN", PPUserType.keyLockPin, String.class, null, true },
	});

	/**
	 * Every PpUserDataRecord returns the same static LAYOUT, so a header set through
	 * setTableHeaderText shows in all of them.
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
	public PpUserDataRecord clone()
	{
		// Built through the no-argument constructor and filled by copyFrom, so the result is
		// always a PpUserDataRecord, even for a subclass that inherits this clone.
		PpUserDataRecord r = new PpUserDataRecord();
		r.copyFrom(this);
		return r;
	}

	/**
	 * Header text of a field for every user table.
	 */
	public static void setTableHeaderText(int idx, String text)
	{
		// Takes an IDX_ constant of this class as idx; PpUmoDataRecord has its own LAYOUT and
		// setter, so its headers are set separately.
		LAYOUT.setHeader(idx, text);
	}
}
