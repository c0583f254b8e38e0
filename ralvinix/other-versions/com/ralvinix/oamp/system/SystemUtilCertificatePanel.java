/*
 * Shows the stored numbers of trusted certificates, local certificates and private keys for one
 * certificate data item and, when editable, lets the user delete them, import PEM data and set a
 * private key password. The constructor registers one notification handler with the
 * CommonDataHandler for the certificate item, and also for the certificate server item when
 * editable. User actions write a CertificateClass with setData and then commitChangesToOmm. The
 * handler's later success or error notification refreshes the numbers, resets the password fields,
 * reports the outcome and clears ommCertsKeyChangeStarted. Certificate server notifications switch
 * the number and import panels on or off from the server's URL enable flag.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemPemFileImportPanel.PemFileStringHandlerInterface;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class SystemUtilCertificatePanel extends RalvinixPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * Base width for the number panel and button bar; the password border panel uses 20 less (780)
     * and its inner field panel 40 less (760).
     */
    private static final int tabbedPaneWidth = 800;

    private SystemAdvancedSettingsPanel parent = null;

    private CommonDataHandler.CommonDataItemEnum itemCertificate;
    private CommonDataHandler.CommonDataItemEnum itemCertificateServer;

    private CommonDataHandler commonDataHandler = null;

    private SystemCertificateNumberPanel panelCertsKey = null;

    private boolean isEditable;

    private UtilErrorComp utilErrorComp = null;

    private SystemPemFileImportPanel panelOmmCertImport = null;
    /**
     * Set only before a delete or a PEM import, and cleared on the next success or error
     * notification. A password-only change never sets it, so it gets no success message.
     */
    private boolean ommCertsKeyChangeStarted = false;
    private PrivateKeyInputPanel panelOmmCertPassword = null;

    private GuiUtilTabbedPane tabbedPaneSysSet = null;

    private String strInfo = null;
    private boolean trustedCerts = true;

    /**
     * One instance serves both registered items and tells them apart by comparing the item enum by
     * identity.
     */
    class CommonDataNotificationHandler implements CommonDataNotificationInterface
    {
        public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie)
        {
            if(cdie == itemCertificate)
            {
                CertificateClass data = null;
                try
                {
                    data = (CertificateClass) commonDataHandler.getData(itemCertificate);
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,
                            "Reading "+itemCertificate.toString()+":");
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,
                            "  '"+data.nLocalCertificates+"',"+data.nPrivateKeys);
                }
                catch(DataNotAvaillableException e)
                {
                    UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+itemCertificate.toString()+" failed");
                    
                    // Without readable data the numbers and password fields keep their previous
                    // state.
                    return;
                }
                
                if(panelCertsKey != null){
                    panelCertsKey.setCertValues(data.nTrustedCertificates,
                            data.nLocalCertificates, data.nPrivateKeys);
                }
                
                // Each certificate notification empties both password fields, so a committed
                // password never stays visible.
                if(isEditable)
                {
                    panelOmmCertPassword.passwordField.setInitial();
                    panelOmmCertPassword.passwordFieldConfirm.setInitial();

                    if(ommCertsKeyChangeStarted)
                    {
                        GuiInfoConsole.showInfo(UtilLocale.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
                        ommCertsKeyChangeStarted = false;
                    }
                }               
            }
            else if((cdie == itemCertificateServer) && isEditable)
            {
                try
                {
                    // When the server URL is enabled, updateOMMCertificatePanel turns the number
                    // and import panels inactive; when disabled, they become active.
                    CertificateServer data = (CertificateServer)commonDataHandler.getData(itemCertificateServer);
                    updateOMMCertificatePanel(data.url.enable);
                }
                catch(DataNotAvaillableException e)
                {
                    UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "+itemCertificateServer.name()+" failed");
                }
            }
        }

        public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage message)
        {
            // Server item errors are ignored entirely and do not clear ommCertsKeyChangeStarted.
            if(cdie == itemCertificateServer){
                return;
            }

            ommCertsKeyChangeStarted = false;

            // The parent reports the error and may mark components through utilErrorComp. It
            // returns the failing field name, and a private key password error also marks the
            // confirm field.
            String errorName = parent.commonDataErrorNotificationHandler(
                    dne, cdie, message, utilErrorComp);

            if((errorName != null) && (errorName.equals(URLType.privateKeyPassword.name())))
            {
                utilErrorComp.markComponent(panelOmmCertPassword.passwordFieldConfirm);
            }

            // Re-enables the password button bar after a failed commit.
            if(panelOmmCertPassword != null){
                panelOmmCertPassword.activateOnError();
            }
        }
    }

    public SystemUtilCertificatePanel(
            SystemAdvancedSettingsPanel parent,
            CommonDataHandler commonDataHandler,
            boolean isEditable,
            GuiUtilTabbedPane tabbedPaneSysSet,
            CommonDataItemEnum itemCertificate,
            CommonDataItemEnum itemCertificateServer ,
            String strInfo,
            boolean trustedCerts)
    {
        super();

        this.parent = parent;
        this.commonDataHandler = commonDataHandler;
        this.isEditable = isEditable;
        this.tabbedPaneSysSet = tabbedPaneSysSet;
        this.itemCertificate = itemCertificate;
        this.itemCertificateServer = itemCertificateServer ;
        this.strInfo = strInfo;
        this.trustedCerts = trustedCerts;
        
        // Registration comes before the panels are built; notifications for the server item are
        // only wanted in editable mode.
        CommonDataNotificationHandler handler = new CommonDataNotificationHandler();
        this.commonDataHandler.registerDataNotificationListener(itemCertificate, handler);
        if(isEditable)
        {
            this.commonDataHandler.registerDataNotificationListener(
                    itemCertificateServer , handler);
        }
        
        // Stacks the sub-panels vertically, with fixed-height spacers between them.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            
        add ( this.getPanelOmmCertsKey() );
        
        // utilErrorComp must be created before getPanelOmmCertPassword, because the
        // PrivateKeyInputPanel constructor registers its fields in it.
        if(isEditable)
        {
            this.utilErrorComp = new UtilErrorComp();
    
            add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
    
            add(this.getPanelOmmCertImport());
    
            add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
    
            add(this.getPanelOmmCertPassword());
        }
    }
    
    /**
     * Built lazily and kept, so every later call returns the same panel. The delete button only
     * gets a tooltip, listener and initial disabled state in editable mode.
     */
    private SystemCertificateNumberPanel getPanelOmmCertsKey(){
        if(panelCertsKey == null){
            panelCertsKey = new SystemCertificateNumberPanel(
                    tabbedPaneWidth, isEditable,trustedCerts);
            if(isEditable){
                panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
                panelCertsKey.buttonSecurityDelete.setEnabled(false);
                panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent event) {
                        // The delete request is sent only when the user answers Yes in the warning
                        // dialog; No leaves everything unchanged.
                        if(new GuiUtilDialog(
                                GuiUtilDialogMessageTypeEnum.MessageWarning,
                                GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"),
                                true).getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
                            // Set before the request so that the resulting success notification
                            // shows the updated message.
                            ommCertsKeyChangeStarted = true;
                            commonDataHandler.deleteOmmCertificates();
                        }
                    }});
            }
        }
        return this.panelCertsKey;
    }

    private SystemPemFileImportPanel getPanelOmmCertImport()
    {
        if (panelOmmCertImport == null)
        {
            // Collects imported PEM entries into one CertificateClass. certInit discards any
            // pending set, the object is created on the first added entry, and sendCertificates
            // does nothing if nothing was added since.
            class PemFileDataHandler implements PemFileStringHandlerInterface
            {
                CertificateClass certs = null;

                public void certInit()
                {
                    certs = null;
                }

                public void addCertifcate(PEMCertificateListType type, String privateKey)
                {
                    if(certs == null)
                    {
                        certs = new CertificateClass();
                    }

                    switch(type)
                    {
                        // The parameter named privateKey holds the PEM text for every type. Local
                        // certificates are appended, a private key overwrites the previous one so
                        // the last one wins, and other types are dropped.
                        case localCertificates: certs.localCertificates.add(privateKey);
                            break;
                        case privateKey:        certs.privateKey = privateKey;
                            break;
                        default:
                            break;
                    }
                }

                public void sendCertificates()
                {
                    if(certs != null)
                    {
                        // The flag is set and the data is stored in the handler before the commit,
                        // so the commit sends this certificate set.
                        ommCertsKeyChangeStarted = true;
                        commonDataHandler.setData(itemCertificate, certs);
                        commonDataHandler.commitChangesToOmm(itemCertificate);
                    }
                }
            }

            this.panelOmmCertImport = new SystemPemFileImportPanel(new PemFileDataHandler(),strInfo,
                    this.trustedCerts);
        }

        return this.panelOmmCertImport;
    }

    /**
     * Created once; the constructor calls this only in editable mode.
     */
    private PrivateKeyInputPanel getPanelOmmCertPassword()
    {
        if (this.panelOmmCertPassword == null)
        {
            this.panelOmmCertPassword = new PrivateKeyInputPanel();
        }

        return this.panelOmmCertPassword;
    }


    /**
     * Two password fields plus an OK/Cancel bar. OK commits the private key password only when
     * both entries were changed and match.
     */
    private class PrivateKeyInputPanel extends GuiUtilBorderPanel
    {
        private static final long serialVersionUID = 1L;

        private GuiUtilButtonBar buttonBar = null;

        public GuiUtilPasswordFieldNew passwordField = null;
        public GuiUtilPasswordFieldNew passwordFieldConfirm = null;

        private PrivateKeyInputPanel()
        {
            // 780 wide and 150 high, titled with the private key password text.
            super(SystemUtilCertificatePanel.tabbedPaneWidth - 20,
            	  150,
                  UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            RalvinixPanel panelPassword = new RalvinixPanel();
            // Null layout with a fixed 760x70 size; the element collection places the labels and
            // fields inside it.
            panelPassword.setLayout(null);
            panelPassword.setAlignmentX(Component.LEFT_ALIGNMENT);

            Dimension dimension = new Dimension( SystemUtilCertificatePanel.tabbedPaneWidth - 40, 70 );
            panelPassword.setPreferredSize( dimension );
            panelPassword.setMaximumSize( dimension );
            panelPassword.setMinimumSize( dimension );

            buttonBar = new GuiUtilButtonBar(
                    SystemUtilCertificatePanel.tabbedPaneWidth, tabbedPaneSysSet);

            buttonBar.buttonOK.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Deactivated first so the bar stays idle while the request runs; the error
                    // branch re-enables it with activateOnError.
                    buttonBar.utilChangeHandler.deactivate();

                    utilErrorComp.clearComponents();

                    // getPassword returns a char array, which is turned into Strings so the two
                    // entries can be compared with equals.
                    String password=new String(passwordField.getPassword());

                    String passwordConfirm=new String(passwordFieldConfirm.getPassword());

                    // An untouched field fails the check even if both are empty. For example,
                    // "abc" and "abd" go to the error branch, which marks both fields and resets
                    // them.
                    if((passwordField.isChanged()) &&
                            (passwordFieldConfirm.isChanged()) &&
                            (password.equals(passwordConfirm)))
                    {
                        changePrivateKey(password);

                    }
                    else
                    {
                      //it is wrong, do the error coding
                      GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
                      utilErrorComp.markComponent(passwordField);
                      utilErrorComp.markComponent(passwordFieldConfirm);
                      passwordField.setInitial();
                      passwordFieldConfirm.setInitial();
                      buttonBar.utilChangeHandler.activateOnError();

                    }
                }
            });

            // Cancel discards the typed values and any error marks, and never contacts the data
            // handler.
            buttonBar.buttonCancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    buttonBar.utilChangeHandler.deactivate();
                    passwordField.setInitial();
                    passwordFieldConfirm.setInitial();
                    utilErrorComp.clearComponents();
                }
            });

            GuiUtilElementCollection.setChangeHandler( buttonBar.utilChangeHandler );

            GuiElement element = new GuiElement( UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"), 20, 180, GuiUtilPasswordFieldNew.class, 205, 240 );
            // Only the first element gets this vertical distance setting.
            element.yDist = 15;

            passwordField = (GuiUtilPasswordFieldNew) element.getPasswordField();

            GuiElement elementConfirm = new GuiElement( UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"), 20, 180, GuiUtilPasswordFieldNew.class, 205, 240 );
            passwordFieldConfirm = (GuiUtilPasswordFieldNew) elementConfirm.getPasswordField();

            GuiUtilElementCollection collection = new GuiUtilElementCollection();
            collection.addElement( element );
            collection.addElement( elementConfirm );
            collection.addToPanel( panelPassword );

            // Keying the first field by the privateKeyPassword URLType name lets server errors
            // naming that field be marked on it; the confirm field uses its own key.
            utilErrorComp.put(URLType.privateKeyPassword.name(), element.label, element.elem);
            utilErrorComp.put("pkwc", elementConfirm.label, elementConfirm.elem);

            add(panelPassword);
            add(buttonBar);
        }

        /**
         * Guarded because it may be reached from the notification handler.
         */
        private void activateOnError()
        {
            if(buttonBar != null && buttonBar.utilChangeHandler != null){
                buttonBar.utilChangeHandler.activateOnError();
            }
        }

        /**
         * Sends a CertificateClass that carries only the password. ommCertsKeyChangeStarted is not
         * set here, so success produces no info message.
         */
        private void changePrivateKey(String privateKeyPassword)
        {
            CertificateClass certs = new CertificateClass();
            certs.privateKeyPassword = privateKeyPassword;

            commonDataHandler.setData(itemCertificate, certs);
            commonDataHandler.commitChangesToOmm(itemCertificate);
        }
    }

    /**
     * Called with the server URL enable flag: true turns both panels inactive. The import panel
     * exists only in editable mode, hence its null check.
     */
    private void updateOMMCertificatePanel(boolean urlEnabled)
    {
        panelCertsKey.setActive(! urlEnabled);

        if(panelOmmCertImport != null)
        {
            panelOmmCertImport.setActive(! urlEnabled);
        }
    }
}
