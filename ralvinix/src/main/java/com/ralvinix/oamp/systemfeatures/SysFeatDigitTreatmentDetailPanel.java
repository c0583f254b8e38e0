/*
 * Lets the user edit one digit treatment entry, or view it read-only when the panel is opened
 * outside the config navigation panel. setDetailData loads a cloned entry, or blanks the fields
 * for a new one, and sets actionMode. The OK button then asks the main panel to change or create
 * an entry, and getDetailData copies the field values back into the clone or into a fresh entry.
 * Field names from OmiMessage are tied to label and field pairs in utilErrorComp, so
 * markErrorComponent and getErrorLabelText can point to the faulty input. In read-only mode there
 * is no OK button and no change handler, and the whole tab is disabled.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * This class provides an editor panel to create or change digit treatment entries.
 *
 */

public class SysFeatDigitTreatmentDetailPanel extends GuiUtilDetailPanel {

    private static final long serialVersionUID = 1L;

    private SiteDataHandler siteDataHandler = null;
    /**
     * Created only in config mode; otherwise it stays null and is passed as null to every input
     * component built by the getters.
     */
    private GuiUtilChangeHandler utilChangeHandler = null;

    private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;

    private SysFeatDigitTreatmentMainPanel mainPanel = null;
    private SysFeatDigitTreatmentSitePanel siteSelectionDialog = null;
    private UtilErrorComp utilErrorComp = null;

    private RalvinixButton buttonOK = null;
    private RalvinixButton buttonCancel = null;

    private RalvinixPanel tabGeneral = null;

    private GuiUtilTextField textFieldExtPattern = null;
    private GuiUtilTextField textFieldIntPattern = null;
    private RalvinixLabel labelExtPattern = null;
    private RalvinixLabel labelIntPattern = null;
    private RalvinixLabel labelDirectory = null;
    private GuiUtilCheckBox checkBoxDirectory = null;
    private RalvinixLabel labelDirection = null;
    private GuiUtilComboBox comboBoxDirection = null;
    private RalvinixLabel labelSites = null;
    private RalvinixTextField textFieldSites = null;
    private RalvinixButton buttonSelectSites = null;

    /**
     * Working copy of the displayed entry: a clone of the entry given to setDetailData, or null
     * for a new entry until getDetailData creates one.
     */
    private DigitTreatmentHandlerExpanded.DigitTreatment dT = null;

    /**
     * Holds -1 while a new entry is being created, otherwise the id of the loaded entry.
     */
    private int selectedDT = -1;

    private boolean isEditable = true;
    /**
     * Stays null until setDetailData runs; the OK listener treats every value other than CHANGE as
     * create.
     */
    private ActionModeEnum actionMode;

    /**
     * This enum describes the different phases of this detail panel.
     */
    private enum ActionModeEnum {CREATE, CHANGE}

    /**
     * Constructor of detail panel for digit treatment data.
     *
     * @param mainPanel         the utility main panel for interfaces to the class SysFeatDigitTreatmentMainPanel
     * @param guiNavPanelType   the used navigation panel type
     * @param siteDataHandler   the handler of site data
     * @param utilErrorComp     the utility for component errors
     */
    public SysFeatDigitTreatmentDetailPanel(SysFeatDigitTreatmentMainPanel mainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType,
                                            SiteDataHandler siteDataHandler, UtilErrorComp utilErrorComp) {
        super(240, 120);
        this.mainPanel = mainPanel;
        this.guiNavPanelType = guiNavPanelType;
        this.siteDataHandler = siteDataHandler;
        this.utilErrorComp = utilErrorComp;
        initialize();
    }

    /**
     * This method initialises this panel.
     */
    private void initialize() {

        // The change handler and isEditable must be settled here, before getTabGeneral and
        // getButtonCancel run, because both read isEditable and the input components take
        // utilChangeHandler when they are built.
        if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
            panelButtonBar.add(getButtonOK());
        }
        else {
            isEditable = false;
        }

        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());

        // Cancel is added in both modes, after OK when OK exists; its position depends on
        // isEditable.
        panelButtonBar.add(getButtonCancel());
    }

    /**
     * Builds the tab once with a null layout, so each component is placed only by its setBounds
     * values. The getter calls for the text fields come before utilErrorComp.put, which reads the
     * fields directly and would otherwise store nulls.
     */
    private RalvinixPanel getTabGeneral() {
        if (tabGeneral == null) {

            labelExtPattern = new RalvinixLabel();
            labelExtPattern.setBounds(30, 15, 160, 16);
            labelExtPattern.setText(UtilLocale.getString("TXT_EXTERNAL_PATTERN"));

            labelIntPattern = new RalvinixLabel();
            labelIntPattern.setBounds(30, 45, 160, 16);
            labelIntPattern.setText(UtilLocale.getString("TXT_INTERNAL_PATTERN"));

            labelDirection = new RalvinixLabel();
            labelDirection.setBounds(30, 75, 160, 16);
            labelDirection.setText(UtilLocale.getString("TXT_DIRECTION"));

            labelDirectory = new RalvinixLabel();
            labelDirectory.setBounds(30, 105, 160, 31);
            labelDirectory.setText("<html>" + UtilLocale.getString("TXT_APPLY_TO_CENTRAL_DIRECTORY") + "</html>");

            labelSites = new RalvinixLabel();
            labelSites.setBounds(30, 150, 150, 16);
            labelSites.setText(UtilLocale.getString("TXT_SITES"));

            tabGeneral = new RalvinixPanel();
            tabGeneral.setLayout(null);
            tabGeneral.add(labelExtPattern);
            tabGeneral.add(getTextFieldExtPattern());
            tabGeneral.add(labelIntPattern);
            tabGeneral.add(getTextFieldIntPattern());
            tabGeneral.add(labelDirection);
            tabGeneral.add(getComboBoxDirection());
            tabGeneral.add(labelDirectory);
            tabGeneral.add(getCheckBoxDirectory());
            tabGeneral.add(labelSites);
            tabGeneral.add(getTextFieldSites());

            // Only the editable tab gets the site select button and the error mappings; the
            // read-only tab is disabled as a whole instead.
            if (isEditable) {

                tabGeneral.add(getButtonSelectSites());

                utilErrorComp.put(OmiMessage.DigitTreatmentExpandedType.externalPattern.toString(), labelExtPattern, textFieldExtPattern);
                utilErrorComp.put(OmiMessage.DigitTreatmentExpandedType.internalPattern.toString(), labelIntPattern, textFieldIntPattern);
                utilErrorComp.put(OmiMessage.DigitTreatmentExpandedType.sites.toString(), labelSites, textFieldSites);
            }
            else {
                UtilSetPanelEditable.setDisabled(tabGeneral);
            }
        }
        return tabGeneral;
    }

    private GuiUtilTextField getTextFieldExtPattern() {
        if (textFieldExtPattern == null) {
            textFieldExtPattern = new GuiUtilTextField(utilChangeHandler);
            textFieldExtPattern.setBounds(210, 15, 230, 18);
        }
        return textFieldExtPattern;
    }

    private GuiUtilTextField getTextFieldIntPattern() {
        if (textFieldIntPattern == null) {
            textFieldIntPattern = new GuiUtilTextField(utilChangeHandler);
            textFieldIntPattern.setBounds(210, 45, 230, 18);
        }
        return textFieldIntPattern;
    }

    /**
     * Items are added in the order that setDetailData (ordinal to index) and getDetailData (index
     * to values()) both rely on, so this list must follow the DirectionType constant order.
     */
    private GuiUtilComboBox getComboBoxDirection() {
        if (comboBoxDirection == null) {
            comboBoxDirection = new GuiUtilComboBox(utilChangeHandler);
            comboBoxDirection.setBounds(210, 75, 190, 20);
            comboBoxDirection.addItem(UtilLocale.getString("TXT_INCOMING_AND_OUTGOING_CALLS"));
            comboBoxDirection.addItem(UtilLocale.getString("TXT_INCOMING_CALLS"));
            comboBoxDirection.addItem(UtilLocale.getString("TXT_OUTGOING_CALLS"));
            comboBoxDirection.addItem(UtilLocale.getString("TXT_CENTRAL_DIRECTORY_ONLY"));
            comboBoxDirection.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // In read-only mode the checkbox stays disabled whatever the combo shows.
                    if (isEditable) {

                        // index 3 is "central directory only": the directory flag is forced on
                        if (comboBoxDirection.getSelectedIndex() == 3) {
                            getCheckBoxDirectory().setEnabled(false);
                            getCheckBoxDirectory().setSelected(true);
                        }
                        else {
                            // Moving away from index 3 only re-enables the checkbox and leaves it
                            // checked if index 3 had forced it on.
                            getCheckBoxDirectory().setEnabled(true);
                        }
                    }
                }
            });
            comboBoxDirection.activateActionListener();
        }
        return comboBoxDirection;
    }

    private GuiUtilCheckBox getCheckBoxDirectory() {
        if (checkBoxDirectory == null) {
            checkBoxDirectory = new GuiUtilCheckBox(utilChangeHandler, 205, 105);
        }
        return checkBoxDirectory;
    }

    /**
     * The sites field cannot be typed into; it is filled by setDetailData or by the selection
     * dialog, which receives this field.
     */
    private RalvinixTextField getTextFieldSites() {
        if (textFieldSites == null) {
            textFieldSites = new RalvinixTextField();
            textFieldSites.setEditable(false);
            textFieldSites.setBounds(210, 150, 230, 18);
        }
        return textFieldSites;
    }

    private RalvinixButton getButtonSelectSites() {
        if (buttonSelectSites == null) {
            buttonSelectSites = new RalvinixButton();
            buttonSelectSites.setBounds(460, 150, 90, 25);
            buttonSelectSites.setText(UtilLocale.getString("TXT_SELECT"));
            buttonSelectSites.setToolTipText(UtilLocale.getString("TXT_SELECT_SITES_FOR_DIGIT_TREATMENT_ENTRY"));
            buttonSelectSites.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A new dialog is built on each click and gets the change handler and the
                    // sites field it writes its result into.
                    siteSelectionDialog = new SysFeatDigitTreatmentSitePanel(siteDataHandler, utilChangeHandler, textFieldSites);
                    siteSelectionDialog.setVisible(true);
                }
            });
        }
        return buttonSelectSites;
    }

    private RalvinixButton getButtonOK() {

        if (buttonOK == null) {

            buttonOK = new RalvinixButton();
            buttonOK.setBounds(70, 15, 90, 25);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            // Starts disabled; the button is handed to the change handler in initialize.
            buttonOK.setEnabled(false);
            buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // Change tracking is stopped and old error marks are cleared before the main
                    // panel is told to save.
                    utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();

                    // If setDetailData was never called, actionMode is null and this falls through
                    // to create.
                    if (actionMode == ActionModeEnum.CHANGE) {
                        mainPanel.changeDigitTreatment();
                    }
                    else  {
                        mainPanel.createDigitTreatment();
                    }
                }
            });
        }
        return buttonOK;
    }

    private RalvinixButton getButtonCancel() {

        if (buttonCancel == null) {

            buttonCancel = new RalvinixButton();

            // In read-only mode Cancel is the only button, so it sits at x 150 instead of 230.
            if (isEditable) {
                buttonCancel.setBounds(230, 15, 90, 25);
            }
            else {
                buttonCancel.setBounds(150, 15, 90, 25);
            }

            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // Guarded because utilChangeHandler exists only in editable mode.
                    if (isEditable) {
                        utilChangeHandler.deactivate();
                    }

                    mainPanel.removeDetailPanel();
                }
            });
        }
        return buttonCancel;
    }

    /**
     * This method takes changed or new digit treatment data for display.
     *
     * @param treatment the digit treatment to be displayed or a new one
     */
    public void setDetailData(DigitTreatmentHandlerExpanded.DigitTreatment treatment) {

        // A non-null entry switches to CHANGE. Because it is cloned, edits in the fields reach the
        // caller's object only through the main panel, never directly.
        if (treatment != null) {

            dT = treatment.clone();
            selectedDT = dT.id;

            // An entry with id 7, for example, gets the header text followed by " #7".
            labelHeaderBar.setText(UtilLocale.getString("TXT_DIGIT_TREATMENT_ENTRY") + " #" + dT.id);

            textFieldExtPattern.setText(dT.extPattern);
            textFieldIntPattern.setText(dT.intPattern);

            checkBoxDirectory.setSelected(dT.directory);

            // The listener is switched off so that the programmatic selection does not run the
            // checkbox toggling; the checkbox state comes from dT.directory instead.
            comboBoxDirection.deactivateActionListener();
            comboBoxDirection.setSelectedIndex(dT.direction.ordinal());
            comboBoxDirection.activateActionListener();

            textFieldSites.setText(dT.sites);

            if (isEditable) {

                textFieldExtPattern.setEditable(true);
                textFieldIntPattern.setEditable(true);
                comboBoxDirection.setEnabled(true);
            }

            actionMode = ActionModeEnum.CHANGE;
        }
        else  {

            // A null entry switches to CREATE: the fields are blanked, the direction is index 0,
            // and the sites field is preset to the handler's all-sites string.
            dT = null;
            selectedDT = -1;

            labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_DIGIT_TREATMENT_ENTRY"));

            textFieldExtPattern.setText("");
            textFieldIntPattern.setText("");

            checkBoxDirectory.setSelected(false);

            comboBoxDirection.deactivateActionListener();
            comboBoxDirection.setSelectedIndex(0);
            comboBoxDirection.activateActionListener();

            textFieldSites.setText(DigitTreatmentHandlerExpanded.getStrAllSites());

            actionMode = ActionModeEnum.CREATE;
        }

        // getRootPane is called in both branches and below, so the panel must already be inside a
        // window when this runs, or these calls fail on a null root pane.
        if (isEditable) {
            utilChangeHandler.initRootPane(getRootPane());
        }
        else {
            getButtonCancel().requestFocusInWindow();
        }

        // In both modes Enter triggers Cancel, not OK.
        getRootPane().setDefaultButton(getButtonCancel());
    }

    /**
     * This method returns changed or new digit treatment data.
     *
     * @return  the changed or new digit treatment data
     */
    public DigitTreatmentHandlerExpanded.DigitTreatment getDetailData() {

        // In create mode dT is null, so a new entry is built. Later calls reuse that same object
        // and overwrite its fields.
        if (dT == null) {
            dT = new DigitTreatmentHandlerExpanded.DigitTreatment();
        }

        dT.extPattern = textFieldExtPattern.getText();
        dT.intPattern = textFieldIntPattern.getText();

        dT.directory = checkBoxDirectory.isSelected();
        // The selected combo index picks the enum constant; for example, index 2 gives
        // values()[2].
        dT.direction = DigitTreatmentHandlerExpanded.DirectionType.values()[comboBoxDirection.getSelectedIndex()];

        dT.sites = textFieldSites.getText();

        return dT;
    }

    /**
     * This method marks an error component by use of its field name.
     *
     * @param fieldName the field name (type string)
     */
    public void markErrorComponent(String fieldName) {

        // Looks up the component that getTabGeneral registered under this name. An unknown name
        // gives null, and then nothing is marked.
        JComponent field = utilErrorComp.getField(fieldName);

        if (field != null) {
            utilErrorComp.markComponent(field);
        }
    }

    /**
     * This method returns an error text by use of a field name.
     *
     * @param fieldName   the field name (type string)
     * @return  the error text
     */
    public String getErrorLabelText(String fieldName) {

        // A null name returns null without asking utilErrorComp.
        if (fieldName == null) {
            return null;
        }

        return utilErrorComp.getLabelText(fieldName);
    }

    /**
     * This method returns the id (type int) of the selected digit treatment entry.
     *
     * @return  the id of selected digit treatment entry
     */
    public int getSelectedDigitTreatment() {
        // Returns -1 while a new entry is being created.
        return selectedDT;
    }
}
