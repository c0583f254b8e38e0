/*
 * Builds the RFP configuration screen: a filterable table of RFP records on top, an edit panel
 * under it that shows and hides on demand, and a task-button panel on the right. Table events
 * gather the selected records by model index and open or refresh the edit panel. From there,
 * create, change and delete requests go out through RfpDataHandler. Answers come back through
 * processRfpDataNotification, processRfpErrorNotification and the bulk callbacks, which share
 * detailPanelPending, rfpsIdPending and the two counters to decide when the edit panel may close
 * and the status bar return to OK. A progress dialog, driven by notifyProgress, timeout and
 * canceled, appears only when a change or delete covers more than one RFP.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;

/** Main panel for configuration of RFPs.
 *
 */
public class RfpConfigMainPanel extends GuiUtilMainPanel implements
    RfpDataNotificationInterface,
    WLANProfileHandler.WLANProfileDataNotificationInterface,
    ConfiguratorTableEventInterface,
    ConfiguratorTable.MultiSelectionNotificationInterface,
    DataHandler.DataHandlerSendBulkInterface, GuiProgressDlgCancel.GuiProgressDlgCancelInterface
{
	private static final long serialVersionUID = 1L;

    protected final static int xSizeDetailPanelSurcharge = 400 - 115;
    protected final static int ySizeDetailPanelSurcharge = 190;
    /**
     * Height reserved for the edit panel; the split divider is placed at the split pane height
     * minus this value, clamped at zero.
     */
    protected final static int ySizeDetailPanel = 400;
    
    /** Value as in Hierarchy4 to define DECT on */
    public final static String DECT_ON = "DECT_ON";

    private RfpDataHandler rfpDataHandler = null;
    private SiteDataHandler siteDataHandler = null;
    private WLANProfileHandler wlanProfileHandler = null;
    private CommonDataHandler commonDataHandler = null;
    private GuiStatusBar guiStatusBar = null;
    private GuiUtilDetailSplitPanel rfpDetailSplitPane = null;
    private RalvinixScrollPane rfpTablePane = null;
    private RfpConfigDetailPanel rfpDetailPanel = null;
    private RfpConfigTaskPanel rfpTaskPanel = null;
    private RfpTreeView rfpTreeView = null;
    /**
     * Set after a create, change or delete that involves the record shown in the edit panel; while
     * true, the notification handlers close the panel once the awaited answers have arrived.
     */
    private boolean detailPanelPending = false;
    
    /** A HashMap of rfpIds sent and answer pending (boolean "true" if error occurred) */
    private HashMap<Integer, Boolean> rfpsIdPending = new HashMap<Integer, Boolean>();
    
    /**
     * Divider position saved whenever the edit panel is hidden or refreshed, so that reopening it
     * restores the user's split; zero or less means it has not been computed yet.
     */
    private int dividerLocation = 0;
    /**
     * Created only when a bulk change or delete covers more than one RFP.
     */
    private GuiProgressDlgCancel guiProgressDlg = null;
    private int cntNotificationsToReceive = 0; /* not always equal to cntRfpsSendBulkTotal */
    private int cntRfpsSendBulkTotal = 0;
    private OmiManagement omiManagement = null;
    /**
     * Chosen in changeRfp or deleteRfp and read by notifyProgress and timeout to pick the
     * "changing" or "deleting" wording.
     */
    private DataHandler.SendBulkActionType sendBulkAction = null;
    
    /** Error Component to highlight fields with error and to display error messages*/
    private UtilErrorComp utilErrorComp = null;
    
    /**
     * Built once by getTableColumnsSelection and reused on every later call.
     */
    private GuiUtilTableColSelect tableColSel[] = null;
    
    /**
     * Constructs the RFP main panel.
     * @param rfpDataHandler a reference to the RFP data handler instance
     * @param siteDataHandler a reference to the site data handler instance
     * @param wlanProfileHandler a reference to the WLAN profile data handler instance
     */
    public RfpConfigMainPanel(RfpDataHandler rfpDataHandler,
    						  SiteDataHandler siteDataHandler,
    						  WLANProfileHandler wlanProfileHandler,
    						  CommonDataHandler commonDataHandler,
    						  RfpTreeView rfpTreeView)
    {
        // All handlers are stored before initialize runs, because building the table and the task
        // panel reads them.
        this.rfpDataHandler = rfpDataHandler;
        this.siteDataHandler = siteDataHandler;
        this.wlanProfileHandler = wlanProfileHandler;
        this.commonDataHandler = commonDataHandler;
        this.rfpTreeView = rfpTreeView;
        guiStatusBar = GuiMain.getGuiStatusBarObject();
        // omiManagement must be set before initialize, since building the table calls
        // getTableColumnsSelection, which queries it for the conference attribute.
        omiManagement = GuiMain.getOmiManagementObject();
        // Registers this panel for RFP record and WLAN profile notifications, which arrive through
        // processRfpDataNotification and processWLANProfileDataNotification.
        this.rfpDataHandler.registerDataNotificationListener(this);
        this.wlanProfileHandler.registerProfileDataNotificationListener(this);
        initialize();
    }

    /**
     * Initializes the RFP main panel.
     */
    private void initialize()
    {
        // Creates the split pane (which in turn creates the table) and the task panel; the edit
        // panel itself is created lazily the first time it is shown.
        this.setLayout(new BorderLayout());
        
        // Initialize "preselect" strings
        OmiMessage.RFPHwTypeType.UNKNOWN.setStrPreselect(UtilLocale.getString("TXT_AUTO"));

        // Add the RFP detail split panel and the RFP task panel
        this.add(getRfpDetailSplitPane(), BorderLayout.CENTER);
        this.add(getRfpTaskPanel(), BorderLayout.EAST);
        
        // Error component
        utilErrorComp = new UtilErrorComp();
    }
    
    /**
     * @return an array of selection data for table columns
     */
    protected GuiUtilTableColSelect[] getTableColumnsSelection()
    {
    	// The OMM conference attribute is read only on this first call; the cached array is
    	// returned afterwards even if the attribute changes.
    	if (tableColSel == null)
    	{
    		int ix = 0;
    		int iy = 0;
            GuiUtilTableColSelect s[] = {
					new GuiUtilTableColSelect(RfpDataRecord.IDX_RFP_ID, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_NAME, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_ETH_ADDR, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_IP_ADDR, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_CLUSTER, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_PAGING_AREA, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_RPN, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_LICENSE_RFP, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_HWTYPE_TEXT, true),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_DECT_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_PREFERRED_SYNC, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_REFLECTIVE_ENV, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE_TEXT, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY1, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY2, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY3, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_CONNECTED, true, GuiUtilIcon.getIconArrayErrorActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_GUI_ATTRIB1, true, GuiUtilIcon.getIconArrayInactiveErrorSearchSearchActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_PROFILE, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_CHANNEL, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_POWER, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, false, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA, false),
					new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, false, GuiUtilIcon.getIconArrayInactiveActive()),
            };
            
            // ix starts at the 26 base columns and iy counts the optional extras, so the copy
            // below is sized exactly.
            ix = s.length;
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
            {
            	iy = 1;
            }
        	// Arrays.copyOf pads the new slots with null, and the block below fills them; with
        	// conference support the result has 27 entries, index 26 being the conference-channel
        	// column.
        	tableColSel = Arrays.copyOf(s, ix + iy);
            
        	if (iy > 0)
            {
                if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
                {
        	        tableColSel[ix++] = new GuiUtilTableColSelect(RfpDataRecord.IDX_CONFERENCE_CHANNELS, false, GuiUtilIcon.getIconArrayInactiveActive());
                }
            }
    	}
    	
    	return tableColSel;    		
    }
    
    public void setDetailPanelPending()
    {
        // Marks that the edit panel is waiting for OMM answers, so the notification handlers will
        // close it once they arrive.
        detailPanelPending = true;        
    }

    public void clearDetailPanelPending()
    {
        // Dropping the pending IDs together with the flag keeps a later notification for an old
        // request from being matched against this state.
        detailPanelPending = false;
        rfpsIdPending.clear();
    }
    
    /**
     * Updates column RfpDataRecord.IDX_GUI_ATTRIB1. List values are defined in enum type
     * RfpDataRecord.RfpActiveTypeEnum.
     * @param rfpId the RFP to update
     */
    private void updateColumnActive(int rfpId)
    {
        // Derives the table status column from three record fields, for example connected true,
        // DECT on and sync state NotSynced gives RFP_NOT_SYNCED, while a disconnected RFP gives
        // RFP_DECT_NOT_ACTIVATED whatever its DECT flag.
        RfpDataRecord rfpData = rfpDataHandler.getRfpData(rfpId);
        Boolean connected = (Boolean)rfpData.getField(RfpDataRecord.IDX_CONNECTED);
        Boolean dectOn = (Boolean)rfpData.getField(RfpDataRecord.IDX_DECT_ON);
        OmiMessage.RFPSyncStateType syncState = (OmiMessage.RFPSyncStateType)rfpData.getField(RfpDataRecord.IDX_SYNC_STATE);
        
        // Both conditions must hold; any RFP that is not connected, or has DECT off, falls to the
        // else branch.
        if (connected && dectOn)
        {
            switch (syncState)
            {
                // Dect on and Searching ?
                case Searching: 
                    rfpDataHandler.setInternalAttrib(rfpId, RfpDataRecord.IDX_GUI_ATTRIB1, RfpDataRecord.RfpActiveTypeEnum.RFP_SEARCHING);
                    break;
                // Dect on but Inactive
                case Inactive: 
                    rfpDataHandler.setInternalAttrib(rfpId, RfpDataRecord.IDX_GUI_ATTRIB1, RfpDataRecord.RfpActiveTypeEnum.RFP_DECT_INACTIVE);
                    break;
                // Dect on but Not synced
                case NotSynced: 
                    rfpDataHandler.setInternalAttrib(rfpId, RfpDataRecord.IDX_GUI_ATTRIB1, RfpDataRecord.RfpActiveTypeEnum.RFP_NOT_SYNCED);
                    break;
                default:
                    // Dect on and any other sync state
                    rfpDataHandler.setInternalAttrib(rfpId, RfpDataRecord.IDX_GUI_ATTRIB1, RfpDataRecord.RfpActiveTypeEnum.RFP_SYNCED);
                    break;
            }
        }
        else
        {
            // Dect is off
            rfpDataHandler.setInternalAttrib(rfpId, RfpDataRecord.IDX_GUI_ATTRIB1, RfpDataRecord.RfpActiveTypeEnum.RFP_DECT_NOT_ACTIVATED);
        }
    }

    /**
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface#processTableMouseClick(com.ralvinix.omilib.DataRecord)
     */
    @Override
    public void processTableMouseClick(DataRecord record)
    {
        processTableEvent();
    }

    /**
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface#processTableMouseDoubleClick(com.ralvinix.omilib.DataRecord)
     */
    @Override
    public void processTableMouseDoubleClick(DataRecord record)
    {
        // Unlike a single click, a double click opens the edit panel even when it is hidden, as
        // long as at least one row is selected.
        int cntSelectedRows = table.getSelectedRowCount();
        DataRecord selRecords[] = new DataRecord[cntSelectedRows];
        
        if (cntSelectedRows < 1)
        {
            return;
        }
        
        int selectedRows[] = table.getSelectedRows();
        for (int i = 0; i < cntSelectedRows; i++)
        {
            // The table may be sorted or filtered, so each view row is converted to a model index
            // before the record is looked up in the handler.
            int rowModel = table.convertRowIndexToModel(selectedRows[i]);
            selRecords[i] = (DataRecord)rfpDataHandler.getRfpDataByIdx(rowModel);            
        }
        createRfpDetailPanel(selRecords);
    }

    /**
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface#processTableSelectionChanged(com.ralvinix.omilib.DataRecord)
     */
    @Override
    public void processTableSelectionChanged(DataRecord record)
    {
        processTableEvent();
    }


    /**
     * Called when an RFP table event occured.
     * Updates the "configure" and "delete" task buttons according to the selection
     * and refreshes the detail panel if it is shown.
     */
    private void processTableEvent()
    {
        // Configure ends up enabled only when rows are selected and the edit panel is hidden.
        // Delete is enabled when rows are selected and none of them is a license RFP or one
        // running the OMM.
        boolean taskConfEnabled = false;
        boolean taskDeleteEnabled = false;
        
        int numSelected = table.getSelectedRowCount();
        int selectedRows[] = table.getSelectedRows();
        if (numSelected > 0)
        {
        	taskConfEnabled = true;
        	if (!isOmmOrLicenseRfpSelected(selectedRows))
            {
                taskDeleteEnabled = true;
            }
        }
        
        // A non-null bottom component means the edit panel is showing; it then follows the
        // selection, refreshing with the new records or closing when nothing is selected.
        if (rfpDetailSplitPane.getBottomComponent() != null)
        {
        	if (numSelected > 0)
        	{
                DataRecord selRecords[] = new DataRecord[numSelected];        			
                for (int i = 0; i < numSelected; i++)
                {
                    int rowModel = table.convertRowIndexToModel(selectedRows[i]);
                    selRecords[i] = (DataRecord)rfpDataHandler.getRfpDataByIdx(rowModel);
                }
                createRfpDetailPanel(selRecords);
            }
        	else
        	{
        		removeRfpDetailPanel();
        	}
        	// Configure is pointless while the edit panel is already open, so it is turned off
        	// whatever the selection.
        	taskConfEnabled = false;
        }
        
        rfpTaskPanel.setTaskButtonConfigure(taskConfEnabled);
        rfpTaskPanel.setTaskButtonDelete(taskDeleteEnabled);        
        
        updateTableInfo();
    }

    public void configureRfp()
    {
    	// With no selection, an empty array (not null) is passed on, so createRfpDetailPanel takes
    	// the edit path rather than the creation path.
    	int cntSelectedRows = 0;
    	cntSelectedRows = table.getSelectedRowCount();
        DataRecord selRecords[] = new DataRecord[cntSelectedRows];
        int selectedRows[] = table.getSelectedRows();
        for (int i = 0; i < cntSelectedRows; i++)
        {
            int rowModel = table.convertRowIndexToModel(selectedRows[i]);
            selRecords[i] = (DataRecord)rfpDataHandler.getRfpDataByIdx(rowModel);
        }
        createRfpDetailPanel(selRecords);        
    }

    /**
     * @return a reference to the detail split panel
     */
    private GuiUtilDetailSplitPanel getRfpDetailSplitPane()
    {
        if (rfpDetailSplitPane == null)
        {
        	// The field is assigned before setTopComponent, because getRfpTablePane reads
        	// rfpDetailSplitPane.getHeight() while it builds the scroll pane.
        	rfpDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
            rfpDetailSplitPane.setTopComponent(getRfpTablePane());
            // A null bottom component is how the rest of the class tells that the edit panel is
            // hidden.
            rfpDetailSplitPane.setBottomComponent(null);
        }
        
        return rfpDetailSplitPane;
    }

    private GuiUtilConfiguratorTable getRfpTable()
    {
        if (table == null)
        {
            // Passes all available columns plus the subset enabled in the saved RFP table
            // preferences, and the key under which column widths are stored.
            table = new GuiUtilConfiguratorTable(this, rfpDataHandler.getDatabase(), 
            		                             getTableColumnsSelection(),	
            		                             getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpConfig,
                        						                       getTableColumnsSelection(),
                        						                       true),
                                                 UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpConfig);
            // Shows IDs as three-digit uppercase hexadecimal, for example 10 becomes 0x00A.
            table.setColumnFormatString(RfpDataRecord.IDX_RFP_ID, "0x%03X");
            table.setColumnFormatString(RfpDataRecord.IDX_RPN, "0x%03X");
            table.setNegativeIntAsInvalid(RfpDataRecord.IDX_RPN);
            // null = -1 = "unassigned"
            table.setNegativeIntAsInvalid(RfpDataRecord.IDX_PAGING_AREA);
            // Preferred widths are collected first and then applied together by
            // applyPreferredColumnWidthSettings.
            table.setPreferredColumnWidth(RfpDataRecord.IDX_RFP_ID, 30);
            table.setPreferredColumnWidth(RfpDataRecord.IDX_HWTYPE_TEXT, 40);
            table.setPreferredColumnWidth(RfpDataRecord.IDX_CONNECTED, 35);
            table.setPreferredColumnWidth(RfpDataRecord.IDX_CLUSTER, 55);
            table.setPreferredColumnWidth(RfpDataRecord.IDX_PAGING_AREA, 50);
            table.setPreferredColumnWidth(RfpDataRecord.IDX_GUI_ATTRIB1, 35);
            table.applyPreferredColumnWidthSettings();
        }
        
        return table;
    }

    /**
     * @return a reference to the RFP table scroll pane
     */
    private RalvinixScrollPane getRfpTablePane()
    {
        if (rfpTablePane == null)
        {
            rfpTablePane = new RalvinixScrollPane(getRfpTable());
            // The max keeps the minimum height non-negative when the split pane is shorter than
            // ySizeDetailPanel, for example a height of 300 gives 0 rather than -100.
            dividerLocation = Math.max(0, rfpDetailSplitPane.getHeight() - ySizeDetailPanel);
            rfpTablePane.setMinimumSize(new Dimension(0, dividerLocation));
        }
        
        return rfpTablePane;
    }

    private void enableTableAccess()
    {
        // Configure and Delete are not re-enabled here; they follow the selection in
        // processTableEvent.
        table.setActive(true);
        rfpTaskPanel.setTaskButtonCreate(true);
        rfpTaskPanel.setTaskButtonConfigureTable(true);
        rfpTaskPanel.setTaskButtonFilter(true);
    }

    private void disableTableAccess()
    {
        table.setActive(false);
        rfpTaskPanel.setTaskButtonCreate(false);
        rfpTaskPanel.setTaskButtonConfigure(false);
        rfpTaskPanel.setTaskButtonDelete(false);
        rfpTaskPanel.setTaskButtonConfigureTable(false);
        rfpTaskPanel.setTaskButtonFilter(false);
    }

    protected void configureTableFilter()
    {
        // Restores the filter saved in the preferences; the returned flag sets the state of the
        // filter button.
        UtilFilterTable.TableFilter savedFilterItems = UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpConfig);
        boolean avail = UtilFilterTable.setFilterItems(table, savedFilterItems);
        rfpTaskPanel.setTaskButtonFilterState(avail, null);        
    }
    
    /**
     * @return a reference to the RfpConfigDetailPanel instance
     */
    private RalvinixPanel getRfpDetailPanel(RfpTreeView rfpTreeView)
    {
    	// Created once and reused, so the rfpTreeView argument matters only on the first call; the
    	// panel shares this class's utilErrorComp.
    	if (rfpDetailPanel == null)
    	{
    		rfpDetailPanel = new RfpConfigDetailPanel(this, siteDataHandler, commonDataHandler, rfpTreeView, wlanProfileHandler.getWLANProfileDatabase(), utilErrorComp);
    	}
    	
    	return rfpDetailPanel;
    }

    /**
     * Get RFP task panel.
     * @return a reference to the RfpTaskPanel instance
     */
    private RalvinixPanel getRfpTaskPanel()
    {
        if (rfpTaskPanel == null)
        {
            // Needs the table, which getRfpTable creates if the split pane has not already done
            // so.
            rfpTaskPanel = new RfpConfigTaskPanel(this, getRfpTable());
        }
        
        return rfpTaskPanel;
    }

    /**
     * Called when "create" tasks button is pressed.
     * Deselects the currently selected RFP table row if any and creates the detail panel.
     */
    public void startRfpCreation()
    {
        // Clearing the selection first and passing null puts the edit panel into creation mode for
        // a new RFP.
        table.removeRowSelectionAll();
        createRfpDetailPanel(null);
    }

    /**
     * Creates the RFP detail panel or updates it if it exists already.
     */
    private void createRfpDetailPanel(DataRecord[] records)
    {
        // Stays null, so the creation path below always hands null to the edit panel.
        DataRecord rfpDataArr[] = null;

        // Panel already visible: pending answers, error markings and the status bar are reset
        // before new records are shown. Answers still awaited for the previous records therefore
        // no longer close the panel.
        if (rfpDetailSplitPane.getBottomComponent() != null)
        {
        	clearDetailPanelPending();
        	guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
        	utilErrorComp.clearComponents();
 			// Saves the current divider so the reset at the end of this method keeps the user's
 			// split.
 			dividerLocation = rfpDetailSplitPane.getDividerLocation();
 	        if (records == null)
 	        {
 	            rfpDetailPanel.setDefaultTab();        	
 	        }
        	
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating RFP config detail panel");
        }
        else
        {
        	rfpDetailSplitPane.setBottomComponent(getRfpDetailPanel(rfpTreeView));
        	// A divider saved from an earlier display is reused; only the first display computes
        	// one from the pane height.
        	if (dividerLocation <= 0)
        		dividerLocation = Math.max(0, rfpDetailSplitPane.getHeight() - ySizeDetailPanel);
        	rfpDetailPanel.setDefaultTab();
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating RFP config detail panel");
        }
        
        // Initialize data points
        if (records != null)
        {
        	// Each record is written to the debug log before being handed to the edit panel.
        	for (int i = 0; i < records.length; i++)
        	{
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading RFP[" + 
                		(Integer)records[i].getField(RfpDataRecord.IDX_RFP_ID) + "]:");
	            UtilPrint.printRfpDataRecordString((RfpDataRecord)records[i], this);
        	}
            rfpDetailPanel.setRfpDetailData(records);
        }
        else
        {
            rfpDetailPanel.setRfpDetailData(rfpDataArr);
        }
        
        // If the detail panel exists already, then its possible that a different TAB was active.
        // Reset the focus to the first TAB and first field, 
        // in case TABs other than the General TAB are shown.
        rfpDetailPanel.requestDefaultFocusInWindow();
        
        // Disable task buttons: Configure
        rfpDetailSplitPane.setDividerLocation(dividerLocation);
        // Revalidates after changing the bottom component and divider so that the layout is
        // recomputed.
        rfpDetailSplitPane.validate();
        rfpTaskPanel.setTaskButtonConfigure(false);
    }
    
    /**
     * Removes the RFP detail panel and updates the configure task button.
     */
    public void removeRfpDetailPanel()
    {
        // Saves the divider before hiding so the next createRfpDetailPanel restores it, and resets
        // the pending state, error markings and status bar.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing RFP config detail panel");
        clearDetailPanelPending();
        dividerLocation = rfpDetailSplitPane.getDividerLocation();
        rfpDetailSplitPane.setBottomComponent(null);
        utilErrorComp.clearComponents();
        guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);

        // getSelectedRow returns -1 with no selection, so Configure is enabled only when a row is
        // selected.
        if (table.getSelectedRow() >= 0)
        {
            // Enable task button: Configure
            rfpTaskPanel.setTaskButtonConfigure(true);
        }
        else
        {
            // Disable task button: Configure
            rfpTaskPanel.setTaskButtonConfigure(false);
        }
    }
    
    
    /**
     * Sends the data of a newly created RFP.
     * @return true if Create has been pressed
     */
    public boolean createRfp()
    {
        // A null array from the edit panel means Cancel was pressed; only the first record is sent
        // as the new RFP.
        DataRecord rfpDataArr[] = rfpDetailPanel.getRfpDetailData();
        
        if (rfpDataArr != null)
        {
            guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
            RfpDataRecord rfpData = (RfpDataRecord)rfpDataArr[0];
            if (rfpData != null)
            {                        
            	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating RFP:");
            	UtilPrint.printRfpDataRecordString(rfpData, this);
            	
            	// Send first, then mark pending; the NEW_DATA notification closes the panel.
            	// Creation puts no ID in rfpsIdPending, because the NEW_DATA branch closes the
            	// panel whatever the map holds.
            	rfpDataHandler.sendCreateRfp(rfpData);
            	setDetailPanelPending();                
            }
            else
            {
            	UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating RFP failed: No RFP data record");                
                removeRfpDetailPanel();
            }
            
            // Pressed Create
            return true; 
        }
        else 
        {
            // Pressed Cancel
            return false;
        }
    }
    

    /**
     * Sends the data of the changed RFP.
     * @return true if Ok has been pressed
     */
    public boolean changeRfp()
    {
    	// Two passes over the edit panel's records: the first counts the changed ones and
    	// registers their IDs as pending without error, and the second fills an array sized by
    	// that count. For example, 3 records with 2 changed send 2 and open a progress dialog,
    	// while 1 changed sends without one.
    	RfpDataRecord changedRfpDataRecords[] = null;
        DataRecord rfpDataArr[] = rfpDetailPanel.getRfpDetailData();
        
        if (rfpDataArr != null)
        {
        	cntRfpsSendBulkTotal = 0;
            for (int i = 0; i < rfpDataArr.length; i++)
            {
        		if (((RfpDataRecord) rfpDataArr[i]).getRecordChanged())
                {
        			// Transient fields of each changed record are refreshed from the database
        			// before sending.
        			rfpDataHandler.getDatabase().updateTransientFields((RfpDataRecord) rfpDataArr[i]);
        			cntRfpsSendBulkTotal++;
        			// Incremented rather than reset, unlike cntRfpsSendBulkTotal; the notification
        			// handlers count it down and reset it to 0 once the pending map is empty.
        			cntNotificationsToReceive++;
        			rfpsIdPending.put((Integer) rfpDataArr[i].getField(RfpDataRecord.IDX_RFP_ID), false);
                }
            }            
        	if (cntRfpsSendBulkTotal > 0)
        	{
        		int i = 0;
        		changedRfpDataRecords = new RfpDataRecord[cntRfpsSendBulkTotal];
        		for (int j = 0; j < rfpDataArr.length; j++)
                {
        			if (((RfpDataRecord) rfpDataArr[j]).getRecordChanged())
                    {
        				changedRfpDataRecords[i++] = ((RfpDataRecord) rfpDataArr[j]);
                    }
                }
                
                if (cntRfpsSendBulkTotal == 1)
                {
                	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, 
                			String.format("Changing RFP[%d]\n", 
                					(Integer) changedRfpDataRecords[0].getField(RfpDataRecord.IDX_RFP_ID)));
                }
                else
                {
                	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                			String.format("Changing %d RFPs\n", cntRfpsSendBulkTotal));
                }
                sendBulkAction = DataHandler.SendBulkActionType.Change;
                // This panel is passed as the bulk callback, so progress, timeout and cancellation
                // come back through notifyProgress, timeout and canceled.
                rfpDataHandler.sendChangeDeleteRfps(sendBulkAction, changedRfpDataRecords, this);
                guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);
                setDetailPanelPending();
                if (cntRfpsSendBulkTotal > 1)
                {
                    guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_CHANGING_RFPS_IN_PROGRESS"), 
                    		                                     false, true, this);
                    guiProgressDlg.setValue(0);
                    guiProgressDlg.setVisible(true);                	
                }        		
        	}
        	else
        	{
        		// No record changed: nothing is sent, the panel closes, and true is still returned
        		// because Ok was pressed.
        		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Changing RFP(s): OMILIB told us there is nothing to do (all RFP attributes are unchanged)");
        		removeRfpDetailPanel();
        	}
        	
            // Pressed Ok
            return true;
        }
        else 
        {
            // Pressed Cancel
            return false;
        }
    }
    

    /**
     * Sends data to OMILIB to delete the currently selected RFPs.
     * Multi selection is supported.
     */
    public void deleteRfp()
    {
        int cntRows = table.getSelectedRowCount();
        if (cntRows > 0)
        {
            // Localized text key; a separate warning text is used when the OMM reports video
            // support.
            String txt = "TXT_DELETE_SELECTED_RFPS_?";
            
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo))
            {
                txt = "TXT_DELETE_SELECTED_RFPS_?_VIDEO";
            }
            GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, 
            		                              GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                                  UtilLocale.getString(txt), true);
            if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
            {
                int selectedRows[] = table.getSelectedRows();
                
                // Both counters are set to the number of selected rows, overwriting any values
                // left from a previous bulk.
                cntRfpsSendBulkTotal = selectedRows.length;
    			cntNotificationsToReceive = selectedRows.length;
    			
                RfpDataRecord selectedRfpDataArr[] = new RfpDataRecord[cntRfpsSendBulkTotal];
                
                for (int i = 0; i < cntRfpsSendBulkTotal; i++)
                {
                    int rowModel = table.convertRowIndexToModel(selectedRows[i]);
                    selectedRfpDataArr[i] = rfpDataHandler.getRfpDataByIdx(rowModel);
                    
                    // Only an RFP currently shown in the edit panel is registered as pending; its
                    // DATA_DELETED notification then closes the panel. Other deletions leave the
                    // panel alone.
                    if (rfpDetailSplitPane.getBottomComponent() != null)
                    {
                        int rfpId = (Integer)selectedRfpDataArr[i].getField(RfpDataRecord.IDX_RFP_ID);
                        if (rfpDetailPanel.getSelectedRfp() ==  rfpId)
                        {
                            rfpsIdPending.put(rfpId, false);
                            setDetailPanelPending();
                        }
                    }
                }
                
                sendBulkAction = DataHandler.SendBulkActionType.Delete;
                rfpDataHandler.sendChangeDeleteRfps(sendBulkAction, selectedRfpDataArr, this);
                
                if (cntRfpsSendBulkTotal > 1)
                {
                    guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_RFPS_IN_PROGRESS"), 
                    		                                     false, true, this);
                    guiProgressDlg.setValue(0);
                    guiProgressDlg.setVisible(true);                	
                }                
            }
        }        
    }

    /**
     * Reset DECT fields in RfpDataRecord by removing info from "hierarchy4" field.
     * @param ourRfpEditData reference to our RFP datarecord
     */
    public static void resetDectInfoHierarchy4(RfpDataRecord ourRfpEditData)
    {
        // Inverse of setDectInfoHierarchy4: when the hierarchy-4 field holds exactly the DECT_ON
        // marker (case-sensitive), it is cleared and the DECT flag set true. A null or different
        // value leaves the record unchanged.
        String hierarchy4 = (String)ourRfpEditData.getField(RfpDataRecord.IDX_HIERARCHY4);
        if (hierarchy4 != null)
        {
            if (hierarchy4.compareTo(DECT_ON) == 0)
            {
                ourRfpEditData.setField(RfpDataRecord.IDX_HIERARCHY4, "");
                ourRfpEditData.setField(RfpDataRecord.IDX_DECT_ON, true);
            }
        }
    }
    
    /**
     * Reset DECT info by filling it in "hierarchy4" field.
     * @param ourRfpEditData reference to our RFP datarecord
     */
    public static void setDectInfoHierarchy4(RfpDataRecord ourRfpEditData)
    {
        // Moves the DECT-on flag into the hierarchy-4 field, for example dectOn true becomes
        // hierarchy4 "DECT_ON" and dectOn false; resetDectInfoHierarchy4 turns it back into
        // hierarchy4 "" and dectOn true.
        Boolean dectOn = (Boolean)ourRfpEditData.getField(RfpDataRecord.IDX_DECT_ON);
        if (dectOn)
        {
            ourRfpEditData.setField(RfpDataRecord.IDX_HIERARCHY4, RfpConfigMainPanel.DECT_ON);
            ourRfpEditData.setField(RfpDataRecord.IDX_DECT_ON, false);
        }     
    }
    
    public static boolean getDectInfoHierarchy4(RfpDataRecord ourRfpEditData)
    {
        // Reads the marker without modifying the record; null or any other text yields false.
        String hierarchy4 = (String)ourRfpEditData.getField(RfpDataRecord.IDX_HIERARCHY4);
        if (hierarchy4 != null)
        {
            if (hierarchy4.compareTo(DECT_ON) == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Called when the panel is activated; applies the saved table filter.
     */
    @Override
    protected void componentActivateAction()
    {
        // Runs on every activation, so a filter saved while the panel was inactive is applied when
        // it is shown again.
        configureTableFilter();
    }

    /**
     * @see com.ralvinix.omilib.RfpDataNotificationInterface#processRfpDataNotification(int, DataNotificationEnum)
     */
    @Override
    public void processRfpDataNotification(int rfpId, DataNotificationEnum dne)
    {
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + dne.toString() + ",rfpId=" + rfpId);

        // Runs for every notification type: with no selection left, for example after a deletion,
        // Configure and Delete are turned off.
        if (table.getSelectedRowCount() == 0)
        {
            rfpTaskPanel.setTaskButtonConfigure(false);
            rfpTaskPanel.setTaskButtonDelete(false);
        }
        
        switch (dne)
        {
            case DATA_DELETED_ALL:

            	// When RFP data is retrieved initially, disable table access,
            	// as long as RFP login has not taken place yet
            	disableTableAccess();
                
                break;
                
            case DATA_BULK_READY:

            	// Bulk loading has finished, so the table and its task buttons become usable and
            	// the status bar override is reset to OK.
            	enableTableAccess();
            	guiStatusBar.showAppStateResetOverride(GuiStatusBar.AppStateEnum.APP_STATE_OK, "");
            	                
                break;
                
            case NEW_DATA:

                // For a pending create, the panel closes on NEW_DATA regardless of rfpsIdPending,
                // and the record is requested again so that the table shows the stored values.
                if (detailPanelPending)
                {
                    rfpsIdPending.remove(rfpId);
                    guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
                    removeRfpDetailPanel();
                    /* Only success but not the changed data is received from OMI,
                       so request the RFP data again */
                     rfpDataHandler.sendRfpReq(rfpId, true, true);
                }
                
                updateColumnActive(rfpId);
                
                break;

            case DATA_RFP_CHANGED_CNF:
            	updateColumnActive(rfpId);
            	
                break;

            case DATA_RFP_CHANGED_RESP:

                // Each pending ID counts down cntNotificationsToReceive at most once, never below
                // zero. The panel closes only when the map is empty, so a change of 3 RFPs keeps
                // it open until all 3 responses have arrived, unless an error entry remains.
                if (detailPanelPending)
                {
                	if (rfpsIdPending.containsKey(rfpId))
            		{
            			if (cntNotificationsToReceive > 0)
            			{
            				cntNotificationsToReceive--;
            			}
            		}
                    rfpsIdPending.remove(rfpId);
                    if (rfpsIdPending.isEmpty())
                    {
                        guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
                        removeRfpDetailPanel();
                        cntNotificationsToReceive = 0;
                    }
                }

                updateColumnActive(rfpId);

                break;
                
            case DATA_DELETED:
                
                // Same bookkeeping as a change response, except that the status bar is not reset
                // and the status column is not updated.
                if (detailPanelPending)
                {
                	if (rfpsIdPending.containsKey(rfpId))
                	{
                		if (cntNotificationsToReceive > 0)
	        			{
	        				cntNotificationsToReceive--;
	        			}
                	}
                    rfpsIdPending.remove(rfpId);
                    if (rfpsIdPending.isEmpty())
                    {
                        removeRfpDetailPanel();
                        cntNotificationsToReceive = 0;
                    }                
                }
                
                break;
                
            default:
                // Nothing to do on other notifications for now
                break;
        }        
     }

    @Override
	public void processWLANProfileDataNotification(int profileId,
			DataNotificationEnum dne) 
	{
		// The combo box is refreshed whenever the edit panel has ever been created, even while it
		// is hidden.
		if (rfpDetailPanel != null)
		{
			rfpDetailPanel.updateComboBoxWLANProfile();
		}		
	}

    @Override
	public void processWLANProfileErrorNotification(int profileId,
			DataNotificationEnum dne, OmiMessage msg) 
    {		
	}

    /**
     * Process an error notification from OMILIB.
     */
    @Override
	public void processRfpErrorNotification(int rfpId, DataNotificationEnum dne, OmiMessage msg)
    {
        // The error code, the name of the bad field and the maximum length are read as strings
        // from the OMI message; any of them may be absent.
        String errCodeVal = msg.getAttribVal(OmiMessage.attribIds.errCode.name());
        String badVal = msg.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLenVal = msg.getAttribVal(OmiMessage.attribIds.maxLen.name());
        String errText = null;
        String errMsgStr = null;
        OmiMessage.errorCodes errorCode = null;
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP error notification: "
        		+ dne.toString() + ",rfpId=" + String.valueOf(rfpId) + ",errCode=" + errCodeVal + ",bad=" + badVal + ",maxLen=" + maxLenVal);
        
        // An error code not in OmiMessage.errorCodes leaves errorCode null, so no specific message
        // is built and the console shows the generic unknown-error text.
        try
        {
            errorCode = OmiMessage.errorCodes.valueOf(errCodeVal);
        } catch (IllegalArgumentException e)
        {
            errorCode = null;
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP error notification: Unknown errorCode=" + errCodeVal);
        }
        
        if (detailPanelPending)
        {
            if (errorCode != null)
            {
                // A full paging area is marked on the paging-area field; no field label is looked
                // up, so errText stays null in the message.
                if (errorCode == OmiMessage.errorCodes.EAreaFull)
                {
                    if (rfpDetailPanel != null)
                    {
                        rfpDetailPanel.markErrorComponent(OmiMessage.RFPType.pagingArea.toString());
                    }
                }
                else
                {
                    // Highlights the field named by the bad attribute and uses its label text in
                    // the error message.
                    rfpDetailPanel.markErrorComponent(badVal);
                    errText = rfpDetailPanel.getErrorLabelText(badVal);
                }
                errMsgStr = UtilErrorHandling.getErrorMessage(errorCode, errText, maxLenVal);                
            }
            
    		if (rfpsIdPending.containsKey(rfpId))
    		{
                if (cntNotificationsToReceive > 0)
    			{
                	cntNotificationsToReceive--;
                }
    		}
            
            // For a failed change, the RFP is flagged as failed in rfpsIdPending, and the edit
            // panel is reloaded with every failed record so that only those can be corrected and
            // resent. For example, with IDs 1 and 2 failed and 3 still waiting, the panel shows
            // records 1 and 2.
            if (dne == DataNotificationEnum.DATA_CHANGED)
            {
            	if (rfpsIdPending.containsKey(rfpId) == false)
            	{
            		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO,
                			   this,
                			   "rfpId=" + rfpId + " does not exist in send map anymore");
            		// Returning here skips the console message and the status-bar reset below.
            		return;
            	}
                else
                {
                	// Failed entries stay in the map, so a DATA_RFP_CHANGED_RESP for another RFP
                	// does not find it empty and close the panel while they remain.
                	rfpsIdPending.put(rfpId, true);
                }
                
                int cntErrors = 0;
                for (Integer id : rfpsIdPending.keySet())
                {
	            	if (rfpsIdPending.get(id) == true)
	            	{
	            		cntErrors++;
	            	}
                }
            	
                RfpDataRecord errorRfpRecords[] = new RfpDataRecord[cntErrors];
                int i = 0;
                for (Integer id : rfpsIdPending.keySet())
                {
	            	if (rfpsIdPending.get(id) == true)
	            		errorRfpRecords[i++] = rfpDataHandler.getRfpData(id);
                }
                rfpDetailPanel.setRfpDetailData((DataRecord[])errorRfpRecords);
            }
        }
        else // No detail panel pending
        {
        	if (errorCode != null)
        	{
                // Without a pending edit panel there is no field label to use, so the raw bad
                // attribute name goes into the message.
                errMsgStr = UtilErrorHandling.getErrorMessage(errorCode, badVal, maxLenVal);
        	}
        }
        
        // The console message is shown only while this panel is the active component.
        if (componentActivated)
        {
            if (errMsgStr != null)
            {
                GuiInfoConsole.showError(errMsgStr);
            }
            else
            {
            	GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }
        }
        
        // The status bar returns to OK only once no expected answers remain outstanding.
        if (cntNotificationsToReceive == 0)
    	{
    	    guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
    	}
    }

    @Override
    public void processMultiSelectionChanged(DataRecord records[])
    {
    	// Only a visible edit panel follows a multi-selection change; a hidden one stays hidden.
    	if (rfpDetailSplitPane.getBottomComponent() != null)
    	{
    		createRfpDetailPanel(records);
    	}
    }
    
	/************************************************************************
	 * DataHandlerSendBulkInterface definitions
	 ************************************************************************/

    @Override
	public void notifyProgress(int cntRfpsSucceeded, boolean isReady)
	{
		// The bulk is finished either when isReady is set, which is reported as a stop after
		// cntRfpsSucceeded of cntRfpsSendBulkTotal, or when every record has succeeded.
		if (isReady || (cntRfpsSucceeded == cntRfpsSendBulkTotal))
        {
			if (guiProgressDlg != null)
            {
				guiProgressDlg.dispose();
            }
			GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			if (isReady)
            {
	            if (sendBulkAction == DataHandler.SendBulkActionType.Change)
	            {
	                GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_AFTER_*_OF_*_RFPS"), 
	                		                                 cntRfpsSucceeded, cntRfpsSendBulkTotal));                	
	            }
	            else
	            {
	            	GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_AFTER_*_OF_*_RFPS"), 
                                                          cntRfpsSucceeded, cntRfpsSendBulkTotal));
	            }
            }
        }
		else
		{
			// Progress as an integer percentage, for example 3 of 8 records gives 300 / 8 = 37.
			guiProgressDlg.setValue((cntRfpsSucceeded * 100) / cntRfpsSendBulkTotal);
		}
	}

	@Override
	public void timeout(int cntRfpsSucceeded)
	{
		// Closes the dialog if one was opened and reports how many records were processed before
		// the timeout.
		if (guiProgressDlg != null)
        {
			guiProgressDlg.dispose();
        }
		GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
		
        if (sendBulkAction == DataHandler.SendBulkActionType.Change)
        {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_RFPS"), 
                                                   cntRfpsSucceeded, cntRfpsSendBulkTotal));
        }
        else
        {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_RFPS"),
            									   cntRfpsSucceeded, cntRfpsSendBulkTotal));
        }			
	}

	@Override
	public void canceled() 
	{
		// Called from the progress dialog's cancel action; it passes the cancellation on to the
		// data handler.
		rfpDataHandler.cancelChangeDeleteRfps();
	}
	
    /************************************************************************
	 * End: DataHandlerSendBulkInterface definitions
	 ************************************************************************/

	private boolean isOmmOrLicenseRfpSelected(int[] selectedRows)
	{
		// Returns true on the first selected row that is a license RFP or has the OMM running;
		// rows whose record is null are skipped. processTableEvent uses this to keep Delete
		// disabled for such RFPs.
		for (int i = 0; i < selectedRows.length; i++)
        {
            int rowModel = table.convertRowIndexToModel(selectedRows[i]);
            RfpDataRecord rfpEditData = rfpDataHandler.getRfpDataByIdx(rowModel);
            if (rfpEditData != null)
            {
                Boolean lic = (Boolean)rfpEditData.getField(RfpDataRecord.IDX_LICENSE_RFP);
                Boolean omm = (Boolean)rfpEditData.getField(RfpDataRecord.IDX_OMM_RUNNING);
                if (lic == true || omm == true)
                {
                    return true;
                }
            }
        }
		
		return false;
	}

}
