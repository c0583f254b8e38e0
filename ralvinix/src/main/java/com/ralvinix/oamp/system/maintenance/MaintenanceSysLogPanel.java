/*
 * Swing maintenance tab for the SysLog configuration: an active flag, a target IP address, a port,
 * and an optional checkbox to forward the OMM log to syslog. The forward checkbox and the info
 * label are shown only when the management object reports haveOmmLogForward, and the info label
 * switches between an info and a warning text as that checkbox changes. Widgets are laid out
 * through GuiUtilElementCollection elements. Loading and saving follow the same cycle as the other
 * maintenance panels: handleCommonDataNotification fills the widgets from SyslogCnfClass, and
 * changeData validates them, then sets and commits a new SyslogCnfClass.
 */
package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;

public class MaintenanceSysLogPanel extends MaintenanceBasePanel {

    // panel: syslog
    private GuiUtilBorderPanel panelSysLog = null;
    /**
     * These references are taken from the GuiUtilElementCollection elements built in
     * getPanelSysLog, not constructed separately, except as a fallback in getCheckBoxSysLogActive.
     */
    private GuiUtilCheckBox checkBoxSysLogActive = null;
    private GuiUtilTextField textFieldSysLogIPAddress = null;
    private GuiUtilTextField textFieldSysLogPort = null;
    private GuiUtilCheckBox checkBoxSysLogForward = null;
    private RalvinixLabel labelInfoSysLog = null;

    private static final long serialVersionUID = 1L;

    public MaintenanceSysLogPanel(GuiUtilTabbedPane tabbedPanelMaintenance,
            boolean isCfgEditable) {
        super(tabbedPanelMaintenance, isCfgEditable,
              CommonDataHandler.CommonDataItemEnum.SyslogCnf);
        // initialize reads panelButtonBar and isEditable from the base panel, so it runs only
        // after the super call.
        initialize();
    }

    /**
     * getPanelSysLog uses panelButtonBar.utilChangeHandler, so panelButtonBar must be non-null
     * before this runs.
     */
    private void initialize() {
        add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
        add(getPanelSysLog());
        if (isEditable) {
            add(panelButtonBar);
        }
    }

    private GuiUtilBorderPanel getPanelSysLog() {
        if (panelSysLog == null) {
            panelSysLog = new GuiUtilBorderPanel(125, "SysLog");

            // Called on the class, not on an instance, before any GuiElement below is created, so
            // the elements are built with this panel's change handler in effect.
            GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);

            GuiUtilElementCollection.GuiElement syslogActive;
            GuiUtilElementCollection.GuiElement syslogIpAddress;
            GuiUtilElementCollection.GuiElement syslogPort;
            GuiUtilElementCollection.GuiElement syslogForward;
            GuiUtilElementCollection.GuiElement syslogInfo;

            // Active
            syslogActive =
                    new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_ACTIVE"),
                                                            30, 130,
                                                            GuiUtilCheckBox.class, 245, 45);
            checkBoxSysLogActive = syslogActive.getCheckBox();

            // IP address
            syslogIpAddress =
                    new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_IP_ADDRESS"),
                                                            30, 130,
                                                            GuiUtilTextField.class, 250, 150);
            textFieldSysLogIPAddress =
                    syslogIpAddress.getTextField();

            // port
            syslogPort =
                    new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PORT"), 30,
                                                            130, GuiUtilTextField.class, 250, 60);
            textFieldSysLogPort =
                    syslogPort.getTextField();
            // The tooltip shows 514, the standard syslog port, as the default. Nothing here fills
            // it in when the field is empty.
            textFieldSysLogPort.setToolTipText(UtilLocale.getString("TXT_DEFAULT") + ": 514");

            // info
            syslogInfo =
                    new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_INFO_SYSLOG"),
                                                            440, 280, null, 0, 0);
            labelInfoSysLog = syslogInfo.label;
            labelInfoSysLog.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            syslogInfo.labelYSize = 47;

            // forward
            syslogForward =
                    new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_FORWARD_OMMLOG_TO_SYSLOG"),
                                                            440, 180,
                                                            GuiUtilCheckBox.class, 620, 45);
            checkBoxSysLogForward = syslogForward.getCheckBox();
            syslogForward.ySize = 25;
            syslogForward.labelYSize = 31;
            // Without the haveOmmLogForward capability, the forward checkbox, its label and the
            // info label are all hidden. setSyslogForward then skips the checkbox, and changeData
            // leaves scc.forward unset.
            if (!GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.
                    haveOmmLogForward)) {
                checkBoxSysLogForward.setVisible(false);
                labelInfoSysLog.setVisible(false);
                syslogForward.label.setVisible(false);
            }
            // Swaps the info label between the forward warning and the general syslog hint, with
            // the matching icon, each time the forward checkbox changes state.
            checkBoxSysLogForward.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (checkBoxSysLogForward.isSelected()) {
                        labelInfoSysLog.setTextHtml(UtilLocale.getString("TXT_FORWARD_OMMLOG_WARNING"));
                        labelInfoSysLog.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    } else {
                        labelInfoSysLog.setTextHtml(UtilLocale.getString("TXT_INFO_SYSLOG"));
                        labelInfoSysLog.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                    }
                }
            });

            // The elements are collected in this order and then placed on the panel in one step by
            // addToPanel.
            GuiUtilElementCollection guiElementCol = new GuiUtilElementCollection();
            guiElementCol.addElement(syslogActive);
            guiElementCol.addElement(syslogForward);
            guiElementCol.addElement(syslogIpAddress);
            guiElementCol.addElement(syslogInfo);
            guiElementCol.addElement(syslogPort);
            guiElementCol.addToPanel(panelSysLog);

            // Server errors for port, ipAddr and forward mark the matching label and widget. The
            // active flag is not registered.
            if (isEditable) {
                utilErrorComp.put(OmiMessage.SyslogCnfType.port.toString(),
                                  syslogPort.label, textFieldSysLogPort, panelButtonBar);
                utilErrorComp.put(OmiMessage.SyslogCnfType.ipAddr.toString(),
                                  syslogIpAddress.label, textFieldSysLogIPAddress,
                                  panelButtonBar);
                utilErrorComp.put(OmiMessage.SyslogCnfType.forward.toString(),
                                  syslogForward.label, checkBoxSysLogForward,
                                  panelButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelSysLog);
            }
        }
        return panelSysLog;
    }

    /**
     * Writes only to a visible checkbox, so a hidden forward option keeps its current state no
     * matter what the server sends.
     */
    private void setSyslogForward(boolean forward) {
        if (checkBoxSysLogForward != null) {
            if (checkBoxSysLogForward.isVisible()) {
                checkBoxSysLogForward.setSelected(forward);
            }
        }
    }

    /**
     * Normally returns the checkbox set in getPanelSysLog. Only if that assignment has not
     * happened does it build a new one at 245,30.
     */
    private GuiUtilCheckBox getCheckBoxSysLogActive() {
        if (checkBoxSysLogActive == null) {
            checkBoxSysLogActive = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 245, 30);
        }
        return checkBoxSysLogActive;
    }

    /**
     * Each widget is null-checked, so this tolerates being called before the panel is built, apart
     * from the active checkbox, which its getter creates. A null forward value is shown as
     * unchecked.
     */
    private void setSysLog(final CommonDataHandler.SyslogCnfClass scc) {
        getCheckBoxSysLogActive().setSelected(scc.enable);
        if (textFieldSysLogIPAddress != null) {
            textFieldSysLogIPAddress.setText(scc.ipAddr);
        }
        if (textFieldSysLogPort != null) {
            textFieldSysLogPort.setText(String.valueOf(scc.port));
        }
        if (checkBoxSysLogForward != null) {
            if (scc.forward != null) {
                setSyslogForward(scc.forward);
            } else { // avoid no initialisation
                setSyslogForward(false);
            }
        }

    }

    /**
     * The IP and port checks both run, so both bad fields are marked in one pass. If either fails,
     * noError is false and activateOnError runs instead of sending. For example, a port that
     * yields -1 blocks the commit even when the IP is valid.
     */
    protected void changeData() {
        CommonDataHandler.SyslogCnfClass scc = null;
        boolean noError = true;
        scc = new CommonDataHandler.SyslogCnfClass();

        // active
        scc.enable = checkBoxSysLogActive.isSelected();

        // ip address
        final String ipAddr = textFieldSysLogIPAddress.getText();
        // On an invalid address this panel shows the console error and marks the field itself.
        // Port errors are reported inside getUnsignedDecimalIntFromTextField.
        if (UtilMisc.validateIPAddressIfNotEmpty(ipAddr)) {
            scc.ipAddr = ipAddr;
        } else {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_IP_ADDRESS_FORMAT_INVALID"));
            utilErrorComp.markComponent(textFieldSysLogIPAddress);
            noError = false;
        }

        // port
        if ((scc.port =
             toolsSystem.getUnsignedDecimalIntFromTextField(textFieldSysLogPort,
                                                            UtilLocale.getString("TXT_PORT"))) == -1) {
            noError = false;
        }

        // forward
        if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.
                haveOmmLogForward)) {
            scc.forward = checkBoxSysLogForward.isSelected();
        }

        if (noError) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                           "Setting " + CommonDataHandler.CommonDataItemEnum.SyslogCnf.toString() + ":" +
                           scc.enable + ",'" + scc.ipAddr + "'," + scc.port);
            // setData stores the value before commitChangesToOmm pushes SyslogCnf.
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SyslogCnf, scc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SyslogCnf);
        } else {
            panelButtonBar.utilChangeHandler.activateOnError();
        }
    }

    protected void sendGetReq() {
        commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SyslogCnf);
    }

    /**
     * dataItem is ignored; this always reads SyslogCnf. When the data is unavailable, the failure
     * is logged and the widgets are left unchanged.
     */
    protected void handleCommonDataNotification(final CommonDataHandler.CommonDataItemEnum dataItem) {
        final CommonDataHandler.SyslogCnfClass scc;
        try {
            scc =
                    (CommonDataHandler.SyslogCnfClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SyslogCnf);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                           "Reading " + CommonDataHandler.CommonDataItemEnum.SyslogCnf.toString() + ":" +
                           scc.enable + "," + scc.ipAddr + "," + scc.port);
        } catch (CommonDataHandler.DataNotAvaillableException ex) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
                             "Reading " + CommonDataHandler.CommonDataItemEnum.SyslogCnf.toString() +
                             " failed");
            return;
        }

        setSysLog(scc);
    }
    /**
     * Does nothing. No attribute here needs marking beyond the utilErrorComp entries made in
     * getPanelSysLog.
     */
    protected void handleCommonDataErrorNotification(final String attribId) {}

}
