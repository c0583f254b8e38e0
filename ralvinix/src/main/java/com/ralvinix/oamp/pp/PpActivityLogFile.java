/*
 * Writes a static event log, pp_event.log, in the working directory. SetLog(true) opens the file
 * and writes a start header with a legend of the event codes. SetLog(false) writes a close header
 * and closes the file. writeLog appends one line per event while the writer is open. Only the
 * first open attempt in the process deletes an existing file, so later sessions append to the same
 * log.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.util.UtilSpy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PpActivityLogFile
{
	/**
	 * Non-null exactly while a writer is open; openLog checks it to avoid a second open, and
	 * closeLog and writeLog do nothing while it is null.
	 */
	private static Writer ppLog = null;
	private static SimpleDateFormat sdfEvent = null;
	private static boolean loggingActive = false;
	private static boolean firstStart = true;
	
	
	public static void SetLog(boolean enableLog)
	{
		loggingActive = enableLog;
		
		if (loggingActive == true)
		{
			openLog();
		}
		else
		{
			closeLog();
		}
	}
	
	/**
	 * @return true when the log file is active otherwise false
	 */
	public static boolean IsLogActive()
	{
		// Reports the state requested through SetLog; if opening failed, this is true while
		// writeLog writes nothing.
		return loggingActive;
	}
	
	/**
	 * open the log file in case it is not open yet
	 */
	private static void openLog()
	{
		if (ppLog == null)
		{
			try
			{
				File ppLogFile = new File(UtilFileHandling.getWorkingDirectory() + File.separator + "pp_event.log");
				
				// The flag is cleared before the delete, so even a failed first attempt makes
				// every later open append.
				if (firstStart == true)
				{
					firstStart = false;
					// on first start, delete the file when it exists to present a fresh log
					if (ppLogFile.exists() == true)
					{
						ppLogFile.delete();
					}
				}
				// open it in append mode
				ppLog = new BufferedWriter(new FileWriter(ppLogFile, true));
				// write a time stamp header
				writeHeader(true);
				ppLog.flush();
				// Day.month.two-digit-year plus 24-hour time, matching the DD and T fields of the
				// legend.
				sdfEvent = new SimpleDateFormat("dd.MM.yy HH:mm:ss");
			}
			catch (FileNotFoundException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, PpActivityLogFile.class, "Opening file 'pp_event.log' failed");
			}
			catch (IOException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, PpActivityLogFile.class, "Opening file 'pp_event.log' failed");
			}
		}
	}
	
	private static void closeLog()
	{
		try
		{
			if (ppLog != null)
			{
				// write time stamp
				writeHeader(false);
				ppLog.flush();
				ppLog.close();
				// Clearing the reference lets a later openLog create a new writer.
				ppLog = null;
			}
		}
		catch (IOException e)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, PpActivityLogFile.class, "Closing 'pp_event.log' failed");
		}
	}
	
	/**
	 * Requires a non-null ppLog; the start variant adds the legend that explains the fields
	 * writeLog produces.
	 */
	private static void writeHeader(boolean start) throws IOException
	{
		// write time stamp
		ppLog.write("\n#######################################\n");
		if (start == true)
		{
			ppLog.write("###   OMP PP event log started     ###\n");
		}
		else
		{
			ppLog.write("###    OMP PP event log closed     ###\n");
		}
		Calendar curTime = Calendar.getInstance();
		ppLog.write(String.format("###         date: %s          ###\n", new SimpleDateFormat("dd.MM.yy").format(curTime.getTime())));
		ppLog.write(String.format("###         time: %s          ###\n", new SimpleDateFormat("HH:mm:ss").format(curTime.getTime())));

		if (start == true)
		{
			ppLog.write("#######################################\n");
			ppLog.write("# Format:                             #\n");
			ppLog.write("# x DD T PP[....] FP[....]            #\n");
			ppLog.write("#                                     #\n");
			ppLog.write("# x - Event type:                     #\n");
			ppLog.write("#     L   - Link establish            #\n");
			ppLog.write("#     C   - Connect                   #\n");
			ppLog.write("#     H   - Handover                  #\n");
			ppLog.write("#     D   - Call release              #\n");
			ppLog.write("#     P   - Paging started            #\n");
			ppLog.write("#     J   - Setup Reject              #\n");
			ppLog.write("#     B   - Release from PP           #\n");
			ppLog.write("#     N   - PP not found              #\n");
			ppLog.write("#     U   - Location registration     #\n");
			ppLog.write("#     A   - Detach                    #\n");
			ppLog.write("#     SC  - SS establish              #\n");
			ppLog.write("#     SD  - SS release                #\n");
			ppLog.write("#     SF  - SS facility               #\n");
			ppLog.write("#     COC - COMS establish            #\n");
			ppLog.write("#     COD - COMS release              #\n");
			ppLog.write("#                                     #\n");
			ppLog.write("# DD - Date (dd.mm.yy)                #\n");
			ppLog.write("# T  - Time (hh:mm:ss)                #\n");
			ppLog.write("# PP - Portable part                  #\n");
			ppLog.write("# FP - Radio fixed part               #\n");
		}
		ppLog.write("#######################################\n\n");
	}
	
	public static void writeLog(PpEventEnum event, int pp, int fp)
	{
		if (ppLog != null)
		{
			Calendar curTime = Calendar.getInstance();
			String fpString = "";
			
			// An fp of -1 leaves the FP field out, so the line ends with a trailing space after
			// the PP field.
			if (fp != -1)
			{
				fpString = String.format("FP[%4d]", fp);
			}

			// For an event string L, pp 12 and fp 3, this gives "L   " followed by the timestamp,
			// then "PP[  12] FP[   3]"; numbers wider than four digits just widen the brackets.
			String logString = String.format("%-3s %s PP[%4d] %s\n", 
					PpEventEnum.toString(event),
					sdfEvent.format(curTime.getTime()),
					pp,
					fpString);

			try
			{
				ppLog.write(logString);
				// Flushing each line keeps the file current even if the program ends without
				// SetLog(false).
				ppLog.flush();
			}
			catch (IOException e)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, PpActivityLogFile.class, "Writing to file 'pp_event.log' failed");
			}
		}
	}
}
