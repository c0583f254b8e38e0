/*
 * Fills the display texts that the omilib record and message types show in the GUI, taking each
 * string from UtilLocale.getString by key. Each public static method covers one area. It stores
 * column heading texts on a record class through setTableHeaderText, keyed by column index, and
 * display labels on OmiMessage constants through setGuiVal or setGuiValue. Nothing is returned and
 * no state is kept here, because the results live in those types. A method must therefore run
 * before its table or value is shown, and calling it again overwrites the earlier texts with
 * whatever UtilLocale returns at that time.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.omilib.PpUmoDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilib.RfpCaptureHandler;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.WLANClientMonitoring;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.XMLApplicationHandler;

/**
 * Has only static methods and no fields, so it needs no instance. The methods never call each
 * other. No two of them write the same heading or the same constant, so the order in which they
 * run does not change the texts set here.
 */
public class GuiUtilText
{
    
    /**
     * Two separate security level types get the same three keys, TXT_HIGH, TXT_MEDIUM and
     * TXT_LEGACY, so a level reads alike wherever either type is shown.
     */
    public static void setSystemGuiValues()
    {
        // Security Level types
        OmiMessage.SecurityLevelSystemType.High.setGuiVal(UtilLocale.getString("TXT_HIGH"));
        OmiMessage.SecurityLevelSystemType.Medium.setGuiVal(UtilLocale.getString("TXT_MEDIUM"));
        OmiMessage.SecurityLevelSystemType.Legacy.setGuiVal(UtilLocale.getString("TXT_LEGACY"));
        
        OmiMessage.SecurityLevelType.High.setGuiVal(UtilLocale.getString("TXT_HIGH"));
        OmiMessage.SecurityLevelType.Medium.setGuiVal(UtilLocale.getString("TXT_MEDIUM"));
        OmiMessage.SecurityLevelType.Legacy.setGuiVal(UtilLocale.getString("TXT_LEGACY"));
        // Of the two types, only SecurityLevelType has a Global constant. It takes TXT_GLOBAL, the
        // same key used for the Global constants of GlobalOnOffType and
        // ConferenceServerPPUserTypeType in setPpGuiValues.
        OmiMessage.SecurityLevelType.Global.setGuiVal(UtilLocale.getString("TXT_GLOBAL"));
    }


    /**
     * Sets headings for columns 0, 1, 2, 5 and 6 only, so columns 3 and 4 get no text from this
     * method. The two SIP port headings reuse the keys that setPpGuiValues gives to the fixed and
     * calculated SIP port columns of the PP user table.
     */
    public static void setConferenceRoomGuiValues()
    {
        ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(1, UtilLocale.getString("TXT_NAME"));
        ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(2, UtilLocale.getString("TXT_CONFERENCE_ID_20"));
        ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(5, UtilLocale.getString("TXT_FIXED_SIP_PORT_20"));
        ConferenceRoomHandler.ConferenceRoom.setTableHeaderText(6, UtilLocale.getString("TXT_CALCULATED_SIP_PORT_20"));
    }

    /**
     * RFP table headings are keyed by the IDX_ constants of RfpDataRecord rather than by bare
     * numbers, so column positions are decided by that class and not here. Several keys used here,
     * such as TXT_MAC_ADDRESS_20, TXT_HARDWARE_TYPE_20 and TXT_RADIO_TYPE_20, also head columns in
     * setRfpCaptureGuiValues, so the same fact carries the same heading in both tables.
     */
    public static void setRfpGuiValues()
    {
        // RFP record
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_RFP_ID, UtilLocale.getString("TXT_RFP_ID_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ETH_ADDR, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_IP_ADDR, UtilLocale.getString("TXT_IP_ADDRESS_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_CLUSTER, UtilLocale.getString("TXT_DECT_CLUSTER_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_PAGING_AREA, UtilLocale.getString("TXT_PAGING_AREA_20"));
        // RPN is passed as a literal and never looked up through UtilLocale, so this heading reads
        // the same in every locale.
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
        // The three IDX_GUI_ATTRIB columns are titled by their keys, not their names. ATTRIB1 uses
        // TXT_ACTIVE_20 and ATTRIB3 uses TXT_CONNECTION_STATE_20. ATTRIB2, set further down, uses
        // TXT_STATUS, which has no _20 suffix.
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_GUI_ATTRIB1, UtilLocale.getString("TXT_ACTIVE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_GUI_ATTRIB3, UtilLocale.getString("TXT_CONNECTION_STATE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ON, UtilLocale.getString("TXT_WLAN_SWITCHED_ON_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_PROFILE, UtilLocale.getString("TXT_WLAN_PROFILE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_CHANNEL, UtilLocale.getString("TXT_WLAN_CHANNEL_20"));
        
        // Channel and output power each have a plain column and a column ending in _USED. Each
        // column gets its own key so that the two headings can differ.
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_CHANNEL_USED, UtilLocale.getString("TXT_WLAN_CHANNEL_USED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_POWER, UtilLocale.getString("TXT_WLAN_OUTPUT_POWER_LEVEL_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_POWER_USED, UtilLocale.getString("TXT_WLAN_OUTPUT_POWER_LEVEL_USED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, UtilLocale.getString("TXT_WLAN_ANTENNA_DIVERSITY_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_ANTENNA, UtilLocale.getString("TXT_WLAN_ANTENNA_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED, UtilLocale.getString("TXT_WLAN_HIGH_THROUGHPUT_MODE_USED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_CONFERENCE_CHANNELS, UtilLocale.getString("TXT_CONFERENCE_CHANNELS_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ELIN_NUMBER, UtilLocale.getString("TXT_EMERGENCY_LOCATION_IDENTIFICATION_NUMBER_20"));
        // This is where IDX_GUI_ATTRIB2 gets its heading; unlike its neighbours, the key has no
        // _20 suffix.
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_GUI_ATTRIB2, UtilLocale.getString("TXT_STATUS"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_DECT_RUNNING, UtilLocale.getString("TXT_DECT_RUNNING_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SYNC_STATE, UtilLocale.getString("TXT_SYNCHRONIZATION_STATE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_OMM_RUNNING, UtilLocale.getString("TXT_OMM_RUNNING_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_RADIO_TYPE, UtilLocale.getString("TXT_RADIO_TYPE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_OUTDOOR_TYPE, UtilLocale.getString("TXT_OUTDOOR_TYPE_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ENCRYPTION_STATE, UtilLocale.getString("TXT_ENCRYPTION_STATE_20"));
        
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE, UtilLocale.getString("TXT_ADVANCED_FEATURES_STATE_20"));
        // The IDX_HAS_ columns and IDX_WLAN_RUNNING below reuse no key from the earlier RFP
        // columns, except TXT_WLAN_SUPPORTED_20 and TXT_FREQUENCY_SHIFT_SUPPORTED_20, which
        // setRfpCaptureGuiValues also uses.
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HAS_FREQ_SHIFT, UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HAS_WLAN, UtilLocale.getString("TXT_WLAN_SUPPORTED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_HAS_WLAN_DFS, UtilLocale.getString("TXT_DYNAMIC_FREQUENCY_SELECTION_SUPPORTED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_RUNNING, UtilLocale.getString("TXT_WLAN_RUNNING_20"));
        
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_WLAN_LINK_NOK, UtilLocale.getString("TXT_WLAN_LINK_NOK_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_VERSION_MISMATCH, UtilLocale.getString("TXT_VERSION_MISMATCH_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH, UtilLocale.getString("TXT_STANDBY_MISCONFIGURED_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SW_VERSION, UtilLocale.getString("TXT_SOFTWARE_VERSION_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_NEW_SW_REQUEST, UtilLocale.getString("TXT_SOFTWARE_UPDATE_20"));
        
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH, UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH_20"));
        RfpDataRecord.setTableHeaderText(RfpDataRecord.IDX_POSITIONED, UtilLocale.getString("TXT_ASSIGNED_20"));
        // The None constant of RFPWlanHTUsedType is shown as a literal dash, not a localized word,
        // so it looks the same in every locale. This method gives no text to any other constant of
        // that type.
        OmiMessage.RFPWlanHTUsedType.None.setGuiValue("-");

    }
    
    /**
     * Capture records use bare column indices 0 to 7 with no gaps. Each heading reuses a key from
     * setRfpGuiValues, except column 7, which uses TXT_CONFIGURATION_FAILED_20.
     */
    public static void setRfpCaptureGuiValues()
    {
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(0, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(1, UtilLocale.getString("TXT_IP_ADDRESS_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(2, UtilLocale.getString("TXT_HARDWARE_TYPE_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(3, UtilLocale.getString("TXT_WLAN_SUPPORTED_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(4, UtilLocale.getString("TXT_RADIO_TYPE_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(5, UtilLocale.getString("TXT_OUTDOOR_TYPE_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(6, UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED_20"));
        RfpCaptureHandler.RfpCaptureRecord.setTableHeaderText(7, UtilLocale.getString("TXT_CONFIGURATION_FAILED_20"));
    }
    
    /* set headers, including unit information */
    public static void setRfpQualityGuiValues()
    {
        // Columns are set out of numeric order. This has no effect on the result, because each
        // call names its index, but columns 4 and 6 get no heading here. A heading with a unit is
        // built as the name, a space and the unit in brackets. If TXT_CONNECTED_TIME_20 gave A and
        // TXT_UNIT_SECOND gave B, column 9 would read "A [B]".
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(0, UtilLocale.getString("TXT_RFP_ID_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(9, UtilLocale.getString("TXT_CONNECTED_TIME_20") +" [" + UtilLocale.getString("TXT_UNIT_SECOND")+"]");
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(10, UtilLocale.getString("TXT_CURRENT_RTT_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND")+"]");
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(11, UtilLocale.getString("TXT_MAX_RTT_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND")+"]");
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(12, UtilLocale.getString("TXT_COUNT_20"));
        // Columns 13 to 17 form five interval buckets. The first four headings begin with "<
        // IntervalN" and the last with ">= Interval4", so the final bucket is open above the
        // fourth bound. Only the millisecond unit is localized; the rest of each heading is fixed
        // English text with no brackets.
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(13, "< Interval1 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(14, "< Interval2 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(15, "< Interval3 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(16, "< Interval4 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(17, ">= Interval4 " + UtilLocale.getString("TXT_UNIT_MILLISECOND"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(1, UtilLocale.getString("TXT_CONNECTS_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(2, UtilLocale.getString("TXT_DURATION_20") + " [" + UtilLocale.getString("TXT_UNIT_SECOND")+"]");
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(3, UtilLocale.getString("TXT_RX_PACKETS_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(5, UtilLocale.getString("TXT_TX_PACKETS_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(7, UtilLocale.getString("TXT_LOST_PACKETS_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(8, UtilLocale.getString("TXT_MAX_JITTER_20") + " [" + UtilLocale.getString("TXT_UNIT_MILLISECOND")+"]");
        // The cluster and synchronization headings reuse the RFP table keys TXT_DECT_CLUSTER_20
        // and TXT_SYNCHRONIZATION_STATE_20, placed here at columns 19 and 18.
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(19, UtilLocale.getString("TXT_DECT_CLUSTER_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(18, UtilLocale.getString("TXT_SYNCHRONIZATION_STATE_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(20, UtilLocale.getString("TXT_STRONG_RELATIONS_20"));
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(21, UtilLocale.getString("TXT_LOW_RELATIONS_20"));
        // The dBm unit is added as a literal in brackets, without a UtilLocale lookup, unlike the
        // second and millisecond units above.
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(22, UtilLocale.getString("TXT_MAX_RSSI_20") + " [dBm]");
        RfpQualityHandler.RfpQualityRecord.setTableHeaderText(23, UtilLocale.getString("TXT_MIN_RSSI_20") + " [dBm]");
    }

    /**
     * Works through three record types in turn: PpUserDataRecord, then PpDevDataRecord, then
     * PpUmoDataRecord. Mixed in with them, it labels the OmiMessage constants of the PP user and
     * device settings and states. All columns are keyed by the IDX_ constants of each record
     * class.
     */
    public static void setPpGuiValues(OmiManagement omiMngt)
    {
        // PP user record
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_UID, UtilLocale.getString("TXT_PP_USER_ID_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_TIME_STAMP, UtilLocale.getString("TXT_TIME_STAMP_USER_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_NAME, UtilLocale.getString("TXT_NAME_20"));
        // Both hierarchy columns share TXT_DESCRIPTION_20 and differ only by the appended " 1" or
        // " 2". That number is plain text and is not localized.
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HIERARCHY1, UtilLocale.getString("TXT_DESCRIPTION_20") + " 1");
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_HIERARCHY2, UtilLocale.getString("TXT_DESCRIPTION_20") + " 2");
        // The number heading key contains a slash; it is passed to UtilLocale as written, and the
        // same key is used again for the monitoring table.
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_NUM, UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_ADD_ID, UtilLocale.getString("TXT_LOGIN_ADDITIONAL_ID_20"));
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
        // The related device column here and the related user column in the device table, IDX_UID
        // further down, use paired keys: TXT_RELATED_PP_DEVICE_ID_20 and
        // TXT_RELATED_PP_USER_ID_20.
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_PPN, UtilLocale.getString("TXT_RELATED_PP_DEVICE_ID_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_GUI_ATTRIB1, UtilLocale.getString("TXT_ACTIVE_20"));  
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_EXTERNAL, UtilLocale.getString("TXT_EXTERNAL_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MSG_RIGHT, UtilLocale.getString("TXT_SENDING_MESSAGES_PERMISSION_20"));  
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, UtilLocale.getString("TXT_SENDING_VCARDS_PERMISSION_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_RECV_VCARD_RIGHT, UtilLocale.getString("TXT_RECEIVING_VCARDS_PERMISSION_20"));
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
        
        // NONE is given the plain TXT_NONE word here. The loop below gives the other key lock time
        // constants a formatted number of seconds instead.
        OmiMessage.PPUserKeyLockTimeType.NONE.setGuiVal(UtilLocale.getString("TXT_NONE"));
        // values() returns the constants in declaration order. Because the loop starts at index 1,
        // the constant at index 0 is left to the explicit label set just above.
        for (int i = 1; i < OmiMessage.PPUserKeyLockTimeType.values().length ; i++)
        {
            // Each pass calls values() three times, and each call returns a new array. The
            // localized pattern is filled by String.format with getIntVal(). If the pattern were
            // "%d s" and the constant's getIntVal() were 30, the label would be "30 s". A pattern
            // with no format specifier drops the number silently. A pattern needing more than one
            // argument throws MissingFormatArgumentException. Number formatting follows the JVM
            // default format locale.
            OmiMessage.PPUserKeyLockTimeType.values()[i].setGuiVal(String.format(UtilLocale.getString("TXT_*_UNIT_SECOND"), OmiMessage.PPUserKeyLockTimeType.values()[i].getIntVal()));
        }

        // The three Bluetooth sensitivity levels reuse the generic TXT_LOW, TXT_MEDIUM and
        // TXT_HIGH words. TXT_MEDIUM and TXT_HIGH are the same keys used for the security levels
        // in setSystemGuiValues.
        OmiMessage.BTSensitivityType.low.setGuiValue(UtilLocale.getString("TXT_LOW"));
        OmiMessage.BTSensitivityType.medium.setGuiValue(UtilLocale.getString("TXT_MEDIUM"));
        OmiMessage.BTSensitivityType.high.setGuiValue(UtilLocale.getString("TXT_HIGH"));
        
        
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_LOC_RIGHT, UtilLocale.getString("TXT_LOCATING_PERMISSION_20"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_KEEP_LOCAL_PB, UtilLocale.getString("TXT_KEEP_PERSONAL_DIRECTORY_20"));

        // The monitoring mode constants take generic state words. The user table's IDX_MONITORING
        // column is headed with TXT_MONITORING_MODE_20, while the same-named column of
        // PpUmoDataRecord, set later, gets the shorter TXT_MODE_20.
        OmiMessage.PPMonitoringModeType.Off.setGuiValue(UtilLocale.getString("TXT_OFF"));
        OmiMessage.PPMonitoringModeType.Passive.setGuiValue(UtilLocale.getString("TXT_PASSIVE"));
        OmiMessage.PPMonitoringModeType.Active.setGuiValue(UtilLocale.getString("TXT_ACTIVE"));
        PpUserDataRecord.setTableHeaderText(PpUserDataRecord.IDX_MONITORING, UtilLocale.getString("TXT_MONITORING_MODE_20"));

        // Global, On and Off are labelled with shared words. TXT_OFF here is the same key used for
        // PPMonitoringModeType.Off just above.
        OmiMessage.GlobalOnOffType.Global.setGuiValue(UtilLocale.getString("TXT_GLOBAL"));
        OmiMessage.GlobalOnOffType.On.setGuiValue(UtilLocale.getString("TXT_ON"));
        OmiMessage.GlobalOnOffType.Off.setGuiValue(UtilLocale.getString("TXT_OFF"));

        // None reuses TXT_NONE, just like the NONE key lock time above and RegServerTypeType.None
        // below. The other four conference server kinds each get their own key.
        OmiMessage.ConferenceServerPPUserTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
        OmiMessage.ConferenceServerPPUserTypeType.Global.setGuiValue(UtilLocale.getString("TXT_GLOBAL"));
        OmiMessage.ConferenceServerPPUserTypeType.Integrated.setGuiValue(UtilLocale.getString("TXT_INTEGRATED"));
        OmiMessage.ConferenceServerPPUserTypeType.External.setGuiValue(UtilLocale.getString("TXT_EXTERNAL"));
        OmiMessage.ConferenceServerPPUserTypeType.ExternalBlindTransfer.setGuiValue(UtilLocale.getString("TXT_EXTERNAL_BLIND_TRANSFER"));
        
        // PP relation types
        OmiMessage.PPRelTypeType.Fixed.setGuiValue(UtilLocale.getString("TXT_FIXED"));
        // Each relation type constant gets one word; the user and device tables head their
        // relation columns with separate keys, TXT_PP_USER_RELATION_TYPE_20 and
        // TXT_PP_DEVICE_RELATION_TYPE_20.
        OmiMessage.PPRelTypeType.Unbound.setGuiValue(UtilLocale.getString("TXT_UNBOUND"));
        OmiMessage.PPRelTypeType.Dynamic.setGuiValue(UtilLocale.getString("TXT_DYNAMIC"));
        
        // PP languages
        OmiMessage.PPUserLanguageType.English.setGuiValue(UtilLocale.getString("TXT_ENGLISH_20"));
        // Each language constant takes a _20 key named after the language. The key does not always
        // match the constant name: Slovakian maps to TXT_SLOVAK_20.
        OmiMessage.PPUserLanguageType.German.setGuiValue(UtilLocale.getString("TXT_GERMAN_20"));
        OmiMessage.PPUserLanguageType.French.setGuiValue(UtilLocale.getString("TXT_FRENCH_20"));
        OmiMessage.PPUserLanguageType.Spanish.setGuiValue(UtilLocale.getString("TXT_SPANISH_20"));
        OmiMessage.PPUserLanguageType.Italian.setGuiValue(UtilLocale.getString("TXT_ITALIAN_20"));
        OmiMessage.PPUserLanguageType.Dutch.setGuiValue(UtilLocale.getString("TXT_DUTCH_20"));
        OmiMessage.PPUserLanguageType.Swedish.setGuiValue(UtilLocale.getString("TXT_SWEDISH_20"));
        OmiMessage.PPUserLanguageType.Portuguese.setGuiValue(UtilLocale.getString("TXT_PORTUGUESE_20"));
        OmiMessage.PPUserLanguageType.Danish.setGuiValue(UtilLocale.getString("TXT_DANISH_20"));
        OmiMessage.PPUserLanguageType.Finnish.setGuiValue(UtilLocale.getString("TXT_FINNISH_20"));
        OmiMessage.PPUserLanguageType.Norwegian.setGuiValue(UtilLocale.getString("TXT_NORWEGIAN_20"));
        OmiMessage.PPUserLanguageType.Czech.setGuiValue(UtilLocale.getString("TXT_CZECH_20"));
        OmiMessage.PPUserLanguageType.Slovakian.setGuiValue(UtilLocale.getString("TXT_SLOVAK_20"));
        OmiMessage.PPUserLanguageType.Hungarian.setGuiValue(UtilLocale.getString("TXT_HUNGARIAN_20"));
        OmiMessage.PPUserLanguageType.Russian.setGuiValue(UtilLocale.getString("TXT_RUSSIAN_20"));
        OmiMessage.PPUserLanguageType.Turkish.setGuiValue(UtilLocale.getString("TXT_TURKISH_20"));
        OmiMessage.PPUserLanguageType.Polish.setGuiValue(UtilLocale.getString("TXT_POLISH_20"));
        OmiMessage.PPUserLanguageType.Estonian.setGuiValue(UtilLocale.getString("TXT_ESTONIAN_20"));

        // PP device record
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_PPN, UtilLocale.getString("TXT_PPN_20"));
        // The device table headings begin here. Its time stamp uses TXT_TIME_STAMP_DEVICE_20, so
        // it is told apart from the user table's TXT_TIME_STAMP_USER_20 heading.
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_TIME_STAMP, UtilLocale.getString("TXT_TIME_STAMP_DEVICE_20"));        
        // IPEI, like the activity abbreviations below, is fixed text, so these headings stay the
        // same whatever locale UtilLocale serves.
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_IPEI, "IPEI"); // do not translate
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
        
        // IDX_ACTIVITIES gets a localized heading. The four activity columns that follow get fixed
        // abbreviations, and the last action time is localized again.
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ACTIVITIES, UtilLocale.getString("TXT_INFO_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_CC_ACTIVE, "CC"); // do not translate
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_MM_ACTIVE, "MM"); // do not translate
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_SS_ACTIVE, "SS"); // do not translate
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_COMS_ACTIVE, "COMS"); // do not translate
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_LAST_ACTION_TIME, UtilLocale.getString("TXT_LAST_ACTION_20"));

        // The RFP column of the device table reuses TXT_RFP_ID_20, the same key as the RFP table's
        // IDX_RFP_ID heading.
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_RFP, UtilLocale.getString("TXT_RFP_ID_20"));
        
        // The IDX_ST_ columns reuse TXT_SOFTWARE_VERSION_20 from the RFP table for the software
        // version, and give the registrar columns keys of their own.
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_SW_VERSION, UtilLocale.getString("TXT_SOFTWARE_VERSION_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REGISTERED, UtilLocale.getString("TXT_REGISTERED_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_TYPE, UtilLocale.getString("TXT_REGISTRAR_SERVER_TYPE_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_ADDR, UtilLocale.getString("TXT_REGISTRAR_SERVER_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ST_REG_SERVER_PORT, UtilLocale.getString("TXT_REGISTRAR_PORT_20"));
        
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_OMM_ID, UtilLocale.getString("TXT_OMM_ID_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_OMM_ID_ACK, UtilLocale.getString("TXT_OMM_ID_ACK_20"));
        PpDevDataRecord.setTableHeaderText(PpDevDataRecord.IDX_ROAMING_STATE, UtilLocale.getString("TXT_ROAMING_STATE_20"));
        
        // None shares the generic TXT_NONE word. Primary, Secondary and Tertiary each get their
        // own key.
        OmiMessage.RegServerTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
        OmiMessage.RegServerTypeType.Primary.setGuiValue(UtilLocale.getString("TXT_PRIMARY"));
        OmiMessage.RegServerTypeType.Secondary.setGuiValue(UtilLocale.getString("TXT_SECONDARY"));
        OmiMessage.RegServerTypeType.Tertiary.setGuiValue(UtilLocale.getString("TXT_TERTIARY"));

        // The four roaming states map one to one onto generic state words. The TXT_IDLE used here
        // also labels the Idle constants in setSystemStatusGuiValues.
        OmiMessage.PPDevRoamingStateType.RoamingIdle.setGuiValue(UtilLocale.getString("TXT_IDLE"));
        OmiMessage.PPDevRoamingStateType.RoamingInit.setGuiValue(UtilLocale.getString("TXT_INITIALIZED"));
        OmiMessage.PPDevRoamingStateType.RoamingAck.setGuiValue(UtilLocale.getString("TXT_ACKNOWLEDGED"));
        OmiMessage.PPDevRoamingStateType.RoamingComplete.setGuiValue(UtilLocale.getString("TXT_COMPLETE"));
        
        // PP user monitoring record
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_UID, UtilLocale.getString("TXT_PP_USER_ID_20"));
        // The user monitoring table repeats four headings of the user table with the same keys:
        // user ID, name, number and related device. Matching columns therefore read the same in
        // both tables.
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_NAME, UtilLocale.getString("TXT_NAME_20"));
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_NUM, UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_PPN, UtilLocale.getString("TXT_RELATED_PP_DEVICE_ID_20"));
        
        // This mode column uses the shorter TXT_MODE_20, and the ten IDX_MONITORING_ columns after
        // it carry literal abbreviations with no lookup.
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING, UtilLocale.getString("TXT_MODE_20"));
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_CDS, "CDS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HAS, "HAS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HBS, "HBS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HCS, "HCS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HSS, "HSS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_HRS, "HRS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SCS, "SCS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SRS, "SRS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_SWS, "SWS"); // do not translate
        PpUmoDataRecord.setTableHeaderText(PpUmoDataRecord.IDX_MONITORING_CUS, "CUS"); // do not translate

    }
    
    /**
     * Site headings use bare indices 0 to 6 with no gaps. Column 4 is the literal SRTP. Column 6
     * reuses the emergency location key from the RFP table.
     */
    public static void setSiteGuiValues()
    {
        SiteDataHandler.Site.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        SiteDataHandler.Site.setTableHeaderText(1, UtilLocale.getString("TXT_NAME"));
        SiteDataHandler.Site.setTableHeaderText(2, UtilLocale.getString("TXT_NUMBER_OF_RFPS"));
        SiteDataHandler.Site.setTableHeaderText(3, UtilLocale.getString("TXT_WIDEBAND_AUDIO_G722_20"));
        SiteDataHandler.Site.setTableHeaderText(4, "SRTP"); // do not translate
        SiteDataHandler.Site.setTableHeaderText(5, UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY_20"));
        SiteDataHandler.Site.setTableHeaderText(6, UtilLocale.getString("TXT_EMERGENCY_LOCATION_IDENTIFICATION_NUMBER_20"));
        // The three SRTP states each get a _20 key. These keys are separate from the generic
        // TXT_NONE or TXT_OFF words used for similar values elsewhere.
        OmiMessage.SrtpStateType.Disabled.setGuiValue(UtilLocale.getString("TXT_DISABLED_20"));
        OmiMessage.SrtpStateType.Preferred.setGuiValue(UtilLocale.getString("TXT_PREFERRED_20"));
        OmiMessage.SrtpStateType.Only.setGuiValue(UtilLocale.getString("TXT_ONLY_20"));
    }

    /**
     * WLAN profile headings are set out of numeric order, which does not matter because each call
     * names its index. This method sets columns 0 to 9, 11 to 16 and 18, so columns 10 and 17 get
     * no heading from here. The same method also heads the two ACL entry columns.
     */
    public static void setWlanGuiValues()
    {
        WLANProfileHandler.WLANProfile.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(1, UtilLocale.getString("TXT_ENABLED_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(2, UtilLocale.getString("TXT_PROFILE_TYPE_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(4, UtilLocale.getString("TXT_DTIM_INTERVAL_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(5, UtilLocale.getString("TXT_RTS_THRESHOLD_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(6, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(7, UtilLocale.getString("TXT_AVOID_INTERFERENCES_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(8, UtilLocale.getString("TXT_MAX_BIT_RATE_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(3, UtilLocale.getString("TXT_BEACON_INTERVAL_20"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(11, UtilLocale.getString("TXT_HT40_MODE"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(12, UtilLocale.getString("TXT_HT80_MODE"));
        WLANProfileHandler.WLANProfile.setTableHeaderText(9, UtilLocale.getString("TXT_MODE_20"));
  
        // The four SSID columns share one pattern key, filled by String.format with the SSID
        // number. Each column index is the number plus 12, so column 13 gets 1 and column 16 gets
        // 4. If the localized pattern has no format specifier, all four headings come out
        // identical.
        WLANProfileHandler.WLANProfile.setTableHeaderText(13, String.format(UtilLocale.getString("TXT_SSID_*_20"), 1));
        WLANProfileHandler.WLANProfile.setTableHeaderText(14, String.format(UtilLocale.getString("TXT_SSID_*_20"), 2));
        WLANProfileHandler.WLANProfile.setTableHeaderText(15, String.format(UtilLocale.getString("TXT_SSID_*_20"), 3));
        WLANProfileHandler.WLANProfile.setTableHeaderText(16, String.format(UtilLocale.getString("TXT_SSID_*_20"), 4));
        WLANProfileHandler.WLANProfile.setTableHeaderText(18, UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20"));
   
        // ACL entries are a separate record type, and their MAC address and name headings reuse
        // the keys of the RFP table.
        WLANProfileHandler.ACLEntry.setTableHeaderText(0, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
        WLANProfileHandler.ACLEntry.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
    }
    
    /**
     * Heads WLAN client columns 0 to 3. The RFP ID, MAC address and WLAN profile headings reuse
     * the keys of the RFP table.
     */
    public static void setWlanClientMonitoringGuiValues()
    {
        WLANClientMonitoring.WLANClient.setTableHeaderText(0, UtilLocale.getString("TXT_CLIENT_ID_20"));
        WLANClientMonitoring.WLANClient.setTableHeaderText(1, UtilLocale.getString("TXT_RFP_ID_20"));
        WLANClientMonitoring.WLANClient.setTableHeaderText(2, UtilLocale.getString("TXT_MAC_ADDRESS_20"));
        WLANClientMonitoring.WLANClient.setTableHeaderText(3, UtilLocale.getString("TXT_WLAN_PROFILE_20"));
    }
    
    /**
     * Only columns 0, 1, 2, 6 and 9 of the account table get headings here, and they are set out
     * of numeric order. Account column 9 uses TXT_COMMENT_20, while the alarm trigger table looks
     * up TXT_COMMENT, so the two may be worded differently.
     */
    public static void setAccountGuiValues()
    {
        AccountDataHandler.Account.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        AccountDataHandler.Account.setTableHeaderText(9, UtilLocale.getString("TXT_COMMENT_20"));        
        AccountDataHandler.Account.setTableHeaderText(2, UtilLocale.getString("TXT_USER_NAME_20"));
        AccountDataHandler.Account.setTableHeaderText(6, UtilLocale.getString("TXT_PASSWORD_AGING_20"));
        AccountDataHandler.Account.setTableHeaderText(1, UtilLocale.getString("TXT_ACTIVE_20"));
    }

    /**
     * Column 0 of the event log gets no heading here. Severity constants are shown as numerals,
     * not words: GenInfo through FatalErr map to "0" to "5" in rising order, and Always is shown
     * as "-". None of these labels goes through UtilLocale.
     */
    public static void setEventLogGuiValues()
    {
        EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(2, UtilLocale.getString("TXT_SEVERITY_20"));
        EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(3, UtilLocale.getString("TXT_SUBSYSTEM_20"));
        EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(4, UtilLocale.getString("TXT_COUNT_20"));
        EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(1, UtilLocale.getString("TXT_TIME_20"));
        EventLogMonitoringHandler.EventLogEntry.setTableHeaderText(5, UtilLocale.getString("TXT_EVENT_20"));
        OmiMessage.EventLogEntryLevelType.Always.setGuiValue("-");
        OmiMessage.EventLogEntryLevelType.GenInfo.setGuiValue("0");
        OmiMessage.EventLogEntryLevelType.FnEnter.setGuiValue("1");
        OmiMessage.EventLogEntryLevelType.Event.setGuiValue("2");
        OmiMessage.EventLogEntryLevelType.MinorErr.setGuiValue("3");
        OmiMessage.EventLogEntryLevelType.MajorErr.setGuiValue("4");
        OmiMessage.EventLogEntryLevelType.FatalErr.setGuiValue("5");        
    }

    /**
     * Heads columns 0 to 4 in order. Every key here lacks the _20 suffix that most other tables'
     * keys carry.
     */
    public static void setAlarmTriggerGuiValues()
    {
        AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(1, UtilLocale.getString("TXT_TRIGGER_ID"));
        AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(2, UtilLocale.getString("TXT_FEATURE_ACCESS_CODE"));
        AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(3, UtilLocale.getString("TXT_COMMENT"));
        AlarmTriggerHandler.AlarmTrigger.setTableHeaderText(4, UtilLocale.getString("TXT_PHONE_NUMBER"));
    }
    
    /**
     * Columns 1 to 5 of CorpDirRecord get headings and column 0 gets none. setDirectoryGuiValues
     * heads a different record type with overlapping keys at other indices. For example,
     * TXT_ORDER_20 is column 3 here and column 10 there.
     */
    public static void setCorpDirGuiValues()
    {
        CorpDirDataHandler.CorpDirRecord.setTableHeaderText(3, UtilLocale.getString("TXT_ORDER_20"));
        CorpDirDataHandler.CorpDirRecord.setTableHeaderText(4, UtilLocale.getString("TXT_NAME_20"));
        CorpDirDataHandler.CorpDirRecord.setTableHeaderText(5, UtilLocale.getString("TXT_SERVER_20"));
        CorpDirDataHandler.CorpDirRecord.setTableHeaderText(1, UtilLocale.getString("TXT_TYPE_20"));
        CorpDirDataHandler.CorpDirRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
    }
    
    /**
     * Heads columns 0 to 3 and 10 of CorporateDirectoryRecord; columns 4 to 9 get nothing from
     * this method.
     */
    public static void setDirectoryGuiValues()
    {
        // Directory record
        CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(1, UtilLocale.getString("TXT_TYPE_20"));
        CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
        CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(3, UtilLocale.getString("TXT_NAME_20"));
        CorporateDirectoryHandler.CorporateDirectoryRecord.setTableHeaderText(10, UtilLocale.getString("TXT_ORDER_20"));
    }

    /**
     * Heads all columns 0 to 5 of DigitTreatment in index order. The external and internal pattern
     * columns are told apart only by their keys.
     */
    public static void setDigitTreatmentGuiValues()
    {
        // Digit treatment record
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(1, UtilLocale.getString("TXT_EXTERNAL_PATTERN_20"));
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(2, UtilLocale.getString("TXT_INTERNAL_PATTERN_20"));
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(3, UtilLocale.getString("TXT_DIRECTION_20"));
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(4, UtilLocale.getString("TXT_CENTRAL_DIRECTORY_20"));
        DigitTreatmentHandlerExpanded.DigitTreatment.setTableHeaderText(5, UtilLocale.getString("TXT_SITES_20"));
    }

    /**
     * Columns 1, 2, 3, 4 and 6 get headings, and columns 0 and 5 get none here. The order, name,
     * server and active keys match setCorpDirGuiValues, but name sits at 1 here and at 4 there,
     * and server at 4 here and at 5 there.
     */
    public static void setLDAPGuiValues()
    {
        LDAPDataHandler.LDAPRecord.setTableHeaderText(3, UtilLocale.getString("TXT_ORDER_20"));
        LDAPDataHandler.LDAPRecord.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
        LDAPDataHandler.LDAPRecord.setTableHeaderText(4, UtilLocale.getString("TXT_SERVER_20"));
        LDAPDataHandler.LDAPRecord.setTableHeaderText(6, UtilLocale.getString("TXT_SEARCH_BASE_20"));
        LDAPDataHandler.LDAPRecord.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
    }

    /**
     * Only columns 0, 1, 2 and 6 of the XML application record get headings.
     */
    public static void setXMLApplicationGuiValues()
    {
        XMLApplicationHandler.XMLApplRec.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        XMLApplicationHandler.XMLApplRec.setTableHeaderText(1, UtilLocale.getString("TXT_NAME_20"));
        XMLApplicationHandler.XMLApplRec.setTableHeaderText(6, UtilLocale.getString("TXT_SERVER_20"));
        XMLApplicationHandler.XMLApplRec.setTableHeaderText(2, UtilLocale.getString("TXT_ACTIVE_20"));
    }
    
    /**
     * Heads columns 0 to 2. The time stamp uses the plain TXT_TIME_STAMP_20 key, not the user or
     * device variants used in setPpGuiValues.
     */
    public static void setPpProfilesGuiValues()
    {
        PpProfilesHandler.PpProfileRec.setTableHeaderText(0, UtilLocale.getString("TXT_ID"));
        PpProfilesHandler.PpProfileRec.setTableHeaderText(1, UtilLocale.getString("TXT_TIME_STAMP_20"));
        PpProfilesHandler.PpProfileRec.setTableHeaderText(2, UtilLocale.getString("TXT_NAME_20"));
    }
    /**
     * Labels seven FACFeatureType constants, each with its own key that has no _20 suffix.
     */
    public static void setFACFeatureTypeGuiValues()
    {
        OmiMessage.FACFeatureType.ActivateSubscription.setGuiValue(UtilLocale.getString("TXT_ACTIVATE_SUBSCRIPTION"));
        OmiMessage.FACFeatureType.ActivateWildcard.setGuiValue(UtilLocale.getString("TXT_ACTIVATE_WILDCARD_SUBSCRIPTION"));
        OmiMessage.FACFeatureType.DeactivateSubscription.setGuiValue(UtilLocale.getString("TXT_DEACTIVATE_SUBSCRIPTION"));
        OmiMessage.FACFeatureType.SystemCredentialPasswd.setGuiValue(UtilLocale.getString("TXT_SYSTEM_CREDENTIAL_PASSWORD"));
        OmiMessage.FACFeatureType.BlindTransfer.setGuiValue(UtilLocale.getString("TXT_BLIND_TRANSFER"));
        OmiMessage.FACFeatureType.UserLogin.setGuiValue(UtilLocale.getString("TXT_USER_LOGIN"));
        OmiMessage.FACFeatureType.UserLogout.setGuiValue(UtilLocale.getString("TXT_USER_LOGOUT"));
    }

    /**
     * Labels the provisioning trigger, software activation trigger, file selection and download
     * mode constants. Manual exists on both ProvTriggerType and SwActTriggerType, and both take
     * TXT_MANUAL_20, so one key sets both labels.
     */
    public static void setProvisioningGuiValues()
    {
        OmiMessage.ProvTriggerType.Restart.setGuiVal(UtilLocale.getString("TXT_REBOOT_RESTART_20"));
        OmiMessage.ProvTriggerType.SipNotify.setGuiVal(UtilLocale.getString("TXT_SIP_NOTIFY_20"));
        OmiMessage.ProvTriggerType.ScheduledUpdate.setGuiVal(UtilLocale.getString("TXT_SCHEDULED_20"));
        OmiMessage.ProvTriggerType.Manual.setGuiVal(UtilLocale.getString("TXT_MANUAL_20"));
        OmiMessage.SwActTriggerType.TimeControlled.setGuiVal(UtilLocale.getString("TXT_TIME_CONTROLLED_20"));
        OmiMessage.SwActTriggerType.Automatic.setGuiVal(UtilLocale.getString("TXT_AUTOMATIC_20"));
        OmiMessage.SwActTriggerType.Manual.setGuiVal(UtilLocale.getString("TXT_MANUAL_20"));

        // Each of the ten FilesSelectionType constants gets its own TXT_FILE_ key, none of them
        // shared with another type.
        OmiMessage.FilesSelectionType.ommCfg.setGuiVal(UtilLocale.getString("TXT_FILE_OMM_CONFIG"));
        OmiMessage.FilesSelectionType.imaCfg.setGuiVal(UtilLocale.getString("TXT_FILE_IMA_CONFIG"));
        OmiMessage.FilesSelectionType.branding.setGuiVal(UtilLocale.getString("TXT_FILE_BRANDING_IMAGE"));
        OmiMessage.FilesSelectionType.license.setGuiVal(UtilLocale.getString("TXT_FILE_LICENSE"));
        OmiMessage.FilesSelectionType.userCommonCfg.setGuiVal(UtilLocale.getString("TXT_FILE_USER_COMMON"));
        OmiMessage.FilesSelectionType.rfpSW.setGuiVal(UtilLocale.getString("TXT_FILE_RFP_SOFTWARE"));
        OmiMessage.FilesSelectionType.sipCerts.setGuiVal(UtilLocale.getString("TXT_FILE_SIP_CERTIFICATES"));
        OmiMessage.FilesSelectionType.provCerts.setGuiVal(UtilLocale.getString("TXT_FILE_PROVISIONING_CERTIFICATES"));
        OmiMessage.FilesSelectionType.webAxiCerts.setGuiVal(UtilLocale.getString("TXT_FILE_WEB_AXI_CERTIFICATES"));
        OmiMessage.FilesSelectionType.wpaCerts.setGuiVal(UtilLocale.getString("TXT_FILE_WPA_SUPPLICANT_CERTIFICATES"));
        
        // DownloadModeType uses the TXT_CHAR_ keys, not the generic TXT_NONE word that other None
        // constants in this class receive.
        OmiMessage.DownloadModeType.None.setGuiVal(UtilLocale.getString("TXT_CHAR_NONE"));
        OmiMessage.DownloadModeType.Optional.setGuiVal(UtilLocale.getString("TXT_CHAR_OPTIONAL"));
        OmiMessage.DownloadModeType.Mandatory.setGuiVal(UtilLocale.getString("TXT_CHAR_MANDATORY"));
    }
    
    /**
     * Labels update status and provisioning status constants. Both Idle constants share TXT_IDLE.
     * The Activation constant is labelled with TXT_ACTIVATION_IN_PROGRESS, so its key name differs
     * from the constant name.
     */
    public static void setSystemStatusGuiValues()
    {
        OmiMessage.UpdateStatusType.Idle.setGuiVal(UtilLocale.getString("TXT_IDLE"));
        OmiMessage.UpdateStatusType.InProgress.setGuiVal(UtilLocale.getString("TXT_IN_PROGRESS"));
        OmiMessage.UpdateStatusType.AwaitActivation.setGuiVal(UtilLocale.getString("TXT_AWAIT_ACTIVATION"));
        OmiMessage.UpdateStatusType.Activation.setGuiVal(UtilLocale.getString("TXT_ACTIVATION_IN_PROGRESS"));
        OmiMessage.UpdateStatusType.WaitingForOMMUpdate.setGuiVal(UtilLocale.getString("TXT_WAITING_FOR_OMM_UPDATE"));
        
        // Apart from Idle, each provisioning step gets its own key; TXT_IDLE is shared with
        // UpdateStatusType.Idle above and the roaming idle state in setPpGuiValues.
        OmiMessage.ProvisioningStatusType.Idle.setGuiVal(UtilLocale.getString("TXT_IDLE"));
        OmiMessage.ProvisioningStatusType.DownloadingConfiguration.setGuiVal(UtilLocale.getString("TXT_DOWNLOADING_CONFIGURATION"));
        OmiMessage.ProvisioningStatusType.ApplyingConfiguration.setGuiVal(UtilLocale.getString("TXT_APPLYING_CONFIGURATION"));
        OmiMessage.ProvisioningStatusType.DownloadingSoftware.setGuiVal(UtilLocale.getString("TXT_DOWNLOADING_SOFTWARE"));
        OmiMessage.ProvisioningStatusType.DistributingSoftware.setGuiVal(UtilLocale.getString("TXT_DISTRIBUTING_SOFTWARE"));
        OmiMessage.ProvisioningStatusType.WaitingForSoftwareActivation.setGuiVal(UtilLocale.getString("TXT_WAITING_FOR_SOFTWARE_ACTIVATION"));
        OmiMessage.ProvisioningStatusType.ActivatingSoftware.setGuiVal(UtilLocale.getString("TXT_ACTIVATING_SOFTWARE"));
    }


}
