package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Function;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * One OM AXI message: an XML element with a name, attributes in the order they were added,
 * sub-elements (getSubElement) and next siblings (getNext).
 *
 * Wire format between omilib and the OMM (shared with the OMM stand-in stubs/omm):
 * - plain TCP, default port OmiManagement.OMM_DEFAULT_PORT; text is UTF-8.
 * - one message is one XML element on one line, ended by '\n' (getXmlString gives that line,
 *   convertXmlString reads it back). No XML declaration, no text content, no comments.
 * - attribute values are quoted with '"'; & < > " ' are written as entities and the control
 *   characters tab, CR and LF as &#9; &#13; &#10;, so a value never breaks the line.
 * - element names are elemIds names, attribute names the name() of the constants the callers
 *   use; enum values are sent by name, booleans as true/false.
 * - a request carries seq (OmiHandler adds one when the sender did not); the answer XResp echoes
 *   it. An error answer carries errCode (an errorCodes name) and, where known, bad, info, maxLen.
 */
public class OmiMessage
{
	/**
	 * Every element name the code sends, receives or switches on. Received elements with other
	 * names get id null and keep their name (getElemName). Listeners register on the constant of
	 * the message they want; they are called in registration order.
	 */
	public enum elemIds
	{
		accountState, ActivateRemoteSystemDump, ActivateRemoteSystemDumpResp, AddUserToConference,
		AddUserToConferenceResp, ApplicationDataChannel, ApplicationDataChannelResp, backward,
		bootTextHeadline, bootTextStartup, CancelMessage, CancelMessageResp, ChangeUserInConference,
		ChangeUserInConferenceResp, ClientInfo, ClientInfoResp, ConferenceConfirmation,
		ConferenceConfirmationResp, confRoomTls, confRoomUdpTcp, CreateAccount, CreateAccountResp,
		CreateACLEntry, CreateACLEntryResp, CreateAlarmTrigger, CreateAlarmTriggerResp,
		CreateApplicationDataChannel, CreateApplicationDataChannelResp, CreateBluetoothBeacon,
		CreateBluetoothBeaconResp, CreateConference, CreateConferenceResp, CreateConferenceRoom,
		CreateConferenceRoomResp, CreateDigitTreatment, CreateDigitTreatmentResp, CreateFixedPP,
		CreateFixedPPResp, CreateLDAP, CreateLDAPResp, CreatePPDev, CreatePPDevResp, CreatePPUser,
		CreatePPUserResp, CreateRFP, CreateRFPResp, CreateSite, CreateSiteResp, CreateVideoDev,
		CreateVideoDevResp, CreateWLANProfile, CreateWLANProfileResp, CreateXMLApplication,
		CreateXMLApplicationResp, DECTLocateReject, DECTLocateRejectResp, DECTSubscribeReject,
		DECTSubscribeRejectResp, DeleteAccount, DeleteAccountResp, DeleteACLEntry, DeleteACLEntryResp,
		DeleteAlarmTrigger, DeleteAlarmTriggerResp, DeleteApplicationDataChannel,
		DeleteApplicationDataChannelResp, DeleteBluetoothBeacon, DeleteBluetoothBeaconResp,
		DeleteConference, DeleteConferenceResp, DeleteConferenceRoom, DeleteConferenceRoomResp,
		DeleteDigitTreatment, DeleteDigitTreatmentResp, DeleteEventLogBuffer, DeleteEventLogBufferResp,
		DeleteLDAP, DeleteLDAPResp, DeleteMessage, DeleteMessageResp, DeletePPDev, DeletePPDevResp,
		DeletePPUser, DeletePPUserResp, DeleteRFP, DeleteRFPCaptureList, DeleteRFPCaptureListElem,
		DeleteRFPCaptureListElemResp, DeleteRFPCaptureListResp, DeleteRFPResp, DeleteSite,
		DeleteSiteResp, DeleteUserFromConference, DeleteUserFromConferenceResp, DeleteVideoDev,
		DeleteVideoDevResp, DeleteWLANProfile, DeleteWLANProfileResp, DeleteXMLApplication,
		DeleteXMLApplicationResp, e, EventAccountCnf, EventAccountSummary, EventACLCnf,
		EventAdditionalSettingsCnf, EventAddUserToConference, EventAdvancedSIPCnf,
		EventAlarmCallProgress, EventAlarmTrigger, EventAlarmTriggerCnf, EventApplicationDataChannel,
		EventApplicationDataChannelCnf, EventAutoDBBackupCnf, EventAutoDBBackupFileNameCnf,
		EventAutoDBRestoreCnf, EventBackupSIPCnf, EventBasicSIPCnf, EventBluetoothBeaconCnf,
		EventBluetoothBeaconSummary, EventBluetoothClientStatistic, EventBluetoothGlobalSettingsCnf,
		EventBluetoothSensitivityCnf, EventChangeUserInConference, EventCipherSuitesCnf, EventClientInfo,
		EventConferenceRelease, EventConferenceRequest, EventConferenceRoomCnf,
		EventConferenceServerSIPCnf, EventConfigURLCnf, EventCoreDumpURLCnf, EventCorporateDirectoryCnf,
		EventCorporateDirectoryOrderCnf, EventCreateConference, EventDbTransferState,
		EventDECTAuthCodeCnf, EventDECTEncryptionCnf, EventDECTLocate, EventDECTPagingAreaSizeCnf,
		EventDECTPowerLimitCnf, EventDECTPpSettingsCnf, EventDECTRegDomainCnf, EventDECTSubscribe,
		EventDECTSubscriptionMode, EventDefaultDevProfileCnf, EventDeleteConference,
		EventDeleteUserFromConference, EventDevAutoCreateCnf, EventDigitTreatmentCnf, EventDTMFCnf,
		EventEULAConfirmCnf, EventEventFromMOM, EventEventLogBufferDelete, EventEventLogEntry,
		EventFACCnf, EventFACPrefixCnf, EventFreeConferenceChannels, EventGDPRComplianceCnf,
		EventHealthState, EventIMACnf, EventIntercomCallHandlingSIPCnf, EventLDAPCnf, EventLicenseCnf,
		EventLicensedCodecLines, EventLicenseFile, EventLicenseServerListCnf, EventMessageConfirmation,
		EventMessageProgress, EventMessageQueueEmpty, EventMessageSend, EventMOMControlState,
		EventNetParamsCnf, EventNTPServerCnf, EventOMMCertificateCnf, EventOMPURLCnf, EventPARKCnf,
		EventPARKFromServerResult, EventPBXCnf, EventPermissionChange, EventPortRangeSIPCnf,
		EventPositionHistory, EventPositionInfo, EventPositionRequest, EventPositionTrack, EventPPCnf,
		EventPPDevCnf, EventPPDevSummary, EventPPFirmwareUpdateCnf, EventPPFirmwareUpdateOverview,
		EventPPFirmwareUpdateStatus, EventPPFirmwareURLCnf, EventPPLink, EventPPLogin,
		EventPPLoginVariantCnf, EventPpProfileCnf, EventPPSIPDeregistered, EventPPState,
		EventPPTransaction, EventPPUserCnf, EventPPUserMovedLocally, EventPPUserSummary,
		EventPreserveUserDeviceRelationCnf, EventReadyForConferencing,
		EventRegistrationTrafficShapingCnf, EventRemoteAccessCnf, EventRemoteSystemDumpCnf,
		EventRequestToMOM, EventResponseFromMOM, EventRestrictedSubscriptionDurationCnf, EventRFPCapture,
		EventRFPCaptureCnf, EventRFPCnf, EventRFPConnectAttempt, EventRFPDetails, EventRFPIpQuality,
		EventRFPMediaStreamQuality, EventRFPState, EventRFPSummary, EventRFPSyncQuality, EventRFPSyncRel,
		EventRTPCnf, EventRTPConferenceStreamChg, EventSARICnf, EventSecureOMMCertificateServerImportCnf,
		EventSecurePROVCertificateServerImportCnf, EventSecureSIPCertificateCnf,
		EventSecureSIPCertificateServerImportCnf, EventSecureSIPCnf, EventSIPProfileCnf, EventSiteCnf,
		EventSiteSummary, EventSNMPCnf, EventSoftwareImageURLCnf, EventSoftwareUpdateCnf,
		EventSpecialBrandingCnf, EventStbStateChange, EventSuplServCnf, EventSupplicantCertificateCnf,
		EventSupplicantCertificateServerImportCnf, EventSupplicantCnf, EventSyslogServerCnf,
		EventSystemCredentialsCnf, EventSystemNameCnf, EventSystemProvUpdTrigCnf, EventSysToneSchemeCnf,
		EventSysVoiceboxNumCnf, EventTimeZoneCnf, EventTimeZoneDetailsCnf, EventTimeZoneList,
		EventUsedConfigURL, EventUserDataImport, EventUserDataServerCnf, EventUserDeviceSyncOMMCnf,
		EventUserMonitoringCnf, EventVideoDevCnf, EventVideoDevLink, EventVideoDevSummary,
		EventWLANClient, EventWLANProfileCnf, EventWLANRegDomainCnf, EventXMLApplicationCnf, forward,
		GenerateHealthStateAlarmTriggers, GenerateHealthStateAlarmTriggersResp, GetAccount,
		GetAccountResp, GetAccountSummary, GetAccountSummaryResp, GetACLEntry, GetACLEntryResp,
		GetActivePPDev, GetActivePPDevResp, GetAdditionalSettings, GetAdditionalSettingsResp,
		GetAdvancedSIP, GetAdvancedSIPResp, GetAlarmTrigger, GetAlarmTriggerResp, GetAlarmTriggerSummary,
		GetAlarmTriggerSummaryResp, GetAutoDBBackup, GetAutoDBBackupFileName,
		GetAutoDBBackupFileNameResp, GetAutoDBBackupResp, GetAutoDBRestore, GetAutoDBRestoreResp,
		GetBackupSIP, GetBackupSIPResp, GetBasicSIP, GetBasicSIPResp, GetBluetoothBeacon,
		GetBluetoothBeaconResp, GetBluetoothBeaconSummary, GetBluetoothBeaconSummaryResp,
		GetBluetoothClientStatistic, GetBluetoothClientStatisticResp, GetBluetoothGlobalSettings,
		GetBluetoothGlobalSettingsResp, GetBluetoothSensitivity, GetBluetoothSensitivityResp, GetCipherSuites, GetCipherSuitesResp,
		GetConferenceRoom, GetConferenceRoomResp, GetConferenceServerSIP, GetConferenceServerSIPResp,
		GetConfigURL, GetConfigURLResp, GetCoreDumpURL, GetCoreDumpURLResp, GetCorporateDirectory,
		GetCorporateDirectoryOrder, GetCorporateDirectoryOrderResp, GetCorporateDirectoryResp,
		GetDbTransferState, GetDbTransferStateResp, GetDECTAuthCode, GetDECTAuthCodeResp,
		GetDECTEncryption, GetDECTEncryptionResp, GetDECTPagingAreaSize, GetDECTPagingAreaSizeResp,
		GetDECTPowerLimit, GetDECTPowerLimitResp, GetDECTPpSettings, GetDECTPpSettingsResp,
		GetDECTRegDomain, GetDECTRegDomainResp, GetDECTSubscriptionMode, GetDECTSubscriptionModeResp,
		GetDefaultDevProfile, GetDefaultDevProfileResp, GetDevAutoCreate, GetDevAutoCreateResp,
		GetDigitTreatment, GetDigitTreatmentResp, GetDigitTreatmentSummary, GetDigitTreatmentSummaryResp,
		GetDTMF, GetDTMFResp, GetEULAConfirm, GetEULAConfirmResp, GetEventLogBuffer,
		GetEventLogBufferResp, GetFACList, GetFACListResp, GetFACPrefix, GetFACPrefixResp, GetFile,
		GetFileResp, GetFlashMemUsage, GetFlashMemUsageResp, GetFreeConferenceChannels,
		GetFreeConferenceChannelsResp, GetG729ChannelsForConference, GetG729ChannelsForConferenceResp,
		GetGDPRCompliance, GetGDPRComplianceResp, GetHealthState, GetHealthStateResp, GetIMA, GetIMAResp,
		GetIntercomCallHandlingSIP, GetIntercomCallHandlingSIPResp, GetLastPPDevAction,
		GetLastPPDevActionResp, GetLDAP, GetLDAPResp, GetLicense, GetLicensedCodecLines,
		GetLicensedCodecLinesResp, GetLicenseResp, GetLicenseServerList, GetLicenseServerListResp,
		GetMOMControlState, GetMOMControlStateResp, GetNetParams, GetNetParamsResp, GetNTPServer,
		GetNTPServerResp, GetOMMCertificate, GetOMMCertificateResp, GetOMPURL, GetOMPURLResp, GetPARK,
		GetPARKResp, GetPBX, GetPBXResp, GetPortRangeSIP, GetPortRangeSIPResp, GetPP, GetPPDev,
		GetPPDevByIPEI, GetPPDevByIPEIResp, GetPPDevResp, GetPPDevSummary, GetPPDevSummaryResp,
		GetPPFirmwareUpdate, GetPPFirmwareUpdateOverview, GetPPFirmwareUpdateOverviewResp,
		GetPPFirmwareUpdateResp, GetPPFirmwareUpdateStatus, GetPPFirmwareUpdateStatusResp,
		GetPPFirmwareURL, GetPPFirmwareURLResp, GetPPLoginVariant, GetPPLoginVariantResp, GetPpProfile,
		GetPpProfileResp, GetPPResp, GetPPState, GetPPStateResp, GetPPUser, GetPPUserByNumber,
		GetPPUserByNumberResp, GetPPUserResp, GetPPUserSummary, GetPPUserSummaryResp,
		GetPreserveUserDeviceRelation, GetPreserveUserDeviceRelationResp, GetPublicKey, GetPublicKeyResp,
		GetReadyForConferencing, GetReadyForConferencingResp, GetRegistrationTrafficShaping,
		GetRegistrationTrafficShapingResp, GetRemoteAccess, GetRemoteAccessResp, GetRemoteSystemDump,
		GetRemoteSystemDumpResp, GetRestrictedSubscriptionDuration,
		GetRestrictedSubscriptionDurationResp, GetRFP, GetRFPCapture, GetRFPCaptureList,
		GetRFPCaptureListResp, GetRFPCaptureResp, GetRFPIpQuality, GetRFPIpQualityResp,
		GetRFPMediaStreamQuality, GetRFPMediaStreamQualityResp, GetRFPResp, GetRFPStatistic,
		GetRFPStatisticConfig, GetRFPStatisticConfigResp, GetRFPStatisticResp, GetRFPSummary,
		GetRFPSummaryResp, GetRFPSync, GetRFPSyncQuality, GetRFPSyncQualityResp, GetRFPSyncResp, GetRTP,
		GetRTPResp, GetSARI, GetSARIResp, GetSecureOMMCertificateServerImport,
		GetSecureOMMCertificateServerImportResp, GetSecurePROVCertificateServerImport,
		GetSecurePROVCertificateServerImportResp, GetSecureSIP, GetSecureSIPCertificate,
		GetSecureSIPCertificateResp, GetSecureSIPCertificateServerImport,
		GetSecureSIPCertificateServerImportResp, GetSecureSIPResp, GetSIPProfile, GetSIPProfileResp,
		GetSite, GetSiteResp, GetSiteSummary, GetSiteSummaryResp, GetSNMP, GetSNMPResp,
		GetSoftwareImageURL, GetSoftwareImageURLResp, GetSoftwareUpdate, GetSoftwareUpdateResp,
		GetSpecialBranding, GetSpecialBrandingResp, GetStbState, GetStbStateResp, GetSuplServ,
		GetSuplServResp, GetSupplicant, GetSupplicantCertificate, GetSupplicantCertificateResp,
		GetSupplicantCertificateServerImport, GetSupplicantCertificateServerImportResp,
		GetSupplicantResp, GetSyslogServer, GetSyslogServerResp, GetSysStatisticConfig,
		GetSysStatisticConfigResp, GetSysStatisticMinMax, GetSysStatisticMinMaxRecord,
		GetSysStatisticMinMaxRecordResp, GetSysStatisticMinMaxResp, GetSysStatisticMinMaxSummary,
		GetSysStatisticMinMaxSummaryResp, GetSysStatisticOccurrence, GetSysStatisticOccurrenceResp,
		GetSystemCredentials, GetSystemCredentialsResp, GetSystemName, GetSystemNameResp,
		GetSystemProvUpdTrig, GetSystemProvUpdTrigResp, GetSysToneScheme, GetSysToneSchemeResp,
		GetSysVoiceboxNum, GetSysVoiceboxNumResp, GetTimeZone, GetTimeZoneDetails,
		GetTimeZoneDetailsResp, GetTimeZoneList, GetTimeZoneListResp, GetTimeZoneResp, GetUsedConfigURL,
		GetUsedConfigURLResp, GetUserDataServer, GetUserDataServerResp, GetUserDeviceSyncOMM,
		GetUserDeviceSyncOMMResp, GetUserMonitoring, GetUserMonitoringResp, GetVersions, GetVersionsResp,
		GetVideoDev, GetVideoDevLink, GetVideoDevLinkResp, GetVideoDevResp, GetVideoDevSummary,
		GetVideoDevSummaryResp, GetWLANClients, GetWLANClientsResp, GetWLANProfile, GetWLANProfileResp,
		GetWLANRegDomain, GetWLANRegDomainList, GetWLANRegDomainListResp, GetWLANRegDomainResp,
		GetXMLApplication, GetXMLApplicationResp, licenseServer1, licenseServer2, licenseServer3, Limits,
		LimitsResp, ManualDBBackup, ManualDBBackupResp, ManualDBRestore, ManualDBRestoreResp,
		ManualUserDataImport, ManualUserDataImportResp, Open, OpenResp, PARKFromServer,
		PARKFromServerResp, Ping, PingResp, pp, ppProfile, PPSIPDeregister, PPSIPDeregisterResp, PPSIPRegister,
		PPSIPRegisterResp, Primary, PutFile, PutFileResp, RequestPositionInfo, RequestPositionInfoResp,
		RequestPPSIPDeregistered, RequestPPSIPDeregisteredResp, ResetRFPMediaStreamQuality,
		ResetRFPMediaStreamQualityResp, ResetRFPStatistic, ResetRFPStatisticResp, ResetSysStatistic,
		ResetSysStatisticResp, ResetTimeZoneDetails, ResetTimeZoneDetailsResp, rfp, rfpStatData, rfpStatHead,
		rfpStatName, RouteEventFromMOM, RouteEventFromMOMResp, RouteRequestToMOM, RouteRequestToMOMResp,
		RouteResponseFromMOM, RouteResponseFromMOMResp, Secondary, SendMessage, SendMessageResp,
		SetAccount, SetAccountResp, SetACLEntry, SetACLEntryResp, SetAdditionalSettings,
		SetAdditionalSettingsResp, SetAdvancedSIP, SetAdvancedSIPResp, SetAlarmTrigger,
		SetAlarmTriggerResp, SetAutoDBBackup, SetAutoDBBackupResp, SetAutoDBRestore,
		SetAutoDBRestoreResp, SetBackupSIP, SetBackupSIPResp, SetBasicSIP, SetBasicSIPResp,
		SetBluetoothBeacon, SetBluetoothBeaconResp, SetBluetoothGlobalSettings,
		SetBluetoothGlobalSettingsResp, SetBluetoothSensitivity, SetBluetoothSensitivityResp, SetCipherSuites, SetCipherSuitesResp,
		SetConferenceRoom, SetConferenceRoomResp, SetConferenceServerSIP, SetConferenceServerSIPResp,
		SetConfigURL, SetConfigURLResp, SetCoreDumpURL, SetCoreDumpURLResp, SetCorporateDirectory,
		SetCorporateDirectoryOrder, SetCorporateDirectoryOrderResp, SetCorporateDirectoryResp,
		SetDECTAuthCode, SetDECTAuthCodeResp, SetDECTEncryption, SetDECTEncryptionResp,
		SetDECTPagingAreaSize, SetDECTPagingAreaSizeResp, SetDECTPowerLimit, SetDECTPowerLimitResp,
		SetDECTPpSettings, SetDECTPpSettingsResp, SetDECTRegDomain, SetDECTRegDomainResp,
		SetDECTSubscriptionMode, SetDECTSubscriptionModeResp, SetDefaultDevProfile,
		SetDefaultDevProfileResp, SetDevAutoCreate, SetDevAutoCreateResp, SetDigitTreatment,
		SetDigitTreatmentResp, SetDTMF, SetDTMFResp, SetEULAConfirm, SetEULAConfirmResp, SetFAC,
		SetFACList, SetFACListResp, SetFACPrefix, SetFACPrefixResp, SetFACResp, SetGDPRCompliance,
		SetGDPRComplianceResp, SetIMA, SetIMAResp, SetIntercomCallHandlingSIP,
		SetIntercomCallHandlingSIPResp, SetLDAP, SetLDAPResp, SetLicenseServerList,
		SetLicenseServerListResp, SetMOMControlState, SetMOMControlStateResp, SetNetParams,
		SetNetParamsResp, SetNTPServer, SetNTPServerResp, SetOMMCertificate, SetOMMCertificateResp,
		SetOMPURL, SetOMPURLResp, SetPARK, SetPARKResp, SetPBX, SetPBXResp, SetPortRangeSIP,
		SetPortRangeSIPResp, SetPP, SetPPDev, SetPPDevResp, SetPPFirmwareUpdate, SetPPFirmwareUpdateResp,
		SetPPFirmwareURL, SetPPFirmwareURLResp, SetPPLink, SetPPLinkResp, SetPPLoginVariant,
		SetPPLoginVariantResp, SetPpProfile, SetPpProfileResp, SetPPResp, SetPPUser,
		SetPPUserDevRelation, SetPPUserDevRelationResp, SetPPUserResp, SetPPUserTracking,
		SetPPUserTrackingResp, SetPreserveUserDeviceRelation, SetPreserveUserDeviceRelationResp,
		SetRegistrationTrafficShaping, SetRegistrationTrafficShapingResp, SetRemoteAccess,
		SetRemoteAccessResp, SetRemoteSystemDump, SetRemoteSystemDumpResp,
		SetRestrictedSubscriptionDuration, SetRestrictedSubscriptionDurationResp, SetRFP, SetRFPCapture,
		SetRFPCaptureResp, SetRFPResp, SetRTP, SetRTPConferenceStreamChg, SetRTPConferenceStreamChgResp,
		SetRTPResp, SetSARI, SetSARIResp, SetSecureOMMCertificateServerImport,
		SetSecureOMMCertificateServerImportResp, SetSecurePROVCertificateServerImport,
		SetSecurePROVCertificateServerImportResp, SetSecureSIP, SetSecureSIPCertificate,
		SetSecureSIPCertificateResp, SetSecureSIPCertificateServerImport,
		SetSecureSIPCertificateServerImportResp, SetSecureSIPResp, SetSIPProfile, SetSIPProfileResp,
		SetSite, SetSiteResp, SetSNMP, SetSNMPResp, SetSoftwareImageURL, SetSoftwareImageURLResp,
		SetSpecialBranding, SetSpecialBrandingResp, SetSuplServ, SetSuplServResp, SetSupplicant,
		SetSupplicantCertificate, SetSupplicantCertificateResp, SetSupplicantCertificateServerImport,
		SetSupplicantCertificateServerImportResp, SetSupplicantResp, SetSyslogServer,
		SetSyslogServerResp, SetSystemCredentials, SetSystemCredentialsResp, SetSystemName,
		SetSystemNameResp, SetSystemProvUpdTrig, SetSystemProvUpdTrigResp, SetSysToneScheme,
		SetSysToneSchemeResp, SetSysVoiceboxNum, SetSysVoiceboxNumResp, SetTimeZone, SetTimeZoneDetails,
		SetTimeZoneDetailsResp, SetTimeZoneResp, SetUserDataServer, SetUserDataServerResp,
		SetUserDeviceSyncOMM, SetUserDeviceSyncOMMResp, SetUserMonitoring, SetUserMonitoringResp,
		SetVideoDev, SetVideoDevResp, SetWLANProfile, SetWLANProfileResp, SetWLANRegDomain,
		SetWLANRegDomainResp, SetXMLApplication, SetXMLApplicationResp, sipProfile, site, SoftwareUpdate,
		SoftwareUpdateResp, ssid, Subscribe, SubscribeApplicationDataChannel,
		SubscribeApplicationDataChannelResp, SubscribeResp, sysStatName, SystemRestart,
		SystemRestartResp, Tertiary, TriggerSystemUpdate, TriggerSystemUpdateResp, UpdateIMAConfigFile, UpdateIMAConfigFileResp, url, user, userTls,
		// CommonDataHandler's items of screens no menu reaches; the version list names none of them
		GetCloudlink, GetCloudlinkResp, GetCloudlinkState, GetCloudlinkStateResp, GetElin, GetElinResp,
		GetProvisioningHealthReport, GetProvisioningHealthReportResp, GetProvisioningSecurity,
		GetProvisioningSecurityResp, GetProvisioningStatus, GetProvisioningStatusResp,
		GetSupportedCipherSuites, GetSupportedCipherSuitesResp, GetSystemSecurity, GetSystemSecurityResp,
		GetSystemUpdate, GetSystemUpdateResp, GetUpdateStatus, GetUpdateStatusResp, SetCloudlink,
		SetCloudlinkResp, SetElin, SetElinResp, SetProvisioningSecurity, SetProvisioningSecurityResp,
		SetSystemSecurity, SetSystemSecurityResp, SetSystemUpdate, SetSystemUpdateResp,
		userUdpTcp, version;

		// listener list
		private final LinkedList<OmiMessageInterface> listenerList = new LinkedList<OmiMessageInterface>();

		public void registerDataNotificationListener(OmiMessageInterface l)
		{
			synchronized (listenerList)
			{
				listenerList.add(l);
			}
		}

		public void deregisterDataNotificationListener(OmiMessageInterface l)
		{
			synchronized (listenerList)
			{
				listenerList.remove(l);
			}
		}

		/**
		 * Copy of the listener list, so a listener may deregister while it is being called.
		 */
		LinkedList<OmiMessageInterface> getListeners()
		{
			synchronized (listenerList)
			{
				return new LinkedList<OmiMessageInterface>(listenerList);
			}
		}

		/**
		 * The constant of a name, or null when the name is no element id.
		 */
		static elemIds fromName(String name)
		{
			try
			{
				return valueOf(name);
			}
			catch (IllegalArgumentException e)
			{
				return null;
			}
		}
	}

	/**
	 * Attribute names common to many messages.
	 */
	public enum attribIds
	{
		ac, activityTimeout1, activityTimeout2, age, bad, cipherString, cmd, contact, counter,
		currMeasuredTime, data, deleted, duration, elemId, elinNumber, enable, endPort, errCode,
		escalationDelay, eventType, freqDistUnits, freqDistValues, hour, id, info, installationId,
		key, len, localCertificates, max, maxDelay, maxLen, maxRecords, min, minute, name,
		ntpServerName1, ntpServerName2, ntpServerName3, numOfRecords, occurrence, offset, oldMeasuredTime,
		omm1DomainName, omm2DomainName, park, password, passwordState, payloadType, port, portBase,
		portStandby, ppUIAdministration, prefix, privateKeys, protocolVersion, pushToTalkPrefix,
		readCommunity, recordSet, resetDB, resetToFactoryDefaults, revXsiDirLookup,
		revXsiDirLookupMatchingDigits, sari, securityLevel, seq, server, serverStandby, size, startPort,
		startupDelay, sum, swActHour, swActMinute, swActTimeoutHour, swActTimeoutMinute, text,
		timeout, trapCommunity, trapHostAddr, truncatePpUserName, trustedCertificates, type,
		useDefault, useSIPUserAuthentication, useSIPUserName, user, username, version, voiceboxNum;
	}

	/**
	 * Values of errCode in an error answer. InternalEExistNotUnique is never sent by the OMM; the
	 * GUI uses it for its own messages.
	 */
	public enum errorCodes
	{
		EAreaFull, EAuth, EDectRegDomainInvalid, EEncryptNotAllowed, EExist, EFailed, EForbidden,
		EInProgress, EInval, EInvalidChars, ELicense, ELicenseFile, ELicenseWrongInstallId,
		EMissing, ENoEnt, ENoMem, EPerm, EPwEmpty, EPwSimilarToHost, EPwSimilarToName,
		EPwTooManySimilarChars, EPwTooShort, EPwTooSimilar, EPwTooWeak, EPwUnchanged, ETooLong,
		EVersion, EWlanRegDomainInvalid, EWouldBlock, InternalEExistNotUnique;
	}

	/**
	 * Event types of a Subscribe request: the name of the event element without "Event".
	 */
	public enum EventType
	{
		AccountCnf, AccountSummary, ACLCnf, AdditionalSettingsCnf, AddUserToConference, AdvancedSIPCnf,
		AlarmCallProgress, AlarmTrigger, AlarmTriggerCnf, ApplicationDataChannel,
		ApplicationDataChannelCnf, AutoDBBackupCnf, AutoDBBackupFileNameCnf, AutoDBRestoreCnf,
		BackupSIPCnf, BasicSIPCnf, BluetoothBeaconCnf, BluetoothBeaconSummary, BluetoothClientStatistic,
		BluetoothGlobalSettingsCnf, BluetoothSensitivityCnf, ChangeUserInConference, CipherSuitesCnf, ClientInfo,
		ConferenceRelease, ConferenceRequest, ConferenceRoomCnf, ConferenceServerSIPCnf, ConfigURLCnf,
		CoreDumpURLCnf, CorporateDirectoryCnf, CorporateDirectoryOrderCnf, CreateConference,
		DbTransferState, DECTAuthCodeCnf, DECTEncryptionCnf, DECTLocate, DECTPagingAreaSizeCnf,
		DECTPowerLimitCnf, DECTPpSettingsCnf, DECTRegDomainCnf, DECTSubscribe, DECTSubscriptionMode,
		DefaultDevProfileCnf, DeleteConference, DeleteUserFromConference, DevAutoCreateCnf,
		DigitTreatmentCnf, DTMFCnf, EULAConfirmCnf, EventFromMOM, EventLogBufferDelete, EventLogEntry,
		FACCnf, FACPrefixCnf, FreeConferenceChannels, GDPRComplianceCnf, HealthState, IMACnf,
		IntercomCallHandlingSIPCnf, LDAPCnf, LicenseCnf, LicensedCodecLines, LicenseFile,
		LicenseServerListCnf, MessageConfirmation, MessageProgress, MessageQueueEmpty, MessageSend,
		MOMControlState, NetParamsCnf, NTPServerCnf, OMMCertificateCnf, OMPURLCnf, PARKCnf,
		PARKFromServerResult, PBXCnf, PermissionChange, PortRangeSIPCnf, PositionHistory, PositionInfo,
		PositionRequest, PositionTrack, PPCnf, PPDevCnf, PPDevSummary, PPFirmwareUpdateCnf,
		PPFirmwareUpdateOverview, PPFirmwareUpdateStatus, PPFirmwareURLCnf, PPLink, PPLogin,
		PPLoginVariantCnf, PpProfileCnf, PPSIPDeregistered, PPState, PPTransaction, PPUserCnf,
		PPUserMovedLocally, PPUserSummary, PreserveUserDeviceRelationCnf, ReadyForConferencing,
		RegistrationTrafficShapingCnf, RemoteAccessCnf, RemoteSystemDumpCnf, RequestToMOM,
		ResponseFromMOM, RestrictedSubscriptionDurationCnf, RFPCapture, RFPCaptureCnf, RFPCnf,
		RFPConnectAttempt, RFPDetails, RFPIpQuality, RFPMediaStreamQuality, RFPState, RFPSummary,
		RFPSyncQuality, RFPSyncRel, RTPCnf, RTPConferenceStreamChg, SARICnf,
		SecureOMMCertificateServerImportCnf, SecurePROVCertificateServerImportCnf,
		SecureSIPCertificateCnf, SecureSIPCertificateServerImportCnf, SecureSIPCnf, SIPProfileCnf,
		SiteCnf, SiteSummary, SNMPCnf, SoftwareImageURLCnf, SoftwareUpdateCnf, SpecialBrandingCnf,
		StbStateChange, SuplServCnf, SupplicantCertificateCnf, SupplicantCertificateServerImportCnf,
		SupplicantCnf, SyslogServerCnf, SystemCredentialsCnf, SystemNameCnf, SystemProvUpdTrigCnf,
		SysToneSchemeCnf, SysVoiceboxNumCnf, TimeZoneCnf, TimeZoneDetailsCnf, TimeZoneList,
		UsedConfigURL, UserDataImport, UserDataServerCnf, UserDeviceSyncOMMCnf, UserMonitoringCnf,
		VideoDevCnf, VideoDevLink, VideoDevSummary, WLANClient, WLANProfileCnf, WLANRegDomainCnf,
		XMLApplicationCnf;
	}

	/**
	 * Filter attributes of an event subscription.
	 */
	public enum EventFilterItems
	{
		ppn;
	}

	/**
	 * Attributes of OpenResp: versions, capabilities (haveX), EULA/GDPR state, uptime in seconds,
	 * standby state and address, and the account's permissions as a comma separated list.
	 */
	public enum OpenRespAttribType
	{
		ommVersion, protocolVersion, specVersion, uptime, ommStbState, ommStbAddr, permissions,
		EULAConfirm, GDPREnabled, GDPRComplianceText,
		haveBluetooth, haveConference, haveDECTPpSettings, haveDigitTreatment, haveExternalUserData,
		haveFACs, haveHCM, haveLDAP, haveLocating, haveMOM, haveNTP, haveOMP, haveOmmLogForward,
		havePagingAreas, havePPFirmwareUpdate, haveRFPMCnf, haveRFPOMM, haveRTPPortBaseCnf,
		haveSARI, haveSemiAttendedTransfer, haveSIP, haveSNMP, haveSoftwareImageURL,
		haveSpecialBranding, haveSRTP, haveTZones, haveUMO, haveUnboundDevices, haveUserDeviceSync,
		haveVideo, haveVoiceboxNumber, haveWLAN, haveXML, haveXMLCorpDir, haveXMLDynamic;
	}

	/**
	 * Permissions of an account. Video stays last: the account screen drops the last one on
	 * systems without video.
	 */
	public enum PermissionType implements TranslatedString
	{
		AllCnfRead, AllCnfWrite, Messaging, InfoMessaging, LocatingAlert, Alerting, Locating,
		Monitoring, Video;
	}

	/**
	 * The built-in accounts; the ordinal is the account id.
	 */
	public enum BuiltInAccountType implements TranslatedString
	{
		user, admin, root;

		/**
		 * The built-in account whose name is txt (an account's comment), or null.
		 */
		public static BuiltInAccountType getValFromTxt(String txt)
		{
			return find(values(), Enum::name, txt);
		}
	}

	/**
	 * Password state of a built-in account in OpenResp.
	 */
	public enum AccountPasswordStateType
	{
		changed, notChanged, expired;
	}

	/**
	 * One accountState sub-element of OpenResp.
	 */
	public static class AccountState
	{
		public int id;
		public String username;
		public AccountPasswordStateType passwordState;
	}

	/**
	 * State of the standby OMM.
	 */
	public enum OmmStbStateType
	{
		None, Unknown, OK, NotSynchronized, DifferentOMMTypes, DifferentOMMVersions;
	}

	// element id, null for a name that is no elemIds constant
	public elemIds id;
	private final String elemName;
	private final LinkedHashMap<String, String> attribs = new LinkedHashMap<String, String>();
	private OmiMessage subElement = null;
	private OmiMessage next = null;
	// position of getFirstAttribName/getNextAttribName
	private Iterator<String> attribNameIterator = null;

	public OmiMessage(elemIds id)
	{
		this.id = id;
		this.elemName = id.name();
	}

	/**
	 * A message with a free name; id is set when the name is an elemIds constant.
	 */
	public OmiMessage(String elemName)
	{
		this.id = elemIds.fromName(elemName);
		this.elemName = elemName;
	}

	public String getElemName()
	{
		return elemName;
	}

	//#######################
	//# builders
	//#######################

	/**
	 * Sets an attribute; a name given twice keeps its first position and takes the new value.
	 */
	public void addAttrib(String name, String value)
	{
		attribs.put(name, value == null ? "" : value);
	}

	public void addAttrib(String name, int value)
	{
		attribs.put(name, Integer.toString(value));
	}

	public void addAttrib(String name, boolean value)
	{
		attribs.put(name, Boolean.toString(value));
	}

	/**
	 * Adds a sub-element after the existing ones and returns it.
	 */
	public OmiMessage addSubElement(elemIds id)
	{
		return appendSubElement(new OmiMessage(id));
	}

	public OmiMessage addSubElement(String elemName)
	{
		return appendSubElement(new OmiMessage(elemName));
	}

	/**
	 * Adds a sibling at the end of this element's chain of next elements and returns it.
	 */
	public OmiMessage addElement(elemIds id)
	{
		return appendNext(new OmiMessage(id));
	}

	public OmiMessage addElement(String elemName)
	{
		return appendNext(new OmiMessage(elemName));
	}

	private OmiMessage appendSubElement(OmiMessage m)
	{
		if (subElement == null) subElement = m;
		else subElement.appendNext(m);
		return m;
	}

	private OmiMessage appendNext(OmiMessage m)
	{
		OmiMessage last = this;
		while (last.next != null) last = last.next;
		last.next = m;
		return m;
	}

	//#######################
	//# readers
	//#######################

	public OmiMessage getSubElement()
	{
		return subElement;
	}

	public OmiMessage getNext()
	{
		return next;
	}

	/**
	 * The attribute's text, or null when the element has no such attribute.
	 */
	public String getAttribVal(String name)
	{
		return attribs.get(name);
	}

	/**
	 * For a mandatory attribute: a missing or non-numeric value is traced as an error and read as
	 * 0.
	 */
	public int getAttribValInt(String name)
	{
		Integer i = getAttribValIntNotMandatory(name);
		if (i == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, elemName + ": mandatory attribute '" + name + "' missing or not a number");
			return 0;
		}
		return i;
	}

	/**
	 * null when the attribute is missing or not a number.
	 */
	public Integer getAttribValIntNotMandatory(String name)
	{
		String s = attribs.get(name);
		if (s == null) return null;
		try
		{
			return Integer.valueOf(s.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * For a mandatory attribute: a missing value is traced as an error and read as false.
	 */
	public boolean getAttribValBool(String name)
	{
		Boolean b = getAttribValBoolNotMandatory(name);
		if (b == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, elemName + ": mandatory attribute '" + name + "' missing");
			return false;
		}
		return b;
	}

	/**
	 * true only for the text "true" (any case), null when the attribute is missing.
	 */
	public Boolean getAttribValBoolNotMandatory(String name)
	{
		String s = attribs.get(name);
		if (s == null) return null;
		return Boolean.valueOf(s.trim());
	}

	/**
	 * Starts a walk over the attribute names in their order; null when there is none.
	 */
	public String getFirstAttribName()
	{
		attribNameIterator = new ArrayList<String>(attribs.keySet()).iterator();
		return getNextAttribName();
	}

	/**
	 * The name after the one returned last, or null at the end (or before getFirstAttribName).
	 */
	public String getNextAttribName()
	{
		if (attribNameIterator == null || !attribNameIterator.hasNext()) return null;
		return attribNameIterator.next();
	}

	//#######################
	//# XML line
	//#######################

	/**
	 * This element with its attributes and sub-elements as one line of XML (no line end). Its
	 * own next siblings are not part of it.
	 */
	public String getXmlString()
	{
		StringBuilder sb = new StringBuilder();
		appendXml(sb);
		return sb.toString();
	}

	private void appendXml(StringBuilder sb)
	{
		sb.append('<').append(elemName);
		for (Map.Entry<String, String> a : attribs.entrySet())
		{
			sb.append(' ').append(a.getKey()).append("=\"");
			escape(sb, a.getValue());
			sb.append('"');
		}
		if (subElement == null)
		{
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (OmiMessage e = subElement; e != null; e = e.next) e.appendXml(sb);
		sb.append("</").append(elemName).append('>');
	}

	private static void escape(StringBuilder sb, String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				case '\t': sb.append("&#9;"); break;
				case '\n': sb.append("&#10;"); break;
				case '\r': sb.append("&#13;"); break;
				default: sb.append(c); break;
			}
		}
	}

	// one parser factory per thread: links read in threads of their own
	private static final ThreadLocal<XMLInputFactory> xmlInputFactory = ThreadLocal.withInitial(OmiMessage::createInputFactory);

	private static XMLInputFactory createInputFactory()
	{
		XMLInputFactory f = XMLInputFactory.newInstance();
		// no DTDs and no external entities
		f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		return f;
	}

	/**
	 * Reads one line of XML back into a message tree; null when the line is no single well-formed
	 * element (the reason is traced).
	 */
	public static OmiMessage convertXmlString(String xml)
	{
		try
		{
			return parse(xml);
		}
		catch (XMLStreamException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_XML, OmiMessage.class, "XML line not readable: " + e.getMessage());
			return null;
		}
	}

	/**
	 * As convertXmlString, but a garbled line throws with the parser's reason.
	 */
	static OmiMessage parse(String xml) throws XMLStreamException
	{
		if (xml == null) throw new XMLStreamException("no line");
		XMLStreamReader r = null;
		try
		{
			r = xmlInputFactory.get().createXMLStreamReader(new StringReader(xml));
			OmiMessage root = null;
			LinkedList<OmiMessage> open = new LinkedList<OmiMessage>();
			while (r.hasNext())
			{
				int ev = r.next();
				if (ev == XMLStreamConstants.START_ELEMENT)
				{
					if (root != null && open.isEmpty()) throw new XMLStreamException("more than one element");
					OmiMessage m;
					if (open.isEmpty()) m = root = new OmiMessage(r.getLocalName());
					else m = open.getLast().addSubElement(r.getLocalName());
					for (int i = 0; i < r.getAttributeCount(); i++)
					{
						m.addAttrib(r.getAttributeLocalName(i), r.getAttributeValue(i));
					}
					open.add(m);
				}
				else if (ev == XMLStreamConstants.END_ELEMENT)
				{
					open.removeLast();
				}
				else if (ev == XMLStreamConstants.CHARACTERS && !r.isWhiteSpace())
				{
					throw new XMLStreamException("text content is not used");
				}
			}
			if (root == null) throw new XMLStreamException("no element");
			return root;
		}
		finally
		{
			if (r != null) r.close();
		}
	}

	//#######################
	//# requests built here
	//#######################

	/**
	 * Subscribes the link to one event type, with an optional filter attribute (for example ppn
	 * "-1" for all handsets): Subscribe with one sub-element e.
	 */
	public static void sendSetEventSubscription(OmiHandler omiHandler, EventType eventType, EventFilterItems filter, String filterValue)
	{
		OmiMessage m = new OmiMessage(elemIds.Subscribe);
		OmiMessage e = m.addSubElement(elemIds.e);
		e.addAttrib(attribIds.cmd.name(), "On");
		e.addAttrib(attribIds.eventType.name(), eventType.name());
		if (filter != null && filterValue != null) e.addAttrib(filter.name(), filterValue);
		omiHandler.sendOmiMessage(m);
	}

	// ---- value types used by the callers (enum catalogue) ----
	// GUI texts of constants of the catalogue (GuiValue, TranslatedString, fixed ones), set and
	// read from any thread
	private static final Map<Enum<?>, String> guiTexts = Collections.synchronizedMap(new HashMap<Enum<?>, String>());

	/**
	 * The GUI text set for c, its name until then.
	 */
	static String guiText(Enum<?> c)
	{
		String s = guiTexts.get(c);
		return s == null ? c.name() : s;
	}

	/**
	 * The first of values whose text is s, or null.
	 */
	static <E> E find(E[] values, Function<E, String> text, String s)
	{
		for (E e : values)
		{
			if (text.apply(e).equals(s)) return e;
		}
		return null;
	}

	/**
	 * A constant shown in the GUI by toString (which returns guiText), the text set by setGuiValue.
	 */
	public interface GuiValue
	{
		default void setGuiValue(String s)
		{
			guiTexts.put((Enum<?>)this, s);
		}
	}

	/**
	 * A constant with a text for the GUI, its name until setTranslatedString.
	 */
	public interface TranslatedString
	{
		default void setTranslatedString(String s)
		{
			guiTexts.put((Enum<?>)this, s);
		}

		default String getTranslatedString()
		{
			return guiText((Enum<?>)this);
		}
	}

	public enum AccountType
	{
		active, aging, comment, oldPassword, password, permissions, username;
	}

	public enum ACLEntryType
	{
		ethAddr, name, profileId;
	}

	public enum AdvancedSIPType
	{
		blacklistTimeout, callRejectStateCodeDev, callRejectStateCodeUsr, dialTerminator,
		incomingCallTimeout, mwiSubscriptionPeriod, regFailedRetryTimer, regTimeoutRetryTimer,
		sessionTimer, transactionTimer;
	}

	public enum AlarmTriggerType
	{
		comment, fac, num, triggerId;
	}

	public enum BackupSIPType
	{
		failoverTime, secondaryOutboundProxyPort, secondaryOutboundProxyServer, secondaryProxyPort,
		secondaryProxyServer, secondaryRegPort, secondaryRegServer, tertiaryOutboundProxyPort,
		tertiaryOutboundProxyServer, tertiaryProxyPort, tertiaryProxyServer, tertiaryRegPort,
		tertiaryRegServer;
	}

	public enum BasicSIPType
	{
		outboundProxyPort, outboundProxyServer, proxyPort, proxyServer, regPeriod, regPort,
		regServer;
	}

	/**
	 * The order is the one of the state icons (unplugged, plugged, failed).
	 */
	public enum BtBeaconStateType implements GuiValue
	{
		unplugged, plugged, failed;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	public enum BtBeaconType
	{
		checkpoint, ethAddr, hierarchy1, hierarchy2, hierarchy3, name, rfpId, rssiThreshold, state;
	}

	public enum BTSensitivityType implements GuiValue
	{
		low, medium, high;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	/**
	 * Built-in XML applications.
	 */
	public enum BuiltInApplicationType
	{
		admin, callCompletion, callerList, callForward, callProtection, callRouting, eventActions,
		featureAccessCodes, parkCall, pickup, redialList, systemApplMenu, take, unparkCall,
		userPresence, voiceBox;

		// text shown in the GUI
		private String txt = name();

		public void setTxt(String s)
		{
			txt = s;
		}

		public String getTxt()
		{
			return txt;
		}
	}

	public enum CallerDeterminationType
	{
		fromTo, PAssertIdentity;
	}

	public enum CertificateType
	{
		identity;
	}

	/**
	 * One cipher suite of a security level.
	 */
	public static class CipherSuiteType
	{
		public String hexCode;
		public String name;
		public String sslMethod;
	}

	/**
	 * Codecs of RTP; None is no codec in that place of the preference list.
	 */
	public enum CodecType
	{
		None, G711_A, G711_U, G722, G729;
	}

	public enum ConferenceRoomType
	{
		calculatedSipPort, conferenceId, fixedSipPort, name, sipAuthId, sipPw;
	}

	public enum ConferenceServerPPUserTypeType implements GuiValue
	{
		None, Global, Integrated, External, ExternalBlindTransfer;

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static ConferenceServerPPUserTypeType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	public enum ConferenceServerSIPType
	{
		conferenceServerURI;
	}

	public enum ConferenceServerSIPTypeType implements GuiValue
	{
		None, Integrated, External, ExternalBlindTransfer;

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static ConferenceServerSIPTypeType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	public enum ContentType
	{
		text_plain;
	}

	public enum CorporateDirectoryOrderType
	{
		order;
	}

	public enum CorporateDirectoryType
	{
		active, displayType, name, searchBase, searchType, timeout, type;
	}

	/**
	 * Kind of a corporate directory.
	 */
	public enum CorporateDirectoryTypeType
	{
		LDAP, XML;

		/**
		 * The text the GUI shows and a directory record keeps.
		 */
		public String getText()
		{
			return name();
		}
	}

	public enum DbTransferStateSelectType
	{
		automaticBackup, manualBackup, manualRestore;
	}

	public enum DbTransferStateType
	{
		finished, idle, internal_error, invalid_file, invalid_param, unknown;
	}

	/**
	 * DECT regulatory domain; None (ordinal 0) is no domain set, the GUI lists the others.
	 */
	public enum DECTRegDomainType
	{
		None("None"), EMEA("EMEA (1880-1900 MHz)"), US("US (1920-1930 MHz)"),
		CA("CA (1920-1930 MHz)"), SA("SA (1910-1930 MHz)"), BR("BR (1910-1920 MHz)");

		// text shown in the GUI
		private String strTranslated;

		DECTRegDomainType(String strTranslated)
		{
			this.strTranslated = strTranslated;
		}

		public void setStrTranslated(String s)
		{
			strTranslated = s;
		}

		public String getStrTranslated()
		{
			return strTranslated;
		}

		/**
		 * The domain whose text is s, or null.
		 */
		public static DECTRegDomainType getValFromStrTranslated(String s)
		{
			return find(values(), DECTRegDomainType::getStrTranslated, s);
		}
	}

	public enum DECTSubscriptionModeType
	{
		Off, Configured, Wildcard;
	}

	public enum DECTSubscriptionStateType
	{
		// order of GuiUtilIcon.getIconArrayErrorErrorActive: a subscribed device shows active
		No, Pending, Yes;
	}

	public enum DigitTreatmentExpandedType
	{
		direction, directory, externalPattern, internalPattern, sites;
	}

	public enum DisplayNewType
	{
		SN_GN, CN;
	}

	/**
	 * Download mode of a provisioning file; shown by its name.
	 */
	public enum DownloadModeType
	{
		off, ifChanged, always;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static DownloadModeType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	public enum DTMFMethodType
	{
		RFC2833, INFO, Both;
	}

	public enum EventLogEntryLevelType implements GuiValue
	{
		Always, GenInfo, FnEnter, Event, MinorErr, MajorErr, FatalErr;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	public enum EventLogEntryType
	{
		count, level, subsystem, text, time;
	}

	public enum FACFeatureType implements GuiValue
	{
		ActivateSubscription, ActivateWildcard, DeactivateSubscription, SystemCredentialPasswd,
		BlindTransfer, UserLogin, UserLogout;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	/**
	 * Files of a system update; rfpSW stays first (RFP software), the others are
	 * configuration files.
	 */
	public enum FilesSelectionType
	{
		rfpSW, ommCfg, userCfg;
	}

	public enum FolderType
	{
		Inbox;
	}

	public enum FreeConferenceChannelsType
	{
		freeChannels, totalChannels;
	}

	public enum GenericNoneInactiveActiveType
	{
		none, inactive, active;
	}

	public enum GlobalOnOffType implements GuiValue
	{
		Global, On, Off;

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static GlobalOnOffType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	public enum HealthComponentType
	{
		licenseServer, license, standby, sync, rfp, dbTransfer, download, axiProvisioningCommands,
		provisioningServer, ima, uds, sip, sipCert, umo, ommCertServer, provCertServer,
		supplicantCertServer, supplicant, bluetooth, video, userDeviceSync;
	}

	/**
	 * Reason of a health state; the OMM sends the ordinal as the reason code. none (0) stands for
	 * no reason.
	 */
	public enum HealthStateReasonType implements TranslatedString
	{
		none, axiCommandProcessingError, bluetoothErrorBeaconFailed, bluetoothErrorBeaconUnplugged,
		dbTransferWarningAutoDBExportFailed, dbTransferWarningManualDBExportFailed,
		dbTransferWarningManualDBImportFailed, dhcpServerInvalidIpAddressRange,
		downloadWarningFileNotAvailableOrCorrupted, downloadWarningStartUp, imaErrorConnectionLost,
		imaErrorParseConfigFile, imaErrorReadConfirm, imaWarningErrorDeleteMail,
		imaWarningErrorDeleteMessage, imaWarningErrorGetRssFeed, imaWarningErrorReceiveMail,
		imaWarningErrorSendMail, imaWarningErrorSendMessage, imaWarningMessageQueueFull,
		licenseErrorBlocked, licenseErrorGracePeriodExpired, licenseErrorInactive,
		licenseErrorMissing, licenseServerErrorClientNotConnected,
		licenseServerErrorInstallationIDInvalid, licenseServerErrorNoLicenseReceived,
		licenseServerErrorNotStarted, licenseServerErrorParsingFile,
		licenseServerWarningErrorStandbyMissing, licenseWarningNoRedundancy,
		ommCertServerErrorImport, ppProfileErrorDefaultProfileRejected,
		ppProfileErrorProfileRejected, provisioningCertServerErrorImport, provisioningServerError,
		rfpWarningBrandingMismatch, rfpWarningClusterSyncLost, rfpWarningNoAdvancedFeatures,
		rfpWarningNoEncryption, rfpWarningProtocolMismatch, rfpWarningStandbyMismatch,
		rfpWarningSupplicantConfigMismatch, rfpWarningUsbOverloadDetected,
		sipCertErrorFileTransferLocalCertificate, sipCertErrorFileTransferPrivateKey,
		sipCertErrorFileTransferTrustedCertificate, sipCertErrorHTTPLocalCertificate,
		sipCertErrorHTTPPrivateKey, sipCertErrorHTTPTrustedCertificate,
		sipCertErrorNotInDatabaseLocalCertificate, sipCertErrorNotInDatabasePrivateKey,
		sipCertErrorNotInDatabaseTrustedCertificate, standbyWarningConnectionLost,
		supplicantCertServerErrorImport, supplicantWarningEditModeActive,
		udsErrorCommonUserDataFileImportFailed, udsErrorCommonUserDataFileInvalidConfig,
		udsWarningUserDataFileImportFailed, udsWarningUserDataFileInvalidConfig,
		umoErrorConnectionLost, umoWarningStartUp, umoWarningTooManyUsers,
		userDeviceSyncErrorCannotConnectToAXI, userDeviceSyncErrorDifferentAXIVersions,
		userDeviceSyncErrorRfpPcOmmConnection, userDeviceSyncErrorSARINotConfiguredCentralOmm,
		userDeviceSyncErrorSyncActiveCentralOmm, userDeviceSyncWarningDifferentSystemTimes,
		videoErrorDeviceFailed, videoErrorDeviceUnplugged;
	}

	public enum LDAPNewType
	{
		active, displayType, name, order, password, port, searchBase, searchType, server, timeout,
		tls, username;
	}

	public enum LicenseStateType
	{
		activeLicense, activeLicenseBlocked, noRedundancyLicense, noRedundancyLicenseBlocked,
		inactiveLicense, inactiveLicenseBlocked, noLicense;
	}

	public enum LicenseTypeType
	{
		small, standard;
	}

	public enum LicenseViolationType
	{
		swRelease, numRFPs, numSendMsgs, numLocatables, noLicense;
	}

	/**
	 * Confirmations of a message; the locating client numbers them in this order.
	 */
	public enum MessageConfirmType
	{
		ReadYes, ReadNo, OrderOk, OrderNok, OrderDontKnow, OrderNext, CompleteDone, CompleteFailed,
		CompleteNotDone;
	}

	public enum MOMControlStateType
	{
		Connected, Disconnected, NoMOMControl;
	}

	public enum NetParamType
	{
		sigToS, ttl, voiceToS;
	}

	public enum ParkServerResultType
	{
		Success;
	}

	/**
	 * Password aging of an account.
	 */
	public enum PasswordAgingType implements TranslatedString
	{
		none, time3Months, time6Months;
	}

	/**
	 * Kind of PEM text: trusted certificates, local certificate chain or private key.
	 */
	public enum PEMCertificateListType implements TranslatedString
	{
		trustedCertificates, localCertificates, privateKey;

		/**
		 * The constant whose translated text is txt, or null.
		 */
		public static PEMCertificateListType getValFromTxt(String txt)
		{
			return find(values(), PEMCertificateListType::getTranslatedString, txt);
		}
	}

	public enum PPDevRoamingStateType implements GuiValue
	{
		RoamingIdle, RoamingInit, RoamingAck, RoamingComplete;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	public enum PPDevSummaryType
	{
		nRecords, nSubscribed;
	}

	public enum PPDevType
	{
		ac, activities, autoCreate, cc, coms, dectIeFixedId, encrypt, fwUpdateBytes, fwUpdateCause,
		fwUpdateState, fwVersion, hwType, ipei, lastActionTime, locationData, mm, modicType, ommId,
		ommIdAck, ppDefaultProfileLoaded, ppn, registered, regServerAddr, regServerPort,
		regServerType, relType, rfp, roamingState, ss, subscribed, subscribeToPARIOnly,
		subscriptionId, swVersion, timeStamp, uid;
	}

	public enum PPFirmwareUpdateOverviewStateType
	{
		disabled, error, running, startup;
	}

	public enum PPFirmwareUpdateStatusCauseType
	{
		barred, battery, busy, container, crc, file, flash, noMaster, noMem, system, version;
	}

	public enum PPFirmwareUpdateStatusStateType
	{
		// order of GuiUtilIcon.getIconArrayFirmwareDownloadStatus
		ready, pending, active, barred, error, notReachable, detached, unknown;
	}

	/**
	 * How a user logs in at a handset: by number or by login id.
	 */
	public enum PPLoginVariantType
	{
		NUMBER, ID;

		// text shown in the GUI
		public String txt = name();

		public void setTxt(String s)
		{
			txt = s;
		}

		/**
		 * The constant whose text is s, or null.
		 */
		public static PPLoginVariantType getValFromTxt(String s)
		{
			return find(values(), t -> t.txt, s);
		}
	}

	public enum PPMonitoringModeType implements GuiValue
	{
		Off, Passive, Active;

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static PPMonitoringModeType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	public enum PpProfileDataSetType
	{
		id, name, ppData, status, timeStamp;
	}

	public enum PPRelTypeType implements GuiValue
	{
		Fixed, Unbound, Dynamic;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	/**
	 * Key lock time of a handset user. NONE stays first: the GUI labels the others in seconds.
	 */
	public enum PPUserKeyLockTimeType
	{
		NONE(0), SEC_5(5), SEC_10(10), SEC_15(15), SEC_30(30), SEC_60(60), SEC_120(120),
		SEC_300(300);

		// key lock time in seconds, as the record keeps it
		private final int intVal;
		// text shown in the GUI
		private String guiVal = name();

		PPUserKeyLockTimeType(int intVal)
		{
			this.intVal = intVal;
		}

		public int getIntVal()
		{
			return intVal;
		}

		public String getGuiVal()
		{
			return guiVal;
		}

		public void setGuiVal(String s)
		{
			guiVal = s;
		}

		/**
		 * The constant of a time in seconds, or null.
		 */
		public static PPUserKeyLockTimeType getEnumFromIntVal(Integer i)
		{
			for (PPUserKeyLockTimeType t : values())
			{
				if (i != null && t.intVal == i) return t;
			}
			return null;
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static PPUserKeyLockTimeType getEnumFromGuiVal(String s)
		{
			return find(values(), PPUserKeyLockTimeType::getGuiVal, s);
		}
	}

	public enum PPUserLanguageType implements GuiValue
	{
		English, German, French, Spanish, Italian, Dutch, Swedish, Portuguese, Danish, Finnish,
		Norwegian, Czech, Slovakian, Hungarian, Russian, Turkish, Polish, Estonian;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	public enum PPUserSummaryType
	{
		nLocatable, nMonitoringModeActive, nMonitoringModePassive, nMonitoringStateEscalated,
		nMonitoringStateUnavailable, nMonitoringStateWarning, nMsgSend, nRecords, nSipRegistration;
	}

	public enum PPUserType
	{
		addId, allowBargeIn, allowVideoStream, authenticateLogout, autoAnswer, autoLogoutOnCharge,
		bts, calculatedSipPort, callWaitingDisabled, cds, conferenceServerType,
		conferenceServerURI, cus, external, fixedSipPort, forwardDest, forwardState, forwardTime,
		has, hbs, hcs, hierarchy1, hierarchy2, holdRingBackTime, hotDeskingSupport, hrs, hss,
		keepLocalPb, keyLockEnable, keyLockPin, keyLockTime, lang, locatable, locRight, manDownNum,
		microphoneMute, monitoringMode, msgRight, name, num, permanent, pin, ppn, ppProfileId,
		ppProfileLoaded, recvVcardRight, relType, scs, sendVcardRight, serviceAuthName,
		serviceAuthPassword, serviceUserName, sipAuthId, sipPw, sipRegisterCheck, sosNum, srs, sws,
		timeStamp, trackingActive, uid, useSIPUserAuthentication, useSIPUserName, vip, voiceboxNum,
		warningTone;
	}

	/**
	 * Priority of a message; the locating client numbers them in this order.
	 */
	public enum PriorityType
	{
		Low, Normal, High, Emergency, LocatingAlert;
	}

	/**
	 * Protocol of a URL and what it allows: an SSL method, user name and password.
	 */
	public enum ProtType
	{
		FILE(false, false, false), TFTP(true, false, false), FTP(true, false, true),
		FTPS(true, true, true), HTTP(true, false, true), HTTPS(true, true, true);

		// an OMM URL may use it (FILE is a local file of the GUI)
		private final boolean valid;
		public final boolean SSLSelectionPossible;
		public final boolean userAndPasswordPossible;

		ProtType(boolean valid, boolean sslSelectionPossible, boolean userAndPasswordPossible)
		{
			this.valid = valid;
			this.SSLSelectionPossible = sslSelectionPossible;
			this.userAndPasswordPossible = userAndPasswordPossible;
		}

		public boolean isValid()
		{
			return valid;
		}

		/**
		 * The protocols an OMM URL may use, in declaration order.
		 */
		public static ProtType[] getValidProtTypes()
		{
			ArrayList<ProtType> list = new ArrayList<ProtType>();
			for (ProtType t : values())
			{
				if (t.valid) list.add(t);
			}
			return list.toArray(new ProtType[list.size()]);
		}

		public static int getValidProtTypeNumber()
		{
			return getValidProtTypes().length;
		}
	}

	/**
	 * Events that start a system update.
	 */
	public enum ProvTriggerType
	{
		start, timer, manual;
	}

	public enum RegistrationTrafficShapingType
	{
		maxRegistrations, renewalTimer, timeout;
	}

	public enum RegServerTypeType implements GuiValue
	{
		None, Primary, Secondary, Tertiary;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	/**
	 * State of an RFP capability (encryption, advanced features); the order is that of the icons
	 * of the RFP table (inactive, ok inactive, error, ok).
	 */
	public enum RfpCapabilityStateType
	{
		NotSupported, SupportedInactive, NotSupportedError, SupportedActive;
	}

	/**
	 * Hardware type of an RFP: a GUI text and the code used in import and export files (the
	 * import accepts 0, 31..37 and 41..43). UNKNOWN lets the OMM find the type.
	 */
	public enum RFPHwTypeType
	{
		UNKNOWN("auto", "0"), RFP31("RFP 31", "31"), RFP35("RFP 35", "35"), RFP41("RFP 41", "41"),
		RFP42("RFP 42", "42"), RFP43("RFP 43", "43"), RFPL42("RFP L42", "36"),
		RFPL43("RFP L43", "37");

		// text of the hardware type choice in the GUI
		public String strPreselect;
		// code of the hardware type in RFP import and export files
		public final String strExport;

		RFPHwTypeType(String strPreselect, String strExport)
		{
			this.strPreselect = strPreselect;
			this.strExport = strExport;
		}

		public void setStrPreselect(String s)
		{
			strPreselect = s;
		}

		/**
		 * The GUI text of a file code; an unknown or empty code is UNKNOWN's.
		 */
		public static String getStrPreselectFromStrExport(String strExport)
		{
			for (RFPHwTypeType t : values())
			{
				if (t.strExport.equals(strExport)) return t.strPreselect;
			}
			return UNKNOWN.strPreselect;
		}

		/**
		 * The type of a GUI text; any other text is UNKNOWN.
		 */
		public static RFPHwTypeType getTypeFromStrPreselect(String strPreselect)
		{
			for (RFPHwTypeType t : values())
			{
				if (t.strPreselect.equals(strPreselect)) return t;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Attributes of an RFP's quality; the ordinal is the field of a quality record: id 0, media
	 * stream 1..8, IP link 9..17 (rttInterval1..5 count round trips by time), synchronisation 18..23.
	 */
	public enum RFPQualityType
	{
		id, connects, duration, rxPackets, rxBytes, txPackets, txBytes, lostPackets, maxJitter,
		connectedTime, currentRtt, maxRtt, count, rttInterval1, rttInterval2, rttInterval3,
		rttInterval4, rttInterval5, syncState, cluster, strongRelations, lowRelations, maxRssi,
		minRssi;
	}

	public enum RFPRadioTypeType
	{

	}

	public enum RFPSummaryType
	{
		advancedFeaturesErrorRFPs, DecryptedDECTRFPs, DECTactivatedRFPs, DECTactiveRFPs, idFirst,
		nConnected, newAvailSWRFPs, nRFPs, supplicantConfigMismatch, usbOverloads,
		usedDECTclusters, usedPagingAreas, usedWLANprofiles, WLANactivatedRFPs, WLANrunningRFPs,
		wrongBrandedRFPs, wrongStandbyRFPs, wrongVersionedRFPs, SWdownloadedRFPs, SWactivatedRFPs;
	}

	/**
	 * Synchronisation state of an RFP. The order is the one of the placement view's
	 * colours (grey, red, yellow, green).
	 */
	public enum RFPSyncStateType
	{
		Inactive, NotSynced, Searching, Synced;
	}

	public enum RFPType
	{
		advancedFeaturesState, brandingMismatch, cluster, conferenceChannels, connected, dectOn,
		dectRunning, encryptionState, ethAddr, hasFreqShift, hasWlan, hierarchy1, hierarchy2,
		hierarchy3, hierarchy4, hwType, hwTypeLocked, id, ipAddr, licenseRfp, name, newSwRequest,
		ommRunning, ommStbRunning, outdoorType, pagingArea, preferredSync, radioType,
		reflectiveEnv, rpn, site, standbyOmmMismatch, supplCertMismatch, swVersion, syncState,
		versionMismatch, wlanAntenna, wlanAntennaDiv, wlanChannel, wlanChannelUsed,
		wlanHighThroughput, wlanHighThroughputTypeUsed, wlanLinkNok, wlanOn, wlanPower,
		wlanPowerUsed, wlanProfile, wlanRunning, xPos, yPos;
	}

	public enum RFPWlanHTUsedType implements GuiValue
	{
		None;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	/**
	 * Packet times of RTP the GUI offers.
	 */
	public enum RTPPacketTimeEnum
	{
		PT_10(10), PT_20(20), PT_30(30), PT_40(40), PT_60(60);

		// packet time in ms
		private final int ms;

		RTPPacketTimeEnum(int ms)
		{
			this.ms = ms;
		}

		/**
		 * The packet time in ms as text, e.g. "20".
		 */
		public String getStrVal()
		{
			return Integer.toString(ms);
		}
	}

	public enum SearchNewType
	{
		SN, GN;
	}

	public enum SecureSIPType
	{
		timeout;
	}

	/**
	 * Security level of the system; shown by its name.
	 */
	public enum SecurityLevelSystemType
	{
		High, Medium, Legacy;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static SecurityLevelSystemType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	/**
	 * Security level of provisioning; Global takes the system's level. Shown by its name.
	 */
	public enum SecurityLevelType
	{
		Global, High, Medium, Legacy;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static SecurityLevelType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	public enum SemiAttendedTransferModeType
	{
		Attended, Blind;
	}

	public enum SeverityType
	{
		Unknown, OK, Warning, Error;
	}

	/**
	 * How SIP contacts are matched; shown by toString, the text set by setGuiString.
	 */
	public enum SIPContactMatchingType
	{
		Uri, IpOnly, UsernameOnly, IpAndUsername;

		// text shown in the GUI
		private String guiString = name();

		public void setGuiString(String s)
		{
			guiString = s;
		}

		@Override
		public String toString()
		{
			return guiString;
		}
	}

	public enum SipProfileServerErrorType
	{
		outboundProxyPort, outboundProxyServer, proxyPort, proxyServer, regPort, regServer,
		secondaryOutboundProxyPort, secondaryOutboundProxyServer, secondaryProxyPort,
		secondaryProxyServer, secondaryRegPort, secondaryRegServer, tertiaryOutboundProxyPort,
		tertiaryOutboundProxyServer, tertiaryProxyPort, tertiaryProxyServer, tertiaryRegPort,
		tertiaryRegServer;
	}

	public enum SipProfileServerType
	{
		outboundProxyPort, outboundProxyServer, proxyPort, proxyServer, regPort, regServer;
	}

	public enum SipProfileType
	{
		id, Secondary, Tertiary;
	}

	/**
	 * Transport protocol of SIP; the GUI lists guiValue in this order.
	 */
	public enum SIPSecureTransportProtocolType
	{
		UDP("UDP"), TCP("TCP"), TLS("TLS");

		// text shown in the GUI
		public final String guiValue;

		SIPSecureTransportProtocolType(String guiValue)
		{
			this.guiValue = guiValue;
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static SIPSecureTransportProtocolType guiValueToEnum(String s)
		{
			return find(values(), t -> t.guiValue, s);
		}
	}

	public enum SiteSummaryType
	{
		dectSecuritySiteNum, g722SiteNum, nRecords, rfpSiteNum, srtpSiteNum, videoStreamingSiteNum;
	}

	public enum SiteType
	{
		dectSecurity, id, name, nRFPs, srtp, videoStreaming, wideband;
	}

	public enum SoftwareUpdateType
	{
		allAtOnce, hour, hourCalculated, maxDelay, minute, minuteCalculated, timedUpdate;
	}

	public enum SpecialAlarmTriggerType
	{
		MANDOWN, SOS;
	}

	public enum SrtpStateType implements GuiValue
	{
		Disabled, Preferred, Only;

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static SrtpStateType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	/**
	 * Attributes of an SSID; wepKey1..wepKey4 stay consecutive.
	 */
	public enum SSIDProfileType
	{
		bssIsolation, defaultWepKey, distributionIntval, enable, hiddenSSID, keyLength, privacy,
		psk, pskHex, radiusAddr, radiusPort, radiusSecret, security, ssid, useACL, useRadius,
		vlanTag, wepKey1, wepKey2, wepKey3, wepKey4, wepKeyHex, wpaType;
	}

	/**
	 * TLS/SSL methods of a URL.
	 */
	public enum SslMethodType
	{
		SSLv23, TLSv1, TLSv1_1, TLSv1_2;
	}

	public enum StatisticType
	{
		occurrence, sum, min, max, minmax;
	}

	public enum SuplServType
	{
		callForwDiv, callRejectOnSilentCharging, callTransferByHook, locLineHndlg,
		releaseInfoTimerActiveCall, releaseInfoTimerFailedCall, releaseInfoTimerHoldCall,
		reRegisterAfterFailOver, ringingOnHold, transferByHook6xxd, uriSeparator;
	}

	/**
	 * When new RFP software is activated; shown by its name.
	 */
	public enum SwActTriggerType
	{
		immediately, idle, timed;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static SwActTriggerType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	public enum SyncOffsetType
	{
		id, lost, offset, rssi;
	}

	public enum SyslogCnfType
	{
		forward, ipAddr, port;
	}

	public enum SysStatNameType
	{
		elemId, resolution, type, unit;
	}

	public enum TimeZoneType
	{
		dstOffset, stdOffset;
	}

	/**
	 * Tone schemes (by country).
	 */
	public enum ToneSchemeType
	{
		DE, FR, GB, IT, NL, US;
	}

	public enum TriggersystemUpdateActionType
	{
		abortUpdate, startSwAct, startUpdate;
	}

	public enum URLType
	{
		host, password, path, port, privateKeyPassword, protocol, sslMethod, useCommonCerts,
		username;
	}

	/**
	 * Maximum frame rate of a video device in frames per second.
	 */
	public enum VideoDevFrameRateType
	{
		FR_1("1"), FR_5("5"), FR_10("10"), FR_15("15"), FR_25("25"), FR_30("30");

		// frames per second as the OMM writes it, also shown in the GUI
		private final String axiVal;

		VideoDevFrameRateType(String axiVal)
		{
			this.axiVal = axiVal;
		}

		public String getAxiVal()
		{
			return axiVal;
		}

		@Override
		public String toString()
		{
			return axiVal;
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static VideoDevFrameRateType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	/**
	 * Maximum resolution of a video device; shown by its name.
	 */
	public enum VideoDevResolutionType
	{
		QVGA, VGA, SVGA;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static VideoDevResolutionType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	/**
	 * The order is the one of the state icons (unplugged, inactive, active, failed).
	 */
	public enum VideoDevStateType implements GuiValue
	{
		unplugged, inactive, active, failed;

		@Override
		public String toString()
		{
			return guiText(this);
		}
	}

	public enum VideoDevSummaryType
	{
		enabledNum, nRecords, stateActiveNum, stateFailedNum, stateInactiveNum, stateUnpluggedNum;
	}

	public enum VideoDevType
	{
		enable, frameRate, hierarchy1, hierarchy2, hierarchy3, name, ppnList, resolution, rfpId,
		siteId, siteName, state, tag, usbPath;
	}

	/**
	 * WEP key length; shown as its bit count.
	 */
	public enum WEPKeyLengthType
	{
		LEN_64("64 Bit"), LEN_128("128 Bit"), LEN_256("256 Bit");

		WEPKeyLengthType(String guiValue)
		{
			guiTexts.put(this, guiValue);
		}

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static WEPKeyLengthType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	/**
	 * Attributes of a WLAN client.
	 */
	public enum WLANClientType
	{
		id, rfpId, ethAddr, wlanProfile;
	}

	/**
	 * Maximum WLAN rate in kbit/s; shown in Mbit/s.
	 */
	public enum WLANMaxRateType
	{
		RATE_1000("1"), RATE_2000("2"), RATE_5500("5.5"), RATE_11000("11"), RATE_24000("24"),
		RATE_36000("36"), RATE_48000("48"), RATE_54000("54");

		WLANMaxRateType(String guiValue)
		{
			guiTexts.put(this, guiValue);
		}

		@Override
		public String toString()
		{
			return guiText(this);
		}

		/**
		 * The constant whose GUI text is s, or null.
		 */
		public static WLANMaxRateType guiValueToEnum(String s)
		{
			return find(values(), Object::toString, s);
		}
	}

	/**
	 * WLAN mode of a profile; shown by its name.
	 */
	public enum WLANModeType
	{
		B, G, BG, ABG, N;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static WLANModeType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	public enum WLANProfileRFPType
	{
		RFP42, RFP43;
	}

	public enum WLANProfileType
	{
		beaconIntval, dtimIntval, enable, fragThreshold, interferenceAvoidance, maxRate, mode,
		numberRFPs, profileType, qos, rtsThreshold;
	}

	/**
	 * WLAN domain values that stand for no WLAN regulatory domain.
	 */
	public enum WlanRegDomainInvalidType
	{
		None;

		// the WLAN domain as the OMM writes it
		public final String axi = name();

		// text shown in the GUI
		private String strTranslated = name();

		public void setStrTranslated(String s)
		{
			strTranslated = s;
		}

		/**
		 * True if domain is one of these values, i.e. no WLAN domain is set.
		 */
		public static boolean isInvalidDomain(String domain)
		{
			for (WlanRegDomainInvalidType t : values())
			{
				if (t.axi.equals(domain)) return true;
			}
			return false;
		}
	}

	public enum WLANSecurityType
	{
		Open, WEP, WPA;
	}

	/**
	 * WLAN QoS of a profile; shown by its name.
	 */
	public enum WMEQoSType
	{
		None, WME, WME_DiffServ, WME_VLAN;

		/**
		 * The constant whose GUI text (its name) is s, or null.
		 */
		public static WMEQoSType guiValueToEnum(String s)
		{
			return find(values(), Enum::name, s);
		}
	}

	/**
	 * WPA variants of a WLAN profile.
	 */
	public enum WPATypeType
	{
		WPA, WPA2;
	}

	public enum XMLApplicationType
	{
		corpDirOrder, enable, name, type;
	}

	public enum XMLApplicationTypeType
	{
		BuiltIn, Dynamic, CorpDir;
	}
	// ---- end of value types ----
}
