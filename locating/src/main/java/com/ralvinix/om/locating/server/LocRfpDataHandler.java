package com.ralvinix.om.locating.server;

import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The OMM's RFPs (base stations) as the locating server names them: an RFP's position is its
 * name (its id when it has none), its address the MAC address without separators.
 */
public class LocRfpDataHandler extends LocRecordHandler {
	private static final ConcurrentHashMap<Integer, String> positions = new ConcurrentHashMap<Integer, String>();
	private static final ConcurrentHashMap<Integer, String> addresses = new ConcurrentHashMap<Integer, String>();

	public LocRfpDataHandler(OmiManagement omiManagement) {
		super(omiManagement, "RFP");
	}

	/**
	 * The position of an RFP; "unknown" when the RFP is unknown.
	 */
	public static String getPosition(int rfpId) {
		return positions.getOrDefault(rfpId, "unknown");
	}

	/**
	 * The MAC address of an RFP; null when the RFP is unknown.
	 */
	public static String getRFPAddr(int rfpId) {
		return addresses.get(rfpId);
	}

	@Override
	void clear() {
		positions.clear();
		addresses.clear();
	}

	@Override
	void put(int id, OmiMessage rec) {
		String name = attrib(rec, "name");
		positions.put(id, name.isEmpty() ? "RFP " + id : name);
		addresses.put(id, mac(attrib(rec, "ethAddr")));
	}

	@Override
	void remove(int id) {
		positions.remove(id);
		addresses.remove(id);
	}
}
