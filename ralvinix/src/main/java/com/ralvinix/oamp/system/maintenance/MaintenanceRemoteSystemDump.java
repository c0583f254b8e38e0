/*
 * Swing maintenance tab for the remote system dump setting: a daily automatic dump (enable flag
 * plus hour and minute) and a destination URL panel. Stored data comes in through
 * handleCommonDataNotification, which reads a RemoteSystemDumpClass from commonDataHandler and
 * fills the fields. The OK button runs changeData, which validates the fields, builds a new
 * RemoteSystemDumpClass, then sets and commits it. Cancel discards edits by sending a fresh get
 * request, and the optional button asks for an immediate dump. When the configuration is not
 * editable, both panels are disabled and the button bar is never added.
 */
package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime;
import com.ralvinix.oamp.system.SystemUtilUrlBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.SwingConstants;

public class MaintenanceRemoteSystemDump extends MaintenanceBasePanel {

    // panel: remote system dump automatic
    private RalvinixPanel panelRemoteSystemDumpAuto = null;
    /**
     * The checkbox and the two time fields are created lazily by their getters, each bound to the
     * button bar's change handler. changeData reads them directly, so they must exist before OK
     * can be pressed.
     */
    private GuiUtilCheckBox checkBoxActive = null;
    private GuiUtilTextFieldTime.GuiUtilTextFieldHour textFieldUpdateHour = null;
    private GuiUtilTextFieldTime.GuiUtilTextFieldMinute textFieldUpdateMinute = null;

    // panel: url
    private SystemUtilUrlBorderPanel panelRemoteSystemDumpUrl = null;

    private static final long serialVersionUID = 1L;

    /**
     * The super call must come first, because initialize reads isEditable, panelButtonBar and
     * utilErrorComp from the base panel.
     */
    public MaintenanceRemoteSystemDump(GuiUtilTabbedPane tabbedPanelMaintenance,
            boolean isCfgEditable) {
        super(tabbedPanelMaintenance, isCfgEditable,
              CommonDataHandler.CommonDataItemEnum.RemoteSystemDump);
        initialize();

    }

    /**
     * Vertical stack order: spacer, automatic panel, spacer, URL panel, and the button bar only
     * when editable. The panel getters dereference panelButtonBar.utilChangeHandler, so
     * panelButtonBar must already be set when this runs, or a NullPointerException follows.
     */
    private void initialize() {
        add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
        add(getPanelRemoteSystemDumpAuto());
        add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
        add(getPanelRemoteSystemDumpUrl());
        if (isEditable) {
            add(panelButtonBar);
        }
    }

    /**
     * Builds the button bar once; later calls return the same instance. Cancel does not restore
     * the fields from local copies; it sends a get request for RemoteSystemDump instead.
     */
    protected GuiUtilButtonBar getPanelButtonBar() {
        if (panelButtonBar == null) {
            panelButtonBar =
                    new GuiUtilButtonBar(800, tabbedPanelMaintenance,
                                         UtilLocale.getString("TXT_DUMP_20"));
            panelButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The change handler is deactivated before changeData runs. On failed
                    // validation changeData calls activateOnError, which turns it back on so the
                    // user can correct the input.
                    panelButtonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeData();
                }
            });
            panelButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    panelButtonBar.utilChangeHandler.deactivate();
                    sendGetReq();
                    utilErrorComp.clearComponents();
                }
            });

            // button optional
            panelButtonBar.buttonOptional.setToolTipText(UtilLocale.getString("TXT_START_REMOTE_SYSTEM_DUMP_IMMEDIATELY"));
            // Sends only the activation request. Unsaved edits in the time or URL fields are not
            // committed by this button.
            panelButtonBar.buttonOptional.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    commonDataHandler.sendActivateRemoteSystemDump();
                }
            });
        }
        return panelButtonBar;
    }

    /**
     * Built once with absolute bounds on row y=30: "active" label at x=30, checkbox at 180,
     * right-aligned time label spanning 200 to 400, hour field at 410, colon at 438, minute field
     * at 445.
     */
    private RalvinixPanel getPanelRemoteSystemDumpAuto() {
        if (panelRemoteSystemDumpAuto == null) {
            panelRemoteSystemDumpAuto =
                    new GuiUtilBorderPanel(70,
                                           UtilLocale.getString("TXT_DAILY_AUTOMATIC_REMOTE_SYSTEM_DUMP"));

            // First row - active
            RalvinixLabel labelActive = new RalvinixLabel();
            labelActive.setBounds(30, 30, 150, 16);
            labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));

            // First row - time
            RalvinixLabel labelTimeOfDay = new RalvinixLabel();
            labelTimeOfDay.setBounds(200, 30, 200, 16);
            labelTimeOfDay.setText(UtilLocale.getString("TXT_TIME_OF_DAY"));
            labelTimeOfDay.setHorizontalAlignment(SwingConstants.RIGHT);
            RalvinixLabel labelColon = new RalvinixLabel();
            labelColon.setText(":");
            labelColon.setBounds(438, 30, 10, 16);

            panelRemoteSystemDumpAuto.add(labelActive);
            panelRemoteSystemDumpAuto.add(getCheckBoxActive());
            panelRemoteSystemDumpAuto.add(labelTimeOfDay);
            panelRemoteSystemDumpAuto.add(getTextFieldUpdateHour());
            panelRemoteSystemDumpAuto.add(labelColon);
            panelRemoteSystemDumpAuto.add(getTextFieldUpdateMinute());

            // Hour and minute errors are keyed by their attribute names. Both share
            // labelTimeOfDay, so an error in either one marks the same label.
            if (isEditable) {
                utilErrorComp.put(OmiMessage.attribIds.hour.name(), labelTimeOfDay,
                                  textFieldUpdateHour, panelButtonBar);
                utilErrorComp.put(OmiMessage.attribIds.minute.name(), labelTimeOfDay,
                                  textFieldUpdateMinute, panelButtonBar);
            } else {
                UtilSetPanelEditable.setDisabled(panelRemoteSystemDumpAuto);
            }
        }
        return panelRemoteSystemDumpAuto;
    }

    private GuiUtilCheckBox getCheckBoxActive() {
        if (checkBoxActive == null) {
            // Passing the change handler lets a toggle count as a pending edit for the button bar.
            checkBoxActive = new GuiUtilCheckBox(panelButtonBar.utilChangeHandler, 180, 30);
        }
        return checkBoxActive;
    }

    private GuiUtilTextFieldTime.GuiUtilTextFieldHour getTextFieldUpdateHour() {
        if (textFieldUpdateHour == null) {
            // GuiUtilTextFieldHour is an inner class, so it needs an enclosing
            // GuiUtilTextFieldTime. A fresh one is made just for this field.
            textFieldUpdateHour =
                    (new GuiUtilTextFieldTime()).new GuiUtilTextFieldHour(410, 30,
                                                                          panelButtonBar.utilChangeHandler);
        }
        return textFieldUpdateHour;
    }

    private GuiUtilTextFieldTime.GuiUtilTextFieldMinute getTextFieldUpdateMinute() {
        if (textFieldUpdateMinute == null) {
            textFieldUpdateMinute =
                    (new GuiUtilTextFieldTime()).new GuiUtilTextFieldMinute(445, 30,
                                                                            panelButtonBar.utilChangeHandler);
        }
        return textFieldUpdateMinute;
    }

    /**
     * Uses the getters rather than the fields, so the widgets are created if they do not exist
     * yet.
     */
    private void panelRemoteSystemDumpAutoSetData(final CommonDataHandler.RemoteSystemDumpClass rsdc) {
        getCheckBoxActive().setSelected(rsdc.enable);
        getTextFieldUpdateHour().setVal(rsdc.hour);
        getTextFieldUpdateMinute().setVal(rsdc.min);
    }

    /**
     * The URL panel shares this panel's button bar and error component, so its validation and
     * dirty tracking follow the same OK/Cancel cycle.
     */
    private RalvinixPanel getPanelRemoteSystemDumpUrl() {
        if (panelRemoteSystemDumpUrl == null) {
            panelRemoteSystemDumpUrl = new SystemUtilUrlBorderPanel(
            UtilLocale.getString("TXT_URL"), panelButtonBar, utilErrorComp,
            isEditable, 16639,
            null, null,
            true, null);
            
            RalvinixLabel labelActive = panelRemoteSystemDumpUrl.getLabelActive();
            
            labelActive.setTextHtml(UtilLocale
                    .getString("TXT_CONFIGURE_SPECIFIC_DESTINATION"));
            // Keeps the label's width but raises its height to 25 so the replacement HTML text
            // fits.
            labelActive.setSize(labelActive.getWidth(), 25);

            
            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panelRemoteSystemDumpUrl);
            }
        }
        return panelRemoteSystemDumpUrl;
    }

    /**
     * Hour and minute are each parsed even if the other fails, so both can be reported in one
     * pass. For example, if the hour yields -1, noError becomes false, the minute is still
     * checked, the URL is never read, and activateOnError is called instead of sending.
     */
    protected void changeData() {
        boolean noError = true;
        CommonDataHandler.RemoteSystemDumpClass rsdc =
            new CommonDataHandler.RemoteSystemDumpClass();

        // active
        rsdc.enable = checkBoxActive.isSelected();

        // time (hours and minutes)
        if ((rsdc.hour =
             toolsSystem.getHourFromTextField(textFieldUpdateHour,
                                              UtilLocale.getString("TXT_HOUR"))) == -1) {
            noError = false;
        }
        if ((rsdc.min =
             toolsSystem.getMinuteFromTextField(textFieldUpdateMinute,
                                                UtilLocale.getString("TXT_MINUTE"))) == -1) {
            noError = false;
        }

        // The URL is read only after the time is valid. A null URL means the URL panel rejected
        // its input.
        if (noError) {
            rsdc.url = panelRemoteSystemDumpUrl.getUrl();
            if(rsdc.url == null) {
                noError = false;
            }
        }

        // setData stores the new value before commitChangesToOmm pushes the RemoteSystemDump item.
        if (noError) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting " +
                           CommonDataHandler.CommonDataItemEnum.RemoteSystemDump.toString());
            commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.RemoteSystemDump,
                                      rsdc);
            commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.RemoteSystemDump);
        } else {
            panelButtonBar.utilChangeHandler.activateOnError();
        }
    }

    protected void sendGetReq() {
        commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.RemoteSystemDump);
    }

    /**
     * dataItem is ignored; this always reads RemoteSystemDump. If the data is unavailable, the
     * error is logged and the fields keep whatever they showed before.
     */
    protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum dataItem) {

        final CommonDataHandler.RemoteSystemDumpClass rsdc;

        try {
            rsdc =
                    (CommonDataHandler.RemoteSystemDumpClass) commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.RemoteSystemDump);
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                           "Reading" + CommonDataHandler.CommonDataItemEnum.RemoteSystemDump.toString());
        } catch (CommonDataHandler.DataNotAvaillableException ex) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " +
                             CommonDataHandler.CommonDataItemEnum.RemoteSystemDump.toString() +
                             " failed");
            return;
        }

        panelRemoteSystemDumpAutoSetData(rsdc);
        panelRemoteSystemDumpUrl.setUrl(rsdc.url);
    }

    /**
     * Only a password error is handled here, and it marks the confirm-password field of the URL
     * panel. Any other attribute id is ignored.
     */
    protected void handleCommonDataErrorNotification(final String attribId) {
        if(attribId.equals( OmiMessage.URLType.password.name()) ) {
            utilErrorComp.markComponent(panelRemoteSystemDumpUrl.getPasswordFieldUrlPasswordConfirm());
        }
    }

}
