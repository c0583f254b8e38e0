/*
 * Hosts the event-log screen: a split pane with the entry table on top and an optional detail
 * panel below, and a task panel on the east side. The constructor registers this panel as the
 * handler's listener. Handler notifications and table events (click, double click, selection
 * change) drive showing, refreshing and removing the detail panel and enabling the task buttons.
 * Several methods share state: the split pane's bottom component is null exactly when no detail is
 * shown, currentIdDetailPanel holds the displayed entry's id or -1, and dividerLocation remembers
 * the divider between showings. Clearing is offered only with the AllCnfWrite permission.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.EventLogMonitoringHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class SystemEventLogMainPanel extends RalvinixPanel implements EventLogMonitoringHandler.EventLogNotificationInterface, ConfiguratorTableEventInterface {
	private static final long serialVersionUID = 1L;

	/* Size of detail panel */
	final protected static int xSizeDetailPanelSurcharge = 230;
	final protected static int ySizeDetailPanelSurcharge = 150;
	/**
	 * Height reserved for the detail panel; the divider is placed at split-pane height minus this
	 * value.
	 */
	private static final int ySizeDetailPanel = 360;

	/* Reference to "handler" */
	private EventLogMonitoringHandler eventLogHandler = null;

	/* Reference to broker */
	private OmiManagement omiManagement = null;

	/* Device permission */
	private OmiMessage.PermissionType[] permissionArray = null;

	/* The main panel */
	private GuiUtilConfiguratorTable eventLogTable = null;
	private GuiUtilDetailSplitPanel eventLogDetailSplitPane = null;
	private RalvinixScrollPane eventLogTablePane = null;
	private SystemEventLogTaskPanel eventLogTaskPanel = null;
	private SystemEventLogDetailPanel eventLogDetailPanel = null;
	/**
	 * 0 or less means no usable position is known yet, which makes createEventLogDetailPanel
	 * compute one.
	 */
	private int dividerLocation = 0;
	/**
	 * Id of the entry shown in the detail panel, or -1 when none is shown; DATA_CHANGED
	 * notifications are matched against it.
	 */
	private int currentIdDetailPanel = -1;

	// -----------------------------------------------------------------------------------------------------------------------
	// Initialize the GUI to show even log entries
	// -----------------------------------------------------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public SystemEventLogMainPanel(EventLogMonitoringHandler eventLogHandler) {
		this.eventLogHandler = eventLogHandler;
		// From here on this panel receives processEventLogDataNotification calls from the handler.
		this.eventLogHandler.registerDataNotificationListener(this);
		omiManagement = GuiMain.getOmiManagementObject();
		// Permissions are read once; the Clear button checks use this stored copy.
		permissionArray = omiManagement.getOmmPermissions();
		initialize();
	}

	// Initialize
	private void initialize() {
		setLayout(new BorderLayout());

		/* Center - Panel with event log table and detail panel */
		add(getEventLogDetailSplitPane(), BorderLayout.CENTER);

		/* East side - Task panel */
		add(getEventLogTaskPanel(), BorderLayout.EAST);
	}

	/* Event log table info */
	private GuiUtilDetailSplitPanel getEventLogDetailSplitPane() {
		if (eventLogDetailSplitPane == null) {
			eventLogDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			eventLogDetailSplitPane.setTopComponent(getEventLogTablePane());
			// A null bottom component is the "no detail panel" marker checked throughout this
			// class.
			eventLogDetailSplitPane.setBottomComponent(null);
		}

		return eventLogDetailSplitPane;
	}

	private GuiUtilConfiguratorTable getEventLogTable() {
		if (eventLogTable == null) {
			/* Define which columns to show and their order: severity, subsystem, count, time, event */
			final int[] viewColumNumbers = { 2, 3, 4, 1, 5 };

			/* Create configurator table */
			eventLogTable = new GuiUtilConfiguratorTable(this, eventLogHandler.getDb(), 
					viewColumNumbers, UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthSystemEventLog, 0, true);
		}

		return eventLogTable;
	}

	private RalvinixScrollPane getEventLogTablePane() {
		if (eventLogTablePane == null) {
			eventLogTablePane = new RalvinixScrollPane(getEventLogTable());
			// Runs while the split pane is still being built, when its height is likely 0, giving
			// e.g. 0 - 360 = -360. Math.max clamps the minimum height to 0, and the non-positive
			// dividerLocation is recomputed on the first showing. This relies on
			// eventLogDetailSplitPane being assigned before this getter is called.
			dividerLocation = eventLogDetailSplitPane.getHeight() - ySizeDetailPanel;
			eventLogTablePane.setMinimumSize(new Dimension(0, Math.max(0, dividerLocation)));
		}

		return eventLogTablePane;
	}

	// Event log task panel
	private RalvinixPanel getEventLogTaskPanel() {
		if (eventLogTaskPanel == null) {
			eventLogTaskPanel = new SystemEventLogTaskPanel(this);

			/* Permissions WRITE */
			if (UtilMisc.getPermission(permissionArray, OmiMessage.PermissionType.AllCnfWrite)) {
				eventLogTaskPanel.setTaskButtonClear(true);
			} else {
				eventLogTaskPanel.setTaskButtonClear(false);
			}
		}

		return eventLogTaskPanel;
	}


	// -----------------------------------------------------------------------------------------------------------------------
	// Event log detail panel
	// -----------------------------------------------------------------------------------------------------------------------

	private void createEventLogDetailPanel(EventLogMonitoringHandler.EventLogEntry entry) {
		// The panel is already shown, so keep the divider wherever the user has dragged it.
		if (eventLogDetailSplitPane.getBottomComponent() != null) {
			dividerLocation = eventLogDetailSplitPane.getDividerLocation();
		} else {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating event log detail panel");
			if (dividerLocation <= 0) {
				// First showing: leave ySizeDetailPanel pixels below the divider, e.g. a pane
				// height of 800 gives a divider at 440.
				dividerLocation = eventLogDetailSplitPane.getHeight() - ySizeDetailPanel;
			}
			eventLogDetailSplitPane.setBottomComponent(getEventLogDetailPanel());
		}

		// The id is stored so that DATA_CHANGED refreshes only the entry on display.
		currentIdDetailPanel = entry.id;
		// Must follow setBottomComponent, because setDetailData calls getRootPane.
		eventLogDetailPanel.setDetailData(entry);

		eventLogDetailSplitPane.setDividerLocation(dividerLocation);
		eventLogDetailSplitPane.validate();
		// Show stays disabled while the details are visible; removeEventLogDetailPanel re-enables
		// it.
		eventLogTaskPanel.setTaskButtonShowEntry(false);
	}

	/**
	 * Called by the detail panel's Cancel button, on DATA_DELETED_ALL, and when the selection is
	 * cleared while details are shown.
	 */
	public void removeEventLogDetailPanel() {
		if (eventLogDetailSplitPane.getBottomComponent() != null) {

			currentIdDetailPanel = -1;
			// The divider is remembered so the next showing reopens at the same height.
			dividerLocation = eventLogDetailSplitPane.getDividerLocation();
			eventLogDetailSplitPane.setBottomComponent(null);

			// Show is re-enabled only if a row is still selected.
			if (eventLogTable.getSelectedRowCount() > 0) {
				eventLogTaskPanel.setTaskButtonShowEntry(true);
			}
		} else {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove event log detail panel, but there is none");
		}
	}

	private SystemEventLogDetailPanel getEventLogDetailPanel() {
		if (eventLogDetailPanel == null) {
			eventLogDetailPanel = new SystemEventLogDetailPanel(this);
		}

		return eventLogDetailPanel;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Actions (entry: show, clear)
	// -----------------------------------------------------------------------------------------------------------------------

	/* Show event log entry details */
	public void showEventLogEntry() {
		// -1 means no row is selected, and nothing happens.
		int selectedRow = eventLogTable.getSelectedRow();

		if (selectedRow >= 0) {

			/* The table id is the row id in model */
			int tableIdx = eventLogTable.convertRowIndexToModel(selectedRow);

			EventLogMonitoringHandler.EventLogEntry entry = eventLogHandler.getEventLogEntryByTableIdx(tableIdx);

			if (entry != null) {
				createEventLogDetailPanel(entry);
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------------------------

	/* Clear event log entries */
	public void clearEventLogEntries() {
		/* Ask the handler to delete the event log buffer */
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Clearing event log entries");
		// This only sends the request; the panel updates on a clear happen in
		// processEventLogDataNotification under DATA_DELETED_ALL.
		eventLogHandler.sendDeleteEventLogBuffer();
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Notification interfaces
	// -----------------------------------------------------------------------------------------------------------------------
	// Event log notification interface
	@Override
	public void processEventLogDataNotification(int id, DataNotificationEnum notification) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Event log notification: " + notification.toString() + ", id=" + String.valueOf(id));

		switch (notification) {
		// NEW_DATA re-enables Clear after an earlier DATA_DELETED_ALL disabled it, still subject
		// to AllCnfWrite.
		case NEW_DATA:
			/* Permissions WRITE */
			if (UtilMisc.getPermission(permissionArray, OmiMessage.PermissionType.AllCnfWrite))
				eventLogTaskPanel.setTaskButtonClear(true);
			break;

		case DATA_CHANGED:
			/* Update detail info */
			if (currentIdDetailPanel == id) {
				if (eventLogDetailPanel != null) {
					eventLogDetailPanel.setDetailData(eventLogHandler.getEventLogEntryById(id));
				}
			}
			break;

		case DATA_DELETED_ALL:
			/* Remove detail panel */
			if (currentIdDetailPanel != -1) {
				removeEventLogDetailPanel();
			}
			eventLogTaskPanel.setTaskButtonClear(false);
			break;

		default:
			break;
		}
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// Configurator table events processing
	// -----------------------------------------------------------------------------------------------------------------------

	private void processTableEvent(DataRecord entry) {
		// While details are shown they follow the selection: a selected entry replaces the content
		// and an empty selection closes the panel. Otherwise only the Show button's state changes.
		if (eventLogDetailSplitPane.getBottomComponent() != null) {
			if (entry != null) {
				createEventLogDetailPanel((EventLogMonitoringHandler.EventLogEntry) entry);
			} else {
				removeEventLogDetailPanel();
			}
		} else {
			eventLogTaskPanel.setTaskButtonShowEntry(entry != null);
		}
	}

	@Override
	public void processTableMouseClick(DataRecord entry) {
		processTableEvent(entry);
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord entry) {
		// Opens the details even when they are hidden. The cast assumes the table holds
		// EventLogEntry records, and a null entry would fail at entry.id.
		createEventLogDetailPanel((EventLogMonitoringHandler.EventLogEntry) entry);
	}

	@Override
	public void processTableSelectionChanged(DataRecord entry) {
		processTableEvent(entry);
	}
}
