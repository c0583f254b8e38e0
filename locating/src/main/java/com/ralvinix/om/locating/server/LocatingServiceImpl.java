/*
 * Turns the OMM link and the database into the client's RPC service. init resolves the settings
 * and calls start, which opens the database, registers this servlet as listener of the database
 * classes, the camera handler and the OMM elements, and only then starts the link. Each LINK_READY
 * resets the handset maps, subscribes to the events and starts a chained bulk read, first of all
 * users and then of all devices. OMM events become database writes, and the database and camera
 * callbacks queue events per logged-in session, which getEvents hands out and clears on each poll.
 * Every RPC method first looks up the session's user (or admin) and returns an empty or false
 * result without one.
 */
package com.ralvinix.om.locating.server;

import static com.ralvinix.om.locating.server.LocRecordHandler.attrib;
import static com.ralvinix.om.locating.server.LocRecordHandler.intAttrib;

import com.ralvinix.om.locating.client.LocatingService;
import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.beans.ConfigData;
import com.ralvinix.om.locating.client.beans.DistressEventInfo;
import com.ralvinix.om.locating.client.beans.DistressEventSetParams;
import com.ralvinix.om.locating.client.beans.LocatingEvents;
import com.ralvinix.om.locating.client.beans.MessageInfo;
import com.ralvinix.om.locating.client.beans.MsgSendParams;
import com.ralvinix.om.locating.client.beans.StringItemList;
import com.ralvinix.om.locating.client.beans.User;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.ralvinix.om.locating.client.event.MsgEvent;
import com.ralvinix.om.locating.client.event.PpEvent;
import com.ralvinix.omilib.MessagingHandler;
import com.ralvinix.omilib.OmiHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.EventFilterItems;
import com.ralvinix.omilib.OmiMessage.EventType;
import com.ralvinix.omilib.OmiMessage.LicenseStateType;
import com.ralvinix.omilib.OmiMessage.LicenseViolationType;
import com.ralvinix.omilib.OmiMessage.PPDevType;
import com.ralvinix.omilib.OmiMessage.PPUserType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessageInterface;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * The locating server: the RPC service of the client (LocatingService) and the hub that connects
 * the OMM with the database.
 *
 * Settings, each from the system property locating.NAME, else the context parameter NAME, else a
 * default: dataDir (folder of the database and files; default locating/ in the container's temp
 * folder), ommHost (127.0.0.1), ommPort (omilib's default), ommUser and ommPassword (the OMM
 * account; stored in the database at the first start and used from there), exportMessagesTime
 * (HH:MM of the daily export of deleted messages, 03:00).
 *
 * From the OMM it reads, after each LINK_READY, the licence (GetLicense), the PP users and
 * devices (GetPPUser, GetPPDev in bulks of BULK_SIZE, then their EventPPUserCnf/EventPPDevCnf)
 * and subscribes to these events of all handsets:
 * - EventPPTransaction ppn rfp type (PpEventEnum name): a location registration, handover, call
 *   or detach becomes a location entry of the handset;
 * - EventPositionInfo ppn [rfp] [btId btMac rssi], sub-elements rfp id rssi: the RFPs the handset
 *   sees, and the beacon it is near (btId -1: none any more);
 * - EventPositionHistory ppn, sub-elements history rfp mfn time (seconds since the epoch): the
 *   handset's position history, newest first;
 * - EventAlarmTrigger [ppn] num triggerId id [content]: an alarm raised by a handset becomes a
 *   distress event, if the handset's number may raise one;
 * - EventAlarmCallProgress ppn dstAddr id state: the progress of an alarm's call.
 * Positions show only while the OMM reports a valid licence; the OMM's own state is kept.
 */
public class LocatingServiceImpl extends RemoteServiceServlet implements LocatingService, LocHSQLDB.PpNotificationListener,
		LocDistressDB.DistressEventListener, LocMessageDB.MsgEventListener, LocVideoDataHandler.CameraEventListener,
		OmiManagementEventInterface, OmiMessageInterface {

	private static final long serialVersionUID = 1L;

	// records per GetPPUser/GetPPDev request
	static final int BULK_SIZE = 100;
	// wait before connecting again after the link ended
	private static final long RECONNECT_DELAY_MS = 10000;
	// events kept per session; a session not asking for them this long is dropped
	private static final int MAX_QUEUED_EVENTS = 1000;
	/**
	 * Ten minutes (600000 ms), checked only in queue when an event is delivered, so an idle
	 * session is dropped lazily.
	 */
	private static final long SESSION_IDLE_MS = 10 * 60 * 1000;
	/**
	 * Session attribute under which login stores the User and user() reads it back.
	 */
	static final String SESSION_USER = "locatingUser";

	// link states sent to the client (LocatingEvents.status)
	private static final int STATUS_DISCONNECTED = 0;
	private static final int STATUS_CONNECTED = 1;
	private static final int STATUS_LOGIN_FAILED = 2;
	private static final int STATUS_LICENSE_INVALID = 5;
	private static final int STATUS_LOADING = 6;
	private static final int STATUS_NO_PERMISSION = 7;
	/**
	 * A bit added onto another status in status() rather than a status of its own: e.g. loading
	 * with a protocol mismatch gives 6 | 0x100 = 0x106.
	 */
	private static final int STATUS_AXI_VERSION_INVALID = 0x100;

	/**
	 * HH:MM of the daily export of deleted messages.
	 */
	public static String exportMessagesTimerValue = "03:00";
	/**
	 * Empty until start sets it to an absolute path ending with the separator.
	 */
	private static String dataDir = "";
	/**
	 * Static so other classes reach the running service's handlers through the getters below; each
	 * is null until start has run.
	 */
	private static MessagingHandler messagingHandler = null;
	private static LocVideoDataHandler locVideoDataHandler = null;
	private static LocDistressDB distressDB = null;

	private final Logger logger = Logger.getLogger(LocatingServiceImpl.class.getName());

	/**
	 * Set in start; every method using it relies on start having run first.
	 */
	private LocHSQLDB db;
	private OmiManagement omiManagement;
	private Timer reconnectTimer;
	/**
	 * Set by destroy and checked both before scheduling and inside the reconnect task, so no link
	 * starts after shutdown.
	 */
	private volatile boolean stopped = false;
	/**
	 * Written by the OMM event thread and read by RPC threads through status(), hence volatile.
	 */
	private volatile int linkStatus = STATUS_DISCONNECTED;
	/**
	 * False from each LINK_READY until readBulk has read the last device part; status() reports
	 * loading meanwhile.
	 */
	private volatile boolean bulkReady = false;

	// PP users by uid and PP devices by ppn, as the OMM reported them
	private final Map<Integer, OmiMessage> ppUsers = new HashMap<Integer, OmiMessage>();
	/**
	 * Guarded by this object's monitor; values are the raw sub-elements, and storePP joins a
	 * device to its user through the device's uid attribute.
	 */
	private final Map<Integer, OmiMessage> ppDevs = new HashMap<Integer, OmiMessage>();

	// events waiting for each logged in session
	private final ConcurrentHashMap<String, SessionEvents> sessions = new ConcurrentHashMap<String, SessionEvents>();

	/**
	 * Every access happens while holding this object's monitor, both in queue and in getEvents.
	 */
	private static class SessionEvents {
		final ArrayList<PpEvent> pp = new ArrayList<PpEvent>();
		final ArrayList<MsgEvent> msg = new ArrayList<MsgEvent>();
		final ArrayList<CameraEvent> camera = new ArrayList<CameraEvent>();
		final ArrayList<DistressEventInfo> distress = new ArrayList<DistressEventInfo>();
		/**
		 * A flag, not a list: repeated new distress events between two polls are reported once.
		 */
		boolean newDistress = false;
		/**
		 * Starts at creation, so a session that never polls is dropped SESSION_IDLE_MS after
		 * login.
		 */
		long lastPoll = System.currentTimeMillis();

		<T> void add(ArrayList<T> list, T e) {
			// Bounded queue: once 1000 events wait, each new one drops the oldest at index 0.
			if (list.size() >= MAX_QUEUED_EVENTS) {
				list.remove(0);
			}
			list.add(e);
		}
	}

	//#######################
	//# static access
	//#######################

	/**
	 * The data folder, ending with a separator.
	 */
	public static String getDataDir() {
		return dataDir;
	}

	public static MessagingHandler getMessagingHandler() {
		return messagingHandler;
	}

	/**
	 * The distress events of the running service.
	 */
	public static LocDistressDB getDistressDB() {
		return distressDB;
	}

	public static LocVideoDataHandler getLocVideoDataHandler() {
		return locVideoDataHandler;
	}

	//#######################
	//# start and stop
	//#######################

	@Override
	public void init() {
		// Each setting goes through setting(); the default data folder is "locating" inside the
		// container's temp folder, or inside java.io.tmpdir when the container gives none.
		ServletContext ctx = getServletContext();
		File tmp = (File) ctx.getAttribute("javax.servlet.context.tempdir");
		String dflt = new File(tmp != null ? tmp : new File(System.getProperty("java.io.tmpdir")), "locating").getPath();
		ConfigData omm = new ConfigData();
		omm.setOmmHost(setting(ctx, "ommHost", "127.0.0.1"));
		// Parsed with Integer.parseInt, so a non-numeric ommPort setting makes init throw
		// NumberFormatException.
		omm.setOmmPort(Integer.parseInt(setting(ctx, "ommPort", Integer.toString(OmiManagement.OMM_DEFAULT_PORT))));
		omm.setOmmUser(setting(ctx, "ommUser", ""));
		omm.setOmmPassword(setting(ctx, "ommPassword", ""));
		start(setting(ctx, "dataDir", dflt), omm, setting(ctx, "exportMessagesTime", exportMessagesTimerValue));
	}

	private static String setting(ServletContext ctx, String name, String dflt) {
		// The system property wins over the context parameter; an empty value counts as missing at
		// both steps.
		String v = System.getProperty("locating." + name);
		if (v == null || v.isEmpty()) {
			v = ctx.getInitParameter(name);
		}
		return (v == null || v.isEmpty()) ? dflt : v;
	}

	/**
	 * Opens the database in dir and connects to the stored OMM, or to omm when none is stored.
	 */
	void start(String dir, ConfigData omm, String exportTime) {
		File d = new File(dir);
		// The result of mkdirs is not checked; dataDir is set to the absolute path either way.
		d.mkdirs();
		dataDir = d.getAbsolutePath() + File.separator;
		exportMessagesTimerValue = exportTime;
		logger.info("data folder " + dataDir);

		db = new LocHSQLDB();
		ConfigData cfg = db.getSystemDB().getOMMData();
		// The stored OMM settings take precedence; the given ones are only stored and used when
		// the database has none.
		if (cfg == null) {
			db.getSystemDB().setOMMData(omm);
			cfg = omm;
		}
		// Registered before the link starts, so notifications caused by the first reads already
		// reach the sessions.
		LocHSQLDB.addPpNotificationListener(this);
		LocDistressDB.addDistressEventListener(this);
		LocMessageDB.addMsgEventListener(this);

		omiManagement = new OmiManagement(cfg.getOmmHost(), cfg.getOmmUser(), cfg.getOmmPassword(), false, true, cfg.getOmmPort());
		omiManagement.registerManagementEventListener(this);
		messagingHandler = new MessagingHandler(omiManagement);
		// The handlers register themselves with omiManagement in their constructors; the RFP
		// handler keeps static state, so its instance need not be held.
		new LocRfpDataHandler(omiManagement);
		new LocBTDataHandler(omiManagement, db);
		locVideoDataHandler = new LocVideoDataHandler(omiManagement, db);
		locVideoDataHandler.addCameraEventListener(this);
		// Routes these elements to processOmiMessage; each must have a case in its switch to have
		// any effect.
		for (elemIds e : new elemIds[] { elemIds.GetPPUserResp, elemIds.GetPPDevResp, elemIds.EventPPUserCnf, elemIds.EventPPDevCnf,
				elemIds.EventPPTransaction, elemIds.EventPositionInfo, elemIds.EventPositionHistory, elemIds.EventAlarmTrigger,
				elemIds.EventAlarmCallProgress, elemIds.GetLicenseResp, elemIds.EventLicenseCnf }) {
			e.registerDataNotificationListener(this);
		}
		distressDB = db.getDistressDB();
		db.getMessageDB().createExportMessagesTimer();
		// Daemon timer, so its thread does not keep the JVM alive.
		reconnectTimer = new Timer("LocatingReconnect", true);
		logger.info("connecting to OMM " + cfg.getOmmHost() + ":" + cfg.getOmmPort());
		// Started last, after every listener is registered, so the first LINK_READY finds them
		// all.
		omiManagement.startOMI();
	}

	@Override
	public void destroy() {
		// Set before cancelling the timer so that a reconnect task already running does not start
		// the link again.
		stopped = true;
		reconnectTimer.cancel();
		LocHSQLDB.removePpNotificationListener(this);
		LocDistressDB.removeDistressEventListener(this);
		LocMessageDB.removeMsgEventListener(this);
		db.getMessageDB().destroy();
		omiManagement.release();
		super.destroy();
	}

	//#######################
	//# OMM
	//#######################

	public void processManagementEvent(OmiManagementEventEnum event) {
		switch (event) {
		case LINK_READY:
			// Reported as connected here, but status() turns this into loading, licence invalid or
			// no permission as needed.
			linkStatus = STATUS_CONNECTED;
			bulkReady = false;
			db.setOMMConnectionTime();
			db.setBulkReady(false);
			// Cleared under the lock shared with readBulk and storePP; the bulk read below fills
			// them again.
			synchronized (this) {
				ppUsers.clear();
				ppDevs.clear();
			}
			OmiHandler h = omiManagement.getOmiHandler();
			OmiMessage.sendSetEventSubscription(h, EventType.LicenseCnf, null, null);
			OmiMessage.sendSetEventSubscription(h, EventType.PPUserCnf, null, null);
			OmiMessage.sendSetEventSubscription(h, EventType.PPDevCnf, null, null);
			for (EventType t : new EventType[] { EventType.PPTransaction, EventType.PositionInfo, EventType.PositionHistory,
					EventType.AlarmTrigger, EventType.AlarmCallProgress }) {
				// The handset events are filtered by ppn with "-1"; the three Cnf subscriptions
				// above carry no filter.
				OmiMessage.sendSetEventSubscription(h, t, EventFilterItems.ppn, "-1");
			}
			// The user read starts at uid 0; readBulk requests every further part, and after the
			// users the devices.
			h.sendOmiMessage(new OmiMessage(elemIds.GetLicense));
			sendGetBulk(elemIds.GetPPUser, PPUserType.uid.name(), 0);
			break;
		case LOGIN_FAILED:
			linkStatus = STATUS_LOGIN_FAILED;
			// A refused login is retried after the same delay with the same credentials.
			reconnectLater();
			break;
		case LINK_CLOSED:
		case LINK_ESTABLISH_FAILED:
			linkStatus = STATUS_DISCONNECTED;
			reconnectLater();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call schedules one task; the task checks the link state, so several pending tasks start
	 * at most one link while it is up.
	 */
	private void reconnectLater() {
		if (stopped) {
			return;
		}
		reconnectTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Checked again because destroy or another reconnect may have happened during the
				// delay.
				if (!stopped && !omiManagement.getOmiLinkState()) {
					omiManagement.startOMI();
				}
			}
		}, RECONNECT_DELAY_MS);
	}

	/**
	 * Asks for at most BULK_SIZE records starting at fromId; readBulk passes the last id read plus
	 * one.
	 */
	private void sendGetBulk(elemIds req, String idAttrib, int fromId) {
		OmiMessage m = new OmiMessage(req);
		m.addAttrib(idAttrib, fromId);
		m.addAttrib(attribIds.maxRecords.name(), BULK_SIZE);
		omiManagement.getOmiHandler().sendOmiMessage(m);
	}

	public void processOmiMessage(OmiMessage m) {
		// A refusal is only logged here; readBulk gets ok=false and licence data is skipped, while
		// the event cases run regardless.
		String err = m.getAttribVal(attribIds.errCode.name());
		if (err != null) {
			logger.error(m.getElemName() + " refused: " + err);
		}
		switch (m.id) {
		case GetPPUserResp:
		case GetPPDevResp:
			readBulk(m, err == null);
			break;
		case EventPPUserCnf:
			ppUserChanged(m);
			break;
		case EventPPDevCnf:
			ppDevChanged(m);
			break;
		case EventPPTransaction:
			ppTransaction(m);
			break;
		case EventPositionInfo:
			positionInfo(m);
			break;
		case EventPositionHistory:
			positionHistory(m);
			break;
		case EventAlarmTrigger:
			alarmTrigger(m);
			break;
		case EventAlarmCallProgress:
			// Missing attributes become -1 for ppn and id, and 0 for state.
			db.getDistressDB().setNewAlarmCallState(intAttrib(m, "ppn", -1), m.getAttribVal("dstAddr"), intAttrib(m, "id", -1),
					intAttrib(m, "state", 0));
			break;
		case GetLicenseResp:
		case EventLicenseCnf:
			if (err == null) {
				readLicense(m);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A part of the PP users or devices: stored, then the next part; after the last device part
	 * the handset list is complete.
	 */
	private void readBulk(OmiMessage m, boolean ok) {
		boolean users = (m.id == elemIds.GetPPUserResp);
		String idAttrib = users ? PPUserType.uid.name() : PPDevType.ppn.name();
		int n = 0;
		int last = -1;
		ArrayList<Integer> devs = new ArrayList<Integer>();
		synchronized (this) {
			for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext(), n++) {
				// A sub-element without the id attribute takes the previous one's id, and -1 when
				// it is the first.
				last = intAttrib(e, idAttrib, last);
				(users ? ppUsers : ppDevs).put(last, e);
				if (!users) {
					devs.add(last);
				}
			}
		}
		// Stored outside the lock since storePP takes it itself; a user part stores nothing
		// because devices come after users.
		for (int ppn : devs) {
			storePP(ppn);
		}
		// A full part means more may follow: uids 0..99 in a part of 100 lead to a request from
		// 100. A short or refused part ends the read: after users the devices start at ppn 0,
		// after devices the list counts as complete. A last part of exactly 100 costs one more
		// request that returns an empty part.
		if (ok && n == BULK_SIZE) {
			sendGetBulk(users ? elemIds.GetPPUser : elemIds.GetPPDev, idAttrib, last + 1);
		} else if (users) {
			sendGetBulk(elemIds.GetPPDev, PPDevType.ppn.name(), 0);
		} else {
			bulkReady = true;
			db.setBulkReady(true);
			db.alterPPDatabase();
			db.updatePPView();
		}
	}

	private void ppUserChanged(OmiMessage m) {
		ArrayList<Integer> devs = new ArrayList<Integer>();
		synchronized (this) {
			ArrayList<Integer> uids = new ArrayList<Integer>();
			// A deletion carries the uid on the message itself; the user's devices are then
			// rewritten by storePP without user data.
			if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(attribIds.deleted.name()))) {
				int uid = intAttrib(m, PPUserType.uid.name(), -1);
				ppUsers.remove(uid);
				uids.add(uid);
			} else {
				for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) {
					int uid = intAttrib(e, PPUserType.uid.name(), -1);
					ppUsers.put(uid, e);
					uids.add(uid);
				}
			}
			// Every device whose uid was touched is collected under the lock and written outside
			// it.
			for (Map.Entry<Integer, OmiMessage> d : ppDevs.entrySet()) {
				if (uids.contains(intAttrib(d.getValue(), PPDevType.uid.name(), -1))) {
					devs.add(d.getKey());
				}
			}
		}
		for (int ppn : devs) {
			storePP(ppn);
		}
	}

	private void ppDevChanged(OmiMessage m) {
		// A deleted device leaves both the map and the database; a change is stored one
		// sub-element at a time.
		if (Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(attribIds.deleted.name()))) {
			int ppn = intAttrib(m, PPDevType.ppn.name(), -1);
			synchronized (this) {
				ppDevs.remove(ppn);
			}
			db.delPPData(ppn);
			return;
		}
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) {
			int ppn = intAttrib(e, PPDevType.ppn.name(), -1);
			synchronized (this) {
				ppDevs.put(ppn, e);
			}
			storePP(ppn);
		}
	}

	/**
	 * Writes a handset with its user's data: first the device's capabilities (creating the row),
	 * then the user's name, number, descriptions, tracking and locatability.
	 */
	private void storePP(int ppn) {
		OmiMessage dev;
		OmiMessage user;
		synchronized (this) {
			dev = ppDevs.get(ppn);
			// A device without a uid attribute is looked up as uid -1.
			user = (dev == null) ? null : ppUsers.get(intAttrib(dev, PPDevType.uid.name(), -1));
		}
		// A device no longer in the map (deleted meanwhile) writes nothing.
		if (dev == null) {
			return;
		}
		// A device without a known user gets uid -1, empty user fields, no tracking and not
		// locatable.
		if (user == null) {
			db.setPPData(ppn, -1, -1, 0);
			db.setPPData(ppn, -1, "", "", "", "", false, 0);
			return;
		}
		int uid = intAttrib(user, PPUserType.uid.name(), -1);
		// Boolean.parseBoolean gives false for a missing attribute and is case-insensitive, so
		// only "true" yields 1.
		db.setPPData(ppn, uid, -1, Boolean.parseBoolean(user.getAttribVal(PPUserType.msgRight.name())) ? 1 : 0);
		db.setPPData(ppn, uid, attrib(user, PPUserType.num.name()), attrib(user, PPUserType.name.name()),
				attrib(user, PPUserType.hierarchy1.name()), attrib(user, PPUserType.hierarchy2.name()),
				Boolean.parseBoolean(user.getAttribVal(PPUserType.trackingActive.name())),
				Boolean.parseBoolean(user.getAttribVal(PPUserType.locatable.name())) ? 1 : 0);
	}

	/**
	 * A location registration, handover, call or detach of a handset as its location entry.
	 */
	private void ppTransaction(OmiMessage m) {
		int ppn = intAttrib(m, "ppn", -1);
		int rfp = intAttrib(m, "rfp", -1);
		String type = attrib(m, attribIds.type.name());
		String activity;
		if (type.equals("LOCATION_REGISTRATION")) {
			activity = "Location registration at RFP " + rfp;
		} else if (type.equals("HANDOVER")) {
			activity = "Handover to RFP " + rfp;
		} else if (type.equals("CONNECT")) {
			activity = "Call at RFP " + rfp;
		} else if (type.equals("DETACH")) {
			// The RFP is still passed for a detach though the activity text leaves it out.
			activity = "detached";
		} else {
			// Any other transaction type writes no entry.
			return;
		}
		db.setPPLocData(ppn, activity, rfp, null, null);
	}

	private void positionInfo(OmiMessage m) {
		int ppn = intAttrib(m, "ppn", -1);
		Integer btId = m.getAttribValIntNotMandatory("btId");
		if (btId != null) {
			// A missing rssi defaults to -129, below any reported value the code relies on.
			db.setBTLocData(ppn, btId, attrib(m, "btMac"), intAttrib(m, "rssi", -129));
		}
		Integer rfp = m.getAttribValIntNotMandatory("rfp");
		// The visible RFPs are only read when the message names the current RFP; otherwise the
		// sub-elements are ignored.
		if (rfp != null) {
			ArrayList<LocVisibility> visibility = new ArrayList<LocVisibility>();
			for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) {
				visibility.add(new LocVisibility(intAttrib(e, "id", -1), intAttrib(e, "rssi", -129)));
			}
			db.setPPLocData(ppn, "EventPositionInfo", rfp, null, visibility);
		}
	}

	private void positionHistory(OmiMessage m) {
		ArrayList<LocHistory> history = new ArrayList<LocHistory>();
		for (OmiMessage e = m.getSubElement(); e != null; e = e.getNext()) {
			// Seconds become milliseconds through a long multiplication, so e.g. 1700000000 s
			// gives 1700000000000 ms without int overflow.
			history.add(new LocHistory(intAttrib(e, "rfp", -1), intAttrib(e, "mfn", 0), new Date(1000L * intAttrib(e, "time", 0))));
		}
		// Newest first, so the first entry's RFP is the handset's current one; an empty history
		// writes nothing.
		if (!history.isEmpty()) {
			db.setPPLocData(intAttrib(m, "ppn", -1), "PPHistoryEvent", history.get(0).rfpId, history, null);
		}
	}

	/**
	 * An alarm of a handset allowed to raise one becomes a distress event.
	 */
	private void alarmTrigger(OmiMessage m) {
		String num = attrib(m, "num");
		// The number check comes first; without a ppn the handset is found from that number.
		if (!db.isPPDistressEventAllowed(num)) {
			return;
		}
		Integer ppn = m.getAttribValIntNotMandatory("ppn");
		if (ppn == null) {
			ppn = db.getPPNfromPhoneNumber(num);
		}
		db.getDistressDB().setNewDistressEvent(ppn, attrib(m, "triggerId"), m.getAttribVal("content"), intAttrib(m, "id", -1));
	}

	/**
	 * Locating is licensed while the licence is active (also without redundancy) and not
	 * violated by a missing licence or too many locatable handsets.
	 */
	private void readLicense(OmiMessage m) {
		String state = attrib(m, "state");
		// Splits on commas with surrounding spaces; a missing attribute gives [""], which contains
		// no violation.
		List<String> violations = Arrays.asList(attrib(m, "violations").split("\\s*,\\s*"));
		// E.g. state activeLicense with violations "numLocatables" is not valid;
		// noRedundancyLicense without violations is valid.
		boolean ok = (state.equals(LicenseStateType.activeLicense.name()) || state.equals(LicenseStateType.noRedundancyLicense.name()))
				&& !violations.contains(LicenseViolationType.noLicense.name()) && !violations.contains(LicenseViolationType.numLocatables.name());
		logger.info("locating licence " + (ok ? "valid" : "not valid") + " (" + state + ")");
		db.getSystemDB().setLocatingLicenseState(ok);
		// The handset view is rebuilt since positions depend on the licence state just stored.
		db.updatePPView();
	}

	/**
	 * Order of checks: permission, then licence, then loading; states other than connected pass
	 * unchanged. E.g. permitted, licensed, still loading, with a version mismatch gives 6 | 0x100
	 * = 262.
	 */
	private int status() {
		int s = linkStatus;
		if (s == STATUS_CONNECTED) {
			PermissionType[] perms = omiManagement.getOmmPermissions();
			if (perms == null || !Arrays.asList(perms).contains(PermissionType.Locating)) {
				s = STATUS_NO_PERMISSION;
			} else if (!db.getSystemDB().getLocatingLicenseState()) {
				s = STATUS_LICENSE_INVALID;
			} else if (!bulkReady) {
				s = STATUS_LOADING;
			}
			if (omiManagement.isAxiProtocolVersionMismatch()) {
				s |= STATUS_AXI_VERSION_INVALID;
			}
		}
		return s;
	}

	//#######################
	//# events for the clients
	//#######################

	private void queue(Consumer<SessionEvents> c) {
		// Removing entries while iterating is allowed by ConcurrentHashMap's weakly consistent
		// iterator; idle sessions are pruned here as a side effect of delivery.
		long now = System.currentTimeMillis();
		for (Map.Entry<String, SessionEvents> s : sessions.entrySet()) {
			SessionEvents se = s.getValue();
			synchronized (se) {
				if (now - se.lastPoll > SESSION_IDLE_MS) {
					sessions.remove(s.getKey());
				} else {
					// Runs while holding the session's monitor, so it never interleaves with
					// getEvents' copy and clear.
					c.accept(se);
				}
			}
		}
	}

	public void processPpNotification(PpEvent pE) {
		queue(se -> se.add(se.pp, pE));
	}

	public void updateDistressEvent(DistressEventInfo distressEvent) {
		queue(se -> se.add(se.distress, distressEvent));
	}

	public void newDistressEvent() {
		queue(se -> se.newDistress = true);
	}

	public void updateMsgInfo(MsgEvent event) {
		queue(se -> se.add(se.msg, event));
	}

	public void newCameraEvent(CameraEvent ce) {
		queue(se -> se.add(se.camera, ce));
	}

	//#######################
	//# RPC
	//#######################

	// the logged in user of the request's session, null when there is none
	private User user() {
		// getSession(false) never creates a session; no request or no session means no user.
		HttpServletRequest req = getThreadLocalRequest();
		HttpSession s = (req == null) ? null : req.getSession(false);
		return (s == null) ? null : (User) s.getAttribute(SESSION_USER);
	}

	private User admin() {
		User u = user();
		// Null unless a user is logged in and their group right is the admin index.
		return (u != null && u.getGroupRights() != null && u.getGroupRights() == LocAcessDB.IDX_GROUP_RIGHT_ADMIN) ? u : null;
	}

	private static String format(Date d) {
		// Short date and medium time in the server's default locale.
		return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, Locale.getDefault()).format(d);
	}

	private static String direction(String dir) {
		// Only DESC or ASC reach the database; anything else, null included, becomes ASC.
		return "DESC".equalsIgnoreCase(dir) ? "DESC" : "ASC";
	}

	// rows start .. start+limit-1 of a list (all from start when limit is not positive)
	private static StringItemList page(List<String[]> rows, int start, int limit) {
		// Clamped to the list: with 250 rows, start 200 and limit 100 give rows 200..249; start
		// 300 gives none; limit 0 gives all from start. The total is always the full row count.
		int from = Math.max(0, Math.min(start, rows.size()));
		int to = (limit > 0) ? Math.min(rows.size(), from + limit) : rows.size();
		return new StringItemList(rows.subList(from, to).toArray(new String[0][]), rows.size());
	}

	public User login(String user, String password) {
		LocAcessDB access = LocHSQLDB.accessDB;
		if (user == null || password == null || !access.checkPassword(user, password)) {
			logger.info("login of " + user + " refused");
			return null;
		}
		User u = access.getUserInfo(user);
		if (u == null) {
			logger.info("login of " + user + " refused: no group");
			return null;
		}
		HttpSession s = getThreadLocalRequest().getSession(true);
		s.setAttribute(SESSION_USER, u);
		// Replaces any queue the session already had, so events queued before this login are
		// dropped.
		sessions.put(s.getId(), new SessionEvents());
		access.loginNotification(user, true);
		return u;
	}

	public void logout() {
		User u = user();
		// Both are looked up before invalidating, since the user is read from the session.
		HttpSession s = getThreadLocalRequest().getSession(false);
		if (u != null) {
			LocHSQLDB.accessDB.loginNotification(u.getUser(), false);
		}
		if (s != null) {
			sessions.remove(s.getId());
			s.invalidate();
		}
	}

	public LocatingEvents getEvents() {
		LocatingEvents ev = new LocatingEvents();
		if (user() == null) {
			return ev;
		}
		// The session exists because user() found one in it; computeIfAbsent gives a fresh queue
		// to a session that was pruned as idle.
		String id = getThreadLocalRequest().getSession(false).getId();
		SessionEvents se = sessions.computeIfAbsent(id, k -> new SessionEvents());
		// Copy and clear in one locked block so no event arriving in between is lost.
		synchronized (se) {
			se.lastPoll = System.currentTimeMillis();
			ev.ppEvents = se.pp.toArray(new PpEvent[0]);
			ev.msgEvents = se.msg.toArray(new MsgEvent[0]);
			ev.cameraEvents = se.camera.toArray(new CameraEvent[0]);
			ev.distressEvents = se.distress.toArray(new DistressEventInfo[0]);
			ev.newDistressEvent = se.newDistress;
			se.pp.clear();
			se.msg.clear();
			se.camera.clear();
			se.distress.clear();
			se.newDistress = false;
		}
		ev.status = status();
		// The name shown is the stored OMM host, not the one the link currently uses.
		ev.serverName = db.getSystemDB().getOMMData().getOmmHost();
		return ev;
	}

	public StringItemList getPPList(int start, int limit, String sort, String dir) {
		if (user() == null) {
			return new StringItemList();
		}
		ArrayList<String[]> rows = db.getPPList(-1, sort, direction(dir));
		StringItemList page = page(rows, start, limit);
		if (page.itemList.length > 0) {
			// the clients showing these handsets get their changes
			int min = Integer.MAX_VALUE;
			int max = Integer.MIN_VALUE;
			for (String[] r : page.itemList) {
				int ppn = Integer.parseInt(r[0]);
				min = Math.min(min, ppn);
				max = Math.max(max, ppn);
			}
			db.setViewPPRangeList(getThreadLocalRequest().getSession(false).getId(), min, max);
		}
		return page;
	}

	public String[][] getPPLocationHistory(String ppId) {
		if (user() == null) {
			return new String[0][];
		}
		return db.getPPLocationHistoryList(ppId).toArray(new String[0][]);
	}

	public StringItemList getDistressEventList(String[] states, String sort, String dir) {
		User u = user();
		if (u == null) {
			return new StringItemList();
		}
		// Admins see every user's events, others only their own.
		LocDistressEventList list = db.getDistressDB().getStateList(admin() != null ? "all" : u.getUser(),
				new ArrayList<String>(Arrays.asList(states)), sort, direction(dir));
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (LocDistressEventData e : list) {
			// Fourteen fixed columns, followed by the camera id and name pairs of the event.
			ArrayList<String> r = new ArrayList<String>(Arrays.asList(e.distressId.toString(), e.assignee, e.position,
					format(e.lastUpdate), format(e.creationDate), String.valueOf(e.type), e.info, e.sender,
					e.senderNumber, e.recipient, String.valueOf(e.state), e.rfpAddress, Integer.toString(e.btState), e.senderPPCap));
			r.addAll(e.video_cams);
			rows.add(r.toArray(new String[0]));
		}
		return new StringItemList(rows.toArray(new String[0][]), rows.size());
	}

	public CameraInfo[] getCameraInfoListByDistressEventId(String distressEventId) {
		if (user() == null) {
			return new CameraInfo[0];
		}
		return db.getDistressDB().getCameraInfoListByDistressEventId(distressEventId);
	}

	public MessageInfo sendMessage(MsgSendParams params) {
		User u = user();
		if (u == null) {
			return null;
		}
		return db.getMessageDB().newMessage(params, u, omiManagement);
	}

	public StringItemList getCameraDisplayList(int start, int limit, String sort, String dir, String[][] baseParams) {
		if (user() == null) {
			return new StringItemList();
		}
		PermissionType[] perms = omiManagement.getOmmPermissions();
		// Checked on every call, since the permissions come from the current link.
		if (perms == null || !Arrays.asList(perms).contains(PermissionType.Video)) {
			// one row without camera and rotation tells the client that video is not permitted
			return new StringItemList(new String[][] { { "", LocVideoDataHandler.IMAGE_UNAVAILABLE, "", "", "", "" } }, 1);
		}
		String query = "";
		if (baseParams != null) {
			for (String[] p : baseParams) {
				// Only a two-element "query" entry filters, the last one winning; matching is a
				// lower-case substring test, so an empty query matches every camera.
				if (p.length == 2 && "query".equals(p[0]) && p[1] != null) {
					query = p[1].toLowerCase();
				}
			}
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (CameraInfo c : locVideoDataHandler.getCameraList()) {
			if (c.getDisplayName().toLowerCase().contains(query)) {
				// Rotation is always "0", as in the camera events.
				rows.add(new String[] { c.getId(), c.getImageURL(), c.getDisplayName(), c.getResolutionX(), c.getResolutionY(), "0" });
			}
		}
		return page(rows, start, limit);
	}

	public void requestCameraImageUrl(String cameraId, CameraInfo.ImageType type) {
		if (user() != null) {
			locVideoDataHandler.requestImage(cameraId, type);
		}
	}

	public StringItemList getMessageList() {
		User u = user();
		if (u == null) {
			return new StringItemList();
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		// Only the user's own messages, in ascending id order.
		for (LocMessageData m : db.getMessageDB().getMessageList(u.getUser(), "id_field", "ASC")) {
			rows.add(new String[] { Integer.toString(m.id), m.senderName, m.senderAddress, m.recieverName, m.recieverAddress, m.msg,
					Integer.toString(m.prio), Integer.toString(m.status), m.date });
		}
		return new StringItemList(rows.toArray(new String[0][]), rows.size());
	}

	public void deleteMessages(int[] ids) {
		User u = user();
		if (u != null) {
			boolean isAdmin = admin() != null;
			ArrayList<Integer> own = new ArrayList<Integer>();
			// Non-admins may delete only ids from their own message list; admins any id, known or
			// not.
			if (!isAdmin) {
				for (LocMessageData m : db.getMessageDB().getMessageList(u.getUser(), "id_field", "ASC")) {
					own.add(m.id);
				}
			}
			for (int id : ids) {
				if (isAdmin || own.contains(id)) {
					db.getMessageDB().delMessage(id);
				}
			}
		}
	}

	public boolean setDistressEventState(DistressEventSetParams params) {
		// Short-circuits, so without a user the database is not touched.
		return user() != null && db.getDistressDB().eventStateChange(params);
	}

	public String[][] getDistressEventHistory(String distressEventId) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		if (user() != null) {
			// A non-numeric id makes Integer.parseInt throw.
			for (LocDistressHistoryData h : db.getDistressDB().getEmergencyHistory(Integer.parseInt(distressEventId))) {
				rows.add(new String[] { format(h.time), String.valueOf(h.state), h.assignee == null ? "" : h.assignee,
						h.comment == null ? "" : h.comment });
			}
		}
		return rows.toArray(new String[0][]);
	}

	public ConfigData getOMMConfig() {
		return admin() == null ? null : db.getSystemDB().getOMMData();
	}

	public boolean setOMMConfig(ConfigData config) {
		// The link only switches to the new OMM once the settings were stored.
		if (admin() == null || !db.getSystemDB().setOMMData(config)) {
			return false;
		}
		logger.info("connecting to OMM " + config.getOmmHost() + ":" + config.getOmmPort());
		omiManagement.changeOmmParams(config.getOmmHost(), config.getOmmPort(), config.getOmmUser(), config.getOmmPassword());
		return true;
	}

	public String[][] getUserList() {
		if (admin() == null) {
			return new String[0][];
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (String[] a : LocHSQLDB.accessDB.getAccessDataList()) {
			// A null third column becomes "".
			rows.add(new String[] { a[0], a[1], a[2] == null ? "" : a[2] });
		}
		return rows.toArray(new String[0][]);
	}

	public String[] getUserGroups() {
		return admin() == null ? new String[0] : LocHSQLDB.accessDB.getGroups().toArray(new String[0]);
	}

	public boolean saveUser(String name, String password, String telno, String group, boolean add) {
		LocAcessDB access = LocHSQLDB.accessDB;
		// Name and password must be non-empty when editing as well as when adding.
		if (admin() == null || name == null || name.isEmpty() || password == null || password.isEmpty()) {
			return false;
		}
		if (add) {
			// The group is only added when adding the account returned true.
			return access.addAccount(name, password, telno) && access.addGroupUser(name, group);
		}
		// Editing requires an existing account.
		return access.getAccount(name) != null && access.editUserEntry(name, group, password, telno);
	}

	public boolean deleteUser(String name) {
		return admin() != null && LocHSQLDB.accessDB.delAccount(name);
	}
}
