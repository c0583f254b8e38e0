package com.ralvinix.oamp.statistic;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.omilib.SysStatisticHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.omilibgui.ConfiguratorTableModel;
import com.ralvinix.style.RalvinixSplitPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Date;
import java.util.Scanner;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Implements the Statistics panel GUI and handles the OMI communication for this component.
 * <p>
 * This component consists of:
 * <ul>
 *   <li> a table listing all system statistic values or counters </li>
 *   <li> a detail view panel which appears below the table when an entry of the
 *        table has been selected </li>
 *   <li> the component tasks on the right side of the panel,
 *        implemented by {@link StatisticTaskPanel}
 *   </li>
 * </ul>
 */
public class SysStatisticPanel extends JPanel implements ConfiguratorTableEventInterface,
      ConfiguratorTable.MultiSelectionNotificationInterface, OmiMessageInterface, OmiManagementEventInterface,
      GuiComponentActivationInterface, ComponentListener {

    private static final long         serialVersionUID        = 1L;

    private RalvinixSplitPane           jSplitPane              = null;
    private JScrollPane               jScrollPane             = null;
    private ConfiguratorTable         jTable                  = null;

    private StatisticDatabase         statDb                  = null;   // Database for counters
    private SysStatisticHandler       sysStatisticHandler     = null;   // Statistic OMI message handler

    private StatisticDetailPanel      statisticDetailPanel    = null;   // Statistic details panel for subsystem specific information
    private StatisticDataRecord       currentRecord           = null;   // Data record of selected row

    private StatisticTaskPanel        statTaskPanel           = null;   // Statistic task section top right

    private int                       dividerLocation         = 0;

    private OmiManagement             omiManagement           = null;



    /**
     * Constructor<br>
     * Get reference to OMI Management object, create and register the statistic OMI message
     * handler and do base initializations.
     */
    public SysStatisticPanel() {

          // Retrieve the OMI Management reference.
          omiManagement  = GuiMain.getOmiManagementObject();

          // Register itself as OMI Mangement Listener
          omiManagement.registerManagementEventListener(this);

          // Create a system statistic OMI message handler that registers to the OMI Management
          // for receiving all statistic related OMI messages.
          sysStatisticHandler = new SysStatisticHandler(omiManagement);

          // Register itself as OMI Message Listener (to get the statistic OMI messages
          // associated to the SysStatisticHandler).
          sysStatisticHandler.registerListener(this);

          // Create a database for the counters.
          statDb = new StatisticDatabase();

          initialize();
    }


    /**
     * Base initializations.<br>
     * Do layout with BorderLayout: the split pane in the center and the task panel on the right.<br>
     */
    private void initialize() {
        this.setLayout(new BorderLayout());
        this.add(getJSplitPane(), BorderLayout.CENTER);
        this.add(getStatisticTaskPanel(), BorderLayout.EAST);
        // Hands this panel to the task panel so its buttons can call taskRefreshAll() and
        // taskResetAll().
        getStatisticTaskPanel().initStatisticMainPanelObject(this);
    }


    /**
     * Create or get the component specific task panel.
     */
    private StatisticTaskPanel getStatisticTaskPanel() {

        if (statTaskPanel == null) {
            statTaskPanel = new StatisticTaskPanel();
        }

        return statTaskPanel;

    }


    /**
     * Create or get the statistic detail panel.
     */
    private StatisticDetailPanel getStatisticDetailPanel() {

        if (statisticDetailPanel == null) {
            statisticDetailPanel = new StatisticDetailPanel(sysStatisticHandler, this);
        }

        return statisticDetailPanel;

    }


    /**
     * Create or get the JSplitPane which contains the table and the detail view.<br>
     * Only the table on top is shown until an item has been selected.
     */
    private JSplitPane getJSplitPane() {
        if (jSplitPane == null) {
            jSplitPane = new RalvinixSplitPane();
            jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            jSplitPane.setTopComponent(getJScrollPane());
            jSplitPane.setBottomComponent(null);
            jSplitPane.addComponentListener(this);
            // Before layout the pane's height is 0, so this starts out at 0 and is taken again
            // when the detail panel is first attached.
            dividerLocation = Math.max(0, jSplitPane.getHeight() - StatisticDetailPanel.ySize);
        }
        return jSplitPane;
    }


    /**
     * Create or get the scroll pane which contains the table.
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJTable());
            jScrollPane.setPreferredSize(new Dimension(0, 200));
        }
        return jScrollPane;
    }


    /**
     * Create or get the table which displays all statistic counters.
     */
    private JTable getJTable() {

        if (jTable == null) {
            jTable = new ConfiguratorTable(statDb);
            jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // These are record field numbers: 1 is the name, 6 the sum or occurrence count, 14 the
            // average, 11 the min and 12 the max.
            int[] columnArr = new int [] {1, 6, 14, 11, 12};
            jTable.setColumnArr(columnArr, columnArr.length);
            
            jTable.registerEventListener((ConfiguratorTableEventInterface)this);

            jTable.registerMultiSelectListener((ConfiguratorTable.MultiSelectionNotificationInterface)this);

            // Fields 14, 11 and 12 hold -1 when no value is known, and the table shows those as
            // invalid.
            jTable.setNegativeIntAsInvalid(14);
            jTable.setNegativeIntAsInvalid(11);
            jTable.setNegativeIntAsInvalid(12);
        }

        return jTable;
    }


    /**
     * Display the details of the current selected counter in the detail view section.<br>
     * For an occurrence counter without stored values the values are requested from the remote peer,
     * otherwise the stored values are shown.<br>
     * For a min/max counter the summary is requested from the peer if isNewRecord is set, and the
     * detail view is updated with the existing information for the selected counter.
     *
     * @param rec           Record of the selected counter
     * @param isNewRecord   true: The counter information is gathered from the peer, false: Take the
     *                      stored information
     */
    private void displayCounterDetails(StatisticDataRecord rec, boolean isNewRecord) {

    	if (rec != null) {

    		currentRecord = rec;

    		OmiMessage.StatisticType type = (OmiMessage.StatisticType)rec.getField(3);

            // The detail panel is attached on the first selection. It reopens at the divider
            // position saved by removeStatisticDetailPanel().
            if (getJSplitPane().getBottomComponent() == null) {
                getJSplitPane().setBottomComponent(getStatisticDetailPanel());
                if (dividerLocation <= 0)
                    dividerLocation = Math.max(0, getJSplitPane().getHeight() - StatisticDetailPanel.ySize);
                getJSplitPane().setDividerLocation(dividerLocation);
            }

    		switch (type) {

    		case occurrence:

            	// A null vector means the values were never fetched. The response handler stores
            	// the vector and calls back with isNewRecord false, which lands in the else
            	// branch. Records rebuilt by a config refresh start with a null vector again.
            	if (rec.occurenceVector == null) {
            		int id = (Integer)rec.getField(2);
            		sysStatisticHandler.sendGetSysStatisticOccurrence(id);
            	}
            	else {
            		getStatisticDetailPanel().setDataRecord(rec);
            	}
                break;

            case minmax:

            	// The counter was selected in the table.
            	if (isNewRecord) {
            		int id = (Integer)rec.getField(2);
            		sysStatisticHandler.sendGetSysStatisticMinMaxSummary(id);
            	}
            	getStatisticDetailPanel().setDataRecord(rec);
            	getStatisticDetailPanel().showDistribution();
                break;

            default:
            	break;
    		}

    	}

    }


    /**
     * Saves the divider position so the detail panel reopens at the same size.
     */
    public void removeStatisticDetailPanel() {
        dividerLocation = getJSplitPane().getDividerLocation();
        getJSplitPane().setBottomComponent(null);
    }


    /**
     * Request the configuration of all counters from the OMI peer.
     */
    public void taskRefreshAll() {

        sysStatisticHandler.sendGetSysStatisticConfig();

    }


    /**
     * Clear (reset) the statistic values of all counters in the OMI peer.
     */
    public void taskResetAll() {

        GuiUtilDialog gud = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                UtilLocale.getString("TXT_CLEAR_ALL_COUNTERS_?"), true);

        if (gud.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
            // -1 addresses all counters
            sysStatisticHandler.sendResetSysStatistic(-1);
        }

    }


    /**
     * Table mouse click event handler inherited from ConfiguratorTableEventInterface.<br>
     * Some components show detail information of the selected record. A table mouse click therefore
     * is supposed to initialize the component specific subwindow below the table with the component
     * parameter information that relates to the selected table entry.
     *
     * @param rec   Reference to the record associated to the table row selected by mouse click
     *
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface
     */
    public void processTableMouseClick(DataRecord rec) {

        displayCounterDetails((StatisticDataRecord) rec, true);

    }


    /**
     * Table mouse double-click event handler inherited from ConfiguratorTableEventInterface.<br>
     * Some components show detail information of the selected record. A table mouse double-click therefore
     * is supposed to initialize the component specific subwindow below the table with the component
     * parameter information that relates to the selected table entry.
     *
     * @param rec   Reference to the record associated to the table row selected by mouse double-click
     *
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface
     */
    public void processTableMouseDoubleClick(DataRecord rec) {

        displayCounterDetails((StatisticDataRecord) rec, true);

    }


    /**
     * Table selection change event handler inherited from ConfiguratorTableEventInterface.<br>
     * Some components show detail information of the selected record. A table selection change therefore
     * is supposed to initialize the component specific subwindow below the table with the component
     * parameter information that relates to the new selected table entry.
     *
     * @param rec   Reference to the record associated to the table row selected by this change
     *
     * @see com.ralvinix.omilibgui.ConfiguratorTableEventInterface
     */
    public void processTableSelectionChanged(DataRecord rec) {

        displayCounterDetails((StatisticDataRecord) rec, true);

    }


    /**
     * Id of the last min/max summary requested while processing a config response; 0 means not
     * waiting.
     */
    private int refreshWaitForMinMax = 0;

    /**
     * Builds one database record per sysStatName sub-element. recNo counts every sub-element, so
     * other element kinds leave gaps. For example, [sysStatName, other, sysStatName] gives record
     * numbers 0 and 2.
     */
    private void processGetSysStatisticConfigresp(OmiMessage ommRec) {

    	OmiMessage elem = ommRec.getSubElement();

        int recNo = 0;

        // Process all components in message.
    	while (elem != null) {

            if (elem.id == OmiMessage.elemIds.sysStatName) {

                // This is one of several counter configurations for a PBX subsystem.
                StatisticDataRecord rec = new StatisticDataRecord(recNo);

                // Field 2 holds the OMI counter id, which all later responses are matched against.
                int id = elem.getAttribValInt(OmiMessage.SysStatNameType.elemId.name());
                rec.setField(2, id);

                Object value = null;
                String valueStr = elem.getAttribVal(OmiMessage.SysStatNameType.type.name());

                if (valueStr != null) {

                	OmiMessage.StatisticType type = null;

                	try {
                		type = OmiMessage.StatisticType.valueOf(valueStr);
                    	rec.setField(3, type);

                        // Store the individual resolution of this counter.
                        valueStr = elem.getAttribVal(OmiMessage.SysStatNameType.resolution.name());
                        if (valueStr != null) {
                    	    rec.setField(16, valueStr);
                        }

                        // Initialize the min, max and average fields as invalid.
                        rec.setField(11, -1);
                        rec.setField(12, -1);
                        rec.setField(14, -1);

                        if (type == OmiMessage.StatisticType.minmax) {

                          // Store the individual Unit of this counter.
                          valueStr = elem.getAttribVal(OmiMessage.SysStatNameType.unit.name());
                          if (valueStr != null) {
                            rec.setField(15, valueStr);
                          }

                          // Request the summary and remember the last requested counter
                          sysStatisticHandler.sendGetSysStatisticMinMaxSummary(id);
                          refreshWaitForMinMax = id;

                        }

                	} catch (IllegalArgumentException e) {
                		// Unknown statistic type: ignored
                	}

                }


                valueStr = elem.getAttribVal(OmiMessage.attribIds.name.name());
                if (valueStr != null)
                	rec.setField(1, valueStr);

            	value = elem.getAttribValInt(OmiMessage.attribIds.duration.name());
                rec.setField(4, value);

            	value = elem.getAttribValInt(OmiMessage.attribIds.numOfRecords.name());
                rec.setField(5, value);

            	value = elem.getAttribValInt(OmiMessage.attribIds.sum.name());
                rec.setField(6, value);

            	value = elem.getAttribValInt(OmiMessage.attribIds.currMeasuredTime.name());
                rec.setField(7, value);

            	value = elem.getAttribValInt(OmiMessage.attribIds.oldMeasuredTime.name());
                rec.setField(8, value);

                // Store the local time of this update
                Date d = new Date();
                // Field 9 holds the local update time in milliseconds.
                rec.setField(9, d.getTime());

                statDb.createRecord(rec);
            }

            elem = elem.getNext();
            recNo++;
        }

    }


    /**
     * Parses a comma-separated list of ints. A null input gives null. With counters 0 the length
     * is the token count, so "3,0,7" gives [3,0,7]. Otherwise the length is counters: 5 gives
     * [3,0,7,0,0] and 2 gives [3,0]. A non-integer token makes nextInt() throw.
     */
    private int[] getVector(String strBuf, int counters) {

    	int[] data = null;

    	if (strBuf != null) {

    		int n = counters;

    		if (n == 0) {

    			Scanner s = new Scanner(strBuf);
    	        s.useDelimiter(",");

    	    	n = 0;
                while (s.hasNext()) {
                	n++;
                	// hasNext() does not consume the token, so without next() this loop would
                	// never end.
                	s.next();    // You must scroll ...
                }
                s.close();

    		}

    		// Create a message data vector for the counter occurrences
    		data = new int[n];

    		// Setup a scanner that scans this string for the contained values
    		// (one occurence counter per scanned value) and store them in the
    		// message data vector.
    		Scanner s = new Scanner(strBuf);
            s.useDelimiter(",");

            int i = 0;
            while (s.hasNext() && (i < n))
            	data[i++] = s.nextInt();

            s.close();

    	}

    	return data;
    }


    private void processGetSysStatisticOccurenceResp(OmiMessage ommRec) {

        int id = ommRec.getAttribValInt(OmiMessage.attribIds.elemId.name());

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "processGetSysStatisticOccurenceResp: id="+id);

        // Only the response for the currently selected counter is applied; responses for other ids
        // are dropped.
        if ((this.currentRecord != null) && ((Integer)currentRecord.getField(2) == id)) {

	        int age = ommRec.getAttribValInt(OmiMessage.attribIds.age.name());
	        int sum = ommRec.getAttribValInt(OmiMessage.attribIds.sum.name());
	        int counters = ommRec.getAttribValInt(OmiMessage.attribIds.numOfRecords.name());

            currentRecord.setField(10, age);
        	currentRecord.setField(6, sum);
            currentRecord.setField(7, ommRec.getAttribValInt(OmiMessage.attribIds.currMeasuredTime.name()));
            currentRecord.setField(8, ommRec.getAttribValInt(OmiMessage.attribIds.oldMeasuredTime.name()));

            // Store the local time of this update
            Date d = new Date();
            currentRecord.setField(9, d.getTime());

            // Update the relevant fields in the database
            StatisticDataRecord rec = (StatisticDataRecord)statDb.getRecordById((Integer)currentRecord.getField(0));
            rec.setField(6, sum);
            rec.setField(10, age);

          	// The table is committed and repainted only when the sum actually changed.
          	if (rec.getFieldChanged(6)) {

                rec.commitChanges();
                int recNo = (Integer)rec.getField(0);
                ((ConfiguratorTableModel)getJTable().getModel()).fireTableCellUpdated(recNo,  1);

          	}

          	// The length comes from numOfRecords, so missing trailing values stay 0.
          	int[] v = getVector(ommRec.getAttribVal(OmiMessage.attribIds.counter.name()), counters);
          	currentRecord.occurenceVector = v;

          	// Set the timestamp of the last update of the record.
              rec.setField(9, currentRecord.getField(9));

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "processGetSysStatisticOccurenceResp: Current time set");
          	// Passing false prevents a new request. With occurenceVector now set, the stored
          	// values are shown.
          	displayCounterDetails(currentRecord, false);

        }

    }


    private void processGetSysStatisticMinMaxSummaryResp(OmiMessage ommRec) {

    	int id = ommRec.getAttribValInt(OmiMessage.attribIds.elemId.name());

    	// Responses for ids not in the database, for example after LINK_READY cleared it, are
    	// ignored.
    	StatisticDataRecord rec = statDb.getRecordByOmiId(id);

    	if (rec != null) {

    		int age = ommRec.getAttribValInt(OmiMessage.attribIds.age.name());
    		int min = ommRec.getAttribValInt(OmiMessage.attribIds.min.name());
    		int max = ommRec.getAttribValInt(OmiMessage.attribIds.max.name());
    		int sum = ommRec.getAttribValInt(OmiMessage.attribIds.sum.name());
    		int occ = ommRec.getAttribValInt(OmiMessage.attribIds.occurrence.name());

          	// Both lengths come from the strings themselves, since no count is passed.
          	int[] v1 = getVector(ommRec.getAttribVal(OmiMessage.attribIds.freqDistUnits.name()), 0);
          	int[] v2 = getVector(ommRec.getAttribVal(OmiMessage.attribIds.freqDistValues.name()), 0);

          	rec.distributionUnits = v1;
          	rec.distributionValues = v2;

            rec.setField(13, sum);
            // For min/max counters field 6 shows the occurrence count and field 13 holds the sum.
            rec.setField(6, occ);

            // The average uses integer division: sum 25 and occ 4 give 6. With no occurrences it
            // is set to -1, which shows as invalid.
            if (occ > 0)
            	rec.setField(14, (sum/occ));
            else
            	rec.setField(14, -1);

            rec.setField(11, min);
            rec.setField(12, max);

            rec.setField(10, age);

            int recno = (Integer)rec.getField(0);

            // While waiting for the last requested counter, the table is only refreshed
            // by rebuilding the index when that counter arrives
            if (refreshWaitForMinMax != 0) {

          	    // Summaries that arrive after this one fire single-row updates through the else
          	    // branch.
          	    if (refreshWaitForMinMax == id) {

          	    	refreshWaitForMinMax = 0;
                    statDb.updateIndex();
          	    }
          	}
          	else {
                ((ConfiguratorTableModel)getJTable().getModel()).fireTableRowsUpdated(recno,  recno);
          	}

            // Replaces the selection with the database record and redraws the details. Passing
            // false avoids requesting the summary again.
            if ((currentRecord != null) && (id == (Integer)currentRecord.getField(2))) {
                currentRecord = rec;
                displayCounterDetails(rec, false);
            }

         }

    }


    /**
     * Passes the parsed counter vector with its time range to the detail panel; a response without
     * a type attribute is ignored.
     */
    private void processGetSysStatisticMinMaxResp(OmiMessage ommRec) {

    	OmiMessage.StatisticType type = null;

    	String valueStr = ommRec.getAttribVal(OmiMessage.attribIds.type.name());

        if (valueStr != null) {
        	type = OmiMessage.StatisticType.valueOf(valueStr);

            int currentTime  = ommRec.getAttribValInt(OmiMessage.attribIds.currMeasuredTime.name());
            int oldTime      = ommRec.getAttribValInt(OmiMessage.attribIds.oldMeasuredTime.name());
            int counters     = ommRec.getAttribValInt(OmiMessage.attribIds.numOfRecords.name());

          	int[] v = getVector(ommRec.getAttribVal(OmiMessage.attribIds.counter.name()), counters);
          	getStatisticDetailPanel().setVector(type, v, currentTime, oldTime);
          	}
    }


    /**
     * OMI Message event handler inherited from OmiMessageInterface.<br>
     * Handles the system statistic responses received from the PBX and updates the
     * table and the detail view.
     *
     * @param ommRec    Reference to the OMI message object
     *
     * @see com.ralvinix.omilib.OmiMessageInterface
     * @see com.ralvinix.omilib.OmiMessage
     */
    public void processOmiMessage(OmiMessage ommRec) {

    	// Logging only; dispatching happens in the switch below.
    	if ((ommRec.id == OmiMessage.elemIds.GetSysStatisticConfigResp)        ||
    			(ommRec.id == OmiMessage.elemIds.GetSysStatisticOccurrenceResp) ||
    			(ommRec.id == OmiMessage.elemIds.GetSysStatisticMinMaxResp)     ||
    			(ommRec.id == OmiMessage.elemIds.GetSysStatisticMinMaxSummaryResp) ||
    			(ommRec.id == OmiMessage.elemIds.ResetSysStatisticResp)) {

    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_STAT, this, "System statistic message: " + ommRec.id.toString());
    	}

        switch (ommRec.id) {

            case GetSysStatisticConfigResp:
          	    processGetSysStatisticConfigresp(ommRec);
                break;

            case GetSysStatisticOccurrenceResp:
          	    processGetSysStatisticOccurenceResp(ommRec);
                break;

            case GetSysStatisticMinMaxResp:
          	    processGetSysStatisticMinMaxResp(ommRec);
                break;

            case GetSysStatisticMinMaxSummaryResp:
          	    processGetSysStatisticMinMaxSummaryResp(ommRec);
                break;

            case ResetSysStatisticResp:

                int id = -1;
                // The seq attribute carries the id of the reset counter.
                String valueStr = ommRec.getAttribVal(OmiMessage.attribIds.seq.name());

                // Note that the id -1 stands for all counters !

                if (valueStr != null) {
                	try {
                		// It is a counter id
                		id = (Integer.parseInt(valueStr));
                	} catch (NumberFormatException nfe) {
                	    // A non-numeric seq is ignored; this break leaves the outer switch.
                	    break;
                	}

                	// If it was a reset and the ID was -1 then all counters will be get an update
                	if (id == -1) {
                		this.taskRefreshAll();
                	}
                	else {

                		StatisticDataRecord rec = statDb.getRecordByOmiId(id);
                		if (rec != null) {

                			OmiMessage.StatisticType type = (OmiMessage.StatisticType)rec.getField(3);

                			// Requests fresh values for the one counter so the table shows the
                			// reset state.
                			switch (type) {

                			case occurrence:
                              	    sysStatisticHandler.sendGetSysStatisticOccurrence(id);
                				break;

                			case minmax:
                          	        sysStatisticHandler.sendGetSysStatisticMinMaxSummary(id);
                				break;
                            default:
                            	break;
                			}

                		}
                	}
                }

                break;

            default:
                break;

        }

    }


    /**
     * OMI Management event handler inherited from OmiManagementEventInterface.<br>
     * Handles the link ready event for component specific initialization.
     *
     * @param omee Specifies the event that occured.
     *
     * @see com.ralvinix.omilib.OmiManagementEventInterface
     * @see com.ralvinix.omilib.OmiManagementEventEnum
     */
    public void processManagementEvent(OmiManagementEventEnum omee) {

        if (omee == OmiManagementEventEnum.LINK_READY) {

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: " + omee.toString());

            // Clear content of the component database and table.
        	this.statDb.clearAll();

        }
    }


    /**
     * GUI reader activation event handler inherited from GuiComponentActivationInterface.<br>
     * Handles the activation event by refreshing all counters.
     *
     * @see com.ralvinix.oamp.gui.GuiComponentActivationInterface
     */
    public void componentActivated(Component comp) {

          // Every activation re-requests the configuration, which rebuilds all records.
          taskRefreshAll();

    }


    /**
     * GUI reader activation event handler inherited from GuiComponentActivationInterface.<br>
     * Handles the deactivation event; nothing to do here.
     *
     * @see com.ralvinix.oamp.gui.GuiComponentActivationInterface
     */
    public void componentDeactivated() {
    }


    /**
     * Multi-selection event handler inherited from MultiSelectionNotificationInterface.<br>
     * This method is called when the multi-record selection has changed; nothing to do here.
     *
     * @param recArr     Reference to an array of DataRecord objects associated to the multi-selected
     *                   table rows.
     */
    public void processMultiSelectionChanged(DataRecord[] recArr) {
    }


	public void componentHidden(ComponentEvent e) {
	}


	public void componentMoved(ComponentEvent e) {
	}


	public void componentResized(ComponentEvent e) {
		// Only resizes of the split pane matter; this listener is registered on it in
		// getJSplitPane().
		if (!e.getComponent().equals(jSplitPane))
			return;
		
		int h = jSplitPane.getHeight();
		// A short pane is split in half; otherwise the detail panel keeps ySize. If ySize were
		// 150, h 250 gives 125 and h 600 gives 450.
		if (h < (StatisticDetailPanel.ySize*2))
			jSplitPane.setDividerLocation(h/2);
		else
            jSplitPane.setDividerLocation(h-StatisticDetailPanel.ySize);

		// Keeps the table tall enough that the detail panel cannot take more than ySize.
		this.getJScrollPane().setMinimumSize(new Dimension(StatisticDetailPanel.xSize, h-StatisticDetailPanel.ySize));
	}


	public void componentShown(ComponentEvent e) {
	}

}
