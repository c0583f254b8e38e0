package com.ralvinix.oamp.site;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.LicenseClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.SiteDataHandler.Site;
import com.ralvinix.omilib.SiteDataHandler.SiteDataNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Dimension;
import java.util.Arrays;

/**
 * This class implements the Site config/monitor GUI panel.
 * 
 */
public class SiteMainPanel extends GuiUtilMainPanel implements SiteDataNotificationInterface, 
                                                               ConfiguratorTableEventInterface,
                                                               MultiSelectionNotificationInterface
{
	
	private static final long serialVersionUID = 1L;
	
	protected static final int xSizeDetailPanelSurcharge = 240;
	protected static final int ySizeDetailPanelSurcharge = 150;
	
	private static final int ySizeDetailPanel     = 360;

	private RfpDataHandler rfpDataHandler     = null;
	private SiteDataHandler siteDataHandler   = null;
	private GuiNavPanelTypeEnum guiNavPanelType = null;
	private OmiManagement omiManagement       = null;
	
	private GuiUtilDetailSplitPanel siteDetailSplitPane = null;
	private RalvinixScrollPane siteTablePane       = null;
	private SiteDetailPanel siteDetailPanel = null;
	private SiteTaskPanel siteTaskPanel   = null;
    
	private boolean pendingSite    = false;
	private int     idPending      = -1;
	private int     idCurrentMonitorPanel = -1;
    private int     dividerLocation = 0;
    
    private CommonDataHandler commonDataHandler = null;
	private boolean widebandAndVideoPossible = false;
    private boolean srtpPossible = false;
    private boolean dectSecurityPossible = false;
	
    private UtilErrorComp utilErrorComp = null;
    
    private boolean isEditable = true;
    
    private GuiUtilTableColSelect [] tableColSel = null;

	/**
	 * Constructor
	 * 
	 * @param guiNavPanelType
	 * @param siteDataHandler
	 * @param commonDataHandler
	 * @param rfpDataHandler
	 */
	public SiteMainPanel (GuiNavPanelTypeEnum guiNavPanelType, SiteDataHandler siteDataHandler, 
						  CommonDataHandler commonDataHandler, RfpDataHandler rfpDataHandler) {
		
		super();
		this.guiNavPanelType = guiNavPanelType;
		this.siteDataHandler = siteDataHandler;
		this.commonDataHandler = commonDataHandler;
		this.rfpDataHandler = rfpDataHandler;
        
		omiManagement = GuiMain.getOmiManagementObject();
        
		this.siteDataHandler.registerDataNotificationListener(this);
		
		initialize();		
		
	}
	
	/**
	 * Initializes the GUI
	 */
	private void initialize() {
		
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {			
			// Only the config panel collects error components; in every other mode utilErrorComp
			// stays null.
			utilErrorComp = new UtilErrorComp();
		}
		else {
			// Every mode other than config is read-only, which hides the create and delete buttons
			// and the pending-request handling.
			isEditable = false;
		}
		
		setLayout(new java.awt.BorderLayout());
		
		// order is important
        add(getSiteDetailSplitPane(), "Center");
        add(getSiteTaskPanel(), "East");        
		
	}
	
	/**
	 * This method processes a table event (selection change or mouse click) and 
	 * removes the site detail panel, if either none line, or more than one line is selected.
	 * 
	 * @param selectedRecord
	 */
	private void processTableEvent(DataRecord selectedRecord) {
		
		int selectedRecords = table.getSelectedRowCount();
        int tableRows       = table.getRowCount();
        
        // is site detail panel active?
        if (siteDetailSplitPane.getBottomComponent() != null) {
        	
        	if (selectedRecord != null) {
        		createSiteDetailPanel((Site) selectedRecord, false);
        	} else {
        		removeSiteDetailPanel();
        	}
        }
        else {
        	
        	if (selectedRecords == 1) {
        		siteTaskPanel.setTaskButtonConfigureShow(true);
    		} else {
    			siteTaskPanel.setTaskButtonConfigureShow(false);
    		}
        	
        }
                        
        if (isEditable) {
        	
        	// Delete is offered only when at least one row is selected and not every row is
        	// selected, so the last remaining sites cannot all be deleted at once. For example,
        	// with 3 rows and 3 selected, delete is disabled.
        	if ((selectedRecords >= 1) && (selectedRecords < tableRows)) {
        		siteTaskPanel.setTaskButtonDelete(true);    		
        	}
        	else {
        		siteTaskPanel.setTaskButtonDelete(false);
        	}   
        	
        }
		
		updateTableInfo();
		
	}
	
	/**
	 * This method opens a site detail panel for the selected site
	 */
	public void configureShowSite() {
		
	    int indexView  = table.getSelectedRow();
	    
		if (indexView >= 0) {
			
			// The selected index refers to the view, and view order can differ from model order,
			// so it is converted before the site is looked up.
			int indexModel = table.convertRowIndexToModel(indexView);
			Site site = siteDataHandler.getSiteByTableIdx(indexModel);
			if (site != null) {
				createSiteDetailPanel(site, false);
			}
		
		}
		
	}
	
	/**
	 * This method returns the split pane containing table and site detail panel.
	 * 
	 * @return GuiUtilDetailSplitPanel  Split pane containing table and site detail panel
	 */
	private GuiUtilDetailSplitPanel getSiteDetailSplitPane() {
		
		if (siteDetailSplitPane == null) {
			
			siteDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			siteDetailSplitPane.setTopComponent(getSiteTablePane());
			siteDetailSplitPane.setBottomComponent(null);
		}
		
		return siteDetailSplitPane;
		
	}
	
	/**
	 * This method returns the table for site display.
	 * 
	 * @return GuiUtilConfiguratorTable  Table for site display
	 */
	private GuiUtilConfiguratorTable getSiteTable() {
		
		if (table == null) {
			
			if (isEditable) {
				table = new GuiUtilConfiguratorTable(this, siteDataHandler.getDb(), 
							   			 getTableColumnsSelection(),
							   			 getActiveTableColumns(TableColSelectKeyTypeEnum.TableColSelectSiteConfig, 
							   					 			   getTableColumnsSelection(), true),
							   		     TableColumnsWidthKeyTypeEnum.TableColumnsWidthSiteConfig);
			} else {
				table = new GuiUtilConfiguratorTable(this, siteDataHandler.getDb(), 
					   									 getTableColumnsSelection(),
					   									 getActiveTableColumns(TableColSelectKeyTypeEnum.TableColSelectSiteMonitor, 
					   											 			   getTableColumnsSelection(), true),
					   										 TableColumnsWidthKeyTypeEnum.TableColumnsWidthSiteMonitor,
					   										 0);
			}
			
		}  			
			
		return table;	
		
	}
	
	/**
	 * This method returns the scroll pane containing the site table.
	 * 
	 * @return RalvinixScrollPane  Scroll pane containing the site table
	 */
	private RalvinixScrollPane getSiteTablePane() {
		
		if (siteTablePane == null) {
			
			siteTablePane = new RalvinixScrollPane(getSiteTable());
			// siteDetailSplitPane is already assigned when this runs, because it is set before
			// setTopComponent calls this getter.
			dividerLocation = Math.max(0, siteDetailSplitPane.getHeight() - ySizeDetailPanel);
			siteTablePane.setMinimumSize(new Dimension(0, dividerLocation));		
			
		}
		
		return siteTablePane;
		
	}
	
	/**
	 * This method enables all types of access on the table
	 */
	private void enableTableAccess() {

		table.setActive(true);

		if (isEditable) {
			siteTaskPanel.setTaskButtonCreate(true);	
		}
		
		siteTaskPanel.setTaskButtonConfigureTable(true);		
		
	}
	
	/**
	 * This method disables all types of access to the table.
	 */
	private void disableTableAccess() {

		table.setActive(false);
		
		siteTaskPanel.setTaskButtonConfigureShow(false);
		
		if (isEditable) {
			siteTaskPanel.setTaskButtonCreate(false);
			siteTaskPanel.setTaskButtonDelete(false);	
		}
		
		siteTaskPanel.setTaskButtonConfigureTable(false);
		
	}
    
	/**
	 * This method returns the site detail panel.
	 * 
	 * @return SiteDetailPanel  Site detail panel
	 */
	private RalvinixPanel getSiteDetailPanel() {
		
		if (siteDetailPanel == null) {
			siteDetailPanel = new SiteDetailPanel(this,
												  guiNavPanelType,
									              utilErrorComp);
		}
		
		return siteDetailPanel;
		
	}
	
	/**
	 * This method returns the site task panel.
	 * 
	 * @return SiteTaskPanel  Site task panel
	 */
	private RalvinixPanel getSiteTaskPanel() {
		
		if (siteTaskPanel == null) {
			// The table must already exist here. initialize adds the split pane first, and
			// building the split pane creates the table.
			siteTaskPanel = new SiteTaskPanel(this, guiNavPanelType, table);
		}
		
		return siteTaskPanel;
		
	}
	
	/**
	 * This method creates the site detail panel.
	 * If there is already a site detail panel active, it will be updated.
	 * 
	 * @param site The site record that should be configured/monitored
	 * @param clearRowSelection If set to true, all line selections in the table will be removed
	 */
	public void createSiteDetailPanel(Site site, boolean clearRowSelection) {

		// deselect any selected lines in the table
		if (clearRowSelection) {
			table.removeRowSelectionAll();
		}

		if (siteDetailSplitPane.getBottomComponent() != null) {
			// update the site detail panel

			if (isEditable) {
				// Opening another site abandons any pending create, change or delete, so a late
				// notification does not close the new panel.
				pendingSite = false;
				idPending = -1;
				// utilErrorComp exists only in config mode, which is why this call is guarded by
				// isEditable.
				utilErrorComp.clearComponents();
			}

			// Keeps the divider position the user chose; it is restored below after the panel
			// content is replaced.
			dividerLocation = siteDetailSplitPane.getDividerLocation();
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating site config detail panel");

		} else {
			// create the site detail panel
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating site config detail panel");
			siteDetailSplitPane.setBottomComponent(getSiteDetailPanel());
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, siteDetailSplitPane.getHeight() - ySizeDetailPanel);
		}

		if (isEditable) {			
			if (site != null) {
				checkSiteFeaturesEnabled(site.id);
			} else {
				// Passing 0 means no existing site, so no RFP count is read.
				checkSiteFeaturesEnabled(0);
			}
		}

		if (site != null) {

			if (!isEditable) {
	    		// Records which site the monitor panel shows, so that later notifications for that
	    		// id can refresh or close it.
	    		idCurrentMonitorPanel = site.id;
	    	}

			UtilSpy.spyOut(SpyIdEnum.GUI_DB,
					this,
					"Reading site[" + site.id + "]: '" + site.name + "'," + site.nRFPs);
			siteDetailPanel.setSiteDetailData(site,
					                          widebandAndVideoPossible,
					                          srtpPossible,
					                          dectSecurityPossible);

		} else {
			siteDetailPanel.setSiteDetailData(null,
											  widebandAndVideoPossible,
											  srtpPossible,
											  dectSecurityPossible);
		}

		// Reapplied on every create or update so that the panel keeps the last stored divider
		// position.
		siteDetailSplitPane.setDividerLocation(dividerLocation);
		siteDetailSplitPane.validate();

		// The configure button stays hidden while a detail panel is shown; removeSiteDetailPanel
		// shows it again.
		siteTaskPanel.setTaskButtonConfigureShow(false);
		
	}
	
	/**
	 * This method handles the removal of the site detail panel.
	 * It checks, if the detail panel is currently displayed, if that's the case,
	 * it stores the last divider location, and removes the site detail panel.
	 */
	public void removeSiteDetailPanel() {
		
		if (siteDetailSplitPane.getBottomComponent() != null) {
			
			if (isEditable) {
				pendingSite = false;
				idPending = -1;
				utilErrorComp.clearComponents();
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing site config detail panel");
			} else {
				idCurrentMonitorPanel = -1;
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing site monitor detail panel");
			}
			
		    dividerLocation = siteDetailSplitPane.getDividerLocation();
		    siteDetailSplitPane.setBottomComponent(null);
		   			    
		    // After closing, configure is offered again only for a single selected row.
		    if (table.getSelectedRowCount() == 1) {
		    	siteTaskPanel.setTaskButtonConfigureShow(true);
		    }
		    
		}
		else {
			// This path only logs; nothing in the GUI changes.
			UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove site detail panel, but there is none");	
		}
		
	}
	
	/**
	 * This method handles the creation of a new site.
	 * The new record is required from the site detail panel, than it is 
	 * sent to the database.
	 */
	public void createSite() {
		
		Site newSite = siteDetailPanel.getSiteDetailData();
		
		if (newSite != null) {
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating site[" + newSite.id + "]: '" + newSite.name + "'," + newSite.nRFPs);
			siteDataHandler.sendCreateSite(newSite);
			pendingSite = true;
			// Id -1 matches no site notification, so only NEW_DATA can end this pending state.
			idPending   = -1;
			
		}
		
	}

	/**
	 * This method handles the changing of the selected site.
	 * The changed record is required from the site detail panel, than it is 
	 * sent to the database.
	 */
	public void changeSite (){
		
		Site changedSite = siteDetailPanel.getSiteDetailData();
		
		if (changedSite != null) {
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing site[" + changedSite.id + "]: '" + changedSite.name + "'," + changedSite.nRFPs);
			siteDataHandler.sendSetSite(changedSite);
			pendingSite = true;
			idPending   = changedSite.id;
			
		}
		
	}
	
	/**
	 * This method handles the deletion of the selected site.
	 */
	public void deleteSite() {
		
		int selectedRecords = table.getSelectedRowCount();

		if (selectedRecords > 0) {
			
			GuiUtilDialog warningDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, 
					  										GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, 
					  										UtilLocale.getString("TXT_DELETE_SELECTED_SITES_?"),
					  										true);
								
			if (warningDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
							
				int [] selectedRows = table.getSelectedRows();
				Site siteToBeDeleted = null;
			
				for (int i=0; i<selectedRows.length; i++) {
					
					// Each selected view row is converted to a model index before the site is
					// looked up.
					int indexModel = table.convertRowIndexToModel(selectedRows[i]);
					siteToBeDeleted = siteDataHandler.getSiteByTableIdx(indexModel);
					
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting site[" + siteToBeDeleted.id + "]");
					siteDataHandler.sendDeleteSite(siteToBeDeleted.id);
					
					// A delete is marked pending only while a detail panel is open. When several
					// rows are deleted, idPending keeps the id of the last site in the loop.
					if (siteDetailSplitPane.getBottomComponent() != null) {
						pendingSite = true;
						idPending   = siteToBeDeleted.id;
					}
					
				}
		
			} 
			
		} 
		
	}
	
	protected GuiUtilTableColSelect [] getTableColumnsSelection() {
		
		// The column list is built once and cached, so the SRTP and video attributes are read only
		// on the first call.
		if (tableColSel == null) {
		
			GuiUtilTableColSelect [] tableColSelector = {
					new GuiUtilTableColSelect(0, true),
					new GuiUtilTableColSelect(1, true),
					new GuiUtilTableColSelect(3, true, GuiUtilIcon.getIconArrayInactiveActive()),
					new GuiUtilTableColSelect(5, true, GuiUtilIcon.getIconArrayInactiveActive())
			};
			
			GuiUtilTableColSelect [] tableColSelectFull = null;
			int colCount = 0;
		
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSRTP)) {
				colCount++;
			}
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				colCount++;
			}
		
			// Array size is the four fixed columns, plus one slot for each optional column, plus
			// one slot for column 2. With both SRTP and video present that gives 4 + 2 + 1 = 7;
			// with neither it gives 5.
			tableColSelectFull = Arrays.copyOf(tableColSelector, tableColSelector.length + colCount + 1);	
		
			// colCount is reused from here on as the write index, starting right after the copied
			// fixed columns.
			colCount = tableColSelector.length;
		
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSRTP)) {
				tableColSelectFull[colCount++] = new GuiUtilTableColSelect(4, true, GuiUtilIcon.getIconArray_Inactive_OKInactive_OK());
			}
		
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo)) {
				tableColSelectFull[colCount++] = new GuiUtilTableColSelect(6, true, GuiUtilIcon.getIconArrayInactiveActive());
			}
		
			// Column 2 always ends up in the last slot (index 6 when both options are present,
			// index 4 when neither is), after any optional columns.
			tableColSelectFull[colCount] = new GuiUtilTableColSelect(2, true);
			
			tableColSel = tableColSelectFull;
			
		}
			
		return tableColSel;
			
	}
    
	/**
	 * This method reads some common data from the data handler, and evaluates, if the 
	 * so called advanced site features are available or not. This data, together with the 
	 * site data is passed to the site detail panel.
	 * 
	 * @param siteID Identifier of the site
	 */
	private void checkSiteFeaturesEnabled(int siteID) {
		

		// All three flags are cleared before any early return, so a failed or missing data read
		// leaves every advanced feature switched off.
		srtpPossible = false;
		dectSecurityPossible = false;
		widebandAndVideoPossible = false;
			
		Boolean dectSecurityEnabled = null;
		
		LicenseClass licDat = null;
		
		try {					
			licDat = (LicenseClass) commonDataHandler.getData(CommonDataItemEnum.License);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.License.toString() + " failed");
			return;
		}
		
		if (licDat == null) {
			return;
		}
            	
		try {			
			dectSecurityEnabled = (Boolean) commonDataHandler.getData(CommonDataItemEnum.DECTEncryption);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.DECTEncryption.toString() + " failed");
			return;
    	}
    	
		
    	int nRFPsEP = 0;
    	
    	// Site id 0 is used for a site that is not yet created. The RFP lookup is skipped, so all
    	// features count as possible.
    	if (siteID != 0) {
    		nRFPsEP = rfpDataHandler.getDatabase().getRFPsNoAdvancedFeaturesInSite(siteID);
        }
        
        // Features are allowed only when the site has no RFP that lacks advanced features.
        if (nRFPsEP == 0) {
        	
        	widebandAndVideoPossible = true;
    		srtpPossible = true;
    		
    		if (dectSecurityEnabled) {
    			dectSecurityPossible = true;
    		}
   			    					
    	}
    	
	}
	
	/**
	 * This method handles the mouse click event of site selection row.
	 * 
	 * @param selectedRecord
	 */
	public void processTableMouseClick(DataRecord selectedRecord) {
		
		processTableEvent(selectedRecord);
		
	}
	
	/**
	 * This method handles the mouse double click in any site row.
	 * A site detail panel will be opened or the displayed data will be updated.
	 * 
	 * @param selectedRecord
	 */
	public void processTableMouseDoubleClick(DataRecord selectedRecord) {
		
		createSiteDetailPanel((Site) selectedRecord, false);
		
	}

	/**
	 * This method implements the table multi selection notification method 
	 * and is called, when multiple sites where selected
	 * 
	 * @param selectedRecords
	 */
	public void processMultiSelectionChanged(DataRecord [] selectedRecords) {
		
		if (siteDetailSplitPane.getBottomComponent() != null) {
			// The panel closes only on a real multi-selection; a selection of one row or none
			// leaves it open.
			if (table.getSelectedRowCount() > 1) {
		        removeSiteDetailPanel();
		    }
		}
		
		siteTaskPanel.setTaskButtonConfigureShow(false);
        
	}
	
	/**
	 * This method is responsible to evaluate the displayed or selected table row,
	 * and to trigger the creation or update of the site detail panel, or to remove 
	 * the site detail panel and to enable/disable the configure task button.
	 * 
	 * @param selectedRecord
	 */
	public void processTableSelectionChanged(DataRecord selectedRecord) {
		
		processTableEvent(selectedRecord);
		
	}
	
	/**
	 * This method is the receiver for data change notifications for sites.
	 * It handles the creation, change and deletion of the sites GUI part.
	 * 
	 * @param id           Identifier of the site where the data notification belongs to
	 * @param notification Notification identifier in detail
	 */
	public void processSiteDataNotification(int id, DataNotificationEnum notification) {
		
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Site notification: " + notification.toString() + ",id=" + String.valueOf(id));

		// These two notifications apply to both config and monitor mode, and they return before
		// any mode-specific handling.
		switch (notification) {
		
			case DATA_DELETED_ALL:
				disableTableAccess();
				return;
				
			case DATA_BULK_READY:
				enableTableAccess();
				return;
		
			default:
				break;
		}
		
		// In config mode every case returns, so the monitor handling below runs only when the
		// panel is not editable.
		if (isEditable) {
			switch (notification) {
			
				case NEW_DATA:
					// createSite leaves idPending at -1 because the new site's id is not yet
					// known, so any NEW_DATA closes the panel while a create is pending.
					if (pendingSite) {
						removeSiteDetailPanel();
					}
			
					return;
					
				case DATA_CHANGED:
				case DATA_SITE_CHANGED_NAME:
				case DATA_SITE_CHANGED_OTHER:
				case DATA_DELETED:
					// A change or delete closes the panel only if it reports the same id that
					// changeSite or deleteSite stored.
					if ((pendingSite) && (id == idPending)) {
						removeSiteDetailPanel();
					}
			
					return;
					
				default:
					return;
			}
		}

		// idCurrentMonitorPanel is -1 while no monitor panel is shown, so no notification matches
		// it then.
		if (id == idCurrentMonitorPanel)
		{
			Site site = null;

			switch (notification)
			{
				case NEW_DATA:
				case DATA_CHANGED:
				case DATA_SITE_CHANGED_NAME:
				case DATA_SITE_CHANGED_OTHER:
					site = siteDataHandler.getSiteBySiteId(id);
					if (site != null)
					{
						createSiteDetailPanel(site, false);
					}
					break;

				case DATA_DELETED:
					removeSiteDetailPanel();
					break;

				default:
					break;
			}
		}
	
	}
	
	/**
	 * This method is the receiver for data error change notifications for sites.
	 * It handles the creation, change and deletion errors.
	 * 
	 * @param id           Identifier of the site where the data notification belongs to
	 * @param notification Notification identifier in detail
	 * @param errMsg       Error message containing information about the required data change
	 */
	public void processSiteDataErrorNotification(int id, DataNotificationEnum notification, OmiMessage errMsg) {
				    		    	
		String faultyAttribute = errMsg.getAttribVal(attribIds.bad.name());
		String attrMaxLen      = errMsg.getAttribVal(attribIds.maxLen.name());
		String errorCode       = errMsg.getAttribVal(attribIds.errCode.name());
		
		OmiMessage.errorCodes errCode = null;
		
		// Error notifications are ignored on the monitor panel.
		if (guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) {
			
			if (errorCode != null) {
				
				UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
					"Site error notification: " + notification.toString() + ",id=" + String.valueOf(id) +
					",errCode=" + errorCode + ",bad=" + faultyAttribute + ",maxLen=" + attrMaxLen);		  
		
				try {
					// valueOf throws IllegalArgumentException for a name that is not in the enum.
					// Such codes fall back to the generic unknown-error text.
					errCode = OmiMessage.errorCodes.valueOf(errorCode);
				} catch (IllegalArgumentException e) {
					errCode = null;
					UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Site error notification: Unknown errorCode=" + errorCode);
				}				

				String errorString = null;
				
				switch (notification) {
		
					case NEW_DATA:
					case DATA_CHANGED:
						
						if (errCode != null) {
							errorString = UtilErrorHandling.getErrorMessage(errCode, siteDetailPanel.getErrorLabelText(faultyAttribute), attrMaxLen); 
						} else {
							errorString = UtilLocale.getString("TXT_UNKNOWN_ERROR");
						}
					
						GuiInfoConsole.showError(errorString);
	    		    		    	
						if (faultyAttribute != null) {
							// Highlights the field named by the "bad" attribute, when the message
							// carries one.
							siteDetailPanel.markErrorComponent(faultyAttribute);
						}
	    		    		    		    	
						break;
			    		    			    	
					case DATA_DELETED:
						
						if (errCode != null) {
							// An EExist error on delete gets its own message instead of the
							// generic text for that code.
							if (errCode == OmiMessage.errorCodes.EExist) {
								errorString = UtilLocale.getString("TXT_DELETING_SITES_FAILED");
							} else {		    		    	
								errorString = UtilErrorHandling.getErrorMessage(errCode, null, null);
							}
						}
						else {
							errorString = UtilLocale.getString("TXT_UNKNOWN_ERROR");
						}
		    		    		    	
						GuiInfoConsole.showError(errorString);    	    					    					    	
					
				}
				
			}
			
		}
		
	}
    
}
