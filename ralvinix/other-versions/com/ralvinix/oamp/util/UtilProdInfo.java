/*
 * Provides fixed product information as static members: a version string, a production-type marker
 * and a license text. getEula first looks up the text as a classpath resource. When that resource
 * is absent, it reads a readme file below the working directory instead. Read failures are
 * reported through UtilSpy and leave the result null.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class UtilProdInfo {

	private static String version = "SIP-DECT 8.3SP4-HK09";
	private static String prodType = ""; // non-empty if this software is limited to a specific production
	
	public UtilProdInfo() {
	}
	

	public static String getVersion() {
		return version;
	}
	
	/**
	 * Returns true exactly when prodType holds at least one character.
	 */
	public static boolean isPrivateProduction() {
		if (prodType.length() > 0) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * The leading slash makes the lookup absolute rather than relative to the package of cl. The
	 * method returns null when neither source yields text.
	 */
	public static String getEula (Class<?> cl) {
		String eula = null;
		InputStream is = cl.getResourceAsStream("/resources/eula.txt");
		if (is != null) {
			try {
				eula = UtilConvert.Stream2String(is);
			} catch (IOException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "Reading file '/resources/eula.txt' failed");
			}
		} else {
			// fall back to the file in the source tree
			File f = new File("./src/resources/readme.txt");
			// File.length returns 0 for a file that does not exist, so this one test covers both a
			// missing file and an empty one.
			if (f.length() > 0) {
				// ISO-8859-1 decodes one byte to one char, so the file's byte length is exactly
				// the number of chars to expect; for example, a 1200-byte file fills c[0] to
				// c[1199].
				int length = (int) f.length();
				char[] c = new char[length];
				FileInputStream fs = null;
				try {
					fs = new FileInputStream(f);
					InputStreamReader sr = new InputStreamReader(fs, Charset.forName("ISO-8859-1"));
					int off = 0;
					int n;
					// A single read may return fewer chars than requested, so the loop keeps
					// reading until the buffer is full or the stream ends.
					while (off < length && (n = sr.read(c, off, length - off)) > 0) {
						off += n;
					}
					sr.close();
					// Using off rather than length keeps a short read from leaving trailing zero
					// chars in the text.
					eula = new String(c, 0, off);
				} catch (FileNotFoundException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "File './src/resources/readme.txt' not found");
				} catch (IOException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "Reading file './src/resources/readme.txt' failed");
				} finally {
					// Closing fs here also covers the error paths, where sr.close was never
					// reached.
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							// already closed or not closable; nothing more to do
						}
					}
				}
			} else {
				UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class, "File './src/resources/readme.txt' not found");
			}
		}
		return eula; 
	}
}
