package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.WLANClientMonitoring;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixScrollPane;

import java.awt.BorderLayout;

/**
 * This class implements the main panel of the wlan client window.
 */
public class WlanClientMainPanel extends GuiUtilMainPanel implements ConfiguratorTableEventInterface {

    private static final long serialVersionUID = 1L;                  // required marker

    private WLANClientMonitoring wlanClientMonitoring = null;         // object used to provide database for table
    private boolean monitoringStarted = false;                        // flag to signal monitoring active

    private RalvinixScrollPane wlanClientTablePane = null;              // pane for table with wlan clients

    /**
     * Constructor.
     * @param wlanClientMonitoring The object used to manage the wlan client monitoring data
     */
    public WlanClientMainPanel(WLANClientMonitoring wlanClientMonitoring) {
        this.wlanClientMonitoring = wlanClientMonitoring;
        // The monitoring object must be set before this call, because building the table reads its
        // database.
        initialize();
    }

    /**
     * This method initializes this.
     */
    private void initialize() {
        setLayout(new BorderLayout());            // set layout for main window
        add (getWlanClientTablePane(), BorderLayout.CENTER);
    }

    /**
     * Get table pane containing wlan client table.
     */
    private RalvinixScrollPane getWlanClientTablePane() {
        if (wlanClientTablePane == null) {
            wlanClientTablePane = new RalvinixScrollPane(getWlanClientTable());
        }
        return wlanClientTablePane;
    }

    /**
     * Get table with wlan clients.
     */
    private GuiUtilConfiguratorTable getWlanClientTable() {
        if (table == null) {

            // define order of columns
            int[] columnsDisplayIndex = {0, 2, 1, 3};

            // table is created only once; later calls return the same instance.
            table = new GuiUtilConfiguratorTable(this,
                    wlanClientMonitoring.getDb(),
                    columnsDisplayIndex,
                    UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthWlanClients,
                    0,
                    true);

            // show first two columns in hex
            table.setColumnFormatString(0, "0x%03X");
            // Example: 26 is shown as "0x01A". The width of three is a minimum, so larger values
            // get more digits rather than being cut.
            table.setColumnFormatString(1, "0x%03X");

        }

        return table;
    }

    /**
     * Update table info.
     */
    private void processTableEvent() {

        updateTableInfo();
    }

    /**
     * Frame activate event handler.
     */
    protected void componentActivateAction() {

        // start monitoring
        if (monitoringStarted == false) {
            // The flag is set only from the result of startMonitoring, so a start that returns
            // false is tried again on the next activation. Nothing here resets it, so a successful
            // start is never repeated.
            monitoringStarted = wlanClientMonitoring.startMonitoring();
        }
    }

    // table event handler

    public void processTableMouseClick(DataRecord dataRecord) {

        processTableEvent();
    }

    public void processTableMouseDoubleClick(DataRecord dataRecord) {

    }

    public void processTableSelectionChanged(DataRecord dataRecord) {

        // A click and a selection change both refresh the table info; a double click does nothing.
        processTableEvent();
    }
}
