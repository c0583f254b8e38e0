package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

/**
 * Sends messages over the link of its OmiManagement.
 */
public class OmiHandler
{
	private final OmiManagement omiManagement;
	private int seqCounter = 0;

	OmiHandler(OmiManagement omiManagement)
	{
		this.omiManagement = omiManagement;
	}

	/**
	 * Writes the message as one line. A message without seq gets the next number; one that
	 * carries its own seq (for example a record id) keeps it. Without a link the message is
	 * dropped and traced.
	 */
	public void sendOmiMessage(OmiMessage omiMsg)
	{
		if (omiMsg.getAttribVal(OmiMessage.attribIds.seq.name()) == null)
		{
			omiMsg.addAttrib(OmiMessage.attribIds.seq.name(), nextSeq());
		}
		String line = omiMsg.getXmlString();
		if (!omiManagement.writeLine(line))
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, "No link, message dropped: " + line);
		}
	}

	private synchronized int nextSeq()
	{
		return ++seqCounter;
	}
}
