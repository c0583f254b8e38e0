/*
 * Shows the list of captured RFPs in a table and lets the user switch capturing on or off, turn
 * captured entries into configured RFPs, or remove entries from the capture list. The task panel's
 * buttons call private methods that only send requests to the three handlers. The visible state
 * changes later, when the handlers call back. The capture flag callback updates the capture icon,
 * and capture list changes update which buttons are enabled. The RFP create callbacks clear the
 * two maps that track pending create requests by sequence number and by Ethernet address.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.RfpCaptureHandler;
import com.ralvinix.omilib.RfpCaptureHandler.RfpCaptureDataNotificationInterface;
import com.ralvinix.omilib.RfpCaptureHandler.RfpCaptureRecord;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Acts as the listener for all three handlers and for its own table, so every callback below
 * arrives on this one object.
 */
public class RfpCapturePanel extends GuiUtilMainPanel implements CommonDataNotificationInterface, RfpDataNotificationInterface, RfpCaptureDataNotificationInterface, ConfiguratorTableEventInterface, MultiSelectionNotificationInterface {
	
	private static final long			    serialVersionUID	= 1L;
	
	/**
	 * Supplies and commits the RFPCapture flag; the last value read is cached in rfpCapture.
	 */
	private CommonDataHandler				commonDataHandler					= null;
	/**
	 * Receives RFP create requests and reports their success or failure back by sequence number.
	 */
	private RfpDataHandler					rfpDataHandler						= null;
	/**
	 * Owns the captured records; its db backs the table rows, and it takes the delete requests.
	 */
	private RfpCaptureHandler				rfpCaptureHandler					= null;
	
	// data
	private boolean							rfpCapture							= false;
	
	/**
	 * Maps the sequence number of each pending create request to its Ethernet address, so an error
	 * message, which carries only a sequence, can be traced back to the address.
	 */
	private HashMap<Integer, String>		mapSeqEthAddr						= new HashMap<Integer, String>();
	/**
	 * Reverse of mapSeqEthAddr, used when a create succeeds, because that notification is matched
	 * by the new record's Ethernet address. The two maps gain and lose entries together.
	 */
	private HashMap<String, Integer>		mapEthAddrSeq						= new HashMap<String, Integer>();
	
	// view
	private RalvinixScrollPane				rfpCaptureTablePane					= null;
	/**
	 * Rows come from the capture handler's db; every action maps view rows to model rows before
	 * asking the handler for a record.
	 */
	private GuiUtilConfiguratorTable		rfpCaptureTable						= null;
	private RfpCaptureTaskPanel				rfpCaptureTaskPanel					= null;

	// table columns
	public static final GuiUtilTableColSelect tableColSel[] = {
			new GuiUtilTableColSelect(0, true),
			new GuiUtilTableColSelect(1, true),
			new GuiUtilTableColSelect(2, true),
			new GuiUtilTableColSelect(3, true, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(4, true),
			new GuiUtilTableColSelect(5, true, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(6, true, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(7, true, GuiUtilIcon.getIconArrayInactiveError())
	};
	
	// ===== constructor =====
	
	public RfpCapturePanel(CommonDataHandler commonDataHandler, RfpDataHandler rfpDataHandler, RfpCaptureHandler rfpCaptureHandler) {
		this.commonDataHandler = commonDataHandler;
		this.rfpDataHandler = rfpDataHandler;
		this.rfpCaptureHandler = rfpCaptureHandler;
		
		// Subscribes only to the RFPCapture item of the common data, so
		// processCommonDataNotification sees nothing else from this handler.
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.RFPCapture, this);
		this.rfpDataHandler.registerDataNotificationListener(this);
		this.rfpCaptureHandler.registerDataNotificationListener(this);
		
		// Builds the table and task panel; the callbacks below use both of them.
		initialize();
	}

	// ===== private functions =====
	
	private void initialize() {
		setLayout(new BorderLayout());

		// Table fills the centre and the task buttons sit on the right edge.
		add(getRfpCaptureTablePane(), BorderLayout.CENTER);
		add(getRfpCaptureTaskPanel(), BorderLayout.EAST);
	}

	private RalvinixScrollPane getRfpCaptureTablePane() {
		if (rfpCaptureTablePane == null) {
			rfpCaptureTablePane = new RalvinixScrollPane(getRfpCaptureTable());
		}
		return rfpCaptureTablePane;
	}

	private GuiUtilConfiguratorTable getRfpCaptureTable() {
		if (rfpCaptureTable == null) {
			// The visible columns come from the preferences saved under TableColSelectRfpCapture,
			// the same key the column dialog writes to, so a user's column choice is reused here.
			rfpCaptureTable = new GuiUtilConfiguratorTable(this, rfpCaptureHandler.getDb(), tableColSel, getActiveTableColumns(TableColSelectKeyTypeEnum.TableColSelectRfpCapture, tableColSel), TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpCapture, true);
		}
		return rfpCaptureTable;
	}

	private RalvinixPanel getRfpCaptureTaskPanel() {
		if (rfpCaptureTaskPanel == null) {
			rfpCaptureTaskPanel = new RfpCaptureTaskPanel();
		}
		return rfpCaptureTaskPanel;
	}

	/**
	 * Writes the inverse of the cached flag and commits it. rfpCapture and the icon are not
	 * touched here; they change only when the committed value comes back through
	 * processCommonDataNotification.
	 */
	private void toogleRfpCapture() {
		commonDataHandler.setData(CommonDataItemEnum.RFPCapture, !rfpCapture);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.RFPCapture);	
	}

	private void addRfp() {
		// Selected rows are view indices. They are converted to model indices because sorting can
		// reorder rows, for example view row 0 might be model row 3. Each record found becomes one
		// create request.
		int numberOfRows = rfpCaptureTable.getSelectedRowCount();
		if (numberOfRows > 0) {
			int[] selectedRows = rfpCaptureTable.getSelectedRows();
			for (int idx = 0; idx < numberOfRows; idx++) {
				int rowIdx = rfpCaptureTable.convertRowIndexToModel(selectedRows[idx]);
				RfpCaptureRecord record = rfpCaptureHandler.getCapturedRfpByTableIdx(rowIdx);
				if (record != null) {
					createRfpDataRecord(record);
				}
			}
		}
	}

	private void addAllRfp() {
		// Walks every row the table reports, not just the selection, and sends one create request
		// per record found. With no rows, nothing is sent.
		int rowCount = rfpCaptureTable.getRowCount();
		if (rowCount > 0) {
			for (int row = 0; row < rowCount; row++) {
				int rowIdx = rfpCaptureTable.convertRowIndexToModel(row);
				RfpCaptureRecord record = rfpCaptureHandler.getCapturedRfpByTableIdx(rowIdx);
				if (record != null) {
					createRfpDataRecord(record);
				}
			}
		}
	}
	
	/**
	 * Copies capture fields 0 to 6 in order into the matching RFP fields. Field 0 is the Ethernet
	 * address that the maps and the delete request use as the key.
	 */
	private void createRfpDataRecord(RfpCaptureRecord rfpCaptureRecord) {
		RfpDataRecord rfpDataRecord = new RfpDataRecord();
		
		rfpDataRecord.setField(RfpDataRecord.IDX_ETH_ADDR, rfpCaptureRecord.getField(0));
		rfpDataRecord.setField(RfpDataRecord.IDX_IP_ADDR, rfpCaptureRecord.getField(1));
		rfpDataRecord.setField(RfpDataRecord.IDX_HWTYPE, rfpCaptureRecord.getField(2));
		rfpDataRecord.setField(RfpDataRecord.IDX_HAS_WLAN, rfpCaptureRecord.getField(3));
		rfpDataRecord.setField(RfpDataRecord.IDX_RADIO_TYPE, rfpCaptureRecord.getField(4));
		rfpDataRecord.setField(RfpDataRecord.IDX_OUTDOOR_TYPE, rfpCaptureRecord.getField(5));
		rfpDataRecord.setField(RfpDataRecord.IDX_HAS_FREQ_SHIFT, rfpCaptureRecord.getField(6));
		
		// The returned sequence identifies this request in later success or error notifications.
		int seq = rfpDataHandler.sendCreateRfp(rfpDataRecord);
		// For example, sequence 17 for address A adds 17 to A and A to 17. If A is added again
		// before a reply, mapEthAddrSeq keeps only the newer sequence, while mapSeqEthAddr holds
		// both.
		mapSeqEthAddr.put(seq, (String)rfpDataRecord.getField(RfpDataRecord.IDX_ETH_ADDR));
		mapEthAddrSeq.put((String)rfpDataRecord.getField(RfpDataRecord.IDX_ETH_ADDR), seq);
	}

	private void deleteCaptureList() {
		// Only sends the request; the table and buttons refresh when the capture handler notifies
		// processRfpCaptureDataNotification.
		rfpCaptureHandler.sendDeleteRfpCaptureList();
	}

	private void deleteCaptureListElem() {
		// Same view-to-model mapping as addRfp, but each selected entry is deleted by its field 0
		// address with one request per row.
		int numberOfRows = rfpCaptureTable.getSelectedRowCount();
		if (numberOfRows > 0) {
			int[] selectedRows = rfpCaptureTable.getSelectedRows();
			for (int idx = 0; idx < numberOfRows; idx++) {
				int rowIdx = rfpCaptureTable.convertRowIndexToModel(selectedRows[idx]);
				RfpCaptureRecord record = rfpCaptureHandler.getCapturedRfpByTableIdx(rowIdx);
				if (record != null) {
					rfpCaptureHandler.sendDeleteRfpCaptureListElem((String)record.getField(0));
				}
			}
		}
	}
	
	// ===== callbacks for handlers =====
	
	@Override
	public void processCommonDataNotification(DataNotificationEnum notificationEnum, CommonDataItemEnum item) {
		// Only the capture flag is handled; the panel registered for no other common data item.
		switch (item) {
		case RFPCapture:
			try {
				// The cached flag is what toogleRfpCapture inverts next time. If the value is not
				// available, the error is logged and both the flag and the icon keep their old
				// state.
				rfpCapture = (Boolean)commonDataHandler.getData(CommonDataItemEnum.RFPCapture);
				rfpCaptureTaskPanel.setButtonCaptureIcon(rfpCapture);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.RFPCapture.name() + "=" + rfpCapture);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.RFPCapture.name() + " failed");
			}
			break;
		default:
			// nothing to do
			break;
		}
	}

	/**
	 * Failed commits of the capture flag are not shown; the icon stays as the last successfully
	 * read value.
	 */
	@Override
	public void processCommonDataErrorNotification(DataNotificationEnum notificationEnum, CommonDataItemEnum item, OmiMessage oamMsg) {
		// nothing to do
	}
	
	@Override
	public void processRfpDataNotification(int seq, DataNotificationEnum notificationEnum) {
		// Only create results matter. The new record is looked up by the notified sequence, but it
		// is matched to a pending request through its Ethernet address. Both map entries are
		// dropped, so a later error for that sequence is ignored.
		if (notificationEnum == DataNotificationEnum.CREATE_RFP) {
			RfpDataRecord record = rfpDataHandler.getRfpData(seq);
			if ((record != null) && (mapEthAddrSeq.containsKey((String)record.getField(RfpDataRecord.IDX_ETH_ADDR)))) {
				int elemSeq = mapEthAddrSeq.get((String)record.getField(RfpDataRecord.IDX_ETH_ADDR));
				// remove uncompleted entry
				mapEthAddrSeq.remove((String)record.getField(RfpDataRecord.IDX_ETH_ADDR));
				mapSeqEthAddr.remove(elemSeq);
			}
		}
	}
	
	@Override
	public void processRfpErrorNotification(int seq, DataNotificationEnum notification, OmiMessage oamMsg) {
		// Reads the error details and the request sequence from the message attributes rather than
		// from the seq parameter. An unknown error code name or a non-numeric sequence throws from
		// valueOf or the Integer constructor.
		errorCodes errorCode = errorCodes.valueOf(oamMsg.getAttribVal(attribIds.errCode.name()));
		String badString = oamMsg.getAttribVal(attribIds.bad.name());
		String maxLen = oamMsg.getAttribVal(attribIds.maxLen.name());
		String seqString = oamMsg.getAttribVal(attribIds.seq.name());
		Integer sequence = new Integer(seqString);
		// Errors for create requests that this panel did not send are not in the map and are
		// ignored.
		if (mapSeqEthAddr.containsKey(sequence)) {
			String addr = mapSeqEthAddr.get(sequence);
			// remove uncompleted entry
			mapSeqEthAddr.remove(sequence);
			mapEthAddrSeq.remove(addr);
			// mark config state as finally
			rfpCaptureHandler.setConfigState(addr, true);
			// show error
			GuiInfoConsole.showError( String.format(UtilLocale.getString("TXT_CONFIGURATION_OF_RFP_MAC_ADDRESS_*_FAILED_REASON:_*"), addr, UtilErrorHandling.getErrorMessage(errorCode, badString, maxLen)));
		}
	}
	
	@Override
	public void processRfpCaptureDataNotification(String addr, DataNotificationEnum notificationEnum) {
		// Any change to the capture list can add or remove rows, so the button states are
		// recomputed.
		processTableEvent();
	}
	
	/**
	 * Errors from capture list requests are not shown by this panel.
	 */
	@Override
	public void processRfpCaptureDataErrorNotification(String addr, DataNotificationEnum notificationEnum, OmiMessage oamMsg) {
		// nothing to do
	}
	
	// ===== callbacks for table =====
	
	@Override
	public void processTableMouseClick(DataRecord record) {
		// A click can change the selection, so the button states are recomputed.
		processTableEvent();
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord record) {
		// do nothing
	}

	@Override
	public void processTableSelectionChanged(DataRecord record) {
		processTableEvent();
	}

	/**
	 * Add all and remove all need at least one row; add selected and remove selected need at least
	 * one selected row. For example, 3 rows with none selected enables only add all and remove
	 * all.
	 */
	private void processTableEvent() {
		boolean items = false;
		boolean selection = false;
		// check whether we have items in the table
		if (rfpCaptureTable.getRowCount() > 0) {
			items = true;
		}
		// check whether there is an active selection
		if (rfpCaptureTable.getSelectedRowCount() > 0) {
			selection = true;
		}			
		// enable/disable task buttons
		rfpCaptureTaskPanel.setTaskButtonAddAllRfp(items);
		rfpCaptureTaskPanel.setTaskButtonAddRfp(selection);
		rfpCaptureTaskPanel.setTaskButtonDeleteCaptureList(items);
		rfpCaptureTaskPanel.setTaskButtonDeleteCaptureListElem(selection);
	}

	//////////////////////////////////////////////////////////////////////////////
		
	private final class RfpCaptureTaskPanel extends GuiUtilTaskPanel {
		
		private static final long		   serialVersionUID	               = 1L;
		
		/**
		 * Created lazily by the getters called from initialize; the setters below assume they
		 * already exist.
		 */
		private RalvinixLinkButton		   buttonCapture					= null;
		private RalvinixLinkButton		   buttonAddRfp						= null;
		private RalvinixLinkButton		   buttonAddAllRfp					= null;
		private RalvinixLinkButton		   buttonDeleteCaptureList			= null;
		private RalvinixLinkButton		   buttonDeleteCaptureListElem		= null;
		private RalvinixLinkButton		   buttonConfigureRfpCaptureTable	= null;
		
		/**
		 * Reached only through getRfpCaptureTaskPanel, so there is one task panel per capture
		 * panel.
		 */
		private RfpCaptureTaskPanel() {
			initialize();
		}
		
		private void initialize() {
			add(getButtonCapture(), null);
			add(getButtonAddAllRfp(), null);
			add(getButtonAddRfp(), null);			
			add(getButtonDeleteCaptureList(), null);
			add(getButtonDeleteCaptureListElem(), null);
			add(getButtonConfigureRfpCaptureTable());
		}
			
		private RalvinixLinkButton getButtonCapture() {
			if (buttonCapture == null) {
				// Starts enabled with the inactive icon; the real state appears after the first
				// RFPCapture notification calls setButtonCaptureIcon.
				buttonCapture = createTaskButtonEnabled(UtilLocale.getString("TXT_CAPTURING_20"), UtilLocale.getString("TXT_HELP_RFP_CAPTURING"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonCapture.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						toogleRfpCapture();
					}
				});
			}
			return buttonCapture;
		}
		
		/**
		 * Needs buttonCapture to exist, which initialize ensures before any notification can
		 * update it.
		 */
		private void setButtonCaptureIcon(boolean activeIcon) {
			if (activeIcon == true) {
				buttonCapture.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			} else {
				buttonCapture.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
		}
		
		private RalvinixLinkButton getButtonAddAllRfp() {
			if (buttonAddAllRfp == null) {
				// Starts disabled and is enabled by processTableEvent once the table has rows.
				buttonAddAllRfp = createTaskButtonDisabled(UtilLocale.getString("TXT_ADD_ALL_20"), UtilLocale.getString("TXT_HELP_RFP_CAPTURING_ADD_ALL"));
				buttonAddAllRfp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						addAllRfp();
					}
				});
			}
			return buttonAddAllRfp;
		}
		
		private RalvinixLinkButton getButtonAddRfp() {
			if (buttonAddRfp == null) {
				// Starts disabled until processTableEvent sees a selection.
				buttonAddRfp = createTaskButtonDisabled(UtilLocale.getString("TXT_ADD_SELECTED_20"), UtilLocale.getString("TXT_HELP_RFP_CAPTURING_ADD_SELECTED"));
				buttonAddRfp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						addRfp();
					}
				});
			}
			return buttonAddRfp;
		}
		
		private RalvinixLinkButton getButtonDeleteCaptureList() {
			if (buttonDeleteCaptureList == null) {
				// Enabled together with add all, whenever the table has rows.
				buttonDeleteCaptureList = createTaskButtonDisabled(UtilLocale.getString("TXT_REMOVE_ALL_20"), UtilLocale.getString("TXT_HELP_RFP_CAPTURING_REMOVE_ALL"));
				buttonDeleteCaptureList.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						deleteCaptureList();
					}
				});
			}
			return buttonDeleteCaptureList;
		}
		
		private RalvinixLinkButton getButtonDeleteCaptureListElem() {
			if (buttonDeleteCaptureListElem == null) {
				// Enabled together with add selected, whenever rows are selected.
				buttonDeleteCaptureListElem = createTaskButtonDisabled(UtilLocale.getString("TXT_REMOVE_SELECTED_20"), UtilLocale.getString("TXT_HELP_RFP_CAPTURING_REMOVE_SELECTED"));
				buttonDeleteCaptureListElem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						deleteCaptureListElem();
					}
				});
			}
			return buttonDeleteCaptureListElem;
		}
		
		private RalvinixLinkButton getButtonConfigureRfpCaptureTable() {
			if (buttonConfigureRfpCaptureTable == null) {
				buttonConfigureRfpCaptureTable = createTaskButtonEnabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
				buttonConfigureRfpCaptureTable.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) { 
						// Opens a new dialog each time over the live table, saving under the same
						// preference key used to build it.
						GuiUtilTableConfigDlgDefault configureCaptureTableDlg = new GuiUtilTableConfigDlgDefault(rfpCaptureTable, tableColSel, TableColSelectKeyTypeEnum.TableColSelectRfpCapture);
						configureCaptureTableDlg.setVisible(true); 
					}
				});
			}			
			return buttonConfigureRfpCaptureTable;
		}
		
		// ===== internal access functions =====
		
		private void setTaskButtonAddAllRfp(boolean state) {
			// Called only from processTableEvent; each of these setters only enables or disables
			// its button.
			buttonAddAllRfp.setEnabled(state);
		}
		
		private void setTaskButtonAddRfp(boolean state) {
			buttonAddRfp.setEnabled(state);
		}
		
		private void setTaskButtonDeleteCaptureList(boolean state) {
			buttonDeleteCaptureList.setEnabled(state);
		}
		
		private void setTaskButtonDeleteCaptureListElem(boolean state) {
			buttonDeleteCaptureListElem.setEnabled(state);
		}
	}

	/**
	 * Multi-row selection changes need no action here; the single selection callback already
	 * refreshes the buttons.
	 */
	@Override
	public void processMultiSelectionChanged(DataRecord[] record) {

	}
}
