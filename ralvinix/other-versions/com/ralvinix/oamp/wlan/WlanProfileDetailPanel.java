/*
 * Swing detail panel for creating or editing one WLAN profile, laid out as a tabbed pane with a
 * General tab, an SSID selection tab, and a General/Security tab pair for each SSID slot in use.
 * setWlanProfileData fills every control from a profile, or from defaults when given null.
 * getWlanProfileData reads the controls back: a complete profile for a new entry, or, for an
 * existing one, a profile carrying only the fields that differ from the loaded backup. Listeners
 * on profile type, mode, WME, HT and SSID check boxes cascade into one another, so boolean guard
 * flags stop re-entry while lists are rebuilt.
 */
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
import com.ralvinix.omilib.OmiMessage.GenericNoneInactiveActiveType;
import com.ralvinix.omilib.OmiMessage.SSIDProfileType;
import com.ralvinix.omilib.OmiMessage.WLANMaxRateType;
import com.ralvinix.omilib.OmiMessage.WLANModeType;
import com.ralvinix.omilib.OmiMessage.WLANProfileRFPType;
import com.ralvinix.omilib.OmiMessage.WLANSecurityType;
import com.ralvinix.omilib.OmiMessage.WMEQoSType;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.WLANProfileHandler.SSIDProfile;
import com.ralvinix.omilib.WLANProfileHandler.WLANProfile;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon.TextFieldSizeType;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Fills the inherited panelTabbed, panelButtonBar and labelHeaderBar. Whether any control is
 * editable is decided once, in initialize, and every lazy getter below reads that decision.
 */
public class WlanProfileDetailPanel extends GuiUtilDetailPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * Number of SSID slots per profile; it sizes every per-SSID array and bounds every SSID loop.
     * insertTabSSIDx also uses it as the index of the first optional tab, which holds because
     * exactly four fixed tabs precede it.
     */
    private static final int                     MAX_SSID = 4;
    
    /**
     * Owner of this panel; it supplies the config/view decision and performs create, change and
     * close.
     */
    private WlanProfileMainPanel                 wlanProfileMainPanel = null;
    
    /**
     * Created only in config mode and null in view mode, where every widget is built with a null
     * handler; any code that calls deactivate on it must first check isEditable.
     */
    private GuiUtilChangeHandler             utilChangeHandler = null;
    /**
     * Registry keyed by field name that maps each key to its label, input component and tab title;
     * markErrorComponent and the integer helpers use it to select the right tab before marking a
     * field.
     */
    private UtilErrorComp            utilErrorComp = null;
    
    /**
     * Profile last loaded by setWlanProfileData; null means the panel shows a new entry. The OK
     * button chooses create or change from this field, and getWlanProfileData compares every
     * control against it.
     */
    private WLANProfileHandler.WLANProfile                backupProfile = null;

    private RalvinixButton          buttonOK = null;
    private RalvinixButton          buttonCancel = null;
    
    private RalvinixPanel          tabGeneral = null;

    private GuiUtilCheckBox            checkBoxProfileActive = null;
    private GuiUtilTextFieldFS                   textFieldNumberRFPs = null;
    private GuiUtilCheckBox            checkBoxInterferenceAvoidance = null;
    private GuiUtilComboBox            comboBoxProfileType = null;
    private GuiUtilComboBox            comboBoxModeType = null;
    /**
     * Cleared by configureRFPTypeRelatedInputFields while it rebuilds the mode list, so the mode
     * listener ignores the selection changes that rebuilding causes; set true once the listener is
     * attached.
     */
    private boolean                              comboBoxModeTypeActionListenerActive = false;
    private GuiUtilCheckBox            checkBoxWME = null;
    private GuiUtilComboBox            comboBoxQoSType = null;
    private GuiUtilComboBox            comboBoxMaxRateType = null;
    private GuiUtilCheckBox            checkBoxHT40 = null;
    /**
     * Guard for the HT40 listener; the HT80 listener clears it while it unticks HT40, so HT40's
     * own handler does not act on that programmatic change.
     */
    private boolean                              checkBoxHT40ActionListenerActive = false;
    private GuiUtilCheckBox            checkBoxHT80 = null;
    /**
     * Guard for the HT80 listener, cleared by the HT40 listener around its programmatic untick of
     * HT80.
     */
    private boolean                              checkBoxHT80ActionListenerActive = false;
    private GuiUtilTextFieldFS                   textFieldBeaconInterval = null;
    private GuiUtilTextFieldFS                   textFieldDTIMInterval = null;
    private GuiUtilTextFieldFS                   textFieldRTSThreshold = null;
    private GuiUtilTextFieldFS                   textFieldFragmentationThreshold = null;

    private RalvinixPanel          tabSSIDSelection = null;

    /**
     * Per-slot arrays indexed 0 to MAX_SSID-1; getTabSSIDSelection replaces all three with fresh
     * arrays before it fills them.
     */
    private RalvinixLabel          labelSSIDx[] = new RalvinixLabel[MAX_SSID];
    private GuiUtilCheckBox     checkBoxSSIDInUse[] = new GuiUtilCheckBox[MAX_SSID];
    private GuiUtilTextFieldFSGuiMode            textFieldSSIDName[] = new GuiUtilTextFieldFSGuiMode[MAX_SSID];

    /**
     * Null until the first getter call, then filled one slot at a time; entries stay in the array
     * after their tabs are removed, so a slot that is ticked again reuses the same panels.
     */
    private WlanProfileSSIDGeneralDetailPanel              tabSSIDGeneral[] = null;
    private WlanProfileSSIDSecurityDetailPanel             tabSSIDSecurity[] = null;

    /**
     * True in config mode, false in view mode; set before any component is built and never changed
     * after that.
     */
    private boolean                              isEditable = true;

    public WlanProfileDetailPanel( WlanProfileMainPanel wlanProfileMainPanel, UtilErrorComp utilErrorComp )
    {
        super( 400, 220 );
        this.wlanProfileMainPanel = wlanProfileMainPanel;
        this.utilErrorComp = utilErrorComp;
        // initialize needs both fields assigned above, because it asks the main panel for its mode
        // and registers error components.
        initialize();
    }
    
    private void initialize()
    {
    	// The mode is fixed before any tab is built because every getter reads isEditable. In
    	// config mode getButtonOK and getButtonCancel are first created inside the handler
    	// constructor, while isEditable still holds its initial true.
    	if (this.wlanProfileMainPanel.isGuiNavPanelTypeConfig())
    	{
    		/* No utilChangeHandler for mode TYPE_VIEW */
    		utilChangeHandler = new GuiUtilChangeHandler( getButtonOK(), getButtonCancel(), false );
    	}
    	else
    	{
    		// From here on view mode has no change handler and every tab is built disabled.
    		isEditable = false;
    	}
        // Tab indices are fixed from here on: 0 General, 1 SSID selection, 2 and 3 the General and
        // Security tabs of SSID 1. Optional SSID pairs are added from index 4.
        panelTabbed.addTab( UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral( UtilLocale.getString("TXT_GENERAL_20") ) );
        panelTabbed.addTab( UtilLocale.getString("TXT_SSID_SELECTION_20"), getTabSSIDSelection( UtilLocale.getString("TXT_SSID_SELECTION_20")) );
        // Slot 0's panels are created here, and later code such as setWlanProfileData and the
        // Profile-active listener uses tabSSIDGeneral[0] and tabSSIDSecurity[0] without a null
        // check.
        panelTabbed.addTab( String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), 1), getTabSSIDGeneral(0));
        panelTabbed.addTab( String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), 1), getSSIDSecurity(0).getPanelSecurity());
        // Index 3 is SSID 1's Security tab; configureTabSecurity enables it once a security type
        // other than Open is chosen.
        panelTabbed.setEnabledAt(3, false);  /* disable security tab per default */
        
        // In view mode only Cancel goes into the button bar, so the OK listener, which calls the
        // handler unconditionally, can run only in config mode.
        if (isEditable)
        {
        	panelButtonBar.add( getButtonOK() );
        }
        panelButtonBar.add( getButtonCancel() );
    }
    
    protected WlanProfileMainPanel getWlanProfileMainPanel()
    {
        return wlanProfileMainPanel;
    }

    /**
     * Lazily builds OK once; the listener decides between create and change at click time, not at
     * creation time.
     */
    protected RalvinixButton getButtonOK()
    {
        if (buttonOK == null)
        {
            buttonOK = GuiUtilButton.ButtonOK(70, 15);

            buttonOK.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Change tracking is deactivated and previous error marks are cleared before
                    // the main panel takes over, so a new validation run starts with no stale
                    // marks.
                    utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();

                    if (backupProfile == null)
                    { // new entry
                        wlanProfileMainPanel.createWlanProfile();
                    }
                    else
                    { // changed entry
                        wlanProfileMainPanel.changeWlanProfile();
                    }
                }
            } );
        }
        return buttonOK;
    }
    
    /**
     * Lazily builds Cancel once; the first argument depends on isEditable at creation time, 230
     * when OK is also shown and 120 when Cancel stands alone.
     */
    protected RalvinixButton getButtonCancel()
    {
        if (buttonCancel == null)
        {
        	if (isEditable)
        	{
        		buttonCancel = GuiUtilButton.ButtonCancel(230, 15);
        	}
        	else
        	{
        		buttonCancel = GuiUtilButton.ButtonCancel(120, 15);
        	}

            buttonCancel.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                	// utilChangeHandler is null in view mode, so it is only touched when editable.
                	if (isEditable)
                	{
                		utilChangeHandler.deactivate();
                	}
                    // Closing is delegated to the main panel; nothing in the controls is written
                    // back.
                    wlanProfileMainPanel.removeWlanProfileDetailPanel();
                }
            } );
        }
        return buttonCancel;
    }
    
    /**
     * Builds the General tab once; tabTitle is stored with each error registration so
     * markErrorComponent can select this tab later.
     */
    private RalvinixPanel getTabGeneral( String tabTitle )
    {        
        if (tabGeneral == null)
        {
            tabGeneral = new RalvinixPanel();
            // Null layout: every control is placed with absolute bounds. Labels sit at x 30 and
            // 280, inputs at 215 and 460, unit labels at 525, and rows are 30 pixels apart from y
            // 30 down to y 240.
            tabGeneral.setLayout(null);
            
            RalvinixLabel labelProfileEnabled = new RalvinixLabel();
            labelProfileEnabled.setBounds( 30, 30, 170, 16 );
            labelProfileEnabled.setText( UtilLocale.getString("TXT_PROFILE_ENABLED") );
            
            RalvinixLabel labelAvoidInterferences = new RalvinixLabel();
            labelAvoidInterferences.setBounds( 30, 60, 170, 16 );
            labelAvoidInterferences.setText( UtilLocale.getString("TXT_AVOID_INTERFERENCES") );

            RalvinixLabel labelHT40Mode = new RalvinixLabel();
            labelHT40Mode.setBounds( 30, 90, 170, 16 );
            labelHT40Mode.setText( UtilLocale.getString("TXT_HT40_MODE") );

            RalvinixLabel labelHT80Mode = new RalvinixLabel();
            labelHT80Mode.setBounds( 30, 120, 170, 16 );
            labelHT80Mode.setText( UtilLocale.getString("TXT_HT80_MODE") );
            
            RalvinixLabel labelProfileType = new RalvinixLabel();
            labelProfileType.setBounds( 280, 30, 170, 16 );
            labelProfileType.setText( UtilLocale.getString("TXT_PROFILE_TYPE") );

            RalvinixLabel labelModeType = new RalvinixLabel();
            labelModeType.setBounds( 280, 60, 170, 16 );
            labelModeType.setText( UtilLocale.getString("TXT_802_11_MODE_TYPE") );

            RalvinixLabel labelWME = new RalvinixLabel();
            labelWME.setBounds( 280, 90, 170, 16 );
            labelWME.setText( UtilLocale.getString("TXT_WME") );

            RalvinixLabel labelMaxBitRate = new RalvinixLabel();
            labelMaxBitRate.setBounds( 280, 120, 170, 16 );
            labelMaxBitRate.setText( UtilLocale.getString("TXT_MAX_BIT_RATE") );

            RalvinixLabel labelUnitMbps = new RalvinixLabel();
            labelUnitMbps.setBounds( 525, 120, 100, 16 );
            labelUnitMbps.setText( UtilLocale.getString("TXT_UNIT_MBPS") );

            RalvinixLabel labelBeaconInterval = new RalvinixLabel();
            labelBeaconInterval.setBounds( 280, 150, 170, 16 );
            labelBeaconInterval.setText( UtilLocale.getString("TXT_BEACON_INTERVAL") );

            RalvinixLabel labelUnitMillisecond = new RalvinixLabel();
            labelUnitMillisecond.setBounds( 525, 150, 100, 16 );
            labelUnitMillisecond.setText( UtilLocale.getString("TXT_UNIT_MILLISECOND") );

            RalvinixLabel labelDtimInterval = new RalvinixLabel();
            labelDtimInterval.setBounds( 280, 180, 170, 16 );
            labelDtimInterval.setText( UtilLocale.getString("TXT_DTIM_INTERVAL") );

            RalvinixLabel labelUnitBeacons = new RalvinixLabel();
            labelUnitBeacons.setBounds( 525, 180, 100, 16 );
            labelUnitBeacons.setText( UtilLocale.getString("TXT_BEACONS") );

            RalvinixLabel labelRtsThreshold = new RalvinixLabel();
            labelRtsThreshold.setBounds( 280, 210, 170, 16 );
            labelRtsThreshold.setText( UtilLocale.getString("TXT_RTS_THRESHOLD") );

            RalvinixLabel labelUnitBytes = new RalvinixLabel();
            labelUnitBytes.setBounds( 525, 210, 100, 16 );
            labelUnitBytes.setText( UtilLocale.getString("TXT_BYTES") );

            RalvinixLabel labelFragThreshold = new RalvinixLabel();
            labelFragThreshold.setBounds( 280, 240, 170, 16 );
            labelFragThreshold.setText( UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD") );

            RalvinixLabel labelUnitBytesFrag = new RalvinixLabel();
            labelUnitBytesFrag.setBounds( 525, 240, 100, 16 );
            labelUnitBytesFrag.setText( UtilLocale.getString("TXT_BYTES") );

            tabGeneral.add( labelProfileEnabled );
            tabGeneral.add( getCheckBoxProfileActive() );
            tabGeneral.add( labelAvoidInterferences );
            tabGeneral.add( getCheckBoxInterferenceAvoidance() );
            tabGeneral.add( labelHT40Mode );
            tabGeneral.add( getCheckBoxHT40());
            tabGeneral.add( labelHT80Mode );
            tabGeneral.add( getCheckBoxHT80());
            // The read-only numberRFPs row exists only in view mode and fills the left column at y
            // 150, below the HT80 row.
            if (!isEditable)
            {
                RalvinixLabel labelRadioFixedParts = new RalvinixLabel();
                labelRadioFixedParts.setBounds( 30, 150, 170, 16 );
                labelRadioFixedParts.setText( UtilLocale.getString("TXT_RADIO_FIXED_PARTS") );
            	
            	tabGeneral.add( labelRadioFixedParts );
            	tabGeneral.add( getTextFieldNumberRFPS() );
            }
            tabGeneral.add( labelProfileType );
            tabGeneral.add( getComboBoxProfileType() );
            tabGeneral.add( labelModeType );
            tabGeneral.add( getComboBoxModeType() );
            tabGeneral.add( labelWME );
            tabGeneral.add( getCheckBoxWME() );
            // The QoS combo has no label of its own; it sits at x 490, just right of the WME check
            // box on the same row.
            tabGeneral.add( getComboBoxQoSType() );
            tabGeneral.add( labelMaxBitRate );
            tabGeneral.add( getComboBoxMaxRateType() );
            tabGeneral.add( labelUnitMbps );
            tabGeneral.add( labelBeaconInterval );
            tabGeneral.add( getTextFieldBeaconInterval());
            tabGeneral.add( labelUnitMillisecond );
            tabGeneral.add( labelDtimInterval );
            tabGeneral.add( getTextFieldDTIMInterval() );
            tabGeneral.add( labelUnitBeacons );
            tabGeneral.add( labelRtsThreshold );
            tabGeneral.add( getTextFieldRTSThreshold() );
            tabGeneral.add( labelUnitBytes );
            tabGeneral.add( labelFragThreshold );
            tabGeneral.add( getTextFieldFragmentationThreshold() );
            tabGeneral.add( labelUnitBytesFrag );

            // Registered under the WLANProfileType field names so an error reported for one of
            // these fields maps back to its label, its input and this tab's title. View mode
            // registers nothing and disables the whole tab instead.
            if (isEditable)
            {
                utilErrorComp.putWithTabTitle( OmiMessage.WLANProfileType.mode.name(), labelModeType, comboBoxModeType, tabTitle );
                utilErrorComp.putWithTabTitle( OmiMessage.WLANProfileType.beaconIntval.name(), labelBeaconInterval, textFieldBeaconInterval, tabTitle );
                utilErrorComp.putWithTabTitle( OmiMessage.WLANProfileType.dtimIntval.name(), labelDtimInterval, textFieldDTIMInterval, tabTitle );
                utilErrorComp.putWithTabTitle( OmiMessage.WLANProfileType.rtsThreshold.name(), labelRtsThreshold, textFieldRTSThreshold, tabTitle );
                utilErrorComp.putWithTabTitle( OmiMessage.WLANProfileType.fragThreshold.name(), labelFragThreshold, textFieldFragmentationThreshold, tabTitle );
            }
            else
            {
            	UtilSetPanelEditable.setDisabled(tabGeneral);
            }
        }
        
        return tabGeneral;
    }
    
    /**
     * Lazily builds the Profile-enabled check box.
     */
    private GuiUtilCheckBox getCheckBoxProfileActive()
    {        
        if (checkBoxProfileActive == null)
        {
        	checkBoxProfileActive = new GuiUtilCheckBox( utilChangeHandler, 215, 30 );
        	// Mirrors the box into SSID 1's General tab; tabSSIDGeneral[0] exists by the time a
        	// user can click, because initialize creates it right after this tab.
        	checkBoxProfileActive.addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        tabSSIDGeneral[0].setCheckBoxActive(((GuiUtilCheckBox)e.getSource()).isSelected());
                    }
                }
            );
        }
        
        return checkBoxProfileActive;
    }

    /**
     * Starts disabled; configureRFPTypeRelatedInputFields and setWlanProfileData enable it only
     * for RFP42 in edit mode.
     */
    private GuiUtilCheckBox getCheckBoxInterferenceAvoidance()
    {        
        if (checkBoxInterferenceAvoidance == null)
        {
        	checkBoxInterferenceAvoidance = new GuiUtilCheckBox( utilChangeHandler, 215, 60 );
        	checkBoxInterferenceAvoidance.setEnabled(false);
        }
        
        return checkBoxInterferenceAvoidance;
    }
    
    /**
     * Starts disabled; configureHTMode enables it for modes N and AC. The listener is attached
     * only in edit mode.
     */
    private GuiUtilCheckBox getCheckBoxHT40()
    {        
        if (checkBoxHT40 == null)
        {
        	checkBoxHT40 = new GuiUtilCheckBox( utilChangeHandler, 215, 90 );
        	checkBoxHT40.setEnabled(false);
        	if (isEditable)
        	{
        		checkBoxHT40.addActionListener(new ActionListener()
				{
        			public void actionPerformed(ActionEvent e)
        			{
        				// Keeps HT40 and HT80 mutually exclusive: ticking HT40 while an enabled
        				// HT80 is ticked clears HT80. Example: mode AC with HT80 on, the user
        				// ticks HT40, and HT80 goes off. The HT80 flag is dropped around
        				// setSelected so HT80's listener leaves HT40 alone.
        				if (checkBoxHT40ActionListenerActive)
        				{
        					if (checkBoxHT40.isSelected() && checkBoxHT80.isEnabled() && checkBoxHT80.isSelected())
        					{
        						checkBoxHT80ActionListenerActive = false;
        						checkBoxHT80.setSelected(false);
        						checkBoxHT80ActionListenerActive = true;
        					}
        				}
        			}
				});
        		// Armed only after the listener is attached, and never in view mode.
        		checkBoxHT40ActionListenerActive = true;
        	}
        }
        
        return checkBoxHT40;
    }

    /**
     * Starts disabled; configureHTMode enables it only for mode AC.
     */
    private GuiUtilCheckBox getCheckBoxHT80()
    {        
        if (checkBoxHT80 == null)
        {
        	checkBoxHT80 = new GuiUtilCheckBox( utilChangeHandler, 215, 120 );
        	checkBoxHT80.setEnabled(false);
        	if (isEditable)
        	{
        		checkBoxHT80.addActionListener(new ActionListener()
				{
        			public void actionPerformed(ActionEvent e)
        			{
        				// Mirror of the HT40 rule: ticking HT80 clears an enabled, ticked HT40,
        				// with HT40's guard dropped during the programmatic untick.
        				if (checkBoxHT80ActionListenerActive)
        				{
        					if (checkBoxHT80.isSelected() && checkBoxHT40.isEnabled() && checkBoxHT40.isSelected())
        					{
        						checkBoxHT40ActionListenerActive = false;
        						checkBoxHT40.setSelected(false);
        						checkBoxHT40ActionListenerActive = true;
        					}
        				}
        			}
				});
        		checkBoxHT80ActionListenerActive = true;
        	}
        }
        
        return checkBoxHT80;
    }

    /**
     * Read-only field, added only in view mode and filled from profile.numberRFPs; it gets no
     * change handler.
     */
    private GuiUtilTextFieldFS getTextFieldNumberRFPS()
    {
        if (textFieldNumberRFPs == null)
        {
        	textFieldNumberRFPs = new GuiUtilTextFieldFS( 215, 150, TextFieldSizeType.xs );
        	textFieldNumberRFPs.setEditable(false);
            textFieldNumberRFPs.setToolTipText(UtilLocale.getString("TXT_NUMBER_OF_WLAN_ACTIVATED_RFPS_ASSIGNED_TO_THIS_PROFILE"));
        }
        
        return textFieldNumberRFPs;
    }

    /**
     * Lazily builds the profile type combo box.
     */
    private GuiUtilComboBox getComboBoxProfileType()
    {
        if (comboBoxProfileType == null)
        {
        	comboBoxProfileType = new GuiUtilComboBox( utilChangeHandler );
        	comboBoxProfileType.setBounds( 460, 30, 80, 20 ); 
        	// Items are the enum's toString strings rather than the enum values;
        	// getSelectedProfileType converts the selection back with guiValueToEnum. Only RFP43
        	// and RFP48 are added.
        	comboBoxProfileType.addItem( WLANProfileRFPType.RFP43.toString() );
        	comboBoxProfileType.addItem( WLANProfileRFPType.RFP48.toString() );
        	comboBoxProfileType.addActionListener(new ActionListener()
				{
        			public void actionPerformed(ActionEvent e)
        			{
        				// A type change first rebuilds the mode list and the fields that depend on
        				// type, then WME, which reads the newly preselected mode.
        				configureRFPTypeRelatedInputFields();
        				if (isEditable)
        				{
        					configureWME();
        				}
        			}
				});
        	comboBoxProfileType.activateActionListener();
        }
        
        return comboBoxProfileType;
    }

    /**
     * Lazily builds the mode combo box; its items are filled by
     * configureRFPTypeRelatedInputFields.
     */
    private GuiUtilComboBox getComboBoxModeType()
    {
        if (comboBoxModeType == null)
        {
        	comboBoxModeType = new GuiUtilComboBox( utilChangeHandler );
        	comboBoxModeType.setBounds( 460, 60, 100, 20 );
        	comboBoxModeType.activateActionListener();
        	comboBoxModeType.addActionListener(new ActionListener()
        	{
        		public void actionPerformed(ActionEvent e)
        		{
        			// Ignored while configureRFPTypeRelatedInputFields rebuilds the list; without
        			// the guard every intermediate selection would run the cascade against a
        			// half-built item list.
        			if (comboBoxModeTypeActionListenerActive)
        			{
        				configureSecurityWEP();
        				// WEP availability follows the mode in both modes; WME, security and HT
        				// settings change only in edit mode.
        				if (isEditable)
        				{
        					configureWME();
        					configureSecurityFromModeType();
        					configureHTMode();
        				}
        			}
        		}
        	});
        	comboBoxModeTypeActionListenerActive = true;
        }
        
        return comboBoxModeType;
    }

    /**
     * Lazily builds the WME check box; its state is mostly driven by configureWME and
     * setWlanProfileData.
     */
    private GuiUtilCheckBox getCheckBoxWME()
    {        
        if (checkBoxWME == null)
        {
        	checkBoxWME = new GuiUtilCheckBox( utilChangeHandler, 460, 90 );
        	if (isEditable)
        	{
        		checkBoxWME.addActionListener(new ActionListener()
        		{
        			public void actionPerformed(ActionEvent e)
        			{
        				// Acts only for RFP42, the one type where QoS has a selectable kind.
        				// Ticking offers DiffServ, plus VLAN if SSID 1's General tab has its VLAN
        				// tag box selected, and preselects DiffServ. Unticking clears and disables
        				// the QoS choice.
        				if (getSelectedProfileType() == WLANProfileRFPType.RFP42)
        				{
        					if (checkBoxWME.isSelected())
        					{
        						comboBoxQoSType.removeAllItems();
        						comboBoxQoSType.addItem(WMEQoSType.WME_DiffServ);
        						if (tabSSIDGeneral[0].isCheckBoxVLANTagSelected())
        						{
        							comboBoxQoSType.addItem(WMEQoSType.WME_VLAN);
        						}
        						comboBoxQoSType.setSelectedItem(WMEQoSType.WME_DiffServ);
        						comboBoxQoSType.setEnabled(true);
        					}
        					else
        					{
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
     * Items are filled on demand by the WME listener, configureWMEDependencyVLAN and
     * setWlanProfileData.
     */
    private GuiUtilComboBox getComboBoxQoSType()
    {
        if (comboBoxQoSType == null)
        {
        	comboBoxQoSType = new GuiUtilComboBox( utilChangeHandler );
        	comboBoxQoSType.setBounds( 490, 90, 80, 20 ); 
        	comboBoxQoSType.activateActionListener();
        }
        
        return comboBoxQoSType;
    }

    private GuiUtilComboBox getComboBoxMaxRateType()
    {
        if (comboBoxMaxRateType == null)
        {
        	comboBoxMaxRateType = new GuiUtilComboBox( utilChangeHandler );
        	comboBoxMaxRateType.setBounds( 460, 120, 60, 20 );
        	// Offers every WLANMaxRateType value in declaration order; stays disabled until an
        	// RFP42 type is configured in edit mode.
        	for (int i = 0; i < WLANMaxRateType.values().length; i++)
        	{
        		comboBoxMaxRateType.addItem( WLANMaxRateType.values()[i] );
        	}
        	comboBoxMaxRateType.setEnabled(false);
        	comboBoxMaxRateType.activateActionListener();
        }
        
        return comboBoxMaxRateType;
    }

    private GuiUtilTextFieldFS getTextFieldBeaconInterval()
    {
        if (textFieldBeaconInterval == null)
        {
        	// Beacon, DTIM, RTS and fragmentation fields are read back through
        	// getIntFromWlanProfileDetailPanelTextField, which reports bad input and selects the
        	// General tab.
        	textFieldBeaconInterval = new GuiUtilTextFieldFS( 460, 150, TextFieldSizeType.xs, utilChangeHandler );
            textFieldBeaconInterval.setToolTipText(UtilLocale.getString("TXT_BEACON_INTERVAL_HELP"));
        }
        
        return textFieldBeaconInterval;
    }

    private GuiUtilTextFieldFS getTextFieldDTIMInterval()
    {
        if (textFieldDTIMInterval == null)
        {
        	textFieldDTIMInterval = new GuiUtilTextFieldFS( 460, 180, TextFieldSizeType.xs, utilChangeHandler );
            textFieldDTIMInterval.setToolTipText(UtilLocale.getString("TXT_DTIM_INTERVAL_HELP"));
        }
        
        return textFieldDTIMInterval;
    }

    private GuiUtilTextFieldFS getTextFieldRTSThreshold()
    {
        if (textFieldRTSThreshold == null)
        {
        	textFieldRTSThreshold = new GuiUtilTextFieldFS( 460, 210, TextFieldSizeType.xs, utilChangeHandler );
        }
        
        return textFieldRTSThreshold;
    }

    private GuiUtilTextFieldFS getTextFieldFragmentationThreshold()
    {
        if (textFieldFragmentationThreshold == null)
        {
        	textFieldFragmentationThreshold = new GuiUtilTextFieldFS( 460, 240, TextFieldSizeType.xs, utilChangeHandler );
        }
        
        return textFieldFragmentationThreshold;
    }

    /**
     * Rebuilds everything that depends on profile type: the mode list and its default,
     * interference avoidance, max rate, the fragmentation field and the RTS/fragmentation
     * tooltips. It then updates WEP, HT and every in-use SSID tab. The mode listener stays off for
     * the whole method, so these dependent updates are made explicitly rather than through the
     * listener.
     */
    private void configureRFPTypeRelatedInputFields()
    {
    	comboBoxModeTypeActionListenerActive = false;

    	WLANProfileRFPType profileType = getSelectedProfileType();
    	
    	/* ModeType */
    	comboBoxModeType.removeAllItems();
    	// RFP42 offers B, G and BG, with BG preselected.
    	if (profileType == WLANProfileRFPType.RFP42)
    	{
    		comboBoxModeType.addItem( WLANModeType.B );
    		comboBoxModeType.addItem( WLANModeType.G );
    		comboBoxModeType.addItem( WLANModeType.BG );
    		comboBoxModeType.setSelectedItem( WLANModeType.BG );

    		// Interference avoidance and max rate become usable only in edit mode, but their
    		// values are reset in both modes: avoidance off and rate 54000.
    		if (isEditable)
    		{
    			checkBoxInterferenceAvoidance.setEnabled(true);
    			comboBoxMaxRateType.setEnabled(true);
    		}
    		
    		checkBoxInterferenceAvoidance.setSelected(false);
    		comboBoxMaxRateType.setSelectedItem( WLANMaxRateType.RATE_54000 );

    		if (isEditable)
    		{
    			// The field is re-enabled with the default 2346 only if it was locked, so
    			// switching between RFP42 and RFP43 keeps a typed value, while coming from RFP48
    			// restores 2346.
    			if (!textFieldFragmentationThreshold.isEditable())
    			{
    				textFieldFragmentationThreshold.setEditable(true);
    				textFieldFragmentationThreshold.setText( String.valueOf(2346) );
    			}
    		}
    		else
    		{
    			/* stay display only */
    		}

    		// Tooltip ranges for RFP42: 0 to 4096 for both fragmentation and RTS thresholds.
    		textFieldFragmentationThreshold.setToolTipText( String.format(UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_HELP_*"), 0, 4096) );
    		textFieldRTSThreshold.setToolTipText( String.format(UtilLocale.getString("TXT_RTS_THRESHOLD_HELP_*"), 0, 4096) );
    	}
    	else
    	{
    		// Shared resets for every type other than RFP42: avoidance is disabled and cleared,
    		// max rate is emptied and disabled, and the RTS tooltip range becomes 0 to 2347.
    		checkBoxInterferenceAvoidance.setEnabled(false);
    		checkBoxInterferenceAvoidance.setSelected(false);
    		comboBoxMaxRateType.setSelectedItem(null);
    		comboBoxMaxRateType.setEnabled(false);
    		textFieldRTSThreshold.setToolTipText( String.format(UtilLocale.getString("TXT_RTS_THRESHOLD_HELP_*"), 0, 2347) );

    		if (profileType == WLANProfileRFPType.RFP43)
    		{
    			// Adds the WLANModeType constants from ordinal 0 up to and including N, so this
    			// list depends on N's declared position; constants declared after N are left out.
    			for (int i = 0; i <= WLANModeType.N.ordinal(); i++)
    			{
    				comboBoxModeType.addItem(WLANModeType.values()[i]);
    			}
    			comboBoxModeType.setSelectedItem( WLANModeType.N );

    			if (isEditable)
    			{
    				if (!textFieldFragmentationThreshold.isEditable())
    				{
    					textFieldFragmentationThreshold.setEditable(true);
    					textFieldFragmentationThreshold.setText( String.valueOf(2346) );
    				}
    			}
    			else
    			{
    				/* stay display only */
    			}

    			// The RFP43 fragmentation tooltip range is 256 to 2346.
    			textFieldFragmentationThreshold.setToolTipText( String.format(UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD_HELP_*"), 256, 2346) );
    		}
    		else
    		{
    			// This branch covers the remaining type, RFP48: every mode constant is offered and
    			// AC is preselected.
    			for (int i = 0; i < WLANModeType.values().length; i++)
    			{
    				comboBoxModeType.addItem(WLANModeType.values()[i]);
    			}
    			comboBoxModeType.setSelectedItem( WLANModeType.AC );

    			if (isEditable)
    			{
    				// For RFP48 the fragmentation field is locked and emptied; getWlanProfileData
    				// treats a locked field as having no value and sends null.
    				if (textFieldFragmentationThreshold.isEditable())
    				{
    					textFieldFragmentationThreshold.setEditable(false);
    					textFieldFragmentationThreshold.setText(null);
    				}
    			}
    			else
    			{
    				/* stay display only */
    			}

    			// No range is shown, because the field holds no value for this type.
    			textFieldFragmentationThreshold.setToolTipText(null);
    		}
    	}
		
		// Runs after the list is rebuilt so both calls read the newly preselected mode; HT is
		// adjusted only in edit mode.
		configureSecurityWEP();
		if (isEditable)
		{
			configureHTMode();
		}
		
		// getSelectedItem is non-null here because each branch above added items and preselected
		// one of them.
		WLANModeType modeType = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
		for (int i = 0; i < MAX_SSID; i++)
		{
			if (checkBoxSSIDInUse[i].isSelected())
			{
            	// Only slots in use are updated. Slot 0's General tab is skipped, while every
            	// in-use slot's Security tab gets both the new type and the new mode.
            	if (i > 0)
            	{
            		/* Abhaengigkeiten eintragen/aktualisieren
            		 */
            		tabSSIDGeneral[i].setProfileRFPTypeDependencies(profileType);
            	}
           		tabSSIDSecurity[i].setProfileRFPTypeDependencies(profileType);
           		tabSSIDSecurity[i].setModeTypeDependencies(modeType);
			}
		}
    	// Re-armed only after all dependent updates are done.
    	comboBoxModeTypeActionListenerActive = true;
    }

    /**
     * WEP is offered for every mode except N and AC. Every General tab created so far is updated,
     * including those of unticked slots, whose panels are kept for reuse.
     */
    private void configureSecurityWEP()
    {
        WLANModeType modeType = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
    	boolean wepEnabled = true;

    	if ((modeType == WLANModeType.N) || (modeType == WLANModeType.AC))
    	{
    		wepEnabled = false;
    	}
        
        for (int i = 0; i < MAX_SSID; i++)
        {
        	if (tabSSIDGeneral[i]!=null)
        	{
        		tabSSIDGeneral[i].updateSecurityWEP(wepEnabled);
        	}
        }
    }
    
    /**
     * Passes the current mode to every Security panel created so far, whether its slot is in use
     * or not.
     */
    private void configureSecurityFromModeType()
    {
        WLANModeType modeType = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
       
        for (int i = 0; i < MAX_SSID; i++)
        {
        	if (tabSSIDSecurity[i]!=null)
        	{
        		tabSSIDSecurity[i].setModeTypeDependencies(modeType);
        	}
        }
    }
    
    /**
     * Resets WME and QoS to the defaults for the current type and mode, discarding any earlier WME
     * choice; runs after type and mode changes in edit mode.
     */
    protected void configureWME()
    {
    	// For RFP42 the QoS kind is preset to DiffServ and enabled, while WME itself starts
    	// unticked and optional.
    	if (getSelectedProfileType() == WLANProfileRFPType.RFP42)
    	{
    		comboBoxQoSType.setSelectedItem(WMEQoSType.WME_DiffServ);
    		comboBoxQoSType.setEnabled(true);
    		checkBoxWME.setSelected(false);
    		checkBoxWME.setEnabled(true);
    	}
    	else
    	{
    		/* QoS-Type: not relevant */
    		comboBoxQoSType.setSelectedItem(null);
    		comboBoxQoSType.setEnabled(false);

    		// Outside RFP42 only the mode matters: N and AC force WME on and lock it, and the
    		// other modes leave it optional and off.
    		WLANModeType modeType = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
    		if ((modeType == WLANModeType.N) || (modeType == WLANModeType.AC))
    		{
    			/* mode-type N or AC: WME = required */
    			checkBoxWME.setSelected(true);
    			checkBoxWME.setEnabled(false);
    		}
    		else
    		{
    			/* mode-type B, G, BG: WME = optional */
    			checkBoxWME.setSelected(false);
    			checkBoxWME.setEnabled(true);
    		}
    	}
    }

    /**
     * Rebuilds the RFP42 QoS choices when the VLAN tag state changes: VLAN is offered only with a
     * tag, and the selection falls back to DiffServ even if VLAN was chosen before. It has no
     * effect for other types.
     */
    protected void configureWMEDependencyVLAN(boolean isVlanTag)
    {
    	if (getSelectedProfileType() == WLANProfileRFPType.RFP42)
    	{
    		comboBoxQoSType.removeAllItems();
    		comboBoxQoSType.addItem(WMEQoSType.WME_DiffServ);
    		if (isVlanTag)
    		{
    			comboBoxQoSType.addItem(WMEQoSType.WME_VLAN);
    		}
    		comboBoxQoSType.setSelectedItem(WMEQoSType.WME_DiffServ);
    	}
    }

    /**
     * Enabling an HT box leaves its tick alone, and disabling also clears it, so a width that is
     * not permitted never stays selected. Example: switching from AC to N with HT80 ticked
     * disables and clears HT80 but keeps HT40 as it was.
     */
    private void configureHTMode()
    {
    	WLANModeType type = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
        switch (type)
        {
            case AC:
            	/* HT40 / HT80 = optional*/
            	checkBoxHT40.setEnabled(true);
            	checkBoxHT80.setEnabled(true);
                break;
            case N:
            	/* HT40 = optional*/
            	checkBoxHT40.setEnabled(true);
            	/* HT80 = not permitted*/
            	checkBoxHT80.setEnabled(false);
				checkBoxHT80.setSelected(false);
                break;
            default:
            	/* HT40 / HT80 = not permitted*/
            	checkBoxHT40.setEnabled(false);
            	checkBoxHT40.setSelected(false);
            	checkBoxHT80.setEnabled(false);
				checkBoxHT80.setSelected(false);
                break;                
        }
    }
    
    /**
     * Builds the SSID selection tab once: one row per slot with a label, an in-use check box and a
     * name field.
     */
    private RalvinixPanel getTabSSIDSelection( String tabTitle )
    {
        if (tabSSIDSelection == null)
        {
            RalvinixLabel labelConfigure = null;
            RalvinixLabel labelName = null;
            tabSSIDSelection = new RalvinixPanel();
            tabSSIDSelection.setLayout(null);
            labelConfigure = new RalvinixLabel();
            labelConfigure.setBounds( 125, 15, 100, 16 );
            labelConfigure.setText( UtilLocale.getString("TXT_CONFIGURE") );
            labelName = new RalvinixLabel();
            labelName.setBounds( 235, 15, 100, 16 );
            labelName.setText( UtilLocale.getString("TXT_NAME") );
            tabSSIDSelection.add( labelConfigure );
            tabSSIDSelection.add( labelName );
            
            // Fresh arrays mean the getters below always find null entries and build new
            // components.
            labelSSIDx = new RalvinixLabel[MAX_SSID];
            checkBoxSSIDInUse = new GuiUtilCheckBox[MAX_SSID];
            textFieldSSIDName = new GuiUtilTextFieldFSGuiMode[MAX_SSID];
        
            for (int i = 0; i < MAX_SSID; i++)
            {
                labelSSIDx[i] = new RalvinixLabel();
                // Rows start at y 45 and step by 30, so slot 3 sits at y 135; the check box at x
                // 125 and the name field at x 235 line up under the two header labels.
                labelSSIDx[i].setBounds( 30, 45+(i*30), 70, 16 );
                labelSSIDx[i].setText( String.format(UtilLocale.getString("TXT_SSID_*"), i+1) );

                checkBoxSSIDInUse[i] = getCheckBoxSSIDInUse(i);
                textFieldSSIDName[i] = getTextFieldSSIDName(i);

                tabSSIDSelection.add( labelSSIDx[i] );
                tabSSIDSelection.add( checkBoxSSIDInUse[i] );
                tabSSIDSelection.add( textFieldSSIDName[i] );

                if (isEditable)
                {
                    // The error key is "ssid" plus the 1-based slot number, so slot 2 gets key
                    // ssid3; getWlanProfileData builds the same key when a name is missing.
                    utilErrorComp.putWithTabTitle( SSIDProfileType.ssid.name()+(i+1), labelSSIDx[i], textFieldSSIDName[i], tabTitle );        
                }
            }
            
            /* first SSID shall be always active */
            checkBoxSSIDInUse[0].setSelected(true);
            checkBoxSSIDInUse[0].setEnabled(false);
            // Slot 0's name field is unlocked here, while optional slots keep the locked state
            // from getTextFieldSSIDName until their box is ticked.
            textFieldSSIDName[0].setEditable(true);
            
            /* Disable SSID Selection */
            if (!isEditable)
            {
            	UtilSetPanelEditable.setDisabled(tabSSIDSelection);
            }
        }
        
        return tabSSIDSelection;
    }
    
    /**
     * i is final so the anonymous listener can capture the slot index.
     */
    private GuiUtilCheckBox getCheckBoxSSIDInUse( final int i )
    {
        if (checkBoxSSIDInUse[i] == null)
        {
        	// Slot 0 gets no listener, because its box is always ticked and disabled.
        	checkBoxSSIDInUse[i] = new GuiUtilCheckBox( utilChangeHandler, 125, 45+(i*30) );
            if (i > 0)
            {
            	checkBoxSSIDInUse[i].addActionListener(
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            // Ticking unlocks the name and adds the slot's tab pair. Unticking
                            // clears and locks the name and removes the tabs, while the slot's
                            // panels stay in the arrays for reuse.
                            if (((GuiUtilCheckBox)e.getSource()).isSelected())
                            {
                                textFieldSSIDName[i].setEditable(true);
                                insertTabSSIDx(i);
                            }
                            else
                            {
                                textFieldSSIDName[i].setText(null);
                                textFieldSSIDName[i].setEditable(false);
                                removeTabSSIDx(i);
                            }
                        }
                    } 
                );
            }
        }
        
        return checkBoxSSIDInUse[i];
    }

    private GuiUtilTextFieldFSGuiMode getTextFieldSSIDName( int i )
    {
        if (textFieldSSIDName[i] == null)
        {
        	// isEditable is handed to the field itself; every name field starts locked regardless
        	// of mode.
        	textFieldSSIDName[i] = new GuiUtilTextFieldFSGuiMode( 235, 45+(i*30), TextFieldSizeType.m, utilChangeHandler, isEditable );
            textFieldSSIDName[i].setEditable(false);
        }
        
        return textFieldSSIDName[i];
    }
    
    /**
     * Returns the slot's General panel, creating the array and the panel on first use.
     */
    private WlanProfileSSIDGeneralDetailPanel getTabSSIDGeneral( int ssidIndex )
    {
    	if (tabSSIDGeneral == null)
    	{
    		tabSSIDGeneral = new WlanProfileSSIDGeneralDetailPanel[MAX_SSID];
    	}

        // Each slot gets one panel for the life of this detail panel, built with its index, its
        // own tab title, the change handler and the mode.
        if (tabSSIDGeneral[ssidIndex] == null)
        {
            String tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), ssidIndex+1);
            tabSSIDGeneral[ssidIndex] = new WlanProfileSSIDGeneralDetailPanel( this, ssidIndex, tabTitle, utilChangeHandler, isEditable );
        }
        
        /* Disable General */
        if (!isEditable)
        {
        	// View mode disables the panel on every call, not only when it is created.
        	UtilSetPanelEditable.setDisabled(tabSSIDGeneral[ssidIndex]);
        }
        
        return tabSSIDGeneral[ssidIndex];
    }
    
    /**
     * Same lazy per-slot pattern as getTabSSIDGeneral; the tab itself shows getPanelSecurity
     * rather than the returned object.
     */
    private WlanProfileSSIDSecurityDetailPanel getSSIDSecurity( int ssidIndex )
    {
    	if (tabSSIDSecurity == null)
    	{
    		tabSSIDSecurity = new WlanProfileSSIDSecurityDetailPanel[MAX_SSID];
    	}

        if (tabSSIDSecurity[ssidIndex] == null)
        {
            String tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), ssidIndex+1);
            tabSSIDSecurity[ssidIndex] = new WlanProfileSSIDSecurityDetailPanel( this, ssidIndex, tabTitle, utilChangeHandler, isEditable );
        }
        
        /* Disable Security */
        if (!isEditable)
        {
        	UtilSetPanelEditable.setDisabled(tabSSIDSecurity[ssidIndex].getPanelSecurity());
        }
        
        return tabSSIDSecurity[ssidIndex];
    }
    
    /**
     * Searches from the last tab backward and returns the index of the first exact title match, or
     * null; callers read null as "this tab is not currently shown".
     */
    private Integer getTabPosByTitle( String tabTitle )
    {
        for (int i = (panelTabbed.getTabCount()-1); i >= 0; i--)
        {
            if (tabTitle.equals(panelTabbed.getTitleAt(i)))
            {
                return i;
            }
        }
        
        return null;
    }

    private void insertTabSSIDx( int ssidIndex )
    {        
        int posStart = MAX_SSID; // position of the first optional tab "SSID x General"
        int i;

        // More than four tabs means at least one optional pair is shown already.
        i = panelTabbed.getTabCount();
        
        // Scans from index 4 for the first tab whose title sorts after the new General title and
        // inserts the pair before it; if none does, i ends at the tab count and the pair is
        // appended. Example: optional tabs 4 to 7 for SSIDs 2 and 4, and the first later title is
        // SSID 4's General at 6, so SSID 3's pair lands at 6 and 7.
        if (i > posStart) // add new tab at correct position
        {
            for (i = posStart; i < panelTabbed.getTabCount(); i++)
            {
                if (panelTabbed.getTitleAt(i).compareTo(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), ssidIndex+1)) > 0)
                {
                    break;
                }
            }
            panelTabbed.insertTab(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), ssidIndex+1), null, getTabSSIDGeneral(ssidIndex), null, i);
            panelTabbed.insertTab(String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), ssidIndex+1), null, getSSIDSecurity(ssidIndex).getPanelSecurity(), null, i+1);
            // The new Security tab at i+1 stays disabled until configureTabSecurity sees a
            // security type other than Open.
            panelTabbed.setEnabledAt(i+1, false);  /* disable security tab per default */

            prepareTabsSSIDx(ssidIndex);
        }
        else // add new tab at end
        {
            // Exactly four tabs are shown here, so the pair goes to indices 4 and 5, hence
            // posStart+1 for the Security tab.
            panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), ssidIndex+1), null, getTabSSIDGeneral(ssidIndex), null);
            panelTabbed.addTab(String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), ssidIndex+1), null, getSSIDSecurity(ssidIndex).getPanelSecurity(), null);
            panelTabbed.setEnabledAt(posStart+1, false);  /* disable security tab per default */

            prepareTabsSSIDx(ssidIndex);
        }
    }

    /**
     * Brings a newly shown slot up to the current type and mode, then resets both panels with
     * setData(null). This is why setWlanProfileData calls setData with real data only after
     * insertTabSSIDx.
     */
    private void prepareTabsSSIDx( int ssidIndex )
    {
        WLANModeType modeType = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
        
        tabSSIDGeneral[ssidIndex].setProfileRFPTypeDependencies(getSelectedProfileType());
    	configureSecurityWEP();
        tabSSIDSecurity[ssidIndex].setProfileRFPTypeDependencies(getSelectedProfileType());
        tabSSIDSecurity[ssidIndex].setModeTypeDependencies(modeType);
        tabSSIDGeneral[ssidIndex].setData(null);
        tabSSIDSecurity[ssidIndex].setData(null);
    }
    
    /**
     * Does nothing if the slot's General tab is not shown.
     */
    private void removeTabSSIDx( int ssidIndex )
    {
        String tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), ssidIndex+1);
        Integer tabPos = getTabPosByTitle(tabTitle);
        
        if (tabPos != null)
        {
            // Security sits right after General, so it is removed first while tabPos still points
            // at General.
            panelTabbed.removeTabAt(tabPos+1); // for security tab
            panelTabbed.removeTabAt(tabPos); // for general tab
        }
    }

    /**
     * Applies a new security type to a slot's Security panel and refreshes its tab if that tab is
     * shown; Open leaves the tab disabled.
     */
    protected void configureTabSecurity( int ssidIndex, WLANSecurityType securityType )
    {
        // Does nothing for slots whose Security panel was never created.
        if (tabSSIDSecurity[ssidIndex] != null)
        {
            String tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_SECURITY_20"), ssidIndex+1);
            Integer tabPos = getTabPosByTitle(tabTitle);
            
            tabSSIDSecurity[ssidIndex].setSecurityType(securityType);
            
            if (tabPos != null)
            {
                boolean enabled = true;
                
                if (securityType == WLANSecurityType.Open)
                {
                    enabled = false;
                }
                
                // remove and re-insert the tab to show the new content panel
                panelTabbed.removeTabAt(tabPos);
                // The tab is re-inserted at its old index, so tab order and the positions of later
                // tabs stay unchanged.
                panelTabbed.insertTab(tabTitle, null, getSSIDSecurity(ssidIndex).getPanelSecurity(), null, tabPos);
                panelTabbed.setEnabledAt(tabPos, enabled);
            }
        }
    }
    
    /**
     * Loads a profile into every control for editing, or resets the controls to new-entry defaults
     * when profile is null. Whichever path runs, backupProfile ends up as the argument.
     */
    protected void setWlanProfileData( WLANProfile profile )
    {
        String tabTitle;
    	
        if(profile != null)
        {
        	/* ---------------------------------------------
        	 * change profile
        	 * ---------------------------------------------
        	 */
        	backupProfile = profile;
            // The header shows the localized title and the id, for example id 7 gives "<title>
            // #7".
            labelHeaderBar.setText( String.format("%s #%d", UtilLocale.getString("TXT_WLAN_PROFILE"), profile.id) );

            // An existing profile's type is shown but locked, so in the change path profileTypeGui
            // always equals the loaded type.
            comboBoxProfileType.deactivateActionListener();
            comboBoxProfileType.setEnabled(false);
            // The box is made editable only for setSelectedItem; as with a Swing JComboBox, a
            // value outside the item list is accepted only while the box is editable, which lets a
            // stored type other than RFP43 or RFP48 still be displayed.
            comboBoxProfileType.setEditable(true);
            comboBoxProfileType.setSelectedItem( profile.profileType.toString() );
            comboBoxProfileType.setEditable(false);
            comboBoxProfileType.activateActionListener();

            checkBoxProfileActive.setSelected(profile.enable);
            
            // The numberRFPs field exists only in view mode.
            if (!isEditable)
            {
            	textFieldNumberRFPs.setText(String.valueOf(profile.numberRFPs));
            }

            // The mode is set with the combo's listener switched off around the call.
            comboBoxModeType.deactivateActionListener();
            comboBoxModeType.setSelectedItem(profile.mode);
            comboBoxModeType.activateActionListener();

            // qos None or null means WME off with no QoS kind; WME means WME on with no QoS kind;
            // DiffServ and VLAN also rebuild and select the QoS list.
            comboBoxQoSType.deactivateActionListener();
            if (profile.qos != null)
            {
                switch(profile.qos)
                {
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
                        comboBoxQoSType.addItem(WMEQoSType.WME_DiffServ);
                        // VLAN is offered only when SSID 1 exists with a non-zero vlanTag.
                        if (profile.ssidProfiles[0] != null)
                        {
                        	if (profile.ssidProfiles[0].vlanTag != 0)
                        	{
                        		comboBoxQoSType.addItem(WMEQoSType.WME_VLAN);
                        	}
                        }
                    	checkBoxWME.setSelected(true);
                		comboBoxQoSType.setSelectedItem(profile.qos);
                    	// The QoS kind stays selectable only in edit mode.
                    	if (isEditable)
                    	{
                    		comboBoxQoSType.setEnabled(true);
                    	}
                    	else
                    	{
                    		comboBoxQoSType.setEnabled(false);
                    	}
                        break;
                    default:
                        break;
                }
            }
            else
            {
                checkBoxWME.setSelected(false);
        		comboBoxQoSType.setSelectedItem(null);
        		comboBoxQoSType.setEnabled(false);
            }
            comboBoxQoSType.activateActionListener();

            // Max rate applies only to RFP42; for other types the combo is emptied.
            if (profile.profileType == WLANProfileRFPType.RFP42)
            {
                comboBoxMaxRateType.deactivateActionListener();
                comboBoxMaxRateType.setSelectedItem(profile.maxRate);
                comboBoxMaxRateType.activateActionListener();
            }
            else
            {
                comboBoxMaxRateType.setSelectedItem(null);
            }
            
            textFieldBeaconInterval.setText( String.valueOf(profile.beaconInterval) );
            textFieldDTIMInterval.setText( String.valueOf(profile.dtimInterval) );
            textFieldRTSThreshold.setText( String.valueOf(profile.rtsThreshold) );
            // RFP48 has no fragmentation threshold, so the field is emptied; its editability is
            // left as it was.
            if (profile.profileType != WLANProfileRFPType.RFP48)
            {
            	textFieldFragmentationThreshold.setText( String.valueOf(profile.fragThreshold) );
            }
            else
            {
            	textFieldFragmentationThreshold.setText(null);
            }

            // Both HT boxes are cleared first, so each type branch below only sets what applies to
            // it; for RFP42 both stay off.
            checkBoxHT40.setSelected(false);
            checkBoxHT80.setSelected(false);
            if (profile.profileType == WLANProfileRFPType.RFP42)
            {
            	/* RFP42.11g */
            	if (isEditable)
            	{
            		checkBoxInterferenceAvoidance.setEnabled(true);
            	}
                // Only the value active ticks the box; inactive and none both leave it clear.
                checkBoxInterferenceAvoidance.setSelected((profile.interferenceAvoidance == GenericNoneInactiveActiveType.active) ? true : false);
            }
            else
            {
            	/* RFP43.11n / RFP48.11ac */
            	checkBoxInterferenceAvoidance.setEnabled(false);
            	checkBoxInterferenceAvoidance.setSelected(false);
            	checkBoxHT40.setSelected((profile.HT40 == GenericNoneInactiveActiveType.active) ? true : false);
            	// HT80 is read only for RFP48; for RFP43 it stays cleared from above.
            	if (profile.profileType == WLANProfileRFPType.RFP48)
            	{
            		/* RFP48.11ac */
            		checkBoxHT80.setSelected((profile.HT80 == GenericNoneInactiveActiveType.active) ? true : false);
            	}
            }

        	/* SSID-Profile 0 */
            if ((profile.ssidProfiles[0] != null) &&
                (profile.ssidProfiles[0].ssid != null) &&
                (profile.ssidProfiles[0].ssid.length() > 0))
            {
            	// SSID 1 is loaded only when its entry has a non-empty name; otherwise both of its
            	// panels are reset.
            	textFieldSSIDName[0].setText( profile.ssidProfiles[0].ssid );
        		tabSSIDGeneral[0].setData(profile.ssidProfiles[0]);
           		tabSSIDSecurity[0].setProfileRFPTypeDependencies(profile.profileType);
           		tabSSIDSecurity[0].setData(profile.ssidProfiles[0]);
            }
            else
            {
            	/* Fehler im Profil: SSID[0] muss immer gesetzt sein! */
            	textFieldSSIDName[0].setText(null);
            	tabSSIDGeneral[0].setData(null);
           		tabSSIDSecurity[0].setProfileRFPTypeDependencies(profile.profileType);
           		tabSSIDSecurity[0].setData(null);
            }
    		// Slot 0's active box follows the profile's enable flag whether or not its SSID data
    		// was present.
    		tabSSIDGeneral[0].setCheckBoxActive(profile.enable);

        	/* SSID-Profile 1(2/3) */
            for (int i = 1; i < MAX_SSID; i++)
            {
            	// An optional slot counts as in use when the profile has an entry for it with a
            	// non-empty ssid.
            	boolean ssidActive = false; 
            	if (profile.ssidProfiles[i] != null)
            	{
                	if (profile.ssidProfiles[i].ssid.length() > 0)
                	{
                		ssidActive = true; 
                	}
            	}
                // Ticking here is programmatic, so showing or hiding the slot's tabs is done
                // explicitly in this loop.
                checkBoxSSIDInUse[i].setSelected(ssidActive);
            	textFieldSSIDName[i].setEditable(ssidActive);

            	if (ssidActive)
            	{
            		textFieldSSIDName[i].setText( profile.ssidProfiles[i].ssid );
            		
            		tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i+1);
                	// Tabs are inserted only if not already shown. setData must follow the
                	// insertion, because insertTabSSIDx resets both panels to empty data.
                	if (getTabPosByTitle(tabTitle) == null)
                	{
                		insertTabSSIDx(i);
                	}

                    tabSSIDGeneral[i].setData(profile.ssidProfiles[i]);
           			tabSSIDGeneral[i].setProfileRFPTypeDependencies(profile.profileType);
            		tabSSIDSecurity[i].setProfileRFPTypeDependencies(profile.profileType);
                    tabSSIDSecurity[i].setData(profile.ssidProfiles[i]);
            	}
            	else
            	{
            		textFieldSSIDName[i].setText(null);
            		
            		tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i+1);
            		Integer tabPos;
                	// In view mode, if the tab to be removed is the selected one, the first tab is
                	// selected beforehand, so the selection does not sit on a tab that is about to
                	// disappear.
                	if ((tabPos = getTabPosByTitle(tabTitle)) != null)
                	{
                		if (!isEditable)
                		{
                			if (tabPos == panelTabbed.getSelectedIndex())
                			{
                				panelTabbed.setFirstTab();
                			}
                		}
                		
                		removeTabSSIDx(i);
                	}
            	}
            }
        }
        else
        {
        	/* ---------------------------------------------
        	 * new profile
        	 * ---------------------------------------------
        	 */
        	backupProfile = null;
            // Defaults for a new entry: enabled, avoidance off, type RFP43, mode N, WME forced on,
            // no QoS kind or max rate, beacon 100, DTIM 5, RTS 2347 and fragmentation 2346.
            labelHeaderBar.setText( UtilLocale.getString("TXT_NEW_WLAN_PROFILE") );            

        	/* General */
            checkBoxProfileActive.setSelected(true);
            checkBoxInterferenceAvoidance.setSelected(false);

            comboBoxProfileType.deactivateActionListener();
            // The type stays selectable only for new entries.
            comboBoxProfileType.setEnabled(true);
            comboBoxProfileType.setSelectedItem( WLANProfileRFPType.RFP43.toString() );
            comboBoxProfileType.activateActionListener();

            comboBoxModeType.deactivateActionListener();
            comboBoxModeType.setSelectedItem( WLANModeType.N );
            comboBoxModeType.activateActionListener();
            
            checkBoxWME.setSelected(true);
            checkBoxWME.setEnabled(false);
            comboBoxQoSType.deactivateActionListener();
            comboBoxQoSType.setSelectedItem(null);
            comboBoxQoSType.setEnabled(false);
            comboBoxQoSType.activateActionListener();
            
            comboBoxMaxRateType.setSelectedItem(null);

            textFieldBeaconInterval.setText( String.valueOf(100) );
            textFieldDTIMInterval.setText( String.valueOf(5) );
            textFieldRTSThreshold.setText( String.valueOf(2347) );
            textFieldFragmentationThreshold.setText( String.valueOf(2346) );

        	/* SSID-Profile's */
            for (int i = 0; i < MAX_SSID; i++)
            {
            	// Slot 0's box is left alone because it is always ticked; every slot's name is
            	// cleared.
            	if (i != 0)
            	{
            	    checkBoxSSIDInUse[i].setSelected(false);
            	    textFieldSSIDName[i].setEditable(false);
            	}
        		textFieldSSIDName[i].setText(null);
            }

        	/* SSID-Profile 0 */
    		tabSSIDGeneral[0].setData(null);
    		tabSSIDGeneral[0].setCheckBoxActive(true);
            // SSID 1's Security panel is brought to the defaults RFP43 and N explicitly, since the
            // type and mode were set with their listeners switched off.
            tabSSIDSecurity[0].setProfileRFPTypeDependencies(WLANProfileRFPType.RFP43);
            tabSSIDSecurity[0].setModeTypeDependencies(WLANModeType.N);
            tabSSIDSecurity[0].setData(null);
            
        	/* SSID-Profile 1(2/3) */
            for (int i = 1; i < MAX_SSID; i++)
            {
            	// Optional tab pairs still shown from a previous profile are removed.
            	tabTitle = String.format(UtilLocale.getString("TXT_SSID_*_GENERAL_20"), i+1);
        		if (getTabPosByTitle(tabTitle) != null)
        		{
        			removeTabSSIDx(i);
            	}
            }
        }

    	// Deactivated last, after every programmatic change made above.
    	if (isEditable)
    	{
    		utilChangeHandler.deactivate();
    	}
    }
    
    /**
     * Reads the controls into a profile. A new entry yields a full profile; an edit yields one
     * with the backup's id and only the changed fields set. Null comes back when validation fails,
     * after the error is shown and its tab selected, or when nothing changed, in which case the
     * detail panel is also closed.
     */
    protected WLANProfile getWlanProfileData()
    {
    	WLANProfile profile = null;
        // Count of changed fields in the current SSID slot; reset for each slot.
        int ssidProfileModified = 0;
        boolean profileIsModified = false;
        
        // Change path: each field is compared with backupProfile and set on the new profile only
        // if it differs, and profileIsModified records whether any field did.
        if (backupProfile != null)
        {
        	/* ---------------------------------------------
        	 * change profile
        	 * ---------------------------------------------
        	 */
        	profile = new WLANProfile(backupProfile.id);                

        	/* section: general */
            WLANProfileRFPType profileTypeGui = getSelectedProfileType();
            if (backupProfile.profileType != profileTypeGui)
            {
                profile.profileType = profileTypeGui;
                profileIsModified = true;
            }

            boolean enableGui = checkBoxProfileActive.isSelected();
            if (backupProfile.enable != enableGui)
            {
                profile.enable = enableGui;
                profileIsModified = true;
            }

            // Interference avoidance is none unless the type is RFP42, where the box gives active
            // or inactive. Example: a backup with inactive whose box is now ticked sends active.
            GenericNoneInactiveActiveType interferenceAvoidanceGui = GenericNoneInactiveActiveType.none;
            if (profileTypeGui == WLANProfileRFPType.RFP42)
            {
            	interferenceAvoidanceGui = (checkBoxInterferenceAvoidance.isSelected()) ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            if (!backupProfile.interferenceAvoidance.equals(interferenceAvoidanceGui))
            {
                profile.interferenceAvoidance = interferenceAvoidanceGui;
                profileIsModified = true;
            }
            
            // HT40 is none for RFP42 and active or inactive for the other types; HT80 follows only
            // for RFP48.
            GenericNoneInactiveActiveType ht40Gui = GenericNoneInactiveActiveType.none;
            if (profileTypeGui == WLANProfileRFPType.RFP42)
            {
            	/* nothing to do */
            }
            else
            {
            	ht40Gui = (checkBoxHT40.isSelected()) ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            if (!backupProfile.HT40.equals(ht40Gui))
            {
                profile.HT40 = ht40Gui;
                profileIsModified = true;
            }
            
            GenericNoneInactiveActiveType ht80Gui = GenericNoneInactiveActiveType.none;
            if (profileTypeGui != WLANProfileRFPType.RFP48)
            {
            	/* nothing to do */
            }
            else
            {
            	ht80Gui = (checkBoxHT80.isSelected()) ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            if (!backupProfile.HT80.equals(ht80Gui))
            {
                profile.HT80 = ht80Gui;
                profileIsModified = true;
            }
            
            WLANModeType modeTypeGui = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
            if (backupProfile.mode != modeTypeGui)
            {
                profile.mode = modeTypeGui;
                profileIsModified = true;
            }

            // WME on gives the QoS combo's kind for RFP42 and plain WME for other types; WME off
            // gives None.
            WMEQoSType wmeGui;
            if (checkBoxWME.isSelected())
            {
            	if (profileTypeGui == WLANProfileRFPType.RFP42)
            	{
            		wmeGui = WMEQoSType.guiValueToEnum(comboBoxQoSType.getSelectedItem().toString());
            	}
            	else
            	{
            		wmeGui = WMEQoSType.WME;
            	}
            }
            else
            {
            	wmeGui = WMEQoSType.None;
            }
            if (backupProfile.qos != wmeGui)
            {
                profile.qos = wmeGui;
                profileIsModified = true;
            }
            
            // Each numeric field aborts the whole read when parsing fails; the helper has already
            // reported the error and selected the General tab.
            Integer valueInt;
            if ((valueInt = getIntFromWlanProfileDetailPanelTextField(textFieldBeaconInterval, UtilLocale.getString("TXT_BEACON_INTERVAL"))) == null)
            {
            	return null;
            }
            // Compared through intValue, since the backup stores Integer objects and != would
            // compare references.
            if (backupProfile.beaconInterval.intValue() != valueInt.intValue())
            {
                profile.beaconInterval = valueInt;
                profileIsModified = true;
            }
            
            if ((valueInt = getIntFromWlanProfileDetailPanelTextField(textFieldDTIMInterval, UtilLocale.getString("TXT_DTIM_INTERVAL"))) == null)
            {
            	return null;
            }
            if (backupProfile.dtimInterval.intValue() != valueInt.intValue())
            {
                profile.dtimInterval = valueInt;
                profileIsModified = true;                
            }
            
            if ((valueInt = getIntFromWlanProfileDetailPanelTextField(textFieldRTSThreshold, UtilLocale.getString("TXT_RTS_THRESHOLD"))) == null)
            {
            	return null;
            }
            if (backupProfile.rtsThreshold.intValue() != valueInt.intValue())
            {
                profile.rtsThreshold = valueInt;
                profileIsModified = true;                
            }

            // The field's editability decides whether a threshold is sent. An editable field is
            // parsed and sent if the backup had none or a different value; a locked field sends
            // null if the backup had a value.
            if (textFieldFragmentationThreshold.isEditable())
            {
            	if ((valueInt = getIntFromWlanProfileDetailPanelTextField(textFieldFragmentationThreshold, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD"))) == null)
            	{
            		return null;
            	}
            	if (backupProfile.fragThreshold == null)
                {
            		profile.fragThreshold = valueInt;
            		profileIsModified = true;
                }
            	else if (backupProfile.fragThreshold.intValue() != valueInt.intValue())
            	{
            		profile.fragThreshold = valueInt;
            		profileIsModified = true;
            	}
            }
            else
            {
            	if (backupProfile.fragThreshold != null)
            	{
            		profile.fragThreshold = null;
            		profileIsModified = true;
            	}
            }

            // Max rate is compared only for RFP42, and it is sent whenever the backup had none.
            if (profileTypeGui == WLANProfileRFPType.RFP42)
            {
            	WLANMaxRateType maxRate = WLANMaxRateType.guiValueToEnum(comboBoxMaxRateType.getSelectedItem().toString());
                if (backupProfile.maxRate == null)
                {
                    profile.maxRate = maxRate;
                    profileIsModified = true;
                }
                else if (backupProfile.maxRate != maxRate)
            	{
                    profile.maxRate = maxRate;
                    profileIsModified = true;
            	}
            }

        	/* section: SSID-profile's */
            for (int i = 0; i < MAX_SSID; i++)
            {
            	// Each slot's changes collect in a fresh SSIDProfile that is attached to the
            	// result only if at least one of its fields changed.
            	SSIDProfile ssidProfileTx = new SSIDProfile();
               	ssidProfileModified = 0;

           		if (checkBoxSSIDInUse[i].isSelected())
        		{

           			String ssid;
           			// An in-use slot needs a name; the error key matches the one registered in
           			// getTabSSIDSelection, so markErrorComponent selects the SSID selection tab.
           			if ( (ssid = textFieldSSIDName[i].getText()).isEmpty() )
           			{
           				GuiInfoConsole.showError( String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")) );
        				markErrorComponent( SSIDProfileType.ssid.name()+(i+1) );
        				return null;
           			}
           			
        			// The name is sent when the slot is new in this edit or its name differs from
        			// the backup.
        			if ((backupProfile.ssidProfiles[i] == null) || (!backupProfile.ssidProfiles[i].ssid.equals(ssid)))
        			{
        				ssidProfileTx.ssid = ssid;
        				ssidProfileModified++;
        			}

        			SSIDProfile generalData;
                    // A null from the slot's General panel aborts the whole read.
                    if ((generalData = tabSSIDGeneral[i].getData()) == null)
                    {
                    	return null;
                    }
            		// A slot that is new in this edit sends every General field and counts as one
            		// change.
            		if (backupProfile.ssidProfiles[i] == null)
            		{                               
                    	ssidProfileTx.enable = generalData.enable;                               
                    	ssidProfileTx.vlanTag = generalData.vlanTag;                               
                    	ssidProfileTx.security = generalData.security;                               
                    	ssidProfileTx.bssIsolation = generalData.bssIsolation;                               
                    	ssidProfileTx.useACL = generalData.useACL;                               
                    	ssidProfileTx.hiddenSSID = generalData.hiddenSSID;                               
                    	ssidProfileModified++;                               
            		}
            		else
            		{
            			if (backupProfile.ssidProfiles[i].enable != generalData.enable)
            			{
            				ssidProfileTx.enable = generalData.enable;                               
            				ssidProfileModified++;                               
            			}                               
            			// vlanTag is compared through intValue, as with the other Integer fields.
            			if (backupProfile.ssidProfiles[i].vlanTag.intValue() != generalData.vlanTag.intValue())
            			{                               
            				ssidProfileTx.vlanTag = generalData.vlanTag;                               
            				ssidProfileModified++;                               
            			}
            			if (backupProfile.ssidProfiles[i].security != generalData.security)
            			{                               
            				ssidProfileTx.security = generalData.security;                               
            				ssidProfileModified++;                               
            			}                               
            			if (backupProfile.ssidProfiles[i].bssIsolation != generalData.bssIsolation)
            			{                               
            				ssidProfileTx.bssIsolation = generalData.bssIsolation;                               
            				ssidProfileModified++;                               
            			}                               
            			if (backupProfile.ssidProfiles[i].useACL != generalData.useACL)
            			{                               
            				ssidProfileTx.useACL = generalData.useACL;                               
            				ssidProfileModified++;                               
            			}                               
            			if (backupProfile.ssidProfiles[i].hiddenSSID != generalData.hiddenSSID)
            			{                               
            				ssidProfileTx.hiddenSSID = generalData.hiddenSSID;                               
            				ssidProfileModified++;                               
            			}
            		}

            		// Security data is fetched only for non-Open types, and a null result aborts
            		// the read. For Open the switch below takes the default branch, so the null
            		// securityData is never read.
            		SSIDProfile securityData = null;
            		if (generalData.security != WLANSecurityType.Open)
            		{
            			if ((securityData = tabSSIDSecurity[i].getData(generalData.security)) == null)
            			{
            				return null;
            			}
            		}

            		switch(generalData.security)
            		{
            			case WEP:
                    		if (backupProfile.ssidProfiles[i] == null)
                    		{
                    			ssidProfileTx.privacy = securityData.privacy;                               
                    			ssidProfileTx.wepKeyHex = securityData.wepKeyHex;                               
                    			ssidProfileTx.keyLength = securityData.keyLength;                               
                    			ssidProfileTx.defaultWepKey = securityData.defaultWepKey;
                    			ssidProfileTx.wepKey1 = securityData.wepKey1;
                    			ssidProfileTx.wepKey2 = securityData.wepKey2;
                    			ssidProfileTx.wepKey3 = securityData.wepKey3;
                    			ssidProfileTx.wepKey4 = securityData.wepKey4;
                    			ssidProfileModified++;                               
                    		}
                    		else
                    		{
                    			// Each WEP setting is sent when the backup has none for it or the
                    			// value differs.
                    			if ((backupProfile.ssidProfiles[i].privacy == null) ||
                    				(backupProfile.ssidProfiles[i].privacy != securityData.privacy))
                    			{
                    				ssidProfileTx.privacy = securityData.privacy;                               
                    				ssidProfileModified++;                               
                    			}
                    			if ((backupProfile.ssidProfiles[i].wepKeyHex == null) ||
                    				(backupProfile.ssidProfiles[i].wepKeyHex != securityData.wepKeyHex))
                    			{
                    				ssidProfileTx.wepKeyHex = securityData.wepKeyHex;                               
                    				ssidProfileModified++;                               
                    			}
                    			if ((backupProfile.ssidProfiles[i].keyLength == null) ||
                    				(backupProfile.ssidProfiles[i].keyLength != securityData.keyLength))
                    			{
                    				ssidProfileTx.keyLength = securityData.keyLength;                               
                    				ssidProfileModified++;                               
                    			}
                    			if ((backupProfile.ssidProfiles[i].defaultWepKey == null) ||
                    				(backupProfile.ssidProfiles[i].defaultWepKey.intValue() != securityData.defaultWepKey.intValue()))
                    			{
                    				ssidProfileTx.defaultWepKey = securityData.defaultWepKey;
                    				ssidProfileModified++;                               
                    			}
                    			// Key 1 is sent when it appears where the backup had none, or when
                    			// it differs from a stored key; in that case the panel's value is
                    			// sent as it stands, even if null.
                    			if (backupProfile.ssidProfiles[i].wepKey1 == null)
                    			{                               
                    				if (securityData.wepKey1 != null)
                    				{
                    					ssidProfileTx.wepKey1 = securityData.wepKey1;
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			else
                    			{
                    				if (!backupProfile.ssidProfiles[i].wepKey1.equals(securityData.wepKey1))
                    				{
                    					ssidProfileTx.wepKey1 = securityData.wepKey1;
                    					ssidProfileModified++;
                    				}
                    			}
                    			// Keys 2 to 4: a key that the panel returns as null while the
                    			// backup has one is sent as an empty string; otherwise the new key
                    			// is sent.
                    			if (backupProfile.ssidProfiles[i].wepKey2 == null)
                    			{                               
                    				if (securityData.wepKey2 != null)
                    				{
                    					ssidProfileTx.wepKey2 = securityData.wepKey2;
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			else
                    			{
                    				if (!backupProfile.ssidProfiles[i].wepKey2.equals(securityData.wepKey2))
                                    {
                    					if (securityData.wepKey2 != null)
                    					{
                    						ssidProfileTx.wepKey2 = securityData.wepKey2;
                    					}
                    					else
                    					{
                    						ssidProfileTx.wepKey2 = "";
                    					}
                                		ssidProfileModified++;
                                	}
                    			}
                    			if (backupProfile.ssidProfiles[i].wepKey3 == null)
                    			{                               
                    				if (securityData.wepKey3 != null)
                    				{
                    					ssidProfileTx.wepKey3 = securityData.wepKey3;
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			else
                    			{
                    				if (!backupProfile.ssidProfiles[i].wepKey3.equals(securityData.wepKey3))
                                    {
                    					if (securityData.wepKey3 != null)
                    					{
                    						ssidProfileTx.wepKey3 = securityData.wepKey3;
                    					}
                    					else
                    					{
                    						ssidProfileTx.wepKey3 = "";
                    					}
                                		ssidProfileModified++;
                                	}
                    			}
                    			if (backupProfile.ssidProfiles[i].wepKey4 == null)
                    			{                               
                    				if (securityData.wepKey4 != null)
                    				{
                    					ssidProfileTx.wepKey4 = securityData.wepKey4;
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			else
                    			{
                    				if (!backupProfile.ssidProfiles[i].wepKey4.equals(securityData.wepKey4))
                    				{
                    					if (securityData.wepKey4 != null)
                    					{
                    						ssidProfileTx.wepKey4 = securityData.wepKey4;
                    					}
                    					else
                    					{
                    						ssidProfileTx.wepKey4 = "";
                    					}
                                		ssidProfileModified++;                               
                                	}
                    			}
                    		}
                            break;
            			case WPA:
                    		// A slot that is new in this edit sends every WPA field from the
                    		// Security panel.
                    		if (backupProfile.ssidProfiles[i] == null)
                    		{
                    			ssidProfileTx.wpaType = securityData.wpaType;                               
                    			ssidProfileTx.distributionIntval = securityData.distributionIntval;                               
                    			ssidProfileTx.useRadius = securityData.useRadius;                               
                    			ssidProfileTx.radiusAddr = securityData.radiusAddr;                               
                    			ssidProfileTx.radiusPort = securityData.radiusPort;                               
                    			ssidProfileTx.radiusSecret = securityData.radiusSecret;                               
                    			ssidProfileTx.keyLength = securityData.keyLength;                               
                    			ssidProfileTx.pskHex = securityData.pskHex;                               
                    			ssidProfileTx.psk = securityData.psk;                               
                    			ssidProfileModified++;                               
                    		}
                    		else
                    		{
                    			if ((backupProfile.ssidProfiles[i].wpaType == null) ||
                    				(backupProfile.ssidProfiles[i].wpaType != securityData.wpaType))
                    			{
                    				ssidProfileTx.wpaType = securityData.wpaType;                               
                    				ssidProfileModified++;                               
                    			}                               
                    			if ((backupProfile.ssidProfiles[i].distributionIntval == null) ||
                    				(backupProfile.ssidProfiles[i].distributionIntval.intValue() != securityData.distributionIntval.intValue()))
                    			{                               
                    				ssidProfileTx.distributionIntval = securityData.distributionIntval;                               
                    				ssidProfileModified++;                               
                    			}                               
                    			if ((backupProfile.ssidProfiles[i].useRadius == null) ||
                    				(backupProfile.ssidProfiles[i].useRadius != securityData.useRadius))
                    			{                               
                    				ssidProfileTx.useRadius = securityData.useRadius;
                     				ssidProfileModified++;                               
                    			}
                    			// RADIUS and PSK values are compared only when the panel returns a
                    			// non-null value, so a null from the panel leaves the stored value
                    			// untouched.
                    			if (securityData.radiusAddr != null)
                    			{
                    				if ((backupProfile.ssidProfiles[i].radiusAddr == null) ||
                    					(!backupProfile.ssidProfiles[i].radiusAddr.equals(securityData.radiusAddr)))
                    				{
                    					ssidProfileTx.radiusAddr = securityData.radiusAddr;                               
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			if (securityData.radiusPort != null)
                    			{
                    				if ((backupProfile.ssidProfiles[i].radiusPort == null) ||
                    					(backupProfile.ssidProfiles[i].radiusPort.intValue() != securityData.radiusPort.intValue()))
                    				{                               
                    					ssidProfileTx.radiusPort = securityData.radiusPort;                               
                    					ssidProfileModified++;                               
                    				}                               
                    			}
                    			if (securityData.radiusSecret != null)
                    			{
                    				if ((backupProfile.ssidProfiles[i].radiusSecret == null) ||
                    					(!backupProfile.ssidProfiles[i].radiusSecret.equals(securityData.radiusSecret)))
                    				{
                    					ssidProfileTx.radiusSecret = securityData.radiusSecret;                               
                    					ssidProfileModified++;                               
                    				}                               
                    			}
                    			if (securityData.pskHex != null)
                    			{
                    				if ((backupProfile.ssidProfiles[i].pskHex == null) ||
                    					(backupProfile.ssidProfiles[i].pskHex != securityData.pskHex))
                    				{
                    					ssidProfileTx.pskHex = securityData.pskHex;                               
                    					ssidProfileModified++;                               
                    				}
                    			}
                    			if (securityData.psk != null)
                    			{
                    				if ((backupProfile.ssidProfiles[i].psk == null) ||
                    					(!backupProfile.ssidProfiles[i].psk.equals(securityData.psk)))
                    				{
                    					ssidProfileTx.psk = securityData.psk;                               
                    					ssidProfileModified++;                               
                    				}
                    			}
                    		}
                            break;
                        case Open:
                        default:
                        	break;
            			}

            		// Only slots with at least one change are attached; untouched slots stay as
            		// the WLANProfile constructor left them.
            		if (ssidProfileModified > 0)
            		{
            			profileIsModified = true;
            			profile.ssidProfiles[i] = ssidProfileTx;
            		}
        		}
        		else
        		{
        			// An unticked slot that exists in the backup is sent with an empty ssid and no
        			// other field set.
        			if (backupProfile.ssidProfiles[i] != null)
        			{
        				ssidProfileTx.ssid = "";
        				ssidProfileModified++;                               
        				profile.ssidProfiles[i] = ssidProfileTx;
            			profileIsModified = true;
        			}
        		}
            }            
        }
        else
        {
        	/* ---------------------------------------------
        	 * new profile
        	 * ---------------------------------------------
        	 */
        	profile = new WLANProfile();                

        	/* section: general */
            profile.profileType = getSelectedProfileType();
            // New entry: every field is filled from the controls, and type-specific fields that do
            // not apply keep the constructor's defaults.
            profile.enable = checkBoxProfileActive.isSelected();
            // Interference avoidance is set only for RFP42, HT40 only for the other types, and
            // HT80 only for RFP48.
            if (profile.profileType == WLANProfileRFPType.RFP42)
            {
            	profile.interferenceAvoidance = checkBoxInterferenceAvoidance.isSelected() ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            if (profile.profileType != WLANProfileRFPType.RFP42)
            {
            	profile.HT40 = checkBoxHT40.isSelected() ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            if (profile.profileType == WLANProfileRFPType.RFP48)
            {
            	profile.HT80 = checkBoxHT80.isSelected() ? GenericNoneInactiveActiveType.active : GenericNoneInactiveActiveType.inactive;
            }
            profile.mode = WLANModeType.guiValueToEnum(comboBoxModeType.getSelectedItem().toString());
            if (checkBoxWME.isSelected())
            {
            	if (profile.profileType == WLANProfileRFPType.RFP42)
            	{
            		profile.qos = WMEQoSType.guiValueToEnum(comboBoxQoSType.getSelectedItem().toString());
            	}
            	else
            	{
            		profile.qos = WMEQoSType.WME;
            	}
            }
            else
            {
            	profile.qos = WMEQoSType.None;
            }
            // Each parsed value is assigned and checked in one step; a null aborts with the error
            // already shown.
            if ((profile.beaconInterval = getIntFromWlanProfileDetailPanelTextField(textFieldBeaconInterval, UtilLocale.getString("TXT_BEACON_INTERVAL"))) == null)
            {
            	return null;
            }
            if ((profile.dtimInterval = getIntFromWlanProfileDetailPanelTextField(textFieldDTIMInterval, UtilLocale.getString("TXT_DTIM_INTERVAL"))) == null)
            {
            	return null;
            }
            if ((profile.rtsThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldRTSThreshold, UtilLocale.getString("TXT_RTS_THRESHOLD"))) == null)
            {
            	return null;
            }
            // A locked fragmentation field means no threshold for this type.
            if (textFieldFragmentationThreshold.isEditable())
            {
            	if ((profile.fragThreshold = getIntFromWlanProfileDetailPanelTextField(textFieldFragmentationThreshold, UtilLocale.getString("TXT_FRAGMENTATION_THRESHOLD"))) == null)
            	{
            		return null;
            	}
            }
            else
            {
            	profile.fragThreshold = null;
            }

            if (profile.profileType == WLANProfileRFPType.RFP42)
            {
                profile.maxRate = WLANMaxRateType.guiValueToEnum(comboBoxMaxRateType.getSelectedItem().toString());
            }

        	/* section: SSID-profile's */
            for (int i = 0; i < MAX_SSID; i++)
            {
           		// Only ticked slots get an SSIDProfile; the rest stay as the constructor left
           		// them.
           		if (checkBoxSSIDInUse[i].isSelected())
        		{
                	SSIDProfile ssidProfileTx = new SSIDProfile();

                    String ssidString = textFieldSSIDName[i].getText();
           			if (ssidString.isEmpty())
           			{
           				GuiInfoConsole.showError( String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")) );
        				markErrorComponent( SSIDProfileType.ssid.name()+(i+1) );
        				return null;
           			}
               		ssidProfileTx.ssid = ssidString;

               		SSIDProfile generalData;
                    if ((generalData = tabSSIDGeneral[i].getData()) == null)
                    {
                    	return null;
                    }
                	ssidProfileTx.enable = generalData.enable;                               
                	ssidProfileTx.vlanTag = generalData.vlanTag;                               
                	ssidProfileTx.security = generalData.security;                               
                	ssidProfileTx.bssIsolation = generalData.bssIsolation;                               
                	ssidProfileTx.useACL = generalData.useACL;                               
                	ssidProfileTx.hiddenSSID = generalData.hiddenSSID;

                	SSIDProfile securityData = null;
                	// As in the change path, securityData stays null for Open and is read only by
                	// the WEP and WPA branches.
                	if (ssidProfileTx.security != WLANSecurityType.Open)
                	{
                		if ((securityData = tabSSIDSecurity[i].getData(ssidProfileTx.security)) == null)
                		{
                			return null;
                		}
                	}
                    
                    switch(ssidProfileTx.security)
                    {
                        case WEP:
                        	ssidProfileTx.privacy = securityData.privacy;                               
                        	ssidProfileTx.wepKeyHex = securityData.wepKeyHex;                               
                        	ssidProfileTx.keyLength = securityData.keyLength;                               
                        	ssidProfileTx.defaultWepKey = securityData.defaultWepKey;
                        	ssidProfileTx.wepKey1 = securityData.wepKey1;
                        	ssidProfileTx.wepKey2 = securityData.wepKey2;
                        	ssidProfileTx.wepKey3 = securityData.wepKey3;
                        	ssidProfileTx.wepKey4 = securityData.wepKey4;
                            break;
                        case WPA:
                    		ssidProfileTx.wpaType = securityData.wpaType;                               
                    		ssidProfileTx.distributionIntval = securityData.distributionIntval;                               
                    		ssidProfileTx.useRadius = securityData.useRadius;                               
                    		ssidProfileTx.radiusAddr = securityData.radiusAddr;                               
                    		ssidProfileTx.radiusPort = securityData.radiusPort;                               
                    		ssidProfileTx.radiusSecret = securityData.radiusSecret;                               
                    		ssidProfileTx.keyLength = securityData.keyLength;                               
                    		ssidProfileTx.pskHex = securityData.pskHex;                               
                    		ssidProfileTx.psk = securityData.psk;                               
                            break;
                        case Open:
                        default:
                        	/* nothing to set */
                        	break;
                    }

                    profile.ssidProfiles[i] = ssidProfileTx;
        		}
            }
                
        	// A new entry always counts as modified, so it is returned once validation passes.
        	profileIsModified = true;
        }

    	// Null here means nothing changed; the detail panel is closed without sending anything.
    	if (profileIsModified)
    	{
        	return profile;
    	}
    	
		wlanProfileMainPanel.removeWlanProfileDetailPanel();
    	return null;
    }
    
    protected UtilErrorComp getUtilErrorComp()
    {
        return utilErrorComp;
    }
    
    /**
     * Returns the label text registered for a field key, or null for a null key.
     */
    public String getErrorLabelText( String errField )
    {
        if (errField == null)
        {
            return null;
        }
        
        return utilErrorComp.getLabelText(errField);
    }

    /**
     * Selects the tab registered for the key and marks its component; a null or unknown key does
     * nothing.
     */
    public void markErrorComponent( String errField )
    {
        if (errField == null)
        {
            return;
        }
        
        JComponent c = utilErrorComp.getField(errField);
        
        if (c != null)
        {
            // Tab lookup uses the title stored at registration, so a component registered with a
            // title that is not currently shown cannot be located here.
            int tabPos = getTabPosByTitle(utilErrorComp.getTabTitle(errField));
            panelTabbed.setSelectedIndex(tabPos);
            utilErrorComp.markComponent(c);
        }
    }

    /**
     * Adds an entry to the same registry that the General and SSID selection tabs use, for callers
     * outside this class.
     */
    protected void errorCompPut( String errField, JComponent label, JComponent text, String tabTitle )
    {
		utilErrorComp.putWithTabTitle( errField, label, text, tabTitle );
    }

    /**
     * Selects the first tab.
     */
    public void setDefaultTab()
    {
    	panelTabbed.setFirstTab();
    }
    
    /**
     * Parses a General-tab field through UtilMisc, which signals failure with -1; on failure the
     * General tab is selected and null is returned.
     */
    private Integer getIntFromWlanProfileDetailPanelTextField( RalvinixTextField text, String fieldName )
    {
        Integer value;
        
        if ((value = UtilMisc.getIntFromTextField(text, fieldName, utilErrorComp, 10)) == -1)
        {
        	panelTabbed.setSelectedIndex(getTabPosByTitle(UtilLocale.getString("TXT_GENERAL_20")));
            return null;
        }
        
        return value;
    }
    
    /**
     * Like the General helper, but on failure it selects the tab that the error key was registered
     * with.
     */
    Integer getIntFromOtherWlanProfilePanelTextField( RalvinixTextField text, String fieldName, String error )
    {
        Integer value;
        
        if ((value = UtilMisc.getIntFromTextField(text, fieldName, utilErrorComp, 10)) == -1)
        {
        	panelTabbed.setSelectedIndex(getTabPosByTitle(utilErrorComp.getTabTitle(error)));
            return null;
        }
        
        return value;
    }

    /**
     * Same as the helper above but uses UtilMisc.getIntFromTextFieldNotNull for the parse.
     */
    Integer getIntFromOtherWlanProfilePanelTextFieldNotNull( RalvinixTextField text, String fieldName, String error )
    {
        Integer value;
        
        if ((value = UtilMisc.getIntFromTextFieldNotNull(text, fieldName, utilErrorComp, 10)) == -1)
        {
        	panelTabbed.setSelectedIndex(getTabPosByTitle(utilErrorComp.getTabTitle(error)));
            return null;
        }
        
        return value;
    }

    /**
     * The combo holds strings, so the selection is converted back to the enum.
     */
    private WLANProfileRFPType getSelectedProfileType()
    {
    	return WLANProfileRFPType.guiValueToEnum(comboBoxProfileType.getSelectedItem().toString());
    }
}
