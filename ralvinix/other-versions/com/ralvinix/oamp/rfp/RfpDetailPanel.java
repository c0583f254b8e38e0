/*
 * Builds the detail form for an RFP record as a set of lazily created tab panels: general, status,
 * DECT, WLAN and hardware. Each is a null-layout panel whose labels and editors sit at fixed pixel
 * bounds. Each getTab method creates its panel on first call and pulls its editors through their
 * own lazy getters. Most of those getters pass the shared utilChangeHandler into the component,
 * though a few build theirs without it. The OMM management reference is fetched once in the
 * constructor, and getTabGeneral reads it to decide whether the conference-channel row exists.
 * getTabHardware and getTabHardwareSet both fill the single tabHardware field, so whichever runs
 * first fixes what that tab holds.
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
 * Every component field is protected and starts null, so each lazy getter can use a null test to
 * spot first use, and subclasses can reach the same instances the tabs hold.
 */
public class RfpDetailPanel extends GuiUtilDetailPanel
{
	private static final long serialVersionUID = 1L;

	// buttons
	protected RalvinixButton buttonOK = null;
	protected RalvinixButton buttonCancel = null;

	// handler
	protected GuiUtilChangeHandler utilChangeHandler = null;

	// reference to omi management
	protected OmiManagement omiManagement = null;

	// components 'GENERAL'
	protected RalvinixPanel  tabGeneral                  = null;
	protected RalvinixLabel  labelName                   = null;
	protected GuiUtilTextField  textFieldName          = null;
	protected RalvinixLabel  labelMACAddress             = null;
	protected GuiUtilTextField  textFieldMACAddress    = null;
	protected RalvinixLabel  labelElinNumber             = null;
	protected GuiUtilTextField  textFieldElinNumber    = null;
	protected RalvinixLabel  labelSite                   = null;
	protected GuiUtilComboBox   comboBoxSite           = null;
	protected RalvinixLabel  labelBuilding               = null;
	protected GuiUtilComboBox   comboBoxBuilding       = null;
	protected RalvinixLabel  labelFloor                  = null;
	protected GuiUtilComboBox   comboBoxFloor          = null;
	protected RalvinixLabel  labelRoom                   = null;
	protected GuiUtilComboBox   comboBoxRoom           = null;
	protected RalvinixLabel  labelConferenceChannels     = null;
	/**
	 * Stays null unless the OMM reports the conference attribute when the general tab is built;
	 * only then do this check box and its label get created and added.
	 */
	protected GuiUtilTristateCheckBox   checkBoxConferenceChannels = null;

	// components 'STATUS'
	protected RalvinixPanel  tabStatus               = null;
	protected RalvinixLabel  labelConnected          = null;
	/**
	 * The status-tab value labels on the right of each pair get bounds but no text in
	 * getTabStatus, so what they show depends entirely on other code setting it later.
	 */
	protected RalvinixLabel  labelConnectedStatus    = null;
	protected RalvinixLabel  labelOMMRunning         = null;
	protected RalvinixLabel  labelOMMRunningStatus   = null;
	protected RalvinixLabel  labelNewSWRequest       = null;
	protected RalvinixLabel  labelNewSWRequestStatus = null;
	protected RalvinixLabel  labelIPAddress          = null;
	/**
	 * Made read-only by getTabStatus, so the IP address shown here cannot be edited in place.
	 */
	protected GuiUtilTextField  textFieldIPAddressStatus = null;
	protected RalvinixLabel  labelSWVersion          = null;
	protected GuiUtilTextField  textFieldSWVersion  = null;
	protected RalvinixLabel  labelVersionMismatch          = null;
	protected RalvinixLabel  labelVersionMismatchStatus    = null;
	protected RalvinixLabel  labelStandbyOMMMismatch       = null;
	protected RalvinixLabel  labelStandbyOMMMismatchStatus = null;
	protected RalvinixLabel  labelEncryption               = null;
	protected RalvinixLabel  labelEncryptionStatus         = null;
	protected RalvinixLabel  labelAdvancedFeatures         = null;
	protected RalvinixLabel  labelAdvancedFeaturesStatus   = null;
	protected RalvinixLabel  labelSupplConfMismatch        = null;
	protected RalvinixLabel  labelSupplConfMismatchStatus = null;

	// components 'DECT'
	protected RalvinixPanel   tabDECT                 = null;
	protected RalvinixLabel   labelCluster            = null;
	protected GuiUtilTextField   textFieldCluster	= null;
	protected RalvinixLabel   labelPagingArea         = null;
	protected GuiUtilComboBox    comboBoxPagingArea = null;
	protected RalvinixLabel   labelDECTActive         = null;
	protected GuiUtilTristateCheckBox    checkBoxDECTActive = null;
	protected RalvinixLabel   labelPreferredSync      = null;
	protected GuiUtilTristateCheckBox    checkBoxPreferredSync = null;

	protected RalvinixLabel   labelReflectiveEnv      = null;
	protected GuiUtilTristateCheckBox    checkBoxReflectiveEnv = null;

	// components 'WLAN'
	protected RalvinixPanel   tabWLAN                 = null;
	protected RalvinixLabel   labelWLANProfile        = null;
	protected GuiUtilComboBox    comboBoxWLANProfile    = null;
	protected RalvinixLabel   labelAntennaDiversity   = null;
	protected GuiUtilTristateCheckBox    checkBoxAntennaDiversity = null;
	protected RalvinixLabel   labelAntenna            = null;
	protected GuiUtilComboBox    comboBoxAntenna        = null;
	protected RalvinixLabel   labelChannel            = null;
	protected GuiUtilComboBox    comboBoxChannel        = null;
	protected RalvinixLabel   labelPower              = null;
	protected GuiUtilComboBox    comboBoxPower          = null;
	protected RalvinixLabel   labelWLANActive         = null;
	protected GuiUtilTristateCheckBox    checkBoxWLANActive = null;

    // components 'RFP HW'
	protected RalvinixPanel   tabHardware              = null;
    protected RalvinixLabel   labelHwType              = null;
    protected GuiUtilComboBox 	comboBoxHwType       = null;
    protected RalvinixLabel   labelRadioType           = null;
    /**
     * A plain RalvinixTextField rather than a GuiUtilTextField, so it is never tied to the change
     * handler; getTabHardware also makes it read-only.
     */
    protected RalvinixTextField   textFieldRadioType   = null;

	protected RalvinixLabel  labelOutdoorType            = null;
	protected RalvinixLabel  labelOutdoorTypeStatus      = null;
	protected RalvinixLabel  labelFrequencyShift         = null;
	protected RalvinixLabel  labelFrequencyShiftStatus   = null;

	public RfpDetailPanel()
	{
		// The OMM reference is taken once, right after the superclass is set up, and kept;
		// getTabGeneral queries it each time the general tab is first built.
		super(285,190);

		// fetch reference to omi management
		omiManagement = GuiMain.getOmiManagementObject();
	}

	protected RalvinixButton getButtonOK()
	{
		if (buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// Created disabled, and nothing in this class enables it, so turning OK on is left to
			// the code that uses this panel.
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

	protected RalvinixPanel getTabStatus()
	{
		if (tabStatus == null)
		{
			tabStatus = new RalvinixPanel();
			// With a null layout each child is placed only by its own setBounds, so moving a row
			// means changing the label and the value coordinates together.
			tabStatus.setLayout(null);

			labelConnected = new RalvinixLabel();
			// Left column: the caption sits at x 30 with width 210, ending at 240, and the value
			// sits at x 260 with width 30; rows step down 30 px from y 30.
			labelConnected.setBounds(30,30,210,16);
			labelConnected.setText(UtilLocale.getString("TXT_CONNECTION_STATE"));
			labelConnectedStatus = new RalvinixLabel();
			labelConnectedStatus.setBounds(260,30,30,16);
			labelOMMRunning = new RalvinixLabel();
			labelOMMRunning.setBounds(30,60,210,16);
			labelOMMRunning.setText(UtilLocale.getString("TXT_OMM_RUNNING"));
			labelOMMRunningStatus = new RalvinixLabel();
			labelOMMRunningStatus.setBounds(260,60,30,16);
			labelNewSWRequest = new RalvinixLabel();
			labelNewSWRequest.setBounds(30,90,210,16);
			labelNewSWRequest.setText(UtilLocale.getString("TXT_SOFTWARE_UPDATE"));
			labelNewSWRequestStatus = new RalvinixLabel();
			labelNewSWRequestStatus.setBounds(260,90,30,16);

			labelEncryption = new RalvinixLabel();
			// Height 32, two 16-px lines, together with setTextHtml gives this caption room to
			// wrap; it ends at y 152, so the next row starts at 160 rather than 150.
			labelEncryption.setBounds(30,120,210,32);
			labelEncryption.setTextHtml(UtilLocale.getString("TXT_ENCRYPTION_STATE"));
			labelEncryptionStatus = new RalvinixLabel();
			labelEncryptionStatus.setBounds(260,120,30,16);

			labelIPAddress = new RalvinixLabel();
			labelIPAddress.setBounds(30,160,160,16);
			labelIPAddress.setText(UtilLocale.getString("TXT_IP_ADDRESS"));
			textFieldIPAddressStatus = new GuiUtilTextField();
			// Spans x 200 to 320 and stops just short of the right column, which starts at x 330.
			textFieldIPAddressStatus.setBounds(200,160,120,18);
			textFieldIPAddressStatus.setEditable(false);
			labelSWVersion = new RalvinixLabel();
			labelSWVersion.setBounds(30,190,160,16);
			labelSWVersion.setText(UtilLocale.getString("TXT_SOFTWARE_VERSION"));
			textFieldSWVersion = new GuiUtilTextField();
			// Width 400 reaches x 600, well under the right column. That does not collide because
			// the right column's last caption ends at y 152 (120 + 32), while this row sits at
			// 190.
			textFieldSWVersion.setBounds(200,190,400,18);
			textFieldSWVersion.setEditable(false);

			labelVersionMismatch          = new RalvinixLabel();
			// Right column mirrors the left one shifted by 300 px: captions at x 330 ending at
			// 540, values at x 560.
			labelVersionMismatch         .setBounds(330,  30, 210, 16);
			labelVersionMismatch         .setText(UtilLocale.getString("TXT_VERSION_MISMATCH"));
			labelVersionMismatchStatus    = new RalvinixLabel();
			labelVersionMismatchStatus   .setBounds(560,  30,  30, 16);
			labelStandbyOMMMismatch       = new RalvinixLabel();
			labelStandbyOMMMismatch      .setBounds(330,  60, 210, 32);
			labelStandbyOMMMismatch      .setTextHtml(UtilLocale.getString("TXT_STANDBY_MISCONFIGURED"));
			labelStandbyOMMMismatchStatus = new RalvinixLabel();
			labelStandbyOMMMismatchStatus.setBounds(560,  60,  30, 16);
			labelAdvancedFeatures         = new RalvinixLabel();
			labelAdvancedFeatures        .setBounds(330,  90, 210, 32);
			labelAdvancedFeatures        .setTextHtml(UtilLocale.getString("TXT_ADVANCED_FEATURES_STATE"));
			labelAdvancedFeaturesStatus   = new RalvinixLabel();
			labelAdvancedFeaturesStatus  .setBounds(560,  90,  30, 16);
			labelSupplConfMismatch        = new RalvinixLabel();
			labelSupplConfMismatch       .setBounds(330, 120, 210, 32);
			labelSupplConfMismatch       .setTextHtml(UtilLocale.getString("TXT_802_1X_CONFIGURATION_MISMATCH"));
			labelSupplConfMismatchStatus  = new RalvinixLabel();
			labelSupplConfMismatchStatus .setBounds(560, 120,  30, 16);

			// Only components added here appear on the tab; a label created above but left out of
			// these calls would stay off screen.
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


	protected RalvinixPanel getTabGeneral()
	{
		if (tabGeneral == null)
		{
			tabGeneral = new RalvinixPanel();

			tabGeneral.setLayout(null);

			labelName = new RalvinixLabel();
			// Captions are 140 wide at x 30, so they end at 170, and the editors on the same rows
			// start at x 185.
			labelName.setBounds(30, 30, 140, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));

			labelMACAddress = new RalvinixLabel();
			labelMACAddress.setBounds(30, 60, 140, 16);
			labelMACAddress.setText(UtilLocale.getString("TXT_MAC_ADDRESS"));

			labelElinNumber = new RalvinixLabel();
			// Height 31 with setTextHtml lets this long caption wrap onto a second line beside its
			// 18-px text field.
			labelElinNumber.setBounds(30, 90, 140, 31);
			labelElinNumber.setTextHtml(UtilLocale.getString("TXT_EMERGENCY_LOCATION_IDENTIFICATION_NUMBER"));

			labelSite = new RalvinixLabel();
			labelSite.setBounds(30, 120, 140, 16);
			labelSite.setText(UtilLocale.getString("TXT_SITE"));

			labelBuilding = new RalvinixLabel();
			labelBuilding.setBounds(30, 150, 140, 16);
			labelBuilding.setText(UtilLocale.getString("TXT_BUILDING"));

			labelFloor = new RalvinixLabel();
			labelFloor.setBounds(30, 180, 140, 16);
			labelFloor.setText(UtilLocale.getString("TXT_FLOOR"));

			labelRoom = new RalvinixLabel();
			labelRoom.setBounds(30, 210, 140, 16);
			labelRoom.setText(UtilLocale.getString("TXT_ROOM"));

			// The conference attribute is read from the OMM here and again before the add step.
			// The label exists only when this first read is true, so the add below relies on the
			// second read giving the same answer.
			if(this.omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				labelConferenceChannels = new RalvinixLabel();
				labelConferenceChannels.setBounds(30,  240, 140, 16);
				labelConferenceChannels.setText(UtilLocale.getString("TXT_CONFERENCE_CHANNELS"));
			}

			tabGeneral.add(labelName);
			// Editors come from their getters, so each one captures whatever utilChangeHandler
			// holds at the moment it is first built here.
			tabGeneral.add(getTextFieldName());
			tabGeneral.add(labelMACAddress);
			tabGeneral.add(getTextFieldMACAddress());
			tabGeneral.add(labelElinNumber);
			tabGeneral.add(getTextFieldElinNumber());
			tabGeneral.add(labelSite);
			tabGeneral.add(getComboBoxSite());
			tabGeneral.add(labelBuilding);
			tabGeneral.add(getComboBoxBuilding());
			tabGeneral.add(labelFloor);
			tabGeneral.add(getComboBoxFloor());
			tabGeneral.add(labelRoom);
			tabGeneral.add(getComboBoxRoom());

			if(this.omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				tabGeneral.add(labelConferenceChannels);
				tabGeneral.add(getCheckBoxConferenceChannels());
			}
		}
		return tabGeneral;
	}

	private GuiUtilTextField getTextFieldName() {
		if (textFieldName == null) {
			// Passing utilChangeHandler into the constructor ties this field's edits to the shared
			// handler; the reference is fixed at creation time.
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(185, 30, 260, 18);
		}
		return textFieldName;
	}

	private GuiUtilTextField getTextFieldMACAddress() {
		if (textFieldMACAddress == null) {
			textFieldMACAddress = new GuiUtilTextField(utilChangeHandler);
			textFieldMACAddress.setBounds(185, 60, 260, 18);
		}
		return textFieldMACAddress;
	}

	private GuiUtilTextField getTextFieldElinNumber() {
		if (textFieldElinNumber == null) {
			textFieldElinNumber = new GuiUtilTextField(utilChangeHandler);
			textFieldElinNumber.setBounds(185, 90, 260, 18);
		}
		return textFieldElinNumber;
	}

	protected GuiUtilComboBox getComboBoxSite() {
		if (comboBoxSite == null) {
			// Site, building and floor boxes are built with the no-argument constructor, so unlike
			// the room box they are not tied to the change handler.
			comboBoxSite = new GuiUtilComboBox();
			comboBoxSite.setBounds(185, 120, 200, 20);
		}
		return comboBoxSite;
	}

	protected GuiUtilComboBox getComboBoxBuilding() {
		if (comboBoxBuilding == null) {
			comboBoxBuilding = new GuiUtilComboBox();
			comboBoxBuilding.setBounds(185, 150, 200, 20);
		}
		return comboBoxBuilding;
	}

	protected GuiUtilComboBox getComboBoxFloor() {
		if (comboBoxFloor == null) {
			comboBoxFloor = new GuiUtilComboBox();
			comboBoxFloor.setBounds(185, 180, 200, 20);
		}
		return comboBoxFloor;
	}

	protected GuiUtilComboBox getComboBoxRoom() {
		if (comboBoxRoom == null)
		{
			// The only location box given the change handler, so among the four location boxes
			// only edits to the room are tied to it.
			comboBoxRoom = new GuiUtilComboBox(utilChangeHandler);
			comboBoxRoom.setBounds(185, 210, 200, 20);
		}
		return comboBoxRoom;
	}

	private GuiUtilTristateCheckBox getCheckBoxConferenceChannels() {
		if(checkBoxConferenceChannels == null) {
			// The two numbers place the box; 240 matches the y of the conference label, with x 180
			// sitting just left of the 185 used by the text editors.
			checkBoxConferenceChannels = new GuiUtilTristateCheckBox(utilChangeHandler,180,240);
		}
		return checkBoxConferenceChannels;
	}

	protected RalvinixPanel getTabDECT()
	{
		if (tabDECT == null)
		{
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
			// At 46 px tall this HTML caption can wrap to about three lines; the next caption
			// starts at y 165, just below it.
			labelPreferredSync.setBounds(30, 120, 140, 46);
			labelPreferredSync.setTextHtml(UtilLocale.getString("TXT_PREFERRED_SYNCHRONIZATION_SOURCE"));

			labelReflectiveEnv = new RalvinixLabel();
			labelReflectiveEnv.setBounds(30, 165, 140, 31);
			labelReflectiveEnv.setTextHtml(UtilLocale.getString("TXT_REFLECTIVE_ENVIRONMENT"));

			// Add order follows screen order top to bottom: DECT on/off, cluster, paging area,
			// preferred sync, reflective environment.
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
			// Placed at x 180, y 30, on the same row as the DECT-active caption.
			checkBoxDECTActive = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 30);
		}
		return checkBoxDECTActive;
	}

	private GuiUtilTextField getTextFieldCluster() {
		if (textFieldCluster == null) {
			textFieldCluster = new GuiUtilTextField(utilChangeHandler);
			// Only 60 px wide, much narrower than the 260 used for the general-tab text fields.
			textFieldCluster.setBounds(185, 60, 60, 18);
		}
		return textFieldCluster;
	}

	/**
	 * Declared to return RalvinixComboBox although the field is a GuiUtilComboBox. It is built
	 * without the change handler.
	 */
	protected RalvinixComboBox getComboBoxPagingArea() {
		if (comboBoxPagingArea == null) {
			comboBoxPagingArea = new GuiUtilComboBox();
			comboBoxPagingArea.setBounds(185, 90, 130, 20);
		}
		return comboBoxPagingArea;
	}

	private GuiUtilTristateCheckBox getCheckBoxPreferredSync() {
		if (checkBoxPreferredSync == null) {
			// Placed at y 118, two pixels above its caption's y of 120, on the tall preferred-sync
			// row.
			checkBoxPreferredSync = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 118);
		}
		return checkBoxPreferredSync;
	}

	private GuiUtilTristateCheckBox getCheckBoxReflectiveEnv() {
		if (checkBoxReflectiveEnv == null) {
			// y 165 equals the reflective-environment caption's y, so box and caption share a row.
			checkBoxReflectiveEnv = new GuiUtilTristateCheckBox(utilChangeHandler, 180, 165);
		}
		return checkBoxReflectiveEnv;
	}


	protected RalvinixPanel getTabWLAN()
	{
		if (tabWLAN == null)
		{
			tabWLAN = new RalvinixPanel();
			tabWLAN.setLayout(null);
			// Labels are created out of screen order, but their y values set the layout: active
			// 30, profile 60, diversity 90, antenna 120, channel 150, power 180. The add calls
			// below follow that top-to-bottom order.
			labelWLANActive = new RalvinixLabel();
			labelWLANActive.setBounds(30,30,120,16);
			labelWLANActive.setText(UtilLocale.getString("TXT_WLAN_SWITCHED_ON_20"));
			labelPower = new RalvinixLabel();
			labelPower.setBounds(30,180,120,16);
			labelPower.setText(UtilLocale.getString("TXT_OUTPUT_POWER_LEVEL"));
			labelChannel = new RalvinixLabel();
			labelChannel.setBounds(30,150,120,16);
			labelChannel.setText(UtilLocale.getString("TXT_CHANNEL"));
			labelAntenna = new RalvinixLabel();
			labelAntenna.setBounds(30,120,120,16);
			labelAntenna.setText(UtilLocale.getString("TXT_ANTENNA"));
			labelAntennaDiversity = new RalvinixLabel();
			labelAntennaDiversity.setBounds(30,90,120,16);
			labelAntennaDiversity.setText(UtilLocale.getString("TXT_ANTENNA_DIVERSITY"));
			labelWLANProfile = new RalvinixLabel();
			labelWLANProfile.setBounds(30,60,120,16);
			labelWLANProfile.setText(UtilLocale.getString("TXT_WLAN_PROFILE"));
			tabWLAN.add(labelWLANActive);
			tabWLAN.add(getCheckBoxWLANActive());
			tabWLAN.add(labelWLANProfile);
			tabWLAN.add(getComboBoxWLANProfile());
			tabWLAN.add(labelAntennaDiversity);
			tabWLAN.add(getCheckBoxAntennaDiversity());
			tabWLAN.add(labelAntenna);
			tabWLAN.add(getComboBoxAntenna());
			tabWLAN.add(labelChannel);
			tabWLAN.add(getComboBoxChannel());
			tabWLAN.add(labelPower);
			tabWLAN.add(getComboBoxPower());
		}
		return tabWLAN;
	}

	protected GuiUtilTristateCheckBox getCheckBoxWLANActive() {
		if (checkBoxWLANActive == null) {
			// At x 170, y 28, two pixels above the caption row at 30. The caption column here is
			// only 120 wide, so it ends at 150.
			checkBoxWLANActive = new GuiUtilTristateCheckBox(utilChangeHandler,170,28);
		}
		return checkBoxWLANActive;
	}

	protected GuiUtilComboBox getComboBoxWLANProfile() {
		if (comboBoxWLANProfile == null) {
			comboBoxWLANProfile = new GuiUtilComboBox(utilChangeHandler);
			// Created disabled like the antenna and channel boxes; nothing in this class enables
			// it.
			comboBoxWLANProfile.setBounds(175,60,60,20);
			comboBoxWLANProfile.setEnabled(false);
		}
		return comboBoxWLANProfile;
	}

	protected GuiUtilTristateCheckBox getCheckBoxAntennaDiversity() {
		if (checkBoxAntennaDiversity == null)
		{
			// Built with the no-argument constructor and sized by setBounds, so unlike every other
			// tristate box in this class it gets no change handler.
			checkBoxAntennaDiversity = new GuiUtilTristateCheckBox();
			checkBoxAntennaDiversity.setBounds(170,88,20,20);
		}
		return checkBoxAntennaDiversity;
	}

	protected GuiUtilComboBox getComboBoxAntenna() {
		if (comboBoxAntenna == null)
		{
			comboBoxAntenna = new GuiUtilComboBox(utilChangeHandler);
			comboBoxAntenna.setBounds(175,120,60,20);
			// Two string items, so index 0 is "1" and index 1 is "2"; any code that reads the
			// selection by index depends on this order.
			comboBoxAntenna.addItem("1");
			comboBoxAntenna.addItem("2");
			comboBoxAntenna.setEnabled(false);
		}
		return comboBoxAntenna;
	}

	protected GuiUtilComboBox getComboBoxChannel() {
		if (comboBoxChannel == null)
		{
			comboBoxChannel = new GuiUtilComboBox(utilChangeHandler);
			// Created empty and disabled; unlike the antenna and power boxes, its choices are not
			// filled in here.
			comboBoxChannel.setBounds(175,150,60,20);
			comboBoxChannel.setEnabled(false);
		}
		return comboBoxChannel;
	}

	protected GuiUtilComboBox getComboBoxPower() {
		if (comboBoxPower == null)
		{
			comboBoxPower = new GuiUtilComboBox(utilChangeHandler);
			comboBoxPower.setBounds(175,180,80,20);
			// Five choices in fixed order: index 0 is the localized full-power text, then 50%,
			// 25%, 12% and 6%, each about half the one before. Code that maps a selected index to
			// a level depends on this order. Unlike its neighbours, this box stays enabled.
			comboBoxPower.addItem(UtilLocale.getString("TXT_FULL"));
			comboBoxPower.addItem("50%");
			comboBoxPower.addItem("25%");
			comboBoxPower.addItem("12%");
			comboBoxPower.addItem("6%");
		}
		return comboBoxPower;
	}

	protected RalvinixPanel getTabHardware()
	{
		if (tabHardware == null)
		{
			tabHardware = new RalvinixPanel();
			tabHardware.setLayout(null);

			labelHwType = new RalvinixLabel();
			labelHwType.setBounds(30,30,200,30);
			labelHwType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));
			labelRadioType = new RalvinixLabel();
			labelRadioType.setBounds(30,60,200,30);
			labelRadioType.setText(UtilLocale.getString("TXT_RADIO_TYPE"));

			textFieldRadioType = new RalvinixTextField();
			// Read-only field from x 200 to 300, on the same row as the radio-type caption.
			textFieldRadioType.setBounds(200,60,100,18);
			textFieldRadioType.setEditable(false);

			labelOutdoorType = new RalvinixLabel();
			labelOutdoorType.setBounds(30,90,200,30);
			labelOutdoorType.setText(UtilLocale.getString("TXT_OUTDOOR_TYPE"));
			labelOutdoorTypeStatus = new RalvinixLabel();
			// Value labels on this tab sit at x 200, the same x as the hardware-type box and the
			// radio-type field.
			labelOutdoorTypeStatus.setBounds(200,90,30,16);

			labelFrequencyShift = new RalvinixLabel();
			// At 150 px wide this caption ends at x 180, clear of its value at 200; setTextHtml
			// lets the longer text wrap inside the 30-px height.
			labelFrequencyShift.setBounds(30,120,150,30);
			labelFrequencyShift.setTextHtml(UtilLocale.getString("TXT_FREQUENCY_SHIFT_SUPPORTED"));
			labelFrequencyShiftStatus = new RalvinixLabel();
			labelFrequencyShiftStatus.setBounds(200,120,30,16);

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

	protected RalvinixPanel getTabHardwareSet()
	{
		// Tests the same field as getTabHardware. If that method ran first, this returns its full
		// panel; if this runs first, a later getTabHardware returns this smaller panel with only
		// the hardware-type row.
		if (tabHardware == null)
		{
			tabHardware = new RalvinixPanel();
			tabHardware.setLayout(null);

			labelHwType = new RalvinixLabel();
			labelHwType.setBounds(30,30,200,30);
			labelHwType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));

			tabHardware.add(labelHwType);
			tabHardware.add(getComboBoxHwType());
		}
		return tabHardware;
	}

	protected GuiUtilComboBox getComboBoxHwType() {
		if (comboBoxHwType == null) {
			// Gets the change handler, yet it is disabled further down, so the user cannot change
			// the selection until some other code enables it.
			comboBoxHwType = new GuiUtilComboBox(utilChangeHandler);
			comboBoxHwType.setBounds(200, 30, 150, 20);
			// Index order is UNKNOWN at 0, then RFP45, RFP48, RFP35 and RFP43; any selection made
			// or read by index depends on this sequence.
			comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect);
			comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP45.strPreselect);
			comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP48.strPreselect);
			comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP35.strPreselect);
			comboBoxHwType.addItem(OmiMessage.RFPHwTypeType.RFP43.strPreselect);
			comboBoxHwType.setEnabled(false);
		}
		return comboBoxHwType;
	}

	/**
	 * Propagate to DetailPanel
	 *
	 */
	public void setDefaultTab() {
        // panelTabbed is inherited from GuiUtilDetailPanel, so this call relies on the superclass
        // having set up its tabbed panel.
        panelTabbed.setFirstTab();
	}

}
