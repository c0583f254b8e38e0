/*
 * Shows WLAN profiles from a WLANProfileHandler in a table. Below the table is a detail area that
 * holds either the profile editor or the ACL editor for one profile, and task buttons sit on the
 * right. Task methods and table events open, swap or close the bottom panel, or send create,
 * change and delete requests to the handler. Results come back through the handler's data and
 * error notification callbacks, which close panels, show errors and reset button states. idPending
 * ties a sent request to its answering notification, and idDetailPanel does the same for the
 * profile shown read-only. The constructor's navigation type decides whether the panel edits or
 * only monitors.
 */
package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.SSIDProfileType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.WLANProfileHandler.ACLEntry;
import com.ralvinix.omilib.WLANProfileHandler.WLANProfile;
import com.ralvinix.omilib.WLANProfileHandler.WLANProfileACLDataNotificationInterface;
import com.ralvinix.omilib.WLANProfileHandler.WLANProfileDataNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;


public class WlanProfileMainPanel extends GuiUtilMainPanel implements
		WLANProfileDataNotificationInterface,
		WLANProfileACLDataNotificationInterface, ConfiguratorTableEventInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Column choices for the profile table, passed to the table along with the subset that the
	 * saved preferences activate. The entries list column numbers 0 to 16 except 10 and 15, and
	 * entries 1 and 7 also carry icon arrays.
	 */
	public static final GuiUtilTableColSelect tableColSel[] = {
			new GuiUtilTableColSelect(0, true),
			new GuiUtilTableColSelect(1,
					true, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(2,
					true),
			new GuiUtilTableColSelect(3, false), new GuiUtilTableColSelect(
					4, false),
			new GuiUtilTableColSelect(5, false),
			new GuiUtilTableColSelect(6, false),
			new GuiUtilTableColSelect(7, false,
					GuiUtilIcon.getIconArraySpacerInactiveActive()),
			new GuiUtilTableColSelect(8, false), new GuiUtilTableColSelect(
					9,
					true),
			new GuiUtilTableColSelect(11, true),
			new GuiUtilTableColSelect(12, false),
			new GuiUtilTableColSelect(13, false), new GuiUtilTableColSelect(
					14, false), new GuiUtilTableColSelect(
					16, true)

	};
	
	protected static final int xSizeDetailPanelSurcharge = 400; 
	protected static final int ySizeDetailPanelSurcharge = 220;

	/**
	 * Height reserved for the bottom detail area. The split pane is built with it, and the divider
	 * goes at pane height minus this value: a 900 pixel pane gives divider 470, and any pane of
	 * 430 pixels or less gives 0.
	 */
	private static final int ySizeDetailPanel = 430;

	private WLANProfileHandler wlanProfileHandler = null;

	private GuiNavPanelTypeEnum guiNavPanelType = null;

	private WlanProfileTaskPanel wlanProfileTaskPanel = null;
	private GuiUtilDetailSplitPanel wlanProfileDetailSplitPane = null;
	
	private RalvinixScrollPane wlanProfileTablePane = null;
	private WlanProfileDetailPanel wlanProfileDetailPanel = null;
	private WlanProfileACLDetailPanel wlanProfileACLDetailPanel = null;

	/**
	 * Links a sent request to the notification that answers it. It is set from the handler's send
	 * results, or to a profile id in taskDeleteAllWlanProfiles, and checked in
	 * processWLANProfileDataNotification to close the open panel. It is cleared when the editor is
	 * removed or a create or change error arrives.
	 */
	private Integer idPending = null;
	
	/**
	 * Profile id of the read-only detail panel. It is set only when isEditable is false and is
	 * matched against notification ids in that mode.
	 */
	private int idDetailPanel = 0;
	
	/**
	 * False unless built for the configuration navigation type; utilErrorComp then stays null, and
	 * removeWlanProfileDetailPanel checks this flag before using it.
	 */
	private boolean isEditable = true;
	private UtilErrorComp utilErrorComp = null;

	/**
	 * Divider position saved when the profile editor is refreshed or replaced and reused when it
	 * is shown again; 0 means compute it from the pane height.
	 */
	private int dividerLocation = 0;

	/**
	 * Both listeners are registered before initialize builds the components, so a callback in
	 * between finds the split pane still null, which processWLANProfileACLDataNotification checks
	 * for.
	 */
	public WlanProfileMainPanel(WLANProfileHandler wlanProfileHandler,
			GuiNavPanelTypeEnum guiNavPanelType) {

		super();
		this.wlanProfileHandler = wlanProfileHandler;
		this.guiNavPanelType = guiNavPanelType;

		this.wlanProfileHandler.registerProfileDataNotificationListener(this);
		this.wlanProfileHandler.registerProfileACLDataNotificationListener(this);
		initialize();

	}

	/**
	 * The split pane must be added before the task panel: building it creates the inherited table,
	 * and getWlanProfileTaskPanel hands that table to the task panel, which would otherwise get
	 * null.
	 */
	private void initialize() {

		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
		} else {
			isEditable = false;
		}

		setLayout(new BorderLayout());



		add(getWlanProfileDetailSplitPane(), BorderLayout.CENTER);
		add(getWlanProfileTaskPanel(), BorderLayout.EAST);

	}

	
	/**
	 * True only when constructed with GUI_NAV_PANEL_CONFIG, because initialize clears isEditable
	 * for every other type.
	 */
	protected boolean isGuiNavPanelTypeConfig() {
		return isEditable;
	}

	private GuiUtilDetailSplitPanel getWlanProfileDetailSplitPane() {

		if (wlanProfileDetailSplitPane == null) {
			wlanProfileDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			wlanProfileDetailSplitPane.setTopComponent(getWlanProfileTablePane());
			// The bottom starts empty; createWlanProfileDetailPanel and createWlanACLDetailPanel
			// fill it on demand.
			wlanProfileDetailSplitPane.setBottomComponent(null);
		}

		return wlanProfileDetailSplitPane;
	}

	private RalvinixScrollPane getWlanProfileTablePane() {

		if (wlanProfileTablePane == null) {

			wlanProfileTablePane = new RalvinixScrollPane(getWlanProfileTable());
			// The split pane field is already assigned when this runs from
			// getWlanProfileDetailSplitPane, so reading its height works. While that height is at
			// most 430, the minimum table height clamps to 0.
			dividerLocation = Math.max(0, wlanProfileDetailSplitPane.getHeight() - ySizeDetailPanel);
			wlanProfileTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}

		return wlanProfileTablePane;
	}

	private GuiUtilConfiguratorTable getWlanProfileTable() {

		if (table == null) {

			TableColumnsWidthKeyTypeEnum tableColumnsWidthKeyType;
			TableColSelectKeyTypeEnum tableColSelectKeyType;
			// Config and monitor views keep separate saved column widths and column selections.
			if (isEditable) {
				tableColumnsWidthKeyType = TableColumnsWidthKeyTypeEnum.TableColumnsWidthWlanConfig;
				tableColSelectKeyType = TableColSelectKeyTypeEnum.TableColSelectWlanProfileConfig;
			} else {
				tableColumnsWidthKeyType = TableColumnsWidthKeyTypeEnum.TableColumnsWidthWlanMonitor;
				tableColSelectKeyType = TableColSelectKeyTypeEnum.TableColSelectWlanProfileMonitor;
			}
			table = new GuiUtilConfiguratorTable(this, wlanProfileHandler.getWLANProfileDatabase(), tableColSel,
					getActiveTableColumns(tableColSelectKeyType, tableColSel), tableColumnsWidthKeyType, 0);
		}
		return table;
	}

    /**
     * Shows the profile editor, replacing the ACL panel if it is open. If the editor is already
     * shown it is only refilled; when first added, the divider is restored or computed and the
     * buttons are swapped. A null profile means a new profile and comes only from
     * taskCreateWlanProfile.
     */
    private void createWlanProfileDetailPanel(WLANProfile profile)
    {       
        if( wlanProfileDetailSplitPane.getBottomComponent() != null )
        {
            // Keep the user's current divider position before the bottom component changes.
            dividerLocation = wlanProfileDetailSplitPane.getDividerLocation();
        }
        
        if(wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileACLDetailPanel)
        {
            // Removing the ACL panel empties the bottom, so the else branch below then adds the
            // editor fresh.
            removeWlanProfileACLDetailPanel();
        }
        if(wlanProfileDetailSplitPane.getBottomComponent() != null)
        {
            if (profile == null)
            {
                // A null profile on an already open editor starts a new entry, so the editor
                // returns to its default tab before the empty data is set.
                wlanProfileDetailPanel.setDefaultTab();
            }
        }
        else
        {
            wlanProfileDetailSplitPane.setBottomComponent(getWlanProfileDetailPanel());
            wlanProfileDetailPanel.setDefaultTab();           
                  
            if (dividerLocation <= 0)
            {
                dividerLocation = Math.max(0, wlanProfileDetailSplitPane.getHeight() - ySizeDetailPanel);
            }
            wlanProfileDetailSplitPane.setDividerLocation(dividerLocation);
            wlanProfileDetailSplitPane.validate(); 
            
            
            // While the editor is shown its own button is off, and the ACL button lets the user
            // switch to the ACL panel.
            wlanProfileTaskPanel.setTaskButtonConfigureShow(false);
            wlanProfileTaskPanel.setTaskButtonConfigureShowACL(true);
            
        }
        
        if( !this.isEditable )
        {
            // In read-only mode, remember the shown profile so that DATA_CHANGED and DATA_DELETED
            // for that id refresh or close it.
            idDetailPanel = profile.id;
        }
        wlanProfileDetailPanel.setWlanProfileData(profile);
        
    }


	
	/**
	 * Shows the ACL editor for a non-null profile, replacing the profile editor if it is open.
	 * Buttons are swapped only when the ACL panel is newly added, and it is always pointed at the
	 * profile id. Unlike the profile editor, the divider position is neither saved nor restored
	 * here.
	 */
	private void createWlanACLDetailPanel(WLANProfile profile)
	{
		if(wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileDetailPanel)
		{
			removeWlanProfileDetailPanel();
		}	
		if(wlanProfileDetailSplitPane.getBottomComponent() == null)
		{
			wlanProfileDetailSplitPane.setBottomComponent(getWlanACLDetailPanel());
			wlanProfileACLDetailPanel.setDefaultTab();
			
			wlanProfileTaskPanel.setTaskButtonConfigureShow(true);
			wlanProfileTaskPanel.setTaskButtonConfigureShowACL(false);
			
		}
		wlanProfileACLDetailPanel.setProfile(profile.id);
	}

	/**
	 * Acts only when the profile editor is the bottom component. It clears idPending so no later
	 * notification matches a request from the closed editor, and clears the error component in
	 * config mode. processTableEvent then recomputes the buttons for the empty bottom area.
	 */
	public void removeWlanProfileDetailPanel()
	{
		if( wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileDetailPanel ) {
			idPending = null;
			if( isEditable ) {
				utilErrorComp.clearComponents();
			}
			wlanProfileDetailSplitPane.setBottomComponent(null);

			processTableEvent();

		}
	}


	/**
	 * Same as removeWlanProfileDetailPanel but for the ACL panel; it leaves idPending and the
	 * error component alone.
	 */
	public void removeWlanProfileACLDetailPanel()
	{
		if(wlanProfileDetailSplitPane.getBottomComponent() == wlanProfileACLDetailPanel)
		{
			wlanProfileDetailSplitPane.setBottomComponent(null);

			processTableEvent(); 
		}
	}
	
	
	private WlanProfileDetailPanel getWlanProfileDetailPanel()
	{
		if (wlanProfileDetailPanel == null)
		{
			// In monitor mode utilErrorComp is still null when the editor is built.
			wlanProfileDetailPanel = new WlanProfileDetailPanel(this,utilErrorComp);
		}

		return wlanProfileDetailPanel;
	}
	
	private WlanProfileACLDetailPanel getWlanACLDetailPanel()
	{
		if (wlanProfileACLDetailPanel == null)
		{
			wlanProfileACLDetailPanel = new WlanProfileACLDetailPanel(this, wlanProfileHandler );
		}

		return wlanProfileACLDetailPanel;
	}
	
	
protected void taskCreateWlanProfile()
    {
        createWlanProfileDetailPanel( null );
    }

/**
 * Opens the editor for the selected row and does nothing without a selection; a table double-click
 * also lands here.
 */
protected void taskConfigureShowWlanProfile()
    {
        WLANProfile selectedWlanProfile = getSelectedWlanProfile();
        if (selectedWlanProfile != null)
        {
        	createWlanProfileDetailPanel( selectedWlanProfile );
        }
    }

protected void taskDeleteWlanProfile()
    {

        // The selection is read after the user confirms. idPending takes the value returned by
        // sendDeleteProfile, so the DATA_DELETED notification carrying that id closes an open
        // panel.
        GuiUtilDialog gui = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                UtilLocale.getString("TXT_DELETE_SELECTED_WLAN_PROFILE_?"), true);

        if (gui.getAction() == GuiUtilDialogActionEnum.ActionYes)
        {
            WLANProfile selectedWlanProfile = getSelectedWlanProfile();
            if (selectedWlanProfile != null)
            {
                idPending = wlanProfileHandler.sendDeleteProfile(selectedWlanProfile);
            }
        }
    }
    

    /**
     * Sends one delete per row after confirmation, walking view rows and mapping each to its model
     * index. idPending is set to the selected profile's id rather than a send result, so only that
     * profile's DATA_DELETED closes an open panel. With no selection, idPending keeps its old
     * value.
     */
    protected void taskDeleteAllWlanProfiles()
    {

        GuiUtilDialog gui = new GuiUtilDialog(
        		GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                UtilLocale.getString("TXT_DELETE_ALL_WLAN_PROFILES_?"), true);

        if (gui.getAction() == GuiUtilDialogActionEnum.ActionYes)
        {
            WLANProfile selectedWlanProfile = null;
            selectedWlanProfile = getSelectedWlanProfile();

            // The row count is read once, before any delete request is sent.
            int rowCount = table.getRowCount(); 
            int row = 0;
            WLANProfile wlanProfile = null;
            
            if (selectedWlanProfile != null)
            {
                idPending = selectedWlanProfile.id;
            }
       
             for ( int i = 0; i < rowCount; i++)
             {
                 row = table.convertRowIndexToModel( i );
          
                 wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx( row );
                                  
                 if( wlanProfile != null )
                 {
                     wlanProfileHandler.sendDeleteProfile( wlanProfile );                    
                 }
            }
        }
    }

    
protected void taskConfigureShowWlanACL()
    {        
        WLANProfile selectedWlanProfile = getSelectedWlanProfile();
        if (selectedWlanProfile != null)
        {
            createWlanACLDetailPanel( selectedWlanProfile );
        }
    }
    

    /**
     * Returns the profile of the selected view row, mapped to a model index because view order can
     * differ from model order. It returns null when getSelectedRow gives -1.
     */
    private WLANProfile getSelectedWlanProfile()
    {
        WLANProfile wlanProfile = null;
        
        int i = table.getSelectedRow();
        if (i >= 0)
        {
            i = table.convertRowIndexToModel(i);
            wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx( i );
        }
        return wlanProfile;
    }
    
/**
 * Sends the editor's data as a new profile, and a null result from the editor sends nothing. The
 * stored idPending is checked in the NEW_DATA case, which closes the editor only when it equals 0.
 */
public void createWlanProfile()
    {
        WLANProfile wlanProfile = wlanProfileDetailPanel.getWlanProfileData();
        if (wlanProfile != null)
        {
            idPending = wlanProfileHandler.sendCreateWLANProfile(wlanProfile);
        }
    }
    
/**
 * Sends the edited profile as a change. The returned id is compared with the DATA_CHANGED
 * notification id, and the editor closes when they are equal.
 */
public void changeWlanProfile()
    {
        WLANProfile wlanProfile = wlanProfileDetailPanel.getWlanProfileData();
        if (wlanProfile != null)
        {
            idPending = wlanProfileHandler.sendSetWLANProfile(wlanProfile);
        }
    }
    
    
    
    
    /**
     * Needs the table to exist already, so it must run after getWlanProfileDetailSplitPane.
     */
    private WlanProfileTaskPanel getWlanProfileTaskPanel()
    {
        if (wlanProfileTaskPanel == null)
        {
            wlanProfileTaskPanel = new WlanProfileTaskPanel(this, table);
        }

        return wlanProfileTaskPanel;
    }
    
    
    /**
     * ACL requests do not set idPending; their outcome reaches the ACL panel through the handler's
     * ACL notifications handled below.
     */
    protected void createACLEntry( ACLEntry aclEntry, int wlanProfileId)
    {
    	wlanProfileHandler.sendCreateACLEntry(aclEntry, wlanProfileId);
    }
    
   
    protected void changeACLEntry(ACLEntry aclEntry, int wlanProfileId)
    {
    	wlanProfileHandler.sendChangeACLEntry(aclEntry, wlanProfileId);
    }
    
    /**
     * One delete request per entry; an empty array sends nothing.
     */
    protected void deleteACLEntries( ACLEntry[] aclEntries, int wlanProfileId )
    {      
        for (int j = 0; j < aclEntries.length; j++)
        {
            wlanProfileHandler.sendDeleteACLEntry( aclEntries[j], wlanProfileId);
        }
    }
    
    
    protected void deleteAllACLEntries( int wlanProfileId)
    {      
    	wlanProfileHandler.sendDeleteAllACLEntry(wlanProfileId);
    }
    
    
    /**
     * Only the table-configure button is switched on directly; processTableEvent then sets the
     * selection-dependent buttons. Delete All is set in processWLANProfileDataNotification
     * instead.
     */
    private void enableTableAccess()
    {
        table.setActive(true);
        wlanProfileTaskPanel.setTaskButtonConfigureTable(true);
        processTableEvent();
    }

    /**
     * Runs on DATA_DELETED_ALL. It deactivates the table and turns off all six task buttons until
     * DATA_BULK_READY re-enables access.
     */
    private void disableTableAccess()
    {
        table.setActive(false);
        wlanProfileTaskPanel.setTaskButtonCreate(false);
        wlanProfileTaskPanel.setTaskButtonConfigureShow(false);
        wlanProfileTaskPanel.setTaskButtonDelete(false);
        wlanProfileTaskPanel.setTaskButtonDeleteAll(false);
        wlanProfileTaskPanel.setTaskButtonConfigureShowACL(false);
        wlanProfileTaskPanel.setTaskButtonConfigureTable(false);
    }

    /**
     * Refresh after clicks, selection changes and panel removal. With a panel open, it refills
     * that same panel kind for the newly selected row, or leaves it unchanged without a selection.
     * With no panel, Create is allowed below 20 rows (19 enables it, 20 disables it) and the
     * configure and ACL buttons follow the selection. Delete is enabled only for a selected
     * profile with numberRFPs 0.
     */
    private void processTableEvent()
    {
    	WLANProfile selectedWlanProfile;
    	Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
    	if(   bottomComponent != null )
        {
    		
			selectedWlanProfile = getSelectedWlanProfile();
			
			if(selectedWlanProfile != null)
			{
				// This does not recurse: both create methods see their panel already present, only
				// refill it, and never call back here.
				if(bottomComponent == wlanProfileDetailPanel)
					createWlanProfileDetailPanel( selectedWlanProfile );
				else
					createWlanACLDetailPanel( selectedWlanProfile );
			}
        }
		else
		{
	        if (table.getRowCount() < 20)
	        {
	            wlanProfileTaskPanel.setTaskButtonCreate(true);
	        }
	        else
	        {
	            wlanProfileTaskPanel.setTaskButtonCreate(false);
	        }
	        boolean selectedExists = false;
	        if (table.getSelectedRowCount() > 0)
	        {
	            selectedExists = true;
	        }
	        wlanProfileTaskPanel.setTaskButtonConfigureShow(selectedExists);
	        wlanProfileTaskPanel.setTaskButtonConfigureShowACL(selectedExists);
		}
        boolean deletable = false;
        if (table.getSelectedRowCount() > 0)
        {
            selectedWlanProfile = getSelectedWlanProfile();
            if ((selectedWlanProfile != null) && (selectedWlanProfile.numberRFPs == 0))
            {
                deletable = true;
            }
        }
        
        wlanProfileTaskPanel.setTaskButtonDelete(deletable);
        updateTableInfo();
    }
    

    /**
     * In config mode, answers to this panel's requests close the open panel: NEW_DATA when
     * idPending is 0, and DATA_CHANGED or DATA_DELETED when idPending equals the id. In monitor
     * mode the read-only panel follows idDetailPanel instead, and NEW_DATA is ignored. Both modes
     * disable the table on DATA_DELETED_ALL and re-enable it on DATA_BULK_READY.
     */
    @Override
    public void processWLANProfileDataNotification(int id, DataNotificationEnum notificationType)
    {
    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile notification: " + notificationType.toString() + ",id=" + id);
        
    	if( isEditable )
        {
	        switch (notificationType)
	        {
	            case DATA_DELETED_ALL:
	                disableTableAccess();
	                break;
	            case DATA_BULK_READY:
	                enableTableAccess();
	                break;
	            case NEW_DATA:
	                // idPending is an Integer, so the null check must come first; the comparison
	                // with an int unboxes it.
	                if ((idPending != null) && (idPending == 0))
	                {
	                	Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
	            		if( bottomComponent == wlanProfileDetailPanel )
	            		{
	            			removeWlanProfileDetailPanel();
	            		}
	                }
	                break;
	            case DATA_CHANGED: 
	            case DATA_DELETED:
	                if ((idPending != null) && (idPending == id))
	                {
	                    Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
	                    if (bottomComponent == wlanProfileDetailPanel)
	                    {
	                        removeWlanProfileDetailPanel();
	                    }
	                    else if (bottomComponent == wlanProfileACLDetailPanel)
	                    {
	                        removeWlanProfileACLDetailPanel();
	                    }
	                }
	                break;
	            default:
	                break;
	        }

	        // delete all is only possible when no profile is in use by any RFP
	        boolean deletable = false;
	        if (table.isEnabled() == true)
	        {
	            int rowBackupListCount = table.getRowCount();
	            if (rowBackupListCount > 0)
	            {
	                int j;
	                // Scans model indexes and stops at the first profile with RFPs, so j equals
	                // the row count only when the loop ran to the end. With RFP counts 0, 0, 2 it
	                // stops at j 2 of 3 and Delete All stays off; an empty table also leaves it
	                // off.
	                for (j = 0; j < rowBackupListCount; j++)
	                {

	                	WLANProfile wlanProfile = wlanProfileHandler.getWlanProfileByTableIdx( j );

	                    if ((wlanProfile != null) && (wlanProfile.numberRFPs > 0))
	                    {
	                        break;
	                    }
	                }
	                if (j == rowBackupListCount)
	                {
	                    deletable = true;
	                }
	            }
	        }
	        wlanProfileTaskPanel.setTaskButtonDeleteAll(deletable);
	    }
	    else
	    {
	        switch (notificationType)
	        {
	            case DATA_DELETED_ALL:
	                disableTableAccess();
	                break;
	            case DATA_BULK_READY:
	                enableTableAccess();
	                break;
	            case DATA_CHANGED:
	            	if( idDetailPanel == id  )
	            	{
		            	Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
	            		if( bottomComponent == wlanProfileDetailPanel )
	            		{
	            			// The profile is looked up again by profile id; if the handler no
	            			// longer has it, the panel is closed.
	            			WLANProfile wlanProfileDetailData = wlanProfileHandler.getWlanProfileByProfileId( id );
		            		if( wlanProfileDetailData != null )
		            			wlanProfileDetailPanel.setWlanProfileData(wlanProfileDetailData);
		            		else
		            			removeWlanProfileDetailPanel();
	            		}
	            	}
	            	break;
	            case DATA_DELETED:
	            	if( idDetailPanel == id  )
	            	{
		            	Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
	            		if( bottomComponent == wlanProfileDetailPanel )
	            		{
	            			removeWlanProfileDetailPanel();
	            		}
	            		else if (bottomComponent == wlanProfileACLDetailPanel)
	                    {
	            			removeWlanProfileACLDetailPanel();
	                    }
	            	}
	            	break;
	        }
	    }
	}

    /**
     * Handled only in config mode. It reads the error code, the failing attribute name (bad) and
     * maxLen, then shows a localized error. Create or change failures also mark the field in the
     * editor and clear idPending, so no later notification closes the editor. Delete failures get
     * a specific text for EExist, or otherwise a message without a field label.
     */
    @Override
    public void processWLANProfileErrorNotification(int msgId,
            DataNotificationEnum notificationType, OmiMessage omiMessage)
    {
    	if( isEditable )
    	{
	        String errorCode = omiMessage.getAttribVal(attribIds.errCode.name());
	        String bad = omiMessage.getAttribVal(attribIds.bad.name());
	        String maxLen = omiMessage.getAttribVal(attribIds.maxLen.name());
	        SSIDProfileType secType = null;
	        
	        // for SSID profile attributes, append the SSID index that follows the ssid element in the info text
	        try {
	               // valueOf throws IllegalArgumentException when bad is not an SSIDProfileType
	               // name, and the catch below then leaves bad unchanged.
	               secType = ( bad != null ) ? SSIDProfileType.valueOf( bad ) : null; 
	               if( secType != null ) {
	                    String info = omiMessage.getAttribVal(attribIds.info.name());
	                    if( info != null ) {
	                         int startPos = info.indexOf( elemIds.ssid.name());
	                         if( startPos != -1 )
	                         {
	                              // Takes exactly one character after the ssid element name. If
	                              // info contains ssid3, a bad value B becomes B3, so the per-SSID
	                              // field can be labeled and marked.
	                              String elem = info.substring( startPos + elemIds.ssid.name().length(),
	                                        startPos + elemIds.ssid.name().length() + 1 ); 
	                                bad = bad.concat( elem );
	                                           
	                         }
	                    }
	               }
	        } 
	        catch(IllegalArgumentException e) {
	               
	        }
	        
	    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile error notification: "
	                + notificationType.toString() + ",Id=" + msgId + ",errCode=" + errorCode + ",bad=" + bad +
	                ",maxLen=" + maxLen);
	
	        OmiMessage.errorCodes oampError = null;
	        try
	        {
	            // An unknown code leaves oampError null, and the switch then shows
	            // TXT_UNKNOWN_ERROR instead of a specific message.
	            oampError = OmiMessage.errorCodes.valueOf(errorCode);
	        }
	        catch (IllegalArgumentException e)
	        {
	        	oampError = null;
	            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
	                    "WLAN profile error notification: Unknown errorCode=" + errorCode);
	        }
	
	        switch (notificationType)
	        {
	            case NEW_DATA:
	            case DATA_CHANGED:
	                        
	                if (oampError != null)
	                {
	                    GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(oampError, wlanProfileDetailPanel
	                            .getErrorLabelText(bad), maxLen));
	                }
	                else
	                {
	                    GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
	                }
	
	                if (bad != null)
	                {
	                    wlanProfileDetailPanel.markErrorComponent(bad);
	                }
	                idPending = null;
	                break;
	            case DATA_DELETED:
	            {
	            	String errorMessage = null;
	                if (oampError != null)
	                {
	                    if (oampError == OmiMessage.errorCodes.EExist)
	                    {
	                        errorMessage = UtilLocale.getString("TXT_DELETING_SITES_FAILED");
	                    }
	                    else
	                    {
	                        errorMessage = UtilErrorHandling.getErrorMessage(oampError, null, null);
	                    }
	                }
	                else
	                {
	                    errorMessage = UtilLocale.getString("TXT_UNKNOWN_ERROR");
	                }
	
	                GuiInfoConsole.showError(errorMessage);
	                break;
	            }
	            default:
	                break;
	        }
    	}
    }

    /**
     * Forwarded only while the ACL panel is the bottom component; otherwise the ACL change is
     * dropped here. The split pane check covers a callback arriving before initialize, since the
     * listener is registered first.
     */
    @Override
    public void processWLANProfileACLDataNotification(int profileId, 
            DataNotificationEnum notificationType, String aclAddress)
    {
    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN ACL notification: " +
    			notificationType.toString() + ",profileId=" + profileId);
    	
    	if( wlanProfileDetailSplitPane != null )
    	{
    		Component bottomComponent = wlanProfileDetailSplitPane.getBottomComponent();
    		if( wlanProfileACLDetailPanel != null && bottomComponent == wlanProfileACLDetailPanel ) {
    			wlanProfileACLDetailPanel.processACLDataNotification(profileId, 
    				notificationType, aclAddress);
    		}
    	}
    }

    /**
     * Config mode only. Unlike profile errors, an unknown code is only logged before returning,
     * and ENoEnt is logged without any error shown. Other codes show a message using the ACL
     * panel's label for the bad field, and that field is marked.
     */
    @Override
    public void processWLANProfileACLErrorNotification(int msgId,
            DataNotificationEnum notificationType, OmiMessage omiMessage)
    {
    	if( isEditable )
    	{
	        String errorCode = omiMessage.getAttribVal(attribIds.errCode.name());
	        String bad = omiMessage.getAttribVal(attribIds.bad.name());
	        String maxLen = omiMessage.getAttribVal(attribIds.maxLen.name());
	
	        OmiMessage.errorCodes  oampError = null;
	        
	            
	            try {
	               oampError = OmiMessage.errorCodes.valueOf(errorCode );
	            } catch( IllegalArgumentException e )
	            {
	                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
	                        "WLAN profile ACL error notification: Unknown errorCode=" + errorCode);
	                return;
	            }
	            
	            if (oampError != null)
	            {
	                if( oampError == OmiMessage.errorCodes.ENoEnt )
	                {
	                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile ACL (error) notification: "
	                            + ",Id=" + msgId + " no ACL entry");
	                }
	                else
	                {
	                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "WLAN profile ACL error notification: "
	                        + notificationType.toString() + ",Id=" + msgId + ",errCode=" + errorCode + ",bad="
	                        + bad +  ",maxLen=" + maxLen);
	                    GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(oampError, wlanProfileACLDetailPanel
	                                .getErrorLabelText(bad), maxLen));
	                    
	                    if (bad != null)
	                    {
	                            wlanProfileACLDetailPanel.markErrorComponent(bad);
	                    }
	                }
	            }
	            
    	}
    }

   


	
	/**
	 * Clicks and selection changes both refresh the buttons and any open panel; a double-click
	 * opens the profile editor for the selected row.
	 */
	@Override
	public void processTableMouseClick(DataRecord dataRecord) {
		processTableEvent();
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord dataRecord) {
		taskConfigureShowWlanProfile();
	}

	@Override
	public void processTableSelectionChanged(DataRecord dataRecord) {
		processTableEvent();
	}
}
