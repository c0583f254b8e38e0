package com.ralvinix.style;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item in the menu item font and colours.
 */
public class RalvinixCheckBoxMenuItem extends JCheckBoxMenuItem {

	private static final long serialVersionUID = 1733177160508990483L;

	public RalvinixCheckBoxMenuItem() {
		super();
		this.setFont(RalvinixCommon.RalvinixFontMenuItem);
		this.setForeground(RalvinixCommon.RalvinixColorMenuItemFg);
		this.setBackground(RalvinixCommon.RalvinixColorMenuItemBg);
	}
}
