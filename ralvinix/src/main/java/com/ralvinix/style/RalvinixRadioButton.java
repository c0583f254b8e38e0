package com.ralvinix.style;

import javax.swing.JRadioButton;

/**
 * Radio button in the common font and background.
 */
public class RalvinixRadioButton extends JRadioButton {

	private static final long serialVersionUID = 796498599332710641L;

	public RalvinixRadioButton() {
		super();
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
	}
}
