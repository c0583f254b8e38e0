/*
 * Formats several kinds of device and user records as comma-separated trace lines and hands each
 * line to UtilSpy.spyOut on the GUI_DB channel, passing printTo through unchanged. Each method
 * reads fields from its record with getField, casts them to the expected type and joins them with
 * string concatenation, so an absent value shows up as the text null. Text fields are wrapped in
 * single quotes, while numbers, booleans and enum values print bare through their toString. The PP
 * user method also asks the management object from GuiMain which optional features the system
 * reports, and reads and prints the matching fields only for those features. PINs, SIP passwords
 * and authentication codes are printed as *** instead of their values.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

public class UtilPrint
{
    /**
     * Reads ten general and DECT fields and six WLAN fields by their named index constants, then
     * writes three lines: identity and hierarchy, DECT state, WLAN settings. A cast throws
     * ClassCastException if a field holds a different type than expected here.
     */
    public static void printRfpDataRecordString(RfpDataRecord data, Object printTo)
    {
        String name = (String)data.getField(RfpDataRecord.IDX_NAME);
        String ethAddr = (String)data.getField(RfpDataRecord.IDX_ETH_ADDR);
        Integer site = (Integer)data.getField(RfpDataRecord.IDX_SITE);
        String hierarchyQual = (String)data.getField(RfpDataRecord.IDX_HIERARCHY1);
        String hierarchySub = (String)data.getField(RfpDataRecord.IDX_HIERARCHY2);
        String hierarchySubSub = (String)data.getField(RfpDataRecord.IDX_HIERARCHY3);
        Boolean dectOn = (Boolean)data.getField(RfpDataRecord.IDX_DECT_ON);
        Integer cluster = (Integer)data.getField(RfpDataRecord.IDX_CLUSTER);
        Integer pagingArea = (Integer)data.getField(RfpDataRecord.IDX_PAGING_AREA);
        Boolean CT = (Boolean)data.getField(RfpDataRecord.IDX_CONFERENCE_CHANNELS);

        Boolean wlanOn = (Boolean)data.getField(RfpDataRecord.IDX_WLAN_ON);
        Integer wlanProfile = (Integer)data.getField(RfpDataRecord.IDX_WLAN_PROFILE);
        Boolean wlanAntennaDiv = (Boolean)data.getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV);
        Integer wlanAntenna = (Integer)data.getField(RfpDataRecord.IDX_WLAN_ANTENNA);
        Integer wlanChannel = (Integer)data.getField(RfpDataRecord.IDX_WLAN_CHANNEL);
        Integer wlanPower = (Integer)data.getField(RfpDataRecord.IDX_WLAN_POWER);

        // The conference-channels flag (CT) goes at the end of the identity line, not with the
        // DECT values on the next line; a null hierarchy level prints as 'null'.
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,   "  '" + name + "','" + ethAddr + "'," + site + ",'" +
                   hierarchyQual + "','" + hierarchySub + "','" + hierarchySubSub + "'," + CT);
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,   "  " + dectOn + "," +
                   cluster + "," + pagingArea);

        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,   "  " + wlanOn + "," + wlanProfile + "," +
                         wlanAntennaDiv + "," + wlanAntenna + "," + wlanChannel + "," + wlanPower);
    }

    /**
     * Unlike the RFP method, this reads fields by raw numeric positions rather than named
     * constants, so it depends on the beacon record's field layout staying as it is; everything
     * goes on one line.
     */
    public static void printBtBeaconRecordString(BluetoothBeaconHandler.BtBeaconRec data, Object printTo)
    {
        String name = (String)data.getField(1);
        Integer major = (Integer)data.getField(2);
        Integer minor = (Integer)data.getField(8);
        String uuid = (String)data.getField(4);
        String id1 = (String)data.getField(5);
        String id2 = (String)data.getField(6);

        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,   "  '" + name + "'," + major + "," + minor + ",'" +
                   uuid + "','" + id1 + "','" + id2 + "'");
    }

    /**
     * Reads thirteen fields by raw numeric position and writes them all on a single line, with the
     * state, resolution and frame-rate enums printed through their toString.
     */
    public static void printVideoDevRecordString(VideoDevHandler.VideoDevRec data, Object printTo)
    {
        String name = (String)data.getField(1);
        Integer numberOfPP = (Integer)data.getField(2);
        String macAddress = (String)data.getField(3);
        String userName = (String)data.getField(6);
        Integer PPNumberofFirstData = (Integer)data.getField(7);
        String strFirstName = (String)data.getField(8);
        String strSecondNum = (String)data.getField(9);
        String strSecondName = (String)data.getField(10);
        String strThirdNum= (String)data.getField(11);

        // The existence flag and state are read after the text fields but printed after them as
        // well, just before the two capability enums.
        Boolean exists = (Boolean)data.getField(4);
        OmiMessage.VideoDevStateType videoDevState = (OmiMessage.VideoDevStateType)data.getField(5);

        OmiMessage.VideoDevResolutionType maxResolution = (OmiMessage.VideoDevResolutionType)data.getField(13);
        OmiMessage.VideoDevFrameRateType maxFrameRate = (OmiMessage.VideoDevFrameRateType)data.getField(14);




        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" + name + "'," + numberOfPP + ",'" +macAddress + ",'" + userName + ",'','" + PPNumberofFirstData + 
                			"','','" + strFirstName + "','" + strSecondNum + "','" + strSecondName + "','" + strThirdNum + "'," +
                			exists + "," + videoDevState + "," + maxResolution + "," + maxFrameRate);


    }


    
    /**
     * Always-present fields are read first; optional ones are read only when the management object
     * reports the matching feature, and the print section asks the same six attributes again so
     * each optional line follows its field.
     */
    public static void printPpUserDataRecordString(PpUserDataRecord data, Object printTo)
    {
        // Optional fields start as null so a feature that is not reported leaves its variable
        // untouched and unread.
        String sipAuthId = null;
        OmiMessage.ConferenceServerPPUserTypeType conferenceServerType = null;
        String conferenceServerUri = null;
        String voiceboxNum = null;
        String monitoring = null;
        Boolean keepLocalPb = null;
        Boolean external = null;

        String name = (String)data.getField(PpUserDataRecord.IDX_NAME);
        String num = (String)data.getField(PpUserDataRecord.IDX_NUM);
        String addId = (String)data.getField(PpUserDataRecord.IDX_ADD_ID);
        String sipPw = (String)data.getField(PpUserDataRecord.IDX_SIP_PW);
        Boolean vip = (Boolean)data.getField(PpUserDataRecord.IDX_VIP);
        Boolean sipRegisterCheck = (Boolean)data.getField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK);
        String sosNum = (String)data.getField(PpUserDataRecord.IDX_SOS_NUM);
        String pin = (String)data.getField(PpUserDataRecord.IDX_PIN);
        OmiMessage.PPRelTypeType relType = (OmiMessage.PPRelTypeType)data.getField(PpUserDataRecord.IDX_REL_TYPE);
        Boolean msgRight = (Boolean)data.getField(PpUserDataRecord.IDX_MSG_RIGHT);
        Boolean sendVCardRight = (Boolean)data.getField((PpUserDataRecord.IDX_SEND_VCARD_RIGHT));
        Boolean receiveVCardRight = (Boolean)data.getField(PpUserDataRecord.IDX_RECV_VCARD_RIGHT);
        Boolean allowVideoStreaming = (Boolean)data.getField(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM);
        Boolean locRight = (Boolean)data.getField(PpUserDataRecord.IDX_LOC_RIGHT);
        Boolean trackingActive = (Boolean)data.getField(PpUserDataRecord.IDX_TRACKING_ACTIVE);
        Boolean locatable = (Boolean)data.getField(PpUserDataRecord.IDX_LOCATABLE);

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP))
        {
            sipAuthId = (String)data.getField(PpUserDataRecord.IDX_SIP_AUTH_ID);
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
        {
            conferenceServerType = (OmiMessage.ConferenceServerPPUserTypeType)data.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);
            conferenceServerUri = (String)data.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI);
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber))
        {
            voiceboxNum = (String)data.getField(PpUserDataRecord.IDX_VOICEBOX_NUM);
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO))
        {
            // Unlike the cast fields, this value is turned into text with toString, so it must be
            // non-null whenever haveUMO is reported.
            monitoring = data.getField(PpUserDataRecord.IDX_MONITORING).toString();
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
        {
            keepLocalPb = (Boolean)data.getField(PpUserDataRecord.IDX_KEEP_LOCAL_PB);
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData))
        {
            external = (Boolean)data.getField(PpUserDataRecord.IDX_EXTERNAL);
        }


        // credentials are masked in the trace output
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" +name + "','" + num + "','" + addId + "','" + sosNum + "','" + (pin != null ? "***" : null) + "'");
        // As with the PIN, an unset SIP password prints as null and a set one as ***, so the trace
        // shows whether a value exists without showing it.
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" + (sipPw != null ? "***" : null) + "'," + vip + ",'" + sipRegisterCheck + ",'" + relType + "'," + trackingActive + "," + locatable + "," + locRight );
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  " + msgRight + "," + sendVCardRight + "," + receiveVCardRight + "," + allowVideoStreaming);

        // Optional lines follow the three fixed lines in the same order as the fields were read;
        // for example with only haveSIP and haveUMO reported, the record produces five lines.
        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" + sipAuthId + "'");
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  " + conferenceServerType + ",'" + conferenceServerUri + "'");
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" +voiceboxNum + "'");
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" + monitoring + "'");
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  " + keepLocalPb);
        }

        if(GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData))
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  " + external);
        }

    }

    /**
     * Writes one line: quoted IPEI, the authentication code shown only as set or null, then the
     * subscription state and release type through their enum toString.
     */
    public static void printPpDevDataRecordString(PpDevDataRecord data,  Object printTo)
    {
        String ipei = (String)data.getField(PpDevDataRecord.IDX_IPEI);
        String ac = (String)data.getField(PpDevDataRecord.IDX_AC);
        OmiMessage.DECTSubscriptionStateType subscribed = (OmiMessage.DECTSubscriptionStateType)data.getField(PpDevDataRecord.IDX_SUBSCRIBED);
        OmiMessage.PPRelTypeType relType = (OmiMessage.PPRelTypeType)data.getField(PpDevDataRecord.IDX_REL_TYPE);
        // the authentication code is masked in the trace output
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, printTo,  "  '" +ipei + "','" + (ac != null ? "***" : null) + "'," + subscribed + "," + relType);
    }
}
