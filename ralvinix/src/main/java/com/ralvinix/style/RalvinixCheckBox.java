package com.ralvinix.style;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Check box that can be marked with the error border.
 */
public class RalvinixCheckBox extends JCheckBox {

	private static final long serialVersionUID = -319850027525035893L;

	public RalvinixCheckBox() {
		super();
		initialize();
	}

	public RalvinixCheckBox(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	/**
	 * Check box of the default size at x, y (for panels without layout).
	 */
	public RalvinixCheckBox(int x, int y) {
		super();
		initialize();
		this.setBounds(x, y, RalvinixCommon.RalvinixCheckBoxDefSizeX, RalvinixCommon.RalvinixCheckBoxDefSizeY);
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setBorder(RalvinixCommon.RalvinixBorderMarkedComponent);
		this.setBorderPainted(false);
	}

	// Shows the red border of a component in error.
	public void mark() {
		this.setBorderPainted(true);
	}

	// Removes the red border again.
	public void clear() {
		this.setBorderPainted(false);
	}
}
