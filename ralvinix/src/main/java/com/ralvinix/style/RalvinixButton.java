/*
 * Push button styled from RalvinixCommon. Both constructors end in initialize, which sets the
 * common font, the common background and the nav-item text colour, and turns off the focus
 * outline.
 */
package com.ralvinix.style;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Push button in the common font and colours.
 */
public class RalvinixButton extends JButton {

	private static final long serialVersionUID = -94228626355498409L;

	public RalvinixButton() {
		super();
		initialize();
	}

	public RalvinixButton(Icon icon) {
		super(icon);
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setForeground(RalvinixCommon.RalvinixColorNavItem);
		// Without this, a button that has focus draws a focus rectangle over its icon or text.
		this.setFocusPainted(false);
	}
}
