package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.VideoDevFrameRateType;
import com.ralvinix.omilib.OmiMessage.VideoDevResolutionType;
import com.ralvinix.omilib.OmiMessage.VideoDevStateType;
import com.ralvinix.omilib.OmiMessage.VideoDevType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * The video devices (USB cameras at RFPs) of the OMM: GetVideoDev, CreateVideoDev, SetVideoDev,
 * DeleteVideoDev, EventVideoDevCnf with videoDev elements, as DeviceRecordHandler describes.
 */
public class VideoDevHandler extends DeviceRecordHandler<VideoDevHandler.VideoDevRec>
{
	public interface VideoDevNotificationInterface
	{
		void processVideoDevDataNotification(int videoDevId, DataNotificationEnum notification);

		void processVideoDevErrorNotification(int videoDevId, DataNotificationEnum notification, OmiMessage omiMsg);
	}

	private static String[] fieldNames = new String[]
	{
		"id", "tag", "rfpId", "usbPath", "enable", "state", "name", "siteId", "siteName", "hierarchy1", "hierarchy2",
		"hierarchy3", "", "resolution", "frameRate", "numPPs"
	};

	// attribute and type of each field; field 12 has none, field 15 counts the linked PPs (ppnList)
	private static final String[] attribs = new String[]
	{
		attribIds.id.name(), VideoDevType.tag.name(), VideoDevType.rfpId.name(), VideoDevType.usbPath.name(),
		VideoDevType.enable.name(), VideoDevType.state.name(), VideoDevType.name.name(), VideoDevType.siteId.name(),
		VideoDevType.siteName.name(), VideoDevType.hierarchy1.name(), VideoDevType.hierarchy2.name(),
		VideoDevType.hierarchy3.name(), null, VideoDevType.resolution.name(), VideoDevType.frameRate.name()
	};
	private static final Class<?>[] types = new Class<?>[]
	{
		Integer.class, String.class, Integer.class, String.class, Boolean.class, VideoDevStateType.class, String.class,
		Integer.class, String.class, String.class, String.class, String.class, null, VideoDevResolutionType.class,
		VideoDevFrameRateType.class
	};

	/**
	 * One video device. Fields 0 to 15: id, tag, rfpId, usbPath, enable, state, name, siteId,
	 * siteName, hierarchy1 to 3 (building, floor, room), no field (12), resolution, frameRate and
	 * the number of PPs linked to it.
	 */
	public static class VideoDevRec extends GenericDataRecord
	{
		// numbers of the PPs linked to the device
		int[] ppnList = new int[0];

		public Object getField(int idx)
		{
			if (idx == 15) return Integer.valueOf(ppnList.length);
			return super.getField(idx);
		}

		public int[] getPPNList()
		{
			return ppnList;
		}

		public VideoDevRec clone()
		{
			VideoDevRec r = new VideoDevRec();
			for (int i = 0; i < members.length; i++)
			{
				if (members[i] != null) r.members[i] = members[i].clone();
			}
			r.ppnList = ppnList;
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	public static class VideoDevDatabase extends IdRecordDatabase<VideoDevRec>
	{
		VideoDevDatabase()
		{
			super(fieldNames);
		}
	}

	private LinkedList<VideoDevNotificationInterface> listenerList = new LinkedList<VideoDevNotificationInterface>();

	public VideoDevHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "VideoDev", "videoDev", attribs, types, new VideoDevDatabase());
	}

	VideoDevRec newRecord()
	{
		return new VideoDevRec();
	}

	/**
	 * The linked PPs come as a comma separated list of numbers.
	 */
	void complete(VideoDevRec received, OmiMessage e, VideoDevRec old)
	{
		String s = e.getAttribVal(VideoDevType.ppnList.name());
		if (s == null || s.trim().isEmpty()) return;
		String[] ppns = s.split(",");
		received.ppnList = new int[ppns.length];
		for (int i = 0; i < ppns.length; i++) received.ppnList[i] = Integer.parseInt(ppns[i].trim());
	}

	public void registerDataNotificationListener(VideoDevNotificationInterface l)
	{
		listenerList.add(l);
	}

	public VideoDevDatabase getDb()
	{
		return (VideoDevDatabase)db;
	}

	public void sendCreateVideoDev(VideoDevRec r)
	{
		sendCreate(r);
	}

	public void sendGetVideoDev(int id)
	{
		sendGet(id);
	}

	/**
	 * Asks the OMM for the link to an image (type thumb or stream) of a video device; the link
	 * comes as EventVideoDevLink id type [url], without url when the device gives none.
	 */
	public static void sendGetVideoDevLink(OmiHandler omiHandler, int id, String type)
	{
		OmiMessage m = new OmiMessage(OmiMessage.elemIds.GetVideoDevLink);
		m.addAttrib(attribIds.id.name(), id);
		m.addAttrib(attribIds.type.name(), type);
		omiHandler.sendOmiMessage(m);
	}

	/**
	 * Changes (their changed fields) or deletes the devices one after the other; the listener
	 * gets the progress.
	 */
	public void sendChangeDeleteDevs(SendBulkActionType action, VideoDevRec[] recs, DataHandlerSendBulkInterface listener)
	{
		startSendBulk(action, recs, listener);
	}

	public void cancelChangeDeleteDevs()
	{
		cancelSendBulk();
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "Video device notification: no listener");
		for (VideoDevNotificationInterface l : listenerList)
		{
			if (l != null) l.processVideoDevDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "Video device error notification: no listener");
		for (VideoDevNotificationInterface l : listenerList)
		{
			if (l != null) l.processVideoDevErrorNotification(id, dne, m);
		}
	}
}
