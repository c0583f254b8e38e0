/*
 * Password field in the common font with the same border as RalvinixTextField.
 */
package com.ralvinix.style;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;

/**
 * Password field with the common font and border.
 */
public class RalvinixPasswordField extends JPasswordField {

	private static final long serialVersionUID = -4025398984728964711L;

	public RalvinixPasswordField() {
		super();
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		// Replaces the look-and-feel border with a plain line in the text-field border colour.
		this.setBorder(BorderFactory.createLineBorder(RalvinixCommon.MitelColorTextFieldBorder));
	}
}
