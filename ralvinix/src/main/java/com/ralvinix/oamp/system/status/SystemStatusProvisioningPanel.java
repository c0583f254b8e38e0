/*
 * Shows provisioning and software update state in two bordered groups, filled from three
 * notification sources. The constructor registers one inner listener with the main common data
 * handler for ProvisioningStatus and a second instance of the same class for UpdateStatus. It also
 * registers an RFP summary listener with the given handler. The common data listener dispatches by
 * item to a method that reads that item back and writes its values, while the RFP listener copies
 * two counters. The panel getters create all target fields, so they must run before notifications
 * arrive.
 */
package com.ralvinix.oamp.system.status;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.ProvisioningStatusClass;
import com.ralvinix.omilib.CommonDataHandler.UpdateStatusClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.RfpSummaryHandler;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryClass;
import com.ralvinix.omilib.RfpSummaryHandler.RfpSummaryNotificationInterface;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

public class SystemStatusProvisioningPanel extends SystemStatusBasePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared x position so the value fields of both groups line up in one column.
	 */
	private static final int X_POS_TEXT_FIELD = 200;

	private RalvinixTextField textFieldSoftwareUpdateStatus;
	private RalvinixTextField textFieldConfigUpdateStatus;
	private RalvinixTextField textFieldRFPSwDownloaded;
	private RalvinixTextField textFieldRFPSwActivated;
	private RalvinixTextField textFieldUpdateStatus;
	private RalvinixTextField textFieldUpdateSwVersion;
	private CommonDataNotificationListener commonDataNotificationHandler = null;
	private RfpSummaryHandler rfpSummaryHandler = null;

	public SystemStatusProvisioningPanel(RfpSummaryHandler rfpSummaryHandler) {
		super(2);
		// This instance is kept in a field, while the UpdateStatus registration below creates a
		// fresh one. Since every instance dispatches on both items, it does not matter which
		// instance receives which notification.
		commonDataNotificationHandler = new CommonDataNotificationListener();
		GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.ProvisioningStatus,
				commonDataNotificationHandler);
		this.rfpSummaryHandler = rfpSummaryHandler;
		// The handler is dereferenced here, so the one passed in must not be null.
		this.rfpSummaryHandler.registerRfpSummaryNotificationListener(new RfpSummaryNotificationListener());
		GuiMain.getMainCommonDataHandler().registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.UpdateStatus,
				new CommonDataNotificationListener());
	}

	@Override
	protected RalvinixPanel getStatusBorderPanel() {
		// Two rows at y=30 and y=60, each a 240-wide label at x=20 with its value field at
		// X_POS_TEXT_FIELD.
		statusBorderPanel = new GuiUtilBorderPanel(570, 100, UtilLocale.getString("TXT_UPDATE_STATUS"));

		RalvinixLabel labelSoftwareUpdateStatus = new RalvinixLabel();
		labelSoftwareUpdateStatus.setBounds(20, 30, 240, 31);
		labelSoftwareUpdateStatus.setText(UtilLocale.getString("TXT_SOFTWARE"));
		textFieldSoftwareUpdateStatus = new TextFieldStatusPanel(X_POS_TEXT_FIELD, 30, 200);

		RalvinixLabel labelConfigUpdateStatus = new RalvinixLabel();
		labelConfigUpdateStatus.setBounds(20, 60, 240, 31);
		labelConfigUpdateStatus.setText(UtilLocale.getString("TXT_CONFIGURATION"));
		textFieldConfigUpdateStatus = new TextFieldStatusPanel(X_POS_TEXT_FIELD, 60, 200);

		statusBorderPanel.add(labelSoftwareUpdateStatus);
		statusBorderPanel.add(textFieldSoftwareUpdateStatus);
		statusBorderPanel.add(labelConfigUpdateStatus);
		statusBorderPanel.add(textFieldConfigUpdateStatus);

		return statusBorderPanel;
	}

	@Override
	protected RalvinixPanel getStatusBorderPanelSecond() {
		// Four rows at y=30, 60, 90 and 120 with the same label and field columns as the first
		// group, but with labels 16 high instead of 31.
		statusBorderPanelSecond = new GuiUtilBorderPanel(570, 160, UtilLocale.getString("TXT_SOFTWARE_UPDATE"));

		// DECT Sw downloaded
		RalvinixLabel labelRFPSwDownloaded = new RalvinixLabel();
		labelRFPSwDownloaded.setBounds(20, 30, 240, 16);
		labelRFPSwDownloaded.setText(UtilLocale.getString("TXT_SOFTWARE_DOWNLOADED"));
		textFieldRFPSwDownloaded = new TextFieldStatusPanel(X_POS_TEXT_FIELD, 30);

		// DECT Sw activated
		RalvinixLabel labelRFPSwActivated = new RalvinixLabel();
		labelRFPSwActivated.setBounds(20, 60, 240, 16);
		labelRFPSwActivated.setText(UtilLocale.getString("TXT_SOFTWARE_ACTIVATED"));
		textFieldRFPSwActivated = new TextFieldStatusPanel(X_POS_TEXT_FIELD, 60);

		// Update Status
		RalvinixLabel labelUpdateStatus = new RalvinixLabel();
		labelUpdateStatus.setBounds(20, 90, 240, 16);
		labelUpdateStatus.setText(UtilLocale.getString("TXT_STATUS"));
		textFieldUpdateStatus = new TextFieldStatusPanel(X_POS_TEXT_FIELD,90, 200);

		// Update SW-Version
		RalvinixLabel labelUpdateSwVersion = new RalvinixLabel();
		labelUpdateSwVersion.setBounds(20, 120, 240, 16);
		labelUpdateSwVersion.setText(UtilLocale.getString("TXT_NEW_SOFTWARE_VERSION"));
		textFieldUpdateSwVersion = new TextFieldStatusPanel(X_POS_TEXT_FIELD,120, 340);

		// The first two rows show RFP summary counts and the last two show UpdateStatus values, so
		// one group mixes both notification sources.
		statusBorderPanelSecond.add(labelRFPSwDownloaded);
		statusBorderPanelSecond.add(textFieldRFPSwDownloaded);
		statusBorderPanelSecond.add(labelRFPSwActivated);
		statusBorderPanelSecond.add(textFieldRFPSwActivated);
		statusBorderPanelSecond.add(labelUpdateStatus);
		statusBorderPanelSecond.add(textFieldUpdateStatus);
		statusBorderPanelSecond.add(labelUpdateSwVersion);
		statusBorderPanelSecond.add(textFieldUpdateSwVersion);

		return statusBorderPanelSecond;
	}

	private class CommonDataNotificationListener implements CommonDataNotificationInterface {

		/**
		 * Any item other than these two is ignored. Each branch logs the notification type and
		 * item before reading the data back.
		 */
		public void processCommonDataNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum) {
			if (commonDataItemEnum == CommonDataItemEnum.ProvisioningStatus) {
				UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: " + dataNotificationEnum.toString() + "," + commonDataItemEnum.toString());
				processProvisioningStatus();
			} else if (commonDataItemEnum == CommonDataItemEnum.UpdateStatus) {
				UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: " + dataNotificationEnum.toString() + "," + commonDataItemEnum.toString());
				processUpdateStatus();
			}
		}

		public void processCommonDataErrorNotification(DataNotificationEnum dataNotificationEnum, CommonDataItemEnum commonDataItemEnum, OmiMessage omiMessage) {
		}

	}

	/**
	 * Reads the current ProvisioningStatus from the main common data handler, since the
	 * notification carries only the item and its type. If it is not available, the error is logged
	 * and both fields keep their previous text.
	 */
	private void processProvisioningStatus() {
		ProvisioningStatusClass provisioningStatusClass = null;
		try {
			provisioningStatusClass = (ProvisioningStatusClass)GuiMain.getMainCommonDataHandler().getData(CommonDataItemEnum.ProvisioningStatus);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "CommonDataItemEnum.ProvisioningStatus error");
			return;
		}
		// toString is called on both values, so both must be non-null whenever the data is
		// available.
		textFieldSoftwareUpdateStatus	.setText(provisioningStatusClass.softwareUpdate.toString());
		textFieldConfigUpdateStatus		.setText(provisioningStatusClass.configUpdate.toString());
	}

	/**
	 * Follows the same pattern for UpdateStatus: read back, log and return on failure, otherwise
	 * overwrite both fields.
	 */
	private void processUpdateStatus() {
		UpdateStatusClass updateStatusClass = null;
		try {
			updateStatusClass = (UpdateStatusClass)GuiMain.getMainCommonDataHandler().getData(CommonDataItemEnum.UpdateStatus);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "CommonDataItemEnum.UpdateStatus error");
			return;
		}
		textFieldUpdateStatus			.setText(updateStatusClass.swStatus.toString());
		// The version value is passed to setText as it is, while the status goes through toString.
		textFieldUpdateSwVersion		.setText(updateStatusClass.swVersion);
	}

	private class RfpSummaryNotificationListener implements RfpSummaryNotificationInterface {

		/**
		 * Only the downloaded and activated counts are used; the other two rows of that group come
		 * from UpdateStatus.
		 */
		public void processRfpSummaryNotification(RfpSummaryClass rfpSummaryClass) {
			textFieldRFPSwDownloaded	.setText(String.valueOf(rfpSummaryClass.nSWDownloaded));
			textFieldRFPSwActivated		.setText(String.valueOf(rfpSummaryClass.nSWActivated));
		}

		/**
		 * Errors are ignored, so both counts keep the values from the last successful summary.
		 */
		public void processRfpSummaryErrorNotification(OmiMessage omiMessage) {
		}
	}
}
