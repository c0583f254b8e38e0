package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButton;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFSGuiMode;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Detail panel for creating, editing or viewing a WLAN profile.
 * Tab ordering:
 * -# General
 *   - (fixed) \ref tabGeneral "General"
 * -# SSID selection
 *   - (fixed) \ref tabSSIDSelection "SSID Selection"
 * -# SSID <i>x</i> General
 *   - SSID 1 always present, others added by \ref insertTabSSIDx()
 * -# SSID <i>x</i> Security
 *   - SSID 1 always present, others added by \ref insertTabSSIDx()
 *
 * In read only mode the panel has no OK button and all inputs are disabled.
 */
public class WlanProfileDetailPanel extends GuiUtilDetailPanel {
  private static final long serialVersionUID = 1L;

  /** Maximum number of possible SSID based configuration tabs */
  private static final int MAX_SSID = 4;

  private WlanProfileMainPanel wlanProfileMainPanel = null; ///< for ActionListener to \ref WlanProfileMainPanel "WLAN profile main panel"
  private GuiUtilChangeHandler utilChangeHandler = null; ///< change handler for activate OK/enabled or deactivate OK/disabled and input check
  private UtilErrorComp utilErrorComp = null; ///< a \ref UtilErrorComp "error component handler"

  /// The WLAN profile being edited, <code>null</code> when a new profile is created.
  private WLANProfileHandler.WLANProfile backupProfile = null;

  private RalvinixButton buttonOK = null;
  private RalvinixButton buttonCancel = null;

  private RalvinixPanel tabGeneral = null;
  private GuiUtilCheckBox checkBoxProfileActive = null; ///< (for RFP42/RFP43): overall profile enabled?
  private GuiUtilTextFieldFS textFieldNumberRFPs = null; ///< (for RFP42/RFP43): Number of WLAN activated RFPs assigned to this profile
  private GuiUtilCheckBox checkBoxInterferenceAvoidance = null;
  private GuiUtilComboBox comboBoxProfileType = null;
  private GuiUtilComboBox comboBoxModeType = null; ///< Which 802.11 mode, values depend on other inputs, \see comboBoxProfileType #getComboBoxModeType()
  /**
   * Cleared around programmatic mode changes; the mode listener acts only while this is true.
   */
  private boolean comboBoxModeTypeActionListenerActive = false; ///< Used to prevent \ref getComboBoxModeType() "call" with non-sense values
  private GuiUtilCheckBox checkBoxWME = null; ///< Enabled?
  private GuiUtilComboBox comboBoxQoSType = null; ///< Only used for RFP42: DiffServ or VLAN
  private GuiUtilComboBox comboBoxMaxRateType = null; ///< Only used for RFP42
  private GuiUtilTextFieldFS textFieldBeaconInterval = null; ///< In milliseconds (ms)
  private GuiUtilTextFieldFS textFieldDTIMInterval = null; ///< Delivery Traffic Indication Message Interval
  private GuiUtilTextFieldFS textFieldRTSThreshold = null; ///< Request To Send
  private GuiUtilTextFieldFS textFieldFragmentationThreshold = null;

  private RalvinixPanel tabSSIDSelection = null;
  private RalvinixLabel[] labelSSIDx = new RalvinixLabel[MAX_SSID]; ///< Name: "SSID 1", "SSID 2", ...
  private GuiUtilCheckBox[] checkBoxSSIDInUse = new GuiUtilCheckBox[MAX_SSID]; ///< Enabled or not
  private GuiUtilTextFieldFSGuiMode[] textFieldSSIDName = new GuiUtilTextFieldFSGuiMode[MAX_SSID]; ///< Text field for the (E)SSID

  /// Contains tab panels for Profile Details > SSID x > General \ref WlanProfileSSIDGeneralDetailPanel "General".
  private WlanProfileSSIDGeneralDetailPanel[] tabSSIDGeneral = null;
  /// Contains tab panels for Profile Details > SSID x > Security \ref WlanProfileSSIDSecurityDetailPanel "Security".
  private WlanProfileSSIDSecurityDetailPanel[] tabSSIDSecurity = null;
  /**
   * False for every navigation panel type other than config. It is set once in initialize, before
   * any component getter runs.
   */
  private boolean isEditable = true;

  /**
   * Constructor, creates the basic panels (size: 400 x 220).
   * \see getTabGeneral() "General"
   *
   * \param _wlanProfileMainPanel the calling main panel
   * \param _utilErrorComp the handler of all error indicating components
   */
  public WlanProfileDetailPanel(WlanProfileMainPanel _wlanProfileMainPanel, UtilErrorComp _utilErrorComp) {
    super(400, 220);

    wlanProfileMainPanel = _wlanProfileMainPanel;
    utilErrorComp = _utilErrorComp;

    // initialize reads both fields, so they are assigned first.
    initialize();
  }

  /**
   * Initialize the tabs General, SSID Selection, SSID 1 General and SSID 1 Security and the button bar.
   * The tabs of further SSIDs are added in #insertTabSSIDx() (needed for flexible positioning).
   */
  private void initialize() {
    // Only the configuration view is editable. Otherwise utilChangeHandler stays null, and every
    // component is built with a null handler.
    if (wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
      // The buttons are created here while isEditable is still true, which places Cancel beside OK
      // at x 230.
      utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
    } else {
      // Must be set before any getter runs, because each getter reads isEditable once when it
      // builds its component. For example, Cancel moves to x 120 when it is alone.
      isEditable = false;
    }
    // Tab indices 0 to 3 are fixed. setEnabledAt(3) below and the scan in insertTabSSIDx rely on
    // this order.
    panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral(UtilLocale.getString("TXT_GENERAL_20")));
    panelTabbed.addTab(UtilLocale.getString("TXT_SSID_SELECTION_20"), getTabSSIDSelection(UtilLocale.getString("TXT_SSID_SELECTION_20")));
    panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), 1), getTabSSIDGeneral(0));
    panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), 1), getSSIDSecurity(0).getPanelSecurity());
    // SSID 1 Security starts disabled; configureTabSecurity enables it for any security type other
    // than Open.
    panelTabbed.setEnabledAt(3,false);

    if (isEditable)
      panelButtonBar.add(getButtonOK());
    panelButtonBar.add(getButtonCancel());
  }

  /**
   * Get the WLAN profile main panel.
   *
   * \return wlanProfileMainPanel
   */
  protected WlanProfileMainPanel getWlanProfileMainPanel() {
    return wlanProfileMainPanel;
  }

  /**
   * Get the <i>button</i> <b>OK</b> within button bar of this panel
   * which creates or changes the profile.
   * \note Only shown if the panel is editable
   *
   * \return buttonOK
   */
  protected RalvinixButton getButtonOK() {
    if (buttonOK == null) {
      buttonOK = GuiUtilButton.ButtonOK(70, 15);

      buttonOK.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Deactivating first disables OK until the next input change. Old error marks are
          // cleared so only errors from this attempt are shown.
          utilChangeHandler.deactivate();
          utilErrorComp.clearComponents(); // hide marked input fields

          // backupProfile is null when the panel was opened for a new profile, see
          // setWlanProfileData.
          if (backupProfile == null) {
            wlanProfileMainPanel.createWlanProfile();
          } else {
            wlanProfileMainPanel.changeWlanProfile();
          }
        }
      });
    }
    return buttonOK;
  }

  /**
   * Get the <i>button</i> <b>Cancel</b> within button bar of this panel.
   * In case of a readonly panel it is <i>centered</i>.
   *
   * \return buttonCancel
   */
  protected RalvinixButton getButtonCancel() {
    if (buttonCancel == null) {
      if (isEditable) {
        buttonCancel = GuiUtilButton.ButtonCancel(230, 15);
      } else {
        buttonCancel = GuiUtilButton.ButtonCancel(120, 15);
      }

      buttonCancel.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // utilChangeHandler exists only in the editable panel.
          if (isEditable) {
            utilChangeHandler.deactivate();
          }
          wlanProfileMainPanel.removeWlanProfileDetailPanel();
        }
      });
    }
    return buttonCancel;
  }

  /**
   * Get the <i>tabbed panel</i> <b>General</b>.
   *
   * \param tabTitle tab name
   *
   * \return tabGeneral
   */
  private RalvinixPanel getTabGeneral(String tabTitle) {
    if (tabGeneral == null) {
      tabGeneral = new RalvinixPanel();
      tabGeneral.setLayout(null);

      // create and set bounds
      RalvinixLabel labelProfileActive = new RalvinixLabel();
      labelProfileActive.setBounds(30, 30, 170, 16);
      labelProfileActive.setText(UtilLocale.getString("TXT_PROFILE_ENABLED"));

      RalvinixLabel labelInterferenceAvoidance = new RalvinixLabel();
      labelInterferenceAvoidance.setBounds(30, 60, 170, 16);
      labelInterferenceAvoidance.setText(UtilLocale.getString("TXT_AVOID_INTERFERENCES"));

      RalvinixLabel labelProfileType = new RalvinixLabel();
      labelProfileType.setBounds(280, 30, 170, 16);
      labelProfileType.setText(UtilLocale.getString("TXT_PROFILE_TYPE"));

      RalvinixLabel labelModeType = new RalvinixLabel();
      labelModeType.setBounds(280, 60, 170, 16);
      labelModeType.setText(UtilLocale.getString("TXT_802_11_MODE_TYPE"));

      RalvinixLabel labelWME = new RalvinixLabel();
      labelWME.setBounds(280, 90, 170, 16);
      labelWME.setText(UtilLocale.getString("TXT_WME"));

      RalvinixLabel labelMaxRateType = new RalvinixLabel();
      labelMaxRateType.setBounds(280, 120, 170, 16);
      labelMaxRateType.setText(UtilLocale.getString("TXT_MAX_BIT_RATE"));
      RalvinixLabel labelMaxRateTypeUnit = new RalvinixLabel();
      labelMaxRateTypeUnit.setBounds(525, 120, 100, 16);
      labelMaxRateTypeUnit.setText(UtilLocale.getString("TXT_UNIT_MBPS"));

      RalvinixLabel labelBeaconInterval = new RalvinixLabel();
      labelBeaconInterval.setBounds(280, 150, 170, 16);
      labelBeaconInterval.setText(UtilLocale.getString("TXT_BEACON_INTERVAL"));
      RalvinixLabel labelBeaconIntervalUnit = new RalvinixLabel();
      labelBeaconIntervalUnit.setBounds(525, 150, 100, 16);
      labelBeaconIntervalUnit.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));

      RalvinixLabel labelDTIMInterval = new RalvinixLabel();
      labelDTIMInterval.setBounds(280, 180, 170, 16);
      labelDTIMInterval.setText(UtilLocale.getString("TXT_DTIM_INTERVAL"));
      RalvinixLabel labelDTIMIntervalUnit = new RalvinixLabel();
      labelDTIMIntervalUnit.setBounds(525, 180, 100, 16);
      labelDTIMIntervalUnit.setText(UtilLocale.getString("TXT_BEACONS"));

      RalvinixLabel labelRTSThreshold = new RalvinixLabel();
      labelRTSThreshold.setBounds(280, 210, 170, 16);
      labelRTSThreshold.setText(UtilLocale.getString("TXT_RTS_THRESHOLD"));
      RalvinixLabel labelRTSThresholdUnit = new RalvinixLabel();
      labelRTSThresholdUnit.setBounds(525, 210, 100, 16);
      labelRTSThresholdUnit.setText(UtilLocale.getString("TXT_BYTES"));

      RalvinixLabel labelFragmentationThreshold = new RalvinixLabel();
      labelFragmentationThreshold.setBounds(280, 240, 170, 16);
      labelFragmentationThreshold.setText(UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD"));
      RalvinixLabel labelFragmentationThresholdUnit = new RalvinixLabel();
      labelFragmentationThresholdUnit.setBounds(525, 240, 100, 16);
      labelFragmentationThresholdUnit.setText(UtilLocale.getString("TXT_BYTES"));

      // add to panel
      tabGeneral.add(labelProfileActive);
      tabGeneral.add(getCheckBoxProfileActive());

      tabGeneral.add(labelInterferenceAvoidance);
      tabGeneral.add(getCheckBoxInterferenceAvoidance());

      //we show the used rfps only in read only case
      if (!isEditable) {
        RalvinixLabel tabGeneralNotEditable = new RalvinixLabel();
        tabGeneralNotEditable.setBounds(30, 90, 170, 16);
        tabGeneralNotEditable.setText(UtilLocale.getString("TXT_RADIO_FIXED_PARTS"));
        tabGeneral.add(tabGeneralNotEditable);
        tabGeneral.add(getTextFieldNumberRFPS());
      }

      tabGeneral.add(labelProfileType);
      tabGeneral.add(getComboBoxProfileType());

      tabGeneral.add(labelModeType);
      tabGeneral.add(getComboBoxModeType());

      tabGeneral.add(labelWME);
      tabGeneral.add(getCheckBoxWME());
      tabGeneral.add(getComboBoxQoSType());

      tabGeneral.add(labelMaxRateType);
      tabGeneral.add(getComboBoxMaxRateType());
      tabGeneral.add(labelMaxRateTypeUnit);

      tabGeneral.add(labelBeaconInterval);
      tabGeneral.add(getTextFieldBeaconInterval());
      tabGeneral.add(labelBeaconIntervalUnit);

      tabGeneral.add(labelDTIMInterval);
      tabGeneral.add(getTextFieldDTIMInterval());
      tabGeneral.add(labelDTIMIntervalUnit);

      tabGeneral.add(labelRTSThreshold);
      tabGeneral.add(getTextFieldRTSThreshold());
      tabGeneral.add(labelRTSThresholdUnit);

      tabGeneral.add(labelFragmentationThreshold);
      tabGeneral.add(getTextFieldFragmentationThreshold());
      tabGeneral.add(labelFragmentationThresholdUnit);

      // error report
      if (isEditable) {
        utilErrorComp.putWithTabTitle(OmiMessage.WLANProfileType.mode.name(), labelModeType, comboBoxModeType, tabTitle);
        utilErrorComp.putWithTabTitle(OmiMessage.WLANProfileType.beaconIntval.name(), labelBeaconInterval, textFieldBeaconInterval, tabTitle);
        utilErrorComp.putWithTabTitle(OmiMessage.WLANProfileType.dtimIntval.name(), labelDTIMInterval, textFieldDTIMInterval, tabTitle);
        utilErrorComp.putWithTabTitle(OmiMessage.WLANProfileType.rtsThreshold.name(), labelRTSThreshold, textFieldRTSThreshold, tabTitle);
        utilErrorComp.putWithTabTitle(OmiMessage.WLANProfileType.fragThreshold.name(), labelFragmentationThreshold, textFieldFragmentationThreshold, tabTitle);
      } else {
        // Disabled after every component has been added, so none is left enabled.
        UtilSetPanelEditable.setDisabled(tabGeneral);
      }
    }

    return tabGeneral;
  }

  /**
   * Get the <i>checkbox</i> indicating that the <b>WLAN profile</b> is <b>active or not</b>.
   *
   * \return checkBoxProfileActive
   */
  private GuiUtilCheckBox getCheckBoxProfileActive() {
    if (checkBoxProfileActive == null) {
      checkBoxProfileActive = new GuiUtilCheckBox(utilChangeHandler, 215, 30);

      checkBoxProfileActive.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // mirror the state into SSID 1 General
          tabSSIDGeneral[0].setCheckBoxActive(((GuiUtilCheckBox) e.getSource()).isSelected());
        }
      });
    }
    return checkBoxProfileActive;
  }

  /**
   * Get the <i>checkbox</i> indicating interference avoidance.
   *
   * \return checkBoxInterferenceAvoidance
   */
  private GuiUtilCheckBox getCheckBoxInterferenceAvoidance() {
    if (checkBoxInterferenceAvoidance == null) {
      checkBoxInterferenceAvoidance = new GuiUtilCheckBox(utilChangeHandler, 215, 60);
      // Enabled only for RFP42, in configureRFPTypeRelatedInputFields and setWlanProfileData.
      checkBoxInterferenceAvoidance.setEnabled(false); // default: RFP43
    }
    return checkBoxInterferenceAvoidance;
  }

  /**
   * Get the <i>text field</i> indicating the number of RFPs which are assigned to this profile.
   *
   * \return textFieldNumberRFPs
   */
  private GuiUtilTextFieldFS getTextFieldNumberRFPS() {
    if (textFieldNumberRFPs == null) {
      textFieldNumberRFPs = new GuiUtilTextFieldFS(215, 90, RalvinixCommon.TextFieldSizeType.xs);
      textFieldNumberRFPs.setEditable(false);
      textFieldNumberRFPs.setToolTipText(UtilLocale.getString("TXT_NUMBER_OF_WLAN_ACTIVATED_RFPS_ASSIGNED_TO_THIS_PROFILE"));
    }
    return textFieldNumberRFPs;
  }

  /**
   * <b>Profile type</b> combo box for selecting the <b>RFP</b> model used by this profile.
   *
   * \return comboBoxProfileType
   */
  private GuiUtilComboBox getComboBoxProfileType() {
    if (comboBoxProfileType == null) {
      comboBoxProfileType = new GuiUtilComboBox(utilChangeHandler);
      comboBoxProfileType.setBounds(460, 30, 80, 20);

      // Items are added before the listener is attached, so filling the list triggers no
      // reconfiguration.
      for (int i = 0; i < OmiMessage.WLANProfileRFPType.values().length; i++) {
        comboBoxProfileType.addItem(OmiMessage.WLANProfileRFPType.values()[i]);
      }

      comboBoxProfileType.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The mode list is rebuilt first so that configureWME reads the new mode, e.g. N for
          // RFP43, which forces WME on. The read-only panel keeps WME as loaded.
          configureRFPTypeRelatedInputFields(); // various possibilities depending on RFPType
          if (isEditable) {
            configureWME();
          }
        }
      });

      comboBoxProfileType.activateActionListener();
    }

    return comboBoxProfileType;
  }

  /**
   * <b>802.11 mode</b> combo box for selection <i>what</i> WLAN mode is used.
   * The values depend on the \ref getComboBoxProfileType() "profile type".
   * For RFP42 only <i>b</i>/<i>g</i>/<i>bg</i> are offered.
   *
   * \return comboBoxModeType
   */
  private GuiUtilComboBox getComboBoxModeType() {
    if (comboBoxModeType == null) {
      comboBoxModeType = new GuiUtilComboBox(utilChangeHandler);
      comboBoxModeType.setBounds(460, 60, 100, 20);
      comboBoxModeType.activateActionListener();

      comboBoxModeType.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Ignores events while the flag is false: during configureRFPTypeRelatedInputFields and
          // in the creation path of setWlanProfileData.
          if (comboBoxModeTypeActionListenerActive) {
            // WEP availability is updated in read-only mode too. WME and the security dependencies
            // change only in the editable panel.
            configureSecurityWEP();
            if (isEditable) {
              configureWME();
              configureSecurityFromModeType();
            }
          }
        }
      });

      comboBoxModeTypeActionListenerActive = true;
    }

    return comboBoxModeType;
  }

  /**
   * Get the <i>checkbox</i> indicating whether <b>WME</b> (QoS) should be <i>used</i> or not.
   * Not really a <i>boolean</i> input: if disabled {@link WMEQoSType} is set to the corresponding value.
   *
   * \return checkBoxWME
   */
  private GuiUtilCheckBox getCheckBoxWME() {
    if (checkBoxWME == null) {
      checkBoxWME = new GuiUtilCheckBox(utilChangeHandler, 460, 90);

      if (isEditable) {
        checkBoxWME.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Only RFP42 offers a QoS type; for RFP43, toggling WME changes nothing else. DiffServ
            // is always offered and preselected. VLAN is offered only while the SSID 1 VLAN tag is
            // checked.
            if (OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString()) == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
              if (checkBoxWME.isSelected()) {
                comboBoxQoSType.removeAllItems();
                comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_DiffServ);
                if (tabSSIDGeneral[0].isCheckBoxVLANTagSelected()) {
                  comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_VLAN);
                }
                comboBoxQoSType.setSelectedItem(OmiMessage.WMEQoSType.WME_DiffServ);
                comboBoxQoSType.setEnabled(true);
              } else {
                // With WME off the QoS combo has no selection.
                comboBoxQoSType.setSelectedItem(null);
                comboBoxQoSType.setEnabled(false);
              }
            }
          }
        });
      }
    }

    return checkBoxWME;
  }

  /**
   * <b>Quality Of Service</b> combo box for selecting the WME QoS type.
   *
   * \return comboBoxQoSType
   */
  private GuiUtilComboBox getComboBoxQoSType() {
    if (comboBoxQoSType == null) {
      comboBoxQoSType = new GuiUtilComboBox(utilChangeHandler);
      comboBoxQoSType.setBounds(490, 90, 80, 20);
      comboBoxQoSType.activateActionListener();
    }

    return comboBoxQoSType;
  }

  /**
   * <b>Maximum bit rate</b> combo box for selecting the <i>maximum</i> achievable bit rate
   * The maximum bit rate is only available for RFP42, for RFP43 the value is <i>inactive</i> which
   * is configured by not setting configuration values at all.
   *
   * \return comboBoxMaxRateType
   */
  private GuiUtilComboBox getComboBoxMaxRateType() {
    if (comboBoxMaxRateType == null) {
      comboBoxMaxRateType = new GuiUtilComboBox(utilChangeHandler);
      comboBoxMaxRateType.setBounds(460, 120, 60, 20);

      for (int i = 0; i < OmiMessage.WLANMaxRateType.values().length; i++) {
        comboBoxMaxRateType.addItem(OmiMessage.WLANMaxRateType.values()[i]);
      }

      // Disabled for the default RFP43; enabled for RFP42 in configureRFPTypeRelatedInputFields.
      comboBoxMaxRateType.setEnabled(false); // default: RFP43
      comboBoxMaxRateType.activateActionListener();
    }

    return comboBoxMaxRateType;
  }

  /**
   * Get the <i>text field</i> indicating the <b>beacon interval</b> in milliseconds.
   *
   * \return textFieldBeaconInterval
   */
  private GuiUtilTextFieldFS getTextFieldBeaconInterval() {
    if (textFieldBeaconInterval == null) {
      textFieldBeaconInterval = new GuiUtilTextFieldFS(460, 150, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
      textFieldBeaconInterval.setToolTipText(UtilLocale.getString("TXT_BEACON_INTERVAL_HELP"));
    }
    return textFieldBeaconInterval;
  }

  /**
   * <b>Delivery Traffic Indication Message Interval</b> text field
   * indicating the DTIM interval ==> multiplicator of \ref getTextFieldBeaconInterval "beacon interval"
   *
   * \return textFieldDTIMInterval
   */
  private GuiUtilTextFieldFS getTextFieldDTIMInterval() {
    if (textFieldDTIMInterval == null) {
      textFieldDTIMInterval = new GuiUtilTextFieldFS(460, 180, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
      textFieldDTIMInterval.setToolTipText(UtilLocale.getString("TXT_DTIM_INTERVAL_HELP"));
    }
    return textFieldDTIMInterval;
  }

  /**
   * <b>Request To Send threshold</b> text field
   * indicating the <i>RTS</i> threshold in bytes.
   * The tooltip depends on the profile type, see configureRFPTypeRelatedInputFields().
   *
   * \return textFieldRTSThreshold
   */
  private GuiUtilTextFieldFS getTextFieldRTSThreshold() {
    if (textFieldRTSThreshold == null) {
      textFieldRTSThreshold = new GuiUtilTextFieldFS(460, 210, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
    }
    return textFieldRTSThreshold;
  }

  /**
   * <b>Fragmentation threshold</b> text field
   * indicating the threshold value <b>in bytes</b>.
   * The tooltip depends on the profile type, see configureRFPTypeRelatedInputFields().
   *
   * \return textFieldFragmentationThreshold
   */
  private GuiUtilTextFieldFS getTextFieldFragmentationThreshold() {
    if (textFieldFragmentationThreshold == null) {
      textFieldFragmentationThreshold = new GuiUtilTextFieldFS(460, 240, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
    }
    return textFieldFragmentationThreshold;
  }

  /**
   * Handle dependencies, depending on the current profile (RFP model) type.
   * The following input fields are configured:
   * - \ref getComboBoxModeType() "Mode type"
   * - \ref configureSecurityWEP()
   * - \ref getCheckBoxInterferenceAvoidance() "Interference avoidance"
   * - \ref getComboBoxMaxRateType() "Maximum rate type"
   * - \ref getTextFieldFragmentationThreshold() "Fragmentation threshold"
   * - \ref getTextFieldRTSThreshold() "RTS threshold"
   */
  private void configureRFPTypeRelatedInputFields() {
    // Rebuilding the mode list changes its selection several times. The flag makes the mode
    // listener skip these changes, and the needed updates are done below instead.
    comboBoxModeTypeActionListenerActive = false;

    OmiMessage.WLANProfileRFPType type = OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString());

    if (comboBoxProfileType.getSelectedItem() != null) {
      comboBoxModeType.removeAllItems();

      if (type == OmiMessage.WLANProfileRFPType.RFP43) {
        for (int i = 0; i < OmiMessage.WLANModeType.values().length; i++) {
          comboBoxModeType.addItem(OmiMessage.WLANModeType.values()[i]);
        }
        // RFP43 offers every mode with N preselected. N excludes WEP, see configureSecurityWEP.
        comboBoxModeType.setSelectedItem(OmiMessage.WLANModeType.N);

        if (isEditable) {
          checkBoxInterferenceAvoidance.setEnabled(false); // only RFP42
        }
        checkBoxInterferenceAvoidance.setSelected(false); // only RFP42
        comboBoxMaxRateType.setSelectedItem(null); // only RFP42
        comboBoxMaxRateType.setEnabled(false); // only RFP42
        // The ranges appear only in the tooltips. RFP43: fragmentation 256 to 2346, RTS 0 to 2347.
        // RFP42 below allows 0 to 4096 for both.
        textFieldFragmentationThreshold.setToolTipText(String.format(UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_HELP_*"), 256, 2346));
        textFieldRTSThreshold.setToolTipText(String.format(UtilLocale.getString("TXT_RTS_THRESHOLD_HELP_*"), 0, 2347));
      } else { // RFP42
        comboBoxModeType.addItem(OmiMessage.WLANModeType.B);
        comboBoxModeType.addItem(OmiMessage.WLANModeType.G);
        comboBoxModeType.addItem(OmiMessage.WLANModeType.BG);
        // RFP42 offers only B, G and BG, with BG preselected.
        comboBoxModeType.setSelectedItem(OmiMessage.WLANModeType.BG);

        if (isEditable) {
          checkBoxInterferenceAvoidance.setEnabled(true); // only RFP42
        }
        checkBoxInterferenceAvoidance.setSelected(false);

        if (isEditable) {
          comboBoxMaxRateType.setEnabled(true); // only RFP42
        }
        comboBoxMaxRateType.setSelectedItem(OmiMessage.WLANMaxRateType.RATE_54000); // only RFP42
        textFieldFragmentationThreshold.setToolTipText(String.format(UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_HELP_*"), 0, 4096));
        textFieldRTSThreshold.setToolTipText(String.format(UtilLocale.getString("TXT_RTS_THRESHOLD_HELP_*"), 0, 4096));
      }

      // Runs after the new mode is selected, because the mode listener is suppressed here.
      configureSecurityWEP();
    }

    OmiMessage.WLANModeType modeType = OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
    // inform the security configuration
    for (int i = 0; i < MAX_SSID; i++) {
      if (checkBoxSSIDInUse[i].isSelected()) {
        if (i > 0) {
          tabSSIDGeneral[i].setProfileRFPTypeDependencies(type);
        }
        tabSSIDSecurity[i].setProfileRFPTypeDependencies(type);
        tabSSIDSecurity[i].setModeTypeDependencies(modeType);
      }
    }

    comboBoxModeTypeActionListenerActive = true;
  }

  /**
   * <i>Inform</i> all \ref WlanProfileSSIDGeneralDetailPanel "SSID general detail panels"
   * whether WEP may be offered, depending on the current selection of comboBoxModeType
   * (not allowed for mode N).
   */
  private void configureSecurityWEP() {
    // WEP is allowed for every mode except N.
    boolean wepAllowed = true;
    if (OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString()) == OmiMessage.WLANModeType.N) {
      wepAllowed = false;
    }

    for (int i = 0; i < MAX_SSID; i++) {
      // General panels for SSID 2 to 4 are created only when first checked, so slots may still be
      // null.
      if (tabSSIDGeneral[i] != null) {
        tabSSIDGeneral[i].updateSecurityWEP(wepAllowed);
      }
    }
  }

  /**
   * Indicate all SSID security detail panels which are depending on mode type.
   * Their input fields are always the same but have other possible values
   */
  private void configureSecurityFromModeType() {
    OmiMessage.WLANModeType modeType = OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());

    for (int i = 0; i < MAX_SSID; i++) {
      if (tabSSIDSecurity[i] != null) {
        tabSSIDSecurity[i].setModeTypeDependencies(modeType);
      }
    }
  }

  /**
   * Handle checkBoxWME related dependencies.
   * For <i>RFP43</i> the combo box comboBoxQoSType is disabled; WME is forced on (and locked) for mode N,
   * otherwise it is reset and can be toggled.
   * For <i>RFP42</i> WME is reset and the combo box comboBoxQoSType is enabled with DiffServ selected.
   */
  protected void configureWME() {
    if (comboBoxProfileType.getSelectedItem() != null) {
      if (OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString()) == OmiMessage.WLANProfileRFPType.RFP43) {
        comboBoxQoSType.setSelectedItem(null);
        comboBoxQoSType.setEnabled(false);

        if (OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString()) == OmiMessage.WLANModeType.N) {
          // Mode N on RFP43 forces WME on and locks the checkbox.
          checkBoxWME.setSelected(true);
          checkBoxWME.setEnabled(false);
        } else {
          checkBoxWME.setSelected(false);
          checkBoxWME.setEnabled(true);
        }
      } else {
        // For RFP42, DiffServ is preselected but WME stays unchecked, so getWlanProfileData sends
        // None until WME is checked.
        comboBoxQoSType.setSelectedItem(OmiMessage.WMEQoSType.WME_DiffServ);
        comboBoxQoSType.setEnabled(true);
        checkBoxWME.setSelected(false);
        checkBoxWME.setEnabled(true);
      }
    }
  }

  /**
   * Set new dependency configuration for combo box \ref getComboBoxQoSType() "QoS type", if
   * \ref WlanProfileSSIDGeneralDetailPanel "SSID 1" checkBoxVLANTag is enabled/disabled.
   *
   * \param secondDependencyEnabled if the \ref getComboBoxQoSType() "QoS type" has VLAN available
   */
  protected void configureWMEDependencyVLAN(boolean secondDependencyEnabled) {
    // Rebuilding the list resets the selection to DiffServ, so a chosen VLAN QoS is replaced
    // whenever the SSID 1 VLAN tag changes. RFP43 is left untouched.
    if (comboBoxProfileType.getSelectedItem() != null && OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString()) == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42
      comboBoxQoSType.removeAllItems();
      comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_DiffServ);

      if (secondDependencyEnabled) {
        comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_VLAN);
      }
      comboBoxQoSType.setSelectedItem(OmiMessage.WMEQoSType.WME_DiffServ);
    }
  }

  /**
   * Get the <i>tabbed panel</i> <b>SSID Selection</b>.
   *
   * \param tabTitle tab name
   *
   * \return tabSSIDSelection
   */
  private RalvinixPanel getTabSSIDSelection(String tabTitle) {
    if (tabSSIDSelection == null) {
      Object unused = null;

      tabSSIDSelection = new RalvinixPanel();
      tabSSIDSelection.setLayout(null);

      // create and set bounds
      RalvinixLabel labelConfigure = new RalvinixLabel();
      labelConfigure.setBounds(125, 15, 100, 16);
      labelConfigure.setText(UtilLocale.getString("TXT_CONFIGURE"));

      RalvinixLabel labelName = new RalvinixLabel();
      labelName.setBounds(235, 15, 100, 16);
      labelName.setText(UtilLocale.getString("TXT_NAME"));

      // add to panel
      tabSSIDSelection.add(labelConfigure);
      tabSSIDSelection.add(labelName);

      // Fresh arrays, so the getters below see null slots and create their components.
      labelSSIDx = new RalvinixLabel[MAX_SSID];
      checkBoxSSIDInUse = new GuiUtilCheckBox[MAX_SSID];
      textFieldSSIDName = new GuiUtilTextFieldFSGuiMode[MAX_SSID];

      // create and set bounds, add the object to the panel
      for (int i = 0; i < MAX_SSID; i++) {
        labelSSIDx[i] = new RalvinixLabel();
        // Rows are 30 pixels apart: SSID 1 at y 45, SSID 4 at y 135. The checkbox and name field
        // getters use the same formula.
        labelSSIDx[i].setBounds(30, 45 + i * 30, 70, 16);
        labelSSIDx[i].setText(String.format(UtilLocale.getString("TXT_SSID_*"), i + 1));

        checkBoxSSIDInUse[i] = getCheckBoxSSIDInUse(i);
        textFieldSSIDName[i] = getTextFieldSSIDName(i);

        tabSSIDSelection.add(labelSSIDx[i]);
        tabSSIDSelection.add(checkBoxSSIDInUse[i]);
        tabSSIDSelection.add(textFieldSSIDName[i]);

        if (isEditable) {
          // getWlanProfileData uses the keys ssid1 to ssid4 to mark a missing name.
          utilErrorComp.putWithTabTitle(OmiMessage.SSIDProfileType.ssid.name() + (i + 1), labelSSIDx[i], textFieldSSIDName[i], tabTitle);
        }
      }

      // after all objects are created and added to the panel we can now activate the first checkbox
      checkBoxSSIDInUse[0].setSelected(true);
      // SSID 1 can never be switched off.
      checkBoxSSIDInUse[0].setEnabled(false);
      textFieldSSIDName[0].setEditable(true);

      if (!isEditable) {
        UtilSetPanelEditable.setDisabled(tabSSIDSelection);
      }
    }

    return tabSSIDSelection;
  }

  /**
   * Get the <i>checkbox</i> indicating if a particular <i>x</i> \ref WlanProfileSSIDGeneralDetailPanel "tab SSID x" is needed.
   * If an SSID <i>x</i> is <i>not</i> used its detail tabs are removed from the \ref panelTabbed.
   * If an SSID <i>x</i> is used its detail tabs are added to the \ref panelTabbed.
   *
   * \param i number of the checkbox (<i>i</i> = <i>x</i> in <b>name</b> SSID <i>x</i>)
   *
   * \return checkBoxSSIDInUse depending on <i>i</i>
   */
  private GuiUtilCheckBox getCheckBoxSSIDInUse(int i) {
    if (checkBoxSSIDInUse[i] == null) {
      checkBoxSSIDInUse[i] = new GuiUtilCheckBox(utilChangeHandler, 125, 45 + i * 30);

      // SSID 1 gets no listener, so its tabs are never removed.
      if (i > 0) { // first SSID is always enabled
        checkBoxSSIDInUse[i].addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // add tabs to tabbed panel
            if (((GuiUtilCheckBox) e.getSource()).isSelected()) {
              // Checking a slot again inserts its tabs and resets both panels to defaults. Data
              // entered before unchecking is not restored.
              textFieldSSIDName[i].setEditable(true);
              insertTabSSIDx(i);
            } else {
              // remove tabs from tabbed panel
              textFieldSSIDName[i].setText(null); // remove SSID
              textFieldSSIDName[i].setEditable(false);
              removeTabSSIDx(i);
            }
          }
        });
      }
    }

    return checkBoxSSIDInUse[i];
  }

  /**
   * Get the <i>text field</i> indicating the <b>(E)SSID name</b>.
   *
   * \param i number of the text field (<i>i</i> = <i>x</i> in <b>name</b> SSID <i>x</i>)
   *
   * \return textFieldSSIDName depending on <i>i</i>
   */
  private GuiUtilTextFieldFSGuiMode getTextFieldSSIDName(int i) {
    if (textFieldSSIDName[i] == null) {
      textFieldSSIDName[i] = new GuiUtilTextFieldFSGuiMode(235, 45 + i * 30, RalvinixCommon.TextFieldSizeType.m, utilChangeHandler,isEditable);
      // All names start read-only. SSID 1 is made editable in getTabSSIDSelection, the others when
      // their checkbox is checked.
      textFieldSSIDName[i].setEditable(false); // by default: all disabled
    }

    return textFieldSSIDName[i];
  }

  /**
   * Get the <i>tabbed panel</i> <b>SSID x General</b>.
   *
   * \param i number of the panel, used by WlanProfileSSIDGeneralDetailPanel#WlanProfileSSIDGeneralDetailPanel()
   *
   * \return tabSSIDGeneral depending on <i>i</i>
   */
  private WlanProfileSSIDGeneralDetailPanel getTabSSIDGeneral(int i) {
    // Allocated lazily. Each panel is created once and reused whenever its tabs are removed and
    // inserted again.
    if (tabSSIDGeneral == null) {
      tabSSIDGeneral = new WlanProfileSSIDGeneralDetailPanel[MAX_SSID];
    }

    if (tabSSIDGeneral[i] == null) {
      String title = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1);
      tabSSIDGeneral[i] = new WlanProfileSSIDGeneralDetailPanel(this, i, title, utilChangeHandler, isEditable);
    }

    // In the read-only panel this runs on every call, not only on creation.
    if (!isEditable) {
      UtilSetPanelEditable.setDisabled(tabSSIDGeneral[i]);
    }

    return tabSSIDGeneral[i];
  }

  /**
   * Get the <i>tabbed panel</i> <b>SSID x Security</b>.
   *
   * \param i number of the panel, used by WlanProfileSSIDSecurityDetailPanel#WlanProfileSSIDSecurityDetailPanel()
   *
   * \return tabSSIDSecurity depending on <i>i</i>
   */
  private WlanProfileSSIDSecurityDetailPanel getSSIDSecurity(int i) {
    if (tabSSIDSecurity == null) {
      tabSSIDSecurity = new WlanProfileSSIDSecurityDetailPanel[MAX_SSID];
    }

    if (tabSSIDSecurity[i] == null) {
      String title = String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), i + 1);
      tabSSIDSecurity[i] = new WlanProfileSSIDSecurityDetailPanel(this, i, title, utilChangeHandler, isEditable);
    }

    if (!isEditable) {
      UtilSetPanelEditable.setDisabled(tabSSIDSecurity[i].getPanelSecurity());
    }

    return tabSSIDSecurity[i];
  }

  /**
   * Retrieve the tab position within the \ref panelTabbed by its title.
   * Looks from right to left.
   *
   * \param tabTitle name of the searched tab
   *
   * \returns position within \ref panelTabbed or <code>null</code> if it does not exist
   */
  private Integer getTabPosByTitle(String tabTitle) {
    // Titles must be unique, because the first match from the right wins. Absence is returned as
    // null, not -1.
    int tabs = panelTabbed.getTabCount();
    for (int i = tabs - 1; i >= 0; i--) {
      if (tabTitle.equals(panelTabbed.getTitleAt(i))) {
        return i;
      }
    }

    return null;
  }

  /**
   * A new tab pair (General and Security) needs to be created and inserted into the \ref panelTabbed.
   * There might also be more than one SSID tab pair, so the tabs are inserted in alphabetical order.
   *
   * \param i number of the (new) SSID
   */
  private void insertTabSSIDx(int i) {
    int tabs = panelTabbed.getTabCount();

    // MAX_SSID (4) also serves as the count of fixed tabs: General, SSID Selection, SSID 1 General
    // and SSID 1 Security. Changing either number moves where the scan starts.
    if (tabs > MAX_SSID) { // first four tabs are: General, SSID Selection, SSID 1 General, SSID 1 Security
      for (int pos = MAX_SSID; pos < tabs; pos++) {
        // Titles are compared as strings, which sorts correctly while the SSID number is one
        // digit. Example: with SSID 4 at tabs 4 and 5, adding SSID 3 finds "SSID 4 General"
        // greater at position 4. SSID 3 General goes to 4, its Security tab to 5, and SSID 4 moves
        // to 6 and 7.
        if (panelTabbed.getTitleAt(pos).compareTo(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1)) > 0) {
          // first tab sorting after the one we add
          // tab: SSID i General
          panelTabbed.insertTab(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1), null, getTabSSIDGeneral(i), null, pos);
          // tab: SSID i Security
          panelTabbed.insertTab(String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), i + 1), null, getSSIDSecurity(i).getPanelSecurity(), null, pos + 1);
          // A new Security tab always starts disabled. configureTabSecurity enables it once a
          // security type other than Open is set.
          panelTabbed.setEnabledAt(pos+1,false);

          // prepareTabsSSIDx resets both panels to defaults, so loaded data for this slot must be
          // set after this call.
          prepareTabsSSIDx(i);

          return;
        }
      }
    }
    // append at the end
    panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1),
                       null, getTabSSIDGeneral(i), null);
    panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), i + 1),
                       null, getSSIDSecurity(i).getPanelSecurity(), null);
    // The Security tab just appended is the last one and starts disabled, as in the sorted case.
    panelTabbed.setEnabledAt(panelTabbed.getTabCount() - 1,false);

    prepareTabsSSIDx(i);
  }

  /**
   * This function is triggered by insertTabSSIDx() to configure the just added
   * SSID <i>x</i> General <b>and</b> SSID <i>x</i> Security panel.
   *
   * \param i number of the SSID
   * \see insertTabSSIDx()
   */
  private void prepareTabsSSIDx(int i) {
    // Dependencies are set before setData(null) so the defaults fit the current profile type and
    // mode.
    OmiMessage.WLANModeType modeType = OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());

    tabSSIDGeneral[i].setProfileRFPTypeDependencies(OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString()));
    // Updates every existing General panel, including the new one.
    configureSecurityWEP();
    tabSSIDSecurity[i].setProfileRFPTypeDependencies(OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString()));
    tabSSIDSecurity[i].setModeTypeDependencies(modeType);

    // reset to defaults
    tabSSIDGeneral[i].setData(null);
    tabSSIDSecurity[i].setData(null);
  }


  /**
   * Removes the General and Security tabs of SSID i+1. Nothing happens if its General tab is not
   * shown.
   */
  private void removeTabSSIDx(int i) {
    // we have 2 tabs -> remove both
    Integer tmpPosition = getTabPosByTitle(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1));
    if (tmpPosition != null) {
      // The Security tab directly follows its General tab. Removing it first keeps tmpPosition
      // valid for the General tab. The panels stay in the arrays and are reused if the slot is
      // checked again.
      panelTabbed.removeTabAt(tmpPosition+1);
      panelTabbed.removeTabAt(tmpPosition);
    }
  }

  /**
   * Set the security type of the "SSID <i>nr</i> security" panel and enable its tab
   * unless the security type is Open.
   *
   * \param nr SSID <i>nr</i> security panel, 0 to MAX_SSID (-1)
   * \param secType the given security type to be set for WlanProfileSSIDSecurityDetailPanel "SSID <i>nr</i> security"
   */
  protected void configureTabSecurity(int nr, OmiMessage.WLANSecurityType secType) {
    if (tabSSIDSecurity[nr] != null) {
      String title = String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), nr + 1);
      Integer tmpPosition = getTabPosByTitle(title);
      // The security type is passed on even if the tab is not currently shown.
      tabSSIDSecurity[nr].setSecurityType(secType);

      if (tmpPosition != null) { // tab needs to exist
        boolean active = true;

        if (secType == OmiMessage.WLANSecurityType.Open) { // without security enable ==> disable tab
          active = false;
        }
        // The tab is removed and inserted at the same index, so the tab order does not change.
        // Only its enabled state is recomputed: enabled unless Open.
        panelTabbed.removeTabAt(tmpPosition);
        panelTabbed.insertTab(title, null, getSSIDSecurity(nr).getPanelSecurity(), null, tmpPosition);
        panelTabbed.setEnabledAt(tmpPosition,active);
      }
    }
  }

  /**
   * Set the current WLANProfile for the shown input fields.
   *
   * \param wlanProfile the WLAN profile which is configured in OAMP,
   *          can be <code>null</code> in which case the defaults for a new profile are shown
   */
  protected void setWlanProfileData(WLANProfileHandler.WLANProfile wlanProfile) {
    if (wlanProfile != null) { // profile for editing (otherwise creation)
      backupProfile = wlanProfile;
      labelHeaderBar.setText(String.format("%s #%d", UtilLocale.getString("TXT_WLAN_PROFILE"), wlanProfile.id));

      // The listener is off while the stored type is selected. Otherwise
      // configureRFPTypeRelatedInputFields and configureWME would replace the stored mode, WME and
      // rate with their defaults.
      comboBoxProfileType.deactivateActionListener();
      comboBoxProfileType.setSelectedItem(wlanProfile.profileType); // can not be null (generic)
      comboBoxProfileType.activateActionListener();

      checkBoxProfileActive.setSelected(wlanProfile.enable);

      // textFieldNumberRFPs exists only in the read-only panel, see getTabGeneral.
      if (!isEditable) {
        textFieldNumberRFPs.setText(String.valueOf(wlanProfile.numberRFPs));
      }

      if (wlanProfile.profileType == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        if (isEditable) {
          checkBoxInterferenceAvoidance.setEnabled(true);
        }
        checkBoxInterferenceAvoidance.setSelected(wlanProfile.interferenceAvoidance == OmiMessage.GenericNoneInactiveActiveType.active);
      } else { // use generic form for default behavior
        if (isEditable) {
          checkBoxInterferenceAvoidance.setEnabled(false);
        }
        checkBoxInterferenceAvoidance.setSelected(false);
      }

      // Selecting the stored mode with the listener off keeps WEP, WME and security from being
      // reconfigured before the stored values are applied.
      comboBoxModeType.deactivateActionListener(); // set first
      // can not be null (generic)
      comboBoxModeType.setSelectedItem(wlanProfile.mode);
      comboBoxModeType.activateActionListener();

      comboBoxQoSType.deactivateActionListener(); // set first

      // handle dependencies for RFP42 and RFP43
      if (wlanProfile.qos != null) {
        // Stored QoS maps back to the inputs. None clears WME. WME checks it with an empty combo.
        // DiffServ and VLAN check it and rebuild the combo, offering VLAN only if SSID 1 has a
        // non-zero VLAN tag. A null QoS is shown like None.
        switch (wlanProfile.qos) {
          case None:
            checkBoxWME.setSelected(false);
            comboBoxQoSType.setSelectedItem(null);
            comboBoxQoSType.setEnabled(false);
            break;
          case WME:
            checkBoxWME.setSelected(true);
            comboBoxQoSType.setSelectedItem(null);
            comboBoxQoSType.setEnabled(false);
            break;
          case WME_DiffServ:
          case WME_VLAN:
            comboBoxQoSType.removeAllItems();
            comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_DiffServ);
            if (wlanProfile.ssidProfiles[0] != null && wlanProfile.ssidProfiles[0].vlanTag != 0) {
              comboBoxQoSType.addItem(OmiMessage.WMEQoSType.WME_VLAN);
            }

            checkBoxWME.setSelected(true);
            comboBoxQoSType.setSelectedItem(wlanProfile.qos);
            if (isEditable) {
              comboBoxQoSType.setEnabled(true);
            } else {
              comboBoxQoSType.setEnabled(false);
            }
            break;
          default:
            break;
        }
      } else {
        checkBoxWME.setSelected(false);
        comboBoxQoSType.setSelectedItem(null);
        comboBoxQoSType.setEnabled(false);
      }
      comboBoxQoSType.activateActionListener();


      // maxRate applies only to RFP42; RFP43 shows no rate.
      if (wlanProfile.profileType == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        comboBoxMaxRateType.deactivateActionListener(); // set first
        comboBoxMaxRateType.setSelectedItem(wlanProfile.maxRate);
        comboBoxMaxRateType.activateActionListener();
      } else {
        comboBoxMaxRateType.setSelectedItem(null);
      }

      textFieldBeaconInterval.setText(String.valueOf(wlanProfile.beaconInterval));
      textFieldDTIMInterval.setText(String.valueOf(wlanProfile.dtimInterval));
      textFieldRTSThreshold.setText(String.valueOf(wlanProfile.rtsThreshold));
      textFieldFragmentationThreshold.setText(String.valueOf(wlanProfile.fragThreshold));


      // SSID x Selection and general
      if ((wlanProfile.ssidProfiles[0] != null) && (wlanProfile.ssidProfiles[0].ssid != null) && (wlanProfile.ssidProfiles[0].ssid.length() > 0)) {
        textFieldSSIDName[0].setText(wlanProfile.ssidProfiles[0].ssid);
        tabSSIDGeneral[0].setData(wlanProfile.ssidProfiles[0]);
        tabSSIDSecurity[0].setProfileRFPTypeDependencies(wlanProfile.profileType); // needs to be before setData (dependencies)
        tabSSIDSecurity[0].setData(wlanProfile.ssidProfiles[0]);
      } else {
        textFieldSSIDName[0].setText(null); // no ssid for this profile
        tabSSIDGeneral[0].setData(null);
        tabSSIDSecurity[0].setProfileRFPTypeDependencies(wlanProfile.profileType); // needs to be before setData (dependencies)
        tabSSIDSecurity[0].setData(null);
      }
      // Called after setData so the SSID 1 active state always mirrors the profile enable flag, as
      // the General checkbox listener does.
      tabSSIDGeneral[0].setCheckBoxActive(wlanProfile.enable);

      for (int i = 1; i < MAX_SSID; i++) {
        boolean active = false;

        // A slot counts as used if it exists and has a non-empty name.
        if ((wlanProfile.ssidProfiles[i] != null) && (wlanProfile.ssidProfiles[i].ssid.length() > 0)) {
          active = true;
        }

        // initialize and set content
        checkBoxSSIDInUse[i].setSelected(active);
        textFieldSSIDName[i].setEditable(active);
        if (active) {
          textFieldSSIDName[i].setText(wlanProfile.ssidProfiles[i].ssid);

          // the SSID x General/Security tabs might need to be added
          if ((getTabPosByTitle(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1))) == null) {
            insertTabSSIDx(i);
          }

          // after the panels positions are known we can set the according data
          tabSSIDGeneral[i].setData(wlanProfile.ssidProfiles[i]);
          tabSSIDGeneral[i].setProfileRFPTypeDependencies(wlanProfile.profileType);
          tabSSIDSecurity[i].setProfileRFPTypeDependencies(wlanProfile.profileType);
          tabSSIDSecurity[i].setData(wlanProfile.ssidProfiles[i]);
        } else {
          textFieldSSIDName[i].setText(null);

          Integer tabPosition = getTabPosByTitle(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1));

          if (tabPosition != null) {
            if (!isEditable && tabPosition==panelTabbed.getSelectedIndex()) {
              panelTabbed.setFirstTab();
            }
            removeTabSSIDx(i);
          }
        }
      }
    } else { // profile for creation
      // A null backupProfile makes the OK button create a profile instead of changing one.
      backupProfile = null;
      labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_WLAN_PROFILE"));

      checkBoxProfileActive.setSelected(true);
      checkBoxInterferenceAvoidance.setSelected(false);

      comboBoxProfileType.deactivateActionListener();
      comboBoxProfileType.setSelectedItem(OmiMessage.WLANProfileRFPType.RFP43);
      comboBoxProfileType.activateActionListener();

      comboBoxModeType.deactivateActionListener();
      // Both the combo's own listener switch and the field flag are off, so no WEP, WME or
      // security update runs on this selection. Those defaults are set explicitly below.
      comboBoxModeTypeActionListenerActive = false;
      comboBoxModeType.setSelectedItem(OmiMessage.WLANModeType.N);
      comboBoxModeTypeActionListenerActive = true;
      comboBoxModeType.activateActionListener();

      // default for RFP43 with mode N
      checkBoxWME.setSelected(true);
      checkBoxWME.setEnabled(false);
      comboBoxQoSType.deactivateActionListener(); // set first
      comboBoxQoSType.setSelectedItem(null);
      comboBoxQoSType.setEnabled(false);
      comboBoxQoSType.activateActionListener();

      comboBoxMaxRateType.setSelectedItem(null); // only RFP42

      // set standards
      textFieldBeaconInterval.setText(String.valueOf(100)); // 100 ms default
      textFieldDTIMInterval.setText(String.valueOf(5)); // 5 beacons default
      textFieldRTSThreshold.setText(String.valueOf(2347));
      textFieldFragmentationThreshold.setText(String.valueOf(2346)); // max. default

      // SSID
      for (int i = 0; i < MAX_SSID; i++) {
        if (i != 0) { // first SSID is always in use
          checkBoxSSIDInUse[i].setSelected(false);
          textFieldSSIDName[i].setEditable(false);
        }
        textFieldSSIDName[i].setText(null);
      }

      // first SSID tab is used
      tabSSIDGeneral[0].setData(null);
      tabSSIDGeneral[0].setCheckBoxActive(true); // the profile in 1st should be enabled
      // SSID 1 security gets RFP43 and N before setData(null), so its defaults match those of a
      // new profile.
      tabSSIDSecurity[0].setProfileRFPTypeDependencies(OmiMessage.WLANProfileRFPType.RFP43);
      tabSSIDSecurity[0].setModeTypeDependencies(OmiMessage.WLANModeType.N);
      tabSSIDSecurity[0].setData(null);

      // all others are deactivated
      for (int i=1; i< MAX_SSID; i++){
        Integer tabPosition = getTabPosByTitle(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i + 1));
        if (tabPosition != null) {
          removeTabSSIDx(i);
        }
      }
    }

    // Deactivated after all values are set, so the panel opens with OK disabled until the next
    // change reported to the handler.
    if (isEditable) {
      utilChangeHandler.deactivate();
    }
  }

  /**
   * Collect the current input into a WLAN profile. If something fails in the
   * gathering it can not be a valid profile, so the result is <code>null</code>.
   * First all general parameters are retrieved, afterwards the SSIDs (first the
   * general section, then the security section).
   * \note When editing an existing \ref backupProfile "profile" only changed values are set;
   * if nothing changed the detail panel is removed and <code>null</code> is returned.
   *
   * \return the <b>current</b> WLANProfile, <code>null</code> if nothing OAMP relevant should be done
   */
  protected WLANProfileHandler.WLANProfile getWlanProfileData() {
    Object unused = null;
    // Set as soon as any value differs from backupProfile. If it is still false at the end, the
    // method closes the panel and returns null.
    boolean oampCommand = false;

    WLANProfileHandler.WLANProfile currProfile;
    if (backupProfile != null) { // edit the given
      // Editing builds a delta: a new profile carrying only the id, into which only changed values
      // are copied. Fields left unset keep the WLANProfile defaults, so an unset field in the
      // result means unchanged.
      currProfile = new WLANProfileHandler.WLANProfile(backupProfile.id);

      OmiMessage.WLANProfileRFPType type = OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString());
      if (backupProfile.profileType != type) {
        currProfile.profileType = type;
        oampCommand = true;
      }

      // all inputs at GUI can never be null
      boolean active = checkBoxProfileActive.isSelected();
      if (backupProfile.enable != active) {
        currProfile.enable = active;
        oampCommand = true;
      }
      // RFP43 always yields none. Switching a profile with active or inactive avoidance to RFP43
      // therefore sends none as a change.
      OmiMessage.GenericNoneInactiveActiveType interferenceAvoidance = OmiMessage.GenericNoneInactiveActiveType.none; // default: RFP_43
      if (type == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        interferenceAvoidance = checkBoxInterferenceAvoidance.isSelected() ? OmiMessage.GenericNoneInactiveActiveType.active :
            OmiMessage.GenericNoneInactiveActiveType.inactive;
      }
      if (backupProfile.interferenceAvoidance != interferenceAvoidance) {
        currProfile.interferenceAvoidance = interferenceAvoidance;
        oampCommand = true;
      }

      OmiMessage.WLANModeType mode = OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString()); // can not be null
      if (backupProfile.mode != mode) {
        currProfile.mode = mode;
        oampCommand = true;
      }

      // WME unchecked gives None. Checked gives WME for RFP43, which has no QoS choice, or the
      // combo choice for RFP42. The combo is read only while WME is checked, because the WME
      // listener clears it when WME is unchecked.
      OmiMessage.WMEQoSType qos = null;
      if (checkBoxWME.isSelected()) {
        if (type == OmiMessage.WLANProfileRFPType.RFP43) { // RFP43 has no QoS type selection
          qos = OmiMessage.WMEQoSType.WME;
        } else {
          qos = OmiMessage.WMEQoSType.guiValueToEnum(comboBoxQoSType.getSelectedItem().toString());  // can not be null
        }
      } else {
        qos = OmiMessage.WMEQoSType.None;
      }
      if (backupProfile.qos != qos) {
        currProfile.qos = qos;
        oampCommand = true;
      }

      // Numeric fields are checked in turn. The first invalid one returns null after selecting the
      // General tab, and changes collected so far are dropped, so nothing is sent.
      Integer beaconIntval = getIntFromWlanProfileDetailPanelTextField(textFieldBeaconInterval, UtilLocale.getString("TXT_BEACON_INTERVAL"));
      if (beaconIntval == null) {
        return null; // error received
      }
      if (backupProfile.beaconInterval.intValue() != beaconIntval.intValue()) { // can not be null
        currProfile.beaconInterval = beaconIntval;
        oampCommand = true;
      }

      Integer dtimIntval = getIntFromWlanProfileDetailPanelTextField(textFieldDTIMInterval, UtilLocale.getString("TXT_DTIM_INTERVAL"));
      if (dtimIntval == null) {
        return null; // error received
      }
      if (backupProfile.dtimInterval.intValue() != dtimIntval.intValue()) { // can not be null
        currProfile.dtimInterval = dtimIntval;
        oampCommand = true;
      }

      Integer rtsThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldRTSThreshold, UtilLocale.getString("TXT_RTS_THRESHOLD"));
      if (rtsThreshold == null) {
        return null; // error received
      }
      if (backupProfile.rtsThreshold.intValue() != rtsThreshold.intValue()) { // can not be null
        currProfile.rtsThreshold = rtsThreshold;
        oampCommand = true;
      }

      Integer fragThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldFragmentationThreshold, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD"));
      if (fragThreshold == null) {
        return null; // error received
      }
      if (backupProfile.fragThreshold.intValue() != fragThreshold.intValue()) { // can not be null
        currProfile.fragThreshold = fragThreshold;
        oampCommand = true;
      }

      if (type == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        OmiMessage.WLANMaxRateType maxRate = OmiMessage.WLANMaxRateType.guiValueToEnum(comboBoxMaxRateType.getSelectedItem().toString());
        // A stored profile without maxRate, e.g. one that was RFP43 until now, always gets the
        // current rate written once it is RFP42.
        if (backupProfile.maxRate == null) { // if at backupProfile null, then always write
          currProfile.maxRate = maxRate;
          oampCommand = true;
        } else if (backupProfile.maxRate != maxRate) {   // same OK, otherwise update is needed
          currProfile.maxRate = maxRate;
          oampCommand = true;
        }
      }
      // ssid profile
      for (int i = 0; i < MAX_SSID; i++) {
        WLANProfileHandler.SSIDProfile ssidProfile = new WLANProfileHandler.SSIDProfile();
        boolean currSSIDChanged = false;

        if (checkBoxSSIDInUse[i].isSelected()) {
          String ssid = textFieldSSIDName[i].getText();
          // An SSID checked as in use must have a name. The field is marked through the key ssid1
          // to ssid4 registered in getTabSSIDSelection, and its tab is selected.
          if (ssid.isEmpty()) {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")));
            markErrorComponent(OmiMessage.SSIDProfileType.ssid.name() + (i + 1));
            return null;
          }
          // ssid
          if ((backupProfile.ssidProfiles[i] == null) || (!backupProfile.ssidProfiles[i].ssid.equals(ssid))) {
            ssidProfile.ssid = ssid;
            oampCommand = true;
            currSSIDChanged = true; // loop
          }

          WLANProfileHandler.SSIDProfile ssidGeneralProfile = tabSSIDGeneral[i].getData();
          if (ssidGeneralProfile == null) { // errors contained/reported
            return null;
          }

          // For a new slot every general field is copied unconditionally; the change flags were
          // already set by the name above.
          if (backupProfile.ssidProfiles[i] == null) { // no backupProfile profile
            // general
            ssidProfile.enable = ssidGeneralProfile.enable;
            ssidProfile.vlanTag = ssidGeneralProfile.vlanTag.intValue();
            ssidProfile.security = ssidGeneralProfile.security;
            ssidProfile.bssIsolation = ssidGeneralProfile.bssIsolation;
            ssidProfile.useACL = ssidGeneralProfile.useACL;
            ssidProfile.hiddenSSID = ssidGeneralProfile.hiddenSSID;
          } else { // check modifications

            // general
            if (backupProfile.ssidProfiles[i].enable != ssidGeneralProfile.enable) {
              ssidProfile.enable = ssidGeneralProfile.enable;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
            if (backupProfile.ssidProfiles[i].vlanTag.intValue() != ssidGeneralProfile.vlanTag.intValue()) { // can not be null
              ssidProfile.vlanTag = ssidGeneralProfile.vlanTag;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
            if (backupProfile.ssidProfiles[i].security != ssidGeneralProfile.security) {
              ssidProfile.security = ssidGeneralProfile.security;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
            if (backupProfile.ssidProfiles[i].bssIsolation != ssidGeneralProfile.bssIsolation) {
              ssidProfile.bssIsolation = ssidGeneralProfile.bssIsolation;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
            if (backupProfile.ssidProfiles[i].useACL != ssidGeneralProfile.useACL) {
              ssidProfile.useACL = ssidGeneralProfile.useACL;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
            if (backupProfile.ssidProfiles[i].hiddenSSID != ssidGeneralProfile.hiddenSSID) {
              ssidProfile.hiddenSSID = ssidGeneralProfile.hiddenSSID;
              oampCommand = true;
              currSSIDChanged = true; // loop
            }
          }

          // all open flows don't need protections entries

          OmiMessage.WLANSecurityType ssidSecurity = ssidGeneralProfile.security;
          // Open needs no security panel data and leaves the security fields of the delta unset,
          // so a switch to Open sends only the changed security type.
          if (ssidSecurity != OmiMessage.WLANSecurityType.Open) { // for SSID y security
            WLANProfileHandler.SSIDProfile ssidSecurityProfile = tabSSIDSecurity[i].getData(ssidSecurity);

            if (ssidSecurityProfile == null) { // errors contained/reported
              return null;
            }

            switch (ssidSecurity) {
              case WEP:
                if (backupProfile.ssidProfiles[i] == null) { // no backupProfile profile
                  // security
                  ssidProfile.privacy = ssidSecurityProfile.privacy;
                  ssidProfile.wepKeyHex = ssidSecurityProfile.wepKeyHex;
                  ssidProfile.keyLength = ssidSecurityProfile.keyLength;
                  ssidProfile.defaultWepKey = ssidSecurityProfile.defaultWepKey;
                  ssidProfile.wepKey1 = ssidSecurityProfile.wepKey1;
                  ssidProfile.wepKey2 = ssidSecurityProfile.wepKey2;
                  ssidProfile.wepKey3 = ssidSecurityProfile.wepKey3;
                  ssidProfile.wepKey4 = ssidSecurityProfile.wepKey4;
                } else { // check modifications
                  // security
                  if ((backupProfile.ssidProfiles[i].privacy == null) || (backupProfile.ssidProfiles[i].privacy != ssidSecurityProfile.privacy)) {
                    ssidProfile.privacy = ssidSecurityProfile.privacy;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((backupProfile.ssidProfiles[i].wepKeyHex == null) || (backupProfile.ssidProfiles[i].wepKeyHex != ssidSecurityProfile.wepKeyHex)) {
                    ssidProfile.wepKeyHex = ssidSecurityProfile.wepKeyHex;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((backupProfile.ssidProfiles[i].keyLength == null) || (backupProfile.ssidProfiles[i].keyLength != ssidSecurityProfile.keyLength)) {
                    ssidProfile.keyLength = ssidSecurityProfile.keyLength;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((backupProfile.ssidProfiles[i].defaultWepKey == null) || (backupProfile.ssidProfiles[i].defaultWepKey.intValue() != ssidSecurityProfile.defaultWepKey.intValue())) {
                    ssidProfile.defaultWepKey = ssidSecurityProfile.defaultWepKey;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  // A key that is null on both sides counts as equal. Only a key that differs is
                  // copied into the delta.
                  if (backupProfile.ssidProfiles[i].wepKey1 == null) { // security
                    if (ssidSecurityProfile.wepKey1 != null) {
                      ssidProfile.wepKey1 = ssidSecurityProfile.wepKey1;
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are null, OK
                  } else { // not null
                    if (!backupProfile.ssidProfiles[i].wepKey1.equals(ssidSecurityProfile.wepKey1)) {
                      ssidProfile.wepKey1 = ssidSecurityProfile.wepKey1;
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are equal, OK
                  }
                  if (backupProfile.ssidProfiles[i].wepKey2 == null) {
                    if (ssidSecurityProfile.wepKey2 != null) {
                      ssidProfile.wepKey2 = ssidSecurityProfile.wepKey2;
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are null, OK
                  } else { // not null
                    if (!backupProfile.ssidProfiles[i].wepKey2.equals(ssidSecurityProfile.wepKey2)) {
                      // a removed key is sent as empty string
                      if (ssidSecurityProfile.wepKey2 != null) {
                        ssidProfile.wepKey2 = ssidSecurityProfile.wepKey2;
                      } else {
                        ssidProfile.wepKey2 = "";
                      }
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are equal, OK
                  }
                  if (backupProfile.ssidProfiles[i].wepKey3 == null) {
                    if (ssidSecurityProfile.wepKey3 != null) {
                      ssidProfile.wepKey3 = ssidSecurityProfile.wepKey3;
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are null, OK
                  } else { // not null
                    if (!backupProfile.ssidProfiles[i].wepKey3.equals(ssidSecurityProfile.wepKey3)) {
                      // a removed key is sent as empty string
                      if (ssidSecurityProfile.wepKey3 != null) {
                        ssidProfile.wepKey3 = ssidSecurityProfile.wepKey3;
                      } else {
                        ssidProfile.wepKey3 = "";
                      }
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are equal, OK
                  }
                  if (backupProfile.ssidProfiles[i].wepKey4 == null) {
                    if (ssidSecurityProfile.wepKey4 != null) {
                      ssidProfile.wepKey4 = ssidSecurityProfile.wepKey4;
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are null, OK
                  } else { // not null
                    if (!backupProfile.ssidProfiles[i].wepKey4.equals(ssidSecurityProfile.wepKey4)) {
                      // a removed key is sent as empty string
                      if (ssidSecurityProfile.wepKey4 != null) {
                        ssidProfile.wepKey4 = ssidSecurityProfile.wepKey4;
                      } else {
                        ssidProfile.wepKey4 = "";
                      }
                      oampCommand = true;
                      currSSIDChanged = true; // loop
                    }
                    // else both are equal, OK
                  }
                }
                break;
              case WPA:
                if (backupProfile.ssidProfiles[i] == null) { // no backupProfile profile
                  // security
                  ssidProfile.wpaType = ssidSecurityProfile.wpaType;
                  ssidProfile.distributionIntval = ssidSecurityProfile.distributionIntval;
                  ssidProfile.useRadius = ssidSecurityProfile.useRadius;
                  ssidProfile.radiusAddr = ssidSecurityProfile.radiusAddr;
                  ssidProfile.radiusPort = ssidSecurityProfile.radiusPort;
                  ssidProfile.radiusSecret = ssidSecurityProfile.radiusSecret;
                  ssidProfile.keyLength = ssidSecurityProfile.keyLength;
                  ssidProfile.pskHex = ssidSecurityProfile.pskHex;
                  ssidProfile.psk = ssidSecurityProfile.psk;
                } else { // check modifications
                  // security
                  if ((backupProfile.ssidProfiles[i].wpaType == null) || (backupProfile.ssidProfiles[i].wpaType != ssidSecurityProfile.wpaType)) {
                    ssidProfile.wpaType = ssidSecurityProfile.wpaType;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((backupProfile.ssidProfiles[i].distributionIntval == null) || (backupProfile.ssidProfiles[i].distributionIntval.intValue() != ssidSecurityProfile.distributionIntval.intValue())) {
                    ssidProfile.distributionIntval = ssidSecurityProfile.distributionIntval;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((backupProfile.ssidProfiles[i].useRadius == null) || (backupProfile.ssidProfiles[i].useRadius != ssidSecurityProfile.useRadius)) {
                    ssidProfile.useRadius = ssidSecurityProfile.useRadius;
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  // For the RADIUS and PSK values, a null from the security panel never counts as
                  // a change. Leaving such a field empty keeps the stored value instead of
                  // clearing it.
                  if ((ssidSecurityProfile.radiusAddr != null) && ((backupProfile.ssidProfiles[i].radiusAddr == null) || (!backupProfile.ssidProfiles[i].radiusAddr.equals(ssidSecurityProfile.radiusAddr)))) {
                    ssidProfile.radiusAddr = ssidSecurityProfile.radiusAddr; // save new value
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((ssidSecurityProfile.radiusPort != null) && ((backupProfile.ssidProfiles[i].radiusPort == null) || (backupProfile.ssidProfiles[i].radiusPort.intValue() != ssidSecurityProfile.radiusPort.intValue()))) {
                    ssidProfile.radiusPort = ssidSecurityProfile.radiusPort; // save new value
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((ssidSecurityProfile.radiusSecret != null) && ((backupProfile.ssidProfiles[i].radiusSecret == null) || (!backupProfile.ssidProfiles[i].radiusSecret.equals(ssidSecurityProfile.radiusSecret)))) {
                    ssidProfile.radiusSecret = ssidSecurityProfile.radiusSecret; // save new value
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }

                  if ((ssidSecurityProfile.pskHex != null) && ((backupProfile.ssidProfiles[i].pskHex == null) || (backupProfile.ssidProfiles[i].pskHex != ssidSecurityProfile.pskHex))) {
                    ssidProfile.pskHex = ssidSecurityProfile.pskHex; // save new value
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                  if ((ssidSecurityProfile.psk != null) && ((backupProfile.ssidProfiles[i].psk == null) || (!backupProfile.ssidProfiles[i].psk.equals(ssidSecurityProfile.psk)))) {
                    ssidProfile.psk = ssidSecurityProfile.psk; // save new value
                    oampCommand = true;
                    currSSIDChanged = true; // loop
                  }
                }
                break;
              default:
                break;
            }
          }
        } else { // for SSID x
          // A slot that existed before and is now unchecked is removed by sending its SSID as an
          // empty string. A slot that was already empty sends nothing.
          if (backupProfile.ssidProfiles[i] != null) { // was existing at backupProfile and newly inactive ==> remove

            ssidProfile.ssid = ""; // set empty
            oampCommand = true;

            currSSIDChanged = true; // loop
          }
          // else was deactivated also at backupProfile, nothing to do
        }

        // Unchanged slots stay null in the result.
        if (currSSIDChanged) { // only changed SSID profiles are sent
          oampCommand = true;
          currProfile.ssidProfiles[i] = ssidProfile;
        }
      }
    } else { // new object
      // New profile: every field is filled, and the result is returned unless an input check
      // fails.
      currProfile = new WLANProfileHandler.WLANProfile();

      currProfile.profileType = OmiMessage.WLANProfileRFPType.valueOf(comboBoxProfileType.getSelectedItem().toString());
      // all inputs at GUI can never be null
      currProfile.enable = checkBoxProfileActive.isSelected();

      if (currProfile.profileType == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        currProfile.interferenceAvoidance = checkBoxInterferenceAvoidance.isSelected() ? OmiMessage.GenericNoneInactiveActiveType.active :
            OmiMessage.GenericNoneInactiveActiveType.inactive;
      } else {
        currProfile.interferenceAvoidance = OmiMessage.GenericNoneInactiveActiveType.none;
      }
      currProfile.mode = OmiMessage.WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());

      if (checkBoxWME.isSelected()) {
        if (currProfile.profileType == OmiMessage.WLANProfileRFPType.RFP43) { // RFP43 has no QoS type selection
          currProfile.qos = OmiMessage.WMEQoSType.WME;
        } else {
          currProfile.qos = OmiMessage.WMEQoSType.guiValueToEnum(comboBoxQoSType.getSelectedItem().toString());
        }
      } else {
        currProfile.qos = OmiMessage.WMEQoSType.None;
      }

      currProfile.beaconInterval = getIntFromWlanProfileDetailPanelTextField(textFieldBeaconInterval, UtilLocale.getString("TXT_BEACON_INTERVAL"));
      if (currProfile.beaconInterval == null) {
        return null; // error received
      }

      currProfile.dtimInterval = getIntFromWlanProfileDetailPanelTextField(textFieldDTIMInterval, UtilLocale.getString("TXT_DTIM_INTERVAL"));
      if (currProfile.dtimInterval == null) {
        return null; // error received
      }

      currProfile.rtsThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldRTSThreshold, UtilLocale.getString("TXT_RTS_THRESHOLD"));
      if (currProfile.rtsThreshold == null) {
        return null; // error received
      }

      currProfile.fragThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldFragmentationThreshold, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD"));
      if (currProfile.fragThreshold == null) {
        return null; // error received
      }

      if (currProfile.profileType == OmiMessage.WLANProfileRFPType.RFP42) { // only RFP42 dependencies
        // RFP43 leaves maxRate unset, which is how the inactive rate is expressed.
        currProfile.maxRate = OmiMessage.WLANMaxRateType.guiValueToEnum(comboBoxMaxRateType.getSelectedItem().toString());
      }

      // ssid profile
      for (int i = 0; i < MAX_SSID; i++) {
        if (checkBoxSSIDInUse[i].isSelected()) {
          WLANProfileHandler.SSIDProfile ssidProfile = new WLANProfileHandler.SSIDProfile();
          String ssid = textFieldSSIDName[i].getText();
          if (ssid.isEmpty()) {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")));
            markErrorComponent(OmiMessage.SSIDProfileType.ssid.name() + (i + 1));
            return null;
          } else { // ssid
            ssidProfile.ssid = ssid;
          }

          // general first
          WLANProfileHandler.SSIDProfile ssidGeneralProfile = tabSSIDGeneral[i].getData();
          // A null from the SSID general panel means that panel already reported and marked its
          // own error.
          if (ssidGeneralProfile != null) {
            ssidProfile.enable = ssidGeneralProfile.enable;
            ssidProfile.vlanTag = ssidGeneralProfile.vlanTag;
            ssidProfile.security = ssidGeneralProfile.security;
            ssidProfile.bssIsolation = ssidGeneralProfile.bssIsolation;
            ssidProfile.useACL = ssidGeneralProfile.useACL;
            ssidProfile.hiddenSSID = ssidGeneralProfile.hiddenSSID;
          } else {
            return null; // errors contained/reported
          }

          // all open flows don't need protections entries
          OmiMessage.WLANSecurityType ssidSecurity = ssidProfile.security;
          if (ssidSecurity != OmiMessage.WLANSecurityType.Open) {
            WLANProfileHandler.SSIDProfile ssidSecurityProfile = tabSSIDSecurity[i].getData(ssidSecurity);

            if (ssidSecurityProfile == null) { // errors contained/reported
              return null;
            }

            switch (ssidSecurity) {
              case WEP:
                // security
                ssidProfile.privacy = ssidSecurityProfile.privacy;
                ssidProfile.wepKeyHex = ssidSecurityProfile.wepKeyHex;
                ssidProfile.keyLength = ssidSecurityProfile.keyLength;
                ssidProfile.defaultWepKey = ssidSecurityProfile.defaultWepKey;
                ssidProfile.wepKey1 = ssidSecurityProfile.wepKey1;
                ssidProfile.wepKey2 = ssidSecurityProfile.wepKey2;
                ssidProfile.wepKey3 = ssidSecurityProfile.wepKey3;
                ssidProfile.wepKey4 = ssidSecurityProfile.wepKey4;
                break;
              case WPA:
                // security
                ssidProfile.wpaType = ssidSecurityProfile.wpaType;
                ssidProfile.distributionIntval = ssidSecurityProfile.distributionIntval;
                ssidProfile.useRadius = ssidSecurityProfile.useRadius;
                ssidProfile.radiusAddr = ssidSecurityProfile.radiusAddr;
                ssidProfile.radiusPort = ssidSecurityProfile.radiusPort;
                ssidProfile.radiusSecret = ssidSecurityProfile.radiusSecret;

                ssidProfile.keyLength = ssidSecurityProfile.keyLength;
                ssidProfile.pskHex = ssidSecurityProfile.pskHex;
                ssidProfile.psk = ssidSecurityProfile.psk;
                break;
              default:
                break;
            }
          }

          // Unchecked slots stay as created by WLANProfile, so only checked SSIDs are sent.
          currProfile.ssidProfiles[i] = ssidProfile;
        } // else not used, leave default in object --> nothing to do
      }
      oampCommand = true;
    }

    // Nothing changed, so the panel is closed here. A null result therefore means either an input
    // error with the panel still open, or no change with the panel gone.
    if (oampCommand == false) {
      wlanProfileMainPanel.removeWlanProfileDetailPanel(); // no new inputs
      return null;
    }

    return currProfile;
  }

  /**
   * Get the current instance of UtilErrorComp.
   */
  protected UtilErrorComp getUtilErrorComp() {
    return utilErrorComp;
  }

  /**
   * Forwarding function for the error display label content ==>
   * UtilErrorComp#getLabelText().
   */
  public String getErrorLabelText(String key) {
    // A null key returns null without asking utilErrorComp.
    if (key != null) {
      return utilErrorComp.getLabelText(key);
    }
    return null;
  }

  /**
   * Forwarding function for the error display ==> UtilErrorComp#markComponent().
   * Selects the tab containing the component first.
   */
  public void markErrorComponent(String key) {
    if (key != null) {
      // Unknown keys are ignored. Otherwise the tab holding the field is selected before the field
      // is marked.
      JComponent tmpComponent = utilErrorComp.getField(key);
      if (tmpComponent != null) {
        int tmpTab = getTabPosByTitle(utilErrorComp.getTabTitle(key));
        panelTabbed.setSelectedIndex(tmpTab); // display first
        utilErrorComp.markComponent(tmpComponent);
      }
    }
  }

  /**
   * Put input into the UtilErrorComp to handle the labels which indicate the occurred error's naming.
   *
   * \param name name/identifier of the object
   * \param component the GUI elements that has or expects errors
   * \param input the GUI elements that provides information
   * \param tabName the title of the tab which contains the GUI elements
   */
  protected void errorCompPut(String name, JComponent component, JComponent input, String tabName) {
    utilErrorComp.putWithTabTitle(name, component, input, tabName);
  }

  /**
   * Select the first tab.
   */
  public void setDefaultTab() {
    panelTabbed.setFirstTab();
  }

  /**
   * Used for managing common error handling for the input fields of tab "General" ==>
   * UtilMisc#getIntFromTextField().
   * \param textField which numeric value should be tested
   * \param name name/identifier of the object
   * \return the content of the text field as an int or null as invalid
   */
  private Integer getIntFromWlanProfileDetailPanelTextField(RalvinixTextField textField, String name) {
    Integer value = UtilMisc.getIntFromTextField(textField, name, utilErrorComp, 10);

    // UtilMisc signals invalid input with -1, so -1 can never come back as a valid value. The
    // General tab is selected so the marked field is visible.
    if (value == -1) { // invalid input
      panelTabbed.setSelectedIndex(getTabPosByTitle(UtilLocale.getString("TXT_GENERAL_20"))); // display first
      return null;
    }

    return value;
  }

  /**
   * Used to test for common errors for the input fields of <i>other</i>
   * \ref WlanProfileSSIDGeneralDetailPanel "tab SSID General" and
   * \ref WlanProfileSSIDSecurityDetailPanel "tab SSID Security" ==> UtilMisc#getIntFromTextField().
   * On error the tab of the given error key is selected.
   *
   * \param textField which numeric value should be tested
   * \param name name/identifier of the object
   * \param tabTitle error key whose tab title is looked up
   * \return the content of a <code>RalvinixTextField</code> as an int or null as invalid
   */
  Integer getIntFromOtherWlanProfilePanelTextField(RalvinixTextField textField, String name, String tabTitle) {
    Integer value = UtilMisc.getIntFromTextField(textField, name, utilErrorComp, 10);

    // Same -1 rule. The tab is found by looking up the error key's tab title in utilErrorComp.
    if (value == -1) { // invalid input
      panelTabbed.setSelectedIndex(getTabPosByTitle(utilErrorComp.getTabTitle(tabTitle))); // display first
      return null;
    }

    return value;
  }

  /**
   * Used to test for common errors for the input fields of <i>other</i>
   * \ref WlanProfileSSIDGeneralDetailPanel "tab SSID General" and
   * \ref WlanProfileSSIDSecurityDetailPanel "tab SSID Security"
   * ==> UtilMisc#getIntFromTextFieldNotNull().
   * \see getIntFromOtherWlanProfilePanelTextField(), but additional checks for
   * an empty value.
   *
   * \param textField which numeric value should be tested
   * \param name name/identifier of the object
   * \param tabTitle error key whose tab title is looked up
   * \return the content of a <code>RalvinixTextField</code> as an int  or null as invalid
   */
  Integer getIntFromOtherWlanProfilePanelTextFieldNotNull(RalvinixTextField textField, String name, String tabTitle) {
    Integer value = UtilMisc.getIntFromTextFieldNotNull(textField, name, utilErrorComp, 10);

    // Same -1 rule as getIntFromOtherWlanProfilePanelTextField; an empty field is also reported as
    // invalid.
    if (value == -1) { // invalid input
      panelTabbed.setSelectedIndex(getTabPosByTitle(utilErrorComp.getTabTitle(tabTitle))); // display first
      return null;
    }

    return value;
  }

} // WlanProfileDetailPanel
