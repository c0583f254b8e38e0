package com.ralvinix.om.locating.server;

import com.ralvinix.om.locating.client.beans.CameraInfo;
import com.ralvinix.om.locating.client.event.CameraEvent;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The OMM's video devices (videoDev records) as cameras: kept here and in VIDEO_DATA with the
 * RFP each belongs to. A change of the cameras is published as camera event "-1". An image asked
 * for is asked of the OMM (GetVideoDevLink); its link (EventVideoDevLink) is published as a
 * camera event of the type asked for, of type unavailable when the OMM gives none. The camera
 * counts as connected while the OMM reports it active; its list image is its thumb link.
 */
public class LocVideoDataHandler extends LocRecordHandler {
	public static final String IMAGE_UNAVAILABLE = "images/video_err.png";

	/**
	 * Receives the camera events.
	 */
	public interface CameraEventListener {
		void newCameraEvent(CameraEvent ce);
	}

	private static final ConcurrentSkipListMap<Integer, CameraInfo> cameras = new ConcurrentSkipListMap<Integer, CameraInfo>();
	private static final ConcurrentSkipListMap<Integer, String> states = new ConcurrentSkipListMap<Integer, String>();

	private final LocHSQLDB db;
	private final LinkedList<CameraEventListener> listenerList = new LinkedList<CameraEventListener>();

	public LocVideoDataHandler(OmiManagement omiManagement, LocHSQLDB db) {
		super(omiManagement, "VideoDev");
		this.db = db;
		OmiMessage.elemIds.EventVideoDevLink.registerDataNotificationListener(this);
	}

	public synchronized void addCameraEventListener(CameraEventListener l) {
		if (!listenerList.contains(l)) {
			listenerList.add(l);
		}
	}

	/**
	 * The camera of an id; one without name and resolution when the camera is unknown.
	 */
	public static CameraInfo getCameraInfo(int cameraId) {
		CameraInfo info = cameras.get(cameraId);
		return (info != null) ? info : new CameraInfo.Builder(Integer.toString(cameraId), "").build();
	}

	/**
	 * The cameras in id order.
	 */
	public ArrayList<CameraInfo> getCameraList() {
		return new ArrayList<CameraInfo>(cameras.values());
	}

	/**
	 * Asks the OMM for the link to an image of a camera; an unknown camera is answered at once
	 * with a camera event of type unavailable.
	 */
	public void requestImage(String cameraId, CameraInfo.ImageType type) {
		try {
			if (cameras.containsKey(Integer.parseInt(cameraId))) {
				VideoDevHandler.sendGetVideoDevLink(omiHandler, Integer.parseInt(cameraId), type.name());
				return;
			}
		} catch (NumberFormatException e) {
			logger.debug("requestImage: no camera id: " + cameraId);
		}
		publishImage(cameraId, type, null);
	}

	@Override
	public void processOmiMessage(OmiMessage msg) {
		if (msg.id != OmiMessage.elemIds.EventVideoDevLink) {
			super.processOmiMessage(msg);
			return;
		}
		String typeName = attrib(msg, "type");
		CameraInfo.ImageType type = typeName.isEmpty() ? CameraInfo.ImageType.unavailable : CameraInfo.ImageType.valueOf(typeName);
		String url = msg.getAttribVal("url");
		CameraInfo info = cameras.get(intAttrib(msg, "id", -1));
		if (info != null && type == CameraInfo.ImageType.thumb) {
			info.setImageURL(url != null ? url : IMAGE_UNAVAILABLE);
		}
		publishImage(attrib(msg, "id"), type, url);
	}

	// the camera event of an image: of the type asked for with its link, unavailable without one
	private void publishImage(String cameraId, CameraInfo.ImageType type, String url) {
		CameraEvent ce = new CameraEvent();
		ce.cameraId = cameraId;
		ce.imageType = (url != null) ? type : CameraInfo.ImageType.unavailable;
		ce.imageUrl = (url != null) ? url : IMAGE_UNAVAILABLE;
		ce.rotation = "0";
		CameraInfo info = null;
		String state = null;
		try {
			info = cameras.get(Integer.parseInt(cameraId));
			state = states.get(Integer.parseInt(cameraId));
		} catch (NumberFormatException e) {
			logger.debug("no camera id: " + cameraId);
		}
		if (info != null) {
			ce.resolutionX = info.getResolutionX();
			ce.resolutionY = info.getResolutionY();
		}
		ce.status = "active".equals(state) ? CameraEvent.CameraStatus.connected : CameraEvent.CameraStatus.disconnected;
		logger.debug("image " + type + " of camera " + cameraId + ": " + ce.imageUrl);
		publish(ce);
	}

	private void publish(CameraEvent ce) {
		ArrayList<CameraEventListener> copy;
		synchronized (this) {
			copy = new ArrayList<CameraEventListener>(listenerList);
		}
		for (CameraEventListener l : copy) {
			l.newCameraEvent(ce);
		}
	}

	@Override
	void clear() {
		cameras.clear();
		states.clear();
		db.cleanVideoCamData();
	}

	@Override
	void put(int id, OmiMessage rec) {
		String name = attrib(rec, "name");
		String res = attrib(rec, "resolution");
		String x = "0";
		String y = "0";
		if (res.equals("QVGA")) {
			x = "320";
			y = "240";
		} else if (res.equals("VGA")) {
			x = "640";
			y = "480";
		} else if (res.equals("SVGA")) {
			x = "800";
			y = "600";
		}
		CameraInfo old = cameras.get(id);
		cameras.put(id, new CameraInfo.Builder(Integer.toString(id), name).imageURL(old != null ? old.getImageURL() : IMAGE_UNAVAILABLE)
				.resolutionX(x).resolutionY(y).build());
		states.put(id, attrib(rec, "state"));
		db.setVideoCamData(id, name, intAttrib(rec, "rfpId", -1));
		VideoDevHandler.sendGetVideoDevLink(omiHandler, id, CameraInfo.ImageType.thumb.name());
	}

	@Override
	void remove(int id) {
		cameras.remove(id);
		states.remove(id);
		db.deleteVideoCamData(id);
	}

	@Override
	void changed() {
		CameraEvent ce = new CameraEvent();
		ce.cameraId = "-1";
		publish(ce);
	}
}
