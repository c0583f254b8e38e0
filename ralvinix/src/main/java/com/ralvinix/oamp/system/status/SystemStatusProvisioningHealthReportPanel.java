/*
 * Shows the most recent provisioning run as read-only text in one bordered, scrollable area. The
 * constructor registers an inner listener with the main common data handler for the
 * ProvisioningHealthReport item. Each matching notification makes the panel read that item again,
 * format it into plain text and replace the whole content of the text area. The text area is only
 * created by the panel getter, so that getter must have run before the first notification arrives.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

public class SystemStatusProvisioningHealthReportPanel extends SystemStatusBasePanel {

	private static final long serialVersionUID = 1L;

	private RalvinixTextArea textAreaBanner;
	private RalvinixScrollPane scrollPaneBannerText;
	private CommonDataNotificationListener commonDataNotificationHandler = null;

	public SystemStatusProvisioningHealthReportPanel() {
		super();
		// The listener is kept in a field, but in the shown code only the registration below uses
		// it.
		commonDataNotificationHandler = new CommonDataNotificationListener();
		GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ProvisioningHealthReport,
				commonDataNotificationHandler);
	}

	@Override
	protected RalvinixPanel getStatusBorderPanel() {
		statusBorderPanelSecond = new GuiUtilBorderPanel(400, UtilLocale.getString("TXT_HEALTH_REPORT"));
		statusBorderPanelSecond.add(getScrollPaneBannerText());
		return statusBorderPanelSecond;
	}
	
	private RalvinixScrollPane getScrollPaneBannerText() {
		textAreaBanner = new RalvinixTextArea();
		// Read-only so the shown report cannot be edited by the user; it changes only through
		// setText from the listener path.
		textAreaBanner.setEditable(false);
		scrollPaneBannerText = new RalvinixScrollPane(textAreaBanner);
		// The scroll pane has fixed bounds, so a long report scrolls inside it instead of resizing
		// the panel.
		scrollPaneBannerText.setBounds(30, 30, 700, 350);
		return scrollPaneBannerText;
	}

	private class CommonDataNotificationListener implements CommonDataNotificationInterface {

		public void processCommonDataNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum) {
			// Filters to the single item this listener was registered for; any other item is
			// ignored without logging.
			if (commonDataItemEnum == CommonDataItemEnum.ProvisioningHealthReport) {
				UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: " + dataNotificationEnum.toString() + "," + commonDataItemEnum.toString());
				processProvisioningHealthReport();
			}
		}

		public void processCommonDataErrorNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum, OmiMessage omiMessage) {
		}

	}

	/**
	 * The item is read back from the main common data handler; if it is not available, only the
	 * failure is logged and the previous report stays on screen.
	 */
	private void processProvisioningHealthReport() {
		CommonDataHandler.ProvisioningHealthReportClass provisioningHealthReportClass = null;
		try {
			provisioningHealthReportClass = (CommonDataHandler.ProvisioningHealthReportClass)
					GuiMain.getMainCommonDataHandler().getData(CommonDataHandler.CommonDataItemEnum.ProvisioningHealthReport);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
					"Reading " + CommonDataHandler.CommonDataItemEnum.ProvisioningHealthReport.name() + " failed");
			return;
		}

		// setText replaces the whole content, so entries from earlier reports never pile up.
		textAreaBanner.setText(formatHealthReport(provisioningHealthReportClass));
	}

	/**
	 * Builds the per-file section first and then wraps it in the run header. Null entries in
	 * fileInfo are skipped.
	 */
	private String formatHealthReport(CommonDataHandler.ProvisioningHealthReportClass provisioningHealthReport) {
		String healthReport = "";

		for (CommonDataHandler.ProvisioningHealthReportFileClass fileReport : provisioningHealthReport.fileInfo) {
			if (fileReport == null) continue;
			// For a file with localPath /cfg/a, downloaded true, downloadMsg ok, applied false and
			// a null applicationMsg, the block reads "Path: /cfg/a", "downloaded: yes, message:
			// ok", "applied: no", then a blank line. The ", message:" part after applied appears
			// only for a non-null applicationMsg, while a null downloadMsg prints as "null".
			healthReport = healthReport.concat(String.format(
					"Path: %s\n" +
					"downloaded: %s, message: %s\n" +
					"applied: %s%s\n\n",
					fileReport.localPath,
					fileReport.successfullyDownloaded ? "yes" : "no",
					fileReport.downloadMsg,
					fileReport.successfullyApplied ? "yes" : "no",
					fileReport.applicationMsg != null ? String.format(", message: %s", fileReport.applicationMsg) : ""));
		}

		// The file section is passed as the last argument, so it lands under the dashed line; with
		// no file entries that section is empty and the text ends after the dashes.
		healthReport = String.format(
				"Timestamp: %s\n" +
				"Success: %s\n" +
				"Trigger: %s\n" +
				"Message: %s\n" +
				"\n" +
				"File info:\n" +
				"-----------------------------\n" +
				"%s\n",
				provisioningHealthReport.recentRunTimestamp,
				provisioningHealthReport.recentRunSuccess,
				provisioningHealthReport.recentRunTrigger,
				provisioningHealthReport.recentRunMsg,
				healthReport);

		return healthReport;
	}
}
