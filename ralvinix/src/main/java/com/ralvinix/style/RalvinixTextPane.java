package com.ralvinix.style;

import javax.swing.JTextPane;

/**
 * Text pane in the common font.
 */
public class RalvinixTextPane extends JTextPane {

	private static final long serialVersionUID = 3863207113179247568L;

	public RalvinixTextPane() {
		super();
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
