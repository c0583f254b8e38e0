/*
 * Builds the maintenance view as one tabbed pane whose tab panels are created by getter methods
 * and cached in fields. initialize decides editability from the navigation panel type before the
 * pane is built, and each tab panel receives the pane and, except for the system dump tab, that
 * flag. The system dump tab is added only when editable, so a non-config view shows four tabs and
 * a config view five.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.maintenance.MaintenanceCoreDumpPanel;
import com.ralvinix.oamp.system.maintenance.MaintenancePPFirmwarePanel;
import com.ralvinix.oamp.system.maintenance.MaintenanceRemoteSystemDump;
import com.ralvinix.oamp.system.maintenance.MaintenanceSysLogPanel;
import com.ralvinix.oamp.system.maintenance.MaintenenceSystemDumpPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;

/**
 * maintenance panel
 */
public class SystemMaintenancePanel extends RalvinixPanel implements GuiComponentActivationInterface {

    private static final long serialVersionUID = 1L;
    private static final int panelWidth = 800;
    private static final int panelHeight = 470;
    private static final int tabbedPaneWidth = 800;
    private static final int tabbedPaneHeight = 535;

    private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
    // static GUI elements
    private GuiUtilTabbedPane tabbedPanelMaintenance = null;
    /**
     * Starts true and is cleared in initialize for every navigation type other than
     * GUI_NAV_PANEL_CONFIG; it must be settled before any tab is created, because each tab panel
     * receives it at construction.
     */
    private boolean isEditable = true;

    // tab panels:
    private RalvinixPanel tabPPFirmware = null;
    private RalvinixPanel tabSysLog = null;
    private RalvinixPanel tabSystemDump = null;
    private RalvinixPanel tabRemoteSystemDump = null;
    private RalvinixPanel tabCoreDump = null;




    public SystemMaintenancePanel(GuiMain.GuiNavPanelTypeEnum guiNavPanelType, CommonDataHandler dataHandler) {
        super();
        this.guiNavPanelType = guiNavPanelType;
        initialize();
    }

    private void initialize() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setSize(new Dimension(panelWidth, panelHeight));
        // Must come before getTabbedPanelMaintenance below, because the set of tabs and the
        // editability handed to each tab are fixed when the pane is first built.
        if (guiNavPanelType != GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
        	isEditable = false;
        }
        this.add(getTabbedPanelMaintenance());
    }

    private GuiUtilTabbedPane getTabbedPanelMaintenance() {
        if (tabbedPanelMaintenance == null) {
            // Assigned before any tab getter runs, so each tab panel is constructed with this pane
            // rather than with null.
            tabbedPanelMaintenance = new GuiUtilTabbedPane();
            tabbedPanelMaintenance.setPreferredSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPanelMaintenance.setMaximumSize(new Dimension(tabbedPaneWidth, tabbedPaneHeight));
            tabbedPanelMaintenance.setAlignmentX(LEFT_ALIGNMENT);
            tabbedPanelMaintenance.addTab(UtilLocale.getString("TXT_PP_FIRMWARE"), getTabPPFirmware());
            // The title of this tab is fixed text rather than a localized string.
            tabbedPanelMaintenance.add("SysLog", getTabSysLog());
            // Only the config view gets the system dump tab, and its panel is built without the
            // editability flag.
            if (isEditable) {
            	tabbedPanelMaintenance.add(UtilLocale.getString("TXT_SYSTEM_DUMP"), getTabSystemDump());
            }
            tabbedPanelMaintenance.addTab(UtilLocale.getString("TXT_REMOTE_SYSTEM_DUMP"), getTabRemoteSystemDump());
            tabbedPanelMaintenance.addTab(UtilLocale.getString("TXT_CORE_DUMP"), getTabCoreDump());
        }
        return tabbedPanelMaintenance;
    }

    /**
     * Each tab getter builds its panel once and returns the cached instance on later calls.
     */
    private RalvinixPanel getTabPPFirmware() {
        if (tabPPFirmware == null) {
            tabPPFirmware = new MaintenancePPFirmwarePanel(tabbedPanelMaintenance, isEditable);
        }
        return tabPPFirmware;
    }

    private RalvinixPanel getTabSysLog() {
        if (tabSysLog == null) {
            tabSysLog = new MaintenanceSysLogPanel(tabbedPanelMaintenance, isEditable);
        }
        return tabSysLog;
    }

    private RalvinixPanel getTabSystemDump() {
        if (tabSystemDump == null) {
        	tabSystemDump = new MaintenenceSystemDumpPanel(tabbedPanelMaintenance);
        }
        return tabSystemDump;
    }

    private RalvinixPanel getTabRemoteSystemDump() {
        if (tabRemoteSystemDump == null) {
            tabRemoteSystemDump = new MaintenanceRemoteSystemDump(tabbedPanelMaintenance, isEditable);
        }
        return tabRemoteSystemDump;
    }

    private RalvinixPanel getTabCoreDump() {
        if (tabCoreDump == null) {
            tabCoreDump = new MaintenanceCoreDumpPanel(tabbedPanelMaintenance, isEditable);
        }
        return tabCoreDump;
    }

	@Override
	public void componentActivated(Component component) {
	}

	@Override
	public void componentDeactivated() {
	}

}
