/*
 * Task panel with six link buttons that refresh or clear statistic counters, either for the RFP
 * selected in the group table or for all RFPs, and either for every counter or only those of this
 * group. It holds no selection itself: the selected id is read from the group panel at click time,
 * and every action is forwarded to the main statistic panel. Both references are set later through
 * initRfpStatisticGroupPanelObject, and a click before that would throw NullPointerException. The
 * two clears that act on all RFPs ask for yes/no confirmation first, and the group clears loop
 * over the group's columns.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpStatisticGroupTaskPanel extends GuiUtilTaskPanel {

	private static final long serialVersionUID = 1L;

	private RfpStatisticPanel rfpStatisticPanel = null;

	// Statistic Objects
	private RfpStatisticGroupPanel rfpStatisticGroupPanel = null;

	// TaskButtons
	private RalvinixLinkButton buttonClearAllCntAllRfp = null;
	private RalvinixLinkButton buttonClearAllCntSelectedRfp = null;
	private RalvinixLinkButton buttonClearGroupCntAllRfp = null;
	private RalvinixLinkButton buttonClearGroupCntSelectedRfp = null;
	private RalvinixLinkButton buttonRefreshAll = null;
	private RalvinixLinkButton buttonRefreshRfp = null;

	/**
	 * Same column array and count as the group table. The group clear loops skip entry 0 and pass
	 * each later entry minus one as the counter index.
	 */
	private int colums[] = null;
	private int columNb = 0;

	/**
	 * Builds every button during construction, so the setTaskButton methods can be called
	 * immediately afterwards.
	 */
	public RfpStatisticGroupTaskPanel(int[] colums, int columNb) {
		this.colums = colums;
		this.columNb = columNb;
		initialize();
	}

	/**
	 * The order of these calls sets the order of the buttons in the panel.
	 */
	private void initialize() {
		add(getButtonRefreshRfp(), null);
		add(getButtonRefreshAll(), null);
		add(getButtonClearGroupCntSelectedRfp(), null);
		add(getbuttonClearGroupCntAllRfp(), null);
		add(getButtonClearAllCntSelectedRfp(), null);
		add(getButtonClearAllCntAllRfp(), null);
	}

	/**
	 * Each reference is stored only the first time; later calls with other objects leave the
	 * stored ones unchanged.
	 */
	public void initRfpStatisticGroupPanelObject(
			RfpStatisticGroupPanel statTabPanel, RfpStatisticPanel rfpStaPanel) {
		if (this.rfpStatisticGroupPanel == null) {
			this.rfpStatisticGroupPanel = statTabPanel;
		}
		if (this.rfpStatisticPanel == null) {
			this.rfpStatisticPanel = rfpStaPanel;
		}
	}

	/**
	 * Created disabled and enabled by the group panel when a row is picked. The -1 check skips the
	 * call when no RFP is selected.
	 */
	private RalvinixLinkButton getButtonRefreshRfp() {
		if (buttonRefreshRfp == null) {
			buttonRefreshRfp = createTaskButtonDisabled(UtilLocale
					.getString("TXT_REFRESH_RFP_20"), UtilLocale
					.getString("TXT_REFRESH_ALL_COUNTERS_FOR_SELECTED_RFP"));
			buttonRefreshRfp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int rfpId = rfpStatisticGroupPanel
							.getSelectedRfpInGroupTab();
					if (rfpId != -1) {
						rfpStatisticPanel.refreshSelectedRfp(rfpId);
					}
				}
			});
		}
		return buttonRefreshRfp;
	}

	/**
	 * Created enabled, but the group panel's disableTableAccess turns it off at startup until
	 * enableTableAccess finds rows.
	 */
	private RalvinixLinkButton getButtonRefreshAll() {
		if (buttonRefreshAll == null) {
			buttonRefreshAll = createTaskButtonEnabled(UtilLocale
					.getString("TXT_REFRESH_ALL_20"), UtilLocale
					.getString("TXT_REFRESH_ALL_COUNTERS_FOR_ALL_RFPS"));
			buttonRefreshAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					rfpStatisticPanel.requestAllRfpStatisticData();
				}
			});
		}
		return buttonRefreshAll;
	}

	/**
	 * Resets only this group's counters on the selected RFP, without confirmation, using one call
	 * per column after the first. For example, with columNb 4 and colums {0, 5, 6, 7}, counters 4,
	 * 5 and 6 are reset.
	 */
	private RalvinixLinkButton getButtonClearGroupCntSelectedRfp() {
		if (buttonClearGroupCntSelectedRfp == null) {
			buttonClearGroupCntSelectedRfp = createTaskButtonDisabled(UtilLocale
					.getString("TXT_CLEAR_GROUP_RFP_20"), UtilLocale
					.getString("TXT_CLEAR_COUNTERS_OF_THIS_GROUP_FOR_SELECTED_RFP"));
			buttonClearGroupCntSelectedRfp
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							int rfpId = rfpStatisticGroupPanel
									.getSelectedRfpInGroupTab();
							if (rfpId != -1) {
								for (int i = 1; i < columNb; i++) {
									rfpStatisticPanel
											.resetSingleCounterOnSingleRfp(
													rfpId, colums[i] - 1);
								}
							}
						}
					});
		}
		return buttonClearGroupCntSelectedRfp;
	}

	/**
	 * Continues only when the dialog returns ActionYes. It then resets each group counter on every
	 * RFP, one call per column after the first, using the same minus-one mapping as the
	 * selected-RFP group clear.
	 */
	private RalvinixLinkButton getbuttonClearGroupCntAllRfp() {
		if (buttonClearGroupCntAllRfp == null) {
			buttonClearGroupCntAllRfp = createTaskButtonEnabled(UtilLocale
					.getString("TXT_CLEAR_GROUP_20"), UtilLocale
					.getString("TXT_CLEAR_COUNTERS_OF_THIS_GROUP_FOR_ALL_RFPS"));
			buttonClearGroupCntAllRfp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (new GuiUtilDialog(
							GuiUtilDialogMessageTypeEnum.MessageWarning,
							GuiUtilDialogOptionTypeEnum.OptionYesNo,
							UtilLocale
									.getString("TXT_CLEAR_COUNTERS_OF_THIS_GROUP_FOR_ALL_RFPS_?"),
							true).getAction() == GuiUtilDialogActionEnum.ActionYes) {
						for (int i = 1; i < columNb; i++) {
							rfpStatisticPanel.resetSingleCounterOnAllRfps(colums[i]
									- 1);
						}
					}
				}
			});
		}
		return buttonClearGroupCntAllRfp;
	}

	/**
	 * Clears every counter of the selected RFP in one call, without confirmation; nothing happens
	 * when no row is selected.
	 */
	private RalvinixLinkButton getButtonClearAllCntSelectedRfp() {
		if (buttonClearAllCntSelectedRfp == null) {
			buttonClearAllCntSelectedRfp = createTaskButtonDisabled(UtilLocale
					.getString("TXT_CLEAR_RFP_20"), UtilLocale
					.getString("TXT_CLEAR_ALL_COUNTERS_FOR_SELECTED_RFP"));
			buttonClearAllCntSelectedRfp
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							int rfpId = rfpStatisticGroupPanel
									.getSelectedRfpInGroupTab();
							if (rfpId != -1) {
								rfpStatisticPanel
										.resetAllCounterOnSelectedRfp(rfpId);
							}
						}
					});
		}
		return buttonClearAllCntSelectedRfp;
	}

	/**
	 * A single call clears all counters on all RFPs, after a yes/no confirmation.
	 */
	private RalvinixLinkButton getButtonClearAllCntAllRfp() {
		if (buttonClearAllCntAllRfp == null) {
			buttonClearAllCntAllRfp = createTaskButtonEnabled(UtilLocale
					.getString("TXT_CLEAR_ALL_20"), UtilLocale
					.getString("TXT_CLEAR_ALL_COUNTERS_FOR_ALL_RFPS"));
			buttonClearAllCntAllRfp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (new GuiUtilDialog(
							GuiUtilDialogMessageTypeEnum.MessageWarning,
							GuiUtilDialogOptionTypeEnum.OptionYesNo, UtilLocale
									.getString("TXT_CLEAR_ALL_COUNTERS_FOR_ALL_RFPS_?"),
							true).getAction() == GuiUtilDialogActionEnum.ActionYes) {
						rfpStatisticPanel.resetAllCounterOnAllRfps();
					}
				}
			});
		}
		return buttonClearAllCntAllRfp;
	}

	/**
	 * Called by the group panel's disableTableAccess.
	 */
	protected void disableAllTaskButtons() {
		setTaskButtonRefreshRfp(false);
		setTaskButtonRefreshAll(false);
		setTaskButtonClearGroupCntSelectedRfp(false);
		setTaskButtonClearGroupCntAllRfp(false);
		setTaskButtonClearAllCntSelectedRfp(false);
		setTaskButtonClearAllCntAllRfp(false);
	}

	/**
	 * These setters are called by the group panel to follow its selection and row count; they rely
	 * on the buttons built in the constructor.
	 */
	protected void setTaskButtonRefreshRfp(boolean enable) {
		buttonRefreshRfp.setEnabled(enable);
	}

	protected void setTaskButtonRefreshAll(boolean enable) {
		buttonRefreshAll.setEnabled(enable);
	}

	protected void setTaskButtonClearGroupCntSelectedRfp(boolean enable) {
		buttonClearGroupCntSelectedRfp.setEnabled(enable);
	}

	protected void setTaskButtonClearGroupCntAllRfp(boolean enable) {
		buttonClearGroupCntAllRfp.setEnabled(enable);
	}

	protected void setTaskButtonClearAllCntSelectedRfp(boolean enable) {
		buttonClearAllCntSelectedRfp.setEnabled(enable);
	}

	protected void setTaskButtonClearAllCntAllRfp(boolean enable) {
		buttonClearAllCntAllRfp.setEnabled(enable);
	}

}
