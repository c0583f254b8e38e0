package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.PpInfo;
import com.ralvinix.om.locating.client.event.PpEvent;
import com.ralvinix.om.locating.client.event.PpHistoryEvent;
import com.ralvinix.om.locating.client.event.PpVisibilityEvent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * One instance owns the prepared statements and the view range list, but it works on the static
 * connection, so statements from different instances all go to the same database file.
 */
public class LocHSQLDB{

  /**
   * Timeformat for ppInfo
   */
  private final DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
      Locale.getDefault());

  /**
   * DateFormat instances are not thread-safe, so every use of the shared medium-style,
   * default-locale formatter is serialized on the formatter itself.
   */
  private String formatDate(Date date) {
    synchronized (formatter) {
      return formatter.format(date);
    }
  }

  /**
   * Returned by both setPPDataDB variants: NONE means nothing visible changed, ONE means only this
   * PP's row needs a refresh, and ALL means listeners must reload the whole list.
   */
  public static enum ViewUpdateType {
    NONE, ONE, ALL,
  };

  /**
   * Receives the PpEvent, PpHistoryEvent and PpVisibilityEvent objects built here; an event whose
   * pPId is "-1" asks the listener to reload the full list.
   */
  public static interface PpNotificationListener {
    void processPpNotification(PpEvent pE);
  }

  /**
   * List for PpEvents
   */
  static private LinkedList<PpNotificationListener> listenerList = new LinkedList<PpNotificationListener>();

  /**
   * Add a listener for PP notifications
   * 
   * @param [in] l - the PpNotificationListener to add
   */
  public static void addPpNotificationListener(PpNotificationListener l) {
    // The contains check uses equals, so registering the same listener twice has no effect; the
    // list is static, so a listener added through any instance receives events from all of them.
    if (!listenerList.contains(l))
      listenerList.add(l);
  }

  /**
   * Remove a listener for PP notifications
   * 
   * @param [in] l - the PpNotificationListener to remove
   */
  public static void removePpNotificationListener(PpNotificationListener l) {
    // Removing a listener that was never added leaves the list unchanged.
    listenerList.remove(l);
  }

  /**
   * If PP location changed in 20 minute
   */
  private static final int handsetUpdateTimeDelta1 = 1200000;
  /**
   * If PP location changed in the last 2 hours
   */
  private static final int handsetUpdateTimeDelta2 = 7200000;

  /**
   * Caps the entries built by getPPLocationHistoryList: each of its two loops stops as soon as the
   * collected list grows past this count.
   */
  private static final int MaxHistoryTableSize = 20;
  /**
   * Used as the offset in "SELECT LIMIT 50 0", which in HSQLDB skips the 50 newest rows and
   * returns all the rest. A row comes back only when a handset already has more than 50 rows, and
   * that row is then reused instead of inserting a new one. With exactly 50 rows the select is
   * empty and a 51st row is inserted. From then on, the oldest row is overwritten on each new
   * event.
   */
  private static final int MaxHistoryDBSize = 50;

  /**
   * Misc static stuff
   */
  private static boolean bulkReady = false;
  /**
   * Counts setPPData calls that skipped a full view refresh while bulk loading was not finished;
   * it is reset to 0 each time a full refresh is sent.
   */
  private static int bulkReadyTestCount = 0;
  private static int btMessageSendId = 0;
  /**
   * Starts at the epoch until setOMMConnectionTime is called; alterPPDatabase compares
   * HANDSET_DATA.update_time against it.
   */
  private static Timestamp lastOMMConnectionTime = new Timestamp(0);
  /**
   * Placeholder used as the RFP or Bluetooth address whenever a lookup returns null or a handset
   * is not locatable.
   */
  private static String unknownMAC = "unknown";

  /**
   * Serializes the select-then-update-or-insert sequence in setVideoCamData with the deletes on
   * VIDEO_DATA, so two calls for the same camera cannot both insert.
   */
  private final Object lockVideoData = new Object();
  /**
   * Guards a select on HANDSET_DATA together with the updates or inserts that depend on it. It
   * also guards the shared prepared statements whose parameters are bound per call, so two threads
   * cannot mix their bound values.
   */
  private final Object lockHandsetData = new Object();

  /**
   * Teardown order: the timer is cancelled first so no callback runs against a closing connection,
   * then the data is committed and the database is compacted and shut down before the connection
   * is closed. Because the connection is static, finalizing any one instance shuts the database
   * down for all instances.
   */
  @Override
  protected void finalize() throws Throwable {

    ppDataUpdateTime.cancel();
    logger.debug("HSQLDB: commit");
    con.commit();

    Statement stmt = con.createStatement();
    stmt.execute("SHUTDOWN COMPACT");

    logger.debug("HSQLDB: close connection");
    con.close();

    selectHandsetppId.close();
    insertHandsetLocationData.close();
    updateHandsetLocationData.close();

    logger.warn("HSQLDB: SHUTDOWN COMPACT");

    // Every driver registered with DriverManager is removed, not only the HSQLDB one. A failure is
    // logged and the loop goes on with the next driver.
    Enumeration<Driver> drivers = DriverManager.getDrivers();
    Driver driver;
    while (drivers.hasMoreElements()) {
      driver = drivers.nextElement();
      try {
        DriverManager.deregisterDriver(driver);
        logger.info("Deregistering jdbc driver: " + driver.toString());
      }
      catch (SQLException e) {
        logger.error("Error deregistering driver (" + driver.toString() + "): " + e.getMessage());
      }
    }

    super.finalize();
  }

  /**
   * Used by addMessage as the id column value for each inserted MESSAGE row.
   */
  int message_id = 0;
  /**
   * Set by the constructor to the highest ALARM id plus one, or to 1 when the table is new or
   * empty.
   */
  int alarm_id = 0;
  /**
   * Single JDBC connection shared by all instances and passed to LocAcessDB, LocMessageDB,
   * LocDistressDB and SystemDB. It stays null if the driver class cannot be loaded.
   */
  private static Connection con = null;
  static Logger logger = Logger.getLogger(LocHSQLDB.class.getName());

  /**
   * Created lazily by getDistressDB on the shared connection; static, so all instances get the
   * same object.
   */
  private static LocDistressDB distressDB;
  static LocAcessDB accessDB;
  static LocMessageDB messageDB;

  /**
   * Database file path without extension; HSQLDB derives its own file names from it.
   */
  String dbName;
  /**
   * Created lazily by getSystemDB; several readers ask it for the locating-license state on every
   * call.
   */
  private static SystemDB systemDB = null;

  /**
   * Holds one ViewPPRange per client session id; updatePPViews consults it to decide whether a
   * changed PP is shown in any view.
   */
  private LinkedList<ViewPPRange> viewPPRangeList = null;
  /**
   * Formats history timestamps as SQL literals in _setPPLocData, which uses it only while holding
   * lockHandsetData, since SimpleDateFormat is not thread-safe.
   */
  private final SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * Cache of whitelisted sender strings, keyed and valued by the same string. It is null until the
   * first read, and an empty map means every PP may raise distress events.
   */
  private Map<String, String> distressEventAllowedPPs = null;
  /**
   * File name appended directly to the data directory returned by LocatingServiceImpl.getDataDir.
   */
  private final String DISTRESS_EVENT_PERMITTED_PPS_FILE = "distress-events-whitelist.txt";

  /**
   * All of these are created by prepareSQLSetLocData and reused for the whole life of the
   * instance; they stay null if the connection was not opened.
   */
  private java.sql.PreparedStatement selectHandsetppId, insertHandsetLocationData, updateHandsetLocationData,
      insertBTLocationData, updateBTLocationData, reorgBTLocationData, selectLimitBTLocationData, selectHandsetBTData,
      updateHandsetDataLocation, updateHandsetDataBTLocation, selectLimitHandsetData, searchPPQuery, updateHandsetData,
      callIdentityQuery;

  /**
   * Sets up everything else in the class, in order: database path, driver, locale, connection,
   * schema, whitelist, helper DBs, prepared statements and the periodic timer. An SQLException
   * part way through only prints a stack trace, so the steps after the failing one do not run.
   */
  public LocHSQLDB() {
    ResultSet rs = null;
    // The data directory is concatenated without a separator, so it must end with one; for example
    // "data/" gives "data/locationDB". Without a directory the relative path "db/locationDB" is
    // used.
    String dataDir = LocatingServiceImpl.getDataDir();
    if (dataDir == null || dataDir.isEmpty()) {
      dbName = "db/locationDB";
    } else {
      dbName = dataDir + "locationDB";
    }

    try {
      // Loading the class registers the HSQLDB driver with DriverManager. On failure the
      // constructor returns early, leaving the connection, prepared statements and timer unset.
      Class.forName("org.hsqldb.jdbcDriver");
    } catch (Exception e) {
      logger.error("ERROR: failed to load HSQLDB JDBC driver.");
      e.printStackTrace();
      return;
    }

    // Message lookups through Messages.getString are used by the readers below, so the locale is
    // set up before any of them can run.
    Messages.initLocale();

    try {
      // The file: URL makes HSQLDB open the database at dbName, creating it on first use.
      con = DriverManager.getConnection("jdbc:hsqldb:file:" + dbName, "sa", "");

      Statement stmt = con.createStatement();
      DatabaseMetaData md = con.getMetaData();
      logger.info("DB tables listing:");
      // The table listing goes to the log only; the existence checks below query the metadata
      // again for each table.
      rs = md.getTables(null, null, null, new String[] { "TABLE" });
      while (rs.next()) {
        logger.info(rs.getString("TABLE_NAME"));
      }
      logger.info("End of DB tables listing");

      // On an existing ALARM table, alarm_id continues from the highest stored id.
      if (!tableExist("ALARM"))
        stmt
            .execute("CREATE TABLE ALARM ( id INT, state INT, type INT,name VARCHAR(40) , date VARCHAR(20), location VARCHAR(40),sender VARCHAR(40))");
      else {
        // MAX over an empty table yields SQL NULL, which getInt reads as 0.
        rs = stmt.executeQuery("SELECT MAX(ID) as max_id from ALARM");
        if (rs.next()) {
          alarm_id = rs.getInt("max_id");
        }
      }

      // After this step alarm_id is one past the largest stored id. For example, a stored maximum
      // of 7 gives 8, and a new or empty table gives 1.
      alarm_id++;

      // In HANDSET_DATA, idHandsetData is the internal key and ppID the external handset number.
      // lastLocationData and lastBTLocationData point to the current rows in the location tables.
      // phoneCapabilities is a bit field: 0x1 means locatable, 0x2 messaging, 0x4 enhanced
      // locating, and 0x8 mirrors the locatable flag.
      if (!tableExist("HANDSET_DATA")) {
        stmt
            .execute("CREATE TABLE HANDSET_DATA (idHandsetData INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL "
                + ",ppID INT NOT NULL"
                + ",userID INT"
                + ",update_time "
                + " TIMESTAMP default CURRENT_TIMESTAMP"
                + ",lastLocationData INT NULL"
                + ",lastBTLocationData INT NULL"
                + ",phoneNumber VARCHAR(25)"
                + ",userName VARCHAR(200)"
                + ",hierarchy1 VARCHAR(45),hierarchy2 VARCHAR(45),trackingMode INT default '0'"
                + ",phoneCapabilities INT  default '0'"
                + ",dectStatus INT"
                + ",subscriptionStatus INT"
                + ",CONSTRAINT  fk_location_handset_data " + "   UNIQUE ( idHandsetData )" + ")"
                );
      } else if (!columnExist("HANDSET_DATA", "lastBTLocationData")) {
        // Older databases lack lastBTLocationData, so the column is added in place. columnExist
        // upper-cases the column name because HSQLDB stores unquoted names that way.
        logger.debug("New column lastBTLocationData in table: HANDSET_DATA added.");
        stmt.execute("ALTER TABLE HANDSET_DATA ADD lastBTLocationData INT");
      }

      // Maps a camera (videoID) to the RFP it watches; the history readers look cameras up by
      // rfpID.
      if (!tableExist("VIDEO_DATA"))
        stmt
            .execute("CREATE TABLE VIDEO_DATA (idVideoData INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL "
                + ",videoID INT NOT NULL" + ",rfpID INT" + ",name VARCHAR(45)" + ")");

      // ON DELETE CASCADE means that deleting a HANDSET_DATA row, as delPPData and cleanPPDatabase
      // do, also deletes that handset's DECT location history. rfpId defaults to -1 and
      // MULTIFRAMENUMBER to 0.
      if (!tableExist("HANDSET_LOCATION_DATA"))
        stmt
            .execute("CREATE TABLE HANDSET_LOCATION_DATA (idHandsetLocationData INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL "
                + ",fk_idHandset INT NOT NULL"
                + ",time "
                + "timestamp default CURRENT_TIMESTAMP"
                + ",activity VARCHAR(45)"
                + ",positionString VARCHAR(45)"
                + ",rfpId INT default '-1'"
                + ",MULTIFRAMENUMBER INT default '0'"
                + ",CONSTRAINT  fk_location_handset_data_id "
                + "   FOREIGN KEY ( fk_idHandset )"
                + "    REFERENCES  HANDSET_DATA ( idHandsetData ) "
                + "    ON DELETE CASCADE "
                + "     ON UPDATE CASCADE"
                + ")"
                );

      // Unlike the DECT table, this one has no foreign key, so its rows stay after their handset
      // is deleted. btdId defaults to -1, the value readers treat as "not on Bluetooth".
      if (!tableExist("BT_LOCATION_DATA"))
        stmt
            .execute("CREATE TABLE BT_LOCATION_DATA (idBTLocationData INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) NOT NULL "
                + ",fk_idHandset INT"
                + ",starttime "
                + "timestamp default CURRENT_TIMESTAMP"
                + ",updatetime "
                + "timestamp default CURRENT_TIMESTAMP"
                + ",bt_mac_string VARCHAR(13)"
                + ",btdId INT default '-1'"
                + ",rssi INT default '-129'"
                + ")");

      // ALARM_MESSAGE rows reference HANDSET_DATA without a cascade rule.
      if (!tableExist("ALARM_MESSAGE"))
        stmt
            .execute("CREATE TABLE ALARM_MESSAGE (idAlarmMessage identity NOT NULL"
                + ",fk_idHandset INT NOT NULL"
                + ",messageType INT"
                + ",messageText  VARCHAR(200)"
                + ",confirmation BOOLEAN"
                + ",confirmationType INT"
                + ",confirmationTime "
                + "timestamp default CURRENT_TIMESTAMP"
                + ",CONSTRAINT fk_alarmMessage_handset_data_id "
                + "   FOREIGN KEY ( fk_idHandset )"
                + "    REFERENCES  HANDSET_DATA ( idHandsetData )" + ")");

      if (!tableExist("ALARM_MESSAGE_HISTORY"))
        stmt
            .execute("CREATE TABLE ALARM_MESSAGE_HISTORY (idAlarmMessageHistory identity NOT NULL"
                + ",time "
                + "timestamp default CURRENT_TIMESTAMP"
                + ",state INT"
                + ",postition VARCHAR(255)"
                + ")");

      // Reading the whitelist here fills the cache, so later distress checks do not touch the
      // file.
      getDistressEventAllowedPPs(); // parse the PP white list file once

      // The static accessDB is replaced each time an instance is constructed.
      accessDB = new LocAcessDB(con);

      // Called only for its side effect of creating the shared messageDB; the return value is not
      // needed here.
      getMessageDB();
      // The statements must exist before the timer starts and before any location write, because
      // those paths use them without null checks.
      prepareSQLSetLocData();

      ppDataUpdateTime = new Timer();
      // The first run comes 60000 ms after construction and the rest follow every 60000 ms.
      // updatePPViewCallback's 61000 ms windows depend on this period.
      ppDataUpdateTime.schedule(new PPDataUpdateTimer(this), 60000, 60000); // every 1min
    }
    catch (SQLException e1) {
      // A failure here leaves the instance partly set up: for example, the timer and prepared
      // statements are missing if table creation throws.
      e1.printStackTrace();
    }
  }

  /**
   * Each line is trimmed and stored as both key and value, so leading and trailing blanks in the
   * file do not matter. The "#" test runs before trimming, so only lines starting exactly with "#"
   * are skipped. A missing file leaves an empty map, which means no restriction. The result is
   * cached for this instance, so edits to the file are seen only by a new instance.
   */
  private Map<String, String> getDistressEventAllowedPPs() {
    if (distressEventAllowedPPs == null) { // read only once
      distressEventAllowedPPs = new HashMap<String, String>();

      BufferedReader in = null;
      String permsFilename = LocatingServiceImpl.getDataDir() + DISTRESS_EVENT_PERMITTED_PPS_FILE;
      try {
        // The file is decoded as UTF-8 whatever the platform default charset is.
        Reader r = new InputStreamReader(new FileInputStream(permsFilename), "UTF8");
        in = new BufferedReader(r);
        String line;
        while ((line = in.readLine()) != null) {
          if (line.startsWith("#")) { // permit comments
            logger.debug("getDistressEventAllowedPPs(): ignoring line <" + line + ">");
            continue;
          }
          line = line.trim();
          logger.info("getDistressEventAllowedPPs(): adding <" + line + ">");
          distressEventAllowedPPs.put(line, line);
        }
        // The finally block closes the reader again; closing a BufferedReader a second time has no
        // effect.
        in.close();
      }
      catch (UnsupportedEncodingException e) {
        logger.error(e.getMessage());
      }
      catch (FileNotFoundException e) {
        logger.info("getDistressEventAllowedPPs(): file <" + permsFilename
            + "> not found. Every PP can fire DistressEvents!");
      }
      catch (IOException e) {
        logger.error(e.getMessage());
      }
      finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            logger.error(e.getMessage());
          }
        }
      }
    }
    return distressEventAllowedPPs;
  }

  /**
   * Matching is an exact string comparison against the trimmed whitelist entries. For example,
   * with a whitelist of {"1234"}, "1234" is allowed but "1234 " and "123" are refused. With an
   * empty whitelist every sender is allowed.
   */
  public boolean isPPDistressEventAllowed(String fromAddr) {
    Map<String, String> map = getDistressEventAllowedPPs();
    if (map != null && !map.isEmpty()) { // only if a whitelist exists
      if (!map.containsKey(fromAddr)) {
        logger.debug("isPPDistressEventAllowed(): PP <" + fromAddr + "> NOT allowed to fire distress event!");
        return false; // PP number not found, not allowed
      }
    }
    logger.debug("isPPDistressEventAllowed(): PP <" + fromAddr + "> allowed to fire distress event!");
    return true;
  }

  /**
   * return the DistressDB.
   * 
   * @return null = error
   */
  public LocDistressDB getDistressDB() {
    // Created on first use over the shared connection. If the connection is null, null is returned
    // and creation is tried again on the next call.
    if (distressDB == null) {
      if (con == null) {
        logger.fatal("Problem get DB connection!");
        return null;
      }
      distressDB = new LocDistressDB(con);
    }
    return distressDB;
  }

  /**
   * return the MessageDB.
   * 
   * @return null = error
   */
  public LocMessageDB getMessageDB() {
    // Same lazy pattern as getDistressDB: a null connection gives null now and a retry later.
    if (messageDB == null) {
      if (con == null) {
        logger.error("Problem get DB connection!");
        return null;
      }
      messageDB = new LocMessageDB(con);
    }
    return messageDB;
  }

  /**
   * 
   * @param tableName
   * @return true if table exists
   * @throws SQLException
   */
  public static boolean tableExist(String tableName) throws SQLException {
    if (con == null) {
      logger.error("Problem get DB connection!");
      return false;
    }
    DatabaseMetaData md = con.getMetaData();
    ResultSet rs = md.getTables(null, null, tableName, new String[] { "TABLE" });
    while (rs.next()) {
      if (rs.getString("TABLE_NAME").matches(tableName))
        return true;
    }
    return false;
  }

  /**
   * Only the column name is upper-cased; the table name is passed through as given, so callers use
   * upper-case table names. For example, ("HANDSET_DATA", "lastBTLocationData") looks for
   * LASTBTLOCATIONDATA.
   */
  public static boolean columnExist(String tableName, String column) throws SQLException {
    if (con == null) {
      logger.error("Problem get DB connection!");
      return false;
    }
    DatabaseMetaData md = con.getMetaData();
    ResultSet rs = md.getColumns(null, null, tableName, column.toUpperCase());
    while (rs.next()) {
      if (rs.getString("COLUMN_NAME").matches(column.toUpperCase())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each element is {ID, TYPE, NAME, DATE, LOCATION} as stored objects. Null is returned if the
   * query fails before the list is created, and the initial capacity from getFetchSize is only a
   * sizing hint.
   */
  public ArrayList<Object[]> getEmergencyData() {
    ArrayList<Object[]> emergData = null;
    ResultSet rs = null;
    Object[] ob;
    try {
      Statement stmt = con.createStatement();
      rs = stmt.executeQuery("SELECT * from ALARM");

      emergData = new ArrayList<Object[]>(rs.getFetchSize());
      while (rs.next()) {
        ob = new Object[] { rs.getObject("ID"), rs.getObject("TYPE"), rs.getObject("NAME"), rs.getObject("DATE"),
            rs.getObject("LOCATION") };
        emergData.add(ob);
      }
    }

    catch (SQLException e) {
      e.printStackTrace();
    }

    return emergData;

  }

  /**
   * Unlike the list variant, the second element here is STATE, not TYPE. If several rows share the
   * id, the last one read is returned and an error is logged; with no match the result is null.
   */
  public Object[] getEmergencyData(int id) {
    ResultSet rs = null;
    Object[] ob = null;
    int result_size = 0;
    try {
      Statement stmt = con.createStatement();

      rs = stmt.executeQuery("SELECT * from ALARM where ID=" + id);

      while (rs.next()) {
        result_size++;
        ob = new Object[] { rs.getObject("ID"), rs.getObject("STATE"), rs.getObject("NAME"), rs.getObject("DATE"),
            rs.getObject("LOCATION") };
      }
      rs.close();
      if (result_size > 1) {
        logger.error("DB: Found more(" + result_size + ") then one ID!");
      }
    }

    catch (SQLException e) {
      e.printStackTrace();
    }

    return ob;

  }

  /**
   * The result is true only when at least one ALARM row was updated; an SQLException is not logged
   * and simply gives false.
   */
  public boolean setEmergencyState(int id, int state) {
    boolean ret = false;
    try {
      Statement stmt = con.createStatement();

      ret = stmt.executeUpdate("UPDATE ALARM set STATE=" + state + "  where ID=" + id) > 0;
    }

    catch (SQLException e) {
      ret = false;
    }

    return ret;

  }

  /**
   * The first three elements are converted with String.valueOf, so a null element is stored as the
   * text "null". A fourth element is optional and becomes SQL NULL when absent.
   */
  public void addMessage(Object[] b) {
    // b holds name, date, location and message
    try {
      PreparedStatement stmt = con
          .prepareStatement("INSERT INTO MESSAGE ( id, name, date, location,message) VALUES (?,?,?,?,?)");
      stmt.setInt(1, message_id);
      stmt.setString(2, String.valueOf(b[0]));
      stmt.setString(3, String.valueOf(b[1]));
      stmt.setString(4, String.valueOf(b[2]));
      stmt.setString(5, b.length > 3 ? String.valueOf(b[3]) : null);
      stmt.execute();
      stmt.close();
    }

    catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * A ONE result refreshes only this PP's row. For any other result, while bulk loading is not
   * ready, full refreshes are throttled: starting from 0 the counter is incremented on each of the
   * first 201 calls, and the 202nd call, seeing 201, sends one full refresh and resets the
   * counter. Once setBulkReady(true) has been called, every non-ONE result refreshes at once.
   */
  public void setPPData(int ppid, int uid, String rnr, String name, String hierarchy1, String hierarchy2,
      Boolean tracking_active, int locatableCap) {
    ViewUpdateType update = setPPDataDB(ppid, uid, rnr, name, hierarchy1, hierarchy2, tracking_active, locatableCap);
    if (update == ViewUpdateType.ONE) {
      updatePPViews(ppid, null, null);
    } else
    // dont show all PPs when waiting for bulk
    if (bulkReady == false && bulkReadyTestCount <= 200) {
      bulkReadyTestCount++;
    } else {
      bulkReadyTestCount = 0;
      updatePPView();
    }
  }

  /**
   * All four strings are passed through escapeSql, which doubles single quotes, because they are
   * concatenated into quoted SQL literals below. The select, the update or insert, and the COMMIT
   * all run while holding lockHandsetData.
   */
  public ViewUpdateType setPPDataDB(int ppid, int uid, String rnr, String name, String hierarchy1,
      String hierarchy2, Boolean tracking_active, int locatableCap) {
    ResultSet rs = null;

    int phoneCap = 0;
    int oldPhoneCap = 0;
    int trackingMode = 0;

    name = StringEscapeUtils.escapeSql(name);
    hierarchy1 = StringEscapeUtils.escapeSql(hierarchy1);
    hierarchy2 = StringEscapeUtils.escapeSql(hierarchy2);
    rnr = StringEscapeUtils.escapeSql(rnr);

    try {
      Statement stmt = con.createStatement();

      synchronized (lockHandsetData) {
        rs = stmt.executeQuery("SELECT * FROM HANDSET_DATA WHERE ppID = " + ppid);
        if (rs.next()) {
          phoneCap = rs.getInt("phoneCapabilities");
          oldPhoneCap = phoneCap;
          // trackingMode is rewritten on every update, so an existing PP whose flag is false has
          // its tracking set back to 0.
          if (tracking_active == true) {
            trackingMode = 1;
          }

          // Keep all bits except Bit 1
          phoneCap = (phoneCap & ~0x1) | locatableCap;
          // Keep all bits except Bit 4
          phoneCap = (phoneCap & ~0x8) | (locatableCap << 3);

          stmt.execute("UPDATE HANDSET_DATA SET " + "userName = '" + name + "', " + "hierarchy1 = '" + hierarchy1
              + "', " + "hierarchy2 = '" + hierarchy2 + "', " + "trackingMode = '" + trackingMode + "', "
              + "phoneCapabilities = '" + phoneCap + "', " + "phoneNumber = '" + rnr + "', " + "userID = '" + uid
              + "' " + "WHERE ppID = '" + ppid + "'");

          // Clearing the locatable bit deletes the handset's whole DECT history. lastLocationData
          // keeps its old id, but the LEFT JOINs in the readers then find no row and yield nulls.
          if (!((phoneCap & 0x1) == 1)) { // handset not locatable
            Integer idHandset = (Integer) rs.getObject("IDHANDSETDATA");
            stmt.execute("DELETE  FROM HANDSET_LOCATION_DATA WHERE fk_idHandset='" + idHandset + "'");
          }
        } else {
          // phoneCap is still 0 on this path, so a newly inserted PP starts with no capability
          // bits whatever locatableCap is, and with the column default trackingMode 0.
          stmt
              .execute("INSERT INTO HANDSET_DATA (ppID,userID, phoneNumber,userName,hierarchy1,hierarchy2,phoneCapabilities) VALUES ("
                  + "'"
                  + ppid
                  + "','"
                  + uid
                  + "','"
                  + rnr
                  + "','"
                  + name
                  + "','"
                  + hierarchy1
                  + "','" + hierarchy2 + "','" + phoneCap + "')");

        }

        // The COMMIT runs inside the lock, so the change is committed before another handset
        // writer can start.
        stmt.execute("COMMIT");
      }

    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    // The return value compares the old locatable bit with the new flag. If the bit is unchanged,
    // only this PP's row needs a refresh. If it changed, the PP may now enter or leave the
    // "locatable only" filtered list, so a full reload is requested. A new PP has oldPhoneCap 0,
    // so locatableCap 0 gives ONE and locatableCap 1 gives ALL.
    if ((oldPhoneCap & 0x1) == locatableCap) {
      return ViewUpdateType.ONE;
    }

    return ViewUpdateType.ALL;
  }

  /**
   * The cascade also removes the handset's DECT history rows. Clients get a full reload even when
   * no row matched or the delete failed.
   */
  public void delPPData(int ppid) {
    try {
      Statement stmt = con.createStatement();

      synchronized (lockHandsetData) {
        stmt.execute("DELETE FROM HANDSET_DATA WHERE ppID = " + ppid);
      }
    } catch (SQLException e) {
      logger.error(e.getMessage());
    }
    // always update the whole view of all clients
    updatePPView();
  }

  /**
   * A NONE result sends no notification at all.
   */
  public void setPPData(int ppid, int uid, int enhLocatableCap, int messageCap) {
    ViewUpdateType update = setPPDataDB(ppid, uid, enhLocatableCap, messageCap);
    if (update == ViewUpdateType.ONE) {
      updatePPViews(ppid, null, null);
    } else if (update == ViewUpdateType.ALL) {
      updatePPView();
    }
    logger.debug("setPPData ppid: " + ppid + " enhLocatableCap. " + enhLocatableCap);
  }

  /**
   * Bits 0x4 (enhanced locating) and 0x2 (messaging) are built into newCap first. For an existing
   * row, both stored bits are cleared and replaced by newCap while every other bit is kept. For
   * example, a stored value of 7 with enhLocatableCap 1 and messageCap 0 gives newCap 4 and a
   * result of (7 & ~4 & ~2) | 4 = 5.
   */
  public ViewUpdateType setPPDataDB(int ppid, int uid, int enhLocatableCap, int messageCap) {
    ResultSet rs = null;
    int phoneCap = 0;
    int newCap = 0;
    ViewUpdateType update = ViewUpdateType.NONE;

    if (enhLocatableCap != -1) { // parameter changed [-1: unknown]
      if (enhLocatableCap == 0) {
        newCap = (phoneCap & ~0x4); // Delete bit 3
      } else {
        newCap |= 0x4; // Set bit 3
      }
    }

    if (messageCap != -1) { // parameter changed [-1: unknown]
      if (messageCap == 0) {
        newCap &= ~0x2; // Delete bit 2
      } else {
        newCap |= 0x2; // Set bit 2
      }
    }

    try {
      Statement stmt = con.createStatement();

      // The shared selectHandsetppId and updateHandsetData statements are bound and run under the
      // lock, together with the COMMIT.
      synchronized (lockHandsetData) {
        selectHandsetppId.setInt(1, ppid);
        rs = selectHandsetppId.executeQuery();
        if (rs.next()) {
          phoneCap = rs.getInt("phoneCapabilities");
          int oldPhoneCap = phoneCap;

          phoneCap &= ~0x4; // Delete bit 3 enhLocatableCap
          phoneCap &= ~0x2; // Delete bit 2 messageCap

          phoneCap = (phoneCap | newCap);

          int oldUid = rs.getInt("userID");

          updateHandsetData.setInt(1, uid);
          updateHandsetData.setInt(2, phoneCap);
          updateHandsetData.setInt(3, ppid);

          updateHandsetData.execute();

          // ONE is returned only when the user id or the capability bits actually changed; a write
          // that changes nothing returns NONE.
          if ((oldUid != uid) || (oldPhoneCap != phoneCap)) {
            update = ViewUpdateType.ONE;
          }
        } else {
          stmt.execute("INSERT INTO HANDSET_DATA (ppID,userID, phoneCapabilities) VALUES ("
              + "'" + ppid + "','" + uid + "','" + newCap + "')");
          // A newly inserted PP may change the list layout, so a full reload is requested.
          update = ViewUpdateType.ALL;

        }

        stmt.execute("COMMIT");
      }
    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    return update;
  }

  /**
   * Builds the view model for one PP from its HANDSET_DATA row and the location rows it points to,
   * or returns null if the PP is unknown or the query fails. Bluetooth data takes priority over
   * DECT data whenever the current BT row has a btdId above -1.
   */
  public PpInfo getPpInfo(int pPId) {
    ResultSet rs = null;
    long updateDelta;

    PpInfo ppInfo = null;
    int phoneCap = 0;
    Timestamp date;
    Integer btdId = -1;
    Date dateNow;
    boolean isOnBT = false;

    // The license state is read once per call and decides both the update text and whether a
    // position is shown.
    boolean isLocatingLicense = getSystemDB().getLocatingLicenseState();

    try {
      Statement stmt = con.createStatement();
      synchronized (lockHandsetData) {
        // Only the query runs under the lock; the result set is read after the lock has been
        // released.
        rs = stmt
            .executeQuery("SELECT * FROM HANDSET_DATA "
                + "LEFT JOIN HANDSET_LOCATION_DATA ON HANDSET_DATA.lastLocationData = HANDSET_LOCATION_DATA.idHandsetLocationData "
                + "LEFT JOIN BT_LOCATION_DATA ON HANDSET_DATA.lastBTLocationData = BT_LOCATION_DATA.idBTLocationData "
                + "WHERE HANDSET_DATA.ppID ='" + pPId + "'");
      }

      if (rs.next()) {
        ppInfo = new PpInfo();

        // no data if no handset location data
        ppInfo.updateDelta = "status-unknown";

        // getObject gives null when the LEFT JOIN found no BT row, for example after
        // lastBTLocationData was set to 0.
        btdId = (Integer) rs.getObject("btdId");
        if (btdId != null && btdId > -1) {
          isOnBT = true;
        }

        if (isLocatingLicense) {
          if (isOnBT) {
            if (rs.getObject("starttime") != null) {
              date = rs.getTimestamp("starttime");
            } else {
              date = new Timestamp(0);
            }
            // A zero start time leaves updateDate at the PpInfo default, while the status is still
            // "status-bt".
            if (date.getTime() > 0) {
              ppInfo.updateDate = Messages.getString("LocHSQLDB.from") + ": " + formatDate(date);
            }
            ppInfo.updateDelta = "status-bt";
          } else {
            // The status comes from the age of the current DECT fix. For example, a fix 3 hours
            // old has a delta of 10800000 ms, above 7200000, and gives "status-3".
            if ((date = rs.getTimestamp("time")) != null) {
              if (date.getTime() > 0) {
                ppInfo.updateDate = formatDate(date);
              }

              dateNow = new Date();
              updateDelta = dateNow.getTime() - date.getTime();
              ppInfo.updateDelta = (updateDelta > handsetUpdateTimeDelta2) ? "status-3"
                  : (updateDelta > handsetUpdateTimeDelta1) ? "status-2" : "status-1";
            } else
            // No handset location data
            {
              ppInfo.updateDate = "-";
            }
          }
        } else {
          // No location licence
          ppInfo.updateDate = "-";
        }

        // Capabilities are copied only when the column is non-null; otherwise the PpInfo default
        // stays in place.
        if (rs.getObject("phoneCapabilities") != null) {
          phoneCap = rs.getInt("phoneCapabilities");
          ppInfo.capabilities = phoneCap;
        }
        // If phone is detached its not locatable anymore
        String activity = rs.getString("ACTIVITY");
        // The detached flag 0x100 is added only to the returned capabilities and is never written
        // back to the database.
        if (activity != null) {
          if (activity.contains("detached")) {
            // Set bit 9 in capabilities mark as detached
            ppInfo.capabilities |= 0x100;
          }
        }

        // A position is resolved only when bit 0x1 is set and a locating license exists; otherwise
        // the "n/a" text and the unknownMAC address are used.
        if (((phoneCap & 0x1) == 1) && isLocatingLicense) { // is handset
          // locatable and
          // has locating
          // license

          if (isOnBT) {
            ppInfo.lastKnownPosition = LocBTDataHandler.getPosition(btdId);
            ppInfo.rfpAdress = LocBTDataHandler.getBTAdress(btdId);
          } else {
            if (rs.getObject("rfpId") != null) {
              int rfpId = (Integer) rs.getObject("rfpId");
              ppInfo.lastKnownPosition = LocRfpDataHandler.getPosition(rfpId);
              ppInfo.rfpAdress = LocRfpDataHandler.getRFPAddr(rfpId);
            } else {
              ppInfo.lastKnownPosition = new String(Messages.getString("LocHSQLDB.unkown"));
              ppInfo.rfpAdress = new String(unknownMAC);
            }
          }
        } else {
          ppInfo.lastKnownPosition = new String(Messages.getString("LocHSQLDB.na"));
          ppInfo.rfpAdress = new String(unknownMAC);
        }

        ppInfo.userName = (String) rs.getObject("userName");
        ppInfo.phoneNumber = (String) rs.getObject("phoneNumber");

        // These casts assume non-null columns; ppID is NOT NULL and trackingMode has a default of
        // 0 for rows inserted here.
        ppInfo.pPId = (Integer) rs.getObject("ppID");
        ppInfo.trackingState = (Integer) rs.getObject("trackingMode");

        ppInfo.description1 = rs.getString("hierarchy1");
        ppInfo.description2 = rs.getString("hierarchy2");
      }

    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    return ppInfo;
  }

  /**
   * startIdx is an exclusive lower bound on ppID, so a page starting at 0 returns ppIDs from 1 up.
   * Each row becomes a String[11] in this order: ppID, user name, phone number, tracking label,
   * update text, status class, position, RFP address, hierarchy1, hierarchy2, capabilities.
   */
  public ArrayList<String[]> getPPList(int startIdx, String sort, String direction) {
    ArrayList<PPTableData> ppData = new ArrayList<PPTableData>();
    String[] pp_string_array = null;
    Date date = new Date(0);
    Date dateNow = new Date();
    long updateDelta;
    Integer btdId = -1;
    boolean isOnBT = false;

    String position = null;
    String rfp_addr = null;
    String column = null;
    String updateDateString = null;

    int phoneCap = 0;
    int rfpId;

    ResultSet rs = null;

    boolean isLocatingLicense = getSystemDB().getLocatingLicenseState();

    try {
      Statement stmt = con.createStatement();

      String searchPPQuery = "SELECT * FROM HANDSET_DATA "
          + "LEFT JOIN HANDSET_LOCATION_DATA ON HANDSET_DATA.lastLocationData = HANDSET_LOCATION_DATA.idHandsetLocationData "
          + "LEFT JOIN BT_LOCATION_DATA ON HANDSET_DATA.lastBTLocationData = BT_LOCATION_DATA.idBTLocationData "
          + "WHERE HANDSET_DATA.ppID > '" + startIdx + "' ";

      ConfigData ommdata = getSystemDB().getOMMData();
      if (ommdata != null) {
        // apply filter for "locatable" PPs
        if (ommdata.isShowAllPPs() == false) {
          // BITAND(phoneCapabilities, 1) > 0 keeps only handsets with the locatable bit, unless
          // the configuration asks to show all PPs.
          searchPPQuery += " AND (BITAND (HANDSET_DATA.phoneCapabilities ,1) > 0)";
        }
      }

      // fields starting with '$' are not DB columns and get sorted afterwards
      if (sort != null) {
        // Sort names beginning with '$' have no database column and are sorted in memory after the
        // query.
        if (sort.getBytes()[0] != '$') {
          column = Util.mapPPListFieldnameToDBColumn(sort);
        }
      }

      if (column != null && direction != null) {
        // The mapped column must exist in one of the two tables before it is concatenated into
        // ORDER BY; otherwise phoneNumber is used. The direction is reduced to exactly DESC or
        // ASC, so "desc" gives DESC and any other text gives ASC.
        if (!(columnExist("HANDSET_DATA", column) || columnExist("HANDSET_LOCATION_DATA", column))) {
          logger.debug("getPPList(): sort col <" + column + "> unknown, use: <phoneNumber>");
          column = "phoneNumber";
        }
        searchPPQuery += " ORDER BY " + column + " " + ("DESC".equalsIgnoreCase(direction) ? "DESC" : "ASC") + " ";
      } else {
        searchPPQuery += " ORDER BY HANDSET_DATA.ppID ASC ";
      }

      // Only the query runs under the lock; rows are read afterwards.
      synchronized (lockHandsetData) {
        rs = stmt.executeQuery(searchPPQuery);
      }

      ppData = new ArrayList<PPTableData>();
      while (rs.next()) {
        // Resetting the date to 0 makes rows without a DECT fix show "-" and fall into "status-3".
        date.setTime(0);
        if (rs.getObject("time") != null) {
          date = rs.getTimestamp("time");
        }

        if (rs.getObject("phoneCapabilities") != null) {
          phoneCap = rs.getInt("phoneCapabilities");
        }
        // If phone is detached its not locatable anymore
        String activity = rs.getString("ACTIVITY");
        if (activity != null) {
          if (activity.contains("detached")) {
            // Set bit 9 in capabilities mark as detached
            phoneCap |= 0x100;
          }
        }

        // Positions are resolved only for locatable handsets under a license. Other rows get the
        // "n/a" text and are never marked as on Bluetooth.
        if (((phoneCap & 0x1) == 1) && isLocatingLicense) { // is handset
          // locatable and
          // has location
          // license

          btdId = (Integer) rs.getObject("btdId");
          if (btdId != null && btdId > -1) {
            isOnBT = true;
            if (rs.getObject("starttime") != null) {
              date = rs.getTimestamp("starttime");
            } else {
              date = new Timestamp(0);
            }
          } else {
            isOnBT = false;
          }

          if (isOnBT) {
            position = LocBTDataHandler.getPosition(btdId);
          } else {
            if (rs.getObject("rfpId") != null) {
              rfpId = rs.getInt("rfpId");
              if ((position = LocRfpDataHandler.getPosition(rfpId)) == null) {
                position = new String("unknown RFP position");
              }
              if ((rfp_addr = LocRfpDataHandler.getRFPAddr(rfpId)) == null) {
                rfp_addr = new String(unknownMAC);
              }
            } else {
              position = new String(Messages.getString("LocHSQLDB.unkown"));
            }
          }
        } else {
          position = new String(Messages.getString("LocHSQLDB.na"));
          isOnBT = false;
        }

        // For a row with no fix, the delta from epoch 0 is far above 7200000 ms, so a non-BT row
        // shows "status-3".
        updateDelta = dateNow.getTime() - date.getTime();
        if (date.getTime() > 0 && isLocatingLicense) {
          if (isOnBT) {
            updateDateString = Messages.getString("LocHSQLDB.from") + ": " + formatDate(date);
          } else {
            updateDateString = formatDate(date);
          }
        } else {
          updateDateString = "-";
        }

        // The status column prefers "status-bt". Otherwise it applies the same thresholds as
        // getPpInfo; for example, a delta of 1500000 ms gives "status-2".
        pp_string_array = new String[] {
            ((Integer) rs.getObject("ppID")).toString(),
            (String) rs.getObject("userName"),
            (String) rs.getObject("phoneNumber"),
            (((Integer) rs.getObject("trackingMode")).intValue() == 1) ? "tracking-on" : "tracking-off",
            updateDateString,
            (isOnBT) ? "status-bt" : (updateDelta > handsetUpdateTimeDelta2) ? "status-3"
                : (updateDelta > handsetUpdateTimeDelta1) ? "status-2" : "status-1",
            position,
            rfp_addr,
            rs.getObject("hierarchy1") == null ? "" : rs.getString("hierarchy1"),
            rs.getObject("hierarchy2") == null ? "" : rs.getString("hierarchy2"),
            Integer.toString(phoneCap)
        };
        // PPTableData wraps the row so that Collections.sort can order rows by its natural
        // ordering for the in-memory location sort.
        ppData.add(new PPTableData(pp_string_array));
      }

    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    // sort the location manualy
    if (sort != null) {
      // Only the "$location" field is sorted here. The direction is compared case-sensitively with
      // "ASC", so "asc" gives reverse order on this path, while the SQL path treats direction
      // case-insensitively.
      if (Util.mapPPListFieldnameToDBColumn(sort).compareTo("$location") == 0) {
        if (direction.compareTo("ASC") == 0) {
          Collections.sort(ppData);
        } else {
          Collections.sort(ppData, Collections.reverseOrder());
        }
      }
    }

    // The wrappers are removed again so callers receive the plain String[] rows.
    ArrayList<String[]> ret = new ArrayList<String[]>();
    for (int n = 0; n < ppData.size(); n++) {
      ret.add(ppData.get(n).data);
    }
    return ret;
  }

  /**
   * Prepares every reusable statement on the shared connection; the location writers and
   * updatePPViewCallback expect them all to be non-null.
   */
  private void prepareSQLSetLocData() {
    try {
      if (con != null) {
        selectHandsetppId = con.prepareStatement("SELECT idHandsetData, phoneCapabilities, userID "
            + "FROM HANDSET_DATA WHERE ppID=?");
        insertHandsetLocationData = con
            .prepareStatement("INSERT INTO HANDSET_LOCATION_DATA "
                + "(fk_idHandset,activity,time,rfpId) VALUES (?,?,?,?)");
        insertBTLocationData = con.prepareStatement("INSERT INTO BT_LOCATION_DATA "
            + "(fk_idHandset,starttime,updatetime,bt_mac_string,btdId,rssi) VALUES (?,?,?,?,?,?)");
        updateBTLocationData = con
            .prepareStatement("UPDATE BT_LOCATION_DATA SET updatetime = ?,rssi = ? WHERE idBTLocationData = ?");
        reorgBTLocationData = con
            .prepareStatement("UPDATE BT_LOCATION_DATA SET starttime = ?,updatetime = ?,rssi = ? WHERE idBTLocationData = ?");
        // HSQLDB's "LIMIT offset count" form with count 0 returns every row after the 50 newest BT
        // rows of a handset, ordered newest first.
        selectLimitBTLocationData = con
            .prepareStatement(" SELECT LIMIT "
                + MaxHistoryDBSize
                + " 0 idBTLocationData FROM  BT_LOCATION_DATA WHERE fk_idHandset = ?  ORDER BY updatetime DESC");
        // The LEFT JOIN returns the handset row even when it has no current BT row; the BT columns
        // are then null.
        selectHandsetBTData = con
            .prepareStatement("SELECT * FROM HANDSET_DATA "
                + "LEFT JOIN BT_LOCATION_DATA ON HANDSET_DATA.lastBTLocationData = BT_LOCATION_DATA.idBTLocationData "
                + "WHERE ppID=?");
        updateHandsetDataBTLocation = con
            .prepareStatement("UPDATE HANDSET_DATA SET lastBTLocationData = ? WHERE idHandsetData = ?");
        updateHandsetDataLocation = con
            .prepareStatement("UPDATE HANDSET_DATA SET lastLocationData = ? WHERE idHandsetData = ?");
        updateHandsetLocationData = con
            .prepareStatement("UPDATE HANDSET_LOCATION_DATA SET fk_idHandset = ?,activity = ?,time = ?,rfpId = ? WHERE idHandsetLocationData = ?");
        // Same offset trick as the BT query, applied to DECT rows ordered by time.
        selectLimitHandsetData = con
            .prepareStatement(" SELECT LIMIT "
                + MaxHistoryDBSize
                + " 0 idHandsetLocationData FROM  HANDSET_LOCATION_DATA WHERE fk_idHandset = ?  ORDER BY time DESC");
        // The four parameters form two time windows matched against each handset's current DECT
        // fix; updatePPViewCallback binds them.
        searchPPQuery = con
            .prepareStatement("SELECT * FROM HANDSET_DATA LEFT JOIN HANDSET_LOCATION_DATA ON HANDSET_DATA.lastLocationData = HANDSET_LOCATION_DATA.idHandsetLocationData "
                + "WHERE ("
                + "(HANDSET_LOCATION_DATA.time < ? AND HANDSET_LOCATION_DATA.time > ?) OR "
                + "       (HANDSET_LOCATION_DATA.time < ? AND HANDSET_LOCATION_DATA.time > ?)"
                + ")"
                );
        // IDENTITY() returns the last identity value generated on this connection, which is the id
        // of the row just inserted.
        callIdentityQuery = con.prepareStatement("CALL IDENTITY()");
        // Besides the user id and capabilities, update_time is also refreshed, and alterPPDatabase
        // compares against that column.
        updateHandsetData = con
            .prepareStatement("UPDATE HANDSET_DATA SET userID = ?, update_time = now,phoneCapabilities = ? WHERE ppID = ?");
      } else {
        logger.fatal("No OMM connection !");
      }
    } catch (SQLException e) {
      logger.fatal(e.getMessage());
    }

  }

  /**
   * Writes PP position data with the current date.
   * 
   * @param ppid
   * @param activity
   * @param rfpId
   * @param historyList
   * @param visibilityList
   */
  public void setPPLocData(int ppid, String activity, int rfpId, ArrayList<LocHistory> historyList,
      ArrayList<LocVisibility> visibilityList) {
    // Uses the current time as the activity time.
    setPPLocData(ppid, activity, new Date(), rfpId, historyList, visibilityList);
  }

  /**
   * Writes PP position data with the given date.
   * 
   * @info history entries that are already stored are not written again.
   * 
   * @param ppid
   * @param activity
   * @param activityTime
   * @param rfpId
   * @param historyList
   * @param visibilityList
   */
  public void setPPLocData(int ppid, String activity, Date activityTime, int rfpId, ArrayList<LocHistory> historyList,
      ArrayList<LocVisibility> visibilityList) {
    // The btdid argument is -1 on this path, and views are refreshed only when the write reports
    // true.
    if (_setPPLocData(ppid, -1, activity, new Timestamp(activityTime.getTime()), rfpId, historyList, visibilityList)) {
      updatePPViews(ppid, historyList, visibilityList);
    }
  }

  /**
   * Negative PP ids are ignored; the sighting time is always the current time.
   */
  public void setBTLocData(int ppid, int btid, String bt_mac_adress, int rssi) {
    if (ppid > -1) {
      if (_setBTLocData(ppid, btid, new Timestamp(new Date().getTime()), bt_mac_adress, rssi)) {
        updatePPViews(ppid, null, null);
      }
    }
  }

  /**
   * Returns true only when the handset's Bluetooth device changed, so RSSI-only refreshes trigger
   * no view update. If the PP is unknown, getInt defaults leave idHandset at 0.
   */
  private boolean _setBTLocData(int ppid, int btid, Timestamp activityTime, String bt_mac_adress, int rssi) {
    ResultSet rs = null;
    Integer idHandset = 0;
    Integer idHandsetBTLocData = 0;
    Integer lastBTDId = -1;
    boolean ret = false;

    try {
      selectHandsetBTData.setInt(1, ppid);

      synchronized (lockHandsetData) {
        rs = selectHandsetBTData.executeQuery();
        if (rs.next()) {
          idHandset = (Integer) rs.getInt("IDHANDSETDATA");
          idHandsetBTLocData = (Integer) rs.getInt("idBTLocationData");
          // BTDID is checked for null because the LEFT JOIN leaves it null when no BT row is
          // current, and lastBTDId then stays -1.
          if (rs.getObject("BTDID") != null) { // may be NULL
            lastBTDId = (Integer) rs.getInt("BTDID");
          }
        }

        // A different device id starts a new sighting. The same id only refreshes updatetime and
        // rssi on the current BT row.
        if (lastBTDId != btid) {
          if (btid > -1) {
            // look for an old BT_LOCATION_DATA entry to reuse once MaxHistoryDBSize entries exist
            selectLimitBTLocationData.setInt(1, idHandset);
            rs = selectLimitBTLocationData.executeQuery();
            // A row comes back only when the handset already has more than 50 BT rows; the oldest
            // one returned is reused with new times and the new RSSI.
            if (rs.next()) {
              // re-organize history
              Integer idBTLocData = rs.getInt("idBTLocationData");
              reorgBTLocationData.setTimestamp(1, activityTime);
              reorgBTLocationData.setTimestamp(2, activityTime);
              reorgBTLocationData.setInt(3, rssi);
              reorgBTLocationData.setInt(4, idBTLocData);
              reorgBTLocationData.execute();

              // set lastBTLocationData id in handset data
              updateHandsetDataBTLocation.setInt(1, idBTLocData);
              updateHandsetDataBTLocation.setInt(2, idHandset);
              updateHandsetDataBTLocation.execute();
            } else {
              // insert new entry
              insertBTLocationData.setInt(1, idHandset);
              insertBTLocationData.setTimestamp(2, activityTime);
              insertBTLocationData.setTimestamp(3, activityTime);
              insertBTLocationData.setString(4, bt_mac_adress);
              insertBTLocationData.setInt(5, btid);
              insertBTLocationData.setInt(6, rssi);
              insertBTLocationData.execute();

              // get id of inserted BT location data entry
              rs = callIdentityQuery.executeQuery();
              if (rs.next()) {
                Integer newId = rs.getInt(1);

                // write location data id into handset data
                updateHandsetDataBTLocation.setInt(1, newId);
                updateHandsetDataBTLocation.setInt(2, idHandset);
                updateHandsetDataBTLocation.execute();
              }
            }
          } else {
            // btdId == -1
            // set lastBTLocationData id to 0 = unknown mac
            updateHandsetDataBTLocation.setInt(1, 0);
            updateHandsetDataBTLocation.setInt(2, idHandset);
            updateHandsetDataBTLocation.execute();
          }
          ret = true;
        } else {
          updateBTLocationData.setTimestamp(1, activityTime);
          updateBTLocationData.setInt(2, rssi);
          updateBTLocationData.setInt(3, idHandsetBTLocData);
          updateBTLocationData.execute();
        }
      }
    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    return ret;
  }

  /**
   * Returns true whenever the PP exists, even if nothing was stored because the handset is not
   * locatable or rfpId is negative. It returns false for an unknown PP or an SQLException.
   */
  private boolean _setPPLocData(int ppid, int btdid, String activity, Timestamp activityTime, int rfpId,
      ArrayList<LocHistory> historyList, ArrayList<LocVisibility> visibilityList) {
    Integer idHandset = 0;
    Integer idHandsetLocData = 0;
    ResultSet rs = null;
    int phoneCap = 0;
    boolean ret = false;

    try {
      synchronized (lockHandsetData) {
        selectHandsetppId.setInt(1, ppid);
        rs = selectHandsetppId.executeQuery();
        if (rs.next()) {
          // Exclude detach and reattach events (-1)

          if (rfpId < 0)
            return true; // nothing stored, but the views are still updated

          idHandset = (Integer) rs.getObject("IDHANDSETDATA");
          if (rs.getObject("phoneCapabilities") != null) {
            phoneCap = rs.getInt("phoneCapabilities");
          }

          // Position data is written only for handsets with the locatable bit; for others it is
          // silently dropped.
          if ((phoneCap & 0x1) == 1) { // only if the handset locatable bit is
            // set, otherwise drop position info
            // look for an old HANDSET_LOCATION_DATA entry to reuse once MaxHistoryDBSize entries exist
            selectLimitHandsetData.setInt(1, idHandset);
            rs = selectLimitHandsetData.executeQuery();
            if (rs.next()) {
              // re-organize history :(
              idHandsetLocData = rs.getInt("idHandsetLocationData");
              // Only a positive id is reused, because identity values start at 1.
              if (idHandsetLocData > 0) {
                updateHandsetLocationData.setInt(1, idHandset);
                updateHandsetLocationData.setString(2, activity);
                updateHandsetLocationData.setTimestamp(3, activityTime);
                updateHandsetLocationData.setInt(4, rfpId);
                updateHandsetLocationData.setInt(5, idHandsetLocData);
                updateHandsetLocationData.execute();

                // set lastLocationData id in handset data
                updateHandsetDataLocation.setInt(1, idHandsetLocData);
                updateHandsetDataLocation.setInt(2, idHandset);
                updateHandsetDataLocation.execute();
              }
            } else {
              // insert new entry
              insertHandsetLocationData.setInt(1, idHandset);
              insertHandsetLocationData.setString(2, activity);
              insertHandsetLocationData.setTimestamp(3, activityTime);
              insertHandsetLocationData.setInt(4, rfpId);
              insertHandsetLocationData.execute();

              // get id of inserted handset location data entry
              rs = callIdentityQuery.executeQuery();
              if (rs.next()) {
                int newId = rs.getInt(1);

                // write location data id into handset data
                updateHandsetDataLocation.setInt(1, newId);
                updateHandsetDataLocation.setInt(2, idHandset);
                updateHandsetDataLocation.execute();
              }
            }

            // Each history entry is looked up by handset, activity 'PPHistoryEvent', rfpId and
            // MULTIFRAMENUMBER, so repeated reports are stored once. New entries reuse the oldest
            // row beyond 50 or insert a new one. Unlike the current fix, they never move
            // lastLocationData.
            if (historyList != null) {
              int ppRfpId;
              int historyListSize = historyList.size();
              Statement stmt = con.createStatement();
              for (int n = 0; n < historyListSize; n++) {
                ppRfpId = historyList.get(n).rfpId;
                // does this history event exists? (just check for one for the current PP)
                rs = stmt.executeQuery("SELECT * FROM HANDSET_LOCATION_DATA WHERE fk_idHandset='" + idHandset
                    + "'" + " AND " + " activity='PPHistoryEvent' AND rfpId='" + ppRfpId + "' AND MULTIFRAMENUMBER='"
                    + historyList.get(n).MultiFrameNumber + "'");
                if (rs.next()) {
                  logger.info("Found HANDSET_LOCATION_DATA id: "
                      + rs.getInt("idHandsetLocationData")
                      + " MULTIFRAMENUMBER=" + historyList.get(n).MultiFrameNumber);
                } else {
                  selectLimitHandsetData.setInt(1, idHandset);
                  rs = selectLimitHandsetData.executeQuery();
                  if (rs.next()) {
                    // re-organize history :(
                    idHandsetLocData = rs.getInt("idHandsetLocationData");
                    if (idHandsetLocData > 0) {
                      // The time is written as a "yyyy-MM-dd HH:mm:ss" literal, so history times
                      // keep second precision only.
                      stmt
                          .execute("UPDATE HANDSET_LOCATION_DATA"
                              + " SET fk_idHandset = " + idHandset + ","
                              + "activity = 'PPHistoryEvent'," + "time = '"
                              + myDateFormat.format(historyList.get(n).time) + "'," + "rfpId = " + ppRfpId + ","
                              + "MULTIFRAMENUMBER = " + historyList.get(n).MultiFrameNumber
                              + " WHERE idHandsetLocationData = " + idHandsetLocData);
                    }
                  } else {
                      // insert new entry
                      stmt
                          .execute("INSERT INTO HANDSET_LOCATION_DATA (fk_idHandset,activity,rfpId,MULTIFRAMENUMBER,time) VALUES ("
                              + idHandset
                              + ",'PPHistoryEvent','"
                              + ppRfpId
                              + "','"
                              + historyList.get(n).MultiFrameNumber
                              + "','"
                              + myDateFormat.format(historyList.get(n).time) + "')");
                  }
                }
              }
            }
          }
          // Reached for any existing PP, locatable or not.
          ret = true;
        }
      }
    } catch (SQLException e) {
      logger.error(e.getMessage());
    }

    return ret;
  }

  /**
   * Created on first use even if the connection is null; the SystemDB instance is static and
   * shared.
   */
  public SystemDB getSystemDB() {
    if (systemDB == null) {
      systemDB = new SystemDB(con);
    }
    return systemDB;
  }

  private LinkedList<ViewPPRange> getPPRangeList() {
    if (viewPPRangeList == null) {
      viewPPRangeList = new LinkedList<ViewPPRange>();
    }
    return viewPPRangeList;
  }

  /**
   * Keeps at most one range per session id. An existing entry has its range replaced; a new
   * session id is appended to the list.
   */
  public void setViewPPRangeList(String sessionId, int start, int end) {
    ViewPPRange ppRange = null;

    for (int i = getPPRangeList().size(); i > 0; i--) {
      ppRange = getPPRangeList().get(i - 1);
      if (sessionId.equals(ppRange.getViewId())) {
        ppRange.setRange(start, end);
        return;
      }
    }
    getPPRangeList().add(new ViewPPRange(sessionId, start, end));
  }

  public void setViewPPRangeList(String id, List<String[]> itemList) {

  }

  /**
   * Returns {position, address, rssi, "BT"} when the handset's current BT row has a btdId above -1
   * and a locating license exists; otherwise it returns null.
   */
  private String[] getBTInfo(int pPId) {
    ResultSet rs = null;
    String lastKnownPosition, rfpAdress, rssi;
    Integer btdId = -1;
    boolean isLocatingLicense = getSystemDB().getLocatingLicenseState();

    try {
      Statement stmt = con.createStatement();
      rs = stmt
          .executeQuery("SELECT * FROM HANDSET_DATA "
              + "LEFT JOIN BT_LOCATION_DATA ON HANDSET_DATA.lastBTLocationData = BT_LOCATION_DATA.idBTLocationData "
              + "WHERE HANDSET_DATA.ppID ='" + pPId + "'");

      if (rs.next()) {
        btdId = (Integer) rs.getObject("btdId");
        if (btdId != null && btdId > -1) {
          if (isLocatingLicense) {
            lastKnownPosition = LocBTDataHandler.getPosition(btdId);
            rfpAdress = LocBTDataHandler.getBTAdress(btdId);
            rssi = Integer.toString(rs.getInt("rssi"));
            return new String[] { lastKnownPosition, rfpAdress, rssi, "BT" };
          }
        }
      }
    } catch (SQLException e) {
      logger.error(e.getMessage());
    }
    return null;
  }

  /**
   * Searches the view ranges from the end and stops at the first range that reports the PP. A
   * change therefore produces at most one round of events, however many views show the PP. Only
   * the first registered listener receives those events. With both lists given, two events are
   * sent; a plain PpEvent is sent only when neither list was given and the PP exists.
   */
  private void updatePPViews(int ppid, ArrayList<LocHistory> historyList, ArrayList<LocVisibility> visibilityList) {
    String viewID = null;

    int historyListSize = 0;
    int visibilityListSize = 0;
    String[] item = null;
    String position;
    String rfp_addr;
    int rfpId;

    for (int i = getPPRangeList().size(); i > 0; i--) {
      viewID = getPPRangeList().get(i - 1).contains(ppid);
      if (viewID != null) {
        logger.debug("PP List (" + ppid + ") must update (" + viewID + "|" + i + ")!!");

        if (listenerList.size() > 0) {
          // Get updated pp information
          PpInfo ppInfo = getPpInfo(ppid);

          // only the first listener is notified
          PpNotificationListener evIf = listenerList.getFirst();
          if (evIf != null) {
            PpEvent pe = null;
            if (historyList != null) {
              pe = new PpHistoryEvent();
              pe.status = PpEvent.PpStatus.inOperation;
              historyListSize = historyList.size();
              // Each history item is {position, RFP address, formatted time}, with fallback texts
              // when the RFP lookups return null.
              ArrayList<String[]> historyItemList = new ArrayList<String[]>(historyListSize);
              for (int n = 0; n < historyListSize; n++) {
                rfpId = historyList.get(n).rfpId;
                if ((position = LocRfpDataHandler.getPosition(rfpId)) == null) {
                  position = new String("unknown RFP position");
                }
                if ((rfp_addr = LocRfpDataHandler.getRFPAddr(rfpId)) == null) {
                  rfp_addr = new String(unknownMAC);
                }
                item = new String[] {
                    position, rfp_addr, formatDate(historyList.get(n).time)
                };
                historyItemList.add(item);
              }
              ((PpHistoryEvent) pe).locationHistory = historyItemList.toArray(new String[0][]);
              logger.trace("PpHistoryEvent" + pe);

              getPpEventInfoFromPpInfo(ppInfo, formatter, pe);
              evIf.processPpNotification(pe);
            }

            if (visibilityList != null) {
              pe = new PpVisibilityEvent();
              // The helper runs again just before sending, so the event ends up with ppInfo's
              // rfpAddress. status is not set by the helper and keeps the value chosen here.
              getPpEventInfoFromPpInfo(ppInfo, formatter, pe);
              pe.rfpAddress = new String(unknownMAC);
              pe.status = PpEvent.PpStatus.inOperation;
              visibilityListSize = visibilityList.size();
              // An empty visibility list marks the PP status as unknown instead of in operation.
              if (visibilityListSize == 0) {
                pe.status = PpEvent.PpStatus.unkown;
              }
              ArrayList<String[]> visibilityItemList = new ArrayList<String[]>(visibilityListSize);
              // When the handset is currently on Bluetooth, the BT entry comes first, ahead of the
              // DECT entries.
              item = getBTInfo(ppid);
              if (item != null) {
                visibilityItemList.add(item);
              }
              for (int n = 0; n < visibilityListSize; n++) {
                rfpId = visibilityList.get(n).rfpId;
                if ((position = LocRfpDataHandler.getPosition(rfpId)) == null) {
                  position = new String("unknown RFP position");
                }
                if ((rfp_addr = LocRfpDataHandler.getRFPAddr(rfpId)) == null) {
                  rfp_addr = new String(unknownMAC);
                }
                // Each DECT entry is {position, RFP address, rssi as text, "DECT"}, matching the
                // four-element form of the BT entry.
                item = new String[] {
                    position,
                    rfp_addr,
                    new Integer(visibilityList.get(n).rssi).toString(),
                    "DECT"
                };
                visibilityItemList.add(item);
              }
              ((PpVisibilityEvent) pe).rfpVisibility = visibilityItemList.toArray(new String[0][]);
              logger.trace("PpVisibilityEvent" + pe);

              getPpEventInfoFromPpInfo(ppInfo, formatter, pe);
              evIf.processPpNotification(pe);
            }

            if (pe == null && ppInfo != null) {
              pe = new PpEvent();
              getPpEventInfoFromPpInfo(ppInfo, formatter, pe);
              evIf.processPpNotification(pe);
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Deleting every handset also removes their DECT history through the cascade; BT_LOCATION_DATA
   * rows are not touched. Every listener then gets a full-reload event with pPId "-1".
   */
  public void cleanPPDatabase() {
    try {
      Statement stmt = con.createStatement();
      stmt.execute("DELETE FROM HANDSET_DATA ");

      Iterator<PpNotificationListener> iPnl = listenerList.iterator();
      PpNotificationListener evIf;
      while (iPnl.hasNext()) {
        evIf = iPnl.next();
        if (evIf != null) {
          PpEvent pe = new PpEvent();
          pe.pPId = "-1";
          evIf.processPpNotification(pe);
          logger.fatal("********* cleanPPDatabase: " + evIf);
        }
      }
    } catch (SQLException e) {
      logger.fatal(e.getMessage());
    }
  }

  /**
   * Unlike updatePPViews, this notifies every registered listener, and pPId "-1" tells each one to
   * reload the whole list.
   */
  public void updatePPView() {
    Iterator<PpNotificationListener> iPnl = listenerList.iterator();
    PpNotificationListener evIf;
    while (iPnl.hasNext()) {
      evIf = iPnl.next();
      if (evIf != null) {
        PpEvent pe = new PpEvent();
        pe.pPId = "-1";
        evIf.processPpNotification(pe);
      }
    }
  }

  /**
   * ppId must be a decimal number, because parseInt is applied before the update runs. The
   * returned PpInfo is re-read after the views have been told about the change.
   */
  public PpInfo setPpTrackingState(String ppId, Boolean state) {
    int stateNumber = state.booleanValue() ? 1 : 0;
    int ppIdent = Integer.parseInt(ppId);

    logger.debug("setPpTrackingState for " + ppId + "to state " + state + "(" + stateNumber + ")");

    _setPpTrackingState(ppId, stateNumber);

    updatePPViews(ppIdent, null, null);
    return getPpInfo(ppIdent);
  }

  /**
   * A fresh prepared statement is created for each call; only its execution runs under
   * lockHandsetData.
   */
  private void _setPpTrackingState(String ppId, int stateNumber) {
    try {
      PreparedStatement stmt = con
          .prepareStatement("UPDATE HANDSET_DATA SET trackingMode = ? WHERE HANDSET_DATA.ppID = ?");
      stmt.setInt(1, stateNumber);
      stmt.setString(2, ppId);
      synchronized (lockHandsetData) {
        stmt.execute();
      }
      stmt.close();
    } catch (SQLException e) {
      logger.fatal(e.getMessage());
    }
  }

  /**
   * Builds up to about MaxHistoryTableSize entries in two passes: first the Bluetooth rows, newest
   * first, then the DECT rows, newest first. Each entry starts with {position, address, date text,
   * activity or label}, followed by four strings per camera on that RFP: camera id, name, X
   * resolution and Y resolution.
   */
  public ArrayList<String[]> getPPLocationHistoryList(String id) {
    ResultSet rs = null, rs_video;
    LocationHistoryData ppLocationData = new LocationHistoryData();
    ArrayList<String> pp_location_array = new ArrayList<String>();
    String[] pp_last_location_array = null;
    String rfp_addr = null;
    String position = "";
    Integer btdId = 0;
    Integer lastBtdId = 0;
    Integer idBtdData = 0;

    int phoneCap = 0;
    int rfpId = -1;
    int rfpLastId = 0;
    int rfpLastIdCount = 0;

    Date date = new Date(0);
    Date updateDate = new Date(0);

    String escapedId = StringEscapeUtils.escapeSql(id);

    try {
      Statement stmt = con.createStatement();
      rs = stmt
          .executeQuery("SELECT BT_LOCATION_DATA.*,HANDSET_DATA.lastBTLocationData "
              + "FROM BT_LOCATION_DATA LEFT JOIN HANDSET_DATA ON HANDSET_DATA.idHandsetData = BT_LOCATION_DATA.fk_idHandset "
              + " WHERE ppID='" + escapedId
              + "' ORDER BY updatetime DESC");
      while (rs.next()) {
        btdId = (Integer) rs.getObject("btdId");
        lastBtdId = (Integer) rs.getObject("lastBTLocationData");
        idBtdData = (Integer) rs.getObject("idBTLocationData");
        // The RFP id linked to the BT device is used to find the cameras attached to that RFP.
        rfpId = LocBTDataHandler.getRFPId(btdId);

        // when we have a connection read the position
        if (btdId != null && btdId > -1) {
          if (rs.getObject("starttime") != null) {
            date = rs.getTimestamp("starttime");
          }
          updateDate = (Date) rs.getObject("updatetime");
          position = LocBTDataHandler.getPosition(btdId);
          pp_location_array.clear();
          pp_location_array.add(position);
          pp_location_array.add(LocBTDataHandler.getBTAdress(btdId));
          pp_location_array.add(Messages.getString("LocHSQLDB.from") + ": " + formatDate(date)); // date
          // The row that is the handset's current BT row is labelled "bluetooth seen" and dated
          // now; older rows are labelled "bluetooth locating" and dated by their updatetime.
          pp_location_array.add((idBtdData.compareTo(lastBtdId) != 0) ? "bluetooth locating" : "bluetooth seen");

          rs_video = stmt.executeQuery("SELECT * FROM VIDEO_DATA  WHERE rfpID='" + rfpId + "'");
          while (rs_video.next()) {
            Integer cameraId = rs_video.getInt("videoID");
            pp_location_array.add(cameraId.toString());
            pp_location_array.add(rs_video.getString("name"));
            if (cameraId != null) {
              CameraInfo camInfo = LocVideoDataHandler.getCameraInfo(cameraId);
              pp_location_array.add(camInfo.getResolutionX());
              pp_location_array.add(camInfo.getResolutionY());
            }
          }

          pp_last_location_array = new String[pp_location_array.size()];
          pp_last_location_array = pp_location_array.toArray(pp_last_location_array);
          ppLocationData.add(pp_last_location_array, (idBtdData.compareTo(lastBtdId) != 0) ? updateDate : new Date());
          if (ppLocationData.getPpLocationData().size() > MaxHistoryTableSize) {
            break;
          }
        }
      }

      // An inner join keeps only handsets that have DECT rows, ordered with the newest fix first.
      rs = stmt
          .executeQuery("SELECT * FROM HANDSET_DATA JOIN HANDSET_LOCATION_DATA ON HANDSET_DATA.idHandsetData = HANDSET_LOCATION_DATA.fk_idHandset "
              + " WHERE ppID='" + escapedId
              + "' ORDER BY time DESC");
      while (rs.next()) {
        if (rs.getObject("phoneCapabilities") != null) {
          phoneCap = rs.getInt("phoneCapabilities");
        }

        if ((phoneCap & 0x1) == 1) {
          if (rs.getObject("rfpId") != null) {
            rfpId = (Integer) rs.getObject("rfpId");
            if ((position = LocRfpDataHandler.getPosition(rfpId)) == null) {
              position = new String("unknown RFP position");
            }
            // Repeated fixes on the same RFP are folded together. With RFP 5 three times in a row,
            // the first and second occurrences are both listed. The third raises the count to 2
            // and rewrites the position of the last entry as "pos (2 times)". A fourth would make
            // it "(3 times)".
            if (rfpLastId == rfpId) {
              if (++rfpLastIdCount > 1) {
                pp_last_location_array[0] = position + " (" + rfpLastIdCount + " "
                    + Messages.getString("LocHSQLDB.times") + ") ";
                continue;
              }
            } else {
              rfpLastIdCount = 0;
              rfpLastId = rfpId;
            }
            if ((rfp_addr = LocRfpDataHandler.getRFPAddr(rfpId)) == null) {
              rfp_addr = new String(unknownMAC);
            }
          } else {
            position = new String("?? " + Messages.getString("LocHSQLDB.unkown") + " ??");
          }
        } else {
          rfp_addr = new String(unknownMAC);
          position = new String(Messages.getString("LocHSQLDB.na"));
        }

        // The stored time both labels the entry and serves as its date in LocationHistoryData.
        date = (Date) rs.getObject("time");
        pp_location_array.clear();
        pp_location_array.add(position);
        pp_location_array.add(rfp_addr);
        pp_location_array.add(formatDate(date)); // date
        pp_location_array.add(rs.getString("activity"));

        rs_video = stmt.executeQuery("SELECT * FROM VIDEO_DATA  WHERE rfpID='" + rfpId + "'");
        while (rs_video.next()) {
          Integer cameraId = rs_video.getInt("videoID");
          pp_location_array.add(cameraId.toString());
          pp_location_array.add(rs_video.getString("name"));
          if (cameraId != null) {
            CameraInfo camInfo = LocVideoDataHandler.getCameraInfo(cameraId);
            pp_location_array.add(camInfo.getResolutionX());
            pp_location_array.add(camInfo.getResolutionY());
          }
        }

        pp_last_location_array = new String[pp_location_array.size()];
        pp_last_location_array = pp_location_array.toArray(pp_last_location_array);
        ppLocationData.add(pp_last_location_array, date);
        if (ppLocationData.getPpLocationData().size() > MaxHistoryTableSize) {
          break;
        }
      }

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return ppLocationData.getPpLocationData();
  }

  /**
   * Copies the view fields from ppInfo, which must be non-null. The position is hidden without a
   * locating license, and trackingState 0 maps to "tracking-off" while any other value maps to
   * "tracking-on".
   */
  private void getPpEventInfoFromPpInfo(PpInfo ppInfo, DateFormat formatter, PpEvent pE) {
    pE.pPId = ppInfo.pPId.toString();
    pE.userName = ppInfo.userName;
    pE.phoneNumber = ppInfo.phoneNumber;
    pE.description1 = ppInfo.description1;
    pE.description2 = ppInfo.description2;
    if (getSystemDB().getLocatingLicenseState()) {
      pE.lastKnownPosition = ppInfo.lastKnownPosition;
    } else {
      pE.lastKnownPosition = new String(Messages.getString("LocHSQLDB.na"));
    }
    pE.updateDate = ppInfo.updateDate;
    pE.capabilities = ppInfo.capabilities;
    pE.trackingState = (ppInfo.trackingState == 0) ? "tracking-off" : "tracking-on";
    pE.updateDelta = ppInfo.updateDelta;
    pE.rfpAddress = ppInfo.rfpAdress;
  }

  /**
   * If several handsets share the number, the last row read wins; -1 is returned when none match
   * or the query fails.
   */
  public int getPPNfromPhoneNumber(String targetNum) {
    ResultSet rs = null;
    int ppId = -1;

    try {
      Statement stmt = con.createStatement();
      rs = stmt.executeQuery("SELECT * FROM HANDSET_DATA   WHERE phoneNumber='"
          + StringEscapeUtils.escapeSql(targetNum) + "'");
      while (rs.next()) {
        ppId = rs.getInt("ppID");
        logger.debug("ppn=" + ppId);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return ppId;
  }

  /**
   * Check if status of handsets changed and clock symbol need to be changed
   */
  public void updatePPViewCallback() {
    ResultSet rs = null;
    Date now = new Date();
    Timestamp time1 = new Timestamp(now.getTime() - handsetUpdateTimeDelta1);
    Timestamp time1p = new Timestamp(now.getTime() - handsetUpdateTimeDelta1 - 61000);
    Timestamp time2 = new Timestamp(now.getTime() - handsetUpdateTimeDelta2);
    Timestamp time2p = new Timestamp(now.getTime() - handsetUpdateTimeDelta2 - 61000);

    try {
      searchPPQuery.setTimestamp(1, time1);
      searchPPQuery.setTimestamp(2, time1p);
      searchPPQuery.setTimestamp(3, time2);
      searchPPQuery.setTimestamp(4, time2p);
      rs = searchPPQuery.executeQuery();
      while (rs.next()) {
        updatePPViews(rs.getInt("ppID"), null, null);
        logger.debug("Clock symbol change for ppn=" + rs.getInt("ppID"));
      }
    } catch (SQLException e1) {
      e1.printStackTrace();
    }
  }

  /**
   * Created by the constructor and cancelled in finalize.
   */
  private Timer ppDataUpdateTime = null;

  /**
   * Recorded so that alterPPDatabase can find handsets not updated since this connection.
   */
  public void setOMMConnectionTime() {
    Timestamp now = new Timestamp(new Date().getTime());
    lastOMMConnectionTime = now;
  }

  /**
   * Only logs PPs whose update_time is older than the last OMM connection time; nothing is
   * deleted. update_time changes on insert and through the four-argument setPPDataDB, not through
   * the eight-argument one.
   */
  public void alterPPDatabase() {
    ResultSet rs = null;
    int ppId;
    PreparedStatement searchUnusedPPQuery;
    try {
      searchUnusedPPQuery = con.prepareStatement("SELECT ppID FROM HANDSET_DATA   WHERE update_time  < ?");

      searchUnusedPPQuery.setTimestamp(1, lastOMMConnectionTime);
      rs = searchUnusedPPQuery.executeQuery();
      while (rs.next()) {
        ppId = rs.getInt("ppID");
        logger.debug("Unused PP's: ppn= " + ppId + " !!!!!!!!!!!!!");
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }

  }

  /**
   * Once true, setPPData sends full refreshes without the throttle counter.
   */
  public void setBulkReady(boolean b) {
    bulkReady = b;
  }

  /**
   * Refreshes every handset that has any BT_LOCATION_DATA row for this device, historical rows
   * included; a handset with several such rows is refreshed once per row.
   */
  public void updateBTLocViews(int btdId) {
    ResultSet rs = null;
    int ppId;

    try {
      Statement stmt = con.createStatement();

      rs = stmt
          .executeQuery("SELECT HANDSET_DATA.ppID "
              + "FROM BT_LOCATION_DATA INNER JOIN HANDSET_DATA ON HANDSET_DATA.idHandsetData = BT_LOCATION_DATA.fk_idHandset "
              + " WHERE btdId='" + btdId + "'");

      while (rs.next()) {
        ppId = rs.getInt("ppID");
        updatePPViews(ppId, null, null);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }

  }

  /**
   * Returns true only when a new camera row was inserted. An update of an existing camera, or an
   * SQL error, gives false. The name is quote-escaped because it is concatenated into the SQL.
   */
  public boolean setVideoCamData(int camId, String camName, int rfpid) {
    ResultSet rs_video = null;
    boolean ret = false;

    camName = StringEscapeUtils.escapeSql(camName);

    try {
      Statement stmt = con.createStatement();

      synchronized (lockVideoData) {
        rs_video = stmt.executeQuery("SELECT * FROM VIDEO_DATA  WHERE videoID='" + camId + "'");

        if (rs_video.next()) {
          stmt.execute("UPDATE VIDEO_DATA SET name='" + camName + "',rfpid='" + rfpid + "'" + "  where videoID="
              + camId);
        } else {
          stmt.execute("INSERT INTO VIDEO_DATA (videoID,name, rfpID) VALUES ('" + camId + "','" + camName
              + "','" + rfpid + "')");
          ret = true;
        }
      }
    }

    catch (SQLException e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Removes every row for the camera id; an unknown id changes nothing.
   */
  public void deleteVideoCamData(int camId) {
    try {
      Statement stmt = con.createStatement();
      synchronized (lockVideoData) {
        stmt.execute("DELETE FROM VIDEO_DATA  WHERE videoID='" + camId + "'");
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Empties VIDEO_DATA, so the history views show no cameras until setVideoCamData adds them
   * again.
   */
  public void cleanVideoCamData() {
    try {
      Statement stmt = con.createStatement();
      synchronized (lockVideoData) {
        stmt.execute("DELETE FROM VIDEO_DATA ");
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

}
