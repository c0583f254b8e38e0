package com.ralvinix.om.locating.server;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.Md5Crypt;

/**
 * Password hashes of the user table.
 */
public class Crypto {

	/**
	 * The MD5-crypt hash of a password with the given salt, in the form $1$salt$hash.
	 */
	public static String md5_crypt(String password, String salt) {
		return Md5Crypt.md5Crypt(password.getBytes(StandardCharsets.UTF_8), "$1$" + salt);
	}
}
