/*
 * Plain panel on the common background with the common font. Its default layout and other JPanel
 * behaviour stay unchanged.
 */
package com.ralvinix.style;

import javax.swing.JPanel;

/**
 * Panel with the common background.
 */
public class RalvinixPanel extends JPanel {

	private static final long serialVersionUID = -2557990164069516899L;

	public RalvinixPanel() {
		super();
		initialize();
	}

	private void initialize() {
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
