/*
 * Checks that a site learned from a get answer is removed again when a delete answer names it only
 * through a site sub-element, and that the listener is told with DATA_DELETED.
 */
package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class SiteDataHandlerTest
{
	@Test
	void deleteAnswerWithTheSiteAsSubElementRemovesIt()
	{
		SiteDataHandler h = new SiteDataHandler(new OmiManagement("127.0.0.1", "u", "p", false, false));
		final ArrayList<String> calls = new ArrayList<>();
		// The listener turns each notification into text so the last one can be compared directly.
		h.registerDataNotificationListener(new SiteDataHandler.SiteDataNotificationInterface()
		{
			public void processSiteDataNotification(int siteId, DataNotificationEnum notification)
			{
				calls.add(notification + " " + siteId);
			}

			public void processSiteDataErrorNotification(int siteId, DataNotificationEnum notification, OmiMessage errorMsg)
			{
				calls.add("error " + siteId);
			}
		});
		OmiMessage get = new OmiMessage(OmiMessage.elemIds.GetSiteResp);
		OmiMessage s = get.addSubElement(OmiMessage.elemIds.site);
		s.addAttrib(OmiMessage.SiteType.id.name(), 3);
		s.addAttrib(OmiMessage.SiteType.name.name(), "Hall");
		// The get answer stores site 3, which the lookup below must find before the delete is
		// tried.
		h.processOmiMessage(get);
		assertNotNull(h.getSiteBySiteId(3));

		// the answer to sendDeleteSite(3): seq on its root, the site as sub-element
		OmiMessage del = new OmiMessage(OmiMessage.elemIds.DeleteSiteResp);
		del.addAttrib(OmiMessage.attribIds.seq.name(), 3);
		del.addSubElement(OmiMessage.elemIds.site).addAttrib(OmiMessage.SiteType.id.name(), 3);
		// The site id comes only from the sub-element; the root of the delete answer carries just
		// the seq attribute.
		h.processOmiMessage(del);
		assertNull(h.getSiteBySiteId(3));
		assertEquals("DATA_DELETED 3", calls.get(calls.size() - 1));
	}
}
