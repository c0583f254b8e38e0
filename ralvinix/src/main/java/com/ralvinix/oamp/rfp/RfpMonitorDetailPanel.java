/*
 * Shows one radio fixed part record, read-only, in a tabbed detail view for monitoring. The
 * constructor stores the owning main panel and the site handler, then builds five tabs. The tab
 * getters create each tab once and extend the parent's tabs with status labels and text fields.
 * The general, DECT and WLAN tabs are passed to UtilSetPanelEditable.setDisabled. setRfpDetailData
 * copies each field of an RfpDataRecord into those controls, turning booleans and enum states into
 * small icons through shared helpers, or blanks everything when the record is null. The cancel
 * button asks the main panel to remove this view.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.RFPRadioTypeType;
import com.ralvinix.omilib.OmiMessage.RFPSyncStateType;
import com.ralvinix.omilib.OmiMessage.RFPWlanHTUsedType;
import com.ralvinix.omilib.OmiMessage.RfpCapabilityStateType;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Monitor — shows RFP device detail.
 */
public class RfpMonitorDetailPanel extends RfpDetailPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Used first for the site lookup in setRfpDetailData. When it is null siteDatabase is tried,
     * and when both are null the site box stays empty.
     */
    private SiteDataHandler siteDataHandler;
    /**
     * Second source for the site name, consulted only when siteDataHandler is null.
     */
    private SiteDataHandler.SiteDatabase siteDatabase;
    /**
     * Owner of this panel; the cancel button asks it to remove the panel, and a null owner makes
     * cancel do nothing.
     */
    private RfpMonitorMainPanel rfpMainPanel;

    // DECT tab
    private RalvinixLabel        labelDECTRunning;
    /**
     * Each status label carries only an icon set by setRfpDetailData; the label beside it holds
     * the localized caption.
     */
    private RalvinixLabel        labelDECTRunningStatus;
    private RalvinixLabel        labelSyncState;
    private RalvinixLabel        labelSyncStateStatus;

    // WLAN tab
    private RalvinixLabel        labelHasWLAN;
    /**
     * A status label left without an icon means the value was null or no record is shown.
     */
    private RalvinixLabel        labelHasWLANStatus;
    private RalvinixLabel        labelWLANRunning;
    private RalvinixLabel        labelWLANRunningStatus;
    private RalvinixLabel        labelWLANLink;
    private RalvinixLabel        labelWLANLinkStatus;
    private RalvinixLabel        labelChannelUsed;
    /**
     * Read-only text fields filled from the record's used WLAN channel, power and high throughput
     * type, and cleared to empty for a null record.
     */
    private RalvinixTextField    textFieldChannelUsed;
    private RalvinixLabel        labelPowerUsed;
    private RalvinixTextField    textFieldPowerUsed;
    private RalvinixLabel        labeldBm;
    private RalvinixLabel        labelHighThroughputTypeUsed;
    private RalvinixTextField    textFieldHighThroughputTypeUsed;
    

   /**
    * Constructor
    * 
    * @param rfpMainPanel
    * @param siteDataHandler
    */
   public RfpMonitorDetailPanel(RfpMonitorMainPanel rfpMainPanel, SiteDataHandler siteDataHandler) {
        super();
        
        // initialize members
        this.rfpMainPanel    = rfpMainPanel;
        this.siteDataHandler = siteDataHandler; 

        // initialize() runs after both fields are set and adds the tabs in the order status,
        // general, DECT, WLAN, hardware. It also creates the labels that setRfpDetailData writes
        // to, so that method needs a fully built panel.
        initialize();
    }

    /** Initialization. */
    private void initialize() {
        
        // add status tab
        panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());

        // add general tab
        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());

        // add DECT tab
        panelTabbed.addTab("DECT", getTabDECT());

        // add WLAN tab
        panelTabbed.addTab("WLAN", getTabWLAN());

        // add hardware tab
        panelTabbed.addTab(UtilLocale.getString("TXT_HARDWARE"), getTabHardware());

        // add cancel button to button bar
        panelButtonBar.add(getButtonCancel());
    }

    /**
     * @param record may be <code>null</code>
     */
    public void setRfpDetailData(RfpDataRecord record) {
        // A null record takes the else branch, which blanks every field and icon. Otherwise the
        // header shows the RFP id as at least three upper-case hex digits: id 26 gives #0x01A, and
        // id 4095 gives #0xFFF.
        if (record != null) {
            Boolean   bParam;
            ImageIcon icon;

            // configure name bar
            labelHeaderBar.setText(
                String.format(UtilLocale.getString("TXT_RADIO_FIXED_PART") + " #0x%03X",(Integer)record.getField(RfpDataRecord.IDX_RFP_ID)));            
            
            // configure status tab
            // connected
            if ((Boolean) record.getField(RfpDataRecord.IDX_CONNECTED)) {
                // Connected maps true to the OK icon and false to the error icon; the value is
                // unboxed directly, so this field must be a non-null Boolean.
                labelConnectedStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
            } else {
                labelConnectedStatus.setIcon(GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall));
            }
            // DECT running
            if ((Boolean) record.getField(RfpDataRecord.IDX_DECT_RUNNING)) {
                // DECT running uses the same OK or error pair, also unboxed without a null check.
                labelDECTRunningStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
            } else {
                labelDECTRunningStatus.setIcon(GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall));
            }
            // sync state
            RFPSyncStateType syncState;
            String toolTip;
            syncState = (RFPSyncStateType) record.getField(RfpDataRecord.IDX_SYNC_STATE);
            icon    = null;
            toolTip = null;
            // Each sync state sets its own localized tooltip. Inactive shows the error icon,
            // NotSynced and Searching share the search icon, and Synced shows the OK icon.
            switch(syncState) {
                case Inactive: {
                    icon    = GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);
                    toolTip = UtilLocale.getString("TXT_INACTIVE_20");
                    break;
                }
                case NotSynced: {
                    icon    = GuiUtilIcon.getIconSearch(GuiUtilIconSizeEnum.IconSizeSmall);
                    toolTip = UtilLocale.getString("TXT_NOT_SYNCED_20");
                    break;
                }
                case Searching: {
                    icon    = GuiUtilIcon.getIconSearch(GuiUtilIconSizeEnum.IconSizeSmall);
                    toolTip = UtilLocale.getString("TXT_SEARCHING_20");
                    break;
                }
                case Synced: {
                    icon    = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
                    toolTip = UtilLocale.getString("TXT_SYNCED_20");
                    break;
                }
                // Any other sync state removes the icon and sets an empty tooltip, whereas the
                // null-record branch sets the tooltip to null.
                default: {
                    icon    = null;
                    toolTip = "";
                    break;
                }
            }
            labelSyncStateStatus.setIcon(icon);
            labelSyncStateStatus.setToolTipText(toolTip);
            // OMM running
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_OMM_RUNNING);
            // The three helpers differ only in the icons they pick: OkInactive gives OK or
            // inactive, Warning gives warning or inactive, and OkError gives OK or error. Each
            // helper leaves the label without an icon when the field is null.
            setIconStatusOkInactive(bParam, labelOMMRunningStatus);
            // branding mismatch
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_BRANDING_MISMATCH);
            // Mismatch flags use the warning helper, so true shows the warning icon and false the
            // inactive one.
            setIconStatusWarning(bParam, labelBrandingMismatchStatus);
            // software version mismatch
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_VERSION_MISMATCH);
            setIconStatusWarning(bParam, labelVersionMismatchStatus);
            // standby OMM mismatch
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH);
            setIconStatusWarning(bParam, labelStandbyOMMMismatchStatus);
            // new software requested
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_NEW_SW_REQUEST);
            setIconStatusOkInactive(bParam, labelNewSWRequestStatus);
            // encryption
            RfpCapabilityStateType capabilityState;
            // Encryption and advanced features are capability states rather than booleans, and go
            // through getIconFromRfpCapabilityState.
            capabilityState = (RfpCapabilityStateType) record.getField(RfpDataRecord.IDX_ENCRYPTION_STATE);
            labelEncryptionStatus.setIcon(getIconFromRfpCapabilityState(capabilityState));
            // advanced RFP features
            capabilityState = (RfpCapabilityStateType) record.getField(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE);
            labelAdvancedFeaturesStatus.setIcon(getIconFromRfpCapabilityState(capabilityState));
            // supplementary certificate mismatch
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH);
            // The supplementary certificate flag also uses the warning helper and is written to
            // labelSupplConfMismatchStatus.
            setIconStatusWarning(bParam, labelSupplConfMismatchStatus);
            // has WLAN
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_HAS_WLAN);
            // WLAN presence, run state and link state go to the labels created in getTabWLAN; a
            // false running flag shows the error icon rather than the inactive one.
            setIconStatusOkInactive(bParam, labelHasWLANStatus);
            // WLAN running
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_WLAN_RUNNING);
            setIconStatusOkError(bParam, labelWLANRunningStatus);
            // WLAN link not ok
            bParam = (Boolean) record.getField(RfpDataRecord.IDX_WLAN_LINK_NOK);
            // A true link-not-ok flag shows the warning icon, and false shows the inactive icon.
            setIconStatusWarning(bParam, labelWLANLinkStatus);
            // channel used
            textFieldChannelUsed.setText(String.valueOf((Integer)record.getField(RfpDataRecord.IDX_WLAN_CHANNEL_USED)));
            // power used
            textFieldPowerUsed.setText(String.valueOf((Integer)record.getField(RfpDataRecord.IDX_WLAN_POWER_USED)));
            // HT type used
            RFPWlanHTUsedType tType;
            // The high throughput type is shown through its toString() and must be non-null here,
            // unlike the radio type further down, which is checked.
            tType = (RFPWlanHTUsedType)record.getField(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED);
            textFieldHighThroughputTypeUsed.setText(tType.toString());
            // IP address
            String str;
            str = (String)record.getField(RfpDataRecord.IDX_IP_ADDR);
            // A missing IP address or software version is shown as an empty field instead of the
            // text null.
            if (str!=null) {
                textFieldIPAddressStatus.setText(str);
            } else {
                textFieldIPAddressStatus.setText("");                
            }
            // software version
            str = (String)record.getField(RfpDataRecord.IDX_SW_VERSION);
            if (str!=null) {
                textFieldSWVersion.setText(str);
                // Moving the caret to position 0 keeps the start of a version string visible when
                // it is longer than the field.
                textFieldSWVersion.setCaretPosition(0);                
            } else {
                textFieldSWVersion.setText("");                
            }

            // configure general tab
            // RFP name
            str = (String) record.getField(RfpDataRecord.IDX_NAME);
            // Name and MAC address are written without a null check.
            textFieldName.setText(str);
            // MAC address
            str = (String) record.getField(RfpDataRecord.IDX_ETH_ADDR);
            textFieldMACAddress.setText(str);
            // site
            comboBoxSite.removeAllItems();
            // The site box is emptied first and then gets one item, the string in field 1 of the
            // matching site record, so it shows the current site and offers no choice.
            if (siteDataHandler!=null) {
                SiteDataHandler.Site siteRec;
                siteRec = siteDataHandler.getSiteBySiteId((Integer) record.getField(RfpDataRecord.IDX_SITE));
                comboBoxSite.addItem((String)siteRec.getField(1));
            } else if (siteDatabase!=null) {
                SiteDataHandler.Site siteRec;
                siteRec = siteDatabase.getRecordById((Integer) record.getField(RfpDataRecord.IDX_SITE));
                comboBoxSite.addItem( (String) siteRec.getField(1) );
            }
            // building
            comboBoxBuilding.removeAllItems();
            // Building, floor and room boxes likewise hold exactly one item each, taken from the
            // record's three hierarchy fields.
            comboBoxBuilding.addItem((String) record.getField(RfpDataRecord.IDX_HIERARCHY1));
            // floor
            comboBoxFloor.removeAllItems();
            comboBoxFloor.addItem((String) record.getField(RfpDataRecord.IDX_HIERARCHY2));
            // room
            comboBoxRoom.removeAllItems();
            comboBoxRoom.addItem((String) record.getField(RfpDataRecord.IDX_HIERARCHY3));
            // conference channels enabled
            if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
                // The conference checkbox is updated only when the management connection reports
                // the haveConference attribute; otherwise it keeps its previous state.
                checkBoxConferenceChannels.setSelected((Boolean) record.getField(RfpDataRecord.IDX_CONFERENCE_CHANNELS));
            }

            // configure DECT tab
            // DECT enabled
            checkBoxDECTActive.setSelected((Boolean) record.getField(RfpDataRecord.IDX_DECT_ON));
            // preferred sync source
            checkBoxPreferredSync.setSelected((Boolean) record.getField(RfpDataRecord.IDX_PREFERRED_SYNC));
            // reflective environment
            checkBoxReflectiveEnv.setSelected((Boolean) record.getField(RfpDataRecord.IDX_REFLECTIVE_ENV));
            // cluster
            textFieldCluster.setText(((Integer) record.getField(RfpDataRecord.IDX_CLUSTER)).toString());
            // paging area
            int pagingArea;
            // A paging area of -1 is shown as the localized unassigned text; any other value is
            // shown as its decimal string, so 5 becomes "5".
            pagingArea = ((Integer) record.getField(RfpDataRecord.IDX_PAGING_AREA)).intValue();
            if (pagingArea == -1) {
                // The box is made editable only for the selection and locked again right after, so
                // it can show a value that may not be among its items and still ends up read-only.
                comboBoxPagingArea.setEditable(true);
                comboBoxPagingArea.setSelectedItem(UtilLocale.getString("TXT_UNASSIGNED"));
                comboBoxPagingArea.setEditable(false);
            } else {
                comboBoxPagingArea.setEditable(true);                
                comboBoxPagingArea.setSelectedItem("" + pagingArea);
                comboBoxPagingArea.setEditable(false);
            }

            // configure WLAN tab
            // WLAN active
            checkBoxWLANActive.setSelected((Boolean) record.getField(RfpDataRecord.IDX_WLAN_ON));
            // WLAN profile
            comboBoxWLANProfile.setEditable(true);            
            // The WLAN profile is selected as its toString() text, using the same editable toggle.
            comboBoxWLANProfile.setSelectedItem(record.getField(RfpDataRecord.IDX_WLAN_PROFILE).toString());
            comboBoxWLANProfile.setEditable(false);
            // antenna diversity
            checkBoxAntennaDiversity.setSelected((Boolean) record.getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV));
            // antenna
            comboBoxAntenna.setSelectedIndex(((Integer) record.getField(RfpDataRecord.IDX_WLAN_ANTENNA)).intValue() - 1);
            // channel
            comboBoxChannel.setEditable(true);
            // The antenna above is stored from 1 while the box index starts at 0, so antenna 2
            // selects index 1. The channel is selected as the Integer value itself.
            comboBoxChannel.setSelectedItem((Integer) record.getField(RfpDataRecord.IDX_WLAN_CHANNEL));
            comboBoxChannel.setEditable(false);
            // power
            int power;
            power = ((Integer) record.getField(RfpDataRecord.IDX_WLAN_POWER)).intValue();
            // Power values map to box indexes in reverse order: 50 selects 1, 25 selects 2, 12
            // selects 3 and 6 selects 4.
            switch(power) {
                case   6: {comboBoxPower.setSelectedIndex(4); break;}
                case  12: {comboBoxPower.setSelectedIndex(3); break;}
                case  25: {comboBoxPower.setSelectedIndex(2); break;}
                case  50: {comboBoxPower.setSelectedIndex(1); break;}
                // Any other value, for example 100 or 0, selects index 0, the first item.
                default : {comboBoxPower.setSelectedIndex(0); break;}
            }
            // high throughput
            checkBoxHighThroughput.setSelected((Boolean)record.getField(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT));
            
            // configure hardware tab
            // hardware type
            Object obj;
            // A missing hardware type text is shown as a dash; otherwise its toString() is
            // selected with the editable toggle.
            obj = record.getField(RfpDataRecord.IDX_HWTYPE_TEXT);
            if (obj!=null){
                comboBoxHwType.setEditable(true);
                comboBoxHwType.setSelectedItem(obj.toString());
                comboBoxHwType.setEditable(false);
            } else {
                comboBoxHwType.setEditable(true);
                comboBoxHwType.setSelectedItem("-");                
                comboBoxHwType.setEditable(false);
            }
            // radio type
            RFPRadioTypeType radioType;
            // Radio type, outdoor type and frequency shift are null-checked, unlike most fields
            // above; a missing radio type shows a dash.
            radioType = (RFPRadioTypeType) record.getField(RfpDataRecord.IDX_RADIO_TYPE);
            if (radioType != null) {
                textFieldRadioType.setText(radioType.toString());
            } else {
                textFieldRadioType.setText("-");
            }
            // outdoor type
            Boolean outdoorType;
            outdoorType = (Boolean)record.getField(RfpDataRecord.IDX_OUTDOOR_TYPE);
            // A missing outdoor flag shows the same inactive icon as false, so on screen the two
            // cases look alike.
            if (outdoorType!=null) {
                if(outdoorType) {
                    labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
                } else {
                    labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));    
                }
            } else {
               labelOutdoorTypeStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));                
            }
            // frequency shift
            Boolean hasFreqShift;
            hasFreqShift = (Boolean)record.getField(RfpDataRecord.IDX_HAS_FREQ_SHIFT);
            // Frequency shift follows the same pattern: OK icon for true, inactive icon for false
            // or missing.
            if (hasFreqShift!=null) {
                if(hasFreqShift) {
                    labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall));
                } else {
                    labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));    
                }
            } else {
               labelFrequencyShiftStatus.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall));                
            }
        } else {
            // configure name bar
            labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));

            // clear inputs
            textFieldName.setText("");
            // Every text field, checkbox and combo box is reset and every status icon removed, so
            // nothing from the previously shown record stays visible.
            textFieldMACAddress.setText("");
            textFieldCluster.setText("");
            // Paging area, WLAN profile and hardware type get an empty selection through the
            // editable toggle, while site, building, floor and room boxes lose all items.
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
            // The conference checkbox is null-checked here, whereas the record branch gates it on
            // the conference attribute instead.
            if (checkBoxConferenceChannels != null) checkBoxConferenceChannels.setSelected(false);
            checkBoxDECTActive.setSelected(false);
            checkBoxPreferredSync.setSelected(false);
            checkBoxReflectiveEnv.setSelected(false);
            checkBoxWLANActive.setSelected(false);
            checkBoxAntennaDiversity.setSelected(false);
            checkBoxHighThroughput.setSelected(false);
            textFieldIPAddressStatus.setText("");
            textFieldSWVersion.setText("");
            textFieldChannelUsed.setText("");
            textFieldPowerUsed.setText("");
            textFieldHighThroughputTypeUsed.setText("");
            textFieldRadioType.setText("");
            comboBoxHwType.setEditable(true);
            comboBoxHwType.setSelectedItem("");
            comboBoxHwType.setEditable(false);
            labelConnectedStatus.setIcon(null);
            labelDECTRunningStatus.setIcon(null);
            labelSyncStateStatus.setIcon(null);
            // Setting the sync tooltip to null removes it rather than leaving an empty one.
            labelSyncStateStatus.setToolTipText(null);
            labelOMMRunningStatus.setIcon(null);
            labelBrandingMismatchStatus.setIcon(null);
            labelVersionMismatchStatus.setIcon(null);
            labelStandbyOMMMismatchStatus.setIcon(null);
            labelNewSWRequestStatus.setIcon(null);
            labelEncryptionStatus.setIcon(null);
            labelAdvancedFeaturesStatus.setIcon(null);
            labelSupplConfMismatchStatus.setIcon(null);
            labelHasWLANStatus.setIcon(null);
            labelWLANRunningStatus.setIcon(null);
            labelWLANLinkStatus.setIcon(null);
            labelOutdoorTypeStatus.setIcon(null);
            labelFrequencyShiftStatus.setIcon(null);
        }

        // This runs for both branches. Once the panel sits in a window, cancel becomes the default
        // button and takes focus, so pressing Enter closes the view.
        if (getRootPane() != null) {
            getRootPane().setDefaultButton(getButtonCancel());
            getButtonCancel().requestFocusInWindow();
        }
    }


    /**
     * @see com.ralvinix.oamp.rfp.RfpDetailPanel#getTabWLAN()
     */
    @Override
    protected RalvinixPanel getTabWLAN() {
        // The first call lets the parent build tabWLAN, which the code then relies on being
        // non-null, and adds the used-state controls in a right-hand column. It then passes the
        // tab to setDisabled; later calls return the same panel.
        if (tabWLAN == null) {
            // call super method
            super.getTabWLAN();

            // has WLAN
            labelHasWLAN = new RalvinixLabel();
            // Layout of the right-hand column: captions at x 320 and 180 pixels wide, icons and
            // values at x 500, rows 30 pixels apart.
            labelHasWLAN.setBounds(320, 30, 180, 16);
            labelHasWLAN.setText(UtilLocale.getString("TXT_WLAN_SUPPORTED"));
            labelHasWLANStatus = new RalvinixLabel();
            labelHasWLANStatus.setBounds(500, 30, 30, 16);

            // WLAN running
            labelWLANRunning = new RalvinixLabel();
            labelWLANRunning.setBounds(320, 60, 180, 16);
            labelWLANRunning.setText(UtilLocale.getString("TXT_WLAN_RUNNING"));
            labelWLANRunningStatus = new RalvinixLabel();
            labelWLANRunningStatus.setBounds(500, 60, 30, 16);

            // WLAN link
            labelWLANLink = new RalvinixLabel();
            labelWLANLink.setBounds(320, 90, 180, 16);
            labelWLANLink.setText(UtilLocale.getString("TXT_WLAN_LINK_NOK"));
            labelWLANLink.setToolTipText(UtilLocale.getString("TXT_WRONG_ETHERNET_LINK_SPEED"));
            labelWLANLinkStatus = new RalvinixLabel();
            labelWLANLinkStatus.setBounds(500, 90, 30, 16);

            // channel used
            labelChannelUsed = new RalvinixLabel();
            labelChannelUsed.setBounds(320, 150, 180, 16);
            labelChannelUsed.setText(UtilLocale.getString("TXT_CHANNEL_USED"));
            textFieldChannelUsed = new RalvinixTextField();
            textFieldChannelUsed.setBounds(500, 150, 50, 18);
            
            // output power used
            labelPowerUsed = new RalvinixLabel();
            labelPowerUsed.setBounds(320, 180, 180, 16);
            labelPowerUsed.setText(UtilLocale.getString("TXT_OUTPUT_POWER_USED"));
            textFieldPowerUsed = new RalvinixTextField();
            textFieldPowerUsed.setBounds(500, 180, 50, 18);
            labeldBm = new RalvinixLabel();
            labeldBm.setBounds(560, 180, 50, 16);
            labeldBm.setText(UtilLocale.getString("TXT_DBM"));

            // HT type used
            labelHighThroughputTypeUsed = new RalvinixLabel();
            labelHighThroughputTypeUsed.setBounds(320, 210, 180, 30);
            // HTML text lets a Swing label wrap onto a second line, which is why this label is 30
            // pixels high instead of 16.
            labelHighThroughputTypeUsed.setText("<html>" + UtilLocale.getString("TXT_HIGH_THROUGHPUT_MODE_USED") + "</html>");
            textFieldHighThroughputTypeUsed = new RalvinixTextField();
            textFieldHighThroughputTypeUsed.setBounds(500, 210, 50, 18);

            // add controls
            tabWLAN.add(labelHasWLAN);
            tabWLAN.add(labelHasWLANStatus);
            tabWLAN.add(labelWLANRunning);
            tabWLAN.add(labelWLANRunningStatus);
            tabWLAN.add(labelWLANLink);
            tabWLAN.add(labelWLANLinkStatus);
            tabWLAN.add(labelChannelUsed);
            tabWLAN.add(textFieldChannelUsed);
            tabWLAN.add(labelPowerUsed);
            tabWLAN.add(textFieldPowerUsed);
            tabWLAN.add(labeldBm);
            tabWLAN.add(labelHighThroughputTypeUsed);
            tabWLAN.add(textFieldHighThroughputTypeUsed);
          
            // disable controls
            UtilSetPanelEditable.setDisabled(tabWLAN);
        }
        return tabWLAN;
    }

    /**
     * @see com.ralvinix.oamp.rfp.RfpDetailPanel#getTabGeneral()
     */
    @Override
    protected RalvinixPanel getTabGeneral() {
        // The general tab adds no controls of its own; on first creation it only passes the
        // parent's tab to setDisabled.
        if (tabGeneral == null) {
            // call super method
            super.getTabGeneral();

            // disable controls
            UtilSetPanelEditable.setDisabled(tabGeneral);
        }
        return tabGeneral;
    }

    /**
     * @see com.ralvinix.oamp.rfp.RfpDetailPanel#getButtonCancel()
     */
    @Override
    protected RalvinixButton getButtonCancel() {
        // The null check keeps the listener from being added twice. getButtonCancel is called from
        // initialize and again at the end of each setRfpDetailData.
        if (buttonCancel == null) {
            // call super method
            super.getButtonCancel();

            // reposition button
            buttonCancel.setBounds(120, 15, 90, 25);

            // add action listener
            buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Removing the panel is left to the main panel; this class keeps no state
                    // about being shown.
                    if (rfpMainPanel != null) {
                        rfpMainPanel.removeRfpDetailPanel();
                    }
                }
            });
        }
        return buttonCancel;
    }

    /**
     * @see com.ralvinix.oamp.rfp.RfpDetailPanel#getTabDECT()
     */
    @Override
    protected RalvinixPanel getTabDECT() {
        // On first creation the parent builds tabDECT. The paging area box is added, then the DECT
        // running and sync state labels go in the right-hand column, and the whole tab is passed
        // to setDisabled.
        if (tabDECT == null) {
            // call super method
            super.getTabDECT();

            // add controls           
            tabDECT.add(getComboBoxPagingArea(), null);

            // DECT running
            labelDECTRunning = new RalvinixLabel();
            // Same column layout as the WLAN tab, so the status icons of both tabs line up at x
            // 500.
            labelDECTRunning.setBounds(320, 30, 180, 16);
            labelDECTRunning.setText(UtilLocale.getString("TXT_DECT_RUNNING"));
            labelDECTRunningStatus = new RalvinixLabel();
            labelDECTRunningStatus.setBounds(500, 30, 30, 16);
            // sync state
            labelSyncState = new RalvinixLabel();
            labelSyncState.setBounds(320, 60, 180, 16);
            labelSyncState.setText(UtilLocale.getString("TXT_SYNCHRONIZATION_STATE"));
            labelSyncStateStatus = new RalvinixLabel();
            labelSyncStateStatus.setBounds(500, 60, 30, 16);

            // add controls
            tabDECT.add(labelDECTRunning);
            tabDECT.add(labelDECTRunningStatus);
            tabDECT.add(labelSyncState);
            tabDECT.add(labelSyncStateStatus);
            
            // disable controls
            UtilSetPanelEditable.setDisabled(tabDECT);
        }
        return tabDECT;
    }

    /**
     * Null leaves the label without an icon, true gives the warning icon and false the inactive
     * icon; the label's previous icon is always replaced.
     */
    private void setIconStatusWarning(Boolean boolVal, RalvinixLabel label) {
        ImageIcon icon;
        
        icon = null;
        if (boolVal != null) {
            if (boolVal) {
                icon = GuiUtilIcon.getIconWarning(GuiUtilIconSizeEnum.IconSizeSmall);
            } else {
                icon = GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
            }
        }
        label.setIcon(icon);
    }
    
    /**
     * OK for true, inactive for false, no icon for null; used for OMM running, new software
     * request and WLAN presence.
     */
    private void setIconStatusOkInactive(Boolean boolVal, RalvinixLabel label) {
        ImageIcon icon;
        
        icon = null;
        if (boolVal != null) {
            if (boolVal) {
                icon = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
            } else {
                icon = GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
            }
        }
        label.setIcon(icon);
    }

    /**
     * OK for true, error for false, no icon for null; used only for WLAN running.
     */
    private void setIconStatusOkError(Boolean boolVal, RalvinixLabel label) {
        ImageIcon icon;
        
        icon = null;
        if (boolVal != null) {
            if (boolVal) {
                icon = GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);
            } else {
                icon = GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);
            }
        }
        label.setIcon(icon);
    }
    
    /**
     * @param capability
     * @return icon (never <code>null</code>)
     */
    private ImageIcon getIconFromRfpCapabilityState(RfpCapabilityStateType capability) {
        // NotSupportedError gives the error icon, SupportedActive the OK icon and
        // SupportedInactive the inactive OK icon. capability must not be null, because a switch on
        // a null enum throws NullPointerException.
        switch(capability) {
            case NotSupportedError: {
                return GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall);                
            }
            case SupportedActive: {
                return GuiUtilIcon.getIconOK(GuiUtilIconSizeEnum.IconSizeSmall);                
            }
            case SupportedInactive: {
                return GuiUtilIcon.getIconOKInactive(GuiUtilIconSizeEnum.IconSizeSmall);                
            }
            // Any other state falls back to the plain inactive icon, so every non-null state
            // yields an icon.
            default: {
                return GuiUtilIcon.getIconInactive(GuiUtilIconSizeEnum.IconSizeSmall);
            }
        }
    }
}
