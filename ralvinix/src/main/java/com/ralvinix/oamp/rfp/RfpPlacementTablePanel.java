/*
 * Shows the RFP records of an RfpDataHandler in a configurable, filterable table, with an
 * RfpPlacementTaskPanel docked on the right. The panel registers for the handler's data
 * notifications: a completed bulk load unlocks the table and a delete-all locks it again. Clicks
 * and selection changes keep the 'Show Image' button in step with the number of selected rows.
 * taskBarActionShowPlacement takes the selected RFPs and, after a one-time confirmation if any sit
 * on another image, marks them positioned and hands their ids to the placement view. The placement
 * view and navigation bar are injected through setters after construction.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiNavigationPanel;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Class <I>RfpPlacementTablePanel</I>
 */
public class RfpPlacementTablePanel extends GuiUtilMainPanel implements RfpDataNotificationInterface,
                                                     ConfiguratorTableEventInterface,
                                                     ConfiguratorTable.MultiSelectionNotificationInterface,
                                                     GuiComponentActivationInterface
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Supplies the table's database and record lookups by model index and by RFP id. This panel
     * listens to it for data notifications.
     */
    private RfpDataHandler  rfpDataHandler     = null;
    private RalvinixScrollPane tablePane         = null;
    private RfpPlacementTaskPanel taskPanel           = null;
    private GuiUtilConfiguratorTable table            = null;
    /**
     * Injected through setPlacementView; the table drives which image and which RFPs it shows.
     */
    private RfpPlacementViewPanel placementView = null;
    /**
     * Optional: every use checks it for null before bringing the placement view to the front.
     */
    private GuiNavigationPanel naviBar         = null;
    private OmiMessage.PermissionType[] permissionArray   = null;
    /**
     * Preference key under which this table's filter values are stored and reloaded.
     */
    private UtilPreferences.TableFilterValuesKeyTypeEnum key = null;

    /**
     * Column list shared by getTable and taskBarActionConfigureTable, so the table and its
     * configuration dialog work on the same fields in the same order.
     */
    private static final GuiUtilTableColSelect tableColSel[] =
    { 
        new GuiUtilTableColSelect(RfpDataRecord.IDX_RFP_ID, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_ETH_ADDR, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_IP_ADDR, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_NAME, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE_TEXT, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY1, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY2, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY3, true),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_CLUSTER, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_PAGING_AREA, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_RPN, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_LICENSE_RFP, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_HWTYPE_TEXT, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_RADIO_TYPE, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_OUTDOOR_TYPE, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_PREFERRED_SYNC, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_REFLECTIVE_ENV, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_CONNECTED, false, GuiUtilIcon.getIconArrayErrorActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_SW_VERSION, false),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_NEW_SW_REQUEST, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_HAS_WLAN, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
        new GuiUtilTableColSelect(RfpDataRecord.IDX_POSITIONED, true, GuiUtilIcon.getIconArrayInactiveActive())
    };

    /**
     * Default Constructor.
     * 
     * @param handler Object
     */
    public RfpPlacementTablePanel(Object handler)
    {
        super();
        // The handler arrives as Object and is cast here; the panel then registers itself for that
        // handler's data notifications.
        rfpDataHandler = (RfpDataHandler)handler;
        rfpDataHandler.registerDataNotificationListener(this);
        key = UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpPlacement;
        // Permissions must be read before initialize, because getRfpMonitorTaskPanel passes them
        // to the task panel constructor.
        permissionArray = GuiMain.getOmiManagementObject().getOmmPermissions();
        initialize();
    }

    /**
     * <I>initialize</I>
     */
    private void initialize()
    {
        this.setLayout(new BorderLayout());
        this.add(getTablePane(), BorderLayout.CENTER);
        // getRfpMonitorTaskPanel must run before the next line, which reads the taskPanel field
        // directly. getTable returns the instance that getTablePane has already built.
        this.add(getRfpMonitorTaskPanel(), BorderLayout.EAST);
        taskPanel.initializeRfpMonitorMainPanelObject(this, getTable());
    }

    /**
     * <I>Process RFP Notifications</I>
     * 
     * @param rfpId int
     * @param notification DataNotificationEnum
     */
    public void processRfpDataNotification(int rfpId, DataNotificationEnum notification)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + notification.toString() + ",rfpId=" + rfpId);
        switch (notification)
        {
           // Deleting all records locks the table and its task buttons, and a finished bulk load
           // unlocks them again.
           case DATA_DELETED_ALL:
               disableTableAccess();
               break;
           case DATA_BULK_READY:
               enableTableAccess();
               break;
           // Any other notification can only switch 'Show Image' off, and only when no row is
           // selected. Switching it on is left to the selection handlers.
           default:
               // nothing selected: disable 'Show Image'
               if (table.getSelectedRow() == -1)
               {
                   taskPanel.setTaskButtonShowImage(false);
               }
               break;
        }
    }

    /**
     * <I>Process RFP Error Notifications</I>
     * 
     * @param rfpId int
     * @param notification DataNotificationEnum
     * @param message OmiMessage
     */
    public void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage message) 

    {
    }

    /**
     * <I>updateTaskbar</I>
     */
    private void updateTaskbar()
    {
        // enable 'Show Image' if at least one entry is selected
        int selectedRows = table.getSelectedRowCount();
        taskPanel.setTaskButtonShowImage(selectedRows >= 1);
    }

    /**
     * <I>processTableMouseClick</I>
     * 
     * @param dataRec DataRecord
     */
    public void processTableMouseClick(DataRecord dataRec)
    {
        // The passed record is ignored: updateTaskbar reads the selection count from the table
        // itself, and so do the other selection handlers.
        updateTaskbar();
    }

    /**
     * <I>processTableMouseDoubleClick</I>
     * 
     * @param dataRec DataRecord
     */
    public void processTableMouseDoubleClick(DataRecord dataRec)
    {
        int rfpId = -1;
        // A locatingImageId of -1 means the RFP is on no image, and the double-click then does
        // nothing. Otherwise the view switches to that image and, if a navigation bar is set, is
        // brought to the front.
        int imgPositioned = ((RfpDataRecord)dataRec).locatingImageId;
         if (imgPositioned != -1)
         {
            placementView.setActiveImage(imgPositioned);
            if (naviBar != null)
               naviBar.activateComponent(placementView);
         }
    }

    /**
     * <I>processTableSelectionChanged</I>
     * 
     * @param dataRec DataRecord
     */
    public void processTableSelectionChanged(DataRecord dataRec)
    {
        updateTaskbar();
    }

    /**
     * <I>processMultiSelectionChanged</I>
     * 
     * @param selection dataRecord[]
     */
    public void processMultiSelectionChanged(DataRecord selection[])
    {
        updateTaskbar();
    }

    /**
     * <I>getTable</I>
     * 
     * @return GuiUtilConfiguratorTable object
     */
    private GuiUtilConfiguratorTable getTable()
    {
        if (this.table == null)
        {
            // Visible columns come from stored preferences for this table, and column widths are
            // saved under the matching width key.
            this.table = new GuiUtilConfiguratorTable(this, rfpDataHandler.getDatabase(), tableColSel,
                                                   this.getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpPlacement, tableColSel),
                                                   UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpPlacement);
            // IDs and RPNs are shown as three-digit hex, so 26 appears as 0x01A.
            this.table.setColumnFormatString(RfpDataRecord.IDX_RFP_ID, "0x%03X");
            this.table.setColumnFormatString(RfpDataRecord.IDX_RPN, "0x%03X");
            this.table.setNegativeIntAsInvalid(RfpDataRecord.IDX_RPN);
            this.table.setNegativeIntAsInvalid(RfpDataRecord.IDX_PAGING_AREA);
        }
        return table;
    }
    
    /**
     * This method initializes tablePane
     * 
     * @return RalvinixScrollPane
     */
    private RalvinixScrollPane getTablePane()
    {
        if (tablePane == null)
        {
            tablePane = new RalvinixScrollPane(this.getTable());
        }
        return tablePane;
    }

    /**
     * <I>enableTableAccess</I>
     */
    private void enableTableAccess()
    {
        // Enabling does not switch 'Show Image' back on; that waits for a selection to pass
        // through updateTaskbar.
        table.setActive(true);
        taskPanel.setTaskButtonConfigureTable(true);
        taskPanel.setTaskButtonFilter(true);
    }

    /**
     * <I>disableTableAccess</I>
     */
    private void disableTableAccess()
    {
        // 'Show Image' is also cleared here, since no records remain to place.
        table.setActive(false);
        taskPanel.setTaskButtonShowImage(false);
        taskPanel.setTaskButtonConfigureTable(false);
        taskPanel.setTaskButtonFilter(false);
    }

    /**
     * <I>configureTableFilter</I>
     */
    protected void configureTableFilter()
    {
        // Applies the stored filter values for this table's key, and the returned flag sets the
        // state of the filter button.
        boolean filterActive = UtilFilterTable.setFilterItems(table,UtilPreferences.getTableFilterValues(key));
        taskPanel.setTaskButtonFilter(filterActive, null);
    }

    /**
     * <I> Get Rfp Monitor TaskPanel</I>
     * 
     * @return RalvinixPanel
     */
    private RalvinixPanel getRfpMonitorTaskPanel()
    {
        if (taskPanel == null)
        {
            // Built once, with the permissions read in the constructor.
            taskPanel = new RfpPlacementTaskPanel(permissionArray);
        }
        return taskPanel;
    }

    /**
     * <I>taskBarActionShowPlacement</I>
     */
    public void taskBarActionShowPlacement()
    {
        // Returns silently until a placement view is attached and has an image loaded, because the
        // selected RFPs are placed onto the view's active image.
        if (this.placementView == null) return;
        if (placementView.imageLoaded() == false) return;
        int actImageId = placementView.getActImageId();
        int[] selected;
        int rfpIds[];
        // With no rows selected, nothing is changed and the view is not activated.
        if (table.getSelectedRowCount() > 0)
        {
            // reAssign limits the confirmation dialog to one per action, shown at the first
            // selected RFP that sits on another image.
            boolean reAssign = false;
            selected = table.getSelectedRows();
            rfpIds = new int[selected.length];
            for (int selIdx = 0; selIdx < selected.length; selIdx++)
            {
                // Selected rows are view indices. Converting them keeps the right record when the
                // table is sorted or filtered, since the handler looks records up by model index.
                int modIdx = table.convertRowIndexToModel(selected[selIdx]);
                int db_idx_rfp = 0;
                Object deviceArray = null;
                int dev_idx = -1;
                Object deviceEntry = null;
                RfpDataRecord record = rfpDataHandler.getRfpDataByIdx(modIdx);
                rfpIds[selIdx] = (Integer)record.getField(RfpDataRecord.IDX_RFP_ID);
                boolean positioned = (Boolean)record.getField(RfpDataRecord.IDX_POSITIONED);
                DevicePositionPanel.DeviceType devType = DevicePositionPanel.DeviceType.RFP;
                int targetImgId = record.locatingImageId;
                // RFPs that are not positioned yet, or already sit on the active image, are left
                // unchanged and simply join the selection.
                if (positioned)
                {
                    if (actImageId != targetImgId)
                    {
                        if (reAssign == false)
                        {
                            GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                                GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                UtilLocale.getString("TXT_REASSIGN_RFPS_TO_NEW_IMAGE_?"), true);
                            // Answering No returns before any record or image has changed, because
                            // changes in this loop happen only after confirmation.
                            if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionNo) return;
                            reAssign = true;
                        }
                        // remove the device from its previous image to avoid duplicate devices
                        RfpPlacementViewPanel.PositioningImage locImage = placementView.getImageDb().getRecordById(targetImgId);
                        // The old image may be missing from the image database; in that case only
                        // the coordinates are reset.
                        if (locImage != null)
                            locImage.removeDevice(rfpIds[selIdx], devType);
                        // Coordinates are zeroed so the RFP does not carry its position over from
                        // the old image.
                        record.locatingXPos = 0;
                        record.locatingYPos = 0;
                    }
                }
            }
            // Example: with image 3 active, RFP A on image 5 and RFP B unplaced, one dialog
            // appears. On Yes, A is removed from image 5, and here both A and B are flagged
            // positioned before going to the view.
            for (int idx = 0; idx < rfpIds.length; idx++)
            {
                // update table db
                rfpDataHandler.getRfpData(rfpIds[idx]).setField(RfpDataRecord.IDX_POSITIONED, true);
            }
            // The view receives RFP ids, not row indices, as its selected set.
            placementView.setSelectedRfpArray(rfpIds);
            if (naviBar != null)
               naviBar.activateComponent(placementView);
        }
    }
    
    /**
     * <I>setPlacementView</I>
     */
    public void setPlacementView(RfpPlacementViewPanel panelObject)
    {
        this.placementView = panelObject;
    }

    public void setNaviBar(GuiNavigationPanel naviObj)
    {
        this.naviBar = naviObj;
    }

    public void componentActivated(Component c)
    {
        // Each activation reapplies the stored filter and asks the placement view to read the
        // project file, so setPlacementView must have been called before the panel is first shown.
        configureTableFilter();
        placementView.triggerProjectFileRead();
    }

    public void componentDeactivated()
    {
        // do nothing
    }


    /**
     * Uses the same column list and preference key as getTable, so column choices saved in the
     * dialog apply to the table.
     */
    public void taskBarActionConfigureTable()
    {
        (new GuiUtilTableConfigDlgDefault(table, tableColSel, UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpPlacement)).setVisible(true);
    }

}
