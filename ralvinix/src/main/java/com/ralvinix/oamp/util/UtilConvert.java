/*
 * Static helpers with no shared state: they convert between byte arrays and bit sets, read a whole
 * stream into a string, and look up key codes by character.
 */
package com.ralvinix.oamp.util;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.BitSet;

public class UtilConvert {

	/**
	 * Bits count from the end of the array, and bit 0 is the lowest bit of the last byte, so
	 * {0x01, 0x80} gives bits 7 and 8.
	 */
	public static BitSet byteArray2BitSet(byte[] byteArray) {
		BitSet bitSet = new BitSet();
		for (int i = 0; i < (byteArray.length * 8); i++) {
			if ((byteArray[byteArray.length - i / 8 - 1] & (1 << (i % 8))) > 0) {
				bitSet.set(i);
			}
		}
		return bitSet;
	}

	public static byte[] bitSet2ByteArray(BitSet bitSet) {
		// The array is always one byte longer than length()/8, so bits {7, 8} (length 9) give 2
		// bytes, and an empty set gives one zero byte.
		byte[] byteArray = new byte[bitSet.length() / 8 + 1];
		for (int i = 0; i < bitSet.length(); i++) {
			if (bitSet.get(i)) {
				byteArray[byteArray.length - i / 8 - 1] |= 1 << (i % 8);
			}
		}
		return byteArray;
	}

	public static String Stream2String(final InputStream stream)
			throws IOException {
		String result = null;

		if (stream != null) {
			StringBuilder sb = new StringBuilder();

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream, Charset
								.forName("ISO-8859-1")));
				// Each line gets a trailing \n whatever ending it had, so \r\n becomes \n and a
				// last line without an ending gains one.
				for (String line; (line = reader.readLine()) != null;) {
					sb.append(line).append("\n");
				}
			} finally {
				// Closes the caller's stream even when reading throws.
				stream.close();
			}
			result = sb.toString();
		}

		return result;
	}

	public static Integer getKeyEvent(
			final Character character) {
		Integer result = null;
		Field field = null;
		
		try {
			// Maps 'a' to KeyEvent.VK_A; a character with no matching VK_ constant returns null.
			field = KeyEvent.class.getField("VK_" + Character.toUpperCase(character));
		} catch (NoSuchFieldException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		}
		field.setAccessible(true);
		try {
			result = (Integer) field.get(null);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
		
		return result;
	}

}
