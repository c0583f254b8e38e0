/*
 * Shows the system user accounts in a table, with a detail pane that can open below it and a
 * column of task buttons on the right. In configuration mode accounts can be created, changed and
 * deleted; in monitor mode the panel is read-only. Table events and button actions lead to
 * createAccountDetailPanel and removeAccountDetailPanel. These put the SystemAccountDetailPanel
 * into or take it out of the split pane's bottom slot, and they keep the buttons' enabled state in
 * step with the selection. Edits are sent through the AccountDataHandler, and the pane closes only
 * when the handler's matching notification arrives, tracked by detailPanelPending and idPending.
 * Notifications start only after registerAccountDataListener is called.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.AccountDataHandler.Account;
import com.ralvinix.omilib.AccountDataHandler.AccountDataNotificationInterface;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.BuiltInAccountType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PasswordAgingType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Receives account data notifications, table clicks and multi-selection changes. The table field
 * it works on comes from GuiUtilMainPanel and is built lazily in getAccountTable.
 */
public class SystemAccountMainPanel extends GuiUtilMainPanel implements AccountDataNotificationInterface, ConfiguratorTableEventInterface, MultiSelectionNotificationInterface
{
    private static final long  serialVersionUID        = 1L;
    
    protected final static int xSizeDetailPanelSurcharge = 240;
    protected final static int ySizeDetailPanelSurcharge = 210;
    
    /**
     * Height kept free for the detail pane: it is handed to the split panel and subtracted from
     * the split pane's height to place the divider.
     */
    private final static int   ySizeDetailPanel        = 420;
    
    private AccountDataHandler accountDataHandler      = null;
    
    private OmiManagement      omiManagement           = null;
    
    private GuiUtilDetailSplitPanel accountDetailSplitPane = null;
    private RalvinixScrollPane   accountTablePane        = null;
    private SystemAccountDetailPanel accountDetailPanel = null;
    private SystemAccountTaskPanel accountTaskPanel    = null;
    
    private GuiNavPanelTypeEnum guiNavPanelType        = null;
    
    /**
     * Set once a create, change or delete has been sent and the detail pane should close when the
     * matching notification arrives. It is cleared on removal, on switching accounts and on an
     * error for a create or change.
     */
    private boolean            detailPanelPending      = false;
    /**
     * Account id whose notification should close the pane, or -1 after a create, where any
     * NEW_DATA closes it.
     */
    private int                idPending               = -1;
    /**
     * In monitor mode, the id of the account shown in the pane, or -1 when none is shown. Only
     * notifications for this id refresh or close the pane.
     */
    private int                idCurrentMonitorPanel   = -1;
    
    /**
     * Divider position kept while the detail pane is closed and reopened. A value of 0 or less
     * means no position is known, so one is computed from the split pane's height.
     */
    private int dividerLocation = 0;
    
    
    // Create error component (only for configuration mode)
    private UtilErrorComp      utilErrorComp           = null;
    
    /**
     * Set false exactly when utilErrorComp is left null, so every use of utilErrorComp sits behind
     * this flag.
     */
    private boolean            isEditable              = true;
    
    
    //-------------------------------------------------------------------------
    // Constructor
    public SystemAccountMainPanel(GuiNavPanelTypeEnum guiNavPanelType, AccountDataHandler accountDataHandler)
    {
        this.guiNavPanelType  = guiNavPanelType;
        this.accountDataHandler = accountDataHandler;
        
        // Fetched before initialize because getAccountTable asks it whether video is supported.
        omiManagement         = GuiMain.getOmiManagementObject();
        
        initialize();
    }
    
    //-------------------------------------------------------------------------
    // Register data listener
    public void registerAccountDataListener()
    {
        // Not called by the constructor, so until a caller registers, processDataNotification and
        // processErrorNotification receive nothing.
        accountDataHandler.registerDataNotificationListener(this);
    }
    
    //-------------------------------------------------------------------------
    // De-register data listener
    public void deregisterAccountDataListener()
    {
        accountDataHandler.deregisterDataNotificationListener(this);
    }
    
    //-------------------------------------------------------------------------
    // Initialize
    private void initialize()
    {
        // The mode must be settled before the split pane is built, because getAccountTable picks
        // its constructor and column-width key from isEditable.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
        {
            utilErrorComp = new UtilErrorComp();
        }
        else
        {
            // Editable means config mode => if monitor display in monitor mode!
            isEditable    = false;
        }
        
        this.setLayout(new BorderLayout());
        // Builds the split pane, and with it the table, before the task panel. Table callbacks
        // such as processTableEvent use accountTaskPanel, so it must be set by the time the user
        // first touches the table.
        this.add(getAccountDetailSplitPane(), BorderLayout.CENTER);
        this.add(getAccountTaskPanel(),    BorderLayout.EAST);
    }
    
    //-------------------------------------------------------------------------
    // Process table event
    private void processTableEvent(DataRecord dataRecord)
    {
        // Shared handler for clicks and selection changes; dataRecord is the newly selected
        // record, or null when nothing is selected.
        int nRowSelected = table.getSelectedRowCount();
        
        // With the pane open, the pane follows the selection. With it closed, only Configure/Show
        // changes, and it is enabled for exactly one selected row.
        if (accountDetailSplitPane.getBottomComponent() != null)
        {
            // Bottom panel is opened, update accordingly...
            if (dataRecord != null)
            {
                // New selection -> show according detail panel
                createAccountDetailPanel((Account)dataRecord, false);
            }
            else
            {
                // No selection -> remove detail panel
                removeAccountDetailPanel();
            }
        }
        else
        {
            if (nRowSelected == 1)
            {
                // Enable 'Configure/Show details' button
                accountTaskPanel.setTaskButtonConfigureShow(true);
            }
            else
            {
                // Disable 'Configure/Show details' button
                accountTaskPanel.setTaskButtonConfigureShow(false);
            }
        }
        
        // Delete is enabled only if one or more rows are selected and none is a built-in account,
        // which is detected by its comment text parsing to a BuiltInAccountType. For example, with
        // three rows selected and the second one built-in, the loop stops at the second row and
        // Delete stays disabled.
        if (isEditable)
        {
            boolean bBuiltInSelected = false;
            
            // Check if any of the selected items is built-in
            int[] ai32Selected = table.getSelectedRows();
            
            for (int s32i = 0; s32i < nRowSelected; s32i++)
            {
                // Selected rows are view indices, which may differ from model order after sorting
                // or filtering, so each is converted before the account is looked up.
                int idx = table.convertRowIndexToModel(ai32Selected[s32i]);
                
                BuiltInAccountType eBuiltInType = BuiltInAccountType.getValFromTxt(accountDataHandler.getAccountByTableIdx(idx).getComment());
                
                if ( eBuiltInType != null)
                {
                    bBuiltInSelected = true;
                    break;
                }
            }
            
            if ((nRowSelected >= 1) && (!bBuiltInSelected))
            {
                // Enable 'Delete' button
                accountTaskPanel.setTaskButtonDelete(true);
            }
            else
            {
                // Disable 'Delete' button
                accountTaskPanel.setTaskButtonDelete(false);
            }
        }
        
        updateTableInfo();
    }
    
    //-------------------------------------------------------------------------
    public void configureShowAccount()
    {
        // A negative row means nothing is selected, and then nothing opens. Nothing opens either
        // if the handler has no account at that model index.
        int s32Row = table.getSelectedRow();
        
        if (s32Row >= 0)
        {
            int modRow = table.convertRowIndexToModel(s32Row);
            Account selectedAccount = accountDataHandler.getAccountByTableIdx(modRow);
            
            if (selectedAccount != null)
            {
                createAccountDetailPanel(selectedAccount, false);
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // Get account detail split pane
    private GuiUtilDetailSplitPanel getAccountDetailSplitPane()
    {
        if (accountDetailSplitPane == null)
        {
            accountDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
            // accountDetailSplitPane is already assigned here, which getAccountTablePane needs
            // because it reads the split pane's height.
            accountDetailSplitPane.setTopComponent(getAccountTablePane());
            // Starts with the pane closed; a null bottom component is the test used throughout
            // this class for a closed detail pane.
            accountDetailSplitPane.setBottomComponent(null);
        }
        
        return accountDetailSplitPane;
    }
    
    //-------------------------------------------------------------------------
    // Util table to show access accounts
    private GuiUtilConfiguratorTable getAccountTable()
    {
        if (table == null)
        {
            int[] ai32Columns = {
                0,
                9,
                2,
                6,
                1,
            };
            
            // Init table
            if (isEditable)
            {
                table = new GuiUtilConfiguratorTable(this, accountDataHandler.getDb(),  ai32Columns, TableColumnsWidthKeyTypeEnum.TableColumnsWidthSystemUserAccountConfig);
            }
            else
            {
                table = new GuiUtilConfiguratorTable(this, accountDataHandler.getDb(),  ai32Columns, TableColumnsWidthKeyTypeEnum.TableColumnsWidthSystemUserAccountMonitor, Integer.valueOf(0));
            }
            
            table.setColumnArr(ai32Columns, ai32Columns.length);
            table.setIconArray(1, GuiUtilIcon.getIconArrayInactiveActive());
            
            // Replace some texts
            BuiltInAccountType.user.setTranslatedString    (UtilLocale.getString("TXT_READ_ONLY"));
            // The display texts are stored on shared enum constants, so they apply wherever these
            // enums are shown, not only in this table.
            BuiltInAccountType.admin.setTranslatedString   (UtilLocale.getString("TXT_FULL_ACCESS"));
            BuiltInAccountType.root.setTranslatedString    (UtilLocale.getString("TXT_ROOT_SSH_ONLY"));
            
            PermissionType.AllCnfRead.setTranslatedString   (UtilLocale.getString("TXT_READ"));
            PermissionType.AllCnfWrite.setTranslatedString  (UtilLocale.getString("TXT_WRITE"));
            PermissionType.Messaging.setTranslatedString    (UtilLocale.getString("TXT_MESSAGING"));
            PermissionType.InfoMessaging.setTranslatedString(UtilLocale.getString("TXT_MESSAGING_INFO"));
            PermissionType.LocatingAlert.setTranslatedString(UtilLocale.getString("TXT_MESSAGING_LOCATING_ALERT"));
            PermissionType.Alerting.setTranslatedString     (UtilLocale.getString("TXT_MESSAGING_INFO_EMERGENCY"));
            PermissionType.Locating.setTranslatedString     (UtilLocale.getString("TXT_LOCATING"));
            PermissionType.Monitoring.setTranslatedString   (UtilLocale.getString("TXT_MONITORING"));
            
            // Video gets a translated text only when the system reports video support.
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveVideo))
            {
                PermissionType.Video.setTranslatedString  (UtilLocale.getString("TXT_VIDEO"));
            }
            
            PasswordAgingType.none.setTranslatedString     (UtilLocale.getString("TXT_NONE"));
            PasswordAgingType.time3Months.setTranslatedString("3 "  + UtilLocale.getString("TXT_MONTHS"));
            PasswordAgingType.time6Months.setTranslatedString("6 "  + UtilLocale.getString("TXT_MONTHS"));
        }
        
        return table;
    }
    
    //-------------------------------------------------------------------------
    // Util table pane to show access accounts
    private RalvinixScrollPane getAccountTablePane()
    {
        if (accountTablePane == null)
        {
            accountTablePane = new RalvinixScrollPane(getAccountTable());
            
            // Get minimal dividerLocation
            dividerLocation = Math.max(0, accountDetailSplitPane.getHeight() - ySizeDetailPanel);
            
            accountTablePane.setMinimumSize(new Dimension(0, dividerLocation));
        }
        
        return accountTablePane;
    }
    
    //-------------------------------------------------------------------------
    // enableTableAccess
    private void enableTableAccess()
    {
        // Called on DATA_BULK_READY. Only Create is re-enabled here; Configure/Show and Delete
        // wait for a selection.
        table.setActive(true);
        
        if (isEditable)
        {
            // Enable 'Create' button
            accountTaskPanel.setTaskButtonCreate(true);
        }
    }
    
    //-------------------------------------------------------------------------
    // disableTableAccess
    private void disableTableAccess()
    {
        // Called on DATA_DELETED_ALL. Every button that depends on rows is disabled; Create and
        // Delete exist only in configuration mode.
        table.setActive(false);
        
        accountTaskPanel.setTaskButtonConfigureShow(false);
        
        if (isEditable)
        {
            // Disable 'Create'/'Delete' button
            accountTaskPanel.setTaskButtonCreate(false);
            accountTaskPanel.setTaskButtonDelete(false);
        }
    }
    
    //-------------------------------------------------------------------------
    // Get account detail panel
    private SystemAccountDetailPanel getAccountDetailPanel()
    {
        if (accountDetailPanel == null)
        {
            // Created the first time the pane opens or an error needs a field label. utilErrorComp
            // is null in monitor mode.
            accountDetailPanel = new SystemAccountDetailPanel(this, guiNavPanelType, utilErrorComp);
        }
        
        return accountDetailPanel;
    }
    
    //-------------------------------------------------------------------------
    // Get account task panel
    private RalvinixPanel getAccountTaskPanel()
    {
        if (accountTaskPanel == null)
        {
            // Gets this panel so its buttons can call back into createAccountDetailPanel,
            // configureShowAccount and deleteAccount.
            accountTaskPanel = new SystemAccountTaskPanel(this, guiNavPanelType);
        }
        
        return accountTaskPanel;
    }
    
    //-------------------------------------------------------------------------
    // Process selection
    public void createAccountDetailPanel(Account selectedAccount, boolean bDeselect)
    {
        // Deselect first if requested
        if (bDeselect)
        {
            // Create passes null with bDeselect true, so the empty form for a new account does not
            // sit next to a highlighted row. Table events pass the record with false.
            table.removeRowSelectionAll();
        }
        
        // If the pane is already open, its contents are replaced and the current divider position
        // is saved. If it is closed, the pane is inserted, and a divider position is computed only
        // when none was saved.
        if (accountDetailSplitPane.getBottomComponent() != null)
        {
            // Only update detail panel if already present
            if (isEditable)
            {
                // Switching to another account while an edit is pending cancels the pending close
                // and clears any error marks.
                detailPanelPending = false;
                utilErrorComp.clearComponents();
                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating account config detail panel");
            }
            
            // Remember last divider location
            dividerLocation = accountDetailSplitPane.getDividerLocation();
            
            // Set default tab when no account is given
            if (selectedAccount == null)
            {
                // Create with the pane already open resets the tab. When the pane is first
                // inserted, the default tab is set after insertion in either case.
                accountDetailPanel.setDefaultTab();
            }
        }
        else
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating account config detail panel");
            
            // If not present create for the first time
            accountDetailSplitPane.setBottomComponent(getAccountDetailPanel());
            // Recomputed when nothing positive was saved; for example, a split pane 900 high gives
            // 480.
            if (dividerLocation <= 0)
                dividerLocation = Math.max(0, accountDetailSplitPane.getHeight() - ySizeDetailPanel);
            
            // Default tab needs to be set at the end...
            accountDetailPanel.setDefaultTab();
        }
        
        if (selectedAccount != null)
        {
            // In monitor mode the shown id is remembered, so that only notifications for this
            // account refresh or close the pane.
            if (! isEditable)
            {
                // Monitor mode
                idCurrentMonitorPanel = selectedAccount.id;
            }
            
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading account[" + selectedAccount.id + "]:");
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + selectedAccount.getActive() + ",\'" + selectedAccount.getComment() + "\',\'" + selectedAccount.getUsername() + "\'," + selectedAccount.getPwAging());
            
            for (int s32i = 0; s32i < selectedAccount.getPermissions().length; s32i++)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + selectedAccount.getPermissions()[s32i]);
            }
            
            // The password is not logged here, only a fixed mask when it was changed.
            if (selectedAccount.getPasswordChanged())
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  \'********\'");
            }
            
            accountDetailPanel.setAccountDetailData(selectedAccount);
        }
        else
        {
            // Clear detail data -> create new user (configurMode)
            accountDetailPanel.setAccountDetailData(null);
        }
        
        // Restores the divider where the user last left it. On first open this is the split
        // pane's height minus ySizeDetailPanel.
        accountDetailSplitPane.setDividerLocation(dividerLocation);
        // Lays the split pane out again so the inserted or replaced panel and the new divider take
        // effect.
        accountDetailSplitPane.validate();
        
        // Disable 'Configure/Show details' button
        accountTaskPanel.setTaskButtonConfigureShow(false);
    }
    
    //-------------------------------------------------------------------------
    // Remove account detail panel
    public void removeAccountDetailPanel()
    {
        // Only the pane is removed and the selection is kept, so a single selected row re-enables
        // Configure/Show.
        if (accountDetailSplitPane.getBottomComponent() != null)
        {
            if (isEditable)
            {
                // Bottom panel is present, remove and update accordingly...
                detailPanelPending = false;
                // Clears the pending close so that a later notification for that id cannot act on
                // a pane that is gone.
                idPending = -1;
                utilErrorComp.clearComponents();
                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing account config detail panel");
            }
            else
            {
                idCurrentMonitorPanel = -1;
                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing account monitor detail panel");
            }
            
            // Remember last divider location
            dividerLocation = accountDetailSplitPane.getDividerLocation();
            
            // The divider position saved just above lets the next open restore it.
            accountDetailSplitPane.setBottomComponent(null);
            
            if (table.getSelectedRowCount() == 1)
            {
                // Enable 'Configure/Show details' button
                accountTaskPanel.setTaskButtonConfigureShow(true);
            }
        }
        else
        {
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove account detail panel, but there is none");
        }
    }
    
    //-------------------------------------------------------------------------
    // Create account
    public void createAccount()
    {
        // A null result means the detail panel produced no account; then nothing is sent and the
        // pane stays open.
        Account account = accountDetailPanel.getAccountDetailData();
        
        if (account == null)
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating account failed");
        }
        else
        {
            // Fire pending to close detail panel
            pendingRemoveDetailPanel(-1);
            
            // The pending close is armed before sending, with id -1, because NEW_DATA closes the
            // pane whatever its id.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating account:");
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + account.getActive() + ",\'" + account.getUsername() + "\'," + account.getPwAging());
            
            for (int s32i = 0; s32i < account.getPermissions().length; s32i++)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + account.getPermissions()[s32i]);
            }
            
            if (account.getPasswordChanged())
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  \'********\'");
            }
            
            // The pane is not closed here: a success notification closes it, and an error
            // notification cancels the pending close.
            accountDataHandler.sendCreateAccount(account);
        }
    }
    
    //-------------------------------------------------------------------------
    // Change account
    public void changeAccount()
    {
        Account account = accountDetailPanel.getAccountDetailData();
        
        if (account == null)
        {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing account failed");
        }
        else
        {
            // Fire pending to close detail panel
            pendingRemoveDetailPanel(account.id);
            
            // Here the pending id is the account's own, so only DATA_CHANGED for that account
            // closes the pane.
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing account[" + account.id + "]:");
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + account.getActive() + ",\'" + account.getUsername() + "\'," + account.getPwAging());
            
            if ((account.getPermissions() != null) && (account.getPermissions().length > 0))
            {
                for (int s32i = 0; s32i < account.getPermissions().length; s32i++)
                {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + account.getPermissions()[s32i]);
                }
            }
            
            if (account.getPasswordChanged())
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  \'********\'");
            }
            
            accountDataHandler.sendSetAccount(account);
        }
    }
    
    //-------------------------------------------------------------------------
    // Delete account
    public void deleteAccount()
    {
        // With nothing selected, nothing happens and no dialog is shown.
        if(table.getSelectedRowCount() > 0)
        {
            GuiUtilDialog warningDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                                            UtilLocale.getString("TXT_DELETE_SELECTED_USER_ACCOUNTS_?"), true);
            
            // Only Yes deletes anything; any other answer leaves every account as it is.
            if (warningDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
            {
                int[] ai32Rows = table.getSelectedRows();
                
                for (int s32i = 0; s32i < ai32Rows.length; s32i++)
                {
                    // Each selected view row is converted to its model index, and one delete
                    // request is sent per account.
                    int idx = table.convertRowIndexToModel(ai32Rows[s32i]);
                    
                    Account account = accountDataHandler.getAccountByTableIdx(idx);
                    
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting account[" + account.id + "]");
                    
                    accountDataHandler.sendDeleteAccount(Integer.valueOf(account.id));
                    
                    // If the account being deleted is the one shown in the pane, the pane is armed
                    // to close when that account's DATA_DELETED arrives.
                    if ((accountDetailSplitPane.getBottomComponent() != null) && (accountDetailPanel.getSelectedAccount() == account.id))
                    {
                        detailPanelPending = true;
                        idPending          = account.id;
                    }
                }
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // Pending remove detail panel
    public void pendingRemoveDetailPanel(int idPending)
    {
        // Arms the close-on-notification step in processDataNotification; -1 stands for any new
        // account.
        detailPanelPending = true;
        this.idPending     = idPending;
    }
    
    //-------------------------------------------------------------------------
    // Process data notification
    @Override
    public void processDataNotification(int id, DataNotificationEnum eNotification)
    {
        // Logging...
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Account data notification: " + eNotification.toString() + "," + id);
        
        // Common notifications handling
        switch (eNotification)
        {
            // These two lock and unlock the table in both modes, before the handling that depends
            // on the mode.
            case DATA_DELETED_ALL:
                // All data cleared, disable table access
                disableTableAccess();
                break;
            case DATA_BULK_READY:
                // Bulk is ready
                enableTableAccess();
                break;
            default:
                break;
        }
        
        if (isEditable)
        {
            // Table specific notifications handling
            switch (eNotification)
            {
                case NEW_DATA:
                case DATA_CHANGED:
                    // NEW_DATA closes a pending pane for any id, which matches the -1 used by
                    // createAccount. DATA_CHANGED closes it only for the id being changed, so
                    // changes to other accounts leave the form open.
                    if ((detailPanelPending) && ((eNotification == DataNotificationEnum.NEW_DATA) || ((eNotification == DataNotificationEnum.DATA_CHANGED) && (idPending == id))))
                    {
                        // Data of changed item is incorporated now, remove detail panel...
                        removeAccountDetailPanel();
                    }
                    break;
                
                case DATA_DELETED:
                    // Only the deletion of the account waited for closes the pane.
                    if ((detailPanelPending) && (idPending == id))
                    {
                        // Data of pending deleted item is deleted now, remove detail panel...
                        removeAccountDetailPanel();
                    }
                    break;
                default: // ignore all others
                    break;
            }
        }
        else
        {
            // Monitor mode
            if (id == idCurrentMonitorPanel)
            {
                // A change reloads the shown account into the pane, and a deletion closes it.
                switch (eNotification)
                {
                    case NEW_DATA:
                    case DATA_CHANGED:
                        // Looked up by account id rather than table index; if nothing is found,
                        // the pane is left as it is.
                        Account account = accountDataHandler.getAccountByAccountId(id);
                        if (account != null)
                        {
                            createAccountDetailPanel(account, false);
                        }
                        break;
                    
                    case DATA_DELETED:
                        removeAccountDetailPanel();
                        break;
                    default: // ignore all others
                        break;
                }
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // Process error notification
    @Override
    public void processErrorNotification(int id, DataNotificationEnum eNotification, OmiMessage errorMsg)
    {
        // Attribute ids
        final String attribName_errCode = OmiMessage.attribIds.errCode.name();
        final String attribName_bad     = OmiMessage.attribIds.bad.name();
        final String attribName_maxLen  = OmiMessage.attribIds.maxLen.name();
        
        // Local vars
        errorCodes eErrorCode = null;
        
        String     s8BadValue=null;
        String     s8ErrorCode=null;
        String     s32MaxLen=null;
        
        // Common error handling
        s8ErrorCode = errorMsg.getAttribVal(attribName_errCode);
        // Each attribute may be absent and is then null: errCode decides whether anything is
        // reported, bad names the offending field and maxLen goes into the message.
        s8BadValue  = errorMsg.getAttribVal(attribName_bad);
        s32MaxLen   = errorMsg.getAttribVal(attribName_maxLen);
        
        // Not in monitor mode and error code present?
        if ((guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) && (s8ErrorCode != null))
        {
            // Errors are ignored in monitor mode and whenever the message carries no error code.
            UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Account error notification: " + eNotification.toString() + ",id=" + id + ",errCode=" + s8ErrorCode + ",bad=" + s8BadValue + ",maxLen=" + s32MaxLen);
            
            // Check for error code and process error
            try
            {
                // An errCode that names no errorCodes constant makes valueOf throw
                // IllegalArgumentException; it is logged and shown as an unknown error below.
                eErrorCode = errorCodes.valueOf(s8ErrorCode);
            }
            catch (IllegalArgumentException exc)
            {
                eErrorCode = null;
                UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Account error notification: Unknown errorCode=" + s8ErrorCode);
            }
            
            // Common error handling
            switch (eNotification)
            {
                // For a failed create or change, the message uses the offending field's label when
                // bad is present.
                case NEW_DATA:
                case DATA_CHANGED:
                    String errLabel = null;
                    
                    if (eErrorCode != null)
                    {
                        if (s8BadValue != null)
                        {
                            // getAccountDetailPanel creates the detail panel if needed, so a label
                            // can be looked up even before the pane was first opened.
                            errLabel = getAccountDetailPanel().getErrorLabelText(s8BadValue);
                        }
                        
                        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(eErrorCode, errLabel, s32MaxLen));
                    }
                    else
                    {
                        // Unknown error code
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    }
                    
                    // Call markErrorComponent
                    if (s8BadValue != null)
                    {
                        getAccountDetailPanel().markErrorComponent(s8BadValue);
                    }
                    // Cancelling the pending close here keeps the pane open after a failed create
                    // or change, with the bad field marked.
                    detailPanelPending = false;
                    idPending = -1;
                    break;
                
                // A failed delete only shows a message. detailPanelPending stays set, so a later
                // DATA_DELETED for the same id would still close the pane.
                case DATA_DELETED:
                    if (eErrorCode != null)
                    {
                        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(eErrorCode, null, null));
                    }
                    else // Unknown error code
                    {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // Methods from interface ConfiguratorTableEventInterface
    @Override
    public void processTableMouseClick(DataRecord dataRecord)
    {
        // Click and selection change share processTableEvent.
        processTableEvent(dataRecord);
    }
    
    @Override
    public void processTableMouseDoubleClick(DataRecord dataRecord)
    {
        // A double-click opens the pane directly, even when it is closed, and keeps the current
        // selection.
        createAccountDetailPanel((Account)dataRecord, false);
    }
    
    @Override
    public void processTableSelectionChanged(DataRecord dataRecord)
    {
        processTableEvent(dataRecord);
    }
    
    //-------------------------------------------------------------------------
    // Methods from interface MultiSelectionNotificationInterface
    @Override
    public void processMultiSelectionChanged(DataRecord[] dataRecords)
    {
        // More than one selected row closes the pane, which shows a single account. Configure/Show
        // is disabled on every multi-selection notification.
        if ((accountDetailSplitPane.getBottomComponent() != null) && (table.getSelectedRowCount() > 1))
        {
            // Remove detail panel because of 1:n selection notification
            removeAccountDetailPanel();
        }
        
        // Disable 'Configure/Show details' button
        accountTaskPanel.setTaskButtonConfigureShow(false);
    }
}
