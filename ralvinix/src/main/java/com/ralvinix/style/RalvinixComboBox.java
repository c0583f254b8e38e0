/*
 * Combo box in the common font on the combo-box background colour. Both constructors, the empty
 * one and the one with an item array, apply the style through initialize.
 */
package com.ralvinix.style;

import javax.swing.JComboBox;

/**
 * Combo box in the common font and colours.
 */
public class RalvinixComboBox<E> extends JComboBox<E> {

	private static final long serialVersionUID = 3674758256874408928L;

	public RalvinixComboBox() {
		super();
		initialize();
	}

	public RalvinixComboBox(E[] items) {
		super(items);
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorComboBoxBg);
	}
}
