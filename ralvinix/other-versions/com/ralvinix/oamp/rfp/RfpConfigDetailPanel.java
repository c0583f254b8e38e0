/*
 * Shows and edits the details of one or several selected RFPs across the General, DECT, WLAN and
 * hardware tabs of the RFP configuration main panel. setRfpDetailData fills the widgets from
 * cloned RfpDataRecords, or from one empty record when creating. Some listeners write edits
 * straight into those copies, and getRfpDetailData collects the remaining fields, returning the
 * records or null on bad input. The building, floor and room combo boxes are filled from a tree
 * merged from the RfpTreeView nodes of the chosen site. Boolean guard fields keep listeners quiet
 * while code changes widgets, and site and common-data notifications refresh the site list, paging
 * areas and the DECT and WLAN enablement.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

// This class shows specific details and configuration possibilities 
// for a selected RFP and is part of the RFP configuration Main Panel.
//
public class RfpConfigDetailPanel extends RfpDetailPanel
				implements SiteDataHandler.SiteDataNotificationInterface,
								CommonDataHandler.CommonDataNotificationInterface {

	private static final long serialVersionUID = 1L;

    /**
     * Passed as the fallback to getRecordsFieldObject for the paging area; setComboBoxPagingArea
     * recognises it and shows the tri-state text instead of a list entry.
     */
    private final static int UNDEFINED_PA = -2;     /* Cant be -1, because its used for "unassigned" */

	
	private SiteDataHandler siteDataHandler = null;
	private CommonDataHandler commonDataHandler = null;
	/**
	 * Source of WLAN profiles for the profile combo box, and of the check whether any profile of a
	 * given RFP profile type is in use.
	 */
	private WLANProfileHandler.WLANProfileDatabase wlanProfileDatabase = null;
	private RfpConfigMainPanel rfpMainPanel = null;
	private RfpTreeView rfpTreeView = null;
	
	/**
	 * Working copies of the records being edited. Listeners and getRfpDetailData write into them
	 * in place, and getRfpDetailData hands this same array back to the caller.
	 */
	private RfpDataRecord rfpDataRecords[] = null;
	/**
	 * Root of the merged building/floor/room tree for the selected site, built by
	 * buildHierarchyStructure and read by every combo box fill and reconfigure method.
	 */
	private RfpTreeNode nodeRootHierarchy = null;
	
	private UtilErrorComp utilErrorComp = null;
	
	private RalvinixLabel labelDECTActiveInfo = null;
	private RalvinixLabel labelWLANActiveInfo = null;
	
	/**
	 * Each flag gates one ActionListener. Code clears it before changing the widget, so the change
	 * does not count as a user edit, and sets it again afterwards.
	 */
	private boolean actionListenerPAActive = false;
	private boolean actionListenerDECTOnActive = false;
	private boolean actionListenerSiteActive = false;
	private boolean actionListenerCheckBoxWLANActive = false;
	private boolean actionListenerWLANProfile = false;
	private boolean actionListenerAntennaDiversityActive = false;
	private boolean actionListenerComboBoxHwType = false;
	
	// To allow programmable change on reconfigured ComboBoxes
	private boolean allowReconfigureBuilding = false;
	/**
	 * These two flags gate only the ActionListeners of building and floor; the editor key
	 * listeners call the reconfigure methods whatever the flags say.
	 */
	private boolean allowReconfigureFloor = false;
	
	/**
	 * Kept between calls: when the PARK string cannot be read or has the wrong length,
	 * configureComboBoxPagingArea reuses the value from the previous read.
	 */
	private int parkLengthIdentifier = 0;
	private int pagingAreaSize = 0;
	/**
	 * Set by configureComboBoxPagingArea and read by buildHierarchyStructure to know how many
	 * paging area nodes of the tree view to scan.
	 */
	private int numberPagingArea = 0;
	/**
	 * ID of the first record passed to setRfpDetailData; stays -1 until records are shown.
	 */
	private int selectedRfp = -1;
	
	/**
	 * Chosen by setRfpDetailData: null records give CREATE, anything else CHANGE. The OK button
	 * uses it to call createRfp or changeRfp.
	 */
	private ActionModeEnum actionMode;
	private enum ActionModeEnum{CREATE, CHANGE};
	
	// Error tab support
	private static final int TAB_NONE = -1;
	/**
	 * These indices match the order in which initialize adds the tabs, so they can be passed
	 * directly to panelTabbed.setSelectedIndex.
	 */
	private static final int TAB_GENERAL = 0;
	private static final int TAB_DECT = 1;
	private static final int TAB_WLAN = 2;
	/**
	 * Holds the first tab that reported an error; later errors do not overwrite it until
	 * activateErrorTab shows it and resets it to TAB_NONE.
	 */
	private int errorTab = TAB_NONE;
	
	
	// Constructor
	public RfpConfigDetailPanel(RfpConfigMainPanel rfpMainPanel, SiteDataHandler siteDataHandler,
								CommonDataHandler commonDataHandler, RfpTreeView rfpTreeView,
								WLANProfileHandler.WLANProfileDatabase wlanProfileDatabase, UtilErrorComp utilErrorComp) {
		
		this.rfpMainPanel = rfpMainPanel;
		this.siteDataHandler = siteDataHandler;
		// Register as notification receiver
		this.siteDataHandler.registerDataNotificationListener(this);
		// Subscribes only to the four common data items that processCommonDataNotification
		// handles; any other item would fall through to its empty default.
		this.commonDataHandler = commonDataHandler;
		// Register as notification receiver
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PARK, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PagingAreaSize, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DECTRegDomain, this);
        this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.WLANRegDomain, this);
		this.rfpTreeView = rfpTreeView;
		this.wlanProfileDatabase = wlanProfileDatabase;
		this.utilErrorComp = utilErrorComp;
		
		// Must run last, because the tab getters it triggers use utilErrorComp, siteDataHandler,
		// commonDataHandler and wlanProfileDatabase set above.
		initialize();
		
	}

	
	// initialize the RfpConfigDetailPanel
	//
	private void initialize() {
		// Created before the tabs so that listeners installed by the tab getters find a change
		// handler to activate.
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
		
		// The order of these four calls fixes the tab indices that TAB_GENERAL, TAB_DECT and
		// TAB_WLAN refer to.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab("DECT", getTabDECT());
		panelTabbed.addTab("WLAN", getTabWLAN());
		panelTabbed.addTab(UtilLocale.getString("TXT_HARDWARE"), getTabHardwareSet());

		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());

	}
	

	// Fill in the details of the passed RFP records
	//
    public void setRfpDetailData(DataRecord records[]) {

    	// A null array means a new RFP is being created; the else branch then sets up one empty
    	// record.
    	if (records != null) {
    		
        	// Save values for later handling, like hierarchy comparison, re-reading omGlobalHierarchies and so on ...
    		rfpDataRecords = new RfpDataRecord[records.length];
    		// Clones keep edits away from the caller's records until getRfpDetailData returns
    		// them.
    		for (int cnt = 0; cnt < rfpDataRecords.length; cnt++) {
    			rfpDataRecords[cnt] = (RfpDataRecord) records[cnt].clone();
    		}
    		// ID of the first RFP
    		selectedRfp = (Integer) records[0].getField(RfpDataRecord.IDX_RFP_ID);
    		
    		// Handle multiple entry, nothing changed here seems to be done for all RFPs ...
    		if(records.length != 1) {

				String labelText = " ";
				for (int cntLbl = 0; cntLbl < records.length; cntLbl++) {
					// IDs are shown as three hex digits, so ID 26 appears as "#0x01A". After the
					// fifth ID the loop stops, and the label ends with " ..." when more follow.
					labelText += String.format("#0x%03X ", (Integer)records[cntLbl].getField(RfpDataRecord.IDX_RFP_ID));
					if(cntLbl > 3 && cntLbl + 1 < records.length) {
						labelText += " ...";
						break;
					}
				}

    			// The header is the localized text followed by the ID list built above, for
    			// example " #0x01A #0x01B ".
    			labelHeaderBar.setText(UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20") + labelText);
    			//
    			textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
    			textFieldName.setEditable(false);
    			//
    			textFieldMACAddress.setText(RalvinixCommon.RalvinixTriStateText);
    			textFieldMACAddress.setEditable(false);
    			//
    			textFieldElinNumber.setText((String) UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_ELIN_NUMBER, 
						RalvinixCommon.RalvinixTriStateText));
    		}
    		// Fill in the details of a single, selected RFP
    		else {    				    
	    		// Single RFP: the header shows its ID as three hex digits, the same format as the
	    		// list above.
	    		labelHeaderBar.setText(String.format((UtilLocale.getString("TXT_RADIO_FIXED_PART") + " #0x%03X"), (Integer)records[0].getField(RfpDataRecord.IDX_RFP_ID)));
	
	    		// Name
	    		textFieldName.setText((String)records[0].getField(RfpDataRecord.IDX_NAME));
				textFieldName.setEditable(true);
				// MAC address, Elin number
				textFieldMACAddress.setText((String)records[0].getField(RfpDataRecord.IDX_ETH_ADDR));
				textFieldElinNumber.setText((String)records[0].getField(RfpDataRecord.IDX_ELIN_NUMBER));

				// MAC address cant be changed when a license is available
				// or license is provided by OMM
				if( (Boolean)records[0].getField(RfpDataRecord.IDX_LICENSE_RFP) ||
					(Boolean)records[0].getField(RfpDataRecord.IDX_OMM_RUNNING) ||
					(Boolean)records[0].getField(RfpDataRecord.IDX_OMM_STB_RUNNING)) {
					
					textFieldMACAddress.setEditable(false);
				}
				else {
					textFieldMACAddress.setEditable(true);
				}
			}
    		
			// Conference Channels - has higher change rate than other general Properties,
    		// so update when switching RFPs
    		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				// Reads rfpDataRecords, so it has to run after the cloning above; the records'
				// state is only applied when every hardware type allows conference channels.
				if(updateCheckBoxConferenceChannels()) {
					checkBoxConferenceChannels.setState(UtilMisc.getRecordsFieldState(records, RfpDataRecord.IDX_CONFERENCE_CHANNELS));
				}
			}
			
			// Switched off so that selecting the site below does not run the site listener, which
			// would rebuild the tree and empty the hierarchy selection.
			this.actionListenerSiteActive = false;
			// Site
			int siteID = (Integer)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_SITE);
			// Site ID 0 means no site; the combo box is briefly made editable so the tri-state
			// text, which is not a list item, can be shown.
			if (siteID == 0) { // Not assigned
				comboBoxSite.setEditable(true);
				comboBoxSite.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
				comboBoxSite.setEditable(false);
			}
			else {
				comboBoxSite.setSelectedItem(siteDataHandler.getSiteBySiteId(siteID));
			}
    		
    		// All RFPs in the slice which can be changed together at once (means: all building specs match)
    		// Therefore any RFP has the same hierarchy info - so its ok to take the first one only.
			buildHierarchyStructure();
			// Needs the tree from buildHierarchyStructure, which in turn reads the site selected
			// just above, so site, tree and hierarchy must be set in this order.
			setRfpHierarchy(records);
			this.actionListenerSiteActive = true;
    		
			// PReferred Sync
			checkBoxPreferredSync.setState(UtilMisc.getRecordsFieldState(records, RfpDataRecord.IDX_PREFERRED_SYNC));
			// Reflective Env
			checkBoxReflectiveEnv.setState(UtilMisc.getRecordsFieldState(records, RfpDataRecord.IDX_REFLECTIVE_ENV));
    		// Cluster
    		Integer cluster = (Integer)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_CLUSTER);
			// A null or zero cluster is shown as the tri-state text; getRfpDetailData then leaves
			// the cluster field of each record untouched.
			if(cluster != null && cluster != 0) {
				textFieldCluster.setText(cluster.toString());
			}
			else {
				textFieldCluster.setText(RalvinixCommon.RalvinixTriStateText);
			}
    	

			// The record value -1 equals TAB_NONE and selects the "unassigned" entry; a stored
			// area n selects entry n+1.
			setComboBoxPagingArea((Integer)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_PAGING_AREA, UNDEFINED_PA));
			// Runs after the paging area is shown, because DECT On is disabled when any record has
			// paging area -1.
			configureTabDECTElements();
			
            // -------------------------------------------------------
            // WLAN Tab
            // -------------------------------------------------------
			//
			this.checkBoxWLANActive.setState(UtilMisc.getRecordsFieldState(records, RfpDataRecord.IDX_WLAN_ON));
			updateComboBoxWLANProfile(); // The combo box has to be updated since profile type may have changed:
			// Editable only for the moment of selection, so that values missing from the list,
			// such as the tri-state text, can still be shown.
			this.comboBoxWLANProfile.setEditable(true);
			Object objProfileId = UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_WLAN_PROFILE, RalvinixCommon.RalvinixTriStateText);
			// Profile ID 0 stands for no profile and is shown as the localized "None" entry.
			if (objProfileId.toString().equals("0")) { // None
				this.comboBoxWLANProfile.setSelectedItem(UtilLocale.getString("TXT_NONE"));
			}
			else {
				this.comboBoxWLANProfile.setSelectedItem(objProfileId);
			}
			this.comboBoxWLANProfile.setEditable(false);
			
			// WLAN Diversity
			this.actionListenerAntennaDiversityActive = false;
			// Guarded so that setting the state from the records is not written back into them by
			// the diversity listener.
			this.checkBoxAntennaDiversity.setState(UtilMisc.getRecordsFieldState(records, RfpDataRecord.IDX_WLAN_ANTENNA_DIV));
			this.actionListenerAntennaDiversityActive = true;
			
			// WLAN Antenna
			this.comboBoxAntenna.setSelectedIndex(((Integer)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_WLAN_ANTENNA)-1));
			// WLAN Channel
			updateComboBoxChannel();
			// The channel list was just rebuilt by updateComboBoxChannel from the selected
			// profile, so the profile must be chosen before this step.
			this.comboBoxChannel.setEditable(true);
			this.comboBoxChannel.setSelectedItem(String.valueOf(UtilMisc.getRecordsFieldObject(rfpDataRecords, RfpDataRecord.IDX_WLAN_CHANNEL, RalvinixCommon.RalvinixTriStateText)));
			this.comboBoxChannel.setEditable(false);
			// WLAN Power
			switch((Integer)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_WLAN_POWER)) {
				
				// Power values map to list indices as 100→0, 50→1, 25→2, 12→3 and 6→4;
				// getRfpDetailData applies the reverse mapping.
				case 6:
					this.comboBoxPower.setSelectedIndex(4);
				break;
				
				case 12:
					this.comboBoxPower.setSelectedIndex(3);
				break;
				
				case 25:
					this.comboBoxPower.setSelectedIndex(2);
				break;
				
				case 50:
					this.comboBoxPower.setSelectedIndex(1);
				break;
				
				// If the power value is unknown besides of the pre-defined ones -> select 100mW		
				case 100:
				// Any other power value selects index 0 as well, and would be saved back as 100.
				default:
					this.comboBoxPower.setSelectedIndex(0);
				break;
			}
    		
    		// HW Set
    		setRfpHierarchy(records);
    		// The hardware type text of the records; the combo box is made editable below so a
    		// tri-state value can be shown.
    		String hwType = UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_HWTYPE_TEXT).toString();
    		
    		// If any of the selected RFP's is locked, all locked -> so ignore the rest
    		Boolean isHwTypeLocked = false;
    		// One locked record is enough to lock the hardware type combo box for the whole
    		// selection.
    		for (int i=0; i< records.length; i++){
    			if(((Boolean) records [i].getField(RfpDataRecord.IDX_HWTYPE_LOCKED)).booleanValue()){
    				isHwTypeLocked = true;
    				break;
    			}
    		}

			// Listener off, otherwise the selection would overwrite the hardware type of all
			// records and reset the WLAN settings.
			actionListenerComboBoxHwType = false;
			comboBoxHwType.setEditable(true); // CleanUp, if tri (4) state
			comboBoxHwType.setSelectedItem(hwType);
    		comboBoxHwType.setEditable(false);
			actionListenerComboBoxHwType = true;
    		
    		// Locked selections keep the hardware type read-only, unlocked ones may change it.
    		if (isHwTypeLocked == false){
    			comboBoxHwType.setEnabled(true);
    		}
    		else{
    			comboBoxHwType.setEnabled(false);
    		}
    		
    		// Any non-null array, even with several records, puts the panel in change mode.
    		actionMode = ActionModeEnum.CHANGE;
    	}
    	else {
				
			// -------------------------------------------------------
			// General Tab
			// -------------------------------------------------------
    		//
			// Label
			rfpDataRecords = new RfpDataRecord[1];
			// A fresh record holds the values of the new RFP; some fields are set on it directly
			// below.
			rfpDataRecords[0] = new RfpDataRecord();
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_RADIO_FIXED_PART"));
			// Name
			textFieldName.setEditable(true);
			textFieldName.setText("");
			// Build MAC address
			textFieldMACAddress.setEditable(true);
			textFieldMACAddress.setText("");
			// Build Number
			textFieldElinNumber.setEditable(true);
			textFieldElinNumber.setText("");
			// Site
			this.actionListenerSiteActive = false;
			// Index 0 is the first site from the site handler, used as the default for a new RFP.
			comboBoxSite.setSelectedIndex(0);					
			// Hierarchy
			buildHierarchyStructure();
			// A new RFP has no hierarchy yet, so only the building names are offered and nothing
			// is selected.
			setEmptyRfpHierarchy();
			this.actionListenerSiteActive = true;
			
			// Conference Channels
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				checkBoxConferenceChannels.setSelected(false);
			}
			// A new RFP starts in cluster 1.
			textFieldCluster.setText("1");

			checkBoxPreferredSync.setSelected(false);
			checkBoxReflectiveEnv.setSelected(false);
			
			// TAB_NONE is -1, which setComboBoxPagingArea treats as "unassigned" and selects entry
			// 0.
			setComboBoxPagingArea(TAB_NONE);
			configureTabDECTElements();
			
			// -------------------------------------------------------
			// WLAN Tab
			// -------------------------------------------------------
			//
			this.checkBoxWLANActive.setSelected(false);
			// With the listener off, emptying the profile list does not rebuild the channels or
			// touch the WLAN enablement.
			this.actionListenerWLANProfile = false;
			this.comboBoxWLANProfile.setEditable(true);
			this.comboBoxWLANProfile.removeAllItems();
			this.comboBoxWLANProfile.setSelectedItem(UtilLocale.getString("TXT_NONE"));
			this.comboBoxWLANProfile.setEditable(false);
			this.actionListenerWLANProfile = true;
			
			// WLAN Diversity
			rfpDataRecords[0].setField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, Boolean.TRUE);
			// Record and check box both start with diversity on, so configureTabWLANElements finds
			// canAnt false and keeps the antenna combo box disabled.
			this.checkBoxAntennaDiversity.setSelected(true);
			// WLAN Antenna
			this.comboBoxAntenna.setSelectedIndex(0);
			// WLAN Channel
			this.comboBoxChannel.setEditable(true);
			// Channel "0" is selected through the editable state, since it need not be a list
			// item.
			this.comboBoxChannel.setSelectedItem(String.valueOf(0));
			this.comboBoxChannel.setEditable(false);
			// WLAN Power
			this.comboBoxPower.setSelectedIndex(0);
			
			// HW Type
			rfpDataRecords[0].setField(RfpDataRecord.IDX_HWTYPE, OmiMessage.RFPHwTypeType.UNKNOWN);
			// The new record starts as UNKNOWN hardware; the listener is off so this preselection
			// is not treated as a user change.
			this.actionListenerComboBoxHwType = false;
			this.comboBoxHwType.setSelectedItem(OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect);
			this.comboBoxHwType.setEnabled(true);
			this.actionListenerComboBoxHwType = true;
			
    	    // CREATE makes the OK button call createRfp instead of changeRfp.
    	    actionMode = ActionModeEnum.CREATE;					
		}
	
    	// Runs for both branches after the records are in place, because it reads hardware type
    	// and diversity from rfpDataRecords.
    	configureTabWLANElements();
		
    	// Comes after configureTabWLANElements on purpose: mixed WLAN settings across several RFPs
    	// lock all WLAN widgets, whatever the capability check enabled.
    	if (rfpDataRecords.length > 1) {
    	    if (!isWLANConsistant(rfpDataRecords)) {
    	    	this.checkBoxWLANActive.setEnabled(false);
    	    	this.comboBoxWLANProfile.setEnabled(false);    	
    	    	this.checkBoxAntennaDiversity.setEnabled(false);
    	    	this.comboBoxAntenna.setEnabled(false);
    	    	this.comboBoxChannel.setEnabled(false);
    	    	this.comboBoxPower.setEnabled(false);
    	    }
    	}
    	
    	// After all widgets are filled, the change handler is bound to the root pane and
    	// deactivated, so only later user edits activate it again.
    	this.utilChangeHandler.initRootPane(getRootPane());
    	this.utilChangeHandler.deactivate();
    	
    }  // end setRfpDetailData
    
    
	// Hand over the changed/created RfpDataRecords 
	//
	public DataRecord[] getRfpDetailData() {

		// Cleared by any failed check; the method then returns null instead of the records.
		boolean isNoError = true;
		
		// If ONLY one record has to be changed (currently only possible)
		if (rfpDataRecords.length == 1) {
			// Name
			if (this.textFieldName.isEnabled()) {
				// Name and MAC are read only when exactly one record is edited, matching the
				// read-only tri-state fields shown for several.
				rfpDataRecords[0].setField(RfpDataRecord.IDX_NAME, this.textFieldName.getText());
			}
			// MAC address
			if (this.textFieldMACAddress.isEnabled()) {
				// Only an address that passes validateMACAddress is stored; otherwise the field is
				// marked and the General tab is recorded as error tab.
				String str = this.textFieldMACAddress.getText();
				if(UtilMisc.validateMACAddress(str) == true) {
					rfpDataRecords[0].setField(RfpDataRecord.IDX_ETH_ADDR, str);
				}
				else {
					GuiInfoConsole.showError(UtilLocale.getString("TXT_MAC_ADDRESS_FORMAT_INVALID"));
					indicateWrongInput(textFieldMACAddress, TAB_GENERAL);
					isNoError = false;
				}				
			}
		}
		// Build Number
		String buildNumber = null;
		// The tri-state text means the RFPs differ, so buildNumber stays null and each record
		// keeps its own ELIN number.
		if (!this.textFieldElinNumber.getText().equals(RalvinixCommon.RalvinixTriStateText)) {
			buildNumber = this.textFieldElinNumber.getText();
		}
		
		// Site
		Integer siteID = null;
		// Same rule for the site: a tri-state selection leaves each record's site unchanged.
		if (!this.comboBoxSite.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText)) {
			siteID = ((SiteDataHandler.Site)this.comboBoxSite.getSelectedItem()).id;
		}
		
		// Hierarchy
		boolean isH2Changed = false;
		boolean isH3Changed = false;
		
		// A changed building forces floor and room to be written too, and a changed floor forces
		// the room, so a new building cannot keep an old floor. Example: building changed to "B"
		// with an empty floor box writes "B", "" and "".
		boolean isH1Changed = this.comboBoxBuilding.isChange();
		// The lower-level flags are only derived when the building editor does not show the
		// tri-state text; the building flag itself is taken as is.
		if (!((String)this.comboBoxBuilding.getEditor().getItem()).equals(RalvinixCommon.RalvinixTriStateText)) {
			if (isH1Changed == true) {
				isH2Changed = true;
				isH3Changed = true;
			}
			if (this.comboBoxFloor.isChange() == true) {
				isH2Changed = true;
				isH3Changed = true;
			}
			if (this.comboBoxRoom.isChange() == true) {
				isH3Changed = true;
			}
			
		}
		// A changed level whose editor yields null is written as the empty string.
		String h1 = "";
		String h2 = "";
		String h3 = "";
		
		if (isH1Changed == true) {
			String str = (String) this.comboBoxBuilding.getEditor().getItem();
			if (str != null) {
	    		h1 = (String)str;
			}
		}
		if (isH2Changed == true) {
			String str = (String) this.comboBoxFloor.getEditor().getItem();
			if (str != null) {
	    		h2 = (String)str;
			}
		}
		if (isH3Changed == true) {
			String str = (String) this.comboBoxRoom.getEditor().getItem();
			if (str != null) {
	    		h3 = (String)str;
			}
		}
		
		// WLAN Profile
		String valueWLANProfile = this.comboBoxWLANProfile.getSelectedItem().toString();
		
		// Hand over hierarchy to each selected RFP
		for (int cntSlices = 0; cntSlices < this.rfpDataRecords.length; ++cntSlices) {

			// Build ID
			if(buildNumber != null) {
				// Values from shared widgets go to every record; a null value or unchanged flag
				// leaves the record's own field as it was.
				this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_ELIN_NUMBER, buildNumber);
			}
			
			// Site
			if (siteID != null) {
				this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_SITE, siteID);
			}
			
			// Hierarchy
			if (isH1Changed == true) {
				this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_HIERARCHY1, h1);
			}
			if (isH2Changed == true) {
				this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_HIERARCHY2, h2);
			}
			if (isH3Changed == true) {
				this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_HIERARCHY3, h3);
			}
			
			// Conference Channels
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveConference)) {
				// Conference channels are written only when the management reports the feature,
				// matching the fill step in setRfpDetailData.
				UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntSlices], checkBoxConferenceChannels,
						RfpDataRecord.IDX_CONFERENCE_CHANNELS);
			}
			
			// Preferred Sync
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntSlices], checkBoxPreferredSync,
					RfpDataRecord.IDX_PREFERRED_SYNC);
			
			// Reflective Env
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntSlices], checkBoxReflectiveEnv,
					RfpDataRecord.IDX_REFLECTIVE_ENV);
			
			
			// Tri-state cluster text skips the parse, so mixed cluster values stay unchanged per
			// record.
			if (textFieldCluster.isNotTristate() == true) {
				
				int value;
				// A result of -1 means the parse failed; the loop stops there, remaining records
				// are not updated and the method returns null.
				if ((value = UtilMisc.getIntFromTextField(textFieldCluster, UtilLocale.getString("TXT_DECT_CLUSTER"),
						utilErrorComp, 10)) != -1) {
					this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_CLUSTER, value);					
				}
				else {
					isNoError = false;
					setErrorTab(TAB_DECT);
					break;
				}
				
			}			
			
			
			// WLAN On, like the other tri-state check boxes, is copied into the record through
			// setRecordFromTristateCheckbox.
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntSlices],
					checkBoxWLANActive, RfpDataRecord.IDX_WLAN_ON);
	        // The tri-state text leaves the profile unchanged; "None" is stored as 0 and any other
	        // entry is a numeric profile ID.
	        if (!valueWLANProfile.equals(RalvinixCommon.RalvinixTriStateText)) {
	            if (valueWLANProfile.equals(UtilLocale.getString("TXT_NONE"))) {
	                this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_PROFILE, 0);
	            }
	            else {
	                this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_PROFILE, Integer.valueOf(valueWLANProfile));
	            }
	        }
	        
	        // The antenna is stored only when diversity is off, as list index plus one;
	        // setRfpDetailData subtracts one when showing it, so antenna 2 sits at index 1.
	        if ((Boolean)rfpDataRecords[cntSlices].getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV) == false)
			    this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_ANTENNA, comboBoxAntenna.getSelectedIndex()+1);
	        // Tri-state channel means mixed values, so the channel field is left untouched.
	        if (!RalvinixCommon.RalvinixTriStateText.equals(comboBoxChannel.getSelectedItem()))
	            this.rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_CHANNEL, comboBoxChannel.getSelectedItem());
	        // Power is written only for hardware types that RfpDataHandler.isWlanRfp accepts.
	        if (RfpDataHandler.isWlanRfp(((OmiMessage.RFPHwTypeType)rfpDataRecords[cntSlices].getField(RfpDataRecord.IDX_HWTYPE)).strPreselect)) {
	            switch(this.comboBoxPower.getSelectedIndex()) {
	            	
	                // Reverse of the mapping in setRfpDetailData: index 1→50, 2→25, 3→12, 4→6, and
	                // 0 or anything else →100.
	                case 1:
	                    rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_POWER, 50);
	                break;
	                
	                case 2:
	                    rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_POWER, 25);
	                break;
	                
	                case 3:
	                    rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_POWER, 12);
	                break;
	                
	                case 4:
	                    rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_POWER, 6);
	                break;
	                
	                // If the power value is unknown besides of the pre-defined ones -> set to 100mW           
	                case 0:
	                default:
	                    rfpDataRecords[cntSlices].setField(RfpDataRecord.IDX_WLAN_POWER, 100);
	                break;
	            }			
	        }
		}
	
		// Records are returned only when every check passed; the caller gets null otherwise.
		if(isNoError == true) {
			return (rfpDataRecords);
		}
		else {
			return null;	
		}
	}	
	
	// Reconfigure the building structure depending on 
	// a changed building
	//
	private void reconfigureBuilding(boolean fromEditor) {
		
		// Any building change counts as a user edit, whether it came from a selection or a key
		// release in the editor.
		utilChangeHandler.activate();		
		RfpTreeNode currentRootNode = this.nodeRootHierarchy;
		RfpTreeNode nodeBuilding = null;
		String currentBuilding;

		
		// Key releases read the editor text, which may not match any list item yet; selections
		// read the chosen item.
		if (fromEditor == true) {
			currentBuilding = (String) comboBoxBuilding.getEditor().getItem();
		}
		else {
			currentBuilding = (String) comboBoxBuilding.getSelectedItem();
		}
		
		// The building is looked up by exact name among the root's children.
		if (currentRootNode != null) {
			RfpTreeNode child;
			int numberOfChilds;
			numberOfChilds = currentRootNode.getNumberOfChilds();
			for (int cntNodes = 0; cntNodes < numberOfChilds; cntNodes++) {
				child = currentRootNode.getChild(cntNodes);
				if (child.getName().compareTo(currentBuilding) == 0) {
					nodeBuilding = child;
					break;
				}
			}
		}
		
		// A known building fills the floor list from its children and leaves the floor empty; the
		// flag stops the floor listener from reacting while the list is rebuilt.
		if (nodeBuilding != null) {
			allowReconfigureFloor = false; // disable reconfigure while combo box structure is unsettled
			comboBoxFloor.removeAllItems();
			addComboBoxFloorItems("", nodeBuilding);
			comboBoxFloor.setSelectedItem("");
			allowReconfigureFloor = true; // enable reconfigure again
		}
		else {
			allowReconfigureFloor = false; // disable reconfigure while combo box structure is unsettled
			comboBoxFloor.removeAllItems();
			allowReconfigureFloor = true; // enable reconfigure again

			// An unknown but non-empty building name is a new building, so the floor box stays
			// enabled for free text; an empty name disables it and clears the building.
			if (currentBuilding.length() > 0) {
				activateComboBoxFloor();
			}
			else {
				deactivateComboBoxFloor();
				comboBoxBuilding.setSelectedItem("");
			}
			
		}
		
		// The room always starts empty after a building change, because the floor has been reset.
		comboBoxRoom.removeAllItems();
		comboBoxRoom.setSelectedItem("");
		deactivateComboBoxRoom();
		
	}
	

	// Reconfigure the floor structure depending on 
	// a changed floor
	//
	private void reconfigureFloor(boolean fromEditor) {
		
		
		// Same pattern one level down: the building is taken from the selected item, the floor
		// from the editor or the selection.
		utilChangeHandler.activate();		
		RfpTreeNode currentRootNode = this.nodeRootHierarchy;
		RfpTreeNode nodeFloor = null;
		RfpTreeNode nodeRoom = null;
		String currentFloor;
		String currentBuilding;
		int numberOfChilds;

		
		// Uses the selected building, not the editor text, to find the building node.
		currentBuilding = (String) comboBoxBuilding.getSelectedItem();
		
		if (currentRootNode != null) {
			RfpTreeNode rootChild;
			numberOfChilds = currentRootNode.getNumberOfChilds();
			for (int cntNodes = 0; cntNodes < numberOfChilds; cntNodes++) {
				rootChild = currentRootNode.getChild(cntNodes);
				if (rootChild.getName().compareTo(currentBuilding) == 0) {
					nodeFloor = rootChild;
					break;
				}
			}
		}
		
		// From the editor when a key was released, from the selection when the action listener
		// fired.
		if (fromEditor == true) {
			currentFloor = (String) comboBoxFloor.getEditor().getItem();
		}
		else {
			currentFloor = (String) comboBoxFloor.getSelectedItem();
		}

		// A known floor fills the room list; an unknown non-empty floor enables the room box for a
		// new name; an empty floor disables the room box.
		if (nodeFloor != null) {

			RfpTreeNode floorChild;
			
			numberOfChilds = nodeFloor.getNumberOfChilds();
			for (int cntNodes = 0; cntNodes < numberOfChilds; cntNodes++) {
				floorChild = nodeFloor.getChild(cntNodes);
				if (floorChild.getName().compareTo(currentFloor) == 0) {
					nodeRoom = floorChild;
					break;
				}
			}

			// nodeRoom is the matched floor node whose children become the room entries.
			if (nodeRoom != null) {
				comboBoxRoom.removeAllItems();
				addComboBoxRoomItems(nodeRoom);
				comboBoxRoom.setSelectedItem("");
			}
			else {
				comboBoxRoom.removeAllItems();
				if (currentFloor.length() > 0) {
					activateComboBoxRoom();
				}
				else {
					deactivateComboBoxRoom();
					comboBoxFloor.setSelectedItem("");
				}
			}

		}
		else {
			// Without a matching building node no room list exists, so only the room box state
			// depends on the floor text.
			comboBoxRoom.removeAllItems();
			comboBoxRoom.setSelectedItem("");
			// A null floor text is treated like an empty floor: room box disabled and floor
			// cleared.
			if(currentFloor != null) {
				if (currentFloor.length() > 0) {
					activateComboBoxRoom();
				}
				else {
					deactivateComboBoxRoom();
					comboBoxFloor.setSelectedItem("");
				}
			}
			else {
				deactivateComboBoxRoom();
				comboBoxFloor.setSelectedItem("");
			}
		}

	}

	
	// Build the whole hierarchy structure and clear the combo boxes completely
	//
	private void buildHierarchyStructure() {
		
		// With the tri-state site shown no single site exists, so the previous tree is kept
		// unchanged.
		if (this.comboBoxSite.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText)) {
			return;
		}
		
		int siteID = ((SiteDataHandler.Site)this.comboBoxSite.getSelectedItem()).id;
				
		// Each call starts a new tree, so entries of an earlier site do not remain.
		this.nodeRootHierarchy = new RfpTreeNode(RfpTreeNode.NodeTypeEnum.NODE_ROOT_UNASSIGNED);
		
		// RFPs without paging area are scanned first, then each paging area node, all for the same
		// site.
		RfpTreeNode nodeUnassigned = rfpTreeView.getUnassignedRfpsNode();
		
		if (nodeUnassigned != null) {
			
			RfpTreeNode nodeSite = getNodeSite(nodeUnassigned, siteID);
			
			if (nodeSite != null) {
				getBuildings(nodeSite);
			}
			
		}
		
		
		// Depends on numberPagingArea already set by configureComboBoxPagingArea, which runs when
		// the paging area combo box is created.
		int numberPagingArea = this.numberPagingArea;
		
		for (int cntNodes = 0; cntNodes < numberPagingArea; cntNodes++) {
			
			RfpTreeNode nodePagingArea = rfpTreeView.getPagingAreaNode(cntNodes);
			RfpTreeNode nodeSite = getNodeSite(nodePagingArea, siteID);
			
			if (nodeSite != null) {
				getBuildings(nodeSite);
			}
			
		}
		
	}
	
	
	// Create the building structure depending on what is available within a given RfpTreeNode
	//
	private void getBuildings(RfpTreeNode rfpTreeNode) {
		
		
		// Merges the buildings under one site node into nodeRootHierarchy: an existing building
		// with the same name receives the candidate's floors, otherwise a new building node is
		// created first.
		boolean found;
		int numberChilds;
		numberChilds = rfpTreeNode.getNumberOfChilds();
		
		for (int cntNodes = 0; cntNodes < numberChilds; cntNodes++) {
			
			RfpTreeNode buildingCandidate = rfpTreeNode.getChild(cntNodes);
			String building;
			// Only children that getName accepts as NODE_BUILDING are taken; other node types
			// yield null and are skipped.
			if ((building = buildingCandidate.getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING)) != null) {

				found = false;
				// Linear search by name keeps each building name once, even when it occurs under
				// several paging areas.
				for (int cntNodes2 = 0; cntNodes2 < nodeRootHierarchy.getNumberOfChilds(); cntNodes2++) {
					if (nodeRootHierarchy.getChild(cntNodes2).getName().equals(building) == true) {
						found = true;
						getFloors(nodeRootHierarchy.getChild(cntNodes2), buildingCandidate);
						break;
					}
				}
				
				// A name not yet in the tree gets a new building node, which then collects the
				// floors.
				if (found == false) {
					RfpTreeNode nodeFloor = nodeRootHierarchy.createChild(RfpTreeNode.NodeTypeEnum.NODE_BUILDING, buildingCandidate.getName());
					getFloors(nodeFloor, buildingCandidate);
				}
			}
		}	
		
	}
	
	
	// Create the floor structure depending on what is available within a given RfpTreeNode
	//
	private void getFloors(RfpTreeNode parentFloor, RfpTreeNode rfpTreeNode) {
		
		
		// Same merge one level down: floors under the candidate building are added to parentFloor
		// once per name, and their rooms are merged next.
		boolean found;
		int numberChilds;
		numberChilds = rfpTreeNode.getNumberOfChilds();
		
		for (int cntNodes = 0; cntNodes < numberChilds; cntNodes++) {
			
			RfpTreeNode floorCandidate = rfpTreeNode.getChild(cntNodes);
			String floor;
			if ((floor = floorCandidate.getName(RfpTreeNode.NodeTypeEnum.NODE_FLOOR)) != null) {

				found = false;
				for (int cntNodes2 = 0; cntNodes2 < parentFloor.getNumberOfChilds(); cntNodes2++) {
					if (parentFloor.getChild(cntNodes2).getName().equals(floor) == true) {
						found = true;
						getRooms(parentFloor.getChild(cntNodes2), floorCandidate);
						break;
					}
				}
				
				if (found == false) {
					// Reads the name field directly rather than getName; both are used for the
					// same node here.
					RfpTreeNode nodeRoom = parentFloor.createChild(RfpTreeNode.NodeTypeEnum.NODE_FLOOR, floorCandidate.name);
					getRooms(nodeRoom, floorCandidate);
				}
			}
		}
		
	}
	
	
	// Create the room structure depending on what is available within a given RfpTreeNode
	//
	private void getRooms(RfpTreeNode parentRoom, RfpTreeNode rfpTreeNode) {
		
		// Last level: room names are only added when not present yet, so duplicates across paging
		// areas appear once.
		boolean found;
		int numberChilds;
		numberChilds = rfpTreeNode.getNumberOfChilds();
		
		for (int cntNodes = 0; cntNodes < numberChilds; cntNodes++) {
			RfpTreeNode roomCandidate = rfpTreeNode.getChild(cntNodes);
			String room;
			if ((room = roomCandidate.getName(RfpTreeNode.NodeTypeEnum.NODE_ROOM)) != null) {

				found = false;
				for (int cntNodes2 = 0; cntNodes2 < parentRoom.getNumberOfChilds(); cntNodes2++) {
					if (parentRoom.getChild(cntNodes2).getName().equals(room) == true) {
						found = true;
						break;
					}
				}
				
				if (found == false) {
					parentRoom.createChild(RfpTreeNode.NodeTypeEnum.NODE_ROOM, roomCandidate.name);
				}

			}
		}
		
	}
	
	
	// Set the hierarchy structure and the RFPs current hierarchy values
	//
	private void setRfpHierarchy(DataRecord records[]) {
		
		// Disable ActionListener, so the combo boxes dont call
		// "reconfigurehierarchy..." when preselecting the hierarchy
		// and disable reconfigure functions to prevent recursive calls of
		// combo box ActionListeners
		comboBoxRoom.deactivateActionListener();
		// Hierarchy fields are read through getRecordsFieldObject, so several records show one
		// shared value; the room listener and the reconfigure flags are off until the end so
		// filling does not cascade.
		allowReconfigureBuilding = false;
		allowReconfigureFloor = false;
		comboBoxBuilding.removeAllItems();
		comboBoxFloor.removeAllItems();
		deactivateComboBoxFloor();
		comboBoxRoom.removeAllItems();
		deactivateComboBoxRoom();

		// Master hierarchy info
		String h1 = (String)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_HIERARCHY1);
		// With no tree built yet the lists stay empty and only the default building text is set
		// below.
		RfpTreeNode currentRootNode = this.nodeRootHierarchy;
		RfpTreeNode nodeBuilding = null;
		RfpTreeNode nodeFloor = null;
		
		if (currentRootNode != null) {
			nodeBuilding = setComboBoxBuilding(h1, currentRootNode);
			// Floors are filled only for a known, non-empty building, and rooms only for a known
			// floor.
			if ((nodeBuilding != null) && (h1.length() > 0)) {
				String h2 = (String)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_HIERARCHY2);
				nodeFloor = this.addComboBoxFloorItems(h2, nodeBuilding);
				// The floor text is set even when no floor node matched, so a name not in the tree
				// still shows.
				comboBoxFloor.setDefaultItem(h2);
				if (nodeFloor != null) {
		    		this.addComboBoxRoomItems(nodeFloor);
					String h3 = (String)UtilMisc.getRecordsFieldObject(records, RfpDataRecord.IDX_HIERARCHY3);
					comboBoxRoom.setDefaultItem(h3);
				}
			}
		}

		// Set outside the tree check so the building text appears even without a tree.
		comboBoxBuilding.setDefaultItem(h1);
		allowReconfigureBuilding = true;
		allowReconfigureFloor = true;
		comboBoxRoom.activateActionListener();

	}
	

	// Set only the empty RFP hierarchy to be selectable - nothing more as possible
	//
	private void setEmptyRfpHierarchy() {
		
		// Switch off all possible actions which may happen when building up the
		// hierarchy structure for the combo boxes
		allowReconfigureBuilding = false;
		// Lists the building names of the tree with none selected; floor and room stay disabled
		// until a building is chosen or typed.
		allowReconfigureFloor = false;
		comboBoxBuilding.removeAllItems();
		comboBoxFloor.removeAllItems();
		deactivateComboBoxFloor();
		comboBoxRoom.removeAllItems();
		deactivateComboBoxRoom();

		String name;
		RfpTreeNode currentRootNode = null;
		RfpTreeNode child;
		
		
		currentRootNode = this.nodeRootHierarchy;

		if (currentRootNode != null) {

			int numberOfChilds = currentRootNode.getNumberOfChilds();
			
			for (int cnt1 = 0; cnt1 < numberOfChilds; cnt1++) {
				child = (RfpTreeNode) currentRootNode.getChild(cnt1);
				name = child.getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING);
				if (name != null) {
					comboBoxBuilding.addItem(name);
				}
			}
			
		}
		
		// Empty selection keeps a new or freshly switched RFP without a building.
		comboBoxBuilding.setSelectedItem("");

		// Switch on all possible actions which may happen when building up the
		// hierarchy structure for the combo boxes
		allowReconfigureBuilding = true;
		allowReconfigureFloor = true;

		
	}
	
	
	// Put all buildings which can be found into the combo box
	//
	private RfpTreeNode setComboBoxBuilding(String buildingName, RfpTreeNode rootNode) {
		
		// Adds every building name of rootNode to the combo box and returns the node whose name
		// equals buildingName, or null when none matches.
		RfpTreeNode child;
		RfpTreeNode retValue = null;
		String name;
		
		int numberOfChilds = rootNode.getNumberOfChilds();
		
		for (int cnt1 = 0; cnt1 < numberOfChilds; cnt1++) {
			
			child = (RfpTreeNode) rootNode.getChild(cnt1);
			name = child.getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING);
			
			if (name != null) {
				comboBoxBuilding.addItem(name);
				// The last matching child wins, though names in the merged tree are unique.
				if (name.compareTo(buildingName) == 0) {
					retValue = child;
				}
			}
		}
		
		return(retValue);
		
	}
	
	
	// Put all floor nodes for a given building node which can be found into the combo box
	//	
	private RfpTreeNode addComboBoxFloorItems(String floorName, RfpTreeNode buildingNode) {

		// Enables the floor box, adds each floor name of buildingNode and returns the node named
		// floorName, or null.
		RfpTreeNode child = null;
		RfpTreeNode retValue = null;
		String name;

		// Enabled even when buildingNode has no floors, so a new floor can be typed.
		activateComboBoxFloor();
		int numberOfChilds = buildingNode.getNumberOfChilds();
		
		for (int cnt1 = 0; cnt1 < numberOfChilds; cnt1++) {
			
			child = (RfpTreeNode) buildingNode.getChild(cnt1);
			name = child.getName(RfpTreeNode.NodeTypeEnum.NODE_FLOOR);
			
			if (name != null) {
				comboBoxFloor.addItem(name);
				if (name.compareTo(floorName) == 0) {
					retValue = child;
				}
			}
		}

		return(retValue);

	}

	
	// Put all room nodes for a given floor node which can be found into the combo box
	//	
	private void addComboBoxRoomItems(RfpTreeNode floorNode) {

		// Enables the room box and adds the room names under floorNode; nothing is selected here.
		RfpTreeNode child = null;
		String name;
		
		activateComboBoxRoom();
		int numberOfChilds = floorNode.getNumberOfChilds();
		for (int cnt1 = 0; cnt1 < numberOfChilds; cnt1++) {
			child = (RfpTreeNode) floorNode.getChild(cnt1);
			name = child.getName(RfpTreeNode.NodeTypeEnum.NODE_ROOM);
			
			if (name != null) {
				comboBoxRoom.addItem(name);
			}
		}
	}

	
	// Get the site node with the given siteId
	//
	private RfpTreeNode getNodeSite(RfpTreeNode rfpTreeNode, int siteID) {
		
		// Expects each child name to start with the numeric site ID followed by a space; for
		// example "3 Main" is compared as 3. Returns null when no child matches.
		int numberChilds = rfpTreeNode.getNumberOfChilds();
		
		for (int cntNodes = 0; cntNodes < numberChilds; cntNodes++) {
			
			RfpTreeNode siteNode = rfpTreeNode.getChild(cntNodes);
			String siteNodeName = siteNode.getName();
			
	        // Take site id to compare
	        if (siteID == Integer.valueOf(siteNodeName.substring(0, siteNodeName.indexOf(" ")))) {
	        	return (siteNode);
	        }
	        
	    }
		
		return (null);
		
	}
	
	
	// For convenience
	//
	private void activateComboBoxFloor() {
		// Floor and room boxes are enabled and editable together, so free text is only possible
		// while enabled.
		comboBoxFloor.setEnabled(true);
		comboBoxFloor.setEditable(true);
	}
	
	private void deactivateComboBoxFloor() {
		comboBoxFloor.setEnabled(false);
		comboBoxFloor.setEditable(false);
	}
	
	private void activateComboBoxRoom() {
		comboBoxRoom.setEnabled(true);
		comboBoxRoom.setEditable(true);
	}
	
	private void deactivateComboBoxRoom() {
		comboBoxRoom.setEnabled(false);
		comboBoxRoom.setEditable(false);
	}

	
	// Configure the paging area ComboBox to a valid state
	//
	private void configureComboBoxPagingArea() {
        // Derives the number of paging areas from the PARK string and the paging area size, then
        // refills the combo box with "unassigned" followed by one entry per area.
        String valueOmmPark = null;
        String strValPark = null;
        int park = 0;

        // Off during the refill, since removing and adding items would otherwise write paging
        // areas into the records.
        actionListenerPAActive = false;

        try {
            valueOmmPark = (String) commonDataHandler.getData(CommonDataItemEnum.PARK);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                    "Reading "+CommonDataItemEnum.PARK.toString()
                    +"='"+valueOmmPark+"'");
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                    "Reading "+CommonDataItemEnum.PARK.toString()+" failed");
        }

        // Only a ten-character PARK string updates parkLengthIdentifier; its first two characters
        // are parsed as hex, for example "1F" gives 31.
        if (valueOmmPark != null && valueOmmPark.length() == 10) {
            strValPark = valueOmmPark.substring(0,2);
            parkLengthIdentifier = Integer.parseInt(strValPark, 16);
        }
        
        try {
            pagingAreaSize = (Integer) commonDataHandler.getData(CommonDataItemEnum.PagingAreaSize);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                    "Reading "+CommonDataItemEnum.PagingAreaSize.toString()
                    +"="+pagingAreaSize);
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                    "Reading "+CommonDataItemEnum.PagingAreaSize.toString()+" failed");
            // A failed read counts as size 0, which leads to zero areas below.
            pagingAreaSize = 0;
        }

    
        // With identifier 31 this gives 1 << 8 = 256; identifier 0 leaves park at 0.
        if (parkLengthIdentifier == 0) park = 0;    /* Do not know what to do */
        else                           park = (1 << (39 - parkLengthIdentifier));

        if (pagingAreaSize > 0) {
            // Example: 256 / 64 = 4 areas, listed as "0" to "3" after "unassigned". A size of 0 or
            // less yields no areas and a disabled combo box.
            numberPagingArea = park/pagingAreaSize;
        }
        else {
            numberPagingArea = 0;
        }
            
        comboBoxPagingArea.removeAllItems();
        comboBoxPagingArea.addItem(UtilLocale.getString("TXT_UNASSIGNED"));

        if (numberPagingArea == 0) {
    		comboBoxPagingArea.setEnabled(false);
        }
        else 
        {
        	comboBoxPagingArea.setEnabled(true);
            for (int cntCreate = 0; cntCreate < numberPagingArea; cntCreate++) {
                comboBoxPagingArea.addItem("" + cntCreate);
            }
        }

        actionListenerPAActive = true;

    }	
	
	
	// Set the paging area ComboBox
	//
	private void setComboBoxPagingArea(int selectedIndex) {

        // Maps a stored paging area to a list entry: UNDEFINED_PA shows the tri-state text, -1
        // (TAB_NONE) selects "unassigned", and n selects entry n+1.
        actionListenerPAActive = false;
        int numberOfEntries = comboBoxPagingArea.getItemCount(); 

        if (selectedIndex == UNDEFINED_PA) {
        	
	    	// Editing mode of combobox can only be and have to be activated for displaying "<<Tri state>>"
	    	comboBoxPagingArea.setEditable(true);		
        	comboBoxPagingArea.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
	        
	    	// Now editing mode of combobox can be deactivated again
	    	comboBoxPagingArea.setEditable(false);
        }
        else if (selectedIndex == TAB_NONE) {
			
        	// Entry 0 is always the "unassigned" item added by configureComboBoxPagingArea; it
        	// also becomes the default item.
        	if(numberOfEntries > 0) {
	        	comboBoxPagingArea.setSelectedIndex(0);
				comboBoxPagingArea.setDefaultItem(0);
        	}
	    }
        else {
	        
			// Example: area 3 needs at least five entries; with four areas there are exactly five,
			// so entry 4 is selected. A larger value clears the selection and logs an error.
			if(numberOfEntries > (selectedIndex+1)) {
				comboBoxPagingArea.setSelectedIndex(selectedIndex+1);
				comboBoxPagingArea.setDefaultItem(selectedIndex+1);				
			}
	        else {
				comboBoxPagingArea.setSelectedIndex(-1);
				comboBoxPagingArea.setDefaultItem(null);				
				// Error case, should not happen ...
				UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, 
				"Setting comboBoxPagingArea failed");
	        }
			
        }

        actionListenerPAActive = true;

    }	


		
	// Mark a certain textfield or combobox with an error indicator
	//
	public void markErrorComponent(String rfpPropertyName) {
		
		// Components are looked up by the RFPType names registered in the tab getters; unknown
		// names do nothing, known ones switch to their tab first.
		JComponent errorComp = utilErrorComp.getField(rfpPropertyName);
		if (errorComp != null) {
			this.panelTabbed.setSelectedIndex(utilErrorComp.getTab(rfpPropertyName));
			utilErrorComp.markComponent(errorComp);
		}
		
	}

	
	// Get the label text of a certain component (this text can be different from the
	// original label name, thats why we need to check here)
	//
	public String getErrorLabelText(String rfpPropertyName) {

		// A null name yields null without asking utilErrorComp.
		if (rfpPropertyName == null) {
			return(null);
		}
		else {
			return(utilErrorComp.getLabelText(rfpPropertyName));
		}
	}

	
	// Indicate a wrong input to the ErrorComp
	//
	private void indicateWrongInput(JComponent comp, int tab) {
		
		// Marks the component at once, but only the first error's tab is remembered for
		// activateErrorTab.
		if(comp != null) {
			utilErrorComp.markComponent(comp);
			
			if(this.errorTab == TAB_NONE) {
				this.errorTab = tab;
			}
		}
	}

	
	// Assign only the error tab, do not jump to it
	//
	private void setErrorTab(int tab) {
		
		// Records the tab like indicateWrongInput without marking any component.
		if(this.errorTab == TAB_NONE) {
			this.errorTab = tab;
		}
	}

	
	// Activate the tab to show if an error has occured
	//
	private void activateErrorTab() {
		
		// Shows the recorded tab once and resets it, so the next OK press starts without an error
		// tab.
		if(this.errorTab != TAB_NONE) {
			panelTabbed.setSelectedIndex(this.errorTab);
			this.errorTab = TAB_NONE;
		}
	}
	

	// Put the focus on the name field
	//
	public void requestDefaultFocusInWindow() {
		
		// Puts the cursor into the name field, which is the first input of the General tab.
		textFieldName.requestFocusInWindow();
		
	}
	

	// 
	//
	public int getSelectedRfp() {
		
		// The ID of the first record from the last setRfpDetailData call, or -1 before any.
		return(selectedRfp);
		
	}
	
		
	// Return true if Reg Domain is set, else false
	//
	private boolean isDECTRegDomainSet() {
		
		// A failed read and the None domain both count as not set, which keeps the DECT widgets
		// disabled.
		OmiMessage.DECTRegDomainType dectRegDomain = null;
        
		// read the DECT regulatory domain
        try {
            dectRegDomain = (OmiMessage.DECTRegDomainType) commonDataHandler.getData(CommonDataItemEnum.DECTRegDomain);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.DECTRegDomain.toString()
                            +"="+dectRegDomain);
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.DECTRegDomain.toString()+" failed");
        	return(false);
        } 
        
        // Any domain other than None counts as set.
        if(dectRegDomain != OmiMessage.DECTRegDomainType.None) {
        	return(true);
        }
        else {
        	return(false);
        }			

	}
	

	// Return true if PARK is set
	//
	private boolean isPARKset() {
		
		// Any non-empty PARK string counts as set; the length check of configureComboBoxPagingArea
		// is not applied here.
		String parkStr;
        
		// read the PARK
        try {
            parkStr = (String) commonDataHandler.getData(CommonDataItemEnum.PARK);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.PARK.toString()
                            +"= '"+parkStr+"'");

            // An empty string is the only case read successfully but reported as not set.
            if(parkStr.length() != 0) {
        		return(true);
        	}
            else {
        		return(false);
            }
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.PARK.toString()+" failed");
        	return(false);
        } 
        
	}	
	

	// Read the paging area index from the ComboBox and put it to the
	// record structure
    private void getComboBoxPagingAreaValue() {

        // Runs from the paging area listener and writes the choice into every record at once, not
        // in getRfpDetailData.
        int selectedPagingArea;
        
        // Only if the paging area has changed
        if (comboBoxPagingArea.isChange()) {

            // A null or empty selection writes nothing.
            if (comboBoxPagingArea.getSelectedItem() != null &&
                ((String)comboBoxPagingArea.getSelectedItem()).length() > 0) {

                selectedPagingArea = comboBoxPagingArea.getSelectedIndex();

                for (int cntRfp = 0; cntRfp < this.rfpDataRecords.length; cntRfp++) {
                    // Entry 0 is "unassigned" and is stored as -1; entry n is stored as n-1, so
                    // entry "2" at index 3 stores 2.
                    if (selectedPagingArea == 0) {
                        rfpDataRecords[cntRfp].setField(RfpDataRecord.IDX_PAGING_AREA, -1);
                        // The static helpers of RfpConfigMainPanel adjust the records' DECT
                        // hierarchy info to match assigned or unassigned.
                        RfpConfigMainPanel.setDectInfoHierarchy4(rfpDataRecords[cntRfp]);
                    }
                    else {
                        rfpDataRecords[cntRfp].setField(RfpDataRecord.IDX_PAGING_AREA, 
                                selectedPagingArea-1);
                        RfpConfigMainPanel.resetDectInfoHierarchy4(rfpDataRecords[cntRfp]);
                    }
                }
                
                // Re-evaluated because DECT On depends on whether any record is now unassigned.
                configureTabDECTElements();
            }
        }
    }
    
    
	// Enable conference channels only if all RFPs support them
	//
	private boolean updateCheckBoxConferenceChannels() {
		
		// Starts as true and turns false at the first record whose hardware type is not RFP35,
		// RFP43 or accepted by is4GenRfp; the result both sets and enables the check box.
		boolean isRfp42Rfp43Rfp4XRfps = true;

		// Check if the Tab is created already, thats why a null-pointer check is done here
		if(tabGeneral != null) {

			OmiMessage.RFPHwTypeType hwType;
			
			if(rfpDataRecords != null) {
				for (int cnt=0; cnt<rfpDataRecords.length; cnt++) {
					
					// A record without hardware type ends the check early, keeping the result
					// reached so far.
					if ((hwType = (OmiMessage.RFPHwTypeType)rfpDataRecords[cnt].getField(RfpDataRecord.IDX_HWTYPE)) == null) {
						break;  /* The hardware type may not be read yet from the RFP */
					}
					else {
						String pt = hwType.strPreselect;
						
						if (pt.equals(OmiMessage.RFPHwTypeType.RFP35.strPreselect) == false &&
					    	pt.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect) == false &&
					    	RfpDataHandler.is4GenRfp(pt) == false )
						{
							isRfp42Rfp43Rfp4XRfps = false;
							break;
					    }
					}
	
				}
			}
			
			// Only touched once the General tab exists; before that the result is still returned.
			checkBoxConferenceChannels.setSelected(isRfp42Rfp43Rfp4XRfps);
			checkBoxConferenceChannels.setEnabled(isRfp42Rfp43Rfp4XRfps);
		}
		
		return(isRfp42Rfp43Rfp4XRfps);
	}
	
    /**
     * Enables the DECT widgets only when both the DECT regulatory domain and PARK are set;
     * otherwise they are disabled and the info label explains why.
     */
    private void configureTabDECTElements() {
    	
        // Dont do anything if the tab is not created yet
		if(tabDECT != null) {
    		
    		boolean paOK = true;

    		// Both conditions are read fresh from commonDataHandler on every call.
    		if(isDECTRegDomainSet() && isPARKset()) {
    			
    			textFieldCluster.setEnabled(true);    			
    			comboBoxPagingArea.setEnabled(true);

    			checkBoxPreferredSync.setEnabled(true);
    			checkBoxReflectiveEnv.setEnabled(true);

    			labelDECTActiveInfo.setVisible(false);
    			
    			if(this.rfpDataRecords != null) {
    				// A single unassigned record, paging area -1, is enough to disable DECT On for
    				// the whole selection.
    				for (int cntRfp = 0; cntRfp < this.rfpDataRecords.length; cntRfp++) {
	    							
	    				// Check if the paging area value is set to unassigned because then DECT On must be disabled
		                if(((Integer)rfpDataRecords[cntRfp].getField(RfpDataRecord.IDX_PAGING_AREA)) == -1) {
		                	paOK = false;
		                	break;
		                }
    				}
    			}

    			// Off so that setting the check box from the records does not write them back
    			// through the DECT listener.
    			actionListenerDECTOnActive = false;
    			
	            if (paOK == true) {
	            	checkBoxDECTActive.setEnabled(true);
	    			checkBoxDECTActive.setState(UtilMisc.getRecordsFieldState(rfpDataRecords, RfpDataRecord.IDX_DECT_ON));
	            }
	            else {
	            	checkBoxDECTActive.setSelected(false);
	            	checkBoxDECTActive.setEnabled(false);
	            }
	            
	            actionListenerDECTOnActive = true;
	            
    		}	
    		else {
    			checkBoxDECTActive.setEnabled(false);
    			textFieldCluster.setEnabled(false);
    			comboBoxPagingArea.setEnabled(false);

    			checkBoxPreferredSync.setEnabled(false);
    			checkBoxReflectiveEnv.setEnabled(false);

    			labelDECTActiveInfo.setVisible(true);
    		}
    	
        }
    	
    }

    
    private void configureTabWLANElements() {
    	
        // Enables WLAN widgets from three conditions: canHost for a valid domain and WLAN-capable
        // hardware with matching profiles in use, canDiv only for RFP42, and canAnt when no record
        // has diversity on.
        CommonDataHandler.WLANRegDomainElem wlanRegDomain = null;		
        boolean canHost = true;
        boolean canDiv = true;
        boolean canAnt = true;
    	
        // Dont do anything if the tab is not created yet
		if(tabWLAN != null) {
			
			// read the WLAN regulatory domain
            try {
                wlanRegDomain = (CommonDataHandler.WLANRegDomainElem) commonDataHandler.getData(CommonDataItemEnum.WLANRegDomain);
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                                "Reading "+CommonDataItemEnum.WLANRegDomain.toString()
                                +"="+wlanRegDomain);
            } catch (DataNotAvaillableException e) {
                UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                                "Reading "+CommonDataItemEnum.WLANRegDomain.toString()+" failed");
                // A failed read falls back to an element whose domain is
                // WlanRegDomainInvalidType.None.axi, so the isInvalidDomain check below decides on
                // that value.
                wlanRegDomain = new CommonDataHandler.WLANRegDomainElem();
                wlanRegDomain.domain = OmiMessage.WlanRegDomainInvalidType.None.axi;
            } 
			
            // check if the WLAN regulatory domain is valid
            if (OmiMessage.WlanRegDomainInvalidType.isInvalidDomain(wlanRegDomain.domain)) {
            	// An invalid domain disables every WLAN widget and shows the info label.
            	canHost = false;
            	labelWLANActiveInfo.setVisible(true);
            }
            else {
            	labelWLANActiveInfo.setVisible(false);

            	// check the HW capabilities of this RFP
            	if (rfpDataRecords != null) {
            		for (int cntRfp = 0; cntRfp < this.rfpDataRecords.length; cntRfp++) {
	    				OmiMessage.RFPHwTypeType hwType;

	    				hwType = (OmiMessage.RFPHwTypeType)rfpDataRecords[cntRfp].getField(RfpDataRecord.IDX_HWTYPE);
	    				
	                    // check HW capabilities
	                    if ((Boolean)rfpDataRecords[cntRfp].getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV))
	                    {
	                    	// Diversity on in any record keeps the antenna combo box disabled,
	                    	// because the antenna is then not chosen by hand.
	                    	canAnt = false;
	                    }

	                    // One record with hardware that isWlanRfp rejects disables WLAN for the
	                    // whole selection.
	                    String pt = hwType.strPreselect;
	                    
	                    if ((RfpDataHandler.isWlanRfp(pt) == false))
	                    {
	                    	canHost = false;
	                        break;
	                    }
	                    
	                    // RFP42 needs an RFP42 profile in use; every other WLAN type turns
	                    // diversity off.
	                    if (pt.equals(OmiMessage.RFPHwTypeType.RFP42.strPreselect)) {
	                        if (wlanProfileDatabase.isWLANProfileRFPTypeInUse(OmiMessage.WLANProfileRFPType.RFP42) == false) {
	                        	canHost = false;
	                            break;
	                        }
	                    } else { //two channel
	                    	// Only RFP42 allows antenna diversity, so any other type clears
	                    	// canDiv.
	                    	canDiv = false;
	                        if (pt.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect)) {
	                            if(wlanProfileDatabase.isWLANProfileRFPTypeInUse(OmiMessage.WLANProfileRFPType.RFP43) == false) {
	                            	canHost = false;
	                                break;
	                            }
	                        }
	                        else { // RFP48SLC 
	                            // Types other than RFP42 and RFP43 can host with either an RFP43
	                            // or an RFP48 profile in use.
	                            if ( (wlanProfileDatabase.isWLANProfileRFPTypeInUse(OmiMessage.WLANProfileRFPType.RFP43) == false) &&
	                                 (wlanProfileDatabase.isWLANProfileRFPTypeInUse(OmiMessage.WLANProfileRFPType.RFP48) == false) )
	                            {
	                            	canHost = false;
	                                break;
	                            }
	                        }
	                    }
	                }
            	}
                else {
                    // Without records there is nothing to host WLAN on.
                    canHost = false;
                }
            }

            // The bitwise & combines the booleans, so antenna choice needs all three conditions
            // and diversity needs two.
            this.checkBoxWLANActive.setEnabled(canHost);
            this.comboBoxWLANProfile.setEnabled(canHost);    	
			this.checkBoxAntennaDiversity.setEnabled(canHost & canDiv);
			this.comboBoxAntenna.setEnabled(canHost & canDiv & canAnt);
			this.comboBoxChannel.setEnabled(canHost);
			this.comboBoxPower.setEnabled(canHost);
        }
    	
    }
    
    
    /**
     * Several records count as consistent only when all are WLAN-capable and share the WLAN On
     * state, the hardware type and the profile ID with the first record.
     */
    private boolean isWLANConsistant(DataRecord records[]) {
    	
    	boolean oldWLANActiveValue = false;
        String oldRFPHwTypeValue = OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect;
        int oldWLANProfileValue = 0;
        
        // The first record's values become the reference; each later record is compared to them
        // and any difference returns false at once.
        for (int cntRfp=0; cntRfp<records.length; cntRfp++) {
            if (RfpDataHandler.isWlanRfp(((OmiMessage.RFPHwTypeType)records[cntRfp].getField(RfpDataRecord.IDX_HWTYPE)).strPreselect) == false) {
                return (false);
            }
        	
            // The WLAN capability check above runs for the first record too, so a single non-WLAN
            // RFP also returns false.
            if (cntRfp == 0) {
                oldWLANActiveValue = ((Boolean)records[cntRfp].getField(RfpDataRecord.IDX_WLAN_ON)).booleanValue();
                oldRFPHwTypeValue = ((OmiMessage.RFPHwTypeType)records[cntRfp].getField(RfpDataRecord.IDX_HWTYPE)).strPreselect;
                oldWLANProfileValue = ((Integer)records[cntRfp].getField(RfpDataRecord.IDX_WLAN_PROFILE)).intValue();
            } else {
                if (((Boolean)records[cntRfp].getField(RfpDataRecord.IDX_WLAN_ON)).booleanValue() != oldWLANActiveValue) return(false);
                if (((OmiMessage.RFPHwTypeType)records[cntRfp].getField(RfpDataRecord.IDX_HWTYPE)).strPreselect.equals(oldRFPHwTypeValue) == false)
                {
                    return(false);
                }
                if (((Integer)records[cntRfp].getField(RfpDataRecord.IDX_WLAN_PROFILE)).intValue() != oldWLANProfileValue) return(false);
            }
            
        }

        return (true);
        
    }
    
    
    // When Wlan Active checkbox was changed, this should update the combo box (remove "None" element from conbo box) 
    public void updateComboBoxWLANProfile() {
        
    	// Rebuilds the profile list for the records' hardware type: "None" only while WLAN Active
    	// is unchecked, then the IDs of profiles whose type fits the hardware.
    	OmiMessage.WLANProfileRFPType ptrfp;
        String hwtype = UtilMisc.getRecordsFieldObject(rfpDataRecords, RfpDataRecord.IDX_HWTYPE).toString();
        
        this.actionListenerWLANProfile = false; // muss vor removeAllItems stehen, denn Aktionen feuern!
        this.comboBoxWLANProfile.removeAllItems();
        
        // Mixed hardware types leave only the tri-state entry, since no single profile type fits.
        if  (!hwtype.equals(RalvinixCommon.RalvinixTriStateText)) {
            int nrOfItems = wlanProfileDatabase.getRecordNumber();
            String pt = OmiMessage.RFPHwTypeType.valueOf(hwtype).strPreselect;
            // A WLAN-active RFP needs a real profile, so "None" is left out while the check box is
            // selected.
            if (this.checkBoxWLANActive.isSelected() == false) {
                this.comboBoxWLANProfile.addItem(UtilLocale.getString("TXT_NONE"));
            }

            for (int cnt=0; cnt<nrOfItems;cnt++) {
                
                WLANProfileHandler.WLANProfile item = (WLANProfileHandler.WLANProfile)wlanProfileDatabase.getRecordByIdx(cnt);
                    
                ptrfp = item.profileType;
                
                // RFP42 hardware accepts only RFP42 profiles.
                if ((ptrfp == OmiMessage.WLANProfileRFPType.RFP42) && pt.equals(OmiMessage.RFPHwTypeType.RFP42.strPreselect)) {
                    this.comboBoxWLANProfile.addItem(item.id);
                }
                // RFP43 profiles fit both RFP43 and RFP48 hardware, while RFP48 profiles fit only
                // RFP48.
                if (ptrfp == OmiMessage.WLANProfileRFPType.RFP43) {
                    
                    if (pt.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect) || pt.equals(OmiMessage.RFPHwTypeType.RFP48.strPreselect)) {
                        this.comboBoxWLANProfile.addItem(item.id);
                    }
                    
                }
                if ((ptrfp == OmiMessage.WLANProfileRFPType.RFP48) && pt.equals(OmiMessage.RFPHwTypeType.RFP48.strPreselect)) {
                    this.comboBoxWLANProfile.addItem(item.id);
                }
            }
        } else {
            // The tri-state entry is the only item offered for mixed hardware.
            this.comboBoxWLANProfile.addItem(RalvinixCommon.RalvinixTriStateText);
        }
        
        this.actionListenerWLANProfile = true;
    }
	
    // Update the channels depending on the Profile Type, Rfp Type and the selected profile itself   
    private void updateComboBoxChannel() {
        // Rebuilds the channel list from the WLAN regulatory domain and the mode of the selected
        // profile, then tries to keep the previous channel.
        CommonDataHandler.WLANRegDomainElem wlanRegDomain = null;
        int channel = 0;
        Integer profileId;
        String profileName=null;
        String comboBoxChannel;
        // Reread configuration
        
        try {
            wlanRegDomain = (CommonDataHandler.WLANRegDomainElem) commonDataHandler.getData(CommonDataItemEnum.WLANRegDomain);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.WLANRegDomain.toString()
                            +"="+wlanRegDomain);
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, 
                            "Reading "+CommonDataItemEnum.WLANRegDomain.toString()+" failed");
            // A failed read uses the None domain, which the check below treats like any other
            // domain via isInvalidDomain.
            wlanRegDomain = new CommonDataHandler.WLANRegDomainElem(OmiMessage.WlanRegDomainInvalidType.None.axi);
        } 
        
        if (OmiMessage.WlanRegDomainInvalidType.isInvalidDomain(wlanRegDomain.domain) == false) {

            // The profile combo box may not be created yet
            if (this.comboBoxWLANProfile != null) {
    	        // The profile combo box can still be null while tabs are being created, and then
    	        // counts as "None".
    	        profileName = this.comboBoxWLANProfile.getSelectedItem().toString();
            }
            else {
                profileName = UtilLocale.getString("TXT_NONE");
            }

            // Tri-state and "None" both give profile ID 0, which leads to an empty channel list.
            if (profileName.equals(RalvinixCommon.RalvinixTriStateText) || profileName.equals(UtilLocale.getString("TXT_NONE"))) {
                profileId = 0;
            }
            else {
                profileId = Integer.valueOf(profileName);
            }
        	
            // The local comboBoxChannel holds the previous selection as text, while
            // this.comboBoxChannel is the widget being rebuilt.
            comboBoxChannel = (String)this.comboBoxChannel.getSelectedItem();
            
        	this.comboBoxChannel.removeAllItems();
        	WLANProfileHandler.WLANProfile profile;
        	
            if (profileId > 0) {
                profile = (WLANProfileHandler.WLANProfile)wlanProfileDatabase.getRecordById(profileId);
    
                if (profile != null) {
                    if (profile.mode != OmiMessage.WLANModeType.AC) {
                        // Every mode except AC offers the 2.4 GHz channels of the domain.
                        for (int i = 0; i < wlanRegDomain.channels2_4G.length; i++) {
                            channel = wlanRegDomain.channels2_4G[i];
                            this.comboBoxChannel.addItem(Integer.toString(channel));
                        }	
                    }
                    
                    // ABG, N and AC also get the 5 GHz channels; an ABG profile therefore lists
                    // both bands.
                    if (profile.mode == OmiMessage.WLANModeType.ABG || profile.mode == OmiMessage.WLANModeType.N || profile.mode == OmiMessage.WLANModeType.AC) {
                        for (int cnt=0; cnt<wlanRegDomain.channels5G.length; cnt++) {
                            channel = wlanRegDomain.channels5G[cnt];
                            if (profile.profileType == OmiMessage.WLANProfileRFPType.RFP43) {
                                if (channel <= 48) {//include only domain channels up to 48
                                    this.comboBoxChannel.addItem(Integer.toString(channel));
                                }
                            } else {
                                this.comboBoxChannel.addItem(Integer.toString(channel));
                            }
                        }                	
                    }
                }
            }
        	
        	// Editable so that "0" can be selected even though it is not in the list.
        	this.comboBoxChannel.setEditable(true);
        	if (comboBoxChannel != null && !comboBoxChannel.equals("0") && !comboBoxChannel.equals(RalvinixCommon.RalvinixTriStateText)) {
	        	if (profileId > 0) {
	        		// A previous channel no longer offered falls back to the first entry; for
	        		// example "36" after switching to a 2.4 GHz-only profile selects the first 2.4
	        		// GHz channel.
	        		if (this.comboBoxChannel.isItemSelectable(comboBoxChannel)) {
	            		this.comboBoxChannel.setSelectedItem(comboBoxChannel);
	        		}
	        		else {
	            		this.comboBoxChannel.setSelectedIndex(0);
	        		}
	        	}
	        	else {
	        		// Without a profile, channel "0" is shown.
	        		this.comboBoxChannel.setSelectedItem(String.valueOf(0));
	        	}
        	}
        	this.comboBoxChannel.setEditable(false);
        }
    	
    }

    
    /**
     * Created once; a press clears error marks and calls changeRfp or createRfp on the main panel
     * by actionMode, jumping to the recorded error tab when that returns false.
     */
    protected RalvinixButton getButtonOK() {
		
    	if (buttonOK == null) {
			super.getButtonOK();
			
			buttonOK.setBounds(70, 15, 90, 25);

			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					// In CREATE mode the main panel receives a new RFP, in CHANGE mode the edited
					// one or several.
					if(actionMode == ActionModeEnum.CHANGE) {
						if(rfpMainPanel.changeRfp() == false) {
							activateErrorTab();
						}
					}
					else {
						if(rfpMainPanel.createRfp() == false) {
							activateErrorTab();							
						}
					}
				}
			});
			
		}
		
		return buttonOK;
		
	}

    
    /**
     * Cancel drops the edits by asking the main panel to remove this detail panel.
     */
    protected RalvinixButton getButtonCancel() {
		
    	if (buttonCancel == null) {
			super.getButtonCancel();
			
			buttonCancel.setBounds(230, 15, 90, 25);

			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					utilChangeHandler.deactivate();
					rfpMainPanel.removeRfpDetailPanel();
				}
			});
			
		}
		
		return buttonCancel;
		
	}

    
	// Get the "DECT" configuration Tab
    //
    protected RalvinixPanel getTabDECT() {
		
    	// Extends the base tab once with the paging area combo box, the info label and the error
    	// component entries for cluster, paging area and reflective environment.
    	if(tabDECT == null) {
    		
			super.getTabDECT();
			
			// General Label
			labelDECTActiveInfo = new RalvinixLabel();
			labelDECTActiveInfo.setBounds(300, 30, 320, 48);
			labelDECTActiveInfo.setTextHtml(UtilLocale.getString("TXT_INFO_NO_PARK_AND_DECT_REGULATORY_DOMAIN"));
			labelDECTActiveInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));

			tabDECT.add(getComboBoxPagingArea(), null);
			tabDECT.add(labelDECTActiveInfo);
			
			// Error component support 
			utilErrorComp.putWithTab(OmiMessage.RFPType.cluster.toString(), labelCluster, textFieldCluster, TAB_DECT); 
			// Each entry ties an RFPType name to its label, component and tab, which
			// markErrorComponent and getErrorLabelText use.
			utilErrorComp.putWithTab(OmiMessage.RFPType.pagingArea.toString(), labelPagingArea, comboBoxPagingArea, TAB_DECT); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.reflectiveEnv.toString(), labelReflectiveEnv, checkBoxReflectiveEnv, TAB_DECT); 

    	}
		
		return(tabDECT);

	}
    
    
    protected GuiUtilComboBox getComboBoxPagingArea() {
    	
		// The listener writes a user's choice into the records and counts as a change;
		// configureComboBoxPagingArea fills the list once on creation.
		if (comboBoxPagingArea == null) {
			super.getComboBoxPagingArea();
			
			comboBoxPagingArea.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if(actionListenerPAActive) {
						getComboBoxPagingAreaValue();
						utilChangeHandler.activate();
					}
				}
			});
			
			// Set before configureComboBoxPagingArea, which itself clears and restores the flag
			// around the refill.
			this.actionListenerPAActive = true;
			configureComboBoxPagingArea();

		}
		
		return comboBoxPagingArea;
    }

    
	// Get the "WLAN" configuration Tab
    //
	protected RalvinixPanel getTabWLAN() {
		
    	// Adds the info label shown for an invalid WLAN domain and registers profile and channel
    	// as error components.
    	if(tabWLAN == null) {
    		
			super.getTabWLAN();
			
			// General Label
			labelWLANActiveInfo = new RalvinixLabel();
			labelWLANActiveInfo.setBounds(300, 30, 330, 32);
			labelWLANActiveInfo.setTextHtml(UtilLocale.getString("TXT_INFO_NO_WLAN_REGULATORY_DOMAIN"));
			labelWLANActiveInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));

			tabWLAN.add(labelWLANActiveInfo);
			
			// Error component support 
			utilErrorComp.putWithTab(OmiMessage.RFPType.wlanProfile.toString(), labelWLANProfile, comboBoxWLANProfile, TAB_WLAN); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.wlanChannel.toString(), labelChannel, comboBoxChannel, TAB_WLAN); 

    	}
		
		return(tabWLAN);

	}
	
	protected GuiUtilTristateCheckBox getCheckBoxWLANActive() {
		// Toggling WLAN Active rebuilds the profile list, since "None" is only offered when
		// unchecked, tries to reselect the previous profile and refreshes the channels.
		if (this.checkBoxWLANActive == null) {
			super.getCheckBoxWLANActive();
			this.checkBoxWLANActive.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actionListenerCheckBoxWLANActive) {
						// The current profile is kept before the list is rebuilt so it can be
						// selected again afterwards.
						Object wlanProfile = comboBoxWLANProfile.getSelectedItem();

						updateComboBoxWLANProfile();
						comboBoxWLANProfile.setSelectedItem(wlanProfile);
						
						updateComboBoxChannel();
					}
				}
			});
		
			actionListenerCheckBoxWLANActive = true; 
		}
		
		return this.checkBoxWLANActive;
	}

    protected GuiUtilComboBox getComboBoxWLANProfile() {
		// A user's profile choice counts as a change and rebuilds channel list and WLAN
		// enablement, which depend on the profile.
		if (this.comboBoxWLANProfile == null) {
			super.getComboBoxWLANProfile();

			this.comboBoxWLANProfile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The guard is off while updateComboBoxWLANProfile refills the list, so
					// refills do not land here.
					if (actionListenerWLANProfile) {
						utilChangeHandler.activate();		
						updateComboBoxChannel();
						configureTabWLANElements();
					}
				}
			});
			
			actionListenerWLANProfile = true;
		}
		
		return this.comboBoxWLANProfile;
    }
    
	protected GuiUtilTristateCheckBox getCheckBoxAntennaDiversity() {
		// Diversity is written into every record at once, and the antenna choice is enabled only
		// while diversity is off.
		if (this.checkBoxAntennaDiversity == null) {
			super.getCheckBoxAntennaDiversity();
			this.checkBoxAntennaDiversity.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actionListenerAntennaDiversityActive == true) {
						utilChangeHandler.activate();

						// The new state lands in every selected record, not only in the first.
						for (int cntRfp=0; cntRfp<rfpDataRecords.length; cntRfp++) {
							UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntRfp],
									checkBoxAntennaDiversity, RfpDataRecord.IDX_WLAN_ANTENNA_DIV);
						}
						// Matches the canAnt rule of configureTabWLANElements for the current
						// check box.
						comboBoxAntenna.setEnabled(!checkBoxAntennaDiversity.isSelected());
					}
				}
			});

			actionListenerAntennaDiversityActive = true;
		}
		
		return this.checkBoxAntennaDiversity;
	}

	protected GuiUtilComboBox getComboBoxAntenna() {
		if (this.comboBoxAntenna == null) {
			super.getComboBoxAntenna();

			// Antenna, channel and power only switch on the combo box's own listener; their values
			// are read in getRfpDetailData.
			comboBoxAntenna.activateActionListener();
		}
		
		return this.comboBoxAntenna;
	}

	protected GuiUtilComboBox getComboBoxChannel() {
		if (this.comboBoxChannel == null) {
			super.getComboBoxChannel();

			comboBoxChannel.activateActionListener();
		}

		return this.comboBoxChannel;
	}

	protected GuiUtilComboBox getComboBoxPower() {
		if (this.comboBoxPower == null) {
			super.getComboBoxPower();

			comboBoxPower.activateActionListener();
		}

		return this.comboBoxPower;
	}

	protected RalvinixPanel getTabGeneral() {
		
		// Registers the name, MAC, ELIN and the three hierarchy fields as error components on the
		// General tab.
		if(tabGeneral == null) {
			
			super.getTabGeneral();

			utilErrorComp.putWithTab(OmiMessage.RFPType.name.toString(), labelName, textFieldName, TAB_GENERAL); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.ethAddr.toString(), labelMACAddress, textFieldMACAddress, TAB_GENERAL); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.elinNumber.toString(), labelElinNumber, textFieldElinNumber, TAB_GENERAL); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy1.toString(), labelBuilding, comboBoxBuilding, TAB_GENERAL); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy2.toString(), labelFloor, comboBoxFloor, TAB_GENERAL); 
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy3.toString(), labelRoom, comboBoxRoom, TAB_GENERAL); 

		}
		
		return(tabGeneral);

	}

    
	protected GuiUtilComboBox getComboBoxSite() {
		
		// Fills the site list from the site handler; a user's selection rebuilds the hierarchy
		// tree and empties the hierarchy selection.
		if (this.comboBoxSite == null) {
			super.getComboBoxSite();
			
        	int numSites = siteDataHandler.getNumberOfSites();
        	
        	for (int cnt = 0; cnt < numSites; cnt++) {
        		this.comboBoxSite.addItem(siteDataHandler.getSiteByTableIdx(cnt));
	        }
			
			// Runs only while actionListenerSiteActive is set, which setRfpDetailData switches on
			// after its own site selection.
			this.comboBoxSite.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actionListenerSiteActive) {
						buildHierarchyStructure();
						setEmptyRfpHierarchy();
						
						utilChangeHandler.activate();
					}
				}
			});
			
			// Stays off until the first setRfpDetailData call.
			this.actionListenerSiteActive = false;
		}
		
        return this.comboBoxSite;
	}	
	
	
	protected GuiUtilComboBox getComboBoxBuilding() {
		
		// The building box is editable from the start so a new building name can be typed.
		if (this.comboBoxBuilding == null) {
			super.getComboBoxBuilding();
			
			// Typing triggers reconfigureBuilding through the key listener below, independent of
			// allowReconfigureBuilding.
			comboBoxBuilding.setEditable(true);
			comboBoxBuilding.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (allowReconfigureBuilding) {
						reconfigureBuilding(false);
					}
				}
			});
			
			// Listen to any modification events in the combo boxes editor (reaction on change must be instantly)
			comboBoxBuilding.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
				
				public void keyPressed(KeyEvent e) {
				}
				
				public void keyTyped(KeyEvent e) {
				}
				
				// Each released key recomputes the floor list from the current editor text, so the
				// lists follow typing at once.
				public void keyReleased(KeyEvent e) {
					reconfigureBuilding(true);
				}
				
			});

		}
		
		return comboBoxBuilding;
	}

	
	protected GuiUtilComboBox getComboBoxFloor() {
		
		// Floor selections are gated by allowReconfigureFloor, while key releases in its editor
		// always reconfigure.
		if (this.comboBoxFloor == null) {
			super.getComboBoxFloor();

			comboBoxFloor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (allowReconfigureFloor) {
						reconfigureFloor(false);
					}
				}
			});

			// Listen to any modification events in the combo boxes editor (reaction on change must be instantly)
			comboBoxFloor.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
				
				public void keyPressed(KeyEvent e) {
				}
				
				public void keyTyped(KeyEvent e) {
				}
				
				// Key releases use the editor text, which may be a floor that does not exist yet.
				public void keyReleased(KeyEvent e) {
					reconfigureFloor(true);
				}
				
			});
			
		}
		
		return comboBoxFloor;
	}

	
	protected GuiUtilComboBox getComboBoxRoom() {
		
		if (this.comboBoxRoom == null) {
			super.getComboBoxRoom();
			
			// The room box has no reconfigure step; it only switches on its own action and editor
			// key listeners.
			comboBoxRoom.activateActionListener();
			comboBoxRoom.activateEditorKeyListener();
		}
		
		return comboBoxRoom;
	}

    
	// Get CommonDataHandler checkbox "DECT Active"
	//
	protected GuiUtilTristateCheckBox getCheckBoxDECTActive() {
		
		// Starts disabled; configureTabDECTElements enables it once domain, PARK and paging areas
		// allow DECT.
		if (checkBoxDECTActive == null) {
			super.getCheckBoxDECTActive();
            
            // Enabled only by configureTabDECTElements, never by this getter.
            checkBoxDECTActive.setEnabled(false);		
			
			checkBoxDECTActive.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					if (actionListenerDECTOnActive == true) {
						utilChangeHandler.activate();
						// DECT On is written into every record as soon as the user toggles it.
						for (int cntRfp=0; cntRfp<rfpDataRecords.length; cntRfp++) {
							UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[cntRfp],
									checkBoxDECTActive, RfpDataRecord.IDX_DECT_ON);                                
						}
					}
					
				}
			});
			
			actionListenerDECTOnActive = true;
		}
		
		return this.checkBoxDECTActive;
	}
	

	// Get Hardware Type combo boxes
	//
	protected GuiUtilComboBox getComboBoxHwType() {
	
		// A user's hardware type is written into all records at once and resets WLAN, since
		// profiles and capabilities depend on the type.
		if(comboBoxHwType == null) {
			super.getComboBoxHwType();
					
			comboBoxHwType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (actionListenerComboBoxHwType) {
						utilChangeHandler.activate();
						// The shown text is mapped back to the enum through
						// getTypeFromStrPreselect.
						String hwType = comboBoxHwType.getSelectedItem().toString();
						OmiMessage.RFPHwTypeType hwTypeInt = OmiMessage.RFPHwTypeType.getTypeFromStrPreselect(hwType);
						for (int cntRfp=0; cntRfp<rfpDataRecords.length; cntRfp++) {
							rfpDataRecords[cntRfp].setField(RfpDataRecord.IDX_HWTYPE, hwTypeInt);
						}

						// reset wlan active checkbox and profiles for the new hardware type
                        actionListenerCheckBoxWLANActive = false;
						// Unchecked without running the WLAN listener, so that
						// updateComboBoxWLANProfile below rebuilds the list with "None" present.
						checkBoxWLANActive.setSelected(false);
                        updateComboBoxWLANProfile();
                        actionListenerCheckBoxWLANActive = true;
						
						// Re-evaluates WLAN capability for the new hardware type.
						configureTabWLANElements();
					}
				}
			});
			
			actionListenerComboBoxHwType = true;
	    }
		
    return comboBoxHwType;
		
	}	

		
	//
	//
	public void processSiteDataNotification(int siteID,
			DataNotificationEnum dataNotificationEnum) {

		// Site changes other than DATA_SITE_CHANGED_OTHER rebuild the list. With the listener off,
		// the site shown before is selected again and the hierarchy is not rebuilt.
		if (dataNotificationEnum != DataNotificationEnum.DATA_SITE_CHANGED_OTHER) {
			
			this.actionListenerSiteActive = false;
			Object selectedSite = this.comboBoxSite.getSelectedItem();
			this.comboBoxSite.removeAllItems();
			
			int numSites = siteDataHandler.getNumberOfSites();
			
			for (int cnt = 0; cnt < numSites; cnt++) {
				this.comboBoxSite.addItem(siteDataHandler.getSiteByTableIdx(cnt));
			}
			// A Site object is looked up again by ID, because the rebuilt list holds new entries;
			// text such as the tri-state marker is shown via the editable state.
			if (selectedSite instanceof SiteDataHandler.Site) {
				Object site = siteDataHandler.getSiteBySiteId(((SiteDataHandler.Site)selectedSite).id);
				if (site != null)
					this.comboBoxSite.setSelectedItem(site);
			}
			else if (selectedSite != null) {
				// Editable for the moment of selection, so a value that is not a list item can
				// still be shown.
				this.comboBoxSite.setEditable(true);
				this.comboBoxSite.setSelectedItem(selectedSite);
				this.comboBoxSite.setEditable(false);
			}
			
	   		this.actionListenerSiteActive = true;
	        
		}

	}

	
	/**
	 * Site error notifications are received but cause no change in this panel.
	 */
	public void processSiteDataErrorNotification(int errorSiteID,
			DataNotificationEnum dataNotificationEnum,
			OmiMessage returnCodeMessage) {
		
	}


	/**
	 * Common data errors are likewise ignored here.
	 */
	public void processCommonDataErrorNotification(DataNotificationEnum type,
			CommonDataHandler.CommonDataItemEnum commonDataItemEnum, OmiMessage returnCodeMessage) {

	    
	}
	
	
	public void processCommonDataNotification(DataNotificationEnum type, CommonDataHandler.CommonDataItemEnum commonDataItemEnum) {

	    // PARK and paging area size rebuild the paging area list, the DECT domain re-evaluates the
	    // DECT tab, and the WLAN domain rebuilds the channel list; the WLAN enablement is not
	    // re-evaluated here.
	    switch(commonDataItemEnum) 
        {
          case PARK:
          case PagingAreaSize:
              configureComboBoxPagingArea();
              break;
          case DECTRegDomain:
              configureTabDECTElements();
              break;
          case WLANRegDomain:
              updateComboBoxChannel();
              break;
          default:
	    }        
	}
    
}
