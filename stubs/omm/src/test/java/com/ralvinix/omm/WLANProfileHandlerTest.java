package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.WLANProfileHandler.ACLEntry;
import com.ralvinix.omilib.WLANProfileHandler.SSIDProfile;
import com.ralvinix.omilib.WLANProfileHandler.WLANProfile;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * WLANProfileHandler against the stand-in, with the calls of the WLAN profile screens.
 */
class WLANProfileHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();
	final BlockingQueue<OmiMessage> errors = new LinkedBlockingQueue<OmiMessage>();

	WLANProfileHandler handler() throws InterruptedException
	{
		return handler(link -> {
			WLANProfileHandler h = new WLANProfileHandler(link);
			h.registerProfileDataNotificationListener(new WLANProfileHandler.WLANProfileDataNotificationInterface()
			{
				public void processWLANProfileDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processWLANProfileErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id);
				}
			});
			h.registerProfileACLDataNotificationListener(new WLANProfileHandler.WLANProfileACLDataNotificationInterface()
			{
				public void processWLANProfileACLDataNotification(int profileId, DataNotificationEnum dne, String ethAddr)
				{
					data.add("acl " + dne + " " + profileId + " " + ethAddr);
				}

				public void processWLANProfileACLErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("acl error " + dne + " " + id);
					errors.add(msg);
				}
			});
			return h;
		}, data, "DATA_BULK_READY -1");
	}

	static SSIDProfile ssid(String name, OmiMessage.WLANSecurityType security)
	{
		SSIDProfile s = new SSIDProfile();
		s.ssid = name;
		s.enable = true;
		s.vlanTag = 0;
		s.security = security;
		return s;
	}

	// a new RFP43 profile with two SSIDs, as the detail panel builds it
	static WLANProfile newProfile()
	{
		WLANProfile p = new WLANProfile();
		p.profileType = OmiMessage.WLANProfileRFPType.RFP43;
		p.enable = true;
		p.mode = OmiMessage.WLANModeType.N;
		p.qos = OmiMessage.WMEQoSType.WME;
		p.beaconInterval = 100;
		p.dtimInterval = 1;
		p.rtsThreshold = 2347;
		p.fragThreshold = 2346;
		p.ssidProfiles[0] = ssid("office", OmiMessage.WLANSecurityType.WPA);
		p.ssidProfiles[0].wpaType = OmiMessage.WPATypeType.WPA2;
		p.ssidProfiles[0].psk = "secret-key";
		p.ssidProfiles[1] = ssid("guest", OmiMessage.WLANSecurityType.Open);
		return p;
	}

	@Test
	void profileCreatedChangedAndDeleted() throws Exception
	{
		WLANProfileHandler h = handler();
		assertEquals(0, h.sendCreateWLANProfile(newProfile()));
		await(data, "NEW_DATA 1");
		// the change event of the create
		await(data, "DATA_CHANGED 1");
		WLANProfile p = h.getWlanProfileByProfileId(1);
		assertEquals("guest", p.getField(12));
		assertEquals(OmiMessage.WPATypeType.WPA2, p.ssidProfiles[0].wpaType);
		// a change carries only what changed: the beacon interval, SSID 1's VLAN tag, SSID 2 gone
		WLANProfile c = new WLANProfile(1);
		c.beaconInterval = 200;
		c.ssidProfiles[0] = new SSIDProfile();
		c.ssidProfiles[0].vlanTag = 12;
		c.ssidProfiles[1] = new SSIDProfile();
		c.ssidProfiles[1].ssid = "";
		assertEquals(1, h.sendSetWLANProfile(c));
		await(data, "DATA_CHANGED 1");
		p = h.getWlanProfileByTableIdx(0);
		assertEquals(200, p.beaconInterval.intValue());
		assertEquals(OmiMessage.WLANModeType.N, p.mode);
		assertEquals(12, p.ssidProfiles[0].vlanTag.intValue());
		assertEquals("secret-key", p.ssidProfiles[0].psk);
		assertNull(p.ssidProfiles[1]);
		h.sendDeleteProfile(p);
		await(data, "DATA_DELETED 1");
		assertEquals(0, h.getWLANProfileDatabase().getRecordNumber());
	}

	@Test
	void aclEntriesCreatedRenamedAndDeleted() throws Exception
	{
		WLANProfileHandler h = handler();
		h.sendCreateWLANProfile(newProfile());
		await(data, "NEW_DATA 1");
		ACLEntry a = new ACLEntry();
		a.ethAddr = "00:30:42:0a:0b:0c";
		a.name = "printer";
		h.sendCreateACLEntry(a, 1);
		await(data, "acl NEW_DATA 1 00:30:42:0a:0b:0c");
		await(data, "acl DATA_CHANGED 1 00:30:42:0a:0b:0c");
		a.name = "laser printer";
		h.sendChangeACLEntry(a, 1);
		await(data, "acl DATA_CHANGED 1 00:30:42:0a:0b:0c");
		assertEquals("laser printer", h.getAclEntryByTableIdx(1, 0).name);
		h.sendDeleteAllACLEntry(1);
		await(data, "acl DATA_DELETED 1 00:30:42:0a:0b:0c");
		assertEquals(0, h.getAclDb(1).getRecordNumber());
	}

	@Test
	void aclMacAddressTwiceIsRefused() throws Exception
	{
		WLANProfileHandler h = handler();
		h.sendCreateWLANProfile(newProfile());
		await(data, "NEW_DATA 1");
		ACLEntry a = new ACLEntry();
		a.ethAddr = "00:30:42:0A:0B:0C";
		h.sendCreateACLEntry(a, 1);
		await(data, "acl NEW_DATA 1 00:30:42:0A:0B:0C");
		a.ethAddr = "00:30:42:0a:0b:0c";
		h.sendCreateACLEntry(a, 1);
		await(data, "acl error NEW_DATA -1");
		OmiMessage e = next(errors);
		assertEquals("EExist", e.getAttribVal("errCode"));
		assertEquals("ethAddr", e.getAttribVal("bad"));
		assertEquals(1, h.getAclDb(1).getRecordNumber());
	}
}
