/*
 * Tree over the given root node in the common font on the common background.
 */
package com.ralvinix.style;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * Tree in the common font.
 */
public class RalvinixTree extends JTree {

	private static final long serialVersionUID = -2309049766932758907L;

	public RalvinixTree(TreeNode root) {
		super(root);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
		this.setBackground(RalvinixCommon.RalvinixColorCommon);
	}
}
