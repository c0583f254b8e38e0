/*
 * Exercises the static switches of UtilSpy: how stored ids, the AXI message switch and the debug
 * levels combine, when the class name is put into a line, and which messages reach which output.
 * The Output collector keeps every line, info or error, in arrival order.
 */
package com.ralvinix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UtilSpyTest
{
	// Collects what UtilSpy writes to it
	static class Output implements UtilSpy.SpyOutputInterface
	{
		final List<String> lines = new ArrayList<String>();

		public void spyInfo(String message)
		{
			lines.add(message);
		}

		public void spyError(String message)
		{
			lines.add(message);
		}
	}

	/**
	 * UtilSpy keeps outputs, their on/off switches and the class-info flag in static fields shared
	 * by all tests, so each test ends by detaching and muting them.
	 */
	@AfterEach
	void quiet()
	{
		UtilSpy.setOutputInterfaces(null, null);
		UtilSpy.spySetOutputConfiguration(false, false);
		UtilSpy.setSpyClassInfo(false);
	}

	@Test
	void startOutsidePrivateProductionLeavesOnlyTheAxiMessagesWhenAsked()
	{
		// as GuiMain.initSpy: stored ids, then AXI messages and debug levels off
		BitSet all = new BitSet();
		all.set(0, UtilSpy.SpyIdEnum.values().length);
		UtilSpy.setSpyIds(all);
		UtilSpy.activateAxiMessages(false);
		// OMI_MSG is the only id not marked as a debug level, so switching it and the debug levels
		// off clears every id set just before.
		UtilSpy.activateDebugLevels(false);
		assertTrue(UtilSpy.getSpyIds().isEmpty());
		assertFalse(UtilSpy.SpyIdEnum.GUI_DB.spyIdValid);

		// -a on the command line switches the AXI messages (index 1 of the options dialog) on again
		UtilSpy.activateAxiMessages(true);
		BitSet axi = new BitSet();
		axi.set(UtilSpy.SpyIdEnum.OMI_MSG.ordinal());
		assertEquals(1, UtilSpy.SpyIdEnum.OMI_MSG.ordinal());
		assertEquals(axi, UtilSpy.getSpyIds());

		// in private production the debug levels are offered in the options dialog
		UtilSpy.validateDebugLevels(true);
		assertTrue(UtilSpy.SpyIdEnum.GUI_DB.spyIdValid);
		UtilSpy.validateDebugLevels(false);
	}

	@Test
	void classInfoNamesTheClassOfTheSourceObjectOrClass()
	{
		Output file = new Output();
		UtilSpy.setOutputInterfaces(file, null);
		UtilSpy.spySetOutputConfiguration(true, false);
		UtilSpy.activateDebugLevels(true);

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "without");
		UtilSpy.setSpyClassInfo(true);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "object");
		// A Class source is named as it is rather than through getClass, which would give
		// java.lang.Class.
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, String.class, "class");

		assertEquals(3, file.lines.size());
		assertFalse(file.lines.get(0).contains(UtilSpyTest.class.getName()));
		assertTrue(file.lines.get(1).contains("[" + UtilSpyTest.class.getName() + "] object"));
		assertTrue(file.lines.get(2).contains("[java.lang.String] class"));
	}

	@Test
	void messagesGoOnlyToSwitchedOnOutputsAndOnlyForActiveIds()
	{
		Output file = new Output();
		Output console = new Output();
		// With no output set, write returns before building the line, so this error never reaches
		// the file collector.
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GEN_INFO, this, "before any output");
		UtilSpy.setOutputInterfaces(file, console);
		UtilSpy.spySetOutputConfiguration(true, false);
		UtilSpy.activateDebugLevels(false);

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "inactive id");
		// The error is written although GUI_DB is inactive, but only to the file, since the
		// console is still switched off.
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "error of an inactive id");
		UtilSpy.spySetOutputConfiguration(true, true);
		UtilSpy.activateDebugLevels(true);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "active id");

		assertEquals(2, file.lines.size());
		assertTrue(file.lines.get(0).endsWith("ERROR: error of an inactive id"));
		assertTrue(file.lines.get(1).endsWith("active id"));
		// The console received only the last message, written after both outputs were switched on.
		assertEquals(1, console.lines.size());
	}
}
