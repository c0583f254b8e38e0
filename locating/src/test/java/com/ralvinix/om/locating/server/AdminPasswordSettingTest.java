/*
 * Checks that the locating.adminPassword system property, set before the service starts, becomes
 * the admin password of a new database in place of the seeded default.
 */
package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminPasswordSettingTest {
	@TempDir
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("locating.adminPassword", "Lantern7");
		TestServer.start(dir);
	}

	@AfterAll
	static void stop() throws Exception {
		System.clearProperty("locating.adminPassword");
		TestServer.stop();
	}

	@Test
	void newDatabaseGivesAdminThePasswordOfTheSetting() {
		// Constructing LocHSQLDB fills the static accessDB that the assertions read.
		new LocHSQLDB();
		assertTrue(LocHSQLDB.accessDB.checkPassword("admin", "Lantern7"));
		assertFalse(LocHSQLDB.accessDB.checkPassword("admin", "OpenMob"));
	}
}
