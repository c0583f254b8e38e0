/*
 * Keeps the program's user settings in two java.util.prefs nodes and mirrors them in static
 * fields, which the rest of the program reads and changes through getters and setters.
 * readPreferences loads the groups from storage into those fields. collectPreferences calls
 * setPreference on registered listeners, and writePreferences stores the groups back and flushes
 * both nodes. Per-login data (server addresses, user names, system names and sync view image
 * paths) lives in four parallel ten-slot arrays whose slot 0 is the latest login; setOmmLoginData
 * moves or inserts entries so the four stay aligned by index. Several setters index into arrays
 * that only the matching read allocates, so readPreferences must run before them.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.omilib.Hex;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * All members are static, so the whole program shares one set of loaded settings and one listener
 * list.
 */
public class UtilPreferences
{
    /**
     * The general node holds single-valued settings, flags and table layouts; prefsSystem holds
     * the per-login lists under numbered keys. Every read and write in this class goes through one
     * of these two nodes, apart from the subtree removal in writePreferences.
     */
    static Preferences prefsGeneral = Preferences.userRoot().node("/com/mitel/omp/general");
    static Preferences prefsSystem = Preferences.userRoot().node("/com/mitel/omp/system");
    
    /**
     * Each constant's name() is the stored key, so renaming a constant leaves the value saved
     * under the old name unread. ApplicationHeight and ApplicationWidth hold the window size; the
     * Have* constants hold flags reported by the management object.
     */
    private enum GeneralKeyTypeEnum {ApplicationHeight, ApplicationWidth,
        HaveBluetooth, HaveConference, HaveDigitTreatment, HaveExternalUserData, HaveFACs, HaveHCM,
        HaveLDAP, HaveLocating, HaveOMP, HavePagingAreas, HavePPFirmwareUpdate, HaveRFPEnrolment,
        HaveRTPPortBaseCnf, HaveSIP, HaveSecureSIP, HaveSNMP, HaveSRTP,
        HaveTZones, HaveUnboundDevices, HaveUserMonitoring, HaveVideo, HaveVoiceMailNumber,
        HaveXML, HaveXMLCorpDir, HaveXMLDynamic,
        Language, OmmVersion, Permissions, Region, RemainingStarts,
        GeneralBooleanSettingIds, SpyClassInfo, SpyIds, WarningIds};
    
    /**
     * Keys named here are only deleted, by removeObsoletePreferences during readPreferences;
     * nothing in this class reads their values.
     */
    private enum ObsoleteGeneralKeyTypeEnum {HaveSIPStimulus, HaveUMO, HaveConferencing,
        HaveDetailedSubscription, BtdFilter, BtBeaconFilter, PpDevFilter, PpFilter, PpUserFilter,
        RfpFilter, VideoDevFilter, TableFilterActiveBtBeacon, TableFilterActivePp,
        TableFilterActivePpDev, TableFilterActivePpUser, TableFilterActiveRfp, TableFilterActiveVideoDev,
        TableFilterValBtBeacon, TableFilterValPp, TableFilterValPpDev, TableFilterValPpUser,
        TableFilterValRfp, TableFilterValVideoDev};
    
    /**
     * Public so table views can name their slot; name() is the stored key and ordinal() indexes
     * tableColumnsWidthArray, so both the names and the order matter.
     */
    public enum TableColumnsWidthKeyTypeEnum {TableColumnsWidthAlarmTriggerConfig, TableColumnsWidthAlarmTriggerMonitor,
        TableColumnsWidthBtBeaconConfig, TableColumnsWidthBtBeaconMonitor, TableColumnsWidthBtBeaconPlacement,
        TableColumnsWidthConferenceRoomConfig, TableColumnsWidthConferenceRoomMonitor,
        TableColumnsWidthCorpDirConfig,
        TableColumnsWidthDirectoryConfig,
        TableColumnsWidthDirectoryMonitor,
        TableColumnsWidthCorpDirMonitor,
        TableColumnsWidthDigitTreatmentConfig,TableColumnsWidthDigitTreatmentMonitor,
        TableColumnsWidthLdapConfig, TableColumnsWidthLdapMonitor,
        TableColumnsWidthPpConfig, TableColumnsWidthPpMonitor,
        TableColumnsWidthPpDevConfig, TableColumnsWidthPpDevMonitor,
        TableColumnsWidthPpUserConfig, TableColumnsWidthPpUserMonitor,
        TableColumnsWidthRfpCapture,
        TableColumnsWidthRfpConfig,
        TableColumnsWidthRfpExport,
        TableColumnsWidthRfpImport,
        TableColumnsWidthRfpMonitor,TableColumnsWidthRfpPlacement,
        TableColumnsWidthRfpQualityIp, TableColumnsWidthRfpQualityMediaStream, TableColumnsWidthRfpQualitySync,
        TableColumnsWidthSystemEventLog,
        TableColumnsWidthSystemUserAccountConfig, TableColumnsWidthSystemUserAccountMonitor,
        TableColumnsWidthSiteConfig, TableColumnsWidthSiteMonitor,
        TableColumnsWidthVideoDevConfig, TableColumnsWidthVideoDevMonitor,
        TableColumnsWidthWlanClients,
        TableColumnsWidthWlanConfig, TableColumnsWidthWlanMonitor,
        TableColumnsWidthXmlApplConfig, TableColumnsWidthXmlApplMonitor,
        TableColumnsWidthPpProfilesConfig, TableColumnsWidthPpProfilesMonitor,
        TableColumnsWidthSipProfileConfig, TableColumnsWidthSipProfileMonitor};
        
    /**
     * This enum and the next three give the numbered keys for up to ten remembered logins;
     * values().length sets the size of each matching array, so adding a constant raises that
     * list's capacity.
     */
    private enum SystemNameKeyTypeEnum {OmmSystemName1, OmmSystemName2, OmmSystemName3, OmmSystemName4, OmmSystemName5,
        OmmSystemName6, OmmSystemName7, OmmSystemName8, OmmSystemName9, OmmSystemName10};
    
    private enum AddressKeyTypeEnum {OmmAddress1, OmmAddress2, OmmAddress3, OmmAddress4, OmmAddress5,
        OmmAddress6, OmmAddress7, OmmAddress8, OmmAddress9, OmmAddress10};
    
    private enum UserNameKeyTypeEnum {OmmUserName1, OmmUserName2, OmmUserName3, OmmUserName4, OmmUserName5,
        OmmUserName6, OmmUserName7, OmmUserName8, OmmUserName9, OmmUserName10};
        
    private enum SyncViewImagePathKeyTypeEnum {SyncViewImagePath1, SyncViewImagePath2, SyncViewImagePath3,
        SyncViewImagePath4, SyncViewImagePath5, SyncViewImagePath6, SyncViewImagePath7,
        SyncViewImagePath8, SyncViewImagePath9, SyncViewImagePath10};
        
    /**
     * Selects which of the four parallel per-login arrays moveFirstPosition and
     * insertFirstPosition work on.
     */
    private enum SystemDataTypeEnum {SystemName, Address, UserName, SyncViewImagePath};
    

    /**
     * While this is false, readPreferences and writePreferences skip column widths, so
     * tableColumnsWidthArray is not allocated by them and stays null.
     */
    public static final boolean tableColumnsWidthInPreferences = false;
    
    /**
     * Parallel per-login lists: the same index in all four arrays describes one login, slot 0
     * being the most recent. They stay null until the matching read method runs.
     */
    private static String ommSystemNameArray[] = null;
    private static String ommAddressArray[] = null;
    private static String ommUserNameArray[] = null;
    private static String syncViewImagePathArray[] = null;
    /**
     * Index 0 holds the language code and index 1 the region code; either may be null after
     * readLocale until getLocale or setLocale fills it.
     */
    private static String localeArray[] = new String[2];
    private static boolean spyClassInfo = false;
    /**
     * Null until readSpyIds finds a stored value or setSpyIds is called; readRemainingStarts
     * empties it when no start count is stored.
     */
    private static BitSet spyIdBitSet = null;
    /**
     * Keeps its last value, 0 at start, when the stored key is missing.
     */
    private static int remainingStarts = 0;
    private static BitSet generalBooleanSettingIdBitSet = null;
    private static BitSet warningIdBitSet = null;
    /**
     * Starts as 0 by 0; readAppSize overwrites height and width only for keys that are present.
     */
    private static Dimension appSize = new Dimension();
    
    
    /**
     * Compares the flags saved in the previous session with the ones the management object reports
     * now, and raises sticky change flags. It must run before writeOpenRespAttribs or
     * writePreferences, since those overwrite the saved flags with the current ones. A missing
     * saved key counts as false, so a feature that is on now but was never saved counts as a
     * change.
     */
    public static void checkOpenRespAttribs()
    {
        // The || chain stops at the first differing pair. Only these eight flags take part, so a
        // change in another one, such as HaveLDAP, does not set openRespAttribsChanged.
        if(readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveUnboundDevices) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveVoiceMailNumber) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveExternalUserData) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveSIP) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveConference) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveUserMonitoring) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HavePPFirmwareUpdate) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.havePPFirmwareUpdate)
                || readOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveHCM) !=
                GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
            {
            // Only ever set to true; nothing in this class resets it, so once a change is seen it
            // stays reported for the rest of the run.
            openRespAttribsChanged = true;
            }
        
        // The saved side comes from readPermissions, which returns null when nothing is stored;
        // only the Monitoring permission is compared, so other permission changes do not set the
        // flag.
        if(UtilMisc.getPermission(readPermissions(), OmiMessage.PermissionType.Monitoring) !=
                UtilMisc.getPermission(GuiMain.getOmiManagementObject().getOmmPermissions(), OmiMessage.PermissionType.Monitoring))
            {
            monitoringPermissionChanged = true;
            }
        
    }
    
    /**
     * Declared after their first use; static fields are initialised at class load, before any
     * method can run, so this position has no effect.
     */
    private static boolean openRespAttribsChanged = false;
    private static boolean monitoringPermissionChanged = false;
    
    /**
     * Reflects checkOpenRespAttribs and stays false until that method has run.
     */
    public static boolean isOpenRespAttribsChanged()
    {
        return openRespAttribsChanged;
    }
    
    public static boolean isMonitoringPermissionChanged()
    {
        return monitoringPermissionChanged;
    }
    
    /**
     * Deletes every key named in ObsoleteGeneralKeyTypeEnum that is present in the general node.
     * readPreferences calls this on each load, so a name added to that enum is removed at the next
     * start.
     */
    public static void removeObsoletePreferences()
    {
        for(int i = 0; i < ObsoleteGeneralKeyTypeEnum.values().length; i++)
            {
            String key = ObsoleteGeneralKeyTypeEnum.values()[i].name();
            
            // The null default tells a missing key from an empty one, so keys that hold "" are
            // removed too.
            if(prefsGeneral.get(key, null) != null)
                {
                prefsGeneral.remove(key);
                }
            }
    }
    
    /**
     * Copies the current management-object attributes into the general node: the version as a
     * string and each flag as "1" when true, or a removed key when false. Each stored value
     * triggers its own flush, so these keys reach the backing store even if the final flush in
     * writePreferences fails.
     */
    public static void writeOpenRespAttribs()
    {
        
        writeOpenRespStringAttrib(GeneralKeyTypeEnum.OmmVersion, OmiMessage.OpenRespAttribType.ommVersion);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveSIP, OmiMessage.OpenRespAttribType.haveSIP);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveUnboundDevices, OmiMessage.OpenRespAttribType.haveUnboundDevices);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveExternalUserData, OmiMessage.OpenRespAttribType.haveExternalUserData);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveRTPPortBaseCnf, OmiMessage.OpenRespAttribType.haveRTPPortBaseCnf);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveDigitTreatment, OmiMessage.OpenRespAttribType.haveDigitTreatment);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveLDAP, OmiMessage.OpenRespAttribType.haveLDAP);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveXML, OmiMessage.OpenRespAttribType.haveXML);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveXMLCorpDir, OmiMessage.OpenRespAttribType.haveXMLCorpDir);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveXMLDynamic, OmiMessage.OpenRespAttribType.haveXMLDynamic);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveVoiceMailNumber, OmiMessage.OpenRespAttribType.haveVoiceboxNumber);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveTZones, OmiMessage.OpenRespAttribType.haveTZones);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveUserMonitoring, OmiMessage.OpenRespAttribType.haveUMO);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveHCM, OmiMessage.OpenRespAttribType.haveHCM);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HavePPFirmwareUpdate, OmiMessage.OpenRespAttribType.havePPFirmwareUpdate);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveLocating, OmiMessage.OpenRespAttribType.haveLocating);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveConference, OmiMessage.OpenRespAttribType.haveConference);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HavePagingAreas, OmiMessage.OpenRespAttribType.havePagingAreas);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveFACs, OmiMessage.OpenRespAttribType.haveFACs);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveVideo, OmiMessage.OpenRespAttribType.haveVideo);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveSNMP, OmiMessage.OpenRespAttribType.haveSNMP);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveSRTP, OmiMessage.OpenRespAttribType.haveSRTP);
        writeOpenRespBooleanAttrib(GeneralKeyTypeEnum.HaveOMP, OmiMessage.OpenRespAttribType.haveOMP);
    }
    
    /**
     * Rebuilds a permission array from the comma-joined names saved by writePermissions, or
     * returns null. It scans the enum twice, first counting matches to size the array and then
     * filling it, so the result follows the enum's declaration order rather than the stored order.
     * Matching tests with contains on the whole string, so separators and spacing do not affect
     * which names are found.
     */
    public static OmiMessage.PermissionType[] readPermissions()
    {
        OmiMessage.PermissionType permissions[] = null;
        
        String permissionsString = prefsGeneral.get(GeneralKeyTypeEnum.Permissions.name(), null);
        
        // An empty string counts as missing, so an empty permission list stored by
        // writePermissions reads back as null, not as an empty array.
        if((permissionsString != null) && (!permissionsString.isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.Permissions.name() + "' = " + permissionsString);
            int index = 0;
            
            for(int i = 0; i < OmiMessage.PermissionType.values().length; i++)
                {
                if(permissionsString.contains(OmiMessage.PermissionType.values()[i].name()))
                    {
                    ++index;
                    }
                }
            
            // For example, if the names of two constants occur in the string, index is 2 after the
            // first pass; the array gets two slots, and index is reset so the second pass fills
            // them from 0.
            permissions = new OmiMessage.PermissionType[index];
            index = 0;
            
            for(int i = 0; i < OmiMessage.PermissionType.values().length; i++)
                {
                if(permissionsString.contains(OmiMessage.PermissionType.values()[i].name()))
                    {
                    permissions[index++] = OmiMessage.PermissionType.values()[i];
                    }
                }
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.Permissions.name() + "' not found");
            }
        
        return permissions;
    }
        
    /**
     * Saves the current permissions as names joined by ", ", so two permissions P1 and P2 give
     * "P1, P2". A null array from the management object leaves the stored key unchanged; an empty
     * array stores "".
     */
    public static void writePermissions()
    {
        OmiMessage.PermissionType ommPermissions[] = GuiMain.getOmiManagementObject().getOmmPermissions();
        String permission = "";
        
        if(ommPermissions != null)
            {
            for(int i = 0; i < ommPermissions.length; i++)
                {
                permission += ommPermissions[i].name();

                // No separator goes after the last name, so the stored string ends with a
                // permission name.
                if(i < ommPermissions.length - 1)
                    {
                    permission += ", ";
                    }
                }

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.Permissions.name() + "' = " + permission);
            prefsGeneral.put(GeneralKeyTypeEnum.Permissions.name(), permission);
            }
    }
    
    /**
     * Loads language and region into localeArray exactly as stored, with no check; a slot becomes
     * null when its key is missing, and getLocale later replaces that with the en/US default.
     */
    public static void readLocale()
    {
        localeArray[0] = prefsGeneral.get(GeneralKeyTypeEnum.Language.name(), null);
        
        if(localeArray[0] != null)
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.Language.name() + "' = '" + localeArray[0] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.Language.name() + "' not found");
            }
        
        localeArray[1] = prefsGeneral.get(GeneralKeyTypeEnum.Region.name(), null);
        
        if(localeArray[1] != null)
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.Region.name() + "' = '" + localeArray[1] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.Region.name() + "' not found");
            }
    }
    
    /**
     * Preferences.put rejects a null value with a NullPointerException, so both slots must be
     * filled first; getLocale and setLocale each leave non-null strings in them.
     */
    public static void writeLocale()
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.Language.name() + "' = '" + localeArray[0] + "'");
        prefsGeneral.put(GeneralKeyTypeEnum.Language.name(), localeArray[0]);
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.Region.name() + "' = '" + localeArray[1] + "'");
        prefsGeneral.put(GeneralKeyTypeEnum.Region.name(), localeArray[1]);
    }
    
    /**
     * Builds the locale from localeArray and falls back to en_US when either part is missing,
     * empty, or not a constant of UtilLocale's language or region enum. The fallback is written
     * back into localeArray, so the next writeLocale persists it. Example: "de" with an empty
     * region takes the else branch and returns en_US.
     */
    public static Locale getLocale()
    {
        Locale locale = null;
        Locale permittedLocale = null;
        
        if((localeArray[0] != null) && (!localeArray[0].isEmpty()) && (localeArray[1] != null) && (!localeArray[1].isEmpty()))
            {
            // Built before the check so that the error message in the catch can show the rejected
            // value.
            locale = new Locale(localeArray[0], localeArray[1]);
            
            // Enum valueOf throws IllegalArgumentException when the string is not exactly a
            // constant name; the catch takes any exception and puts in the default.
            try
                {
                // both parts must be known language and region types
                UtilLocale.LanguageType.valueOf(localeArray[0]);
                UtilLocale.RegionType.valueOf(localeArray[1]);
                permittedLocale = locale;
                }
            catch (Exception e)
                {
                localeArray[0] = UtilLocale.LanguageType.en.name();
                localeArray[1] = UtilLocale.RegionType.US.name();
                permittedLocale = new Locale(localeArray[0], localeArray[1]);
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Locale '" + locale.toString() + "' invalid and set to '" + permittedLocale.toString() + "'");
                }
            }
        else
            {
            localeArray[0] = UtilLocale.LanguageType.en.name();
            localeArray[1] = UtilLocale.RegionType.US.name();
            permittedLocale = new Locale(localeArray[0], localeArray[1]);
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilLocale.class, "Language or region missing and locale set to '" + permittedLocale.toString() + "'");
            }
        
        return permittedLocale;
    }

    /**
     * Splits the locale into language and country codes. A locale without a country stores "",
     * which getLocale treats as missing and replaces with en_US.
     */
    public static void setLocale(Locale locale)
    {
        localeArray[0] = locale.getLanguage();
        localeArray[1] = locale.getCountry();
    }
    
    /**
     * Decodes the stored hex string into spyIdBitSet, first to bytes with Hex.decodeHex and then
     * to bits with UtilConvert. A missing or empty key leaves spyIdBitSet as it was.
     */
    public static void readSpyIds()
    {
        String spyIds = prefsGeneral.get(GeneralKeyTypeEnum.SpyIds.name(), null);
        
        if((spyIds != null) && (!spyIds.isEmpty()))
            {
            // change the hex string to a byte array and then to a bit set
            spyIdBitSet = UtilConvert.byteArray2BitSet(Hex.decodeHex(spyIds.toCharArray()));

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.SpyIds.name() + "' = " + spyIdBitSet);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.SpyIds.name() + "' not found");
            }
        
    }
    
    /**
     * Stores spyIdBitSet as a hex string, going through bytes in the opposite direction from
     * readSpyIds.
     */
    public static void writeSpyIds()
    {
        // change the bit set to a byte array and then to a hex string
        byte[] spyIdByteArray = UtilConvert.bitSet2ByteArray(spyIdBitSet);
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.SpyIds.name() + "' = " + spyIdBitSet);

        prefsGeneral.put(GeneralKeyTypeEnum.SpyIds.name(), String.valueOf(Hex.encodeHex(spyIdByteArray)));
    }

    public static BitSet getSpyIds()
    {
        return spyIdBitSet;
    }
    
    /**
     * Keeps the caller's BitSet object itself, so later changes the caller makes to it show up in
     * what writeSpyIds saves.
     */
    public static void setSpyIds(BitSet spyidBitSet)
    {
        spyIdBitSet = spyidBitSet;
    }
    
    /**
     * Any non-empty stored value turns spyClassInfo on. A missing key leaves the current value
     * unchanged rather than turning it off, apart from the reset in readRemainingStarts.
     */
    public static void readSpyClassInfo()
    {
        String spyClassInfoString = prefsGeneral.get(GeneralKeyTypeEnum.SpyClassInfo.name(), null);
        
        if((spyClassInfoString != null) && (!spyClassInfoString.isEmpty()))
            {
            spyClassInfo = true;

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.SpyClassInfo.name() + "' = " + spyClassInfo);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.SpyClassInfo.name() + "' not found");
            }
    }
    
    /**
     * Stored as presence: "1" when on and the key removed when off, matching the presence test in
     * readSpyClassInfo.
     */
    public static void writeSpyClassInfo()
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.SpyClassInfo.name() + "' = " + spyClassInfo);

        if(spyClassInfo == true)
            {
            prefsGeneral.put(GeneralKeyTypeEnum.SpyClassInfo.name(), "1");
            }
        else
            {
            prefsGeneral.remove(GeneralKeyTypeEnum.SpyClassInfo.name());
            }
    }

    public static boolean getSpyClassInfo()
    {
        return spyClassInfo;
    }
    
    public static void setSpyClassInfo(boolean spyclassinfo)
    {
        spyClassInfo = spyclassinfo;
    }
    
    /**
     * Parses the stored start count. A value that is not a decimal int, such as "12x", resets it
     * to 0 and logs an error. When the key is missing or empty, the spy settings that
     * readPreferences loaded just before are cleared.
     */
    public static void readRemainingStarts()
    {
        String remainingStartsString = prefsGeneral.get(GeneralKeyTypeEnum.RemainingStarts.name(), null);
        
        if((remainingStartsString != null) && (!remainingStartsString.isEmpty()))
            {
            try
                {
                remainingStarts = Integer.parseInt(remainingStartsString);
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.RemainingStarts.name() + "' = " + remainingStarts);
                }
            catch (NumberFormatException e)
                {
                remainingStarts = 0;
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Number format exception when reading pref key '" + GeneralKeyTypeEnum.RemainingStarts.name() + "' = '" + remainingStartsString + "'");
                }
            }
        else
            {
            // spyClassInfo is reset only when a bit set exists, so with spyIdBitSet still null a
            // stored class-info flag survives this branch.
            if(spyIdBitSet != null)
                {
                // clear empties the bits but keeps the object, so getSpyIds still returns the
                // same, now empty, set.
                spyIdBitSet.clear();
                spyClassInfo = false;
                }
            
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.RemainingStarts.name() + "' not found");
            }
    }
    
    /**
     * Written on every writePreferences, so after the first save the key exists, and the next
     * readRemainingStarts parses it instead of clearing the spy settings.
     */
    public static void writeRemainingStarts()
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.RemainingStarts.name() + "' = " + remainingStarts);

        prefsGeneral.put(GeneralKeyTypeEnum.RemainingStarts.name(), String.valueOf(remainingStarts));
    }

    public static int getRemainingStarts()
    {
        return remainingStarts;
    }
    
    public static void setRemainingStarts(int rstarts)
    {
        remainingStarts = rstarts;
    }
    
    /**
     * Same hex-to-BitSet decoding as readSpyIds; a missing key leaves the field untouched, which
     * is null on a first run.
     */
    public static void readGeneralBooleanSettingIds()
    {
        String generalBooleanSettingsString = prefsGeneral.get(GeneralKeyTypeEnum.GeneralBooleanSettingIds.name(), null);
        
        if((generalBooleanSettingsString != null) && (!generalBooleanSettingsString.isEmpty()))
            {
            // change the hex string to a byte array and then to a bit set
            generalBooleanSettingIdBitSet = UtilConvert.byteArray2BitSet(Hex.decodeHex(generalBooleanSettingsString.toCharArray()));

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.GeneralBooleanSettingIds.name() + "' = " + generalBooleanSettingIdBitSet);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.GeneralBooleanSettingIds.name() + "' not found");
            }
        
    }
    
    /**
     * Encodes the bit set to hex in the reverse direction of readGeneralBooleanSettingIds.
     */
    public static void writeGeneralBooleanSettingIds()
    {
        // change the bit set to a byte array and then to a hex string
        byte[] generalBooleanSettingsByteArray = UtilConvert.bitSet2ByteArray(generalBooleanSettingIdBitSet);
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.GeneralBooleanSettingIds.name() + "' = " + generalBooleanSettingIdBitSet);

        prefsGeneral.put(GeneralKeyTypeEnum.GeneralBooleanSettingIds.name(), String.valueOf(Hex.encodeHex(generalBooleanSettingsByteArray)));
    }

    public static BitSet getGeneralBooleanSettingIds()
    {
        return generalBooleanSettingIdBitSet;
    }
    
    public static void setGeneralBooleanSettingIds(BitSet generalBooleanSettingIds)
    {
        generalBooleanSettingIdBitSet = generalBooleanSettingIds;
    }
    
    /**
     * Same decoding and missing-key behaviour as readGeneralBooleanSettingIds, for the warning bit
     * set.
     */
    public static void readWarningIds()
    {
        String warningIdsString = prefsGeneral.get(GeneralKeyTypeEnum.WarningIds.name(), null);
        
        if((warningIdsString != null) && (!warningIdsString.isEmpty()))
            {
            // change the hex string to a byte array and then to a bit set
            warningIdBitSet = UtilConvert.byteArray2BitSet(Hex.decodeHex(warningIdsString.toCharArray()));

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.WarningIds.name() + "' = " + warningIdBitSet);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.WarningIds.name() + "' not found");
            }
    }
    
    /**
     * Encodes the warning bit set to hex in the reverse direction of readWarningIds.
     */
    public static void writeWarningIds()
    {
        // change the bit set to a byte array and then to a hex string
        byte[] warningIdByteArray = UtilConvert.bitSet2ByteArray(warningIdBitSet);
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.WarningIds.name() + "' = " + warningIdBitSet);
        prefsGeneral.put(GeneralKeyTypeEnum.WarningIds.name(), String.valueOf(Hex.encodeHex(warningIdByteArray)));
    }

    public static BitSet getWarningIds()
    {
        return warningIdBitSet;
    }
    
    public static void setWarningIds(BitSet warningIds)
    {
        warningIdBitSet = warningIds;
    }
    
    /**
     * Height and width are read independently, so one stored value can update appSize while the
     * other keeps its previous value, 0 in a fresh run.
     */
    public static void readAppSize()
    {
        String appSizeAttributeValueString = prefsGeneral.get(GeneralKeyTypeEnum.ApplicationHeight.name(), null);
        
        if((appSizeAttributeValueString != null) && (!appSizeAttributeValueString.isEmpty()))
            {
            appSize.height = Integer.parseInt(appSizeAttributeValueString);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.ApplicationHeight.name() + "' = " + appSize.height);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.ApplicationHeight.name() + "' not found");
            }

        appSizeAttributeValueString = prefsGeneral.get(GeneralKeyTypeEnum.ApplicationWidth.name(), null);
        
        if((appSizeAttributeValueString != null) && (!appSizeAttributeValueString.isEmpty()))
            {
            appSize.width = Integer.parseInt(appSizeAttributeValueString);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + GeneralKeyTypeEnum.ApplicationWidth.name() + "' = " + appSize.width);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + GeneralKeyTypeEnum.ApplicationWidth.name() + "' not found");
            }
    }
    
    /**
     * putInt stores the decimal text of the number, which readAppSize reads back with get and
     * Integer.parseInt.
     */
    public static void writeAppSize()
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.ApplicationHeight.name() + "' = " + appSize.height);
        prefsGeneral.putInt(GeneralKeyTypeEnum.ApplicationHeight.name(), appSize.height);
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + GeneralKeyTypeEnum.ApplicationWidth.name() + "' = " + appSize.width);
        prefsGeneral.putInt(GeneralKeyTypeEnum.ApplicationWidth.name(), appSize.width);
    }
    
    /**
     * Returns the shared Dimension itself, so a caller that changes its fields changes what
     * writeAppSize saves.
     */
    public static Dimension getAppSize()
    {
        return appSize;
    }
    
    /**
     * Replaces the shared object with the caller's reference.
     */
    public static void setAppSize(Dimension size)
    {
        appSize = size;
    }
    
    /**
     * Reading stops at the first missing key. Unlike the address and user name reads, an empty
     * name is kept, because new logins insert "" as the system name.
     */
    public static void readOmmSystemNames()
    {
        // The array always gets one slot per SystemNameKeyTypeEnum constant; slots after the first
        // missing key stay null.
        int i = 0;
        ommSystemNameArray = new String[SystemNameKeyTypeEnum.values().length];
        
        for(SystemNameKeyTypeEnum snkte : SystemNameKeyTypeEnum.values())
            {
            ommSystemNameArray[i] = prefsSystem.get(snkte.name(), null);
            
            if(ommSystemNameArray[i] != null)
                {
                i++;
                }
            else
                {
                break;
                }
            }
        
        // Only the first, most recent entry is logged.
        if(ommSystemNameArray[0] != null)
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + SystemNameKeyTypeEnum.OmmSystemName1.name() + "' = '" + ommSystemNameArray[0] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + SystemNameKeyTypeEnum.OmmSystemName1.name() + "' not found");
            }
    }
    
    /**
     * Writes the leading non-null names to their numbered keys and stops at the first null slot;
     * stored keys past that point are not touched. The array is null until readOmmSystemNames has
     * run.
     */
    public static void writeOmmSystemNames()
    {
        int i = 0;
        
        for(SystemNameKeyTypeEnum snkte : SystemNameKeyTypeEnum.values())
            {
            if((i < ommSystemNameArray.length) && (ommSystemNameArray[i] != null))
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + snkte.name() + "' = '" + ommSystemNameArray[i] + "'");
                prefsSystem.put(snkte.name(), ommSystemNameArray[i]);
                i++;
                }
            else
                {
                break;
                }
            }
    }

    /**
     * Returns the live array; setOmmLoginData reorders it in place.
     */
    public static String[] getOmmSystemNames()
    {
        return ommSystemNameArray;
    }
    
    /**
     * Overwrites slot 0 only. That slot belongs to the current login once setOmmLoginData has
     * moved or inserted the login there.
     */
    public static void setOmmSystemName(String systemName)
    {
        ommSystemNameArray[0] = systemName;
    }
    
    /**
     * Reading stops at the first missing path; an empty path is kept, because new logins insert ""
     * as the path. The unread slots stay null.
     */
    public static void readSyncViewImagePaths()
    {
        // Same sizing as readOmmSystemNames: one slot per constant, with null after the first
        // missing key.
        int i = 0;
        syncViewImagePathArray = new String[SyncViewImagePathKeyTypeEnum.values().length];
        
        for(SyncViewImagePathKeyTypeEnum svipkte : SyncViewImagePathKeyTypeEnum.values())
            {
            syncViewImagePathArray[i] = prefsSystem.get(svipkte.name(), null);
            
            if(syncViewImagePathArray[i] != null)
                {
                i++;
                }
            else
                {
                break;
                }
            }
        
        // Unlike readOmmSystemNames, an empty first path is logged as not found, though it stays
        // in the array as "".
        if((syncViewImagePathArray[0] != null) && (!syncViewImagePathArray[0].isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + SyncViewImagePathKeyTypeEnum.SyncViewImagePath1.name() + "' = '" + syncViewImagePathArray[0] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + SyncViewImagePathKeyTypeEnum.SyncViewImagePath1.name() + "' not found");
            }
    }
    
    /**
     * Writes the leading non-null paths, "" included, with the same stop rule as
     * writeOmmSystemNames.
     */
    public static void writeSyncViewImagePaths()
    {
        int i = 0;
        
        for(SyncViewImagePathKeyTypeEnum svipkte : SyncViewImagePathKeyTypeEnum.values())
            {
            if((i < syncViewImagePathArray.length) && (syncViewImagePathArray[i] != null))
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + svipkte.name() + "' = '" + syncViewImagePathArray[i] + "'");
                prefsSystem.put(svipkte.name(), syncViewImagePathArray[i]);
                i++;
                }
            else
                {
                break;
                }
            }
    }

    /**
     * Slot 0, the path for the most recent login; null when nothing was stored for it.
     */
    public static String getSyncViewImagePath()
    {
        return syncViewImagePathArray[0];
    }
    
    public static void setSyncViewImagePath(String syncViewImagePath)
    {
        syncViewImagePathArray[0] = syncViewImagePath;
    }
    
    /**
     * Reads the numbered address keys in order and stops at the first one that is missing or
     * empty, so a gap ends the list. An empty value stays in its slot as "", while a missing one
     * leaves null.
     */
    public static void readOmmAddresses()
    {
        int i = 0;
        ommAddressArray = new String[AddressKeyTypeEnum.values().length];
        
        for(AddressKeyTypeEnum akte : AddressKeyTypeEnum.values())
            {
            ommAddressArray[i] = prefsSystem.get(akte.name(), null);
            
            if((ommAddressArray[i] != null) && (!ommAddressArray[i].isEmpty()))
                {
                i++;
                }
            else
                {
                break;
                }
            }
        
        if((ommAddressArray[0] != null) && (!ommAddressArray[0].isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + AddressKeyTypeEnum.OmmAddress1.name() + "' = '" + ommAddressArray[0] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + AddressKeyTypeEnum.OmmAddress1.name() + "' not found");
            }
    }
    
    /**
     * Writes addresses up to the first null or empty slot, then deletes the version key from the
     * general node. writePreferences calls writeOpenRespAttribs afterwards, which stores the key
     * again whenever the management object reports a non-empty version.
     */
    public static void writeOmmAddresses()
    {
        int i = 0;
        
        for(AddressKeyTypeEnum akte : AddressKeyTypeEnum.values())
            {
            if((i < ommAddressArray.length) && (ommAddressArray[i] != null) && (!ommAddressArray[i].isEmpty()))
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + akte.name() + "' = '" + ommAddressArray[i] + "'");
                prefsSystem.put(akte.name(), ommAddressArray[i]);
                i++;
                }
            else
                {
                break;
                }
            }
        
        // Remove the general 'OmmVersion' key
        prefsGeneral.remove(GeneralKeyTypeEnum.OmmVersion.name());
    }

    /**
     * Live array, most recent login first.
     */
    public static String[] getOmmAdresses()
    {
        return ommAddressArray;
    }
    
    /**
     * Same stop rule as readOmmAddresses: a missing or empty user name ends the list.
     */
    public static void readOmmUserNames()
    {
        int i = 0;
        ommUserNameArray = new String[UserNameKeyTypeEnum.values().length];
        
        for(UserNameKeyTypeEnum unkte : UserNameKeyTypeEnum.values())
            {
            ommUserNameArray[i] = prefsSystem.get(unkte.name(), null);
            
            if((ommUserNameArray[i] != null) && (!ommUserNameArray[i].isEmpty()))
                {
                i++;
                }
            else
                {
                break;
                }
            }
        
        if((ommUserNameArray[0] != null) && (!ommUserNameArray[0].isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + UserNameKeyTypeEnum.OmmUserName1.name() + "' = '" + ommUserNameArray[0] + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + UserNameKeyTypeEnum.OmmUserName1.name() + "' not found");
            }
    }
    
    /**
     * Same stop rule as writeOmmAddresses, without the version key removal.
     */
    public static void writeOmmUserNames()
    {
        int i = 0;
        
        for(UserNameKeyTypeEnum unkte : UserNameKeyTypeEnum.values())
            {
            if((i < ommUserNameArray.length) && (ommUserNameArray[i] != null) && (!ommUserNameArray[i].isEmpty()))
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + unkte.name() + "' = '" + ommUserNameArray[i] + "'");
                prefsSystem.put(unkte.name(), ommUserNameArray[i]);
                i++;
                }
            else
                {
                break;
                }
            }
    }

    public static String[] getOmmUserNames()
    {
        return ommUserNameArray;
    }
    
    /**
     * Records a login at the front of the four per-login lists. When a port is given it is
     * appended after a colon, so "host" with 1234 becomes "host:1234", and the result is matched
     * exactly against the saved addresses. A match updates the user name and rotates that entry to
     * slot 0 in all four lists; otherwise a new entry with an empty system name and path is
     * inserted at slot 0 of each. All four arrays must have been read first.
     */
    public static void setOmmLoginData(String ommAddress, Integer ommPort, String ommUsername)
    {
        boolean matching = false;
        int i = 0;
        
        String omsaddress = ommAddress;
        
        if(ommPort != null)
            {
            omsaddress += ":" + ommPort.toString();
            }
        
        // The loop also stops at the first null slot, so only the filled leading slots are
        // searched.
        for(i = 0; (i < ommAddressArray.length) && (ommAddressArray[i] != null); i++)
            {
            if(ommAddressArray[i].equals(omsaddress))
                {
                matching = true;
                break;
                }
            }
        
        if(matching == true)
            {
            // The new user name replaces the saved one at the matched index, so each address keeps
            // only its latest user name.
            if(!ommUserNameArray[i].equals(ommUsername))
                {
                ommUserNameArray[i] = ommUsername;
                }
            
            // Index 0 is already first and needs no rotation; for i = 2 each list goes from [a, b,
            // c, ...] to [c, a, b, ...].
            if(i > 0)
                {
                moveFirstPosition(SystemDataTypeEnum.Address, i);
                moveFirstPosition(SystemDataTypeEnum.UserName, i);
                moveFirstPosition(SystemDataTypeEnum.SystemName, i);
                moveFirstPosition(SystemDataTypeEnum.SyncViewImagePath, i);
                }
            }
        else
            {
            // The lists stay aligned only while each has the same number of filled slots, because
            // each insert shifts entries only up to its own array's first null.
            insertFirstPosition(SystemDataTypeEnum.Address, omsaddress);
            insertFirstPosition(SystemDataTypeEnum.UserName, ommUsername);
            // "" rather than null marks the slot as used, so readOmmSystemNames and
            // readSyncViewImagePaths keep it and these lists stay as long as the address list.
            insertFirstPosition(SystemDataTypeEnum.SystemName, "");
            insertFirstPosition(SystemDataTypeEnum.SyncViewImagePath, "");
            }
    }
    
    /**
     * Loads settings from the two nodes into the static fields, the four per-login lists first.
     * readRemainingStarts must follow readSpyClassInfo and readSpyIds, because it may clear what
     * they loaded. Column widths are read only while tableColumnsWidthInPreferences is true.
     */
    public static void readPreferences()
    {
        readOmmAddresses();
        readOmmUserNames();
        readOmmSystemNames();
        readSyncViewImagePaths();

        removeObsoletePreferences();
        readLocale();
        readSpyClassInfo();
        readSpyIds();
        readRemainingStarts();
        readGeneralBooleanSettingIds();
        readWarningIds();
        if(tableColumnsWidthInPreferences == true) readTableColumnsWidthArray();
        readTableColumnsSelectionArray();
        readTableFilterValuesFromPref();
        readAppSize();
    }
    
    /**
     * Saves the fields back, then flushes both nodes so the values reach the backing store.
     * writeOpenRespAttribs must come after writeOmmAddresses, which removes the version key that
     * writeOpenRespAttribs stores again. The array-backed writes expect readPreferences to have
     * run first.
     */
    public static void writePreferences()
    {
        writeOmmAddresses();
        writeOmmUserNames();
        writeOmmSystemNames();
        writeSyncViewImagePaths();

        writeOpenRespAttribs();
        writeLocale();
        writePermissions();
        writeSpyClassInfo();
        writeSpyIds();
        writeRemainingStarts();
        writeGeneralBooleanSettingIds();
        writeWarningIds();
        if(tableColumnsWidthInPreferences == true) writeTableColumnsWidthArray();
        writeTableColumnsSelectionArray();
        writeTableFilterValuesToPref();
        writeAppSize();
        
        // The tree under /com/ralvinix/oamp is deleted only when both of its general and system
        // nodes exist. Failures are ignored so that the flush of the current nodes below still
        // runs.
        try
            {
            // Delete the old container if still in existence
            if(Preferences.userRoot().nodeExists("/com/ralvinix/oamp/general")
                    && Preferences.userRoot().nodeExists("/com/ralvinix/oamp/system"))
                {
                // removeNode drops the whole subtree, keys included, without copying anything into
                // the current nodes; the flush on the removed node pushes the removal to the
                // backing store.
                Preferences pref = Preferences.userRoot().node("/com/ralvinix/oamp");

                pref.removeNode();
                pref.flush();
                }
            }
        catch (BackingStoreException e)
            {
            // Don't print anything
            }
        
        // The system node is flushed first; if that flush fails, the general flush in the same try
        // is skipped, though keys already flushed by writeOpenRespAttribs stay saved.
        try
            {
            prefsSystem.flush();
            prefsGeneral.flush();
            }
        catch (BackingStoreException e)
            {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Flushing prefs failed");
            }
    }
    
    /**
     * Moves the element at from to slot 0 and shifts slots 0 to from-1 up by one; later slots are
     * untouched. Example with from = 3: [a, b, c, d, e] becomes [d, a, b, c, e]. from must be a
     * valid index of the chosen array.
     */
    private static void moveFirstPosition(SystemDataTypeEnum sdte, int from)
    {
        String[] sourceArray = null;
        
        switch(sdte)
            {
            // Listed first, but reached only for a value without its own case; each of the four
            // current constants has one.
            default:
            return;
            
            case SystemName:
            sourceArray = ommSystemNameArray;
            break;
            
            case Address:
            sourceArray = ommAddressArray;
            break;
            
            case UserName:
            sourceArray = ommUserNameArray;
            break;
            
            // This is the last case, so it needs no break.
            case SyncViewImagePath:
            sourceArray = syncViewImagePathArray;
            }
            
        String savedElement = sourceArray[from];
        
        for(int i = from; i > 0; i--)
            {
            sourceArray[i] = sourceArray[i-1];
            }
        
        sourceArray[0] = savedElement;
    }
    
    /**
     * Puts insertElement at slot 0 and shifts the entries before the first null slot one place
     * right. The scan stops at length - 1, so in a full ten-slot array the last entry is
     * overwritten and dropped. Example: [a, b, null, ...] with x gives [x, a, b, null, ...].
     */
    private static void insertFirstPosition(SystemDataTypeEnum sdte, String insertElement)
    {
        int index = 0;
        String[] targetArray = null;
        
        switch(sdte)
            {
            default:
            return;
            
            case SystemName:
            targetArray = ommSystemNameArray;
            break;
            
            case Address:
            targetArray = ommAddressArray;
            break;
            
            case UserName:
            targetArray = ommUserNameArray;
            break;
            
            case SyncViewImagePath:
            targetArray = syncViewImagePathArray;
            }
        
        // The empty body means the loop only computes index: the first null slot, or the last slot
        // when none is null.
        for(index = 0; index < (targetArray.length-1) && targetArray[index] != null; index++){}
        
        for(int i = index; i > 0; i--)
            {
            targetArray[i] = targetArray[i-1];
            }
        
        targetArray[0] = insertElement;
    }
    
    /**
     * Returns the capacity of the system-name list, the number of SystemNameKeyTypeEnum constants
     * once readOmmSystemNames has run, not the count of stored names; 0 before that.
     */
    public static int getOmmSystemNameArrayLength()
    {
        int length = 0;
        
        if(ommSystemNameArray != null)
            {
            length = ommSystemNameArray.length;
            }
        
        return length;
    }
    
    /**
     * Any non-empty stored value means true, and a missing or empty key means false. This matches
     * writeOpenRespBooleanAttrib, which stores "1" or removes the key.
     */
    private static boolean readOpenRespBooleanAttrib(GeneralKeyTypeEnum gkte)
    {
        boolean value = false;
        String attribValue = null;

        attribValue = prefsGeneral.get(gkte.name(), null);

        if((attribValue != null) && (!attribValue.isEmpty()))
            {
            value = true;
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + gkte.name() + "' = '" + attribValue + "'");
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + gkte.name() + "' not found");
            }

        return value;
    }
    
    /**
     * Stores "1" for a true flag and flushes the general node at once; a false flag only removes
     * the key, and that removal reaches storage at the next flush.
     */
    private static void writeOpenRespBooleanAttrib(GeneralKeyTypeEnum gkte, OmiMessage.OpenRespAttribType type)
    {
        if(GuiMain.getOmiManagementObject().getOmmAttribBool(type) == true)
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + gkte.name() + "' = '" + '1' + "'");
            prefsGeneral.put(gkte.name(), "1");
            
            try
                {
                prefsGeneral.flush();
                }
            catch (BackingStoreException e)
                {
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Flushing prefs failed");
                }
            }
        else
            {
            prefsGeneral.remove(gkte.name());
            }
    }
    
    /**
     * Same presence scheme for a string attribute: a non-empty value is stored and flushed, while
     * null or empty removes the key.
     */
    private static void writeOpenRespStringAttrib(GeneralKeyTypeEnum gkte, OmiMessage.OpenRespAttribType type)
    {
        String value = GuiMain.getOmiManagementObject().getOmmAttribString(type);
        
        if((value != null) && (!value.isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + gkte.name() + "' = '" + value + "'");
            prefsGeneral.put(gkte.name(), value);
            
            try
                {
                prefsGeneral.flush();
                }
            catch (BackingStoreException e)
                {
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Flushing prefs failed");
                }
            }
        else
            {
            prefsGeneral.remove(gkte.name());
            }
    }
    
    
    /**
     * Callback that collectPreferences invokes on each registered instance.
     */
    public static interface PreferenceInterface
    {
        public abstract void setPreference();
    }
    

    /**
     * Listeners stay registered for the rest of the run, since nothing here removes them;
     * registering the same one twice makes it run twice.
     */
    private static LinkedList<PreferenceInterface> listenerList = new LinkedList<PreferenceInterface>();

    public static void registerPreferenceInterfaceListener(PreferenceInterface listener)
    {
        listenerList.add(listener);
    }

    /**
     * Calls setPreference on each registered listener in registration order, skipping null
     * entries. The size check only avoids creating an iterator for an empty list.
     */
    public static void collectPreferences()
    {
        PreferenceInterface listener;

        if(listenerList.size() == 0) return;

        for(Iterator<PreferenceInterface> iter = listenerList.iterator(); iter.hasNext();)
            {
            listener = iter.next();

            if(listener != null)
                {
                listener.setPreference();
                }
            }
    }
    
    
    /**
     * One int array of column widths per TableColumnsWidthKeyTypeEnum constant, indexed by
     * ordinal; a null slot means no widths are known for that table.
     */
    private static int[][] tableColumnsWidthArray = null;
    
    /**
     * Parses each table's comma-separated widths, so "80,120,40" becomes {80, 120, 40}. A missing
     * key, or any part that is not a whole number, leaves that table's slot null, so one bad value
     * discards the whole list. Integer.valueOf does not trim, so "80, 120" with a space also
     * fails.
     */
    private static void readTableColumnsWidthArray()
    {
        String tableColumnsWidthString = null;
        // Allocated afresh on each call, so widths set earlier through setTableColumnsWidth are
        // discarded.
        tableColumnsWidthArray = new int[TableColumnsWidthKeyTypeEnum.values().length][];
        
        for(int i = 0; i < TableColumnsWidthKeyTypeEnum.values().length; i++)
            {
            tableColumnsWidthString = prefsGeneral.get(TableColumnsWidthKeyTypeEnum.values()[i].name(), null);

            if((tableColumnsWidthString != null) && (!tableColumnsWidthString.isEmpty()))
                {
                String[] substrings = tableColumnsWidthString.split(",");
                tableColumnsWidthArray[i] = new int[substrings.length];
                
                try
                    {
                    for(int j = 0; j < substrings.length; j++)
                        {
                        tableColumnsWidthArray[i][j] = Integer.valueOf(substrings[j]);
                        }
                    
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + TableColumnsWidthKeyTypeEnum.values()[i].name() + "' = ''");
                    }
                catch (NumberFormatException e)
                    {
                    tableColumnsWidthArray[i] = null;
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + TableColumnsWidthKeyTypeEnum.values()[i].name() + "' invalid characters");
                    }
                }
            else
                {
                tableColumnsWidthArray[i] = null;
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + TableColumnsWidthKeyTypeEnum.values()[i].name() + "' not found");
                }
            }
    }
    
    /**
     * Joins each non-null width list with commas, the format readTableColumnsWidthArray expects; a
     * null slot leaves the stored key as it was. The array must already exist, and only
     * readTableColumnsWidthArray allocates it.
     */
    private static void writeTableColumnsWidthArray()
    {
        String tableColumnsWidthString = null;
        
        for(int i = 0; i < TableColumnsWidthKeyTypeEnum.values().length; i++)
            {
            if(tableColumnsWidthArray[i] != null)
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + TableColumnsWidthKeyTypeEnum.values()[i].name() + "' = ''");
                // The first width goes without a leading comma and each later one with it, so {80,
                // 120} gives "80,120" with no spaces.
                tableColumnsWidthString = String.format("%d", tableColumnsWidthArray[i][0]);
            
                for(int j = 1; j < tableColumnsWidthArray[i].length; j++)
                    {
                    tableColumnsWidthString = tableColumnsWidthString.concat(String.format(",%d", tableColumnsWidthArray[i][j]));
                    }
                
                prefsGeneral.put(TableColumnsWidthKeyTypeEnum.values()[i].name(), tableColumnsWidthString);
                }
            else
                {
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + TableColumnsWidthKeyTypeEnum.values()[i].name() + " failed - no values");
                }
            }
    }

    /**
     * Returns the stored array itself, possibly null; column widths must have been read first,
     * since only that read allocates the outer array.
     */
    public static int[] getTableColumnsWidth(TableColumnsWidthKeyTypeEnum tcwkte)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Get pref key '" + tcwkte);
        return tableColumnsWidthArray[tcwkte.ordinal()];
    }
    
    /**
     * Keeps the caller's array by reference, so later changes to it are saved as well.
     */
    public static void setTableColumnsWidth(TableColumnsWidthKeyTypeEnum tcwkte, int[] width)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Set pref key '" + tcwkte);
        tableColumnsWidthArray[tcwkte.ordinal()] = width;
    }
    
    
    /**
     * Public so tables can name their slot; name() is the stored key and ordinal() indexes
     * tableColumnsSelectionArray.
     */
    public enum TableColSelectKeyTypeEnum {TableColSelectPpConfig, TableColSelectPpMonitor,
                    TableColSelectPpUserConfig, TableColSelectPpUserMonitor,
                    TableColSelectPpDevConfig, TableColSelectPpDevMonitor,
                    TableColSelectRfpCapture, TableColSelectRfpConfig, TableColSelectRfpImport,
                    TableColSelectRfpExport, TableColSelectRfpMonitor, TableColSelectRfpExportSet,
                    TableColSelectRfpPlacement, TableColSelectRfpQualityIp, TableColSelectRfpQualityMediaStream, TableColSelectRfpQualitySync,
                    TableColSelectBtBeaconConfig, TableColSelectBtBeaconMonitor, TableColSelectBtBeaconPlacement,
                    TableColSelectSiteConfig, TableColSelectSiteMonitor,
                    TableColSelectVideoDevConfig, TableColSelectVideoDevMonitor,
                    TableColSelectWlanProfileConfig, TableColSelectWlanProfileMonitor,
                    TableColSelectSipProfileConfig, TableColSelectSipProfileMonitor};
                    
    
    /**
     * The name plus a digit from 0 to 2 forms the stored keys, one per filter operator, and
     * ordinal() indexes tableFilterArray. The bare name is read only when no indexed key exists,
     * and is then removed.
     */
    public enum TableFilterValuesKeyTypeEnum {TableFilterValuesBtBeaconConfig, TableFilterValuesBtBeaconMonitor,
        TableFilterValuesPpConfig, TableFilterValuesPpMonitor,
        TableFilterValuesPpDevConfig, TableFilterValuesPpDevMonitor,
        TableFilterValuesPpUserConfig,
        TableFilterValuesRfpConfig, TableFilterValuesRfpMonitor, TableFilterValuesRfpPlacement,
        TableFilterValuesVideoDevConfig, TableFilterValuesVideoDevMonitor};
        
    /**
     * One BitSet of selected columns per TableColSelectKeyTypeEnum constant; null means nothing is
     * stored for that table.
     */
    private static BitSet[] tableColumnsSelectionArray = null;
    
    /**
     * Key names that migrateOldTableColumnsKeys reads once and then removes.
     */
    private enum ObsoleteTableColumnsKeyTypeEnum {
                     PpConfigColumns, PpMonitorColumns, PpDevConfigColumns, PpDevMonitorColumns, PpUserConfigColumns,
                     RfpConfigColumns, RfpExportColumns, RfpImportColumns, RfpMonitorColumns, RfpExportSet};
        
    /**
     * Reads each selection bit set under its current key. Only when that key is missing does
     * migrateOldTableColumnsKeys try the paired older key, so a value under the current key always
     * wins.
     */
    private static void readTableColumnsSelectionArray()
    {
        tableColumnsSelectionArray = new BitSet[TableColSelectKeyTypeEnum.values().length];
        
        for(int i = 0; i < TableColSelectKeyTypeEnum.values().length; i++)
            {
            tableColumnsSelectionArray[i] = readBitSetFromPref(TableColSelectKeyTypeEnum.values()[i].name());
            
            if(tableColumnsSelectionArray[i] == null)
                {
                migrateOldTableColumnsKeys(i);
                }
            }
    }
    
    /**
     * writeBitSetToPref removes the key for a null slot, so a table without a selection loses any
     * stored value.
     */
    private static void writeTableColumnsSelectionArray()
    {
        for(int i = 0; i < TableColSelectKeyTypeEnum.values().length; i++)
            {
            writeBitSetToPref(TableColSelectKeyTypeEnum.values()[i].name(), tableColumnsSelectionArray[i]);
            }
    }

    /**
     * Returns the stored set itself, null when nothing was stored or migrated.
     */
    public static BitSet getTableColumnsSelection(TableColSelectKeyTypeEnum tcskte)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Get pref key '" + tcskte);
        return tableColumnsSelectionArray[tcskte.ordinal()];
    }
    
    /**
     * Keeps the caller's BitSet by reference; it is written out at the next writePreferences.
     */
    public static void setTableColumnsSelection(TableColSelectKeyTypeEnum tcskte, BitSet selection)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Set pref key '" + tcskte);
        tableColumnsSelectionArray[tcskte.ordinal()] = selection;
    }
    
    /**
     * Fills slot ownIndex from the ObsoleteTableColumnsKeyTypeEnum key paired with that table,
     * then deletes that key so it is read at most once. The value reaches the current key at the
     * next writeTableColumnsSelectionArray. Tables without a pair return false and keep a null
     * slot; readTableColumnsSelectionArray ignores the return value.
     */
    private static boolean migrateOldTableColumnsKeys(int ownIndex)
    {
        ObsoleteTableColumnsKeyTypeEnum oldKey = null;
        
        switch(TableColSelectKeyTypeEnum.values()[ownIndex])
            {
            // Reached for tables with no paired key, such as TableColSelectSiteConfig.
            default:
            return false;
            
            case TableColSelectPpConfig:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.PpConfigColumns;
            break;
            
            case TableColSelectPpMonitor:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.PpMonitorColumns;
            break;
            
            case TableColSelectPpUserConfig:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.PpUserConfigColumns;
            break;
            
            case TableColSelectPpDevConfig:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.PpDevConfigColumns;
            break;
            
            case TableColSelectPpDevMonitor:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.PpDevMonitorColumns;
            break;
            
            case TableColSelectRfpConfig:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.RfpConfigColumns;
            break;
            
            case TableColSelectRfpExport:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.RfpExportColumns;
            break;
            
            case TableColSelectRfpImport:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.RfpImportColumns;
            break;
            
            case TableColSelectRfpMonitor:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.RfpMonitorColumns;
            break;
            
            case TableColSelectRfpExportSet:
            oldKey = ObsoleteTableColumnsKeyTypeEnum.RfpExportSet;
            }
            
        String oldKeyString = oldKey.name();
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Migrate old pref key '" + oldKeyString + "'");

        // The paired key may be missing as well; then the slot stays null and the remove changes
        // nothing.
        tableColumnsSelectionArray[ownIndex] = readBitSetFromPref(oldKeyString);
        prefsGeneral.remove(oldKeyString);
        
        return true;
    }
    
    /**
     * Slots start null; readTableFilterValuesFromPref puts a fresh TableFilter in each one, even
     * when nothing is stored.
     */
    private static UtilFilterTable.TableFilter[] tableFilterArray = new UtilFilterTable.TableFilter[TableFilterValuesKeyTypeEnum.values().length];
    
    /**
     * For each filter, the keys base0, base1 and base2 hold one value per operator and take
     * precedence; the bare base key is parsed with parseKeyVal only when base0 is absent. The bare
     * key is removed whenever it is present, so the next write stores that filter only in the
     * indexed form.
     */
    private static void readTableFilterValuesFromPref()
    {
        for(int filterNumber = 0; filterNumber < TableFilterValuesKeyTypeEnum.values().length; filterNumber++)
            {
            boolean baseAvailable = false;
            boolean indexAvailable = false;

            tableFilterArray[filterNumber] = new UtilFilterTable.TableFilter();
            String baseKeyString = TableFilterValuesKeyTypeEnum.values()[filterNumber].name();
            String indexKeyString = baseKeyString;

            // Presence is checked with a null default, so a key holding "" still counts as
            // available and decides which format is read.
            if(prefsGeneral.get(baseKeyString, null) != null) baseAvailable = true;
            if(prefsGeneral.get(baseKeyString + "0", null) != null) indexAvailable = true;

            if(indexAvailable)
                {
                // Operators are read in order and reading stops at the first missing or empty one;
                // with base0 and base2 stored but not base1, only operator 0 is parsed.
                for(int operatorNumber = 0; operatorNumber < 3; operatorNumber++)
                    {
                    String tableFilterValuesString = readStringFromPref(indexKeyString + operatorNumber);

                    if((tableFilterValuesString != null) && (!tableFilterValuesString.isEmpty()))
                        {
                        tableFilterArray[filterNumber].parseSingleKeyVal(operatorNumber, tableFilterValuesString);
                        }
                    else
                        {
                        break;
                        }
                    }
                }
            else if(baseAvailable)
                {
                String tableFilterValuesString = readStringFromPref(baseKeyString);

                if((tableFilterValuesString != null) && (!tableFilterValuesString.isEmpty()))
                    {
                    tableFilterArray[filterNumber].parseKeyVal(tableFilterValuesString);
                    }
                }

            // Removed even when the indexed keys were used, so the bare key is not read again.
            if(baseAvailable) prefsGeneral.remove(baseKeyString);
            }
    }
    
    /**
     * Writes three keys per filter, base0 to base2; when buildSingleKeyVal returns null,
     * writeStringToPref removes that key. Each slot of tableFilterArray must hold a filter, which
     * readTableFilterValuesFromPref provides.
     */
    private static void writeTableFilterValuesToPref()
    {
        for(int filterNumber = 0; filterNumber < TableFilterValuesKeyTypeEnum.values().length; filterNumber++)
            {
            for(int operatorNumber = 0; operatorNumber < 3; operatorNumber++)
                {
                String baseKeyString = TableFilterValuesKeyTypeEnum.values()[filterNumber].name() + operatorNumber;
                String tableFilterValuesString = tableFilterArray[filterNumber].buildSingleKeyVal(operatorNumber);

                writeStringToPref(baseKeyString, tableFilterValuesString);
                }
            }
    }
    
    /**
     * Returns the live filter object, so changes to it are saved at the next writePreferences.
     */
    public static UtilFilterTable.TableFilter getTableFilterValues(TableFilterValuesKeyTypeEnum tfvkte)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Get pref key '" + tfvkte);
        return tableFilterArray[tfvkte.ordinal()];
    }
    
    public static void setTableFilterValues(TableFilterValuesKeyTypeEnum tfvkte, UtilFilterTable.TableFilter filterValues)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Set pref key '" + tfvkte);
        tableFilterArray[tfvkte.ordinal()] = filterValues;
    }
    
    
    /**
     * Returns the raw value, null when missing; an empty value comes back as "" even though it is
     * logged as not found.
     */
    private static String readStringFromPref(String keyString)
    {
        String val = prefsGeneral.get(keyString, null);
        
        if((val != null) && (!val.isEmpty()))
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + keyString + "' = " + val);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + keyString + "' not found");
            }
        
        return val;
    }
    
    /**
     * A null value removes the key rather than storing anything, so absence on the next read means
     * no value; returns whether a value was stored.
     */
    private static boolean writeStringToPref(String keyString, String val)
    {
        if(val != null)
            {
            prefsGeneral.put(keyString, val);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + keyString + "' = " + val);

            return true;
            }
        else
            {
            prefsGeneral.remove(keyString);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + keyString + " failed - no values");
            
            return false;
            }
    }
    
    /**
     * Decodes a hex string to a BitSet the same way readSpyIds does; returns null when the key is
     * missing or empty.
     */
    private static BitSet readBitSetFromPref(String keyString)
    {
        BitSet bs = null;
        String s = prefsGeneral.get(keyString, null);
        
        if((s != null) && (!s.isEmpty()))
            {
            // change the hex string to a byte array and then to a bit set
            bs = UtilConvert.byteArray2BitSet(Hex.decodeHex(s.toCharArray()));

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Reading pref key '" + keyString + "' = " + bs);
            }
        else
            {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Pref key '" + keyString + "' not found");
            }
        
        return bs;
    }
    
    /**
     * Encodes to hex as writeSpyIds does, or removes the key for a null set; returns true only
     * when a value was stored.
     */
    private static boolean writeBitSetToPref(String keyString, BitSet bs)
    {
        if(bs != null)
            {
            // change the bit set to a byte array and then to a hex string
            byte[] spyIdByteArray = UtilConvert.bitSet2ByteArray(bs);
            prefsGeneral.put(keyString, String.valueOf(Hex.encodeHex(spyIdByteArray)));
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + keyString + "' = " + bs);

            return true;
            }
        else
            {
            prefsGeneral.remove(keyString);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilPreferences.class, "Writing pref key '" + keyString + " failed - no values");
            
            return false;
            }
    }
}
