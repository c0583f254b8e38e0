/*
 * Builds the side panel for the PP user monitor table. It holds one column-selection button,
 * enabled from the start, and a legend that maps four status icons to their meaning. The button
 * opens a new dialog on the table passed to the constructor, using the static column definitions
 * and tooltips of PpUserMonitorMainPanel. Both classes therefore share one column layout and one
 * stored preference key.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixLinkButton;

/**
 * Description :<br>
 * 
 * A Task Panel suitable for a table with processing Buttons.
 * 
 */
public class PpUserMonitorTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Given once at construction and used at each click; this panel has no way to replace it
	 * later.
	 */
	private GuiUtilConfiguratorTable ppUserMonitorTable = null;
	private RalvinixLinkButton buttonConfigurePpUserTable = null;

	// ============================================================================
	// Main Panel
	// ============================================================================

	/**
	 * This is the default constructor
	 * 
	 * @param ppUserMonitorTable
	 */
	public PpUserMonitorTaskPanel(
			final GuiUtilConfiguratorTable ppUserMonitorTable) {
		super();
		this.ppUserMonitorTable = ppUserMonitorTable;
		initialize();
	}

	/**
	 * This method initializes this TaskPanel
	 */
	private void initialize() {
		add(getButtonConfigurePpUserTable());
		addLegend();
	}

	/**
	 * This method initializes buttonConfigurePpUserTable
	 * 
	 * @return RalvinixLinkButton
	 */
	private RalvinixLinkButton getButtonConfigurePpUserTable() {
		if (buttonConfigurePpUserTable == null) {
			// Created enabled, and this class has no setter to disable it, unlike the
			// configuration task panel.
			buttonConfigurePpUserTable = createTaskButtonEnabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
			buttonConfigurePpUserTable
					.addActionListener(new java.awt.event.ActionListener() {
						@Override
						public void actionPerformed(final java.awt.event.ActionEvent evt) {
							// Saves under the same TableColSelectPpUserMonitor key the main panel
							// reads its active columns from, so a selection made here is what the
							// table uses when it is next built.
							new GuiUtilTableConfigDlgDefault(ppUserMonitorTable, PpUserMonitorMainPanel.tableColSel,
									UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectPpUserMonitor,
									PpUserMonitorMainPanel.ppUserTableMonitorToolTipArray)
									.setVisible(true);
						}
					});
		}
		return buttonConfigurePpUserTable;
	}

	/**
	 * Adds the MonitorStatus Icon Legend to the Task Panel
	 */
	private void addLegend() {
		// Headline
		RalvinixLabel label = new RalvinixLabel();
		// Legend rows are placed 30 px apart from y 90 to y 210, each 145 by 16, with the heading
		// first.
		label.setBounds(20, 90, 145, 16);
		label.setFont(RalvinixCommon.RalvinixFontHeader);
		label.setText(UtilLocale.getString("TXT_LEGEND_:_20"));
		add(label);

		RalvinixLabel label1 = new RalvinixLabel();
		label1.setBounds(20, 120, 145, 16);
		label1.setText(UtilLocale.getString("TXT_AVAILABLE_20"));
		// Icon mapping: active means available, warning means warning, error means unavailable,
		// and error mail means escalated.
		label1.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		add(label1);

		RalvinixLabel label2 = new RalvinixLabel();
		label2.setBounds(20, 150, 145, 16);
		label2.setText(UtilLocale.getString("TXT_WARNING_20"));
		label2.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		add(label2);

		RalvinixLabel label3 = new RalvinixLabel();
		label3.setBounds(20, 180, 145, 16);
		label3.setText(UtilLocale.getString("TXT_UNAVAILABLE_20"));
		label3.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		add(label3);

		RalvinixLabel label4 = new RalvinixLabel();
		label4.setBounds(20, 210, 145, 16);
		label4.setText(UtilLocale.getString("TXT_ESCALATED_20"));
		label4.setIcon(GuiUtilIcon.getIconErrorMail(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
		add(label4);
	}
}
