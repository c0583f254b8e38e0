/*
 * Checks that validateIPAddress accepts a four-part dotted address and rejects the same address
 * with a trailing dot.
 */
package com.ralvinix.oamp.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilMiscTest
{
	@Test
	void addressWithTrailingDotIsInvalid()
	{
		assertTrue(UtilMisc.validateIPAddress("192.168.1.10"));
		assertFalse(UtilMisc.validateIPAddress("192.168.1.10."));
	}
}
