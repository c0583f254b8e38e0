/*
 * Shows and edits provisioning event-trigger settings as a fixed-position grid. A label column on
 * the left is followed by one column per OmiMessage.ProvTriggerType and then an "All" column that
 * edits every trigger at once. SystemUpdateTriggerHandler supplies the data: a DATA_CHANGED
 * notification makes setData fill every column from handler.getData(). changeData copies the
 * active column(s) back into that data and sends a set request. In editable mode the select-all
 * check box chooses whether the per-trigger columns or the All column is enabled, and changeData
 * reads from the same side.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SystemUpdateTriggerHandler;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTristateCheckbox;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class ProvisioningEventTriggerPanel extends ProvisioningBasePanel implements SystemUpdateTriggerHandler.SystemUpdateTriggerDataNotificationInterface {
    /**
     * serialVersionUID used for serialization
     */
    private static final long serialVersionUID = 1L;
    /**
     * Number of trigger types. It sizes panelEventTriggerValSingle and bounds every per-trigger
     * loop, so column i always corresponds to ProvTriggerType.values()[i] and to trigger[i] in the
     * handler data.
     */
    private static final int panelEventTriggerValCount = OmiMessage.ProvTriggerType.values().length;
    /**
     * Row pitch shared by the label column and every field column; both step y by this amount so
     * the labels stay level with their fields.
     */
    private static final int Y_POS_DELTA = 24;
    /**
     * Source of the data, the get/set requests and the notifications; this panel registers itself
     * as listener at the end of the constructor.
     */
    private SystemUpdateTriggerHandler systemUpdateTriggerHandler = null;
    private GuiUtilBorderPanel panelEventTrigger = null;
    private RalvinixPanel panelEventTriggerParamName = null;
    /**
     * One column per trigger type, filled lazily by getPanelEventTriggerVal; the entries are
     * non-null once getPanelEventTrigger has run.
     */
    private PanelEventTriggerSingle[] panelEventTriggerValSingle = new PanelEventTriggerSingle[panelEventTriggerValCount];
    private PanelEventTriggerAll panelEventTriggerValAll = null;
    /**
     * Created only in editable mode, by getPanelEventTriggerParamName; its state decides which
     * columns are enabled and which one changeData reads.
     */
    private RalvinixCheckBox checkBoxSelectAllTrigger = null;

    /**
     * pSystemUpdateTriggerHandler must be non-null, since it is dereferenced during construction.
     */
    public ProvisioningEventTriggerPanel(GuiUtilTabbedPane pParent, boolean pIsEditable, SystemUpdateTriggerHandler pSystemUpdateTriggerHandler) {
        super(pIsEditable);
        systemUpdateTriggerHandler = pSystemUpdateTriggerHandler;
        initialize();
        // Registration comes after initialize, so a notification reaching setData finds every
        // column already built.
        systemUpdateTriggerHandler.registerDataNotificationListener(this);
    }

    /**
     * Stacks a spacer and the trigger grid vertically; the inherited button bar is added below
     * them only in editable mode.
     */
    private void initialize() {
        add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
        add(getPanelEventTrigger());
        if (isEditable)
            add(panelButtonBar);
    }

    /**
     * Builds the grid once, placing the label column, then the per-trigger columns in enum order,
     * then the All column rightmost.
     */
    private GuiUtilBorderPanel getPanelEventTrigger() {
        if (panelEventTrigger == null) {
            panelEventTrigger = new GuiUtilBorderPanel(410, UtilLocale.getString("TXT_EVENT_TRIGGER"));
            panelEventTrigger.setLayout(new BoxLayout(panelEventTrigger, BoxLayout.X_AXIS));
            panelEventTrigger.add(getPanelEventTriggerParamName());
            for (int i = 0; i < panelEventTriggerValCount; i++) {
                panelEventTrigger.add(getPanelEventTriggerVal(i));
            }
            panelEventTrigger.add(getPanelEventTriggerValAll());
        }
        // Runs on every call, not only the first build, and relies on the select-all check box and
        // all columns existing, which the block above guarantees in editable mode.
        if (isEditable)
            selectEditableTriggerPanel();
        return panelEventTrigger;
    }

    private RalvinixPanel getPanelEventTriggerParamName() {
        // Label rows start at 28 while field columns start at 23, so each label sits 5 px lower
        // than the field on its row (e.g. the software-update label at 28, its check box at 23).
        int y = 28;
        if (panelEventTriggerParamName == null) {
            // Define panel for parameter name containers
            panelEventTriggerParamName = new RalvinixPanel();
            panelEventTriggerParamName.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Null layout: every child is positioned only by its setBounds call, so the order of
            // the add calls below does not affect placement.
            panelEventTriggerParamName.setLayout(null);
            Dimension dimension = new Dimension(250, 430);
            panelEventTriggerParamName.setPreferredSize(dimension);
            panelEventTriggerParamName.setMaximumSize(dimension);
            panelEventTriggerParamName.setMinimumSize(dimension);
            // The select-all caption and check box occupy the strip above the first data row (y 5
            // and 0), present only when editing is allowed.
            if (isEditable) {
                RalvinixLabel labelSelectAll = new RalvinixLabel();
                labelSelectAll.setBounds(35, 5, 200, 16);
                labelSelectAll.setText(UtilLocale.getString("TXT_SELECT_ALL"));
                panelEventTriggerParamName.add(labelSelectAll);
                panelEventTriggerParamName.add(getCheckBoxSelectAllTrigger());
            }
            RalvinixLabel label = new RalvinixLabel();
            label.setBounds(10, y, 230, 16);
            label.setText(UtilLocale.getString("TXT_SOFTWARE_UPDATE"));
            // Second row, at y 52, labels file-mode combo 0 in the field columns.
            y += Y_POS_DELTA;
            RalvinixLabel labelRfpSw = new RalvinixLabel();
            labelRfpSw.setBounds(25, y, 215, 16);
            labelRfpSw.setText(OmiMessage.FilesSelectionType.rfpSW.toString());
            y += Y_POS_DELTA;
            RalvinixLabel labelConfiguration = new RalvinixLabel();
            labelConfiguration.setBounds(10, y, 230, 16);
            labelConfiguration.setText(UtilLocale.getString("TXT_CONFIGURATION"));
            // Starts at 1 because file-mode combo 0 sits on the rfpSW row above; entries 1 and up
            // follow the configuration row, one row each, matching the fields loop in
            // PanelEventTrigger.initialize.
            for (int i = 1; i < OmiMessage.FilesSelectionType.values().length; i++) {
                y += Y_POS_DELTA;
                RalvinixLabel file = new RalvinixLabel();
                file.setBounds(25, y, 215, 16);
                file.setText(OmiMessage.FilesSelectionType.values()[i].toString());
                panelEventTriggerParamName.add(file);
            }
            // The last three rows label the wait-time, random-delay and retry-count combos, in the
            // same order as the field columns add them.
            y += Y_POS_DELTA;
            RalvinixLabel labelWaitTimeAfterError = new RalvinixLabel();
            labelWaitTimeAfterError.setBounds(10, y, 240, 16);
            labelWaitTimeAfterError.setText(UtilLocale.getString("TXT_WAIT_TIME_AFTER_ERROR_SEC"));
            y += Y_POS_DELTA;
            RalvinixLabel labelRandomTimePeriod = new RalvinixLabel();
            labelRandomTimePeriod.setBounds(10, y, 230, 16);
            labelRandomTimePeriod.setText(UtilLocale.getString("TXT_RANDOM_COMPONENT_SEC"));
            y += Y_POS_DELTA;
            RalvinixLabel labelRetyCount = new RalvinixLabel();
            labelRetyCount.setBounds(10, y, 230, 16);
            labelRetyCount.setText(UtilLocale.getString("TXT_NUMBER_OF_RETRIES"));
            panelEventTriggerParamName.add(label);
            panelEventTriggerParamName.add(labelRfpSw);
            panelEventTriggerParamName.add(labelConfiguration);
            panelEventTriggerParamName.add(labelWaitTimeAfterError);
            panelEventTriggerParamName.add(labelRandomTimePeriod);
            panelEventTriggerParamName.add(labelRetyCount);
        }
        return panelEventTriggerParamName;
    }

    /**
     * Plain check box at (5, 0), unselected at start, so the panel opens with the per-trigger
     * columns editable.
     */
    private RalvinixCheckBox getCheckBoxSelectAllTrigger() {
        if (checkBoxSelectAllTrigger == null) {
            checkBoxSelectAllTrigger = new RalvinixCheckBox(5, 0);
            checkBoxSelectAllTrigger.setSelected(false);
            checkBoxSelectAllTrigger.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Switching mode reverts to the handler's data: the change handler is
                    // deactivated, a new get request is sent, error marks are cleared and the
                    // enabled columns are swapped.
                    panelButtonBar.utilChangeHandler.deactivate();
                    sendGetReq();
                    utilErrorComp.clearComponents();
                    selectEditableTriggerPanel();
                }
            });
        }
        return checkBoxSelectAllTrigger;
    }

    /**
     * Keeps exactly one side editable: with select-all set, only the All column; otherwise only
     * the per-trigger columns. changeData reads from the same side under the same test.
     */
    private void selectEditableTriggerPanel() {
        if (checkBoxSelectAllTrigger.isSelected()) {
            for (int i = 0; i < panelEventTriggerValCount; i++) {
                panelEventTriggerValSingle[i].setEditable(false);
            }
            panelEventTriggerValAll.setEditable(true);
        } else {
            for (int i = 0; i < panelEventTriggerValCount; i++) {
                panelEventTriggerValSingle[i].setEditable(true);
            }
            panelEventTriggerValAll.setEditable(false);
        }
    }

    private GuiUtilBorderPanel getPanelEventTriggerVal(int i) {
        if (panelEventTriggerValSingle[i] == null) {
            // Only the first column is asked to show the info icon beside its first file-mode
            // combo; PanelEventTrigger still drops the request outside editable mode.
            if (i == 0)
                panelEventTriggerValSingle[i] = new PanelEventTriggerSingle(OmiMessage.ProvTriggerType.values()[i].toString(), true);
            else
                panelEventTriggerValSingle[i] = new PanelEventTriggerSingle(OmiMessage.ProvTriggerType.values()[i].toString());
        }
        return panelEventTriggerValSingle[i];
    }

    /**
     * All column, titled from TXT_ALL; its two-argument super call always requests the info icon.
     */
    private GuiUtilBorderPanel getPanelEventTriggerValAll() {
        if (panelEventTriggerValAll == null)
            panelEventTriggerValAll = new PanelEventTriggerAll(UtilLocale.getString("TXT_ALL"));
        return panelEventTriggerValAll;
    }

    /**
     * Fills both sides regardless of mode, so switching mode shows current values everywhere.
     * Expects trigger to hold at least one entry per ProvTriggerType.
     */
    private void setData(SystemUpdateTriggerHandler.SystemUpdateTriggerClass pSystemUpdateTriggerData) {
        for (int i = 0; i < OmiMessage.ProvTriggerType.values().length; i++)
            panelEventTriggerValSingle[i].setData(pSystemUpdateTriggerData.trigger[i]);
        panelEventTriggerValAll.setData(pSystemUpdateTriggerData);
    }

    /**
     * Starts from the handler's current data object so fields the active side leaves untouched
     * keep their values. In All mode any field showing the mixed marker stays per trigger; in
     * per-trigger mode each column overwrites its own trigger[i].
     */
    @Override
    protected void changeData() {
        SystemUpdateTriggerHandler.SystemUpdateTriggerClass systemUpdateTriggerClass = systemUpdateTriggerHandler.getData();
        if (checkBoxSelectAllTrigger.isSelected())
            panelEventTriggerValAll.getData(systemUpdateTriggerClass);
        else
            for (int i = 0; i < OmiMessage.ProvTriggerType.values().length; i++)
                panelEventTriggerValSingle[i].getData(systemUpdateTriggerClass.trigger[i]);
        systemUpdateTriggerHandler.sendSetRequest(systemUpdateTriggerClass);
    }

    /**
     * Delegates to the handler; the reply arrives through
     * processSystemUpdateTriggerDataNotification.
     */
    @Override
    protected void sendGetReq() {
        systemUpdateTriggerHandler.sendGetRequest();
    }

    /**
     * Only DATA_CHANGED reloads the columns; any other notification value is ignored.
     */
    public void processSystemUpdateTriggerDataNotification(DataNotificationEnum pDataNotificationEnum) {
        if (pDataNotificationEnum == DataNotificationEnum.DATA_CHANGED) {
            setData(systemUpdateTriggerHandler.getData());
        }
    }

    /**
     * Errors are only logged, and only in editable mode with an errCode present; a missing bad
     * attribute is concatenated as "null".
     */
    public void processSystemUpdateTriggerErrorNotification(DataNotificationEnum pEnum, OmiMessage pError) {
        String errCode = pError.getAttribVal(OmiMessage.attribIds.errCode.name());
        String bad = pError.getAttribVal(OmiMessage.attribIds.bad.name());
        if (isEditable && errCode != null) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, ProvisioningEventTriggerPanel.this, "SystemUpdateTrigger error notification: " + pEnum.toString() + ",errCode=" + errCode + ",bad=" + bad);
        }
    }

    /**
     * Column shared by the per-trigger and All variants: it lays out the same rows and owns the
     * combos, while subclasses decide which check box class to create.
     */
    private abstract class PanelEventTrigger extends GuiUtilBorderPanel {
        /**
         * serialVersionUID used for serialization
         */
        private static final long serialVersionUID = 1L;
        /**
         * Fields sit at x 20, check boxes at x 15; combos are 50 x 18, so a combo ends at x 70.
         */
        private static final int X_POS_FIELD_EVENT_TRIGGER = 20;
        protected static final int X_POS_CHECK_BOX_EVENT_TRIGGER = 15;
        private static final int X_SIZE_COMBO_BOX_EVENT_TRIGGER = 50;
        private static final int Y_SIZE_COMBO_BOX_EVENT_TRIGGER = 18;
        protected RalvinixCheckBox checkBoxSwUpdate = null;
        protected RalvinixCheckBox checkBoxConfiguration = null;
        protected GuiUtilComboBox comboBoxWaitTimeAfterError = null;
        protected GuiUtilComboBox comboBoxRandomTimePeriod = null;
        protected GuiUtilComboBox comboBoxRetryCount = null;
        /**
         * One download-mode combo per FilesSelectionType, indexed like files[] in the trigger
         * data.
         */
        protected GuiUtilComboBox[] comboBoxFileMode = new GuiUtilComboBox[OmiMessage.FilesSelectionType.values().length];
        protected RalvinixLabel labelFileInfo = null;
        /**
         * True only when requested and the outer panel is editable; read by initialize to decide
         * whether to add the info icon.
         */
        protected boolean showInfo = false;

        /**
         * initialize runs inside the constructor and calls the abstract check box getters, so
         * subclass overrides run before their own constructor bodies; they only touch inherited
         * fields, which are already initialized.
         */
        public PanelEventTrigger(String pTitle) {
            super(104, 400, pTitle);
            initialize();
        }

        public PanelEventTrigger(String pTitle, boolean pInfo) {
            super(104, 400, pTitle);
            if (isEditable) {
                // Must be assigned before initialize, which reads it while adding rows.
                showInfo = pInfo;
            }
            initialize();
        }

        /**
         * Adds rows from y 23 in steps of 24: software-update box 23, file-mode 0 at 47,
         * configuration box 71, file modes 1 and up from 95, then wait, random and retry. This
         * order must match the label column. In non-editable mode the whole column is disabled
         * afterwards.
         */
        private void initialize() {
            int y = 23;
            GuiUtilBorderPanel panel = this;
            panel.add(getCheckBoxSwUpdate(y));
            y += Y_POS_DELTA;
            panel.add(getComboBoxFileMode(0, y));
            if (showInfo)
                panel.add(getLabelFileInfo(y));
            y += Y_POS_DELTA;
            panel.add(getCheckBoxConfiguration(y));
            for (int i = 1; i < OmiMessage.FilesSelectionType.values().length; i++) {
                y += Y_POS_DELTA;
                panel.add(getComboBoxFileMode(i, y));
            }
            y += Y_POS_DELTA;
            panel.add(getComboBoxWaitTimeAfterError(y));
            y += Y_POS_DELTA;
            panel.add(getComboBoxRandomTimePeriod(y));
            y += Y_POS_DELTA;
            panel.add(getComboBoxRetryCount(y));
            if (!isEditable) {
                UtilSetPanelEditable.setDisabled(panel);
            }
        }

        /**
         * Offered wait times are fixed; getData parses the selection with Integer.valueOf, so
         * every item must stay a plain integer string.
         */
        private GuiUtilComboBox getComboBoxWaitTimeAfterError(int pY) {
            if (comboBoxWaitTimeAfterError == null) {
                comboBoxWaitTimeAfterError = new GuiUtilComboBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler);
                comboBoxWaitTimeAfterError.setBounds(X_POS_FIELD_EVENT_TRIGGER, pY, X_SIZE_COMBO_BOX_EVENT_TRIGGER, Y_SIZE_COMBO_BOX_EVENT_TRIGGER);
                comboBoxWaitTimeAfterError.addItem("10");
                comboBoxWaitTimeAfterError.addItem("30");
                comboBoxWaitTimeAfterError.addItem("60");
                comboBoxWaitTimeAfterError.addItem("120");
                comboBoxWaitTimeAfterError.addItem("180");
                // The list is filled before activateActionListener is called, the same pattern
                // setData uses around programmatic selections.
                comboBoxWaitTimeAfterError.activateActionListener();
            }
            return comboBoxWaitTimeAfterError;
        }

        private GuiUtilComboBox getComboBoxRandomTimePeriod(int pY) {
            if (comboBoxRandomTimePeriod == null) {
                comboBoxRandomTimePeriod = new GuiUtilComboBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler);
                comboBoxRandomTimePeriod.setBounds(X_POS_FIELD_EVENT_TRIGGER, pY, X_SIZE_COMBO_BOX_EVENT_TRIGGER, Y_SIZE_COMBO_BOX_EVENT_TRIGGER);
                comboBoxRandomTimePeriod.addItem("10");
                comboBoxRandomTimePeriod.addItem("20");
                comboBoxRandomTimePeriod.addItem("30");
                comboBoxRandomTimePeriod.addItem("40");
                comboBoxRandomTimePeriod.addItem("50");
                comboBoxRandomTimePeriod.addItem("60");
                comboBoxRandomTimePeriod.activateActionListener();
            }
            return comboBoxRandomTimePeriod;
        }

        /**
         * Retry choices are 1 to 3; as with the other numeric combos, getData turns the selected
         * text back into an int.
         */
        private GuiUtilComboBox getComboBoxRetryCount(int pY) {
            if (comboBoxRetryCount == null) {
                comboBoxRetryCount = new GuiUtilComboBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler);
                comboBoxRetryCount.setBounds(X_POS_FIELD_EVENT_TRIGGER, pY, X_SIZE_COMBO_BOX_EVENT_TRIGGER, Y_SIZE_COMBO_BOX_EVENT_TRIGGER);
                comboBoxRetryCount.addItem("1");
                comboBoxRetryCount.addItem("2");
                comboBoxRetryCount.addItem("3");
                comboBoxRetryCount.activateActionListener();
            }
            return comboBoxRetryCount;
        }

        /**
         * Items are DownloadModeType toString values, and getData maps them back with
         * DownloadModeType.guiValueToEnum, so the two conversions must agree.
         */
        private GuiUtilComboBox getComboBoxFileMode(int pCbNo, int pY) {
            if (comboBoxFileMode[pCbNo] == null) {
                comboBoxFileMode[pCbNo] = new GuiUtilComboBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler);
                comboBoxFileMode[pCbNo].setBounds(X_POS_FIELD_EVENT_TRIGGER, pY, X_SIZE_COMBO_BOX_EVENT_TRIGGER, Y_SIZE_COMBO_BOX_EVENT_TRIGGER);
                for (int i = 0; i < OmiMessage.DownloadModeType.values().length; i++)
                    comboBoxFileMode[pCbNo].addItem(OmiMessage.DownloadModeType.values()[i].toString());
                comboBoxFileMode[pCbNo].activateActionListener();
            }
            return comboBoxFileMode[pCbNo];
        }

        /**
         * Icon at x 80 on the row of file-mode combo 0, just right of the combo, which ends at x
         * 70.
         */
        private RalvinixLabel getLabelFileInfo(int pY) {
            if (labelFileInfo == null) {
                labelFileInfo = new RalvinixLabel();
                labelFileInfo.setBounds(80, pY, 20, 16);
                labelFileInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
            }
            return labelFileInfo;
        }

        protected abstract RalvinixCheckBox getCheckBoxSwUpdate(int pY);

        protected abstract RalvinixCheckBox getCheckBoxConfiguration(int pY);
    }

    /**
     * Per-trigger column using plain check boxes; it loads from and writes to one trigger record.
     */
    private final class PanelEventTriggerSingle extends PanelEventTrigger {
        /**
         * serialVersionUID used for serialization
         */
        private static final long serialVersionUID = 1L;

        PanelEventTriggerSingle(String pTitle) {
            super(pTitle);
        }

        PanelEventTriggerSingle(String pTitle, boolean pInfo) {
            super(pTitle, pInfo);
        }

        /**
         * The info label exists only in the column built with the info flag in editable mode; it
         * shows its tooltip only while enabled.
         */
        private void setEditable(boolean pIsEditable) {
            if (checkBoxSwUpdate != null) {
                checkBoxSwUpdate.setEnabled(pIsEditable);
            }
            checkBoxConfiguration.setEnabled(pIsEditable);
            comboBoxWaitTimeAfterError.setEnabled(pIsEditable);
            comboBoxRandomTimePeriod.setEnabled(pIsEditable);
            comboBoxRetryCount.setEnabled(pIsEditable);
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++)
                comboBoxFileMode[i].setEnabled(pIsEditable);
            if (labelFileInfo != null) {
                if (pIsEditable) {
                    labelFileInfo.setToolTipText(UtilLocale.getString("TXT_PROVISIONING_FILE_SELECTION_TOOL_TIP"));
                    labelFileInfo.setEnabled(true);
                } else {
                    labelFileInfo.setToolTipText("");
                    labelFileInfo.setEnabled(false);
                }
            }
        }

        @Override
        protected RalvinixCheckBox getCheckBoxSwUpdate(int pY) {
            if (checkBoxSwUpdate == null) {
                checkBoxSwUpdate = new GuiUtilCheckBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler, X_POS_CHECK_BOX_EVENT_TRIGGER, pY);
            }
            return checkBoxSwUpdate;
        }

        @Override
        protected RalvinixCheckBox getCheckBoxConfiguration(int pY) {
            if (checkBoxConfiguration == null) {
                checkBoxConfiguration = new GuiUtilCheckBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler, X_POS_CHECK_BOX_EVENT_TRIGGER, pY);
            }
            return checkBoxConfiguration;
        }

        /**
         * Each combo is set inside a deactivateActionListener/activateActionListener pair; ints
         * become text with String.valueOf, so errWaitTime 60 selects "60". The check boxes are set
         * without such a pair.
         */
        private void setData(SystemUpdateTriggerHandler.SystemUpdateTriggerSubClass pSystemUpdateTriggerSubData) {
            checkBoxSwUpdate.setSelected(pSystemUpdateTriggerSubData.swUpdate);
            checkBoxConfiguration.setSelected(pSystemUpdateTriggerSubData.cfgUpdate);
            comboBoxWaitTimeAfterError.deactivateActionListener();
            comboBoxWaitTimeAfterError.setSelectedItem(String.valueOf(pSystemUpdateTriggerSubData.errWaitTime));
            comboBoxWaitTimeAfterError.activateActionListener();
            comboBoxRandomTimePeriod.deactivateActionListener();
            comboBoxRandomTimePeriod.setSelectedItem(String.valueOf(pSystemUpdateTriggerSubData.retryDelay));
            comboBoxRandomTimePeriod.activateActionListener();
            comboBoxRetryCount.deactivateActionListener();
            comboBoxRetryCount.setSelectedItem(String.valueOf(pSystemUpdateTriggerSubData.retryCount));
            comboBoxRetryCount.activateActionListener();
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++) {
                comboBoxFileMode[i].deactivateActionListener();
                comboBoxFileMode[i].setSelectedItem(pSystemUpdateTriggerSubData.files[i].toString());
                comboBoxFileMode[i].activateActionListener();
            }
        }

        /**
         * Writes into the given record and returns it. Numbers are parsed from the selected text
         * ("120" becomes 120) and file modes mapped back through guiValueToEnum.
         */
        private SystemUpdateTriggerHandler.SystemUpdateTriggerSubClass getData(SystemUpdateTriggerHandler.SystemUpdateTriggerSubClass pSystemUpdateTriggerSubData) {
            pSystemUpdateTriggerSubData.swUpdate = checkBoxSwUpdate.isSelected();
            pSystemUpdateTriggerSubData.cfgUpdate = checkBoxConfiguration.isSelected();
            pSystemUpdateTriggerSubData.errWaitTime = Integer.valueOf(comboBoxWaitTimeAfterError.getSelectedItem().toString());
            pSystemUpdateTriggerSubData.retryDelay = Integer.valueOf(comboBoxRandomTimePeriod.getSelectedItem().toString());
            pSystemUpdateTriggerSubData.retryCount = Integer.valueOf(comboBoxRetryCount.getSelectedItem().toString());
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++) {
                pSystemUpdateTriggerSubData.files[i] = OmiMessage.DownloadModeType.guiValueToEnum(comboBoxFileMode[i].getSelectedItem().toString());
            }
            return pSystemUpdateTriggerSubData;
        }
    }

    /**
     * All column: its check boxes are tristate so they can show a mixed state, and its combos can
     * show RalvinixCommon.RalvinixTriStateText.
     */
    private final class PanelEventTriggerAll extends PanelEventTrigger {
        /**
         * serialVersionUID used for serialization
         */
        private static final long serialVersionUID = 1L;

        PanelEventTriggerAll(String pTitle) {
            super(pTitle, true);
        }

        @Override
        protected RalvinixCheckBox getCheckBoxSwUpdate(int pY) {
            if (checkBoxSwUpdate == null) {
                checkBoxSwUpdate = new GuiUtilTristateCheckBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler, X_POS_CHECK_BOX_EVENT_TRIGGER, pY);
            }
            return checkBoxSwUpdate;
        }

        @Override
        protected RalvinixCheckBox getCheckBoxConfiguration(int pY) {
            if (checkBoxConfiguration == null) {
                checkBoxConfiguration = new GuiUtilTristateCheckBox(ProvisioningEventTriggerPanel.this.panelButtonBar.utilChangeHandler, X_POS_CHECK_BOX_EVENT_TRIGGER, pY);
            }
            return checkBoxConfiguration;
        }

        /**
         * Same enabling as the per-trigger column, without the null check on the software-update
         * box.
         */
        private void setEditable(boolean pIsEditable) {
            checkBoxSwUpdate.setEnabled(pIsEditable);
            checkBoxConfiguration.setEnabled(pIsEditable);
            comboBoxWaitTimeAfterError.setEnabled(pIsEditable);
            comboBoxRandomTimePeriod.setEnabled(pIsEditable);
            comboBoxRetryCount.setEnabled(pIsEditable);
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++)
                comboBoxFileMode[i].setEnabled(pIsEditable);
            if (labelFileInfo != null) {
                if (pIsEditable) {
                    labelFileInfo.setToolTipText(UtilLocale.getString("TXT_PROVISIONING_FILE_SELECTION_TOOL_TIP"));
                    labelFileInfo.setEnabled(true);
                } else {
                    labelFileInfo.setToolTipText(null);
                    labelFileInfo.setEnabled(false);
                }
            }
        }

        /**
         * Shows the values common to all triggers. Every field starts from trigger[0], and any
         * trigger from index 1 on that differs in a field turns that field into the mixed marker:
         * DONT_CARE for the check boxes, RalvinixTriStateText for the combo boxes. For example, wait
         * times 30, 30, 60 show the marker, while 30, 30, 30 show "30".
         */
        private void setData(SystemUpdateTriggerHandler.SystemUpdateTriggerClass pSystemUpdateTriggerData) {
            RalvinixTristateCheckbox.State state;
            // The working record is trigger[0]; every later trigger is compared against it.
            SystemUpdateTriggerHandler.SystemUpdateTriggerSubClass subEntSystemUpdateTriggerSubData = new SystemUpdateTriggerHandler.SystemUpdateTriggerSubClass();
            subEntSystemUpdateTriggerSubData = pSystemUpdateTriggerData.trigger[0];
            state = subEntSystemUpdateTriggerSubData.swUpdate ? RalvinixTristateCheckbox.SELECTED : RalvinixTristateCheckbox.NOT_SELECTED;
            ((GuiUtilTristateCheckBox) checkBoxSwUpdate).setState(state);
            state = subEntSystemUpdateTriggerSubData.cfgUpdate ? RalvinixTristateCheckbox.SELECTED : RalvinixTristateCheckbox.NOT_SELECTED;
            ((GuiUtilTristateCheckBox) checkBoxConfiguration).setState(state);
            // Combo listeners stay deactivated for the whole method, through both the base values
            // and the mixed markers, and are reactivated together at the end.
            comboBoxWaitTimeAfterError.deactivateActionListener();
            comboBoxWaitTimeAfterError.setSelectedItem(String.valueOf(subEntSystemUpdateTriggerSubData.errWaitTime));
            comboBoxRandomTimePeriod.deactivateActionListener();
            comboBoxRandomTimePeriod.setSelectedItem(String.valueOf(subEntSystemUpdateTriggerSubData.retryDelay));
            comboBoxRetryCount.deactivateActionListener();
            comboBoxRetryCount.setSelectedItem(String.valueOf(subEntSystemUpdateTriggerSubData.retryCount));
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++) {
                comboBoxFileMode[i].deactivateActionListener();
                comboBoxFileMode[i].setSelectedItem(subEntSystemUpdateTriggerSubData.files[i].toString());
            }
            // Any difference from trigger[0] in a field switches that field to its mixed marker;
            // the checks skip setting a marker that is already shown.
            for (int i = 1; i < panelEventTriggerValCount; i++) {
                if (subEntSystemUpdateTriggerSubData.swUpdate != pSystemUpdateTriggerData.trigger[i].swUpdate) {
                    state = ((GuiUtilTristateCheckBox) checkBoxSwUpdate).getState();
                    if (state != RalvinixTristateCheckbox.DONT_CARE)
                        ((GuiUtilTristateCheckBox) checkBoxSwUpdate).setState(RalvinixTristateCheckbox.DONT_CARE);
                }
                if (subEntSystemUpdateTriggerSubData.cfgUpdate != pSystemUpdateTriggerData.trigger[i].cfgUpdate) {
                    state = ((GuiUtilTristateCheckBox) checkBoxConfiguration).getState();
                    if (state != RalvinixTristateCheckbox.DONT_CARE)
                        ((GuiUtilTristateCheckBox) checkBoxConfiguration).setState(RalvinixTristateCheckbox.DONT_CARE);
                }
                if (subEntSystemUpdateTriggerSubData.errWaitTime != pSystemUpdateTriggerData.trigger[i].errWaitTime) {
                    boolean set = !comboBoxWaitTimeAfterError.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText);
                    if (set) {
                        // The combo is made editable only while the marker is selected, since the
                        // marker text is not one of its listed items, then locked again.
                        comboBoxWaitTimeAfterError.setEditable(true);
                        comboBoxWaitTimeAfterError.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
                        comboBoxWaitTimeAfterError.setEditable(false);
                    }
                }
                if (subEntSystemUpdateTriggerSubData.retryDelay != pSystemUpdateTriggerData.trigger[i].retryDelay) {
                    boolean set = !comboBoxRandomTimePeriod.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText);
                    if (set) {
                        comboBoxRandomTimePeriod.setEditable(true);
                        comboBoxRandomTimePeriod.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
                        comboBoxRandomTimePeriod.setEditable(false);
                    }
                }
                if (subEntSystemUpdateTriggerSubData.retryCount != pSystemUpdateTriggerData.trigger[i].retryCount) {
                    boolean set = !comboBoxRetryCount.getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText);
                    if (set) {
                        comboBoxRetryCount.setEditable(true);
                        comboBoxRetryCount.setSelectedItem(RalvinixCommon.RalvinixTriStateText);
                        comboBoxRetryCount.setEditable(false);
                    }
                }
                // Compares each file type separately, so one file type can show the marker while
                // the others keep a common mode.
                for (int g = 0; g < OmiMessage.FilesSelectionType.values().length; g++) {
                    if (subEntSystemUpdateTriggerSubData.files[g] != pSystemUpdateTriggerData.trigger[i].files[g]) {
                        boolean set = !comboBoxFileMode[g].getSelectedItem().equals(RalvinixCommon.RalvinixTriStateText);
                        if (set) {
                            comboBoxFileMode[g].setEditable(true);
                            comboBoxFileMode[g].setSelectedItem(RalvinixCommon.RalvinixTriStateText);
                            comboBoxFileMode[g].setEditable(false);
                        }
                    }
                }
            }
            comboBoxWaitTimeAfterError.activateActionListener();
            comboBoxRandomTimePeriod.activateActionListener();
            comboBoxRetryCount.activateActionListener();
            for (int i = 0; i < OmiMessage.FilesSelectionType.values().length; i++)
                comboBoxFileMode[i].activateActionListener();
        }

        /**
         * Writes a field into every trigger only when the All column shows a concrete value. With
         * wait time "60", every trigger gets errWaitTime 60; with the marker or DONT_CARE, each
         * trigger keeps its own value.
         */
        private SystemUpdateTriggerHandler.SystemUpdateTriggerClass getData(SystemUpdateTriggerHandler.SystemUpdateTriggerClass pSystemUpdateTriggerData) {
            RalvinixTristateCheckbox.State state = ((GuiUtilTristateCheckBox) checkBoxSwUpdate).getState();
            if (state != RalvinixTristateCheckbox.DONT_CARE) {
                for (int i = 0; i < panelEventTriggerValCount; i++)
                    pSystemUpdateTriggerData.trigger[i].swUpdate = state == RalvinixTristateCheckbox.SELECTED ? true : false;
            }
            state = ((GuiUtilTristateCheckBox) checkBoxConfiguration).getState();
            if (state != RalvinixTristateCheckbox.DONT_CARE) {
                for (int i = 0; i < panelEventTriggerValCount; i++)
                    pSystemUpdateTriggerData.trigger[i].cfgUpdate = state == RalvinixTristateCheckbox.SELECTED ? true : false;
            }
            // The cast holds because the combos contain only Strings: numeric items,
            // DownloadModeType text or the marker.
            String errWaitTime = (String) comboBoxWaitTimeAfterError.getSelectedItem();
            if (!errWaitTime.equals(RalvinixCommon.RalvinixTriStateText)) {
                for (int i = 0; i < panelEventTriggerValCount; i++)
                    pSystemUpdateTriggerData.trigger[i].errWaitTime = Integer.valueOf(errWaitTime);
            }
            String retryDelay = (String) comboBoxRandomTimePeriod.getSelectedItem();
            if (!retryDelay.equals(RalvinixCommon.RalvinixTriStateText)) {
                for (int i = 0; i < panelEventTriggerValCount; i++)
                    pSystemUpdateTriggerData.trigger[i].retryDelay = Integer.valueOf(retryDelay);
            }
            String retryCount = (String) comboBoxRetryCount.getSelectedItem();
            if (!retryCount.equals(RalvinixCommon.RalvinixTriStateText)) {
                for (int i = 0; i < panelEventTriggerValCount; i++)
                    pSystemUpdateTriggerData.trigger[i].retryCount = Integer.valueOf(retryCount);
            }
            // For each file type, a concrete mode is mapped once through guiValueToEnum and copied
            // to that file type in every trigger.
            for (int g = 0; g < OmiMessage.FilesSelectionType.values().length; g++) {
                String fileSelectionType = (String) comboBoxFileMode[g].getSelectedItem();
                if (!fileSelectionType.equals(RalvinixCommon.RalvinixTriStateText)) {
                    for (int i = 0; i < panelEventTriggerValCount; i++)
                        pSystemUpdateTriggerData.trigger[i].files[g] = OmiMessage.DownloadModeType.guiValueToEnum(fileSelectionType);
                }
            }
            return pSystemUpdateTriggerData;
        }
    }
}
