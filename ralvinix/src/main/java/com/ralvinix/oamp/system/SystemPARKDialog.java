/*
 * Builds the DECT PARK dialog, which offers three actions: send a PARK request message to the OMM,
 * download the PARK file from the OMM into a chosen local directory, and upload a chosen local
 * file to the OMM as PARK. The dialog stacks fixed-size panels vertically. Two instances of the
 * nested FileTransferPanel handle download and upload, and they differ only by their saveDialog
 * flag and texts. The request button registers the dialog for PARKFromServerResp before sending
 * and then closes the dialog, so processOmiMessage reports the reply to the info console and
 * deregisters. In a transfer panel, choosing a target enables the transfer button,
 * startFileTransfer runs with the panel as its receiver, and omiFileTransferNotification reports
 * completion or errors.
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

/**
 * The Class SystemPARKDialog implements the PARK request and PARK import dialog.
 */
public class SystemPARKDialog extends RalvinixDialog implements OmiMessageInterface
{
    private static final long serialVersionUID = 1L;
    
    // Buttons
    private RalvinixButton buttonPark;

    // Various
    private SystemPARKDialog dlg = this;
    /**
     * Fixed dialog size in pixels. The nested panels are built dlgWidth - 20 = 680 wide, and the
     * outer panel is pinned to the full 700 x 400.
     */
    private static final int dlgWidth = 700;
    private static final int dlgHeight = 400;

    
    /**
     * The Class FileTransferPanel implements all code required to set up and perform the OMM file
     * transfer to get requested PARK from the OMM and to put the PARK back to the OMM.
     */
    private static class FileTransferPanel extends RalvinixPanel implements
            OmiFileTransfer.FileTransferNotificationInterface
    {
        private static final long serialVersionUID = 1L;
        
        // OMM file name
        private String ommFileName;
        
        // Local file name
        public String fileName = "";
        /**
         * Bare file name that is appended to the chosen directory in save mode. The import panel
         * passes null, because there the user picks a complete file path.
         */
        private String localFileName;
        
        // Internal variables
        private String txtTitle;
        /**
         * True means download (GetFile, directory chooser, "directory" button text). False means
         * upload (PutFile, file chooser, "file" button text).
         */
        private boolean saveDialog;
        
        // GUI items
        private FileTransferPanel fileTransferPanel = this;
        /**
         * Created only on the first click of the file button, through getFileChooser.
         */
        private GuiUtilFileChooser fileChooser;
        
        /**
         * Read-only display of the path held in fileName; only the chooser listener changes it.
         */
        private RalvinixTextField textFieldFileName;
        private RalvinixButton buttonFileName;
        /**
         * Stays disabled until a valid target is chosen, and is disabled again once a transfer
         * starts.
         */
        private RalvinixButton buttonFileTransfer;
        
        // File chooser is created on demand and reused.
        private GuiUtilFileChooser getFileChooser(RalvinixPanel panel)
        {
            // The panel argument only matters on the first call. Later calls return the chooser
            // built then, whatever panel is passed.
            if (fileChooser == null)
            {
                fileChooser = new GuiUtilFileChooser(panel);
            }
            return fileChooser;
        }
        
        /**
         * Stores the transfer parameters and builds a null-layout panel, 120 pixels high, holding
         * a chooser button, a path field, a transfer button and an optional info label. The width
         * also sizes the path field: for width 680 the field runs from x 150 to 660, which is 510
         * pixels.
         */
        public FileTransferPanel(int width, String txtTitle, String toolTip, String buttonText,
                                 String infoText, boolean saveDialog, String ommFileName,
                                 String localFileName)
        {
            this.ommFileName = ommFileName;
            this.localFileName = localFileName;
            this.txtTitle = txtTitle;
            this.saveDialog = saveDialog;
            setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
            // With a null layout, every child must get explicit bounds through setBounds, or it is
            // not placed.
            setLayout(null);
            
            // Preferred, minimum and maximum are all equal, so the parent's vertical BoxLayout can
            // neither stretch nor shrink this panel.
            Dimension filePanelDimension = new Dimension(width, 120);
            setPreferredSize(filePanelDimension);
            setMaximumSize(filePanelDimension);
            setMinimumSize(filePanelDimension);
            
            TitledBorder filePanelBorder;
            filePanelBorder = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled),
                                                               txtTitle);
            filePanelBorder.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
            setBorder(filePanelBorder);
            
            // Show info (if defined)
            if (infoText != null)
            {
                RalvinixLabel labelInfoOmm = new RalvinixLabel();
                labelInfoOmm.setBounds(150, 80, 550, 31);
                // HTML wrapping lets long localized text break across lines inside the label's 550
                // x 31 bounds, next to the info icon.
                labelInfoOmm.setText("<html>" + infoText + "</html>");
                labelInfoOmm.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
                add(labelInfoOmm);
            }
            
            // This text field will carry the fully qualified file name used
            // for copying the file.
            textFieldFileName = new RalvinixTextField();
            textFieldFileName.setBounds(150, 34, width - 170, 18);
            // fileName is still the empty string here, so the field starts blank.
            textFieldFileName.setText(fileName);
            textFieldFileName.setEditable(false);
            add(textFieldFileName);
            
            // Button to open the file name dialog.
            buttonFileName = new RalvinixButton(GuiUtilIcon.getIconDocumentAdd());
            if (saveDialog)
            {
                buttonFileName.setText(UtilLocale.getString("TXT_DIRECTORY"));
            }
            else
            {
                buttonFileName.setText(UtilLocale.getString("TXT_FILE"));
            }
            buttonFileName.setBounds(30, 30, 106, 25);
            // The download panel passes null and gets no tooltip.
            if (toolTip != null)
            {
                buttonFileName.setToolTipText(toolTip);
            }
            // Each click asks for a directory or a file, depending on saveDialog. The result sets
            // fileName and the enabled state of the transfer button, so a transfer can only start
            // with a non-null target.
            buttonFileName.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (saveDialog)
                    {
                        File selectedDirectoryFile;
                        // A null result means the user cancelled the chooser.
                        selectedDirectoryFile = getFileChooser(fileTransferPanel).directoryChooser();
                        if (selectedDirectoryFile != null)
                        {
                            // Joins the chosen directory and the fixed local name with a literal
                            // slash. For example, /home/u plus request_park.xml gives
                            // /home/u/request_park.xml.
                            fileName = selectedDirectoryFile.getAbsolutePath() + "/" + FileTransferPanel.this.localFileName;
                            textFieldFileName.setText(fileName);
                            // Enable start transfer button
                            buttonFileTransfer.setEnabled(true);
                        }
                        else
                        {
                            // On cancel the target is cleared and the transfer button is disabled,
                            // so no transfer starts with a null local name.
                            fileName = null;
                            // Disable start transfer button
                            buttonFileTransfer.setEnabled(false);
                        }
                    }
                    else
                    {
                        File selectedFile;
                        selectedFile = getFileChooser(fileTransferPanel).fileChooser();
                        if (selectedFile != null)
                        {
                            // In upload mode the selected file's absolute path is used directly as
                            // the transfer source.
                            fileName = selectedFile.getAbsolutePath();
                            // Enable start transfer button
                            buttonFileTransfer.setEnabled(true);
                        }
                        else
                        {
                            fileName = null;
                            // Disable start transfer button
                            buttonFileTransfer.setEnabled(false);
                        }
                        // Shows the chosen path, or null after a cancel.
                        textFieldFileName.setText(fileName);
                    }
                }
            });
            add(buttonFileName);
            
            // Button to start the file transfer. This object is the event listener for all file
            // transfer events.
            buttonFileTransfer = new RalvinixButton();
            buttonFileTransfer.setBounds(30, 75, 106, 25);
            buttonFileTransfer.setText(buttonText);
            // Disabled at first, because fileName is still empty until the chooser returns
            // something.
            buttonFileTransfer.setEnabled(false);
            buttonFileTransfer.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    OmiFileTransfer.StartFileTransferReturnEnum transferStatus;
                    // GetFile copies the OMM's PARK file into the local fileName, and PutFile
                    // sends the local fileName to the OMM. Both use the same logical OMM name and
                    // pass this panel as the receiver of transfer notifications.
                    if (saveDialog)
                    {
                        transferStatus = OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.GetFile,
                                                                           ommFileName, fileName,
                                                                           fileTransferPanel);
                    }
                    else
                    {
                        transferStatus = OmiFileTransfer.startFileTransfer(OmiMessage.elemIds.PutFile,
                                                                           ommFileName, fileName,
                                                                           fileTransferPanel);
                    }
                    // Only a successful start gives the user visible feedback. Every other status
                    // is written only to the spy log and leaves the button enabled, so the user
                    // can press it again.
                    switch (transferStatus)
                    {
                        case FILETRANSFER_START_OK:
                            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer started successfully");
                            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_PARK_TRANSFER_STARTED"));
                            
                            // Disable button once the transfer has been started
                            buttonFileTransfer.setEnabled(false);
                            // The notification handler never re-enables the button. A further
                            // transfer therefore needs a new choice in the chooser, which turns it
                            // back on.
                            break;
                        case FILETRANSFER_ACTIVE:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: Another file transfer is still active");
                            break;
                        case WRONG_PARAM:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: Wrong parameters");
                            break;
                        case FILE_TRANSFER_NOT_INITIALIZED:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: File transfer not initialized");
                            break;
                        case LOCAL_FILE_ERROR:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: Local file access failed");
                            break;
                        case NO_LINK_TO_OMM:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: OMM link failed");
                            break;
                        default:
                            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, txtTitle
                                    + ": file transfer error: Unknown");
                            break;
                    }
                }
                
            });
            add(buttonFileTransfer, null);
        }
        
        /**
         * Callback from OmiFileTransfer for each event of a transfer started by this panel. Every
         * event is logged first, and then only completion and the three error events produce
         * console output. The fileName parameter hides the field of the same name and is not read.
         */
        public void omiFileTransferNotification(String fileName,
                                                OmiFileTransfer.OmiFileTransferEvents transferNotificationEvent,
                                                OmiMessage message, int param)
        {
            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, txtTitle + ": File transfer event: "
                    + transferNotificationEvent.toString());
            switch (transferNotificationEvent)
            {
                case TRANSFER_COMPLETED:
                    GuiInfoConsole.showInfo(txtTitle + ": "
                            + UtilLocale.getString("TXT_PARK_FILE_TRANSFERRED_SUCCESSFULLY"));
                    break;
                
                case TRANSFER_ERROR: // Error code decoded from OMI message; if none could be
                                     // decoded, "Transfer error" is reported
                {
                    // Tracks whether a specific, decoded error was already shown. This prevents
                    // showing both that and the generic message.
                    boolean errMsgFound = false;
                    if (message != null)
                    {
                        String errCode;
                        errCode = message.getAttribVal(OmiMessage.attribIds.errCode.name());
                        if (errCode != null)
                        {
                            try
                            {
                                // valueOf accepts only exact constant names of errorCodes. Any
                                // other string throws IllegalArgumentException, which is logged
                                // here and then falls through to the generic message below.
                                OmiMessage.errorCodes errCodeEnum = OmiMessage.errorCodes.valueOf(errCode);
                                GuiInfoConsole.showError(txtTitle + ": error: "
                                        + UtilErrorHandling.getErrorMessage(errCodeEnum, null, null));
                                errMsgFound = true;
                            }
                            catch (IllegalArgumentException e)
                            {
                                UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
                                                 "OMI file transfer notification: Unknown errorCode="
                                                         + errCode);
                            }
                        }
                    }
                    // Also covers the cases where the message is null or carries no errCode
                    // attribute. In those cases the user sees the localized generic transfer
                    // error.
                    if (errMsgFound == false)
                    {
                        GuiInfoConsole.showError(txtTitle + ": "
                                + UtilLocale.getString("TXT_TRANSFER_ERROR"));
                    }
                }
                    break;
                
                case ERROR_NAME_CONFLICT:
                    GuiInfoConsole.showError(txtTitle + ": "
                            + UtilLocale.getString("TXT_FILE_NAME_CONFLICT"));
                    break;
                
                case ERROR_OFFSET_MISMATCH:
                    GuiInfoConsole.showError(txtTitle + ": "
                            + UtilLocale.getString("TXT_FILE_OFFSET_MISMATCH"));
                    break;
                
                // Other events have already been logged above, and nothing more is shown for them.
                default:
                    break;
            }
            
        }
        
    }

    //
    // ------------------------------------------------------------------------
    // Public functions
    // ------------------------------------------------------------------------
    //
    
    public SystemPARKDialog(Frame parent)
    {
        // Places the dialog 300 x 200 pixels from the parent's top-left corner. A parent at (100,
        // 50) puts the dialog at (400, 250), sized 700 x 400. Without a parent, 300 and 200 are
        // used as absolute screen coordinates.
        super(parent);
        setTitle("DECT PARK");
        // Set dialog's position relative to the parent frame
        int dlgXpos = 300;
        int dlgYpos = 200;
        if (parent != null)
        {
            Rectangle rec = parent.getBounds();
            dlgXpos += rec.x;
            dlgYpos += rec.y;
        }
        setBounds(dlgXpos, dlgYpos, dlgWidth, dlgHeight);
        getContentPane().setLayout(new BorderLayout(0, 0));
        
        RalvinixPanel panelOuter = new RalvinixPanel();
        getContentPane().add(panelOuter);
        
        Dimension panelDimension = new Dimension(dlgWidth, dlgHeight);
        panelOuter.setPreferredSize(panelDimension);
        panelOuter.setMaximumSize(panelDimension);
        panelOuter.setMinimumSize(panelDimension);
        // The vertical stack holds a 10-pixel gap, the request panel (680 x 60), the download
        // panel (680 x 120), the import panel (680 x 120) and the close panel (680 x 60). Together
        // these use 370 of the 400 pixels.
        panelOuter.setLayout(new BoxLayout(panelOuter, BoxLayout.Y_AXIS));
        
        // Set up PARK request on OMM
        RalvinixPanel panelPark = new RalvinixPanel();
        panelPark.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
        // Null layout again, so the button and label below are placed by their setBounds values.
        panelPark.setLayout(null);
        Dimension buttonPanelDimension = new Dimension(dlgWidth - 20, 60);
        panelPark.setPreferredSize(buttonPanelDimension);
        panelPark.setMaximumSize(buttonPanelDimension);
        panelPark.setMinimumSize(buttonPanelDimension);
        
        buttonPark = new RalvinixButton();
        buttonPark.setBounds(30, 15, 170, 25);
        buttonPark.setText(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST"));
        buttonPark.setEnabled(true);
        buttonPark.addActionListener(new ActionListener()
        {
            // The order matters. The button is disabled first against repeated clicks, and the
            // dialog registers for the response before sending, so the reply has a listener when
            // it arrives. Only then is the request sent and the dialog closed.
            public void actionPerformed(ActionEvent evt)
            {
                // Disable 'request PARK' button to prevent multiple click
                buttonPark.setEnabled(false);
                
                // Register PARK response
                OmiMessage.elemIds.PARKFromServerResp.registerDataNotificationListener(dlg);
                
                // Send 'request PARK' on OMM
                sendPARKFromServer();
                // The dialog closes right after sending, so the outcome is reported only through
                // the info console when processOmiMessage runs on this registered object.
                setVisible(false);
                dispose();
            }
            
        });
        panelPark.add(buttonPark);
        
        // Add text to the right
        RalvinixLabel labelInfoOmm = new RalvinixLabel();
        // The label starts at x 220, to the right of the 170-pixel-wide request button that starts
        // at x 30.
        labelInfoOmm.setBounds(220, 19, 550, 31);
        labelInfoOmm.setText("<html>" + UtilLocale.getString("TXT_INFO_OMM_RESET_SET_PARK")
                + "</html>");
        labelInfoOmm.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
        panelPark.add(labelInfoOmm);
        
        // Keeps a 10-pixel gap between the dialog's top edge and the request panel.
        panelOuter.add(Box.createRigidArea(new Dimension(0, 10)));
        panelOuter.add(panelPark);
        
        // Panel to retrieve PARK from OMM to local computer
        FileTransferPanel panelRetrievePark = new FileTransferPanel(dlgWidth - 20,
                UtilLocale.getString("TXT_PARK_REQUEST"), null,
                UtilLocale.getString("TXT_DOWNLOAD"), null, true,
                OmiFileTransfer.OmiFileTransferLogicalName.PARK.toString(), "request_park.xml");
        // Download panel: saveDialog is true, so the user picks a directory and the file is stored
        // there as request_park.xml. This panel has no tooltip and no info text.
        panelOuter.add(panelRetrievePark);
        
        // Panel to import PARK to OMM from local computer
        FileTransferPanel panelRestore = new FileTransferPanel(
                                                               dlgWidth - 20,
                                                               UtilLocale.getString("TXT_PARK_IMPORT"),
                                                               UtilLocale.getString("TXT_SELECT_PARK_FILE_TO_IMPORT"),
                                                               UtilLocale.getString("TXT_IMPORT_20"),
                                                               UtilLocale.getString("TXT_INFO_OMM_RESET_IMPORT_PARK"),
                                                               false,
                                                               OmiFileTransfer.OmiFileTransferLogicalName.PARK.toString(),
                                                               null);
        // Import panel: saveDialog is false with a null local name, because the user selects the
        // complete file. It shows a tooltip and the info text passed in.
        panelOuter.add(panelRestore);
        
        // Panel with close button
        RalvinixPanel panelPark2 = new RalvinixPanel();
        panelPark2.setAlignmentX(RalvinixPanel.LEFT_ALIGNMENT);
        panelPark2.setLayout(null);
        panelPark2.setPreferredSize(buttonPanelDimension);
        panelPark2.setMaximumSize(buttonPanelDimension);
        panelPark2.setMinimumSize(buttonPanelDimension);
        
        RalvinixButton buttonClose = new RalvinixButton();
        buttonClose.setText(UtilLocale.getString("TXT_CLOSE_20"));
        // x 297 centres the 106-pixel button in the 700-pixel dialog: (700 - 106) / 2 = 297.
        buttonClose.setBounds(297, 15, 106, 25);
        buttonClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Closes the dialog without touching any PARK request or file transfer that is
                // already running.
                setVisible(false);
                dispose();
            }
        });
        panelPark2.add(buttonClose);
        
        panelOuter.add(panelPark2);
    }

    /**
     * Sends a <PARKFromServer> command to the OMM.
     */
    private void sendPARKFromServer()
    {
        // The request carries only the element name and no attributes. The reply arrives as
        // PARKFromServerResp and is handled by processOmiMessage through the registration made in
        // the request button's listener.
        OmiMessage sendMsg = new OmiMessage(OmiMessage.elemIds.PARKFromServer.name());
        
        // Send data to OMM
        GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(sendMsg);
    }
    

    /**
     * PARKFromServer response received. Check status response message and display a status info.
     * 
     * @param omiMessage 
     * 			the received response message
     */
    public void processOmiMessage(OmiMessage omiMessage)
    {
        // Check if error code was sent by the OMM
        String errCode = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
        // Any errCode value is shown as raw text. The file-transfer path, by contrast, maps the
        // value to a localized message.
        if (errCode != null)
        {
            // Error condition occurred
            GuiInfoConsole.showError(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST") + " : "
                    + UtilLocale.getString("TXT_ERROR") + ": " + errCode);
        }
        else
        {
            // A reply without an errCode counts as success. In both branches the listener is
            // removed afterwards, so each registration handles exactly one reply, and a new
            // request from a new dialog registers again.
            GuiInfoConsole.showInfo(UtilLocale.getString("TXT_PARK_REQUEST_STARTED"));
        }
        
        // Deregister data notification. We are not interested in further
        // messages
        OmiMessage.elemIds.PARKFromServerResp.deregisterDataNotificationListener(dlg);
    }
    
}
