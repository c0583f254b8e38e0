/*
 * Shows a modal license dialog whose text either comes from UtilProdInfo.getEula or is downloaded
 * through OmiFileTransfer into a local file and read back from it. The constructor stores the mode
 * and status bar, then initialize builds the widgets lazily through the getters. In download mode,
 * building the scroll pane starts the transfer with the dialog as listener. The later
 * TRANSFER_COMPLETED notification decodes the file as UTF-8 into the text area and resets the
 * status bar. The OK or Accept button only hides the dialog, while closing the window in download
 * mode exits the application.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.swing.ScrollPaneConstants;

public class GuiEulaDlg extends RalvinixDialog implements OmiFileTransfer.FileTransferNotificationInterface
{
	private static final long serialVersionUID = 1L;
	private RalvinixPanel panelEula = null;
	private RalvinixPanel panelButtonBar = null;
	private RalvinixScrollPane scrollPaneEula = null;
	private RalvinixTextArea textAreaEula = null;
	private RalvinixButton buttonOK = null;
	private boolean showLocalEula = true;
	private GuiStatusBar guiStatusBar = null;
	private GuiEulaDlg guiEulaDlg = null;
	/**
	 * One path serves as both the download target passed to startFileTransfer and the file read
	 * back when the transfer completes.
	 */
	private String remoteEulaPath = UtilFileHandling.getAppDataDirectory() + File.separator + "eula.txt";

	public GuiEulaDlg(GuiMain guiMain, boolean showLocalEula, GuiStatusBar guiStatusBar)
	{
		super(guiMain);
		// Must be set before initialize, because the getters it triggers read this flag to pick
		// the text source and button label.
		this.showLocalEula = showLocalEula;
		this.guiStatusBar = guiStatusBar;
		initialize();
	}

	private void initialize()
	{
		// Set before the content pane is built, because getScrollPaneEula passes this field as the
		// transfer listener and would otherwise pass null.
		guiEulaDlg = this;
		this.setSize(700, 600);
		this.setLocationRelativeTo(null);
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setTitle(UtilLocale.getString("TXT_END_USER_LICENSE_AGREEMENT"));
		this.setContentPane(getPanelEula());
		// Makes Enter trigger the OK or Accept button.
		this.getRootPane().setDefaultButton(getButtonOK());

		// Only in download mode does closing the window exit the application instead of just
		// closing the dialog.
		if(!showLocalEula)
			addWindowListener(new WindowAction());
	}

	private RalvinixPanel getPanelEula()
	{
		if(panelEula == null)
		{
			panelEula = new RalvinixPanel();
			panelEula.setLayout(new BorderLayout());
			panelEula.add(getScrollPaneEula(), BorderLayout.CENTER);
			panelEula.add(getPanelButtonBar(), BorderLayout.SOUTH);
		}
		return panelEula;
	}

	private RalvinixScrollPane getScrollPaneEula()
	{
		if(scrollPaneEula == null)
		{
			// Created before the transfer starts, so the completion callback always has a text
			// area to fill.
			textAreaEula = new RalvinixTextArea(0, 0);
			textAreaEula.setEditable(false);
			if(showLocalEula)
			{
				// A null result leaves the text area empty and the dialog still opens.
				String eula = UtilProdInfo.getEula(getClass());
				if(eula != null)
				{
					textAreaEula.setText(eula);
					// Moves the view to the start of the text instead of the end.
					textAreaEula.setCaretPosition(0);
				}
			}
			else
			{
				// Only FILETRANSFER_START_OK switches the status bar to busy; every failure result
				// is only logged, leaving the text area empty and the status bar unchanged.
				OmiFileTransfer.StartFileTransferReturnEnum startResult =
						OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.GetFile,
								OmiFileTransfer.OmiFileTransferLogicalName.EULA.toString(), remoteEulaPath, guiEulaDlg);

				switch(startResult)
				{
				case FILETRANSFER_START_OK:
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download started successfully");
					guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_BUSY, 
											UtilLocale.getString("TXT_DOWNLOADING_EULA"));
					break;

				case FILETRANSFER_ACTIVE:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: Another file transfer is still active");
					break;

				case WRONG_PARAM:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: Wrong parameters");
					break;

				case FILE_TRANSFER_NOT_INITIALIZED:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: File transfer not initialized");
					break;

				case LOCAL_FILE_ERROR:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: Local file access failed");
					break;

				case NO_LINK_TO_OMM:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: OMM link failed");
					break;

				default:
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "EULA download error: Unknown");
					break;
				}
			}
			scrollPaneEula = new RalvinixScrollPane(textAreaEula, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
																ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPaneEula;
	}

	private RalvinixPanel getPanelButtonBar()
	{
		if(panelButtonBar == null)
		{
			panelButtonBar = new RalvinixPanel();
			// Under BorderLayout.SOUTH only the height of 65 counts; the width stretches to the
			// dialog.
			panelButtonBar.setPreferredSize(new Dimension(0, 65));
			panelButtonBar.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConsts = new GridBagConstraints();
			gridBagConsts.gridx = 0;
			gridBagConsts.gridy = 0;
			// A single GridBag cell with no weights keeps the button centred in the bar.
			panelButtonBar.add(getButtonOK(), gridBagConsts);
		}
		return panelButtonBar;
	}

	private RalvinixButton getButtonOK()
	{
		if(buttonOK == null)
		{
			buttonOK = new RalvinixButton();
			buttonOK.setPreferredSize(new Dimension(90, 25));
			// The label reads OK for the bundled text and Accept for the downloaded one.
			if(showLocalEula)
				buttonOK.setText(UtilLocale.getString("TXT_OK"));
			else
				buttonOK.setText(UtilLocale.getString("TXT_ACCEPT"));
			buttonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Hiding a modal dialog returns control to whoever called setVisible(true) on
					// it.
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}

	// <FileTransferNotificationInterface>

	public void omiFileTransferNotification(String remoteFile, OmiFileTransfer.OmiFileTransferEvents event, OmiMessage omiMessage, 
																		int progressPercentage)
	{
		// Only the TRANSFER_COMPLETED branch uses this.
		java.io.File file = null;

		// Returns early unless the remote name matches the EULA logical name, so notifications for
		// other files are ignored.
		if(!OmiFileTransfer.OmiFileTransferLogicalName.EULA.isOfType(remoteFile))
			return;

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "File transfer event: " + event.toString() +
																",remoteFile='" + remoteFile + "',progress=" +
																		progressPercentage + "%");

		switch(event)
		{
		case TRANSFER_COMPLETED:

			// show notification
			GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_EULA_DOWNLOAD_SUCCESSFUL")));
	
			//*** Load eula file
			
			// load file
			int numRead = -1;
			file = new java.io.File(remoteEulaPath);
			// A missing file reports length 0 and so takes the "not found" branch below.
			int fileLength = (int) file.length();
			if(fileLength > 0)
			{
				FileInputStream fileIn;
				try {
					fileIn = new FileInputStream(file);
					InputStreamReader fileInReader = new InputStreamReader(fileIn, Charset.forName("UTF-8"));
					// The buffer is sized in bytes, and UTF-8 never decodes to more chars than
					// bytes. For example, 1500 bytes holding 100 two-byte characters decode to
					// 1400 chars, and the substring drops the unused slots.
					char[] eulaString = new char[fileLength];
					numRead = fileInReader.read(eulaString, 0, fileLength);
					fileInReader.close();
	
					// handle result
					if(numRead != -1)
					{
						// This keeps every character read. For example, 1200 chars read gives
						// 1200 shown.
						String eula = (new String(eulaString)).substring(0, numRead);
						textAreaEula.setText(eula);
						textAreaEula.setCaretPosition(0);
					}
					else
						UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class,
														"File '" + remoteEulaPath + "' empty");
				} catch (FileNotFoundException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class,
														"File '" + remoteEulaPath + "' not found");
				} catch (IOException e) {
					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class,
														"Reading file '" + remoteEulaPath + "' failed");
				}
			}
			else
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilProdInfo.class,
														"File '" + remoteEulaPath + "' not found");
			// The status bar returns to OK after completion whether or not the file could be
			// loaded.
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			break;

		case TRANSFER_ERROR:
			// show notification
			GuiInfoConsole.showError(UtilLocale.getString("TXT_EULA_DOWNLOAD_FAILED") + ": " + 
															UtilLocale.getString("TXT_TRANSFER_ERROR"));
			// The error branches report to the info console, reset the busy state, and leave the
			// text area untouched.
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			break;

		case ERROR_NAME_CONFLICT:
			// show notification
			GuiInfoConsole.showError(UtilLocale.getString("TXT_EULA_DOWNLOAD_FAILED") + ": " + 
															UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			break;

		case ERROR_OFFSET_MISMATCH:
			// show notification
			GuiInfoConsole.showError(UtilLocale.getString("TXT_EULA_DOWNLOAD_FAILED") + ": " + 
															UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
			guiStatusBar.showAppState(GuiStatusBar.AppStateEnum.APP_STATE_OK, null);
			break;
				
		// Any other event is only logged by the trace call above.
		default:
			break;
		}
	}

	// </FileTransferNotificationInterface>

	private class WindowAction extends WindowAdapter
	{
		public void windowActivated(WindowEvent we)
		{

		}

		/**
		 * Registered only in download mode, so closing an unaccepted downloaded license ends the
		 * application.
		 */
		public void windowClosing(WindowEvent we)
		{
			// Exit application --> use GuiMain.exitApplication(..) for this.
			GuiMain.getGuiMainObject().exitApplication(false, null);
		}
	}
}
