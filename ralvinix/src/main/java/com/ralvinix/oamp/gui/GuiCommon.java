package com.ralvinix.oamp.gui;

/**
 * Description:<br>
 * Special GUI constants like the name of the application and files
 * can be found in this class.
 */
public class GuiCommon 
{    
    /** The name of the application. */
    public static final String ApplicationName = "OM Management Portal";
    /** The abbreviation of the application name, three letters. */
    public static final String ApplicationNameShort ="OMP";
    // ------------------------------ Files ---------------------------------
    /** The name of the spy file which is the result of a spy session.  */
    public static final String FileNameSpy = "spy.log";
    /** The name of the exception log which is the result of any unexpected 
     *  exception. */
    public static final String FileNameException = "exception.log";  
    /** The default root name of the spy log file created by spy trace
     *  of the library. */
    public static final String FileNameSpyTraceRootDefault = "spy_trace";
    /** The extension of the spy log file created by spy trace of the library. */
    public static final String FileNameSpyTraceExtension = "_%4d_%02d_%02d_p000.log";
    /** The name of the system dump file - the spy traces and the OMP configuration 
     *  are stored in the same file */
    public static final String FileNameSystemDump = "sys_dump.txt";
    /** The default name of the file written into the home directory
     *  of the application by doing a system export to file.
     */
    public static final String FileNameDBExportDefault = "omm_conf.txt";
    /** The default name of the file downloaded into the home directory
     *  of the application by importing the EULA remote to file and retrieved from OMM.
     */
    public static final String FileNameRemoteEula = "eula.txt";
    /** The default name of the file written into the home directory
     *  of the application by exporting the RFPs to file.
     */
    public static final String FileNameRFPExport = "rfp_export.csv";
    /** The default name of the file written into the home directory
     *  of the application on locating events.
     */
    public static final String FileNamePPEvent = "pp_event.log";
    /** The default name of the file written into the home directory
     *  of the application on locating project export/import.
     */
    public static final String FileNameLocatingProject= "locating_project.xml";
    /** The default name of the file written into the home directory
     *  of the application after importing a locating project.
     */
    public static final String FileNameLocatingProjectBackup= "locating_project.bak";
    
    /** The default name of the csv file the access filter is exported to */
    public static final String FileNameMACAccessFilterExport = "export_mac_access_filter.csv";
    
    /** The default name of the firmware file to be up/downloaded */
    public static final String FileNamePpFirmware = "600.dnld";
    
    /**
     * The root path and file name of the EULA while started as JAR file.
     * The path is relative and must match to 
     * the folder name inside the JAR package.
     */
    public static final String PathEulaJarPackage = "/resources/eula.txt";
    /**
     * The root path and file name for the readme file. The path is relative and must
     * match to the folder of the readme file inside the development folder 
     * structure.
     */
    public static final String PathReadmeFileSystem = "./src/resources/readme.txt";
    // ---------------------------- Directories -----------------------------
    /** The application directory name used to store:
     *  the files: properties, spy log file, exception log file 
     *  the path is in the users home directory */
    public static final String DirectoryOMP = "omp";
}
