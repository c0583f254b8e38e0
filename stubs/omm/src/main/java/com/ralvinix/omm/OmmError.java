// Stand-in for the OMM (the system's management server), which is not rebuilt here.
package com.ralvinix.omm;

import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;

/**
 * A refused request. Its answer carries errCode and, where given, bad (the attribute refused),
 * maxLen and info (with bad only).
 */
public class OmmError extends Exception
{
	private static final long serialVersionUID = 1L;

	public final errorCodes code;
	public final String bad;
	public final Integer maxLen;
	public final String info;

	public OmmError(errorCodes code, String bad)
	{
		this(code, bad, null, null);
	}

	public OmmError(errorCodes code, String bad, Integer maxLen, String info)
	{
		super(code.name() + (bad == null ? "" : " bad=" + bad) + (info == null ? "" : " " + info));
		this.code = code;
		this.bad = bad;
		this.maxLen = maxLen;
		this.info = info;
	}

	/**
	 * Writes errCode, bad, maxLen and info into an answer; info only with bad, as the handlers
	 * read it as a detail of bad.
	 */
	void addTo(OmiMessage answer)
	{
		answer.addAttrib(attribIds.errCode.name(), code.name());
		if (bad != null) answer.addAttrib(attribIds.bad.name(), bad);
		if (maxLen != null) answer.addAttrib(attribIds.maxLen.name(), maxLen);
		if (info != null && bad != null) answer.addAttrib(attribIds.info.name(), info);
	}

	/**
	 * ETooLong when the attribute is longer than max characters.
	 */
	public static void checkLen(OmiMessage m, String attrib, int max) throws OmmError
	{
		String v = m.getAttribVal(attrib);
		if (v != null && v.length() > max) throw new OmmError(errorCodes.ETooLong, attrib, max, null);
	}

	/**
	 * The constant of type the attribute names; EInval when it names none.
	 */
	public static <E extends Enum<E>> E enumOf(Class<E> type, OmiMessage m, String attrib) throws OmmError
	{
		try
		{
			return Enum.valueOf(type, m.getAttribVal(attrib));
		}
		catch (RuntimeException e)
		{
			throw new OmmError(errorCodes.EInval, attrib);
		}
	}
}
