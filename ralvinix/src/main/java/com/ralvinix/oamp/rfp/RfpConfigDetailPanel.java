/*
 * Edits one or more RFP records in a tabbed detail panel with General, DECT, WLAN and hardware
 * tabs. setRfpDetailData fills the form from clones of the given records, or from one new record
 * when given null, and chooses change or create mode. Listeners on several boxes write user edits
 * straight into those held records. getRfpDetailData then copies the remaining form fields into
 * them and returns them, or null when a check failed. The building, floor and room boxes are fed
 * from a name tree merged from the selected site's nodes in the RFP tree view. Boolean flags mute
 * each listener while code sets its box, and notifications from the site and common data handlers
 * refresh the site list, paging areas, DECT enablement and WLAN channels.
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
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

/**
 * Both handler interfaces are implemented so the constructor can register this panel for site
 * changes and for the PARK, PagingAreaSize, DECTRegDomain and WLANRegDomain common data items.
 */
public class RfpConfigDetailPanel extends RfpDetailPanel
implements SiteDataHandler.SiteDataNotificationInterface, CommonDataHandler.CommonDataNotificationInterface
{
	private static final long			serialVersionUID					= 1L;

	// default values
	private static final int			UNDEFINED_PA						= -2;
	
	// GUI element
	private SiteDataHandler siteDataHandler							= null;
	private CommonDataHandler commonDataHandler						= null;
	private WLANProfileHandler.WLANProfileDatabase wlanProfileDatabase						= null;
	private RfpConfigMainPanel rfpMainPanel							= null;
	private RfpTreeView rfpTreeView								= null;
	/**
	 * Records being edited: one per RFP passed to setRfpDetailData, or a single new record in
	 * create mode. The box listeners and getRfpDetailData write into these, and getRfpDetailData
	 * returns this same array.
	 */
	private RfpDataRecord[] rfpDataRecords							= null;
	/**
	 * Root of the merged name tree for the selected site. Its children are buildings, their
	 * children floors and theirs rooms. buildHierarchyStructure replaces it, and it stays null
	 * until a real site has been selected.
	 */
	private RfpTreeNode nodeRootHierarchy						= null;
	/**
	 * Maps RFP field names to a label, an input component and a tab index, so that errors named by
	 * field can be marked and their tab brought forward.
	 */
	private UtilErrorComp utilErrorComp							= null;
	/**
	 * Info labels, shown only when the DECT or WLAN tab cannot be used because of missing PARK or
	 * regulatory domain data.
	 */
	private RalvinixLabel labelDECTActiveInfo					= null;
	private RalvinixLabel labelWLANActiveInfo					= null;
	
	// control variables
	private boolean						actionListenerPAActive				= false;
	/**
	 * Each actionListener flag gates one listener. Code clears the flag before it sets that box
	 * and sets it again afterwards, so setting the box by code does not run the handler or mark
	 * the form as changed.
	 */
	private boolean						actionListenerDECTOnActive			= false;
	private boolean						actionListenerSiteActive			= false;
	private boolean						actionListenerWLANProfile			= false;
	private boolean						actionListenerAntennaDiversityActive = false;
	private boolean						actionListenerComboBoxHwType		= false;
	private boolean						actionListenerHighThroughput		= false;
	/**
	 * These two flags gate only the action listeners of the building and floor boxes. The key
	 * listeners on the editors run reconfigureBuilding and reconfigureFloor on every key release
	 * regardless.
	 */
	private boolean						allowReconfigureBuilding			= false;
	private boolean						allowReconfigureFloor				= false;
	/**
	 * Set by configureComboBoxPagingArea. numberPagingArea is the paging-area item count, not
	 * counting the unassigned entry. It also bounds how many paging-area nodes
	 * buildHierarchyStructure scans.
	 */
	private int							parkLengthIdentifier				= 0;
	private int							pagingAreaSize						= 0;
	private int							numberPagingArea					= 0;
	/**
	 * ID of the first record passed to setRfpDetailData, or -1 if none has been loaded.
	 */
	private int							selectedRfp							= -1;
	/**
	 * Chosen by setRfpDetailData. The OK button calls changeRfp in CHANGE mode and createRfp
	 * otherwise.
	 */
	private ActionModeEnum				actionMode							= null;

	/**
	 * The tab indexes match the order of addTab in initialize: General 0, DECT 1, WLAN 2. The
	 * hardware tab is index 3 and has no constant.
	 */
	private static final int			TAB_NONE							= -1;
	private static final int			TAB_GENERAL							= 0;
	private static final int			TAB_DECT							= 1;
	private static final int			TAB_WLAN							= 2;

	private enum ActionModeEnum {CREATE, CHANGE};
	
	/**
	 * Tab named by the first failed input check since the last activateErrorTab. TAB_NONE means no
	 * check has failed.
	 */
	private int							errorTab							= TAB_NONE;

	/**
	 * Registration with the data handlers happens before initialize. initialize builds the tabs,
	 * and their getters fill the site list from siteDataHandler and read PARK and the paging-area
	 * size from commonDataHandler, so both handlers must be set first.
	 */
	public RfpConfigDetailPanel(RfpConfigMainPanel rfpMainPanel, final SiteDataHandler siteDataHandler, final CommonDataHandler commonDataHandler,
								final RfpTreeView rfpTreeView, final WLANProfileHandler.WLANProfileDatabase wlanProfileDatabase, final UtilErrorComp utilErrorComp)
	{
		this.rfpMainPanel = rfpMainPanel;
		this.siteDataHandler = siteDataHandler;
		this.siteDataHandler.registerDataNotificationListener(this);
		this.commonDataHandler = commonDataHandler;
		this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.PARK, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.PagingAreaSize, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.DECTRegDomain, this);
		this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.WLANRegDomain, this);
		this.rfpTreeView = rfpTreeView;
		this.wlanProfileDatabase = wlanProfileDatabase;
		this.utilErrorComp = utilErrorComp;
		initialize();
	}

	private void initialize()
	{
		// The change handler is built around the OK and Cancel buttons. Listeners call activate()
		// on user edits, and setRfpDetailData calls deactivate() once it has filled the form.
		utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);

		// Each tab getter builds its tab on first call. Adding them in this order gives the
		// indexes used by the TAB_ constants.
		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
		panelTabbed.addTab("DECT", getTabDECT());
		panelTabbed.addTab("WLAN", getTabWLAN());
		panelTabbed.addTab(UtilLocale.getString("TXT_HARDWARE"), getTabHardwareSet());

		panelButtonBar.add(getButtonOK());
		panelButtonBar.add(getButtonCancel());
	}
	
	/**
	 * A non-null array switches to CHANGE mode and must hold at least one record, because
	 * inRecords[0] is read. Null switches to CREATE mode with one blank record and preset
	 * defaults. Both paths finish by refreshing WLAN enablement and deactivating the change
	 * handler.
	 */
	public void setRfpDetailData(DataRecord[] inRecords)
	{
		int			i;
		int			siteId;
		String		hwTypeText;
		Boolean		hwTypeLocked;
		StringBuilder		idList;
		
		if (inRecords != null)
		{
			// action mode change
			rfpDataRecords = new RfpDataRecord[inRecords.length];
			// The panel keeps the clone() results of the inputs rather than the inputs themselves.
			// Listener edits and getRfpDetailData work on these held objects.
			for (i=0; i < rfpDataRecords.length; i++)
				rfpDataRecords[i] = (RfpDataRecord)inRecords[i].clone();

			selectedRfp = (Integer)inRecords[0].getField(RfpDataRecord.IDX_RFP_ID);
			// With several records, the name and MAC address cannot be shared, so they show the
			// tristate text and are read-only. getRfpDetailData only writes them when exactly one
			// record is held.
			if (inRecords.length != 1)
			{
				idList = new StringBuilder();
				idList.append(" ");
				
				for (i=0; i < inRecords.length; i++)
				{
					// At most five IDs are listed, as three-digit hex, so 26 becomes "#0x01A ".
					// Once the fifth is added the loop ends, with the ellipsis appended when
					// further records follow.
					idList.append(String.format("#0x%03X ", (Integer)inRecords[i].getField(RfpDataRecord.IDX_RFP_ID)));
					if (i > 3 && i + 1 < inRecords.length)
					{
						idList.append(" ...");
						break;
					}
				}
				labelHeaderBar.setText(UtilLocale.getString("TXT_RADIO_FIXED_PARTS_20") + idList);
				textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
				textFieldName.setEditable(false);
				textFieldMACAddress.setText(RalvinixCommon.RalvinixTriStateText);
				textFieldMACAddress.setEditable(false);
			}
			else
			{
				labelHeaderBar.setText(String.format(UtilLocale.getString("TXT_RADIO_FIXED_PART") + " #0x%03X", (Integer)inRecords[0].getField(RfpDataRecord.IDX_RFP_ID)));
				textFieldName.setText((String)inRecords[0].getField(RfpDataRecord.IDX_NAME));
				textFieldName.setEditable(true);
				textFieldMACAddress.setText((String)inRecords[0].getField(RfpDataRecord.IDX_ETH_ADDR));
				// For a single RFP, the MAC address may only be edited while none of the license,
				// OMM-running and OMM-standby-running flags is true.
				if ((((Boolean)inRecords[0].getField(RfpDataRecord.IDX_LICENSE_RFP)) == true) ||
					(((Boolean)inRecords[0].getField(RfpDataRecord.IDX_OMM_RUNNING)) == true) ||
					(((Boolean)inRecords[0].getField(RfpDataRecord.IDX_OMM_STB_RUNNING)) == true))
					textFieldMACAddress.setEditable(false);
				else
					textFieldMACAddress.setEditable(true);
			}
			
			// -- tab general --
			if (omiManagement.getOmmAttribBool( OmiMessage.OpenRespAttribType.haveConference))
				if (updateCheckBoxConferenceChannels())
					checkBoxConferenceChannels.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_CONFERENCE_CHANNELS));

			// The site listener is muted while the site and the hierarchy boxes are set. Otherwise
			// selecting the site would rebuild the tree and clear the building, floor and room
			// values loaded from the records.
			actionListenerSiteActive = false;
			siteId = (Integer)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_SITE);
			
			// A site ID of 0 shows the tristate text. A non-editable JComboBox ignores
			// setSelectedItem for an object that is not in its list, so the box is made editable
			// for a moment; the same trick is used for the profile, channel, hardware and paging
			// boxes.
			if (siteId == 0)
			{
				comboBoxSite.setEditable(true);
				comboBoxSite.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
				comboBoxSite.setEditable(false);
			}
			else
				comboBoxSite.setSelectedItem(siteDataHandler.getSiteBySiteId(siteId));
			
			// buildHierarchyStructure must run before setRfpHierarchy, because setRfpHierarchy
			// reads the node tree it builds.
			buildHierarchyStructure();
			setRfpHierarchy(inRecords);
			actionListenerSiteActive = true;
			
			checkBoxPreferredSync.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_PREFERRED_SYNC));
			checkBoxReflectiveEnv.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_REFLECTIVE_ENV));

			Integer cluster = (Integer)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_CLUSTER);
			// A cluster of null or 0 shows the tristate text. getRfpDetailData then skips the
			// cluster, because the field is not isNotTristate, and leaves the records' clusters as
			// they are.
			if (cluster != null && cluster != 0)
				textFieldCluster.setText(cluster.toString());
			else
				textFieldCluster.setText(RalvinixCommon.RalvinixTriStateText);
			

			// UNDEFINED_PA (-2) is the fallback passed to getRecordsFieldObject.
			// setComboBoxPagingArea turns it into the tristate text, -1 into the unassigned entry,
			// and n into item n + 1.
			setComboBoxPagingArea((Integer)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_PAGING_AREA, new Integer(UNDEFINED_PA)));

			// This runs after the paging area is set. configureTabDECTElements enables the DECT-on
			// box only when no held record has paging area -1.
			configureTabDECTElements();
			
			// -- tab wlan --
			checkBoxWLANActive.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_WLAN_ON));
			// update comboBoxWLANProfile based on hardware type
			updateComboBoxWLANProfile();
			comboBoxWLANProfile.setEditable(true);
			// The profile list has just been rebuilt for the hardware type, and the records'
			// profile ID, or the tristate text, is put in the editor even if that ID is not
			// listed.
			comboBoxWLANProfile.setSelectedItem(UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_WLAN_PROFILE, RalvinixCommon.RalvinixTriStateText));
			comboBoxWLANProfile.setEditable(false);

			// The diversity listener is muted so that showing the records' state does not write
			// back into them or touch the antenna box.
			actionListenerAntennaDiversityActive = false;
			checkBoxAntennaDiversity.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_WLAN_ANTENNA_DIV));
			actionListenerAntennaDiversityActive = true;
			
			// Antenna numbers start at 1 and box indexes at 0, so antenna 2 selects index 1.
			// getRfpDetailData adds the 1 back.
			comboBoxAntenna.setSelectedIndex(((Integer)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_WLAN_ANTENNA)) - 1);

			// update comboBoxChannel based on comboBoxWLANProfile and regulatory domain
			updateComboBoxChannel();

			// The channel list was just rebuilt from the profile and regulatory domain. The
			// channel taken from the held records is shown even when it is missing from that list.
			comboBoxChannel.setEditable(true);
			comboBoxChannel.setSelectedItem(UtilMisc.getRecordsFieldObject(rfpDataRecords, RfpDataRecord.IDX_WLAN_CHANNEL, RalvinixCommon.RalvinixTriStateText));
			comboBoxChannel.setEditable(false);

			// Power percent to box index: 50→1, 25→2, 12→3, 6→4. Any other value, 100 included,
			// selects index 0, which getRfpDetailData writes back as 100.
			switch((Integer)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_WLAN_POWER))
			{
			default:
				comboBoxPower.setSelectedIndex(0);
				break;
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
			}

			actionListenerHighThroughput = false;
			checkBoxHighThroughput.setState(UtilMisc.getRecordsFieldState(inRecords, RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT));
			actionListenerHighThroughput = true;

			setRfpHierarchy(inRecords);

			// -- tab hardware --
			hwTypeText = UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_HWTYPE_TEXT).toString();
			// If any record is hardware-type-locked, the hardware box is disabled for the whole
			// selection.
			hwTypeLocked = false;
			for (i=0; i < inRecords.length; i++)
				if (((Boolean)inRecords[i].getField(RfpDataRecord.IDX_HWTYPE_LOCKED)) == true)
				{
					hwTypeLocked = true;
					break;
				}

			// The hardware listener is muted here because it would rewrite every record's hardware
			// type and rebuild the profile list.
			actionListenerComboBoxHwType = false;
			comboBoxHwType.setEditable(true);
			comboBoxHwType.setSelectedItem(hwTypeText);
			comboBoxHwType.setEditable(false);
			actionListenerComboBoxHwType = true;
			
			if (hwTypeLocked == false)
				comboBoxHwType.setEnabled(true);
			else
				comboBoxHwType.setEnabled(false);
				
			
			// set action mode
			actionMode = ActionModeEnum.CHANGE;
		}
		else
		{
			// neuer Datensatz
			
			rfpDataRecords = new RfpDataRecord[1];
			// Create mode starts from one new RfpDataRecord. The fields set below are the
			// defaults: profile 1, antenna diversity on, unknown hardware. The form also shows
			// cluster 1, the unassigned paging area, channel 1 and power index 0, which is 100.
			rfpDataRecords[0] = new RfpDataRecord();
			
			labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_RADIO_FIXED_PART"));

			textFieldName.setEditable(true);
			textFieldName.setText("");
			textFieldMACAddress.setEditable(true);
			textFieldMACAddress.setText("");

			// The first site in the list is selected while the site listener is muted. The tree is
			// then rebuilt for that site and only the building list is offered, with nothing
			// selected.
			actionListenerSiteActive = false;
			comboBoxSite.setSelectedIndex(0);
			buildHierarchyStructure();
			setEmptyRfpHierarchy();
			actionListenerSiteActive = true;

			if (omiManagement.getOmmAttribBool( OmiMessage.OpenRespAttribType.haveConference))
				checkBoxConferenceChannels.setSelected(false);
			
			textFieldCluster.setText("1");
			checkBoxPreferredSync.setSelected(false);
			checkBoxReflectiveEnv.setSelected(false);
			// -1 selects index 0, the unassigned paging area. configureTabDECTElements therefore
			// keeps DECT-on disabled until a paging area is chosen.
			setComboBoxPagingArea(-1);
			configureTabDECTElements();

			checkBoxWLANActive.setSelected(false);

			// default WLAN profile 1
			rfpDataRecords[0].setField(RfpDataRecord.IDX_WLAN_PROFILE, 1);
			// The profile list is emptied and "1" shown only as editor text. With no list items,
			// configureTabWLANElements keeps the WLAN controls disabled until a hardware type
			// fills the list.
			actionListenerWLANProfile = false;
			comboBoxWLANProfile.setEditable(true);
			comboBoxWLANProfile.removeAllItems();
			comboBoxWLANProfile.setSelectedItem("1");
			comboBoxWLANProfile.setEditable(false);
			actionListenerWLANProfile = true;
			
			// antenna diversity on by default
			rfpDataRecords[0].setField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, true);
			checkBoxAntennaDiversity.setSelected(true);
			comboBoxAntenna.setSelectedIndex(0);

			comboBoxChannel.setEditable(true);
			comboBoxChannel.setSelectedItem("1");
			comboBoxChannel.setEditable(false);
			comboBoxPower.setSelectedIndex(0);
			// UNKNOWN hardware also disables WLAN in configureTabWLANElements, and
			// updateCheckBoxConferenceChannels is not run in this branch.
			rfpDataRecords[0].setField(RfpDataRecord.IDX_HWTYPE, OmiMessage.RFPHwTypeType.UNKNOWN);
			actionListenerComboBoxHwType = false;
			comboBoxHwType.setSelectedItem(OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect);
			comboBoxHwType.setEnabled(true);
			actionListenerComboBoxHwType = true;

			// set action mode
			actionMode = ActionModeEnum.CREATE;
		}

		// This runs after both branches have set the hardware type, profile and diversity, because
		// the WLAN enablement is derived from those record fields and from the profile list.
		configureTabWLANElements();
		utilChangeHandler.initRootPane(getRootPane());
		// The handler is deactivated only after every field is filled, so all the setting done
		// above ends with the handler off until a user edit calls activate().
		utilChangeHandler.deactivate();
	}
	
	/**
	 * Writes the form into the held records and returns that same array, or null when the MAC
	 * address or the cluster failed validation. In both cases the failing tab is recorded for
	 * activateErrorTab.
	 */
	public DataRecord[] getRfpDetailData()
	{
		boolean						valid					= true;
		String						macAddress;
		int							intFromTextField;
		Integer						siteId = null;
		boolean						setHierarchy1			= false;
		boolean						setHierarchy2			= false;
		boolean						setHierarchy3			= false;
		String						building				= "";
		String						floor					= "";
		String						room					= "";
		
		// The name and MAC address are only written with a single record, and only while their
		// fields are enabled. An invalid MAC marks the field, records the General tab and lets the
		// remaining fields still be written.
		if (rfpDataRecords.length == 1)
		{
			if (textFieldName.isEnabled() == true)
				rfpDataRecords[0].setField(RfpDataRecord.IDX_NAME, textFieldName.getText());
			if (textFieldMACAddress.isEnabled() == true)
			{
				macAddress = textFieldMACAddress.getText();
				if (UtilMisc.validateMACAddress(macAddress) == true)
					rfpDataRecords[0].setField(RfpDataRecord.IDX_ETH_ADDR, macAddress);
				else
				{
					GuiInfoConsole.showError(UtilLocale.getString("TXT_MAC_ADDRESS_FORMAT_INVALID"));
					indicateWrongInput(textFieldMACAddress, TAB_GENERAL);
					valid = false;
				}
			}
		}
		
		// -- tab general -->
		if (!comboBoxSite.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText))
		{ 
			// The site is written only when a real Site is selected. The tristate text leaves each
			// record's site unchanged.
			siteId = ((SiteDataHandler.Site)comboBoxSite.getSelectedItem()).id;
		}

		// A building change rewrites all three levels. A floor change rewrites floor and room. A
		// room change rewrites only the room. The last two require the building editor not to show
		// the tristate text. For example, editing only the floor sets levels 2 and 3, so the room
		// is written as it appears, even if empty.
		if (comboBoxBuilding.isChange())
			setHierarchy1 = true;
		if (!(((String)comboBoxBuilding.getEditor().getItem()).equals(RalvinixCommon.RalvinixTriStateText)))
		{
			if (comboBoxBuilding.isChange())
				setHierarchy2 = setHierarchy3 = true;
			if (comboBoxFloor.isChange())
				setHierarchy2 = setHierarchy3 = true;
			if (comboBoxRoom.isChange())
				setHierarchy3 = true;
		}

		
		if (setHierarchy1 == true)
		{
			// A null editor value is written as an empty string, so a level that is set is never
			// written as null.
			building = (String)comboBoxBuilding.getEditor().getItem();
			if (building == null)
				building = "";
		}
		
		if (setHierarchy2 == true)
		{
			floor = (String)comboBoxFloor.getEditor().getItem();
			if (floor == null)
				floor = "";
		}
		
		if (setHierarchy3 == true)
		{
			room = (String)comboBoxRoom.getEditor().getItem();
			if (room == null)
				room = "";
		}
		
		// Every held record gets the same site, hierarchy and checkbox values. Tristate checkboxes
		// go through setRecordFromTristateCheckbox.
		for (int i=0; i < rfpDataRecords.length; i++)
		{
			if (siteId != null)
				rfpDataRecords[i].setField(RfpDataRecord.IDX_SITE, siteId);

			if (setHierarchy1 == true)
				rfpDataRecords[i].setField(RfpDataRecord.IDX_HIERARCHY1, building);
			
			if (setHierarchy2 == true)
				rfpDataRecords[i].setField(RfpDataRecord.IDX_HIERARCHY2, floor);

			if (setHierarchy3 == true)
				rfpDataRecords[i].setField(RfpDataRecord.IDX_HIERARCHY3, room);
			
			// -- tab general --
			if (omiManagement.getOmmAttribBool( OmiMessage.OpenRespAttribType.haveConference))
				UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxConferenceChannels, RfpDataRecord.IDX_CONFERENCE_CHANNELS);

			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxPreferredSync, RfpDataRecord.IDX_PREFERRED_SYNC);
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxReflectiveEnv, RfpDataRecord.IDX_REFLECTIVE_ENV);
			
			// getIntFromTextField is used here with -1 as its failure value. On failure the DECT
			// tab is recorded, the result becomes null and the loop stops, so later records are
			// not written.
			if (textFieldCluster.isNotTristate())
			{				
				intFromTextField = UtilMisc.getIntFromTextField(textFieldCluster, UtilLocale.getString("TXT_DECT_CLUSTER"), utilErrorComp, 10);
				if (intFromTextField != -1)
					rfpDataRecords[i].setField(RfpDataRecord.IDX_CLUSTER, intFromTextField);
				else
				{
					setErrorTab(TAB_DECT);
					valid = false;
					break;
				}
			}

			// -- tab wlan --
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxWLANActive, RfpDataRecord.IDX_WLAN_ON);

			// The antenna index is written only for records whose diversity flag is false. The
			// diversity listener has already written that flag into every record.
			if (((Boolean)rfpDataRecords[i].getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV)) == false)
			{
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_ANTENNA, comboBoxAntenna.getSelectedIndex() + 1);
			}
			
			// The channel is left alone while the box shows the tristate text.
			if (!RalvinixCommon.RalvinixTriStateText.equals(comboBoxChannel.getSelectedItem()))
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_CHANNEL, comboBoxChannel.getSelectedItem());
			// This is the inverse of the mapping in setRfpDetailData: index 1→50, 2→25, 3→12, 4→6,
			// and index 0 or anything else →100.
			switch(comboBoxPower.getSelectedIndex())
			{
			default:
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_POWER, 100);
				break;
			case 1:
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_POWER, 50);
				break;
			case 2:
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_POWER, 25);
				break;
			case 3:
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_POWER, 12);
				break;
			case 4:
				rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_POWER, 6);
				break;
			}
			UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxHighThroughput, RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, true);
		}
		
		
		if (valid == true)
			return rfpDataRecords;
		else
			return null;
	}

	/**
	 * Handles the building box, using the typed editor text when editorText is true (key release)
	 * and the selected item otherwise. A known building fills the floor box. Unknown non-empty
	 * text enables an empty floor box for a new floor. Empty text disables the floor box and
	 * clears the building. In all cases the room box is emptied and disabled.
	 */
	private void reconfigureBuilding(boolean editorText)
	{
		String						arg;
		RfpTreeNode							siteNode	= null;
		RfpTreeNode							buildingNode = null;
		int							i;
		RfpTreeNode							node;
		int							children;
		
		utilChangeHandler.activate();

		// Scans the root's children for a building whose name matches the text exactly; the first
		// match wins.
		siteNode = nodeRootHierarchy;
		node = null;
		if (editorText == false)
			arg = (String)comboBoxBuilding.getSelectedItem();
		else
			arg = (String)comboBoxBuilding.getEditor().getItem();
		
		if (siteNode != null)
		{
			i = 0;
			children = siteNode.getNumberOfChilds();
			
			while (i < children)
			{
				node = siteNode.getChild(i);
				if (node.getName().compareTo(arg) == 0)
				{
					buildingNode = node;
					break;
				}
				i++;
			}
		}
		
		if (buildingNode != null)
		{
			// populate comboBoxFloor
			allowReconfigureFloor = false;
			comboBoxFloor.removeAllItems();
			addComboBoxFloorItems("", buildingNode);
			comboBoxFloor.setSelectedItem("");
			allowReconfigureFloor = true;
		}
		else
		{
			allowReconfigureFloor = false;
			comboBoxFloor.removeAllItems();
			allowReconfigureFloor = true;
			if (arg.length() > 0)
				activateComboBoxFloor();
			else
			{
				deactivateComboBoxFloor();
				comboBoxBuilding.setSelectedItem("");
			}
		}
		
		// Empty comboBoxRoom
		comboBoxRoom.removeAllItems();
		// A new building invalidates any room choice, so the room box is emptied and disabled
		// until a floor is chosen.
		comboBoxRoom.setSelectedItem("");
		deactivateComboBoxRoom();

	}

	/**
	 * Handles the floor box. The building is looked up by the building box's selected item, and
	 * the floor by editor text or selected item. A known floor fills the room box. Unknown
	 * non-empty text enables an empty room box. Empty text disables the room box and clears the
	 * floor selection.
	 */
	private void reconfigureFloor(boolean editorText)
	{
		String				arg;
		RfpTreeNode			siteNode	= null;
		RfpTreeNode			buildingNode = null;
		RfpTreeNode			floorNode	= null;
		int					i;
		int					children;
		RfpTreeNode			node;
		String				buildingName;
		
		utilChangeHandler.activate();

		siteNode = nodeRootHierarchy;
		buildingNode = null;
		floorNode = null;
		i = 0;

		buildingName = (String)comboBoxBuilding.getSelectedItem();
		
		if (siteNode != null)
		{
			children = siteNode.getNumberOfChilds();
			while (i < children)
			{
				node = siteNode.getChild(i);
				if (node.getName().compareTo(buildingName) == 0)
				{
					buildingNode = node;
					break;
				}
				i++;
			}
		}
		
		// editorText is true for key releases, which use the text typed so far; action events use
		// the selected item.
		if (editorText == true)
			arg = (String)comboBoxFloor.getEditor().getItem();
		else
			arg = (String)comboBoxFloor.getSelectedItem();
		
		if (buildingNode != null)
		{
			children = buildingNode.getNumberOfChilds();
			i = 0;
			floorNode = null;
			while (i < children)
			{
				node = buildingNode.getChild(i);
				if (node.getName().compareTo(arg) == 0)
				{
					floorNode = node;
					break;
				}
				i++;
			}
			
			// A floor that exists in the tree offers its rooms. Rooms only come from a matching
			// floor node.
			if (floorNode != null)
			{
				// fill comboBoxRoom with items in floorNode
				comboBoxRoom.removeAllItems();
				addComboBoxRoomItems(floorNode);
				comboBoxRoom.setSelectedItem("");
			}
			else
			{
				// editor text is not an existing item

				// empty comboBoxRoom
				comboBoxRoom.removeAllItems();

				if (arg.length() > 0)
					activateComboBoxRoom();
				else
				{
					deactivateComboBoxRoom();
					comboBoxFloor.setSelectedItem("");
				}
			}
		}
		else
		{
			// Empty comboBoxRoom
			comboBoxRoom.removeAllItems();
			comboBoxRoom.setSelectedItem("");
			
			// A null floor value is treated like empty text: the room box is disabled and the
			// floor selection cleared.
			if (arg != null)
			{
				if (arg.length() > 0)
					activateComboBoxRoom();
				else
				{
					deactivateComboBoxRoom();
					comboBoxFloor.setSelectedItem("");
				}
			}
			else
			{
				deactivateComboBoxRoom();
				comboBoxFloor.setSelectedItem("");
			}
		}
		
	}
	
	/**
	 * Returns without change when the site box shows the tristate text, leaving any earlier tree
	 * in place. Otherwise it builds a new tree for the site by merging the site nodes found under
	 * the tree view's unassigned node and under each of the numberPagingArea paging-area nodes.
	 */
	private void buildHierarchyStructure()
	{
		int				siteId;
		RfpTreeNode		hierarchyNode;
		RfpTreeNode		siteNode;
		
		if (comboBoxSite.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText))
			return;
		
		siteId = ((SiteDataHandler.Site)comboBoxSite.getSelectedItem()).id;

		nodeRootHierarchy = new RfpTreeNode(RfpTreeNode.NodeTypeEnum.NODE_ROOT_UNASSIGNED);
		
		// Knoten 'not assigned' aus rfpTreeView suchen
		hierarchyNode = rfpTreeView.getUnassignedRfpsNode();
		
		if (hierarchyNode != null)
		{
			// getNodeSite locates the child for this site ID. getBuildings then merges that
			// child's buildings, floors and rooms into nodeRootHierarchy.
			siteNode = getNodeSite(hierarchyNode, siteId);
			if (siteNode != null)
				getBuildings(siteNode);
		}
		
		// alle paging areas des sites durchsuchen
		for (int index = 0; index < numberPagingArea; index++)
		{
			siteNode = getNodeSite(rfpTreeView.getPagingAreaNode(index), siteId);
			if (siteNode != null)
				getBuildings(siteNode);
		}
	}

	/**
	 * Merges by name. If paging area 0 holds building A with floor 1, and the unassigned node
	 * holds A with floor 2, the tree gets one A with floors 1 and 2. Children for which getName
	 * with the building type gives null are skipped.
	 */
	private void getBuildings(RfpTreeNode siteNode)
	{
		// durchsucht siteNode (standort) nach Gebauden
		// fuegt diese in die Struktur nodeRootHierarchy ein
		
		int			childrens;
		int			index;
		boolean		found;
		RfpTreeNode	child;
		String		building;
			
		childrens = siteNode.getNumberOfChilds();
		for (int i=0; i < childrens; i++)
		{
			found = false;

			child = siteNode.getChild(i);
			building = child.getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING);
			if (building != null)
			{
				// A linear search of the existing buildings. A match merges floors into the
				// existing node, and otherwise a new building node is created first.
				for (index = 0; index < nodeRootHierarchy.getNumberOfChilds(); index++)
				{
					if (nodeRootHierarchy.getChild(index).getName().equals(building) == true)
					{
						getFloors(nodeRootHierarchy.getChild(index), child);
						found = true;
						break;
					}
				}
				
				if (found == false)
					getFloors(nodeRootHierarchy.createChild(RfpTreeNode.NodeTypeEnum.NODE_BUILDING, child.getName()), child);
			}
		}
	}
	
	/**
	 * Same merge one level lower: floors of sourceNode are added under destinationNode without
	 * duplicates, and each floor's rooms are merged through getRooms.
	 */
	private void getFloors(RfpTreeNode destinationNode, RfpTreeNode sourceNode)
	{
		int			childrens;
		int			index;
		boolean		found;
		RfpTreeNode			child;
		String		floor;
			
		childrens = sourceNode.getNumberOfChilds();
		for (int i = 0; i < childrens; i++)
		{
			found = false;

			child = sourceNode.getChild(i);
			floor = child.getName(RfpTreeNode.NodeTypeEnum.NODE_FLOOR);
			if (floor != null)
			{
				for (index = 0; index < destinationNode.getNumberOfChilds(); index++)
				{
					if (destinationNode.getChild(index).getName().equals(floor) == true)
					{
						getRooms(destinationNode.getChild(index), child);
						found = true;
						break;
					}
				}
				
				if (found == false)
					getRooms(destinationNode.createChild(RfpTreeNode.NodeTypeEnum.NODE_FLOOR, child.name), child);
			}
		}
	}
	
	/**
	 * Lowest level: rooms are only added, never descended into, and a room name already present is
	 * not added again.
	 */
	private void getRooms(RfpTreeNode destinationNode, RfpTreeNode sourceNode)
	{
		int			childrens;
		int			index;
		boolean		found;
		RfpTreeNode			child;
		String		room;
			
		childrens = sourceNode.getNumberOfChilds();
		for (int i = 0; i < childrens; i++)
		{
			found = false;

			child = sourceNode.getChild(i);
			room = child.getName(RfpTreeNode.NodeTypeEnum.NODE_ROOM);
			if (room != null)
			{
				for (index = 0; index < destinationNode.getNumberOfChilds(); index++)
				{
					if (destinationNode.getChild(index).getName().equals(room) == true)
					{
						found = true;
						break;
					}
				}
				
				// create room node
				if (found == false)
					destinationNode.createChild(RfpTreeNode.NodeTypeEnum.NODE_ROOM, child.name);
			}
		}
	}

	/**
	 * Refills the three hierarchy boxes from the building, floor and room that
	 * getRecordsFieldObject reports for inRecords. The floor list is offered only when the
	 * building is non-empty and exists in the tree, and the room list only when the floor exists
	 * too. Both reconfigure flags and the room listener are off throughout, so no cascade runs.
	 */
	private void setRfpHierarchy(DataRecord[] inRecords)
	{	
		RfpTreeNode			node;
		RfpTreeNode				floorNode;
		RfpTreeNode				siteNode;
		String			building;
		String			floor;
		String			room;
		
		// The room box's own listener is switched off so that adding items and setting defaults is
		// not seen as an edit.
		comboBoxRoom.deactivateActionListener();
		
		allowReconfigureBuilding = false;
		allowReconfigureFloor = false;
		
		comboBoxBuilding.removeAllItems();
		comboBoxFloor.removeAllItems();
		deactivateComboBoxFloor();
		comboBoxRoom.removeAllItems();
		deactivateComboBoxRoom();
		
		// set building
		building = (String)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_HIERARCHY1);
		siteNode = nodeRootHierarchy;
		if (siteNode != null)
		{
			node = setComboBoxBuilding(building, siteNode);
			// An empty building keeps the floor and room boxes disabled, as reset above, even if
			// the tree has an unnamed building node.
			if ((node != null) && (building.length() > 0))
			{
				floor = (String)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_HIERARCHY2);

				floorNode = addComboBoxFloorItems(floor, node);
				comboBoxFloor.setDefaultItem(floor);
				if (floorNode != null)
				{
					// set room
					addComboBoxRoomItems(floorNode);

					room = (String)UtilMisc.getRecordsFieldObject(inRecords, RfpDataRecord.IDX_HIERARCHY3);
					comboBoxRoom.setDefaultItem(room);
				}
			}
		}
		// set default of building even if siteNode is null
		comboBoxBuilding.setDefaultItem(building);

		allowReconfigureBuilding = true;
		allowReconfigureFloor = true;
		
		comboBoxRoom.activateActionListener();
	}

	/**
	 * Resets the hierarchy boxes for a fresh choice: every building in the tree is listed, nothing
	 * is selected, and the floor and room boxes are emptied and disabled. This is used for new
	 * records and when the user picks another site.
	 */
	private void setEmptyRfpHierarchy()
	{
		RfpTreeNode			node;
		int				i;
		String			building;
		
		allowReconfigureBuilding = false;
		allowReconfigureFloor = false;
		
		comboBoxBuilding.removeAllItems();
		comboBoxFloor.removeAllItems();
		deactivateComboBoxFloor();
		comboBoxRoom.removeAllItems();
		deactivateComboBoxRoom();
		
		node = nodeRootHierarchy;
		
		if (node != null)
		{
			for (i=0; i < node.getNumberOfChilds(); i++)
			{
				building = node.getChild(i).getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING);
				if (building != null)
					comboBoxBuilding.addItem(building);
			}
		}
		comboBoxBuilding.setSelectedItem("");

		allowReconfigureBuilding = true;
		allowReconfigureFloor = true;
	}

	/**
	 * Adds every building child to the building box and returns the node whose name equals
	 * building, or null. If two children had the same name, the later one would be returned.
	 */
	private RfpTreeNode setComboBoxBuilding(String building, RfpTreeNode node)
	{
		RfpTreeNode				matchingNode;
		int				i;
		RfpTreeNode				currentNode;
		String			currentBuilding;
		
		matchingNode = null;
		currentNode = null;
		
		for (i=0; i < node.getNumberOfChilds(); i++)
		{
			currentNode = node.getChild(i);
			currentBuilding = currentNode.getName(RfpTreeNode.NodeTypeEnum.NODE_BUILDING);
			if (currentBuilding != null)
			{
				comboBoxBuilding.addItem(currentBuilding);
				
				if (currentBuilding.compareTo(building) == 0)
					matchingNode = currentNode;
			}
		}

		return matchingNode;
	}

	/**
	 * Always enables the floor box, even when the building has no floors, so a new floor can be
	 * typed. Returns the floor node matching floor, or null.
	 */
	private RfpTreeNode addComboBoxFloorItems(String floor, RfpTreeNode node)
	{
		RfpTreeNode				matchingNode;
		String			currentFloor;
		int				i;
		RfpTreeNode				currentNode;
		
		matchingNode = null;
		currentNode = null;
		
		activateComboBoxFloor();
		
		for (i=0; i < node.getNumberOfChilds(); i++)
		{
			currentNode = node.getChild(i);
			currentFloor = currentNode.getName(RfpTreeNode.NodeTypeEnum.NODE_FLOOR);
			if (currentFloor != null)
			{
				comboBoxFloor.addItem(currentFloor);
				
				if (currentFloor.compareTo(floor) == 0)
					matchingNode = currentNode;
			}
		}

		return matchingNode;
	}

	/**
	 * Always enables the room box and lists every room child of the given floor node.
	 */
	private void addComboBoxRoomItems(RfpTreeNode node)
	{
		RfpTreeNode			currentNode;
		int			i;
		String		room;
		
		currentNode = null;

		activateComboBoxRoom();

		for (i=0; i < node.getNumberOfChilds(); i++)
		{
			currentNode = node.getChild(i);
			room =  currentNode.getName(RfpTreeNode.NodeTypeEnum.NODE_ROOM);
			if (room != null)
				comboBoxRoom.addItem(room);
		}
	}
	
	/**
	 * Expects each child's name to begin with the decimal site ID followed by a space. For "12
	 * Main" the text before the first space gives 12. Returns the first child whose ID equals
	 * siteId, or null.
	 */
	private RfpTreeNode getNodeSite(final RfpTreeNode pagingAreaNode, final int siteId)
	{
		RfpTreeNode		childNode;
		int		numberOfSites;
		String	siteName;
		
		numberOfSites = pagingAreaNode.getNumberOfChilds();
		
		for(int i = 0; i < numberOfSites; i++)
		{
			childNode = pagingAreaNode.getChild(i);
			siteName = childNode.getName();
			if (siteId == Integer.valueOf(siteName.substring(0, siteName.indexOf(" "))))
				return childNode;
		}
		
		return null;
	}

	/**
	 * The enabled and editable flags are always switched together, so a usable floor or room box
	 * always accepts free text.
	 */
	private void activateComboBoxFloor()
	{
		comboBoxFloor.setEnabled(true);
		comboBoxFloor.setEditable(true);
	}

	private void deactivateComboBoxFloor()
	{
		comboBoxFloor.setEnabled(false);
		comboBoxFloor.setEditable(false);
	}

	private void activateComboBoxRoom()
	{
		comboBoxRoom.setEnabled(true);
		comboBoxRoom.setEditable(true);
	}
	
	private void deactivateComboBoxRoom()
	{
		comboBoxRoom.setEnabled(false);
		comboBoxRoom.setEditable(false);
	}

	/**
	 * Rebuilds the paging-area list from PARK and the paging-area size. The listener is muted so
	 * that refilling is not taken as a user choice. Item 0 is the unassigned entry, and items 1..n
	 * are labelled "0".."n-1". The box is disabled when n is 0.
	 */
	private void configureComboBoxPagingArea()
	{
		int		totalPagingSpace = 0;
		
		actionListenerPAActive = false;

		// determine parkLengthIdentifier
		String park = null;
		try
		{
			park = (String)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PARK);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PARK.toString() + "='" + park + "'");
		}
		catch (final CommonDataHandler.DataNotAvaillableException ex)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PARK.toString() + " failed");
			park = null;
		}
		
		// Only a 10-character PARK is used. Its first two characters are parsed as hex, so "24..."
		// gives 36. Any other PARK leaves parkLengthIdentifier at its previous value.
		if ((park != null) && (park.length() == 10))
			parkLengthIdentifier = Integer.parseInt(park.substring(0, 2), 16);

		// determine pagingAreaSize
		try
		{
			pagingAreaSize = (Integer)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PagingAreaSize);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PagingAreaSize.toString() + "=" + pagingAreaSize);
		}
		catch (final CommonDataHandler.DataNotAvaillableException ex)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PagingAreaSize.toString() + " failed");
			pagingAreaSize = 0;
		}

		// With identifier 36 the total is 1 << (39 - 36) = 8. A paging-area size of 2 then gives 8
		// / 2 = 4 paging areas. An identifier of 0 gives a total of 0.
		if (parkLengthIdentifier != 0)
			totalPagingSpace = (1 << (39 - parkLengthIdentifier));
		
		// A size of 0, or a failed read, gives zero paging areas and avoids the division.
		if (pagingAreaSize > 0)
			numberPagingArea = totalPagingSpace / pagingAreaSize;
		else
			numberPagingArea = 0;
		
		comboBoxPagingArea.removeAllItems();
		comboBoxPagingArea.addItem(UtilLocale.getString("TXT_UNASSIGNED"));
		if (numberPagingArea == 0)
			comboBoxPagingArea.setEnabled(false);
		else
		{
			comboBoxPagingArea.setEnabled(true);
			for (int index=0; index < numberPagingArea; index++)
				comboBoxPagingArea.addItem("" + index);
		}
			
		actionListenerPAActive = true;
	}
	
	/**
	 * Selects the box entry for a record's paging area without running the listener. UNDEFINED_PA
	 * shows the tristate text, and -1 selects the unassigned entry.
	 */
	private void setComboBoxPagingArea(int pagingArea)
	{
		actionListenerPAActive = false;
		
		int itemCount = comboBoxPagingArea.getItemCount();
		
		if (pagingArea == UNDEFINED_PA)
		{
			comboBoxPagingArea.setEditable(true);
			comboBoxPagingArea.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
			comboBoxPagingArea.setEditable(false);
		}
		else
		{
			if (pagingArea == -1)
			{
				if (itemCount > 0)
				{
					comboBoxPagingArea.setSelectedIndex(0);
					comboBoxPagingArea.setDefaultItem(0);	
				}
			}
			else
			{
				// Area n is item n + 1, so area 2 needs more than 3 items. With 4 paging areas the
				// box has 5 items and areas 0..3 fit.
				if (itemCount > (pagingArea + 1))
				{
					comboBoxPagingArea.setSelectedIndex(pagingArea + 1);
					comboBoxPagingArea.setDefaultItem(pagingArea + 1);
				}
				else
				{
					// An area outside the current list clears the selection and the default and
					// logs the failure.
					comboBoxPagingArea.setSelectedIndex(-1);
					comboBoxPagingArea.setDefaultItem(null);
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Setting comboBoxPagingArea failed");
				}
			}
		}
		actionListenerPAActive = true;
	}
	
   
    /**
     * Used for an error reported against a field name. If the name was registered through
     * putWithTab, its tab is brought forward and its component marked. Unknown names are ignored.
     */
    public void markErrorComponent(String fieldName)
    {
    	JComponent fieldComponent = utilErrorComp.getField(fieldName);
    	if (fieldComponent != null)
    	{
    		// select proper tab
    		panelTabbed.setSelectedIndex(utilErrorComp.getTab(fieldName));
    		utilErrorComp.markComponent(fieldComponent);
    	}
    }
    
    /**
     * Null gives null. Otherwise the label text is looked up in utilErrorComp.
     */
    public String getErrorLabelText(String fieldName)
    {
    	if (fieldName == null)
    		return null;

    	return utilErrorComp.getLabelText(fieldName);
    }

    /**
     * Marks the component and records its tab only if no earlier check has already recorded one,
     * so the first failure decides which tab is shown.
     */
    private void indicateWrongInput(final JComponent input, int tabIndex)
    {
    	if (input != null)
    	{
    		utilErrorComp.markComponent(input);
    		
    		if (errorTab == TAB_NONE)
    			errorTab = tabIndex;
    	}
    }
    
	/**
	 * Same first-failure rule as indicateWrongInput, for checks that have no component to mark
	 * here.
	 */
	private void setErrorTab(int tabIndex)
	{
    	if (errorTab == TAB_NONE)
    		errorTab = tabIndex;
	}
	
	/**
	 * Shows the recorded error tab once and resets it to TAB_NONE, so the next round of checks
	 * starts clean.
	 */
	private void activateErrorTab()
	{
    	if (errorTab != TAB_NONE)
    	{
    		panelTabbed.setSelectedIndex(errorTab);
    		errorTab = TAB_NONE;
    	}
	}
	
    public void requestDefaultFocusInWindow()
    {
    	textFieldName.requestFocusInWindow();
    }

    /**
     * The ID of the first record given to setRfpDetailData, even when several RFPs are edited.
     */
    public int getSelectedRfp()
    {
    	return selectedRfp;
    }
    
    /**
     * True only when the DECT regulatory domain can be read and is not None. A failed read counts
     * as not set.
     */
    private boolean isDECTRegDomainSet()
    {
    	boolean			isSet = false;
    	OmiMessage.DECTRegDomainType dectRegDomain = null;
    	
		try
		{
			dectRegDomain = (OmiMessage.DECTRegDomainType)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.DECTRegDomain);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTRegDomain.toString() + "=" + dectRegDomain);
		}
		catch (final CommonDataHandler.DataNotAvaillableException ex)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTRegDomain.toString() + " failed");
			return false;
		}
    	if (dectRegDomain != OmiMessage.DECTRegDomainType.None)
    		isSet = true;
    	
    	return isSet;
    }
    
    /**
     * True when PARK reads as a non-empty string. A failed read counts as not set. Unlike
     * configureComboBoxPagingArea, any length is accepted.
     */
    private boolean isPARKset()
    {
    	String park = null;
    	
		try
		{
			park = (String)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.PARK);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PARK.toString() + "= '" + park + "'");
			if (park.length() != 0)
				return true;
			else
				return false;
		}
		catch (final CommonDataHandler.DataNotAvaillableException ex)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.PARK.toString() + " failed");
			return false;
		}
    }
    
    /**
     * Runs only when the box reports a change and shows a non-empty item. Index 0 (unassigned)
     * writes -1 to every record, and index n writes area n - 1, so index 3 writes 2. The DECT tab
     * is then re-evaluated, because DECT-on depends on every record having an area.
     */
    private void getComboBoxPagingAreaValue()
    {
    	int value;
    	
    	if (comboBoxPagingArea.isChange())
    	{
    		if ((comboBoxPagingArea.getSelectedItem() != null) && (((String)comboBoxPagingArea.getSelectedItem()).length() > 0))
    		{
        		value = comboBoxPagingArea.getSelectedIndex();
        		for (int i=0; i < rfpDataRecords.length; i++)
        		{
        			if (value == 0)
        			{
						rfpDataRecords[i].setField(RfpDataRecord.IDX_PAGING_AREA, -1);
						// The hierarchy4 helpers are called together with each paging-area write:
						// setDectInfoHierarchy4 for unassigned and resetDectInfoHierarchy4 for an
						// assigned area.
						RfpConfigMainPanel.setDectInfoHierarchy4(rfpDataRecords[i]);
        			}
        			else
	        		{
	        			rfpDataRecords[i].setField(RfpDataRecord.IDX_PAGING_AREA, value - 1);
	        			RfpConfigMainPanel.resetDectInfoHierarchy4(rfpDataRecords[i]);
	        		}
        		}
        		configureTabDECTElements();
    		}
    	}
    }
    
    /**
     * Conference channels are allowed only while every held record's hardware preselect text is
     * RFP35 or RFP43. A record with a null hardware type stops the scan, with the result of the
     * records before it. The box is checked and enabled to match. With no General tab yet, nothing
     * is touched and true is returned.
     */
    private boolean updateCheckBoxConferenceChannels()
    {
    	OmiMessage.RFPHwTypeType			hwType;
    	boolean							conferenceOK = true;
    	String							strPreselect;
    	
    	if (tabGeneral != null)
    	{
        	if (rfpDataRecords != null)
        	{
    	    	for (int i=0; i < rfpDataRecords.length; i++)
    	    	{
    	    		hwType = (OmiMessage.RFPHwTypeType)rfpDataRecords[i].getField(RfpDataRecord.IDX_HWTYPE);
    	    		if (hwType == null)
    	    			break;
    	    		strPreselect = hwType.strPreselect;
    	    		if ((strPreselect.equals(OmiMessage.RFPHwTypeType.RFP35.strPreselect) == false) &&
    	    		    (strPreselect.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect) == false))
    	    		{
    	    			conferenceOK = false;
    	    			break;
    	    		}
    	    	}
        	}
	    	
	    	// Setting the box selected here is a default. setRfpDetailData overwrites it with the
	    	// records' state when the result is true.
	    	checkBoxConferenceChannels.setSelected(conferenceOK);
	    	checkBoxConferenceChannels.setEnabled(conferenceOK);
    	}
    	
    	return conferenceOK;
    }
    
    /**
     * DECT fields are usable only when both the DECT regulatory domain and PARK are set; otherwise
     * they are all disabled and the info label is shown. Within a usable tab, DECT-on may be
     * switched only if no record has paging area -1; otherwise it is forced off and disabled.
     */
    private void configureTabDECTElements()
    {
    	boolean		dectActivatable;
    	
    	if (tabDECT != null)
    	{
    		dectActivatable = true;
    		
    		if (isDECTRegDomainSet() && isPARKset())
	    	{
	    		textFieldCluster.setEnabled(true);
	    		comboBoxPagingArea.setEnabled(true);
	    		checkBoxPreferredSync.setEnabled(true);
	    		checkBoxReflectiveEnv.setEnabled(true);
	        	labelDECTActiveInfo.setVisible(false);

	        	// A single record still unassigned (-1) is enough to lock DECT-on for the whole
	        	// selection.
	        	if (rfpDataRecords != null)
	            	for (int i=0; i < rfpDataRecords.length; i++)
	            		if (((Integer)rfpDataRecords[i].getField(RfpDataRecord.IDX_PAGING_AREA)) == -1)
	            		{
	            			dectActivatable = false;
	            			break;
	            		}
		        	
	        	// The DECT-on listener is muted so that forcing or showing its state does not
	        	// write into the records.
	        	actionListenerDECTOnActive = false;
	        	if (dectActivatable == true)
		    	{
			        checkBoxDECTActive.setEnabled(true);
		    		checkBoxDECTActive.setState(UtilMisc.getRecordsFieldState(rfpDataRecords, RfpDataRecord.IDX_DECT_ON));
		    	}
		    	else
		    	{
		    		checkBoxDECTActive.setSelected(false);
		    		checkBoxDECTActive.setEnabled(false);
		    	}
	        	actionListenerDECTOnActive = true;
	    	}
	    	else
	    	{	
	    		checkBoxDECTActive.setEnabled(false);
	    		textFieldCluster.setEnabled(false);
	    		comboBoxPagingArea.setEnabled(false);
	    		checkBoxPreferredSync.setEnabled(false);
	    		checkBoxReflectiveEnv.setEnabled(false);
	        	labelDECTActiveInfo.setVisible(true);
	    	}
    	}
    }

    /**
     * Derives WLAN enablement from all held records, the regulatory domain and the profile list.
     * All flags start true, and any record can clear one. WLAN stays off for no records, an
     * invalid domain or an empty profile list.
     */
    private void configureTabWLANElements()
    {
    	boolean							wlanEnabled = false, antennaDivSupported = false, highThroughputHw = false, antennaSelectable = false, nModeProfile = false;
    	OmiMessage.RFPHwTypeType			hwType;
    	WLANProfileHandler.WLANProfile	profileRecord;
    	String							strPreselect;
    	CommonDataHandler.WLANRegDomainElem wlanDomain = null;
    	
    	wlanEnabled = true;
    	antennaDivSupported = true;
    	highThroughputHw = true;
    	antennaSelectable = true;
    	nModeProfile = true;
    	
    	if (tabWLAN != null)
    	{
	    	// get regulatory domain
	    	// determine if all selected RFPs supports antenna diversity and N mode
			try
			{
				wlanDomain = (CommonDataHandler.WLANRegDomainElem)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.WLANRegDomain);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.WLANRegDomain.toString() + "=" + wlanDomain);
			}
			catch (final CommonDataHandler.DataNotAvaillableException ex)
			{
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.WLANRegDomain.toString() + " failed");
				// On a failed read the element falls back to WlanRegDomainInvalidType.None.axi as
				// its domain, and that value goes through the same isInvalidDomain check below.
				wlanDomain = new CommonDataHandler.WLANRegDomainElem();
				wlanDomain.domain = OmiMessage.WlanRegDomainInvalidType.None.axi;
			}
			
	    	if (rfpDataRecords != null)
	    	{
		    	for (int i=0; i < rfpDataRecords.length; i++)
		    	{
		    		// determine WLAN availability based on hardware type and support of N operation mode
		    		hwType = (OmiMessage.RFPHwTypeType)rfpDataRecords[i].getField(RfpDataRecord.IDX_HWTYPE);
		    		
		    		// antenna diversity
		    		if (((Boolean)rfpDataRecords[i].getField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV)) == true)
		    			antennaSelectable = false;
		    		
		    		// Any record whose profile exists and is not in N mode clears nModeProfile,
		    		// which high throughput needs.
		    		profileRecord = wlanProfileDatabase.getRecordById((Integer)rfpDataRecords[i].getField(RfpDataRecord.IDX_WLAN_PROFILE));
		    		if ((profileRecord != null) && (profileRecord.mode != OmiMessage.WLANModeType.N))
		    			nModeProfile = false;
		    		
		    		if (hwType != null)
		    		{
			    		strPreselect = hwType.strPreselect;
			    		// A null, UNKNOWN, RFP31 or RFP35 hardware type disables WLAN and ends the
			    		// scan. Later records are not examined.
			    		if (strPreselect.equals(OmiMessage.RFPHwTypeType.UNKNOWN.strPreselect) ||
			    				strPreselect.equals(OmiMessage.RFPHwTypeType.RFP31.strPreselect) ||
			    				strPreselect.equals(OmiMessage.RFPHwTypeType.RFP35.strPreselect))
			    		{
			    			wlanEnabled = false;
			    			break;
			    		}
			    		else
			    		{
			    			// WLAN hw is installed
			    			
				    		if ((strPreselect.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect) == false) &&
				    			(strPreselect.equals(OmiMessage.RFPHwTypeType.RFPL43.strPreselect) == false))
				    			highThroughputHw = false;
				    		else
				    			antennaDivSupported = false;
			    			
			    		}
		    		}
		    		else
		    		{
		    			wlanEnabled = false;
		    			break;
		    		}
		    	}
	    	}
	    	else
	    		wlanEnabled = false;
	
	    	// abhaengig zum Regulatory Domain
			if (OmiMessage.WlanRegDomainInvalidType.isInvalidDomain(wlanDomain.domain))
			{
				wlanEnabled = false;
				labelWLANActiveInfo.setVisible(true);
			}
			else
			{
				labelWLANActiveInfo.setVisible(false);
			}
	
			// abhaengig von available profiles
			if (comboBoxWLANProfile.getItemCount() == 0)
				wlanEnabled = false;
	
	    	// For example, one RFP43 with an N profile and a valid domain gives WLAN, channel,
	    	// power and high throughput enabled, but no diversity box and no antenna box, since
	    	// both need antennaDivSupported.
	    	checkBoxWLANActive.setEnabled(wlanEnabled);
	    	comboBoxWLANProfile.setEnabled(wlanEnabled);
	    	checkBoxAntennaDiversity.setEnabled(wlanEnabled & antennaDivSupported);
	    	comboBoxAntenna.setEnabled(wlanEnabled & antennaDivSupported & antennaSelectable);
	    	
	    	comboBoxChannel.setEnabled(wlanEnabled);
	    	comboBoxPower.setEnabled(wlanEnabled);
	    	checkBoxHighThroughput.setEnabled(wlanEnabled & highThroughputHw & nModeProfile);
    	}
    }

    /**
     * Rebuilds the profile list for the held records' common hardware type, with the profile
     * listener muted. When they disagree, only the tristate text is listed. Otherwise the field's
     * string form must be an RFPHwTypeType constant name for valueOf to succeed.
     */
    public void updateComboBoxWLANProfile()
    {
    	WLANProfileHandler.WLANProfile		profileRecord;
    	OmiMessage.RFPHwTypeType				hwType;
    	String								strPreselect = null;
    	String								hwString;
    	int									i;
    	
    	hwString = UtilMisc.getRecordsFieldObject(rfpDataRecords, RfpDataRecord.IDX_HWTYPE).toString();
    	
    	actionListenerWLANProfile = false;
    	comboBoxWLANProfile.removeAllItems();

    	if (hwString.equals(RalvinixCommon.RalvinixTriStateText) == false)
    	{
    		int recordNumber = wlanProfileDatabase.getRecordNumber();
			hwType = OmiMessage.RFPHwTypeType.valueOf(hwString);
			strPreselect = hwType.strPreselect;
			
	    	for (i=0; i < recordNumber; i++)
	    	{
	    		profileRecord = wlanProfileDatabase.getRecordByIdx(i);
	    		// RFP42-type profiles are offered to RFP42 and RFPL42 hardware, and RFP43-type
	    		// profiles only to RFP43. Other hardware gets an empty list, which disables WLAN
	    		// in configureTabWLANElements.
	    		if ((profileRecord.profileType == OmiMessage.WLANProfileRFPType.RFP42) &&
	    			(strPreselect.equals(OmiMessage.RFPHwTypeType.RFP42.strPreselect) ||
	    			 strPreselect.equals(OmiMessage.RFPHwTypeType.RFPL42.strPreselect)))
	    		{
		    		comboBoxWLANProfile.addItem(profileRecord.id);
	    		}
	    		if ((profileRecord.profileType == OmiMessage.WLANProfileRFPType.RFP43) &&
	    			strPreselect.equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect))
	    		{
		    		comboBoxWLANProfile.addItem(profileRecord.id);
	    		}
	    	}
    	}
    	else
    		comboBoxWLANProfile.addItem(RalvinixCommon.RalvinixTriStateText);
	
    	actionListenerWLANProfile = true;
    }
    
    /**
     * Follows the first record's profile. An N-mode profile shows the records' high-throughput
     * state, and any other mode unchecks the box. The listener is muted, so the records keep their
     * stored value. Profile 0, or one not in the database, leaves the box alone.
     */
    private void updateCheckBoxWLANHighThroughput()
    {
    	Integer profileId = (Integer)rfpDataRecords[0].getField(RfpDataRecord.IDX_WLAN_PROFILE);
    	WLANProfileHandler.WLANProfile	profileRecord;
    	
    	if (profileId > 0)
    	{
    		profileRecord = wlanProfileDatabase.getRecordById(profileId);
    		if (profileRecord != null)
    		{
    			actionListenerHighThroughput = false;
    			if (profileRecord.mode == OmiMessage.WLANModeType.N)
    			{
    				checkBoxHighThroughput.setState(UtilMisc.getRecordsFieldState(rfpDataRecords, RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT));
    			}
    			else
    				checkBoxHighThroughput.setSelected(false);
    			actionListenerHighThroughput = true;
    		}
    	}
    }

    /**
     * Rebuilds the channel list only for a valid WLAN regulatory domain. The domain's 2.4 GHz
     * channels are always listed and its 5 GHz channels are added for ABG or N profiles. A profile
     * ID of 0 or below, or an unknown profile, leaves the list empty.
     */
    private void updateComboBoxChannel()
    {
    	WLANProfileHandler.WLANProfile		profileRecord;
    	CommonDataHandler.WLANRegDomainElem wlanDomain = null;
        Object						channel;
    	
		try
		{
			wlanDomain = (CommonDataHandler.WLANRegDomainElem)commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.WLANRegDomain);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.WLANRegDomain.toString() + "=" + wlanDomain);
		}
		catch (final CommonDataHandler.DataNotAvaillableException ex)
		{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.WLANRegDomain.toString() + " failed");
			wlanDomain = new CommonDataHandler.WLANRegDomainElem(OmiMessage.WlanRegDomainInvalidType.None.axi);
		}

		if (!OmiMessage.WlanRegDomainInvalidType.isInvalidDomain(wlanDomain.domain))
		{
	    	Integer profileId = (Integer)UtilMisc.getRecordsFieldObject(rfpDataRecords, RfpDataRecord.IDX_WLAN_PROFILE);
	    	// The current selection is kept and shown again after the rebuild, through the
	    	// editable trick, even if the new list lacks that channel.
	    	channel = comboBoxChannel.getSelectedItem();
	    	comboBoxChannel.removeAllItems();
	    	if (profileId > 0)
	    	{
	    		profileRecord = wlanProfileDatabase.getRecordById(profileId);
	    		if (profileRecord != null)
	    		{
			    	for (int i=0; i < wlanDomain.channels2_4G.length; i++)
			        	comboBoxChannel.addItem(Integer.toString(wlanDomain.channels2_4G[i]));
		        	
		        	if ((profileRecord.mode == OmiMessage.WLANModeType.ABG) ||
		        		(profileRecord.mode == OmiMessage.WLANModeType.N))
		        	{
		    	    	for (int i=0; i < wlanDomain.channels5G.length; i++)
		    	        	comboBoxChannel.addItem(Integer.toString(wlanDomain.channels5G[i]));
		        	}
	    		}
	    	}
	
	    	comboBoxChannel.setEditable(true);
	    	comboBoxChannel.setSelectedItem(channel);
	    	comboBoxChannel.setEditable(false);
		}
    }

    /**
     * On first call the OK button is created and given its handler. A click turns off change
     * tracking and clears error marks, then asks the main panel to change or create depending on
     * actionMode. A false result shows the tab recorded by the first failed check.
     */
    @Override
    protected RalvinixButton getButtonOK()
    {
		if (buttonOK == null)
		{
			super.getButtonOK();

			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					if (actionMode == ActionModeEnum.CHANGE)
					{
						if (!rfpMainPanel.changeRfp())
							activateErrorTab();
					}
					else
					{
						if (!rfpMainPanel.createRfp())
							activateErrorTab();
					}
				}
			});
		}
		return buttonOK;
    }
	
    /**
     * Cancel turns off change tracking and asks the main panel to remove this detail panel. The
     * held records are not written back.
     */
    @Override
    protected RalvinixButton getButtonCancel()
    {
		if (buttonCancel == null)
		{
			super.getButtonCancel();

			buttonCancel.setBounds(230, 15, 90, 25);
			buttonCancel.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					utilChangeHandler.deactivate();
					rfpMainPanel.removeRfpDetailPanel();
				}
			});
		}
		return buttonCancel;
    }
	
    /**
     * Adds the paging-area box and the DECT info label to the DECT tab, and registers the cluster,
     * paging-area and reflective-environment fields for error marking on TAB_DECT.
     */
    @Override
    protected RalvinixPanel getTabDECT()
    {
		if (tabDECT == null)
		{
			super.getTabDECT();
			
			labelDECTActiveInfo = new RalvinixLabel();
			labelDECTActiveInfo.setBounds(300, 30, 320, 48);
			labelDECTActiveInfo.setText("<html>" + UtilLocale.getString("TXT_INFO_NO_PARK_AND_DECT_REGULATORY_DOMAIN") + "</html>");
			labelDECTActiveInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			
			tabDECT.add(getComboBoxPagingArea(), null);
			tabDECT.add(labelDECTActiveInfo);
			
			utilErrorComp.putWithTab(OmiMessage.RFPType.cluster.toString(), labelCluster, textFieldCluster, TAB_DECT);
			utilErrorComp.putWithTab(OmiMessage.RFPType.pagingArea.toString(), labelPagingArea, comboBoxPagingArea, TAB_DECT);
			utilErrorComp.putWithTab(OmiMessage.RFPType.reflectiveEnv.toString(), labelReflectiveEnv, checkBoxReflectiveEnv, TAB_DECT);
		}
		
		return tabDECT;
    }
    
    /**
     * On first creation the box gets a listener that converts a user choice into paging areas for
     * all records, and it is filled once from PARK and the paging-area size.
     */
    @Override
    protected GuiUtilComboBox getComboBoxPagingArea()
    {
    	if (comboBoxPagingArea == null)
    	{
    		super.getComboBoxPagingArea();
    		
        	comboBoxPagingArea.addActionListener(new java.awt.event.ActionListener()
        	{
        		public void actionPerformed(java.awt.event.ActionEvent e)
        		{
        			if (actionListenerPAActive)
        			{
            			getComboBoxPagingAreaValue();
            			utilChangeHandler.activate();
        			}
        		}
        	});
        	
        	actionListenerPAActive = true;
        	configureComboBoxPagingArea();
    	}
    	return comboBoxPagingArea;
    }
    
    /**
     * Adds the WLAN info label and registers the profile, channel and high-throughput fields for
     * error marking on TAB_WLAN.
     */
    @Override
    protected RalvinixPanel getTabWLAN()
    {
    	if (tabWLAN == null)
    	{
    		super.getTabWLAN();

        	labelWLANActiveInfo = new RalvinixLabel();
        	labelWLANActiveInfo.setBounds(300, 30, 330, 32);
        	labelWLANActiveInfo.setText("<html>" + UtilLocale.getString("TXT_INFO_NO_WLAN_REGULATORY_DOMAIN") + "</html>");
        	labelWLANActiveInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
    		tabWLAN.add(labelWLANActiveInfo);
        	
    		utilErrorComp.putWithTab(OmiMessage.RFPType.wlanProfile.toString(), labelWLANProfile, comboBoxWLANProfile, TAB_WLAN);
    		utilErrorComp.putWithTab(OmiMessage.RFPType.wlanChannel.toString(), labelChannel, comboBoxChannel, TAB_WLAN);
    		utilErrorComp.putWithTab(OmiMessage.RFPType.wlanHighThroughput.toString(), labelHighThroughput, checkBoxHighThroughput, TAB_WLAN);
    	}
    	return tabWLAN;
    }
    
	/**
	 * On a user choice of profile, every record gets the chosen ID. Empty text writes 0, and text
	 * that is not a number, such as the tristate text, returns at the first record. Since all
	 * records receive the same text, none of them changes and the WLAN tab is not refreshed.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxProfile()
	{
		if (comboBoxWLANProfile == null)
		{
			super.getComboBoxProfile();
			comboBoxWLANProfile.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerWLANProfile)
					{
						utilChangeHandler.activate();

						String profileText = comboBoxWLANProfile.getSelectedItem().toString();
						
						for (int i=0; i < rfpDataRecords.length; i++)
						{
						    if (profileText.isEmpty() == true)
						    {
							    rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_PROFILE, 0);
						    }
						    else
						    {
						    	try
								{
									rfpDataRecords[i].setField(RfpDataRecord.IDX_WLAN_PROFILE, Integer.valueOf(profileText));
								}
						    	catch(NumberFormatException exception)
								{
						    		return;
								}
						    }
						}
						
						// The channel list comes first because it depends on the profile now
						// stored in the records. configureTabWLANElements comes last because it
						// reads the profile modes and the profile list size.
						updateComboBoxChannel();
						updateCheckBoxWLANHighThroughput();
						configureTabWLANElements();
					}
				}
			});
			actionListenerWLANProfile = true;
		}
		return comboBoxWLANProfile;
	}
	
	/**
	 * A user toggle of antenna diversity is written into every record, and the antenna box is
	 * enabled only while diversity is unchecked.
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxAntennaDiversity()
	{
		if (checkBoxAntennaDiversity == null)
		{
			super.getCheckBoxAntennaDiversity();
			checkBoxAntennaDiversity.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerAntennaDiversityActive)
					{
						utilChangeHandler.activate();
						for (int i=0; i < rfpDataRecords.length; i++)
							UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxAntennaDiversity, RfpDataRecord.IDX_WLAN_ANTENNA_DIV);
						comboBoxAntenna.setEnabled(! checkBoxAntennaDiversity.isSelected());
					}
				}
			});
			actionListenerAntennaDiversityActive = true;
		}
		return checkBoxAntennaDiversity;
	}

	/**
	 * The antenna, channel and power boxes have no handler here; getRfpDetailData reads them when
	 * the records are collected.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxAntenna()
	{
		if (comboBoxAntenna == null)
		{
			super.getComboBoxAntenna();
			comboBoxAntenna.activateActionListener();
		}
		return comboBoxAntenna;
	}
	
	@Override
	protected GuiUtilComboBox getComboBoxChannel()
	{
		if (comboBoxChannel == null)
		{
			super.getComboBoxChannel();
			comboBoxChannel.activateActionListener();
		}
		return comboBoxChannel;
	}

	@Override
	protected GuiUtilComboBox getComboBoxPower()
	{
		if (comboBoxPower == null)
		{
			super.getComboBoxPower();
			comboBoxPower.activateActionListener();
		}
		return comboBoxPower;
	}
	
	/**
	 * The high-throughput box starts disabled, and configureTabWLANElements enables it. User
	 * toggles are written into every record.
	 */
	@Override
	protected GuiUtilTristateCheckBox getCheckBoxHighThroughput()
	{
		if (checkBoxHighThroughput == null)
		{
			super.getCheckBoxHighThroughput();
			checkBoxHighThroughput.setEnabled(false);
			checkBoxHighThroughput.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerHighThroughput)
					{
						utilChangeHandler.activate();
						for (int i=0; i < rfpDataRecords.length; i++)
							UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i],
									                               checkBoxHighThroughput,
									                               RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT);
					}
				}
			});
			actionListenerHighThroughput = true;
		}
		return checkBoxHighThroughput;
	}

    /**
     * Registers the name, MAC address and the three hierarchy fields for error marking on
     * TAB_GENERAL.
     */
    @Override
    protected RalvinixPanel getTabGeneral()
    {
		if (tabGeneral == null)
		{
			super.getTabGeneral();
			
			utilErrorComp.putWithTab(OmiMessage.RFPType.name.toString(), labelName, textFieldName, TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.RFPType.ethAddr.toString(), labelMACAddress, textFieldMACAddress, TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy1.toString(), labelBuilding, comboBoxBuilding, TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy2.toString(), labelFloor, comboBoxFloor, TAB_GENERAL);
			utilErrorComp.putWithTab(OmiMessage.RFPType.hierarchy3.toString(), labelRoom, comboBoxRoom, TAB_GENERAL);
		}
		return tabGeneral;
    }

	/**
	 * Fills the site box in handler table order. On a user choice, the name tree is rebuilt for
	 * the new site and the hierarchy boxes are reset to an empty selection.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxSite()
	{
		if (comboBoxSite == null)
		{
			super.getComboBoxSite();
			
			int numberOfSites = siteDataHandler.getNumberOfSites();

			for (int index = 0; index < numberOfSites; index++)
				comboBoxSite.addItem(siteDataHandler.getSiteByTableIdx(index));
			
			comboBoxSite.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerSiteActive)
					{
						// update hierarchy boxes
						buildHierarchyStructure();
						setEmptyRfpHierarchy();
						utilChangeHandler.activate();
					}
				}
			});

			// The listener starts muted, so filling and selecting during setup do nothing.
			// setRfpDetailData turns it on after loading the hierarchy.
			actionListenerSiteActive = false;
		}
		return comboBoxSite;
	}

	/**
	 * The building box is editable, so new names can be typed. Selections run reconfigureBuilding
	 * when allowed, and every key release in the editor re-evaluates the typed text.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxBuilding()
	{
		if (comboBoxBuilding == null)
		{
			super.getComboBoxBuilding();
			comboBoxBuilding.setEditable(true);
			comboBoxBuilding.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (allowReconfigureBuilding)
						reconfigureBuilding(false);
				}
			});

			comboBoxBuilding.getEditor().getEditorComponent().addKeyListener(new KeyListener()
			{
				public void keyPressed(final KeyEvent e) {}
				
				public void keyTyped(final KeyEvent e) {}
				
				public void keyReleased(final KeyEvent e)
				{
					reconfigureBuilding(true);
				}
			});
		}
		return comboBoxBuilding;
	}

	/**
	 * Same wiring as the building box, one level down. The floor box's editable state is set by
	 * activateComboBoxFloor and deactivateComboBoxFloor.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxFloor()
	{
		if (comboBoxFloor == null)
		{
			super.getComboBoxFloor();
			comboBoxFloor.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (allowReconfigureFloor)
						reconfigureFloor(false);
				}
			});
			comboBoxFloor.getEditor().getEditorComponent().addKeyListener(new KeyListener()
			{
				public void keyPressed(final KeyEvent e) {}
				
				public void keyTyped(final KeyEvent e) {}
				
				public void keyReleased(final KeyEvent e)
				{
					reconfigureFloor(true);
				}
			});
		}
		return comboBoxFloor;
	}

	/**
	 * The room box relies on its own listeners, which setRfpHierarchy switches off while it fills
	 * the box.
	 */
	@Override
	protected GuiUtilComboBox getComboBoxRoom()
	{
		if (comboBoxRoom == null)
		{
			super.getComboBoxRoom();
			comboBoxRoom.activateActionListener();
			comboBoxRoom.activateEditorKeyListener();
		}
		return comboBoxRoom;
	}

    /**
     * DECT-on starts disabled, and configureTabDECTElements enables it. User toggles are written
     * into every record.
     */
    @Override
    protected GuiUtilTristateCheckBox getCheckBoxDECTActive()
    {
		if (checkBoxDECTActive == null)
		{
			super.getCheckBoxDECTActive();
			checkBoxDECTActive.setEnabled(false);
			checkBoxDECTActive.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerDECTOnActive)
					{
						utilChangeHandler.activate();
						for (int i=0; i < rfpDataRecords.length; i++)
							UtilMisc.setRecordFromTristateCheckbox(rfpDataRecords[i], checkBoxDECTActive, RfpDataRecord.IDX_DECT_ON);
					}
				}
			});
			actionListenerDECTOnActive = true;
		}
		return checkBoxDECTActive;
    }

    /**
     * A user choice of hardware type is written into every record. The profile list is rebuilt
     * before WLAN enablement is recomputed, because an empty list disables WLAN.
     */
    @Override
    protected GuiUtilComboBox getComboBoxHwType()
    {
		
		if (comboBoxHwType == null)
		{
			super.getComboBoxHwType();
			comboBoxHwType.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					if (actionListenerComboBoxHwType)
					{
						utilChangeHandler.activate();
						// The box shows preselect texts, so the type is looked up by that text
						// rather than by constant name.
						OmiMessage.RFPHwTypeType type = OmiMessage.RFPHwTypeType.getTypeFromStrPreselect(comboBoxHwType.getSelectedItem().toString());
	    				for (int i=0; i < rfpDataRecords.length; i++)
	    					rfpDataRecords[i].setField(RfpDataRecord.IDX_HWTYPE, type);
	    				
	    				updateComboBoxWLANProfile();
	    				configureTabWLANElements();
					}
				}
			});
			actionListenerComboBoxHwType = true;
		}
		return comboBoxHwType;
    }
	
	/**
	 * Any notification except DATA_SITE_CHANGED_OTHER rebuilds the site list with the site
	 * listener muted, so the hierarchy is not reset. A selected Site is found again by ID, because
	 * the handler supplies new objects. The tristate text is restored with the editable trick.
	 */
	@Override
	public void processSiteDataNotification(int siteId, DataNotificationEnum notification)
	{
		if (notification != DataNotificationEnum.DATA_SITE_CHANGED_OTHER)
		{
			this.actionListenerSiteActive = false;
			Object selectedSite = this.comboBoxSite.getSelectedItem();
			this.comboBoxSite.removeAllItems();
			int numberOfSites = siteDataHandler.getNumberOfSites();

			for (int index = 0; index < numberOfSites; index++)
				this.comboBoxSite.addItem(siteDataHandler.getSiteByTableIdx(index));
			if (selectedSite instanceof SiteDataHandler.Site)
			{
				Object site = siteDataHandler.getSiteBySiteId(((SiteDataHandler.Site)selectedSite).id);
				if (site != null)
					this.comboBoxSite.setSelectedItem(site);
			}
			else if (selectedSite != null)
			{
				this.comboBoxSite.setEditable(true);
				this.comboBoxSite.setSelectedItem(selectedSite);
				this.comboBoxSite.setEditable(false);
			}
			this.actionListenerSiteActive = true;
		}
	}

	@Override
	public void processSiteDataErrorNotification(int siteId, DataNotificationEnum notification, OmiMessage errorMsg)
	{
	}

	@Override
	public void processCommonDataErrorNotification(final DataNotificationEnum mode, final CommonDataHandler.CommonDataItemEnum dataId, final OmiMessage errorMsg)
	{
	}

	/**
	 * PARK and paging-area size changes rebuild the paging-area list. A DECT domain change
	 * re-evaluates the DECT tab. A WLAN domain change rebuilds the channel list, keeping the
	 * current channel.
	 */
	@Override
	public void processCommonDataNotification(final DataNotificationEnum mode, final CommonDataHandler.CommonDataItemEnum dataId)
	{
		switch (dataId)
		{
			case PagingAreaSize:
			case PARK:
				configureComboBoxPagingArea();
				break;
			case DECTRegDomain:
				configureTabDECTElements();
				break;
			case WLANRegDomain:
				updateComboBoxChannel();
			break;
		default:
			// not of interest
			break;
		}
	}	
}
