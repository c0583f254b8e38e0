/*
 * Mirrors the OMM's system settings, one value per CommonDataItemEnum item, and converts them to
 * and from OMI messages by reflection over the public fields of the data classes. The constructor
 * maps every answer and event element to the items it carries and registers for it;
 * processOmiMessage decodes those items into data, then calls each item's listeners. Writing takes
 * two steps: setData parks a value in pending and commitChangesToOmm encodes and sends it, while
 * data changes only when the OMM answers or reports the change. getData hands out copies, and a
 * closed link empties both maps.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The OMM's system settings ("common data"). Each item is read with its GetX request, written with
 * SetX and updated by its change event EventXCnf; the answers and events carry the item's value.
 *
 * On the wire a plain value (text, number, flag, enum) is the attribute named by the item, a URL
 * item carries its UrlClass as sub-element url, and a data class gives one attribute per public
 * field (the field name, or its @Axi name); a nested object is a sub-element named after the
 * field, an array or list one sub-element per entry (a plain entry in attribute value, a null
 * entry an empty element). Null fields and transient fields are not sent.
 */
public class CommonDataHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	/**
	 * Thrown by getData while the item has not arrived from the OMM.
	 */
	public static class DataNotAvaillableException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public DataNotAvaillableException(CommonDataItemEnum item)
		{
			// The message is the item's name followed by " not available".
			super(item.name() + " not available");
		}
	}

	/**
	 * Callbacks of one item: new or changed data, and error answers of the OMM.
	 */
	public interface CommonDataNotificationInterface
	{
		void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum item);

		void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum item, OmiMessage omiMsg);
	}

	/**
	 * Wire name of a field whose name differs from the attribute or element the OMM uses.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	private @interface Axi
	{
		/**
		 * Read by wireName, so encoding and decoding both use it in place of the field name.
		 */
		String value();
	}

	/**
	 * The items: request, write request and change event (null where the OMM has none), the type
	 * of the value and, for a plain value or URL, the attribute or sub-element that carries it.
	 */
	public enum CommonDataItemEnum
	{
		/**
		 * With attrib null the public fields of the data class become the attributes and
		 * sub-elements of the message itself.
		 */
		AdditionalSettings(elemIds.GetAdditionalSettings, elemIds.SetAdditionalSettings, elemIds.EventAdditionalSettingsCnf, AdditionalSettingsClass.class, null),
		AdvancedSIP(elemIds.GetAdvancedSIP, elemIds.SetAdvancedSIP, elemIds.EventAdvancedSIPCnf, AdvancedSIPClass.class, null),
		AutoDbBackup(elemIds.GetAutoDBBackup, elemIds.SetAutoDBBackup, elemIds.EventAutoDBBackupCnf, UrlClass.class, "url"),
		/**
		 * No set request, so commitChangesToOmm refuses this item.
		 */
		AutoDbBackupFileName(elemIds.GetAutoDBBackupFileName, null, elemIds.EventAutoDBBackupFileNameCnf, String.class, "name"),
		BackupSIP(elemIds.GetBackupSIP, elemIds.SetBackupSIP, elemIds.EventBackupSIPCnf, BackupSIPClass.class, null),
		BasicSIP(elemIds.GetBasicSIP, elemIds.SetBasicSIP, elemIds.EventBasicSIPCnf, BasicSIPClass.class, null),
		BlueToothGlobal(elemIds.GetBluetoothGlobalSettings, elemIds.SetBluetoothGlobalSettings, elemIds.EventBluetoothGlobalSettingsCnf, Boolean.class, "enable"),
		BlueToothSensitivity(elemIds.GetBluetoothSensitivity, elemIds.SetBluetoothSensitivity, elemIds.EventBluetoothSensitivityCnf, BlueToothSensitivityClass.class, null),
		/**
		 * Never requested: its value arrives only with EventClientInfo, which processOmiMessage
		 * decodes because it is an event.
		 */
		ClientInfo(null, null, elemIds.EventClientInfo, String.class, "text"),
		Cloudlink(elemIds.GetCloudlink, elemIds.SetCloudlink, null, Boolean.class, "enable"),
		/**
		 * Requested only, with no write request and no event.
		 */
		CloudlinkState(elemIds.GetCloudlinkState, null, null, Boolean.class, "connected"),
		ConferenceServerSIP(elemIds.GetConferenceServerSIP, elemIds.SetConferenceServerSIP, elemIds.EventConferenceServerSIPCnf, ConferenceServerSIPClass.class, null),
		ConfigUrl(elemIds.GetConfigURL, elemIds.SetConfigURL, elemIds.EventConfigURLCnf, UrlClass.class, "url"),
		CoreDumpURL(elemIds.GetCoreDumpURL, elemIds.SetCoreDumpURL, elemIds.EventCoreDumpURLCnf, UrlClass.class, "url"),
		DECTAuthCode(elemIds.GetDECTAuthCode, elemIds.SetDECTAuthCode, elemIds.EventDECTAuthCodeCnf, String.class, "ac"),
		DECTEncryption(elemIds.GetDECTEncryption, elemIds.SetDECTEncryption, elemIds.EventDECTEncryptionCnf, Boolean.class, "enable"),
		DECTPowerLimit(elemIds.GetDECTPowerLimit, elemIds.SetDECTPowerLimit, elemIds.EventDECTPowerLimitCnf, Boolean.class, "enable"),
		DECTPpSettings(elemIds.GetDECTPpSettings, elemIds.SetDECTPpSettings, elemIds.EventDECTPpSettingsCnf, CommonDataHandler.DECTPpSettings.class, null),
		DECTRegDomain(elemIds.GetDECTRegDomain, elemIds.SetDECTRegDomain, elemIds.EventDECTRegDomainCnf, OmiMessage.DECTRegDomainType.class, "domain"),
		/**
		 * Its event lacks the Cnf suffix; getDataFromOMM still derives the event type by dropping
		 * "Event" from the name.
		 */
		DECTSubscriptMode(elemIds.GetDECTSubscriptionMode, elemIds.SetDECTSubscriptionMode, elemIds.EventDECTSubscriptionMode, DECTSubscriptionMode.class, null),
		DTMF(elemIds.GetDTMF, elemIds.SetDTMF, elemIds.EventDTMFCnf, DTMFClass.class, null),
		DbTransferState(elemIds.GetDbTransferState, null, elemIds.EventDbTransferState, DbTransferStateClass.class, null),
		EULAConfirm(elemIds.GetEULAConfirm, elemIds.SetEULAConfirm, elemIds.EventEULAConfirmCnf, Boolean.class, "confirmed"),
		Elin(elemIds.GetElin, elemIds.SetElin, null, ElinClass.class, null),
		FACList(elemIds.GetFACList, elemIds.SetFAC, elemIds.EventFACCnf, FACListClass.class, null),
		FACPrefix(elemIds.GetFACPrefix, elemIds.SetFACPrefix, elemIds.EventFACPrefixCnf, String.class, "prefix"),
		GDPRCompliance(elemIds.GetGDPRCompliance, elemIds.SetGDPRCompliance, elemIds.EventGDPRComplianceCnf, GDPRComplianceClass.class, null),
		HealthState(elemIds.GetHealthState, null, elemIds.EventHealthState, HealthStateClass.class, null),
		IMA(elemIds.GetIMA, elemIds.SetIMA, elemIds.EventIMACnf, IMACnfClass.class, null),
		// read from the same answers as PARK
		InitialPARK(elemIds.GetPARK, null, elemIds.EventPARKCnf, String.class, "initialPark"),
		IntercomCallHandlingSIP(elemIds.GetIntercomCallHandlingSIP, elemIds.SetIntercomCallHandlingSIP, elemIds.EventIntercomCallHandlingSIPCnf, IntercomCallHandlingSIPClass.class, null),
		License(elemIds.GetLicense, null, elemIds.EventLicenseCnf, LicenseClass.class, null),
		LicenseServer(elemIds.GetLicenseServerList, elemIds.SetLicenseServerList, elemIds.EventLicenseServerListCnf, LicenseServerClass.class, null),
		/**
		 * Its request is elemIds.Limits, so its answer is LimitsResp, which processOmiMessage
		 * treats as a read answer although the name lacks "Get".
		 */
		Limits(elemIds.Limits, null, null, LimitsClass.class, null),
		MOMControlState(elemIds.GetMOMControlState, elemIds.SetMOMControlState, elemIds.EventMOMControlState, String.class, "state"),
		// actions: sendManualDbBackup, sendManualDbRestore
		ManualDbBackup(null, elemIds.ManualDBBackup, null, UrlClass.class, "url"),
		ManualDbRestore(null, elemIds.ManualDBRestore, null, UrlClass.class, "url"),
		NTPServer(elemIds.GetNTPServer, elemIds.SetNTPServer, elemIds.EventNTPServerCnf, NTPServerCnfClass.class, null),
		NetParams(elemIds.GetNetParams, elemIds.SetNetParams, elemIds.EventNetParamsCnf, NetParamClass.class, null),
		OMP(elemIds.GetOMPURL, elemIds.SetOMPURL, elemIds.EventOMPURLCnf, UrlClass.class, "url"),
		OmmCertificate(elemIds.GetOMMCertificate, elemIds.SetOMMCertificate, elemIds.EventOMMCertificateCnf, CertificateClass.class, null),
		PARK(elemIds.GetPARK, elemIds.SetPARK, elemIds.EventPARKCnf, String.class, "park"),
		PPDevAutoCreate(elemIds.GetDevAutoCreate, elemIds.SetDevAutoCreate, elemIds.EventDevAutoCreateCnf, Boolean.class, "enable"),
		PPFirmwareUpdate(elemIds.GetPPFirmwareUpdate, elemIds.SetPPFirmwareUpdate, elemIds.EventPPFirmwareUpdateCnf, PPFirmwareUpdateClass.class, null),
		PPFirmwareUpdateOverview(elemIds.GetPPFirmwareUpdateOverview, null, elemIds.EventPPFirmwareUpdateOverview, PPFirmwareUpdateOverviewClass.class, null),
		PPFirmwareUrl(elemIds.GetPPFirmwareURL, elemIds.SetPPFirmwareURL, elemIds.EventPPFirmwareURLCnf, UrlClass.class, "url"),
		PPLoginVariant(elemIds.GetPPLoginVariant, elemIds.SetPPLoginVariant, elemIds.EventPPLoginVariantCnf, OmiMessage.PPLoginVariantType.class, "variant"),
		PagingAreaSize(elemIds.GetDECTPagingAreaSize, elemIds.SetDECTPagingAreaSize, elemIds.EventDECTPagingAreaSizeCnf, Integer.class, "size"),
		ParkServerResult(null, null, elemIds.EventPARKFromServerResult, String.class, "result"),
		PortRangeSIP(elemIds.GetPortRangeSIP, elemIds.SetPortRangeSIP, elemIds.EventPortRangeSIPCnf, CommonDataHandler.PortRangeSIP.class, null),
		PreserveUserDeviceRelation(elemIds.GetPreserveUserDeviceRelation, elemIds.SetPreserveUserDeviceRelation, elemIds.EventPreserveUserDeviceRelationCnf, Boolean.class, "enable"),
		ProvisioningHealthReport(elemIds.GetProvisioningHealthReport, null, null, ProvisioningHealthReportClass.class, null),
		ProvisioningSecurity(elemIds.GetProvisioningSecurity, elemIds.SetProvisioningSecurity, null, ProvisioningSecurityClass.class, null),
		ProvisioningStatus(elemIds.GetProvisioningStatus, null, null, ProvisioningStatusClass.class, null),
		RFPCapture(elemIds.GetRFPCapture, elemIds.SetRFPCapture, elemIds.EventRFPCaptureCnf, Boolean.class, "enable"),
		RTP(elemIds.GetRTP, elemIds.SetRTP, elemIds.EventRTPCnf, RTPClass.class, null),
		RegTrafficShape(elemIds.GetRegistrationTrafficShaping, elemIds.SetRegistrationTrafficShaping, elemIds.EventRegistrationTrafficShapingCnf, RegTrafficShapeClass.class, null),
		RemoteAccess(elemIds.GetRemoteAccess, elemIds.SetRemoteAccess, elemIds.EventRemoteAccessCnf, Boolean.class, "enable"),
		RemoteSystemDump(elemIds.GetRemoteSystemDump, elemIds.SetRemoteSystemDump, elemIds.EventRemoteSystemDumpCnf, RemoteSystemDumpClass.class, null),
		RestrictedSubscriptionDuration(elemIds.GetRestrictedSubscriptionDuration, elemIds.SetRestrictedSubscriptionDuration, elemIds.EventRestrictedSubscriptionDurationCnf, Boolean.class, "enable"),
		SARI(elemIds.GetSARI, elemIds.SetSARI, elemIds.EventSARICnf, String.class, "sari"),
		SNMP(elemIds.GetSNMP, elemIds.SetSNMP, elemIds.EventSNMPCnf, SNMPClass.class, null),
		SecureOMMCertificateServer(elemIds.GetSecureOMMCertificateServerImport, elemIds.SetSecureOMMCertificateServerImport, elemIds.EventSecureOMMCertificateServerImportCnf, CertificateServer.class, null),
		SecurePROVCertificateServer(elemIds.GetSecurePROVCertificateServerImport, elemIds.SetSecurePROVCertificateServerImport, elemIds.EventSecurePROVCertificateServerImportCnf, CertificateServer.class, null),
		SecureSIP(elemIds.GetSecureSIP, elemIds.SetSecureSIP, elemIds.EventSecureSIPCnf, SecureSIPClass.class, null),
		SecureSIPCertificate(elemIds.GetSecureSIPCertificate, elemIds.SetSecureSIPCertificate, elemIds.EventSecureSIPCertificateCnf, CertificateClass.class, null),
		SecureSIPCertificateServer(elemIds.GetSecureSIPCertificateServerImport, elemIds.SetSecureSIPCertificateServerImport, elemIds.EventSecureSIPCertificateServerImportCnf, CertificateServer.class, null),
		SoftwareImageUrl(elemIds.GetSoftwareImageURL, elemIds.SetSoftwareImageURL, elemIds.EventSoftwareImageURLCnf, UrlClass.class, "url"),
		SpecialBranding(elemIds.GetSpecialBranding, elemIds.SetSpecialBranding, elemIds.EventSpecialBrandingCnf, SpecialBrandingClass.class, null),
		SuplServ(elemIds.GetSuplServ, elemIds.SetSuplServ, elemIds.EventSuplServCnf, SuplServClass.class, null),
		Supplicant(elemIds.GetSupplicant, elemIds.SetSupplicant, elemIds.EventSupplicantCnf, Boolean.class, "enable"),
		SupplicantCertificate(elemIds.GetSupplicantCertificate, elemIds.SetSupplicantCertificate, elemIds.EventSupplicantCertificateCnf, CertificateClass.class, null),
		SupplicantCertificateServer(elemIds.GetSupplicantCertificateServerImport, elemIds.SetSupplicantCertificateServerImport, elemIds.EventSupplicantCertificateServerImportCnf, CertificateServer.class, null),
		SupportedCipherSuites(elemIds.GetSupportedCipherSuites, null, null, SupportedCipherSuitesClass.class, null),
		SyslogCnf(elemIds.GetSyslogServer, elemIds.SetSyslogServer, elemIds.EventSyslogServerCnf, SyslogCnfClass.class, null),
		SystemCredentials(elemIds.GetSystemCredentials, elemIds.SetSystemCredentials, elemIds.EventSystemCredentialsCnf, SystemCredentialsClass.class, null),
		SystemName(elemIds.GetSystemName, elemIds.SetSystemName, elemIds.EventSystemNameCnf, String.class, "name"),
		SystemProvUpdTrig(elemIds.GetSystemProvUpdTrig, elemIds.SetSystemProvUpdTrig, elemIds.EventSystemProvUpdTrigCnf, SystemProvUpdTrigClass.class, null),
		SystemSecurity(elemIds.GetSystemSecurity, elemIds.SetSystemSecurity, null, SystemSecurityClass.class, null),
		SystemUpdate(elemIds.GetSystemUpdate, elemIds.SetSystemUpdate, null, SystemUpdateClass.class, null),
		TimeZone(elemIds.GetTimeZone, elemIds.SetTimeZone, elemIds.EventTimeZoneCnf, String.class, "id"),
		// requested per zone: requestTimeZoneDetails
		TimeZoneDetails(elemIds.GetTimeZoneDetails, elemIds.SetTimeZoneDetails, elemIds.EventTimeZoneDetailsCnf, TimeZoneDetailsClass.class, null),
		TimeZoneList(elemIds.GetTimeZoneList, null, elemIds.EventTimeZoneList, TimeZoneListClass.class, null),
		ToneSchemeType(elemIds.GetSysToneScheme, elemIds.SetSysToneScheme, elemIds.EventSysToneSchemeCnf, OmiMessage.ToneSchemeType.class, "scheme"),
		UpdateStatus(elemIds.GetUpdateStatus, null, null, UpdateStatusClass.class, null),
		UsedConfigUrl(elemIds.GetUsedConfigURL, null, elemIds.EventUsedConfigURL, UrlClass.class, "url"),
		UserDataServer(elemIds.GetUserDataServer, elemIds.SetUserDataServer, elemIds.EventUserDataServerCnf, UserDataServerClass.class, null),
		UserDeviceSyncOMM(elemIds.GetUserDeviceSyncOMM, elemIds.SetUserDeviceSyncOMM, elemIds.EventUserDeviceSyncOMMCnf, UserDeviceSyncOMMClass.class, null),
		UserMonitoring(elemIds.GetUserMonitoring, elemIds.SetUserMonitoring, elemIds.EventUserMonitoringCnf, UserMonitoringClass.class, null),
		VoiceboxNum(elemIds.GetSysVoiceboxNum, elemIds.SetSysVoiceboxNum, elemIds.EventSysVoiceboxNumCnf, String.class, "voiceboxNum"),
		WLANRegDomain(elemIds.GetWLANRegDomain, elemIds.SetWLANRegDomain, elemIds.EventWLANRegDomainCnf, WLANRegDomainElem.class, null),
		/**
		 * A string array: each domain arrives as a sub-element domain holding it in attribute
		 * value; with none, decodeItem yields an empty array.
		 */
		WLANRegDomainList(elemIds.GetWLANRegDomainList, null, null, String[].class, "domain");

		/**
		 * A null get makes sendGetReq refuse, a null set makes commitChangesToOmm refuse, a null
		 * cnf means no subscription. For get and set the handler listens to the request's name
		 * plus "Resp", so that element must exist in elemIds or the constructor throws.
		 */
		final elemIds get;
		final elemIds set;
		final elemIds cnf;
		final Class<?> type;
		final String attrib;

		CommonDataItemEnum(elemIds get, elemIds set, elemIds cnf, Class<?> type, String attrib)
		{
			this.get = get;
			this.set = set;
			this.cnf = cnf;
			this.type = type;
			this.attrib = attrib;
		}
	}

	//#######################
	//# data classes
	//#######################

	/**
	 * A URL on the OMM's side (server, credentials, TLS checks) and the certificates sent with it.
	 * Members left null are not sent.
	 */
	public static class UrlClass
	{
		public Boolean enable = null;
		public OmiMessage.ProtType protocol = null;
		public OmiMessage.SslMethodType sslMethod = null;
		public String host = null;
		public Integer port = null;
		public String username = null;
		public String password = null;
		public String path = null;
		public Boolean useCommonCerts = null;
		public Boolean validateCert = null;
		public Boolean validateExpires = null;
		public Boolean validateHostName = null;
		public Boolean allowNonConfTrustCerts = null;
		public Boolean importCerts = null;
		public Integer nTrustedCertificates = null;
		public Integer nLocalCertificates = null;
		public Integer nPrivateKeys = null;
		public String privateKeyPassword = null;
		/**
		 * Each entry goes as its own sub-element trustedCertificates with the text in attribute
		 * value; an empty list sends nothing.
		 */
		public List<String> trustedCertificates = new ArrayList<String>();
		public List<String> localCertificates = new ArrayList<String>();
		public String privateKey = null;
		// the GUI's mark that password was typed; not sent
		public transient boolean passwordChanged = false;

		/**
		 * Adds a PEM certificate to its list, or sets the private key; an empty text deletes that
		 * list on the OMM.
		 */
		public void addCertificate(OmiMessage.PEMCertificateListType type, String certificate)
		{
			switch (type)
			{
				case trustedCertificates:
					trustedCertificates.add(certificate);
					break;
				case localCertificates:
					localCertificates.add(certificate);
					break;
				case privateKey:
					privateKey = certificate;
					break;
			}
		}

		/**
		 * Sets the password of the private key. The link has no key to encrypt it with, so it is
		 * sent as it is, like every other password on this link.
		 */
		public void setAndEncryptPrivateKeyPassword(String password)
		{
			privateKeyPassword = password;
		}

		/**
		 * Adds this URL to a request as sub-element url.
		 */
		public void addUrlToMsg(OmiMessage omiMsg)
		{
			// Members left null are skipped, and lists become one sub-element per entry, as
			// encodeValue does.
			encodeValue(omiMsg, elemIds.url.name(), this);
		}

		/**
		 * The set members as name=value pairs, passwords hidden.
		 */
		public String getUrlParamsAsString()
		{
			StringBuilder sb = new StringBuilder();
			for (Field f : wireFields(UrlClass.class))
			{
				Object v = fieldValue(f, this);
				// Lists and null members are left out; host "a" and port 21, for example, give
				// "host=a, port=21".
				if (v == null || v instanceof Collection) continue;
				// Any field whose name contains "password" in any case, and privateKey, shows as
				// *** instead of its value.
				if (f.getName().toLowerCase().contains("password") || f.getName().equals("privateKey")) v = "***";
				if (sb.length() > 0) sb.append(", ");
				sb.append(f.getName()).append('=').append(v);
			}
			return sb.toString();
		}

		@Override
		public String toString()
		{
			return getUrlParamsAsString();
		}
	}

	/**
	 * Primitive fields are never null, so every one of them is sent, 0 and "" included; only the
	 * boxed or enum fields left null are skipped.
	 */
	public static class BasicSIPClass
	{
		public String proxyServer = "";
		public int proxyPort = 0;
		public String regServer = "";
		public int regPort = 0;
		public long regPeriod = 0;
		public String outboundProxyServer = "";
		public int outboundProxyPort = 0;
		public OmiMessage.SIPSecureTransportProtocolType transportProt = null;
		public Boolean gruu = null;
		public Integer sipRegisterCheckNum = null;
	}

	/**
	 * Start and end of one port range.
	 */
	public static class PortRange
	{
		public int startPort = 0;
		public int endPort = 0;
	}

	public static class PortRangeSIP
	{
		@Axi("userUdpTcp")
		public PortRange portRangeUserUdpTcp = new PortRange();
		@Axi("userTls")
		public PortRange portRangeUserTls = new PortRange();
		@Axi("confRoomUdpTcp")
		public PortRange portRangeConfUdpTcp = new PortRange();
		@Axi("confRoomTls")
		public PortRange portRangeConfTls = new PortRange();
	}

	public static class AdvancedSIPClass
	{
		public boolean mwiSubscription = false;
		public long mwiSubscriptionPeriod = 0;
		public boolean userAgentInfo = false;
		public boolean userAgentCompatibility = false;
		public boolean xRalvinixId = false;
		public String dialTerminator = "";
		public int regTimeoutRetryTimer = 0;
		public int regFailedRetryTimer = 0;
		public int transactionTimer = 0;
		public int blacklistTimeout = 0;
		public OmiMessage.CallerDeterminationType callerDetermination = null;
		public boolean multipleRing = false;
		public int callRejectStateCodeUsr = 0;
		public int callRejectStateCodeDev = 0;
		public int sessionTimer = 0;
		public int incomingCallTimeout = 0;
		public boolean removeRoute = false;
		public OmiMessage.SIPContactMatchingType contactMatching = null;
		public OmiMessage.SemiAttendedTransferModeType sAttTransferMode = null;
		public boolean referToWithReplaces = false;
	}

	public static class BackupSIPClass
	{
		public String secondaryProxyServer = "";
		public int secondaryProxyPort = 0;
		public String secondaryRegServer = "";
		public int secondaryRegPort = 0;
		public String secondaryOutboundProxyServer = "";
		public int secondaryOutboundProxyPort = 0;
		public String tertiaryProxyServer = "";
		public int tertiaryProxyPort = 0;
		public String tertiaryRegServer = "";
		public int tertiaryRegPort = 0;
		public String tertiaryOutboundProxyServer = "";
		public int tertiaryOutboundProxyPort = 0;
		public boolean failoverActive = false;
		public int failoverTime = 0;
	}

	public static class RegTrafficShapeClass
	{
		public int maxRegistrations = 0;
		public int timeout = 0;
		public boolean spreadRegRenew = false;
		public int renewalTimer = 0;
	}

	/**
	 * Members left null are not sent: the Net parameters screen sets the port base alone.
	 */
	public static class RTPClass
	{
		public Integer portBase = null;
		public Integer packetTime = null;
		public Boolean silenceSupp = null;
		public Boolean receiverPrecedence = null;
		public Boolean comfNoisePktElim = null;
		public Boolean singleCodecReplyInSDP = null;
		/**
		 * Each codec is a sub-element codecs with its name in attribute value; null sends no
		 * codecs at all.
		 */
		public OmiMessage.CodecType[] codecs = null;
	}

	public static class DTMFClass
	{
		public boolean outOfBand = false;
		public int payloadType = 0;
		public OmiMessage.DTMFMethodType method = null;
	}

	public static class SuplServClass
	{
		public boolean callForwDiv = false;
		public boolean locLineHndlg = false;
		public boolean callTransferByHook = false;
		public boolean uriSeparator = false;
		public boolean reRegisterAfterFailOver = false;
		public boolean ringingOnHold = false;
		public boolean transferByHook6xxd = false;
		public boolean callRejectOnSilentCharging = false;
		public int releaseInfoTimerActiveCall = 0;
		public int releaseInfoTimerHoldCall = 0;
		public int releaseInfoTimerFailedCall = 0;
	}

	public static class ConferenceServerSIPClass
	{
		public OmiMessage.ConferenceServerSIPTypeType type = null;
		/**
		 * Travels as attribute conferenceServerURI.
		 */
		@Axi("conferenceServerURI")
		public String uri = "";
	}

	public static class IntercomCallHandlingSIPClass
	{
		public boolean autoAnswer = false;
		public boolean microphoneMute = false;
		public boolean warningTone = false;
		public boolean allowBargeIn = false;
		public String pushToTalkPrefix = "";
	}

	public static class SecureSIPClass
	{
		public boolean keepAliveTimeoutEnable = false;
		public int timeout = 0;
		public boolean sendSipsOverTLS = false;
		public boolean authenticationTLS = false;
		public boolean commonNameValidationTLS = false;
	}

	/**
	 * Certificates and private key of the OMM, SIP or supplicant: the counts come from the OMM,
	 * the lists and the key are sent.
	 */
	public static class CertificateClass
	{
		/**
		 * Boxed and null by default, so a write leaves the counts out unless they were set.
		 */
		public Integer nTrustedCertificates = null;
		public Integer nLocalCertificates = null;
		public Integer nPrivateKeys = null;
		public List<String> trustedCertificates = new ArrayList<String>();
		public List<String> localCertificates = new ArrayList<String>();
		public String privateKey = null;
		/**
		 * Sent as a plain attribute like every other text field.
		 */
		public String privateKeyPassword = null;
		public String identity = null;
		public Boolean bridgeInterface = null;
	}

	/**
	 * Server the OMM imports certificates from, with the file names there.
	 */
	public static class CertificateServer
	{
		/**
		 * Nested as sub-element url holding the URL's own attributes and certificate lists.
		 */
		public UrlClass url = new UrlClass();
		@Axi("trustedCertificates")
		public String trustedCertsFileName = null;
		@Axi("localCertificates")
		public String localCertsFileName = null;
		@Axi("privateKeys")
		public String privateKeyFileName = null;
	}

	public static class WLANRegDomainElem
	{
		public String domain = null;
		/**
		 * One sub-element per channel with the number in attribute value; an entry without value
		 * stays 0 when decoded.
		 */
		public int[] channels2_4G = new int[0];
		public int[] channels5G = new int[0];

		/**
		 * Declared because the other constructor removes the implicit one, and newInstance looks
		 * up a public constructor without arguments.
		 */
		public WLANRegDomainElem()
		{
		}

		public WLANRegDomainElem(String domain)
		{
			this.domain = domain;
		}
	}

	public static class DECTSubscriptionMode
	{
		/**
		 * Off and 0 until the OMM sends other values.
		 */
		public OmiMessage.DECTSubscriptionModeType mode = OmiMessage.DECTSubscriptionModeType.Off;
		public int timeout = 0;

		@Override
		public String toString()
		{
			// Gives text such as "Off,0": the mode, a comma, the timeout.
			return mode + "," + timeout;
		}
	}

	/**
	 * One boot text of the handsets.
	 */
	public static class BootText
	{
		public boolean enable = false;
		public String text = "";
	}

	public static class DECTPpSettings
	{
		public boolean dialByNumberOnly = false;
		/**
		 * Sent as sub-element bootTextHeadline with attributes enable and text; bootTextStartup
		 * likewise.
		 */
		public BootText bootTextHeadline = new BootText();
		public BootText bootTextStartup = new BootText();
	}

	public static class SyslogCnfClass
	{
		public boolean enable = false;
		public String ipAddr = "";
		public int port = 0;
		public Boolean forward = null;
	}

	public static class SystemCredentialsClass
	{
		public String username = null;
		public String password = null;
	}

	public static class SystemProvUpdTrigClass
	{
		public boolean enable = false;
		public int hour = 0;
		public int min = 0;
		public int maxDelay = 0;
		public boolean autoSoftwareCheck = false;
		/**
		 * Every public field is encoded, so the calculated times received from the OMM are sent
		 * back with a write as well.
		 */
		public int hourCalculated = 0;
		public int minCalculated = 0;
	}

	public static class RemoteSystemDumpClass
	{
		public boolean enable = false;
		public int hour = 0;
		@Axi("minute")
		public int min = 0;
		public UrlClass url = new UrlClass();
	}

	public static class PPFirmwareUpdateClass
	{
		public boolean enable = false;
		public String name = "";
	}

	public static class PPFirmwareUpdateOverviewClass
	{
		public OmiMessage.PPFirmwareUpdateOverviewStateType state = null;
		public String version = "";
		public int known = 0;
		public int ready = 0;
		public int pending = 0;
		public int active = 0;
		public int barred = 0;
		public int errored = 0;
		public int notReachable = 0;
		public int detached = 0;
	}

	public static class DbTransferStateClass
	{
		public OmiMessage.DbTransferStateSelectType select = null;
		public OmiMessage.DbTransferStateType state = null;
		public String url = null;
		public String lastupd = null;
	}

	public static class ElinClass
	{
		public boolean enable = false;
		public String elinNumber = "";
	}

	public static class GDPRComplianceClass
	{
		public boolean enable = false;
		public String text = "";
	}

	/**
	 * Health of every component, indexed by HealthComponentType ordinal; Unknown until the OMM
	 * reports it.
	 */
	public static class HealthStateClass
	{
		/**
		 * All three arrays start with one slot per component; a decoded array is replaced by one
		 * sized by the number of sub-elements the message carries.
		 */
		public OmiMessage.SeverityType[] severity = new OmiMessage.SeverityType[OmiMessage.HealthComponentType.values().length];
		public int[] reasonCode = new int[OmiMessage.HealthComponentType.values().length];
		public String[] reason = new String[OmiMessage.HealthComponentType.values().length];

		public HealthStateClass()
		{
			// reason starts as "" and severity as Unknown rather than null.
			Arrays.fill(severity, OmiMessage.SeverityType.Unknown);
			Arrays.fill(reason, "");
		}
	}

	public static class IMACnfClass
	{
		/**
		 * Boxed but preset to false, so it is sent unless set to null.
		 */
		public Boolean enable = false;
		public UrlClass url = new UrlClass();
	}

	/**
	 * An RFP the license is bound to.
	 */
	public static class LicenseRfp
	{
		public String id = "";
		public String ethAddr = "";
		public boolean connected = false;
	}

	public static class SystemLicense
	{
		public String systemLicenseVersion = "";
		public int number = 0;
		public String key = "";
	}

	public static class MessagingLicense
	{
		public boolean messagingLicenseRcvMsgs = false;
		public int number = 0;
		public String key = "";
	}

	public static class LocatingLicense
	{
		public boolean locatingLicense = false;
		public int number = 0;
		public String key = "";
	}

	/**
	 * The installed license; a part that is not installed stays null.
	 */
	public static class LicenseClass
	{
		public OmiMessage.LicenseTypeType type = null;
		public OmiMessage.LicenseStateType state = null;
		public int latency = 0;
		public String park = "";
		public int numRfps = 0;
		public LicenseRfp[] licenseRfpType = new LicenseRfp[0];
		public int numViolations = 0;
		public OmiMessage.LicenseViolationType[] violations = new OmiMessage.LicenseViolationType[0];
		/**
		 * Stays null unless the message has the sub-element, in which case a new instance is
		 * created and filled.
		 */
		public SystemLicense sysLicense = null;
		public MessagingLicense msgLicense = null;
		public LocatingLicense locLicense = null;
	}

	/**
	 * One license server of the list.
	 */
	public static class LicenseServerElem
	{
		public String server = "";
		public int port = 0;
		public String serverStandby = "";
		public int portStandby = 0;
	}

	public static class LicenseServerClass
	{
		public boolean serverActive = false;
		public int installationId = 0;
		/**
		 * Three entries by default; decoding replaces the array with as many entries as the OMM
		 * sends licenseServerList sub-elements.
		 */
		public LicenseServerElem[] licenseServerList = {new LicenseServerElem(), new LicenseServerElem(), new LicenseServerElem()};
	}

	public static class LimitsClass
	{
		public int licLatency = 0;
		public int limitRTT1 = 0;
		public int limitRTT2 = 0;
		public int limitRTT3 = 0;
		public int limitRTT4 = 0;
	}

	public static class NTPServerCnfClass
	{
		@Axi("ntpServerName1")
		public String srv1 = "";
		@Axi("ntpServerName2")
		public String srv2 = "";
		@Axi("ntpServerName3")
		public String srv3 = "";
	}

	public static class NetParamClass
	{
		public int voiceToS = 0;
		public int sigToS = 0;
		public int ttl = 0;
		public int voiceEthPrio = 0;
		public int sigEthPrio = 0;
	}

	public static class AdditionalSettingsClass
	{
		public boolean truncatePpUserName = false;
		public boolean useSipUserName = false;
		public boolean useSipUserAuthentication = false;
		public boolean ppUIAdministration = false;
		public boolean revXsiDirLookup = false;
		public int revXsiDirLookupMatchingDigits = 0;
	}

	public static class SNMPClass
	{
		public String readCommunity = "";
		public String contact = "";
		public boolean enableTraps = false;
		public String trapCommunity = "";
		public String trapHostAddr = "";
	}

	public static class SpecialBrandingClass
	{
		public String key = null;
		public UrlClass url = new UrlClass();
	}

	public static class UserDataServerClass
	{
		public UrlClass url = new UrlClass();
	}

	public static class UserDeviceSyncOMMClass
	{
		public boolean enable = false;
		public String omm1DomainName = "";
		public String omm2DomainName = "";
		public String user = "";
		public String password = null;
	}

	public static class UserMonitoringClass
	{
		public boolean locatingEscalation = false;
		public int startupDelay = 0;
		public int escalationDelay = 0;
		public int activityTimeout1 = 0;
		public int activityTimeout2 = 0;
		public int batteryThresholdValue = 0;
	}

	/**
	 * RSSI range of the RFPs' Bluetooth receivers and the threshold within it.
	 */
	public static class BlueToothSensitivity
	{
		public int high = 0;
		public int low = 0;
		public int checkpoint = 0;
	}

	public static class BlueToothSensitivityClass
	{
		public BlueToothSensitivity rfpSens = new BlueToothSensitivity();
	}

	/**
	 * One time zone of the list.
	 */
	public static class TimeZoneElem
	{
		public String id = "";
		public String name = "";
	}

	public static class TimeZoneListClass
	{
		/**
		 * One list sub-element per zone, carrying id and name.
		 */
		public TimeZoneElem[] list = new TimeZoneElem[0];
	}

	/**
	 * Offsets in minutes; a month of 0 means no daylight saving time, a day of 0 a rule by week
	 * of month and day of week.
	 */
	public static class TimeZoneDetailsClass
	{
		public String id = "";
		public String name = "";
		public int stdOffset = 0;
		public int stdMonth = 0;
		public int stdDay = 0;
		public int stdDoW = 0;
		public int stdWoM = 0;
		public int stdHour = 0;
		public int stdMin = 0;
		public int dstOffset = 0;
		public int dstMonth = 0;
		public int dstDay = 0;
		public int dstDoW = 0;
		public int dstWoM = 0;
		public int dstHour = 0;
		public int dstMin = 0;
	}

	/**
	 * Feature access codes, indexed by FACFeatureType ordinal.
	 */
	public static class FACListClass
	{
		/**
		 * One code per feature, sent as the attributes feature, enable and fac of its entry.
		 */
		public static class FACClass
		{
			public OmiMessage.FACFeatureType feature = null;
			public boolean enable = false;
			public String fac = "";
		}

		/**
		 * Entries start null; a FACArr sub-element without attributes or sub-elements decodes to a
		 * null entry again.
		 */
		public FACClass[] FACArr = new FACClass[OmiMessage.FACFeatureType.values().length];
	}

	public static class ProvisioningHealthReportFileClass
	{
		public String localPath = "";
		public boolean successfullyDownloaded = false;
		public String downloadMsg = "";
		public boolean successfullyApplied = false;
		public String applicationMsg = null;
	}

	public static class ProvisioningHealthReportClass
	{
		public String recentRunTimestamp = "";
		public boolean recentRunSuccess = false;
		public String recentRunTrigger = "";
		public String recentRunMsg = "";
		public ProvisioningHealthReportFileClass[] fileInfo = new ProvisioningHealthReportFileClass[0];
	}

	public static class ProvisioningSecurityClass
	{
		public OmiMessage.SecurityLevelType securityLevel = null;
	}

	public static class ProvisioningStatusClass
	{
		public OmiMessage.ProvTriggerType softwareUpdate = null;
		public OmiMessage.ProvTriggerType configUpdate = null;
	}

	public static class SystemSecurityClass
	{
		public OmiMessage.SecurityLevelSystemType securityLevel = null;
	}

	public static class SupportedCipherSuitesClass
	{
		/**
		 * Each supported suite arrives as a cipherSuites sub-element with the name in attribute
		 * value.
		 */
		public OmiMessage.CipherSuiteType[] cipherSuites = new OmiMessage.CipherSuiteType[0];
	}

	public static class SystemUpdateClass
	{
		public boolean updateCfgFirst = false;
		public boolean onRestart = false;
		public boolean timedUpdate = false;
		public int hour = 0;
		public int minute = 0;
		public int maxDelay = 0;
		public int hourCalculated = 0;
		public int minuteCalculated = 0;
		public OmiMessage.SwActTriggerType swActTrigger = null;
		public int swActHour = 0;
		public int swActMinute = 0;
		public int swActHourCalculated = 0;
		public int swActMinuteCalculated = 0;
		public boolean swActAllAtOnce = false;
		public boolean swActTimeout = false;
		public int swActTimeoutHour = 0;
		public int swActTimeoutMinute = 0;
		public int swActTimeoutHourCalculated = 0;
		public int swActTimeoutMinuteCalculated = 0;
	}

	public static class UpdateStatusClass
	{
		public OmiMessage.TriggersystemUpdateActionType swStatus = null;
		public String swVersion = "";
	}

	//#######################
	//# handler
	//#######################

	private final OmiHandler omiHandler;
	private final boolean requestOnLinkReady;
	// values received from the OMM
	private final EnumMap<CommonDataItemEnum, Object> data = new EnumMap<CommonDataItemEnum, Object>(CommonDataItemEnum.class);
	// values given to setData, sent by commitChangesToOmm
	private final EnumMap<CommonDataItemEnum, Object> pending = new EnumMap<CommonDataItemEnum, Object>(CommonDataItemEnum.class);
	// items getDataFromOMM requests
	private final EnumSet<CommonDataItemEnum> itemList = EnumSet.allOf(CommonDataItemEnum.class);
	// getDataFromOMM waits for the current time zone to request its details
	private boolean zoneDetailsPending = false;
	// items carried by each answer and event
	private final HashMap<elemIds, List<CommonDataItemEnum>> itemsOfElem = new HashMap<elemIds, List<CommonDataItemEnum>>();
	// listener lists
	private final EnumMap<CommonDataItemEnum, LinkedList<CommonDataNotificationInterface>> listenerLists = new EnumMap<CommonDataItemEnum, LinkedList<CommonDataNotificationInterface>>(CommonDataItemEnum.class);

	/**
	 * With requestOnLinkReady the handler calls getDataFromOMM itself on LINK_READY; otherwise
	 * its owner does.
	 */
	public CommonDataHandler(OmiManagement mgmt, boolean requestOnLinkReady)
	{
		omiHandler = mgmt.getOmiHandler();
		this.requestOnLinkReady = requestOnLinkReady;
		mgmt.registerManagementEventListener(this);

		// Every item gets its listener list here, so registerDataNotificationListener and the
		// generate methods always find one.
		for (CommonDataItemEnum item : CommonDataItemEnum.values())
		{
			listenerLists.put(item, new LinkedList<CommonDataNotificationInterface>());
			// Binding the answers of both requests lets an item hear both, e.g. GetSARIResp and
			// SetSARIResp for SARI, next to EventSARICnf.
			if (item.get != null) bindElem(respOf(item.get), item);
			if (item.set != null) bindElem(respOf(item.set), item);
			if (item.cnf != null) bindElem(item.cnf, item);
		}
		// These answers belong to actions outside the item table; their names start with neither
		// Get nor Event, so processOmiMessage treats them as write answers.
		bindElem(elemIds.ResetTimeZoneDetailsResp, CommonDataItemEnum.TimeZoneDetails);
		bindElem(elemIds.ActivateRemoteSystemDumpResp, CommonDataItemEnum.RemoteSystemDump);
	}

	/**
	 * Registers with the element only the first time, so an element shared by several items, like
	 * GetPARKResp, delivers each message once; the items keep their binding order.
	 */
	private void bindElem(elemIds id, CommonDataItemEnum item)
	{
		List<CommonDataItemEnum> l = itemsOfElem.get(id);
		if (l == null)
		{
			l = new ArrayList<CommonDataItemEnum>();
			itemsOfElem.put(id, l);
			id.registerDataNotificationListener(this);
		}
		l.add(item);
	}

	private static elemIds respOf(elemIds request)
	{
		// elemIds.valueOf throws IllegalArgumentException when no such answer element exists, e.g.
		// for GetSARI it looks up GetSARIResp.
		return elemIds.valueOf(request.name() + "Resp");
	}

	//#######################
	//# listeners
	//#######################

	/**
	 * No duplicate or null check: a listener added twice is notified twice.
	 */
	public void registerDataNotificationListener(CommonDataItemEnum item, CommonDataNotificationInterface l)
	{
		listenerLists.get(item).add(l);
	}

	private void generateDataNotification(DataNotificationEnum dne, CommonDataItemEnum item)
	{
		LinkedList<CommonDataNotificationInterface> l = listenerLists.get(item);
		// Only logs when nobody listens; the loop walks a copy, so a listener may change the list
		// while being called.
		if (l.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating common data notification " + item + ": No listener");
		for (CommonDataNotificationInterface cdni : new ArrayList<CommonDataNotificationInterface>(l))
		{
			if (cdni != null) cdni.processCommonDataNotification(dne, item);
		}
	}

	private void generateErrorNotification(DataNotificationEnum dne, CommonDataItemEnum item, OmiMessage omiMsg)
	{
		LinkedList<CommonDataNotificationInterface> l = listenerLists.get(item);
		if (l.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Generating common data error notification " + item + ": No listener");
		for (CommonDataNotificationInterface cdni : new ArrayList<CommonDataNotificationInterface>(l))
		{
			if (cdni != null) cdni.processCommonDataErrorNotification(dne, item, omiMsg);
		}
	}

	//#######################
	//# data access
	//#######################

	/**
	 * A copy of the item's last value from the OMM.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData(CommonDataItemEnum item) throws DataNotAvaillableException
	{
		// Null means no value has arrived yet, or the link has closed since.
		Object v = data.get(item);
		if (v == null) throw new DataNotAvaillableException(item);
		// The copy goes through the wire format, so edits to it never reach data, and transient
		// fields such as passwordChanged come back at their defaults. A T other than the item's
		// type fails with ClassCastException where the result is assigned.
		return (T) copyOf(item, v);
	}

	/**
	 * Keeps a new value for the item until commitChangesToOmm sends it.
	 */
	public void setData(CommonDataItemEnum item, Object value)
	{
		// Replaces any value kept before; the value's type is not checked against the item's.
		pending.put(item, value);
	}

	/**
	 * Sends the value given to setData with the item's SetX request. The OMM answers with SetXResp
	 * and sends the new value in its change event.
	 */
	public void commitChangesToOmm(CommonDataItemEnum item)
	{
		// Removed before the checks, so each kept value is sent at most once and a value for a
		// read-only item is simply dropped.
		Object v = pending.remove(item);
		if (item.set == null || v == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Commit " + item + ": " + (v == null ? "no value set" : "item is read-only"));
			return;
		}
		// The request is the item's set element, which encodeItem fills with the value.
		OmiMessage omiMsg = new OmiMessage(item.set);
		encodeItem(item, omiMsg, v);
		omiHandler.sendOmiMessage(omiMsg);
	}

	/**
	 * Drops an item the OMM of this link does not have from the items getDataFromOMM requests.
	 */
	public void removeItemFromList(CommonDataItemEnum item)
	{
		// Only later getDataFromOMM calls see this; sendGetReq still sends the item's request.
		itemList.remove(item);
	}

	public void sendGetReq(CommonDataItemEnum item)
	{
		if (item.get == null)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Get " + item + ": no request for this item");
			return;
		}
		// The request carries no attributes.
		omiHandler.sendOmiMessage(new OmiMessage(item.get));
	}

	/**
	 * Subscribes the change events of the items in the list and requests their values, every
	 * request once, the lists (GetXList) first: the screens select the current value out of them.
	 * The time zone details are those of the current zone, requested when it has arrived.
	 */
	public void getDataFromOMM()
	{
		EnumSet<OmiMessage.EventType> events = EnumSet.noneOf(OmiMessage.EventType.class);
		EnumSet<elemIds> requests = EnumSet.noneOf(elemIds.class);
		for (CommonDataItemEnum item : itemList)
		{
			// The event type is the event element's name without "Event", e.g. EventSARICnf gives
			// SARICnf; EventType.valueOf throws if that type is missing.
			if (item.cnf != null) events.add(OmiMessage.EventType.valueOf(item.cnf.name().substring("Event".length())));
			// The EnumSet drops duplicates, so a request shared by items, like GetPARK for PARK
			// and InitialPARK, is sent once.
			if (item.get != null && item != CommonDataItemEnum.TimeZoneDetails) requests.add(item.get);
		}
		for (OmiMessage.EventType e : events)
		{
			OmiMessage.sendSetEventSubscription(omiHandler, e, null, null);
		}
		for (elemIds id : requests)
		{
			// Two passes over the same set: names ending in List go first, and within each pass
			// the order is that of the elemIds declaration.
			if (id.name().endsWith("List")) omiHandler.sendOmiMessage(new OmiMessage(id));
		}
		for (elemIds id : requests)
		{
			if (!id.name().endsWith("List")) omiHandler.sendOmiMessage(new OmiMessage(id));
		}
		// Stays false when TimeZoneDetails was removed from the list, so no details request
		// follows.
		zoneDetailsPending = itemList.contains(CommonDataItemEnum.TimeZoneDetails);
	}

	public void requestTimeZoneDetails(String id)
	{
		OmiMessage omiMsg = new OmiMessage(elemIds.GetTimeZoneDetails);
		// id names the zone whose details are wanted, in the form stored for TimeZone.
		omiMsg.addAttrib(OmiMessage.attribIds.id.name(), id);
		omiHandler.sendOmiMessage(omiMsg);
	}

	/**
	 * Sets the details of every time zone back to the OMM's defaults.
	 */
	public void resetTimeZoneDetails()
	{
		// Its answer ResetTimeZoneDetailsResp is bound to TimeZoneDetails, whose listeners are
		// notified of it.
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.ResetTimeZoneDetails));
	}

	public void sendActivateRemoteSystemDump()
	{
		// Its answer is bound to RemoteSystemDump; values it carries replace the stored setting.
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.ActivateRemoteSystemDump));
	}

	public void sendManualDbBackup(UrlClass url)
	{
		// ManualDbBackup has no get, so its answer stores nothing; listeners get DATA_CHANGED_RESP
		// or an error notification.
		setData(CommonDataItemEnum.ManualDbBackup, url);
		commitChangesToOmm(CommonDataItemEnum.ManualDbBackup);
	}

	public void sendManualDbRestore(UrlClass url)
	{
		setData(CommonDataItemEnum.ManualDbRestore, url);
		commitChangesToOmm(CommonDataItemEnum.ManualDbRestore);
	}

	/**
	 * Keeps the feature access codes for commitChangesToOmm(FACList); null entries are not sent.
	 */
	public void sendSetFAC(FACListClass faclc)
	{
		setData(CommonDataItemEnum.FACList, faclc);
	}

	public void deleteOmmCertificates()
	{
		deleteCertificates(CommonDataItemEnum.OmmCertificate);
	}

	public void deleteSIPCertificates()
	{
		deleteCertificates(CommonDataItemEnum.SecureSIPCertificate);
	}

	public void deleteSupplicantCertificates()
	{
		deleteCertificates(CommonDataItemEnum.SupplicantCertificate);
	}

	/**
	 * Empty certificate lists and key delete them on the OMM.
	 */
	private void deleteCertificates(CommonDataItemEnum item)
	{
		// One empty entry per list sends one empty trustedCertificates and one empty
		// localCertificates element plus an empty privateKey; the counts stay null and are not
		// sent.
		CertificateClass cc = new CertificateClass();
		cc.trustedCertificates.add("");
		cc.localCertificates.add("");
		cc.privateKey = "";
		setData(item, cc);
		commitChangesToOmm(item);
	}

	//#######################
	//# receiving
	//#######################

	/**
	 * An answer with errCode goes to the error listeners of its items. Otherwise every item the
	 * message carries is stored first and its listeners are called after. A write answer carries
	 * the value when the OMM adds it; an action's answer carries none.
	 */
	@Override
	public void processOmiMessage(OmiMessage omiMsg)
	{
		List<CommonDataItemEnum> items = itemsOfElem.get(omiMsg.id);
		// Elements no item is bound to are ignored.
		if (items == null) return;
		String name = omiMsg.getElemName();
		boolean event = name.startsWith("Event");
		// Elements starting with Event are change events, those starting with Get and LimitsResp
		// are read answers, all others, such as SetXResp or action answers, write answers; dne
		// follows from that.
		boolean writeAnswer = !event && !name.startsWith("Get") && omiMsg.id != elemIds.LimitsResp;
		DataNotificationEnum dne = event ? DataNotificationEnum.DATA_CHANGED_CNF : writeAnswer ? DataNotificationEnum.DATA_CHANGED_RESP : DataNotificationEnum.NEW_DATA;

		if (omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name()) != null)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Handler received " + name + " error");
			// Every item bound to the element gets the error, e.g. an error GetPARKResp reaches
			// the listeners of PARK and InitialPARK.
			for (CommonDataItemEnum item : items) generateErrorNotification(dne, item, omiMsg);
			return;
		}
		List<CommonDataItemEnum> got = new ArrayList<CommonDataItemEnum>();
		for (CommonDataItemEnum item : items)
		{
			Object v = null;
			// Decodes for an item with a read request or for any event, and for a write answer
			// only when it carries more than seq. Example: a SetSARIResp with only seq leaves data
			// as it was but still notifies SARI's listeners.
			if ((item.get != null || event) && (!writeAnswer || carriesValue(omiMsg))) v = decodeItem(item, omiMsg);
			// A data-class item always decodes to an instance, so a read answer stores it with
			// defaults for missing fields; a plain item whose attribute is missing gives null.
			if (v != null) data.put(item, v);
			// a read answer or event without this item's value
			else if (!writeAnswer) continue;
			got.add(item);
		}
		// Listeners run after all items are stored, so a listener of one item can read another
		// item from the same message.
		for (CommonDataItemEnum item : got) generateDataNotification(dne, item);
		// Only the first GetTimeZoneResp after getDataFromOMM triggers the details request, for
		// the zone id just stored.
		if (zoneDetailsPending && omiMsg.id == elemIds.GetTimeZoneResp && got.contains(CommonDataItemEnum.TimeZone))
		{
			zoneDetailsPending = false;
			requestTimeZoneDetails((String) data.get(CommonDataItemEnum.TimeZone));
		}
	}

	// any attribute but seq, or a sub-element
	private static boolean carriesValue(OmiMessage omiMsg)
	{
		for (String a = omiMsg.getFirstAttribName(); a != null; a = omiMsg.getNextAttribName())
		{
			if (!a.equals(OmiMessage.attribIds.seq.name())) return true;
		}
		return omiMsg.getSubElement() != null;
	}

	/**
	 * A lost link drops every value: listeners get DATA_DELETED_ALL.
	 */
	@Override
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		switch (event)
		{
			case LINK_READY:
				if (requestOnLinkReady) getDataFromOMM();
				break;
			case LINK_CLOSED:
				// pending is cleared too, so values set but not committed before the loss are not
				// sent later.
				data.clear();
				pending.clear();
				// Every item is notified, also items that never had a value; items without
				// listeners only log.
				for (CommonDataItemEnum item : CommonDataItemEnum.values())
				{
					generateDataNotification(DataNotificationEnum.DATA_DELETED_ALL, item);
				}
				break;
			default:
				break;
		}
	}

	//#######################
	//# wire format
	//#######################

	private static void encodeItem(CommonDataItemEnum item, OmiMessage omiMsg, Object v)
	{
		// An item with attrib puts a plain value into that attribute, and a URL into sub-element
		// url with the URL's fields.
		if (item.attrib == null) encodeFields(omiMsg, v);
		else encodeValue(omiMsg, item.attrib, v);
	}

	/**
	 * The item's value in the message; a message without it gives null for a plain value (the
	 * message is another item's) and an empty value otherwise.
	 */
	private static Object decodeItem(CommonDataItemEnum item, OmiMessage omiMsg)
	{
		// A data-class item decodes into a fresh instance, so missing fields keep that class's
		// defaults and the result is never null.
		if (item.attrib == null) return decodeFields(omiMsg, newInstance(item.type));
		// For a missing value: WLANRegDomainList yields String[0], a UrlClass item an empty
		// UrlClass, a String item null.
		Object empty = isPlain(item.type) ? null : item.type.isArray() ? Array.newInstance(item.type.getComponentType(), 0) : newInstance(item.type);
		return decodeValue(omiMsg, item.attrib, item.type, null, empty);
	}

	private static Object copyOf(CommonDataItemEnum item, Object v)
	{
		// A scratch message, only filled and read back, never sent.
		OmiMessage m = new OmiMessage(item.name());
		encodeItem(item, m, v);
		return decodeItem(item, m);
	}

	/**
	 * Public fields that are neither static nor transient.
	 */
	static List<Field> wireFields(Class<?> c)
	{
		// Class.getFields also returns inherited public fields, in no order the language fixes, so
		// attribute order in messages follows reflection.
		List<Field> l = new ArrayList<Field>();
		for (Field f : c.getFields())
		{
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) l.add(f);
		}
		return l;
	}

	private static String wireName(Field f)
	{
		Axi a = f.getAnnotation(Axi.class);
		// The @Axi value when present, otherwise the Java field name.
		return a != null ? a.value() : f.getName();
	}

	private static Object fieldValue(Field f, Object o)
	{
		try
		{
			return f.get(o);
		}
		catch (IllegalAccessException e)
		{
			// Wrapped unchecked so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	private static boolean isPlain(Class<?> c)
	{
		// Plain means one attribute value: primitives, String, Number subclasses such as Integer
		// and Long, Boolean and enums.
		return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class || c.isEnum();
	}

	private static void encodeFields(OmiMessage omiMsg, Object o)
	{
		for (Field f : wireFields(o.getClass())) encodeValue(omiMsg, wireName(f), fieldValue(f, o));
	}

	private static void encodeValue(OmiMessage omiMsg, String name, Object v)
	{
		// This is where null fields and null values drop out of a message.
		if (v == null) return;
		if (isPlain(v.getClass()))
		{
			omiMsg.addAttrib(name, RecordMsg.text(v));
		}
		else if (v.getClass().isArray())
		{
			// The sub-element is added before encodeEntry looks at the entry, so a null entry
			// still leaves an empty element; channels {1, 6} give two channels2_4G elements with
			// value 1 and 6.
			for (int i = 0; i < Array.getLength(v); i++) encodeEntry(omiMsg.addSubElement(name), Array.get(v, i));
		}
		else if (v instanceof Collection)
		{
			for (Object x : (Collection<?>) v) encodeEntry(omiMsg.addSubElement(name), x);
		}
		else
		{
			// Any other object becomes one sub-element with its own fields encoded recursively.
			encodeFields(omiMsg.addSubElement(name), v);
		}
	}

	private static void encodeEntry(OmiMessage e, Object x)
	{
		if (x == null) return;
		// A plain entry goes into attribute value; an object entry puts its fields directly on the
		// entry element.
		if (isPlain(x.getClass())) encodeValue(e, "value", x);
		else encodeFields(e, x);
	}

	private static Object decodeFields(OmiMessage omiMsg, Object o)
	{
		try
		{
			for (Field f : wireFields(o.getClass()))
			{
				// The current field value is passed as old, so a field the message lacks keeps it.
				Object v = decodeValue(omiMsg, wireName(f), f.getType(), f.getGenericType(), f.get(o));
				// Field.set with null on a primitive would throw, so a null result leaves a
				// primitive field alone; reference fields take null.
				if (v != null || !f.getType().isPrimitive()) f.set(o, v);
			}
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		return o;
	}

	/**
	 * The value named name in the message as type, or old when the message does not carry it.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object decodeValue(OmiMessage omiMsg, String name, Class<?> type, Type generic, Object old)
	{
		if (isPlain(type))
		{
			String s = omiMsg.getAttribVal(name);
			// An absent attribute or a text that does not parse returns old.
			if (s == null) return old;
			Object v = parse(type, s);
			return v != null ? v : old;
		}
		List<OmiMessage> subs = new ArrayList<OmiMessage>();
		// Only direct children are searched, and every one with the name counts.
		for (OmiMessage e = omiMsg.getSubElement(); e != null; e = e.getNext())
		{
			if (e.getElemName().equals(name)) subs.add(e);
		}
		// Without a matching sub-element, arrays, lists and nested objects keep old.
		if (subs.isEmpty()) return old;
		if (type.isArray())
		{
			// A new array sized by the number of sub-elements received, whatever old held.
			Object a = Array.newInstance(type.getComponentType(), subs.size());
			for (int i = 0; i < subs.size(); i++)
			{
				Object x = decodeEntry(subs.get(i), type.getComponentType());
				// A primitive entry without value stays 0 instead of failing on null.
				if (x != null || !type.getComponentType().isPrimitive()) Array.set(a, i, x);
			}
			return a;
		}
		if (Collection.class.isAssignableFrom(type))
		{
			// The entry type comes from the field's generic type, e.g. String for List<String>;
			// decodeItem passes no generic type, so an item's own type must not be a collection.
			Class<?> c = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
			List l = new ArrayList();
			for (OmiMessage e : subs) l.add(decodeEntry(e, c));
			return l;
		}
		// Only the first matching sub-element fills a nested object, and an existing old object is
		// filled in place.
		return decodeFields(subs.get(0), old != null ? old : newInstance(type));
	}

	private static Object decodeEntry(OmiMessage e, Class<?> c)
	{
		if (isPlain(c)) return decodeValue(e, "value", c, null, null);
		// An element with neither attributes nor sub-elements is the null entry encodeValue
		// writes.
		if (e.getFirstAttribName() == null && e.getSubElement() == null) return null;
		return decodeFields(e, newInstance(c));
	}

	private static Object parse(Class<?> type, String s)
	{
		try
		{
			return RecordMsg.parse(type, s);
		}
		catch (IllegalArgumentException e)
		{
			// also NumberFormatException, and a type that is none of those read
		}
		// Callers get null and keep their previous value.
		UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, CommonDataHandler.class, "Value '" + s + "' is no " + type.getSimpleName());
		return null;
	}

	private static Object newInstance(Class<?> c)
	{
		try
		{
			// Needs a public constructor without arguments; the data classes here have one,
			// implicit or declared.
			return c.getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(c.getName() + " needs a public constructor without arguments", e);
		}
	}
}
