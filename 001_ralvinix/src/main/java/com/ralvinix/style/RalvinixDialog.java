package com.ralvinix.style;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import javax.swing.JDialog;

/**
 * Dialog with the common background.
 */
public class RalvinixDialog extends JDialog {

	private static final long serialVersionUID = 3127088741924030710L;

	public RalvinixDialog() {
		super();
		initialize();
	}

	public RalvinixDialog(Frame owner) {
		super(owner);
		initialize();
	}

	public RalvinixDialog(Dialog owner) {
		super(owner);
		initialize();
	}

	public RalvinixDialog(Window owner) {
		super(owner);
		initialize();
	}

	private void initialize() {
		this.getContentPane().setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
