/*
 * Scroll pane whose frame, viewport and border use the common colours. Both constructors end in
 * initialize; the second also passes on the vertical and horizontal scroll bar policies.
 */
package com.ralvinix.style;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Scroll pane with the common background and border.
 */
public class RalvinixScrollPane extends JScrollPane {

	private static final long serialVersionUID = -2883313826028008850L;

	public RalvinixScrollPane(Component view) {
		super(view);
		initialize();
	}

	public RalvinixScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		initialize();
	}

	private void initialize() {
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
		// The viewport paints the area that the view does not cover, such as the space below the
		// last row of a short table. Without this, that area keeps the look-and-feel colour.
		this.getViewport().setBackground(RalvinixCommon.RalvinixColorCommon);
		this.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderCommon));
	}
}
