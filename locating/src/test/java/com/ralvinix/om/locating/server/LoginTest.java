/*
 * Checks LocAcessDB through the static LocHSQLDB.accessDB, which constructing LocHSQLDB sets up.
 * It covers the seeded admin account, case-sensitive password checks, adding accounts to groups,
 * and editUserEntry changing password and group, with group rights read back through getUserInfo.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginTest {
	@TempDir
	static File dir;
	static LocAcessDB access;

	@BeforeAll
	static void start() throws Exception {
		TestServer.start(dir);
		new LocHSQLDB();
		access = LocHSQLDB.accessDB;
	}

	@AfterAll
	static void stop() throws Exception {
		TestServer.stop();
	}

	@Test
	void seededAdministratorLogsInOnlyWithItsPassword() {
		assertTrue(access.checkPassword("admin", "OpenMob"));
		// Passwords compare case-sensitively, and an unknown name fails.
		assertFalse(access.checkPassword("admin", "openmob"));
		assertFalse(access.checkPassword("nobody", "OpenMob"));
		assertEquals(LocAcessDB.IDX_GROUP_RIGHT_ADMIN, access.getUserInfo("admin").getGroupRights());
	}

	@Test
	void changedPasswordAndGroupTakeEffect() {
		access.addAccount("carol", "secret", "2001");
		assertTrue(access.addGroupUser("carol", "users"));
		assertTrue(access.checkPassword("carol", "secret"));
		assertEquals(LocAcessDB.IDX_GROUP_RIGHT_USER, access.getUserInfo("carol").getGroupRights());

		// editUserEntry takes name, group, password and number, and replaces both the group and
		// the password.
		assertTrue(access.editUserEntry("carol", "administrators", "better", "2001"));
		assertFalse(access.checkPassword("carol", "secret"));
		assertTrue(access.checkPassword("carol", "better"));
		assertEquals(LocAcessDB.IDX_GROUP_RIGHT_ADMIN, access.getUserInfo("carol").getGroupRights());
	}

	@Test
	void userWithoutGroupGetsTheGroupOnEdit() {
		// an account added with a group that does not exist has no group
		access.addAccount("dave", "secret", "2002");
		assertFalse(access.addGroupUser("dave", "guests"));

		// The edit assigns the group even though the account had none.
		assertTrue(access.editUserEntry("dave", "users", "secret", "2002"));
		assertEquals(LocAcessDB.IDX_GROUP_RIGHT_USER, access.getUserInfo("dave").getGroupRights());
	}
}
