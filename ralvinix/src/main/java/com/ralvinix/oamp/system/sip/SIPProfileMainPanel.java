/*
 * Shows SIP profile records from the handler's database in a table on the top side of a split
 * pane, opens a detail panel for one record in the lower side, and puts a task panel of buttons on
 * the east side. The nav panel type given at construction fixes the mode: config mode edits
 * records and sends changes, while any other type only monitors them. Table clicks, double clicks
 * and selection changes open, refresh or close the detail panel. The handler's notifications close
 * the panel after an accepted change, refresh the monitored record, or report and mark a rejected
 * field.
 */
package com.ralvinix.oamp.system.sip;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SIPProfileHandler;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class SIPProfileMainPanel extends GuiUtilMainPanel 
						   				implements ConfiguratorTableEventInterface,
						   						   SIPProfileHandler.SIPProfileDataNotificationInterface
	{
	private static final long serialVersionUID = 1L;
	protected static final int xSizeDetailPanelSurcharge		= 240;
	protected static final int ySizeDetailPanelSurcharge		= 210;
	/**
	 * Height handed to the split panel for the detail area, and subtracted from the split panel
	 * height to get a first divider position; with a height of 1000 the divider goes to 580.
	 */
	private static final int ySizeDetailPanel 		= 420;
	
	/**
	 * True only in config mode; decides whether the panel tracks pending changes and error marks
	 * or follows a monitored record.
	 */
	private boolean							isEditable				= false;
	private GuiMain.GuiNavPanelTypeEnum		guiNavPanelType			= null;
	/**
	 * Created only in config mode and left null otherwise, so every use below sits behind an
	 * isEditable check.
	 */
	private UtilErrorComp					utilErrorComp			= null;
	private	GuiUtilDetailSplitPanel				detailSplitPanel		= null;
	private	RalvinixScrollPane				sipProfileTablePanel	= null;
	/**
	 * Divider position saved when the detail panel is refilled or removed, so reopening it
	 * restores the user's split; 0 or less means none has been computed yet.
	 */
	private int								dividerLocation			= 0;
	private	SIPProfileTaskPanel				taskPanel				= null;
	private	SIPProfileDetailPanel			detailPanel				= null;
	/**
	 * Set together with idPending by pendingRemoveDetailPanel after a change is sent; a data
	 * notification for idPending then closes the detail panel, and an error notification clears
	 * both so the panel stays open.
	 */
	private boolean							detailPanelPending		= false;
	/**
	 * Id of the record shown in monitor mode, -1 when no detail panel is open; a data notification
	 * for this id reloads the panel.
	 */
	private int								idCurrentMonitorPanel	= -1;
	private int								idPending				= -1;
	private	SIPProfileHandler				sipProfileHandler		= null;
	/**
	 * Nineteen column selections shared by all instances, flagged true for columns 0 to 6 and
	 * false for 7 to 18; the same array goes to the table and to the task panel's column dialog.
	 */
	private	static final GuiUtilTableColSelect[]	tableColSel		=	{
																			new GuiUtilTableColSelect(0,	true),
																			new GuiUtilTableColSelect(1,	true),
																			new GuiUtilTableColSelect(2,	true),
																			new GuiUtilTableColSelect(3,	true),
																			new GuiUtilTableColSelect(4,	true),
																			new GuiUtilTableColSelect(5,	true),
																			new GuiUtilTableColSelect(6,	true),
																			new GuiUtilTableColSelect(7,	false),
																			new GuiUtilTableColSelect(8,	false),
																			new GuiUtilTableColSelect(9,	false),
																			new GuiUtilTableColSelect(10,	false),
																			new GuiUtilTableColSelect(11,	false),
																			new GuiUtilTableColSelect(12,	false),
																			new GuiUtilTableColSelect(13,	false),
																			new GuiUtilTableColSelect(14,	false),
																			new GuiUtilTableColSelect(15,	false),
																			new GuiUtilTableColSelect(16,	false),
																			new GuiUtilTableColSelect(17,	false),
																			new GuiUtilTableColSelect(18,	false),
																		};
	
	public SIPProfileMainPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, SIPProfileHandler sipProfileHandler)
		{
		this.guiNavPanelType 	= guiNavPanelType;
		this.sipProfileHandler	= sipProfileHandler;
		// Registered before the layout is built so data and error notifications reach the two
		// process methods below.
		sipProfileHandler.registerDataNotificationListener(this);

		initialize();
		}
	
	private void initialize()
		{			
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
			{
			utilErrorComp = new UtilErrorComp();

			isEditable = true;
			}

		setLayout(new BorderLayout());

		// The split panel must be added first: building it creates the table, which the task panel
		// constructor takes, so swapping these lines would hand the task panel a null table.
		add(getProfileSplitPanel(),	BorderLayout.CENTER);
		add(getSipProfileTaskPanel(), BorderLayout.EAST);

		// Both buttons start disabled; the column button is enabled once here, while the show
		// button follows the selection and the detail panel state.
		taskPanel.setTaskButtonConfigureTable(true);
		}

	private GuiUtilDetailSplitPanel getProfileSplitPanel()
		{
		if (detailSplitPanel == null)
			{
			detailSplitPanel = new GuiUtilDetailSplitPanel(ySizeDetailPanel);

			detailSplitPanel.setTopComponent(getSipProfileTablePanel());

			// No detail panel until a record is opened; a null bottom component is what the other
			// methods test to tell whether one is shown.
			detailSplitPanel.setBottomComponent(null);
			}

		return detailSplitPanel;
		}
	
	private RalvinixScrollPane getSipProfileTablePanel()
		{
		if (sipProfileTablePanel == null)
			{
			sipProfileTablePanel = new RalvinixScrollPane(getSipProfileTable());

			// The split panel was assigned just before this runs, so its height is readable; while
			// that height is below 420, as before layout, the max clamps the result to 0.
			dividerLocation = Math.max(0, detailSplitPanel.getHeight() - ySizeDetailPanel);
			sipProfileTablePanel.setMinimumSize(new Dimension(0, dividerLocation));
			}

		return sipProfileTablePanel;
		}

	private	GuiUtilConfiguratorTable getSipProfileTable()
		{
		// The table is built once; the preference keys chosen below keep config and monitor column
		// choices and widths apart.
		if (table == null)
			{
			UtilPreferences.TableColSelectKeyTypeEnum			tableColSelKeyType;
			UtilPreferences.TableColumnsWidthKeyTypeEnum		tableColWidthKeyType;

			if (isEditable)
				{
				tableColSelKeyType	 = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSipProfileConfig;
				tableColWidthKeyType = UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthSipProfileConfig;
				}
			else
				{
				tableColSelKeyType	 = UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectSipProfileMonitor;
				tableColWidthKeyType = UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthSipProfileMonitor;
				}

			// Rows come from the handler's database, using the shared column array and the active
			// columns stored under the chosen key.
			table = new GuiUtilConfiguratorTable(this,
												 sipProfileHandler.getDb(),
												 tableColSel,
												 getActiveTableColumns(tableColSelKeyType, tableColSel, false),
												 tableColWidthKeyType,
												 0,
												 true);
			}

		return table;
		}
	
	/**
	 * Hands the shared column array to the task panel's column dialog.
	 */
	protected	GuiUtilTableColSelect[] getTableColumnsSelection()
		{
		return tableColSel;
		}

	private RalvinixPanel getSipProfileTaskPanel()
		{
		if (taskPanel == null)
			{
			// Needs the table built already; see the order in initialize.
			taskPanel = new SIPProfileTaskPanel(this, guiNavPanelType, table);
			}

		return taskPanel;
		}

	/**
	 * Opens the detail panel if absent, or refills it if shown, with rec or, for null, with no
	 * record. An open panel keeps its current divider, a first opening computes one from the split
	 * height, and either way the show button is disabled since the details are on screen.
	 */
	public	void createDetailPanel(SIPProfileHandler.SIPProfileRecord rec)
		{
		if (detailSplitPanel.getBottomComponent() != null)
			{
			if (isEditable)
				{
				// Showing another record drops any pending change and clears error marks left from
				// the previous one.
				detailPanelPending = false;
				utilErrorComp.clearComponents();

				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating sip profile config detail panel");
				}
			dividerLocation = detailSplitPanel.getDividerLocation();
			}
		else
			{
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating sip profile detail panel");

			// Only a first opening, or one after a divider clamped to 0, computes the position;
			// later openings reuse the one saved by removeDetailPanel.
			if (dividerLocation <= 0)
				{
				dividerLocation = Math.max(0, detailSplitPanel.getHeight() - ySizeDetailPanel);
				}
			detailSplitPanel.setBottomComponent(getDetailPanel());
			}

		if (rec != null)
			{	
			if (! isEditable)
				{
				// Only monitor mode tracks which record is shown, so data notifications can
				// refresh it.
				idCurrentMonitorPanel = rec.id;
				}

			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading sip profile[" + rec.id + "]");

			detailPanel.setDetailData(rec);
			}
		else
			{
			detailPanel.setDetailData(null);
			}

		detailSplitPanel.setDividerLocation(dividerLocation);	
		detailSplitPanel.validate();

		taskPanel.setTaskButtonConfigureShow(false);
		}
	
	/**
	 * Closes the detail panel, saving the divider first, and clears the mode's tracking state:
	 * pending change and error marks in config mode, the monitored id otherwise.
	 */
	public void removeDetailPanel()
		{
		if (detailSplitPanel.getBottomComponent() != null)
			{
			if (isEditable)
				{
				detailPanelPending = false;
				idPending = -1;
				utilErrorComp.clearComponents();

				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing sip profile config detail panel");
				}
			else
				{
				idCurrentMonitorPanel = -1;

				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing sip profile monitor detail panel");
				}

			dividerLocation = detailSplitPanel.getDividerLocation();
			detailSplitPanel.setBottomComponent(null);

			// The show button is re-enabled only when exactly one row is selected, as in
			// processTableEvent.
			if (table.getSelectedRowCount() == 1)
				{
				taskPanel.setTaskButtonConfigureShow(true);
				}
			}
		else
			{
			// Calling this with no detail panel only logs an error.
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove sip profile detail panel" +
									", but there is none");
			}
		}

	private	RalvinixPanel getDetailPanel()
		{
		if (detailPanel == null)
			{
			detailPanel = new SIPProfileDetailPanel(this, guiNavPanelType, sipProfileHandler, utilErrorComp);
			}	

		return	detailPanel;
		}
	
	/**
	 * Called before a change is sent so the matching data notification can close the panel.
	 */
	public void pendingRemoveDetailPanel(int idPending)
		{
		detailPanelPending = true;
		this.idPending = idPending;
		}
	
	public void	configureShowRecord()
		{
		// The selected view row is converted to the model index the handler looks records up by,
		// since view and model order can differ; -1 means nothing is selected, and a null record
		// also leaves the panel unchanged.
		int tableRowViewIdx = table.getSelectedRow();
		if (tableRowViewIdx >= 0)
			{
			int tableRowModelIdx = table.convertRowIndexToModel(tableRowViewIdx);
			SIPProfileHandler.SIPProfileRecord	rec = sipProfileHandler.getSipProfileRecordByTableIdx(tableRowModelIdx);

			if (rec != null)
				{
				createDetailPanel(rec);
				}
			}
		}

	protected void changeRecord()
		{
		// Collects the edited record from the detail panel; null leaves the panel open and sends
		// nothing.
		SIPProfileHandler.SIPProfileRecord	rec = detailPanel.getRecordDetailData();
		if (rec != null)
			{
			// Marked pending before sending so a notification arriving for this id is already
			// recognised.
			pendingRemoveDetailPanel(rec.id);

			sipProfileHandler.sendSetSipProfile(rec);
			}
		}
	
	/**
	 * Shared by click and selection change: with a detail panel open, a record refreshes it by the
	 * id in field 0 and a null record closes it; without one, only the show button follows the
	 * selection, enabled for exactly one selected row.
	 */
	private void processTableEvent(DataRecord record)
		{
		int	selectedRowCount = table.getSelectedRowCount();
		if (detailSplitPanel.getBottomComponent() != null)
			{
			if (record != null)
				{
				int	id = (Integer) record.getField(0);
				createDetailPanel(sipProfileHandler.getRecordById(id));
				}
			else
				{
				removeDetailPanel();
				}
			}
		else if (selectedRowCount == 1)
			{
			taskPanel.setTaskButtonConfigureShow(true);
			}
		else
			{
			taskPanel.setTaskButtonConfigureShow(false);
			}

		updateTableInfo();
		}

	/**
	 * In config mode closes the detail panel when the change sent for idPending is reported; in
	 * monitor mode reloads the shown record if its id matches, leaving the panel as is when the
	 * handler has no such record.
	 */
	@Override
	public void processSipProfileDataNotification(int id, DataNotificationEnum notificationType)
		{
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Sip profile data notification: " +
															notificationType.toString() + "," + id);

		if (isEditable)
			{
			if (detailPanelPending && (idPending == id))
				{
				removeDetailPanel();
				}
			}
		else
			{
			if (id == idCurrentMonitorPanel)
				{
				SIPProfileHandler.SIPProfileRecord rec = sipProfileHandler.getRecordById(id);
				if (rec != null)
					{
					createDetailPanel(rec);
					}
				}
			}
		}

	/**
	 * Acts only in config mode, while componentActivated is true and the message carries an error
	 * code, and ignores the notification otherwise. It logs the attributes, shows an error
	 * message, maps and marks the bad field, and clears the pending change so the detail panel
	 * stays open.
	 */
	@Override
	public void processSipProfileErrorNotification(int id, DataNotificationEnum fault, OmiMessage message)
		{
		String	errCode	= message.getAttribVal(OmiMessage.attribIds.errCode.name());
		String	bad		= message.getAttribVal(OmiMessage.attribIds.bad.name());
		String	maxLen	= message.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String	info	= message.getAttribVal(OmiMessage.attribIds.info.name());

		if ((errCode != null) && isEditable && componentActivated)
			{
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "SIP profile notification: " +
					fault.toString() + ",id=" + id + ",errCode=" + errCode + ",bad=" +
					bad + ",maxLen=" + maxLen + ",info=" + info);
			
			OmiMessage.errorCodes	errCodeEnum = null;
			try
				{
				// valueOf throws IllegalArgumentException for a code that is not a constant name;
				// errCodeEnum then stays null and a generic error text is shown below.
				errCodeEnum = OmiMessage.errorCodes.valueOf(errCode);
				}
			catch (IllegalArgumentException ia)
				{
				String infoErr = "SIP profile error notification: Unknown errorCode=" + errCode;

				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, infoErr);
				}

			if (errCodeEnum != null)
				{
				String errLabelText = null;
				if (bad != null)
					{
					// The label is looked up with the field name as received, before the secondary
					// and tertiary mapping below.
					errLabelText = detailPanel.getErrorLabelText(bad);
					}

				GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCodeEnum, errLabelText, maxLen));	
				}
			else
				{
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
				}

			if (bad != null)
				{
				// Map the server field name to its secondary/tertiary variant named in info
				if (info != null)
					{
					// Example: bad proxyPort with info containing Secondary becomes
					// secondaryProxyPort. Secondary is tested first, so info naming both gets the
					// secondary names; a mapped name matches none of the later checks, and names
					// outside the six pass through unchanged.
					if (info.contains(OmiMessage.SipProfileType.Secondary.name()))
						{
						if (bad.equals(OmiMessage.SipProfileServerType.proxyServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryProxyServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.proxyPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryProxyPort.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.regServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryRegServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.regPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryRegPort.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.outboundProxyServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryOutboundProxyServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.outboundProxyPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.secondaryOutboundProxyPort.name();
							}
						}
					else if (info.contains(OmiMessage.SipProfileType.Tertiary.name()))
						{
						if (bad.equals(OmiMessage.SipProfileServerType.proxyServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryProxyServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.proxyPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryProxyPort.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.regServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryRegServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.regPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryRegPort.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.outboundProxyServer.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryOutboundProxyServer.name();
							}
						if (bad.equals(OmiMessage.SipProfileServerType.outboundProxyPort.name()))
							{
							bad = OmiMessage.SipProfileServerErrorType.tertiaryOutboundProxyPort.name();
							}
						}	
					}

				// Marks the detail panel component for the field, using the mapped name.
				detailPanel.markErrorComponent(bad);
				}
			// With pending cleared, no later data notification for this id closes the panel, so
			// the entered values stay on screen for correction.
			detailPanelPending = false;
			idPending = -1;
			}
		}
	
	/* Callbacks for SipProfileTable actions: */
	
	@Override
	public void processTableMouseClick(DataRecord record)
		{
		processTableEvent(record);
		}


	@Override
	public void processTableMouseDoubleClick(DataRecord record)
		{
		// Opens or refreshes the detail panel for the clicked row whatever the selection count;
		// field 0 holds the record id.
		int	id = (Integer) record.getField(0);

		createDetailPanel(sipProfileHandler.getRecordById(id));
		}

	@Override
	public void processTableSelectionChanged(DataRecord record)
		{
		processTableEvent(record);
		}
	
	
	}
