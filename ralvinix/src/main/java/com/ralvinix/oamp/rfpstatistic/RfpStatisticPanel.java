/*
 * Shows per-RFP statistic counters fetched over the OMI link in a Swing panel. On LINK_READY it
 * clears its state and requests the statistic configuration. That configuration response builds
 * the counter groups, the config table and one navigation-tree panel per group. After
 * DATA_BULK_READY, and while the panel is active, it requests the counters of all RFPs for three
 * time sets as pages of 20 records, and matches each response to its request through a sequence
 * number that wraps at 5000. Received counters go into the vector database, and selecting an RFP
 * in the id table copies its counters into the config table and the optional detail panel. Reset
 * requests use their own sequence counter, and each reset response triggers a fresh request for
 * the RFP it affected, or for all RFPs.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiNavigationPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class RfpStatisticPanel extends RalvinixPanel 
    implements ConfiguratorTableEventInterface,
    OmiMessageInterface,
    OmiManagementEventInterface,
    RfpDataNotificationInterface,
    GuiComponentActivationInterface
{
    // Constants
    private static final long serialVersionUID = 1L;
    /**
     * Capacity of groups, numberOfColums, arrayColums and rfpStatisticSplitGroupPanel; a counter
     * whose group finds no free slot is logged and dropped.
     */
    private static final int MAX_RFP_STAT_CONFIG_GROUPS = 10;
    /**
     * Entry 0 of every group is the rfp id field, so each group holds at most 9 counters.
     */
    protected static final int MAX_COLUMS_PER_GROUP = 10; // max. 10 columns per group
    /**
     * Size of the sequence-to-request and sequence-to-reset tables; both sequence counters wrap to
     * 0 here, so a response is matched to whatever request last used its slot.
     */
    private static final int MAX_SEQUENCE_NB = 5000;
    /**
     * Records asked for per bulk page; a set that delivers exactly this many records is continued
     * with a new page.
     */
    private static final int MAX_RFP_STATISTIC_BULK_RECORDS = 20;
    
    protected static final  int xSizeDetailPanelSurcharge            = 0;
    protected static final  int ySizeDetailPanelSurcharge            = 50;
    /**
     * Height in pixels kept for the detail panel at the bottom of the detail split panel, also
     * passed to GuiUtilDetailSplitPanel.
     */
    private static final int ySizeDetailPanel                      = 260;
    
    // Send request types
    private enum SendRequestType { 
    	/**
    	 * The first three constants are bulk requests over all RFPs; their ordinal (0 overall, 1
    	 * current week, 2 last week) is sent as the set index.
    	 */
    	BULK_RFP_TIME_OVERALL, 
		BULK_RFP_TIME_CURRENT_WEEK, 
		BULK_RFP_TIME_LAST_WEEK, 
		/**
		 * Single-RFP variants; ordinal minus NUMBER_BULK_SEND_REQUEST_TYPES gives the same set
		 * index, e.g. SINGLE_RFP_TIME_CURRENT_WEEK is 4 - 3 = 1.
		 */
		SINGLE_RFP_TIME_OVERALL, 
		SINGLE_RFP_TIME_CURRENT_WEEK, 
		SINGLE_RFP_TIME_LAST_WEEK
    };
    /**
     * An ordinal of at most this value (2) marks a bulk request; this test only works because the
     * bulk constants come first in the enum.
     */
    private static final int LAST_BULK_SEND_REQUEST_TYPE = SendRequestType.BULK_RFP_TIME_LAST_WEEK.ordinal();
    private static final int NUMBER_BULK_SEND_REQUEST_TYPES = LAST_BULK_SEND_REQUEST_TYPE+1;
    /**
     * bulkReceived counts the records received in the current page of each bulk set and is reset
     * to 0 whenever a page is sent.
     */
    private int[] bulkReceived = new int[NUMBER_BULK_SEND_REQUEST_TYPES];
    /**
     * True once a response for the set's latest page has arrived; sendReqBulkRfp sets it false
     * again for each new page.
     */
    private boolean[] bulkFinished = new boolean[NUMBER_BULK_SEND_REQUEST_TYPES];
    
    // Attributes
    private RalvinixSplitPane rfpStatMainSplitPanel = null;
    private RalvinixScrollPane rfpIdTabScrollPanel = null;
    private ConfiguratorTable rfpIdTab = null;
    private GuiUtilDetailSplitPanel rfpStatisticDetailSplitPanel = null;
    private RfpStatisticConfigPanel rfpStatisticConfigPanel = null;
    private RfpStatisticDetailPanel rfpStatisticDetailPanel = null;
    private RfpStatisticTaskPanel rfpStatisticTaskPanel = null;
    
    
    private RfpDatabase rfpDb = null;
    private RfpDataHandler rfpDataHandler = null;
    private OmiManagement omiManagement = null;
    
    private RfpStatisticConfigDatabase rfpStatisticConfigDb = null;
    private RfpStatisticVectorDatabase rfpStatisticVectorDb = null;
    
    private String groups[] = new String[MAX_RFP_STAT_CONFIG_GROUPS];  // all group names
    private int numberOfColums[] = new int[MAX_RFP_STAT_CONFIG_GROUPS]; // number of columns per group
    /**
     * Example: counters 1 and 3 in group X and counter 2 in group Y give X = [0,1,3] with 3
     * columns and Y = [0,2] with 2.
     */
    private int arrayColums[][] = new int[MAX_RFP_STAT_CONFIG_GROUPS][MAX_COLUMS_PER_GROUP]; // column index corresponds to array index
    
	private int currentRfpId = -1; // -1 => no Rfp selected
    private DefaultMutableTreeNode nodeRfpStat = null;
    
    private RfpStatisticSplitGroupPanel[] rfpStatisticSplitGroupPanel = new RfpStatisticSplitGroupPanel[MAX_RFP_STAT_CONFIG_GROUPS];
    private int cntStatisticGroupPanels = 0;
    
    // Database initialisation
	// RfpStatisticConfigRecord contains the OMIA element id attribute and the counter descriptor (field name)
	private String rfpStatConfGroupFieldNames[] = new String[40+1];
    
	// for the send requests the sequence number is mapped to the omi sequence number
	// this is needed for the decoding the message from OMIA (which is stored in OmiMessage)
    private int sendRequestSeqNb = 0;
    /**
     * Next free slot in sendResetRfpId. It is counted apart from sendRequestSeqNb, because reset
     * and get responses arrive with different message ids.
     */
    private int sendResetSeqNb = 0;
    /**
     * Type of the get request sent under each sequence slot, read back when GetRFPStatisticResp
     * arrives.
     */
    private SendRequestType sendRequest[] = new SendRequestType[MAX_SEQUENCE_NB];
    /**
     * RFP id of the reset sent under each slot; -1 means the reset covered all RFPs.
     */
    private int sendResetRfpId[] = new int[MAX_SEQUENCE_NB];
    
    // contain the statistic data of one rfp
    private int rcvRfpId = -1;
    /**
     * Set by parseSubElemGetRfpStatResp for the current rfpStatData element and read right after
     * by setDetailData; rcvRfpId + 1 also starts the next bulk page.
     */
    private String rcvCounterSet = null;
    
    // OmiMessage detail
    private int msgNumElemPerRec = 0;
    /**
     * Head values are parsed and logged only; the name values below are read by
     * processGetRfpStatisticConfigResp after each parse.
     */
    private int msgRecordSets = 0;
    private String msgResolution = null;
    private int msgElemId = 0;
    private String msgGroup = null;
    private String msgName = null;
    
    /**
     * Divider position of the detail split, saved when the detail panel is removed or refreshed
     * and restored when it is shown again.
     */
    private int dividerLocation = 0;
    /**
     * Set on DATA_BULK_READY and cleared on LINK_READY; activating the panel requests data only
     * while it is true.
     */
    private boolean dataBulkReadyRfp = false;
    /**
     * Lets DATA_BULK_READY request statistics at once only while the panel is showing.
     */
    private boolean rfpStatisticPanelActivated = false;
    
    // Public Methods
    public RfpStatisticPanel (RfpDataHandler _rfpDataHandler) {
    	super();
    	rfpDataHandler = _rfpDataHandler;
		// Fetched before initialize(), which registers this panel with it.
		omiManagement = GuiMain.getOmiManagementObject();
    	initialize();
    }

    private void initialize(){
		//
		// register the RFP panel to several event listeners
		//            
		// management events + rfp data event
       	omiManagement.registerManagementEventListener(this);
    	// Statistic responses arrive through processOmiMessage, RFP list changes through
    	// processRfpDataNotification.
    	rfpDataHandler.registerDataNotificationListener(this);
    	rfpDataHandler.registerRfpStatisticListener(this);
    	// Must be set before the layout is built, because getRfpIdTab builds the id table on this
    	// database.
    	rfpDb = rfpDataHandler.getDatabase();
        
        rfpStatisticConfigDb = new RfpStatisticConfigDatabase();
        rfpStatisticVectorDb = new RfpStatisticVectorDatabase();
        
        setLayout(new BorderLayout());
        // The id table sits on the left, the config/detail split on the right and the task buttons
        // on the east side.
        add(getRfpStatMainSplitPanel(),BorderLayout.CENTER);
        add(getRfpStatTaskPanel(),BorderLayout.EAST);
    }
    
    //
    // Getter
    //
    public int getCurrentRfpId(){
    	return currentRfpId;
    }
    
    //
    // Panel
    //
    
	// Mainsplitter Panel
	private RalvinixSplitPane getRfpStatMainSplitPanel() {
		if (rfpStatMainSplitPanel == null ) {
			rfpStatMainSplitPanel = new RalvinixSplitPane();
			rfpStatMainSplitPanel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			rfpStatMainSplitPanel.setLeftComponent(getRfpIdTabScrollPanel());
			rfpStatMainSplitPanel.setRightComponent(getRfpStatDetailSplitPanel());
			// A divider size of 0 keeps the user from dragging between the id table and the
			// details.
			rfpStatMainSplitPanel.setDividerSize(0);
		}
		return rfpStatMainSplitPanel;
	}

	// Right Side Panel
	private RalvinixPanel getRfpStatTaskPanel() {
		if (rfpStatisticTaskPanel == null ) {
			rfpStatisticTaskPanel = new RfpStatisticTaskPanel(this);
		}
		return rfpStatisticTaskPanel;
	}

	// Details
	private GuiUtilDetailSplitPanel getRfpStatDetailSplitPanel() {
		if (rfpStatisticDetailSplitPanel == null ){
			rfpStatisticDetailSplitPanel = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			// Both halves start empty: the top gets the config panel when the config response
			// arrives, the bottom gets the detail panel on demand.
			rfpStatisticDetailSplitPanel.setTopComponent(null);
			rfpStatisticDetailSplitPanel.setBottomComponent(null); // can be null or detail panel
		}
		return rfpStatisticDetailSplitPanel;
	}


	private RfpStatisticConfigPanel getRfpStatConfigPanel(){
		if (rfpStatisticConfigPanel == null ) {
			rfpStatisticConfigPanel = new RfpStatisticConfigPanel(this, rfpStatisticConfigDb);
			// The detail panel gets ySizeDetailPanel (260) pixels at the bottom. For example, a
			// height of 700 puts the divider at 440. While the height is still 0 here, it is
			// computed again when the detail panel first opens.
			dividerLocation = Math.max(0, rfpStatisticDetailSplitPanel.getHeight() - ySizeDetailPanel);
			// The minimum height of the top component keeps the split pane from moving the divider
			// above this position.
			rfpStatisticConfigPanel.setMinimumSize(new Dimension (0, dividerLocation));
		}
		return rfpStatisticConfigPanel;
	}
	
	private void createRfpStatisticDetailPanel(){
		// Adding the panel for the first time restores the saved divider, or derives one from the
		// current height (e.g. 500 gives 240). A panel already shown keeps the position the user
		// dragged it to.
		if (rfpStatisticDetailSplitPanel.getBottomComponent() == null){
			rfpStatisticDetailSplitPanel.setBottomComponent(getRfpStatisticDetailPanel());
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, rfpStatisticDetailSplitPanel.getHeight() - ySizeDetailPanel);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating RFP statistic detail panel");
		}
		else{
			dividerLocation = rfpStatisticDetailSplitPanel.getDividerLocation();
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating RFP statistic detail panel");
		}
		// Fills the header and data for the selected RFP; data is set only if the vector database
		// already holds a record for it.
		rfpStatisticDetailPanel.setStatDetailDataHeader(currentRfpId);
		RfpStatisticRecord actualRecord = rfpStatisticVectorDb.getRecordByRfpId(currentRfpId);
        if(actualRecord!=null){
        	rfpStatisticDetailPanel.setData(actualRecord);
        }
	    // validate() lays out the split again at once with the new bottom component and divider.
	    rfpStatisticDetailSplitPanel.setDividerLocation(dividerLocation);
	    rfpStatisticDetailSplitPanel.validate();
	}

	public void removeRfpStatisticDetailPanel(){
		// Saving the position first lets createRfpStatisticDetailPanel restore it when the panel
		// is opened again.
		dividerLocation = rfpStatisticDetailSplitPanel.getDividerLocation();
		rfpStatisticDetailSplitPanel.setBottomComponent(null);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing RFP statistic detail panel");
	}

	private RfpStatisticDetailPanel getRfpStatisticDetailPanel(){
		if (rfpStatisticDetailPanel == null ) {
			rfpStatisticDetailPanel = new RfpStatisticDetailPanel(this);
		}
		return rfpStatisticDetailPanel;
	}

	// Table
	private RalvinixScrollPane getRfpIdTabScrollPanel(){
		if (rfpIdTabScrollPanel == null) {
			rfpIdTabScrollPanel = new RalvinixScrollPane(null);
			rfpIdTabScrollPanel.setViewportView(getRfpIdTab());
			rfpIdTabScrollPanel.setPreferredSize(new Dimension(100, 200));
		}
		return rfpIdTabScrollPanel;
	}
	
	private ConfiguratorTable getRfpIdTab(){
    	if (rfpIdTab == null) {
    		// The table views rfpDb directly and shows only the rfp id, as three hex digits; for
    		// example 26 shows as 0x01A.
    		rfpIdTab = new ConfiguratorTable(rfpDb);
    		rfpIdTab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    		int columnArr[] = {RfpDataRecord.IDX_RFP_ID};
    		rfpIdTab.setColumnArr(columnArr, columnArr.length);
    		rfpIdTab.registerEventListener( this);
    		rfpIdTab.setColumnFormatString( RfpDataRecord.IDX_RFP_ID, "0x%03X");
    		// The table stays inactive until DATA_BULK_READY; LINK_READY makes it inactive again.
    		disableRfpIdTableAccess();
    	}
    	return rfpIdTab;
	}
	
	public void initRfpStatisticDetailPanel(){
		// create detail panel for rfp statistics
		// create requires a valid rfpId and selected group and name
		if (currentRfpId != -1 
				&& RfpStatisticConfigPanel.getCurrentRfpStatGroup()!=null 
				&& RfpStatisticConfigPanel.getCurrentRfpStatName()!=null){
			createRfpStatisticDetailPanel();
		}
	}

	//
	// RFPID table callbacks
	//
	@Override
	public void processTableMouseClick(DataRecord record) {
		// A click and a selection change take the same path; a double click is ignored.
		processTableEvent(record);
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord record) {
	}

	@Override
	public void processTableSelectionChanged(DataRecord record) {
		processTableEvent(record);
	}

	//
	// Implement the OmiMessageInterface;
	//
    public void processOmiMessage(OmiMessage msg){
    	// Only the three statistic responses are handled; other message ids fall through
    	// unchanged.
    	switch (msg.id) {
    		case GetRFPStatisticConfigResp:
    			processGetRfpStatisticConfigResp(msg);
    			break;
    			
    		case GetRFPStatisticResp:
                // Access is enabled again only when a response completes the last pending bulk
                // set; single-RFP responses return false and leave access as it is.
                if (processGetRfpStatisticResponse(msg)){
                	setStatisticGroupTableAccess(true);
                }
    			break;

    		case ResetRFPStatisticResp:
    			processResetRFPStatisticResp(msg);
    			break;

    		default:
    			break;
    	}
    }

	//
	// Implement the OmiManagementEventInterface;
	//
	public void processManagementEvent(OmiManagementEventEnum omee){
    	// Other management events are ignored.
    	if (omee == OmiManagementEventEnum.LINK_READY){
    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: " + omee.toString() );
    		
    		// RFP stat config is independent of RFP data -> the first
    		// request is always sent after the connection is established
    		rfpStatisticConfigDb.clearAll();
    		// The previous link's counters, groups and table state are cleared before the new
    		// configuration arrives and rebuilds them.
    		rfpStatisticVectorDb.clearAll();
    		dataBulkReadyRfp = false;
    		resetStatisticConfigGroups();
    		disableRfpIdTableAccess();
    		
    		// The reply is handled in processGetRfpStatisticConfigResp.
    		rfpDataHandler.sendGetRFPStatisticConfig();
    	}
	}	
    
	//
	// RfpId table private functions
	//    
	private void processTableEvent(DataRecord record){
		// A null record means nothing is selected: the selection becomes -1 and the single-RFP
		// buttons are disabled.
		int rfpId = 0;
		// Get the selected RFP from the table
		if (record != null ) {
            rfpId = ((Integer) (record.getField(RfpDataRecord.IDX_RFP_ID)) ).intValue();
            currentRfpId = rfpId;
            
            // Copies the new RFP's counters into the config table; the detail panel is refreshed
            // only if it is already open.
            setTabCounterVal();
            if (rfpStatisticDetailSplitPanel.getBottomComponent() != null){
            	initRfpStatisticDetailPanel();
            }
            rfpStatisticTaskPanel.setTaskButtonRefreshRfp(true);
            rfpStatisticTaskPanel.setTaskButtonClearRfp(true);
		} else {
			currentRfpId = -1;
			rfpStatisticTaskPanel.setTaskButtonRefreshRfp(false);
			rfpStatisticTaskPanel.setTaskButtonClearRfp(false);
		}
	}
	
	//
	// Task panel
	//	
	// Send one get request for one rfp on all groups
	public void refreshSelectedRfp(int rfpId){
		// Dropping the old record makes setDetailData build a new one from the three responses.
		rfpStatisticVectorDb.deleteRecord(rfpId);
		sendReqSingleRfp(rfpId);
	}
	
    public void refreshCurrentRfp(){
    	if (currentRfpId!=-1){
			rfpStatisticVectorDb.deleteRecord(currentRfpId);
			sendReqSingleRfp(currentRfpId);
    	}
    }
    
	/**
	 * Sends three requests for one record each, one per time set, every one in its own sequence
	 * slot; with sendRequestSeqNb at 4998 the slots are 4998, 4999 and 0.
	 */
	private void sendReqSingleRfp(int rfpId) {
        for(int i = SendRequestType.SINGLE_RFP_TIME_OVERALL.ordinal();
        		i <= SendRequestType.SINGLE_RFP_TIME_LAST_WEEK.ordinal(); i++) {
        	rfpDataHandler.sendGetRFPStatistic(sendRequestSeqNb, rfpId, 1, 
        			i - SendRequestType.SINGLE_RFP_TIME_OVERALL.ordinal());
        	sendRequest[sendRequestSeqNb] = SendRequestType.values()[i];
    		// Wraps to slot 0, so slots are reused cyclically.
    		if (++sendRequestSeqNb == MAX_SEQUENCE_NB) {
    			sendRequestSeqNb = 0;
    		}
        }
    }

	
	//
	// Send request functions
	//	

	protected void requestAllRfpStatisticData(){

    	// disable buttons immediately after they are pressed
    	setStatisticGroupTableAccess(false);
    	// Records of all RFPs are rebuilt from the fresh bulk responses.
    	rfpStatisticVectorDb.clearAll();
		startReqBulkRfpAllSets();
    }

	/**
	 * The three sets are requested side by side, each paging on its own from rfp id 0.
	 */
	private void startReqBulkRfpAllSets() {
		startReqBulkRfpSingleSet(SendRequestType.BULK_RFP_TIME_OVERALL);
		startReqBulkRfpSingleSet(SendRequestType.BULK_RFP_TIME_CURRENT_WEEK);
		startReqBulkRfpSingleSet(SendRequestType.BULK_RFP_TIME_LAST_WEEK);
	}
    
	private void startReqBulkRfpSingleSet(SendRequestType sendSetType) {
		// send get statistics for bulk of RFPs
		sendReqBulkRfp(0, sendSetType);
	}

	private void continueReqBulkRfp(int rfpId, SendRequestType sendSetType) {
		// send next get statistics query
		// sendRequestSeqNb is the first free send request
		sendReqBulkRfp(rfpId, sendSetType);
	}
	
	private void sendReqBulkRfp(int rfpId, SendRequestType sendSetType) {
		// Marks the set as pending until a response for this page arrives and restarts its record
		// count.
		bulkFinished[sendSetType.ordinal()] = false;
		bulkReceived[sendSetType.ordinal()] = 0;
		rfpDataHandler.sendGetRFPStatistic(sendRequestSeqNb, rfpId, 
				MAX_RFP_STATISTIC_BULK_RECORDS, sendSetType.ordinal());
		sendRequest[sendRequestSeqNb] = sendSetType;
		if (++sendRequestSeqNb == MAX_SEQUENCE_NB) {
			sendRequestSeqNb = 0;
		}
	}
	
	// calls RfpDataHandler to send the reset request
	private void sendResetStatRfp(int rfpId, int counterIndex){
		// rfpId -1 targets all RFPs and counterIndex -1 all counters; the stored id decides in
		// processResetRFPStatisticResp whether a bulk or a single refresh follows.
		rfpDataHandler.sendResetRFPStatistic(sendResetSeqNb, rfpId, counterIndex);
		sendResetRfpId[sendResetSeqNb] = rfpId;
		if (++sendResetSeqNb == MAX_SEQUENCE_NB) {
			sendResetSeqNb = 0;
		}
	}

	// Reset (clear) single counter on a single rfp or a all rfps
	public void resetSingleCounterOnSingleRfp(int rfpId, int counterIndex){
		sendResetStatRfp(rfpId, counterIndex);
	}

	public void resetSingleCounterOnCurrentRfp(int counterIndex){
		if (currentRfpId!=-1){
			sendResetStatRfp(currentRfpId, counterIndex);
		}
	}

	public void resetSingleCounterOnAllRfps(int counterIndex){
    	// disable buttons immediately after they are pressed
    	setStatisticGroupTableAccess(false);
		// The reset response starts a full bulk refresh, whose completion enables the tables
		// again.
		sendResetStatRfp(-1, counterIndex);
	}
	
    // Reset (clear) all counter on single and all rfps
    // If Rfp is -1, all rfps are reset.
    
    public void resetAllCounterOnSelectedRfp(int rfpId){
    	sendResetStatRfp(rfpId, -1);
    }

    public void resetAllCounterOnCurrentRfp(){
    	if (currentRfpId!=-1){
    		sendResetStatRfp(currentRfpId, -1);
    	}
    }

    public void resetAllCounterOnAllRfps(){
    	// disable buttons immediately after they are pressed
    	setStatisticGroupTableAccess(false);
    	// As for a single counter, the bulk refresh that follows the reset enables the controls
    	// again.
    	sendResetStatRfp(-1, -1);
    }
	        
	//
	// Receive response functions
	//
    
	private void processGetRfpStatisticConfigResp(OmiMessage msg){
		// build the groups
        int groupFieldIdx = 1; // field 0 is the rfp id
        // Sub-elements are walked in order; each rfpStatName takes the next field index, so the
        // n-th counter of the configuration becomes field n of the vector records.
        for (OmiMessage submsg = msg.getSubElement(); submsg!=null; submsg = submsg.getNext()){
        	switch(parseSubElemGetRfpStatisticConfigResp(submsg)){
				case rfpStatHead:
					break;
        		case rfpStatName:
        			// first capitalize the first character of the group name
        			String currentGroup = msgGroup.substring(0,1).toUpperCase()+msgGroup.substring(1);
        			RfpStatisticConfigRecord confRecord = new RfpStatisticConfigRecord();
        			
        			// only the statistic element id, name and group are needed here
        			// the latest counter is updated later (with the setTabCounterVal() function)
        			confRecord.setField(0, msgElemId);
        			// Fields 0 to 2 hold element id, name and group; setTabCounterVal later writes
        			// the counter value to field 3.
        			confRecord.setField(1, msgName);
        			confRecord.setField(2,currentGroup);
        			
        			rfpStatisticConfigDb.createRecord(confRecord);
        			
        			// the 1st field is the rfp id -> used for getRecordDescr() function in RfpStatisticVectorDatabase
        			rfpStatConfGroupFieldNames[groupFieldIdx] = msgName;
        			// Adds the field index to the group's column list and creates the group the
        			// first time its name appears.
        			buildRfpStatSubTree(currentGroup, groupFieldIdx);
        			groupFieldIdx++;
        			break;
        		default:
        			break;
        	}
        }

        // The config panel exists only from here on, and setTabCounterVal relies on it.
        rfpStatisticDetailSplitPanel.setTopComponent(getRfpStatConfigPanel());
        
        // add the group panels to the navigation tree
        cntStatisticGroupPanels = addRfpStatisticGroupPanels();
        
	}
	
	// parse one sub element of the statistic config response
	private OmiMessage.elemIds parseSubElemGetRfpStatisticConfigResp(OmiMessage submsg) {
		// Attributes are read by position (first, next, next), so their order in the message
		// decides which value lands in which field.
		if (submsg.id == OmiMessage.elemIds.rfpStatHead){
			
			// these attributes are not used
			msgNumElemPerRec = submsg.getAttribValInt(submsg.getFirstAttribName());
			msgRecordSets    = submsg.getAttribValInt(submsg.getNextAttribName());
			msgResolution    = submsg.getAttribVal(submsg.getNextAttribName());
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "rfpStatHead:"+msgNumElemPerRec+","+msgRecordSets+","+msgResolution);

		} else if (submsg.id == OmiMessage.elemIds.rfpStatName) {
			msgElemId = submsg.getAttribValInt(submsg.getFirstAttribName());
			msgGroup = submsg.getAttribVal(submsg.getNextAttribName());
			msgName = submsg.getAttribVal(submsg.getNextAttribName());
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "rfpStatName:"+msgElemId+","+msgGroup+","+msgName);
		}
    	// The element id is returned so the caller can switch on the kind of sub-element.
    	return submsg.id;
	}
	
	private boolean processGetRfpStatisticResponse(OmiMessage rcvMessage){
		// The seq attribute echoes the number sent with the request; if it is missing or outside
		// the table, the response is ignored.
		String rcvSeqNbStr = rcvMessage.getAttribVal(OmiMessage.attribIds.seq.name());
		if (rcvSeqNbStr == null){
			return false;
		}
		int rcvSeqNb = Integer.parseInt(rcvSeqNbStr);
		if (rcvSeqNb >= MAX_SEQUENCE_NB){
			return false;
		}
		
		// get the bulk type in order to manage the request type
		int bulkSetType = sendRequest[rcvSeqNb].ordinal();
		
        boolean allBulkRequestsFinished = false;
        OmiMessage submsg = rcvMessage.getSubElement();
        // Any response marks its bulk set finished; if it triggers another page below,
        // sendReqBulkRfp clears the flag again.
        if (bulkSetType <= LAST_BULK_SEND_REQUEST_TYPE){
        	bulkFinished[bulkSetType] = true;
        }
        // stops at the first sub element which is no statistic data
        OmiMessage.elemIds subElemId;
        // Each parse loads rcvRfpId and rcvCounterSet. The loop ends at the first element that is
        // not rfpStatData, or at the end of the list.
        for (; (subElemId = parseSubElemGetRfpStatResp(submsg)) != null; submsg = submsg.getNext()){
			if (subElemId == OmiMessage.elemIds.rfpStatData){
				setDetailData(sendRequest[rcvSeqNb]);
    			// Example: the 20th record of an overall page with rfp id 0x013 sends the next
    			// overall page starting at 0x014; a page with fewer records leaves the set
    			// finished.
    			if (bulkSetType <= LAST_BULK_SEND_REQUEST_TYPE &&
    					++bulkReceived[bulkSetType] == MAX_RFP_STATISTIC_BULK_RECORDS){
	    				continueReqBulkRfp(rcvRfpId+1, sendRequest[rcvSeqNb]);
    			} 
			}
       	}
        // Completion is computed only for bulk responses: true only if none of the three sets is
        // waiting for a page.
        if (bulkSetType <= LAST_BULK_SEND_REQUEST_TYPE) {
        	allBulkRequestsFinished = true;
        	for (int i=0; i <= LAST_BULK_SEND_REQUEST_TYPE; i++){
        		if (!bulkFinished[i]){
        			allBulkRequestsFinished = false;
        			break;
        		}
        	}
        }
        return allBulkRequestsFinished;
	}
	
	private void setDetailData(SendRequestType setType) {
		// Get the record and prepare the String
        RfpStatisticRecord actualRecord = rfpStatisticVectorDb.getRecordByRfpId(rcvRfpId);
        if (actualRecord == null) {
        	actualRecord = new RfpStatisticRecord(rcvRfpId);
        }
        int elemIdx = 0;
		int rcvCounterValues[];
        /* set the counter data */
        String[] rcvCounterValArr = rcvCounterSet.split(",",40);
        rcvCounterValues = new int[40];
        for (elemIdx = 0; elemIdx<rcvCounterValArr.length; elemIdx++){
        	rcvCounterValues[elemIdx] = Integer.valueOf(rcvCounterValArr[elemIdx]);
        }
        int idx;
        // Bulk and single responses of the same time set fill the same slot 0 to 2 of the record.
        if (setType.ordinal() <= LAST_BULK_SEND_REQUEST_TYPE) {
        	idx = setType.ordinal(); 
        } else {
        	idx = setType.ordinal() - NUMBER_BULK_SEND_REQUEST_TYPES; 
        }
        actualRecord.setStatValues(idx, rcvCounterValues);
        rfpStatisticVectorDb.createRecord(actualRecord);
        // The visible tables are updated only when the response belongs to the selected RFP.
        if(currentRfpId==rcvRfpId){
        	setTabCounterVal();
    		updateRfpDetailPanelData();
        }
	}
	
	private OmiMessage.elemIds parseSubElemGetRfpStatResp(OmiMessage rcvSubElem){
		// Returns null both at the end of the list and for any other element kind, which ends the
		// caller's loop.
		if (rcvSubElem!= null && rcvSubElem.id == OmiMessage.elemIds.rfpStatData){
			rcvRfpId = rcvSubElem.getAttribValInt(rcvSubElem.getFirstAttribName());
			rcvCounterSet = rcvSubElem.getAttribVal(rcvSubElem.getNextAttribName());
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "parseSubElemGetRfpStatResp:"+rcvRfpId+","+rcvCounterSet);
			return rcvSubElem.id;
		} else {
			return null;
		}
	}
	
	// After a reset the statistics are requested again:
	// for all rfps with bulk requests, otherwise for the single rfp only.
	private void processResetRFPStatisticResp(OmiMessage rcvMessage){
		// A response without a usable seq is dropped without any refresh.
		String rcvSeqNbStr = rcvMessage.getAttribVal(OmiMessage.attribIds.seq.name());
		if (rcvSeqNbStr == null){
			return;
		}
		int rcvSeqNb = Integer.parseInt(rcvSeqNbStr);
		if (rcvSeqNb >= MAX_SEQUENCE_NB){
			return;
		}
		// A reset of all RFPs restarts the three bulk sets; otherwise the reset RFP gets three
		// single requests.
		if (sendResetRfpId[rcvSeqNb] == -1) {
			// restart the request of the sets for all rfps
			startReqBulkRfpAllSets();
		} else {
			sendReqSingleRfp(sendResetRfpId[rcvSeqNb]);
		}
	}

	public void setMenuTreeNode(DefaultMutableTreeNode node) {
        // Needed before the config response arrives; addRfpStatisticGroupPanels adds nothing while
        // this is null.
        nodeRfpStat = node;	
	}
	
    /**************************************************************************************
     * buildRfpStatSubTree()
     **************************************************************************************/
	private void buildRfpStatSubTree(String confgroup, int groupFieldIdx){
		int actGroupCnt = 0;
		// Linear search that stops at a match or at the first empty slot; if all 10 slots hold
		// other names, actGroupCnt ends at 10 and addCounterCol logs the overflow.
		while (actGroupCnt < MAX_RFP_STAT_CONFIG_GROUPS && groups[actGroupCnt] != null){
			if (groups[actGroupCnt].compareTo(confgroup) == 0){
				break;
			}
			actGroupCnt++;
		} 
		if (actGroupCnt < MAX_RFP_STAT_CONFIG_GROUPS && groups[actGroupCnt] == null){
			// new group
			groups[actGroupCnt] = confgroup;
			numberOfColums[actGroupCnt] = 1;
			// A new group starts with column 0 pointing to field 0, the rfp id.
			arrayColums[actGroupCnt][0] = 0;
			addCounterCol(actGroupCnt, groupFieldIdx);
		} else {
			addCounterCol(actGroupCnt, groupFieldIdx);
		}
	}
	
    /**************************************************************************************
     * addCounterCol()
     **************************************************************************************/
	private void addCounterCol(int groupNb, int groupFieldIdx){
		// A group number or column count beyond capacity is logged and the counter is dropped, so
		// the arrays are never written out of bounds.
		boolean nbResourcesOutOfRange = false;
		if (groupNb >= MAX_RFP_STAT_CONFIG_GROUPS){
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "addCounterCol: Number of groups="+groupNb+" out of range");
			nbResourcesOutOfRange = true;
		}
		if (!nbResourcesOutOfRange && numberOfColums[groupNb] >= MAX_COLUMS_PER_GROUP){
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_STAT, this, "addCounterCol: Number of colums="+numberOfColums[groupNb]+" out of range");
			nbResourcesOutOfRange = true;
		}
		
		if (nbResourcesOutOfRange == false){
			arrayColums[groupNb][numberOfColums[groupNb]] = groupFieldIdx;
			numberOfColums[groupNb]++;
		}
	}
	
    /**************************************************************************************
     * addRfpStatisticGroupPanels()
     **************************************************************************************/
	private int addRfpStatisticGroupPanels(){
		int i = 0;
		
		if (nodeRfpStat != null){
			// prepare first entry
			rfpStatConfGroupFieldNames[0]= UtilLocale.getString("TXT_RFP_ID");
			rfpStatisticVectorDb.setFieldNames(rfpStatConfGroupFieldNames);
			// Clearing the node first keeps a reconnect from adding the groups a second time.
			nodeRfpStat.removeAllChildren();
			while (i < MAX_RFP_STAT_CONFIG_GROUPS && groups[i] != null){
				GuiNavigationPanel.addEntry(nodeRfpStat,
										    groups[i],
										    getRfpStatisticSplitGroupPanel(i),
										    getRfpStatisticSplitGroupPanel(i));
				i++;
			}
		}
		// Number of groups added; it bounds the loop in setStatisticGroupTableAccess.
		return i;
	}
	
	private RfpStatisticSplitGroupPanel getRfpStatisticSplitGroupPanel(int number){
		// A panel is built only on the first request for its slot and is reused after later config
		// responses.
		if (rfpStatisticSplitGroupPanel[number] == null) {
			rfpStatisticSplitGroupPanel[number] = new RfpStatisticSplitGroupPanel(this,
					rfpStatisticVectorDb, arrayColums[number], numberOfColums[number]);
		}
		return rfpStatisticSplitGroupPanel[number];
	}

    /**************************************************************************************
     * resetStatisticConfigGroups()
     **************************************************************************************/
	private void resetStatisticConfigGroups(){
		int x,y;
		// Empties all groups in place so the next configuration response builds them from scratch.
		for (x=0; x<MAX_RFP_STAT_CONFIG_GROUPS; x++){
			groups[x] = null;
			numberOfColums[x] = 0;
			for (y=0; y<MAX_COLUMS_PER_GROUP; y++){
				arrayColums[x][y] = 0;
			}
		}
	}
	
	/************************************************************************************
	 * Implement the RfpDataNotificationInterface
	 ************************************************************************************/
	
    public void processRfpDataNotification(int rfpId, DataNotificationEnum dne) {
    	
    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + dne.toString() + ",rfpId=" + rfpId );
        // DATA_BULK_READY enables the id table and, while the panel is active, requests all
        // statistics.
        switch (dne) {
			case DATA_BULK_READY:
				enableRfpIdTableAccess();
				dataBulkReadyRfp = true;
				if (rfpStatisticPanelActivated){
					requestAllRfpStatisticData();
				}
        		break;
			case DATA_DELETED:
				// Deleting the selected RFP only clears the selection and returns, without
				// selecting a row.
				if (currentRfpId == rfpId){
					// no valid element in table until new notification is received
					currentRfpId = -1;
					return;
				}
				break;
			default:
				break;
        }
        // After any other notification the first row is selected whenever the table has rows.
        if (rfpIdTab.getRowCount() > 0){
        	// select the first row
        	rfpIdTab.setRowSelectionInterval(0, 0);
        }
    }

	/**
	 * Error notifications are ignored.
	 */
	public void processRfpErrorNotification(int rfpId, DataNotificationEnum dataNotifyEvent, OmiMessage omiMessage) {
	}
	
    /************************************************************************************
     * Implement the GuiComponentActivationInterface                                
     ************************************************************************************/

	public void componentActivated(Component component) {
		processComponentActivated(component);
	}

	public void componentDeactivated() {
		processComponentDeactivated();
	}
    
	protected void processComponentActivated(Component component) {
		if (dataBulkReadyRfp == true 
			&& !(component instanceof RfpStatisticPanel)
        	&& !(component instanceof RfpStatisticSplitGroupPanel)){
			// make sure requests are only sent if component is not rfp statistic or subcomponents
			requestAllRfpStatisticData();
		}
		
		// Set after the request check, so the activation itself does not depend on this flag.
		rfpStatisticPanelActivated = true;
		
		// the rfp id table is sorted -> make sure the selection by index is correct
		if (rfpIdTab.getRowCount() > 0){
			if (rfpIdTab.getSelectedRowCount() == 0){
				rfpIdTab.setRowSelectionInterval(0, 0);
			}
			// The table is sorted, so the view row is converted to a model row before looking up
			// the RFP record by index.
			int selectedForModelRowIdx = rfpIdTab.convertRowIndexToModel(rfpIdTab.getSelectedRow());
			DataRecord rfpRec = (DataRecord)rfpDataHandler.getRfpDataByIdx(selectedForModelRowIdx);
			int rfpId = ((Integer) (rfpRec.getField(RfpDataRecord.IDX_RFP_ID)) ).intValue();
			// The counters are copied again only when the selected RFP has changed.
			if (currentRfpId != rfpId){
				currentRfpId = rfpId;
				setTabCounterVal();
			}
		}
	}
	
	protected void processComponentDeactivated() {
		rfpStatisticPanelActivated = false;
	}

	public void setTabCounterVal() {
		if(currentRfpId!=-1){
			RfpStatisticRecord actualRecord = rfpStatisticVectorDb.getRecordByRfpId(currentRfpId);
			int numberofCounterFields = rfpStatisticConfigDb.getRecordNumber();
			RfpStatisticConfigRecord confRecord;
			int fieldIdx = 0;
			// Config record i gets field i + 1 of the RFP's vector record, because field 0 is the
			// rfp id; it gets -1 when no record exists yet.
			for (fieldIdx=0; fieldIdx<numberofCounterFields; fieldIdx++) {
				confRecord = (RfpStatisticConfigRecord)rfpStatisticConfigDb.getRecordByIdx(fieldIdx);
				if(actualRecord!=null){
					// in case the vector db is not empty
					confRecord.setField(3, (Integer)actualRecord.getField(fieldIdx+1));
				} else {
					confRecord.setField(3, -1);
				}
			}
			// The config panel redraws and is told whether the detail panel is open.
			rfpStatisticConfigPanel.updateRfpStatisticConfigDb(rfpStatisticDetailSplitPanel.getBottomComponent() != null);
		}
	}
	
	private void updateRfpDetailPanelData(){
		if(rfpStatisticDetailSplitPanel.getBottomComponent() != null
				&& currentRfpId !=-1){
	        RfpStatisticRecord actualRecord = rfpStatisticVectorDb.getRecordByRfpId(currentRfpId);
			// If no record exists, the detail panel is cleared so it does not show another RFP's
			// values.
			if(actualRecord!=null){
	        	rfpStatisticDetailPanel.setData(actualRecord);
	        } else {
	        	rfpStatisticDetailPanel.clearData();
	        }
		}
	}
	
	private void disableRfpIdTableAccess() {
		// Keeps the user from selecting an RFP while no RFP data is loaded.
		rfpIdTab.setActive( false);
	}
	
	private void enableRfpIdTableAccess() {
		rfpIdTab.setActive( true);
	}

	private void setStatisticGroupTableAccess(boolean setEnabled) {
		// Only the group panels created by the last configuration are touched.
		for (int i=0; i<cntStatisticGroupPanels; i++){
			rfpStatisticSplitGroupPanel[i].enableStatisticGroupTableAccess(setEnabled);
		}
		if (setEnabled){
			rfpStatisticTaskPanel.setTaskButtonRefreshAll(true);
			rfpStatisticTaskPanel.setTaskButtonClearAll(true);
			// Reads the selected row again so currentRfpId and the counters match the table once
			// the data is complete; the single-RFP buttons follow the selection.
			if (rfpIdTab.getSelectedRowCount() > 0) {
				int selectedForModelRowIdx = rfpIdTab.convertRowIndexToModel(rfpIdTab.getSelectedRow());
				DataRecord rfpRec = (DataRecord)rfpDataHandler.getRfpDataByIdx(selectedForModelRowIdx);
				currentRfpId = ((Integer) (rfpRec.getField(RfpDataRecord.IDX_RFP_ID)) ).intValue();
	            setTabCounterVal();
				rfpStatisticTaskPanel.setTaskButtonRefreshRfp(true);
				rfpStatisticTaskPanel.setTaskButtonClearRfp(true);
			} else {
				rfpStatisticTaskPanel.setTaskButtonRefreshRfp(false);
				rfpStatisticTaskPanel.setTaskButtonClearRfp(false);
			}
		} else {
			// While a request is pending, every task button is disabled.
			rfpStatisticTaskPanel.disableAllTaskButtons();
		}
	}
}
