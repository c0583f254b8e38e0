package com.ralvinix.oamp.gui;

import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.style.RalvinixTree;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.Enumeration;

import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Navigation tree component: A tree implementation for the main panel
 */
public class GuiNavigationPanel extends RalvinixScrollPane implements
		GuiComponentActivationInterface {

	private static final long serialVersionUID = 1L;

	/** parent object and shared references */
	private RalvinixSplitPane parentSplitPane = null;

	public class CollapseExpandHandler implements Runnable
	{
		public TreePath expandPath;

		public CollapseExpandHandler(TreePath expandPath)
		{
			this.expandPath = expandPath;
		}

		@Override
		public void run()
		{
			// first, collapse if required
			if (GuiNavigationPanel.this.lastExpandedPath != null) {
				// init running variables
				int lPathCount = GuiNavigationPanel.this.lastExpandedPath.getPathCount();
				int nPathCount = this.expandPath.getPathCount();

				// collapse all items down to the lowest tree depth, where the
				// expansion will be started
				while (lPathCount-- >= nPathCount) {
					// collapse path in the tree
					GuiNavigationPanel.this.tree.collapsePath(GuiNavigationPanel.this.lastExpandedPath);
					GuiNavigationPanel.this.lastExpandedPath = GuiNavigationPanel.this.lastExpandedPath
							.getParentPath();
				}
			}

			// second, expand and remember path
			GuiNavigationPanel.this.tree.expandPath(this.expandPath);
			// Remembered so the next selection knows what to collapse. When the root is selected,
			// the walk above ends with null, and the value is set again here.
			GuiNavigationPanel.this.lastExpandedPath = this.expandPath;
		}
	}

	/** The tree */
	private RalvinixTree tree = null;

	public GuiNavigationNodeInfo activeComponent = null;

	/** remember last path to collapse the tree */
	private TreePath lastExpandedPath = null;

	/**
	 * Constructor: Main panel
	 * 
	 * @param panelTree
	 *            tree to be embedded
	 * @param parentSplitPane
	 *            split pane showing the active component
	 */
	public GuiNavigationPanel(RalvinixTree panelTree,
			RalvinixSplitPane parentSplitPane) {
		super(panelTree);

		this.parentSplitPane = parentSplitPane;
		this.setBorder(new EmptyBorder(0, 0, 0, 2));
		this.tree = panelTree;

		// add notify area
		this.tree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});

		// monitor paths that are about to be expanded/collapsed
		this.tree
				.addTreeWillExpandListener(new TreeWillExpandListener() {
					public void treeWillExpand(TreeExpansionEvent e)
							throws ExpandVetoException {
					}

					public void treeWillCollapse(TreeExpansionEvent e)
							throws ExpandVetoException {
						// the root must not be collapsed
						if (e.getPath().getParentPath() == null) {
							// Vetoing makes JTree cancel the collapse, so the root stays expanded
							// even when the collapse walk reaches it.
							throw new ExpandVetoException(e);
						}
					}
				});

		// add selection notify area for selection of a tree node
		this.tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent event) {

				// get node object
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) GuiNavigationPanel.this.tree
						.getLastSelectedPathComponent();

				// exit, if no node is selected
				if (node == null) {
					// A null node means the selection was cleared.
					return;
				}

				// get path
				TreePath selPath = event.getPath();

				// collapse if required
				if (GuiNavigationPanel.this.lastExpandedPath != null) {
					// Deferred to the event queue so the tree is expanded and collapsed after this
					// selection notification returns. Reselecting the last expanded path schedules
					// nothing.
					if (!GuiNavigationPanel.this.lastExpandedPath.equals(selPath)) {
						// run as a handler during invoke later
						EventQueue.invokeLater(new CollapseExpandHandler(
								selPath));
					}
				} else {
					// run as a handler during invoke later
					EventQueue.invokeLater(new CollapseExpandHandler(selPath));
				}

				// Get user object of the current node
				Object userObject = node.getUserObject();

				// Nodes whose user object is not a GuiNavigationNodeInfo only get expanded. The
				// cast failure is swallowed and no panel is switched.
				if (userObject != null) {
					try {
						// cast to node info object, any cast
						// exception are skipped and hence the component part
						GuiNavigationNodeInfo nodeInfo = (GuiNavigationNodeInfo) userObject;
						if (nodeInfo != null) {
							// switch the panels
							if (nodeInfo.component != null) {
								// add component to the split pane if available
								if ((GuiNavigationPanel.this.parentSplitPane != null)
										&& (GuiNavigationPanel.this.activeComponent != nodeInfo)) {
									// deactivate
									GuiNavigationPanel.this.deactivatePanel(GuiNavigationPanel.this.activeComponent);
									// activate
									GuiNavigationPanel.this.activatePanel(
											nodeInfo,
											GuiNavigationPanel.this.activeComponent);
								}
							}
						}
					} catch (ClassCastException ce) {
						// can only set correct type, hence skip exception
					}
				}
			}
		});
	}

	/**
	 * Accepts null and nodes without a notify object; in those cases nothing happens.
	 */
	public void deactivatePanel(GuiNavigationNodeInfo nodeInfo) {
		if ((nodeInfo != null) && (nodeInfo.activationNotifyObject != null)) {
			nodeInfo.activationNotifyObject
					.componentDeactivated();
		}
	}

	/**
	 * Requires a non-null nodeInfo and split pane. The activated listener receives the previous
	 * node's component, or null on first activation.
	 */
	public void activatePanel(GuiNavigationNodeInfo nodeInfo,
			GuiNavigationNodeInfo deactivatedNodeInfo) {
		// add component to the split pane
		this.parentSplitPane.setRightComponent(nodeInfo.component);

		// invalidate component
		this.parentSplitPane.invalidate();

		// notify clients
		if (nodeInfo.activationNotifyObject != null) {
			// common part
			if (deactivatedNodeInfo != null) {
				nodeInfo.activationNotifyObject
						.componentActivated(deactivatedNodeInfo.component);
			} else {
				nodeInfo.activationNotifyObject
						.componentActivated(null);
			}
		}
		// Assigned only after the notifications, so callers pass the outgoing active node in as
		// deactivatedNodeInfo before it is replaced.
		this.activeComponent = nodeInfo;
	}

	/**
	 * With a null parent, a detached node is returned, which is usable as a root.
	 */
	public static DefaultMutableTreeNode addEntry(DefaultMutableTreeNode parent,
			String name, final Component component) {

		// create new entry
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
				new GuiNavigationNodeInfo(name, component));

		// add to parent (if exists)
		if (parent != null) {
			parent.add(newNode);
		}

		// return the new node
		return newNode;
	}

	public static DefaultMutableTreeNode addEntry(DefaultMutableTreeNode parent,
			String name, final Component component,
			GuiComponentActivationInterface activationObject) {

		// create new entry
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
				new GuiNavigationNodeInfo(name, component, activationObject));

		// add to parent (if exists)
		if (parent != null) {
			parent.add(newNode);
		}

		// return the new node
		return newNode;
	}

	/**
	 * This method can be used to update a tree entry after a change of names
	 */
	public void treeChanged() {
		if (this.tree != null) {
			// Re-creating the UI makes the tree measure labels again after node names change.
			this.tree.updateUI();
		}
	}

	/**
	 * Reacts only when the activator's class is exactly GuiNavigationPanel; subclasses are
	 * ignored. The activating panel's node is deactivated first, then this panel's node is
	 * activated. On first activation, the root node is used.
	 */
	@Override
	public void componentActivated(Component activator) {
		// update information
		if ((activator != null)
				&& (activator.getClass() == GuiNavigationPanel.class)) {
			// cast to the activating navigation panel
			GuiNavigationPanel parent = (GuiNavigationPanel) activator;
			parent.deactivatePanel(parent.activeComponent);

			// no active component yet, hence activate the root
			if (this.activeComponent == null) {
				// get root note object
				Object userObject = ((DefaultMutableTreeNode) this.tree
						.getModel().getRoot()).getUserObject();
				try {
					// cast to node info object, any cast exception are skipped
					// and hence the component part
					this.activatePanel((GuiNavigationNodeInfo) userObject,
							parent.activeComponent);
				} catch (ClassCastException ce) {
					// can only set correct type, hence skip exception
				}
			} else {
				// reactivate the active component
				this.activatePanel(this.activeComponent, parent.activeComponent);
			}
		}
	}

	/**
	 * activeComponent is set before selecting, so the selection listener sees the node as already
	 * active and skips deactivation and activation. It still schedules the expand. If the
	 * component is not found, nothing changes.
	 */
	public void presetActiveComponent(Component component) {
		// search for component
		DefaultMutableTreeNode node = findComponent(
				(DefaultMutableTreeNode) this.tree.getModel().getRoot(),
				component);
		if (node != null) {
			// get node object expected to be a Navigation Node Info object
			Object userObject = node.getUserObject();
			if (userObject != null) {
				try {
					// cast to node info object, any cast exception are skipped
					// and hence the component part
					this.activeComponent = (GuiNavigationNodeInfo) userObject;
					TreePath path = new TreePath(node.getPath());
					this.tree.setSelectionPath(path);
				} catch (ClassCastException ce) {
					// can only set correct type, hence skip exception
				}
			}
		}
	}

	@Override
	public void componentDeactivated() {
	}

	/**
	 * Depth-first search in pre-order that compares by identity and returns the first match. A
	 * null component never matches, because nodes without a component are skipped.
	 */
	private DefaultMutableTreeNode findComponent(DefaultMutableTreeNode node,
			Component component) {

		// get node object expected to be a Navigation Node Info object
		Object userObject = node.getUserObject();
		if (userObject != null) {
			try {
				// cast to node info object, any cast exception are skipped
				// and hence the component part
				GuiNavigationNodeInfo nodeInfo = (GuiNavigationNodeInfo) userObject;
				if (nodeInfo.component != null) {
					if (nodeInfo.component == component) {
						// return matching node
						return node;
					}
				}
			} catch (ClassCastException ce) {
				// can only set correct type, hence skip exception
			}
		}

		// create enumeration
		Enumeration treeNodes = node.children();

		// run through all children
		while (treeNodes.hasMoreElements()) {

			// check current
			DefaultMutableTreeNode subnode = findComponent(
					(DefaultMutableTreeNode) treeNodes.nextElement(), component);

			// any match?
			if (subnode != null) {
				// return sub node
				return subnode;
			}
		}

		// return null, if not found
		return null;
	}

	/**
	 * Activates directly, then selects. The selection listener then finds the node already active
	 * and only expands its path.
	 */
	public void activateComponent(Component component) {
		// search for component
		DefaultMutableTreeNode node = findComponent(
				(DefaultMutableTreeNode) this.tree.getModel().getRoot(),
				component);
		if (node != null) {
			// get node object expected to be a Navigation Node Info object
			Object userObject = node.getUserObject();
			if (userObject != null) {
				try {
					// cast to node info object, any cast exception are skipped
					// and hence the component part
					GuiNavigationNodeInfo nodeInfo = (GuiNavigationNodeInfo) userObject;
					// deactivate component
					deactivatePanel(this.activeComponent);
					// activate new
					activatePanel(nodeInfo, this.activeComponent);
					// set path
					TreePath path = new TreePath(node.getPath());
					this.tree.setSelectionPath(path);
				} catch (ClassCastException ce) {
					// can only set correct type, hence skip exception
				}
			}
		}
	}
}
