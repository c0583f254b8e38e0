/*
 * Keeps, for each string handle, the label and input field of a form entry, with an optional tab
 * index, tab title and button bar, so error reports can find the component behind a handle.
 * Separately, it marks components as faulty and remembers how to undo that. markComponent saves
 * each component's prior state, and clearComponent or clearComponents restores it. The tab and
 * tab-title maps are created only on first use.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixSlider;

import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class UtilErrorComp {
	
	// MAIN control
	private Map<String, JComponent> mapLabelText = null;
	private Map<String, JComponent> mapField = null;
	private Map<String, Integer> mapTab = null;
	private Map<String, String> mapTabTitle = null;
	private Map<String, GuiUtilButtonBar> mapButtonBar = null;
	
	// LookUp control
	private HashMap<JComponent, Object> mapLookUp = new HashMap<JComponent, Object>();
	
	
	public UtilErrorComp() {
		mapLabelText = new HashMap<String, JComponent>();
		mapField = new HashMap<String, JComponent>();
		mapButtonBar = new HashMap<String, GuiUtilButtonBar>();
	}

	public void put(
			final String handle,
			final JComponent labelText,
			final JComponent field) {
		mapLabelText.put(handle, labelText);
		mapField.put(handle, field);
	}

	public void put(
			final String handle,
			final JComponent labelText,
			final JComponent field,
			final GuiUtilButtonBar buttonBar) {
		mapLabelText.put(handle, labelText);
		mapField.put(handle, field);
		mapButtonBar.put(handle, buttonBar);
	}

	public void putWithTab(
			final String handle,
			final JComponent labelText,
			final JComponent field,
			final int tab) {
		mapLabelText.put(handle, labelText);
		mapField.put(handle, field);
		if (mapTab == null) {
			mapTab = new HashMap<String, Integer>();
		}
		mapTab.put(handle, tab);
	}

	public void putWithTabTitle(
			final String handle,
			final JComponent labelText,
			final JComponent field,
			final String tabTitle) {
		mapLabelText.put(handle, labelText);
		mapField.put(handle, field);
		if (mapTabTitle == null) {
			mapTabTitle = new HashMap<String, String>();
		}
		mapTabTitle.put(handle, tabTitle);
	}
	
	/**
	 * An unknown handle returns the handle itself. A stored label must be an RalvinixLabel;
	 * "<html>Port<br>number</html>" becomes "Port number".
	 */
	public String getLabelText(
			final String handle) {
		JComponent labelText = mapLabelText.get(handle);
		if (labelText == null) {
			return handle;
		} else {
			return ((RalvinixLabel)labelText).getText()
					.replace("<html>", "")
					.replace("</html>", "")
					.replace("<br>", " ");
		}
	}

	public boolean setField(
			final String handle,
			final JComponent field) {
		// Only replaces the field of a handle already registered through a put method; an unknown
		// handle is not added and yields false.
		if (mapField.containsKey(handle)) {
			mapField.put(handle, field);
			return true;
		} else {
			return false;
		}
	}
	
	public JComponent getField(
			final String handle) {
		return mapField.get(handle);
	}

	public int getTab(
			final String handle) {
		// Returns -1 when putWithTab was never called on this instance.
		if (mapTab == null) {
			return -1;
		} else {
			return mapTab.get(handle);
		}
	}

	public String getTabTitle(
			String handle) {
		if (mapTabTitle == null) {
			return null;
		} else {
			return mapTabTitle.get(handle);
		}
	}

	public GuiUtilButtonBar getButtonBar(
			final String handle) {
		return mapButtonBar.get(handle);
	}
	
	/**
	 * The lookup map stores, for each marked component, either a Boolean for check boxes or the
	 * Border to put back when the mark is cleared.
	 */
	public void markComponent(
			final JComponent component) {
		if (component == null) {
			return;
		}
		if (component instanceof RalvinixCheckBox) {
			((RalvinixCheckBox)component).mark();
			((RalvinixCheckBox)component).repaint();
			if (!mapLookUp.containsKey(component)) {
				// The Boolean only records that the box was marked; clearing calls clear() and
				// never reads this value.
				mapLookUp.put(component, new Boolean(false));
			}
		} else if (component instanceof RalvinixComboBox || component instanceof RalvinixSlider) {
			if (!mapLookUp.containsKey(component)) {
				// On restore, combo boxes and sliders get a zero-width line border in the common
				// color, not the border they had before marking.
				mapLookUp.put(component, BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorCommon, 0));
			}
			component.setBorder(RalvinixCommon.RalvinixBorderMarkedComponent);
		} else {
			// Saved only on the first mark, so marking twice keeps the pre-mark border instead of
			// the marked one.
			if (!mapLookUp.containsKey(component)) {
				mapLookUp.put(component, component.getBorder());
			}
			component.setBorder(RalvinixCommon.RalvinixBorderMarkedComponent);
		}
		component.requestFocusInWindow();
	}
	
	public void clearComponent(
			final JComponent component) {
		if (component == null) {
			return;
		}
		// Components that were never marked, or were already cleared, are left untouched.
		if (mapLookUp.containsKey(component)) {
			if (component instanceof RalvinixCheckBox) {
				((RalvinixCheckBox)component).clear();
				((RalvinixCheckBox)component).repaint();
			} else {
				component.setBorder((Border)mapLookUp.get(component));
			}
			mapLookUp.remove(component);
		}
	}
	
	public void clearComponents() {
		// The map is emptied only after the loop, because removing entries while iterating its key
		// set would throw.
		for (JComponent component : mapLookUp.keySet()) {
			if (component instanceof RalvinixCheckBox) {
				((RalvinixCheckBox)component).clear();
				((RalvinixCheckBox)component).repaint();
			} else {
				component.setBorder((Border)mapLookUp.get(component));
			}
		}
		mapLookUp.clear();
	}

}
