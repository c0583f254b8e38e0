/*
 * Builds the License page of the system configuration view as five tabs: Status, License file,
 * System, Messaging and Locating. It shows license state, limits, keys and counters, and in
 * configuration mode lets the user edit the installation id and upload a license file. The
 * constructor subscribes the panel to the License, LicenseServer and Limits items of the common
 * data handler and to the RFP and PP user summary handlers, then builds every widget through lazy
 * getters. Incoming data flows through the notification callbacks, which read each item back and
 * refresh labels, icons and fields; a state change to a non-active license also opens a dialog.
 * Edits leave through changeServer. File uploads go through OmiFileTransfer, whose outcome returns
 * to omiFileTransferNotification.
 */
package com.ralvinix.oamp.system;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystemSettings;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.LicenseClass;
import com.ralvinix.omilib.CommonDataHandler.LicenseServerClass;
import com.ralvinix.omilib.CommonDataHandler.LimitsClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiFileTransfer.FileTransferNotificationInterface;
import com.ralvinix.omilib.OmiFileTransfer.OmiFileTransferEvents;
import com.ralvinix.omilib.OmiFileTransfer.StartFileTransferReturnEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.LicenseStateType;
import com.ralvinix.omilib.OmiMessage.LicenseTypeType;
import com.ralvinix.omilib.OmiMessage.LicenseViolationType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.PpUserSummaryHandler;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryClass;
import com.ralvinix.omilib.PpUserSummaryHandler.PpUserSummaryNotificationInterface;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryClass;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryNotificationInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.BitSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

/**
 * Panel for elements on tab page 'License'
 * on Config / System pane
 */
public class SystemLicensePanel extends RalvinixPanel implements CommonDataNotificationInterface,
   FileTransferNotificationInterface, GuiComponentActivationInterface, RfpSummaryNotificationInterface,
   PpUserSummaryNotificationInterface {
    private static final long serialVersionUID = 1L;

    //
    // constants
    //

    private static final int panelHeight = 560;
    /**
     * Together with panelHeight this sets the main panel size in initialize, after subtracting
     * margins: 800-60 = 740 wide and 560-235 = 325 high.
     */
    private static final int panelWidth = 800;

    /**
     * The tabbed pane gets this size as both preferred and maximum size, so the vertical BoxLayout
     * of the main panel never stretches it beyond 800 by 560.
     */
    private static final int tabbedPaneHeight = 560;
    private static final int tabbedPaneWidth = 800;

    //
    // private variables
    //

    private CommonDataHandler commonDataHandler = null;

    /**
     * The summary handlers supply the current RFP count and the count of locatable PP users for
     * the System and Locating tabs. The constructor registers with them, and their requests are
     * switched on and off as the panel is activated and deactivated.
     */
    private RfpSummaryHandler rfpSummaryHandler = null;
    private PpUserSummaryHandler ppUserSummaryHandler = null;

    /**
     * Reference to this panel, set in initialize. Anonymous listeners use it because inside them
     * "this" means the listener; it is passed as the target for file transfer notifications.
     */
    private SystemLicensePanel systemLicensePanel = null;
    private LicenseTabbedPane tabbedPaneLicense = null;
    // License state dialog currently shown, if any
    private static GuiUtilDialog dialog = null;
    /**
     * Main window object, fetched once in the constructor. Its exception status is checked before
     * a license state dialog is opened.
     */
    private GuiMain guiMain = null;
    /**
     * Maps attribute keys such as installationId or server2 to their label, field and button bar.
     * This lets error replies name and mark the rejected field. It is created only for the
     * configuration navigation panel and stays null otherwise.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Parses text field input for changeServer and reports bad input through utilErrorComp. Like
     * utilErrorComp, it exists only in configuration mode.
     */
    private ToolsSystemSettings toolsSystem = null;
    /**
     * Set to false for every navigation panel type except GUI_NAV_PANEL_CONFIG. When false, the
     * server button bar and import panel are left out, the server fields are disabled, and error
     * notifications are ignored.
     */
    private boolean isEditable = true;

    // Status Tab

    private RalvinixPanel tabStatus = null;
    private RalvinixPanel panelStatusGeneral = null;
    private RalvinixLabel labelState = null;
    private RalvinixLabel labelStateValue = null;
    private RalvinixLabel labelLicenseType = null;
    private RalvinixTextField textFieldLicenseType = null;
    private RalvinixLabel labelLatencyPeriod = null;
    private RalvinixLabel labelLatencyPeriodTrend = null;
    private RalvinixTextField textFieldLatencyPeriodHours = null;
    private RalvinixTextField textFieldLatencyPeriodMinutes = null;
    private RalvinixLabel labelHours = null;
    private RalvinixLabel labelMinutes = null;
    private RalvinixLabel labelPARK = null;
    private RalvinixTextField textFieldPARK = null;
    /**
     * Rows for up to three license RFPs: index 0 to 2 shows as MAC address 1 to 3, each with a
     * connected-state icon label beside it.
     */
    private RalvinixLabel[] labelMACAddressArray = new RalvinixLabel[3];
    private RalvinixTextField[] textFieldMACAddressArray = new RalvinixTextField[3];
    private RalvinixLabel[] labelConnectedArray = new RalvinixLabel[3];

    // Server Tab

    private RalvinixPanel tabServer = null;
    private RalvinixPanel panelServerWrapper = null;
    private RalvinixPanel panelServer = null;
    private RalvinixPanel panelServerGeneral = null;
    /**
     * One bordered panel per license system 1 to 3, built by getPanelServerSystem with active and
     * standby server and port fields.
     */
    private RalvinixPanel[] panelServerSystemArray = new RalvinixPanel[3];
    private RalvinixLabel labelActive = null;
    private GuiUtilCheckBox checkBoxActive = null;
    private RalvinixLabel labelInstallationId = null;
    /**
     * Holds the installation id. LicenseServer notifications fill it, changeServer reads it, and
     * the OK button validates it.
     */
    private GuiUtilTextField textFieldInstallationId = null;
    private RalvinixLabel[] labelServerArray = new RalvinixLabel[3];
    private GuiUtilTextField[] textFieldServerArray = new GuiUtilTextField[3];
    private RalvinixLabel[] labelPortArray = new RalvinixLabel[3];
    private GuiUtilTextField[] textFieldPortArray = new GuiUtilTextField[3];
    private RalvinixLabel[] labelServerStandbyArray = new RalvinixLabel[3];
    private GuiUtilTextField[] textFieldServerStandbyArray = new GuiUtilTextField[3];
    private RalvinixLabel[] labelPortStandbyArray = new RalvinixLabel[3];
    private GuiUtilTextField[] textFieldPortStandbyArray = new GuiUtilTextField[3];
    /**
     * OK/Cancel bar whose change handler is passed to every server text field, so the bar has to
     * exist before any of those fields is created.
     */
    private GuiUtilButtonBar panelServerButtonBar = null;


    // License File Import Panel
    private RalvinixPanel panelLicenseImportWrapper = null;
    private RalvinixPanel panelLicenseImport = null;
    private RalvinixButton buttonLicenseImport = null;
    private RalvinixTextField textFieldLicenseImportFile = null;
    private RalvinixButton buttonLicenseImportFile = null;
    private RalvinixLabel labelInfo = null;
    /**
     * A single chooser instance, created on first use with the import panel as its parent and
     * reused for every later selection.
     */
    private GuiUtilFileChooser licenseImportFileChooser = null;

    // System Tab

    private RalvinixPanel tabSystem = null;
    private RalvinixLabel labelLicenseDescriptionSystemXXX = null;
    /**
     * Icon beside the system license description. The License notification chooses it from the
     * violations, the licensed RFP number and the license state, and sets a matching tooltip.
     */
    private RalvinixLabel labelStatusSystemXXXValue = null;
    private RalvinixLabel labelRfpNumMax = null;
    private RalvinixTextField textFieldRfpNumMax = null;
    private RalvinixLabel labelRfpNumCurrent = null;
    private RalvinixTextField textFieldRfpNumCurrent = null;
    private RalvinixLabel labelLicenseKeySystem = null;
    private RalvinixTextField textFieldLicenseKeySystem = null;

    // Messaging Tab

    private RalvinixPanel tabMessaging = null;
    private RalvinixLabel labelLicenseMessagingAlertingSystem = null;
    private RalvinixLabel labelLicenseMessagingAlertingSystemStatus = null;
    private RalvinixLabel labelLicenseMessagingSystemDescription = null;
    private RalvinixLabel labelLicenseKeyMessaging = null;
    private RalvinixTextField textFieldLicenseKeyMessaging = null;

    // Locating Tab

    private RalvinixPanel tabLocating = null;
    private RalvinixLabel labelLicenseLocatingServer = null;
    private RalvinixLabel labelLicenseLocatingServerStatus = null;
    private RalvinixLabel labelLicenseLocatingServerDescription = null;
    private RalvinixLabel labelLicenseLocatingXXX = null;
    private RalvinixLabel labelLicenseLocatingXXXStatus = null;
    private RalvinixLabel labelPpUserNumLocatingMax = null;
    private RalvinixTextField textFieldPpUserNumLocatingMax = null;
    private RalvinixLabel labelPpUserNumLocatingCurrent = null;
    private RalvinixTextField textFieldPpUserNumLocatingCurrent = null;
    private RalvinixLabel labelLicenseKeyLocating = null;
    private RalvinixTextField textFieldLicenseKeyLocating = null;

    /**
     * Absolute path of the license file the user chose, or null after the chooser is cancelled. It
     * is handed to the file transfer and inserted into the success message.
     */
    private String licenseImportFileName = null;

    /**
     * Last license state processed, shared by all instances because it is static. A state dialog
     * opens only when a new non-active state differs from this value, so repeated notifications
     * with the same state produce a single dialog.
     */
    private static LicenseStateType lastLicenseState = null;

    /**
     * Latest License data, kept for setLatencyPeriodTrend, which compares it against the latest
     * Limits data below.
     */
    private LicenseClass currentLicense = null;
    /**
     * Stays null until the first Limits notification. Until then setLatencyPeriodTrend leaves the
     * trend icon untouched.
     */
    private LimitsClass currentLimits = null;

    //Used to enable/disable certain components of OAM&P depending on if the OAM&P tool is 
    //used by the system configurator or maintenance personal.
    private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;

    /**
     * Class used for the Tabbed pane. Overrides show changedialog.
     */
    private final class LicenseTabbedPane extends GuiUtilTabbedPane {
        private static final long serialVersionUID = 1L;

        /**
         * Replaces the base tabbed pane's change dialog with an OK-only warning that asks the user
         * to save or cancel pending edits.
         */
        @Override
        public void showChangeDialog() {
            //Display the dialog telling that user has to save or cancel the changes.
            new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                    GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK, UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"), true);
        }
    }


    /**
     * Creates the License Panel
     *
     * @param guiNavPanelType navigation panel type, decides whether the panel is editable
     * @param commonDataHandler Common data handler
     */
    public SystemLicensePanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler, RfpSummaryHandler rfpSummaryHandler, PpUserSummaryHandler ppUserSummaryHandler) {
        super();
        // The main window object is fetched once here and later asked whether it is in an
        // exception state before a dialog is shown.
        guiMain = GuiMain.getGuiMainObject();
        this.commonDataHandler = commonDataHandler;
        this.guiNavPanelType = guiNavPanelType;
        this.rfpSummaryHandler = rfpSummaryHandler;
        this.ppUserSummaryHandler = ppUserSummaryHandler;
        // The listeners are registered before initialize builds the widgets that the notification
        // handlers write to.
        this.commonDataHandler.registerDataNotificationListener(com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum.License, this);
        this.commonDataHandler.registerDataNotificationListener(com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum.LicenseServer, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Limits, this);
        // The RFP and PP user summaries feed the "current number" fields on the System and
        // Locating tabs.
        this.rfpSummaryHandler.registerRfpSummaryNotificationListener(this);
        this.ppUserSummaryHandler.registerPpUserSummaryNotificationListener(this);
        initialize();
    }

    /**
     * Initialize the contents of the frame.
     */
    private void initialize() {
        // Captured so that anonymous listener classes can pass this panel as the file transfer
        // notification target.
        systemLicensePanel = this;

        // Set main panel properties and add components
        setSize(new Dimension(panelWidth - 60, panelHeight - 235));
        // Size and preferred size are both 740 by 325, derived from the panel constants minus
        // fixed margins.
        setPreferredSize(new Dimension(panelWidth - 60, panelHeight-235));

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        // Only the configuration panel gets an error map and an input checker; every other type
        // makes the panel read-only. This must run before getTabbedPaneLicense, because the server
        // getters branch on isEditable and call utilErrorComp.put.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            utilErrorComp = new UtilErrorComp();
            toolsSystem = new ToolsSystemSettings(utilErrorComp);
        } else {
            isEditable = false;
        }
        add(getTabbedPaneLicense());

    }

    /**
     * Lazily creates the server OK/Cancel bar, bound to the tabbed pane. getTabbedPaneLicense
     * assigns tabbedPaneLicense before it adds any tab, so the pane is already non-null when
     * getPanelServer reaches this call.
     */
    protected GuiUtilButtonBar getPanelServerButtonBar() {
        if (panelServerButtonBar == null) {
            panelServerButtonBar = new GuiUtilButtonBar(tabbedPaneWidth, tabbedPaneLicense);
            panelServerButtonBar.buttonOK.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // On OK, change tracking stops and earlier error marks are cleared before the
                    // input is validated and sent. A later error reply can then mark fields afresh
                    // and reactivate the bar.
                    panelServerButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeServer();
                }

            });

            panelServerButtonBar.buttonCancel.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // On Cancel, edits are discarded by requesting LicenseServer again. The reply
                    // arrives as a LicenseServer notification, which refills the installation id
                    // field with the stored value.
                    panelServerButtonBar.utilChangeHandler.deactivate();
                    commonDataHandler.sendGetReq(CommonDataItemEnum.LicenseServer);
                    utilErrorComp.clearComponents();
                }
            });

        }
        return panelServerButtonBar;
    }

    /**
     * Builds the pane once, with tabs in this order: Status, License file, System, Messaging,
     * Locating. Each tab's content comes from its own lazy getter.
     */
    private RalvinixTabbedPane getTabbedPaneLicense() {
        if (tabbedPaneLicense == null) {
            tabbedPaneLicense = new LicenseTabbedPane();
            tabbedPaneLicense.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneLicense.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPaneLicense.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
            tabbedPaneLicense.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());
            String titleLicenseFile = UtilLocale.getString("TXT_LICENSE_FILE");
            tabbedPaneLicense.addTab(titleLicenseFile, getTabServer());
            tabbedPaneLicense.addTab(UtilLocale.getString("TXT_SYSTEM_20"), getTabSystem());
            tabbedPaneLicense.addTab(UtilLocale.getString("TXT_MESSAGING"), getTabMessaging());
            tabbedPaneLicense.addTab(UtilLocale.getString("TXT_LOCATING"), getTabLocating());
        }
        return tabbedPaneLicense;
    }

    /**
     * Wraps the general status panel with 10-pixel spacers above and below.
     */
    private RalvinixPanel getTabStatus() {
        if (tabStatus == null) {
            tabStatus = new RalvinixPanel ();
            tabStatus.setLayout(new BoxLayout(tabStatus, BoxLayout.Y_AXIS));
            tabStatus.add(Box.createRigidArea(new Dimension(0,10)));
            tabStatus.add(getPanelStatusGeneral());
            tabStatus.add(Box.createRigidArea(new Dimension(0,10)));
        }
        return tabStatus;
    }
    
    /**
     * Places components at absolute positions. Rows start at y=30 and step by 30; labels sit at
     * x=30 and values at x=170 or 200. For example, the MAC label and field for i=2 land at
     * y=30+150+60 = 240. The connected icons step by 31 instead, so the third icon sits at y=242.
     */
    private RalvinixPanel getPanelStatusGeneral() {
        if (panelStatusGeneral == null) {
            panelStatusGeneral = new GuiUtilBorderPanel(280, UtilLocale.getString("TXT_GENERAL"));

            labelState = new RalvinixLabel ();
            labelState.setBounds(30, 30, 120, 16);
            labelState.setText(UtilLocale.getString("TXT_STATE"));

            labelStateValue = new RalvinixLabel ();
            // The state value label is 74 pixels high (16*4+10), so it has room for a multi-line
            // HTML message beside its icon.
            labelStateValue.setBounds(170, 30, 510, 16*4+10);
            labelStateValue.setIconTextGap(13);

            labelLicenseType = new RalvinixLabel ();
            labelLicenseType.setBounds(30, 30+60, 120, 16);
            labelLicenseType.setText(UtilLocale.getString("TXT_LICENSE_TYPE"));

            labelLatencyPeriod = new RalvinixLabel ();
            labelLatencyPeriod.setBounds(30, 30+90, 120, 16);

            labelLatencyPeriodTrend = new RalvinixLabel ();
            // A 16 by 16 slot left of the hours field that holds the up or down icon set by
            // setLatencyPeriodTrend, or no icon.
            labelLatencyPeriodTrend.setBounds(170, 30+90, 16, 16);

            labelLatencyPeriod.setText(UtilLocale.getString("TXT_GRACE_PERIOD"));

            labelHours = new RalvinixLabel ();
            // The unit labels sit one pixel lower (y=121) than the hours and minutes fields at
            // y=120.
            labelHours.setBounds(240, 30+91, 25, 16);
            labelHours.setText(UtilLocale.getString("TXT_UNIT_HOUR"));

            labelMinutes = new RalvinixLabel ();
            labelMinutes.setBounds(295, 30+91, 25, 16);
            labelMinutes.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

            labelPARK = new RalvinixLabel ();
            labelPARK.setBounds(30, 30+120, 120, 16);
            labelPARK.setText("PARK");

            // Creates the three MAC rows. The labels read the localized MAC address text followed
            // by 1, 2 or 3.
            for(int i = 0; i < 3; i++) {
                labelMACAddressArray[i] = new RalvinixLabel ();
                labelMACAddressArray[i].setBounds(30, 30+150+30*i, 120, 16);
                labelMACAddressArray[i].setText(UtilLocale.getString("TXT_MAC_ADDRESS") + " " + (i+1));

                labelConnectedArray[i] = new RalvinixLabel ();
                labelConnectedArray[i].setBounds(170, 30+150+31*i, 16, 16);
            }

            panelStatusGeneral.add(labelState);
            panelStatusGeneral.add(labelStateValue);

            panelStatusGeneral.add(labelLicenseType);
            panelStatusGeneral.add(getTextFieldLicenseType());

            panelStatusGeneral.add(labelLatencyPeriod);
            panelStatusGeneral.add(labelLatencyPeriodTrend);
            panelStatusGeneral.add(getTextFieldLatencyPeriodHours());
            panelStatusGeneral.add(labelHours);
            panelStatusGeneral.add(getTextFieldLatencyPeriodMinutes());
            panelStatusGeneral.add(labelMinutes);

            panelStatusGeneral.add(labelPARK);
            panelStatusGeneral.add(getTextFieldPARK());

            // Adds each row's label, field and icon. getTextFieldMACAddressArray creates a row's
            // field on first call.
            for(int i = 0; i < 3; i++) {
                panelStatusGeneral.add(labelMACAddressArray[i]);
                panelStatusGeneral.add(getTextFieldMACAddressArray(i));
                panelStatusGeneral.add(labelConnectedArray[i]);
            }
        }
        return panelStatusGeneral;
    }

    /**
     * A read-only field for the license type. The License notification fills it with standard,
     * built-in or unknown text.
     */
    private RalvinixTextField getTextFieldLicenseType() {
        if (textFieldLicenseType == null) {
            textFieldLicenseType = new RalvinixTextField ();
            textFieldLicenseType.setBounds(200, 30+60, 300, 18);
            textFieldLicenseType.setEditable(false);
        }
        return textFieldLicenseType;
    }

    /**
     * A right-aligned, read-only field for the hours part of the latency period. The minutes field
     * follows at x=265.
     */
    private RalvinixTextField getTextFieldLatencyPeriodHours() {
        if (textFieldLatencyPeriodHours == null) {
            textFieldLatencyPeriodHours = new RalvinixTextField ();
            textFieldLatencyPeriodHours.setBounds(200, 30+90, 35, 18);
            textFieldLatencyPeriodHours.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            textFieldLatencyPeriodHours.setEditable(false);
        }
        return textFieldLatencyPeriodHours;
    }

    private RalvinixTextField getTextFieldLatencyPeriodMinutes() {
        if (textFieldLatencyPeriodMinutes == null) {
            textFieldLatencyPeriodMinutes = new RalvinixTextField ();
            textFieldLatencyPeriodMinutes.setBounds(265, 30+90, 25, 18);
            textFieldLatencyPeriodMinutes.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            textFieldLatencyPeriodMinutes.setEditable(false);
        }
        return textFieldLatencyPeriodMinutes;
    }

    /**
     * Read-only field for the license's PARK value; it shows "-" when the license reports an empty
     * value.
     */
    private RalvinixTextField getTextFieldPARK() {
        if (textFieldPARK == null) {
            textFieldPARK = new RalvinixTextField ();
            textFieldPARK.setBounds(200, 30+120, 110, 18);
            textFieldPARK.setEditable(false);
        }
        return textFieldPARK;
    }

    /**
     * Expects i from 0 to 2. Lazily creates the read-only field for row i+1 at y=180+30*i, which
     * matches its label's row.
     */
    private RalvinixTextField getTextFieldMACAddressArray(int i) {
        if (textFieldMACAddressArray[i] == null) {

            textFieldMACAddressArray[i] = new RalvinixTextField ();
            textFieldMACAddressArray[i].setBounds(200, 180+30*i, 110, 18);
            textFieldMACAddressArray[i].setEditable(false);
        }
        return textFieldMACAddressArray[i];
    }

    /**
     * File button. A chosen file stores its absolute path and enables Import. A cancelled chooser
     * clears the path and disables Import. The path field then shows the path, or nothing when the
     * path is null.
     */
    private RalvinixButton getButtonLicenseImportFile(){
        if (buttonLicenseImportFile == null) {
            buttonLicenseImportFile = new RalvinixButton (GuiUtilIcon.getIconDocumentAdd());
            buttonLicenseImportFile.setText(UtilLocale.getString("TXT_FILE"));
            buttonLicenseImportFile.setBounds(30, 30, 106, 25);
            buttonLicenseImportFile.setToolTipText(UtilLocale.getString("TXT_SELECT_LICENSE_FILE_TO_IMPORT"));
            buttonLicenseImportFile.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    File licenseFile = null;
                    // buttonLicenseImport already exists here, because getPanelLicenseImport
                    // creates both buttons before either can be clicked.
                    if ((licenseFile = getLicenseImportFileChooser(panelLicenseImport).fileChooser()) != null) {
                        licenseImportFileName = licenseFile.getAbsolutePath();
                        buttonLicenseImport.setEnabled(true);
                    } else {
                        licenseImportFileName = null;
                        buttonLicenseImport.setEnabled(false);
                    }
                    textFieldLicenseImportFile.setText(licenseImportFileName);
                }
            });
        }
        return buttonLicenseImportFile;
    }

    /**
     * The Import button starts disabled and is enabled only after a file has been chosen.
     */
    private RalvinixButton getButtonLicenseImport() {
        if (buttonLicenseImport == null) {
            buttonLicenseImport = new RalvinixButton ();
            buttonLicenseImport.setBounds(30, 75, 106, 25);
            buttonLicenseImport.setText(UtilLocale.getString("TXT_IMPORT_20"));
            buttonLicenseImport.setEnabled(false);
            buttonLicenseImport.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uploads the chosen file with a PutFile request under the remote name
                    // ":license". The transfer's progress and outcome arrive later through
                    // omiFileTransferNotification on this panel.
                    StartFileTransferReturnEnum result = OmiFileTransfer.startFileTransfer(elemIds.PutFile,":license",licenseImportFileName,  systemLicensePanel);
                    switch (result) {
                    // Only a successful start disables the button and shows console text. Every
                    // failure result is only logged and leaves the button enabled, so the user can
                    // try again.
                    case FILETRANSFER_START_OK:
                        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "License import started successfully");
                        //The import started fine, but the transfer might still fail
                        GuiInfoConsole.showInfo(UtilLocale.getString("TXT_LICENSE_IMPORT_STARTED"));
                        buttonLicenseImport.setEnabled(false);
                        break;
                    case FILETRANSFER_ACTIVE:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: Another file transfer is still active");
                        break;
                    case WRONG_PARAM:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: Wrong parameters");
                        break;
                    case FILE_TRANSFER_NOT_INITIALIZED:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: File transfer not initialized");
                        break;
                    case LOCAL_FILE_ERROR:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: Local file access failed");
                        break;
                    case NO_LINK_TO_OMM:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: OMM link failed");
                        break;
                    default:
                        UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "License import error: Unknown");
                        break;
                    }
                }
            });
        }
        return buttonLicenseImport;
    }

    /**
     * A read-only display of the chosen path. It is initialised from licenseImportFileName, which
     * is still null when the panel is first built.
     */
    private RalvinixTextField getTextFieldLicenseImportFile(){
        if (textFieldLicenseImportFile == null) {
            textFieldLicenseImportFile = new RalvinixTextField ();
            textFieldLicenseImportFile.setBounds(150, 34, 600, 18);
            textFieldLicenseImportFile.setText(licenseImportFileName);
            textFieldLicenseImportFile.setEditable(false);
        }
        return textFieldLicenseImportFile;
    }

    /**
     * The parent argument only matters on the first call, because later calls return the chooser
     * already created.
     */
    private GuiUtilFileChooser getLicenseImportFileChooser(RalvinixPanel dialogParentComponent) {
        if (licenseImportFileChooser == null) {
            licenseImportFileChooser = new GuiUtilFileChooser(dialogParentComponent);
        }
        return licenseImportFileChooser;
    }

    /**
     * Contains the server panel and, only in configuration mode, the license file import panel
     * below it.
     */
    private RalvinixPanel getTabServer() {
        if (tabServer == null) {
            tabServer = new RalvinixPanel ();
            tabServer.setLayout(new BoxLayout(tabServer, BoxLayout.Y_AXIS));
            tabServer.add(Box.createRigidArea(new Dimension(0,5)));
            tabServer.add(getPanelServerWrapper());
            if (isEditable) {
                tabServer.add(Box.createRigidArea(new Dimension(0,5)));
                tabServer.add(getPanelLicenseImportWrapper());
            }
        }
        return tabServer;
    }

    /**
     * A horizontal wrapper around the fixed-size server panel.
     */
    private RalvinixPanel getPanelServerWrapper() {
        if (panelServerWrapper == null) {
            panelServerWrapper = new RalvinixPanel ();
            panelServerWrapper.setLayout(new BoxLayout(panelServerWrapper, BoxLayout.X_AXIS));
            panelServerWrapper.add(getPanelServer());
        }
        return panelServerWrapper;
    }

    /**
     * Fixed at 780 by 150 as preferred, minimum and maximum size, inside a titled line border
     * labelled with the localized server text.
     */
    private RalvinixPanel getPanelServer() {
        if (panelServer == null) {
            panelServer = new RalvinixPanel ();
            panelServer.setLayout(new BoxLayout(panelServer, BoxLayout.Y_AXIS));
            Dimension d = new Dimension(780, 150);
            panelServer.setPreferredSize(d);
            panelServer.setMaximumSize(d);
            panelServer.setMinimumSize(d);
            TitledBorder border =BorderFactory.createTitledBorder(
                    BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), UtilLocale.getString("TXT_SERVER"));
            border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
            panelServer.setBorder(BorderFactory.createTitledBorder(border));
            // The button bar has to exist before getPanelServerGeneral runs, because the
            // installation id field and the utilErrorComp.put call both read panelServerButtonBar.
            // Reversing the order would pass a null bar.
            getPanelServerButtonBar();
            panelServer.add(Box.createRigidArea(new Dimension(0,5)));
            panelServer.add(getPanelServerGeneral());
            // The bar is always created but added only in configuration mode. In read-only mode
            // its OK and Cancel buttons are never shown.
            if (isEditable) {
                panelServer.add(Box.createRigidArea(new Dimension(0,5)));
                panelServer.add(panelServerButtonBar);
            }
        }
        return panelServer;
    }

    private RalvinixPanel getPanelLicenseImportWrapper() {
        if (panelLicenseImportWrapper == null){
            panelLicenseImportWrapper = new RalvinixPanel ();
            panelLicenseImportWrapper.add(getPanelLicenseImport());
        }
        return panelLicenseImportWrapper;
    }

    /**
     * A bordered import panel, 120 high, holding the path field, the File and Import buttons, and
     * an info label with an icon.
     */
    private RalvinixPanel getPanelLicenseImport() {
        if (panelLicenseImport == null) {
            panelLicenseImport = new GuiUtilBorderPanel(120, UtilLocale.getString("TXT_LICENSE_FILE_IMPORT"));

            labelInfo = new RalvinixLabel ();
            labelInfo.setBounds(150, 80, 550, 31);
            // The HTML wrapper lets the info text wrap within the label's 550 by 31 bounds.
            labelInfo.setText("<html>" + UtilLocale.getString("TXT_INFO_OMM_RESET_IMPORT_LICENSE") + "</html>");
            labelInfo.setIcon(GuiUtilIcon.getIconInfo(IconSizeMedium));

            panelLicenseImport.add(getTextFieldLicenseImportFile());
            panelLicenseImport.add(getButtonLicenseImportFile());
            panelLicenseImport.add(getButtonLicenseImport());
            panelLicenseImport.add(labelInfo);
        }
        return panelLicenseImport;
    }


    /**
     * Holds only the installation id row inside a 760 by 50 bordered panel.
     */
    private RalvinixPanel getPanelServerGeneral() {
        if (panelServerGeneral == null) {
            panelServerGeneral =
                new GuiUtilBorderPanel(760,
                        50,
                        UtilLocale.getString("TXT_GENERAL"));

            labelInstallationId = new RalvinixLabel ();	
            labelInstallationId.setBounds(30, 16+4, 120, 16);		
            labelInstallationId.setText(UtilLocale.getString("TXT_INSTALLATION_ID"));

            panelServerGeneral.add(labelInstallationId);		
            panelServerGeneral.add(getTextFieldInstallationId());		

            // In configuration mode the field is registered under the bare installationId
            // attribute name. processCommonDataErrorNotification uses that key to find the field
            // from an error's bad attribute. In read-only mode the whole panel is disabled
            // instead.
            if (isEditable){
                utilErrorComp.put(OmiMessage.attribIds.installationId.toString(),
                        labelInstallationId, getTextFieldInstallationId(), panelServerButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelServerGeneral);
            }
        }		
        return panelServerGeneral;
    }

    /**
     * Lazily creates a checkbox that is tied to the server button bar's change handler.
     */
    private GuiUtilCheckBox getCheckBoxActive() {
        if (checkBoxActive == null) {
            checkBoxActive = new GuiUtilCheckBox(panelServerButtonBar.utilChangeHandler, 160, 20);
        }
        return checkBoxActive;
    }

    /**
     * Created with the server bar's change handler, which is why panelServerButtonBar must already
     * exist on the first call.
     */
    private GuiUtilTextField getTextFieldInstallationId() {
        if (textFieldInstallationId == null) {
            textFieldInstallationId = new GuiUtilTextField(panelServerButtonBar.utilChangeHandler);
            textFieldInstallationId.setBounds(160, 16+4, 110, 18);
        }
        return textFieldInstallationId;
    }

    /**
     * Builds the panel for system i (0 to 2). In configuration mode each field is registered under
     * its attribute name plus i+1; for i=1 the keys are server2, port2, serverStandby2 and
     * portStandby2. These match the keys processCommonDataErrorNotification builds from an error's
     * info attribute.
     */
    private RalvinixPanel getPanelServerSystem(int i) {
        if (panelServerSystemArray[i] == null) {
            panelServerSystemArray[i] = new GuiUtilBorderPanel(760,
                    75,
                    UtilLocale.getString("TXT_LICENSE_SYSTEM") + " " + (i+1));
            panelServerSystemArray[i].add(getLabelServer(i));
            panelServerSystemArray[i].add(getTextFieldServer(i));
            panelServerSystemArray[i].add(getLabelPort(i));
            panelServerSystemArray[i].add(getTextFieldPort(i));
            panelServerSystemArray[i].add(getLabelServerStandby(i));
            panelServerSystemArray[i].add(getTextFieldServerStandby(i));
            panelServerSystemArray[i].add(getLabelPortStandby(i));
            panelServerSystemArray[i].add(getTextFieldPortStandby(i));

            if (isEditable){
                utilErrorComp.put(OmiMessage.attribIds.server.toString() + String.valueOf(i+1), 
                        getLabelServer(i), getTextFieldServer(i), panelServerButtonBar);
                utilErrorComp.put(OmiMessage.attribIds.port.toString() + String.valueOf(i+1), 
                        getLabelPort(i), getTextFieldPort(i), panelServerButtonBar);
                utilErrorComp.put(OmiMessage.attribIds.serverStandby.toString() + String.valueOf(i+1), 
                        getLabelServerStandby(i), getTextFieldServerStandby(i), panelServerButtonBar);
                utilErrorComp.put(OmiMessage.attribIds.portStandby.toString() + String.valueOf(i+1),
                        getLabelPortStandby(i), getTextFieldPortStandby(i), panelServerButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelServerSystemArray[i]);
            }

        }
        return panelServerSystemArray[i];
    }

    /**
     * Every system panel reuses the same local coordinates, because each panel is a separate
     * bordered container.
     */
    private RalvinixLabel getLabelServer(int i) {
        if (labelServerArray[i] == null) {
            labelServerArray[i] = new RalvinixLabel (UtilLocale.getString("TXT_SERVER"));
            labelServerArray[i].setBounds(30, 18, 230, 16);
        }
        return labelServerArray[i];
    }

    /**
     * Server fields take the shared change handler, like the installation id field.
     */
    private GuiUtilTextField getTextFieldServer(int i) {
        if (textFieldServerArray[i] == null) {
            textFieldServerArray[i] = new GuiUtilTextField(panelServerButtonBar.utilChangeHandler);
            textFieldServerArray[i].setBounds(160, 18, 150, 18);
        }
        return textFieldServerArray[i];
    }

    private RalvinixLabel getLabelPort(int i) {
        if (labelPortArray[i] == null) {
            labelPortArray[i] = new RalvinixLabel (UtilLocale.getString("TXT_PORT"));
            labelPortArray[i].setBounds(30, 48, 230, 16);
        }
        return labelPortArray[i];
    }

    private GuiUtilTextField getTextFieldPort(int i) {
        if (textFieldPortArray[i] == null) {
            textFieldPortArray[i] = new GuiUtilTextField(panelServerButtonBar.utilChangeHandler);
            textFieldPortArray[i].setBounds(160, 48, 50, 18);
        }
        return textFieldPortArray[i];
    }

    private RalvinixLabel getLabelServerStandby(int i) {
        if (labelServerStandbyArray[i] == null) {
            labelServerStandbyArray[i] = new RalvinixLabel (UtilLocale.getString("TXT_STANDBY_SERVER"));
            labelServerStandbyArray[i].setBounds(400, 18, 230, 16);
        }
        return labelServerStandbyArray[i];
    }

    private GuiUtilTextField getTextFieldServerStandby(int i) {
        if (textFieldServerStandbyArray[i] == null) {
            textFieldServerStandbyArray[i] = new GuiUtilTextField(panelServerButtonBar.utilChangeHandler);
            textFieldServerStandbyArray[i].setBounds(530, 18, 150, 18);
        }
        return textFieldServerStandbyArray[i];
    }

    private RalvinixLabel getLabelPortStandby(int i) {
        if (labelPortStandbyArray[i] == null) {
            labelPortStandbyArray[i] = new RalvinixLabel (UtilLocale.getString("TXT_STANDBY_PORT"));
            labelPortStandbyArray[i].setBounds(400, 48, 230, 16);
        }
        return labelPortStandbyArray[i];
    }

    private GuiUtilTextField getTextFieldPortStandby(int i) {
        if (textFieldPortStandbyArray[i] == null) {
            textFieldPortStandbyArray[i] = new GuiUtilTextField(panelServerButtonBar.utilChangeHandler);
            textFieldPortStandbyArray[i].setBounds(530, 48, 50, 18);
        }
        return textFieldPortStandbyArray[i];
    }

    /**
     * Uses a null layout, so each component relies on its absolute bounds. The tab height is fixed
     * at 280.
     */
    private RalvinixPanel getTabSystem() {
        if (tabSystem == null) {
            tabSystem = new RalvinixPanel ();
            tabSystem.setLayout(null);
            tabSystem.setPreferredSize(new Dimension(0,280));

            labelLicenseDescriptionSystemXXX = new RalvinixLabel ();
            labelLicenseDescriptionSystemXXX.setBounds(30, 30, 180, 16);
            labelLicenseDescriptionSystemXXX.setText("OM System License XXX");

            labelStatusSystemXXXValue = new RalvinixLabel ();
            // A 16 by 16 slot for the system license status icon, to the right of its description.
            labelStatusSystemXXXValue.setBounds(270, 30, 16, 16);

            labelRfpNumMax = new RalvinixLabel ();
            labelRfpNumMax.setBounds(30, 60, 230, 16);
            labelRfpNumMax.setText(UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_RFPS"));

            labelRfpNumCurrent = new RalvinixLabel ();
            labelRfpNumCurrent.setBounds(30, 90, 230, 16);
            labelRfpNumCurrent.setText(UtilLocale.getString("TXT_CURRENT_NUMBER_OF_RFPS"));

            labelLicenseKeySystem = new RalvinixLabel ();
            labelLicenseKeySystem.setBounds(30, 120, 230, 16);
            labelLicenseKeySystem.setText(UtilLocale.getString("TXT_LICENSE_KEY"));

            tabSystem.add(labelLicenseDescriptionSystemXXX);
            tabSystem.add(labelStatusSystemXXXValue);
            tabSystem.add(labelRfpNumMax);
            tabSystem.add(getTextFieldRfpNumMax());
            tabSystem.add(labelRfpNumCurrent);
            tabSystem.add(getTextFieldRfpNumCurrent());
            tabSystem.add(labelLicenseKeySystem);
            tabSystem.add(getTextFieldLicenseKeySystem());
        }
        return tabSystem;
    }

    /**
     * Read-only field for the licensed RFP maximum, filled from sysLicense.number, or "0" when
     * there is no system license.
     */
    private RalvinixTextField getTextFieldRfpNumMax() {
        if (textFieldRfpNumMax == null) {
            textFieldRfpNumMax = new RalvinixTextField ();
            textFieldRfpNumMax.setBounds(270, 60, 75, 18);
            textFieldRfpNumMax.setEditable(false);
        }
        return textFieldRfpNumMax;
    }

    /**
     * Read-only field for the current RFP count, updated by processRfpSummaryNotification.
     */
    private RalvinixTextField getTextFieldRfpNumCurrent() {
        if (textFieldRfpNumCurrent == null) {
            textFieldRfpNumCurrent = new RalvinixTextField ();
            textFieldRfpNumCurrent.setBounds(270, 90, 75, 18);
            textFieldRfpNumCurrent.setEditable(false);
        }
        return textFieldRfpNumCurrent;
    }

    /**
     * Read-only field for the system license key, or "-" when the key is empty or missing.
     */
    private RalvinixTextField getTextFieldLicenseKeySystem() {
        if (textFieldLicenseKeySystem == null) {
            textFieldLicenseKeySystem = new RalvinixTextField ();
            textFieldLicenseKeySystem.setBounds(270, 120, 225, 18);
            textFieldLicenseKeySystem.setEditable(false);
        }
        return textFieldLicenseKeySystem;
    }

    /**
     * Null layout with absolute bounds, like the System tab. It holds the messaging license status
     * icon, a description and the key.
     */
    private RalvinixPanel getTabMessaging() {
        if (tabMessaging == null) {
            tabMessaging = new RalvinixPanel ();
            tabMessaging.setLayout(null);
            tabMessaging.setPreferredSize(new Dimension(0, 280));
            labelLicenseMessagingAlertingSystem = new RalvinixLabel ();
            labelLicenseMessagingAlertingSystem.setBounds(30, 30, 230, 32);
            // The HTML wrapper lets the long title wrap over the label's 32-pixel height.
            labelLicenseMessagingAlertingSystem.setText("<html>OM Messaging & Alerting System License</html>");

            labelLicenseMessagingAlertingSystemStatus = new RalvinixLabel ();
            labelLicenseMessagingAlertingSystemStatus.setBounds(270, 30, 16, 16);

            labelLicenseMessagingSystemDescription = new RalvinixLabel ();
            labelLicenseMessagingSystemDescription.setBounds(350, 30, 330, 32);
            labelLicenseMessagingSystemDescription.setText("<html>" + UtilLocale.getString("TXT_RECEIVING_TEXT_MESSAGES") + "</html>");

            labelLicenseKeyMessaging = new RalvinixLabel ();
            labelLicenseKeyMessaging.setBounds(30, 90, 230, 16);
            labelLicenseKeyMessaging.setText(UtilLocale.getString("TXT_LICENSE_KEY"));

            tabMessaging.add(labelLicenseMessagingAlertingSystem);
            tabMessaging.add(labelLicenseMessagingAlertingSystemStatus);
            tabMessaging.add(labelLicenseMessagingSystemDescription);
            tabMessaging.add(labelLicenseKeyMessaging);
            tabMessaging.add(getTextFieldLicenseKeyMessaging());

        }
        return tabMessaging;
    }

    /**
     * Read-only field for the messaging license key, or "-" when the key is empty or missing.
     */
    private RalvinixTextField getTextFieldLicenseKeyMessaging() {
        if (textFieldLicenseKeyMessaging == null) {
            textFieldLicenseKeyMessaging = new RalvinixTextField ();
            textFieldLicenseKeyMessaging.setBounds(270, 90, 225, 18);
            textFieldLicenseKeyMessaging.setEditable(false);
        }
        return textFieldLicenseKeyMessaging;
    }

    /**
     * Unlike the other tab getters, this one creates the labels before the panel. The null check
     * on tabLocating still ensures everything is built only once.
     */
    private RalvinixPanel getTabLocating() {
        if (tabLocating == null) {
            labelLicenseLocatingServer = new RalvinixLabel ();
            labelLicenseLocatingServer.setBounds(30, 30, 230, 16);
            labelLicenseLocatingServer.setText("OM Locating Server License");

            labelLicenseLocatingServerStatus = new RalvinixLabel ();
            labelLicenseLocatingServerStatus.setBounds(270, 30, 16, 16);

            labelLicenseLocatingServerDescription = new RalvinixLabel ();
            labelLicenseLocatingServerDescription.setBounds(350, 30, 330, 32);
            labelLicenseLocatingServerDescription.setText("<html>" + UtilLocale.getString("TXT_OM_LOCATING_APPLICATION") + "</html>");

            labelLicenseLocatingXXX = new RalvinixLabel ();
            labelLicenseLocatingXXX.setBounds(30, 30+60, 180, 16);
            labelLicenseLocatingXXX.setText("OM Locating License XXX");

            labelLicenseLocatingXXXStatus = new RalvinixLabel ();
            labelLicenseLocatingXXXStatus.setBounds(270, 30+60, 16, 16);

            labelPpUserNumLocatingMax = new RalvinixLabel ();
            // These labels are 32 pixels high so the long localized user-count texts can wrap onto
            // two lines.
            labelPpUserNumLocatingMax.setBounds(30, 120, 230, 32);
            labelPpUserNumLocatingMax.setText("<html>" + UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_USERS_ALLOWED_TO_BE_LOCATED") + "</html>");

            labelPpUserNumLocatingCurrent = new RalvinixLabel ();
            labelPpUserNumLocatingCurrent.setBounds(30, 165, 230, 32);
            labelPpUserNumLocatingCurrent.setText("<html>" + UtilLocale.getString("TXT_CURRENT_NUMBER_OF_USERS_ALLOWED_TO_BE_LOCATED") + "</html>");

            labelLicenseKeyLocating = new RalvinixLabel ();
            labelLicenseKeyLocating.setBounds(30, 240, 230, 16);
            labelLicenseKeyLocating.setText(UtilLocale.getString("TXT_LICENSE_KEY"));

            tabLocating = new RalvinixPanel ();
            tabLocating.setLayout(null);
            tabLocating.setPreferredSize(new Dimension(0, 280));
            tabLocating.add(labelLicenseLocatingServer);
            tabLocating.add(labelLicenseLocatingServerStatus);
            tabLocating.add(labelLicenseLocatingServerDescription);
            tabLocating.add(labelLicenseLocatingXXX);
            tabLocating.add(labelLicenseLocatingXXXStatus);
            tabLocating.add(labelPpUserNumLocatingMax);
            tabLocating.add(getTextFieldPpUserNumLocatingMax());
            tabLocating.add(labelPpUserNumLocatingCurrent);
            tabLocating.add(getTextFieldPpUserNumLocatingCurrent());
            tabLocating.add(labelLicenseKeyLocating);
            tabLocating.add(getTextFieldLicenseKeyLocating());

        }
        return tabLocating;
    }

    /**
     * Shows locLicense.number when it is positive, otherwise "0".
     */
    private RalvinixTextField getTextFieldPpUserNumLocatingMax() {
        if (textFieldPpUserNumLocatingMax == null) {
            textFieldPpUserNumLocatingMax = new RalvinixTextField ();
            textFieldPpUserNumLocatingMax.setBounds(270, 120, 75, 18);
            textFieldPpUserNumLocatingMax.setEditable(false);
            
        }
        return textFieldPpUserNumLocatingMax;
    }

    /**
     * Read-only field for the current number of locatable PP users, updated by
     * processPpUserSummaryNotification.
     */
    private RalvinixTextField getTextFieldPpUserNumLocatingCurrent() {
        if (textFieldPpUserNumLocatingCurrent == null) {
            textFieldPpUserNumLocatingCurrent = new RalvinixTextField ();
            textFieldPpUserNumLocatingCurrent.setBounds(270, 165, 75, 18);
            textFieldPpUserNumLocatingCurrent.setEditable(false);
        }
        return textFieldPpUserNumLocatingCurrent;
    }

    private RalvinixTextField getTextFieldLicenseKeyLocating() {
        if (textFieldLicenseKeyLocating == null) {
            textFieldLicenseKeyLocating = new RalvinixTextField ();
            textFieldLicenseKeyLocating.setBounds(270, 240, 225, 18);
            textFieldLicenseKeyLocating.setEditable(false);
        }
        return textFieldLicenseKeyLocating;
    }

    /**
     * Reached only from the OK button, which exists only in configuration mode, so toolsSystem is
     * set here. The method parses the installation id. If the result is valid, it stores a new
     * LicenseServerClass with that id and commits the LicenseServer item. A result of -1 marks bad
     * input: nothing is sent and Cancel is re-enabled so the user can revert.
     */
    public void changeServer() {
        boolean okFlag = true;

        // A new object: only installationId is filled in here. The other fields keep whatever
        // LicenseServerClass initialises them to.
        LicenseServerClass licenseServerData = new LicenseServerClass();

        if ((licenseServerData.installationId = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldInstallationId, UtilLocale.getString("TXT_INSTALLATION_ID"))) == -1) {
            okFlag = false;
        }
        
        if (okFlag) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.LicenseServer.toString() + "='" + 
                    licenseServerData.serverActive + "', " + licenseServerData.installationId);
            // The data is set first and the same item is then committed, so the commit carries the
            // value just stored.
            commonDataHandler.setData(CommonDataItemEnum.LicenseServer, licenseServerData);

            commonDataHandler.commitChangesToOmm(CommonDataItemEnum.LicenseServer);

        } else {
            panelServerButtonBar.buttonCancel.setEnabled(true);
        }
    }

    /**
     * Chooses the latency trend icon. For licenses that are not small and are in activeLicense or
     * noRedundancyLicense state, an up arrow shows while latency is below the limit licLatency. In
     * any other state, a down arrow shows while latency is above 0. Examples: active with latency
     * 90 and limit 120 gives up; active at 120 gives none; inactiveLicense at 90 gives down.
     */
    private void setLatencyPeriodTrend() {
        // Runs from both the License and the Limits notification, so the icon is drawn by
        // whichever of them arrives second. Until both have arrived it does nothing.
        if ((currentLicense != null) && (currentLimits != null)) {
            // Low Latency License (small) should not display either up or down icon to indicate a trend
            if (currentLicense.type != LicenseTypeType.small) {
                if ((currentLicense.state == LicenseStateType.noRedundancyLicense) || (currentLicense.state == LicenseStateType.activeLicense)) {
                    if (currentLicense.latency < currentLimits.licLatency) {
                        labelLatencyPeriodTrend.setIcon(GuiUtilIcon.getIconUp());
                    } else {
                        labelLatencyPeriodTrend.setIcon(null);
                    }
                } else {
                    if (currentLicense.latency > 0) {
                        labelLatencyPeriodTrend.setIcon(GuiUtilIcon.getIconDown());
                    } else {
                        labelLatencyPeriodTrend.setIcon(null);
                    }
                }
            } else {
                // Low Latency License (small) should not display either up or down icon to indicate a trend
                labelLatencyPeriodTrend.setIcon(null);
            }
        }
    }

    /* file transfer notification */
    @Override
    public void omiFileTransferNotification(String filename,
            OmiFileTransferEvents otEvent, OmiMessage omiMsg, int id){

        // Every event is logged, but only these four cases show console text; all other events
        // fall through to the empty default.
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "File transfer event: " + otEvent.toString());
        switch (otEvent) {
        case ERROR_NAME_CONFLICT:
            GuiInfoConsole.showError(UtilLocale.getString("TXT_LICENSE_IMPORT_FAILED") + ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
            break;
        case ERROR_OFFSET_MISMATCH:
            GuiInfoConsole.showError(UtilLocale.getString("TXT_LICENSE_IMPORT_FAILED") + ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
            break;
        case TRANSFER_COMPLETED:
            // The localized text has a placeholder, which String.format fills with the stored path
            // of the imported file.
            GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_LICENSE_FILE_*_IMPORTED_SUCCESSFULLY"), licenseImportFileName));
            break;
        case TRANSFER_ERROR:
            // The errCode attribute is mapped to the errorCodes enum to get a specific message. A
            // name that is not an errorCodes constant is logged and replaced by the generic
            // transfer error text, as is a missing message.
            if (omiMsg != null) {
                String errCode = omiMsg.getAttribVal(attribIds.errCode.name());
                try {
                    errorCodes errorCode = errorCodes.valueOf(errCode);
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_LICENSE_IMPORT_FAILED") + ": " + UtilErrorHandling.getErrorMessage(errorCode, null, null));
                } catch (IllegalArgumentException ex) {
                    UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "OMI file transfer notification: Unknown errorCode=" + errCode);
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_LICENSE_IMPORT_FAILED") + ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                } 
            } else {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_LICENSE_IMPORT_FAILED") + ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
            }
            break;
        default:
            break;
        }
    }

    /**
     * GUI element activated
     */
    @Override
    public void componentActivated(Component component) {
        // Turns on the summary requests so the current RFP and locatable-user counts refresh while
        // the panel is shown. It also hooks the change handler to this window's root pane and
        // makes Cancel the default button, the one triggered by Enter.
        rfpSummaryHandler.activateRequest();
        ppUserSummaryHandler.activateRequest();
        panelServerButtonBar.utilChangeHandler.initRootPane(getRootPane());
        this.getRootPane().setDefaultButton(panelServerButtonBar.buttonCancel);
    }

    /**
     * GUI element deactivated
     */
    @Override
    public void componentDeactivated() {
        // Stops the summary requests started in componentActivated, so the counts stop refreshing
        // while the panel is hidden.
        rfpSummaryHandler.deactivateRequest();
        ppUserSummaryHandler.deactivateRequest();
    }

    /**
     * Error notification for common data item of type License or Server
     * @param cause notification may be generated by get/set response or
     *        indication/change notification
     * @param item item id
     */
    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum cause,
            CommonDataItemEnum item, OmiMessage omiMsg) {
        // Handles an error reply in configuration mode. It logs the reply and shows a localized
        // message that names the rejected field's label. It then marks that field and calls
        // activateOnError on the field's button bar, so the user can correct the input.
        errorCodes errorCode = null;
        JComponent component = null;
        GuiUtilButtonBar buttonBar = null;

        // Raw attribute strings from the error message; errCode, bad and maxLen may each be null.
        String errCode = omiMsg.getAttribVal(attribIds.errCode.name());
        String bad = omiMsg.getAttribVal(attribIds.bad.name());
        String maxLen = omiMsg.getAttribVal(attribIds.maxLen.name());

        // Read-only mode has no utilErrorComp, so errors are not shown there at all.
        if (isEditable) {
            if (errCode != null) {

                UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: " +
                        cause.toString() + ",item=" + item + ",errCode=" + errCode +
                        ",bad="+ bad +",maxLen="+ maxLen);

                // An unknown errCode name leaves errorCode null; the console then shows the
                // generic unknown error text.
                try {
                    errorCode = errorCodes.valueOf(errCode);
                } catch (IllegalArgumentException ex) {
                    errorCode = null;
                    UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errCode);
                }
                
                String label = null;
                if (bad != null) {
                    // installationId is registered without a suffix, while every other field is
                    // registered per system with 1 to 3 appended. For example, bad = "port" with
                    // info containing the licenseServer2 element name becomes "port2", which
                    // resolves to the port field of system 2. If info names none of the three, bad
                    // is looked up unchanged.
                    if (!bad.equals(OmiMessage.attribIds.installationId.toString())) {
                        // Now it is possible that the bad attr. is not only the "installationId" but
                        // "server" or "port", for example. So, find out which server has been
                        // rejected and append to the "bad" attr. needed to assign. Then the label
                        // can be filled with corresponding text!
                        String info = omiMsg.getAttribVal(attribIds.info.name());
                        if (info != null) {
                            if (info.contains(OmiMessage.elemIds.licenseServer1.name())) {
                                bad = bad.concat("1");
                            } else if (info.contains(OmiMessage.elemIds.licenseServer2.name())) {
                                bad = bad.concat("2");
                            } else if (info.contains(OmiMessage.elemIds.licenseServer3.name())) {
                                bad = bad.concat("3");
                            }
                        }

                    }
                    // Looks up the label text registered for the resolved key, so the message can
                    // name the field.
                    label = utilErrorComp.getLabelText(bad);
                }

                // getErrorMessage receives the field label and maxLen; either may be null.
                if (errorCode != null) {
                    GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode, label, maxLen));
                } else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                }

                // Highlights the registered field and reactivates its button bar, but only when a
                // component is registered under the key.
                if (bad != null) {
                    component = utilErrorComp.getField(bad);
                    if (component != null) {
                        utilErrorComp.markComponent(component);
                    }
                    buttonBar = utilErrorComp.getButtonBar(bad);
                    if (buttonBar != null) {
                        buttonBar.utilChangeHandler.activateOnError();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the display after a notification for the License, LicenseServer or Limits item.
     * Each case reads the item back from the handler; if the item is not available, the case is
     * logged and skipped and the previous display stays. License updates every tab and may raise a
     * state dialog. LicenseServer fills the installation id. Limits feeds the latency trend.
     */
    @Override
    public void processCommonDataNotification(DataNotificationEnum cause,
            CommonDataItemEnum item) {
        LicenseClass license = null;
        LicenseServerClass licenseServerData = null;
        LimitsClass limitsClassData = null;
        String msg = "";
        // One bit per LicenseViolationType ordinal. The bits are set while the state switch runs
        // and are read afterwards for the per-tab icons and the dialog text. For activeLicense,
        // noLicense, inactiveLicense and noRedundancyLicense no bits are set.
        BitSet licenseViolations = new BitSet();
        UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: " +
                cause.toString() + "," + item.toString());
        switch (item) {
        case License:
            try {
                license = (LicenseClass) commonDataHandler.getData(CommonDataItemEnum.License);	

            } catch (DataNotAvaillableException ex) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + 
                        CommonDataItemEnum.License.toString()+ " failed");
                break;
            }
            // Stored for the latency trend even when type or state is null; in that case the rest
            // of the display is left untouched.
            this.currentLicense = license;
            if (license.type != null && license.state != null) {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + 
                        CommonDataItemEnum.License.toString() + ":");
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                        license.type + ", " + license.state + "," + license.latency+","+license.park);
                // Logs each RFP id up to numRfps; the display further down shows at most three of
                // them.
                for (int i=0; i<license.numRfps; i++) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                            license.licenseRfpType[i].id);
                }
                if (license.sysLicense != null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                            license.sysLicense.systemLicenseVersion + "," + license.sysLicense.number + "," +
                            license.sysLicense.key);
                }
                if (license.msgLicense != null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                            license.msgLicense.messagingLicenseRcvMsgs + "," + license.msgLicense.number + "," +
                            license.msgLicense.key);
                }
                if (license.locLicense != null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                            license.locLicense.locatingLicense + "," + license.locLicense.number + "," +
                            license.locLicense.key);
                }
                // Sets the state icon and HTML text. Only inactiveLicenseBlocked and the default
                // branch record violations.
                switch (license.state) {
                case activeLicense:
                    labelStateValue.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                    labelStateValue.setText("");
                    break;
                // Records every reported violation, so that the tabs and the dialog can pick
                // specific texts.
                case inactiveLicenseBlocked:
                    labelStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                    msg = "<html>" + UtilLocale.getString("TXT_LICENSE_INACTIVE_ERROR") + "</html>";
                    labelStateValue.setText(msg);
                    for (int i=0; i<license.numViolations; i++) {
                        licenseViolations.set(license.violations[i].ordinal());
                    }
                    break;
                case noLicense:
                    labelStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                    msg = "<html>" + UtilLocale.getString("TXT_LICENSE_MISSING_ERROR")+"</html>";
                    labelStateValue.setText(msg);
                    break;
                case inactiveLicense:
                    labelStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                    msg = "<html>" + UtilLocale.getString("TXT_LICENSE_INACTIVE_ERROR") + "</html>";
                    labelStateValue.setText(msg);
                    break;
                case noRedundancyLicense:
                    labelStateValue.setIcon(GuiUtilIcon.getIconWarning(IconSizeMedium));
                    msg = "<html>" + UtilLocale.getString("TXT_LICENSE_WITH_NO_REDUNDANCY_WARNING") + "</html>";
                    labelStateValue.setText(msg);
                    break;
                // Any other state, such as activeLicenseBlocked or noRedundancyLicenseBlocked,
                // picks its message by priority: swRelease, numRFPs, numSendMsgs, numLocatables,
                // noLicense. For example, with violations [numLocatables, numRFPs], the locating
                // message is set first and then replaced by the RFP message. A swRelease violation
                // ends the loop, so violations listed after it are not recorded.
                default:
                    labelStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                    msg = "<html>" + UtilLocale.getString("TXT_LICENSE_IS_VIOLATED_BY_CONFIGURATION") + "</html>";
                    for (int i=0; i<license.numViolations; i++) {
                        if (license.violations[i] == LicenseViolationType.swRelease) {
                            licenseViolations.set(LicenseViolationType.swRelease.ordinal());
                            msg = "<html>" + UtilLocale.getString("TXT_LICENSE_BLOCKED_SOFTWARE_VERSION") + " " + 
                                    UtilLocale.getString("TXT_LICENSE_PLEASE_UPDATE")+"</html>";
                            // This break leaves only the violation loop, not the state switch, so
                            // the message is still set below.
                            break;
                        }
                        if (license.violations[i] == LicenseViolationType.numRFPs) {
                            licenseViolations.set(LicenseViolationType.numRFPs.ordinal());
                            if (!licenseViolations.get(LicenseViolationType.swRelease.ordinal())) {
                                msg = "<html>" + UtilLocale.getString("TXT_LICENSE_BLOCKED_NUM_RFPS_ERROR")+"</html>";
                            }
                        }
                        if (license.violations[i] == LicenseViolationType.numSendMsgs) {
                            licenseViolations.set(LicenseViolationType.numSendMsgs.ordinal());
                            if (!licenseViolations.get(LicenseViolationType.swRelease.ordinal()) && 
                                    !licenseViolations.get(LicenseViolationType.numRFPs.ordinal())) {
                                msg = "<html>" + UtilLocale.getString("TXT_LICENSE_BLOCKED_NUM_PPS_MESSAGING_ERROR") + "</html>";
                            }
                        }
                        if (license.violations[i] == LicenseViolationType.numLocatables) {
                            licenseViolations.set(LicenseViolationType.numLocatables.ordinal());
                            if (!licenseViolations.get(LicenseViolationType.swRelease.ordinal()) && 
                                    !licenseViolations.get(LicenseViolationType.numRFPs.ordinal()) &&
                                    !licenseViolations.get(LicenseViolationType.numSendMsgs.ordinal())) {
                                msg = "<html>" + UtilLocale.getString("TXT_LICENSE_BLOCKED_NUM_PPS_LOCATING_ERROR") + "</html>";
                            }
                        }
                        if (license.violations[i] == LicenseViolationType.noLicense) {
                            licenseViolations.set(LicenseViolationType.noLicense.ordinal());
                            if (!licenseViolations.get(LicenseViolationType.swRelease.ordinal()) && 
                                    !licenseViolations.get(LicenseViolationType.numRFPs.ordinal()) &&
                                    !licenseViolations.get(LicenseViolationType.numSendMsgs.ordinal()) &&
                                    !licenseViolations.get(LicenseViolationType.numLocatables.ordinal()))  {
                                msg = "<html>" + UtilLocale.getString("TXT_LICENSE_MISSING_ERROR") + "</html>";
                            }
                        }
                    }
                    labelStateValue.setText(msg);
                    break;
                }
                // A small type shows the built-in license text for up to 5 RFPs; any type other
                // than standard or small shows unknown.
                switch (license.type) {
                case standard:
                    getTextFieldLicenseType().setText(
                            UtilLocale.getString("TXT_STANDARD_LICENSE"));
                    break;
                case small:
                    getTextFieldLicenseType().setText(
                            UtilLocale.getString("TXT_BUILT_IN_LICENSE_FOR_UP_TO_5_RFPS"));
                    break;
                default:
                    getTextFieldLicenseType().setText(
                            UtilLocale.getString("TXT_UNKNOWN"));
                    break;
                }
                // Set and reset all fields if not a Low Latency License (small)
                if (license.type != LicenseTypeType.small) {
                    // Latency is shown as zero-padded hours and minutes, for example 135 gives
                    // "02" and "15". Small licenses show "-" in both fields.
                    getTextFieldLatencyPeriodHours().setText(String.format("%02d",license.latency / 60));
                    getTextFieldLatencyPeriodMinutes().setText(String.format("%02d",license.latency % 60));
                } else {
                    getTextFieldLatencyPeriodHours().setText("-");
                    getTextFieldLatencyPeriodMinutes().setText("-");
                }
                // Set PARK and reset
                if (!license.park.isEmpty()) {
                    getTextFieldPARK().setText(license.park);
                } else {
                    getTextFieldPARK().setText("-");
                }

                // Set all MAC Addresses if connected
                for (int i=0; (i<license.numRfps)&&(i<3); i++) {
                    // Fills at most three rows, even when more RFPs are listed. A connected RFP
                    // gets the OK icon; any other gets the error icon.
                    getTextFieldMACAddressArray(i).setText(license.licenseRfpType[i].ethAddr);
                    if (license.licenseRfpType[i].connected == true ) {
                        labelConnectedArray[i].setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                    } else {
                        labelConnectedArray[i].setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                    }
                }
                // Reset all the other rows for MAC Addresses depending on number of RFPs
                for (int i=2; i>=license.numRfps; i--) {
                    // Counts down from index 2 to blank the rows beyond numRfps. With numRfps = 1,
                    // indices 2 and 1 are cleared; with 3 or more, nothing is cleared.
                    labelConnectedArray[i].setIcon(null);
                    getTextFieldMACAddressArray(i).setText("-");
                }
                // Called after currentLicense was updated, so the trend icon reflects the new
                // latency and state.
                setLatencyPeriodTrend();

                // The icon is chosen by priority: a swRelease violation, then a numRFPs violation
                // (error icon with a tooltip), then a positive licensed number (OK unless the
                // state is inactive or inactiveBlocked). Otherwise the inactive icon shows.
                // Without a system license, the panel shows 0, "-" and the inactive icon.
                if (license.sysLicense != null) {
                    getTextFieldRfpNumMax().setText(Integer.toString(license.sysLicense.number));
                    if (!license.sysLicense.key.isEmpty()) {
                        getTextFieldLicenseKeySystem().setText(license.sysLicense.key);
                    } else {
                        getTextFieldLicenseKeySystem().setText("-");
                    }
                    if (licenseViolations.get(LicenseViolationType.swRelease.ordinal())) { 
                        labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                        labelStatusSystemXXXValue.setToolTipText(UtilLocale.getString("TXT_LICENSE_BLOCKED_SOFTWARE_VERSION"));
                    } else if (licenseViolations.get(LicenseViolationType.numRFPs.ordinal())) {
                        labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                        labelStatusSystemXXXValue.setToolTipText(UtilLocale.getString("TXT_LICENSE_BLOCKED_NUM_RFPS_ERROR"));
                    } else if (license.sysLicense.number > 0) {
                        if ((license.state != LicenseStateType.inactiveLicense) && (license.state != LicenseStateType.inactiveLicenseBlocked)) { 
                            labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                            labelStatusSystemXXXValue.setToolTipText(null);
                        } else {
                            labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                            labelStatusSystemXXXValue.setToolTipText("<html>" + UtilLocale.getString("TXT_LICENSE_INACTIVE_ERROR") + "</html>");
                        }
                    } else {
                        labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                        labelStatusSystemXXXValue.setToolTipText(null);
                    }
                } else {
                    getTextFieldRfpNumMax().setText("0");
                    getTextFieldLicenseKeySystem().setText("-");
                    labelStatusSystemXXXValue.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    labelStatusSystemXXXValue.setToolTipText(null);
                }

                // Shows OK when receiving messages is licensed and the state is not inactive or
                // inactiveBlocked, error when it is licensed in those states, and inactive when it
                // is not licensed or there is no messaging license.
                if (license.msgLicense != null) {
                    if (license.msgLicense.messagingLicenseRcvMsgs == true) {
                        if ((license.state != LicenseStateType.inactiveLicense) && (license.state != LicenseStateType.inactiveLicenseBlocked)) { 
                            labelLicenseMessagingAlertingSystemStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                        } else {
                            labelLicenseMessagingAlertingSystemStatus.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                        }
                    } else {
                        labelLicenseMessagingAlertingSystemStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    }
                    if (!license.msgLicense.key.isEmpty()) {
                        getTextFieldLicenseKeyMessaging().setText(license.msgLicense.key);
                    } else {
                        getTextFieldLicenseKeyMessaging().setText("-");
                    }
                } else {
                    labelLicenseMessagingAlertingSystemStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    getTextFieldLicenseKeyMessaging().setText("-");
                }

                // The maximum comes from locLicense.number, while the current count comes
                // separately from the PP user summary. The second status icon gives priority to a
                // numLocatables violation over the number and state checks.
                if (license.locLicense != null) {
                    if (license.locLicense.locatingLicense == true) {
                        if ((license.state != LicenseStateType.inactiveLicense) && (license.state != LicenseStateType.inactiveLicenseBlocked)) { 
                            labelLicenseLocatingServerStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                        } else {
                            labelLicenseLocatingServerStatus.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                        }

                    } else {
                        labelLicenseLocatingServerStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    }
                    if (license.locLicense.number > 0) {
                        getTextFieldPpUserNumLocatingMax().setText(Integer.toString(license.locLicense.number));
                    } else {
                        getTextFieldPpUserNumLocatingMax().setText("0");
                    }
                    if (!license.locLicense.key.isEmpty()) {
                        getTextFieldLicenseKeyLocating().setText(license.locLicense.key);
                    } else {
                        getTextFieldLicenseKeyLocating().setText("-");
                    }
                    if (licenseViolations.get(LicenseViolationType.numLocatables.ordinal())) {
                        labelLicenseLocatingXXXStatus.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                        labelLicenseLocatingXXXStatus.setToolTipText("<html>" + UtilLocale.getString("TXT_LICENSE_BLOCKED_NUM_PPS_LOCATING_ERROR") + "</html>");
                    } else if (license.locLicense.number > 0) {
                        if ((license.state != LicenseStateType.inactiveLicense) && (license.state != LicenseStateType.inactiveLicenseBlocked)) { 
                            labelLicenseLocatingXXXStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
                            labelLicenseLocatingXXXStatus.setToolTipText(null);
                        } else {
                            labelLicenseLocatingXXXStatus.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
                            labelLicenseLocatingXXXStatus.setToolTipText("<html>" + UtilLocale.getString("TXT_LICENSE_INACTIVE_ERROR") + "</html>");
                        }
                    } else {
                        labelLicenseLocatingXXXStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                        labelLicenseLocatingXXXStatus.setToolTipText(null);
                    }
                } else {
                    labelLicenseLocatingServerStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    labelLicenseLocatingXXXStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeMedium));
                    labelLicenseLocatingXXXStatus.setToolTipText(null);
                    getTextFieldPpUserNumLocatingMax().setText("0");
                    getTextFieldLicenseKeyLocating().setText("-");
                }

                // activeLicense and any state not listed below leave dialogType null and the
                // message empty.
                GuiUtilDialogMessageTypeEnum dialogType = null;
                String dialogMessage = "";

                switch (license.state) {
                case noLicense:
                    dialogType = GuiUtilDialogMessageTypeEnum.MessageError;
                    dialogMessage = UtilLocale.getString("TXT_LICENSE_IS_MISSING");
                    break;
                case inactiveLicense:
                    dialogType = GuiUtilDialogMessageTypeEnum.MessageError;
                    dialogMessage = UtilLocale.getString("TXT_INSUFFICIENT_NUMBER_OF_LICENSE_RFPS_CONNECTED");
                    break;
                case inactiveLicenseBlocked:
                // All three blocked states share one message, chosen by whether a swRelease
                // violation was recorded above.
                case activeLicenseBlocked:
                case noRedundancyLicenseBlocked:
                    dialogType = GuiUtilDialogMessageTypeEnum.MessageError;
                    if (licenseViolations.get(LicenseViolationType.swRelease.ordinal())) {
                        dialogMessage = UtilLocale.getString("TXT_LICENSE_BLOCKED_SOFTWARE_VERSION");
                    } else {
                        dialogMessage = UtilLocale.getString("TXT_LICENSE_IS_VIOLATED_BY_CONFIGURATION");
                    }
                    break;
                case noRedundancyLicense:
                    dialogType = GuiUtilDialogMessageTypeEnum.MessageWarning;
                    dialogMessage = UtilLocale.getString("TXT_ONE_LICENSE_RFP_IS_NOT_CONNECTED");
                    break;
                default:
                    break;
                }

                // A dialog opens only for a non-active state that differs from the previous one.
                // For example, the sequence noLicense, noLicense, activeLicense, noLicense opens a
                // dialog on the first and fourth notification.
                if (license.state != LicenseStateType.activeLicense) {
                    if (lastLicenseState != license.state) {
                        //Dispose the error dialog if it is already there
                        if (dialog != null && dialog.isVisible()) {
                            dialog.setVisible(false);
                        }
                        // No dialog opens while the main window reports an exception status. The
                        // state is still recorded below, so this state change will not raise a
                        // dialog later.
                        if (!guiMain.getExceptionStatus()) {
                            dialog = new GuiUtilDialog(dialogType, 
                                    GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK,
                                    GuiUtilDialog.GuiUtilDialogModalityEnum.Modeless, dialogMessage,
                                    null, null, true);
                        }
                    }
                }
                lastLicenseState = license.state;
            } else {
                // With a null type or state, only the missing parts are logged and no widget
                // changes.
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + 
                        CommonDataItemEnum.License.toString() + ":");
                if (license.type == null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "   license.type = null");
                }
                if (license.state == null) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "   license.state = null");
                }
            }
            break;
        // Only the installation id is shown. The three server entries, indexed 0 to 2, are only
        // logged.
        case LicenseServer:
            try {
                licenseServerData = (LicenseServerClass)
                commonDataHandler.getData(CommonDataItemEnum.LicenseServer);	

            } catch (DataNotAvaillableException ex) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + 
                        CommonDataItemEnum.LicenseServer.toString() + " failed");
                break;
            }
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + 
                    CommonDataItemEnum.LicenseServer.toString() + ":");
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " +
                    licenseServerData.serverActive+", "+licenseServerData.installationId);
            
            for (int i=0; i<3; i++) {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  "+licenseServerData.licenseServerList[i].server+", "+
                        licenseServerData.licenseServerList[i].port
                        +", "+licenseServerData.licenseServerList[i].serverStandby
                        +", "+licenseServerData.licenseServerList[i].portStandby);
            }

            // The stored id replaces any unsaved edit, which is how Cancel restores the field.
            getTextFieldInstallationId().setText(String.valueOf(licenseServerData.installationId));
            break;
        case Limits:
            try {
                limitsClassData = (LimitsClass)
                commonDataHandler.getData(CommonDataItemEnum.Limits);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " +
                        CommonDataItemEnum.Limits.name());
            } catch (DataNotAvaillableException ex) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + 
                        CommonDataItemEnum.Limits.name()+ " failed");
                break;
            }
            // The limits are stored before the trend is redrawn, so setLatencyPeriodTrend compares
            // the current latency against the new licLatency.
            this.currentLimits = limitsClassData;
            setLatencyPeriodTrend();
            break;
        default: break;
        }
    }

    @Override
    public void processRfpSummaryNotification(RfpSummaryClass data) {
        // Shows the current RFP count delivered by the RFP summary handler on the System tab.
        getTextFieldRfpNumCurrent().setText(String.valueOf(data.nRFPs));
    }

    /**
     * Summary errors are ignored, and the current count keeps its last value.
     */
    @Override
    public void processRfpSummaryErrorNotification(OmiMessage omiMsg) {
    }

    @Override
    public void processPpUserSummaryNotification(PpUserSummaryClass data) {
        // Shows the number of locatable PP users delivered by the PP user summary handler on the
        // Locating tab.
        getTextFieldPpUserNumLocatingCurrent().setText(String.valueOf(data.nLocatable));
    }

    /**
     * PP user summary errors are ignored, and the locating count keeps its last value.
     */
    @Override
    public void processPpUserSummaryErrorNotification(OmiMessage omiMsg) {
    }

}
