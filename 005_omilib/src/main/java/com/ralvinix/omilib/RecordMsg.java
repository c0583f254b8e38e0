package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;

/**
 * Reading the answers and change events of a kind of records X: CreateXResp, SetXResp and
 * DeleteXResp carry the records concerned as sub-elements (or errCode); EventXCnf carries the
 * created or changed record, or deleted="true" and the id of a deleted one.
 */
final class RecordMsg
{
	private RecordMsg()
	{
	}

	// attribute of the change event of a deleted record
	static final String DELETED = "deleted";

	/**
	 * The change a message tells of: DATA_DELETED for a delete, DATA_CHANGED for the answer to a
	 * change, NEW_DATA otherwise (create, read, change event).
	 */
	static DataNotificationEnum changeOf(OmiMessage m)
	{
		if (m.getElemName().startsWith("Delete") || Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(DELETED))) return DataNotificationEnum.DATA_DELETED;
		if (m.getElemName().startsWith("Set")) return DataNotificationEnum.DATA_CHANGED;
		return DataNotificationEnum.NEW_DATA;
	}

	/**
	 * The first of the records a message concerns (walk on with getNext): its first sub-element,
	 * or the change event of a deleted record itself, which carries the id.
	 */
	static OmiMessage firstRecord(OmiMessage m)
	{
		if (m.getSubElement() == null && Boolean.TRUE.equals(m.getAttribValBoolNotMandatory(DELETED))) return m;
		return m.getSubElement();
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
