/*
 * Split pane on the common background with an empty border, so only its divider separates the two
 * sides.
 */
package com.ralvinix.style;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * Split pane without border.
 */
public class RalvinixSplitPane extends JSplitPane {

	private static final long serialVersionUID = -1666491545550181443L;

	public RalvinixSplitPane() {
		super();
		initialize();
	}

	private void initialize() {
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setBorder(BorderFactory.createEmptyBorder());
	}
}
