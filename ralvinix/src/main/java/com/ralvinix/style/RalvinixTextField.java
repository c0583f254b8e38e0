/*
 * Text field in the common font with a line border in the text-field colour. Text in a disabled
 * field is drawn in the table row colour.
 */
package com.ralvinix.style;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Text field with the common font and border.
 */
public class RalvinixTextField extends JTextField {

	private static final long serialVersionUID = -2720983794578792279L;

	public RalvinixTextField() {
		super();
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBorder(BorderFactory.createLineBorder(RalvinixCommon.MitelColorTextFieldBorder));
		// The disabled text colour is taken from the table row colour rather than the
		// look-and-feel grey.
		this.setDisabledTextColor(RalvinixCommon.RalvinixColorTableRow);
	}
}
