/*
 * Manages a table of XML applications with a detail form in the lower half of a split pane and a
 * task-button panel on the right. The configuration view (GUI_NAV_PANEL_CONFIG) is editable; any
 * other navigation type is read-only and only shows details. Table events update the buttons and
 * the detail form. Create, change and delete send requests to the XMLApplicationHandler and record
 * a pending state, and the handler's later data or error notification closes the form or reports
 * the error. Whether the split pane has a bottom component serves as the open/closed flag for the
 * detail form throughout, and the divider position is kept across openings.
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
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.XMLApplicationHandler;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;

public class SysFeatXMLApplicationMainPanel extends GuiUtilMainPanel implements XMLApplicationHandler.XMLApplDataNotificationInterface, ConfiguratorTableEventInterface, ConfiguratorTable.MultiSelectionNotificationInterface {
   private static final long serialVersionUID = 1L;
   protected static final int xSizeDetailPanelSurcharge = 285;
   protected static final int ySizeDetailPanelSurcharge = 210;
   /**
    * Height kept for the detail form: 210 + 210 = 420, subtracted from the split pane height to
    * place the divider.
    */
   private static final int ySizeDetailPanel = 210 + 210;
   private XMLApplicationHandler xmlApplicationHandler = null;
   private GuiUtilDetailSplitPanel xmlApplicationDetailSplitPane = null;
   private RalvinixScrollPane xmlApplicationTablePane = null;
   private SysFeatXMLApplicationDetailPanel xmlApplicationDetailPanel = null;
   private SysFeatXMLApplicationTaskPanel xmlApplicationTaskPanel = null;
   private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
   /**
    * Set when a create, change or delete request has been sent and the detail form should close
    * once the handler confirms it.
    */
   private boolean detailPanelPending = false;
   /**
    * Record id the pending request refers to; -1 for a create or when nothing is pending.
    */
   private int idPending = -1;
   /**
    * Id of the record shown in read-only mode, or -1 when no detail form is open; used to follow
    * handler updates to that record.
    */
   private int idCurrentMonitorPanel = -1;
   /**
    * Last divider position, saved whenever the form closes or is refreshed so that reopening
    * restores it; 0 or less means none is known yet.
    */
   private int dividerLocation = 0;
   /**
    * Created only in the editable view, so it stays null otherwise and is used only on isEditable
    * paths.
    */
   private UtilErrorComp utilErrorComp = null;
   private boolean isEditable = true;

   /**
    * Registers for handler notifications first and only then builds the components.
    */
   public SysFeatXMLApplicationMainPanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelTypeIn, XMLApplicationHandler xmlApplicationHandlerIn) {
      this.guiNavPanelType = guiNavPanelTypeIn;
      this.xmlApplicationHandler = xmlApplicationHandlerIn;
      this.xmlApplicationHandler.registerDataNotificationListener(this);
      this.initialize();
   }

   /**
    * Choosing the mode here fixes isEditable before the lazy getters run, because the table and
    * the task buttons depend on it.
    */
   private void initialize() {
      if (this.guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
         this.utilErrorComp = new UtilErrorComp();
      } else {
         this.isEditable = false;
      }

      this.setLayout(new BorderLayout());
      this.add(this.getXMLApplicationDetailSplitPane(), "Center");
      this.add(this.getXMLApplicationTaskPanel(), "East");
   }

   /**
    * With the detail form open, the form follows the selection: it shows the clicked record or
    * closes on a null record. With it closed, Configure/Show is offered only for exactly one
    * selected row.
    */
   private void processTableEvent(DataRecord dataRec) {
      int selectedRowCount = this.table.getSelectedRowCount();
      if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null) {
         if (dataRec != null) {
            this.createXMLApplicationDetailPanel((XMLApplicationHandler.XMLApplRec)dataRec, false);
         } else {
            this.removeXMLApplicationDetailPanel();
         }
      } else if (selectedRowCount == 1) {
         this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(true);
      } else {
         this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
      }

      if (this.isEditable) {
         // Deletion is only offered when every selected application is dynamic
         boolean nonDynamicSelected = false;
         int[] selectedRows = this.table.getSelectedRows();

         // Walks the selection from the last entry back, converting each view index to a model
         // index because sorting can reorder rows, and stops at the first non-dynamic record. With
         // rows {1, 4} selected, row 4 is checked first.
         for(int rowIdx = selectedRowCount; rowIdx > 0; --rowIdx) {
            int tablePosition = this.table.convertRowIndexToModel(selectedRows[rowIdx - 1]);
            XMLApplicationHandler.XMLApplRec xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordByTableIdx(tablePosition);
            if (xmlApplRec.type != OmiMessage.XMLApplicationTypeType.Dynamic) {
               nonDynamicSelected = true;
               break;
            }
         }

         // With nothing selected the loop does not run, so the count test is what disables Delete.
         if (selectedRowCount < 1 || nonDynamicSelected) {
            this.xmlApplicationTaskPanel.setTaskButtonDelete(false);
         } else {
            this.xmlApplicationTaskPanel.setTaskButtonDelete(true);
         }
      }

      this.updateTableInfo();
   }

   /**
    * getSelectedRow gives the first selected view row or -1, so with several rows selected the
    * first one is shown.
    */
   public void configureShowXMLApplication() {
      int actRow = this.table.getSelectedRow();
      if (actRow >= 0) {
         int tablePosition = this.table.convertRowIndexToModel(actRow);
         XMLApplicationHandler.XMLApplRec xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordByTableIdx(tablePosition);
         if (xmlApplRec != null) {
            this.createXMLApplicationDetailPanel(xmlApplRec, false);
         }
      }

   }

   /**
    * Built lazily with the table on top and no bottom component, which means the detail form
    * starts closed.
    */
   private GuiUtilDetailSplitPanel getXMLApplicationDetailSplitPane() {
      if (this.xmlApplicationDetailSplitPane == null) {
         this.xmlApplicationDetailSplitPane = new GuiUtilDetailSplitPanel(ySizeDetailPanel);
         this.xmlApplicationDetailSplitPane.setTopComponent(this.getXMLApplicationTablePane());
         this.xmlApplicationDetailSplitPane.setBottomComponent((Component)null);
      }

      return this.xmlApplicationDetailSplitPane;
   }

   private JTable getXMLApplicationTable() {
      if (this.table == null) {
         // Model column indexes shown, in display order.
         int[] columns = new int[]{0, 1, 6, 2};
         // The two modes keep column widths under separate preference keys.
         if (this.isEditable) {
            this.table = new GuiUtilConfiguratorTable(this, this.xmlApplicationHandler.getXMLApplDb(), columns, UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthXmlApplConfig);
         } else {
            this.table = new GuiUtilConfiguratorTable(this, this.xmlApplicationHandler.getXMLApplDb(), columns, UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthXmlApplMonitor, 0);
         }

         // Column 2 displays inactive/active icons instead of text.
         this.table.setIconArray(2, GuiUtilIcon.getIconArrayInactiveActive());
         // Sets localized display texts on the shared BuiltInApplicationType constants, once when
         // the table is first built.
         OmiMessage.BuiltInApplicationType.callerList.setGuiValue(UtilLocale.getString("TXT_CALLER_LIST"));
         OmiMessage.BuiltInApplicationType.redialList.setGuiValue(UtilLocale.getString("TXT_REDIAL_LIST"));
         OmiMessage.BuiltInApplicationType.userPresence.setGuiValue(UtilLocale.getString("TXT_PRESENCE"));
         OmiMessage.BuiltInApplicationType.systemApplMenu.setGuiValue(UtilLocale.getString("TXT_SERVER_MENU"));
         OmiMessage.BuiltInApplicationType.eventActions.setGuiValue(UtilLocale.getString("TXT_ACTION_URI"));
         OmiMessage.BuiltInApplicationType.admin.setGuiValue(UtilLocale.getString("TXT_ADMINISTRATION"));
         OmiMessage.BuiltInApplicationType.featureAccessCodes.setGuiValue(UtilLocale.getString("TXT_FEATURE_ACCESS_CODES"));
         OmiMessage.BuiltInApplicationType.callCompletion.setGuiValue(UtilLocale.getString("TXT_CALL_COMPLETION"));
         OmiMessage.BuiltInApplicationType.parkCall.setGuiValue(UtilLocale.getString("TXT_PARK_CALL"));
         OmiMessage.BuiltInApplicationType.unparkCall.setGuiValue(UtilLocale.getString("TXT_UNPARK_CALL"));
         OmiMessage.BuiltInApplicationType.pickup.setGuiValue(UtilLocale.getString("TXT_PICKUP"));
         OmiMessage.BuiltInApplicationType.take.setGuiValue(UtilLocale.getString("TXT_TAKE"));
         OmiMessage.BuiltInApplicationType.callForward.setGuiValue(UtilLocale.getString("TXT_CALL_FORWARD"));
         OmiMessage.BuiltInApplicationType.callRouting.setGuiValue(UtilLocale.getString("TXT_CALL_ROUTING"));
         OmiMessage.BuiltInApplicationType.callProtection.setGuiValue(UtilLocale.getString("TXT_CALL_PROTECTION"));
         OmiMessage.BuiltInApplicationType.voiceBox.setGuiValue(UtilLocale.getString("TXT_VOICE_BOX"));
         OmiMessage.BuiltInApplicationType.hotKey.setGuiValue(UtilLocale.getString("TXT_HOTKEY"));
      }

      return this.table;
   }

   private RalvinixScrollPane getXMLApplicationTablePane() {
      if (this.xmlApplicationTablePane == null) {
         this.xmlApplicationTablePane = new RalvinixScrollPane(this.getXMLApplicationTable());
         // Before layout a Swing component's height is 0, so this normally gives 0 and the table
         // pane gets no minimum height; the max keeps the value from going negative.
         this.dividerLocation = Math.max(0, this.xmlApplicationTablePane.getHeight() - ySizeDetailPanel);
         this.xmlApplicationTablePane.setMinimumSize(new Dimension(0, this.dividerLocation));
      }

      return this.xmlApplicationTablePane;
   }

   /**
    * Called when the handler reports its bulk data ready; Create is offered only in the editable
    * view.
    */
   private void enableTableAccess() {
      this.table.setActive(true);
      if (this.isEditable) {
         this.xmlApplicationTaskPanel.setTaskButtonCreate(true);
      }

   }

   /**
    * Called when the handler reports all data deleted; every action button that needs table data
    * is switched off.
    */
   private void disableTableAccess() {
      this.table.setActive(false);
      this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
      if (this.isEditable) {
         this.xmlApplicationTaskPanel.setTaskButtonCreate(false);
         this.xmlApplicationTaskPanel.setTaskButtonDelete(false);
      }

   }

   private RalvinixPanel getXMLApplicationDetailPanel() {
      if (this.xmlApplicationDetailPanel == null) {
         // Receives utilErrorComp, which is null in the read-only view.
         this.xmlApplicationDetailPanel = new SysFeatXMLApplicationDetailPanel(this, this.guiNavPanelType, this.utilErrorComp);
      }

      return this.xmlApplicationDetailPanel;
   }

   private RalvinixPanel getXMLApplicationTaskPanel() {
      if (this.xmlApplicationTaskPanel == null) {
         this.xmlApplicationTaskPanel = new SysFeatXMLApplicationTaskPanel(this, this.guiNavPanelType);
      }

      return this.xmlApplicationTaskPanel;
   }

   /**
    * Opens the detail form or refreshes it in place. When it is already open, the current divider
    * is saved and, in the editable view, any pending request and error marks are cleared. When it
    * is closed, the form is attached and, if no divider is known, one is computed: a split pane
    * 700 high gives 700 - 420 = 280.
    */
   public void createXMLApplicationDetailPanel(XMLApplicationHandler.XMLApplRec xmlApplRec, boolean clearSelectedRows) {
      if (clearSelectedRows) {
         this.table.removeRowSelectionAll();
      }

      if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null) {
         if (this.isEditable) {
            this.detailPanelPending = false;
            this.utilErrorComp.clearComponents();
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Updating XML application config detail panel");
         }

         this.dividerLocation = this.xmlApplicationDetailSplitPane.getDividerLocation();
      } else {
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Creating XML application config detail panel");
         this.xmlApplicationDetailSplitPane.setBottomComponent(this.getXMLApplicationDetailPanel());
         if (this.dividerLocation <= 0) {
            this.dividerLocation = Math.max(0, this.xmlApplicationDetailSplitPane.getHeight() - ySizeDetailPanel);
         }
      }

      // A null record clears the form, which is how an empty form for a new application is opened.
      if (xmlApplRec != null) {
         if (!this.isEditable) {
            this.idCurrentMonitorPanel = xmlApplRec.id;
         }

         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading XML application[" + xmlApplRec.id + "]:");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + ",'" + xmlApplRec.name + "'");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + ",'" + xmlApplRec.url.host + "','" + xmlApplRec.url.username + "'");
         // The password is never logged; asterisks are written only when it was changed.
         if (xmlApplRec.url.passwordChanged) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");
         }

         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + xmlApplRec.url.path + "'");
         this.xmlApplicationDetailPanel.setXMLApplicationDetailData(xmlApplRec);
      } else {
         this.xmlApplicationDetailPanel.setXMLApplicationDetailData((XMLApplicationHandler.XMLApplRec)null);
      }

      // Divider is applied after the bottom component is set, and validate makes the new layout
      // take effect.
      this.xmlApplicationDetailSplitPane.setDividerLocation(this.dividerLocation);
      this.xmlApplicationDetailSplitPane.validate();
      // Configure/Show stays off while the form is open.
      this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
   }

   /**
    * Closes the form, saving the divider for the next opening. The editable view drops the pending
    * request and error marks, the read-only view forgets the shown record. Configure/Show comes
    * back if exactly one row is still selected.
    */
   public void removeXMLApplicationDetailPanel() {
      if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null) {
         if (this.isEditable) {
            this.detailPanelPending = false;
            this.idPending = -1;
            this.utilErrorComp.clearComponents();
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing XML application config detail panel");
         } else {
            this.idCurrentMonitorPanel = -1;
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Removing XML application monitor detail panel");
         }

         this.dividerLocation = this.xmlApplicationDetailSplitPane.getDividerLocation();
         this.xmlApplicationDetailSplitPane.setBottomComponent((Component)null);
         if (this.table.getSelectedRowCount() == 1) {
            this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(true);
         }
      } else {
         // Calling this with no form open only logs an error.
         UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Tried to remove XML application detail panel, but there is none");
      }

   }

   /**
    * Sends the form contents as a new application; nothing is sent when the form returns null.
    */
   public void createXMLApplication() {
      XMLApplicationHandler.XMLApplRec xmlApplRec = this.xmlApplicationDetailPanel.getXMLApplicationDetailData();
      if (xmlApplRec != null) {
         // Pending with id -1 because the new id is not known yet; any NEW_DATA notification then
         // closes the form.
         this.pendingRemoveDetailPanel(-1);
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Creating XML dynamic application:");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + ",'" + xmlApplRec.type.name() + ",'" + xmlApplRec.name + "'");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + ",'" + xmlApplRec.url.host + "','" + xmlApplRec.url.username + "'");
         if (xmlApplRec.url.passwordChanged) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");
         }

         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + xmlApplRec.url.path + "'");
         this.xmlApplicationHandler.sendCreateXMLAppl(xmlApplRec);
      }

   }

   /**
    * Sends the edited record; the form closes only on DATA_CHANGED for this same id.
    */
   public void changeXMLApplication() {
      XMLApplicationHandler.XMLApplRec xmlApplRec = this.xmlApplicationDetailPanel.getXMLApplicationDetailData();
      if (xmlApplRec != null) {
         this.pendingRemoveDetailPanel(xmlApplRec.id);
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Changing XML application[" + xmlApplRec.id + "]:");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.enable + ",'" + xmlApplRec.type.name() + ",'" + xmlApplRec.name + "'");
         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  " + xmlApplRec.url.protocol + ",'" + xmlApplRec.url.host + "','" + xmlApplRec.url.username + "'");
         if (xmlApplRec.url.passwordChanged) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '********'");
         }

         UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "  '" + xmlApplRec.url.path + "'");
         this.xmlApplicationHandler.sendSetXMLAppl(xmlApplRec);
      }

   }

   /**
    * After a Yes in the confirmation dialog, sends one delete per selected row. If the deleted
    * record is the one in the open form, the form is marked pending so that DATA_DELETED for that
    * id closes it.
    */
   public void deleteXMLApplication() {
      if (this.table.getSelectedRowCount() > 0) {
         GuiUtilDialog guiDialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale.getString("TXT_DELETE_SELECTED_XML_APPLICATIONS_?"), true);
         if (guiDialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
            int hitIdxs[] = this.table.getSelectedRows();

            for(int index = 0; index < hitIdxs.length; ++index) {
               int tablePosition = this.table.convertRowIndexToModel(hitIdxs[index]);
               XMLApplicationHandler.XMLApplRec xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordByTableIdx(tablePosition);
               UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Deleting XML application[" + xmlApplRec.id + "]");
               this.xmlApplicationHandler.sendDeleteXMLAppl(xmlApplRec.id);
               if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null && this.xmlApplicationDetailPanel.getSelectedXMLApplication() == xmlApplRec.id) {
                  this.detailPanelPending = true;
                  this.idPending = xmlApplRec.id;
               }
            }
         }

      }
   }

   /**
    * Arms the close-on-confirmation logic in processXMLApplDataNotification for the given id.
    */
   public void pendingRemoveDetailPanel(int id) {
      this.detailPanelPending = true;
      this.idPending = id;
   }

   /**
    * DATA_DELETED_ALL and DATA_BULK_READY toggle table access in both modes. In the editable view,
    * any NEW_DATA while a request is pending closes the form, but DATA_CHANGED and DATA_DELETED do
    * so only for idPending; after changing id 5, DATA_CHANGED for id 7 leaves the form open. The
    * read-only view reacts only to the displayed record, refreshing it from the handler or closing
    * it.
    */
   public void processXMLApplDataNotification(int id, DataNotificationEnum dataNotificationEnum) {
      UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "XML application data notification: " + dataNotificationEnum.toString() + "," + id);
      switch(dataNotificationEnum) {
      case DATA_DELETED_ALL:
         this.disableTableAccess();
         break;
      case DATA_BULK_READY:
         this.enableTableAccess();
         break;
      default:
         if (this.isEditable) {
            switch(dataNotificationEnum) {
            case NEW_DATA:
            case DATA_CHANGED:
               if (this.detailPanelPending && (dataNotificationEnum == DataNotificationEnum.NEW_DATA || dataNotificationEnum == DataNotificationEnum.DATA_CHANGED && this.idPending == id)) {
                  this.removeXMLApplicationDetailPanel();
               }
               break;
            case DATA_DELETED:
               if (this.detailPanelPending && this.idPending == id) {
                  this.removeXMLApplicationDetailPanel();
               }
            }
         } else if (id == this.idCurrentMonitorPanel) {
            XMLApplicationHandler.XMLApplRec xmlApplRec;
            switch(dataNotificationEnum) {
            case NEW_DATA:
            case DATA_CHANGED:
               xmlApplRec = this.xmlApplicationHandler.getXMLApplRecordById(id);
               if (xmlApplRec != null) {
                  this.createXMLApplicationDetailPanel(xmlApplRec, false);
               }
               break;
            case DATA_DELETED:
               this.removeXMLApplicationDetailPanel();
            }
         }
      }

   }

   /**
    * Acts only when the message has an errCode, the view is not the monitor view and
    * componentActivated is set; otherwise the error is ignored.
    */
   public void processXMLApplErrorNotification(int id, DataNotificationEnum dataNotificationEnum, OmiMessage omiMessage) {
      String errCodeToken = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
      String badToken = omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
      String maxLenToken = omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());
      String errorMsg = null;
      if (errCodeToken != null && this.guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR && this.componentActivated) {
         UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "XML application error notification: " + dataNotificationEnum.toString() + ",id=" + id + ",errCode=" + errCodeToken + ",bad=" + badToken + ",maxLen=" + maxLenToken);
         OmiMessage.errorCodes errorCode = null;

         // An errCode that is not an errorCodes constant name makes valueOf throw; errorCode stays
         // null and the generic unknown-error text is shown.
         try {
            errorCode = OmiMessage.errorCodes.valueOf(errCodeToken);
         } catch (IllegalArgumentException e) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "XML application error notification: Unknown errorCode=" + errCodeToken);
         }

         switch(dataNotificationEnum) {
         case NEW_DATA:
         case DATA_CHANGED:
            if (errorCode != null) {
               String errorLabelText = null;
               // The bad attribute names the rejected field, so the message can cite its label and
               // maxLen.
               if (badToken != null) {
                  errorLabelText = this.xmlApplicationDetailPanel.getErrorLabelText(badToken);
               }

               errorMsg = UtilErrorHandling.getErrorMessage(errorCode, errorLabelText, maxLenToken);
               GuiInfoConsole.showError(errorMsg);
            } else {
               GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }

            if (badToken != null) {
               this.xmlApplicationDetailPanel.markErrorComponent(badToken);
            }
            // Clearing the pending state keeps the form open with the marked field so the user can
            // correct it and send again.
            this.detailPanelPending = false;
            this.idPending = -1;
            break;
         // Delete errors carry no field or length, so only the code is turned into a message.
         case DATA_DELETED:
            if (errorCode != null) {
               errorMsg = UtilErrorHandling.getErrorMessage(errorCode, (String)null, (String)null);
               GuiInfoConsole.showError(errorMsg);
            } else {
               GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }
         }

      }
   }

   /**
    * A click and a selection change are handled the same way.
    */
   public void processTableMouseClick(DataRecord dataRec) {
      this.processTableEvent(dataRec);
   }

   /**
    * Double click opens the detail form for the clicked record at once, whatever the button state.
    */
   public void processTableMouseDoubleClick(DataRecord dataRec) {
      this.createXMLApplicationDetailPanel((XMLApplicationHandler.XMLApplRec)dataRec, false);
   }

   public void processTableSelectionChanged(DataRecord dataRec) {
      this.processTableEvent(dataRec);
   }

   /**
    * More than one selected row closes an open form, since it shows a single record;
    * Configure/Show is turned off in every case.
    */
   public void processMultiSelectionChanged(DataRecord[] data) {
      if (this.xmlApplicationDetailSplitPane.getBottomComponent() != null && this.table.getSelectedRowCount() > 1) {
         this.removeXMLApplicationDetailPanel();
      }

      this.xmlApplicationTaskPanel.setTaskButtonConfigureShow(false);
   }
}
