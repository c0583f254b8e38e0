package com.ralvinix.oamp.rfp;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.TreePath;

/**
 * Carries the dragged tree path from TreeDragSource to TreeDropTarget inside this program.
 */
class TransferableTreeNode implements Transferable {

	/** Flavor of a TreePath object passed within this JVM */
	static final DataFlavor TREE_PATH_FLAVOR = new DataFlavor(TreePath.class, "Tree Path");

	private final TreePath path;

	TransferableTreeNode(TreePath path) {
		this.path = path;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { TREE_PATH_FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return TREE_PATH_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return path;
	}
}
