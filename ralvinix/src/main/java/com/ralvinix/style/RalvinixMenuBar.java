/*
 * Menu bar on the dark background colour in the menu-bar font. The empty border keeps the
 * look-and-feel border from being drawn around it.
 */
package com.ralvinix.style;

import javax.swing.BorderFactory;
import javax.swing.JMenuBar;

/**
 * Menu bar on the dark header.
 */
public class RalvinixMenuBar extends JMenuBar {

	private static final long serialVersionUID = -2726239161229308039L;

	public RalvinixMenuBar() {
		super();
		this.setBackground(RalvinixCommon.MitelColorDarkBackground);
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setFont(RalvinixCommon.RalvinixFontMenuBar);
	}
}
