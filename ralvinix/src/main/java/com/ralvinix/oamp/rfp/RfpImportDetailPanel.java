/*
 * Shows the import state of one radio fixed part record in a detail panel with a single Status tab
 * and a Cancel button. The constructor stores the owning import panel and builds the tab and
 * button bar, so every status widget exists before setData runs. setData puts the record's
 * Ethernet address in the header and maps its import status to an icon, a status text and, on
 * failure only, a visible error message. Cancel asks the owning import panel to remove this status
 * display.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.RfpDataRecord;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpImportDetailPanel extends GuiUtilDetailPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Owning import panel; when null, Cancel does nothing.
	 */
	private RfpImportPanel rfpImportPanel = null;
	
	private RalvinixPanel panelStatus = null;
	private RalvinixButton buttonCancel = null;
	private RalvinixLabel labelStatus = null;
	private RalvinixTextField textFieldStatus = null;
	private RalvinixLabel labelStatusIcon = null;
	private RalvinixLabel labelError = null;
	private RalvinixTextField textFieldError = null;
	
	public RfpImportDetailPanel(RfpImportPanel rfpImportPanel) {
		super(285, 0);
		this.rfpImportPanel = rfpImportPanel;
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Building the Status tab here creates the status widgets that setData writes to, so
		// setData must not run before initialize.
		panelTabbed.addTab(UtilLocale.getString("TXT_STATUS"), getPanelStatus());
		panelButtonBar.add(getButtonCancel());
	}
	
	private RalvinixButton getButtonCancel() {
		if(buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(120, 15, 90, 25);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					// Guard so a panel built without an owner can be cancelled without error.
					if(rfpImportPanel != null) {
						rfpImportPanel.removeRfpStatusPanel();
					}
				}
			});
		}
		return buttonCancel;
	}
	
	private RalvinixPanel getPanelStatus() {
		if(panelStatus == null) {
			panelStatus = new RalvinixPanel();
			// Null layout: each child below is placed by its own setBounds, in two rows at y 15
			// and y 45.
			panelStatus.setLayout(null);
			// status
			labelStatus = new RalvinixLabel();
			labelStatus.setBounds(15, 15, 125, 16);
			labelStatus.setText(UtilLocale.getString("TXT_ENROLMENT_STATUS"));
			labelStatusIcon = new RalvinixLabel();
			labelStatusIcon.setBounds(155, 15, 16, 16);
			textFieldStatus = new RalvinixTextField();
			textFieldStatus.setBounds(185, 15, 100, 18);
			textFieldStatus.setEditable(false);
			// error
			labelError = new RalvinixLabel();
			labelError.setBounds(15, 45, 100, 16);
			labelError.setText(UtilLocale.getString("TXT_ERROR"));
			// The error row starts hidden and is shown only by the failed-import case in setData.
			labelError.setVisible(false);
			textFieldError = new RalvinixTextField();
			textFieldError.setBounds(185, 45, 400, 18);
			textFieldError.setEditable(false);
			textFieldError.setVisible(false);
			
			panelStatus.add(labelStatus);
			panelStatus.add(labelStatusIcon);
			panelStatus.add(textFieldStatus);
			panelStatus.add(labelError);
			panelStatus.add(textFieldError);
		}
		return panelStatus;
	}
	
	public void setData(RfpDataRecord rfpData) {
		// set title
		labelHeaderBar.setText(String.format("%s %s: %s", UtilLocale.getString("TXT_RADIO_FIXED_PART"), UtilLocale.getString("TXT_MAC_ADDRESS"), (String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR)));
		// Status
		RfpImportPanel.RfpImportStatusTypeEnum importStatus = (RfpImportPanel.RfpImportStatusTypeEnum)rfpData.getField(RfpDataRecord.IDX_GUI_ATTRIB2);
		// The status is read from the record's IDX_GUI_ATTRIB2 field as an import status enum
		// value; each case sets the icon, the text and the error-row visibility together, so a
		// record that follows a failed one shows no leftover error.
		switch(importStatus) {
			case RFP_NOT_IMPORTED:
				labelStatusIcon.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				textFieldStatus.setText(UtilLocale.getString("TXT_NOT_ENROLED_YET"));
				labelError.setVisible(false);
				textFieldError.setVisible(false);
				break;
			case RFP_IMPORT_OK:
				labelStatusIcon.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				textFieldStatus.setText(UtilLocale.getString("TXT_OK"));
				labelError.setVisible(false);
				textFieldError.setVisible(false);
				break;
			case RFP_IMPORT_FAILED:
				labelStatusIcon.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				textFieldStatus.setText(UtilLocale.getString("TXT_FAILED"));
				labelError.setVisible(true);
				textFieldError.setText((String)rfpData.getField(RfpDataRecord.IDX_ERROR_MSG));
				textFieldError.setVisible(true);
				break;
			// Any other status keeps the icon, text and error row from the previous call.
			default:
				break;
		}
		// Logs the record's Ethernet address to the GUI database spy channel once the display is
		// updated.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading RFP[" + (String)rfpData.getField(RfpDataRecord.IDX_ETH_ADDR) + "]:");
	}
	
}
