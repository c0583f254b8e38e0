package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFSGuiMode;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage.SSIDProfileType;
import com.ralvinix.omilib.OmiMessage.WLANProfileRFPType;
import com.ralvinix.omilib.OmiMessage.WLANSecurityType;
import com.ralvinix.omilib.WLANProfileHandler.SSIDProfile;
import com.ralvinix.style.RalvinixCommon.TextFieldSizeType;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

///////////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Util panel to show different general tab content of SSID config panel inside WLAN profile panel.
 * 
 */
class WlanProfileSSIDGeneralDetailPanel extends RalvinixPanel {

	/**
	 * Settings panel for one SSID. Instance 0 is the base configuration set, and several rules
	 * differ for it: it cannot be switched on or off here, its VLAN tag is optional, and only it
	 * may set BSS isolation.
	 */
	private static final long serialVersionUID = 1L;

	private final int instance;
	private GuiUtilChangeHandler utilChangeHandler = null;
	private String tabTitle = null;
	private WlanProfileDetailPanel wlanProfileDetailPanel = null;
	private boolean isEditable;
	private boolean enableSecurityWEP;

	private GuiUtilCheckBox checkBoxActive = null;
	private GuiUtilCheckBox checkBoxVLANTag = null;
	private GuiUtilTextFieldFSGuiMode textFieldVLANTag = null;
	private GuiUtilCheckBox checkBoxBSSIsolation = null;
	private GuiUtilCheckBox checkBoxACLConfiguration = null;
	private GuiUtilCheckBox checkBoxHiddenSSID = null;
	private GuiUtilComboBox comboBoxSecurity = null;
	private boolean comboBoxSecurityActionListenerActive = false;

	/**
	 * Constructor.
	 * 
	 * @param wlanProfileDetailPanel the wlanProfileDetailPanel object as needed by the detail pane methods
	 *            <code>WlanProfileDetailPanel.configureWMEDependencyVLAN(...)</code> and
	 *            <code>WlanProfileDetailPanel.configureTabSecurity(...)</code>
	 * @param instance the ssid instance of this ssid detail panel used to track the panel
	 * @param tabTitle the tab title used by the detail pane method <code>WlanProfileDetailPanel.errorCompPut(...)</code>
	 * @param utilChangeHandler the change handler to use
	 * @param isEditable flag indicating if the corresponding detail panel needs to be activated for input
	 */
	WlanProfileSSIDGeneralDetailPanel(WlanProfileDetailPanel wlanProfileDetailPanel, int instance, String tabTitle, GuiUtilChangeHandler utilChangeHandler,
			boolean isEditable) {
		super();
		this.wlanProfileDetailPanel = wlanProfileDetailPanel;
		this.instance = instance;
		this.utilChangeHandler = utilChangeHandler;
		this.tabTitle = tabTitle;
		this.isEditable = isEditable;
		initialize();
	}

	/**
	 * Uses absolute layout. Each label row is 30 pixels below the one before, starting at 30. The
	 * check box getters hard-code the same y values (30, 60, 90 ...), so moving a row means
	 * changing both places.
	 */
	private void initialize() {
		int row = 30;
		RalvinixLabel labelActive = null;
		RalvinixLabel labelVLAN = null;
		RalvinixLabel labelSecurity = null;
		RalvinixLabel labelBSSIsolation = null;
		RalvinixLabel labelACLConfiguration = null;
		RalvinixLabel labelHiddenSSID = null;

		this.setLayout(null);

		labelActive = new RalvinixLabel();
		labelActive.setBounds(30, row, 170, 16);
		labelActive.setText(UtilLocale.getString("TXT_SSID_ENABLED"));
		this.add(labelActive);
		this.add(getCheckBoxActive());
		row += 30;

		labelVLAN = new RalvinixLabel();
		labelVLAN.setBounds(30, row, 170, 16);
		labelVLAN.setText(UtilLocale.getString("TXT_VLAN_TAG"));
		this.add(labelVLAN);
		this.add(getCheckBoxVLANTag());
		this.add(getTextFieldVLANTag());
		row += 30;

		labelSecurity = new RalvinixLabel();
		labelSecurity.setBounds(30, row, 170, 16);
		labelSecurity.setText(UtilLocale.getString("TXT_SECURITY_TYPE"));
		this.add(labelSecurity);
		this.add(getComboBoxSecurity());
		row += 30;

		labelBSSIsolation = new RalvinixLabel();
		labelBSSIsolation.setBounds(30, row, 170, 16);
		labelBSSIsolation.setText(UtilLocale.getString("TXT_BSS_ISOLATION"));
		this.add(labelBSSIsolation);
		this.add(getCheckBoxBSSIsolation());
		row += 30;

		labelACLConfiguration = new RalvinixLabel();
		labelACLConfiguration.setBounds(30, row, 170, 16);
		labelACLConfiguration.setText(UtilLocale.getString("TXT_USE_MAC_ACCESS_FILTER"));
		this.add(labelACLConfiguration);
		this.add(getCheckBoxACLConfiguration());
		row += 30;

		labelHiddenSSID = new RalvinixLabel();
		labelHiddenSSID.setBounds(30, row, 170, 16);
		labelHiddenSSID.setText(UtilLocale.getString("TXT_HIDDEN_SSID_MODE"));
		this.add(labelHiddenSSID);
		this.add(getCheckBoxHiddenSSID());

		// Mark fields with error handling
		if (isEditable) {
			// The error key is the parameter name plus the 1-based instance, e.g. instance 0 gives
			// "vlanTag1". getData passes the same key, so the two must stay in step.
			this.wlanProfileDetailPanel.errorCompPut(SSIDProfileType.vlanTag.name() + (instance + 1), labelVLAN, this.textFieldVLANTag, this.tabTitle);
		}
	}

	/**
	 * Get field <code>checkBoxActive</code>.
	 */
	private GuiUtilCheckBox getCheckBoxActive() {
		if (this.checkBoxActive == null) {
			this.checkBoxActive = new GuiUtilCheckBox(this.utilChangeHandler, 215, 30);
			// The base configuration set cannot be enabled/disabled by the user
			if (instance == 0) {
				this.checkBoxActive.setEnabled(false);
			}
		}
		return this.checkBoxActive;
	}

	/**
	 * Get field <code>checkBoxVLANTag</code>.
	 */
	private GuiUtilCheckBox getCheckBoxVLANTag() {
		if (this.checkBoxVLANTag == null) {
			this.checkBoxVLANTag = new GuiUtilCheckBox(this.utilChangeHandler, 215, 60);
			// Initially disabled; enabled for the base parameter set when data is set
			this.checkBoxVLANTag.setEnabled(false);
			// A read-only panel gets no listener, so the box has no side effects there.
			if (isEditable) {
				this.checkBoxVLANTag.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (checkBoxVLANTag.isSelected()) {
							// Enable VLAN text field
							textFieldVLANTag.setEditable(true);
							if (instance == 0) {
								// For base SSID profile set: The required corresponding dependency changes in WME panel have to be configured now
								wlanProfileDetailPanel.configureWMEDependencyVLAN(true);
							}
						} else {
							// Disable VLAN text field
							textFieldVLANTag.setText(null);
							textFieldVLANTag.setEditable(false);
							wlanProfileDetailPanel.getUtilErrorComp().clearComponent(textFieldVLANTag);
							if (instance == 0) {
								// For base SSID profile set: The required corresponding dependency changes in WME panel have to be configured now
								wlanProfileDetailPanel.configureWMEDependencyVLAN(false);
							}
						}
					}
				});
			}
		}
		return this.checkBoxVLANTag;
	}

	/**
	 * Is checkbox VLAN Tag selected.
	 */
	protected boolean isCheckBoxVLANTagSelected() {
		return this.checkBoxVLANTag.isSelected();
	}

	/**
	 * Get field <code>textFieldVLANTag</code>.
	 */
	private GuiUtilTextFieldFSGuiMode getTextFieldVLANTag() {
		if (this.textFieldVLANTag == null) {
			this.textFieldVLANTag = new GuiUtilTextFieldFSGuiMode(245, 60, TextFieldSizeType.xs, this.utilChangeHandler, isEditable);
			this.textFieldVLANTag.setEditable(false);
			this.textFieldVLANTag.setToolTipText(UtilLocale.getString("TXT_VLAN_TAG_HELP"));
		}
		return this.textFieldVLANTag;
	}

	/**
	 * Get field <code>comboBoxSecurity</code>.
	 */
	private GuiUtilComboBox getComboBoxSecurity() {
		if (this.comboBoxSecurity == null) {
			this.comboBoxSecurity = new GuiUtilComboBox(utilChangeHandler);
			this.comboBoxSecurity.setBounds(215, 90, 100, 20);
			fillComboBoxSecurity();

			if (isEditable) {
				this.comboBoxSecurity.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The flag is off while updateSecurityWEP rebuilds the items. That stops
						// removeAllItems and the refill from firing configureTabSecurity with
						// passing selections.
						if (comboBoxSecurityActionListenerActive) {
							// Turns the item back into the enum through its text. This relies on
							// the item's toString matching the enum constant name.
							wlanProfileDetailPanel.configureTabSecurity(instance, WLANSecurityType.valueOf(comboBoxSecurity.getSelectedItem().toString()));
						}
					}
				});
				// Set only after the listener is attached. A read-only panel never sets it, so the
				// listener gate plays no role there.
				comboBoxSecurityActionListenerActive = true;
				this.comboBoxSecurity.activateActionListener();
			}
		}
		return this.comboBoxSecurity;
	}

	/**
	 * Get field <code>checkBoxBSSIsolation</code>.
	 */
	private GuiUtilCheckBox getCheckBoxBSSIsolation() {
		if (this.checkBoxBSSIsolation == null) {
			this.checkBoxBSSIsolation = new GuiUtilCheckBox(this.utilChangeHandler, 215, 120);
			// Only the base configuration set can change BSS isolation
			if (instance > 0) {
				this.checkBoxBSSIsolation.setEnabled(false);
			}
		}
		return this.checkBoxBSSIsolation;
	}

	/**
	 * Get field <code>checkBoxACLConfiguration</code>.
	 */
	private GuiUtilCheckBox getCheckBoxACLConfiguration() {
		if (this.checkBoxACLConfiguration == null) {
			this.checkBoxACLConfiguration = new GuiUtilCheckBox(this.utilChangeHandler, 215, 150);
		}
		return this.checkBoxACLConfiguration;
	}

	/**
	 * Get field <code>checkBoxHiddenSSID</code>.
	 */
	private GuiUtilCheckBox getCheckBoxHiddenSSID() {
		if (this.checkBoxHiddenSSID == null) {
			this.checkBoxHiddenSSID = new GuiUtilCheckBox(this.utilChangeHandler, 215, 180);
		}
		return this.checkBoxHiddenSSID;
	}

	/**
	 * Update the security combo box content regarding security WEP supported and activated or not.
	 * 
	 * @param enableSecurityWEP true if WEP is offered as security type
	 */
	protected void updateSecurityWEP(boolean enableSecurityWEP) {
		this.enableSecurityWEP = enableSecurityWEP;

		// Reset security combo box
		comboBoxSecurityActionListenerActive = false;
		// Read before removeAllItems, because the selection is gone once the items are cleared.
		WLANSecurityType currentSecurity = WLANSecurityType.valueOf(getComboBoxSecurity().getSelectedItem().toString());
		this.comboBoxSecurity.removeAllItems();
		fillComboBoxSecurity();
		// WEP is no longer in the list when it is disabled. Setting it would leave the combo box
		// out of step with the real value, so it falls back to Open.
		if (this.enableSecurityWEP == false && currentSecurity == WLANSecurityType.WEP) {
			// Reset from WEP to Open if WEP is not allowed
			currentSecurity = WLANSecurityType.Open;
		}
		this.comboBoxSecurity.setSelectedItem(currentSecurity);
		comboBoxSecurityActionListenerActive = true;

		// Update the tab content
		this.wlanProfileDetailPanel.configureTabSecurity(instance, currentSecurity);
	}

	/**
	 * Fill combo box Security depending on whether security WEP is enabled or not.
	 */
	private void fillComboBoxSecurity() {
		// Items follow the enum's declaration order. On the first call from initialize
		// enableSecurityWEP still has its default false, so WEP only shows up after
		// updateSecurityWEP(true).
		for (int index = 0; index < WLANSecurityType.values().length; index++) {
			if (WLANSecurityType.values()[index] == WLANSecurityType.WEP) {
				if (enableSecurityWEP) {
					this.comboBoxSecurity.addItem(WLANSecurityType.values()[index]);
				}
			} else {
				this.comboBoxSecurity.addItem(WLANSecurityType.values()[index]);
			}
		}
	}

	/**
	 * Set SSID profile data to the GUI.
	 * 
	 * @param ssidProfileData The SSID profile data to be set
	 */
	protected void setData(SSIDProfile ssidProfileData) {
		if (ssidProfileData != null) {
			// Set WLAN SSID profile active
			if (instance > 0) {
				if (ssidProfileData.enable != null) {
					checkBoxActive.setSelected(ssidProfileData.enable);
				} else {
					checkBoxActive.setSelected(false);
				}
			}

			// Set VLAN dependent fields
			if (instance == 0) {
				if (isEditable) {
					// For base SSID set enable VLAN tag check box to set/deselect
					checkBoxVLANTag.setEnabled(true);
				}
				// A tag above 0 means tagging is on. 0 or less clears the box and the text.
				if (ssidProfileData.vlanTag > 0) {
					checkBoxVLANTag.setSelected(true);
					if (isEditable) {
						textFieldVLANTag.setEditable(true);
					}
					textFieldVLANTag.setText(String.valueOf(ssidProfileData.vlanTag));
				} else {
					checkBoxVLANTag.setSelected(false);
					if (isEditable) {
						textFieldVLANTag.setEditable(false);
					}
					textFieldVLANTag.setText(null);
				}
			} else {
				// Non-base sets always carry a VLAN tag. The box stays selected and locked, and
				// the text field stays editable.
				if (isEditable) {
					checkBoxVLANTag.setEnabled(false);
					textFieldVLANTag.setEditable(true);
				}
				checkBoxVLANTag.setSelected(true);
				if (ssidProfileData.vlanTag > 0) {
					textFieldVLANTag.setText(String.valueOf(ssidProfileData.vlanTag));
				} else {
					textFieldVLANTag.setText(null);
				}
			}

			// Set security combo box value with action listener handling
			comboBoxSecurity.deactivateActionListener();
			if (ssidProfileData.security != null) {
				comboBoxSecurity.setSelectedItem(ssidProfileData.security);
			} else {
				comboBoxSecurity.setSelectedItem(WLANSecurityType.Open);
			}
			comboBoxSecurity.activateActionListener();

			// Set the BSS isolation check box
			if (instance == 0) {
				checkBoxBSSIsolation.setSelected(ssidProfileData.bssIsolation);
			} else {
				checkBoxBSSIsolation.setSelected(false);
			}

			// Set the can use ACL check box
			if (ssidProfileData.useACL != null) {
				checkBoxACLConfiguration.setSelected(ssidProfileData.useACL);
			} else {
				checkBoxACLConfiguration.setSelected(false);
			}

			// Set the hidden SSID check box
			if (ssidProfileData.hiddenSSID != null) {
				checkBoxHiddenSSID.setSelected(ssidProfileData.hiddenSSID);
			} else {
				checkBoxHiddenSSID.setSelected(false);
			}
		} else {
			// No SSID profile: Set all fields to default values
			// Set WLAN SSID active to false
			checkBoxActive.setSelected(false);

			// Set VLAN dependent fields
			if (instance == 0) {
				if (isEditable) {
					// For base SSID set enable VLAN tag check box to set/deselect
					checkBoxVLANTag.setEnabled(true);
					textFieldVLANTag.setEditable(false);
				}
				checkBoxVLANTag.setSelected(false);
				textFieldVLANTag.setText(null);
			} else {
				if (isEditable) {
					checkBoxVLANTag.setEnabled(false);
					textFieldVLANTag.setEditable(true);
				}
				checkBoxVLANTag.setSelected(true);
				textFieldVLANTag.setText(null);
			}

			// Set security combo box value with action listener handling
			comboBoxSecurity.deactivateActionListener();
			comboBoxSecurity.setSelectedItem(WLANSecurityType.Open);
			comboBoxSecurity.activateActionListener();

			// Set the BSS isolation check box
			checkBoxBSSIsolation.setSelected(false);

			// Set the can use ACL check box
			checkBoxACLConfiguration.setSelected(false);

			// Set the hidden SSID check box
			checkBoxHiddenSSID.setSelected(false);
		}
	}

	/**
	 * Sets the checkbox active/inactive.
	 * 
	 * @param active True for activating, false for deactivating
	 */
	protected void setCheckBoxActive(boolean active) {
		// Only the base set is driven from outside, because its check box is locked against user
		// input.
		if (instance == 0) {
			checkBoxActive.setSelected(active);
		}
	}

	/**
	 * Sets check box properties depending on the RFP type.
	 * 
	 * @param wLANProfileRFPType The profile RFP type
	 */
	protected void setProfileRFPTypeDependencies(WLANProfileRFPType wLANProfileRFPType) {
		if (isEditable) {
			// On RFP42 both options are cleared and locked. getData checks isEnabled, so locked
			// boxes always report false.
			if (wLANProfileRFPType == WLANProfileRFPType.RFP42) {
				// RFP type RFP42: deselect and disable ACL and hidden SSID check boxes
				checkBoxACLConfiguration.setSelected(false);
				checkBoxACLConfiguration.setEnabled(false);
				checkBoxHiddenSSID.setSelected(false);
				checkBoxHiddenSSID.setEnabled(false);
			} else {
				checkBoxACLConfiguration.setEnabled(true);
				checkBoxHiddenSSID.setEnabled(true);
			}
		}
	}

	/**
	 * Get data from the general detail panel.
	 * 
	 * @return The data object the general detail panel information should be stored in or null if an error occurred
	 */
	protected SSIDProfile getData() {
		SSIDProfile result = new SSIDProfile();
		result.enable = checkBoxActive.isSelected();

		// Handle fields dependent on VLAN tag check box activation
		if (checkBoxVLANTag.isSelected()) {
			result.vlanTag = wlanProfileDetailPanel.getIntFromOtherWlanProfilePanelTextFieldNotNull(textFieldVLANTag, UtilLocale.getString("TXT_VLAN_TAG"),
					SSIDProfileType.vlanTag.name() + (instance + 1));
			if (result.vlanTag == null) {
				return null;
			}
		} else {
			// 0 stands for "no VLAN tag", matching the "> 0" check in setData.
			result.vlanTag = 0;
		}

		// Get the security type
		result.security = WLANSecurityType.valueOf(comboBoxSecurity.getSelectedItem().toString());

		// BSS Isolation
		if (instance == 0) {
			result.bssIsolation = checkBoxBSSIsolation.isSelected();
		} else {
			result.bssIsolation = false;
		}

		// Can use ACL
		if (checkBoxACLConfiguration.isEnabled()) {
			result.useACL = checkBoxACLConfiguration.isSelected();
		} else {
			result.useACL = false;
		}

		// Hidden SSID mode
		if (checkBoxHiddenSSID.isEnabled()) {
			result.hiddenSSID = checkBoxHiddenSSID.isSelected();
		} else {
			result.hiddenSSID = false;
		}

		return result;
	}
}
