package com.ralvinix.om.locating.server.config;

import com.ralvinix.om.locating.server.LocatingServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings of the messages the server sends on its own, read from message-default-text.properties
 * in the data folder: deOperatorTimeout, the seconds a distress event may stay open before it is
 * escalated (default 60).
 */
public class MessageDefaultTextConfig {
	public static final String FILE_NAME = "message-default-text.properties";
	private static final long DEFAULT_DE_OPERATOR_TIMEOUT_S = 60;

	private final Logger logger = Logger.getLogger(MessageDefaultTextConfig.class.getName());
	private final Properties props = new Properties();

	public MessageDefaultTextConfig() {
		File f = new File(LocatingServiceImpl.getDataDir() + FILE_NAME);
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
			} catch (IOException e) {
				logger.error("reading " + f + " failed: " + e.getMessage());
			}
		}
	}

	/**
	 * The distress event operator timeout in milliseconds.
	 */
	public long getDEOperatorTimeoutConf() {
		long s = DEFAULT_DE_OPERATOR_TIMEOUT_S;
		String v = props.getProperty("deOperatorTimeout");
		if (v != null) {
			try {
				s = Long.parseLong(v.trim());
			} catch (NumberFormatException e) {
				logger.error("deOperatorTimeout is no number: " + v);
			}
		}
		return s * 1000;
	}
}
