package com.ralvinix.style;

import java.awt.Cursor;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Button that looks like a link (task panels).
 */
public class RalvinixLinkButton extends JButton {

	private static final long serialVersionUID = -2037665623954925858L;

	public RalvinixLinkButton() {
		super();
		initialize();
	}

	// Drawn as a link: text only, no border, no filled area.
	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setForeground(RalvinixCommon.RalvinixColorNavItem);
		this.setHorizontalAlignment(SwingConstants.LEFT);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		this.setFocusPainted(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
}
