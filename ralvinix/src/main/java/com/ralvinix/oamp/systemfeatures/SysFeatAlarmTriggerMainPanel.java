/*
 * Shows the alarm trigger table with an optional detail panel below it in a split pane, and a task
 * panel of buttons on the right. It runs either as an editable config view or as a read-only
 * monitor view, chosen by the navigation panel type. Table clicks and selection changes open,
 * refill or close the detail panel and switch the task buttons on and off. Create, change and
 * delete requests go to the alarm trigger handler, which answers later through
 * processDataNotification or processErrorNotification. The detailPanelPending and idPending pair
 * links each answer to its request, so the panel closes only once the matching change is
 * confirmed. The FAC prefix from the common data handler is cached and passed to the detail panel
 * every time it is filled.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.AlarmTriggerHandler;
import com.ralvinix.omilib.AlarmTriggerHandler.AlarmTrigger;
import com.ralvinix.omilib.AlarmTriggerHandler.AlarmTriggerCnfDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.SpecialAlarmTriggerType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTable.MultiSelectionNotificationInterface;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Alarm Trigger main panel to configure/monitor alarm triggers.
 */
public class SysFeatAlarmTriggerMainPanel extends GuiUtilMainPanel
  implements AlarmTriggerCnfDataNotificationInterface, ConfiguratorTableEventInterface,
  CommonDataNotificationInterface, MultiSelectionNotificationInterface
{

  private static final long         serialVersionUID                    = 1L;

  /**
   * feature related detail panel surcharge size for x axis
   */
  protected static final int        xSizeDetailPanelSurcharge           = 200;
  /**
   * feature related detail panel surcharge size for y axis
   */
  protected static final int        ySizeDetailPanelSurcharge           = 100;
  /**
   * Height in pixels kept for the detail panel; the divider is placed this far above the bottom of
   * the split pane.
   */
  private static final int          ySizeDetailPanel                    = 310;

  private AlarmTriggerHandler       alarmTriggerHandler                 = null;
  private CommonDataHandler         commonDataHandler                   = null;

  private GuiUtilDetailSplitPanel   alarmTriggerDetailSplitPane         = null;

  private RalvinixScrollPane          alarmTriggerTablePane               = null;
  private SysFeatAlarmTriggerDetailPanel alarmTriggerDetailPanel        = null;
  private SysFeatAlarmTriggerTaskPanel alarmTriggerTaskPanel            = null;

  private GuiNavPanelTypeEnum       guiNavPanelType                     = null;

  /**
   * Set when a create, change or delete has been sent and the open detail panel should close once
   * the matching data notification arrives; cleared on close or on an error answer.
   */
  private boolean                   detailPanelPending                  = false;
  /**
   * Trigger id the pending request refers to, or -1 for a create, whose new id is not known yet.
   */
  private int                       idPending                           = -1;
  /**
   * Id of the trigger shown in the monitor detail panel, or -1 when none is shown; only used when
   * isEditable is false.
   */
  private int                       idCurrentMonitorPanel               = -1;

  /**
   * Last divider position of the split pane, kept so a reopened detail panel comes back at the
   * same height.
   */
  private int                       dividerLocation                     = 0;

  /**
   * FAC prefix from the common data handler; stays null until the first FACPrefix notification is
   * read.
   */
  private String                    prefix                              = null;

  /**
   * Only created in config mode, so every use of it sits behind an isEditable check.
   */
  private UtilErrorComp             utilErrorComp                       = null;

  /* false in monitor mode */
  private boolean                   isEditable                          = true;

  public SysFeatAlarmTriggerMainPanel( GuiNavPanelTypeEnum guiNavPanelType,
    AlarmTriggerHandler alarmTriggerHandler, CommonDataHandler commonDataHandler )
  {
    // The handlers must be stored before initialize runs, because building the table reads
    // alarmTriggerHandler.getDb().
    this.guiNavPanelType = guiNavPanelType;
    this.commonDataHandler = commonDataHandler;
    this.alarmTriggerHandler = alarmTriggerHandler;
    this.commonDataHandler
      .registerDataNotificationListener( CommonDataItemEnum.FACPrefix, this );

    this.alarmTriggerHandler.registerDataNotificationListener( this );

    initialize();
  }

  private void initialize()
  {
    // isEditable has to be decided before the split pane is built, since building the table reads
    // it to choose between the config and the monitor table.
    if( guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG )
    {
      utilErrorComp = new UtilErrorComp();
    }
    else
    {
      isEditable = false;
    }

    setLayout( new BorderLayout() );
    add( getAlarmTriggerDetailSplitPane(), BorderLayout.CENTER );
    add( getAlarmTriggerTaskPanel(), BorderLayout.EAST );
  }

  /**
   * Shared by click and selection events. With the detail panel open, the selected record replaces
   * its content, and no selection closes it. With the panel closed, only the configure/show button
   * changes and is enabled for exactly one selected row. In config mode the delete button is then
   * set. For example, two selected rows with one SOS trigger disable delete, while two ordinary
   * rows enable it.
   */
  private void processTableEvent( DataRecord selectedRecord )
  {
    int selRows = table.getSelectedRowCount();

    if( alarmTriggerDetailSplitPane.getBottomComponent() != null )
    {
      if( selectedRecord != null )
      {
        createAlarmTriggerDetailPanel( (AlarmTrigger)selectedRecord, false );
      }
      else
      {
        removeAlarmTriggerDetailPanel();
      }
    }
    else
    {
      if( selRows == 1 )
        alarmTriggerTaskPanel.setTaskButtonConfigureShow( true );
      else
        alarmTriggerTaskPanel.setTaskButtonConfigureShow( false );
    }
    
    /* delete is not allowed when a SOS or MANDOWN trigger is selected */
    if( isEditable )
    {
      boolean sosOrMandownAlarmPresent = false;
      // Selected rows are view indices and must be converted to model indices before the handler
      // lookup, because sorting can reorder the view.
      int selectedRows[] = table.getSelectedRows();
      for( int i = 0; i < selRows; i++ )
      {
        int modelIdx = table.convertRowIndexToModel( selectedRows[i] );
        AlarmTrigger data = alarmTriggerHandler
          .getTriggerByTableIdx( modelIdx );
        String alarmTriggerIdInTable = data.triggerId;
        if( alarmTriggerIdInTable.compareTo( SpecialAlarmTriggerType.SOS.name() ) == 0 ||
            alarmTriggerIdInTable.compareTo( SpecialAlarmTriggerType.MANDOWN.name() ) == 0 )
        {
          sosOrMandownAlarmPresent = true;
          break;
        }
      }
      // Zero selected rows also disable delete, because there is nothing to remove.
      if( selRows < 1 || sosOrMandownAlarmPresent == true )
      {
        alarmTriggerTaskPanel.setTaskButtonDelete( false );
      }
      else
      {
        alarmTriggerTaskPanel.setTaskButtonDelete( true );
      }
    }
    
    updateTableInfo();
  }

  /**
   * Called from the task panel's configure/show button; does nothing when no row is selected or
   * the handler has no trigger for the row.
   */
  public void configureShowAlarmTrigger()
  {
    int row = table.getSelectedRow();
    if( row >= 0 )
    {
      int modelIdx = table.convertRowIndexToModel( row );
      AlarmTrigger alarmTrigger = alarmTriggerHandler
        .getTriggerByTableIdx( modelIdx );
      if( alarmTrigger != null )
      {
        createAlarmTriggerDetailPanel( alarmTrigger, false );
      }
    }
  }

  /**
   * Built lazily once; the bottom component starts as null, so the detail panel is hidden until
   * createAlarmTriggerDetailPanel adds it.
   */
  private GuiUtilDetailSplitPanel getAlarmTriggerDetailSplitPane()
  {
    if( alarmTriggerDetailSplitPane == null )
    {
      alarmTriggerDetailSplitPane = new GuiUtilDetailSplitPanel(
        ySizeDetailPanel );

      alarmTriggerDetailSplitPane.setTopComponent( getAlarmTriggerTablePane() );
      alarmTriggerDetailSplitPane.setBottomComponent( null );
    }

    return alarmTriggerDetailSplitPane;
  }

  /**
   * Columns 0 to 4 of the handler's data are shown. The config and monitor tables use separate
   * saved column width keys, so column widths are stored per mode.
   */
  private GuiUtilConfiguratorTable getAlarmTriggerTable()
  {
    if( table == null )
    {
      /* columns shown by the table */
      int[] alarmTriggerTableColumns = { 0, 1, 2, 3, 4 };

      if( isEditable )
      {
        table = new GuiUtilConfiguratorTable( this,
          alarmTriggerHandler.getDb(), alarmTriggerTableColumns,
          TableColumnsWidthKeyTypeEnum.TableColumnsWidthAlarmTriggerConfig, true );
      }
      else
      {
        table = new GuiUtilConfiguratorTable( this,
          alarmTriggerHandler.getDb(), alarmTriggerTableColumns,
          TableColumnsWidthKeyTypeEnum.TableColumnsWidthAlarmTriggerMonitor, 0, true );
      }
    }
    return table;
  }

  private RalvinixScrollPane getAlarmTriggerTablePane()
  {
    if( alarmTriggerTablePane == null )
    {
      alarmTriggerTablePane = new RalvinixScrollPane(
        getAlarmTriggerTable() );
      // Runs while the split pane is still being built, so its height is usually 0 and Math.max
      // clamps the result to 0. With a height of 500 it would be 190.
      dividerLocation = Math.max( 0, alarmTriggerDetailSplitPane.getHeight() - ySizeDetailPanel );
      alarmTriggerTablePane
        .setMinimumSize( new Dimension( 0, dividerLocation ) );
    }
    return alarmTriggerTablePane;
  }

  /**
   * Called once the bulk data is ready; the create button exists only in config mode, so it is
   * touched only there.
   */
  private void enableTableAccess()
  {
    table.setActive( true );
    if( isEditable ) {
      alarmTriggerTaskPanel.setTaskButtonCreate( true );
    }
  }

  /**
   * Called when all data is deleted; the create and delete buttons exist only in config mode, so
   * they are guarded by isEditable.
   */
  private void disableTableAccess()
  {
    table.setActive( false );
    alarmTriggerTaskPanel.setTaskButtonConfigureShow( false );
    if( isEditable ) {
      alarmTriggerTaskPanel.setTaskButtonCreate( false );
      alarmTriggerTaskPanel.setTaskButtonDelete( false );
    }
  }

  /**
   * Created once and reused; the same instance is added to and removed from the split pane's
   * bottom slot.
   */
  private RalvinixPanel getAlarmTriggerDetailPanel()
  {
    if( alarmTriggerDetailPanel == null )
    {
      alarmTriggerDetailPanel = new SysFeatAlarmTriggerDetailPanel( this,
        guiNavPanelType, utilErrorComp );
    }
    return alarmTriggerDetailPanel;
  }

  private RalvinixPanel getAlarmTriggerTaskPanel()
  {
    if( alarmTriggerTaskPanel == null )
    {
      alarmTriggerTaskPanel = new SysFeatAlarmTriggerTaskPanel( this,
        guiNavPanelType );
    }
    return alarmTriggerTaskPanel;
  }

  /**
   * Opens the detail panel, or refills it if it is already open. A null trigger gives an empty
   * form for a new trigger, which the create button requests together with clearing the table
   * selection. Either way it ends by disabling configure/show, because the selection is already on
   * display.
   */
  public void createAlarmTriggerDetailPanel( AlarmTrigger alarmTrigger,
    boolean bCleanTableSelection )
  {

    if( bCleanTableSelection )
    {
      table.removeRowSelectionAll();
    }

    // With a panel already open, the current divider position is saved before refilling, so the
    // user's sizing survives. In config mode any pending request is dropped and error marks are
    // cleared.
    if( alarmTriggerDetailSplitPane.getBottomComponent() != null )
    {
      if( isEditable )
      {
        detailPanelPending = false;
        utilErrorComp.clearComponents();
        UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
          "Updating alarm trigger config detail panel" );
      }
      dividerLocation = alarmTriggerDetailSplitPane.getDividerLocation();
    }
    else
    {
      UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
        "Creating alarm trigger config detail panel" );
      alarmTriggerDetailSplitPane.setBottomComponent( getAlarmTriggerDetailPanel() );
      // A divider position of 0 or less means none was saved yet, so one is derived from the
      // current height of the split pane.
      if( dividerLocation <= 0 )
      {
        dividerLocation = Math.max( 0, alarmTriggerDetailSplitPane.getHeight() - ySizeDetailPanel );
      }
    }

    if( alarmTrigger != null )
    {
      // In monitor mode the shown id is remembered, so later DATA_CHANGED or DATA_DELETED
      // notifications for it can refresh or close the panel.
      if( !isEditable )
      {
        idCurrentMonitorPanel = alarmTrigger.id;
      }

      UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "Reading alarm trigger["
        + alarmTrigger.id + "]:" );
      UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "  '"
        + alarmTrigger.triggerId + "','" + alarmTrigger.fac + "','"
        + alarmTrigger.num + "'" );

      alarmTriggerDetailPanel.setAlarmTriggerDetailData( alarmTrigger, prefix );
    }
    else
    {
      alarmTriggerDetailPanel.setAlarmTriggerDetailData( null, prefix );
    }

    alarmTriggerDetailSplitPane.setDividerLocation( dividerLocation );
    alarmTriggerDetailSplitPane.validate();

    alarmTriggerTaskPanel.setTaskButtonConfigureShow( false );
  }

  /**
   * Saves the divider position, empties the bottom slot and resets the pending or monitor id.
   * Configure/show becomes available again only if exactly one row is still selected. Calling it
   * with no open panel only logs an error.
   */
  public void removeAlarmTriggerDetailPanel()
  {
    if( alarmTriggerDetailSplitPane.getBottomComponent() != null )
    {
      if( isEditable )
      {
        detailPanelPending = false;
        idPending = -1;
        utilErrorComp.clearComponents();
        UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
          "Removing alarm trigger config detail panel" );
      }
      else
      {
        idCurrentMonitorPanel = -1;
        UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
          "Removing alarm trigger monitor detail panel" );
      }

      dividerLocation = alarmTriggerDetailSplitPane.getDividerLocation();
      alarmTriggerDetailSplitPane.setBottomComponent( null );

      if( table.getSelectedRowCount() == 1 )
      {
        alarmTriggerTaskPanel.setTaskButtonConfigureShow( true );
      }
    }
    else
    {
      UtilSpy
        .spyError(
          UtilSpy.SpyIdEnum.GUI_GEN_INFO,
          this,
          "Tried to remove alarm trigger detail panel, but there is none" );
    }
  }

  /**
   * Reads the form, then marks a create as pending with id -1. The next NEW_DATA notification
   * closes the panel whatever its id is. The pending state is set before the send, so a fast
   * answer still finds it.
   */
  public void createAlarmTrigger()
  {
    AlarmTrigger alarmTrigger = alarmTriggerDetailPanel
      .getAlarmTriggerDetailData();
    pendingRemoveDetailPanel( -1 );
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this,
      "Creating alarm trigger:" );
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "  '"
      + alarmTrigger.triggerId + "','" + alarmTrigger.fac + "','"
      + alarmTrigger.num + "'" );
    alarmTriggerHandler.sendCreateAlarmTrigger( alarmTrigger );
  }

  /**
   * Marks the change as pending under the trigger's own id, so only a DATA_CHANGED for that id
   * closes the panel.
   */
  public void changeAlarmTrigger()
  {
    AlarmTrigger alarmTrigger = alarmTriggerDetailPanel
      .getAlarmTriggerDetailData();
    pendingRemoveDetailPanel( alarmTrigger.id );
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this,
      "Changing alarm trigger[" + alarmTrigger.id + "]:" );
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "  '"
      + alarmTrigger.triggerId + "','" + alarmTrigger.fac + "','"
      + alarmTrigger.num + "'" );
    alarmTriggerHandler.sendSetAlarmTrigger( alarmTrigger );
  }

  /**
   * Asks for confirmation and, only on a Yes answer, sends one delete per selected row. If the
   * open detail panel shows one of the deleted triggers, its id becomes pending, so the matching
   * DATA_DELETED closes the panel.
   */
  public void deleteAlarmTrigger()
  {
    GuiUtilDialog guiDeleteTriggersDialog = null;

    if( table.getSelectedRowCount() > 0 )
    {
      guiDeleteTriggersDialog = new GuiUtilDialog(
        GuiUtilDialogMessageTypeEnum.MessageWarning,
        GuiUtilDialogOptionTypeEnum.OptionYesNo,
        UtilLocale.getString( "TXT_DELETE_SELECTED_ALARM_TRIGGERS_?" ), true );

      if( guiDeleteTriggersDialog
        .getAction() == GuiUtilDialogActionEnum.ActionYes )
      {
        // Row indices are read after the dialog closes, so they describe the selection at the
        // moment Yes was chosen.
        int[] selectedRows = table.getSelectedRows();

        for( int i = 0; i < selectedRows.length; i++ )
        {
          int modelIdx = table.convertRowIndexToModel( selectedRows[i] );
          AlarmTrigger alarmTrigger = alarmTriggerHandler
            .getTriggerByTableIdx( modelIdx );

          UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this,
            "Deleting alarm trigger[" + alarmTrigger.id + "]" );
          alarmTriggerHandler.sendDeleteAlarmTrigger( alarmTrigger.id );

          if( alarmTriggerDetailSplitPane
            .getBottomComponent() != null )
          {
            if( alarmTriggerDetailPanel
              .getSelectedAlarmTrigger() == alarmTrigger.id )
            {
              detailPanelPending = true;
              idPending = alarmTrigger.id;
            }
          }
        }
      }
    }
  }

  public void pendingRemoveDetailPanel( int id )
  {
    detailPanelPending = true;
    idPending = id;
  }

  @Override
  public void processTableMouseClick( DataRecord selectedRecord )
  {
    processTableEvent( selectedRecord );
  }

  @Override
  public void processTableMouseDoubleClick( DataRecord selectedRecord )
  {
    createAlarmTriggerDetailPanel( (AlarmTrigger)selectedRecord, false );
  }

  @Override
  public void processTableSelectionChanged( DataRecord selectedRecord )
  {
    processTableEvent( selectedRecord );
  }

  /**
   * More than one selected row cannot be shown in the single-trigger detail panel, so the panel is
   * closed. Configure/show is always disabled here.
   */
  @Override
  public void processMultiSelectionChanged( DataRecord[] selectedRecords )
  {
    int selRows = table.getSelectedRowCount();

    if( alarmTriggerDetailSplitPane.getBottomComponent() != null )
    {
      if( selRows > 1 )
      {
        removeAlarmTriggerDetailPanel();
      }
    }

    alarmTriggerTaskPanel.setTaskButtonConfigureShow( false );
  }

  // alarm trigger
  @Override
  public void processDataNotification( int id, DataNotificationEnum dne )
  {
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_MSG, this,
      "Alarm trigger data notification: " + dne.toString() + "," + id );

    switch( dne )
    {
    case NEW_DATA:
    case DATA_CHANGED:
    {
      if( isEditable )
      {
        if( detailPanelPending == true &&
            ( ( dne == DataNotificationEnum.NEW_DATA )
            ||
            ( ( dne == DataNotificationEnum.DATA_CHANGED ) && ( idPending == id ) ) ) )
        {
          removeAlarmTriggerDetailPanel();
        }
      }
      else
      {
        if( id == idCurrentMonitorPanel )
        {
          // The trigger is read again by id, because the notification carries only the id.
          AlarmTrigger Trigg = alarmTriggerHandler.getTriggerById( id );
          if( Trigg != null )
          {
            createAlarmTriggerDetailPanel(
              Trigg, false );
          }
          else
          {
            UtilSpy.spyError( UtilSpy.SpyIdEnum.GUI_DB, this,
              "Reading alarm trigger[" + id + "] failed" );
          }
        }
      }
    }
      break;
    case DATA_BULK_READY:
    {
      enableTableAccess();
    }
      break;
    case DATA_DELETED:
    {
      if( isEditable )
      {
        if( detailPanelPending == true && idPending == id )
        {
          removeAlarmTriggerDetailPanel();
        }
      }
      else if( id == idCurrentMonitorPanel )
      {
        /* monitor mode */
        removeAlarmTriggerDetailPanel();
      }
    }
      break;
    case DATA_DELETED_ALL:
    {
      disableTableAccess();
    }
      break;
    default:
      break;
    }
  }

  /**
   * Ignored in monitor mode. An errCode name the enum does not know leaves errCodeEnum null and
   * shows a generic error text. For create or change, the bad attribute names the rejected field:
   * its label is put into the message and the field is marked. The pending state is then cleared,
   * so the panel stays open for correction.
   */
  @Override
  public void processErrorNotification( int id, DataNotificationEnum dne,
    OmiMessage erroneousMsg )
  {
    String bad = erroneousMsg.getAttribVal( OmiMessage.attribIds.bad.name() );
    String errCode = erroneousMsg.getAttribVal( OmiMessage.attribIds.errCode
      .name() );
    String maxLen = erroneousMsg.getAttribVal( OmiMessage.attribIds.maxLen
      .name() );
    errorCodes errCodeEnum = null;
    String errorLabelText = null;

    if( guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR )
    {
      return;
    }

    if( errCode != null )
    {
      UtilSpy.spyError( UtilSpy.SpyIdEnum.GUI_MSG, this,
        "Alarm trigger error notification: " + dne.toString() + ",id=" + id
          + ",errCode=" + errCode + ",bad=" + bad + ",maxLen=" + maxLen );

      // valueOf throws for names outside the enum; the exception is caught and logged, so the
      // generic message is used instead.
      try
      {
        errCodeEnum = errorCodes.valueOf( errCode );
      }
      catch( IllegalArgumentException e )
      {
        UtilSpy.spyError( UtilSpy.SpyIdEnum.GUI_MSG, this,
          "Alarm trigger error notification: Unknown errorCode=" + errCode );
      }

      switch( dne )
      {
      case NEW_DATA:
      case DATA_CHANGED:
      {
        if( errCodeEnum != null )
        {
          if( bad != null )
          {
            errorLabelText = alarmTriggerDetailPanel
              .getErrorLabelText( bad );
          }
          GuiInfoConsole
            .showError( UtilErrorHandling.getErrorMessage( errCodeEnum,
              errorLabelText, maxLen ) );
        }
        else
        {
          GuiInfoConsole.showError( UtilLocale
            .getString( "TXT_UNKNOWN_ERROR" ) );
        }
        if( bad != null )
        {
          alarmTriggerDetailPanel.markErrorComponent( bad );
        }
        // Clearing the pending state keeps a later notification from closing the panel over the
        // user's input that failed.
        detailPanelPending = false;
        idPending = -1;
      }
        break;
      case DATA_DELETED:
      {
        // A failed delete has no form field to mark, so only the message is shown.
        if( errCodeEnum != null )
        {
          GuiInfoConsole.showError( UtilErrorHandling.getErrorMessage( errCodeEnum,
            null, null ) );
        }
        else
        {
          GuiInfoConsole.showError( UtilLocale
            .getString( "TXT_UNKNOWN_ERROR" ) );
        }
      }
        break;
      default:
        break;

      }
    }

  }

  // common data
  @Override
  public void processCommonDataNotification( DataNotificationEnum dataNotifEnum,
    CommonDataItemEnum commonDataItem )
  {
    UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_MSG, this,
      "Common data notification: " + dataNotifEnum.toString() + ","
        + commonDataItem.toString() );

    if( commonDataItem == CommonDataItemEnum.FACPrefix )
    {
      try
      {
        prefix = (String)commonDataHandler.getData( commonDataItem );
        UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
          + commonDataItem.toString() + "='" + prefix + "'" );
      }
      catch( DataNotAvaillableException e )
      {
        UtilSpy.spyOut( UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
          + commonDataItem.toString() + "='" + prefix + "'" );
      }
    }
  }

  @Override
  public void processCommonDataErrorNotification(
    DataNotificationEnum dataNotifEnum, CommonDataItemEnum commonDataItem,
    OmiMessage erroneousMsg )
  {
    // common data errors are ignored
  }
}
