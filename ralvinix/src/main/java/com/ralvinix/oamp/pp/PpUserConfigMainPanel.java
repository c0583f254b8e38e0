/*
 * Lets the user view, create, change and delete PP user records held by a PpDataHandler, shown in
 * a configurator table inside a split pane, with a detail panel in the bottom half and a task
 * panel on the right. Table clicks and selection changes open, refresh or close the detail panel
 * and set the task buttons. Create, change and delete requests go out through the data handler and
 * mark the detail panel as pending, with the affected uids kept in pendingUid. The handler's later
 * data and error notifications use that state to close the panel, reload it with the records that
 * failed, or show an error. Bulk change or delete of more than one record also opens a progress
 * dialog, and the progress, timeout and cancel callbacks close it and report how far the batch
 * got.
 */
package com.ralvinix.oamp.pp;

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
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.DatabaseChangeEvent;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUserDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Takes callbacks from five interfaces: handler notifications arrive in processDataNotification,
 * processErrorNotification and processStatusEvent; table events arrive in the processTable* and
 * processMultiSelectionChanged methods; bulk-send progress and the dialog arrive in
 * notifyProgress, timeout and canceled. The table itself is the inherited table field.
 */
public class PpUserConfigMainPanel extends GuiUtilMainPanel 
   implements PpDataNotificationInterface, ConfiguratorTableEventInterface, 
              ConfiguratorTable.MultiSelectionNotificationInterface, DataHandler.DataHandlerSendBulkInterface,
              GuiProgressDlgCancel.GuiProgressDlgCancelInterface
{
   private static final long serialVersionUID = 1L;
   
   private GuiStatusBar                 guiStatusBar         = null;
   private GuiUtilDetailSplitPanel      ppUserDetailSplitPane = null;
   private RalvinixScrollPane             ppUserTablePane      = null;
   private PpUserConfigDetailPanel      ppUserDetailPanel    = null;
   private PpUserConfigTaskPanel        ppUserTaskPanel      = null;
   /**
    * Set by a create, change or delete that concerns the open detail panel. While it is true, data
    * and error notifications decide whether the panel closes or is refilled. Only
    * clearDetailPanelPending resets it, and only removePpUserDetailPanel calls that.
    */
   private boolean                      detailPanelPending   = false;
   /**
    * Maps each uid awaiting a reply to false. processErrorNotification flips a uid to true once
    * its change has failed. DATA_CHANGED and DATA_DELETED notifications remove entries, and the
    * panel closes once the map is empty.
    */
   private HashMap<Integer, Boolean>    pendingUid           = new HashMap<Integer, Boolean>();
   private PpDataHandler                ppDataHandler        = null;
   /**
    * Divider position saved when the detail panel closes or is refreshed, so the next opening
    * restores it. A value of 0 or less means no position is remembered yet.
    */
   private int                          dividerLocation      = 0;
   /**
    * Replies still expected for the latest change or delete. The error path puts the status bar
    * back to OK only when this reaches 0.
    */
   private int                          cntNotificationsToReceive = 0;
   private OmiManagement                omiManagement               = null;
   /**
    * Number of records in the latest bulk change or delete. It is the denominator for the progress
    * percentage and the "after x of y" messages.
    */
   private int                          cntPPSendBulkTotal   = 0;
   /**
    * Change or Delete for the latest bulk send; it picks the cancel and timeout message text.
    */
   private DataHandler.SendBulkActionType sendBulkAction      = null;
   /**
    * Created only when a bulk send covers more than one record.
    */
   private GuiProgressDlgCancel         guiProgressDlg       = null;
   private UtilErrorComp                utilErrorComp        = null;
   /**
    * Built once by getTableColumnsSelection and reused after that.
    */
   private GuiUtilTableColSelect[]      tableColSel          = null;
   
   /**
    * Registers for user notifications before initialize runs. processDataNotification uses table
    * and ppUserTaskPanel, which exist only after initialize has built them.
    */
   public PpUserConfigMainPanel(final PpDataHandler ppDataHandler)
   {
      this.ppDataHandler = ppDataHandler;
      
      // omiManagement has to be set here, before initialize, because building the table asks it
      // for the feature flags that decide the optional columns.
      guiStatusBar = GuiMain.getGuiStatusBarObject();
      omiManagement = GuiMain.getOmiManagementObject();
      
      // Register as data notification listener
      this.ppDataHandler.registerUserDataNotificationListener(this);
      
      initialize();
   }

   /**
    * The order matters. The split pane comes first and, through getPpUserTablePane, creates the
    * table. The task panel is built next and receives that same table. utilErrorComp is created
    * before any detail panel, because getPpUserDetailPanel passes it into the detail panel's
    * constructor.
    */
   private void initialize()
   {
      setLayout(new BorderLayout());
      
      add(getPpUserDetailSplitPane(), BorderLayout.CENTER);
      
      add(getPpUserTaskPanel(), BorderLayout.EAST);
      
      ppUserTaskPanel.initPpUserConfigPanelObject(this, getPpUserTable());
      
      utilErrorComp = new UtilErrorComp();
   }
   
   /**
    * Builds the column list once and caches it in tableColSel. A fixed set of 33 basic columns is
    * always present, and optional columns are appended for each feature flag the OMM reports. The
    * first pass counts the extra slots so the array can be sized; the second pass fills them in
    * the same order. For example, with only haveSIP and haveVideo set, the array has 38 entries:
    * the four SIP columns at indices 33 to 36 and the video column at 37.
    */
   protected GuiUtilTableColSelect[] getTableColumnsSelection()
   {
      if (tableColSel == null)
      {
         GuiUtilTableColSelect[] tableColSelBasic =
         {            
            // common (PP User)
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_UID, true),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_TIME_STAMP, false),            
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_NAME, true),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_NUM, true),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY1, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_HIERARCHY2, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_ADD_ID, true),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SOS_NUM, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_MAN_DOWN_NUM, false),

            // common (PPN Binding)
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_AUTH_ID, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_REL_TYPE, true),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_PPN, true),

            // common (USERXXX)
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_MSG_RIGHT, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SEND_VCARD_RIGHT, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_RECV_VCARD_RIGHT, false, GuiUtilIcon.getIconArrayInactiveActive()),

            new GuiUtilTableColSelect(PpUserDataRecord.IDX_TRACKING_ACTIVE,  false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOCATABLE,        false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_LOC_RIGHT,        false, GuiUtilIcon.getIconArrayInactiveActive()),

            // common (PPXXX)
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEEP_LOCAL_PB, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_VIP, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SIP_REGISTER_CHECK, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_FIXED_SIP_PORT, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_CALCULATED_SIP_PORT, false),

            
            // common GUI
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_GUI_ATTRIB1, true, GuiUtilIcon.getIconArrayErrorActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_NAME, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_USE_SIP_USER_AUTH, false),

            // common (PPX XL8 XL8UT)
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_USER_NAME, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_SERVICE_AUTH_NAME, false),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_ENABLE, false, GuiUtilIcon.getIconArrayInactiveActive()),
            new GuiUtilTableColSelect(PpUserDataRecord.IDX_KEY_LOCK_TIME, false),
         };
         
         // Each increment here must equal the number of assignments for the same flag in the
         // second pass; haveSIP adds 4 for its four columns. If the counts disagreed, the fill
         // would overrun the array or leave null slots.
         int cntColMaxDiff = 0;
         final int cntColIdxMin = tableColSelBasic.length;
         
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP))
            cntColMaxDiff += 4;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
            cntColMaxDiff++;
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
            cntColMaxDiff++;


         // Arrays.copyOf keeps the basic columns and pads the array with nulls, which the
         // assignments below then replace.
         tableColSel = Arrays.copyOf(tableColSelBasic, cntColIdxMin + cntColMaxDiff);
         
         int cntColIdx = cntColIdxMin;
         
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVoiceboxNumber))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_VOICEBOX_NUM, false);
   
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP))
         {
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_AUTO_ANSWER, false);
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MICROPHONE_MUTE, false);
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_WARNING_TONE, false);
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_BARGE_IN, false);
         }
         
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_EXTERNAL, false, GuiUtilIcon.getIconArrayInactiveActive());
   
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveMOM))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_PERMANENT, false, GuiUtilIcon.getIconArrayInactiveActive());
   
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_ALLOW_VIDEO_STREAM, false, GuiUtilIcon.getIconArrayInactiveActive());
   
         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUMO))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_MONITORING, false);

         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFERENCE_SERVER_TYPE, false);

         if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveHCM))
            tableColSel[cntColIdx++] = new GuiUtilTableColSelect(PpUserDataRecord.IDX_CONFIG_DATA_PROFILE_ID, false);
      }
      
      return tableColSel;
   }
   
   /**
    * Sets the GUI_ATTRIB1 active/inactive marker for one user. The marker is active only when the
    * user is bound (relation type not Unbound) and the device record for its PPN reports DECT
    * subscription Yes. An unbound user, or a PPN with no device record, gets inactive. If the user
    * record is missing, or its PPN cannot be read, nothing is set.
    */
   private void updateAttrib1(int uid)
   {
      OmiMessage.DECTSubscriptionStateType dectSubState = OmiMessage.DECTSubscriptionStateType.No;
      PpUserDataRecord ppUserRec = ppDataHandler.getPpUserData(uid);
      PpDevDataRecord  ppDevRec = null;
      int ppn = 0;
      
      if (ppUserRec != null)
      {
         OmiMessage.PPRelTypeType relType = (OmiMessage.PPRelTypeType)ppUserRec.getField(PpUserDataRecord.IDX_REL_TYPE);
         
         if (relType != OmiMessage.PPRelTypeType.Unbound)
         {
            try
            {
               // A null PPN field throws NullPointerException when unboxed to int. Both failures
               // are logged and the method returns, leaving the attribute as it was.
               ppn = (Integer)ppUserRec.getField(PpUserDataRecord.IDX_PPN);
            }
            catch (IllegalArgumentException e)
            {
               UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading ppn for uid=" + uid + " failed");
               return;
            }
            catch (NullPointerException e)
            {
               UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading ppn for uid=" + uid + " failed");
               return;
            }
            
            ppDevRec = ppDataHandler.getPpDevData(ppn);
   
            if (ppDevRec != null)
            {
               dectSubState = (OmiMessage.DECTSubscriptionStateType)ppDevRec.getField(PpDevDataRecord.IDX_SUBSCRIBED);
            }
         }
   
         // relType is checked again because dectSubState keeps its initial No for unbound users,
         // so both conditions must hold for PP_USER_ACTIVE.
         if ((relType != OmiMessage.PPRelTypeType.Unbound) && (dectSubState == OmiMessage.DECTSubscriptionStateType.Yes))
         {
            ppDataHandler.setPpUserInternalAttrib(uid, PpUserDataRecord.IDX_GUI_ATTRIB1, 
                                                  PpUserDataRecord.PpUserActiveTypeEnum.PP_USER_ACTIVE);
         }
         else
         {
            ppDataHandler.setPpUserInternalAttrib(uid, PpUserDataRecord.IDX_GUI_ATTRIB1, 
                  PpUserDataRecord.PpUserActiveTypeEnum.PP_USER_INACTIVE);
         }
      }
   }
   
   /**
    * Shared by single click and selection change. With the detail panel closed, Configure and
    * Delete are enabled whenever at least one row is selected. With it open, the panel is refilled
    * with the selected records, or closed when nothing is selected. Configure then stays off
    * because the panel already shows the selection. The inherited updateTableInfo runs last.
    */
   private void processTableEvent()
   {
      boolean taskState = false;
      boolean deleteState = false;

      // Check number of table selections and get configurator button state
      int row = table.getSelectedRowCount();

      // For example, three selected rows enable both task buttons; zero rows leave both disabled.
      if (row > 0)
      {
         taskState = true;
         deleteState = true;
      }
      
      // A non-null bottom component is how this class tests whether the detail panel is open.
      if (ppUserDetailSplitPane.getBottomComponent() != null)
      {
         if (row > 0)
         {
            // 1 or more rows selected
            DataRecord[] records = new DataRecord[row];
            int databaseIndex = 0;
            int modelIndex = 0;
            int[] selectedRows = table.getSelectedRows();
            
            for (int i = 0; i < row; i++)
            {
               // Convert the index in view to index in model
               modelIndex = table.convertRowIndexToModel(selectedRows[i]);
               
               // Retrieve unique database index by model index
               databaseIndex = modelIndex;
               // The model row index is used directly as the database index, so the table model's
               // row order must match the user database's record order.
               records[i] = ppDataHandler.getUserDatabase().getRecordByIdx(databaseIndex);
            }
            
            // Update the detail panel 
            createPpUserDetailPanel(records);
         }
         else
            removePpUserDetailPanel();
         
         taskState = false;
      }
      
      // Set task button state
      ppUserTaskPanel.setTaskButtonConfigure(taskState);
      ppUserTaskPanel.setTaskButtonDelete(deleteState);

      updateTableInfo();
   }

   /**
    * Opens or refreshes the detail panel with every selected record. With no selection it passes
    * an empty array, not null, so the panel is loaded in edit mode with no records rather than in
    * create mode.
    */
   public void configurePpUser()
   {
      // Update the panel 
      int row = table.getSelectedRowCount();
      DataRecord[] records = new DataRecord[row];
      int selectedRowCount = 0;
      int modelIndex = 0;
      int[] selectedRows = table.getSelectedRows();
      
      for (int i = 0; i < row; i++)
      {
         // Convert the index in view to index in model
         modelIndex = table.convertRowIndexToModel(selectedRows[i]);
         
         // Retrieve unique database index by model index
         selectedRowCount = modelIndex;
         records[i] = ppDataHandler.getUserDatabase().getRecordByIdx(selectedRowCount);
      }
      
      createPpUserDetailPanel(records);
   }
   
   /**
    * Get the split pane
    * 
    * @return the split pane
    */
   private GuiUtilDetailSplitPanel getPpUserDetailSplitPane()
   {
      if (ppUserDetailSplitPane == null)
      {
         ppUserDetailSplitPane = new GuiUtilDetailSplitPanel(390);

         // ppUserDetailSplitPane is already assigned at this point, which getPpUserTablePane needs
         // because it reads the split pane's height.
         ppUserDetailSplitPane.setTopComponent(getPpUserTablePane());
         ppUserDetailSplitPane.setBottomComponent(null);  // hide bottom panel 
      }

      return ppUserDetailSplitPane;
   }
   
   /**
    * Get the PP table scroll pane
    * 
    * @return the PP user configuration table panel
    */
   private GuiUtilConfiguratorTable getPpUserTable()
   {
      // Creates the table lazily from the user database. It receives the full column selection,
      // plus the subset saved in preferences as active, plus the preference key under which column
      // widths are stored.
      if (table == null)
      {
         table = new GuiUtilConfiguratorTable(
                    this,
                    ppDataHandler.getUserDatabase(), 
                    getTableColumnsSelection(), 
                    getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpUserConfig,
                                          getTableColumnsSelection(), true),
                    UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpUserConfig
                );
         
         table.setType(DatabaseChangeEvent.DatabaseChangeType.PP_USER);
         // PIN and SIP password columns are registered as password columns, so the table handles
         // their values differently from plain text.
         table.setPasswordColum(PpUserDataRecord.IDX_PIN);
         table.setPasswordColum(PpUserDataRecord.IDX_SIP_PW);

         // set formats which are not in default data
         table.setColumnFormatString(PpUserDataRecord.IDX_UID, "0x%03X");
         table.setColumnFormatString(PpUserDataRecord.IDX_PPN, "0x%03X");
         table.setNegativeIntAsInvalid(PpUserDataRecord.IDX_PPN);
         table.setZeroIntAsInvalid(PpUserDataRecord.IDX_KEY_LOCK_TIME);

         // set widths which are not in default data
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_UID, 25);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_REL_TYPE, 45);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_PPN, 35);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_GUI_ATTRIB1, 20);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_EXTERNAL, 20);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_HOT_DESKING_SUPPORT, 20);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTO_LOGOUT_ON_CHARGE, 20);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_AUTHENTICATE_LOGOUT, 20);
         table.setPreferredColumnWidth(PpUserDataRecord.IDX_PERMANENT, 20);

         // Called after all preferred widths are set, so they take effect together.
         table.applyPreferredColumnWidthSettings();
      }

      return table;
   }
   
   /**
    * Runs on DATA_BULK_READY. Configure and Delete are not enabled here, because they follow the
    * row selection.
    */
   private void enableTableAccess()
   {
      table.setActive(true);
      ppUserTaskPanel.setTaskButtonCreate(true);
      ppUserTaskPanel.setTaskButtonConfigureTable(true);
      ppUserTaskPanel.setTaskButtonFilter(true);
   }
   
   /**
    * Runs on DATA_DELETED_ALL and switches off the table and every task button, including
    * Configure and Delete.
    */
   private void disableTableAccess()
   {
      table.setActive(false);
      ppUserTaskPanel.setTaskButtonCreate(false);
      ppUserTaskPanel.setTaskButtonConfigure(false);
      ppUserTaskPanel.setTaskButtonDelete(false);
      ppUserTaskPanel.setTaskButtonConfigureTable(false);
      ppUserTaskPanel.setTaskButtonFilter(false);
   }
   
   /**
    * Applies the filter values stored in preferences to the table. The returned flag goes to the
    * task panel's filter button, so the button shows whether a filter is in force.
    */
   protected void configureTableFilter()
   {
      boolean tableFilterEnabled = UtilFilterTable.setFilterItems(table, 
            UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesPpUserConfig));
      ppUserTaskPanel.setTaskButtonFilterState(tableFilterEnabled, null);
   }
   
   /**
    * Get the table scroll pane
    * 
    * @return the table scroll pane
    */
   private RalvinixScrollPane getPpUserTablePane()
   {
      if (ppUserTablePane == null)
      {
         ppUserTablePane = new RalvinixScrollPane(getPpUserTable());
               
         dividerLocation = Math.max(0, ppUserDetailSplitPane.getHeight() - 390);
         
         ppUserTablePane.setMinimumSize(new Dimension(0, dividerLocation));
      }

      return ppUserTablePane;
   }
   
   /**
    * Clears the selection first so no row is highlighted, then opens the detail panel in create
    * mode by passing null records.
    */
   public void startCreatePpUser()
   {
      table.removeRowSelectionAll();
      
      createPpUserDetailPanel(null);
   }
   
   /**
    * If the panel is already open, it resets the status bar and error marks, saves the current
    * divider position, and resets the tab only in create mode. If the panel is closed, it attaches
    * the panel, derives a divider position when none is remembered, and always resets the tab.
    * Either way it then loads the records (null means create), focuses the panel, reapplies the
    * divider position and disables Configure.
    */
   private void createPpUserDetailPanel(DataRecord[] records)
   {
      if (ppUserDetailSplitPane.getBottomComponent() != null)
      {
         guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
         utilErrorComp.clearComponents();
         
         // Saving the divider here means the setDividerLocation call below keeps the user's
         // current split instead of resetting it.
         dividerLocation = ppUserDetailSplitPane.getDividerLocation();
         
         if (records == null)
            ppUserDetailPanel.setDefaultTab();
         
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating PP user config detail panel");
      }
      else
      {
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating PP user config detail panel");
         ppUserDetailSplitPane.setBottomComponent(getPpUserDetailPanel());
         // With nothing remembered, the divider sits 390 above the bottom edge; a height of 800
         // gives 410.
         if (dividerLocation <= 0)
            dividerLocation = Math.max(0, ppUserDetailSplitPane.getHeight() - 390);
         ppUserDetailPanel.setDefaultTab();
      }
      
      if (records != null)
      {
         // Each record's UID is read and the record is written to the spy log before the panel is
         // filled.
         for (int i=0; i < records.length; i++)
         {
            final int uid = (Integer)records[i].getField(PpUserDataRecord.IDX_UID);
            
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading PP user["+uid+"]:");
            UtilPrint.printPpUserDataRecordString((PpUserDataRecord)records[i], this);
         }
         
         ppUserDetailPanel.setPpUserDetailData(records);
      }
      else  // create
      {
         ppUserDetailPanel.setPpUserDetailData(null);
      }
      
      ppUserDetailPanel.requestDefaultFocusInWindow();
      ppUserDetailSplitPane.setDividerLocation(dividerLocation);
      ppUserDetailSplitPane.validate();
      // Configure is disabled because the panel now shows the current selection.
      ppUserTaskPanel.setTaskButtonConfigure(false);
   }
      
   /**
    * Created once and reused for every opening. utilErrorComp must already exist, because the
    * panel receives it here.
    */
   private RalvinixPanel getPpUserDetailPanel()
   {
      if (ppUserDetailPanel == null)
         ppUserDetailPanel = new PpUserConfigDetailPanel(this, utilErrorComp);
      
      return ppUserDetailPanel;
   }
   
   /**
    * Closes the detail panel and ends any pending state. It saves the divider position for the
    * next opening and resets error marks and the status bar. If a row is still selected, Configure
    * and Delete are enabled; otherwise only Delete is disabled and Configure keeps its current
    * state.
    */
   public void removePpUserDetailPanel()
   {
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing PP user config detail panel");
      
      // Clear detail panel pending
      clearDetailPanelPending();
      
      utilErrorComp.clearComponents();
      guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
      
      // Update divider location to restore after next detail panel has opened
      dividerLocation = ppUserDetailSplitPane.getDividerLocation();
      
      ppUserDetailSplitPane.setBottomComponent(null);  // hide bottom panel
      
      // Update task buttons
      if (table.getSelectedRow() >= 0)
      {
         ppUserTaskPanel.setTaskButtonConfigure(true);
         ppUserTaskPanel.setTaskButtonDelete(true);
      }
      else
         ppUserTaskPanel.setTaskButtonDelete(false);
   }
   
   private RalvinixPanel getPpUserTaskPanel()
   {
      if (ppUserTaskPanel == null)
         ppUserTaskPanel = new PpUserConfigTaskPanel(this, getPpUserTable());
      
      return ppUserTaskPanel;
   }
   
   /**
    * Sets only the flag; callers fill pendingUid themselves where needed.
    */
   public void setDetailPanelPending()
   {
      detailPanelPending = true;
   }
   
   /**
    * Emptying pendingUid here means replies for earlier uids no longer match once the panel is
    * gone.
    */
   private void clearDetailPanelPending()
   {
      detailPanelPending = false;
      pendingUid.clear(); 
   }
   
   /**
    * Sends only the first record from the detail panel, and returns without sending if the panel
    * hands back null. No uid goes into pendingUid, so while pending, a NEW_DATA notification for
    * any uid closes the panel.
    */
   public void createPpUser()
   {
      PpUserDataRecord[] ppUserDataRecords = (PpUserDataRecord[])
                                              ppUserDetailPanel.getPpUserDetailData();
      PpUserDataRecord ppUserDataRec = null;
      
      if (ppUserDataRecords == null)
         return;
      ppUserDataRec = ppUserDataRecords[0];
      
      // Print output of PP user record for spying
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating PP user:");
      UtilPrint.printPpUserDataRecordString(ppUserDataRec, this);
      
      // Send create message to OMS
      ppDataHandler.sendCreatePpUser(ppUserDataRec);

      // Set detail panel pending
      setDetailPanelPending();
   }
   
   /**
    * Makes two passes over the panel's records. The first counts the changed ones, refreshes their
    * transient fields, registers each uid in pendingUid as false and raises
    * cntNotificationsToReceive. The second copies the changed records into an array for a single
    * bulk send. For example, three records with two changed send two, with a progress dialog; one
    * changed sends one, with no dialog; none changed just closes the panel.
    */
   public void changePpUser()
   {
      PpUserDataRecord[] ppUserDataRecords = (PpUserDataRecord[])
                                             ppUserDetailPanel.getPpUserDetailData();

      if (ppUserDataRecords == null)
         return;
      
      // Check if detail panel data have been actually changed
      cntPPSendBulkTotal = 0;
      
      // cntPPSendBulkTotal is reset to 0 just before this loop, but cntNotificationsToReceive is
      // only increased here.
      for (int i=0; i < ppUserDataRecords.length; i++)
      {
         if (ppUserDataRecords[i].getRecordChanged() == true)
         {
            // Update transient attributes of database record (do only if changed detected on GUI level)
            ppDataHandler.getUserDatabase().updateTransientFields(ppUserDataRecords[i]);
            
            cntPPSendBulkTotal++;
            cntNotificationsToReceive++;
            pendingUid.put((Integer)ppUserDataRecords[i].getField(PpUserDataRecord.IDX_UID), false);
         }
      }
      
      if (cntPPSendBulkTotal > 0)
      {
         int recordIdx = 0;
         
         DataRecord[] recordsToChange = new DataRecord[cntPPSendBulkTotal];
         
         for (int i=0; i < ppUserDataRecords.length; i++)
         {
            if (ppUserDataRecords[i].getRecordChanged() == true)
            {
               recordsToChange[recordIdx++] = ppUserDataRecords[i];
            }
         }
         
         // Print output of PP user record for spying
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, String.format("Changing %d PP(s)\n", cntPPSendBulkTotal));
         
         // Send change message to OMS
         sendBulkAction = DataHandler.SendBulkActionType.Change;
         // Passing this as the bulk callback routes progress and timeout reports to notifyProgress
         // and timeout.
         ppDataHandler.sendChangeDeletePPs(sendBulkAction, recordsToChange, this);

         // Change GUI state to busy
         guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null);

         // Set detail panel pending
         setDetailPanelPending();
         
         // A single record gets no progress dialog and relies on the status bar's busy state.
         if (cntPPSendBulkTotal > 1)
         {
            // Show progress dialog for lengthy confirmation 
            guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_CHANGING_PP_USERS_IN_PROGRESS"), 
                                                      false, true, this);
            guiProgressDlg.setValue(0);
            guiProgressDlg.setVisible(true);
         }
      }
      else
      {
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Change PP(s): OMILIB told us there is nothing to do (all PP user attributes are unchanged)");
         
         removePpUserDetailPanel();
      }
   }
   
   /**
    * After a Yes/No warning, it collects every selected record and sends one bulk delete. Both
    * counters are set to the number of selected rows. Only when the open detail panel shows one of
    * the deleted uids is that uid put into pendingUid and the panel marked pending, so its
    * DATA_DELETED notification closes the panel. Unlike changePpUser, the status bar is not set to
    * busy.
    */
   public void deletePpUser()
   {
      PpUserDataRecord   delPpUserRec = null;
      
      if (table.getSelectedRowCount() > 0)
      {
         // Ask for deleting the selected user
         GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, 
                                               GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, 
                                               UtilLocale.getString("TXT_DELETE_SELECTED_USERS_?"), 
                                               true);
         
         if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
         {
            int modelIndex;
            int uid=0;
            int recordIdx = 0;
            int[] selectedRows = table.getSelectedRows();

            cntNotificationsToReceive = selectedRows.length;
            cntPPSendBulkTotal = selectedRows.length;
            DataRecord[] idxRecords = new DataRecord[cntPPSendBulkTotal];
   
            for (int i = 0; i < cntPPSendBulkTotal; i++)
            {
               // Convert the index in view to index in model
               modelIndex = table.convertRowIndexToModel(selectedRows[i]);
               
               // Retrieve unique database index by model index
               delPpUserRec = ppDataHandler.getPpUserDataByIdx(modelIndex);
               // The same model-index-as-database-index mapping as in processTableEvent, here
               // through getPpUserDataByIdx.
               uid = (Integer)delPpUserRec.getField(PpUserDataRecord.IDX_UID);
               
               // Create transfer array with all DataRecords to be sent to oms
               idxRecords[recordIdx++] = delPpUserRec;
               
               // In case our PP user detail panel is the one which is pending for deletion remember this
               if ((ppUserDetailSplitPane.getBottomComponent() != null) && 
                   (ppUserDetailPanel.getSelectedPpUser() == uid))
               {
                  pendingUid.put(uid, false);
                  setDetailPanelPending();
               }
            }

            sendBulkAction = DataHandler.SendBulkActionType.Delete;
            ppDataHandler.sendChangeDeletePPs(sendBulkAction, idxRecords, this);
            
            if (cntPPSendBulkTotal > 1)
            {
               // Show progress dialog for lengthy confirmation
               guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_DELETING_PP_USERS_IN_PROGRESS"),
                                                         false, true, this);
               guiProgressDlg.setValue(0);
               guiProgressDlg.setVisible(true);
            }
         }
      }
   }
   
   /**
    * Processing of events coming from pp data handler (OMI and internal notifications)
    */
   public void processDataNotification(int uid, DataNotificationEnum notification)
   {
      // Runs once per uid. If no row is selected, Configure and Delete are switched off first,
      // whatever the notification.
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP user notification: " + notification.toString() + ",uid=" + uid);
      
      if (table.getSelectedRow() == -1)
      {
         ppUserTaskPanel.setTaskButtonConfigure(false);
         ppUserTaskPanel.setTaskButtonDelete(false);
      }
      
      switch (notification)
      {
         // While pending, any new record closes the panel, whichever uid it has; this also covers
         // a record created by another application.
         case NEW_DATA:
            // Force removal of detail panel in case a new entry is created by another application
            if (detailPanelPending)
               removePpUserDetailPanel();

            // Update attribute1 field of this PP user
            updateAttrib1(uid);

            break;
            
         case DATA_CHANGED:
            // Counts the reply and drops the uid. For example, after a change for uids 5 and 9 the
            // map is {5, 9}: DATA_CHANGED for 5 leaves {9}, and DATA_CHANGED for 9 empties it,
            // closing the panel and zeroing the counter. If the map is already empty, as after
            // createPpUser, any DATA_CHANGED closes the panel.
            if (detailPanelPending)
            {
               if (pendingUid.containsKey(uid) && cntNotificationsToReceive > 0)
                  cntNotificationsToReceive--;
               pendingUid.remove(uid);
               if (pendingUid.isEmpty())
               {
                  // Update GUI item and remove detail panel
                 removePpUserDetailPanel();    
                 cntNotificationsToReceive = 0;
               }
            }
            
            // Update attribute1 field of this PP user
            updateAttrib1(uid);
            
            break;
            
         // Same bookkeeping as DATA_CHANGED, but without updateAttrib1, since the record no longer
         // exists.
         case DATA_DELETED:
            if (detailPanelPending)
            {
               if (pendingUid.containsKey(uid) && cntNotificationsToReceive > 0)
                  cntNotificationsToReceive--;
               pendingUid.remove(uid);
               if (pendingUid.isEmpty())
               {
                  // Remove detail panel
                 removePpUserDetailPanel();    
                 cntNotificationsToReceive = 0;
               }
            }
            
            break;

         case DATA_DELETED_ALL:
            // Disable table access
            disableTableAccess();
            break;
            
         case DATA_BULK_READY:
            // Enable table access
            enableTableAccess();
            break;
            
         default:
            break;
      }
   }

   /**
    * Processing of events coming from pp data handler (OMI error notifications)
    */
   public void processErrorNotification(int uid, DataNotificationEnum notification, OmiMessage msg)
   {
      OmiMessage.errorCodes errorCode = null;
      final String errCodeStr = msg.getAttribVal(OmiMessage.attribIds.errCode.name());
      String badStr = msg.getAttribVal(OmiMessage.attribIds.bad.name());
      final String maxLenStr = msg.getAttribVal(OmiMessage.attribIds.maxLen.name());
      String failedLabel = null;
      String errorMsg = null;
      
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP user error notification: " + notification.toString() + ",uid=" + uid + 
                                              ",errCode=" + errCodeStr + ",bad=" + badStr +
                                              ",maxLen=" + maxLenStr);
      // Get error code
      try
      {
         errorCode = OmiMessage.errorCodes.valueOf(errCodeStr);
      }
      catch (IllegalArgumentException e)
      {
         errorCode = null;
         UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP user error notification: Unknown errorCode=" + errCodeStr);
      }
      
      // Detail panel pending requires detail panel specific processing 
      if (detailPanelPending)
      {
         // The bad attribute names the rejected field; the detail panel marks it and selects it.
         if (badStr != null)
         {
            // Trigger panel to mark and select wrong data field
            ppUserDetailPanel.markErrorComponent(badStr);
         }
            
         // Get failed component label text
         failedLabel = ppUserDetailPanel.getErrorLabelText(badStr);
         
         // Generate corret error message
         if (errorCode != null)
         {
            // Workaround: message for too much Permanent User instead of log or database full
            if ((errorCode.equals(OmiMessage.errorCodes.ENoMem)) &&
                (badStr != null) && (badStr.equals(OmiMessage.PPUserType.permanent.name())))
            {
               errorMsg = UtilLocale.getString("TXT_MAX_NUMBER_OF_PERMANENT_USERS_ALREADY_CONFIGURED_!");
            }
            else
               errorMsg = UtilErrorHandling.getErrorMessage(errorCode, failedLabel, maxLenStr);
         }
         
         // Counts this error as one of the expected replies, just as the success cases do.
         if (pendingUid.containsKey(uid) && cntNotificationsToReceive > 0)
            cntNotificationsToReceive--;

         // Special case for current uid still exists in pending list but
         // is already deleted from database on notification layer of OMILIB:
         // just return and take the next error message
         if (notification == DataNotificationEnum.DATA_CHANGED)
         {
            if (!pendingUid.containsKey(uid))
            {
               UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "uid=" + uid + " does not exist in send map anymore");
               return;
            }
            else
               pendingUid.put(uid, true);
            
            // Update specific detail panel with error tag and only the records
            // which are still in pending list
            int cnt = 0;
            int idxRecords = 0;
            
            // For example, after a change for 5, 9 and 12: if 5 succeeds and 9 fails, the map is
            // {9=true, 12=false} and the panel shows only 9; if 12 then fails too, it shows 9 and
            // 12, in the map's iteration order.
            for (Integer integKey : pendingUid.keySet()) 
            {
               Boolean integVal = pendingUid.get(integKey);

               if (integVal == true)
                  cnt++;
            }
            
            PpUserDataRecord[] ppUserRec = null;
            int uidTmp=0;
            
            // Sized from the true count, so the second loop fills every slot.
            ppUserRec = new PpUserDataRecord[cnt];
            
            for (Integer integKey : pendingUid.keySet()) 
            {
               Boolean integVal = pendingUid.get(integKey);
               
               if (integVal == true)
               {
                  uidTmp = (int)integKey;
                  ppUserRec[idxRecords] = ppDataHandler.getPpUserData(uidTmp);
                  idxRecords++;
               }
            }

            ppUserDetailPanel.setPpUserDetailData(ppUserRec);
         }
      }
      else  // no detail panel pending, only use message or error code as error message
      {
         // With no panel pending, a null error code leaves errorMsg null and the generic text is
         // shown.
         if (errorCode != null)
            errorMsg = UtilErrorHandling.getErrorMessage(errorCode, badStr, maxLenStr);
      }
      
      // Show only notification string when current GUI is active
      if (super.componentActivated == true)
      {
         // Print error message in header of detail panel
         if (errorMsg != null)
            GuiInfoConsole.showError(errorMsg);
         else
            GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
         
         // Restore the "normal" GUI state once all error have been processed
         if (cntNotificationsToReceive == 0)
         {
            guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
         }
      }
   }
   
   /**
    * Processing of events notifications coming from pp data handler (generic)
    */
   public void processStatusEvent(int arg0, int arg1, PpEventEnum arg2, Object[] arg3)
   {
      // Nothing to do as long as we do not have an attribute which is configurable per PP
   }
   
   /**
    * Processing of table mouse click notifications coming from ConfiguratorTableEventInterface
    */
   public void processTableMouseClick(DataRecord record)
   {
      processTableEvent();
   }

   /**
    * Processing of table mouse double click notifications coming from ConfiguratorTableEventInterface
    */
   public void processTableMouseDoubleClick(DataRecord record)
   {
      int row = table.getSelectedRowCount();
      
      if (row < 1)
         return;
      
      DataRecord[] records = new DataRecord[row];
      int databaseIndex = 0;
      int modelIndex = 0;
      int[] selectedRows = table.getSelectedRows();
      
      for (int i = 0; i < row; i++)
      {
         // Convert the index in view to index in model
         modelIndex = table.convertRowIndexToModel(selectedRows[i]);
         
         // Retrieve unique database index by model index
         databaseIndex = modelIndex;
         // Uses the same view-to-model-to-database index mapping as processTableEvent.
         records[i] = ppDataHandler.getUserDatabase().getRecordByIdx(databaseIndex);
      }
      
      createPpUserDetailPanel(records);
   }
   
   /**
    * Processing of table selection changed notifications coming from ConfiguratorTableEventInterface
    */
   public void processTableSelectionChanged(DataRecord record)
   {
      processTableEvent();
   }
   
   /**
    * Processing of multi selection changed notifications coming from ConfiguratorTableEventInterface
    */
   public void processMultiSelectionChanged(DataRecord[] records)
   {
      if (ppUserDetailSplitPane.getBottomComponent() != null)
      {
         createPpUserDetailPanel(records);
      }
   }
   
   /**
    * Activation routine when current GUI is selected
    */
   protected void componentActivateAction()
   {
      // Check table filter settings and activate accordingly
      configureTableFilter();
   }

   /**
    * Routine for progress notification coming from progress dialog listener interface
    */
   public void notifyProgress(int cntPPSendBulkCur, boolean done)
   {
      int percentage;
      
      if (done || cntPPSendBulkCur == cntPPSendBulkTotal)
      {
         // Close progress dialog
         if (guiProgressDlg != null)
            guiProgressDlg.dispose();
         
         // Change GUI state back to OK
         GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
         
         if (done)
         {
            if (sendBulkAction == DataHandler.SendBulkActionType.Change)
               GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_AFTER_*_OF_*_PP_USERS"), cntPPSendBulkCur, cntPPSendBulkTotal));
            else
               GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_AFTER_*_OF_*_PP_USERS"), cntPPSendBulkCur, cntPPSendBulkTotal));
         }
      }
      else
      {
         // Update internal processing count
         percentage = 100 * cntPPSendBulkCur / cntPPSendBulkTotal;
         guiProgressDlg.setValue(percentage);
      }
   }

   /**
    * Routine for timeout notification coming from progress dialog listener interface
    */
   public void timeout(int cntPPSendBulkCur)
   {
      // Close progress dialog
      if (guiProgressDlg != null)
         guiProgressDlg.dispose();
      
      // Change GUI state back to OK
      GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
      
      if (sendBulkAction == DataHandler.SendBulkActionType.Change)
         GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CHANGING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_PP_USERS"), cntPPSendBulkCur, cntPPSendBulkTotal));
      else
         GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_DELETING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_PP_USERS"), cntPPSendBulkCur, cntPPSendBulkTotal));
   }
   
   /**
    * Routine for cancel notification coming from progress dialog listener interface
    */
   public void canceled()
   {
      // Trigger internal cancel procedure
      ppDataHandler.cancelChangeDeletePPs();
   }   
}
