package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.VideoDevHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * video device monitor main panel.
 */
public class VideoDevMonitorMainPanel extends GuiUtilMainPanel
	implements VideoDevHandler.VideoDevNotificationInterface, ConfiguratorTableEventInterface,
	           ConfiguratorTable.MultiSelectionNotificationInterface {
	private static final long serialVersionUID    = 1L;

	private VideoDevHandler               videoDevHandler = null;
	private VideoDevHandler.VideoDevDatabase videoDevDatabase = null;
	private GuiUtilDetailSplitPanel       videoDevDetailSplitPane = null;
	private RalvinixScrollPane                 videoDevTablePane = null;
	private VideoDevMonitorDetailPanel    videoDevDetailPanel = null;
	private VideoDevMonitorTaskPanel      videoDevTaskPanel = null;
	private int                           currentVideoDevDetailPanel = -1;
	private int                           dividerLocation   = 0;

	/**
	 * VideoDevMonitorMainPanel constructor
	 */
	public VideoDevMonitorMainPanel(VideoDevHandler videoDevHandler) {
		super();
		this.videoDevHandler = videoDevHandler;
		// Registers for notifications before the table and task panel exist, so a notification
		// that arrives during construction finds both still null.
		this.videoDevHandler.registerDataNotificationListener(this);
		videoDevDatabase  = this.videoDevHandler.getDb();
		initialize();
	}

	/**
	 * This method initializes this videoDev monitor main panel
	 *
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		// The split pane must be created first: it builds the shared table, which the task panel
		// on the next line takes as its constructor argument.
		this.add(getVideoDevDetailSplitPane(), java.awt.BorderLayout.CENTER);
		this.add(getVideoDevMonitorTaskPanel(), java.awt.BorderLayout.EAST);
	}

	/**
	 * This method initializes the detail split pane
	 *
	 * @return GuiUtilDetailSplitPanel   videoDev detail split pane object
	 */
	private GuiUtilDetailSplitPanel getVideoDevDetailSplitPane() {
		if (videoDevDetailSplitPane == null) {
			videoDevDetailSplitPane = new GuiUtilDetailSplitPanel(360);
			videoDevDetailSplitPane.setTopComponent(getVideoDevTablePane());
			videoDevDetailSplitPane.setBottomComponent(null);
		}
		return videoDevDetailSplitPane;
	}

	/**
	 * This method initializes the videoDev table
	 *
	 * @return GuiUtilConfiguratorTable  videoDev table object
	 */
	private GuiUtilConfiguratorTable getVideoDevTable() {
		// The inherited table is created once and shared with the task panel and the filter and
		// column dialogs.
		if (table == null) {
			table = new GuiUtilConfiguratorTable(this,
			                                     videoDevDatabase,
			                                     VideoDevConfigMainPanel.tableColSel,
			                                     getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectVideoDevMonitor, VideoDevConfigMainPanel.tableColSel),
			                                     UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthVideoDevMonitor,
			                                     Integer.valueOf(0));
			// Columns 0 and 2 show at least three hex digits, so 26 is shown as "0x01A"; columns 4
			// and 5 show icons instead of text.
			table.setColumnFormatString(0, "0x%03X");
			table.setColumnFormatString(2, "0x%03X");
			table.setIconArray(4, GuiUtilIcon.getIconArrayInactiveActive());
			table.setIconArray(5, GuiUtilIcon.getIconArray_Disconnect_OK_Eye_Error());
		}
		return table;
	}

	/**
	 * This method initializes the videoDev table panel (wraps the table into a pane if required)
	 *
	 * @return RalvinixScrollPane videoDev main panel scroll pane object
	 */
	private RalvinixScrollPane getVideoDevTablePane() {
		if (videoDevTablePane == null) {
			videoDevTablePane = new RalvinixScrollPane(getVideoDevTable());
			// The minimum table height is the split pane height minus the 360 given to the split
			// panel; for example, 600 gives 240. This relies on the split pane field being
			// assigned before setTopComponent calls this method.
			dividerLocation = Math.max(0, videoDevDetailSplitPane.getHeight()-360);
			videoDevTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return videoDevTablePane;
	}

	/**
	 * enable view/user access to the videoDev table
	 */
	private void enableTableAccess() {
		// Show Details is left disabled here; it is enabled only when a row is selected.
		table.setActive(true);
		videoDevTaskPanel.setTaskButtonFilter(true);
		videoDevTaskPanel.setTaskButtonConfigureTable(true);
	}

	/**
	 * disable view/user access to the videoDev table
	 */
	private void disableTableAccess() {
		table.setActive(false);
		videoDevTaskPanel.setTaskButtonShowDetails(false);
		videoDevTaskPanel.setTaskButtonFilter(false);
		videoDevTaskPanel.setTaskButtonConfigureTable(false);
	}

	/**
	 * configure the filter for videoDev table
	 */
	protected void configureTableFilter() {
		// The filter icon shows whether stored filter values were applied; the null tooltip clears
		// any earlier tooltip.
		boolean filterSet = UtilFilterTable.setFilterItems(table, UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesVideoDevMonitor));
		videoDevTaskPanel.setTaskButtonFilterState(filterSet, null);
	}

	/**
	 * This method initializes the videoDev monitor detail panel
	 *
	 * @return RalvinixPanel videoDev monitor detail panel object
	 */
	private RalvinixPanel getVideoDevMonitorDetailPanel() {
		if (videoDevDetailPanel == null) {
			videoDevDetailPanel = new VideoDevMonitorDetailPanel(this);
		}
		return videoDevDetailPanel;
	}

	/**
	 * This method initializes the videoDev monitor main task panel
	 *
	 * @return RalvinixPanel videoDev monitor main task panel object
	 */
	private RalvinixPanel getVideoDevMonitorTaskPanel() {
		if (videoDevTaskPanel == null) {
			videoDevTaskPanel = new VideoDevMonitorTaskPanel(this, getVideoDevTable());
		}
		return videoDevTaskPanel;
	}

	/**
	 * create/refresh videoDev detail panel
	 * @param dataRec data for videoDev monitor detail panel
	 */
	public void createVideoDevDetailPanel(DataRecord dataRec) {
		// If a detail panel is already open, its divider position is kept; otherwise the panel is
		// added at the last saved position and opens on its default tab.
		if (videoDevDetailSplitPane.getBottomComponent() != null) {
			dividerLocation = videoDevDetailSplitPane.getDividerLocation();
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating video device monitor detail panel");
		}
		else {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating video device monitor detail panel");
			videoDevDetailSplitPane.setBottomComponent(getVideoDevMonitorDetailPanel());
			if (dividerLocation <= 0) {
				dividerLocation = Math.max(0, videoDevDetailSplitPane.getHeight()-360);
			}
			videoDevDetailPanel.setDefaultTab();
		}
		if (dataRec != null) {
			// Field 0 holds the device id as an Integer; any other type fails the cast.
			int videoDevId = (Integer)dataRec.getField(0);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading video device["+videoDevId+"]:");
			UtilPrint.printVideoDevRecordString((VideoDevHandler.VideoDevRec)dataRec, this);
			currentVideoDevDetailPanel = videoDevId;
			videoDevDetailPanel.setVideoDevDetailData((VideoDevHandler.VideoDevRec)dataRec);
		}
		else {
			// A null record clears the panel, but the id of the last device shown stays set.
			videoDevDetailPanel.setVideoDevDetailData(null);
		}
		videoDevDetailSplitPane.setDividerLocation(dividerLocation);
		videoDevDetailSplitPane.validate();
		// Details are now visible, so Show Details is switched off.
		videoDevTaskPanel.setTaskButtonShowDetails(false);
	}

	/**
	 * remove videoDev detail panel
	 */
	public void removeVideoDevDetailPanel() {
		// -1 means no device is shown, so later notifications do not refresh the panel.
		currentVideoDevDetailPanel = -1;
		dividerLocation = videoDevDetailSplitPane.getDividerLocation();
		videoDevDetailSplitPane.setBottomComponent(null);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing video device monitor detail panel");
		// Show Details comes back only if a row is still selected.
		if (table.getSelectedRow() >= 0) {
			videoDevTaskPanel.setTaskButtonShowDetails(true);
		}
	}

	/**
	 * some kind of a dispatch function in case the user selected the
	 * "Show Details" button
	 */
	public void showVideoDevDetails() {
		int selectedRow = table.getSelectedRow();
		if (selectedRow >= 0) {
			// The view row is converted to the model index, because sorting or filtering can
			// change the row order.
			int idx = table.convertRowIndexToModel(selectedRow);
			VideoDevHandler.VideoDevRec video = videoDevDatabase.getRecordByIdx(idx);
			if (video != null) {
				createVideoDevDetailPanel(video);
			}
		}
	}

	/**
	 * data notification
	 * @param videoDevId videoDev Id
	 * @param dne data notification enum
	 */
	@Override
	public void processVideoDevDataNotification(final int videoDevId, DataNotificationEnum dne) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Video device notification: "+dne.toString()+",videoDevId="+videoDevId);
		switch (dne) {
			// The data is being reloaded, so the table stays locked until DATA_BULK_READY arrives.
			case DATA_DELETED_ALL:
				disableTableAccess();
				break;

			case DATA_BULK_READY:
				enableTableAccess();
				break;

			default:
				if (table.getSelectedRow() == -1) {
					videoDevTaskPanel.setTaskButtonShowDetails(false);
				}
				// Only the device shown in the panel is refreshed; if its record is gone, the
				// panel keeps the last data.
				if (currentVideoDevDetailPanel == videoDevId) {
					VideoDevHandler.VideoDevRec videoDev = videoDevDatabase.getRecordById(videoDevId);
					if (videoDev != null) {
						videoDevDetailPanel.setVideoDevDetailData(videoDev);
					}
				}
				break;
		}
	}

	/**
	 * error notification
	 * @param videoDevId videoDev Id
	 * @param dne data notification enum
	 * @param errorMessage error message
	 */
	@Override
	public void processVideoDevErrorNotification(final int videoDevId,
			                                     DataNotificationEnum dne,
			                                     final OmiMessage errorMessage) {
	}

	/**
	 * a table row was clicked
	 * @param dataRecord data record in selected row
	 */
	@Override
    public void processTableMouseClick(DataRecord dataRecord) {
		// A single click updates the details only while they are open; otherwise it just offers
		// Show Details.
		if (videoDevDetailSplitPane.getBottomComponent() != null) {
			if (dataRecord != null) {
				createVideoDevDetailPanel(dataRecord);
			}
			else {
				removeVideoDevDetailPanel();
			}
		}
		else {
			videoDevTaskPanel.setTaskButtonShowDetails(true);
		}
		updateTableInfo();
	}

	/**
	 * a table row was double clicked, so show details
	 * @param dataRecord data record in selected row
	 */
	@Override
    public void processTableMouseDoubleClick(DataRecord dataRecord) {
		createVideoDevDetailPanel(dataRecord);
	}

	/**
	 * table selection changed
	 * @param dataRecord data record in newly selected row
	 */
	@Override
    public void processTableSelectionChanged(DataRecord dataRecord) {
		if (videoDevDetailSplitPane.getBottomComponent() != null) {
			if (dataRecord != null) {
				createVideoDevDetailPanel(dataRecord);
			}
			else {
				removeVideoDevDetailPanel();
			}
		}
		// Show Details is enabled only when exactly one row is selected.
		if (table.getSelectedRowCount() == 1) {
			videoDevTaskPanel.setTaskButtonShowDetails(true);
		}
		else {
			videoDevTaskPanel.setTaskButtonShowDetails(false);
		}
		updateTableInfo();
	}

	/**
	 * table selection changed, no longer single selection
	 * @param dataRecordArray data records in newly selected rows
	 */
	@Override
    public void processMultiSelectionChanged(DataRecord[] dataRecordArray) {
		int rows = table.getSelectedRowCount();
		if (rows == 1) {
			videoDevTaskPanel.setTaskButtonShowDetails(true);
		}
		else {
			// With several rows selected, an open detail panel is closed; with no rows selected it
			// stays open.
			if (rows > 1 && videoDevDetailSplitPane.getBottomComponent() != null) {
				removeVideoDevDetailPanel();
			}
			videoDevTaskPanel.setTaskButtonShowDetails(false);
		}
	}

	@Override
    protected void componentActivateAction() {
		// The handler is started first, then the saved filter is applied to the table.
		videoDevHandler.start();
		configureTableFilter();
	}
}
