/*
 * Displays the text of one log file in a modal dialog with a read-only scrolling text area and an
 * OK button. The constructor builds all widgets, but the file is read only when setLogtext is
 * called, which loads it as UTF-8 into the text area and scrolls to the top. Read, close and
 * not-found failures go to the spy error channel instead of being thrown, so the dialog shows
 * whatever was read, possibly nothing.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilLocale;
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
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class RfpImportLogDlg extends RalvinixDialog {
	
	private static final long serialVersionUID = 1L;
	
	private RalvinixPanel panelLog = null;
	private RalvinixScrollPane scrollPaneLog = null;
	private RalvinixTextArea textAreaLog = null;
	private RalvinixPanel panelButtonBar = null;
	private RalvinixButton buttonOK = null;
	
	/**
	 * Path of the log file, used both to open it and in the window title.
	 */
	private String filePath = null;
	
	public RfpImportLogDlg(String file) {
		super(GuiMain.getGuiMainObject());
		this.filePath = file;
		initialize();
	}
	
	private void initialize() {
		setSize(500, 600);
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
		// Application modal: while shown, input to the application's other windows is blocked
		// until OK hides it.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(UtilLocale.getString("TXT_LOG_FILE") + " '" + filePath + "'");
		setContentPane(getPanelLog());
	}
	
	private RalvinixPanel getPanelLog() {
		if(panelLog == null) {
			panelLog = new RalvinixPanel();
			panelLog.setLayout(new BorderLayout());
			panelLog.add(getScrollPaneLog(), BorderLayout.CENTER);
			panelLog.add(getPanelButtonBar(), BorderLayout.SOUTH);
		}
		return panelLog;
	}
	
	private RalvinixScrollPane getScrollPaneLog() {
		if(scrollPaneLog == null) {
			// The text area is created here, so setLogtext depends on initialize having built the
			// content pane.
			textAreaLog = new RalvinixTextArea(0, 0);
			textAreaLog.setEditable(false);
			scrollPaneLog = new RalvinixScrollPane(textAreaLog, RalvinixScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, RalvinixScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPaneLog;
	}
	
	private RalvinixPanel getPanelButtonBar() {
		if(panelButtonBar == null) {
			panelButtonBar = new RalvinixPanel();
			// Width 0 lets BorderLayout stretch the bar across the dialog; the height fixes it at
			// 65 pixels.
			panelButtonBar.setPreferredSize(new Dimension(0, 65));
			panelButtonBar.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			panelButtonBar.add(getButtonOK(), gridBagConstraints);
		}
		return panelButtonBar;
	}
	
	private RalvinixButton getButtonOK() {
		if(buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setPreferredSize(new Dimension(90, 25));
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionevent) {
					// Only hides the dialog; it is not disposed, so the same instance can be shown
					// again.
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}
	
	public void setLogtext() {
		// getLogFileContent returns an empty string, not null, when the file is missing, so the
		// text is then cleared.
		String content = getLogFileContent();
		if(content != null) {
			textAreaLog.setText(content);
			textAreaLog.setCaretPosition(0); // scroll to top.
		}
	}
	
	private String getLogFileContent() {
		StringBuffer fileContent = new StringBuffer();  
		try {  
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));  
			String toParse;
			int createMem = 1;
			try {
				while((toParse = in.readLine()) != null) {
					// Reserves capacity in steps of 512 characters per line read: before the third
					// line createMem is 3, so capacity is at least 1538; longer lines still fit
					// because append enlarges the buffer itself.
					fileContent.ensureCapacity(createMem * 512 + 2); // + 2 => room for the line end
					createMem++;
					fileContent.append(toParse);
					// readLine strips the original line ending, so every line ends with "\n"
					// whatever the file used.
					fileContent.append("\n");
				}
			} catch(IOException e) {
				 UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, RfpImportLogDlg.class, "Reading file '" + filePath + "' failed");
			}
			try {
				in.close();
			} catch(IOException e) {
				 UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, RfpImportLogDlg.class, "Closing file '" + filePath + "' failed");
			}
		} catch(UnsupportedEncodingException e1) {  
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {  
			 UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, RfpImportLogDlg.class, "File '" + filePath + "' not found");
		} 
		// After a read error part way through, the lines appended so far are still returned.
		return fileContent.toString();
	}
}
