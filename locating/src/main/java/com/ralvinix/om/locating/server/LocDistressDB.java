/*
 * Records distress events in two tables and pushes changes to registered listeners. DISTRESS_EVENT
 * holds one row per alarm. DISTRESS_EVENT_STATE holds that alarm's state rows, numbered by
 * stateNumber from 0, and each change adds a row. lastEventState in the event row names the newest
 * stateNumber, so most queries join on lastEventState = stateNumber to get the current state.
 * setNewDistressEvent inserts the event, its OPEN row and an operator timeout; eventStateChange,
 * setNewAlarmCallState and distressOperatorTimeout add rows and move lastEventState. The listener
 * list and the sound timer are static and shared by all instances, while the timeout list belongs
 * to each instance.
 */
package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.DistressEventInfo;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.server.config.MessageDefaultTextConfig;
import com.ralvinix.omilib.MessagingHandler;
import com.ralvinix.omilib.OmiMessage;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;

import javax.servlet.ServletOutputStream;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

public class LocDistressDB {
    
    /**
     * Callback for the static listener list. updateDistressEvent receives a filled
     * DistressEventInfo from eventStateChange, setNewAlarmCallState and newDistressSoundTimeout,
     * once per registered listener.
     */
    public interface DistressEventListener{
	/**
	 * Called when there is new data for a distress event.
	 * @param distressEvent A single distress event 
	 */
	public void updateDistressEvent(DistressEventInfo distressEvent);
	/**
	 * Carries no data. setNewDistressEvent calls it only after both the event row and its first
	 * state row are inserted, so a listener that queries at that point sees the new event.
	 */
	public void newDistressEvent();
    }

    /**
     * Codes stored in the eventState column. They are powers of two but are not in declaration
     * order: CLOSE is 8 and ESCALATED is 16. setNewAlarmCallState compares against the literal
     * codes 1 and 2 directly.
     */
    public static enum DistressState {
	OPEN (1), ASSIGEND(2), FORWARD(4), ESCALATED(16), CLOSE(8) ;

	private Integer wert;
	DistressState(int wert){
	    this.wert=wert;
	}
	
	/**
	 * Returns the code as decimal text, for example "1" for OPEN, which setNewDistressEvent places
	 * into the SQL of the first state row.
	 */
	public String getNumberString(){
	    return wert.toString();
	}
    };
    
    /**
     * One connection shared by every method. Each method creates its own Statement on it.
     */
    private final Connection con;
    private final Logger logger = Logger.getLogger(LocDistressDB.class.getName());
    private PreparedStatement selectDistressEvent; // not used at moment
    private PreparedStatement selectDistressEventWithState;
    private MessagingHandler msgHandler;
    /**
     * One entry per event whose operator timeout is still pending. setNewDistressEvent adds it and
     * stopDistressOperatorTimeout cancels and removes it.
     */
    private final ArrayList<DistressTimer> timerList;
    /**
     * Static, but every constructor replaces it with a timer bound to the new instance.
     * setNewDistressEvent therefore registers ids with the timer of the most recently constructed
     * object.
     */
    private static DistressSoundTimer distressSoundTimer=null;
    /**
     * Short date with medium time in the default locale. It renders startTime and eventReachTime
     * for listeners and for the timeout message.
     */
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM, Locale.getDefault());
    
    /**
     * Shared by all instances. add ignores a listener that the list already contains by equals, so
     * remove only ever has one copy to drop.
     */
    private static LinkedList<DistressEventListener> listenerList = new LinkedList<DistressEventListener>();
    public static void addDistressEventListener(DistressEventListener l){
	if (!listenerList.contains(l)) {
	    listenerList.add(l);
	}
    }
    
    public static void removeDistressEventListener(DistressEventListener l){
	listenerList.remove(l);
    }

    
    /**
     * Creates all necessary tables for the Distress Event.
     * 
     * @param connection the DB connection.
     */
    public LocDistressDB(Connection connection) {
	// The timer list and the sound timer are created before any SQL runs, so they exist even if
	// table setup fails. SQL errors are logged and not thrown, and the caller still gets an
	// instance.
	this.con = connection;
	Statement stmt=null;
	this.timerList = new ArrayList<DistressTimer>();
	LocDistressDB.distressSoundTimer = new DistressSoundTimer(this);
	try {
	    stmt=con.createStatement();
	} catch (SQLException e1) {
	    this.logger.fatal("Problem with create LocDistressDB: " + e1.getLocalizedMessage());
	}
	try {
	    // The foreign key needs HANDSET_DATA to exist already. Deleting a handset sets
	    // fk_idHandsets to NULL and keeps the event; getStateList then falls back to matching
	    // handsetNumber against the handset's phoneNumber. lastEventState defaults to 0, which
	    // matches the first state row written with stateNumber 0.
	    if (!this.tableExist("DISTRESS_EVENT")) {
		stmt.execute("CREATE  TABLE " + "DISTRESS_EVENT"
			+ " (idDistressEvent identity  NOT NULL ,"
			+ "ommDistressId INT  DEFAULT '-1',"
			+ "eventType INT ,"
			+ "eventInfo VARCHAR(25) ,"
			+ "startTime DATETIME DEFAULT NOW NOT NULL ,"
			+ "lastEventState INT DEFAULT '0',"
			+ "fk_idHandsets INT  ,"
			+ "handsetUser VARCHAR(255),"
			+ "handsetNumber VARCHAR(25),"
			+ "RFPId INT,"
			+ "BTDId INT,"
			+ "positionX INT NULL,"
			+ "positionY INT NULL,"
			+ "positionZ INT NULL,"
			+ "positionString VARCHAR(45),"
			+ "RFPADDRESS VARCHAR(12),"
			+ " CONSTRAINT fk_idHandsets "  
			+ " FOREIGN KEY ( fk_idHandsets )"
			+ " REFERENCES HANDSET_DATA"
			+ " ( idHandsetData )"
			+ "ON DELETE SET NULL "  
			+ "  ON UPDATE NO ACTION)");
	    } else {
		// A table that exists without these columns gets them added here, because the INSERT in
		// setNewDistressEvent names both eventInfo and BTDId.
		if (!LocHSQLDB.columnExist("DISTRESS_EVENT", "eventInfo")){
		    this.logger.debug("New column eventInfo in table: " + "DISTRESS_EVENT" + " added.");
		    stmt.execute( "ALTER TABLE " + "DISTRESS_EVENT" + " ADD eventInfo VARCHAR(25)" );
		}
		if (!LocHSQLDB.columnExist("DISTRESS_EVENT", "BTDId")){
		    this.logger.debug("New column BTDId in table: " + "DISTRESS_EVENT" + " added.");
		    stmt.execute( "ALTER TABLE " + "DISTRESS_EVENT" + " ADD BTDId INT"  );
		}
	    }
	    
	    // Each state row belongs to one event. ON DELETE CASCADE removes an event's whole state
	    // history when the event row is deleted.
	    if (!this.tableExist("DISTRESS_EVENT_STATE")) {
		stmt.execute("CREATE  TABLE " + "DISTRESS_EVENT_STATE"
			+ " (idEventState identity NOT NULL ,"
			+ "stateNumber  INT, "
			+ "eventReachTime DATETIME DEFAULT NOW NOT NULL ,"
			+ "eventState INT NULL ,"
			+ "operator VARCHAR(45)  DEFAULT NULL," 
			+ "recipent VARCHAR(45) DEFAULT  NULL," 
			+ "comment VARCHAR(45) DEFAULT  NULL,"
			+ "fk_idDistressEvent  INT NOT NULL ," 
			+ "CONSTRAINT fk_idDistressEvent " 
			+ "FOREIGN KEY (fk_idDistressEvent ) "
			+ "REFERENCES DISTRESS_EVENT ( idDistressEvent ) "
			+ "ON DELETE CASCADE "  
			+ "ON UPDATE CASCADE)"); 
	    }
	    
	    // Prepare some Statements
	    this.selectDistressEventWithState =  this.con.prepareStatement("SELECT  " 
			+ "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* "
	    		+" from DISTRESS_EVENT_STATE " 
			+"JOIN  DISTRESS_EVENT on "
			+" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT " 
			+"AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER "
			+"AND DISTRESS_EVENT_STATE.EVENTSTATE IN ( ?,1,2,3 ))"
			+"JOIN HANDSET_DATA on HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets "
			+"ORDER BY EVENTREACHTIME DESC " 
			);
	    this.selectDistressEvent =  this.con.prepareStatement("SELECT  " 
			+ "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* "
	    		+" from DISTRESS_EVENT_STATE " 
	    		+"JOIN  DISTRESS_EVENT on "
	    		+" (? = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT "
	    		+"AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER) "
	    		+"JOIN HANDSET_DATA on HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets "
	    		+"ORDER BY EVENTREACHTIME DESC " 
	    		);
	} catch (SQLException e) {
	    // The error is only logged, so after a failure here the prepared statements can remain
	    // null.
	    this.logger.error("Caught SQLException = " + e.getMessage() );
	    e.printStackTrace();
	}
    }

    /**
     * getTables treats the name as a LIKE pattern, where "_" matches any single character, so
     * similar names can come back. The full-string matches() check keeps only the exact name. The
     * names passed here are upper case, and HSQLDB stores unquoted table names in upper case.
     * Returns false when there is no connection.
     */
    protected boolean tableExist(String tableName) throws SQLException {
	if (this.con == null) {
	    this.logger.error("Problem get DB connection!");
	    return false;
	}
	DatabaseMetaData md = con.getMetaData();
	ResultSet rs =md.getTables(null, null,  tableName, new String[] {"TABLE"} );
	while(rs.next()) {
	    if(rs.getString("TABLE_NAME").matches(tableName))
		return true;
	}
	return false;
    }

    /**
     * Inserts a new Distress Event (D.E.) and starts its operator timeout.
     * The information inserted are: eventType, eventInfo, ommDistressId, fk_idHandsets, 
     * handsetUser, handsetNumber, RFPId, BTDId, positionString, RFPADDRESS.
     * 
     * @param ppn The phone-port number of the handset.
     * @param trigger SOS, MANDOWN or any other alarm trigger.
     * @param content The alarm text, used as event info for other triggers. May be NULL.
     * @param alarmId The ID of the alarm in the alarm-system.
     * @return DE-ID The system-internal id of this new D.E., or -1 on failure.
     */
    public long setNewDistressEvent(int ppn, String trigger, String content,  int alarmId){
	ResultSet rs=null;
	Statement stmt=null;
	String insertString;
	long newId=-1;
	
	// Used as fk_idHandsets when no HANDSET_DATA row has this ppID.
	int idHandset = 2;
	boolean isOnBT = false;
	// -1 marks "not located by a beacon". It is stored as-is in the BTDId column.
	Integer btdId = -1;
	String handsetUser = "";
	String handsetNumber = "";
	String rfpAddress = "";
	String whereString ="";
	String eventInfo ="";
	
	try {
	    // Keeps the INSERT and the CALL IDENTITY() that follows together with respect to the other
	    // synchronized blocks of this object, so the id read back belongs to this insert on the
	    // shared connection.
	    synchronized (this) {
		stmt=this.con.createStatement();
		// The LEFT JOINs keep a handset that has no last RFP or beacon location. Its location
		// columns are then NULL. ppn is an int, so only digits enter the query.
		rs = stmt.executeQuery( "SELECT * FROM  HANDSET_DATA "
			+ "LEFT JOIN HANDSET_LOCATION_DATA "
			+ "ON HANDSET_DATA.lastLocationData = HANDSET_LOCATION_DATA.idHandsetLocationData "
			+ "LEFT JOIN BT_LOCATION_DATA ON HANDSET_DATA.lastBTLocationData = BT_LOCATION_DATA.idBTLocationData "
			+ "WHERE ppID = '"+ppn + "' ");
		boolean found = rs.next();
		if(found) {
		    // we have a handset in our list
		    btdId = (Integer) rs.getObject("btdId"); // can be NULL!
		    // A NULL or negative beacon id becomes -1. Any value of 0 or more marks the handset as
		    // located by a beacon.
		    if (btdId != null && btdId > -1) {
			isOnBT = true;
		    } else {
			btdId = -1;
		    }
		    idHandset=(Integer) rs.getObject("IDHANDSETDATA");
		    int ppid =(Integer) rs.getObject("PPID");
		    handsetUser = (String) rs.getObject("USERNAME");
		    handsetNumber = (String) rs.getObject("phoneNumber");
		    this.logger.debug("setNewDistressEvent: " + ppid + " Trigger: " +trigger + " IDHANDSETDATA: " + idHandset + " " + rs.getObject("USERNAME"));
		} 
		// -1 means no RFP fix. It is also stored as-is, and the position becomes "unknown" when no
		// beacon applies.
		Integer rfpId = -1;
		this.logger.debug("setNewDistressEvent IDHANDSETDATA: " + idHandset);
		// rs still points at the handset row read above. rfpId comes from the joined
		// HANDSET_LOCATION_DATA row and is NULL when that join found nothing.
		if (found && rs.getObject("rfpId") != null){
		    rfpId =  (Integer) rs.getObject("rfpId");
		    rfpAddress = LocRfpDataHandler.getRFPAddr(rfpId);
		}
		// create insert string
		if(isOnBT) {
		    whereString = LocBTDataHandler.getPosition(btdId);
		} else {
		    whereString = (rfpId<0) ? new String("unknown") : LocRfpDataHandler.getPosition(rfpId);
		}
		int event_type;
		// Case-insensitive mapping: MANDOWN gives 2, SOS gives 1, anything else gives 4 with
		// eventInfo set to content or, if content is null, the trigger text. For example, trigger
		// "fire" with null content stores type 4 and eventInfo "fire". SOS and MANDOWN keep an
		// empty eventInfo.
		if(trigger.compareToIgnoreCase("MANDOWN") == 0) {
		    event_type = 2;
		} else if(trigger.compareToIgnoreCase("SOS") == 0) {
		    event_type = 1;
		} else {
		    event_type = 4;
		    if (content != null){
			eventInfo = content;
		    }else{
			eventInfo = trigger;
		    }
		}
		
		// Numbers are written as quoted literals, which HSQLDB converts to the INT columns.
		// eventInfo, handsetUser, handsetNumber and whereString go through escapeSql, which
		// doubles single quotes.
		insertString ="INSERT INTO DISTRESS_EVENT (eventType,eventInfo,ommDistressId,fk_idHandsets,handsetUser,handsetNumber,RFPId,BTDId,positionString,RFPADDRESS)"+
		"VALUES ("+event_type+", '" +
			StringEscapeUtils.escapeSql(eventInfo)+ "','" +
			alarmId + "','" +
			idHandset+"','"+
			StringEscapeUtils.escapeSql(handsetUser)+"','" +
			StringEscapeUtils.escapeSql(handsetNumber)+"','"+
			rfpId +"','"+ 
			btdId +"','"+ 
			StringEscapeUtils.escapeSql(whereString)+"','"+rfpAddress+"')";
		
		this.logger.debug("setNewDistressEvent() insertString escaped= " + insertString );
		stmt.execute(insertString);
		//hsqldb specific statement for unique ids
		rs = stmt.executeQuery("CALL IDENTITY();");    //get the id of the last entered row
		// newId stays -1 if IDENTITY() returns no row.
		if(rs.next()){
		    newId=rs.getInt(1);
		}
		//create new entry in DISTRESS_EVENT_STATE
		stmt.executeUpdate("INSERT INTO DISTRESS_EVENT_STATE (fk_idDistressEvent,stateNumber,eventState)"+
		"VALUES ('" + 
			newId + "','0','"
			+DistressState.OPEN.getNumberString()+"')");
		
		if (listenerList.size()>0){
		    Iterator<DistressEventListener> i = listenerList.iterator();
		    while (i.hasNext()){
			DistressEventListener evIf = i.next();
			if(evIf != null){
			    evIf.newDistressEvent();
			}
		    }
		}
		// Registers the id with the shared sound timer, then creates a separate Timer for the
		// operator timeout. java.util.Timer runs its own background thread, and the thread lives
		// until stopDistressOperatorTimeout cancels it.
		LocDistressDB.distressSoundTimer.add( (int)newId);
		DistressTimer dt = new DistressTimer();
		dt.task = new DistressTimeoutTimer( this, newId );
		dt.timer = new Timer();
		MessageDefaultTextConfig config = new MessageDefaultTextConfig();
		// A fresh MessageDefaultTextConfig is read on each call, so a changed timeout setting
		// applies to new events.
		dt.timer.schedule( dt.task,  config.getDEOperatorTimeoutConf() );
		this.timerList.add(dt);
		

	    } // end of synch
	} catch (SQLException e) {
	    this.logger.error("setNewDistressEvent() caught SQLException: " + e.getMessage());
	    e.printStackTrace();
	}
	// -1 when an SQLException occurs before IDENTITY() has been read.
	return newId;
    }
    
    /**
     * Change or insert the state of the distress event
     * @param params The distress event state to edit
     * @return True if successful. False otherwise.
     */
    public boolean eventStateChange(DistressEventSetParams params){

	Statement stmt=null;
	ResultSet rs_distress_event=null;
	boolean ret = false;
	try {
	    stmt=this.con.createStatement();
	
	    synchronized (this) {
		// Reads the event with id params.getId() joined to state rows whose number equals its
		// lastEventState. Afterwards only STATENUMBER and the event's own columns from the first
		// row are used. The LEFT OUTER JOIN keeps events without a handset.
		rs_distress_event=stmt.executeQuery(
			new StringBuilder().append("SELECT  ")
			.append( "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* ")
			.append(" from DISTRESS_EVENT_STATE ")
			.append("JOIN  DISTRESS_EVENT on " )
			.append(" (DISTRESS_EVENT.IDDISTRESSEVENT = '" )
			.append(params.getId() )
			.append("'")
			.append(" AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER)")
			.append("LEFT OUTER JOIN HANDSET_DATA on ")
			.append("(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets ) ")
			.append("ORDER BY EVENTREACHTIME DESC " )
			.toString()
			);
	    } // end synch
	
	    if (rs_distress_event.next()){
		// The next state number is one past the current one. For example, an event at state 0 gets
		// row 1, and the UPDATE below then sets lastEventState to 1.
		int newDistressEventStateID = rs_distress_event.getInt("STATENUMBER")+1;
		int insert_ret = 0;
		synchronized (this) {
		    insert_ret = stmt.executeUpdate("INSERT INTO DISTRESS_EVENT_STATE (fk_idDistressEvent,stateNumber,operator,recipent,comment,eventState)"
			+"VALUES ('"+params.getId()+"',"
			+newDistressEventStateID+",'"
			+StringEscapeUtils.escapeSql(params.getAsignee())+"','"
			+StringEscapeUtils.escapeSql(params.getRecipient())+ "','"
			+StringEscapeUtils.escapeSql(params.getComment())+ "','"
			+params.getState()+"')");
		}
		
		// executeUpdate returns the row count, so anything other than 1 is treated as a failed
		// insert. In that case ret stays false and no listener is told, but the lastEventState
		// UPDATE below still runs.
		if(insert_ret !=1 ){
		    this.logger.fatal("Problem with insert distressEventState: ");
		}else{
		    if (listenerList.size()>0){
			Iterator<DistressEventListener> i = listenerList.iterator();
			while (i.hasNext()){
			    DistressEventListener evIf = i.next();
			
			    if(evIf != null){
				// publish changes to GUI 
				int rfpId = rs_distress_event.getInt("RFPID");
				int btdId = rs_distress_event.getInt("BTDID");
				String whereString = (rfpId<0) ? new String("unknown") : LocRfpDataHandler.getPosition(rfpId);

				DistressEventInfo info = new DistressEventInfo(
					params.getId(),
					params.getAsignee(),
					whereString,
					formatter.format((Date) rs_distress_event.getObject("startTime")),
					rs_distress_event.getInt("eventType"),
					rs_distress_event.getString("eventInfo"),
					rs_distress_event.getString("handsetUser"),
					rs_distress_event.getString("handsetNumber"),
					params.getRecipient(),
					params.getState(),
					rs_distress_event.getString("RFPADDRESS"),
					btdId
					);
				evIf.updateDistressEvent(info);
			    
			    }
			}
		    }// end publish
		    // ret is set before the UPDATE, and a failing UPDATE sets it back to false.
		    ret = true;
		    // Any successful state change cancels the pending operator timeout, so acting on an
		    // event before the timer fires prevents escalation.
		    this.stopDistressOperatorTimeout(params.getId());
		}
		//update the event according to the new event-state
		synchronized (this) {
		    // Moves the current-state pointer so that later joins on lastEventState = stateNumber
		    // find the row just inserted.
		    if(stmt.executeUpdate("UPDATE DISTRESS_EVENT set lastEventState='"+ newDistressEventStateID + "' where idDistressEvent='" + params.getId()
			    + "'") != 1 ){
			ret = false;
			this.logger.fatal("Problem with insert distressEventState: "+stmt.getWarnings());
		    }
		}
	    }else{
		this.logger.fatal("Problem with found DE:" +params.getId()
			+ " for change distressEventState "+rs_distress_event.getWarnings());
	    }
	} catch (SQLException e) {
	    this.logger.error("eventStateChange() caught SQLException: " + e.getMessage() );  
	    e.printStackTrace();
	} 
	return ret;
    }

    /**
     * Linear search that cancels and removes only the first entry with this id. The loop breaks
     * right after remove, so the shifted indices are never read. An id with no entry, for example
     * one already stopped, is a no-op.
     */
    private void stopDistressOperatorTimeout(int distressID) {
	for (int n=0; n < this.timerList.size() ; n++) {
	    DistressTimer dt = this.timerList.get(n);
	    if (dt.task.getDistressId() == distressID) {
		dt.timer.cancel();
		dt.timer.purge();
		this.logger.debug("Stop distress timer for id: "+distressID);
		this.timerList.remove(n);
		break;
	    }
	}
    }
    
    /**
     * Gets a list with information about distress events.
     * @param user User to get distress events for.
     * @param dbStateList List with distress event states to get.
     * @param sort Field name to sort by.
     * @param direction Sort direction (ASC/DESC).
     * @return A distress event list. For each distress event this list contains one or more 
      * distress event data.
     */
    public LocDistressEventList getStateList(String user, ArrayList<String> dbStateList, String sort, String direction){
				
	// Builds one query from the state filter, the user filter and an optional sort. It then
	// re-resolves each row's current position and attaches the cameras of its RFP.
	Statement stmt  = null;
	ResultSet rs	= null;
	ResultSet rs_video = null;
	LocDistressEventData emergData = null;
	LocDistressEventList emergDataList = new LocDistressEventList();
	int rfpId = -1;
	Integer btdid = -1;
	String searchDistressEventQuery = null;
	String sortColumn = null;
	String newPosition = null;

	try {	
	    //assemble statement
	    
	    //fit the list to one string for the query
	    String states = "";
	    // Each state is parsed and written back as a number, and null or non-numeric entries are
	    // skipped. For example, ["1", " 2", "x", null] becomes "1,2".
	    for (int i = 0; i < dbStateList.size(); i++){
		String state = dbStateList.get(i);
		if (state == null){
		    continue;
		}
		int stateNumber;
		try {
		    stateNumber = Integer.parseInt(state.trim());
		} catch (NumberFormatException e) {
		    this.logger.debug("getStateList: ignoring non-numeric state");
		    continue;
		}
		if (!states.isEmpty()){
		    states += ",";
		}
		states += stateNumber;
	    }
	    
	    // matches() needs the whole string to equal "all". The handset join uses the foreign key
	    // unless it is 0, and uses the phone number when the foreign key is NULL.
	    if(user.matches("all")){
		//search all distress events
		searchDistressEventQuery=  
		    new StringBuilder( "SELECT  ")
		    .append( "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* ")
		    .append(" from DISTRESS_EVENT_STATE " )
		    .append("JOIN  DISTRESS_EVENT on " )
		    .append(" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT " )
		    .append("AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER " )
		    .append("AND DISTRESS_EVENT_STATE.EVENTSTATE IN ( " )
		    .append(states )
		    .append(" )" )
		    .append(") " )
		    .append("LEFT OUTER JOIN HANDSET_DATA on " )
		    .append("(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets AND  DISTRESS_EVENT.fk_idHandsets != '0') " )
		    .append(" OR (DISTRESS_EVENT.handsetNumber = HANDSET_DATA.phoneNumber  AND  DISTRESS_EVENT.fk_idHandsets IS  NULL )")
		    .toString();
	    }else{
		//search only the distress events for the specific user (and unassigned ones)
		String escapedUser = StringEscapeUtils.escapeSql(user);
		// Restricts rows to events whose current state has no operator, an empty operator, or this
		// user as operator or recipent. escapeSql doubles quotes in the user name before it is
		// inlined.
		searchDistressEventQuery = 
		    new StringBuilder("SELECT  " )
		    .append( "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* ")
		    .append(" from DISTRESS_EVENT_STATE ")
		    .append("JOIN  DISTRESS_EVENT on ")
		    .append(" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT ")
		    .append("AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER ")
		    .append("AND DISTRESS_EVENT_STATE.EVENTSTATE IN ( " )
		    .append( states )
		    .append(" )" )
		    .append(") " )
		    .append("LEFT OUTER JOIN HANDSET_DATA on ")
		    .append("(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets AND  DISTRESS_EVENT.fk_idHandsets != '0') " )
		    .append(" OR (DISTRESS_EVENT.handsetNumber = HANDSET_DATA.phoneNumber AND  DISTRESS_EVENT.fk_idHandsets IS  NULL)")
		    .append("WHERE (DISTRESS_EVENT_STATE.OPERATOR IS NULL OR " )
		    .append("DISTRESS_EVENT_STATE.OPERATOR='").append(escapedUser).append("' " )
		    .append("OR DISTRESS_EVENT_STATE.recipent='").append(escapedUser).append("' " )
		    .append("OR DISTRESS_EVENT_STATE.OPERATOR ='') " )
		    .toString()
		    ;
	    }
	    

	    // A sort is added only when the field maps to a column and a direction is given; otherwise
	    // the rows have no ORDER BY. A mapped column not found in any of the three tables falls
	    // back to EVENTREACHTIME. Any direction other than "DESC" (ignoring case and spaces)
	    // becomes ASC.
	    if (sort != null){
		sortColumn = Util.mapDistressEventListFieldnameToDBColumn(sort);
	    }
	    if((sortColumn) != null && (direction != null)){
		if( LocHSQLDB.columnExist( "DISTRESS_EVENT", sortColumn)
			|| LocHSQLDB.columnExist( "DISTRESS_EVENT_STATE",sortColumn)
			|| LocHSQLDB.columnExist( "HANDSET_DATA",sortColumn))			
		{
		    ;
		}else{
		    this.logger.debug("getStateList sort: " + sortColumn + " unknown use: EVENTREACHTIME");
		    sortColumn = "EVENTREACHTIME";
		}
		String sortDirection = "DESC".equalsIgnoreCase(direction.trim()) ? "DESC" : "ASC";
		searchDistressEventQuery += " ORDER BY "+ sortColumn + " " +  sortDirection +" ";
	    }
	    
	
	    //make the query
	    stmt = this.con.createStatement();
	    rs = stmt.executeQuery( searchDistressEventQuery );
	    while(rs.next()){
		
		emergData=new LocDistressEventData();
		emergData.distressId =  (Integer)rs.getObject("idDistressEvent");
		// A current state without an operator is shown as "Open".
		emergData.assignee = (rs.getObject("operator") == null)? new String("Open") : (String)rs.getObject("operator");
				
		emergData.position = (rs.getObject("positionString") == null)? new String("unknown") :(String)rs.getObject("positionString"); 
		rfpId = -1;
		btdid = -1;
		btdid =  (Integer)rs.getObject("BTDID");
		emergData.btState = 0;
		// For a beacon-located handset, the address and the RFP id come from the beacon, and
		// btState is 1. The RFP id is still needed for the camera lookup below.
		if (btdid != null && btdid >= 0){ 
		    // handset is located via a Bluetooth beacon
		    emergData.rfpAddress = LocBTDataHandler.getBTAdress(btdid);
		    emergData.btState = 1;
		    rfpId =	LocBTDataHandler.getRFPId(btdid);
		} else if (rs.getObject("RFPID") != null){
		    rfpId =  (Integer)rs.getObject("RFPID");
		    emergData.rfpAddress = LocRfpDataHandler.getRFPAddr(rfpId);
		} else {
		    emergData.rfpAddress = "";
		}

		if(btdid != null && btdid >= 0){
		    newPosition = LocBTDataHandler.getPosition(btdid);
		}else{
		    newPosition = (rfpId<0) ? new String("unknown") : LocRfpDataHandler.getPosition(rfpId);
		}
		
		// show the current position, with the stored one in brackets if they differ
		if(! newPosition.equalsIgnoreCase(emergData.position) ){ 
		    emergData.position = newPosition + " ( " + emergData.position + " )"; 
		}
		int ppn	=	(rs.getObject("FK_IDHANDSETS") == null)? 0 :(Integer)rs.getObject("FK_IDHANDSETS");
		// Missing timestamps become the epoch Date(0) rather than null.
		emergData.lastUpdate = (rs.getObject("eventReachTime") == null)? new Date(0) : (Date)rs.getObject("eventReachTime");
		emergData.creationDate = (rs.getObject("startTime") == null)? new Date(0) : (Date)rs.getObject("startTime");
		emergData.type = (Integer)rs.getObject("eventType");
		emergData.info = (rs.getObject("eventInfo") == null)? new String("") :(String)rs.getObject("eventInfo");
		emergData.sender = (rs.getObject("handsetUser") == null)? new String("") :(String)rs.getObject("handsetUser");
		emergData.senderNumber = (rs.getObject("handsetNumber") == null)? new String("") :(String)rs.getObject("handsetNumber");
		emergData.recipient = (rs.getObject("RECIPENT") == null)? new String("") :(String)rs.getObject("RECIPENT");
		ArrayList<String> de_video_array = new ArrayList<String>();
		// Camera ids and names are added in pairs, so video_cams reads [id1, name1, id2, name2,
		// ...]. When rfpId is -1, the query looks for rfpID '-1'.
		rs_video = stmt.executeQuery( "SELECT * FROM VIDEO_DATA  WHERE rfpID='" + rfpId +"'" );
		while(rs_video.next()) {
		    de_video_array.add(rs_video.getString("videoID"));
		    de_video_array.add(rs_video.getString("name"));
		}
		emergData.video_cams = de_video_array;

		if((rs.getObject("eventState")) != null){
		    emergData.state = (Integer)rs.getObject("eventState");
		}else{
		    this.logger.error("??????? "+rs.getStatement());
		}
		// Empty when no HANDSET_DATA row was joined. Otherwise it is the capabilities number as
		// text.
		emergData.senderPPCap = (rs.getObject("phoneCapabilities") == null)? new String("") : Integer.toString(rs.getInt("phoneCapabilities"));
		emergDataList.add(emergData);
		emergData=null;
	    }
	} catch (SQLException e) {
	    // On an SQLException the rows collected so far are still returned.
	    this.logger.fatal("Problem with getEmergencyList: " + e.getLocalizedMessage());
	    
	} 
	return emergDataList;
    }
    
    /**
     * Function creates an information about a timeout to change
     * a distress state.
     * @param distressID the ID of the distressEvent where the timeout occurs.
     */
    public void distressOperatorTimeout(long distressID) {
	Date now = new Date();
	Statement stmt = null;
	DistressEventSetParams param= new DistressEventSetParams();
	ResultSet rs 	= null;
	// Stays OPEN when the query finds no row or eventState is NULL. With several rows, the values
	// of the last row win.
	Integer state = DistressState.OPEN.wert;
	String whereString = "";
	String whoString = "";
	String whenString = "";
	String whatString = "";
	try {
	    stmt = this.con.createStatement();
	    synchronized (this) {
		rs = stmt.executeQuery( new StringBuilder("SELECT  ")
				    .append( "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.* " )
				    .append(" from DISTRESS_EVENT_STATE " )
					  .append("JOIN  DISTRESS_EVENT on " )
					  .append(" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT " )
					  .append("AND DISTRESS_EVENT.IDDISTRESSEVENT = ")
					  .append(distressID)
					  .append(" AND ")
					  .append(" DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER) " )
					  .toString()
				);
	    }
	    while(rs.next()){
		if(rs.getObject("eventState") != null ){ // it may be null!
		    state = rs.getInt("eventState");
		}
		int rfpId = rs.getInt("RFPID");
		int btdId = rs.getInt("BTDID");
		if( btdId >= 0) {
		    whereString = LocBTDataHandler.getPosition(btdId);
		} else {
		    whereString = (rfpId<0) ? new String(Messages.getString("LocHSQLDB.unkown")) : LocRfpDataHandler.getPosition(rfpId);
		}
		whoString = (rs.getObject("handsetUser") == null)? new String("") : rs.getString("handsetUser");
		whenString =  formatter.format((rs.getObject("eventReachTime") == null)? new Date()  : (Date)rs.getObject("eventReachTime"));
		// Uses the same codes as setNewDistressEvent: 2 is man down, 1 is SOS, and any other value
		// is a generic alarm.
		if (rs.getObject("eventType") != null){
		    if(rs.getInt("eventType") == 2){
			whatString= "man down call";
		    }else if (rs.getInt("eventType") == 1){
			whatString= "sos call";
		    }else{ // any other event type
			whatString= "alarm call";
		    }
		}
	    }

	} catch (SQLException e) {
	    this.logger.error(e.getLocalizedMessage());
	}
	// sendTime is whole seconds since the epoch, truncated to int.
	long secs = now.getTime();
	secs /= 1000;		
	MessagingHandler.Message message = new MessagingHandler.Message(); 
	message.alwaysIndirect = true;
	message.sendTime = (int)secs;
	message.id = (int)distressID;
	message.ppn = null;
	// The message is sent even when the query failed. In that case the what, where, when and who
	// texts stay empty.
	message.fromAddr = "Loc:"+distressID;
	message.fromName = null;
	message.toAddr =  "Alarm:DISTRESS_OPERATOR_TIMEOUT";
	message.toName = null;
	message.callbackAddr= null;
	message.callbackName = null;
	message.priority = OmiMessage.PriorityType.Emergency;
	message.folder=OmiMessage.FolderType.Inbox;
	message.noReply = null;
	message.autoDelete =null;
	message.popUp=null;
	message.encoding = null;
	message.contentType = OmiMessage.ContentType.text_plain;
	message.content = whatString + " " +
	    	"Location: " +whereString + " " +
	    	"Date: " +whenString + " " +
	    	"Sender: " + whoString;
	LocatingServiceImpl.getMessagingHandler().SendMessage(message);
	
	//set last event state
	param.setComment("distressOperatorTimeout");
	param.setId((int)distressID);
	// An OPEN event is recorded as ESCALATED (16). Any other current state is written again
	// unchanged, still adding a history row with this comment.
	if(state == DistressState.OPEN.wert){
	    state = DistressState.ESCALATED.wert;
	}
	param.setState(state);
	// eventStateChange already stops the timeout on success. The explicit call below also covers a
	// failed change, and on success it finds no entry and does nothing.
	this.eventStateChange(param);
	// stop the timer
	this.stopDistressOperatorTimeout((int)distressID);
    }
    
    /**
     * Gets the history list and returns it as a DistressEventHistory.
     * @param id the ID of the DE you want the history for.
     * @return list of the history of the distress event. This list starts with the 
     * most recent distress event state.
     */
    public LocDistressEventHistory getEmergencyHistory(int id){
	LocDistressEventHistory history = new LocDistressEventHistory();
	Statement stmt	= null;
	LocDistressHistoryData historyData = null;
	ResultSet rs = null;
	try {
	    stmt = this.con.createStatement();
	    // Returns every state row of the event, newest first. The ON clause pins DISTRESS_EVENT to
	    // the id, and the WHERE clause keeps only that event's states, so each state row is paired
	    // with its own event. An unknown id or an SQL error gives an empty history.
	    String searchDistressEventQuery =  new StringBuilder().append("SELECT * from ")
		.append("DISTRESS_EVENT_STATE").append(" JOIN  " )
		.append("DISTRESS_EVENT").append( " on  ")
		.append("DISTRESS_EVENT").append(".idDistressEvent='")
		.append(id).append("'")
		.append("where " )
		.append("DISTRESS_EVENT_STATE").append(".fk_idDistressEvent='").append(id).append("' " )
		.append("ORDER BY eventReachTime DESC").toString();
	    rs = stmt.executeQuery( searchDistressEventQuery );
	    while(rs.next()){
		historyData = new LocDistressHistoryData();
		historyData.sender = (String)rs.getObject("handsetUser");
		historyData.time = (Date)rs.getObject("eventReachTime");
		historyData.type = (Integer)rs.getObject("eventType");
		historyData.assignee = (String)rs.getObject("operator");
		historyData.state = (Integer)rs.getObject("eventState");
		historyData.comment = rs.getString("comment");
		history.add(historyData);
		historyData = null;
	    }
	    rs.close();
	    rs = null;
	} catch ( SQLException e ) {
	    this.logger.fatal("Problem with "+ this.getClass().getEnclosingMethod()+"getEmergencyList: " 
		    + e.getLocalizedMessage());
	} 
	
	return history;
    }
    
    /**
     * Additional information for AlarmCall-Messages are implement in here.
     * @param ppn phone-port number.
     * @param dstAddr destination address.
     * @param alarmId ID of the alarm-ID.
     * @param state State of the alarm (ringing, Rejected, ...).
     */
    public void setNewAlarmCallState(int ppn, String dstAddr,  int alarmId, int state){
	Statement stmt=null;
	ResultSet rs_distress_event=null;
	ResultSet rs_user = null;
	int RFPId;
	int BTDId;
	int eventState;
	int distressID = 0;
	String user = "";
	try {
	    stmt = this.con.createStatement();
	    synchronized (this) {
		// get the username via dstAddr (phone number)
		rs_user = stmt.executeQuery("SELECT  * FROM PASSWD WHERE phone = '"+StringEscapeUtils.escapeSql(dstAddr)+"'");
		if (rs_user.next()){
		    user = rs_user.getString("username");
		}
		// Finds the event by the alarm system's ommDistressId rather than the internal id. If no
		// event matches, nothing is written.
		rs_distress_event=stmt.executeQuery(new StringBuilder()
			.append("SELECT  ")
			.append( "DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* ")
			.append(" from DISTRESS_EVENT_STATE " )
			.append("JOIN  DISTRESS_EVENT on ")
			.append(" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT ")
			.append("AND DISTRESS_EVENT.ommDistressId = '").append( alarmId ).append("'")
			.append(" AND DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER)")
			.append("LEFT OUTER JOIN HANDSET_DATA on ")
			.append("(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets ) " )
			.append("ORDER BY EVENTREACHTIME DESC " )
			.toString()
		);
		if (rs_distress_event.next()){
		    
		    int newDistressEventStateID = rs_distress_event.getInt("STATENUMBER")+1;
		    distressID = rs_distress_event.getInt("idDistressEvent");
		    eventState = rs_distress_event.getInt("eventState");
		    String operator = (rs_distress_event.getObject("operator") != null) ? rs_distress_event.getString("operator") : new String("");
		    String recipent = (rs_distress_event.getObject("recipent") != null) ? rs_distress_event.getString("recipent") : new String("");
		    String eventInfo1 = (rs_distress_event.getString("eventInfo") != null) ? rs_distress_event.getString("eventInfo") : new String("");
		    RFPId = rs_distress_event.getInt("RFPID");
		    BTDId = rs_distress_event.getInt("BTDID");
		    // if alarm call is accepted (200) try to assign an open distress to this receiver
		    if(state == 200 && !user.isEmpty() && eventState == 1){
			operator = user;
			eventState = 2;
			this.stopDistressOperatorTimeout(distressID);
			//publish new state to GUI
			if (listenerList.size()>0){
			    Iterator<DistressEventListener> i = listenerList.iterator();
			    while (i.hasNext()){
				DistressEventListener evIf = i.next();
				
				if(evIf != null){
				    // publish changes to GUI 
				    String whereString = "";
				    if( BTDId >= 0) {
					whereString = LocBTDataHandler.getPosition(BTDId);
				    } else {
					whereString = (RFPId<0) ? new String(Messages.getString("LocHSQLDB.unkown")) : LocRfpDataHandler.getPosition(RFPId);
				    }
				    DistressEventInfo info = new DistressEventInfo(
					    distressID,
					    operator,
					    whereString,
					    formatter.format((Date) rs_distress_event.getObject("startTime")),
					    rs_distress_event.getInt("eventType"),
					    eventInfo1,
					    rs_distress_event.getString("handsetUser"),
					    rs_distress_event.getString("handsetNumber"),
					    rs_distress_event.getString("recipent"),
					    eventState,
					    rs_distress_event.getString("RFPADDRESS"),
					    BTDId
					    );
				    evIf.updateDistressEvent(info);
				}
			    }
			}
		    }
		    // Supplies the localized text for the call state used in the history comment.
		    LocAlarmCallState callState = new LocAlarmCallState(state);
		    // create new entry in DISTRESS_EVENT_STATE
		    if(stmt.executeUpdate("INSERT INTO DISTRESS_EVENT_STATE (fk_idDistressEvent,stateNumber,operator,recipent,comment,eventState)"
			    +"VALUES ('"
			    +distressID+"',"
			    +newDistressEventStateID +",'"
			    +StringEscapeUtils.escapeSql(operator)+"','"
			    +StringEscapeUtils.escapeSql(recipent)+ "','"
			    +"Alarm call to "+StringEscapeUtils.escapeSql(dstAddr)+ "("
			    +StringEscapeUtils.escapeSql(user)+") state: "
			    +state +" ("
			    +callState.getLocalizedDef()+" )"+"','"
			    +eventState+"')"
		    )!=1) {
			this.logger.fatal("Problem with insert distressEventState: " + distressID);
		    } else {
			//update the event according to the new event-state
			if(stmt.executeUpdate("UPDATE DISTRESS_EVENT set lastEventState='"+ newDistressEventStateID + "' where idDistressEvent='" + distressID
				+ "'") != 1 ){
			    this.logger.fatal("Problem with insert distressEventState: "+stmt.getWarnings());
			}
		    }
		    
		}
	    }
	} catch (SQLException e) {
	    this.logger.error(  e.getMessage());
	} 
    }
	
	/**
	 * @param distressID ID of the D.E. for the Sound-Timeout.
	 * @return True if the D.E. is still open or escalated. False otherwise.
	 */
	public boolean newDistressSoundTimeout(long distressID) {
	    Statement stmt=null;
	    ResultSet rs=null;
	    boolean ret = false;
	    // Matches only when the event's current state is OPEN (1) or ESCALATED (16). The result
	    // tells the caller whether the event still needs attention, and listeners get a refresh
	    // each time.
	    String searchDistressEventQuery= new StringBuilder().append("SELECT  ")
		.append("DISTRESS_EVENT_STATE.*, DISTRESS_EVENT.*, HANDSET_DATA.* ")
		.append(" from DISTRESS_EVENT_STATE ")
		.append("JOIN  DISTRESS_EVENT on ")
		.append(" (DISTRESS_EVENT.IDDISTRESSEVENT = DISTRESS_EVENT_STATE.FK_IDDISTRESSEVENT ")
		.append("AND DISTRESS_EVENT.IDDISTRESSEVENT = ")
		.append(distressID)
		.append(" AND")
		.append(" DISTRESS_EVENT.LASTEVENTSTATE = DISTRESS_EVENT_STATE.STATENUMBER")
		.append(" AND DISTRESS_EVENT_STATE.EVENTSTATE IN ( ")
		.append(DistressState.OPEN.wert)
		.append(",")
		.append(DistressState.ESCALATED.wert)
		.append(" )")
		.append(") ")
		.append("LEFT OUTER JOIN HANDSET_DATA on ")
		.append("(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets ) ").toString();
		
	    try {
		stmt = this.con.createStatement();
		rs = stmt.executeQuery( searchDistressEventQuery );

		if(rs.next()){
		    if (listenerList.size()>0){
			Iterator<DistressEventListener> i = listenerList.iterator();
			while (i.hasNext()){
			    DistressEventListener evIf = i.next();
			    if(evIf != null){
				// publish changes to GUI 
				int rfpId = rs.getInt("RFPID");
				int btdId = rs.getInt("BTDID");
				String whereString = "";
				if( btdId >= 0) {
				    whereString = LocBTDataHandler.getPosition(btdId);
				} else {
				    whereString = (rfpId<0) ? new String(Messages.getString("LocHSQLDB.unkown")) : LocRfpDataHandler.getPosition(rfpId);
				}
				DistressEventInfo info = new DistressEventInfo (
					(int)distressID,
					rs.getString("operator"),
					whereString,
					formatter.format((Date) rs.getObject("startTime")),
					rs.getInt("eventType"),
					rs.getString("eventInfo"),
					rs.getString("handsetUser"),
					rs.getString("handsetNumber"),
					rs.getString("recipent"),
					rs.getInt("eventState"),
					rs.getString("RFPADDRESS"),
					btdId
					);
				evIf.updateDistressEvent(info);
			    }
			    // Logged once per listener in the list, including null entries.
			    logger.debug("play sound for id:" +distressID);
			}
		    }
		    ret = true;
		}
	    } catch (SQLException e) {
		e.printStackTrace();
	    }
	    return ret;
	}

	public void exportDistressLog(ServletOutputStream out) {
	    Statement stmt=null;
	    ResultSet rs_distress_event =null;
	    // Day without padding, two-digit month and year, 24-hour time, and milliseconds after a
	    // colon.
	    SimpleDateFormat formatter1 = new SimpleDateFormat("d.MM.yy HH:mm:ss:SSS", Locale.getDefault()); // 24-hour format with milliseconds
	    try {
		stmt = this.con.createStatement();
		// No lastEventState condition is used, so every state row of every event is exported,
		// grouped by event and ordered by time within each group.
		rs_distress_event=stmt.executeQuery( "SELECT  " 
			+ "* from "+ "DISTRESS_EVENT_STATE" 
			+" JOIN  " + "DISTRESS_EVENT" + " on "
			+" (" + "DISTRESS_EVENT" + ".IDDISTRESSEVENT = " 
			+ "DISTRESS_EVENT_STATE" + ".FK_IDDISTRESSEVENT )"
			+"LEFT OUTER JOIN HANDSET_DATA on " 
			+"(HANDSET_DATA.idHandsetData = DISTRESS_EVENT.fk_idHandsets ) " 
			+ "ORDER BY IDDISTRESSEVENT ASC, eventReachTime ASC ");

		// Semicolon-separated with CRLF line ends. handsetUser, eventInfo and eventType are
		// appended as returned, so a NULL prints as the text "null", while operator, comment and
		// recipent become empty.
		String line ="#;Sender;Time;Type;Info;State;Postion;Operator;Comment;Recipent\r\n";
		try {
		    out.print(line);
		} catch (IOException e) {
		    this.logger.error(e.getMessage());
		}
		while (rs_distress_event.next()){
		    line = rs_distress_event.getString("idDistressEvent");
		    line += ";" + rs_distress_event.getObject("handsetUser");
		    line += ";" + formatter1.format((Date) rs_distress_event.getObject("eventReachTime"));
		    line += ";" + rs_distress_event.getString("eventType");
		    line += ";" + rs_distress_event.getString("eventInfo");
		    line += ";" + rs_distress_event.getString("eventState");
		    int rfpId = rs_distress_event.getInt("RFPID");
		    // The position comes from the RFP only, as it stands now, not from the position stored
		    // with the event.
		    line += ";" +((rfpId<0) ? new String("unknown") : LocRfpDataHandler.getPosition(rfpId));
		    line += ";" +((rs_distress_event.getString("operator") != null) ? rs_distress_event.getString("operator") : "");
		    line += ";" +((rs_distress_event.getString("comment") != null) ? rs_distress_event.getString("comment") : "");
		    line += ";" +((rs_distress_event.getString("recipent") != null) ? rs_distress_event.getString("recipent") : "");
		    line += "\r\n";
		    // A failed write is logged and the loop goes on with the next row.
		    try {
			out.print(line);
		    } catch (IOException e) {
			this.logger.error( e.getMessage());
		    }
		}
		
	    } catch (SQLException e) {
		this.logger.error(e.getMessage());
	    }
	}
	
	public CameraInfo[] getCameraInfoListByDistressEventId(String distressEventId){
	    
	    ResultSet rs_de =null;
	    ResultSet rs_video =null;
	    Integer rfpId = -1;
	    ArrayList<CameraInfo> camInfoList = new ArrayList<CameraInfo>();
	    CameraInfo camInfo = null;
	    
	    try {
		Statement stmt = this.con.createStatement();
		// The id string is escaped and quoted, and HSQLDB converts it for the integer comparison.
		// An unknown id yields an empty array.
		rs_de = stmt.executeQuery("SELECT * FROM " + "DISTRESS_EVENT" + "  where idDistressEvent='"+StringEscapeUtils.escapeSql(distressEventId)+"'");
		if(rs_de.next()){
		    Integer btdid = (Integer)rs_de.getObject("BTDID");
		    // The RFP comes from the beacon when one is set, otherwise from RFPID. It stays -1
		    // when neither is set.
		    if (btdid != null && btdid >= 0){ 
			rfpId = LocBTDataHandler.getRFPId(btdid);
		    } else if (rs_de.getObject("RFPID") != null){
			rfpId =  (Integer)rs_de.getObject("RFPID");
		    }
		    // Closed before the next executeQuery on the same Statement, which would otherwise
		    // close it implicitly.
		    rs_de.close();
		    //get Cameras for distress event
		    rs_video = stmt.executeQuery( "SELECT * FROM VIDEO_DATA  WHERE rfpID='" + rfpId +"'" );
		    int n = 0;
		    while(rs_video.next()) {
			Integer cameraId = rs_video.getInt("videoID");
			LocatingServiceImpl.getLocVideoDataHandler();
			camInfo = LocVideoDataHandler.getCameraInfo( cameraId);
			camInfoList.add(camInfo);
			
		    }
		}
	    } catch (SQLException e) {
		e.printStackTrace();
	    }
	    // Never null. The array has one element per VIDEO_DATA row found.
	    return camInfoList.toArray(new CameraInfo[camInfoList.size()]);
	    
	}
	

}
