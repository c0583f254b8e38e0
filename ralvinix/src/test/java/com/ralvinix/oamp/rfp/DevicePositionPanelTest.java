/*
 * Drives a DevicePositionPanel in position edit mode with synthetic left clicks, then fires the
 * first item of its edit popup. An override of setNewDevicePosition records each coordinate pair
 * the panel stores. The test expects only the device still selected to be placed at the popup
 * position.
 */
package com.ralvinix.oamp.rfp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import com.ralvinix.oamp.util.UtilLocale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DevicePositionPanelTest
{
	@BeforeAll
	static void texts()
	{
		UtilLocale.initLocale();
	}

	/**
	 * Filled by the override and cleared after the selection clicks, so only what the popup action
	 * stores is compared.
	 */
	private final List<Point> stored = new ArrayList<Point>();
	private final DevicePositionPanel panel = new DevicePositionPanel()
	{
		@Override
		protected void setNewDevicePosition(DevicePositionRecord dpr)
		{
			stored.add(new Point(dpr.xm, dpr.ym));
		}
	};

	/** A left click at x, y, as the mouse gives it. */
	private void click(int x, int y)
	{
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
			panel.dispatchEvent(new MouseEvent(panel, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void moveSelectedPutsTheRemainingSelectionAtThePointer()
	{
		panel.setPositionEditMode(true);
		panel.positionIdx.addDevice(DevicePositionPanel.DeviceType.RFP, 1, 100, 100);
		panel.positionIdx.addDevice(DevicePositionPanel.DeviceType.RFP, 2, 200, 100);
		// select both, then deselect the first one
		click(100, 100);
		click(200, 100);
		click(100, 100);
		stored.clear();

		// Set directly to stand for the point where the popup was opened.
		panel.popupPosition = new Point(300, 250);
		((AbstractButton) panel.popupEdit.getComponent(0)).doClick();

		assertEquals(List.of(new Point(300, 250)), stored);
	}
}
