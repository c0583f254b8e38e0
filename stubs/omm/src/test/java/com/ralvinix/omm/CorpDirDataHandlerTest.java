package com.ralvinix.omm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirRecord;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirTypeType;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.LDAPDataHandler;
import com.ralvinix.omilib.LDAPDataHandler.LDAPRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.XMLApplicationHandler;
import com.ralvinix.omilib.XMLApplicationHandler.XMLApplRec;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * CorpDirDataHandler over LDAPDataHandler and XMLApplicationHandler against the stand-in, with
 * the calls of the corporate directory screen.
 */
class CorpDirDataHandlerTest extends StandInTestBase
{
	final BlockingQueue<String> data = new LinkedBlockingQueue<String>();

	CorpDirDataHandler handler() throws InterruptedException
	{
		CorpDirDataHandler h = handler(link -> {
			CorpDirDataHandler c = new CorpDirDataHandler(link, new LDAPDataHandler(link, false), new XMLApplicationHandler(link));
			c.registerDataNotificationListener(new CorpDirDataHandler.CorpDirDataNotificationInterface()
			{
				public void processCorpDirDataNotification(int id, DataNotificationEnum dne)
				{
					data.add(dne + " " + id);
				}

				public void processCorpDirErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
				{
					data.add("error " + dne + " " + id + " " + msg.getAttribVal("errCode") + " " + msg.getAttribVal("bad"));
				}
			});
			return c;
		}, data, "DATA_BULK_READY -1");
		// both handlers have read their records
		await(data, "DATA_BULK_READY -1");
		return h;
	}

	static LDAPRecord ldap()
	{
		LDAPRecord l = new LDAPRecord();
		l.name = "staff";
		l.server = "127.0.0.1";
		l.port = 389;
		l.order = 1;
		l.timeout = 10;
		return l;
	}

	@Test
	void ldapServerAndXmlApplicationBecomeEntries() throws Exception
	{
		CorpDirDataHandler h = handler();
		h.sendCreateLDAP(ldap());
		await(data, "NEW_DATA 0");
		XMLApplRec x = new XMLApplRec();
		x.type = OmiMessage.XMLApplicationTypeType.CorpDir;
		x.name = "phonebook";
		x.corpDirOrder = 2;
		x.url = new UrlClass();
		x.url.protocol = OmiMessage.ProtType.HTTP;
		x.url.host = "127.0.0.1";
		h.sendCreateXMLAppl(x);
		await(data, "NEW_DATA 1");

		assertEquals(2, h.getNumberOfCorpDirEntries());
		CorpDirRecord e = h.getCorpDirRecordById(1);
		assertEquals(CorpDirTypeType.XML, e.type);
		assertEquals("127.0.0.1", e.server);
		assertEquals(1, h.getCorpDirIdByXMLId(e.relatedId));
		assertEquals("phonebook", h.getXMLRecordByXMLId(e.relatedId).name);
		assertEquals(CorpDirTypeType.LDAP, h.getCorpDirRecordById(0).type);
	}

	@Test
	void refusedLdapChangeNamesItsEntry() throws Exception
	{
		CorpDirDataHandler h = handler();
		h.sendCreateLDAP(ldap());
		await(data, "NEW_DATA 0");
		LDAPRecord l = h.getLDAPRecordByLDAPId(h.getCorpDirRecordById(0).relatedId).clone();
		l.port = 0;
		h.sendSetLDAP(l);
		await(data, "error DATA_CHANGED 0 EInval port");
	}

	@Test
	void ldapEntryChangedAfterItWasReadKeepsItsPassword() throws Exception
	{
		CorpDirDataHandler h = handler();
		LDAPRecord l = ldap();
		l.password = "secret99";
		h.sendCreateLDAP(l);
		await(data, "NEW_DATA 0");
		int id = h.getCorpDirRecordById(0).relatedId;
		// an OMM that shows a stored password as a placeholder
		OmiMessage e = new OmiMessage("EventLDAPCnf");
		OmiMessage shown = e.addSubElement("ldap");
		shown.addAttrib("id", id);
		shown.addAttrib("password", "********");
		omm.sendEvent(e);
		do
		{
			await(data, "DATA_CHANGED 0");
		}
		while (h.getLDAPRecordByLDAPId(id).password == null);
		l = h.getLDAPRecordByLDAPId(id).clone();
		l.name = "all staff";
		h.sendSetLDAP(l);
		do
		{
			await(data, "DATA_CHANGED 0");
		}
		while (!h.getLDAPRecordByLDAPId(id).name.equals("all staff"));
		assertEquals("secret99", omm.getStore().getRecord("LDAP", id).getAttribVal("password"));
	}
}
