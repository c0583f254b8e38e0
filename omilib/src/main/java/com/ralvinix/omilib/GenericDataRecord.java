package com.ralvinix.omilib;

/**
 * A record whose fields are plain values kept in members; field 0 holds the record's id.
 */
public class GenericDataRecord extends DataRecord
{
	/** Highest number of fields a generic record holds. */
	public static final int MAX_FIELDS = 32;

	/**
	 * One field's value; values are immutable objects (numbers, texts, enums), so a copy of a
	 * member shares its value.
	 */
	public static class Member
	{
		public Object value;

		public Member(Object value)
		{
			this.value = value;
		}

		@Override
		public Member clone()
		{
			return new Member(value);
		}
	}

	// a null member is a field never set
	protected Member[] members = new Member[MAX_FIELDS];

	public GenericDataRecord()
	{
	}

	/**
	 * A record with id in field 0.
	 */
	public GenericDataRecord(int id)
	{
		members[0] = new Member(id);
	}

	@Override
	public Object getField(int idx)
	{
		return (members[idx] == null) ? null : members[idx].value;
	}

	@Override
	protected void putField(int idx, Object val)
	{
		members[idx] = new Member(val);
	}

	/**
	 * Copy with the same field values; no field of the copy counts as changed.
	 */
	@Override
	public DataRecord clone()
	{
		GenericDataRecord rec = new GenericDataRecord();
		for (int i = 0; i < members.length; i++)
		{
			if (members[i] != null) rec.members[i] = members[i].clone();
		}
		return rec;
	}
}
