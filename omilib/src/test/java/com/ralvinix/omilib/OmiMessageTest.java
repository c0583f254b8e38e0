/*
 * Checks that parsing rejects an unclosed element and that a nested message survives a round trip
 * through its one-line XML text unchanged.
 */
package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class OmiMessageTest
{
	@Test
	void garbledLineGivesNull()
	{
		assertNull(OmiMessage.convertXmlString("<SetSIPProfile seq=\"1\"><sipProfile id=\"2\">"));
	}

	@Test
	void nestedMessageSurvivesTheLine()
	{
		OmiMessage m = new OmiMessage(OmiMessage.elemIds.SetSIPProfile);
		m.addAttrib(OmiMessage.attribIds.seq.name(), 7);
		OmiMessage profile = m.addSubElement(OmiMessage.elemIds.sipProfile);
		OmiMessage pri = profile.addSubElement(OmiMessage.elemIds.Primary);
		// The value mixes the XML special characters with a newline; the assertions below expect
		// it back unchanged and the serialized line to contain no raw newline.
		pri.addAttrib("proxyServer", "a&b <\"x\">\n'y'");
		// addElement makes Secondary a sibling of Primary, which getNext reaches again after
		// parsing.
		pri.addElement(OmiMessage.elemIds.Secondary).addAttrib("proxyPort", 5061);

		String line = m.getXmlString();
		OmiMessage back = OmiMessage.convertXmlString(line);

		assertEquals(-1, line.indexOf('\n'));
		assertEquals(line, back.getXmlString());
		assertEquals(OmiMessage.elemIds.SetSIPProfile, back.id);
		OmiMessage backPri = back.getSubElement().getSubElement();
		assertEquals(OmiMessage.elemIds.Primary, backPri.id);
		assertEquals("a&b <\"x\">\n'y'", backPri.getAttribVal("proxyServer"));
		assertEquals(5061, backPri.getNext().getAttribValInt("proxyPort"));
	}
}
