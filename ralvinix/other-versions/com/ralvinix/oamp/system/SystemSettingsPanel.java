/*
 * Builds a three-tab settings panel (General, DECT, WLAN) that shows OMM system settings and, in
 * configuration mode, lets the user edit them and send them back. Values come in through
 * notifications from the common data handler: each notification reads its item from the handler
 * and refreshes the matching control, with the combo's action listener switched off while it does
 * so. Each OK button reads its tab's controls, stores the values with setData and then commits
 * them one item at a time. Access and regulatory domain changes ask for confirmation first, and
 * Cancel requests the items again so that the returning notifications restore the controls. Error
 * replies are traced back through the registered error components to a label, a field and a button
 * bar, so the panel can show a message and mark the field.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneListClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTRegDomainType;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPLoginVariantType;
import com.ralvinix.omilib.OmiMessage.ParkServerResultType;
import com.ralvinix.omilib.OmiMessage.ToneSchemeType;
import com.ralvinix.omilib.OmiMessage.WlanRegDomainInvalidType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.SWManagementHandler;
import com.ralvinix.omilib.SWManagementHandler.SWManagementDataNotificationInterface;
import com.ralvinix.omilib.SiteSummaryHandler;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryClass;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryNotificationInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * The constructor registers the panel with the OMM management object, the common data handler and,
 * when they are given, the SW management and site summary handlers. After that, every refresh of
 * the panel arrives through the five listener callbacks at the end of the class.
 */
public class SystemSettingsPanel extends RalvinixPanel implements
        OmiManagementEventInterface, CommonDataNotificationInterface,
        GuiComponentActivationInterface,
        SWManagementDataNotificationInterface,
        SiteSummaryNotificationInterface {
    private static final long serialVersionUID = 1L;

    /**
     * These are fixed pixel sizes. The outer panel is sized 800x470 in initialize. The tabbed pane
     * prefers 800x535 and is capped at that size. tabbedPaneWidth is also the width passed to each
     * of the three button bars.
     */
    private static final int panelWidth = 800;
    private static final int panelHeight = 470;
    private static final int tabbedPaneWidth = 800;
    private static final int tabbedPaneHeight = 535;

    // coupling with other objects
    private CommonDataHandler commonDataHandler = null;
    /**
     * The constructor may receive null here. In that case no site summary listener is registered.
     */
    private SiteSummaryHandler siteSummaryHandler = null;
    private SWManagementHandler swMgmtHandler = null;
    private GuiStatusBar guiStatusBar = null;
    private GuiNavPanelTypeEnum guiNavPanelType = null;
    /**
     * This is created only in configuration mode, inside initialize, and stays null otherwise.
     * That is why the notification handlers check isEditable before clearing components on it.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Holds the last time zone list received. It stays null until the TimeZoneList notification
     * arrives, and while it is null no combo index is mapped to a zone id and no time zone is
     * sent.
     */
    private TimeZoneListClass tzoneList = null;

    /**
     * Assigned once by getTabbedPaneSysSet before any tab is built, because each tab builder
     * creates a button bar that is handed this pane.
     */
    private GuiUtilTabbedPane tabbedPaneSysSet = null;

    /**
     * Starts as true, but initialize sets it to false for any navigation panel type other than
     * GUI_NAV_PANEL_CONFIG. Its final value must be settled before the tabs are built, because the
     * panel getters read it to decide whether to add button bars and error registrations or to
     * disable everything.
     */
    private boolean isEditable = true;

    /**
     * Holds the first two characters of a 10-character PARK, read as a hexadecimal number. It
     * stays 0 until such a PARK arrives. While it is 0, the paging area combo keeps its plain size
     * labels without area counts.
     */
    private int parkLengthIdentifier = 0; // used for displaying number of
    // rfps within park space

    private OmiManagement omiManagement = null;

    /**
     * This flag is static, so all instances share one flag and other code can read it through
     * isSariSet without a panel reference. A non-empty SARI notification sets it, and a LINK_READY
     * management event clears it.
     */
    private static boolean sariSet = false;

    /**
     *
     * Constructor
     *
     */
    public SystemSettingsPanel(GuiNavPanelTypeEnum guiNavPanelType,
                               CommonDataHandler commonDataHandler, SWManagementHandler swMgmtHandler, SiteSummaryHandler siteSummaryHandler) {
        super();

        this.commonDataHandler = commonDataHandler;
        this.swMgmtHandler = swMgmtHandler;
        this.siteSummaryHandler = siteSummaryHandler;
        // The shared OMM management object and the status bar are taken from GuiMain. The status
        // bar may be null, so each notification handler checks it before using it.
        omiManagement = GuiMain.getOmiManagementObject();
        guiStatusBar = GuiMain.getGuiStatusBarObject();
        // Registering for management events is what lets processManagementEvent clear sariSet
        // whenever the link becomes ready.
        omiManagement.registerManagementEventListener(this);

        // Each registration subscribes this panel to one common data item. A change to that item
        // later calls processCommonDataNotification, which reads the value back from the handler
        // and updates the matching control.
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.SystemName, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.RemoteAccess, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.AXIServerAccess, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.WebServerAccess, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.ToneSchemeType, this);

        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.PARK, this);
        // SARI is subscribed only when the OMM reports the haveSARI attribute. This is the same
        // condition under which getPanelDECT creates textFieldSARI, which the SARI case writes to.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
            this.commonDataHandler.registerDataNotificationListener(
                    CommonDataItemEnum.SARI, this);
        }
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.DECTEncryption, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.DECTRegDomain, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.DECTPowerLimit, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.DECTAuthCode, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.PagingAreaSize, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.PPDevAutoCreate, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.PreserveUserDeviceRelation, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.PPLoginVariant, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.WLANRegDomainList, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.WLANRegDomain, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.WLANDfs, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.DECTSubscriptMode, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.RestrictedSubscriptionDuration, this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataItemEnum.AuthenticateBeforeCiphering, this);

        // The time zone items are subscribed only with haveRFPOMM. That matches getPanelGeneral,
        // which builds the time zone combo under the same condition, and fetchOriginalData, which
        // requests TimeZone under it.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
            this.commonDataHandler.registerDataNotificationListener(
                    CommonDataItemEnum.TimeZone, this);
            this.commonDataHandler.registerDataNotificationListener(
                    CommonDataItemEnum.TimeZoneList, this);
        }

        this.guiNavPanelType = guiNavPanelType;

        // Both handlers are optional. A null handler simply means no notifications of that kind
        // reach this panel.
        if (this.swMgmtHandler != null) {
            this.swMgmtHandler.registerDataNotificationListener(this);
        }
        if (this.siteSummaryHandler != null) {
            this.siteSummaryHandler.registerSiteSummaryNotificationListener(this);
        }
        // initialize settles isEditable and builds all three tabs. It has to run before the
        // isEditable check that follows.
        initialize();

        // ParkServerResult is subscribed only in configuration mode, which is the mode that adds
        // the PARK dialog button. The check is placed after initialize because isEditable only
        // gets its final value there.
        if (isEditable) {
            this.commonDataHandler.registerDataNotificationListener(
                    CommonDataItemEnum.ParkServerResult, this);
        }
    }

    /**
     *
     * Initialize panel and add tabbed panes (General, DECT, WLAN)
     *
     */
    private void initialize() {
        // The panel stacks its content vertically. Only the tabbed pane is added, so the pane's
        // fixed size determines the layout.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth, panelHeight));

        // translate description-strings
        DECTRegDomainType.None.setStrTranslated(UtilLocale
                .getString("TXT_NONE"));

        // Gives the None constants of both regulatory domain enums their locale text before any
        // combo is filled. This way displayed entries and lookups by translated text use the same
        // string.
        WlanRegDomainInvalidType.None.setStrTranslated(UtilLocale
                .getString("TXT_NONE"));

        // The error components object must exist before getTabbedPaneSysSet runs, because in
        // configuration mode the panel getters register their fields with it.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            utilErrorComp = new UtilErrorComp();
        } else {
            isEditable = false;
        }
        // add tabbed pane which contains general,DECT and WLAN settings
        this.add(getTabbedPaneSysSet());
        return;
    }

    /* data-buttons at the bottom of the panel (ok,cancel,restart,...) */
    private GuiUtilButtonBar panelGeneralButtonBar = null;

    /**
     * Creates the general tab's button bar on first call and returns the same instance afterwards.
     * The system name field, the three checkboxes and both combos take this bar's
     * utilChangeHandler, so the bar must exist before them. tabbedPaneSysSet is already assigned
     * when this runs. The two boolean flags differ from those of the DECT bar, and this bar is the
     * only one given a restart listener.
     */
    protected GuiUtilButtonBar getPanelGeneralButtonBar() {
        if (panelGeneralButtonBar == null) {
            panelGeneralButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,
                    tabbedPaneSysSet, true, false);
            panelGeneralButtonBar.buttonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // axiServerAccessInitial holds the value last read from the OMM. Only
                    // switching AXI server access from on to off asks for confirmation. On OK the
                    // general settings are sent. On any other answer the stored values are
                    // requested again and nothing is sent. Example: the initial value is true, the
                    // box is unchecked and the user picks Cancel, so fetchOriginalData runs and
                    // changeGeneral does not.
                    if (axiServerAccessInitial && !checkBoxAXIServerAccess.isSelected()) {
                        GuiUtilDialogActionEnum action = createWarningDialog();
                        if (action == GuiUtilDialogActionEnum.ActionOK) {
                            changeGeneral();
                        } else {
                            fetchOriginalData();
                        }
                    } else {
                        changeGeneral();
                    }

                    // This runs on every path, including a declined change, so the bar goes back
                    // to its unchanged state and any error markers are removed.
                    panelGeneralButtonBar.utilChangeHandler.deactivate();
                    // clear error handling components
                    utilErrorComp.clearComponents();
                }
            });
            panelGeneralButtonBar.buttonCancel
                    .addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Discards the edits by requesting the general items again. The
                            // controls are refilled later, when the notifications for those items
                            // come back, not within this listener.
                            fetchOriginalData();
                            panelGeneralButtonBar.utilChangeHandler
                                    .deactivate();
                            // clear error handling components
                            utilErrorComp.clearComponents();
                        }
                    });
            panelGeneralButtonBar.buttonRestart
                    .addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The restart dialog is built with the SW management handler that was
                            // given to the constructor.
                            SystemRestartDlg rstDlg = new SystemRestartDlg(swMgmtHandler);
                            rstDlg.setVisible(true);
                        }
                    });
        }
        return panelGeneralButtonBar;
    }

    /**
     * Requests the general items again. Each reply arrives in processCommonDataNotification, which
     * writes the value back into its control. TimeZone is only requested with haveRFPOMM, the same
     * condition under which its combo and subscription exist.
     */
    private void fetchOriginalData() {
        commonDataHandler.sendGetReq(CommonDataItemEnum.SystemName);
        commonDataHandler.sendGetReq(CommonDataItemEnum.ToneSchemeType);
        commonDataHandler.sendGetReq(CommonDataItemEnum.RemoteAccess);
        commonDataHandler.sendGetReq(CommonDataItemEnum.AXIServerAccess);
        commonDataHandler.sendGetReq(CommonDataItemEnum.WebServerAccess);
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
            commonDataHandler.sendGetReq(CommonDataItemEnum.TimeZone);
        }
    }

    /**
     * Shows an OK/Cancel warning about AXI server access and returns the action the dialog
     * reports. The OK listener treats only ActionOK as consent.
     */
    private GuiUtilDialogActionEnum createWarningDialog() {
        GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
                GuiUtilDialogOptionTypeEnum.OptionOKCancel,
                UtilLocale.getString("TXT_WARNING_SET_AXI_SERVER_ACCESS"),
                true);
        return dlg.getAction();
    }


    /**
     * This is the DECT tab's bar, created once by getPanelDECTButtonBar. getPanelDECT installs its
     * change handler on the element collection, so the bar must exist before the DECT panel is
     * built.
     */
    private GuiUtilButtonBar panelDECTButtonBar = null;
    // Define the actions when clicking on OK, Cancel
    protected GuiUtilButtonBar getPanelDECTButtonBar() {
        if (panelDECTButtonBar == null) {
            panelDECTButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,
                    tabbedPaneSysSet, false, true);
            panelDECTButtonBar.buttonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The change state and error markers are reset before changeDECT runs. A
                    // declined regulatory domain change inside changeDECT then re-enables Cancel
                    // on this bar.
                    panelDECTButtonBar.utilChangeHandler.deactivate();
                    // clear error handling components
                    utilErrorComp.clearComponents();
                    changeDECT();
                }
            });
            panelDECTButtonBar.buttonCancel
                    .addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Cancel requests every DECT item shown on the tab again, so the
                            // returning notifications overwrite the edited controls with the OMM
                            // values.
                            panelDECTButtonBar.utilChangeHandler.deactivate();
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PARK);

                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.DECTEncryption);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.RestrictedSubscriptionDuration);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.DECTRegDomain);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.DECTPowerLimit);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.DECTAuthCode);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PagingAreaSize);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PPDevAutoCreate);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PreserveUserDeviceRelation);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PPLoginVariant);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.PPFirmwareUpdate);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.AuthenticateBeforeCiphering);

                            // clear error handling components
                            utilErrorComp.clearComponents();

                        }
                    });
        }
        return panelDECTButtonBar;
    }

    private GuiUtilButtonBar panelWLANButtonBar = null;

    /**
     * This bar is created with the two-argument constructor, unlike the general and DECT bars. It
     * is built once, and its handler is needed by the WLAN combo and DFS checkbox.
     */
    protected GuiUtilButtonBar getPanelWLANButtonBar() {
        if (panelWLANButtonBar == null) {
            panelWLANButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,
                    tabbedPaneSysSet);
            panelWLANButtonBar.buttonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The change state and error markers are reset before changeWLAN runs, just as
                    // on the DECT tab.
                    panelWLANButtonBar.utilChangeHandler.deactivate();
                    // clear error handling components
                    utilErrorComp.clearComponents();

                    changeWLAN();
                }
            });
            panelWLANButtonBar.buttonCancel
                    .addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Only the selected domain and DFS are requested again. The list of
                            // selectable domains is left as it is.
                            panelWLANButtonBar.utilChangeHandler.deactivate();
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.WLANRegDomain);
                            commonDataHandler
                                    .sendGetReq(CommonDataItemEnum.WLANDfs);

                            // clear error handling components
                            utilErrorComp.clearComponents();
                        }
                    });
        }
        return panelWLANButtonBar;
    }

    /* tabbed pane (general, DECT, WLAN) */

    private GuiUtilTabbedPane getTabbedPaneSysSet() {
        // The pane is built once and stored before the three tabs are added, because every tab
        // builder creates a button bar that receives this pane. The tab order is General, DECT,
        // then WLAN.
        if (tabbedPaneSysSet == null) {
            tabbedPaneSysSet = new GuiUtilTabbedPane();
            tabbedPaneSysSet
                    .setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneSysSet.setMaximumSize(new Dimension(tabbedPaneWidth,
                    tabbedPaneHeight));
            tabbedPaneSysSet.setAlignmentX(LEFT_ALIGNMENT);

            // -----------------------------------------------------------------------
            // General
            // -----------------------------------------------------------------------

            tabbedPaneSysSet.addTab(
                    UtilLocale.getString("TXT_GENERAL"),
                    getTabGeneral());

            // -----------------------------------------------------------------------
            // DECT
            // -----------------------------------------------------------------------
            tabbedPaneSysSet.addTab("DECT", getTabDECT());

            // -----------------------------------------------------------------------
            // WLAN
            // -----------------------------------------------------------------------

            tabbedPaneSysSet.addTab("WLAN", getTabWLAN());
        }

        return tabbedPaneSysSet;
    }

    /** ****** General ****** */
    private RalvinixPanel tabGeneral = null;

    /**
     * Builds the General tab as a vertical stack: the bordered settings panel first, then, in
     * configuration mode only, a spacer and the button bar.
     */
    private RalvinixPanel getTabGeneral() {
        if (tabGeneral == null) {
            tabGeneral = new RalvinixPanel();

            /* ---- panel ---- */

            tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.Y_AXIS));
            // The bar is created here, before getPanelGeneral, because the controls built there
            // take its change handler.
            getPanelGeneralButtonBar();

            /* ---- General ---- */

            tabGeneral.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabGeneral.add(getPanelGeneral());

            // The spacer is 15 pixels when the time zone row exists and 45 pixels without it. This
            // offsets the 30 extra pixels getPanelGeneral adds for that row, so the bar ends up in
            // the same place.
            if (isEditable) {
                if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
                    tabGeneral.add(Box.createRigidArea(new Dimension(0, 15)));
                } else {
                    tabGeneral.add(Box.createRigidArea(new Dimension(0, 45)));
                }
                tabGeneral.add(panelGeneralButtonBar);
            }
        }
        return tabGeneral;
    }

    private RalvinixPanel panelGeneral = null;

    private RalvinixPanel getPanelGeneral() {
        if (panelGeneral == null) {

            // A height of 185 holds the five rows at y 30 to 150. The time zone row at y 180 adds
            // 30, giving 215 when haveRFPOMM is set.
            int panelGeneralHeight = 185;
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
                panelGeneralHeight += 30;
            }

            panelGeneral = new GuiUtilBorderPanel(panelGeneralHeight);

            /* ---- System name ---- */
            RalvinixLabel labelSystemName = new RalvinixLabel();
            // Controls are placed with absolute bounds. Labels sit at x 30 and controls at x 245
            // or 250, with rows 30 pixels apart.
            labelSystemName.setBounds(30, 30, 120, 16);
            labelSystemName.setText(UtilLocale
                    .getString("TXT_SYSTEM_NAME"));

            /* ---- GUI/Remote access ---- */
            RalvinixLabel labelRemoteAccess = new RalvinixLabel();
            labelRemoteAccess.setBounds(30, 60, 120, 16);
            labelRemoteAccess.setText(UtilLocale
                    .getString("TXT_REMOTE_ACCESS"));

            /* ---- AXI Server access ---- */
            RalvinixLabel labelAXIServerAccess = new RalvinixLabel();
            labelAXIServerAccess.setBounds(30, 90, 120, 16);
            labelAXIServerAccess.setText(UtilLocale
                    .getString("TXT_AXI_SERVER_ACCESS"));

            /* ---- Web server access ---- */
            RalvinixLabel labelWebServerAccess = new RalvinixLabel();
            labelWebServerAccess.setBounds(30, 120, 120, 16);
            labelWebServerAccess.setText(UtilLocale
                    .getString("TXT_WEB_SERVER_ACCESS"));


            /* ---- tone scheme type ---- */

            RalvinixLabel labelToneScheme = new RalvinixLabel();
            labelToneScheme.setBounds(30, 150, 130, 16);
            labelToneScheme.setText(UtilLocale
                    .getString("TXT_TONE_SCHEME"));


            panelGeneral.add(labelSystemName);
            panelGeneral.add(getTextFieldSystemName());

            panelGeneral.add(labelRemoteAccess);
            panelGeneral.add(getCheckBoxRemoteAccess());

            panelGeneral.add(labelAXIServerAccess);
            panelGeneral.add(getCheckBoxAXIServerAccess());

            panelGeneral.add(labelWebServerAccess);
            panelGeneral.add(getCheckBoxWebServerAccess());

            panelGeneral.add(labelToneScheme);
            panelGeneral.add(getComboBoxToneSchemeType());

            // The time zone row is built under the same haveRFPOMM check used for its subscription
            // and in changeGeneral.
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {

                /* ---- time zone ---- */

                RalvinixLabel labelTimeZone = new RalvinixLabel();
                labelTimeZone.setBounds(30, 180, 120, 16);
                labelTimeZone.setText(UtilLocale.getString("TXT_TIME_ZONE"));

                panelGeneral.add(labelTimeZone);
                panelGeneral.add(getComboBoxTZone());

            }


            // Only the system name is registered with the error components, under the name
            // attribute. An error that reports that attribute therefore gets its label text, marks
            // this field and reactivates the general bar. In view mode every control on the panel
            // is disabled instead.
            if (isEditable) {
                utilErrorComp.put(attribIds.name.toString(), labelSystemName,
                        textFieldSystemName, panelGeneralButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelGeneral);
            }
        }
        return panelGeneral;
    }

    private GuiUtilTextField textFieldSystemName = null;

    private GuiUtilTextField getTextFieldSystemName() {
        if (textFieldSystemName == null) {
            // The field is bound to the general bar's change handler, which is why the bar must be
            // created before this getter is first called.
            textFieldSystemName = new GuiUtilTextField(
                    panelGeneralButtonBar.utilChangeHandler);
            textFieldSystemName.setBounds(250, 30, 150, 18);
        }
        return textFieldSystemName;
    }

    private GuiUtilCheckBox checkBoxRemoteAccess = null;

    /**
     * All three access checkboxes share the general change handler and sit at x 245, on the rows
     * at y 60, 90 and 120, beside their labels.
     */
    private GuiUtilCheckBox getCheckBoxRemoteAccess() {
        if (checkBoxRemoteAccess == null) {
            checkBoxRemoteAccess = new GuiUtilCheckBox(
                    panelGeneralButtonBar.utilChangeHandler, 245, 60);
        }
        return checkBoxRemoteAccess;
    }

    private GuiUtilCheckBox checkBoxAXIServerAccess = null;

    private GuiUtilCheckBox getCheckBoxAXIServerAccess() {
        if (checkBoxAXIServerAccess == null) {
            checkBoxAXIServerAccess = new GuiUtilCheckBox(
                    panelGeneralButtonBar.utilChangeHandler, 245, 90);
        }
        return checkBoxAXIServerAccess;
    }

    private GuiUtilCheckBox checkBoxWebServerAccess = null;

    private GuiUtilCheckBox getCheckBoxWebServerAccess() {
        if (checkBoxWebServerAccess == null) {
            checkBoxWebServerAccess = new GuiUtilCheckBox(
                    panelGeneralButtonBar.utilChangeHandler, 245, 120);
        }
        return checkBoxWebServerAccess;
    }

    private GuiUtilComboBox comboBoxToneScheme = null;

    /**
     * The combo is filled with the ToneSchemeType constants themselves, in declaration order. The
     * notification selects by constant, and changeGeneral casts the selected item back to
     * ToneSchemeType, so the items must stay enum constants.
     */
    private GuiUtilComboBox getComboBoxToneSchemeType() {
        if (comboBoxToneScheme == null) {

            comboBoxToneScheme = new GuiUtilComboBox(
                    panelGeneralButtonBar.utilChangeHandler);
            comboBoxToneScheme.setBounds(250, 150, 60, 20);

            // add items
            for (int pos = 0; pos < ToneSchemeType.values().length; pos++) {
                comboBoxToneScheme.addItem(ToneSchemeType.values()[pos]);
            }

            // The listener is switched on only after all items are in, so filling the list does
            // not pass through it.
            comboBoxToneScheme.activateActionListener();
        }

        return comboBoxToneScheme;
    }

    private GuiUtilComboBox comboBoxTZone = null;

    /**
     * The combo is created empty. Its items come from the TimeZoneList notification in list order,
     * and changeGeneral and the TimeZone case map its index to and from tzoneList.
     */
    private GuiUtilComboBox getComboBoxTZone() {
        if (comboBoxTZone == null) {
            comboBoxTZone = new GuiUtilComboBox(
                    panelGeneralButtonBar.utilChangeHandler);
            comboBoxTZone.setBounds(250, 180, 260, 20);
            comboBoxTZone.activateActionListener();

        }
        return comboBoxTZone;
    }

    /* DECT */

    private RalvinixPanel tabDECT = null;

    /**
     * Builds the DECT tab: the settings panel, then, in configuration mode, a spacer and the DECT
     * button bar.
     */
    private RalvinixPanel getTabDECT() {
        if (tabDECT == null) {
            tabDECT = new RalvinixPanel();

            // The bar must exist before getPanelDECT, which hands its change handler to the
            // element collection.
            getPanelDECTButtonBar();

            /* ---- panel ---- */
            tabDECT.setLayout(new BoxLayout(tabDECT, BoxLayout.Y_AXIS));

            /* ---- DECT ---- */

            tabDECT.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabDECT.add(getPanelDECT());

            if (isEditable) {
                /* ---- data-buttons ---- */
                tabDECT.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
                tabDECT.add(panelDECTButtonBar);
            }


        }
        return tabDECT;
    }

    private RalvinixPanel panelDECT = null;

    /**
     * Builds each DECT setting as a GuiElement that pairs a label with a control, then adds them
     * to a collection that places them on the bordered panel. The order of addElement is the
     * display order. The PARK button and the regulatory domain info are added only in
     * configuration mode, and SARI only with haveSARI. In configuration mode PARK, the
     * authentication code and encryption are registered with the error components. In view mode
     * the whole panel is disabled instead.
     */
    private RalvinixPanel getPanelDECT() {
        if (panelDECT == null) {
            GuiUtilElementCollection.GuiElement sariElement = null;
            int minimalPanelHeight = 440;
            panelDECT = new GuiUtilBorderPanel(minimalPanelHeight);

            int offsetX = 30;
            int controlX = 250;

            int lastY = 210;

            int infoCtrlX = 470;

            // setChangeHandler is static, so every element created after this call, and any other
            // user of the collection class, gets the DECT bar's change handler.
            GuiUtilElementCollection.setChangeHandler(panelDECTButtonBar.utilChangeHandler);
            // The 20-pixel default distance applies only to the PARK row and its button. It is
            // reset once the button has been created.
            GuiUtilElementCollection.GuiElement.setDefaultYDistance(20);
            GuiUtilElementCollection.GuiElement parkElement = new GuiUtilElementCollection.GuiElement("PARK", offsetX,
                    lastY, GuiUtilTextField.class, controlX, 150);
            textFieldPARK = parkElement.getTextField();
            // PARK cannot be typed in here. It is configured through the PARK dialog button.
            textFieldPARK.setEditable(false);

            GuiUtilElementCollection.GuiElement parkButtonElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_PARK_CONFIGURATION"), 0, 0, RalvinixButton.class,
                    infoCtrlX, 106);
            buttonPARKDlg = parkButtonElement.getButton();
            // Each click opens a new PARK dialog over the main frame. The dialog is
            // application-modal, so the rest of the GUI is blocked until it closes.
            buttonPARKDlg.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SystemPARKDialog parkDialog = new SystemPARKDialog(GuiMain.getGuiMainObject());

                    parkDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                    parkDialog.setVisible(true);
                }
            });
            GuiUtilElementCollection.GuiElement.resetDefaultYDistance();

            /* ---- SARI ---- */
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
                // The SARI field is created only when the OMM has SARI. It is read-only and is
                // filled by the SARI notification.
                sariElement = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_SARI"),
                        offsetX, lastY, GuiUtilTextField.class, controlX, 150);
                textFieldSARI = sariElement.getTextField();
                textFieldSARI.setEditable(false);
            }

            /* ---- DECT authentication code ---- */

            GuiUtilElementCollection.GuiElement authCodeElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_DECT_AUTHENTICATION_CODE"), 30, lastY,
                    GuiUtilTextField.class, controlX, 150);
            authCodeElement.labelYSize = 31;
            textFieldDECTAuthCode = authCodeElement.getTextField();

            // -----------------------------------------------------------------------

            /* ---- regulatory domain ---- */

            GuiUtilElementCollection.GuiElement regDomainElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_REGULATORY_DOMAIN"), 30, lastY,
                    GuiUtilComboBox.class, controlX, 200);
            comboBoxDECTRegDomain = regDomainElement.getComboBox();
            // The loop starts at index 1, so the first DECTRegDomainType constant is not offered
            // in the list. The items are translated strings, so later selections and lookups go
            // through getStrTranslated and getValFromStrTranslated.
            for (int pos = 1; pos < DECTRegDomainType.values().length; pos++) {
                comboBoxDECTRegDomain
                        .addItem(DECTRegDomainType.values()[pos].getStrTranslated());
            }
            comboBoxDECTRegDomain.activateActionListener();

            /* ---- RegDomain info ---- */

            GuiUtilElementCollection.GuiElement regDomainInfoElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_INFO_SET_DECT_REGULATORY_DOMAIN"), infoCtrlX, 300,
                    null, 0, 0);
            regDomainInfoElement.label.setIcon(GuiUtilIcon
                    .getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            regDomainInfoElement.labelYSize = 47;

            /* ---- paging area size ---- */

            GuiUtilElementCollection.GuiElement pagingAreaElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_PAGING_AREA_SIZE"), 30, lastY,
                    GuiUtilComboBox.class, controlX, 200);
            pagingAreaElement.labelYSize = 31;
            comboBoxPagingAreaSize = pagingAreaElement.getComboBox();

            // The initial items read as the size followed by the RFP text, for example 16 followed
            // by that text. A PagingAreaSize notification rebuilds them with area counts once a
            // PARK has set parkLengthIdentifier. The item index always matches the index in
            // pagingAreaSizeArray.
            for (int pos = 0; pos < pagingAreaSizeArray.length; pos++) {
                comboBoxPagingAreaSize.addItem(pagingAreaSizeArray[pos] + " "
                        + UtilLocale.getString("TXT_RFPS"));
            }

            // The last entry, 256, stays selected until the OMM value arrives.
            comboBoxPagingAreaSize
                    .setSelectedIndex(pagingAreaSizeArray.length - 1);

            comboBoxPagingAreaSize.activateActionListener();

            /* ---- Power limit ---- */
            GuiUtilElementCollection.GuiElement powerLimitElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_DECT_POWER_LIMIT_100MW"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            powerLimitElement.labelYSize = 31;
            checkBoxDECTPowerLimit = powerLimitElement.getCheckBox();

            /* ---- encryption ---- */

            GuiUtilElementCollection.GuiElement encryptionElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_ENCRYPTION"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            checkBoxDECTEncryption = encryptionElement.getCheckBox();

            /* ---- restricted subscription duration ---- */

            GuiUtilElementCollection.GuiElement restrictedElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_RESTRICTED_SUBSCRIPTION_DURATION"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            restrictedElement.labelYSize = 31;
            checkBoxRestrictedSubscriptionDuration = restrictedElement.getCheckBox();

            /* ---- authenticate before ciphering ---- */
            GuiUtilElementCollection.GuiElement authBeforeElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_AUTHENTICATE_BEFORE_CIPHERING"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            authBeforeElement.labelYSize = 31;
            checkBoxAuthBeforeCipher = authBeforeElement.getCheckBox();

            /* ---- auto-create on subscription, login type, preserve relations ---- */

            GuiUtilElementCollection.GuiElement autoCreateElement = null;
            GuiUtilElementCollection.GuiElement loginTypeElement = null;
            GuiUtilElementCollection.GuiElement preserveElement = null;

            autoCreateElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_AUTO-CREATE_ON_SUBSCRIPTION"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            autoCreateElement.labelYSize = 31;
            checkBoxPpDevAutoCreate = autoCreateElement.getCheckBox();

            loginTypeElement = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PP_USER_LOGIN_TYPE"), 30, lastY,
                    GuiUtilComboBox.class, controlX, 200);
            loginTypeElement.labelYSize = 31;

            // The login variant constants receive their display texts here, before the combo is
            // filled with them. The PPLoginVariant notification selects by this text, and
            // changeDECT maps the selected text back with getValFromTxt.
            PPLoginVariantType.NUMBER.setTxt(UtilLocale
                    .getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));

            PPLoginVariantType.ID.setTxt(UtilLocale
                    .getString("TXT_LOGIN_ID"));

            comboBoxPPLoginType = loginTypeElement.getComboBox();
            comboBoxPPLoginType.addItem(PPLoginVariantType.NUMBER.txt);
            comboBoxPPLoginType.addItem(PPLoginVariantType.ID.txt);
            comboBoxPPLoginType.activateActionListener();

            preserveElement = new GuiUtilElementCollection.GuiElement(
                    UtilLocale.getString("TXT_PRESERVE_USER_DEV_RELS"), 30, lastY,
                    GuiUtilCheckBox.class, controlX - 5, 50);
            preserveElement.labelYSize = 47;
            checkBoxPreserveUserDeviceRelation = preserveElement.getCheckBox();

            // The collection receives the elements in this order: PARK, PARK button, SARI,
            // authentication code, regulatory domain, domain info, paging area, power limit,
            // encryption, restricted duration, authenticate before ciphering, auto-create, login
            // type and preserve relations.
            GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();

            // add elements
            elementCollection.addElement(parkElement);
            // The PARK dialog button exists in the layout only in configuration mode.
            // buttonPARKDlg is still created, so the PARK notification can toggle its visibility
            // in either mode.
            if (isEditable) {
                elementCollection.addElement(parkButtonElement);
            }
            if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
                elementCollection.addElement(sariElement);
            }

            elementCollection.addElement(authCodeElement);
            elementCollection.addElement(regDomainElement);
            if (isEditable) {
                elementCollection.addElement(regDomainInfoElement);
            }
            elementCollection.addElement(pagingAreaElement);
            elementCollection.addElement(powerLimitElement);
            elementCollection.addElement(encryptionElement);
            elementCollection.addElement(restrictedElement);
            elementCollection.addElement(authBeforeElement);
            if (autoCreateElement != null) {
                elementCollection.addElement(autoCreateElement);
            }
            if (loginTypeElement != null) {
                elementCollection.addElement(loginTypeElement);
            }

            if (preserveElement != null) {
                elementCollection.addElement(preserveElement);
            }

            // Only at this point do the labels and controls become children of panelDECT. Any
            // disabling must therefore come after this call.
            elementCollection.addToPanel(panelDECT);

            // Registering a field maps an attribute name to its label, field and bar. This is what
            // lets an error reply for park, ac or enable point at the right control on this tab.
            if (isEditable) {
                utilErrorComp.put(attribIds.park.toString(), parkElement.label,
                        textFieldPARK, panelDECTButtonBar);

                utilErrorComp.put(attribIds.ac.toString(), authCodeElement.label,
                        textFieldDECTAuthCode, panelDECTButtonBar);
                utilErrorComp.put(attribIds.enable.toString(), encryptionElement.label,
                        checkBoxDECTEncryption, panelDECTButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelDECT);
            }
        }

        return panelDECT;
    }

    /**
     * Locks the encryption box while it is ticked and the site summary counts at least one DECT
     * security site, and shows a tooltip while locked. In every other case the box is enabled and
     * the tooltip removed. Example: ticked with dectSecuritySiteNum 2 gives a disabled box, while
     * an unticked box stays enabled whatever the count. It returns early when the DECT panel has
     * not been built yet.
     */
    private void enableCheckBoxDECTEncryption() {
        if (checkBoxDECTEncryption == null) {
            return;
        }
        if (checkBoxDECTEncryption.isSelected()
                && siteSummaryHandler.getSummary().dectSecuritySiteNum > 0) {
            checkBoxDECTEncryption.setEnabled(false);
            checkBoxDECTEncryption.setToolTipText(UtilLocale
                    .getString("TXT_ENCRYPTION_TOOL_TIP"));
        } else {
            checkBoxDECTEncryption.setEnabled(true);
            checkBoxDECTEncryption.setToolTipText(null);
        }
    }


    private GuiUtilTextField textFieldPARK = null;

    private RalvinixButton buttonPARKDlg = null;

    private GuiUtilTextField textFieldSARI = null;

    private GuiUtilComboBox comboBoxDECTRegDomain = null;

    private GuiUtilCheckBox checkBoxDECTEncryption = null;

    private GuiUtilCheckBox checkBoxRestrictedSubscriptionDuration = null;

    private GuiUtilCheckBox checkBoxAuthBeforeCipher = null;

    private GuiUtilTextField textFieldDECTAuthCode = null;

    private GuiUtilComboBox comboBoxPagingAreaSize = null;

    private GuiUtilCheckBox checkBoxPpDevAutoCreate = null;

    private GuiUtilCheckBox checkBoxPreserveUserDeviceRelation = null;

    private GuiUtilComboBox comboBoxPPLoginType = null;

    /**
     * Paging area sizes in RFPs, in ascending order. The combo index equals the array index, both
     * in the notification that selects an item and in the switch in changeDECT, which maps 0 to 3
     * to 16, 32, 64 and 128 and anything else to 256.
     */
    private int[] pagingAreaSizeArray = { 16, 32, 64, 128, 256 };

    private GuiUtilCheckBox checkBoxDECTPowerLimit = null;


    /* WLAN */

    private RalvinixPanel tabWLAN = null;

    /**
     * Builds the WLAN tab: the 130-high settings panel and, in configuration mode, the WLAN bar
     * placed 310 pixels below it.
     */
    private RalvinixPanel getTabWLAN() {
        if (tabWLAN == null) {
            tabWLAN = new RalvinixPanel();

            /* ---- panel ---- */

            tabWLAN.setLayout(new BoxLayout(tabWLAN, BoxLayout.Y_AXIS));
            getPanelWLANButtonBar();

            /* ---- WLAN ---- */

            tabWLAN.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabWLAN.add(getPanelWLAN());

            // In view mode neither the spacer nor the bar is added, so the tab shows only the
            // disabled settings panel.
            if (isEditable) {
                /* ---- data-buttons ---- */

                tabWLAN.add(Box.createRigidArea(new Dimension(0, 310)));
                tabWLAN.add(panelWLANButtonBar);
            }
        }
        return tabWLAN;
    }

    private RalvinixPanel panelWLAN = null;

    private RalvinixPanel getPanelWLAN() {
        if (panelWLAN == null) {

            // A height of 130 holds the two rows at y 30 and 70. The info label sits beside them
            // at x 360.
            panelWLAN = new GuiUtilBorderPanel(130);

            /* ---- Regulatory domain ---- */
            RalvinixLabel labelRegDomain = new RalvinixLabel();
            labelRegDomain.setBounds(30, 30, 200, 31);
            labelRegDomain.setTextHtml(UtilLocale
                    .getString("TXT_REGULATORY_DOMAIN"));

            /* ---- RegDomain Info ---- */
            RalvinixLabel labelInfo = new RalvinixLabel();
            labelInfo.setBounds(360, 25, 390, 47);
            labelInfo.setTextHtml(UtilLocale
                    .getString("TXT_INFO_SET_WLAN_REG_DOMAIN_OR_DFS"));
            labelInfo.setIcon(GuiUtilIcon
                    .getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));

            /* ---- DFS ---- */
            RalvinixLabel labelDFS = new RalvinixLabel();
            labelDFS.setBounds(30, 70, 200, 31);
            labelDFS.setTextHtml(UtilLocale
                    .getString("TXT_DYNAMIC_FREQUENCY_SELECTION"));

            panelWLAN.add(labelRegDomain);
            panelWLAN.add(getComboBoxWLANRegDomain());

            panelWLAN.add(labelInfo);
            panelWLAN.add(labelDFS);
            panelWLAN.add(getCheckBoxDFS());

            // Nothing on this panel is registered with the error components, so WLAN error replies
            // cannot mark a field here.
            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panelWLAN);
            }
        }
        return panelWLAN;
    }

    private GuiUtilComboBox comboBoxWLANRegDomain = null;

    private GuiUtilComboBox getComboBoxWLANRegDomain() {
        if (comboBoxWLANRegDomain == null) {
            comboBoxWLANRegDomain = new GuiUtilComboBox(
                    panelWLANButtonBar.utilChangeHandler);
            comboBoxWLANRegDomain.setBounds(250, 30, 60, 20);
            comboBoxWLANRegDomain.activateActionListener();
        }
        return comboBoxWLANRegDomain;
    }

    /**
     * Replaces the combo items with the strings from WLANRegDomainList, with the action listener
     * off during the refill. If the list is not available, the old items stay and only an error is
     * logged. The getter is called first so the combo field is set before it is used.
     */
    private void fillComboBoxWLANRegDomain() {
        getComboBoxWLANRegDomain();
        String[] data = new String[0];

        // The listener is switched off before removeAllItems, so neither clearing nor refilling
        // passes through it. It is switched on again on both the success and the failure path.
        comboBoxWLANRegDomain.deactivateActionListener();

        try {
            data = (String[]) commonDataHandler
                    .getData(CommonDataItemEnum.WLANRegDomainList);
            comboBoxWLANRegDomain.removeAllItems();

            for (int i = 0; i < data.length; i++) {
                comboBoxWLANRegDomain.addItem(data[i]);
            }

        } catch (DataNotAvaillableException dnae) {
            // spy
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.WLANRegDomainList.toString() + " failed");
        }
        comboBoxWLANRegDomain.activateActionListener();
    }

    private GuiUtilCheckBox checkBoxDFS = null;

    private GuiUtilCheckBox getCheckBoxDFS() {
        if (checkBoxDFS == null) {
            checkBoxDFS = new GuiUtilCheckBox(
                    panelWLANButtonBar.utilChangeHandler, 245, 70);
        }
        return checkBoxDFS;
    }


    /**
     *
     * changes the general system settings (system name, access, tone scheme, time zone)
     *
     */

    public void changeGeneral() {
        // Reads every general control first, then hands each value to the handler with setData,
        // and only after all of that commits the items one by one. Values go out as entered.
        // Errors the OMM reports come back through processCommonDataErrorNotification, which marks
        // the system name field if that attribute is named.
        String NewSystemName = textFieldSystemName.getText();
        boolean NewRemoteAccess = checkBoxRemoteAccess.isSelected();
        boolean NewAXIServerAccess = checkBoxAXIServerAccess.isSelected();
        boolean NewWebServerAccess = checkBoxWebServerAccess.isSelected();
        ToneSchemeType NewToneScheme = (ToneSchemeType) comboBoxToneScheme
                .getSelectedItem();
        String timeZoneId = null;

        // A time zone is taken only with haveRFPOMM, a received list and a real selection. A
        // selected index of -1 means nothing is selected and leaves timeZoneId null.
        if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM) && (tzoneList != null) && (comboBoxTZone.getSelectedIndex() >= 0)) {
            // Combo index i stands for tzoneList.list[i], because the TimeZoneList branch fills
            // the combo in list order. Without a received list no time zone is set or sent.
            timeZoneId = tzoneList.list[comboBoxTZone.getSelectedIndex()].id;
        }

        // build up and send command...
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.SystemName.toString() + "='"
                + NewSystemName + "'");

        // Each value is handed to the handler with setData first. The commitChangesToOmm calls
        // further down are the separate step that sends the items.
        commonDataHandler.setData(CommonDataItemEnum.SystemName,
                NewSystemName);

        // ---- RemoteAccess
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.RemoteAccess.toString() + "="
                + NewRemoteAccess);
        commonDataHandler.setData(CommonDataItemEnum.RemoteAccess,
                NewRemoteAccess);

        // ---- AXIServerAccess
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.AXIServerAccess.name() + "="
                + NewAXIServerAccess);
        commonDataHandler.setData(CommonDataItemEnum.AXIServerAccess,
                NewAXIServerAccess);

        // ---- WebServerAccess
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.WebServerAccess.name() + "="
                + NewWebServerAccess);
        commonDataHandler.setData(CommonDataItemEnum.WebServerAccess,
                NewWebServerAccess);

        // ---- tone scheme
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.ToneSchemeType.toString() + ":"
                + NewToneScheme);
        commonDataHandler.setData(CommonDataItemEnum.ToneSchemeType, NewToneScheme);

        // --- TimeZone
        if (timeZoneId != null) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.TimeZone.toString() + "=" + timeZoneId);
            commonDataHandler.setData(CommonDataItemEnum.TimeZone,
                    timeZoneId);
        }

        // send data to OMM ...
        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.SystemName);
        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.RemoteAccess);
        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.AXIServerAccess);
        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.WebServerAccess);
        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.ToneSchemeType);

        // TimeZone is committed only when a zone id was actually set above, so a panel without the
        // list or without RFP OMM never commits it.
        if (timeZoneId != null) {
            commonDataHandler.commitChangesToOmm(CommonDataItemEnum.TimeZone);
        }

        return;
    }

    /**
     *
     * this method changes the DECT - settings
     *
     */

    public void changeDECT() {

        // Compares the selected regulatory domain with the one the handler holds, and asks for
        // Yes/No confirmation when they differ or the current one cannot be read. On No, the combo
        // is set back and no DECT value is set or committed. Otherwise all DECT controls are
        // handed over with setData and then committed item by item.
        DECTRegDomainType PreRegDomain = null;
        Object data = null;
        boolean processProceed = true;

        String NewPARK = textFieldPARK.getText();
        boolean NewEncryption = checkBoxDECTEncryption.isSelected();
        boolean NewRestrSubscrDuration = checkBoxRestrictedSubscriptionDuration.isSelected();
        boolean NewAuthBeforeCipher = checkBoxAuthBeforeCipher.isSelected();


        try {
            data = commonDataHandler
                    .getData(CommonDataItemEnum.DECTRegDomain);
            PreRegDomain = (DECTRegDomainType) data;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                    + CommonDataItemEnum.DECTRegDomain.toString() + "="
                    + PreRegDomain);

        } catch (DataNotAvaillableException dnae) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                    + CommonDataItemEnum.DECTRegDomain.toString() + " failed");
        }

        // The combo holds translated strings, so the selection is turned back into the enum
        // through its translated text.
        DECTRegDomainType NewRegDomain = DECTRegDomainType.getValFromStrTranslated(
                comboBoxDECTRegDomain.getSelectedItem().toString());

        // This amounts to: the current domain is unknown or differs from the selection. Example:
        // the handler holds one domain and the user picks another, so the dialog appears. Picking
        // the same domain sends without asking.
        if ((PreRegDomain == null)
                || (PreRegDomain != null && PreRegDomain != NewRegDomain)) {

            GuiUtilDialog dlg = new GuiUtilDialog(
                    GuiUtilDialogMessageTypeEnum.MessageWarning,
                    GuiUtilDialogOptionTypeEnum.OptionYesNo,
                    String.format(UtilLocale
                            .getString("TXT_WARNING_SET_DECT_REGULATORY_DOMAIN_*"), NewRegDomain
                            .getStrTranslated()), true);

            GuiUtilDialogActionEnum action = dlg.getAction();
            // Only an explicit No stops the change. Any other action lets the values be sent with
            // the new domain.
            if (action == GuiUtilDialogActionEnum.ActionNo) {

                comboBoxDECTRegDomain.deactivateActionListener();
                // The combo is made editable for this call because a Swing combo that is not
                // editable ignores setSelectedItem for values missing from its list, such as the
                // constant left out of the items. It is locked again straight after.
                comboBoxDECTRegDomain.setEditable(true);
                if (PreRegDomain != null) {
                    comboBoxDECTRegDomain.setSelectedItem(PreRegDomain
                            .getStrTranslated());
                }
                comboBoxDECTRegDomain.setEditable(false);
                comboBoxDECTRegDomain.activateActionListener();

                processProceed = false;

            }
        }

        boolean NewPowerLimit = checkBoxDECTPowerLimit.isSelected();

        String NewServiceCode = textFieldDECTAuthCode.getText();

        // 256 is the fallback for index 4 and for no selection, which is -1. Indexes 0 to 3 map to
        // 16, 32, 64 and 128, the same order as pagingAreaSizeArray.
        int NewPagingAreaSize = 256;
        switch (comboBoxPagingAreaSize.getSelectedIndex()) {
            case 0:
                NewPagingAreaSize = 16;
                break;
            case 1:
                NewPagingAreaSize = 32;
                break;
            case 2:
                NewPagingAreaSize = 64;
                break;
            case 3:
                NewPagingAreaSize = 128;
                break;
            default:
                break;
        }
        boolean NewPpDevAutoCreate = checkBoxPpDevAutoCreate.isSelected();

        // The combo shows the txt of each variant, so the selected string is mapped back to the
        // enum through getValFromTxt.
        PPLoginVariantType NewPPLoginVariant = PPLoginVariantType
                .getValFromTxt((String) comboBoxPPLoginType.getSelectedItem());

        // processProceed is false only after a declined domain change. All control values above
        // are read in either case, but they are only sent on this branch.
        if (processProceed == true) {

            // build up and send command...
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.PARK.toString() + "='" + NewPARK + "'");
            commonDataHandler.setData(CommonDataItemEnum.PARK, NewPARK);


            // ---- Encryption
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.DECTEncryption.toString() + "="
                    + NewEncryption);
            commonDataHandler.setData(CommonDataItemEnum.DECTEncryption,
                    NewEncryption);

            // ---- RestrSubscrDuration
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.RestrictedSubscriptionDuration.toString()
                    + "=" + NewRestrSubscrDuration);
            commonDataHandler.setData(CommonDataItemEnum.RestrictedSubscriptionDuration,
                    NewRestrSubscrDuration);

            // ---- RegDomain
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.DECTRegDomain.toString() + "="
                    + NewRegDomain);
            commonDataHandler.setData(CommonDataItemEnum.DECTRegDomain,
                    NewRegDomain);

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.DECTPowerLimit.toString() + "="
                    + NewPowerLimit);
            commonDataHandler.setData(CommonDataItemEnum.DECTPowerLimit, NewPowerLimit);

            // the authentication code itself is not logged
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.DECTAuthCode.toString());

            commonDataHandler.setData(CommonDataItemEnum.DECTAuthCode,
                    NewServiceCode);

            // ---- PagingAreaSize
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.PagingAreaSize.toString() + "="
                    + NewPagingAreaSize);
            commonDataHandler.setData(CommonDataItemEnum.PagingAreaSize,
                    NewPagingAreaSize);

            // ---- PPDevAutoCreate
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.PPDevAutoCreate.toString() + "="
                    + NewPpDevAutoCreate);
            commonDataHandler.setData(CommonDataItemEnum.PPDevAutoCreate,
                    NewPpDevAutoCreate);

            // ---- PreserveUserDeviceRelation
            boolean NewPreserveUserDeviceRelation = checkBoxPreserveUserDeviceRelation.isSelected();
            commonDataHandler.setData(CommonDataItemEnum.PreserveUserDeviceRelation,
                    NewPreserveUserDeviceRelation);


            // ---- PPLoginVariant

            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.PPLoginVariant.toString() + "="
                    + NewPPLoginVariant);
            commonDataHandler.setData(CommonDataItemEnum.PPLoginVariant,
                    NewPPLoginVariant);

            // ---- AuthenticateBeforeCiphering
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                    + CommonDataItemEnum.AuthenticateBeforeCiphering.toString()
                    + "=" + NewAuthBeforeCipher);
            commonDataHandler.setData(CommonDataItemEnum.AuthenticateBeforeCiphering, NewAuthBeforeCipher);

            // ... and transfer commands to OMM.

            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.DECTEncryption);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.RestrictedSubscriptionDuration);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.DECTRegDomain);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.DECTPowerLimit);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.DECTAuthCode);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.PagingAreaSize);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.PPDevAutoCreate);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.PreserveUserDeviceRelation);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.PPLoginVariant);
            commonDataHandler
                    .commitChangesToOmm(CommonDataItemEnum.AuthenticateBeforeCiphering);

        } else {
            // This branch is reached only after a declined domain change. Nothing was handed to
            // the handler, and Cancel is enabled again on the DECT bar, whose change handler the
            // OK listener had deactivated.
            panelDECTButtonBar.buttonCancel.setEnabled(true);
        }
        return;
    }

    /**
     * this method changes the WLAN - settings
     *
     */

    public void changeWLAN() {
        // Sends DFS and commits it before the regulatory domain is examined. A declined domain
        // change therefore still leaves the new DFS value sent. For the domain, confirmation is
        // asked unless the handler's current domain is known and equal to the selection. On No the
        // combo is set back and the method returns without sending the domain.
        String PreWClanDFS = null;
        boolean NewWClanDfs = checkBoxDFS.isSelected();

        // ---- DFS
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.WLANDfs.toString() + "="
                + NewWClanDfs);
        commonDataHandler.setData(CommonDataItemEnum.WLANDfs,
                NewWClanDfs);

        // ... and transfer commands to OMM.

        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.WLANDfs);

        // ---- WLANRegDomain

        try {
            // The domain is held as a WLANRegDomainElem and its domain string is compared. If the
            // read fails, the current domain stays null, which makes the dialog appear.
            CommonDataHandler.WLANRegDomainElem data = (CommonDataHandler.WLANRegDomainElem) commonDataHandler
                    .getData(CommonDataItemEnum.WLANRegDomain);
            PreWClanDFS = data.domain;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                    + CommonDataItemEnum.WLANRegDomain.toString()
                    + "=" + PreWClanDFS);

        } catch (DataNotAvaillableException dnae) {
            // spy
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                    + CommonDataItemEnum.WLANRegDomain.toString()
                    + " failed");

        }

        String NewWClanDomain = (String) comboBoxWLANRegDomain
                .getSelectedItem();

        // This evaluates to: the current domain was read and equals the selected one, in which
        // case nothing is asked. Example: the read failed, so the dialog appears. The current
        // domain equals the selection, so the domain is sent directly.
        if ((PreWClanDFS != null)
                && (PreWClanDFS == null || PreWClanDFS
                .equals(NewWClanDomain))) {

        } else {

            GuiUtilDialog dlg = new GuiUtilDialog(
                    GuiUtilDialogMessageTypeEnum.MessageWarning,
                    GuiUtilDialogOptionTypeEnum.OptionYesNo,
                    String.format(UtilLocale
                            .getString("TXT_WARNING_SET_WLAN_REGULATORY_DOMAIN_*"), NewWClanDomain),
                    true);

            GuiUtilDialogActionEnum action = dlg.getAction();
            if (action == GuiUtilDialogActionEnum.ActionNo) {

                comboBoxWLANRegDomain.deactivateActionListener();

                // The same editable bracket as in changeDECT, so setSelectedItem accepts the
                // previous domain even if it is not among the items.
                comboBoxWLANRegDomain.setEditable(true);
                comboBoxWLANRegDomain.setSelectedItem(PreWClanDFS);
                comboBoxWLANRegDomain.setEditable(false);
                comboBoxWLANRegDomain.activateActionListener();
                return;
            }
        }

        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
                + CommonDataItemEnum.WLANRegDomain
                + "=" + NewWClanDomain);
        // The selected string is wrapped in a new WLANRegDomainElem, the same type the
        // WLANRegDomain notification reads its domain from.
        CommonDataHandler.WLANRegDomainElem NewRegDomain = new CommonDataHandler.WLANRegDomainElem(
                NewWClanDomain);
        commonDataHandler.setData(CommonDataItemEnum.WLANRegDomain,
                NewRegDomain);

        // ... and transfer commands to OMM.

        commonDataHandler
                .commitChangesToOmm(CommonDataItemEnum.WLANRegDomain);
        return;
    }

    /* ERROR NOTIFICATIONS */
    /* return attribute, which cause error notification */

    private String commonDataErrorNotificationHandler(
            DataNotificationEnum dataNotificationEnum,
            CommonDataItemEnum commonDataItem, OmiMessage omiMessage,
            UtilErrorComp utilErrorComp) {
        // Turns an OMM error reply into a console message and a field marker, and returns the
        // attribute name it blamed, or null. An errCode that is not an errorCodes constant is
        // logged and shown as an unknown error. When the bad attribute has no registered label,
        // the message builder receives a null label.
        String bad = null;
        String label = null;
        String maxLen = null;

        String errCode = omiMessage
                .getAttribVal(attribIds.errCode.name());
        bad = omiMessage.getAttribVal(attribIds.bad.name());
        maxLen = omiMessage.getAttribVal(attribIds.maxLen.name());
        String info = omiMessage.getAttribVal(attribIds.info.name());

        // Nothing is shown in view mode or for a reply without errCode. The method returns null
        // before logging in both cases.
        if (!isEditable || errCode == null) {
            return null;
        }


        UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
                "Common data error notification: "
                        + dataNotificationEnum.toString() + ","
                        + "item=" + commonDataItem + ","
                        + "errCode=" + errCode + "," + "bad=" + bad + ","
                        + "maxLen=" + maxLen);

        if (info != null) {
            UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "   info=" + info);
        }
        errorCodes errorCode = null;
        try {
            // valueOf throws IllegalArgumentException for any name that is not a constant of
            // errorCodes. That exception is caught here and leaves errorCode null.
            errorCode = errorCodes.valueOf(errCode);
        } catch (IllegalArgumentException ile) {
            errorCode = null;
            UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
                    "Common data error notification: Unknown errorCode="
                            + errCode);

        }

        // errors on a boot text are mapped to the affected boot text element
        if (info != null && bad != null && bad.equals(attribIds.text.name())) {
            // Example: bad is text and info contains the bootTextHeadline element name, so bad
            // becomes that element name and the lookups below use it. The headline is checked
            // before startup, so an info naming both maps to the headline.
            if (info.contains(elemIds.bootTextHeadline.name())) {
                bad = elemIds.bootTextHeadline.name();
            } else if (info.contains(elemIds.bootTextStartup.name())) {
                bad = elemIds.bootTextStartup.name();
            }
        }

        /* an error handler shows the message */
        label = null;
        // The label text is the one registered for the attribute. It lets the error message name
        // the field as the user sees it.
        if (bad != null) {
            label = utilErrorComp.getLabelText(bad);
        }

        if (errorCode != null) {
            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(
                    errorCode, label, maxLen));

        } else {
            GuiInfoConsole.showError(UtilLocale
                    .getString("TXT_UNKNOWN_ERROR"));
        }

        // set error marker for panel element which caused an error
        if (bad != null) {
            // A timeout is shown as a message but marks nothing, and the method returns null
            // instead of the attribute name.
            if (bad.equals(attribIds.timeout.name())) {
                return null;
            }

            // Either lookup may give null for an attribute that was never registered. In that case
            // only the message appears.
            JComponent component = utilErrorComp.getField(bad);
            if (component != null) {
                utilErrorComp.markComponent(component);
            }

            GuiUtilButtonBar guiUtilButtonBar = utilErrorComp
                    .getButtonBar(bad);
            if (guiUtilButtonBar != null) {
                // Reactivating the bar lets the user correct the marked field and press OK again.
                guiUtilButtonBar.utilChangeHandler.activateOnError();
            }
        }
        return bad;

    }

    /**
     * common data error notification handling method
     */
    @Override
    public void processCommonDataErrorNotification(
            DataNotificationEnum dataNotificationEnum,
            CommonDataItemEnum commonDataItem, OmiMessage omiMessage) {
        // The returned attribute name is not used here. The handler runs against the panel's own
        // error components.
        commonDataErrorNotificationHandler(dataNotificationEnum,
                commonDataItem, omiMessage, utilErrorComp);
    }

    /**
     * The last AXI server access value from the OMM, set by the AXIServerAccess notification. It
     * is false until then, so unchecking the box before the first notification asks nothing.
     */
    private boolean axiServerAccessInitial;

    /**
     * common data notification handling method (items from OMM)
     */

    @Override
    public void processCommonDataNotification(
            DataNotificationEnum dataNotificationEnum,
            CommonDataItemEnum commonDataItem) {
        // Dispatches on the item. Each case reads the current value from the handler with getData.
        // If that read fails, the case logs and returns without touching the UI. Combo updates run
        // with the combo's action listener off. Several cases also feed the status bar, the
        // preferences or cached state (tzoneList, parkLengthIdentifier, sariSet,
        // axiServerAccessInitial) that other methods rely on.
        boolean newValueBool;
        String newValueString = null;
        Object data = null;
        ToneSchemeType toneScheme = null;

        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this,
                "Common data notification: "
                        + dataNotificationEnum.toString() + ","
                        + commonDataItem.toString());

        // Items with no case of their own reach default and are ignored. Any early return ends the
        // whole notification.
        switch (commonDataItem) {

            case WLANRegDomainList:

                // A new domain list refills the combo. The selected domain is set by the separate
                // WLANRegDomain notification.
                fillComboBoxWLANRegDomain();

                break;

            case SystemName:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.SystemName);
                    newValueString = (String) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.SystemName.toString() + "='"
                            + newValueString + "'");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.SystemName.toString()
                            + " failed");
                    return;
                }
                // The getter ensures the field exists. Its error marker is cleared because a value
                // from the OMM has replaced whatever the user typed.
                getTextFieldSystemName().setText(newValueString);
                if (isEditable) {
                    utilErrorComp.clearComponent(textFieldSystemName);
                }

                // The system name is also stored in the preferences on every update, not only on
                // the first one.
                UtilPreferences
                        .setOmmSystemName(newValueString);

                break;

            case ToneSchemeType:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.ToneSchemeType);
                    toneScheme = (ToneSchemeType) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.ToneSchemeType.toString() + "='"
                            + toneScheme + "'");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.ToneSchemeType.toString()
                            + " failed");
                    return;
                }
                getComboBoxToneSchemeType().deactivateActionListener();
                // The combo items are ToneSchemeType constants, so the received constant is
                // selected directly.
                getComboBoxToneSchemeType().setSelectedItem(toneScheme);
                getComboBoxToneSchemeType().activateActionListener();
                break;

            case RemoteAccess:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.RemoteAccess);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.RemoteAccess.toString() + "="
                            + newValueBool);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.RemoteAccess.toString()
                            + " failed");
                    return;
                }

                getCheckBoxRemoteAccess().setSelected(newValueBool);

                break;

            case AXIServerAccess:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.AXIServerAccess);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + commonDataItem.name()
                            + "=" + newValueBool);
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + commonDataItem.name()
                            + " failed");
                    return;
                }
                getCheckBoxAXIServerAccess().setSelected(newValueBool);
                // Saved as the baseline for the warning in the general OK listener.
                axiServerAccessInitial = newValueBool;
                break;

            case WebServerAccess:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.WebServerAccess);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + commonDataItem.name()
                            + "=" + newValueBool);
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + commonDataItem.name()
                            + " failed");
                    return;
                }
                getCheckBoxWebServerAccess().setSelected(newValueBool);

                break;

            case PARK:
                try {
                    data = commonDataHandler.getData(CommonDataItemEnum.PARK);
                    newValueString = (String) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PARK.toString() + "='"
                            + newValueString + "'");
                    data = null;

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PARK.toString() + " failed");
                    return;
                }

                // InitialPARK is read as well. If either read fails, the case returns before any
                // control changes. The status bar shows InitialPARK, while the text field shows
                // PARK.
                String initialPARK = null;
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.InitialPARK);
                    initialPARK = (String) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.InitialPARK.toString()
                            + "='" + initialPARK + "'");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.InitialPARK.toString()
                            + " failed");
                    return;
                }


                // textFieldPARK is null until the DECT panel has been built, so the text update is
                // skipped in that case.
                if (textFieldPARK != null) {
                    textFieldPARK.setText(newValueString);
                }

                // The PARK dialog button is visible only while PARK is empty. Once a PARK is set,
                // it is hidden.
                if (newValueString.isEmpty()) {
                    buttonPARKDlg.setVisible(true);
                } else {
                    buttonPARKDlg.setVisible(false);
                }

                if (isEditable) {
                    utilErrorComp.clearComponent(textFieldPARK);
                }

                if (guiStatusBar != null) {
                    guiStatusBar.showPARK(initialPARK);
                }

                // Only a 10-character PARK sets parkLengthIdentifier, from its first two
                // characters read as hexadecimal. Example: a PARK beginning with 1F gives 31.
                // Other lengths keep the previous value.
                if (newValueString != null && newValueString.length() == 10) {
                    parkLengthIdentifier = Integer.parseInt(newValueString
                            .substring(0, 2), 16);
                }

                break;

            case SARI:
                try {
                    data = commonDataHandler.getData(CommonDataItemEnum.SARI);
                    newValueString = (String) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.SARI.toString() + "='"
                            + newValueString + "'");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.SARI.toString() + " failed");
                    return;
                }

                // An empty SARI does not clear the flag. Only LINK_READY resets it.
                if (!newValueString.isEmpty()) {
                    sariSet = true;
                }

                textFieldSARI.setText(newValueString);
                break;

            case DECTEncryption:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.DECTEncryption);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTEncryption.toString()
                            + "=" + newValueBool);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTEncryption.toString()
                            + " failed");
                    return;
                }

                // The box is set before the lock check, because enableCheckBoxDECTEncryption
                // decides from the selected state.
                if (checkBoxDECTEncryption != null) {
                    checkBoxDECTEncryption.setSelected(newValueBool);
                }

                // The lock is applied only in configuration mode, because in view mode the whole
                // panel is already disabled.
                if (isEditable) {
                    enableCheckBoxDECTEncryption();
                }

                // The status bar shows the encryption state even when the DECT panel has not been
                // built yet.
                if (guiStatusBar != null) {
                    guiStatusBar.showEncryptionState(newValueBool);
                }

                break;

            case DECTRegDomain:
                DECTRegDomainType type;
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.DECTRegDomain);
                    type = (DECTRegDomainType) data;

                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTRegDomain.toString()
                            + "=" + type);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTRegDomain.toString()
                            + " failed");
                    return;
                }

                if (comboBoxDECTRegDomain != null) {
                    comboBoxDECTRegDomain.deactivateActionListener();
                    // The same editable bracket as in changeDECT, so a domain that is not in the
                    // list, such as the constant left out of the items, can still be shown.
                    comboBoxDECTRegDomain.setEditable(true);
                    comboBoxDECTRegDomain.setSelectedItem(type
                            .getStrTranslated());
                    comboBoxDECTRegDomain.setEditable(false);
                    comboBoxDECTRegDomain.activateActionListener();
                }
                break;

            case DECTPowerLimit:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.DECTPowerLimit);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTPowerLimit.toString()
                            + "=" + newValueBool);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTPowerLimit.toString()
                            + " failed");
                    return;
                }

                if (checkBoxDECTPowerLimit != null) {
                    checkBoxDECTPowerLimit.setSelected(newValueBool);
                }
                break;

            case DECTAuthCode:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.DECTAuthCode);
                    newValueString = (String) data;
                    // the authentication code itself is not logged
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTAuthCode.toString());

                } catch (DataNotAvaillableException dnae) {

                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTAuthCode.toString()
                            + " failed");
                    return;
                }

                if (textFieldDECTAuthCode != null) {
                    // The authentication code is shown in the field, but the spy line above logs
                    // only the item name.
                    textFieldDECTAuthCode.setText(newValueString);
                }
                if (isEditable) {
                    utilErrorComp.clearComponent(textFieldDECTAuthCode);
                }

                break;

            case PagingAreaSize:
                int newValueInt = 0;
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.PagingAreaSize);
                    newValueInt = ((Integer) data).intValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PagingAreaSize.toString()
                            + "=" + newValueInt);

                } catch (DataNotAvaillableException dnae) {
                    // spy
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PagingAreaSize.toString()
                            + " failed");
                    return;
                }

                if (comboBoxPagingAreaSize != null) {
                    comboBoxPagingAreaSize.deactivateActionListener();
                    // With a known parkLengthIdentifier, the items are rebuilt to show how many
                    // areas of each size fit, where capacity is 1 << (39 - parkLengthIdentifier).
                    // Example: an identifier of 31 gives a capacity of 256, so 16 shows 16 areas
                    // with the plural text and 256 shows 1 with the singular text. The items keep
                    // the array order.
                    if (parkLengthIdentifier != 0) {
                        int capacity = 1 << (39 - (parkLengthIdentifier));
                        comboBoxPagingAreaSize.removeAllItems();
                        for (int pos = 0; pos < pagingAreaSizeArray.length; pos++) {
                            String numberOfAreas = pagingAreaSizeArray[pos]
                                    + " "
                                    + UtilLocale.getString("TXT_RFPS")
                                    + " ("
                                    + capacity
                                    / pagingAreaSizeArray[pos];
                            String numberOfAreasWithTxt = numberOfAreas
                                    + ((capacity / pagingAreaSizeArray[pos] > 1) ? (" " + UtilLocale
                                    .getString("TXT_PAGING_AREAS_20"))
                                    : (" " + UtilLocale
                                    .getString("TXT_PAGING_AREA_20"))) + ")";
                            comboBoxPagingAreaSize
                                    .addItem(numberOfAreasWithTxt);
                        }
                    }

                    // Finds the array index of the received size. Example: 64 gives index 2.
                    int i = 0;
                    for (i = 0; i < pagingAreaSizeArray.length; i++) {
                        if (newValueInt == pagingAreaSizeArray[i]) {
                            break;
                        }
                    }
                    // A size that is not in the array selects index 0, which is 16.
                    if (i == pagingAreaSizeArray.length) {
                        i = 0;
                    }
                    comboBoxPagingAreaSize.setSelectedIndex(i);

                    comboBoxPagingAreaSize.activateActionListener();
                }
                break;

            case PPDevAutoCreate:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.PPDevAutoCreate);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PPDevAutoCreate.toString()
                            + "=" + newValueBool);

                } catch (DataNotAvaillableException dnae) {
                    // spy
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PPDevAutoCreate.toString()
                            + " failed");

                    return;
                }

                // The status bar receives the same auto-create state as the checkbox.
                checkBoxPpDevAutoCreate.setSelected(newValueBool);

                if (guiStatusBar != null) {
                    guiStatusBar.showPpDevAutoCreateState(newValueBool);
                }

                break;

            case PPLoginVariant:

                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.PPLoginVariant);
                    PPLoginVariantType PPLoginVariant = (PPLoginVariantType) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PPLoginVariant.toString()
                            + "=" + PPLoginVariant.toString());

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PPLoginVariant.toString()
                            + " failed");

                    return;
                }

                // Selects by txt, the string the combo was filled with. data is not null at this
                // point, because a failed read has already returned.
                if (data != null) {
                    comboBoxPPLoginType.deactivateActionListener();
                    comboBoxPPLoginType.setSelectedItem(((PPLoginVariantType) data).txt);
                    comboBoxPPLoginType.activateActionListener();
                }

                break;

            case WLANRegDomain:
                String domain;
                try {
                    CommonDataHandler.WLANRegDomainElem data2 = (CommonDataHandler.WLANRegDomainElem) commonDataHandler
                            .getData(CommonDataItemEnum.WLANRegDomain);
                    domain = data2.domain;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.WLANRegDomain.toString()
                            + "=" + domain);
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.WLANRegDomain.toString()
                            + " failed");
                    return;
                }

                comboBoxWLANRegDomain.deactivateActionListener();
                // The editable bracket lets a domain that is not in the current list still be
                // shown in the combo.
                comboBoxWLANRegDomain.setEditable(true);
                comboBoxWLANRegDomain.setSelectedItem(domain);
                comboBoxWLANRegDomain.setEditable(false);
                comboBoxWLANRegDomain.activateActionListener();
                break;

            case WLANDfs:
                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.WLANDfs);
                    newValueBool = ((Boolean) data).booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.WLANDfs.toString() + "="
                            + newValueBool);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.WLANDfs.toString()
                            + " failed");
                    return;
                }
                getCheckBoxDFS().setSelected(newValueBool);
                break;

            case DECTSubscriptMode:

                try {
                    data = commonDataHandler
                            .getData(CommonDataItemEnum.DECTSubscriptMode);
                    CommonDataHandler.DECTSubscriptionMode subscriptMode = (CommonDataHandler.DECTSubscriptionMode) data;

                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTSubscriptMode.toString()
                            + "=" + subscriptMode.mode.toString());

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.DECTSubscriptMode.toString()
                            + " failed");
                    return;
                }

                if (guiStatusBar != null) {

                    // The status bar shows subscription as active for any mode other than Off. The
                    // panel itself has no control for this mode.
                    if (((CommonDataHandler.DECTSubscriptionMode) data).mode != DECTSubscriptionModeType.Off) {
                        guiStatusBar.showSubscriptionState(true);
                    } else {
                        guiStatusBar.showSubscriptionState(false);
                    }
                }
                break;
            case TimeZone:
                try {
                    data = commonDataHandler.getData(CommonDataItemEnum.TimeZone);
                    newValueString = (String) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading" + CommonDataItemEnum.TimeZone.toString() + "='" + newValueString
                            + "'");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.TimeZone.toString() + " failed");
                    return;
                }

                // A TimeZone that arrives before the list is ignored here. The TimeZoneList case
                // reads TimeZone itself, so the selection is correct in either arrival order. An
                // id that is not in the list selects the first zone.
                if (tzoneList != null) {
                    int i = 0;
                    while (i < tzoneList.list.length && tzoneList.list[i].id.equals(newValueString) == false) {
                        i++;
                    }
                    getComboBoxTZone().deactivateActionListener();
                    if (i < tzoneList.list.length) {
                        getComboBoxTZone().setSelectedIndex(i);
                    } else {
                        getComboBoxTZone().setSelectedIndex(0);
                    }
                    getComboBoxTZone().activateActionListener();
                }
                break;

            case TimeZoneList:
                try {
                    data = commonDataHandler.getData(CommonDataItemEnum.TimeZoneList);
                    tzoneList = (TimeZoneListClass) data;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading" + CommonDataItemEnum.TimeZoneList.toString() + "="
                            + tzoneList.list.length + " time zones");

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.TimeZoneList.toString() + " failed");
                    return;
                }
                // Fills the names in list order, which is what makes a combo index equal to the
                // tzoneList index in changeGeneral and in the TimeZone case.
                getComboBoxTZone().deactivateActionListener();

                getComboBoxTZone().removeAllItems();
                for (int i = 0; i < tzoneList.list.length; i++) {
                    getComboBoxTZone().addItem(tzoneList.list[i].name);
                }
                // The current zone is looked up by id. If TimeZone cannot be read, the first zone
                // is selected.
                int i = 0;
                try {
                    String timeZone = (String) commonDataHandler.getData(CommonDataItemEnum.TimeZone);
                    while (i < tzoneList.list.length && tzoneList.list[i].id.equals(timeZone) == false) {
                        i++;
                    }
                } catch (DataNotAvaillableException e) {
                    i = 0;
                }
                getComboBoxTZone().setSelectedIndex(i);
                getComboBoxTZone().activateActionListener();
                break;

            case RestrictedSubscriptionDuration:
                try {
                    newValueBool = ((Boolean) commonDataHandler
                            .getData(CommonDataItemEnum.RestrictedSubscriptionDuration))
                            .booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.RestrictedSubscriptionDuration
                            .name() + ": " + newValueBool);
                    checkBoxRestrictedSubscriptionDuration.setSelected(newValueBool);
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.RestrictedSubscriptionDuration
                            .name() + " failed");
                    return;
                }
                break;

            case ParkServerResult:
                try {
                    newValueString = (String) commonDataHandler
                            .getData(CommonDataItemEnum.ParkServerResult);
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"
                            + CommonDataItemEnum.ParkServerResult.toString()
                            + "= '" + newValueString + "'");
                    // The result string is matched against ParkServerResultType by name. An
                    // unknown name leaves result null and falls through to the error message.
                    ParkServerResultType result = null;
                    try {
                        result = ParkServerResultType.valueOf(newValueString);
                    } catch (IllegalArgumentException iae) {
                        // an unknown result is shown as an error below
                    }
                    // Success shows an info message and returns. Every other constant, and any
                    // unknown value, shows an error that includes the raw result string.
                    if (result != null) {
                        switch (result) {
                            case Success:
                                GuiInfoConsole
                                        .showInfo(UtilLocale
                                                .getString("TXT_PARK_SUCCESSFUL_CONFIGURED"));
                                return;
                            default:
                        }
                    }
                    GuiInfoConsole.showError(UtilLocale
                            .getString("TXT_PARK_ONLINE_REQUEST")
                            + " : "
                            + UtilLocale.getString("TXT_ERROR")
                            + ": " + newValueString);

                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.ParkServerResult.toString()
                            + " failed");
                    return;
                }
                break;

            case PreserveUserDeviceRelation:

                try {
                    newValueBool = ((Boolean) commonDataHandler
                            .getData(CommonDataItemEnum.PreserveUserDeviceRelation))
                            .booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PreserveUserDeviceRelation.name()
                            + ": " + newValueBool);
                    // The null check allows for a notification that arrives before the DECT panel
                    // has been built.
                    if (checkBoxPreserveUserDeviceRelation != null) {
                        checkBoxPreserveUserDeviceRelation.setSelected(newValueBool);
                    }
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.PreserveUserDeviceRelation.name()
                            + " failed");
                    return;
                }
                break;

            case AuthenticateBeforeCiphering:
                try {
                    newValueBool = ((Boolean) commonDataHandler
                            .getData(CommonDataItemEnum.AuthenticateBeforeCiphering))
                            .booleanValue();
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.AuthenticateBeforeCiphering.name()
                            + ": " + newValueBool);
                    checkBoxAuthBeforeCipher.setSelected(newValueBool);
                } catch (DataNotAvaillableException dnae) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
                            + CommonDataItemEnum.AuthenticateBeforeCiphering.name()
                            + " failed");
                    return;
                }

            // AuthenticateBeforeCiphering falls through to here, where it simply ends.
            default:
                break;
        }
    }

    @Override
    public void componentActivated(Component component) {
        // In configuration mode this starts site summary requests, which keep the encryption lock
        // up to date. It also focuses the system name, hands the root pane to the general change
        // handler and makes Cancel the default button, so Enter triggers Cancel.
        if (isEditable) {
            // activate site summary handler
            siteSummaryHandler.activateRequest();

            getTextFieldSystemName().requestFocusInWindow();
            // initRootPane receives the root pane only once the panel is shown, which is why this
            // happens here and not during construction.
            panelGeneralButtonBar.utilChangeHandler.initRootPane(getRootPane());
            getRootPane().setDefaultButton(panelGeneralButtonBar.buttonCancel);
        }
    }

    @Override
    public void componentDeactivated() {
        // Pairs with componentActivated, so site summary requests run only while the panel is
        // active in configuration mode.
        if (isEditable) {
            // deactivate site summary handler
            siteSummaryHandler.deactivateRequest();
        }
    }

    @Override
    public void processSiteSummaryNotification(
            SiteSummaryClass siteSummaryVariables) {
        // The notification's parameter is not used. enableCheckBoxDECTEncryption reads the summary
        // from the handler instead.
        enableCheckBoxDECTEncryption();
    }

    @Override
    public void processSiteSummaryErrorNotification(OmiMessage omiMessage) {
        // ignore error
    }

    @Override
    public void processSWManagementDataNotification(DataNotificationEnum dne) {
        // SW management data notifications are only logged and do not change the panel.
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "SW management data notification: " + dne.toString());
    }

    @Override
    public void processSWManagementErrorNotification(
            DataNotificationEnum dataNotificationEnum, OmiMessage omiMessage) {
        // Follows the same steps as the common data error handler, but without info logging, boot
        // text remapping or the timeout special case, and without a return value.
        String bad = null;
        String label = null;
        String maxLen = null;
        String errCode = omiMessage
                .getAttribVal(attribIds.errCode.name());
        bad = omiMessage.getAttribVal(attribIds.bad.name());
        maxLen = omiMessage.getAttribVal(attribIds.maxLen.name());

        // Replies are ignored in view mode or when they carry no errCode.
        if (!isEditable || errCode == null) {
            return;
        }

        UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
                "SW management error notification: "
                        + dataNotificationEnum.toString() + "," + "errCode="
                        + errCode + "," + "bad=" + bad);

        errorCodes errorCode = null;
        try {
            errorCode = errorCodes.valueOf(errCode);
        } catch (IllegalArgumentException ile) {
            errorCode = null;
            UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
                    "SW management error notification: Unknown errorCode="
                            + errCode);

        }

        /* an error handler shows the message */
        label = null;
        if (bad != null) {
            label = utilErrorComp.getLabelText(bad);
        }

        if (errorCode != null) {
            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(
                    errorCode, label, maxLen));

        } else {
            GuiInfoConsole.showError(UtilLocale
                    .getString("TXT_UNKNOWN_ERROR"));
        }

        if (bad != null) {
            JComponent component = utilErrorComp.getField(bad);
            if (component != null) {
                utilErrorComp.markComponent(component);
            }

            GuiUtilButtonBar guiUtilButtonBar = utilErrorComp
                    .getButtonBar(bad);
            if (guiUtilButtonBar != null) {
                guiUtilButtonBar.utilChangeHandler.activateOnError();
            }
        }
    }

    @Override
    public void processManagementEvent(OmiManagementEventEnum omme) {
        // Each new link starts with sariSet false, until a non-empty SARI notification sets it
        // again.
        if (omme == OmiManagementEventEnum.LINK_READY) {
            sariSet = false;
        }
    }

    /**
     * This is a static accessor, so callers can check the shared SARI flag without holding a panel
     * instance.
     */
    public static boolean isSariSet() {
        return sariSet;
    }
}
