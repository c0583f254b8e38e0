/*
 * Shows a dialog that gets a PARK from the OMM server or loads one onto it, by two routes. The
 * online request button registers the dialog for PARKFromServerResp, sends a PARKFromServer
 * message without waiting, and closes the dialog; processOmiMessage later reports the response and
 * deregisters. Two FileTransferPanel rows, one downloading the PARK file into a chosen directory
 * and one uploading a chosen local file, each let the user pick a path, which enables their
 * transfer button. They then start an OmiFileTransfer and receive its events through
 * omiFileTransferNotification. The transfer rows share no state with the dialog or with each
 * other.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiFileTransfer;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessageInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.border.TitledBorder;

public class SystemPARKDialog extends RalvinixDialog implements OmiMessageInterface {

	private static final long serialVersionUID = 1L;
	
	private RalvinixButton buttonPark;
	
	/**
	 * Anonymous listeners use this reference because inside them this would mean the listener
	 * rather than the dialog; the same instance must be passed to both register and deregister.
	 */
	private SystemPARKDialog dlg = this;

    ///////////////////////////////////////////////////////////////////////////////////////
	// DIALOG SIZE
    ///////////////////////////////////////////////////////////////////////////////////////
    private static final int dlgWidth = 700;
    /**
     * Both dimensions set the dialog bounds and the main panel size; the inner rows take dlgWidth
     * minus 20, i.e. 680.
     */
    private static final int dlgHeight = 400;

	///////////////////////////////////////////////////////////////////////////////////////
	// INNER CLASS SystemPARKDialog::FileTransferPanel
	///////////////////////////////////////////////////////////////////////////////////////
	private static class FileTransferPanel extends RalvinixPanel implements OmiFileTransfer.FileTransferNotificationInterface {

		private static final long serialVersionUID = 1L;
		
		/**
		 * Local path for the next transfer; it is set by the choose button, becomes null after the
		 * chooser is cancelled, and is read when the transfer starts.
		 */
		public String fileName = "";

		private RalvinixTextField textFieldFileName;
		private RalvinixButton buttonFileName;
		private RalvinixButton buttonFileTransfer;
		
		/**
		 * Same reason as dlg: lets the anonymous listeners pass the row itself as chooser parent
		 * and as transfer listener.
		 */
		private FileTransferPanel fileTransferPanel = this;

	    private GuiUtilFileChooser fileChooser = null;
	    
	    private String ommFileName; 
	    private boolean saveDialog;
	    private String localFileName;
	    private String txtTitle;
	    
	    ///////////////////////////////////////////////////////////////////////////////////////
	    // getFileChooser
	    ///////////////////////////////////////////////////////////////////////////////////////
	    private GuiUtilFileChooser getFileChooser(RalvinixPanel panel) {
	    	// Creates the chooser on first use and reuses it afterwards, so the panel passed on
	    	// later calls is ignored.
	    	if(fileChooser == null) {
	    		fileChooser = new GuiUtilFileChooser(panel);
	    	}
	    	return fileChooser;
	    }

	    ///////////////////////////////////////////////////////////////////////////////////////
	    // Constructor
	    ///////////////////////////////////////////////////////////////////////////////////////
		public FileTransferPanel(int panelWidth, String txtTitle, final String fileToolTip, final String transferButtonText, final String infoHtml, boolean saveDialog, String ommFileName, String localFileName) {
			
			this.ommFileName = ommFileName;
			this.localFileName = localFileName;
			this.txtTitle = txtTitle;
			
			setAlignmentX(LEFT_ALIGNMENT);
			this.saveDialog = saveDialog;

			// With no layout manager, each child below is placed only by its setBounds call.
			setLayout(null);

			// The fixed 120-pixel height is set as preferred, minimum and maximum so the parent's
			// vertical BoxLayout neither stretches nor shrinks the row.
			Dimension panelDimension = new Dimension(panelWidth, 120);
			setPreferredSize(panelDimension);
			setMaximumSize(panelDimension);
			setMinimumSize(panelDimension);
			
			TitledBorder titledBorder = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), txtTitle);
			titledBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
			setBorder(titledBorder);

	        // The info label exists only when infoHtml is given; the download row passes null and
	        // so has none.
	        if(infoHtml != null) {
		        RalvinixLabel refreshLabel = new RalvinixLabel();
		        refreshLabel.setBounds(150, 80, 550, 31);
		        refreshLabel.setTextHtml(infoHtml);
		        refreshLabel.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
		        add(refreshLabel);
	        }
	        
	        textFieldFileName = new RalvinixTextField();
	        // The field starts at x 150 and is panelWidth minus 170 wide; with a width of 680 it
	        // is 510 wide and ends 20 pixels before the row's right edge.
	        textFieldFileName.setBounds(150, 34, panelWidth - 170, 18);
	        textFieldFileName.setText(fileName);
	        textFieldFileName.setEditable(false);
	        add(textFieldFileName);

	        buttonFileName = new RalvinixButton(GuiUtilIcon.getIconDocumentAdd());
	        if(this.saveDialog) {
	        	buttonFileName.setText(UtilLocale.getString("TXT_DIRECTORY")); // for a dir-chooser
	        } else {
	        	buttonFileName.setText(UtilLocale.getString("TXT_FILE")); // for a file-chooser
	        }
	        buttonFileName.setBounds(30, 30, 106, 25);

	        if(fileToolTip != null) {
	        	buttonFileName.setToolTipText(fileToolTip);
	        }
	        
	        buttonFileName.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	    			// Choose target directory or source file
	    			if (saveDialog) {
	    				// SaveDialog
	    				File directory = getFileChooser(fileTransferPanel).directoryChooser();
	    				if (directory != null) {
	    					// Save mode builds the target from the chosen directory plus the fixed
	    					// local name: choosing /tmp in the download row gives
	    					// /tmp/request_park.xml.
	    					fileName = directory.getAbsolutePath() + "/" + localFileName;
	    					textFieldFileName.setText(fileName);
	    					buttonFileTransfer.setEnabled(true);
	    				} else {
	    					// Cancelling clears the path and disables the transfer button, so a
	    					// transfer is not started without a chosen path.
	    					fileName = null;
	    	    			buttonFileTransfer.setEnabled(false);
	    				}
	    			} else {
	    				// OpenDialog
	    				File file = getFileChooser(fileTransferPanel).fileChooser();
	    				if (file != null) {
				            fileName = file.getAbsolutePath();
	    					buttonFileTransfer.setEnabled(true);
	    				} else {
	    					fileName = null;
	    	    			buttonFileTransfer.setEnabled(false);
	    				}
	    				// In open mode the field is set from fileName after both a choice and a
	    				// cancel.
	    				textFieldFileName.setText(fileName);
	    			}
	            }
	        });
	        add(buttonFileName);

	        buttonFileTransfer = new RalvinixButton();
	        buttonFileTransfer.setBounds(30, 75, 106, 25);
	        buttonFileTransfer.setText(transferButtonText);
	        // Starts disabled until a file or directory has been chosen.
	        buttonFileTransfer.setEnabled(false);
	        buttonFileTransfer.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	    			// Start file transfer
	    			OmiFileTransfer.StartFileTransferReturnEnum ret;
	    			// Both directions use the same logical server name; only the message id
	    			// (GetFile or PutFile) and whether fileName is the target or the source
	    			// differ.
	    			if (saveDialog) {
	    				// Transfer from OMM server to OMP client (i.e. GetFile)
	    				ret = OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.GetFile, ommFileName, fileName, fileTransferPanel);
	    			} else {
	    				// Transfer from OMP client to OMM server (i.e. PutFile)
	    				ret = OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.PutFile, ommFileName, fileName, fileTransferPanel);
	    			}

	    			// Interpret return code
	    			switch (ret) {
	    				case FILETRANSFER_START_OK:
	    					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer started successfully");
	    					GuiInfoConsole.showInfo(UtilLocale.getString("TXT_PARK_TRANSFER_STARTED"));
	    					// After a successful start the button is disabled so the same transfer
	    					// is not started twice; choosing a path again re-enables it. Error
	    					// results leave it enabled so the user can retry.
	    					buttonFileTransfer.setEnabled(false);
	    					break;
	    				// The failure results below are only logged; no console message is shown
	    				// for them.
	    				case FILETRANSFER_ACTIVE:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: Another file transfer is still active");
	    					break;
	    				case WRONG_PARAM:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: Wrong parameters");
	    					break;
	    				case FILE_TRANSFER_NOT_INITIALIZED:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: File transfer not initialized");
	    					break;
	    				case LOCAL_FILE_ERROR:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: Local file access failed");
	    					break;
	    				case NO_LINK_TO_OMM:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: OMM link failed");
	    					break;
	    				default:
	    					UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle + ": file transfer error: Unknown");
	    					break;
	    			}
	            }
	        });
	        add(buttonFileTransfer, null);
		}

		///////////////////////////////////////////////////////////////////////////////////////
		// OmiFileTransfer interface
		///////////////////////////////////////////////////////////////////////////////////////
		@Override
		public void omiFileTransferNotification(String fileName, OmiFileTransfer.OmiFileTransferEvents event, OmiMessage reponse, int percentFinished) {
			// Every event is logged before the switch, including those that the default branch
			// ignores.
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, txtTitle + ": File transfer event: " + event.toString());
			switch (event) {
				case TRANSFER_COMPLETED:
					GuiInfoConsole.showInfo(txtTitle + ": " + UtilLocale.getString("TXT_PARK_FILE_TRANSFERRED_SUCCESSFULLY"));
					break;
				case TRANSFER_ERROR:
					if (reponse != null) {
						// The error code arrives as text and is mapped to an OmiMessage.errorCodes
						// constant by name. Text that matches no constant lands in the catch,
						// which logs the raw text and shows the generic transfer-error message.
						String errCode = reponse.getAttribVal(OmiMessage.attribIds.errCode.name());
						try {
							OmiMessage.errorCodes errorCode = OmiMessage.errorCodes.valueOf(String.valueOf(errCode));
							GuiInfoConsole.showError(txtTitle + ": error: " + UtilErrorHandling.getErrorMessage(errorCode, null, null));
						} catch (IllegalArgumentException ex) {
							UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "OMI file transfer notification: Unknown errorCode=" + errCode);
							GuiInfoConsole.showError(txtTitle + ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
						}
					} else {
						// Without a response message there is no code to look up, so only the
						// generic error is shown.
						GuiInfoConsole.showError(txtTitle + ": " + UtilLocale.getString("TXT_TRANSFER_ERROR"));
					}
					break;
				case ERROR_NAME_CONFLICT:
					GuiInfoConsole.showError(txtTitle + ": " + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
					break;
				case ERROR_OFFSET_MISMATCH:
					GuiInfoConsole.showError(txtTitle + ": " + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
					break;
				// Any other event is only logged.
				default:
					break;
			}
		}

	}

	/**
	 * Constructor
	 * @param parent
	 */
	public SystemPARKDialog(Frame parent) {
		super(parent);
			
		setTitle("DECT PARK");
		// The dialog is placed 300 pixels right of and 200 below the parent's top-left corner. A
		// parent at (100, 50) gives (400, 250); without a parent the dialog opens at (300, 200) on
		// screen.
		int x = 300;
		int y = 200;
		if(parent != null) {
			Rectangle parentBounds = parent.getBounds();
			x += parentBounds.x;
			y += parentBounds.y;
		}
		setBounds(x, y, dlgWidth, dlgHeight);
		getContentPane().setLayout(new BorderLayout(0, 0));

		/////////////////////////////////////////////////////////////////////
		// Main panel
		/////////////////////////////////////////////////////////////////////
        final RalvinixPanel panel = new RalvinixPanel();
        getContentPane().add(panel);
        Dimension mainPanelDimension = new Dimension(dlgWidth, dlgHeight);
        panel.setPreferredSize(mainPanelDimension);
        panel.setMaximumSize(mainPanelDimension);
        panel.setMinimumSize(mainPanelDimension);
        // Rows stack top to bottom, and the fixed sizes on each row keep the box layout from
        // resizing them.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        /////////////////////////////////////////////////////////////////////
        // PARK from OMM Request
        /////////////////////////////////////////////////////////////////////
        final RalvinixPanel parkPanel = new RalvinixPanel();
        parkPanel.setAlignmentX(LEFT_ALIGNMENT);
        parkPanel.setLayout(null);
        Dimension parkPanelDimension = new Dimension(dlgWidth-20, 60);
        parkPanel.setPreferredSize(parkPanelDimension);
        parkPanel.setMaximumSize(parkPanelDimension);
        parkPanel.setMinimumSize(parkPanelDimension);

		buttonPark = new RalvinixButton();
		buttonPark.setBounds(30, 15, 170, 25);
		buttonPark.setText(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST"));
		buttonPark.setEnabled(true);
		buttonPark.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
    			// Disabled first so that a second click cannot send a second request before the
    			// dialog closes.
    			buttonPark.setEnabled(false);
    			// Registered before the request is sent so the response cannot arrive unobserved.
    			// The dialog is then hidden and disposed, but it remains the listener until
    			// processOmiMessage deregisters it.
    			OmiMessage.elemIds.PARKFromServerResp.registerDataNotificationListener(dlg);
    			sendPARKFromServer();
    			setVisible(false);
    			dispose();
            }
        });
		parkPanel.add(buttonPark);

        RalvinixLabel refreshLabel = new RalvinixLabel();
        refreshLabel.setBounds(220, 19, 550, 31);
        refreshLabel.setTextHtml(UtilLocale.getString("TXT_INFO_OMM_RESET_SET_PARK"));
        refreshLabel.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
        parkPanel.add(refreshLabel);

		panel.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		panel.add(parkPanel);

        /////////////////////////////////////////////////////////////////////
        // PARK from OMM Download
        /////////////////////////////////////////////////////////////////////
        FileTransferPanel fileTransferPanelRequestPark = 
        		new FileTransferPanel(panel.getPreferredSize().width - 20, 
        				UtilLocale.getString("TXT_PARK_REQUEST"), 
        				null, 
        				UtilLocale.getString("TXT_DOWNLOAD"), 
        				null, true, 
        				OmiFileTransfer.OmiFileTransferLogicalName.PARK.toString(), 
        				"request_park.xml");
        // The download row passes saveDialog true and the local name request_park.xml, so the user
        // picks only a directory.
        panel.add(fileTransferPanelRequestPark);

        /////////////////////////////////////////////////////////////////////
        // PARK to OMM upload
        /////////////////////////////////////////////////////////////////////
        FileTransferPanel fileTransferPanelImportPark = 
        		new FileTransferPanel(panel.getPreferredSize().width - 20, 
        				UtilLocale.getString("TXT_PARK_IMPORT"), 
        				UtilLocale.getString("TXT_SELECT_PARK_FILE_TO_IMPORT"), 
        				UtilLocale.getString("TXT_IMPORT_20"), 
        				UtilLocale.getString("TXT_INFO_OMM_RESET_IMPORT_PARK"), false, 
        				OmiFileTransfer.OmiFileTransferLogicalName.PARK.toString(), 
        				null);
        // The import row passes saveDialog false and no local name, so the user picks a file and
        // its full path is uploaded; it is the only row with a tool tip and info text.
        panel.add(fileTransferPanelImportPark);

        /////////////////////////////////////////////////////////////////////
        // Close button
        /////////////////////////////////////////////////////////////////////
        RalvinixPanel closeButtonPanel = new RalvinixPanel();
        closeButtonPanel.setAlignmentX(LEFT_ALIGNMENT);
        closeButtonPanel.setLayout(null);
        Dimension closeButtonPanelDimension = new Dimension(dlgWidth-20, 60);
        closeButtonPanel.setPreferredSize(closeButtonPanelDimension);
        closeButtonPanel.setMaximumSize(closeButtonPanelDimension);
        closeButtonPanel.setMinimumSize(closeButtonPanelDimension);

        RalvinixButton closeButton = new RalvinixButton();
        closeButton.setText(UtilLocale.getString("TXT_CLOSE_20"));
        closeButton.setBounds(297, 15, 106, 25);
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        closeButtonPanel.add(closeButton);
        panel.add(closeButtonPanel);
	}
	

    //////////////////////////////////////////////////
    // sendPARKFromServer
    //////////////////////////////////////////////////
	/**
	 * Request the PARK from the OMM server
	 */
    private void sendPARKFromServer() {
        // Create message
        OmiMessage req = new OmiMessage(OmiMessage.elemIds.PARKFromServer.name());

        // Send to server, do not wait...
        GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(req);
    }

	
    //////////////////////////////////////////////////
    // processOmiMessage
    //////////////////////////////////////////////////
    /** 
     * PARKFromServerResp arrived.
     */
	@Override
	public void processOmiMessage(OmiMessage msg) {
        // A present errCode attribute is treated as failure and its raw value is shown; an absent
        // one is treated as success.
        String strErrcode = msg.getAttribVal(OmiMessage.attribIds.errCode.name());

        if (strErrcode != null) {
        	GuiInfoConsole.showError(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST") + " : " + UtilLocale.getString("TXT_ERROR") + ": " + strErrcode);
        } else {
        	GuiInfoConsole.showInfo(UtilLocale.getString("TXT_PARK_REQUEST_STARTED"));
        }

        // Deregistering after the first response means each click handles one response; a later
        // PARKFromServerResp no longer reaches this dialog.
        OmiMessage.elemIds.PARKFromServerResp.deregisterDataNotificationListener(dlg);
	}
}
