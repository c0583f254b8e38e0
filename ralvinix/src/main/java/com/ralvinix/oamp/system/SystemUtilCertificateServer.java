/*
 * Shows and edits one certificate server setting: the server URL (active flag, protocol, host,
 * port, user name, password, path), a common-certificates flag, and the certificate and private
 * key file names. Data comes in through the inner notification listener, which reads a
 * CertificateServer from the common data handler and copies it into the widgets with setData. OK
 * builds a fresh CertificateServer from the widgets with getData, validates it, and stores and
 * commits it. Cancel asks the handler for the data again, so the reply overwrites the edits.
 * Server error replies name a bad attribute, which is mapped back to a label and field through the
 * keys registered in utilErrorComp.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystemSettings;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.ProtType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixCommon;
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SystemUtilCertificateServer extends RalvinixPanel{
    private static final long serialVersionUID = 1L;
    /**
     * X coordinate of the field column. Check boxes are placed at 245, 5 px to the left, so the
     * box itself lines up with the text fields.
     */
    private static final int xPosFieldsCertServer = 250;
    private CommonDataItemEnum commonDataItemEnum = null;
    private CommonDataHandler commonDataHandler = null;
    private GuiUtilTabbedPane guiUtilTabbedPane = null;
    /**
     * Fixed at construction. When false, no error component or tools are created, the button bar
     * is never added, the panel is disabled, and error notifications are ignored.
     */
    private boolean isEditable = true;
    /**
     * When false, the trusted certificates row is left out and the local certificate and private
     * key rows move up 30 px. getData then checks and stores only those two file names.
     */
    private boolean trustedCert = true;
    private GuiUtilButtonBar buttonBar = null;
    private UtilErrorComp utilErrorComp = null;
    /**
     * Used only by getData to parse the port, and created only in editable mode.
     */
    private SystemUtil.ToolsSystem toolsSystem = null;
    
    private RalvinixPanel panelCertificateServer = null;
    private GuiUtilCheckBox checkBoxUrlActive = null;
    private GuiUtilComboBox comboBoxUrlProtocol = null;
    private GuiUtilTextFieldFS textFieldUrlHost = null;
    private GuiUtilTextFieldFS textFieldUrlPort = null;
    private GuiUtilCheckBox checkBoxUrlDefaultPort = null;
    
    private GuiUtilTextFieldFS textFieldUrlUserName = null;
    private GuiUtilPasswordFieldNew passwordFieldUrlPassword = null;
    private GuiUtilPasswordFieldNew passwordFieldUrlPasswordConfirm = null;
    private GuiUtilCheckBox checkBoxUrlCommonCerts = null;
    
    private GuiUtilTextFieldFS textFieldUrlPath = null;
    private GuiUtilTextFieldFS textFieldFileTrustedCert = null;
    private GuiUtilTextFieldFS textFieldFileLocalCert = null;
    private GuiUtilTextFieldFS textFieldFilePrivateKey = null;
    
    /**
     * Same as the five-argument constructor with trustedCert left at its default of true.
     */
    public SystemUtilCertificateServer(CommonDataItemEnum commonDataItemEnum, CommonDataHandler commonDataHandler, GuiUtilTabbedPane guiUtilTabbedPane, boolean isEditable){
        this.commonDataItemEnum = commonDataItemEnum;
        this.commonDataHandler = commonDataHandler;
        this.guiUtilTabbedPane = guiUtilTabbedPane;
        this.isEditable = isEditable;
        initialize();
    }
    
    public SystemUtilCertificateServer(CommonDataItemEnum commonDataItemEnum, CommonDataHandler commonDataHandler, GuiUtilTabbedPane guiUtilTabbedPane, boolean isEditable, boolean trustedCert){
        this.commonDataItemEnum = commonDataItemEnum;
        this.commonDataHandler = commonDataHandler;
        this.guiUtilTabbedPane = guiUtilTabbedPane;
        this.isEditable = isEditable;
        this.trustedCert = trustedCert;
        initialize();
    }
    
    /**
     * Registers the notification listener before building the widgets. The widgets are filled only
     * when a notification for commonDataItemEnum arrives.
     */
    private void initialize() {
        commonDataHandler.registerDataNotificationListener(commonDataItemEnum, new CommonDataNotificationHandlerCertServer());
        if (isEditable){
            utilErrorComp = new UtilErrorComp();
            toolsSystem = new ToolsSystemSettings(utilErrorComp);
        }
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Must run before getPanelCertificateServer, because every field getter passes
        // buttonBar.utilChangeHandler and the error registrations take buttonBar; with the order
        // reversed those calls would hit a null buttonBar. The bar is built even when read-only
        // but is added only when editable.
        getButtonBar();
        this.add(Box.createRigidArea(new Dimension(0, 10)));
        this.add(getPanelCertificateServer());
        if (isEditable){
            this.add(Box.createRigidArea(new Dimension(0, 15)));
            this.add(buttonBar);
        }
    }
    
    /**
     * Builds the panel once, with a null (absolute) layout at a fixed 780x380. Labels sit at x 20
     * and fields at x 250, with rows 30 px apart, so the fixed y values in the field getters must
     * match the label rows computed here.
     */
    private RalvinixPanel getPanelCertificateServer(){
        if (panelCertificateServer == null){
            panelCertificateServer = new RalvinixPanel();
            panelCertificateServer.setLayout(null);
            panelCertificateServer.setAlignmentX(Component.LEFT_ALIGNMENT);
            Dimension panelDim = new Dimension(780, 380);
            panelCertificateServer.setPreferredSize(panelDim);
            panelCertificateServer.setMaximumSize(panelDim);
            panelCertificateServer.setMinimumSize(panelDim);

            RalvinixLabel labelActive = new RalvinixLabel();
            labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
            RalvinixLabel labelProtocol = new RalvinixLabel();
            labelProtocol.setText(UtilLocale.getString("TXT_PROTOCOL"));
            RalvinixLabel labelServer = new RalvinixLabel();
            labelServer.setText(UtilLocale.getString("TXT_SERVER"));
            RalvinixLabel labelPort = new RalvinixLabel();
            labelPort.setText(UtilLocale.getString("TXT_PORT"));
            RalvinixLabel labelDefaultPort = new RalvinixLabel();
            labelDefaultPort.setText(UtilLocale.getString("TXT_USE_DEFAULT_PORT"));
            RalvinixLabel labelUserName = new RalvinixLabel();
            labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));
            RalvinixLabel labelPassword = new RalvinixLabel();
            labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
            RalvinixLabel labelPasswordConfirm = new RalvinixLabel();
            labelPasswordConfirm.setText(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
            RalvinixLabel labelPath = new RalvinixLabel();
            labelPath.setText(UtilLocale.getString("TXT_PATH_WITHOUT_FILE_NAME"));
            RalvinixLabel labelCommonCerts = new RalvinixLabel();
            labelCommonCerts.setText("<html>" + UtilLocale.getString("TXT_USE_COMMON_CERTIFICATES") + "</html>");
            
            RalvinixLabel labelTrustedCert = null;
            if (trustedCert){
                labelTrustedCert = new RalvinixLabel();
                labelTrustedCert.setText(UtilLocale.getString("TXT_TRUSTED_CERTIFICATES_FILE"));
            }
            RalvinixLabel labelLocalCert = new RalvinixLabel();
            labelLocalCert.setText(UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN_FILE"));
            RalvinixLabel labelPrivateKey = new RalvinixLabel();
            labelPrivateKey.setText(UtilLocale.getString("TXT_PRIVATE_KEY_FILE"));

            // Label rows traced: active 10, protocol 40, server 70, port 100, user 130, password
            // 160, confirm 190, path 220, common certs 250. With trustedCert, trusted is 280,
            // local 310 and key 340; without it, local is 280 and key 310.
            int yPos = 10;
            
            labelActive.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelProtocol.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelServer.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelPort.setBounds(20, yPos, 220, 16);
            labelDefaultPort.setHorizontalAlignment(SwingConstants.RIGHT);
            // The "use default port" label is right-aligned to end just before its check box,
            // which getCheckBoxUrlDefaultPort places at x 530 on the port row.
            labelDefaultPort.setBounds(320, yPos, 200, 16);
            yPos += 30;
            labelUserName.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelPassword.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelPasswordConfirm.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelPath.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelCommonCerts.setBounds(20, yPos, 220, 16);
            yPos += 30;
            if (trustedCert){
                labelTrustedCert.setBounds(20, yPos, 220, 16);
                yPos += 30;
            }
            labelLocalCert.setBounds(20, yPos, 220, 16);
            yPos += 30;
            labelPrivateKey.setBounds(20, yPos, 220, 16);
            
            panelCertificateServer.add(labelActive);
            panelCertificateServer.add(getCheckBoxUrlActive());
            panelCertificateServer.add(labelProtocol);
            panelCertificateServer.add(getComboBoxUrlProtocol());
            panelCertificateServer.add(labelServer);
            panelCertificateServer.add(getTextFieldUrlHost());
            panelCertificateServer.add(labelPort);
            panelCertificateServer.add(getTextFieldUrlPort());
            panelCertificateServer.add(labelDefaultPort);
            panelCertificateServer.add(getCheckBoxUrlDefaultPort());
            panelCertificateServer.add(labelUserName);
            panelCertificateServer.add(getTextFieldUrlUserName());
            panelCertificateServer.add(labelPassword);
            panelCertificateServer.add(getPasswordFieldUrlPassword());
            panelCertificateServer.add(labelPasswordConfirm);
            panelCertificateServer.add(getPasswordFieldUrlPasswordConfirm());
            panelCertificateServer.add(labelPath);
            panelCertificateServer.add(getTextFieldUrlPath());
            panelCertificateServer.add(labelCommonCerts);
            panelCertificateServer.add(getCheckBoxUrlCommonCerts());
            // yPos is reset to the first file row (280) so the file fields follow the same
            // trustedCert-dependent shift as their labels, which were placed above.
            yPos = 280;
            if (trustedCert){
                panelCertificateServer.add(labelTrustedCert);
                panelCertificateServer.add(getTextFieldFileTrustedCert(yPos));
                yPos += 30;
            }
            panelCertificateServer.add(labelLocalCert);
            panelCertificateServer.add(getTextFieldFileLocalCert(yPos));
            yPos += 30;
            panelCertificateServer.add(labelPrivateKey);
            panelCertificateServer.add(getTextFieldFilePrivateKey(yPos));

            // Registers each field under the URLType or attribute name that a server error reply
            // carries in its "bad" attribute. Only registered fields can be marked from such a
            // reply; the active, protocol, confirm and common-certs widgets are not registered.
            if (isEditable){
                utilErrorComp.put(OmiMessage.URLType.host.name(), labelServer, textFieldUrlHost, buttonBar);
                utilErrorComp.put(OmiMessage.URLType.port.name(), labelPort, textFieldUrlPort, buttonBar);
                utilErrorComp.put(OmiMessage.URLType.username.name(), labelUserName, textFieldUrlUserName, buttonBar);
                utilErrorComp.put(OmiMessage.URLType.password.name(), labelPassword, passwordFieldUrlPassword, buttonBar);
                utilErrorComp.put(OmiMessage.URLType.path.name(), labelPath, textFieldUrlPath, buttonBar);
                if (trustedCert){
                    utilErrorComp.put(OmiMessage.attribIds.trustedCertificates.name(), labelTrustedCert, textFieldFileTrustedCert, buttonBar);
                }
                utilErrorComp.put(OmiMessage.attribIds.localCertificates.name(), labelLocalCert, textFieldFileLocalCert, buttonBar);
                utilErrorComp.put(OmiMessage.attribIds.privateKeys.name(), labelPrivateKey, textFieldFilePrivateKey, buttonBar);
            }else {
                // In read-only mode the whole panel is disabled, and no error mapping is needed
                // because error notifications are skipped.
                UtilSetPanelEditable.setDisabled(panelCertificateServer);
            }
        }
        return panelCertificateServer;
    }
    
    private GuiUtilCheckBox getCheckBoxUrlActive(){
        if (checkBoxUrlActive == null){
            // The tooltip is set only in editable mode.
            checkBoxUrlActive = new GuiUtilCheckBox(buttonBar.utilChangeHandler, xPosFieldsCertServer - 5, 10);
            if (isEditable){
                checkBoxUrlActive.setToolTipText(UtilLocale.getString("TXT_CERTIFICATE_SERVER_ACTIVE_HELP"));
            }
        }
        return checkBoxUrlActive;
    }
    
    private GuiUtilComboBox getComboBoxUrlProtocol(){
        if (comboBoxUrlProtocol == null){
            comboBoxUrlProtocol = new GuiUtilComboBox(buttonBar.utilChangeHandler);
            comboBoxUrlProtocol.setBounds(xPosFieldsCertServer, 40, 80, 20);
            // Adds the first getValidProtTypeNumber entries of getValidProtTypes, so the combo
            // holds only those protocols, in that array order.
            for (int i = 0; i < ProtType.getValidProtTypeNumber(); i++){
                comboBoxUrlProtocol.addItem(ProtType.getValidProtTypes()[i]);
            }
            if (isEditable){
                comboBoxUrlProtocol.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        // Selecting TFTP makes the user name and both password fields read-only,
                        // and any other protocol makes them editable. getData reads these editable
                        // flags to decide whether to send a user name and whether to check
                        // passwords.
                        if (comboBoxUrlProtocol.getSelectedItem() == ProtType.TFTP){
                            textFieldUrlUserName.setEditable(false);
                            passwordFieldUrlPassword.setEditable(false);
                            passwordFieldUrlPasswordConfirm.setEditable(false);
                        }else{
                            textFieldUrlUserName.setEditable(true);
                            passwordFieldUrlPassword.setEditable(true);
                            passwordFieldUrlPasswordConfirm.setEditable(true);
                        }
                    }
                });
                // setData turns this listener off around its own setSelectedItem, so loading data
                // does not run it; only user selections change the fields' editable state.
                comboBoxUrlProtocol.activateActionListener();
            }
        }
        return comboBoxUrlProtocol;
    }

    private GuiUtilTextFieldFS getTextFieldUrlHost(){
        if (textFieldUrlHost == null){
            textFieldUrlHost = new GuiUtilTextFieldFS(xPosFieldsCertServer, 70, RalvinixCommon.TextFieldSizeType.l, buttonBar.utilChangeHandler);
        }
        return textFieldUrlHost;
    }
    
    private GuiUtilTextFieldFS getTextFieldUrlPort(){
        if (textFieldUrlPort == null){
            textFieldUrlPort = new GuiUtilTextFieldFS(xPosFieldsCertServer, 100, RalvinixCommon.TextFieldSizeType.xs, buttonBar.utilChangeHandler);
        }
        return textFieldUrlPort;
    }
    
    private GuiUtilCheckBox getCheckBoxUrlDefaultPort(){
        if (checkBoxUrlDefaultPort == null){
            checkBoxUrlDefaultPort = new GuiUtilCheckBox(buttonBar.utilChangeHandler, 530, 100);
            if (isEditable){
                checkBoxUrlDefaultPort.addChangeListener(new ChangeListener(){
                    public void stateChanged(ChangeEvent e){
                        // Ticking the box clears and disables the port field, and getData then
                        // stores port 0. Unticking only re-enables the field and leaves it empty
                        // for the user to fill.
                        if (checkBoxUrlDefaultPort.isSelected()){
                            textFieldUrlPort.setText("");
                            textFieldUrlPort.setEnabled(false);
                        }else{
                            textFieldUrlPort.setEnabled(true);
                        }
                    }
                });
            }
        }
        return checkBoxUrlDefaultPort;
    }
    
    private GuiUtilTextFieldFS getTextFieldUrlUserName(){
        if (textFieldUrlUserName == null){
            textFieldUrlUserName = new GuiUtilTextFieldFS(xPosFieldsCertServer, 130, RalvinixCommon.TextFieldSizeType.l, buttonBar.utilChangeHandler);
        }
        return textFieldUrlUserName;
    }
     
    private GuiUtilPasswordFieldNew getPasswordFieldUrlPassword(){
        if (passwordFieldUrlPassword == null){
            passwordFieldUrlPassword = new GuiUtilPasswordFieldNew(buttonBar.utilChangeHandler);
            passwordFieldUrlPassword.setBounds(xPosFieldsCertServer, 160, RalvinixCommon.TextFieldSizeType.l.width, 18);
            // Starts read-only and becomes editable only when the protocol listener runs for a
            // non-TFTP selection. Until then getData skips the password completely.
            passwordFieldUrlPassword.setEditable(false);
        }
        return passwordFieldUrlPassword;
    }
    
    private GuiUtilPasswordFieldNew getPasswordFieldUrlPasswordConfirm(){
        if (passwordFieldUrlPasswordConfirm == null){
            passwordFieldUrlPasswordConfirm = new GuiUtilPasswordFieldNew(buttonBar.utilChangeHandler);
            passwordFieldUrlPasswordConfirm.setBounds(xPosFieldsCertServer, 190, RalvinixCommon.TextFieldSizeType.l.width, 18);
            // Same as the password field: read-only until a non-TFTP protocol is selected.
            passwordFieldUrlPasswordConfirm.setEditable(false);
        }
        return passwordFieldUrlPasswordConfirm;
    }
    
    private GuiUtilTextFieldFS getTextFieldUrlPath(){
        if (textFieldUrlPath == null){
            textFieldUrlPath = new GuiUtilTextFieldFS(xPosFieldsCertServer, 220, RalvinixCommon.TextFieldSizeType.xxl, buttonBar.utilChangeHandler);
        }
        return textFieldUrlPath;
    }
    
    private GuiUtilCheckBox getCheckBoxUrlCommonCerts(){
        if (checkBoxUrlCommonCerts == null){
            checkBoxUrlCommonCerts = new GuiUtilCheckBox(buttonBar.utilChangeHandler, xPosFieldsCertServer - 5, 250);
        }
        return checkBoxUrlCommonCerts;
    }
    
    /**
     * yPos comes from getPanelCertificateServer: 280 when trusted certificates are shown.
     */
    private GuiUtilTextFieldFS getTextFieldFileTrustedCert(int yPos){
        if (textFieldFileTrustedCert == null){
            textFieldFileTrustedCert = new GuiUtilTextFieldFS(xPosFieldsCertServer, yPos, RalvinixCommon.TextFieldSizeType.xxl, buttonBar.utilChangeHandler);
        }
        return textFieldFileTrustedCert;
    }
    
    /**
     * yPos is 310 when the trusted row is shown and 280 otherwise.
     */
    private GuiUtilTextFieldFS getTextFieldFileLocalCert(int yPos){
        if (textFieldFileLocalCert == null){
            textFieldFileLocalCert = new GuiUtilTextFieldFS(xPosFieldsCertServer, yPos, RalvinixCommon.TextFieldSizeType.xxl, buttonBar.utilChangeHandler);
        }
        return textFieldFileLocalCert;
    }
    
    /**
     * yPos is 340 when the trusted row is shown and 310 otherwise.
     */
    private GuiUtilTextFieldFS getTextFieldFilePrivateKey(int yPos){
        if (textFieldFilePrivateKey == null){
            textFieldFilePrivateKey = new GuiUtilTextFieldFS(xPosFieldsCertServer, yPos, RalvinixCommon.TextFieldSizeType.xxl, buttonBar.utilChangeHandler);
        }
        return textFieldFilePrivateKey;
    }
    
    /**
     * Copies a received CertificateServer into the widgets. The port and default-port check box
     * are used directly rather than through their getters, so the panel must be built before this
     * runs. The password is never read from certServer; both password fields are reset with
     * setInitial instead.
     */
    private void setData(CertificateServer certServer){
        getCheckBoxUrlActive().setSelected(certServer.url.enable);
        // The action listener is switched off around the programmatic selection so the TFTP
        // editable toggling is not triggered by loading data.
        getComboBoxUrlProtocol().deactivateActionListener();
        getComboBoxUrlProtocol().setSelectedItem(certServer.url.protocol);
        getComboBoxUrlProtocol().activateActionListener();
        getTextFieldUrlHost().setText(certServer.url.host);
        // Port null or 0 means "default". For example, port 0 ticks the box and leaves the field
        // empty, while port 69 unticks it and shows "69".
        if (certServer.url.port == null || certServer.url.port == 0){
            checkBoxUrlDefaultPort.setSelected(true);
            textFieldUrlPort.setText("");
        }else {
            checkBoxUrlDefaultPort.setSelected(false);
            textFieldUrlPort.setText(String.valueOf(certServer.url.port));
        }
        getTextFieldUrlUserName().setText(certServer.url.username);
        getPasswordFieldUrlPassword().setInitial();
        getPasswordFieldUrlPasswordConfirm().setInitial();
        getTextFieldUrlPath().setText(certServer.url.path);
        // A null useCommonCerts is shown as unticked, so the box always gets a defined state.
        if (certServer.url.useCommonCerts != null){
            getCheckBoxUrlCommonCerts().setSelected(certServer.url.useCommonCerts);
        }else{
            getCheckBoxUrlCommonCerts().setSelected(false);
        }
        // The trusted field exists only when trustedCert is true; the null checks skip any file
        // field that has not been built.
        if (trustedCert && textFieldFileTrustedCert != null){
            textFieldFileTrustedCert.setText(certServer.trustedCertsFileName);
        }
        if (textFieldFileLocalCert != null){
            textFieldFileLocalCert.setText(certServer.localCertsFileName);
        }
        if (textFieldFilePrivateKey != null){
            textFieldFilePrivateKey.setText(certServer.privateKeyFileName);
        }
    }
    
    /**
     * Fills certServer from the widgets and returns false if any check fails. It does not stop at
     * the first failure, so every bad field is reported and marked in one pass. A false result
     * leaves certServer partly filled, and changeCertsServer then discards it.
     */
    private boolean getData(CertificateServer certServer){
        boolean ok = true;
        certServer.url.enable = checkBoxUrlActive.isSelected();
        certServer.url.protocol = (ProtType)comboBoxUrlProtocol.getSelectedItem();
        certServer.url.host = textFieldUrlHost.getText();
        if (checkBoxUrlDefaultPort.isSelected()){
            certServer.url.port = 0;
        }else{
            // The tool's result of -1 is treated as an invalid port entry and fails the whole
            // save.
            certServer.url.port = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldUrlPort, UtilLocale.getString("TXT_PORT"));
            if (certServer.url.port == -1) {
                ok = false;
            }
        }
        // A read-only user name field (TFTP selected) sends an empty user name instead of whatever
        // text remains in it.
        if (textFieldUrlUserName.isEditable()){
            certServer.url.username = textFieldUrlUserName.getText();
        }else {
            certServer.url.username = "";
        }
        if (passwordFieldUrlPassword.isEditable()){
            String passwd = new String(passwordFieldUrlPassword.getPassword());
            String passwdConfirm = new String(passwordFieldUrlPasswordConfirm.getPassword());
            // The password is copied only if either field was changed; otherwise password and
            // passwordChanged keep whatever the new CertificateServer holds. On a mismatch, both
            // fields are marked and reset, and the save fails.
            if (passwordFieldUrlPassword.isChanged() || passwordFieldUrlPasswordConfirm.isChanged()){
                if (passwd.equals(passwdConfirm)){
                    certServer.url.password = passwd;
                    certServer.url.passwordChanged = true;
                }else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
                    utilErrorComp.markComponent(passwordFieldUrlPassword);
                    utilErrorComp.markComponent(passwordFieldUrlPasswordConfirm);
                    passwordFieldUrlPassword.setInitial();
                    passwordFieldUrlPasswordConfirm.setInitial();
                    ok = false;
                }
            }
        }
        certServer.url.path = textFieldUrlPath.getText();
        certServer.url.useCommonCerts = checkBoxUrlCommonCerts.isSelected();
        if (trustedCert){
            // An active server needs at least one file name. For example, active with all three
            // names empty fails and marks all three; an inactive server with all names empty
            // passes and stores three empty names. On failure no file name is copied.
            if (certServer.url.enable && textFieldFileTrustedCert.getText().isEmpty() && textFieldFileLocalCert.getText().isEmpty()
                && textFieldFilePrivateKey.getText().isEmpty()){
                GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_ALL_FILE_NAMES_EMPTY")));
                utilErrorComp.markComponent(textFieldFileTrustedCert);
                utilErrorComp.markComponent(textFieldFileLocalCert);
                utilErrorComp.markComponent(textFieldFilePrivateKey);
                ok = false;
            }else {
                certServer.trustedCertsFileName = textFieldFileTrustedCert.getText();
                certServer.localCertsFileName = textFieldFileLocalCert.getText();
                certServer.privateKeyFileName = textFieldFilePrivateKey.getText();
            }
        }else {
            // Same rule with only the local certificate and private key. On this path
            // trustedCertsFileName is never assigned.
            if (certServer.url.enable && textFieldFileLocalCert.getText().isEmpty()
                && textFieldFilePrivateKey.getText().isEmpty()){
                GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_ALL_FILE_NAMES_EMPTY")));
                utilErrorComp.markComponent(textFieldFileLocalCert);
                utilErrorComp.markComponent(textFieldFilePrivateKey);
                ok = false;
            }else {
                certServer.localCertsFileName = textFieldFileLocalCert.getText();
                certServer.privateKeyFileName = textFieldFilePrivateKey.getText();
            }
        }
        return ok;
    }
    
    /**
     * Creates the bar once with width 800. Both buttons first deactivate the change handler and
     * clear error marks, so marks from an earlier attempt do not remain.
     */
    private GuiUtilButtonBar getButtonBar(){
        if (buttonBar == null){
            buttonBar = new GuiUtilButtonBar(800, guiUtilTabbedPane);
            buttonBar.buttonOK.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    buttonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    changeCertsServer();
                }
            });
            buttonBar.buttonCancel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    buttonBar.utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    // Cancel discards edits by requesting the item again; the reply arrives
                    // through the notification listener and setData overwrites the fields.
                    commonDataHandler.sendGetReq(commonDataItemEnum);
                }
            });
        }
        return buttonBar;
    }
    
    /**
     * A fresh CertificateServer is filled on every OK. Only when getData succeeds is it stored and
     * committed. Otherwise activateOnError re-activates the change handler that the OK handler
     * deactivated, so the user can correct the fields and press OK again.
     */
    private void changeCertsServer(){
        CertificateServer certServer = new CertificateServer();
        if (getData(certServer)){
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + commonDataItemEnum);
            commonDataHandler.setData(commonDataItemEnum, certServer);
            commonDataHandler.commitChangesToOmm(commonDataItemEnum);
        }else{
            buttonBar.utilChangeHandler.activateOnError();
        }
    }

    /**
     * Reacts only to notifications for this panel's own item and logs the rest. A
     * DataNotAvaillableException is logged and leaves the widgets unchanged.
     */
    private class CommonDataNotificationHandlerCertServer implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie){
            if (cdie == commonDataItemEnum){
                try{
                    CertificateServer data = (CertificateServer)commonDataHandler.getData(commonDataItemEnum);
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + commonDataItemEnum.name());
                    setData(data);
                }catch (DataNotAvaillableException ex){
                    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + commonDataItemEnum.name() + " failed");
                }
            }else {
                UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Received " + cdie.name() + " not handled here");
            }
        }
        /**
         * Handles a server rejection. It reads errCode, bad and maxLen from the message, but acts
         * only in editable mode and when errCode is present; otherwise the notification is dropped
         * silently.
         */
        public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage omiMessage){
            String errorCodeStr = omiMessage.getAttribVal(OmiMessage.attribIds.errCode.name());
            String badStr = omiMessage.getAttribVal(OmiMessage.attribIds.bad.name());
            String maxLenStr = omiMessage.getAttribVal(OmiMessage.attribIds.maxLen.name());
            errorCodes errorCode = null;
            String errorParam1 = null;
            String errorParam2 = null;
            if (isEditable && errorCodeStr != null){
                UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: " + dne.toString() + ",item=" + cdie + ",errCode=" + errorCodeStr + ",bad=" + badStr + ",maxLen=" + maxLenStr);
                try{
                    // valueOf throws IllegalArgumentException for a code string that is not an
                    // errorCodes name; such a code is logged and shown as an unknown error.
                    errorCode = errorCodes.valueOf(errorCodeStr);
                }catch(IllegalArgumentException whatever){
                    errorCode = null;
                    UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode=" + errorCodeStr);
                }
                if (errorCode != null){
                    if (badStr != null){
                        // The label text registered for the bad key becomes the message parameter,
                        // with maxLen as the second value. For example, bad "port" gives the port
                        // label text.
                        errorParam1= utilErrorComp.getLabelText(badStr);
                    }
                    GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCode, errorParam1, maxLenStr));
                }else {
                    GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
                }
                // The field is marked and the change handler re-activated only when bad matches a
                // key registered in getPanelCertificateServer. An unregistered name still shows
                // the message but marks nothing.
                if (badStr != null){
                    JComponent errorField = utilErrorComp.getField(badStr);
                    if (errorField != null){
                        utilErrorComp.markComponent(errorField);
                        buttonBar.utilChangeHandler.activateOnError();
                    }
                }
            }
        }
    }
}
