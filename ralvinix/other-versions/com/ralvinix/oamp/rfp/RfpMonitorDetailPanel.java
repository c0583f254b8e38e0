/*
 * Shows one radio fixed part record in a read-only monitor view built on the editable detail panel
 * it extends. The constructor stores the owning main panel and site handler, then initialize()
 * creates every tab through lazy getters that call the superclass builder first, add monitor-only
 * status rows and disable the whole tab. setRfpDetailData then copies a record's fields into the
 * inherited widgets and the status labels declared here, or blanks them all when the record is
 * null. Cancel hands removal of the panel back to the owning main panel.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.RFPRadioTypeType;
import com.ralvinix.omilib.OmiMessage.RFPSyncStateType;
import com.ralvinix.omilib.OmiMessage.RFPWlanHTUsedType;
import com.ralvinix.omilib.OmiMessage.RfpCapabilityStateType;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDataRecord.RfpConnectionTypeEnum;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.SiteDataHandler.SiteDatabase;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class RfpMonitorDetailPanel extends RfpDetailPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Site lookups in setRfpDetailData try this handler first and fall back to siteDatabase only
	 * when it is null.
	 */
	private SiteDataHandler siteDataHandler = null;
	private SiteDatabase siteDatabase = null;
	/**
	 * Owner told to drop this panel when Cancel is pressed; when null, Cancel does nothing.
	 */
	private RfpMonitorMainPanel rfpMainPanel = null;
		
	/* Tabs */
	private RalvinixLabel labelDECTRunning = null;
	/**
	 * These status labels stay null until getTabDECT and getTabWLAN build them, so
	 * setRfpDetailData depends on initialize() having run.
	 */
	private RalvinixLabel labelDECTRunningStatus = null;
	private RalvinixLabel labelSyncState = null;
	private RalvinixLabel labelSyncStateStatus = null;
	private RalvinixLabel labelHasWLANStatus = null;
	private RalvinixLabel labelHasDFSStatus = null;
	private RalvinixLabel labelWLANRunningStatus = null;
	private RalvinixLabel labelWLANLinkStatus = null;
	
	/**
	 * Read-only fields for the WLAN values in use, created by getTabWLAN alongside the status
	 * labels.
	 */
	private RalvinixTextField textFieldChannelUsed = null;
	private RalvinixTextField textFieldPowerUsed = null;
	private RalvinixTextField textFieldHighThroughputTypeUsed = null;
	
	public RfpMonitorDetailPanel(RfpMonitorMainPanel rfpMainPanel, 
			SiteDataHandler siteDataHandler) {
		// The superclass sets up the tabbed pane and button bar that initialize() fills.
		super();
		
		this.rfpMainPanel = rfpMainPanel;
		this.siteDataHandler = siteDataHandler;
		// Runs after both fields are set, and builds every tab and label that setRfpDetailData
		// writes to.
		initialize();
	}
	
	private void initialize() {
		// Tabs appear in the order they are added here. Each getter creates its tab on first call,
		// so this is where all components come into being.
		panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab("DECT", getTabDECT());
		panelTabbed.addTab("WLAN", getTabWLAN());
		panelTabbed.addTab(UtilLocale.getString("TXT_HARDWARE"), getTabHardware());
		panelButtonBar.add(getButtonCancel());
	}
	
	/**
	 * The record's fields are cast straight to the types used below, so any field that is unboxed
	 * or dereferenced without a null check must hold a value. A null record takes the clearing
	 * branch instead.
	 */
	public void setRfpDetailData(RfpDataRecord rfp) {

		if (rfp != null) {			
			// %03X pads the id to three uppercase hex digits, so an id of 26 gives "#0x01A".
			labelHeaderBar.setText(String.format(
					UtilLocale.getString("TXT_RADIO_FIXED_PART") + " #0x%03X", 
						(Integer) rfp.getField(RfpDataRecord.IDX_RFP_ID)));
	
			/* set connection status icon */
			switch ((RfpConnectionTypeEnum) rfp.getField(RfpDataRecord.IDX_GUI_ATTRIB3)) {
			// Encryption started and connected each get their own icon; every other connection
			// state falls through to the inactive icon.
			case RFP_ENCRYPTION_STARTED:
				labelConnectedStatus.setIcon(GuiUtilIcon.getIconEncryption(GuiUtilIconSizeEnum.IconSizeSmall));	
				break;
			case RFP_CONNECTED:
				labelConnectedStatus.setIcon(GuiUtilIcon.getIconActive(GuiUtilIconSizeEnum.IconSizeSmall));

				break;
			default:
				labelConnectedStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
				break;
			}

			// A true flag shows the OK icon and false the error icon, so a DECT part that is not
			// running is flagged as a fault.
			if ((Boolean) rfp.getField(RfpDataRecord.IDX_DECT_RUNNING) == true)
				labelDECTRunningStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
			else
				labelDECTRunningStatus.setIcon(GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall));
			 
			// These defaults survive an unlisted sync state, leaving the label with no icon and an
			// empty tooltip.
			String strObj = "";
			ImageIcon img = null;

			switch ((RFPSyncStateType) rfp.getField(RfpDataRecord.IDX_SYNC_STATE)) {
			case Inactive:
				strObj = UtilLocale.getString("TXT_INACTIVE_20");
				img = GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);
				break;
			// Not synced and searching share the search icon and differ only in their tooltip
			// text.
			case NotSynced:
				strObj = UtilLocale.getString("TXT_NOT_SYNCED_20");
				img = GuiUtilIcon.getIconSearch(GuiUtilIconSizeEnum.IconSizeSmall);
				break;
			case Searching:
				strObj = UtilLocale.getString("TXT_SEARCHING_20");
				img = GuiUtilIcon.getIconSearch(GuiUtilIconSizeEnum.IconSizeSmall);
				break;
			case Synced:
				strObj = UtilLocale.getString("TXT_SYNCED_20");
				img = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
				break;
			default:
			}
			labelSyncStateStatus.setIcon(img);
			labelSyncStateStatus.setToolTipText(strObj);
			
			// Each helper maps a Boolean field to an icon and clears the icon when the field is
			// null, so these fields may be absent.
			setIconStatusOkInactive((Boolean) rfp.getField(RfpDataRecord.IDX_OMM_RUNNING), labelOMMRunningStatus);
			setIconStatusWarning((Boolean) rfp.getField(RfpDataRecord.IDX_VERSION_MISMATCH), labelVersionMismatchStatus);
			setIconStatusWarning((Boolean) rfp.getField(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH), labelStandbyOMMMismatchStatus);
			setIconStatusOkInactive((Boolean) rfp.getField(RfpDataRecord.IDX_NEW_SW_REQUEST), labelNewSWRequestStatus);
			// Capability states are passed in without a null check, so both fields must be set.
			labelEncryptionStatus.setIcon(getIconFromRfpCapabilityState((RfpCapabilityStateType) rfp.getField(RfpDataRecord.IDX_ENCRYPTION_STATE)));		
			labelAdvancedFeaturesStatus.setIcon(getIconFromRfpCapabilityState((RfpCapabilityStateType) rfp.getField(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE)));
			setIconStatusWarning((Boolean) rfp.getField(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH), labelSupplConfMismatchStatus);
			setIconStatusOkInactive((Boolean) rfp.getField(RfpDataRecord.IDX_HAS_WLAN), labelHasWLANStatus);
			setIconStatusOkInactive((Boolean) rfp.getField(RfpDataRecord.IDX_HAS_WLAN_DFS), labelHasDFSStatus);
			setIconStatusOkError((Boolean) rfp.getField(RfpDataRecord.IDX_WLAN_RUNNING), labelWLANRunningStatus);
			setIconStatusWarning((Boolean) rfp.getField(RfpDataRecord.IDX_WLAN_LINK_NOK), labelWLANLinkStatus);
			
			textFieldChannelUsed.setText(String.valueOf((Integer) rfp.getField(RfpDataRecord.IDX_WLAN_CHANNEL_USED)));
			textFieldPowerUsed.setText(String.valueOf((Integer) rfp.getField(RfpDataRecord.IDX_WLAN_POWER_USED)));
			
			// The high-throughput type is shown by its enum name and must not be null here.
			textFieldHighThroughputTypeUsed.setText(String.valueOf(
					((RFPWlanHTUsedType) rfp.getField(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED)).toString()));
			
			// A missing IP address is shown as an empty field rather than left at the previous
			// record's value.
			String strVal = (String) rfp.getField(RfpDataRecord.IDX_IP_ADDR);
			if (strVal != null)
				textFieldIPAddressStatus.setText(strVal);
			else
				textFieldIPAddressStatus.setText("");

			strVal = (String) rfp.getField(RfpDataRecord.IDX_SW_VERSION);
			if (strVal != null) {
				textFieldSWVersion.setText(strVal);
				// Moving the caret to 0 keeps the start of a long version string visible.
				textFieldSWVersion.setCaretPosition(0);
			} else
				textFieldSWVersion.setText("");
			
			textFieldName.setText((String) rfp.getField(RfpDataRecord.IDX_NAME));

			textFieldMACAddress.setText((String) rfp.getField(RfpDataRecord.IDX_ETH_ADDR));

			SiteDataHandler.Site siteRecord;
			// The site combo is rebuilt with a single entry, the value in field 1 of the matching
			// site record, so it never offers a choice.
			comboBoxSite.removeAllItems();
			if (siteDataHandler != null) {
				siteRecord = siteDataHandler.getSiteBySiteId((Integer) rfp.getField(RfpDataRecord.IDX_SITE));
				comboBoxSite.addItem((String)siteRecord.getField(1));
			} else if (siteDatabase != null) {
				siteRecord = siteDatabase.getRecordById((Integer) rfp.getField(RfpDataRecord.IDX_SITE));
				comboBoxSite.addItem((String)siteRecord.getField(1));
			}
			
			// Building, floor and room each get exactly one entry, taken from hierarchy levels 1,
			// 2 and 3 of the record.
			comboBoxBuilding.removeAllItems();
			comboBoxBuilding.addItem((String) rfp.getField(RfpDataRecord.IDX_HIERARCHY1));
		
			comboBoxFloor.removeAllItems();
			comboBoxFloor.addItem((String) rfp.getField(RfpDataRecord.IDX_HIERARCHY2));

			comboBoxRoom.removeAllItems();
			comboBoxRoom.addItem((String) rfp.getField(RfpDataRecord.IDX_HIERARCHY3));
			
			// The conference checkbox is only updated when the OMM reports conference support;
			// otherwise it keeps its earlier state.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				checkBoxConferenceChannels.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_CONFERENCE_CHANNELS));
			}
			
			checkBoxDECTActive.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_DECT_ON));
			checkBoxPreferredSync.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_PREFERRED_SYNC));
			checkBoxReflectiveEnv.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_REFLECTIVE_ENV));
			
			textFieldCluster.setText(((Integer) rfp.getField(RfpDataRecord.IDX_CLUSTER)).toString());
			
			/* paging area could be unassigned -> = -1 */
			int pagArea = (Integer) rfp.getField(RfpDataRecord.IDX_PAGING_AREA);
			// A paging area of -1 shows the localized unassigned text; any other number is shown
			// as its string, so 7 shows "7". Editable is switched on only around setSelectedItem
			// so the combo takes a value that need not be one of its entries.
			if (pagArea == -1) {
				comboBoxPagingArea.setEditable(true);
				comboBoxPagingArea.setSelectedItem(UtilLocale.getString("TXT_UNASSIGNED"));
				comboBoxPagingArea.setEditable(false);
			} else {
				comboBoxPagingArea.setEditable(true);
				comboBoxPagingArea.setSelectedItem("" + pagArea);
				comboBoxPagingArea.setEditable(false);
			}
			
			/* WLAN tab */
			checkBoxWLANActive.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_WLAN_ON));
			
			comboBoxWLANProfile.setEditable(true);
			Object objTmp = rfp.getField(RfpDataRecord.IDX_WLAN_PROFILE);
			// The profile is compared through its string form, so a stored 0 shows the localized
			// none text and any other profile value is selected as is.
			if (objTmp.toString().equals("0")) {
				comboBoxWLANProfile.setSelectedItem(UtilLocale.getString("TXT_NONE"));
			} else {
				comboBoxWLANProfile.setSelectedItem(objTmp);
			}
			
			comboBoxWLANProfile.setEditable(false);
			
			checkBoxAntennaDiversity.setSelected((Boolean) rfp.getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV));
			// The stored antenna is 1-based and the combo index 0-based: antenna 1 selects index 0
			// and antenna 2 selects index 1.
			comboBoxAntenna.setSelectedIndex(((Integer) rfp.getField(RfpDataRecord.IDX_WLAN_ANTENNA)).intValue() - 1);
			comboBoxChannel.setEditable(true);
			comboBoxChannel.setSelectedItem((Integer) rfp.getField(RfpDataRecord.IDX_WLAN_CHANNEL));
			comboBoxChannel.setEditable(false);
			
			// Only 50, 25, 12 and 6 map to indexes 1 to 4; any other power value, including
			// unexpected ones, selects index 0.
			switch ((Integer) rfp.getField(RfpDataRecord.IDX_WLAN_POWER)) {
			case 50:
				comboBoxPower.setSelectedIndex(1);
				break;
			case 25:
				comboBoxPower.setSelectedIndex(2);
				break;
			case 12:
				comboBoxPower.setSelectedIndex(3);
				break;
			case 6:
				comboBoxPower.setSelectedIndex(4);
				break;
			default:
				comboBoxPower.setSelectedIndex(0);
				break;
			}
			/* end WLAN tab */
			
			/* Hardware tab */
			Object hwType = rfp.getField(RfpDataRecord.IDX_HWTYPE_TEXT);
			// A missing hardware type shows "-" so the combo never keeps the previous record's
			// text.
			if (hwType != null) {
				comboBoxHwType.setEditable(true);
				comboBoxHwType.setSelectedItem(hwType.toString());
				comboBoxHwType.setEditable(false);
			}
			else {
				comboBoxHwType.setEditable(true);
				comboBoxHwType.setSelectedItem("-");
				comboBoxHwType.setEditable(false);
			}

			RFPRadioTypeType rfpRadioType = (RFPRadioTypeType) rfp.getField(RfpDataRecord.IDX_RADIO_TYPE);
			if (rfpRadioType != null)
				textFieldRadioType.setText(rfpRadioType.toString());
			else
				textFieldRadioType.setText("-");
			
			Boolean outdoorState = (Boolean) rfp.getField(RfpDataRecord.IDX_OUTDOOR_TYPE);
			// A null outdoor flag is treated like false and shows the inactive icon.
			if (outdoorState != null) {
				if (outdoorState.booleanValue() == true) 
					labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
				else
					labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			} else {
				labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			}
			
			Boolean hasFreqShift = (Boolean) rfp.getField(RfpDataRecord.IDX_HAS_FREQ_SHIFT);
			// As above, a null frequency shift flag shows the inactive icon.
			if (hasFreqShift != null) {
				if (hasFreqShift.booleanValue() == true) 
					labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
				else
					labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));				
			} else {
				labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));
			}
			/* end Hardware Tab */
		} else {
			// Every field and icon is cleared, so nothing of the previous record stays shown.
			labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			textFieldName.setText("");
			textFieldMACAddress.setText("");
			textFieldCluster.setText("");
			
			comboBoxPagingArea.setEditable(true);
			comboBoxPagingArea.setSelectedItem("");
			comboBoxPagingArea.setEditable(false);
			
			comboBoxWLANProfile.setEditable(true);
			comboBoxWLANProfile.setSelectedItem("");
			comboBoxWLANProfile.setEditable(false);
			comboBoxSite.removeAllItems();
			comboBoxBuilding.removeAllItems();
			comboBoxFloor.removeAllItems();
			comboBoxRoom.removeAllItems();
			// This checkbox is checked for null before use, unlike the other widgets cleared here.
			if (checkBoxConferenceChannels != null) checkBoxConferenceChannels.setSelected(false);
			checkBoxDECTActive.setSelected(false);
			checkBoxPreferredSync.setSelected(false);
			checkBoxReflectiveEnv.setSelected(false);
			checkBoxWLANActive.setSelected(false);
			checkBoxAntennaDiversity.setSelected(false);
			textFieldIPAddressStatus.setText("");
			textFieldSWVersion.setText("");
			textFieldChannelUsed.setText("");
			textFieldPowerUsed.setText("");
			textFieldHighThroughputTypeUsed.setText("");
			textFieldRadioType.setText("");
			// The hardware combo is made editable briefly so an empty string can be selected.
			comboBoxHwType.setEditable(true);
			comboBoxHwType.setSelectedItem("");
			comboBoxHwType.setEditable(false);
			labelConnectedStatus.setIcon(null);
			labelDECTRunningStatus.setIcon(null);
			labelSyncStateStatus.setIcon(null);
			labelSyncStateStatus.setToolTipText(null);
			labelOMMRunningStatus.setIcon(null);
			labelVersionMismatchStatus.setIcon(null);
			labelStandbyOMMMismatchStatus.setIcon(null);
			labelNewSWRequestStatus.setIcon(null);
			labelEncryptionStatus.setIcon(null);
			labelAdvancedFeaturesStatus.setIcon(null);
			labelSupplConfMismatchStatus.setIcon(null);
			labelHasWLANStatus.setIcon(null);
			labelHasDFSStatus.setIcon(null);
			labelWLANRunningStatus.setIcon(null);
			labelWLANLinkStatus.setIcon(null);
			labelOutdoorTypeStatus.setIcon(null);
			labelFrequencyShiftStatus.setIcon(null);
		}
		// The root pane is null until the panel sits in a window. Once it does, Cancel becomes the
		// default button, so Enter closes the view, and it takes focus.
		if (getRootPane() != null) {
			getRootPane().setDefaultButton(getButtonCancel());
			getButtonCancel().requestFocusInWindow();
		}
	}

	/**
	 * Builds the base WLAN tab once, then adds status rows with captions at x=320 and values at
	 * x=500, each row 30 pixels below the last. Later calls return the same panel without adding
	 * anything again.
	 */
	protected RalvinixPanel getTabWLAN() {
		if (tabWLAN == null) {
			super.getTabWLAN();
			
			RalvinixLabel labelWLANSupported = new RalvinixLabel();
			labelWLANSupported.setBounds(320, 30, 180, 16);
			labelWLANSupported.setText(UtilLocale.getString("TXT_WLAN_SUPPORTED"));
			
			labelHasWLANStatus = new RalvinixLabel();
			labelHasWLANStatus.setBounds(500, 30, 30, 16);
			
			RalvinixLabel labelDFSSupported = new RalvinixLabel();
			labelDFSSupported.setBounds(320, 60, 170, 31);
			// This caption is given 31 pixels of height and HTML text so the long localized label
			// can wrap onto two lines.
			labelDFSSupported.setTextHtml(UtilLocale.getString("TXT_DYNAMIC_FREQUENCY_SELECTION_SUPPORTED"));
			
			labelHasDFSStatus = new RalvinixLabel();
			labelHasDFSStatus.setBounds(500, 60, 30, 16);
			
			RalvinixLabel labelWLANRunning = new RalvinixLabel();
			labelWLANRunning.setBounds(320, 90, 180, 16);
			labelWLANRunning.setText(UtilLocale.getString("TXT_WLAN_RUNNING"));
			
			labelWLANRunningStatus = new RalvinixLabel();
			labelWLANRunningStatus.setBounds(500, 90, 30, 16);

			RalvinixLabel labelWLANLink = new RalvinixLabel();
			labelWLANLink.setBounds(320, 120, 180, 16);
			labelWLANLink.setText(UtilLocale.getString("TXT_WLAN_LINK_NOK"));
			// The tooltip gives the cause behind the link-not-OK flag.
			labelWLANLink.setToolTipText(UtilLocale.getString("TXT_WRONG_ETHERNET_LINK_SPEED"));
			
			labelWLANLinkStatus = new RalvinixLabel();
			labelWLANLinkStatus.setBounds(500, 120, 30, 16);
			
			RalvinixLabel labelChannelUsed = new RalvinixLabel();
			labelChannelUsed.setBounds(320, 150, 180, 16);
			labelChannelUsed.setText(UtilLocale.getString("TXT_CHANNEL_USED"));
			
			textFieldChannelUsed = new RalvinixTextField();
			textFieldChannelUsed.setBounds(500, 150, 50, 18);
			
			RalvinixLabel labelPowerUsed = new RalvinixLabel();
			labelPowerUsed.setBounds(320, 180, 180, 16);
			labelPowerUsed.setText(UtilLocale.getString("TXT_OUTPUT_POWER_USED"));
			
			textFieldPowerUsed = new RalvinixTextField();
			textFieldPowerUsed.setBounds(500, 180, 50, 18);
			
			RalvinixLabel labelDbm = new RalvinixLabel();
			labelDbm.setBounds(560, 180, 50, 16);
			labelDbm.setText(UtilLocale.getString("TXT_DBM"));
			
			RalvinixLabel labelHighThroughputUsed = new RalvinixLabel();
			labelHighThroughputUsed.setBounds(320, 210, 180, 30);
			labelHighThroughputUsed.setTextHtml(UtilLocale.getString("TXT_HIGH_THROUGHPUT_MODE_USED"));
			
			textFieldHighThroughputTypeUsed = new RalvinixTextField();
			textFieldHighThroughputTypeUsed.setBounds(500, 210, 50, 18);
			
			tabWLAN.add(labelWLANSupported, null);
			tabWLAN.add(labelHasWLANStatus, null);
			tabWLAN.add(labelDFSSupported, null);
			tabWLAN.add(labelHasDFSStatus, null);
			tabWLAN.add(labelWLANRunning, null);
			tabWLAN.add(labelWLANRunningStatus, null);
			tabWLAN.add(labelWLANLink, null);
			tabWLAN.add(labelWLANLinkStatus, null);
			tabWLAN.add(labelChannelUsed, null);
			tabWLAN.add(textFieldChannelUsed, null);
			tabWLAN.add(labelPowerUsed, null);
			tabWLAN.add(textFieldPowerUsed, null);
			tabWLAN.add(labelDbm, null);
			tabWLAN.add(labelHighThroughputUsed, null);
			tabWLAN.add(textFieldHighThroughputTypeUsed, null);
			
			// Disabling happens after every add so the new monitor fields are read-only too.
			UtilSetPanelEditable.setDisabled(tabWLAN);
		}
		
		return tabWLAN;
	}
	
	/**
	 * The general tab keeps the superclass layout and is only made read-only.
	 */
	protected RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			super.getTabGeneral();
			
			UtilSetPanelEditable.setDisabled(tabGeneral);
		}
		
		return tabGeneral;
	}
	
	/**
	 * The listener is registered inside the null check, so repeated calls return one button with
	 * one listener rather than stacking handlers.
	 */
	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			super.getButtonCancel();
			
			// Overrides the position set by the superclass builder.
			buttonCancel.setBounds(120, 15, 90, 25);
			
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (rfpMainPanel != null) {
						// Removing the panel is left to the main panel, which owns where this view
						// is placed.
						rfpMainPanel.removeRfpDetailPanel();
					}
				}
			});
		}
		return buttonCancel;
	}
	
	/**
	 * Adds the paging area combo and the DECT running and sync rows to the base DECT tab, then
	 * disables the tab, all on first call only.
	 */
	protected RalvinixPanel getTabDECT() {
		if (tabDECT == null) {
			super.getTabDECT();
			
			// The paging area combo is added here and made read-only with the rest of the tab, so
			// setRfpDetailData can only show a value in it.
			tabDECT.add(getComboBoxPagingArea(), null);
			
			labelDECTRunning = new RalvinixLabel();
			labelDECTRunning.setBounds(320, 30, 180, 16);
			labelDECTRunning.setText(UtilLocale.getString("TXT_DECT_RUNNING"));
			
			labelDECTRunningStatus = new RalvinixLabel();
			labelDECTRunningStatus.setBounds(500, 30, 30, 16);
			
			labelSyncState = new RalvinixLabel();
			labelSyncState.setBounds(320, 60, 180, 16);
			labelSyncState.setText(UtilLocale.getString("TXT_SYNCHRONIZATION_STATE"));
			
			labelSyncStateStatus = new RalvinixLabel();
			labelSyncStateStatus.setBounds(500, 60, 30, 16);
			
			tabDECT.add(labelDECTRunning, null);
			tabDECT.add(labelDECTRunningStatus, null);
			tabDECT.add(labelSyncState, null);
			tabDECT.add(labelSyncStateStatus, null);
			
			UtilSetPanelEditable.setDisabled(tabDECT);
		}
		return tabDECT;
	}
	
	/**
	 * True shows the warning icon, false the inactive icon and null no icon, so a set mismatch
	 * flag stands out.
	 */
	private void setIconStatusWarning(Boolean boolVal, RalvinixLabel label) {
		ImageIcon icon = null;
		if (boolVal != null) {
			if (boolVal.booleanValue() == true) {
				icon = GuiUtilIcon.getIconWarning(GuiUtilIconSizeEnum.IconSizeSmall);
			} else {
				icon = GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
			}
		}
		
		label.setIcon(icon);
	}

	/**
	 * True shows OK and false inactive, for features whose absence is not an error; null removes
	 * the icon.
	 */
	private void setIconStatusOkInactive(Boolean boolVal, RalvinixLabel label) {
		ImageIcon icon = null;
		if (boolVal != null) {
			if (boolVal.booleanValue() == true) {
				icon = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
			} else {
				icon = GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
			}
		}
		
		label.setIcon(icon);
	}

	/**
	 * Like setIconStatusOkInactive, but false shows the error icon, so a feature that is expected
	 * to run is flagged when it stops.
	 */
	private void setIconStatusOkError(Boolean boolVal, RalvinixLabel label) {
		ImageIcon icon = null;
		if (boolVal != null) {
			if (boolVal.booleanValue() == true) {
				icon = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
			} else {
				icon = GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);
			}
		}
		
		label.setIcon(icon);
	}

	/**
	 * Maps three capability states to error, OK and OK-inactive icons; any other state gets the
	 * plain inactive icon. A null state throws when the switch runs.
	 */
	private ImageIcon getIconFromRfpCapabilityState(RfpCapabilityStateType capabilityState) {
		ImageIcon icon;
		
		switch(capabilityState) {
		case NotSupportedError:
			icon = GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);
			break;
		case SupportedActive:
			icon = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
			break;
		case SupportedInactive:
			icon = GuiUtilIcon.getIconOKInactive(GuiUtilIconSizeEnum.IconSizeSmall);
			break;
		default:
			icon = GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
			break;
		}
		
		return icon;
	}
	
}
