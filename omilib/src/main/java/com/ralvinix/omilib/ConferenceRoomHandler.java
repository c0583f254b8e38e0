/*
 * Keeps the OMM's conference rooms in a RecordHandler database and tracks the OMM's conference
 * channel counts. newRecord, readRecord and writeRecord convert between ConferenceRoom objects and
 * message elements, and the two generate methods pass room changes and errors to the room
 * listeners. processOmiMessage takes the two channel messages before the superclass sees them;
 * processFreeChannels updates the one shared FreeConferenceChannels object and then tells the
 * channel listeners. load runs the superclass load first, then subscribes to channel events and
 * asks for the counts.
 */
package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.ConferenceRoomType;
import com.ralvinix.omilib.OmiMessage.FreeConferenceChannelsType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * The conference rooms of the OMM (GetConferenceRoom, CreateConferenceRoom, SetConferenceRoom and
 * DeleteConferenceRoom with seq = id, EventConferenceRoomCnf; a room is a conferenceRoom
 * element; answers count like change events, as RecordHandler describes) and its count of
 * conference channels (GetFreeConferenceChannels, EventFreeConferenceChannels).
 */
public class ConferenceRoomHandler extends RecordHandler<ConferenceRoomHandler.ConferenceRoom>
{
	/**
	 * Element name of one room, handed to RecordHandler in the constructor.
	 */
	static final String ROOM_ELEM = "conferenceRoom";

	/**
	 * Room listeners get the room id and the kind of change; on an error they also get the failing
	 * message.
	 */
	public interface ConferenceRoomDataNotificationInterface
	{
		void processConferenceRoomDataNotification(int idConferenceRoom, DataNotificationEnum dataNotification);

		void processConferenceRoomDataErrorNotification(int idConferenceRoom, DataNotificationEnum dataNotification, OmiMessage omiMessage);
	}

	/**
	 * Channel listeners get only the kind of change and read the numbers from
	 * getFreeConferenceChannels.
	 */
	public interface FreeConferenceChannelsDataNotificationInterface
	{
		void processFreeConferenceChannelsDataNotification(DataNotificationEnum dne);

		void processFreeConferenceChannelsDataErrorNotification(DataNotificationEnum dne, OmiMessage msg);
	}

	/**
	 * Channels for conferences: all and those not in use.
	 */
	public static class FreeConferenceChannels
	{
		public int totalChannels = 0;
		public int freeChannels = 0;
	}

	/**
	 * Static, so every handler and every table shares these headers and setTableHeaderText renames
	 * a column for all of them; index 4 is an empty slot so that each index lines up with a
	 * getField case.
	 */
	private static String[] fieldNames = new String[] { "id", "name", "conferenceId", "sipAuthId", "", "fixedSipPort", "calculatedSipPort" };

	/**
	 * One room. Fields 0 to 6: id, name, conferenceId, sipAuthId, no field (4), fixedSipPort,
	 * calculatedSipPort. The password is only sent: null leaves it as it is.
	 */
	public static class ConferenceRoom extends DataRecord
	{
		// -1: a new room, the OMM gives it its id
		public int id = -1;
		public String name = "";
		public String conferenceId = "";
		public String sipAuthId = "";
		public String sipPassword = null;
		// 0: the OMM calculates the port
		public int fixedSipPort = 0;
		public int calculatedSipPort = 0;

		/**
		 * Index 4, and any index outside 0 to 6, yields null; the password is never a column.
		 */
		public Object getField(int idx)
		{
			switch (idx)
			{
				case 0: return Integer.valueOf(id);
				case 1: return name;
				case 2: return conferenceId;
				case 3: return sipAuthId;
				case 5: return Integer.valueOf(fixedSipPort);
				case 6: return Integer.valueOf(calculatedSipPort);
			}
			return null;
		}

		/**
		 * Copies every field, the unsent password included, so edits to the copy leave the
		 * original object as it was.
		 */
		public ConferenceRoom clone()
		{
			ConferenceRoom r = new ConferenceRoom();
			r.id = id;
			r.name = name;
			r.conferenceId = conferenceId;
			r.sipAuthId = sipAuthId;
			r.sipPassword = sipPassword;
			r.fixedSipPort = fixedSipPort;
			r.calculatedSipPort = calculatedSipPort;
			return r;
		}

		/**
		 * An index outside the array is ignored.
		 */
		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	/**
	 * The same object for the handler's whole life: getFreeConferenceChannels hands out this
	 * instance, so a caller holding it sees later updates.
	 */
	private FreeConferenceChannels freeChannels = new FreeConferenceChannels();

	private LinkedList<ConferenceRoomDataNotificationInterface> listenerList = new LinkedList<ConferenceRoomDataNotificationInterface>();
	private LinkedList<FreeConferenceChannelsDataNotificationInterface> channelListenerList = new LinkedList<FreeConferenceChannelsDataNotificationInterface>();

	/**
	 * The two registrations route the channel response and the channel event to processOmiMessage
	 * here.
	 */
	public ConferenceRoomHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "ConferenceRoom", ROOM_ELEM, fieldNames);
		elemIds.GetFreeConferenceChannelsResp.registerDataNotificationListener(this);
		elemIds.EventFreeConferenceChannels.registerDataNotificationListener(this);
	}

	public void registerDataNotificationListener(ConferenceRoomDataNotificationInterface l)
	{
		listenerList.add(l);
	}

	public void registerDataNotificationListener(FreeConferenceChannelsDataNotificationInterface l)
	{
		channelListenerList.add(l);
	}

	public Database getDb()
	{
		return db;
	}

	public ConferenceRoom getConferenceRoomByTableIdx(int idx)
	{
		return db.getRecordByIdx(idx);
	}

	public ConferenceRoom getConferenceRoomById(int id)
	{
		return db.getRecordById(id);
	}

	/**
	 * The last channel counts the OMM reported (zero before).
	 */
	public FreeConferenceChannels getFreeConferenceChannels()
	{
		return freeChannels;
	}

	public void sendCreateConferenceRoom(ConferenceRoom r)
	{
		sendCreate(r);
	}

	public void sendSetConferenceRoom(ConferenceRoom r)
	{
		sendSet(r);
	}

	public void sendDeleteConferenceRoom(int id)
	{
		sendDelete(id);
	}

	ConferenceRoom newRecord()
	{
		return new ConferenceRoom();
	}

	// every field: one the element lacks takes its default; the password is never read
	void readRecord(ConferenceRoom r, OmiMessage e)
	{
		String s;
		Integer i;
		// The id alone uses the mandatory getter; every other attribute is optional.
		r.id = e.getAttribValInt(attribIds.id.name());
		r.name = ((s = e.getAttribVal(ConferenceRoomType.name.name())) != null) ? s : "";
		r.conferenceId = ((s = e.getAttribVal(ConferenceRoomType.conferenceId.name())) != null) ? s : "";
		r.sipAuthId = ((s = e.getAttribVal(ConferenceRoomType.sipAuthId.name())) != null) ? s : "";
		// Cleared, so a record read from the OMM never carries a password into a later set.
		r.sipPassword = null;
		// Example: a room without fixedSipPort gets 0, the value for a port the OMM calculates.
		r.fixedSipPort = ((i = e.getAttribValIntNotMandatory(ConferenceRoomType.fixedSipPort.name())) != null) ? i : 0;
		r.calculatedSipPort = ((i = e.getAttribValIntNotMandatory(ConferenceRoomType.calculatedSipPort.name())) != null) ? i : 0;
	}

	// every field is sent, the password only when it is set
	void writeRecord(ConferenceRoom r, OmiMessage e, boolean all)
	{
		// The id, calculatedSipPort and the all flag are not used here.
		e.addAttrib(ConferenceRoomType.name.name(), r.name);
		e.addAttrib(ConferenceRoomType.conferenceId.name(), r.conferenceId);
		e.addAttrib(ConferenceRoomType.sipAuthId.name(), r.sipAuthId);
		// Example: a record filled by readRecord has sipPassword null, so a set made from it sends
		// no sipPw attribute.
		if (r.sipPassword != null) e.addAttrib(ConferenceRoomType.sipPw.name(), r.sipPassword);
		e.addAttrib(ConferenceRoomType.fixedSipPort.name(), r.fixedSipPort);
	}

	boolean answersConfirm()
	{
		return false;
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		// With no listener the notification is only logged; null entries in the list are skipped.
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Conference room notification: no listener");
		for (ConferenceRoomDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processConferenceRoomDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Conference room error notification: no listener");
		for (ConferenceRoomDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processConferenceRoomDataErrorNotification(id, dne, m);
		}
	}

	/**
	 * On an error answer only the error callbacks run and the counts keep their values. Otherwise
	 * each count is overwritten only when its attribute is present, and the listeners run after
	 * the update so they read the new numbers. Example: an event carrying only freeChannels=3
	 * leaves totalChannels as it was and sets freeChannels to 3.
	 */
	private void processFreeChannels(OmiMessage m, DataNotificationEnum dne)
	{
		if (RecordMsg.isError(m))
		{
			for (FreeConferenceChannelsDataNotificationInterface l : channelListenerList)
			{
				if (l != null) l.processFreeConferenceChannelsDataErrorNotification(dne, m);
			}
			return;
		}
		Integer i;
		if ((i = m.getAttribValIntNotMandatory(FreeConferenceChannelsType.totalChannels.name())) != null) freeChannels.totalChannels = i;
		if ((i = m.getAttribValIntNotMandatory(FreeConferenceChannelsType.freeChannels.name())) != null) freeChannels.freeChannels = i;
		for (FreeConferenceChannelsDataNotificationInterface l : channelListenerList)
		{
			if (l != null) l.processFreeConferenceChannelsDataNotification(dne);
		}
	}

	public void processOmiMessage(OmiMessage m)
	{
		// A response to the request counts as new data and an event as a change; every other
		// message, including those for the rooms, goes to RecordHandler.
		switch (m.id)
		{
			case GetFreeConferenceChannelsResp:
				processFreeChannels(m, DataNotificationEnum.NEW_DATA);
				break;
			case EventFreeConferenceChannels:
				processFreeChannels(m, DataNotificationEnum.DATA_CHANGED);
				break;
			default:
				// the rooms
				super.processOmiMessage(m);
				break;
		}
	}

	/**
	 * On a new link the rooms are read again, then the channel counts; the changes of both are
	 * subscribed.
	 */
	void load()
	{
		super.load();
		OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.FreeConferenceChannels, null, null);
		// The answer comes back as GetFreeConferenceChannelsResp and is handled as NEW_DATA in
		// processOmiMessage.
		omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetFreeConferenceChannels));
	}
}
