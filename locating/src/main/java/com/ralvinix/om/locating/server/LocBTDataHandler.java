package com.ralvinix.om.locating.server;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The OMM's Bluetooth beacons (btBeacon records): a beacon's position is its name (its id when it
 * has none), its address its MAC address without separators, and it belongs to an RFP (rfpId).
 * A changed beacon updates the views of the handsets located by it.
 */
public class LocBTDataHandler extends LocRecordHandler {
	private static final ConcurrentHashMap<Integer, String> positions = new ConcurrentHashMap<Integer, String>();
	private static final ConcurrentHashMap<Integer, String> addresses = new ConcurrentHashMap<Integer, String>();
	private static final ConcurrentHashMap<Integer, Integer> rfpIds = new ConcurrentHashMap<Integer, Integer>();

	private final LocHSQLDB db;

	public LocBTDataHandler(OmiManagement omiManagement, LocHSQLDB db) {
		super(omiManagement, "BluetoothBeacon");
		this.db = db;
	}

	/**
	 * The RFP a beacon belongs to; -1 when the beacon is unknown or belongs to none.
	 */
	public static int getRFPId(int btdId) {
		Integer id = rfpIds.get(btdId);
		return (id == null) ? -1 : id;
	}

	/**
	 * The position of a beacon; null when the beacon is unknown.
	 */
	public static String getPosition(int btdId) {
		return positions.get(btdId);
	}

	/**
	 * The MAC address of a beacon; null when the beacon is unknown.
	 */
	public static String getBTAdress(int btdId) {
		return addresses.get(btdId);
	}

	@Override
	void clear() {
		positions.clear();
		addresses.clear();
		rfpIds.clear();
	}

	@Override
	void put(int id, OmiMessage rec) {
		String name = attrib(rec, "name");
		positions.put(id, name.isEmpty() ? "BT " + id : name);
		addresses.put(id, mac(attrib(rec, "ethAddr")));
		rfpIds.put(id, intAttrib(rec, "rfpId", -1));
		db.updateBTLocViews(id);
	}

	@Override
	void remove(int id) {
		positions.remove(id);
		addresses.remove(id);
		rfpIds.remove(id);
		db.updateBTLocViews(id);
	}
}
