// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The kinds and items the omilib core and its first handlers use: accounts (the logins), the
 * SIP profiles, the RFPs, the software update settings, and the read-only items SystemInfo
 * (what OpenResp reports) and License.
 */
class OmmCoreKinds
{
	static final String ACCOUNT = "Account";
	static final String SYSTEM_INFO = "SystemInfo";
	static final String LICENSE = "License";
	// attribute of an account: its permissions as a comma separated list of PermissionType names
	static final String PERMISSIONS = OmiMessage.OpenRespAttribType.permissions.name();

	static void register(final OmmStandIn omm)
	{
		final OmmStore store = omm.getStore();
		// accounts: the passwords are never sent, names are unique
		store.addKind(new OmmKind(ACCOUNT).firstId(OmiMessage.BuiltInAccountType.values().length)
				.hidden(attribIds.password.name(), "oldPassword").unique(attribIds.username.name()));
		// SIPProfileHandler: 20 fixed profiles 0..19
		store.addKind(new OmmKind("SIPProfile").fixed("sipProfile", 20));
		// the RFPs; OmmRfpKinds adds their checks and summary
		store.addKind(new OmmKind("RFP"));
		// SWManagementHandler sets the software update item with SoftwareUpdate
		omm.addHandler("SoftwareUpdate", (link, req) -> store.handleItem(link, req, "Set", "SoftwareUpdate"));
		store.readOnlyItem(SYSTEM_INFO);
		store.readOnlyItem(LICENSE);
	}

	/**
	 * The permission names of an account record.
	 */
	static Set<String> permissions(OmiMessage account)
	{
		String p = account.getAttribVal(PERMISSIONS);
		return (p == null) ? new LinkedHashSet<String>() : new LinkedHashSet<String>(Arrays.asList(p.split("\\s*,\\s*")));
	}
}
