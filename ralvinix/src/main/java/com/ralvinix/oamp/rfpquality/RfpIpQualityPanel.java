/*
 * Shows the IP quality figures of RFPs in a table, with a task panel on the right whose single
 * button opens the column selection dialog. Rows come from the handler's quality database. The
 * handler's IP quality data is started when the panel is activated and stopped when it is
 * deactivated. The constructor registers for Limits notifications before it builds the table. Each
 * Limits notification rewrites the headers of the five round trip time columns from the current
 * limits and then asks the table to rebuild its structure.
 */
package com.ralvinix.oamp.rfpquality;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilMainPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTableColSelect;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpQualityHandler;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpIpQualityPanel extends GuiUtilMainPanel 
                               implements GuiComponentActivationInterface,
                                          CommonDataHandler.CommonDataNotificationInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Supplies the table database and the start and stop calls for IP quality data.
     */
    private RfpQualityHandler           rfpQualityHandler      = null;
    /**
     * Kept so a Limits notification can read the current limits back from the same handler it was
     * registered with.
     */
    private CommonDataHandler           commonDataHandler      = null;
    
    private RfpIpQualityTaskPanel       rfpIpQualityTaskPanel  = null;
    
    private GuiUtilConfiguratorTable    rfpQualityTable        = null;
    private RalvinixScrollPane            rfpQualityTablePane    = null;

    /**
     * Model column indexes offered by this table and its column dialog, each initially selected.
     * Columns 13 to 17 are the round trip time columns whose headers follow the Limits values. The
     * same array goes to the table and to the dialog, so both work on one column list.
     */
    private static final GuiUtilTableColSelect[] tableColSel =
        new GuiUtilTableColSelect[] {
            new GuiUtilTableColSelect(0,  true),
            new GuiUtilTableColSelect(9,  true),
            new GuiUtilTableColSelect(10, true),
            new GuiUtilTableColSelect(11, true),
            new GuiUtilTableColSelect(12, true),
            new GuiUtilTableColSelect(13, true),
            new GuiUtilTableColSelect(14, true),
            new GuiUtilTableColSelect(15, true),
            new GuiUtilTableColSelect(16, true),
            new GuiUtilTableColSelect(17, true)
        };

    public RfpIpQualityPanel(RfpQualityHandler  rfpQualityHandler,
                             CommonDataHandler  commonDataHandler) {
        super();

        // keep handler properties
        this.rfpQualityHandler  = rfpQualityHandler;
        this.commonDataHandler  = commonDataHandler;
        
        // register common data notification listener
        this.commonDataHandler.registerDataNotificationListener(
            CommonDataHandler.CommonDataItemEnum.Limits,
            this
        );

        initialize();
    }

    private void initialize() {
        setLayout(new BorderLayout());
        add(getRfpQualityTablePane(),   BorderLayout.CENTER);
        // The table fills the center and the task panel sits on the east edge; the table is built
        // first, so it exists before any task button can open the column dialog on it.
        add(getRfpIpQualityTaskPanel(), BorderLayout.EAST);
    }

    private RalvinixScrollPane getRfpQualityTablePane() {
        if (rfpQualityTablePane == null) {
            rfpQualityTablePane = 
                new RalvinixScrollPane(getRfpQualityTable());
        }
        return rfpQualityTablePane;
    }

    private GuiUtilConfiguratorTable getRfpQualityTable() {
        if (rfpQualityTable == null) {
            // The first argument is null, so no table event handler is given. Active columns are
            // looked up under this panel's preferences key from the full column list, and column
            // widths use their own key.
            rfpQualityTable = new GuiUtilConfiguratorTable(
                null,
                rfpQualityHandler.getRfpQualityDb(),
                tableColSel,
                getActiveTableColumns(UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualityIp, tableColSel), 
                UtilPreferences.TableColumnsWidthKeyTypeEnum.TableColumnsWidthRfpQualityIp,
                true);
            // Column 0 shows three hex digits after 0x, so an id of 26 reads 0x01A.
            rfpQualityTable.setColumnFormatString(
                0,
                "0x%03X"
            );
        }
        return rfpQualityTable;
    }

    private RfpIpQualityTaskPanel getRfpIpQualityTaskPanel() {
        if (rfpIpQualityTaskPanel == null) {
            rfpIpQualityTaskPanel = new RfpIpQualityTaskPanel();
        }
        return rfpIpQualityTaskPanel;
    }
    
    @Override
    public void componentActivated(Component component) {
        // Starts IP quality data in the handler each time the panel is activated;
        // componentDeactivated stops it again, so the two calls stay paired.
        rfpQualityHandler.startRfpIpQuality();
    }

    @Override
    public void componentDeactivated() {
        rfpQualityHandler.stopRfpIpQuality();
    }
    
    // CommonDataNotificationInterface implementation
    @Override
    public void processCommonDataNotification(
        DataNotificationEnum            dataNotification,
        CommonDataHandler.CommonDataItemEnum commonDataItem) {
    	// Any notification kind for Limits triggers a header refresh; other data items are
    	// ignored.
    	if (commonDataItem == CommonDataHandler.CommonDataItemEnum.Limits) {
            try {
                CommonDataHandler.LimitsClass limits = 
                    (CommonDataHandler.LimitsClass) commonDataHandler.getData(commonDataItem);
                UtilSpy.spyOut(
                    UtilSpy.SpyIdEnum.GUI_DB,
                    this,
                    "Reading "+CommonDataHandler.CommonDataItemEnum.Limits.toString()+"='"+limits+"'"
                );
                // Header text is set through the record class rather than through this table.
                // Columns 13 to 16 read below limits 1 to 4, so with limitRTT1 of 10 the column 13
                // header is < 10 followed by the localized millisecond unit.
                RfpQualityHandler.RfpQualityRecord.setTableHeaderText(
                    13,
                    String.format("< %d "+UtilLocale.getString("TXT_UNIT_MILLISECOND"),limits.limitRTT1)
                );
                RfpQualityHandler.RfpQualityRecord.setTableHeaderText(
                    14,
                    String.format("< %d "+UtilLocale.getString("TXT_UNIT_MILLISECOND"),limits.limitRTT2)
                );
                RfpQualityHandler.RfpQualityRecord.setTableHeaderText(
                    15,
                    String.format("< %d "+UtilLocale.getString("TXT_UNIT_MILLISECOND"),limits.limitRTT3)
                );
                RfpQualityHandler.RfpQualityRecord.setTableHeaderText(
                    16,
                    String.format("< %d "+UtilLocale.getString("TXT_UNIT_MILLISECOND"),limits.limitRTT4)
                );
                // The last column counts from limit 4 upward, so it reuses limitRTT4 with >= to
                // close the range that column 16 leaves open.
                RfpQualityHandler.RfpQualityRecord.setTableHeaderText(
                    17,
                    String.format(">= %d "+UtilLocale.getString("TXT_UNIT_MILLISECOND"),limits.limitRTT4)
                );
                // Called after the header texts change so the table picks them up; without it the
                // old headers stay visible.
                rfpQualityTable.tableStructureChange();
            }
            catch (CommonDataHandler.DataNotAvaillableException e) {
                // When the limits are not available, the headers keep their previous text and only
                // an error is logged.
                UtilSpy.spyError(
                    UtilSpy.SpyIdEnum.GUI_DB,
                    this,
                    "Reading "+CommonDataHandler.CommonDataItemEnum.Limits.toString()+" failed"
                );
            }
    	}
    }

    public void processCommonDataErrorNotification(
        DataNotificationEnum dataNotification,
        CommonDataHandler.CommonDataItemEnum commonDataItem,
        OmiMessage               omiMessage) {
	}

    private final class RfpIpQualityTaskPanel extends GuiUtilTaskPanel {
        private static final long serialVersionUID = 1L;
        
        private RalvinixLinkButton   buttonConfigureRfpTable = null;
        
        private RfpIpQualityTaskPanel() {
            super();
            initialize();
        }
        
        private void initialize() {
            add(getButtonConfigureRfpTable());
        }
        
        private RalvinixLinkButton getButtonConfigureRfpTable() {
            if (buttonConfigureRfpTable == null) {
                buttonConfigureRfpTable = 
                    createTaskButtonEnabled(
                        UtilLocale.getString("TXT_SELECT_COLUMNS_20")
                   );
                buttonConfigureRfpTable.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The dialog works on the live table and the shared column list, and
                        // stores the choice under the same preferences key used when the table was
                        // built.
                        GuiUtilTableConfigDlgDefault tableConfigDlg = 
                            new GuiUtilTableConfigDlgDefault(
                                rfpQualityTable,
                                tableColSel,
                                UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectRfpQualityIp
                            );
                        tableConfigDlg.setVisible(true);
                    }
                });
            }
            return buttonConfigureRfpTable;
        }
    }
}
