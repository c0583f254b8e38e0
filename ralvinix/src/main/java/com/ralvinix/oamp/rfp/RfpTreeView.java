package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.rfp.RfpTreeNode.NodeTypeEnum;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.SiteDataHandler.SiteDataNotificationInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RfpTreeView extends RalvinixPanel implements RfpDataNotificationInterface, CommonDataNotificationInterface,
        SiteDataNotificationInterface {
    public static final int MAX_PAGING_AREAS = 256;
    // number of supported paging areas "000"..."255"

    private static final long serialVersionUID = 1L;

    private CommonDataHandler commonDataHandler = null;

    private RfpDataHandler rfpDataHandler = null;

    private RfpDatabase db = null;

    private SiteDataHandler siteDataHandler = null;

    private RalvinixSplitPane jSplitPane = null;; // @jve:decl-index=0:visual-constraint="32,30"

    private RfpTree pagingAreaTree = null;

    private RfpTree unassignedTree = null;

    private RfpTreeNode unassignedTreeRoot = null;

    private RfpTreeNode pagingAreas[] = new RfpTreeNode[MAX_PAGING_AREAS];

    private RfpTreeNode pagingAreaTreeRoot = null;

    private JScrollPane unassignedTreeScrollPane = null;

    private JScrollPane pagingAreaScrollPane = null;

    private DragSourceDragEvent dsde = null;

    private int parkLengthIdentifier = 0;

    private int pagingAreaSize = 0;

    private int numberPagingArea = 0;

    private boolean[] rfpReqArray = new boolean[RfpDatabase.maxRfp];

    private RfpTreeDropWarningDlg dropWarningDlg = null;

    private RfpTreePagingAreaErrorDlg pagingAreaErrorDlg = null;

    // Listener to catch model changes in trees
    class RfpTreeModelListener implements TreeModelListener {
        RfpTree tree = null;

        public RfpTreeModelListener(RfpTree tree) {
            this.tree = tree;
        }

        @Override
        public void treeNodesChanged(TreeModelEvent e) {
            RfpTreeNode node;
            // For inserted and removed events Swing delivers the parent path, so the logged type
            // is that of the parent node.
            node = (RfpTreeNode) (e.getTreePath().getLastPathComponent());
            UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Tree nodes changed: " + node.nodeType);
        }

        @Override
        public void treeNodesInserted(TreeModelEvent e) {
            RfpTreeNode node;
            node = (RfpTreeNode) (e.getTreePath().getLastPathComponent());
            UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Tree nodes inserted: " + node.nodeType);
        }

        @Override
        public void treeNodesRemoved(TreeModelEvent e) {
            RfpTreeNode node;
            node = (RfpTreeNode) (e.getTreePath().getLastPathComponent());
            UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Tree nodes removed: " + node.nodeType);
        }

        @Override
        public void treeStructureChanged(TreeModelEvent e) {
            RfpTreeNode node;
            node = (RfpTreeNode) (e.getTreePath().getLastPathComponent());
            UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Tree structure changed: " + node.nodeType);
        }

    }

    // *******************************************************************************
    /**
     * Constructor, registers this view at the RFP, site and common data handlers
     *
     * @param rfpDataHandler
     *            handler of the RFP data
     * @param commonDataHandler
     *            handler of the common data (PARK, paging area size)
     * @param siteDataHandler
     *            handler of the site data
     */
    public RfpTreeView(RfpDataHandler rfpDataHandler, CommonDataHandler commonDataHandler, SiteDataHandler siteDataHandler) {
        super();
        this.rfpDataHandler = rfpDataHandler;
        this.rfpDataHandler.registerDataNotificationListener(this);
        db = this.rfpDataHandler.getDatabase();

        this.siteDataHandler = siteDataHandler;
        this.siteDataHandler.registerDataNotificationListener(this);

        this.commonDataHandler = commonDataHandler;
        // Both PARK and the paging area size are needed to derive the number of paging areas.
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PARK, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PagingAreaSize, this);
        initialize();
    }

    /**
     * This method initializes this controller panel.
     *
     *
     */
    private void initialize() {
        setLayout(new BorderLayout());
        add(getJSplitPane(), BorderLayout.CENTER);
        // set node type names
        NodeTypeEnum.NODE_ROOT_UNASSIGNED.setTypeName(UtilLocale.getString("TXT_UNASSIGNED"));
        NodeTypeEnum.NODE_ROOT_PAGING_AREA.setTypeName(UtilLocale.getString("TXT_PAGING_AREAS_20"));
        NodeTypeEnum.NODE_PAGING_AREA.setTypeName(UtilLocale.getString("TXT_PAGING_AREA_20"));
        NodeTypeEnum.NODE_SITE.setTypeName(UtilLocale.getString("TXT_SITE_20"));
        NodeTypeEnum.NODE_BUILDING.setTypeName(UtilLocale.getString("TXT_BUILDING_20"));
        NodeTypeEnum.NODE_FLOOR.setTypeName(UtilLocale.getString("TXT_FLOOR_20"));
        NodeTypeEnum.NODE_ROOM.setTypeName(UtilLocale.getString("TXT_ROOM_20"));
        NodeTypeEnum.NODE_RFP.setTypeName(UtilLocale.getString("TXT_RFP_ID_20"));
    } // private void initialize()

    // *******************************************************************************
    /**
     * This method initializes unassignedTree
     *
     * @return com.ralvinix.oamp.rfp.RfpTree jTree which contains the unassigned RFPs
     */
    private RfpTree getUnassignedTree() {
        // The tree is created lazily together with its root. Nulling the fields in
        // initializeRfpTrees forces a new tree on the next call.
        if (unassignedTree == null) {
            unassignedTreeRoot = new RfpTreeNode(RfpTreeNode.NodeTypeEnum.NODE_ROOT_UNASSIGNED);
            unassignedTree = new RfpTree(new DefaultTreeModel(unassignedTreeRoot), db, siteDataHandler);
            unassignedTree.setEnabled(false);
            new TreeDragSource(unassignedTree, DnDConstants.ACTION_COPY_OR_MOVE, 1, this);
            new TreeDropTarget(unassignedTree, false, this);

            // adding model change listener
            ((DefaultTreeModel) unassignedTree.getModel()).addTreeModelListener(new RfpTreeModelListener(unassignedTree));
        }
        return unassignedTree;
    } // private RfpTree getUnassignedTree()

    private RalvinixSplitPane getJSplitPane() {
        if (jSplitPane == null) {
            jSplitPane = new RalvinixSplitPane();
            jSplitPane.setLeftComponent(getUnassignedRfpTreeScrollPane());
            jSplitPane.setRightComponent(getPagingAreaScrollPane());
            jSplitPane.setDividerLocation(350);
        }
        return jSplitPane;
    } // private RalvinixSplitPane getJSplitPane()

    /**
     * This method initializes pagingAreaTree
     *
     * @return com.ralvinix.oamp.rfp.RfpTree
     */
    public RfpTree getPagingAreaTree() {
        if (pagingAreaTree == null) {
            pagingAreaTreeRoot = new RfpTreeNode(RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA);
            pagingAreaTree = new RfpTree(new DefaultTreeModel(pagingAreaTreeRoot), db, siteDataHandler);
            pagingAreaTree.setEnabled(false);
            new TreeDragSource(pagingAreaTree, DnDConstants.ACTION_COPY_OR_MOVE, 2, this);
            new TreeDropTarget(pagingAreaTree, true, this);

            // adding model change listener
            ((DefaultTreeModel) pagingAreaTree.getModel()).addTreeModelListener(new RfpTreeModelListener(pagingAreaTree));

        } // if
        return pagingAreaTree;
    } // public RfpTree getPagingAreaTree()

    /**
     * Initialize both RFP trees, flush old tree data
     *
     * @return void
     */
    public void initializeRfpTrees() {
        // The paging area nodes belong to the old root, so the array is emptied together with the
        // trees. The getters then build new trees and roots because the fields are null. Paging
        // areas created by updateNumberPagingArea come back only with the next PARK or
        // PagingAreaSize notification, or when an RFP with that area is added.
        for (int i = 0; i < MAX_PAGING_AREAS; i++) {
            pagingAreas[i] = null;
        } // for
        unassignedTree = null;
        unassignedTreeRoot = null;
        pagingAreaTree = null;
        pagingAreaTreeRoot = null;

        getUnassignedRfpTreeScrollPane().setViewportView(getUnassignedTree());
        getPagingAreaScrollPane().setViewportView(getPagingAreaTree());
        return;
    } // public void initializeRfpTrees()

    /**
     * This method initializes unassignedRfpTreeScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getUnassignedRfpTreeScrollPane() {
        if (unassignedTreeScrollPane == null) {
            unassignedTreeScrollPane = new JScrollPane();
        }
        return unassignedTreeScrollPane;
    } // private JScrollPane getUnassignedRfpTreeScrollPane()

    /**
     * This method initializes pagingAreaScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getPagingAreaScrollPane() {
        if (pagingAreaScrollPane == null) {
            pagingAreaScrollPane = new JScrollPane();
            pagingAreaScrollPane.setLayout(new ScrollPaneLayout());
        }
        return pagingAreaScrollPane;
    } // private JScrollPane getPagingAreaScrollPane()

    @Override
    public void processRfpDataNotification(int rfpId, DataNotificationEnum dne) {
        RfpDataRecord rfpDataRec = null;
        UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "RFP notification: " + dne.toString() + ",rfpId=" + rfpId);
        switch (dne) {
        // All cases use unassignedTree and pagingAreaTree directly. These fields stay null until
        // initializeRfpTrees or the getters have run, so that must happen before notifications
        // arrive.
        case DATA_BULK_READY:
            // Both trees start disabled, and the refresh methods skip disabled trees. Until the
            // bulk read is ready, tree changes are made on the models without structure
            // notifications; this refresh then shows everything at once.
            unassignedTree.setEnabled(true);
            pagingAreaTree.setEnabled(true);
            refreshBothTrees();
            break;

        case NEW_DATA:
            rfpDataRec = db.getRfpByRfpId(rfpId);
            if (rfpDataRec != null) {
                int pagingArea = (Integer) rfpDataRec.getField(RfpDataRecord.IDX_PAGING_AREA);
                addRfpToTree(rfpId, pagingArea);
                refreshActiveTree(pagingArea);
            } // if
            break;

        case DATA_RFP_CHANGED_CNF:
            rfpDataRec = db.getRfpByRfpId(rfpId);
            if (rfpDataRec == null) {
                break; // give up
            }
            // The tree is rebuilt only when a field shown or used for placement in the tree has
            // changed.
            if (rfpDataRec.getFieldChanged(RfpDataRecord.IDX_PAGING_AREA) || rfpDataRec.getFieldChanged(RfpDataRecord.IDX_SITE)
                    || rfpDataRec.getFieldChanged(RfpDataRecord.IDX_HIERARCHY1)
                    || rfpDataRec.getFieldChanged(RfpDataRecord.IDX_HIERARCHY2)
                    || rfpDataRec.getFieldChanged(RfpDataRecord.IDX_HIERARCHY3) || rfpDataRec.getFieldChanged(RfpDataRecord.IDX_NAME)) {
                changeRfpAtTree(rfpId, (Integer) rfpDataRec.getField(RfpDataRecord.IDX_PAGING_AREA));
                refreshBothTrees();
            }
            break;

        case DATA_RFP_CHANGED_RESP:
            // take data change only, if this tree is currently in FocusOwner mode
            if ((unassignedTree.isFocusOwner()) || (pagingAreaTree.isFocusOwner())) {
                // While a tree has focus, a response is applied only if
                // processRfpErrorNotification marked this RFP after sending a single request.
                // Clearing the flag lets one response through per request. Without focus, every
                // response is applied.
                if ((rfpReqArray[rfpId] == false)) {
                    break; // no auxiliary RFP-Get-Request fired -> no changes apply
                }
                rfpReqArray[rfpId] = false;
            }
            rfpDataRec = db.getRfpByRfpId(rfpId);
            if (rfpDataRec != null) {
                changeRfpAtTree(rfpId, (Integer) rfpDataRec.getField(RfpDataRecord.IDX_PAGING_AREA));
                refreshBothTrees();
            } // if
            break;

        case DATA_DELETED:
            unassignedTree.removeRfp(rfpId);
            pagingAreaTree.removeRfp(rfpId);
            refreshBothTrees();
            break;

        default:
            // no action
            break;
        }
    }

    @Override
    public void processRfpErrorNotification(int rfpId, DataNotificationEnum dne, OmiMessage msg) {
        errorCodes errCode;
        String errCodeStr = msg.getAttribVal(attribIds.errCode.name());
        String bad = msg.getAttribVal(attribIds.bad.name());
        String maxLen = msg.getAttribVal(attribIds.maxLen.name());
        UtilSpy.spyError(SpyIdEnum.GUI_RFP_TREE, this, "RFP error notification: " + dne.toString() + ",rfpId="
                + String.valueOf(rfpId) + ",errCode=" + errCodeStr + ",bad=" + bad + ",maxLen=" + maxLen);

        try {
            errCode = errorCodes.valueOf(errCodeStr);
        } catch (IllegalArgumentException iae) {
            errCode = null;
            UtilSpy.spyError(SpyIdEnum.GUI_RFP_TREE, this, "RFP error notification: Unknown errorCode=" + errCodeStr);
        }
        // Errors are reported to the console only while one of the trees has focus, so errors from
        // other views are just logged. An unknown error code is logged and never shown.
        if (((unassignedTree.isFocusOwner()) || (pagingAreaTree.isFocusOwner())) && (errCode != null)) {
            // send a single RFP request
            if (errCode == errorCodes.EAreaFull) {
                // After an EAreaFull error the RFP is read again, so the tree can show the server
                // state instead of the rejected move. The flag is set only if the request was
                // actually sent. rfpId indexes rfpReqArray directly and must be below
                // RfpDatabase.maxRfp.
                if ((rfpDataHandler.sendRfpReq(rfpId, true, true) == true)) {
                    rfpReqArray[rfpId] = true;
                } else {
                    UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Single RFP request for rfpId=" + rfpId
                            + " has not been sent, because bulk request is still active");
                }
            }

            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, bad, maxLen));
        }
    }

    // *******************************************************************************
    /**
     * add RFP to unassigned or paging area tree depending on parameter pagingArea, if not exists create also paging area.
     *
     * @param rfpId
     *            RfpDataRecord rfpId in SBS
     * @param pagingArea
     *            RFPs paging area number
     */
    private void addRfpToTree(int rfpId, int pagingArea) {

        // -1 puts the RFP in the unassigned tree. Otherwise the paging area node is created on
        // demand with a three-digit label, for example 7 becomes "007", so the area number must be
        // within 0..MAX_PAGING_AREAS-1.
        if (pagingArea == -1) {
            unassignedTree.addRfp(rfpId);
        }

        else {
            if (pagingAreas[pagingArea] == null) {
                pagingAreas[pagingArea] = pagingAreaTreeRoot.createChild(NodeTypeEnum.NODE_PAGING_AREA,
                        String.format("%03d", pagingArea));
            } // if
            pagingAreaTree.addRfp(pagingAreas[pagingArea], rfpId);
        } // else
    } // private void addRfpToTree(int rfpId, int pagingArea)

    // *******************************************************************************
    /**
     * move RFPs from unassigned to paging area or from paging area to unassigned or from one paging area to another paging area if necessary create also paging area.
     *
     * @param rfpId
     *            RfpDataRecord rfpId in SBS
     * @param pagingArea
     *            RFPs paging area number
     */
    private void changeRfpAtTree(int rfpId, int pagingArea) {

        // -1 means unassigned. The RFP is added to its target tree first and then removed from the
        // other tree only if it is there. A paging area number must lie in 0..MAX_PAGING_AREAS-1.
        if (pagingArea == -1) {
            unassignedTree.addRfp(rfpId);
            if (pagingAreaTree.searchRfp(rfpId)) {
                pagingAreaTree.removeRfp(rfpId);
            }
        }

        else {

            if (pagingAreas[pagingArea] == null) {
                pagingAreas[pagingArea] = pagingAreaTreeRoot.createChild(NodeTypeEnum.NODE_PAGING_AREA,
                        String.format("%03d", pagingArea));
            } // if
            pagingAreaTree.addRfp(pagingAreas[pagingArea], rfpId);

            if (unassignedTree.searchRfp(rfpId)) {
                unassignedTree.removeRfp(rfpId);
            }
        } // else
    } // private void changeRfpAtTree(int rfpId, int pagingArea)

    public RfpTreeNode getUnassignedRfpsNode() {
        return unassignedTreeRoot;
    }

    public RfpTreeNode getPagingAreaNode(int pagingArea) {
        // Returns null for paging areas that have not been created yet. The index must be within
        // 0..MAX_PAGING_AREAS-1.
        if (pagingAreas[pagingArea] == null) {
            return null;
        }
        return pagingAreas[pagingArea];
    }

    public void dragSourceDragOver(DragSourceDragEvent dsde) {
        // Only the latest drag-over event is kept; dropTargetDragEnter uses its context to set the
        // cursor.
        this.dsde = dsde;
    }

    // *******************************************************************************
    /**
     * dropTargetDragEnter, sets the drag cursor
     *
     * @param canDrop
     *            true if a drop is allowed at the current target
     */
    public void dropTargetDragEnter(boolean canDrop) {
        // The cursor can only be set once a drag-over event has been stored by dragSourceDragOver;
        // before that, entering a target changes nothing.
        if (dsde != null) {
            if (canDrop) {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);
            } else {
                dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
            }
        }
    }

    // *******************************************************************************
    /**
     * remove a single RFP in one of the two special trees
     *
     * @param nodeType
     * @param rfpId
     */
    public void removeRfpInSpecialTree(NodeTypeEnum nodeType, int rfpId) {
        // Any other node type is ignored.
        if (nodeType == NodeTypeEnum.NODE_ROOT_PAGING_AREA) {
            pagingAreaTree.removeRfp(rfpId);
        } else if (nodeType == NodeTypeEnum.NODE_ROOT_UNASSIGNED) {
            unassignedTree.removeRfp(rfpId);
        }

    }

    // *******************************************************************************
    /**
     * send RFP which has been moved from a TreeNode to the new TreeNode parent
     *
     * @param node
     * @param rfpId
     */
    public void updateRfpDataRecord(RfpTreeNode node, int rfpId) {
        RfpDataRecord rdr = db.getRfpByRfpId(rfpId);
        int pagingArea = -1;

        if (node != unassignedTreeRoot) {
            for (int i = 0; i < MAX_PAGING_AREAS; i++) {
                if (node == pagingAreas[i]) {
                    pagingArea = i;
                    RfpConfigMainPanel.resetDectInfoHierarchy4(rdr);
                    break;
                } // if
            } // for
        } else {
            RfpConfigMainPanel.setDectInfoHierarchy4(rdr);
        }

        // Only the record sent to the server is changed here. The trees move the RFP when the
        // change confirmation comes back through processRfpDataNotification.
        rdr.setField(RfpDataRecord.IDX_PAGING_AREA, pagingArea);
        // TODO auswerten rc
        rfpDataHandler.sendSetRfp(rdr);
    } // public void updateRfpDataRecord(RfpTreeNode node, int rfpId)

    // *******************************************************************************
    /*
     * (non-Javadoc) Implementation of all common data notification call backs.
     *
     * @see com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface#processCommonDataNotification(com.ralvinix.omilib.DataNotificationEnum, com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum)
     */
    @Override
    public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie) {
        String sub_str;
        String park = null;
        UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Common data notification: " + dne.toString() + "," + cdie.toString());

        if (cdie == CommonDataItemEnum.PARK) {
            try {
                park = (String) commonDataHandler.getData(CommonDataItemEnum.PARK);
                UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Reading " + CommonDataItemEnum.PARK.toString() + "='"
                        + park + "'");
            }

            catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_RFP_TREE, this, "Reading " + CommonDataItemEnum.PARK.toString() + " failed");
                return; // give up and leave
            }
            // *****************
            // note: we assume that first 2 byte will contain the enterlength
            // if we get less characters, we reserve the parkLengthIdentifier as it is (important only
            // for freshly installed SBS)

            if (park != null && park.length() == 10) {
                sub_str = park.substring(0, 2);
                parkLengthIdentifier = Integer.parseInt(sub_str, 16);
            } // if
            // The count is recalculated on every PARK or size notification. It stays unchanged
            // until both values are non-zero.
            updateNumberPagingArea();
        } // if

        else if (cdie == CommonDataItemEnum.PagingAreaSize) {
            try {
                pagingAreaSize = (Integer) commonDataHandler.getData(CommonDataItemEnum.PagingAreaSize);

                UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Reading " + CommonDataItemEnum.PagingAreaSize.toString() + "="
                        + pagingAreaSize);
            }

            catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_RFP_TREE, this, "Reading " + CommonDataItemEnum.PagingAreaSize.toString()
                        + " failed");
                return; // give up and leave
            }
            updateNumberPagingArea();
        }

    } // public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie)

    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage msg) {
        // an error occurred while reading ...

    } // public void processCommonDataErrorNotification(DataNotificationEnum dne,CommonDataItemEnum cdie, OmiMessage msg)

    // *******************************************************************************
    /**
     * calculate the number of PagingAreas from the PARK length identifier and the paging area size, create the missing
     * paging area nodes and remove the ones no longer available
     */
    private void updateNumberPagingArea() {
        // check if parkLengthIdentifier and pagingAreaSize has already been read from SBS
        if (parkLengthIdentifier == 0 || pagingAreaSize == 0) {
            return;
        }
        // The PARK length identifier and the paging area size must both be known before the count
        // is derived. Example: an identifier of 0x1F (31) gives 1 << 8 = 256, and a size of 16
        // then gives 256 / 16 = 16 paging areas, "000" to "015". The result indexes pagingAreas,
        // so it has to stay within MAX_PAGING_AREAS.
        int ipeiAllowed = 1 << (39 - parkLengthIdentifier);
        numberPagingArea = ipeiAllowed / pagingAreaSize;

        UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "Calculated number of paging areas = " + numberPagingArea);

        // pagingAreaTreeRoot must already exist here, so the trees have to be built before PARK or
        // PagingAreaSize notifications arrive.
        for (int j = 0; j < numberPagingArea; j++) {
            if (pagingAreas[j] == null) { // add paging area node
                pagingAreas[j] = pagingAreaTreeRoot.createChild(NodeTypeEnum.NODE_PAGING_AREA, String.format("%03d", j));
            } // if
        } // for

        // paging areas available from previous setting ...
        for (int k = numberPagingArea; k < MAX_PAGING_AREAS; k++) {
            if (pagingAreas[k] != null) { // exists a old item
                pagingAreaTreeRoot.remove(pagingAreas[k]);
                pagingAreas[k] = null;
            } else { // no further old paging area, exit loop
                break; // for
            }
        } // for
        // The root is expanded so that the newly created paging areas are visible.
        pagingAreaTree.expandPath(new TreePath(pagingAreaTreeRoot));
        pagingAreaTree.updateUI();

    }

    /**
     * expand the parent of the drop node in the tree the drop node belongs to
     *
     * @param dragNode
     * @param dropNode
     */
    public void expandTree(RfpTreeNode dragNode, RfpTreeNode dropNode) {
        RfpTreeNode nodeToExpand;

        // create new node path (expand +)
        nodeToExpand = (RfpTreeNode) dropNode.getParent();
        TreePath nodePath = new TreePath(nodeToExpand.getPath());
        UtilSpy.spyOut(SpyIdEnum.GUI_RFP_TREE, this, "New node path='" + nodePath + "'");
        RfpTreeNode parent = (RfpTreeNode) dropNode.getRoot();
        if (parent.nodeType == RfpTreeNode.NodeTypeEnum.NODE_ROOT_PAGING_AREA) {
            pagingAreaTree.expandPath(nodePath);
            pagingAreaTree.updateUI();
        } else if (parent.nodeType == RfpTreeNode.NodeTypeEnum.NODE_ROOT_UNASSIGNED) {
            unassignedTree.expandPath(nodePath);
            unassignedTree.updateUI();
        }

    }

    @Override
    public void processSiteDataNotification(int siteId, DataNotificationEnum dne) {
        if ((dne == DataNotificationEnum.DATA_SITE_CHANGED_NAME)) {
            // iterate over all RFP records and check which RFP belongs to the modified site
            int rfpMax = db.getRecordNumber();
            for (int i = 0; i < rfpMax; i++) {
                RfpDataRecord rfpDataRec = db.getRecordByIdx(i);
                if ((rfpDataRec != null) && ((Integer) (rfpDataRec.getField(RfpDataRecord.IDX_SITE)) == siteId)) {
                    int rfpId = (Integer) rfpDataRec.getField(RfpDataRecord.IDX_RFP_ID);
                    int pagingArea = (Integer) rfpDataRec.getField(RfpDataRecord.IDX_PAGING_AREA);
                    if (pagingArea == -1) {
                        unassignedTree.addRfp(rfpId); // updating RFP in tree
                    } else {
                        // This uses the existing paging area node and does not create one, unlike
                        // addRfpToTree.
                        pagingAreaTree.addRfp(pagingAreas[pagingArea], rfpId); // updating RFPs
                    }
                } // if
            } // for
            refreshBothTrees();
        }

    }

    @Override
    public void processSiteDataErrorNotification(int siteId, DataNotificationEnum dne, OmiMessage msg) {
    }

    // *******************************************************************************
    /**
     * check the number of BIDs in a paging area against the paging area size and show the error or drop warning dialog
     *
     * @param isDrop
     * @param cntDrop
     * @param actualSum
     *
     * @return pagingAreaSize - cntDrop: paging area size exceeded and confirmed, -1: size not exceeded and confirmed, 0:
     *         not confirmed
     */
    public int checkRfpCnt(boolean isDrop, int cntDrop, int actualSum) {

        // Returns pagingAreaSize - cntDrop when the size is exceeded and the user confirms, -1
        // when the size is not exceeded and confirmed, and 0 when declined. Example: size 16, 5
        // dropped, 14 present gives 19 > 16, which returns 11 if confirmed. For a drop both
        // dialogs must be confirmed.
        if ((cntDrop + actualSum) > pagingAreaSize) {
            // ERROR dialog
            if (createPagingAreaErrorDlg(cntDrop, actualSum)) {
                if (!isDrop) {
                    return pagingAreaSize - cntDrop;
                }

                // drop selected, check for drop dialog warning
                if (createDropWarningDialog(NodeTypeEnum.NODE_ROOT_PAGING_AREA)) {
                    return pagingAreaSize - cntDrop; // drop confirmed
                }
            } // if

        } // if
        // no paging area error dialog, check for drop WARNING dialog
        else
        {
            if (!isDrop) {
                return -1; // no drop selected and no paging area err dialog
            }

            // drop selected, check for drop dialog warning
            if (createDropWarningDialog(NodeTypeEnum.NODE_ROOT_PAGING_AREA)) {
                return -1; // drop confirmed
            }
        }
        return 0; // not confirmed by user

    }

    // *******************************************************************************
    /**
     * create paging area error dialog if the number of BIDs exceeds pagingAreaSize
     *
     * @return - true drop is enabled - false drop is disabled (dragNodes not moved)
     */
    private boolean createPagingAreaErrorDlg(int cntDrop, int actualSum) {
        // create and show the dialog
        pagingAreaErrorDlg = new RfpTreePagingAreaErrorDlg();

        pagingAreaErrorDlg.setParams(cntDrop, actualSum, pagingAreaSize);
        pagingAreaErrorDlg.setVisible(true);

        return pagingAreaErrorDlg.getDrop(); // true drop allowed
    }

    // *******************************************************************************
    /**
     * create drop warning dialog, shown when a drop operation took place
     *
     * @return true if the drop is allowed
     */
    public boolean createDropWarningDialog(NodeTypeEnum id) {
        dropWarningDlg = new RfpTreeDropWarningDlg(id);
        // check, whether warning dialog was disabled
        if (dropWarningDlg.getDialogActive()) {
            // dialog active, display it
            dropWarningDlg.setVisible(true);
            // drop operation confirmed by user ?
            return dropWarningDlg.getDrop();
        }
        // dialog has been already disabled before
        else {
            return true; // drop allowed
        }
    } // public boolean createDropWarningDialog(NodeTypeEnum id)

    // *******************************************************************************
    /**
     * refresh the structure of both enabled trees
     */
    public void refreshBothTrees() {
        // Disabled trees are skipped, so no structure event is fired before DATA_BULK_READY.
        if (unassignedTree.isEnabled()) {
            ((DefaultTreeModel) unassignedTree.getModel()).nodeStructureChanged(unassignedTreeRoot);
        }
        if (pagingAreaTree.isEnabled()) {
            ((DefaultTreeModel) pagingAreaTree.getModel()).nodeStructureChanged(pagingAreaTreeRoot);
        }
    }

    public void refreshActiveTree(int pagingArea) {
        // -1 refreshes only the unassigned tree; any other value refreshes only the paging area
        // tree.
        if (pagingArea == -1) {
            if (unassignedTree.isEnabled()) {
                ((DefaultTreeModel) unassignedTree.getModel()).nodeStructureChanged(unassignedTreeRoot);
            }
        } else if (pagingAreaTree.isEnabled()) {
            ((DefaultTreeModel) pagingAreaTree.getModel()).nodeStructureChanged(pagingAreaTreeRoot);
        } // else
    } // refreshActiveTree

    // *******************************************************************************
    /**
     * check whether DECT is running on the RFP
     *
     * @param rfpId
     *
     * @return true if DECT is running on the RFP
     */
    public boolean isRfpDECTRunning(int rfpId) {

        RfpDataRecord rfpDataRec = db.getRfpByRfpId(rfpId);
        // An unknown RFP is reported as not running.
        if (rfpDataRec != null) {
            if ((Boolean) rfpDataRec.getField(RfpDataRecord.IDX_DECT_RUNNING)) {
                return true; // RFP running cannot be moved
            }
        } // if

        return false; // RFP is not running and can be moved

    } // public boolean isRfpDECTRunning(int rfpId)

}
