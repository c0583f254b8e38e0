package com.ralvinix.style;

import javax.swing.JPanel;

/**
 * Status bar at the bottom of the main window.
 */
public class RalvinixStatusBar extends JPanel {

	private static final long serialVersionUID = -1064587648484681281L;

	public RalvinixStatusBar() {
		super();
		this.setBackground(RalvinixCommon.MitelStatusBarBackground);
		this.setForeground(RalvinixCommon.MitelStatusBarForeground);
		this.setFont(RalvinixCommon.RalvinixFontStatusBar);
	}
}
