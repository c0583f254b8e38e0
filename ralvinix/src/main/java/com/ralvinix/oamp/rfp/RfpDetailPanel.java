/*
 * Builds the panels of a detail dialog for one RFP: General, Status, DECT, WLAN and Hardware tabs,
 * plus OK and Cancel buttons. Each tab and most controls are created lazily by a getter on first
 * call and cached in a protected field, so later calls return the same instance and subclasses in
 * or outside the package can fill or read the controls. Tabs use a null layout, so every child is
 * placed by fixed pixel bounds. Change-aware controls receive utilChangeHandler when they are
 * constructed, so that field must be assigned before the first getter that builds them runs. The
 * management object fetched in the constructor decides whether the General tab gets a
 * conference-channel row.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

/**
 * This class is used to display the dialog for RFP details.
 */
public class RfpDetailPanel extends GuiUtilDetailPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Created only by getButtonOK and getButtonCancel; neither getter adds its button to a panel,
     * so the caller decides where the buttons go.
     */
    protected RalvinixButton buttonOK = null;
    protected RalvinixButton buttonCancel = null;
    /**
     * Passed to each change-aware control at the moment that control is constructed. The field
     * starts null and is not assigned in this code, so a control keeps whatever value the field
     * held when its getter first ran, and reassigning the field later does not reach controls that
     * already exist.
     */
    protected GuiUtilChangeHandler utilChangeHandler = null;
    /**
     * Fetched once in the constructor and consulted by getTabGeneral to decide whether the
     * conference-channel label and checkbox are created.
     */
    protected OmiManagement omiManagement = null;

    /**
     * General tab fields: captions sit at x=30 and inputs start near x=185, one row every 30
     * pixels from y=30 down to y=210.
     */
    protected RalvinixPanel tabGeneral = null;
    protected RalvinixLabel labelName = null;
    protected GuiUtilTextField textFieldName = null;
    protected RalvinixLabel labelMACAddress = null;
    protected GuiUtilTextField textFieldMACAddress = null;
    protected RalvinixLabel labelSite = null;
    protected GuiUtilComboBox comboBoxSite = null;
    protected RalvinixLabel labelBuilding = null;
    protected GuiUtilComboBox comboBoxBuilding = null;
    protected RalvinixLabel labelFloor = null;
    protected GuiUtilComboBox comboBoxFloor = null;
    protected RalvinixLabel labelRoom = null;
    protected GuiUtilComboBox comboBoxRoom = null;
    protected RalvinixLabel labelConferenceChannels = null;
    protected GuiUtilTristateCheckBox checkBoxConferenceChannels = null;

    /**
     * Status tab fields: each ...Status label is a 30-pixel-wide slot beside its caption for a
     * short value, and nothing in this code writes text to those slots.
     */
    protected RalvinixPanel tabStatus = null;
    protected RalvinixLabel labelConnected = null;
    protected RalvinixLabel labelConnectedStatus = null;
    protected RalvinixLabel labelOMMRunning = null;
    protected RalvinixLabel labelOMMRunningStatus = null;
    protected RalvinixLabel labelNewSWRequest = null;
    protected RalvinixLabel labelNewSWRequestStatus = null;
    protected RalvinixLabel labelIPAddress = null;
    protected GuiUtilTextField textFieldIPAddressStatus = null;
    protected RalvinixLabel labelSWVersion = null;
    protected GuiUtilTextField textFieldSWVersion = null;
    protected RalvinixLabel labelBrandingMismatch = null;
    protected RalvinixLabel labelBrandingMismatchStatus = null;
    protected RalvinixLabel labelVersionMismatch = null;
    protected RalvinixLabel labelVersionMismatchStatus = null;
    protected RalvinixLabel labelStandbyOMMMismatch = null;
    protected RalvinixLabel labelStandbyOMMMismatchStatus = null;
    protected RalvinixLabel labelEncryption = null;
    protected RalvinixLabel labelEncryptionStatus = null;
    protected RalvinixLabel labelAdvancedFeatures = null;
    protected RalvinixLabel labelAdvancedFeaturesStatus = null;
    protected RalvinixLabel labelSupplConfMismatch = null;
    protected RalvinixLabel labelSupplConfMismatchStatus = null;

    protected RalvinixPanel tabDECT = null;
    protected RalvinixLabel labelCluster = null;
    protected GuiUtilTextField textFieldCluster = null;
    protected RalvinixLabel labelPagingArea = null;
    protected GuiUtilComboBox comboBoxPagingArea = null;
    protected RalvinixLabel labelDECTActive = null;
    protected GuiUtilTristateCheckBox checkBoxDECTActive = null;
    protected RalvinixLabel labelPreferredSync = null;
    protected GuiUtilTristateCheckBox checkBoxPreferredSync = null;
    protected RalvinixLabel labelReflectiveEnv = null;
    protected GuiUtilTristateCheckBox checkBoxReflectiveEnv = null;

    /**
     * The WLAN label fields have no initializer, which for instance fields still means they start
     * null, just like the explicitly nulled ones.
     */
    protected RalvinixPanel tabWLAN = null;
    protected RalvinixLabel labelWLANProfile;
    protected GuiUtilComboBox comboBoxWLANProfile = null;
    protected RalvinixLabel labelAntennaDiversity;
    protected GuiUtilTristateCheckBox checkBoxAntennaDiversity = null;
    protected RalvinixLabel labelAntenna;
    protected GuiUtilComboBox comboBoxAntenna = null;
    protected RalvinixLabel labelChannel;
    protected GuiUtilComboBox comboBoxChannel = null;
    protected RalvinixLabel labelPower;
    protected GuiUtilComboBox comboBoxPower = null;
    protected RalvinixLabel labelWLANActive = null;
    protected GuiUtilTristateCheckBox checkBoxWLANActive = null;
    protected RalvinixLabel labelHighThroughput;
    protected GuiUtilTristateCheckBox checkBoxHighThroughput = null;

    /**
     * Hardware tab fields. getTabHardware fills them all, but getTabHardwareSet builds only the
     * hardware-type row, in which case textFieldRadioType and the outdoor and frequency-shift
     * labels stay null.
     */
    protected RalvinixPanel tabHardware = null;
    protected RalvinixLabel labelHwType = null;
    protected GuiUtilComboBox comboBoxHwType = null;
    protected RalvinixLabel labelRadioType = null;
    protected RalvinixTextField textFieldRadioType = null;
    protected RalvinixLabel labelOutdoorType = null;
    protected RalvinixLabel labelOutdoorTypeStatus = null;
    protected RalvinixLabel labelFrequencyShift = null;
    protected RalvinixLabel labelFrequencyShiftStatus = null;

    /**
     * Constructor.
     */
    public RfpDetailPanel() {
        super(285, 190);

        // Taken from GuiMain once per panel instance, so the conference check in getTabGeneral
        // uses the management object that was current when this panel was constructed.
        omiManagement = GuiMain.getOmiManagementObject();
    }

    protected RalvinixButton getButtonOK() {
        // The first call builds and caches the button, and every later call returns that same
        // instance.
        if (buttonOK == null) {
            buttonOK = new RalvinixButton();
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            // The button starts disabled, and nothing in this code enables it.
            buttonOK.setEnabled(false);
        }
        
        return buttonOK;
    }

    protected RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
        }
        
        return buttonCancel;
    }

    protected RalvinixPanel getTabStatus() {
        // Built only once. Because the layout is null, each child is positioned purely by its
        // setBounds values in panel pixels, and nothing is rearranged when the panel is resized.
        if (tabStatus == null) {
            tabStatus = new RalvinixPanel();
            tabStatus.setLayout(null);

            // Left column: captions at x=30 with a width of 210, status slots at x=260, and rows
            // stepping by 30 pixels (30, 60, 90, 120, 150).
            labelConnected = new RalvinixLabel();
            labelConnected.setBounds(30, 30, 210, 16);
            labelConnected.setText(UtilLocale.getString("TXT_CONNECTED"));
            labelConnectedStatus = new RalvinixLabel();
            labelConnectedStatus.setBounds(260, 30, 30, 16);

            labelOMMRunning = new RalvinixLabel();
            labelOMMRunning.setBounds(30, 60, 210, 16);
            labelOMMRunning.setText(UtilLocale.getString("TXT_OMM_RUNNING"));
            labelOMMRunningStatus = new RalvinixLabel();
            labelOMMRunningStatus.setBounds(260, 60, 30, 16);

            labelNewSWRequest = new RalvinixLabel();
            labelNewSWRequest.setBounds(30, 90, 210, 16);
            labelNewSWRequest.setText(UtilLocale.getString("TXT_SOFTWARE_UPDATE"));
            labelNewSWRequestStatus = new RalvinixLabel();
            labelNewSWRequestStatus.setBounds(260, 90, 30, 16);

            labelEncryption = new RalvinixLabel();
            // Captions set through setTextHtml get a height of 32, two 16-pixel lines, so wrapped
            // text fits. The status label beside each one keeps a height of 16, so it lines up
            // with the first line.
            labelEncryption.setBounds(30, 120, 210, 32);
            labelEncryption.setTextHtml(UtilLocale.getString("TXT_ENCRYPTION_STATE"));
            labelEncryptionStatus = new RalvinixLabel();
            labelEncryptionStatus.setBounds(260, 120, 30, 16);
            
            labelSupplConfMismatch = new RalvinixLabel();
            labelSupplConfMismatch.setBounds(30, 150, 210, 32);
            labelSupplConfMismatch.setTextHtml(UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH"));
            labelSupplConfMismatchStatus = new RalvinixLabel();
            labelSupplConfMismatchStatus.setBounds(260, 150, 30, 16);

            // The IP and software-version rows sit below both columns at y=195 and y=225. They use
            // a narrower 160-pixel caption, and their value fields start at x=200.
            labelIPAddress = new RalvinixLabel();
            labelIPAddress.setBounds(30, 195, 160, 16);
            labelIPAddress.setText(UtilLocale.getString("TXT_IP_ADDRESS"));
            textFieldIPAddressStatus = new GuiUtilTextField();
            textFieldIPAddressStatus.setBounds(200, 195, 120, 18);
            // This field is read-only and built without a change handler, so it only displays the
            // address.
            textFieldIPAddressStatus.setEditable(false);

            labelSWVersion = new RalvinixLabel();
            labelSWVersion.setBounds(30, 225, 160, 16);
            labelSWVersion.setText(UtilLocale.getString("TXT_SOFTWARE_VERSION"));
            textFieldSWVersion = new GuiUtilTextField();
            // At 400 wide from x=200, this field ends at x=600 and so spans beneath both status
            // columns.
            textFieldSWVersion.setBounds(200, 225, 400, 18);
            textFieldSWVersion.setEditable(false);

            // next column
            labelBrandingMismatch = new RalvinixLabel();
            // The right column mirrors the left one: captions at x=330, status slots at x=560, and
            // the same 30-pixel row steps starting at y=30.
            labelBrandingMismatch.setBounds(330, 30, 210, 16);
            labelBrandingMismatch.setText(UtilLocale.getString("TXT_INVALID_BRANDING"));
            labelBrandingMismatchStatus = new RalvinixLabel();
            labelBrandingMismatchStatus.setBounds(560, 30, 30, 16);

            labelVersionMismatch = new RalvinixLabel();
            labelVersionMismatch.setBounds(330, 60, 210, 16);
            labelVersionMismatch.setText(UtilLocale.getString("TXT_VERSION_MISMATCH"));
            labelVersionMismatchStatus = new RalvinixLabel();
            labelVersionMismatchStatus.setBounds(560, 60, 30, 16);

            labelStandbyOMMMismatch = new RalvinixLabel();
            labelStandbyOMMMismatch.setBounds(330, 90, 210, 32);
            labelStandbyOMMMismatch.setTextHtml(UtilLocale.getString("TXT_STANDBY_MISCONFIGURED"));
            labelStandbyOMMMismatchStatus = new RalvinixLabel();
            labelStandbyOMMMismatchStatus.setBounds(560, 90, 30, 16);

            labelAdvancedFeatures = new RalvinixLabel();
            labelAdvancedFeatures.setBounds(330, 120, 210, 32);
            labelAdvancedFeatures.setTextHtml(UtilLocale.getString("TXT_ADVANCED_FEATURES_STATE"));
            labelAdvancedFeaturesStatus = new RalvinixLabel();
            labelAdvancedFeaturesStatus.setBounds(560, 120, 30, 16);

            // With a null layout, position comes only from setBounds, so adding in caption/value
            // pairs here does not change where anything appears.
            tabStatus.add(labelConnected);
            tabStatus.add(labelConnectedStatus);

            tabStatus.add(labelOMMRunning);
            tabStatus.add(labelOMMRunningStatus);

            tabStatus.add(labelNewSWRequest);
            tabStatus.add(labelNewSWRequestStatus);

            tabStatus.add(labelEncryption);
            tabStatus.add(labelEncryptionStatus);

            tabStatus.add(labelIPAddress);
            tabStatus.add(textFieldIPAddressStatus);

            tabStatus.add(labelSWVersion);
            tabStatus.add(textFieldSWVersion);

            tabStatus.add(labelBrandingMismatch);
            tabStatus.add(labelBrandingMismatchStatus);

            tabStatus.add(labelVersionMismatch);
            tabStatus.add(labelVersionMismatchStatus);

            tabStatus.add(labelStandbyOMMMismatch);
            tabStatus.add(labelStandbyOMMMismatchStatus);

            tabStatus.add(labelAdvancedFeatures);
            tabStatus.add(labelAdvancedFeaturesStatus);

            tabStatus.add(labelSupplConfMismatch);
            tabStatus.add(labelSupplConfMismatchStatus);
        }

        return tabStatus;
    }

    protected RalvinixPanel getTabGeneral() {
        // Built only once. Captions are created inline, while the inputs come from their own lazy
        // getters, so a control fetched before this tab is built is reused here rather than
        // recreated.
        if (tabGeneral == null) {
            tabGeneral = new RalvinixPanel();
            tabGeneral.setLayout(null);

            labelName = new RalvinixLabel();
            labelName.setBounds(30, 30, 140, 16);
            labelName.setText(UtilLocale.getString("TXT_NAME"));

            labelMACAddress = new RalvinixLabel();
            labelMACAddress.setBounds(30, 60, 140, 16);
            labelMACAddress.setText(UtilLocale.getString("TXT_MAC_ADDRESS"));

            labelSite = new RalvinixLabel();
            labelSite.setBounds(30, 90, 140, 16);
            labelSite.setText(UtilLocale.getString("TXT_SITE"));

            labelBuilding = new RalvinixLabel();
            labelBuilding.setBounds(30, 120, 140, 16);
            labelBuilding.setText(UtilLocale.getString("TXT_BUILDING"));

            labelFloor = new RalvinixLabel();
            labelFloor.setBounds(30, 150, 140, 16);
            labelFloor.setText(UtilLocale.getString("TXT_FLOOR"));

            labelRoom = new RalvinixLabel();
            labelRoom.setBounds(30, 180, 140, 16);
            labelRoom.setText(UtilLocale.getString("TXT_ROOM"));

            // When the management object reports no conference support, labelConferenceChannels
            // and checkBoxConferenceChannels are never created and stay null, so any code reading
            // them must check for null.
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                labelConferenceChannels = new RalvinixLabel();
                labelConferenceChannels.setBounds(30, 210, 140, 16);
                labelConferenceChannels.setText(UtilLocale.getString("TXT_CONFERENCE_CHANNELS"));
            }

            tabGeneral.add(labelName);
            tabGeneral.add(getTextFieldName());
            tabGeneral.add(labelMACAddress);
            tabGeneral.add(getTextFieldMACAddress());
            tabGeneral.add(labelSite);
            tabGeneral.add(getComboBoxSite());
            tabGeneral.add(labelBuilding);
            tabGeneral.add(getComboBoxBuilding());
            tabGeneral.add(labelFloor);
            tabGeneral.add(getComboBoxFloor());
            tabGeneral.add(labelRoom);
            tabGeneral.add(getComboBoxRoom());

            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                tabGeneral.add(labelConferenceChannels);
                tabGeneral.add(getCheckBoxConferenceChannels());
            }
        }

        return tabGeneral;
    }

    private GuiUtilTextField getTextFieldName() {
        if (textFieldName == null) {
            // Name and MAC fields are wired to the handler value current at this moment; each
            // field is 18 high against its caption's 16 on the same y.
            textFieldName = new GuiUtilTextField(utilChangeHandler);
            textFieldName.setBounds(185, 30, 150, 18);
        }

        return textFieldName;
    }

    private GuiUtilTextField getTextFieldMACAddress() {
        if (textFieldMACAddress == null) {
            textFieldMACAddress = new GuiUtilTextField(utilChangeHandler);
            textFieldMACAddress.setBounds(185, 60, 150, 18);
        }

        return textFieldMACAddress;
    }

    protected GuiUtilComboBox getComboBoxSite() {
        if (comboBoxSite == null) {
            // The site, building and floor combos are created without a change handler, unlike the
            // room combo, so their selections are not tied to utilChangeHandler at construction.
            comboBoxSite = new GuiUtilComboBox();
            comboBoxSite.setBounds(185, 90, 170, 20);
        }
        return comboBoxSite;
    }

    protected GuiUtilComboBox getComboBoxBuilding() {
        if (comboBoxBuilding == null) {
            comboBoxBuilding = new GuiUtilComboBox();
            comboBoxBuilding.setBounds(185, 120, 150, 20);
        }
        return comboBoxBuilding;
    }

    protected GuiUtilComboBox getComboBoxFloor() {
        if (comboBoxFloor == null) {
            comboBoxFloor = new GuiUtilComboBox();
            comboBoxFloor.setBounds(185, 150, 150, 20);
        }
        return comboBoxFloor;
    }

    protected GuiUtilComboBox getComboBoxRoom() {
        if (comboBoxRoom == null) {
            // Room is the only one of the four location combos constructed with utilChangeHandler.
            comboBoxRoom = new GuiUtilComboBox(utilChangeHandler);
            comboBoxRoom.setBounds(185, 180, 150, 20);
        }
        return comboBoxRoom;
    }

    private GuiUtilTristateCheckBox getCheckBoxConferenceChannels() {
        if (checkBoxConferenceChannels == null) {
            // This method is private and only called behind getTabGeneral's conference check, so
            // this checkbox exists only when that check passed.
            checkBoxConferenceChannels = new GuiUtilTristateCheckBox(utilChangeHandler);
            checkBoxConferenceChannels.setBounds(180, 210, 20, 20);
        }
        return checkBoxConferenceChannels;
    }

    protected RalvinixPanel getTabDECT() {
        // DECT rows at y=30, 60 and 90 hold the switch, cluster and paging area. The two HTML
        // captions below are 46 and 31 pixels tall, so the reflective-environment row starts at
        // y=165 rather than y=150.
        if (tabDECT == null) {
            tabDECT = new RalvinixPanel();
            tabDECT.setLayout(null);

            labelDECTActive = new RalvinixLabel();
            labelDECTActive.setBounds(30, 30, 140, 16);
            labelDECTActive.setText(UtilLocale.getString("TXT_DECT_SWITCHED_ON_20"));

            labelCluster = new RalvinixLabel();
            labelCluster.setBounds(30, 60, 140, 16);
            labelCluster.setText(UtilLocale.getString("TXT_DECT_CLUSTER"));

            labelPagingArea = new RalvinixLabel();
            labelPagingArea.setBounds(30, 90, 140, 16);
            labelPagingArea.setText(UtilLocale.getString("TXT_PAGING_AREA"));

            labelPreferredSync = new RalvinixLabel();
            labelPreferredSync.setBounds(30, 120, 140, 46);
            labelPreferredSync.setTextHtml(UtilLocale.getString("TXT_PREFERRED_SYNCHRONIZATION_SOURCE"));

            labelReflectiveEnv = new RalvinixLabel();
            labelReflectiveEnv.setBounds(30, 165, 140, 31);
            labelReflectiveEnv.setTextHtml(UtilLocale.getString("TXT_REFLECTIVE_ENVIRONMENT"));

            tabDECT.add(labelDECTActive);
            tabDECT.add(getCheckBoxDECTActive());
            tabDECT.add(labelCluster);
            tabDECT.add(getTextFieldCluster());
            tabDECT.add(labelPagingArea);
            tabDECT.add(getComboBoxPagingArea());
            tabDECT.add(labelPreferredSync);
            tabDECT.add(getCheckBoxPreferredSync());
            tabDECT.add(labelReflectiveEnv);
            tabDECT.add(getCheckBoxReflectiveEnv());
        }
        return tabDECT;
    }

    protected GuiUtilTristateCheckBox getCheckBoxDECTActive() {
        if (checkBoxDECTActive == null) {
            // Protected, unlike the other DECT input getters, so subclasses can reach the DECT
            // on/off box directly; it is built with the handler current at first call.
            checkBoxDECTActive = new GuiUtilTristateCheckBox(utilChangeHandler);
            checkBoxDECTActive.setBounds(180, 30, 20, 20);
        }
        return checkBoxDECTActive;
    }

    private GuiUtilTextField getTextFieldCluster() {
        if (textFieldCluster == null) {
            // The cluster field is 60 wide, narrower than the 150-pixel name and MAC fields on the
            // General tab.
            textFieldCluster = new GuiUtilTextField(utilChangeHandler);
            textFieldCluster.setBounds(185, 60, 60, 18);
        }

        return textFieldCluster;
    }

    /**
     * Declared to return RalvinixComboBox although the field is a GuiUtilComboBox, so callers see
     * only the wider type.
     */
    protected RalvinixComboBox getComboBoxPagingArea() {
        if (comboBoxPagingArea == null) {
            // Created without a change handler, so selections in the paging-area combo are not
            // tied to utilChangeHandler at construction.
            comboBoxPagingArea = new GuiUtilComboBox();
            comboBoxPagingArea.setBounds(185, 90, 130, 20);
        }
        return comboBoxPagingArea;
    }

    private GuiUtilTristateCheckBox getCheckBoxPreferredSync() {
        if (checkBoxPreferredSync == null) {
            checkBoxPreferredSync = new GuiUtilTristateCheckBox(utilChangeHandler);
            // Placed at y=118, two pixels above its caption, which starts at y=120 and is 46
            // pixels tall.
            checkBoxPreferredSync.setBounds(180, 118, 20, 20);
        }
        return checkBoxPreferredSync;
    }

    private GuiUtilTristateCheckBox getCheckBoxReflectiveEnv() {
        if (checkBoxReflectiveEnv == null) {
            checkBoxReflectiveEnv = new GuiUtilTristateCheckBox(utilChangeHandler);
            checkBoxReflectiveEnv.setBounds(180, 165, 20, 20);
        }
        return checkBoxReflectiveEnv;
    }

    protected RalvinixPanel getTabWLAN() {

        // The labels below are created bottom-up but placed by y: active at 30, profile 60,
        // antenna diversity 90, antenna 120, channel 150, power 180, high throughput 210. The add
        // calls further down follow that top-down order.
        if (tabWLAN == null) {
            tabWLAN = new RalvinixPanel();
            tabWLAN.setLayout(null);

            labelWLANActive = new RalvinixLabel();
            labelWLANActive.setBounds(30, 30, 120, 16);
            labelWLANActive.setText(UtilLocale.getString("TXT_WLAN_SWITCHED_ON_20"));

            labelPower = new RalvinixLabel();
            labelPower.setBounds(30, 180, 120, 16);
            labelPower.setText(UtilLocale.getString("TXT_OUTPUT_POWER_LEVEL"));

            labelChannel = new RalvinixLabel();
            labelChannel.setBounds(30, 150, 120, 16);
            labelChannel.setText(UtilLocale.getString("TXT_CHANNEL"));

            labelAntenna = new RalvinixLabel();
            labelAntenna.setBounds(30, 120, 120, 16);
            labelAntenna.setText(UtilLocale.getString("TXT_ANTENNA"));

            labelAntennaDiversity = new RalvinixLabel();
            labelAntennaDiversity.setBounds(30, 90, 120, 16);
            labelAntennaDiversity.setText(UtilLocale.getString("TXT_ANTENNA_DIVERSITY"));

            labelWLANProfile = new RalvinixLabel();
            labelWLANProfile.setBounds(30, 60, 120, 16);
            labelWLANProfile.setText(UtilLocale.getString("TXT_WLAN_PROFILE"));

            labelHighThroughput = new RalvinixLabel();
            // The high-throughput caption is HTML, 135 wide and 30 high, wider than the 120-pixel
            // captions of the other WLAN rows so its text can wrap.
            labelHighThroughput.setBounds(30, 210, 135, 30);
            labelHighThroughput.setTextHtml(UtilLocale.getString("TXT_HIGH_THROUGHPUT_MODE"));

            tabWLAN.add(labelWLANActive);
            tabWLAN.add(getCheckBoxWLANActive());
            tabWLAN.add(labelWLANProfile);
            tabWLAN.add(getComboBoxProfile());
            tabWLAN.add(labelAntennaDiversity);
            tabWLAN.add(getCheckBoxAntennaDiversity());
            tabWLAN.add(labelAntenna);
            tabWLAN.add(getComboBoxAntenna());
            tabWLAN.add(labelChannel);
            tabWLAN.add(getComboBoxChannel());
            tabWLAN.add(labelPower);
            tabWLAN.add(getComboBoxPower());
            tabWLAN.add(labelHighThroughput);
            tabWLAN.add(getCheckBoxHighThroughput());
        }
        return tabWLAN;
    }

    private GuiUtilTristateCheckBox getCheckBoxWLANActive() {
        if (checkBoxWLANActive == null) {
            checkBoxWLANActive = new GuiUtilTristateCheckBox(utilChangeHandler);
            // WLAN checkboxes sit at x=170 and two pixels above their caption's y, while the WLAN
            // combos start at x=175 on the caption's y.
            checkBoxWLANActive.setBounds(170, 28, 20, 20);
        }
        return checkBoxWLANActive;
    }

    protected GuiUtilComboBox getComboBoxProfile() {
        if (comboBoxWLANProfile == null) {
            comboBoxWLANProfile = new GuiUtilComboBox(utilChangeHandler);
            comboBoxWLANProfile.setBounds(175, 60, 60, 20);
            // Starts disabled, as do the antenna and channel combos; this code never enables any
            // of them.
            comboBoxWLANProfile.setEnabled(false);
        }

        return comboBoxWLANProfile;
    }

    protected GuiUtilTristateCheckBox getCheckBoxAntennaDiversity() {
        if (checkBoxAntennaDiversity == null) {
            // Built with the no-argument constructor, so this checkbox has no change handler,
            // unlike the other WLAN controls.
            checkBoxAntennaDiversity = new GuiUtilTristateCheckBox();
            checkBoxAntennaDiversity.setBounds(170, 88, 20, 20);
        }

        return checkBoxAntennaDiversity;
    }

    protected GuiUtilComboBox getComboBoxAntenna() {
        if (comboBoxAntenna == null) {
            comboBoxAntenna = new GuiUtilComboBox(utilChangeHandler);
            comboBoxAntenna.setBounds(175, 120, 60, 20);
            // Two fixed items, so index 0 is "1" and index 1 is "2". Any index read from this
            // combo refers to this order.
            comboBoxAntenna.addItem("1");
            comboBoxAntenna.addItem("2");
            comboBoxAntenna.setEnabled(false);
        }

        return comboBoxAntenna;
    }

    protected GuiUtilComboBox getComboBoxChannel() {
        if (comboBoxChannel == null) {
            comboBoxChannel = new GuiUtilComboBox(utilChangeHandler);
            // No items are added here, unlike the antenna and power combos, so this combo is empty
            // until its items are filled in.
            comboBoxChannel.setBounds(175, 150, 60, 20);
            comboBoxChannel.setEnabled(false);
        }

        return comboBoxChannel;
    }

    protected GuiUtilComboBox getComboBoxPower() {
        if (comboBoxPower == null) {
            comboBoxPower = new GuiUtilComboBox(utilChangeHandler);
            comboBoxPower.setBounds(175, 180, 80, 20);
            // Five fixed items in this order: the localized full-power text at index 0, then 50%,
            // 25% and 12%, with 6% at index 4. Unlike its neighbours, this combo is left enabled.
            comboBoxPower.addItem(UtilLocale.getString("TXT_FULL"));
            comboBoxPower.addItem("50%");
            comboBoxPower.addItem("25%");
            comboBoxPower.addItem("12%");
            comboBoxPower.addItem("6%");
        }

        return comboBoxPower;
    }

    protected GuiUtilTristateCheckBox getCheckBoxHighThroughput() {
        if (checkBoxHighThroughput == null) {
            checkBoxHighThroughput = new GuiUtilTristateCheckBox(utilChangeHandler);
            checkBoxHighThroughput.setBounds(170, 208, 20, 20);
        }

        return checkBoxHighThroughput;
    }

    protected RalvinixPanel getTabHardware() {
        // Built only once. It shares tabHardware with getTabHardwareSet, so whichever of the two
        // runs first decides what the panel contains, and the other just returns that panel.
        if (tabHardware == null) {
            tabHardware = new RalvinixPanel();
            tabHardware.setLayout(null);

            labelHwType = new RalvinixLabel();
            labelHwType.setBounds(30, 30, 200, 30);
            labelHwType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));

            labelRadioType = new RalvinixLabel();
            labelRadioType.setBounds(30, 60, 200, 30);
            labelRadioType.setText(UtilLocale.getString("TXT_RADIO_TYPE"));
            // A plain RalvinixTextField, read-only and not tied to utilChangeHandler, unlike the
            // GuiUtil fields.
            textFieldRadioType = new RalvinixTextField();
            textFieldRadioType.setBounds(200, 60, 100, 18);
            textFieldRadioType.setEditable(false);

            labelOutdoorType = new RalvinixLabel();
            labelOutdoorType.setBounds(30, 90, 200, 30);
            labelOutdoorType.setText(UtilLocale.getString("TXT_OUTDOOR_TYPE"));
            labelOutdoorTypeStatus = new RalvinixLabel();
            // The status slots at x=200 line up with the radio-type field above them and are 30
            // wide for a short value.
            labelOutdoorTypeStatus.setBounds(200, 90, 30, 16);

            labelFrequencyShift = new RalvinixLabel();
            labelFrequencyShift.setBounds(30, 120, 150, 30);
            // The frequency-shift caption is HTML and only 150 wide, so longer text wraps within
            // its 30-pixel height.
            labelFrequencyShift.setTextHtml(UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED"));
            labelFrequencyShiftStatus = new RalvinixLabel();
            labelFrequencyShiftStatus.setBounds(200, 120, 30, 16);

            tabHardware.add(labelHwType);
            tabHardware.add(getComboBoxHwType());

            tabHardware.add(labelRadioType);
            tabHardware.add(textFieldRadioType);

            tabHardware.add(labelOutdoorType);
            tabHardware.add(labelOutdoorTypeStatus);

            tabHardware.add(labelFrequencyShift);
            tabHardware.add(labelFrequencyShiftStatus);
        }
        return tabHardware;
    }

    protected RalvinixPanel getTabHardwareSet() {
        // Reduced variant that builds only the hardware-type caption and combo. If this runs
        // first, getTabHardware later returns this reduced panel, and the radio-type field and
        // status labels are never created.
        if (tabHardware == null) {
            tabHardware = new RalvinixPanel();
            tabHardware.setLayout(null);

            labelHwType = new RalvinixLabel();
            labelHwType.setBounds(30, 30, 200, 30);
            labelHwType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));

            tabHardware.add(labelHwType);
            tabHardware.add(getComboBoxHwType());
        }
        return tabHardware;
    }

    protected GuiUtilComboBox getComboBoxHwType() {
        if (comboBoxHwType == null) {
            // Shared by both hardware-tab builders, so the combo is created only once, whichever
            // builder runs first.
            comboBoxHwType = new GuiUtilComboBox(utilChangeHandler);
            comboBoxHwType.setBounds(200, 30, 150, 20);
            // Entries are the strPreselect texts in a fixed list order, with UNKNOWN at index 0,
            // RFP35 at 1, RFP43 at 2, RFP31 at 3 and RFP41 at 4. Index order is this list order,
            // not the numeric order of the type names.
            comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect);
            comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP35.strPreselect);
            comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP43.strPreselect);
            comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP31.strPreselect);
            comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP41.strPreselect);
            // Starts disabled, so the hardware type is shown but cannot be chosen until other code
            // enables the combo.
            comboBoxHwType.setEnabled(false);
        }
        return comboBoxHwType;
    }

    public void setDefaultTab() {
        // Delegates to the base class's tabbed pane to select its first tab; which tab that is
        // depends on the order in which tabs were added to panelTabbed.
        panelTabbed.setFirstTab();
    }
}
