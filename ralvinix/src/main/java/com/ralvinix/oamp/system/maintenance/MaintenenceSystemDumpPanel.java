/*
 * Lets the user pick a local directory and then downloads the remote system dump into a fixed
 * file, sys_dump.txt, inside it. The Directory button stores the chosen path, shows it in a
 * read-only text field and enables Download. Download reads that text field, starts the transfer
 * and passes the start result to processFileTransferReturn. On success that method disables
 * Download and sets the status bar busy. Later transfer events reach
 * SystemDumpFileTransferNotification, which re-enables Download and resets the status bar when the
 * transfer completes or fails.
 */
package com.ralvinix.oamp.system.maintenance;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;

/**
 * Panel containing the items for the System Dump area under the Maintenance tab. Subpanel within a panel
 */
public class MaintenenceSystemDumpPanel extends MaintenanceBasePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Self-reference for the anonymous listener, where "this" is the listener, so the file chooser
	 * can be given this panel as its parent.
	 */
	private MaintenenceSystemDumpPanel maintenenceSystemDumpPanel = null;
	private RalvinixPanel panelSystemDump = null; // subpanel
	private RalvinixButton buttonSystemDumpExport = null;
	private GuiUtilTextField textFieldSystemDumpDir = null;
	private RalvinixButton buttonSystemDumpDir = null;
	/**
	 * Null until a directory is chosen, and set back to null when the chooser returns no
	 * directory.
	 */
	private String systemDumpDirName = null;
	/**
	 * Used only in the console messages; the path actually passed to startFileTransfer is rebuilt
	 * from the text field with the same sys_dump.txt suffix.
	 */
	private String currentSystemDumpPath = null;

	/**
	 * Receives the file transfer notifications of the system dump download.
	 */
	private class SystemDumpFileTransferNotification implements
			OmiFileTransfer.FileTransferNotificationInterface {
		/** Handle file transfer notifications of type SYSDUMP */
		public void omiFileTransferNotification(String remoteFile,
				OmiFileTransfer.OmiFileTransferEvents fileTransferEvent, OmiMessage errMessage,
				int progressPercent) {
			// Returns before logging for any remote file that is not of the SYSDUMP type, so
			// events for other transfers leave this panel unchanged.
			if (OmiFileTransfer.OmiFileTransferLogicalName.SYSDUMP
					.isOfType(remoteFile) == false)
				return; // not for us
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "File transfer event: "
					+ fileTransferEvent.toString() + ",remoteFile='"
					+ remoteFile + "',progress=" + progressPercent + "%");
			// Any event not listed, such as progress updates, falls to default and changes
			// nothing.
			switch (fileTransferEvent) {
			case TRANSFER_COMPLETED:
				// Download was disabled when the transfer started, and each terminal event,
				// success or error, turns it back on.
				buttonSystemDumpExport.setEnabled(true);
				GuiInfoConsole.showInfo(String.format(UtilLocale
						.getString("TXT_DOWNLOAD_SYSTEM_DUMP_SUCCESSFULLY_WRITTEN_TO_*"),
						currentSystemDumpPath));
				// Clears the busy state that processFileTransferReturn set when the transfer
				// started.
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
				break;
			// The three error cases build the same failure message and differ only in the reason
			// text appended after the colon.
			case TRANSFER_ERROR:
				GuiInfoConsole.showError(String.format(UtilLocale
						.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
						currentSystemDumpPath)
						+ ": "
						+ UtilLocale.getString("TXT_TRANSFER_ERROR"));
				buttonSystemDumpExport.setEnabled(true);
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
				break;
			case ERROR_NAME_CONFLICT:
				GuiInfoConsole.showError(String.format(UtilLocale
						.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
						currentSystemDumpPath)
						+ ": "
						+ UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
				buttonSystemDumpExport.setEnabled(true);
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
				break;
			case ERROR_OFFSET_MISMATCH:
				GuiInfoConsole.showError(String.format(UtilLocale
						.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
						currentSystemDumpPath)
						+ ": "
						+ UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
				buttonSystemDumpExport.setEnabled(true);
				guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
				break;
			default:
				break;
			} // switch
		} // omiFileTransferNotification()
	} // class SystemDumpFileTransferNotification

	/**
	 * Constructor MaintenenceSystemDumpPanel.
	 * 
	 * @param tabbedPane
	 *            the tabbed pane (unused)
	 */
	public MaintenenceSystemDumpPanel(GuiUtilTabbedPane tabbedPane) {
		super();
		// Assigned before initialize so that the reference exists before any listener is created.
		maintenenceSystemDumpPanel = this;
		initialize();
	}

	/**
	 * This method initializes the System Dump panel.
	 */
	void initialize() {
		// Adds vertical spacing above the bordered panel, so the order of these two adds sets the
		// layout from top to bottom.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		add(getPanelSystemDump());
	} // initialize()

	/**
	 * This method initializes the "System Dump" area.
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSystemDump() {
		// Lazy creation, so repeated calls return the same panel and its children are added only
		// once.
		if (panelSystemDump == null) {
			panelSystemDump = new GuiUtilBorderPanel(140,
					UtilLocale.getString("TXT_SYSTEM_DUMP"));
			// All three children are created here before any click can happen, so the listeners
			// can use the button and text field fields without null checks.
			panelSystemDump.add(getTextFieldSystemDumpDir());
			panelSystemDump.add(getButtonSystemDumpDir());
			panelSystemDump.add(getButtonSystemDumpDownload());
		}
		return panelSystemDump;
	}

	/**
	 * This method initializes the "Directory..." button.
	 * 
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonSystemDumpDir() {
		if (buttonSystemDumpDir == null) {
			buttonSystemDumpDir = new RalvinixButton(GuiUtilIcon.getIconFolderAdd());
			buttonSystemDumpDir.setText(UtilLocale.getString("TXT_DIRECTORY"));
			buttonSystemDumpDir.setBounds(30, 30, 106, 25);
			buttonSystemDumpDir.setToolTipText(UtilLocale.getString(
					"TXT_SELECT_DIRECTORY_TO_SAVE_THE_SYSTEM_DUMP"));

			buttonSystemDumpDir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A null result is treated as no selection and clears the directory.
					File fileDir = new GuiUtilFileChooser(maintenenceSystemDumpPanel)
							.directoryChooser();
					if (fileDir != null) {
						systemDumpDirName = new String(fileDir.getAbsolutePath());
						// Download becomes usable only once a directory is known.
						buttonSystemDumpExport.setEnabled(true);
					} else {
						systemDumpDirName = null;
						buttonSystemDumpExport.setEnabled(false);
					}
					// Shows the new directory, or passes null to the field when no directory was
					// chosen.
					textFieldSystemDumpDir.setText(systemDumpDirName);
					// For example, choosing /tmp/dumps on a Unix system gives
					// /tmp/dumps/sys_dump.txt.
					currentSystemDumpPath = systemDumpDirName + File.separator
							+ "sys_dump.txt";
				} // actionPerformed()
			}); // addActionListener()
		}
		return buttonSystemDumpDir;
	} // getButtonSystemDumpDir()

	/**
	 * This method initializes the "Download" button.
	 * 
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonSystemDumpDownload() {
		if (buttonSystemDumpExport == null) {
			buttonSystemDumpExport = new RalvinixButton();
			buttonSystemDumpExport.setBounds(30, 75, 106, 25);
			buttonSystemDumpExport.setText(UtilLocale.getString("TXT_DOWNLOAD"));
			// Starts disabled because there is no target directory until the Directory button
			// supplies one.
			buttonSystemDumpExport.setEnabled(false);
			buttonSystemDumpExport.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// This local variable hides the field of the same name and takes its value
					// from the text field, which only the chooser can set.
					String systemDumpDirName = new String(
							textFieldSystemDumpDir.getText());
					// Empty text starts no transfer and shows no message.
					if (systemDumpDirName.length() > 0) {
						// Asks for the file with the SYSDUMP logical name and writes it to the
						// local path; each click registers a new notification receiver for this
						// transfer.
						OmiFileTransfer.StartFileTransferReturnEnum fileRet = OmiFileTransfer
								.startFileTransfer(
										OmiMessage.elemIds.GetFile,
										OmiFileTransfer.OmiFileTransferLogicalName.SYSDUMP
												.toString(),
										systemDumpDirName + File.separator
												+ "sys_dump.txt",
										new SystemDumpFileTransferNotification());
						// Only the start result is handled here; the transfer's outcome arrives
						// later through the notification receiver.
						processFileTransferReturn(fileRet);
					}
				}
			});
		}
		return buttonSystemDumpExport;
	} // getButtonSystemDumpDownload()

	/**
	 * This method processes the result for a start attempts of a file transfer.
	 * 
	 * @param fileRet
	 *            the file transfer return
	 */
	private void processFileTransferReturn(OmiFileTransfer.StartFileTransferReturnEnum fileRet) {
		// Only a successful start disables Download and sets the status bar busy; every failure
		// case only logs and shows an error, leaving the button enabled so the user can retry.
		switch (fileRet) {
		case FILETRANSFER_START_OK:
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump transfer started successfully");
			GuiInfoConsole.showInfo(UtilLocale
					.getString("TXT_DOWNLOAD_SYSTEM_DUMP_STARTED"));
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY,
					UtilLocale.getString("TXT_DOWNLOADING_SYSTEM_DUMP"));
			// Re-enabled by the notification receiver on completion or on any of its error events.
			buttonSystemDumpExport.setEnabled(false);
			break;
		case FILETRANSFER_ACTIVE:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: Another file transfer is still active");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath) + "!");
			break;
		case WRONG_PARAM:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: Wrong parameters");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath) + "!");
			break;
		case FILE_TRANSFER_NOT_INITIALIZED:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: File transfer not initialized");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath) + "!");
			break;
		case LOCAL_FILE_ERROR:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: File system error");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath)
					+ ": "
					+ UtilLocale.getString("TXT_FILE_SYSTEM_ERROR") + "!");
			break;
		case NO_LINK_TO_OMM:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: No link to OMM");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath) + "!");
			break;
		// Covers any start result not listed above.
		default:
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this,
					"System dump download failed: Unknown error");
			GuiInfoConsole.showError(String.format(
					UtilLocale
							.getString("TXT_DOWNLOAD_SYSTEM_DUMP_TO_*_FAILED"),
					currentSystemDumpPath) + "!");
			break;
		} // switch
	} // processFileTransferReturn()

	/**
	 * This method initializes the text field for the system dump path.
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldSystemDumpDir() {
		if (textFieldSystemDumpDir == null) {
			textFieldSystemDumpDir = new GuiUtilTextField();
			textFieldSystemDumpDir.setBounds(150, 30, 480, 18);
			// At construction systemDumpDirName is still null, so the field starts with no
			// directory.
			textFieldSystemDumpDir.setText(systemDumpDirName);
			// Read-only, so the directory chooser is the only way to change the path that Download
			// uses.
			textFieldSystemDumpDir.setEditable(false);
		}
		return textFieldSystemDumpDir;
	} // getTextFieldSystemDumpDir()
}
