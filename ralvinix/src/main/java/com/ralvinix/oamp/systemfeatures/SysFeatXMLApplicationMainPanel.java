package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilDetailSplitPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.XMLApplicationTypeType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.XMLApplicationHandler;
import com.ralvinix.omilib.XMLApplicationHandler.XMLApplRec;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTable;

/**
 * This is the main class of the XML application control panel.
 *
 * <P>
 * This panel contains a list of all loaded XML applications, their states
 * and associated data. It also provides the functionality to configure and
 * to monitor these XML applications.
 * </P>
 *
 */

public class SysFeatXMLApplicationMainPanel extends GuiUtilMainPanel implements
	XMLApplicationHandler.XMLApplDataNotificationInterface,
	ConfiguratorTableEventInterface,
	ConfiguratorTable.MultiSelectionNotificationInterface
{
  private static final long serialVersionUID = 1L;

  /** Require the visible detail panel to become this horizontal size + initial table part */
  protected static final int xSizeDetailPanelSurcharge = 285;
  /** Require the visible detail panel to become this vertical size + initial table part */
  protected static final int ySizeDetailPanelSurcharge = 210;
  /** Size in pixel of vertical divider location of detail panel */
  private static final int ySizeDetailPanel = 420;
  
  
  /** The XML application handler */
  private XMLApplicationHandler xmlApplicationHandler = null;

  /** The detail split panel */
  private GuiUtilDetailSplitPanel xmlApplicationDetailSplitPane = null;

  /** The upper part */
  private RalvinixScrollPane xmlApplicationTablePane = null;

  /** The XML application detail panel that is the contents of the detail split panel */
  private SysFeatXMLApplicationDetailPanel xmlApplicationDetailPanel = null;

  /** The XML application task panel */
  private SysFeatXMLApplicationTaskPanel xmlApplicationTaskPanel = null;

  /** Config or monitor panel type */
  private GuiNavPanelTypeEnum guiNavPanelType = null;

  /** Pending of detail panel */
  private boolean detailPanelPending = false;

  /** Pending id */
  private int idPending = -1;

  /** The current id of the monitor panel */
  private int idCurrentMonitorPanel = -1;

  /** Current detail panel location */
  private int dividerLocation = 0;

  /** The utility error component */
  private UtilErrorComp utilErrorComp = null;

  /** Editable panel? */
  private boolean isEditable = true;


  
  /**
   * The constructor.
   * @param guiNavPanelType GuiNavPanelTypeEnum
   * @param xmlApplicationHandler XMLApplicationHandler
   */
  public SysFeatXMLApplicationMainPanel(GuiNavPanelTypeEnum guiNavPanelType, XMLApplicationHandler xmlApplicationHandler) {
    super();
    this.guiNavPanelType = guiNavPanelType;

    // The handler is used straight away to register this panel for data notifications, so it must
    // not be null.
    this.xmlApplicationHandler = xmlApplicationHandler;

    // Register for XML application data change notifications
    this.xmlApplicationHandler.registerDataNotificationListener(this);

    initialize();
  }

  //-------------------------------------------------------------------------------------
  /* Private methods */
  //-------------------------------------------------------------------------------------


  /**
   * Initialize panel.
   */
  private void initialize() {
    // Only the config panel gets an error component. In monitor mode utilErrorComp stays null,
    // which is why every use of it below is guarded by isEditable.
    if (this.guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
      this.isEditable = true;
      this.utilErrorComp = new UtilErrorComp();
    }
    else {
      this.isEditable = false;
    }

    // The split pane is added first. Building it also creates the table and its scroll pane. The
    // task panel on the east side is created afterwards.
    this.setLayout(new BorderLayout());

    this.add(getXMLApplicationDetailSplitPane(), BorderLayout.CENTER);
    this.add(getXMLApplicationTaskPanel(), BorderLayout.EAST);
  }

//-------------------------------------------------------------------------------------
  /* Methods for UI controls */
//-------------------------------------------------------------------------------------


  /**
   * Process table event.
   * 
   * @param dr The row that was selected or null if table has no more selection
   */
  private void processTableEvent(DataRecord dr) {
    /* Selected row count */
    int src = table.getSelectedRowCount();

    // Table mouse click: Handle task buttons and indicate if detail panel is shown
    if (xmlApplicationDetailSplitPane.getBottomComponent() != null) {
      // Detail panel is already shown
      if (dr != null) {
        // Update detail panel
        createXMLApplicationDetailPanel((XMLApplRec) dr, false);
      }
      else {
        // Remove detail panel
        removeXMLApplicationDetailPanel();
      }
    }
    else {
      // Reflect current row selection state for task buttons
      if (src == 1) {
        // The Configure/Show button follows the selection only while no detail panel is open.
        // While one is open, the panel itself follows the selected row instead.
        this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(true);
      }
      else {
        // There is not just one row selected
        this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
      }
    }

    if (isEditable) {
      // Editable panel mode
      boolean notAllowDelete = false;
      
      // Check if selected data contains Builtin XML applications that are not allowed to be deleted
      int[] viewRowsSel = table.getSelectedRows();

      // Scanning stops at the first record that is not Dynamic. One built-in application in the
      // selection is enough to block deletion.
      for (int i = 0; i < src; i++) {
        // Determine record index for table row
        int tableIdx = table.convertRowIndexToModel(viewRowsSel[i]);
        XMLApplRec xmlApplRec = xmlApplicationHandler.getXMLApplRecordByTableIdx(tableIdx);
        if (xmlApplRec.type != XMLApplicationTypeType.Dynamic) {
          notAllowDelete = true;
          break;
        }
      }

      // Can delete only dynamic XML applications
      if ((src >= 1) && (!notAllowDelete)) {
        // Delete is enabled only when at least one row is selected and every selected record is
        // Dynamic. For example, three rows containing one built-in application leave it disabled.
        this.xmlApplicationTaskPanel.setTaskButtonDelete(true);
      }
      else {
        this.xmlApplicationTaskPanel.setTaskButtonDelete(false);
      }
    }

    // Update table information panel
    updateTableInfo();
  }

  /**
   * Configure/Show record.
   */
  public void configureShowXMLApplication() {
    // Get selected row as model
    int tableIdx = table.getSelectedRow();

    // JTable returns -1 when no row is selected. The view index is converted to a model index
    // because the rows can be sorted.
    if (tableIdx >= 0) {
      // Determine record index for table row
      int recIdx = table.convertRowIndexToModel(tableIdx);
      XMLApplRec xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordByTableIdx(recIdx);

      if (xmlApplRec != null) {
        createXMLApplicationDetailPanel(xmlApplRec, false);          
      }
    }
  } // configureShowXMLApplication()


//-------------------------------------------------------------------------------------
  /* Methods for XML application table control */
//-------------------------------------------------------------------------------------


  /**
   * Get the XML application detail split panel.
   *
   * @return the jXmlApplicationDetailSplitPane
   */
  private GuiUtilDetailSplitPanel getXMLApplicationDetailSplitPane() {
    if (this.xmlApplicationDetailSplitPane == null) {
      this.xmlApplicationDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
      this.xmlApplicationDetailSplitPane.setTopComponent(getXMLApplicationTablePane());
      // Do not show detail panel per default
      this.xmlApplicationDetailSplitPane.setBottomComponent(null);
    }

    return this.xmlApplicationDetailSplitPane;
  }

  /**
   * Get the XML application table.
   *
   * @return the jXmlApplicationTable
   */
  private JTable getXMLApplicationTable() {
    if (this.table == null) {

      // These are the model column indices shown by the table, in display order.
      int[] xmlApplCfgCols = {0, 1, 6, 2};

      // Config and monitor tables store their column widths under separate preference keys.
      if (isEditable) {
        // Create editable table
        this.table = new GuiUtilConfiguratorTable(this, 
                                                  this.xmlApplicationHandler.getXMLApplDb(), 
                                                  xmlApplCfgCols, 
                                                  UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthXmlApplConfig);
      }
      else {
        // Create read only table
        this.table = new GuiUtilConfiguratorTable(this, 
                                                  this.xmlApplicationHandler.getXMLApplDb(), 
                                                  xmlApplCfgCols, 
                                                  UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthXmlApplMonitor,
                                                  Integer.valueOf(0));
      }
      
      this.table.setIconArray(2, GuiUtilIcon.getIconArrayInactiveActive());
      

      // Override the toString() string with the language dependent string for this column
      OmiMessage.BuiltInApplicationType.callerList.setTxt(UtilLocale.getString("TXT_CALLER_LIST"));
      // These setTxt calls change shared enum constants, not table-local data. Every user of
      // BuiltInApplicationType sees the localized text. The texts are taken from the locale only
      // when this table is first built.
      OmiMessage.BuiltInApplicationType.redialList.setTxt(UtilLocale.getString("TXT_REDIAL_LIST"));
      OmiMessage.BuiltInApplicationType.userPresence.setTxt(UtilLocale.getString("TXT_PRESENCE"));
      OmiMessage.BuiltInApplicationType.systemApplMenu.setTxt(UtilLocale.getString("TXT_SERVER_MENU"));
      OmiMessage.BuiltInApplicationType.eventActions.setTxt(UtilLocale.getString("TXT_ACTION_URI"));
      OmiMessage.BuiltInApplicationType.admin.setTxt(UtilLocale.getString("TXT_ADMINISTRATION"));
      OmiMessage.BuiltInApplicationType.featureAccessCodes.setTxt(UtilLocale.getString("TXT_FEATURE_ACCESS_CODES"));
      OmiMessage.BuiltInApplicationType.callCompletion.setTxt(UtilLocale.getString("TXT_CALL_COMPLETION"));
      OmiMessage.BuiltInApplicationType.parkCall.setTxt(UtilLocale.getString("TXT_PARK_CALL"));
      OmiMessage.BuiltInApplicationType.unparkCall.setTxt(UtilLocale.getString("TXT_UNPARK_CALL"));
      OmiMessage.BuiltInApplicationType.pickup.setTxt(UtilLocale.getString("TXT_PICKUP"));
      OmiMessage.BuiltInApplicationType.take.setTxt(UtilLocale.getString("TXT_TAKE"));
      OmiMessage.BuiltInApplicationType.callForward.setTxt(UtilLocale.getString("TXT_CALL_FORWARD"));
      OmiMessage.BuiltInApplicationType.callRouting.setTxt(UtilLocale.getString("TXT_CALL_ROUTING"));
      OmiMessage.BuiltInApplicationType.callProtection.setTxt(UtilLocale.getString("TXT_CALL_PROTECTION"));
      OmiMessage.BuiltInApplicationType.voiceBox.setTxt(UtilLocale.getString("TXT_VOICE_BOX"));
    }
    return (JTable) this.table;
  }
  
  /**
   * Get the XML application table scroll pane.
   *
   * @return the jXmlApplicationTablePane
   */
  private RalvinixScrollPane getXMLApplicationTablePane() {
    if (this.xmlApplicationTablePane == null) {
      this.xmlApplicationTablePane = new RalvinixScrollPane(getXMLApplicationTable());

      // The initial divider position is the scroll pane height minus ySizeDetailPanel; before
      // layout that height is 0, so the first opening takes it from the split pane. After that,
      // the position the user left is kept.
      this.dividerLocation = Math.max(0, this.xmlApplicationTablePane.getHeight() - ySizeDetailPanel);
      this.xmlApplicationTablePane.setMinimumSize(new Dimension(0, this.dividerLocation));
    }
    return this.xmlApplicationTablePane;
  }

  /**
   * Enable table access by user.
   */
  private void enableTableAccess() {
    table.setActive(true);
    // Create is offered only in config mode, and only when the management object reports the
    // haveXMLDynamic attribute.
    if (isEditable && GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveXMLDynamic)) {
      this.xmlApplicationTaskPanel.setTaskButtonCreate(true);
    }
  }
  
  /**
   * Disable table access by user.
   */
  private void disableTableAccess() {
    // Configure/Show is switched off in both modes. Create and Delete exist only in the config
    // panel.
    table.setActive(false);
    this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
    if (isEditable) {
      this.xmlApplicationTaskPanel.setTaskButtonCreate(false);
      this.xmlApplicationTaskPanel.setTaskButtonDelete(false);
    }
  }

  
//-------------------------------------------------------------------------------------
  /* Methods for XML application Detail panel control */
//-------------------------------------------------------------------------------------


  /**
   * Get the XML application detail panel.
   *
   * @return jXmlApplicationDetailPanel
   */
  private RalvinixPanel getXMLApplicationDetailPanel() {
    if (this.xmlApplicationDetailPanel == null) {
      // Built once and reused for every record. In monitor mode it receives a null error
      // component.
      this.xmlApplicationDetailPanel = new SysFeatXMLApplicationDetailPanel(this, this.guiNavPanelType, this.utilErrorComp);
    }
    return this.xmlApplicationDetailPanel;
  }
  
  /**
   * Get the XML application task panel.
   *
   * @return jXmlApplicationTaskPanel
   */
  private RalvinixPanel getXMLApplicationTaskPanel() {
    if (this.xmlApplicationTaskPanel == null) {
      this.xmlApplicationTaskPanel = new SysFeatXMLApplicationTaskPanel(this, this.guiNavPanelType);
    }
    return this.xmlApplicationTaskPanel;
  }

  /**
   * Create the detail panel on top.
   * 
   * @param xmlApplRec XML application record data for the XML application or null if application create operation
   * @param clearSelection Clear table row selection
   */
  public void createXMLApplicationDetailPanel(XMLApplRec xmlApplRec, boolean clearSelection) {

    // Used when opening a new record, so that no selected row appears to belong to it.
    if (clearSelection) {
      // Remove current row selection
      table.removeRowSelectionAll();
    }

    // Check if detail panel is already shown
    if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null) {
      // Detail panel is already shown
      if (isEditable)  {
        // Reusing an open panel cancels any removal still pending from an earlier commit and
        // clears the error marks. The divider position the user left is kept for the new contents.
        this.detailPanelPending = false;
        this.utilErrorComp.clearComponents();
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Updating XML application config detail panel");
      }

      // Use current size
      this.dividerLocation = xmlApplicationDetailSplitPane.getDividerLocation();
    }
    else {
      // First opening: the divider goes to the stored dividerLocation.
      UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Creating XML application config detail panel");

      // Set detail panel at bottom
      xmlApplicationDetailSplitPane.setBottomComponent(getXMLApplicationDetailPanel());
      if (this.dividerLocation <= 0) {
        this.dividerLocation = Math.max(0, xmlApplicationDetailSplitPane.getHeight() - ySizeDetailPanel);
      }
    }

    if (xmlApplRec != null) {
      if (!isEditable) {
        // The monitor panel remembers the shown id. Later notifications for this id refresh or
        // remove the panel; notifications for other ids are ignored.
        this.idCurrentMonitorPanel = xmlApplRec.id;
      }

      // Seemes to be an change record
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading XML application[" + xmlApplRec.id + "]:");
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + "," + "'" + xmlApplRec.name + "'");
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + "," + "'" + xmlApplRec.url.host + "'" + "," + "'" + xmlApplRec.url.username + "'");
      // The password is never logged. Only a masked marker is written, and only when it was
      // changed.
      if (xmlApplRec.url.passwordChanged) {
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + "********" + "'");        
      }
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + xmlApplRec.url.path + "'");

      // Null puts the detail panel into create mode for a new dynamic record.
      this.xmlApplicationDetailPanel.setXMLApplicationDetailData(xmlApplRec);
    }
    else {
      // Seemes to be an create dynamic record
      this.xmlApplicationDetailPanel.setXMLApplicationDetailData(null);
    }

    // Set the detail panel divider location
    this.xmlApplicationDetailSplitPane.setDividerLocation(this.dividerLocation);
    this.xmlApplicationDetailSplitPane.validate();

    // No selected row yet
    this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
  } // createXMLApplicationDetailPanel()

  /**
   * Remove detail panel on top.
   */
  public void removeXMLApplicationDetailPanel() {

    // Check if detail panel is already shown
    if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null) {
      
      // Clear data
      if (isEditable)  {
        // Clearing the pending state stops a later notification from closing a panel that is
        // opened again afterwards.
        this.detailPanelPending = false;
        this.idPending = -1;
        this.utilErrorComp.clearComponents();
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing XML application config detail panel");
      }
      else
      {
        // -1 means no monitor record is shown.
        this.idCurrentMonitorPanel = -1;
        UtilSpy.spyOut(SpyIdEnum.GUI_GEN_INFO, this, "Removing XML application monitor detail panel");
      }

      // Use current size
      this.dividerLocation = xmlApplicationDetailSplitPane.getDividerLocation();
      
      // The position read just above is restored when the detail panel is next created.
      this.xmlApplicationDetailSplitPane.setBottomComponent(null);
      
      // One selected row
      if (table.getSelectedRowCount() == 1) {
        // Configure/Show comes back only when exactly one row is still selected.
        this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(true);
      }
    }
    else {
      UtilSpy.spyError(SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove XML application detail panel, but there is none");
    }
  }
  
  /**
   * Create a dynamic XML application.
   */
  public void createXMLApplication() {
    // Get the current detail data
    XMLApplRec xmlApplRec = this.xmlApplicationDetailPanel.getXMLApplicationDetailData();
    // Null means the detail panel did not accept its input. Nothing is sent and the panel stays
    // open.
    if (xmlApplRec == null) {
      // Invalid detail data
      return;
    }

    // Pending remove of detail panel until we have the created application
    pendingRemoveDetailPanel(-1);

    // Pending id -1 is set before sending. It matches no record, so the panel is closed by the
    // next NEW_DATA notification, whatever its id.
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Creating XML dynamic application:");
    // type must be set here, because name() is called on it.
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + "," + "'" + xmlApplRec.type.name() + "," + "'" + xmlApplRec.name + "'");
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + "," + "'" + xmlApplRec.url.host + "'" + "," + "'" + xmlApplRec.url.username + "'");
    if (xmlApplRec.url.passwordChanged) {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + "********" + "'");
    }
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + xmlApplRec.url.path + "'");
    
    // The panel is not closed here. It closes only when the matching notification arrives; an
    // error notification leaves it open showing the error.
    this.xmlApplicationHandler.sendCreateXMLAppl(xmlApplRec);
  }

  /**
   * Change a XML application.
   */
  public void changeXMLApplication() {
    // Get the current detail data
    XMLApplRec xmlApplRec = this.xmlApplicationDetailPanel.getXMLApplicationDetailData();
    if (xmlApplRec == null) {
      // Invalid detail data
      return;
    }

    // Pending change of detail panel on own change id
    pendingRemoveDetailPanel(xmlApplRec.id);

    // The panel stays open until DATA_CHANGED arrives for this same id.
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Changing XML application[" + xmlApplRec.id + "]:");
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + "," + "'" + xmlApplRec.type.name() + "," + "'" + xmlApplRec.name + "'");
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + "," + "'" + xmlApplRec.url.host + "'" + "," + "'" + xmlApplRec.url.username + "'");
    if (xmlApplRec.url.passwordChanged) {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + "********" + "'");
    }
    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "  " + "'" + xmlApplRec.url.path + "'");

    this.xmlApplicationHandler.sendSetXMLAppl(xmlApplRec);  
  }
  
  /**
   * Delete selected XML application(s).
   */
  public void deleteXMLApplication() {
    int src = table.getSelectedRowCount();

    // Nothing happens without a selection.
    if (src > 0) {
      // Ask user for deletion
      GuiUtilDialog dialog = 
        new GuiUtilDialog(GuiUtilDialogMessageTypeEnum.MessageWarning,
                             GuiUtilDialogOptionTypeEnum.OptionYesNo,
                             UtilLocale.getString("TXT_DELETE_SELECTED_XML_APPLICATIONS_?"), true);

      if (dialog.getAction() == GuiUtilDialogActionEnum.ActionYes) {
        // Always put current from/to view selection in model terms, because
        // model indexes are always table row numbers, but table rows can be sorted
        int[] viewRowsSel = table.getSelectedRows();

        XMLApplRec xmlApplRec;
        
        // One delete request is sent per selected row, in view order.
        for (int i = 0; i < viewRowsSel.length; i++) {
          // Determine record index for table row
          int tableIdx = table.convertRowIndexToModel(viewRowsSel[i]);
          xmlApplRec = xmlApplicationHandler.getXMLApplRecordByTableIdx(tableIdx);
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Deleting XML application[" + xmlApplRec.id + "]");
          this.xmlApplicationHandler.sendDeleteXMLAppl(Integer.valueOf(xmlApplRec.id));
          
          // Check if this detail panel is shown and should be removed
          if ((this.xmlApplicationDetailSplitPane.getBottomComponent() != null) &&
              (this.xmlApplicationDetailPanel.getSelectedXMLApplication() == xmlApplRec.id))
          {
            // Pending removal of detail panel
            this.detailPanelPending = true;
            // If the open detail panel shows a record being deleted, it is closed when
            // DATA_DELETED for that id arrives.
            this.idPending = xmlApplRec.id;
          }
        }
      } // if YES
    } // if selected rows
  } // deleteXMLApplication()


  //-------------------------------------------------------------------------------------
  /* Public methods */
  //-------------------------------------------------------------------------------------


  /**
   * Pending remove detail panel on id change notification.
   * <p>
   * The detail panel will be removed on next id change notification,
   * which is the result of the just committed dialog.</p>
   * 
   * @param id The id, which is handled pending
   */
  public void pendingRemoveDetailPanel(int id) {
    // Overwrites any earlier pending id. Only one pending removal is tracked at a time.
    this.detailPanelPending = true;
    this.idPending = id;
  }


  /*
   ***************************************************************************************
   * OMI callbacks
   ***************************************************************************************
   */

  @Override
  public void processXMLApplDataNotification(int id, DataNotificationEnum dne) {
    UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "XML application data notification: " + dne.toString() +"," + id);

    // DATA_DELETED_ALL and DATA_BULK_READY are handled in both modes. They lock the table and
    // unlock it again around a reload.
    switch (dne) {
      case DATA_DELETED_ALL:
        // Disable table access
        disableTableAccess();
        break;
      case DATA_BULK_READY:
        // Enable table access
        enableTableAccess();
        break;
      default:
        // Other data notifications only relevant for configuration
        if (isEditable) {
          // Config mode: notifications only close a panel whose commit is pending.
          switch (dne) {
            case NEW_DATA:
            case DATA_CHANGED:
              // NEW_DATA closes a pending panel regardless of id, because a created record's id is
              // not known in advance. DATA_CHANGED must match the pending id.
              if (this.detailPanelPending && 
                 (dne == DataNotificationEnum.NEW_DATA ||
                  (dne == DataNotificationEnum.DATA_CHANGED && this.idPending == id)))
              {
                // A pending detail panel is shown and we have received a new data or a matching change data notification
                // Remove detail panel
                removeXMLApplicationDetailPanel();
              }
              break;
            // A delete closes the panel only when it matches the pending id.
            case DATA_DELETED:
              if (this.detailPanelPending && 
                  this.idPending == id) {
                // A pending detail panel is shown and we have receibed an matching delete data notification
                // Remove detail panel
                removeXMLApplicationDetailPanel();
              }
              break;
            default:
              break;
          }
        }
        else {
          // Monitor panel
          if (id == this.idCurrentMonitorPanel) {
            // We have an data update at our currently shown monitor panel
            switch (dne) {
              // Monitor mode: the shown record is reloaded in place, or the panel is closed when
              // the record is deleted.
              case NEW_DATA:
              case DATA_CHANGED:
                  // Get xml application record
                  XMLApplRec xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordById(id);
                  // A record that can no longer be found by id leaves the panel as it is.
                  if (xmlApplRec != null) {
                    createXMLApplicationDetailPanel(xmlApplRec, false);
                  }
                break;
              case DATA_DELETED:
                // Remove detail panel
                removeXMLApplicationDetailPanel();
                break;
              default:
                break;
            }
          }
        }
        break;
    }
  }
  
  @Override
  public void processXMLApplErrorNotification(int id, DataNotificationEnum dne, OmiMessage inputOmiMsg) {
    
    // Determine error code
    String errorCodeString = inputOmiMsg.getAttribVal(OmiMessage.attribIds.errCode.name());
    // Determine bad input
    String badInput = inputOmiMsg.getAttribVal(OmiMessage.attribIds.bad.name());
    // Determine max. valid length
    String maxLen = inputOmiMsg.getAttribVal(OmiMessage.attribIds.maxLen.name());

    // Errors are reported only outside the monitor panel, only while the component is activated,
    // and only when an error code attribute is present.
    if ((errorCodeString != null) && (this.guiNavPanelType != GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR) && componentActivated) {
      UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "XML application error notification: " + dne.toString() 
                               + "," + "id=" + id +
                                 ","+ "errCode=" + errorCodeString +
                                 ","+ "bad=" + badInput +
                                 ","+ "maxLen=" + maxLen);

      // Assume no valid errorCode
      errorCodes errorCode = null;
      // An error code string that the enum does not know leaves errorCode null. The user then sees
      // the generic unknown-error text.
      try {
        // Determine error code
        errorCode = errorCodes.valueOf(errorCodeString);
      } catch (IllegalArgumentException ignored) {
        UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "XML application error notification: Unknown errorCode=" + errorCodeString);
      }

      // Process error notification
      switch (dne) {
        case NEW_DATA:
        case DATA_CHANGED:
          if (errorCode != null) {
            String component = null;
            // badInput holds the OMI attribute name. The detail panel maps it to the label text
            // used in the message.
            if (badInput != null) {
              // Determine component name from OMI message attribute name
              component = this.xmlApplicationDetailPanel.getErrorLabelText(badInput);
            }

            // Show error
            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode, component, maxLen));
          }
          else {
            // Unknown error code
            GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
          }
          
          // Mark error component
          if (badInput != null) {
            // The offending field is marked even when the error code is unknown.
            this.xmlApplicationDetailPanel.markErrorComponent(badInput);
          }
          this.detailPanelPending = false;
          this.idPending = -1;
          break;
        case DATA_DELETED:
          // Delete errors carry no field and no maximum length.
          if (errorCode != null) {
            // No component name for delete errors, just show error code
            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode, null, null));
          }
          else {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
          }
          break;
        default:
          break;
      }
    }
  }

  /*
   ***************************************************************************************
   * Callbacks
   ***************************************************************************************
   */

  @Override
  public void processTableMouseClick(DataRecord dr) {
    processTableEvent(dr);
  }

  @Override
  public void processTableMouseDoubleClick(DataRecord dr) {
    // A double click opens or refreshes the detail panel for the clicked record. Table records
    // must be XMLApplRec.
    createXMLApplicationDetailPanel((XMLApplRec) dr, false);
  }

  @Override
  public void processTableSelectionChanged(DataRecord dr) {
    processTableEvent(dr);
  }

  /**
   * Selecting several rows while the detail panel is open closes the panel.
   */
  @Override
  public void processMultiSelectionChanged(DataRecord[] dr) {
    // Check if detail panel is already shown
    if ((this.xmlApplicationDetailSplitPane.getBottomComponent() != null) && 
        (table.getSelectedRowCount() > 1)) {
      // Do not allow multi selection on top of the detail panel
      // Remove detail panel
      removeXMLApplicationDetailPanel();
    }

    // Configure/Show is always switched off here, since it needs exactly one selected row.
    this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
  }
}
