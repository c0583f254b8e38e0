package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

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
		EventBluetoothSensitivityCnf, EventChangeUserInConference, EventClientInfo,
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
		GetBluetoothGlobalSettingsResp, GetBluetoothSensitivity, GetBluetoothSensitivityResp,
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
		PARKFromServerResp, Ping, PingResp, PPSIPDeregister, PPSIPDeregisterResp, PPSIPRegister,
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
		SetBluetoothGlobalSettingsResp, SetBluetoothSensitivity, SetBluetoothSensitivityResp,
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
		SystemRestartResp, Tertiary, UpdateIMAConfigFile, UpdateIMAConfigFileResp, url, userTls,
		userUdpTcp, version, wlanClient;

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
		currMeasuredTime, data, duration, elemId, elinNumber, enable, endPort, errCode,
		escalationDelay, eventType, freqDistUnits, freqDistValues, hour, id, info, installationId,
		key, len, localCertificates, max, maxDelay, maxLen, maxRecords, min, minute, name,
		ntpServerName1, ntpServerName2, ntpServerName3, numOfRecords, occurrence, offset, oldMeasuredTime,
		omm1DomainName, omm2DomainName, park, password, passwordState, payloadType, port, portBase,
		portStandby, ppUIAdministration, prefix, privateKeys, protocolVersion, pushToTalkPrefix,
		readCommunity, resetDB, resetToFactoryDefaults, revXsiDirLookup,
		revXsiDirLookupMatchingDigits, sari, seq, server, serverStandby, size, startPort,
		startupDelay, sum, swActHour, swActMinute, swActTimeoutHour, swActTimeoutMinute, text,
		timeout, trapCommunity, trapHostAddr, truncatePpUserName, trustedCertificates, type,
		useSIPUserAuthentication, useSIPUserName, user, username, version, voiceboxNum;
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
		BluetoothGlobalSettingsCnf, BluetoothSensitivityCnf, ChangeUserInConference, ClientInfo,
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
	public enum PermissionType
	{
		AllCnfRead, AllCnfWrite, Messaging, InfoMessaging, LocatingAlert, Alerting, Locating,
		Monitoring, Video;

		private String translatedString = name();

		public void setTranslatedString(String s)
		{
			translatedString = s;
		}

		public String getTranslatedString()
		{
			return translatedString;
		}
	}

	/**
	 * The built-in accounts; the ordinal is the account id.
	 */
	public enum BuiltInAccountType
	{
		user, admin, root;

		private String translatedString = name();

		public void setTranslatedString(String s)
		{
			translatedString = s;
		}

		public String getTranslatedString()
		{
			return translatedString;
		}

		/**
		 * The built-in account a text names, or null for any other text.
		 */
		public static BuiltInAccountType getValFromTxt(String txt)
		{
			for (BuiltInAccountType t : values())
			{
				if (t.name().equals(txt)) return t;
			}
			return null;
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

	private static final XMLInputFactory xmlInputFactory = createInputFactory();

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
			r = xmlInputFactory.createXMLStreamReader(new StringReader(xml));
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
	// ---- end of value types ----
}
