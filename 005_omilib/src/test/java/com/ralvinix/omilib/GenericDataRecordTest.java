package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GenericDataRecordTest
{
	@Test
	void changedFieldsUntilCommit()
	{
		GenericDataRecord rec = new GenericDataRecord(7);
		rec.commitChanges();
		rec.setField(0, 7);
		assertFalse(rec.getRecordChanged(), "the same value is no change");
		rec.setField(2, "abc");
		assertTrue(rec.getFieldChanged(2));
		assertFalse(rec.getFieldChanged(1));
		assertTrue(rec.getRecordChanged());
		rec.commitChanges();
		assertFalse(rec.getRecordChanged());
		assertEquals("abc", rec.getField(2));
	}
}
