/*
 * Progress bar over the range min to max, drawn in the common font and the progress bar's own
 * foreground and background colours.
 */
package com.ralvinix.style;

import javax.swing.JProgressBar;

/**
 * Progress bar in the progress bar colours.
 */
public class RalvinixProgressBar extends JProgressBar {

	private static final long serialVersionUID = 2059302750433891009L;

	public RalvinixProgressBar(int min, int max) {
		super(min, max);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setForeground(RalvinixCommon.RalvinixColorProgressBarFg);
		this.setBackground(RalvinixCommon.RalvinixColorProgressBarBg);
	}
}
