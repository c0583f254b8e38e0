/*
 * Writes spy messages to day-stamped trace files in the working directory, numbering each line and
 * rolling over to a new part file before a file would grow past 1 GiB. The constructor fixes the
 * file-name pattern. initialize then picks up today's highest existing part, opens it for
 * appending and prunes old trace files. Once writing can begin, it prints a header and routes
 * System.err through spyInfo. All state is static, so every instance shares one file and writer,
 * and a null writer makes spyInfo, printHeader and createNewPartFile do nothing.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.util.UtilSpy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Writes the spy output to daily trace files in the working directory,
 * split into part files when the maximum file size is reached.
 */
public class GuiSpyFile implements UtilSpy.SpyOutputInterface {

    // Maximum number of trace files kept
    private static final int SPY_TRACE_FILE_MAX_CNT_TOTAL = 30;
    // Trace files older than this number of days are deleted
    private static final int SPY_TRACE_DELETE_FILES_OLDER_THAN_X_DAYS = 6;
    // Maximum part number of a trace file
    private static final int SPY_TRACE_FILE_MAX_PART_CNT = 1000;
    // Maximum file size of a trace file
    private static final long SPY_TRACE_FILE_MAX_SIZE = 1024 * 1024 * 1024;

    /**
     * Static, so these fields are shared by every GuiSpyFile instance, and each new instance
     * replaces the file and writer chosen by the previous one.
     */
    private static File file = null;
    private static File directory = null;
    private static Writer writer = null;
    private static int fileLineIndex = 0;
    /**
     * Cleared after the maximum-part message is printed, so that message appears once per run.
     */
    private static boolean showMaxPartCntError = true;
    private static String fileNameSpyTraceRoot = null;
    private static String fileNameSpyTrace = null;

    class SpyFilenameFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // Selects files by the root prefix only; the callers check the date and part fields
            // themselves.
            return name.startsWith(fileNameSpyTraceRoot);
        }
    }

	public GuiSpyFile(String fileNameSpyTraceRootArg) {
        if (fileNameSpyTraceRootArg != null) {
            fileNameSpyTraceRoot = fileNameSpyTraceRootArg;
        }
        else {
            fileNameSpyTraceRoot = "spy_trace";
        }
        // The pattern takes year, month and day, and the part number starts at p000. The root is
        // followed by _YYYY_MM_DD_p and three part digits, so the digits sit at offsets root
        // length + 13 to + 16, which createNewPartFile relies on.
        fileNameSpyTrace = fileNameSpyTraceRoot + "_%4d_%02d_%02d_p000.log";
        initialize();
    }

    private void initialize() {

        Calendar cal = Calendar.getInstance();
        // actDate has the same zero-padded form as the date inside file names, so today's files
        // are found by substring. Calendar.MONTH is zero-based, hence the + 1.
        String actDate = String.format("%4d_%02d_%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        String actFileName = String.format(fileNameSpyTrace, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        File[] fileList = null;

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Working directory
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        boolean directlyStartTrace = true;
        // headerPrinted records that createNewPartFile has already written a header, so the header
        // is not written twice.
        boolean headerPrinted = false;
        directory = new File(UtilFileHandling.getWorkingDirectory());

        if (UtilProdInfo.isPrivateProduction()) {
            System.out.println("Using working directory '" + directory.getPath() + "'");
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Clear old log files
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        fileList = directory.listFiles();

        // Any spy.log or exception.log in the working directory is deleted at every start.
        for (int i = 0; i < fileList.length; i++) {
            String name = fileList[i].getName();
            String path = fileList[i].getPath();

            if (name.equals("spy.log") || name.equals("exception.log")) {
                if (fileList[i].delete()) {
                    if (UtilProdInfo.isPrivateProduction()) {
                        System.out.println("File '" + path + "' removed");
                    }
                }
                else {
                    System.out.println("Error: Removing file '" + path + "' failed");
                }
            }
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Search for actual/newest spy trace log file to continue logging
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        fileList = directory.listFiles(new SpyFilenameFilter());

        // Zero-padded dates and part numbers make name order match chronological order, which both
        // this search and deleteFiles rely on.
        Arrays.sort(fileList);

        for (int i = 0; i < fileList.length; i++) {

            // Among today's files, the name that sorts highest wins, which is the highest part
            // number. Logging therefore continues in the newest part rather than in p000.
            if (fileList[i].getName().contains(actDate)) {
                if (fileList[i].getName().compareTo(actFileName) > 0) {
                    actFileName = fileList[i].getName();

                    if (UtilProdInfo.isPrivateProduction()) {
                        System.out.println("Newer file '" + fileList[i].getPath() + "' found");
                    }
                }
            }
        }

        file = new File(UtilFileHandling.getWorkingDirectory() + File.separator + actFileName);

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Enough free space on partition?
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (directory.getFreeSpace() > 0 && SPY_TRACE_FILE_MAX_SIZE - file.length() > directory.getFreeSpace()) {
            // Reached when the partition cannot hold the rest of a full-size file. For an empty
            // file with 500 MiB free, 1 GiB minus 0 exceeds 500 MiB, so the writer stays null and
            // tracing is off. A free-space reading of 0 skips this check.
            System.out.println("Error: Opening file '" + file.getPath() + "' failed. Not enough free space on partition");
            writer = null;
            return;
        }

        try {
            // FileWriter in append mode keeps any lines already in the chosen file and creates the
            // file if it does not exist.
            writer = new BufferedWriter(new FileWriter(file, true));

            if (UtilProdInfo.isPrivateProduction()) {
                System.out.println("File '" + file.getPath() + "' opened");
            }
        }
        catch (IOException ex) {
            System.out.println("Error: Opening file '" + file.getPath() + "' failed");
            writer = null;
            return;
        }

        // Pruning runs only after the file has been opened successfully.
        deleteFiles();

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Start actual trace file with new file?
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (file.length() >= SPY_TRACE_FILE_MAX_SIZE) {
            // A file already at the maximum size is closed and the next part is opened at once. A
            // false result means no writer is open, so neither the header nor the stderr redirect
            // follows.
            directlyStartTrace = createNewPartFile();
            headerPrinted = true;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Print header
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (directlyStartTrace) {
            // The header is written only for a file that did not already get one from
            // createNewPartFile.
            if (!headerPrinted) {
                printHeader();
            }

            /////////////////////////////////////////////////////////////////////////////////////////////////////////////
            // Redirect system error stream
            /////////////////////////////////////////////////////////////////////////////////////////////////////////////

            redirectSystemErrorStream();
        }
    }

    private void redirectSystemErrorStream() {
        // Everything written to System.err is traced to the file and echoed to System.out. Each
        // write call becomes its own spyInfo message, single bytes converted one character at a
        // time.
        OutputStream out = new java.io.OutputStream() {
            public void write(int b) throws IOException {
                spyInfo(String.valueOf((char) b));
                System.out.print(String.valueOf((char) b));
            }
            public void write(byte[] buf, int off, int len) throws IOException {
                spyInfo(new String(buf, off, len));
                System.out.print(new String(buf, off, len));
            }
            public void write(byte[] b) throws IOException {
                write(b, 0, b.length);
            }  
        };
        // Autoflush is on, so println output on System.err is passed on promptly.
        System.setErr(new PrintStream(out, true));
    }

    @Override
    public synchronized void spyInfo(String message) {
        boolean directlyStartTrace = true;

        // A bare newline is skipped because every other message gets a newline appended below.
        // This drops separate newline writes, such as those arriving through the redirected
        // System.err.
        if (message.equals("\n")) {
            return;
        }

        // With no open writer (a failed open, a close, or the part limit reached), the message is
        // discarded.
        if (writer == null) {
            return;
        }

        // Append newline character, if not yet included, to make following file size check correct.
        if (!message.endsWith("\n")) {
            message = message + "\n";
        }
        int messageLength = message.length();

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Start new trace file with new file/other part number?
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (file.length() + messageLength + 9 > SPY_TRACE_FILE_MAX_SIZE) {
            // A rollover happens when the current size plus this message and a fixed margin of 9
            // characters would exceed the limit.
            try {
                writer.flush();
            }
            catch (IOException ex) {
                System.out.println("Error: Flushing file '" + file.getPath() + "' failed");
            }

            // If no new part could be opened, directlyStartTrace is false and this message is not
            // written.
            directlyStartTrace = createNewPartFile();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////
        // Print message
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (directlyStartTrace) {
            try {
                writer.write(String.format("[%7d] ", fileLineIndex++) + message);
            }
            catch (IOException ex) {
                System.out.println("Error: Writing to file '" + file.getPath() + "' failed");
            }

            try {
                // Flushing after every line keeps file.length() up to date for the rollover check
                // on the next message.
                writer.flush();
            }
            catch (IOException ex) {
                System.out.println("Error: Flushing file '" + file.getPath() + "' failed");
            }
        }
    }

    @Override
    public void spyError(String message) {
        spyInfo(message);
    }

    public String getFilePath() {
        // Null only before a file has been chosen. After close, the path of the last file is still
        // returned.
        if (file != null)
            return file.getPath();
        else
            return null;
    }

    /**
     * Every path past the guard leaves writer null, so later spyInfo calls do nothing unless
     * createNewPartFile opens a new file.
     */
    public void close() {
        if (writer == null) {
            return;
        }

        //////////////////////////////////////
        // Flush file

        try {
            writer.flush();
        }
        catch (IOException ex) {
            System.out.println("Error: Flushing file '" + file.getPath() + "' failed");
            // A failed flush is reported, and the file is still closed.
        }

        //////////////////////////////////////
        // Close file

        try {
            writer.close();
        }
        catch (IOException ex) {
            System.out.println("Error: Closing file '" + file.getPath() + "' failed");
            writer = null;
            return;
        }

        if (UtilProdInfo.isPrivateProduction()) {
            System.out.println("File '" + file.getPath() + "' closed");
        }

        writer = null;
    }

    private void printHeader() {
        if (writer == null) {
            return;
        }

        // Numbering restarts at 0 with each header, so every part file, and every start, numbers
        // its lines from 0.
        fileLineIndex = 0;
        Calendar cal = Calendar.getInstance();

        try {
            writer.write(
                    String.format("\n------------------------------------------\n%s%s\n------------------------------------------\n\n",
                          "OMP trace started: " ,
                          new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(cal.getTime()))
                 );
        }
        catch (IOException ex) {
            System.out.println("Error: Writing header to file '" + file.getPath() + "' failed");
            // After a failed header write, the flush is skipped as well.
            return;
        }

        try {
            writer.flush();
        }
        catch (IOException ex) {
            System.out.println("Error: Flushing file '" + file.getPath() + "' failed");
        }

        if (UtilProdInfo.isPrivateProduction()) {
            System.out.println("Header in file '" + file.getPath() + "' written");
        }
    }

    /**
     * Returns true only when a new part file is open and has its header. In every false case
     * writer is left null, so spyInfo discards further messages.
     */
    private boolean createNewPartFile() {
        boolean directlyStartTrace = false;

        if (writer == null) {
            return directlyStartTrace;
        }

        close();

        //////////////////////////////////////
        // Create new file with new part number

        int currentPartCnt = Integer.parseInt(file.getName().substring(fileNameSpyTraceRoot.length() + 13, fileNameSpyTraceRoot.length() + 16));
        // The three part digits are read from root length + 13 to + 16 and incremented. With the
        // default 9-character root spy_trace, the digits sit at offsets 22 to 25, and p007 becomes
        // p008.
        currentPartCnt++;

        // Parts run from 000 to 999; once the limit is passed, nothing is opened and the limit is
        // reported only once.
        if (currentPartCnt < SPY_TRACE_FILE_MAX_PART_CNT) {
            // The new name keeps the root and date prefix up to and including _p, then appends the
            // zero-padded part number.
            String fileName = file.getName().substring(0, fileNameSpyTraceRoot.length() + 13) + String.format("%03d", currentPartCnt) + ".log";
            file = new File(UtilFileHandling.getWorkingDirectory() + File.separator + fileName);

            // Uses the same free-space rule as initialize, applied to the new part file.
            if (directory.getFreeSpace() > 0 && SPY_TRACE_FILE_MAX_SIZE - file.length() > directory.getFreeSpace()) {
                System.out.println("Error: Opening file '" + file.getPath() + "' failed. Not enough free space on partition");
                writer = null;
                return directlyStartTrace;
            }

            try {
                writer = new BufferedWriter(new FileWriter(file, true));

                if (UtilProdInfo.isPrivateProduction()) {
                    System.out.println("New part file '" + file.getPath() + "' opened");
                }
            }
            catch (IOException ex) {
                System.out.println("Error: Opening file '" + file.getPath() + "' failed");
                writer = null;
                return directlyStartTrace;
            }

            directlyStartTrace = true;
            // Pruning and the header happen only once the new part is open.
            deleteFiles();

            //////////////////////////////////////
            // Print header

            printHeader();
        }
        else {
            if (showMaxPartCntError) {
                System.out.println("Error: Maximum part number 999 of trace files for today exceeded");
                showMaxPartCntError = false;
            }
        }

        return directlyStartTrace;
    }

    private void deleteFiles() {
        String currentPath = null;
        File[] fileList = null;

        //////////////////////////////////////
        // Delete trace files dated before the last X days

        File file = new File(UtilFileHandling.getWorkingDirectory());
        // Two passes over the sorted trace files: the first deletes those dated before the cutoff,
        // and the second trims the rest to the 30 names that sort last.
        Calendar cal = Calendar.getInstance();
        // The cutoff lies 6 days before today. A file from the cutoff day itself is kept, because
        // its name has more characters after the date and so sorts after the bare date string.
        cal.add(Calendar.DAY_OF_MONTH, -SPY_TRACE_DELETE_FILES_OLDER_THAN_X_DAYS);
        String actDate = String.format("%4d_%02d_%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        fileList = file.listFiles(new SpyFilenameFilter());

        Arrays.sort(fileList);

        for (int i = 0; i < fileList.length; i++) {
            // substring skips the root and its underscore, leaving the date, the part and the
            // extension (YYYY_MM_DD_p003.log), which is then compared with the cutoff date.
            if (fileList[i].getName().substring(fileNameSpyTraceRoot.length() + 1).compareTo(actDate) < 0) {
                currentPath = fileList[i].getPath();

                if (fileList[i].delete()) {
                    if (UtilProdInfo.isPrivateProduction()) {
                        System.out.println("File '" + currentPath + "' removed");
                    }
                }
                else {
                    System.out.println("Error: Removing file '" + currentPath + "' failed");
                }
            }
            else {
                break; // Rest of files is younger that previous deleted files
            }
        }

        //////////////////////////////////////
        // Delete older then X files if count exceeds limit

        fileList = file.listFiles(new SpyFilenameFilter());

        // Listed and sorted again because the first pass may have removed files.
        Arrays.sort(fileList);

        if (fileList.length > SPY_TRACE_FILE_MAX_CNT_TOTAL) {
            // The oldest names are removed until 30 remain; with 33 files, indices 0 to 2 are
            // deleted.
            for (int i = 0; i < fileList.length - SPY_TRACE_FILE_MAX_CNT_TOTAL; i++) {
                currentPath = fileList[i].getPath();

                if (fileList[i].delete()) {
                    if (UtilProdInfo.isPrivateProduction()) {
                        System.out.println("File '" + currentPath + "' removed");
                    }
                }
                else {
                    System.out.println("Error: Removing file '" + currentPath + "' failed");
                }
            }
        }
    }
}
