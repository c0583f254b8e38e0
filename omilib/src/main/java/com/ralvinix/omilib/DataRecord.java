package com.ralvinix.omilib;

import java.util.BitSet;
import java.util.Objects;

/**
 * One row of a Database. Fields are read and written by index; a write that changes a field's
 * value marks the field changed until commitChanges.
 */
public abstract class DataRecord
{
	// indexes of the fields changed since the last commitChanges
	private BitSet changedFields = new BitSet();

	public abstract Object getField(int idx);

	public abstract DataRecord clone();

	/**
	 * Stores val in field idx through putField. A value equal to the current one changes nothing;
	 * any other value marks the field changed.
	 */
	public void setField(int idx, Object val)
	{
		if (Objects.equals(getField(idx), val)) return;
		putField(idx, val);
		changedFields.set(idx);
	}

	/**
	 * Writes the value of field idx. Records that can be written override this; the others have
	 * no field to write.
	 */
	protected void putField(int idx, Object val)
	{
		throw new UnsupportedOperationException(getClass().getSimpleName() + ": field " + idx + " cannot be written");
	}

	public boolean getFieldChanged(int idx)
	{
		return changedFields.get(idx);
	}

	/**
	 * True if any field changed since the last commitChanges.
	 */
	public boolean getRecordChanged()
	{
		return !changedFields.isEmpty();
	}

	/**
	 * Accepts the current values: afterwards no field counts as changed.
	 */
	public void commitChanges()
	{
		changedFields.clear();
	}
}
