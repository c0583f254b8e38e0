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
 * element) and its count of conference channels (GetFreeConferenceChannels,
 * EventFreeConferenceChannels).
 */
public class ConferenceRoomHandler implements OmiMessageInterface, OmiManagementEventInterface
{
	static final String ROOM_ELEM = "conferenceRoom";

	public interface ConferenceRoomDataNotificationInterface
	{
		void processConferenceRoomDataNotification(int idConferenceRoom, DataNotificationEnum dataNotification);

		void processConferenceRoomDataErrorNotification(int idConferenceRoom, DataNotificationEnum dataNotification, OmiMessage omiMessage);
	}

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

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}

		private void write(OmiMessage e)
		{
			e.addAttrib(ConferenceRoomType.name.name(), name);
			e.addAttrib(ConferenceRoomType.conferenceId.name(), conferenceId);
			e.addAttrib(ConferenceRoomType.sipAuthId.name(), sipAuthId);
			if (sipPassword != null) e.addAttrib(ConferenceRoomType.sipPw.name(), sipPassword);
			e.addAttrib(ConferenceRoomType.fixedSipPort.name(), fixedSipPort);
		}

		private static ConferenceRoom read(OmiMessage e)
		{
			ConferenceRoom r = new ConferenceRoom();
			r.id = e.getAttribValInt(attribIds.id.name());
			String s;
			Integer i;
			if ((s = e.getAttribVal(ConferenceRoomType.name.name())) != null) r.name = s;
			if ((s = e.getAttribVal(ConferenceRoomType.conferenceId.name())) != null) r.conferenceId = s;
			if ((s = e.getAttribVal(ConferenceRoomType.sipAuthId.name())) != null) r.sipAuthId = s;
			if ((i = e.getAttribValIntNotMandatory(ConferenceRoomType.fixedSipPort.name())) != null) r.fixedSipPort = i;
			if ((i = e.getAttribValIntNotMandatory(ConferenceRoomType.calculatedSipPort.name())) != null) r.calculatedSipPort = i;
			return r;
		}
	}

	private OmiHandler omiHandler = null;
	private IdRecordDatabase<ConferenceRoom> db = new IdRecordDatabase<ConferenceRoom>(fieldNames);
	private FreeConferenceChannels freeChannels = new FreeConferenceChannels();

	private LinkedList<ConferenceRoomDataNotificationInterface> listenerList = new LinkedList<ConferenceRoomDataNotificationInterface>();
	private LinkedList<FreeConferenceChannelsDataNotificationInterface> channelListenerList = new LinkedList<FreeConferenceChannelsDataNotificationInterface>();

	public ConferenceRoomHandler(OmiManagement omiManagement)
	{
		this.omiHandler = omiManagement.getOmiHandler();
		omiManagement.registerManagementEventListener(this);
		for (elemIds e : new elemIds[] { elemIds.GetConferenceRoomResp, elemIds.CreateConferenceRoomResp, elemIds.SetConferenceRoomResp,
				elemIds.DeleteConferenceRoomResp, elemIds.EventConferenceRoomCnf, elemIds.GetFreeConferenceChannelsResp,
				elemIds.EventFreeConferenceChannels })
		{
			e.registerDataNotificationListener(this);
		}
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
		OmiMessage m = new OmiMessage(elemIds.CreateConferenceRoom);
		r.write(m.addSubElement(ROOM_ELEM));
		omiHandler.sendOmiMessage(m);
	}

	public void sendSetConferenceRoom(ConferenceRoom r)
	{
		OmiMessage m = new OmiMessage(elemIds.SetConferenceRoom);
		m.addAttrib(attribIds.seq.name(), r.id);
		OmiMessage e = m.addSubElement(ROOM_ELEM);
		e.addAttrib(attribIds.id.name(), r.id);
		r.write(e);
		omiHandler.sendOmiMessage(m);
	}

	public void sendDeleteConferenceRoom(int id)
	{
		OmiMessage m = new OmiMessage(elemIds.DeleteConferenceRoom);
		m.addAttrib(attribIds.seq.name(), id);
		m.addAttrib(attribIds.id.name(), id);
		omiHandler.sendOmiMessage(m);
	}

	private void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Conference room notification: no listener");
		for (ConferenceRoomDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processConferenceRoomDataNotification(id, dne);
		}
	}

	private void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Conference room error notification: no listener");
		for (ConferenceRoomDataNotificationInterface l : listenerList)
		{
			if (l != null) l.processConferenceRoomDataErrorNotification(id, dne, m);
		}
	}

	// an answer or change event of rooms
	private void processRooms(OmiMessage m)
	{
		DataNotificationEnum dne = RecordMsg.changeOf(m);
		if (RecordMsg.isError(m))
		{
			generateErrorNotification(RecordMsg.errorId(m), dne, m);
			return;
		}
		for (OmiMessage e = RecordMsg.firstRecord(m); e != null; e = e.getNext())
		{
			int id = e.getAttribValInt(attribIds.id.name());
			if (dne == DataNotificationEnum.DATA_DELETED)
			{
				if (db.remove(id) != null) generateDataNotification(id, dne);
			}
			else
			{
				boolean isNew = db.put(ConferenceRoom.read(e));
				generateDataNotification(id, isNew ? DataNotificationEnum.NEW_DATA : DataNotificationEnum.DATA_CHANGED);
			}
		}
	}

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
		switch (m.id)
		{
			case GetConferenceRoomResp:
				if (RecordMsg.isError(m))
				{
					UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "GetConferenceRoom refused");
					break;
				}
				processRooms(m);
				generateDataNotification(-1, DataNotificationEnum.DATA_BULK_READY);
				break;
			case CreateConferenceRoomResp:
			case SetConferenceRoomResp:
			case DeleteConferenceRoomResp:
			case EventConferenceRoomCnf:
				processRooms(m);
				break;
			case GetFreeConferenceChannelsResp:
				processFreeChannels(m, DataNotificationEnum.NEW_DATA);
				break;
			case EventFreeConferenceChannels:
				processFreeChannels(m, DataNotificationEnum.DATA_CHANGED);
				break;
			default:
				break;
		}
	}

	/**
	 * On a new link the rooms are dropped and read again with the channel counts, and their
	 * changes subscribed.
	 */
	public void processManagementEvent(OmiManagementEventEnum event)
	{
		if (event == OmiManagementEventEnum.LINK_READY)
		{
			db.clear();
			generateDataNotification(-1, DataNotificationEnum.DATA_DELETED_ALL);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.ConferenceRoomCnf, null, null);
			OmiMessage.sendSetEventSubscription(omiHandler, OmiMessage.EventType.FreeConferenceChannels, null, null);
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetConferenceRoom));
			omiHandler.sendOmiMessage(new OmiMessage(elemIds.GetFreeConferenceChannels));
		}
	}
}
