package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;

/**
 * Reading the answers and change events of a kind of records X: CreateXResp, SetXResp and
 * DeleteXResp carry the records concerned as sub-elements (or errCode), EventXCnf carries cmd
 * (Create, Change, Delete) and the record.
 */
final class RecordMsg
{
	private RecordMsg()
	{
	}

	/**
	 * The change a message tells of: DATA_DELETED for a delete, DATA_CHANGED for a change,
	 * NEW_DATA otherwise (create, read).
	 */
	static DataNotificationEnum changeOf(OmiMessage m)
	{
		String cmd = m.getAttribVal(attribIds.cmd.name());
		if (m.getElemName().startsWith("Delete") || "Delete".equals(cmd)) return DataNotificationEnum.DATA_DELETED;
		if (m.getElemName().startsWith("Set") || "Change".equals(cmd)) return DataNotificationEnum.DATA_CHANGED;
		return DataNotificationEnum.NEW_DATA;
	}

	static boolean isError(OmiMessage m)
	{
		return m.getAttribVal(attribIds.errCode.name()) != null;
	}

	/**
	 * The id an error answer concerns: its seq, which carries the id of a changed or deleted
	 * record; -1 for a create, whose record has no id yet, and without seq.
	 */
	static int errorId(OmiMessage m)
	{
		Integer seq = m.getAttribValIntNotMandatory(attribIds.seq.name());
		return (seq == null || m.getElemName().startsWith("Create")) ? -1 : seq;
	}

	/**
	 * The constant named s, or null when s is null or names none.
	 */
	static <E extends Enum<E>> E toEnum(Class<E> type, String s)
	{
		if (s == null) return null;
		try
		{
			return Enum.valueOf(type, s);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
