/*
 * Shows corporate directory records in a table, with a detail panel that opens below it in a split
 * pane and a task panel to the right whose buttons call back into this class. Table clicks,
 * selection changes and double clicks lead to createDirectoryDetailPanel or
 * removeDirectoryDetailPanel, which open, refresh or close the detail panel and set which task
 * buttons are enabled. In config mode, saving a record sends it to the directory handler and marks
 * the panel as pending; the handler's data notification for that id then closes the panel, and
 * error notifications show a message and mark the field at fault. In other modes the panel
 * remembers the id of the record shown and refreshes it when that record's data changes.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColumnsWidthKeyTypeEnum;
import com.ralvinix.omilib.CorporateDirectoryHandler;
import com.ralvinix.omilib.CorporateDirectoryHandler.CorporateDirectoryDataNotificationInterface;
import com.ralvinix.omilib.CorporateDirectoryHandler.CorporateDirectoryRecord;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

public class SysFeatDirectoryMainPanel extends GuiUtilMainPanel 
  implements
  CorporateDirectoryDataNotificationInterface,
  ConfiguratorTableEventInterface {

  private static final long serialVersionUID = 1L;
  
  protected static final int xSizeDetailPanelSurcharge = 300; 
  protected static final int ySizeDetailPanelSurcharge = 210; 
  /**
   * Height reserved for the detail panel: the divider is placed this many pixels above the bottom
   * of the split panel.
   */
  private static final int ySizeDetailPanel = 420;
  
  private CorporateDirectoryHandler directoryHandler = null;
  
  private GuiNavPanelTypeEnum guiNavPanelType = null;
  private UtilErrorComp utilErrorComp = null;
  private boolean isEditable = true;
  
  private GuiUtilDetailSplitPanel directoryDetailSplitPanel = null;
  private SysFeatDirectoryTaskPanel directoryTaskPanel = null;
  private SysFeatDirectoryDetailPanel directoryDetailPanel = null;
  private RalvinixScrollPane directoryTablePanel = null;

  /**
   * Divider position kept across closing and reopening the detail panel, so a reopened panel keeps
   * the height the user chose.
   */
  private int dividerLocation = 0;
  /**
   * Config mode only: set when a record is saved, so that the handler's notification for idPending
   * closes the detail panel.
   */
  private boolean detailPanelPending = false;
  private int idPending = -1;
  /**
   * Monitor mode: id of the record in the open detail panel, or -1 when none is open.
   */
  private int idCurrentMonitorPanel = -1;
  
  public SysFeatDirectoryMainPanel(GuiNavPanelTypeEnum navPanelType, CorporateDirectoryHandler directoryHandler) {
    this.guiNavPanelType = navPanelType;
    this.directoryHandler = directoryHandler;
    // Registers this panel so the handler's data and error notifications reach the process methods
    // below.
    directoryHandler.registerDataNotificationListener(this);
    initialize();
  }
  
  private void initialize() {
    // Only the config nav type is editable and gets an error component; in the other modes
    // utilErrorComp stays null, so every use of it is guarded by isEditable.
    if(guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
      utilErrorComp = new UtilErrorComp();
    } else {
      isEditable = false;
    }
    setLayout(new BorderLayout());
    // The split panel getter also builds the table panel, which reads the split panel's height, so
    // the split panel is assigned before its top component is built.
    this.add(getDirectorySplitPanel(), BorderLayout.CENTER);
    this.add(getDirectoryTaskPanel(), BorderLayout.EAST);
  }
  
  private GuiUtilDetailSplitPanel getDirectorySplitPanel() {
    if(directoryDetailSplitPanel == null) {
      directoryDetailSplitPanel = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
      directoryDetailSplitPanel.setTopComponent(getDirectoryTablePanel());
      directoryDetailSplitPanel.setBottomComponent(null);
    }
    return directoryDetailSplitPanel;
  }
  
  private RalvinixScrollPane getDirectoryTablePanel() {
    if(directoryTablePanel == null) {
      directoryTablePanel = new RalvinixScrollPane(getDirectoryTable());
      // Before layout the split panel's height is 0, so 0-420 clamps to 0; with a height of 1000
      // the table would keep at least 580 pixels.
      dividerLocation = Math.max(0, directoryDetailSplitPanel.getHeight()-ySizeDetailPanel);
      directoryTablePanel.setMinimumSize(new Dimension( 0, dividerLocation));
    }
    return directoryTablePanel;
  }

  private GuiUtilConfiguratorTable getDirectoryTable() {
    if(table == null) {
      int columnIds[] = {0, 1, 2, 3, 9};
      
      TableColumnsWidthKeyTypeEnum tableColWidthKeyType;
      // Config and monitor tables store their column widths under separate preference keys, so
      // each mode keeps its own widths.
      if(isEditable) {
        tableColWidthKeyType = TableColumnsWidthKeyTypeEnum.TableColumnsWidthDirectoryConfig;
      } else {
        tableColWidthKeyType = TableColumnsWidthKeyTypeEnum.TableColumnsWidthDirectoryMonitor;
      }
      table = new GuiUtilConfiguratorTable(
          this, 
          directoryHandler.getDb(), 
          columnIds, 
          tableColWidthKeyType, 
          0, 
          true);
      
      table.setIconArray(2, GuiUtilIcon.getIconArrayInactiveActive());
    }
    return table;
  }

  private RalvinixPanel getDirectoryTaskPanel() {
    if(directoryTaskPanel == null) {
      directoryTaskPanel = new SysFeatDirectoryTaskPanel(this, guiNavPanelType);
    }
    return directoryTaskPanel;
  }

  protected void configureShowDirectoryRecord() {
    // getSelectedRow returns -1 when nothing is selected; the view row is converted because the
    // handler looks records up by model row, which can differ from the view row once the table is
    // sorted.
    int selectedTableRow = table.getSelectedRow();
    if(selectedTableRow >= 0) {
      int selectedModelRow = table.convertRowIndexToModel(selectedTableRow);
      CorporateDirectoryRecord directoryRecord = directoryHandler.getDirectoryRecordByTableIdx(selectedModelRow);
      createDirectoryDetailPanel(directoryRecord);
    }
  }

  protected void createDirectoryDetailPanel(CorporateDirectoryRecord directoryRecord) {
    // If the panel is already open it is refreshed in place; otherwise it is attached and set to
    // its default tab.
    Component bottomComponent = directoryDetailSplitPanel.getBottomComponent();
    if(bottomComponent != null) {
      if(isEditable) {
        // Showing a record cancels any pending close and clears error marks left over from an
        // earlier save.
        detailPanelPending = false;
        utilErrorComp.clearComponents();
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating directory config detail panel");
      }
      // Keeps the divider where the user left it, so the refresh does not move it.
      dividerLocation = directoryDetailSplitPanel.getDividerLocation();
      if (directoryRecord == null) {
        directoryDetailPanel.setDefaultTab();
      }
    } else {
      UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating directory detail panel");
      directoryDetailSplitPanel.setBottomComponent(getDirectoryDetailPanel());
      // A default position is computed only when none is remembered, e.g. a height of 900 gives
      // 900-420 = 480.
      if (dividerLocation <= 0) {
        dividerLocation = Math.max(0, directoryDetailSplitPanel.getHeight()-ySizeDetailPanel);
      }
      directoryDetailPanel.setDefaultTab();
    }
    if(directoryRecord != null) {
      if(!isEditable) {
        // Remembered so that a later data notification for this id refreshes the panel.
        idCurrentMonitorPanel = directoryRecord.id;
      }
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading directory entry["+directoryRecord.id+"]:");
      directoryDetailPanel.setDirectoryRecordDetailData(directoryRecord);
    } else {
      directoryDetailPanel.setDirectoryRecordDetailData(null);
    }
    directoryDetailSplitPanel.setDividerLocation(dividerLocation);
    directoryDetailSplitPanel.validate();
    // While the panel is open these buttons stay disabled; removeDirectoryDetailPanel enables them
    // again.
    directoryTaskPanel.setTaskButtonConfigureShow(false);
    if(isEditable) {
      directoryTaskPanel.setTaskButtonOrderIncrement(false);
      directoryTaskPanel.setTaskButtonOrderDecrement(false);
    }
  }
  
  /**
   * Closes the detail panel, resets the pending or monitor state and enables the buttons again for
   * a single selected row; with no panel open it only logs an error.
   */
  protected void removeDirectoryDetailPanel() {
    if(directoryDetailSplitPanel.getBottomComponent() != null) {
      if (isEditable) {
        detailPanelPending = false;
        idPending = -1;
        utilErrorComp.clearComponents();
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing directory config detail panel");
      } else {
        idCurrentMonitorPanel = -1;
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing directory monitor detail panel");
      }
      // The divider position is saved before removal so the next createDirectoryDetailPanel can
      // restore it.
      dividerLocation = directoryDetailSplitPanel.getDividerLocation();
      directoryDetailSplitPanel.setBottomComponent(null);
      if(table.getSelectedRowCount() == 1) {
        directoryTaskPanel.setTaskButtonConfigureShow(true);
        if(isEditable) {
          setTaskButtonOrderBySelectedRow();
        }
      }
    } else {
      UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove directory detail panel, but there is none");
    }
  }

  private SysFeatDirectoryDetailPanel getDirectoryDetailPanel() {
    if(directoryDetailPanel == null) {
      directoryDetailPanel = new SysFeatDirectoryDetailPanel(this, guiNavPanelType, directoryHandler, utilErrorComp);
    }
    return directoryDetailPanel;
  }

  /**
   * Reads the edited record from the detail panel; a null result sends nothing. The panel is
   * marked pending before sending, so the handler's notification for this id closes it.
   */
  protected void changeDirectoryRecord() {
    CorporateDirectoryRecord directoryRecord = directoryDetailPanel.getDirectoryRecordDetailData();
    if(directoryRecord != null) {
      pendingRemoveDetailPanel(directoryRecord.id);
      directoryHandler.sendSetCorporateDirectory(directoryRecord);
    }
  }

  public void pendingRemoveDetailPanel(int id) {
    detailPanelPending = true;
    idPending = id;
  }

  /**
   * Expects exactly one selected row; the order buttons that call this are enabled only in that
   * case and while no detail panel is open.
   */
  protected void changeOrder(boolean up) {
    int selectedTableRow = table.getSelectedRow();
    int selectedModelRow = table.convertRowIndexToModel(selectedTableRow);
    CorporateDirectoryRecord directoryRecord = directoryHandler.getDirectoryRecordByTableIdx(selectedModelRow);
    int dirId = directoryRecord.id;
    directoryHandler.requestChangeOrder(dirId, up);
  }

  private void setTaskButtonOrderBySelectedRow() {
    int selectedTableRow = table.getSelectedRow();
    int selectedModelRow = table.convertRowIndexToModel(selectedTableRow);
    CorporateDirectoryRecord directoryRecord = directoryHandler.getDirectoryRecordByTableIdx(selectedModelRow);
    int order = directoryRecord.order;
    // Orders run from 1 to 5: order 1 enables only increment, order 5 only decrement, and order 3
    // both.
    directoryTaskPanel.setTaskButtonOrderIncrement(order < 5);
    directoryTaskPanel.setTaskButtonOrderDecrement(order > 1);
  }
  
  private void processTableEvent(DataRecord dataRecord) {
    int selRowCnt = table.getSelectedRowCount();

    // With the panel open it follows the table: a new record is shown, and a null record closes
    // the panel.
    if(directoryDetailSplitPanel.getBottomComponent() != null) {
      if(dataRecord != null) {
        createDirectoryDetailPanel((CorporateDirectoryRecord)dataRecord);
      } else {
        removeDirectoryDetailPanel();
      }
    } else {
      // With the panel closed, the configure/show button and the order buttons are enabled only
      // for exactly one selected row.
      if (selRowCnt == 1) {
        directoryTaskPanel.setTaskButtonConfigureShow(true);
        if (isEditable) {
          setTaskButtonOrderBySelectedRow();
        }
      } else {
        directoryTaskPanel.setTaskButtonConfigureShow(false);
        if (isEditable) {
          directoryTaskPanel.setTaskButtonOrderIncrement(false);
          directoryTaskPanel.setTaskButtonOrderDecrement(false);
        }
      }
    }
    updateTableInfo();
  }
  
  @Override
  public void processCorporateDirectoryDataNotification(
      int id, DataNotificationEnum notifCode) {
    UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Directory data notification: "+notifCode.toString()+","+id);
    if(isEditable) {
      // Only the notification for the pending saved id closes the panel; notifications for other
      // ids leave it open.
      if(detailPanelPending && idPending == id) {
        removeDirectoryDetailPanel();
      }
    } else {
      if(id == idCurrentMonitorPanel) {
        // If the record can no longer be found, the panel is left showing its previous data.
        CorporateDirectoryRecord directoryRecord = directoryHandler.getDirectoryRecordById(id);
        if(directoryRecord != null) {
          createDirectoryDetailPanel(directoryRecord);
        }
      }
    }
  }

  @Override
  public void processCorporateDirectoryErrorNotification(
      int id, DataNotificationEnum notifCode, OmiMessage message) {

    // Each attribute can be absent and then is null; only a missing errCode stops the handling
    // below.
    String errorCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
    String bad = message.getAttribVal(OmiMessage.attribIds.bad.name());
    String maxLen = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
    
    if(errorCode == null || isEditable == false || !componentActivated) {
      // a false error notification without errorComp or comp not active
      return;
    } else {
      UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "directory error notification: "+notifCode.toString()+",id="+id+",errCode="+errorCode+",bad="+bad+",maxLen="+maxLen);
    }
    
    errorCodes errCode = null;
    try {
      // valueOf throws for an unknown name; the catch leaves errCode null, so a generic
      // unknown-error message is shown.
      errCode = OmiMessage.errorCodes.valueOf(errorCode);
    } catch (IllegalArgumentException e) {
      UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Corp dir error notification: Unknown errorCode="+errorCode);
    }

    if(errCode != null) {
      String bad_Str = null;
      if(bad != null) {
        // The order field has no component in the detail panel, so a localized label is used and
        // no field is marked.
        if(bad.equals(OmiMessage.CorporateDirectoryOrderType.order.name())) {
          bad_Str = UtilLocale.getString("TXT_ORDER");
        } else {
          bad_Str = directoryDetailPanel.getErrorLabelText(bad);
        }
      }
      GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, bad_Str, maxLen));
    } else {
      GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
    }
    // Any other bad value names a field of the detail panel, which is marked as being in error.
    if(bad != null && !bad.equals(OmiMessage.CorporateDirectoryOrderType.order.name())) {
      directoryDetailPanel.markErrorComponent(bad);
    }
  }
  
  @Override
  public void processTableMouseClick(DataRecord dataRecord) {
    processTableEvent(dataRecord);
  }

  @Override
  public void processTableMouseDoubleClick(DataRecord dataRecord) {
    // A double click always opens or refreshes the detail panel, whatever the selection count.
    createDirectoryDetailPanel((CorporateDirectoryRecord)dataRecord);
  }

  @Override
  public void processTableSelectionChanged(DataRecord dataRecord) {
    processTableEvent(dataRecord);
  }

}
