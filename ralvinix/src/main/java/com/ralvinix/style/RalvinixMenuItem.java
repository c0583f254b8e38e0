/*
 * Menu item in the menu-item font and colours. It has an empty constructor and one with text, and
 * both pass through initialize, so either kind looks the same.
 */
package com.ralvinix.style;

import javax.swing.JMenuItem;

/**
 * Menu item in the menu item font and colours.
 */
public class RalvinixMenuItem extends JMenuItem {

	private static final long serialVersionUID = 2010314685177554839L;

	public RalvinixMenuItem() {
		super();
		initialize();
	}

	public RalvinixMenuItem(String text) {
		super(text);
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontMenuItem);
		this.setForeground(RalvinixCommon.RalvinixColorMenuItemFg);
		this.setBackground(RalvinixCommon.RalvinixColorMenuItemBg);
	}
}
