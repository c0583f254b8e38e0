package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SWManagementHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingConstants;

/**
 * System restart confirmation dialog
 * 
 * Optionally discards all settings and, if the OMM supports it,
 * performs a factory reset.
 * 
 */
public class SystemRestartDlg extends RalvinixDialog {
	private static final long serialVersionUID = 1L;

	/*
	 * ATTRIBUTES
	 * 
	 */
	private SWManagementHandler swMgmtHandler = null;

	private RalvinixPanel systemRestartPanel = null;
	private RalvinixLabel labelText = null;
	private RalvinixLabel labelIcon = null;
	private RalvinixLabel labelClearConfig = null;
	private RalvinixCheckBox checkBoxClearConfig = null;
	private RalvinixCheckBox checkBoxFactoryReset = null;
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;

	/**
	 * Set once in initialize from the OMM attribute. The dialog size, the button row and the OK
	 * handler all depend on it.
	 */
	private boolean haveFactoryResetCheckBox = false;
	/**
	 * Row of OK and Cancel. It moves down to 155 when the factory reset row at y 105 is shown.
	 */
	private int buttonY = 115;

	/**
	 * Constructor
	 * 
	 * @param handler
	 *            The SW Management Handler.
	 */
	public SystemRestartDlg(SWManagementHandler handler) {
		super(GuiMain.getGuiMainObject());
		this.swMgmtHandler = handler;
		initialize();
	}

	/**
	 * Order matters: the flag and buttonY are settled before setContentPane builds the buttons,
	 * whose bounds take buttonY only when they are first created.
	 */
	private void initialize() {
		// check OMM
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(
				OmiMessage.OpenRespAttribType.haveRFPOMM))
		{
			// show factory reset checkbox
			haveFactoryResetCheckBox = true;
		}
		// Size
		if (haveFactoryResetCheckBox) {
			// additional checkbox
			this.setSize(390, 225);
			buttonY = 155;
		} else {
			// default without device specific additional checkbox
			this.setSize(390, 190);
		}
		this.setResizable(false);
		// setVisible(true) blocks until OK or Cancel hides the dialog.
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// Comes after setSize, so the on-screen centering uses the final size.
		this.setLocationRelativeTo(null);
		this.setTitle(UtilLocale.getString("TXT_CONFIRMATION"));
		this.setContentPane(getSystemRestartPanel());
		// Enter confirms the restart.
		this.getRootPane().setDefaultButton(getButtonOK());
		this.addWindowListener(new WindowAction());
	}

	/**
	 * This method initializes systemRestartPanel.
	 * 
	 * @return com.ralvinix.style.RalvinixPanel
	 */
	private RalvinixPanel getSystemRestartPanel() {
		if (systemRestartPanel == null) {
			systemRestartPanel = new RalvinixPanel();
			systemRestartPanel.setLayout(null);
			// question icon
			labelIcon = new RalvinixLabel();
			labelIcon.setBounds(15, 20, 33, 33);
			labelIcon.setIcon(GuiUtilIcon
					.getIconHelp(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
			// question text
			labelText = new RalvinixLabel();
			labelText.setHorizontalAlignment(SwingConstants.LEFT);
			labelText.setBounds(60, 20, 275, 48);
			labelText.setText("<html>"
					+ UtilLocale
							.getString("TXT_RESTART_TERMINATE_ALL_CALLS_SURE_?")
					+ "</html>");
			// Clear config text
			labelClearConfig = new RalvinixLabel();
			labelClearConfig.setBounds(90, 68, 250, 30);
			labelClearConfig.setText("<html>"
					+ UtilLocale.getString("TXT_DISCARD_ALL_SETTINGS")
					+ "</html>");
			// Factory Reset text (OMM specific)
			RalvinixLabel labelFactoryReset = new RalvinixLabel();
			labelFactoryReset.setBounds(90, 108, 250, 30);
			labelFactoryReset.setText("<html>"
					+ UtilLocale
							.getString("TXT_OMM_RFP_FACTORY_RESET")
					+ "</html>");
			// add field elements
			systemRestartPanel.add(labelIcon, null);
			systemRestartPanel.add(labelText, null);
			systemRestartPanel.add(labelClearConfig, null);
			systemRestartPanel.add(getCheckBoxClearConfig(), null);
			if (haveFactoryResetCheckBox) {
				systemRestartPanel.add(labelFactoryReset, null);
				systemRestartPanel.add(getCheckBoxFactoryReset(), null);
			}
			// add button elements
			systemRestartPanel.add(getButtonOK());
			systemRestartPanel.add(getButtonCancel());
		}
		return systemRestartPanel;
	}

	/**
	 * This method initializes checkBoxClearConfig.
	 * 
	 * @return com.ralvinix.style.RalvinixCheckBox
	 */
	private RalvinixCheckBox getCheckBoxClearConfig() {
		if (checkBoxClearConfig == null) {
			checkBoxClearConfig = new RalvinixCheckBox(65, 65);
		}
		return checkBoxClearConfig;
	}

	/**
	 * This method initializes checkBoxFactoryReset (OMM).
	 * 
	 * @return com.ralvinix.style.RalvinixCheckBox
	 */
	private RalvinixCheckBox getCheckBoxFactoryReset() {
		if (checkBoxFactoryReset == null) {
			checkBoxFactoryReset = new RalvinixCheckBox(65, 105);
		}
		return checkBoxFactoryReset;
	}

	/**
	 * This method initializes buttonOK.
	 * 
	 * Button for confirmation of restart.
	 * 
	 * @return com.ralvinix.style.RalvinixButton
	 */
	private RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, buttonY, 90, 24);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// handle send
					if (haveFactoryResetCheckBox) {
						swMgmtHandler.sendSystemRestart(
								checkBoxClearConfig.isSelected(),
								checkBoxFactoryReset.isSelected());
					} else {
						swMgmtHandler.sendSystemRestart(
								checkBoxClearConfig.isSelected(), false);
					}
					GuiInfoConsole.showInfo(UtilLocale
							.getString("TXT_RESTART_WAIT"));
					// close dialog
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}

	/**
	 * This method initializes buttonCancel.
	 * 
	 * @return com.ralvinix.style.RalvinixButton
	 */
	private RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(230, buttonY, 90, 24);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			// Only hides the dialog. No restart is sent.
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// close dialog
					setVisible(false);
				}
			});
		}
		return buttonCancel;
	}

	/*
	 * LOCAL HELPER CLASSES
	 * 
	 */

	// WindowAction
	// window related activities
	class WindowAction extends WindowAdapter {
		/**
		 * Runs on every activation, so focus always returns to the clear-config checkbox, and
		 * Enter then reaches the default OK button.
		 */
		public void windowActivated(WindowEvent event) {
			// Set component ready for pressing <ENTER>.
			getCheckBoxClearConfig().requestFocusInWindow();
		}
	}
}
