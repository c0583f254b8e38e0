package com.ralvinix.oamp.rfp;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.tree.TreePath;

/**
 * This class handles drag operations out of this tree.
 */
class TreeDragSource implements DragSourceListener, DragGestureListener {

	private DragSource source;
	private TransferableTreeNode transferable;
	private RfpTree tree = null;
	private RfpTreeView rfpTreeView = null;
	private int level = 0;

	/**
	 * @param tree
	 *            the JTree to initialize the DragSource with
	 * @param actions
	 *            the type of drag actions to support (move, copy, etc.)
	 */
	public TreeDragSource(RfpTree tree, int actions, int level, RfpTreeView rfpTreeView) {
		this.tree = tree;
		// The recognizer is registered last, so every field is set before the first gesture
		// callback can run.
		source = new DragSource();
		this.level = level;
		this.rfpTreeView = rfpTreeView;

		source.createDefaultDragGestureRecognizer(this.tree, actions, this);
	}
	
	//----------------------------------------------------------------
	//            Interfaces DragGestureListener, DragSourceListener
	//----------------------------------------------------------------

	/**
	 * called when a drag gesture has been initiated
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {

		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}

		// A drag starts only when the selected path is deeper than level. The root alone has a
		// path count of 1, so a level of 1 keeps the root from being dragged, and 2 also keeps its
		// children.
		if (path.getPathCount() <= level) {
			return;
		}
		transferable = new TransferableTreeNode(path);
		source.startDrag(dge, DragSource.DefaultMoveNoDrop, transferable, this);
	}

	/**
	 * called when a drag operation is initiated, but the mouse pointer has not
	 * moved yet
	 */
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	/**
	 * called when the mouse pointer leaves the bounds of the Tree
	 */
	public void dragExit(DragSourceEvent dse) {
	}

	/**
	 * a drag operation is currently ongoing, and the mouse has moved
	 */
	public void dragOver(DragSourceDragEvent dsde) {
		
		// Forwarded on every mouse move so the view can react while the drag is in progress.
		rfpTreeView.dragSourceDragOver(dsde);
	}

	/**
	 * the drop action has changed; this happens usually when a modifier key is
	 * turned on or off
	 */
	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	/**
	 * the drag operation has ended.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {

		// Called whether or not the drop succeeded, so the tree always leaves the drag scroll
		// state.
		tree.evaluateScrollStatus(RfpTree.dragAndDropEvent.DRAG_DROP_END, null);
		
		if (dsde.getDropSuccess() && (dsde.getDropAction() == DnDConstants.ACTION_MOVE)) {
		}

		return;
	}
}
