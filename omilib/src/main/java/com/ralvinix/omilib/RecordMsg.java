package com.ralvinix.omilib;

import com.ralvinix.omilib.OmiMessage.attribIds;

/**
 * Reading the answers and change events of a kind of records X: CreateXResp, SetXResp and
 * DeleteXResp carry the records concerned as sub-elements (or errCode); EventXCnf carries the
 * created or changed record, or deleted="true" and the id of a deleted one.
 * Values travel as text: enums by name, others as their text.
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
	 * A value as it is sent: enums by name, others as their text.
	 */
	static String text(Object v)
	{
		return (v instanceof Enum) ? ((Enum<?>)v).name() : v.toString();
	}

	/**
	 * The value of type (text, number, flag or enum) that the text s gives, read without
	 * surrounding blanks; throws IllegalArgumentException (also NumberFormatException) for a text
	 * that is no such value and for any other type.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static Object parse(Class<?> type, String s)
	{
		if (type == String.class) return s;
		if (type == Integer.class || type == int.class) return Integer.valueOf(s.trim());
		if (type == Long.class || type == long.class) return Long.valueOf(s.trim());
		if (type == Boolean.class || type == boolean.class) return Boolean.valueOf(s.trim());
		return Enum.valueOf((Class)type, s.trim());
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
