package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.BtBeaconStateType;
import com.ralvinix.omilib.OmiMessage.BtBeaconType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.util.UtilSpy;

import java.util.LinkedList;

/**
 * The Bluetooth beacons of the OMM: GetBluetoothBeacon, CreateBluetoothBeacon,
 * SetBluetoothBeacon, DeleteBluetoothBeacon, EventBluetoothBeaconCnf with btBeacon elements, as
 * DeviceRecordHandler describes.
 */
public class BluetoothBeaconHandler extends DeviceRecordHandler<BluetoothBeaconHandler.BtBeaconRec>
{
	public interface BtBeaconNotificationInterface
	{
		void processBtdDataNotification(int btBeaconId, DataNotificationEnum dne);

		void processBtdDataErrorNotification(int btBeaconId, DataNotificationEnum dne, OmiMessage omiMessage);
	}

	private static String[] fieldNames = new String[]
	{
		"id", "ethAddr", "rfpId", "name", "hierarchy1", "hierarchy2", "hierarchy3", "", "rssiThreshold", "", "state",
		"checkpoint", "assigned"
	};

	// attribute and type of each field; fields 7 and 9 have none, field 12 is only kept here
	private static final String[] attribs = new String[]
	{
		attribIds.id.name(), BtBeaconType.ethAddr.name(), BtBeaconType.rfpId.name(), BtBeaconType.name.name(),
		BtBeaconType.hierarchy1.name(), BtBeaconType.hierarchy2.name(), BtBeaconType.hierarchy3.name(), null,
		BtBeaconType.rssiThreshold.name(), null, BtBeaconType.state.name(), BtBeaconType.checkpoint.name()
	};
	private static final Class<?>[] types = new Class<?>[]
	{
		Integer.class, String.class, Integer.class, String.class, String.class, String.class, String.class, null,
		Integer.class, null, BtBeaconStateType.class, Boolean.class
	};

	/**
	 * One beacon. Fields 0 to 12: id, MAC address, rfpId (the RFP that sees it), name,
	 * hierarchy1 to 3 (building, floor, room), no field (7), rssiThreshold, no field (9), state,
	 * checkpoint, and whether it is placed on a locating image. The placement (image and position)
	 * is the client's own and never sent.
	 */
	public static class BtBeaconRec extends GenericDataRecord
	{
		public int locatingImageId = -1;
		public int locatingXPos = 0;
		public int locatingYPos = 0;

		public BtBeaconRec clone()
		{
			BtBeaconRec r = new BtBeaconRec();
			for (int i = 0; i < members.length; i++)
			{
				if (members[i] != null) r.members[i] = members[i].clone();
			}
			r.locatingImageId = locatingImageId;
			r.locatingXPos = locatingXPos;
			r.locatingYPos = locatingYPos;
			return r;
		}

		public static void setTableHeaderText(int idx, String newName)
		{
			if (idx >= 0 && idx < fieldNames.length) fieldNames[idx] = newName;
		}
	}

	public static class BtBeaconDatabase extends IdRecordDatabase<BtBeaconRec>
	{
		BtBeaconDatabase()
		{
			super(fieldNames);
		}
	}

	private LinkedList<BtBeaconNotificationInterface> listenerList = new LinkedList<BtBeaconNotificationInterface>();

	public BluetoothBeaconHandler(OmiManagement omiManagement)
	{
		super(omiManagement, "BluetoothBeacon", "btBeacon", attribs, types, new BtBeaconDatabase());
	}

	BtBeaconRec newRecord()
	{
		return new BtBeaconRec();
	}

	/**
	 * A beacon received again keeps its placement.
	 */
	void complete(BtBeaconRec received, OmiMessage e, BtBeaconRec old)
	{
		received.setField(12, (old == null) ? Boolean.FALSE : old.getField(12));
		received.commitChanges();
		if (old == null) return;
		received.locatingImageId = old.locatingImageId;
		received.locatingXPos = old.locatingXPos;
		received.locatingYPos = old.locatingYPos;
	}

	public void registerDataNotificationListener(BtBeaconNotificationInterface l)
	{
		listenerList.add(l);
	}

	public BtBeaconDatabase getDb()
	{
		return (BtBeaconDatabase)db;
	}

	public void sendCreateBluetoothBeacon(BtBeaconRec r)
	{
		sendCreate(r);
	}

	public void sendBluetoothBeaconReq(int id)
	{
		sendGet(id);
	}

	/**
	 * Changes (their changed fields) or deletes the beacons one after the other; the listener
	 * gets the progress.
	 */
	public void sendChangeDeleteBtBeacon(SendBulkActionType action, BtBeaconRec[] recs, DataHandlerSendBulkInterface listener)
	{
		startSendBulk(action, recs, listener);
	}

	public void cancelChangeDeleteBtBeacon()
	{
		cancelSendBulk();
	}

	void generateDataNotification(int id, DataNotificationEnum dne)
	{
		if (listenerList.size() == 0) UtilSpy.spyOut(UtilSpy.SpyIdEnum.OMI_MSG, this, "BT beacon notification: no listener");
		for (BtBeaconNotificationInterface l : listenerList)
		{
			if (l != null) l.processBtdDataNotification(id, dne);
		}
	}

	void generateErrorNotification(int id, DataNotificationEnum dne, OmiMessage m)
	{
		if (listenerList.size() == 0) UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "BT beacon error notification: no listener");
		for (BtBeaconNotificationInterface l : listenerList)
		{
			if (l != null) l.processBtdDataErrorNotification(id, dne, m);
		}
	}
}
