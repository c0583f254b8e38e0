package com.ralvinix.style;

import java.awt.FlowLayout;
import javax.swing.JPanel;

/**
 * Bar that carries the caption of a panel.
 */
public class RalvinixHeaderBar extends JPanel {

	private static final long serialVersionUID = 3184173655424320378L;

	public RalvinixHeaderBar() {
		this(true);
	}

	/**
	 * A dark bar (caption of a detail view) or a light one (caption of a task panel).
	 */
	public RalvinixHeaderBar(boolean dark) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.setBackground(dark ? RalvinixCommon.MitelColorDarkBackground : RalvinixCommon.RalvinixColorComboBoxBgSel);
		this.setFont(RalvinixCommon.RalvinixFontHeader);
	}
}
