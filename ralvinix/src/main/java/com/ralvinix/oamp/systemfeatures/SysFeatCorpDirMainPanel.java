package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.CorpDirDataHandler;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirRecord;
import com.ralvinix.omilib.CorpDirDataHandler.CorpDirTypeType;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.LDAPDataHandler.LDAPRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.XMLApplicationHandler.XMLApplRec;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTable;

// Main panel for the corporate directory.
// It contains a task panel and a split panel. The top component holds the corp dir table and
// the bottom component (if displayed) the corp dir detail panel.
public class SysFeatCorpDirMainPanel extends GuiUtilMainPanel 
								  implements CorpDirDataHandler.CorpDirDataNotificationInterface, ConfiguratorTableEventInterface 
								  		   , ConfiguratorTable.MultiSelectionNotificationInterface
{	
	private static final long serialVersionUID = 1L;
	
	protected static final int xSizeDetailPanelSurcharge = 300; 	// detail panel width surcharge 
	protected static final int ySizeDetailPanelSurcharge = 210; 	// detail panel height surcharge 
	
	private static final int ySizeDetailPanel = 420;			// detail panel height
	
	//==================================================================================
	// attributes
	//==================================================================================
	private CorpDirDataHandler corpDirDataHandler = null;           // handler for LDAP and XML applications records
	private GuiUtilDetailSplitPanel corpDirDetailSplitPanel = null;  // that's the main panel for the component
	private RalvinixScrollPane corpDirTablePanel = null;   // panel for the corp dir table (table will be added via scroll pane)
	private SysFeatCorpDirDetailPanel corpDirDetailPanel = null;
	private SysFeatCorpDirTaskPanel corpDirTaskPanel = null;
	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	
	private boolean detailPanelPending = false;      // detail panel is pending waiting for server response (add/modify/remove server record)
	private int idPending = -1;                      // id of corp dir record because of which a detail panel is pending
	private int idCurrentMonitorPanel = -1;          // id of corp dir record corresponding to current monitor panel
	private int dividerLocation = 0;
	private UtilErrorComp utilErrorComp = null;      // error component, used as interface for errors
	
	// make main panel in general editable:
	private boolean isEditable = true;
	
	//==================================================================================
	// constructor
	//==================================================================================
	public SysFeatCorpDirMainPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CorpDirDataHandler corpDirDataHandler) 
	{
		this.guiNavPanelType = guiNavPanelType;
		this.corpDirDataHandler = corpDirDataHandler;
		// This panel listens for the handler's record notifications, which drive the pending-panel
		// and monitor refresh logic below.
		corpDirDataHandler.registerDataNotificationListener(this);
		initialize();
	} // end constructor SysFeatCorpDirMainPanel(GuiNavPanelTypeEnum, CorpDirDataHandler)
	
	//==================================================================================
	// methods
	//==================================================================================
	//----------------------------------------------------------------------------------
	private void initialize()
	{
		// Only the configuration navigation gets an error component and stays editable. In the
		// monitor view utilErrorComp remains null, so every use of it is guarded by isEditable.
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
			utilErrorComp = new UtilErrorComp();
		else
			isEditable = false;
		
		setLayout(new BorderLayout());
		add(getCorpDirSplitPanel(), BorderLayout.CENTER);
		add(getCorpDirTaskPanel(), BorderLayout.EAST);	
	} // end initialize()
	

	//----------------------------------------------------------------------------------
	private GuiUtilDetailSplitPanel getCorpDirSplitPanel()
	{
		if (corpDirDetailSplitPanel == null) 
		{
			corpDirDetailSplitPanel = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			corpDirDetailSplitPanel.setTopComponent(getCorpTablePanel());	// set table panel as top component
			
			// bottom component (detail panel) is not shown at this moment
			corpDirDetailSplitPanel.setBottomComponent(null);

		} // end if
		
		return corpDirDetailSplitPanel;
	} // end getCorpDirSplitPanel()
	
	
	//----------------------------------------------------------------------------------
	private RalvinixPanel getCorpDirTaskPanel()
	{
		if (corpDirTaskPanel == null)	
			corpDirTaskPanel = new SysFeatCorpDirTaskPanel(this, guiNavPanelType);
		
		return corpDirTaskPanel;		
	} // end getCorpDirTaskPanel()
	
	
	//---------------------------------------------
	private RalvinixScrollPane getCorpTablePanel()
	{
		if (corpDirTablePanel == null)
		{
			corpDirTablePanel = new RalvinixScrollPane(getCorpDirTable());
			
			// minimum height of the table panel: split panel height minus detail panel height
			dividerLocation = Math.max(0, corpDirDetailSplitPanel.getHeight() - ySizeDetailPanel);
			corpDirTablePanel.setMinimumSize(new Dimension(0, dividerLocation));
		}
		
		return corpDirTablePanel;
	} // end getCorpTablePanel()
	
	
	//---------------------------------------------
	private JTable getCorpDirTable()
	{
		if (table == null) 
		{
			// define table columns:
			int [] columns = { 3, 1, 2, 4, 5 };
			
			if (isEditable) 
				table = new GuiUtilConfiguratorTable(this, corpDirDataHandler.getDb(), columns, 
													 UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthCorpDirConfig, true);      
			else
			{
				table = new GuiUtilConfiguratorTable(this, corpDirDataHandler.getDb(), columns, 
													 UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthCorpDirMonitor,
													 Integer.valueOf(0), true);      									
			}
			
			// set active/inactive icons on table:
			table.setIconArray(2, GuiUtilIcon.getIconArrayInactiveActive());
		}
		
		return table;
	} // end getCorpDirTable()
	
	
	//---------------------------------------------
	public void configureShowCorpDirRecord()
	{
		int tv_rowIdx = table.getSelectedRow(); // get selected row index (in view)
		
		if (tv_rowIdx >= 0)
		{
			// get corp dir record by db row index (in model) and create detail panel if a valid database record is found:
			int tm_rowIdx = table.convertRowIndexToModel(tv_rowIdx);
			// A row without a matching record opens no panel.
			CorpDirRecord corpDirRecord = corpDirDataHandler.getCorpDirRecordByTableIdx(tm_rowIdx);
			if (corpDirRecord != null)
				createCorpDirDetailPanel(corpDirRecord, false);
			
		}
	} // end configureShowCorpDirRecord()


	//---------------------------------------------
	private RalvinixPanel getCorpDirDetailPanel()
	{
		if (corpDirDetailPanel == null) 
		{
			corpDirDetailPanel = new SysFeatCorpDirDetailPanel(this, guiNavPanelType, corpDirDataHandler, utilErrorComp);
		}
		
		return corpDirDetailPanel;
	} // end getCorpDirDetailPanel()
	
	
    //---------------------------------------------
    // detail panel is created when user clicks on a table entry or clicks the create button:
    public void createCorpDirDetailPanel(CorpDirRecord corpDirRecord, boolean removeTableSelection) 
    {	
    	// Clearing the selection for a new entry keeps the panel from appearing to edit the
    	// previously selected row.
    	if (removeTableSelection)
    		table.removeRowSelectionAll();
    	
    	if (corpDirDetailSplitPanel.getBottomComponent() != null) 
		// Detailbereich ist bereits vorhanden.
    	{	
    	// Detailbereich wird aktualisiert.
			if (isEditable)
			{
				detailPanelPending = false;
				utilErrorComp.clearComponents();
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating corp dir config detail panel");
			}
			
			// aktuelle Divider-Position merken
			dividerLocation = corpDirDetailSplitPanel.getDividerLocation();
			
			// A null record means the panel is being opened for a new entry, so the tabs return to
			// their default.
			if (corpDirRecord == null)
				corpDirDetailPanel.setDefaultTab();
			
		} // end if(corpDirDetailSplitPanel.getBottomComponent() != null) 
		else
		// Detailbereich wird neu erzeugt
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating corp dir config detail panel");
			
			// A newly added detail panel reuses the last remembered divider position, set by the
			// previous removal, or on first opening the split pane height minus the detail panel.
			corpDirDetailSplitPanel.setBottomComponent(getCorpDirDetailPanel()); // create detail panel as bottom component
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, corpDirDetailSplitPanel.getHeight() - ySizeDetailPanel);
			corpDirDetailPanel.setDefaultTab();
			
		} // end else
    	
		if (corpDirRecord != null) // update panel with corp dir data
		{
			// remember id of the record shown in the monitor panel:
			if (!isEditable)
				idCurrentMonitorPanel = corpDirRecord.id;
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading corp dir entry[" + corpDirRecord.id + "]:"); 
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
							+ corpDirRecord.order + "','" 
							+ corpDirRecord.name + "','" 
							+ corpDirRecord.server
							+ "'");
			
			corpDirDetailPanel.setCorpDirRecordDetailData(corpDirRecord);					
		} // end if
		else // no corp dir data available => reset panel
			corpDirDetailPanel.setCorpDirRecordDetailData(null);	
		
		// Applied on both paths, so a refresh and a first display end with the same divider
		// position.
		corpDirDetailSplitPanel.setDividerLocation(dividerLocation);
		corpDirDetailSplitPanel.validate();
		
		// Tasks verstecken 
		corpDirTaskPanel.setTaskButtonConfigureShow(false);
		
    } // end createCorpDirDetailPanel(CorpDirRecord, boolean)


	//---------------------------------------------
	public void removeCorpDirDetailPanel() 
	{
		if (corpDirDetailSplitPanel.getBottomComponent() != null) 
		{
			if (isEditable) 
			{
				// Closing the panel always clears any pending state, so a later notification
				// cannot close a panel opened afterwards.
				detailPanelPending = false;      
				idPending = -1;
				utilErrorComp.clearComponents();
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing corp dir config detail panel");
			}	
			else
			{
				idCurrentMonitorPanel = -1;
				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing corp dir monitor detail panel");
			}
			
			// aktuelle Divider-Position merken
			dividerLocation = corpDirDetailSplitPanel.getDividerLocation();
			
			corpDirDetailSplitPanel.setBottomComponent(null);
			
			// "Configure..."-Task nur dann anzeigen, wenn genau ein Eintrag in der Tabelle selektiert ist:
			if (table.getSelectedRowCount() == 1)
				corpDirTaskPanel.setTaskButtonConfigureShow(true);			
		} // end if (corpDirDetailSplitPanel.getBottomComponent() != null)
		else
			UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove corp dir detail panel, but there is none");

	} // end removeCorpDirDetailPanel()

	
	//----------------------------------------------------------------------------------
	public void createCorpDirRecord()
	{
		Object resultRecord = corpDirDetailPanel.getCorpDirRecordDetailData();
		if (resultRecord == null) return; // panel contains invalid data
		
		// detail panel is removed as soon as the server notifies the new record:
		pendingRemoveDetailPanel(-1);
		
		if (resultRecord instanceof LDAPRecord)
		{
			LDAPRecord ldapRecord = (LDAPRecord) resultRecord;
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating (corp dir) LDAP record:"); 
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.order + "','" 
					+ ldapRecord.name + "','" 
					+ ldapRecord.server 
					+ "'','"
					+ ldapRecord.port
					+ "'");			
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.username + "','" 
					+ ldapRecord.searchBase + "','" 
					+ ldapRecord.searchType + "'"
					); 
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.displayType + "','" 
					+ ldapRecord.timeout + "','"
					+ ldapRecord.active + "'"
					);
			
			corpDirDataHandler.sendCreateLDAP(ldapRecord);
		}
		else if (resultRecord instanceof XMLApplRec)
		{
			XMLApplRec xmlRecord = (XMLApplRec) resultRecord;
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating (corp dir) XML appl record:"); 
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " 
					+ xmlRecord.enable + "," 
					+ "'" + xmlRecord.type.name() + ",'"
					+ xmlRecord.name + "'"
					);
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " 
					+ xmlRecord.url.protocol + ","
					+ "'" + xmlRecord.url.host + "','"
					+ xmlRecord.url.username + "'"
					);
			
			// The password is logged masked, and only when it was changed.
			if (xmlRecord.url.passwordChanged)
			{
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
						+ "********" + "'");
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ xmlRecord.url.path + "'");
			
			corpDirDataHandler.sendCreateXMLAppl(xmlRecord);
		} // end if
		else
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "createCorpDirRecord returns invalid object");
    		
	} // end createCorpDirRecord()
	
	
	//----------------------------------------------------------------------------------
	public void changeCorpDirRecord()
	{
		Object resultRecord = corpDirDetailPanel.getCorpDirRecordDetailData();
		if (resultRecord == null) return; // panel contains invalid data
		
		if (resultRecord instanceof LDAPRecord)
		{
			LDAPRecord ldapRecord = (LDAPRecord) resultRecord;
			// Notifications carry corp dir ids, not LDAP or XML ids. The pending id must therefore
			// be translated, or the DATA_CHANGED check would never match and the panel would stay
			// open.
			pendingRemoveDetailPanel(corpDirDataHandler.getCorpDirIdByLDAPId(ldapRecord.id));
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing LDAP record[" + ldapRecord.id + "]:" ); 
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.order + "','" 
					+ ldapRecord.name + "','" 
					+ ldapRecord.server + "'','"
					+ ldapRecord.port
					+ "'");
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.username + "','" 
					+ ldapRecord.searchBase + "','" 
					+ ldapRecord.searchType + "'"
					); 
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ ldapRecord.displayType + "','" 
					+ ldapRecord.timeout + "','"
					+ ldapRecord.active + "'"
					);
			
			corpDirDataHandler.sendSetLDAP(ldapRecord);
		}
		else if (resultRecord instanceof XMLApplRec)
		{
			XMLApplRec xmlRecord = (XMLApplRec) resultRecord;
			pendingRemoveDetailPanel(corpDirDataHandler.getCorpDirIdByXMLId(xmlRecord.id));
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing (corp dir) XML application[" + xmlRecord.id + "]:"); 
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " 
					+ xmlRecord.enable + "," 
					+ "'" + xmlRecord.type.name() + ",'"
					+ xmlRecord.name + "'"
					);
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " 
					+ xmlRecord.url.protocol + ","
					+ "'" + xmlRecord.url.host + "','"
					+ xmlRecord.url.username + "'"
					);
			
			if (xmlRecord.url.passwordChanged)
			{
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
						+ "********" + "'");
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" 
					+ xmlRecord.url.path + "'");
	
			
			corpDirDataHandler.sendSetXMLAppl(xmlRecord);
		} // end if
		else
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "changeCorpDirRecord returns invalid object");
	} // end changeCorpDirRecord()
		
	
	//----------------------------------------------------------------------------------
	public void deleteCorpDirRecords()
	{	
		if (table.getSelectedRowCount() > 0) 
		{
			// Benutzer um Bestaetigung bitten:
			// (YES_NO options)
			GuiUtilDialog deleteDialog = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning, 
					 								GuiUtilDialogOptionTypeEnum.OptionYesNo, 
					 								UtilLocale.getString("TXT_DELETE_SELECTED_DIRECTORY_ENTRIES_?"),
					 								true);
			
			if (deleteDialog.getAction() == GuiUtilDialogActionEnum.ActionYes) 
			{
				CorpDirRecord corpDirRecord;
				
				int [] tv_selectedRowIdxArray = table.getSelectedRows();  // selectedRows returns row view indices
				for (int i = 0; i < tv_selectedRowIdxArray.length; ++i) 
				{
					// getSelectedRows returns view indices. These must be converted to model
					// indices before the lookup, or a sorted table would delete the wrong records.
					int tm_rowIdx = table.convertRowIndexToModel(tv_selectedRowIdxArray[i]);
					corpDirRecord = corpDirDataHandler.getCorpDirRecordByTableIdx(tm_rowIdx);
					
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting corp dir record[" + corpDirRecord.id + "]"); 
					
					// delete corp dir record from server and database
					if (corpDirRecord.type == CorpDirTypeType.LDAP)
						corpDirDataHandler.sendDeleteLDAP(corpDirRecord.relatedId);
					else
						corpDirDataHandler.sendDeleteXMLAppl(corpDirRecord.relatedId);
					
					// if deleted record corresponds to the corp dir detail panel the panel is open for:
					// remove detail panel:
					if ((corpDirDetailSplitPanel.getBottomComponent() != null) &&
						(corpDirDetailPanel.getSelectedCorpDirRecord() == corpDirRecord.id))
						pendingRemoveDetailPanel(corpDirRecord.id);
										
				} // end for
			} // end if
		} // end if
		
	} // end deleteCorpDirRecords()
	

	//----------------------------------------------------------------------------------
	public void pendingRemoveDetailPanel(int corpDirId)
	{
		// The panel is not removed here but in processCorpDirDataNotification once the server
		// confirms. Until then the user still sees the submitted data.
		detailPanelPending = true;       // remove existing detail panel (see processCorpDirDataNotification)
		idPending = corpDirId;			// for modifications: corpDirId of modified record,     (only) 
										// for new creations: -1      (=> old detail panel removed on creation of any record)
	} // end pendingRemoveDetailPanel(int)

	
	//==================================================================================
	// Methods of ConfiguratorTableEventInterface:
	//==================================================================================

    @Override
    public void processTableMouseClick(DataRecord detailRecord) {
		processTableEvent(detailRecord);
	}
    
    
    @Override
    public void processTableMouseDoubleClick(DataRecord detailRecord) {
		// detailRecord muss ein corp dir Datensatz sein:
		createCorpDirDetailPanel((CorpDirRecord) detailRecord, false);
	}
    
    
    @Override
    public void processTableSelectionChanged(DataRecord detailRecord) {
		processTableEvent(detailRecord);
	}
    
    
    private void processTableEvent(DataRecord detailRecord) {
		
		// table.getSelectedRowCount jetzt, da bei Multiselection immer kombiniert HandleTableClick, Handle... aufgerufen wird 
		int selectedRowCount = table.getSelectedRowCount();	
		
		if (corpDirDetailSplitPanel.getBottomComponent() != null) {
			// With a detail panel open, a selected record refreshes it and a null record closes
			// it.
			if(detailRecord != null)
				createCorpDirDetailPanel(((CorpDirRecord) detailRecord), false);
			else
				removeCorpDirDetailPanel();
		}
		else 
		// kein Detailbereich:
		// "Configure..."-Task nur bei genau einem selektierten Eintrag anzeigen
		{
			if (selectedRowCount == 1)
				corpDirTaskPanel.setTaskButtonConfigureShow(true);
			else
				corpDirTaskPanel.setTaskButtonConfigureShow(false);
		}
		
		if (isEditable) 
		{
			// Delete is offered for any non-empty selection; Configure needs exactly one row.
			if (selectedRowCount >= 1)            
				corpDirTaskPanel.setTaskButtonDelete(true); // at least one selected (row)
			else
				corpDirTaskPanel.setTaskButtonDelete(false); // nothing selected (row)
		}	
		// info console: common ("num selected" and "num selected of total"):
		updateTableInfo();
		
	} // end processTableEvent(DataRecord)
	

	//=======================================================
	// Methods of ConfiguratorTable.MultiSelectionNotificationInterface:
	//=======================================================
	
	@Override
	public void processMultiSelectionChanged(DataRecord[] deleteDataRecordArray_) {
		
		// The detail panel closes only when more than one row is selected; a single selection
		// keeps it.
		if((corpDirDetailSplitPanel.getBottomComponent() != null)
			&& (table.getSelectedRowCount() > 1) )
		removeCorpDirDetailPanel();
		
		// bei Multiselection immer den "Configure..."-Task verstecken:
		corpDirTaskPanel.setTaskButtonConfigureShow(false);		
	} // end processMultiSelectionChanged(DataRecord[])

	
	//==================================================================================
	// Methods of CorpDirDataNotificationInterface:
	// this gui is listener of:
	//   - corpDirDataHandler
	//==================================================================================
	
	//----------------------------------------------------------------------------------
	@Override
	public void processCorpDirDataNotification(int id, 
	                                           DataNotificationEnum dne)
    {
    	UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Corp dir data notification: " + dne.toString() + "," + id);
		CorpDirRecord corpDirRecord;
		
		if (isEditable) 
		{	
		switch(dne)
		{
			case NEW_DATA:
			
			// Create-Task nur aktiv, solange die max. Anzahl Eintraege nicht erreicht ist:
			if (table.getRowCount() < 5)
				corpDirTaskPanel.setTaskButtonCreate(true);
			else
				corpDirTaskPanel.setTaskButtonCreate(false);
			
			// wenn der Detailbereich "pending" ist und
			if ((detailPanelPending) &&
			// ( NewData oder (DataChanged && dieser ID) )
				(dne == DataNotificationEnum.NEW_DATA
				|| dne == DataNotificationEnum.DATA_CHANGED && idPending == id))
			{
				removeCorpDirDetailPanel();
			} // end if
			
			break;
			
			
			case DATA_CHANGED:
			// wenn der Detailbereich "pending" vorhanden ist und pending id == id des gesetzten Records:
			if ((detailPanelPending) 
				// ( NewData oder (DataChanged && dieser ID) )
				&& (dne == DataNotificationEnum.NEW_DATA
				|| dne == DataNotificationEnum.DATA_CHANGED && idPending == id))
			{
				removeCorpDirDetailPanel();
			}
				
			break;
			
			
			case DATA_DELETED:
			
			// Create-Task nur aktiv, solange die max. Anzahl Eintraege nicht erreicht ist:
			if (table.getRowCount() < 5)
				corpDirTaskPanel.setTaskButtonCreate(true);
			else
				corpDirTaskPanel.setTaskButtonCreate(false);
				
			// A pending panel closes here only if its record was deleted. A create (idPending -1)
			// is never closed by a deletion.
			if ((detailPanelPending) && 
				(idPending == id))	// dieser Datensatz soll geloescht werden,
								// daher wird er jetzt auch nicht mehr zum Editieren gebraucht:
			{
				removeCorpDirDetailPanel();
			}
			break;
			
			default:
				break;
			
		} // end switch
		} // end if (isEditable)
		
		else // isEditable == FALSE
		{
			switch(dne)
			{
				case NEW_DATA:
				case DATA_CHANGED:
				// only the record shown in the current monitor panel is of interest:
				if (id == idCurrentMonitorPanel)		
				{
					// Monitor mode re-reads the record by id. If the handler no longer has it, the
					// panel keeps its previous contents.
					corpDirRecord = corpDirDataHandler.getCorpDirRecordById(id);
					if (corpDirRecord != null)       
						createCorpDirDetailPanel(corpDirRecord, false); // update current corp dir panel	
				} // end if (id == idCurrentMonitorPanel)							
				break;

				case DATA_DELETED:
				// The monitor panel closes only if the shown record itself was deleted.
				if (id == idCurrentMonitorPanel)
					removeCorpDirDetailPanel();

				break;
				
				default:
					break;
				
			} // end switch
			
		} // end else 
		
    } // end processCorpDirDataNotification(int id, DataNotificationEnum dne)

		    

	//----------------------------------------------------------------------------------
	@Override
	public void processCorpDirErrorNotification(int id, DataNotificationEnum dne, OmiMessage errorMsg)
	{
		String errCodeStr = errorMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
		String badStr = errorMsg.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLenStr = errorMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String infoStr = errorMsg.getAttribVal(OmiMessage.attribIds.info.name());
		
		// Falls MonitoringPanel sichtbar: Soll keine Fehlermeldung bei Data-Notification ausgegeben werden
		if ((errCodeStr != null) && (guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR)
			// Meldung nur, wenn die Gui-Komponente aktiviert ist
			&& (componentActivated)
		)
		{
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Corp dir error notification: " + dne.toString() + ",id=" + id + ",errCode=" + errCodeStr + ",bad=" + badStr + ",maxLen=" + maxLenStr);
			
			OmiMessage.errorCodes errCode = null;
			// An error code this enum does not know is logged and leaves errCode null. The user
			// then sees the generic unknown-error text instead of a specific message.
			try {
				errCode = OmiMessage.errorCodes.valueOf(errCodeStr);
				
			} catch (IllegalArgumentException iae) {
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Corp dir error notification: Unknown errorCode=" + errCodeStr);
			}
			
			switch(dne)
			{
				case NEW_DATA:
				case DATA_CHANGED:
				// Error am Detail-Panel anzeigen:
				
				if (errCode != null)
				{
					// Im Fehlerdialog je nach Komponente die Feldbeschriftung ausgeben (sonst nur Komponentenbezeichnung)
					String errLabelStr = null;
					if (badStr != null)
						errLabelStr = corpDirDetailPanel.getErrorLabelText(badStr);
					
					// When the bad field is known, the message names that field's label; otherwise
					// it names only the component.
					GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, errLabelStr, maxLenStr));
				}
				else
					GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
				
				
				if (badStr != null)
				{
					// LDAP and XML records report a bad password under the same URLType field
					// name. The info text decides which detail field gets marked, because
					// markErrorComponent needs the distinct "ldapPassword" or "xmlPassword" key.
					if (badStr.equals(OmiMessage.URLType.password.name()))
					{
						if (infoStr.contains("ldap")) 
							badStr = "ldapPassword";
						else
							badStr = "xmlPassword";
					}
					
					corpDirDetailPanel.markErrorComponent(badStr);
				}	
				detailPanelPending = false;
				idPending = -1;
				
				break;
				
				
				case DATA_DELETED:
				// Fehler an der GUI (Liste) anzeigen
				if (errCode != null)
					GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, null, null));
				else
					GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));				
				break;
				
				default:
					break;
			} // end switch	
					
		} // end if				
	} // end processCorpDirErrorNotification(int, DataNotificationEnum, OmiMessage)
	
		
} // end class SysFeatCorpDirMainPanel
