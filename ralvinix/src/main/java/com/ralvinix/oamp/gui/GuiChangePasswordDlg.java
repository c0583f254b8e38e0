/*
 * Walks the user through setting new passwords for built-in accounts that the management side
 * reports as expired or still on their default password. After construction, initialize must be
 * called: it reads the account states, registers this dialog for account notifications, builds the
 * absolutely positioned form and calls checkNextAccountState. That scan finds the next account
 * that needs a change, starting at idx, and fills the form through setData. OK validates the
 * fields in getData and sends the request. A success notification moves idx on and scans again,
 * while an error notification shows a message and marks the faulty field. idx and oldPwActive are
 * the state that the scan, the form, the submission and the notifications share, and both Exit and
 * closing the window end the application.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilButton;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordField;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.AccountDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

/**
 * Description:<br>
 * Dialog to set a new password for the built-in accounts.<br>
 * The dialog figure out which account must be handled next<br>
 * based on the accounts state.<br>
 * OMP password expired -> OMP password change required<br>
 * default password is set-> OMP password change required 
 */
public class GuiChangePasswordDlg extends RalvinixDialog implements 
    AccountDataHandler.AccountDataNotificationInterface
{
    private static final long serialVersionUID = 1L;

    //--------------------------------------------------------------------------
    // Position and Size of components    
    private static final int xPosLabel = 15;
    private static final int xSizeLabel = 140;
    private static final int ySizeLabel = 32;
    
    private static final int xPosTextField = 165;
    private static final int xSizeTextField = 155 ;
    private static final int ySizeTextField = 18;
    
    /** account state information from OMM */
    private OmiMessage.AccountState[] accountStateArray = null;
    
    /**
     * Supplies the success and error callbacks once registered in initialize, and receives the
     * set-account requests built by getData.
     */
    private AccountDataHandler accountDataHandler = null;
    
    /**
     * Maps id strings to a label and field pair so that validation errors and server error
     * notifications can mark the matching field; it is filled inside getPanelChangePassword.
     */
    private UtilErrorComp utilErrorComp = null;
    
    /** the account state index - use to index on accountStateArray */
    private int idx = 0;
    
    private RalvinixPanel panelChangePassword = null;
    private RalvinixButton buttonOK = null;
    private RalvinixButton buttonExit = null;
    private RalvinixLabel labelAccountType = null;
    private RalvinixLabel labelInfo = null;
    private RalvinixLabel labelUserName = null;
    private GuiUtilTextField textFieldUserName = null;
    private RalvinixLabel labelPasswordOld = null;
    private GuiUtilPasswordField passwordFieldPasswordOld= null;   
    private RalvinixLabel labelPassword = null;
    private GuiUtilPasswordField passwordFieldPassword = null;   
    private RalvinixLabel labelPasswordConfirm = null;
    private GuiUtilPasswordField passwordFieldPasswordConfirm = null;   
    /**
     * Set by checkNextAccountState only for an admin account whose password has expired; it
     * decides whether the old password field is editable and which field gets focus.
     */
    private boolean oldPwActive = false;
    
    
    public GuiChangePasswordDlg(AccountDataHandler accountDataHandler)
    {
        super(GuiMain.getGuiMainObject());
        this.accountDataHandler = accountDataHandler;

        // These translated names are stored on shared enum constants; processDataNotification
        // later reads them back to name the account whose password changed.
        OmiMessage.BuiltInAccountType.user.setTranslatedString(
                                UtilLocale.getString("TXT_READ_ONLY"));
        OmiMessage.BuiltInAccountType.admin.setTranslatedString(
                            UtilLocale.getString("TXT_FULL_ACCESS"));
        OmiMessage.BuiltInAccountType.root.setTranslatedString(
                            UtilLocale.getString("TXT_ROOT_SSH_ONLY"));
    }

    public void initialize()
    {
        // At least one entry is needed, because the scan reads accountStateArray[idx] with idx 0
        // before it ever compares idx against the length.
        this.accountStateArray = GuiMain.getOmiManagementObject().
                                getOmmAccountState();
        
        // Registered before anything is sent, so the asynchronous replies to sendSetAccount reach
        // processDataNotification and processErrorNotification; deregisterAccountDataListener
        // undoes this.
        accountDataHandler.registerDataNotificationListener(this);
        
        final int xSize = 350;
        final int ySize = 350;
        setSize(xSize, ySize);
        setResizable(false);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        setLocationRelativeTo(null);
        setLayout(null);
        setTitle(GuiCommon.ApplicationName);
        // Must be created before getPanelChangePassword runs, because that method registers its
        // label and field pairs in this object.
        utilErrorComp = new UtilErrorComp();
        add(getPanelChangePassword());
        
        getRootPane().setDefaultButton(getButtonOK());
        // Supplies the focus handling on activation and the application exit on close.
        addWindowListener(new WindowAction());
        // Runs last because setData needs the built fields; on the first match it calls
        // setVisible(true), which blocks on this modal dialog until every pending account is done
        // and the dialog is hidden.
        checkNextAccountState();
    }
    
    private RalvinixPanel getPanelChangePassword()
    {
        if(panelChangePassword == null)
        {
            panelChangePassword = new RalvinixPanel(); 
            // Sized to match the 350x350 dialog, since the dialog itself uses a null layout and
            // will not stretch the panel.
            panelChangePassword.setSize(350, 350);
            panelChangePassword.setLayout(null);
            
            labelAccountType = new RalvinixLabel();
            labelAccountType.setFont(RalvinixCommon.RalvinixFontHeader);
            labelAccountType.setBounds(xPosLabel, 15, 300, 16);
            
            labelInfo = new RalvinixLabel();
            labelInfo.setBounds(xPosLabel, 35, 300, 48);
            
            labelUserName = new RalvinixLabel();
            labelUserName.setBounds(xPosLabel, 90, xSizeLabel, ySizeLabel);
            labelUserName.setText(UtilLocale.getString(
                    "TXT_USER_NAME"));
            
            labelPasswordOld = new RalvinixLabel();
            labelPasswordOld.setBounds(xPosLabel, 125, xSizeLabel, ySizeLabel);
            labelPasswordOld.setText(UtilLocale.getString(
                    "TXT_PASSWORD_OLD"));
            
            labelPassword = new RalvinixLabel();
            labelPassword.setBounds(xPosLabel,  160, xSizeLabel,  ySizeLabel);
            labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
            
            labelPasswordConfirm = new RalvinixLabel();
            labelPasswordConfirm.setBounds( xPosLabel,195, xSizeLabel,ySizeLabel);
            labelPasswordConfirm.setText("<html>" + 
                UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") +
                "</html>");
            
            panelChangePassword.add(labelAccountType);
            panelChangePassword.add(labelInfo);
            panelChangePassword.add(labelUserName);
            panelChangePassword.add(getTextFieldUserName());
            panelChangePassword.add(labelPasswordOld);
            panelChangePassword.add(getPasswordFieldPasswordOld());
            panelChangePassword.add(labelPassword);
            panelChangePassword.add(getPasswordFieldPassword());
            panelChangePassword.add(labelPasswordConfirm);
            panelChangePassword.add(getPasswordFieldPasswordConfirm());
            panelChangePassword.add(getButtonOK());
            panelChangePassword.add(getButtonExit());

            getRootPane().setDefaultButton(getButtonOK());
            
            // The keys are the names of the oldPassword and password constants plus the literal
            // "passwordConfirm"; markErrorComponent and the "bad" attribute of error notifications
            // must use exactly these strings to find a field.
            utilErrorComp.put(OmiMessage.AccountType.oldPassword.toString(), 
                                        labelPasswordOld, passwordFieldPasswordOld);
            utilErrorComp.put(OmiMessage.AccountType.password.toString(), 
                                        labelPassword, passwordFieldPassword);
            utilErrorComp.put("passwordConfirm", 
                                        labelPasswordConfirm, passwordFieldPasswordConfirm);
       }
        return panelChangePassword;
    }

    private GuiUtilTextField getTextFieldUserName()
    {
        if(textFieldUserName == null)
        {
            textFieldUserName = new GuiUtilTextField();
            textFieldUserName.setBounds(xPosTextField, 90, xSizeTextField, ySizeTextField);
            // Read-only because the user name comes from the account state and is never sent back;
            // only the account id is.
            textFieldUserName.setEditable(false);
        }
        return textFieldUserName;
    }

    private GuiUtilPasswordField getPasswordFieldPasswordOld()
    {
        if(passwordFieldPasswordOld == null)
        {
            passwordFieldPasswordOld = new GuiUtilPasswordField();
            passwordFieldPasswordOld.setBounds(xPosTextField, 125, 
                    xSizeTextField, ySizeTextField);
        }
        return passwordFieldPasswordOld;
    }

    private GuiUtilPasswordField getPasswordFieldPassword()
    {
        if(passwordFieldPassword == null)
        {
            passwordFieldPassword = new GuiUtilPasswordField();
            passwordFieldPassword.setBounds(xPosTextField,  160, 
                                            xSizeTextField, ySizeTextField);
        }
        return passwordFieldPassword;
    }
    
    private GuiUtilPasswordField getPasswordFieldPasswordConfirm()
    {
        if(passwordFieldPasswordConfirm == null)
        {
            passwordFieldPasswordConfirm = new GuiUtilPasswordField();
            passwordFieldPasswordConfirm.setBounds( xPosTextField, 195, 
                                                    xSizeTextField,ySizeTextField);
        }
        return passwordFieldPasswordConfirm;
    }
    
    GuiUtilButton button = new GuiUtilButton();
    private RalvinixButton getButtonOK()
    {
        if(buttonOK == null)
        {
            buttonOK = GuiUtilButton.ButtonOK(60, 250);
            buttonOK.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Clears the marks from the previous attempt before validating, so only the
                    // fields that fail this time stay highlighted.
                    utilErrorComp.clearComponents();
                    getData();
                }
            });
        }
        return buttonOK;
    }
    
    private RalvinixButton getButtonExit()
    {
        if(buttonExit == null)
        {
            buttonExit = GuiUtilButton.ButtonExit(200, 250);
            buttonExit.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Exit ends the whole application instead of closing the dialog, so the
                    // required password changes cannot be skipped.
                    GuiMain.getGuiMainObject().exitApplication(true, null);
                }
            });
        }
        return buttonExit;
    }
     
    /**
     * Get the account state from the account state array and update the 
     * GUI. Depending on the state the corresponding GUI is activated.
     * Additionally all password fields are cleared.
     */

    private void checkNextAccountState()
    {
        // Reset on every scan so the old password field is enabled only when this scan stops at an
        // expired admin account.
        oldPwActive = false;
        do
        {
            // A user account stops the scan only when it is expired, admin when on its default or
            // expired, root only when on its default; any other state or id moves on. Example:
            // states [user ok, admin notChanged, root notChanged] start at idx 0, skip user and
            // show admin at idx 1.
            if(accountStateArray[idx].id == OmiMessage.BuiltInAccountType.user.ordinal())
            {
                if(accountStateArray[idx].passwordState == 
                    OmiMessage.AccountPasswordStateType.expired)
                {
                    setData(UtilLocale.getString("TXT_ACCOUNT_TYPE") +
                        ": " + UtilLocale.getString("TXT_READ_ONLY"),
                        UtilLocale.getString("TXT_PASSWORD_EXPIRED"));
                    return;
                }
            }
            else if(accountStateArray[idx].id == OmiMessage.BuiltInAccountType.admin.ordinal())
            {
                if(accountStateArray[idx].passwordState == 
                    OmiMessage.AccountPasswordStateType.notChanged)
                {
                    setData(UtilLocale.getString("TXT_ACCOUNT_TYPE") + 
                        ": " + UtilLocale.getString("TXT_FULL_ACCESS"), 
                        UtilLocale.getString("TXT_PASSWORD_DEFAULT_ACTIVE"));
                    return;
                }
                else if(accountStateArray[idx].passwordState == 
                                                OmiMessage.AccountPasswordStateType.expired)
                {
                    // only the expired admin account requires the old password
                    oldPwActive = true;
                    setData(UtilLocale.getString("TXT_ACCOUNT_TYPE") + 
                        ": " + UtilLocale.getString("TXT_FULL_ACCESS"), 
                        UtilLocale.getString("TXT_PASSWORD_EXPIRED"));
                    return;
                }
            }
            else if(accountStateArray[idx].id == OmiMessage.BuiltInAccountType.root.ordinal())
            {
                if(accountStateArray[idx].passwordState == 
                    OmiMessage.AccountPasswordStateType.notChanged)
                {
                    setData(UtilLocale.getString("TXT_ACCOUNT_TYPE") + ": " + 
                        UtilLocale.getString("TXT_ROOT_SSH_ONLY"),
                        UtilLocale.getString("TXT_PASSWORD_DEFAULT_ACTIVE"));
                    return;
                }
            }
            // The scan continues from the current idx and never goes back, so accounts before idx
            // are not checked again.
            ++idx;
            
            // When no account is left, the dialog is hidden if it is showing; if no account needed
            // a change at startup, it is never shown and initialize returns at once.
            if(idx == this.accountStateArray.length)
            {
                // all accounts handled - hide the dialog if it is shown
                if(this.isVisible())
                {
                    this.setVisible(false);
                }
                return;
            }
           
        }
        while(true);
    }

    private void setData(String accountType, String info)
    {
        this.labelAccountType.setText(accountType);
        this.labelInfo.setText("<html>" + info + 
                "</html>");
        // Reads the user name at the idx where the scan stopped, so idx must already point at the
        // account being shown.
        this.textFieldUserName.setText(accountStateArray[idx].username);
        this.passwordFieldPasswordOld.setText("");
        // Clears all three password fields so text from the previous account never carries over,
        // and locks the old password field unless it is required.
        this.passwordFieldPasswordOld.setEditable(oldPwActive);
        this.passwordFieldPassword.setText("");
        this.passwordFieldPasswordConfirm.setText("");
        
        // On later accounts the dialog is already showing, so only focus moves; on the first call
        // the dialog is made visible and windowActivated sets the initial focus.
        if(isVisible())
        {
            if(oldPwActive)
            {
                this.passwordFieldPasswordOld.requestFocusInWindow();
            }
            else
            {
                this.passwordFieldPassword.requestFocusInWindow();
            }
        }
        else
        {
            setVisible(true);
        }
    }
    
    private void getData()
    {
        AccountDataHandler.Account account = 
                                new AccountDataHandler.Account();
        
        char[] passwordCharArray = null;
        
        String password = new String(passwordFieldPassword.getPassword());
        
        String passwordConfirm = 
            new String(passwordFieldPasswordConfirm.getPassword());

        // Whether the field is editable mirrors oldPwActive, so the old password is checked and
        // sent only for the expired admin case.
        if(passwordFieldPasswordOld.isEditable())
        {
            String passwordOld = new String(passwordFieldPasswordOld.getPassword());
            
            if(passwordOld.length() == 0)
            {
                GuiInfoConsole.showError(UtilLocale.getString(
                                                 "TXT_PASSWORD_OLD_NOT_SET"));
                markErrorComponent(OmiMessage.AccountType.oldPassword.toString());
                return;
            }
            
            account.setPasswordOld (passwordOld);    
        }
        
        // Checks run in order (empty new password, empty confirmation, mismatch) and the first
        // failure shows an error, marks its field and returns without sending. Example: new "abc"
        // and an empty confirmation mark the confirmation field.
        if(password.length() == 0)
        {
            GuiInfoConsole.showError(UtilLocale.getString(
                    "TXT_PASSWORD_NOT_SET"));
            markErrorComponent(OmiMessage.AccountType.password.toString());
            return;
        }
        else if(passwordConfirm.length() == 0)
        {
            GuiInfoConsole.showError(UtilLocale.getString(
                    "TXT_PASSWORD_CONFIRMATION_FAILED"));
            markErrorComponent("passwordConfirm");
            return;
        }
        else if(password.equals(passwordConfirm) == false)
        {
            GuiInfoConsole.showError(UtilLocale.getString(
                    "TXT_PASSWORD_CONFIRMATION_FAILED"));
            markErrorComponent("passwordConfirm");
            return;
        }
        
        // The account is identified only by the id from the current state entry; the result comes
        // back later as a data or error notification.
        account.id = accountStateArray[idx].id;
        account.setPassword(password);

        // no user name is sent, only the account id
        
        UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
            String.format("Change account password: id %d, user name: '%s'\n", 
                    account.id, accountStateArray[idx].username));
        accountDataHandler.sendSetAccount(account);
    }
    
    
    //--------------------------------------------------------------------------
    // methods to mark erroneous components
    public void markErrorComponent(String idString)
    {
        // An id that was never registered returns null and marks nothing, so an unknown "bad"
        // value from the server is ignored here.
        JComponent errorComp = utilErrorComp.getField(idString);
        if(errorComp != null)
        {
            utilErrorComp.markComponent(errorComp);
        }
    }
    
    public String getErrorLabelText(String idString)
    {
        // A null id gives null, which the error message code receives as "no field name".
        if(idString == null)
        {
            return null;
        }
        
        return utilErrorComp.getLabelText(idString);
    }

    public void deregisterAccountDataListener()
    {
        accountDataHandler.deregisterDataNotificationListener(this);
    }
    
    //--------------------------------------------------------------------------
    // Implementation of AccountDataNotificationInterface
    public void processDataNotification(int id, DataNotificationEnum dne)
    {
        // Uses the state id as an index into the BuiltInAccountType constants, the same
        // id-equals-ordinal match the scan relies on; the id and dne parameters are not used.
        String account = OmiMessage.BuiltInAccountType.values()[accountStateArray[idx].id].
                            getTranslatedString();

        GuiInfoConsole.showInfo(String.format("%s - %s", account, 
                UtilLocale.getString(
                        "TXT_PASSWORD_CHANGED_SUCCESSFULLY")));

        // The pre-increment steps past the account just changed before scanning again; after the
        // last account the dialog is hidden, which releases the blocking setVisible(true) call.
        if(++idx < this.accountStateArray.length)
        {
            checkNextAccountState();
        }
        else
        {
            setVisible(false);
        }
    }
    
    public void processErrorNotification(int id, DataNotificationEnum dne,
                                                    OmiMessage omiMessage)
    {
        String errCodeString = 
            omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
        String badString = 
            omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLenString = 
            omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());
    
        OmiMessage.errorCodes errorCode = null;
        
        // Without an error code the notification is dropped: nothing is logged, shown or marked.
        if(errCodeString == null)
        {
            return;
        }
        
        UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "AccountState error " +
            "notification: " + dne.toString() + ",id=" + id + ",errCode=" + 
            errCodeString + ",bad=" + badString + ",maxLen=" + maxLenString );
    
        try
        {
            // valueOf throws for a name that is not a known constant; the catch leaves errorCode
            // null, so the generic unknown-error text is shown instead.
            errorCode = OmiMessage.errorCodes.valueOf(errCodeString);
        }
        catch(java.lang.IllegalArgumentException ex)
        {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "AccountState error " +
                "notification: Unknown errorCode=" + errCodeString);
        }

        if(errorCode != null)
        {                        
            String fieldString = null;
            
            if(badString != null)
            {
                // Turns the reported field id into its label text so the message can name the
                // field the user sees.
                fieldString = getErrorLabelText(badString);
            }
            
            GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage( errorCode, 
                                                                        fieldString,
                                                                        maxLenString));
        }
        else
        {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
        }
        
        // The field is marked whether or not the error code was known, and idx is not advanced, so
        // the same account stays on screen for another try.
        if(badString != null)
        {
            markErrorComponent(badString);
        }    
    }
    
    //--------------------------------------------------------------------------
    // The window listener
    private class WindowAction extends WindowAdapter
    {
        /**
         * Runs each time the window gains focus and puts the cursor in the first field the user
         * must fill in.
         */
        public void windowActivated(WindowEvent e)
        {
            if(oldPwActive)
            {
                passwordFieldPasswordOld.requestFocusInWindow();
            }
            else
            {
                passwordFieldPassword.requestFocusInWindow();
            }
        }

        /**
         * Closing the window ends the application, the same as the Exit button.
         */
        public void windowClosing(WindowEvent e)
        {
            // force the application to terminate
            GuiMain.getGuiMainObject().exitApplication(true, null);
        }
    }
}
