/*
 * Fills an ImageDb up to MAX_IMAGES and checks that one more add returns null. It then checks that
 * deleting slot 5 lets the next add take id 5, while the record count stays at the maximum.
 */
package com.ralvinix.oamp.rfp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class RfpPlacementViewPanelTest
{
	@Test
	void imageDbStaysUsableOnceAllSlotsAreUsed()
	{
		RfpPlacementViewPanel.ImageDb db = new RfpPlacementViewPanel.ImageDb();
		for (int i = 0; i < RfpPlacementViewPanel.ImageDb.MAX_IMAGES; i++)
			assertNotNull(db.addImage("plan" + i + ".png"));

		assertNull(db.addImage("one-too-many.png"));
		// a freed slot takes the next image
		db.deleteImage(5);
		assertEquals(5, db.addImage("new.png").id);
		assertEquals(RfpPlacementViewPanel.ImageDb.MAX_IMAGES, db.getRecordNumber());
	}
}
