/*
 * Turns an OmiMessage error code into a localized message, optionally naming the parameter
 * concerned and an extra value. Each text comes from UtilLocale, and keys containing a * receive
 * the parameter or the extra value through String.format. When the parameter is null, codes that
 * would name it fall back to a text without it. Codes without their own case get the unknown-error
 * text.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.omilib.OmiMessage;

public class UtilErrorHandling {

	public static String getErrorMessage(
			final OmiMessage.errorCodes error,
			final String parameter,
			final String additional) {
		String errorMessage;
		
		switch (error) {
		case EInval:
			if (parameter != null) {
				errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_INVALID"), parameter);
				// For an invalid parameter, the extra value is read as the exact required length
				// and appended after a space.
				if (additional != null) {
					errorMessage += " " + String.format(UtilLocale.getString("TXT_LENGTH_MUST_BE_EXACT_*_CHARACTERS"), additional);
				}
			} else {
				errorMessage = UtilLocale.getString("TXT_UNKNOWN_PARAMETER_INVALID");
			}
			break;
		case EInvalidChars:
			if (parameter != null) {
				errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_CONTAINS_INVALID_CHARS"), parameter);
			} else {
				errorMessage = UtilLocale.getString("TXT_UNKNOWN_PARAMETER_CONTAINS_INVALID_CHARS");
			}
			break;
		case ETooLong:
			// With parameter Name and extra value 32, the too-long text is formatted with Name,
			// followed by a space and the allowed-characters text formatted with 32. Without the
			// extra value, only the first part is built.
			if (parameter != null && additional != null) {
				String szTemp1 = String.format(UtilLocale.getString("TXT_PARAMETER_*_TOO_LONG") + " ", parameter);
				String szTemp2 = String.format(UtilLocale.getString("TXT_ONLY_*_CHARACTERS_ALLOWED"), additional);
				errorMessage = szTemp1 + szTemp2;
			} else if (parameter != null) {
				errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_TOO_LONG"), parameter);
			} else {
				errorMessage = UtilLocale.getString("TXT_UNKNOWN_PARAMETER_TOO_LONG");
			}
			break;
		case EMissing:
			if (parameter != null) {
				errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), parameter);
			} else {
				errorMessage = UtilLocale.getString("TXT_UNKNOWN_PARAMETER_MISSING");
			}
			break;
		case EPerm:
			errorMessage = UtilLocale.getString("TXT_NO_SUFFICIENT_PERMISSION");
			break;
		case EFailed:
			errorMessage = UtilLocale.getString("TXT_FAILED");
			break;
		// Both codes share one branch; the not-unique wording is chosen only for
		// InternalEExistNotUnique, and only when a parameter is given.
		case EExist:
		case InternalEExistNotUnique:
			if (parameter != null) {
				if (error == OmiMessage.errorCodes.InternalEExistNotUnique) {
					errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_VALUE_ALREADY_IN_USE_OR_NOT_UNIQUE"), parameter);
				} else {
					errorMessage = String.format(UtilLocale.getString("TXT_PARAMETER_*_VALUE_ALREADY_IN_USE"), parameter);
				}
			} else {
				// No arguments are passed, so this format call only yields the key's text.
				errorMessage = String.format(UtilLocale.getString("TXT_UNKNOWN_PARAMETER_ALREADY_EXISTS"));
			}
			break;
		case EAreaFull:
			errorMessage = UtilLocale.getString("TXT_PAGING_AREA_COMPLETELY_CONFIGURED");
			break;
		case ENoMem:
			errorMessage = UtilLocale.getString("TXT_SYSTEM_IS_COMPLETELY_CONFIGURED");
			break;
		case EVersion:
			// Needs both values: the parameter fills the first * and the extra value the second.
			// If either is null, the generic unsupported-version text is used.
			if (parameter != null && additional != null) {
				errorMessage = String.format(UtilLocale.getString("TXT_APPLICATION_*_INCOMPATIBLE_WITH_OMM_*"), parameter, additional);
			} else {
				errorMessage = UtilLocale.getString("TXT_REQUESTED_VERSION_NOT_SUPPORTED");
			}
			break;
		case ENoEnt:
			errorMessage = UtilLocale.getString("TXT_NO_RECORD_FOUND_FOR_GIVEN_KEY");
			break;
		case EAuth:
			errorMessage = UtilLocale.getString("TXT_AUTHENTICATION_INVALID");
			break;
		case EWouldBlock:
			errorMessage = UtilLocale.getString("TXT_REQUEST_CANNOT_BE_FULFILLED_CURRENTLY");
			break;
		case EForbidden:
			if (parameter != null) {
				// The parameter is compared with enum constant names, so passing relType or
				// installationId selects a dedicated text instead of the generic one that names
				// the parameter.
				if (parameter.equals(OmiMessage.PPUserType.relType.toString())) {
					errorMessage = UtilLocale.getString("TXT_CHANGING_RELATION_TYPE_NOT_ALLOWED");
				} else if (parameter.equals(OmiMessage.attribIds.installationId.toString())) {
					errorMessage = String.format(UtilLocale.getString("TXT_LICENSE_IMPORT_NOT_ALLOWED"));
				} else {
					errorMessage = String.format(UtilLocale.getString("TXT_OPERATION_NOT_ALLOWED_FOR_PARAMETER_*"), parameter);
				}
			} else {
				errorMessage = UtilLocale.getString("TXT_OPERATION_NOT_ALLOWED");
			}
			break;
		case EInProgress:
			errorMessage = UtilLocale.getString("TXT_ANOTHER_OPERATION_IN_PROGRESS");
			break;
		case ELicense:
			errorMessage = UtilLocale.getString("TXT_OPERATION_NOT_ALLOWED_DUE_TO_LICENSE_RESTRICTIONS");
			break;
		case ELicenseFile:
			errorMessage = UtilLocale.getString("TXT_LICENSE_FILE_INVALID");
			break;
		case EEncryptNotAllowed:
			errorMessage = UtilLocale.getString("TXT_ENCRYPTION_NOT_ALLOWED");
			break;
		// Each password rule violation maps to one fixed text, and none of them uses the
		// parameter.
		case EPwEmpty:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_NOT_SET");
			break;
		case EPwUnchanged:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_EQUAL_TO_OLD_ONE");
			break;
		case EPwTooSimilar:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_SIMILAR_TO_OLD_ONE");
			break;
		case EPwTooShort:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_SHORT");
			break;
		case EPwSimilarToName:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_SIMILAR_TO_USER_NAME");
			break;
		case EPwSimilarToHost:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_SIMILAR_TO_HOST_NAME");
			break;
		case EPwTooManySimilarChars:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_MANY_SIMILAR_CHARS");
			break;
		case EPwTooWeak:
			errorMessage = UtilLocale.getString("TXT_PASSWORD_TOO_WEAK");
			break;
		case EDectRegDomainInvalid:
			errorMessage = UtilLocale.getString("TXT_DECT_REGULATORY_DOMAIN_NOT_CONFIGURED");
			break;
		case EWlanRegDomainInvalid:
			errorMessage = UtilLocale.getString("TXT_WLAN_REGULATORY_DOMAIN_NOT_CONFIGURED");
			break;
		case ELicenseWrongInstallId:
			errorMessage = UtilLocale.getString("TXT_CONFIGURED_INSTALLATION_ID_DOES_NOT_FIT_TO_THE_LICENSE_FILE");
			break;
		// Any code without its own case, including constants added to the enum later, gets the
		// generic unknown-error text.
		default:
			errorMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
			break;
		}
		return errorMessage;
	}
	
}
