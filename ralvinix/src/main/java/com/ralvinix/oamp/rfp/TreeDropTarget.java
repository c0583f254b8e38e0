package com.ralvinix.oamp.rfp;

import static com.ralvinix.util.UtilSpy.spyError;
import static com.ralvinix.util.UtilSpy.spyOut;

import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class handles drag operations into this tree.
 */
class TreeDropTarget implements DropTargetListener {

	private final boolean dropAnywhere = true;
	
	private final int SCROLL_DETECTION_AREA_SIZE = 20;
	private final int SCROLL_STEP = 20;

	DropTarget target;
	private RfpTree tree;
	
	private boolean pagingAreaTree;
	
	private RfpTreeView rfpTreeView;
	
	private int treeWidth = 0;
	private int treeHeight = 0;
	
	private int viewWidht = 0;
	private int viewHeight = 0;

	private int treePosX = 0;
	private int offsetViewX = 0;
	private int treePosY = 0;
	private int offsetViewY = 0;
	
	private int scrollDirX = 0;
	private int scrollDirY = 0;

	/**
	 * @param t
	 *            the JTree to hook up to use as the DropTarget
	 */
	public TreeDropTarget(RfpTree t, boolean pagingAreaTree, RfpTreeView rfpTreeView) {
		tree = t;
		target = new DropTarget(tree, this);
		this.pagingAreaTree = pagingAreaTree;
		this.rfpTreeView = rfpTreeView;
	}

	//----------------------------------------------------------------
	//                   Interface DropTargetListener
	//----------------------------------------------------------------

	/**
	 * Returns the tree node closest to the location of the drag event.
	 */
	private TreeNode getNodeForEvent(DropTargetDragEvent dtde) {
		
		Point p = dtde.getLocation();
		DropTargetContext dtc = dtde.getDropTargetContext();
		JTree tree = (JTree)dtc.getComponent();
		// Never null while the tree shows at least a root. The node nearest the pointer is used
		// even when the pointer is not on a row.
		TreePath path = tree.getClosestPathForLocation(p.x, p.y);
		return ((TreeNode)path.getLastPathComponent());
	}

	/*
	 * The drag has entered the drop target. Give the user interface an
	 * opportunity to reconsider the target or change the focus, scroll pane,
	 * etc.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {

		int nodeLevel = ((DefaultMutableTreeNode)getNodeForEvent(dtde)).getLevel();

		// The view size and offset are captured once per entry, and dragOver relies on them. When
		// no scrolling is needed, the offsets keep their previous values.
		tree.setScrollCheck(scrollNecessaryCheck());
		tree.evaluateScrollStatus(RfpTree.dragAndDropEvent.DRAG_ENTER, null);

		dragAcceptReject(dtde, nodeLevel);
	}
	
	/*
	 * The drag is currently over a possible drop target. Give the user
	 * interface an opportunity to change the focus, scroll pane, etc.
	 */
	public void dragOver(DropTargetDragEvent dtde) {

		int nodeLevel = ((DefaultMutableTreeNode)getNodeForEvent(dtde)).getLevel();
		
		treePosX = dtde.getLocation().x;
		treePosY = dtde.getLocation().y;
		
		int treeCursorPosX = treePosX + offsetViewX;
		int treeCursorPosY = treePosY + offsetViewY;
		
		//Check if scrolling is necessary
		if(treeCursorPosX < SCROLL_DETECTION_AREA_SIZE) { //Scroll window to the left
			scrollDirX = -1;
		} else if(treeCursorPosX > viewWidht - SCROLL_DETECTION_AREA_SIZE) { //Scroll window to the right
			scrollDirX = 1;
		} else {
			scrollDirX = 0;
		}
		if(treeCursorPosY < SCROLL_DETECTION_AREA_SIZE) { //Scroll window upwards
			scrollDirY = -1;
		} else if(treeCursorPosY > viewHeight  - SCROLL_DETECTION_AREA_SIZE) { //Scroll window downwards
			scrollDirY = 1;
		} else {
			scrollDirY = 0;
		}

		dragAcceptReject(dtde, nodeLevel);
	}
	
	/*
	 * The drag has left the drop target.
	 */
	public void dragExit(DropTargetEvent dte) {

		tree.evaluateScrollStatus(RfpTree.dragAndDropEvent.DRAG_EXIT, this);
	}
	
	/*
	 * This method is invoked if the under lying platform changes the drop
	 * action while a drag is taking place.
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}
	
	/*
	 * The drop has occured or is going to occur on the drop target. You really
	 * need to take a look at the values in the DropTargetDropEvent event object
	 * at this point to determine the action to be taken. The default Drop and
	 * Drag and Drop Interface does NO validation of the source of the target
	 * data, so for convenience and safety it is recommended that you check that
	 * the transfer data is of the correct type.
	 */
	public void drop(DropTargetDropEvent event) {
		
		Point p = event.getLocation();
		DropTargetContext dtc = event.getDropTargetContext();
		
		JTree tree = (JTree)dtc.getComponent();
		TreePath path = tree.getClosestPathForLocation(p.x, p.y);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

		boolean accepted = false;
		try {
			Transferable tr = event.getTransferable();
			DataFlavor[] flavors = tr.getTransferDataFlavors();
			int i;
			// Only the first supported flavor is used. Its data must be a TreePath, or the cast
			// throws and the catch ends the drop as failed.
			for (i = 0; i < flavors.length; i++) {
				if (tr.isDataFlavorSupported(flavors[i])) {
					event.acceptDrop(event.getDropAction());
					accepted = true;
					TreePath p2 = (TreePath) tr.getTransferData(flavors[i]);
					
					RfpTreeNode demandDragNode = (RfpTreeNode) p2.getLastPathComponent();
					
					int rootLevel = 0;
					
					// In a paging area tree, drops attach to the level-1 ancestor. In any other
					// tree they attach to the root.
					if((((RfpTreeNode)node.getRoot()).nodeType == RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA)) {
						rootLevel = 1;
					}
					
					int nodeLevelWhoToDrop = node.getLevel();
					// This climbs from the nearest node until it reaches rootLevel. For example,
					// an RFP at level 2 in a paging area resolves to its level-1 parent.
					while (nodeLevelWhoToDrop > rootLevel) {

						node = (DefaultMutableTreeNode) node.getParent();

						nodeLevelWhoToDrop = node.getLevel();
					}
					
					boolean checkListDECTRunning = checkListDECTRunning(demandDragNode);
					RfpTreeNode.NodeTypeEnum nodeType = ((RfpTreeNode)node.getRoot()).nodeType;
					
					if(nodeType == RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA) {
						
						// The returned value is read as follows: 0 means no RFP may be added, -1
						// means all may be added, and any other value is the number of RFPs to
						// move.
						int checkRfpCnt = rfpTreeView.checkRfpCnt(checkListDECTRunning, listRfps(demandDragNode), listRfps((RfpTreeNode) node));
						
						//Allow user to drop RFPs into paging area ?
						if(checkRfpCnt == 0) {
							event.dropComplete(false);
							spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Paging area full - Do not drop any further RFPs");
							return;
							
						} else if(checkRfpCnt == -1) {
							addAllRfps((RfpTreeNode) node, demandDragNode);
						} else {
							addSomeRfps((RfpTreeNode) node, demandDragNode, checkRfpCnt);
						}
					} else {
						
						
						// The user is asked to confirm only when at least one dragged RFP is
						// DECT-running.
						if(checkListDECTRunning) {
							if(!rfpTreeView.createDropWarningDialog(nodeType)) {
								event.dropComplete(false);
								spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Drop cancelled by user");
								return;
							}
						}
						addAllRfps((RfpTreeNode) node, demandDragNode);
					}
					
					((DefaultTreeModel) tree.getModel()).nodeChanged((TreeNode) node);
					event.dropComplete(true);
					
					rfpTreeView.refreshBothTrees();
					
					return;
				}
			}
			event.rejectDrop();
		} catch (Exception e) {
			if (accepted) {
				event.dropComplete(false);
			} else {
				event.rejectDrop();
			}
			spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Drop failed: " + e);
		}
	}

	private void dragAcceptReject(DropTargetDragEvent dtde, int nodeLevel) {
			
		// Only the paging area tree refuses its root (level 0). Every other node accepts the
		// current drop action.
		if(pagingAreaTree && nodeLevel == 0) {
			//Don't allow drops onto the root of the paging area tree
			rfpTreeView.dropTargetDragEnter(false);
			dtde.rejectDrag();
		}
		else {
			rfpTreeView.dropTargetDragEnter(true);
			dtde.acceptDrag(dtde.getDropAction());
		}
	}
	
	public void scrollView() {
		
		int scrollXOld = treePosX;
		int scrollYOld = treePosY;
		
		// The new position is clamped to [0, treeWidth] and [0, treeHeight]. For example, treePosY
		// 10 scrolling up gives -10, which is clamped to 0.
		int scrollXNew = scrollXOld + (scrollDirX*SCROLL_STEP);
		int scrollYNew = scrollYOld + (scrollDirY*SCROLL_STEP);
		
		if(scrollXNew <= 0) {
			treePosX = 0;
		} else if(scrollXNew >= treeWidth){
			treePosX = treeWidth;
		} else {
			treePosX = scrollXNew;
		}
		
		if(scrollYNew <= 0) {
			treePosY = 0;
		} else if(scrollYNew >= treeHeight){
			treePosY = treeHeight;
		} else {
			treePosY = scrollYNew;
		}
		
		tree.scrollRectToVisible(new Rectangle(treePosX, treePosY, 1, 1));
	}
	
	private boolean scrollNecessaryCheck() {
		
		treeWidth = tree.getWidth();
		treeHeight = tree.getHeight();
		
		viewWidht = tree.getParent().getWidth();
		viewHeight = tree.getParent().getHeight();

		if((treeWidth > viewWidht) || (treeHeight > viewHeight)) {

			//The view offset is parsed from the parent's string representation
			String viewTreeString = tree.getParent().toString();
			// The offset comes from the Point text in the parent's string. For
			// "lastPaintPosition=java.awt.Point[x=0,y=40]", the tokens give x "0" and y "40". If
			// the token is missing, substring throws.
			String stringToken = "lastPaintPosition=java.awt.Point";
			int amountStringToDelete = viewTreeString.indexOf(stringToken);
			String viewTreePostion = viewTreeString.substring(amountStringToDelete);

			StringTokenizer st = new StringTokenizer(viewTreePostion);
			st.nextToken("=");
			st.nextToken("=");
			String offsetX = st.nextToken("=,");
			st.nextToken("=");
			String offsetY = st.nextToken("=]");

			offsetViewX = Integer.parseInt(offsetX);
			offsetViewY = Integer.parseInt(offsetY);

			return true;
		}
		else {
			return false;
		}
	}

	//================== Copy/Move handling methodes ========================
	
	private int listRfps(RfpTreeNode demandDragNode) {
		
		int rfpCnt = 0;

		// The recursion only adds ids that are not -1, so this count equals the list size.
		for (int rfpId : getRfpFullList(demandDragNode)) {
			if (rfpId != -1) {
				rfpCnt++;
				spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Drag and Drop: rfpId=" + rfpId);
			}
		}

		return rfpCnt;
	}
	
	private boolean checkListDECTRunning(RfpTreeNode demandDragNode) {
		
		for (int rfpId : getRfpFullList(demandDragNode)) {
			if (rfpId != -1) {
				if(rfpTreeView.isRfpDECTRunning(rfpId)) {
					return true;
				}
			}	
		}
		return false;
	}
	
	private void addAllRfps(RfpTreeNode node, RfpTreeNode demandDragNode) {
		
		addRfps(getRfpFullList(demandDragNode), node, demandDragNode);
	}
	
	private void addSomeRfps(RfpTreeNode node, RfpTreeNode demandDragNode, int rfps2Move) {
		
		LinkedList<Integer> rfpList = getRfpSubList(demandDragNode, rfps2Move);
		
		addRfps(rfpList, node, demandDragNode);	
	}
	
	//--------------- Get RFPs Methodes -------------------------------------
	
	private LinkedList<Integer> getRfpFullList(RfpTreeNode demandDragNode) {
		
		LinkedList<Integer> rfpIds = new LinkedList<Integer>();
		rfpIds = getRfpFullListRecursion(rfpIds, demandDragNode);

		return rfpIds;
	}
	
	private LinkedList<Integer> getRfpSubList(RfpTreeNode demandDragNode, int rfps2Move) {
		
		LinkedList<Integer> rfpIds = new LinkedList<Integer>();
		// The counter lives in a field so that all recursion levels share one countdown. It must
		// be set before the recursion starts.
		rfpsToMove = rfps2Move;
		rfpIds = getRfpSubListRecursion(rfpIds, demandDragNode);

		return rfpIds;
	}
	
	//Full list of RFPs
	private LinkedList<Integer> getRfpFullListRecursion(LinkedList<Integer> rfpIds, RfpTreeNode demandDragNode) {

		if (demandDragNode.nodeType == RfpTreeNode.NodeTypeEnum.NODE_RFP) {

			int rfpId = demandDragNode.getRfpId();
			if (rfpId != -1) {
				rfpIds.add(rfpId);
			} else {
				spyError(SpyIdEnum.GUI_RFP_TREE, this, "Drag and drop: rfpId=-1");
			}

		} else {
			
			// getFirstChild throws NoSuchElementException on a node without children. That case
			// ends here with the list unchanged.
			try {
				// Children are visited depth-first in sibling order, and getNextSibling returns
				// null after the last child.
				for (RfpTreeNode treeRfp = (RfpTreeNode) demandDragNode.getFirstChild(); treeRfp != null; treeRfp = (RfpTreeNode) treeRfp.getNextSibling()) {

					getRfpFullListRecursion(rfpIds, treeRfp);
				}
			} catch (NoSuchElementException e) {
				return rfpIds;
			}			
		}
		return rfpIds;
	}

	//Partial list of RFPs
	private int rfpsToMove = 0;
	private LinkedList<Integer> getRfpSubListRecursion(LinkedList<Integer> rfpIds, RfpTreeNode demandDragNode) {
		
		// Once the countdown reaches zero, no more ids are collected. The result is therefore the
		// first rfps2Move RFPs in tree order.
		if(rfpsToMove == 0)	{
			return rfpIds;
		} else {
			if (demandDragNode.nodeType == RfpTreeNode.NodeTypeEnum.NODE_RFP) {
	
				int rfpId = demandDragNode.getRfpId();
				if (rfpId != -1) {
					rfpIds.add(rfpId);
					rfpsToMove--;
				} else {
					spyError(SpyIdEnum.GUI_RFP_TREE, this, "Drag and Drop: RFP ID=-1");
				}
	
			} else {
				
				try {
					// The rfpsToMove check stops the sibling loop as soon as the quota is filled
					// inside a subtree.
					for (RfpTreeNode treeRfp = (RfpTreeNode) demandDragNode.getFirstChild(); treeRfp != null && rfpsToMove > 0; treeRfp = (RfpTreeNode) treeRfp.getNextSibling()) {
	
						getRfpSubListRecursion(rfpIds, treeRfp);
					}
				} catch (NoSuchElementException e) {
					return rfpIds;
				}			
			}
		}
		return rfpIds;
	}
	
	//--------------------Add/Move methods ----------------------------------

	private void addRfps(LinkedList<Integer> rfpIds, RfpTreeNode node, RfpTreeNode demandDragNode) {
		
		for (int rfpId : rfpIds) {

			RfpTreeNode rfpTreeNode = null;

			if (rfpId != -1) {
				rfpTreeNode = tree.addRfp(node, rfpId);
			}
	
			//If we drag and drop on TreeView/PagingAreaTree then we need/have to update/refresh the special trees
			RfpTreeNode.NodeTypeEnum nodeFromType = ((RfpTreeNode)demandDragNode.getRoot()).nodeType;
			RfpTreeNode.NodeTypeEnum nodeToType = ((RfpTreeNode)node.getRoot()).nodeType;
			// When the RFP moves between trees with different root types, it is removed from the
			// special tree of the source.
			if(nodeFromType != nodeToType) {
				rfpTreeView.removeRfpInSpecialTree(nodeFromType, rfpId);
			}
	
			rfpTreeView.updateRfpDataRecord(node, rfpId);
			// rfpTreeNode stays null when the id is -1.
			rfpTreeView.expandTree(demandDragNode, rfpTreeNode);
	
			spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Drag and drop: RFP ID=" + rfpId);
		}
	}
}
