package com.ralvinix.oamp.rfp;

import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_BUILDING;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_FLOOR;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_PAGING_AREA;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_RFP;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_ROOM;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_ROOT_UNASSIGNED;
import static com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum.NODE_SITE;
import static com.ralvinix.util.UtilSpy.SpyIdEnum.GUI_RFP_TREE;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Describes a tree component for RFPs. Could be constructed for the RFP
 * assignment to paging areas and other things.
 */
public class RfpTree extends JTree {
	/** Class serial version id. */
	private static final long serialVersionUID = 1L;

	/**
	 * Root of the tree. Its type must be NODE_ROOT_UNASSIGNED or NODE_ROOT_PAGING_AREA; the
	 * constructors only log an error otherwise and carry on. The log texts tag entries UA or PA
	 * from this type.
	 */
	private RfpTreeNode root;

	/** Array containing the last allocation of every RFP node in the tree. */
	private RfpTreeNode[] rfpNodeArray = new RfpTreeNode[RfpDatabase.maxRfp];
	/**
	 * Source of the RFP records that addRfp looks up by RFP id.
	 */
	private RfpDatabase rfpDb;
	private SiteDataHandler siteDataHandler = null;
	private DefaultTreeCellRenderer renderer = null;

	/** Represents the actual drag&drop status. */
	private static enum scrollStatus {
		/** View scrolling is needed but not active. Can be activated. */
		INACTIVE,
		/** View scrolling is needed and active. */
		ACTIVE,
		/** View scrolling is not needed -> inactive. Cannot be activated. */
		NOT_ALLOWED
	}

	/** Drag&drop events. */
	public static enum dragAndDropEvent {
		/** Scrolling up is needed. (DropTarget dragExit event) */
		DRAG_EXIT,
		/**
		 * If not needed any longer (out of  DropTarget dragExit event). 
		 * If scroll acitvated, can to deactivated.
		 */
		DRAG_ENTER,
		/** Not needed any longer (after drop event). Cannot be activated. */
		DRAG_DROP_END
	}
	
	/** Flag if scrolling is allowed. */
	private boolean scrollCheck = false;
	/** Actual drag&drop status. */
	private scrollStatus scrollStat = scrollStatus.NOT_ALLOWED;
	/**
	 * Holds the scroll timer only while scrolling is ACTIVE. A cancelled java.util.Timer cannot be
	 * scheduled again, so each activation creates a new one.
	 */
	private Timer scrollTimer = null;
	/**
	 * First scroll happens 500 ms after the drag leaves the view, then one scroll every 1000 ms.
	 */
	private final int scrollDelay = 500;
	private final int scrollPeriod = 1000;

	/**
	 * Constructor.
	 * 
	 * @param treeModel
	 *            tree model holding the root TreeNode
	 * @param rfpDb
	 *            RFP database
	 * @param siteDataHandler
	 *            site data handler
	 */
	public RfpTree(DefaultTreeModel treeModel, RfpDatabase rfpDb, SiteDataHandler siteDataHandler) {
		super(treeModel);
		this.treeModel = treeModel;
		// The model's root must be an RfpTreeNode, or this cast throws.
		this.root = (RfpTreeNode) treeModel.getRoot();
		if (root.nodeType != NODE_ROOT_UNASSIGNED && root.nodeType != NODE_ROOT_PAGING_AREA) {
			UtilSpy.spyError(GUI_RFP_TREE, this, "RFP tree constructor:  nodeType != ROOT");
		}
		this.rfpDb = rfpDb;
		this.siteDataHandler = siteDataHandler;

		initialize();
	}

	/**
	 * Constructor.
	 * 
	 * @param root
	 *            root TreeNode
	 * @param rfpDb
	 *            RFP database       
	 * @param siteDataHandler
	 *            site data handler      
	 */
	public RfpTree(RfpTreeNode root, RfpDatabase rfpDb, SiteDataHandler siteDataHandler) {
		super(root);

		if (root.nodeType != NODE_ROOT_UNASSIGNED && root.nodeType != NODE_ROOT_PAGING_AREA) {
			UtilSpy.spyError(GUI_RFP_TREE, this, "RFP tree constructor:  nodeType != ROOT");
		}
		this.root = root;
		this.rfpDb = rfpDb;
		this.siteDataHandler = siteDataHandler;

		initialize();
	}

	/**
	 * Initialise some specifications of the RfpTree.
	 */
	private void initialize() {
		setBackground( com.ralvinix.style.RalvinixCommon.RalvinixColorCommon);

		// set cell icon
		renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(GuiUtilIcon.getLeafIcon());
		renderer.setFont(com.ralvinix.style.RalvinixCommon.RalvinixFontMenuItem);
		renderer.setBackgroundNonSelectionColor(com.ralvinix.style.RalvinixCommon.RalvinixColorCommon);
		renderer.setBackgroundSelectionColor( com.ralvinix.style.RalvinixCommon.RalvinixColorTableRowBgSel);
		// Every row gets a fixed 250 x 20 pixel size whatever its label length, so long site or
		// RFP labels can be cut off.
		renderer.setPreferredSize(new Dimension(250, 20));
		this.setCellRenderer(renderer);

		// only selection of node possible
		TreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		// Only one node can be selected at a time.
		selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.setSelectionModel(selectionModel);
	}

	/**
	 * Returns the child node with the given name, e.g. site 1234, or null
	 * when no such child exists.
	 * 
	 * @param parent
	 *            parent TreeNode
	 * @param name
	 *            node name
	 * @return RfpTreeNode found child node or null
	 */
	private static RfpTreeNode checkForAttrib(DefaultMutableTreeNode parent, String name) {
		// getFirstChild throws NoSuchElementException when parent has no children, which is mapped
		// to null. The match is by name only, not by node type; the first sibling with that name
		// wins.
		try {
			RfpTreeNode node = (RfpTreeNode) parent.getFirstChild();
			while (node != null) {
				if (node.name.equals(name))
					return node;
				node = (RfpTreeNode) node.getNextSibling();
			}
		} catch (NoSuchElementException nse) {
			return null;
		}
		return null;
	}

	/**
	 * Add tree node by existing RFP record.
	 * 
	 * @param parent
	 *            parent TreeNode
	 * @param rfpRecord
	 *            RFP record
	 * @return RfpTreeNode added TreeNode
	 */
	private RfpTreeNode addRfpAtNode(RfpTreeNode parent, RfpDataRecord rfpRecord) {
		RfpTreeNode newNode, insertNode;
		// The RFP id indexes rfpNodeArray, so it must lie in 0..RfpDatabase.maxRfp-1.
		int rfpId = (Integer) rfpRecord.getField(RfpDataRecord.IDX_RFP_ID);

		// Holding shortname and node type:
		class TypeAndName {
			String name;
			RfpTreeNode.NodeTypeEnum type;

			TypeAndName(String name, RfpTreeNode.NodeTypeEnum type) {
				this.name = name;
				this.type = type;
			}
		};
		TypeAndName nodeDescription[];
		// One slot per level: site, building, floor, room, RFP. Empty levels are skipped, so fewer
		// slots may be used.
		nodeDescription = new TypeAndName[5];

		newNode = parent;
		insertNode = null;
		// Re-adding first removes the old RFP node and any ancestors it leaves empty, so a moved
		// RFP is relocated instead of duplicated. The array entry is overwritten below.
		if (rfpNodeArray[rfpId] != null) {
			// RFP already exists, remove it and readd it
			removeRfpNode(rfpNodeArray[rfpId]);
		}
		// Fill nodeDescription array with names of all Expertmode Columns
		int idx = 0;

		// site-record
		String siteStr = "" + rfpRecord.getField(RfpDataRecord.IDX_SITE);
		if (siteStr != null && !siteStr.equals("")) {
			// Label is the site id plus the quoted site text, e.g. site 3 with text Main gives 3
			// "Main".
			String siteName = siteDataHandler.getSiteBySiteId((Integer)rfpRecord.getField(RfpDataRecord.IDX_SITE)).toString();
			if (!siteName.equals("")) {
				siteName = String.format(" \"%s\"", siteName);
			}
			siteStr = String.format("%s%s", siteStr, siteName);
			nodeDescription[idx++] = new TypeAndName(siteStr,
					NODE_SITE);
		}

		// building
		String bldgStr = (String) rfpRecord.getField(RfpDataRecord.IDX_HIERARCHY1);
		if (bldgStr != null && !bldgStr.equals("")) {
			nodeDescription[idx++] = new TypeAndName(bldgStr,
					NODE_BUILDING);
		}

		// floor
		String floorStr = (String) rfpRecord.getField(RfpDataRecord.IDX_HIERARCHY2);
		if (floorStr != null && !floorStr.equals("")) {
			nodeDescription[idx++] = new TypeAndName(floorStr, 
					NODE_FLOOR);
		}

		// room
		String roomStr = (String) rfpRecord.getField(RfpDataRecord.IDX_HIERARCHY3);
		if (roomStr != null && !roomStr.equals("")) {
			nodeDescription[idx++] = new TypeAndName(roomStr, 
					NODE_ROOM);
		}

		String rfpName1 = (String) rfpRecord.getField(RfpDataRecord.IDX_NAME);
		if (!rfpName1.equals("")) {
			rfpName1 = String.format(" \"%s\"", rfpName1);
		}

		// Hex id padded to three digits plus the quoted name: id 42 named Lobby gives 0x02A
		// "Lobby". Id 4096 gives 0x1000.
		nodeDescription[idx++] = new TypeAndName(
				String.format("0x%03X%s", rfpId, rfpName1), NODE_RFP);

		// Check for existing nodes, where new node shall be inserted
		for (int i = 0; i < idx; i++) {
			// Reuse existing nodes level by level, matching on label.
			insertNode = checkForAttrib(newNode, nodeDescription[i].name);
			if (insertNode == null) {
				// Once one level is missing, every deeper level is new as well, so the rest are
				// created without further lookups. Nodes are inserted on the nodes directly, not
				// through the tree model, so no model events fire.
				for (int j = i; j < idx; j++) {
					insertNode = newNode.createChild(
							nodeDescription[j].type, nodeDescription[j].name);
					if (nodeDescription[j].type == NODE_RFP) {
						insertNode.setRfpId((Integer) rfpRecord.getField(RfpDataRecord.IDX_RFP_ID));
						rfpNodeArray[rfpId] = insertNode;
					}
					
					if (root.nodeType == NODE_ROOT_UNASSIGNED) {
						UtilSpy.spyOut(GUI_RFP_TREE, this,
							"Adding RFP node UA:  rfp " + rfpId + " nodeType "
									+ insertNode.nodeType + " " + insertNode.name);
					}
					if (root.nodeType == NODE_ROOT_PAGING_AREA) {
						UtilSpy.spyOut(GUI_RFP_TREE, this,
							"Adding RFP node PA:  rfp " + rfpId + " nodeType "
									+ insertNode.nodeType + " " + insertNode.name);
					}
					newNode = insertNode;
					insertNode = null;
				}
				// The last node created is the RFP node.
				return newNode;
			} else {
				newNode = insertNode;
			}
		}
		// Reached only when the whole path, including the RFP label, already exists. The existing
		// RFP node is returned and rfpNodeArray is left unchanged.
		return insertNode;
	}

	/**
	 * Adds tree node by existing rfpId.
	 * 
	 * @param parent
	 *            parent TreeNode
	 * @param rfpId
	 *            RFP ID
	 * @return RfpTreeNode added TreeNode
	 */
	private RfpTreeNode addRfpAtNode(RfpTreeNode parent, int rfpId) {
		return addRfpAtNode(parent, rfpDb.getRfpByRfpId(rfpId));
	}

	/**
	 * Add tree node by existing rfpId.
	 * 
	 * @param rfpId
	 *            RFP ID
	 * @return RfpTreeNode added TreeNode
	 */
	public RfpTreeNode addRfp(int rfpId) {
		return addRfpAtNode(root, rfpId);
	}
	
	/**
	 * Adds tree node by existing rfpId.
	 * 
	 * @param parent
	 *            parent TreeNode
	 * @param rfpId
	 *            RFP ID
	 * @return RfpTreeNode added TreeNode
	 */
	public RfpTreeNode addRfp(RfpTreeNode parent, int rfpId) {
		return addRfpAtNode(parent, rfpId);
	}	

	/**
	 * Removes tree node from tree.
	 * 
	 * @param node
	 *            RFP node
	 */
	public void removeRfpNode(RfpTreeNode node) {
		// Only RFP nodes carry an id; other nodes hold -1 and are rejected.
		int rfpId = node.getRfpId();
		if (rfpId == -1) {
			UtilSpy.spyError(GUI_RFP_TREE, this, "Removing RFP node failed: RFP ID invalid");
			return;
		}

		TreeNode[] nodePath = node.getPath();
		// Walks from the RFP node up to the root. It removes each node that has become childless
		// and whose type is site, building, floor, room or RFP, so emptied levels vanish. Roots
		// and paging areas stay even when empty. This depends on the declaration order of
		// NodeTypeEnum. rfpNodeArray is not cleared here.
		for (int i = nodePath.length - 1; i >= 0; i--) {
			RfpTreeNode nchnode = (RfpTreeNode) nodePath[i];
			if ((nchnode.getChildCount() == 0) && (nchnode.nodeType.ordinal() > NODE_PAGING_AREA.ordinal())) {
				if (root.nodeType == NODE_ROOT_UNASSIGNED) {
					UtilSpy.spyOut(GUI_RFP_TREE, this,
						"Removing RFP node UA: rfp " + rfpId + " nodeType "	+ nchnode.nodeType + " " + nchnode.name);
				}
				if (root.nodeType == NODE_ROOT_PAGING_AREA) {
					UtilSpy.spyOut(GUI_RFP_TREE, this,
						"Removing RFP node PA: rfp " + rfpId + " nodeType "	+ nchnode.nodeType + " " + nchnode.name);
				}	
				nchnode.removeFromParent();
			}
		}
	}

	/**
	 * Removes tree node of existing rfpId from tree.
	 * 
	 * @param rfpId
	 *            RFP ID
	 */
	public void removeRfp(int rfpId) {
		// rfpId must lie in 0..RfpDatabase.maxRfp-1.
		RfpTreeNode node = rfpNodeArray[rfpId];
		if (node == null)
			return;

		removeRfpNode(node);
		rfpNodeArray[rfpId] = null;
	}

	/**
	 * Searches rfpId in tree.
	 * 
	 * @param rfpId
	 *            RFP ID
	 * @return boolean true, when found
	 */
	public boolean searchRfp(int rfpId) {
		// search rfp
		if (rfpNodeArray[rfpId] != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Expanding the Tree recursively till the end of the Tree.
	 * 
	 * @param startNode
	 *            start expanding at this node
	 */
	public void expandRecursive(DefaultMutableTreeNode startNode) {
		// getNextNode follows preorder through the whole tree, so this expands every node after
		// startNode, not just its subtree. startNode itself is not expanded here.
		DefaultMutableTreeNode actualNode = startNode.getNextNode();
		while (actualNode != null) {
			this.expandPath(new TreePath(actualNode.getPath()));
			actualNode = actualNode.getNextNode();
		}

		this.updateUI();
	}

	/**
	 * Expanding the Tree rows.
	 * 
	 * @param expand
	 *            unused, the rows are always expanded
	 */
	public void expandAll(boolean expand) {
		// getRowCount is read on each pass, so rows revealed by an expansion are visited too and
		// the whole tree ends up expanded.
		for (int i = 0; i < this.getRowCount(); ++i) {
			this.expandRow(i);
		}
		this.updateUI();
	}

	/**
	 * Sets the scroll check Flag.
	 * 
	 * @param scrollCheck scroll check flag
	 */
	public void setScrollCheck(boolean scrollCheck) {
		this.scrollCheck = scrollCheck;
	}

	/**
	 * Evaluates the actual view status for dragAndDrop event.
	 * 
	 * @param currentEvent current DragAndDrop Event
	 */
	public void evaluateScrollStatus(final dragAndDropEvent currentEvent, final TreeDropTarget dropTarget) {
		// While scrollCheck is false, events are ignored and the state is frozen. Transitions:
		// NOT_ALLOWED -enter-> INACTIVE -exit-> ACTIVE -enter/drop end-> INACTIVE -drop end->
		// NOT_ALLOWED.
		if (this.scrollCheck) {
			switch (this.scrollStat) {
			case ACTIVE:
				if ((currentEvent == dragAndDropEvent.DRAG_ENTER)
						|| (currentEvent == dragAndDropEvent.DRAG_DROP_END)) {
					this.scrollStat = scrollStatus.INACTIVE;
					if (this.scrollTimer != null) {
						// Stops future runs only; a scroll already running may still finish.
						this.scrollTimer.cancel();
					}
				}
				break;
			case INACTIVE:
				if (currentEvent == dragAndDropEvent.DRAG_EXIT) {
					this.scrollStat = scrollStatus.ACTIVE;
					this.scrollTimer = new Timer("Oamp_RfpTreeScrollTimer");
					this.scrollTimer.scheduleAtFixedRate(new TimerTask() {
						public void run() {
							if (dropTarget != null) {
								// Runs on the timer's own thread, not on the Swing event thread.
								dropTarget.scrollView();
							}
						}
					}, scrollDelay, scrollPeriod);
				} else if (currentEvent == dragAndDropEvent.DRAG_DROP_END) {
					this.scrollStat = scrollStatus.NOT_ALLOWED;
				}
				break;
			case NOT_ALLOWED:
				if (currentEvent == dragAndDropEvent.DRAG_ENTER) {
					this.scrollStat = scrollStatus.INACTIVE;
				}
				break;
			default:
			}
		}
	}
}
