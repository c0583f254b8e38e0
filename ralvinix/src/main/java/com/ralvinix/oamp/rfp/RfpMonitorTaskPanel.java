/*
 * Builds a task panel of four link buttons for the RFP monitor view and routes their clicks to the
 * main panel or to table dialogs. The constructor stores the main panel, the table and the
 * permission array, then adds the buttons. Each button is created lazily on first access, and its
 * listener is attached only then. The main panel later enables or disables buttons through the
 * public setters, which rely on the buttons already existing.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Richtet das Taskpanel fuer die Rfp-Ansicht ein
 * 
 */
public class RfpMonitorTaskPanel extends GuiUtilTaskPanel {

    private static final long serialVersionUID = 1L;

    private RfpMonitorMainPanel rfpMainPanel = null;

    private ConfiguratorTable rfpTable = null;

    private RalvinixLinkButton buttonShowRfpDetails = null;

    private RalvinixLinkButton buttonShowSync = null;

    private RalvinixLinkButton buttonConfigureRfpTable = null;

    private RalvinixLinkButton buttonFilterRfpTable = null;

    /**
     * Read only by setTaskButtonShowSync, to decide whether the sync button may change its enabled
     * state.
     */
    private OmiMessage.PermissionType[] permissionArray = null;

    /**
     * Cached filter dialog, created on the first filter click and reused afterwards, so it keeps
     * its state between openings.
     */
    private GuiUtilTableFilterDlg rfpTableFilterDlg = null;

    /**
     * Konstruktor der Taskbar
     * 
     * @param rfpMainPanel
     *            Zeiger auf das Hauptpanel
     * @param rfpTable
     *            Zeiger auf die RfpTabelle
     * @param permissionArray
     *            vh. Berechtigungen
     */
    public RfpMonitorTaskPanel(RfpMonitorMainPanel rfpMainPanel, ConfiguratorTable rfpTable,
	    OmiMessage.PermissionType[] permissionArray) {

	this.rfpMainPanel = rfpMainPanel;
	this.rfpTable = rfpTable;
	this.permissionArray = permissionArray;

	// Must run in the constructor because the setters use the button fields without null checks
	// and would fail on a null button.
	initialize();
    }

    private void initialize() {
	// The order of these add calls sets the order in which the buttons appear in the panel.
	add(getButtonShowRfpDetails());
	add(getButtonConfigureRfpTable());
	add(getButtonFilterRfpTable());
	add(getButtonShowSync());
    }

    private RalvinixLinkButton getButtonShowRfpDetails() {
	if (buttonShowRfpDetails == null) {
	    buttonShowRfpDetails = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_DETAILS_20"));
	    buttonShowRfpDetails.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    rfpMainPanel.showRfpDetails();
		}
	    });
	}
	return buttonShowRfpDetails;
    }

    private RalvinixLinkButton getButtonFilterRfpTable() {
	if (buttonFilterRfpTable == null) {
	    // The button starts with the inactive filter icon, the same one
	    // setTaskButtonFilterState(false, ...) sets.
	    buttonFilterRfpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"),
		    GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));

	    buttonFilterRfpTable.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    getRfpTableFilterDlg().setVisible(true);
		    // The main panel is asked to configure the table filter only after setVisible on the
		    // dialog has returned.
		    rfpMainPanel.configureTableFilter();
		}
	    });
	}
	return buttonFilterRfpTable;
    }

    private GuiUtilTableFilterDlg getRfpTableFilterDlg() {
	if (rfpTableFilterDlg == null) {
	    rfpTableFilterDlg = new GuiUtilTableFilterDlg(rfpTable, UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesRfpMonitor);
	}
	return rfpTableFilterDlg;
    }

    private RalvinixLinkButton getButtonConfigureRfpTable() {
	if (buttonConfigureRfpTable == null) {
	    buttonConfigureRfpTable = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
	    buttonConfigureRfpTable.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // A new column dialog is built on every click from the main panel's current column
		    // selection, so it reflects any changes made since it was last opened.
		    new GuiUtilTableConfigDlgDefault(rfpTable, rfpMainPanel.getTableColumnsSelection(),
			    UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpMonitor).setVisible(true);

		}
	    });
	}
	return buttonConfigureRfpTable;
    }

    private RalvinixLinkButton getButtonShowSync() {
	if (buttonShowSync == null) {
	    buttonShowSync = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_SYNCHRONIZATION_RELATIONS_20"));
	    buttonShowSync.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    rfpMainPanel.taskBarActionShowSync();
		}
	    });
	}
	return buttonShowSync;
    }

    public void setTaskButtonShowDetails(boolean enabled) {
	buttonShowRfpDetails.setEnabled(enabled);
    }

    public void setTaskButtonShowSync(boolean enabled) {
	// Without Monitoring permission the call is ignored and the sync button keeps the state it was
	// created with.
	if (UtilMisc.getPermission(permissionArray, OmiMessage.PermissionType.Monitoring)) {
	    buttonShowSync.setEnabled(enabled);
	}
    }

    public void setTaskButtonConfigureTable(boolean enabled) {
	buttonConfigureRfpTable.setEnabled(enabled);
    }

    public void setTaskButtonFilter(boolean enabled) {
	buttonFilterRfpTable.setEnabled(enabled);
    }

    public void setTaskButtonFilterState(Boolean active, String toolTipText) {
	// A null value leaves the icon unchanged, but the tooltip is still updated, e.g.
	// setTaskButtonFilterState(null, "x") changes only the tooltip text.
	if (active != null) {
	if (active) {
	    buttonFilterRfpTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
	} else {
	    buttonFilterRfpTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
	}
	}
	buttonFilterRfpTable.setToolTipText(toolTipText);
    }

}
