/*
 * Shows a small modal dialog to start or stop DECT wildcard subscription with a chosen timeout. It
 * can be opened from either of two configuration task panels; the constructor used sets that panel
 * and leaves the other null. During initialize the current subscription mode is read from the
 * CommonDataHandler before the controls are built, because the combo box and the Start and Stop
 * buttons enable themselves from it. Start and Stop build a new DECTSubscriptionMode, pass it to
 * whichever panel is set, and hide the dialog; Cancel only hides it.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DECTSubscriptionMode;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Dialog;
import java.awt.Dimension;

public class PpSubscriptionDlg extends RalvinixDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Only one of these two panels is non-null, depending on the constructor used; the action
	 * handlers check both.
	 */
	private PpConfigTaskPanel ppConfigTaskPanel = null;
	private PpDevConfigTaskPanel ppDevConfigTaskPanel = null;
	
	private RalvinixPanel panelSubscription = null;
	
	private RalvinixLabel labelTimeout = null;
	private RalvinixComboBox comboBoxTimeout = null;
	
	private RalvinixButton buttonStart = null;
	private RalvinixButton buttonStop = null;
	private RalvinixButton buttonCancel = null;
	
	private CommonDataHandler commonDataHandler = null;
	/**
	 * Mode read once when the dialog is built; null if the data handler could not supply it.
	 */
	private CommonDataHandler.DECTSubscriptionMode dectSubscriptionMode = null;
	
	private UtilErrorComp utilErrorComp = null;
	

	public PpSubscriptionDlg(PpConfigTaskPanel ppConfigTaskPanel, CommonDataHandler commonDataHandler) {  
		super(GuiMain.getGuiMainObject());
		
		this.ppConfigTaskPanel = ppConfigTaskPanel;
		this.commonDataHandler = commonDataHandler;
		
		initialize();
	}
	
	public PpSubscriptionDlg(PpDevConfigTaskPanel ppDevConfigTaskPanel, CommonDataHandler commonDataHandler) {  
		super(GuiMain.getGuiMainObject());
		
		this.ppDevConfigTaskPanel = ppDevConfigTaskPanel;
		this.commonDataHandler = commonDataHandler;

		initialize();
	}
	
	private void initialize() {
		// The panel below uses a null layout, so all controls are placed by the fixed bounds given
		// in the getters.
		setSize(343, 154);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// A null argument centers the dialog on the screen.
		setLocationRelativeTo(null);
		setTitle(UtilLocale.getString("TXT_WILDCARD_SUBSCRIPTION"));

		// Read the current subscription mode to set up the buttons accordingly
		try {
			// Must run before getPanelSubscription, since the timeout combo and both buttons read
			// this value when they are first created.
			dectSubscriptionMode = (DECTSubscriptionMode)commonDataHandler.getData(CommonDataItemEnum.DECTSubscriptMode);
			
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + "=" + dectSubscriptionMode.toString());
		}
		catch (CommonDataHandler.DataNotAvaillableException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading " + CommonDataHandler.CommonDataItemEnum.DECTSubscriptMode.toString() + " failed");
			
			// With no known mode none of the mode checks match, so the combo, Start and Stop all
			// stay enabled.
			dectSubscriptionMode = null;
		}		

		setContentPane(getPanelSubscription());

		// Error component marking
		utilErrorComp = new UtilErrorComp();
	}
	
	private RalvinixPanel getPanelSubscription() {
		if (panelSubscription == null) {
			labelTimeout = new RalvinixLabel();
			labelTimeout.setBounds(15, 15, 61, 31);
			labelTimeout.setText(UtilLocale.getString("TXT_TIMEOUT"));
			
			panelSubscription = new RalvinixPanel();
			panelSubscription.setLayout(null);
			panelSubscription.setSize(new Dimension(361, 196));
			panelSubscription.add(labelTimeout, null);
			panelSubscription.add(getComboBoxTimeout(), null);
			
			panelSubscription.add(getButtonStart(), null);
			panelSubscription.add(getButtonStop(), null);
			panelSubscription.add(getButtonCancel(), null);
			
			// Pressing Enter in the dialog triggers Start.
			getRootPane().setDefaultButton(getButtonStart());
		}
		
		return panelSubscription;
	}

	
	private RalvinixComboBox getComboBoxTimeout() {
		if (comboBoxTimeout == null) {
			// The item order defines the index mapping used by Start: 0 is 2 minutes, 1 is 10, 2
			// is 30, 3 is one hour.
			String[] timeouts = { "2 " + UtilLocale.getString("TXT_UNIT_MINUTE"), "10 " + UtilLocale.getString("TXT_UNIT_MINUTE"), "30 " + UtilLocale.getString("TXT_UNIT_MINUTE"), "1 " + UtilLocale.getString("TXT_UNIT_HOUR") };
			
			comboBoxTimeout = new RalvinixComboBox(timeouts);
			comboBoxTimeout.setBounds(90, 15, 70, 20);
			// While wildcard subscription is already running the timeout cannot be changed,
			// matching the disabled Start button.
			if ((dectSubscriptionMode != null) && (dectSubscriptionMode.mode == DECTSubscriptionModeType.Wildcard))
				comboBoxTimeout.setEnabled(false);
			else
				comboBoxTimeout.setEnabled(true);
		}
		
		return comboBoxTimeout;
	}

	
	public void markErrorComboBoxTimeout() {
		// Relies on the combo box having been built in initialize, which happens before
		// utilErrorComp is created.
		utilErrorComp.markComponent(comboBoxTimeout);
	}
	
	
	private RalvinixButton getButtonStart() {
		if (buttonStart == null) {
			buttonStart = new RalvinixButton();
			buttonStart.setText(UtilLocale.getString("TXT_START"));
			buttonStart.setBounds(15, 75, 90, 25);
			// Start is disabled only when the read mode is Wildcard.
			if ((dectSubscriptionMode != null) && (dectSubscriptionMode.mode == DECTSubscriptionModeType.Wildcard))
				buttonStart.setEnabled(false);
			buttonStart.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DECTSubscriptionMode mode = new DECTSubscriptionMode();
					
					mode.mode = DECTSubscriptionModeType.Wildcard;
					// The selected index becomes minutes: index 2 gives 30, index 3 gives 60 for
					// the one-hour entry; index 0, or -1 with nothing selected, falls to the
					// 2-minute default.
					switch (comboBoxTimeout.getSelectedIndex()) {
						case 1:
							mode.timeout = 10;
							break;
						case 2:
							mode.timeout = 30;
							break;
						case 3:
							mode.timeout = 60;
							break;
						default:
							mode.timeout = 2;
					}
					
					// Whichever owning panel was passed to the constructor applies the new mode.
					if (ppConfigTaskPanel != null)
						ppConfigTaskPanel.changeSubscriptionMode(mode);
					if (ppDevConfigTaskPanel != null)
						ppDevConfigTaskPanel.changeSubscriptionMode(mode);
					
					setVisible(false);
				}
			});
		}
		return buttonStart;
	}
	
	private RalvinixButton getButtonStop() {
		if (buttonStop == null) {
			buttonStop = new RalvinixButton();
			buttonStop.setText(UtilLocale.getString("TXT_STOP"));
			buttonStop.setBounds(120, 75, 90, 25);
			// Stop is disabled only when the read mode is Off; its mode object carries no timeout.
			if ((dectSubscriptionMode != null) && (dectSubscriptionMode.mode == DECTSubscriptionModeType.Off))
				buttonStop.setEnabled(false);
			buttonStop.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DECTSubscriptionMode mode = new DECTSubscriptionMode();
					
					mode.mode = DECTSubscriptionModeType.Off;
					
					if (ppConfigTaskPanel != null)
						ppConfigTaskPanel.changeSubscriptionMode(mode);
					if (ppDevConfigTaskPanel != null)
						ppDevConfigTaskPanel.changeSubscriptionMode(mode);
					
					setVisible(false);
				}
			});
		}
		return buttonStop;
	}
	
	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.setBounds(225, 75, 90, 25);
			buttonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
				}
			});
		}
		return buttonCancel;
	}
}
