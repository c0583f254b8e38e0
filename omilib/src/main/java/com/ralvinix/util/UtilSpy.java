package com.ralvinix.util;

import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;

/**
 * Trace output of OMP and omilib. Messages are filtered by spy id and written to up to two
 * outputs (spy file, spy console). Nothing is written until an output is set.
 */
public class UtilSpy
{
	/**
	 * Spy ids in the order of the labels of the options dialog. Debug levels are hidden
	 * (not valid) until validateDebugLevels(true) is called.
	 */
	public enum SpyIdEnum
	{
		OMI_LINK(true, true),			// OM AXI link management
		OMI_MSG(false, false),			// OM AXI messages
		GUI_MSG(true, false),			// GUI messages
		GUI_DB(true, false),			// GUI database operations
		GUI_GEN_INFO(true, true),		// GUI general info
		GUI_SYNC_VIEW(true, false),		// GUI RFP synchronization view
		GUI_STAT(true, false),			// GUI statistics
		GUI_RFP_TREE(true, false),		// GUI RFP tree
		DB(true, false),				// database
		TABLE(true, false),				// table handling
		OMI_XML(true, false),			// OM AXI XML parser
		GEN_INFO(true, true);			// general info

		// Shown in the options dialog:
		public volatile boolean spyIdValid;
		// Messages of this id are written:
		public volatile boolean spyIdActive;
		// Only for development (switched by activateDebugLevels/validateDebugLevels):
		private final boolean debugLevel;

		SpyIdEnum(boolean debugLevel, boolean active)
		{
			this.debugLevel = debugLevel;
			this.spyIdValid = !debugLevel;
			this.spyIdActive = active;
		}
	}

	/**
	 * A place the spy output goes to.
	 */
	public interface SpyOutputInterface
	{
		void spyInfo(String message);
		void spyError(String message);
	}

	private static final Object lock = new Object();
	private static SpyOutputInterface outputFirst = null;
	private static SpyOutputInterface outputSecond = null;
	private static boolean outputFirstOn = false;
	private static boolean outputSecondOn = false;
	private static boolean classInfo = false;

	/**
	 * Sets the two outputs (either may be null); both stay off until spySetOutputConfiguration.
	 */
	public static void setOutputInterfaces(SpyOutputInterface first, SpyOutputInterface second)
	{
		synchronized (lock)
		{
			outputFirst = first;
			outputSecond = second;
		}
	}

	/**
	 * Switches the first (file) and second (console) output on or off.
	 */
	public static void spySetOutputConfiguration(boolean first, boolean second)
	{
		synchronized (lock)
		{
			outputFirstOn = first;
			outputSecondOn = second;
		}
	}

	/**
	 * Activates the ids whose ordinal bit is set, deactivates all others.
	 */
	public static void setSpyIds(BitSet spyIds)
	{
		for (SpyIdEnum id : SpyIdEnum.values())
		{
			id.spyIdActive = spyIds.get(id.ordinal());
		}
	}

	/**
	 * Returns the active ids as bits by ordinal.
	 */
	public static BitSet getSpyIds()
	{
		BitSet spyIds = new BitSet();
		for (SpyIdEnum id : SpyIdEnum.values())
		{
			if (id.spyIdActive)
			{
				spyIds.set(id.ordinal());
			}
		}
		return spyIds;
	}

	/**
	 * Switches the OM AXI messages on or off.
	 */
	public static void activateAxiMessages(boolean active)
	{
		SpyIdEnum.OMI_MSG.spyIdActive = active;
	}

	/**
	 * Switches all debug levels on or off.
	 */
	public static void activateDebugLevels(boolean active)
	{
		for (SpyIdEnum id : SpyIdEnum.values())
		{
			if (id.debugLevel)
			{
				id.spyIdActive = active;
			}
		}
	}

	/**
	 * Shows or hides the debug levels in the options dialog.
	 */
	public static void validateDebugLevels(boolean valid)
	{
		for (SpyIdEnum id : SpyIdEnum.values())
		{
			if (id.debugLevel)
			{
				id.spyIdValid = valid;
			}
		}
	}

	/**
	 * Adds the class name of the source to every message when on.
	 */
	public static void setSpyClassInfo(boolean on)
	{
		synchronized (lock)
		{
			classInfo = on;
		}
	}

	/**
	 * Writes a message of an active id. The source is an object or a class.
	 */
	public static void spyOut(SpyIdEnum spyId, Object source, String message)
	{
		if (spyId.spyIdActive)
		{
			write(false, spyId, source, message);
		}
	}

	/**
	 * Writes an error message, whether the id is active or not.
	 */
	public static void spyError(SpyIdEnum spyId, Object source, String message)
	{
		write(true, spyId, source, message);
	}

	private static void write(boolean error, SpyIdEnum spyId, Object source, String message)
	{
		synchronized (lock)
		{
			boolean first = outputFirstOn && outputFirst != null;
			boolean second = outputSecondOn && outputSecond != null;
			if (!first && !second)
			{
				return;
			}
			StringBuilder line = new StringBuilder();
			line.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
			line.append(String.format(" %-13s ", spyId.name()));
			if (error)
			{
				line.append("ERROR: ");
			}
			if (classInfo && source != null)
			{
				Class<?> cls = (source instanceof Class) ? (Class<?>) source : source.getClass();
				line.append('[').append(cls.getName()).append("] ");
			}
			line.append(message);
			String text = line.toString();
			try
			{
				if (first)
				{
					if (error) outputFirst.spyError(text); else outputFirst.spyInfo(text);
				}
				if (second)
				{
					if (error) outputSecond.spyError(text); else outputSecond.spyInfo(text);
				}
			}
			catch (RuntimeException ex)
			{
				// an output that fails must not stop the caller; System.err may lead back here
			}
		}
	}
}
