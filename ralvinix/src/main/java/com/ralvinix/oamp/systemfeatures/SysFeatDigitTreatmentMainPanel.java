/*
 * Shows digit treatment records in a table, with an optional detail panel below it and a task
 * button panel to the east. In config mode the panel is editable and in monitor mode it is
 * read-only. Table events open, refresh or close the detail panel and switch task buttons on or
 * off. Create, change and delete requests go to the handler and mark the detail panel as pending.
 * The handler's later data notification closes the pending panel, while an error notification
 * clears the pending state and marks the faulty field instead.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Listens to three sources: the handler's data and error notifications, single-row table events,
 * and multi-row selection changes.
 */
public class SysFeatDigitTreatmentMainPanel extends GuiUtilMainPanel implements DigitTreatmentHandlerExpanded.DigitTreatmentDataNotificationInterface,  ConfiguratorTableEventInterface, ConfiguratorTable.MultiSelectionNotificationInterface{

	
	
	
	private static final long serialVersionUID = 1L;
protected  static final int xSizeDetailPanelSurcharge = 240;
	  /**
	   * Works out to 120 pixels (4 * 30).
	   */
	  protected static final int ySizeDetailPanelSurcharge = 4*30;
	  /**
	   * Height kept for the detail panel below the table. For example, a split pane 700 pixels
	   * high gives a divider location of 700 - 330 = 370.
	   */
	  private static final int ySizeDetailPanel = 330;
	  

	  
	  /**
	   * Registered as a listener in both constructors. It supplies records by model row index or
	   * by id and receives the create, change and delete requests.
	   */
	  private DigitTreatmentHandlerExpanded digitTreatmentHandler = null;
	  private SiteDataHandler siteDataHandler = null;
	  private SysFeatDigitTreatmentTaskPanel taskPanel = null;
	  private SysFeatDigitTreatmentDetailPanel detailPanel = null;
	  private GuiUtilDetailSplitPanel detailSplitPane = null;
	  private RalvinixScrollPane tablePane = null;
	  private GuiMain.GuiNavPanelTypeEnum guiNavPanelType;
	  /**
	   * Saved on every close and every refresh, so the detail panel reopens at the split the user
	   * last left it at.
	   */
	  private int dividerLocation = 0;
	  /**
	   * Used only in monitor mode: the id shown in the detail panel, or -1 when none is shown.
	   * Notifications for this id refresh or close the panel.
	   */
	  private int idCurrentMonitorPanel = -1;
	  /**
	   * Set only in config mode: the record a request was sent for, or -1 for a create, where no
	   * id exists yet.
	   */
	  private int idPending = -1;
	  private boolean detailPanelPending = false;
	  /**
	   * Created only in config mode and stays null otherwise, which is why each clearComponents
	   * call is guarded by isEditable.
	   */
	  private UtilErrorComp utilErrorComp = null;
	  private boolean isEditable = true;



	  
	  


		/**
		 * The site data handler is passed on to the detail panel; the other constructor leaves it
		 * null. Listener registration comes before initialize, so notifications may arrive while
		 * the GUI is being built.
		 */
		public SysFeatDigitTreatmentMainPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, DigitTreatmentHandlerExpanded digitTreatmentHandler, SiteDataHandler siteDataHandler)
		{
			super();
			this.digitTreatmentHandler = digitTreatmentHandler;
		    this.guiNavPanelType = guiNavPanelType;
		    this.siteDataHandler = siteDataHandler;
		    this.digitTreatmentHandler.registerDataNotificationListener(this);
		    initialize();
			
			
		}



		public SysFeatDigitTreatmentMainPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, DigitTreatmentHandlerExpanded digitTreatmentHandler)
		{
			
		    super();
		    this.digitTreatmentHandler = digitTreatmentHandler;
		    this.guiNavPanelType = guiNavPanelType;
		    this.digitTreatmentHandler.registerDataNotificationListener(this);
		    initialize();
		}



private void initialize()
{
// Any panel type other than config is read-only.
if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
    {
      this.utilErrorComp = new UtilErrorComp();
    }
    else {
        this.isEditable = false;
    }
      
      // A static setter, so the text applies to every user of the handler class, not just this
      // panel.
      DigitTreatmentHandlerExpanded.setStrAllSites(UtilLocale.getString("TXT_ALL"));

      setLayout(new BorderLayout());
      // Building the split pane also creates the table pane and the table, because the getters are
      // lazy.
      add(getDetailSplitPane(), BorderLayout.CENTER);
      add(getTaskPanel(), BorderLayout.EAST);
}

  


/**
 * Delete and configure-show stay off here; only later selection events turn them on.
 */
private void enableTableAccess()
{
  this.table.setActive(true);

  if (this.isEditable) {
    this.taskPanel.setTaskButtonCreate(true);
  }
}

private void disableTableAccess()
{
  this.table.setActive(false);

  this.taskPanel.setTaskButtonConfigureShow(false);

  if (this.isEditable) {
    this.taskPanel.setTaskButtonCreate(false);
    this.taskPanel.setTaskButtonDelete(false);
  }
}

private RalvinixPanel getTaskPanel()
{
  if (this.taskPanel == null) {
    this.taskPanel = new SysFeatDigitTreatmentTaskPanel(this, this.guiNavPanelType);
  }

  return this.taskPanel;
}

private RalvinixPanel getDetailPanel()
{
  if (this.detailPanel == null) {
    this.detailPanel = new SysFeatDigitTreatmentDetailPanel(this, this.guiNavPanelType, this.siteDataHandler, this.utilErrorComp);
  }

  return this.detailPanel;
}

/**
 * Reuses the open detail panel if there is one and remembers its divider. Otherwise it inserts the
 * panel with the saved divider, or with height minus 330 clamped at 0. A null record makes the
 * detail panel show empty data for a new entry. Configure-show is switched off because the panel
 * is now open.
 */
public void createDetailPanel(DigitTreatmentHandlerExpanded.DigitTreatment dt, boolean modalMode)
{
  if (modalMode)
  {
    this.table.removeRowSelectionAll();
  }

  if (this.detailSplitPane.getBottomComponent() != null) {
    if (this.isEditable) {
      this.detailPanelPending = false;
      this.utilErrorComp.clearComponents();
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating digit treatment config detail panel");
    }

    this.dividerLocation = this.detailSplitPane.getDividerLocation();
  }
  else
  {
    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating digit treatment config detail panel");
    if (this.dividerLocation <= 0) {
      this.dividerLocation = Math.max(0, this.detailSplitPane.getHeight() - ySizeDetailPanel);
    }
    this.detailSplitPane.setBottomComponent(getDetailPanel());
  }

  if (dt != null)
  {
    if (!(this.isEditable)) {
      // In monitor mode the shown id is remembered so that later notifications for that record can
      // refresh it.
      this.idCurrentMonitorPanel = dt.id;
    }
    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading digit treatment[" + dt.id + "]:");
    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + dt.extPattern + "','" + dt.intPattern + "','" + dt.directory + dt.direction + dt.sites + "'");

    this.detailPanel.setDetailData(dt);
  }
  else
  {
    this.detailPanel.setDetailData(null);
  }

  this.detailSplitPane.setDividerLocation(this.dividerLocation);
  this.detailSplitPane.validate();
  this.taskPanel.setTaskButtonConfigureShow(false);
}

/**
 * Saves the divider position and clears the pending or monitor state. Configure-show comes back
 * only when exactly one row is selected.
 */
public void removeDetailPanel()
{
  if (this.detailSplitPane.getBottomComponent() != null)
  {
    if (this.isEditable) {
      this.detailPanelPending = false;
      this.idPending = -1;
      this.utilErrorComp.clearComponents();
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing digit treatment config detail panel");
    }
    else {
      this.idCurrentMonitorPanel = -1;
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing digit treatment monitor detail panel");
    }
    this.dividerLocation = this.detailSplitPane.getDividerLocation();
    this.detailSplitPane.setBottomComponent(null);

    if (this.table.getSelectedRowCount() == 1)
      this.taskPanel.setTaskButtonConfigureShow(true);
  }
  else
  {
    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove digit treatment detail panel, but there is none");
  }
}

public void configureShowDigitTreatment()
{
  // A result of -1 means no selection, and then nothing happens.
  int row = this.table.getSelectedRow();

  if (row >= 0) {
    // View rows are mapped to model rows, because the handler looks records up by model index and
    // the view may be sorted.
    int tableIdx = this.table.convertRowIndexToModel(row);
    DigitTreatmentHandlerExpanded.DigitTreatment dt = this.digitTreatmentHandler.getDigitTreatmentByTableIdx(tableIdx);

    if (dt != null)
      createDetailPanel(dt, false);
  }
}

/**
 * While the detail panel is open it follows the selection: a record shows that entry and null
 * closes the panel. While it is closed, configure-show is offered only for exactly one selected
 * row.
 */
private void processTableEvent(DataRecord record)
{
  int selectedRows = this.table.getSelectedRowCount();

  if (this.detailSplitPane.getBottomComponent() != null)
  {
    if (record != null) {
      // Field 0 of the record holds the digit treatment id.
      int dtId = ((Integer)record.getField(0)).intValue();
      createDetailPanel(this.digitTreatmentHandler.getDigitTreatmentByDigitTreatmentId(dtId), false);
    }
    else {
      removeDetailPanel();
    }

  }
  else if (selectedRows == 1)
    this.taskPanel.setTaskButtonConfigureShow(true);
  else {
    this.taskPanel.setTaskButtonConfigureShow(false);
  }

  // Delete is allowed for one or more selected rows, but only in config mode.
  if (this.isEditable) {
    if (selectedRows >= 1)
      this.taskPanel.setTaskButtonDelete(true);
    else {
      this.taskPanel.setTaskButtonDelete(false);
    }
  }
  updateTableInfo();
}

/**
 * Marks the panel as pending with id -1, so the next NEW_DATA notification of any id closes it.
 * The panel stays open if an error comes back instead.
 */
public void createDigitTreatment()
{
  DigitTreatmentHandlerExpanded.DigitTreatment digitTreatment = this.detailPanel.getDetailData();

  pendingRemoveDetailPanel(-1);
  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating digit treatment:");
  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + digitTreatment.extPattern + "','" + digitTreatment.extPattern + "','" + digitTreatment.directory + "'" + digitTreatment.direction.name() + "'" + digitTreatment.sites + "'");
  this.digitTreatmentHandler.sendCreateDigitTreatment(digitTreatment);
}

/**
 * The panel closes only when DATA_CHANGED arrives for this id.
 */
public void changeDigitTreatment()
{
  DigitTreatmentHandlerExpanded.DigitTreatment digitTreatment = this.detailPanel.getDetailData();
  pendingRemoveDetailPanel(digitTreatment.id);
  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Changing digit treatment[" + digitTreatment.id + "]:");
  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + digitTreatment.extPattern + "','" + digitTreatment.extPattern + "','" + digitTreatment.directory + "'" + digitTreatment.direction.name() + "'" + digitTreatment.sites + "'");
  this.digitTreatmentHandler.sendSetDigitTreatment(digitTreatment);
}

public void pendingRemoveDetailPanel(int dtId)
{
  this.detailPanelPending = true;
  this.idPending = dtId;
}

/**
 * Asks for a yes/no confirmation, then sends one delete per selected row. If the open detail panel
 * shows a row being deleted, it is marked pending so the matching DATA_DELETED closes it.
 */
public void deleteDigitTreatment()
{
  if (this.table.getSelectedRowCount() > 0)
  {
    GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_DELETE_SELECTED_DIGIT_TREATMENT_ENTRIES_?"), true);

    GuiUtilDialog.GuiUtilDialogActionEnum result = dialog.getAction();

    if (result == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
      int[] selectedRows = this.table.getSelectedRows();
      for (int i = 0; i < selectedRows.length; ++i) {
        int tableIdx = this.table.convertRowIndexToModel(selectedRows[i]);
        DigitTreatmentHandlerExpanded.DigitTreatment dt = this.digitTreatmentHandler.getDigitTreatmentByTableIdx(tableIdx);

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Deleting digit treatment entry[" + dt.id + "]");
        this.digitTreatmentHandler.sendDeleteDigitTreatment(dt.id);

        if ((this.detailSplitPane.getBottomComponent() != null) && (this.detailPanel.getSelectedDigitTreatment() == dt.id)) {
          this.detailPanelPending = true;
          this.idPending = dt.id;
        }
      }
    }
  }
}

/**
 * The bottom component starts null, so the table fills the whole split pane until a detail panel
 * opens.
 */
private GuiUtilDetailSplitPanel getDetailSplitPane()
{
  if (this.detailSplitPane == null) {
    this.detailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
    this.detailSplitPane.setTopComponent(getTablePane());
    this.detailSplitPane.setBottomComponent(null);
  }

  return this.detailSplitPane;
}

/**
 * This runs while the split pane is being built, so a height below 330 clamps the minimum table
 * height to 0.
 */
private RalvinixScrollPane getTablePane()
{
  if (this.tablePane == null) {
    this.tablePane = new RalvinixScrollPane(getTable());
    // keep room for the detail panel below the table
    this.dividerLocation = Math.max(0, this.detailSplitPane.getHeight() - ySizeDetailPanel);
    this.tablePane.setMinimumSize(new Dimension(0, this.dividerLocation));
  }

  return this.tablePane;
}

private GuiUtilConfiguratorTable getTable()
{
  if (this.table == null) {
    // The table shows model columns 0 to 5; columns 3 and 4 are drawn as icons below.
    int[] columns = {0, 1, 2, 3, 4, 5};
    if (this.isEditable) {
      this.table = new GuiUtilConfiguratorTable(this, this.digitTreatmentHandler.getDb(), columns, UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthDigitTreatmentConfig, true);
    }
    else {
      this.table = new GuiUtilConfiguratorTable(this, this.digitTreatmentHandler.getDb(), columns, UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthDigitTreatmentMonitor, Integer.valueOf(0), true);
    }
    this.table.setIconArray(3, GuiUtilIcon.getIconArrayDigitTreatmentDirection());
    this.table.setIconArray(4, GuiUtilIcon.getIconArrayInactiveActive());
  }

  return this.table;
}

public void processTableMouseClick(DataRecord record)
{
  processTableEvent(record);
}

/**
 * Opens or refreshes the detail panel for the clicked record whether or not a panel is already
 * shown.
 */
public void processTableMouseDoubleClick(DataRecord record)
{
  int dtId = ((Integer)record.getField(0)).intValue();
  
  createDetailPanel(this.digitTreatmentHandler.getDigitTreatmentByDigitTreatmentId(dtId), false);
}

public void processTableSelectionChanged(DataRecord record)
{
  processTableEvent(record);
}

/**
 * A selection of more than one row cannot be shown in detail, so the panel closes and
 * configure-show goes off.
 */
public void processMultiSelectionChanged(DataRecord[] selectedRecord)
{
  if ((this.detailSplitPane.getBottomComponent() != null) && (this.table.getSelectedRowCount() > 1))
  {
    removeDetailPanel();
  }

  this.taskPanel.setTaskButtonConfigureShow(false);
}

/**
 * A bulk delete locks the table and bulk-ready unlocks it. For other notifications, config mode
 * closes a pending panel and monitor mode refreshes or closes the panel showing that id.
 */
public void processDataNotification(int id, DataNotificationEnum dne)
{
  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Digit treatment data notification: " + dne.toString() + "," + id);
  DigitTreatmentHandlerExpanded.DigitTreatment dt;
  switch (dne)
  {
  case DATA_DELETED_ALL:
    disableTableAccess();
    break;
  case DATA_BULK_READY:
    enableTableAccess();
    break;
  default:
    if (this.isEditable)
    {
      switch (dne)
      {
      case NEW_DATA:
      case DATA_CHANGED:
        // NEW_DATA closes the panel regardless of id, because a create is pending with id -1.
        // DATA_CHANGED must match the pending id.
        if ((this.detailPanelPending) && ((dne == DataNotificationEnum.NEW_DATA) || ((dne == DataNotificationEnum.DATA_CHANGED) && (this.idPending == id))))
          removeDetailPanel();
        break;
      case DATA_DELETED:
        if ((this.detailPanelPending) && (this.idPending == id))
          removeDetailPanel();
        break;
      default:
        break;
      }
    } else if (id == this.idCurrentMonitorPanel)
    {
      switch (dne)
      {
      case NEW_DATA:
      case DATA_CHANGED:
        dt = this.digitTreatmentHandler.getDigitTreatmentByDigitTreatmentId(id);

        if (dt != null)
          createDetailPanel(dt, false);
        else
          UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading digit treatment[" + id + "] failed");
        break;
      case DATA_DELETED:
        removeDetailPanel();
      }
    }
    break;
  }
}

/**
 * Runs only outside monitor mode and only when the message carries an error code. An error code
 * string that isn't a known constant leaves errCode null, which leads to the generic unknown-error
 * text.
 */
public void processErrorNotification(int id, DataNotificationEnum dne, OmiMessage msg)
{
  OmiMessage.errorCodes errCode = null;
  String errCodeStr = msg.getAttribVal(OmiMessage.attribIds.errCode.name());
  String errBadAttribStr = msg.getAttribVal(OmiMessage.attribIds.bad.name());
  String maxLenStr = msg.getAttribVal(OmiMessage.attribIds.maxLen.name());
  String errSeqNbrStr = msg.getAttribVal(OmiMessage.attribIds.seq.name());
  if (this.guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR && errCodeStr != null)
    {
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Digit treatment error notification: " + dne.toString() + ",id=" + id + ",errCode=" + errCodeStr + ",bad=" + errBadAttribStr + ",maxLen=" + maxLenStr + ",seq=" + errSeqNbrStr);
      try
      {
        errCode = OmiMessage.errorCodes.valueOf(errCodeStr);
      }
      catch (IllegalArgumentException e) {
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Digit treatment error notification: Unknown errorCode=" + errCodeStr);
      }

      switch (dne) {
      case NEW_DATA:
      case DATA_CHANGED:
        String compLabel = null;
        if (errBadAttribStr != null)
        {
          compLabel = this.detailPanel.getErrorLabelText(errBadAttribStr);
        }

        if (errCode != null)
          GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, compLabel, maxLenStr));
        else {
          GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
        }

        // Marks the offending field and clears the pending state, so the detail panel stays open
        // for correction.
        if (errBadAttribStr != null)
          this.detailPanel.markErrorComponent(errBadAttribStr);
        this.detailPanelPending = false;
        this.idPending = -1;
        break;
      // A failed delete only shows a message; the pending state set by deleteDigitTreatment is
      // left unchanged.
      case DATA_DELETED:
        if (errCode != null)
          GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, null, null));
        else
          GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
        break;
      default:
        break;
      }
    }
}



	
	

}
