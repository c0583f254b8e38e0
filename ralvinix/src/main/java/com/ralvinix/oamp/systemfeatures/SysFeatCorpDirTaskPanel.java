package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents a task panel which will be displayed within the
 * main panel of the menu item 'Corporate Directory'.
 *
 */

public class SysFeatCorpDirTaskPanel extends GuiUtilTaskPanel {

    private static final long serialVersionUID = 1L;
    private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;

    private SysFeatCorpDirMainPanel corpDirMainPanel = null;

    private RalvinixLinkButton buttonCreateCorpDirRecord = null;
    private RalvinixLinkButton buttonConfigureShowCorpDirRecord = null;
    private RalvinixLinkButton buttonDeleteCorpDirRecords = null;

    /**
     * Constructor of task panel for corporate directory.
     *
     * @param corpDirMainPanel      the utility main panel for interfaces to the class SysFeatCorpDirMainPanel
     * @param guiNavPanelType       the navigation panel type within the tree panel (config or features)
     */
    public SysFeatCorpDirTaskPanel(SysFeatCorpDirMainPanel corpDirMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType) {
        this.corpDirMainPanel = corpDirMainPanel;
        this.guiNavPanelType = guiNavPanelType;
        // Must run after both fields are set: initialize branches on guiNavPanelType, and the
        // button listeners call corpDirMainPanel.
        initialize();
    }

    /**
     * This method initializes this task panel and its content.
     */
    private void initialize() {
        // Only the config panel gets create and delete buttons. In any other mode those fields
        // stay null, and the one configure/show button is labelled for showing details.
        if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
            add(getButtonCreateCorpDirRecord(), null);
            add(getButtonConfigureShowCorpDirRecord(UtilLocale.getString("TXT_CONFIGURE_20")), null);
            add(getButtonDeleteCorpDirRecords(), null);
        }
        else {
            add(getButtonConfigureShowCorpDirRecord(UtilLocale.getString("TXT_SHOW_DETAILS_20")), null);
        }
    }

    /**
     * This method initializes the button for creating a corporate directory record.
     *
     * @return the button for creating a corporate directory record
     */
    private RalvinixLinkButton getButtonCreateCorpDirRecord() {

        if (buttonCreateCorpDirRecord == null) {

            // Create starts enabled. Configure/show and delete start disabled until the
            // setTaskButton methods enable them.
            buttonCreateCorpDirRecord = createTaskButtonEnabled(UtilLocale.getString("TXT_CREATE_20"));

            buttonCreateCorpDirRecord.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    corpDirMainPanel.createCorpDirDetailPanel(null,true);
                }
            });
        }
        return buttonCreateCorpDirRecord;
    }

    /**
     * This method initializes the button for displaying details or configure the data of a
     * corporate directory record.
     *
     * @return the button for displaying details or configure the data of a
     *         corporate directory record
     */
    private RalvinixLinkButton getButtonConfigureShowCorpDirRecord(String text) {

        // The text is used only on the first call. Later calls return the cached button with its
        // original label, whatever text is passed.
        if (buttonConfigureShowCorpDirRecord == null) {

            buttonConfigureShowCorpDirRecord = createTaskButtonDisabled(text);

            buttonConfigureShowCorpDirRecord.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    corpDirMainPanel.configureShowCorpDirRecord();
                }
            });
        }
        return buttonConfigureShowCorpDirRecord;
    }

    /**
     * This method initializes the button to delete corporate directory
     * records.
     *
     * @return the button to delete corporate directory records
     */
    private RalvinixLinkButton getButtonDeleteCorpDirRecords() {

        if (buttonDeleteCorpDirRecords == null) {

            buttonDeleteCorpDirRecords = createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20"),
                    UtilLocale.getString("TXT_DELETE_SELECTED_DIRECTORY_ENTRIES"));

            buttonDeleteCorpDirRecords.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    corpDirMainPanel.deleteCorpDirRecords();
                }
            });
        }
        return buttonDeleteCorpDirRecords;
    }

    /**
     * Activates the 'create corporate directory record' button.
     *
     * @param enabled if true, the button will be activated
     */
    public void setTaskButtonCreate(boolean enabled) {
        // Requires a panel built in config mode; otherwise the button was never created and this
        // throws NullPointerException.
        buttonCreateCorpDirRecord.setEnabled(enabled);
    }

    /**
     * Activates the 'configure corporate directory record' button.
     *
     * @param enabled if true, the button will be activated
     */
    public void setTaskButtonConfigureShow(boolean enabled) {
        // Works in both modes, since initialize always creates this button.
        buttonConfigureShowCorpDirRecord.setEnabled(enabled);
    }

    /**
     * Activates the 'delete corporate directory records' button.
     *
     * @param enabled if true, the button will be activated
     */
    public void setTaskButtonDelete(boolean enabled) {
        // Same precondition as setTaskButtonCreate: the delete button exists only in config mode.
        buttonDeleteCorpDirRecords.setEnabled(enabled);
    }
}
