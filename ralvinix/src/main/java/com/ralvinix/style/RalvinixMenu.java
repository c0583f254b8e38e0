/*
 * Menu-bar entry in the menu-bar font, with the menu text colour on the dark background shared
 * with the menu bar.
 */
package com.ralvinix.style;

import javax.swing.JMenu;

/**
 * Menu of the menu bar.
 */
public class RalvinixMenu extends JMenu {

	private static final long serialVersionUID = 2396735774704677137L;

	public RalvinixMenu() {
		super();
		this.setFont(RalvinixCommon.RalvinixFontMenuBar);
		this.setForeground(RalvinixCommon.RalvinixColorMenuFg);
		this.setBackground(RalvinixCommon.MitelColorDarkBackground);
	}
}
