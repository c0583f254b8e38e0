/*
 * Builds the Swing panel for 802.1X supplicant settings. It always shows the client identity and
 * the certificate and key counts. When built editable, it also lets the user import PEM
 * certificates, set a private-key password, delete certificates and switch supplicant editing on
 * or off. Incoming data arrives through the inner notification handler registered with the
 * CommonDataHandler, which fills the fields and marks the offending field when an error reply
 * comes in. User actions go out through setData followed by commitChangesToOmm. The delete button,
 * import panel and edit fields are switched only once both the Supplicant and
 * SupplicantCertificateServer states have arrived.
 */
package com.ralvinix.oamp.system;

import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemPemFileImportPanel.PemFileStringHandlerInterface;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Implements the change-handler activation callback so the edit toggle button follows the button
 * bar state through isActivated.
 */
public class SystemUtilSupplicantPanel extends RalvinixPanel implements GuiUtilChangeHandler.GuiUtilChangeHandlerActivatedInterface{
    private static final long serialVersionUID = 1L;
    
    // ************************************************************************
    // constants
    // ************************************************************************
    final private static int panelWidth = 800;
    final private static int tabbedPaneWidth = 800;

    /**
     * Source of all supplicant data and target of every edit; each item registered in the
     * constructor reports back through the handler field.
     */
    private CommonDataHandler commonDataHandler = null;
    /**
     * Fixed at construction. When false, no import or password panel and no error-component map
     * are created, the button bar is built but not added, and the identity panel is disabled.
     */
    private boolean isEditable = false;
    /**
     * Height in pixels of the vertical gaps between the stacked sub-panels.
     */
    private static final int panelRigidAreaHight = 5;

    // ************************************************************************
    // variables
    // ************************************************************************
    private GuiUtilTabbedPane tabbedPaneSysSet = null;
    private GuiUtilBorderPanel panelGeneral = null;  
    private GuiUtilTextField textFieldIdentity = null;
    private SystemCertificateNumberPanel panelCertsKey = null;
    private SystemPemFileImportPanel panelCertImport = null;
    /**
     * Set when a delete or a PEM import is sent. The next SupplicantCertificate notification shows
     * the success message and clears it; an error notification for that item clears it without a
     * message.
     */
    private boolean certsKeyChangeStarted = false;
    private GuiUtilBorderPanel panelCertPassword = null;
    /**
     * Maps error attribute names to label and field pairs for marking. It is created only for
     * editable panels, and the code that uses it is reached only on the editable path.
     */
    private UtilErrorComp utilErrorCompCertificate = null;
    // states
    private Boolean isSupplicantEditable = null;
    private Boolean isCertServerEnabled = null;
    // password
    private RalvinixLabel labelPassword = null;
    private GuiUtilPasswordFieldNew pwFieldPassword = null;
    private RalvinixLabel labelPasswordConfirm = null;
    private GuiUtilPasswordFieldNew pwFieldPasswordConfirm = null;
    private GuiUtilButtonBar panelSupplicantButtonBar = null;

    // ************************************************************************
    // constructor
    // ************************************************************************
    public SystemUtilSupplicantPanel(
            CommonDataHandler commonDataHandler,
            GuiUtilTabbedPane gTabbedPaneSysSet,
            boolean isEditable){
        super();

        this.commonDataHandler = commonDataHandler;
        this.tabbedPaneSysSet = gTabbedPaneSysSet;
        this.isEditable = isEditable;
        
        // register for common data and it's error handling
        this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SupplicantCertificate, this.handler);
        if(isEditable){
            this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.Supplicant, this.handler);
            this.commonDataHandler.registerDataNotificationListener(CommonDataHandler.CommonDataItemEnum.SupplicantCertificateServer, this.handler);
        }
        
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        // Built first, even for read-only panels, because the identity and password fields are
        // created with its change handler.
        this.getPanelSupplicantButtonBar();
        this.add(Box.createRigidArea(new Dimension(0,panelRigidAreaHight)));
        this.add(getPanelCertsKey());
        if(this.isEditable){
            // Must exist before getPanelCertPassword and getPanelSettingGenerals run, since both
            // register their label and field pairs in it.
            this.utilErrorCompCertificate = new UtilErrorComp();
            this.add(Box.createRigidArea(new Dimension(0,panelRigidAreaHight)));
            this.add(getPanelCertImport());
            this.add(Box.createRigidArea(new Dimension(0,panelRigidAreaHight)));
            this.add(getPanelCertPassword());
        }
        this.add(Box.createRigidArea(new Dimension(0,panelRigidAreaHight)));
        this.add(getPanelSettingGenerals());
        if(this.isEditable){
            this.add(this.panelSupplicantButtonBar);
        }
    };

    /*
     * Receiving data from OM via <data> item
     */
    
    private class CommonDataNotificationHandler implements CommonDataNotificationInterface{
        @Override
        public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie) {          
            switch(cdie){

//          General (identitiy) and static certificate number panel
            case SupplicantCertificate:
                
                CertificateClass data = null;
                
                try {
                    data = (CertificateClass)commonDataHandler.getData(cdie);
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB,this,"Reading " + cdie.name() + ":");
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB,this,"  '" + data.nLocalCertificates + "'," + data.nPrivateKeys);
                } catch (DataNotAvaillableException e) {
                    UtilSpy.spyError(SpyIdEnum.GUI_DB,this,"Reading " + cdie.name() + " failed");
                    return;
                }

                // panelGeneral and textFieldIdentity are created together in
                // getPanelSettingGenerals, so checking the panel also guards the field.
                if(panelGeneral != null)
                    textFieldIdentity.setText(data.identity.toString());
                if(panelCertsKey != null)
                //    Update number of certs. and keys
                    panelCertsKey.setCertValues(data.nTrustedCertificates, data.nLocalCertificates, data.nPrivateKeys);
                // other fields
                if(isEditable){
                    // A fresh certificate report resets editing: the bar's change handler is
                    // deactivated and both password fields go back to their initial state.
                    panelSupplicantButtonBar.utilChangeHandler.deactivate();
                    pwFieldPassword.setInitial();
                    pwFieldPasswordConfirm.setInitial();
                    // last data changed were certificate or key
                    if(certsKeyChangeStarted){
                        GuiInfoConsole.showInfo(UtilLocale.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));                
                        certsKeyChangeStarted = false;
                    }
                }
                break;
                
//          Set certificate editable and enabled
            case Supplicant:
                Boolean editable;
                try {
                    // The Supplicant item carries a Boolean edit state, which refreshes the toggle
                    // button's text and the certificate controls.
                    editable = (Boolean)commonDataHandler.getData(cdie);
                    isSupplicantEditable = editable;
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB,this,"Reading " + cdie.name() + ":");
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB,this,"  '" + isSupplicantEditable);
                    configureButtonOptional();
                    updateCertificatePanel();
                } catch (DataNotAvaillableException e) {
                    // On a read failure the state falls back to not editable, but the button and
                    // the certificate panel are not refreshed.
                    isSupplicantEditable = false;
                    UtilSpy.spyError(SpyIdEnum.GUI_DB,this,"Reading " + cdie.name() + " failed");
                    return;
                }
                break;
                
//          Enable 802.1X certificate server
            case SupplicantCertificateServer:
                CertificateServer certData = null;
                try {
                    certData = (CertificateServer)commonDataHandler.getData(cdie);
                    // Only the enable flag of the server URL is kept. While it is true,
                    // updateCertificatePanel switches off the delete button and manual import.
                    isCertServerEnabled = certData.url.enable;
                    updateCertificatePanel();
                } catch (DataNotAvaillableException e) {
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB,this,"Reading " + cdie.name() + " failed");
                    return;
                }
                
                break;
            } // switch
        } // processCommonDataNotification
        
        @Override
        public void processCommonDataErrorNotification(
                DataNotificationEnum dne,
                CommonDataItemEnum cdie,
                OmiMessage message) {
            // errors for the certificate server item are ignored
            if(cdie == CommonDataHandler.CommonDataItemEnum.SupplicantCertificateServer)
                return;
            // a failed certificate change gets no success message from a later notification
            if(cdie == CommonDataHandler.CommonDataItemEnum.SupplicantCertificate)
                certsKeyChangeStarted = false;
            // Holds the bad attribute name when one was reported on an editable panel, otherwise
            // null. By this point the helper has already shown the message and marked the mapped
            // field.
            String errorRef = commonDataErrorNotificationHandler(dne, cdie, message, utilErrorCompCertificate);
            if (errorRef != null){
                // The privateKeyPassword key was registered for both password fields in
                // getPanelCertPassword, and the confirmation field is marked here explicitly as
                // well.
                if (errorRef.equals(OmiMessage.URLType.privateKeyPassword.name())){
                    // assign error to both password fields
                    utilErrorCompCertificate.markComponent(pwFieldPasswordConfirm);
                } // privateKeyPassword error
            }
        } // processCommonDataErrorNotification  
    } // CommonDataNotificationHandler
    
    /**
     * Initialized before the constructor body runs, so it is ready when the constructor registers
     * it.
     */
    CommonDataNotificationHandler handler = new CommonDataNotificationHandler();


    /**
     * Lazily creates the certificate and key count panel. In editable mode its delete button
     * starts disabled and is enabled only by updateCertificatePanel.
     */
    private SystemCertificateNumberPanel getPanelCertsKey(){
        if(this.panelCertsKey == null){
            this.panelCertsKey = new SystemCertificateNumberPanel(panelWidth, isEditable);
            if(isEditable){
                this.panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
                this.panelCertsKey.buttonSecurityDelete.setEnabled(false);
                this.panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent arg0) {
                        GuiUtilDialogActionEnum action = new GuiUtilDialog(
                                MessageWarning,
                                OptionYesNo,
                                UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"),
                                true).getAction();
                        // The delete request is sent only on a Yes answer. The flag lets the
                        // following certificate notification report success.
                        if(action == ActionYes){
                            certsKeyChangeStarted = true;
                            commonDataHandler.deleteSupplicantCertificates();                            
                        }
                    }});
            }
        }
        return this.panelCertsKey;
    }

    /**
     * Collects PEM items from the import panel into one CertificateClass and commits them as a
     * single SupplicantCertificate change.
     */
    private class PemFileDataHandler implements PemFileStringHandlerInterface{
        /**
         * Stays null until the first item arrives, so sendCertificates does nothing when an import
         * produced no items.
         */
        CertificateClass certificate = null;
        
        public void certInit(){
            // sendCertificates does not clear certificate, so this reset is needed before each new
            // import; without it, new items would be appended to the previous batch.
            certificate = null;
        }
        public void addCertifcate(PEMCertificateListType type, String cert){
            if(certificate == null)
                certificate = new CertificateClass();
            // Trusted and local certificates accumulate in lists, while a private key replaces any
            // earlier one. For example, importing two trusted certificates and two keys yields two
            // trusted entries and only the second key.
            switch(type){
            case trustedCertificates:
                certificate.trustedCertificates.add(cert);
                break;
            case localCertificates:
                certificate.localCertificates.add(cert);
                break;
            case privateKey:
                certificate.privateKey = cert;
                break;
            }
        }
        public void sendCertificates(){
            if(certificate != null){
                // The flag is set before the commit so the certificate notification that follows
                // shows the success message.
                certsKeyChangeStarted = true;
                setAndCommit(certificate);
            }
        }
    }
    
    /**
     * Created once; the import panel passes its parsed items to a PemFileDataHandler.
     */
    private SystemPemFileImportPanel getPanelCertImport(){
        if(this.panelCertImport == null){
            panelCertImport = new SystemPemFileImportPanel(
                    panelWidth,
                    new PemFileDataHandler(),
                    UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"));
        }
        return panelCertImport;
    }
    
    private RalvinixPanel getPanelCertPassword(){
        if(this.panelCertPassword == null){
            // Uses an absolute layout with labels at x 30 and fields at x 210, and rows 30 px
            // apart to match the bounds set in the two password field getters.
            this.panelCertPassword = new GuiUtilBorderPanel(100, UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));
            this.panelCertPassword.setLayout(null);
            this.panelCertPassword.setAlignmentX(Component.LEFT_ALIGNMENT);
            
            labelPassword = new RalvinixLabel();
            labelPassword.setBounds(30, 25, 150, 20);
            labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
            labelPasswordConfirm = new RalvinixLabel();
            labelPasswordConfirm.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
            labelPasswordConfirm.setBounds(30, 55, 150, 36);

            panelCertPassword.add(labelPassword);
            panelCertPassword.add(getPasswordFieldPassword());
            panelCertPassword.add(labelPasswordConfirm);
            panelCertPassword.add(getPasswordFieldPasswordConfirm());
            
            // Both pairs share the privateKeyPassword key, which is the attribute name an error
            // reply reports in its bad attribute.
            utilErrorCompCertificate.put(OmiMessage.URLType.privateKeyPassword.name(), labelPassword, pwFieldPassword);
            utilErrorCompCertificate.put(OmiMessage.URLType.privateKeyPassword.name(), labelPasswordConfirm, pwFieldPasswordConfirm);
        }
        return this.panelCertPassword;
    }
    
    private GuiUtilPasswordFieldNew getPasswordFieldPassword(){
        if(this.pwFieldPassword == null){
            // Created with the button bar's change handler, so the bar must already exist; the
            // constructor builds it before any panel.
            pwFieldPassword = new GuiUtilPasswordFieldNew(this.panelSupplicantButtonBar.utilChangeHandler);
            pwFieldPassword.setBounds(210, 25, 240, 18);
        }
        return pwFieldPassword;
    }

    private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm(){
        if(this.pwFieldPasswordConfirm == null){
            pwFieldPasswordConfirm = new GuiUtilPasswordFieldNew(this.panelSupplicantButtonBar.utilChangeHandler);
            // Second row: y 55 is 30 px below the first field, level with labelPasswordConfirm.
            pwFieldPasswordConfirm.setBounds(210, 25+30, 240, 18);
        }
        return pwFieldPasswordConfirm;
    }

    private RalvinixPanel getPanelSettingGenerals(){        
        if(panelGeneral == null){
            panelGeneral = new GuiUtilBorderPanel(60, UtilLocale.getString("TXT_GENERAL"));
            panelGeneral.setLayout(null);
            panelGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
            
            RalvinixLabel labelIdentity = new RalvinixLabel();
            labelIdentity.setBounds(30, 25, 200, 31);
            labelIdentity.setText(UtilLocale.getString("TXT_CLIENT_IDENTITY"));
            
            panelGeneral.add(labelIdentity);
            panelGeneral.add(getTextFieldIdentity());
            
            // In editable mode the identity field is mapped for error marking under the
            // certificate identity attribute name; in read-only mode the whole panel is disabled
            // instead.
            if(isEditable){
                utilErrorCompCertificate.put(OmiMessage.CertificateType.identity.name(), labelIdentity, textFieldIdentity);
            } else {
                UtilSetPanelEditable.setDisabled(panelGeneral);
            }
        }
        return panelGeneral;
    }
    
    
    private GuiUtilTextField getTextFieldIdentity(){
        if(textFieldIdentity == null){
            // Also needs the button bar's change handler, so it relies on the constructor building
            // the bar first.
            textFieldIdentity = new GuiUtilTextField(panelSupplicantButtonBar.utilChangeHandler);
            textFieldIdentity.setBounds(210, 25, 240, 18);
        }
        return textFieldIdentity;
    }
    
    /**
     * Creates the bar with OK, Cancel and the optional toggle button and wires their actions;
     * later calls return the same instance.
     */
    protected GuiUtilButtonBar getPanelSupplicantButtonBar(){
        if(panelSupplicantButtonBar == null){
            panelSupplicantButtonBar = new GuiUtilButtonBar(panelWidth, tabbedPaneSysSet, UtilLocale.getString("TXT_START_EDIT"));
            panelSupplicantButtonBar.buttonOK.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // OK deactivates the bar and clears old error marks before validating. This
                    // order keeps the marks set by changeSupplicantSettings or by a later error
                    // reply from being wiped.
                    panelSupplicantButtonBar.utilChangeHandler.deactivate();
                    utilErrorCompCertificate.clearComponents();
                    changeSupplicantSettings();
                    }});
            panelSupplicantButtonBar.buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    panelSupplicantButtonBar.utilChangeHandler.deactivate();
                    // Cancel discards edits by requesting fresh certificate and server data. The
                    // resulting notifications rewrite the identity and counts and re-apply the
                    // server-dependent states.
                    commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SupplicantCertificate);
                    commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SupplicantCertificateServer);
                    utilErrorCompCertificate.clearComponents();
                    }});
            // toggle button for starting and stopping the editing of the supplicant settings
            panelSupplicantButtonBar.buttonOptional.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // Sends the negated current edit state and commits it; nothing is sent before
                    // the first Supplicant notification. The button text changes only when the new
                    // state comes back through configureButtonOptional.
                    if(isSupplicantEditable != null){
                        // toggle
                        commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.Supplicant, !isSupplicantEditable);
                        commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.Supplicant);
                    }
                }
            });
            // The panel listens for bar activation so isActivated can disable the toggle while the
            // bar is active.
            panelSupplicantButtonBar.utilChangeHandler.registerActivatedListener(this);
            panelSupplicantButtonBar.buttonOptional.setEnabled(true);
            panelSupplicantButtonBar.buttonOptional.setToolTipText("<html>" + UtilLocale.getString("TXT_START_EDIT_HELP") + "</html>");
        }
        return panelSupplicantButtonBar;
    }
    
    /**
     * Validates the password pair and commits the identity and password together as one
     * SupplicantCertificate change.
     */
    private void changeSupplicantSettings(){
        CertificateClass cc = new CertificateClass();
        boolean pwFieldCheck = true;
        // If either password field changed, both must have changed and match. Both set to the same
        // text puts that text in privateKeyPassword. Only the first changed, or two different
        // texts, fails the check. Neither changed leaves privateKeyPassword unassigned and commits
        // only the identity.
        if(pwFieldPassword.isChanged() || pwFieldPasswordConfirm.isChanged()){
            String pw = new String(pwFieldPassword.getPassword());
            String pwConfirm = new String(pwFieldPasswordConfirm.getPassword());
            if(pwFieldPassword.isChanged() && pwFieldPasswordConfirm.isChanged() && pw.equals(pwConfirm)){
                cc.privateKeyPassword = pw;
            } else {
                pwFieldCheck = false;
            }
        }            
        if(pwFieldCheck){
            // The identity is sent on every successful OK, whether it changed or not.
            cc.identity = textFieldIdentity.getText();
            setAndCommit(cc);
        } else {
            // On a mismatch nothing is committed: both fields are marked and reset, and the bar is
            // put back into its active state so the user can try again.
            GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
            
            utilErrorCompCertificate.markComponent(pwFieldPassword);
            utilErrorCompCertificate.markComponent(pwFieldPasswordConfirm);
            pwFieldPassword.setInitial();
            pwFieldPasswordConfirm.setInitial();
            activateOnError();
        }
    }
    
    /**
     * Every certificate change goes through here. The value is first stored in the data handler
     * for the SupplicantCertificate item, then committed.
     */
    private void setAndCommit(CertificateClass cc){
        commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SupplicantCertificate, cc);
        commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SupplicantCertificate);
    }
    
    /**
     * Called right after the Supplicant notification has set isSupplicantEditable, so unboxing it
     * here sees a value.
     */
    private void configureButtonOptional(){
        if (panelSupplicantButtonBar.buttonOptional != null){
            if(isSupplicantEditable){
                panelSupplicantButtonBar.buttonOptional.setText(UtilLocale.getString("TXT_STOP_EDIT"));
                panelSupplicantButtonBar.buttonOptional.setToolTipText("<html>" + UtilLocale.getString("TXT_STOP_EDIT_HELP") + "</html>");
            } else {
                panelSupplicantButtonBar.buttonOptional.setText(UtilLocale.getString("TXT_START_EDIT"));
                panelSupplicantButtonBar.buttonOptional.setToolTipText("<html>" + UtilLocale.getString("TXT_START_EDIT_HELP") + "</html>");
            }
        }
    }
    
    private void updateCertificatePanel(){
        // Nothing is applied until both states are known. Editable with the server enabled
        // disables delete and import and passes true as setActive's second argument. Editable with
        // the server disabled enables both. Not editable disables both, whatever the server flag
        // is.
        if (isSupplicantEditable != null && isCertServerEnabled != null){
            if (isSupplicantEditable){
                this.panelCertsKey.buttonSecurityDelete.setEnabled(!isCertServerEnabled);
                if (panelCertImport != null)
                    panelCertImport.setActive(!isCertServerEnabled, isCertServerEnabled);
            } else {
                this.panelCertsKey.buttonSecurityDelete.setEnabled(false);
                if (panelCertImport != null)
                    panelCertImport.setActive(false, isCertServerEnabled);
            }
            // The identity and password fields follow the edit state alone, whatever the
            // certificate server setting is.
            this.pwFieldPassword.setEditable(isSupplicantEditable);
            this.pwFieldPasswordConfirm.setEditable(isSupplicantEditable);
            this.textFieldIdentity.setEditable(isSupplicantEditable);
        }
}
    
    /**
     * Shows the error message for an item and marks the field mapped to the reported bad
     * attribute, then returns that attribute name or null. Read-only panels and replies without an
     * error code return null and show nothing.
     */
    private String commonDataErrorNotificationHandler(
            DataNotificationEnum dne,
            CommonDataItemEnum cdei, 
            OmiMessage message,
            UtilErrorComp comp){
        String errorRef = null;
        OmiMessage.errorCodes errorCode = null;
        String errorCodeString = message.getAttribVal(OmiMessage.attribIds.errCode.name());
        String badAttribRef = message.getAttribVal(OmiMessage.attribIds.bad.name());
        String maxLenString = message.getAttribVal(OmiMessage.attribIds.maxLen.name());
        String info = message.getAttribVal(OmiMessage.attribIds.info.name());

        // handle only editable pages
        if(isEditable && errorCodeString != null){
            UtilSpy.spyError(SpyIdEnum.GUI_MSG,this,"Common data error notification: " + dne.toString() +
                    ",item=" + cdei + ",errCode=" + errorCodeString + ",bad=" + badAttribRef + ",maxLen=" + maxLenString);
            if (info != null){
                UtilSpy.spyError(SpyIdEnum.GUI_MSG,this,"   info=" + info);
            }

            try{
                // An error code not found in OmiMessage.errorCodes leaves errorCode null, which
                // leads to the generic unknown-error text below.
                errorCode = OmiMessage.errorCodes.valueOf(errorCodeString);
            } catch (IllegalArgumentException iae){
                UtilSpy.spyError(SpyIdEnum.GUI_MSG,this,"Common data error notification: Unknown errorCode=" + errorCodeString); 
            }
            if (badAttribRef != null)
            {
                errorRef = badAttribRef;
            }
            String label = null;
            if (errorRef != null){
                // The label text of the mapped field, when there is one, is passed into the error
                // message.
                label = comp.getLabelText(errorRef);
            }
            if (errorCode != null){
                GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode, label, maxLenString));
            } else {
                GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }
            Object error = null;
            if (errorRef != null){
                JComponent errorField = comp.getField(errorRef);
                if (errorField != null)
                {
                    comp.markComponent(errorField);
                }
                // activate button bar if an error is detected
                activateOnError();
            }
        }
        return errorRef;
    }

    /**
     * Puts the bar back into its active state after a rejected change and disables the edit
     * toggle, so the edit state cannot be switched while the error is shown.
     */
    private void activateOnError(){
        panelSupplicantButtonBar.utilChangeHandler.activateOnError();
        panelSupplicantButtonBar.buttonOptional.setEnabled(false);
    }
    
    /**
     * Called by the change handler this panel registered with in getPanelSupplicantButtonBar.
     */
    @Override
    public void isActivated(boolean active) {
        // the optional button is only enabled while the button bar is not active
        panelSupplicantButtonBar.buttonOptional.setEnabled(!active);
    }
    
}
