package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.fail;

import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.omm.OmmStandIn;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.function.BooleanSupplier;

/**
 * Test fixture: the OMM stand-in on a free loopback port and the locating service with its data
 * in a folder of the test (each test class runs in a JVM of its own).
 */
final class TestServer {
	static OmmStandIn omm;
	static LocatingServiceImpl service;

	static void start(File dir) throws IOException {
		omm = OmmStandIn.start(0, new File(dir, "omm"));
		service = new LocatingServiceImpl();
		service.start(new File(dir, "data").getPath(), ommConfig(), "03:00");
	}

	static ConfigData ommConfig() {
		ConfigData c = new ConfigData();
		c.setOmmHost("127.0.0.1");
		c.setOmmPort(omm.getPort());
		c.setOmmUser("omm");
		c.setOmmPassword("omm");
		return c;
	}

	/**
	 * Stops the service and the stand-in and closes the database, so its folder can be removed.
	 */
	static void stop() throws Exception {
		if (service != null) {
			service.destroy();
		}
		if (omm != null) {
			omm.stop();
		}
		try (Connection con = DriverManager.getConnection("jdbc:hsqldb:file:" + LocatingServiceImpl.getDataDir() + "locationDB", "sa", "")) {
			con.createStatement().execute("SHUTDOWN");
		}
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}
}
