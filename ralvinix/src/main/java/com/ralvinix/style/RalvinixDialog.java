/*
 * Dialog owned by a frame whose content pane gets the common background, with the common font set
 * on the dialog itself.
 */
package com.ralvinix.style;

import java.awt.Frame;
import javax.swing.JDialog;

/**
 * Dialog with the common background.
 */
public class RalvinixDialog extends JDialog {

	private static final long serialVersionUID = 3127088741924030710L;

	public RalvinixDialog(Frame owner) {
		super(owner);
		initialize();
	}

	private void initialize() {
		// The colour goes on the content pane because the content pane covers the dialog's own
		// background.
		this.getContentPane().setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
