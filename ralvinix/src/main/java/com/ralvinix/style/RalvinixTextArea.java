/*
 * Text area in the common font. Built either empty or with a given number of rows and columns;
 * both ways go through initialize.
 */
package com.ralvinix.style;

import javax.swing.JTextArea;

/**
 * Text area in the common font.
 */
public class RalvinixTextArea extends JTextArea {

	private static final long serialVersionUID = -3810166901877770881L;

	public RalvinixTextArea() {
		super();
		initialize();
	}

	public RalvinixTextArea(int rows, int columns) {
		super(rows, columns);
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
