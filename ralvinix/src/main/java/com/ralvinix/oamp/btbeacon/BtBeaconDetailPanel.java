package com.ralvinix.oamp.btbeacon;

import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSlider;

import java.awt.Graphics;

import javax.swing.SwingConstants;

/**
 * The Bluetooth beacon detail panel.
 */
public class BtBeaconDetailPanel extends GuiUtilDetailPanel {

	private static final long serialVersionUID = 1L;
	
	/** Button OK. */
	protected RalvinixButton buttonOK = null;
	
	/** Button Cancel. */
	protected RalvinixButton buttonCancel = null;

	/** The change handler. */
	protected GuiUtilChangeHandler utilChangeHandler = null;
	
	/* General tab components. */
	
	/** Tab general. */
	protected RalvinixPanel tabGeneral = null;
	
	/** Label name. */
	protected RalvinixLabel labelName = null;

	/** Text field name. */
	protected GuiUtilTextField textFieldName = null;
	
	/** Label building. */
	protected RalvinixLabel labelBuilding = null;

	/** Text field building. */
	protected GuiUtilTextField textFieldBuilding = null;
	
	/** Label floor. */
	protected RalvinixLabel labelFloor = null;

	/** Text field floor. */
	protected GuiUtilTextField textFieldFloor = null;
	
	/** Label room. */
	protected RalvinixLabel labelRoom = null;

	/** Text field room. */
	protected GuiUtilTextField textFieldRoom = null;	
	
	/* Sensitivity tab components. */
	
	/** Tab sensitivity. */
	protected TabSensitivityPanel tabSensitivity = null;
	
	/** Label checkpoint. */
	protected RalvinixLabel labelCheckpoint = null;
	
	/** Check box checkpoint. */
	protected GuiUtilTristateCheckBox checkBoxCheckpoint = null;
	
	/** Slider RSSI threshold. */
	protected RalvinixSlider sliderRSSIThreshold = null;
	
	/** Label RSSI threshold. */
	protected RalvinixLabel labelRssiThreshold = null;
	
	/** Label RSSI threshold value. */
	protected RalvinixLabel labelRssiThresholdValue = null;
	
	/** Label sensitivity. */
	protected RalvinixLabel labelSensitivity = null;
	
	/** Label sensitivity high. */
	protected RalvinixLabel labelSensitivityHigh = null;
	
	/** Label sensitivity low. */
	protected RalvinixLabel labelSensitivityLow = null;

	/** Tab status. */
	protected RalvinixPanel tabStatus = null;
	
	/** Label MAC address. */
	protected RalvinixLabel labelMACAddress = null;

	/** Text field MAC address. */
	protected GuiUtilTextField textFieldMACAddress = null;
	
	/** Label RFP Id. */
	protected RalvinixLabel labelRfpId = null;

	/** Text field RFP Id. */
	protected GuiUtilTextField textFieldRfpId = null;
	
	/** Label state. */
	protected RalvinixLabel labelState = null;

	/** Label state icon. */
	protected RalvinixLabel labelStateIcon = null;
	
	public BtBeaconDetailPanel() {
		super(285, 100);
	}
	
	/**
	 * Get the OK button.
	 * @return The button.
	 */
	protected RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// The OK button starts disabled and must be enabled before the user can confirm.
			buttonOK.setEnabled(false);
		}
		return buttonOK;
	}

	/**
	 * Get the Cancel button.
	 * @return The button.
	 */
	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
		}
		return buttonCancel;
	}

	/**
	 * Get the general tab panel.
	 * @return The panel.
	 */
	protected RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			tabGeneral = new RalvinixPanel();
			// With a null layout, every child is placed by setBounds. Labels sit at x=30 and
			// fields at x=145, one row every 30 pixels (y=30, 60, 90, 120), so a new row would go
			// at y=150.
			tabGeneral.setLayout(null);

			labelName = new RalvinixLabel();  
			labelName.setBounds(30, 30, 100, 16);			
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			
			labelBuilding = new RalvinixLabel();  
			labelBuilding.setBounds(30, 60, 100, 16);	
			labelBuilding.setText(UtilLocale.getString("TXT_BUILDING"));
			
			labelFloor = new RalvinixLabel();  
			labelFloor.setBounds(30, 90, 100, 16);			
			labelFloor.setText(UtilLocale.getString("TXT_FLOOR"));
			
			labelRoom = new RalvinixLabel();  
			labelRoom.setBounds(30, 120, 100, 16);			
			labelRoom.setText(UtilLocale.getString("TXT_ROOM"));
			
			tabGeneral.add(labelName, null);
			tabGeneral.add(getTextFieldName(), null);
			tabGeneral.add(labelBuilding, null);
			tabGeneral.add(getTextFieldBuilding(), null);
			tabGeneral.add(labelFloor, null);
			tabGeneral.add(getTextFieldFloor(), null);
			tabGeneral.add(labelRoom, null);
			tabGeneral.add(getTextFieldRoom(), null);
		}
		return tabGeneral;
	}
	
	/**
	 * Get the name text field.
	 * @return The text field.
	 */
	protected GuiUtilTextField getTextFieldName() {
		if (textFieldName == null) {
			// The change handler is read only when the field is first built. A subclass must set
			// utilChangeHandler before the first call to this getter, or the field keeps a null
			// handler. The same rule applies to the checkpoint box, the MAC address field and the
			// RFP Id field.
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(145, 30, 150, 18);
		}
		return textFieldName;
	}	
	
	/**
	 * Get the building text field.
	 * @return The text field.
	 */
	protected GuiUtilTextField getTextFieldBuilding() {
		if (textFieldBuilding == null) {
			// Built without the change handler, unlike the name field. Floor and room are built
			// the same way.
			textFieldBuilding = new GuiUtilTextField();
			textFieldBuilding.setBounds(145, 60, 150, 18);
		}
		return textFieldBuilding;
	}	
	
	/**
	 * Get the floor text field.
	 * @return The text field.
	 */
	protected GuiUtilTextField getTextFieldFloor() {
		if (textFieldFloor == null) {
			textFieldFloor = new GuiUtilTextField();
			textFieldFloor.setBounds(145, 90, 150, 18);
		}
		return textFieldFloor;
	}
	
	/**
	 * Get the room text field.
	 * @return The text field.
	 */
	protected GuiUtilTextField getTextFieldRoom() {
		if (textFieldRoom == null) {
			textFieldRoom = new GuiUtilTextField();
			textFieldRoom.setBounds(145, 120, 150, 18);
		}
		return textFieldRoom;
	}
	
	/**
	 * Get the sensitivity tab panel.
	 * @return The panel.
	 */
	protected TabSensitivityPanel getTabSensitivity() {
		if (tabSensitivity == null) {
			// A TabSensitivityPanel is used instead of a plain panel so that the slider tick marks
			// get painted.
			tabSensitivity = new TabSensitivityPanel(); 
			tabSensitivity.setLayout(null);

			labelCheckpoint = new RalvinixLabel();  
			labelCheckpoint.setBounds(30, 30, 140, 16);
			labelCheckpoint.setText(UtilLocale.getString("TXT_CHECKPOINT"));	

			// These positions are tied to the slider, which spans x=173 to 350 (173 + 177). The
			// threshold value label starts at 360, just right of the slider. The High and Low
			// labels are centred over the painted ticks.
			labelRssiThreshold = new RalvinixLabel();  
			labelRssiThreshold.setBounds(30, 103, 140, 16);
			labelRssiThreshold.setText(UtilLocale.getString("TXT_RSSI_THRESHOLD_20"));	
			
			labelRssiThresholdValue = new RalvinixLabel();  
			labelRssiThresholdValue.setBounds(360, 103, 140, 16);
			
			labelSensitivity = new RalvinixLabel();  
			labelSensitivity.setBounds(30, 63, 140, 16);
			labelSensitivity.setText(UtilLocale.getString("TXT_SENSITIVITY"));				

			labelSensitivityHigh = new RalvinixLabel();  
			// Centre is 157 + 50/2 = 182, the x of the left tick.
			labelSensitivityHigh.setBounds(157, 63, 50, 16);	
			labelSensitivityHigh.setHorizontalAlignment(SwingConstants.CENTER);
			labelSensitivityHigh.setText(UtilLocale.getString("TXT_HIGH"));		
			
			labelSensitivityLow = new RalvinixLabel();
			labelSensitivityLow.setHorizontalAlignment(SwingConstants.CENTER);
			// Centre is 312 + 50/2 = 337, one pixel left of the right tick at 338.
			labelSensitivityLow.setBounds(312, 63, 50, 16);	
			labelSensitivityLow.setText(UtilLocale.getString("TXT_LOW"));					
			
			tabSensitivity.add(labelCheckpoint, null);
			tabSensitivity.add(getCheckBoxCheckpoint());
			tabSensitivity.add(labelRssiThreshold, null);
			tabSensitivity.add(getSliderRssiThreshold(), null);
			tabSensitivity.add(labelRssiThresholdValue, null);
			tabSensitivity.add(labelSensitivity, null);
			tabSensitivity.add(labelSensitivityHigh, null);
			tabSensitivity.add(labelSensitivityLow, null);
		}
		return tabSensitivity;
	}
	
	/**
	 * Get the checkpoint checkbox.
	 * @return The checkbox.
	 */
	protected GuiUtilTristateCheckBox getCheckBoxCheckpoint() {
		if (checkBoxCheckpoint == null) {
			checkBoxCheckpoint = new GuiUtilTristateCheckBox(utilChangeHandler);
			checkBoxCheckpoint.setBounds(175, 30, 20, 20);
		}
		return checkBoxCheckpoint;
	}
	

	/**
	 * Get the rssi threshold sensitivity slider.
	 * @return The slider.
	 */
	protected RalvinixSlider getSliderRssiThreshold() {
		if (sliderRSSIThreshold == null) {
			sliderRSSIThreshold = new RalvinixSlider(); 
			// Moving or resizing the slider also means moving the ticks in
			// TabSensitivityPanel.paintComponent and the High and Low labels, which are placed by
			// hand to match.
			sliderRSSIThreshold.setBounds(173, 90, 177, 45);		
		}
		return sliderRSSIThreshold;
	}

	
	/**
	 * Get the status tab panel.
	 * @return The panel.
	 */
	protected RalvinixPanel getTabStatus() {
		if (tabStatus == null) {
			tabStatus = new RalvinixPanel();
			tabStatus.setLayout(null);

			labelMACAddress = new RalvinixLabel();  
			labelMACAddress.setBounds(30, 30, 140, 16);
			labelMACAddress.setText(UtilLocale.getString("TXT_MAC_ADDRESS"));
			
			labelRfpId = new RalvinixLabel();  
			labelRfpId.setBounds(30, 60, 140, 16);
			labelRfpId.setText(UtilLocale.getString("TXT_RFP_ID"));
			
			labelState = new RalvinixLabel();  
			labelState.setBounds(30, 90, 140, 16);
			labelState.setText(UtilLocale.getString("TXT_STATE"));
			
			labelStateIcon = new RalvinixLabel();  
			labelStateIcon.setBounds(185, 90, 30, 16);

			tabStatus.add(labelMACAddress, null);
			tabStatus.add(getTextFieldMACAddress(), null);
			tabStatus.add(labelRfpId, null);
			tabStatus.add(getTextFieldRfpId(), null);
			tabStatus.add(labelState, null);
			tabStatus.add(labelStateIcon, null);
		}
		return tabStatus;
	}

	/**
	 * Get the MAC address text field.
	 * @return The MAC address text field.
	 */
	protected GuiUtilTextField getTextFieldMACAddress() {
		if (textFieldMACAddress == null) {
			textFieldMACAddress = new GuiUtilTextField(utilChangeHandler);
			textFieldMACAddress.setBounds(185, 30, 150, 18);
			// Read-only. Like the RFP Id below, it shows status rather than an editable setting.
			textFieldMACAddress.setEditable(false);
		}
		return textFieldMACAddress;
	}	
	
	/**
	 * Get the RFP Id text field.
	 * @return The RFP Id text field.
	 */
	protected GuiUtilTextField getTextFieldRfpId() {
		if (textFieldRfpId == null) {
			textFieldRfpId = new GuiUtilTextField(utilChangeHandler);
			textFieldRfpId.setBounds(185, 60, 50, 18);
			textFieldRfpId.setEditable(false);
		}
		return textFieldRfpId;
	}	
	
	/** Set the default tab. */
	public void setDefaultTab() {
		panelTabbed.setFirstTab();
	}
	
	/**
	 * The sensitivity tab panel.
	 */
	public class TabSensitivityPanel extends RalvinixPanel {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Paint the ticks of the slider.
		 * @param g Graphics instance.
		 */
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The slider exists only after getSliderRssiThreshold() has run, so no ticks are drawn
			// until then.
			if (sliderRSSIThreshold != null) {
				g.setColor(sliderRSSIThreshold.getForeground());
				// paint the ticks
				g.drawLine(175 + 7, 81, 175 + 7, 87);
				g.drawLine(334 + 4, 81, 334 + 4, 87);		
			}
		}
	}
}
