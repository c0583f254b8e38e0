/*
 * Builds a Swing panel with a single tab that shows the common data item FACPrefix in one text
 * field and, on the config panel, lets the user edit it. The constructor registers the panel with
 * the CommonDataHandler for that item and then builds its components through lazy getters. On the
 * config panel, OK writes the field's text to the handler and commits it, and Cancel requests the
 * stored value again. The handler calls back through processCommonDataNotification to refill the
 * field, or through processCommonDataErrorNotification to show a message and mark the field. On
 * other panels the fields are disabled and the button bar is left out.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class SysFeatGeneralPanel extends RalvinixPanel implements CommonDataNotificationInterface, GuiComponentActivationInterface
   {
   private static final long serialVersionUID= 1L;
   private static final int panelHeight= 180;
   private static final int panelWidth= 800;
   private static final int tabbedPaneHeight= 180;
   private static final int tabbedPaneWidth= 800;

   private GuiNavPanelTypeEnum guiNavPanelType= null;
   private CommonDataHandler commonDataHandler= null;
   private GuiUtilTextField textFieldPrefix= null;
   private UtilErrorComp utilErrorComp= null;
   private GuiUtilButtonBar panelButtonBar= null;
   private RalvinixTabbedPane tabbedPaneGeneral= null;
   private RalvinixPanel tabGeneral= null;
   private RalvinixPanel panelGeneral= null;
   private RalvinixLabel labelPrefix= null;
   /**
    * Starts true and is cleared in initialize before any getter reads it, so it decides at build
    * time whether the button bar and error mapping are used.
    */
   private boolean isEditable= true;

   /** Constructor for the system features general panel. */
   public SysFeatGeneralPanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler)
      {
      super();
      this.commonDataHandler= commonDataHandler;
      // The handler calls this panel back for FACPrefix changes and errors; only this one item is
      // registered.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.FACPrefix, this);
      this.guiNavPanelType=guiNavPanelType;
      initialize();
      }

   private void initialize()
      {

      BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
      this.setLayout(boxLayout);
      this.setSize(new Dimension(panelWidth, panelHeight));
      if(guiNavPanelType==GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
         utilErrorComp = new UtilErrorComp();
      } else {
         // In this case utilErrorComp stays null. The button bar, whose listeners use it, is not
         // added to the tab, so those listeners cannot fire from this panel.
         isEditable=false; //display general data only, if not the config panel
      }
      // Building the tabbed pane builds the whole component tree through the chained lazy getters.
      this.add(getTabbedPaneGeneral(), null);
      }

   private RalvinixTabbedPane getTabbedPaneGeneral()
      {
      if (tabbedPaneGeneral == null)
         {
         tabbedPaneGeneral= new RalvinixTabbedPane();
         // Preferred and maximum size are both fixed, so the vertical BoxLayout does not stretch
         // the pane beyond 800x180.
         tabbedPaneGeneral.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
         tabbedPaneGeneral.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
         tabbedPaneGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
         tabbedPaneGeneral.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
         }
      return tabbedPaneGeneral;
      }

   /**Tab General****************************************************************/

   private RalvinixPanel getTabGeneral()
      {
      if (tabGeneral == null)
         {
         tabGeneral= new RalvinixPanel();
         tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.Y_AXIS));
         tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
         // The bar must exist before getPanelGeneral runs, because getTextFieldPrefix passes
         // panelButtonBar.utilChangeHandler to the new field. Building the panel first would
         // dereference a null bar.
         getPanelButtonBar();
         tabGeneral.add(getPanelGeneral());
         if(isEditable) {
            tabGeneral.add(panelButtonBar);
         }
         }
      return tabGeneral;
      }

   private GuiUtilButtonBar getPanelButtonBar()
      {
      if (panelButtonBar == null)
         {
         panelButtonBar= new GuiUtilButtonBar(panelWidth);
         panelButtonBar.buttonOK.addActionListener(new ActionListener()
            {
            @Override
            public void actionPerformed(ActionEvent e)
               {
               // Error marks from an earlier rejected value are cleared before the new text is
               // sent. setData is called before commitChangesToOmm, so the commit carries the
               // value just read from the field.
               panelButtonBar.utilChangeHandler.deactivate();
               utilErrorComp.clearComponents();
               String prefix= textFieldPrefix.getText();
               UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.FACPrefix.toString()+"='" + prefix + "'");
               commonDataHandler.setData(CommonDataItemEnum.FACPrefix, (Object)prefix);
               commonDataHandler.commitChangesToOmm(CommonDataItemEnum.FACPrefix);
               }
            });
         panelButtonBar.buttonCancel.addActionListener(new ActionListener()
            {
            @Override
            public void actionPerformed(ActionEvent e)
               {
               panelButtonBar.utilChangeHandler.deactivate();
               // Cancel does not restore the text itself. The reply arrives through
               // processCommonDataNotification, which overwrites the field with the stored value.
               commonDataHandler.sendGetReq(CommonDataItemEnum.FACPrefix); //re-read only the settings that have been modified on this page
               utilErrorComp.clearComponents();
               }
            });
         }
      return panelButtonBar;
      }

   private RalvinixPanel getPanelGeneral()
      {
      if (panelGeneral == null)
         {
         panelGeneral= new RalvinixPanel();
         // With a null layout, children are placed only through setBounds. The panel is fixed at
         // 780 wide by 80 high, which is 20 less than the tab width.
         panelGeneral.setLayout(null);
         panelGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
         panelGeneral.setPreferredSize(new Dimension(tabbedPaneWidth-20, 80));
         panelGeneral.setMaximumSize(new Dimension(tabbedPaneWidth-20, 80));
         panelGeneral.setMinimumSize(new Dimension(tabbedPaneWidth-20, 80));

         labelPrefix= new RalvinixLabel();
         // The label spans x 30 to 230, and the field starts at 245, leaving a 15 pixel gap. The
         // html wrapper lets the long caption wrap within 200 pixels across the 46 pixel height.
         labelPrefix.setBounds(30, 30, 200, 46);
         labelPrefix.setText("<html>" + UtilLocale.getString("TXT_FAC_NUMBER_AND_PREFIX_FOR_ALARM_TRIGGERS")+"</html>");
         panelGeneral.add(labelPrefix, null);
         panelGeneral.add(getTextFieldPrefix(), null);
         if(isEditable) {
            // Maps the prefix attribute id to this label and field. An error message whose bad
            // attribute is prefix can then fetch the label text and mark the field.
            utilErrorComp.put(OmiMessage.attribIds.prefix.toString(), labelPrefix, textFieldPrefix);
         } else {
            // Read-only panels disable every component inside panelGeneral instead of registering
            // for error marking.
            UtilSetPanelEditable.setDisabled(panelGeneral);
         }
         }
      return panelGeneral;
      }

   private GuiUtilTextField getTextFieldPrefix()
      {
      if(textFieldPrefix == null) {
         // Edits in the field are reported to the button bar's change handler, which OK and Cancel
         // deactivate again.
         textFieldPrefix= new GuiUtilTextField(panelButtonBar.utilChangeHandler);
         // Placed on the same top line, y 30, as the label, but only 18 pixels high.
         textFieldPrefix.setBounds(245, 30, 230, 18);
      }
   return textFieldPrefix;
      }

   /**Called from CommonDataHandler on data error notifications. Shows the
    * error message and marks the invalid field on the panel.
    */
   @Override
   public void processCommonDataErrorNotification(DataNotificationEnum notificationCode, CommonDataItemEnum commonDataId, OmiMessage omiMessage)
      {
      String errCode= omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
      String bad= omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
      String maxLen= omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());
      OmiMessage.errorCodes errCodeVal= null;

      // ignore errors on the monitor panel and errors without error code
      if(guiNavPanelType==GuiNavPanelTypeEnum.GUI_NAV_PANEL_MONITOR || errCode==null)
         {
         return;
         }
      UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: "+notificationCode.toString()+",item="+commonDataId+",errCode="+errCode+",bad="+bad+",maxLen="+maxLen);
      try
         {
         // valueOf throws IllegalArgumentException for a name not in errorCodes. Such a code is
         // logged, left null, and shown below as the generic unknown-error text.
         errCodeVal= OmiMessage.errorCodes.valueOf(errCode);
         }
      catch(IllegalArgumentException iae)
         {
         UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode="+errCode);
         errCodeVal= null;
         }
      if(errCodeVal!=null)
         {
         String badText= null;
         if(bad!=null)
            {
            // Turns the offending attribute id into its on-screen label text, so the message names
            // the field as the user sees it.
            badText= utilErrorComp.getLabelText(bad);
            }
         GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCodeVal, badText, maxLen));
         }
      else
         { //unknown error code
         GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
         }
      if(bad!=null)
         {
         // getField gives null for an attribute id that was never put into utilErrorComp; nothing
         // is then marked.
         JComponent si= utilErrorComp.getField(bad);
         if(si!=null)
            {
            utilErrorComp.markComponent(si);
            // Enabling Cancel lets the user throw away the rejected input and reload the stored
            // value.
            panelButtonBar.buttonCancel.setEnabled(true);
            }
         }
      return;
      }

  /**Called from CommonDataHandler on data notifications. Updates the
    * representation of the data on the panel.
    */
   @Override
   public void processCommonDataNotification(DataNotificationEnum notificationCode, CommonDataItemEnum commonDataId)
      {
      String facPrefix= null;

      UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "+notificationCode.toString()+","+commonDataId.toString());
      // Notifications for any other item are logged but otherwise ignored.
      if(commonDataId==CommonDataItemEnum.FACPrefix)
         {
         try
            {
            facPrefix= (String)commonDataHandler.getData(CommonDataItemEnum.FACPrefix);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.FACPrefix.toString()+"='" + facPrefix +"'");
            }
         catch(DataNotAvaillableException e)
            {
            // When the data is not available, facPrefix stays null and that null is still passed
            // to setText below.
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.FACPrefix.toString()+" failed");
            }
         // The lazy getter is used here, so the field exists even if a notification arrives early.
         getTextFieldPrefix().setText(facPrefix);
         }
      return;
      }

   /**Called when the panel is activated to set focus to the first field
    * and set the default button.
    */
   @Override
   public void componentActivated(Component nextFocusComponent)
      {
      if(isEditable) {
         getTextFieldPrefix().requestFocusInWindow();
         // The change handler is tied to the root pane each time the panel is activated, since the
         // root pane is known only once the panel sits in a window.
         panelButtonBar.utilChangeHandler.initRootPane(getRootPane());
         // Cancel is the default button, so pressing Enter reloads the stored value rather than
         // committing the edit.
         getRootPane().setDefaultButton(panelButtonBar.buttonCancel);
      }
      return;
      }

   /**Called when the panel is deactivated.*/
   @Override
   public void componentDeactivated()
      {
      }

   }
