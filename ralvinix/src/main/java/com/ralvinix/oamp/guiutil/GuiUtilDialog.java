/*
 * Shows a fixed-size message dialog with an icon, an HTML message and one or two buttons, and
 * records which choice closed it. Each constructor stores its arguments and may register the
 * dialog as a management event listener. It then calls initialize, which sizes the window from the
 * message via calculateSize, builds the panel and makes the dialog visible. An application-modal
 * dialog blocks in setVisible(true) until it is hidden, so a caller using the modal setting can
 * read getAction as soon as the constructor returns. The button handlers, window closing and a
 * LINK_CLOSED event each deregister the listener when one was registered.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingConstants;

public class GuiUtilDialog extends RalvinixDialog implements OmiManagementEventInterface {
    private static final long serialVersionUID = 1L;

    /**
     * Fetched in the first constructor only when registering, and always in the second; it is read
     * only when registerManagementEvent is true.
     */
    private OmiManagement omiManagement = null;
    /**
     * Self reference so the anonymous listeners and the inner WindowAction can pass the dialog
     * itself to deregisterManagementEventListener, where a bare this would be the listener object.
     */
    private GuiUtilDialog guiUtilDialog = null;

    private RalvinixPanel contentPanel = null;
    private RalvinixButton button1 = null;
    private RalvinixButton button2 = null;
    private RalvinixLabel labelText = null;
    private RalvinixLabel labelIcon = null;

    private String messageText = null;
    private String buttonText1 = null;
    private String buttonText2 = null;
    /**
     * When true, each close path deregisters this dialog from omiManagement.
     */
    private boolean registerManagementEvent = false;

    private GuiUtilDialogMessageTypeEnum messageType = null;
    private GuiUtilDialogModalityEnum modalityType = GuiUtilDialogModalityEnum.Modal;
    private GuiUtilDialogOptionTypeEnum optionType = GuiUtilDialogOptionTypeEnum.OptionOK;
    /**
     * The result read through getAction; initialize resets it to ActionNone and the button or
     * window handler that ends the dialog overwrites it.
     */
    private GuiUtilDialogActionEnum action = GuiUtilDialogActionEnum.ActionNone;

    /**
     * Layout constants in pixels: text width is estimated at 8 px per character, capped at 80
     * characters per line, and raised to at least 215 px.
     */
    private static final int xSizeTxtMin = 215;
    private static final int xSizeSingleChar = 8;
    private static final int maxCntCharPerLine = 80;
    private int xSize = 0;
    private static final int ySizeDefault = 135;
    private int ySize = 0; // dependent on sizeTxt
    private static final int ySizeTxtSingleLine = 16;
    private static final int xPosTxt = 60;
    private static final int xSpaceRight = 25;
    private static final int yPosTxt = 20;
    private int xSizeTxt = 0;
    private int ySizeTxt = 0; // dependent on sizeTxt

    private static final int xPosIcon = 15;
    private static final int yPosIcon = 20;
    private static final int sizeIcon = 33;

    /**
     * A caption longer than 10 characters widens its button in proportion to the default 90 px;
     * see calculateSize.
     */
    private static final int maxCntCharPerButton = 10;
    /**
     * Not final because calculateSize enlarges them for long captions.
     */
    private int xSizeButton1 = 90;
    private int xSizeButton2 = 90;
    private static final int ySizeButton = 25;
    /**
     * Computed once in calculateSize and only read later by getButton1 and getButton2.
     */
    private int xPosButtonCenter = 0;
    private int xPosButtonLeft = 0;
    private int xPosButtonRight = 0;
    private int yPosButton = 0;

    private enum buttonPosEnum {   // convenient to handle positioning of buttons
        positionLeft,
        positionCenter,
        positionRight
    }

    public enum GuiUtilDialogMessageTypeEnum { // defines the icon
        MessageInfo,
        MessageWarning,
        MessageError,
        MessageQuestion
    }
    /**
     * OptionOK yields one centered button, OptionYesNo and OptionOKCancel yield a left and a right
     * button, and OptionYesNoCancel yields no button.
     */
    public enum GuiUtilDialogOptionTypeEnum { // defines number of buttons
        OptionOK,
        OptionYesNo,
        OptionYesNoCancel, // not supported -> all GuiUtilDialog's are cancelable
        OptionOKCancel
    }
    /**
     * ActionNone means no choice has been made yet; a window close maps to ActionCancel even for
     * OptionYesNo.
     */
    public enum GuiUtilDialogActionEnum {
        ActionNone,
        ActionOK,
        ActionCancel,
        ActionYes,
        ActionNo
    }
    public enum GuiUtilDialogModalityEnum {
        Modeless,
        Modal
    }

    /**
     * Uses the default Modal setting and the localized default captions, since both caption fields
     * stay null.
     */
    public GuiUtilDialog(GuiUtilDialogMessageTypeEnum messageType, GuiUtilDialogOptionTypeEnum optionType,
                         String messageText, boolean registerManagementEvent) {
        super(GuiMain.getGuiMainObject());

        this.messageType = messageType;
        this.optionType = optionType;
        this.messageText = messageText;
        this.registerManagementEvent = registerManagementEvent;

        if (this.registerManagementEvent) {
            this.omiManagement = GuiMain.getOmiManagementObject();
            this.omiManagement.registerManagementEventListener(this);
        }
        // Must be set before initialize, because initialize shows the dialog and, when modal, the
        // button handlers that read this field run before the constructor returns.
        this.guiUtilDialog = this;
        initialize();
    }

    /**
     * Variant with explicit modality and button captions; a null caption falls back to the
     * localized default.
     */
    public GuiUtilDialog(GuiUtilDialogMessageTypeEnum messageType, GuiUtilDialogOptionTypeEnum optionType,
                         GuiUtilDialogModalityEnum modalityType,
                         String messageText, String buttonText1, String buttonText2, boolean registerManagementEvent) {
        super(GuiMain.getGuiMainObject());

        this.modalityType = modalityType;
        this.messageType = messageType;
        this.optionType = optionType;
        this.messageText = messageText;
        this.buttonText1 = buttonText1;
        this.buttonText2 = buttonText2;
        this.omiManagement = GuiMain.getOmiManagementObject();
        this.registerManagementEvent = registerManagementEvent;

        if (this.registerManagementEvent) {
            this.omiManagement.registerManagementEventListener(this);
        }
        this.guiUtilDialog = this;
        initialize();
    }

    /**
     * Ready as soon as a modal constructor returns; for a modeless dialog it stays ActionNone
     * until the user acts.
     */
    public GuiUtilDialogActionEnum getAction() {
        return this.action;
    }

    private void initialize() {
        // calculateSize must run first, because setSize and the label and button bounds in
        // getContentPanel all read the fields it fills.
        calculateSize();
        addWindowListener(new WindowAction());
        setSize(this.xSize, this.ySize);
        setResizable(false);
        // Passing null centers the dialog on the screen rather than over the main window.
        setLocationRelativeTo(null);
        // Modeless dialogs get a fixed title; modal ones get a localized title chosen by message
        // type.
        if (modalityType == GuiUtilDialogModalityEnum.Modeless) {
            setModalityType(Dialog.ModalityType.MODELESS);
            setTitle("OMP");
        }
        else {
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            switch (messageType) {
                case MessageInfo:
                    setTitle(UtilLocale.getString("TXT_INFO"));
                    break;
                case MessageWarning:
                    setTitle(UtilLocale.getString("TXT_WARNING"));
                    break;
                case MessageError:
                    setTitle(UtilLocale.getString("TXT_ERROR"));
                    break;
                case MessageQuestion:
                    setTitle(UtilLocale.getString("TXT_CONFIRMATION"));
                    break;
                default:
                    break;
            }
        }
        setAction(GuiUtilDialogActionEnum.ActionNone);
        setContentPane(getContentPanel());
        // For APPLICATION_MODAL this call blocks until the dialog is hidden, so the constructor
        // returns with the action already set.
        setVisible(true);
    }

    // Three cases for xSize-computation:
    // Case 1: message contains separators (<br>) but no line exceeds the limit of max. number characters per line
    // Case 2: message contains no separators and is simply transported to the next line(s) when required
    // Case 3: message contains separators (<br>) but at least one line exceeds the limit of max. number characters
    private void calculateSize() {
        int[] brPos = new int[5]; // max. 5 line-separators supported
        int brPosIdx = 0;
        int pos = 0;
        int brLineMax; // #chars of line having max #chars in circumstance the message is <br> separated
        int charStart;
        int charEnd;
        int yRows = 0;
        String line = null;

        // Records the positions of up to five "<br>" tags; searching again from pos + 1 skips the
        // tag just found. Once five are found, any further tags stay inside the last line's text
        // and count as ordinary characters.
        while (pos != -1 && brPosIdx < 5) {
            pos = this.messageText.indexOf("<br>", pos);
            if (pos != -1) {
                brPos[brPosIdx] = pos;
                pos = pos + 1;
                brPosIdx++;
            }
        }

        // The longest segment between separators decides the width. Example: "Line one<br>Second
        // line here" gives brPos[0] = 8 and segments of 8 and 16 characters, so brLineMax = 16.
        if (brPosIdx > 0) { // msg contains line-separators (<br>)
            brLineMax = 0;
            // Lengths count every character of the raw text, including any HTML tags other than
            // the separators; the html wrapper is added later in getLabelText.
            for (int i=0; i<=brPosIdx; i++) {
                if (i == 0) {
                    charStart = 0;
                    charEnd = brPos[i];
                    line = this.messageText.substring(charStart, charEnd);
                }
                else if (i == brPosIdx) {
                    // Adding 4 skips the four characters of "<br>".
                    charStart = brPos[i - 1] + 4;
                    line = this.messageText.substring(charStart);
                }
                else {
                    charStart = brPos[i - 1] + 4;
                    charEnd = brPos[i];
                    line = this.messageText.substring(charStart, charEnd);
                }
                if (line.length() > brLineMax) {
                    brLineMax = line.length();
                }
            }
        }
        else { // no line-separators in msg
            // Without separators the whole text is one logical line, and it is wrapped by width
            // below.
            brLineMax = this.messageText.length();
        }

        // Example continued: 16 characters give 128 px, raised to 215; with one separator ySize =
        // 135 + 16 = 151 and the text area is 32 px high, and xSize later becomes 60 + 215 + 25 =
        // 300.
        if (brLineMax <= GuiUtilDialog.maxCntCharPerLine) { // handle case 1
            this.xSizeTxt = brLineMax * GuiUtilDialog.xSizeSingleChar;
            if (this.xSizeTxt < GuiUtilDialog.xSizeTxtMin) {
                this.xSizeTxt = GuiUtilDialog.xSizeTxtMin;
            }
            this.ySize = GuiUtilDialog.ySizeDefault + (GuiUtilDialog.ySizeTxtSingleLine * brPosIdx);
            this.ySizeTxt = GuiUtilDialog.ySizeTxtSingleLine + (GuiUtilDialog.ySizeTxtSingleLine * brPosIdx); // reserve one line for carriage return (+1)
        }
        else { // handle case 2 and case 3
            this.xSizeTxt = GuiUtilDialog.maxCntCharPerLine * GuiUtilDialog.xSizeSingleChar;
            // Counts the extra wrapped rows of the longest line. Example: 200 characters without
            // separators give xSizeTxt = 640 and two loop passes (200 to 120 to 40), so yRows = 2,
            // ySize = 135 + 32 = 167 and ySizeTxt = 48.
            while (brLineMax > GuiUtilDialog.maxCntCharPerLine) {
                brLineMax = brLineMax - GuiUtilDialog.maxCntCharPerLine;
                yRows++;
            }
            this.ySize = GuiUtilDialog.ySizeDefault + (GuiUtilDialog.ySizeTxtSingleLine * yRows) + (GuiUtilDialog.ySizeTxtSingleLine * brPosIdx);
            this.ySizeTxt = GuiUtilDialog.ySizeTxtSingleLine * (yRows + 1) + (GuiUtilDialog.ySizeTxtSingleLine * brPosIdx);
        }
        this.xSize = GuiUtilDialog.xPosTxt + this.xSizeTxt + GuiUtilDialog.xSpaceRight;
        // Buttons sit 75 px above the bottom edge, so with ySize 151 they start at y = 76.
        this.yPosButton = this.ySize - 75; // 60 +15

        // compute button-positions
        this.xPosButtonCenter = (this.xSize / 2) - (this.xSizeButton1 / 2);

        if ((this.buttonText1 != null && this.buttonText1.length() > GuiUtilDialog.maxCntCharPerButton) ||
            (this.buttonText2 != null && this.buttonText2.length() > GuiUtilDialog.maxCntCharPerButton)) { // long button-label(s) ...
            if (this.buttonText1 != null && this.buttonText1.length() > GuiUtilDialog.maxCntCharPerButton) {
                // The width grows by 9 px per character, so a 15-character caption gives 15 * 90 /
                // 10 = 135 px, and the centered position is recomputed from that width.
                this.xSizeButton1 = (this.buttonText1.length() * this.xSizeButton1) / 10;
                this.xPosButtonCenter = (this.xSize / 2) - (this.xSizeButton1 / 2);
            }
            if (this.buttonText2 != null && this.buttonText2.length() > GuiUtilDialog.maxCntCharPerButton) {
                this.xSizeButton2 = (this.buttonText2.length() * this.xSizeButton2) / 10;
            }
            // Left and right buttons are centered at 30 % and 70 % of the dialog width; with xSize
            // 300 and 90 px buttons they start at 45 and 165.
            this.xPosButtonLeft = ((3 * this.xSize) / 10) - (this.xSizeButton1 / 2); // reserve enough space for long button-labels
            this.xPosButtonRight = ((7 * this.xSize) / 10) - (this.xSizeButton2 / 2); // reserve enough space for long button-labels
        }
        else  { // ... not possible to get the size of the button-labels, but all "normal" widths are similar
            this.xPosButtonLeft = ((3 * this.xSize) / 10) - (this.xSizeButton1 / 2);
            // Both widths are still 90 here, so using xSizeButton1 for the right button gives the
            // same position.
            this.xPosButtonRight = ((7 * this.xSize) / 10) - (this.xSizeButton1 / 2);
        }
    }

    /**
     * Built once and cached; the icon follows messageType and the number of buttons follows
     * optionType.
     */
    private RalvinixPanel getContentPanel() {
        if (contentPanel == null) {
            this.contentPanel = new RalvinixPanel();
            // Absolute positioning, so every child depends on the bounds computed in
            // calculateSize.
            this.contentPanel.setLayout(null);
            this.contentPanel.add(getLabelText());

            this.labelIcon = new RalvinixLabel();
            this.labelIcon.setBounds(GuiUtilDialog.xPosIcon, GuiUtilDialog.yPosIcon, GuiUtilDialog.sizeIcon, GuiUtilDialog.sizeIcon);
            this.contentPanel.add(this.labelIcon);
            // MessageInfo and any other value fall through to the info icon.
            switch (this.messageType) {
                case MessageWarning:
                    this.labelIcon.setIcon(GuiUtilIcon.getIconWarning(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
                    break;
                case MessageError:
                    this.labelIcon.setIcon(GuiUtilIcon.getIconError(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
                    break;
                case MessageQuestion:
                    this.labelIcon.setIcon(GuiUtilIcon.getIconHelp(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
                    break;
                default:
                    this.labelIcon.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeLarge));
                    break;
            }

            // OptionYesNoCancel adds no button, so only a window close can set an action.
            switch (this.optionType) { // create and add the button-objects
                case OptionYesNoCancel:
                    break;
                case OptionOKCancel:
                case OptionYesNo:
                    this.contentPanel.add(getButton1(GuiUtilDialog.buttonPosEnum.positionLeft), null);
                    this.contentPanel.add(getButton2(GuiUtilDialog.buttonPosEnum.positionRight), null);
                    break;
                // OptionOK and any other value get one centered button.
                default:
                    this.contentPanel.add(getButton1(GuiUtilDialog.buttonPosEnum.positionCenter), null);
                    break;
            }
        }
        return this.contentPanel;
    }

    private RalvinixLabel getLabelText() {
        if (labelText == null) {
            this.labelText = new RalvinixLabel();
            this.labelText.setHorizontalAlignment(SwingConstants.LEFT);
            this.labelText.setBounds(GuiUtilDialog.xPosTxt, GuiUtilDialog.yPosTxt, this.xSizeTxt, this.ySizeTxt);
            // Wrapping in html makes the label render the "<br>" separators as line breaks and
            // wrap long lines within its bounds; text that already contains "<html>" anywhere is
            // left unchanged.
            if (!this.messageText.contains("<html>")) {
                this.messageText = "<html>" + this.messageText + "</html>";
            }
            this.labelText.setText(this.messageText);
        }
        return this.labelText;
    }

    /**
     * Button 1 is the affirmative choice: Yes for OptionYesNo and OK otherwise, both for its
     * default caption and for the recorded action.
     */
    private RalvinixButton getButton1(GuiUtilDialog.buttonPosEnum bpe) {
        if (button1 == null) {
            this.button1 = new RalvinixButton();
            switch (bpe) {
                case positionLeft:
                    this.button1.setBounds(this.xPosButtonLeft, this.yPosButton, this.xSizeButton1, GuiUtilDialog.ySizeButton);
                    break;
                default:
                    this.button1.setBounds(this.xPosButtonCenter, this.yPosButton, this.xSizeButton1, GuiUtilDialog.ySizeButton);
                    break;
            }
            if (this.buttonText1 != null) {
                button1.setText(this.buttonText1);
            }
            else {
                if (this.optionType == GuiUtilDialogOptionTypeEnum.OptionYesNo) {
                    button1.setText(UtilLocale.getString("TXT_YES"));
                }
                else {
                    button1.setText(UtilLocale.getString("TXT_OK"));
                }
            }
            button1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The action is stored before hiding, because hiding releases a blocked modal
                    // constructor whose caller then reads getAction.
                    if (optionType == GuiUtilDialogOptionTypeEnum.OptionYesNo) {
                        setAction(GuiUtilDialogActionEnum.ActionYes);
                    }
                    else {
                        setAction(GuiUtilDialogActionEnum.ActionOK);
                    }
                    if (registerManagementEvent) {
                        omiManagement.deregisterManagementEventListener(guiUtilDialog);
                    }
                    // Hides without disposing, so the dialog object and its result stay readable.
                    setVisible(false);
                }
            });
        }
        return this.button1;
    }

    /**
     * Only called with positionRight; the default branch places the button at the right-hand
     * position for any value.
     */
    private RalvinixButton getButton2(GuiUtilDialog.buttonPosEnum bpe) {
        if (button2 == null) {
            this.button2 = new RalvinixButton();
            switch (bpe) {
                default:
                    this.button2.setBounds(this.xPosButtonRight, this.yPosButton, this.xSizeButton2, GuiUtilDialog.ySizeButton);
                    if (this.buttonText2 != null) {
                        button2.setText(this.buttonText2);
                    }
                    else {
                        if (this.optionType == GuiUtilDialogOptionTypeEnum.OptionYesNo) {
                            button2.setText(UtilLocale.getString("TXT_NO"));
                        }
                        else {
                            button2.setText(UtilLocale.getString("TXT_CANCEL"));
                        }
                    }
                    button2.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            if (optionType == GuiUtilDialogOptionTypeEnum.OptionYesNo) {
                                setAction(GuiUtilDialogActionEnum.ActionNo);
                            }
                            else {
                                setAction(GuiUtilDialogActionEnum.ActionCancel);
                            }
                            if (registerManagementEvent) {
                                omiManagement.deregisterManagementEventListener(guiUtilDialog);
                            }
                            setVisible(false);
                        }
                    });
                    break;
            }
        }
        return this.button2;
    }

    private void setAction(GuiUtilDialogActionEnum action) {
        this.action = action;
    }

    /**
     * Closing through the window frame counts as cancel for every option type.
     */
    private class WindowAction extends WindowAdapter {

        public void windowClosing(WindowEvent e) {
            setAction(GuiUtilDialogActionEnum.ActionCancel);
            if (registerManagementEvent) {
                omiManagement.deregisterManagementEventListener(guiUtilDialog);
            }
        }
    }

    /**
     * Called by omiManagement for each management event, and only LINK_CLOSED is acted on. The
     * dialog is disposed without setting an action, so a caller sees the last stored value,
     * normally ActionNone.
     */
    public void processManagementEvent(OmiManagementEventEnum omee) {
        if (omee == OmiManagementEventEnum.LINK_CLOSED) {
            if (this.registerManagementEvent) {
                omiManagement.deregisterManagementEventListener(this.guiUtilDialog);
            }
            this.dispose();
        }
    }
}
