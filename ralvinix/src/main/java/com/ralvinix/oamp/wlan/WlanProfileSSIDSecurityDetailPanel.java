/*
 * Builds and drives the security sub-panel for one SSID instance of a wireless LAN profile. It
 * offers an empty panel for Open, a WEP panel and a WPA panel, each built on first request and
 * then cached, and setSecurityType chooses which cached panel is current. setData pushes one
 * SSIDProfile into both the WEP and WPA controls. getData reads the controls of the chosen type
 * back into a new SSIDProfile, stopping with null after showing an error and marking the faulty
 * input on the owning WlanProfileDetailPanel. Shared state runs through the editable flags of the
 * text fields: the number-of-keys and mode combo listeners switch fields on and off, and
 * getDataWEP treats an editable key field as an active key. setProfileRFPTypeDependencies must run
 * before WEP data is read or a WEP key is generated, because only it fills the key length list.
 */
package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFSGuiMode;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.SecureRandom;

public class WlanProfileSSIDSecurityDetailPanel
{

    //
    // -----------------------------------------------------------------------------------
    // member variables
    // -----------------------------------------------------------------------------------
    //

    // random source for generated keys
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Owner that receives error component registrations, marks components on validation failure
     * and parses the integer fields read by getDataWPA.
     */
    private WlanProfileDetailPanel wlanProfileDetailPanel = null;				// configuration wireless LAN profile panel

    /**
     * Change handler given to every input component here; the generate buttons also notify it
     * after writing a key in code.
     */
    private GuiUtilChangeHandler utilChangeHandler = null;

    /**
     * Zero-based SSID index; every error component name uses instance+1 as its suffix, so instance
     * 0 gives names such as psk1 or wepKey21.
     */
    private final int instance;
    /**
     * Passed unchanged with every error component registration.
     */
    private String tabTitle = null;

    /**
     * When false, no generate buttons are built, no combo listeners or error registrations are
     * added, and WEP key rows are packed 30 pixels apart instead of 60.
     */
    private boolean isConfigurable;

    /**
     * Panel returned by getPanelSecurity; starts as the empty Open panel and is swapped by
     * setSecurityType.
     */
    private RalvinixPanel panelSecurity = null;

    // security panels
    private RalvinixPanel panelOpen = null;
    private RalvinixPanel panelWEP = null;
    private GuiUtilCheckBox checkBoxPrivacy = null;
    /**
     * Label, text field and button arrays hold four entries each, indexes 0 to 3 for keys 1 to 4;
     * the button array stays null when the panel is not configurable.
     */
    private RalvinixLabel[] labelWEPKey = null;
    private GuiUtilTextFieldFSGuiMode[] textFieldWEPKey = null;
    private RalvinixButton[] buttonWEPKeyGenerate = null;
    /**
     * Items are the Integers 1 to 4; on a configurable panel its listener decides which key fields
     * are editable.
     */
    private GuiUtilComboBox comboBoxNumberOfWEPKeys = null;
    private GuiUtilComboBox comboBoxWEPKeyFormat = null;
    /**
     * Has no items until setProfileRFPTypeDependencies adds the WEPKeyLengthType constants.
     */
    private GuiUtilComboBox comboBoxWEPKeyLength = null;
    /**
     * Holds the Integers 1..n, where n is the current number of active keys.
     */
    private GuiUtilComboBox comboBoxDefaultWEPKey = null;
    private RalvinixPanel panelWPA = null;
    private GuiUtilComboBox comboBoxWPAType = null;
    /**
     * Index 0 is pre-shared key mode and index 1 is RADIUS server mode; getDataWPA branches on
     * this index.
     */
    private GuiUtilComboBox comboBoxModePskRadius = null;
    private GuiUtilTextFieldFSGuiMode textFieldPreSharedKey = null;
    /**
     * Only created on configurable panels, so every use outside the mode listener is guarded by
     * isConfigurable.
     */
    private RalvinixButton buttonPreSharedKeyGenerate = null;
    /**
     * Index 0 is text and index 1 is hex; the index picks both the generated key size and the
     * validation rules.
     */
    private GuiUtilComboBox comboBoxPreSharedKeyFormat = null;
    private GuiUtilTextFieldFS textFieldDistributionInterval = null;
    private GuiUtilTextFieldFSGuiMode textFieldRadiusIpAddress = null;
    private GuiUtilTextFieldFSGuiMode textFieldRadiusPort = null;
    private GuiUtilTextFieldFSGuiMode textFieldRadiusSecret = null;

    //
    // -----------------------------------------------------------------------------------
    // constructor
    // -----------------------------------------------------------------------------------
    //
    
    protected WlanProfileSSIDSecurityDetailPanel(WlanProfileDetailPanel wlanProfileDetailPanel, int instance, String tabTitle, GuiUtilChangeHandler utilChangeHandler, boolean isConfigurable) {
        // Stores the settings and starts with the empty Open panel; the WEP and WPA panels are
        // built later by their getters.
        this.wlanProfileDetailPanel = wlanProfileDetailPanel;
        this.instance = instance;
        this.utilChangeHandler = utilChangeHandler;
        this.tabTitle = tabTitle;
        this.isConfigurable = isConfigurable;

        panelSecurity = getPanelOpen();
    }

    //
    // -----------------------------------------------------------------------------------
    // access functions
    // -----------------------------------------------------------------------------------
    //

    protected RalvinixPanel getPanelSecurity() {
        return panelSecurity;
    }

    /**
     * Returns the panel for the type, building it on first use; a type matching no case leaves the
     * current panel unchanged and returns it.
     */
    protected RalvinixPanel setSecurityType(OmiMessage.WLANSecurityType type) {
        switch (type) {
            case Open: {
                panelSecurity = getPanelOpen();
                break;
            }
            case WEP: {
                panelSecurity = getPanelWEP();
                break;
            }
            case WPA: {
                panelSecurity = getPanelWPA();
                break;
            }
        }

        return panelSecurity;
    }

    /**
     * Open security has no inputs, so this is an empty panel with absolute layout, created once.
     */
    private RalvinixPanel getPanelOpen() {
        if (panelOpen == null) {
            panelOpen = new RalvinixPanel();
            panelOpen.setLayout(null);
        }

        return panelOpen;
    }

    /**
     * Builds the WEP panel once, with the settings column on the left at x 30 and 210 and four key
     * rows on the right at x 340, 410 and 520; later calls return the same panel.
     */
    private RalvinixPanel getPanelWEP() {
        if (panelWEP == null) {
            panelWEP = new RalvinixPanel();
            panelWEP.setLayout(null);

            RalvinixLabel labelSecurity = new RalvinixLabel();
            labelSecurity.setBounds(30, 30, 200, 16);
            labelSecurity.setText(String.format(UtilLocale.getString("TXT_SECURITY_SETTINGS_*_:"), new Object[]{"WEP"}));
            panelWEP.add(labelSecurity);

            RalvinixLabel labelPrivacy = new RalvinixLabel();
            labelPrivacy.setBounds(30, 60, 170, 16);
            labelPrivacy.setText(UtilLocale.getString("TXT_PRIVACY"));
            panelWEP.add(labelPrivacy);

            // The component getters place their own components, so only the labels get bounds
            // here.
            panelWEP.add(getCheckBoxPrivacy());

            RalvinixLabel labelNumberOfKeys = new RalvinixLabel();
            labelNumberOfKeys.setBounds(30, 90, 170, 16);
            labelNumberOfKeys.setText(UtilLocale.getString("TXT_NUMBER_OF_KEYS"));
            panelWEP.add(labelNumberOfKeys);

            panelWEP.add(getComboBoxNumberOfWEPKeys());

            RalvinixLabel labelKeyFormat = new RalvinixLabel();
            labelKeyFormat.setBounds(30, 120, 170, 16);
            labelKeyFormat.setText(UtilLocale.getString("TXT_KEY_FORMAT"));
            panelWEP.add(labelKeyFormat);

            panelWEP.add(getComboBoxWEPKeyFormat());

            RalvinixLabel labelKeyLength = new RalvinixLabel();
            labelKeyLength.setBounds(30, 150, 170, 16);
            labelKeyLength.setText(UtilLocale.getString("TXT_KEY_LENGTH"));

            RalvinixLabel labelKeyLengthUnit = new RalvinixLabel();
            labelKeyLengthUnit.setBounds(270, 153, 50, 16);
            labelKeyLengthUnit.setText(UtilLocale.getString("TXT_BIT"));

            panelWEP.add(labelKeyLength);
            panelWEP.add(getComboBoxWEPKeyLength());
            panelWEP.add(labelKeyLengthUnit);

            RalvinixLabel labelDefaultKey = new RalvinixLabel();
            labelDefaultKey.setBounds(30, 180, 170, 16);
            labelDefaultKey.setText(UtilLocale.getString("TXT_DEFAULT_KEY"));
            panelWEP.add(labelDefaultKey);

            panelWEP.add(getComboBoxDefaultWEPKey());

            // All four rows are always built, even when fewer keys are active; inactive rows keep
            // read-only fields.
            labelWEPKey = new RalvinixLabel[4];
            for (int i = 0; i< 4; i++) {
                labelWEPKey[i] = new RalvinixLabel();

                int yPos;
                // Configurable rows are 60 apart to leave room for the generate button 25 pixels
                // below each field: key 3 (i=2) sits at y 180 with its button at 205, or at y 120
                // on a non-configurable panel.
                if (isConfigurable) {
                    yPos = 60 + i*60;
                }
                else {
                    yPos = 60 + i*30;
                }
                labelWEPKey[i].setBounds(340, yPos, 70, 16);
                labelWEPKey[i].setText(String.format(UtilLocale.getString("TXT_KEY_*"), new Object[]{(i+1)}));
                panelWEP.add(labelWEPKey[i]);
                
                // getTextFieldWEPKey computes the same y as above, so label and field share a row.
                panelWEP.add(getTextFieldWEPKey(i));

                if (isConfigurable) {
                    panelWEP.add(getButtonWEPKeyGenerate(i));
                }

                // register components at error handler
                String s = null;
                // Maps the row to its SSIDProfileType constant; getWEPKey rebuilds the same name
                // from wepKey1's ordinal plus the index, so the two must stay in step.
                switch (i) {
                    case 0: {
                        s = OmiMessage.SSIDProfileType.wepKey1.name();
                        break;
                    }
                    case 1: {
                        s = OmiMessage.SSIDProfileType.wepKey2.name();
                        break;
                    }
                    case 2: {
                        s = OmiMessage.SSIDProfileType.wepKey3.name();
                        break;
                    }
                    case 3: {
                        s = OmiMessage.SSIDProfileType.wepKey4.name();
                        break;
                    }
                }

                // set components to error handler
                if (isConfigurable) {
                    // Registers a name such as wepKey31 for key 3 of instance 0, the same name
                    // getWEPKey passes to markErrorComponent when that key fails.
                    wlanProfileDetailPanel.errorCompPut(String.format("%s%d", s, instance+1), labelWEPKey[i], textFieldWEPKey[i], tabTitle);
                }
            }
        }

        return panelWEP;
    }

    private GuiUtilCheckBox getCheckBoxPrivacy() {
        if (checkBoxPrivacy == null) {
            checkBoxPrivacy = new GuiUtilCheckBox(utilChangeHandler, 210, 60);
        }

        return checkBoxPrivacy;
    }

    private GuiUtilComboBox getComboBoxNumberOfWEPKeys() {
        if (comboBoxNumberOfWEPKeys == null) {
            comboBoxNumberOfWEPKeys = new GuiUtilComboBox(utilChangeHandler);
            comboBoxNumberOfWEPKeys.setBounds(210, 90, 50, 20);

            // Items are boxed Integers, which lets setDataWEP select by an int count and the
            // listener parse the selection from its text.
            Integer i = 1;
            while (i <= 4) {
                comboBoxNumberOfWEPKeys.addItem(i++);
            }

            if (isConfigurable) {
                // Only configurable panels react to count changes; otherwise the fields keep the
                // editability setDataWEP gave them.
                comboBoxNumberOfWEPKeys.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            GuiUtilComboBox comboBox = (GuiUtilComboBox) e.getSource();
                            // The selected Integer is parsed back from its text; choosing 2 gives
                            // numberOfKeys 2.
                            Integer numberOfKeys = new Integer(comboBox.getSelectedItem().toString());

                            // Default key choices are rebuilt as 1..n so a key that was just
                            // switched off cannot remain the default.
                            comboBoxDefaultWEPKey.removeAllItems();

                            Integer i = 0;
                            // The first loop opens keys 0..n-1 and leaves i at n; the second loop
                            // continues from there, clearing and locking the rest. With n=2, keys
                            // 1 and 2 become editable with their buttons enabled, while keys 3 and
                            // 4 are blanked and locked.
                            while (i < numberOfKeys) {
                                comboBoxDefaultWEPKey.addItem(i+1);
                                textFieldWEPKey[i].setEditable(true);
                                buttonWEPKeyGenerate[i++].setEnabled(true);
                            }
                            
                            // Every count change resets the default key to 1.
                            comboBoxDefaultWEPKey.setSelectedItem(1);

                            while (i < 4) {
                                textFieldWEPKey[i].setText(null);
                                textFieldWEPKey[i].setEditable(false);
                                buttonWEPKeyGenerate[i++].setEnabled(false);
                            }
                        }
                    }
                );
            }
            comboBoxNumberOfWEPKeys.activateActionListener();
        }

        return comboBoxNumberOfWEPKeys;
    }

    private GuiUtilComboBox getComboBoxWEPKeyFormat() {
        if (comboBoxWEPKeyFormat == null) {
            comboBoxWEPKeyFormat = new GuiUtilComboBox(utilChangeHandler);
            comboBoxWEPKeyFormat.setBounds(210, 120, 90, 20);
            // Item order matters: GenerateWEPKey, getDataWEP and setDataWEP all treat index 1 as
            // hex.
            comboBoxWEPKeyFormat.addItem(UtilLocale.getString("TXT_TEXT_20"));
            comboBoxWEPKeyFormat.addItem(UtilLocale.getString("TXT_HEX_VALUE_20"));
            comboBoxWEPKeyFormat.activateActionListener();
        }

        return comboBoxWEPKeyFormat;
    }

    private GuiUtilComboBox getComboBoxWEPKeyLength() {
        if (comboBoxWEPKeyLength == null) {
            comboBoxWEPKeyLength = new GuiUtilComboBox(utilChangeHandler);
            // Left empty here; setProfileRFPTypeDependencies fills it according to the RFP type.
            comboBoxWEPKeyLength.setBounds(210, 150, 50, 20);
            comboBoxWEPKeyLength.activateActionListener();
        }

        return comboBoxWEPKeyLength;
    }

    private GuiUtilComboBox getComboBoxDefaultWEPKey() {
        if (comboBoxDefaultWEPKey == null) {
            comboBoxDefaultWEPKey = new GuiUtilComboBox(utilChangeHandler);
            comboBoxDefaultWEPKey.setBounds(210, 180, 50, 20);
            comboBoxDefaultWEPKey.activateActionListener();
        }

        return comboBoxDefaultWEPKey;
    }

    /**
     * Creates the array and then the field for one index on first use; yPos matches the label row
     * and only matters when the field is created.
     */
    private GuiUtilTextFieldFSGuiMode getTextFieldWEPKey(int keyIndex) {
        if (textFieldWEPKey == null) {
            textFieldWEPKey = new GuiUtilTextFieldFSGuiMode[4];
        }

        int yPos;
        if (isConfigurable) {
            yPos = 60 + keyIndex*60;
        }
        else {
            yPos = 60 + keyIndex*30;
        }

        if (textFieldWEPKey[keyIndex] == null) {
            textFieldWEPKey[keyIndex] = new GuiUtilTextFieldFSGuiMode(410, yPos, RalvinixCommon.TextFieldSizeType.m, utilChangeHandler, isConfigurable);
            // Starts read-only; the number-of-keys listener opens it, and for keys 2 to 4
            // setDataWEP also opens it when the profile carries that key.
            textFieldWEPKey[keyIndex].setEditable(false);
        }

        return textFieldWEPKey[keyIndex];
    }

    /**
     * Only called for configurable panels; each button writes a fresh key into its own row's
     * field.
     */
    private RalvinixButton getButtonWEPKeyGenerate(int keyIndex) {
        if (buttonWEPKeyGenerate == null) {
            buttonWEPKeyGenerate = new RalvinixButton[4];
        }

        if (buttonWEPKeyGenerate[keyIndex] == null) {
            buttonWEPKeyGenerate[keyIndex] = new RalvinixButton();
            // Placed 25 pixels below its key field, which sits at 60+keyIndex*60.
            buttonWEPKeyGenerate[keyIndex].setBounds(520, 85+keyIndex*60, 90, 25);
            buttonWEPKeyGenerate[keyIndex].setText(UtilLocale.getString("TXT_GENERATE_20"));
            // Stays disabled until the number-of-keys listener enables it for an active key.
            buttonWEPKeyGenerate[keyIndex].setEnabled(false);
            buttonWEPKeyGenerate[keyIndex].addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Overwrites the field with a key sized by the current length and format,
                        // then notifies the change handler because the text was set in code rather
                        // than typed.
                        textFieldWEPKey[keyIndex].setText(GenerateWEPKey());
                        utilChangeHandler.activate();
                    }
                }
            );
        }

        return buttonWEPKeyGenerate[keyIndex];
    }
    
    /**
     * Sizes the key in characters from the length combo: 5, 13 or 29 for LEN_64, LEN_128 or
     * LEN_256, doubled when hex is chosen because each byte becomes two hex digits. LEN_128 in hex
     * gives 26, the exact length getWEPKey requires. It needs a selected key length, which only
     * exists after setProfileRFPTypeDependencies has filled the list.
     */
    private String GenerateWEPKey() {
        OmiMessage.WEPKeyLengthType keyLength = OmiMessage.WEPKeyLengthType.guiValueToEnum(comboBoxWEPKeyLength.getSelectedItem().toString());
        int keyLenInt = 0;
        boolean isHex = false;
        switch (keyLength) {
            case LEN_64: {
                keyLenInt = 5;
                break;
            }
            case LEN_128: {
                keyLenInt = 13;
                break;
            }
            case LEN_256: {
                keyLenInt = 29;
                break;
            }
        }

        if (comboBoxWEPKeyFormat.getSelectedIndex() == 1) {
            isHex = true;
            keyLenInt *= 2;
        }
        
        return GenerateKey(isHex, keyLenInt);
    }

    /**
     * Builds the WPA panel once, with the WPA settings in the left column and the RADIUS fields in
     * the right column at x 370 and 470.
     */
    private RalvinixPanel getPanelWPA() {
        if (panelWPA == null) {
            panelWPA = new RalvinixPanel();
            panelWPA.setLayout(null);

            RalvinixLabel labelSecurity = new RalvinixLabel();
            labelSecurity.setBounds(30, 30, 200, 16);
            labelSecurity.setText(String.format(UtilLocale.getString("TXT_SECURITY_SETTINGS_*_:"), new Object[]{"WPA"}));
            panelWPA.add(labelSecurity);

            RalvinixLabel labelWpaType = new RalvinixLabel();
            labelWpaType.setBounds(30, 60, 170, 16);
            labelWpaType.setText(UtilLocale.getString("TXT_WPA_TYPE"));
            panelWPA.add(labelWpaType);

            panelWPA.add(getComboBoxWPAType());

            RalvinixLabel labelDistributionInterval = new RalvinixLabel();
            labelDistributionInterval.setBounds(30, 90, 170, 16);
            labelDistributionInterval.setText(UtilLocale.getString("TXT_DISTRIBUTION_INTERVAL"));

            RalvinixLabel labelUnitSecond = new RalvinixLabel();
            labelUnitSecond.setBounds(270, 90, 50, 16);
            labelUnitSecond.setText(UtilLocale.getString("TXT_UNIT_SECOND"));

            panelWPA.add(labelDistributionInterval);
            panelWPA.add(labelUnitSecond);
            panelWPA.add(getTextFieldDistributionInterval());

            RalvinixLabel labelMode = new RalvinixLabel();
            labelMode.setBounds(30, 120, 170, 16);
            labelMode.setText(UtilLocale.getString("TXT_MODE"));
            panelWPA.add(labelMode);

            panelWPA.add(getComboBoxModePskRadius());

            RalvinixLabel labelPreSharedKeyFormat = new RalvinixLabel();
            labelPreSharedKeyFormat.setBounds(30, 150, 170, 16);
            labelPreSharedKeyFormat.setText(UtilLocale.getString("TXT_PRE_SHARED_KEY_FORMAT"));
            panelWPA.add(labelPreSharedKeyFormat);

            panelWPA.add(getComboBoxPreSharedKeyFormat());

            RalvinixLabel labelPreSharedKey = new RalvinixLabel();
            labelPreSharedKey.setBounds(30, 180, 170, 16);
            labelPreSharedKey.setText(UtilLocale.getString("TXT_PRE_SHARED_KEY"));
            panelWPA.add(labelPreSharedKey);

            // The key field sits below its label at y 200, with the generate button under it at y
            // 230.
            panelWPA.add(getTextFieldPreSharedKey());

            if (isConfigurable) {
                panelWPA.add(getButtonPreSharedKeyGenerate());
            }

            RalvinixLabel labelRadiusConfiguration = new RalvinixLabel();
            labelRadiusConfiguration.setBounds(370, 60, 150, 16);
            labelRadiusConfiguration.setText(String.format(UtilLocale.getString("TXT_RADIUS_CONFIGURATION_:")));
            panelWPA.add(labelRadiusConfiguration);

            RalvinixLabel labelIpAddress = new RalvinixLabel();
            labelIpAddress.setBounds(370, 90, 100, 16);
            labelIpAddress.setText(String.format(UtilLocale.getString("TXT_IP_ADDRESS")));
            panelWPA.add(labelIpAddress);

            panelWPA.add(getTextFieldRadiusIpAddress());

            RalvinixLabel labelPort = new RalvinixLabel();
            labelPort.setBounds(370, 120, 100, 16);
            labelPort.setText(String.format(UtilLocale.getString("TXT_PORT")));
            panelWPA.add(labelPort);

            panelWPA.add(getTextFieldRadiusPort());

            RalvinixLabel labelSecret = new RalvinixLabel();
            labelSecret.setBounds(370, 150, 100, 16);
            labelSecret.setText(String.format(UtilLocale.getString("TXT_SECRET")));
            panelWPA.add(labelSecret);

            panelWPA.add(getTextFieldRadiusSecret());

            // Registers the five WPA inputs under their SSIDProfileType names plus instance+1, the
            // names getDataWPA and the owner later use to mark errors.
            if (isConfigurable) {
                // set components to error handler
                wlanProfileDetailPanel.errorCompPut(OmiMessage.SSIDProfileType.distributionIntval.name()+(instance+1), labelDistributionInterval, textFieldDistributionInterval, tabTitle);
                wlanProfileDetailPanel.errorCompPut(OmiMessage.SSIDProfileType.psk.name()+(instance+1), labelPreSharedKey, textFieldPreSharedKey, tabTitle);
                wlanProfileDetailPanel.errorCompPut(OmiMessage.SSIDProfileType.radiusAddr.name()+(instance+1), labelIpAddress, textFieldRadiusIpAddress, tabTitle);
                wlanProfileDetailPanel.errorCompPut(OmiMessage.SSIDProfileType.radiusPort.name()+(instance+1), labelPort, textFieldRadiusPort, tabTitle);
                wlanProfileDetailPanel.errorCompPut(OmiMessage.SSIDProfileType.radiusSecret.name()+(instance+1), labelSecret, textFieldRadiusSecret, tabTitle);
            }
        }

        return panelWPA;
    }

    private GuiUtilComboBox getComboBoxWPAType() {
        if (comboBoxWPAType == null) {
            comboBoxWPAType = new GuiUtilComboBox(utilChangeHandler);
            comboBoxWPAType.setBounds(210, 60, 80, 20);

            Integer i = 0;
            // Adds each WPATypeType constant itself as an item; getDataWPA converts the selection
            // back with valueOf on its text, which relies on toString giving the constant name.
            while (i < OmiMessage.WPATypeType.values().length) {
                comboBoxWPAType.addItem(OmiMessage.WPATypeType.values()[i++]);
            }

            comboBoxWPAType.activateActionListener();
        }

        return comboBoxWPAType;
    }

    private GuiUtilTextFieldFS getTextFieldDistributionInterval() {
        if (textFieldDistributionInterval == null) {
            textFieldDistributionInterval = new GuiUtilTextFieldFS(210, 90, RalvinixCommon.TextFieldSizeType.xs, utilChangeHandler);
            textFieldDistributionInterval.setToolTipText(UtilLocale.getString("TXT_DISTRIBUTION_INTERVAL_HELP"));
        }

        return textFieldDistributionInterval;
    }

    private GuiUtilComboBox getComboBoxModePskRadius() {
        if (comboBoxModePskRadius == null) {
            comboBoxModePskRadius = new GuiUtilComboBox(utilChangeHandler);
            comboBoxModePskRadius.setBounds(210, 120, 120, 20);
            // Index 0 is pre-shared key and index 1 is RADIUS server; getDataWPA and setDataWPA
            // use these indexes.
            comboBoxModePskRadius.addItem(UtilLocale.getString("TXT_PRE_SHARED_KEY_20"));
            comboBoxModePskRadius.addItem(UtilLocale.getString("TXT_RADIUS_SERVER_20"));
			
            if (isConfigurable) {
                // Keeps the two modes exclusive: only the key inputs or only the RADIUS inputs are
                // editable at a time, and the inactive side is emptied.
                comboBoxModePskRadius.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            GuiUtilComboBox comboBox = (GuiUtilComboBox) e.getSource();

                            if (comboBox.getSelectedIndex() == 0) {
                                // autheticaton mode pre-shared key
                                comboBoxPreSharedKeyFormat.setSelectedIndex(0);
                                // The format resets to text (index 0), so the 8 to 63 character
                                // rule applies until hex is chosen.
                                comboBoxPreSharedKeyFormat.setEnabled(true);

                                textFieldPreSharedKey.setEditable(true);
                                buttonPreSharedKeyGenerate.setEnabled(true);

                                // RADIUS values are cleared so they are not read back after
                                // switching to pre-shared key mode.
                                textFieldRadiusIpAddress.setText(null);
                                textFieldRadiusIpAddress.setEditable(false);

                                textFieldRadiusPort.setText(null);
                                textFieldRadiusPort.setEditable(false);

                                textFieldRadiusSecret.setText(null);
                                textFieldRadiusSecret.setEditable(false);
                            }
                            else {
                                // authetication mode Radius server
                                comboBoxPreSharedKeyFormat.setSelectedItem(null);
                                // A null selection leaves the format combo blank while RADIUS is
                                // in use.
                                comboBoxPreSharedKeyFormat.setEnabled(false);

                                textFieldPreSharedKey.setText(null);
                                textFieldPreSharedKey.setEditable(false);
                                // Clears any error mark left on the key field, since it no longer
                                // takes input.
                                wlanProfileDetailPanel.getUtilErrorComp().clearComponent(textFieldPreSharedKey);
                                buttonPreSharedKeyGenerate.setEnabled(false);

                                textFieldRadiusIpAddress.setText("0.0.0.0");
                                textFieldRadiusIpAddress.setEditable(true);

                                textFieldRadiusPort.setText(String.valueOf(1812));
                                textFieldRadiusPort.setEditable(true);

                                textFieldRadiusSecret.setEditable(true);
                            }
                        }
                    }
                );
            }
            comboBoxModePskRadius.activateActionListener();
        }

        return comboBoxModePskRadius;
    }

    private GuiUtilComboBox getComboBoxPreSharedKeyFormat() {
        if (comboBoxPreSharedKeyFormat == null) {
            comboBoxPreSharedKeyFormat = new GuiUtilComboBox(utilChangeHandler);
            comboBoxPreSharedKeyFormat.setBounds(210, 150, 80, 20);
            comboBoxPreSharedKeyFormat.addItem(UtilLocale.getString("TXT_TEXT_20"));
            comboBoxPreSharedKeyFormat.addItem(UtilLocale.getString("TXT_HEX_VALUE_20"));
            // Disabled until setDataWPA or the mode listener enables it for pre-shared key mode.
            comboBoxPreSharedKeyFormat.setEnabled(false);
            comboBoxPreSharedKeyFormat.activateActionListener();
        }

        return comboBoxPreSharedKeyFormat;
    }

    private GuiUtilTextFieldFSGuiMode getTextFieldPreSharedKey() {
        if (textFieldPreSharedKey == null) {
            textFieldPreSharedKey = new GuiUtilTextFieldFSGuiMode(30, 200, RalvinixCommon.TextFieldSizeType.l, utilChangeHandler, isConfigurable);
            // Starts read-only; setDataWPA or the mode listener opens it in pre-shared key mode.
            textFieldPreSharedKey.setEditable(false);
        }

        return textFieldPreSharedKey;
    }

    private RalvinixButton getButtonPreSharedKeyGenerate() {
        if (buttonPreSharedKeyGenerate == null) {
            buttonPreSharedKeyGenerate = new RalvinixButton();
            buttonPreSharedKeyGenerate.setBounds(30, 230, 90, 25);
            buttonPreSharedKeyGenerate.setText(UtilLocale.getString("TXT_GENERATE_20"));
            buttonPreSharedKeyGenerate.setEnabled(false);
            buttonPreSharedKeyGenerate.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Writes a new key sized by the selected format and notifies the change
                        // handler, as the WEP generate buttons do.
                        textFieldPreSharedKey.setText(GeneratePreSharedKey());
                        utilChangeHandler.activate();
                    }
                }
            );
        }

        return buttonPreSharedKeyGenerate;
    }

    /**
     * Hex gives 64 hex digits, the only length getDataWPA accepts in hex; text gives 20
     * characters, inside the accepted 8 to 63.
     */
    private String GeneratePreSharedKey() {
        boolean isHex;
        int keyLenInt;

        if (comboBoxPreSharedKeyFormat.getSelectedIndex() == 1) {
            isHex = true;
            keyLenInt = 64;
        }
        else {
            isHex = false;
            keyLenInt = 20;
        }

        return GenerateKey(isHex, keyLenInt);
    }

    private GuiUtilTextFieldFSGuiMode getTextFieldRadiusIpAddress() {
        if (textFieldRadiusIpAddress == null) {
            // RADIUS fields start read-only and empty; only RADIUS mode opens them.
            textFieldRadiusIpAddress = new GuiUtilTextFieldFSGuiMode(470, 90, RalvinixCommon.TextFieldSizeType.s, utilChangeHandler, isConfigurable);
            textFieldRadiusIpAddress.setEditable(false);
        }

        return textFieldRadiusIpAddress;
    }

    private GuiUtilTextFieldFSGuiMode getTextFieldRadiusPort() {
        if (textFieldRadiusPort == null) {
            textFieldRadiusPort = new GuiUtilTextFieldFSGuiMode(470, 120, RalvinixCommon.TextFieldSizeType.s, utilChangeHandler, isConfigurable);
            textFieldRadiusPort.setEditable(false);
        }

        return textFieldRadiusPort;
    }

    private GuiUtilTextFieldFSGuiMode getTextFieldRadiusSecret() {
        if (textFieldRadiusSecret == null) {
            textFieldRadiusSecret = new GuiUtilTextFieldFSGuiMode(470, 150, RalvinixCommon.TextFieldSizeType.sm, utilChangeHandler, isConfigurable);
            textFieldRadiusSecret.setEditable(false);
        }

        return textFieldRadiusSecret;
    }

    /**
     * getPanelWEP and getPanelWPA run first because setDataWEP and setDataWPA use the components
     * those builders create, which would otherwise still be null. Both panels are filled whatever
     * type is current, so a later setSecurityType shows values that are already loaded.
     */
    protected void setData(WLANProfileHandler.SSIDProfile profile) {
        // security WEP
        getPanelWEP();
        setDataWEP(profile);

        // security WPA
        getPanelWPA();
        setDataWPA(profile);
    }

    /**
     * Only WEP and WPA produce a profile; Open and any other type yield null, as does a failed
     * validation, so a null result alone does not tell which case happened.
     */
    protected WLANProfileHandler.SSIDProfile getData(OmiMessage.WLANSecurityType type) {
        WLANProfileHandler.SSIDProfile result = null;

        switch (type) {
            case WEP: {
                result = getDataWEP();
                break;
            }
            case WPA: {
                result = getDataWPA();
                break;
            }
        }

        return result;
    }

    /**
     * A null profile resets to defaults: privacy off, text format, LEN_64, an empty key 1, one key
     * and default key 1.
     */
    private void setDataWEP(WLANProfileHandler.SSIDProfile profile) {
        if (profile != null) {
            // privacy
            if (profile.privacy != null) {
                checkBoxPrivacy.setSelected(profile.privacy);
            }
            else {
                checkBoxPrivacy.setSelected(false);
            }

            // WEP key format
            if (profile.wepKeyHex != null && profile.wepKeyHex) {
                comboBoxWEPKeyFormat.setSelectedIndex(1);
            }
            else {
                comboBoxWEPKeyFormat.setSelectedIndex(0);
            }

            // key length
            if (profile.keyLength != null) {
                // Selecting the stored length relies on setProfileRFPTypeDependencies having added
                // that length to the list.
                comboBoxWEPKeyLength.setSelectedItem(profile.keyLength);
            }
            else {
                comboBoxWEPKeyLength.setSelectedItem(OmiMessage.WEPKeyLengthType.LEN_64);
            }

            // Key 1 always counts; each non-null key 2 to 4 adds one and opens its field. A
            // profile with only key 2 set gives numberOfKeys 2.
            int numberOfKeys = 1;
            if (profile.wepKey1 != null) {
                textFieldWEPKey[0].setText(profile.wepKey1);
            }
            else {
                textFieldWEPKey[0].setText(null);
            }

            if (profile.wepKey2 != null) {
                textFieldWEPKey[1].setEditable(true);
                textFieldWEPKey[1].setText(profile.wepKey2);
                ++numberOfKeys;
            }

            if (profile.wepKey3 != null) {
                textFieldWEPKey[2].setEditable(true);
                textFieldWEPKey[2].setText(profile.wepKey3);
                ++numberOfKeys;
            }

            if (profile.wepKey4 != null) {
                textFieldWEPKey[3].setEditable(true);
                textFieldWEPKey[3].setText(profile.wepKey4);
                ++numberOfKeys;
            }

            // get number of keys
            comboBoxNumberOfWEPKeys.setSelectedItem(numberOfKeys);

            // set default keys
            comboBoxDefaultWEPKey.removeAllItems();
            // Rebuilt after the count is selected, so anything the count listener put in the list
            // is replaced by 1..numberOfKeys before the stored default is chosen.
            for (int i = 0; i < numberOfKeys; ++i) {
                comboBoxDefaultWEPKey.addItem(i+1);
            }

            // A missing default falls back to key 1; a stored default is matched against the
            // Integer items just added.
            if (profile.defaultWepKey == null) {
                comboBoxDefaultWEPKey.setSelectedItem(1);
            }
            else {
                comboBoxDefaultWEPKey.setSelectedItem(profile.defaultWepKey);
            }
        }
        else {
            // default values
            checkBoxPrivacy.setSelected(false);
            // Only key 1 is cleared here; the count of 1 leaves keys 2 to 4 to the count listener
            // on configurable panels.
            comboBoxWEPKeyFormat.setSelectedIndex(0);
            comboBoxWEPKeyLength.setSelectedItem(OmiMessage.WEPKeyLengthType.LEN_64);
            textFieldWEPKey[0].setText(null);
            comboBoxNumberOfWEPKeys.setSelectedItem(1);
            comboBoxDefaultWEPKey.removeAllItems();
            comboBoxDefaultWEPKey.addItem(1);
            comboBoxDefaultWEPKey.setSelectedItem(1);
        }
    }

    /**
     * Refills the WEP length list for the RFP type: LEN_64 and LEN_128 always, and LEN_256 only
     * for RFP42. getPanelWEP runs first so the length combo exists. It also presets WPA2, creating
     * the WPA type combo if it does not exist yet.
     */
    protected void setProfileRFPTypeDependencies(OmiMessage.WLANProfileRFPType type) {
        getPanelWEP();

        // WEP key length
        comboBoxWEPKeyLength.removeAllItems();
        comboBoxWEPKeyLength.addItem(OmiMessage.WEPKeyLengthType.LEN_64);
        comboBoxWEPKeyLength.addItem(OmiMessage.WEPKeyLengthType.LEN_128);

        // WPA2 security as default for all RFP types
        getComboBoxWPAType().setSelectedItem(OmiMessage.WPATypeType.WPA2);

        if (type == OmiMessage.WLANProfileRFPType.RFP42) {
            comboBoxWEPKeyLength.addItem(OmiMessage.WEPKeyLengthType.LEN_256);
        }
    }

    /**
     * Only configurable panels change the WPA type: mode N forces WPA2 and locks the combo, and
     * any other mode unlocks it. The WPA type combo must already exist, which getPanelWPA or
     * setProfileRFPTypeDependencies ensures.
     */
    protected void setModeTypeDependencies(OmiMessage.WLANModeType type) {
        if (isConfigurable) {
            // WPA2 security for standard 802.11n only 
            if (type == OmiMessage.WLANModeType.N) {
                comboBoxWPAType.setSelectedItem(OmiMessage.WPATypeType.WPA2);
                comboBoxWPAType.setEnabled(false);
            }
            else {
                comboBoxWPAType.setEnabled(true);
            }
        }
    }

    //
    // -----------------------------------------------------------------------------------
    // return WEP profile
    // -----------------------------------------------------------------------------------
    //

    private WLANProfileHandler.SSIDProfile getDataWEP() {
        // Builds a fresh profile from the WEP controls; the length and default key combos need
        // selections, and the first key that fails getWEPKey ends the method with null after its
        // error has been shown.
        WLANProfileHandler.SSIDProfile profile = new WLANProfileHandler.SSIDProfile();

        // data for OAMP interface
        profile.privacy = checkBoxPrivacy.isSelected();

        // Format index 0 means text; any other index means hex.
        Integer i = new Integer(comboBoxWEPKeyFormat.getSelectedIndex());
        if (i == 0) {
            profile.wepKeyHex = false;
        }
        else {
            profile.wepKeyHex = true;
        }

        // key length and default key
        profile.keyLength = OmiMessage.WEPKeyLengthType.guiValueToEnum(comboBoxWEPKeyLength.getSelectedItem().toString());
        // The default key is parsed from the selected item's text, e.g. item 2 gives Integer 2.
        profile.defaultWepKey = new Integer(comboBoxDefaultWEPKey.getSelectedItem().toString());

        // key 1
        if ((profile.wepKey1 = getWEPKey(profile, 0)) == null) {
            // Key 1 is always validated, whatever the key count, so an empty or malformed key 1
            // always rejects the profile.
            return null;
        }

        // key 2
        if (textFieldWEPKey[1].isEditable()) {
            if ((profile.wepKey2 = getWEPKey(profile, 1)) == null) {
                return null;
            }
        }
        else {
            profile.wepKey2 = null;
        }

        // key 3
        if (textFieldWEPKey[2].isEditable()) {
            if ((profile.wepKey3 = getWEPKey(profile, 2)) == null) {
                return null;
            }
        }
        else {
            profile.wepKey3 = null;
        }

        // key 4
        if (textFieldWEPKey[3].isEditable()) {
            if ((profile.wepKey4 = getWEPKey(profile, 3)) == null) {
                return null;
            }
        }
        else {
            profile.wepKey4 = null;
        }

        return profile;
    }

    //
    // -----------------------------------------------------------------------------------
    // write model data to GUI
    // -----------------------------------------------------------------------------------
    //

    private void setDataWPA(WLANProfileHandler.SSIDProfile profile) {
        // Sets every editable flag itself rather than relying on the mode listener, which does not
        // exist on a non-configurable panel.
        if (profile != null) {
            // WPA type
            if (profile.wpaType != null) {
                comboBoxWPAType.setSelectedItem(profile.wpaType);
            }
            else {
                comboBoxWPAType.setSelectedItem(OmiMessage.WPATypeType.WPA2);
            }

            // dintribution interval
            if (profile.distributionIntval != null) {
                textFieldDistributionInterval.setText(String.valueOf(profile.distributionIntval));
            }
            else {
                // A missing interval shows 600 seconds, the same default used for a null profile.
                textFieldDistributionInterval.setText(String.valueOf(600));
            }

            // radius
            if (profile.useRadius != null && profile.useRadius) {
                comboBoxModePskRadius.setSelectedIndex(1);
                comboBoxPreSharedKeyFormat.setSelectedItem(null);

                // The format combo and generate button exist or matter only on configurable
                // panels, so they are touched only then.
                if (isConfigurable) {
                    comboBoxPreSharedKeyFormat.setEnabled(false);
                }

                textFieldPreSharedKey.setText(null);
                textFieldPreSharedKey.setEditable(false);

                if (isConfigurable) {
                    buttonPreSharedKeyGenerate.setEnabled(false);
                }
                
                textFieldRadiusIpAddress.setEditable(true);

                if (profile.radiusAddr == null) {
                    textFieldRadiusIpAddress.setText("0.0.0.0");
                }
                else {
                    textFieldRadiusIpAddress.setText(profile.radiusAddr);
                }

                textFieldRadiusPort.setEditable(true);
                if (profile.radiusPort == null) {
                    textFieldRadiusPort.setText(String.valueOf(1812));
                }
                else {
                    textFieldRadiusPort.setText(String.valueOf(profile.radiusPort));
                }

                textFieldRadiusSecret.setEditable(true);
                textFieldRadiusSecret.setText(profile.radiusSecret);
            }
            else { // pre shared key
                // The format is chosen after the mode, so it overrides the text format that the
                // mode listener may set on this selection.
                comboBoxModePskRadius.setSelectedIndex(0);
                if (isConfigurable) {
                    comboBoxPreSharedKeyFormat.setEnabled(true);
                }

                if (profile.pskHex != null && profile.pskHex) {
                    comboBoxPreSharedKeyFormat.setSelectedIndex(1);
                }
                else {
                    comboBoxPreSharedKeyFormat.setSelectedIndex(0);
                }

                textFieldPreSharedKey.setEditable(true);
                textFieldPreSharedKey.setText(profile.psk);

                if (isConfigurable) {
                    buttonPreSharedKeyGenerate.setEnabled(true);
                }

                textFieldRadiusIpAddress.setEditable(false);
                textFieldRadiusIpAddress.setText(null);

                textFieldRadiusPort.setEditable(false);
                textFieldRadiusPort.setText(null);

                textFieldRadiusSecret.setEditable(false);
                textFieldRadiusSecret.setText(null);
            }
        }
        else {
            // default values
            comboBoxWPAType.setSelectedItem(OmiMessage.WPATypeType.WPA2);
            // Same defaults as the null-profile branch of setDataWEP: everything is set so the
            // panel shows pre-shared key mode regardless of earlier contents.
            textFieldDistributionInterval.setText(String.valueOf(600));
            comboBoxModePskRadius.setSelectedIndex(0);
            if (isConfigurable) {
                comboBoxPreSharedKeyFormat.setEnabled(true);
            }
            comboBoxPreSharedKeyFormat.setSelectedIndex(0);
            textFieldPreSharedKey.setEditable(true);
            textFieldPreSharedKey.setText(null);
            if (isConfigurable) {
                buttonPreSharedKeyGenerate.setEnabled(true);
            }

            textFieldRadiusIpAddress.setEditable(false);
            textFieldRadiusIpAddress.setText(null);
            textFieldRadiusPort.setEditable(false);
            textFieldRadiusPort.setText(null);
            textFieldRadiusSecret.setEditable(false);
            textFieldRadiusSecret.setText(null);
        }
    }
    
    //
    // -----------------------------------------------------------------------------------
    // return WPA profile
    // -----------------------------------------------------------------------------------
    //

    private WLANProfileHandler.SSIDProfile getDataWPA() {
        // Builds a profile from the WPA controls, stopping at the first invalid input with null
        // after the error is shown and the input is marked.
        WLANProfileHandler.SSIDProfile profile = new WLANProfileHandler.SSIDProfile();

        // data for OAMP interface
        profile.wpaType = OmiMessage.WPATypeType.valueOf(comboBoxWPAType.getSelectedItem().toString());

        // distribution interval
        if ((profile.distributionIntval = wlanProfileDetailPanel.getIntFromOtherWlanProfilePanelTextField(textFieldDistributionInterval, UtilLocale.getString("TXT_DISTRIBUTION_INTERVAL"), OmiMessage.SSIDProfileType.distributionIntval.name()+(instance+1))) == null) {
            // The owner parses the interval field and reports its own error; a null result ends
            // the method here.
            return null;
        }

        // get radius or pre-shared key data
        if (comboBoxModePskRadius.getSelectedIndex() == 1) {
            // radius
            profile.useRadius = true;

            // radius ip address
            String ipAddr = textFieldRadiusIpAddress.getText();
            if (ipAddr.equals("0.0.0.0")) {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_IP_ADDRESS_NOT_CONFIGURED"));
                wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.radiusAddr.name()+(instance+1));
                return null;
            }
            else {
                // validate ip address format
                if (!UtilMisc.validateIPAddress(ipAddr)) {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_IP_ADDRESS_FORMAT_INVALID"));
                    wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.radiusAddr.name()+(instance+1));
                    return null;
                }
                else {
                    profile.radiusAddr = ipAddr;
                }
            }

            // port
            if ((profile.radiusPort = wlanProfileDetailPanel.getIntFromOtherWlanProfilePanelTextField(textFieldRadiusPort, UtilLocale.getString("TXT_PORT"), OmiMessage.SSIDProfileType.radiusPort.name()+(instance+1))) == null) {
                // Port parsing and its error message come from the owner, as for the interval.
                return null;
            }

            // secret
            String secret = textFieldRadiusSecret.getText();
            // An empty secret is rejected; any non-empty text is accepted as is.
            if (secret.length() <= 0) {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_SECRET_INVALID"));
                wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.radiusSecret.name()+(instance+1));
                return null;
            }
            else {
                profile.radiusSecret = secret;
            }
        }
        else {
            // pre-shared key
            profile.useRadius = false;

            // pre-shared key format
            if (comboBoxPreSharedKeyFormat.getSelectedIndex() == 1) {
                profile.pskHex = true;
            }
            else {
                profile.pskHex = false;
            }

            // pre-shared key
            String pSK = textFieldPreSharedKey.getText();
            int pskLength = pSK.length();
            // An empty key gets the missing-parameter message before any length rule is checked.
            if (pskLength == 0) {
                GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_PRE_SHARED_KEY")));
                wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.psk.name()+(instance+1));
                return null;
            }
            else {
                // Hex keys must be exactly 64 characters and then all hex digits, where the XDigit
                // pattern accepts both letter cases; text keys only need a length from 8 to 63, so
                // 7 characters are rejected and 63 accepted.
                if (profile.pskHex) {
                    // pre-shared key format hex value
                    int pskMinMaxLength = 64;
                    if (pskMinMaxLength != pskLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PRE_SHARED_KEY_LENGTH_INVALID_ENTER_*_CHARACTERS"), new Object[]{pskMinMaxLength}));
                        wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.psk.name()+(instance+1));
                        return null;
                    }
                    else {
                        if (!pSK.matches("\\p{XDigit}+")) {
                            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_CONTAINS_INVALID_CHARS"), UtilLocale.getString("TXT_PRE_SHARED_KEY")));
                            wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.psk.name()+(instance+1));
                            return null;
                        }
                    }
				}
                else {
					// pre-shared key format text
                    int pskMinLength = 8;
                    int pskMaxLength = 63;
                    if ((pskLength < pskMinLength) || (pskLength > pskMaxLength)) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PRE_SHARED_KEY_LENGTH_INVALID_ENTER_*_TO_*_CHARACTERS"), new Object[]{pskMinLength, pskMaxLength}));
                        wlanProfileDetailPanel.markErrorComponent(OmiMessage.SSIDProfileType.psk.name()+(instance+1));
                        return null;
                    }
                }

                // Stored only after every check for the chosen format has passed.
                profile.psk = pSK;
            }
        }

        return profile;
    }

    //
    // -----------------------------------------------------------------------------------
    // WEP key validation
    // -----------------------------------------------------------------------------------
    //

    private String getWEPKey(WLANProfileHandler.SSIDProfile profile, int keyIndex) {
        // get key string
        String wepKey = textFieldWEPKey[keyIndex].getText();
        // Validates one key against the format and length already stored in the profile being
        // built, returning the key text or null after showing the error.
        int wepKeyLength = wepKey.length();

        // component name for error handler
        String componentName = OmiMessage.SSIDProfileType.values()[OmiMessage.SSIDProfileType.wepKey1.ordinal() + keyIndex].name()+(instance+1);

        // The error name comes from wepKey1's ordinal plus keyIndex, which relies on wepKey1 to
        // wepKey4 being declared consecutively; keyIndex 3 of instance 0 gives wepKey41, the name
        // registered in getPanelWEP.
        if (wepKeyLength == 0) {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), labelWEPKey[keyIndex].getText()));
            wlanProfileDetailPanel.markErrorComponent(componentName);
            return null;
        }
        else {
            // Hex keys need twice the text length, 10, 26 or 58 digits for LEN_64, LEN_128 or
            // LEN_256, against 5, 13 or 29 characters as text; the hex-digit check runs only after
            // the length matches.
            if (profile.wepKeyHex) {
                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_64) {
                    int numberOfCharsRequired = 10;
                    if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_HEX_VALUE_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }

                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_128) {
                    int numberOfCharsRequired = 26;
                if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_HEX_VALUE_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }

                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_256) {
                    int numberOfCharsRequired = 58;
                if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_HEX_VALUE_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }

                // if wep key format 'hex value' all characters must be conform to hexadecimal range
                if (!wepKey.matches("\\p{XDigit}+")) {
                    GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_CONTAINS_INVALID_CHARS"), labelWEPKey[keyIndex].getText()));
                    wlanProfileDetailPanel.markErrorComponent(componentName);
                    return null;
                }
            }
            else {
                // if wep key format not hex value
                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_64) {
                    // Text keys are checked for length only; any characters are allowed.
                    int numberOfCharsRequired = 5;
                    if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_TEXT_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }

                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_128) {
                    int numberOfCharsRequired = 13;
                    if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_TEXT_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }

                if (profile.keyLength == OmiMessage.WEPKeyLengthType.LEN_256) {
                    int numberOfCharsRequired = 29;
                    if (numberOfCharsRequired != wepKeyLength) {
                        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_WEP_KEY_*_FORMAT_*_LENGTH_INVALID_REQUIRED_*_CHARACTERS"), new Object[]{labelWEPKey[keyIndex].getText(), UtilLocale.getString("TXT_TEXT_20"), numberOfCharsRequired}));
                        wlanProfileDetailPanel.markErrorComponent(componentName);
                        return null;
                    }
                }
            }
        }

        // Reached only when the key passed every check for its format and length.
        return wepKey;
    }

    //
    // -----------------------------------------------------------------------------------
    // generate random key
    // -----------------------------------------------------------------------------------
    //

    private String GenerateKey(boolean keyFormatHex, int keyLength) {
        // Builds a string of keyLength characters, each drawn independently and uniformly with
        // SecureRandom from the alphabet: 16 uppercase hex digits, or 62 digits and letters for
        // text. For example, hex with keyLength 10 yields ten characters from 0-9A-F, which
        // getWEPKey's hex check accepts.
        Object obj = null;
        final String validHexChars = "0123456789ABCDEF";
        String validChars;
        String s = "";

        if (keyFormatHex) {
            validChars = validHexChars;
        }
        else {
            validChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        }

        // A keyLength of 0 skips the loop and returns the empty string.
        for (int i = 0; i < keyLength; i++) {
            int index = RANDOM.nextInt(validChars.length());
            String s2 = validChars.substring(index, index + 1);
            s = s.concat(s2);
        }

        return s;
    }
}
