/*
 * Writes the contents of RfpDataRecord, PpUserDataRecord and PpDevDataRecord objects to the spy
 * trace on the GUI_DB channel. Each output line is indented and comma-separated, with string
 * values in single quotes. Each print method reads the fields it needs from the record by index
 * and casts each one to its expected type. It then emits a few lines through UtilSpy.spyOut,
 * passing spyObj along as the source. Secret values go through mask, so the trace shows only
 * whether they are set. The user record dump also asks the global OMM management object whether
 * the haveConference and haveUMO attributes are set, and prints the matching fields only then.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionStateType;
import com.ralvinix.omilib.OmiMessage.PPRelTypeType;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

public class UtilPrint {

	/**
	 * Prints three lines: name, address, site, hierarchy and conference flag first, then the DECT
	 * settings, then the WLAN settings. The casts assume the record stores these exact types at
	 * these indices; otherwise a ClassCastException is thrown. A null field prints as the text
	 * null, because string concatenation turns null into "null".
	 */
	public static void printRfpDataRecordString (RfpDataRecord rec, Object spyObj) {
		String name = (String) rec.getField(RfpDataRecord.IDX_NAME);
		String ethAddr = (String) rec.getField(RfpDataRecord.IDX_ETH_ADDR);
		Integer site = (Integer) rec.getField(RfpDataRecord.IDX_SITE);
		String hierarchy1 = (String) rec.getField(RfpDataRecord.IDX_HIERARCHY1);
		String hierarchy2 = (String) rec.getField(RfpDataRecord.IDX_HIERARCHY2);
		String hierarchy3 = (String) rec.getField(RfpDataRecord.IDX_HIERARCHY3);
		Boolean dectOn		= (Boolean) rec.getField(RfpDataRecord.IDX_DECT_ON);
		Integer cluster		= (Integer) rec.getField(RfpDataRecord.IDX_CLUSTER);
		Integer pagingArea	= (Integer) rec.getField(RfpDataRecord.IDX_PAGING_AREA);
		Boolean conferenceChannels = (Boolean) rec.getField(RfpDataRecord.IDX_CONFERENCE_CHANNELS);
		Boolean wlanOn		= (Boolean) rec.getField(RfpDataRecord.IDX_WLAN_ON);
		Integer wlanProfile	= (Integer) rec.getField(RfpDataRecord.IDX_WLAN_PROFILE);
		Boolean wlanAntennaDiv	= (Boolean) rec.getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV);
		Integer wlanAntenna	= (Integer) rec.getField(RfpDataRecord.IDX_WLAN_ANTENNA);
		Integer wlanChannel	= (Integer) rec.getField(RfpDataRecord.IDX_WLAN_CHANNEL);
		Integer wlanPower	= (Integer) rec.getField(RfpDataRecord.IDX_WLAN_POWER);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+name+"','"+ethAddr+"',"+site+
				",'"+hierarchy1+"','"+hierarchy2+"','"+hierarchy3+"',"+conferenceChannels
				);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+dectOn+","+cluster+","+pagingArea);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+wlanOn+","+wlanProfile+","+wlanAntennaDiv+","+wlanAntenna+
				","+wlanChannel+","+wlanPower);
	}
	
	/**
	 * The conference fields are read only when haveConference is set, and printed under the same
	 * check, so their null defaults never reach the output. The monitoring field follows the same
	 * pattern with haveUMO.
	 */
	public static void printPpUserDataRecordString (PpUserDataRecord rec, Object spyObj) {
		String name = (String) rec.getField(PpUserDataRecord.IDX_NAME);
		String num = (String) rec.getField(PpUserDataRecord.IDX_NUM);
		String addId = (String) rec.getField(PpUserDataRecord.IDX_ADD_ID);
		String sipPw = (String) rec.getField(PpUserDataRecord.IDX_SIP_PW);
		Boolean vip	= (Boolean) rec.getField(PpUserDataRecord.IDX_VIP);
		Boolean sipRegCheck	= (Boolean) rec.getField(PpUserDataRecord.IDX_SIP_REGISTER_CHECK);
		String sosNum = (String) rec.getField(PpUserDataRecord.IDX_SOS_NUM);
		String pin  = (String) rec.getField(PpUserDataRecord.IDX_PIN);
		PPRelTypeType relType = (PPRelTypeType) rec.getField(PpUserDataRecord.IDX_REL_TYPE);
		Boolean msgRight		= (Boolean) rec.getField(PpUserDataRecord.IDX_MSG_RIGHT);
		Boolean sendVcardRight	= (Boolean) rec.getField(PpUserDataRecord.IDX_SEND_VCARD_RIGHT);
		Boolean recvVcardRight	= (Boolean) rec.getField(PpUserDataRecord.IDX_RECV_VCARD_RIGHT);
		Boolean locRight		= (Boolean) rec.getField(PpUserDataRecord.IDX_LOC_RIGHT);
		Boolean trackingActive 	= (Boolean) rec.getField(PpUserDataRecord.IDX_TRACKING_ACTIVE);
		Boolean locatable		= (Boolean) rec.getField(PpUserDataRecord.IDX_LOCATABLE);
		String sipAuthId= (String) rec.getField(PpUserDataRecord.IDX_SIP_AUTH_ID);
		OmiMessage.ConferenceServerPPUserTypeType conferenceServerType = null;		
		String conferenceServerUri = null;		
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
			conferenceServerType = (OmiMessage.ConferenceServerPPUserTypeType) rec.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE);
			conferenceServerUri = (String) rec.getField(PpUserDataRecord.IDX_CONFERENCE_SERVER_URI);	
		}
		String voiceboxNum = (String) rec.getField(PpUserDataRecord.IDX_VOICEBOX_NUM);
		String monitoring = null;
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
			// The monitoring value is turned into text with toString, so when haveUMO is set the
			// record must hold a non-null value here, or a NullPointerException is thrown.
			monitoring = rec.getField(PpUserDataRecord.IDX_MONITORING).toString();
		}
		Boolean keepLocalPb	= (Boolean) rec.getField(PpUserDataRecord.IDX_KEEP_LOCAL_PB);
		Boolean external = (Boolean) rec.getField(PpUserDataRecord.IDX_EXTERNAL);
		
		// print out
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+name+"','"+num+"','"+addId+"','"+sosNum+"','"+mask(pin)+"'");
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+mask(sipPw)+"',"+vip+",'"+sipRegCheck+",'"+relType+
				"',"+trackingActive+","+locatable+","+locRight);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+msgRight+","+sendVcardRight+","+recvVcardRight);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+sipAuthId+"'");
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+conferenceServerType+",'"+conferenceServerUri+"'");
		}
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+voiceboxNum+"'");
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+monitoring+"'");
		}
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+keepLocalPb);
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  "+external);
	}	
	
	/**
	 * Prints one line with the IPEI, the masked AC, the subscription state and the relation type;
	 * the two enum values appear through their toString.
	 */
	public static void printPpDevDataRecordString (PpDevDataRecord rec, Object spyObj) {
		// 1.st line
		String ipei = (String) rec.getField(PpDevDataRecord.IDX_IPEI);
		String ac = (String) rec.getField(PpDevDataRecord.IDX_AC);
		DECTSubscriptionStateType subscribed = (DECTSubscriptionStateType) rec.getField(PpDevDataRecord.IDX_SUBSCRIBED);
		PPRelTypeType relType = (PPRelTypeType) rec.getField(PpDevDataRecord.IDX_REL_TYPE);
		// print out
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, spyObj, "  '"+ipei+"','"+mask(ac)+"',"+subscribed+","+relType);
	}

	// hides secret values in the spy output, null stays visible as null
	private static String mask (String secret) {
		// Every non-null secret becomes the same four asterisks whatever its length; for example,
		// both "1234" and "secret99" print as ****.
		return secret == null ? null : "****";
	}

}
