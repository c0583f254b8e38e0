/*
 * Builds a Swing panel of tabs for periodic database backup, user data server, DECT phone
 * synchronization, manual database import and export, system dump download and IMA config file
 * handling, and connects each tab to the CommonDataHandler and OmiFileTransfer. The constructor
 * registers for data items, then initialize builds the tabs through getters that create their
 * widgets once and cache them in fields. Button handlers either hand a settings or URL object to
 * the data handler or start a file transfer. Replies arrive later through the notification
 * methods, which refill fields, mark bad inputs, print console messages and re-enable buttons,
 * using direction to tell CONFIG imports from exports.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.gui.GuiStatusBar.AppStateEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.DbTransferStateClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.CommonDataHandler.UserDataServerClass;
import com.ralvinix.omilib.CommonDataHandler.UserDeviceSyncOMMClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiFileTransfer.FileTransferNotificationInterface;
import com.ralvinix.omilib.OmiFileTransfer.OmiFileTransferEvents;
import com.ralvinix.omilib.OmiFileTransfer.OmiFileTransferLogicalName;
import com.ralvinix.omilib.OmiFileTransfer.StartFileTransferReturnEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DbTransferStateSelectType;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * class representing the data management panel (tab "system data mgmt").
 * contains several tabs with different functionality concerning data management:
 * - periodic OMM db exports for backup
 * - user data import
 * - manual db import and export
 * - system dump download
 */
public class SystemDataMgmtPanel extends RalvinixPanel implements CommonDataNotificationInterface, FileTransferNotificationInterface, 
                                                                GuiComponentActivationInterface
{

    private static final long serialVersionUID = 1L;
    
    /**
     * Pseudo protocol put first in both manual protocol combo boxes. The handlers compare the
     * selected item to this constant with ==, which matches because this same String object is the
     * one added to the boxes. When it matches, a local file is moved with OmiFileTransfer instead
     * of a server URL being sent to the OMM.
     */
    private static final String protocolTypeFile = "FILE";

    /**
     * Panel size in pixels; the tabbed pane uses the same 800 by 450 through tabbedPaneWidth and
     * tabbedPaneHeight, and panelWidth is passed to every button bar.
     */
    private static final int panelHeight = 450;
    private static final int panelWidth  = 800;                                                                           
    private static final int tabbedPaneHeight = panelHeight;
    private static final int tabbedPaneWidth  = panelWidth;
 
    
    /**
     * Set in the constructor; every tab reads data from it, commits changes through it and
     * registers listeners on it.
     */
    private CommonDataHandler          commonDataHandler = null;
    private GuiStatusBar               guiStatusBar      = null;
    private GuiNavPanelTypeEnum        guiNavPanelType   = null;
    private UtilErrorComp              utilErrorComp     = null;
    /**
     * Reference to this panel, assigned at the start of initialize. Anonymous listener classes
     * pass it to OmiFileTransfer.startFileTransfer as the notification target, because inside
     * those classes this would be the listener object rather than the panel.
     */
    private SystemDataMgmtPanel        systemDataMgmtPanel  = null;
    private SystemDataMgmtTabbedPane   tabbedPaneDataMgmt = null;
    /**
     * Becomes false when the panel is not opened from the config navigation panel. It decides
     * whether the manual import, manual export, maintenance and IMA tabs exist at all, whether
     * button bars and password rows are added, and whether commonDataErrorNotificationHandler acts
     * on error replies.
     */
    private boolean                    isEditable        = true;
    /**
     * A password field whose text equals this value counts as unchanged in manualDBImport and
     * manualDBExport, so no password is put into the URL sent to the OMM.
     */
    private String                     dummyPassword = "1234567";
    private OmiManagement              omiManagement = null;

    /**
     * True between componentActivated and componentDeactivated. processCommonDataErrorNotification
     * ignores error replies while it is false, so errors arriving while the panel is inactive
     * produce no console message and no marked field.
     */
    private boolean                    componentActivated = false;
    
    
    /**
     * Kind of CONFIG file transfer started last; imports and exports use the same logical name, so
     * the shared transfer callback needs this to pick messages and buttons.
     */
    private enum ManualDBImportDirectionEnum {
        DirectionExport,
        DirectionImport
    }
    /**
     * Set to DirectionImport or DirectionExport only when a CONFIG transfer starts successfully,
     * and read by omiFileTransferNotification. It starts as export, so a CONFIG event arriving
     * before any transfer was started here is reported as an export.
     */
    private ManualDBImportDirectionEnum direction = ManualDBImportDirectionEnum.DirectionExport;
    
    
    //Tab Auto DB Export
    private RalvinixPanel                tabAutoDBExport = null;
    /**
     * URL editor for the periodic backup; filled by AutoDbBackup notifications and read by
     * changeAutoDBExport when OK is pressed.
     */
    private SystemUtilUrlBorderPanel   panelAutoDBExport = null;
    private GuiUtilButtonBar           panelAutoDBExportButtonBar = null;

    
    //Tab User Data
    private RalvinixPanel                tabUserData       = null;
    /**
     * URL editor for the user data server; built only when the OMM reports external user data,
     * filled by UserDataServer notifications and read by changeUserData.
     */
    private SystemUtilUrlBorderPanel   panelUserData = null;
    private GuiUtilButtonBar           panelUserDataButtonBar = null;

    
    // GUI elements of manual import
    private RalvinixPanel                tabManualDBImport = null;
    /**
     * Widgets of the manual import tab, assigned by ManualImportExportCommonComponents and
     * getTabManualDBImport; in read-only mode the tab is never built and they stay null.
     */
    private GuiUtilComboBox            comboBoxManualDBImportProtocol = null;
    private RalvinixLabel                labelManualDBImportServer = null;
    private GuiUtilTextField           textFieldManualDBImportServer = null;
    private RalvinixLabel                labelManualDBImportUserName = null;
    private GuiUtilTextField           textFieldManualDBImportUserName = null;
    private RalvinixLabel                labelManualDBImportPassword = null;
    private GuiUtilPasswordFieldNew    passwordFieldManualDBImportPassword = null;
    private GuiUtilPasswordFieldNew    passwordFieldManualDBImportPasswordConfirm = null;
    private GuiUtilTextField           textFieldManualDBImportFile = null;
    private RalvinixButton               buttonManualDBImportUpload = null;
    private RalvinixButton               buttonManualDBImportFile = null;
    
    /**
     * Protocol selected before the latest combo box action. It starts as the FILE entry, so the
     * first switch to a network protocol clears the file field and makes it an editable remote
     * path, while later switches between network protocols keep the typed path.
     */
    private Object                     previousItemComboBoxManualDBImportProtocol = protocolTypeFile;
    /**
     * Absolute path of the local file chosen for a FILE import, or null after the chooser was
     * cancelled. It decides whether Import is enabled while FILE is selected and is named in the
     * import result messages.
     */
    private String                     currentManualDBImportFileName = null;
    private GuiUtilFileChooser         manualDBImportFileChooser = null;
    private GuiUtilTextField           textFieldManualDBImportPort = null;
    private RalvinixLabel                labelManualDBImportPort = null;
    private GuiUtilCheckBox            checkBoxManualDBImportDefaultPort = null;
    private GuiUtilCheckBox            checkBoxManualDBImportUseCommonCerts = null;

    // GUI elements of manual export
    private RalvinixPanel                tabManualDBExport = null;
    /**
     * Widgets of the manual export tab, built the same way as the import ones; this tab adds a
     * directory chooser and a file name label instead of a file chooser.
     */
    private GuiUtilComboBox            comboBoxManualDBExportProtocol = null;
    private RalvinixLabel                labelManualDBExportServer = null;
    private GuiUtilTextField           textFieldManualDBExportServer = null;
    private RalvinixLabel                labelManualDBExportUserName = null;
    private GuiUtilTextField           textFieldManualDBExportUserName = null;
    private RalvinixLabel                labelManualDBExportPassword = null;
    private GuiUtilPasswordFieldNew    passwordFieldManualDBExportPassword = null;
    private GuiUtilPasswordFieldNew    passwordFieldManualDBExportPasswordConfirm = null;
    private RalvinixButton               buttonManualDBExportDir = null;
    private GuiUtilTextField           textFieldManualDBExportDir = null;
    private RalvinixLabel                labelManualDBExportFileValue = null;
    private RalvinixButton               buttonManualDBExportDownload = null;
    
    /**
     * Same role as previousItemComboBoxManualDBImportProtocol, for the export protocol box.
     */
    private Object                     previousItemComboBoxManualDBExportProtocol = protocolTypeFile;
    /**
     * Local directory from the directory chooser, or null after a cancel, and the full local path
     * built from it when a FILE export starts; the path is named in the export result messages.
     */
    private String                     currentManualDBExportDirName = null,
                                       currentManualDBExportPath    = null;
    private GuiUtilFileChooser         manualDBExportFileChooser = null;
    private GuiUtilTextField           textFieldManualDBExportPort = null;
    private RalvinixLabel                labelManualDBExportPort = null;
    private GuiUtilCheckBox            checkBoxManualDBExportDefaultPort = null;
    private GuiUtilCheckBox            checkBoxManualDBExportUseCommonCerts = null;

    //System Dump
    private RalvinixPanel                tabMaintenance = null;
    /**
     * System dump widgets are placed with absolute bounds inside a GuiUtilBorderPanel rather than
     * through a GuiUtilElementCollection.
     */
    private RalvinixPanel                panelSystemDump = null;
    private RalvinixButton               buttonSystemDumpExport = null;
    private GuiUtilTextField           textFieldSystemDumpDir = null;
    private RalvinixButton               buttonSystemDumpDir = null;
    /**
     * Directory chosen for the system dump and the path derived from it by appending sys_dump.txt;
     * the path only feeds console messages, while the transfer rebuilds its own path from the text
     * field.
     */
    private String                     systemDumpDirName = null,
                                       currentSystemDumpPath = null;
    private GuiUtilFileChooser         systemDumpFileChooser = null;
    
    //ima file operations
    private RalvinixPanel                tabImaConfigFile = null;
    private RalvinixPanel                panelImaFileImport = null;
    private RalvinixPanel                panelImaFileExport = null;
    private RalvinixPanel                panelImaFileDelete = null;
    private GuiUtilFileChooser         imaImportFileChooser = null;
    /**
     * Local file chosen for IMA import; starts empty, then holds an absolute path or null after a
     * cancel, and is both the upload source and the name shown in import messages.
     */
    private String                     imaImportFileName = "";
    private GuiUtilTextField           textFieldimaImportFileName = null;
    private RalvinixButton               buttonImaImport = null;
    private RalvinixButton               buttonImaDelete = null;
    private RalvinixLabel                labelImaFileExportValue = null;
    private RalvinixButton               buttonImaExportDownload = null;
    private GuiUtilTextField           textFieldImaExportDir = null;
    /**
     * Local directory for the IMA export, the full target path joined with a forward slash, and
     * the file name taken from the label, which is named in export messages.
     */
    private String                     currentImaExportDirName = null,
                                       currentImaExportPath    = null,
                                       imaExportFileName = null;
    private  GuiUtilFileChooser        imaExportFileChooser = null;

    //Tab DECT phones synchronization (UDS)
    private RalvinixPanel                tabUDS = null;
    /**
     * Error registry used only by the synchronization tab, so its attribute keys and marks stay
     * apart from utilErrorComp used by the other tabs; the UDS OK and Cancel handlers clear only
     * this registry.
     */
    private UtilErrorComp              utilErrorCompUDS = null;
    private GuiUtilButtonBar           panelUDSButtonBar = null;
    private RalvinixPanel                panelUDS = null;
    private GuiUtilCheckBox            checkBoxUDSEnable = null;
    private GuiUtilTextField           textFieldOMM1 = null;
    private GuiUtilTextField           textFieldOMM2 = null;
    private GuiUtilTextField           textFieldUser = null;
    /**
     * Password and confirmation rows of the synchronization tab; they are created only in editable
     * mode and stay null otherwise.
     */
    private GuiUtilPasswordFieldNew    passwordFieldOMM;
    private GuiUtilPasswordFieldNew    passwordFieldOMMConfirm;
    
    /**
     * this class provides overwritten dialog for message which appears when tab is activated
     * and the changes were not applied for another tab
     */
    private final class SystemDataMgmtTabbedPane extends GuiUtilTabbedPane
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Shows an OK-only warning dialog with the localized request to save or cancel pending
         * changes; the dialog offers no option to discard them.
         */
        @Override
        public void showChangeDialog() {
            new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK,UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"),true); //$NON-NLS-1$
        }    
    }
    

    /**
     * class constructor. creates all needed tabs and dialog elements and registers at common data handler
     * for needed data refreshment
     * 
     * @param guiNavPanelType  navigation panel type
     * @param commonDataHandler  reference to common data handler object
     */
    public SystemDataMgmtPanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler) {
        // Stores the navigation type, status bar, OMI management object and data handler first,
        // since the registrations below and every tab getter reached from initialize read these
        // fields.
        super();
        this.guiNavPanelType = guiNavPanelType;
        this.guiStatusBar = GuiMain.getGuiStatusBarObject();
        this.omiManagement = GuiMain.getOmiManagementObject();
        this.commonDataHandler = commonDataHandler;
        
        // AutoDbBackup and AutoDbBackupFileName are always registered; UserDataServer only when
        // the OMM reports external user data, the same condition under which the user data tab is
        // added. Manual backup, restore and transfer state are registered only for the config
        // navigation panel, the mode in which the manual tabs these notifications update are
        // built.
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.AutoDbBackup, this);
        if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.UserDataServer, this);
        }
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.AutoDbBackupFileName, this);
        if(this.guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.ManualDbBackup, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.ManualDbRestore, this);
            this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DbTransferState, this);
        }
        // initialize builds the tabs, so the widgets that exist in this mode are assigned before
        // the constructor returns.
        initialize();
    }
       
    /**
     * initializes data management panel with all needed elements
     */
    private void initialize() {
        // Assigned before any tab is built, because listeners created while building the tabs read
        // this field when they start transfers.
        systemDataMgmtPanel = this;
        this.setLayout(new BoxLayout(systemDataMgmtPanel, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth,panelHeight));
        utilErrorComp = new UtilErrorComp();
        // Decided before building the tabs, since every tab getter consults isEditable to choose
        // which parts to add.
        if (guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            isEditable = false;
        }
        this.add(getTabbedPaneDataMgmt());
    }

    /**
     * returns the button bar for periodic db export dialog
     * 
     * @return  button bar for periodic db export dialog
     */
    protected GuiUtilButtonBar getPanelAutoDBExportButtonBar() {
        // Built lazily by the first caller. getTabAutoDBExport runs from inside
        // getTabbedPaneDataMgmt after tabbedPaneDataMgmt was assigned, so the bar receives the
        // real tabbed pane rather than null.
        if (panelAutoDBExportButtonBar == null) {
            panelAutoDBExportButtonBar = new GuiUtilButtonBar(panelWidth,tabbedPaneDataMgmt);
            // OK first deactivates change tracking and clears earlier error marks, then sends the
            // panel's URL; a rejected value comes back through processCommonDataErrorNotification,
            // which marks the field and activates the bar again.
            panelAutoDBExportButtonBar.buttonOK.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    panelAutoDBExportButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeAutoDBExport();
                }
            });
            panelAutoDBExportButtonBar.buttonCancel.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    panelAutoDBExportButtonBar.utilChangeHandler.deactivate();
                    // Cancel discards edits by asking the data handler for AutoDbBackup again; the
                    // reply reaches processCommonDataNotification, which writes the stored URL
                    // back into the panel.
                    commonDataHandler.sendGetReq(CommonDataItemEnum.AutoDbBackup);
                    utilErrorComp.clearComponents();
                }
            });            
        }
        return panelAutoDBExportButtonBar;
    }
    
    /**
     * returns the button bar for user data import dialog
     * 
     * @return  button bar for user data import dialog
     */
    protected GuiUtilButtonBar getPanelUserDataButtonBar() {
        // Same pattern as the periodic export bar, for the user data server: OK sends through
        // changeUserData, and Cancel requests UserDataServer again so the notification refills the
        // panel.
        if (panelUserDataButtonBar == null) {
            panelUserDataButtonBar = new GuiUtilButtonBar(panelWidth,tabbedPaneDataMgmt);
            panelUserDataButtonBar.buttonOK.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    panelUserDataButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeUserData();
                }
            });
            panelUserDataButtonBar.buttonCancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    panelUserDataButtonBar.utilChangeHandler.deactivate();
                    commonDataHandler.sendGetReq(CommonDataItemEnum.UserDataServer);
                    utilErrorComp.clearComponents();
                }
            });
        }
        return panelUserDataButtonBar;
    }
    
    /**
     * returns tabbed pane object of data management with all tabs of the panel
     * 
     * @return  tabbed pane object
     */
    private SystemDataMgmtTabbedPane getTabbedPaneDataMgmt() {
        // Created once. Tabs are added in a fixed order, and which ones appear depends on two OMM
        // attributes and on isEditable, so tab positions differ between configurations.
        if (tabbedPaneDataMgmt == null) {
            tabbedPaneDataMgmt = new SystemDataMgmtTabbedPane();
            tabbedPaneDataMgmt.setPreferredSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
            tabbedPaneDataMgmt.setMaximumSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
            // to make the tabs aligned at the left side
            tabbedPaneDataMgmt.setAlignmentX(LEFT_ALIGNMENT);
            
            tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_DB_EXPORT_AUTO_20"), getTabAutoDBExport());  //$NON-NLS-1$
            // The user data tab needs haveExternalUserData, matching the constructor's conditional
            // registration for UserDataServer.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
                tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_USER_DATA_IMPORT_20"), getTabUserData());    //$NON-NLS-1$
            }
            // The synchronization tab needs haveUserDeviceSync; its data listener is registered
            // when getPanelUDS builds the panel, not in the constructor.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
                tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_DECT_PHONES_SYNCHRONIZATION"), getTabUDS());    //$NON-NLS-1$
            }
            
            // Manual import, manual export, maintenance and IMA tabs are added only in editable
            // mode, so their widget fields stay null in a read-only panel; their notifications are
            // likewise registered only for the config navigation panel.
            if (isEditable) {
                tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_20"), getTabManualDBImport()); //$NON-NLS-1$
                tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_20"), getTabManualDBExport()); //$NON-NLS-1$
                tabbedPaneDataMgmt.addTab(UtilLocale.getString("TXT_MAINTENANCE"), getTabMaintenance());     //$NON-NLS-1$
                tabbedPaneDataMgmt.addTab("IMA", getTabImaConfigFile());      //$NON-NLS-1$

            }
        }
        return tabbedPaneDataMgmt;
    }
    
    
    /**
     * returns the tab for DECT phones synchronization
     * 
     * @return UDS tab panel
     */
    private RalvinixPanel getTabUDS() {
        // The button bar is built first because getPanelUDS reads panelUDSButtonBar to set the
        // change handler and register fields, and utilErrorCompUDS must exist before getPanelUDS
        // puts fields into it.
        if(tabUDS == null) {
            tabUDS = new RalvinixPanel();
            tabUDS.setLayout(new BoxLayout(tabUDS, BoxLayout.Y_AXIS));
            getPanelUDSButtonBar();
            utilErrorCompUDS = new UtilErrorComp();
            // Repeats the condition under which the tab is added, so the form is built only for an
            // OMM with user device synchronization.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
                tabUDS.add(Box.createRigidArea(new Dimension(0, 10)));
                tabUDS.add(getPanelUDS());
            }

            // The bar is created in both modes but added to the tab only when editable.
            if (isEditable) {
                tabUDS.add(panelUDSButtonBar);
            }
        }
        return tabUDS;
    }


    /**
     * returns the button bar for UDS import dialog
     * 
     * @return  button bar for UDS import dialog
     */

    protected GuiUtilButtonBar getPanelUDSButtonBar()
    {
        // OK clears the UDS error marks and calls changeUDS; Cancel requests UserDeviceSyncOMM
        // again when the feature exists, and the local listener registered in getPanelUDS writes
        // the stored values back.
        if(panelUDSButtonBar == null) {
            panelUDSButtonBar = new GuiUtilButtonBar(panelWidth,tabbedPaneDataMgmt);
            
            panelUDSButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    panelUDSButtonBar.utilChangeHandler.deactivate();
                    utilErrorCompUDS.clearComponents();
                    changeUDS();
                }
            });
            
            panelUDSButtonBar.buttonCancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    panelUDSButtonBar.utilChangeHandler.deactivate();
                    if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUserDeviceSync)) {
                        commonDataHandler.sendGetReq(CommonDataItemEnum.UserDeviceSyncOMM);
                    }
                    utilErrorCompUDS.clearComponents();
                }
            });
        }
        return panelUDSButtonBar;
    }

    /**
     * builds the panel for the DECT phones synchronization configuration
     *
     * @return UDS configuration panel
     */

    private RalvinixPanel getPanelUDS() {
        // Lazily builds the synchronization form and registers its own notification listener, so
        // UserDeviceSyncOMM data is received only once this panel exists.
        if (panelUDS == null) {
            GuiElement gePassword = null, gePasswordConfirm = null;

            // The border panel is taller in editable mode, 220 instead of 160, to make room for
            // the two password rows.
            int panelHeight = 160;
            if(isEditable) {
                panelHeight = 220;
            }
            panelUDS = new GuiUtilBorderPanel(panelHeight, UtilLocale.getString("TXT_GENERAL"));
            
            int yPos = 30;
            int xSize = 205;
            int xLabel = 160;
            
            // The change handler is set statically on the collection class before the elements are
            // created, tying these inputs to the UDS button bar; the manual tabs later set it back
            // to null before building their own elements.
            GuiUtilElementCollection.setChangeHandler(panelUDSButtonBar.utilChangeHandler);
            GuiUtilElementCollection elemCol = new GuiUtilElementCollection();
            
            GuiElement geEnable    = new GuiElement(UtilLocale.getString("TXT_ACTIVATE_UDS"),     yPos,xLabel, GuiUtilCheckBox.class,            xSize - 5,150);
            GuiElement geOmm1      = new GuiElement("OMM1",  yPos,xLabel, GuiUtilTextField.class,xSize,400);
            GuiElement geOmm2      = new GuiElement("OMM2",  yPos,xLabel, GuiUtilTextField.class,xSize,400);
            GuiElement geUser      = new GuiElement(UtilLocale.getString("TXT_USER_NAME"),        yPos,xLabel, GuiUtilTextField.class,xSize,250);

            /* references to user interface elements*/
            checkBoxUDSEnable = geEnable.getCheckBox();
            // Widget references are kept in fields so the notification listener can fill them and
            // changeUDS can read them.
            textFieldOMM1 = geOmm1.getTextField();
            textFieldOMM2 = geOmm2.getTextField();
            textFieldUser = geUser.getTextField();
 
            elemCol.addElement(geEnable);
            elemCol.addElement(geOmm1);
            elemCol.addElement(geOmm2);
            elemCol.addElement(geUser);
            
            // Password rows are created only in editable mode; gePassword and gePasswordConfirm
            // stay null otherwise, which is why their error registration below is limited to
            // editable mode as well.
            if (isEditable) {
                gePassword                   = new GuiElement(UtilLocale.getString("TXT_PASSWORD"),               yPos,180, GuiUtilPasswordFieldNew.class, 205,250);
                gePasswordConfirm            = new GuiElement(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"),  yPos,180, GuiUtilPasswordFieldNew.class, 205,250);

                /* references to user interface elements*/
                passwordFieldOMM             = gePassword.getPasswordField();
                passwordFieldOMMConfirm      = gePasswordConfirm.getPasswordField();
  
                elemCol.addElement(gePassword);
                elemCol.addElement(gePasswordConfirm);
            }
            elemCol.addToPanel(panelUDS);

            
            // add components to error handling
            if (isEditable) {
                // Fields are registered under the attribute names the OMM reports in the bad
                // attribute of an error reply, so commonDataErrorNotificationHandler can find the
                // field and its label; the confirmation field uses the local key pwc.
                utilErrorCompUDS.put(OmiMessage.attribIds.omm1DomainName.toString(),geOmm1.label,textFieldOMM1, panelUDSButtonBar);                
                utilErrorCompUDS.put(OmiMessage.attribIds.omm2DomainName.toString(),geOmm2.label,textFieldOMM2, panelUDSButtonBar);         
                utilErrorCompUDS.put(OmiMessage.attribIds.user.toString(), geUser.label, textFieldUser, panelUDSButtonBar);             
                utilErrorCompUDS.put(OmiMessage.attribIds.password.name(), gePassword.label, gePassword.elem ,panelUDSButtonBar);  
                utilErrorCompUDS.put("pwc", gePasswordConfirm.label, gePasswordConfirm.elem, panelUDSButtonBar);
            } else {
                // Read-only mode disables every input of the panel instead of registering fields
                // for error marking.
                UtilSetPanelEditable.setDisabled(panelUDS);
            }        

            // A local listener handles UserDeviceSyncOMM separately from the panel's own
            // processCommonDataNotification, whose switch has no case for this item.
            class     CommonDataNotificationHandler implements
                      CommonDataNotificationInterface {

                public void processCommonDataNotification(
                       DataNotificationEnum dne, CommonDataItemEnum dataItem) {
                   UserDeviceSyncOMMClass udomm = null;

                   // If the handler has no data yet, the failure is logged and the fields keep
                   // their current contents.
                   try {
                      udomm = (UserDeviceSyncOMMClass) commonDataHandler.getData(CommonDataItemEnum.UserDeviceSyncOMM);
                     
                      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM.name()
                            + ": enabled = " + udomm.enable
                            + ", omm1 = '" + udomm.omm1DomainName
                            + "', omm2 = '" + udomm.omm2DomainName
                            + "', user = '" + udomm.user + "'");
                          
                   } catch (DataNotAvaillableException e) {
                      UtilSpy.spyOut(
                            UtilSpy.SpyIdEnum.GUI_DB,
                            this,
                            "Reading "
                                  + CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM.name()
                                  + " failed");
                      return;
                  }             

                   checkBoxUDSEnable.setSelected(udomm.enable);
                   textFieldOMM1.setText(udomm.omm1DomainName);
                   textFieldOMM2.setText(udomm.omm2DomainName);
                   textFieldUser.setText(udomm.user);

                   // Password fields are not filled from the received object; they are only reset
                   // with setInitial, and only in editable mode where they exist.
                   if (isEditable) {
                      passwordFieldOMM.setInitial();
                      passwordFieldOMMConfirm.setInitial();
                   }
                }

                public void processCommonDataErrorNotification(
                       DataNotificationEnum dne, CommonDataItemEnum dataItem, OmiMessage omiMsg)

                {
                  // Error replies go through the shared handler with the UDS registry; a non-null
                  // bad attribute means a field was named, and the bar is then activated for
                  // correction.
                  String badStr = commonDataErrorNotificationHandler(dne,
                         dataItem, omiMsg,utilErrorCompUDS);
                  if (badStr != null) {
                     panelUDSButtonBar.utilChangeHandler.activateOnError();
                  }
                }
            }
            // Registered here rather than in the constructor, so synchronization data arrives only
            // after this panel has been built.
            commonDataHandler.registerDataNotificationListener(
                  CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM, new CommonDataNotificationHandler());
        }
        return panelUDS;
    }

    /**
     * changes the data about uds configuration to the modified list and commit them to the OMM
     */

    public void changeUDS() {
        // Builds a new UserDeviceSyncOMMClass from the current widget values each time, so all
        // fields are sent, not only the edited ones.
        UserDeviceSyncOMMClass udomm = null;
        boolean ok = true;
        udomm = new UserDeviceSyncOMMClass();
        
     
        udomm.enable = checkBoxUDSEnable.isSelected();
        udomm.omm1DomainName = textFieldOMM1.getText();
        udomm.omm2DomainName = textFieldOMM2.getText();
        udomm.user = textFieldUser.getText();     
        
        String pwd_confirm = null;

        // Both passwords are read first. The password goes into the object only when either field
        // reports a change and both texts are equal; with no change it keeps the new object's
        // default.
        String pwd = new String(passwordFieldOMM.getPassword());
        pwd_confirm = new String(passwordFieldOMMConfirm.getPassword());

        if (passwordFieldOMM.isChanged() || passwordFieldOMMConfirm.isChanged()) {
            if (pwd.equals(pwd_confirm)) {
               udomm.password = pwd;
            } else {
               // On mismatch both fields are marked and reset, ok becomes false, nothing is sent,
               // and activateOnError leaves the bar ready for another attempt.
               GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
               utilErrorCompUDS.markComponent(passwordFieldOMM);
               utilErrorCompUDS.markComponent(passwordFieldOMMConfirm);

               passwordFieldOMM.setInitial();
               passwordFieldOMMConfirm.setInitial();

               ok = false;
             }
        }


        if (ok) {

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                "Setting " + CommonDataItemEnum.UserDeviceSyncOMM.name() + ": enabled = "
                + udomm.enable + ", omm1 = '"
                + udomm.omm1DomainName + "', omm2 = '" + udomm.omm2DomainName
                + "', user = '" + udomm.user + "'");

            // setData stores the object in the handler and commitChangesToOmm then sends it;
            // errors come back through the listener registered in getPanelUDS.
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM,udomm);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.UserDeviceSyncOMM);
        } else {
            panelUDSButtonBar.utilChangeHandler.activateOnError();
        }
    }


    /**
     * Shared error handling for the synchronization tab. It returns the bad attribute name from
     * the reply, or null when nothing was done, which happens in read-only mode or when the reply
     * carries no error code.
     */
    private String commonDataErrorNotificationHandler(DataNotificationEnum dne,
       CommonDataItemEnum dataItem, OmiMessage omiMsg, UtilErrorComp utilErrorComp)
    {
       String ret = null;
       // errCode, bad, maxLen and info are optional attributes of the reply, so any of them may be
       // null.
       String errStr = omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
       String badStr = omiMsg.getAttribVal(OmiMessage.attribIds.bad.name());
       String maxLenStr = omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());
       String xtraStr = omiMsg.getAttribVal(OmiMessage.attribIds.info.name());

       if (isEditable && errStr != null) {
          UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                "Common data error notification: " + dne.toString() + ",item="
                      + String.valueOf(dataItem) + ",errCode=" + errStr + ",bad=" + badStr
                      + ",maxLen=" + maxLenStr);
   
          if (xtraStr != null) {
             UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + xtraStr);
          }

          OmiMessage.errorCodes errCode = null;
          try {
             // Unknown error code names make valueOf throw IllegalArgumentException; errCode then
             // stays null and the generic unknown-error text is shown.
             errCode = OmiMessage.errorCodes.valueOf(errStr);
          } catch (IllegalArgumentException e) {
             UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                   "Common data error notification: Unknown errorCode=" + errStr);
             errCode = null;
          }
   
          String errMsg = null;
          GuiUtilButtonBar buttonBar = null;
          String labelTxt = null;
          JComponent comp = null;

          if (badStr != null) {
             // The label text of the bad field is looked up so the message can name the field.
             labelTxt = utilErrorComp.getLabelText(badStr);
          }

          if (errCode != null) {
              // Any recognised error on omm2DomainName is reported as the two OMM names being
              // equal, formatted with the labels of both fields, for example OMM1 and OMM2; other
              // attributes get the standard message built from code, label and maximum length.
              if(badStr != null && badStr.equals(OmiMessage.attribIds.omm2DomainName.name())) {
                  errMsg =String.format(UtilLocale.getString("TXT_PARAMETER_*_AND_*_ARE_EQUAL"),utilErrorComp.getLabelText(OmiMessage.attribIds.omm1DomainName.name()) ,labelTxt);  
              }
              else{
                  errMsg = UtilErrorHandling.getErrorMessage(errCode, labelTxt, maxLenStr);
                  
              }
          }
          else {
             errMsg = UtilLocale.getString("TXT_UNKNOWN_ERROR");
          }
          GuiInfoConsole.showError(errMsg);

          comp = null;
          if (badStr != null) {
 
             // The bad field is marked if it is registered, and an omm2DomainName error also marks
             // the omm1DomainName field, so both names of the equal pair are highlighted.
             comp = utilErrorComp.getField(badStr);
             if (comp != null) {
                utilErrorComp.markComponent(comp);
             }

                if (badStr.equals(OmiMessage.attribIds.omm2DomainName.name())) {

                    comp = utilErrorComp.getField(OmiMessage.attribIds.omm1DomainName.name());
                    if (comp != null) {
                       utilErrorComp.markComponent(comp);
                    }

                }
             // The button bar registered with the bad field is activated so the user can correct
             // the value and send again.
             buttonBar = utilErrorComp.getButtonBar(badStr);
             if (buttonBar != null) {
                buttonBar.utilChangeHandler.activateOnError();
             }

          }
          // badStr is returned whenever an error code was present, even an unknown one.
          ret = badStr;
       }
       return ret;
    }


    /**
     * returns the tab for the periodic db export
     * 
     * @return periodic db export tab panel
     */
    private RalvinixPanel getTabAutoDBExport() {
        // The spacer and button bar are added only in editable mode; a read-only tab shows just
        // the disabled URL panel.
        if(tabAutoDBExport == null) {
            tabAutoDBExport = new RalvinixPanel();
            tabAutoDBExport.setLayout(new BoxLayout(tabAutoDBExport, BoxLayout.Y_AXIS));
            getPanelAutoDBExportButtonBar();
            tabAutoDBExport.add(getPanelAutoDBExport());
            if (isEditable) {
                tabAutoDBExport.add(Box.createRigidArea(new Dimension(0, 10)));
                tabAutoDBExport.add(panelAutoDBExportButtonBar);
            }
        }
        return tabAutoDBExport;
    }

    /**
     * returns the panel for the periodic db export
     * 
     * @return periodic db export panel
     */
    private RalvinixPanel getPanelAutoDBExport() {
        if(panelAutoDBExport == null) {
            // The URL panel receives the button bar, the shared error registry, the editable flag
            // and the AutoDbBackup item name; the remaining numeric, null and false arguments are
            // passed as they stand.
            panelAutoDBExport = new SystemUtilUrlBorderPanel("",getPanelAutoDBExportButtonBar(),utilErrorComp,isEditable,
                    16639, null,null, false, CommonDataHandler.CommonDataItemEnum.AutoDbBackup.name());
            panelAutoDBExport.setFileNameWidth(350);
            // Placeholder file name shown until an AutoDbBackupFileName notification replaces it
            // with a slash followed by the name from the OMM.
            panelAutoDBExport.setFileName("/omm_conf.txt");

            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panelAutoDBExport);
            }
        }
        return panelAutoDBExport;
    }


    /**
     * returns the tab for importing the user data files
     * 
     * @return user data tab panel
     */
    private RalvinixPanel getTabUserData() {
        if(tabUserData == null) {
            tabUserData = new RalvinixPanel();
            tabUserData.setLayout(new BoxLayout(tabUserData, BoxLayout.Y_AXIS));
            getPanelUserDataButtonBar();
            tabUserData.add(getPanelUserData());
            if (isEditable) {
                tabUserData.add(Box.createRigidArea(new Dimension(0, 10)));
                tabUserData.add(panelUserDataButtonBar);
            }            
        }
        return tabUserData;
    }
        
    /**
     * returns the panel for importing the user data files
     * 
     * @return user data panel
     */
    private RalvinixPanel getPanelUserData() {
        if(panelUserData == null) {
            // The static change handler is pointed at the user data bar before the URL panel is
            // constructed.
            GuiUtilElementCollection.setChangeHandler(getPanelUserDataButtonBar().utilChangeHandler);
            panelUserData = new SystemUtilUrlBorderPanel("",getPanelUserDataButtonBar(),utilErrorComp,isEditable,
                    16639,
                    null,null, false, CommonDataHandler.CommonDataItemEnum.UserDataServer.name());
            // The file name shows the placeholder /<user>.cfg. The active label text is wrapped in
            // html tags so Swing renders it as HTML, and its height is fixed at 25 pixels while
            // keeping its width.
            panelUserData.setFileName("/<user>.cfg");
            RalvinixLabel labelActive = panelUserData.labelActive;
            labelActive.setText("<html>"+UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE")+"</html>");
            labelActive.setSize(labelActive.getWidth(),25);
                        
            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panelUserData);
            }
        }
        return panelUserData;
    }
        
    

    
    /**
     * ManualImport and ManualExport choose which set of fields ManualImportExportCommonComponents
     * fills; labelX, elementX and labelLen are shared layout values of both manual tabs.
     */
    private enum ComponentCollectionType {ManualImport, ManualExport};
    private static int labelX = 30;
    private static int elementX = 170;
    private static int labelLen = 76;
    /**
     * returns the collection of elements which are common for manual import and export
     * 
     * @param ty collection type (import/export) 
     */
    private GuiUtilElementCollection ManualImportExportCommonComponents(ComponentCollectionType ty){
        GuiElement geProtocol = new GuiElement(UtilLocale.getString("TXT_PROTOCOL"),labelX,labelLen,GuiUtilComboBox.class,elementX,90); //$NON-NLS-1$
        geProtocol.ySize = 20;
        GuiElement gePort = new GuiElement(UtilLocale.getString("TXT_PORT"),labelX,labelLen,GuiUtilTextField.class,elementX,70); //$NON-NLS-1$
        GuiElement geDefaultPort = new GuiElement(UtilLocale.getString("TXT_USE_DEFAULT_PORT"),elementX + 85,125,GuiUtilCheckBox.class,elementX+220,50);
        GuiElement geServer = new GuiElement(UtilLocale.getString("TXT_SERVER"),labelX,labelLen,GuiUtilTextField.class,elementX,240); //$NON-NLS-1$
        GuiElement geUser = new GuiElement(UtilLocale.getString("TXT_USER_NAME"),labelX,106,GuiUtilTextField.class,elementX,240); //$NON-NLS-1$
        GuiElement gePassword = new GuiElement(UtilLocale.getString("TXT_PASSWORD"),labelX,labelLen,GuiUtilPasswordFieldNew.class,elementX,240); //$NON-NLS-1$
        GuiElement gePasswordConfirm = new GuiElement("<html>"+UtilLocale.getString("TXT_PASSWORD_CONFIRMATION")+"</html>",labelX,120,GuiUtilPasswordFieldNew.class,elementX,240); //$NON-NLS-1$ //$NON-NLS-2$
        GuiElement geCommonCerts = new GuiElement("<html>"+UtilLocale.getString("TXT_USE_COMMON_CERTIFICATES")+"</html>",labelX,150,GuiUtilCheckBox.class,elementX - 5,50); //$NON-NLS-1$ //$NON-NLS-2$
        geCommonCerts.ySize = 40;
        

        if(ty == ComponentCollectionType.ManualImport){
            comboBoxManualDBImportProtocol = geProtocol.getComboBox();
            textFieldManualDBImportServer = geServer.getTextField();
            textFieldManualDBImportUserName = geUser.getTextField();
            passwordFieldManualDBImportPassword = gePassword.getPasswordField();
            passwordFieldManualDBImportPasswordConfirm = gePasswordConfirm.getPasswordField();
            textFieldManualDBImportPort = gePort.getTextField();
            checkBoxManualDBImportDefaultPort = geDefaultPort.getCheckBox();
            checkBoxManualDBImportUseCommonCerts = geCommonCerts.getCheckBox();
            
            labelManualDBImportServer = geServer.label;
            labelManualDBImportUserName = geUser.label;
            labelManualDBImportPassword = gePassword.label;
            labelManualDBImportPort = gePort.label;
            
            // Network fields start disabled because the FILE entry is the first one added to the
            // protocol box; the combo box listener enables them when a server protocol is chosen.
            textFieldManualDBImportServer.setEnabled(false);
            textFieldManualDBImportUserName.setEnabled(false);
            passwordFieldManualDBImportPassword.setEnabled(false);
            passwordFieldManualDBImportPasswordConfirm.setEnabled(false);
            checkBoxManualDBImportDefaultPort.setEnabled(false);
            checkBoxManualDBImportUseCommonCerts.setEnabled(false);
            
        }else if(ty == ComponentCollectionType.ManualExport){
            comboBoxManualDBExportProtocol = geProtocol.getComboBox();
            textFieldManualDBExportServer = geServer.getTextField();
            textFieldManualDBExportUserName = geUser.getTextField();
            passwordFieldManualDBExportPassword = gePassword.getPasswordField();
            passwordFieldManualDBExportPasswordConfirm = gePasswordConfirm.getPasswordField();
            textFieldManualDBExportPort=gePort.getTextField();
            checkBoxManualDBExportDefaultPort = geDefaultPort.getCheckBox();
            checkBoxManualDBExportUseCommonCerts = geCommonCerts.getCheckBox();

            labelManualDBExportServer = geServer.label;
            labelManualDBExportUserName = geUser.label;
            labelManualDBExportPassword = gePassword.label;
            labelManualDBExportPort = gePort.label;
            
            textFieldManualDBExportServer.setEnabled(false);
            textFieldManualDBExportUserName.setEnabled(false);
            passwordFieldManualDBExportPassword.setEnabled(false);
            passwordFieldManualDBExportPasswordConfirm.setEnabled(false);
            checkBoxManualDBExportUseCommonCerts.setEnabled(false);
            checkBoxManualDBExportDefaultPort.setEnabled(false);
        }
        

        // Elements are added in display order; the callers then append their file or directory
        // rows and the action button after these eight.
        GuiUtilElementCollection collection = new GuiUtilElementCollection();
        collection.addElement(geProtocol);
        collection.addElement(gePort);
        collection.addElement(geDefaultPort);
        collection.addElement(geServer);
        collection.addElement(geUser);
        collection.addElement(gePassword);
        collection.addElement(gePasswordConfirm);
        collection.addElement(geCommonCerts);
        
        return collection;
    } 

    /**
     * Uploads the chosen local file under the CONFIG logical name with this panel as listener, so
     * progress and the final result arrive in omiFileTransferNotification.
     */
    private void startManualImportFileTransfer()
    {
        StartFileTransferReturnEnum ret;
        ret = OmiFileTransfer.startFileTransfer(elemIds.PutFile,
                OmiFileTransferLogicalName.CONFIG.toString(),
                currentManualDBImportFileName,
                systemDataMgmtPanel);
        
        switch (ret) {
        // On a successful start Import is disabled and direction is set to import; a
        // TRANSFER_COMPLETED notification turns the button back on.
        case FILETRANSFER_START_OK: 
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import started successfully");
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_STARTED"));
            guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_IMPORTING_DATABASE"));
            buttonManualDBImportUpload.setEnabled(false);
            direction = ManualDBImportDirectionEnum.DirectionImport;
            break;
        // Each start failure prints the same failure message naming the file, and only the local
        // file error adds a file system reason; the spy log records the specific cause.
        case FILETRANSFER_ACTIVE: 
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: Another file transfer is still active");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName)+"!");
            break;
        case WRONG_PARAM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: Wrong parameters");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName)+"!");
            break;
        case FILE_TRANSFER_NOT_INITIALIZED:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: File transfer not initialized");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName)+"!");
            break;
        case LOCAL_FILE_ERROR:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: File system error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
            break;
        case NO_LINK_TO_OMM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: No link to OMM");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName)+"!");
            break;
        default:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Manual DB import failed: Unknown error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName)+"!");
            break;
        }
    }

    /**
     * returns the tab for importing the db.
     * 
     * @return db import panel
     */
    private RalvinixPanel getTabManualDBImport() {
        // Resetting the static change handler to null keeps these inputs out of any button bar's
        // change tracking, since the manual tabs have no OK or Cancel bar.
        if (tabManualDBImport == null) {
            GuiUtilElementCollection.setChangeHandler(null);
            
            GuiUtilElementCollection collection = ManualImportExportCommonComponents(ComponentCollectionType.ManualImport);
            
            // File chooser button, read-only path field and Import button are appended after the
            // common elements.
            GuiElement geFile = new GuiElement(UtilLocale.getString("TXT_FILE"),0,0,RalvinixButton.class,labelX,106); //$NON-NLS-1$
            GuiElement geFileValue = new GuiElement(null,0,0,GuiUtilTextField.class,elementX,480); 
            GuiElement geApply = new GuiElement(UtilLocale.getString("TXT_IMPORT_20"),0,0,RalvinixButton.class,labelX,106); //$NON-NLS-1$
            
            collection.addElement(geFile);
            collection.addElement(geFileValue);
            collection.addElement(geApply);
            
            textFieldManualDBImportFile = geFileValue.getTextField();
            textFieldManualDBImportFile.setEnabled(false);
            
            buttonManualDBImportUpload = geApply.getButton();
            // Import starts disabled and is enabled by choosing a file or by selecting a network
            // protocol.
            buttonManualDBImportUpload.setEnabled(false);
            buttonManualDBImportUpload.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // FILE uploads the local file through OmiFileTransfer; any other protocol
                    // clears earlier error marks and sends a restore request with a server URL
                    // through manualDBImport.
                    if(comboBoxManualDBImportProtocol.getSelectedItem() == protocolTypeFile){
                        startManualImportFileTransfer();
                    }else{
                        utilErrorComp.clearComponents(); 
                        manualDBImport();
                    }
                }

            });
            
            buttonManualDBImportFile = geFile.getButton();
            buttonManualDBImportFile.setIcon(GuiUtilIcon.getIconDocumentAdd());
            buttonManualDBImportFile.setToolTipText(UtilLocale.getString("TXT_SELECT_DATABASE_TO_IMPORT")); //$NON-NLS-1$
            buttonManualDBImportFile.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    File file = null;
                    // The chooser is attached to tabManualDBImport on first use. A cancel clears
                    // the file name and disables Import; the path field shows the result either
                    // way.
                    file = getManualDBImportFileChooser(tabManualDBImport).fileChooser();
                    if (file != null) {
                        currentManualDBImportFileName = file.getAbsolutePath();
                        buttonManualDBImportUpload.setEnabled(true);
                    }
                    else {
                        currentManualDBImportFileName = null;
                        buttonManualDBImportUpload.setEnabled(false);
                    }
                    textFieldManualDBImportFile.setText(currentManualDBImportFileName);
                }
            });
            
            // Protocol items and their listener are set up before the default port listener and
            // its initial selection.
            setupComboBoxManualDBImportProtocol();
            
            // Checking Use default port clears and disables the port field, so manualDBImport
            // sends port 0; unchecking enables the field for a typed port.
            checkBoxManualDBImportDefaultPort.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if(checkBoxManualDBImportDefaultPort.isSelected()) {
                        textFieldManualDBImportPort.setText("");
                        textFieldManualDBImportPort.setEnabled(false);
                    } else {
                        textFieldManualDBImportPort.setEnabled(true);
                    }
                }
            });
            // Selected after the listener is added so the listener applies the default-port state
            // to the port field.
            checkBoxManualDBImportDefaultPort.setSelected(true);

            tabManualDBImport = new RalvinixPanel();
            tabManualDBImport.setLayout(null);
            
            collection.addToPanel(tabManualDBImport);
            
            // add components to error handling
            if (isEditable) {
                // Fields are registered under keys such as ManualDbRestore host, the item name and
                // URL attribute joined by a space, which is the form
                // processCommonDataErrorNotification builds for an error on a URL attribute.
                utilErrorComp.put(String.format(
                                "%s %s",
                                CommonDataHandler.CommonDataItemEnum.ManualDbRestore, 
                                OmiMessage.URLType.host.toString()),
                           labelManualDBImportServer, textFieldManualDBImportServer); 
                utilErrorComp.put(String.format(
                       "%s %s",
                       CommonDataHandler.CommonDataItemEnum.ManualDbRestore, 
                       OmiMessage.URLType.username.toString()),
                           labelManualDBImportUserName, textFieldManualDBImportUserName);
                utilErrorComp.put(String.format(
                        "%s %s",
                        CommonDataHandler.CommonDataItemEnum.ManualDbRestore, 
                        OmiMessage.URLType.password.toString()),
                           labelManualDBImportPassword, passwordFieldManualDBImportPassword);
                utilErrorComp.put(String.format(
                        "%s %s",
                        CommonDataHandler.CommonDataItemEnum.ManualDbRestore, 
                        OmiMessage.URLType.port.toString()),
                           labelManualDBImportPort, textFieldManualDBImportPort);
                // This label only supplies the text naming the file field in error messages; it is
                // not added to the panel.
                RalvinixLabel label = new RalvinixLabel(UtilLocale.getString("TXT_FILE"));
                utilErrorComp.put(String.format(
                        "%s %s",
                        CommonDataHandler.CommonDataItemEnum.ManualDbRestore, 
                        OmiMessage.URLType.path.toString()),
                           label, textFieldManualDBImportFile);

            } else {
                // currently not used for manualDbImport !!! 
                UtilSetPanelEditable.setDisabled(tabManualDBImport);
            } 
            
        }
        return tabManualDBImport;
    }
    
    /**
     * Util function for manual import
     */
    private void setupComboBoxManualDBImportProtocol(){
        // FILE is added before every valid type from OmiMessage.ProtType; the listener then
        // switches the tab's widgets between local file mode and server mode.
        comboBoxManualDBImportProtocol.addItem(protocolTypeFile);
        
        for(int i = 0; i<OmiMessage.ProtType.getValidProtTypeNumber(); i++){
            comboBoxManualDBImportProtocol.addItem(OmiMessage.ProtType.getValidProtTypes()[i]);
        }
        comboBoxManualDBImportProtocol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // FILE mode: server and credential fields are disabled, the chooser button is
                // enabled, the earlier file name is shown again, and Import is enabled only if a
                // file was chosen.
                if(comboBoxManualDBImportProtocol.getSelectedItem() == protocolTypeFile){
                    textFieldManualDBImportServer.setEnabled(false);
                    textFieldManualDBImportUserName.setEnabled(false);
                    passwordFieldManualDBImportPassword.setEnabled(false);
                    passwordFieldManualDBImportPasswordConfirm.setEnabled(false);

                    buttonManualDBImportFile.setEnabled(true);
                    textFieldManualDBImportFile.setEnabled(false);

                    checkBoxManualDBImportDefaultPort.setEnabled(false);
                    textFieldManualDBImportPort.setEnabled(false);
                    checkBoxManualDBImportUseCommonCerts.setEnabled(false);

                    textFieldManualDBImportFile.setText(currentManualDBImportFileName);
                    if(currentManualDBImportFileName == null){
                        buttonManualDBImportUpload.setEnabled(false);
                    }
                    else{
                        buttonManualDBImportUpload.setEnabled(true);
                    }
                }else{
                
                    // Server mode: the port field follows the default port box, the server field
                    // becomes editable and the path field takes a remote path. Import is enabled
                    // at once, whether or not a path was typed.
                    checkBoxManualDBImportDefaultPort.setEnabled(true);
                    if(checkBoxManualDBImportDefaultPort.isSelected()){
                        textFieldManualDBImportPort.setEnabled(false);
                    }else{
                        textFieldManualDBImportPort.setEnabled(true);
                    }
                    
                    textFieldManualDBImportServer.setEnabled(true);
                    
                    buttonManualDBImportFile.setEnabled(false);
                    // The path field is cleared only when coming from FILE, so a local path chosen
                    // for FILE is not left as the remote path, while a typed remote path survives
                    // a change between network protocols.
                    if(previousItemComboBoxManualDBImportProtocol == protocolTypeFile){
                        textFieldManualDBImportFile.setEnabled(true);
                        textFieldManualDBImportFile.setText(null);
                    }
                    buttonManualDBImportUpload.setEnabled(true);

                    // TFTP carries no credentials or certificate choice, so those fields are
                    // disabled; manualDBImport then leaves username and password null and skips
                    // useCommonCerts.
                    if(comboBoxManualDBImportProtocol.getSelectedItem() == OmiMessage.ProtType.TFTP){
                        textFieldManualDBImportUserName.setEnabled(false);
                        passwordFieldManualDBImportPassword.setEnabled(false);
                        passwordFieldManualDBImportPasswordConfirm.setEnabled(false);
                        checkBoxManualDBImportUseCommonCerts.setEnabled(false);
                    }else{
                        textFieldManualDBImportUserName.setEnabled(true);
                        passwordFieldManualDBImportPassword.setEnabled(true);
                        passwordFieldManualDBImportPasswordConfirm.setEnabled(true);
                        checkBoxManualDBImportUseCommonCerts.setEnabled(true);
                    }
                }
                // Remembered for the next action so the FILE-to-network transition can be
                // detected.
                previousItemComboBoxManualDBImportProtocol = comboBoxManualDBImportProtocol.getSelectedItem();
            }
        });
    }

    /**
     * returns the file chooser for the manual db import
     * 
     * @param panel  panel for which the file chooser has to be installed
     * @return db import file chooser
     */
    private GuiUtilFileChooser getManualDBImportFileChooser(RalvinixPanel panel) {
        // The chooser is created on the first call with the given panel; later calls return the
        // same chooser and ignore their argument.
        if (manualDBImportFileChooser == null) {
            manualDBImportFileChooser = new GuiUtilFileChooser(panel);
        }
        return manualDBImportFileChooser;
    }

    /**
     * returns the tab for exporting the db.
     * 
     * @return db export panel
     */
    private RalvinixPanel getTabManualDBExport() {
        if (tabManualDBExport == null) {
            // As in the import tab, the static change handler is reset so these inputs belong to
            // no button bar.
            GuiUtilElementCollection.setChangeHandler(null);
            
            GuiUtilElementCollection collection = ManualImportExportCommonComponents(ComponentCollectionType.ManualExport);

            GuiElement geDir = new GuiElement(UtilLocale.getString("TXT_DIRECTORY"),0,0,RalvinixButton.class,labelX,106); //$NON-NLS-1$
            GuiElement geDirValue = new GuiElement(null,0,0,GuiUtilTextField.class,elementX,480); 
            // Label showing the exported file name; it starts as omm_conf.txt and
            // AutoDbBackupFileName notifications replace it.
            GuiElement geFile = new GuiElement(UtilLocale.getString("TXT_FILE"),labelX,labelLen,RalvinixLabel.class,elementX,300); //$NON-NLS-1$
            GuiElement geApply = new GuiElement(UtilLocale.getString("TXT_EXPORT_20"),0,0,RalvinixButton.class,labelX,106); //$NON-NLS-1$
            
            collection.addElement(geDir);
            collection.addElement(geDirValue);
            collection.addElement(geFile);
            collection.addElement(geApply);

            buttonManualDBExportDir = geDir.getButton();
            textFieldManualDBExportDir = geDirValue.getTextField();
            labelManualDBExportFileValue = geFile.getLabelElem();
            buttonManualDBExportDownload = geApply.getButton();
                        
            buttonManualDBExportDir.setIcon(GuiUtilIcon.getIconFolderAdd());
            buttonManualDBExportDir.setToolTipText(UtilLocale.getString("TXT_SELECT_DIRECTORY_TO_SAVE_THE_DATABASE")); //$NON-NLS-1$
            buttonManualDBExportDir.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    File file = null;
                    // A cancelled directory choice clears the directory and disables Export; a
                    // chosen one enables it.
                    file = getManualDBExportFileChooser(tabManualDBExport).directoryChooser();
                    if (file != null) {
                        currentManualDBExportDirName = file.getAbsolutePath();
                        buttonManualDBExportDownload.setEnabled(true);
                    } else {
                        currentManualDBExportDirName = null;
                        buttonManualDBExportDownload.setEnabled(false);
                    }

                    textFieldManualDBExportDir.setText(currentManualDBExportDirName);
                }
            });
            
            // The directory field is filled from any earlier value and disabled, so in FILE mode
            // it is set only through the chooser.
            textFieldManualDBExportDir.setText(currentManualDBExportDirName);
            textFieldManualDBExportDir.setEnabled(false);
            
            labelManualDBExportFileValue.setText("omm_conf.txt");   //$NON-NLS-1$

            setupComboBoxManualDBExportProtocol();
            checkBoxManualDBExportDefaultPort.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if(checkBoxManualDBExportDefaultPort.isSelected()) {
                        textFieldManualDBExportPort.setText("");
                        textFieldManualDBExportPort.setEnabled(false);
                    } else {
                        textFieldManualDBExportPort.setEnabled(true);
                    }
                }
            });
            checkBoxManualDBExportDefaultPort.setSelected(true);
            
            buttonManualDBExportDownload.setEnabled(false);
            buttonManualDBExportDownload.addActionListener(new ActionListener()
            {
                
                public void actionPerformed(ActionEvent e)
                {
                    // FILE exports download the database to a local file built from the directory,
                    // the platform separator and the label, for example directory D and label
                    // omm_conf.txt give D, separator, omm_conf.txt.
                    if(comboBoxManualDBExportProtocol.getSelectedItem() == protocolTypeFile){
                        // An empty directory name starts nothing.
                        if(currentManualDBExportDirName.length() > 0){
                            currentManualDBExportPath = currentManualDBExportDirName + File.separator + labelManualDBExportFileValue.getText();

                            StartFileTransferReturnEnum ret;
                            // Download under the CONFIG logical name with this panel as listener;
                            // the start result is reported here, the final result in
                            // omiFileTransferNotification.
                            ret = OmiFileTransfer.startFileTransfer(elemIds.GetFile,
                                    OmiFileTransferLogicalName.CONFIG.toString(),
                                    currentManualDBExportPath,
                                    systemDataMgmtPanel);

                            switch (ret) {
                            case FILETRANSFER_START_OK: 
                                UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, 
                                            "Manual DB export started successfully");
                                GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_STARTED"));
                                guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_EXPORTING_DATABASE"));
                                // Export stays disabled until a TRANSFER_COMPLETED notification,
                                // and direction tells the shared callback to report an export.
                                buttonManualDBExportDownload.setEnabled(false);
                                direction = ManualDBImportDirectionEnum.DirectionExport;
                                break;
                            // As for import, each start failure shows the same message naming the
                            // local path, with a file system reason added only for
                            // LOCAL_FILE_ERROR.
                            case FILETRANSFER_ACTIVE: 
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                                 "Manual DB export failed: Another file transfer is still active");
                                GuiInfoConsole.showError(String.format(
                                        UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                        currentManualDBExportPath)+"!");
                                break;
                            case WRONG_PARAM:
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                        "Manual DB export failed: Wrong parameters");
                                GuiInfoConsole.showError(String.format(
                                        UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                        currentManualDBExportPath)+"!");
                                break;
                            case FILE_TRANSFER_NOT_INITIALIZED:
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                        "Manual DB export failed: File transfer not initialized");
                                GuiInfoConsole.showError(String.format(
                                        UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                        currentManualDBExportPath)+"!");
                                break;
                            case LOCAL_FILE_ERROR:
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                        "Manual DB export failed: File system error");
                                GuiInfoConsole.showError(String.format(
                                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                                currentManualDBExportPath) +
                                                ": " + UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
                                break;
                            case NO_LINK_TO_OMM:
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                        "Manual DB export failed: No link to OMM");
                                GuiInfoConsole.showError(String.format(
                                        UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                        currentManualDBExportPath)+"!");
                                break;
                            default:
                                UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                        "Manual DB export failed: Unknown error");
                                GuiInfoConsole.showError(String.format(
                                        UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                        currentManualDBExportPath)+"!");
                                break;
                            }
                        }
                    }else{
                        // Network protocols clear old error marks and send a backup request
                        // through manualDBExport.
                        utilErrorComp.clearComponents();
                        manualDBExport();
                    }
                }

                
            });
            
            tabManualDBExport = new RalvinixPanel();
            tabManualDBExport.setLayout(null);
            collection.addToPanel(tabManualDBExport);
            
            // add components to error handling
            utilErrorComp.put(String.format(
                            "%s %s",
                            CommonDataHandler.CommonDataItemEnum.ManualDbBackup, 
                            OmiMessage.URLType.host.toString()),
                       labelManualDBExportServer, textFieldManualDBExportServer); 
            // Export fields are registered under keys such as ManualDbBackup port so
            // processCommonDataErrorNotification can mark the right field; unlike the import tab,
            // these registrations are not gated on isEditable.
            utilErrorComp.put(String.format(
                      "%s %s",
                      CommonDataHandler.CommonDataItemEnum.ManualDbBackup, 
                      OmiMessage.URLType.username.toString()),
                           labelManualDBExportUserName, textFieldManualDBExportUserName);
            utilErrorComp.put(String.format(
                      "%s %s",
                      CommonDataHandler.CommonDataItemEnum.ManualDbBackup, 
                      OmiMessage.URLType.password.toString()),
                           labelManualDBExportPassword, passwordFieldManualDBExportPassword);
            utilErrorComp.put(String.format(
                      "%s %s",
                      CommonDataHandler.CommonDataItemEnum.ManualDbBackup, 
                      OmiMessage.URLType.port.toString()),
                           labelManualDBExportPort, textFieldManualDBExportPort);
            // Supplies the directory label text for error messages about the path attribute; it is
            // not added to the panel.
            RalvinixLabel label = new RalvinixLabel(UtilLocale.getString("TXT_DIRECTORY"));
            utilErrorComp.put(String.format(
                      "%s %s",
                      CommonDataHandler.CommonDataItemEnum.ManualDbBackup, 
                      OmiMessage.URLType.path.toString()),
                         label, textFieldManualDBExportDir);

        }
        return tabManualDBExport;
    }
    
    /**
     * Util function for manual export
     */
    private void setupComboBoxManualDBExportProtocol(){
        // Same items and switching rules as the import box, with two differences: switching to
        // FILE or TFTP clears error marks, and Export is enabled in server mode even when no
        // directory is given.
        comboBoxManualDBExportProtocol.addItem(protocolTypeFile);

        for(int i = 0; i<OmiMessage.ProtType.getValidProtTypeNumber(); i++){
            comboBoxManualDBExportProtocol.addItem(OmiMessage.ProtType.getValidProtTypes()[i]);
        }
        comboBoxManualDBExportProtocol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(comboBoxManualDBExportProtocol.getSelectedItem() == protocolTypeFile){
                    utilErrorComp.clearComponents();
                    checkBoxManualDBExportDefaultPort.setEnabled(false);
                    textFieldManualDBExportPort.setEnabled(false);
                    textFieldManualDBExportServer.setEnabled(false);
                    textFieldManualDBExportUserName.setEnabled(false);
                    passwordFieldManualDBExportPassword.setEnabled(false);
                    passwordFieldManualDBExportPasswordConfirm.setEnabled(false);
                    checkBoxManualDBExportUseCommonCerts.setEnabled(false);

                    buttonManualDBExportDir.setEnabled(true);
                    textFieldManualDBExportDir.setEnabled(false);

                    textFieldManualDBExportDir.setText(currentManualDBExportDirName);
                    if(currentManualDBExportDirName == null){
                        buttonManualDBExportDownload.setEnabled(false);
                    }
                    else{
                        buttonManualDBExportDownload.setEnabled(true);
                    }
                }else{
                    checkBoxManualDBExportDefaultPort.setEnabled(true);
                    if(checkBoxManualDBExportDefaultPort.isSelected()){
                        textFieldManualDBExportPort.setEnabled(false);
                    }else{
                        textFieldManualDBExportPort.setEnabled(true);
                    }
                    
                    // Server exports need no directory, since manualDBExport falls back to the
                    // bare file name.
                    buttonManualDBExportDownload.setEnabled(true);
                    buttonManualDBExportDir.setEnabled(false);
                    textFieldManualDBExportServer.setEnabled(true);

                    // Coming from FILE, the local directory is removed from the field and the
                    // field becomes editable as a remote directory.
                    if(previousItemComboBoxManualDBExportProtocol == protocolTypeFile){
                        textFieldManualDBExportDir.setText(null);
                        textFieldManualDBExportDir.setEnabled(true);
                    }
                    if(comboBoxManualDBExportProtocol.getSelectedItem() == OmiMessage.ProtType.TFTP){
                        utilErrorComp.clearComponents();
                        textFieldManualDBExportUserName.setEnabled(false);
                        passwordFieldManualDBExportPassword.setEnabled(false);
                        passwordFieldManualDBExportPasswordConfirm.setEnabled(false);
                        checkBoxManualDBExportUseCommonCerts.setEnabled(false);
                    }else{
                        textFieldManualDBExportUserName.setEnabled(true);
                        passwordFieldManualDBExportPassword.setEnabled(true);
                        passwordFieldManualDBExportPasswordConfirm.setEnabled(true);
                        checkBoxManualDBExportUseCommonCerts.setEnabled(true);
                    }
                }
                // Remembered for detecting the FILE-to-network transition on the next action.
                previousItemComboBoxManualDBExportProtocol = comboBoxManualDBExportProtocol.getSelectedItem();
            }
        });
    }
    
    /**
     * returns the file chooser for the manual db export
     * 
     * @param panel  panel for which the file chooser has to be installed
     * @return db export file chooser
     */
    private GuiUtilFileChooser getManualDBExportFileChooser(RalvinixPanel panel) {
        if (manualDBExportFileChooser == null) {
            manualDBExportFileChooser = new GuiUtilFileChooser(panel);
        }
        return manualDBExportFileChooser;
    }
    
    /**
     * changes the data of manual restore to the modified list and commit them to the OMM
     */
    public void manualDBImport(){
        // Builds a restore URL from the import widgets and sends it with sendManualDbRestore; an
        // invalid port or mismatched password aborts before anything is sent.
        UrlClass urlClass = null;
        urlClass = new UrlClass();
        
        // user name and password are optional
        urlClass.username = null;
        urlClass.password = null;
        // The cast holds because this method runs only for non-FILE selections, whose items are
        // OmiMessage.ProtType values.
        urlClass.protocol = (OmiMessage.ProtType)comboBoxManualDBImportProtocol.getSelectedItem();
        
        urlClass.host = textFieldManualDBImportServer.getText();

        // Port 0 stands for the default port. Otherwise UtilMisc.getIntFromTextField parses the
        // text, and a result of -1 is treated as failure: the field is marked and the method
        // returns without sending.
        if(checkBoxManualDBImportDefaultPort.isSelected()) {
            urlClass.port = 0;
        } else {
            int port = 0;
            if ((port = UtilMisc.getIntFromTextField(textFieldManualDBImportPort, UtilLocale.getString("TXT_PORT"), utilErrorComp, 10)) == -1) { //$NON-NLS-1$
                utilErrorComp.markComponent(textFieldManualDBImportPort);
                return;
            } 
            urlClass.port = port;
        }
                
        // The password is checked only while its field is enabled. Equal texts matching
        // dummyPassword send no password, other equal texts are sent, and a mismatch marks the
        // confirmation field, shows an error and aborts.
        if(passwordFieldManualDBImportPassword.isEnabled()){
            String pw = new String(passwordFieldManualDBImportPassword.getPassword());
            if (pw.equals(new String(passwordFieldManualDBImportPasswordConfirm.getPassword()))) {
                if (!pw.equals(dummyPassword)) {   // password changed ?
                    urlClass.password = pw;   
                }   
            }  
                else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));     //$NON-NLS-1$
                    utilErrorComp.markComponent(passwordFieldManualDBImportPasswordConfirm);
                    return;
                }
        }
        
        if(textFieldManualDBImportUserName.isEnabled()){
            urlClass.username = textFieldManualDBImportUserName.getText();
        }
        
        // useCommonCerts is set only when the box is enabled; otherwise the object's default is
        // sent.
        if (checkBoxManualDBImportUseCommonCerts.isEnabled()) {
            urlClass.useCommonCerts = checkBoxManualDBImportUseCommonCerts.isSelected();
        }
        // In server mode the path field holds the remote file path typed by the user.
        urlClass.path = textFieldManualDBImportFile.getText();

        // The log lists protocol, username, host and path with the password masked; username and
        // host lines are skipped when empty.
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                "Setting " + CommonDataItemEnum.ManualDbRestore.toString()+":");   //$NON-NLS-1$ //$NON-NLS-2$
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.protocol + "'");  //$NON-NLS-1$//$NON-NLS-2$
        if (urlClass.username != null && urlClass.username.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.username + "'");   //$NON-NLS-1$//$NON-NLS-2$
        }
        if (urlClass.password != null && urlClass.password.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");   //$NON-NLS-1$
        }
        if(urlClass.host.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.host + "'");
        }
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.path + "'");   //$NON-NLS-1$//$NON-NLS-2$
        // processCommonDataNotification reports ManualDbRestore and DbTransferState notifications
        // for this request, and processCommonDataErrorNotification marks rejected fields.
        commonDataHandler.sendManualDbRestore(urlClass);
    }
    

    /**
     * changes the data of manual backup to the modified list and commit them to the OMM
     */
    public void manualDBExport(){
        // Builds a backup URL from the export widgets and sends it with sendManualDbBackup; like
        // manualDBImport it aborts on an invalid port or mismatched password.
        UrlClass urlClass = null;
        urlClass = new UrlClass();
        
        urlClass.username = null;
        urlClass.password = null;
        urlClass.protocol = (OmiMessage.ProtType)comboBoxManualDBExportProtocol.getSelectedItem();
        
        urlClass.host = textFieldManualDBExportServer.getText();
        // Path and port start as empty and 0, the default port, and are overwritten below.
        urlClass.path = "";
        urlClass.port = 0;

        if(!checkBoxManualDBExportDefaultPort.isSelected()) {
            int port = 0;
            if ((port = UtilMisc.getIntFromTextField(textFieldManualDBExportPort, UtilLocale.getString("TXT_PORT"), utilErrorComp, 10)) == -1) { //$NON-NLS-1$
                utilErrorComp.markComponent(textFieldManualDBExportPort);
                return;
            } else {
                urlClass.port = port;
            } 
         }

        // Password rules match import: checked only when enabled, dummyPassword means unchanged,
        // and a mismatch aborts.
        if(passwordFieldManualDBExportPassword.isEnabled()){
            String pw = new String(passwordFieldManualDBExportPassword.getPassword());
            if (pw.equals(new String(passwordFieldManualDBExportPasswordConfirm.getPassword()))) {
                if (!pw.equals(dummyPassword)) {   // password changed ?
                    urlClass.password = pw;   
                }   
            }  
                else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));     //$NON-NLS-1$
                    utilErrorComp.markComponent(passwordFieldManualDBExportPasswordConfirm);
                    return;
                }
        }
        
        if(textFieldManualDBExportUserName.isEnabled()){
            urlClass.username = textFieldManualDBExportUserName.getText();
        }
        
        // The remote path joins directory and file name with a slash, for example backup and
        // omm_conf.txt give backup/omm_conf.txt; an empty directory sends just the file name.
        if(textFieldManualDBExportDir.getText().length() > 0){
            urlClass.path = textFieldManualDBExportDir.getText() + "/" + labelManualDBExportFileValue.getText();
        }else{
            urlClass.path = labelManualDBExportFileValue.getText();
        }

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                "Setting " + CommonDataItemEnum.ManualDbBackup.toString()+":");   //$NON-NLS-1$ //$NON-NLS-2$
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.protocol + "'");  //$NON-NLS-1$//$NON-NLS-2$
        if (urlClass.username != null && urlClass.username.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.username + "'");   //$NON-NLS-1$//$NON-NLS-2$
        }
        if (urlClass.password != null && urlClass.password.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");   //$NON-NLS-1$
        }
        if(urlClass.host.length() > 0) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.host + "'");
        }
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.path + "'");   //$NON-NLS-1$//$NON-NLS-2$
        // The certificate choice is copied into the URL before sending only when the box is
        // enabled.
        if (checkBoxManualDBExportUseCommonCerts.isEnabled()) {
            urlClass.useCommonCerts = checkBoxManualDBExportUseCommonCerts.isSelected();
        }
        commonDataHandler.sendManualDbBackup(urlClass);
    }
    
    
    
    /**
     * changes the data of auto db backup to the modified list and commit them to the OMM
     */
    public void changeAutoDBExport() {
        // Reads the URL from the periodic export panel; a null result means nothing is sent and
        // the panel is left as it is.
        UrlClass urlClass = null;
        urlClass = panelAutoDBExport.getUrl();
        
        if (urlClass == null) {
            return;
        }
        
        // URL details are logged only when the backup is enabled, with the password masked.
        if (urlClass.enable) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.protocol + "','" + urlClass.host + "'");
            if(urlClass.username != null){
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.username + "'");         
            } 
            if(urlClass.password != null){
                UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");
            }
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + urlClass.path + "'");   
        }
        // Stored, then committed, in that order; a rejected value returns as an error notification
        // that marks the field.
        commonDataHandler.setData(CommonDataItemEnum.AutoDbBackup, urlClass);
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.AutoDbBackup);
    }
    
    
    /**
     * changes the data of user data svr to the modified list and commit them to the OMM
     */
    public void changeUserData() {
        // Wraps the URL from the user data panel in a new UserDataServerClass; a null URL sends
        // nothing.
        UserDataServerClass userDataServer = new UserDataServerClass();
        userDataServer.url = panelUserData.getUrl();
        
        if (userDataServer.url == null) {
            return;
        }
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, 
                "Setting " + CommonDataItemEnum.UserDataServer.toString()+":");
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + userDataServer.url.enable);
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + userDataServer.url.protocol + "','" + userDataServer.url.host + "'");
        if(userDataServer.url.password != null){
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");
        }
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + userDataServer.url.path + "'");   
        // setData followed by commitChangesToOmm sends the whole user data server object.
        commonDataHandler.setData(CommonDataItemEnum.UserDataServer, userDataServer);
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.UserDataServer);
    }

    
    /**
     * returns the tab for displaying maintenance functionalities 
     * 
     * @return maintenance tab panel
     */
    private RalvinixPanel getTabMaintenance() {
        // Holds the system dump panel below a 10 pixel spacer.
        if(tabMaintenance == null) {
            tabMaintenance = new RalvinixPanel();
            tabMaintenance.setLayout(new BoxLayout(tabMaintenance, BoxLayout.Y_AXIS));
            tabMaintenance.add(Box.createRigidArea(new Dimension(0, 10)));
            tabMaintenance.add(getPanelSystemDump()); // panel for system dump download
        }
        return tabMaintenance;
    }
    /**
     * returns the panel for system dump download.
     * 
     * @return system dump panel
     */
    private RalvinixPanel getPanelSystemDump() {
        if (panelSystemDump == null) {
            // Border panel 140 pixels high; the text field and buttons are placed inside with
            // absolute bounds.
            panelSystemDump = new GuiUtilBorderPanel(140,UtilLocale.getString("TXT_SYSTEM_DUMP"));  //$NON-NLS-1$
            panelSystemDump.add(getTextFieldSystemDumpDir());
            panelSystemDump.add(getButtonSystemDumpDir());
            panelSystemDump.add(getButtonSystemDumpDownload());
        }
        return panelSystemDump;
    }
    /**
     * returns the button to chose the directory to which the system dump file shall
     * get downloaded to.
     * 
     * @return system dump button
     */
    private RalvinixButton getButtonSystemDumpDir() {
        // Choosing a directory enables Download, while cancelling clears the directory and
        // disables Download.
        if (buttonSystemDumpDir == null) {
            buttonSystemDumpDir = new RalvinixButton(GuiUtilIcon.getIconFolderAdd());
            buttonSystemDumpDir.setText(UtilLocale.getString("TXT_DIRECTORY"));  //$NON-NLS-1$
            buttonSystemDumpDir.setBounds(30, 30, 106, 25);   
            buttonSystemDumpDir.setToolTipText(UtilLocale.getString("TXT_SELECT_DIRECTORY_TO_SAVE_THE_SYSTEM_DUMP")); //$NON-NLS-1$
            buttonSystemDumpDir.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    File file = null;
                    // The chooser is attached to tabMaintenance on first use.
                    file = getSystemDumpFileChooser(tabMaintenance).directoryChooser();
                    if (file != null) {
                        systemDumpDirName = file.getAbsolutePath();
                        buttonSystemDumpExport.setEnabled(true);
                    } else {
                        systemDumpDirName = null;
                        buttonSystemDumpExport.setEnabled(false);
                    }
                    textFieldSystemDumpDir.setText(systemDumpDirName);
                    // The displayed path is the directory, the platform separator and
                    // sys_dump.txt, and it is used only in console messages.
                    currentSystemDumpPath = 
                        systemDumpDirName + File.separator + "sys_dump.txt";
                }
            });
            
        }
        return buttonSystemDumpDir;
    }
    /**
     * returns the button to download the system dump file.  
     * 
     * @return system dump button
     */
    private RalvinixButton getButtonSystemDumpDownload() {
        // Download starts disabled until a directory is chosen.
        if (buttonSystemDumpExport == null) {
            buttonSystemDumpExport = new RalvinixButton();
            buttonSystemDumpExport.setBounds(30, 75, 106, 25);
            buttonSystemDumpExport.setText(UtilLocale.getString("TXT_DOWNLOAD"));    //$NON-NLS-1$
            buttonSystemDumpExport.setEnabled(false);
            buttonSystemDumpExport.addActionListener(new ActionListener()
            {
                
                public void actionPerformed(ActionEvent e)
                {
                    // The transfer path is rebuilt from the text field, which only the directory
                    // button writes; an empty field starts nothing.
                    String fileName = new String(textFieldSystemDumpDir.getText());
                    if (fileName.length() > 0) {
                        StartFileTransferReturnEnum ret;
                        // GetFile under the SYSDUMP logical name with this panel as listener, so
                        // completion and errors reach the SYSDUMP branch of
                        // omiFileTransferNotification.
                        ret = OmiFileTransfer.startFileTransfer(elemIds.GetFile,
                                 OmiFileTransferLogicalName.SYSDUMP.toString(),
                                 fileName + File.separator + "sys_dump.txt",
                                 systemDataMgmtPanel);

                        switch (ret) {
                        case FILETRANSFER_START_OK: 
                            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, 
                                           "System dump transfer started successfully");
                            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_STARTED"));
                            guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_DOWNLOADING_SYSTEM_DUMP"));
                            // Re-enabled by omiFileTransferNotification when the SYSDUMP transfer
                            // ends, or by choosing a directory again.
                            buttonSystemDumpExport.setEnabled(false);
                            break;
                        // Start failures print the same message with the derived path;
                        // LOCAL_FILE_ERROR adds a file system reason.
                        case FILETRANSFER_ACTIVE: 
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                            "System dump download failed: Another file transfer is still active");
                            GuiInfoConsole.showError(String.format(
                                    UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                    currentSystemDumpPath)+"!");
                            break;
                        case WRONG_PARAM:
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                "System dump download failed: Wrong parameters");
                            GuiInfoConsole.showError(String.format(
                                    UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                    currentSystemDumpPath)+"!");
                            break;
                        case FILE_TRANSFER_NOT_INITIALIZED:
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                "System dump download failed: File transfer not initialized");
                            GuiInfoConsole.showError(String.format(
                                    UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                    currentSystemDumpPath)+"!");
                            break;
                        case LOCAL_FILE_ERROR:
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                "System dump download failed: File system error");
                            GuiInfoConsole.showError(String.format(
                                            UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                            currentSystemDumpPath) + 
                                     ": " + UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
                            break;
                        case NO_LINK_TO_OMM:
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                "System dump download failed: No link to OMM");
                            GuiInfoConsole.showError(String.format(
                                    UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                    currentSystemDumpPath)+"!");
                            break;
                        default:
                            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                "System dump download failed: Unknown error");
                            GuiInfoConsole.showError(String.format(
                                    UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                                    currentSystemDumpPath)+"!");
                            break;

                        }
                    }
                }

                
            });
        }
        return buttonSystemDumpExport;
    }
    /**
     * returns the text field for displaying the name of the system dump file
     * 
     * @return name of the system dump file
     */
    private GuiUtilTextField getTextFieldSystemDumpDir() {
        if (textFieldSystemDumpDir == null) {
            textFieldSystemDumpDir = new GuiUtilTextField();
            // Not editable, so the directory can only be set through the chooser.
            textFieldSystemDumpDir.setBounds(150, 30, 480, 18);

            textFieldSystemDumpDir.setText(systemDumpDirName);
            textFieldSystemDumpDir.setEditable(false);
        }
        return textFieldSystemDumpDir;
    }

    /**
     * returns file chooser for system dump file.
     * 
     * @param panel  panel to which the file chooser has to be installed 
     * @return system dump chooser
     */
    private GuiUtilFileChooser getSystemDumpFileChooser(RalvinixPanel panel) {
        // Created with the panel passed on the first call and reused afterwards.
        if (systemDumpFileChooser == null) {
            systemDumpFileChooser = new GuiUtilFileChooser(panel);
        }
        return systemDumpFileChooser;
    }

    /**
     * Stacks the IMA import, export and delete panels with 10 pixel spacers; the tab exists only
     * in editable mode.
     */
    private RalvinixPanel getTabImaConfigFile() {
        
        if(tabImaConfigFile == null) {
            tabImaConfigFile = new RalvinixPanel();
            tabImaConfigFile.setLayout(new BoxLayout(tabImaConfigFile, BoxLayout.Y_AXIS));
            tabImaConfigFile.add(Box.createRigidArea(new Dimension(0, 10)));
            tabImaConfigFile.add(getpanelImaFileImport()); // panel for ima file upload
            tabImaConfigFile.add(Box.createRigidArea(new Dimension(0, 10)));
            tabImaConfigFile.add(getpanelImaFileExport()); // panel for ima file download
            tabImaConfigFile.add(Box.createRigidArea(new Dimension(0, 10)));
            tabImaConfigFile.add(getpanelImaFileDelete()); // panel for ima file delete
        }
        return tabImaConfigFile;
    }

    

    /**
     * Builds the IMA import panel: a file button, a disabled path field and an Import button that
     * uploads the chosen file.
     */
    private RalvinixPanel getpanelImaFileImport() {
        if (panelImaFileImport == null) {
            panelImaFileImport = new GuiUtilBorderPanel(120, UtilLocale.getString("TXT_CONFIG_FILE_IMPORT"));  
            GuiElement geFile = new GuiElement(UtilLocale.getString("TXT_FILE"),0,0, 
                    RalvinixButton.class,SystemUtilUrlBorderPanel.DEF_XPOS, 106); //$NON-NLS-1$
            RalvinixButton buttonImaImportFile = geFile.getButton();
            buttonImaImportFile.setIcon(GuiUtilIcon.getIconDocumentAdd());
            buttonImaImportFile.addActionListener(new ActionListener()   {
                public void actionPerformed(ActionEvent e) {
                    File file = null;
                    
                    // The chooser is created on the first click and attached to
                    // panelImaFileImport.
                    if (imaImportFileChooser == null) {
                        imaImportFileChooser = new GuiUtilFileChooser(panelImaFileImport);
                    }

                    file = imaImportFileChooser.fileChooser();
                    if (file != null) {
                        imaImportFileName = file.getAbsolutePath();
                        // The null check covers buttonImaImport not being assigned yet; it is
                        // assigned further down in this method.
                        if(buttonImaImport != null)
                            buttonImaImport.setEnabled(true);
                    }
                    else {
                        imaImportFileName = null;
                        if(buttonImaImport != null)
                            buttonImaImport.setEnabled(false);
                    }
                    textFieldimaImportFileName.setText(imaImportFileName);
                }
            });
            
            GuiElement geFileValue = new GuiElement(null,0,0, GuiUtilTextField.class,185, 400); 
            textFieldimaImportFileName = geFileValue.getTextField();
            textFieldimaImportFileName.setEnabled(false);

            GuiElement geImport = new GuiElement(UtilLocale.getString("TXT_IMPORT_20"),0,0,
                    RalvinixButton.class,SystemUtilUrlBorderPanel.DEF_XPOS, 106); //$NON-NLS-1$
            buttonImaImport  = geImport.getButton();
            // Import starts disabled until a file is chosen.
            buttonImaImport.setEnabled(false);
            
            buttonImaImport.addActionListener(new ActionListener()   {
                public void actionPerformed(ActionEvent e) {
                    // Uploads whatever imaImportFileName holds at click time.
                    startImaConfigFileTransfer(imaImportFileName);
                }
            });
            
            GuiUtilElementCollection collection = new GuiUtilElementCollection();
            collection.addElement(geFile);
            collection.addElement(geFileValue);
            collection.addElement(geImport);
           
            collection.addToPanel(panelImaFileImport);
        }
        return panelImaFileImport;
    }
    
    /**
     * Builds the IMA export panel: a directory button, a disabled directory field, a file name
     * label and an Export button.
     */
    private RalvinixPanel getpanelImaFileExport() {
        if (panelImaFileExport == null) {
            panelImaFileExport = new GuiUtilBorderPanel(150, UtilLocale.getString("TXT_CONFIG_FILE_EXPORT"));  
            GuiElement geDir = new GuiElement(UtilLocale.getString("TXT_DIRECTORY"),0,0, 
                    RalvinixButton.class,SystemUtilUrlBorderPanel.DEF_XPOS, 106); //$NON-NLS-1$
            RalvinixButton buttonImaExportDir = geDir.getButton();
            buttonImaExportDir.setIcon(GuiUtilIcon.getIconFolderAdd());
            buttonImaExportDir.addActionListener(new ActionListener()   {
                public void actionPerformed(ActionEvent e) {
                    File file = null;
                    
                    if (imaExportFileChooser == null) {
                        imaExportFileChooser = new GuiUtilFileChooser(panelImaFileExport);
                    }

                    file = imaExportFileChooser.directoryChooser();
                    if (file != null) {
                        currentImaExportDirName = file.getAbsolutePath();
                        buttonImaExportDownload.setEnabled(true);
                    }
                    else {
                        currentImaExportDirName = null;
                        buttonImaExportDownload.setEnabled(false);
                    }
                    textFieldImaExportDir.setText(currentImaExportDirName);
                }
            });
            GuiElement geDirValue = new GuiElement(null,0,0, GuiUtilTextField.class,185, 400); 
            textFieldImaExportDir = geDirValue.getTextField();
            textFieldImaExportDir.setEnabled(false);

            GuiElement geFile = new GuiElement("File",
                    SystemUtilUrlBorderPanel.DEF_XPOS,150,RalvinixLabel.class,185, 400); //$NON-NLS-1$
            labelImaFileExportValue = geFile.getLabelElem();
            // Starts as ima.cfg; AutoDbBackupFileName notifications replace it with the backup
            // name in which omm_conf.gz becomes ima.cfg.
            labelImaFileExportValue.setText("ima.cfg");   //$NON-NLS-1$

            GuiElement geExport = new GuiElement(UtilLocale.getString("TXT_EXPORT_20"),0,0,
                    RalvinixButton.class,SystemUtilUrlBorderPanel.DEF_XPOS, 106); //$NON-NLS-1$
            buttonImaExportDownload = geExport.getButton();
            buttonImaExportDownload.setEnabled(false);
            buttonImaExportDownload.addActionListener(new ActionListener()   {
                public void actionPerformed(ActionEvent e) {

                    // The local target joins directory and label text with a forward slash, for
                    // example D and ima.cfg give D/ima.cfg.
                    imaExportFileName = labelImaFileExportValue.getText();
                    currentImaExportPath = currentImaExportDirName + "/" + imaExportFileName;
                    startImaConfigFileExport(currentImaExportPath);
                 }
            });
            
            GuiUtilElementCollection collection = new GuiUtilElementCollection();
            collection.addElement(geDir);
            collection.addElement(geDirValue);
            collection.addElement(geFile);
            collection.addElement(geExport);
           
            collection.addToPanel(panelImaFileExport);
        }
        return panelImaFileExport;
    }
  
    /**
     * Builds a panel with a single Delete button that calls deleteImaConfigFile.
     */
    private RalvinixPanel getpanelImaFileDelete() {
        if (panelImaFileDelete == null) {
            panelImaFileDelete = new GuiUtilBorderPanel(80, UtilLocale.getString("TXT_DELETE_CONFIG_FILE"));  
            GuiElement geDelete = new GuiElement(UtilLocale.getString("TXT_DELETE"),0,0, 
                    RalvinixButton.class,SystemUtilUrlBorderPanel.DEF_XPOS, 150); //$NON-NLS-1$
            buttonImaDelete = geDelete.getButton();
            buttonImaDelete.addActionListener(new ActionListener()   {
                public void actionPerformed(ActionEvent e) {
                    deleteImaConfigFile(); 
                }
            });
            
            GuiUtilElementCollection collection = new GuiUtilElementCollection();
            collection.addElement(geDelete);
           
            collection.addToPanel(panelImaFileDelete);
        }
        return panelImaFileDelete;
    }
    
    
    /**
     * Uploads a local file under the IMA logical name. A listener object of the local class
     * receives the events, since the panel's own omiFileTransferNotification ignores logical names
     * other than SYSDUMP and CONFIG.
     */
    private void startImaConfigFileTransfer(String ownFileName)
    {
        class ConfigFileTransferListener implements FileTransferNotificationInterface
        {
            public void omiFileTransferNotification(String readLogicalFileName,
                    OmiFileTransferEvents transEvent, OmiMessage omiMessage, int progress)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
                        "File transfer event ima config file: " + 
                               transEvent.toString() +
                               ",progress=" + progress + "%");
                               
                // Terminal events print a result naming imaImportFileName and set the status bar
                // back to OK; Import is not enabled again here, so another upload needs a new file
                // choice.
                switch (transEvent) {
                case TRANSFER_COMPLETED:
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_SUCCESSFUL"), imaImportFileName));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case TRANSFER_ERROR:
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),
                            imaImportFileName) + 
                         ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_NAME_CONFLICT:
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),
                            imaImportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_OFFSET_MISMATCH:
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),
                            imaImportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                default:
                    // ignore (progress reports)
                    break;
                }
            }
        }
        
        StartFileTransferReturnEnum ret;
        ret = OmiFileTransfer.startFileTransfer(elemIds.PutFile,
                OmiFileTransferLogicalName.IMA.toString(),
                ownFileName,
                new ConfigFileTransferListener());
        
        switch (ret) {
        // A successful start shows a busy status and disables Import until a new file is chosen.
        case FILETRANSFER_START_OK: 
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload started successfully");
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_IMA_IMPORT_STARTED"));
            guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_IMPORTING_CONFIG_FILE"));
            buttonImaImport.setEnabled(false);
            break;
        // Start failures print the import failure message naming the file; LOCAL_FILE_ERROR adds a
        // file system reason.
        case FILETRANSFER_ACTIVE: 
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload failed: Another file transfer is still active");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName)+"!");
            break;
        case WRONG_PARAM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload failed: Wrong parameters");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName)+"!");
            break;
        case FILE_TRANSFER_NOT_INITIALIZED:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload failed: File transfer not initialized");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName)+"!");
            break;
        case LOCAL_FILE_ERROR:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload failed: File system error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName
                            ) + ": " + UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
            break;
        case NO_LINK_TO_OMM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "IMA config file upload failed: No link to OMM");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName)+"!");
            break;
        default:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                             "IMA config file upload failed: Unknown error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName)+"!");
            break;
        }
    }
    

    /**
     * Downloads the IMA config file to the given local path, with its own listener object as the
     * upload has.
     */
    private void startImaConfigFileExport(String ownFileName)
    {
        class ConfigFileTransferListener implements FileTransferNotificationInterface
        {
            public void omiFileTransferNotification(String readLogicalFileName,
                    OmiFileTransferEvents transEvent, OmiMessage omiMessage, int progress)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
                        "File transfer event export ima config file: " + 
                               transEvent.toString() +
                               ",progress=" + progress + "%");
                               
                // TRANSFER_ERROR is reported as a missing file without a name, while the other
                // terminal events name imaExportFileName; each terminal event resets the status
                // bar.
                switch (transEvent) {
                case TRANSFER_COMPLETED:
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_IMA_EXPORT_*_SUCCESSFUL"), imaExportFileName));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case TRANSFER_ERROR:
                    GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),"") +
                                              ": " + UtilLocale.getString("TXT_FILE_NOT_EXIST"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_NAME_CONFLICT:
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),
                            imaExportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_OFFSET_MISMATCH:
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),
                                         imaExportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                default:
                    // ignore (progress reports)
                    break;
                }
            }
        }
        
        StartFileTransferReturnEnum ret;
        ret = OmiFileTransfer.startFileTransfer(elemIds.GetFile,
                OmiFileTransferLogicalName.IMA.toString(),
                ownFileName,
                new ConfigFileTransferListener());
        
        switch (ret) {
        // On start Export is disabled, and only a new directory choice enables it again.
        case FILETRANSFER_START_OK: 
            UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export started successfully");
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_IMA_EXPORT_STARTED"));
            guiStatusBar.showAppState(AppStateEnum.APP_STATE_BUSY,UtilLocale.getString("TXT_EXPORTING_CONFIG_FILE"));
            buttonImaExportDownload.setEnabled(false);
            break;
        case FILETRANSFER_ACTIVE: 
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: Another file transfer is still active");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName)+"!");
            break;
        case WRONG_PARAM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: Wrong parameters");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName)+"!");
            break;
        case FILE_TRANSFER_NOT_INITIALIZED:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: File transfer not initialized");
            GuiInfoConsole.showError(String.format(
                    UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName)+"!");
            break;
        case LOCAL_FILE_ERROR:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: File system error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName
                            ) + ": " + UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
            break;
        case NO_LINK_TO_OMM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: No link to OMM");
            GuiInfoConsole.showError(String.format(
                                 UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName)+"!");
            break;
        default:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "IMA config file export failed: Unknown error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_EXPORT_*_FAILED"),imaExportFileName)+"!");
            break;
        }
    }
    
    /**
     * Starts a PutFile for the IMA logical name with no local file name and reports the outcome
     * through its own listener with delete-specific messages.
     */
    private void deleteImaConfigFile()
    {
        class ConfigFileDeleteListener implements FileTransferNotificationInterface
        {
            public void omiFileTransferNotification(String readLogicalFileName,
                    OmiFileTransferEvents transEvent, OmiMessage omiMessage, int progress)
            {
                UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
                        "File transfer event delete ima config file: " + 
                               transEvent.toString() +
                               ",progress=" + progress + "%");
                               
                switch (transEvent) {
                case TRANSFER_COMPLETED:
                    GuiInfoConsole.showInfo(UtilLocale.getString("TXT_IMA_DELETE_SUCCESSFUL"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case TRANSFER_ERROR:
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED") + 
                         ": " + UtilLocale.getString("TXT_FILE_NOT_EXIST"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_NAME_CONFLICT:
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED") + 
                         ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                case ERROR_OFFSET_MISMATCH:
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED") + 
                         ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                    guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                    break;
                default:
                    // ignore (progress reports)
                    break;

                }
            }
        }
        
        StartFileTransferReturnEnum ret;
        ret = OmiFileTransfer.startFileTransfer(elemIds.PutFile,
                OmiFileTransferLogicalName.IMA.toString(),
                null,
                new ConfigFileDeleteListener());
        
        switch (ret) {
        // A successful start disables Import; no busy status or info message is shown at start.
        case FILETRANSFER_START_OK: 
            buttonImaImport.setEnabled(false);
            break;
        case FILETRANSFER_ACTIVE: 
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Delete IMA config file failed: Another file transfer is still active");
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED")+"!");
            break;
        case WRONG_PARAM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Delete IMA config file failed: Wrong parameters");
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED")+"!");
            break;
        case FILE_TRANSFER_NOT_INITIALIZED:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "Delete IMA config file failed: File transfer not initialized");
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED")+"!");
            break;
        // LOCAL_FILE_ERROR shows the failure without a spy log entry.
        case LOCAL_FILE_ERROR:
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED")+"!");
            break;
        case NO_LINK_TO_OMM:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                                 "Delete IMA config file failed: No link to OMM");
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IMA_DELETE_FAILED")+"!");
            break;
        default:
            UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
                    "Delete IMA config file failed: Unknown error");
            GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_IMA_IMPORT_*_FAILED"),imaImportFileName
                            )+"!");
            break;
        }
    }
    
    /**
     * Listener for transfers started with this panel as target. Logical names other than SYSDUMP
     * and CONFIG return at once; SYSDUMP events drive the system dump button and messages, and
     * CONFIG events are split by direction into manual import or export.
     */
    public void omiFileTransferNotification(String logicalName, OmiFileTransferEvents event,
                                             OmiMessage omiMessage, int progress) 
    {
        if (!OmiFileTransferLogicalName.SYSDUMP.isOfType(logicalName)  &&  
            !OmiFileTransferLogicalName.CONFIG.isOfType(logicalName)) 
        {
            return; // ignore other log names
        }
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
                "File transfer event: " + event.toString() + 
                ",remoteFile='" + logicalName + "',progress=" + progress + "%");
        // Each SYSDUMP error message names currentSystemDumpPath and adds the reason for the
        // event.
        if (OmiFileTransferLogicalName.SYSDUMP.isOfType(logicalName)) {  
            switch (event) {
            case TRANSFER_COMPLETED:
                // Download was disabled when the transfer started; each terminal event, success
                // or error, turns it back on.
                buttonSystemDumpExport.setEnabled(true);
                GuiInfoConsole.showInfo(String.format(
                        UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_SUCCESSFULLY_WRITTEN_TO_*"),
                        currentSystemDumpPath));
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case TRANSFER_ERROR:
                GuiInfoConsole.showError(String.format(
                        UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                        currentSystemDumpPath) + 
                     ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                buttonSystemDumpExport.setEnabled(true);
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case ERROR_NAME_CONFLICT:
                GuiInfoConsole.showError(String.format(
                        UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                        currentSystemDumpPath) + 
                     ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                buttonSystemDumpExport.setEnabled(true);
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case ERROR_OFFSET_MISMATCH:
                GuiInfoConsole.showError(String.format(
                        UtilLocale.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
                        currentSystemDumpPath) + 
                     ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                buttonSystemDumpExport.setEnabled(true);
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            default:
                // ignore (progress reports)
                break;
            }
        }else {   // manual DB import/export
            switch (event) {
            // For CONFIG, a completed transfer re-enables the button of the direction that ran;
            // the error events print the reason and reset the status bar but leave the button as
            // it was.
            case TRANSFER_COMPLETED:
                // For example a start from startManualImportFileTransfer set DirectionImport, so
                // its completion enables Import and names currentManualDBImportFileName.
                if(direction == ManualDBImportDirectionEnum.DirectionExport){
                    buttonManualDBExportDownload.setEnabled(true);
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_DB_EXPORT_MANUAL_WRITTEN_SUCCESSFULLY_TO_*"),
                                                currentManualDBExportPath));
                }else{
                    buttonManualDBImportUpload.setEnabled(true);
                    GuiInfoConsole.showInfo(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_SUCCESSFUL"),
                                                currentManualDBImportFileName));
                }
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case TRANSFER_ERROR:
                if(direction == ManualDBImportDirectionEnum.DirectionExport){
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                            currentManualDBExportPath) + 
                         ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                }else{
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                            currentManualDBImportFileName) + 
                         ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                }
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case ERROR_NAME_CONFLICT:
                if(direction == ManualDBImportDirectionEnum.DirectionExport){
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                currentManualDBExportPath) + 
                         ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                }else{
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                currentManualDBImportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                }
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            case ERROR_OFFSET_MISMATCH:
                if(direction == ManualDBImportDirectionEnum.DirectionExport){
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                currentManualDBExportPath) + 
                         ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                }else{
                    GuiInfoConsole.showError(String.format(
                            UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                currentManualDBImportFileName) + 
                         ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                }
                guiStatusBar.showAppState(AppStateEnum.APP_STATE_OK,null);
                break;
            default:  // ignore PROGRESS notification
                break;
            }
        }
    }
        
    /**
     * Called when the panel becomes active. In editable mode it hands the root pane to the
     * periodic export bar's change handler and makes that bar's Cancel the root pane's default
     * button; then it allows error notifications to be shown.
     */
    public void componentActivated(Component component)
    {
    	if (isEditable) {
    		panelAutoDBExportButtonBar.utilChangeHandler.initRootPane(this.getRootPane());
    		this.getRootPane().setDefaultButton(panelAutoDBExportButtonBar.buttonCancel);		
    	}
        componentActivated = true;
    }

    /**
     * Stops error notifications from being shown while the panel is inactive.
     */
    public void componentDeactivated()
    {
        componentActivated = false;
    }

    /**
     * Handles error replies for the items registered in the constructor. Nothing happens without
     * an error code or while the panel is inactive; otherwise the message is shown and the bad
     * field, if registered in utilErrorComp, is marked and its button bar activated.
     */
    public void processCommonDataErrorNotification(DataNotificationEnum dne,
                     CommonDataItemEnum dataItem,
                     OmiMessage omiMsg)
    {
        String errStr = omiMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
        String badStr = omiMsg.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLenStr = omiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());

        if (errStr != null) {
            if (componentActivated) {
                UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, 
                        "Common data error notification: " + dne.toString() + ",item=" 
                                + String.valueOf(dataItem) 
                                + ",errCode=" + errStr 
                                + ",bad="  + badStr
                                + ",maxLen=" + maxLenStr);
                OmiMessage.errorCodes errCode = null;
                try {
                    // Unknown code names fall back to the generic unknown-error text.
                    errCode = OmiMessage.errorCodes.valueOf(errStr);
                } catch (IllegalArgumentException e){
                    UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, 
                            "Common data error notification: Unknown errorCode=" + errStr);
                    errCode = null;
                }
                
                String errMsg = null;
                GuiUtilButtonBar buttonBar = null;
                String labelTxt = null;
                JComponent comp = null;                
                if(errCode != null){
                    if(badStr != null){
                        // URL attribute names are prefixed with the data item, for example
                        // dataItem ManualDbBackup with bad port becomes ManualDbBackup port, the
                        // key under which getTabManualDBExport registered the port field.
                        if (
                            badStr.equals(OmiMessage.URLType.protocol.toString()) ||  
                            badStr.equals(OmiMessage.URLType.host.toString()) || 
                            badStr.equals(OmiMessage.URLType.port.toString()) || 
                            badStr.equals(OmiMessage.URLType.username.toString()) ||
                            badStr.equals(OmiMessage.URLType.password.toString()) || 
                            badStr.equals(OmiMessage.URLType.path.toString())) {                
                            badStr = String.format("%s %s", dataItem.toString(), badStr); //$NON-NLS-1$
                        }
                        // The label text names the field in the message built from code and
                        // maxLen.
                        labelTxt = utilErrorComp.getLabelText(badStr);
                    }
                    errMsg =  UtilErrorHandling.getErrorMessage(errCode, labelTxt, maxLenStr);
                }
                else{
                    errMsg = UtilLocale.getString("TXT_UNKNOWN_ERROR");    //$NON-NLS-1$        
                }
                GuiInfoConsole.showError(errMsg);
                
                comp = null;
                buttonBar = null;  
                // The lookup uses the prefixed name when the code was known; for an unknown code
                // badStr is used unchanged.
                if (badStr != null) {
                    comp = utilErrorComp.getField(badStr);
                }           
                if (comp != null) {
                    utilErrorComp.markComponent(comp);
                    // The button bar registered with the field is activated when there is one; the
                    // manual tab fields were put without a bar.
                    buttonBar = utilErrorComp.getButtonBar(badStr);
                    if (buttonBar != null) {
                        buttonBar.utilChangeHandler.activateOnError();
                    }}
                }
        }
       
    }

    /**
     * Routes data notifications by item: it copies received URLs and file names into the tabs,
     * reacts to accepted manual backup or restore requests, and turns DbTransferState updates into
     * console messages.
     */
    public void processCommonDataNotification(DataNotificationEnum dne,
                     CommonDataItemEnum dataItem)
    {
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, 
                "Common data notification: " + dne.toString() + "," + dataItem.toString());
        switch (dataItem) {
        case AutoDbBackup:
            UrlClass urlClass = null;
            try {
                // A missing value is logged and ignored; a present one is logged with the password
                // masked and written into the periodic export panel.
                urlClass = (UrlClass)commonDataHandler.getData(CommonDataItemEnum.AutoDbBackup);    
            } catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                        "Reading " + CommonDataItemEnum.AutoDbBackup.toString()+ " failed");
                return;
            }
            if (urlClass != null) {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                        "Reading " + CommonDataItemEnum.AutoDbBackup.toString()+":");
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + urlClass.enable);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + urlClass.protocol + "','" + urlClass.host + "'");
                if(urlClass.username != null){
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + urlClass.username + "'");          
                } 
                if(urlClass.password != null){
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '********'");
                }
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + urlClass.path + "'");
                panelAutoDBExport.setUrl(urlClass);
            }    
            break;
        case UserDataServer:
            // Checked again because panelUserData exists only when the OMM reports external user
            // data.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveExternalUserData)) {
                UserDataServerClass userDataServerClass = null;
                try {
                    userDataServerClass = (UserDataServerClass)commonDataHandler.getData(CommonDataItemEnum.UserDataServer);
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                            "Reading " + CommonDataItemEnum.UserDataServer.toString()+":");
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + userDataServerClass.url.enable);
                } catch (DataNotAvaillableException e) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                            "Reading " + CommonDataItemEnum.UserDataServer.toString()+ " failed");
                    return;
                }
                // Only a URL present in the data is written into the panel.
                if (userDataServerClass.url != null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + userDataServerClass.url.protocol + "','" + userDataServerClass.url.host + "'");
                    if(userDataServerClass.url.username != null){
                        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + userDataServerClass.url.username + "'");          
                    } 
                    if(userDataServerClass.url.password != null){
                        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '********'");
                    }
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  '" + userDataServerClass.url.path + "'");
                    panelUserData.setUrl(userDataServerClass.url);
                }
            }    
            break;
        case AutoDbBackupFileName:
            String fileName = null;
            try {
                // The file name from the OMM updates three places, each guarded because the manual
                // export label and the IMA label exist only in editable mode.
                fileName = (String)commonDataHandler.getData(CommonDataItemEnum.AutoDbBackupFileName);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.AutoDbBackupFileName.toString() 
                        + "='" + fileName + "'");
            } catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                        "Reading " + CommonDataItemEnum.AutoDbBackupFileName.toString() + " failed");
                return;
            }
            if(labelManualDBExportFileValue != null){
                labelManualDBExportFileValue.setText(fileName);
            }
            if (panelAutoDBExport != null) {
                // The periodic panel shows the name with a leading slash, for example b.gz becomes
                // /b.gz.
                panelAutoDBExport.setFileName("/" + fileName);   
            }
            if (labelImaFileExportValue != null) {
                // The IMA label replaces omm_conf.gz in the name, for example x_omm_conf.gz
                // becomes x_ima.cfg; a name without that text is shown unchanged.
                labelImaFileExportValue.setText(fileName.replace("omm_conf.gz", "ima.cfg"));
            }
            break;
        case ManualDbBackup:
            // An accepted manual backup prints the started message and selects FILE again, so the
            // protocol box's listener switches the export tab back to local mode.
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_STARTED"));
            comboBoxManualDBExportProtocol.setSelectedItem(protocolTypeFile);
            break;
        case ManualDbRestore:
            // An accepted restore does the same for the import tab.
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_STARTED"));
            comboBoxManualDBImportProtocol.setSelectedItem(protocolTypeFile);
            break;
        case DbTransferState:
            DbTransferStateClass dbTransferState = null;
            try {
                // The transfer state carries which manual job it belongs to, its state and an
                // optional URL.
                dbTransferState = (DbTransferStateClass)commonDataHandler.getData(CommonDataItemEnum.DbTransferState);    
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                        "Reading " + CommonDataItemEnum.DbTransferState.toString() + "=" + dbTransferState);
            } catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this,
                        "Reading " + CommonDataItemEnum.DbTransferState  + " failed");
                return;
            }
            
            // Backup states map to export messages: unknown, invalid_file, invalid_param and
            // internal_error are errors with a reason, idle is shown as a cancel and finished as
            // success. The URL is named when present and non-empty; other states print nothing.
            if (dbTransferState.select == DbTransferStateSelectType.manualBackup) {
                switch (dbTransferState.state) {
                case unknown:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    }
                    break;
                case invalid_file:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_FILE_FORMAT_INVALID"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_FILE_FORMAT_INVALID"));
                    }
                    break;
                case invalid_param:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_INVALID_PARAMETER"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_INVALID_PARAMETER"));
                    }
                    break;
                case internal_error:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_INTERNAL_ERROR"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_INTERNAL_ERROR"));
                    }
                    break;
                case idle:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_TO_*_CANCELED"),
                                dbTransferState.url));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_CANCELED"));
                    }
                    break;
                case finished:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showInfo(String.format(
                                UtilLocale.getString("TXT_DB_EXPORT_MANUAL_WRITTEN_SUCCESSFULLY_TO_*"),
                                dbTransferState.url));
                    } else {
                        GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_EXPORT_MANUAL_WRITTEN_SUCCESSFULLY"));
                    }
                    break;
                default:
                }
            } else if (dbTransferState.select == DbTransferStateSelectType.manualRestore) {
                // Restore states map to import messages in the same way; a state for any other
                // selection prints nothing.
                switch (dbTransferState.state) {
                case unknown:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                    }
                    break;
                case invalid_file:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_FILE_FORMAT_INVALID"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_FILE_FORMAT_INVALID"));
                    }
                    break;
                case invalid_param:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_INVALID_PARAMETER"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_INVALID_PARAMETER"));
                    }
                    break;
                case internal_error:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_FAILED"),
                                dbTransferState.url) + ": " + UtilLocale.getString("TXT_INTERNAL_ERROR"));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_FAILED") + ": " + UtilLocale.getString("TXT_INTERNAL_ERROR"));
                    }
                    break;
                case idle:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showError(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_CANCELED"),
                                dbTransferState.url));
                    } else {
                        GuiInfoConsole.showError(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_CANCELED"));
                    }
                    break;
                case finished:
                    if((dbTransferState.url != null) && (!dbTransferState.url.isEmpty())) {
                        GuiInfoConsole.showInfo(String.format(
                                UtilLocale.getString("TXT_DB_IMPORT_MANUAL_OF_*_SUCCESSFUL"),
                                dbTransferState.url));
                    } else {
                        GuiInfoConsole.showInfo(UtilLocale.getString("TXT_DB_IMPORT_MANUAL_SUCCESSFUL"));
                    }
                    break;
                default:
                }
            }
            break;
        default:
            break;
        }
    }

}
