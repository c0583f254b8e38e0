/*
 * Shows the provisioning health report from common data as read-only text in a scrollable text
 * area inside a bordered panel. The constructor gives the base panel no tabbed pane, a false
 * editable flag and the ProvisioningHealthReport item, then builds the components. On each
 * notification the report is fetched from commonDataHandler, turned into text by
 * formatHealthReport and written over the text area's previous content. No button bar is added and
 * no change or request handler is overridden here.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.ProvisioningHealthReportClass;
import com.ralvinix.omilib.CommonDataHandler.ProvisioningHealthReportFileClass;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import javax.swing.Box;

/**
 * Read-only panel showing the provisioning health report.
 *
 */
public class ProvisioningStatusPanel extends ProvisioningBasePanel {

	private static final long serialVersionUID = 1L;
	//gui components
	private GuiUtilBorderPanel panelHealthReport=null;
	private RalvinixTextArea textAreaBanner = null;
	private RalvinixScrollPane scrollPaneBannerText = null;
	
	/**
	 * Ctor
	 */
	public ProvisioningStatusPanel() {
		super(null,false,CommonDataItemEnum.ProvisioningHealthReport);
		// Must run before any notification is handled, because handleCommonDataNotification writes
		// to textAreaBanner without a null check.
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelHealthReport());
	}

	/**
	 * This method initializes the border-panel for the health report
	 * @return GuiUtilBorderPanel
	 */
	private GuiUtilBorderPanel getPanelHealthReport() {
		// Created once; later calls return the same panel.
		if (panelHealthReport == null) {
			panelHealthReport = new GuiUtilBorderPanel(460, UtilLocale.getString("TXT_HEALTH_REPORT"));
			panelHealthReport.add(getScrollPaneBannerText());
		}
        return panelHealthReport;
	}

	private RalvinixScrollPane getScrollPaneBannerText() {
		if (scrollPaneBannerText==null)
        {
			textAreaBanner = new RalvinixTextArea();
			textAreaBanner.setEditable(false);
			
			scrollPaneBannerText = new RalvinixScrollPane(textAreaBanner);
        	scrollPaneBannerText.setBounds(30, 30, 700, 400);
        }
		return scrollPaneBannerText;
	}
	
	/**
	 * Notification handler
	 */
	@Override
	protected void handleCommonDataNotification(
			CommonDataItemEnum commonDataItem) {		
		try {
			// get common data
			ProvisioningHealthReportClass data = (ProvisioningHealthReportClass) commonDataHandler
					.getData(CommonDataItemEnum.ProvisioningHealthReport);
			
			textAreaBanner.setText(formatHealthReport(data));
			
		} catch (DataNotAvaillableException e) {
			// On failure the text area keeps whatever it showed before; the error is only logged.
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
					+ CommonDataItemEnum.ProvisioningHealthReport.name()
					+ " failed");
		}
	}
	
	/**
	 * Builds a summary block followed by one paragraph per file entry. Example: a file with
	 * localPath /a, downloaded true, downloadMsg ok, applied false and applicationMsg null gives
	 * the lines Path: /a, downloaded: yes, message: ok, and applied: no, then a blank line. A
	 * non-null applicationMsg adds ", message: ..." after the applied value.
	 */
	private String formatHealthReport(ProvisioningHealthReportClass report) {
		
		String fileText = "";
		
		for (ProvisioningHealthReportFileClass fileInfo: report.fileInfo) {
			// Null entries in the file array are skipped.
			if (fileInfo != null) {
				fileText = fileText.concat(String.format("Path: %s\ndownloaded: %s, message: %s\napplied: %s%s\n\n", fileInfo.localPath,
					fileInfo.successfullyDownloaded ? "yes" : "no", fileInfo.downloadMsg,
					fileInfo.successfullyApplied ? "yes" : "no", fileInfo.applicationMsg != null ? String.format(", message: %s", fileInfo.applicationMsg) : ""));
			}
		}
		
		// With no non-null file entries, the section after the separator line is empty.
		return String.format("Timestamp: %s\nSuccess: %s\nTrigger: %s\nMessage: %s\n\nFile info:\n-----------------------------\n%s\n",
				report.recentRunTimestamp, report.recentRunSuccess, report.recentRunTrigger,
				report.recentRunMsg, fileText);
	}
}
