package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.BluetoothBeaconHandler;
import com.ralvinix.omilib.BluetoothBeaconHandler.BtBeaconRec;
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * BluetoothBeaconHandler against the stand-in, with the calls of the beacon screens and the
 * placement view.
 */
class BluetoothBeaconHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();

	BluetoothBeaconHandler handler() throws InterruptedException
	{
		return handler(link -> {
			BluetoothBeaconHandler h = new BluetoothBeaconHandler(link);
			h.registerDataNotificationListener(new BluetoothBeaconHandler.BtBeaconNotificationInterface()
			{
				public void processBtdDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processBtdDataErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
				}
			});
			// started before the link is up: the beacons are read once it is
			h.start();
			return h;
		}, data, "DATA_BULK_READY -1");
	}

	// a new beacon as the detail panel fills it
	static BtBeaconRec beacon(String name)
	{
		BtBeaconRec r = new BtBeaconRec();
		r.setField(3, name);
		r.setField(4, "north wing");
		r.setField(8, -64);
		r.setField(11, true);
		return r;
	}

	@Test
	void beaconCreatedChangedAndDeletedKeepingItsPlace() throws Exception
	{
		BluetoothBeaconHandler h = handler();
		h.sendCreateBluetoothBeacon(beacon("desk"));
		await(data, "NEW_DATA 1");
		h.sendBluetoothBeaconReq(1);
		await(data, "DATA_CHANGED_CNF 1");
		BtBeaconRec r = h.getDb().getRecordById(1);
		assertEquals(OmiMessage.BtBeaconStateType.unplugged, r.getField(10));
		assertEquals(-64, r.getField(8));
		// placed on a locating image by the placement view
		r.locatingXPos = 120;
		r.setField(12, true);
		BtBeaconRec c = r.clone();
		c.setField(3, "front desk");
		h.sendChangeDeleteBtBeacon(DataHandler.SendBulkActionType.Change, new BtBeaconRec[] { c }, null);
		await(data, "DATA_CHANGED_RESP 1");
		r = h.getDb().getRecordById(1);
		assertEquals("front desk", r.getField(3));
		assertEquals(true, r.getField(11));
		assertEquals(120, r.locatingXPos);
		assertEquals(true, r.getField(12));
		h.sendChangeDeleteBtBeacon(DataHandler.SendBulkActionType.Delete, new BtBeaconRec[] { r }, null);
		await(data, "DATA_DELETED 1");
		assertNull(h.getDb().getRecordById(1));
		m.release();
	}
}
