package com.ralvinix.om.locating.server;

/**
 * An RFP a handset sees, with the signal strength it receives.
 */
public class LocVisibility {
	public int rfpId;
	public int rssi;

	public LocVisibility(int rfpId, int rssi) {
		this.rfpId = rfpId;
		this.rssi = rssi;
	}
}
