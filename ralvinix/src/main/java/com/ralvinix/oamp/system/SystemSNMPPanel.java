/*
 * Shows the SNMP settings held by a CommonDataHandler and, for the config nav panel type, lets the
 * user edit and commit them: read-only community, system contact, trap enable flag, trap community
 * and trap host address. The constructor registers the panel for SNMP notifications and then
 * builds its components lazily through getters. Data notifications copy the handler's SNMPClass
 * into the fields. OK validates the trap host address, then sets and commits the data. Error
 * notifications use UtilErrorComp to map the reported bad attribute back to its label and field.
 * Other nav types get no error map and no button bar, and their panels are passed to setDisabled.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SNMPClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class SystemSNMPPanel extends RalvinixPanel
    implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

  private static final long serialVersionUID = 1L;

  /**
   * panelHeight and panelWidth size the panel itself; tabbedPaneWidth is only passed to the button
   * bar as its width.
   */
  private static final int panelHeight = 330;
  private static final int panelWidth = 800;
  private static final int tabbedPaneWidth = 800;

  private CommonDataHandler commonDataHandler = null;
  private GuiNavPanelTypeEnum guiNavPanelType = null;
  /**
   * Stays null unless the nav type is config, so every use of it must sit behind isEditable or be
   * reachable only from the button bar, which is added only when editable.
   */
  private UtilErrorComp utilErrorComp = null;

  private GuiUtilButtonBar panelButtonBar = null;
  /**
   * Starts true and is cleared in initialize for non-config types; it must be settled before
   * getTabGeneral runs, because the panel getters read it to choose between registering error
   * components and disabling.
   */
  private boolean isEditable = true;

  private RalvinixPanel tabGeneral = null;
  private RalvinixPanel panelGeneral = null;
  private RalvinixLabel labelReadOnlyCommunity = null;
  private GuiUtilTextField textFieldReadOnlyCommunity = null;
  private RalvinixLabel labelSystemContact = null;
  private GuiUtilTextField textFieldSystemContact = null;
  private RalvinixPanel panelTrapHandling = null;
  private RalvinixLabel labelActive = null;
  private GuiUtilCheckBox checkBoxActive = null;
  private RalvinixLabel labelTrapCommunity = null;
  private GuiUtilTextField textFieldTrapCommunity = null;
  private RalvinixLabel labelTrapHostIPAddress = null;
  private GuiUtilTextField textFieldTrapHostIPAddress = null;

  /**
   * Constructor. The panel is editable only for the config nav panel type.
   *
   * @param type nav panel type
   * @param cdh common data handler
   */
  public SystemSNMPPanel(GuiNavPanelTypeEnum type, CommonDataHandler cdh) {
    super();
    commonDataHandler = cdh;
    // Only the SNMP item is subscribed. Registration happens before initialize, so the handler
    // holds this panel before its components exist.
    commonDataHandler.registerDataNotificationListener(
        CommonDataHandler.CommonDataItemEnum.SNMP, this);
    guiNavPanelType = type;
    initialize();
  }

  /**
   * Intialize panel.
   */
  private void initialize() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setSize(new Dimension(panelWidth, panelHeight));
    if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
      utilErrorComp = new UtilErrorComp();
    } else {
      isEditable = false;
    }
    // Building the tree here forces every lazy getter in order, so later getter calls only return
    // the cached components.
    add(getTabGeneral());
  }

  /**
   * Gets the panel tabGeneral which wraps the button bar and the panels.
   *
   * @return a panel representing the entire GeneralPanel
   */
  private RalvinixPanel getTabGeneral() {
    if (tabGeneral == null) {
      tabGeneral = new RalvinixPanel();
      tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.Y_AXIS));
      tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
      // Must run before the field getters, because each field and the checkbox is built with
      // panelButtonBar.utilChangeHandler. The bar is created even for read-only panels but is only
      // added to the layout below when editable.
      getPanelButtonBar();
      tabGeneral.add(getPanelGeneral());
      tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
      tabGeneral.add(getPanelTrapHandling());
      if (isEditable) {
        tabGeneral.add(panelButtonBar);
      }
    }

    return tabGeneral;
  }

  /**
   * Gets the button panel.
   *
   * @return button bar
   */
  private GuiUtilButtonBar getPanelButtonBar() {
    if (panelButtonBar == null) {
      panelButtonBar = new GuiUtilButtonBar(tabbedPaneWidth);
      panelButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The change handler is deactivated before the submit. clearComponents then drops the
          // marks from the last error, so only new errors stay highlighted.
          panelButtonBar.utilChangeHandler.deactivate();
          utilErrorComp.clearComponents();
          changeSNMP();
        }
      });
      panelButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          panelButtonBar.utilChangeHandler.deactivate();
          // Cancel discards local edits by asking for a fresh SNMP read. The reply comes back
          // through processCommonDataNotification, which rewrites every field.
          commonDataHandler.sendGetReq(CommonDataItemEnum.SNMP);
          utilErrorComp.clearComponents();
        }
      });
    }

    return panelButtonBar;
  }

  /**
   * Gets the panel representing the general information.
   *
   * @return general information panel
   */
  private RalvinixPanel getPanelGeneral() {
    if (panelGeneral == null) {
      // Children are placed with absolute setBounds coordinates: labels at x=30, fields at x=210,
      // rows 30 pixels apart starting at y=30.
      panelGeneral = new GuiUtilBorderPanel(95, UtilLocale.getString("TXT_GENERAL"));
      labelReadOnlyCommunity = new RalvinixLabel();
      labelReadOnlyCommunity.setBounds(30, 30, 120, 16);
      labelReadOnlyCommunity.setText(UtilLocale.getString("TXT_READ_ONLY_COMMUNITY"));
      labelSystemContact = new RalvinixLabel();
      labelSystemContact.setBounds(30, 60, 120, 16);
      labelSystemContact.setText(UtilLocale.getString("TXT_SYSTEM_CONTACT"));

      panelGeneral.add(labelReadOnlyCommunity);
      panelGeneral.add(getTextFieldReadOnlyCommunity());
      panelGeneral.add(labelSystemContact);
      panelGeneral.add(getTextFieldSystemContact());

      // Each label/field pair is keyed by the attribute id name. An error reply whose bad value
      // carries that name can then find the label text for the message and the field to mark.
      if (isEditable) {
        utilErrorComp.put(attribIds.readCommunity.toString(),
            labelReadOnlyCommunity, textFieldReadOnlyCommunity);
        utilErrorComp.put(attribIds.contact.toString(),
            labelSystemContact, textFieldSystemContact);
      } else {
        UtilSetPanelEditable.setDisabled(panelGeneral);
      }
    }

    return panelGeneral;
  }

  /**
   * Gets the panel representing the trap handling information.
   *
   * @return trap handling panel
   */
  private RalvinixPanel getPanelTrapHandling() {
    if (panelTrapHandling == null) {
      panelTrapHandling = new GuiUtilBorderPanel(125, UtilLocale.getString("TXT_TRAP_HANDLING"));
      labelActive = new RalvinixLabel();
      labelActive.setBounds(30, 30, 130, 16);
      labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
      labelTrapCommunity = new RalvinixLabel();
      labelTrapCommunity.setBounds(30, 60, 130, 16);
      labelTrapCommunity.setText(UtilLocale.getString("TXT_TRAP_COMMUNITY"));
      labelTrapHostIPAddress = new RalvinixLabel();
      // The text is wrapped in html tags, so Swing renders it as HTML and it can break onto a
      // second line within this 31-pixel-high box, unlike the 16-pixel labels above.
      labelTrapHostIPAddress.setBounds(30, 90, 130, 31);
      labelTrapHostIPAddress.setText(
          "<html>" + UtilLocale.getString("TXT_TRAP_HOST_IP_ADDRESS") + "</html>");

      panelTrapHandling.add(labelActive);
      panelTrapHandling.add(getCheckBoxActive());
      panelTrapHandling.add(labelTrapCommunity);
      panelTrapHandling.add(getTextFieldTrapCommunity());
      panelTrapHandling.add(labelTrapHostIPAddress);
      panelTrapHandling.add(getTextFieldTrapHostIPAddress());

      if (isEditable) {
        utilErrorComp.put(attribIds.trapCommunity.toString(),
            labelTrapCommunity, textFieldTrapCommunity);
        utilErrorComp.put(attribIds.trapHostAddr.toString(),
            labelTrapHostIPAddress, textFieldTrapHostIPAddress);
      } else {
        UtilSetPanelEditable.setDisabled(panelTrapHandling);
      }
    }

    return panelTrapHandling;
  }

  /**
   * Gets the textfield for the read-only community.
   *
   * @return community textfield
   */
  private GuiUtilTextField getTextFieldReadOnlyCommunity() {
    if (textFieldReadOnlyCommunity == null) {
      textFieldReadOnlyCommunity = new GuiUtilTextField(panelButtonBar.utilChangeHandler);
      textFieldReadOnlyCommunity.setBounds(210, 30, 150, 18);
    }

    return textFieldReadOnlyCommunity;
  }

  /**
   * Gets the textfield for the system contact.
   *
   * @return contact textfield
   */
  private GuiUtilTextField getTextFieldSystemContact() {
    if (textFieldSystemContact == null) {
      textFieldSystemContact = new GuiUtilTextField(panelButtonBar.utilChangeHandler);
      textFieldSystemContact.setBounds(210, 60, 150, 18);
    }

    return textFieldSystemContact;
  }

  /**
   * Gets the checkbox for trap handling active on/off.
   *
   * @return checkbox
   */
  private GuiUtilCheckBox getCheckBoxActive() {
    if (checkBoxActive == null) {
      // The checkbox gets its position from constructor arguments instead of setBounds. It is
      // never registered with utilErrorComp, so errors about the trap flag cannot mark it.
      checkBoxActive = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 205, 30);
    }

    return checkBoxActive;
  }

  /**
   * Gets the textfield for the trap community.
   *
   * @return trap community textfield
   */
  private GuiUtilTextField getTextFieldTrapCommunity() {
    if (textFieldTrapCommunity == null) {
      textFieldTrapCommunity = new GuiUtilTextField(panelButtonBar.utilChangeHandler);
      // Same bounds as the system contact field, which does not overlap because it sits in the
      // separate trap handling panel.
      textFieldTrapCommunity.setBounds(210, 60, 150, 18);
    }

    return textFieldTrapCommunity;
  }

  /**
   * Gets the textfield for the trap host IP address.
   *
   * @return IP address textfield
   */
  private GuiUtilTextField getTextFieldTrapHostIPAddress() {
    if (textFieldTrapHostIPAddress == null) {
      textFieldTrapHostIPAddress = new GuiUtilTextField(panelButtonBar.utilChangeHandler);
      textFieldTrapHostIPAddress.setBounds(210, 90, 150, 18);
    }

    return textFieldTrapHostIPAddress;
  }

  /**
   * Sets the SNMP data.
   */
  public void changeSNMP() {
    // Only the trap host address is checked locally; the other values are sent exactly as typed.
    // If the address fails UtilMisc.validateIPAddress, snmpc is never sent: the error is shown,
    // the field is marked and Cancel is re-enabled.
    boolean valid = true;
    SNMPClass snmpc = new SNMPClass();
    snmpc.readCommunity = textFieldReadOnlyCommunity.getText();
    snmpc.contact = textFieldSystemContact.getText();
    snmpc.enableTraps = checkBoxActive.isSelected();
    snmpc.trapCommunity = textFieldTrapCommunity.getText();

    String ipAddr = textFieldTrapHostIPAddress.getText();
    if (UtilMisc.validateIPAddress(ipAddr)) {
      snmpc.trapHostAddr = ipAddr;
    } else {
      GuiInfoConsole.showError(UtilLocale.getString("TXT_IP_ADDRESS_FORMAT_INVALID"));
      utilErrorComp.markComponent(textFieldTrapHostIPAddress);
      valid = false;
    }

    if (valid) {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.SNMP.toString()
          + "='" + snmpc.readCommunity + "','" + snmpc.contact + "',"
          + snmpc.enableTraps + "','" + snmpc.trapCommunity
          + "','" + snmpc.trapHostAddr + "'");
      // setData stores the new value in the handler first, and commitChangesToOmm then pushes that
      // stored SNMP item. Any server rejection returns through processCommonDataErrorNotification.
      commonDataHandler.setData(CommonDataItemEnum.SNMP, snmpc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SNMP);
    } else {
      // Cancel is re-enabled so the user can revert the rejected input with a fresh read.
      panelButtonBar.buttonCancel.setEnabled(true);
    }
  }

  public void processCommonDataErrorNotification(DataNotificationEnum dataNotification,
      CommonDataItemEnum cdItem, OmiMessage message) {

    // Any of these three attributes may be absent and come back null. Each is checked separately
    // below, except maxLenVal, which is passed on as is.
    String errCodeVal = message.getAttribVal(attribIds.errCode.name());
    String badVal = message.getAttribVal(attribIds.bad.name());
    String maxLenVal = message.getAttribVal(attribIds.maxLen.name());

    JComponent errComp = null;

    // Read-only panels and messages without an errCode are ignored without any display or log
    // entry.
    if (isEditable && errCodeVal != null) {
      UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: "
          + dataNotification.toString()
          + ",item=" + cdItem + ",errCode=" + errCodeVal
          + ",bad=" + badVal + ",maxLen=" + maxLenVal);
      errorCodes errCode = null;
      try {
        // valueOf throws IllegalArgumentException for a name that is not in errorCodes. It is
        // caught so errCode stays null and the generic unknown-error text is shown. A null name
        // cannot reach this call because of the guard above.
        errCode = errorCodes.valueOf(errCodeVal);
      } catch (IllegalArgumentException e) {
        UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
            "Common data error notification: Unknown errorCode=" + errCodeVal);
      }
      String label = null;
      if (badVal != null) {
        // For example, bad="trapHostAddr" returns the text of labelTrapHostIPAddress, so the
        // message can name the field as the user sees it.
        label = utilErrorComp.getLabelText(badVal);
      }

      if (errCode != null) {
        GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, label, maxLenVal));
      } else {
        GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
      }

      if (badVal != null) {
        errComp = utilErrorComp.getField(badVal);
      }
      // Marking happens only when bad names a registered attribute. If it names anything else,
      // such as the trap flag, the message is still shown but nothing is marked and Cancel is left
      // as it was.
      if (errComp != null) {
        utilErrorComp.markComponent(errComp);
        panelButtonBar.buttonCancel.setEnabled(true);
      }
    }
  }

  public void processCommonDataNotification(DataNotificationEnum dataNotification,
      CommonDataItemEnum cdItem) {

    UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "
        + dataNotification.toString() + "," + cdItem.toString());

    // Any item other than SNMP is only logged.
    if (cdItem == CommonDataItemEnum.SNMP) {
      SNMPClass snmp = null;
      try {
        // getData can throw DataNotAvaillableException. In that case the method returns early and
        // leaves whatever the fields already showed.
        snmp = (SNMPClass) commonDataHandler.getData(CommonDataItemEnum.SNMP);
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SNMP.toString()
            + "='" + snmp.readCommunity + "','" + snmp.contact + "," + snmp.enableTraps
            + ",'" + snmp.trapCommunity + "','" + snmp.trapHostAddr + "' received");

      } catch (DataNotAvaillableException e) {
        UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.SNMP.toString()
            + " failed");
        return;
      }
      // The fields are reached through the getters rather than the fields directly, so these calls
      // would build a component that does not exist yet.
      getTextFieldReadOnlyCommunity().setText(snmp.readCommunity);
      getTextFieldSystemContact().setText(snmp.contact);

      getCheckBoxActive().setSelected(snmp.enableTraps);
      getTextFieldTrapCommunity().setText(snmp.trapCommunity);
      getTextFieldTrapHostIPAddress().setText(snmp.trapHostAddr);

    }
  }

  /**
   * Runs on every activation, so the change handler is re-bound to the current root pane each
   * time. Read-only panels skip all of this, which matters because their utilErrorComp is null.
   */
  public void componentActivated(Component component) {
    if (isEditable) {
      // set focus on the read-only community textfield
      getTextFieldReadOnlyCommunity().requestFocusInWindow();
      panelButtonBar.utilChangeHandler.initRootPane(getRootPane());
      // Don't set default OK button!
      getRootPane().setDefaultButton(panelButtonBar.buttonCancel);
    }
  }

  /**
   * Nothing is reset on deactivation, so unsaved edits and error marks stay until the next OK,
   * Cancel or data notification.
   */
  public void componentDeactivated() {
  }

}
