package com.ralvinix.oamp.conferenceroom;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.ConferenceRoomHandler;
import com.ralvinix.omilib.ConferenceRoomHandler.ConferenceRoom;
import com.ralvinix.omilib.ConferenceRoomHandler.ConferenceRoomDataNotificationInterface;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Purpose: This is the conferenceroom fragment main panel.  
 * 
 */
public class ConferenceRoomMainPanel extends GuiUtilMainPanel implements
		ConferenceRoomDataNotificationInterface, ConfiguratorTableEventInterface,
		MultiSelectionNotificationInterface
{
	private static final long serialVersionUID = 1L;

	protected static final int xSizeDetailPanelSurcharge = 300;
	protected static final int ySizeDetailPanelSurcharge = 150;

	private static final int ySizeDetailPanel = 360;

	private ConferenceRoomHandler conferenceRoomHandler = null;
	private GuiNavPanelTypeEnum guiNavPanelType = null;

	private GuiUtilDetailSplitPanel conferenceRoomDetailSplitPane = null;
	private RalvinixScrollPane conferenceRoomTablePane = null;
	private ConferenceRoomDetailPanel conferenceRoomDetailPanel = null;
	private ConferenceRoomTaskPanel conferenceRoomTaskPanel = null;

	// Is the conferenceRoom admin detail panel pending (waiting for data notification)?
	private boolean pendingConferenceRoom = false;
	// conferenceRoom pending id
	private int idPending = -1;
	// conferenceRoom id currently shown on the monitor detail panel
	private int idCurrentMonitorPanel = -1;
	// divider location of the conferenceRoom detail split panel
	private int dividerLocation = 0;

	// Utility class for conferenceRoom error component marking
	private UtilErrorComp utilErrorComp = null;
	// Is the conferenceRoom detail data editable? (only on the config navigation panel)
	private boolean isEditable = true;

	public ConferenceRoomMainPanel(GuiNavPanelTypeEnum guiNavPanelType,
			ConferenceRoomHandler conferenceRoomHandler)
	{
		// Save main gui navigation panel type
		this.guiNavPanelType = guiNavPanelType;
		// Save handler instance
		this.conferenceRoomHandler = conferenceRoomHandler;
		// Register as conferenceRoom data event listener
		this.conferenceRoomHandler.registerDataNotificationListener(this);

		initialize();
	}

	private void initialize()
	{
		// Only the config panel marks error fields. The monitor panel passes a null utilErrorComp
		// to the detail panel and is read-only.
		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
		{
			utilErrorComp = new UtilErrorComp();
		}
		else
		{
			isEditable = false;
		}

		setLayout(new BorderLayout());
		add(getConferenceRoomDetailSplitPane(), BorderLayout.CENTER);
		add(getConferenceRoomTaskPanel(), BorderLayout.EAST);
	}

	/*******************************************
	 * conferenceRoom table event handling
	 *******************************************/

	// Main conferenceRoom table event handling
	private void processTableEvent(DataRecord record)
	{
		int countSelectedTableRows = table.getSelectedRowCount();

		// While a detail panel is open, selecting a row switches it to that room, and clearing the
		// selection closes it. Otherwise only the button state changes.
		if (conferenceRoomDetailSplitPane.getBottomComponent() != null)
		{
			if (record != null)
			{
				// Click on an existing conferenceRoom data row: navigate to the conferenceRoom detail panel
				createConferenceRoomDetailPanel((ConferenceRoom) record, false);
			}
			else
			{
				// No conferenceRoom data record: remove the conferenceRoom detail panel
				removeConferenceRoomDetailPanel();
			}

		}
		else
		{
			// No conferenceRoom detail panel shown: Enable/disable "configure"/"show details" button on the conferenceRoom
			// task panel
			if (countSelectedTableRows == 1)
			{
				conferenceRoomTaskPanel.setTaskButtonConfigureShow(true);
			}
			else
			{
				conferenceRoomTaskPanel.setTaskButtonConfigureShow(false);
			}
		}

		// Delete works on any number of selected rows; configure/show works only on exactly one.
		if (isEditable)
		{
			// Enable/disable delete conferenceRoom button on the conferenceRoom task panel
			if (countSelectedTableRows > 0)
			{
				conferenceRoomTaskPanel.setTaskButtonDelete(true);
			}
			else
			{
				conferenceRoomTaskPanel.setTaskButtonDelete(false);
			}
		}

		updateTableInfo();
	}

	public void configureShowConferenceRoom()
	{
		// Create conferenceRoom detail panel for the selected conferenceRoom table row
		int rowIndex = table.getSelectedRow();
		if (rowIndex >= 0)
		{
			// The selected index is a view position. Converting it keeps the lookup right when the
			// table view is sorted or filtered.
			rowIndex = table.convertRowIndexToModel(rowIndex);
			ConferenceRoom conferenceRoom = conferenceRoomHandler.getConferenceRoomByTableIdx(rowIndex);

			if (conferenceRoom != null)
			{
				// Create conferenceRoom detail panel
				createConferenceRoomDetailPanel(conferenceRoom, false);
			}
		}
	}

	/*******************************************
	 * conferenceRoom gui elements initialization
	 *******************************************/

	private GuiUtilDetailSplitPanel getConferenceRoomDetailSplitPane()
	{
		if (conferenceRoomDetailSplitPane == null)
		{
			conferenceRoomDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
			conferenceRoomDetailSplitPane.setTopComponent(getConferenceRoomTablePane());
			conferenceRoomDetailSplitPane.setBottomComponent(null);
		}
		return conferenceRoomDetailSplitPane;
	}

	private GuiUtilConfiguratorTable getConferenceRoomTable()
	{
		// table is inherited from GuiUtilMainPanel and built once here, receiving this panel.
		if (table == null)
		{
			int[] columnOrder =
			{ 0, 1, 2, 5, 6 };
			// Both modes use the same column order but keep separately saved column widths.
			if (isEditable)
			{
				table = new GuiUtilConfiguratorTable(this, conferenceRoomHandler.getDb(), columnOrder,
						TableColumnsWidthKeyTypeEnum.TableColumnsWidthConferenceRoomConfig);
			}
			else
			{
				table = new GuiUtilConfiguratorTable(this, conferenceRoomHandler.getDb(), columnOrder,
						TableColumnsWidthKeyTypeEnum.TableColumnsWidthConferenceRoomMonitor, 0);
			}
		}
		return table;
	}

	private RalvinixScrollPane getConferenceRoomTablePane()
	{
		if (conferenceRoomTablePane == null)
		{
			conferenceRoomTablePane = new RalvinixScrollPane(getConferenceRoomTable());
			// This only runs from getConferenceRoomDetailSplitPane after the split pane field is
			// set, so the field is non-null here. The table's minimum height is the pane height
			// less the 360-pixel detail area. A pane with no height yet gives 0 - 360 = -360.
			dividerLocation = Math.max(0, conferenceRoomDetailSplitPane.getHeight() - ySizeDetailPanel);
			conferenceRoomTablePane.setMinimumSize(new Dimension(0, dividerLocation));
		}
		return conferenceRoomTablePane;
	}

	private void enableTableAccess()
	{
		table.setActive(true);
		// The create button only exists in config mode.
		if (isEditable)
		{
			conferenceRoomTaskPanel.setTaskButtonCreate(true);
		}
	}

	private void disableTableAccess()
	{
		table.setActive(false);

		conferenceRoomTaskPanel.setTaskButtonConfigureShow(false);
		if (isEditable)
		{
			conferenceRoomTaskPanel.setTaskButtonCreate(false);
			conferenceRoomTaskPanel.setTaskButtonDelete(false);
		}
	}

	private RalvinixPanel getConferenceRoomDetailPanel()
	{
		if (conferenceRoomDetailPanel == null)
		{
			// Create conferenceRoom detail panel
			conferenceRoomDetailPanel = new ConferenceRoomDetailPanel(this, guiNavPanelType, utilErrorComp);
		}
		return conferenceRoomDetailPanel;
	}

	private RalvinixPanel getConferenceRoomTaskPanel()
	{
		if (conferenceRoomTaskPanel == null)
		{
			// Create conferenceRoom task panel
			conferenceRoomTaskPanel = new ConferenceRoomTaskPanel(this, guiNavPanelType);
		}
		return conferenceRoomTaskPanel;
	}

	/*******************************************
	 * conferenceRoom tasks / error handling
	 *******************************************/

	// Create conferenceRoom detail panel (or update it)
	public void createConferenceRoomDetailPanel(ConferenceRoom conferenceRoom, boolean clearTableSelection)
	{
		// The create task passes true, so no row stays selected while an empty panel for a new
		// room is shown.
		if (clearTableSelection)
		{
			table.removeRowSelectionAll();
		}

		// Create conferenceRoom detail panel (or update it)
		if (conferenceRoomDetailSplitPane.getBottomComponent() != null)
		{
			// Update conferenceRoom detail panel
			if (isEditable)
			{
				// Showing other data drops any request still awaited and clears old error marks. A
				// late reply or an old mark then cannot apply to the newly shown room.
				pendingConferenceRoom = false;
				idPending = -1;
				utilErrorComp.clearComponents();
			}

			// Save existing divider location
			dividerLocation = conferenceRoomDetailSplitPane.getDividerLocation();

			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating conference room config detail panel");
		}
		else
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating conference room config detail panel");
			// Create conferenceRoom detail panel
			conferenceRoomDetailSplitPane.setBottomComponent(getConferenceRoomDetailPanel());
			if (dividerLocation <= 0)
				dividerLocation = Math.max(0, conferenceRoomDetailSplitPane.getHeight() - ySizeDetailPanel);
		}

		if (conferenceRoom != null)
		{
			// Save current monitor id
			if (!isEditable)
			{
				// Monitor notifications are matched against this id.
				idCurrentMonitorPanel = conferenceRoom.id;
			}

			// Set conferenceRoom detail data
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading conference room[" + conferenceRoom.id + "]: '" + conferenceRoom.name + 
					"','" + conferenceRoom.conferenceId + "'");
			conferenceRoomDetailPanel.setConferenceRoomDetailData(conferenceRoom);
		}
		else
		{
			// Set empty detail data
			conferenceRoomDetailPanel.setConferenceRoomDetailData(null);
		}

		// Adjust divider location
		conferenceRoomDetailSplitPane.setDividerLocation(dividerLocation);
		conferenceRoomDetailSplitPane.validate();

		// Disable "configure" button on the conferenceRoom task panel
		conferenceRoomTaskPanel.setTaskButtonConfigureShow(false);
	}

	// Remove conferenceRoom detail panel
	public void removeConferenceRoomDetailPanel()
	{
		if (conferenceRoomDetailSplitPane.getBottomComponent() != null)
		{
			// utilErrorComp exists only in config mode, so it is only touched under isEditable.
			if (isEditable)
			{
				pendingConferenceRoom = false;
				idPending = -1;
				utilErrorComp.clearComponents();

				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing conference room config detail panel");
			}
			else
			{
				idCurrentMonitorPanel = -1;

				UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing conference room monitor detail panel");
			}

			// Save existing divider location
			dividerLocation = conferenceRoomDetailSplitPane.getDividerLocation();

			// Delete bottom component from the split pane (conferenceRoom detail panel)
			conferenceRoomDetailSplitPane.setBottomComponent(null);

			// With the panel gone, configure/show is enabled again only for exactly one selected
			// row.
			if (table.getSelectedRowCount() == 1)
			{
				conferenceRoomTaskPanel.setTaskButtonConfigureShow(true);
			}
		}
		else
		{
			UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this,
					"Tried to remove conference room detail panel, but there is none");
		}
	}

	// conferenceRoom config task: create the conferenceRoom
	public void createConferenceRoom()
	{
		ConferenceRoom tmpConferenceRoom = conferenceRoomDetailPanel.getConferenceRoomDetailData(); 
		if (tmpConferenceRoom != null)
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating conferenceRoom[" + tmpConferenceRoom.id + "]: '" + tmpConferenceRoom.name +
					"','" + tmpConferenceRoom.conferenceId + "'");
			conferenceRoomHandler.sendCreateConferenceRoom(tmpConferenceRoom);

			pendingConferenceRoom = true;
			// A new room's id is not known until the handler reports it, so idPending stays -1.
			idPending = -1;
		}
	}

	// conferenceRoom config task: change the selected conferenceRoom
	public void changeConferenceRoom()
	{
		ConferenceRoom tmpConferenceRoom = conferenceRoomDetailPanel.getConferenceRoomDetailData(); 
		if (tmpConferenceRoom != null)
		{
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing conference room[" + tmpConferenceRoom.id + "]: '" + tmpConferenceRoom.name + 
					"','" + tmpConferenceRoom.conferenceId + "'");
			conferenceRoomHandler.sendSetConferenceRoom(tmpConferenceRoom);

			pendingConferenceRoom = true;
			// Only a DATA_CHANGED or DATA_DELETED for this id closes the panel. Changes to other
			// rooms leave the edit open.
			idPending = tmpConferenceRoom.id;
		}
	}

	// conferenceRoom config task: delete the selected conferenceRooms
	public void deleteConferenceRoom()
	{
		if (table.getSelectedRowCount() > 0)
		{
			GuiUtilDialog dlg = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
					UtilLocale.getString("TXT_DELETE_SELECTED_CONFERENCE_ROOMS_?"), true);

			if (dlg.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
			{
				// Get selected conferenceRooms
				int[] selectedRows = table.getSelectedRows();

				for (int i = 0; i < selectedRows.length; ++i)
				{
					// Delete conferenceRoom
					int index = table.convertRowIndexToModel(selectedRows[i]);
					ConferenceRoom tmpConferenceRoom = conferenceRoomHandler.getConferenceRoomByTableIdx(index);
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting conferenceRoom[" + tmpConferenceRoom.id + "]");
					conferenceRoomHandler.sendDeleteConferenceRoom(tmpConferenceRoom.id);

					// Pending is only armed while a detail panel is shown. Each pass overwrites
					// idPending, so only the deletion of the last room in the loop closes the
					// panel. For example, deleting rooms 4 then 9 waits for id 9.
					if (conferenceRoomDetailSplitPane.getBottomComponent() != null)
					{
						pendingConferenceRoom = true;
						idPending = tmpConferenceRoom.id;
					}
				}
			}
		}
	}

	/*****************************************************
	 * Interface implementation
	 *****************************************************/

	// ConfiguratorTable: Table event from mouse click on data row -> Row selection
	@Override
	public void processTableMouseClick(DataRecord record)
	{
		processTableEvent(record);
	}

	// ConfiguratorTable: Table event from mouse double click on data row -> Create conferenceRoom detail panel
	@Override
	public void processTableMouseDoubleClick(DataRecord record)
	{
		createConferenceRoomDetailPanel((ConferenceRoom) record, false);
	}

	// ConfiguratorTable: MultiSelectionNotificationInterface, Invoked if multi selection changed
	@Override
	public void processMultiSelectionChanged(DataRecord[] selectedRecords)
	{
		// Delete existing conferenceRoom detail panel if more than one row is selected
		if ((conferenceRoomDetailSplitPane.getBottomComponent() != null) && (table.getSelectedRowCount() > 1))
		{
			removeConferenceRoomDetailPanel();
		}

		// Disable "configure" button for selected conferenceRoom on the task panel
		conferenceRoomTaskPanel.setTaskButtonConfigureShow(false);
	}

	// ConfiguratorTable: ConfiguratorTableEventInterface, Table event from table selection change
	@Override
	public void processTableSelectionChanged(DataRecord record)
	{
		processTableEvent(record);
	}

	// ConferenceRoomHandler: ConferenceRoomDataNotificationInterface, Invoked if ConferenceRoom data changed
	@Override
	public void processConferenceRoomDataNotification(int idConferenceRoom, DataNotificationEnum dataNotification)
	{
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this,
				"ConferenceRoom notification: " + dataNotification.toString() + ",id=" + String.valueOf(idConferenceRoom));

		switch (dataNotification)
		{
		// Clearing all data locks the table and task buttons until the next bulk load is ready.
		case DATA_DELETED_ALL:
			disableTableAccess();
			break;

		case DATA_BULK_READY:
			enableTableAccess();
			break;

		default:
			if (isEditable)
			{
				// Administration
				switch (dataNotification)
				{
				case NEW_DATA: // Remove existing panel
					// After a create, idPending is -1, so the first NEW_DATA while pending closes
					// the panel whatever its id.
					if (pendingConferenceRoom)
					{
						removeConferenceRoomDetailPanel();
					}
					break;

				case DATA_CHANGED: // Remove existing panel
				case DATA_DELETED: // Remove existing panel
					// Config mode closes the panel only on the notification for its own pending
					// request.
					if (pendingConferenceRoom && (idConferenceRoom == idPending))
					{
						removeConferenceRoomDetailPanel();
					}
					break;
				}
			}
			else
			{
				// Monitoring
				if (idConferenceRoom == idCurrentMonitorPanel)
				{
					switch (dataNotification)
					{
					case NEW_DATA:
					case DATA_CHANGED: // Create conferenceRoom detail panel (or update it)
						ConferenceRoom conferenceRoom = conferenceRoomHandler
								.getConferenceRoomById(idConferenceRoom);
						// If the lookup finds nothing, the panel keeps showing the previous data.
						if (conferenceRoom != null)
						{
							createConferenceRoomDetailPanel(conferenceRoom, false);
						}
						break;

					case DATA_DELETED: // Remove existing panel
						removeConferenceRoomDetailPanel();
						break;
					}
				}
			}
			break;
		}
	}

	// ConferenceRoomHandler: ConferenceRoomDataNotificationInterface, Invoked if ConferenceRoom data error notification received
	@Override
	public void processConferenceRoomDataErrorNotification(int idConferenceRoom, DataNotificationEnum dataNotification,
			OmiMessage omiMessage)
	{
		String erroneousAttribId = omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLenValue = omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());

		String errCodeString = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
		OmiMessage.errorCodes errorCode = null;

		// Errors are reported only outside the monitor panel, and only when the message carries an
		// error code.
		if (guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR)
		{
			if (errCodeString != null)
			{
				UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Conference room error notification: " + dataNotification.toString() + ",id=" + 
						String.valueOf(idConferenceRoom) + ",errCode=" + errCodeString + ",bad=" + erroneousAttribId + ",maxLen=" + maxLenValue);

				try
				{
					// valueOf needs the exact constant name. An unknown code leaves errorCode
					// null, and the generic error text is shown instead.
					errorCode = OmiMessage.errorCodes.valueOf(errCodeString);
				}
				catch (IllegalArgumentException iae)
				{
					UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, 
							"Conference room error notification: Unknown errorCode=" + errCodeString);
				}

				switch (dataNotification)
				{
				case NEW_DATA:
				case DATA_CHANGED:
					if (errorCode != null)
					{
						GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode,
								conferenceRoomDetailPanel.getErrorLabelText(erroneousAttribId), maxLenValue));
					}
					else
					{
						GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
					}

					// Pending stays set on failure, so the detail panel stays open with the bad
					// field marked for correction.
					if (erroneousAttribId != null)
					{
						conferenceRoomDetailPanel.markErrorComponent(erroneousAttribId);
					}
					break;

				case DATA_DELETED:
					String errorMsg = null;

					if (errorCode != null)
					{
						// EExist on delete gets its own text instead of the general mapping.
						if (errorCode == OmiMessage.errorCodes.EExist)
						{
							errorMsg = UtilLocale.getString("TXT_DELETING_CONFERENCE_ROOMS_FAILED");
						}
						else
						{
							errorMsg = UtilErrorHandling.getErrorMessage(errorCode, null, null);
						}
					}
					else
					{
						errorMsg = UtilLocale.getString("TXT_UNKNOWN_ERROR");
					}
					GuiInfoConsole.showError(errorMsg);
					break;
				}
			}
		}
	}
}
