package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiProgressDlgCancel;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.Database;
import com.ralvinix.omilib.DatabaseChangeEvent;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.RfpDatabase;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.opsb.OpsbPreStorageBase;
import com.ralvinix.opsb.OpsbRfpField;
import com.ralvinix.opsb.OpsbRfpStorageBase;
import com.ralvinix.opsb.OpsbText;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixHeaderBar;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

/**
 * This panel handles RFP import functionality, including the import task panel
 * as well as the data panel for the importable RFP data.
 */
public class RfpImportPanel extends GuiUtilMainPanel implements
        ConfiguratorTableEventInterface,
        RfpDataNotificationInterface,
        GuiComponentActivationInterface,
        ConfiguratorTable.MultiSelectionNotificationInterface,
        DataHandler.DataHandlerSendBulkInterface,
        GuiProgressDlgCancel.GuiProgressDlgCancelInterface {
    private static final long serialVersionUID = 1L;
    /** spaces between task buttons */
    private static final int ySpaceBetweenTaskButtons = 30;
    /** size surcharge of this additional panels */
    protected static final int xSizeDetailPanelSurcharge = 285;
    protected static final int ySizeDetailPanelSurcharge = 0;
    /** detail panel size, taking possible surcharges into account*/
    private static final int ySizeDetailPanel = 210 + ySizeDetailPanelSurcharge;
    /** RFP data handler */
    private RfpDataHandler rfpDataHandler = null;
    /** SITE data handler */
    private SiteDataHandler siteDataHandler = null;
    /** status bar */
    private GuiStatusBar guiStatusBar = null;
    /** OPSB for the RFP import/export settings */
    private OpsbPreStorageBase opsbRfpStorageBase = null;
    /** RFP import table */
    private GuiUtilConfiguratorTable rfpImportTable = null;
    /** RFP import database */
    private RfpDatabase rfpImportDb = null;
    /** map error code */
    private HashMap<String, String> mapErrorCode = null;
    /** north panel */
    private RalvinixPanel northPanel = null;
    /** file panel */
    private RalvinixPanel filePanel = null;
    /** data split panel */
    private GuiUtilDetailSplitPanel dataSplitPanel = null;
    /** data panel */
    private RalvinixPanel dataPanel = null;
    /** empty panel when not active */
    private RalvinixPanel emptyPanel = null;
    /** table panel */
    private RalvinixScrollPane tablePanel = null;
    /** task panel */
    private RalvinixPanel taskPanel = null;
    /** RFP import detail panel */
    private RfpImportDetailPanel rfpImportDetailPanel = null;
    /** file chooser text field */
    private RalvinixTextField textFieldFileChooser = null;
    /** RFP import file name with path, as selected from file system */
    private String rfpImportFileName = null;
    /** log file name */
    private String logFileName = null;
    /** log file path */
    private String logFilePath = null;
    /** file chooser button */
    private RalvinixButton buttonFileChooser = null;
    /** show log file button */
    private RalvinixButton buttonLog = null;
    /** tasks header bar */
    private RalvinixHeaderBar headerBarTasks = null;
    /** label tasks */
    private RalvinixLabel labelTasks = null;
    /** add selected RFP button */
    private RalvinixLinkButton buttonAddRfp = null;
    /** add all RFP button */
    private RalvinixLinkButton buttonAddAllRfp = null;
    /** delete selected RFP button */
    private RalvinixLinkButton buttonDeleteRfp = null;
    /** delete all RFP button */
    private RalvinixLinkButton buttonDeleteAllRfp = null;
    /** show status button */
    private RalvinixLinkButton buttonStatusRfp = null;
    /** configure table button*/
    private RalvinixLinkButton buttonConfigureRfpTable = null;
    /** divider location between upper and lower panel in the table window */
    private int dividerLocation = 0;
    /** flag if all are imported */    
    private boolean allImported = false;
    /** y position for the task buttons */
    private int yPosTaskButton = 45;
    /** arrays for rfp ids for bulk import */
    private Integer[] rfpIdArray = null;
    /** index for Rfp id to enrol at OMM */
    private int idxEnrol;
    /** RFP enrolment progress dialog */
    private GuiProgressDlgCancel guiProgressDlg = null;
    /** number of RFPs to enrol */
    private int cntRfpsSendBulkTotal = 0;
    /** send bulk action type */
    private DataHandler.SendBulkActionType sendBulkAction = null;
    /** file chooser */
    private GuiUtilFileChooser fileChooser = null;
    /** flag if RFP enrolment at OMM was started */
    private boolean enrolRfpsAtOmmStarted = false;
    /** number of issued create RFP requests */
    private int cntCreateRfpReq;
    /** number of received create RFP responses */
    private int cntCreateRfpResp;
    /** current status panel MAC address */
    private String currentStatusPanelMacAddress = null;
    /** IDs of enrolled RFPs for which a get request was sent;
     *  the next notification for such an ID is ignored */
    private ArrayList<Integer> listGetRfpRespId = new ArrayList<Integer>();
    	
    /**
     * Import Status Type Enum
     */
    public enum RfpImportStatusTypeEnum {
        /**
         * Stored in IDX_GUI_ATTRIB2. RFP_NOT_IMPORTED is set on load, RFP_IMPORT_OK on a matching
         * NEW_DATA notification, and RFP_IMPORT_FAILED on an error notification during enrolment.
         */
        RFP_NOT_IMPORTED, RFP_IMPORT_OK, RFP_IMPORT_FAILED;
    }
    
    /** RFP Import Table Select Array (table columns select, discriminate visible columns) */
    public static final GuiUtilTableColSelect[] tableColSel = new GuiUtilTableColSelect[] {
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_ETH_ADDR, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_NAME, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_DECT_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_CLUSTER, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_PAGING_AREA, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_PREFERRED_SYNC, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_REFLECTIVE_ENV, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY1, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY2, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY3, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_PROFILE, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_CHANNEL, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_POWER, false),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_HWTYPE_TEXT, true),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, false, GuiUtilIcon.getIconArrayInactiveActive()),
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_CONFERENCE_CHANNELS, false, GuiUtilIcon.getIconArrayInactiveActive()),
    // never deactivate col IDX_GUI_ATTRIB2
    		new GuiUtilTableColSelect(RfpDataRecord.IDX_GUI_ATTRIB2, true, GuiUtilIcon.getIconInactiveOKError())
    };
    
    
    /**
     * Constructor for the RFP Import panel
     * @param rfpDataHandler
     * @param siteDataHandler
     */
     public RfpImportPanel(RfpDataHandler rfpDataHandler, SiteDataHandler siteDataHandler) {
        super();
        this.rfpDataHandler = rfpDataHandler;
        this.siteDataHandler = siteDataHandler;
		guiStatusBar = GuiMain.getGuiStatusBarObject();
        // The listener stays registered for the panel's lifetime. Notifications only have an
        // effect while enrolRfpsAtOmmStarted is set.
        this.rfpDataHandler.registerDataNotificationListener(this);
        initialize();
    }
    
    /**
     * Initialize RFP import panel
     */
    private void initialize() {
    	// The error-code map must be filled before any error notification can arrive.
    	getMapErrorCode();
        this.setLayout(new BorderLayout());
        this.add(getNorthPanel(), BorderLayout.NORTH);
        this.add(getEmptyPanel(), BorderLayout.CENTER);
    }

    /**
     * Get north panel
     * @return north panel
     */
    private RalvinixPanel getNorthPanel() {
        // A new panel is built on every call. It is called only once, from initialize.
        northPanel = new RalvinixPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
        northPanel.add(Box.createRigidArea(new Dimension(0, 15)));
        northPanel.add(getFilePanel());
        northPanel.add(Box.createRigidArea(new Dimension(0, 15)));
        return northPanel;
    }

    /**
     * Get File panel
     * @return File panel
     */
    private RalvinixPanel getFilePanel() {
        if (filePanel == null) {
            filePanel = new RalvinixPanel();
            filePanel.setLayout(null);
            filePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            Dimension dim = new Dimension(650, 130);
            filePanel.setPreferredSize(dim);
            filePanel.setMaximumSize(dim);
            TitledBorder br = BorderFactory.createTitledBorder(BorderFactory
                    .createLineBorder(RalvinixCommon.RalvinixColorBorderTitled),
                    UtilLocale.getString("TXT_SELECT_RFP_ENROLMENT_IMPORT_FILE"));
            br.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
            filePanel.setBorder(br);
            filePanel.add(getTextFieldFileChooser());
            filePanel.add(getButtonFileChooser());
            filePanel.add(getButtonLog());
        }
        return filePanel;
    }

    /**
     * Get button to select the RFP import file
     * @return button to select file
     */
    private RalvinixButton getButtonFileChooser() {
        if (buttonFileChooser == null) {
            buttonFileChooser = new RalvinixButton(GuiUtilIcon.getIconDocumentAdd());
            buttonFileChooser.setText(UtilLocale.getString("TXT_FILE"));
            buttonFileChooser.setBounds(30, 30, 106, 25);
            buttonFileChooser.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    File tmpFile;
                    if ((tmpFile = getFileChooser(filePanel).fileChooser()) != null) {
                        rfpImportFileName = tmpFile.getAbsolutePath();
                        // The data panel is activated before reading, because importRfpFile needs
                        // tablePanel and the task buttons, which are created by getDataPanel.
                        activateDataPanel();
                        importRfpFile();
                    } else {
                        rfpImportFileName = null;
                    }
                    // A cancelled chooser sets the name to null, which clears the field. The data
                    // panel and database stay as they were.
                    textFieldFileChooser.setText(rfpImportFileName);
                }
            });
        }
        return buttonFileChooser;
    }

    /**
     * Get button to show the import log file
     * @return button to show log file
     */
    private RalvinixButton getButtonLog() {
        if (buttonLog == null) {
            buttonLog = new RalvinixButton();
            buttonLog.setBounds(30, 75, 160, 25);
            buttonLog.setText(UtilLocale.getString("TXT_SHOW_LOG_FILE_20"));
            buttonLog.setEnabled(false); // initially disabled
            buttonLog.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
        			getDlgLogFile(logFilePath);
                }
            });            
        }
        return buttonLog;
    }

    /**
     * Get text field for the file chooser
     * @return file chooser text field
     */
    private RalvinixTextField getTextFieldFileChooser() {
        if (textFieldFileChooser == null) {
            textFieldFileChooser = new RalvinixTextField();
            textFieldFileChooser.setBounds(150, 30, 480, 18);
            textFieldFileChooser.setText(rfpImportFileName);
            textFieldFileChooser.setEditable(false);
        }
        return textFieldFileChooser;
    }
    
    /**
     * Activate data panel
     */
	private void activateDataPanel() {
		// The center area holds either the empty panel or the data panel. updateUI redraws after
		// the swap.
		if (emptyPanel != null)
			remove(emptyPanel);
		add(getDataPanel(), BorderLayout.CENTER);
		updateUI();
	}
    
    /**
     * De-activate data panel
     */
	private void deactivateDataPanel() {
		if (dataPanel != null)
			remove(dataPanel);
		add(getEmptyPanel(), BorderLayout.CENTER);
		updateUI();
	}
    
    /**
     * Get empty panel
     * @return empty panel
     */
	private RalvinixPanel getEmptyPanel() {
	    if (emptyPanel == null) {
	        emptyPanel = new RalvinixPanel();
	    }
		return emptyPanel;
	}

    /**
     * Get data panel
     * @return data panel
     */
	private RalvinixPanel getDataPanel() {
		if (dataPanel == null) {
			dataPanel = new RalvinixPanel();
			dataPanel.setLayout(new BorderLayout());
			dataPanel.setPreferredSize(new Dimension(500, 300));
			dataPanel.add(getDataSplitPanel(), BorderLayout.CENTER);
			dataPanel.add(getTaskPanel(), BorderLayout.EAST);
		}
		return dataPanel;
	}

    /**
     * Get data table panel that contains the the available RFPs in the table 
     * at the top and selected RFP details at the bottom.
     * @return data table panel
     */
    private GuiUtilDetailSplitPanel getDataSplitPanel() {
	    if (dataSplitPanel == null) {
	        dataSplitPanel = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
	        dataSplitPanel.setTopComponent(getTablePanel());
	        dataSplitPanel.setBottomComponent(null);
	    }
        return dataSplitPanel;
	}

    /**
     * Get table panel
     * @return table panel
     */
	private RalvinixScrollPane getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new RalvinixScrollPane(null);
			tablePanel.setPreferredSize(new Dimension(400, 300));
			tablePanel.setBorder(BorderFactory
					.createLineBorder(RalvinixCommon.RalvinixColorBorderDetailPanel));
		    // dataSplitPanel must already be assigned: getDataSplitPanel sets it before calling
		    // this. The divider position is the split panel's height minus the detail panel
		    // height.
		    dividerLocation = Math.max(0, dataSplitPanel.getHeight() - ySizeDetailPanel);
			tablePanel.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return tablePanel;
	}

    /**
     * Get RFP table
     * @return RFP table 
     */
    private GuiUtilConfiguratorTable getRfpImportTable() {
    	// A new table is created on each call and bound to the current rfpImportDb, so it must be
    	// called after that database is replaced.
    	rfpImportTable = new GuiUtilConfiguratorTable(this, rfpImportDb, tableColSel,
				getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpImport, tableColSel),
				UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpImport, true);
		rfpImportTable.setNegativeIntAsInvalid(RfpDataRecord.IDX_PAGING_AREA);
        return rfpImportTable;
    }

    /**
     * Get task panel 
     * @return Task panel
     */
	private RalvinixPanel getTaskPanel() {
		if (taskPanel == null) {
			taskPanel = new RalvinixPanel();
			taskPanel.setPreferredSize(new Dimension(185, 0));
			taskPanel.setLayout(null);
			taskPanel.add(getHeaderBarTasks());
			taskPanel.add(getButtonAddAllRfp());
			taskPanel.add(getButtonAddRfp());
			taskPanel.add(getButtonDeleteAllRfp());
			taskPanel.add(getButtonDeleteRfp());
			taskPanel.add(getButtonStatusRfp());
			taskPanel.add(getButtonConfigureRfpTable());
		}
		return taskPanel;
	}

    /**
     * Get header bar for tasks
     * @return header bar for tasks
     */
    private RalvinixHeaderBar getHeaderBarTasks() {
        if (headerBarTasks == null) {
            labelTasks = new RalvinixLabel();
            labelTasks.setText(UtilLocale.getString("TXT_TASKS_20"));
            labelTasks.setFont(RalvinixCommon.RalvinixFontHeader);
            headerBarTasks = new RalvinixHeaderBar();
            headerBarTasks.setBounds(0, 0, 185, 30);
            headerBarTasks.setPreferredSize(new Dimension(185, 30));
            headerBarTasks.add(labelTasks);
        }
        return headerBarTasks;
    }

    /**
     * Get add all RFP button
     * @return add all RFP button
     */
	private RalvinixLinkButton getButtonAddAllRfp() {
		if (buttonAddAllRfp == null) {
			buttonAddAllRfp = new RalvinixLinkButton();
			// Each button getter runs its body once and moves yPosTaskButton down by 30. The call
			// order in getTaskPanel therefore fixes the positions: 45, 75, 105, 135, 165, 195.
			buttonAddAllRfp.setBounds(5, yPosTaskButton, 160, 20);
			buttonAddAllRfp.setText(UtilLocale.getString("TXT_ADD_ALL_20"));
			buttonAddAllRfp.setToolTipText(UtilLocale.getString("TXT_ENROL_ALL_RFPS_AT_OMM"));
			buttonAddAllRfp.setEnabled(false); // initially disabled
			buttonAddAllRfp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(java.awt.event.ActionEvent ev) 
			    {
			    	int idx, numDataSets;
			    	
			    	numDataSets = rfpImportDb.getRecordNumber();
			    	rfpIdArray = new Integer[numDataSets];
			    	cntRfpsSendBulkTotal = 0;
		       		for (idx=0; idx < numDataSets; idx++) 
		       		{
		       			RfpDataRecord rfpData = rfpImportDb.getRecordByIdx(idx);
		       			// Records already enrolled are skipped, and failed ones are sent again.
		       			// The array is sized for all records, but only the first
		       			// cntRfpsSendBulkTotal entries are used.
		       			if (rfpData.getField(RfpDataRecord.IDX_GUI_ATTRIB2) != RfpImportStatusTypeEnum.RFP_IMPORT_OK)
		       				rfpIdArray[cntRfpsSendBulkTotal++] = (Integer) rfpData.getField(RfpDataRecord.IDX_RFP_ID);
		       		}
		    		startEnrolRfp();
			    }
			});
            yPosTaskButton += ySpaceBetweenTaskButtons;
		}
		return buttonAddAllRfp;
	}

    /**
     * Get add RFP button
     * @return add RFP button
     */
	private RalvinixLinkButton getButtonAddRfp() {
		if (buttonAddRfp == null) {
			buttonAddRfp = new RalvinixLinkButton();
			buttonAddRfp.setBounds(5, yPosTaskButton, 160, 20);
			buttonAddRfp.setText(UtilLocale.getString("TXT_ADD_SELECTED_20"));
			buttonAddRfp.setToolTipText(UtilLocale.getString("TXT_ENROL_SELECTED_RFPS_AT_OMM"));
			buttonAddRfp.setEnabled(false); // initially disabled
			buttonAddRfp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(java.awt.event.ActionEvent ev) 
			    {
			    	int idx, selectedRowCount;
			    	int[] selectedRows;
			    	
			    	selectedRows = rfpImportTable.getSelectedRows();
			    	selectedRowCount = selectedRows.length;
			    	rfpIdArray = new Integer[selectedRowCount];
			    	cntRfpsSendBulkTotal = 0;
		       		for (idx=0; idx < selectedRowCount; idx++) 
		       		{
		       			// View rows may be sorted, so each one is converted to its model index
		       			// before the database lookup.
		       			int row = rfpImportTable.convertRowIndexToModel(selectedRows[idx]);
		       			RfpDataRecord rfpData = rfpImportDb.getRecordByIdx(row);
		       			// Same filter as "add all": rows already RFP_IMPORT_OK are not sent again.
		       			if (rfpData.getField(RfpDataRecord.IDX_GUI_ATTRIB2) != RfpImportStatusTypeEnum.RFP_IMPORT_OK)
		       				rfpIdArray[cntRfpsSendBulkTotal++] = (Integer) rfpData.getField(RfpDataRecord.IDX_RFP_ID);
					}
		    		startEnrolRfp();
			    }
			});
            yPosTaskButton += ySpaceBetweenTaskButtons;
		}
		return buttonAddRfp;
	}

    /**
     * start RFP import (create Rfp's in OMM)
     */
    private void startEnrolRfp() 
    {
       	RfpDataRecord newRfpData;
       	RfpDataRecord rfpDataArray[];
       	
    	idxEnrol = 0;
    		
       	// With nothing to enrol, no request is sent, no busy state is shown and the monitoring
       	// flag stays unchanged.
       	if (cntRfpsSendBulkTotal > 0)
       	{
       		rfpDataArray = new RfpDataRecord[cntRfpsSendBulkTotal];
       		for (int i=0; i < cntRfpsSendBulkTotal; i++)
       		{
	    		// idxEnrol walks rfpIdArray in step with i. Only the first cntRfpsSendBulkTotal
	    		// entries are filled. The copy sent to the OMM gets ID -1, while the import
	    		// database is still looked up by the local ID held in rfpIdArray.
	    		newRfpData = rfpImportDb.getRfpByRfpId(rfpIdArray[idxEnrol++]).clone();
	    		newRfpData.setField(RfpDataRecord.IDX_RFP_ID, -1);
	    		rfpDataArray[i] = newRfpData;
       		}

    		enrolRfpsAtOmmStarted = true;
    		cntCreateRfpReq = cntRfpsSendBulkTotal;
    		cntCreateRfpResp = 0;
    		listGetRfpRespId.clear();
    		sendBulkAction = DataHandler.SendBulkActionType.Create;
    		rfpDataHandler.sendChangeDeleteRfps(sendBulkAction, rfpDataArray, this);
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, null); // show busy
			// The progress dialog exists only for more than one RFP. With a single RFP,
			// guiProgressDlg may still refer to an earlier dialog or be null.
			if (cntRfpsSendBulkTotal > 1) 
			{
				// show progress dialog to give user feedback
				guiProgressDlg = new GuiProgressDlgCancel(UtilLocale.getString("TXT_ADDING_RFPS_IN_PROGRESS"), false, true, this);
				guiProgressDlg.setValue(0);
				guiProgressDlg.setVisible(true);
			}	    
       	}
    }	

    /**
     * Get delete all RFP button
     * @return delete all RFP button
     */
	private RalvinixLinkButton getButtonDeleteAllRfp() {
		if (buttonDeleteAllRfp == null) {
			buttonDeleteAllRfp = new RalvinixLinkButton();
			buttonDeleteAllRfp.setBounds(5, yPosTaskButton, 160, 20);
			buttonDeleteAllRfp.setText(UtilLocale.getString("TXT_REMOVE_ALL_20"));
			buttonDeleteAllRfp.setToolTipText(UtilLocale.getString("TXT_REMOVE_ALL_RFPS_FROM_IMPORT_LIST"));
			buttonDeleteAllRfp.setEnabled(false); // initially disabled
			buttonDeleteAllRfp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(java.awt.event.ActionEvent ev) 
			    {
	                GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
	                		GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_REMOVE_ALL_RFPS_FROM_IMPORT_LIST_?") 
	                		+ "<br>" + UtilLocale.getString("TXT_TABLE_VIEW_WILL_BE_REMOVED"), true);

	                if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
			    		clearAllEntries();
			    }
			});
            yPosTaskButton += ySpaceBetweenTaskButtons;
		}
		return buttonDeleteAllRfp;
	}

    /**
     * Get delete RFP button
     * @return delete RFP button
     */
	private RalvinixLinkButton getButtonDeleteRfp() {
		if (buttonDeleteRfp == null) {
			buttonDeleteRfp = new RalvinixLinkButton();
			buttonDeleteRfp.setBounds(5, yPosTaskButton, 160, 20);
			buttonDeleteRfp.setText(UtilLocale.getString("TXT_REMOVE_SELECTED_20"));
			buttonDeleteRfp.setToolTipText(UtilLocale.getString("TXT_REMOVE_SELECTED_RFPS_FROM_IMPORT_LIST"));
			buttonDeleteRfp.setEnabled(false); // initially disabled
			buttonDeleteRfp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(java.awt.event.ActionEvent ev) 
			    {
	                GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
	                		GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_REMOVE_SELECTED_RFPS_FROM_IMPORT_LIST_?") 
		                		+ "<br>" + UtilLocale.getString("TXT_IF_THERE_ARE_NO_ENTRIES_LEFT_TABLE_VIEW_WILL_BE_REMOVED"), true);
	
			    	if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
			    	{
		    	    	int idx, numDataSets, numSelections;
		    	    	int[] selections;
		    	    	RfpDataRecord rfpData;
		    	    	Integer[] rfpIds;
		    	    	
			    	    numDataSets = rfpImportTable.getRowCount();
			    		numSelections = rfpImportTable.getSelectedRowCount();
			    		selections = rfpImportTable.getSelectedRows();
			    
			    		// Selecting every row is handled as "remove all". This also clears the
			    		// file name and hides the data panel, as announced in the dialog text.
			    		if (numDataSets == numSelections)
			    			clearAllEntries();
			    		else
			    		{
							// All IDs are resolved from the current row positions before anything
							// is deleted, because deleting changes which record sits at a given
							// row.
							rfpIds = new Integer[numSelections];
			    			for (idx=0; idx < numSelections; idx++)
			    			{
		    	    			int row = rfpImportTable.convertRowIndexToModel(selections[idx]);
		    	    			rfpData = rfpImportDb.getRecordByIdx(row);
		    	    			rfpIds[idx] = (Integer) rfpData.getField(RfpDataRecord.IDX_RFP_ID);
			    			}
			    			for (idx=0; idx < numSelections; idx++)
			    				rfpImportDb.deleteRfp(rfpIds[idx]);
			    		}
			    	}
			    }
			});
            yPosTaskButton += ySpaceBetweenTaskButtons;
		}
		return buttonDeleteRfp;
	}

    /**
     *  Clear Table View
     */
    private void clearAllEntries()
    {
    	// Clearing also disables both "all" buttons and resets the file name, so the state matches
    	// a panel where no file has been chosen.
    	buttonAddAllRfp.setEnabled(false);
    	buttonDeleteAllRfp.setEnabled(false);
    	rfpImportDb.clearAll();
    	rfpImportFileName = null;
    	textFieldFileChooser.setText(null);
    	deactivateDataPanel();
    }
	
    /**
     * Get show status RFP button - enabled if RFPs are selected 
     * @return show status RFP button
     */
	private RalvinixLinkButton getButtonStatusRfp() {
		if (buttonStatusRfp == null) {
			buttonStatusRfp = new RalvinixLinkButton();
			buttonStatusRfp.setBounds(5, yPosTaskButton, 160, 20);
			buttonStatusRfp.setText(UtilLocale.getString("TXT_SHOW_STATUS_20"));
			buttonStatusRfp.setToolTipText(UtilLocale.getString("TXT_SHOW_ENROLMENT_STATUS_OF_SELECTED_RFP"));
			buttonStatusRfp.setEnabled(false); // initially disabled
			buttonStatusRfp.addActionListener(new java.awt.event.ActionListener() {
			    public void actionPerformed(java.awt.event.ActionEvent ev) 
			    {
	    			int selectedRow = rfpImportTable.getSelectedRow();
	    			
	    			if (selectedRow >= 0)
	    			{
	        			RfpDataRecord rfpData;
	        			int row = rfpImportTable.convertRowIndexToModel(selectedRow);
			    		rfpData = rfpImportDb.getRecordByIdx(row);
			    		if (rfpData != null)	    			
		    				createRfpStatusPanel(rfpData);
	    			}
			    }
			});
            yPosTaskButton += ySpaceBetweenTaskButtons;
		}
		return buttonStatusRfp;
	}

    /**
     * Get configure table button
     * @return configure table button
     */
    private RalvinixLinkButton getButtonConfigureRfpTable() {
        if (buttonConfigureRfpTable == null) {
            buttonConfigureRfpTable = new RalvinixLinkButton();
            buttonConfigureRfpTable.setBounds(5, yPosTaskButton, 160, 20);
            buttonConfigureRfpTable.setText(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
            buttonConfigureRfpTable.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    new RfpImportTableConfigDlg().setVisible(true);
                }
            });
            yPosTaskButton += ySpaceBetweenTaskButtons;
        }
        return buttonConfigureRfpTable;
    }

    /**
     * Import RFP enrolment data from file.
     */
	private void importRfpFile() {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Starting RFP enrolment data import from file '" + rfpImportFileName + "'");
		int numberOfRecords;
		
		// open file and read data
        initOpsbRfpStorageBase();
        // The log path is set and the log button enabled before reading, so the log can be opened
        // even when reading fails.
        logFileName = opsbRfpStorageBase.getInstrProtFileName();
        logFilePath = UtilFileHandling.getWorkingDirectory() + File.separator + logFileName;
        buttonLog.setToolTipText(UtilLocale.getString("TXT_SHOW_IMPORT_LOG_FILE") + ": '" + logFilePath + "'");
        buttonLog.setEnabled(true);
        // If reading fails, the previous rfpImportDb and table stay as they were.
        if (opsbRfpStorageBase.opsb_rfp_read_conf_file()) {
        	// create new database
        	rfpImportDb = new RfpDatabase();
        	// create table in table panel - now there is data available
	        tablePanel.setViewportView(getRfpImportTable());
	        // not yet done 
	        allImported = false;
			// convert OPSB records into AOG records and add them to database
        	if ((numberOfRecords = importOpsbRfpRecords()) > 0) {
        		// user can now add RFPs
        		buttonAddAllRfp.setEnabled(true);
        		buttonDeleteAllRfp.setEnabled(true);
		    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "" + numberOfRecords + " RFP datasets imported");
		        GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_RFP_ENROLMENT_FILE_*_WITH_*_VALID_ENTRIES_IMPORTED_SUCCESSFULLY"), rfpImportFileName, numberOfRecords));
	    	} else {  
	    		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "RFP enrolment file contains no data");
	            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_RFP_ENROLMENT_FILE_*_CONTAINS_NO_VALID_ENTRIES"), rfpImportFileName));
	    	}
        } else {
	    	UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Reading RFP enrolment file failed");
	        GuiInfoConsole.showError(
	                String.format(UtilLocale.getString("TXT_IMPORT_OF_RFP_ENROLMENT_FILE_*_FAILED"), rfpImportFileName) + " " +
	                String.format(UtilLocale.getString("TXT_SEE_FILE_*_FOR_DETAILS"), logFileName));
        }        
    }

    /**
     * Init option protocol storage base for the selected import file
     * @return option protocol storage base
     */
    private OpsbPreStorageBase initOpsbRfpStorageBase() {
    	// initialize option protocol storage base for file import
        opsbRfpStorageBase = new OpsbRfpStorageBase(rfpImportFileName, UtilFileHandling.getWorkingDirectory() + File.separator);
		int opsbLanguageID = UtilLocale.English;
		// Enum valueOf throws IllegalArgumentException if the locale language has no LanguageType
		// entry. Languages other than de, fr and es map to English.
		switch (com.ralvinix.oamp.util.UtilLocale.LanguageType.valueOf(com.ralvinix.oamp.util.UtilPreferences.getLocale().getLanguage())) {
	    case de:
	    	opsbLanguageID = UtilLocale.German;
	    	break;
	    case fr:
	    	opsbLanguageID = UtilLocale.French;
	    	break;
	    case es:
	    	opsbLanguageID = UtilLocale.Spanish;
	    	break;
	    default:
	    	opsbLanguageID = UtilLocale.English;
	    	break;
		}
        opsbRfpStorageBase.setLanguage(opsbLanguageID);
        opsbLanguageTranslator();
        return opsbRfpStorageBase;
    }

    /**
     * Language Translator for OPSB
     */
    private void opsbLanguageTranslator()
    {
		String textKey, trans;
        for (int i = 0; i < OpsbText.textKeys.length; i++) 
        {
        	// OPSB texts are taken from the keys "TXT_OPSB_" plus the upper-cased OPSB key. Every
        	// language is filled, not just the current one. The languageID is the position in
        	// UtilLocale.languages.
        	textKey = "TXT_OPSB_" + OpsbText.textKeys[i].toUpperCase(); 
        	for (int languageID = 0; languageID < UtilLocale.languages.length; languageID++) 
        	{
        		trans = UtilLocale.getStringLanguage(textKey, UtilLocale.languages[languageID].getLocale());
        		OpsbRfpStorageBase.text.setExternLanguage(OpsbText.textKeys[i], languageID, trans);
        	}
        }
    }
    
    /**
     * Import RFP records that were read from file, by adding them to the internal
     * storage.
     * @return number of imported records
     */
    private int importOpsbRfpRecords() {
    	RfpDataRecord record;
    	String strMac;
    	String sHwType, sProfile, sAntenna, sChannel, sPower, sClusterId, sPagingAreaId, sSiteId;
    	int idx = 0;
    	int value;

    	strMac = opsbRfpStorageBase.getField(idx, OpsbRfpField.MAC.ordinal());
        // Reading stops at the first row whose MAC is null or empty, so rows after a blank MAC are
        // never imported. The final idx is the number of records created.
        while (strMac != null && strMac.length() > 0) {
        	// convert data from OPSB format into record
			record = new RfpDataRecord();
			// HW type
			sHwType = opsbRfpStorageBase.getField(idx, OpsbRfpField.HW_TYPE.ordinal());
			record.setField(RfpDataRecord.IDX_HWTYPE_TEXT, OmiMessage.RFPHwTypeType.getStrPreselectFromStrExport(sHwType));
			record.setField(RfpDataRecord.IDX_HWTYPE, OmiMessage.RFPHwTypeType.getTypeFromStrPreselect(record.getField(RfpDataRecord.IDX_HWTYPE_TEXT).toString()));
			// RFP ID - use local index as RFP ID
			record.setField(RfpDataRecord.IDX_RFP_ID, idx);
			// MAC
			record.setField(RfpDataRecord.IDX_ETH_ADDR, strMac);
			// RFP name
			record.setField(RfpDataRecord.IDX_NAME, opsbRfpStorageBase.getField(idx, OpsbRfpField.LOCATION.ordinal()));
			// flag DECT active
			record.setField(RfpDataRecord.IDX_DECT_ON, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.ACTIVE.ordinal())));
			// Cluster
			value = 0;
			sClusterId = opsbRfpStorageBase.getField(idx, OpsbRfpField.CLUSTER.ordinal());
			// Integer.valueOf throws NumberFormatException on a non-numeric cluster. It is not
			// caught here, so the import of the remaining rows stops. Empty input gives cluster 0.
			if (sClusterId.length() > 0)
				value = Integer.valueOf(sClusterId);
			record.setField(RfpDataRecord.IDX_CLUSTER, value);
			// Paging Area - -1 if unassigned
			value = -1;
			sPagingAreaId = opsbRfpStorageBase.getField(idx, OpsbRfpField.PAGING_AREA.ordinal());
			if (sPagingAreaId.length() > 0 && sPagingAreaId.compareToIgnoreCase("unassigned") != 0)
				value = Integer.valueOf(sPagingAreaId);
			record.setField(RfpDataRecord.IDX_PAGING_AREA, value);
            // flag sync source
			record.setField(RfpDataRecord.IDX_PREFERRED_SYNC, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.SYNC_SOURCE.ordinal())));
            // flag reflective env
			record.setField(RfpDataRecord.IDX_REFLECTIVE_ENV, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.REFL_ENV.ordinal())));				
			// site - if none given, use the first one of the site data handler
			sSiteId = opsbRfpStorageBase.getField(idx, OpsbRfpField.SITE.ordinal());
			// An empty site falls back to the first site known to the site data handler, so at
			// least one site must exist there.
			if (sSiteId.length() > 0)
				value = Integer.valueOf(sSiteId);
			else
				value = (siteDataHandler.getSiteByTableIdx(0)).id;
			record.setField(RfpDataRecord.IDX_SITE, value);
			// hierarchy
			record.setField(RfpDataRecord.IDX_HIERARCHY1, opsbRfpStorageBase.getField(idx, OpsbRfpField.BUILDING.ordinal()));
			record.setField(RfpDataRecord.IDX_HIERARCHY2, opsbRfpStorageBase.getField(idx, OpsbRfpField.FLOOR.ordinal()));
			record.setField(RfpDataRecord.IDX_HIERARCHY3, opsbRfpStorageBase.getField(idx, OpsbRfpField.ROOM.ordinal()));
			// Conference channels for RFP43
			if (record.getField(RfpDataRecord.IDX_HWTYPE_TEXT).equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect))
	            record.setField(RfpDataRecord.IDX_CONFERENCE_CHANNELS, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.CONFERENCE_CHANNELS.ordinal())));
			// WLAN
			if (record.getField(RfpDataRecord.IDX_HWTYPE_TEXT).equals(OmiMessage.RFPHwTypeType.RFP41.strPreselect) ||
					record.getField(RfpDataRecord.IDX_HWTYPE_TEXT).equals(OmiMessage.RFPHwTypeType.RFP43.strPreselect)) {
				// WLAN profile
				value = 0;
				// Defaults when a field is empty: profile 0, channel 1, power 100.
				sProfile = opsbRfpStorageBase.getField(idx, OpsbRfpField.PROFILE.ordinal());
				if (sProfile.length() > 0)
					value = Integer.valueOf(sProfile);
				record.setField(RfpDataRecord.IDX_WLAN_PROFILE, value);
				// channel
				value = 1;
				sChannel = opsbRfpStorageBase.getField(idx, OpsbRfpField.CHANNEL_BG.ordinal());
				if (sChannel.length() > 0)
					value = Integer.parseInt(sChannel);
				record.setField(RfpDataRecord.IDX_WLAN_CHANNEL, value);
				// power
				value = 100;
				sPower = opsbRfpStorageBase.getField(idx, OpsbRfpField.POWER.ordinal());
				if (sPower.length() > 0)
					value = Integer.parseInt(sPower);
				record.setField(RfpDataRecord.IDX_WLAN_POWER, value);
				// Active
				record.setField(RfpDataRecord.IDX_WLAN_ON, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.WLAN_ACTIVE.ordinal())));
				// RFP41: antenna, RFP43: high throughput
				if (record.getField(RfpDataRecord.IDX_HWTYPE_TEXT).equals(OmiMessage.RFPHwTypeType.RFP41.strPreselect)) {
					value = 1;
					sAntenna = opsbRfpStorageBase.getField(idx, OpsbRfpField.ANTENNA.ordinal());
					if (sAntenna.length() > 0)
						value = Integer.parseInt(sAntenna);
					// Antenna 0 means diversity, with antenna 1 preselected. Antennas 1 and 2 are
					// fixed antennas. Any other value leaves both antenna fields unset.
					switch (value) {
						case 0:
							record.setField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, true);
							record.setField(RfpDataRecord.IDX_WLAN_ANTENNA, 1);			// antenna diversity, select antenna 1
							break;
						case 1:
						case 2:
							record.setField(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, false);
							record.setField(RfpDataRecord.IDX_WLAN_ANTENNA, value);
							break;
					}						
				} else
		            record.setField(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, strToBool(opsbRfpStorageBase.getField(idx, OpsbRfpField.WLAN_HT40.ordinal())));
			}
			// Status was not imported by definition, it is only used for state transitions 
            record.setField(RfpDataRecord.IDX_GUI_ATTRIB2, RfpImportStatusTypeEnum.RFP_NOT_IMPORTED);            
            
            // add record to RFP database
            rfpImportDb.createRfp(record);
            // check next record
            strMac = opsbRfpStorageBase.getField(++idx, OpsbRfpField.MAC.ordinal());
        }
        return idx;
    }
     
    /**
     * Process table mouse click
     * @param dataRecord
     */
    public void processTableMouseClick(DataRecord dataRecord) {
        processTableEvent(dataRecord);
    }
    
    /**
     * Process table double mouse click - show status panel for the selected record.
     * @param dataRecord
     */
	public void processTableMouseDoubleClick(DataRecord dataRecord) {
        if (dataRecord != null) 
			createRfpStatusPanel((RfpDataRecord)dataRecord);
	}

	/**
     * Process table selection
     * @param dataRecord
     */
	public void processTableSelectionChanged(DataRecord dataRecord) {
        processTableEvent(dataRecord);
	}
    
    /**
     * Process table event for a clicked dataset 
     * @param dataRecord
     */
    private void processTableEvent(DataRecord dataRecord) {
        // While the detail panel is open, a selection change switches its content and leaves the
        // task buttons unchanged. A null record closes the panel.
        if (dataSplitPanel.getBottomComponent() != null) {
			if (dataRecord != null)	
				createRfpStatusPanel((RfpDataRecord)dataRecord);
			else
				removeRfpStatusPanel();
		} else {
			if (rfpImportTable.getSelectedRow() == -1) {
				buttonAddRfp.setEnabled(false);
				buttonDeleteRfp.setEnabled(false);
				buttonStatusRfp.setEnabled(false);
			} else {
				// Once every record is enrolled, adding selected RFPs stays disabled.
				if (this.allImported)
					buttonAddRfp.setEnabled(false);
				else
					buttonAddRfp.setEnabled(true);
				buttonDeleteRfp.setEnabled(true);
				// The status panel can show only one RFP, so its button needs exactly one selected
				// row.
				if (rfpImportTable.getSelectedRowCount() == 1)
					buttonStatusRfp.setEnabled(true);
				else
					buttonStatusRfp.setEnabled(false);
			}
		}
    }

    /**
     * Process table multi selection changes
     * @param selectedDataRecords
     */
	public void processMultiSelectionChanged(DataRecord[] selectedDataRecords) {
		// remove status window if more than one record was selected
		if (dataSplitPanel.getBottomComponent() != null && rfpImportTable.getSelectedRowCount() > 1)
			removeRfpStatusPanel();
		// in all cases: only one RFP can be selected for status info
		buttonStatusRfp.setEnabled(false);
	}

	/**
	 * RFP data notification received from RFP data handler.
	 * We need this for monitoring the enrolment process. 
	 */
	public void processRfpDataNotification(int rfpId, DataNotificationEnum notification) {
		int idx;
		RfpDataRecord rfpData;
		String ethAddr;
       	
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + notification.toString() + ",rfpId=" + rfpId);	
        if (enrolRfpsAtOmmStarted && notification == DataNotificationEnum.NEW_DATA)
        {
        	// check if this is only a update notification
        	if (listGetRfpRespId.contains(rfpId)) {
        		// remove this rfpId - otherwise we won't get this notification again
        		listGetRfpRespId.remove(new Integer(rfpId));
        		return;
        	}
        	// successfully enrolled at OMM
        	if (++cntCreateRfpResp == cntCreateRfpReq)
        		enrolRfpsAtOmmStarted = false;
        	if (this.rfpImportDb != null) {
	        	// set status
	        	int numDataSets = this.rfpImportDb.getRecordNumber();
	        	if (numDataSets > 0)
	        	{
		        	// The OMM assigns its own ID on create (the request carries -1), so the import
		        	// record is found by MAC address instead. The comparison ignores case.
		        	rfpData = rfpDataHandler.getRfpData(rfpId);
		        	ethAddr = (String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR);
		        	for (idx=0; idx < numDataSets; idx++)
		        	{
		        		rfpData = this.rfpImportDb.getRecordByIdx(idx);
		        		if (((String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR)).compareToIgnoreCase(ethAddr) == 0) 
		        		{
		        			// Only a record that is not yet RFP_IMPORT_OK is updated, and the loop
		        			// stops at the first match. A second row with the same MAC keeps its
		        			// status.
		        			if ((RfpImportStatusTypeEnum)rfpData.getField(RfpDataRecord.IDX_GUI_ATTRIB2) != RfpImportStatusTypeEnum.RFP_IMPORT_OK)
		        			{
					    		rfpData.setField(RfpDataRecord.IDX_GUI_ATTRIB2, RfpImportStatusTypeEnum.RFP_IMPORT_OK);
			        			this.rfpImportDb.updateIndex(new DatabaseChangeEvent(Database.DatabaseChangeEnum.RECORD_CHANGED, idx, DatabaseChangeEvent.DatabaseChangeType.RFP));
			        			updateRfpStatusPanel(rfpData);
				        		// request the RFP data again; its notification is skipped via the temporary list
					            rfpDataHandler.sendRfpReq(rfpId, true, true);
					            // add Id in temporary list
					            listGetRfpRespId.add(new Integer(rfpId));
			        			// This check runs only after a status change to OK. For an empty
			        			// database it would return true.
			        			if (this.checkAllImported()) {
			        				this.allImported = true;
			        				buttonAddAllRfp.setEnabled(false);
			        				buttonAddRfp.setEnabled(false);
			        			} 
			        			break;
		        			}
		        		}
		        	}
	        	}
        	}
        }
	}
	
	/**
	 * Check if all entries are imported.
	 * @return result of check.
	 */
	private boolean checkAllImported() {
	    int numDataSets = this.rfpImportDb.getRecordNumber();
	    
	    for (int idx=0; idx<numDataSets; idx++)
	        if ((RfpImportStatusTypeEnum)rfpImportDb.getRecordByIdx(idx).getField(RfpDataRecord.IDX_GUI_ATTRIB2) != RfpImportStatusTypeEnum.RFP_IMPORT_OK)
	            return false;
	    return true;
	}

	/**
	 * RFP error notification received from RFP data handler.
	 */
	public void processRfpErrorNotification(int rfpId, DataNotificationEnum notification, OmiMessage omiMessage) {
		String attribVal, attribVal_bad, attribVal_maxLen, errorMessage;
		int idx;
		OmiMessage.errorCodes errCode = null;
		RfpDataRecord rfpData;
       	
        // Error notifications outside an enrolment run are ignored.
        if (enrolRfpsAtOmmStarted)
        {
        	// import RFP ID taken in order of the received responses
        	idx = rfpIdArray[cntCreateRfpResp];
        	if (++cntCreateRfpResp == cntCreateRfpReq)
        		enrolRfpsAtOmmStarted = false;
        	attribVal = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
        	attribVal_bad = omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
        	attribVal_maxLen = omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());
	    	UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, 
	    			"RFP error notification: " + notification.toString() + ",rfpId=" + rfpId + ",errCode=" + attribVal + ",bad=" + attribVal_bad + ",maxLen=" + attribVal_maxLen);	
        	try {
        		// An unknown error code leaves errCode null, and the record then gets
        		// TXT_UNKNOWN_ERROR as its message.
        		errCode = OmiMessage.errorCodes.valueOf(attribVal);        	
        	} catch (IllegalArgumentException e) {
		    	UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP error notification: Unknown errorCode=" + attribVal);
        	}
	    	// search for RFP and set status for the RFP
	    	errorMessage = "";
	    	// idx is the local import ID. The record may be gone if it was removed from the import
	    	// list during enrolment.
	    	rfpData = rfpImportDb.getRfpByRfpId(idx);
	    	if (rfpData != null)
	    	{
			    rfpData.setField(RfpDataRecord.IDX_GUI_ATTRIB2, RfpImportStatusTypeEnum.RFP_IMPORT_FAILED);
			    rfpImportDb.updateIndex(new DatabaseChangeEvent(Database.DatabaseChangeEnum.RECORD_CHANGED, idx, DatabaseChangeEvent.DatabaseChangeType.RFP));
		
			    // get error message
			    if (errCode != null)
			    {
				    errorMessage = UtilErrorHandling.getErrorMessage(errCode, getErrorCodeTranslation(attribVal_bad), attribVal_maxLen);
				    rfpData.setField(RfpDataRecord.IDX_ERROR_MSG, errorMessage);
			    } else
				    rfpData.setField(RfpDataRecord.IDX_ERROR_MSG, UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			    // show status panel
			    updateRfpStatusPanel(rfpData);
	    	} else
		    	UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "rfpId=" + rfpId + " does not exist in import database anymore");
        }
	}

    /**
     * Fill up the map for error code with texts
     */
    private void getMapErrorCode()
    {
    	mapErrorCode = new HashMap<String, String>();
    	mapErrorCode.put(OmiMessage.RFPType.name.toString(), UtilLocale.getString("TXT_NAME"));
    	mapErrorCode.put(OmiMessage.RFPType.ethAddr.toString(), UtilLocale.getString("TXT_MAC_ADDRESS"));
    	mapErrorCode.put(OmiMessage.RFPType.site.toString(), UtilLocale.getString("TXT_SITE"));
    	mapErrorCode.put(OmiMessage.RFPType.hierarchy1.toString(), UtilLocale.getString("TXT_ROOM"));
    	mapErrorCode.put(OmiMessage.RFPType.hierarchy2.toString(), UtilLocale.getString("TXT_FLOOR"));
    	mapErrorCode.put(OmiMessage.RFPType.hierarchy3.toString(), UtilLocale.getString("TXT_BUILDING"));
    	mapErrorCode.put(OmiMessage.RFPType.cluster.toString(), UtilLocale.getString("TXT_DECT_CLUSTER"));
    	mapErrorCode.put(OmiMessage.RFPType.pagingArea.toString(), UtilLocale.getString("TXT_PAGING_AREA"));
    	mapErrorCode.put(OmiMessage.RFPType.wlanProfile.toString(), UtilLocale.getString("TXT_WLAN_PROFILE"));
    	mapErrorCode.put(OmiMessage.RFPType.wlanAntenna.toString(), UtilLocale.getString("TXT_ANTENNA"));
    	mapErrorCode.put(OmiMessage.RFPType.wlanChannel.toString(), UtilLocale.getString("TXT_CHANNEL"));
    	mapErrorCode.put(OmiMessage.RFPType.wlanPower.toString(), UtilLocale.getString("TXT_OUTPUT_POWER_LEVEL"));
    }
    
    /**
	 * Get Translation for error code elements from Map 
	 * @param key 
     * @return translation
     */
    private String getErrorCodeTranslation(String key)
    {
    	// Null is also returned for a key with no entry in the map.
    	if (key == null) // no error message
    		return null; 
    	return mapErrorCode.get(key);
    }
	
    /**
     * Show import log file dialog.
     * @param fileName
     */
    private void getDlgLogFile(String fileName) {
        RfpImportLogDlg dlg;
        
		dlg = new RfpImportLogDlg(fileName);
        dlg.setLogtext();
        dlg.setVisible(true);
    }
    
    /**
     * Create RFP import detail panel for existing RFP data.
     * @param rfpData
     */
    private void createRfpStatusPanel(RfpDataRecord rfpData)	{
    	// The divider position is saved before replacing the content and applied again below, so
    	// the user's sizing is kept.
    	if (dataSplitPanel.getBottomComponent() != null) {
			// remember divider position for further rfpStatusPanel's
	        dividerLocation = dataSplitPanel.getDividerLocation();
	        // update data only - divider location will be kept if we keep the current panel
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating RFP import detail panel"); 
    	} else {
	  	    // add status panel in case there isn't
    		dataSplitPanel.setBottomComponent(getRfpImportDetailPanel());
    		if (dividerLocation <= 0)
    			dividerLocation = Math.max(0, dataSplitPanel.getHeight() - ySizeDetailPanel);
    		// but disable now to prevent opening duplicates
    		buttonStatusRfp.setEnabled(false);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating RFP import detail panel");
        }
    	rfpImportDetailPanel.setData(rfpData);
    	currentStatusPanelMacAddress = (String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR);
    	dataSplitPanel.setDividerLocation(dividerLocation);
    	dataSplitPanel.validate(); // validate panel in order to calculate size of code area 
    }
    
    /**
     * Update RFP import detail panel.
     * @param rfpData
     */
    private void updateRfpStatusPanel(RfpDataRecord rfpData) {
    	if ((String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR) == currentStatusPanelMacAddress)
    		rfpImportDetailPanel.setData(rfpData);
    }
     
    /**
     * Remove RFP import detail panel
     */
    public void removeRfpStatusPanel() {
	    dividerLocation = dataSplitPanel.getDividerLocation(); // remember divider position for further rfpStatusPanel's
		dataSplitPanel.setBottomComponent(null);
    	currentStatusPanelMacAddress = null;
    	// The status button is re-enabled only when a row is still selected.
    	if (rfpImportTable.getSelectedRow() >= 0)
    		buttonStatusRfp.setEnabled(true);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing RFP import detail panel"); 
    }
     
	/**
	 * Get  RFP import data detail panel 
     * @return RFP import detail panel
     */
    private RfpImportDetailPanel getRfpImportDetailPanel() {
		if (rfpImportDetailPanel == null)
			rfpImportDetailPanel = new RfpImportDetailPanel(this);
	    return rfpImportDetailPanel;
    }
    
    /**
     * Convert string to bool. Return true if string is "1" or "true", false otherwise.
     * @param val value string
     * @return bool value
     */
    private boolean strToBool(String val)
    {
    	boolean res = false;
    	
    	// Only "1" or "true" (in any case) gives true; every other string gives false. A null
    	// value throws NullPointerException.
    	if (val.equals("1") || val.equalsIgnoreCase("true"))
			res = true;
    	return res; 
    }

	/**
	 * Get file chooser
	 * @param currentPanel panel where to show the message dialog that belongs to the file chooser
	 * @return file chooser
	 */
	private GuiUtilFileChooser getFileChooser(RalvinixPanel currentPanel) {
		if (fileChooser == null)
			fileChooser = new GuiUtilFileChooser(currentPanel);
		return fileChooser;
	}

	/**
	 * Implementation for GuiComponentActivationInterface.
	 * Set focus on file selection button and make it the default button.
	 */
	public void componentActivated(Component comp) {
		getButtonFileChooser().requestFocusInWindow();
		// Making the file button the default button lets Enter open the chooser.
		getRootPane().setDefaultButton(getButtonFileChooser());
	}
	
	/**
	 * Implementation for GuiComponentActivationInterface.
	 * No action needed here.
	 */
	public void componentDeactivated() {
	}

    /**
     * Send bulk notification progress
     * @param cntReqDone
     * @param done
     */
	public void notifyProgress(int cntReqDone, boolean done) {
		// done is set when the bulk send stops early. Reaching the total also counts as finished.
		// Either way the dialog is closed and the status bar is reset.
		if (done || cntReqDone == cntRfpsSendBulkTotal) { // if with cancel or all done
			if (guiProgressDlg != null)
				guiProgressDlg.dispose(); // could be null if there was no real progress dialog
			GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null); // show done
			if (done)
			{
				// On cancel, the expected response count is cut to the number of requests actually
				// sent, so monitoring can still end. For example, after cancelling at 3 of 8, the
				// flag clears after 3 responses.
				cntCreateRfpReq = cntReqDone;
	            GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_CREATING_CANCELED_AFTER_*_OF_*_RFPS"), cntReqDone, cntRfpsSendBulkTotal));
			}
		} else
			guiProgressDlg.setValue(100 * cntReqDone / cntRfpsSendBulkTotal);
	}

    /**
     * Send bulk timeout notification
     * @param cntReqDone
     */
	public void timeout(int cntReqDone) {
		if (guiProgressDlg != null)
			guiProgressDlg.dispose();
		// A timeout stops monitoring at once. Responses that arrive later are not counted and do
		// not change any status.
		enrolRfpsAtOmmStarted = false;
		GuiMain.getGuiStatusBarObject().showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null); // show done
        GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_CREATING_CANCELED_BY_TIMEOUT_AFTER_*_OF_*_RFPS"), cntReqDone, cntRfpsSendBulkTotal));
	}

    /**
     * Cancel notification
     */
	public void canceled() {
		rfpDataHandler.cancelChangeDeleteRfps();
	}

	//-------------------------------------------------------------------------
	// Inner Class
	
	private class RfpImportTableConfigDlg extends GuiUtilTableConfigDlgDefault 
	{
    	private static final long serialVersionUID = 1L;
		
		/**
		 * Constructs the Table Configuration dialog
		 */
		public RfpImportTableConfigDlg () {
			super(rfpImportTable, tableColSel, UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpImport);
		}

		@Override
		protected void buildCheckBoxes() {
			super.buildCheckBoxes();
			// enrolment status column cannot be deselected
			checkBoxActiveArray[tableColSel.length-1].setEnabled(false);
		}
	}

	//-------------------------------------------------------------------------

}
