package com.ralvinix.omilib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The initial validation of the PP record layouts.
 */
class PpDataRecordTest
{
	@Test
	void checkPassesOnTheRealLayout()
	{
		// what check() tests before it would stop the program
		assertNull(PpDataRecord.layoutError());
	}

	@Test
	void checkFindsAFieldDescribedAtTheWrongIndex()
	{
		Object[][] rows = PpDevDataRecord.LAYOUT.rows.clone();
		rows[2] = PpDevDataRecord.LAYOUT.rows[3];
		rows[3] = PpDevDataRecord.LAYOUT.rows[2];
		assertEquals("PpDevDataRecord: row 2 is not the row of field 2",
				new PpFieldRecord.Layout(rows).check(PpDevDataRecord.class, PpDevDataRecord.NUMBER_OF_FIELDS));
	}
}
