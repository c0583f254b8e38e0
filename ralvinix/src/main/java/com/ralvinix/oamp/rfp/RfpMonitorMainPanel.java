/*
 * Shows RFP records from the RFP data handler in a configurable table, with a detail pane that can
 * be opened below it and a task panel on the right. The constructor registers the panel for RFP
 * data notifications, then builds the split pane, table and task panel. Table clicks, selection
 * changes and data notifications all go through the same rules: they switch the task buttons and
 * open, refresh or close the detail pane. The fields currentRfpDetailPanel and dividerLocation
 * carry the detail pane's state between these calls, so that a refresh keeps the divider where the
 * user left it.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiNavigationPanel;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilFilterTable;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilPrint;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpDataHandler;
import com.ralvinix.omilib.RfpDataNotificationInterface;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Arrays;

public class RfpMonitorMainPanel extends GuiUtilMainPanel implements
    RfpDataNotificationInterface,
    ConfiguratorTableEventInterface,
    ConfiguratorTable.MultiSelectionNotificationInterface
{
	private static final long                               serialVersionUID      = 1L;

	private RfpDataHandler                                  rfpDataHandler        = null;
	private SiteDataHandler                                 siteDataHandler       = null;

	private GuiUtilDetailSplitPanel                         rfpDetailSplitPane    = null;
	private RalvinixScrollPane                                rfpTablePane          = null;
	private RfpMonitorDetailPanel                           rfpDetailPanel        = null;
	private RfpMonitorTaskPanel                             rfpTaskPanel          = null;

	private RfpSyncView                                     syncView              = null;
	private GuiNavigationPanel                              naviBar               = null;

	/**
	 * RFP ID of the record shown in the detail pane, or -1 when the pane is closed, so that data
	 * notifications can tell whether the shown record changed.
	 */
	private int                                             currentRfpDetailPanel = -1;
	/**
	 * Last divider position of the split pane; 0 or less means none has been taken yet, and
	 * createRfpDetailPanel then computes a default.
	 */
	private int                                             dividerLocation       = 0;

	private OmiMessage.PermissionType[]                     permissionArray       = null;
	private OmiManagement                                   omiManagement         = null;

	/**
	 * Cached column layout, built once by getTableColumnsSelection and reused for every later
	 * call.
	 */
	private GuiUtilTableColSelect[]                         tableColSel           = null;

	public RfpMonitorMainPanel(RfpDataHandler rfpDataHandler,
	                           SiteDataHandler siteDataHandler)
	{
		this.rfpDataHandler = rfpDataHandler;
		this.rfpDataHandler.registerDataNotificationListener(this);

		this.siteDataHandler = siteDataHandler;
		this.omiManagement = GuiMain.getOmiManagementObject();
		this.permissionArray = omiManagement.getOmmPermissions();

		// Runs after the handlers and permissions are set, because the task panel built here is
		// given permissionArray and the table is given rfpDataHandler's database.
		initialize();
	}

	private void initialize()
	{
		this.setLayout(new BorderLayout());
		// The split pane is added first because building it creates the table, which
		// getRfpMonitorTaskPanel then reuses instead of creating a second one.
		this.add(getRfpDetailSplitPane(), BorderLayout.CENTER);
		this.add(getRfpMonitorTaskPanel(), BorderLayout.EAST);
	}

	protected GuiUtilTableColSelect[] getTableColumnsSelection()
	{
		if (tableColSel == null)
		{
			// Each entry pairs a record field index with its default visibility and, for state
			// columns, an icon array used to draw the value.
			GuiUtilTableColSelect[] tempColSel = new GuiUtilTableColSelect[]
			{
			new GuiUtilTableColSelect(RfpDataRecord.IDX_RFP_ID, true),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_ETH_ADDR, true),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_IP_ADDR, true),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_NAME, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_SITE_TEXT, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY1, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY2, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HIERARCHY3, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_CLUSTER, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_PAGING_AREA, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_RPN, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_DECT_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_DECT_RUNNING, true, GuiUtilIcon.getIconArrayErrorActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_SYNC_STATE, true, GuiUtilIcon.getIconArrayErrorSearchSearchActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_OMM_RUNNING, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_LICENSE_RFP, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HWTYPE_TEXT, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_RADIO_TYPE, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_OUTDOOR_TYPE, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_ENCRYPTION_STATE, false, GuiUtilIcon.getIconArray_Inactive_OKInactive_Error_OK()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_ADVANCED_FEATURES_STATE, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HAS_FREQ_SHIFT, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_PREFERRED_SYNC, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_REFLECTIVE_ENV, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_CONNECTED, true, GuiUtilIcon.getIconArrayErrorActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_BRANDING_MISMATCH, false, GuiUtilIcon.getIconArrayInactiveWarning()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_VERSION_MISMATCH, false, GuiUtilIcon.getIconArrayInactiveWarning()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_STANDBY_OMM_MISMATCH, false, GuiUtilIcon.getIconArrayInactiveWarning()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_SW_VERSION, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_NEW_SW_REQUEST, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_SUPPL_CERT_MISMATCH, false, GuiUtilIcon.getIconArrayInactiveWarning()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_HAS_WLAN, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ON, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_RUNNING, false, GuiUtilIcon.getIconArrayErrorActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_LINK_NOK, false, GuiUtilIcon.getIconArrayInactiveWarning()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_PROFILE, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_CHANNEL, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_CHANNEL_USED, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_POWER, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_POWER_USED, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA_DIV, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_ANTENNA, false),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT, false, GuiUtilIcon.getIconArrayInactiveActive()),
			new GuiUtilTableColSelect(RfpDataRecord.IDX_WLAN_HIGH_THROUGHPUT_TYPE_USED, false),
			};

			// Optional columns are appended after the fixed ones. For example, with N fixed
			// entries and the conference attribute set, countEnabled is 1, the copy has length
			// N+1, and the conference column lands at index N.
			int firstFree = tempColSel.length;
			int countEnabled = 0;

			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))++countEnabled;

			// Arrays.copyOf pads the extra slots with null, and the block below fills them;
			// countEnabled must match the number of slots it fills, or null entries stay in the
			// array.
			tableColSel = Arrays.copyOf(tempColSel, firstFree + countEnabled);
			int index = firstFree;
			if (countEnabled > 0)
			{
				// --Conference Channel--
				if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
				{
					tableColSel[index++] = new GuiUtilTableColSelect(RfpDataRecord.IDX_CONFERENCE_CHANNELS,
					                                                 false,
					                                                 GuiUtilIcon.getIconArrayInactiveActive());
				}
			}

		}
		return tableColSel;
	}

	public void showRfpDetails()
	{
		// The selected row is a view index; convertRowIndexToModel maps it past sorting and
		// filtering to the model index that getRfpDataByIdx expects.
		int selRow = table.getSelectedRow();
		if (selRow >= 0)
		{
			int idx = table.convertRowIndexToModel(selRow);

			RfpDataRecord rfpDataRecord = rfpDataHandler.getRfpDataByIdx(idx);
			if (rfpDataRecord != null)
			{
				createRfpDetailPanel(rfpDataRecord);
			}
		}
	}

	private GuiUtilDetailSplitPanel getRfpDetailSplitPane()
	{
		if (rfpDetailSplitPane == null)
		{
			// The split pane starts with no bottom component. Later code uses a null bottom
			// component to mean the detail pane is closed.
			rfpDetailSplitPane = new GuiUtilDetailSplitPanel(400);
			rfpDetailSplitPane.setTopComponent(getRfpTablePane());
			rfpDetailSplitPane.setBottomComponent(null);
		}
		return rfpDetailSplitPane;
	}

	private GuiUtilConfiguratorTable getRfpTable()
	{
		if (table == null)
		{
			// getTableColumnsSelection is called twice here, but it returns the same cached array
			// both times. The active columns come from the stored RFP monitor column preference.
			table = new GuiUtilConfiguratorTable(this,
			                                     rfpDataHandler.getDatabase(),
			                                     getTableColumnsSelection(),
			                                     getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpMonitor,
			                                                           getTableColumnsSelection(),
			                                                           true),
			                                     UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpMonitor);
			// Shows RFP IDs and RPNs as zero-padded hex; for example, the value 26 is shown as
			// 0x01A.
			table.setColumnFormatString(RfpDataRecord.IDX_RFP_ID, "0x%03X");
			table.setColumnFormatString(RfpDataRecord.IDX_RPN, "0x%03X");
			// RPN and paging-area columns are marked so that negative integers count as invalid
			// instead of being shown as numbers.
			table.setNegativeIntAsInvalid(RfpDataRecord.IDX_RPN);
			table.setNegativeIntAsInvalid(RfpDataRecord.IDX_PAGING_AREA);
		}
		return table;
	}

	private RalvinixScrollPane getRfpTablePane()
	{
		if (rfpTablePane == null)
		{
			rfpTablePane = new RalvinixScrollPane(getRfpTable());
			// Only called from getRfpDetailSplitPane after rfpDetailSplitPane is assigned. A pane
			// that has no height yet gives max(0, 0 - 400) = 0, so the minimum height is 0; a
			// height of 700 would give 300.
			dividerLocation = Math.max(0, rfpDetailSplitPane.getHeight() - 400);
			rfpTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return rfpTablePane;
	}

	private void enableTableAccess()
	{
		// Only the configure and filter buttons are re-enabled here. Show details and show sync
		// depend on the selection and are set by the selection handlers.
		table.setActive(true);
		rfpTaskPanel.setTaskButtonConfigureTable(true);
		rfpTaskPanel.setTaskButtonFilter(true);
	}

	private void disableTableAccess()
	{
		table.setActive(false);
		rfpTaskPanel.setTaskButtonShowDetails(false);
		rfpTaskPanel.setTaskButtonShowSync(false);
		rfpTaskPanel.setTaskButtonConfigureTable(false);
		rfpTaskPanel.setTaskButtonFilter(false);
	}

	protected void configureTableFilter()
	{
		// Applies the filter values stored in the RFP monitor preferences to the table, and the
		// task panel's filter button then reflects whether any filter is active.
		boolean filterActive = UtilFilterTable.setFilterItems(table,
		                                                      UtilPreferences.getTableFilterValues(UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpMonitor));

		rfpTaskPanel.setTaskButtonFilterState(filterActive, null);
	}

	private RalvinixPanel getRfpMonitorDetailPanel()
	{
		if (rfpDetailPanel == null)
		{
			// Created lazily on first use and then kept, so closing and reopening the detail pane
			// reuses the same panel.
			rfpDetailPanel = new RfpMonitorDetailPanel(this, siteDataHandler);
		}
		return rfpDetailPanel;
	}

	private RalvinixPanel getRfpMonitorTaskPanel()
	{
		if (rfpTaskPanel == null)
		{
			// Needs the table to exist already; getRfpTable returns the instance created while
			// building the split pane.
			rfpTaskPanel = new RfpMonitorTaskPanel(this, getRfpTable(), permissionArray);
		}
		return rfpTaskPanel;
	}

	public void createRfpDetailPanel(DataRecord record)
	{
		// already visible? Update only...
		if (rfpDetailSplitPane.getBottomComponent() != null)
		{
			// The pane is already shown, so the divider position the user currently has is kept
			// instead of being reset.
			dividerLocation = rfpDetailSplitPane.getDividerLocation();
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating RFP monitor detail panel");
		}
		else
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating RFP monitor detail panel");
			rfpDetailSplitPane.setBottomComponent(getRfpMonitorDetailPanel());
			// Uses the remembered position if there is one; otherwise the divider sits 400 pixels
			// above the bottom, for example at 300 when the split pane is 700 high.
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, rfpDetailSplitPane.getHeight() - 400);
			rfpDetailPanel.setDefaultTab();
		}
		if (record != null)
		{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading RFP[" + (Integer) (record.getField(RfpDataRecord.IDX_RFP_ID)) + "]:");
			UtilPrint.printRfpDataRecordString((RfpDataRecord) record, this);
			// Stores the RFP ID, not the row index, so that processRfpDataNotification can compare
			// it with the notified rfpIdx. A null record clears the panel's data but leaves the
			// previous ID in place.
			currentRfpDetailPanel = ((Integer) (record.getField(RfpDataRecord.IDX_RFP_ID))).intValue();
			rfpDetailPanel.setRfpDetailData((RfpDataRecord) record);
		}
		else
		{
			rfpDetailPanel.setRfpDetailData(null);
		}

		rfpDetailSplitPane.setDividerLocation(dividerLocation);
		rfpDetailSplitPane.validate();
		// While the detail pane is open, the show-details button is turned off because the details
		// are already on screen.
		rfpTaskPanel.setTaskButtonShowDetails(false);
	}

	public void removeRfpDetailPanel()
	{
		// Resetting to -1 stops data notifications from refreshing the hidden panel.
		currentRfpDetailPanel = -1;
		// The divider position is saved before the bottom component is removed, so the next
		// createRfpDetailPanel reopens at the same height.
		dividerLocation = rfpDetailSplitPane.getDividerLocation();
		rfpDetailSplitPane.setBottomComponent(null);
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing RFP monitor detail panel");
		// Show details is offered again only when a row is still selected.
		if (table.getSelectedRow() >= 0)
		{
			rfpTaskPanel.setTaskButtonShowDetails(true);
		}
	}

	public void taskBarActionShowSync()
	{
		// Does nothing until setSyncView has supplied a view and at least one row is selected.
		if (syncView != null && table.getSelectedRowCount() > 0)
		{
			// get rfp data from selected rfp
			int[] selectedRows = table.getSelectedRows();
			int[] rfpDataRecordRfpIDArray = new int[selectedRows.length];
			for (int i = 0; i < selectedRows.length; i++)
			{
				// Each selected view row is converted to a model index, and the RFP ID of that
				// record is collected in selection order for the sync view.
				int idx = table.convertRowIndexToModel(selectedRows[i]);
				RfpDataRecord rfpDataRecord = rfpDataHandler.getRfpDataByIdx(idx);
				rfpDataRecordRfpIDArray[i] = (Integer) (rfpDataRecord.getField(RfpDataRecord.IDX_RFP_ID));
			}
			syncView.getSyncViewPanel().setSelectedRfpArray(rfpDataRecordRfpIDArray);
			// activate sync view
			if (naviBar != null)
			{
				naviBar.activateComponent(syncView);
			}
		}
	}

	public void setSyncView(RfpSyncView syncView)
	{
		this.syncView = syncView;
	}

	public void setNaviBar(GuiNavigationPanel naviBar)
	{
		this.naviBar = naviBar;
	}

	@Override
	protected void componentActivateAction()
	{
		// Filter preferences may have changed while the panel was inactive, so they are applied
		// again each time it becomes active.
		configureTableFilter();
	}

	public void processRfpDataNotification(int rfpIdx,
	                                       DataNotificationEnum notification)
	{
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "RFP notification: " + notification.toString() + ",rfpId=" + rfpIdx);
		switch (notification)
		{
			// Deleting all data locks the table and every task button that depends on it;
			// DATA_BULK_READY unlocks the table-wide buttons again.
			case DATA_DELETED_ALL:
				disableTableAccess();
				break;

			case DATA_BULK_READY:
				enableTableAccess();
				break;

			default:
				// For any other notification the row buttons are turned off when the table has no
				// selection, since the notified change may have removed the selected row.
				int actRow = table.getSelectedRow();
				if (actRow == -1)
				{
					// nothing selected: disable row actions
					rfpTaskPanel.setTaskButtonShowDetails(false);
					rfpTaskPanel.setTaskButtonShowSync(false);
				}
				// The detail pane is refreshed only when the notification concerns the record it
				// shows. If the handler no longer returns that record, the old data stays on
				// screen.
				if (currentRfpDetailPanel == rfpIdx)
				{
					RfpDataRecord rfpDetailDataRecord = rfpDataHandler.getRfpData(rfpIdx);
					if (rfpDetailDataRecord != null)
					{
						rfpDetailPanel.setRfpDetailData(rfpDetailDataRecord);
					}
				}
				break;
		}
	}

	public void processRfpErrorNotification(int rfpIdx,
	                                        DataNotificationEnum notification,
	                                        OmiMessage omiMessage)
	{
	}

	public void processTableMouseClick(DataRecord dataRecord)
	{
		// With the detail pane open, a click moves it to the clicked record, or closes it when no
		// record was hit. With the pane closed, only the buttons for a single selection are set.
		updateTableInfo();
		// detail panel visible?
		if (rfpDetailSplitPane.getBottomComponent() != null)
		{
			if (dataRecord != null)
			{
				createRfpDetailPanel(dataRecord);
			}
			else
			{
				removeRfpDetailPanel();
			}
		}
		else
		{
			rfpTaskPanel.setTaskButtonShowDetails(true);
			rfpTaskPanel.setTaskButtonShowSync(false);
		}
	}

	public void processTableMouseDoubleClick(DataRecord dataRecord)
	{
		createRfpDetailPanel(dataRecord);
	}

	public void processTableSelectionChanged(DataRecord actRfpDataRecord)
	{
		updateTableInfo();
		// detail panel visible?
		if (rfpDetailSplitPane.getBottomComponent() != null)
		{
			if (actRfpDataRecord != null)
			{
				createRfpDetailPanel(actRfpDataRecord);
			}
			else
			{
				removeRfpDetailPanel();
			}
		}

		int selections = table.getSelectedRowCount();
		// Button rules: exactly one row enables show details only; two or more rows enable show
		// sync only; no selection disables both.
		if (selections == 1)
		{
			rfpTaskPanel.setTaskButtonShowDetails(true);
			rfpTaskPanel.setTaskButtonShowSync(false);
		}
		else
		{
			rfpTaskPanel.setTaskButtonShowDetails(false);
			if (selections > 1)
			{
				rfpTaskPanel.setTaskButtonShowSync(true);
			}
			else
			{
				rfpTaskPanel.setTaskButtonShowSync(false);
			}
		}
	}

	public void processMultiSelectionChanged(DataRecord[] recordArray)
	{
		int selections = table.getSelectedRowCount();
		if (selections == 1)
		{
			rfpTaskPanel.setTaskButtonShowDetails(true);
			rfpTaskPanel.setTaskButtonShowSync(false);
		}
		else
		{
			// A multi-selection closes an open detail pane, because the pane shows a single
			// record; sync is offered across the selected rows instead.
			if (selections > 1)
			{
				rfpTaskPanel.setTaskButtonShowSync(true);
				if (rfpDetailSplitPane.getBottomComponent() != null)
				{
					removeRfpDetailPanel();
				}
			}
			else
			{
				rfpTaskPanel.setTaskButtonShowSync(false);
			}
			rfpTaskPanel.setTaskButtonShowDetails(false);
		}
	}
}
