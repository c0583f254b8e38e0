/*
 * Pushes localized display text into omilib types. Column captions go through static
 * setTableHeaderText(index, text) calls on record classes, and labels for OmiMessage constants go
 * through setGuiValue or setGuiVal. Each public static method covers one table or a small group of
 * tables and builds almost every text with UtilLocale.getString, adding String.format, bracketed
 * units or literal strings in a few places. No two methods pass text to the same record class or
 * constant, so their relative order never decides which text wins; only setPpGuiValues reads
 * outside state, from the OmiManagement it is given. Texts are fetched once when a method runs, so
 * a later locale change shows only after that method is called again.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage.BTSensitivityType;
import com.ralvinix.omilib.OmiMessage.BtBeaconStateType;
import com.ralvinix.omilib.OmiMessage.ConferenceServerPPUserTypeType;
import com.ralvinix.omilib.OmiMessage.EventLogEntryLevelType;
import com.ralvinix.omilib.OmiMessage.FACFeatureType;
import com.ralvinix.omilib.OmiMessage.GlobalOnOffType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPDevRoamingStateType;
import com.ralvinix.omilib.OmiMessage.PPMonitoringModeType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.OmiMessage.PPUserKeyLockTimeType;
import com.ralvinix.omilib.OmiMessage.PPUserLanguageType;
import com.ralvinix.omilib.OmiMessage.RFPWlanHTUsedType;
import com.ralvinix.omilib.OmiMessage.RegServerTypeType;
import com.ralvinix.omilib.OmiMessage.SrtpStateType;
import com.ralvinix.omilib.OmiMessage.VideoDevStateType;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpUmoDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilib.RfpCaptureHandler;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.omilib.WLANClientMonitoring;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.XMLApplicationHandler;

/**
 * Has no fields and no instance methods; every method is static and void, and its only effect is
 * the calls it makes on the record classes and constants it names. A new table needs a new method
 * here, and its caller must invoke that method before the texts are needed.
 */
public class GuiUtilText {
	
	/**
	 * Covers the Bluetooth beacon table and the three beacon state labels. Indices are bare ints
	 * passed out of numeric order; this method hands texts to indices 0 to 6, 8 and 10 to 12 only.
	 */
	public static void setBtBeaconGuiValues() {
		// Nothing here checks the bare index against BtBeaconRec, so a wrong number silently gives
		// the text to a different position of that class.
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(0, UtilLocale.getString("TXT_BLUETOOTH_BEACON_ID_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(2, UtilLocale.getString("TXT_RFP_ID_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(1, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(8, UtilLocale.getString("TXT_RSSI_THRESHOLD_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(11, UtilLocale.getString("TXT_CHECKPOINT_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(3, UtilLocale.getString("TXT_NAME_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(4, UtilLocale.getString("TXT_BUILDING_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(5, UtilLocale.getString("TXT_FLOOR_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(6, UtilLocale.getString("TXT_ROOM_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(10, UtilLocale.getString("TXT_STATE_20"));
		BluetoothBeaconHandler.BtBeaconRec.setTableHeaderText(12, UtilLocale.getString("TXT_ASSIGNED_20"));
		
		// TXT_UNPLUGGED_20 and TXT_FAILURE_20 are the same keys that setVideoDevGuiValues gives to
		// the matching VideoDevStateType constants, so beacon and video device states read alike.
		BtBeaconStateType.unplugged.setGuiValue(UtilLocale.getString("TXT_UNPLUGGED_20"));
		BtBeaconStateType.plugged.setGuiValue(UtilLocale.getString("TXT_PLUGGED_20"));
		BtBeaconStateType.failed.setGuiValue(UtilLocale.getString("TXT_FAILURE_20"));
	}
	
	/**
	 * Covers the conference room table at indices 0, 1, 2, 5 and 6. The first two use the plain
	 * TXT_ID and TXT_NAME keys rather than the _20 forms used by the beacon table.
	 */
	public static void setConferenceRoomGuiValues() {
		ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(1, UtilLocale.getString("TXT_NAME"));
		ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(2, UtilLocale.getString("TXT_CONFERENCE_ID_20"));
		ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(5, UtilLocale.getString("TXT_FIXED_SIP_PORT_20"));
		ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(6, UtilLocale.getString("TXT_CALCULATED_SIP_PORT_20"));		
	}
	
	/**
	 * Covers the RFP table. Positions come from RfpDataRecord's named IDX_ constants rather than
	 * bare numbers, so each caption follows its constant when that class is rebuilt with a
	 * different layout. Every caption but one comes from UtilLocale.
	 */
	public static void setRfpGuiValues() {
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_RFP_ID, UtilLocale.getString("TXT_RFP_ID_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ETH_ADDR, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_IP_ADDR, UtilLocale.getString("TXT_IP_ADDRESS_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_CLUSTER, UtilLocale.getString("TXT_DECT_CLUSTER_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_PAGING_AREA, UtilLocale.getString("TXT_PAGING_AREA_20"));
		// RPN is passed as a literal, not a locale key, so this caption is the same in every
		// language.
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_RPN, "RPN");
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_LICENSE_RFP, UtilLocale.getString("TXT_LICENSE_RFP_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HWTYPE_TEXT, UtilLocale.getString("TXT_HARDWARE_TYPE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_PREFERRED_SYNC, UtilLocale.getString("TXT_PREFERRED_SYNCHRONIZATION_SOURCE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_NAME, UtilLocale.getString("TXT_NAME_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SITE, UtilLocale.getString("TXT_SITE_ID_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SITE_TEXT, UtilLocale.getString("TXT_SITE_NAME_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HIERARCHY1, UtilLocale.getString("TXT_BUILDING_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HIERARCHY2, UtilLocale.getString("TXT_FLOOR_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HIERARCHY3, UtilLocale.getString("TXT_ROOM_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_REFLECTIVE_ENV, UtilLocale.getString("TXT_REFLECTIVE_ENVIRONMENT_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_DECT_ON, UtilLocale.getString("TXT_DECT_SWITCHED_ON_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_CONNECTED, UtilLocale.getString("TXT_CONNECTED_20"));
		// The generic IDX_GUI_ATTRIB1 slot gets its caption only from this call. IDX_GUI_ATTRIB2
		// further down gets the status text the same way.
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_GUI_ATTRIB1, UtilLocale.getString("TXT_ACTIVE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ON, UtilLocale.getString("TXT_WLAN_SWITCHED_ON_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_PROFILE, UtilLocale.getString("TXT_WLAN_PROFILE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_CHANNEL, UtilLocale.getString("TXT_WLAN_CHANNEL_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_CHANNEL_USED, UtilLocale.getString("TXT_WLAN_CHANNEL_USED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_POWER, UtilLocale.getString("TXT_WLAN_OUTPUT_POWER_LEVEL_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_POWER_USED, UtilLocale.getString("TXT_WLAN_OUTPUT_POWER_LEVEL_USED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, UtilLocale.getString("TXT_WLAN_ANTENNA_DIVERSITY_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ANTENNA, UtilLocale.getString("TXT_WLAN_ANTENNA_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, UtilLocale.getString("TXT_WLAN_HIGH_THROUGHPUT_MODE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED, UtilLocale.getString("TXT_WLAN_HIGH_THROUGHPUT_MODE_USED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_CONFERENCE_CHANNELS, UtilLocale.getString("TXT_CONFERENCE_CHANNELS_20"));
		// TXT_STATUS has no _20 suffix, unlike its neighbours. setPpProfilesGuiValues passes the
		// same key to its index 4.
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_GUI_ATTRIB2, UtilLocale.getString("TXT_STATUS"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_DECT_RUNNING, UtilLocale.getString("TXT_DECT_RUNNING_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SYNC_STATE, UtilLocale.getString("TXT_SYNCHRONIZATION_STATE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_OMM_RUNNING, UtilLocale.getString("TXT_OMM_RUNNING_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_RADIO_TYPE, UtilLocale.getString("TXT_RADIO_TYPE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_OUTDOOR_TYPE, UtilLocale.getString("TXT_OUTDOOR_TYPE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ENCRYPTION_STATE, UtilLocale.getString("TXT_ENCRYPTION_STATE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE, UtilLocale.getString("TXT_ADVANCED_FEATURES_STATE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HAS_FREQ_SHIFT, UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HAS_WLAN, UtilLocale.getString("TXT_WLAN_SUPPORTED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_RUNNING, UtilLocale.getString("TXT_WLAN_RUNNING_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_LINK_NOK, UtilLocale.getString("TXT_WLAN_LINK_NOK_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_BRANDING_MISMATCH, UtilLocale.getString("TXT_INVALID_BRANDING_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_VERSION_MISMATCH, UtilLocale.getString("TXT_VERSION_MISMATCH_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH, UtilLocale.getString("TXT_STANDBY_MISCONFIGURED_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SW_VERSION, UtilLocale.getString("TXT_SOFTWARE_VERSION_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_NEW_SW_REQUEST, UtilLocale.getString("TXT_SOFTWARE_UPDATE_20"));
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH, UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH_20"));
		// IDX_POSITIONED gets TXT_ASSIGNED_20, the key that BtBeaconRec index 12 also receives in
		// setBtBeaconGuiValues.
		RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_POSITIONED, UtilLocale.getString("TXT_ASSIGNED_20"));
		
		// Only the None constant of RFPWlanHTUsedType gets a label in this method. The label is a
		// literal dash, not a localized word, so it never changes with the locale.
		RFPWlanHTUsedType.None.setGuiValue("-");
	}
	
	/**
	 * Covers the RFP capture table: eight consecutive indices, 0 to 7 in order. Each is a single
	 * key lookup with no formatting or literals.
	 */
	public static void setRfpCaptureGuiValues() {
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(0, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(1, UtilLocale.getString("TXT_IP_ADDRESS_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(2, UtilLocale.getString("TXT_HARDWARE_TYPE_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(3, UtilLocale.getString("TXT_WLAN_SUPPORTED_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(4, UtilLocale.getString("TXT_RADIO_TYPE_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(5, UtilLocale.getString("TXT_OUTDOOR_TYPE_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(6, UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED_20"));
		RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(7, UtilLocale.getString("TXT_CONFIGURATION_FAILED_20"));
	}
	
	/**
	 * Covers RfpQualityRecord indices 0 to 23 except 4 and 6, in three groups. Several captions
	 * append a unit in square brackets taken from a second lookup. A text X with unit U becomes "X
	 * [U]", so each such caption costs two getString calls.
	 */
	public static void setRfpQualityGuiValues() {
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(0, UtilLocale.getString("TXT_RFP_ID_20"));
		// Caption for the connected time: the TXT_CONNECTED_TIME_20 text, a space, and the seconds
		// unit in brackets. With text C and unit s this gives "C [s]"; indices 10 and 11 below use
		// the same layout with milliseconds.
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(9, UtilLocale.getString("TXT_CONNECTED_TIME_20") + " [" + UtilLocale.getString("TXT_UNIT_SECOND") + "]");
		
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(10, UtilLocale.getString("TXT_CURRENT_RTT_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND") + "]");
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(11, UtilLocale.getString("TXT_MAX_RTT_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND") + "]");
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(12, UtilLocale.getString("TXT_COUNT_20"));
		// The interval captions at 13 to 17 keep the word Interval, its digit and the comparison
		// sign as literals; only the millisecond unit is localized. With unit U, index 13 reads "<
		// Interval1 U" and index 17 reads ">= Interval4 U". Indices 16 and 17 therefore name the
		// same bound from opposite sides.
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(13, "< Interval1 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(14, "< Interval2 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(15, "< Interval3 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(16, "< Interval4 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(17, ">= Interval4 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));

		// The second group covers 1 to 3, 5, 7 and 8. Indices 4 and 6 receive no text anywhere in
		// this method.
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(1, UtilLocale.getString("TXT_CONNECTS_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(2, UtilLocale.getString("TXT_DURATION_20") + " [" + UtilLocale.getString("TXT_UNIT_SECOND") + "]");
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(3, UtilLocale.getString("TXT_RX_PACKETS_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(5, UtilLocale.getString("TXT_TX_PACKETS_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(7, UtilLocale.getString("TXT_LOST_PACKETS_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(8, UtilLocale.getString("TXT_MAX_JITTER_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND") + "]");
		// Index 19 is passed before 18. The two calls do not depend on each other, so the order
		// changes nothing here.
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(19, UtilLocale.getString("TXT_DECT_CLUSTER_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(18, UtilLocale.getString("TXT_SYNCHRONIZATION_STATE_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(20, UtilLocale.getString("TXT_STRONG_RELATIONS_20"));
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(21, UtilLocale.getString("TXT_LOW_RELATIONS_20"));
		// The dBm unit is a literal inside the brackets, while the second and millisecond units
		// above come from UtilLocale. These two captions therefore mix localized and fixed text.
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(22, UtilLocale.getString("TXT_MAX_RSSI_20") + " [dBm]");
		RfpQualityHandler.RfpQualityRecord.setTableHeaderText(23, UtilLocale.getString("TXT_MIN_RSSI_20") + " [dBm]");
	}
	
	/**
	 * Handles three record classes (user, device and UMO) plus the labels of the constants shown
	 * in their tables. omiManagement is used only in the IDX_ADD_ID choice, and by then six
	 * captions have already been passed. A null argument therefore throws NullPointerException at
	 * that point and leaves every later text in this method unset for this run.
	 */
	public static void setPpGuiValues(OmiManagement omiManagement) {
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_UID, UtilLocale.getString("TXT_PP_USER_ID_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_TIME_STAMP, UtilLocale.getString("TXT_TIME_STAMP_USER_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_NAME, UtilLocale.getString("TXT_NAME_20"));
		// Both hierarchy columns share one key and differ only by a literal suffix: a text D
		// yields "D 1" and "D 2". Swapping the suffixes would swap the captions, because nothing
		// else tells the two apart.
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HIERARCHY1, UtilLocale.getString("TXT_DESCRIPTION_20")+" 1");
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HIERARCHY2, UtilLocale.getString("TXT_DESCRIPTION_20")+" 2");
		// The slash is part of the key string handed to getString, and
		// TXT_PHONE_NUMBER_/_SIP_USER_NAME_20 is reused unchanged for PpUmoDataRecord below. Any
		// rename must change both places.
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_NUM, UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));
		// The IDX_ADD_ID caption depends on two attributes read at call time, and both must be
		// true for the login wording. Example: haveUnboundDevices true and haveSIP false gives the
		// plain additional-ID text. When the first is false, && skips the haveSIP read. If the
		// attributes change later, the caption stays as chosen until this method runs again.
		if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices) && omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)){
			PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_ADD_ID, UtilLocale.getString("TXT_LOGIN_ADDITIONAL_ID_20"));
		} else {
			PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_ADD_ID, UtilLocale.getString("TXT_ADDITIONAL_ID_20"));
		}
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SOS_NUM, UtilLocale.getString("TXT_SOS_NUMBER_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MAN_DOWN_NUM, UtilLocale.getString("TXT_MAN_DOWN_NUMBER_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_VOICEBOX_NUM, UtilLocale.getString("TXT_VOICE_MAIL_NUMBER_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_PIN, UtilLocale.getString("TXT_PIN_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SIP_AUTH_ID, UtilLocale.getString("TXT_SIP_AUTHENTICATION_USER_NAME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SIP_PW, UtilLocale.getString("TXT_SIP_PASSWORD_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SIP_REGISTER_CHECK, UtilLocale.getString("TXT_USED_FOR_VISIBILITY_CHECKS_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE, UtilLocale.getString("TXT_CONFERENCE_SERVER_TYPE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_VIP, UtilLocale.getString("TXT_VIP_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_REL_TYPE, UtilLocale.getString("TXT_PP_USER_RELATION_TYPE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_PPN, UtilLocale.getString("TXT_RELATED_PP_DEVICE_ID_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_GUI_ATTRIB1, UtilLocale.getString("TXT_ACTIVE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_EXTERNAL, UtilLocale.getString("TXT_EXTERNAL_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MSG_RIGHT, UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, UtilLocale.getString("TXT_SENDING_VCARDS_PERMISSION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_RECV_VCARD_RIGHT, UtilLocale.getString("TXT_RECEIVING_VCARDS_PERMISSION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM, UtilLocale.getString("TXT_VIDEO_STREAM_PERMISSION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_TRACKING_ACTIVE, UtilLocale.getString("TXT_TRACKING_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_LOCATABLE, UtilLocale.getString("TXT_DECT_LOCATABLE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_FORWARD_STATE, UtilLocale.getString("TXT_FORWARD_STATE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_FORWARD_TIME, UtilLocale.getString("TXT_FORWARD_TIME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_FORWARD_DEST, UtilLocale.getString("TXT_FORWARD_DESTINATION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_LANG, UtilLocale.getString("TXT_USER_LANGUAGE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HOLD_RING_BACK_TIME, UtilLocale.getString("TXT_HOLD_RING_BACK_TIME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_CALL_WAITING_DISABLED, UtilLocale.getString("TXT_CALL_WAITING_DISABLED_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, UtilLocale.getString("TXT_COA_PROFILE_ID_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_CONFIG_DATA_LOADED, UtilLocale.getString("TXT_COA_PROFILE_DATA_LOADED_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_FIXED_SIP_PORT, UtilLocale.getString("TXT_FIXED_SIP_PORT_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_CALCULATED_SIP_PORT, UtilLocale.getString("TXT_CALCULATED_SIP_PORT_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_AUTO_ANSWER, UtilLocale.getString("TXT_AUTO_ANSWER_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MICROPHONE_MUTE, UtilLocale.getString("TXT_MICROPHONE_MUTE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_WARNING_TONE, UtilLocale.getString("TXT_WARNING_TONE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_ALLOW_BARGE_IN, UtilLocale.getString("TXT_ALLOW_BARGE_IN_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, UtilLocale.getString("TXT_AUTO_LOGOUT_ON_CHARGE_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, UtilLocale.getString("TXT_HOT_DESKING_SUPPORTED_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, UtilLocale.getString("TXT_AUTHENTICATE_LOGOUT_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_PERMANENT, UtilLocale.getString("TXT_PERMANENT_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_USE_SIP_USER_NAME, UtilLocale.getString("TXT_USE_SIP_USER_NAME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_USE_SIP_USER_AUTH, UtilLocale.getString("TXT_USE_SIP_USER_AUTHENTICATION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SERVICE_USER_NAME, UtilLocale.getString("TXT_SERVICE_USER_NAME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, UtilLocale.getString("TXT_SERVICE_AUTHENTICATION_NAME_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_KEY_LOCK_ENABLE, UtilLocale.getString("TXT_KEY_LOCK_ENABLED_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_KEY_LOCK_TIME, UtilLocale.getString("TXT_KEY_LOCK_TIME_20"));
		// NONE gets its own word, and the loop below starts at index 1. That relies on NONE being
		// the first constant of PPUserKeyLockTimeType. If NONE were moved, the loop would
		// overwrite it with a seconds text, and whichever constant sat at index 0 would get no
		// label from this method.
		PPUserKeyLockTimeType.NONE.setGuiVal(UtilLocale.getString("TXT_NONE"));
		// every key lock time except NONE is shown in seconds
		for (int i = 1; i < PPUserKeyLockTimeType.values().length; i++) {
			// The localized pattern is used as a String.format format with the constant's
			// getIntVal() as its only argument, so a constant whose value is 30 gets the pattern
			// filled with 30. A pattern without a specifier gives every constant the same text,
			// because String.format ignores surplus arguments. A specifier that cannot take the
			// value throws an IllegalFormatException. values() returns a new array in declaration
			// order on each call.
			PPUserKeyLockTimeType.values()[i].setGuiVal(String.format(UtilLocale.getString("TXT_*_UNIT_SECOND"), PPUserKeyLockTimeType.values()[i].getIntVal()));
		}
		
		// The sensitivity labels use the plain TXT_LOW, TXT_MEDIUM and TXT_HIGH keys rather than
		// _20 forms.
		BTSensitivityType.low.setGuiValue(UtilLocale.getString("TXT_LOW"));
		BTSensitivityType.medium.setGuiValue(UtilLocale.getString("TXT_MEDIUM"));
		BTSensitivityType.high.setGuiValue(UtilLocale.getString("TXT_HIGH"));

		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_LOC_RIGHT, UtilLocale.getString("TXT_LOCATING_PERMISSION_20"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_KEEP_LOCAL_PB, UtilLocale.getString("TXT_KEEP_PERSONAL_DIRECTORY_20"));
		
		// The monitoring mode labels come just before the IDX_MONITORING caption. TXT_OFF also
		// goes to GlobalOnOffType.Off just below, so both Off constants show the same word.
		PPMonitoringModeType.Off.setGuiValue(UtilLocale.getString("TXT_OFF"));
		PPMonitoringModeType.Passive.setGuiValue(UtilLocale.getString("TXT_PASSIVE"));
		PPMonitoringModeType.Active.setGuiValue(UtilLocale.getString("TXT_ACTIVE"));
		PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MONITORING, UtilLocale.getString("TXT_MONITORING_MODE_20"));

		// GlobalOnOffType gets three labels. Global shares TXT_GLOBAL with
		// ConferenceServerPPUserTypeType.Global below.
		GlobalOnOffType.Global.setGuiValue(UtilLocale.getString("TXT_GLOBAL"));
		GlobalOnOffType.On.setGuiValue(UtilLocale.getString("TXT_ON"));
		GlobalOnOffType.Off.setGuiValue(UtilLocale.getString("TXT_OFF"));
		
		// Five conference server type labels. None uses the same TXT_NONE key as
		// PPUserKeyLockTimeType.NONE above and RegServerTypeType.None below.
		ConferenceServerPPUserTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
		ConferenceServerPPUserTypeType.Global.setGuiValue(UtilLocale.getString("TXT_GLOBAL"));
		ConferenceServerPPUserTypeType.Integrated.setGuiValue(UtilLocale.getString("TXT_INTEGRATED"));
		ConferenceServerPPUserTypeType.External.setGuiValue(UtilLocale.getString("TXT_EXTERNAL"));
		ConferenceServerPPUserTypeType.ExternalBlindTransfer.setGuiValue(UtilLocale.getString("TXT_EXTERNAL_BLIND_TRANSFER"));
		
		// Relation type labels. Both PpUserDataRecord and PpDevDataRecord get an IDX_REL_TYPE
		// caption in this method.
		PPRelTypeType.Fixed.setGuiValue(UtilLocale.getString("TXT_FIXED"));
		PPRelTypeType.Unbound.setGuiValue(UtilLocale.getString("TXT_UNBOUND"));
		PPRelTypeType.Dynamic.setGuiValue(UtilLocale.getString("TXT_DYNAMIC"));
		
		// Eighteen language constants each get one key. For the Slovakian constant the key is
		// TXT_SLOVAK_20, so key and constant names differ there and cannot be derived from each
		// other.
		PPUserLanguageType.English.setGuiValue(UtilLocale.getString("TXT_ENGLISH_20"));
		PPUserLanguageType.German.setGuiValue(UtilLocale.getString("TXT_GERMAN_20"));
		PPUserLanguageType.French.setGuiValue(UtilLocale.getString("TXT_FRENCH_20"));
		PPUserLanguageType.Spanish.setGuiValue(UtilLocale.getString("TXT_SPANISH_20"));
		PPUserLanguageType.Italian.setGuiValue(UtilLocale.getString("TXT_ITALIAN_20"));
		PPUserLanguageType.Dutch.setGuiValue(UtilLocale.getString("TXT_DUTCH_20"));
		PPUserLanguageType.Swedish.setGuiValue(UtilLocale.getString("TXT_SWEDISH_20"));
		PPUserLanguageType.Portuguese.setGuiValue(UtilLocale.getString("TXT_PORTUGUESE_20"));
		PPUserLanguageType.Danish.setGuiValue(UtilLocale.getString("TXT_DANISH_20"));
		PPUserLanguageType.Finnish.setGuiValue(UtilLocale.getString("TXT_FINNISH_20"));
		PPUserLanguageType.Norwegian.setGuiValue(UtilLocale.getString("TXT_NORWEGIAN_20"));
		PPUserLanguageType.Czech.setGuiValue(UtilLocale.getString("TXT_CZECH_20"));
		PPUserLanguageType.Slovakian.setGuiValue(UtilLocale.getString("TXT_SLOVAK_20"));
		PPUserLanguageType.Hungarian.setGuiValue(UtilLocale.getString("TXT_HUNGARIAN_20"));
		PPUserLanguageType.Russian.setGuiValue(UtilLocale.getString("TXT_RUSSIAN_20"));
		PPUserLanguageType.Turkish.setGuiValue(UtilLocale.getString("TXT_TURKISH_20"));
		PPUserLanguageType.Polish.setGuiValue(UtilLocale.getString("TXT_POLISH_20"));
		PPUserLanguageType.Estonian.setGuiValue(UtilLocale.getString("TXT_ESTONIAN_20"));
		
		// The device captions mirror the user captions from the other side. IDX_UID here is
		// captioned as the related user ID, while PpUserDataRecord.IDX_PPN above is captioned as
		// the related device ID.
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_PPN, UtilLocale.getString("TXT_PPN_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_TIME_STAMP, UtilLocale.getString("TXT_TIME_STAMP_DEVICE_20"));
		// IPEI is a literal, as are the CC, MM, SS and COMS captions below, so these stay
		// unchanged in every locale.
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_IPEI, "IPEI");
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_AC, UtilLocale.getString("TXT_DECT_AUTHENTICATION_CODE_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ENCRYPT, UtilLocale.getString("TXT_ENCRYPTION_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_REL_TYPE, UtilLocale.getString("TXT_PP_DEVICE_RELATION_TYPE_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_UID, UtilLocale.getString("TXT_RELATED_PP_USER_ID_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_SUBSCRIBED, UtilLocale.getString("TXT_SUBSCRIBED_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_FW_UPDATE_STATE, UtilLocale.getString("TXT_FIRMWARE_DOWNLOAD_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_DEF_PROFILE_LOADED, UtilLocale.getString("TXT_COA_DEFAULT_PROFILE_LOADED_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_SUBSCRIBE_TO_PARI_ONLY, UtilLocale.getString("TXT_SUBSCRIBE_TO_PARI_ONLY_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_SUBSCRIBED, UtilLocale.getString("TXT_SUBSCRIBED_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_HW_TYPE, UtilLocale.getString("TXT_HARDWARE_TYPE_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_AUTO_CREATE, UtilLocale.getString("TXT_AUTO_CREATE_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ACTIVITIES, UtilLocale.getString("TXT_INFO_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_CC_ACTIVE, "CC");
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_MM_ACTIVE, "MM");
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_SS_ACTIVE, "SS");
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_COMS_ACTIVE, "COMS");
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_LAST_ACTION_TIME, UtilLocale.getString("TXT_LAST_ACTION_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_RFP, UtilLocale.getString("TXT_RFP_ID_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_SW_VERSION, UtilLocale.getString("TXT_SOFTWARE_VERSION_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REGISTERED, UtilLocale.getString("TXT_REGISTERED_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE, UtilLocale.getString("TXT_REGISTRAR_SERVER_TYPE_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR, UtilLocale.getString("TXT_REGISTRAR_SERVER_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_PORT, UtilLocale.getString("TXT_REGISTRAR_PORT_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_OMM_ID, UtilLocale.getString("TXT_OMM_ID_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_OMM_ID_ACK, UtilLocale.getString("TXT_OMM_ID_ACK_20"));
		PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ROAMING_STATE, UtilLocale.getString("TXT_ROAMING_STATE_20"));
		
		// Registrar server type labels, one per constant from None through Tertiary. They use
		// plain keys without the _20 suffix.
		RegServerTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
		RegServerTypeType.Primary.setGuiValue(UtilLocale.getString("TXT_PRIMARY"));
		RegServerTypeType.Secondary.setGuiValue(UtilLocale.getString("TXT_SECONDARY"));
		RegServerTypeType.Tertiary.setGuiValue(UtilLocale.getString("TXT_TERTIARY"));
		
		// Four roaming state constants, each mapped to a general state word key (idle,
		// initialized, acknowledged, complete) rather than a roaming-specific one.
		PPDevRoamingStateType.RoamingIdle.setGuiValue(UtilLocale.getString("TXT_IDLE"));
		PPDevRoamingStateType.RoamingInit.setGuiValue(UtilLocale.getString("TXT_INITIALIZED"));
		PPDevRoamingStateType.RoamingAck.setGuiValue(UtilLocale.getString("TXT_ACKNOWLEDGED"));
		PPDevRoamingStateType.RoamingComplete.setGuiValue(UtilLocale.getString("TXT_COMPLETE"));
		
		// In the UMO record, user ID, name and number reuse the exact keys given to
		// PpUserDataRecord, so both tables show the same captions for those columns.
		// IDX_MONITORING here gets the shorter TXT_MODE_20 instead of the monitoring-mode key.
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_UID, UtilLocale.getString("TXT_PP_USER_ID_20"));
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_NAME, UtilLocale.getString("TXT_NAME_20"));
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_NUM, UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));
		
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_PPN, UtilLocale.getString("TXT_RELATED_PP_DEVICE_ID_20"));
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING, UtilLocale.getString("TXT_MODE_20"));

		// Ten IDX_MONITORING_ sub-columns are captioned with three-letter literals equal to the
		// suffix of their index constant, so none of them is translated.
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_CDS, "CDS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HAS, "HAS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HBS, "HBS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HCS, "HCS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HSS, "HSS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HRS, "HRS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SCS, "SCS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SRS, "SRS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SWS, "SWS");
		PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_CUS, "CUS");
	}
	
	/**
	 * Covers the site table at indices 0 to 6, with 6 passed before 5. Index 4 gets the literal
	 * SRTP, and the SrtpStateType labels follow in the same method.
	 */
	public static void setSiteGuiValues() {
		SiteDataHandler.Site.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		SiteDataHandler.Site.setTableHeaderText(1, UtilLocale.getString("TXT_NAME"));
		SiteDataHandler.Site.setTableHeaderText(2, UtilLocale.getString("TXT_NUMBER_OF_RFPS"));
		SiteDataHandler.Site.setTableHeaderText(3, UtilLocale.getString("TXT_HI-Q_AUDIO_TECHNOLOGY_20"));
		SiteDataHandler.Site.setTableHeaderText(4, "SRTP");
		SiteDataHandler.Site.setTableHeaderText(6, UtilLocale.getString("TXT_TERMINAL_VIDEO_20"));
		SiteDataHandler.Site.setTableHeaderText(5, UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY_20"));
		
		// Three SrtpStateType constants are labelled, each from a _20 key.
		SrtpStateType.Disabled.setGuiValue(UtilLocale.getString("TXT_DISABLED_20"));
		SrtpStateType.Preferred.setGuiValue(UtilLocale.getString("TXT_PREFERRED_20"));
		SrtpStateType.Only.setGuiValue(UtilLocale.getString("TXT_ONLY_20"));
	}
	
	// Video Device
	public static void setVideoDevGuiValues() {
		// Covers the video device table at indices 0 to 6, 8 to 11 and 15. The location columns 9
		// to 11 reuse the building, floor and room keys that the beacon and RFP tables also get.
		VideoDevHandler.VideoDevRec.setTableHeaderText(0, UtilLocale.getString("TXT_VIDEO_DEVICE_ID_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(1, UtilLocale.getString("TXT_TAG_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(2, UtilLocale.getString("TXT_RFP_ID_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(3, UtilLocale.getString("TXT_USB_PATH_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(6, UtilLocale.getString("TXT_NAME_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(8, UtilLocale.getString("TXT_SITE_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(9, UtilLocale.getString("TXT_BUILDING_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(10, UtilLocale.getString("TXT_FLOOR_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(11, UtilLocale.getString("TXT_ROOM_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(4, UtilLocale.getString("TXT_ENABLED_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(5, UtilLocale.getString("TXT_STATE_20"));
		VideoDevHandler.VideoDevRec.setTableHeaderText(15, UtilLocale.getString("TXT_NUMBER_OF_LINKED_PPS_20"));
		
		// Four state labels. unplugged and failed share keys with BtBeaconStateType, while
		// inactive and active are set only here.
		VideoDevStateType.unplugged.setGuiValue(UtilLocale.getString("TXT_UNPLUGGED_20"));
		VideoDevStateType.inactive.setGuiValue(UtilLocale.getString("TXT_INACTIVE_20"));
		VideoDevStateType.active.setGuiValue(UtilLocale.getString("TXT_ACTIVE_20"));
		VideoDevStateType.failed.setGuiValue(UtilLocale.getString("TXT_FAILURE_20"));
	}
	
	// WLAN
	public static void setWlanGuiValues() {
		// Covers the WLAN profile table at indices 0 to 9, 11 to 14 and 16, with 3 passed after 8.
		WLANProfileHandler.WLANProfile.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(1, UtilLocale.getString("TXT_ENABLED_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(2, UtilLocale.getString("TXT_PROFILE_TYPE_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(4, UtilLocale.getString("TXT_DTIM_INTERVAL_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(5, UtilLocale.getString("TXT_RTS_THRESHOLD_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(6, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(7, UtilLocale.getString("TXT_AVOID_INTERFERENCES_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(8, UtilLocale.getString("TXT_MAX_BIT_RATE_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(3, UtilLocale.getString("TXT_BEACON_INTERVAL_20"));
		WLANProfileHandler.WLANProfile.setTableHeaderText(9, UtilLocale.getString("TXT_MODE_20"));
		// The four SSID captions share one pattern key formatted with the SSID number, and each
		// index is that number plus 10: index 13 gets the pattern filled with 3. String.format
		// throws if the localized pattern holds a specifier that cannot take an int. It yields
		// four identical captions if the pattern holds no specifier.
		WLANProfileHandler.WLANProfile.setTableHeaderText(11, String.format(UtilLocale.getString("TXT_SSID_*_20"), 1));
		WLANProfileHandler.WLANProfile.setTableHeaderText(12, String.format(UtilLocale.getString("TXT_SSID_*_20"), 2));
		WLANProfileHandler.WLANProfile.setTableHeaderText(13, String.format(UtilLocale.getString("TXT_SSID_*_20"), 3));
		WLANProfileHandler.WLANProfile.setTableHeaderText(14, String.format(UtilLocale.getString("TXT_SSID_*_20"), 4));
		WLANProfileHandler.WLANProfile.setTableHeaderText(16, UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"));
		
		// ACLEntry is a second record type in WLANProfileHandler with its own index space, so
		// index 0 here is unrelated to index 0 of WLANProfile.
		WLANProfileHandler.ACLEntry.setTableHeaderText(0, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
		WLANProfileHandler.ACLEntry.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
	}
	
	/**
	 * Covers the WLAN client table: indices 0 to 3 in order. The RFP ID, MAC address and WLAN
	 * profile keys are the same ones given to RfpDataRecord, so those columns read alike in both
	 * tables.
	 */
	public static void setWlanClientMonitoringGuiValues() {
		WLANClientMonitoring.WLANClient.setTableHeaderText(0, UtilLocale.getString("TXT_CLIENT_ID_20"));
		WLANClientMonitoring.WLANClient.setTableHeaderText(1, UtilLocale.getString("TXT_RFP_ID_20"));
		WLANClientMonitoring.WLANClient.setTableHeaderText(2, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
		WLANClientMonitoring.WLANClient.setTableHeaderText(3, UtilLocale.getString("TXT_WLAN_PROFILE_20"));
	}
	
	/**
	 * Covers the account table at indices 0, 1, 2, 6 and 9, passed out of order. The comment
	 * column uses TXT_COMMENT_20, while the alarm trigger table uses TXT_COMMENT.
	 */
	public static void setAccountGuiValues() {
		AccountDataHandler.Account.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		AccountDataHandler.Account.setTableHeaderText(9, UtilLocale.getString("TXT_COMMENT_20"));
		AccountDataHandler.Account.setTableHeaderText(2, UtilLocale.getString("TXT_USER_NAME_20"));
		AccountDataHandler.Account.setTableHeaderText(6, UtilLocale.getString("TXT_PASSWORD_AGING_20"));
		AccountDataHandler.Account.setTableHeaderText(1, UtilLocale.getString("TXT_ACTIVE_20"));
	}
	
	/**
	 * Covers event log indices 1 to 5 plus seven level labels. Index 0 receives no caption here.
	 */
	public static void setEventLogGuiValues() {
		EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(2, UtilLocale.getString("TXT_SEVERITY_20"));
		EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(3, UtilLocale.getString("TXT_SUBSYSTEM_20"));
		EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(4, UtilLocale.getString("TXT_COUNT_20"));
		EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(1, UtilLocale.getString("TXT_TIME_20"));
		EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(5, UtilLocale.getString("TXT_EVENT_20"));
		
		// The level labels are literal strings, not locale keys. Always shows a dash, and the six
		// levels from GenInfo to FatalErr show the digits 0 to 5 in the order listed, so they look
		// the same in every language.
		EventLogEntryLevelType.Always.setGuiValue("-");
		EventLogEntryLevelType.GenInfo.setGuiValue("0");
		EventLogEntryLevelType.FnEnter.setGuiValue("1");
		EventLogEntryLevelType.Event.setGuiValue("2");
		EventLogEntryLevelType.MinorErr.setGuiValue("3");
		EventLogEntryLevelType.MajorErr.setGuiValue("4");
		EventLogEntryLevelType.FatalErr.setGuiValue("5");
	}

	/**
	 * Covers alarm trigger indices 0 to 4 in order. Every key is a plain form without the _20
	 * suffix.
	 */
	public static void setAlarmTriggerGuiValues() {
		AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(1, UtilLocale.getString("TXT_TRIGGER_ID"));
		AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(2, UtilLocale.getString("TXT_FEATURE_ACCESS_CODE"));
		AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(3, UtilLocale.getString("TXT_COMMENT"));
		AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(4, UtilLocale.getString("TXT_PHONE_NUMBER"));

	}
	
	// Corporate Directory
	public static void setCorpDirGuiValues() {
		// Covers CorpDirRecord indices 1 to 5; index 0 receives nothing here.
		CorpDirDataHandler.CorpDirRecord.setTableHeaderText(3, UtilLocale.getString("TXT_ORDER_20"));
		CorpDirDataHandler.CorpDirRecord.setTableHeaderText(4, UtilLocale.getString("TXT_NAME_20"));
		CorpDirDataHandler.CorpDirRecord.setTableHeaderText(5, UtilLocale.getString("TXT_SERVER_20"));
		CorpDirDataHandler.CorpDirRecord.setTableHeaderText(1, UtilLocale.getString("TXT_TYPE_20"));
		CorpDirDataHandler.CorpDirRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
	}
	
	/**
	 * CorporateDirectoryRecord is a different class from CorpDirRecord, with its own indices. The
	 * order caption sits at 9 here but at 3 there, and name at 3 here but at 4 there, so numbers
	 * cannot be copied between the two methods.
	 */
	public static void setDirectoryGuiValues() {
		CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(1, UtilLocale.getString("TXT_TYPE_20"));
		CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
		CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(3, UtilLocale.getString("TXT_NAME_20"));
		CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(9, UtilLocale.getString("TXT_ORDER_20"));
	}	
	
	// Digit Treatment
	public static void setDigitTreatmentGuiValues() {
		// Covers digit treatment indices 0 to 5 in order, one key each.
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(1, UtilLocale.getString("TXT_EXTERNAL_PATTERN_20"));
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(2, UtilLocale.getString("TXT_INTERNAL_PATTERN_20"));
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(3, UtilLocale.getString("TXT_DIRECTION_20"));
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(4, UtilLocale.getString("TXT_CENTRAL_DIRECTORY_20"));
		DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(5, UtilLocale.getString("TXT_SITES_20"));
	}
	
	// Central LDAP Directories
	public static void setLDAPGuiValues() {
		// Covers LDAP record indices 1 to 4 and 6. Order is at 3, as in CorpDirRecord, but name is
		// at 1 and server at 4.
		LDAPDataHandler.LDAPRecord.setTableHeaderText(3, UtilLocale.getString("TXT_ORDER_20"));
		LDAPDataHandler.LDAPRecord.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
		LDAPDataHandler.LDAPRecord.setTableHeaderText(4, UtilLocale.getString("TXT_SERVER_20"));
		LDAPDataHandler.LDAPRecord.setTableHeaderText(6, UtilLocale.getString("TXT_SEARCH_BASE_20"));
		LDAPDataHandler.LDAPRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));	
	}
	
	// XML Applications
	public static void setXMLApplicationGuiValues() {
		// Covers XML application indices 0, 1, 2 and 6, with the active caption passed last.
		XMLApplicationHandler.XMLApplRec.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		XMLApplicationHandler.XMLApplRec.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
		XMLApplicationHandler.XMLApplRec.setTableHeaderText(6, UtilLocale.getString("TXT_SERVER_20"));
		XMLApplicationHandler.XMLApplRec.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
	}
	
	/**
	 * Covers profile record indices 0, 1, 2 and 4. Index 4 reuses TXT_STATUS, the key
	 * RfpDataRecord.IDX_GUI_ATTRIB2 also gets.
	 */
	public static void setPpProfilesGuiValues() {
		PpProfilesHandler.PpProfileRec.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
		PpProfilesHandler.PpProfileRec.setTableHeaderText(1, UtilLocale.getString("TXT_TIME_STAMP_20"));
		PpProfilesHandler.PpProfileRec.setTableHeaderText(2, UtilLocale.getString("TXT_NAME_20"));
		
		PpProfilesHandler.PpProfileRec.setTableHeaderText(4, UtilLocale.getString("TXT_STATUS"));
	}
	
	/**
	 * Sets labels only, no captions: seven FACFeatureType constants each get one plain key.
	 * ActivateWildcard maps to a key whose name differs from the constant's.
	 */
	public static void setFACFeatureTypeGuiValues() {
		FACFeatureType.ActivateSubscription.setGuiValue(UtilLocale.getString("TXT_ACTIVATE_SUBSCRIPTION"));
		FACFeatureType.ActivateWildcard.setGuiValue(UtilLocale.getString("TXT_ACTIVATE_WILDCARD_SUBSCRIPTION"));
		FACFeatureType.DeactivateSubscription.setGuiValue(UtilLocale.getString("TXT_DEACTIVATE_SUBSCRIPTION"));
		FACFeatureType.SystemCredentialPasswd.setGuiValue(UtilLocale.getString("TXT_SYSTEM_CREDENTIAL_PASSWORD"));
		FACFeatureType.BlindTransfer.setGuiValue(UtilLocale.getString("TXT_BLIND_TRANSFER"));
		FACFeatureType.UserLogin.setGuiValue(UtilLocale.getString("TXT_USER_LOGIN"));
		FACFeatureType.UserLogout.setGuiValue(UtilLocale.getString("TXT_USER_LOGOUT"));
	}
}
