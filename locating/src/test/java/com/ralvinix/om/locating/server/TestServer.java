package com.ralvinix.om.locating.server;

import static org.junit.jupiter.api.Assertions.fail;

import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.omm.OmmStandIn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Test fixture: the OMM stand-in on a free loopback port and the locating service with its data
 * in a folder of the test (each test class runs in a JVM of its own).
 */
final class TestServer {
	static OmmStandIn omm;
	static LocatingServiceImpl service;
	// the request of the last login
	static HttpServletRequest request;

	// the service, its RPC calls made in the session of the calling thread
	static class Service extends LocatingServiceImpl {
		private static final long serialVersionUID = 1L;

		void setRequest(HttpServletRequest r) {
			if (perThreadRequest == null) {
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
			}
			perThreadRequest.set(r);
		}
	}

	static void start(File dir) throws IOException {
		omm = OmmStandIn.start(0, new File(dir, "omm"));
		service = new Service();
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

	/**
	 * Logs a new session of the calling thread in through the RPC service; null when refused.
	 */
	static User login(String user, String password) {
		HashMap<String, Object> attribs = new HashMap<String, Object>();
		String id = "session-" + System.nanoTime();
		HttpSession s = (HttpSession) Proxy.newProxyInstance(TestServer.class.getClassLoader(), new Class<?>[] { HttpSession.class },
				(p, m, a) -> m.getName().equals("getId") ? id : m.getName().equals("getAttribute") ? attribs.get(a[0])
						: m.getName().equals("setAttribute") ? attribs.put((String) a[0], a[1]) : null);
		request = (HttpServletRequest) Proxy.newProxyInstance(TestServer.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getSession") ? s : null);
		((Service) service).setRequest(request);
		return service.login(user, password);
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
