/*
 * Stores locating messages in an HSQLDB MESSAGE table, sends them over OMI, and tracks their
 * delivery state from OMI replies. Both newMessage overloads insert a row, read back its generated
 * id with CALL IDENTITY(), and send the message with sender address "loc:<id>", so replies and
 * confirmations addressed there lead back to the row. processOmiMessage writes reply text and
 * state changes into the row and passes MsgEvent objects to the static listener list. delMessage
 * only sets the DELETED bit in state. A daily timer started by createExportMessagesTimer writes
 * all such rows to a CSV file and then removes them. The constructor's Statement and prepared
 * insert are shared by all methods, and most database methods synchronize on the instance.
 */
package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.Util;
import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.om.locating.client.event.MsgEvent;
import com.ralvinix.omilib.MessagingHandler;
import com.ralvinix.omilib.OmiHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.EventFilterItems;
import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.MessageConfirmType;
import com.ralvinix.omilib.OmiMessage.PriorityType;
import com.ralvinix.omilib.OmiMessageInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.log4j.Logger;

//class to implement a OMI message database
public class LocMessageDB implements OmiMessageInterface, OmiManagementEventInterface {

	/**
	 * Shared by the ad hoc queries and used to reach the connection for per-call prepared
	 * statements; under JDBC, running a new query on a Statement closes its previous ResultSet.
	 */
	private Statement stmt;

	/**
	 * Created on the first send by getMessagingHandler. It stays null until then, so
	 * processManagementEvent has nothing to resubscribe before any message is sent.
	 */
	private MessagingHandler msgHandler = null;
	/**
	 * Set in getMessagingHandler together with msgHandler and read on LINK_READY to repeat the
	 * confirmation event subscription.
	 */
	OmiManagement omiManagement = null;
	Logger logger = null;
	/**
	 * Takes eight parameters; id and date are filled in by the table's identity column and DEFAULT
	 * NOW.
	 */
	private PreparedStatement insertMessage;
	/**
	 * Formats dates for getMessageList and getMessageData as a short date and a medium time in the
	 * default locale.
	 */
	private final DateFormat formatter = DateFormat.getDateTimeInstance(
			DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault());

	/**
	 * Static, so it is shared by every instance; all access synchronizes on the list itself.
	 */
	private static LinkedList<MsgEventListener> listenerList = new LinkedList<MsgEventListener>();
	
	/**
	 * Null until createExportMessagesTimer runs; destroy sets it back to null so a later call can
	 * create a new timer.
	 */
	private Timer exportMsgsTimer = null;
	/**
	 * The export file name is the data directory, this prefix, the run time in yyyyMMdd_HHmm form,
	 * and ".csv".
	 */
	private final String EXPORT_FILE_PREFIX = "messages-export-";
	/**
	 * CSV labels for stored prio values 0 to 4, the same range newMessage maps to PriorityType.
	 */
	private final String MSG_PRIO_LOW = "Low";
	private final String MSG_PRIO_NORMAL = "Normal";
	private final String MSG_PRIO_HIGH = "High";
	private final String MSG_PRIO_EMERGENCY = "Emergency";
	private final String MSG_PRIO_LOCATINGALERT = "LocatingAlert";
	/**
	 * CSV labels for state values: None for 0, and one label for each single-bit value from 1 to
	 * 4096.
	 */
	private final String MSG_STATUS_NONE = "None";
	private final String MSG_STATUS_SENT = "Sent";
	private final String MSG_STATUS_DELIVERED = "Delivered";
	private final String MSG_STATUS_READ = "Read";
	private final String MSG_STATUS_READ_NOK = "Read not OK";
	private final String MSG_STATUS_ORDER_OK = "Order OK";
	private final String MSG_STATUS_ORDER_NOK = "Order not OK";
	private final String MSG_STATUS_COMPLETE_DONE = "Done";
	private final String MSG_STATUS_COMPLETE_NOT_DONE = "Not done";
	private final String MSG_STATUS_ORDER_DONT_KNOW = "Dont know";
	private final String MSG_STATUS_ORDER_NEXT = "Order next";
	private final String MSG_STATUS_READ_NO = "Not Read";
	private final String MSG_STATUS_COMPLETE_FAILED = "Complete failed";
	private final String MSG_STATUS_FAILED = "Failed";

// ****************************************************************************
//	 public data 

	public static interface MsgEventListener {
		/**
		 * Called from processOmiMessage after the row has been updated, on the thread that
		 * delivered the OMI message.
		 */
		public void updateMsgInfo(MsgEvent event);
	}
	
// ****************************************************************************
// inner class
// 

	private class ExportMessagesTask extends TimerTask {
		/**
		 * Runs on exportMsgsTimer's thread; because exportPurgeDeletedMessages is synchronized, it
		 * waits for any send or query in progress on this object.
		 */
		@Override
		public void run() {
			logger.debug("exportMessagesTask.run() start");
			exportPurgeDeletedMessages();
			logger.debug("exportMessagesTask.run() stop");
		}
	}

// ****************************************************************************
// public services
// 

	//constructor
	public LocMessageDB(Connection con) {
		logger = Logger.getLogger(LocMessageDB.class.getName());
		try {
			stmt = con.createStatement();
			// Creates the table only when it is missing. state holds LocMessageStateEnum values,
			// including the DELETED bit that export and the list queries test with BITAND.
			if (!LocHSQLDB.tableExist("MESSAGE")) {
				stmt.execute("CREATE CACHED TABLE MESSAGE (" + " id INT identity, " + "date DATETIME DEFAULT NOW NOT NULL , " +
						"location VARCHAR(40), " +
						"message VARCHAR(120), " +
                        "replyContent VARCHAR(40), " +
						"state INT, " + "prio INT, " + "folder INT," +
						"senderName VARCHAR(40)," +
						"senderAddress VARCHAR(40)," +
						"recieverName VARCHAR(40)," +
						"recieverAddress VARCHAR(40)" +
						")");
			}
			// The parameter order is 1 message, 2 state, 3 prio, 4 folder, 5 and 6 sender, 7 and 8
			// receiver; both newMessage overloads bind by these indexes.
			insertMessage = con.prepareStatement(
					"INSERT INTO MESSAGE " +
					"(message," +
					"state," +
					"prio," +
					"folder," +
					"senderName," +
					"senderAddress," +
                    "recieverName," +
					"recieverAddress)" +
					"VALUES (?,?,?,?,?,?,?,?)");

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void createExportMessagesTimer() {
		boolean bTesting = false;

		String val = LocatingServiceImpl.exportMessagesTimerValue;
		// The setting is read as "HH:mm": characters 0-1 give the hour and everything after index
		// 3 gives the minutes, so "23:30" gives hour 23 and minute 30.
		int hour = Integer.parseInt(val.substring(0, 2));
		int minute = Integer.parseInt(val.substring(3));
		
		Calendar cal = Calendar.getInstance();
		// If today's target minute has already come, the first run moves to tomorrow. For example,
		// with a target of 10:15 and a current time of 10:20, the first run is 10:15 the next day.
		// Seconds and milliseconds keep their current values because only the hour and minute are
		// set.
		if (	((cal.get(Calendar.HOUR_OF_DAY) > hour) ||
				(cal.get(Calendar.HOUR_OF_DAY) == hour && cal.get(Calendar.MINUTE) >= minute)) &&
				!bTesting) {
			// timer time passed, so add one day
			cal.add(Calendar.DATE, 1);
		}
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		Date d = cal.getTime();
		// 86,400,000 ms between runs.
		long period = 1000 * 60 * 60 * 24;	// once a day (24hours)
		if (bTesting) {
			// use 5 minutes for testing
			period = 1000 * 60 * 5;
		}

		// Only the first call schedules anything; later calls do nothing until destroy clears the
		// timer.
		if (this.exportMsgsTimer == null) {
			this.exportMsgsTimer = new Timer("exportMsgsTimer");
			this.exportMsgsTimer.schedule(new ExportMessagesTask(),d,period);		
			logger.info("exportMsgsTimer created: firstTime=" + d.toLocaleString() + ", period=" + (period/1000) + " secs");
		}
	}

	public void destroy() {
		logger.debug("destroy():");
		
		if (this.exportMsgsTimer != null) {
			logger.debug("destroy(): cancelling exportMsgsTimer");
			// Timer.cancel stops future runs but lets a run that is already executing finish.
			this.exportMsgsTimer.cancel();
			exportMsgsTimer = null;
		}
	}


	/**
	 * Sends a user's message and returns its MessageInfo, or null if the insert fails or no
	 * identity is returned. The first call also sets up the MessagingHandler and its
	 * subscriptions.
	 */
	public synchronized MessageInfo newMessage(MsgSendParams params, User user, OmiManagement omiManagement) {
		Date now = new Date();
		ResultSet rs = null;
		OmiMessage.PriorityType prio;
		// A prio outside 0-4, such as 7, is sent as Normal but stored as 7, and the export writes
		// it as the plain number "7".
		switch (params.getPrio()) {
		case 0: prio = OmiMessage.PriorityType.Low; break;
		case 1: prio = OmiMessage.PriorityType.Normal; break;
		case 2: prio = OmiMessage.PriorityType.High; break;
		case 3: prio = OmiMessage.PriorityType.Emergency; break;
		case 4: prio = OmiMessage.PriorityType.LocatingAlert; break;
		default: prio = OmiMessage.PriorityType.Normal; break;
		}
        MessageConfirmType[] confirm = new MessageConfirmType[params.getConfTypes().length];
        // Each int is used as an index into MessageConfirmType.values(), so the client's numbers
        // must follow that enum's declaration order.
        for (int i = 0; i < params.getConfTypes().length; i++) {
              confirm[i] = MessageConfirmType.values()[params.getConfTypes()[i]];          
        }
		
		String userName = user.getUser() == null ? "" : user.getUser();
		String userNo = user.getTelno() == null ? "" : user.getTelno();
		String recName = params.getName() == null ? "" : params.getName();
	
		// Send time in whole seconds since the epoch; it is narrowed to int when assigned to
		// message.sendTime.
		long secs = now.getTime();
		secs = secs / 1000;
		int id = 1;
		MessageInfo retMessageInfo = null;

		String messageTxt = params.getMsg();
		try {
			insertMessage.setString(1, messageTxt);
			insertMessage.setInt(2, LocMessageStateEnum.SEND.getValue());
			insertMessage.setInt(3, params.getPrio());
			insertMessage.setInt(4, params.getFolder());
			insertMessage.setString(5, userName );
			insertMessage.setString(6, userNo);
			insertMessage.setString(7, recName);
			insertMessage.setString(8, params.getCallno());
			insertMessage.execute();
			logger.debug("newMessage(): recCallNo=" + params.getCallno());
			
			// IDENTITY() returns the last identity value generated in this session. This only
			// matches the row just inserted if no other insert runs on the connection between the
			// two statements.
			rs = stmt.executeQuery("CALL IDENTITY();");
			if (rs.next()) {
				id = rs.getInt(1);
				logger.debug("newMessage(): id=" + id +", recCallNo=" + params.getCallno());
				MessagingHandler.Message message = new MessagingHandler.Message();
				message.alwaysIndirect = true;
				message.sendTime = (int) secs;
				message.id = id;
				// processOmiMessage matches replies and confirmations to this row by the id after
				// "loc:".
				message.fromAddr = "loc:" + id;
				message.fromName = "Locating " + user.getUser();
				String receiverCallno = params.getCallno();
				message.toAddr = "tel:" + receiverCallno;
				// A callback address is added only when the user has a phone number; otherwise
				// callbackAddr and callbackName stay unset.
				if (!userNo.isEmpty()) {
					message.callbackAddr = "cb:" + userNo;
					message.callbackName = user.getUser();
				}
				message.priority = prio;
				message.popUp = true;	
				message.folder = OmiMessage.FolderType.Inbox;
				message.contentType = OmiMessage.ContentType.text_plain;
				message.content = messageTxt;
				message.confirm = confirm;
				message.noReply = true;
				getMessagingHandler(omiManagement).SendMessage(message);
				retMessageInfo = new MessageInfo(
						message.id,
						message.fromName,
						message.fromAddr,
						recName, receiverCallno,
						message.content,
						message.sendTime);
			}
		} 
			catch (SQLException e) {
				logger.error(e.getMessage());
			}
		return retMessageInfo;
	}

	/**
	 * Runs in stages, and any failure skips all later stages. First it counts deleted rows and
	 * returns without a file if there are none. It then creates a new CSV file, writes a header
	 * and one line per deleted row, and finally deletes the exported ids. A file that already
	 * exists, which happens when two runs fall in the same minute, cancels the run.
	 */
	public synchronized void exportPurgeDeletedMessages() {
		boolean bFailure = false;
		
		String dataDir = LocatingServiceImpl.getDataDir();
		String fileName = dataDir + EXPORT_FILE_PREFIX + 
				new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date()) + ".csv";

		ResultSet rs = null;
		String line = "";
		String tmp = "";
		int prio = 0;
		int state = 0;
		String stateStr = "";
		String prioStr = "";
		String message = "";
		// Only ids actually read during the export are collected, so the delete stage removes only
		// rows that were written to the file.
		Vector<Integer> ids = new Vector<Integer>(500,500);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

		FileWriter writer = null;

		try {
			// BITAND(state, DELETED)=DELETED selects every row whose deleted bit is set, whatever
			// other state bits it holds.
			rs = stmt.executeQuery("SELECT COUNT(*) FROM MESSAGE WHERE (BITAND (state,"
					+ LocMessageStateEnum.DELETED.getValue()
					+ ")="
					+ LocMessageStateEnum.DELETED.getValue()
					+ ")");
			rs.next();
			int count = rs.getInt(1);
			if (count == 0) {
				logger.info("exportPurgeDeletedMessages(): no deleted messages found, nothing to export.");
				return;
			}
			logger.info("exportPurgeDeletedMessages(): found " + count + " deleted messages");
		}
		catch (SQLException e2) {
			bFailure = true;
			logger.error("exportPurgeDeletedMessages(), SQLException: " + e2.getMessage());
		}
		
		File exportFile = null;
		
		if (!bFailure) {
			exportFile = new File(fileName);
			if (exportFile.exists()) {
				bFailure = true;
				logger.error("exportPurgeDeletedMessages(): file " + fileName + " already exists! Export cancelled.");
			}
			else {
				try {
					logger.info("exportPurgeDeletedMessages(): creating export file " + fileName);
					exportFile.createNewFile();
				}
				catch (IOException e) {
					bFailure = true;
					logger.error("exportPurgeDeletedMessages(), IOException: " + e.getMessage());
				}
			}
			if (!bFailure) {
				try {
					writer = new FileWriter(exportFile);
				}
				catch (IOException e1) {
					bFailure = true;
					logger.error("exportPurgeDeletedMessages(), IOException: " + e1.getMessage());
				}
			}
		}

		if (!bFailure) {
			try {
				rs = stmt.executeQuery("SELECT * FROM MESSAGE WHERE (BITAND (state,"
						+ LocMessageStateEnum.DELETED.getValue()
						+ ")="
						+ LocMessageStateEnum.DELETED.getValue() + ")");
				// Fields are separated by semicolons and lines end with CRLF; catchNullPointer
				// keeps semicolons from appearing inside fields.
				line = "Record-ID;Sender;Sender Address;Receiver;Receiver Address;Message;Priority;State;Date (YYYY-MM-DD HH:MM:SS)\r\n";
				try {
					logger.debug("exportDeletedMsgs(): <" + line + ">");
					writer.write(line);
				} catch (IOException e) {
					bFailure = true;
					logger.error("exportDeletedMsgs(), IOException: " + e.getMessage());
				}
				if (!bFailure) {
					while (rs.next()) {
						int id = rs.getInt("id");
						// get all ids to export to delete them after export
						ids.add(id);
						line = "" + id;
	
						tmp = rs.getString("senderName");
						tmp = catchNullPointer(tmp);
						line = line + ";" + tmp;
	
						tmp = rs.getString("senderAddress");
						tmp = catchNullPointer(tmp);
						line = line + ";" + tmp;
	
						tmp = rs.getString("recieverName");
						tmp = catchNullPointer(tmp);
						line = line + ";" + tmp;
	
						tmp = rs.getString("recieverAddress");
						tmp = catchNullPointer(tmp);
						line = line + ";" + tmp;
	
						message = rs.getString("message");
						message = catchNullPointer(message);
						// CRLF is replaced before LF so that one Windows line break becomes a
						// single " | " instead of a stray CR followed by " | ".
						message = message.replace("\r\n", " | ");
						message = message.replace("\n", " | ");
						line = line + ";" + message;
						
						prio = rs.getInt("prio");
						switch (prio) {
							case 0: prioStr = MSG_PRIO_LOW ; break;
							case 1: prioStr = MSG_PRIO_NORMAL ; break;
							case 2: prioStr = MSG_PRIO_HIGH ; break;
							case 3: prioStr = MSG_PRIO_EMERGENCY ; break;
							case 4: prioStr = MSG_PRIO_LOCATINGALERT ; break;
							default: prioStr = Integer.toString(prio); break;
						}
						line = line + ";" + prioStr;
						
						state = rs.getInt("state");
						// 0x10000 is treated as the deleted bit. For example, 0x10004 becomes 4
						// and is written as "Read".
						if (state >= 0x10000) {
							// strip deleted bit
							state -= 0x10000;
						}
						// Only single-bit values get a label; a combined value such as 6 falls to
						// default and is written as the number.
						switch (state) {
							case 0: stateStr = MSG_STATUS_NONE ; break;
							case 1: stateStr = MSG_STATUS_SENT ; break;
							case 2: stateStr = MSG_STATUS_DELIVERED ; break;
							case 4: stateStr = MSG_STATUS_READ ; break;
							case 8: stateStr = MSG_STATUS_READ_NOK ; break;
							case 16: stateStr = MSG_STATUS_ORDER_OK ; break;
							case 32: stateStr = MSG_STATUS_ORDER_NOK ; break;
							case 64: stateStr = MSG_STATUS_COMPLETE_DONE ; break;
							case 128: stateStr = MSG_STATUS_COMPLETE_NOT_DONE ; break;
							case 256: stateStr = MSG_STATUS_ORDER_DONT_KNOW ; break;
							case 512: stateStr = MSG_STATUS_ORDER_NEXT ; break;
							case 1024: stateStr = MSG_STATUS_READ_NO ; break;
							case 2048: stateStr = MSG_STATUS_COMPLETE_FAILED ; break;
							case 4096: stateStr = MSG_STATUS_FAILED ; break;
							default: stateStr = Integer.toString(state);; break;
						}
						line = line + ";" + stateStr;
						
						line = line + ";" + formatter.format((Date) rs.getObject("date"));
						
						line = line + "\r\n";
						
						// A failed write marks the run as failed, which skips the delete stage,
						// but the loop keeps reading rows.
						try {
							logger.debug("exportDeletedMsgs(): <" + line + ">");
							writer.write(line);
						} catch (IOException e) {
							bFailure = true;
							logger.error("exportDeletedMsgs(), IOException: " + e.getMessage());
						}
					}
					try {
						writer.close();
					} catch (IOException e) {
						bFailure = true;
						logger.error("exportDeletedMsgs(), IOException: " + e.getMessage());
					}
				}
			} catch (SQLException e) {
				bFailure = true;
				logger.error("exportDeletedMsgs(), SQLException: " + e.getMessage());
				// On a query error the writer is closed and the partly written file stays on disk;
				// no rows are deleted.
				try {
					writer.close();
				} catch (IOException e1) {
					logger.error("exportDeletedMsgs(), IOException: " + e1.getMessage());
				}
			}
		}
		
		
		if (!bFailure) {
			logger.info("exportDeletedMsgs(): " + ids.size() + " messages to delete from database");
			// Each id is deleted separately. A failure is logged and marked, and the remaining ids
			// are still tried.
			for (int id : ids) {
				try {
					logger.debug("exportDeletedMsgs(): delete message (id=" + id + ")");
					rs = stmt.executeQuery("DELETE FROM MESSAGE WHERE id=" + id);
				} catch (SQLException e) {
					bFailure = true;
					logger.error("exportDeletedMsgs(), SQLException on delete id: " + e.getMessage());
				}
			}
		}
		
		if (!bFailure) {
			logger.info("exportPurgeDeletedMessages(): " + ids.size() + " deleted messages found, exported and deleted from database.");
		}
	}

	/**
	 * Turns null into "" and replaces semicolons with spaces, so a value can never split a CSV
	 * field.
	 */
	private String catchNullPointer(String v) {
		if (v == null)
			return "";
		v = v.replace(";", " ");
		return v;
	}
	
	/**
	 * Returns the messages that are not deleted, optionally only those whose senderName equals
	 * user. Rows are joined with HANDSET_DATA on the receiver number to get phoneCapabilities.
	 * Rows read before an SQLException are still returned.
	 */
	public synchronized LocMessageList getMessageList(String user, String sort, String direction)
	{
		LocMessageList messageList = new LocMessageList();
		ResultSet rs = null;
		LocMessageData messageData = null;

		String column = null;

		try {
			String searchMsgQuery = "";
			if (user != null && !user.isEmpty())
			{
				// Single quotes are doubled so that the user name is read as one SQL string
				// literal.
				searchMsgQuery = "SELECT * from MESSAGE LEFT JOIN HANDSET_DATA ON HANDSET_DATA.phoneNumber = MESSAGE.recieverAddress where ( senderName='"
						+ user.replace("'", "''") + "' AND NOT " 
						+ "BITAND (state," + LocMessageStateEnum.DELETED.getValue()	+ ")="
						+ LocMessageStateEnum.DELETED.getValue() + ")";
			} else {
				searchMsgQuery = "SELECT * from MESSAGE LEFT JOIN HANDSET_DATA ON HANDSET_DATA.phoneNumber = MESSAGE.recieverAddress where ( NOT "
						+ "BITAND (state," + LocMessageStateEnum.DELETED.getValue()	+ ")="	+ LocMessageStateEnum.DELETED.getValue()
						+ ")";
			}
			
			if (sort != null) {
				column = Util.mapMsgsListFieldnameToDBColumn(sort);
			}
			// Sorting happens only when sort maps to a column and a direction is given. Any
			// direction other than "DESC" (case and surrounding spaces ignored) becomes ASC.
			if (column != null && direction != null) {
				// The mapped column must exist in MESSAGE before it is inserted into the ORDER BY
				// clause; otherwise the list is sorted by date.
				if (!LocHSQLDB.columnExist("MESSAGE", column)) {
					logger.debug("getMessageList(): sort col <" + column + "> unknown, use: <date>");
					column = "date";	// fallback: use date
				}
				searchMsgQuery = searchMsgQuery + " ORDER BY " + column + " " + ("DESC".equalsIgnoreCase(direction.trim()) ? "DESC" : "ASC") + " ";
			}

			rs = stmt.executeQuery(searchMsgQuery);
			while (rs.next()) {
				messageData = new LocMessageData();

				messageData.id = rs.getInt("id");
				messageData.senderName = (rs.getString("senderName") == null) ? "" : rs.getString("senderName");
				messageData.senderAddress = (rs.getString("senderAddress") == null) ? "" : rs.getString("senderAddress");
				messageData.recieverName = (rs.getString("recieverName") == null) ? "" : rs.getString("recieverName");
				messageData.recieverAddress = (rs.getString("recieverAddress") == null) ? "" : rs.getString("recieverAddress");
				messageData.msg = (rs.getString("message") == null) ? "" : rs.getString("message");
				messageData.replyContent = (rs.getString("replyContent") == null) ? "" : rs.getString("replyContent");
				messageData.prio = rs.getInt("prio");
				messageData.status = rs.getInt("state");
				// For a receiver with no HANDSET_DATA row the joined column is NULL, and getInt
				// returns 0 for it.
				messageData.ppcaps = rs.getInt("phoneCapabilities");
				
				messageData.date = formatter.format(rs.getTimestamp("date"));
				messageList.add(messageData);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return messageList;
	}

	/**
	 * The first call creates the handler, registers this object for OMI messages and management
	 * events, and sets up subscriptions. Later calls return the same handler and ignore their
	 * argument.
	 */
	private MessagingHandler getMessagingHandler(OmiManagement omiMgm) {
		if (msgHandler == null) {
			msgHandler = new MessagingHandler(omiMgm);
			msgHandler.registerListener(this);
			// Subscribes to replies sent to "loc:" addresses, the prefix that both newMessage
			// overloads use as sender.
			msgHandler.subscribeForMessageReplys("loc:");

			omiMgm.registerManagementEventListener(this);
			omiManagement = omiMgm;


			// setup event subscripton
			OmiHandler omiHandler = omiMgm.getOmiHandler();
	        // processManagementEvent repeats this same subscription on LINK_READY.
	        OmiMessage.sendSetEventSubscription(omiHandler, EventType.MessageConfirmation, EventFilterItems.ppn, "-1");

		}
		return msgHandler;
	}

	/**
	 * Soft delete: BITOR adds the DELETED bit and keeps the other state bits. The row stays in the
	 * table until the next export purge, and an unknown id updates nothing.
	 */
	public synchronized void delMessage(int id) {

		try {			
			stmt.executeUpdate(
					"UPDATE MESSAGE SET state=BITOR(state,"	+ LocMessageStateEnum.DELETED.getValue() + ") "+
					"WHERE ID =" + id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Once a message is ORDER_OK, only the three completion states are accepted; COMPLETE_DONE
	 * accepts nothing; any other current state accepts any next state. For example, ORDER_OK
	 * followed by READ is rejected.
	 */
	private boolean isValidStateTransition(LocMessageStateEnum current, LocMessageStateEnum next) {
		switch (current) {
		case ORDER_OK: return next == LocMessageStateEnum.COMPLETE_DONE  || 
							   next == LocMessageStateEnum.COMPLETE_FAILED ||
							   next == LocMessageStateEnum.COMPLETE_NOT_DONE;
		case COMPLETE_DONE: return false;
		default: return true;
		}
	}

	/**
	 * Returns null for a value that matches no single enum constant, such as a combination of
	 * bits; processOmiMessage then skips the transition check.
	 */
	private LocMessageStateEnum stateFromValue(int value) {
		for (LocMessageStateEnum s : LocMessageStateEnum.values()) {
			if (s.getValue() == value)
				return s;
		}
		return null;
	}
	/**
	 * Handles three kinds of message. A reply event addressed to "loc:<id>" stores its content in
	 * replyContent. A send response stores errCode and sets state to FAILED. A confirmation event
	 * checks the transition and replaces the state. Only the last two notify listeners, and only
	 * when they find a message id.
	 */
	public void processOmiMessage(OmiMessage msg) {
		String replyId = "";

		logger.debug("processOmiMessage(): msg=" + msg.id.name());

		if ( msg.id == OmiMessage.elemIds.EventMessageSend) {
			OmiMessage subMsg = msg.getSubElement();

			if (subMsg.getAttribVal("toAddr").matches("loc:.*")) {
				int state =  LocMessageStateEnum.FAILED.getValue();
				String content = subMsg.getAttribVal("content");

				if (content.matches("Read.*"))
					state = LocMessageStateEnum.READ.getValue();

				// For example, "loc:42" becomes "42", which is then bound as the row ID.
				replyId = subMsg.getAttribVal("toAddr").replaceAll("loc:", "");
				try {
					PreparedStatement update = stmt.getConnection().prepareStatement(
							"UPDATE MESSAGE SET " +
							"replyContent=?" +
							" WHERE ID=?");
					try {
						// Single quotes are removed from the content before it is stored.
						update.setString(1, content.replace("'", ""));
						update.setString(2, replyId);
						update.executeUpdate();
					} finally {
						update.close();
					}
				} catch (SQLException e) {
					logger.error(e.getLocalizedMessage());
				}

				logger.debug("Error id: " + replyId + " " + content);
			}
		}
        else {
        	MsgEvent me = new MsgEvent();
    		if (msg.id == OmiMessage.elemIds.SendMessageResp) {
    			// The seq attribute is used as the row id of the message that was sent.
    			replyId = msg.getAttribVal("seq");
    			String content = msg.getAttribVal("errCode");
    			if ( (replyId != null) && (content != null)) {
    				try {
    					PreparedStatement update = stmt.getConnection().prepareStatement(
    							"UPDATE MESSAGE SET  state='" + LocMessageStateEnum.FAILED.getValue() + "', " +
    							"replyContent=?" +
    							" WHERE ID=?");
    					try {
    						update.setString(1, content.replace("'", ""));
    						update.setString(2, replyId);
    						update.executeUpdate();
    					} finally {
    						update.close();
    					}
    				} catch (SQLException e) {
    					logger.error(e.getLocalizedMessage());
    				}
                    getMessageData(replyId, me);
    				me.msgId = replyId;
                    me.status = Integer.toString(LocMessageStateEnum.FAILED.getValue());
                    me.statusText = content;
    				logger.debug("Error id: " + replyId + " " + content);
    			}
    		} else if ( msg.id == OmiMessage.elemIds.EventMessageConfirmation) {
                if (msg.getAttribVal("toAddr").matches("loc:.*")) {
                    replyId = msg.getAttribVal("toAddr").replaceAll("loc:", "");
                    String confirmation = msg.getAttribVal("confirmation");
    
                    // An unrecognised confirmation name maps to FAILED.
                    LocMessageStateEnum nextConfirmationState = LocMessageStateEnum(confirmation);
    
                    MsgEvent currentMessage = new MsgEvent();
                    // If no row has this id, the method returns without updating anything or
                    // notifying listeners.
                    if (!getMessageData(replyId, currentMessage)) {
                    	logger.warn("MESSAGE not found in database: ID=" + replyId);
                    	return;
                    }
                    
                    if (currentMessage.status != null) {
	                    // The deleted bit is masked off first, because stateFromValue only matches
	                    // exact single values. For example, a deleted ORDER_OK row is checked as
	                    // ORDER_OK.
	                    LocMessageStateEnum currentConfirmationState = stateFromValue(
	                    		Integer.parseInt(currentMessage.status) & ~LocMessageStateEnum.DELETED.getValue());
	                    if (currentConfirmationState != null && !isValidStateTransition(currentConfirmationState, nextConfirmationState)) {
	                    	logger.warn("ignoring invalid state transition: current=" + currentConfirmationState +
	                    			", next=" + nextConfirmationState);
	                    	return;
	                    }
                    }
    				try {
    					PreparedStatement update = stmt.getConnection().prepareStatement(
    							"UPDATE MESSAGE SET  state=BITOR(BITAND(state," + LocMessageStateEnum.DELETED.getValue() + "), " + nextConfirmationState.getValue() + ") " +
    							" WHERE ID=?");
    					try {
    						update.setString(1, replyId);
    						update.executeUpdate();
    					} finally {
    						update.close();
    					}
    				} catch (SQLException e) {
    					logger.error(e.getLocalizedMessage());
    				}
    				// The row is read again after the update so the event carries its stored
    				// fields; status is then set to the new state without the deleted bit.
    				getMessageData(replyId, me);
    				me.msgId = replyId;
    				me.statusText = confirmation;
    				me.status = Integer.toString(nextConfirmationState.getValue());
    				logger.debug("EventMessageConfirmation OMI message: id=" + msg.id + " " + msg.id.name() + ", replyID=" + replyId + ", conf=" + confirmation + ", fromName=" + me.fromName);
                }
    		} else {
    			logger.warn("Unhandeled OMI message: " + msg.id + " " +  msg.id.name());
    		}

		// The listeners are copied under the lock so callbacks run without holding it, and a
		// listener can add or remove listeners during the loop.
		if (me.msgId != null) {
			LinkedList<MsgEventListener> listeners;
			synchronized (listenerList) {
				listeners = new LinkedList<MsgEventListener>(listenerList);
			}
			for (MsgEventListener evIf : listeners) {
				evIf.updateMsgInfo(me);
			}
		}
		}
	}
	

	/**
	 * Fills me from the row with this id and returns true, or returns false when there is no such
	 * row or an SQLException occurs. status is the full stored state, including any deleted bit.
	 */
	private boolean getMessageData(String msgId, MsgEvent me) {
		ResultSet rs = null;
		Timestamp timestamp;
		PreparedStatement query = null;
		try {
			query = stmt.getConnection().prepareStatement("SELECT  * from MESSAGE "
					+ " WHERE ID=?");
			query.setString(1, msgId);
			rs = query.executeQuery();
			if (rs.next()) {
				me.message = rs.getString("message");
				me.fromName = rs.getString("senderName");
				me.fromAddr = rs.getString("senderAddress");
				me.prio = rs.getInt("prio");

				timestamp = rs.getTimestamp("date");
				me.date = (timestamp == null)? null : formatter.format(timestamp);

				me.name = rs.getString("recieverName");
				me.callNo = rs.getString("recieverAddress");
				me.status = Integer.toString(rs.getInt("state"));
				return true;
			}
			return false;
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage());
			return false;
		} finally {
			if (query != null) {
				try {
					query.close();
				} catch (SQLException e) {
					logger.error(e.getLocalizedMessage());
				}
			}
		}
	}
	
	/**
	 * Shares its name with the enum type, which Java allows because methods and types are looked
	 * up separately. The confirmation name is compared case-insensitively with MessageConfirmType
	 * names, so "orderok" gives ORDER_OK and any unmatched text gives FAILED.
	 */
	private LocMessageStateEnum LocMessageStateEnum(String state) {
		if (state.equalsIgnoreCase(MessageConfirmType.ReadYes.name()))
			return LocMessageStateEnum.READ;
		else if (state.equalsIgnoreCase(MessageConfirmType.ReadNo.name()))
			return LocMessageStateEnum.READ_NO;
		else if (state.equalsIgnoreCase(MessageConfirmType.OrderOk.name()))
			return LocMessageStateEnum.ORDER_OK;
		else if (state.equalsIgnoreCase(MessageConfirmType.OrderNok.name()))
			return LocMessageStateEnum.ORDER_NOK;
		else if (state.equalsIgnoreCase(MessageConfirmType.OrderDontKnow.name()))
			return LocMessageStateEnum.ORDER_DONT_KNOW;
		else if (state.equalsIgnoreCase(MessageConfirmType.OrderNext.name()))
			return LocMessageStateEnum.ORDER_NEXT;
		else if (state.equalsIgnoreCase(MessageConfirmType.CompleteDone.name()))
			return LocMessageStateEnum.COMPLETE_DONE;
		else if (state.equalsIgnoreCase(MessageConfirmType.CompleteFailed.name()))
			return LocMessageStateEnum.COMPLETE_FAILED;
		else if (state.equalsIgnoreCase(MessageConfirmType.CompleteNotDone.name()))
			return LocMessageStateEnum.COMPLETE_NOT_DONE;
		return LocMessageStateEnum.FAILED;
	}
	
	/**
	 * Sends a message from the server itself: it is stored with prio 1 and sender "Locating
	 * Server", sent with Normal priority, and asks for ReadYes/ReadNo confirmations. Unlike the
	 * user overload, it returns nothing.
	 */
	public synchronized void newMessage(MsgSendParams params, OmiManagement omiMgm) {
		int id = 0;
		Date now = new Date();
		ResultSet rs = null;

		long secs = now.getTime();
		secs = secs / 1000;
		try {
			insertMessage.setString(1, params.getMsg());
			insertMessage.setInt(2, LocMessageStateEnum.SEND.getValue());
			insertMessage.setInt(3, 1);
			insertMessage.setInt(4, params.getFolder());
			insertMessage.setString(5, "Locating Server");
			insertMessage.setString(6, "");
			insertMessage.setString(7, params.getName() == null ? "" : params.getName());
			insertMessage.setString(8, params.getCallno());
			insertMessage.execute();
			rs = stmt.executeQuery("CALL IDENTITY();");
			if (rs.next()) {
				id = rs.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		MessagingHandler.Message message = new MessagingHandler.Message();
		message.alwaysIndirect = true;
		message.sendTime = (int) secs;
		message.id = id;
		message.fromAddr = "loc:" + id;
		message.fromName = "Locating Server";
		message.toAddr = "tel:" + params.getCallno();
		message.priority = PriorityType.Normal;
		message.folder = OmiMessage.FolderType.Inbox;
		message.contentType = OmiMessage.ContentType.text_plain;
		message.content =  params.getMsg();
        message.confirm = new MessageConfirmType[] {MessageConfirmType.ReadYes, MessageConfirmType.ReadNo};
		message.popUp = true;	
		message.noReply = true;

		logger.debug("newMessage(): id=" + id + ", recCallNo=" + params.getCallno());
		getMessagingHandler(omiMgm).SendMessage(message);
	}


	/**
	 * contains() compares with equals, so adding the same listener twice keeps one entry.
	 */
	public static void addMsgEventListener(MsgEventListener listener) {
		synchronized (listenerList) {
			if(!listenerList.contains(listener))
				listenerList.add(listener);
		}
	}
	
	public static void removeMsgEventListener(MsgEventListener listener) {
		synchronized (listenerList) {
			listenerList.remove(listener);
		}
	}
	
	/**
	 * On LINK_READY it repeats the reply and confirmation subscriptions made in
	 * getMessagingHandler. Before the first send both fields are null and nothing is done; all
	 * other events are ignored.
	 */
	public void processManagementEvent(OmiManagementEventEnum event) {
		switch (event) {
		case LINK_READY:
			if (msgHandler != null)
				msgHandler.subscribeForMessageReplys("loc:");
			if (omiManagement != null) {
				OmiHandler omiHandler = omiManagement.getOmiHandler();
		        OmiMessage.sendSetEventSubscription(omiHandler, EventType.MessageConfirmation, EventFilterItems.ppn, "-1");
			}
			break;
		default:
			break;
		}
	}
}
