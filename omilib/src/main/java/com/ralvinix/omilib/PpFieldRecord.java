package com.ralvinix.omilib;

import com.ralvinix.util.UtilSpy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

/**
 * A PP record (user, device, user monitoring) whose fields are kept by index. Each kind describes
 * its fields in a Layout.
 */
abstract class PpFieldRecord extends DataRecord
{
	/**
	 * The fields of one kind of record, one row per field in index order:
	 * { IDX_ constant, header text, attribute in the OMM's messages (null: kept only here),
	 * value type, value of a new record, configured (true: sent on create/change; false: state
	 * reported by the OMM) }.
	 */
	static class Layout
	{
		final Object[][] rows;
		// header texts, shared by every record and database of the kind
		final String[] headers;

		Layout(Object[][] rows)
		{
			this.rows = rows;
			headers = new String[rows.length];
			for (int i = 0; i < rows.length; i++) headers[i] = (String) rows[i][1];
		}

		int size()
		{
			return rows.length;
		}

		String attrib(int idx)
		{
			return (rows[idx][2] == null) ? null : ((Enum<?>) rows[idx][2]).name();
		}

		Class<?> type(int idx)
		{
			return (Class<?>) rows[idx][3];
		}

		boolean configured(int idx)
		{
			return (Boolean) rows[idx][5];
		}

		/**
		 * Field index of an attribute name, -1 for none.
		 */
		int indexOf(String attrib)
		{
			for (int i = 0; i < rows.length; i++)
			{
				if (attrib.equals(attrib(i))) return i;
			}
			return -1;
		}

		/**
		 * Writes a new header text; an index outside the layout is ignored.
		 */
		void setHeader(int idx, String text)
		{
			if (idx >= 0 && idx < headers.length) headers[idx] = text;
		}

		/**
		 * The first inconsistency between the IDX_ constants of recordClass, its
		 * NUMBER_OF_FIELDS and the rows, or null when there is none.
		 */
		String check(Class<?> recordClass, int numberOfFields)
		{
			String name = recordClass.getSimpleName();
			if (rows.length != numberOfFields || headers.length != numberOfFields)
			{
				return name + ": " + rows.length + " fields described, NUMBER_OF_FIELDS is " + numberOfFields;
			}
			HashSet<Integer> idxSeen = new HashSet<Integer>();
			for (Field f : recordClass.getFields())
			{
				if (!f.getName().startsWith("IDX_") || f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
				int idx;
				try
				{
					idx = f.getInt(null);
				}
				catch (IllegalAccessException e)
				{
					return name + "." + f.getName() + " not readable";
				}
				if (idx < 0 || idx >= numberOfFields) return name + "." + f.getName() + "=" + idx + " outside 0.." + (numberOfFields - 1);
				if (!idxSeen.add(idx)) return name + "." + f.getName() + "=" + idx + " used twice";
			}
			if (idxSeen.size() != numberOfFields) return name + ": " + idxSeen.size() + " IDX_ constants for " + numberOfFields + " fields";
			HashSet<String> attribSeen = new HashSet<String>();
			for (int i = 0; i < rows.length; i++)
			{
				Object[] r = rows[i];
				if (r.length != 6 || !Integer.valueOf(i).equals(r[0])) return name + ": row " + i + " is not the row of field " + i;
				if (headers[i] == null) return name + ": field " + i + " has no header text";
				if (r[3] == null || (r[4] != null && !type(i).isInstance(r[4]))) return name + ": field " + i + " default is no " + r[3];
				if (attrib(i) != null && !attribSeen.add(attrib(i))) return name + ": attribute " + attrib(i) + " used twice";
				if (attrib(i) == null && configured(i)) return name + ": field " + i + " is configured but has no attribute";
			}
			return null;
		}
	}

	protected final Object[] values;

	PpFieldRecord()
	{
		Layout l = layout();
		values = new Object[l.size()];
		for (int i = 0; i < values.length; i++) values[i] = l.rows[i][4];
	}

	abstract Layout layout();

	@Override
	public Object getField(int idx)
	{
		return (idx >= 0 && idx < values.length) ? values[idx] : null;
	}

	@Override
	protected void putField(int idx, Object val)
	{
		values[idx] = val;
	}

	/**
	 * Copies every field of src; no field counts as changed afterwards.
	 */
	void copyFrom(PpFieldRecord src)
	{
		System.arraycopy(src.values, 0, values, 0, values.length);
		commitChanges();
	}

	/**
	 * Takes the state fields (those not configured by the user) of src.
	 */
	void copyStateFrom(PpFieldRecord src)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (!layout().configured(i)) values[i] = src.values[i];
		}
	}

	/**
	 * Takes the value of every attribute of e that names a field; a value that does not fit the
	 * field's type is traced and skipped. Returns true when a field changed.
	 */
	boolean readFrom(OmiMessage e)
	{
		boolean changed = false;
		Layout l = layout();
		for (int i = 0; i < values.length; i++)
		{
			String a = l.attrib(i);
			String s = (a == null) ? null : e.getAttribVal(a);
			if (s == null) continue;
			try
			{
				Object v = RecordMsg.parse(l.type(i), s);
				if (!v.equals(values[i]))
				{
					values[i] = v;
					changed = true;
				}
			}
			catch (IllegalArgumentException ex)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.OMI_MSG, this, e.getElemName() + ": " + a + "='" + s + "' not readable");
			}
		}
		return changed;
	}

	/**
	 * Writes the configured fields into e: all that hold a value, or only the changed ones.
	 */
	void writeTo(OmiMessage e, boolean onlyChanged)
	{
		Layout l = layout();
		for (int i = 0; i < values.length; i++)
		{
			if (!l.configured(i) || values[i] == null || (onlyChanged && !getFieldChanged(i))) continue;
			e.addAttrib(l.attrib(i), RecordMsg.text(values[i]));
		}
	}
}
