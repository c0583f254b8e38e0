package com.ralvinix.style;

import javax.swing.JPopupMenu;

/**
 * Popup menu in the menu item font and colours.
 */
public class RalvinixPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 267862638804716035L;

	public RalvinixPopupMenu() {
		super();
		this.setFont(RalvinixCommon.RalvinixFontMenuItem);
		this.setBackground(RalvinixCommon.RalvinixColorMenuItemBg);
	}
}
