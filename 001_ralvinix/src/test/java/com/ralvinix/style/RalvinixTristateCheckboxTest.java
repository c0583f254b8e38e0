package com.ralvinix.style;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class RalvinixTristateCheckboxTest
{
	@Test
	void dontCarePaintsItsOverlayIconFromTheStyleResources()
	{
		RalvinixTristateCheckbox checkBox = new RalvinixTristateCheckbox("x", RalvinixTristateCheckbox.DONT_CARE);
		checkBox.setSize(RalvinixCommon.RalvinixCheckBoxDefDimension);
		BufferedImage image = new BufferedImage(22, 22, BufferedImage.TYPE_INT_ARGB);
		// a missing icon file leaves the overlay icon null and painting fails
		assertDoesNotThrow(() -> checkBox.paint(image.getGraphics()));
		checkBox.setEnabled(false);
		checkBox.useQuestionMarkAsTristate(true);
		assertDoesNotThrow(() -> checkBox.paint(image.getGraphics()));
	}
}
