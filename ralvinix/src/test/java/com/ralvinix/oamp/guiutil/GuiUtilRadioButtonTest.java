/*
 * Checks that each user click moving the choice between two GuiUtilRadioButtons of one ButtonGroup
 * activates their shared GuiUtilChangeHandler, including a click back to an earlier choice.
 */
package com.ralvinix.oamp.guiutil;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvinix.style.RalvinixButton;

import javax.swing.ButtonGroup;

import org.junit.jupiter.api.Test;

class GuiUtilRadioButtonTest
{
	@Test
	void buttonChosenAgainAfterAnotherOfItsGroupMarksAChange()
	{
		GuiUtilChangeHandler changes = new GuiUtilChangeHandler(new RalvinixButton(), new RalvinixButton());
		GuiUtilRadioButton first = new GuiUtilRadioButton(changes);
		GuiUtilRadioButton second = new GuiUtilRadioButton(changes);
		ButtonGroup group = new ButtonGroup();
		group.add(first);
		group.add(second);
		first.setSelected(true);
		second.doClick();
		assertTrue(changes.isActivated());
		// applied: the screen shows the stored choice, nothing is changed
		changes.deactivate();
		second.setSelected(true);
		// Going back to first, after second held the choice, must raise the flag again.
		first.doClick();
		assertTrue(changes.isActivated());
	}
}
