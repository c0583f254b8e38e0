package com.ralvinix.oamp.rfp;

import com.ralvinix.util.UtilSpy;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Describes an entry in the rfp-tree.
 */
public class RfpTreeNode extends DefaultMutableTreeNode implements
		Serializable {
	/** Class serial version id. */
	private static final long serialVersionUID = 1L;
	public String name = null;
	public NodeTypeEnum nodeType = null;
	/**
	 * -1 marks a non-RFP node; RfpTree.removeRfpNode refuses such nodes.
	 */
	private int rfpId = -1;

	/**
	 * All RFP tree node types
	 */
	public static enum NodeTypeEnum {
		/**
		 * Declaration order matters: RfpTree.removeRfpNode prunes only types declared after
		 * NODE_PAGING_AREA.
		 */
		NODE_ROOT_UNASSIGNED("Unassigned RFPs"),
		NODE_ROOT_PAGING_AREA("Paging areas"),
		NODE_PAGING_AREA("Paging area"),
		NODE_SITE("Site"),
		NODE_BUILDING("Building"),
		NODE_FLOOR("Floor"),
		NODE_ROOM("Room"),
		NODE_RFP("RFP Id");
		
		/** Node type name, which shall be displayed for the node */
		public String typeName;
		
		/** NodeTypeEnum constructor */
		private NodeTypeEnum(String nt) {
			this.typeName = nt;
		}
	
		/** Change node type name, which shall be displayed for the node */
		public void setTypeName(String newName) {
			// typeName is shared by every node of this type, so this relabels all of them.
			this.typeName = newName;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param nodeType
	 *            NodeTypeEnum node type
	 */
	public RfpTreeNode(NodeTypeEnum nodeType) {
		super();
		this.name = "";
		this.nodeType = nodeType;
	}

	/**
	 * Constructor.
	 * 
	 * @param nodeType
	 *            NodeTypeEnum node type
	 * @param name
	 *            node name
	 */
	public RfpTreeNode(NodeTypeEnum nodeType, String name) {
		super(name);
		this.name = name;
		this.nodeType = nodeType;
	}

	/**
	 * Creates a child node to configuration.
	 * 
	 * @param nte
	 *            NodeTypeEnum node type
	 * @param childName
	 *            name of child node
	 * @return RfpTreeNode child node
	 */
	public RfpTreeNode createChild(NodeTypeEnum nte, String childName) {
		// Keeps children ordered as all non-RFP nodes sorted by name, then all RFP nodes sorted by
		// name. This holds only if children are added only through this method. The order is
		// case-sensitive String order, so "B" sorts before "a".
		RfpTreeNode child, sibling;
		int countOfClasses = 0, cmpResult = 0;

		if (nte == null) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_RFP_TREE, this,
					"Adding child failed: Node type is invalid");
			return null;
		}

		// Create new child
		child = new RfpTreeNode(nte, childName);

		// Add child according to hierarchical structure
		int siblingCount = getChildCount();
		int insertIndex = 0;
		if (siblingCount > 0) {
			// Count number of non-RFP nodes in actual subtree
			for (int i = 0; i < siblingCount; i++) {
				// Assumes the non-RFP nodes occupy indexes 0..countOfClasses-1.
				if (getChild(i).nodeType != NodeTypeEnum.NODE_RFP)
					countOfClasses++;
			}

			// Search position for new child node
			if (nte != NodeTypeEnum.NODE_RFP) {
				if (countOfClasses > 0) {
					for (insertIndex = 0; insertIndex < countOfClasses; insertIndex++) {
						sibling = getChild(insertIndex);
						// Inserts before the first greater name, so an equal name goes after the
						// existing one. If none is greater, the node lands after the last non-RFP
						// node.
						cmpResult = sibling.name.compareTo(childName);
						if (cmpResult > 0)
							break;
					}
				}
			} else {
				// RFP labels sort after all non-RFP nodes. With three-digit hex they follow id
				// order, but 0x1000 sorts before 0x200.
				insertIndex = countOfClasses;
				if ((siblingCount - countOfClasses) > 0) {
					for (; insertIndex < siblingCount; insertIndex++) {
						sibling = getChild(insertIndex);
						cmpResult = sibling.name.compareTo(childName);
						if (cmpResult > 0)
							break;
					}
				}
			}
		}
		// Insert child node into tree at calculated position:
		insert(child, insertIndex);

		return (child);
	}

	/**
	 * Defines RFP Id of node. In case of a non-RFP node, RFP Id is -1.
	 * 
	 * @param rfpId
	 *            RFP Id
	 */
	public void setRfpId(int rfpId) {
		this.rfpId = rfpId;
	}

	/**
	 * Returns RFP Id of node. In case of a non-RFP node, RFP Id is -1.
	 * 
	 * @return RFP Id
	 */
	public int getRfpId() {
		return rfpId;
	}

	/**
	 * Returns child node by index.
	 * 
	 * @param index
	 *            index of child
	 * @return RfpTreeNode node
	 */
	public RfpTreeNode getChild(int index) {
		return (RfpTreeNode) getChildAt(index);
	}

	/**
	 * Returns number of child nodes.
	 * 
	 * @return int childCount
	 */
	public int getNumberOfChilds() {
		return getChildCount();
	}

	/**
	 * toString method.
	 * 
	 * @return String node type name and node name
	 */
	public String toString() {
		// Shown by the renderer, e.g. RFP Id 0x02A "Lobby". A root built without a name ends with
		// a trailing space.
		return nodeType.typeName + " " + name;
	}

	/**
	 * Get the node name.
	 * 
	 * @return String nodeName
	 */
	public String getName() {
		return name;
	}

	/**
	 * Get the node name of this node, if this node has the given node type.
	 * 
	 * @param nt
	 *            NodeTypeEnum node type
	 * @return String nodeName, or null if the node type differs
	 */
	public String getName(NodeTypeEnum nt) {
		if (this.nodeType == nt)
			return getName();
		else
			return null;
	}
} // end class RfpTreeNode
