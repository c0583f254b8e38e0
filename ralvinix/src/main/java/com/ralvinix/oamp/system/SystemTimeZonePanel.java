/*
 * Shows the time zone held by a CommonDataHandler and lets the user edit it when the panel is
 * opened from the configuration navigation panel. The panel has a name combo box with a read-only
 * ID field, a General tab with the offsets and a daylight-saving switch, and two PanelTimeSettings
 * tabs for the standard and daylight-saving transitions. All data arrives through notifications:
 * TimeZoneList fills the combo, the first TimeZone notification selects the current zone, and each
 * TimeZoneDetails notification is copied into the tabs by setTabs. Choosing a zone, Cancel and
 * Default do not write the fields themselves; they request details again and wait for the next
 * TimeZoneDetails notification. OK runs changeTimeZone, which parses the fields locally and marks
 * bad ones. Only when every field parses does it set and commit TimeZoneDetails; error
 * notifications from the handler are mapped back to fields through UtilErrorComp.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneDetailsClass;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneListClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * The class SystemTimeZonePanel contains members of the Time Zone GUI element.
 */
public class SystemTimeZonePanel extends RalvinixPanel implements CommonDataNotificationInterface, GuiComponentActivationInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Value of errorTab while no local input error has been recorded; otherwise errorTab holds one
     * of the tab indices below.
     */
    private static final int TAB_NONE = -1;
    /**
     * Tab indices in the order getTabbedPaneTimeZone adds the tabs; setEnabledAt in
     * enableDSTSettings, errorTab and the tabs registered with UtilErrorComp all depend on this
     * order matching.
     */
    private static final int TAB_GENERAL = 0;
    private static final int TAB_STD_TIME = 1;
    private static final int TAB_DS_TIME = 2;

    private CommonDataHandler commonDataHandler = null;
    /**
     * Decides editability in initialize: only GUI_NAV_PANEL_CONFIG gets a change handler, error
     * marking and the button bar, every other value gives a read-only panel.
     */
    private GuiNavPanelTypeEnum guiNavPanelType = null;

    private RalvinixPanel panelButtonBar = null;
    private RalvinixButton buttonOK = null;
    private RalvinixButton buttonCancel = null;
    private RalvinixButton buttonDefault = null;

    private RalvinixTabbedPane tabbedPaneTZone = null;

    // Read only access on time zones unless opened from the configuration navigation panel
    private boolean isEditable = true;

    // Time zone list
    CommonDataHandler.TimeZoneListClass tzoneList = null;

    // Change handler controlling the cancel and ok buttons.
    private GuiUtilChangeHandler utilChangeHandler = null;

    // Mark components with contents violating data model restrictions
    private int errorTab = TAB_NONE;
    /**
     * Created only in editable mode; it maps parameter names such as stdOffset to their label,
     * field and tab so that error notifications can be shown on the matching field.
     */
    private UtilErrorComp utilErrorComp = null;
    /**
     * Only the first TimeZone notification moves the combo selection;
     * processCommonDataNotification clears this flag after it, and later TimeZone notifications
     * leave the combo as it is.
     */
    private boolean firstTimeZoneNotify = true;

    // General panel
    private RalvinixPanel panelGeneral = null;
    private RalvinixLabel labelTZoneName = null;
    private RalvinixComboBox comboBoxTZoneName = null;
    private RalvinixLabel labelTZoneID = null;
    private RalvinixTextField textFieldTZoneIDValue = null;

    // Time zone data
    private String tZoneName = null; // no GUI element assigned

    // General tab
    private RalvinixPanel tabGeneral = null;
    private RalvinixLabel labelStdOffset = null;
    private GuiUtilTextField textFieldStdOffset = null;
    private RalvinixLabel labelUnitMinuteStdOffset = null;
    /**
     * Selected means daylight saving is in use; setTabs derives it from stdMonth > 0, and
     * changeTimeZone writes zeros to all transition fields and the DST offset when it is cleared.
     */
    private GuiUtilCheckBox checkBoxDstActive = null;
    private RalvinixLabel labelDstActive = null;
    private RalvinixLabel labelDstOffset = null;
    private GuiUtilTextField textFieldDstOffset = null;
    private RalvinixLabel labelUnitMinuteDstOffset = null;
    /**
     * Two instances of the same inner class, one per transition tab; the standard one is filled
     * from and read into the std* fields of TimeZoneDetailsClass, the daylight one the dst*
     * fields.
     */
    private PanelTimeSettings tabStandardTime = null;
    private PanelTimeSettings tabDaylightSavingsTime = null;

    /**
     * Creates the panel and registers for time zone data notifications.
     */
    public SystemTimeZonePanel(GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler commonDataHandler) {
        this.commonDataHandler = commonDataHandler;
        // Registration for all three items comes before initialize builds the components; every
        // notification for them is routed through processCommonDataNotification or
        // processCommonDataErrorNotification.
        this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.TimeZone,
                this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataHandler.CommonDataItemEnum.TimeZoneList,
                this);
        this.commonDataHandler.registerDataNotificationListener(
                CommonDataHandler.CommonDataItemEnum.TimeZoneDetails,
                this);

        // Has to be set before initialize, which reads it to choose between the editable and the
        // read-only layout.
        this.guiNavPanelType = guiNavPanelType;
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setSize(new Dimension(780, 500));

        // The change handler and error component must exist before getTabbedPaneTimeZone runs,
        // because the text fields, check boxes and combo boxes receive utilChangeHandler when they
        // are constructed and getTabGeneral registers fields with utilErrorComp; in read-only mode
        // both stay null.
        if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            // The handler is given OK and Cancel, so building it here also creates those two
            // buttons before getPanelButtonBar places them.
            utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel());
            utilErrorComp = new UtilErrorComp();
        } else {
            isEditable = false;
        }
        add(getPanelGeneral());
        add(Box.createRigidArea(new Dimension(0, 15)));
        add(getTabbedPaneTimeZone());
        // The button bar, and with it OK, Cancel and Default, is only added when editing is
        // allowed.
        if (isEditable) {
            add(Box.createRigidArea(new Dimension(0, 15)));
            add(getPanelButtonBar());
        }
    }

    /**
     * This method initializes panelGeneral
     *
     * @return RalvinixPanel
     */
    private RalvinixPanel getPanelGeneral() {
        // The layout is null, so each child is placed only by the absolute setBounds values below.
        if (panelGeneral == null) {
            panelGeneral = new RalvinixPanel();
            panelGeneral.setLayout(null);
            panelGeneral.setPreferredSize(new Dimension(700, 120));
            panelGeneral.setMaximumSize(new Dimension(700, 120));

            panelGeneral.setAlignmentX(LEFT_ALIGNMENT);

            labelTZoneName = new RalvinixLabel();
            labelTZoneName.setBounds(30, 30, 91, 16);
            labelTZoneName.setText(UtilLocale.getString("TXT_NAME"));
            labelTZoneID = new RalvinixLabel();
            labelTZoneID.setBounds(30, 75, 93, 16);
            labelTZoneID.setText(UtilLocale.getString("TXT_ID"));
            panelGeneral.add(labelTZoneName, null);
            panelGeneral.add(getComboBoxTZoneName(), null);
            panelGeneral.add(labelTZoneID, null);
            panelGeneral.add(getTextFieldTZoneIDValue(), null);

            // In read-only mode the name combo and the ID field are disabled together through
            // UtilSetPanelEditable.
            if (isEditable == false) {
                UtilSetPanelEditable.setDisabled(panelGeneral);
            }
        }
        return panelGeneral;
    }

    /**
     * This method initializes comboBoxTZoneName
     *
     * @return RalvinixComboBox
     */
    private RalvinixComboBox getComboBoxTZoneName() {
        if (comboBoxTZoneName == null) {
            comboBoxTZoneName = new RalvinixComboBox();
            comboBoxTZoneName.setBounds(100, 30, 260, 20);
            // The listener turns a selection change into a details request; the tabs change only
            // when the resulting TimeZoneDetails notification reaches setTabs.
            comboBoxTZoneName.addItemListener(new java.awt.event.ItemListener() {

                @Override
                public void itemStateChanged(java.awt.event.ItemEvent pEvent) {
                    // Before the first list arrives tzoneList is null and the combo is empty, so
                    // changes are ignored. Example: selecting the third name uses
                    // tzoneList.list[2].id for both the ID field and the details request.
                    if (tzoneList != null) {
                        String tzoneId = tzoneList.list[comboBoxTZoneName.getSelectedIndex()].id;
                        getTextFieldTZoneIDValue().setText(tzoneId);
                        commonDataHandler.requestTimeZoneDetails(tzoneId);
                    }
                }
            });
        }
        return comboBoxTZoneName;
    }

    /**
     * Fill combo box with time zone names
     */
    private void fillComboBoxTZoneName() {

        // Replaces tzoneList on every TimeZoneList notification; if the list cannot be read, the
        // old list and the combo contents are kept and nothing is requested.
        try {
            tzoneList = (TimeZoneListClass) commonDataHandler.getData(
                    CommonDataItemEnum.TimeZoneList);
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB,
                    this,
                    "Reading " + CommonDataItemEnum.TimeZoneList.toString() + " failed");

            return;
        }

// text filed of ID should already have been filld
        String id = getTextFieldTZoneIDValue().getText();

        // j ends as the index of the zone whose id equals the ID field, or as list.length when
        // none matches; for example, with three zones and no match j is 3 and index 0 is selected
        // below.
        int j = 0;

        if (tzoneList != null) {
            for (j = 0; j < tzoneList.list.length; j++) {
                if (tzoneList.list[j].id.equals(id)) {
                    break;
                }
            }
        }

// remove item listener
        ItemListener[] il = getComboBoxTZoneName().getItemListeners();

        // All item listeners are taken off while the combo is cleared and refilled, so that
        // removeAllItems, addItem and setSelectedIndex do not each request details through the
        // listener from getComboBoxTZoneName; one request is made explicitly at the end.
        for (ItemListener element : il) {
            getComboBoxTZoneName().removeItemListener(element);
        }

        getComboBoxTZoneName().removeAllItems();

        // Names are added in list order, which makes combo index k correspond to tzoneList.list[k]
        // for every later lookup by selected index in the buttons and in changeTimeZone.
        for (int k = 0; k < tzoneList.list.length; k++) {
            getComboBoxTZoneName().addItem(tzoneList.list[k].name);
        }

        if (j < tzoneList.list.length) {
            getComboBoxTZoneName().setSelectedIndex(j);
        } else {
            getComboBoxTZoneName().setSelectedIndex(0);
        }

// add item listener
        for (ItemListener element : il) {
            getComboBoxTZoneName().addItemListener(element);
        }

        // Details that arrived before the list were not shown, so they are requested again for
        // the selected zone.
        commonDataHandler.requestTimeZoneDetails(
                tzoneList.list[getComboBoxTZoneName().getSelectedIndex()].id);
    }

    /**
     * Select matching time zone name from combo box and assign corresponding ID
     * to the text field.
     */
    private void setComboBoxTZoneName() {

        String id = null;
        int indx = 0;

        // Reads the zone that is currently set; if it is not available, nothing changes, not even
        // the ID field.
        try {
            id = (String) commonDataHandler.getData(CommonDataItemEnum.TimeZone);
        } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
                    "Reading " + CommonDataItemEnum.TimeZone.toString() + " failed");
            return;
        }

        // Without a list the combo is still empty, so only the ID field is set;
        // fillComboBoxTZoneName later reads that field to choose its selection.
        if (tzoneList != null) {
            int j = 0;

            for (j = 0; j < tzoneList.list.length; j++) {
                if (tzoneList.list[j].id.equals(id)) {
                    break;
                }
            }

// remove item listener
            ItemListener[] il = getComboBoxTZoneName().getItemListeners();

            // The selection is changed with the item listeners removed, so unlike a user choice
            // this does not request details.
            for (ItemListener element : il) {
                getComboBoxTZoneName().removeItemListener(element);
            }

            // An id that is missing from the list falls back to the first entry.
            if (j < tzoneList.list.length) {
                getComboBoxTZoneName().setSelectedIndex(j);
            } else {
                getComboBoxTZoneName().setSelectedIndex(0);
            }

// add item listener
            for (ItemListener element : il) {
                getComboBoxTZoneName().addItemListener(element);
            }
        }
        getTextFieldTZoneIDValue().setText(id);
        return;
    }

    /**
     * Enable or disable the daylight saving time fields.
     *
     * @param enable enable or disable
     */
    private void enableDSTSettings(boolean enable) {
        // Called from the DST check box and from setTabs; it switches the DST offset field and
        // both transition tabs together, while the General tab stays enabled.
        textFieldDstOffset.setEnabled(enable);
        tabbedPaneTZone.setFirstTab();
        tabbedPaneTZone.setEnabledAt(TAB_STD_TIME, enable);
        tabbedPaneTZone.setEnabledAt(TAB_DS_TIME, enable);
    }

    /**
     * Edit field for the time zone ID
     *
     * @return RalvinixTextField
     */
    private RalvinixTextField getTextFieldTZoneIDValue() {
        // The ID is display only; it changes through the name combo listener, setComboBoxTZoneName
        // and the Default button.
        if (textFieldTZoneIDValue == null) {
            textFieldTZoneIDValue = new RalvinixTextField();
            textFieldTZoneIDValue.setBounds(100, 75, 30, 20);
            textFieldTZoneIDValue.setEditable(false);
        }
        return textFieldTZoneIDValue;
    }

    /**
     * This method initializes tabbedPaneTimeZone.
     *
     * @return RalvinixTabbedPane
     */
    private RalvinixTabbedPane getTabbedPaneTimeZone() {
        // Built once from initialize; enableDSTSettings, the OK handler and
        // processCommonDataErrorNotification use tabbedPaneTZone directly afterwards.
        if (tabbedPaneTZone == null) {
            tabbedPaneTZone = new RalvinixTabbedPane();
            tabbedPaneTZone.setPreferredSize(new Dimension(390, 370));
            tabbedPaneTZone.setMaximumSize(new Dimension(390, 370));

            tabbedPaneTZone.setAlignmentX(LEFT_ALIGNMENT);

            tabbedPaneTZone.addTab(UtilLocale.getString("TXT_GENERAL"), null, getTabGeneral(), null);
            tabbedPaneTZone.addTab(UtilLocale.getString("TXT_STANDARD_TIME"), null,
                    getTabStandardTime().getPanelTimeSettings(), null);
            tabbedPaneTZone.addTab(UtilLocale.getString("TXT_DAYLIGHT_SAVINGS_TIME"), null,
                    getTabDaylightSavingsTime().getPanelTimeSettings(), null);
        }
        return tabbedPaneTZone;
    }

    /**
     * This method initializes tabGeneral
     *
     * @return RalvinixPanel
     */
    private RalvinixPanel getTabGeneral() {
        if (tabGeneral == null) {
            tabGeneral = new RalvinixPanel();
            tabGeneral.setLayout(null);

            labelStdOffset = new RalvinixLabel();
            labelStdOffset.setBounds(30, 30, 200, 32);
            // Wrapping the text in html lets the label break it over the two lines that its
            // 32-pixel height allows.
            labelStdOffset.setText("<html>"
                    + UtilLocale.getString("TXT_DIFFERENCE_LOCAL_STANDARD_TIME_TO_UTC")
                    + "</html>");
            labelUnitMinuteStdOffset = new RalvinixLabel();
            labelUnitMinuteStdOffset.setBounds(320, 30, 50, 16);
            labelUnitMinuteStdOffset.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
            labelDstActive = new RalvinixLabel();
            labelDstActive.setBounds(30, 70, 200, 16);
            labelDstActive.setText(UtilLocale.getString("TXT_DAYLIGHT_SAVINGS_TIME"));
            labelDstOffset = new RalvinixLabel();
            labelDstOffset.setBounds(30, 110, 200, 32);
            labelDstOffset.setText("<html>"
                    + UtilLocale.getString("TXT_DIFFERENCE_DAYLIGHT_SAVINGS_TIME_TO_STANDARD_TIME")
                    + "</html>");
            labelUnitMinuteDstOffset = new RalvinixLabel();
            labelUnitMinuteDstOffset.setBounds(320, 110, 50, 16);
            labelUnitMinuteDstOffset.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

            tabGeneral.add(labelStdOffset);
            tabGeneral.add(getTextFieldStdOffset());
            tabGeneral.add(labelUnitMinuteStdOffset);
            tabGeneral.add(labelDstActive);
            tabGeneral.add(getCheckBoxDSTActive(), null);
            tabGeneral.add(labelDstOffset);
            tabGeneral.add(getTextFieldDstOffset());
            tabGeneral.add(labelUnitMinuteDstOffset);

            // The keys are the TimeZoneType parameter names that
            // processCommonDataErrorNotification later looks up with the message's bad attribute
            // to find the label text, field and tab; both offsets belong to TAB_GENERAL.
            if (isEditable) {
                utilErrorComp.putWithTab(OmiMessage.TimeZoneType.stdOffset.toString(),
                        labelStdOffset, textFieldStdOffset, TAB_GENERAL);
                utilErrorComp.putWithTab(OmiMessage.TimeZoneType.dstOffset.toString(),
                        labelDstOffset, textFieldDstOffset, TAB_GENERAL);
            } else {
                UtilSetPanelEditable.setDisabled(tabGeneral);
            }
        }
        return tabGeneral;
    }

    /**
     * Field for time UTC difference
     *
     * @return GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldStdOffset() {
        if (textFieldStdOffset == null) {
            // In read-only mode utilChangeHandler is still null when this runs, and it is passed
            // on as null.
            textFieldStdOffset = new GuiUtilTextField(utilChangeHandler);
            textFieldStdOffset.setBounds(250, 30, 50, 20);
        }
        return textFieldStdOffset;
    }

    /**
     * CheckBox for daylight saving activated
     *
     * @return GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxDSTActive() {
        if (checkBoxDstActive == null) {
            // Besides reporting edits to the change handler, each click enables or disables the
            // DST offset and both transition tabs to match the new state.
            checkBoxDstActive = new GuiUtilCheckBox(utilChangeHandler, 245, 70);
            checkBoxDstActive.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                    enableDSTSettings(checkBoxDstActive.isSelected());
                }
            });
        }
        return checkBoxDstActive;
    }

    /**
     * Field for daylight saving time difference to standard time
     *
     * @return GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldDstOffset() {
        if (textFieldDstOffset == null) {
            textFieldDstOffset = new GuiUtilTextField(utilChangeHandler);
            textFieldDstOffset.setBounds(250, 110, 50, 20);
        }
        return textFieldDstOffset;
    }

    /**
     * This method initializes tabStandardTime
     *
     * @return PanelTimeSettings
     */
    private PanelTimeSettings getTabStandardTime() {
        // Created on the first call, from getTabbedPaneTimeZone; setTabs and changeTimeZone then
        // use the field directly, so the tab has to be built before any details are shown.
        if (tabStandardTime == null) {
            tabStandardTime = new PanelTimeSettings();
        }
        return tabStandardTime;
    }

    /**
     * This method initializes tabDaylightSavingsTime
     *
     * @return PanelTimeSettings
     */
    private PanelTimeSettings getTabDaylightSavingsTime() {
        // Built the same way as the standard-time tab, as a second independent PanelTimeSettings.
        if (tabDaylightSavingsTime == null) {
            tabDaylightSavingsTime = new PanelTimeSettings();
        }
        return tabDaylightSavingsTime;
    }

    /**
     * Button bar
     *
     * @return RalvinixPanel
     */
    private RalvinixPanel getPanelButtonBar() {
        if (panelButtonBar == null) {
            panelButtonBar = new RalvinixPanel();
            panelButtonBar.setLayout(null);
            panelButtonBar.setPreferredSize(new Dimension(390, 65));
            panelButtonBar.setMaximumSize(new Dimension(390, 65));

            panelButtonBar.setAlignmentX(LEFT_ALIGNMENT);

            panelButtonBar.add(getButtonOK());
            panelButtonBar.add(getButtonCancel());
            panelButtonBar.add(getButtonDefault());
        }
        return panelButtonBar;
    }

    /**
     * Button OK
     *
     * @return RalvinixButton
     */
    private RalvinixButton getButtonOK() {
        if (buttonOK == null) {
            buttonOK = new RalvinixButton();
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            buttonOK.setBounds(30, 15, 90, 25);
            // OK and Cancel start disabled; afterwards the change handler built in initialize
            // drives them, and indicateWrongInput and error notifications also enable Cancel.
            buttonOK.setEnabled(false);
            buttonOK.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                    // The change handler is deactivated and old error marks are cleared before
                    // validation, so only the errors of this attempt stay marked.
                    utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    // On a local parse failure the tab holding the first bad field is brought
                    // forward and errorTab is reset, so the next attempt records its own first
                    // error tab.
                    if (changeTimeZone() == false) {
                        if (errorTab != TAB_NONE) {
                            tabbedPaneTZone.setSelectedIndex(errorTab);
                            errorTab = TAB_NONE;
                        }

                    }
                }
            });
        }
        return buttonOK;
    }

    /**
     * Button Cancel
     *
     * @return RalvinixButton
     */
    private RalvinixButton getButtonCancel() {
        if (buttonCancel == null) {
            buttonCancel = new RalvinixButton();
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.setBounds(150, 15, 90, 25);
            buttonCancel.setEnabled(false);
            buttonCancel.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                    // Deactivate change handler before dta dispatched into fields (which includes actionChange-Events)
                    utilChangeHandler.deactivate();

                    // Need to update time zone details to rest any unwanted modifications
                    String id = tzoneList.list[ comboBoxTZoneName.getSelectedIndex()].id;
                    // The request causes a TimeZoneDetails notification whose data setTabs copies
                    // over every field, undoing edits; error marks are cleared after the request
                    // is made.
                    commonDataHandler.requestTimeZoneDetails(id);

                    utilErrorComp.clearComponents();
                }
            });
        }
        return buttonCancel;
    }

    /**
     * Button Default
     *
     * @return RalvinixButton
     */
    private RalvinixButton getButtonDefault() {
        if (buttonDefault == null) {
            buttonDefault = new RalvinixButton();
            buttonDefault.setText(UtilLocale.getString("TXT_DEFAULT_20"));
            buttonDefault.setBounds(270, 15, 90, 25);
            buttonDefault.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                    // As for Cancel, the change handler is deactivated before any data is
                    // requested.
                    utilChangeHandler.deactivate();
                    // The details are reset in the handler first and only then requested again for
                    // the selected zone.
                    commonDataHandler.resetTimeZoneDetails();
                    GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_SET_TIME_ZONES_BACK_TO_DEFAULT")));

                    // The ID field is refreshed from the list entry at the selected index before
                    // the request goes out.
                    String id = tzoneList.list[ comboBoxTZoneName.getSelectedIndex()].id;
                    getTextFieldTZoneIDValue().setText(id);

                    commonDataHandler.requestTimeZoneDetails(id);

                    utilErrorComp.clearComponents();
                }
            });
        }
        return buttonDefault;
    }

    /**
     * Set tab entries to dispatched values.
     *
     * @param dtdc ValueType TimeZoneDetailsClass
     */
    private void setTabs(TimeZoneDetailsClass dtdc) {

        // The name has no field of its own; it is kept so changeTimeZone can send it back
        // unchanged.
        tZoneName = dtdc.name;

        // Offsets and transitions are copied only once a zone list exists; the name is stored and
        // the change handler deactivated either way.
        if (tzoneList != null) {
            textFieldStdOffset.setText("" + dtdc.stdOffset);
            textFieldDstOffset.setText("" + dtdc.dstOffset);

            // A positive standard month means daylight saving is in use; for example stdMonth 0
            // clears the check box and disables the DST offset field and both transition tabs.
            if (dtdc.stdMonth > 0) {
                checkBoxDstActive.setSelected(true);
                enableDSTSettings(true);
            } else {
                checkBoxDstActive.setSelected(false);
                enableDSTSettings(false);
            }

            // Day 0 selects variable-date mode. The check box is set before the combos, and
            // enableInputFields runs last because it reads the valDay, valDayOfWeek and valWeek
            // values that the setters store.
            tabStandardTime.setCheckBoxSelect(dtdc.stdDay == 0);
            tabStandardTime.setComboBoxMonth(dtdc.stdMonth);
            tabStandardTime.setComboBoxDay(dtdc.stdDay);
            tabStandardTime.setComboBoxDayOfWeek(dtdc.stdDoW);
            tabStandardTime.setComboBoxWeek(dtdc.stdWoM);
            tabStandardTime.setComboBoxHour(dtdc.stdHour);
            tabStandardTime.setComboBoxMinute(dtdc.stdMin);
            tabStandardTime.enableInputFields();

            // The same mapping for the daylight-saving transition, taken from the dst* fields.
            tabDaylightSavingsTime.setCheckBoxSelect(dtdc.dstDay == 0);
            tabDaylightSavingsTime.setComboBoxMonth(dtdc.dstMonth);
            tabDaylightSavingsTime.setComboBoxDay(dtdc.dstDay);
            tabDaylightSavingsTime.setComboBoxDayOfWeek(dtdc.dstDoW);
            tabDaylightSavingsTime.setComboBoxWeek(dtdc.dstWoM);
            tabDaylightSavingsTime.setComboBoxHour(dtdc.dstHour);
            tabDaylightSavingsTime.setComboBoxMinute(dtdc.dstMin);
            tabDaylightSavingsTime.enableInputFields();
        }

        // Null in read-only mode. It is deactivated after the fields are filled, the same step the
        // OK, Cancel and Default handlers take before their data arrives.
        if (utilChangeHandler != null) {
            utilChangeHandler.deactivate();
        }
    }

    /**
     * Pick up data from entries in tabs, check for type conformance and
     * dispatch change to Common Data Handler, where it gets validated.
     */
    public boolean changeTimeZone() {

        // Stays true only if the offsets parse. The checks keep running after a failure, so both
        // offset fields can be marked in one attempt, while errorTab keeps the first tab.
        boolean errorFree = true;

        TimeZoneDetailsClass dtdc = new TimeZoneDetailsClass();

        dtdc.name = tZoneName;
        // The id comes from the list entry at the combo's selected index, not from the ID text
        // field.
        dtdc.id = tzoneList.list[ comboBoxTZoneName.getSelectedIndex()].id;

        // An empty field is reported as a missing parameter and a non-integer such as "1h" as an
        // invalid format; "60" is stored as 60 and "-60" as -60. Either failure marks the field on
        // the General tab.
        if (textFieldStdOffset.getText().length() > 0) {
            try {
                dtdc.stdOffset = Integer.parseInt(textFieldStdOffset.getText());
            } catch (NumberFormatException e) {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
                indicateWrongInput(textFieldStdOffset, TAB_GENERAL);
                errorFree = false;
            }
        } else {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"),
                    UtilLocale.getString("TXT_UTC_DIFFERENCE")));
            indicateWrongInput(textFieldStdOffset, TAB_GENERAL);
            errorFree = false;
        }

        // The DST offset is parsed and the transition combos are read only while the check box is
        // set; the combos are taken exactly as displayed.
        if (checkBoxDstActive.isSelected()) {

            dtdc.stdMonth = tabStandardTime.getComboBoxMonth();

            dtdc.stdDay = tabStandardTime.getComboBoxDay();

            dtdc.stdDoW = tabStandardTime.getComboBoxDayOfWeek();

            dtdc.stdWoM = tabStandardTime.getComboBoxWeek();

            dtdc.stdHour = tabStandardTime.getComboBoxHour();

            dtdc.stdMin = tabStandardTime.getComboBoxMinute();

            if (textFieldDstOffset.getText().length() > 0) {
                try {
                    dtdc.dstOffset = Integer.parseInt(textFieldDstOffset.getText());
                } catch (NumberFormatException e) {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_INPUT_FORMAT_INVALID"));
                    indicateWrongInput(textFieldDstOffset, TAB_GENERAL);
                    errorFree = false;
                }
            } else {
                GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"),
                        UtilLocale.getString("TXT_STANDARD_TIME_DIFFERENCE")));
                indicateWrongInput(textFieldDstOffset, TAB_GENERAL);
                errorFree = false;
            }

            dtdc.dstMonth = tabDaylightSavingsTime.getComboBoxMonth();

            dtdc.dstDay = tabDaylightSavingsTime.getComboBoxDay();

            dtdc.dstDoW = tabDaylightSavingsTime.getComboBoxDayOfWeek();

            dtdc.dstWoM = tabDaylightSavingsTime.getComboBoxWeek();

            dtdc.dstHour = tabDaylightSavingsTime.getComboBoxHour();

            dtdc.dstMin = tabDaylightSavingsTime.getComboBoxMinute();

        } else {
            // no daylight saving setup
            dtdc.stdMonth = 0;
            dtdc.stdDay = 0;
            dtdc.stdDoW = 0;
            dtdc.stdWoM = 0;
            dtdc.stdHour = 0;
            dtdc.stdMin = 0;
            dtdc.dstOffset = 0;
            dtdc.dstMonth = 0;
            dtdc.dstDay = 0;
            dtdc.dstDoW = 0;
            dtdc.dstWoM = 0;
            dtdc.dstHour = 0;
            dtdc.dstMin = 0;
        }

        // Nothing is sent to the handler when a local check failed; otherwise setData is followed
        // directly by commitChangesToOmm for the same item.
        if (errorFree) {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
                    "Setting " + CommonDataItemEnum.TimeZoneDetails.toString()
                    + "='" + dtdc + "'");

            commonDataHandler.setData(CommonDataItemEnum.TimeZoneDetails,
                    dtdc);

            commonDataHandler.commitChangesToOmm(
                    CommonDataItemEnum.TimeZoneDetails);
        }
        return errorFree;
    }

    /**
     * All modification entries in this panel are encapsulated within this
     * class. This allows to construct the same content several times.
     */
    private final class PanelTimeSettings {

        // Time settings panel
        private RalvinixPanel panelTimeSettings = null;
        private RalvinixLabel labelSelect = null;

        private RalvinixLabel labelMonth = null;
        private RalvinixLabel labelDay = null;
        private RalvinixLabel labelDayOfWeek = null;
        private RalvinixLabel labelWeek = null;
        private RalvinixLabel labelHour = null;
        private RalvinixLabel labelMinute = null;

        private GuiUtilCheckBox checkBoxDayMode = null;
        private GuiUtilComboBox comboBoxMonth = null;
        private GuiUtilComboBox comboBoxDay = null;
        /**
         * valDay, valDayOfWeek and valWeek keep the last non-empty value of their combo;
         * enableInputFields restores them when the day mode switches and shows a stored 0 as 1.
         */
        private int valDay;
        private GuiUtilComboBox comboBoxDayOfWeek = null;
        private int valDayOfWeek;
        private GuiUtilComboBox comboBoxWeek = null;
        private int valWeek;
        private GuiUtilComboBox comboBoxHour = null;
        private GuiUtilComboBox comboBoxMinute = null;

        /**
         * Builds the whole tab once; the create methods only construct when their field is null,
         * so each instance holds one set of controls, all reporting to the outer
         * utilChangeHandler.
         */
        private PanelTimeSettings() {
            panelTimeSettings = new RalvinixPanel();
            panelTimeSettings.setLayout(null);

            labelSelect = new RalvinixLabel();

            labelSelect.setBounds(30, 15, 200, 16);
            labelSelect.setText(UtilLocale.getString("TXT_VARIABLE_DATE"));

            labelMonth = new RalvinixLabel();
            labelMonth.setBounds(30, 55, 200, 16);
            labelMonth.setText(UtilLocale.getString("TXT_MONTH"));

            labelDay = new RalvinixLabel();
            labelDay.setBounds(30, 95, 200, 16);
            labelDay.setText(UtilLocale.getString("TXT_DAY"));

            labelDayOfWeek = new RalvinixLabel();
            labelDayOfWeek.setBounds(30, 135, 200, 16);
            labelDayOfWeek.setText(UtilLocale.getString("TXT_DAY_OF_WEEK"));

            labelWeek = new RalvinixLabel();
            labelWeek.setBounds(30, 175, 200, 16);
            labelWeek.setText(UtilLocale.getString("TXT_WEEK"));

            labelHour = new RalvinixLabel();
            labelHour.setBounds(30, 215, 200, 16);
            labelHour.setText(UtilLocale.getString("TXT_HOUR"));

            labelMinute = new RalvinixLabel();
            labelMinute.setBounds(30, 255, 200, 16);
            labelMinute.setText(UtilLocale.getString("TXT_MINUTE"));

            panelTimeSettings.add(labelSelect);

            panelTimeSettings.add(createCheckBoxDayMode());

            panelTimeSettings.add(labelMonth);
            panelTimeSettings.add(createComboBoxMonth());

            panelTimeSettings.add(labelDay);
            panelTimeSettings.add(createComboBoxDay());

            panelTimeSettings.add(labelDayOfWeek);
            panelTimeSettings.add(createComboBoxDayOfWeek());

            panelTimeSettings.add(labelWeek);
            panelTimeSettings.add(createComboBoxWeek());

            panelTimeSettings.add(labelHour);
            panelTimeSettings.add(createComboBoxHour());

            panelTimeSettings.add(labelMinute);
            panelTimeSettings.add(createComboBoxMinute());
        }

        private RalvinixPanel getPanelTimeSettings() {
            return panelTimeSettings;
        }

        /**
         * Create checkbox for variable or fixed date option.
         */
        private GuiUtilCheckBox createCheckBoxDayMode() {

            // Selected means a variable date given by day of week and week, cleared means a fixed
            // day; setTabs sets it from day == 0.
            if (checkBoxDayMode == null) {
                checkBoxDayMode = new GuiUtilCheckBox(utilChangeHandler, 245, 15);
                checkBoxDayMode.setToolTipText(UtilLocale.getString("TXT_DAY_MODE_HELP"));
                checkBoxDayMode.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                        // Each click rearranges which combos are enabled and what they show, using
                        // the remembered values.
                        enableInputFields();
                    }
                });
            }
            return checkBoxDayMode;
        }

        private void setCheckBoxSelect(boolean value) {
            checkBoxDayMode.setSelected(value);
        }

        /**
         * Create ComboBox for month field
         *
         * @return GuiUtilComboBox
         */
        private GuiUtilComboBox createComboBoxMonth() {
            if (comboBoxMonth == null) {
                comboBoxMonth = new GuiUtilComboBox(utilChangeHandler);
                comboBoxMonth.setBounds(250, 55, 50, 20);

                // The items are the strings "1" to "12"; getComboBoxMonth parses the selected
                // string back to an int.
                for (int j = 1; j <= 12; j++) {
                    comboBoxMonth.addItem("" + j);
                }

                comboBoxMonth.setToolTipText(UtilLocale.getString("TXT_MONTH_DAY_HELP"));

                comboBoxMonth.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                    }
                });
                comboBoxMonth.activateActionListener();
            }

            return comboBoxMonth;
        }

        /**
         * Set combo box entry according to month; month '1' is selected in case
         * '0' month is dispatched.
         *
         * @param intVal int value of month
         */
        private void setComboBoxMonth(int intVal) {
            comboBoxMonth.deactivateActionListener();

            // As a result, getComboBoxMonth returns 1 after a 0 was set, for example when daylight
            // saving is off; changeTimeZone still writes 0 then, because it reads months only
            // while the DST check box is set.
            if (intVal > 0) {
                comboBoxMonth.setSelectedItem("" + intVal);
            } else {
                comboBoxMonth.setSelectedItem("1");
            }
            comboBoxMonth.activateActionListener();
        }

        /**
         * Assumes a selection exists; enableInputFields never clears the month combo, unlike the
         * day, day-of-week and week combos.
         */
        private int getComboBoxMonth() {
            Object val = comboBoxMonth.getSelectedItem();
            return new Integer(val.toString()).intValue();
        }

        /**
         * Create ComboBox for day field
         *
         * @return GuiUtilComboBox
         */
        private GuiUtilComboBox createComboBoxDay() {

            if (comboBoxDay == null) {
                comboBoxDay = new GuiUtilComboBox(utilChangeHandler);
                comboBoxDay.setBounds(250, 95, 50, 20);

                // The items "1" to "31" are offered regardless of the selected month.
                for (int j = 1; j <= 31; j++) {
                    comboBoxDay.addItem("" + j);
                }

                comboBoxDay.setToolTipText(UtilLocale.getString("TXT_MONTH_DAY_HELP"));

                comboBoxDay.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                        // A null selection, as enableInputFields makes when switching to variable
                        // mode, leaves valDay unchanged, so switching back restores the last day;
                        // for example day 15 stays in valDay while the day combo shows nothing.
                        Object temp = comboBoxDay.getSelectedItem();
                        if (temp != null) {
                            valDay = new Integer(temp.toString()).intValue();
                        }
                    }
                });
                comboBoxDay.activateActionListener();
            }

            return comboBoxDay;
        }

        /**
         * Select entry in ComboBox for day field or clear entry in case '0' is
         * dispatched.
         *
         * @param value int value
         */
        private void setComboBoxDay(int value) {
            // valDay is assigned directly, including 0, because the combo listener is deactivated
            // for this programmatic selection.
            valDay = value;
            comboBoxDay.deactivateActionListener();

            // 0 stands for no fixed day and clears the selection; getComboBoxDay turns that empty
            // selection back into 0, so 0 survives the round trip.
            if (value == 0) {
                comboBoxDay.setSelectedItem(null);
            } else {
                comboBoxDay.setSelectedItem("" + value);
            }
            comboBoxDay.activateActionListener();
        }

        /**
         * An empty selection, as shown in variable-date mode, reads as 0.
         */
        private int getComboBoxDay() {
            Object val = comboBoxDay.getSelectedItem();
            if (val == null) {
                return 0;
            }
            return new Integer(val.toString()).intValue();
        }

        /**
         * Create ComboBox for Day of Week field
         *
         * @return GuiUtilComboBox
         */
        private GuiUtilComboBox createComboBoxDayOfWeek() {

            if (comboBoxDayOfWeek == null) {
                comboBoxDayOfWeek = new GuiUtilComboBox(utilChangeHandler);
                comboBoxDayOfWeek.setBounds(250, 135, 50, 20);

                for (int j = 1; j <= 7; j++) {
                    comboBoxDayOfWeek.addItem("" + j);
                }

                comboBoxDayOfWeek.setToolTipText(UtilLocale.getString("TXT_DAY_OF_WEEK_HELP"));

                comboBoxDayOfWeek.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                        // Same rule as the day combo: clearing the selection keeps the last day of
                        // week in valDayOfWeek.
                        Object temp = comboBoxDayOfWeek.getSelectedItem();
                        if (temp != null) {
                            valDayOfWeek = new Integer(temp.toString()).intValue();
                        }
                    }
                });
                comboBoxDayOfWeek.activateActionListener();
            }

            return comboBoxDayOfWeek;
        }

        /**
         * Select entry in ComboBox for day of week field or clear entry in case
         * '0' is dispatched.
         *
         * @param value int value
         */
        private void setComboBoxDayOfWeek(int value) {
            // Like setComboBoxDay, the value is stored directly, even when it is 0, and 0 clears
            // the selection.
            valDayOfWeek = value;
            comboBoxDayOfWeek.deactivateActionListener();

            if (value == 0) {
                comboBoxDayOfWeek.setSelectedItem(null);
            } else {
                comboBoxDayOfWeek.setSelectedItem("" + value);
            }
            comboBoxDayOfWeek.activateActionListener();
        }

        /**
         * An empty selection, as shown in fixed-date mode, reads as 0.
         */
        private int getComboBoxDayOfWeek() {
            Object val = comboBoxDayOfWeek.getSelectedItem();
            if (val == null) {
                return 0;
            }
            return new Integer(val.toString()).intValue();
        }

        /**
         * Create ComboBox for week field
         *
         * @return GuiUtilComboBox
         */
        private GuiUtilComboBox createComboBoxWeek() {

            if (comboBoxWeek == null) {
                comboBoxWeek = new GuiUtilComboBox(utilChangeHandler);
                comboBoxWeek.setBounds(250, 175, 50, 20);

                // The items are the strings "1" to "5".
                for (int j = 1; j <= 5; j++) {
                    comboBoxWeek.addItem("" + j);
                }

                comboBoxWeek.setToolTipText(UtilLocale.getString("TXT_WEEK_HELP"));

                comboBoxWeek.addActionListener(new java.awt.event.ActionListener() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent pEvent) {
                        // Clearing the selection keeps the last week in valWeek, as with the other
                        // two combos.
                        Object temp = comboBoxWeek.getSelectedItem();
                        if (temp != null) {
                            valWeek = new Integer(temp.toString()).intValue();
                        }
                    }
                });
                comboBoxWeek.activateActionListener();
            }

            return comboBoxWeek;
        }

        /**
         * Set entry in ComboBox for week field or clear entry in case '0' is dispatched.
         *
         * @param value int value
         */
        private void setComboBoxWeek(int value) {
            // Stored directly like the day and day-of-week values; 0 clears the selection.
            valWeek = value;
            comboBoxWeek.deactivateActionListener();

            if (value == 0) {
                comboBoxWeek.setSelectedItem(null);
            } else {
                comboBoxWeek.setSelectedItem("" + value);
            }
            comboBoxWeek.activateActionListener();
        }

        /**
         * An empty selection, as shown in fixed-date mode, reads as 0.
         */
        private int getComboBoxWeek() {
            Object val = comboBoxWeek.getSelectedItem();
            if (val == null) {
                return 0;
            }
            return new Integer(val.toString()).intValue();
        }

        /**
         * The hour and minute combos have no listener or remembered value of their own;
         * enableInputFields leaves them alone, so they keep their selection across day-mode
         * switches.
         */
        private GuiUtilComboBox createComboBoxHour() {
            if (comboBoxHour == null) {
                comboBoxHour = new GuiUtilComboBox(utilChangeHandler);
                comboBoxHour.setBounds(250, 215, 50, 20);

                // The items are "0" to "23" in order, so the selected index equals the hour, which
                // getComboBoxHour relies on.
                for (int i = 0; i <= 23; i++) {
                    comboBoxHour.addItem("" + i);
                }
                comboBoxHour.activateActionListener();
            }

            return comboBoxHour;
        }

        private void setComboBoxHour(int value) {
            comboBoxHour.deactivateActionListener();
            comboBoxHour.setSelectedItem("" + value);
            comboBoxHour.activateActionListener();
        }

        /**
         * Returns the index instead of parsing the item; both give the same number because item i
         * is the string of i.
         */
        private int getComboBoxHour() {
            return comboBoxHour.getSelectedIndex();
        }

        private GuiUtilComboBox createComboBoxMinute() {
            if (comboBoxMinute == null) {
                comboBoxMinute = new GuiUtilComboBox(utilChangeHandler);
                comboBoxMinute.setBounds(250, 255, 50, 20);

                for (int i = 0; i <= 59; i++) {
                    comboBoxMinute.addItem("" + i);
                }
                comboBoxMinute.activateActionListener();
            }

            return comboBoxMinute;
        }

        private void setComboBoxMinute(int value) {
            comboBoxMinute.deactivateActionListener();
            comboBoxMinute.setSelectedItem("" + value);
            comboBoxMinute.activateActionListener();
        }

        /**
         * Parses the selected string; for these items it gives the same value as the index would.
         */
        private int getComboBoxMinute() {
            Object val = comboBoxMinute.getSelectedItem();
            return new Integer(val.toString()).intValue();
        }

        /**
         * Enable tab panel entries dependent on the variable date selection.
         */
        private void enableInputFields() {

            // Variable date: the day combo is emptied and disabled, and day of week and week are
            // shown from their remembered values, each defaulting to 1 when 0. For example,
            // valDayOfWeek 0 and valWeek 3 show "1" and "3".
            if (checkBoxDayMode.isSelected()) {

                comboBoxDay.setEditable(true);
                comboBoxDay.setSelectedItem(null);
                comboBoxDay.setEditable(false);
                comboBoxDay.setEnabled(false);

                if (valDayOfWeek == 0) {
                    valDayOfWeek = 1;
                }

                comboBoxDayOfWeek.setSelectedItem("" + valDayOfWeek);
                comboBoxDayOfWeek.setEnabled(true);

                if (valWeek == 0) {
                    valWeek = 1;
                }
                comboBoxWeek.setSelectedItem("" + valWeek);
                comboBoxWeek.setEnabled(true);
            } else {

                // Fixed date: the remembered day, or 1 if none, is shown; day of week and week are
                // emptied and disabled, while their remembered values are kept for the next
                // switch.
                if (valDay == 0) {
                    valDay = 1;
                }

                comboBoxDay.setSelectedItem("" + valDay);
                comboBoxDay.setEnabled(true);

                comboBoxDayOfWeek.setEditable(true);
                comboBoxDayOfWeek.setSelectedItem(null);
                comboBoxDayOfWeek.setEditable(false);
                comboBoxDayOfWeek.setEnabled(false);

                comboBoxWeek.setEditable(true);
                comboBoxWeek.setSelectedItem(null);
                comboBoxWeek.setEditable(false);
                comboBoxWeek.setEnabled(false);

            }
        }
    }

    /**
     * Mark the component as erroneous and remember the first tab containing an error.
     */
    private void indicateWrongInput(JComponent comp, int tab) {
        // A null component is ignored entirely, including the tab and Cancel updates.
        if (comp != null) {
            utilErrorComp.markComponent(comp);

            // Only the first error tab of an attempt is kept; the OK handler resets it after
            // selecting that tab.
            if (errorTab == TAB_NONE) {
                errorTab = tab;
            }

            // Cancel is enabled even without other edits, so the marked input can be reverted by
            // reloading the details.
            buttonCancel.setEnabled(true);
        }
    }

    // ==================== Common Data Handler calls ======================
    @Override
    public void processCommonDataErrorNotification(DataNotificationEnum dne,
            CommonDataItemEnum item,
            OmiMessage om) {
        // The error code, the offending parameter name and the length limit arrive as message
        // attributes; any of them may be null.
        String errCode = om.getAttribVal(OmiMessage.attribIds.errCode.name());
        String sParameter = om.getAttribVal(OmiMessage.attribIds.bad.name());
        String sMaxLen = om.getAttribVal(OmiMessage.attribIds.maxLen.name());

        JComponent comp = null;

// only for editable panele
        if (isEditable) {

            // Without an error code the notification is ignored apart from the reads above.
            if (errCode != null) {
                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                        "Common data error notification: " + dne.toString() + ","
                        + "item=" + item + ","
                        + "errCode=" + errCode + ","
                        + "bad=" + sParameter + ","
                        + "maxLen=" + sMaxLen);

                OmiMessage.errorCodes ec = null;
                try {
                    // An error code that is not in OmiMessage.errorCodes is logged and reported as
                    // an unknown error instead of propagating the exception.
                    ec = OmiMessage.errorCodes.valueOf(errCode);
                } catch (IllegalArgumentException e) {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                            "Common data error notification: Unknown errorCode=" + errCode);
                    ec = null;
                }

                String sLabel = null;
                if (sParameter != null) {
                    // The parameter name is looked up among the names registered in getTabGeneral,
                    // and the matching label text is used in the message.
                    sLabel = utilErrorComp.getLabelText(sParameter);
                }

                if (ec != null) {
                    GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(ec, sLabel, sMaxLen));
                } else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                }

                if (sParameter != null) {
                    comp = utilErrorComp.getField(sParameter);
                }

                // Only parameters with a registered field are marked; the tab comes from the same
                // registration, for example stdOffset leads to TAB_GENERAL.
                if (comp != null) {
                    utilErrorComp.markComponent(comp);
                    tabbedPaneTZone.setSelectedIndex(utilErrorComp.getTab(
                            sParameter));
                    buttonCancel.setEnabled(true);
                }
            }
        }
    }

    /**
     * All filling of this panel is driven from here; the data is always read back from the
     * handler, the notification only names the item.
     */
    @Override
    public void processCommonDataNotification(DataNotificationEnum dne,
            CommonDataItemEnum pCommonDataItemEnum) {

        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
                "Common data notification: " + dne.toString() + "," + pCommonDataItemEnum.toString());

        // Each of the three registered items has its own path; any other item is ignored.
        switch (pCommonDataItemEnum) {
            case TimeZoneList:
                fillComboBoxTZoneName();
                break;
            case TimeZone:
                if (firstTimeZoneNotify) {
                    setComboBoxTZoneName();
                    firstTimeZoneNotify = false;
                }
                break;
            case TimeZoneDetails:
                TimeZoneDetailsClass dtdc = null;
                try {
                    // A read failure leaves every field as it was.
                    dtdc = (TimeZoneDetailsClass) commonDataHandler.getData(CommonDataItemEnum.TimeZoneDetails);
                } catch (DataNotAvaillableException e) {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this,
                            "Reading " + CommonDataItemEnum.TimeZoneDetails.toString() + " failed");
                    return;
                }

                setTabs(dtdc);

                break;

            default:
                // Do nothing
                break;
        }
    }

    // ==================== GUI Navigation handler calls ======================
    @Override
    public void componentActivated(Component comp) {
        // Nothing happens for the read-only panel, whose change handler is null.
        if (isEditable) {
            getComboBoxTZoneName().requestFocusInWindow();
            // The change handler is bound to the root pane each time the panel becomes active, and
            // Cancel becomes the default button, so Enter triggers Cancel rather than OK.
            utilChangeHandler.initRootPane(getRootPane());
            getRootPane().setDefaultButton(getButtonCancel());
        }
    }

    @Override
    public void componentDeactivated() {
// Do nothing
    }

}
