/*
 * Tool bar fixed to its place, drawn without a border on the dark background colour.
 */
package com.ralvinix.style;

import javax.swing.JToolBar;

/**
 * Tool bar on the dark header.
 */
public class RalvinixToolBar extends JToolBar {

	private static final long serialVersionUID = -639848168207580880L;

	public RalvinixToolBar() {
		super();
		// The bar cannot be dragged off into a window of its own.
		this.setFloatable(false);
		this.setBorderPainted(false);
		this.setBackground(RalvinixCommon.MitelColorDarkBackground);
	}
}
