/*
 * Shows one PP device record as a read-only, tabbed detail view built on the inherited
 * PpDetailPanel layout. The constructor builds a status tab, plus a firmware tab when the
 * Monitoring permission and the OMM havePPFirmwareUpdate attribute are both present, plus a
 * configuration tab when haveHCM is set. setPpDevDetailData then fills the widgets of whichever
 * tabs exist, using the same conditions, so a change to one condition must be made in both places
 * or a field that was never created will be written. The Cancel button hands control back to the
 * owning main panel, which removes this panel.
 */
package com.ralvinix.oamp.pp;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium;
import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusCauseType;
import com.ralvinix.omilib.OmiMessage.PPFirmwareUpdateStatusStateType;
import com.ralvinix.omilib.OmiMessage.PermissionType;
import com.ralvinix.omilib.PpDevDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PpDevMonitorDetailPanel extends PpDetailPanel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Owner of this panel, which the Cancel button asks to remove it.
	 */
	private PpDevMonitorMainPanel ppDevMainPanel = null;
	
	private RalvinixPanel tabStatus = null;
	private RalvinixPanel tabFirmwareDownload = null;
	
	private RalvinixLabel labelHWType = null;
	private RalvinixTextField textFieldHWType = null;
	private RalvinixLabel labelSWVersion = null;
	private RalvinixTextField textFieldSWVersion = null;
	
	private RalvinixLabel labelCurrentVersion = null;
	private RalvinixTextField textFieldCurrentVersion = null;
	private RalvinixLabel labelBytesToLoad = null;
	private RalvinixTextField textFieldBytesToLoad = null;
	private RalvinixLabel labelState = null;
	private RalvinixLabel labelStateValue = null;

	/**
	 * Checked through UtilMisc.getPermission for Monitoring, which decides whether the
	 * software-version row and the firmware tab are built and later filled.
	 */
	private PermissionType[] permissionArray = null;
	
	public PpDevMonitorDetailPanel(PpDevMonitorMainPanel ppDevMainPanel, PermissionType[] permissionArray) {
		super();
		// Both fields are stored before initialize() runs because tab building reads
		// permissionArray and the Cancel listener uses ppDevMainPanel.
		this.ppDevMainPanel = ppDevMainPanel;
		this.permissionArray = permissionArray;
		
		initialize();
	} // PpDevMonitorDetailPanel
	
	@Override
	protected void initialize() {
		// Runs the inherited setup before this class adds its header label, tabs and button to the
		// inherited containers.
		super.initialize();

		headerBar.add(labelDevice);
		
		panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getTabStatus());
		// Every tab is disabled right after it is added, so the panel only displays data and never
		// edits it.
		UtilSetPanelEditable.setDisabled(tabStatus);
		// The firmware tab needs both the permission and the OMM attribute; setPpDevDetailData
		// repeats this exact test before touching its fields.
		if(UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) && omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_FIRMWARE_DOWNLOAD"), getTabFirmwareDownload());
			UtilSetPanelEditable.setDisabled(tabFirmwareDownload);
		} // if
		// The configuration tab depends only on haveHCM, not on the permission, and the
		// default-profile icon is filled under the same test later.
		if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
			panelTabbed.addTab(UtilLocale.getString("TXT_CONFIGURATION_DATA"), getTabConfigurationData(false, true));
			UtilSetPanelEditable.setDisabled(tabConfigurationData);
		}

		panelButtonBar.add(getButtonCancel());
	} // initialize

	/**
	 * Uses absolute positions in rows 30 px apart: the hardware row sits at y=15 and the
	 * software-version row at y=45. Unlike the other tab builders, it has no null guard and
	 * creates new labels on each call.
	 */
	private RalvinixPanel getTabStatus() {
		int iTop = 15;
		labelHWType = new RalvinixLabel();
		labelHWType.setBounds(30, iTop, 140, 16);
		labelHWType.setText(UtilLocale.getString("TXT_HARDWARE_TYPE"));
		if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
			iTop += 30;
			labelSWVersion = new RalvinixLabel();
			labelSWVersion.setText(UtilLocale.getString("TXT_SOFTWARE_VERSION"));
			labelSWVersion.setBounds(30, iTop, 140, 16);
		} // if
		
		// iTop is reset so the text fields get the same y values as the labels computed above,
		// keeping each label and field on one row.
		iTop = 15;
		tabStatus = new RalvinixPanel();
		tabStatus.setLayout(null);
		tabStatus.add(labelHWType, null);
		tabStatus.add(getTextFieldHWType(iTop), null);
		if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
			tabStatus.add(labelSWVersion, null);
			iTop += 30;
			tabStatus.add(getTextFieldSWVersion(iTop), null);
		} // if

		return tabStatus;
	} // getTabStatus

	/**
	 * Creates the field lazily; iTop only takes effect on the first call, and later calls return
	 * the existing field unchanged.
	 */
	private RalvinixTextField getTextFieldHWType(int iTop) {
		if (null == textFieldHWType) {
			textFieldHWType = new RalvinixTextField();
			textFieldHWType.setBounds(new Rectangle(180, iTop, 75, 18));
		} // if
		return textFieldHWType;
	} // getTextFieldHWType

	private RalvinixTextField getTextFieldSWVersion(int iTop) {
		if (null == textFieldSWVersion) {
			textFieldSWVersion = new RalvinixTextField();
			textFieldSWVersion.setBounds(new Rectangle(180, iTop, 75, 18));
		} // if
		return textFieldSWVersion;
	} // getTextFieldSWVersion
	
	/**
	 * Lays out three rows: state at y=15, current version at y=45, bytes to load at y=75. Labels
	 * sit at x=30 with width 140, and values start at x=180.
	 */
	private RalvinixPanel getTabFirmwareDownload() {
		if (null == tabFirmwareDownload) {
			labelState = new RalvinixLabel();
			labelState.setBounds(30, 15, 140, 16);
			labelState.setText(UtilLocale.getString("TXT_STATE"));
			labelStateValue = new RalvinixLabel();
			labelStateValue.setBounds(180, 15, 250, 16);
			// Leaves space between the state icon and its text, since both are shown in one label.
			labelStateValue.setIconTextGap(13);

			labelCurrentVersion = new RalvinixLabel();
			labelCurrentVersion.setText(UtilLocale.getString("TXT_CURRENT_VERSION"));
			labelCurrentVersion.setBounds(30, 45, 140, 16);
			labelBytesToLoad = new RalvinixLabel();
			labelBytesToLoad.setBounds(30, 75, 140, 16);
			labelBytesToLoad.setText(UtilLocale.getString("TXT_BYTES_TO_LOAD"));

			tabFirmwareDownload = new RalvinixPanel();
			tabFirmwareDownload.setLayout(null);
			tabFirmwareDownload.add(labelCurrentVersion, null);
			tabFirmwareDownload.add(getTextFieldCurrentVersion(), null);
			tabFirmwareDownload.add(labelState, null);
			tabFirmwareDownload.add(labelStateValue, null);
			tabFirmwareDownload.add(labelBytesToLoad, null);
			tabFirmwareDownload.add(getTextFieldBytesToLoad(), null);
		} // if
		return tabFirmwareDownload;
	} // getTabFirmwareDownload

	private RalvinixTextField getTextFieldCurrentVersion() {
		if (null == textFieldCurrentVersion) {
			textFieldCurrentVersion = new RalvinixTextField();
			textFieldCurrentVersion.setBounds(new Rectangle(180, 45, 75, 18));
		} // if
		return textFieldCurrentVersion;
	} // getTextFieldCurrentVersion

	private RalvinixTextField getTextFieldBytesToLoad() {
		if (null == textFieldBytesToLoad) {
			textFieldBytesToLoad = new RalvinixTextField();
			textFieldBytesToLoad.setBounds(new Rectangle(180, 75, 75, 18));
		} // if
		return textFieldBytesToLoad;
	} // getTextFieldBytesToLoad
	
	/**
	 * Copies one record into the widgets. The Monitoring and OMM attribute tests decide which
	 * fields are written, because those are the only ones initialize created.
	 */
	public void setPpDevDetailData(PpDevDataRecord ppDevDataRecord) {
		
		// A null record takes the else branch, which shows an invalid marker and dashes. Otherwise
		// the header gets the PPN as three-digit uppercase hex, so PPN 26 becomes "#0x01A".
		if(null != ppDevDataRecord) {
			
			// labelDevice
			labelDevice.setText(String.format("%s #0x%03X", UtilLocale.getString("TXT_PP_DEVICE"), (Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_PPN)));
			
			// textFieldHWType
			textFieldHWType.setText(ppDevDataRecord.getField(PpDevDataRecord.IDX_HW_TYPE).toString());
			
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				// textFieldSWVersion
				String strSWVersion = (String) ppDevDataRecord.getField(PpDevDataRecord.IDX_ST_SW_VERSION);
				// A null or empty version string is shown as "-", so the field never looks blank.
				if (null != strSWVersion && strSWVersion.length() > 0) {
					textFieldSWVersion.setText(strSWVersion);
				} else {
					textFieldSWVersion.setText("-");
				} // if
			} // if

			// The flag is cast to Boolean and unboxed to pick an OK or inactive icon for the
			// default-profile status.
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
	    		// labelDefaultProfileLoadedStatus
	    		if ((Boolean) ppDevDataRecord.getField(PpDevDataRecord.IDX_DEF_PROFILE_LOADED)) {
	    			labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconOK(IconSizeSmall));
	    		} else {
	    			labelDefaultProfileLoadedStatus.setIcon(GuiUtilIcon.getIconInactive(IconSizeSmall));
	    		} // if
			}
			
			// The same double condition as in initialize; without it the firmware widgets would
			// still be null here.
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) && omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
				
				// textFieldCurrentVersion
				String strCurrentVersion = (String) ppDevDataRecord.getField(PpDevDataRecord.IDX_FW_VERSION);
				if (null != strCurrentVersion && strCurrentVersion.length() > 0) {
					textFieldCurrentVersion.setText(strCurrentVersion);
				} else {
					textFieldCurrentVersion.setText("-");
				} // if

				// labelStateValue
				PPFirmwareUpdateStatusStateType stateType = (PPFirmwareUpdateStatusStateType) ppDevDataRecord.getField(PpDevDataRecord.IDX_FW_UPDATE_STATE);
				// Each state case sets the text, the icon and the tooltip together, so a value
				// left over from an earlier record is always overwritten.
				switch (stateType) {
				case ready:
					labelStateValue.setText(UtilLocale.getString("TXT_ALREADY_UPDATED"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconOK(IconSizeMedium));
					break;
				case pending:
					labelStateValue.setText(UtilLocale.getString("TXT_WAITING_FOR_DOWNLOAD"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconWait(IconSizeMedium));
					break;
				case active:
					labelStateValue.setText(UtilLocale.getString("TXT_DOWNLOADING"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconDownload(IconSizeMedium));
					break;
				case barred:
					labelStateValue.setText(UtilLocale.getString("TXT_BARRED"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconBlocked(IconSizeMedium));
					break;
				case error:
					// For error, the message goes only into the tooltip and the label shows just
					// the error icon.
					labelStateValue.setText(null);
					labelStateValue.setToolTipText(UtilLocale.getString("TXT_ERROR"));
					labelStateValue.setIcon(GuiUtilIcon.getIconError(IconSizeMedium));
					break;
				case notReachable:
					labelStateValue.setText(UtilLocale.getString("TXT_UNREACHABLE"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconSearch(IconSizeMedium));
					break;
				case detached:
					labelStateValue.setText(UtilLocale.getString("TXT_DETACHED"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(GuiUtilIcon.getIconDisconnected(IconSizeMedium));
					break;
				// States not listed above show the "none" text and no icon.
				default:
					labelStateValue.setText(UtilLocale.getString("TXT_NONE"));
					labelStateValue.setToolTipText(null);
					labelStateValue.setIcon(null);
					break;
				} // switch

				// labelStateValue tooltip
				PPFirmwareUpdateStatusCauseType causeType = (PPFirmwareUpdateStatusCauseType) ppDevDataRecord.getField(PpDevDataRecord.IDX_FW_UPDATE_CAUSE);
				// The cause is applied after the state switch, so a known cause replaces whatever
				// tooltip the state set, including the error tooltip. A null cause, or a cause not
				// listed, keeps the tooltip from the state switch.
				if (null != causeType) {
					switch (causeType) {
					case busy:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_DEVICE_IS_BUSY"));
						break;
					case battery:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_BATTERY_IS_TOO_LOW"));
						break;
					case barred:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_DOWNLOAD_DEACTIVATED_IN_DEVICE"));
						break;
					case noMaster:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_OTHER_MASTER_DOWNLOAD_SYSTEM"));
						break;
					case crc:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_CHECKSUM_ERROR"));
						break;
					case noMem:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_FILE_SYSTEM_FULL"));
						break;
					case flash:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_ERROR_WHEN_WRITING_FIRMWARE_TO_FLASH"));
						break;
					case system:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_FILE_SYSTEM_ERROR"));
						break;
					case version:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_DOWNLOADED_CONTAINER_HAS_NOT_DEVICE_DESCRIPTION_FILE_VERSION"));
						break;
					case file:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_INVALID_FILE_RECEIVED"));
						break;
					case container:
						labelStateValue.setToolTipText(UtilLocale.getString("TXT_ERROR_WHEN_EXPANDING_CONTAINER"));
						break;
					// Unlisted causes leave the tooltip as the state switch left it.
					default:
						break;
					} // switch
				} // if

				// textFieldBytesToLoad
				if (stateType == PPFirmwareUpdateStatusStateType.active) {
					textFieldBytesToLoad.setText(((Integer) ppDevDataRecord.getField(PpDevDataRecord.IDX_FW_UPDATE_BYTES)).toString());
				} else {
					textFieldBytesToLoad.setText("-");
				} // if
				
			} // if 
		} else {
			// This reset follows the same conditions as the filled branch, so only widgets that
			// exist are cleared.
			labelDevice.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			textFieldHWType.setText("-");
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring)) {
				textFieldSWVersion.setText("-");
			} // if
			if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveHCM)) {
				labelDefaultProfileLoadedStatus.setIcon(null);
			}
			if (UtilMisc.getPermission(permissionArray, PermissionType.Monitoring) && omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
				textFieldCurrentVersion.setText("-");
				textFieldBytesToLoad.setText("-");
				labelStateValue.setIcon(null);
				labelStateValue.setText(UtilLocale.getString("TXT_NONE"));
				labelStateValue.setToolTipText(null);
			} // if
		}

		// dialog default button & focus
		if (null != getRootPane()) {
			// Makes Cancel the default button, so Enter closes the detail view, and gives it
			// focus. This step is skipped while the panel has no root pane, for example before it
			// is placed in a window.
			getRootPane().setDefaultButton(getButtonCancel());
			getButtonCancel().requestFocusInWindow();
		} // if
	} // setPpDevDetailData
	
	
	/**
	 * Creates and configures the button only once: the null check means the position is set and
	 * the listener added a single time, however often this getter is called. The code after the
	 * super call relies on that inherited call having assigned this.buttonCancel.
	 */
	@Override
	protected RalvinixButton getButtonCancel() {
		if (null == this.buttonCancel) {
			super.getButtonCancel();
			this.buttonCancel.setBounds(230, 15, 90, 25);
			this.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Closing is left to the main panel, which removes this detail panel.
					ppDevMainPanel.removePpDevDetailPanel();
				} // actionPerformed
			});
		} // if
		return this.buttonCancel;
	} // getButtonCancel

} // class PpDevMonitorDetailPanel
