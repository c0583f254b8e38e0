package com.ralvinix.style;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane in the common font and colours.
 */
public class RalvinixTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 520026739990732204L;

	public RalvinixTabbedPane() {
		super();
		initialize();
	}

	private void initialize() {
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setForeground(RalvinixCommon.RalvinixColorTabText);
	}

	// Selects the first tab, if there is one.
	public void setFirstTab() {
		if (this.getTabCount() > 0) {
			this.setSelectedIndex(0);
		}
	}
}
