package com.ralvinix.om.locating.server;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The server's texts (messages.properties beside this class) in the default locale.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ralvinix.om.locating.server.messages";

	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Reads the texts again for the current default locale.
	 */
	public static void initLocale() {
		resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());
	}

	/**
	 * The text of a key; !key! when there is none.
	 */
	public static String getString(String key) {
		try {
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
