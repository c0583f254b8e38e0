package com.ralvinix.om.locating.client.beans;

/**
 * Details of a distress event: its id, position and the address (mac) of the base station or
 * beacon, whether it is a beacon (btState not 0) and its cameras (number, first id and name).
 */
public class DistressEventDetailInfo extends DetailInfo
{
	public String id;
	public String location;
	public String mac;
	public int btState;
	public int cameraNumber;
	public String cameraId;
	public String cameraName;
}
