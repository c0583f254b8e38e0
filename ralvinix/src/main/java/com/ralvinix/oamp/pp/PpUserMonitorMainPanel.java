/*
 * Shows PP user monitoring records in a table inside a scroll pane, with a PpUserMonitorTaskPanel
 * on the east side. The constructor registers this panel with the PpDataHandler as its UMO
 * notification listener and then builds the layout. The table reads its rows from the handler's
 * UMO database. The column definitions and header tooltips are static so the task panel's column
 * dialog can reuse them. Incoming data notifications are only logged, and status and error
 * callbacks are ignored.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpDataHandler;
import com.ralvinix.omilib.PpDataNotificationInterface;
import com.ralvinix.omilib.PpEventEnum;
import com.ralvinix.omilib.PpUmoDataRecord;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;

/**
 * Description :<br>
 * 
 * The ppUserMonitor Main Panel.
 * 
 */
public class PpUserMonitorMainPanel extends GuiUtilMainPanel implements
		PpDataNotificationInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Each entry pairs a PpUmoDataRecord column index with a visible-by-default flag. The
	 * monitoring status columns also carry the user monitoring state icon array, so their values
	 * are drawn as icons.
	 */
	protected static final GuiUtilTableColSelect[] tableColSel = {
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_UID, true),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_NAME, true),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_NUM, true),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_PPN, true),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING, true),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_CUS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_HAS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_HSS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_HRS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_HCS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_SRS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_SCS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_CDS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_HBS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			new GuiUtilTableColSelect(PpUmoDataRecord.IDX_MONITORING_SWS, true, GuiUtilIcon.getIconArrayUserMonitoringState()),
			};

	/**
	 * Header tooltips by column position, with null where a column gets no tooltip. The task
	 * panel's column dialog receives the same array.
	 */
	protected static final String[] ppUserTableMonitorToolTipArray = new String[] {
			null /* UID */, null /* Name */,
			null /* Num */, null /* PPN */,
			null /* Monitoring */, "Handset Assignment Status", "Handset Subscription Status",
			"Handset Registration Status", "Handset Activity Status",
			"SIP user Registration Status", "Silent Charging Status",
			"Call Diversion Status", "Handset Battery Status", "BlueTooth Status", "SoftWare Status",
			"Combined User Status"
			};

	private RalvinixScrollPane ppTablePane = null;
	private PpUserMonitorTaskPanel ppTaskPanel = null;

	private GuiUtilConfiguratorTable ppUserTable = null;

	// access to PP data
	private PpDataHandler ppDataHandler = null;

	// ============================================================================
	// Main Panel
	// ============================================================================
	/**
	 * This is the default constructor
	 * 
	 * @param ppDataHandler
	 */
	public PpUserMonitorMainPanel(final PpDataHandler ppDataHandler) {
		this.ppDataHandler = ppDataHandler;
		// Registration happens before the table is built, so any notification arriving during
		// construction still reaches processDataNotification.
		ppDataHandler.registerUmoDataNotificationListener(this);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// The table pane has to be added first: getPpTaskPanel passes the ppUserTable field, not
		// getPpTable(), and that field is only set once getPpTablePane has built the table.
		// Reversing these lines would hand the task panel a null table.
		add(getPpTablePane(), BorderLayout.CENTER);
		add(getPpTaskPanel(), BorderLayout.EAST);
	}

	/**
	 * This method initializes ppTable
	 * 
	 * @return Configurator table
	 */
	private GuiUtilConfiguratorTable getPpTable() {
		if (ppUserTable == null) {
			// Visible columns come from preferences stored under the monitor column-selection key,
			// and column widths are kept under the monitor width key.
			ppUserTable = new GuiUtilConfiguratorTable(null, ppDataHandler.getPpUmoDatabase(), tableColSel,
					getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpUserMonitor,
							tableColSel, true),
					UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthPpUserMonitor,
					Integer.valueOf(0), true);

			// UID and PPN are shown as hex padded to at least three digits, for example 26 becomes
			// "0x01A" and 4096 becomes "0x1000".
			ppUserTable.setColumnFormatString(PpUmoDataRecord.IDX_UID, "0x%03X");
			ppUserTable.setColumnFormatString(PpUmoDataRecord.IDX_PPN, "0x%03X");

			// A negative PPN is shown as invalid instead of as a number.
			ppUserTable.setNegativeIntAsInvalid(PpUmoDataRecord.IDX_PPN);

			ppUserTable.setColumnHeaderToolTips(ppUserTableMonitorToolTipArray);
		}
		return ppUserTable;
	}

	/**
	 * This method initializes ppTablePane
	 * 
	 * @return RalvinixScrollPane
	 */
	private RalvinixScrollPane getPpTablePane() {
		if (ppTablePane == null) {
			ppTablePane = new RalvinixScrollPane(getPpTable());
		}
		return ppTablePane;
	}

	/**
	 * This method initializes ppTaskPanel
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPpTaskPanel() {
		if (ppTaskPanel == null) {
			// Uses the field rather than the getter, which is why initialize must build the table
			// pane before this runs.
			ppTaskPanel = new PpUserMonitorTaskPanel(ppUserTable);
		}
		return ppTaskPanel;
	}

	// ============================================================================
	// PP Data handling
	// ============================================================================

	@Override
	public void processDataNotification(final int uid,
			final DataNotificationEnum dne) {
		// Only writes a trace line; nothing here refreshes the table.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "PP umo notification: " + dne.toString() + ", uid=" + uid);
	}

	@Override
	public void processStatusEvent(int uid, int ppId, PpEventEnum pee,
			Object[] args) {
		// Status events for UMO data are ignored by this panel.
		; // not used
	}

	@Override
	public void processErrorNotification(int uid, DataNotificationEnum dne, OmiMessage response) {
		// Error notifications are ignored here as well.
		; // not used
	}
}
